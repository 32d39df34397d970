/*
 * Shows one game manager's profile screen: name, stars, nation flag, club name and tinted badge, a
 * grid of counters, and three ring bars labelled with the win, draw and defeat strings, plus a
 * side drawer for switching to another manager. onCreate finds the views and loads the managers
 * from GameDatabase. It sorts them by category and picks the starting manager from the intent's
 * team id, then builds the drawer from a second, name-sorted manager list. refreshManagerView
 * redraws everything for the manager at index managerId and runs on every onResume and after each
 * drawer pick. The ring bars are animated by a worker thread that posts empty messages to
 * progressHandler, which steps each bar on the main thread toward the percent fields
 * refreshManagerView computed.
 */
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

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * The activity keeps two differently sorted manager lists: managers, sorted by category and
 * indexed by managerId, feeds the profile, while a name-sorted list built in onCreate only feeds
 * the drawer rows.
 */
public class userManager extends AppCompatActivity {

    /**
     * Assigned in onCreate from R.id.toolbar and handed both to the support action bar and to the
     * drawer builder.
     */
    private Toolbar toolbar;
    /**
     * Index into the category-sorted managers list, not a database id; the int default of 0 stays
     * in place when no manager's category matches the intent's team id, and the drawer click
     * handler overwrites it.
     */
    private int managerId;
    /**
     * Loaded once in onCreate and sorted by ascending category; every read in refreshManagerView
     * goes through managers.get(managerId).
     */
    private ArrayList<ManagerInfo> managers;
    /**
     * Filled in onCreate in step with the name-sorted manager list, so entry i holds the club name
     * or the Unemployed string for the manager at position i of that list and becomes that drawer
     * row's description.
     */
    private ArrayList<String> employmentStatuses = new ArrayList<>();

    // Stats views
    protected TextView
            managerName, managerTeamName, managerStars, managerNation, managerDescription,
            boardConfidenceStatus,
            championsCount, division1Count, division2Count, division3Count, division4Count, division5Count, cupsCount,
            promotedCount, relegatedCount, managedCount, firedCount, boughtCount, boughtValue, soldCount, soldValue,
            winsCountView, drawsCountView, lossesCountView;

    /**
     * teamBadgeView gets a tinted badge drawable and nationFlagView a drawable looked up by name,
     * both in refreshManagerView.
     */
    protected ImageView teamBadgeView, nationFlagView;
    /**
     * Circle whose colour is set to whichever club colour did not tint the badge, or to
     * transparent when the manager has no club.
     */
    protected CustomCircleView badgeSecondColorView;

    // Progress bars
    protected RingProgressBar winsProgressBar, drawsProgressBar, lossesProgressBar;
    /**
     * State shared between refreshManagerView, which resets these and sets the three percents and
     * maxPercent, and progressHandler, which raises each progress value by one per message until
     * it reaches its percent; the animation thread reads maxPercent on each loop test.
     */
    int winsPercent = 0, drawsPercent = 0, lossesPercent = 0,  winsProgress = 0, drawsProgress = 0, lossesProgress = 0,  maxPercent = 0;

    /**
     * Installs the toolbar as the support action bar with the menu drawable as the home indicator
     * and no title; it needs toolbar already found, so onCreate calls it right after findViewById.
     */
    private void setUpToolbar() {
        setSupportActionBar(toolbar);

        // Show menu icon
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the indicator settings are applied only when a
        // bar is present.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Blanking the title and subtitle on the toolbar itself keeps them empty whether or not
        // the action bar branch ran.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
    }

    /**
     * Redraws every profile view for managers.get(managerId) and restarts the ring-bar animation.
     * It reads the view fields and managers, so it must run only after onCreate has assigned them;
     * onResume and the drawer click handler are its callers. Each call opens and closes a
     * NationalityDatabaseHelper and a GameDatabase.
     */
    private void refreshManagerView() {
        // Set up icon fonts
        Typeface fontAwesome = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);

