/*
 * Shows the final table of one division after the season. The division comes from the div_user
 * extra, and its teams are loaded and sorted by rank for LeagueTableAdapter, with the tab strip
 * starting on that division. A tab change sets division to index + 1 and reloads only when it
 * differs; the end callback then installs a new adapter. Continue moves on to the rewards screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EndOfSeason_League extends AppCompatActivity implements View.OnClickListener {

    protected Button continueButton;
    int division;
    LeagueTableAdapter adapter = null;
    ListView listView = null;
    private ArrayList<Player> teams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_end_of_season_league);

        Intent intent = getIntent();
        division = intent.getIntExtra("div_user",0);

        loadTeams();

        adapter = new LeagueTableAdapter(this, teams, division);

        continueButton = findViewById(R.id.bt_continue);
        continueButton.setOnClickListener(this);
        listView = findViewById(R.id.listview_league);
        listView.setAdapter(adapter);

        NavigationTabStrip tabStrip = findViewById(R.id.fixtures_league_tabstrip);
        // Tabs are zero-based while divisions start at 1, so division 3 selects tab index 2.
        tabStrip.setTabIndex(division-1, true);

        tabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                int switchedDivision = index + 1;
                // Reloading only on a real change skips a database read when the current tab is
                // tapped again.
                if (switchedDivision != division) {
                    division = switchedDivision;
                    loadTeams();
                }
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                adapter = new LeagueTableAdapter(EndOfSeason_League.this, teams, division);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            startActivity(new Intent(this, EndOfSeason_Rewards.class));
            // Finishing removes this screen from the back stack once the rewards screen starts.
            finish();
        }
    }

    private void loadTeams() {
        teams.clear();
        GameDatabase db = new GameDatabase(EndOfSeason_League.this);
        teams = db.getTeamsByDivision(division);
        Comparator<Object> teamComparator = (o1, o2) -> {
          Player t1 = (Player) o1;
          Player t2 = (Player) o2;
          // Rank ascending puts first place at the top: ranks 3, 1, 2 are listed as 1, 2, 3.
          return t1.getRank()-t2.getRank();
        };
        Collections.sort(teams, teamComparator);
        db.close();
    }
}
