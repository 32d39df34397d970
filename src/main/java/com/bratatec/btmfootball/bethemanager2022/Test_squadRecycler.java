/*
 * Loads a squad of 20 players and the season's match records from the game database, sorts the
 * players, and lists them in a vertical RecyclerView. Sorting runs in three passes, by position
 * group, then sub-position, then name. Each later comparator only orders players that agree on the
 * earlier keys.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class Test_squadRecycler extends AppCompatActivity {

    int squadSize;
    private ArrayList<FootballPlayer> players = new ArrayList<>();

    /**
     * Orders by position group using int subtraction, so group 1 against group 3 gives -2 and A
     * sorts first.
     */
    private static int compareByPrimary(Object pla, Object plb) {
        FootballPlayer playerA = (FootballPlayer) pla;
        FootballPlayer playerB = (FootballPlayer) plb;

        return playerA.getPositionGroup() - playerB.getPositionGroup();

    }

    /**
     * Returns 0 for players in different groups, so only players within one group are reordered by
     * sub-position.
     */
    private static int compareBySecondary(Object pla, Object plb) {
        FootballPlayer playerA = (FootballPlayer) pla;
        FootballPlayer playerB = (FootballPlayer) plb;

        return playerA.getPositionGroup() == playerB.getPositionGroup() ? playerA.getSubPosition() - playerB.getSubPosition() : 0;

    }

    /**
     * Compares names only when both group and sub-position match; otherwise it reports the players
     * as equal.
     */
    private static int compareByName(Object pla, Object plb) {
        FootballPlayer playerA = (FootballPlayer) pla;
        FootballPlayer playerB = (FootballPlayer) plb;

        return playerA.getPositionGroup() == playerB.getPositionGroup() && playerA.getSubPosition() == playerB.getSubPosition() ?
                playerA.getName().compareTo(playerB.getName()) : 0;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_squad_recycler);

        squadSize = 20;

        GameDatabase gameDb = new GameDatabase(this);
        players.clear();
        players = gameDb.getSquadPlayers(squadSize);

        final GameInfoDb clubLinkDb = new GameInfoDb(this);

        // The season number is read before this database is closed and selects which match records
        // are loaded.
        int seasonNumber = clubLinkDb.getSeason();
        clubLinkDb.close();

        Comparator compareByPrimary = (pla, plb) -> compareByPrimary(pla, plb);
        Comparator compareBySecondary = (pla, plb) -> compareBySecondary(pla, plb);
        Comparator compareByName = (pla, plb) -> compareByName(pla, plb);

        // sort recycler
        Collections.sort(players, compareByPrimary);
        // Collections.sort is stable, so players this comparator reports as equal keep the order
        // left by the previous sort.
        Collections.sort(players, compareBySecondary);
        Collections.sort(players, compareByName);

        // Records are keyed by an integer and handed to the adapter together with the players;
        // gameDb stays open until this call and is closed right after.
        HashMap<Integer, MatchRecord> matchRecords = gameDb.getPlayerRecords(seasonNumber, squadSize);

        gameDb.close();

        RecyclerView rvContacts = (RecyclerView) findViewById(R.id.recycle_list);

        SquadRecyclerAdapter adapter = new SquadRecyclerAdapter(this, players, false, matchRecords);

        // Attach the adapter to the recyclerview to populate items
        rvContacts.setHasFixedSize(true);

        // A LinearLayoutManager lays the rows out as a single vertical list.
        rvContacts.setLayoutManager(new LinearLayoutManager(this));

        rvContacts.setAdapter(adapter);

    }


}
