/*
 * Shows one club's stadium figures and its rank among all clubs on four measures, with a side
 * drawer for switching clubs. onCreate loads clubs and players from GameDatabase and the season
 * and week values from GameInfoDb, builds the drawer and fills the screen through updateViews.
 * Picking a drawer entry sets userId and divisionId; LoadStadiumsTask then runs computeRanks off
 * the main thread and calls updateViews again when it finishes. updateViews reads the rank fields
 * that computeRanks writes and starts a thread whose messages step four progress bars, through
 * animationHandler, toward targets derived from those ranks.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import java.lang.ref.WeakReference;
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

public class Stadiums extends AppCompatActivity {

    /**
     * Clubs sorted by ascending getPlayerId in onCreate, so updateViews reads the selected club at
     * index userId - 1; this relies on ids running 1, 2, 3 without gaps.
     */
    private ArrayList<Club> stadiums;
    /**
     * Players sorted by ascending getClubId in onCreate and indexed by id - 1 in the same way by
     * updateViews, the drawer listener and the name lookup in onCreate.
     */
    private ArrayList<Player> divisionTeams;
    private Toolbar toolbar;
    /**
     * Parallel to the name-sorted club list built in onCreate: entry i is the getClubName of the
     * player matching the i-th club by name, used as that drawer item's description.
     */
    private ArrayList<String> stadiumNames = new ArrayList<>();
    /**
     * The four rank fields are 1-based positions set by computeRanks, or 70 when teamCount is 1 or
     * less. The four progress fields are the bars' current values, which updateViews resets to 0.
     * animationSteps is how many tick messages runAnimation sends.
     */
    private int userId, divisionId, seasonNumber, teamCount, capacityRank = 0, avgRank = 0, occupancyRank = 0, seasonRevenueRank = 0, capacityProgress = 0, avgProgress = 0, occupancyProgress = 0, seasonRevenueProgress = 0, animationSteps = 0;
    protected TextView titleView, locationView,  capacityView, avgAttendView, percentFullView, ticketPriceTitleView, ticketPriceView, comfortView, avgMaintenanceView, avgAttendRecordView, minAttendRecordView, capacityPositionView, avgPositionView, occupancyPositionView, seasonRevenuePositionView;
    private RoundCornerProgressBar capacityBar, avgBar, occupancyBar, seasonRevenueBar;
    /**
     * Created on the main thread together with the activity, so messages sent from the
     * runAnimation thread are handled on the main thread, where the bars may be changed. Each
     * message with what 0 raises every bar by one until it reaches 71 minus its rank, so rank 1
     * fills to 70 and rank 70 to 1.
     */
    private Handler animationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // runAnimation sends only what 0, so every message it sends advances the bars.
            if(msg.what == 0)
            {
                // Each bar stops on its own; a bar with a larger target keeps growing on later
                // messages after the others have stopped.
                if(capacityProgress < 71 - capacityRank) {
                    capacityProgress++;
                    capacityBar.setProgress(capacityProgress);
                }
                if(avgProgress < 71 - avgRank) {
                    avgProgress++;
                    avgBar.setProgress(avgProgress);
                }
                if(occupancyProgress < 71 - occupancyRank) {
                    occupancyProgress++;
                    occupancyBar.setProgress(occupancyProgress);
                }
                if(seasonRevenueProgress < 71 - seasonRevenueRank) {
                    seasonRevenueProgress++;
                    seasonRevenueBar.setProgress(seasonRevenueProgress);
                }
            }
            // Returning true marks the message as handled by this callback.
            return true;
        }
    });

    /**
     * Runs computeRanks on a background thread and refreshes the screen afterwards. Holding the
     * activity through a WeakReference lets a closed activity be collected while the task is
     * pending, and each callback checks that it is still present and not finishing before using
     * it.
     */
    private static class LoadStadiumsTask extends AsyncTask<Void, Void, Void>
    {
        private WeakReference<Stadiums> activityRef;

        LoadStadiumsTask(Stadiums context)
        {
            activityRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            Stadiums activity = activityRef.get();

            // Skips the database work when the activity is gone or closing.
            if ((activity == null) || activity.isFinishing()) return null;

            try
            {
                activity.computeRanks();
            }
            finally
            {
                // Runs whether or not computeRanks throws; it only prints an empty line, and any
                // exception still propagates out of doInBackground.
                System.out.println();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            Stadiums activity = activityRef.get();

            if (activity == null || activity.isFinishing())
            {

            }
        }

        @Override
        protected void onPostExecute(Void result)
        {
            Stadiums activity = activityRef.get();

            // onPostExecute runs on the main thread, so updateViews can touch views, and the rank
            // fields written in doInBackground are set by now.
            if (activity == null || activity.isFinishing()) return;

            // This second refresh, after the one the drawer listener makes right away, shows the
            // freshly computed ranks and restarts the bar animation.
            activity.updateViews();

        }
    }

    /**
     * Rereads every club and player from GameDatabase, sorts them by each measure in descending
     * order and takes the 1-based index of the entry matching userId as the rank. Clubs are
     * matched on getPlayerId and players on getClubId. It only writes the four rank fields, which
     * updateViews reads afterwards.
     */
    private void computeRanks()
    {
        GameDatabase mGameDb = new GameDatabase(this);
        ArrayList<Club> pubs = mGameDb.getClubs();
        ArrayList<Player> surceb = mGameDb.getPlayers();
        mGameDb.close();

        // All four orderings put the larger value first, so rank 1 is the highest ticket sales,
        // base value, percentage or average rating.
        Comparator<Player> compareByGvalue = (Player a, Player b) -> b.getTicketSales() - a.getTicketSales();
        Comparator<Club> compareByCapacity = (Club a, Club b) -> b.getBaseValue() - a.getBaseValue();
        Comparator<Club> compareByPercent = (Club a, Club b) -> Double.compare(b.getPercentage(), a.getPercentage());
        Comparator<Club> compareByAttendance = (Club a, Club b) -> b.getAverageRating() - a.getAverageRating();

        // Ranks start at 1, so a userId that matches no entry still leaves a rank inside the bars'
        // range.
        capacityRank = 1;
        avgRank = 1;
        occupancyRank = 1;
        seasonRevenueRank = 1;

        // Ticket sales order gives the season revenue rank.
        Collections.sort(surceb, compareByGvalue);

        // With teamCount at 1 or less no ranking is made and the rank is 70, which updateViews
        // turns into a bar target of 1 and a "-" position.
        if(teamCount > 1) {
            for (int i = 0; i < surceb.size(); i++) {
                if (surceb.get(i).getClubId() == userId)
                    seasonRevenueRank = i + 1;
            }
        } else
            seasonRevenueRank = 70;

        // The capacity rank uses base value and, unlike the other three, is computed whatever
        // teamCount holds.
        Collections.sort(pubs, compareByCapacity);

        for (int i = 0; i < pubs.size(); i++) {
            if (pubs.get(i).getPlayerId() == userId)
                capacityRank = i + 1;
        }

        Collections.sort(pubs, compareByPercent);

        // Competition ranking: value changes to i + 1 only when the percentage differs from the
        // previous one, so percentages 95, 95, 90 give ranks 1, 1, 3.
        if(teamCount > 1) {
            // Starting s_temp at 100 does not change the first rank: a first club at exactly 100
            // keeps value 1, and any other first percentage resets value to i + 1, which is also
            // 1.
            double s_temp = 100;
            int value = 1;

            // equal percentages share the same rank
            for (int i = 0; i < pubs.size(); i++) {
                if (s_temp != pubs.get(i).getPercentage()) {
                    s_temp = pubs.get(i).getPercentage();
                    value = i + 1;
                }

                if (pubs.get(i).getPlayerId() == userId) {
                    occupancyRank = value;
                }
            }
        } else
            occupancyRank = 70;

        // Average rating order gives the attendance rank, which is also set to 70 when teamCount
        // is 1 or less.
        Collections.sort(pubs, compareByAttendance);

        if(teamCount > 1) {
            for (int i = 0; i < pubs.size(); i++) {
                if (pubs.get(i).getPlayerId() == userId)
                    avgRank = i + 1;
            }
        } else
            avgRank = 70;
    }

    /**
     * Orders clubs by ascending getPlayerId, the order that lets stadiums be indexed by id - 1.
     */
    private static int compareById(Club a, Club b){
        return a.getPlayerId() - b.getPlayerId();
    }

    /**
     * Orders players by ascending getClubId, for the same id - 1 indexing of divisionTeams.
     */
    private static int compareByUValue(Player a, Player b){
        return a.getClubId() - b.getClubId();
    }

    /**
     * Orders clubs by getPlayerName with letter case ignored through upper-casing, which gives the
     * alphabetical drawer order.
     */
    private static int compareByName(Club a, Club b){
        return a.getPlayerName().toUpperCase().compareTo(b.getPlayerName().toUpperCase());
    }

    /**
     * Maps divisionId to a fixed price: 1 gives 60, 2 gives 44, 3 gives 38, 4 gives 30, and any
     * other value, including the default 0 from the intent, gives 20.
     */
    public int getTicketPrice()
    {
        int ticketPrice = 20;

        if(divisionId == 1)
            ticketPrice = 60;
        else if(divisionId == 2)
            ticketPrice = 44;
        else if(divisionId == 3)
            ticketPrice = 38;
        else if(divisionId == 4)
            ticketPrice = 30;
        else
            ticketPrice = 20;

        return ticketPrice;
    }

    /**
     * Runs on its own thread, started by updateViews, and sends animationSteps empty messages 15
     * ms apart so the bars grow step by step on the main thread. For 68 steps the animation lasts
     * about 1020 ms.
     */
    private void runAnimation()
    {
        for (int i = 0; i < animationSteps; ++i)
        {
            try
            {
                Thread.sleep(15);
                animationHandler.sendEmptyMessage(0);
            }
            catch (InterruptedException e)
            {
                // An interrupt skips both the pause and the message of that step, and the loop
                // goes on with the next one.
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs the toolbar as the action bar, with a menu icon in the home position and no title.
     * The drawer built in onCreate attaches to this toolbar, so the toolbar field must be found
     * before this call.
     */
    private void setupToolbar()
    {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp_dark);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Clearing both texts keeps the toolbar blank; the club name is shown in titleView
        // instead.
        toolbar.setTitle("");
        toolbar.setSubtitle("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_stadiums);

        titleView = (TextView) findViewById(R.id.paymentdiv_title);
        locationView = (TextView) findViewById(R.id.stadium_location);
        capacityView = (TextView) findViewById(R.id.stadium_capacity);
        avgAttendView = (TextView) findViewById(R.id.stadium_avgattend);
        percentFullView = (TextView) findViewById(R.id.stadium_percent_full);
        ticketPriceTitleView = (TextView) findViewById(R.id.stadium_title_ticket_price);
        ticketPriceView = (TextView) findViewById(R.id.stadium_ticket_price);
        comfortView = (TextView) findViewById(R.id.stadium_comfort);
        avgMaintenanceView = (TextView) findViewById(R.id.stadium_avg_maintenance);
        avgAttendRecordView = (TextView) findViewById(R.id.stadium_avg_attend_record);
        minAttendRecordView = (TextView) findViewById(R.id.stadium_min_attend_record);
        capacityBar = findViewById(R.id.progressBar_capacity);
        avgBar = findViewById(R.id.progressBar_avg);
        occupancyBar = findViewById(R.id.progressBar_Occupancy);
        seasonRevenueBar = findViewById(R.id.progressBar_SeasonRevenue);
        capacityPositionView = (TextView) findViewById(R.id.capacityPosition);
        avgPositionView = (TextView) findViewById(R.id.std_avgPosition);
        occupancyPositionView = (TextView) findViewById(R.id.OccupancyPosition);
        seasonRevenuePositionView = (TextView) findViewById(R.id.SeasonRevenuePosition);

        // Missing extras give 0 for both ids, and updateViews needs userId to be a valid club id
        // because it reads index userId - 1.
        Intent intent_received = getIntent();
        userId = intent_received.getIntExtra("id_user", 0);
        divisionId = intent_received.getIntExtra("div_user", 0);

        // stadiums and pubs come from two getClubs calls; stadiums is sorted by id and pubs by
        // name.
        GameDatabase mGameDb = new GameDatabase(this);
        stadiums = mGameDb.getClubs();
        ArrayList<Club> pubs = mGameDb.getClubs();
        divisionTeams = mGameDb.getPlayers();
        mGameDb.close();

        GameInfoDb mGameInfoDb = new GameInfoDb(this);
        seasonNumber = mGameInfoDb.getSeason();
        // teamCount holds the value from getWeek; computeRanks and updateViews treat 1 or less as
        // no ranking for every measure except capacity.
        teamCount = mGameInfoDb.getWeek();
        mGameInfoDb.close();

        Comparator<Club> compareById = (Club a, Club b) -> compareById(a, b);
        Comparator<Player> compareByUValue = (Player a, Player b) -> compareByUValue(a, b);
        Comparator<Club> compareByName = (Club a, Club b) -> compareByName(a, b);

        Collections.sort(stadiums, compareById);
        Collections.sort(divisionTeams, compareByUValue);
        Collections.sort(pubs, compareByName);

        // For each club in name order, the matching player is found at index getPlayerId() - 1 in
        // the id-sorted divisionTeams.
        for (int i = 0; i < pubs.size(); i++) {
            stadiumNames.add(divisionTeams.get(pubs.get(i).getPlayerId() - 1).getClubName());
        }

        // computeRanks has not run yet, so the four ranks still hold 0 here: every bar's target is
        // 71 and the capacity position reads 0 with the th suffix.
        updateViews();

        // toolbar is assigned only now, after the first updateViews, which does not use it.
        toolbar = findViewById(R.id.toolbar);
        setupToolbar();

        // The drawer lists a section title, a divider and 70 club entries taken from indices 0 to
        // 69 of the name-sorted list, so getClubs must return at least 70 clubs. Each entry's
        // identifier is the club's getPlayerId and its description is the matching stadiumNames
        // entry.
        new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems(
                        new SectionDrawerItem().withName(getResources().getString(R.string.CHOOSEASTADIUM)),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(pubs.get(0).getPlayerName()).withIdentifier(pubs.get(0).getPlayerId()).withDescription(stadiumNames.get(0)),
                        new PrimaryDrawerItem().withName(pubs.get(1).getPlayerName()).withIdentifier(pubs.get(1).getPlayerId()).withDescription(stadiumNames.get(1)),
                        new PrimaryDrawerItem().withName(pubs.get(2).getPlayerName()).withIdentifier(pubs.get(2).getPlayerId()).withDescription(stadiumNames.get(2)),
                        new PrimaryDrawerItem().withName(pubs.get(3).getPlayerName()).withIdentifier(pubs.get(3).getPlayerId()).withDescription(stadiumNames.get(3)),
                        new PrimaryDrawerItem().withName(pubs.get(4).getPlayerName()).withIdentifier(pubs.get(4).getPlayerId()).withDescription(stadiumNames.get(4)),
                        new PrimaryDrawerItem().withName(pubs.get(5).getPlayerName()).withIdentifier(pubs.get(5).getPlayerId()).withDescription(stadiumNames.get(5)),
                        new PrimaryDrawerItem().withName(pubs.get(6).getPlayerName()).withIdentifier(pubs.get(6).getPlayerId()).withDescription(stadiumNames.get(6)),
                        new PrimaryDrawerItem().withName(pubs.get(7).getPlayerName()).withIdentifier(pubs.get(7).getPlayerId()).withDescription(stadiumNames.get(7)),
                        new PrimaryDrawerItem().withName(pubs.get(8).getPlayerName()).withIdentifier(pubs.get(8).getPlayerId()).withDescription(stadiumNames.get(8)),
                        new PrimaryDrawerItem().withName(pubs.get(9).getPlayerName()).withIdentifier(pubs.get(9).getPlayerId()).withDescription(stadiumNames.get(9)),
                        new PrimaryDrawerItem().withName(pubs.get(10).getPlayerName()).withIdentifier(pubs.get(10).getPlayerId()).withDescription(stadiumNames.get(10)),
                        new PrimaryDrawerItem().withName(pubs.get(11).getPlayerName()).withIdentifier(pubs.get(11).getPlayerId()).withDescription(stadiumNames.get(11)),
                        new PrimaryDrawerItem().withName(pubs.get(12).getPlayerName()).withIdentifier(pubs.get(12).getPlayerId()).withDescription(stadiumNames.get(12)),
                        new PrimaryDrawerItem().withName(pubs.get(13).getPlayerName()).withIdentifier(pubs.get(13).getPlayerId()).withDescription(stadiumNames.get(13)),
                        new PrimaryDrawerItem().withName(pubs.get(14).getPlayerName()).withIdentifier(pubs.get(14).getPlayerId()).withDescription(stadiumNames.get(14)),
                        new PrimaryDrawerItem().withName(pubs.get(15).getPlayerName()).withIdentifier(pubs.get(15).getPlayerId()).withDescription(stadiumNames.get(15)),
                        new PrimaryDrawerItem().withName(pubs.get(16).getPlayerName()).withIdentifier(pubs.get(16).getPlayerId()).withDescription(stadiumNames.get(16)),
                        new PrimaryDrawerItem().withName(pubs.get(17).getPlayerName()).withIdentifier(pubs.get(17).getPlayerId()).withDescription(stadiumNames.get(17)),
                        new PrimaryDrawerItem().withName(pubs.get(18).getPlayerName()).withIdentifier(pubs.get(18).getPlayerId()).withDescription(stadiumNames.get(18)),
                        new PrimaryDrawerItem().withName(pubs.get(19).getPlayerName()).withIdentifier(pubs.get(19).getPlayerId()).withDescription(stadiumNames.get(19)),
                        new PrimaryDrawerItem().withName(pubs.get(20).getPlayerName()).withIdentifier(pubs.get(20).getPlayerId()).withDescription(stadiumNames.get(20)),
                        new PrimaryDrawerItem().withName(pubs.get(21).getPlayerName()).withIdentifier(pubs.get(21).getPlayerId()).withDescription(stadiumNames.get(21)),
                        new PrimaryDrawerItem().withName(pubs.get(22).getPlayerName()).withIdentifier(pubs.get(22).getPlayerId()).withDescription(stadiumNames.get(22)),
                        new PrimaryDrawerItem().withName(pubs.get(23).getPlayerName()).withIdentifier(pubs.get(23).getPlayerId()).withDescription(stadiumNames.get(23)),
                        new PrimaryDrawerItem().withName(pubs.get(24).getPlayerName()).withIdentifier(pubs.get(24).getPlayerId()).withDescription(stadiumNames.get(24)),
                        new PrimaryDrawerItem().withName(pubs.get(25).getPlayerName()).withIdentifier(pubs.get(25).getPlayerId()).withDescription(stadiumNames.get(25)),
                        new PrimaryDrawerItem().withName(pubs.get(26).getPlayerName()).withIdentifier(pubs.get(26).getPlayerId()).withDescription(stadiumNames.get(26)),
                        new PrimaryDrawerItem().withName(pubs.get(27).getPlayerName()).withIdentifier(pubs.get(27).getPlayerId()).withDescription(stadiumNames.get(27)),
                        new PrimaryDrawerItem().withName(pubs.get(28).getPlayerName()).withIdentifier(pubs.get(28).getPlayerId()).withDescription(stadiumNames.get(28)),
                        new PrimaryDrawerItem().withName(pubs.get(29).getPlayerName()).withIdentifier(pubs.get(29).getPlayerId()).withDescription(stadiumNames.get(29)),
                        new PrimaryDrawerItem().withName(pubs.get(30).getPlayerName()).withIdentifier(pubs.get(30).getPlayerId()).withDescription(stadiumNames.get(30)),
                        new PrimaryDrawerItem().withName(pubs.get(31).getPlayerName()).withIdentifier(pubs.get(31).getPlayerId()).withDescription(stadiumNames.get(31)),
                        new PrimaryDrawerItem().withName(pubs.get(32).getPlayerName()).withIdentifier(pubs.get(32).getPlayerId()).withDescription(stadiumNames.get(32)),
                        new PrimaryDrawerItem().withName(pubs.get(33).getPlayerName()).withIdentifier(pubs.get(33).getPlayerId()).withDescription(stadiumNames.get(33)),
                        new PrimaryDrawerItem().withName(pubs.get(34).getPlayerName()).withIdentifier(pubs.get(34).getPlayerId()).withDescription(stadiumNames.get(34)),
                        new PrimaryDrawerItem().withName(pubs.get(35).getPlayerName()).withIdentifier(pubs.get(35).getPlayerId()).withDescription(stadiumNames.get(35)),
                        new PrimaryDrawerItem().withName(pubs.get(36).getPlayerName()).withIdentifier(pubs.get(36).getPlayerId()).withDescription(stadiumNames.get(36)),
                        new PrimaryDrawerItem().withName(pubs.get(37).getPlayerName()).withIdentifier(pubs.get(37).getPlayerId()).withDescription(stadiumNames.get(37)),
                        new PrimaryDrawerItem().withName(pubs.get(38).getPlayerName()).withIdentifier(pubs.get(38).getPlayerId()).withDescription(stadiumNames.get(38)),
                        new PrimaryDrawerItem().withName(pubs.get(39).getPlayerName()).withIdentifier(pubs.get(39).getPlayerId()).withDescription(stadiumNames.get(39)),
                        new PrimaryDrawerItem().withName(pubs.get(40).getPlayerName()).withIdentifier(pubs.get(40).getPlayerId()).withDescription(stadiumNames.get(40)),
                        new PrimaryDrawerItem().withName(pubs.get(41).getPlayerName()).withIdentifier(pubs.get(41).getPlayerId()).withDescription(stadiumNames.get(41)),
                        new PrimaryDrawerItem().withName(pubs.get(42).getPlayerName()).withIdentifier(pubs.get(42).getPlayerId()).withDescription(stadiumNames.get(42)),
                        new PrimaryDrawerItem().withName(pubs.get(43).getPlayerName()).withIdentifier(pubs.get(43).getPlayerId()).withDescription(stadiumNames.get(43)),
                        new PrimaryDrawerItem().withName(pubs.get(44).getPlayerName()).withIdentifier(pubs.get(44).getPlayerId()).withDescription(stadiumNames.get(44)),
                        new PrimaryDrawerItem().withName(pubs.get(45).getPlayerName()).withIdentifier(pubs.get(45).getPlayerId()).withDescription(stadiumNames.get(45)),
                        new PrimaryDrawerItem().withName(pubs.get(46).getPlayerName()).withIdentifier(pubs.get(46).getPlayerId()).withDescription(stadiumNames.get(46)),
                        new PrimaryDrawerItem().withName(pubs.get(47).getPlayerName()).withIdentifier(pubs.get(47).getPlayerId()).withDescription(stadiumNames.get(47)),
                        new PrimaryDrawerItem().withName(pubs.get(48).getPlayerName()).withIdentifier(pubs.get(48).getPlayerId()).withDescription(stadiumNames.get(48)),
                        new PrimaryDrawerItem().withName(pubs.get(49).getPlayerName()).withIdentifier(pubs.get(49).getPlayerId()).withDescription(stadiumNames.get(49)),
                        new PrimaryDrawerItem().withName(pubs.get(50).getPlayerName()).withIdentifier(pubs.get(50).getPlayerId()).withDescription(stadiumNames.get(50)),
                        new PrimaryDrawerItem().withName(pubs.get(51).getPlayerName()).withIdentifier(pubs.get(51).getPlayerId()).withDescription(stadiumNames.get(51)),
                        new PrimaryDrawerItem().withName(pubs.get(52).getPlayerName()).withIdentifier(pubs.get(52).getPlayerId()).withDescription(stadiumNames.get(52)),
                        new PrimaryDrawerItem().withName(pubs.get(53).getPlayerName()).withIdentifier(pubs.get(53).getPlayerId()).withDescription(stadiumNames.get(53)),
                        new PrimaryDrawerItem().withName(pubs.get(54).getPlayerName()).withIdentifier(pubs.get(54).getPlayerId()).withDescription(stadiumNames.get(54)),
                        new PrimaryDrawerItem().withName(pubs.get(55).getPlayerName()).withIdentifier(pubs.get(55).getPlayerId()).withDescription(stadiumNames.get(55)),
                        new PrimaryDrawerItem().withName(pubs.get(56).getPlayerName()).withIdentifier(pubs.get(56).getPlayerId()).withDescription(stadiumNames.get(56)),
                        new PrimaryDrawerItem().withName(pubs.get(57).getPlayerName()).withIdentifier(pubs.get(57).getPlayerId()).withDescription(stadiumNames.get(57)),
                        new PrimaryDrawerItem().withName(pubs.get(58).getPlayerName()).withIdentifier(pubs.get(58).getPlayerId()).withDescription(stadiumNames.get(58)),
                        new PrimaryDrawerItem().withName(pubs.get(59).getPlayerName()).withIdentifier(pubs.get(59).getPlayerId()).withDescription(stadiumNames.get(59)),
                        new PrimaryDrawerItem().withName(pubs.get(60).getPlayerName()).withIdentifier(pubs.get(60).getPlayerId()).withDescription(stadiumNames.get(60)),
                        new PrimaryDrawerItem().withName(pubs.get(61).getPlayerName()).withIdentifier(pubs.get(61).getPlayerId()).withDescription(stadiumNames.get(61)),
                        new PrimaryDrawerItem().withName(pubs.get(62).getPlayerName()).withIdentifier(pubs.get(62).getPlayerId()).withDescription(stadiumNames.get(62)),
                        new PrimaryDrawerItem().withName(pubs.get(63).getPlayerName()).withIdentifier(pubs.get(63).getPlayerId()).withDescription(stadiumNames.get(63)),
                        new PrimaryDrawerItem().withName(pubs.get(64).getPlayerName()).withIdentifier(pubs.get(64).getPlayerId()).withDescription(stadiumNames.get(64)),
                        new PrimaryDrawerItem().withName(pubs.get(65).getPlayerName()).withIdentifier(pubs.get(65).getPlayerId()).withDescription(stadiumNames.get(65)),
                        new PrimaryDrawerItem().withName(pubs.get(66).getPlayerName()).withIdentifier(pubs.get(66).getPlayerId()).withDescription(stadiumNames.get(66)),
                        new PrimaryDrawerItem().withName(pubs.get(67).getPlayerName()).withIdentifier(pubs.get(67).getPlayerId()).withDescription(stadiumNames.get(67)),
                        new PrimaryDrawerItem().withName(pubs.get(68).getPlayerName()).withIdentifier(pubs.get(68).getPlayerId()).withDescription(stadiumNames.get(68)),
                        new PrimaryDrawerItem().withName(pubs.get(69).getPlayerName()).withIdentifier(pubs.get(69).getPlayerId()).withDescription(stadiumNames.get(69)))
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // The identifier set in the builder is the club id, so it becomes the
                        // newly selected id.
                        userId = (int) drawerItem.getIdentifier();

                        // The division used for the ticket price follows the chosen player's
                        // getDifficulty.
                        divisionId = divisionTeams.get(userId-1).getDifficulty();

                        // computeRanks runs in the background while updateViews below redraws at
                        // once with the previous ranks; the task's onPostExecute redraws again
                        // once the new ranks are ready.
                        new LoadStadiumsTask(Stadiums.this).execute();
                        updateViews();

                        // Returning false leaves the drawer's default click handling in place.
                        return false;
                    }
                })
                .build()
                .setSelection(userId);
    }

    /**
     * Fills every view for the club at index userId - 1 from the current fields and restarts the
     * rank bar animation. It must run on the main thread, after divisionTeams, stadiums and the
     * view fields are set.
     */
    public void updateViews()
    {
        Typeface fontAwesomeFont = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        String percentSign = "%";
        // Sum of three player counters; a total of 0 makes the average attendance and percent full
        // show "-".
        int managerDefined = divisionTeams.get(userId-1).getPlayerCount() + divisionTeams.get(userId-1).getMatchdays() + divisionTeams.get(userId-1).getBudgetLevel();
        String st, nd, rd, th;

        titleView.setText(stadiums.get(userId - 1).getPlayerName());
        locationView.setText(stadiums.get(userId - 1).getNationality());
        capacityView.setText(formatter.format(stadiums.get(userId - 1).getBaseValue()));

        if(managerDefined == 0)
            avgAttendView.setText("-");
        else
            avgAttendView.setText(formatter.format(stadiums.get(userId - 1).getAverageRating()));

        if(managerDefined == 0)
            percentFullView.setText("-");
        else
            percentFullView.setText(formatter.format(stadiums.get(userId - 1).getPercentage()) + percentSign);

        // The title string is formatted with the division number.
        ticketPriceTitleView.setText(getResources().getString(R.string.stadium_ticketprice, divisionId));
        ticketPriceView.setText(formatter.format(getTicketPrice()));

        comfortView.setTypeface(fontAwesomeFont);
        String iconsStringUnicodeNotEmpty = getString(R.string.font_awesome_empty_stars_icon);
        String iconsStringUnicodeFull = getString(R.string.font_awesome_full_stars_icon);
        
        // Tier n, for n from 1 to 4, shows n full stars followed by 5 - n empty ones; any other
        // tier shows five full stars.
        if(stadiums.get(userId - 1).getTier() == 1)
            comfortView.setText(iconsStringUnicodeFull + iconsStringUnicodeNotEmpty + iconsStringUnicodeNotEmpty + iconsStringUnicodeNotEmpty + iconsStringUnicodeNotEmpty);
        else if(stadiums.get(userId - 1).getTier() == 2)
            comfortView.setText(iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeNotEmpty + iconsStringUnicodeNotEmpty + iconsStringUnicodeNotEmpty);
        else if(stadiums.get(userId - 1).getTier() == 3)
            comfortView.setText(iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeNotEmpty + iconsStringUnicodeNotEmpty);
        else if(stadiums.get(userId - 1).getTier() == 4)
            comfortView.setText(iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeNotEmpty);
        else
            comfortView.setText(iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeFull + iconsStringUnicodeFull);

        avgMaintenanceView.setText(formatter.format(stadiums.get(userId -1 ).calculateMarketValue()));

        // The best average stays hidden until seasonNumber exceeds 1.
        if(seasonNumber <= 1)
            avgAttendRecordView.setText("-");
        else 
            avgAttendRecordView.setText(formatter.format(stadiums.get(userId - 1).getBestAverage()));

        // A getContractYears value of 0 shows "-" instead of a number.
        if(stadiums.get(userId - 1).getContractYears() == 0)
            minAttendRecordView.setText("-");
        else
            minAttendRecordView.setText(formatter.format(stadiums.get(userId - 1).getContractYears()));

        // Bars and counters both go back to 0 so each call animates from empty. The handler
        // compares the counters with the targets, so resetting only the bars would stop them from
        // growing again.
        avgBar.setProgress(0);
        capacityBar.setProgress(0);
        seasonRevenueBar.setProgress(0);
        occupancyBar.setProgress(0);

        avgProgress = 0;
        capacityProgress = 0;
        seasonRevenueProgress = 0;
        occupancyProgress= 0;

        // animationSteps is 71 minus the best (smallest) rank, which is the largest target, so
        // every bar reaches its own target. Example: capacity 5, average 12, occupancy 3 and
        // revenue 40 give a minimum of 3 and 68 steps, with targets 66, 59, 68 and 31.
        int rank_calc = Math.min(avgRank,capacityRank);
        rank_calc = Math.min(rank_calc,occupancyRank);
        rank_calc = Math.min(rank_calc,seasonRevenueRank);

        animationSteps = 71 - rank_calc;

        // Each call starts a new thread; the sleeps stay off the main thread while the handler
        // does the view updates.
        new Thread(() -> runAnimation()).start();

        // Ranks 1, 2 and 3 take their own suffix strings and every other rank takes the th string.
        // The capacity position is shown whatever teamCount holds.
        if(capacityRank == 1)
        {
            st = getString(R.string.endSeason_summary_st);
            capacityPositionView.setText(capacityRank + st);
        }
        else if(capacityRank == 2)
        {
            nd = getString(R.string.endSeason_summary_nd);
            capacityPositionView.setText(capacityRank + nd);
        }
        else if(capacityRank == 3)
        {
            rd = getString(R.string.endSeason_summary_rd);
            capacityPositionView.setText(capacityRank + rd);
        }
        else
        {
            th = getString(R.string.endSeason_summary_th);
            capacityPositionView.setText(capacityRank + th);
        }

        // The other three positions show "-" when teamCount is 1 or less, matching the 70 that
        // computeRanks sets in that case.
        if(teamCount > 1) {
            if (avgRank == 1) {
                st = getString(R.string.endSeason_summary_st);
                avgPositionView.setText(avgRank + st);
            } else if (avgRank == 2) {
                nd = getString(R.string.endSeason_summary_nd);
                avgPositionView.setText(avgRank + nd);
            } else if (avgRank == 3) {
                rd = getString(R.string.endSeason_summary_rd);
                avgPositionView.setText(avgRank + rd);
            } else {
                th = getString(R.string.endSeason_summary_th);
                avgPositionView.setText(avgRank + th);
            }
        } else
            avgPositionView.setText("-");

        // Uses the same suffix rule; tied percentages from the competition ranking show the same
        // number.
        if(teamCount > 1) {
            if (occupancyRank == 1) {
                st = getString(R.string.endSeason_summary_st);
                occupancyPositionView.setText(occupancyRank + st);
            } else if (occupancyRank == 2) {
                nd = getString(R.string.endSeason_summary_nd);
                occupancyPositionView.setText(occupancyRank + nd);
            } else if (occupancyRank == 3) {
                rd = getString(R.string.endSeason_summary_rd);
                occupancyPositionView.setText(occupancyRank + rd);
            } else {
                th = getString(R.string.endSeason_summary_th);
                occupancyPositionView.setText(occupancyRank + th);
            }
        } else
            occupancyPositionView.setText("-");

        // Follows the same rules, with the rank taken from the ticket sales order.
        if(teamCount > 1) {
            if (seasonRevenueRank == 1) {
                st = getString(R.string.endSeason_summary_st);
                seasonRevenuePositionView.setText(seasonRevenueRank + st);
            } else if (seasonRevenueRank == 2) {
                nd = getString(R.string.endSeason_summary_nd);
                seasonRevenuePositionView.setText(seasonRevenueRank + nd);
            } else if (seasonRevenueRank == 3) {
                rd = getString(R.string.endSeason_summary_rd);
                seasonRevenuePositionView.setText(seasonRevenueRank + rd);
            } else {
                th = getString(R.string.endSeason_summary_th);
                seasonRevenuePositionView.setText(seasonRevenueRank + th);
            }
        } else
            seasonRevenuePositionView.setText("-");
    }
}
