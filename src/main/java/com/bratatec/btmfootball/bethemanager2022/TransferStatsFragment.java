/*
 * Builds one statistics list chosen by the integer argument "transfer_opc". onCreateView reads
 * that option and loads the current season, all transfers, the season's transfers, the managers
 * and the players from the databases. It then sorts the relevant list with sortList, binds one of
 * three adapters and sets the labels, with updateTitle picking the heading. Options 0 to 3 show
 * players ranked by a club figure and 4 to 7 show managers ranked by a manager figure. Option 8
 * shows the current season's transfers and higher values show all transfers.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.match.ClubTransferStatsAdapter;
import app.match.PlayerTransferStatsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TransferStatsFragment extends Fragment {

    /**
     * Every transfer from the database, replaced in onCreateView and sorted by amount for options
     * 8 and up.
     */
    private ArrayList<Transfer> allPlayers = new ArrayList<Transfer>();
    /**
     * Only the current season's transfers, filled and sorted the same way as allPlayers.
     */
    private ArrayList<Transfer> filteredPlayers = new ArrayList<Transfer>();
    private ArrayList<ManagerInfo> managers = new ArrayList<ManagerInfo>();
	private ArrayList<Player> teams = new ArrayList<Player>();
    /**
     * Selects the sort, the adapter and the title; read from the arguments in onCreateView.
     */
    private int transferOption;
    private PlayerTransferStatsAdapter teamAdapter = null;
    private ClubTransferStatsAdapter managerAdapter = null;
    private TransferStatsAdapter playerAdapter = null;
    protected TextView titleLabel, optionalLabel, typeLabel;
    protected ListView transfersList;

    /**
     * Orders the lists for the given option. Each comparator except the two name ones puts larger
     * values first: for ticket rates 3 (o1) and 5 (o2), compare returns 1, so 5 comes before 3.
     * teams and managers are first sorted by name, and Collections.sort is stable, so entries with
     * equal values in the second sort keep alphabetical order.
     */
    private void sortList(int sortOpc) {

        Comparator ticketRateComparator
                = new Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                Player temp1 = (Player) o1;
                Player temp2 = (Player) o2;

                if (temp2.getTicketPriceRate() < temp1.getTicketPriceRate())
                    tmp = -1;
                else if
                (temp2.getTicketPriceRate() > temp1.getTicketPriceRate())
                    tmp = 1;
                else
                    tmp = 0;

                return tmp;
            }
        };

        java.util.Comparator sponsorRateComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                Player temp1 = (Player)o1;
                Player temp2 = (Player)o2;

                if (temp2.getSponsorRate() < temp1.getSponsorRate())
                    tmp = -1;
                else if
                (temp2.getSponsorRate() > temp1.getSponsorRate())
                    tmp = 1;
                else
                    tmp = 0;

                return tmp;
            }
        };

        java.util.Comparator youthCostsComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                Player temp1 = (Player)o1;
                Player temp2 = (Player)o2;

                // Subtraction gives the same descending order, e.g. costs 200 (o1) and 500 (o2)
                // return 300, putting 500 first.
                tmp = temp2.getYouthCosts() - temp1.getYouthCosts();

                return tmp;
            }
        };

        java.util.Comparator trainingCostsComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                Player temp1 = (Player)o1;
                Player temp2 = (Player)o2;

                tmp = temp2.getTrainingCosts() - temp1.getTrainingCosts();

                return tmp;
            }
        };

        java.util.Comparator budgetComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                ManagerInfo temp1 = (ManagerInfo)o1;
                ManagerInfo temp2 = (ManagerInfo)o2;

                if (temp2.getBudget() < temp1.getBudget())
                    tmp = -1;
                else if
                (temp2.getBudget() > temp1.getBudget())
                    tmp = 1;
                else
                    tmp = 0;

                return tmp;
            }
        };

        java.util.Comparator valueComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                ManagerInfo temp1 = (ManagerInfo)o1;
                ManagerInfo temp2 = (ManagerInfo)o2;

                if (temp2.getValue() < temp1.getValue())
                    tmp = -1;
                else if
                (temp2.getValue() > temp1.getValue())
                    tmp = 1;
                else
                    tmp = 0;

                return tmp;
            }
        };

        java.util.Comparator moraleComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                ManagerInfo temp1 = (ManagerInfo)o1;
                ManagerInfo temp2 = (ManagerInfo)o2;

                tmp = temp2.getMorale() - temp1.getMorale();

                return tmp;
            }
        };

        java.util.Comparator formComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                ManagerInfo temp1 = (ManagerInfo)o1;
                ManagerInfo temp2 = (ManagerInfo)o2;

                tmp = temp2.getForm() - temp1.getForm();

                return tmp;
            }
        };

        java.util.Comparator transferComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                Transfer temp1 = (Transfer)o1;
                Transfer temp2 = (Transfer)o2;

                tmp = temp2.getAmount() - temp1.getAmount();

                return tmp;
            }
        };

        java.util.Comparator nameComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                Player temp1 = (Player)o1;
                Player temp2 = (Player)o2;

                // Plain String compareTo, so the order is case-sensitive and upper-case letters
                // sort before lower-case ones.
                tmp = (temp1.getClubName()).compareTo(temp2.getClubName());

                return tmp;
            }
        };

        java.util.Comparator leagueStanding2NameComparator
                = new java.util.Comparator() {

            public int compare(Object o1, Object o2) {
                int tmp = 0;

                ManagerInfo temp1 = (ManagerInfo)o1;
                ManagerInfo temp2 = (ManagerInfo)o2;

                tmp = (temp1.getName()).compareTo(temp2.getName());

                return tmp;
            }
        };

        // These name sorts run for every option so the later value sort breaks ties
        // alphabetically; a list not sorted again below stays in name order.
        Collections.sort(teams, nameComparator);
        Collections.sort(managers, leagueStanding2NameComparator);

        int option = sortOpc;

        if (option == 0) {
            Collections.sort(teams, ticketRateComparator);
        } else if (option == 1) {
            Collections.sort(teams, sponsorRateComparator);
        } else if (option == 2) {
            Collections.sort(teams, youthCostsComparator);
        } else if (option == 3) {
            Collections.sort(teams, trainingCostsComparator);
        } else if (option == 4) {
            Collections.sort(managers, budgetComparator);
        } else if (option == 5) {
            Collections.sort(managers, valueComparator);
        } else if (option == 6) {
            Collections.sort(managers, moraleComparator);

        } else if (option == 7) {
            Collections.sort(managers, formComparator);
        } else {
            // Options 8 and above, and also negative values, land here; both transfer lists are
            // sorted because onCreateView decides later which one to show.
            Collections.sort(allPlayers, transferComparator);
            Collections.sort(filteredPlayers, transferComparator);
        }
    }

	/**
	 * No arguments are set here, so the caller must supply a Bundle with "transfer_opc" through
	 * setArguments before the view is created; otherwise getArguments returns null in
	 * onCreateView.
	 */
	public static TransferStatsFragment newInstance() {
		TransferStatsFragment fragment = new TransferStatsFragment();
		return fragment;
	}

	/**
	 * Options 0 to 8 each have their own title string; every other value, including 9 and
	 * negatives, uses the statistics_title_transfer_9 title.
	 */
	private void updateTitle() {
		 if (transferOption == 0) {
			titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_0));
		} else if (transferOption == 1) {
			titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_1));
		} else if (transferOption == 2) {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_2));
        } else if (transferOption == 3) {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_3));
        } else if (transferOption == 4) {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_4));
        } else if (transferOption == 5) {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_5));
        } else if (transferOption == 6) {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_6));
        } else if (transferOption == 7) {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_7));
        }else if (transferOption == 8) {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_8));
        } else {
            titleLabel.setText(getResources().getString(R.string.statistics_title_transfer_9));
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
		
		// Bundle.getInt returns 0 when the key is absent, so a Bundle without the option behaves
		// as option 0.
		transferOption = getArguments().getInt("transfer_opc");
        GameInfoDb db = new GameInfoDb(getActivity());
        // The season number chooses which transfers go into filteredPlayers.
        int currentSeason = db.getSeason();
        db.close();
        filteredPlayers.clear();
        allPlayers.clear();
        GameDatabase db2 = new GameDatabase(getActivity());
        // The lists returned by the database replace the cleared ones, so each view creation
        // starts from current data.
        allPlayers = db2.getTransfers();
        filteredPlayers = db2.getTransfers(currentSeason);
        managers.clear();
        managers = db2.getManagers();
	    teams.clear();
	    teams = db2.getPlayers();
        db2.close();
		
        // Sorting happens before the adapters are built, so each adapter receives its list already
        // in final order.
        sortList(transferOption);
	   	
		rootView = inflater.inflate(R.layout.fragment_statistics_transfer_frag, container, false);
		titleLabel = (TextView) rootView.findViewById(R.id.stats_transfer_label);
        optionalLabel = (TextView) rootView.findViewById(R.id.stats_transfer_label_optional);
        typeLabel = (TextView) rootView.findViewById(R.id.stats_type_label);
		transfersList = (ListView) rootView.findViewById(R.id.listview_stats_transfers);
        // Negative options also take this branch, but sortList sorted only the transfer lists for
        // them, so the players then appear in club-name order.
        if (transferOption < 4) {
            teamAdapter = new PlayerTransferStatsAdapter(getActivity(), teams, transferOption);
            optionalLabel.setText("");
            typeLabel.setText(getResources().getString(R.string.team));
            transfersList.setAdapter(teamAdapter);
        } else if (transferOption < 8) {
            managerAdapter = new ClubTransferStatsAdapter(getActivity(), managers, transferOption);
            optionalLabel.setText("");
            typeLabel.setText(getResources().getString(R.string.Manager));
            transfersList.setAdapter(managerAdapter);
        } else {
            typeLabel.setText(getResources().getString(R.string.Player));

            // Both player-list options show the same optional label; only the list passed to the
            // adapter differs.
            if (transferOption == 8) {
                playerAdapter = new TransferStatsAdapter(getActivity(), filteredPlayers);
                optionalLabel.setText(getResources().getString(R.string.statistics_title_transfer_10));
                transfersList.setAdapter(playerAdapter);
            } else {
                playerAdapter = new TransferStatsAdapter(getActivity(), allPlayers);
                optionalLabel.setText(getResources().getString(R.string.statistics_title_transfer_10));
                transfersList.setAdapter(playerAdapter);
            }
        }
		// Runs after the labels are bound, since it writes to titleLabel.
		updateTitle();
		return rootView;
	}
}
