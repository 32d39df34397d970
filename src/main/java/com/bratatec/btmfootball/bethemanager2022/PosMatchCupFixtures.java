/*
 * Shows the cup results played in the week passed in the "week" extra, under a round heading
 * chosen from that week. On continue, a background task advances the stored week and copies the
 * live game tables into the current savegame, then closes the screen. onCreate loads every club
 * keyed by club id and that week's played fixtures, and hands both to CupFixturesAdapter.
 * CupAdvanceTask holds the activity weakly: onPreExecute locks the button and shows progress,
 * doInBackground calls advanceWeek and then playCupRound, and onPostExecute hides progress and
 * finishes.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.match.MatchEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * teamsById uses Integer keys in a HashMap, which is the pattern this lint check flags.
 */
@SuppressLint("UseSparseArrays")
public class PosMatchCupFixtures extends AppCompatActivity implements View.OnClickListener{

	protected Button continueButton;
	protected TextView progressMessage;
	protected TextView weekText;
	protected LinearLayout progressLayout;
	/**
	 * Cup week read from the intent, defaulting to 0; it selects the heading and the fixtures, and
	 * advanceWeek stores week + 1.
	 */
	private int week;
	private ArrayList<MatchEvent> fixtures = new ArrayList<MatchEvent>();
	/**
	 * Player entries keyed by getClubId; if two entries share a club id, the later one in the list
	 * replaces the earlier.
	 */
	private HashMap<Integer, Player> teamsById = new HashMap<Integer, Player>();

	/**
	 * The weak reference lets a destroyed activity be collected; each callback returns early when
	 * the activity is gone or finishing.
	 */
	private static class CupAdvanceTask extends AsyncTask<Void, Void, Void> {
		private WeakReference<PosMatchCupFixtures> ref;

		CupAdvanceTask(PosMatchCupFixtures activity) {
			ref = new WeakReference<>(activity);
		}

		@Override
		protected Void doInBackground(Void... params) {
			PosMatchCupFixtures activity = ref.get();
			if (activity == null || activity.isFinishing()) return null;
			// The new week is stored before the savegame copy runs, so both writes belong to the
			// same continue press.
			activity.advanceWeek();
			activity.playCupRound();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			PosMatchCupFixtures activity = ref.get();
			if (activity == null || activity.isFinishing()) return;
			activity.continueButton.setClickable(true);
			activity.progressLayout.setVisibility(View.GONE);
			// Finishing here, after the background work, is the only way the screen closes,
			// because back presses only show a toast.
			activity.finish();
		}

		@Override
		protected void onPreExecute() {
			PosMatchCupFixtures activity = ref.get();
			if (activity == null || activity.isFinishing()) return;
			activity.continueButton.setClickable(false);
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.progressMessage.setText(
					activity.getResources().getString(R.string.posmatch_cupmatchesbeingplayed));
		}
	}

	/**
	 * Fills teamsById from a fresh GameDatabase read; it must run before the adapter is built in
	 * onCreate.
	 */
	private void loadTeams() {
		GameDatabase gameDb = new GameDatabase(this);
		ArrayList<Player> list = gameDb.getPlayers();
		gameDb.close();
		for (int i = 0; i < list.size(); i++) {
			teamsById.put(list.get(i).getClubId(), list.get(i));
		}
	}

