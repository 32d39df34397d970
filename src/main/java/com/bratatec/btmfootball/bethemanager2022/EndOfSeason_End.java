/*
 * Runs the final end-of-season screen. onCreate reads the club id, season number and savegame id,
 * then shows two titles naming the coming season and the club. The continue button launches a
 * background task that copies summary, squad, league-result, fixture and offer data into stores
 * keyed by the savegame id held in the season field, and then leaves the screen. The rate button
 * opens the app's store page, through the store app when it resolves and through a web page
 * otherwise.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class EndOfSeason_End extends AppCompatActivity implements View.OnClickListener {
    protected TextView titleView1;
    protected TextView titleView2;
    private LinearLayout progressLayout;
    protected Button continueButton;
    protected Button rateButton;
    /**
     * Holds the savegame id read in onCreate, which every save method receives as the key for its
     * copy.
     */
    private int season;

    public static void openStoreListing(Context context) {
        String packageName = context.getPackageName();
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

        PackageManager packageManager = context.getPackageManager();
        boolean marketFound = false;
        // Lists every activity that can open the market URI, so that the store app can be picked
        // out by its package name.
        List<ResolveInfo> otherApps = packageManager.queryIntentActivities(storeIntent, 0);

        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activityInfo = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName,
                        activityInfo.name);

                // NEW_TASK allows starting from a context that is not an activity. Setting the
                // component sends the intent straight to the store app instead of to any other
                // handler.
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                storeIntent.setComponent(componentName);
                context.startActivity(storeIntent);

                marketFound = true;
                break;
            }
        }

        // This is reached when no resolved activity belongs to the store package, including when
        // the list is empty. The https URL then opens in whatever handles web links.
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(webIntent);
        }
    }

    /**
     * Holds the activity only weakly, so a running save does not keep a closed screen alive. Each
     * step re-reads the reference and skips its work if the activity is gone or finishing.
     */
    private static class SaveSeasonTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<EndOfSeason_End> activityRef;

        SaveSeasonTask(EndOfSeason_End activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            EndOfSeason_End activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs on a worker thread, so only database work happens here. The five saves run
            // in this order, all with the same season key.
            EndOfSeason_End activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.saveSeasonSummary(activity.season);
                activity.saveSquadData(activity.season);
                activity.saveLeagueData(activity.season);
                activity.saveMatchData(activity.season);
                activity.saveRankingData(activity.season);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Back on the main thread, this hides the progress bar and leaves the screen through
            // onBackPressed.
            EndOfSeason_End activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.progressLayout.setVisibility(View.GONE);
                activity.onBackPressed();
            }
        }
    }

    private void saveSeasonSummary(int season) {
        // GameInfoDb is closed before ClubDatabase opens. The value from getGameMode is passed in
        // the gameSeason slot, next to the two fixed 1 arguments.
        GameInfoDb clubLinkDatabase = new GameInfoDb(this);
        int clubId = clubLinkDatabase.getPlayerId();
        int gameSeason = clubLinkDatabase.getGameMode();
        int appSeason = clubLinkDatabase.getSeason();
        String coachName = clubLinkDatabase.getTeamName();
        clubLinkDatabase.close();

        ClubDatabase clubDatabase = new ClubDatabase(this);
        clubDatabase.updateInfo(clubId, 1, appSeason, season, gameSeason, 1, coachName);
        clubDatabase.close();
    }

    private void saveSquadData(int season) {
        GameDatabase gameDatabase = new GameDatabase(this);
        SaveDatabaseHelper playerDatabase = new SaveDatabaseHelper(this);
        ArrayList<FootballPlayer> squad = gameDatabase.getAllSquadPlayers();

        // clearPlayers for this season is called before savePlayers writes the squad under the
        // same key.
        playerDatabase.clearPlayers(season);
        playerDatabase.savePlayers(squad, season);
        playerDatabase.saveFinances(gameDatabase.getFinances(), season);
        playerDatabase.replaceManagers(gameDatabase.getManagers(), season);
        // Top scorers, top assists and best ratings are stored through the same call, one list
        // after another.
        playerDatabase.insertPlayerRecords(gameDatabase.getTopScorers(), season);
        playerDatabase.insertPlayerRecords(gameDatabase.getTopAssists(), season);
        playerDatabase.insertPlayerRecords(gameDatabase.getBestRatings(), season);
        playerDatabase.replaceTeams(gameDatabase.getCupClubs(), season);

        playerDatabase.close();
    }

    private void saveMatchData(int season) {
        FixtureStore cupResultDatabase2 = new FixtureStore(this);
        CupResultDatabase cupResultDatabase = new CupResultDatabase(this);

        // Every result from FixtureStore is copied into CupResultDatabase under the season key,
        // and both helpers are closed afterwards.
        cupResultDatabase.saveFixtures(cupResultDatabase2.getAllResults(), season);

        cupResultDatabase2.close();
        cupResultDatabase.close();
    }

    private void saveLeagueData(int season) {
        ResultDbHelper resultDbHelper = new ResultDbHelper(this);
        ResultDatabaseHelper resultDatabaseHelper = new ResultDatabaseHelper(this);

        // League results move from ResultDbHelper to ResultDatabaseHelper in the same way.
        resultDatabaseHelper.saveResults(resultDbHelper.getAllResults(), season);

        resultDbHelper.close();
        resultDatabaseHelper.close();
    }

    private void saveRankingData(int season) {
        TransferDatabase transferCentreDbHelper2 = new TransferDatabase(this);
        TransferCentreDbHelper transferCentreDbHelper = new TransferCentreDbHelper(this);

        // Offers move from TransferDatabase to TransferCentreDbHelper in the same way.
        transferCentreDbHelper.saveOffers(transferCentreDbHelper2.getAllOffers(), season);

        transferCentreDbHelper.close();
        transferCentreDbHelper2.close();
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity, and the two checks are independent of each other.
        if (view == continueButton) {
            // The button is disabled while the save runs, so a second tap does not start another
            // task.
            continueButton.setEnabled(false);
            new SaveSeasonTask(this).execute();
        }
        if (view == rateButton) {
            openStoreListing(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_end_of_season__end);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
        titleView1 = (TextView) findViewById(R.id.eos_end_title_1);
        titleView2=(TextView) findViewById(R.id.eos_end_title_2);
        continueButton = (Button) findViewById(R.id.bt_continue);
        continueButton.setOnClickListener(this);
        rateButton = (Button) findViewById(R.id.bt_rate);
        rateButton.setOnClickListener(this);

        GameInfoDb clubLinkDatabase = new GameInfoDb(this);
        int clubId = clubLinkDatabase.getPlayerId();
        int appSeason = clubLinkDatabase.getSeason();
        // season takes the savegame id here, before any tap on continue can start the save task.
        season = clubLinkDatabase.getSavegameId();
        clubLinkDatabase.close();

        GameDatabase clubDBHelper = new GameDatabase(this);
        String clubName = clubDBHelper.getTeamName(clubId);
        clubDBHelper.close();

        // Both strings are format resources, filled with the season number and the club name.
        String text1 = getResources().getString(R.string.endSeason_end_willstart, appSeason);
        String text2 = getResources().getString(R.string.endSeason_end_goodluck, clubName);

        titleView1.setText(text1);
        titleView2.setText(text2);

        // The progress bar stays hidden until the save task's onPreExecute shows it.
        progressLayout.setVisibility(View.GONE);
    }
}
