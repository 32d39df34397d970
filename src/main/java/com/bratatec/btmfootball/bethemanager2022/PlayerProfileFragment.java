/*
 * Shows a player's transfer history, or a separate layout when the player has none. The player id
 * comes from the fragment arguments. Transfers and team names are read from the game database,
 * sorted, and handed to a TransferHistoryAdapter.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PlayerProfileFragment extends Fragment {
	
	protected ListView listView;
	
	/**
	 * The fragment is returned without arguments, yet onCreateView reads "id_player" from them, so
	 * the caller must set an arguments bundle first.
	 */
	public static PlayerProfileFragment newInstance() {
		PlayerProfileFragment fragment = new PlayerProfileFragment();
		return fragment;
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int playerId = getArguments().getInt("id_player");
		GameDatabase gameDb = new GameDatabase(getActivity());
		ArrayList<Transfer> playerTransfers = gameDb.getTransfersForPlayer(playerId);
		// The database is closed on both branches: here after the team names are read, and in the
		// else straight away.
		if(playerTransfers.size() > 0){
			View rootView = inflater.inflate(R.layout.fragment_player_profile_frag3, container, false);

			NumberFormat nformat = NumberFormat.getInstance();
			nformat.setMaximumFractionDigits(0);
			nformat.setMinimumFractionDigits(0);
			NumberFormat moneyFormat = NumberFormat.getInstance();
			moneyFormat.setMaximumFractionDigits(2);
			moneyFormat.setMinimumFractionDigits(2);

			HashMap<Integer,String> teamNameMap = gameDb.getTeamNames();
			gameDb.close();

			Comparator<Transfer> compareSeasonNo = new Comparator<Transfer>() {
                @Override
                public int compare(Transfer lhs, Transfer rhs) {
                    return lhs.getSeason() - rhs.getSeason();
                }
            };

			// Reversing the inner comparator leaves weeks ascending within a season. For season 3
			// weeks 10 and 4, the inner result is 4 - 10 = -6, reversed to 6, so week 4 sorts
			// first. Different seasons compare as equal, relying on the stable sort to keep the
			// season order from the first pass.
			Comparator<Transfer> compareWeekNo = Collections.reverseOrder(new Comparator<Transfer>() {
                @Override
                public int compare(Transfer lhs, Transfer rhs) {
                    if(lhs.getSeason()==rhs.getSeason())
                        return rhs.getWeek() - lhs.getWeek();
                    else
                        return 0;
                }
            });

			Collections.sort(playerTransfers, compareSeasonNo);
			Collections.sort(playerTransfers, compareWeekNo);

			listView = rootView.findViewById(R.id.listview_transferhistory);
			TransferHistoryAdapter transferAdapter = new TransferHistoryAdapter(getActivity(), playerTransfers, teamNameMap);
			listView.setAdapter(transferAdapter);

			return rootView;
		} else {
			gameDb.close();
			return inflater.inflate(R.layout.fragment_player_profile_frag3_no_transfer, container, false);
		}
	}

}
