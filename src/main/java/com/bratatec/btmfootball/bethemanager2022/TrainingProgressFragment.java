/*
 * Loads a team's goalkeepers and outfield players from GameDatabase and sorts both lists with the
 * comparators defined here. It then shows each list in its own fully expanded list view through a
 * separate adapter class. The team id must arrive in the fragment's arguments under "team_id".
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TrainingProgressFragment extends Fragment {

    private ArrayList<FootballPlayer> goalkeepers = new ArrayList<>();
    private ArrayList<FootballPlayer> fieldPlayers = new ArrayList<>();

    protected ExpandableHeightListView goalkeeperList;
    protected ExpandableHeightListView fieldPlayerList;


    public static TrainingProgressFragment newInstance() {
        return new TrainingProgressFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null. If the key is missing, getInt returns 0.
        int team_id = getArguments().getInt("team_id");

        goalkeepers.clear();
        fieldPlayers.clear();

        GameDatabase db = new GameDatabase(getContext());
        // Both lists are replaced by fresh lists from the database.
        goalkeepers = db.getGoalkeepers(team_id);
        fieldPlayers = db.getOutfieldPlayers(team_id);
        db.close();

        // Orders by position group, ascending. For example, group 2 against group 5 returns -3, so
        // the group 2 player comes first.
        Comparator<FootballPlayer> comparator = new Comparator<FootballPlayer>() {
            @Override
            public int compare(FootballPlayer lhs, FootballPlayer rhs) {
                return lhs.getPositionGroup() - rhs.getPositionGroup();
            }
        };

        // Compares sub-position only for players in the same group and reports every other pair as
        // equal.
        Comparator<FootballPlayer> comparator2 = new Comparator<FootballPlayer>() {
            @Override
            public int compare(FootballPlayer lhs, FootballPlayer rhs) {
                if (lhs.getPositionGroup() == rhs.getPositionGroup()) {
                    return lhs.getSubPosition() - rhs.getSubPosition();
                } else {
                    return 0;
                }
            }
        };

        // Compares names only for players who share both group and sub-position. String.compareTo
        // is case-sensitive, so "Zed" sorts before "adam".
        Comparator<FootballPlayer> comparator3 = new Comparator<FootballPlayer>() {
            @Override
            public int compare(FootballPlayer lhs, FootballPlayer rhs) {
                if (lhs.getPositionGroup() == rhs.getPositionGroup()) {
                    if (lhs.getSubPosition() == rhs.getSubPosition()) {
                        return lhs.getName().compareTo (rhs.getName());
                    } else {
                        return 0;
                    }
                } else {
                    return 0;
                }
            }
        };

        // Goalkeepers get only comparator3. Field players go through three passes, by group, then
        // comparator2, then comparator3. Collections.sort is stable, so pairs a pass calls equal
        // keep their relative order.
        Collections.sort(goalkeepers, comparator3);
        Collections.sort(fieldPlayers, comparator);
        Collections.sort(fieldPlayers, comparator2);
        Collections.sort(fieldPlayers, comparator3);



        View view = inflater.inflate(R.layout.fragment_training_progress_frag, container, false);

        goalkeeperList = (ExpandableHeightListView) view.findViewById(R.id.progress_listview_gk);
        fieldPlayerList = (ExpandableHeightListView) view.findViewById(R.id.progress_listview_fp);

        TrainingProgressAdapter goalkeeperAdapter = new TrainingProgressAdapter(getContext(), goalkeepers);
        goalkeeperList.setAdapter(goalkeeperAdapter);
        goalkeeperList.setExpanded(true);

        // Goalkeepers and field players use different adapter classes.
        TrainingProgressAdapter2 fieldPlayerAdapter = new TrainingProgressAdapter2(getContext(), fieldPlayers);
        fieldPlayerList.setAdapter(fieldPlayerAdapter);
        // Expanded lists take the full height of all their rows instead of scrolling on their own.
        fieldPlayerList.setExpanded(true);




        return view;
    }
}
