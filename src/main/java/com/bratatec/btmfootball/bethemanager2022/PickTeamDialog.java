/*
 * Shows a dialog that lists teams through TeamBadgeAdapter and lets the user mark one by tapping
 * its row. selectedTeamId is shared between the click listener and the adapter: a tap copies the
 * tapped team's club id into it, hands that id to the adapter and asks the list to redraw. The
 * adapter must be built in onCreate before the listener can use it.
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

public class PickTeamDialog extends Dialog {

    protected Button closeButton;

    protected ListView teamList;

    private ArrayList<Player> teams;
    private TeamBadgeAdapter adapter = null;
    /**
     * Starts at 70 and is handed to the adapter in onCreate, so that id is marked before any tap;
     * each tap overwrites it with a club id.
     */
    int selectedTeamId = 70;


    public Activity activity;

    PickTeamDialog(Activity activity, ArrayList<Player> clubNamesArray) {
        super(activity);
        this.activity = activity;
        this.teams = clubNamesArray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pick_team_remove_dialog);

        closeButton = findViewById(R.id.bt_close);

        teamList = findViewById(R.id.listview_pickateam);
        adapter = new TeamBadgeAdapter(activity.getApplicationContext(), teams, selectedTeamId);
        teamList.setAdapter(adapter);


        teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                // Highlight the selected team in the list view
                RadioButton rb = view.findViewById(R.id.radioButton_team);
                rb.setChecked(true);


                //Get value of Team Selected ID
                selectedTeamId = teams.get(position).getClubId();

                // The adapter receives the club id, not the row index of the tap.
                adapter.setSelectedPosition(selectedTeamId);
                System.out.println(selectedTeamId);


                // Redraws the visible rows from the adapter, so the marking follows the new id and
                // not only the radio button checked directly above.
                adapter.notifyDataSetChanged();


            }
        });

    }


}