	/**
	 * Reads the season and savegame id, then loads the live teams, squad players, clubs, managers
	 * and match records. Each savegame table is cleared for this savegame id before it is written,
	 * so the save replaces that savegame's earlier rows.
	 */
	private void playCupRound() {
		// Load current save game data
		GameInfoDb gameInfoDb = new GameInfoDb(this);
		int season = gameInfoDb.getSeason();
		int savegameId = gameInfoDb.getSavegameId();
		gameInfoDb.close();

		GameDatabase gameDb = new GameDatabase(this);
		ArrayList<Player> teams = gameDb.getPlayers();
		ArrayList<FootballPlayer> realPlayers = gameDb.getAllSquadPlayers();
		ArrayList<Club> allPlayers = gameDb.getClubs();
		ArrayList<ManagerInfo> managers = gameDb.getManagers();
		HashMap<Integer, MatchRecord> allPlayerStats = gameDb.getMatchRecords(season);
		gameDb.close();

		// Step 1: Persist game state to the savegame
		SaveDatabaseHelper playerDb = new SaveDatabaseHelper(this);
		playerDb.clearTeams(savegameId);
		playerDb.saveTeams(teams, savegameId);
		playerDb.clearPlayers(savegameId);
		playerDb.savePlayers(realPlayers, savegameId);
		playerDb.updateStadiumAttendance(allPlayers, savegameId);
		playerDb.clearManagers(savegameId);
		playerDb.replaceManagers(managers, savegameId);
		playerDb.clearPlaceholderHistory(savegameId);
		playerDb.updatePlayerStats(allPlayerStats, savegameId);

		// Step 2: Save cup fixture results to savegame
		FixtureStore cupFixtureStore = new FixtureStore(this);
		// All cup results are copied, not only this week's, and CupResultDatabase is emptied for
		// the savegame first.
		ArrayList<MatchEvent> cupResults = cupFixtureStore.getAllResults();
		cupFixtureStore.close();

		CupResultDatabase cupResultDb = new CupResultDatabase(this);
		cupResultDb.deleteFixtures(savegameId);
		cupResultDb.saveFixtures(cupResults, savegameId);
		cupResultDb.close();

		playerDb.close();

		// Step 3: Clear lineup entries whose value is below -900 and, if any, save the lineup to the savegame
		LineupDbHelper lineupDb = new LineupDbHelper(this);
		FinanceWriter lineupSaveDb = new FinanceWriter(this);
		HashMap<Integer, Integer> currentLineup = lineupDb.getLineup();
		boolean changed = false;
		// The test is strict, so -901 is cleared and -900 is kept; the lineup is only saved when
		// at least one slot was cleared.
		for (Map.Entry<Integer, Integer> entry : currentLineup.entrySet()) {
			if (entry.getValue() < -900) {
				lineupDb.clearPlayerSlot(entry.getKey());
				changed = true;
			}
		}
		if (changed) {
			// Saves the lineup read again after clearing, so it matches the live slots.
			lineupSaveDb.saveLineup(lineupDb.getLineup(), savegameId);
		}
		lineupDb.close();
		lineupSaveDb.close();
	}

	/**
	 * Writes week + 1 both to the game info and to the savegame's club record; for example, week 4
	 * becomes 5 in both places.
	 */
	private void advanceWeek() {
		GameInfoDb gameInfoDb = new GameInfoDb(this);
		gameInfoDb.setWeek(week + 1);
		int savegameId = gameInfoDb.getSavegameId();
		gameInfoDb.close();
		ClubDatabase saveInfoDb = new ClubDatabase(this);
		saveInfoDb.setWeek(week + 1, savegameId);
		saveInfoDb.close();
	}

	/**
	 * The list field is replaced by the store's played results for this week.
	 */
	public void loadFixtures() {
		fixtures.clear();
		FixtureStore fixtureStore = new FixtureStore(this);
		fixtures = fixtureStore.getPlayedResultsForWeek(week);
		fixtureStore.close();
	}

	/**
	 * Back press only shows a toast, so the screen is left through the continue task.
	 */
	@Override
	public void onBackPressed(){
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == continueButton){
			// This calls the override above, so it only shows the toast; the activity closes later
			// in the task's onPostExecute.
			new CupAdvanceTask(this).execute();
			this.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_pos_match_cup_fixtures);
		
		Intent intent = getIntent();
		week = intent.getIntExtra("week", 0);

		progressLayout = findViewById(R.id.linlaHeaderProgress);
		progressMessage = findViewById(R.id.progress_message);
		weekText = findViewById(R.id.posMatchCup_week);
		continueButton = findViewById(R.id.bt_posMatchCup);
		ListView lv = findViewById(R.id.posMatchCup_listview);
		continueButton.setOnClickListener(this);
		progressLayout.setVisibility(View.GONE);

		String roundOne = getResources().getString(R.string.round, 1);
		String roundTwo = getResources().getString(R.string.round, 2);
		String roundThree = getResources().getString(R.string.round, 3);
		String roundFour = getResources().getString(R.string.round, 4);
		String quarter = getResources().getString(R.string.qfinal);
		String semi = getResources().getString(R.string.sfinal);
		String Cfinal = getResources().getString(R.string.cupfinal);
		// Weeks 2, 4, 8, 12, 16 and 20 map to rounds one to four, the quarter final and the semi
		// final; any other week, including the default 0, shows the final label.
		if (week == 2){
			weekText.setText(roundOne);
		}else if (week == 4){
			weekText.setText(roundTwo);
		}else if (week == 8){
			weekText.setText(roundThree);
		}else if (week == 12){
			weekText.setText(roundFour);
		}else if (week == 16){
			weekText.setText(quarter);
		}else if (week == 20){
			weekText.setText(semi);
		}else {
			weekText.setText(Cfinal);
		}

		loadTeams();
		loadFixtures();
		// Depends on loadTeams and loadFixtures having filled teamsById and fixtures just above.
		CupFixturesAdapter adapter = new CupFixturesAdapter(PosMatchCupFixtures.this, fixtures, teamsById, week);
		lv.setAdapter(adapter);
	}
}
