/*
 * Lets the user pick a primary and a secondary club colour, one of four badge patterns, and a team
 * from a loaded list that the new club will replace, then saves these and moves on to
 * CreateClub_3. onCreate reads the club name, stadium, abbreviation and city from the launching
 * intent, finds the views, loads the team list, shows the preselected team's badge, prepares a
 * click sound and reads the sound setting. Colour and team choices arrive through dialogs whose
 * close buttons copy the dialog's choice into a field and redraw the previews through updateBadges
 * or showPlayerBadge. Continue first runs validateColors: on failure the secondary colour is
 * corrected and the button is locked for a few seconds; on success the choices are written with
 * updateUserTeam, the next screen starts, and this one finishes.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CreateClub_2 extends AppCompatActivity implements View.OnClickListener {
	/*
	 * This class displays the club colours screen.
	 * Loads game data source on Initialise,
	 * respond to colours and badge pattern user selection,
	 * allows user to confirm selections and calls CreateClub_3 to continue.
	 */
	private String teamAbbreviation = "";
	/**
	 * Taken from the intent only to be passed on to CreateClub_3; this screen never shows it.
	 */
	private String stadiumName;
	private String city;
	/**
	 * Id of the team to be replaced. It starts at 70, and onCreate shows that team's badge only if
	 * a loaded team has this id. A pick from the team dialog overwrites it, and it is saved and
	 * passed on when Continue succeeds.
	 */
	private int selectedTeamId = 70;
	private String teamName;
	/**
	 * Hex colour strings passed to Color.parseColor and compared by exact, case-sensitive equals
	 * in validateColors. The starting pair "#FFFFFF" and "#FF0000" passes validation.
	 */
	private String primaryColor = "#FFFFFF";
	private String secondaryColor = "#FF0000";
	/**
	 * Index 0 to 3 of the badge pattern chosen through optionView0 to optionView3. It is saved as
	 * the last argument of updateUserTeam and matches the badge100_type drawable of the same
	 * number.
	 */
	private int selectedOption = 0;
	/**
	 * Holds the teams returned by getTeamsByDivision(5). It is used for the name, id, badge type
	 * and colours of the team to replace, and it is handed to PickTeamDialog.
	 */
	private ArrayList<Player> players = new ArrayList<Player>();
	private PickTeamDialog pickTeamDialog;
	/**
	 * One field shared by the primary and secondary pickers. The close-button listener wired in
	 * onClick decides which colour receives the dialog's selectedColor.
	 */
	private ColorPickerDialog colorPickerDialog;
	protected Button primaryColorButton;
	protected TextView chooseColorsText;
	protected TextView removeInfoText;
	protected View primaryColorView;
	protected Button secondaryColorButton;
	protected View secondaryColorView;
	protected TextView teamToRemoveText;
	protected Button changeButton;
	protected Button continueButton;
	protected View optionView0;
	protected View optionView1;
	protected View optionView2;
	protected View optionView3;
	protected ImageView badgeImage0;
	protected CustomCircleView badgeCircle0;
	protected ImageView badgeImage1;
	protected CustomCircleView badgeCircle1;
	protected ImageView badgeImage2;
	protected CustomCircleView badgeCircle2;
	protected ImageView badgeImage3;
	protected CustomCircleView badgeCircle3;
	protected ImageView removeBadgeImage;
	protected CustomCircleView removeBadgeCircle;
	private SoundPool soundPool;
	private AudioManager audioManager;
	private int clickSoundId;
	/**
	 * Set by onSoundLoaded once the pool reports the click sample as loaded. Until then
	 * playSelectSound plays nothing.
	 */
	private boolean soundLoaded;
	private float volume;
	/**
	 * Copied from the options database in onCreate: 1 means enabled, and any other value disables
	 * the click sound.
	 */
	private boolean soundEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_club_2);
        //Initialize variables
        // Receive every information from previous view.
        Intent intent = getIntent();
        // Extras are read before the views because the team name is put into two of the texts
        // below.
        teamName = intent.getStringExtra("teamName");
        stadiumName = intent.getStringExtra("stadName");
        teamAbbreviation = intent.getStringExtra("teamAbbreviation");
		city = intent.getStringExtra("city");

		optionView0 = findViewById(R.id.bt_0);
		optionView1 = findViewById(R.id.bt_1);
		optionView2 = findViewById(R.id.bt_2);
		optionView3 = findViewById(R.id.bt_3);

        changeButton = (Button) findViewById(R.id.bt_change);
        changeButton.setOnClickListener(this);
        continueButton = (Button) findViewById(R.id.bt_continue);
        continueButton.setOnClickListener(this);

		// The text is formatted with the club name as its argument, like the colour prompt below.
		removeInfoText = (TextView) findViewById(R.id.removeclubinfo);
		removeInfoText.setText(getResources().getString(R.string.removeclubinfo, teamName));

        removeBadgeImage = (ImageView) findViewById(R.id.main_UserTeamBadge_remove);
		removeBadgeCircle = (CustomCircleView) findViewById(R.id.badgesecondcolor_remove);

        badgeImage0 = (ImageView) findViewById(R.id.main_UserTeamBadge0);
		badgeCircle0 = (CustomCircleView) findViewById(R.id.badgesecondcolor0);
		badgeImage1 = (ImageView) findViewById(R.id.main_UserTeamBadge1);
		badgeCircle1 = (CustomCircleView) findViewById(R.id.badgesecondcolor1);
		badgeImage2 = (ImageView) findViewById(R.id.main_UserTeamBadge2);
		badgeCircle2 = (CustomCircleView) findViewById(R.id.badgesecondcolor2);
		badgeImage3 = (ImageView) findViewById(R.id.main_UserTeamBadge3);
		badgeCircle3 = (CustomCircleView) findViewById(R.id.badgesecondcolor3);


		chooseColorsText = (TextView) findViewById(R.id.choose_colors);
		chooseColorsText.setText(getResources().getString(R.string.colorestochoose, teamName));
		primaryColorView = (View) findViewById(R.id.colorView1);
       	secondaryColorView = (View) findViewById(R.id.colorView2);

		teamToRemoveText = (TextView) findViewById(R.id.teamToRemove_txt);

        primaryColorButton = (Button) findViewById(R.id.bt_color1);
        primaryColorButton.setOnClickListener(this);

		secondaryColorButton = (Button) findViewById(R.id.bt_color2);
		secondaryColorButton.setOnClickListener(this);

		// Option 0 starts highlighted and blinking, matching the starting value of selectedOption.
		optionView0.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_dark));
		highlightView(optionView0);
		// Must run after the badge views and colour fields are set, because it parses both colours
		// and draws into all four badge previews.
		updateBadges();

        //Database queries
		GameDatabase database = new GameDatabase(this);
		// The team list is loaded after the layout so that showPlayerBadge can write into the
		// badge and name views of the team to replace.
		players = database.getTeamsByDivision(5);
		database.close();
		// Finds the list position of the team whose id matches selectedTeamId. If no team has that
		// id, the replaced-team badge and name are left as the layout defines them.
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).getId() == selectedTeamId) {
				showPlayerBadge(i);
				break;
			}
		}


		this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float currentVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Volume (0 --> 1)
		this.volume = currentVolume / maxVolume;
		// Makes the hardware volume keys adjust the music stream that sets this gain.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build();

		SoundPool.Builder builder= new SoundPool.Builder();
		// At most five streams of this pool can play at once, so fast repeated taps can overlap.
		builder.setAudioAttributes(audioAttributes).setMaxStreams(5);
		this.soundPool = builder.build();
		this.soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> onSoundLoaded(soundPool, sampleId, status));
		// Loading is asynchronous: the returned id can be stored now, but playback waits for the
		// load-complete callback.
		this.clickSoundId = this.soundPool.load(this, R.raw.button_select, 1);
		OptionsDbHelper database2 = new OptionsDbHelper(this);
		int sound = database2.getSound();
		database2.close();
		if(sound == 1){
			soundEnabled = true;
		}else{
			soundEnabled = false;
		}
		// Each badge pattern view selects its own index. All four follow the same path through
		// selectOption0 to selectOption3.
		optionView0.setOnClickListener(v -> selectOption0(v));



		optionView1.setOnClickListener(v -> selectOption1(v));

		optionView2.setOnClickListener(v -> selectOption2(v));

		optionView3.setOnClickListener(v -> selectOption3(v));

	}

	/**
	 * Gives the chosen option the highlight background and starts the blink animation. stopBlinks
	 * later uses that animation to tell which view to reset.
	 */
	private void highlightView(View view) {
		view.setBackgroundColor(ContextCompat.getColor(this, R.color.primary_dark));
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
		view.startAnimation(animation);
	}

	/**
	 * Checks the current primary and secondary colours against fixed pairs that are not allowed
	 * together. For each rejected pair it replaces secondaryColor with white or black, repaints
	 * its swatch, and returns false. Only the block matching primaryColor can run, because
	 * primaryColor never changes here. Example: primary "#FF0000" with secondary "#cc00cc" sets
	 * secondary to "#FFFFFF" and returns false. Each replacement is itself allowed for its
	 * primary, so pressing Continue again without changes passes. The badge previews are not
	 * redrawn here; the caller does that.
	 */
	private boolean validateColors() {
		boolean isValid = true;
		if ("#034694".equals(primaryColor)){
			if ("#034694".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#0070C0".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#7D26CD".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		// A black primary only rejects a black secondary, which is replaced with white.
		if ("#000000".equals(primaryColor)) {
			if ("#000000".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		// A white primary and primaries that reject white or yellow secondaries get black as the
		// replacement instead of white.
		if ("#FFFFFF".equals(primaryColor)) {
			if ("#FFFFFF".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#FFFF00".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#b3ff66".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#75AADB".equals(primaryColor)) {
			if ("#75AADB".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#034694".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#0070C0".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#34DAFF".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#FF0000".equals(primaryColor)) {
			if ("#FF0000".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#cc00cc".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#34DAFF".equals(primaryColor)) {
			if ("#34DAFF".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#cc00cc".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#75AADB".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#F7D000".equals(primaryColor)) {
			if ("#F7D000".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#FFFF00".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#800000".equals(primaryColor)) {
			if ("#800000".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#008000".equals(primaryColor)) {
			if ("#008000".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#3C6746".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#FFFF00".equals(primaryColor)) {
			if ("#FFFF00".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#F7D000".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#3C6746".equals(primaryColor)) {
			if ("#3C6746".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#008000".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#0070C0".equals(primaryColor)) {
			if ("#0070C0".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#034694".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#75AADB".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#7D26CD".equals(primaryColor)) {
			if ("#7D26CD".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#034694".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#FF7F00".equals(primaryColor)) {
			if ("#FF7F00".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#ff80df".equals(primaryColor)) {
			if ("#ff80df".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#FF0000".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#cc00cc".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#bfbfbf".equals(primaryColor)) {
			if ("#bfbfbf".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#bca130".equals(primaryColor)) {
			if ("#bca130".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#b3ff66".equals(primaryColor)) {
			if ("#b3ff66".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#FFFFFF".equals(secondaryColor)) {
				secondaryColor = "#000000";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#cc00cc".equals(primaryColor)) {
			if ("#cc00cc".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#ff80df".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#34DAFF".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
			if ("#FF0000".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		if ("#737373".equals(primaryColor)) {
			if ("#737373".equals(secondaryColor)) {
				secondaryColor = "#FFFFFF";
				secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
				isValid = false;
			}
		}
		return isValid;
	}


    /**
     * Updates selected colors into different badges displayed.
     */
    private void updateBadges() {
    	Drawable d = getResources().getDrawable(R.drawable.badge100_type0);
		d.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
		badgeImage0.setImageDrawable(d);
		badgeCircle0.setCircleColor(Color.parseColor(primaryColor));
		d = getResources().getDrawable(R.drawable.badge100_type1);
		d.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
		badgeImage1.setImageDrawable(d);
		badgeCircle1.setCircleColor(Color.parseColor(secondaryColor));
		d = getResources().getDrawable(R.drawable.badge100_type2);
		d.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
		badgeImage2.setImageDrawable(d);
		badgeCircle2.setCircleColor(Color.parseColor(primaryColor));
		d = getResources().getDrawable(R.drawable.badge100_type3);
		d.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
		badgeImage3.setImageDrawable(d);
		badgeCircle3.setCircleColor(Color.parseColor(secondaryColor));
    }

    /**
     * Updates and displays the badge and name of the team to be replaced.
     * @param index List index of the team in players.
     */
    private void showPlayerBadge(int index) {
			if (players.get(index).getBadgeType()==0) {
				Drawable d = getResources().getDrawable(R.drawable.badge100_type0);
				d.mutate().setColorFilter(Color.parseColor(players.get(index).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
				removeBadgeImage.setImageDrawable(d);
				removeBadgeCircle.setCircleColor(Color.parseColor(players.get(index).getPrimaryColor()));
			} else if (players.get(index).getBadgeType()==1) {
				Drawable d = getResources().getDrawable(R.drawable.badge100_type1);
				d.mutate().setColorFilter(Color.parseColor(players.get(index).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
				removeBadgeImage.setImageDrawable(d);
				removeBadgeCircle.setCircleColor(Color.parseColor(players.get(index).getSecondaryColor()));
			} else if (players.get(index).getBadgeType()==2) {
				Drawable d = getResources().getDrawable(R.drawable.badge100_type2);
				d.mutate().setColorFilter(Color.parseColor(players.get(index).getSecondaryColor()), PorterDuff.Mode.MULTIPLY);
				removeBadgeImage.setImageDrawable(d);
				removeBadgeCircle.setCircleColor(Color.parseColor(players.get(index).getPrimaryColor()));
			} else {
				Drawable d = getResources().getDrawable(R.drawable.badge100_type3);
				d.mutate().setColorFilter(Color.parseColor(players.get(index).getPrimaryColor()), PorterDuff.Mode.MULTIPLY);
				removeBadgeImage.setImageDrawable(d);
				removeBadgeCircle.setCircleColor(Color.parseColor(players.get(index).getSecondaryColor()));
			}
		teamToRemoveText.setText(players.get(index).getName());
    }

    /**
     * Applies the team picked in the team dialog and closes it.
     * @param clickedView dialog close button.
     */
    private void onPickTeamSelected(View clickedView) {
    	selectedTeamId = pickTeamDialog.selectedTeamId;
    	for (int i = 0; i < players.size(); i++) {
			if (players.get(i).getId()==selectedTeamId) {
				showPlayerBadge(i);
				break;
			}
		}
    	pickTeamDialog.dismiss();
    }

    /**
     * Applies the colour picked as primary colour and closes the dialog.
     * @param clickedView dialog close button.
     */
    private void onPrimaryColorSelected(View clickedView) {
    	primaryColor = colorPickerDialog.selectedColor;
    	primaryColorView.setBackgroundColor(Color.parseColor(primaryColor));
    	updateBadges();
    	colorPickerDialog.dismiss();
    }

	/**
	 * Applies the colour picked as secondary colour and closes the dialog.
	 * @param clickedView dialog close button
	 */
	private void onSecondaryColorSelected(View clickedView) {
		secondaryColor = colorPickerDialog.selectedColor;
		secondaryColorView.setBackgroundColor(Color.parseColor(secondaryColor));
		updateBadges();
		colorPickerDialog.dismiss();
	}


	/**
	 * Called by the pool when a sample finishes loading. Only the click sample is loaded, so one
	 * call is enough to allow playback.
	 */
	private void onSoundLoaded(SoundPool soundPool, int sampleId, int status) {
		this.soundLoaded = true;
	}


	/**
	 * Plays the click, clears the blink from any option still animating, records index 0 and
	 * highlights its view. The order matters: stopBlinks has to run before highlightView, or it
	 * would also reset the view just chosen.
	 */
	private void selectOption0(View view) {
		if (soundEnabled) {
			playSelectSound();
		}
		stopBlinks();
		selectedOption = 0;
		highlightView(optionView0);
	}

	private void selectOption1(View view) {
		if (soundEnabled) {
			playSelectSound();
		}
		stopBlinks();
		selectedOption = 1;
		highlightView(optionView1);
	}

	private void selectOption2(View view) {
		if (soundEnabled) {
			playSelectSound();
		}
		stopBlinks();
		selectedOption = 2;
		highlightView(optionView2);
	}

	private void selectOption3(View view) {
		if (soundEnabled) {
			playSelectSound();
		}
		stopBlinks();
		selectedOption = 3;
		highlightView(optionView3);
	}


	/**
	 * Reads the stream volume again at each play, so volume changes made after onCreate are
	 * applied. The sample plays once at normal speed.
	 */
	private void playSelectSound() {
		if (this.soundEnabled && this.soundLoaded) {
			float maxVolume = (float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float currentVolume = (float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Volume (0 --> 1)
			this.volume = currentVolume / maxVolume;
			this.soundPool.play(clickSoundId, // Sound ID.
					this.volume, // Left volume. Value 0.0 - 1.0.
					this.volume, // Right volume. Value 0.0 - 1.0.
					1, // Priority.
					0, // Loop. 0 no loop, -1 loop forever.
					1.0f
			); // Playback rate. Value 0.5 - 2.0.
		}
	}

	/**
	 * Removes the highlight background and stops the blink, so the view looks unselected again.
	 */
	private void resetView(View view) {
		view.setBackgroundColor(Color.TRANSPARENT);
		if (view.getAnimation() != null) {
			view.getAnimation().cancel();
		}
		view.clearAnimation();
	}

	/**
	 * Resets only the option views whose blink has started and not yet ended. A view with no
	 * animation, or a finished one, is left as it is.
	 */
	private void stopBlinks() {
		Animation blink0 = optionView0.getAnimation();
		Animation blink1 = optionView1.getAnimation();
		Animation blink2 = optionView2.getAnimation();
		Animation blink3 = optionView3.getAnimation();
		if (blink0 != null && blink0.hasStarted() && !blink0.hasEnded()) {
			resetView(optionView0);
		}
		if (blink1 != null && blink1.hasStarted() && !blink1.hasEnded()) {
			resetView(optionView1);
		}
		if (blink2 != null && blink2.hasStarted() && !blink2.hasEnded()) {
			resetView(optionView2);
		}
		if (blink3 != null && blink3.hasStarted() && !blink3.hasEnded()) {
			resetView(optionView3);
		}
	}

	@Override
	public void onClick(View clickedView) {
		// Each press builds a new dialog. Its close button is looked up only after show(), and it
		// is wired to the handler that applies the choice.
		if (clickedView == changeButton) {
			pickTeamDialog = new PickTeamDialog(this, players);
			pickTeamDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			pickTeamDialog.show();
			// With cancelable off, the back key and touches outside the dialog cannot close it, so
			// every exit goes through the close-button handler.
			pickTeamDialog.setCancelable(false);
			Button closeButton = (Button) pickTeamDialog.findViewById(R.id.bt_close);
			closeButton.setOnClickListener(v -> onPickTeamSelected(v));
		}
		if (clickedView == primaryColorButton) {
			colorPickerDialog = new ColorPickerDialog(this, primaryColor);
			colorPickerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			colorPickerDialog.show();
			colorPickerDialog.setCancelable(false);
			Button closeButton = (Button) colorPickerDialog.findViewById(R.id.bt_close);
			closeButton.setOnClickListener(v -> onPrimaryColorSelected(v));
		}
		if (clickedView == secondaryColorButton) {
			colorPickerDialog = new ColorPickerDialog(this, secondaryColor);
			colorPickerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			colorPickerDialog.show();
			colorPickerDialog.setCancelable(false);
			Button closeButton = (Button) colorPickerDialog.findViewById(R.id.bt_close);
			closeButton.setOnClickListener(v -> onSecondaryColorSelected(v));
		}
		if (clickedView == continueButton) {
			// May change secondaryColor as a side effect, which is why the badges are redrawn on
			// failure before the message is shown.
			boolean validColors = validateColors();
			if (!validColors) {
				updateBadges();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.colorinvalid), Toast.LENGTH_SHORT).show();
				// Locks Continue for 3500 ms so the corrected colours can be seen first. The 1000
				// ms tick does nothing, and onFinish restores the enabled state and background.
				continueButton.setEnabled(false);
				continueButton.setClickable(false);
				continueButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
                new CountDownTimer(3500, 1000) {
                    @Override
                    public void onTick(long l) {
                    }
                    @Override
                    public void onFinish() {
                        continueButton.setClickable(true);
                        continueButton.setBackground(getResources().getDrawable(R.drawable.bt_brown));
                        continueButton.setEnabled(true);
                    }
                }.start();
			} else {
				GameDatabase database = new GameDatabase(this);
				// Saves the replaced team's id together with the new name, abbreviation, both
				// colours and the badge pattern index, before the next screen reads the data.
				database.updateUserTeam(selectedTeamId, teamName, teamAbbreviation, primaryColor, secondaryColor, selectedOption);
				database.close();
				Intent selectIntent = new Intent(this, CreateClub_3.class);
				selectIntent.putExtra("stadName", stadiumName);
				selectIntent.putExtra("city", city);
				selectIntent.putExtra("id_team", selectedTeamId);
				// Stadium, city and the chosen team id go on to CreateClub_3. finish() removes
				// this screen, so the back key from the next screen does not return here.
				startActivity(selectIntent);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