        // Initialize number formatters
        NumberFormat decimalOneFormatter = NumberFormat.getInstance();
        // Locale-default formatter that keeps at most one fraction digit, used for the two money
        // values; 12.345 is shown as 12.3 and 7.0 as 7, since trailing zeros are dropped, and
        // large values get the locale's grouping separators.
        decimalOneFormatter.setMaximumFractionDigits(1);
        NumberFormat wholeNumberFormatter = NumberFormat.getInstance();
        // With both fraction limits at 0 a value prints as a whole number with the locale's
        // grouping, such as 1234 as 1,234 in an English locale.
        wholeNumberFormatter.setMaximumFractionDigits(0);
        wholeNumberFormatter.setMinimumFractionDigits(0);

        // Fill views
        managerDescription.setText(managers.get(managerId).getDescription(this));
        boardConfidenceStatus.setText(managers.get(managerId).getConfidenceLabel(this));

        // Calculate total games played and total titles won
        int appearances = managers.get(managerId).getPasses() + managers.get(managerId).getDraws() + managers.get(managerId).getLosses();
        // appearances, the sum of passes, draws and losses, is the denominator for the three
        // ring-bar percents below; the second sum adds goals, assists, yellow cards, red cards and
        // injuries and is shown in championsCount, with its five parts in division1Count to
        // division5Count.
        int goalContributions = managers.get(managerId).getGoals() + managers.get(managerId).getAssists() + managers.get(managerId).getYellowCards() + managers.get(managerId).getRedCards() + managers.get(managerId).getInjuries();
        championsCount.setText(wholeNumberFormatter.format(goalContributions));
        division1Count.setText(wholeNumberFormatter.format(managers.get(managerId).getGoals()));
        division2Count.setText(wholeNumberFormatter.format(managers.get(managerId).getAssists()));
        division3Count.setText(wholeNumberFormatter.format(managers.get(managerId).getYellowCards()));
        division4Count.setText(wholeNumberFormatter.format(managers.get(managerId).getRedCards()));
        division5Count.setText(wholeNumberFormatter.format(managers.get(managerId).getInjuries()));
        // From here each counter view takes a single getter's value: points, appearances, shots,
        // isYouth, energy, morale and form go to the views named for cups, promoted, relegated,
        // managed, fired, bought and sold.
        cupsCount.setText(wholeNumberFormatter.format(managers.get(managerId).getPoints()));
        promotedCount.setText(wholeNumberFormatter.format(managers.get(managerId).getAppearances()));
        relegatedCount.setText(wholeNumberFormatter.format(managers.get(managerId).getShots()));
        managedCount.setText(wholeNumberFormatter.format(managers.get(managerId).isYouth()));
        firedCount.setText(wholeNumberFormatter.format(managers.get(managerId).getEnergy()));
        boughtCount.setText(wholeNumberFormatter.format(managers.get(managerId).getMorale()));
        soldCount.setText(wholeNumberFormatter.format(managers.get(managerId).getForm()));
        // The two money values use the one-decimal formatter plus an M suffix; a budget of 3.25
        // shows as 3.2M under the formatter's default half-even rounding, and 2.0 shows as 2M.
        boughtValue.setText(decimalOneFormatter.format(managers.get(managerId).getBudget()) + "M");
        soldValue.setText(decimalOneFormatter.format(managers.get(managerId).getValue()) + "M");

