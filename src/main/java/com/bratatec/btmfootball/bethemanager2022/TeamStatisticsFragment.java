/*
 * Shows every team from GameDatabase in a list ranked by one statistic chosen by the int argument
 * team_opc. onCreateView loads the teams, fills in each salary total, sorts, then inflates the
 * layout and hands the sorted list and the same index to SquadStatsAdapter, and updateTitle sets
 * the heading for that index. The index must be in the fragment's arguments before the view is
 * created, since newInstance sets none.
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

public class TeamStatisticsFragment extends Fragment {

    private ArrayList<Player> teams = new ArrayList<>();

    private SquadStatsAdapter teamsAdapter = null;
    protected ListView teamsListView;

    private int teamIndex;
    private TextView titleLabel;
    /**
     * Sorts by club name first and then by the chosen statistic, highest first; Collections.sort
     * is stable, so teams with equal values stay in alphabetical order. Indexes 0 to 6 pick
     * academy, youth level, sponsor, fan base, marketing, youth intake and stadium age; 7 and
     * every other value pick salary total.
     */
    private void sortTeams(int sortIndex)
    {
        Comparator byAcademyLevel = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Reversed operands give descending order: a team with 5 comes before one with 3,
                // since 3 - 5 is negative.
                return ((Player)o2).getAcademyLevel() - ((Player)o1).getAcademyLevel();
            }
        };
        Comparator byYouthLevel = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Player)o2).getYouthLevel() - ((Player)o1).getYouthLevel();
            }
        };
        Comparator bySponsorLevel = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Player)o2).getSponsorLevel() - ((Player)o1).getSponsorLevel();
            }
        };
        Comparator byFanBase = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Player)o2).getFanBase() - ((Player)o1).getFanBase();
            }
        };
        Comparator byMarketingLevel = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Player)o2).getMarketingLevel() - ((Player)o1).getMarketingLevel();
            }
        };
        Comparator byYouthIntake = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Player)o2).getYouthIntake() - ((Player)o1).getYouthIntake();
            }
        };
        Comparator byStadiumAge = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Player)o2).getStadiumAge() - ((Player)o1).getStadiumAge();
            }
        };
        Comparator bySalaryTotal = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Player)o2).getSalaryTotal() - ((Player)o1).getSalaryTotal();
            }
        };
        Comparator byClubName = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // Names compare ascending through String.compareTo, so letter case and accents
                // follow character code order.
                return ((Player)o1).getClubName().compareTo(((Player)o2).getClubName());
            }
        };
        Collections.sort(teams, byClubName);
        if (sortIndex == 0)
            Collections.sort(teams, byAcademyLevel);
        else if (sortIndex == 1)
            Collections.sort(teams, byYouthLevel);
        else if (sortIndex == 2)
            Collections.sort(teams, bySponsorLevel);
        else if (sortIndex == 3)
            Collections.sort(teams, byFanBase);
        else if (sortIndex == 4)
            Collections.sort(teams, byMarketingLevel);
        else if (sortIndex == 5)
            Collections.sort(teams, byYouthIntake);
        else if (sortIndex == 6)
            Collections.sort(teams, byStadiumAge);
        else
            Collections.sort(teams, bySalaryTotal);

    }

    public TeamStatisticsFragment() {
    }


    public static TeamStatisticsFragment newInstance() {
        TeamStatisticsFragment fragment = new TeamStatisticsFragment();

        return fragment;
    }

    /**
     * Titles follow the same index as sortTeams, with 6 using the squad value string and 7 or any
     * other value the last title; titleLabel must already be set.
     */
    private void updateTitle()
    {
        if (teamIndex == 0)
            titleLabel.setText(getResources().getString(R.string.statistics_title_team_0));
        else if (teamIndex == 1)
            titleLabel.setText(getResources().getString(R.string.statistics_title_team_1));
        else if (teamIndex == 2)
            titleLabel.setText(getResources().getString(R.string.statistics_title_team_2));
        else if (teamIndex == 3)
            titleLabel.setText(getResources().getString(R.string.statistics_title_team_3));
        else if (teamIndex == 4)
            titleLabel.setText(getResources().getString(R.string.statistics_title_team_4));
        else if (teamIndex == 5)
            titleLabel.setText(getResources().getString(R.string.statistics_title_team_5));
        else if (teamIndex == 6)
            titleLabel.setText(getResources().getString(R.string.SquadValue));
        else
            titleLabel.setText(getResources().getString(R.string.statistics_title_team_7));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cleared list is then replaced by the database's list, so sorting works on freshly
        // loaded teams.
        teams.clear();
        GameDatabase gameDatabase = new GameDatabase(getContext());
        teams = gameDatabase.getPlayers();
        gameDatabase.close();
        // Salary totals must be loaded before sorting, because index 7 and above sort on
        // getSalaryTotal.
        for(int i=0; i<teams.size(); i++)
        {
            teams.get(i).loadSalaryTotal(getContext());
        }
        // Bundle.getInt gives 0 when the key is absent, which sorts by academy level.
        teamIndex = getArguments().getInt("team_opc");
        sortTeams(teamIndex);
        View inflate = inflater.inflate(R.layout.fragment_statistics_squad, container, false);
        titleLabel = (TextView) inflate.findViewById(R.id.stats_teams_label);

        teamsListView = (ListView) inflate.findViewById(R.id.listview_stats_teams);
        // The adapter receives the already sorted list and the index, so rows keep the sort order.
        teamsAdapter = new SquadStatsAdapter(this.getContext(), teams, teamIndex);
        teamsListView.setAdapter(teamsAdapter);

        // Runs after titleLabel is looked up, since updateTitle writes to it.
        updateTitle();
        return inflate;
    }

}
