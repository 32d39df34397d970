/*
 * Shows the screen that follows a match and moves the saved game on by one week. onCreate raises a
 * stored ad counter and uses it to load either a rewarded or an interstitial ad. It reads the
 * team, week and save ids, then loadNewsData applies random morale drops and training changes to
 * the user's squad and fills parallel lists that two adapters display. Pressing the button runs
 * WeekAdvanceTask off the UI thread: advanceWeek trains computer squads, moves the week on and,
 * entering week 14, runs the transfer market, and applyWeeklyUpdates then copies the game into the
 * save stores.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.match.CoinsDialog;
import app.match.MatchEvent;
import app.match.NewsInjuriesAdapter;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity and click listener in one class. LoadingDelayTask and WeekAdvanceTask hold it only
 * through a WeakReference and touch its views only while isFinishing() is false, so a closing
 * screen is neither kept in memory nor updated by them.
 */
@SuppressLint("UseSparseArrays")
public class PosMatchNews extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts the week advance. Both background tasks switch it off while their progress overlay is
     * shown, so a click during a delay or an advance does nothing.
     */
    protected Button newsButton;
    /**
     * Progress overlay shown in each task's onPreExecute and hidden in its onPostExecute.
     */
    protected LinearLayout progressLayout;
    /**
     * Text inside the overlay; each task writes its own message before showing it.
     */
    protected TextView progressMessage;
    /**
     * Read from GameInfoDb in onCreate before loadNewsData runs, and every squad query below
     * filters by teamId. currentWeek is never updated when the stored week moves on, so it keeps
     * the week the screen was opened in.
     */
    private int teamId, currentWeek, seasonId;
    private final String logTag = "News";
    /**
     * Replaced, not cleared, by loadNewsData with getPlayerNames(). NewsInjuriesAdapter receives
     * whatever map this field holds when the adapter is built, so the adapter has to be created
     * after loadNewsData returns.
     */
    private HashMap<Integer, String> teamNames = new HashMap<>();
    /**
     * Index-aligned with injuredPlayerIds: entry i is the morale drop, at least 2.0, for the
     * player whose getAge() value sits at index i there.
     */
    private final ArrayList<Double> injuryWeeks = new ArrayList<>();
    /**
     * injuredPlayerIds feeds the morale news. trainingTypes and trainingNewValues are
     * index-aligned with trainingMessages and trainingIncreased, one entry per attribute change.
     * transferredPlayerIds collects the getAge() values of players already listed for sale or
     * already offered in an exchange, so the same player is not picked twice in one run.
     */
    private final ArrayList<Integer> injuredPlayerIds = new ArrayList<>(),
    trainingTypes = new ArrayList<>(), trainingNewValues = new ArrayList<>(),
    transferredPlayerIds = new ArrayList<>();
    /**
     * Player names for the training news, one per row, at the same index as the type, new value
     * and direction entries.
     */
    private final ArrayList<String> trainingMessages = new ArrayList<>();
    /**
     * True for a one-point gain and false for a one-point loss.
     */
    private final ArrayList<Boolean> trainingIncreased = new ArrayList<>();
    /**
     * Holds the RewardedAd loaded by loadInterstitialAd and shown by showRewardedAd. It is null
     * when that load fails.
     */
    private RewardedAd interstitialAd;
    /**
     * Holds the InterstitialAd loaded in onCreate once the counter reaches 10. Both full-screen
     * callbacks set it to null when their ad reports it was shown.
     */
    private InterstitialAd rewardedAd;
    /**
     * Coin count read in showCoinsDialog and raised by 10 in each dialog button handler.
     * grantAdReward writes to the store directly and leaves this field as it was.
     */
    private int coins;
    /**
     * Created only once a rewarded ad has loaded; each of its two buttons dismisses it.
     */
    private CoinsDialog coinsDialog;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed: super is not called, so pressing back only shows the toast. The
        // screen closes itself through finish() at the end of WeekAdvanceTask.
        Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.backpressed), Toast.LENGTH_SHORT);
        toast.show();
    }

    /************************************/
    /***check if this round has games****/
    /************************************/
    private boolean isMatchWeek() {
        // isPlayed can become true only in the seven listed weeks, so every other week counts as
        // not a match week and advanceRound always moves it on. In a listed week the result is
        // true only when ResultDbHelper reports the team played and FixtureStore does not report
        // the week as played. For example, week 8 with hasPlayedInWeek true and
        // isWeekPlayedForTeam false returns true, and the stored week is held.
        boolean isPlayed = false;
        if (currentWeek == 2 || currentWeek == 4
                || currentWeek == 8 || currentWeek == 12 || currentWeek == 16
                || currentWeek == 20 || currentWeek == 26) {
            // Opened only for the listed weeks and closed straight after its one query.
            ResultDbHelper financeDatabase = new ResultDbHelper(this);
            isPlayed = financeDatabase.hasPlayedInWeek(currentWeek, teamId);
            financeDatabase.close();
        }
        // Queried on every call, even when isPlayed is already false and the result cannot be
        // true.
        FixtureStore fixtureStore = new FixtureStore(this);
        boolean isWeekPlayed = fixtureStore.isWeekPlayedForTeam(currentWeek, teamId);
        fixtureStore.close();
        return isPlayed && !isWeekPlayed;
    }

    /***********************************************/
    /*******simulate transfer fee ******************/
    /***********************************************/
    private int calculateTransferFee(FootballPlayer player, HashMap<Integer,Double> seasonBalances, HashMap<Integer,Integer> ages) {
        // randomness lies in [0, 0.125). balanceRatio is the club's season balance plus this
        // player's wage; the balance and the age used below are both looked up by getPlayerId().
        // An id absent from either map gives null, which throws when it is unboxed.
        double randomness = Math.random() / 8,
                balanceRatio = seasonBalances.get(player.getPlayerId()) + player.getWage();
        double coef;

        // There are five bands on that sum: below zero; positive with a negative balance before
        // the wage; strictly between 500,000 and 1,000,000; above 1,000,000; and anything else,
        // which takes 1.0 plus randomness. The last case covers 0 to 500,000 with a non-negative
        // balance and values exactly on a boundary. Within a band, the age value picks the base
        // coefficient.
        if (balanceRatio < 0) {
            if (ages.get(player.getPlayerId()) <= 19) {
                coef = 1.22 + randomness;
            } else if (ages.get(player.getPlayerId()) == 20) {
                coef = 1.18 + randomness;
            } else if (ages.get(player.getPlayerId()) == 24) {
                coef = 1.05 + randomness;
            } else if (ages.get(player.getPlayerId()) > 24) {
                coef = 0.95 + randomness;
            } else {
                // Ages 21 to 23 land here. Randomness applies only one time in ten; otherwise the
                // coefficient is exactly 1 and the fee equals the market value.
                if (Math.random() > 0.9 ) {
                    coef = 1.0 + randomness;
                } else {
                    coef = 1.0;
                }
            }
        } else if (seasonBalances.get(player.getPlayerId()) + player.getWage() > 0 && seasonBalances.get(player.getPlayerId()) < 0) {
            // Uses the same sum as balanceRatio. Ages 22 and 23 get 1.0 plus randomness, and ages
            // 24 and over get 1.05 plus randomness one time in ten, else exactly 1.
            if (ages.get(player.getPlayerId()) <= 19) {
                coef = 0.88 + randomness;
            } else if (ages.get(player.getPlayerId()) == 20) {
                coef = 0.92 + randomness;
            } else if (ages.get(player.getPlayerId()) == 21) {
                coef = 0.96 + randomness;
            } else {
                if (ages.get(player.getPlayerId()) < 24) {
                    coef = 1.0 + randomness;
                } else {
                    if( Math.random() > 0.9 ) {
                        coef = 1.05 + randomness;
                    } else {
                        coef = 1.0;
                    }
                }
            }
        } else if (seasonBalances.get(player.getPlayerId()) + player.getWage() > 500000 && seasonBalances.get(player.getPlayerId()) + player.getWage() < 1000000) {
            // In this band the coefficient climbs with the age value, from 1.22 at 19 or below to
            // 1.42 from 23 up.
            if (ages.get(player.getPlayerId()) <= 19) {
                coef = 1.22 + randomness;
            } else if (ages.get(player.getPlayerId()) == 20) {
                coef = 1.28 + randomness;
            } else if (ages.get(player.getPlayerId()) == 21) {
                coef = 1.32 + randomness;
            } else if (ages.get(player.getPlayerId()) == 22) {
                coef = 1.38 + randomness;
            } else {
                coef = 1.42 + randomness;
            }
        } else if( seasonBalances.get(player.getPlayerId()) + player.getWage() > 1000000)  {
            // Same ladder as the band above except 1.27 at 20 and 1.43 from 23 up.
            if (ages.get(player.getPlayerId()) <= 19) {
                coef = 1.22 + randomness;
            } else if (ages.get(player.getPlayerId()) == 20) {
                coef = 1.27 + randomness;
            } else if (ages.get(player.getPlayerId()) == 21) {
                coef = 1.32 + randomness;
            } else if (ages.get(player.getPlayerId()) == 22) {
                coef = 1.38 + randomness;
            } else {
                coef = 1.43 + randomness;
            }
        } else {
            coef = 1.0 + randomness;
        }

        // Coefficients within 2.5% of 1 snap to exactly 1. For example, 1.0 plus a randomness of
        // 0.02 asks for the plain market value.
        if (coef < 1.025 && coef > 0.975)
            coef = 1;

        // A getMarketValue() of exactly 4 adds 0.1 on top of the band coefficient, and anything
        // above 4 adds 0.18.
        if (player.getMarketValue() == 4) {
            coef += 0.1;
        } else if (player.getMarketValue() > 4) {
            coef += 0.18;
        }
        // Rounded to the nearest thousand of getMarketValue2(). For example, coef 1.3 on 2,345,678
        // gives 3,049,381.4; divided by 1000 that rounds to 3049, so the result is 3,049,000. The
        // long from Math.round is narrowed to int before the multiplication.
        return (int) Math.round( coef * player.getMarketValue2() / 1000) * 1000;
    }

    /********************************************************/
    /***************select player of bargain bin*************/
    /**********************************************************/
    private FootballPlayer selectBestPlayer(int playerId, HashMap<Integer,Integer> ages, HashMap<Integer,Double> seasonBalances,
                                         HashMap<Integer,Integer> goalKeeperNeed, HashMap<Integer,Integer> leftFullNeed, HashMap<Integer,Integer> leftWingNeed, HashMap<Integer,Integer> defenceNeed, HashMap<Integer,Integer> rightWingNeed,
                                         HashMap<Integer,Integer> attackNeed, HashMap<Integer,Integer> leftWingMNeed) {
        // Loads the squad for the club id passed as playerId, and closes the database before
        // scoring because only the in-memory list is used.
        GameDatabase gameDatabase = new GameDatabase(this);
        ArrayList <FootballPlayer> squadPlayers = gameDatabase.getSquadPlayers(playerId);
        double wage;
        gameDatabase.close();
        // compareByRating orders by wage, highest first, so the scan below covers the highest-paid
        // players first.
        Collections.sort(squadPlayers, (o, o1) -> compareByRating(o, o1));
        int index = -1;

        // Scores the first N squad entries, where N is the value ages holds for the club. Each
        // player whose position count exceeds its threshold gets a random score, and the highest
        // score wins. With a negative season balance and an ages value under 21 the score is
        // random times wage, so costly players are likelier picks; otherwise the score is random
        // alone.
        if( seasonBalances.get(playerId) < 0 && ages.get(playerId) < 21) {
            wage = 0.0;
            for( int i = 0; i < ages.get(playerId); i++) {
                double tempWage;
                // Goalkeepers score 13% higher. The thresholds are: above 2 in goalKeeperNeed,
                // leftFullNeed, leftWingNeed and attackNeed; above 3 in defenceNeed; above 1 in
                // rightWingNeed and leftWingMNeed. Each map is read with the club id.
                if (squadPlayers.get(i).getPositionGroup() == 0 && goalKeeperNeed.get(playerId) > 2) {
                    tempWage = Math.random() * 1.13 * squadPlayers.get(i).getWage();
                } else if (squadPlayers.get(i).getPositionGroup() == 1 && squadPlayers.get(i).getSubPosition() == 0 && leftFullNeed.get(playerId) > 2) {
                    tempWage = Math.random() * squadPlayers.get(i).getWage();
                } else if (squadPlayers.get(i).getPositionGroup() == 1 && squadPlayers.get(i).getSubPosition() == 1 && leftWingNeed.get(playerId) > 2) {
                    tempWage = Math.random() * squadPlayers.get(i).getWage();
                } else if (squadPlayers.get(i).getPositionGroup() == 2 && squadPlayers.get(i).getSubPosition() == 0 && defenceNeed.get(playerId) > 3) {
                    tempWage = Math.random() * squadPlayers.get(i).getWage();
                } else if (squadPlayers.get(i).getPositionGroup() == 2 && squadPlayers.get(i).getSubPosition() == 1 && rightWingNeed.get(playerId) > 1) {
                    tempWage = Math.random() * squadPlayers.get(i).getWage();
                } else if (squadPlayers.get(i).getPositionGroup() == 3 && squadPlayers.get(i).getSubPosition() == 0 && attackNeed.get(playerId) > 2) {
                    tempWage = Math.random() * squadPlayers.get(i).getWage();
                } else if (squadPlayers.get(i).getPositionGroup() == 3 && squadPlayers.get(i).getSubPosition() == 1 && leftWingMNeed.get(playerId) > 1) {
                    tempWage = Math.random() * squadPlayers.get(i).getWage();
                } else {
                    // A player whose slot count is at or below its threshold scores 0, and because
                    // the comparison below is strict, that player is never chosen.
                    tempWage = 0.0;
                }
                if( tempWage > wage ) {
                    wage = tempWage;
                    index = i;
                }
            }
        } else {
            wage = 0;
            // Same slot rules, but the score ignores wage, so every qualifying player among the
            // first N is equally likely apart from the goalkeeper bonus.
            for( int i = 0; i < ages.get(playerId); i++) {
                double tempWage;
                if (squadPlayers.get(i).getPositionGroup() == 0 && goalKeeperNeed.get(playerId) > 2) {
                    tempWage = Math.random() * 1.13;
                } else if (squadPlayers.get(i).getPositionGroup() == 1 && squadPlayers.get(i).getSubPosition() == 0 && leftFullNeed.get(playerId) > 2) {
                    tempWage = Math.random();
                } else if (squadPlayers.get(i).getPositionGroup() == 1 && squadPlayers.get(i).getSubPosition() == 1 && leftWingNeed.get(playerId) > 2) {
                    tempWage = Math.random();
                } else if (squadPlayers.get(i).getPositionGroup() == 2 && squadPlayers.get(i).getSubPosition() == 0 && defenceNeed.get(playerId) > 3) {
                    tempWage = Math.random();
                } else if (squadPlayers.get(i).getPositionGroup() == 2 && squadPlayers.get(i).getSubPosition() == 1 && rightWingNeed.get(playerId) > 1) {
                    tempWage = Math.random();
                } else if (squadPlayers.get(i).getPositionGroup() == 3 && squadPlayers.get(i).getSubPosition() == 0 && attackNeed.get(playerId) > 2) {
                    tempWage = Math.random();
                } else if (squadPlayers.get(i).getPositionGroup() == 3 && squadPlayers.get(i).getSubPosition() == 1 && leftWingMNeed.get(playerId) > 1) {
                    tempWage = Math.random();
                } else {
                    tempWage = 0.0;
                }
                if( tempWage > wage ) {
                    wage = tempWage;
                    index = i;
                }
            }
        }

        // index stays -1 when no player qualified; runTransferMarket then lists nobody for that
        // club.
        if (index > -1) {
            return squadPlayers.get(index);
        } else {
            return null;
        }
    }

    /******************************************************/
    /*****return a random decrease for the given value****/
    /******************************************************/
    private double randomizeValueChange(double morale, double sWage) {
        // r1 picks a band: below 0.55 a base of 5.1, above 0.9 a base of 40.2, otherwise 15.5. r2
        // then scales the base by a factor in [0.5, 1).
        double coef, randomRange1 = Math.random(), randomRange2 = Math.random();

        if (randomRange1 < 0.55) {
            coef = 5.1 * (0.5 + randomRange2 / 2.0);
        } else if (randomRange1 > 0.9) {
            coef = 40.2 * (0.5 + randomRange2 / 2.0);
        } else {
            coef = 15.5 * (0.5 + randomRange2 / 2.0);
        }
        // sWage is the per-club value from loadNewsData's clubWage map. Each point of it trims the
        // drop by 1%, so a value of 100 would cancel the drop.
        coef = coef * (100.0 - sWage) / 100.0;

        // Caps the drop so morale stays at least 1. With r1 0.6, r2 0.4 and sWage 20, the drop is
        // 15.5 × 0.7 × 0.8 = 8.68; a morale of 5 then lowers it to 4.
        if (morale - coef < 1.0) {
            coef = morale - 1.0;
        }
        return coef;
    }

    /****************************************************/
    /***compare players by wage, highest first***********/
    /****************************************************/
    private static int compareByRating(Object o1, Object o2) {
        // Returns o2's wage minus o1's, so a larger wage sorts earlier. Collections.sort is
        // stable, so equal wages keep their squad order.
        return ((FootballPlayer) o2).getWage() - ((FootballPlayer) o1).getWage();
    }

    private void onCloseCoinsClick(CoinsDatabaseHelper coinsDatabase, View view) {
        // Credits the 10 coins the dialog displayed, keeps the coins field in step, and closes the
        // store that showCoinsDialog left open.
        coinsDatabase.setCoins(coins + 10);
        coins += 10;
        coinsDatabase.close();
        coinsDialog.dismiss();
    }

    private void onShowAdsClick(CoinsDatabaseHelper coinsDatabase, View view) {
        // Credits the same 10 coins before the ad is shown. The further 150 arrives only through
        // grantAdReward, if the ad reports a reward.
        coinsDatabase.setCoins(coins + 10);
        coins += 10;
        coinsDatabase.close();

        // showRewardedAd only logs when no ad is held, so the 10 coins are granted either way.
        showRewardedAd();
        coinsDialog.dismiss();
    }

    private void grantAdReward(Activity context, RewardItem rewardedAd) {
        Log.d(logTag, "The user earned the reward.");
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        // Reads the stored count afresh into a local that shadows the coins field, so the field is
        // not changed here.
        CoinsDatabaseHelper coinsDatabase = new CoinsDatabaseHelper(context);
        int coins = coinsDatabase.getCoins();
        // A fixed 150 coins is added to what the store holds, whatever the RewardItem carries; for
        // example, 40 becomes 190.
        coinsDatabase.setCoins(coins + 150);
        coinsDatabase.close();
        Toast toast = Toast.makeText(context, getResources().getString(R.string.news_reward), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Runs the week advance on a background thread and closes the screen when it is done.
     */
    private static class WeekAdvanceTask extends AsyncTask<Void, Void, Void> {
        /**
         * Weak, so a queued task does not keep the activity in memory; each callback checks it
         * again before use.
         */
        private WeakReference<PosMatchNews> newsRef;

        WeekAdvanceTask(PosMatchNews newsActivity) {
            newsRef = new WeakReference<>(newsActivity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // advanceWeek must finish before applyWeeklyUpdates, because the latter reads the
            // trained squads, the new week and the transfer offers back from the databases and
            // copies them into the save stores.
            PosMatchNews activity = newsRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.advanceWeek();
                activity.applyWeeklyUpdates();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            PosMatchNews activity = newsRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.progressLayout.setVisibility(View.GONE);
                // Finishing here is how the screen closes, since back is swallowed.
                activity.finish();
            }
        }

        @Override
        protected void onPreExecute() {
            PosMatchNews activity = newsRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Disables the button so a second click cannot queue another advance while this
                // one runs.
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.progressMessage.setText(activity.getResources().getString(R.string.endSeason_news_startingWeekAlert));
                activity.newsButton.setClickable(false);
            }
        }
    }

    private void loadInterstitialAd() {
        String adUnitId = "REWARDED_AD_UNIT_ID";
        // Loads a RewardedAd into the interstitialAd field. The callbacks below run only after the
        // load completes, which is after onCreate has returned.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,
                adUnitId,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On failure no coins dialog appears, and showRewardedAd would only log.
                        Log.d(logTag, adError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // The dialog is shown before the field is set. Both happen in this one
                        // callback, before any button press can reach showRewardedAd.
                        showCoinsDialog();
                        interstitialAd = ad;
                        Log.d(logTag, "Ad was loaded.");

                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Invoked when the ad is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Dismissing the rewarded ad puts the stored counter back
                                        // to 0, so the count towards the next interstitial starts
                                        // again.
                                        resetAdCounter();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Invoked when the ad failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Clears rewardedAd, the InterstitialAd field;
                                        // interstitialAd keeps its reference to this ad.
                                        rewardedAd = null;
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });

                        // Starts another 4.7-second delay, which disables the button and shows the
                        // overlay again while the coins dialog is up.
                        new PosMatchNews.LoadingDelayTask(PosMatchNews.this).execute();
                    }
                });
    }

    private void resetAdCounter() {
        // Writes 0 to the options pub counter; called when a rewarded ad is dismissed.
        OptionsDbHelper matchDataWriter = new OptionsDbHelper(this);
        matchDataWriter.setPub(0);
        matchDataWriter.close();
    }

    private void resetAdCounterAfterReward() {
        // Writes 6 rather than 0 after an interstitial is dismissed. onCreate then reads 6, 7, 8
        // and 9 on the next four openings and takes the rewarded path, and the fifth opening reads
        // 10 and loads an interstitial again, unless a rewarded dismissal resets the counter to 0
        // first.
        OptionsDbHelper matchDataWriter = new OptionsDbHelper(this);
        matchDataWriter.setPub(6);
        matchDataWriter.close();
    }

    private void showCoinsDialog() {
        // Guarded because it is called from the ad load callback, which can arrive after the
        // screen has started finishing.
        if (!isFinishing()) {
            // The store stays open after this method returns; whichever button is pressed writes
            // to it and closes it.
            CoinsDatabaseHelper coinsDatabase = new CoinsDatabaseHelper(this);
            coins = coinsDatabase.getCoins();
            // Displays coins + 10 because each button credits 10 coins before dismissing the
            // dialog.
            coinsDialog = new CoinsDialog(this, coins + 10);
            coinsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            coinsDialog.show();
            // Not cancelable, so back and outside touches do not close it; it closes only through
            // its two buttons.
            coinsDialog.setCancelable(false);
            ((Button) coinsDialog.findViewById(R.id.bt_close_coins))
                    .setOnClickListener(view -> onCloseCoinsClick(coinsDatabase, view));
            ((Button) coinsDialog.findViewById(R.id.bt_show_ads))
                    .setOnClickListener(view -> onShowAdsClick(coinsDatabase, view));
        }
    }

    private void showRewardedAd() {
        // Shown only once the rewarded load has completed; the lambda hands the reward to
        // grantAdReward.
        if (interstitialAd != null) {
            interstitialAd.show(this, rewardItem -> grantAdReward(this, rewardItem));
        } else {
            Log.d(logTag, "The rewarded ad wasn't ready yet.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every API level except 26 locks the screen to portrait; on 26 no orientation is
        // requested here.
        if ( Build.VERSION.SDK_INT != 26)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_pos_match_news);

        progressLayout = findViewById(R.id.linlaHeaderProgress);
        progressMessage = findViewById(R.id.progress_message);

        // pub is the value before this opening. pub + 1 is stored before any ad work, so the
        // counter moves on even if no ad loads. For example, reading 9 stores 10 and still takes
        // the rewarded path, and the next opening takes the interstitial path.
        OptionsDbHelper matchDataWriter = new OptionsDbHelper(this);
        int pub = matchDataWriter.getPub();
        matchDataWriter.setPub(pub + 1);
        matchDataWriter.close();

        newsButton = findViewById(R.id.bt_posMatch_news);
        newsButton.setOnClickListener(this);

        // Starts the 4.7-second delay at once, so the button stays disabled while ads load and the
        // news below is built.
        new PosMatchNews.LoadingDelayTask(this).execute();

        // Below 10 the rewarded ad is loaded and offered through the coins dialog; from 10 on, an
        // interstitial is loaded and shown as soon as it arrives.
        if (pub < 10) {
            loadInterstitialAd();
        } else {
            final String adUnitId = "INTERSTITIAL_AD_UNIT_ID";
            final AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(logTag, loadAdError.getMessage());
                            // A failed interstitial starts one more delay, holding the button for
                            // a further 4.7 seconds.
                            rewardedAd = null;
                            new PosMatchNews.LoadingDelayTask(PosMatchNews.this).execute();
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            rewardedAd = ad;
                            Log.i(logTag, "onAdLoaded");
                            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Invoked when the ad is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Sets the counter to 6, not 0, so another interstitial
                                    // follows after four more openings.
                                    resetAdCounterAfterReward();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Invoked when the ad failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    rewardedAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });

                            // Shown as soon as it loads, without a dialog.
                            if (rewardedAd != null) {
                                rewardedAd.show(PosMatchNews.this);
                            }
                        }
                    });
        }

        // read last saved game situation
        GameInfoDb link = new GameInfoDb(this);
        // teamId, currentWeek and seasonId must be set before loadNewsData, which queries by
        // teamId, and before a button press can start the week advance.
        teamId = link.getPlayerId();
        currentWeek = link.getWeek();
        seasonId = link.getSavegameId();
        link.close();

        // Runs on the main thread and saves the morale and attribute changes before the lists are
        // shown. Each call to onCreate rolls a fresh set of changes and writes it.
        loadNewsData();

        ExpandableHeightListView newsInjuries = findViewById(R.id.listView_news_injuries);
        // Built after loadNewsData so it receives the newly assigned teamNames map and the filled
        // morale lists.
        NewsInjuriesAdapter nia = new NewsInjuriesAdapter(this, injuredPlayerIds, injuryWeeks, teamNames, teamId);
        newsInjuries.setAdapter(nia);
        // setExpanded(true) makes the list take the full height of its rows, so every row is laid
        // out inside the outer layout.
        newsInjuries.setExpanded(true);

        ExpandableHeightListView newsTraining = findViewById(R.id.listView_news_training);
        // The four training lists are read at the same index, one row per attribute change.
        NewsTrainingAdapter nta = new NewsTrainingAdapter(this, trainingTypes, trainingMessages, trainingIncreased, trainingNewValues);
        newsTraining.setAdapter(nta);
        newsTraining.setExpanded(true);

    }

    /************************************************/
    /*********************load injury news**********/
    /*******************************************/
    private void loadNewsData() {
        GameDatabase gameDatabase = new GameDatabase(this);
        // teamNames is replaced here; the injuries adapter in onCreate receives this map.
        teamNames = gameDatabase.getPlayerNames();
        ArrayList<Club> clubs = gameDatabase.getClubs();
        HashMap<Integer, Double> clubWage = new HashMap<>();
        // clubWage maps each club's getPlayerId() to getLoyaltyBonus(getTransferTier()).
        // randomizeValueChange uses that value to shrink morale drops for players of the club.
        for (int i = 0; i < clubs.size(); i++) {
            clubWage.put(clubs.get(i).getPlayerId(), clubs.get(i).getLoyaltyBonus(clubs.get(i).getTransferTier()));
        }
        // Cleared so that a second call does not add to earlier news.
        injuredPlayerIds.clear();
        injuryWeeks.clear();
        // load user injuries
        ArrayList<FootballPlayer> sp = gameDatabase.getSquadPlayers(teamId);
        ArrayList<FootballPlayer> allSp = gameDatabase.getAllSquadPlayers();

        for( int i = 0; i < sp.size(); ++i) {
            // Each user player has a 3% chance, a draw above 0.97, of a morale drop.
            double prob = Math.random();
            if( prob > 0.97) {
                double morale = randomizeValueChange(sp.get(i).getMorale(), clubWage.get(sp.get(i).getPlayerId()));
                // Drops below 2.0 are raised to 2.0 after randomizeValueChange has applied its
                // cap, so every reported drop is at least 2.
                if (morale < 2.0) {
                    morale = 2.0;
                }
                injuryWeeks.add(morale);
                // The getAge() value is both what updateMorale receives and what the adapter
                // receives.
                injuredPlayerIds.add(sp.get(i).getAge());
                // Written to the database here, and to the in-memory copy on the next line so the
                // batch save does not undo it.
                gameDatabase.updateMorale(sp.get(i).getAge(), sp.get(i).getMorale() - morale);
                sp.get(i).setMorale(sp.get(i).getMorale() - morale);   // the squad is saved below
            }
        }

        // load random injuries
        for( int i = 0; i < allSp.size(); ++i) {
            // Players of other teams get the same 3% roll with the same key, but only the database
            // changes and nothing is added to the news.
            if( allSp.get(i).getPlayerId() != teamId) {
                double prob = Math.random();
                if( prob > 0.97) {
                    double morale = randomizeValueChange(allSp.get(i).getMorale(), clubWage.get(allSp.get(i).getPlayerId()));
                    if (morale < 2.0) {
                        morale = 2.0;
                    }
                    gameDatabase.updateMorale(allSp.get(i).getAge(), allSp.get(i).getMorale() - morale);
                }
            }
        }

        // Cleared together so the four training lists stay index-aligned.
        trainingMessages.clear();
        trainingNewValues.clear();
        trainingTypes.clear();
        trainingIncreased.clear();

        // read training level
        int gkT = gameDatabase.getFirstTrainingLevel(teamId);
        int defT = gameDatabase.getSecondTrainingLevel(teamId);
        int passT = gameDatabase.getThirdTrainingLevel(teamId);
        int shootT = gameDatabase.getFourthTrainingLevel(teamId);
        int dribbleT = gameDatabase.getFifthTrainingLevel(teamId);
        int tackleT = gameDatabase.getSixthTrainingLevel(teamId);
        int staminaT = gameDatabase.getSeventhTrainingLevel(teamId);

        // Each user player gets one training category from 0 to 6: the index of the largest of
        // seven random draws, so each is equally likely. The exception is a goalkeeper's draw for
        // category 0, which is scaled by 1.3 and makes category 0 more likely for goalkeepers.
        for( int i = 0; i < sp.size(); ++i) {
            double maxProb = 0;
            int trainingCategory = 0;
            for( int j=0; j < 7; j++) {
                double prob = Math.random();
                if (sp.get(i).getPositionGroup()==0 && j==0)
                {
                    prob = prob * 1.3;
                }

                if( prob > maxProb) {
                    maxProb = prob;
                    trainingCategory = j;
                }
            }
            // Category to level and attribute: 0 uses gkT on a goalkeeper attribute, 1 defT on
            // attack, 2 passT on defence, 3 shootT on passing, 4 dribbleT on dribbling, 5 tackleT
            // on speed, and 6 staminaT on stamina. The type codes recorded are 0 diving, 1
            // reflexes, 2 positioning, then 3 to 8 for the attributes in that order.
            boolean  isAttack = (trainingCategory == 1);
            boolean isDefense = (trainingCategory == 2);
            boolean isPass = (trainingCategory == 3);
            boolean isShoot = (trainingCategory == 4);
            boolean isDribble = (trainingCategory == 5);
            boolean isStamina = (trainingCategory  == 0);
            if (isStamina) {
                // get random numbers
                double prob = Math.random(), prob1 = Math.random();
                // Level scaling pushes the two draws apart. At level 5, prob/8 stays below 0.1 for
                // raw draws under 0.8 and prob1×8 passes 0.1 above 0.0125, so a gain has about a
                // 0.79 chance and a loss about 0.0025. Level 1 swaps those figures, and an
                // unscaled level gives 0.09 for each.
                if (gkT == 1) {
                    prob *= 8;
                    prob1 /= 8;
                } else if (gkT == 2) {
                    prob *= 4;
                    prob1 /= 4;
                } else if (gkT == 4) {
                    prob /= 4;
                    prob1 *= 4;
                } else if (gkT == 5) {
                    prob /= 8;
                    prob1 *= 8;
                }
                // no change unless exactly one of the two values is below 0.1
                if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                }
                // gain 1 point in a goalkeeper attribute
                else if (prob<0.1 && prob1>0.1) {
                    // A fresh draw picks the attribute: above 0.67 diving, below 0.33 positioning,
                    // otherwise reflexes. An outfield player who drew category 0 gets no change.
                    prob = Math.random();
                    if (sp.get(i).getPositionGroup()==0) {
                        if (prob >0.67) {
                            // A gain needs the attribute to be at most 7 above its initial value
                            // and below 99, so it tops out at initial + 8 or at 99.
                            if ( ( (sp.get(i).getDiving() - sp.get(i).getInitialDiving()) <= 7) && sp.get(i).getDiving() < 99) {
                                trainingMessages.add(sp.get(i).getName());
                                trainingTypes.add(0);
                                trainingIncreased.add(true);
                                trainingNewValues.add(sp.get(i).getDiving() + 1);
                                sp.get(i).setDiving( sp.get(i).getDiving() + 1);
                            }
                        } else if (prob < 0.33) {
                            // Positioning rows carry type 2; reflexes rows carry type 1.
                            if ( ( (sp.get(i).getPositioning() - sp.get(i).getInitialPositioning()) <= 7) && sp.get(i).getPositioning() < 99) {
                                trainingMessages.add(sp.get(i).getName());
                                trainingTypes.add(2);
                                trainingIncreased.add(true);
                                trainingNewValues.add(sp.get(i).getPositioning() + 1);
                                sp.get(i).setPositioning( sp.get(i).getPositioning() + 1);
                            }
                        } else {
                            if ( ( (sp.get(i).getReflexes() - sp.get(i).getInitialReflexes()) <= 7) && sp.get(i).getReflexes() < 99) {
                                trainingMessages.add(sp.get(i).getName());
                                trainingTypes.add(1);
                                trainingIncreased.add(true);
                                trainingNewValues.add(sp.get(i).getReflexes() + 1);
                                sp.get(i).setReflexes( sp.get(i).getReflexes() + 1);
                            }
                        }
                    }
                    // lose 1 point in a goalkeeper attribute
                } else {
                    // Reached when prob is at least 0.1 and prob1 is at most 0.1.
                    prob = Math.random();
                    if (sp.get(i).getPositionGroup() == 0) {
                        if (prob > 0.67) {
                            // A loss needs initial minus current to be at least -7, which means
                            // current is no more than initial + 7, and current must be above 1, so
                            // no attribute falls to 0.
                            if ( ( (sp.get(i).getInitialDiving() - sp.get(i).getDiving()) >= -7) && sp.get(i).getDiving() > 1) {
                                trainingMessages.add(sp.get(i).getName());
                                trainingTypes.add(0);
                                trainingIncreased.add(false);
                                trainingNewValues.add(sp.get(i).getDiving() - 1);
                                sp.get(i).setDiving (sp.get(i).getDiving() - 1);
                            }
                        } else if (prob < 0.33) {
                            // Losses follow the same attribute split as gains, record the value
                            // one lower, and set trainingIncreased to false.
                            if ( ( (sp.get(i).getInitialPositioning() - sp.get(i).getPositioning()) >= -7) && sp.get(i).getPositioning() > 1) {
                                trainingMessages.add(sp.get(i).getName());
                                trainingTypes.add(2);
                                trainingIncreased.add(false);
                                trainingNewValues.add(sp.get(i).getPositioning() - 1);
                                sp.get(i).setPositioning (sp.get(i).getPositioning() - 1);
                            }
                        } else {
                            if ( ( (sp.get(i).getInitialReflexes() - sp.get(i).getReflexes()) >= -7) && sp.get(i).getReflexes() > 1) {
                                trainingMessages.add(sp.get(i).getName());
                                trainingTypes.add(1);
                                trainingIncreased.add(false);
                                trainingNewValues.add(sp.get(i).getReflexes() - 1);
                                sp.get(i).setReflexes (sp.get(i).getReflexes() - 1);
                            }
                        }
                    }
                }
            } else if (isAttack) {
                double prob = Math.random(), prob1 = Math.random();
                // Categories 1 to 6 scale by 3 and 2 instead of 8 and 4. At level 5 a gain has
                // about 0.3 × 0.967 ≈ 0.29 chance and a loss about 0.7 × 0.033 ≈ 0.023; at level 4
                // the figures are 0.19 and 0.04.
                if (defT == 1) {
                    prob *= 3;
                    prob1 /= 3;
                } else if (defT == 2) {
                    prob *= 2;
                    prob1 /= 2;
                } else if (defT == 4) {
                    prob /= 2;
                    prob1 *= 2;
                } else if (defT == 5) {
                    prob /= 3;
                    prob1 *= 3;
                }
                // no change unless exactly one of the two values is below 0.1
                if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                }
                // gain 1 point attack
                else if (prob<0.1 && prob1>0.1) {
                    // Only outfield players (group above 0) train this and the other
                    // non-goalkeeper attributes, with the same cap of initial + 8 or 99.
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getAttack() - sp.get(i).getInitialAttack()) <= 7 && sp.get(i).getAttack() < 99) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(3);
                        trainingIncreased.add(true);
                        trainingNewValues.add(sp.get(i).getAttack() + 1);
                        sp.get(i).setAttack (sp.get(i).getAttack() + 1);
                    }
                // lose 1 point attack
                } else {
                    // Losses use the same bounds as in the goalkeeper case: current no more than
                    // initial + 7 and above 1.
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialAttack() - sp.get(i).getAttack()) >= -7 && sp.get(i).getAttack() > 1) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(3);
                        trainingIncreased.add(false);
                        trainingNewValues.add(sp.get(i).getAttack() - 1);
                        sp.get(i).setAttack (sp.get(i).getAttack() - 1);
                    }
                }
            } else if (isDefense) {
                double prob = Math.random(), prob1 = Math.random();
                // At level 2 the odds lean the other way. prob×2 under 0.1 needs a raw draw under
                // 0.05, and prob1/2 over 0.1 needs one over 0.2, giving a gain of 0.05 × 0.8 =
                // 0.04 and a loss of 0.95 × 0.2 = 0.19.
                if (passT == 1) {
                    prob *= 3;
                    prob1 /= 3;
                } else if (passT == 2) {
                    prob *= 2;
                    prob1 /= 2;
                } else if (passT == 4) {
                    prob /= 2;
                    prob1 *= 2;
                } else if (passT == 5) {
                    prob /= 3;
                    prob1 *= 3;
                }
                // no change unless exactly one of the two values is below 0.1
                if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                }
                // gain 1 point defense
                else if (prob<0.1 && prob1>0.1) {
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getDefence() - sp.get(i).getInitialDefence()) <= 7 && sp.get(i).getDefence() < 99) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(4);
                        trainingIncreased.add(true);
                        trainingNewValues.add(sp.get(i).getDefence() + 1);
                        sp.get(i).setDefence(sp.get(i).getDefence() + 1);
                    }
                // lose 1 point defense
                } else {
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialDefence() - sp.get(i).getDefence()) >= -7 && sp.get(i).getDefence() > 1) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(4);
                        trainingIncreased.add(false);
                        trainingNewValues.add(sp.get(i).getDefence() - 1);
                        sp.get(i).setDefence (sp.get(i).getDefence() - 1);
                    }
                }
            } else if (isPass) {
                double prob = Math.random(), prob1 = Math.random();
                // At level 1 on this scale, prob×3 under 0.1 needs a raw draw under 0.033 and
                // prob1/3 over 0.1 needs one over 0.3. A gain is then about 0.023 and a loss about
                // 0.97 × 0.3 ≈ 0.29.
                if (shootT == 1) {
                    prob *= 3;
                    prob1 /= 3;
                } else if (shootT == 2) {
                    prob *= 2;
                    prob1 /= 2;
                } else if (shootT == 4) {
                    prob /= 2;
                    prob1 *= 2;
                } else if (shootT == 5) {
                    prob /= 3;
                    prob1 *= 3;
                }
                // no change unless exactly one of the two values is below 0.1
                if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                }
                // gain 1 point pass
                else if (prob<0.1 && prob1>0.1) {
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getPassing() - sp.get(i).getInitialPassing()) <= 7 && sp.get(i).getPassing() < 99) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(5);
                        trainingIncreased.add(true);
                        trainingNewValues.add(sp.get(i).getPassing() + 1);
                        sp.get(i).setPassing (sp.get(i).getPassing() + 1);
                    }
                // lose 1 point pass
                } else {
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialPassing() - sp.get(i).getPassing()) >= -7 && sp.get(i).getPassing() > 1) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(5);
                        trainingIncreased.add(false);
                        trainingNewValues.add(sp.get(i).getPassing() - 1);
                        sp.get(i).setPassing (sp.get(i).getPassing() - 1);
                    }
                }
            } else if (isShoot) {
                double prob = Math.random(), prob1 = Math.random();
                // Same scaling as the other outfield categories, read from dribbleT; the rows
                // carry type 6.
                if (dribbleT == 1) {
                    prob *= 3;
                    prob1 /= 3;
                } else if (dribbleT == 2) {
                    prob *= 2;
                    prob1 /= 2;
                } else if (dribbleT == 4) {
                    prob /= 2;
                    prob1 *= 2;
                } else if (dribbleT == 5) {
                    prob /= 3;
                    prob1 *= 3;
                }
                // no change unless exactly one of the two values is below 0.1
                if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                }
                // gain 1 point
                else if (prob<0.1 && prob1>0.1) {
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getDribbling() - sp.get(i).getInitialDribbling()) <= 7 && sp.get(i).getDribbling() < 99) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(6);
                        trainingIncreased.add(true);
                        trainingNewValues.add(sp.get(i).getDribbling() + 1);
                        sp.get(i).setDribbling ( sp.get(i).getDribbling() + 1);
                    }
                // lose 1 point
                } else {
                    if (sp.get(i).getPositionGroup()>0 && sp.get(i).getInitialDribbling() - sp.get(i).getDribbling() >= -7 && sp.get(i).getDribbling() > 1) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(6);
                        trainingIncreased.add(false);
                        trainingNewValues.add(sp.get(i).getDribbling() - 1);
                        sp.get(i).setDribbling (sp.get(i).getDribbling() - 1);
                    }
                }
            } else if (isDribble) {
                double prob = Math.random(), prob1 = Math.random();
                // Read from tackleT and applied to speed; the rows carry type 7.
                if (tackleT == 1) {
                    prob *= 3;
                    prob1 /= 3;
                } else if (tackleT == 2) {
                    prob *= 2;
                    prob1 /= 2;
                } else if (tackleT == 4) {
                    prob /= 2;
                    prob1 *= 2;
                } else if (tackleT == 5) {
                    prob /= 3;
                    prob1 *= 3;
                }
                // no change unless exactly one of the two values is below 0.1
                if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                }
                // gain 1 point
                else if (prob<0.1 && prob1>0.1) {
                    // Without brackets the comparison works the same way, because subtraction
                    // binds before <=.
                    if (sp.get(i).getPositionGroup()>0 && sp.get(i).getSpeed() - sp.get(i).getInitialSpeed() <= 7 && sp.get(i).getSpeed() < 99) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(7);
                        trainingIncreased.add(true);
                        trainingNewValues.add(sp.get(i).getSpeed() + 1);
                        sp.get(i).setSpeed ( sp.get(i).getSpeed() + 1);
                    }
                // lose 1 point
                } else {
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialSpeed() - sp.get(i).getSpeed()) >= -7 && sp.get(i).getSpeed() > 1) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(7);
                        trainingIncreased.add(false);
                        trainingNewValues.add(sp.get(i).getSpeed() - 1);
                        sp.get(i).setSpeed (sp.get(i).getSpeed() - 1);
                    }
                }
            // last category
            } else {
                double prob = Math.random(), prob1 = Math.random();
                // Reached for category 6 only, since categories 0 to 5 each have their own branch;
                // the level is staminaT.
                if (staminaT == 1) {
                    prob *= 3;
                    prob1 /= 3;
                } else if (staminaT == 2) {
                    prob *= 2;
                    prob1 /= 2;
                } else if (staminaT == 4) {
                    prob /= 2;
                    prob1 *= 2;
                } else if (staminaT == 5) {
                    prob /= 3;
                    prob1 *= 3;
                }
                // no change unless exactly one of the two values is below 0.1
                if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                }
                // gain 1 point
                else if (prob<0.1 && prob1>0.1) {
                    // Stamina rows carry type 8.
                    if (sp.get(i).getPositionGroup()>0 && sp.get(i).getStamina() - sp.get(i).getInitialStamina() <= 7 && sp.get(i).getStamina() < 99) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(8);
                        trainingIncreased.add(true);
                        trainingNewValues.add(sp.get(i).getStamina() + 1);
                        sp.get(i).setStamina ( sp.get(i).getStamina() + 1);
                    }
                // lose 1 point
                } else {
                    if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialStamina() - sp.get(i).getStamina()) >= -7 && sp.get(i).getStamina() > 1) {
                        trainingMessages.add(sp.get(i).getName());
                        trainingTypes.add(8);
                        trainingIncreased.add(false);
                        trainingNewValues.add(sp.get(i).getStamina() - 1);
                        sp.get(i).setStamina (sp.get(i).getStamina() - 1);
                    }
                }
            }
        }
        // One save writes back every morale and attribute change made on sp. Morale for other
        // teams' players was already written through updateMorale.
        gameDatabase.saveSquadPlayers(sp);
        sp.clear();
        gameDatabase.close();
    }

    /******************************************************/
    /***************Update player training*****************/
    /******************************************************/
    private void updatePlayerTraining() {
        GameDatabase gameDatabase = new GameDatabase(this);
        // Trains every computer club's squad with the same two-draw rule as the user's squad, but
        // with no news rows and no 1.3 goalkeeper weighting for category 0.
        ArrayList<Club> clubs = gameDatabase.getClubs();
        ArrayList<FootballPlayer> newSquadPlayers = new ArrayList<>();

        // Sorted by getPlayerId, lowest first, because each squad is fetched by j + 1.
        Collections.sort(clubs, (o, o1) -> compareByTeamId(o, o1));

        for( int j = 0; j < clubs.size(); ++j) {
            // The club's seven skills take the place of the user's training levels: aSkill for
            // category 0, dSkill for 1, pSkill for 2, sSkill for 3, drSkill for 4, tSkill for 5
            // and stSkill for 6.
            int aSkill = clubs.get(j).getAttackSkill();
            int dSkill = clubs.get(j).getDefenseSkill();
            int pSkill = clubs.get(j).getPassSkill();
            int sSkill = clubs.get(j).getShootSkill();
            int drSkill = clubs.get(j).getDribbleSkill();
            int tSkill = clubs.get(j).getTackleSkill();
            int stSkill = clubs.get(j).getStaminaSkill();

            // exclude user team's squad player
            if( clubs.get(j).getPlayerId() != teamId) {
                // Looked up by list position plus one, which matches the club's getPlayerId() only
                // when the sorted ids run 1, 2, 3 and so on.
                ArrayList<FootballPlayer> sp = gameDatabase.getSquadPlayers(j+1);
                for( int i = 0; i < sp.size(); ++i) {
                    double maxProb = 0;
                    int trainingCategory = 0;
                    // Plain maximum of seven draws, so each category has a one-in-seven chance.
                    for( int k = 0; k < 7; ++k) {
                        double prob = Math.random();
                        if( prob > maxProb) {
                            maxProb = prob;
                            trainingCategory = k;
                        }
                    }
                    boolean  isAttack = (trainingCategory == 1);
                    boolean isDefense = (trainingCategory == 2);
                    boolean isPass = (trainingCategory == 3);
                    boolean isShoot = (trainingCategory == 4);
                    boolean isDribble = (trainingCategory == 5);
                    boolean isStamina = (trainingCategory  == 0);
                    if (isStamina) {
                        // get random numbers
                        double prob = Math.random(), prob1 = Math.random();
                        // Same ×8 and ×4 scale as the user's category 0, so a club at level 5
                        // gives a goalkeeper a gain about 79% of the time.
                        if (aSkill == 1) {
                            prob *= 8;
                            prob1 /= 8;
                        } else if (aSkill == 2) {
                            prob *= 4;
                            prob1 /= 4;
                        } else if (aSkill == 4) {
                            prob /= 4;
                            prob1 *= 4;
                        } else if (aSkill == 5) {
                            prob /= 8;
                            prob1 *= 8;
                        }
                        // no change unless exactly one of the two values is below 0.1
                        if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                        }
                        // gain 1 point in a goalkeeper attribute
                        else if (prob<0.1 && prob1>0.1) {
                            prob = Math.random();
                            // Only goalkeepers change in category 0; an outfield player who drew
                            // it is left as is.
                            if (sp.get(i).getPositionGroup()==0) {
                                if (prob >0.67) {
                                    if ( ( (sp.get(i).getDiving() - sp.get(i).getInitialDiving()) <= 7) && sp.get(i).getDiving() < 99) {
                                        sp.get(i).setDiving( sp.get(i).getDiving() + 1);
                                    }
                                } else if (prob < 0.33) {
                                    if ( ( (sp.get(i).getPositioning() - sp.get(i).getInitialPositioning()) <= 7) && sp.get(i).getPositioning() < 99) {
                                        sp.get(i).setPositioning( sp.get(i).getPositioning() + 1);
                                    }
                                } else {
                                    if ( ( (sp.get(i).getReflexes() - sp.get(i).getInitialReflexes()) <= 7) && sp.get(i).getReflexes() < 99) {
                                        sp.get(i).setReflexes( sp.get(i).getReflexes() + 1);
                                    }
                                }
                            }
                            // lose 1 point in a goalkeeper attribute
                        } else {
                            prob = Math.random();
                            if (sp.get(i).getPositionGroup() == 0) {
                                if (prob > 0.67) {
                                    if ( ( (sp.get(i).getInitialDiving() - sp.get(i).getDiving()) >= -7) && sp.get(i).getDiving() > 1) {
                                        sp.get(i).setDiving (sp.get(i).getDiving() - 1);
                                    }
                                } else if (prob < 0.33) {
                                    if ( ( (sp.get(i).getInitialPositioning() - sp.get(i).getPositioning()) >= -7) && sp.get(i).getPositioning() > 1) {
                                        sp.get(i).setPositioning (sp.get(i).getPositioning() - 1);
                                    }
                                } else {
                                    if ( ( (sp.get(i).getInitialReflexes() - sp.get(i).getReflexes()) >= -7) && sp.get(i).getReflexes() > 1) {
                                        sp.get(i).setReflexes (sp.get(i).getReflexes() - 1);
                                    }
                                }
                            }
                        }
                    } else if (isAttack) {
                        double prob = Math.random(), prob1 = Math.random();
                        // Categories 1 to 6 scale by 3 at levels 1 and 5 and by 2 at levels 2 and
                        // 4, as for the user's squad.
                        if (dSkill == 1) {
                            prob *= 3;
                            prob1 /= 3;
                        } else if (dSkill == 2) {
                            prob *= 2;
                            prob1 /= 2;
                        } else if (dSkill == 4) {
                            prob /= 2;
                            prob1 *= 2;
                        } else if (dSkill == 5) {
                            prob /= 3;
                            prob1 *= 3;
                        }
                        // no change unless exactly one of the two values is below 0.1
                        if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                        }
                        // gain 1 point attack
                        else if (prob<0.1 && prob1>0.1) {
                            // Changes are made only on the in-memory players and saved in one
                            // batch after the loop.
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getAttack() - sp.get(i).getInitialAttack()) <= 7 && sp.get(i).getAttack() < 99) {
                                sp.get(i).setAttack (sp.get(i).getAttack() + 1);
                            }
                            // lose 1 point attack
                        } else {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialAttack() - sp.get(i).getAttack()) >= -7 && sp.get(i).getAttack() > 1) {
                                sp.get(i).setAttack (sp.get(i).getAttack() - 1);
                            }
                        }
                    } else if (isDefense) {
                        double prob = Math.random(), prob1 = Math.random();
                        if (pSkill == 1) {
                            prob *= 3;
                            prob1 /= 3;
                        } else if (pSkill == 2) {
                            prob *= 2;
                            prob1 /= 2;
                        } else if (pSkill == 4) {
                            prob /= 2;
                            prob1 *= 2;
                        } else if (pSkill == 5) {
                            prob /= 3;
                            prob1 *= 3;
                        }
                        // no change unless exactly one of the two values is below 0.1
                        if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                        }
                        // gain 1 point defense
                        else if (prob<0.1 && prob1>0.1) {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getDefence() - sp.get(i).getInitialDefence()) <= 7 && sp.get(i).getDefence() < 99) {
                                sp.get(i).setDefence(sp.get(i).getDefence() + 1);
                            }
                            // lose 1 point defense
                        } else {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialDefence() - sp.get(i).getDefence()) >= -7 && sp.get(i).getDefence() > 1) {
                                sp.get(i).setDefence (sp.get(i).getDefence() - 1);
                            }
                        }
                    } else if (isPass) {
                        double prob = Math.random(), prob1 = Math.random();
                        if (sSkill == 1) {
                            prob *= 3;
                            prob1 /= 3;
                        } else if (sSkill == 2) {
                            prob *= 2;
                            prob1 /= 2;
                        } else if (sSkill == 4) {
                            prob /= 2;
                            prob1 *= 2;
                        } else if (sSkill == 5) {
                            prob /= 3;
                            prob1 *= 3;
                        }
                        // no change unless exactly one of the two values is below 0.1
                        if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                        }
                        // gain 1 point pass
                        else if (prob<0.1 && prob1>0.1) {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getPassing() - sp.get(i).getInitialPassing()) <= 7 && sp.get(i).getPassing() < 99) {
                                sp.get(i).setPassing (sp.get(i).getPassing() + 1);
                            }
                            // lose 1 point pass
                        } else {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialPassing() - sp.get(i).getPassing()) >= -7 && sp.get(i).getPassing() > 1) {
                                sp.get(i).setPassing (sp.get(i).getPassing() - 1);
                            }
                        }
                    } else if (isShoot) {
                        double prob = Math.random(), prob1 = Math.random();
                        if (drSkill == 1) {
                            prob *= 3;
                            prob1 /= 3;
                        } else if (drSkill == 2) {
                            prob *= 2;
                            prob1 /= 2;
                        } else if (drSkill == 4) {
                            prob /= 2;
                            prob1 *= 2;
                        } else if (drSkill == 5) {
                            prob /= 3;
                            prob1 *= 3;
                        }
                        // no change unless exactly one of the two values is below 0.1
                        if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                        }
                        // gain 1 point
                        else if (prob<0.1 && prob1>0.1) {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getDribbling() - sp.get(i).getInitialDribbling()) <= 7 && sp.get(i).getDribbling() < 99) {
                                sp.get(i).setDribbling ( sp.get(i).getDribbling() + 1);
                            }
                            // lose 1 point
                        } else {
                            if (sp.get(i).getPositionGroup()>0 && sp.get(i).getInitialDribbling() - sp.get(i).getDribbling() >= -7 && sp.get(i).getDribbling() > 1) {
                                sp.get(i).setDribbling (sp.get(i).getDribbling() - 1);
                            }
                        }
                    } else if (isDribble) {
                        double prob = Math.random(), prob1 = Math.random();
                        if (tSkill == 1) {
                            prob *= 3;
                            prob1 /= 3;
                        } else if (tSkill == 2) {
                            prob *= 2;
                            prob1 /= 2;
                        } else if (tSkill == 4) {
                            prob /= 2;
                            prob1 *= 2;
                        } else if (tSkill == 5) {
                            prob /= 3;
                            prob1 *= 3;
                        }
                        // no change unless exactly one of the two values is below 0.1
                        if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                        }
                        // gain 1 point
                        else if (prob<0.1 && prob1>0.1) {
                            if (sp.get(i).getPositionGroup()>0 && sp.get(i).getSpeed() - sp.get(i).getInitialSpeed() <= 7 && sp.get(i).getSpeed() < 99) {
                                sp.get(i).setSpeed ( sp.get(i).getSpeed() + 1);
                            }
                            // lose 1 point
                        } else {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialSpeed() - sp.get(i).getSpeed()) >= -7 && sp.get(i).getSpeed() > 1) {
                                sp.get(i).setSpeed (sp.get(i).getSpeed() - 1);
                            }
                        }
                        // last category
                    } else {
                        double prob = Math.random(), prob1 = Math.random();
                        if (stSkill == 1) {
                            prob *= 3;
                            prob1 /= 3;
                        } else if (stSkill == 2) {
                            prob *= 2;
                            prob1 /= 2;
                        } else if (stSkill == 4) {
                            prob /= 2;
                            prob1 *= 2;
                        } else if (stSkill == 5) {
                            prob /= 3;
                            prob1 *= 3;
                        }
                        // no change unless exactly one of the two values is below 0.1
                        if ((prob<0.1 && prob1<=0.1) || (prob>=0.1 && prob1>0.1)) {
                        }
                        // gain 1 point
                        else if (prob<0.1 && prob1>0.1) {
                            if (sp.get(i).getPositionGroup()>0 && sp.get(i).getStamina() - sp.get(i).getInitialStamina() <= 7 && sp.get(i).getStamina() < 99) {
                                sp.get(i).setStamina ( sp.get(i).getStamina() + 1);
                            }
                            // lose 1 point
                        } else {
                            if (sp.get(i).getPositionGroup()>0 && (sp.get(i).getInitialStamina() - sp.get(i).getStamina()) >= -7 && sp.get(i).getStamina() > 1) {
                                sp.get(i).setStamina (sp.get(i).getStamina() - 1);
                            }
                        }
                    }

                }
                // Each trained squad is added to one list so that a single saveSquadPlayers call
                // writes every computer club. The user's squad is not in this batch; loadNewsData
                // saves it.
                newSquadPlayers.addAll(sp);
                sp.clear();
            }
        }
        gameDatabase.saveSquadPlayers(newSquadPlayers);
        clubs.clear();

        // Saves the ids from getAllPlayerIds() after the squads have been written.
        gameDatabase.saveSquadIds(gameDatabase.getAllPlayerIds());
        gameDatabase.close();
    }

    /************************************************/
    /********************advance round****************/
    /************************************************/
    private void advanceRound() {
        // When isMatchWeek() is true the stored week stays put. Otherwise GameInfoDb and
        // ClubDatabase, the latter for this seasonId, both get currentWeek + 1; the field itself
        // is left unchanged.
        if (!isMatchWeek()) {
            GameInfoDb clubLinkDatabase = new GameInfoDb(this);
            clubLinkDatabase.setWeek(currentWeek + 1);
            clubLinkDatabase.close();
            ClubDatabase clubDatabase = new ClubDatabase(this);
            clubDatabase.setWeek(currentWeek + 1, seasonId);
            clubDatabase.close();
        }
    }

    /********************************************************/
    /***read and update the transfer for each computer club**/
    /********************************************************/
    @SuppressLint("UseSparseArrays")
    private void simulateTransfers(ArrayList<FootballPlayer> transferList, ArrayList<Player> players, HashMap<Integer,Double> seasonBalances, HashMap<Integer,Integer> ages,
                                  HashMap<Integer,Integer> goalkeeperNeed, HashMap<Integer,Integer> fullBackNeed, HashMap<Integer,Integer> wingBackNeed, HashMap<Integer,Integer> defenceNeed, HashMap<Integer,Integer> rightWingNeed,
                                  HashMap<Integer,Integer> attackNeed, HashMap<Integer,Integer> leftWingMNeed) {
        // Each player in transferList, whose getPlayerId() names the selling club, passes through
        // five random filters over the other clubs. Each surviving club then makes a bid, and the
        // best of up to five bids is written to TransferDatabase. Every filter falls back to its
        // input when it would leave no club.
        TransferDatabase transferDatabase = new TransferDatabase(this);

        // clubIds holds bid amounts, index-aligned with offerClubs; both are cleared at the end of
        // each player's pass.
        ArrayList<Integer> clubIds = new ArrayList<>();
        ArrayList<Player> offerClubs = new ArrayList<>();
        ArrayList<Player> finalPlayers, bargainPlayers;
        HashMap<Integer,Integer> firstWageRequest;

        GameDatabase gameDatabase = new GameDatabase(this);

        // squadNumber maps each club id to its getTeamRatings() value, which is the divisor of
        // wage_mv_ratio below.
        HashMap<Integer,Integer> squadNumber = gameDatabase.getTeamRatings();

        for( int i = 0; i < transferList.size(); i++) {
            // A fresh shallow copy for each player. Removing the seller leaves players untouched,
            // but the Player objects are shared, so balances lowered by setBalance below carry
            // into later players' passes.
            bargainPlayers = new ArrayList<>(players);
            finalPlayers = new ArrayList<>();
            // exclude the player's team
            int pos = 1;
            // pos keeps the seller's division, or 1 if the seller is not in the list, and feeds
            // recomputeWage.
            for( int j = 0; j < bargainPlayers.size(); j++) {
                if (bargainPlayers.get(j).getClubId()==transferList.get(i).getPlayerId()) {
                    pos = bargainPlayers.get(j).getDivision();
                    bargainPlayers.remove(j);
                    break;
                }
            }

            // The asking fee is drawn once per player, and every club below faces the same figure.
            int transferFee = calculateTransferFee(transferList.get(i), seasonBalances, ages);
            for( int j = 0; j < bargainPlayers.size(); j++) {
                if (bargainPlayers.get(j).getClubId()!=transferList.get(i).getPlayerId()) {
                    // balanceRatio is the premium over getMarketValue2(). A fee of 1.3 times the
                    // value gives 0.3, so each club is dropped when its draw is under 0.5 × 0.3 +
                    // 0.15 = 0.30. At a ratio of 0 or below no club is dropped, and a higher
                    // premium drops a larger share.
                    double prob = Math.random(), balanceRatio = (double) transferFee / transferList.get(i).getMarketValue2() - 1;
                    boolean isIn;

                    if (balanceRatio < 0.1) {
                        isIn = (prob < 2 * balanceRatio);
                    }
                    else {
                        // Between 0.1 and 0.7 the drop threshold climbs from 0.20 to 0.50, and
                        // between 0.7 and 1.3 from 0.50 to 0.68.
                        if (balanceRatio < 0.7 ) {
                            isIn = (prob < 0.5 * balanceRatio + 0.15);
                        }
                        else {
                            if (balanceRatio < 1.3) {
                                isIn = (prob < 0.3 * balanceRatio + 0.29);
                            } else {
                                // From 1.3 to 1.6 the threshold runs 0.615 to 0.66, from 1.6 to 2
                                // it runs 0.76 to 0.82, and from 2 to 2.5 it runs 0.87 to 0.92.
                                if (balanceRatio < 1.6) {
                                    isIn = (prob < 0.15 * balanceRatio + 0.42);
                                } else {
                                    if (balanceRatio < 2) {
                                        isIn = (prob < 0.15 * balanceRatio + 0.52);
                                    } else {
                                        if (balanceRatio < 2.5) {
                                            isIn = (prob < 0.1 * balanceRatio + 0.67);
                                        } else {
                                            // Above 2.5 the threshold is at least 0.95, so nearly
                                            // every club is dropped.
                                            isIn = (balanceRatio >= 2.5 && prob < 0.1 * balanceRatio + 0.7);
                                        }
                                    }
                                }

                            }

                        }
                    }

                    // isIn marks a club to drop; clubs with isIn false are kept.
                    if (!isIn)
                        finalPlayers.add(bargainPlayers.get(j));
                }
            }
            // If every club was dropped the whole list is restored, so the next stage starts empty
            // only when no other club was listed at all.
            if ( finalPlayers.size() > 0) {
                bargainPlayers.clear();
            } else {
                finalPlayers.addAll(bargainPlayers);
                bargainPlayers.clear();
            }

            firstWageRequest = new HashMap<>();
            for( int j = 0; j < finalPlayers.size(); j++) {
                // calculate wage request from clubs
                firstWageRequest.put( finalPlayers.get(j).getClubId(), transferList.get(i).recomputeWage(pos, finalPlayers.get(j).getDivision()));
                // firstWageRequest gets an entry for every club reaching this stage, and the later
                // stages only narrow this set, so they always find one. leftBudget is the club's
                // season balance less that quoted wage.
                double leftBudget = seasonBalances.get(finalPlayers.get(j).getClubId()) - (double) firstWageRequest.get(finalPlayers.get(j).getClubId());
                // checkedBalance adds 26 periods of leftover budget to the club's balance, and
                // checkOverBal adds 52; both then subtract the fee. For example, balance 10M,
                // leftBudget -100,000, fee 5M and value 4M give 2.4M and -0.2M, which meets the
                // first rule and drops the club.
                double checkedBalance = finalPlayers.get(j).getBalance() + 26 * leftBudget;
                double checkLowerBalance = checkedBalance - transferFee;
                double checkOverBal = finalPlayers.get(j).getBalance() + 52 * leftBudget - transferFee;

                double prob = Math.random();
                boolean isIn;

                // Rules are tried in order and the first match decides, with drop chances of 100%,
                // 75%, 50% and 50%. A club that matches none is kept.
                if (checkLowerBalance < transferList.get(i).getMarketValue2() && checkOverBal < 0) {
                    isIn = prob < 1;
                } else if (checkLowerBalance > -transferList.get(i).getMarketValue2() && checkOverBal < 0) {
                    isIn = prob < 0.75;
                } else if (checkLowerBalance > 0 && checkOverBal < 0) {
                    isIn = prob < 0.5;
                } else if (checkLowerBalance < transferList.get(i).getMarketValue2() && checkOverBal > 0) {
                    isIn = prob < 0.5;
                } else {
                    isIn = false;
                }

                if (!isIn) {
                    bargainPlayers.add( finalPlayers.get(j));
                }
            }
            // Same fallback as before: if every club was dropped, all are kept.
            if (bargainPlayers.size() > 0) {
                finalPlayers.clear();
            } else {
                bargainPlayers.addAll(finalPlayers);
                finalPlayers.clear();
            }

            // now exclude clubs which do not fulfil position needs
            for( int j = 0; j < bargainPlayers.size(); j++) {
                // the club keeps its interest unless its age level or position needs rule it out
                boolean needed = false;
                double random2 = Math.random(), random3 = Math.random();
                // ages2 is the club's getSquadSizes() value. needProb rises with it: 0.18 at 21,
                // 0.35 at 22, 0.45 at 23, 0.55 at 24, 0.8 at 25 and 1.0 above, and 0 at 20 or
                // below.
                double ages2 = ages.get(bargainPlayers.get(j).getClubId());

                // For the user's own club, needed stays false, so it is dropped here unless every
                // club is.
                if( bargainPlayers.get(j).getClubId() != teamId) {
                    double needProb = 0;

                    if (ages2==22)
                        needProb = 0.35;
                    else if (ages2==21)
                        needProb = 0.18;

                    if (ages2==23)
                        needProb = 0.45;
                    if (ages2==24)
                        needProb = 0.55;
                    if (ages2==25)
                        needProb = 0.8;
                    if (ages2>25)
                        needProb = 1.0;

                    // needed is true when random2 is at or above needProb, so a value of 20 or
                    // less always passes this step and a value above 25 never does.
                    if (random2 < needProb) {
                        needed = false;
                    } else {
                        needed = true;
                    }

                    // The player's slot can then overrule that. Clubs with more than 2 in
                    // goalkeeperNeed refuse a goalkeeper. For other slots a club refuses when its
                    // count is above 5, half the time at exactly 5, and 30% of the time at exactly
                    // 4, except for group 1 sub 0. random3 is drawn once per club.
                    if (transferList.get(i).getPositionGroup() == 0) {
                        if (goalkeeperNeed.get(bargainPlayers.get(j).getClubId()) > 2)
                            needed = false;
                    } else if (transferList.get(i).getPositionGroup() == 1 && transferList.get(i).getSubPosition() == 0) {
                        if (fullBackNeed.get(bargainPlayers.get(j).getClubId()) > 5)
                            needed = false;
                        if (fullBackNeed.get(bargainPlayers.get(j).getClubId()) == 5)
                            if (random3 < 0.5)
                                needed = false;
                    } else if (transferList.get(i).getPositionGroup() == 1 && transferList.get(i).getSubPosition() == 1) {
                        if (wingBackNeed.get(bargainPlayers.get(j).getClubId()) > 5)
                            needed = false;
                        if (wingBackNeed.get(bargainPlayers.get(j).getClubId()) == 5)
                            if (random3 < 0.5)
                                needed = false;
                        if (wingBackNeed.get(bargainPlayers.get(j).getClubId()) == 4)
                            if (random3 < 0.3)
                                needed = false;
                    } else if (transferList.get(i).getPositionGroup() == 2 && transferList.get(i).getSubPosition() == 0) {
                        if (defenceNeed.get(bargainPlayers.get(j).getClubId()) > 5)
                            needed = false;
                        if (defenceNeed.get(bargainPlayers.get(j).getClubId()) == 5)
                            if (random3 < 0.5)
                                needed = false;
                        if (defenceNeed.get(bargainPlayers.get(j).getClubId()) == 4)
                            if (random3 < 0.3)
                                needed = false;
                    } else if (transferList.get(i).getPositionGroup() == 2 && transferList.get(i).getSubPosition() == 1) {
                        if (rightWingNeed.get(bargainPlayers.get(j).getClubId()) > 5)
                            needed = false;
                        if (rightWingNeed.get(bargainPlayers.get(j).getClubId()) == 5)
                            if (random3 < 0.5)
                                needed = false;
                        if (rightWingNeed.get(bargainPlayers.get(j).getClubId()) == 4)
                            if (random3 < 0.3)
                                needed = false;
                    } else if (transferList.get(i).getPositionGroup() == 3 && transferList.get(i).getSubPosition() == 0) {
                        if (attackNeed.get(bargainPlayers.get(j).getClubId()) > 5)
                            needed = false;
                        if (attackNeed.get(bargainPlayers.get(j).getClubId()) == 5)
                            if (random3 <  0.5)
                                needed = false;
                        if (attackNeed.get(bargainPlayers.get(j).getClubId()) == 4)
                            if (random3 < 0.3)
                                needed = false;
                    } else {
                        // Every group and sub pair not matched above, including group 3 sub 1, is
                        // checked against leftWingMNeed.
                        if (leftWingMNeed.get(bargainPlayers.get(j).getClubId()) > 5)
                            needed = false;
                        if (leftWingMNeed.get(bargainPlayers.get(j).getClubId()) == 5)
                            if (random3 < 0.5)
                                needed = false;
                        if (leftWingMNeed.get(bargainPlayers.get(j).getClubId()) == 4)
                            if (random3 < 0.3)
                                needed = false;
                    }
                }
                // keep the clubs that still want the player
                if( needed) {
                    finalPlayers.add(bargainPlayers.get(j));
                }
            }
            if (finalPlayers.size() > 0) {
                bargainPlayers.clear();
            } else {
                finalPlayers.addAll(bargainPlayers);
                bargainPlayers.clear();
            }

            // for highly valued players, randomly drop clubs by prestige
            if (transferList.get(i).getMarketValue() > 3) {
                // random4 is shared by all clubs for this player, so clubs of equal prestige are
                // kept or dropped together. With value 5 and random4 at 0.6, prestige 5 and 4
                // clubs are dropped and prestige 3 and below are kept.
                double random4 = Math.random();
                boolean inTransferList;

                for( int k = 0; k < finalPlayers.size(); ++k) {

                    // getMarketValue() is compared with exact steps of 0.5; any other value above
                    // 3 drops nobody.
                    if (transferList.get(i).getMarketValue() == 5) {
                        if (finalPlayers.get(k).getPrestige() == 5) {
                            inTransferList = random4 < 0.9;
                        } else if (finalPlayers.get(k).getPrestige() == 4) {
                            inTransferList = random4 < 0.8;
                        } else if (finalPlayers.get(k).getPrestige() == 3) {
                            inTransferList = random4 < 0.5;
                        } else {
                            inTransferList = false;
                        }
                    } else if (transferList.get(i).getMarketValue() == 4.5) {
                        if (finalPlayers.get(k).getPrestige() == 5) {
                            inTransferList = random4 < 0.85;
                        } else if (finalPlayers.get(k).getPrestige() == 4) {
                            inTransferList = random4 < 0.65;
                        } else if (finalPlayers.get(k).getPrestige() == 3) {
                            inTransferList = random4 < 0.4;
                        } else {
                            inTransferList = false;
                        }
                    } else if (transferList.get(i).getMarketValue() == 4) {
                        if (finalPlayers.get(k).getPrestige() == 5) {
                            inTransferList = random4 < 0.75;
                        } else if (finalPlayers.get(k).getPrestige() == 4) {
                            inTransferList = random4 < 0.6;
                        } else if (finalPlayers.get(k).getPrestige() == 3) {
                            inTransferList = random4 < 0.3;
                        } else {
                            inTransferList = false;
                        }
                    } else if (transferList.get(i).getMarketValue() == 3.5) {
                        if (finalPlayers.get(k).getPrestige() == 5) {
                            inTransferList = random4 < 0.45;
                        } else if (finalPlayers.get(k).getPrestige() == 4) {
                            inTransferList = random4 < 0.2;
                        } else {
                            inTransferList = false;
                        }
                    } else {
                        inTransferList = false;
                    }

                    if (!inTransferList) {
                        bargainPlayers.add(finalPlayers.get(k));
                    }
                }
            }
            // When the block above is skipped (value 3 or below), bargainPlayers is empty and this
            // fallback carries the clubs through unchanged.
            if (bargainPlayers.size() > 0) {
                finalPlayers.clear();
            } else {
                bargainPlayers.addAll(finalPlayers);
                finalPlayers.clear();
            }

            // for lower valued players, randomly drop clubs by prestige
            double random4 = Math.random();
            // Uses a new shared draw, and here isPopular marks the clubs to drop. For value 1,
            // every prestige 1 club is dropped. Values above 3 drop nobody, since their branch
            // leaves isPopular false.
            for (int k = 0; k < bargainPlayers.size(); ++k) {
                boolean isPopular;

                if (transferList.get(i).getMarketValue() == 1 ) {
                    if (bargainPlayers.get(k).getPrestige() == 1) {
                        isPopular = true;
                    } else if (bargainPlayers.get(k).getPrestige() == 2) {
                        isPopular = random4 < 0.9;
                    } else if (bargainPlayers.get(k).getPrestige() == 3) {
                        isPopular = random4 < 0.5;
                    } else {
                        isPopular = false;
                    }
                } else if (transferList.get(i).getMarketValue() == 1.5) {
                    if (bargainPlayers.get(k).getPrestige() == 1) {
                        isPopular = random4 < 0.95;
                    } else if (bargainPlayers.get(k).getPrestige() == 2) {
                        isPopular = random4 < 0.85;
                    } else if (bargainPlayers.get(k).getPrestige() == 3) {
                        isPopular = random4 < 0.3;
                    } else {
                        isPopular = false;
                    }

                } else if (transferList.get(i).getMarketValue() == 2) {
                    if (bargainPlayers.get(k).getPrestige() == 1) {
                        isPopular = random4 < 0.9;
                    } else if (bargainPlayers.get(k).getPrestige() == 2) {
                        isPopular = random4 < 0.75;
                    } else {
                        isPopular = false;
                    }
                } else if (transferList.get(i).getMarketValue() == 2.5) {
                    if (bargainPlayers.get(k).getPrestige() == 1) {
                        isPopular = random4 < 0.85;
                    } else if (bargainPlayers.get(k).getPrestige() == 2) {
                        isPopular = random4 < 0.55;
                    } else {
                        isPopular = false;
                    }
                } else if (transferList.get(i).getMarketValue() == 3) {
                    if (bargainPlayers.get(k).getPrestige() == 1) {
                        isPopular = random4 < 0.6;
                    } else if (bargainPlayers.get(k).getPrestige() == 2) {
                        isPopular = random4 < 0.3;
                    } else {
                        isPopular = false;
                    }
                } else {
                    isPopular = false;
                }

                if (!isPopular) {
                    finalPlayers.add(bargainPlayers.get(k));
                }
            }
            // Same fallback again; what remains in finalPlayers are the bidders.
            if (finalPlayers.size() > 0) {
                bargainPlayers.clear();
            } else {
                finalPlayers.addAll(bargainPlayers);
                bargainPlayers.clear();
            }
            // now go for proposals
            for( int k = 0; k < finalPlayers.size(); ++k) {
                double posProb;
                double ageInc = 0, clubInc = 0;
                // The club's season balance less the wage it was quoted in the second stage.
                double wageLeftForTransfer = seasonBalances.get( finalPlayers.get(k).getClubId()) - firstWageRequest.get( finalPlayers.get(k).getClubId());
                double lowBoundInc = Math.random() / 5;
                // bal_wage_ratio is 26 periods of that margin over 50,000,000. For example, a
                // margin of 100,000 gives 0.052 and ageInc 0.35, and a ratio under -0.12 gives 0.
                double bal_wage_ratio = wageLeftForTransfer * 26 / 50000000;
                // The player's rating over the club's getTeamRatings() value. clubInc peaks at 0.5
                // for ratios in [1, 1.05) and falls on both sides, to 0.1 below 0.6 and 0.3 from
                // 1.2.
                double wage_mv_ratio = transferList.get(i).getOverallRating() / squadNumber.get( finalPlayers.get(k).getClubId());

                if (bal_wage_ratio < -0.12)
                    ageInc = 0;
                else if (bal_wage_ratio >= -0.12 && bal_wage_ratio < -0.05)
                    ageInc = 0.2;
                else if (bal_wage_ratio >= -0.05 && bal_wage_ratio < 0)
                    ageInc = 0.25;
                else if (bal_wage_ratio >= 0 && bal_wage_ratio < 0.03)
                    ageInc = 0.3;
                else if (bal_wage_ratio >= 0.03 && bal_wage_ratio < 0.06)
                    ageInc = 0.35;
                else if (bal_wage_ratio >= 0.06 && bal_wage_ratio < 0.1)
                    ageInc = 0.4;
                else if (bal_wage_ratio >= 0.1 && bal_wage_ratio < 0.15)
                    ageInc = 0.45;
                else if (bal_wage_ratio >= 0.15 && bal_wage_ratio < 0.25)
                    ageInc = 0.5;
                else if (bal_wage_ratio >= 0.25 && bal_wage_ratio < 0.35)
                    ageInc = 0.55;
                else if (bal_wage_ratio >= 0.35 && bal_wage_ratio < 0.5)
                    ageInc = 0.6;
                else if (bal_wage_ratio >= 0.5)
                    ageInc = 0.65;

                if (wage_mv_ratio < 0.6) {
                    clubInc = 0.1;
                } else if (wage_mv_ratio >= 0.6 && wage_mv_ratio < 0.8) {
                    clubInc = 0.2;
                } else if (wage_mv_ratio >= 0.8 && wage_mv_ratio < 0.9) {
                    clubInc = 0.25;
                } else if (wage_mv_ratio >= 0.9 && wage_mv_ratio < 0.93) {
                    clubInc = 0.35;
                } else if (wage_mv_ratio >= 0.93 && wage_mv_ratio < 0.96) {
                    clubInc = 0.4;
                } else if (wage_mv_ratio >= 0.96 && wage_mv_ratio < 1.00) {
                    clubInc = 0.45;
                } else if (wage_mv_ratio >= 1 && wage_mv_ratio < 1.05) {
                    clubInc = 0.5;
                } else if (wage_mv_ratio >= 1.05 && wage_mv_ratio < 1.08) {
                    clubInc = 0.45;
                } else if (wage_mv_ratio >= 1.08 && wage_mv_ratio < 1.1) {
                    clubInc = 0.4;
                } else if (wage_mv_ratio >= 1.1 && wage_mv_ratio < 1.2) {
                    clubInc = 0.35;
                } else if (wage_mv_ratio >= 1.2) {
                    clubInc = 0.3;
                }

                // For example, ageInc 0.35, ratio 1.0 and clubInc 0.5 give 0.35 + 0.5 + 0.1 = 0.95
                // of the asking fee before the age factors.
                posProb = clubInc + ageInc + wage_mv_ratio/10.0;

                // The club's ages value then scales the share: under 19 by 1.05, at 19 by 1.02, at
                // 24 by 0.95, at 25 by 0.85, and 26 or more sets the bid to zero.
                if ( ages.get(finalPlayers.get(k).getClubId()) < 19) {
                    posProb = posProb * 1.05;
                }

                if ( ages.get(finalPlayers.get(k).getClubId()) == 19) {
                    posProb = posProb * 1.02;
                }

                if ( ages.get(finalPlayers.get(k).getClubId()) == 24) {
                    posProb = posProb * 0.95;
                }

                if ( ages.get(finalPlayers.get(k).getClubId()) == 25) {
                    posProb = posProb * 0.85;
                }

                if ( ages.get(finalPlayers.get(k).getClubId()) >= 26) {
                    posProb = 0;
                }

                if ( (finalPlayers.get(k).getBalance() > 180000000) && ( ages.get(finalPlayers.get(k).getClubId()) < 21) && clubInc > 1.025) {
                    posProb += 0.05;
                }

                // The bid is posProb times the fee. A bid above 82% of the club's balance is
                // replaced by half the balance raised by lowBoundInc, giving 50% up to just under
                // 60% of it; for example, a balance of 10M and a bid of 9M become between 5M and
                // 6M.
                int transferfee = (int) Math.round(posProb * transferFee);
                if ( transferfee > finalPlayers.get(k).getBalance() * 0.82) {
                    transferfee = (int) Math.round(finalPlayers.get(k).getBalance() * 0.5 * (lowBoundInc + 1));
                }

                // integer division drops the remainder below 1000
                transferfee = Math.round(transferfee / 1000)*1000;

                // A bid above 1.2 times the fee is replaced by the fee raised by up to 25% from a
                // fresh draw, and this figure is not rounded to thousands.
                if (transferfee > 1.2 * transferFee) {
                    double randDecrease = Math.random() / 4;
                    transferfee = (int) Math.round(transferFee * (1 + randDecrease));
                }

                // A zero bid from the age rule also passes this check and is listed.
                if (transferfee >= 0) {
                    clubIds.add(transferfee);
                    offerClubs.add(finalPlayers.get(k));
                }


            }

            // Proceeds only when at least one bid exists and the two lists match in length.
            if (clubIds.size() > 0 && clubIds.size() == offerClubs.size()) {
                // keep at most five randomly chosen offers
                if (clubIds.size() > 5) {
                    // Each pass removes the index holding the largest of one draw per entry, which
                    // is a uniformly random entry. The same index is removed from both lists to
                    // keep them aligned.
                    while (clubIds.size() > 5) {
                        double rndPrice = 0.0;
                        int pos2 = 0;
                        for( int j = 0; j < clubIds.size(); ++j) {
                            double price = Math.random();
                            if (price > rndPrice) {
                                rndPrice = price;
                                pos2 = j;
                            }
                        }
                        clubIds.remove(pos2);
                        offerClubs.remove(pos2);
                    }
                }

                int bestOffer = 0;
                Player candidate = null;
                // With two to five bids the highest wins, the first one on ties; a single bid is
                // used as it is.
                if (clubIds.size() > 1) {
                    bestOffer = clubIds.get(0);
                    candidate = offerClubs.get(0);
                    for (int j = 0; j < clubIds.size(); j++) {
                        if (clubIds.get(j) > bestOffer) {
                            bestOffer = clubIds.get(j);
                            candidate = offerClubs.get(j);
                        }
                    }

                    clubIds.clear();
                    offerClubs.clear();
                    clubIds.add(bestOffer);
                    offerClubs.add(candidate);
                }

                int sellerBALENGLL = 3000000;   //Price difference of 3m threshold for additional offer of supporting player
                ArrayList<FootballPlayer> sellerSquad;
                ArrayList<FootballPlayer> sellerChoosenTargets = new ArrayList<>();
                boolean included;
                // sellerSquad is the squad of offerClubs.get(0), the winning bidder. Its position
                // counts feed both the exchange search and the rating averages.
                sellerSquad = gameDatabase.getSquadPlayers(offerClubs.get(0).getClubId());

                int playerRole0 = 0, playerRole1 = 0, playerRole2 = 0, playerRole3 = 0;
                for( int j = 0; j < sellerSquad.size(); j++) {
                    if (sellerSquad.get(j).getPositionGroup() == 0) {
                        playerRole0 +=1;
                    }
                    else if (sellerSquad.get(j).getPositionGroup() == 1) {
                        playerRole1 +=1;
                    }
                    else if (sellerSquad.get(j).getPositionGroup() == 2) {
                        playerRole2 +=1;
                    } else {
                        playerRole3 +=1;
                    }
                }

                // A bid more than 3,000,000 under the fee looks for one exchange player worth at
                // least the gap and less than 1.25 times it. For example, a fee of 10M and a bid
                // of 6M accept market values from 4M up to, but not including, 5M.
                if( clubIds.get(0) < transferFee - sellerBALENGLL) {
                        // look for a player of the bidding club to add to the offer
                        int tempValue = (transferFee - clubIds.get(0));
                        for( int j = 0; j < sellerSquad.size(); j++) {
                            included = false;
                            // Players already listed for sale or already offered in an exchange
                            // are skipped, matched by their getAge() value.
                            for( int p = 0; p < transferredPlayerIds.size(); p++) {
                                if (transferredPlayerIds.get(p) == sellerSquad.get(j).getAge()) {
                                    included = true;
                                }
                            }

                            if( !included) {
                                // The bidder must keep enough players in that group: more than 2
                                // goalkeepers, more than 5 in groups 1 and 2, and more than 3 in
                                // group 3.
                                if (sellerSquad.get(j).getPositionGroup() == 0 && playerRole0 > 2) {
                                    if (sellerSquad.get(j).getMarketValue2() >= tempValue &&  sellerSquad.get(j).getMarketValue2() < tempValue*1.25)
                                        sellerChoosenTargets.add( sellerSquad.get(j));
                                } else if (sellerSquad.get(j).getPositionGroup() == 1 && playerRole1 > 5) {
                                    if (sellerSquad.get(j).getMarketValue2() >= tempValue &&  sellerSquad.get(j).getMarketValue2() < tempValue*1.25)
                                        sellerChoosenTargets.add( sellerSquad.get(j));
                                } else if (sellerSquad.get(j).getPositionGroup() == 2 && playerRole2 > 5) {
                                    if (sellerSquad.get(j).getMarketValue2() >= tempValue &&  sellerSquad.get(j).getMarketValue2() < tempValue*1.25)
                                        sellerChoosenTargets.add( sellerSquad.get(j));
                                } else if (sellerSquad.get(j).getPositionGroup() == 3 && playerRole3 > 3) {
                                    if (sellerSquad.get(j).getMarketValue2() >= tempValue &&  sellerSquad.get(j).getMarketValue2() < tempValue*1.25)
                                        sellerChoosenTargets.add( sellerSquad.get(j));
                                }
                            }
                        }
                        // Shuffling and then trimming to the last entry picks one candidate
                        // uniformly at random, or none if the list is empty.
                        Collections.shuffle(sellerChoosenTargets);
                        while (sellerChoosenTargets.size() > 1) {
                            sellerChoosenTargets.remove(0);
                        }
                } else {
                    double offeredValue = clubIds.get(0);
                    // A bid within 10% under the fee is lifted to the fee when the bidder's
                    // balance exceeds 1.25 times the fee. For example, fee 5M, bid 4.6M and
                    // balance 7M give a bid of 5M.
                    if ((offeredValue > 0.9*transferFee) && (clubIds.get(0) < transferFee) && (offerClubs.get(0).getBalance() > 1.25*transferFee)) {
                        clubIds.set(0, transferFee);
                    }
                }


                // highest and average rating of the bidding club's players in this position
                double ovrTotal = 0, highestOvr = 0, avgOvr;
                int posTotal;
                // Sums the whole group, and the average divides by the matching playerRole count.
                // If the bidder has no player in that group the division is 0.0 / 0, which gives
                // NaN.
                for( int p = 0; p < sellerSquad.size(); ++p) {
                    if( sellerSquad.get(p).getPositionGroup() == transferList.get(i).getPositionGroup()) {
                        if( sellerSquad.get(p).getOverallRating() > highestOvr)
                            highestOvr = sellerSquad.get(p).getOverallRating();
                        ovrTotal += sellerSquad.get(p).getOverallRating();
                    }
                }
                if( transferList.get(i).getPositionGroup() == 0) {
                    avgOvr = ovrTotal / playerRole0;
                    posTotal = playerRole0;
                } else if( transferList.get(i).getPositionGroup() == 1) {
                    avgOvr = ovrTotal / playerRole1;
                    posTotal = playerRole1;
                } else if( transferList.get(i).getPositionGroup() == 2) {
                    avgOvr = ovrTotal / playerRole2;
                    posTotal = playerRole2;
                } else {
                    avgOvr = ovrTotal / playerRole3;
                    posTotal = playerRole3;
                }

                // compute wage, price and wage step
                int playerWage = transferList.get(i).recomputeWage(pos, offerClubs.get(0).getDivision());
                // The last argument is how far the asking fee sits above the player's market
                // value.
                int playerValue = transferList.get(i).computePrice(playerWage, posTotal, highestOvr, avgOvr, transferFee - transferList.get(i).getMarketValue2());

                int tempStep;
                // tempStep stays 0 when the wage does not exceed the computed price; otherwise
                // riskLevel supplies it.
                if( playerWage <= playerValue)
                    tempStep = 0;
                else
                    tempStep = transferList.get(i).riskLevel(playerWage, playerValue);

                // insert the offer, with a player in exchange if one was chosen
                if( sellerChoosenTargets.size() > 0){
                    // Recording the exchange player stops the same player being offered again for
                    // a later transfer in this run.
                    transferredPlayerIds.add(sellerChoosenTargets.get(0).getAge());
                    // The exchange branch writes the offer whatever the bid's size, and charges
                    // the bid to the bidder's balance both in memory and through setCash.
                    transferDatabase.insertOffer(transferList.get(i).getAge(), offerClubs.get(0).getClubId(),
                            clubIds.get(0), transferList.get(i).getPlayerId(), 0, transferFee, playerValue, sellerChoosenTargets.get(0).getAge(), transferList.get(i).getMarketValue2(), tempStep, sellerChoosenTargets.get(0).computeWage(), sellerChoosenTargets.get(0).getMarketValue2());
                    // update the bidding club's balance
                    offerClubs.get(0).setBalance( offerClubs.get(0).getBalance() - clubIds.get(0));
                    gameDatabase.setCash(offerClubs.get(0).getBalance(), offerClubs.get(0).getClubId());
                }
                else if(clubIds.get(0) >= transferFee) {
                    // A bid that meets the fee without an exchange player is recorded and charged
                    // the same way.
                    transferDatabase.insertOffer(transferList.get(i).getAge(), offerClubs.get(0).getClubId(),
                            clubIds.get(0), transferList.get(i).getPlayerId(), 0, transferFee, playerValue,
                              0, transferList.get(i).getMarketValue2(), tempStep, 0, 0);
                    // update the bidding club's balance
                    offerClubs.get(0).setBalance( offerClubs.get(0).getBalance() - clubIds.get(0));
                    gameDatabase.setCash(offerClubs.get(0).getBalance(), offerClubs.get(0).getClubId());
                } else {
                    // Otherwise a row with club 0, amount 0 and flag 1 is written, and no balance
                    // changes.
                    transferDatabase.insertOffer(transferList.get(i).getAge(), 0,
                            0, transferList.get(i).getPlayerId(), 1, transferFee, 0,
                            0, transferList.get(i).getMarketValue2(), 0, 0, 0);
                }


            }
            // Cleared so the next player's bids start empty, including when no bid was made.
            clubIds.clear();
            offerClubs.clear();
        }

        gameDatabase.close();
        transferDatabase.close();
    }

    /******************************************************/
    /***************Update transfer market*****************/
    /******************************************************/
    private void runTransferMarket() {
        ArrayList<FootballPlayer> transferList = new ArrayList<>();

        GameDatabase gameDatabase = new GameDatabase(this);
        // players serves both as the pool of clubs that may sell and as the bidder pool passed to
        // simulateTransfers.
        ArrayList<Player> players = gameDatabase.getPlayers();
        HashMap<Integer,Double> seasonBalances = new HashMap<>();

        for( int i = 0; i < players.size(); ++i) {
            // The user's club is taken out of the pool so it is not chosen as a seller or a bidder
            // through this list.
            if( players.get(i).getClubId() == teamId ) {
                players.remove(i);
            }
        }

        // Seven per-club position counts keyed by club id decide which slots a club sells from in
        // selectBestPlayer and which it buys for in simulateTransfers. ages holds the
        // getSquadSizes() values.
        HashMap<Integer,Integer> goalkeeperNeed = gameDatabase.getGoalkeeperCounts();
        HashMap<Integer,Integer> fullBackNeed = gameDatabase.getCentreBackCounts();
        HashMap<Integer,Integer> wingBackNeed = gameDatabase.getFullBackCounts();
        HashMap<Integer,Integer> defenceNeed = gameDatabase.getCentreMidCounts();
        HashMap<Integer,Integer> rightWingNeed = gameDatabase.getWingMidCounts();
        HashMap<Integer,Integer> attackNeed = gameDatabase.getStrikerCounts();
        HashMap<Integer,Integer> leftWingMNeed = gameDatabase.getWingerCounts();
        HashMap<Integer,Integer> ages = gameDatabase.getSquadSizes();

        // Season balances are computed once and reused for fees, wage margins and bid sizes.
        for( int i = 0; i < players.size(); ++i ) {
            double sBalance = players.get(i).computeSeasonBalance(this);
            seasonBalances.put(players.get(i).getClubId(), sBalance);
        }

        gameDatabase.close();

        for( int i = 0; i < players.size(); ++i ) {
            // prob lies in [0, 0.37). A club lists a player when prob is below 0.1 minus balance /
            // 15,000,000 / 1.95 and its ages value exceeds 18. A balance of 0 gives about a 27%
            // chance, -3,000,000 about 55%, and 2,925,000 or more never lists.
            double prob = Math.random() / 2.7;
            if ((players.get(i).getClubId() != teamId) && (prob < (0.1 - seasonBalances.get(players.get(i).getClubId())/15000000/1.95)) && (ages.get(players.get(i).getClubId()) > 18)) {
                FootballPlayer sq = selectBestPlayer( (players.get(i) ).getClubId(), ages,
                        seasonBalances, goalkeeperNeed, fullBackNeed, wingBackNeed, defenceNeed, rightWingNeed, attackNeed, leftWingMNeed);
                if( sq != null) {
                    // The listed player's getAge() value is recorded here, so simulateTransfers
                    // does not offer the same player back as an exchange player.
                    transferredPlayerIds.add(sq.getAge());
                    transferList.add( sq );
                }
            }
        }

        // All listed players are then filtered, bid on and written in one pass.
        simulateTransfers( transferList, players, seasonBalances, ages, goalkeeperNeed, fullBackNeed, wingBackNeed,
                defenceNeed, rightWingNeed, attackNeed, leftWingMNeed);

    }

    /********************************************/
    /*******change round*************************/
    /********************************************/
    private void advanceWeek() {
        // Computer squads train first and then the week may advance. Because advanceRound does not
        // update currentWeek, the check below fires when the screen was opened in week 13, whether
        // or not the stored week actually moved on.
        updatePlayerTraining();
        advanceRound();
        if( (currentWeek + 1) == 14)
            runTransferMarket();
    }

    private void applyWeeklyUpdates() {
        // The season number selects which match records are read.
        GameInfoDb link = new GameInfoDb(this);
        int season = link.getSeason();
        link.close();

        // Everything is read and each source store is closed before any save store is opened.
        GameDatabase gameDb = new GameDatabase(this);
        ArrayList<Player> players = gameDb.getPlayers();
        ArrayList<FootballPlayer> squadPlayers = gameDb.getAllSquadPlayers();
        ArrayList<Club> clubs = gameDb.getClubs();
        ArrayList<ManagerInfo> standings = gameDb.getManagers();
        HashMap<Integer,MatchRecord> records = gameDb.getMatchRecords(season);
        gameDb.close();

        ResultDbHelper financeDb = new ResultDbHelper(this);
        ArrayList<MatchEvent> cupResults = financeDb.getAllResults();
        financeDb.close();

        FixtureStore fixtureStore = new FixtureStore(this);
        ArrayList<MatchEvent> nationalResults = fixtureStore.getAllResults();
        fixtureStore.close();

        SaveDatabaseHelper playerDb = new SaveDatabaseHelper(this);
        // Each target store receives its clear or delete call for seasonId before its save call.
        playerDb.clearPlaceholderHistory(seasonId);
        playerDb.saveGame(seasonId, squadPlayers, players, records, clubs, standings);
        playerDb.close();

        ResultDatabaseHelper coachDb = new ResultDatabaseHelper(this);
        coachDb.clearResults(seasonId);
        coachDb.saveResults(cupResults, seasonId);
        coachDb.close();

        CupResultDatabase cupResultDb = new CupResultDatabase(this);
        cupResultDb.deleteFixtures(seasonId);
        cupResultDb.saveFixtures(nationalResults, seasonId);
        cupResultDb.close();

        LineupDbHelper financeStore = new LineupDbHelper(this);

        FinanceWriter financeWriter = new FinanceWriter(this);
        // Lineup slots whose value is below -900 are cleared one by one.
        HashMap<Integer,Integer> lineup = financeStore.getLineup();
        boolean lineupChanged = false;
        for (Map.Entry<Integer, Integer> entry : lineup.entrySet()) {
            if (entry.getValue() < -900) {
                financeStore.clearPlayerSlot(entry.getKey());
                lineupChanged = true;
            }
        }
        // The lineup is read again after clearing, so the copy saved for seasonId reflects the
        // cleared slots. Nothing is saved when no slot was cleared.
        if (lineupChanged) {
            financeWriter.saveLineup(financeStore.getLineup(), seasonId);
        }
        financeStore.close();
        financeWriter.close();
    }

    /**
     * Sorts by getPlayerId, lowest first; updatePlayerTraining relies on this order to pair index
     * j with id j + 1.
     */
    private static int compareByTeamId(Object o1, Object o2) {
        return ((Club) o1).getPlayerId() - ((Club) o2).getPlayerId();
    }

    @Override
    public void onClick(View v) {
        // Only the news button reacts, and WeekAdvanceTask then disables it for the length of the
        // advance.
        if (v == newsButton) {
            new PosMatchNews.WeekAdvanceTask(this).execute();
        }
    }

    /**
     * Holds the screen behind the progress overlay for a fixed 4.7 seconds. It is started from
     * onCreate, after a rewarded ad loads and after an interstitial fails to load; each run
     * disables the button at its start and enables it again when its own delay ends.
     */
    private static class LoadingDelayTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<PosMatchNews> newsRef;

        LoadingDelayTask(PosMatchNews newsActivity) {
            newsRef = new WeakReference<>(newsActivity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // sleep is static and pauses the background thread running this task. An interruption
            // is printed and the delay simply ends early.
            try { Thread.currentThread().sleep(4700); } catch (InterruptedException e) { e.printStackTrace(); }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            PosMatchNews activity = newsRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Enables the button and hides the overlay, whichever task showed it.
                activity.newsButton.setClickable(true);
                activity.progressLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            PosMatchNews activity = newsRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Disables the button first so it cannot be pressed while the overlay reports the
                // connection message.
                activity.newsButton.setClickable(false);
                activity.progressLayout.setVisibility(View.VISIBLE);
                activity.progressMessage.setText(activity.getResources().getString(R.string.connectingServer));
            }
        }
    }
}
