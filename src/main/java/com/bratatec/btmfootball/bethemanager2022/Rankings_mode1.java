/*
 * Shows four club values for the current game and their sum as a score, and lets the player submit
 * that sum to a Google Play Games leaderboard. onCreate tints the four icons, reads the player's
 * id from one database and the four values for that id from another, stores their sum in
 * totalScore and displays everything as whole numbers. Sign-in moves through task callbacks:
 * silent sign-in on each resume, or interactive sign-in, leads to connectAccount, and a successful
 * current-player lookup enables the leaderboard button. Failures and sign-out pass through
 * onDisconnected4, which clears the clients and disables that button.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.NumberFormat;

public class Rankings_mode1 extends AppCompatActivity implements View.OnClickListener {

	


	protected Button leaderboardButton;
	protected Button signInButton;
	protected Button signOutButton;
	protected Button  disconnectButton;
	
	/**
	 * A long, because budget and squad are read as long; set once in onCreate and submitted by
	 * submitScoreAndShow.
	 */
	private long totalScore = 0;
 


	/**
	 * signInClient is built in onCreate; the leaderboard and players clients exist only between
	 * connectAccount and onDisconnected4.
	 */
	private GoogleSignInClient signInClient;
	private LeaderboardsClient leaderboardsClient;
	private PlayersClient playersClient;


	final private String leaderboardId = "YOUR_MODE1_LEADERBOARD_ID";
 

	/**
	 * The status code is read only from an ApiException and stays 0 for any other exception; the
	 * string resource combines message, code and exception.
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
	 * Checks the cached account only, so showLeaderboard also needs leaderboardsClient to be set.
	 */
	private boolean isSignedIn() {
		return GoogleSignIn.getLastSignedInAccount(this) != null;
	}

	/**
	 * Submits totalScore before opening the leaderboard; request code 5001 has no case in
	 * onActivityResult, so nothing happens when that screen closes.
	 */
	private void submitScoreAndShow(Intent intent) {

		leaderboardsClient.submitScore(leaderboardId, totalScore);
		startActivityForResult(intent, 5001);

	}

	private void onLeaderboardError(Exception e) {
		showExceptionDialog(e, "leaderboards_exception");
	}

	/**
	 * Closing the sign-in prompt also resets the layout to signed out.
	 */
	private void onDialogCancel(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
		updateSignInUi(false);
	}

	 

	/**
	 * A successful silent sign-in hands its account to connectAccount; a failure clears the
	 * clients and shows the sign-in button.
	 */
	private void onSilentSignInResult(Task<com.google.android.gms.auth.api.signin.GoogleSignInAccount> task) {
		if (task.isSuccessful()) {
			Log.d("SIGNISILENT SUCESS", "signInSilently(): success");
			connectAccount(task.getResult());
		} else {
			Log.d("SIGNISILENT FAILURE", "signInSilently(): failure", task.getException());
			onDisconnected4();
			 

		}

	}
	 

	/**
	 * The sign-out outcome is only logged; the screen goes to the signed-out state in both cases.
	 */
	private void onSignOutResult(Task<Void> task) {
		boolean success = task.isSuccessful();
		Log.d("signOut() success?", "signOut(): " + (success ? "success" : "failed"));

		onDisconnected4();
		 

	}

	/**
	 * Without a cached account or leaderboard client a sign-in prompt that can only be closed by
	 * its button appears; otherwise the leaderboard intent is requested, with success submitting
	 * the score and failure showing an error dialog.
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
	 * A successful player lookup enables the signed-in UI; a failed one only shows the players
	 * error dialog and leaves the UI as it was.
	 */
	private void connectAccount(GoogleSignInAccount signedInAccount) {
		leaderboardsClient = Games.getLeaderboardsClient(this, signedInAccount);
		playersClient = Games.getPlayersClient(this, signedInAccount);
		playersClient.getCurrentPlayer().addOnCompleteListener(
				new OnCompleteListener<Player>() {

					@Override
					public void onComplete(@NonNull Task<Player> task) {
						if (task.isSuccessful()) {
							updateSignInUi(true);
						} else {
							Exception e  = task.getException();
							showExceptionDialog(e, getString(com.bratatec.btmfootball.bethemanager2022.R.string.players_exception));
						}
					}
			
				});
	}

	/**
	 * Clearing leaderboardsClient makes showLeaderboard prompt for sign-in until connectAccount
	 * runs again.
	 */
	private void onDisconnected4() {
		Log.d("onDisconnected()", "onDisconnected()");

		 

		leaderboardsClient = null;
		playersClient = null;
		updateSignInUi(false);
	}

	 

	/**
	 * The listener is tied to this activity, so it is dropped if the activity stops before the
	 * task ends.
	 */
	private void signInSilently3() {

		Log.d("SIGNISILENT", "signInSilently()");

		signInClient
				.silentSignIn()
				.addOnCompleteListener(this, (task) ->
						onSilentSignInResult(task));
	}

	/**
	 * With no cached account the sign-out request is skipped and only the layout is reset.
	 */
	private void signOut4() {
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
	 * Result comes back to onActivityResult under request code 9001.
	 */
	private void startSignInIntent() {
		startActivityForResult(signInClient.getSignInIntent(), 9001);
	}

	/**
	 * Switches between the sign-in button and the sign-out and disconnect group, and enables or
	 * disables the leaderboard button with a matching background.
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
		signOut4();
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
						// The popup view is set only when an account was returned.
						Games.getGamesClient(this, signedInAccount).setViewForPopups(findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.gps_popup));
					}
					connectAccount(signedInAccount);
				} catch (ApiException apiException) {
					String message = apiException.getMessage();

					if (message == null || message.isEmpty()) {
						message = getString(com.bratatec.btmfootball.bethemanager2022.R.string.signin_other_error);
					}

					onDisconnected4();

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
		
		
		setContentView(com.bratatec.btmfootball.bethemanager2022.R.layout.activity_rankings_mode1);

		// Zero fraction digits both ways, so values print as whole numbers with locale grouping,
		// for example 1500000 as 1,500,000 in an English locale.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0); // No cents
		formatter.setMinimumFractionDigits(0);

		signInClient = GoogleSignIn.getClient(
				this,
						new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
								.build());

		signInButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_in_button);
		signOutButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.sign_out_button);
		disconnectButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.disconnect_button);
		leaderboardButton = (Button) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.bt_leaderboard);
		leaderboardButton.setOnClickListener(this);
				signInButton.setOnClickListener(this);
				signOutButton.setOnClickListener(this);
				disconnectButton.setOnClickListener(this);

		TextView value1 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_infra_value);
		TextView value2 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_cash_value);
		TextView value3 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_training_value);
		TextView value4 = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_squad_value);
		TextView score = (TextView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.score);
		ImageView infraImg = (ImageView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_infra_image);
		ImageView squadImg = (ImageView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_squad_image);
		ImageView cashImg = (ImageView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_cash_image);
		ImageView trainingImg = (ImageView) findViewById(com.bratatec.btmfootball.bethemanager2022.R.id.rank_training_image);

		// mutate gives this drawable its own state, so the MULTIPLY tint does not change other
		// uses of the same resource; the ImageView then applies the same color as its own filter
		// as well.
		Drawable drawable = getResources().getDrawable(com.bratatec.btmfootball.bethemanager2022.R.drawable.infrastructures_icon);
		drawable = drawable.mutate();
		drawable.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark), PorterDuff.Mode.MULTIPLY);

		infraImg.setImageDrawable(drawable);
		infraImg.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
		infraImg.setAdjustViewBounds(true);

		// The squad, cash and training icons get the same tint steps.
		Drawable drawable2 = getResources().getDrawable(com.bratatec.btmfootball.bethemanager2022.R.drawable.squad_icon75);
		drawable2 = drawable2.mutate();
		drawable2.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark), PorterDuff.Mode.MULTIPLY);

		squadImg.setImageDrawable(drawable2);
		squadImg.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
		squadImg.setAdjustViewBounds(true);

		Drawable drawable3 = getResources().getDrawable(com.bratatec.btmfootball.bethemanager2022.R.drawable.coin_75);
		drawable3 = drawable3.mutate();
		drawable3.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark), PorterDuff.Mode.MULTIPLY);

		cashImg.setImageDrawable(drawable3);
		cashImg.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
		cashImg.setAdjustViewBounds(true);

		Drawable drawable4 = getResources().getDrawable(com.bratatec.btmfootball.bethemanager2022.R.drawable.training_icon75);
		drawable4 = drawable4.mutate();
		drawable4.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark), PorterDuff.Mode.MULTIPLY);

		trainingImg.setImageDrawable(drawable4);
		trainingImg.setColorFilter(ContextCompat.getColor(this, com.bratatec.btmfootball.bethemanager2022.R.color.primary_dark));
		trainingImg.setAdjustViewBounds(true);


		// This id selects the rows for all four GameDatabase lookups.
		GameInfoDb db4 =  new GameInfoDb(this);
		int id = db4.getPlayerId();
		db4.close();

		int infra =0;
		long budget = 0;
		int training =0;
		long squad =0;

		// Infrastructure and training come back as int, cash and squad as long, so the sum below
		// is done in long arithmetic. For example infra 40, budget 2,000,000, training 35 and
		// squad 3,500,000 give a totalScore of 5,500,075.
		GameDatabase db2 = new GameDatabase(this);
		   infra = db2.getInfraValue(id);
		   budget = db2.getCash(id);
		   training = db2.getTrainingValue(id);
		   squad = db2.getSquadValue(id);

		   // the leaderboard score is the sum of the four club values
		   totalScore = infra + budget + training + squad;

		   
		   value1.setText(formatter.format(infra));
		   value2.setText(formatter.format(budget));
		   value3.setText(formatter.format(training));
		   value4.setText(formatter.format(squad));
		   score.setText(formatter.format(totalScore));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming is the only point where this screen tries to sign in without the user asking.
		signInSilently3();
	}
 


}
