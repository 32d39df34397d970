package com.bratatec.btmfootball.bethemanager2022;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import p8.b_2;

public class userManager extends AppCompatActivity {

    private Toolbar toolbar;
    private int managerId;
    /**
     * The list is sorted by category in onCreate, and managerId indexes into it.
     */
    private ArrayList<LeagueStanding2> managers;
    /**
     * Holds one club name or "Unemployed" text per manager, in name-sorted order, parallel to the
     * drawer list.
     */
    private ArrayList<String> employmentStatuses = new ArrayList<>();

    // Stats views
    protected TextView
            managerName, managerTeamName, managerStars, managerNation, managerDescription,
            boardConfidenceStatus,
            championsCount, division1Count, division2Count, division3Count, division4Count, division5Count, cupsCount,
            promotedCount, relegatedCount, managedCount, firedCount, boughtCount, boughtValue, soldCount, soldValue,
            winsCountView, drawsCountView, lossesCountView;

    protected ImageView teamBadgeView, nationFlagView;
    protected CustomCircleView badgeSecondColorView;

    // Progress bars
    protected RingProgressBar winsProgressBar, drawsProgressBar, lossesProgressBar;
    /**
     * The percentages are targets for the rings and the progress fields are the animated values.
     * Both are reset on each refresh, and afterwards they are changed only inside progressHandler.
     */
    int winsPercent = 0, drawsPercent = 0, lossesPercent = 0,  winsProgress = 0, drawsProgress = 0, lossesProgress = 0,  maxPercent = 0;

    /**
     * Installs the toolbar as the action bar and blanks its title and subtitle.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        // Show menu icon
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.u(R.drawable.ic_menu_24dp_dark);
            actionBar.r(true);
            actionBar.s(false);
        }

        // The title is cleared after setSupportActionBar, so it does not show text next to the
        // drawer.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
    }

    /**
     * Redraws every view for the manager at position managerId in managers, then starts the ring
     * animation. It is called on every resume and on every drawer selection.
     */
    private void refreshManagerView() {
        // Set up icon fonts
        Typeface fontAwesome = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);

        // Initialize number formatters
        NumberFormat decimalOneFormatter = NumberFormat.getInstance();
        // NumberFormat.getInstance uses the default locale, so separators depend on the device.
        decimalOneFormatter.setMaximumFractionDigits(1);
        NumberFormat wholeNumberFormatter = NumberFormat.getInstance();
        // Both fraction digit limits are 0, so every count is shown as a whole number in the
        // locale's grouping style.
        wholeNumberFormatter.setMaximumFractionDigits(0);
        wholeNumberFormatter.setMinimumFractionDigits(0);

        // Fill views
        managerDescription.setText(managers.get(managerId).getDescription(this));
        boardConfidenceStatus.setText(managers.get(managerId).getConfidenceLabel(this));

        // Calculate total games played and total titles won
        int appearances = managers.get(managerId).getPasses() + managers.get(managerId).getDraws() + managers.get(managerId).getLosses();
        // This total of the five counts shown below is displayed in championsCount.
        int goalContributions = managers.get(managerId).getGoals() + managers.get(managerId).getAssists() + managers.get(managerId).getYellowCards() + managers.get(managerId).getRedCards() + managers.get(managerId).getInjuries();
        championsCount.setText(wholeNumberFormatter.format(goalContributions));
        division1Count.setText(wholeNumberFormatter.format(managers.get(managerId).getGoals()));
        division2Count.setText(wholeNumberFormatter.format(managers.get(managerId).getAssists()));
        division3Count.setText(wholeNumberFormatter.format(managers.get(managerId).getYellowCards()));
        division4Count.setText(wholeNumberFormatter.format(managers.get(managerId).getRedCards()));
        division5Count.setText(wholeNumberFormatter.format(managers.get(managerId).getInjuries()));
        cupsCount.setText(wholeNumberFormatter.format(managers.get(managerId).getPoints()));
        promotedCount.setText(wholeNumberFormatter.format(managers.get(managerId).getAppearances()));
        relegatedCount.setText(wholeNumberFormatter.format(managers.get(managerId).getShots()));
        managedCount.setText(wholeNumberFormatter.format(managers.get(managerId).isYouth()));
        firedCount.setText(wholeNumberFormatter.format(managers.get(managerId).getEnergy()));
        boughtCount.setText(wholeNumberFormatter.format(managers.get(managerId).getMorale()));
        soldCount.setText(wholeNumberFormatter.format(managers.get(managerId).getForm()));
        // Shown with at most one decimal and an "M" suffix, so 12.345 becomes "12.3M", with the
        // locale's decimal separator.
        boughtValue.setText(decimalOneFormatter.format(managers.get(managerId).getBudget()) + "M");
        soldValue.setText(decimalOneFormatter.format(managers.get(managerId).getValue()) + "M");

