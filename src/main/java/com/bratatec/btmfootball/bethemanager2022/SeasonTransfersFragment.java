/*
 * Shows one team's incoming and outgoing transfers for a single season and lets the user step back
 * and forth between seasons. onCreateView reads the team id from the fragment arguments and the
 * current season from GameInfoDb. It then queries GameDatabase for that season's arrivals and
 * departures and binds each list to its own TransferAdapter. The back and next handlers both
 * change the shared currentSeason field, refresh the label and the arrow buttons, re-query both
 * lists and attach new adapters. The season stays between 1 and latestSeason, the season in
 * progress when the view was created.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SeasonTransfersFragment extends Fragment {

    protected Button backButton;
    protected Button nextButton;
    private TextView seasonLabel;
    /**
     * The season being displayed; only the back and next handlers change it after creation.
     */
    private int currentSeason;
    private int teamId;
    /**
     * Upper bound for the next button, captured once in onCreateView and never updated while the
     * view exists.
     */
    private int latestSeason;
    private ExpandableHeightListView arrivalsListView;
    private ExpandableHeightListView departuresListView;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> teamNames = new HashMap<>();

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> playerNames = new HashMap<>();
    private ArrayList<Transfer> arrivals = new ArrayList<>();
    private ArrayList<Transfer> departures = new ArrayList<>();
    private TransferAdapter arrivalsAdapter = null;
    private TransferAdapter departuresAdapter = null;

    /**
     * Opens GameDatabase, replaces both name maps with fresh ones and closes it; it runs before
     * the adapters are constructed so they receive the loaded maps rather than the empty defaults.
     */
    private void loadNameMaps() {
        GameDatabase myDbHelper = new GameDatabase(getActivity());
        teamNames = myDbHelper.getTeamNames();
        playerNames = myDbHelper.getPlayerNames();
        myDbHelper.close();
    }

    /**
     * Sets no arguments, so the caller must attach a Bundle containing "team_id" before the view
     * is created, because onCreateView reads it from getArguments().
     */
    public static SeasonTransfersFragment newInstance() {
        SeasonTransfersFragment fragment = new SeasonTransfersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bundle.getInt returns 0 when the key is absent, so a missing team_id silently queries
        // team 0.
        teamId = getArguments().getInt("team_id");
        GameInfoDb myDbHelper = new GameInfoDb(getActivity());
        currentSeason = myDbHelper.getSeason();
        latestSeason = currentSeason;
        myDbHelper.close();


        GameDatabase myDbHelper2 = new GameDatabase(getActivity());
        arrivals = myDbHelper2.getTransfersIn(teamId, currentSeason);
        departures = myDbHelper2.getTransfersOut(teamId, currentSeason);
        myDbHelper2.close();
        // Icon font used by the two arrow buttons, whose text is set to icon-string resources
        // below.
        Typeface fontFaceIcons = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
        loadNameMaps();

        View v = inflater.inflate(R.layout.fragment_finances_transfers_frag, container, false);

        seasonLabel = (TextView) v.findViewById(R.id.transfers_season);
        backButton = (Button) v.findViewById(R.id.bt_transfers_season_back);
        nextButton = (Button) v.findViewById(R.id.bt_transfers_season_next);
        arrivalsListView = (ExpandableHeightListView) v.findViewById(R.id.listView_transfers_arrivals);
        // The final flag is showDestinationTeam: an arrival names the club he came from (false),
        // a departure the club he joined (true).
        arrivalsAdapter = new TransferAdapter(getActivity(), arrivals, teamNames, playerNames, false);
        arrivalsListView.setAdapter(arrivalsAdapter);
        arrivalsListView.setExpanded(true);
        departuresListView = (ExpandableHeightListView)v.findViewById(R.id.listView_transfers_Departures);
        departuresAdapter = new TransferAdapter(getActivity(), departures, teamNames, playerNames, true);
        departuresListView.setAdapter(departuresAdapter);
        departuresListView.setExpanded(true);
        // Formats the season number into the Season2 string and upper-cases the result for the
        // header.
        seasonLabel.setText(getResources().getString(R.string.Season2, currentSeason).toUpperCase());
        backButton.setTypeface(fontFaceIcons);
        nextButton.setTypeface(fontFaceIcons);

        // Go to previous season
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No lower check happens here: the back button is made unclickable on season 1,
                // which keeps the value from going below 1.
                currentSeason = currentSeason - 1;

                seasonLabel.setText(getResources().getString(R.string.Season2, currentSeason).toUpperCase());

                // Example: with latestSeason 3, pressing back from 3 gives 2, so both arrows show;
                // pressing back again gives 1, which blanks and disables back.
                if (currentSeason == 1) {
                    backButton.setText("");
                    backButton.setClickable(false);
                } else {
                    backButton.setText(R.string.font_awesome_backarrow_icon);
                    backButton.setClickable(true);
                }

                if (currentSeason >= latestSeason) {
                    nextButton.setText("");
                    nextButton.setClickable(false);
                } else {
                    nextButton.setText(R.string.font_awesome_nextarrow_icon);
                    nextButton.setClickable(true);
                }



                // Empties the lists held by the current adapters before the fields are pointed at
                // the newly queried lists.
                arrivals.clear();
                departures.clear();

                GameDatabase myDbHelper2 = new GameDatabase(getActivity());
                arrivals = myDbHelper2.getTransfersIn(teamId, currentSeason);
                departures = myDbHelper2.getTransfersOut(teamId, currentSeason);
                myDbHelper2.close();
                // A new adapter is built for each season instead of swapping data inside the old
                // one, since the fields now reference different list objects.
                arrivalsAdapter = new TransferAdapter(getActivity(), arrivals, teamNames, playerNames, false);
                arrivalsListView.setAdapter(arrivalsAdapter);
                arrivalsListView.setExpanded(true);
                departuresAdapter = new TransferAdapter(getActivity(), departures, teamNames, playerNames, true);
                departuresListView.setAdapter(departuresAdapter);
                departuresListView.setExpanded(true);
                arrivalsAdapter.notifyDataSetChanged();
                departuresAdapter.notifyDataSetChanged();
            }
        });

        // Go to next season
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No upper check happens here: once the season reaches latestSeason, the next
                // button is made unclickable, which caps it.
                currentSeason = currentSeason + 1;

                seasonLabel.setText(getResources().getString(R.string.Season2, currentSeason).toUpperCase());

                if (currentSeason == 1) {
                    backButton.setText("");
                    backButton.setClickable(false);
                } else {
                    backButton.setText(R.string.font_awesome_backarrow_icon);
                    backButton.setClickable(true);
                }

                // Example: with latestSeason 3, moving from 2 to 3 blanks and disables next, while
                // back stays enabled because the season is not 1.
                if (currentSeason >= latestSeason) {
                    nextButton.setText("");
                    nextButton.setClickable(false);
                } else {
                    nextButton.setText(R.string.font_awesome_nextarrow_icon);
                    nextButton.setClickable(true);
                }



                arrivals.clear();
                departures.clear();

                GameDatabase myDbHelper2 = new GameDatabase(getActivity());
                arrivals = myDbHelper2.getTransfersIn(teamId, currentSeason);
                departures = myDbHelper2.getTransfersOut(teamId, currentSeason);
                myDbHelper2.close();
                arrivalsAdapter = new TransferAdapter(getActivity(), arrivals, teamNames, playerNames, false);
                arrivalsListView.setAdapter(arrivalsAdapter);
                arrivalsListView.setExpanded(true);
                departuresAdapter = new TransferAdapter(getActivity(), departures, teamNames, playerNames, true);
                departuresListView.setAdapter(departuresAdapter);
                departuresListView.setExpanded(true);
                arrivalsAdapter.notifyDataSetChanged();
                departuresAdapter.notifyDataSetChanged();
            }
        });

        // Initial arrow state: currentSeason equals latestSeason at creation, so next always
        // starts hidden, and back starts hidden only when the game is in season 1.
        if (currentSeason == 1) {
            backButton.setText("");
            backButton.setClickable(false);
        } else {
            backButton.setText(R.string.font_awesome_backarrow_icon);
            backButton.setClickable(true);
        }

        if (currentSeason >= latestSeason) {
            nextButton.setText("");
            nextButton.setClickable(false);
        } else {
            nextButton.setText(R.string.font_awesome_nextarrow_icon);
            nextButton.setClickable(true);
        }

        return v;
    }

}
