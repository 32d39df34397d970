/*
 * Shows one player statistics table, chosen by the "player_opc" argument, over three player lists
 * loaded from GameDatabase. onCreateView reads the lists and the current week and season, sorts
 * them with sortPlayers, then picks one list by stat type for a PlayerStatsAdapter and sets the
 * matching title through updateTitle. The first two lists are ordered by name. The third is
 * ordered highest first, by getMarketValue2 for type 10 and by wage for every other type.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayerStatsFragment extends Fragment {

    protected ListView listView;
    private TextView titleView;
    private int statType;
    /**
     * goalPlayers backs types 4, 5 and 7, allTimeAssistPlayers backs types 8 to 11, and
     * assistPlayers backs every other type.
     */
    private ArrayList<FootballPlayer> goalPlayers = new ArrayList<>();
    private ArrayList<FootballPlayer> assistPlayers = new ArrayList<>();
    private ArrayList<FootballPlayer> allTimeAssistPlayers = new ArrayList<>();
    private PlayerStatsAdapter statsAdapter = null;

    /**
     * sort the first two lists by name and the third one depending on the stat type
     */
    private void sortPlayers(int opcode) {
        Comparator<FootballPlayer> sortByName = (p1, p2) -> compareByName(p1, p2);
        Comparator<FootballPlayer> sortByGoals = (p1, p2) -> compareByGoals(p1, p2);
        Comparator<FootballPlayer> sortByAssists = (p1, p2) -> compareByAssists(p1, p2);

        Collections.sort(goalPlayers, sortByName);
        Collections.sort(assistPlayers, sortByName);

        // Only type 10 uses getMarketValue2; types 8, 9 and 11, which show the same list, are
        // ordered by wage.
        if (opcode == 10) {
            Collections.sort(allTimeAssistPlayers, sortByGoals);
        } else {
            Collections.sort(allTimeAssistPlayers, sortByAssists);
        }
    }

    /**
     * compare players by getMarketValue2(), highest first
     */
    private static int compareByGoals(Object o1, Object o2) {
        FootballPlayer p1 = (FootballPlayer) o1;
        FootballPlayer p2 = (FootballPlayer) o2;

        // Reversed subtraction puts the larger value first: values 300 and 500 give 200, so the
        // 500 player sorts ahead.
        return p2.getMarketValue2() - p1.getMarketValue2();
    }

    /**
     * compare players by wage, highest first
     */
    private static int compareByAssists(Object o1, Object o2) {
        FootballPlayer p1 = (FootballPlayer) o1;
        FootballPlayer p2 = (FootballPlayer) o2;

        return p2.getWage() - p1.getWage();
    }

    /**
     * compare players by their name
     */
    private static int compareByName(Object o1, Object o2) {
        FootballPlayer p1 = (FootballPlayer) o1;
        FootballPlayer p2 = (FootballPlayer) o2;

        // String.compareTo compares UTF-16 code units, so upper-case initials sort before
        // lower-case ones.
        return p1.getName().compareTo(p2.getName());

    }

    /**
     * Create a new instance of this fragment.
     */
    public static PlayerStatsFragment newInstance() {
        return new PlayerStatsFragment();
    }

    private void updateTitle() {
        // Type 8 maps to the _7 string and type 10 to _6; 11 and any other unlisted value fall
        // back to the salary title.
        if (statType == 0) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_0));
        } else if (statType == 1) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_1));
        } else if (statType == 2) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_assists));
        } else if (statType == 3) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_alltimeassists));
        } else if (statType == 4) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_2));
        } else if (statType == 5) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_3));
        } else if (statType == 6) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_4));
        } else if (statType == 7) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_5));
        } else if (statType == 8) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_7));
        } else if (statType == 9) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_8));
        } else if (statType == 10) {
            titleView.setText(getResources().getString(R.string.statistics_title_player_6));
        } else {
            titleView.setText(getResources().getString(R.string.Salary));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The lists are emptied and then replaced by the ones the database returns, so each view
        // creation starts from fresh data.
        goalPlayers.clear();
        assistPlayers.clear();
        allTimeAssistPlayers.clear();

        GameDatabase gamedb = new GameDatabase(getActivity());
        goalPlayers = gamedb.getGoalPlayers();
        assistPlayers = gamedb.getAssistPlayers();
        allTimeAssistPlayers = gamedb.getAllTimeAssistPlayers();

        gamedb.close();

        GameInfoDb gamedbinfo = new GameInfoDb(getActivity());
        // Read once per view creation and handed to the adapter.
        int currentWeek = gamedbinfo.getWeek(); // current week
        int currentSeason = gamedbinfo.getSeason(); // current season
        gamedbinfo.close();

        // Without a default, a missing key yields 0, which selects the assist list and the first
        // title.
        statType = getArguments().getInt("player_opc");

        View view = inflater.inflate(R.layout.fragment_statistics_player_frag, container, false);

        titleView = view.findViewById(R.id.stats_players_label);

        listView = view.findViewById(R.id.listview_stats_players);

        // Sorting happens before the adapter is built, so the adapter receives ordered lists.
        sortPlayers(statType);

        if (statType == 4 || statType == 5 || statType == 7) {
            statsAdapter = new PlayerStatsAdapter(getActivity(), goalPlayers, statType, currentSeason, currentWeek);
        } else if (statType == 8 || statType == 9 || statType == 10 || statType == 11) {
            statsAdapter = new PlayerStatsAdapter(getActivity(), allTimeAssistPlayers, statType, currentSeason, currentWeek);
        } else {
            statsAdapter = new PlayerStatsAdapter(getActivity(), assistPlayers, statType, currentSeason, currentWeek);
        }

        listView.setAdapter(statsAdapter);

        // Must run after titleView is assigned above, since updateTitle writes into it.
        updateTitle();

        return view;
    }

}
