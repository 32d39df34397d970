/*
 * Shows a title-less dialog that lists players with a radio button each. It records the tapped
 * choice in the package-visible selectedPlayerId, which starts at the value the caller passes in.
 * A tap checks that row's radio button and stores the tapped player's getAge() value as the
 * selection. It then hands that value to the adapter and refreshes the list so the other rows
 * redraw.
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

public class PenaltyPickDialog extends Dialog{

    private ArrayList<FootballPlayer> players;
    public Activity activity;
    protected ListView listPlayers;
    protected Button btnClose;
    int selectedPlayerId;
    private PlaymakerAdapter3 adapter = null;

    PenaltyPickDialog(Activity a, ArrayList<FootballPlayer> players,int selectedPlayerId) {
        super(a);
        this.activity = a;
        this.players = players;
        this.selectedPlayerId = selectedPlayerId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires the window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_penalty_dialog);
        btnClose = findViewById(R.id.bt_close);
        listPlayers = findViewById(R.id.listview_pick);
        // The adapter receives the initial selection so it can mark the preselected row when first
        // drawn.
        adapter= new PlaymakerAdapter3(activity.getApplicationContext(), players,selectedPlayerId);
        listPlayers.setAdapter(adapter);

        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                RadioButton rb = view.findViewById(R.id.radioButton_playmaker);
                rb.setChecked(true);
                selectedPlayerId = players.get(position).getAge();
                // The adapter must learn the new id before notifyDataSetChanged, or the redraw
                // would still mark the old row.
                adapter.setSelectedId(selectedPlayerId);

                adapter.notifyDataSetChanged();

            }
        });


    }
}
