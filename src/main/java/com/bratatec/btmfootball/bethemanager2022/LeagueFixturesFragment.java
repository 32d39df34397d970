/*
 * Lists the teams of one division, read from GameDatabase and sorted by rank, under a tab strip
 * that switches the division. The division comes from the "team_div" argument and is shared by the
 * tab listener and loadFixtures. onStartTabSelected stores the chosen division, and
 * onEndTabSelected reloads the list for it and installs a fresh adapter.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LeagueFixturesFragment extends Fragment {

    LeagueTableAdapter fixturesAdapter = null;
    private ListView fixturesListView = null;
    private ArrayList<Player> fixtures = new ArrayList<>();
    private int division;

    private void loadFixtures() {
        fixtures.clear();
        GameDatabase gamedb = new GameDatabase(getActivity());
        // Replaces the field with the list returned for this division rather than filling the list
        // just cleared.
        fixtures = gamedb.getTeamsByDivision(division);
        gamedb.close();

        Comparator<Player> sortByPosition = (p1, p2) -> compareByPosition(p1, p2);
        // Sorts by ascending rank, so the team ranked 1 comes first.
        Collections.sort(fixtures, sortByPosition);
    }

    /**
     * compare clubs by their rank, lowest first
     */
    private static int compareByPosition(Object o1, Object o2) {
        Player p1 = (Player) o1;
        Player p2 = (Player) o2;

        // Uses the difference of ranks: ranks 3 and 1 give 2, which places the rank-1 team before
        // the rank-3 team.
        return p1.getRank() - p2.getRank();
    }

    /**
     * Create a new instance of this fragment.
     */
    public static LeagueFixturesFragment newInstance() {
        return new LeagueFixturesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fixtures_league_frag, container, false);

        // Falls back to division 1 when the key is absent. Tabs count from zero, so division 2
        // selects tab index 1.
        division = getArguments().getInt("team_div", 1);

        fixturesListView = view.findViewById(R.id.listview_league);

        final NavigationTabStrip fixturesNTS = view.findViewById(R.id.fixtures_league_tabstrip);
        fixturesNTS.setTabIndex(division - 1, true);
        fixturesNTS.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onEndTabSelected(String title, int index) {

                loadFixtures();

                // A new adapter is needed because loadFixtures swapped in a different list object.
                fixturesAdapter = new LeagueTableAdapter(getActivity(), fixtures, division);

                fixturesListView.setAdapter(fixturesAdapter);
                fixturesAdapter.notifyDataSetChanged();

            }

            @Override
            public void onStartTabSelected(String title, int index) {
                // Converts the zero-based tab index back to a division number, e.g. tab 2 becomes
                // division 3, which the reload in onEndTabSelected then uses.
                if (index + 1 != division)
                    division = index + 1;
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fixturesAdapter = new LeagueTableAdapter(getActivity(), fixtures, division);

        loadFixtures();

        fixturesListView.setAdapter(fixturesAdapter);

    }

}
