/*
 * Lists a team's squad sorted by wage. onCreateView reads the team_id argument, loadPlayers
 * fetches the squad from GameDatabase and sorts it, and a WagesAdapter shows the sorted list.
 * Tapping a row opens PlayerProfile with a player_id extra taken from the tapped item.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WagesFragment extends Fragment {

    private ArrayList<FootballPlayer> players = new ArrayList<FootballPlayer>();
    private WagesAdapter adapter = null;

    public WagesFragment() {
        // Required empty public constructor
    }



    public static WagesFragment newInstance() {
        WagesFragment fragment = new WagesFragment();
        return fragment;
    }

    // sorts by wage, highest first
    private static int compareWages(FootballPlayer p_1, FootballPlayer p_2)
    {
        int wage2 = p_2.getWage();
        int wage1 = p_1.getWage();

        // A positive result sorts p_2 first; e.g. wages 5000 and 8000 give 3000, putting the 8000
        // player ahead. The subtraction gives the right sign only while the difference fits in an
        // int.
        return wage2 - wage1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        int team_id = getArguments().getInt("team_id");
        // Must run before the adapter is built, because the adapter is given the list that
        // loadPlayers stores in players.
        loadPlayers(getActivity(), team_id);
        View rootView = inflater.inflate(R.layout.fragment_finances_wages_frag, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.listview_finances_wages);
        adapter = new WagesAdapter(getActivity(), players);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                Intent i = new Intent(getActivity(), PlayerProfile.class);
                i.putExtra("player_id", ((FootballPlayer)adapter.getItem(position)).getAge());
                startActivity(i);
            }
        });
        return rootView;
    }

    public void loadPlayers(Context context, int id_team){
        players.clear();

        GameDatabase db = new GameDatabase(context);
        // Replaces the field with the list returned from the database, so the clear above only
        // empties the previous list.
        players = db.getSquadPlayers(id_team);
        db.close();

        Comparator c = (Comparator<FootballPlayer>) (p_1, p_2) -> compareWages(p_1,p_2);

        // Collections.sort is stable, so players with equal wages keep the order in which the
        // database returned them.
        Collections.sort(players, c);
    }

}
