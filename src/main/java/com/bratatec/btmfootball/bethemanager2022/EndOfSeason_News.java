/*
 * Runs the end-of-season rollover for every club and manager and shows what happened. onCreate
 * loads managers, club records, facility records, names, balances and capacities into fields. It
 * then sacks managers, fills the vacant clubs and sells stadium capacity, all in memory, and shows
 * three news lists built from those steps. The button starts a background task that persists those
 * changes and advances the season. The task then builds the new fixture list, replaces all
 * transfer offers with fresh ones and renews expired per-club picks before opening the next
 * screen. Every step shares the same field lists, so the order of calls in onCreate and in the
 * task matters.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.match.HireNewsAdapter;
import app.match.MatchEvent;
import app.match.SackedNewsAdapter;
import app.match.StadiumNewsAdapter;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Activity that shows the sacking, hiring and stadium news and owns all the rollover steps;
 * nothing here is written to storage until the button task runs.
 */
@SuppressLint("UseSparseArrays")
public class EndOfSeason_News extends AppCompatActivity implements View.OnClickListener {

    // home and away offsets inside each block of 14 clubs, seven matches for each of the 26 weeks
    static final int[][][] FIXTURE_PAIRS = {
            {{4, 3}, {11, 13}, {9, 2}, {0, 6}, {5, 7}, {10, 8}, {1, 12}},
            {{13, 4}, {2, 3}, {6, 11}, {7, 9}, {8, 0}, {12, 5}, {1, 10}},
            {{4, 2}, {13, 6}, {3, 7}, {11, 8}, {9, 12}, {0, 1}, {5, 10}},
            {{6, 4}, {7, 2}, {8, 13}, {12, 3}, {1, 11}, {10, 9}, {5, 0}},
            {{4, 7}, {6, 8}, {2, 12}, {13, 1}, {3, 10}, {11, 5}, {9, 0}},
            {{8, 4}, {12, 7}, {1, 6}, {10, 2}, {5, 13}, {0, 3}, {9, 11}},
            {{4, 12}, {8, 1}, {7, 10}, {6, 5}, {2, 0}, {13, 9}, {3, 11}},
            {{1, 4}, {10, 12}, {5, 8}, {0, 7}, {9, 6}, {11, 2}, {3, 13}},
            {{4, 10}, {1, 5}, {12, 0}, {8, 9}, {7, 11}, {6, 3}, {2, 13}},
            {{5, 4}, {0, 10}, {9, 1}, {11, 12}, {3, 8}, {13, 7}, {2, 6}},
            {{4, 0}, {5, 9}, {10, 11}, {1, 3}, {12, 13}, {8, 2}, {7, 6}},
            {{9, 4}, {11, 0}, {3, 5}, {13, 10}, {2, 1}, {6, 12}, {7, 8}},
            {{4, 11}, {9, 3}, {0, 13}, {5, 2}, {10, 6}, {1, 7}, {12, 8}},
            {{3, 4}, {13, 11}, {2, 9}, {6, 0}, {7, 5}, {8, 10}, {12, 1}},
            {{4, 13}, {3, 2}, {11, 6}, {9, 7}, {0, 8}, {5, 12}, {10, 1}},
            {{2, 4}, {6, 13}, {7, 3}, {8, 11}, {12, 9}, {1, 0}, {10, 5}},
            {{4, 6}, {2, 7}, {13, 8}, {3, 12}, {11, 1}, {9, 10}, {0, 5}},
            {{7, 4}, {8, 6}, {12, 2}, {1, 13}, {10, 3}, {5, 11}, {0, 9}},
            {{4, 8}, {7, 12}, {6, 1}, {2, 10}, {13, 5}, {3, 0}, {11, 9}},
            {{12, 4}, {1, 8}, {10, 7}, {5, 6}, {0, 2}, {9, 13}, {11, 3}},
            {{4, 1}, {12, 10}, {8, 5}, {7, 0}, {6, 9}, {2, 11}, {13, 3}},
            {{10, 4}, {5, 1}, {0, 12}, {9, 8}, {11, 7}, {3, 6}, {13, 2}},
            {{4, 5}, {10, 0}, {1, 9}, {12, 11}, {8, 3}, {7, 13}, {6, 2}},
            {{0, 4}, {9, 5}, {11, 10}, {3, 1}, {13, 12}, {2, 8}, {6, 7}},
            {{4, 9}, {0, 11}, {5, 3}, {10, 13}, {1, 2}, {12, 6}, {8, 7}},
            {{11, 4}, {3, 9}, {13, 0}, {2, 5}, {6, 10}, {7, 1}, {8, 12}}
    };

    /**
     * Game mode read from GameInfoDb; when it is 0, newClubManager may also sack the manager of
     * the user's club, and for any other value the user's club is exempt.
     */
    private int game_mode;

    /**
     * Club id of the user, compared against club ids throughout to keep the user's club out of the
     * AI logic. updateChampionStatus may rewrite the stored id, but this field keeps the value
     * read in onCreate.
     */
    private int playerId;

    /**
     * Stored season plus one, set by updateChampionStatus. prepareFixtures stamps every match with
     * it, so it must run after that method.
     */
    private int seasonNumber;

    /**
     * Club names keyed by club id, used for news text and by SackedNewsAdapter to label sacked
     * clubs.
     */
    private HashMap<Integer,String> clubName;

    /**
     * Capacities keyed by club id; assignNewJob moves a manager only if his current club's
     * capacity is under 80% of the vacant club's.
     */
    private HashMap<Integer, Integer> clubCapacity;

    /**
     * Club balances keyed by club id, used for the "costs under a quarter of the balance" checks.
     * sellUnderusedStadiums lowers it after a sale; processPlayerContracts only debits the Player
     * records.
     */
    private HashMap<Integer,Long> clubAccount;

    /**
     * Made unclickable while the task runs so a second tap cannot start another rollover.
     */
    private Button btnNews;

    protected LinearLayout linlaHeaderProgress;

    /**
     * Managers loaded in loadInitialData, changed by the sack and hire steps in onCreate,
     * re-sorted on every assignNewJob and hireUnemployedManager call, and saved whole in
     * updateChampionStatus.
     */
    private ArrayList<ManagerInfo> ma = new ArrayList<>();

    /**
     * Player records, each carrying a club id, balance, difficulty and rank. transferClubFunds
     * debits them, prepareFixtures sorts them into divisions, and clubInitialiseLoop reloads them
     * from the database.
     */
    private ArrayList<Player> cb=new ArrayList<>();

    /**
     * Club records whose getPlayerId is used as the owning club id; processPlayerContracts and
     * sellUnderusedStadiums change them, and updateChampionStatus saves them.
     */
    private ArrayList<Club> ci = new ArrayList<>();

    /**
     * Filled by createFixtures with 5 divisions × 26 weeks × 7 matches = 910 events, then saved by
     * prepareFixtures.
     */
    private ArrayList<MatchEvent> matches = new ArrayList<>();

    /**
     * Parallel to sackedManager: index i of both lists describes the same sacking.
     */
    private ArrayList<Integer> sackedClubId = new ArrayList<>();

    /**
     * These lists work as parallel pairs. sackedManager pairs with sackedClubId. newJob, clubNews2
     * (previous club or hire text) and clubNews (new club) gain one entry each per hire.
     * stadiumClub and stadiumName gain one entry per stadium sale.
     */
    private ArrayList<String> sackedManager = new ArrayList<>(), newJob = new ArrayList<>(),
            clubNews2 = new ArrayList<>(), clubNews = new ArrayList<>(), stadiumClub = new ArrayList<>(),
            stadiumName = new ArrayList<>();

    /**
     * Capacity before and after each sale, appended at the same index as stadiumClub and
     * stadiumName.
     */
    private ArrayList<Integer> stadiumCapacity = new ArrayList<>(), soldStadiumCapacity = new ArrayList<>();

    /**
     * Season balance per club id, filled by processPlayerContracts; if two records share a club id
     * the later one wins. findJobCandidates uses its own local map of the same name.
     */
    HashMap<Integer, Double> pValues = new HashMap<>();

    /**
     * getAge values of players already picked as sale candidates or as swap players.
     * makeClubOffers skips these when looking for a player to offer in exchange, so one player is
     * never offered twice.
     */
    private final ArrayList<Integer> usedID =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run on the main thread before the layout's lists are filled.
        super.onCreate(savedInstanceState);

        // Locked to portrait so a rotation does not recreate the activity and repeat the in-memory
        // sacking and hiring steps.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_end_of_season__news);

        btnNews = findViewById(R.id.bt_eos_news);
        btnNews.setOnClickListener(this);

        linlaHeaderProgress = findViewById(R.id.linlaHeaderProgress);
        // Hidden until the task's onPreExecute shows it.
        linlaHeaderProgress.setVisibility(View.GONE);

        // The user's club id and game mode must be known before newClubManager and the other steps
        // read them; the connection is closed right after.
        GameInfoDb gid = new GameInfoDb(this);
        playerId=gid.getPlayerId();
        game_mode = gid.getGameMode();
        gid.close();

        // Fills every field the following steps read, so it must come first.
        loadInitialData();

        // sack managers without support
        newClubManager();
        // new job
        assignJobsToVacantClubs();
        // hire if no job
        hireForVacantClubs();

        // Changes only ci, cb and clubAccount in memory; updateChampionStatus later saves ci and
        // cb.
        sellUnderusedStadiums();

        // Sacked
        ExpandableHeightListView listView = findViewById(R.id.listView_eos_sacked);
        // The adapter reads the two sacking lists by index together with the id-to-name map.
        SackedNewsAdapter adapter = new SackedNewsAdapter(this, sackedClubId, sackedManager,clubName);
        listView.setAdapter(adapter);
        listView.setExpanded(true);

        // Got new job
        ExpandableHeightListView listView2 = findViewById(R.id.listView_eos_gotjob);
        // Rows come from clubNews2, clubNews and newJob at the same index: where the manager came
        // from, where he went, and his name.
        HireNewsAdapter adapter2 = new HireNewsAdapter(this, clubNews2,clubNews,newJob);
        listView2.setAdapter(adapter2);
        listView2.setExpanded(true);


