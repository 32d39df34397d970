/*
 * Shows league fixtures one week at a time for a chosen division. onCreateView reads the starting
 * division from the "team_div" argument. It loads the week from GameInfoDb, every club from
 * GameDatabase and the division's results from ResultDbHelper, then binds them to a
 * FixturesAdapter built for the current week. The back and next buttons move the week between 1
 * and 26, and a tab strip switches the division. Each change builds a new adapter over the shared
 * fixtures and teamsById, and a finished tab switch also reports the division to the hosting
 * Fixtures activity.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.match.MatchEvent;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

public class FixturesChampFragment extends Fragment {

    /**
     * One-based division number; the tab strip index is this value minus one.
     */
    private int teamDivision;

    private ArrayList<MatchEvent> fixtures = new ArrayList<>();
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Player> teamsById = new HashMap<>();

    /**
     * The week currently shown; the buttons step it by one and stop at 1 and 26, and
     * loadCurrentWeek caps the stored week at 26.
     */
    private int currentWeek;

    private ListView listView;
    protected Button weekBackButton;
    protected Button weekNextButton;
    private TextView weekText;

    private FixturesAdapter adapter = null;

    /**
     * clear() first empties the list object held until now, then the field is reassigned to a new
     * list for the division. Any adapter therefore has to be rebuilt afterwards to show the new
     * list, as onEndTabSelected does.
     */
    private void loadFixtures(Context context, int division) {

        fixtures.clear();

        ResultDbHelper res = new ResultDbHelper(context);
        fixtures = res.getResultsByDivision(division);
        res.close();
    }

    /**
     * Indexes every club by getClubId(), and a repeated id keeps the last Player read. The map is
     * never cleared, so a second call overwrites entries in place.
     */
    private void loadTeams(Context context) {
        GameDatabase gd = new GameDatabase(context);
        ArrayList<Player> out = gd.getPlayers();
        gd.close();
        for (int i = 0; i < out.size(); i++) {
            teamsById.put(out.get(i).getClubId(), out.get(i));
        }
    }

    /**
     * Example: a stored week of 30 is shown as 26, the last week the buttons can reach.
     */
    private void loadCurrentWeek(Context context) {
        GameInfoDb gid = new GameInfoDb(context);
        currentWeek = gid.getWeek();
        gid.close();
        if (currentWeek > 26) {
            currentWeek = 26;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() must be non-null and should hold a "team_div" int; a missing key reads as
        // 0.
        teamDivision = getArguments().getInt("team_div");

        loadCurrentWeek(getActivity());
        View myView = inflater.inflate(
                com.bratatec.btmfootball.bethemanager2022.R.layout.fragment_fixtures_champ_frag, container,
                false);
        NavigationTabStrip navigationTabStrip = myView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.market_search_tabstrip);

        weekBackButton = (Button) myView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.bt_fix_week_back);
        weekNextButton = (Button) myView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.bt_fix_week_next);
        weekText = (TextView) myView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.fix_championship_week_textview);


        // The Font Awesome font lets the button text, set from the arrow icon strings, render as
        // arrow glyphs.
        Typeface FA = ResourcesCompat.getFont(getActivity(), com.bratatec.btmfootball.bethemanager2022.R.font.fontawesome_webfont);

        weekBackButton.setTypeface(FA);
        weekNextButton.setTypeface(FA);

        //Teams
        loadTeams(getActivity());

        //loadFixtures
        loadFixtures(getActivity(), teamDivision);

        listView = (ListView) myView.findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.listview_fixtures_champ);

        // Built only after loadCurrentWeek, loadTeams and loadFixtures have filled the fields it
        // is given.
        adapter = new FixturesAdapter(getActivity(), fixtures, teamsById, currentWeek);
        listView.setAdapter(adapter);

        weekText.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Week2, currentWeek)
                .toUpperCase());

        weekBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At week 1 the press does nothing. Each change rebuilds the adapter for the new
                // week and then refreshes the arrows: an empty label and a disabled click at
                // either end, both arrows restored in between.
                if (currentWeek != 1) {
                    currentWeek = currentWeek - 1;
                    weekText.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Week2, currentWeek)
                            .toUpperCase());

                    adapter = new FixturesAdapter(getActivity(), fixtures, teamsById, currentWeek);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    if (currentWeek == 1) {
                        weekBackButton.setText("");
                        weekBackButton.setClickable(false);
                    } else if (currentWeek == 26) {
                        weekNextButton.setText("");
                        weekNextButton.setClickable(false);
                    } else {
                        weekNextButton.setText(com.bratatec.btmfootball.bethemanager2022.R.string.font_awesome_nextarrow_icon);
                        weekBackButton.setText(com.bratatec.btmfootball.bethemanager2022.R.string.font_awesome_backarrow_icon);
                        weekNextButton.setClickable(true);
                        weekBackButton.setClickable(true);
                    }
                }
            }
        });

        weekNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the back button and stops at week 26.
                if (currentWeek != 26) {
                    currentWeek = currentWeek + 1;
                    weekText.setText(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Week2, currentWeek)
                            .toUpperCase());

                    adapter = new FixturesAdapter(getActivity(), fixtures, teamsById, currentWeek);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    if (currentWeek == 1) {
                        weekBackButton.setText("");
                        weekBackButton.setClickable(false);
                    } else if (currentWeek == 26) {
                        weekNextButton.setText("");
                        weekNextButton.setClickable(false);
                    } else {
                        weekNextButton.setText(com.bratatec.btmfootball.bethemanager2022.R.string.font_awesome_nextarrow_icon);
                        weekBackButton.setText(com.bratatec.btmfootball.bethemanager2022.R.string.font_awesome_backarrow_icon);
                        weekNextButton.setClickable(true);
                        weekBackButton.setClickable(true);
                    }
                }
            }
        });

        // The initial arrow state is applied after setOnClickListener, which makes a view
        // clickable, so disabling here sticks. Example: week 1 blanks and disables the back arrow,
        // and week 26 does the same to the next arrow.
        if (currentWeek == 1) {
            weekBackButton.setText("");
            weekBackButton.setClickable(false);
        } else if (currentWeek == 26) {
            weekNextButton.setText("");
            weekNextButton.setClickable(false);
        } else {
            weekNextButton.setText(com.bratatec.btmfootball.bethemanager2022.R.string.font_awesome_nextarrow_icon);
            weekBackButton.setText(com.bratatec.btmfootball.bethemanager2022.R.string.font_awesome_backarrow_icon);
            weekNextButton.setClickable(true);
            weekBackButton.setClickable(true);
        }

        // Tabs are zero-based, so division 1 selects index 0.
        navigationTabStrip.setTabIndex(teamDivision - 1, true);

        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                int selected = index + 1;
                if (selected != teamDivision) {
                    teamDivision = selected;
                    loadFixtures(getActivity(), teamDivision);
                }
            }

            @Override
            public void onEndTabSelected(String s, int index) {

                // Always rebuilds the adapter with the current week, then passes the division to
                // the host, which must be a Fixtures activity or the cast throws
                // ClassCastException.
                adapter = new FixturesAdapter(getActivity(), fixtures, teamsById, currentWeek);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                Fixtures f = (Fixtures) getActivity();
                f.setTeamDivision(teamDivision);
                f.setTeamPicked(true);

            }
        });


        return myView;
    }
}
