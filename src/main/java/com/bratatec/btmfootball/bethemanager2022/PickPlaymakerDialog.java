/*
 * Dialog listing a "none" row followed by the given players for choosing a playmaker. onCreate
 * builds a PlaymakerPickerAdapter2 seeded with the current choice. Each tap goes to
 * onPlaymakerPicked, which updates selectedPlaymakerId, passes it to the adapter and redraws the
 * list.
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

public class PickPlaymakerDialog extends Dialog {

    public Activity activity;
    private ArrayList<FootballPlayer> players;
    /**
     * Current choice, where 0 is the "none" row. It is package-visible, so code in this package
     * can read it.
     */
    int selectedPlaymakerId;

    private PlaymakerPickerAdapter2 playmakerAdapter = null;

    protected Button closeButton;
    protected ListView playmakerListView;

    PickPlaymakerDialog(Activity activity, ArrayList<FootballPlayer> players, int selectedPlaymakerId) {
        super(activity);
        this.activity = activity;
        this.players = players;
        this.selectedPlaymakerId = selectedPlaymakerId;
    }

    /**
     * Row 0 is the "none" row, so player rows are shifted by one. For example, tapping position 3
     * stores the getAge() value of players.get(2).
     */
    private void onPlaymakerPicked(AdapterView parent, View view, int position, long id) {

        // Checks the tapped row's radio button at once. The adapter is then given the new id and
        // redraws every row from it.
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton_playmaker);
        radioButton.setChecked(true);

        if (position == 0) {
            selectedPlaymakerId = 0;
        } else {
            selectedPlaymakerId = players.get(position - 1).getAge();
        }

        playmakerAdapter.setPlaymakerId(selectedPlaymakerId);
        playmakerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_playmaker_dialog);

        closeButton = (Button) findViewById(R.id.bt_close);
        playmakerListView = (ListView) findViewById(R.id.listview_pickateam);

        // The adapter gets the application context, not the dialog's activity.
        playmakerAdapter = new PlaymakerPickerAdapter2(activity.getApplicationContext(), players, selectedPlaymakerId);
        playmakerListView.setAdapter(playmakerAdapter);

        playmakerListView.setOnItemClickListener((parent, view, position, id) ->  onPlaymakerPicked(parent, view, position, id));
    }
}
