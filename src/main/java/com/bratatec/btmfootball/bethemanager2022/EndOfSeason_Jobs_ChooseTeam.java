/*
 * Lets the user pick a new club among the divisions below their current one. onCreate reads the
 * user id from the intent, sets divisionFilter to the division after the user's, capped at 5, and
 * loads that division's teams. It then builds one tab per division from there down to 5. All clubs
 * are loaded once, and filterJobs keeps those whose getPlayerId falls in the selected division's
 * band of 14. Picking a tab first sets divisionFilter in onStartTabSelected, then onEndTabSelected
 * reloads the teams, refilters and installs a fresh adapter.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EndOfSeason_Jobs_ChooseTeam extends AppCompatActivity
{
    NavigationTabStrip tabStrip;
    private int userId;
    private  String[] divisionTitles;
    private ArrayList<Player> teamsList = new ArrayList<>();
    private ArrayList<Club> allJobs = new ArrayList<>();
    private ArrayList<Club> filteredJobs = new ArrayList<>();
    TeamListAdapter adapter = null;
    ListView listView = null;
    /**
     * Division whose teams and clubs are listed; 5 is the last division and also the fallback band
     * in filterJobs.
     */
    int divisionFilter = 5;

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_end_of_season__jobs__choose_team);

        Intent intent = getIntent();
        userId = intent.getIntExtra("id_user",0);
        tabStrip = findViewById(R.id.EOS_choose_team_tabstrip);
        tabStrip.setTabIndex(4, true);

        loadTeams(true);

        // Tab count runs from divisionFilter to 5: a user in division 2 gives divisionFilter 3 and
        // 5 - (3 - 1) = 3 tabs, DIV 3 to DIV 5. Any count below 2 yields the single DIV 5 tab.
        int numDivisions = (5 - (divisionFilter - 1));
        if (numDivisions == 4) {
            divisionTitles = new String[]{"DIV 2", "DIV 3", "DIV 4", "DIV 5"};
        } else if (numDivisions == 3) {
            divisionTitles = new String[]{"DIV 3", "DIV 4", "DIV 5"};
        } else if (numDivisions == 2) {
            divisionTitles = new String[]{"DIV 4", "DIV 5"};
        } else {
            divisionTitles = new String[]{"DIV 5"};
        }

        tabStrip.setTitles(divisionTitles);
        tabStrip.setTabIndex(0, true);

        loadJobs();
        filterJobs();
        adapter = new TeamListAdapter(this, 1, teamsList, filteredJobs, userId);
        listView = (ListView) findViewById(R.id.listview_EOS_choose_team);
        listView.setAdapter(adapter);

        tabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Maps the tab index back to a division using the title count, so index 0 is the
                // first division below the user's: with three tabs, index 1 is division 4.
                if (divisionTitles.length == 1) {
                    divisionFilter = 5;
                } else if (divisionTitles.length == 2) {
                    if (index == 0) {
                        divisionFilter = 4;
                    } else {
                        divisionFilter = 5;
                    }
                } else if (divisionTitles.length == 3) {
                    if (index == 0) {
                        divisionFilter = 3;
                    } else if (index == 1) {
                        divisionFilter = 4;
                    } else {
                        divisionFilter = 5;
                    }
                } else {
                    if (index == 0) {
                        divisionFilter = 2;
                    } else if (index == 1) {
                        divisionFilter = 3;
                    } else if (index == 2) {
                        divisionFilter = 4;
                    } else {
                        divisionFilter = 5;
                    }
                }
            }

            @Override
            public void onEndTabSelected(String title, int index)
            {
                // Passing false keeps the divisionFilter just set instead of recomputing it from
                // the user's division; allJobs stays as loaded in onCreate and is only refiltered.
                loadTeams(false);
                filterJobs();
                adapter = new TeamListAdapter(EndOfSeason_Jobs_ChooseTeam.this, 1, teamsList, filteredJobs, userId);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads every club and orders the list by getPlayerId ascending, so filterJobs walks it in id
     * order.
     */
    private void loadJobs(){
        allJobs.clear();
        GameDatabase db = new GameDatabase(EndOfSeason_Jobs_ChooseTeam.this);
        allJobs = db.getClubs();

        Comparator<Object> allJobComparator = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Club j1 = (Club) o1;
                Club j2 = (Club) o2;
                return j1.getPlayerId()-j2.getPlayerId();
            }
        };

        Collections.sort(allJobs, allJobComparator);
        db.close();
    }

    private void loadTeams(boolean isUser){
        // Clearing empties the list the current adapter was built on; the field is then replaced
        // by a new list from the database, which is why callers build a new adapter afterwards.
        teamsList.clear();
        GameDatabase db = new GameDatabase(EndOfSeason_Jobs_ChooseTeam.this);
        if (isUser) {
            // On the first load the list shows the division below the user's but never goes past
            // 5, so a user in division 5 stays on 5.
            divisionFilter = db.getDivision(userId) + 1;
            if (divisionFilter > 5) {
                divisionFilter = 5;
            }
        }
        teamsList = db.getTeamsByDivision(divisionFilter);

        Comparator<Object> teamComparator = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Player t1 = (Player) o1;
                Player t2 = (Player) o2;
                return t1.getClubId()-t2.getClubId();
            }
        };

        Collections.sort(teamsList, teamComparator);
        db.close();
    }

    /**
     * Rebuilds filteredJobs from allJobs by id band: division 1 keeps ids 1 to 14, 2 keeps 15 to
     * 28, 3 keeps 29 to 42, 4 keeps 43 to 56, and 5 or any other value keeps ids above 56. An id
     * of 30 therefore appears only under division 3.
     */
    private void filterJobs() {
        filteredJobs.clear();
        for (int i=0; i<allJobs.size();i++) {
            if (divisionFilter == 1) {
                if (allJobs.get(i).getPlayerId() > 0 && allJobs.get(i).getPlayerId() <= 14) {
                    filteredJobs.add(allJobs.get(i));
                }
            } else if (divisionFilter == 2) {
                if (allJobs.get(i).getPlayerId() > 14 && allJobs.get(i).getPlayerId() <= 28) {
                    filteredJobs.add(allJobs.get(i));
                }
            } else if (divisionFilter == 3) {
                if (allJobs.get(i).getPlayerId() > 28 && allJobs.get(i).getPlayerId() <= 42) {
                    filteredJobs.add(allJobs.get(i));
                }
            } else if (divisionFilter == 4) {
                if (allJobs.get(i).getPlayerId() > 42 && allJobs.get(i).getPlayerId() <= 56) {
                    filteredJobs.add(allJobs.get(i));
                }
            } else {
                if (allJobs.get(i).getPlayerId() > 56) {
                    filteredJobs.add(allJobs.get(i));
                }
            }
        }

        Comparator<Object> filteredJobComparator = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Club j1 = (Club) o1;
                Club j2 = (Club) o2;
                return j1.getPlayerId()-j2.getPlayerId();
            }
        };

        // Sorts by id again; allJobs is already in that order, so the filtered list keeps the same
        // order.
        Collections.sort(filteredJobs, filteredJobComparator);
    }
}
