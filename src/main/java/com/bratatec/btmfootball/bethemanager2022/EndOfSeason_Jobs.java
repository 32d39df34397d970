/*
 * Runs the end-of-season job screen. The top panel shows the user's manager and club, and two
 * rival clubs offer a job below. The user can keep the current job, sign for either offer, or
 * resign, which opens a coin-gated dialog that leads to choosing a team. onCreate first resolves
 * the user's club id. loadClubData then reads managers and clubs from GameDatabase, filters clubs
 * by the manager's reputation, draws offer clubs A and B at random from their managers and fills
 * the offer panels. bindUserClub next fills the user's panel from the manager and clubs state that
 * loadClubData left behind. A confirmed move runs assignJob, which saves the edited manager list
 * and switches the controlled club, before openNews replaces this screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EndOfSeason_Jobs extends AppCompatActivity implements View.OnClickListener {

    /**
     * Club id of the user's club. It keys getManagerByClub, and as id - 1 it is the index into
     * clubs. A value of 0 from the intent means the extra was absent.
     */
    private int userId;
    /**
     * A new dialog is built on every resign click, and its button handlers dismiss whichever
     * instance is current.
     */
    private PauseDialog pauseDialog;
    /**
     * Club records loaded through getPlayers and sorted by id, so the club with id n sits at index
     * n - 1.
     */
    private ArrayList<Player>clubs;
    /**
     * Every manager record from GameDatabase. assignJob edits these objects in place and then
     * writes the whole list back.
     */
    private ArrayList<ManagerInfo> managers = new ArrayList<>();
    /**
     * Clubs other than the user's whose rating meets the reputation threshold, sorted by rating
     * from high to low.
     */
    private ArrayList<Player>candidates = new ArrayList<>();
    /**
     * Managers whose club is in candidates. Both offers are drawn from this list.
     */
    private ArrayList<ManagerInfo>candidateManagers = new ArrayList<>();
    /**
     * The manager of the user's club, set in loadClubData and read again by bindUserClub.
     */
    private ManagerInfo manager;
    /**
     * Offer A's club id, name, cash in millions to one decimal, and the getDifficulty value shown
     * as its division. A clubIdA of 0 means no club has been picked yet, and the pick loops test
     * for that.
     */
    private int clubIdA = 0;
    private String clubNameA = "";
    private double cashA = 0;
    private int divisionA = 0;
    /**
     * Offer B's details, kept in the same form as A's. A clubIdB of 0 likewise means not picked
     * yet.
     */
    private int clubIdB = 0;
    private String clubNameB = "";
    private double cashB = 0;
    private int divisionB = 0;

    protected TextView nameText;
    protected TextView teamNameText;
    protected TextView starsText;
    protected TextView nationText;
    protected TextView team2NameText;
    protected TextView team3NameText;
    protected TextView cashText;
    protected TextView cash2Text;
    protected TextView cash3Text;
    protected TextView teamValueText;
    protected TextView teamValue2Text;
    protected TextView teamValue3Text;
    protected TextView div2Text;
    protected TextView div3Text;
    protected TextView stadiumCapacity2Text;
    protected TextView stadiumCapacity3Text;
    protected TextView training2Text;
    protected TextView training3Text;
    protected ImageView teamBadge;
    protected ImageView teamBadge2;
    protected ImageView teamBadge3;
    protected CustomCircleView badgeSecondColor;
    protected CustomCircleView badgeSecondColor2;
    protected CustomCircleView badgeSecondColor3;
    protected ImageView flagImage;
    protected TextView confidenceText;
    protected Button resignButton;
    protected Button continueButton;
    protected Button sign2Button;
    protected Button sign3Button;

    /**
     * num 1 confirms a move to offer A and num 2 a move to offer B. Any other value, including the
     * 0 that onClick passes, confirms keeping the current club. Each dialog is non-cancelable, so
     * only Yes or No closes it. No leaves the screen unchanged. Yes on a move calls assignJob
     * before openNews, so the new club is saved before this activity finishes.
     */
    private void showConfirmDialog(int num){
        AlertDialog.Builder builder;
        if (num == 1) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.Pleaseconfirm));
            // Both names come from clubs through id - 1 indexing, which relies on the id sort done
            // in loadClubData.
            builder.setMessage(getResources().getString(R.string.endSeason_jobs_areyousurequit, clubs.get(userId -1).getName(), clubs.get(clubIdA -1).getName()));
            builder.setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> dialog.cancel());
            builder.setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                assignJob(clubIdA, clubNameA);
                openNews();
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        } else if (num == 2) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.Pleaseconfirm));
            builder.setMessage(getResources().getString(R.string.endSeason_jobs_areyousurequit, clubs.get(userId -1).getName(), clubs.get(clubIdB -1).getName()));
            builder.setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> dialog.cancel());
            builder.setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                assignJob(clubIdB, clubNameB);
                openNews();
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.Pleaseconfirm));
            // Keeping the job writes nothing to either database. Yes here only moves on to the
            // news screen.
            builder.setMessage(getResources().getString(R.string.endSeason_jobs_keep2, clubs.get(userId -1).getName()));
            builder.setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> dialog.cancel());
            builder.setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                openNews();
                dialog.cancel();
            });
            builder.setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * finish() takes this screen off the back stack, so going back from the team chooser does not
     * return to these offers.
     */
    private void openChooseTeam(){
        Intent intent = new Intent(this, EndOfSeason_Jobs_ChooseTeam.class);
        intent.putExtra("id_user", userId);
        startActivity(intent);
        finish();
    }

    /**
     * finish() means back from the news screen cannot reopen the offers after a choice.
     */
    private void openNews(){
        Intent intent = new Intent(this, EndOfSeason_News.class);
        startActivity(intent);
        finish();
    }

    /**
     * Close only dismisses the dialog, leaving the offers and the other buttons usable.
     */
    private void closePauseDialog(View v){
        pauseDialog.dismiss();
    }

    /**
     * Wired up only when the coin balance allows it. The dialog is dismissed before leaving so it
     * is not left attached to a finishing activity.
     */
    private void onContinueClicked(View v){
        pauseDialog.dismiss();
        openChooseTeam();
    }

    /**
     * The store opens without finish(), so returning lands back here. The balance is read again on
     * the next resign click.
     */
    private void onStoreClicked(View v){
        pauseDialog.dismiss();
        Intent stadium_intent = new Intent(this, StoreCoins_Test2.class);
        startActivity(stadium_intent);
    }

    /**
     * super is never called, so back only shows a toast and never leaves the screen.
     */
    @Override
    public void onBackPressed() {
        Toast toast = Toast.makeText(this.getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Each button maps to a confirm choice: keep is 0, offer A is 1 and offer B is 2. Resign
     * instead builds the pause dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            showConfirmDialog(0);
        }
        if (v == sign2Button) {
            showConfirmDialog(1);
        }
        if (v == sign3Button) {
            showConfirmDialog(2);
        }

        if (v == resignButton) {
            CoinsDatabaseHelper dbHelper = new CoinsDatabaseHelper(this);
            // Coins are read fresh on each click, so coins bought in the store count the next
            // time.
            int userPoints = dbHelper.getCoins();
            dbHelper.close();

            pauseDialog = new PauseDialog(EndOfSeason_Jobs.this, userPoints);
            // The window animation is set before show() so that it applies to the opening.
            pauseDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            pauseDialog.show();
            pauseDialog.setCancelable(false);
            Button closeBtn = (Button) pauseDialog.findViewById(R.id.bt_close);
            closeBtn.setOnClickListener(this::closePauseDialog);
            Button continueBtn = (Button) pauseDialog.findViewById(R.id.bt_continue);
            // The balance must be strictly above 3500. A balance of exactly 3500 leaves continue
            // greyed out, with no listener attached.
            if (userPoints > 3500) {
                continueBtn.setOnClickListener(this::onContinueClicked);
            } else {
                continueBtn.setClickable(false);
                continueBtn.setBackgroundResource(R.drawable.bt_disabled);
                continueBtn.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            }
            Button storeBtn = (Button) pauseDialog.findViewById(R.id.bt_store);
            // The store button works whatever the balance.
            storeBtn.setOnClickListener(this::onStoreClicked);
        }
    }

    /**
     * Views and listeners must exist before loadClubData, which may disable buttons. loadClubData
     * must also run before bindUserClub, because bindUserClub reads manager and clubs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_end_of_season_jobs);

        nameText = findViewById(R.id.eos_jobs_name);
        teamNameText = findViewById(R.id.eos_jobs_team_name);
        starsText = findViewById(R.id.eos_jobs_stars);
        nationText = findViewById(R.id.eos_jobs_nation);
        teamBadge = findViewById(R.id.eos_jobs_teamBadge);
        teamBadge2 = findViewById(R.id.eos_jobs_teamBadge2);
        teamBadge3 = findViewById(R.id.eos_jobs_teamBadge3);
        flagImage = findViewById(R.id.eos_jobs_flag);
        confidenceText = findViewById(R.id.eos_jobs_BoardconfidenceStatus);
        cashText = findViewById(R.id.eos_jobs_cash);
        team2NameText = findViewById(R.id.eos_jobs_TeamName2);
        team3NameText = findViewById(R.id.eos_jobs_TeamName3);
        cash2Text = findViewById(R.id.eos_jobs_cash2);
        cash3Text = findViewById(R.id.eos_jobs_cash3);
        teamValueText = findViewById(R.id.eos_jobs_teamvalue);
        teamValue2Text = findViewById(R.id.eos_jobs_teamvalue2);
        teamValue3Text = findViewById(R.id.eos_jobs_teamvalue3);
        div2Text = findViewById(R.id.eos_jobs_div2);
        div3Text = findViewById(R.id.eos_jobs_div3);
        stadiumCapacity2Text = findViewById(R.id.eos_jobs_stadiumCapacity2);
        stadiumCapacity3Text = findViewById(R.id.eos_jobs_stadiumCapacity3);
        training2Text = findViewById(R.id.eos_jobs_training2);
        training3Text = findViewById(R.id.eos_jobs_training3);
        continueButton = findViewById(R.id.bt_continue);
        resignButton = findViewById(R.id.bt_resign);
        sign2Button = findViewById(R.id.bt_sign2);
        sign3Button = findViewById(R.id.bt_sign3);
        badgeSecondColor = findViewById(R.id.badgesecondcolor);
        badgeSecondColor2 = findViewById(R.id.badgesecondcolor2);
        badgeSecondColor3 = findViewById(R.id.badgesecondcolor3);

        continueButton.setOnClickListener(this);
        resignButton.setOnClickListener(this);
        sign2Button.setOnClickListener(this);
        sign3Button.setOnClickListener(this);

        Intent intent = getIntent();
        // A missing extra gives 0, and the block below then takes the club id stored in
        // GameInfoDb.
        userId = intent.getIntExtra("user_id", 0);
        if (userId == 0) {
            GameInfoDb gameInfoInstance;
            gameInfoInstance = new GameInfoDb(this);
            userId = gameInfoInstance.getPlayerId();
            gameInfoInstance.close();
        }
        loadClubData();
        bindUserClub();
    }

    /**
     * One GameDatabase connection serves every read here and is closed only after the training
     * levels are fetched. The method picks the two offers and fills every offer-panel view.
     */
    private void loadClubData(){

        GameDatabase gDb = new GameDatabase(this);
            manager = gDb.getManagerByClub(userId);
            managers = gDb.getManagers();

        // A manager status of 5 greys out and disables the resign button.
        if (manager.getStatus() == 5){
            resignButton.setBackgroundResource(R.drawable.bt_disabled);
            resignButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            resignButton.setClickable(false);
        }

        // Font Awesome renders the star glyph strings used for the training ratings.
        Typeface font = ResourcesCompat
                .getFont(this, R.font.fontawesome_webfont);
        training2Text.setTypeface(font);
        training3Text.setTypeface(font);

        String full_stars = getString(R.string.font_awesome_full_stars_icon);
        String empty_stars = getString(R.string.font_awesome_empty_stars_icon);

        // numberFormat shows millions with exactly one decimal. numberFormat0dp shows whole
        // numbers with the locale's grouping.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        NumberFormat numberFormat0dp = NumberFormat.getInstance();
        numberFormat0dp.setMaximumFractionDigits(0);
        numberFormat0dp.setMinimumFractionDigits(0);

        clubs = gDb.getPlayers();

        double userCash = gDb.getCash(userId);
        double userTeamValue = gDb.getSquadValue(userId);

        // comp orders clubs by ascending id and comp2 by descending rating.
        Comparator<Player> comp = (first, second) -> first.getId() - second.getId();
        Comparator<Player>comp2 = (first, second) -> second.getRating() - first.getRating();
        // Sorting by id is what makes clubs.get(id - 1) return the club with that id, given that
        // ids start at 1 with no gaps.
        Collections.sort(clubs, comp);

        // The thresholds are inclusive: reputation 1 needs a rating of 60, 2 needs 46, 3 needs 32,
        // 4 needs 18 and 5 needs 4. Any other reputation adds no club, so a club rated 46
        // qualifies from reputation 2 upward.
        for (int i = 0; i < clubs.size(); i++) {
                if (clubs.get(i).getId() != userId) { // skip the user's own team
                    // the rating a club needs depends on the manager's reputation
                    if (manager.getReputation() == 1) {
                        if (clubs.get(i).getRating() >= 60){
                            candidates.add(clubs.get(i));
                        }
                    } else if (manager.getReputation() == 2) {
                        if (clubs.get(i).getRating() >= 46){
                            candidates.add(clubs.get(i));
                        }
                    } else if (manager.getReputation() == 3) {
                        if (clubs.get(i).getRating() >= 32){
                            candidates.add(clubs.get(i));
                        }
                    } else if (manager.getReputation() == 4) {
                        if (clubs.get(i).getRating() >= 18){
                            candidates.add(clubs.get(i));
                        }
                    } else if (manager.getReputation() == 5) {
                        if (clubs.get(i).getRating() >= 4){
                            candidates.add(clubs.get(i));
                        }
                    }
                }
        }

        Collections.sort(candidates, comp2);

        // managers is the outer loop, so candidateManagers follows the order of managers rather
        // than the rating order of candidates. A candidate club with no manager in the list can
        // never be offered.
        for (int i = 0; i < managers.size(); i ++) {
            for (int k = 0; k < candidates.size(); k ++) {
                if (managers.get(i).getClubId() == candidates.get(k).getId()) {
                    candidateManagers.add(managers.get(i));
                }
            }
        }
        // comp3 orders by ascending status.
        Comparator<ManagerInfo> comp3 = (first, second) -> first.getStatus() - second.getStatus();
        // comp4 returns 0 for managers of different status. For equal status the reversed
        // comparison puts lower confidence first: confidence 5 against 12 gives 5 - 12 = -7, so 5
        // comes first.
        Comparator<ManagerInfo> comp4 = Collections.reverseOrder((ManagerInfo first, ManagerInfo second) -> first.getStatus() == second.getStatus() ? second.getConfidence() - first.getConfidence() : 0);

        Collections.sort(candidateManagers, comp3);
        Collections.sort(candidateManagers, comp4);

        // While A is unset, each manager in order gets a 50% chance of being picked. The first is
        // picked with probability 1/2, the second 1/4 and the third 1/8, so earlier entries are
        // favored. After a pick the loop runs on but changes nothing.
        for (int i = 0; i < candidateManagers.size(); i ++) {
            if (clubIdA == 0) {
                if (Math.random() < 0.5) {
                    clubIdA = candidateManagers.get(i).getClubId();
                    for (int k = 0; k < candidates.size(); k ++) {
                        if (candidates.get(k).getId() == candidateManagers.get(i).getClubId()) {
                            clubNameA = candidates.get(k).getName();
                            // Cash becomes millions with one decimal. For example 12,345,678 /
                            // 100000 = 123.46, which rounds to 123 and divides by 10 to give 12.3.
                            cashA = Math.round(candidates.get(k).getCash() / 100000.0);
                            cashA = cashA / 10;
                            divisionA = candidates.get(k).getDifficulty();
                        }
                    }
                }
            }
        }

        // This fallback runs when every draw missed, which for n managers happens with chance
        // 1/2^n. It takes the first manager, so at least one candidate manager must exist or
        // get(0) throws.
        if (clubIdA == 0) {
            clubIdA = candidateManagers.get(0).getClubId();
            for (int k = 0; k < candidates.size(); k ++) {
                if (candidates.get(k).getId() == candidateManagers.get(0).getClubId()) {
                    clubNameA = candidates.get(k).getName();
                    cashA = Math.round(candidates.get(k).getCash() / 100000.0);
                    cashA = cashA / 10;
                    divisionA = candidates.get(k).getDifficulty();
                }
            }
        }

        // The same halving draw is used for B, but A's club is skipped so that B differs from A
        // whenever another club is available.
        for (int i = 0; i < candidateManagers.size(); i ++) {
            if (clubIdB == 0 && candidateManagers.get(i).getClubId() != clubIdA) {
                if (Math.random() < 0.5) {
                    clubIdB = candidateManagers.get(i).getClubId();
                    for (int k = 0; k < candidates.size(); k ++) {
                        if (candidates.get(k).getId() == candidateManagers.get(i).getClubId()) {
                            clubNameB = candidates.get(k).getName();
                            cashB = Math.round(candidates.get(k).getCash() / 100000.0);
                            cashB = cashB / 10;
                            divisionB = candidates.get(k).getDifficulty();
                        }
                    }
                }
            }
        }

        // This is the fallback when no random draw hit for B. clubIdB is set only for a club other
        // than A, and the name and cash lookup runs only for that club. If A is the only
        // candidate, B repeats A's details and its sign button is hidden.
        if (clubIdB == 0) {
            for (int i = 0; i < candidateManagers.size(); i ++) {
                if (clubIdB == 0 && candidateManagers.get(i).getClubId() != clubIdA) {
                    clubIdB = candidateManagers.get(i).getClubId();
                    for (int k = 0; k < candidates.size(); k ++) {
                        if (candidates.get(k).getId() == candidateManagers.get(i).getClubId()) {
                            clubNameB = candidates.get(k).getName();
                            cashB = Math.round(candidates.get(k).getCash() / 100000.0);
                            cashB = cashB / 10;
                            divisionB = candidates.get(k).getDifficulty();
                        }
                    }
                }
            }
        }

        if (clubIdB == 0) {
            clubIdB = clubIdA;
            clubNameB = clubNameA;
            cashB = cashA;
            divisionB = divisionA;
            sign3Button.setVisibility(View.INVISIBLE);
        }

        // The user's cash and squad value use the same rounding to millions as the offers, placed
        // in string templates instead of a bare "M" suffix.
        userCash = Math.round(userCash / 100000.0) / 10.0;
        String cashText2 = getResources().getString(R.string.MInCash, numberFormat.format(userCash));
        cashText.setText(cashText2);

        userTeamValue = Math.round(userTeamValue / 100000.0) / 10.0;
        String teamValueText2 = getResources().getString(R.string.MInSquadValue, numberFormat.format(userTeamValue));
        teamValueText.setText(teamValueText2);

        // Offer squad values are read from the database by club id, while offer cash came from the
        // club objects.
        double team2Value = gDb.getSquadValue(clubIdA);
        double team3Value = gDb.getSquadValue(clubIdB);

        team2Value = Math.round(team2Value / 100000.0) / 10.0;
        String teamValueText3 = numberFormat.format(team2Value) + "M";
        teamValue2Text.setText(teamValueText3);

        team3Value = Math.round(team3Value / 100000.0) / 10.0;
        String teamValueText4 = numberFormat.format(team3Value) + "M";
        teamValue3Text.setText(teamValueText4);

        String cash2 = numberFormat.format(cashA) + "M";
        cash2Text.setText(cash2);

        String cash3 = numberFormat.format(cashB) + "M";
        cash3Text.setText(cash3);

        // The division label is joined directly to the getDifficulty number.
        String div2 = getResources().getString(R.string.Division) + divisionA;
        div2Text.setText(div2);

        String div3 = getResources().getString(R.string.Division) + divisionB;
        div3Text.setText(div3);

        int team2Stadium = gDb.getStadiumCapacity(clubIdA);
        int team3Stadium = gDb.getStadiumCapacity(clubIdB);

        // The training score is the sum of seven training levels per club, fetched while the
        // connection is still open.
        int team2Training = (gDb.getThirdTrainingLevel(clubIdA) + gDb.getSecondTrainingLevel(clubIdA) + gDb.getSeventhTrainingLevel(clubIdA) + gDb.getFirstTrainingLevel(clubIdA)+ gDb.getFifthTrainingLevel(clubIdA) + gDb.getSixthTrainingLevel(clubIdA) + gDb.getFourthTrainingLevel(clubIdA));
        int team3Training = (gDb.getThirdTrainingLevel(clubIdB) + gDb.getSecondTrainingLevel(clubIdB) + gDb.getSeventhTrainingLevel(clubIdB) + gDb.getFirstTrainingLevel(clubIdB)+ gDb.getFifthTrainingLevel(clubIdB)+ gDb.getSixthTrainingLevel(clubIdB) + gDb.getFourthTrainingLevel(clubIdB));

        // No database read follows. The remaining work uses values already loaded.
        gDb.close();

        // Stars by sum: below 11 gives one, below 18 two, below 25 three, below 33 four, and 33 or
        // more five. A sum of 20 shows three full stars and two empty.
        if (team2Training < 11){
            String stars_fan = full_stars + empty_stars + empty_stars + empty_stars + empty_stars;
            training2Text.setText(stars_fan);
        }else{
            if (team2Training < 18){
                String stars_fan = full_stars + full_stars + empty_stars + empty_stars + empty_stars;
                training2Text.setText(stars_fan);
            }else{
                if (team2Training < 25){
                    String stars_fan = full_stars + full_stars + full_stars + empty_stars + empty_stars;
                    training2Text.setText(stars_fan);
                }else{
                    if (team2Training < 33){
                        String stars_fan = full_stars + full_stars + full_stars + full_stars + empty_stars;
                        training2Text.setText(stars_fan);
                    }else{
                        if (team2Training >= 33){
                            String stars_fan = full_stars + full_stars + full_stars + full_stars + full_stars;
                            training2Text.setText(stars_fan);
                        }
                    }
                }
            }
        }

        // The same star bands apply to offer B's training sum.
        if (team3Training < 11){
            String stars_fan = full_stars + empty_stars + empty_stars + empty_stars + empty_stars;
            training3Text.setText(stars_fan);
        }else{
            if (team3Training < 18){
                String stars_fan = full_stars + full_stars + empty_stars + empty_stars + empty_stars;
                training3Text.setText(stars_fan);
            }else{
                if (team3Training < 25){
                    String stars_fan = full_stars + full_stars + full_stars + empty_stars + empty_stars;
                    training3Text.setText(stars_fan);
                }else{
                    if (team3Training < 33){
                        String stars_fan = full_stars + full_stars + full_stars + full_stars + empty_stars;
                        training3Text.setText(stars_fan);
                    }else{
                        if (team3Training >= 33){
                            String stars_fan = full_stars + full_stars + full_stars + full_stars + full_stars;
                            training3Text.setText(stars_fan);
                        }
                    }
                }
            }
        }

        team2NameText.setText(clubNameA);
        team3NameText.setText(clubNameB);

        // Badge types 0 and 2 tint the shape with the secondary color and fill the circle with the
        // primary. Type 1 and every other type do the reverse. mutate() keeps the tint from
        // spreading to other uses of the same drawable resource. Colors must be strings
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        int team2BadgeType = clubs.get(clubIdA - 1).getBadgeType();
        String team2PrimaryColor = clubs.get(clubIdA -1).getPrimaryColor();
        String team2SecondaryColor = clubs.get(clubIdA -1).getSecondaryColor();
        if (team2BadgeType == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type0);
            drawable.mutate().setColorFilter(Color.parseColor(team2SecondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge2.setImageDrawable(drawable);
            badgeSecondColor2.setCircleColor(Color.parseColor(team2PrimaryColor));
        } else if (team2BadgeType == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(team2PrimaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge2.setImageDrawable(drawable);
            badgeSecondColor2.setCircleColor(Color.parseColor(team2SecondaryColor));
        } else if (team2BadgeType == 2) {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(team2SecondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge2.setImageDrawable(drawable);
            badgeSecondColor2.setCircleColor(Color.parseColor(team2PrimaryColor));
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(team2PrimaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge2.setImageDrawable(drawable);
            badgeSecondColor2.setCircleColor(Color.parseColor(team2SecondaryColor));
        }

        // When B copied A's details, B's panel shows the same badge as A's.
        int team3BadgeType = clubs.get(clubIdB - 1).getBadgeType();
        String team3PrimaryColor = clubs.get(clubIdB -1).getPrimaryColor();
        String team3SecondaryColor = clubs.get(clubIdB -1).getSecondaryColor();
        if (team3BadgeType == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type0);
            drawable.mutate().setColorFilter(Color.parseColor(team3SecondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge3.setImageDrawable(drawable);
            badgeSecondColor3.setCircleColor(Color.parseColor(team3PrimaryColor));
        } else if (team3BadgeType == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(team3PrimaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge3.setImageDrawable(drawable);
            badgeSecondColor3.setCircleColor(Color.parseColor(team3SecondaryColor));
        } else if (team3BadgeType == 2) {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(team3SecondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge3.setImageDrawable(drawable);
            badgeSecondColor3.setCircleColor(Color.parseColor(team3PrimaryColor));
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(team3PrimaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge3.setImageDrawable(drawable);
            badgeSecondColor3.setCircleColor(Color.parseColor(team3SecondaryColor));
        }
        // Capacities are shown without decimals, using the locale's grouping separator.
        String stadiumCapacity2 = numberFormat0dp.format(team2Stadium);
        stadiumCapacity2Text.setText(stadiumCapacity2);

        String stadiumCapacity3 = numberFormat0dp.format(team3Stadium);
        stadiumCapacity3Text.setText(stadiumCapacity3);
    }

    /**
     * Fills the user's panel: manager name, nation flag, club badge, board confidence and
     * reputation stars, along with the keep-job button text.
     */
    private void bindUserClub(){
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);

        Typeface font = ResourcesCompat
                .getFont(this, R.font.fontawesome_webfont);
        starsText.setTypeface(font);
        nameText.setText(manager.getName());
        nationText.setText(manager.getNationality());
        // A positive id shows the club's name and badge. Otherwise the panel reads Unemployed and
        // the badge is hidden.
        if (userId > 0) {
            teamNameText.setText(clubs.get(userId - 1).getName());

            // The badge follows the same type-to-color rules as the offer badges.
            int teamBadgeType = clubs.get(userId - 1).getBadgeType();
            String teamPrimaryColor = clubs.get(userId -1).getPrimaryColor();
            String teamSecondaryColor = clubs.get(userId -1).getSecondaryColor();
            if (teamBadgeType == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadge.setImageDrawable(drawable);
                badgeSecondColor.setCircleColor(Color.parseColor(teamPrimaryColor));
            } else if (teamBadgeType == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadge.setImageDrawable(drawable);
                badgeSecondColor.setCircleColor(Color.parseColor(teamSecondaryColor));
            } else if (teamBadgeType == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teamSecondaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadge.setImageDrawable(drawable);
                badgeSecondColor.setCircleColor(Color.parseColor(teamPrimaryColor));
            }else {
                Drawable drawable = getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teamPrimaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadge.setImageDrawable(drawable);
                badgeSecondColor.setCircleColor(Color.parseColor(teamSecondaryColor));
            }
        } else {
            teamNameText.setText(R.string.Unemployed);
            teamBadge.setVisibility(View.INVISIBLE);
        }

        // The nationality maps to a drawable name, which is resolved to a resource id within this
        // app's package.
        NationalityDatabaseHelper nDb = new NationalityDatabaseHelper(this);
        String countryDrawable = nDb.getNationalityImage(manager.getNationality());
        nDb.close();
        Resources r = getResources();
        Drawable drawable = r.getDrawable(r.getIdentifier(countryDrawable
                , "drawable", getPackageName()));
        flagImage.setVisibility(View.VISIBLE);
        flagImage.setImageDrawable(drawable);

        confidenceText.setText(manager.getConfidenceLabel(this));

        String full_stars = getString(R.string.font_awesome_full_stars_icon);
        String empty_stars = getString(R.string.font_awesome_empty_stars_icon);

        // Reputations 1 to 4 show that many full stars. Any other value, including 0 or above 5,
        // falls to the last branch and shows five.
        if(manager.getReputation() == 1) {
            String stars_fan = full_stars + empty_stars + empty_stars + empty_stars + empty_stars;
            starsText.setText(stars_fan);
        }else if(manager.getReputation() == 2) {
            String stars_fan = full_stars + full_stars + empty_stars + empty_stars + empty_stars;
            starsText.setText(stars_fan);
        }else if(manager.getReputation() == 3) {
            String stars_fan = full_stars + full_stars + full_stars + empty_stars + empty_stars;
            starsText.setText(stars_fan);
        }else if(manager.getReputation() == 4) {
            String stars_fan = full_stars + full_stars + full_stars + full_stars + empty_stars;
            starsText.setText(stars_fan);
        }else {
            String stars_fan = full_stars + full_stars + full_stars + full_stars + full_stars;
            starsText.setText(stars_fan);
        }

        String keepText = getResources().getString(R.string.endSeason_jobs_keep, clubs.get(userId -1).getName());
        continueButton.setText(keepText);
        // Confidence below 1 greys out and disables the keep button, leaving only the offers and,
        // unless its status locks it, resign.
        if (manager.getConfidence() < 1){
            continueButton.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_disabled));
            continueButton.setClickable(false);
        }
    }

    /**
     * The two loops must run in this order. The sitting manager of club id loses the job first,
     * and only then does the user's manager take that club id. If the move came first, the firing
     * loop would match the user's manager and fire them. The fired manager gets club 0, confidence
     * 13, and one more firing and job change. The user's manager gets confidence 20 and one more
     * job change.
     */
    private void assignJob(int id, String team){
        for (int i = 0; i < managers.size(); i ++){
            if (managers.get(i).getClubId() == id){ // current manager of the new club loses the job
                managers.get(i).setClubId(0);
                managers.get(i).setEmployed(false);
                managers.get(i).setConfidence(13);
                managers.get(i).setTimesFired(managers.get(i).getTimesFired() + 1);
                managers.get(i).setJobChanges(managers.get(i).getJobChanges() + 1);
            }
        }

        for (int i = 0; i < managers.size(); i ++){
            if (managers.get(i).getClubId() == userId){ // the user's manager moves to the new club
                managers.get(i).setClubId(id);
                managers.get(i).setEmployed(true);
                managers.get(i).setConfidence(20);
                managers.get(i).setJobChanges(managers.get(i).getJobChanges() + 1);
            }
        }

        GameInfoDb gameInfo = new GameInfoDb(this);
        // oldId is read from GameInfoDb before the player id is overwritten. It is the club that
        // goes back to computer control below.
        int oldId = gameInfo.getPlayerId();
        gameInfo.setPlayerId(id);
        gameInfo.setTeamName(team);
        gameInfo.close();

        GameDatabase gDb = new GameDatabase(this);
        gDb.setTeamComputerControlled(true, oldId);
        gDb.setTeamComputerControlled(false, id);
        // Clearing first and then saving replaces every stored manager with the edited in-memory
        // list.
        gDb.clearManagers();
        gDb.saveManagers(managers);
        gDb.close();
    }
}
