package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.match.MatchStatsDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a cup match on screen. Every button shares this activity as its listener, and onClick
 * tells them apart by reference.
 */
public class MatchCup extends AppCompatActivity implements View.OnClickListener {
    protected CircularTextView circleLabelA;
    protected CircularTextView circleLabelB;
    protected CircularTextView circleLabelC;
    protected CircularTextView awayAttackCircle;
    protected CircularTextView awayMarker2;
    protected CircularTextView awayDefenceCircle;
    protected CircularTextView awayMarker4;
    protected CircularTextView awayMarker5;
    int speedMode;
    private MatchStatsDialog lineupDialog;
    private MatchRatingsDialog confirmDialog;
    private String homePrimaryColor;
    private String homeSecondaryColor;
    protected Button startButton;
    protected Button buttonTwo;
    protected Button buttonThree;
    protected Button buttonFour;
    protected Button advanceButton;
    private int leftScore;
    protected Button buttonSix;
    protected Button buttonSeven;
    private AudioManager audioManager;
    private boolean soundEnabled;
    protected TextView homeTeamText;
    protected TextView awayTeamText;
    protected TextView awayResultView;
    protected TextView minuteView;
    protected CustomCircleView ballView;
    protected RoundCornerProgressBar possessionBar;
    private ScaleAnimation pulseAnimation;
    protected LinearLayout footerLayout;
    private int competitionId = 1;
    private int playerId;
    protected CircularTextView circleTextA;
    protected CircularTextView awayFormationCircle;
    MatchState match = new MatchState();
    boolean restartPending = false;
    boolean idle = true;
    private ArrayList<Integer> eventTypes = new ArrayList<>();
    private int matchLength = 90;
    int currentMinute = 0;
    private int halfTimeMinute;
    private boolean autoAdvance = true;
    private boolean extraTimeStarted = false;
    private boolean isFastForwarding = false;
    private boolean extraTimeDone = false;
    float currentX = 0;
    private ArrayList<MatchState> matches = new ArrayList<>();
    private boolean soundOn = true;

    /**
     * A static nested task holds only a weak reference, so a running simulation does not keep a
     * closed activity in memory.
     */
    private static class MatchSimulationTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MatchCup> activityRef;

