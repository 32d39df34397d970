/*
 * Lists the transfers for the season and week stored in GameInfoDb, with club and player names
 * supplied to TransferListAdapter from two id-to-name maps. onCreate also reads the user's player
 * id and looks up that id's division. The advance button passes both values to PreMatch as the
 * extras "id_user" and "div_user", then finishes this screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The suppression covers lint's UseSparseArrays check, which targets HashMap<Integer, ...> such as
 * the two id-to-name maps below.
 */
@SuppressLint("UseSparseArrays")
public class preMatch_afterMarket2 extends AppCompatActivity implements View.OnClickListener {

    protected Button advanceButton;
    protected ListView listView;
    private int userId;
    /**
     * Filled in onCreate from GameDatabase.getDivision(userId), and only read again when the
     * advance button is pressed.
     */
    private int userDivision;


    @Override
    public void onClick(View v) {

        if (v == advanceButton) {

            Intent n = new Intent(preMatch_afterMarket2.this, PreMatch.class);
            // PreMatch must read these extras under the same key strings, "id_user" and
            // "div_user".
            n.putExtra("id_user",userId);
            n.putExtra("div_user",userDivision);
            startActivity(n);
            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_pre_match_after_market2);
        listView = findViewById(R.id.listview_afterMarket2);
        advanceButton = (Button) findViewById(R.id.bt_advance);
        advanceButton.setOnClickListener(this);

        GameInfoDb infoDb = new GameInfoDb(this);
        int season = infoDb.getSeason();
        int week = infoDb.getWeek();
        // userId comes from the info table's id_Player column and becomes the key for the division
        // lookup below.
        userId = infoDb.getPlayerId();
        infoDb.close();

        GameDatabase gameDB = new GameDatabase(this);
        ArrayList<Transfer> transfers = gameDB.getTransfers(season, week);
        userDivision = gameDB.getDivision(userId);
        HashMap<Integer, String> clubsMap = gameDB.getTeamNames();
        HashMap<Integer, String> playersMap = gameDB.getPlayerNames();
       // The names are copied into the maps before the database closes, so the adapter never
       // touches the database.
       gameDB.close();

        TransferListAdapter transferListAdapter = new TransferListAdapter(this, transfers, clubsMap, playersMap);

        listView.setAdapter(transferListAdapter);


    }


}
