/*
 * Activity that hosts the squad-management screens: a bottom navigation bar swaps lineup,
 * formation, strategy, roles and info fragments into container_squad, giving each the team id in
 * its arguments. The user id, team id and week come from the launching intent, and the save-game
 * id comes from GameInfoDb in onCreate. The week decides whether the real strategy, roles and info
 * fragments or SquadStrategyFragment2 is shown. On each resume the lineup tab gets a badge while
 * hasValidLineup finds the stored lineup incomplete. When a save id is set, pressing back runs
 * SaveSquadTask, which copies the current tactics and lineup into that save slot in the background
 * and then finishes the activity.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.match.SquadStrategyFragment;
import app.match.SquadStrategyFragment2;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class Squad extends AppCompatActivity  {
	/**
	 * Progress overlay that SaveSquadTask shows while it writes; onCreate hides it at start-up.
	 */
	protected LinearLayout progressLayout;
	protected TextView progressMessage;
	private int userId;
	private int teamId;
	/**
	 * Holds the save-game id read from GameInfoDb, not a count. SaveSquadTask uses it as the key
	 * for the tactics and lineup rows, and back only saves when it is positive.
	 */
	private int pendingSaves;
	private FragmentManager fragmentManager;
	private BottomNavigationView bottomNavigation;
	private int week;
	/**
	 * Set in showSelectedFragment and then read there to pick the fragment to commit; the info tab
	 * actually stores 5.
	 */
	private int selectedTab = 0; // 0=info, 1=lineup, 2=formation, 3=strategy, 4=roles, 5=info

	// ── LINEUP CHECK ──────────────────────────────────────────────────────────
	private boolean hasValidLineup() {
		// Counts lineup slots whose player belongs to this team. The map key is the slot: 1–11 are
		// starters and 12–18 are bench. Any other slot, or any player missing from
		// getTeamPlayerIds, is ignored.
		GameDatabase db = new GameDatabase(this);
		java.util.ArrayList<Integer> squadIds = db.getTeamPlayerIds(teamId);
		db.close();
		LineupDbHelper store = new LineupDbHelper(this);
		java.util.HashMap<Integer, Integer> lineup = store.getLineup();
		int starters = 0, bench = 0;
		for (Map.Entry<Integer, Integer> e : lineup.entrySet()) {
			int pid = e.getValue();
			if (e.getKey() >= 1 && e.getKey() <= 11) {
				for (int i = 0; i < squadIds.size(); i++) if (pid == squadIds.get(i)) { starters++; }
			} else if (e.getKey() >= 12 && e.getKey() <= 18) {
				for (int i = 0; i < squadIds.size(); i++) if (pid == squadIds.get(i)) { bench++; }
			}
		}
		// The bench must hold every squad player beyond the eleven, capped at seven: a 16-man
		// squad needs 11+5, 17 needs 11+6, and 18 or more needs 11+7. A squad under 16 is never
		// valid, and a duplicate id in squadIds would count a player twice.
		boolean valid = (starters == 11 && bench == 5 && squadIds.size() == 16)
				|| (starters == 11 && bench == 6 && squadIds.size() == 17)
				|| (starters == 11 && bench == 7 && squadIds.size() >= 18);
		store.close();
		return valid;
	}

	// ── FRAGMENT SWITCH ───────────────────────────────────────────────────────
	private boolean showSelectedFragment(MenuItem item) {
		// Only the fragment for the tapped item is built; the switch fills one of these, and the
		// commit step below picks it by selectedTab.
		Fragment fLineup = null, fFormation = null, fStrategy = null, fRoles = null, fInfo = null;
		SquadStrategyFragment2 fPlaceholder = null;
		int itemId = item.getItemId();
		switch (itemId) {
			case R.id.action_squad_info:
				selectedTab = 5;
				// Before week 27 the real info screen is built with the team id; from week 27 on,
				// SquadStrategyFragment2 is built instead. Strategy and roles follow the same
				// rule.
				if (week < 27) {
					fInfo = InfoFragment.newInstance();
					Bundle b = new Bundle(); b.putInt("team_id", teamId); fInfo.setArguments(b);
				} else {
					fPlaceholder = SquadStrategyFragment2.newInstance();
				}
				break;
			case R.id.action_squad_lineup:
				selectedTab = 1;
				fLineup = LineupFragment.newInstance();
				Bundle b = new Bundle(); b.putInt("team_id", teamId); fLineup.setArguments(b);
				break;
			case R.id.action_squad_formation:
				selectedTab = 2;
				fFormation = SquadFormationFragment.newInstance();
				Bundle b2 = new Bundle(); b2.putInt("team_id", teamId); fFormation.setArguments(b2);
				break;
			case R.id.action_squad_strategy:
				selectedTab = 3;
				if (week < 27) {
					fStrategy = SquadStrategyFragment.newInstance();
					Bundle b3 = new Bundle(); b3.putInt("team_id", teamId); fStrategy.setArguments(b3);
				} else {
					fPlaceholder = SquadStrategyFragment2.newInstance();
				}
				break;
			case R.id.action_squad_roles:
				selectedTab = 4;
				if (week < 27) {
					fRoles = RolesFragment.newInstance();
					Bundle b4 = new Bundle(); b4.putInt("team_id", teamId); fRoles.setArguments(b4);
				} else {
					fPlaceholder = SquadStrategyFragment2.newInstance();
				}
				break;
		}
		// For tabs 3 and 4 and the info tab, week 27 commits the placeholder; any other week
		// commits the fragment built above.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (selectedTab == 1) transaction.replace(R.id.container_squad, fLineup).commit();
		else if (selectedTab == 2) transaction.replace(R.id.container_squad, fFormation).commit();
		else if (selectedTab == 3) {
			if (week == 27) transaction.replace(R.id.container_squad, fPlaceholder).commit();
			else transaction.replace(R.id.container_squad, fStrategy).commit();
		} else if (selectedTab == 4) {
			if (week == 27) transaction.replace(R.id.container_squad, fPlaceholder).commit();
			else transaction.replace(R.id.container_squad, fRoles).commit();
		} else {
			if (week == 27) transaction.replace(R.id.container_squad, fPlaceholder).commit();
			else transaction.replace(R.id.container_squad, fInfo).commit();
		}
		// Returning true lets the bottom bar show the tapped item as selected.
		return true;
	}

	public void refreshLineupTab() {
		// Runs only for a positive user id. getOrCreateBadge marks the lineup item while the
		// lineup is incomplete, and removeBadge clears the mark once hasValidLineup passes.
		if (userId > 0) {
			if (!hasValidLineup()) bottomNavigation.getOrCreateBadge(R.id.action_squad_lineup);
			else bottomNavigation.removeBadge(R.id.action_squad_lineup);
		}
	}

	@Override
	public void onBackPressed() {
		// Back only starts a save when a save-game id is set; the activity then closes from
		// SaveSquadTask.onPostExecute after the write.
		if (pendingSaves > 0) new SaveSquadTask(this).execute();
	}

	/**
	 * Orders players by club name, ignoring case; it is used to sort the list loaded in onCreate.
	 */
	static private int compareByName(Player club, Player club1) {
		return club.getClubName().toUpperCase().compareTo(club1.getClubName().toUpperCase());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_squad);
		progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
		progressMessage = (TextView) findViewById(R.id.progress_message);
		bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
		progressLayout.setVisibility(View.INVISIBLE);

		Intent intent = getIntent();
		userId = intent.getIntExtra("id_user", 0);
		teamId = intent.getIntExtra("id_user", 0);
		// Week defaults to 0 when the extra is missing, which falls in the before-week-27 branch.
		week = intent.getIntExtra("week", 0);

		GameInfoDb cdb = new GameInfoDb(this);
		pendingSaves = cdb.getSavegameId();
		cdb.close();

		GameDatabase db = new GameDatabase(this);
		ArrayList<Player> clubList = db.getPlayers();
		db.close();
		Collections.sort(clubList, (s1, s2) -> compareByName(s1, s2));

		fragmentManager = getSupportFragmentManager();
		if (bottomNavigation != null) {
			// The listener is attached before the default click below, so that click goes through
			// showSelectedFragment and commits the first tab's fragment at start-up.
			bottomNavigation.setOnNavigationItemSelectedListener(item -> showSelectedFragment(item));
		}
		// Select the first tab by default
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
		menuView.getChildAt(0).performClick();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lineup_menu, menu);
		for (int i = 0; i < menu.size(); i++) {
			android.graphics.drawable.Drawable drawable = menu.getItem(i).getIcon();
			if (drawable != null) {
				// mutate gives each icon its own drawable state, so the primary_dark tint does not
				// carry over to other uses of the same resource.
				drawable.mutate();
				drawable.setColorFilter(getResources().getColor(R.color.primary_dark), android.graphics.PorterDuff.Mode.SRC_ATOP);
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled without any action.
		return true;
	}

	/**
	 * Holds the activity only through a WeakReference and checks isFinishing in each callback, so
	 * work is skipped once the activity is gone or closing.
	 */
	private static class SaveSquadTask extends android.os.AsyncTask<Void, Void, Void> {
		private WeakReference<Squad> activityRef;
		SaveSquadTask(Squad activity) { activityRef = new WeakReference<>(activity); }

		@Override
		protected void onPreExecute() {
			Squad activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				activity.progressLayout.setVisibility(View.VISIBLE);
				activity.progressMessage.setText(activity.getResources().getString(R.string.Waitwhilesaving));
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			Squad activity = activityRef.get();
			if (activity == null || activity.isFinishing()) return null;
			TacticsDatabaseHelper teamstats = new TacticsDatabaseHelper(activity);
			SaveTacticsDbHelper t = new SaveTacticsDbHelper(activity);
			// For the save id, the stored tactics are deleted first and then rewritten from the
			// fifteen values read from TacticsDatabaseHelper.
			t.deleteTactics(activity.pendingSaves);
			t.saveTactics(teamstats.getPlayingStyle(),
					teamstats.getPassingStyle(),
					teamstats.getPressure(),
					teamstats.getShooting(),
					teamstats.getExploreFlanks(),
					teamstats.getOffsideTrap(),
					teamstats.getSetPieceTakerFk(),
					teamstats.getFormation(),
					teamstats.getDefensiveStyle(),
					teamstats.getTackling(),
					teamstats.getFalse9(),
					teamstats.getSetPieceTakerCorner(),
					teamstats.getSetPieceTakerPen(),
					teamstats.getCaptain(),
					teamstats.getPlaymaker(),
					activity.pendingSaves);
			t.close();
			teamstats.close();
			FinanceWriter fWriter = new FinanceWriter(activity);
			// The lineup is handled the same way: it is deleted for the save id, then rewritten
			// from the map held by LineupDbHelper.
			fWriter.deleteLineup(activity.pendingSaves);
			LineupDbHelper fReader = new LineupDbHelper(activity);
			fWriter.saveLineup(fReader.getLineup(), activity.pendingSaves);
			fReader.close();
			fWriter.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			Squad activity = activityRef.get();
			if (activity == null || activity.isFinishing()) return;
			activity.progressLayout.setVisibility(View.GONE);
			// Finishing here, after the write, is what makes back leave this screen.
			activity.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecked on every resume, so the badge reflects the lineup stored while the activity
		// was paused.
		refreshLineupTab();
	}
}
