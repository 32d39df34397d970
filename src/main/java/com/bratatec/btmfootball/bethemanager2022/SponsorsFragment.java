/*
 * Shows a team's sponsorship and TV contracts in a list. onCreateView reads the team id from the
 * fragment arguments and finds the list. onResume then reloads the contract values and current
 * season from the databases and sets a fresh adapter, so the list reflects stored data each time
 * the fragment resumes.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class SponsorsFragment extends Fragment {

    int teamId;
    ListView sponsorsListView;

    public static SponsorsFragment newInstance() {
        SponsorsFragment f = new SponsorsFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {

        View rootView = inflater.inflate(R.layout.fragment_finances_sponsors,container,false);


        // newInstance sets no arguments, so the caller must attach a Bundle holding team_id, or
        // getArguments() returns null here.
        Bundle bundle = getArguments();

        teamId = bundle.getInt("team_id");

        sponsorsListView = (ListView) rootView.findViewById(R.id.finances_sponsors_listview);





        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        GameDatabase db = new GameDatabase(getActivity());
        final int tvContract = db.getTvContract(teamId);
        final int stadiumContract = db.getSponsorStadium(teamId);
        final int shirtContract = db.getSponsorShirt(teamId);
        final int thirdShirtContract = db.getSponsorOther1(teamId);
        final int additionalContract = db.getSponsorOther2(teamId);
        // Both databases are closed once the plain int values are read; the adapter receives only
        // those values.
        db.close();


        GameInfoDb db2 = new GameInfoDb(getActivity());
        final int tempseason = db2.getSeason();
        db2.close();

        SponsorsAdapter sponsorsAdapter = new SponsorsAdapter(getActivity(), tvContract, stadiumContract, shirtContract, thirdShirtContract, additionalContract, tempseason);

        sponsorsListView.setAdapter(sponsorsAdapter);

    }
}