        // Set star views
        String emptyStars = this.getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = this.getString(R.string.font_awesome_full_stars_icon);
        // Level picks how many of the five glyphs are full stars: levels 1 to 4 give that many
        // full stars followed by empty ones, and any other value, including 5, 0, negatives or
        // values above 5, falls to the last branch and shows five full stars.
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
        // Each count is followed by a newline and its label, so number and label sit on two lines;
        // the wins and draws labels are upper-cased here while the defeats string is used as
        // stored.
        drawsCountView.setText(wholeNumberFormatter.format(managers.get(managerId).getDraws())
                + "\n"
                + (getResources().getString(R.string.Draws).toUpperCase())
        );
        lossesCountView.setText(wholeNumberFormatter.format(managers.get(managerId).getLosses())
                + "\n"
                + (getResources().getString(R.string.rankings_DEFEATS))
        );
        // The star strings are icon-font glyphs, so the typeface loaded at the top must be applied
        // for them to render as stars rather than as plain characters.
        managerStars.setTypeface(fontAwesome);
        managerName.setText(managers.get(managerId).getName());
        // The nation text is the manager's note, and the same note is the key for the flag lookup
        // below.
        managerNation.setText(managers.get(managerId).getNote());

        // Get nation flag
        NationalityDatabaseHelper nationFlags = new NationalityDatabaseHelper(this);
        // The helper maps the note to a drawable resource name and is closed as soon as that one
        // lookup is done.
        String nFlag = nationFlags.getNationalityImage(managers.get(managerId).getNote());
        nationFlags.close();
        Resources res = getResources();
        // getIdentifier resolves the name to a resource id in this package and returns 0 when no
        // drawable has that name, in which case getDrawable throws Resources.NotFoundException, so
        // every note must map to an existing drawable.
        Drawable nationFlag = res.getDrawable(res.getIdentifier(nFlag, "drawable", getPackageName()));
        // Visibility is forced on at each refresh, whatever state the view was in before.
        nationFlagView.setVisibility(View.VISIBLE);
        nationFlagView.setImageDrawable(nationFlag);

