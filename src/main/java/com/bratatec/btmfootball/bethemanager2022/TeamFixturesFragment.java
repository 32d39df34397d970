/*
 * Shows one team's badge, name and fixture list. onCreateView reads the "team_id" argument and
 * inflates the layout. It then calls applyTeamBadge, which reads the team's colours, badge type,
 * name and a map of team names from GameDatabase. Next it calls loadFixtures, which builds and
 * sorts the match list from ResultDbHelper and FixtureStore. Both calls fill fields that are then
 * handed to TeamFixturesAdapter, so they must run before the adapter is created.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.match.MatchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TeamFixturesFragment extends Fragment {

    private TextView teamNameView;
    private ImageView badgeView;
    private CustomCircleView secondColorView;

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, String> teamColors = new HashMap<>();
    private ArrayList<MatchEvent> fixtures = new ArrayList<>();

    private void loadFixtures(Context context, int team2) {
        // The result list from ResultDbHelper is passed through FixtureStore.getResultsForTeam,
        // and the list that comes back replaces it.
        ResultDbHelper financeDatabase = new ResultDbHelper(context);
        fixtures = financeDatabase.getResultsByTeam(team2);
        financeDatabase.close();

        FixtureStore footyDb = new FixtureStore(context);
        fixtures = footyDb.getResultsForTeam(fixtures, team2);
        footyDb.close();

        Comparator<MatchEvent> compareIndex = new Comparator<MatchEvent>() {
            @Override
            public int compare(MatchEvent p1, MatchEvent p2) {
                // Orders by ascending amount: amounts 3 and 5 give -2, so the entry with 3 comes
                // first.
                return p1.getAmount() - p2.getAmount();
            }
        };
        Comparator<MatchEvent> compareSurname = new Comparator<MatchEvent>() {
            @Override
            public int compare(MatchEvent p1, MatchEvent p2) {
                // Entries with different amounts compare as 0 here. The amount order from the
                // first sort is kept only through the stability of Collections.sort.
                if (p1.getAmount() == p2.getAmount()) {
                    return p1.getIndex() - p2.getIndex();
                }
                return 0;
            }
        };
        // Sort by amount first, then order entries with the same amount by index.
        Collections.sort(fixtures, compareIndex);
        Collections.sort(fixtures, compareSurname);
    }

    public TeamFixturesFragment() {
    }

    public static TeamFixturesFragment newInstance() {
        return new TeamFixturesFragment();
    }

    private void applyTeamBadge(Context context, int team2) {
        GameDatabase gamedb = new GameDatabase(context);
        // teamColors gets this map before the database is closed; onCreateView later hands it to
        // the adapter.
        teamColors = gamedb.getTeamNames();
        int type = gamedb.getBadgeType(team2);
        String color2 = gamedb.getSecondaryColor(team2);
        String color1 = gamedb.getPrimaryColor(team2);
        String teamName = gamedb.getTeamName(team2);
        gamedb.close();
        // Types 0 and 2 tint the badge with the primary colour and fill the circle with the
        // secondary one. Type 1 and any other value swap the two. Color.parseColor throws
        // IllegalArgumentException on a colour string it cannot parse.
        if (type == 0) {
            Drawable icon = getResources().getDrawable(R.drawable.badge100_type0);
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // users of the same badge resource.
            icon.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(icon);
            secondColorView.setCircleColor(Color.parseColor(color2));
        } else if (type == 1) {
            Drawable icon = getResources().getDrawable(R.drawable.badge100_type1);
            icon.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(icon);
            secondColorView.setCircleColor(Color.parseColor(color1));
        } else if (type == 2) {
            Drawable icon = getResources().getDrawable(R.drawable.badge100_type2);
            icon.mutate().setColorFilter(Color.parseColor(color1), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(icon);
            secondColorView.setCircleColor(Color.parseColor(color2));
        } else {
            Drawable icon = getResources().getDrawable(R.drawable.badge100_type3);
            icon.mutate().setColorFilter(Color.parseColor(color2), PorterDuff.Mode.MULTIPLY);
            badgeView.setImageDrawable(icon);
            secondColorView.setCircleColor(Color.parseColor(color1));
        }
        teamNameView.setText(teamName);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The fragment needs arguments carrying an int "team_id", which newInstance does not set.
        // Bundle.getInt returns 0 when the key is missing.
        int team2 = getArguments().getInt("team_id");

        View view = inflater.inflate(R.layout.fragment_fixtures_team_frag, parent, false);

        teamNameView = (TextView) view.findViewById(R.id.fixtures_TeamName);
        badgeView = (ImageView) view.findViewById(R.id.fix_teamBadge);
        secondColorView = (CustomCircleView) view.findViewById(R.id.badgesecondcolor);

        ListView listView = (ListView) view.findViewById(R.id.listview_fixtures);
        // The views must already be found, because applyTeamBadge writes into them. Both loaders
        // must run before the adapter, which takes fixtures and teamColors as they stand at this
        // point.
        applyTeamBadge(getActivity(), team2);
        loadFixtures(getActivity(), team2);
        listView.setAdapter(new TeamFixturesAdapter(getActivity(), fixtures, teamColors, team2));

        return view;
    }

}
