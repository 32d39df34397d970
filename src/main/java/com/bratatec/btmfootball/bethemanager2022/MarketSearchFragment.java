/*
 * Shows every squad player from the game database in a searchable list and opens a player's
 * profile when a row is tapped. The players are read once when the view is built, sorted, and
 * handed to a PlayerListAdapter. Each change in the search box is passed to that adapter's filter.
 * The list, the search listener and the click handler all share the adapter field, which
 * onCreateView sets before attaching any of them.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MarketSearchFragment extends Fragment{
    private PlayerListAdapter adapter = null;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment.
     */
    public MarketSearchFragment() {

    }

    /**
     * Factory for building a Search fragment object
     */
    public static MarketSearchFragment newInstance() {
        return new MarketSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater itemView, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = itemView.inflate(R.layout.fragment_market_search_childfrag1, container, false);

        SearchView searchBar = rootView.findViewById(R.id.searchView1);
        ListView resultsList = rootView.findViewById(R.id.search_listView);
        // The database is closed as soon as the list is read, so the rest of the screen works from
        // the in-memory copy.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        ArrayList<FootballPlayer> potentialPlayers = gameDatabase.getAllSquadPlayers();
        gameDatabase.close();

        // Orders by position group ascending by subtracting the group numbers; for groups 1 and 3
        // it returns -2.
        Comparator<Object> positionCompare = (o1, o2) -> {
            FootballPlayer fp1 = (FootballPlayer) o1;
            FootballPlayer fp2 = (FootballPlayer) o2;
            return (fp1.getPositionGroup()-fp2.getPositionGroup());
        };
        // Compares names only inside the same position group and returns 0 across groups.
        Comparator<Object> positionNameCompare = (o1, o2) -> {
            FootballPlayer fp1 = (FootballPlayer) o1;
            FootballPlayer fp2 = (FootballPlayer) o2;
            if (fp1.getPositionGroup() == fp2.getPositionGroup()) {
                return fp1.getName().compareTo(fp2.getName());
            } else {
                return 0;
            }
        };
        // The list is sorted by group first, then by the name comparator. Collections.sort is
        // stable, so elements the second comparator treats as equal keep their order from the
        // first pass.
        Collections.sort(potentialPlayers, positionCompare);
        Collections.sort(potentialPlayers, positionNameCompare);

        adapter = new PlayerListAdapter(getActivity(), potentialPlayers);
        resultsList.setAdapter(adapter);
        resultsList.setOnItemClickListener((arg0, arg1, position, arg3) -> onPlayerClicked(arg0, arg1, position, arg3));

        searchBar.setQueryHint(getString(R.string.Search_3p));
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit leaves the SearchView's default handling in place;
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every change, including when the text is cleared.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        return rootView;
    }

    /**
     * Looks up the row through the adapter and sends that player's getAge value as the "player_id"
     * extra to PlayerProfile.
     */
    private void onPlayerClicked(AdapterView arg0, View arg1, int position, long arg3){
        Intent intent = new Intent(getActivity(), PlayerProfile.class);
        int playerId = adapter.getItem(position).getAge();
        intent.putExtra("player_id", playerId);
        startActivity(intent);
    }

}