        // Set star views
        String emptyStars = this.getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = this.getString(R.string.font_awesome_full_stars_icon);
        // Levels 1 to 4 show that many full stars. Any other level, 0 included, shows five full
        // stars.
        if (managers.get(managerId).getLevel() == 1) {
            managerStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (managers.get(managerId).getLevel() == 2) {
            managerStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (managers.get(managerId).getLevel() == 3) {
            managerStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (managers.get(managerId).getLevel() == 4) {
            managerStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            managerStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Set stats views
        winsCountView.setText(wholeNumberFormatter.format(managers.get(managerId).getPasses())
                + "\n"
                + (getResources().getString(R.string.Wins).toUpperCase())
        );
        drawsCountView.setText(wholeNumberFormatter.format(managers.get(managerId).getDraws())
                + "\n"
                + (getResources().getString(R.string.Draws).toUpperCase())
        );
        lossesCountView.setText(wholeNumberFormatter.format(managers.get(managerId).getLosses())
                + "\n"
                + (getResources().getString(R.string.rankings_DEFEATS))
        );
        // The star strings are icon glyphs and only display correctly in the icon font.
        managerStars.setTypeface(fontAwesome);
        managerName.setText(managers.get(managerId).getName());
        managerNation.setText(managers.get(managerId).getNote());

        // Get nation flag
        NationFlagHelper nationFlags = new NationFlagHelper(this);
        String nFlag = nationFlags.getNationalityImage(managers.get(managerId).getNote());
        // The helper is closed as soon as the flag name has been read.
        nationFlags.close();
        Resources res = getResources();
        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException. The flag name from NationFlagHelper must therefore match a
        // drawable resource.
        Drawable nationFlag = res.getDrawable(res.getIdentifier(nFlag, "drawable", getPackageName()));
        nationFlagView.setVisibility(View.VISIBLE);
        nationFlagView.setImageDrawable(nationFlag);

        // Get team name and badge
        GameDatabase db = new GameDatabase(this);
        // Here managerId is passed to the database as a team id, while elsewhere it is used as a
        // list index.
        managerTeamName.setText(db.getTeamName(managerId));
        int typeColor = db.getBadgeType(managerId);
        String primaryColor = db.getPrimaryColor(managerId);
        String secondaryColor = db.getSecondaryColor(managerId);
        db.close();
        // Only a managerId above 0 gets a team badge. Otherwise the badge is cleared and the
        // second colour circle is made transparent.
        if (managerId > 0) {
            // Types 0 and 2 tint the badge with the secondary colour and draw the circle in the
            // primary colour. Types 1 and 3 swap the two colours. Any type above 2, or below 0,
            // falls through to the type 3 drawable.
            if (typeColor == 0) {
                final Drawable crescent = getResources().getDrawable(R.drawable.badge100_type0);
                // mutate() gives this drawable its own state, so the colour filter does not spread
                // to other users of the same resource. Color.parseColor throws
                // IllegalArgumentException if the stored colour string cannot be parsed.
                crescent.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadgeView.setImageDrawable(crescent);
                badgeSecondColorView.setCircleColor(Color.parseColor(primaryColor));
            } else if (typeColor == 1) {
                final Drawable crescent = getResources().getDrawable(R.drawable.badge100_type1);
                crescent.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadgeView.setImageDrawable(crescent);
                badgeSecondColorView.setCircleColor(Color.parseColor(secondaryColor));
            } else if (typeColor == 2) {
                final Drawable crescent = getResources().getDrawable(R.drawable.badge100_type2);
                crescent.mutate().setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadgeView.setImageDrawable(crescent);
                badgeSecondColorView.setCircleColor(Color.parseColor(primaryColor));
            } else {
                final Drawable crescent = getResources().getDrawable(R.drawable.badge100_type3);
                crescent.mutate().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
                teamBadgeView.setImageDrawable(crescent);
                badgeSecondColorView.setCircleColor(Color.parseColor(secondaryColor));
            }
        } else {
            teamBadgeView.setImageDrawable(null);
            badgeSecondColorView.setCircleColor(Color.TRANSPARENT);
        }

        // Clear progress bars
        winsProgressBar.setProgress(0);
        drawsProgressBar.setProgress(0);
        lossesProgressBar.setProgress(0);

        winsPercent = 0;
        drawsPercent = 0;
        lossesPercent = 0;
        winsProgress = 0;
        drawsProgress = 0;
        lossesProgress = 0;

        // Calculate progress bar progresses
        if (appearances > 0) {
            // Each share is rounded on its own, so the three percentages may add up to 99 or 101.
            // For example, 5 wins, 3 draws and 2 losses give 50, 30 and 20.
            winsPercent = (int) Math.round((((double) managers.get(managerId).getPasses()) / appearances) * 100);
            drawsPercent = (int) Math.round((((double) managers.get(managerId).getDraws()) / appearances) * 100);
            lossesPercent = (int) Math.round((((double) managers.get(managerId).getLosses()) / appearances) * 100);
        }
        // The animation thread runs once per point of the largest percentage, so every bar has
        // enough ticks to reach its own target.
        maxPercent = (int) Math.max(Math.max(winsPercent, drawsPercent), lossesPercent);

        // Create thread for animating the progress bars
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An interrupted sleep is only logged. The loop goes on and still sends the
                // remaining messages.
                for (int i = 0; i < maxPercent; i++) {
                    try {
                        Thread.sleep(25);
                        progressHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_user_manager);


        // Initialize views
        managerName = (TextView) findViewById(R.id.manager_name);
        managerTeamName = (TextView) findViewById(R.id.manager_team_name);
        managerStars = (TextView) findViewById(R.id.manager_stars);
        managerNation = (TextView) findViewById(R.id.manager_nation);
        teamBadgeView = (ImageView) findViewById(R.id.manager_teamBadge);
        badgeSecondColorView = (CustomCircleView) findViewById(R.id.badgesecondcolor);
        nationFlagView = (ImageView) findViewById(R.id.manager_flag);
        managerDescription = (TextView) findViewById(R.id.manager_description);
        boardConfidenceStatus = (TextView) findViewById(R.id.manager_BoardconfidenceStatus);
        championsCount = (TextView) findViewById(R.id.n_champs);
        division1Count = (TextView) findViewById(R.id.n_div1);
        division2Count = (TextView) findViewById(R.id.n_div2);
        division3Count = (TextView) findViewById(R.id.n_div3);
        division4Count = (TextView) findViewById(R.id.n_div4);
        division5Count = (TextView) findViewById(R.id.n_div5);
        cupsCount = (TextView) findViewById(R.id.n_cups);
        promotedCount = (TextView) findViewById(R.id.n_promoted);
        relegatedCount = (TextView) findViewById(R.id.n_relegated);
        managedCount = (TextView) findViewById(R.id.n_managed);
        firedCount = (TextView) findViewById(R.id.n_fired);
        boughtCount = (TextView) findViewById(R.id.n_bought);
        boughtValue = (TextView) findViewById(R.id.value_bought);
        soldCount = (TextView) findViewById(R.id.n_sold);
        soldValue = (TextView) findViewById(R.id.value_sold);
        winsCountView = (TextView) findViewById(R.id.manager_nwins);
        drawsCountView = (TextView) findViewById(R.id.manager_ndraws);
        lossesCountView = (TextView) findViewById(R.id.manager_nlosses);
        winsProgressBar = (RingProgressBar) findViewById(R.id.manager_progress_bar_wins);
        drawsProgressBar = (RingProgressBar) findViewById(R.id.manager_progress_bar_draws);
        lossesProgressBar = (RingProgressBar) findViewById(R.id.manager_progress_bar_lost);

        // If the intent has no "id_user" extra, managerId is 0. That shows the first manager in
        // category order with no team badge.
        managerId = getIntent().getIntExtra("id_user", 0);

        // Two separate lists are loaded so one can be sorted by category and the other by name
        // without affecting each other.
        GameDatabase db = new GameDatabase(this);
        managers = db.getManagers();
        ArrayList<LeagueStanding2> managersName = db.getManagers();
        ArrayList<Player> clubNamesX = db.getPlayers();
        // The database is closed only after all three lists have been read.
        db.close();

        Comparator<LeagueStanding2> comparatorManagerCategory = new Comparator<LeagueStanding2>() {
            public int compare(LeagueStanding2 left, LeagueStanding2 right) {
                // The subtraction comparator orders by category, lowest first. It is only correct
                // while the difference of two categories stays inside the int range.
                return left.getCategory() - right.getCategory(); // Ascending order
            }
        };
        Comparator<Player> comparatorClubId = new Comparator<Player>() {
            public int compare(Player left, Player right) {
                // Ascending club id order is what lets a category be turned into an index as
                // category - 1.
                return left.getClubId() - right.getClubId(); // Ascending order
            }
        };
        Comparator<LeagueStanding2> comparatorManagerName = new Comparator<LeagueStanding2>() {
            public int compare(LeagueStanding2 left, LeagueStanding2 right) {
                // Both names are uppercased before comparing, so the drawer order ignores letter
                // case.
                return left.getName().toUpperCase().compareTo(right.getName().toUpperCase());
            }
        };
        // managers is sorted by category here and refreshManagerView later reads
        // managers.get(managerId), so managerId works as a position in this category order. It is
        // not a position in the name-sorted drawer list.
        Collections.sort(managers, comparatorManagerCategory);
        Collections.sort(clubNamesX, comparatorClubId);
        Collections.sort(managersName, comparatorManagerName);
        // employmentStatuses is filled in managersName order, so entry i always describes
        // managersName.get(i). The drawer below relies on this pairing by index.
        for (int i = 0; i < managersName.size(); i++) {
            if (managersName.get(i).getCategory() > 0) {
                // Category N is read as the Nth club in ascending club id order, at index N - 1.
                // For example, category 3 reads clubNamesX.get(2). This only names the right club
                // if club ids run 1, 2, 3 and so on without gaps after sorting.
                employmentStatuses.add(clubNamesX.get(managersName.get(i).getCategory() - 1).getClubName());
            } else {
                employmentStatuses.add(this.getResources().getString(R.string.Unemployed));
            }
        }

        // The drawer below reads indices 0 to 69 of both managersName and employmentStatuses, so
        // at least 70 managers must be loaded or building the drawer throws
        // IndexOutOfBoundsException.
        toolbar = findViewById(R.id.toolbar);
        setUpToolbar();

        // Drawer for choosing a manager
        b_2 drawer = new p8.c_2()
                .n(this)
                .q(toolbar)
                .a((new t8.i_2().C(this.getResources().getString(R.string.CHOOSEAMANAGER))), new t8.g_2(),
                        ((u8.a_2) new t8.h_2().O(managersName.get(0).getName()).e(managersName.get(0).getCategory()).S(employmentStatuses.get(0))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(1).getName()).e(managersName.get(1).getCategory()).S(employmentStatuses.get(1))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(2).getName()).e(managersName.get(2).getCategory()).S(employmentStatuses.get(2))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(3).getName()).e(managersName.get(3).getCategory()).S(employmentStatuses.get(3))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(4).getName()).e(managersName.get(4).getCategory()).S(employmentStatuses.get(4))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(5).getName()).e(managersName.get(5).getCategory()).S(employmentStatuses.get(5))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(6).getName()).e(managersName.get(6).getCategory()).S(employmentStatuses.get(6))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(7).getName()).e(managersName.get(7).getCategory()).S(employmentStatuses.get(7))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(8).getName()).e(managersName.get(8).getCategory()).S(employmentStatuses.get(8))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(9).getName()).e(managersName.get(9).getCategory()).S(employmentStatuses.get(9))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(10).getName()).e(managersName.get(10).getCategory()).S(employmentStatuses.get(10))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(11).getName()).e(managersName.get(11).getCategory()).S(employmentStatuses.get(11))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(12).getName()).e(managersName.get(12).getCategory()).S(employmentStatuses.get(12))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(13).getName()).e(managersName.get(13).getCategory()).S(employmentStatuses.get(13))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(14).getName()).e(managersName.get(14).getCategory()).S(employmentStatuses.get(14))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(15).getName()).e(managersName.get(15).getCategory()).S(employmentStatuses.get(15))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(16).getName()).e(managersName.get(16).getCategory()).S(employmentStatuses.get(16))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(17).getName()).e(managersName.get(17).getCategory()).S(employmentStatuses.get(17))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(18).getName()).e(managersName.get(18).getCategory()).S(employmentStatuses.get(18))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(19).getName()).e(managersName.get(19).getCategory()).S(employmentStatuses.get(19))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(20).getName()).e(managersName.get(20).getCategory()).S(employmentStatuses.get(20))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(21).getName()).e(managersName.get(21).getCategory()).S(employmentStatuses.get(21))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(22).getName()).e(managersName.get(22).getCategory()).S(employmentStatuses.get(22))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(23).getName()).e(managersName.get(23).getCategory()).S(employmentStatuses.get(23))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(24).getName()).e(managersName.get(24).getCategory()).S(employmentStatuses.get(24))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(25).getName()).e(managersName.get(25).getCategory()).S(employmentStatuses.get(25))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(26).getName()).e(managersName.get(26).getCategory()).S(employmentStatuses.get(26))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(27).getName()).e(managersName.get(27).getCategory()).S(employmentStatuses.get(27))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(28).getName()).e(managersName.get(28).getCategory()).S(employmentStatuses.get(28))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(29).getName()).e(managersName.get(29).getCategory()).S(employmentStatuses.get(29))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(30).getName()).e(managersName.get(30).getCategory()).S(employmentStatuses.get(30))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(31).getName()).e(managersName.get(31).getCategory()).S(employmentStatuses.get(31))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(32).getName()).e(managersName.get(32).getCategory()).S(employmentStatuses.get(32))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(33).getName()).e(managersName.get(33).getCategory()).S(employmentStatuses.get(33))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(34).getName()).e(managersName.get(34).getCategory()).S(employmentStatuses.get(34))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(35).getName()).e(managersName.get(35).getCategory()).S(employmentStatuses.get(35))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(36).getName()).e(managersName.get(36).getCategory()).S(employmentStatuses.get(36))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(37).getName()).e(managersName.get(37).getCategory()).S(employmentStatuses.get(37))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(38).getName()).e(managersName.get(38).getCategory()).S(employmentStatuses.get(38))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(39).getName()).e(managersName.get(39).getCategory()).S(employmentStatuses.get(39))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(40).getName()).e(managersName.get(40).getCategory()).S(employmentStatuses.get(40))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(41).getName()).e(managersName.get(41).getCategory()).S(employmentStatuses.get(41))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(42).getName()).e(managersName.get(42).getCategory()).S(employmentStatuses.get(42))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(43).getName()).e(managersName.get(43).getCategory()).S(employmentStatuses.get(43))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(44).getName()).e(managersName.get(44).getCategory()).S(employmentStatuses.get(44))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(45).getName()).e(managersName.get(45).getCategory()).S(employmentStatuses.get(45))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(46).getName()).e(managersName.get(46).getCategory()).S(employmentStatuses.get(46))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(47).getName()).e(managersName.get(47).getCategory()).S(employmentStatuses.get(47))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(48).getName()).e(managersName.get(48).getCategory()).S(employmentStatuses.get(48))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(49).getName()).e(managersName.get(49).getCategory()).S(employmentStatuses.get(49))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(50).getName()).e(managersName.get(50).getCategory()).S(employmentStatuses.get(50))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(51).getName()).e(managersName.get(51).getCategory()).S(employmentStatuses.get(51))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(52).getName()).e(managersName.get(52).getCategory()).S(employmentStatuses.get(52))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(53).getName()).e(managersName.get(53).getCategory()).S(employmentStatuses.get(53))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(54).getName()).e(managersName.get(54).getCategory()).S(employmentStatuses.get(54))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(55).getName()).e(managersName.get(55).getCategory()).S(employmentStatuses.get(55))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(56).getName()).e(managersName.get(56).getCategory()).S(employmentStatuses.get(56))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(57).getName()).e(managersName.get(57).getCategory()).S(employmentStatuses.get(57))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(58).getName()).e(managersName.get(58).getCategory()).S(employmentStatuses.get(58))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(59).getName()).e(managersName.get(59).getCategory()).S(employmentStatuses.get(59))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(60).getName()).e(managersName.get(60).getCategory()).S(employmentStatuses.get(60))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(61).getName()).e(managersName.get(61).getCategory()).S(employmentStatuses.get(61))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(62).getName()).e(managersName.get(62).getCategory()).S(employmentStatuses.get(62))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(63).getName()).e(managersName.get(63).getCategory()).S(employmentStatuses.get(63))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(64).getName()).e(managersName.get(64).getCategory()).S(employmentStatuses.get(64))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(65).getName()).e(managersName.get(65).getCategory()).S(employmentStatuses.get(65))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(66).getName()).e(managersName.get(66).getCategory()).S(employmentStatuses.get(66))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(67).getName()).e(managersName.get(67).getCategory()).S(employmentStatuses.get(67))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(68).getName()).e(managersName.get(68).getCategory()).S(employmentStatuses.get(68))),
                        ((u8.a_2) new t8.h_2().O(managersName.get(69).getName()).e(managersName.get(69).getCategory()).S(employmentStatuses.get(69)))
                )
                .p(new b_2.a_2() {
                    @Override
                    public boolean a(View view, int position, u8.a_2 drawerItem) {
                        // The selected drawer item's value replaces managerId, and the whole
                        // screen is then redrawn for it.
                        managerId = (int) drawerItem.d();
                        refreshManagerView();
                        return false;
                    }
                })
                .b();

        drawer.f(managerId);
    }

    /**
     * Used to create the animation of the progress bars
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Only message code 0 advances the bars. Any other code is ignored but still reported
            // as handled.
            switch (msg.what) {
                case 0:
                    // Each message moves each bar forward by at most one point and stops at that
                    // bar's own percentage, so bars with smaller values finish earlier.
                    if (winsProgress < winsPercent) {
                        winsProgress++;
                        winsProgressBar.setProgress(winsProgress);
                        winsProgressBar
                                .setOnProgressListener(new RingProgressBar.OnProgressListener() {

                                    @Override
                                    public void progressToComplete() {

                                    }
                                });
                    }
                    if (drawsProgress < drawsPercent) {
                        drawsProgress++;
                        drawsProgressBar.setProgress(drawsProgress);
                        drawsProgressBar
                                .setOnProgressListener(new RingProgressBar.OnProgressListener() {

                                    @Override
                                    public void progressToComplete() {

                                    }
                                });
                    }
                    if (lossesProgress < lossesPercent) {
                        lossesProgress++;
                        lossesProgressBar.setProgress(lossesProgress);
                        lossesProgressBar
                                .setOnProgressListener(new RingProgressBar.OnProgressListener() {

                                    @Override
                                    public void progressToComplete() {

                                    }
                                });
                    }
            }

            // Returning true marks the message as handled by this callback.
            return true;
        }

    });

    /**
     * Refreshes the manager view whenever the activity resumes
     */
    @Override
    public void onResume() {
        super.onResume();

        // onCreate never fills the views itself. The first display comes from this call, because
        // onResume always runs after onCreate, and later resumes redraw the screen and restart the
        // animation.
        refreshManagerView();
    }

}