        MatchSimulationTask(MatchCup context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MatchCup cupActivity = activityRef.get();
            // This runs off the main thread, so neither call may touch views. The weak reference
            // and the finishing check skip the work once the activity is gone.
            if (cupActivity != null && !cupActivity.isFinishing()) {
                cupActivity.simulateRound();
                cupActivity.processMatches();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            MatchCup cupActivity = activityRef.get();
            if (cupActivity != null && !cupActivity.isFinishing()) {
                cupActivity.openFixtures();
            }
        }

        @Override
        protected void onPreExecute() {
            MatchCup cupActivity = activityRef.get();
            if (cupActivity != null && !cupActivity.isFinishing()) {
                cupActivity.advanceButton.setClickable(false);
                cupActivity.buttonSeven.setClickable(false);
                cupActivity.buttonSix.setClickable(false);
                cupActivity.headerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public void onClick(View v) {
        // Each press starts a new task. onPreExecute makes this button unclickable, so presses
        // cannot stack.
        if (v == advanceButton) {
            new MatchSimulationTask(this).execute();
        }
        if (v == buttonSeven) {
            // Opening either dialog pauses play: the start label goes back to the start icon and
            // restartPending is cleared.
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);
            confirmDialog = new MatchRatingsDialog(this, this.match);
            confirmDialog.show();
            confirmDialog.setCancelable(false);
            // The close button is looked up after show(), since the dialog's views exist only once
            // its content is set. Cancel is off, so this button is the only way out.
            Button btnClose = confirmDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(this::closeConfirmDialog);
        }
        if (v == buttonSix) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);
            lineupDialog = new MatchStatsDialog(this, this.match);
            lineupDialog.show();
            lineupDialog.setCancelable(false);
            Button btnClose = lineupDialog.findViewById(R.id.bt_close);
            btnClose.setOnClickListener(this::closeResultDialog);
        }
        if (v == buttonFour && idle) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);
            HashMap<Integer, Integer> yellowHash = new HashMap<>();
            HashMap<Integer, Integer> redsHash = new HashMap<>();
            HashMap<Integer, Double> lineUpHomeRating = new HashMap<>();
            HashMap<Integer, Double> lineUpAwayRating = new HashMap<>();
            HashMap<Integer, Integer> indexLineUpHomeChosen = new HashMap<>();
            HashMap<Integer, Integer> indexLineUpAwayChosen = new HashMap<>();
            ArrayList<Integer> indexLineUpHomeSubsChosen = new ArrayList<>();
            ArrayList<Integer> indexLineUpAwaySubsChosen = new ArrayList<>();
            // Every lineup and bench id is seeded with 0 before any card is counted, so the
            // increments below always find a key. An id that appears twice is just reset to 0
            // again.
            for (Map.Entry<Integer, FootballPlayer> entryHome : match.getLineupHome().entrySet()) {
                yellowHash.put(entryHome.getValue().getId(), 0);
                redsHash.put(entryHome.getValue().getId(), 0);
            }
            for (int i = 0; i < match.getSubsHome().size(); i++) {
                yellowHash.put(match.getSubsHome().get(i).getId(), 0);
                redsHash.put(match.getSubsHome().get(i).getId(), 0);
            }
            for (Map.Entry<Integer, FootballPlayer> entryAway : match.getLineupAway().entrySet()) {
                yellowHash.put(entryAway.getValue().getId(), 0);
                redsHash.put(entryAway.getValue().getId(), 0);
            }
            for (int i = 0; i < match.getSubsAway().size(); i++) {
                yellowHash.put(match.getSubsAway().get(i).getId(), 0);
                redsHash.put(match.getSubsAway().get(i).getId(), 0);
            }
            // yellow cards are only counted for players already in the squad map
            for (int i = 0; i < match.getYellowCardsHome().size(); i++) {
                boolean playerFound = false;
                for (Map.Entry<Integer, Integer> entry : yellowHash.entrySet()) {
                    if (entry.getKey().equals(match.getYellowCardsHome().get(i))) {
                        playerFound = true;
                    }
                }
                if (playerFound) {
                    yellowHash.put(match.getYellowCardsHome().get(i), yellowHash.get(match.getYellowCardsHome().get(i)) + 1);
                }
            }
            for (int i = 0; i < match.getYellowCardsAway().size(); i++) {
                boolean playerFound = false;
                for (Map.Entry<Integer, Integer> entry : yellowHash.entrySet()) {
                    if (entry.getKey().equals(match.getYellowCardsAway().get(i))) {
                        playerFound = true;
                    }
                }
                if (playerFound) {
                    yellowHash.put(match.getYellowCardsAway().get(i), yellowHash.get(match.getYellowCardsAway().get(i)) + 1);
                }
            }
            // Red-card ids are not checked against the map, unlike yellows, so each must be a key
            // seeded by the loops above; the increment unboxes the stored count.
            for (int i = 0; i < match.getRedCardsHome().size(); i++) {
                redsHash.put(match.getRedCardsHome().get(i), redsHash.get(match.getRedCardsHome().get(i)) + 1);
            }
            for (int i = 0; i < match.getRedCardsAway().size(); i++) {
                redsHash.put(match.getRedCardsAway().get(i), redsHash.get(match.getRedCardsAway().get(i)) + 1);
            }
            for (Map.Entry<Integer, FootballPlayer> entryHome : match.getLineupHome().entrySet()) {
                lineUpHomeRating.put(entryHome.getValue().getId(), entryHome.getValue().getRating());
            }
            for (Map.Entry<Integer, FootballPlayer> entryAway : match.getLineupAway().entrySet()) {
                lineUpAwayRating.put(entryAway.getValue().getId(), entryAway.getValue().getRating());
            }
            for (Map.Entry<Integer, FootballPlayer> entryHome : match.getLineupHome().entrySet()) {
                indexLineUpHomeChosen.put(entryHome.getKey(), entryHome.getValue().getId());
            }
            for (Map.Entry<Integer, FootballPlayer> entryAway : match.getLineupAway().entrySet()) {
                indexLineUpAwayChosen.put(entryAway.getKey(), entryAway.getValue().getId());
            }
            for (int i = 0; i < match.getSubsHome().size(); i++) {
                indexLineUpHomeSubsChosen.add(match.getSubsHome().get(i).getId());
            }
            for (int i = 0; i < match.getSubsAway().size(); i++) {
                indexLineUpAwaySubsChosen.add(match.getSubsAway().get(i).getId());
            }
            // Player state from both lineups is stored before the changes screen opens, so that
            // screen reads current data from the database.
            GameDatabase myDb = new GameDatabase(MatchCup.this);
            myDb.updatePlayers(match.getLineupHome());
            myDb.updatePlayers(match.getLineupAway());
            myDb.close();
            Intent i = new Intent(MatchCup.this, Match_Changes.class);
            MatchSubsDbHelper myDbSubs = new MatchSubsDbHelper(MatchCup.this);
            // The subs table is emptied first, so after the insert it holds only this match's
            // substitutions and windows.
            myDbSubs.deleteAll();
            myDbSubs.insertSubs(match.getSubsMadeHome(), match.getSubsMadeAway(), match.getSubWindowsHome(), match.getSubWindowsAway());
            myDbSubs.close();
            // HashMaps go into the intent as Serializable extras.
            i.putExtra("yellowcards", yellowHash);
            i.putExtra("redcards", redsHash);
            i.putExtra("LineUpHomeRating", lineUpHomeRating);
            i.putExtra("LineUpAwayRating", lineUpAwayRating);
            i.putExtra("indexLineUpChosenHome", indexLineUpHomeChosen);
            i.putExtra("indexLineUpChosenAway", indexLineUpAwayChosen);
            i.putIntegerArrayListExtra("indexSubsChosenHome", indexLineUpHomeSubsChosen);
            i.putIntegerArrayListExtra("indexSubsChosenAway", indexLineUpAwaySubsChosen);
            // The user is the home side only when the home team id equals playerId.
            boolean userIsHomeTeam = match.getHomeTeamId() == playerId;
            i.putExtra("minutes", currentMinute);
            i.putExtra("goalsH", match.getGoalsHome());
            i.putExtra("goalsA", match.getGoalsAway());
            i.putExtra("idPlayer", playerId);
            i.putExtra("isHome", userIsHomeTeam);
            i.putExtra("formation_now_home", match.getFormationHome());
            i.putExtra("formation_now_away", match.getFormationAway());
            // Passing, playing style, shooting and defensive line are sent divided by 10, while
            // defensive style and tackling go as they are. Whatever reads these keys must use the
            // same two scales.
            i.putExtra("passingStyle_home", match.getPassingStyleHome() / 10);
            i.putExtra("passingStyle_away", match.getPassingStyleAway() / 10);
            i.putExtra("playingStyle_home", match.getPlayingStyleHome() / 10);
            i.putExtra("playingStyle_away", match.getPlayingStyleAway() / 10);
            i.putExtra("shooting_home", match.getShootingHome() / 10);
            i.putExtra("shooting_away", match.getShootingAway() / 10);
            i.putExtra("defensiveStyle_home", match.getDefensiveStyleHome());
            i.putExtra("defensiveStyle_away", match.getDefensiveStyleAway());
            i.putExtra("tackling_home", match.getTacklingHome());
            i.putExtra("tackling_away", match.getTacklingAway());
            System.out.println(match.getDefensiveLineHome());
            System.out.println(match.getDefensiveLineAway());
            i.putExtra("defensiveLine_home", match.getDefensiveLineHome() / 10);
            i.putExtra("defensiveLine_away", match.getDefensiveLineAway() / 10);
            i.putExtra("setPieceTaker_fk_home", match.getFreeKickTakerHome());
            i.putExtra("setPieceTaker_fk_away", match.getFreeKickTakerAway());
            i.putExtra("setPieceTaker_pen_home", match.getPenaltyTakerHome());
            i.putExtra("setPieceTaker_pen_away", match.getPenaltyTakerAway());
            i.putExtra("setPieceTaker_corner_home", match.getCornerTakerHome());
            i.putExtra("setPieceTaker_corner_away", match.getCornerTakerAway());
            i.putExtra("setCaptain_home", match.getCaptainHome());
            i.putExtra("setCaptain_away", match.getCaptainAway());
            i.putExtra("setFalse9_home", match.getFalse9Home());
            i.putExtra("setFalse9_away", match.getFalse9Away());
            i.putExtra("setPlaymaker_home", match.getPlaymakerHome());
            i.putExtra("setPlaymaker_away", match.getPlaymakerAway());
            // Tactical flags are sent as 1 or 0 ints rather than booleans, so they must be read
            // back as ints.
            if (match.isExploreFlanksHome()) {
                i.putExtra("exploreFlanks_home", 1);
            } else {
                i.putExtra("exploreFlanks_home", 0);
            }
            if (match.isExploreFlanksAway()) {
                i.putExtra("exploreFlanks_away", 1);
            } else {
                i.putExtra("exploreFlanks_away", 0);
            }
            if (match.isOffsideTrapHome()) {
                i.putExtra("offsideTrap_home", 1);
            } else {
                i.putExtra("offsideTrap_home", 0);
            }
            if (match.isOffsideTrapAway()) {
                i.putExtra("offsideTrap_away", 1);
            } else {
                i.putExtra("offsideTrap_away", 0);
            }
            // Request code 1 marks the result as coming back from the changes screen.
            startActivityForResult(i, 1);
        }
        if (v == buttonThree) {
            soundOn = !soundOn;
            // The label shows the action a press would take. With sound on it shows the no-sound
            // icon.
            if (soundOn)
                buttonThree.setText(R.string.font_awesome_nosound);
            else
                buttonThree.setText(R.string.font_awesome_sound);
        }
        if (v == buttonTwo) {
            // Speed cycles 0 to 1 to 2 and back to 0. Any other value also falls back to 0.
            if (speedMode == 1) {
                speedMode = 2;
                StringBuilder twobuttons = new StringBuilder();
                twobuttons.append(getString(R.string.font_awesome_fast)).append(getString(R.string.font_awesome_fast));
                buttonTwo.setText(twobuttons.toString());
            } else if (speedMode == 0) {
                speedMode = 1;
                buttonTwo.setText(R.string.font_awesome_fast);
            } else {
                speedMode = 0;
                buttonTwo.setText(R.string.font_awesome_slower);
            }
        }
        if (v == startButton && idle) {
            // toggles between running and paused
            restartPending = !restartPending;
            // Pausing also clears idle, which blocks both this branch and the changes branch until
            // idle is set again.
            if (!restartPending) {
                idle = false;
                startButton.setText(R.string.font_awesome_start);
            }
            // In fast-forward mode, start and changes are made unclickable before the event plays,
            // so neither can fire while it runs.
            if (restartPending) {
                if (!isFastForwarding) {
                    startButton.setText(R.string.font_awesome_pause);
                    playNextMinute();
                } else {
                    startButton.setClickable(false);
                    buttonFour.setClickable(false);
                    playEvent(1, true, homePrimaryColor, homeSecondaryColor, homePrimaryColor, homeSecondaryColor, 1, 1);
                }
            }
        }
    }
}
