/*
 * Shows the manager's career totals from the local save databases, turns them into one weighted
 * score, and lets the player submit that score to a Google Play Games leaderboard. onCreate reads
 * the club list and a matching id for each club, has loadTeamStats add every manager record into
 * the counter fields, adds a stored bonus to get score, and writes all values to the text views.
 * Sign-in state moves through a chain of task callbacks: silent or interactive sign-in leads to
 * connectAccount, which creates the leaderboard and players clients, and a successful
 * current-player lookup enables the leaderboard button. Any sign-in failure or sign-out goes
 * through onDisconnected3, which clears both clients and disables that button.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.Task;

import java.text.NumberFormat;
import java.util.ArrayList;

public class Rankings extends AppCompatActivity implements View.OnClickListener {

	


	protected Button leaderboardButton;
	protected Button signInButton;
	protected Button signOutButton;
	protected Button  disconnectButton;
	
	protected TextView champsText;
	protected TextView div1Text;
	protected TextView div2Text;
	protected TextView div3Text;
	protected TextView div4Text;
	protected TextView div5Text;
	protected TextView promotedText;
	protected TextView scoreText;
	protected TextView cupsText;
	protected TextView winsText;
	protected TextView drawsText;
	protected TextView lossesText;
	/**
	 * Filled in onCreate from the club database; each index pairs with the same index in teamIds,
	 * and loadTeamStats needs both lists to have equal length and order.
	 */
	private ArrayList<TransferRecord> teams = new ArrayList<TransferRecord>();
	private ArrayList<Integer> teamIds = new ArrayList<Integer>();
	/**
	 * Running totals that loadTeamStats adds to without resetting, so a second call would count
	 * every record again; with no teams they all stay zero and score reduces to the bonus.
	 */
	private int wins = 0;
	private int draws = 0;
	private int losses = 0;
	private int promotions =0;
	private int championships =0;
	private int div1Titles = 0;
	private int div2Titles = 0;
	private int div3Titles = 0;
	private int div4Titles = 0;
	private int div5Titles = 0;
	private int cups = 0;
	/**
	 * Weighted total computed once in onCreate and sent to the leaderboard by submitScoreAndShow.
	 */
	private int score = 0;



	/**
	 * signInClient is built in onCreate, the other two only in connectAccount; leaderboardsClient
	 * and playersClient are null whenever the screen is treated as signed out.
	 */
	private GoogleSignInClient signInClient;
	private LeaderboardsClient leaderboardsClient;
	private PlayersClient playersClient;


	final private String leaderboardId = "YOUR_LEADERBOARD_ID";


	/**
	 * Fetches the manager record for each club using the club id and the id at the same index,
	 * then adds its fields to the counters: passes to wins, goals, assists, yellow cards, red
	 * cards and injuries to div1Titles through div5Titles in that order, points to cups and
	 * appearances to promotions. championships gets the sum of those five fields, so it always
	 * equals div1Titles + div2Titles + div3Titles + div4Titles + div5Titles; a record with 2 goals
	 * and 1 injury adds 3 to championships.
	 */
	private void loadTeamStats() {

		SaveDatabaseHelper db = new SaveDatabaseHelper(this);

		for (int i=0; i < teams.size(); i++) {
			ManagerInfo info = db.getManager(teams.get(i).getClubId(), teamIds.get(i));
			wins = wins + info.getPasses();
			draws = draws + info.getDraws();
			losses = losses + info.getLosses();
			championships = championships + info.getGoals() + info.getAssists() + info.getYellowCards() + info.getRedCards() + info.getInjuries();
			div1Titles = div1Titles + info.getGoals();
			div2Titles = div2Titles + info.getAssists();
			div3Titles = div3Titles + info.getYellowCards();
			div4Titles = div4Titles + info.getRedCards();
			div5Titles = div5Titles + info.getInjuries();
			cups = cups + info.getPoints();
			promotions = promotions + info.getAppearances();
		}

		// Closed only after the loop, since every lookup uses this one helper.
		db.close();

	}

	/**
	 * Formats the error text from a string resource with the message, a status code and the
	 * exception; the code comes only from an ApiException and stays 0 for any other exception
	 * type.
	 */
	private void showExceptionDialog(Exception e, String message) {
		int statusCode = 0;

		if (e instanceof ApiException) {
			ApiException apiException = (ApiException) e;
			statusCode = apiException.getStatusCode();
		}

		String error = getString(com.bratatec.btmfootball.bethemanager2022.R.string.status_exception_error, message, statusCode, e);

		new AlertDialog.Builder(this)
				.setMessage(error)
				.setNeutralButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * Looks only at the cached account from the last sign-in, not at this activity's clients,
	 * which is why showLeaderboard also checks leaderboardsClient.
	 */
	private boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	/**
	 * Success handler for the leaderboard intent: the score is submitted first, then the
	 * leaderboard screen opens; request code 5001 has no case in onActivityResult, so its result
	 * is ignored.
	 */
	private void submitScoreAndShow(Intent intent) {

		leaderboardsClient.submitScore(leaderboardId, score);
		startActivityForResult(intent, 5001);

	}

	private void onLeaderboardError(Exception e) {
		showExceptionDialog(e, "leaderboards_exception");
	}

	/**
	 * Button handler of the sign-in prompt; besides closing the dialog it forces the signed-out
	 * layout, keeping the leaderboard button disabled.
	 */
	private void onDialogCancel(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		updateSignInUi(false);
	}

	/**
	 * The UI switches to signed-in only here, after the current player has been fetched, not as
	 * soon as an account exists.
	 */
	private void onPlayersResult(Task<Player> task) {
		if (task.isSuccessful()) {
			updateSignInUi(true);
		} else {
			showExceptionDialog(task.getException(), getString(com.bratatec.btmfootball.bethemanager2022.R.string.players_exception));
		}

	}

	/**
	 * On success the account goes to connectAccount; on failure the clients are cleared, leaving
	 * the sign-in button visible.
	 */
	private void onSilentSignInResult(Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount> task) {
		if (task.isSuccessful()) {
			Log.d("SIGNISILENT SUCESS", "signInSilently(): success");
			connectAccount(task.getResult());
		} else {
			Log.d("SIGNISILENT FAILURE", "signInSilently(): failure", task.getException());
			onDisconnected3();

		}

	}

	/**
	 * The outcome of sign-out is only logged; either way the activity falls back to the signed-out
	 * state.
	 */
	private void onSignOutResult(Task<Void> task) {
		boolean success = task.isSuccessful();
		Log.d("signOut() success?", "signOut(): " + (success ? "success" : "failed"));

		onDisconnected3();

	}

	/**
	 * With no cached account or no leaderboard client, shows a prompt to sign in; otherwise
	 * requests the leaderboard intent, whose success submits the score and opens it and whose
	 * failure shows the error dialog.
	 */
	private void showLeaderboard() {
		if (!isSignedIn() || leaderboardsClient == null) {
			AlertDialog.Builder alert_delete = new AlertDialog.Builder(
					this);
			alert_delete.setTitle(getResources().getString(com.bratatec.btmfootball.bethemanager2022.R.string.Info));
			alert_delete.setMessage(
					getResources()
							.getString(com.bratatec.btmfootball.bethemanager2022.R.string.rankings_signingoogle2))
					.setNegativeButton(getString(com.bratatec.btmfootball.bethemanager2022.R.string.Ok),
							(dialog, which) -> onDialogCancel(dialog, which));

			// Not cancelable, so the dialog can only be left through its button, which runs
			// onDialogCancel.
			alert_delete.setCancelable(false);

			Dialog dialog = alert_delete.create();
			dialog.show();

		} else {

			leaderboardsClient
					.getLeaderboardIntent(leaderboardId)
					.addOnSuccessListener(this::submitScoreAndShow)
					.addOnFailureListener(this::onLeaderboardError);
		}
	}

	/**
	 * Creates both Games clients for the account, then asks for the current player; enabling the
	 * UI waits for that asynchronous result in onPlayersResult.
	 */
	private void connectAccount(GoogleSignInAccount signedInAccount) {
		leaderboardsClient = Games.getLeaderboardsClient(this, signedInAccount);
		playersClient = Games.getPlayersClient(this, signedInAccount);
		playersClient
				.getCurrentPlayer()
				.addOnCompleteListener((task) -> onPlayersResult(task));
	}

	/**
	 * With leaderboardsClient cleared, showLeaderboard shows the sign-in prompt until
	 * connectAccount runs again.
	 */
	private void onDisconnected3() {
		Log.d("onDisconnected()", "onDisconnected()");

		leaderboardsClient = null;
		playersClient = null;
		updateSignInUi(false);
	}

	/**
	 * Prints every counter and the score as whole numbers with the default locale's grouping, so
	 * 12345 may appear as 12,345.
	 */
	private void updateScoreDisplay() {

		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0); // No cents
		formatter.setMinimumFractionDigits(0);
		winsText.setText(formatter.format(this.wins));
		drawsText.setText(formatter.format(this.draws));
		lossesText.setText(formatter.format(this.losses));
		champsText.setText(formatter.format(this.championships));
		div1Text.setText(formatter.format(this.div1Titles));
		div2Text.setText(formatter.format(this.div2Titles));
		div3Text.setText(formatter.format(this.div3Titles));
		div4Text.setText(formatter.format(this.div4Titles));
		div5Text.setText(formatter.format(this.div5Titles));
		cupsText.setText(formatter.format(this.cups));
		promotedText.setText(formatter.format(this.promotions));
		scoreText.setText(formatter.format(this.score));
	}

	/**
	 * Tries sign-in without any UI; the listener is bound to this activity, so it is removed if
	 * the activity stops before the task completes.
	 */
	private void signInSilently2() {

		Log.d("SIGNISILENT", "signInSilently()");

		signInClient
				.silentSignIn()
				.addOnCompleteListener(this, (task) ->
						onSilentSignInResult(task));
	}

	/**
	 * With no cached account the sign-out request is skipped and only the signed-out layout is
	 * shown.
	 */
	private void signOut3() {
		if (!isSignedIn()) {
			Log.w("signOut()", "signOut() called, but was not signed in!");
			updateSignInUi(false);
			return;
		}

		signInClient
				.signOut()
				.addOnCompleteListener(this, task ->
						onSignOutResult(task));

	}
  
	/**
	 * Opens the interactive sign-in screen; its result returns to onActivityResult under request
	 * code 9001.
	 */
	private void startSignInIntent() {
		startActivityForResult(signInClient.getSignInIntent(), 9001);
	}

	/**
	 * Signed in: the sign-in button is hidden, the sign-out and disconnect group shown, and the
	 * leaderboard button gets its normal background and becomes clickable. Signed out: the
	 * reverse, with the disabled background and clicks off.
	 */
	private void updateSignInUi(boolean signedIn) {
 
		if (signedIn) {
			leaderboardButton.setBackground(getResources().getDrawable(com.bratatec.btmfootball.bethemanager2022.R.drawable.bt_brown));
			leaderboardButton.setClickable(true);
 
			findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_in_button).setVisibility(View.GONE);
			findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
		} else {
			findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_in_button).setVisibility(View.VISIBLE);
			findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_out_and_disconnect).setVisibility(View.GONE);
			leaderboardButton.setBackground(getResources().getDrawable(com.bratatec.btmfootball.bethemanager2022.R.drawable.bt_disabled));
			leaderboardButton.setClickable(false);
		}
	}

	public void signInClicked() {
		startSignInIntent();
	}

	public void signOutClicked() {
		signOut3();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);

		switch (request) {
			case 9001:
				Task<GoogleSignInAccount> task =
						GoogleSignIn.getSignedInAccountFromIntent(data);

				try {
					GoogleSignInAccount signedInAccount = task.getResult(ApiException.class);
					if (signedInAccount != null) {
						// Games popups are anchored to the gps_popup view only when an account
						// came back.
						Games.getGamesClient(this, signedInAccount).setViewForPopups(findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.gps_popup));
					}
					connectAccount(signedInAccount);
				} catch (ApiException apiException) {
					String message = apiException.getMessage();

					if (message == null || message.isEmpty()) {
						message = getString(com.bratatec.btmfootball.bethemanager2022.R.string.signin_other_error);
					}

					onDisconnected3();

					new AlertDialog.Builder(this)
							.setMessage(message)
							.setNeutralButton(android.R.string.ok, null)
							.show();
				}
		}


	}

	@Override
	public void onClick(View view) {
	  
		if (view == signInButton) {
			signInClicked();
		}

		if (view == signOutButton) {

			signOutClicked();
		}
		if (view == disconnectButton) {

			signOutClicked();

		}
		
		if (view == leaderboardButton) {

			showLeaderboard();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(com.bratatec.btmfootball.bethemanager2022.R.layout.activity_rankings);

		signInClient = GoogleSignIn.getClient(
				this,
						new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());

		signInButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_in_button);
		signOutButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_out_button);
		disconnectButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.disconnect_button);
		leaderboardButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.bt_leaderboard);
		leaderboardButton.setOnClickListener(this);
				signInButton.setOnClickListener(this);
				signOutButton.setOnClickListener(this);
				disconnectButton.setOnClickListener(this);

		champsText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_champs);
		div1Text = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_div1);
		div2Text = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_div2);
		div3Text = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_div3);
		div4Text = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_div4);
		div5Text = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_div5);
		cupsText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_cups);
		promotedText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.n_promoted);
		scoreText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.score);
		winsText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.curriculum_nwins);
		drawsText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.curriculum_ndraws);
		lossesText = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.curriculum_nlosses);

		// getAllInfo replaces the empty list created with the field.
		ClubDatabase db5 = new ClubDatabase(this);
		teams =  db5.getAllInfo();

		db5.close();

		ClubDatabase db4 = new ClubDatabase(this);
		// Inserting at index i keeps teamIds parallel to teams: one id per club, in the same
		// order.
		for (int i=0; i < teams.size(); i++) {
			teamIds.add(i, db4.getPlayerId(teams.get(i).getClubId()));
		}
		db4.close();
		loadTeamStats();

		// Extra points kept in the options database, added unchanged to the score.
		OptionsDbHelper optionsDb = new OptionsDbHelper(this);
		// Weights: win 2, draw 1, championship 30, division titles 15, 12, 10, 8 and 6, cup 22,
		// promotion 5. For example 10 wins, 4 draws, 1 division-one title (also 1 championship), 2
		// promotions and a bonus of 0 give 20 + 4 + 30 + 15 + 10 = 79.
		int bonus = optionsDb.getPoints();
		optionsDb.close();

		// weighted sum of the career results plus the stored bonus points
		score = wins * 2 + draws + championships * 30 + div1Titles * 15 + div2Titles *12 + div3Titles * 10 + div4Titles * 8 + div5Titles * 6
				+ cups * 22 + this.promotions * 5 + bonus;

		updateScoreDisplay();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Silent sign-in runs on each resume as well as each start, so the sign-in UI is checked
		// again whenever the screen comes back to the front.
		signInSilently2();
	}

	@Override
	protected void onStart() {
		super.onStart();
		signInSilently2();
	}


}
