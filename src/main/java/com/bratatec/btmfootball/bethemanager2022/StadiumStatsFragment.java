/*
 * Shows a ranked list of every club's stadium, read from GameDatabase when the view is created.
 * The "stadium_opc" argument picks the ranking: 0 is average attendance, 1 is capacity, and
 * anything else is occupancy. That one mode orders the list, sets the heading text and is passed
 * to StadiumListAdapter.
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

public class StadiumStatsFragment extends Fragment {

    protected TextView attendanceLabel;
    protected ListView stadiumList;

    private ArrayList<Club> stadiums = new ArrayList<>();

    private StadiumListAdapter stadiumAdapter = null;
    private int sortMode;


    /**
     * Sorting by name first and then by the chosen key relies on Collections.sort being stable, so
     * clubs with equal attendance, capacity or occupancy stay in alphabetical order. All three
     * ranking comparators put the highest value first.
     */
    private void sortStadiums(int opc){

        Comparator<Club> byRating =  new Comparator<Club>() {
            @Override
            public int compare(Club lhs, Club rhs) {
                return rhs.getAverageAttendance()-lhs.getAverageAttendance();
            }
        };

        Comparator<Club> byValue =  new Comparator<Club>() {
            @Override
            public int compare(Club lhs, Club rhs) {
                return rhs.getCapacity()-lhs.getCapacity();
            }
        };

        Comparator<Club> byPercentage =  new Comparator<Club>() {
            @Override
            public int compare(Club lhs, Club rhs) {
                return Double.compare(rhs.getOccupancy(),lhs.getOccupancy());
            }
        };

        Comparator<Club> byName =  new Comparator<Club>() {
            @Override
            public int compare(Club lhs, Club rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        };


        Collections.sort(stadiums, byName);

        if(opc==0){
            Collections.sort(stadiums, byRating);
        }
        else if(opc==1){
            Collections.sort(stadiums, byValue);
        }
        else{
            Collections.sort(stadiums, byPercentage);
        }
    }

    /**
     * No arguments are set here. The caller must attach a bundle with "stadium_opc" before the
     * view is created, because onCreateView reads it.
     */
    public static StadiumStatsFragment newInstance() {
        StadiumStatsFragment fragment = new StadiumStatsFragment();
        return fragment;
    }

    private void updateLabel(){

        if(sortMode==0){
            attendanceLabel.setText(getResources().getString(R.string.AverageAttendance));
        }
        else if(sortMode==1){
            attendanceLabel.setText(getResources().getString(R.string.Capacity));
        }
        else{
            attendanceLabel.setText(getResources().getString(R.string.Occupancy));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        stadiums.clear();

        GameDatabase game = new GameDatabase(getActivity());
        stadiums = game.getClubs();
        game.close();

        // Bundle.getInt returns 0 when the key is absent, which selects attendance order.
        sortMode = getArguments().getInt("stadium_opc");

        View myView = inflater.inflate(R.layout.fragment_statistics_stadium_frag, container, false);

        // Sorting happens before the adapter is built, so the adapter receives the list already in
        // order.
        sortStadiums(sortMode);


        attendanceLabel = (TextView) myView.findViewById(R.id.stats_stadiums_label);
        stadiumList=(ListView) myView.findViewById(R.id.listview_stats_stadiums);

        stadiumAdapter = new StadiumListAdapter(getActivity(), stadiums, sortMode);
        stadiumList.setAdapter(stadiumAdapter);

        updateLabel();

        return myView;
    }

}
