/*
 * Dialog that lists players through PlaymakerAdapter2 and lets one be chosen by tapping its row.
 * The selection starts from the id given to the constructor and is kept in selectedPlayerId, which
 * the calling code can read. Each tap stores the clicked player's getAge() value there, passes it
 * to the adapter and redraws the list.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;

/*  Dialog for picking a player from a list
 *  relationship to R.layout.pick_freekick_dialog
 */

public class PickFreekickDialog extends Dialog {

    protected Button closeButton;
    protected ListView pickList;
    /**
     * Holds the getAge() value of the chosen player; it changes on every row tap.
     */
    int selectedPlayerId;
    public Activity activity;
    private ArrayList<FootballPlayer> players;
    private PlaymakerAdapter2 adapter=null;

    PickFreekickDialog(Activity activity, ArrayList<FootballPlayer> players, int selectedPlayerId) {
        super(activity);
        this.activity = activity;
        this.players = players;
        this.selectedPlayerId = selectedPlayerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_freekick_dialog);

        closeButton = (Button) findViewById(R.id.bt_close);
        pickList = (ListView) findViewById(R.id.listview_pick);

        // The adapter is created in onCreate, so it exists only after the dialog is first shown.
        this.adapter=new PlaymakerAdapter2(activity.getApplicationContext(),players,selectedPlayerId);

        pickList.setAdapter(this.adapter);
        pickList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                RadioButton rb = (RadioButton) view.findViewById(R.id.radioButton_playmaker);
                // Checks the tapped row's radio button at once; notifyDataSetChanged then redraws
                // all rows from the adapter's selected id.
                rb.setChecked(true);
                selectedPlayerId = players.get(position).getAge();
                adapter.setSelectedId(selectedPlayerId);
                adapter.notifyDataSetChanged();
            }
        });

    }
}
