package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.content.Intent;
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
import androidx.core.content.ContextCompat;

import app.match.MatchEvent;
import app.match.MatchEvent2;
import app.match.ObjectStore;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MatchCup extends AppCompatActivity implements View.OnClickListener {

	Button bt_start;
	private int id_user;
	private int week = 0;
	private int halfTime;
	protected View ballPosBorder;
	protected TextView comments;
	protected TextView fix_homeName;
	protected TextView fix_awayName;
	protected TextView fix_resultHome;
	protected TextView fix_resultAway;
	protected ImageView badgeHome;
	protected ImageView badgeAway;
	protected CustomCircleView awayFieldMarking;
	protected CustomCircleView awayPrimaryColour;
	protected RoundCornerProgressBar posHome2;
	MatchEventsAdapter adaptor5 = null;
	ListView listView5 = null;
	private ArrayList<MatchEvent2> Log5 = new ArrayList<>();
	private int SeasonYear = 1;
	MatchState match = new MatchState();

	protected TextView attendance;
	protected LinearLayout linLaPen;
	protected CircularTextView homeP1;
	protected CircularTextView homeP2;
	protected CircularTextView homeP3;
	protected CircularTextView homeP4;
	protected CircularTextView homeP5;
	protected CircularTextView awayP1;
	protected CircularTextView awayP2;
	protected CircularTextView awayP3;
	protected CircularTextView awayP4;
	protected CircularTextView awayP5;
	int speedMode;
	private SoundPool soundPool;
	private AudioManager audioManager;
	// current stream volume relative to its maximum
	private float volume;
	private int idSonidoPatada;
	private int idSonidoShort;
	protected ConstraintLayout CL_Field;
	private boolean soundOn = true;
	private int match_length = 90;
	int mins_played = 0;
	private ScaleAnimation flashing;

	protected TextView minute;
	protected Button advanceButton;
	protected LinearLayout linlaHeaderProgress;
	Button buttonTwo;
	Button buttonThree;
	Button buttonFour;
	protected Button buttonSix;
	protected Button buttonSeven;
	protected TextView cupName;
	protected TextView homeTeamText;
	protected TextView awayTeamText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_cup2);

		Intent objIntent = getIntent();
		id_user = objIntent.getIntExtra("id_user", 0);
		week = objIntent.getIntExtra("week", 0);
		halfTime = 45;

		String CupRound ="";
		// Cup weeks map to rounds: 2, 4, 8 and 12 are rounds 1 to 4, 16 is the quarter-final and
		// 20 the semi-final. Any other week, including the default 0, is shown as the final.
		if (week==2) {
			CupRound = getResources().getString(R.string.round,1);
		} else if (week==4) {
			CupRound = getResources().getString(R.string.round,2);
		} else if (week==8) {
			CupRound = getResources().getString(R.string.round,3);
		} else if (week==12) {
			CupRound = getResources().getString(R.string.round,4);
		} else if (week==16) {
			CupRound = getResources().getString(R.string.qfinal);
		} else if (week==20) {
			CupRound = getResources().getString(R.string.sfinal);
		} else {
			CupRound = getResources().getString(R.string.cupfinal);
		}

		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(0);
		nf.setMinimumFractionDigits(0);
		linLaPen = findViewById(R.id.penaltiesView);

		linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
		CL_Field = findViewById(R.id.CL_Field);
		comments = findViewById(R.id.commentsView);

		ballPosBorder = findViewById(R.id.ball_pos_border);
		minute = findViewById(R.id.minutes_label);
		fix_homeName = findViewById(R.id.fix_champ_homeName);

		fix_awayName = findViewById(R.id.fix_champ_awayName);
		fix_resultHome = findViewById(R.id.fix_champ_resultHome);
		fix_resultAway = findViewById(R.id.fix_champ_resultAway);
		badgeHome = findViewById(R.id.match_badgeHome);
		badgeAway = findViewById(R.id.match_badgeAway);
		awayPrimaryColour = findViewById(R.id.badgesecondcolor_home);
		awayFieldMarking = findViewById(R.id.badgesecondcolor_away);
		posHome2 = findViewById(R.id.match_progress_possession_last8);

		cupName = findViewById(R.id.match_Division);
		homeTeamText = findViewById(R.id.match_Week);
		awayTeamText = findViewById(R.id.match_namestadium);
		attendance = findViewById(R.id.match_attendance);
		bt_start = findViewById(R.id.bt_start);
		bt_start.setOnClickListener(this);
		buttonTwo = findViewById(R.id.bt_fast);
		buttonTwo.setOnClickListener(this);
		buttonThree = findViewById(R.id.bt_sound);
		buttonThree.setOnClickListener(this);
		buttonFour= findViewById(R.id.bt_changes);
		buttonFour.setOnClickListener(this);
		advanceButton= findViewById(R.id.bt_advance);
		advanceButton.setOnClickListener(this);
		buttonSix = findViewById(R.id.bt_stats);
		buttonSix.setOnClickListener(this);
		buttonSeven = findViewById(R.id.bt_ratings);
		buttonSeven.setOnClickListener(this);
		homeP1 = findViewById(R.id.home_penalty1);
		homeP2 = findViewById(R.id.home_penalty2);
		homeP3 = findViewById(R.id.home_penalty3);
		homeP4 = findViewById(R.id.home_penalty4);
		homeP5 = findViewById(R.id.home_penalty5);
		awayP1 = findViewById(R.id.away_penalty1);
		awayP2 = findViewById(R.id.away_penalty2);
		awayP3 = findViewById(R.id.away_penalty3);
		awayP4 = findViewById(R.id.away_penalty4);
		awayP5 = findViewById(R.id.away_penalty5);
		// INVISIBLE keeps the space for the penalty row in the layout, while the progress header
		// uses GONE and takes no space until shown.
		linLaPen.setVisibility(View.INVISIBLE);
		linlaHeaderProgress.setVisibility(View.GONE);
		homeP1.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		homeP1.setStrokeColor("#ffffff");
		homeP1.setStrokeWidth(1);
		homeP2.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		homeP2.setStrokeColor("#ffffff");
		homeP2.setStrokeWidth(1);
		homeP3.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		homeP3.setStrokeColor("#ffffff");
		homeP3.setStrokeWidth(1);
		homeP4.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		homeP4.setStrokeColor("#ffffff");
		homeP4.setStrokeWidth(1);
		homeP5.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		homeP5.setStrokeColor("#ffffff");
		homeP5.setStrokeWidth(1);
		awayP1.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayP1.setStrokeColor("#ffffff");
		awayP1.setStrokeWidth(1);
		awayP2.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayP2.setStrokeColor("#ffffff");
		awayP2.setStrokeWidth(1);
		awayP3.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayP3.setStrokeColor("#ffffff");
		awayP3.setStrokeWidth(1);
		awayP4.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayP4.setStrokeColor("#ffffff");
		awayP4.setStrokeWidth(1);
		awayP5.setTextColor(ContextCompat.getColor(this,R.color.md_white_1000));
		awayP5.setStrokeColor("#ffffff");
		awayP5.setStrokeWidth(1);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Lazer84.ttf");
		Typeface fontmin = Typeface.createFromAsset(getAssets(), "fonts/goblin_one.ttf");
		Typeface font_awesome = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		comments.setTypeface(font);
		minute.setTypeface(fontmin);
		bt_start.setTypeface(font_awesome);
		bt_start.setText(R.string.font_awesome_start);
		buttonThree.setTypeface(font_awesome);
		buttonTwo.setTypeface(font_awesome);

		buttonFour.setTypeface(font_awesome);
		buttonFour.setText(R.string.font_awesome_subs);
		advanceButton.setText(getResources().getString(R.string.bt_continue));
		advanceButton.setVisibility(View.INVISIBLE);
		buttonSix.setTypeface(font_awesome);
		buttonSix.setText(R.string.font_awesome_stats);

		// the match lasts 90 to 95 minutes
		match_length += (int) (Math.random() * 6.0);

		OptionsDbHelper oo = new OptionsDbHelper(this);
		int mSound = oo.getSound();
		speedMode = oo.getSpeed();
		oo.close();

		// Only a stored value of 1 turns sound on; any other value means off.
		if (mSound==1) {
			soundOn = true;
			buttonThree.setText(R.string.font_awesome_nosound);
		} else {
			soundOn = false;
			buttonThree.setText(R.string.font_awesome_sound);
		}

		if (speedMode==1) {
			buttonTwo.setText(R.string.font_awesome_fast);
		} else if (speedMode==0){
			buttonTwo.setText(R.string.font_awesome_slower);
		} else {
			// Any speed other than 0 or 1 shows the fast icon twice.
			String temp = getString(R.string.font_awesome_fast) + getString(R.string.font_awesome_fast);
			buttonTwo.setText(temp);
		}

		comments.setVisibility(View.INVISIBLE);

		// The minute label starts at "0'" because nothing has been played yet.
		String tmp = mins_played+"'";
		minute.setText(tmp);

		// the match data is handed over through the object store
		Intent i = getIntent();
		String key = i.getStringExtra("EXTRA_MY_OBJECT_KEY");
		//get the data out of the store
		match = (MatchState) ObjectStore.getInstance().take(key);

		GameInfoDb gidb = new GameInfoDb(this);
		SeasonYear = gidb.getSeason();
		gidb.close();


		// A match taken from the store is used as it is. Only a null result triggers the rebuild
		// from the saved tie, which must happen before any of the header fields below are filled.
		if (match == null) {
			// not in the store: rebuild the match from the saved cup result
			FixtureStore ff = new FixtureStore(this);
			MatchEvent cursorFix = ff.getResultForTeamInWeek(week, id_user);
			ff.close();
			// The user plays at home when the tie's getCategory() equals id_user. The first
			// MatchState argument is then 1, otherwise 2.
			boolean home = cursorFix.getCategory() == id_user;

			if (home) {
				match = new MatchState(1, cursorFix.getCategory(), cursorFix.getSubtype(), cursorFix.getCount(), cursorFix.getAmount(), 99, this);
			} else {
				match = new MatchState(2, cursorFix.getCategory(), cursorFix.getSubtype(), cursorFix.getCount(), cursorFix.getAmount(), 99, this);
			}
		}

		fix_homeName.setText(match.getHomeName());
		fix_awayName.setText(match.getAwayName());
		fix_resultHome.setText(String.valueOf(match.getHomeGoals()));
		fix_resultAway.setText(String.valueOf(match.getAwayGoals()));

		// Grows the view to 120% around its centre over 250 ms, then reverses once back to 100%,
		// about 500 ms in all. Fill-after keeps the final state, which is the original size.
		flashing = new ScaleAnimation(
				1f, 1.2f,	//float fromX, float toX
				1f, 1.2f,	//float fromY, float toY
				Animation.RELATIVE_TO_SELF, 0.5f,	//int pivotXType, float pivotXValue
				Animation.RELATIVE_TO_SELF, 0.5f);	//int pivotYType, float pivotYValue
		flashing.setDuration(250);
		flashing.setFillAfter(true);
		flashing.setRepeatMode(Animation.REVERSE);
		flashing.setRepeatCount(1);

		refreshMatchHeader();
		applyHomeColors(true);


		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		float actVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// For example, a stream at 5 of a maximum 15 gives a volume of about 0.33.
		volume = actVolume / maxVolume;
		// The hardware volume keys then adjust the same music stream whose level is read above.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		AudioAttributes audioAttrib = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build();
		SoundPool.Builder builder= new SoundPool.Builder();
		// At most three sounds can play at the same time.
		builder.setMaxStreams(3).setAudioAttributes(audioAttrib);
		soundPool= builder.build();
		// Loading is asynchronous, and the listener is called once for each sample loaded below.
		soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> onSoundLoaded(soundPool, sampleId, status));
		// The ids returned by load are what later playback calls refer to; a sample cannot be
		// played until its load has completed.
		idSonidoPatada = soundPool.load(this, R.raw.goal, 1);
		idSonidoShort = soundPool.load(this, R.raw.ball_kick_sfx, 1);
		cupName.setText(getResources().getString(R.string.Cup));
		homeTeamText.setText(CupRound);

		adaptor5 = new MatchEventsAdapter(this, Log5);
		listView5 = findViewById(R.id.keyevents_listview);
		listView5.setAdapter(adaptor5);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View sizes are taken here rather than in onCreate, because views have no measured size
		// before the first layout pass.
		cacheViewSize();
	}

	/**
	 * Runs simulateRound and then processMatches off the main thread, and opens the fixtures on
	 * the main thread afterwards. The class is static so it holds no implicit reference to the
	 * activity.
	 */
	private static class MatchSimulationTask extends AsyncTask<Void, Void, Void> {
		// only a weak reference, so the task does not keep a finished activity alive
		private WeakReference<MatchCup> activityRef;

		MatchSimulationTask(MatchCup activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		protected Void doInBackground(Void... params) {
			MatchCup activity = activityRef.get();
			// If the activity is gone or finishing, the simulation is skipped entirely, not just
			// the screen update.
			if (activity == null || activity.isFinishing()) return null;

			// This order is kept: the round is simulated before the matches are processed.
			activity.simulateRound();
			activity.processMatches();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			MatchCup activity = activityRef.get();
			// openFixtures starts UI work, so it only runs while the activity is still alive.
			if (activity == null || activity.isFinishing()) return;

			activity.openFixtures();
		}

		@Override
		protected void onPreExecute() {
			MatchCup activity = activityRef.get();
			if (activity == null || activity.isFinishing()) return;

			// Taps are blocked and the progress header is shown before the background work starts,
			// so the round cannot be launched a second time while it runs.
			activity.advanceButton.setClickable(false);
			activity.buttonSeven.setClickable(false);
			activity.buttonSix.setClickable(false);
			activity.linlaHeaderProgress.setVisibility(View.VISIBLE);
		}
	}
}
