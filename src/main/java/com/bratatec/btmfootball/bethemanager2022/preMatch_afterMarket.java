/*
 * Shows a transfer-market summary for the season and week stored in GameInfoDb, on two tabs.
 * onCreate reads season and week, then loads players, club names, transfers and two club-money
 * maps from GameDatabase. It sums each transfer's value per difficulty level from 1 to 5, once for
 * the receiving side and once for the sending side. It also copies both maps into parallel name
 * and value lists. updateViews draws one data set chosen by tabIndex, with tab 0 showing the
 * receiving-side totals and the clubMoneyMap clubs. The tab strip changes tabIndex and redraws,
 * and the advance button opens preMatch_afterMarket2 and finishes this screen.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class preMatch_afterMarket extends AppCompatActivity implements View.OnClickListener {

    protected Button advanceButton;
    /**
     * A value of 0 selects the receiving-side totals and the clubMoneyMap lists; any other value
     * selects the alt fields.
     */
    private int tabIndex = 0;


    /**
     * Sums of transfer values whose getToId matches a player with difficulty 1 to 5, in that
     * order.
     */
    private long divisionTotal1 = 0;
    private long divisionTotal2 = 0;
    private long divisionTotal3 = 0;
    private long divisionTotal4 = 0;
    private long divisionTotal5 = 0;
    /**
     * The largest of the five totals, used as the divisor so the largest division bar reaches 1.0.
     * If every total is 0, each division computes 0f/0, which is NaN in float arithmetic.
     */
    private long maxDivisionTotal = 0;

    /**
     * The same sums as above, but keyed on the player matching getFromId.
     */
    private long altDivisionTotal1 = 0;
    private long altDivisionTotal2 = 0;
    private long altDivisionTotal3 = 0;
    private long altDivisionTotal4 = 0;
    private long altDivisionTotal5 = 0;
    private long maxAltDivisionTotal = 0;

    /**
     * Parallel lists filled in map iteration order, so index i in a names list belongs with index
     * i in its values list.
     */
    private ArrayList<String> clubNames = new ArrayList<>();
    private ArrayList<Long> clubMoneyValues = new ArrayList<>();
    private ArrayList<String> altClubNames = new ArrayList<>();
    private ArrayList<Long> altClubMoneyValues = new ArrayList<>();


    protected RoundCornerProgressBar club1Bar;
    protected RoundCornerProgressBar club2Bar;
    protected RoundCornerProgressBar club3Bar;
    protected RoundCornerProgressBar club4Bar;
    protected RoundCornerProgressBar club5Bar;
    protected RoundCornerProgressBar club6Bar;
    protected RoundCornerProgressBar club7Bar;
    protected RoundCornerProgressBar club8Bar;

    protected RoundCornerProgressBar div1Bar;
    protected RoundCornerProgressBar div2Bar;
    protected RoundCornerProgressBar div3Bar;
    protected RoundCornerProgressBar div4Bar;
    protected RoundCornerProgressBar div5Bar;


    protected TextView club1Name;
    protected TextView club2Name;
    protected TextView club3Name;
    protected TextView club4Name;
    protected TextView club5Name;
    protected TextView club6Name;
    protected TextView club7Name;
    protected TextView club8Name;

    protected TextView div1Money;
    protected TextView div2Money;
    protected TextView div3Money;
    protected TextView div4Money;
    protected TextView div5Money;

    protected TextView club1Money;
    protected TextView club2Money;
    protected TextView club3Money;
    protected TextView club4Money;
    protected TextView club5Money;
    protected TextView club6Money;
    protected TextView club7Money;
    protected TextView club8Money;


    private void updateViews() {

        // Formats with the default locale's grouping and no decimals. In an English locale,
        // 1234567 becomes "1,234,567".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits((int) 0);


        if (tabIndex == 0) {

            // Casting to float forces float division. With totals 200 and 50 and a maximum of 200,
            // the bars get 1.0 and 0.25.
            div1Bar.setProgress((float) divisionTotal1 / maxDivisionTotal);
            div2Bar.setProgress((float) divisionTotal2 / maxDivisionTotal);
            div3Bar.setProgress((float) divisionTotal3 / maxDivisionTotal);
            div4Bar.setProgress((float) divisionTotal4 / maxDivisionTotal);
            div5Bar.setProgress((float) divisionTotal5 / maxDivisionTotal);


            div1Money.setText(nf.format(divisionTotal1));
            div2Money.setText(nf.format(divisionTotal2));
            div3Money.setText(nf.format(divisionTotal3));
            div4Money.setText(nf.format(divisionTotal4));
            div5Money.setText(nf.format(divisionTotal5));


            // Indexes 0 to 7 require at least eight entries in the list. A shorter list throws
            // IndexOutOfBoundsException here.
            club1Money.setText(nf.format(clubMoneyValues.get(0)));
            club2Money.setText(nf.format(clubMoneyValues.get(1)));
            club3Money.setText(nf.format(clubMoneyValues.get(2)));
            club4Money.setText(nf.format(clubMoneyValues.get(3)));
            club5Money.setText(nf.format(clubMoneyValues.get(4)));
            club6Money.setText(nf.format(clubMoneyValues.get(5)));
            club7Money.setText(nf.format(clubMoneyValues.get(6)));
            club8Money.setText(nf.format(clubMoneyValues.get(7)));


            club1Name.setText(clubNames.get(0));
            club2Name.setText(clubNames.get(1));
            club3Name.setText(clubNames.get(2));
            club4Name.setText(clubNames.get(3));
            club5Name.setText(clubNames.get(4));
            club6Name.setText(clubNames.get(5));
            club7Name.setText(clubNames.get(6));
            club8Name.setText(clubNames.get(7));


            // Each bar is scaled against the first entry. With 800 first and 200 fourth, bar four
            // shows 0.25. Bars stay within 0 to 1 only when the first entry is the largest, and a
            // first value of 0 gives NaN or infinity.
            club1Bar.setProgress((float) clubMoneyValues.get(0) / clubMoneyValues.get(0));
            club2Bar.setProgress((float) clubMoneyValues.get(1) / clubMoneyValues.get(0));
            club3Bar.setProgress((float) clubMoneyValues.get(2) / clubMoneyValues.get(0));
            club4Bar.setProgress((float) clubMoneyValues.get(3) / clubMoneyValues.get(0));
            club5Bar.setProgress((float) clubMoneyValues.get(4) / clubMoneyValues.get(0));
            club6Bar.setProgress((float) clubMoneyValues.get(5) / clubMoneyValues.get(0));
            club7Bar.setProgress((float) clubMoneyValues.get(6) / clubMoneyValues.get(0));
            club8Bar.setProgress((float) clubMoneyValues.get(7) / clubMoneyValues.get(0));


        } else {

            // Mirrors the tab 0 branch, using the sending-side totals and the alt club lists.
            div1Bar.setProgress((float) altDivisionTotal1 / maxAltDivisionTotal);
            div2Bar.setProgress((float) altDivisionTotal2 / maxAltDivisionTotal);
            div3Bar.setProgress((float) altDivisionTotal3 / maxAltDivisionTotal);
            div4Bar.setProgress((float) altDivisionTotal4 / maxAltDivisionTotal);
            div5Bar.setProgress((float) altDivisionTotal5 / maxAltDivisionTotal);


            div1Money.setText(nf.format(altDivisionTotal1));
            div2Money.setText(nf.format(altDivisionTotal2));
            div3Money.setText(nf.format(altDivisionTotal3));
            div4Money.setText(nf.format(altDivisionTotal4));
            div5Money.setText(nf.format(altDivisionTotal5));


            club1Money.setText(nf.format(altClubMoneyValues.get(0)));
            club2Money.setText(nf.format(altClubMoneyValues.get(1)));
            club3Money.setText(nf.format(altClubMoneyValues.get(2)));
            club4Money.setText(nf.format(altClubMoneyValues.get(3)));
            club5Money.setText(nf.format(altClubMoneyValues.get(4)));
            club6Money.setText(nf.format(altClubMoneyValues.get(5)));
            club7Money.setText(nf.format(altClubMoneyValues.get(6)));
            club8Money.setText(nf.format(altClubMoneyValues.get(7)));


            club1Name.setText(altClubNames.get(0));
            club2Name.setText(altClubNames.get(1));
            club3Name.setText(altClubNames.get(2));
            club4Name.setText(altClubNames.get(3));
            club5Name.setText(altClubNames.get(4));
            club6Name.setText(altClubNames.get(5));
            club7Name.setText(altClubNames.get(6));
            club8Name.setText(altClubNames.get(7));


            club1Bar.setProgress((float) altClubMoneyValues.get(0) / altClubMoneyValues.get(0));
            club2Bar.setProgress((float) altClubMoneyValues.get(1) / altClubMoneyValues.get(0));
            club3Bar.setProgress((float) altClubMoneyValues.get(2) / altClubMoneyValues.get(0));
            club4Bar.setProgress((float) altClubMoneyValues.get(3) / altClubMoneyValues.get(0));
            club5Bar.setProgress((float) altClubMoneyValues.get(4) / altClubMoneyValues.get(0));
            club6Bar.setProgress((float) altClubMoneyValues.get(5) / altClubMoneyValues.get(0));
            club7Bar.setProgress((float) altClubMoneyValues.get(6) / altClubMoneyValues.get(0));
            club8Bar.setProgress((float) altClubMoneyValues.get(7) / altClubMoneyValues.get(0));


        }

    }

    @Override
    public void onClick(View v) {

        if (v == advanceButton) {

            Intent n = new Intent(preMatch_afterMarket.this, preMatch_afterMarket2.class);
            startActivity(n);
            // Calling finish removes this screen, so going back from the next screen does not
            // return here.
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_pre_match_after_market);

        advanceButton = (Button) findViewById(R.id.bt_advance);
        advanceButton.setOnClickListener(this);


        div1Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_div1);
        div2Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_div2);
        div3Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_div3);
        div4Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_div4);
        div5Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_div5);


        div1Money = (TextView) findViewById(R.id.div1_money);
        div2Money = (TextView) findViewById(R.id.div2_money);
        div3Money = (TextView) findViewById(R.id.div3_money);
        div4Money = (TextView) findViewById(R.id.div4_money);
        div5Money = (TextView) findViewById(R.id.div5_money);


        club1Money = (TextView) findViewById(R.id.club1_money);
        club2Money = (TextView) findViewById(R.id.club2_money);
        club3Money = (TextView) findViewById(R.id.club3_money);
        club4Money = (TextView) findViewById(R.id.club4_money);
        club5Money = (TextView) findViewById(R.id.club5_money);
        club6Money = (TextView) findViewById(R.id.club6_money);
        club7Money = (TextView) findViewById(R.id.club7_money);
        club8Money = (TextView) findViewById(R.id.club8_money);

        club1Name = (TextView) findViewById(R.id.name_club1);
        club2Name = (TextView) findViewById(R.id.name_club2);
        club3Name = (TextView) findViewById(R.id.name_club3);
        club4Name = (TextView) findViewById(R.id.name_club4);
        club5Name = (TextView) findViewById(R.id.name_club5);
        club6Name = (TextView) findViewById(R.id.name_club6);
        club7Name = (TextView) findViewById(R.id.name_club7);
        club8Name = (TextView) findViewById(R.id.name_club8);

        club1Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club1);
        club2Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club2);
        club3Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club3);
        club4Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club4);
        club5Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club5);
        club6Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club6);
        club7Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club7);
        club8Bar = (RoundCornerProgressBar) findViewById(R.id.progressBar_club8);


        // Season and week select the transfers and money maps loaded next. The info database is
        // closed before the main one is opened.
        GameInfoDb infoDb = new GameInfoDb(this);
        int season = infoDb.getSeason();
        int week = infoDb.getWeek();
        infoDb.close();

        GameDatabase gameDB = new GameDatabase(this);
        ArrayList<Player> players = gameDB.getPlayers();
        HashMap<Integer, String> clubNamesMap = gameDB.getTeamNames();
        ArrayList<Transfer> transfers = gameDB.getTransfers(season, week);
        LinkedHashMap<Integer, Long> altClubMoneyMap = gameDB.getAltClubMoney(season, week);
        LinkedHashMap<Integer, Long> clubMoneyMap = gameDB.getClubMoney(season, week);
        // All data is loaded and the database closed before any view is filled. The rest of the
        // method works only on these in-memory copies.
        gameDB.close();


        // The raw Map.Entry makes the key an Object, but the lookup still works because the key is
        // a boxed Integer. A club id missing from clubNamesMap adds a null name.
        for (Map.Entry clubName : clubMoneyMap.entrySet()) {

            clubNames.add(clubNamesMap.get(clubName.getKey()));
            clubMoneyValues.add((Long) clubName.getValue());

        }

        for (Map.Entry clubName : altClubMoneyMap.entrySet()) {

            altClubNames.add(clubNamesMap.get((int) clubName.getKey()));
            altClubMoneyValues.add((Long) clubName.getValue());

        }


        // Sum the transfer values per division, once for each side of the transfer
        for (int i = 0; i < transfers.size(); i++) {

            for (int j = 0; j < players.size(); j++) {

                if (transfers.get(i).getFromId() == players.get(j).getId()) {
                    if (players.get(j).getDifficulty() == 1) {
                        altDivisionTotal1 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 2) {
                        altDivisionTotal2 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 3) {
                        altDivisionTotal3 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 4) {
                        altDivisionTotal4 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 5) {
                        altDivisionTotal5 += transfers.get(i).getValue();
                    }
                }
                if (transfers.get(i).getToId() == players.get(j).getId()) {
                    if (players.get(j).getDifficulty() == 1) {
                        divisionTotal1 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 2) {
                        divisionTotal2 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 3) {
                        divisionTotal3 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 4) {
                        divisionTotal4 += transfers.get(i).getValue();
                    }
                    if (players.get(j).getDifficulty() == 5) {
                        divisionTotal5 += transfers.get(i).getValue();
                    }
                }
            }
        }

        // The maxima are computed only after every transfer has been summed, because updateViews
        // divides by them.
        maxAltDivisionTotal = Math.max(Math.max(Math.max(Math.max(altDivisionTotal1, altDivisionTotal2), altDivisionTotal3), altDivisionTotal4), altDivisionTotal5);
        maxDivisionTotal = Math.max(Math.max(Math.max(Math.max(divisionTotal1, divisionTotal2), divisionTotal3), divisionTotal4), divisionTotal5);


        // Draws tab 0 before the tab strip listener is attached, so the screen is filled even if
        // no tab event ever fires.
        updateViews();


        NavigationTabStrip aftermarketTabStrip = findViewById(R.id.aftermarket_tabstrip);
        aftermarketTabStrip.setTabIndex(tabIndex, true);
        aftermarketTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int title_index) {

                // The start callback only records the new index. The redraw waits for
                // onEndTabSelected, which then reads that tabIndex.
                if (title_index != tabIndex) {
                    tabIndex = title_index;

                }

            }

            @Override
            public void onEndTabSelected(String title, int title_index) {

                updateViews();

            }
        });


    }
}
