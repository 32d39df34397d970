/*
 * Shows a title-less dialog that lists the team's players, each row with a radio button, so one
 * player can be marked as captain. The constructor only stores the activity, the player list and
 * the starting selection. onCreate inflates the layout and hands all three to a
 * CaptainListAdapter. Each row tap then goes through pickCaptain, which stores a new selection in
 * captainId and pushes it back into the adapter.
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

public class CaptainPickerDialog extends Dialog {

    public Activity activity;

    int captainId;

    private CaptainListAdapter captainAdapter = null;

    protected Button closeButton;
    protected ListView pickList;

    private ArrayList<FootballPlayer> players;


    CaptainPickerDialog(Activity a, ArrayList<FootballPlayer> myTeamPlayers, int cptId){
        super(a);

        this.activity = a;
        this.players = myTeamPlayers;
        this.captainId = cptId;

    }

    /**
     * Checks the radio button in the tapped row at once. It then passes the new value to the
     * adapter and refreshes the list, so every visible row redraws against the same selection.
     */
    private void pickCaptain(AdapterView<?> parent, View view, int pos, long id){

        RadioButton checkBox = (RadioButton) view.findViewById(R.id.radioButton_captain);
        checkBox.setChecked(true);

        captainId = players.get(pos).getAge();

        captainAdapter.setSelectedIndex(captainId);

        System.out.println(captainId);

        captainAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_captain_dialog);

        closeButton = (Button) findViewById(R.id.bt_close);
        pickList = (ListView) findViewById(R.id.listview_pickateam);

        captainAdapter = new CaptainListAdapter(activity.getApplicationContext(), players, captainId);


        pickList.setAdapter(captainAdapter);
        pickList.setOnItemClickListener((parent, view, position, id) -> pickCaptain(parent, view, position, id));

    }
}