        // Get team name and badge
        GameDatabase db = new GameDatabase(this);
        // The team is the manager's category (his club's id); managerId is only a list index.
        int teamId = managers.get(managerId).getCategory();
        // All four club values are read before the database is closed; the badge type and both
        // colours only matter when teamId is above 0.
        managerTeamName.setText(db.getTeamName(teamId));
        int typeColor = db.getBadgeType(teamId);
        String primaryColor = db.getPrimaryColor(teamId);
        String secondaryColor = db.getSecondaryColor(teamId);
        db.close();
        // Only a manager with a club (category above 0) gets a team badge. Otherwise the badge is
        // cleared and the second colour circle is made transparent.
        if (teamId > 0) {
            // The badge type chooses one of four badge drawables and which colour tints it: types
            // 0 and 2 tint the badge with the secondary colour and paint the circle primary, while
            // 1 and 3 swap the two; any type other than 0, 1 or 2 gets the type-3 drawable.
            if (typeColor == 0) {
                final Drawable crescent = getResources().getDrawable(R.drawable.badge100_type0);
                // mutate gives this drawable its own state so the MULTIPLY colour filter does not
                // tint other users of the same resource; Color.parseColor accepts forms such as
                // #RRGGBB and throws IllegalArgumentException on a string it cannot parse.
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
            // Clearing both views matters because the same views are reused when the drawer
            // switches from a manager with a club to one without; otherwise the previous club's
            // badge and colour would remain.
            teamBadgeView.setImageDrawable(null);
            badgeSecondColorView.setCircleColor(Color.TRANSPARENT);
        }

        // Clear progress bars
        winsProgressBar.setProgress(0);
        // All three bars go back to 0 before the new animation, so switching managers restarts the
        // rings from empty rather than from the last manager's values.
        drawsProgressBar.setProgress(0);
        lossesProgressBar.setProgress(0);

        // The counters are reset with the bars because progressHandler only ever increments them;
        // left at old values, a bar whose old progress already exceeds its new percent would not
        // move.
        winsPercent = 0;
        drawsPercent = 0;
        lossesPercent = 0;
        winsProgress = 0;
        drawsProgress = 0;
        lossesProgress = 0;

        // Calculate progress bar progresses
        if (appearances > 0) {
            // Each percent is that result's share of appearances, rounded to the nearest integer:
            // with 6 passes, 3 draws and 1 loss, appearances is 10 and the percents are 60, 30 and
            // 10. Rounding each part separately means the three need not add up to exactly 100,
            // and the guard keeps all three at 0 when there are no appearances.
            winsPercent = (int) Math.round((((double) managers.get(managerId).getPasses()) / appearances) * 100);
            drawsPercent = (int) Math.round((((double) managers.get(managerId).getDraws()) / appearances) * 100);
            lossesPercent = (int) Math.round((((double) managers.get(managerId).getLosses()) / appearances) * 100);
        }
        // maxPercent is the number of animation steps needed: in the 60, 30, 10 example the loop
        // sends 60 messages, and the draws and losses bars stop early at 30 and 10.
        maxPercent = (int) Math.max(Math.max(winsPercent, drawsPercent), lossesPercent);

        // Create thread for animating the progress bars
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One message every 25 ms, maxPercent times, so the 60 percent example animates
                // for about 1.5 seconds; the worker never touches views itself, the handler does
                // the updating on the main thread.
                for (int i = 0; i < maxPercent; i++) {
                    try {
                        Thread.sleep(25);
                        // sendEmptyMessage(0) posts a message with what set to 0, the only case
                        // progressHandler acts on.
                        progressHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the stack trace, and the loop goes on with the
                        // next step.
                        e.printStackTrace();
                    }
                }

            }
        }).start();

    }

    /**
     * Builds the screen once: locks portrait, inflates the layout and finds every view, loads
     * managers and players, selects the starting manager, fills employmentStatuses, then sets up
     * the toolbar and the manager drawer. It does not call refreshManagerView itself; the first
     * draw happens in onResume, which the lifecycle runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // setContentView must come before the findViewById calls, which return null for ids not in
        // the inflated layout.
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

        // "id_user" is a team id; below it picks the manager whose category is that team. With no
        // extra it is 0, the first manager in category order, with no team badge.
        int teamId = getIntent().getIntExtra("id_user", 0);

        // Managers are read twice, giving one list to sort by category for the profile and one to
        // sort by name for the drawer.
        GameDatabase db = new GameDatabase(this);
        managers = db.getManagers();
        ArrayList<ManagerInfo> managersName = db.getManagers();
        // The player list is used only to resolve each employed manager's club name in the loop
        // below.
        ArrayList<Player> clubNamesX = db.getPlayers();
        db.close();

        Comparator<ManagerInfo> comparatorManagerCategory = new Comparator<ManagerInfo>() {
            public int compare(ManagerInfo left, ManagerInfo right) {
                // Subtracting the two categories gives ascending order; this holds while the
                // values are small enough that the difference cannot overflow an int.
                return left.getCategory() - right.getCategory(); // Ascending order
            }
        };
        Comparator<Player> comparatorClubId = new Comparator<Player>() {
            public int compare(Player left, Player right) {
                // Orders players by ascending club id for the index lookup in the employment loop,
                // with the same subtraction rule as above.
                return left.getClubId() - right.getClubId(); // Ascending order
            }
        };
        Comparator<ManagerInfo> comparatorManagerName = new Comparator<ManagerInfo>() {
            public int compare(ManagerInfo left, ManagerInfo right) {
                // Names are compared after toUpperCase, so the drawer ordering ignores case; equal
                // names keep their database order because Collections.sort is stable.
                return left.getName().toUpperCase().compareTo(right.getName().toUpperCase());
            }
        };
        // Sorting by category must happen before the search, because managerId is a position in
        // this sorted list; the loop takes the first manager whose category equals teamId, and
        // when none does managerId keeps its default 0, the lowest-category manager.
        Collections.sort(managers, comparatorManagerCategory);
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).getCategory() == teamId) {
                managerId = i;
                break;
            }
        }
        // Both sorts must finish before the loop below, since it walks managersName in name order
        // and indexes into the sorted player list.
        Collections.sort(clubNamesX, comparatorClubId);
        Collections.sort(managersName, comparatorManagerName);
        // employmentStatuses gains exactly one entry per name-sorted manager, so its indexes stay
        // equal to those of managersName for the drawer rows.
        for (int i = 0; i < managersName.size(); i++) {
            if (managersName.get(i).getCategory() > 0) {
                // For a category c above 0 the club name comes from the player at index c - 1 of
                // the club-sorted list, so that list must have an entry at that index for every
                // category in use or get throws IndexOutOfBoundsException; a manager in category 3
                // gets the club name of the third player after sorting, and category 0 or below
                // yields the Unemployed string.
                employmentStatuses.add(clubNamesX.get(managersName.get(i).getCategory() - 1).getClubName());
            } else {
                employmentStatuses.add(this.getResources().getString(R.string.Unemployed));
            }
        }

        // The toolbar has to be found before setUpToolbar and before the drawer builder, both of
        // which take it.
        toolbar = findViewById(R.id.toolbar);
        // The drawer built next lists a section header, a divider and managersName entries 0 to
        // 69, each with its category as identifier and its employmentStatuses entry as
        // description, so managersName must hold at least 70 managers or get throws
        // IndexOutOfBoundsException; entries past 69 get no row.
        setUpToolbar();

        // Drawer for choosing a manager
        Drawer drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems((new SectionDrawerItem().withName(this.getResources().getString(R.string.CHOOSEAMANAGER))), new DividerDrawerItem(),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(0).getName()).withIdentifier(managersName.get(0).getCategory()).withDescription(employmentStatuses.get(0))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(1).getName()).withIdentifier(managersName.get(1).getCategory()).withDescription(employmentStatuses.get(1))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(2).getName()).withIdentifier(managersName.get(2).getCategory()).withDescription(employmentStatuses.get(2))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(3).getName()).withIdentifier(managersName.get(3).getCategory()).withDescription(employmentStatuses.get(3))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(4).getName()).withIdentifier(managersName.get(4).getCategory()).withDescription(employmentStatuses.get(4))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(5).getName()).withIdentifier(managersName.get(5).getCategory()).withDescription(employmentStatuses.get(5))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(6).getName()).withIdentifier(managersName.get(6).getCategory()).withDescription(employmentStatuses.get(6))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(7).getName()).withIdentifier(managersName.get(7).getCategory()).withDescription(employmentStatuses.get(7))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(8).getName()).withIdentifier(managersName.get(8).getCategory()).withDescription(employmentStatuses.get(8))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(9).getName()).withIdentifier(managersName.get(9).getCategory()).withDescription(employmentStatuses.get(9))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(10).getName()).withIdentifier(managersName.get(10).getCategory()).withDescription(employmentStatuses.get(10))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(11).getName()).withIdentifier(managersName.get(11).getCategory()).withDescription(employmentStatuses.get(11))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(12).getName()).withIdentifier(managersName.get(12).getCategory()).withDescription(employmentStatuses.get(12))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(13).getName()).withIdentifier(managersName.get(13).getCategory()).withDescription(employmentStatuses.get(13))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(14).getName()).withIdentifier(managersName.get(14).getCategory()).withDescription(employmentStatuses.get(14))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(15).getName()).withIdentifier(managersName.get(15).getCategory()).withDescription(employmentStatuses.get(15))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(16).getName()).withIdentifier(managersName.get(16).getCategory()).withDescription(employmentStatuses.get(16))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(17).getName()).withIdentifier(managersName.get(17).getCategory()).withDescription(employmentStatuses.get(17))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(18).getName()).withIdentifier(managersName.get(18).getCategory()).withDescription(employmentStatuses.get(18))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(19).getName()).withIdentifier(managersName.get(19).getCategory()).withDescription(employmentStatuses.get(19))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(20).getName()).withIdentifier(managersName.get(20).getCategory()).withDescription(employmentStatuses.get(20))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(21).getName()).withIdentifier(managersName.get(21).getCategory()).withDescription(employmentStatuses.get(21))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(22).getName()).withIdentifier(managersName.get(22).getCategory()).withDescription(employmentStatuses.get(22))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(23).getName()).withIdentifier(managersName.get(23).getCategory()).withDescription(employmentStatuses.get(23))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(24).getName()).withIdentifier(managersName.get(24).getCategory()).withDescription(employmentStatuses.get(24))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(25).getName()).withIdentifier(managersName.get(25).getCategory()).withDescription(employmentStatuses.get(25))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(26).getName()).withIdentifier(managersName.get(26).getCategory()).withDescription(employmentStatuses.get(26))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(27).getName()).withIdentifier(managersName.get(27).getCategory()).withDescription(employmentStatuses.get(27))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(28).getName()).withIdentifier(managersName.get(28).getCategory()).withDescription(employmentStatuses.get(28))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(29).getName()).withIdentifier(managersName.get(29).getCategory()).withDescription(employmentStatuses.get(29))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(30).getName()).withIdentifier(managersName.get(30).getCategory()).withDescription(employmentStatuses.get(30))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(31).getName()).withIdentifier(managersName.get(31).getCategory()).withDescription(employmentStatuses.get(31))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(32).getName()).withIdentifier(managersName.get(32).getCategory()).withDescription(employmentStatuses.get(32))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(33).getName()).withIdentifier(managersName.get(33).getCategory()).withDescription(employmentStatuses.get(33))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(34).getName()).withIdentifier(managersName.get(34).getCategory()).withDescription(employmentStatuses.get(34))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(35).getName()).withIdentifier(managersName.get(35).getCategory()).withDescription(employmentStatuses.get(35))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(36).getName()).withIdentifier(managersName.get(36).getCategory()).withDescription(employmentStatuses.get(36))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(37).getName()).withIdentifier(managersName.get(37).getCategory()).withDescription(employmentStatuses.get(37))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(38).getName()).withIdentifier(managersName.get(38).getCategory()).withDescription(employmentStatuses.get(38))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(39).getName()).withIdentifier(managersName.get(39).getCategory()).withDescription(employmentStatuses.get(39))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(40).getName()).withIdentifier(managersName.get(40).getCategory()).withDescription(employmentStatuses.get(40))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(41).getName()).withIdentifier(managersName.get(41).getCategory()).withDescription(employmentStatuses.get(41))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(42).getName()).withIdentifier(managersName.get(42).getCategory()).withDescription(employmentStatuses.get(42))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(43).getName()).withIdentifier(managersName.get(43).getCategory()).withDescription(employmentStatuses.get(43))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(44).getName()).withIdentifier(managersName.get(44).getCategory()).withDescription(employmentStatuses.get(44))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(45).getName()).withIdentifier(managersName.get(45).getCategory()).withDescription(employmentStatuses.get(45))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(46).getName()).withIdentifier(managersName.get(46).getCategory()).withDescription(employmentStatuses.get(46))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(47).getName()).withIdentifier(managersName.get(47).getCategory()).withDescription(employmentStatuses.get(47))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(48).getName()).withIdentifier(managersName.get(48).getCategory()).withDescription(employmentStatuses.get(48))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(49).getName()).withIdentifier(managersName.get(49).getCategory()).withDescription(employmentStatuses.get(49))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(50).getName()).withIdentifier(managersName.get(50).getCategory()).withDescription(employmentStatuses.get(50))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(51).getName()).withIdentifier(managersName.get(51).getCategory()).withDescription(employmentStatuses.get(51))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(52).getName()).withIdentifier(managersName.get(52).getCategory()).withDescription(employmentStatuses.get(52))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(53).getName()).withIdentifier(managersName.get(53).getCategory()).withDescription(employmentStatuses.get(53))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(54).getName()).withIdentifier(managersName.get(54).getCategory()).withDescription(employmentStatuses.get(54))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(55).getName()).withIdentifier(managersName.get(55).getCategory()).withDescription(employmentStatuses.get(55))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(56).getName()).withIdentifier(managersName.get(56).getCategory()).withDescription(employmentStatuses.get(56))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(57).getName()).withIdentifier(managersName.get(57).getCategory()).withDescription(employmentStatuses.get(57))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(58).getName()).withIdentifier(managersName.get(58).getCategory()).withDescription(employmentStatuses.get(58))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(59).getName()).withIdentifier(managersName.get(59).getCategory()).withDescription(employmentStatuses.get(59))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(60).getName()).withIdentifier(managersName.get(60).getCategory()).withDescription(employmentStatuses.get(60))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(61).getName()).withIdentifier(managersName.get(61).getCategory()).withDescription(employmentStatuses.get(61))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(62).getName()).withIdentifier(managersName.get(62).getCategory()).withDescription(employmentStatuses.get(62))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(63).getName()).withIdentifier(managersName.get(63).getCategory()).withDescription(employmentStatuses.get(63))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(64).getName()).withIdentifier(managersName.get(64).getCategory()).withDescription(employmentStatuses.get(64))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(65).getName()).withIdentifier(managersName.get(65).getCategory()).withDescription(employmentStatuses.get(65))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(66).getName()).withIdentifier(managersName.get(66).getCategory()).withDescription(employmentStatuses.get(66))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(67).getName()).withIdentifier(managersName.get(67).getCategory()).withDescription(employmentStatuses.get(67))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(68).getName()).withIdentifier(managersName.get(68).getCategory()).withDescription(employmentStatuses.get(68))),
                        ((IDrawerItem) new PrimaryDrawerItem().withName(managersName.get(69).getName()).withIdentifier(managersName.get(69).getCategory()).withDescription(employmentStatuses.get(69)))
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The selected manager's position in the category-sorted list replaces
                        // managerId, and the whole screen is then redrawn for it.
                        String pickedName = String.valueOf(((PrimaryDrawerItem) drawerItem).getName().getText());
                        // Matching on both name and drawer identifier (the category) finds the
                        // right entry even when several managers share a category, such as all
                        // those with category 0; if nothing matches, managerId stays as it was and
                        // the current manager is redrawn.
                        for (int i = 0; i < managers.size(); i++) {
                            if (managers.get(i).getName().equals(pickedName) && managers.get(i).getCategory() == drawerItem.getIdentifier()) {
                                managerId = i;
                                break;
                            }
                        }
                        // Redrawing resets the bar fields and starts a new animation thread for
                        // the chosen manager.
                        refreshManagerView();
                        // Returning false does not mark the click as consumed, leaving the
                        // drawer's default handling in place.
                        return false;
                    }
                })
                .build();

        // The row is chosen by identifier, so the row whose category equals teamId is marked, the
        // same value used above to pick managerId.
        drawer.setSelection(teamId);
    }

    /**
     * Used to create the animation of the progress bars
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {

        // Created with the Looper of the thread that constructed the activity, which is the main
        // thread, so changing views here is allowed; messages whose what is not 0 are ignored but
        // still reported as handled.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each message raises each bar by at most one until it reaches its percent, so
                    // all three start together and the smaller ones stop first; with 60, 30 and 10
                    // the losses bar stops after message 10, draws after 30 and wins after 60.
                    if (winsProgress < winsPercent) {
                        winsProgress++;
                        winsProgressBar.setProgress(winsProgress);
                        // A new listener with an empty completion callback is attached on every
                        // step, so nothing extra happens when a ring completes.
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

            // Returning true tells the Handler the message was dealt with, so its own
            // handleMessage is not consulted afterwards.
            return true;
        }

    });

    /**
     * Refreshes the manager view whenever the activity resumes
     */
    @Override
    public void onResume() {
        // The redraw uses the managers list loaded in onCreate, while the club name, badge values
        // and flag name are read again from the databases on each call.
        super.onResume();

        refreshManagerView();
    }

}