        // SOLD STADIUM CAPACITY
        ExpandableHeightListView listView3 = findViewById(R.id.listView_eos_stadium);
        // Each row shows club, stadium, capacity before and capacity after the sale.
        StadiumNewsAdapter stadiumNewsAdapter = new StadiumNewsAdapter(this, stadiumClub,stadiumName,stadiumCapacity,soldStadiumCapacity);
        listView3.setAdapter(stadiumNewsAdapter);
        listView3.setExpanded(true);


    }

    @Override
    public void onClick(View v) {
        // This button is the only way to start the rollover task.
        if (v == btnNews) {
            new Start(this).execute();
        }

    }

    /**
     * super is not called, so back only shows a toast and the screen can only be left through the
     * button.
     */
    @Override
    public void onBackPressed() {

        Toast.makeText(getApplicationContext(),
                getString(R.string.backpressed),
                Toast.LENGTH_SHORT).show();

    }

    /**
     * Hands the user's club id to the next screen; finish removes this screen so it cannot be
     * returned to.
     */
    private void openEndOfSeasonEnd()
    {
        Intent menu = new Intent(this, EndOfSeason_End.class);

        menu.putExtra("user_id", playerId);
        startActivity(menu);

        finish();
    }

    /**
     * Background task holding the activity through a WeakReference so the task does not keep a
     * destroyed activity alive. Each callback checks for null or finishing first.
     */
    private static class Start extends AsyncTask<Void, Void, Void> {

        private WeakReference<EndOfSeason_News> activityReference;

        Start(EndOfSeason_News context)
        {
            activityReference = new WeakReference<>(context);
        }

        /**
         * Runs the database-heavy steps off the main thread in a fixed order. updateChampionStatus
         * must come first because it sets seasonNumber, which prepareFixtures stamps on matches.
         * deleteNewsMessages must precede findJobCandidates, which inserts the new offers.
         * clubInitialiseLoop comes last and reloads the Player records saved by
         * updateChampionStatus.
         */
        @Override
        protected Void doInBackground(Void... param)
        {
            long startTime = System.nanoTime();

            EndOfSeason_News activity = activityReference.get();

            if (activity != null && !activity.isFinishing())
            {
                activity.updateChampionStatus();

                activity.prepareFixtures();

                activity.deleteNewsMessages();

                activity.findJobCandidates();

                activity.clubInitialiseLoop();

                // Elapsed time is printed in whole seconds; integer division drops the fraction,
                // so 2.7 s prints 2.
                long elapsed = System.nanoTime() - startTime;

                System.out.println("------------");
                System.out.println("------------");
                System.out.println(elapsed / 1000000000L);
            }

            return null;
        }

        /**
         * Runs on the main thread after the work, re-enabling the button and leaving for the next
         * screen.
         */
        @Override
        protected void onPostExecute(Void param) {

            EndOfSeason_News activity = activityReference.get();

            if (activity != null && !activity.isFinishing())
            {
                activity.btnNews.setClickable(true);
                activity.linlaHeaderProgress.setVisibility(View.GONE);
                activity.openEndOfSeasonEnd();
            }
        }

        /**
         * Runs on the main thread before the work, so the button is disabled before any step
         * starts.
         */
        @Override
        protected void onPreExecute()
        {
            EndOfSeason_News activity = activityReference.get();

            if (activity != null && !activity.isFinishing())
            {
                activity.btnNews.setClickable(false);
                activity.linlaHeaderProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    // ***** DATABASE METHODS *****

    private void loadInitialData(){

        // One connection reads all six collections and is closed before sorting.
        GameDatabase gd = new GameDatabase(this);

        ma = gd.getManagers();

        cb = gd.getPlayers();

        clubName=gd.getTeamNames();

        clubAccount=gd.getClubBalances();

        ci = gd.getClubs();

        clubCapacity=gd.getClubCapacities();

        // Managers are sorted by getRank ascending first. The second, reversed comparator only
        // compares managers of equal rank, by getSquadSize with the smaller first, and reports
        // every other pair as equal.
        Comparator<ManagerInfo> comparator = EndOfSeason_News::compareManagersByScore;
        Comparator<ManagerInfo> comparator2 = Collections.reverseOrder(EndOfSeason_News::compareManagersByScoreThenPoints);

        Collections.sort(ma, comparator);
        Collections.sort(ma, comparator2);

        ArrayList<Player> CarouselArray =gd.getPlayers();

        gd.close();

        Comparator<Player> comparator3 = EndOfSeason_News::comparePlayersByRatingOrder;
        Comparator<Player> comparator4 = Collections.reverseOrder(EndOfSeason_News::comparePlayersByRatingThenTierDesc);

        Collections.sort(CarouselArray, comparator3);
        Collections.sort(CarouselArray, comparator4);
    }

    private void clubInitialiseLoop()
    {
        // Reloads the records from storage, so it works on what updateChampionStatus saved, not on
        // the in-memory list.
        GameDatabase gd = new GameDatabase(this);

        cb = gd.getPlayers();

        for (int i=0;i<cb.size();i++)
        {
            // For AI clubs, each counter that has reached zero or below gets a new pick for its
            // paired field, chosen for the record's difficulty, and a new length of 2 to 5 from
            // randomContractLength. seasonNumber pairs with fanLoyalty, contractYears with
            // seasonTickets, scoutYears with stadiumTickets, youthYears with cupIncome and
            // staffYears with leagueIncome.
            if(cb.get(i).getClubId()!=playerId)
            {

                if(cb.get(i).getSeasonNumber()<=0)
                {
                    cb.get(i).setFanLoyalty(pickWeightedTrait(cb.get(i).getDifficulty()));

                    cb.get(i).setSeasonNumber(randomContractLength());
                }

                if(cb.get(i).getContractYears()<=0)
                {
                    cb.get(i).setSeasonTickets(pickWeightedRole(cb.get(i).getDifficulty()));

                    cb.get(i).setContractYears(randomContractLength());
                }

                if(cb.get(i).getScoutYears()<=0)
                {
                    cb.get(i).setStadiumTickets(pickWeightedSkill(cb.get(i).getDifficulty()));

                    cb.get(i).setScoutYears(randomContractLength());
                }

                if(cb.get(i).getYouthYears()<=0)
                {
                    cb.get(i).setCupIncome(pickWeightedSpecialty(cb.get(i).getDifficulty()));

                    cb.get(i).setYouthYears(randomContractLength());
                }

                if(cb.get(i).getStaffYears()<=0)
                {
                    cb.get(i).setLeagueIncome(pickWeightedSpecialty(cb.get(i).getDifficulty()));

                    cb.get(i).setStaffYears(randomContractLength());
                }

            }
            else // user's club
            {

                // For the user's club, expired fields are zeroed and their counters left
                // unchanged, so no new pick is made here.
                if(cb.get(i).getSeasonNumber()<=0)
                {
                    cb.get(i).setFanLoyalty(0);
                }

                if(cb.get(i).getContractYears()<=0)
                {
                    cb.get(i).setSeasonTickets(0);
                }

                if(cb.get(i).getScoutYears()<=0)
                {
                    cb.get(i).setStadiumTickets(0);
                }

                if(cb.get(i).getYouthYears()<=0)
                {
                    cb.get(i).setCupIncome(0);
                }

                if(cb.get(i).getStaffYears()<=0)
                {
                    cb.get(i).setLeagueIncome(0);
                }

            }
        }

        // The whole list is written back, including the user's club.
        gd.savePlayers(cb);

        gd.close();
    }

    private void updateChampionStatus()
    {
        // Every manager with status 0 writes his getCategory as the stored player id; if several
        // qualify, the last one in list order wins.
        for (int i=0; i<ma.size();i++)
        {
            if(ma.get(i).getStatus()==0)
            {
                GameInfoDb gid = new GameInfoDb(this);

                gid.setPlayerId(ma.get(i).getCategory());

                gid.close();
            }

        }

        GameInfoDb gid = new GameInfoDb(this);

        // The new season starts at week 1, and seasonNumber is the stored season plus one.
        gid.setWeek(1);

        seasonNumber=gid.getSeason()+1;
        gid.setSeason(seasonNumber);

        gid.close();

        GameDatabase gd = new GameDatabase(this);

        // The managers table is emptied and rewritten from ma, so the sackings and hires made in
        // onCreate become permanent here.
        gd.clearManagers();
        gd.saveManagers(ma);

        // Must run before the clubs are saved so that the decays, boosts and debits end up in the
        // saved records.
        processPlayerContracts();

        for (int i=0; i<ci.size();i++)
        {
            ci.get(i).finishSeason();
        }

        gd.clearClubs();
        gd.saveClubs(ci);

        // savePlayers persists the balance debits made by processPlayerContracts and
        // sellUnderusedStadiums.
        gd.saveSeasonRecord(gd.getCurrentSeasonId(),seasonNumber);
        gd.savePlayers(cb);

        gd.close();
    }

    // AI clubs upgrade their facilities when they can afford it
    private void processPlayerContracts(){

        // Each record's season balance is stored by club id in the field pValues, which the
        // upgrade checks read below.
        for(int i=0;i<cb.size();i++)
        {
            double power = cb.get(i).computeSeasonBalance(this);

            pValues.put(cb.get(i).getClubId(), power);
        }

        for(int i=0;i<ci.size();i++)
        {
            Club club = ci.get(i);

            // Every skill decays first, so the upgrade tests read the decayed values.
            club.decayAttackSkill();
            club.decayDefenseSkill();
            club.decayPassSkill();
            club.decayShootSkill();
            club.decayDribbleSkill();
            club.decayStaminaSkill();
            club.decayTackleSkill();

            int training = club.getAttackSkill();
            int youth = club.getDefenseSkill();
            int medical = club.getPassSkill();
            int scouting = club.getShootSkill();
            int store = club.getDribbleSkill();
            int restaurant = club.getStaminaSkill();
            int parking = club.getTackleSkill();

            // A skill is a candidate for an upgrade only when it is below 5 and the club is not
            // the user's.
            boolean upgradeTraining = training < 5 && club.getPlayerId() != playerId;
            boolean upgradeYouth = youth < 5 && club.getPlayerId() != playerId;
            boolean upgradeMedical = medical < 5 && club.getPlayerId() != playerId;
            boolean upgradeScouting = scouting < 5 && club.getPlayerId() != playerId;
            boolean upgradeStore = store < 5 && club.getPlayerId() != playerId;
            boolean upgradeRestaurant = restaurant < 5 && club.getPlayerId() != playerId;
            boolean upgradeParking = parking < 5 && club.getPlayerId() != playerId;

            if(upgradeTraining)
            {
                int clubId = club.getPlayerId();
                // An upgrade needs a season balance above 550000 and a cost, from getSigningBonus
                // at the current level, under a quarter of clubAccount. Example: an account of
                // 8,000,000 allows costs below 2,000,000. The cost is then debited through
                // transferClubFunds, and each skill rises at most one step per season.
                if(pValues.get(clubId) > 550000.0 && club.getSigningBonus(training) < clubAccount.get(clubId) * 0.25)
                {
                    transferClubFunds(clubId, club.getSigningBonus(training));
                    club.boostAttackSkill();
                }
            }

            if(upgradeYouth)
            {
                int clubId = club.getPlayerId();
                if(pValues.get(clubId) > 550000.0 && club.getSigningBonus(youth) < clubAccount.get(clubId) * 0.25)
                {
                    transferClubFunds(clubId, club.getSigningBonus(youth));
                    club.boostDefenseSkill();
                }
            }

            if(upgradeMedical)
            {
                int clubId = club.getPlayerId();
                if(pValues.get(clubId) > 550000.0 && club.getSigningBonus(medical) < clubAccount.get(clubId) * 0.25)
                {
                    transferClubFunds(clubId, club.getSigningBonus(medical));
                    club.boostPassSkill();
                }
            }

            if(upgradeScouting)
            {
                int clubId = club.getPlayerId();
                if(pValues.get(clubId) > 550000.0 && club.getSigningBonus(scouting) < clubAccount.get(clubId) * 0.25)
                {
                    transferClubFunds(clubId, club.getSigningBonus(scouting));
                    club.boostShootSkill();
                }
            }

            if(upgradeStore)
            {
                int clubId = club.getPlayerId();
                if(pValues.get(clubId) > 550000.0 && club.getSigningBonus(store) < clubAccount.get(clubId) * 0.25)
                {
                    transferClubFunds(clubId, club.getSigningBonus(store));
                    club.boostDribbleSkill();
                }
            }

            if(upgradeRestaurant)
            {
                int clubId = club.getPlayerId();
                if(pValues.get(clubId) > 550000.0 && club.getSigningBonus(restaurant) < clubAccount.get(clubId) * 0.25)
                {
                    transferClubFunds(clubId, club.getSigningBonus(restaurant));
                    club.boostStaminaSkill();
                }
            }

            if(upgradeParking)
            {
                int clubId = club.getPlayerId();
                if(pValues.get(clubId) > 550000.0 && club.getSigningBonus(parking) < clubAccount.get(clubId) * 0.25)
                {
                    transferClubFunds(clubId, club.getSigningBonus(parking));
                    club.boostTackleSkill();
                }
            }
        }
    }

    /**
     * Returns 3 with probability 0.4, 4 with 0.3, 5 with 0.15 and 2 with 0.15. Example: a draw of
     * 0.72 falls in the 0.7 to 0.85 band and gives 5.
     */
    private int randomContractLength() {

        int salaryFactor;

        double probab =Math.random();

        if(probab<0.4)
        {
            salaryFactor=3;
        }
        else if(probab>=0.4&&probab<0.7)
        {
            salaryFactor=4;
        }
        else if(probab>=0.7&&probab<0.85)
        {
            salaryFactor=5;
        }
        else
        {
            salaryFactor=2;
        }

        return salaryFactor;
    }

    private void sellUnderusedStadiums()
    {
        // A club qualifies when getAppearances is under 10, it is not the user's, and its average
        // rating is close to its base value: a ratio above 0.93 or a gap under 2500. Example: base
        // 20000 and average 19000 give a ratio of 0.95 and pass. Base 30000 and average 27000 give
        // 0.9 and a gap of 3000, which fails both tests.
        for(int i=0;i<ci.size();i++)
        {
            if(ci.get(i).getAppearances()<10
                    &&ci.get(i).getPlayerId()!=playerId &&
                    ((double) ci.get(i).getAverageRating()/ci.get(i).getBaseValue()>0.93
                            || (double) ci.get(i).getBaseValue()-ci.get(i).getAverageRating()<2500.0))
            {
                int clubId=ci.get(i).getPlayerId();

                // The sale cost from getAppearanceBonus(0) must be under a quarter of the club's
                // account.
                if(ci.get(i).getAppearanceBonus(0)<clubAccount.get(clubId)*0.25) {

                    // The capacity is recorded before playMatch(0) changes the base value and
                    // again afterwards, so both news columns line up by index. The cost is taken
                    // from clubAccount and, through transferClubFunds, from the Player record.
                    stadiumClub.add(clubName.get(clubId));
                    stadiumName.add(ci.get(i).getPlayerName());
                    stadiumCapacity.add(ci.get(i).getBaseValue());
                    clubAccount.put(clubId,clubAccount.get(clubId)-ci.get(i).getAppearanceBonus(0));
                    transferClubFunds(clubId,ci.get(i).getAppearanceBonus(0));

                    ci.get(i).playMatch(0);

                    soldStadiumCapacity.add(ci.get(i).getBaseValue());

                }

            }
        }
    }

    /**
     * Picks at most one player to sell from each AI club, chance-based, and passes them all to
     * makeClubOffers. The local pValues and the position count maps are shared with that method.
     */
    @SuppressLint("UseSparseArrays")
    private void findJobCandidates() {

        ArrayList<FootballPlayer> eligiblePlayers = new ArrayList<>();

        GameDatabase gd = new GameDatabase(this);

        ArrayList<Player> CarouselArray =gd.getPlayers();

        HashMap<Integer, Double> pValues = new HashMap<>();

        // hide user's club
        for (int i=0; i<CarouselArray.size();i++)
        {
            if(CarouselArray.get(i).getClubId()==playerId)
            {
                CarouselArray.remove(i);
            }
        }

        HashMap<Integer, Integer> playerDefGoalkeeper = gd.getGoalkeeperCounts();

        HashMap<Integer, Integer> playerMidfielderDefend = gd.getCentreBackCounts();

        HashMap<Integer, Integer> playerMidfielderAtt = gd.getFullBackCounts();

        HashMap<Integer, Integer> playerDefCentralInAllTeams = gd.getCentreMidCounts();

        HashMap<Integer, Integer> playerDefBackSide = gd.getWingMidCounts();

        HashMap<Integer, Integer> playerAttForward = gd.getStrikerCounts();

        HashMap<Integer, Integer> playerAttPower = gd.getWingerCounts();

        HashMap<Integer, Integer> playerAges = gd.getSquadSizes();


        // This local map shadows the field of the same name and is keyed by club id.
        for (int i=0; i<CarouselArray.size();i++)
        {
            double pCheck1 = CarouselArray.get(i).computeSeasonBalance(this);

            pValues.put(CarouselArray.get(i).getClubId(),pCheck1);
        }

        for (int i=0; i<CarouselArray.size();i++)
        {
            // search chances
            double probab = Math.random()/2.7;

            // probab is uniform in [0, 0.37), and the threshold is 0.1 − balance/29,250,000.
            // Example: a balance of −2,925,000 gives a threshold of 0.2, about a 54% chance. A
            // balance of 0 gives 0.1, about 27%. A balance of 2,925,000 or more gives a threshold
            // of 0 or below, so that club never sells. A squad must also have more than 18
            // players.
            if(CarouselArray.get(i).getClubId()!=playerId
                    &&probab<0.1-pValues.get(CarouselArray.get(i).getClubId())/1.5E07/1.95
                    && playerAges.get(CarouselArray.get(i).getClubId())>18)
            {
                FootballPlayer similarPlayers = chooseBestCandidate(CarouselArray.get(i).getClubId(), playerAges, pValues, playerDefGoalkeeper,
                        playerMidfielderDefend, playerMidfielderAtt, playerDefCentralInAllTeams, playerDefBackSide, playerAttForward, playerAttPower);

                if(similarPlayers!=null)
                {
                    // The picked player's getAge value is recorded so he cannot later be offered
                    // as a swap player.
                    usedID.add(similarPlayers.getAge());
                    eligiblePlayers.add(similarPlayers);
                }
            }

        }

        // Closed here because makeClubOffers opens its own connection.
        gd.close();

        // ===== CREATE OFFERS FROM ELIGIBLE PLAYERS
        makeClubOffers(eligiblePlayers,CarouselArray, pValues, playerAges, playerDefGoalkeeper,
                playerMidfielderDefend, playerMidfielderAtt, playerDefCentralInAllTeams, playerDefBackSide, playerAttForward, playerAttPower);

    }

    /**
     * For each scouted player, narrows the other clubs through successive random filters, computes
     * one offer per remaining club and keeps one winning bid. It then writes a single offer
     * record. Bids debit the Player objects from CarouselArray, which every iteration shares, so a
     * club's later bids see its reduced balance.
     */
    @SuppressLint("UseSparseArrays")
    private void makeClubOffers(ArrayList<FootballPlayer> scoutedPlayers, ArrayList<Player> CarouselArray, HashMap<Integer, Double> pValues,
                                HashMap<Integer, Integer> teamPlayerAges,
                                HashMap<Integer, Integer> playerDefGoalkeeper,
                                HashMap<Integer, Integer> playerMidfielderDefend,
                                HashMap<Integer, Integer> playerMidfielderAtt,
                                HashMap<Integer, Integer> playerDefCentralInAllTeams,
                                HashMap<Integer, Integer> playerDefBackSide,
                                HashMap<Integer, Integer> playerAttForward,
                                HashMap<Integer, Integer> playerAttPower
    )
    {

        // Offer records written below go to this database, emptied earlier by deleteNewsMessages.
        TransferDatabase transfer = new TransferDatabase(this);

        // Parallel lists: index i holds one bid and its bidding club. They are cleared after each
        // scouted player.
        ArrayList<Integer> offerValue = new ArrayList<>();
        ArrayList<Player> offerTeams = new ArrayList<>();

        GameDatabase gd = new GameDatabase(this);

        HashMap<Integer, Integer> teamRatings = gd.getTeamRatings();

        for(int i=0;i<scoutedPlayers.size();i++)
        {
            FootballPlayer scouted = scoutedPlayers.get(i);

            // The two lists are used in turn as input and output of each filter; their names do
            // not mean home or away.
            ArrayList<Player> arrayAwayTeams = new ArrayList<>(CarouselArray);
            ArrayList<Player> arrayHomeTeams = new ArrayList<>();
            HashMap<Integer, Integer> validChoice = new HashMap<>();

            // reputation of the selling club, which takes no part in the bidding
            int sellerReputation = 1;

            // The selling club's reputation feeds recomputeWage and is 1 if the seller is not
            // found. The seller is removed from the copy so it never bids for its own player.
            for (int j=0; j<arrayAwayTeams.size();j++)
            {
                if(arrayAwayTeams.get(j).getClubId()==scouted.getClubId())
                {
                    sellerReputation=arrayAwayTeams.get(j).getReputation();
                    arrayAwayTeams.remove(j);
                    break;
                }
            }

            // One asking price per player is reused for every club's decision and for the final
            // offer record.
            int maxAskingPrice=estimateTransferFee(scouted, pValues, teamPlayerAges);

            //=============choose teams ================

            for(int j=0;j<arrayAwayTeams.size();j++)
            {
                if(arrayAwayTeams.get(j).getClubId()!=scouted.getClubId())
                {
                    double probab = Math.random();

                    // jFee is the premium of the asking price over market value. Example: an
                    // asking price of 12,000,000 on a value of 10,000,000 gives 0.2, and a club
                    // rejects with probability 0.2 × 0.5 + 0.15 = 0.25. An asking price below
                    // value makes jFee negative, and no club rejects.
                    double jFee=(double)maxAskingPrice/scouted.getMarketValue2()-1.0;

                    boolean rejected;

                    if(jFee<0.1)
                    {
                        rejected = probab<jFee*2.0;
                    }
                    else if (jFee<0.7)
                    {
                        rejected = probab<jFee*0.5+0.15;
                    }
                    else if (jFee<1.3)
                    {
                        rejected = probab<jFee*0.3+0.29;
                    }
                    else if (jFee<1.6)
                    {
                        rejected = probab<jFee*0.15+0.42;
                    }
                    else if (jFee<2.0)
                    {
                        rejected = probab<jFee*0.15+0.52;
                    }
                    else if (jFee<2.5)
                    {
                        rejected = probab<jFee*0.1+0.67;
                    }
                    else
                    {
                        rejected = jFee>=2.5 && probab<jFee*0.1+0.7;
                    }

                    if(!rejected)
                    {
                        arrayHomeTeams.add(arrayAwayTeams.get(j));
                    }
                }

            }

            // If at least one club passed, only those go on. If none passed, every club that
            // entered the filter goes on instead, so a filter cannot by itself leave the player
            // without bidders. The same step closes each filter below.
            if(arrayHomeTeams.size()>0)
            {
                arrayAwayTeams.clear();
            }
            else
            {
                arrayHomeTeams.addAll(arrayAwayTeams);
                arrayAwayTeams.clear();
            }

            // rule out clubs whose finances cannot carry the fee and wage
            for(int j=0;j<arrayHomeTeams.size();j++)
            {
                Player club = arrayHomeTeams.get(j);

                // validChoice keeps the wage this player would ask at each club, and it is reused
                // when the offer is computed.
                validChoice.put(club.getClubId(), scouted.recomputeWage(sellerReputation, club.getReputation()));

                // Projects the club's balance after the fee over 26 and 52 weeks of season balance
                // minus the new wage.
                double wageGap = pValues.get(club.getClubId()) - validChoice.get(club.getClubId());
                double fee = maxAskingPrice;
                double halfSeason = club.getBalance() + 26.0 * wageGap - fee;
                double fullSeason = club.getBalance() + wageGap * 52.0 - fee;

                double probab = Math.random();

                // A club is always rejected if the 26-week figure is below the player's value and
                // the 52-week figure is negative. If the 52-week figure is negative but the
                // 26-week one is above minus the value, the club is rejected 75% of the time. If
                // only the 26-week figure is below value while the 52-week one is positive, it is
                // rejected 50% of the time. Example: balance 5,000,000, gap 100,000, fee 8,000,000
                // and value 6,000,000 give −400,000 and 2,200,000, so 50%.
                boolean rejected = (halfSeason < scouted.getMarketValue2() && fullSeason < 0.0)
                        || (halfSeason > -scouted.getMarketValue2() && fullSeason < 0.0 ? probab < 0.75
                        : halfSeason > 0.0 && fullSeason < 0.0 ? probab < 0.5
                        : halfSeason < scouted.getMarketValue2() && fullSeason > 0.0 && probab < 0.5);

                if(!rejected)
                {
                    arrayAwayTeams.add(club);
                }
            }

            if(arrayAwayTeams.size()>0)
            {
                arrayHomeTeams.clear();
            }
            else
            {
                arrayAwayTeams.addAll(arrayHomeTeams);
                arrayHomeTeams.clear();
            }

            // rule out clubs with full squads or enough players in the position
            for(int j=0;j<arrayAwayTeams.size();j++)
            {
                Player club = arrayAwayTeams.get(j);

                // salaryGroup decides the squad-size rejection, and premierTransfer is one roll
                // shared by the position checks of this club.
                double salaryGroup = Math.random();

                double premierTransfer = Math.random();

                int squadSize = teamPlayerAges.get(club.getClubId());

                if(club.getClubId()!=playerId)
                {
                    // The chance that a club counts as full rises with squad size: 21 → 0.18, 22 →
                    // 0.35, 23 → 0.45, 24 → 0.55, 25 → 0.8, above 25 always, 20 or fewer never.
                    double fullChance = squadSize==22 ? 0.35 : squadSize==21 ? 0.18 : 0.0;

                    if(squadSize==23)
                    {
                        fullChance=0.45;
                    }
                    if(squadSize==24)
                    {
                        fullChance=0.55;
                    }
                    if(squadSize==25)
                    {
                        fullChance=0.8;
                    }
                    if(squadSize>25)
                    {
                        fullChance=1.0;
                    }

                    boolean squadFull = salaryGroup < fullChance;

                    int clubId = club.getClubId();

                    // Position checks can only add rejections. Goalkeepers are rejected above 2.
                    // The other groups are rejected above 5, at exactly 5 on a 50% roll, and at
                    // exactly 4 on a 30% roll, except group 1 sub-position 0, which has no rule at
                    // 4. The final else covers group 3 sub-position 1 and any other pair.
                    if(scouted.getPositionGroup()==0)
                    {
                        if(playerDefGoalkeeper.get(clubId)>2)
                        {
                            squadFull=true;
                        }
                    }
                    else if(scouted.getPositionGroup()==1&&scouted.getSubPosition()==0)
                    {
                        if(playerMidfielderDefend.get(clubId)>5)
                        {
                            squadFull=true;
                        }
                        if(playerMidfielderDefend.get(clubId)==5&&premierTransfer<0.5)
                        {
                            squadFull=true;
                        }
                    }
                    else if(scouted.getPositionGroup()==1&&scouted.getSubPosition()==1)
                    {
                        if(playerMidfielderAtt.get(clubId)>5
                                || playerMidfielderAtt.get(clubId)==5&&premierTransfer<0.5
                                || playerMidfielderAtt.get(clubId)==4&&premierTransfer<0.3)
                        {
                            squadFull=true;
                        }
                    }
                    else if(scouted.getPositionGroup()==2&&scouted.getSubPosition()==0)
                    {
                        if(playerDefCentralInAllTeams.get(clubId)>5
                                || playerDefCentralInAllTeams.get(clubId)==5&&premierTransfer<0.5
                                || playerDefCentralInAllTeams.get(clubId)==4&&premierTransfer<0.3)
                        {
                            squadFull=true;
                        }
                    }
                    else if(scouted.getPositionGroup()==2&&scouted.getSubPosition()==1)
                    {
                        if(playerDefBackSide.get(clubId)>5
                                || playerDefBackSide.get(clubId)==5&&premierTransfer<0.5
                                || playerDefBackSide.get(clubId)==4&&premierTransfer<0.3)
                        {
                            squadFull=true;
                        }
                    }
                    else if(scouted.getPositionGroup()==3&&scouted.getSubPosition()==0)
                    {
                        if(playerAttForward.get(clubId)>5
                                || playerAttForward.get(clubId)==5&&premierTransfer<0.5
                                || playerAttForward.get(clubId)==4&&premierTransfer<0.3)
                        {
                            squadFull=true;
                        }
                    }
                    else
                    {
                        if(playerAttPower.get(clubId)>5
                                || playerAttPower.get(clubId)==5&&premierTransfer<0.5
                                || playerAttPower.get(clubId)==4&&premierTransfer<0.3)
                        {
                            squadFull=true;
                        }
                    }

                    if(!squadFull)
                    {
                        arrayHomeTeams.add(club);
                    }
                }
            }

            if(arrayHomeTeams.size()>0)
            {
                arrayAwayTeams.clear();
            }
            else
            {
                arrayHomeTeams.addAll(arrayAwayTeams);
                arrayAwayTeams.clear();
            }

            // rule out unaffordables
            if(scouted.getMarketValue()>3.0)
            {
                double probab = Math.random();

                for(int j=0;j<arrayHomeTeams.size();j++)
                {
                    int difficulty = arrayHomeTeams.get(j).getDifficulty();

                    boolean unaffordable;

                    if(scouted.getMarketValue()==5.0)
                    {
                        unaffordable = difficulty==5 ? probab<0.9
                                : difficulty==4 ? probab<0.8
                                : difficulty==3 && probab<0.5;
                    }
                    else if(scouted.getMarketValue()==4.5)
                    {
                        unaffordable = difficulty==5 ? probab<0.85
                                : difficulty==4 ? probab<0.65
                                : difficulty==3 && probab<0.4;
                    }
                    else if(scouted.getMarketValue()==4.0)
                    {
                        unaffordable = difficulty==5 ? probab<0.75
                                : difficulty==4 ? probab<0.6
                                : difficulty==3 && probab<0.3;
                    }
                    else if(scouted.getMarketValue()==3.5)
                    {
                        unaffordable = difficulty==5 ? probab<0.45
                                : difficulty==4 && probab<0.2;
                    }
                    else
                    {
                        unaffordable = false;
                    }

                    if(!unaffordable)
                    {
                        arrayAwayTeams.add(arrayHomeTeams.get(j));
                    }
                }
            }

            if(arrayAwayTeams.size()>0)
            {
                arrayHomeTeams.clear();
            }
            else
            {
                arrayAwayTeams.addAll(arrayHomeTeams);
                arrayHomeTeams.clear();
            }

            // rule out clubs too big for cheap players
            double probab= Math.random();

            for(int j=0;j<arrayAwayTeams.size();j++)
            {
                int difficulty = arrayAwayTeams.get(j).getDifficulty();

                double stars = scouted.getMarketValue();

                boolean tooBig = stars==1.0
                        ? difficulty==1 || (difficulty==2 ? probab<0.9 : difficulty==3 && probab<0.5)
                        : stars==1.5
                        ? difficulty==1 ? probab<0.95 : difficulty==2 ? probab<0.85 : difficulty==3 && probab<0.3
                        : stars==2.0
                        ? difficulty==1 ? probab<0.9 : difficulty==2 && probab<0.75
                        : stars==2.5
                        ? difficulty==1 ? probab<0.85 : difficulty==2 && probab<0.55
                        : stars==3.0 && (difficulty==1 ? probab<0.6 : difficulty==2 && probab<0.3);

                if(!tooBig)
                {
                    arrayHomeTeams.add(arrayAwayTeams.get(j));
                }

            }

            if(arrayHomeTeams.size()>0)
            {
                arrayAwayTeams.clear();
            }
            else
            {
                arrayHomeTeams.addAll(arrayAwayTeams);
                arrayAwayTeams.clear();
            }

            //***********************************************

            for(int j=0;j<arrayHomeTeams.size();j++)
            {
                Player club = arrayHomeTeams.get(j);

                // Season balance from the local map in findJobCandidates.
                double valueStats= pValues.get(club.getClubId());

                // offerNoise is in [0, 0.2) and is used only when the offer is capped by the
                // club's balance.
                double offerNoise = Math.random()/5.0; // make offer ideal value

                // Half a season of the club's balance after the new wage, scaled down. Example: a
                // weekly gap of 200,000 gives 200,000 × 26 / 50,000,000 = 0.104, which selects
                // bucket2 = 0.45.
                double diffOfWages = (valueStats-validChoice.get(club.getClubId()))*26.0/5E07;

                // The scouted player's rating relative to the bidding club's team rating; bucket1
                // peaks at 0.5 for a ratio in [1.0, 1.05).
                double balance2 = scouted.getOverallRating() / teamRatings.get(club.getClubId());

                double bucket1=0.25;
                double bucket2;

                if(diffOfWages<-0.12)
                {
                    bucket2=0.0;
                }
                else if(diffOfWages>=-0.12&&diffOfWages<-0.05)
                {
                    bucket2=0.2;
                }
                else if(diffOfWages>=-0.05&&diffOfWages<0.0)
                {
                    bucket2=0.25;
                }
                else if(diffOfWages>=0.0&&diffOfWages<0.03)
                {
                    bucket2=0.3;
                }
                else if(diffOfWages>=0.03&&diffOfWages<0.06)
                {
                    bucket2=0.35;
                }
                else if(diffOfWages>=0.06&&diffOfWages<0.1)
                {
                    bucket2=0.4;
                }
                else if(diffOfWages>=0.1&&diffOfWages<0.15)
                {
                    bucket2=0.45;
                }
                else if(diffOfWages>=0.15&&diffOfWages<0.25)
                {
                    bucket2=0.5;
                }
                else if(diffOfWages>=0.25&&diffOfWages<0.35)
                {
                    bucket2=0.55;
                }
                else if(diffOfWages>=0.35&&diffOfWages<0.5)
                {
                    bucket2=0.6;
                }
                else if(diffOfWages>=0.5)
                {
                    bucket2=0.65;
                }
                else
                {
                    bucket2=0.0;
                }

                if(balance2<0.6)
                {
                    bucket1=0.1;
                }
                else if(balance2>=0.6&&balance2<0.8)
                {
                    bucket1=0.2;
                }
                else if(balance2>=0.8&&balance2<0.9)
                {
                    bucket1=0.25;
                }
                else if(balance2>=0.9&&balance2<0.93)
                {
                    bucket1=0.35;
                }
                else if(balance2>=0.93&&balance2<0.96)
                {
                    bucket1=0.4;
                }
                else if(balance2>=0.96&&balance2<1.0)
                {
                    bucket1=0.45;
                }
                else if(balance2>=1.0&&balance2<1.05)
                {
                    bucket1=0.5;
                }
                else if(balance2>=1.05&&balance2<1.08)
                {
                    bucket1=0.45;
                }
                else if(balance2>=1.08&&balance2<1.1)
                {
                    bucket1=0.4;
                }
                else if(balance2>=1.1&&balance2<1.2)
                {
                    bucket1=0.35;
                }
                else if(balance2>=1.2)
                {
                    bucket1=0.3;
                }
                else
                {
                    bucket1=0.0;
                }

                // Example: bucket1 0.5, bucket2 0.45 and a ratio of 1.02 give 0.5 + 0.45 + 0.102 =
                // 1.052. With a squad of 24 this becomes 0.9994, so an asking price of 10,000,000
                // gives an initial offer of 9,994,000.
                double offerFactor=bucket1+bucket2+balance2/10.0;

                // squad size factor

                if(teamPlayerAges.get(club.getClubId())<19) offerFactor=offerFactor*1.05;
                if(teamPlayerAges.get(club.getClubId())==19) offerFactor=offerFactor*1.02;
                if(teamPlayerAges.get(club.getClubId())==24) offerFactor=offerFactor*0.95;
                if(teamPlayerAges.get(club.getClubId())==25) offerFactor=offerFactor*0.85;
                // A club with 26 or more players bids 0, which still passes the later check of at
                // least zero.
                if(teamPlayerAges.get(club.getClubId())>=26) offerFactor=0.0;

                if(club.getBalance()>180000000L&&teamPlayerAges.get(club.getClubId())<21&&bucket1>1.025)
                {
                    offerFactor=offerFactor+0.05;
                }

                double fee = maxAskingPrice;

                int initialOffer = (int) Math.round(offerFactor * fee);

                // An offer above 82% of the club's balance is replaced by half the balance times
                // (1 + noise). The result is cut down to whole thousands by integer division.
                // Example: 9,994,000 against a balance of 10,000,000 exceeds 8,200,000, so with
                // noise 0.1 it becomes 5,500,000.
                int offer = Math.round((initialOffer > club.getBalance() * 0.82
                        ? (int) Math.round(club.getBalance() * 0.5 * (offerNoise + 1.0)) : initialOffer) / 1000) * 1000;

                // An offer above 1.2 times the asking price is replaced by the asking price times
                // a factor in [1, 1.25).
                if (offer>1.2*fee)
                {
                    offer= (int)Math.round(fee*(Math.random()/4.0+1.0));
                }

                // Negative offers, which come from negative balances, are left out.
                if(offer>=0)
                {
                    offerValue.add(offer);

                    offerTeams.add(club);
                }

            }

            if(offerValue.size()>0&&offerValue.size()==offerTeams.size())
            {

                // drop random offers until five remain
                while (offerValue.size()>5)
                {
                    // Each pass draws one number per remaining bid and removes the bid with the
                    // highest draw, so every bid is equally likely to go.
                    int bestPointer1=0;
                    double bestPick1=0.0;

                    for (int j=0;j<offerValue.size();j++)
                    {
                        double bestBid2=Math.random();

                        if(bestBid2>bestPick1)
                        {
                            bestPointer1=j;
                            bestPick1=bestBid2;
                        }
                    }

                    offerValue.remove(bestPointer1);

                    offerTeams.remove(bestPointer1);
                }

                // Only the highest bid is kept; on a tie the earlier one wins because the test is
                // strict. After this, index 0 holds the single remaining offer.
                if(offerValue.size()>1)
                {

                    int bestAmongst=offerValue.get(0);

                    Player bestTeam=offerTeams.get(0);

                    // get top bid
                    for (int j=0;j<offerValue.size();j++)
                    {
                        if (offerValue.get(j)>bestAmongst)
                        {
                            bestAmongst=offerValue.get(j);
                            bestTeam=offerTeams.get(j);
                        }
                    }

                    offerValue.clear();
                    offerTeams.clear();

                    offerValue.add(bestAmongst);
                    offerTeams.add(bestTeam);

                }

                ArrayList<FootballPlayer> agePlayers=new ArrayList<>();

                // ***** check if covers replacements
                ArrayList<FootballPlayer> players = gd.getSquadPlayers(offerTeams.get(0).getClubId());

                int gk=0,cm=0,fw=0,df=0;

                for(int j=0;j<players.size();j++)
                {
                    if(players.get(j).getPositionGroup()==0)
                    {
                        gk++;
                    }
                    else if(players.get(j).getPositionGroup()==1)
                    {
                        cm++;
                    }
                    else if(players.get(j).getPositionGroup()==2)
                    {
                        df++;
                    }
                    else
                    {
                        fw++;
                    }
                }

                // A bid more than 3,000,000 under the asking price looks for a swap player.
                // Example: asking 15,000,000 and a bid of 11,000,000 give a gap of 4,000,000. A
                // swap player must be valued in [4,000,000, 5,000,000), must not be in usedID, and
                // must come from a group with a surplus: goalkeepers over 2, groups 1 and 2 over
                // 5, forwards over 3.
                if(offerValue.get(0)<maxAskingPrice-3000000)
                {
                    // offer a player in exchange to cover the difference
                    int diff=maxAskingPrice-offerValue.get(0);

                    for(int j=0;j<players.size();j++)
                    {

                        boolean isFound=false;

                        for(int k=0;k<usedID.size();k++)
                        {
                            if(usedID.get(k)==players.get(j).getAge())
                            {
                                isFound=true;
                            }
                        }

                        if(!isFound)
                        {

                            if (players.get(j).getPositionGroup() == 0 && gk>2) {
                                if(players.get(j).getMarketValue2()>=diff&&players.get(j).getMarketValue2()<diff*1.25)
                                {
                                    agePlayers.add(players.get(j));
                                }

                            } else if (players.get(j).getPositionGroup() == 1 && cm>5) {
                                if(players.get(j).getMarketValue2()>=diff&&players.get(j).getMarketValue2()<diff*1.25)
                                {
                                    agePlayers.add(players.get(j));
                                }

                            } else if (players.get(j).getPositionGroup() == 2 && df>5) {
                                if(players.get(j).getMarketValue2()>=diff&&players.get(j).getMarketValue2()<diff*1.25)
                                {
                                    agePlayers.add(players.get(j));
                                }
                            } else if (players.get(j).getPositionGroup() == 3 && fw>3
                                    && players.get(j).getMarketValue2()>=diff&&players.get(j).getMarketValue2()<diff*1.25) {
                                agePlayers.add(players.get(j));
                            }
                        }

                    }

                    // A shuffle then trimming to one leaves one random swap player, or none.
                    Collections.shuffle(agePlayers);

                    while(agePlayers.size()>1)
                    {
                        agePlayers.remove(0);
                    }

                }
                else
                {
                    double bid = offerValue.get(0);
                    double fee = maxAskingPrice;

                    // A bid close to the asking price is raised to it when it is above 90% of the
                    // asking price and the club's balance exceeds 1.25 times the asking price.
                    // Example: asking 10,000,000, a bid of 9,500,000 and a balance of 13,000,000
                    // make an offer of 10,000,000.
                    if(bid>0.9*fee&&offerValue.get(0)<maxAskingPrice&&offerTeams.get(0).getBalance()>fee*1.25)
                    {
                        offerValue.set(0, maxAskingPrice);
                    }
                }

                // Best and summed ratings of the buyer's players in the scouted player's group,
                // used for the average below.
                double ratingSum=0.0;
                double bestRating=0.0;

                for(int j=0;j<players.size();j++)
                {
                    if(players.get(j).getPositionGroup()==scouted.getPositionGroup())
                    {
                        if(players.get(j).getOverallRating()>bestRating)
                        {
                            bestRating=players.get(j).getOverallRating();
                        }

                        ratingSum+=players.get(j).getOverallRating();
                    }
                }

                double averageRating;

                // gk is reused to hold the player count of the scouted player's group, which
                // computePrice receives.
                if(scouted.getPositionGroup()==0)
                {
                    averageRating=ratingSum/gk;
                }
                else if(scouted.getPositionGroup()==1)
                {
                    averageRating=ratingSum/cm;
                    gk=cm;
                }
                else if(scouted.getPositionGroup()==2)
                {
                    averageRating=ratingSum/df;
                    gk=df;
                }
                else
                {
                    averageRating=ratingSum/fw;
                    gk=fw;
                }

                int gw=scouted.recomputeWage(sellerReputation,offerTeams.get(0).getReputation());

                // computePrice receives the wage at the new club, the group count, the best and
                // average ratings, and the asking premium over market value.
                int askedWage=scouted.computePrice(gw,gk,bestRating,averageRating,maxAskingPrice-scouted.getMarketValue2());

                int wageStep;

                // wageStep is nonzero only when the club's wage is above the wage the player asks.
                if (gw>askedWage)
                {
                    wageStep=scouted.riskLevel(gw,askedWage);
                }
                else
                {
                    wageStep=0;
                }

                // Three outcomes are possible. With a swap player, the offer records both players
                // and the swap player joins usedID. A bid at or above the asking price records a
                // plain offer. In both cases the bid is debited from the club and written with
                // setCash. Otherwise a record with no club, no amount and the fifth argument set
                // to 1 is written.
                if(agePlayers.size()>0)
                {
                    usedID.add(agePlayers.get(0).getAge());

                    transfer.insertOffer(scouted.getAge(),offerTeams.get(0).getClubId(),offerValue.get(0),scouted.getClubId(),0,maxAskingPrice,askedWage,
                            agePlayers.get(0).getAge(),scouted.getMarketValue2(),wageStep,
                            agePlayers.get(0).recomputeWage(sellerReputation,offerTeams.get(0).getReputation()),agePlayers.get(0).getMarketValue2());

                    offerTeams.get(0).setBalance(offerTeams.get(0).getBalance()-offerValue.get(0));
                    gd.setCash(offerTeams.get(0).getBalance(),offerTeams.get(0).getClubId());
                }
                else if(offerValue.get(0)>=maxAskingPrice)
                {
                    transfer.insertOffer(scouted.getAge(),offerTeams.get(0).getClubId(),offerValue.get(0),scouted.getClubId(),0,maxAskingPrice,askedWage,
                            0,scouted.getMarketValue2(),wageStep,0,0);

                    offerTeams.get(0).setBalance(offerTeams.get(0).getBalance()-offerValue.get(0));
                    gd.setCash(offerTeams.get(0).getBalance(),offerTeams.get(0).getClubId());
                }
                else
                {
                    transfer.insertOffer(scouted.getAge(),0,0,scouted.getClubId(),1,maxAskingPrice,0,0,scouted.getMarketValue2(),0,0,0);
                }

            }

            // Cleared so the next scouted player starts with no bids.
            offerValue.clear();

            offerTeams.clear();

        }

        gd.close();

        transfer.close();

    }

    /**
     * Scales the player's market value by a factor chosen from his club's season balance plus his
     * wage and from squad size, then rounds to the nearest thousand.
     */
    private int estimateTransferFee(FootballPlayer player, HashMap<Integer, Double> pValues, HashMap<Integer, Integer> teamPlayerAges)
    {
        // probab is in [0, 0.125) and is added to most of the base factors below.
        double probab = Math.random()/8.0;

        double factor = 1.0;

        double value;

        int clubId = player.getClubId();

        // Five cases apply. Negative, or positive while the club's own balance is negative.
        // Strictly between 500,000 and 1,000,000, or above 1,000,000. Anything else, from 0 to
        // 500,000, or exactly 1,000,000, gets 1 plus probab. Example: 700,000 with a squad of 21
        // gives 1.32 + probab.
        double botDecision = pValues.get(clubId)+player.getWage();

        if (botDecision < 0.0)
        {
            if(teamPlayerAges.get(clubId)<=19)
            {
                value=probab+1.22;
            }
            else if(teamPlayerAges.get(clubId)==20)
            {
                value=probab+1.18;
            }
            else if(teamPlayerAges.get(clubId)==24)
            {
                value=probab+1.05;
            }
            else if(teamPlayerAges.get(clubId)>24)
            {
                value=probab+0.95;
            }
            else if(Math.random()>0.9)
            {
                value=probab+1.0;
            }
            else
            {
                value=1.0;
            }
        }
        else if(pValues.get(clubId)+player.getWage()>0.0 && pValues.get(clubId)<0.0)
        {
            if(teamPlayerAges.get(clubId)<=19)
            {
                value=probab+0.88;
            }
            else if(teamPlayerAges.get(clubId)==20)
            {
                value=probab+0.92;
            }
            else if(teamPlayerAges.get(clubId)==21)
            {
                value=probab+0.96;
            }
            else if(teamPlayerAges.get(clubId)<24)
            {
                value=probab+1.0;
            }
            else if(Math.random()>0.9)
            {
                value=probab+1.05;
            }
            else
            {
                value=1.0;
            }
        }
        else if (pValues.get(clubId)+player.getWage() > 500000.0 && pValues.get(clubId)+player.getWage() < 1E06)
        {
            if(teamPlayerAges.get(clubId)>19)
            {
                if(teamPlayerAges.get(clubId)==20)
                {
                    value=probab+1.28;
                }
                else if(teamPlayerAges.get(clubId)==21)
                {
                    value=probab+1.32;
                }
                else if(teamPlayerAges.get(clubId)==22)
                {
                    value=probab+1.38;
                }
                else
                {
                    value=probab+1.42;
                }
            }
            else
            {
                value=probab+1.22;
            }
        }
        else if (pValues.get(clubId)+player.getWage() > 1E06)
        {
            if(teamPlayerAges.get(clubId)>19)
            {
                if(teamPlayerAges.get(clubId)==20)
                {
                    value=probab+1.27;
                }
                else if(teamPlayerAges.get(clubId)==21)
                {
                    value=probab+1.32;
                }
                else if(teamPlayerAges.get(clubId)==22)
                {
                    value=probab+1.38;
                }
                else
                {
                    value=probab+1.43;
                }
            }
            else
            {
                value=probab+1.22;
            }
        }
        else
        {
            value = 1.0 +probab;
        }

        // values close to one are rounded to one
        if (!(value<1.025&&value>0.975))
        {
            factor=value;
        }

        // Players rated 4.0 add 0.1 to the factor and those above 4.0 add 0.18.
        if(player.getMarketValue()==4.0)
        {
            factor=factor+0.1;
        }
        else if(player.getMarketValue()>4.0)
        {
            factor=factor+0.18;
        }

        // Example: a value of 8,000,000 with a factor of 1.40 plus 0.18 for a 4.5 player gives
        // 1.58 × 8,000,000 = 12,640,000.
        return (int) Math.round(player.getMarketValue2()*factor/1000.0)*1000;
    }


    /**
     * Chooses which player a club puts up for sale, or null when no position has enough depth.
     */
    private FootballPlayer chooseBestCandidate(int clubId,
                                               HashMap<Integer, Integer> ids,
                                               HashMap<Integer, Double> rates,
                                               HashMap<Integer, Integer> playerDefGoalkeeper,
                                               HashMap<Integer, Integer> playerMidfielderDefend,
                                               HashMap<Integer, Integer> playerMidfielderAtt,
                                               HashMap<Integer, Integer> playerDefCentralInAllTeams,
                                               HashMap<Integer, Integer> playerDefBackSide,
                                               HashMap<Integer, Integer> playerAttForward,
                                               HashMap<Integer, Integer> playerAttPower)
    {
        GameDatabase gd = new GameDatabase(this);

        ArrayList<FootballPlayer> actualPlayers=gd.getSquadPlayers(clubId);

        gd.close();

        // Sorted by wage, highest first, before ranking.
        Collections.sort(actualPlayers, EndOfSeason_News::compareCandidatesByOffer);

        int bestId;

        // Clubs in debt with fewer than 21 players weight the random rank by wage, so better paid
        // players are more likely to be picked. findJobCandidates only calls this for squads over
        // 18, so that means 19 or 20 players. Example: wages of 50,000 and 20,000 give ranks up to
        // 50,000 and 20,000.
        if(rates.get(clubId)<0.0 && ids.get(clubId)<21)
        {
            // club in debt: better paid players are more likely to leave
            double bestRank=0.0;
            bestId=-1;

            for(int i=0;i<ids.get(clubId);i++)
            {
                double rank;

                // A player is eligible only if his position count exceeds a floor. Goalkeepers
                // need over 2. Group 1 needs over 2. Group 2 needs over 3 for sub-position 0 and
                // over 1 for sub-position 1. Group 3 needs over 2 for sub-position 0 and over 1
                // for sub-position 1. Goalkeeper ranks are scaled by 1.13, and everyone else ranks
                // 0 and is never chosen.
                if(actualPlayers.get(i).getPositionGroup()==0&&playerDefGoalkeeper.get(clubId)>2)
                {
                    rank=Math.random()*1.13*actualPlayers.get(i).getWage();
                }
                else if(actualPlayers.get(i).getPositionGroup()==1&&actualPlayers.get(i).getSubPosition()==0&&playerMidfielderDefend.get(clubId)>2)
                {
                    rank=Math.random()*actualPlayers.get(i).getWage();
                }
                else if(actualPlayers.get(i).getPositionGroup()==1&&actualPlayers.get(i).getSubPosition()==1&&playerMidfielderAtt.get(clubId)>2)
                {
                    rank=Math.random()*actualPlayers.get(i).getWage();
                }
                else if(actualPlayers.get(i).getPositionGroup()==2&&actualPlayers.get(i).getSubPosition()==0&&playerDefCentralInAllTeams.get(clubId)>3)
                {
                    rank=Math.random()*actualPlayers.get(i).getWage();
                }
                else if(actualPlayers.get(i).getPositionGroup()==2&&actualPlayers.get(i).getSubPosition()==1&&playerDefBackSide.get(clubId)>1)
                {
                    rank=Math.random()*actualPlayers.get(i).getWage();
                }
                else if(actualPlayers.get(i).getPositionGroup()==3&&actualPlayers.get(i).getSubPosition()==0&&playerAttForward.get(clubId)>2)
                {
                    rank=Math.random()*actualPlayers.get(i).getWage();
                }
                else if(actualPlayers.get(i).getPositionGroup()==3&&actualPlayers.get(i).getSubPosition()==1&&playerAttPower.get(clubId)>1)
                {
                    rank=Math.random()*actualPlayers.get(i).getWage();
                }
                else
                {
                    rank=0.0;
                }

                if(rank>bestRank)
                {
                    bestRank=rank;
                    bestId=i;
                }
            }
        }
        else
        {
            double bestRank5=0.0;
            bestId=-1;

            // Same eligibility floors as above, but the ranks are unweighted random numbers, apart
            // from the goalkeepers' 1.13 factor.
            for(int i=0;i<ids.get(clubId);i++)
            {
                double rank;

                if(actualPlayers.get(i).getPositionGroup()==0&&playerDefGoalkeeper.get(clubId)>2)
                {
                    rank=Math.random()*1.13;
                }
                else if(actualPlayers.get(i).getPositionGroup()==1&&actualPlayers.get(i).getSubPosition()==0&&playerMidfielderDefend.get(clubId)>2)
                {
                    rank=Math.random();
                }
                else if(actualPlayers.get(i).getPositionGroup()==1&&actualPlayers.get(i).getSubPosition()==1&&playerMidfielderAtt.get(clubId)>2)
                {
                    rank=Math.random();
                }
                else if(actualPlayers.get(i).getPositionGroup()==2&&actualPlayers.get(i).getSubPosition()==0&&playerDefCentralInAllTeams.get(clubId)>3)
                {
                    rank=Math.random();
                }
                else if(actualPlayers.get(i).getPositionGroup()==2&&actualPlayers.get(i).getSubPosition()==1&&playerDefBackSide.get(clubId)>1)
                {
                    rank=Math.random();
                }
                else if(actualPlayers.get(i).getPositionGroup()==3&&actualPlayers.get(i).getSubPosition()==0&&playerAttForward.get(clubId)>2)
                {
                    rank=Math.random();
                }
                else if(actualPlayers.get(i).getPositionGroup()==3&&actualPlayers.get(i).getSubPosition()==1&&playerAttPower.get(clubId)>1)
                {
                    rank=Math.random();
                }
                else
                {
                    rank=0.0;
                }

                if (rank > bestRank5) {
                    bestId=i;
                    bestRank5=rank;
                }

            }
        }

        // bestId stays −1 only when every rank was 0.
        if(bestId>-1)
        {
            return actualPlayers.get(bestId);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the getHome of a random type-1 contract whose getGoals equals the difficulty. Each
     * match draws a uniform number and the highest draw wins, so every match is equally likely.
     * Returns 0 if none match.
     */
    private int pickWeightedSpecialty(int difficulty)
    {
        SponsorContractDbHelper sponsor = new SponsorContractDbHelper(this);

        ArrayList<MatchRecord2> contracts = sponsor.getType1Contracts();

        sponsor.close();

        double bestRoll=0.0;

        int chosenId=0;

        for(int i=0;i<contracts.size();i++)
        {
            if(contracts.get(i).getGoals()==difficulty)
            {
                double probab=Math.random();

                if(bestRoll<probab)
                {
                    chosenId=contracts.get(i).getHome();

                    bestRoll=probab;
                }
            }
        }

        return chosenId;
    }

    /**
     * Same draw as pickWeightedSpecialty, but over type-0 contracts.
     */
    private int pickWeightedSkill(int difficulty)
    {
        SponsorContractDbHelper sponsor = new SponsorContractDbHelper(this);

        ArrayList<MatchRecord2> contracts = sponsor.getType0Contracts();

        sponsor.close();

        double bestRoll=0.0;

        int chosenId=0;

        for(int i=0;i<contracts.size();i++)
        {
            if(contracts.get(i).getGoals()==difficulty)
            {
                double probab=Math.random();

                if(bestRoll<probab)
                {
                    chosenId=contracts.get(i).getHome();

                    bestRoll=probab;
                }
            }
        }

        return chosenId;
    }

    /**
     * Same draw over FacilityDatabase records, matching on getSlot10 and returning getSlot1, or 0.
     */
    private int pickWeightedRole(int difficulty)
    {
        FacilityDatabase sponsor2 = new FacilityDatabase(this);

        ArrayList<ValueSet> contracts = sponsor2.loadAllContracts();

        sponsor2.close();

        double bestRoll=0.0;

        int chosenId=0;

        for(int i=0;i<contracts.size();i++)
        {
            if(contracts.get(i).getSlot10()==difficulty)
            {
                double probab=Math.random();

                if(bestRoll<probab)
                {
                    chosenId=contracts.get(i).getSlot1();

                    bestRoll=probab;
                }
            }
        }

        return chosenId;
    }

    /**
     * Same draw over ContractDatabase records, matching on getClubId and returning getBonus, or 0.
     */
    private int pickWeightedTrait(int difficulty)
    {
        ContractDatabase sponsor3 = new ContractDatabase(this);

        ArrayList<CoachBonus> contracts = sponsor3.getAllContracts();

        sponsor3.close();

        double bestRoll=0.0;

        int chosenId=0;

        for(int i=0;i<contracts.size();i++)
        {
            if(contracts.get(i).getClubId()==difficulty)
            {
                double probab=Math.random();

                if(bestRoll<probab)
                {
                    chosenId=contracts.get(i).getBonus();

                    bestRoll=probab;
                }
            }
        }

        return chosenId;
    }

    /**
     * Returns the difficulty of the first record with this club id, or 3 when the club has no
     * record.
     */
    private int findPlayerQuality(int clubId)
    {
        for(int i=0;i<cb.size();i++)
        {
            if(cb.get(i).getClubId()==clubId)
            {
                return cb.get(i).getDifficulty();
            }
        }

        return 3;
    }

    // ==============================================


    private void assignNewJob(int clubId)
    {
        // The vacant club's difficulty decides which manager levels may take the job.
        int quality=findPlayerQuality(clubId);

        // Sorted by getLevel from highest to lowest. The second, reversed pass compares only
        // managers of equal level, by squad size with the smaller first.
        Comparator<ManagerInfo> comparator = EndOfSeason_News::compareManagersByStatus;
        Comparator<ManagerInfo> comparator2 = Collections.reverseOrder(EndOfSeason_News::compareManagersByStatusThenPoints);

        Collections.sort(ma, comparator);
        Collections.sort(ma, comparator2);

        boolean signedTeam=false;

        for(int i=0;i<ma.size();i++)
        {
            // The first manager in this order who fits takes the job. His level must fit the
            // club's difficulty: any level of 1 or more at 1, at most 4 at 2, down to at most 1 at
            // 5. He must be employed but not by the user, and his club's capacity must be under
            // 80% of this club's. Example: a target of 40,000 requires a current club below
            // 32,000.
            if (!signedTeam
                    && ((quality == 1 && ma.get(i).getLevel() >= 1)
                    || (quality == 2 && ma.get(i).getLevel() <= 4)
                    || (quality == 3 && ma.get(i).getLevel() <= 3)
                    || (quality == 4 && ma.get(i).getLevel() <= 2)
                    || (quality == 5 && ma.get(i).getLevel() <= 1))
                    && ma.get(i).getCategory() > 0 && ma.get(i).getCategory() != playerId
                    && clubCapacity.get(ma.get(i).getCategory()) < clubCapacity.get(clubId) * 0.8)
            {
                // The old club's name is taken before setCategory overwrites it, and clubNews then
                // reads the new club.
                clubNews2.add(clubName.get(ma.get(i).getCategory()));

                ma.get(i).setCategory(clubId);

                ma.get(i).setYouth(ma.get(i).isYouth()+1);
                // A squad size of 20 keeps the manager above the "below 1" sacking test in
                // newClubManager.
                ma.get(i).setSquadSize(20);
                ma.get(i).setSelected(true);
                ma.get(i).setRank(quality);

                newJob.add(ma.get(i).getName());

                clubNews.add(clubName.get(ma.get(i).getCategory()));

                signedTeam=true;
            }
        }
    }

    private void hireUnemployedManager(int clubId)
    {
        // Unlike assignNewJob, any unemployed manager may be hired, with no level or capacity
        // test.
        int quality=findPlayerQuality(clubId);

        // Both comparators behave like those in assignNewJob: highest level first, then the
        // smaller squad size among equals.
        Comparator<ManagerInfo> comparator = EndOfSeason_News::compareManagersByStatusAsc;
        Comparator<ManagerInfo> comparator2 = Collections.reverseOrder(EndOfSeason_News::compareManagersByStatusThenPointsAsc);

        Collections.sort(ma, comparator);
        Collections.sort(ma, comparator2);

        boolean signedTeam=false;

        for(int i=0;i<ma.size();i++)
        {
            if (!signedTeam && ma.get(i).getCategory() == 0) {

                // A hire has no previous club, so a fixed text stands in its clubNews2 slot.
                clubNews2.add(getString(R.string.endSeason_news_hire3));

                ma.get(i).setCategory(clubId);

                ma.get(i).setYouth(ma.get(i).isYouth()+1);
                // Hires start with squad size 15, against 20 for managers moved from another club.
                ma.get(i).setSquadSize(15);
                ma.get(i).setSelected(true);
                ma.get(i).setRank(quality);

                newJob.add(ma.get(i).getName());

                clubNews.add(clubName.get(ma.get(i).getCategory()));

                signedTeam=true;
            }
        }
    }

    private void prepareFixtures()
    {
        // Old results and fixture statistics are wiped before the new list is saved.
        ResultDbHelper fixtures = new ResultDbHelper(this);

        fixtures.clearResults();

        FixtureStore stats = new FixtureStore(this);

        stats.clearResults();

        stats.close();

        // Records are ordered by difficulty ascending, then, among equal difficulty, by rank
        // descending after reversal. createFixtures turns this order into divisions.
        Comparator<Player> comparator = EndOfSeason_News::comparePlayersByRating;
        Comparator<Player> comparator2 = Collections.reverseOrder(EndOfSeason_News::comparePlayersByRatingThenTier);

        Collections.sort(cb, comparator);
        Collections.sort(cb, comparator2);

        createFixtures();

        fixtures.saveResults(matches);

        fixtures.close();
    }

    // five divisions of 14 clubs, 26 weeks each
    private void createFixtures()
    {
        // Requires at least 70 records in cb, in the order set by prepareFixtures. Each division
        // takes the next 14, and each week adds seven matches from FIXTURE_PAIRS. Example:
        // division 2, week 1, pair {4, 3} puts record 18 at home to record 17.
        for (int division=1; division<=5; division++)
        {
            int firstClub=(division-1)*14;

            for (int week=1; week<=26; week++)
            {
                for (int[] pair : FIXTURE_PAIRS[week-1])
                {
                    matches.add(new MatchEvent(cb.get(firstClub+pair[0]).getClubId(), cb.get(firstClub+pair[1]).getClubId(),
                            seasonNumber, division, week));
                }
            }
        }
    }

    //-----------------------------------------------
    private void deleteNewsMessages()
    {
        // All offers are removed so only those written later in the same task by makeClubOffers
        // remain.
        TransferDatabase transfer = new TransferDatabase(this);

        transfer.deleteAllOffers();

        transfer.close();
    }

    private void transferClubFunds(int clubId, int amount)
    {
        // Every record with this club id loses the amount from its balance and adds it to facility
        // expenses; clubAccount is not changed.
        for(int i=0;i<cb.size();i++)
        {
            if(cb.get(i).getClubId()==clubId)
            {
                cb.get(i).setBalance(cb.get(i).getBalance()-amount);
                cb.get(i).setFacilityExpenses(cb.get(i).getFacilityExpenses()+amount);
            }
        }
    }

    // ===============


    private void assignJobsToVacantClubs()
    {
        // A club is vacant when no manager's getCategory equals its id.
        ArrayList<Integer> list_1 = new ArrayList<>();

        boolean found;


        for(int i=0;i<cb.size();i++)
        {
            found=false;
            for(int j=0;j<ma.size();j++)
            {
                if(cb.get(i).getClubId()==ma.get(j).getCategory())
                {
                    found=true;
                }
            }

            if(!found)
            {
                list_1.add(cb.get(i).getClubId());
            }

        }

        // The list is fixed before hiring starts, so clubs left vacant by managers moving during
        // this pass wait for hireForVacantClubs.
        for(int i=0;i<list_1.size();i++)
        {
            assignNewJob(list_1.get(i));

        }

    }

    /**
     * Recomputes vacancies after assignJobsToVacantClubs, so it also covers the clubs those moves
     * left empty.
     */
    private void hireForVacantClubs()
    {
        ArrayList<Integer> list_1 = new ArrayList<>();

        boolean found;


        for(int i=0;i<cb.size();i++)
        {
            found=false;
            for(int j=0;j<ma.size();j++)
            {
                if(cb.get(i).getClubId()==ma.get(j).getCategory())
                {
                    found=true;
                }
            }

            if(!found)
            {
                list_1.add(cb.get(i).getClubId());
            }

        }

        for(int i=0;i<list_1.size();i++)
        {
            hireUnemployedManager(list_1.get(i));

        }

    }

    private void newClubManager()
    {
        for(int i=0;i<ma.size();i++)
        {
            if(game_mode==0)
            {
                // Employed managers whose squad size is below 1 are sacked. In game mode 0 this
                // includes the user's club. Each sacking is added to the news, the manager is
                // deselected, his energy goes up by one, and his category becomes 0, which
                // hireUnemployedManager treats as unemployed.
                if (ma.get(i).getCategory() > 0 && ma.get(i).getSquadSize() < 1) {

                    sackedClubId.add(ma.get(i).getCategory());

                    sackedManager.add(ma.get(i).getName());

                    ma.get(i).setSelected(false);
                    ma.get(i).setEnergy(ma.get(i).getEnergy() + 1);
                    ma.get(i).setCategory(0);
                }
            }
            else if (ma.get(i).getCategory() > 0 && ma.get(i).getSquadSize() < 1 && ma.get(i).getCategory() != playerId)
            {
                sackedClubId.add(ma.get(i).getCategory());

                sackedManager.add(ma.get(i).getName());

                ma.get(i).setSelected(false);
                ma.get(i).setEnergy(ma.get(i).getEnergy() + 1);
                ma.get(i).setCategory(0);
            }

        }
    }

    /**
     * Orders by wage, highest first.
     */
    private static int compareCandidatesByOffer(final Object fillA, final Object fillB)
    {
        final FootballPlayer a = (FootballPlayer) fillA;
        final FootballPlayer b = (FootballPlayer) fillB;

        return (b.getWage() - a.getWage());

    }

    /**
     * Orders by difficulty ascending.
     */
    private static int comparePlayersByRating(final Object fillA, final Object fillB) {
        final Player a = (Player) fillA;
        final Player b = (Player) fillB;


        return a.getDifficulty() - b.getDifficulty(); // first criterium


    }

    /**
     * Compares only records of equal difficulty, by rank ascending; all other pairs count as
     * equal.
     */
    private static int comparePlayersByRatingThenTier(final Object fillA, final Object fillB) {
        final Player a = (Player) fillA;
        final Player b = (Player) fillB;

        if (a.getDifficulty() == b.getDifficulty()) {

            return a.getRank() - b.getRank(); // second criterium
        }

        return 0;
    }

    private static int comparePlayersByRatingOrder(final Object fillA, final Object fillB) {
        final Player a = (Player) fillA;
        final Player b = (Player) fillB;

        return a.getDifficulty() - b.getDifficulty(); // first criterium

    }

    /**
     * Like comparePlayersByRatingThenTier, but with the higher rank first.
     */
    private static int comparePlayersByRatingThenTierDesc(final Object fillA, final Object fillB) {
        final Player a = (Player) fillA;
        final Player b = (Player) fillB;

        if (a.getDifficulty() == b.getDifficulty()) {

            return b.getRank() - a.getRank(); // second criterium
        }

        return 0;
    }

    /**
     * Orders managers by rank ascending.
     */
    private static int compareManagersByScore(final Object fillA, final Object fillB) {
        final ManagerInfo a = (ManagerInfo) fillA;
        final ManagerInfo b = (ManagerInfo) fillB;

        return a.getRank()-b.getRank(); // first criterium

    }

    /**
     * Compares only managers of equal rank, by squad size with the larger first; all other pairs
     * count as equal.
     */
    private static int compareManagersByScoreThenPoints(final Object fillA, final Object fillB) {
        final ManagerInfo a = (ManagerInfo) fillA;
        final ManagerInfo b = (ManagerInfo) fillB;

        if (a.getRank() == b.getRank()) {

            return b.getSquadSize()-a.getSquadSize(); // second criterium
        }

        return 0;

    }

    /**
     * Orders managers by level, highest first.
     */
    private static int compareManagersByStatus(final Object fillA, final Object fillB) {
        final ManagerInfo a = (ManagerInfo) fillA;
        final ManagerInfo b = (ManagerInfo) fillB;

        return b.getLevel() - a.getLevel(); // first criterium

    }

    /**
     * Compares only managers of equal level, by squad size with the larger first.
     */
    private static int compareManagersByStatusThenPoints(final Object fillA, final Object fillB) {
        final ManagerInfo a = (ManagerInfo) fillA;
        final ManagerInfo b = (ManagerInfo) fillB;

        if (a.getLevel() == b.getLevel()) {

            return b.getSquadSize() - a.getSquadSize(); // second criterium
        }

        return 0;
    }

    /**
     * Same order as compareManagersByStatus, highest level first.
     */
    private static int compareManagersByStatusAsc(final Object fillA, final Object fillB) {
        final ManagerInfo a = (ManagerInfo) fillA;
        final ManagerInfo b = (ManagerInfo) fillB;

        return b.getLevel() - a.getLevel(); // first criterium

    }

    /**
     * Same rule as compareManagersByStatusThenPoints.
     */
    private static int compareManagersByStatusThenPointsAsc(final Object fillA, final Object fillB) {
        final ManagerInfo a = (ManagerInfo) fillA;
        final ManagerInfo b = (ManagerInfo) fillB;

        if (a.getLevel() == b.getLevel()) {

            return b.getSquadSize() - a.getSquadSize(); // second criterium
        }

        return 0;
    }

}
