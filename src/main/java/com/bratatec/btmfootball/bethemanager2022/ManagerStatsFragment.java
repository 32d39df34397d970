/*
 * Shows a ranked list of managers for one statistic. onCreateView loads every manager from
 * GameDatabase and reads the statistic index from the "manager_opc" argument. It sorts the list in
 * place with sortManagers, then hands the sorted list and the same index to ManagerStatsAdapter
 * and sets the heading with updateTitle. The index managerOption ties these steps together:
 * sortManagers picks a comparator by it, updateTitle picks a string by it, and the adapter
 * receives it too. Values 0 to 11 each select their own branch, and any other value falls to the
 * final else branch in both sortManagers and updateTitle.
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

public class ManagerStatsFragment extends Fragment {

    /**
     * Both views are found in onCreateView and stay null until then, so updateTitle must not run
     * earlier.
     */
    protected TextView titleView;
    protected ListView listView;
    /**
     * Replaced by the database list in onCreateView. sortManagers reorders it in place, and the
     * adapter is built on this same list object.
     */
    private ArrayList<ManagerInfo> managers = new ArrayList<>();
    /**
     * Statistic index read from the "manager_opc" argument. It drives the sort, the adapter and
     * the title.
     */
    private int managerOption;
    private ManagerStatsAdapter adapter = null;

    /**
     * Sorts managers in place: first by name, then by the statistic chosen by option, highest
     * value first.
     */
    private void sortManagers(int option){

        // The integer comparators return s2 minus s1, so a positive result puts s2 first. Example:
        // s1 with 3 goals and s2 with 5 gives 2, so the 5-goal manager comes before the 3-goal
        // one.
        Comparator score= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getGoals()-s1.getGoals()); // Descending
            }};

        Comparator score2= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getAssists()-s1.getAssists()); // Descending
            }};

        Comparator score3= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getYellowCards()-s1.getYellowCards()); // Descending
            }};

        Comparator score4= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getRedCards()-s1.getRedCards()); // Descending
            }};

        Comparator score5= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getInjuries()-s1.getInjuries()); // Descending
            }};

        Comparator score6= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getPoints()-s1.getPoints()); // Descending
            }};

        Comparator score7= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getPasses()-s1.getPasses()); // Descending
            }};

        Comparator score8= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getDraws()-s1.getDraws()); // Descending
            }};

        Comparator score9= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getLosses()-s1.getLosses()); // Descending
            }};

        // Percentage is compared with < and > instead of subtraction. Returning -1 when s1 has the
        // larger percentage keeps the order descending, e.g. 0.6 before 0.4.
        Comparator score10= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                if(s2.getPercentage()<s1.getPercentage()) // Descending
                {
                    return -1;
                }else if(s2.getPercentage()>s1.getPercentage())
                {
                    return 1;
                }else
                {
                    return 0;
                }
            }};

        Comparator score11= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getEnergy()-s1.getEnergy()); // Descending
            }};

        Comparator score12= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getAppearances()-s1.getAppearances()); // Descending
            }};

        Comparator score13= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2=(ManagerInfo)o2;
                return(s2.getShots()-s1.getShots()); // Descending
            }};

        // The only ascending comparator, ordering by name with String.compareTo, which is
        // case-sensitive.
        Comparator score0= new Comparator() //Comparator For Sorting
        {
            public int compare(Object o1,Object o2) {
                ManagerInfo s1 =(ManagerInfo)o1;
                ManagerInfo s2 =(ManagerInfo)o2;
                return(s1.getName().compareTo(s2.getName())); // Ascending
            }};

        // Name order is applied first because Collections.sort is stable, so the second sort keeps
        // managers with equal values in alphabetical order. Example: two managers with 4 goals
        // named Bo and Al end up as Al, Bo.
        Collections.sort(managers, score0);

        // Options 0 to 11 map, in turn, to goals, assists, yellow cards, red cards, injuries,
        // points, passes, draws, losses, percentage, energy and appearances. 12 and any other
        // value, including negatives, sort by shots.
        if(option == 0) Collections.sort(managers, score);
        else if(option == 1) Collections.sort(managers, score2);
        else if(option == 2) Collections.sort(managers, score3);
        else if(option == 3) Collections.sort(managers, score4);
        else if(option == 4) Collections.sort(managers, score5);
        else if(option == 5) Collections.sort(managers, score6);
        else if(option == 6) Collections.sort(managers, score7);
        else if(option == 7) Collections.sort(managers, score8);
        else if(option == 8) Collections.sort(managers, score9);
        else if(option == 9) Collections.sort(managers, score10);
        else if(option == 10) Collections.sort(managers, score11);
        else if(option == 11) Collections.sort(managers, score12);
        else Collections.sort(managers, score13);

    }

    /**
     * Returns a fragment without arguments. onCreateView calls
     * getArguments().getInt("manager_opc"), so a caller has to attach a Bundle before the view is
     * created. A Bundle lacking that key yields 0, the goals ordering.
     */
    public static ManagerStatsFragment newInstance() {
        ManagerStatsFragment fragment = new ManagerStatsFragment();
        return fragment;
    }

    /**
     * Sets the heading from managerOption using the same index ranges as sortManagers, with 12 and
     * every other value taking the last string.
     */
    private void updateTitle() {
        if(managerOption == 0) titleView.setText(getResources().getString(R.string.statistics_title_team_0));
        else if(managerOption == 1) titleView.setText(getResources().getString(R.string.statistics_title_team_1));
        else if(managerOption == 2) titleView.setText(getResources().getString(R.string.statistics_title_team_2));
        else if(managerOption == 3) titleView.setText(getResources().getString(R.string.statistics_title_team_3));
        else if(managerOption == 4) titleView.setText(getResources().getString(R.string.statistics_title_team_4));
        else if(managerOption == 5) titleView.setText(getResources().getString(R.string.statistics_title_team_5));
        else if(managerOption == 6) titleView.setText(getResources().getString(R.string.Wins));
        else if(managerOption == 7) titleView.setText(getResources().getString(R.string.Draws));
        else if(managerOption == 8) titleView.setText(getResources().getString(R.string.statistics_title_manager_8));
        else if(managerOption == 9) titleView.setText(getResources().getString(R.string.statistics_title_manager_9));
        else if(managerOption == 10) titleView.setText(getResources().getString(R.string.statistics_title_manager_10));
        else if(managerOption == 11) titleView.setText(getResources().getString(R.string.statistics_title_manager_11));
        else titleView.setText(getResources().getString(R.string.statistics_title_manager_12));
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        managers.clear();

        // The helper is opened only long enough to read the manager list and is closed before any
        // view work.
        GameDatabase gameDatabaseHelper = new GameDatabase(getActivity());
        managers = gameDatabaseHelper.getManagers();
        gameDatabaseHelper.close();

        managerOption = getArguments().getInt("manager_opc");

        // Sorting happens before the adapter is created, so the adapter receives the list already
        // in ranked order.
        this.sortManagers(managerOption);

        View rootView = inflater.inflate(R.layout.fragment_statistics_manager_frag, container, false);

        titleView = (TextView) rootView.findViewById(R.id.stats_managers_label);
        listView = (ListView) rootView.findViewById(R.id.listview_stats_managers);

        adapter = new ManagerStatsAdapter(getActivity(), managers, managerOption);
        listView.setAdapter(adapter);

        // Runs after titleView is found above; calling it earlier would dereference a null field.
        updateTitle();

        return rootView;
    }

}
