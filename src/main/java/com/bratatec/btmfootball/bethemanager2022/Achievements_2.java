/*
 * Shows a player's achievement screen for this game. onCreate reads the coin balance and sums
 * match, win, trophy, division and cup counts across each saved game that ClubDatabase.getAllInfo
 * returns, then displays those totals. The interactive Google Play Games sign-in result goes
 * through onActivityResult2 and onConnected2, which create the Games clients and load the player's
 * achievements. onAchievementsLoaded marks achievements already unlocked on the server in the
 * *Unlocked flags and images, then calls unlockAchievements. That method compares the summed
 * counters with thresholds, unlocks newly reached achievements, awards coins and saves both
 * locally. The counters, flags and coin total are activity fields shared by these steps, so the
 * stats must be summed before achievements arrive.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The activity is its own click listener for the sign-in, sign-out and show-achievements buttons.
 * onClick tells them apart by comparing the clicked view with the stored button references.
 */
public class Achievements_2 extends AppCompatActivity implements View.OnClickListener {
    protected TextView numDivisionOneText;
    protected TextView numCupText;
    protected TextView numTrophiesText;
    protected TextView numWinsText;
    protected TextView numMatchesText;
    protected TextView numCoinsText;
    protected ImageView div1_1Image;
    protected ImageView div1_2Image;
    protected ImageView div1_3Image;
    protected ImageView cup1Image;
    protected ImageView cup5Image;
    protected ImageView vic10Image;
    protected ImageView vic50Image;
    protected ImageView vic150Image;
    protected ImageView vic250Image;
    protected ImageView vic350Image;
    protected ImageView matches30Image;
    protected ImageView matches100Image;
    protected ImageView matches250Image;
    protected ImageView matches350Image;
    protected ImageView matches500Image;
    protected Button showAchievementsButton;
    /**
     * Saved games as returned by ClubDatabase.getAllInfo in onCreate. Index i here pairs with
     * index i in savedGameIds.
     */
    private ArrayList<TransferRecord> saveGames = new ArrayList<>();
    /**
     * Player id for each saved game. onCreate fills it in the same order as saveGames, so
     * loadSavedGameStats can read both lists with one index.
     */
    private ArrayList<Integer> savedGameIds = new ArrayList<>();
    /**
     * The first five are totals summed over all saved games by loadSavedGameStats. coins is the
     * balance read from CoinsDatabaseHelper; unlockAchievements raises it by each reward and
     * writes it back at once.
     */
    private int matchesPlayed = 0, matchesWon = 0, trophies =0, divisionOneWins=0, cupWins = 0, coins=0;
    /**
     * One flag per achievement. It is 1 when onAchievementsLoaded found that achievement unlocked
     * on Play Games, otherwise 0, and unlockAchievements only acts on thresholds whose flag is 0.
     * All flags start at 0, so they only carry meaning once achievements have been loaded.
     */
    private int  divOneUnlocked = 0, divFiveUnlocked=0, divTenUnlocked=0, cupOneUnlocked=0, cupFiveUnlocked=0, victoryTenUnlocked=0,
            victoryFiftyUnlocked=0, victory150Unlocked=0, victory250Unlocked=0, victory350Unlocked=0, matches30Unlocked =0 ,matches100Unlocked =0,
            matches250Unlocked =0,matches350Unlocked =0,matches500Unlocked =0;
    /**
     * Null until onConnected2 runs or onClick creates it lazily. unlockAchievements calls it
     * without a null check, but it is only reached from onAchievementsLoaded, after the client
     * exists.
     */
    private AchievementsClient achievementsClient;
    private GoogleSignInClient signInClient;
    private PlayersClient playersClient;
    protected Button signInButton;
    protected Button signOutButton;


