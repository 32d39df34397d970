package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.match.MatchEvent;
import app.match.MatchEvent2;
import app.match.MatchStatsDialog;
import app.match.ObjectStore;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MatchDiv extends AppCompatActivity implements View.OnClickListener{

    private int playerId, season, weekNumber = 0;
    int speedLevel, currentMinute = 0;
    private int userDivision = 0, kickSoundId, goalSoundId;
    private boolean soundEnabled, firstHalf = true;
    private float progressValue;
    protected ConstraintLayout fieldLayout;
    protected LinearLayout controlPanel;
    private MatchRatingsDialog helpDialog;
    private String competitionName, awayColorAlt, homeColor, awayColor;
    protected TextView homeScoreText;
    protected TextView awayScoreText;
    protected TextView commentsView, homeNameLabel, divisionText, awayNameLabel, minutesText, weekText, stadiumText, attendanceText;
    protected Button homeButton3, fastButton, awayButton2, changesButton, ratingsButton;
    protected Button startButton;
    protected Button advanceButton;
    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;
    private ArrayList<Integer> possessionHistory = new ArrayList<>();
    protected ImageView homeBadge, awayBadge;
    protected CustomCircleView homeCircle, awayCircle;
    protected View animatedView;
    private ScaleAnimation ballScaleAnimation;
    protected RoundCornerProgressBar possessionBar;
    private final ArrayList<MatchEvent2> events = new ArrayList<>();
    MatchState matchState  = new MatchState();
    boolean restartPending = false, isIdle = true;
    private AudioManager audioManager;
    private SoundPool soundPool;
    private boolean soundLoaded  = false;
    private MatchStatsDialog infoDialog;
    private ArrayList<MatchEvent> fixtureList = new ArrayList<>();
    private ArrayList<MatchState> matchHistory = new ArrayList<>();
    float currentTranslationX = 0.0f, currentTranslationY = 0.0f, viewWidth = 0.0f, viewHeight = 0.0f;
    /**
     * Base length is 90. onCreate adds a random 0 to 5, so a match runs 90 to 95.
     */
    private int animationDuration = 90;

    @SuppressLint("UseSparseArrays")
    @Override
    public void onClick(View v) {

        // Runs the rest of the match through the background task.
        if(v == advanceButton) {

            //prepare task to simulation

            new SimulationTask(this).execute();
        }

        // Opening a dialog clears restartPending and restores the start icon, so the next start
        // press flips it back on and calls playMinute again.
        if (v == ratingsButton) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);

            helpDialog = new MatchRatingsDialog(MatchDiv.this, matchState);
            helpDialog.show();
            // The dialog cannot be dismissed by back or an outside tap, only by its close button.
            helpDialog.setCancelable(false);

            Button exitbtn = helpDialog.findViewById(R.id.bt_close);
            exitbtn.setOnClickListener(this::onHelpDismissClicked);
        }

        if (v == awayButton2) {
            restartPending = false;
            startButton.setText(R.string.font_awesome_start);

            infoDialog = new MatchStatsDialog(MatchDiv.this, matchState);
            infoDialog.show();
            infoDialog.setCancelable(false);

            Button exitbtn = infoDialog.findViewById(R.id.bt_close);
            exitbtn.setOnClickListener(this::onInfoDismissClicked);
        }

        // Substitutions open only while isIdle is true.
        if(v == changesButton && isIdle){

            restartPending = false;
            startButton.setText(R.string.font_awesome_start);

            // Every map here is keyed by each player's getAge() value, as the squads return it.
            // Every starter and sub starts at zero cards, so the increments below always have a
            // base value.
            Map<Integer, Integer> yellowcards = new HashMap<>();
            Map<Integer, Integer> redcards = new HashMap<>();
            Map<Integer, Float> homeRating = new HashMap<>();
            Map<Integer, Float> awayRating = new HashMap<>();
            Map<Integer, Integer> indexHome = new HashMap<>();
            Map<Integer, Integer> indexAway = new HashMap<>();
            ArrayList<Integer> indexHomeSubs = new ArrayList<>();
            ArrayList<Integer> indexAwaySubs = new ArrayList<>();

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeStarters().entrySet()) {
                yellowcards.put(entry.getValue().getAge(), 0);
                redcards.put(entry.getValue().getAge(), 0);
            }

            for (int x = 0; x < matchState.getHomeSubs().size(); x++) {
                yellowcards.put(matchState.getHomeSubs().get(x).getAge(),0);
                redcards.put(matchState.getHomeSubs().get(x).getAge(),0);
            }

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwayStarters().entrySet()) {
                yellowcards.put(entry.getValue().getAge(), 0);
                redcards.put(entry.getValue().getAge(), 0);
            }

            for (int x = 0; x < matchState.getAwaySubs().size(); x++) {
                yellowcards.put(matchState.getAwaySubs().get(x).getAge(),0);
                redcards.put(matchState.getAwaySubs().get(x).getAge(),0);
            }

            // A yellow-card id is counted only when it is already a key, so ids outside both
            // squads are skipped. An id listed twice is counted twice.
            for (int i = 0; i < matchState.getHomeYellowCards().size(); i++){
                boolean contains = false; for (Map.Entry<Integer,Integer> entry : yellowcards.entrySet()){

                    if(entry.getKey().equals(matchState.getHomeYellowCards().get(i))){
                        contains = true;
                    }

                } if (contains) {yellowcards.put(matchState.getHomeYellowCards().get(i), (yellowcards.get(matchState.getHomeYellowCards().get(i))) + 1);}
            }

            for (int i = 0; i < matchState.getAwayYellowCards().size(); i++){
                boolean contains = false; for (Map.Entry<Integer,Integer> entry : yellowcards.entrySet()){

                    if(entry.getKey().equals(matchState.getAwayYellowCards().get(i))){
                        contains = true;
                    }

                } if (contains) {yellowcards.put(matchState.getAwayYellowCards().get(i), (yellowcards.get(matchState.getAwayYellowCards().get(i))) + 1);}
            }

            // Unlike the yellow-card loops there is no presence check here, so every red-card id
            // must already be one of the keys seeded above from starters and subs.
            for (int i = 0; i < matchState.getHomeRedCards().size(); i++) {redcards.put(matchState.getHomeRedCards().get(i),(redcards.get(matchState.getHomeRedCards().get(i))) + 1);}

            for (int i = 0; i < matchState.getAwayRedCards().size(); i++) {redcards.put(matchState.getAwayRedCards().get(i),(redcards.get(matchState.getAwayRedCards().get(i))) + 1);}

            // Ratings are collected for starters only; subs get no entry.
            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeStarters().entrySet()) {
                homeRating.put(entry.getValue().getAge(), entry.getValue().getRatingMultiplier());
            }

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwayStarters().entrySet()) {
                awayRating.put(entry.getValue().getAge(), entry.getValue().getRatingMultiplier());
            }

            // Maps each starter's slot key to the same getAge() value used as the card key.
            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getHomeStarters().entrySet()) {
                indexHome.put(entry.getKey(), entry.getValue().getAge());
            }

            for (Map.Entry<Integer, FootballPlayer> entry : matchState.getAwayStarters().entrySet()) {
                indexAway.put(entry.getKey(), entry.getValue().getAge());
            }

            for (int x = 0; x < matchState.getHomeSubs().size(); x++) {
                indexHomeSubs.add(matchState.getHomeSubs().get(x).getAge());
            }

            for (int x = 0; x < matchState.getAwaySubs().size(); x++) {
                indexAwaySubs.add(matchState.getAwaySubs().get(x).getAge());
            }

            // The current starters are written to the database before the changes screen opens.
            GameDatabase nba = new GameDatabase(MatchDiv.this);
            nba.insertPlayers(matchState.getHomeStarters());
            nba.insertPlayers(matchState.getAwayStarters());
            nba.close();

            Intent intent = new Intent(MatchDiv.this, Match_Changes.class);

            // Old rows are cleared first, so the table holds only this match's bench selection.
            MatchSubsDbHelper db = new MatchSubsDbHelper(MatchDiv.this);
            db.clearMatchSubs();
            db.insertMatchSubs(matchState.getHomeTeamTitle(), matchState.getAwayTeamTitle(), matchState.getHomeSubsSelection(), matchState.getAwaySubsSelection());
            db.close();

            // putExtra needs a Serializable value. The casts hold because every map was created as
            // a HashMap.
            intent.putExtra("yellowcards", (HashMap<Integer, Integer>) yellowcards);
            intent.putExtra("redcards", (HashMap<Integer, Integer>) redcards);
            intent.putExtra("LineUpHomeRating", (HashMap<Integer, Float>) homeRating);
            intent.putExtra("LineUpAwayRating", (HashMap<Integer, Float>) awayRating);
            intent.putExtra("indexLineUpChosenHome", (HashMap<Integer, Integer>) indexHome);
            intent.putExtra("indexLineUpChosenAway", (HashMap<Integer, Integer>) indexAway);
            intent.putIntegerArrayListExtra("indexSubsChosenHome", indexHomeSubs);
            intent.putIntegerArrayListExtra("indexSubsChosenAway", indexAwaySubs);

            // The user is treated as home when the state's user team id equals playerId.
            boolean isUserHome = (MatchDiv.this.matchState.getUserTeamId() == playerId);

            intent.putExtra("minutes", currentMinute);
            intent.putExtra("goalsH", matchState.getHomeGoals());
            intent.putExtra("goalsA", matchState.getAwayGoals());
            intent.putExtra("idPlayer",playerId);
            intent.putExtra("isHome", isUserHome);

            intent.putExtra("formation_now_home", matchState.getHomeFormation());
            intent.putExtra("formation_now_away", matchState.getAwayFormation());
            // Style values are sent divided by ten. Defensive style, tackling and the set-piece
            // and role picks are sent as they are.
            intent.putExtra("passingStyle_home", matchState.getPassingStyleHome()/10);
            intent.putExtra("passingStyle_away", matchState.getPassingStyleAway()/10);
            intent.putExtra("playingStyle_home", matchState.getPlayingStyleHome()/10);
            intent.putExtra("playingStyle_away", matchState.getPlayingStyleAway()/10);
            intent.putExtra("shooting_home", matchState.getShootingHome()/10);
            intent.putExtra("shooting_away", matchState.getShootingAway()/10);
            intent.putExtra("defensiveStyle_home", matchState.getDefensiveStyleHome());
            intent.putExtra("defensiveStyle_away", matchState.getDefensiveStyleAway());
            intent.putExtra("tackling_home", matchState.getTacklingHome());
            intent.putExtra("tackling_away", matchState.getTacklingAway());
            intent.putExtra("defensiveLine_home", matchState.getDefensiveLineHome()/10);
            intent.putExtra("defensiveLine_away", matchState.getDefensiveLineAway()/10);
            intent.putExtra("setPieceTaker_fk_home", matchState.getFreeKickTakerHome());
            intent.putExtra("setPieceTaker_fk_away", matchState.getFreeKickTakerAway());
            intent.putExtra("setPieceTaker_pen_home", matchState.getPenaltyTakerHome());
            intent.putExtra("setPieceTaker_pen_away", matchState.getPenaltyTakerAway());
            intent.putExtra("setPieceTaker_corner_home", matchState.getCornerTakerHome());
            intent.putExtra("setPieceTaker_corner_away", matchState.getCornerTakerAway());
            intent.putExtra("setCaptain_home", matchState.getCaptainHome());
            intent.putExtra("setCaptain_away", matchState.getCaptainAway());
            intent.putExtra("setFalse9_home", matchState.getFalseNineHome());
            intent.putExtra("setFalse9_away", matchState.getFalseNineAway());
            intent.putExtra("setPlaymaker_home", matchState.getPlaymakerHome());
            intent.putExtra("setPlaymaker_away", matchState.getPlaymakerAway());
            // Flags are sent as 1 or 0 ints rather than booleans.
            if(matchState.isExploreFlanksHome()){intent.putExtra("exploreFlanks_home", 1);} else {intent.putExtra("exploreFlanks_home", 0);}
            if(matchState.isExploreFlanksAway()){intent.putExtra("exploreFlanks_away", 1);} else {intent.putExtra("exploreFlanks_away", 0);}
            if(matchState.isOffsideTrapHome()){intent.putExtra("offsideTrap_home", 1);} else {intent.putExtra("offsideTrap_home", 0);}
            if(matchState.isOffsideTrapAway()){intent.putExtra("offsideTrap_away", 1);} else {intent.putExtra("offsideTrap_away", 0);}

            // The changes screen is opened with request code 1.
            this.startActivityForResult(intent, 1);
        }

        // The label shows the action a press will take: with sound on it shows the no-sound icon.
        if(v == homeButton3) {
            soundEnabled = !soundEnabled;
            if (soundEnabled) homeButton3.setText(R.string.font_awesome_nosound);
            else homeButton3.setText(R.string.font_awesome_sound);
        }

        // Speed cycles 0 → 1 → 2 → 0. Any value other than 0 or 1 falls back to 0.
        if(v == fastButton) {
            if (speedLevel == 1) {
                speedLevel = 2;
                String doubleFastText = getString(R.string.font_awesome_fast) + getString(R.string.font_awesome_fast);
                fastButton.setText(doubleFastText);
            } else if (speedLevel == 0) {
                speedLevel = 1;
                fastButton.setText(R.string.font_awesome_fast);
            } else {
                speedLevel = 0;
                fastButton.setText(R.string.font_awesome_slower);
            }
        }

        // Each press flips restartPending. Turning it on shows the pause icon and plays a minute.
        // Turning it off also sets isIdle false, which blocks this branch and the changes branch
        // until isIdle is set back to true.
        if(v == startButton && isIdle) {

            restartPending = !restartPending;
            if(!restartPending) {
                isIdle = false;
                startButton.setText(R.string.font_awesome_start);
            }
            if(restartPending) {
                startButton.setText(R.string.font_awesome_pause);
                playMinute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The match screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_match_div);

        controlPanel = findViewById(R.id.linlaHeaderProgress);
        commentsView = findViewById(R.id.commentsView);
        animatedView = findViewById(R.id.ball_pos_border);
        minutesText = findViewById(R.id.minutes_label);
        fieldLayout = findViewById(R.id.CL_Field);
        homeNameLabel = findViewById(R.id.fix_champ_homeName);
        awayNameLabel = findViewById(R.id.fix_champ_awayName);
        homeScoreText = findViewById(R.id.fix_champ_resultHome);
        awayScoreText = findViewById(R.id.fix_champ_resultAway);
        homeBadge = findViewById(R.id.match_badgeHome);
        awayBadge = findViewById(R.id.match_badgeAway);
        homeCircle = findViewById(R.id.badgesecondcolor_home);
        awayCircle = findViewById(R.id.badgesecondcolor_away);
        possessionBar = findViewById(R.id.match_progress_possession_last8);
        divisionText = findViewById(R.id.match_Division);
        weekText = findViewById(R.id.match_Week);
        stadiumText = findViewById(R.id.match_namestadium);
        attendanceText = findViewById(R.id.match_attendance);

        startButton = findViewById(R.id.bt_start);
        startButton.setOnClickListener(this);
        fastButton = findViewById(R.id.bt_fast);
        fastButton.setOnClickListener(this);
        homeButton3 = findViewById(R.id.bt_sound);
        homeButton3.setOnClickListener(this);
        changesButton = findViewById(R.id.bt_changes);
        changesButton.setOnClickListener(this);
        advanceButton = findViewById(R.id.bt_advance);
        advanceButton.setOnClickListener(this);
        awayButton2 = findViewById(R.id.bt_stats);
        awayButton2.setOnClickListener(this);
        ratingsButton = findViewById(R.id.bt_ratings);
        ratingsButton.setOnClickListener(this);

        Typeface commentsFont = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
        Typeface minutesFont = Typeface.createFromAsset(getAssets(), "fonts/goblin_one.ttf");
        // The button labels are icon strings and need this icon font to render.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        commentsView.setTypeface(commentsFont);
        minutesText.setTypeface(minutesFont);
        startButton.setTypeface(iconFont);
        startButton.setText(R.string.font_awesome_start);
        homeButton3.setTypeface(iconFont);
        fastButton.setTypeface(iconFont);
        awayButton2.setTypeface(iconFont);
        awayButton2.setText(R.string.font_awesome_stats);
        changesButton.setTypeface(iconFont);
        changesButton.setText(R.string.font_awesome_subs);
        advanceButton.setText(getResources().getString(R.string.bt_continue));
        // The continue button stays hidden when the screen opens.
        advanceButton.setVisibility(View.INVISIBLE);

        // random extra minutes (0 to 5)
        animationDuration += (int) (Math.random() * 6.0);

        OptionsDbHelper options = new OptionsDbHelper(this);
        int soundOption = options.getSoundOption();
        speedLevel = options.getSpeedOption();
        options.close();

        GameInfoDb gameState = new GameInfoDb(this);
        season = gameState.getSeason();
        gameState.close();

        // Only option value 1 turns sound on; any other value leaves it off.
        if (soundOption == 1) {
            soundEnabled = true;
            homeButton3.setText(R.string.font_awesome_nosound);
        } else {
            soundEnabled = false;
            homeButton3.setText(R.string.font_awesome_sound);
        }

        // This labels the stored speed the same way onClick does: 0 is slower, 1 is fast, and
        // anything else is double fast.
        if (speedLevel == 1) {
            fastButton.setText(R.string.font_awesome_fast);
        } else if (speedLevel == 0) {
            fastButton.setText(R.string.font_awesome_slower);
        } else {
            String doubleFastText = getString(R.string.font_awesome_fast) + getString(R.string.font_awesome_fast);
            fastButton.setText(doubleFastText);
        }

        commentsView.setVisibility(View.INVISIBLE);
        controlPanel.setVisibility(View.GONE);

        String minutesLabel = currentMinute + "'";
        minutesText.setText(minutesLabel);

        // The match state comes from the shared object store under the key passed in the intent.
        // When nothing is stored there, it is rebuilt from this week's fixture for the user.
        String stateKey = getIntent().getStringExtra("EXTRA_MY_OBJECT_KEY");
        matchState = (MatchState) ObjectStore.getInstance().get(stateKey);

        Intent intent = getIntent();
        // Each of these extras falls back to 0 when it is absent.
        userDivision = intent.getIntExtra("div_user", 0);
        playerId = intent.getIntExtra("id_user", 0);
        weekNumber = intent.getIntExtra("week", 0);

        if (matchState == null) {
            FixturesDbHelper fixtures = new FixturesDbHelper(this);
            MatchEvent fixture = fixtures.getFixture(weekNumber, playerId);
            fixtures.close();
            // The first argument is 1 when the user's team plays at home, and 2 otherwise.
            if (fixture.getHomeTeamId() == playerId) {
                matchState = new MatchState(1, fixture.getHomeTeamId(), fixture.getAwayTeamId(), fixture.getHomeGoals(), fixture.getAwayGoals(), fixture.getDivision(), this);
            } else {
                matchState = new MatchState(2, fixture.getHomeTeamId(), fixture.getAwayTeamId(), fixture.getHomeGoals(), fixture.getAwayGoals(), fixture.getDivision(), this);
            }
        }

        homeNameLabel.setText(matchState.getHomeTeamName());
        awayNameLabel.setText(matchState.getAwayTeamName());
        homeScoreText.setText(String.valueOf(matchState.getHomeGoals()));
        awayScoreText.setText(String.valueOf(matchState.getAwayGoals()));

        // The ball grows from 1.0 to 1.2 around its centre over 250 ms, then reverses once. One
        // pulse takes 500 ms and stays at its final frame.
        ballScaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ballScaleAnimation.setDuration(250);
        ballScaleAnimation.setFillAfter(true);
        ballScaleAnimation.setRepeatMode(Animation.REVERSE);
        ballScaleAnimation.setRepeatCount(1);

        setupMatchHeader();
        refreshMatchView(true);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Current music volume as a fraction of the maximum. For example, 7 of 15 gives about
        // 0.47. The float cast keeps the division from truncating to 0.
        progressValue = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most three effects can sound at once.
        soundPool = new SoundPool.Builder().setMaxStreams(3).setAudioAttributes(attributes).build();
        // Loading is asynchronous; onSoundLoaded receives the completion callback.
        soundPool.setOnLoadCompleteListener(this::onSoundLoaded);
        goalSoundId = soundPool.load(this, R.raw.goal, 1);
        kickSoundId = soundPool.load(this, R.raw.ball_kick_sfx, 1);

        // The adapter is built over the final events list, so new key events must be added to that
        // same list instance for the list view to see them.
        eventAdapter = new MatchEventsAdapter(this, events);
        eventList = findViewById(R.id.keyevents_listview);
        eventList.setAdapter(eventAdapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have no measured size during onCreate, so the field is measured once the window
        // gains focus.
        measureFieldSize();
    }

    /**
     * The task holds the activity only weakly, so a running simulation does not keep a closed
     * screen alive. Every callback rechecks for null and isFinishing.
     */
    static class SimulationTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<MatchDiv> activityReference;

        SimulationTask(MatchDiv context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This runs off the main thread, so simulateMatch must not touch views.
            MatchDiv activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.simulateMatch();  // Matematiniai skaičiavimai
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            MatchDiv activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                // Paruoškite progress bar prieš pradėdami simuliaciją
                activity.advanceButton.setClickable(false);
                activity.controlPanel.setVisibility(View.VISIBLE);
                activity.ratingsButton.setClickable(false);
                activity.awayButton2.setClickable(false);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the activity is gone or finishing, the result is dropped and the fixtures screen
            // is not opened.
            MatchDiv activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.controlPanel.setVisibility(View.GONE);
                activity.openPosMatchFixtures();
            }
        }
    }
}
