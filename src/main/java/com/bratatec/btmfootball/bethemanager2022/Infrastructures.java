/*
 * Shows the user club's stadium upgrades and sells them: seating capacity, conditions and upkeep,
 * corporate, infirmary and physio, each with a level, a star row, a cost and a bonus or saving.
 * onCreate reads the user id, cash, a club record and the sound setup. onResume draws all five
 * rows and enables only the buttons the club can afford. Each button opens a Yes/No prompt whose
 * Yes handler debits cash, raises one level in the database, reloads the club record and redraws.
 * The cash field and the club record are the shared state every row reads. Pressing back after a
 * purchase starts a background task that writes the team and club with the tier value before the
 * screen closes.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.match.InfrastructuresDialog;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

/**
 * Activity that is also the click listener for its own five upgrade buttons, telling them apart by
 * comparing the clicked view by reference.
 */
public class Infrastructures extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the most recent purchase popup so that the close button's listener, created inside a
     * Yes handler, can dismiss that same instance; each purchase replaces it.
     */
    InfrastructuresDialog dialog;

    //applies the upgraded infrastructure to the user club in the background, then closes the screen
    private static class SaveAndExitTask extends AsyncTask<Void, Void, Void> {
        /**
         * The task is static, so it keeps no hidden reference to the activity; this weak reference
         * is its only link, so a pending task does not keep a closed screen in memory.
         */
        private WeakReference<Infrastructures> activityRef;
        SaveAndExitTask(Infrastructures context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // The activity may be gone or finishing by the time the worker thread runs, and in
            // that case nothing is saved.
            final Infrastructures activity = activityRef.get();
            if (activity == null || activity.isFinishing())
                return null;

            //open databases
            GameDatabase myDb;
            // Both databases are opened on the worker thread and closed before returning; the team
            // and club rows for the user id are read from the game database and passed, together
            // with tier, to updateTeamStadium.
            myDb = new GameDatabase(activity);
            SaveDatabaseHelper myDb2;myDb2 = new SaveDatabaseHelper(activity);

            //save data to database
            myDb2.updateTeamStadium(myDb.getTeam(activity.userId), myDb.getClub(activity.userId), activity.tier);myDb2.close();
            myDb.close();

            return null;
        }


        @Override
        protected void onPostExecute(Void Void) {
            // Runs on the main thread after the save, so this finish() is what closes the screen;
            // onBackPressed skips the default back action whenever it starts this task.
            Infrastructures activity = activityRef.get();
            if (activity == null || activity.isFinishing())
                return;
            activity.finish();
        }

        @Override
        protected void onPreExecute() {
            Infrastructures activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }
    }


    //Variables - instance and state
    private int userId;

    /**
     * Read once in onCreate and then lowered in memory by each purchase alongside the database
     * write, so later affordability checks see the new balance without a reload.
     */
    private long cash;

    /**
     * Read from GameInfoDb.getPlayerId and passed only to the capacity expansion cost and seat
     * lookups.
     */
    private int teamId;

    /**
     * Set by any confirmed purchase and never cleared here; onBackPressed uses it to decide
     * whether the save task runs.
     */
    private boolean upgradePurchased = false;

    /**
     * Read from GameInfoDb.getSavegameId; the save on back needs it above zero, and the save task
     * hands it to updateTeamStadium.
     */
    private int tier;

    protected Button capacityButton, conditionsButton, corporateButton, infirmaryButton, physioButton;

    protected ImageView stadiumImage, conditionsImage, corporateImage, infirmaryImage, physioImage;

    /**
     * Club record for the user id that every row, cost and button check reads; each apply method
     * replaces it with a fresh read after writing, so costs and bonuses follow the new level.
     */
    private Club stadiumData;


    @Override
    public void onClick(View view) {

        // AlertDialog.show() returns at once, so the refresh and cash text below run before the
        // user answers; a confirmed purchase redraws its row again from its Yes handler.
        if (view == capacityButton) {
            confirmCapacityUpgrade();
            refreshCapacityUi();
            // Zero fraction digits with the default locale's grouping, e.g. 1234567 prints as
            // 1,234,567 in an English locale.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            cashView.setText(nf.format(cash));
        }
        if (view == conditionsButton) {
            confirmConditionUpgrade();
            refreshConditionUi();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            cashView.setText(nf.format(cash));
        }
        if (view == corporateButton) {
            confirmCorporateUpgrade();
            refreshCorporateUi();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            cashView.setText(nf.format(cash));
        }
        if (view == infirmaryButton) {
            confirmInfirmaryUpgrade();
            refreshInfirmaryUi();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            cashView.setText(nf.format(cash));
        }
        if (view == physioButton) {
            confirmPhysioUpgrade();
            refreshPhysioUi();
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            cashView.setText(nf.format(cash));
        }
    }

    //Text views
    private TextView cashView, capacityStarsView, capacityNumView, expansionSeatsView, expansionCostView, conditionStarsView, maintenanceSavingsView,
            nextLevelSavingsView, conditionCostView, corporateStarsView, corporateNumView, corporateNextLevelView, corporateCostView, infirmaryStarsView, infirmaryNumView,
            infirmaryNextLevelView, infirmaryCostView, physioStarsView, physioNumView, physioNextLevelView, physioCostView;

    /**
     * soundReady is set by the load callback and soundEnabled comes from the options database;
     * playUpgradeSound needs both.
     */
    private boolean soundReady, soundEnabled;

    //Audio Manager
    private AudioManager    audioManager;

    //Sound Pool
    private SoundPool soundPool;

    //Sounds
    private int clickSoundId;
    /**
     * Stream volume as a fraction of its maximum, e.g. 6 of 15 gives 0.4, used for both left and
     * right channels.
     */
    private float volume;


    //on create method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrastructures);
        Intent intent = getIntent();

        //get userid
        userId = intent.getIntExtra("id_user", 0);

        //get tier level
        GameInfoDb myDb = new GameInfoDb(this);
        // Both values come from one GameInfoDb instance, which is closed before the game database
        // is opened.
        tier = myDb.getSavegameId();

        //get team id
        teamId = myDb.getPlayerId();

        myDb.close();

        //get info from team and from stadium
        GameDatabase myDb2;myDb2 = new GameDatabase(this);

        // Cash and the club record are read once here; nothing on this screen reloads cash from
        // the database afterwards.
        cash = myDb2.getCash(userId);

        stadiumData = myDb2.getClub(userId);

        myDb2.close();


        //Text views
        cashView = findViewById(R.id.infra_cash);

        //Original images
        stadiumImage = findViewById(R.id.imageView2);
        conditionsImage = findViewById(R.id.imageView_conditions);
        corporateImage = findViewById(R.id.imageView_corporate);
        infirmaryImage = findViewById(R.id.imageView_infirmary);
        physioImage = findViewById(R.id.imageView_physio);
        //Original images

        //buttons
        capacityButton = findViewById(R.id.bt_update_capacity);
        conditionsButton = findViewById(R.id.bt_update_conditions);
        corporateButton = findViewById(R.id.bt_update_corporate);
        infirmaryButton = findViewById(R.id.bt_update_infirmary);
        physioButton = findViewById(R.id.bt_update_physio);
        //buttons
        capacityButton.setOnClickListener(this);
        conditionsButton.setOnClickListener(this);
        corporateButton.setOnClickListener(this);
        infirmaryButton.setOnClickListener(this);
        physioButton.setOnClickListener(this);
        //buttons

        //Star icons
        capacityStarsView = findViewById(R.id.stadium_stars);
        conditionStarsView = findViewById(R.id.stadium_conditions_stars);
        corporateStarsView = findViewById(R.id.corporate_stars);
        infirmaryStarsView = findViewById(R.id.infirmary_stars);
        physioStarsView = findViewById(R.id.physio_stars);
        //Star icons

        //text views-texts--------------------------------------------------------------------
        capacityNumView = findViewById(R.id.currentcapaciy_num);
        expansionSeatsView = findViewById(R.id.expansion_seats_num);
        expansionCostView = findViewById(R.id.expansion_cost_num);
        conditionCostView = findViewById(R.id.condition_cost_num);
        maintenanceSavingsView = findViewById(R.id.Maintenancesavings_num);
        nextLevelSavingsView = findViewById(R.id.nextlevel_savings_num);
        corporateCostView = findViewById(R.id.corporate_cost_num);
        corporateNumView = findViewById(R.id.corporate_num);
        corporateNextLevelView = findViewById(R.id.corporate_next_level);
        infirmaryCostView = findViewById(R.id.infirmary_cost_num);
        infirmaryNumView = findViewById(R.id.infirmary_num);
        infirmaryNextLevelView = findViewById(R.id.infirmary_next_level);
        physioCostView = findViewById(R.id.physio_cost_num);
        physioNumView = findViewById(R.id.physio_num);
        physioNextLevelView = findViewById(R.id.physio_next_level);
        //text views-texts--------------------------------------------------------------------

        //load icons and assign images
        Drawable stadiumStadium128 = ContextCompat.getDrawable(this, R.drawable.stadium128);
        Drawable physioheart128 = ContextCompat.getDrawable(this, R.drawable.physioheart128);
        Drawable injury128 = ContextCompat.getDrawable(this, R.drawable.injury128);
        Drawable corporate128 = ContextCompat.getDrawable(this, R.drawable.corporate128);

        // SRC_IN tints only the drawn pixels of each icon with primary_dark and keeps the icon's
        // shape.
        stadiumStadium128.setColorFilter(ContextCompat.getColor(this, R.color.primary_dark), PorterDuff.Mode.SRC_IN);
        physioheart128.setColorFilter(ContextCompat.getColor(this, R.color.primary_dark), PorterDuff.Mode.SRC_IN);
        injury128.setColorFilter(ContextCompat.getColor(this, R.color.primary_dark), PorterDuff.Mode.SRC_IN);
        // mutate() gives this drawable its own state, so its tint is set on a private copy rather
        // than on state it may share with other drawables from the same resource.
        corporate128.mutate().setColorFilter(ContextCompat.getColor(this, R.color.primary_dark), PorterDuff.Mode.SRC_IN);

        stadiumImage.setImageDrawable(stadiumStadium128);
        // The conditions row shows the same drawable object as the capacity row.
        conditionsImage.setImageDrawable(stadiumStadium128);
        corporateImage.setImageDrawable(corporate128);
        infirmaryImage.setImageDrawable(injury128);
        physioImage.setImageDrawable(physioheart128);

        //load the font and assign stars
        Typeface myTypeface = ResourcesCompat.getFont(this,R.font.fontawesome_webfont);

        capacityStarsView.setTypeface(myTypeface);
        conditionStarsView.setTypeface(myTypeface);
        corporateStarsView.setTypeface(myTypeface);
        infirmaryStarsView.setTypeface(myTypeface);
        physioStarsView.setTypeface(myTypeface);


        //format number
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);


        //Set text

        cashView.setText(nf.format(cash));


        //Sound stuff

        //-------------------------------------------------------------------------
        //first step to set up audioManager
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volume = actualVolume / maxVolume;

        //Hardware buttons setting to adjust the media sound
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //-------------------------------------------------------------------------


        // Load the sounds
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // The pool allows up to five sounds to play at once.
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setAudioAttributes(audioAttributes)
                .setMaxStreams(5);
        soundPool = builder.build();

        //sound loader
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Only the hammer sample is loaded, so the first completion callback counts as the
                // sound being ready; until then playUpgradeSound stays silent.
                soundReady = true;
            }
        });


        //hammer sound
        clickSoundId = soundPool.load(this, R.raw.hammer,1);



        //MUSIC CHECK--------------------------------------------------------------------

        OptionsDbHelper myDb3 = new OptionsDbHelper(this);
        // Only a stored value of 1 turns sound on; any other value leaves it off.
        soundEnabled = myDb3.getSound() == 1;
        myDb3.close();

    }

    //Infirmary upg
    private void refreshInfirmaryUi(){

        //format numbers
        NumberFormat nf = NumberFormat.getInstance();
        // nf formats whole-number costs; nf2 formats bonuses with exactly one decimal, e.g. 2.5
        // stays 2.5 and 3 becomes 3.0, shown as +3.0%.
        nf.setMaximumFractionDigits(0);

        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);

        //Star vars-------------------------------------------------------------------------------------------------------------------------------------
        final String STARSEMPTY = getString(R.string.font_awesome_empty_stars_icon);
        // Each star is one string resource drawn with the icon font; a row is built by joining
        // five of them.
        final String STARSNORMAL = getString(R.string.font_awesome_full_stars_icon);


        // Below level 5 the row shows the bonus of the next level, e.g. level 2 shows
        // getInfirmaryBonus(3), with its cost in green; at level 5 or above the next-level text is
        // the Fullyupgraded string and the cost is a dash.
        if (stadiumData.getInfirmaryLevel() < 5) {
            infirmaryNextLevelView.setText("+" + nf2.format(stadiumData.getInfirmaryBonus(stadiumData.getInfirmaryLevel() + 1)) + "%");
            infirmaryCostView.setText(nf.format(stadiumData.getInfirmaryUpgradeCost()));
            infirmaryCostView.setTextColor(
                    ContextCompat.getColor(this, R.color.moneygreen));

        } else {
            infirmaryNextLevelView.setText(getResources().getString(R.string.Fullyupgraded));
            infirmaryCostView.setText("-");
            infirmaryCostView.setTextColor(
                    ContextCompat.getColor(this, R.color.accent));


        }

        // The current bonus is shown at every level.
        infirmaryNumView.setText("+" + nf2.format(stadiumData.getInfirmaryBonus(stadiumData.getInfirmaryLevel())) + "%");
        infirmaryNumView.setTextColor(
                ContextCompat.getColor(this, R.color.accent));

        //increment font awesome to the stars visible
        if ((stadiumData.getInfirmaryLevel() == 1)) {

            String variable0 = STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;

            infirmaryStarsView.setText(variable0);

        }  else if (stadiumData.getInfirmaryLevel() == 2) {

            String variable1 = STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY;
            infirmaryStarsView.setText(variable1);

        } else if (stadiumData.getInfirmaryLevel() == 3) {

            String variable2 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY;
            infirmaryStarsView.setText(variable2);

        } else if (stadiumData.getInfirmaryLevel() == 4){

            String variable3 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY;
            infirmaryStarsView.setText(variable3);

        } else {
            String variable4 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL;
            infirmaryStarsView.setText(variable4);

        }
    }

    //physio upg
    private void refreshPhysioUi() {

        //format numbers
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(1);
        nf2.setMinimumFractionDigits(1);

        //Star vars-------------------------------------------------------------------------------------------------------------------------------------
        final String STARSEMPTY = getString(R.string.font_awesome_empty_stars_icon);
        final String STARSNORMAL = getString(R.string.font_awesome_full_stars_icon);


        // Same rules as the infirmary row, using the physio level, bonus and cost; here the
        // current bonus keeps the text colour from the layout.
        if (stadiumData.getPhysioLevel() < 5) {
            physioNextLevelView.setText("+" + nf2.format(stadiumData.getPhysioBonus(stadiumData.getPhysioLevel() + 1)) + "%");
            physioCostView.setText(nf.format(stadiumData.getPhysioUpgradeCost()));
            physioCostView.setTextColor(
                    ContextCompat.getColor(this, R.color.moneygreen));

        } else {
            physioNextLevelView.setText(getResources().getString(R.string.Fullyupgraded));
            physioCostView.setText("-");
            physioCostView.setTextColor(
                    ContextCompat.getColor(this, R.color.accent));


        }

        physioNumView.setText("+" + nf2.format(stadiumData.getPhysioBonus(stadiumData.getPhysioLevel())) + "%");

        //increment font awesome to the stars visible
        if ((stadiumData.getPhysioLevel() == 1)) {

            String variable0 = STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;

            physioStarsView.setText(variable0);

        }  else if (stadiumData.getPhysioLevel() == 2) {

            String variable1 = STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY;
            physioStarsView.setText(variable1);

        } else if (stadiumData.getPhysioLevel() == 3) {

            String variable2 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY;
            physioStarsView.setText(variable2);

        } else if (stadiumData.getPhysioLevel() == 4){

            String variable3 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY;
            physioStarsView.setText(variable3);

        } else {
            String variable4 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL;
            physioStarsView.setText(variable4);

        }

    }

    //capacity upg
    private void refreshCapacityUi() {

        //format numbers
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        //Star vars-------------------------------------------------------------------------------------------------------------------------------------

        final String STARSEMPTY = getString(R.string.font_awesome_empty_stars_icon);
        final String STARSNORMAL = getString(R.string.font_awesome_full_stars_icon);


        // Capacity has no top-level branch: the expansion cost and extra seats, looked up with
        // teamId, are always shown, and the ten-level cap is applied only in
        // refreshUpgradeButtons.
        capacityNumView.setText(nf.format(stadiumData.getCapacity()));
        expansionCostView.setText(nf.format(stadiumData.getExpansionCost(teamId)));

        expansionSeatsView.setText("+" + nf.format(stadiumData.getExpansionSeats(teamId)));

        //increment font awesome to the stars visible
        if ((stadiumData.getCapacityLevel() == 1)) {

            String variable0 = STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;

            capacityStarsView.setText(variable0);

        } else if ((stadiumData.getCapacityLevel() == 2)) {

            String variable1 = STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;

            capacityStarsView.setText(variable1);

        } else if ((stadiumData.getCapacityLevel() == 3)) {

            String variable2 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;

            capacityStarsView.setText(variable2);

        } else if ((stadiumData.getCapacityLevel() == 4)) {

            String variable3 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;

            capacityStarsView.setText(variable3);

        } else if ((stadiumData.getCapacityLevel() == 5)) {


            String variable4 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;
            capacityStarsView.setText(variable4);

        } else if ((stadiumData.getCapacityLevel() == 6)) {
            String variable5 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;
            capacityStarsView.setText(variable5);

        } else if ((stadiumData.getCapacityLevel() == 7)) {

            String variable6 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY;
            capacityStarsView.setText(variable6);

        } else if ((stadiumData.getCapacityLevel() == 8)) {

            String variable7 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY;
            capacityStarsView.setText(variable7);

        } else if ((stadiumData.getCapacityLevel() == 9)) {

            String variable8 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY;
            capacityStarsView.setText(variable8);

        } else {

            String variable9 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL;
            capacityStarsView.setText(variable9);

        }
    }

    //condition & upkeep
    private void refreshConditionUi() {

        //format numbers
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        //Star vars-------------------------------------------------------------------------------------------------------------------------------------

        final String STARSEMPTY = getString(R.string.font_awesome_empty_stars_icon);
        final String STARSNORMAL = getString(R.string.font_awesome_full_stars_icon);

        // Three maintenance figures: the base cost, the cost at the current level and the cost at
        // the next level; each saving shown is base minus one of the others, printed after a minus
        // sign.
        int bevPrice = stadiumData.getBaseMaintenanceCost();
        int inflationPrice = stadiumData.getMaintenanceCost();
        int wagePrice = stadiumData.getNextLevelMaintenanceCost();

        // At level 5 there is no next level, so the next-level text is the Fullyupgraded string
        // and the cost is a dash, while the current saving is still shown.
        if (stadiumData.getConditionsLevel() == 5) {

            nextLevelSavingsView.setText(getResources().getString(R.string.Fullyupgraded));
            conditionCostView.setText("-");
            conditionCostView.setTextColor(
                    ContextCompat.getColor(this, R.color.accent));

            // Example: base 10,000 and current 7,500 give -(7,500 - 10,000) = 2,500, printed as
            // -2,500 to read as a smaller bill.
            String payment = "-" + nf.format(-(inflationPrice - bevPrice));
            maintenanceSavingsView.setText(payment);
            maintenanceSavingsView.setTextColor(
                    ContextCompat.getColor(this, R.color.moneygreen));

        } else if (stadiumData.getConditionsLevel() == 4 || stadiumData.getConditionsLevel() == 3 || stadiumData.getConditionsLevel() == 2) {

            // Levels 2 to 4 show both the current and the next-level saving, plus the upgrade
            // cost.
            String payment2 = "-" + nf.format(-(wagePrice - bevPrice) );
            nextLevelSavingsView.setText(payment2);
            String payment1 = "-" + nf.format(-(inflationPrice - bevPrice) );
            maintenanceSavingsView.setText(payment1);
            maintenanceSavingsView.setTextColor(
                    ContextCompat.getColor(this, R.color.moneygreen));
            conditionCostView.setText(nf.format(stadiumData.getConditionsUpgradeCost()));
            conditionCostView.setTextColor(
                    ContextCompat.getColor(this, R.color.moneygreen));

        } else {

            // Level 1, or any level outside 2 to 5, shows the next-level saving and the cost but a
            // dash for the current saving.
            String payment2 = "-" + nf.format(-(wagePrice - bevPrice ));
            nextLevelSavingsView.setText(payment2);
            maintenanceSavingsView.setText("-");
            maintenanceSavingsView.setTextColor(
                    ContextCompat.getColor(this, R.color.accent));
            conditionCostView.setText(nf.format(stadiumData.getConditionsUpgradeCost()));
            conditionCostView.setTextColor(
                    ContextCompat.getColor(this, R.color.moneygreen));

        }

        //increment font awesome to the stars visible
        if ((stadiumData.getConditionsLevel() == 1)) {

            // Same five-star scale as the other rows; any level other than 1 to 4 shows five full
            // stars.
            String variable0 = STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;
            conditionStarsView.setText(variable0);

        } else if ((stadiumData.getConditionsLevel() == 2)) {

            String variable1 = STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY;
            conditionStarsView.setText(variable1);

        } else if ((stadiumData.getConditionsLevel() == 3)) {

            String variable2 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY;
            conditionStarsView.setText(variable2);

        } else if ((stadiumData.getConditionsLevel() == 4)) {

            String variable3 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY;
            conditionStarsView.setText(variable3);
        } else {
            String variable4 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL;
            conditionStarsView.setText(variable4);

        }


    }

    //corporate upg
