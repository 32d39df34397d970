/*
 * Lists transfer offers for one club, split into four tabs by the position group of each offered
 * player, with the club's cash shown on top. onCreateView loads the offers and builds the tab
 * strip; refreshFunds and onResume load player details, the name map, the cash and the count kept
 * in funds. filterAndSortPlayers then fills tabPlayers and visiblePlayers for the current tab, and
 * a fresh MarketPlayerAdapter is built on those lists after every tab change and every resume. The
 * scroll position survives recreation through the "top" key.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class MarketBuyFragment extends Fragment {

    protected TextView cashView;
    protected ListView marketList;
    private int teamId;
    /**
     * Offers from other sellers, loaded once in onCreateView; filterAndSortPlayers matches them to
     * players by comparing getAwayGoals() with the player's getAge().
     */
    private ArrayList<MatchResult> squad = new ArrayList<>();
    private HashMap<Integer, FootballPlayer> playersById = new HashMap<>();
    private HashMap<Integer, String> playerPrices = new HashMap<>();
    private MarketPlayerAdapter listAdapter = null;
    private int scrollPosition=0;
    /**
     * Tab index 0 to 3; it starts at 1, so the second tab is shown first.
     */
    private int selectedTab=1;
    /**
     * Sum of the club's goalkeeper, defender, midfielder and forward counts plus
     * countDistinctPlayersByBuyer for the club, handed to each new adapter.
     */
    private int funds=0;
    private final ArrayList<MatchResult> visiblePlayers = new ArrayList<>();
    private final HashMap<Integer, FootballPlayer> tabPlayers = new HashMap<>();

    /**
     * Subtracts first from second, giving descending order by getPoints(); e.g. points 10 and 30
     * give 20, so 30 sorts ahead of 10.
     */
    private static int compareDescending(Object first, Object second) {
        MatchResult a = (MatchResult) first;
        MatchResult b = (MatchResult) second;
        return b.getPoints() - a.getPoints();
    }

    public static MarketBuyFragment newInstance() {
        return new MarketBuyFragment();
    }

    /**
     * Also replaces playersById with details for the offers in squad, so it has to run after squad
     * is loaded.
     */
    private void refreshFunds(Context context, int myClubId){
        NumberFormat formatter2 = NumberFormat.getInstance();
        formatter2.setMaximumFractionDigits(0);
        formatter2.setMinimumFractionDigits(0);
        GameDatabase db= new GameDatabase(context);
        funds=db.countGoalkeepers(myClubId)+db.countDefenders(myClubId)+db.countMidfielders(myClubId)+db.countForwards(myClubId);
        playersById=db.loadPlayersById(squad);
        db.close();
        TransferDatabase dbHandler= new TransferDatabase(getActivity());
        int extra = dbHandler.countDistinctPlayersByBuyer(teamId);
        dbHandler.close();
        funds=funds+extra;
    }

    /**
     * Clears and refills the two final collections in place. Tabs 0, 1 and 2 keep players whose
     * position group equals the tab number; any other index keeps group 3.
     */
    private void filterAndSortPlayers() {
        visiblePlayers.clear();
        tabPlayers.clear();

        if(selectedTab == 0) {
            for (HashMap.Entry<Integer, FootballPlayer> entry : playersById.entrySet()) {
                if (entry.getValue().getPositionGroup() == 0) {
                    tabPlayers.put(entry.getKey(), entry.getValue());
                }
            }
        }else if (selectedTab == 1) {
            for (HashMap.Entry<Integer, FootballPlayer> entry : playersById.entrySet()) {
                if (entry.getValue().getPositionGroup() == 1) {
                    tabPlayers.put(entry.getKey(), entry.getValue());
                }
            }
        }else if (selectedTab == 2) {
            for (HashMap.Entry<Integer, FootballPlayer> entry : playersById.entrySet()) {
                if (entry.getValue().getPositionGroup() == 2) {
                    tabPlayers.put(entry.getKey(), entry.getValue());
                }
            }
        }else{
            for (HashMap.Entry<Integer, FootballPlayer> entry : playersById.entrySet()) {
                if (entry.getValue().getPositionGroup() == 3) {
                    tabPlayers.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // Each kept player pulls in every offer that matches it, so a player offered twice appears
        // twice. Entries arrive in HashMap order, and the stable sort keeps that order among
        // offers with equal points.
        for (HashMap.Entry<Integer, FootballPlayer> entry : tabPlayers.entrySet()) {

            for(int p=0;p<squad.size();p++)
            {
                if(squad.get(p).getAwayGoals()==entry.getValue().getAge()){
                    visiblePlayers.add(squad.get(p));
                }
            }
        }

        Comparator comparator = (Comparator<MatchResult>) (o1, o2) -> compareDescending(o1, o2);
        Collections.sort(visiblePlayers,comparator);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = this.getArguments();
        // Needs arguments holding "team_id"; with no arguments, getInt is called on null.
        teamId = bundle.getInt("team_id");

        TransferDatabase dbHandler32= new TransferDatabase(getActivity());
        squad=dbHandler32.getOffersFromOtherSellers(teamId);
        dbHandler32.close();

        View v = inflater.inflate(R.layout.fragment_market_buy_frag, container, false);

        marketList = (ListView) v.findViewById(R.id.listview_market);
        NavigationTabStrip mTabStrip = (NavigationTabStrip) v.findViewById(R.id.market_buy_tabstrip);
        // The starting tab is selected here, before the listener below is attached.
        mTabStrip.setTabIndex(selectedTab,true);
        cashView = (TextView)v.findViewById(R.id.market_cash);
        refreshFunds(getActivity(),teamId);

        // A saved position overrides the field; without one, the field keeps the value from this
        // instance's last onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("top"))
        {
            scrollPosition = savedInstanceState.getInt("top");
        }

        if(scrollPosition>0)
        {
            marketList.setSelection(scrollPosition);
        }

        mTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                selectedTab=index;
                filterAndSortPlayers();
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                // Uses the lists filled by onStartTabSelected for the same index, so it relies on
                // that callback having run first.
                listAdapter = new MarketPlayerAdapter(getActivity(), visiblePlayers,tabPlayers, playerPrices,teamId,funds);
                marketList.setAdapter(listAdapter);
                listAdapter.notifyDataSetChanged();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        NumberFormat formatter2 = NumberFormat.getInstance();
        formatter2.setMaximumFractionDigits(0);
        formatter2.setMinimumFractionDigits(0);

        //Crashlytics
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_BUYMARKET_onResume",selectedTab);

        String text = "";
        GameDatabase dbHandler0= new GameDatabase(getActivity());
        // Cash is printed with no fraction digits, e.g. 1234567 shows as 1,234,567 in an English
        // locale.
        long balance0=dbHandler0.getCash(teamId);
        text= formatter2.format(balance0);
        playerPrices=dbHandler0.getTeamNames();
        cashView.setText(text);
        // Recomputes funds the same way refreshFunds does but does not reload playersById, so the
        // details loaded in onCreateView are reused.
        funds=dbHandler0.countGoalkeepers(teamId)+dbHandler0.countDefenders(teamId)+dbHandler0.countMidfielders(teamId)+dbHandler0.countForwards(teamId);
        dbHandler0.close();
        TransferDatabase dbHandler32= new TransferDatabase(getActivity());
        int extra = dbHandler32.countDistinctPlayersByBuyer(teamId);
        dbHandler32.close();
        funds=funds+extra;

        // Refilters for the current tab before the adapter is rebuilt, since tab changes are the
        // only other place the lists are filled.
        filterAndSortPlayers();

        //Crashlytics
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_BUYMARKET_pos_chosen",selectedTab);
        // Records the tab and list sizes as crash-report keys.
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_BUYMARKET_uniqueTransfers.size",squad.size());
        FirebaseCrashlytics.getInstance().setCustomKey("KEY_BUYMARKET_playersInMarket_pos.size",tabPlayers.size());

        listAdapter = new MarketPlayerAdapter(getActivity(), visiblePlayers,tabPlayers, playerPrices,teamId,funds);
        marketList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // Restored here because the adapter has only just been set; the call in onCreateView ran
        // while the list had no adapter.
        if(scrollPosition>0)
        {
            marketList.setSelection(scrollPosition);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also stored in the field, so a later onResume on the same instance can scroll back
        // without a bundle.
        scrollPosition = marketList.getFirstVisiblePosition();
        outState.putInt("top", scrollPosition);
    }

}
