/*
 * Prepares and launches the user's cup match. onCreate reads the current week and season, loads
 * the user's tie for that week, labels the round, and fills the header with both clubs' names,
 * badges and divisions. It then builds one MatchState for the user's side and stores any of that
 * side's players whose ids are below -1500 in two databases. The bottom navigation swaps four
 * pre-match fragments into one container and collapses or expands the header, and getMatchState
 * exposes the shared state. The start button writes both sides' tactics and a substitutions row,
 * then hands the MatchState to MatchCup through ObjectStore and finishes.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.match.MatchEvent;
import app.match.ObjectStore;
import app.match.PreMatchFormationsFragment;
import app.match.PreMatchStrengthFragment;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements View.OnClickListener only for the start button, which is the one view registered with
 * this listener.
 */
public class PreMatchCup extends AppCompatActivity implements View.OnClickListener{

    /**
     * Built once in onCreate from the cup tie; its tactics and names are read again when the match
     * starts.
     */
    MatchState matchState;
    protected TextView weekText, homeNameText, awayNameText, homeDivisionText, awayDivisionText;
    private FragmentManager fragmentManager;
    protected ExpandableLayout expandableLayout;
    protected Button startButton;
    protected ImageView homeBadge, awayBadge;
    protected CustomCircleView homeBadgeCircle, awayBadgeCircle;
    /**
     * isUserHome is set only when the tie's home id equals userId. collapsed is set true after
     * expand() and false after collapse(), and it starts true, so the first formations selection
     * collapses the header.
     */
    private boolean isUserHome = false, collapsed = true;
    /**
     * tabIndex stays 0 until a navigation item is handled and then decides which of the four
     * fragments gets committed.
     */
    private int week, userId, tabIndex = 0;
    /**
     * The tie's category is used as the home team id, its subtype as the away team id, and its
     * amount is passed into MatchState.
     */
    private MatchEvent cupTie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_pre_match_cup);
        // Falls back to 0 when the launching Intent carries no "id_user" extra.
        userId = getIntent().getIntExtra("id_user", 0);
        expandableLayout = (ExpandableLayout) findViewById(R.id.LL1);
        weekText = (TextView) findViewById(R.id.prematchCup_week);
        homeNameText = (TextView) findViewById(R.id.prematchCup_homeName);
        awayNameText = (TextView) findViewById(R.id.prematchCup_AwayName);
        homeDivisionText = (TextView) findViewById(R.id.prematchCup_homePlace);
        awayDivisionText = (TextView) findViewById(R.id.prematchCup_awayPlace);
        homeBadge = (ImageView) findViewById(R.id.prematchCup_badgeHome);
        awayBadge = (ImageView) findViewById(R.id.prematchCup_badgeAway);
        homeBadgeCircle = (CustomCircleView) findViewById(R.id.badgesecondcolorHome);
        awayBadgeCircle = (CustomCircleView) findViewById(R.id.badgesecondcolorAway);
        startButton = (Button) findViewById(R.id.bt_prematchCup);
        startButton.setOnClickListener(this);

        // Week and season are read and the connection closed before the fixture store is opened;
        // season is reused for MatchState and for the player inserts below.
        GameInfoDb clubLinkDatabase = new GameInfoDb(this);
        week = clubLinkDatabase.getWeek();
        int season = clubLinkDatabase.getSeason();
        clubLinkDatabase.close();
        FixtureStore fixtureStore = new FixtureStore(this);
        cupTie = fixtureStore.getResultForTeamInWeek(week, userId);
        fixtureStore.close();

        String Round1 = getResources().getString(R.string.round, 1);
        String Round2 = getResources().getString(R.string.round, 2);
        String Round3 = getResources().getString(R.string.round, 3);
        String Round4 = getResources().getString(R.string.round, 4);
        String qfinal = getResources().getString(R.string.qfinal);
        String sfinal = getResources().getString(R.string.sfinal);
        String cupfinal = getResources().getString(R.string.cupfinal);

        // Maps cup weeks to round labels: 2, 4, 8 and 12 are rounds 1 to 4, 16 the quarter-final,
        // 20 the semi-final, and any other week falls through to the final label, for example week
        // 24.
        if (week == 2)  weekText.setText(Round1);
        else if (week == 4)  weekText.setText(Round2);
        else if (week == 8)  weekText.setText(Round3);
        else if (week == 12)  weekText.setText(Round4);
        else if (week == 16)  weekText.setText(qfinal);
        else if (week == 20)  weekText.setText(sfinal);
        else  weekText.setText(cupfinal);

        // The user is the home side only if the tie lists them as category; otherwise the user is
        // treated as away.
        if(cupTie.getCategory() == userId){
            isUserHome = true;
        }

        updateTeamHeader();

        // The first argument is 1 when the user is home and 2 when away; the remaining arguments
        // are identical in both branches.
        if(isUserHome) matchState = new MatchState(1, cupTie.getCategory(), cupTie.getSubtype(), season, cupTie.getAmount(), 99, this);
        else matchState = new MatchState(2, cupTie.getCategory(), cupTie.getSubtype(), season, cupTie.getAmount(), 99, this);

        // players below this id threshold are not stored yet and get saved before the match
        ArrayList<FootballPlayer> squadPlayerArrayList = new ArrayList<>();
        // Only the user's side is scanned, covering both the lineup map's values and the
        // substitutes list.
        if(isUserHome){
            for ( Map.Entry<Integer,FootballPlayer> advert : matchState.getHomeLineup().entrySet() ) {
                // The test is strict, so an id of -1500 is skipped while -1501 is collected.
                if(advert.getValue().getId() < -1500) squadPlayerArrayList.add(advert.getValue());
            }
            for(int x = 0; x < matchState.getHomeSubstitutes().size(); x++ ) {
                if (matchState.getHomeSubstitutes().get(x).getId() < -1500)  squadPlayerArrayList.add(matchState.getHomeSubstitutes().get(x));
            }
        }else {
            for ( Map.Entry<Integer,FootballPlayer> advert : matchState.getAwayLineup().entrySet() ) {
                if(advert.getValue().getId() < -1500) squadPlayerArrayList.add(advert.getValue());
            }
            for(int x = 0; x < matchState.getAwaySubstitutes().size(); x++ ) {
                if (matchState.getAwaySubstitutes().get(x).getId() < -1500)  squadPlayerArrayList.add(matchState.getAwaySubstitutes().get(x));
            }
        }
        // Nothing is written when no player passes the id test; the save id is looked up only in
        // this case.
        if (squadPlayerArrayList.size() > 0) {
            GameInfoDb clubLinkDb = new GameInfoDb(this);
            int save_id = clubLinkDb.getSavegameId();
            clubLinkDb.close();

            GameDatabase gameDb = new GameDatabase(this);
            // Players and their season rows go into GameDatabase first, then the same list is
            // saved under the current save id along with its initial history.
            gameDb.insertPlayers(squadPlayerArrayList);
            gameDb.insertPlayerSeasons(squadPlayerArrayList,season);
            gameDb.close();
            SaveDatabaseHelper playerDatabase = new SaveDatabaseHelper(this);
            playerDatabase.savePlayers(squadPlayerArrayList,save_id);
            playerDatabase.insertInitialPlayerHistory(squadPlayerArrayList,season,save_id);
            playerDatabase.close();
        }
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        fragmentManager = getSupportFragmentManager();
        if (navigation != null) {
            navigation.setOnNavigationItemSelectedListener(this::onNavItemSelected);
        }

        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // Clicking the first menu entry programmatically runs onNavItemSelected, so a fragment
        // fills the container as soon as the screen opens.
        menuView.getChildAt(0).performClick();
    }

    /**
     * Opens one GameDatabase, reads name, badge type, both colours and division for the home id
     * (category) and the away id (subtype), sets the header views, and closes the connection at
     * the end.
     */
    private void updateTeamHeader(){
        GameDatabase gameDatabase = new GameDatabase(this);
        String t1 = gameDatabase.getTeamName(cupTie.getCategory());
        String t2 = gameDatabase.getTeamName(cupTie.getSubtype());
        int shirt1 = gameDatabase.getBadgeType(cupTie.getCategory());
        String primaryColor1 = gameDatabase.getPrimaryColor(cupTie.getCategory());
        String secondaryColor1 = gameDatabase.getSecondaryColor(cupTie.getCategory());
        int shirt2 = gameDatabase.getBadgeType(cupTie.getSubtype());
        String primaryColor2 = gameDatabase.getPrimaryColor(cupTie.getSubtype());
        String secondaryColor2 = gameDatabase.getSecondaryColor(cupTie.getSubtype());

        homeNameText.setText(t1);
        awayNameText.setText(t2);

        Drawable drawable;

        // Types 0 and 2 tint the badge with the secondary colour and paint the circle with the
        // primary colour; type 1 and any other value swap the two. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, and mutate() keeps the tint from
        // spreading to other users of the same drawable resource.
        if (shirt1 == 0){
            drawable = getResources().getDrawable(R.drawable.badge100_type0);
            drawable.mutate().setColorFilter(Color.parseColor(secondaryColor1), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeBadgeCircle.setCircleColor(Color.parseColor(primaryColor1));
        }
        else if (shirt1 == 1){
            drawable = getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(primaryColor1), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeBadgeCircle.setCircleColor(Color.parseColor(secondaryColor1));
        }
        else if (shirt1 == 2){
            drawable = getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(secondaryColor1), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeBadgeCircle.setCircleColor(Color.parseColor(primaryColor1));
        }
        else {
            drawable = getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(primaryColor1), PorterDuff.Mode.MULTIPLY);
            homeBadge.setImageDrawable(drawable);
            homeBadgeCircle.setCircleColor(Color.parseColor(secondaryColor1));
        }

        // Same badge-type rules as the home side, applied to the away team's colours.
        if (shirt2 == 0){
            drawable = getResources().getDrawable(R.drawable.badge100_type0);
            drawable.mutate().setColorFilter(Color.parseColor(secondaryColor2), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayBadgeCircle.setCircleColor(Color.parseColor(primaryColor2));
        }
        else if (shirt2 == 1){
            drawable = getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(primaryColor2), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayBadgeCircle.setCircleColor(Color.parseColor(secondaryColor2));
        }
        else if (shirt2 == 2){
            drawable = getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(secondaryColor2), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayBadgeCircle.setCircleColor(Color.parseColor(primaryColor2));
        }
        else {
            drawable = getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(primaryColor2), PorterDuff.Mode.MULTIPLY);
            awayBadge.setImageDrawable(drawable);
            awayBadgeCircle.setCircleColor(Color.parseColor(secondaryColor2));
        }

        int t1Division = gameDatabase.getDivision(cupTie.getCategory());
        int t2Division = gameDatabase.getDivision(cupTie.getSubtype());
        String div1,div2;
        // Divisions 1 to 4 append their own number to the label; any other value, for example 0 or
        // 7, is shown as division 5.
        if(t1Division == 1){
            div1 = getResources().getString(R.string.Division) +"1";
        }else if(t1Division == 2){
            div1 = getResources().getString(R.string.Division) +"2";
        }else if(t1Division == 3){
            div1 = getResources().getString(R.string.Division) +"3";
        }else if(t1Division == 4){
            div1 = getResources().getString(R.string.Division) +"4";
        }else{
            div1 = getResources().getString(R.string.Division) +"5";
        }
        homeDivisionText.setText(div1);

        if(t2Division == 1){
            div2 = getResources().getString(R.string.Division) +"1";
        }else if(t2Division == 2){
            div2 = getResources().getString(R.string.Division) +"2";
        }else if(t2Division == 3){
            div2 = getResources().getString(R.string.Division) +"3";
        }else if(t2Division == 4){
            div2 = getResources().getString(R.string.Division) +"4";
        }else{
            div2 = getResources().getString(R.string.Division) +"5";
        }
        awayDivisionText.setText(div2);

        gameDatabase.close();
    }

    /**
     * Each handled item creates its fragment with a "type" of 1 and records tabIndex; formations
     * also passes the user's id as "team_id" and collapses the header, while the other three
     * expand it if it was collapsed.
     */
    private boolean onNavItemSelected(MenuItem menuItem) {
        Fragment f = null;
        Fragment formationsFragment = null;
        Fragment statsFragment = null;
        Fragment strengthsFragment = null;
        switch (menuItem.getItemId()) {
            case R.id.action_prematch_lineups:
                f = PreMatchLineupsFragment.newInstance();
                tabIndex = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                f.setArguments(bundle);
                if(!collapsed){
                    expandableLayout.expand();
                    collapsed = true;
                }
                break;
            case R.id.action_prematch_formations:
                tabIndex = 2;
                formationsFragment = PreMatchFormationsFragment.newInstance();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("team_id", userId);
                bundle2.putInt("type", 1);
                formationsFragment.setArguments(bundle2);
                if(collapsed){
                    expandableLayout.collapse();
                    collapsed = false;
                }
                break;
            case R.id.action_prematch_strength:
                tabIndex = 3;
                strengthsFragment = PreMatchStrengthFragment.newInstance();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 1);
                strengthsFragment.setArguments(bundle3);
                if(!collapsed){
                    expandableLayout.expand();
                    collapsed = true;
                }
                break;
            case R.id.action_prematch_stats:
                tabIndex = 4;
                statsFragment = PreMatchStatsFragment.newInstance();
                Bundle bundle4 = new Bundle();
                bundle4.putInt("type", 1);
                statsFragment.setArguments(bundle4);
                if(!collapsed){
                    expandableLayout.expand();
                    collapsed = true;
                }
                break;
        }

        // The fragment is chosen by tabIndex rather than by the local variables; the final else
        // covers tabIndex 4, the stats tab.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
                if(tabIndex == 1) transaction.replace(R.id.container_preMatchCup, f).commit();
                else if(tabIndex == 2) transaction.replace(R.id.container_preMatchCup, formationsFragment ).commit();
                else if(tabIndex == 3) transaction.replace(R.id.container_preMatchCup, strengthsFragment ).commit();
                else transaction.replace(R.id.container_preMatchCup, statsFragment).commit();
        // Returning true tells BottomNavigationView to mark the tapped item as selected.
        return true;
    }

    public MatchState getMatchState() {
        return matchState;
    }

    /**
     * Does not call super, so Back only shows a toast and never leaves the screen; the start
     * button is the way forward.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Disabling the button first keeps a second tap from writing the strategy rows and
        // starting MatchCup twice.
        if(v == startButton){
            startButton.setEnabled(false);
            MatchStrategyDatabase matchStrategyDatabase = new MatchStrategyDatabase(this);
            // The strategy table is cleared first so it holds only this match's row after the
            // insert.
            matchStrategyDatabase.clearStrategies();
            int homeOffsideTrap = 0, awayOffsideTrap = 0, homeCounterAttack = 0, awayCounterAttack = 0;
                                    // Converts the four boolean tactics to 1 or 0 for storage.
                                    if(matchState.isHomeOffsideTrap()) homeOffsideTrap =1;            if(matchState.isAwayOffsideTrap()) awayOffsideTrap =1;               if(matchState.isHomeCounterAttack()) homeCounterAttack =1;             if(matchState.isAwayCounterAttack()) awayCounterAttack =1;
            // Argument order is the user's formation, whether the user is home, the user's
            // tactics, then the opponent's tactics; only the user's formation is stored, and the
            // else branch mirrors this with the sides swapped.
            if(isUserHome) matchStrategyDatabase.insertStrategy(matchState.getHomeFormation(),true, matchState.getHomeMentality(), matchState.getHomePassing(), matchState.getHomeTempo(), homeOffsideTrap, matchState.getHomePressing(), homeCounterAttack, matchState.getHomeWidth(), matchState.getHomeMarking(), matchState.getHomeTackling(),matchState.getHomeDefensiveLine(), matchState.getHomeCaptain(), matchState.getHomePenaltyTaker(), matchState.getHomeFreeKickTaker(),matchState.getAwayMentality(), matchState.getAwayPassing(), matchState.getAwayTempo(), awayOffsideTrap, matchState.getAwayPressing(), awayCounterAttack, matchState.getAwayWidth(), matchState.getAwayMarking(), matchState.getAwayTackling(),matchState.getAwayDefensiveLine(), matchState.getAwayCaptain(), matchState.getAwayPenaltyTaker(), matchState.getAwayFreeKickTaker());
            else matchStrategyDatabase.insertStrategy(matchState.getAwayFormation(), false, matchState.getAwayMentality(), matchState.getAwayPassing(), matchState.getAwayTempo(), awayOffsideTrap, matchState.getAwayPressing(), awayCounterAttack, matchState.getAwayWidth(), matchState.getAwayMarking(), matchState.getAwayTackling(),matchState.getAwayDefensiveLine(), matchState.getAwayCaptain(), matchState.getAwayPenaltyTaker(), matchState.getAwayFreeKickTaker(),matchState.getHomeMentality(), matchState.getHomePassing(), matchState.getHomeTempo(), homeOffsideTrap, matchState.getHomePressing(), homeCounterAttack, matchState.getHomeWidth(), matchState.getHomeMarking(), matchState.getHomeTackling(),matchState.getHomeDefensiveLine(), matchState.getHomeCaptain(), matchState.getHomePenaltyTaker(), matchState.getHomeFreeKickTaker());
            matchStrategyDatabase.close();
            MatchSubsDbHelper matchChangesDb = new MatchSubsDbHelper(this);
            // Clears earlier substitution rows, then inserts one row with both team names and 3
            // for each side.
            matchChangesDb.clearMatchSubs();
            matchChangesDb.insertMatchSubs(matchState.getHomeName(),matchState.getAwayName(),3,3);
            matchChangesDb.close();

            Intent i = new Intent(this, MatchCup.class);
            // The value returned by ObjectStore.put is passed as the extra, so MatchCup gets the
            // MatchState through ObjectStore rather than from the Intent itself.
            i.putExtra("EXTRA_MY_OBJECT_KEY", ObjectStore.getInstance().put(matchState));
            i.putExtra("week", week);
            i.putExtra("id_user", userId);
            startActivity(i);
            // Finishing removes this screen from the back stack, so the match screen cannot return
            // to the pre-match setup.
            finish();
        }
    }
}