private void refreshCorporateUi(){

    //format numbers
    NumberFormat nf = NumberFormat.getInstance();
    nf.setMaximumFractionDigits(0);

    NumberFormat nf2 = NumberFormat.getInstance();
    nf2.setMaximumFractionDigits(1);
    nf2.setMinimumFractionDigits(1);

    //Star vars-------------------------------------------------------------------------------------------------------------------------------------
    final String STARSEMPTY = getString(R.string.font_awesome_empty_stars_icon);
    final String STARSNORMAL = getString(R.string.font_awesome_full_stars_icon);

    // Same rules as the infirmary row, using the corporate level, bonus and cost; the current
    // bonus is coloured money green.
    if (stadiumData.getCorporateLevel() < 5) {
        corporateNextLevelView.setText("+" + nf2.format(stadiumData.getCorporateBonus(stadiumData.getCorporateLevel() + 1)) + "%");
        corporateCostView.setText(nf.format(stadiumData.getCorporateUpgradeCost()));
        corporateCostView.setTextColor(
                ContextCompat.getColor(this, R.color.moneygreen));

    } else {
        corporateNextLevelView.setText(getResources().getString(R.string.Fullyupgraded));
        corporateCostView.setText("-");
        corporateCostView.setTextColor(
                ContextCompat.getColor(this, R.color.accent));


    }

    corporateNumView.setText("+" + nf2.format(stadiumData.getCorporateBonus(stadiumData.getCorporateLevel())) + "%");
    corporateNumView.setTextColor(
            ContextCompat.getColor(this, R.color.moneygreen));

    //increment font awesome to the stars visible
    if ((stadiumData.getCorporateLevel() == 1)) {

        String variable0 = STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY + STARSEMPTY;

        corporateStarsView.setText(variable0);

    }  else if (stadiumData.getCorporateLevel() == 2) {

        String variable1 = STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY + STARSEMPTY;
        corporateStarsView.setText(variable1);

    } else if (stadiumData.getCorporateLevel() == 3) {

        String variable2 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY + STARSEMPTY;
        corporateStarsView.setText(variable2);

    } else if (stadiumData.getCorporateLevel() == 4){

        String variable3 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSEMPTY;
        corporateStarsView.setText(variable3);

    } else {
        String variable4 = STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL + STARSNORMAL;
        corporateStarsView.setText(variable4);

    }
}


    //Infirmary dialog
    private void confirmInfirmaryUpgrade() {

        // Whole-number cost for the infra_areyousure message, e.g. 250000 becomes 250,000 in an
        // English locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(Infrastructures.this);

        builder.setTitle(getResources().getString(R.string.Info));
        builder.setMessage(getResources().getString(R.string.infra_areyousure, nf.format(stadiumData.getInfirmaryUpgradeCost())));
        builder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No closes the prompt and changes nothing.
                dialog.cancel();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Yes steps run in order: flag the purchase for the save on back, play the
                // hammer, write the upgrade and reload the club record, then redraw this row and
                // all five buttons, because the lower cash can make other upgrades unaffordable.
                upgradePurchased = true;
                playUpgradeSound();
                applyInfirmaryUpgrade();
                refreshInfirmaryUi();
                refreshUpgradeButtons();

                dialog.cancel();

                // After the prompt closes, a popup appears that back and outside touches cannot
                // dismiss; only its bt_close button does. The window animation is set before
                // show() so it applies when the popup opens.
                Infrastructures.this.dialog = new InfrastructuresDialog(Infrastructures.this);
                Infrastructures.this.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                Infrastructures.this.dialog.show();
                Infrastructures.this.dialog.setCancelable(false);
                Button closeDialog = Infrastructures.this.dialog.findViewById(R.id.bt_close);
                closeDialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Infrastructures.this.dialog.dismiss();
                    }
                });
            }
        });

        // With cancelable off, back or an outside touch cannot dismiss the prompt, so only Yes or
        // No closes it.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //physio dialog
    private void confirmPhysioUpgrade() {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(Infrastructures.this);

        builder.setTitle(getResources().getString(R.string.Info));
        builder.setMessage(getResources().getString(R.string.infra_areyousure, nf.format(stadiumData.getPhysioUpgradeCost())));
        builder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same sequence as the infirmary Yes handler, applied to the physio row.
                upgradePurchased = true;
                playUpgradeSound();
                applyPhysioUpgrade();
                refreshPhysioUi();
                refreshUpgradeButtons();

                dialog.cancel();

                Infrastructures.this.dialog = new InfrastructuresDialog(Infrastructures.this);
                Infrastructures.this.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                Infrastructures.this.dialog.show();
                Infrastructures.this.dialog.setCancelable(false);
                Button closeDialog = Infrastructures.this.dialog.findViewById(R.id.bt_close);
                closeDialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Infrastructures.this.dialog.dismiss();
                    }
                });
            }
        });

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //capacity dialog
    private void confirmCapacityUpgrade() {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(Infrastructures.this);

        builder.setTitle(getResources().getString(R.string.Info));
        // The capacity prompt gives the stadium name and the number of seats to add, not the
        // price.
        builder.setMessage(getResources().getString(R.string.Stadium_areyousure_2, stadiumData.getStadiumName(), nf.format(stadiumData.getExpansionSeats(teamId))));
        // Method references stand in for the anonymous listeners used by the other prompts; both
        // have the DialogInterface.OnClickListener shape.
        builder.setNegativeButton(getResources().getString(R.string.No), Infrastructures::cancelDialog);
        builder.setPositiveButton(getResources().getString(R.string.Yes), this::onCapacityConfirmed);

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Has the listener signature so it can be passed as a method reference; it only cancels the
     * prompt.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Capacity Yes handler, in the same order as the other Yes handlers: flag, sound, database
     * write, redraw of the row and the buttons, then the popup.
     */
    private void onCapacityConfirmed(DialogInterface dialog, int which) {
        upgradePurchased = true;
        playUpgradeSound();
        applyCapacityUpgrade();
        refreshCapacityUi();
        refreshUpgradeButtons();

        dialog.cancel();

        this.dialog = new InfrastructuresDialog(Infrastructures.this);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        this.dialog.show();
        this.dialog.setCancelable(false);
        Button closeDialog = this.dialog.findViewById(R.id.bt_close);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Infrastructures.this.dialog.dismiss();
            }
        });
    }

    //condition dialog
    private void confirmConditionUpgrade() {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(Infrastructures.this);

        builder.setTitle(getResources().getString(R.string.Info));
        builder.setMessage(getResources().getString(R.string.infra_areyousure, nf.format(stadiumData.getConditionsUpgradeCost())));
        builder.setNegativeButton(getResources().getString(R.string.No), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same sequence as the other Yes handlers; this row's redraw recomputes the
                // savings from the reloaded club record.
                upgradePurchased = true;
                playUpgradeSound();
                applyConditionUpgrade();
                refreshConditionUi();
                refreshUpgradeButtons();

                dialog.cancel();

                Infrastructures.this.dialog = new InfrastructuresDialog(Infrastructures.this);
                Infrastructures.this.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                Infrastructures.this.dialog.show();
                Infrastructures.this.dialog.setCancelable(false);
                Button closeDialog = Infrastructures.this.dialog.findViewById(R.id.bt_close);
                closeDialog.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Infrastructures.this.dialog.dismiss();
                    }
                });
            }
        });

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    //corporate dialog
    private void confirmCorporateUpgrade() {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        AlertDialog.Builder builder = new AlertDialog.Builder(Infrastructures.this);

        builder.setTitle(getResources().getString(R.string.Info));
        builder.setMessage(getResources().getString(R.string.infra_areyousure, nf.format(stadiumData.getCorporateUpgradeCost())));
        // cancelDialog2 does the same as cancelDialog.
        builder.setNegativeButton(getResources().getString(R.string.No), Infrastructures::cancelDialog2);
        builder.setPositiveButton(getResources().getString(R.string.Yes), this::onCorporateConfirmed);

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private static void cancelDialog2(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Corporate Yes handler, with the same steps and order as the capacity one.
     */
    private void onCorporateConfirmed(DialogInterface dialog, int which) {
        upgradePurchased = true;
        playUpgradeSound();
        applyCorporateUpgrade();
        refreshCorporateUi();
        refreshUpgradeButtons();

        dialog.cancel();

        this.dialog = new InfrastructuresDialog(Infrastructures.this);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        this.dialog.show();
        this.dialog.setCancelable(false);
        Button closeDialog = this.dialog.findViewById(R.id.bt_close);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Infrastructures.this.dialog.dismiss();
            }
        });
    }
    //upgrade effects

    //capacity upgrade
    private void applyCapacityUpgrade() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        // Every value is read from the record before any write, so cost, seats and level all
        // belong to the level being bought.
        int idClub = stadiumData.getId();
        int capacity = stadiumData.getCapacity();
        int cost = stadiumData.getExpansionCost(teamId);
        int level = stadiumData.getCapacityLevel();

        GameDatabase myDb;
        myDb = new GameDatabase(this);

        // The database and the in-memory cash drop by the same cost; with cash 500,000 and cost
        // 120,000 both become 380,000.
        myDb.setCash(cash - cost, idClub);
        cash -= cost;

        // The cost is added to both upgrade totals, e.g. a weekly total of 30,000 becomes 150,000
        // after a 120,000 purchase.
        int totalSpentSecretary = myDb.getUpgradeWeek(idClub);

        int totalSpentUserTeam = myDb.getUpgradeYear(idClub);

        myDb.setUpgradeWeek(totalSpentSecretary + cost, idClub);

        myDb.setUpgradeYear(totalSpentUserTeam + cost, idClub);

        // New capacity is the old capacity plus the seats from the old record, e.g. 20,000 + 5,000
        // = 25,000, and the level rises by one.
        myDb.setStadiumCapacity(capacity + stadiumData.getExpansionSeats(teamId), idClub);
        myDb.setCapacityLevel(level + 1, idClub);
        //refresh stadiumdata
        stadiumData = myDb.getClub(idClub);

        // The record was reloaded while the database was still open; without that reload the
        // following redraw and button checks would show the old level and price.
        myDb.close();

        cashView.setText(nf.format(cash));

    }

    //conditions and upkeep upgrade
    private void applyConditionUpgrade() {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        // Same cash, totals and reload steps as the capacity purchase, raising only the conditions
        // level; the maintenance figures change through the reloaded record.
        int idClub = stadiumData.getId();
        int cost = stadiumData.getConditionsUpgradeCost();

        GameDatabase myDb;
        myDb = new GameDatabase(this);

        myDb.setCash(cash - cost, idClub);
        cash -= cost;

        int totalSpentSecretary = myDb.getUpgradeWeek(idClub);

        int totalSpentUserTeam = myDb.getUpgradeYear(idClub);

        myDb.setUpgradeWeek(totalSpentSecretary + cost, idClub);

        myDb.setUpgradeYear(totalSpentUserTeam + cost, idClub);

        myDb.setConditionsLevel(stadiumData.getConditionsLevel() + 1, idClub);
        //refresh stadiumdata
        stadiumData = myDb.getClub(idClub);

        myDb.close();

        cashView.setText(nf.format(cash));

    }

    //corporate upgrade
    private void applyCorporateUpgrade() {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);

        // Same steps again, raising the corporate level.
        int idClub = stadiumData.getId();
        int cost = stadiumData.getCorporateUpgradeCost();

        GameDatabase myDb;
        myDb = new GameDatabase(this);

        myDb.setCash(cash - cost, idClub);
        cash -= cost;

        int totalSpentSecretary = myDb.getUpgradeWeek(idClub);

        int totalSpentUserTeam = myDb.getUpgradeYear(idClub);

        myDb.setUpgradeWeek(totalSpentSecretary + cost, idClub);

        myDb.setUpgradeYear(totalSpentUserTeam + cost, idClub);

        myDb.setCorporateLevel(stadiumData.getCorporateLevel() + 1, idClub);
        //refresh stadiumdata
        stadiumData = myDb.getClub(idClub);

        myDb.close();

        cashView.setText(nf.format(cash));

    }

    private void applyInfirmaryUpgrade() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        int idClub = stadiumData.getId();
        int cost = stadiumData.getInfirmaryUpgradeCost();
        // As in the capacity, condition and corporate upgrades, the spending totals are read
        // from the team's row.
        GameDatabase myDb;
        myDb = new GameDatabase(this);
        // Here both totals are read before cash is written, unlike the capacity order; each total
        // is then raised by the cost.
        int spending = myDb.getUpgradeWeek(idClub);
        int totalSpending = myDb.getUpgradeYear(idClub);

        myDb.setCash(cash - cost, idClub);
        cash -= cost;

        myDb.setUpgradeWeek(spending + cost, idClub);
        myDb.setUpgradeYear(totalSpending + cost, idClub);

        myDb.setInfirmaryLevel(stadiumData.getInfirmaryLevel() + 1, idClub);
        //refresh stadium data
        stadiumData = myDb.getClub(idClub);

        myDb.close();

        cashView.setText(nf.format(cash));

    }

    private void applyPhysioUpgrade() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        int idClub = stadiumData.getId();
        int cost = stadiumData.getPhysioUpgradeCost();
        // As with the infirmary, the spending totals are read from the team's row.
        GameDatabase myDb;
        myDb = new GameDatabase(this);
        int spending = myDb.getUpgradeWeek(idClub);
        int totalSpending = myDb.getUpgradeYear(idClub);

        myDb.setCash(cash - cost, idClub);
        cash -= cost;

        myDb.setUpgradeWeek(spending + cost, idClub);
        myDb.setUpgradeYear(totalSpending + cost, idClub);

        // Apart from cash and the two totals, only the physio level changes.
        myDb.setPhysioLevel(stadiumData.getPhysioLevel() + 1, idClub);
        //refresh stadium data
        stadiumData = myDb.getClub(idClub);

        myDb.close();

        cashView.setText(nf.format(cash));

    }

    //plays the hammer sound when sound is on and loaded
    private void playUpgradeSound() {
        // Silent when sound is off in the options or the sample has not finished loading.
        if (soundEnabled && soundReady)
        {
            // Volume is recomputed at each play, so volume key changes made on this screen are
            // used.
            float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            volume = actualVolume / maxVolume;
            //parameters are soundID, leftVolume, rightVolume, priority, loop, rate(multiplier float)
            soundPool.play(clickSoundId, volume, volume, 1, 0, 1f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Draws every row and sets every button from stadiumData and cash; this is the first full
        // draw after onCreate and the redraw when the screen comes back.
        refreshCapacityUi();
        refreshConditionUi();
        refreshCorporateUi();
        refreshInfirmaryUi();
        refreshPhysioUi();
        refreshUpgradeButtons();
    }

    private void refreshUpgradeButtons() {
        // A button is enabled only below its level cap, ten for capacity and five for the others,
        // and only when cash covers the price, e.g. cash 90,000 against a 100,000 price disables
        // it. A disabled button gets the bt_disabled drawable and stops taking clicks.
        if (stadiumData.getCapacityLevel() < 10 && cash >= stadiumData.getExpansionCost(teamId)) {
            capacityButton.setBackgroundResource(R.drawable.bt_brown);
            capacityButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            capacityButton.setClickable(true);
        } else {
            capacityButton.setBackgroundResource(R.drawable.bt_disabled);
            capacityButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            capacityButton.setClickable(false);
        }

        if (stadiumData.getConditionsLevel() < 5 && cash >= stadiumData.getConditionsUpgradeCost()) {
            conditionsButton.setBackgroundResource(R.drawable.bt_brown);
            conditionsButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            conditionsButton.setClickable(true);
        } else {
            conditionsButton.setBackgroundResource(R.drawable.bt_disabled);
            conditionsButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            conditionsButton.setClickable(false);
        }

        if (stadiumData.getCorporateLevel() < 5 && cash >= stadiumData.getCorporateUpgradeCost()) {
            corporateButton.setBackgroundResource(R.drawable.bt_brown);
            corporateButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            corporateButton.setClickable(true);
        } else {
            corporateButton.setBackgroundResource(R.drawable.bt_disabled);
            corporateButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            corporateButton.setClickable(false);
        }

        if (stadiumData.getInfirmaryLevel() < 5 && cash >= stadiumData.getInfirmaryUpgradeCost()) {
            infirmaryButton.setBackgroundResource(R.drawable.bt_brown);
            infirmaryButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            infirmaryButton.setClickable(true);
        } else {
            infirmaryButton.setBackgroundResource(R.drawable.bt_disabled);
            infirmaryButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            infirmaryButton.setClickable(false);
        }

        if (stadiumData.getPhysioLevel() < 5 && cash >= stadiumData.getPhysioUpgradeCost()) {
            physioButton.setBackgroundResource(R.drawable.bt_brown);
            physioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            physioButton.setClickable(true);
        } else {
            physioButton.setBackgroundResource(R.drawable.bt_disabled);
            physioButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            physioButton.setClickable(false);
        }
    }

    //Back pressed
    @Override
    public void onBackPressed()
    {
        //after an upgrade, the changes are saved for user clubs before leaving
        if (tier > 0 && upgradePurchased)
        {
            // The save runs only for ids 1 to 70, and the task then closes the screen from
            // onPostExecute, so the default back action is not called on that path; any other id
            // leaves through the normal back action without saving.
            if (userId > 0 && userId <= 70) {

                new SaveAndExitTask(Infrastructures.this).execute();
            }else{
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

}