    /**
     * Request codes passed to startActivityForResult. onActivityResult2 acts only on RC_SIGN_IN;
     * the result of the achievements screen is not handled.
     */
    private static final int RC_SIGN_IN = 9001;;
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final String TAG = "TanC";
    /**
     * Coin sound state. soundLoaded turns true from the load-complete listener set in onCreate,
     * and playCoinSound stays silent until then. soundVolume is the music stream volume as a
     * fraction of its maximum; for example, 7 of 15 gives about 0.47, because onCreate casts to
     * float before dividing.
     */
    private SoundPool soundPool;
    private int coinSoundId;
    private float soundVolume;
    private boolean soundLoaded;
    /**
     * Shows a long toast of a plus sign, the reward, the Coins string resource and "added". The
     * formatter uses the device locale with no fraction digits, so 1000 gets the locale's grouping
     * separator.
     */
    private void showCoinsAddedToast(int reward) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        Toast.makeText(this,"+"+ numberFormat.format(reward)+ " " + getResources().getString(R.string.Coins) + " added " , Toast.LENGTH_LONG).show();

    }

    /**
     * Grants each achievement whose counter has reached its threshold and whose flag is still 0.
     * Every branch does the same steps: unlock on Play Games, show the unlocked image, add the
     * reward to coins, save the new total with CoinsDatabaseHelper, refresh the coin text, record
     * the unlock in a local helper and play the coin sound. The branches are independent ifs, so
     * one call can fire several of them; with matchesWon 60 and both victory flags 0, the 10 and
     * 50 win branches both run and coins rises by 150 + 250 = 400.
     */
    private void unlockAchievements(){
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        // show toast message about new coins earned
        if(divisionOneWins >=1 && divOneUnlocked ==0) {

            achievementsClient.unlock(getString(R.string.achievement_win_division_1_title__1_time));
            showCoinsAddedToast(150);
            AchievementsDatabaseHelper club = new AchievementsDatabaseHelper(this);
            club.unlockDiv1One();
            club.close();
            playCoinSound();
            // coins is raised before saving, so updateCoins receives the full running balance, not
            // the 150 reward on its own.
            coins = coins + 150;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            //unlock div1_1.png png
            div1_1Image.setImageResource(R.drawable.achiev_div1_1v_unlocked);
        }
        // Five division wins pay 1000 coins, recorded with unlockDiv1Five.
        if(divisionOneWins >=5 && divFiveUnlocked==0)
        {
            achievementsClient.unlock(getString(R.string.achievement_win_division_1_title__5_times));

            showCoinsAddedToast(1000);
            //unlock div1_5.png png
            div1_2Image.setImageResource(R.drawable.achiev_div1_5v_unlocked);
            coins = coins + 1000;
            AchievementsDatabaseHelper club = new AchievementsDatabaseHelper(this);
            club.unlockDiv1Five();
            club.close();
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            playCoinSound();

        }
        // Ten division wins pay 2000 coins, recorded with unlockDiv1Ten.
        if(divisionOneWins >=10 && divTenUnlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_win_division_1_title__10_times));

            showCoinsAddedToast  (2000);
            //unlock div1_10.png
            div1_3Image.setImageResource(R.drawable.achiev_div1_10v_unlocked);
            coins = coins + 2000;
            AchievementsDatabaseHelper club = new AchievementsDatabaseHelper(this);
            club.unlockDiv1Ten();
            club.close();
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            playCoinSound();
        }
        // First cup win pays 150 coins, recorded with AchievementsGivewayHelper.unlockCup1.
        if (cupWins >=1 && cupOneUnlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_win_cup__1_time));

            //unlock cup1.png
            cup1Image.setImageResource(R.drawable.achiev_cup_1v_unlocked);
            coins = coins + 150;
            showCoinsAddedToast(150);
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            playCoinSound();
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockCup1();
            cadb.close();

        }
        // Five cup wins pay 1000 coins, recorded with unlockCup5.
        if (cupWins >=5 && cupFiveUnlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_win_cup__5_times));

            //unlock cup5.png
            cup5Image.setImageResource(R.drawable.achiev_cup_5v_unlocked);
            coins = coins + 1000;
            showCoinsAddedToast(1000);
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockCup5();
            cadb.close();
            playCoinSound();


        }
        // Win thresholds of 10, 50, 150, 250 and 350 pay 150, 250, 1000, 1500 and 2500 coins. Each
        // is checked against the matchesWon total summed from all saves.
        if (matchesWon >=10 && victoryTenUnlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_victory__10_times));

            //unlock vic10.png
            vic10Image.setImageResource(R.drawable.achiev_victory_10v_unlocked);
            coins = coins + 150;
            showCoinsAddedToast(150);
            //increase coins by 150 and update cdb
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockVictories10();
            cadb.close();
            playCoinSound();

        }

        // Because each threshold has its own flag, a player already past 10 wins on the server
        // only gets this 250-coin branch when 50 is first reached.
        if (matchesWon >=50 && victoryFiftyUnlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_victory__50_times));

            //unlock vic50.png
            vic50Image.setImageResource(R.drawable.achiev_victory_50v_unlocked);
            showCoinsAddedToast(250);
            coins = coins + 250;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockVictories50();
            cadb.close();
            playCoinSound();
        }
        if (matchesWon >=150 && victory150Unlocked ==0) {
            achievementsClient.unlock(getString(R.string.achievement_match_victory__150_times));

            //unlock vic150.png
            vic150Image.setImageResource(R.drawable.achiev_victory_150v_unlocked);
            showCoinsAddedToast(1000);
            coins = coins + 1000;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockVictories150();
            cadb.close();
            playCoinSound();


        }
        if (matchesWon >=250 && victory250Unlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_victory__250_times));

            //unlock vic250.png
            vic250Image.setImageResource(R.drawable.achiev_victory_250v_unlocked);
            showCoinsAddedToast(1500);
            coins = coins + 1500;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockVictories250();
            cadb.close();
            playCoinSound();
        }
        if (matchesWon >=350 && victory350Unlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_victory__350_times));

            //unlock vic350.png
            vic350Image.setImageResource(R.drawable.achiev_victory_350v_unlocked);
            showCoinsAddedToast(2500);
            coins = coins + 2500;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockVictories500();
            cadb.close();
            playCoinSound();

        }
        // Matches-played thresholds of 30, 100, 250, 350 and 500 pay 50, 200, 500, 1500 and 3500
        // coins. For example, matchesPlayed 120 with all flags 0 fires the 30 and 100 branches,
        // adding 250 coins.
        if(matchesPlayed>=30 && matches30Unlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_played__30_times));

            matches30Image.setImageResource(R.drawable.achiev_matches_30_unlocked);
            showCoinsAddedToast(50);
            coins = coins + 50;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockMatches30();
            cadb.close();
            playCoinSound();

        }
        if(matchesPlayed>=100 && matches100Unlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_played__100_times));

            matches100Image.setImageResource(R.drawable.achiev_matches_100_unlocked);
            showCoinsAddedToast(200);
            coins = coins + 200;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockMatches100();
            cadb.close();
            playCoinSound();

        }
        if(matchesPlayed>=250 && matches250Unlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_played__250_times));

            matches250Image.setImageResource(R.drawable.achiev_matches_250_unlocked);
            showCoinsAddedToast(500);
            coins = coins + 500;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockMatches250();
            cadb.close();
            playCoinSound();

        }
        if(matchesPlayed>=350 && matches350Unlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_played__350_times));

            matches350Image.setImageResource(R.drawable.achiev_matches_350_unlocked);
            showCoinsAddedToast(1500);
            coins = coins + 1500;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockMatches500();
            cadb.close();
            playCoinSound();

        }
        // Last branch. After it, coins and the coin text already reflect every reward granted in
        // this pass.
        if(matchesPlayed>=500 && matches500Unlocked ==0){
            achievementsClient.unlock(getString(R.string.achievement_match_played__500_times));

            matches500Image.setImageResource(R.drawable.achiev_matches_500_unlocked);
            showCoinsAddedToast(3500);
            coins = coins + 3500;
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            cdb.updateCoins(coins);
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));
            AchievementsGivewayHelper cadb = new AchievementsGivewayHelper(this);
            cadb.unlockMatches1000();
            cadb.close();
            playCoinSound();

        }


    }
        /**
         * Adds each saved game's manager record into the activity counters. Wins come from
         * getPasses and matches from getDraws + getPasses + getLosses. Trophies come from getGoals
         * + getAssists + getYellowCards + getRedCards + getInjuries, division wins from getGoals
         * and cup wins from getPoints. For two saves with passes 3 and 4, draws 1 and 1 and losses
         * 2 and 2, matchesWon becomes 7 and matchesPlayed (1+3+2)+(1+4+2) = 13.
         */
        private void loadSavedGameStats(){// here consider all the seasons together from diff games
        SaveDatabaseHelper clubPlayer = new SaveDatabaseHelper(this);
        for (int i = 0; i < saveGames.size(); i++) {
            // Crashlytics custom keys are overwritten on every pass. A crash report therefore
            // carries the club id, save id and list size for the save being read when it failed.
            FirebaseCrashlytics.getInstance().setCustomKey("saveGames.get(i).getId_savegame()", saveGames.get(i).getClubId());
            FirebaseCrashlytics.getInstance().setCustomKey("idSaves.get(i)", savedGameIds.get(i).intValue());
            FirebaseCrashlytics.getInstance().setCustomKey("saveGames.size()", saveGames.size());

            // getManager takes the save's club id and the player id at the same index in
            // savedGameIds, so both lists must match in length and order. The counters are only
            // added to, never reset here, so this runs once per activity instance, from onCreate.
            ManagerInfo Tot_squad = clubPlayer.getManager(saveGames.get(i).getClubId(),savedGameIds.get(i).intValue());
            matchesWon = matchesWon + Tot_squad.getPasses();
            matchesPlayed = matchesPlayed + Tot_squad.getDraws()+ Tot_squad.getPasses()+Tot_squad.getLosses();
            trophies = trophies + Tot_squad.getGoals()+Tot_squad.getAssists()+Tot_squad.getYellowCards()+Tot_squad.getRedCards()+Tot_squad.getInjuries();
            divisionOneWins+=Tot_squad.getGoals();
            cupWins+=Tot_squad.getPoints();
        }
        // One helper serves the whole loop and is closed only after every save has been read.
        clubPlayer.close();
    }

    /**
     * Builds the error text from the status_exception_error format with the caller's message, the
     * status code and the exception. The status code stays 0 unless the exception is an
     * ApiException. The dialog's single OK button only dismisses it.
     */
    private void showSignInError(Exception e,String message) {
        int statusCode = 0;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            statusCode = apiException.getStatusCode();
        }
        String errorString = getString(R.string.status_exception_error, message, statusCode, e);

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(errorString)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Checks if we are signed in to Google Play Games already, and returns the result.
     *
     */
    private boolean isSignedIn() {
        // Looks only at the last account cached by GoogleSignIn, without a network call.
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    /**
     * Walks the loaded achievement buffer and checks each achievement id against fifteen string
     * resources. On a match it sets the flag to 1 and shows the unlocked image when the state is 0
     * (Achievement.STATE_UNLOCKED), and sets the flag to 0 otherwise. Ids not in the list are
     * ignored.
     */
    private void onAchievementsLoaded(AnnotatedData<AchievementBuffer> achievementBuffer) {
        // load(true) delivers AnnotatedData, and get() yields the AchievementBuffer that is
        // iterated below.
        AchievementBuffer buffer = achievementBuffer.get();

        Iterator<Achievement> iterator = buffer.iterator();
        Achievement achievement;

        // Unlocked achievements.
        while (iterator.hasNext()) {
            achievement = iterator.next();

            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_win_division_1_title__1_time))) {
                // State 0 is the unlocked state. Hidden and revealed achievements both fall to the
                // else branch and leave the flag at 0, so unlockAchievements may still grant them.
                if (achievement.getState() == 0) {
                    div1_1Image.setImageResource(R.drawable.achiev_div1_1v_unlocked);
                    divOneUnlocked=1;
                }else {
                    divOneUnlocked=0;
                }

            }

            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_win_division_1_title__5_times))) {
                if (achievement.getState() == 0) {
                    div1_2Image.setImageResource(R.drawable.achiev_div1_5_unblocked);
                    divFiveUnlocked = 1;
                }else {
                    divFiveUnlocked=0;
                }

            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_win_division_1_title__10_times))) {
                if (achievement.getState() == 0) {
                    div1_3Image.setImageResource(R.drawable.achiev_div1_10_unbloked);
                    divTenUnlocked=1;
                }else {
                    divTenUnlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_win_cup__1_time))) {
                if (achievement.getState() == 0) {
                    cup1Image.setImageResource(R.drawable.achiev_cup_1v_unlocked);
                    cupOneUnlocked=1;
                }else {
                    cupOneUnlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_win_cup__5_times))) {
                if (achievement.getState() == 0) {
                    cup5Image.setImageResource(R.drawable.achiev_cup_5v_unlocked);
                    cupFiveUnlocked=1;
                }else {
                    cupFiveUnlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_victory__10_times))) {
                if (achievement.getState() == 0) {
                    vic10Image.setImageResource(R.drawable.achiev_victory_10v_unlocked);
                    victoryTenUnlocked=1;
                }else {
                    victoryTenUnlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_victory__50_times))) {
                if (achievement.getState() == 0) {
                    vic50Image.setImageResource(R.drawable.achiev_victory_50v_unlocked);
                    victoryFiftyUnlocked=1;
                }else {
                    victoryFiftyUnlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_victory__150_times))) {
                if (achievement.getState() == 0) {
                    vic150Image.setImageResource(R.drawable.achiev_victory_150v_unlocked);
                    victory150Unlocked=1;
                }else {
                    victory150Unlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_victory__250_times))) {
                if (achievement.getState() == 0) {
                    vic250Image.setImageResource(R.drawable.achiev_victory_250v_unlocked);
                    victory250Unlocked =1;
                }else {
                    victory250Unlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_victory__350_times))) {
                if (achievement.getState() == 0) {
                    vic350Image.setImageResource(R.drawable.achiev_victory_350v_unlocked);
                    victory350Unlocked=1;
                }else {
                    victory350Unlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_played__30_times))) {
                if (achievement.getState() == 0) {
                    matches30Image.setImageResource(R.drawable.achiev_matches_30_unlocked);
                    matches30Unlocked =1;
                }else {
                    matches30Unlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_played__100_times))) {
                if (achievement.getState() == 0) {
                    matches100Image.setImageResource(R.drawable.achiev_matches_100_unlocked);
                    matches100Unlocked =1;
                }else {
                    matches100Unlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_played__250_times))) {
                if (achievement.getState() == 0) {
                    matches250Image.setImageResource(R.drawable.achiev_matches_250_unlocked);
                    matches250Unlocked =1;
                }else {
                    matches250Unlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_played__350_times))) {
                if (achievement.getState() == 0) {
                    matches350Image.setImageResource(R.drawable.achiev_matches_350_unlocked);
                    matches350Unlocked =1;
                }else {
                    matches350Unlocked=0;
                }
            }
            if (achievement.getAchievementId().equals(getApplicationContext().getResources().getString(R.string.achievement_match_played__500_times))) {
                if (achievement.getState() == 0) {
                    matches500Image.setImageResource(R.drawable.achiev_matches_500_unlocked);
                    matches500Unlocked =1;
                }else {
                    matches500Unlocked=0;
                }
            }

        }
        // Runs once per successful load, after every flag has been settled from the server data.
        // Achievements already unlocked on the server are therefore not rewarded again.
        unlockAchievements();

    }
    /**
     * Shows the sign-out button once the current player is loaded, or reports the error.
     */
    private void onPlayerLoaded(Task task) {
        // A successful player lookup switches to the sign-out button. A failure shows the
        // players_exception message with the error details.
        if(task.isSuccessful()){
            updateSignInButtons( true );
        }
        else {
            showSignInError(task.getException(), getString(R.string.players_exception));
        }
    }
    /**
     * Start the sign in intent to launch UI flows necessary to sign in with their Google account. This will
     * start the sign in UI flow as necessary.
     */
    private void startSignInIntent() {

        // The result comes back through onActivityResult, which passes it to onActivityResult2
        // under RC_SIGN_IN.
        startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * Callback invoked if silent sign-in fails.
     */
    private static void onSilentSignInFailure(Exception e) {
        // Only logged. The screen stays as it was and the user can still sign in with the button.
        Log.e(TAG, "Silent sign in failed", e);
    }

    /**
     * Callback invoked when signing out succeeds.
     */
    private static void onSignOutSuccess(Void ignore) {
        Log.d(TAG, "Sign out success");
    }

    /**
     * Opens the Achievements UI for this player.
     */
    private void showAchievementsUi() {
        // The intent is fetched asynchronously. Only on success is the achievements screen
        // launched; a failure has no listener and is not reported.
        achievementsClient
                .getAchievementsIntent()
                .addOnSuccessListener(this::startAchievementsIntent);
    }

    /**
     * Starts the achievements-view intent.
     */
    private void startAchievementsIntent(Intent intent)  {
        startActivityForResult(intent, RC_ACHIEVEMENT_UI);
    }

    /**
     * Load achievements and their statuses for the signed-in user.
     */
    private void loadAchievements() {
        // true asks the service to reload rather than serve cached data. Only the success path is
        // handled, so on failure the flags stay 0 and unlockAchievements is not called.
        achievementsClient
                .load(true)
                .addOnSuccessListener(this::onAchievementsLoaded);
    }

    /**
     * Initialize GoogleApi clients.
     */
    private void onConnected2(GoogleSignInAccount googleSignInAccount) {
        // Creates the achievements and players clients for this account and routes Games popups
        // into the gps_popup view. It then starts the achievement load; the current-player lookup
        // runs alongside and only affects the sign-in buttons.
        Log.d(TAG, "onConnected(): connected to Google APIs");
        achievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
        playersClient = Games.getPlayersClient(this, googleSignInAccount);
        // The popup client here is built from the last signed-in account that GoogleSignIn
        // reports, not from the parameter.
        GamesClient popup = Games.getGamesClient(this, GoogleSignIn.getLastSignedInAccount(this));
        View viewGroup = findViewById(R.id.gps_popup);
        popup.setViewForPopups(viewGroup);
        loadAchievements();

        // Load the current player to update the sign-in buttons
        playersClient.getCurrentPlayer().addOnCompleteListener(this::onPlayerLoaded);
    }

    /**
     * Clears the Games clients and shows the sign-in button.
     */
    private void onDisconnected2() {
        Log.d(TAG, "onDisconnected()");
        // With the clients cleared, onClick must rebuild achievementsClient before the
        // achievements screen can open.
        achievementsClient = null;

        playersClient = null;
        updateSignInButtons( false);
    }

    /**
     * Sets where Games popups are shown.
     */
    private void showSignInPopup2(GoogleSignInAccount account)  {
        // Used after silent sign-in. Popups go to the root content view at the top centre, whereas
        // onConnected2 and the sign-in result use the gps_popup view.
        GamesClient popup = Games.getGamesClient(this, account);
        View v = findViewById(android.R.id.content);
        popup.setViewForPopups(v);
        popup.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private void trySilentSignIn() {
        // Both listeners are bound to this activity, so the Tasks API drops them if the activity
        // stops before the task completes. Silent success only sets up popups and does not call
        // onConnected2, so achievements load only after the interactive sign-in result.
        signInClient.silentSignIn().addOnSuccessListener(this, this::onSilentSignInSuccess).addOnFailureListener(this,
                Achievements_2::onSilentSignInFailure);
    }
    private void signOut2() {
        // With no cached account there is nothing to sign out of, so only the buttons are reset.
        if (!isSignedIn()) {
            Log.w("signOut()", "signOut() called, but was not signed in!");
            updateSignInButtons( false);
            return;
        }

        // On success the Games clients are cleared and the sign-in button is shown. A failure is
        // only logged, and the clients and buttons stay as they were.
        signInClient
                .signOut()
                .addOnSuccessListener(this, it -> { onSignOutSuccess(it); onDisconnected2(); })
                .addOnFailureListener(this, e -> onSignOutFailure(e));
    }
    /**
     * Callback invoked if sign out results in failure.
     */
    private static void onSignOutFailure(Exception e) {
        Log.e(TAG, "Sign out failed", e);
    }
    /**
     * Callback invoked if silent sign-in succeeds.
     */
    private void onSilentSignInSuccess(GoogleSignInAccount googleSignInAccount) {
        // Sign-in state is not changed here: the buttons and achievements clients are untouched.
        Log.d(TAG, "Silent sign in success");
        showSignInPopup2(googleSignInAccount);
    }
    /**
     * Shows either the sign-out button or the sign-in button.
     *
     * @param isSigningIn True to show the sign-out button, false to show the sign-in button.
     */
    private void updateSignInButtons(boolean isSigningIn) {
        // Looks the views up by id on every call instead of using the stored button fields.
        if (isSigningIn) {
            findViewById(R.id.sign_in_button).setVisibility(View.GONE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
        }
    }

    /**
     * Invoked when the user clicks the sign in button.
     */
    public void onSignInClick() {

        startSignInIntent();
    }

    /**
     * Invoked when the user clicks the sign out button.
     */
    public void onSignOutClick() {
        signOut2();
    }

    public void playCoinSound(){
        // Plays with equal left and right volume, priority 1, no loop (0) and normal rate 1.0.
        // Calls made before the sample finishes loading are silently skipped.
        if(soundLoaded)
            soundPool.play(coinSoundId,soundVolume,soundVolume,1,0,1.0f);

    }
    private void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // The super call sits here because the onActivityResult override only forwards to this
        // method.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled, which sends
            // control to the catch branch.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);

                // Popups are routed to gps_popup before onConnected2 runs, and onConnected2 sets
                // the same view again.
                if (account != null) {
                    GamesClient popup = Games.getGamesClient(this, account);
                    View vg = findViewById(R.id.gps_popup);
                    popup.setViewForPopups(vg);

                }
                // Create the Games clients and load the achievements
                onConnected2(account);
            } catch (ApiException apiException) {
                // Falls back to the signin_other_error string when the exception has no message.
                // It then clears the clients and shows the message in a plain dialog.
                String message = apiException.getMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }

                onDisconnected2();

                new AlertDialog.Builder(this)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }

        }
    }


    /**
     * The three checks are separate ifs against the stored buttons, and any other view does
     * nothing. The achievements button needs a cached account, and creates the achievements client
     * from it when the activity was reached without onConnected2, for example after silent
     * sign-in.
     */
    @Override
    public void onClick(View view) {

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        if(view == signInButton){
            onSignInClick();
        }
        if(view == signOutButton){
            onSignOutClick();
        }
        if(view == showAchievementsButton){
            if (isSignedIn()) {
                if (achievementsClient == null) {
                    achievementsClient = Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this));
                }
                showAchievementsUi();
            } else {
                Toast.makeText(this, getResources().getString(R.string.showAchievements_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        // Binds views, prepares the coin sound and reads the coin balance. It then creates the
        // sign-in client and sums stats from the saved games. Sign-in and the achievement load
        // happen later, from onResume and the buttons.
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation does not recreate the activity and sum the stats again.
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_achievements_2);

        //initialize the Audio Manager
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // images
        div1_1Image = (ImageView)findViewById(R.id.div1_1_image);
        div1_2Image = (ImageView)findViewById(R.id.div1_2_image);
        div1_3Image = (ImageView)findViewById(R.id.div1_3_image);
        cup1Image = (ImageView)findViewById(R.id.cup_1_image);
        cup5Image = (ImageView)findViewById(R.id.cup_5_image);
        vic10Image = (ImageView)findViewById(R.id.vic_10_image);
        vic50Image = (ImageView)findViewById(R.id.vic_50_image);
        vic150Image = (ImageView)findViewById(R.id.vic_150_image);
        vic250Image = (ImageView)findViewById(R.id.vic_250_image);
        vic350Image = (ImageView)findViewById(R.id.vic_500_image);// defines vic 350

        matches30Image = (ImageView)findViewById(R.id.matches_30_image);
        matches100Image = (ImageView)findViewById(R.id.matches_100_image);
        matches250Image = (ImageView)findViewById(R.id.matches_250_image);
        matches350Image = (ImageView)findViewById(R.id.matches_500_image);
        matches500Image = (ImageView)findViewById(R.id.matches_1000_image);

        // initialize soundPool and coin sound
        soundVolume = (float)mgr.getStreamVolume(AudioManager.STREAM_MUSIC) /mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The hardware volume keys then adjust the music stream, the same stream soundVolume was
        // computed from.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        SoundPool.Builder builder = new SoundPool.Builder();
        // Up to five sounds may play at once, so coin sounds from several branches in one unlock
        // pass can overlap.
        builder.setAudioAttributes(audioAttributes).setMaxStreams(5);

        soundPool = builder.build();
        // Loading is asynchronous. The listener sets soundLoaded on any completed load, ignoring
        // the sample id and status arguments.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                soundLoaded = true;
            }
        });
        coinSoundId = soundPool.load(this, R.raw.sound__cha_ching_coins,1);
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setMinimumFractionDigits(0);
            numDivisionOneText = (TextView) findViewById(R.id.achiev_numDiv1);
            numTrophiesText = (TextView) findViewById(R.id.achiev_numTrophies);
            numCupText = (TextView) findViewById(R.id.achiev_numCup);
            numWinsText = (TextView) findViewById(R.id.achiev_numWins);
            numMatchesText = (TextView) findViewById(R.id.achiev_numMatches);
            numCoinsText = (TextView) findViewById(R.id.achiev_numCoins);
            showAchievementsButton = (Button) findViewById(R.id.bt_show);

            signInButton = (Button) findViewById(R.id.sign_in_button);
            signOutButton = (Button) findViewById(R.id.sign_out_button);

            // read the coins from DB
            CoinsDatabaseHelper cdb = new CoinsDatabaseHelper(this);
            // The balance must be read before any unlock adds rewards to it, because
            // unlockAchievements writes back coins plus the reward.
            coins = cdb.getCoins();
            cdb.close();
            numCoinsText.setText(numberFormat.format(coins));

        // DEFAULT_GAMES_SIGN_IN asks for the Play Games sign-in. This one client serves silent
        // sign-in, the interactive intent and sign-out.
        signInClient = GoogleSignIn.getClient(this,
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                            .build());

        signInButton.setOnClickListener(this);
        signOutButton.setOnClickListener(this);
        showAchievementsButton.setOnClickListener(this);

        // Load the saved games and their ids
            ClubDatabase clubDatabase = new ClubDatabase (this);
            // Each entry's club id is the key for both the player id lookup below and the manager
            // lookup in loadSavedGameStats.
            saveGames = clubDatabase.getAllInfo(); //Fetch saved games from the Club

            for (int i = 0; i < saveGames.size(); i++) {
                // getPlayerId maps the club id to a player id. add(i, ...) on a list that starts
                // empty simply appends, keeping the order of saveGames.
                int idSave = clubDatabase.getPlayerId(saveGames.get(i).getClubId());
                savedGameIds.add(i,idSave);
            }
        clubDatabase.close();
        // Must run after savedGameIds is filled, since it reads both lists by the same index.
        loadSavedGameStats();

        displayStats();

    }

    /**
     * Writes the summed counters into their text views with locale grouping and no fraction
     * digits. The coin balance is shown separately, in onCreate and after each reward.
     */
    private void displayStats(){

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);

        numWinsText.setText(numberFormat.format(matchesWon));
        numMatchesText.setText(numberFormat.format(matchesPlayed));
        numTrophiesText.setText(numberFormat.format(trophies));
        numDivisionOneText.setText(numberFormat.format(divisionOneWins));
        numCupText.setText(numberFormat.format(cupWins));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only forwards; onActivityResult2 makes the super call and handles the sign-in result.
        onActivityResult2(requestCode, resultCode, intent);
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Runs on every resume, including the return from the sign-in and achievements screens.
        trySilentSignIn();
    }
}
