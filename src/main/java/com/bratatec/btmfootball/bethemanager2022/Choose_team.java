/*
 * A screen for picking a club from a list split across five tabs. Each tab selection loads that
 * division's teams from GameDatabase and keeps only the Clubs whose getPlayerId falls in the tab's
 * band. Both lists go to a fresh ChooseTeamAdapter. Tabs 1 and 2 are gated by keys read from
 * UnlocksDatabase. Choosing a locked tab opens UnlockDialog with the coin count, and either dialog
 * button moves back to tab 3, while the unlock button also opens StoreOutside. A row choice
 * reaches onSelected, which returns the id and name to the caller with result code 393 and closes
 * the screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import app.match.SelectionListener;
import app.match.UnlockDialog;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Choose_team extends Activity implements SelectionListener {

    NavigationTabStrip tabStrip;
    private int teamId;
    private String teamName;
    private ArrayList<Player> teams = new ArrayList<>();
    /**
     * Full Club list, loaded once in onCreate and sorted by getPlayerId; filterPlayersByTab copies
     * one band of it into filteredPlayers, which is the list the adapter receives.
     */
    private ArrayList<Club> players = new ArrayList<>();
    private ArrayList<Club> filteredPlayers = new ArrayList<>();
    ChooseTeamAdapter adapter = null;
    ListView listView = null;
    /**
     * This is a 1-based tab number, while the tab strip counts from 0, so the default 4 matches
     * strip index 3 chosen in onCreate; it is also the division passed to getTeamsByDivision.
     */
    int tabIndex = 4;
    private UnlockDialog unlockDialog;
    /**
     * Unlock keys for tabs 1 and 2; 0 means the tab is locked, so selecting it opens the unlock
     * dialog instead of reloading the list.
     */
    int unlockLevel1 = 0;
    int unlockLevel2 = 0;

    private void loadPlayers() {
        players.clear();
        GameDatabase objGameDatabase = new GameDatabase(this);
        // The field is reassigned to the list getClubs returns, so the clear above only empties
        // the previous list object.
        players = objGameDatabase.getClubs();
        Comparator<Club> comparator = (first, second) -> compareByOrder(first, second);
        java.util.Collections.sort(players, comparator);
        objGameDatabase.close();
    }

    private void loadTeams() {
        teams.clear();
        GameDatabase objGameDatabase = new GameDatabase(this);
        // Only teams of the current tab's division are fetched, then sorted by getClubId
        // ascending.
        teams = objGameDatabase.getTeamsByDivision(tabIndex);
        Comparator comparator;
        comparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                Player p1 = (Player) o1;
                Player p2 = (Player) o2;
                return p1.getClubId() - p2.getClubId();
            }
        };
        java.util.Collections.sort(teams, comparator);
        objGameDatabase.close();
    }

    private void openStore() {
        Intent i = new Intent(this, StoreOutside.class);
        startActivity(i);
    }

    /**
     * Orders Clubs by getPlayerId ascending through subtraction; compareByRank below yields the
     * same order.
     */
    private static int compareByOrder(Object o1, Object o2) {
        return ((Club) o1).getPlayerId() - ((Club) o2).getPlayerId();
    }
    private static int compareByRank(Object o1, Object o2) {
        return ((Club) o1).getPlayerId() - ((Club) o2).getPlayerId();
    }

    /**
     * Keeps Clubs whose getPlayerId falls in the tab's band of 14: tab 1 takes 1 to 14, tab 2
     * takes 15 to 28, tab 3 takes 29 to 42 and tab 4 takes 43 to 56, so id 30 lands on tab 3. Any
     * other tab value takes everything above 56. The method reads players as loaded in onCreate
     * and rebuilds filteredPlayers from empty.
     */
    private void filterPlayersByTab(){
        filteredPlayers.clear();
        for (int i = 0; i < players.size(); i++) {
            if (tabIndex == 1){
                if (players.get(i).getPlayerId() > 0 && players.get(i).getPlayerId() <= 14) {
                    filteredPlayers.add(players.get(i));
                }
            }
            else if (tabIndex == 2){
                if (players.get(i).getPlayerId() > 14 && players.get(i).getPlayerId() <= 28) {
                    filteredPlayers.add(players.get(i));
                }
            }
            else if (tabIndex == 3){
                if (players.get(i).getPlayerId() > 28 && players.get(i).getPlayerId() <= 42) {
                    filteredPlayers.add(players.get(i));
                }
            }
            else if (tabIndex == 4){
                if (players.get(i).getPlayerId() > 42 && players.get(i).getPlayerId() <= 56) {
                    filteredPlayers.add(players.get(i));
                }
            }
            else {
                if (players.get(i).getPlayerId() > 56) {
                    filteredPlayers.add(players.get(i));
                }
            }

        }
        Comparator<Club> comparator = (first, second) -> compareByRank(first, second);
        Collections.sort(filteredPlayers, comparator);
    }

    @Override
    public void onSelected(int id, String name) {
        // Called through SelectionListener when a row is picked; it stores the choice and then
        // reuses onBackPressed to deliver the result.
        teamName = name;
        teamId = id;
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("teamName", teamName);
        intent.putExtra("teamID", teamId);
        // The result is set on every back press with code 393; if no row was chosen, the extras
        // carry a null name and id 0.
        setResult(393, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_choose_team);

        // Unlock keys are read before the tab listener is registered, so the first tab change
        // already sees them.
        UnlocksDatabase divisionUnlockStore = new UnlocksDatabase(this);
        unlockLevel1 = divisionUnlockStore.getKeyDiv1();
        unlockLevel2 = divisionUnlockStore.getKeyDiv2();
        divisionUnlockStore.close();

        loadTeams();
        loadPlayers();
        filterPlayersByTab();
        // The first list is for tabIndex 4, matching the strip index 3 selected below.
        adapter = new ChooseTeamAdapter(this, 1, teams, filteredPlayers);
        listView = (ListView) findViewById(R.id.listview_chooseTeam);
        listView.setAdapter(adapter);

        tabStrip = (NavigationTabStrip) findViewById(R.id.choose_team_tabstrip);
        tabStrip.setTabIndex(3, true);

        tabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {

            @Override
            public void onStartTabSelected(String s, int i) {
                // Converts the strip's 0-based index to tabIndex; the list is reloaded only in
                // onEndTabSelected.
                int newTab = i + 1;
                if (newTab != tabIndex) {
                    tabIndex = newTab;
                }
            }

            @Override
            public void onEndTabSelected(String s, int i) {
                // A locked tab shows the unlock dialog with the current coin count and leaves the
                // list unchanged; only an unlocked tab reaches the reload in the else branch.
                if (tabIndex == 1 && unlockLevel1 == 0){
                    CoinsDatabaseHelper storeDatabase = new CoinsDatabaseHelper(Choose_team.this);
                    int credits = storeDatabase.getCoins();
                    storeDatabase.close();
                    unlockDialog = new UnlockDialog(Choose_team.this, credits);
                    unlockDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    unlockDialog.show();
                    // The dialog is not cancelable, so it can only be left through its two
                    // buttons, and each of them moves back to tab 3.
                    unlockDialog.setCancelable(false);
                    ((Button) unlockDialog.findViewById(R.id.bt_close)).setOnClickListener(view -> closeLevel1Dialog(view));
                    ((Button) unlockDialog.findViewById(R.id.bt_unlock)).setOnClickListener(view -> unlockLevel1Click(view));
                }
                else if (tabIndex == 2 && unlockLevel2 == 0){
                    CoinsDatabaseHelper storeDatabase = new CoinsDatabaseHelper(Choose_team.this);
                    int credits = storeDatabase.getCoins();
                    storeDatabase.close();
                    unlockDialog = new UnlockDialog(Choose_team.this, credits);
                    unlockDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    unlockDialog.show();
                    unlockDialog.setCancelable(false);
                    ((Button) unlockDialog.findViewById(R.id.bt_close)).setOnClickListener(view -> closeLevel2Dialog(view));
                    ((Button) unlockDialog.findViewById(R.id.bt_unlock)).setOnClickListener(view -> unlockLevel2Click(view));
                }
                else {
                    // A new adapter is built over the rebuilt lists so the ListView shows the
                    // newly selected division.
                    loadTeams();
                    filterPlayersByTab();
                    adapter = new ChooseTeamAdapter(Choose_team.this, 1, teams, filteredPlayers);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            private void closeLevel1Dialog(View view){
                // tabIndex is set directly to 3 and the strip moved to its index 2, so the reload
                // below lists tab 3 instead of the locked tab.
                tabIndex = 3;
                tabStrip.setTabIndex(2, true);
                loadTeams();
                filterPlayersByTab();
                adapter = new ChooseTeamAdapter(Choose_team.this, 1, teams, filteredPlayers);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                unlockDialog.dismiss();
            }

            private void unlockLevel1Click(View view){
                tabIndex = 3;
                tabStrip.setTabIndex(2, true);
                loadTeams();
                filterPlayersByTab();
                adapter = new ChooseTeamAdapter(Choose_team.this, 1, teams, filteredPlayers);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The store opens after the list is reset, so coming back lands on tab 3, and
                // onResume then rereads the keys.
                openStore();
                unlockDialog.dismiss();
            }

            private void closeLevel2Dialog(View view){
                tabIndex = 3;
                tabStrip.setTabIndex(2, true);
                loadTeams();
                filterPlayersByTab();
                adapter = new ChooseTeamAdapter(Choose_team.this, 1, teams, filteredPlayers);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                unlockDialog.dismiss();
            }

            private void unlockLevel2Click(View view){
                tabIndex = 3;
                tabStrip.setTabIndex(2, true);
                loadTeams();
                filterPlayersByTab();
                adapter = new ChooseTeamAdapter(Choose_team.this, 1, teams, filteredPlayers);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                openStore();
                unlockDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // The unlock keys are reread each time the screen returns, so a key changed while another
        // screen was on top, such as the store opened from the dialog, applies to the next tab
        // selection.
        UnlocksDatabase divisionUnlockStore = new UnlocksDatabase(this);
        unlockLevel1 = divisionUnlockStore.getKeyDiv1();
        unlockLevel2 = divisionUnlockStore.getKeyDiv2();
        divisionUnlockStore.close();
    }
}
