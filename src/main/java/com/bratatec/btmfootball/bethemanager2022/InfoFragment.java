/*
 * Shows the user's opponent for the current week: stadium, team name and league place, manager
 * name with a star rating, and up to five coloured circles from that opponent's played results.
 * onCreateView binds the views and reads the week into mode from GameInfoDb. Each onResume then
 * recomputes specialStatus, picks this week's match from FixtureStore or ResultDbHelper, derives
 * opponentId, loads and trims the opponent's results, and fills the views. The fields are shared
 * state between these steps, so the steps must run in that order. Tapping the stadium or manager
 * row opens Stadiums or userManager with ids taken from the loaded match.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.match.MatchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class InfoFragment extends Fragment {

    /**
     * teamId is the user's team from the arguments. opponentId is the other side of the loaded
     * match; loadOpponent sets it, and the display and manager-row code read it.
     */
    private int teamId, opponentId;
    /**
     * The opponent's played results. loadOpponent sorts them by getAmount ascending and trims them
     * to at most five before showGameResults reads them.
     */
    private ArrayList<MatchEvent>  recentGames;

    /**
     * The current week number from GameInfoDb.getWeek. Every fixture and result query uses it as
     * the week key.
     */
    private int mode;
    /**
     * This week's match for teamId. getCategory and getSubtype hold the two team ids, and every
     * stadium lookup here uses getCategory.
     */
    private MatchEvent opponentMatch;
    /**
     * Set only in updateSpecialStatus, which recomputes it on every resume; loadOpponent reads it
     * to choose the match source.
     */
    private boolean specialStatus=false;

    /**
     * Bound once in onCreateView. game1 to game5 are the result circles, and showGameResults sets
     * their backgrounds.
     */
    private TextView stadiumName,stadiumCity,stadiumArrow,opponentName, opponentPlace,managerName,managerStars,managerArrow,game1,game2,game3,game4,game5;

    /**
     * Resets specialStatus before computing it, so a true value left by an earlier resume cannot
     * carry into a week where the checks fail.
     */
    private void updateSpecialStatus(){
        specialStatus=false;
        boolean isNPGWeek=false, isCupWeek;

        // ResultDbHelper is queried only in these weeks. In any other week isNPGWeek stays false,
        // so specialStatus stays false whatever FixtureStore returns.
        if (mode==4||mode==8||mode==10||mode==14||mode==18||mode==22){
            ResultDbHelper fixtureDbHelper = new ResultDbHelper(getActivity());
            isNPGWeek = fixtureDbHelper.hasPlayedInWeek(mode, teamId);
            fixtureDbHelper.close();
        }

        FixtureStore cupResultDatabase2 = new FixtureStore(getActivity());
        isCupWeek = cupResultDatabase2.isWeekPlayedForTeam(mode,teamId);
        cupResultDatabase2.close();

        // Example: in week 8, a game played per ResultDbHelper with no played FixtureStore week
        // gives true. The same case with a played FixtureStore week gives false.
        if (isNPGWeek&&!isCupWeek){
            specialStatus=true;
        }

    }

    /**
     * Returns true when FixtureStore reports at least one unplayed fixture for teamId and, in week
     * 4 only, GameDatabase.getTeamCount(teamId) is at least 5; other weeks skip the team-count
     * test. Example: week 4 with 3 unplayed fixtures and 4 teams gives false, while week 8 with
     * the same counts gives true.
     */
    private boolean canSwapOpponent(){
        boolean canSwap;
        boolean isCupNotPlayed=false, isSufficientBattingOpponents=false;
        boolean isUnplayed1 = false;
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        int noTeams= gameDatabase.getTeamCount(teamId);
        gameDatabase.close();

        FixtureStore cupResultDatabase2 = new FixtureStore(getActivity());
        int unplayed = cupResultDatabase2.countUnplayedForTeam(teamId);
        cupResultDatabase2.close();
        if (unplayed>0){
            isUnplayed1=true;
        }

        if (mode==4) {
            if (noTeams >= 5) {
                isSufficientBattingOpponents = true;
            }
        }else isSufficientBattingOpponents=true;

        if (isUnplayed1) isCupNotPlayed=true;

        canSwap = isCupNotPlayed && isSufficientBattingOpponents;


        return canSwap;
    }


    /**
     * Orders matches by getAmount ascending by subtracting: amounts 3 and 9 give -6, so the 3
     * sorts first. Both arguments arrive as Object and are cast, so only MatchEvent values may be
     * passed in.
     */
    private static int compareByScore(Object o, Object o1){
        MatchEvent score1 = (MatchEvent) o;
        MatchEvent score2 = (MatchEvent) o1;

        return score1.getAmount() - score2.getAmount();
    }

    /**
     * Passes the getCategory team of the loaded match, with its division from findOpponentPlace,
     * to Stadiums. opponentMatch is read here, so loadOpponent must have run first.
     */
    private void openStadium(View view){
        Intent openStadiums = new Intent(getActivity(), Stadiums.class);
        openStadiums.putExtra("id_user",opponentMatch.getCategory());
        openStadiums.putExtra("div_user",findOpponentPlace());
        startActivity(openStadiums);
    }

    /**
     * Passes opponentId, the team on the other side of the match from teamId, to userManager.
     */
    private void openManager(View view){
        Intent openManager = new Intent(getActivity(), userManager.class);
        openManager.putExtra("id_user",opponentId);
        startActivity(openManager);
    }

    /**
     * Looks up the division of the match's getCategory team, which is the opponent only when
     * teamId is the subtype. It opens and closes its own GameDatabase.
     */
    private int findOpponentPlace(){
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        int place = gameDatabase.getDivision(opponentMatch.getCategory());
        gameDatabase.close();

        return place;
    }

    /**
     * Fills the stadium, opponent and manager views from one GameDatabase, which is closed only
     * after the last lookup. It needs opponentMatch and opponentId from loadOpponent.
     */
    private void showOpponentInfo(){
        String m, m1,m2,m3,m4,m5;
        int m6,m7;
        GameDatabase gameDatabase = new GameDatabase(getActivity());

        m = gameDatabase.getStadiumName(opponentMatch.getCategory());
        m1 = gameDatabase.getStadiumCity(opponentMatch.getCategory());
        stadiumName.setText(m);
        stadiumCity.setText(m1);
        m4=getActivity().getString(R.string.font_awesome_rightarrow_icon);
        // One icon font serves the stadium arrow, the manager arrow and the star views, so the
        // arrow and star strings show as icons.
        Typeface font2 = ResourcesCompat.getFont(getActivity(),R.font.fontawesome_webfont);
        stadiumArrow.setTypeface(font2);
        stadiumArrow.setText(m4);

        m2 = gameDatabase.getTeamName(opponentId);
        m6= gameDatabase.getPlace(opponentId);
        opponentName.setText(m2);

        // Places 1 to 3 each take their whole text from one resource, with no number added here.
        // Any other place, such as 5, becomes "5" followed by the places_th resource.
        if (m6==1){
            opponentPlace.setText(getResources().getString(R.string.places_st));
        }else if (m6==2){
            opponentPlace.setText(getResources().getString(R.string.places_nd));
        }else if (m6==3){
            opponentPlace.setText(getResources().getString(R.string.places_rd));
        }else opponentPlace.setText(m6+getResources().getString(R.string.places_th));

        m3 = gameDatabase.getManagerName(opponentId);
        m7 = gameDatabase.getManagerStars(opponentId);

        managerName.setText(m3);

        // m and m1 are reused here for the empty and full star icons. The stadium texts were set
        // earlier, so reassigning these variables does not change them on screen.
        m=getString(R.string.font_awesome_empty_stars_icon);
        m1=getString(R.string.font_awesome_full_stars_icon);
        m5=getActivity().getString(R.string.font_awesome_rightarrow_icon);

        managerStars.setTypeface(font2);
        managerArrow.setTypeface(font2);
        managerArrow.setText(m5);
        // m7 full stars are followed by empty ones up to five, so 3 gives three full and two
        // empty. Any value outside 1 to 4, including 0 or a negative, falls to the last branch and
        // shows five full stars.
        if (m7==1){
            managerStars.setText(m1+m+m+m+m);
        }else if (m7==2) {
            managerStars.setText(m1+m1+m+m+m);
        }else if (m7==3){
            managerStars.setText(m1+m1+m1+m+m);
        }else if (m7==4){
            managerStars.setText(m1+m1+m1+m1+m);
        }else {
            managerStars.setText(m1+m1+m1+m1+m1);
        }

        gameDatabase.close();
    }


    /**
     * Chooses where this week's match comes from: FixtureStore when specialStatus holds and
     * canSwapOpponent allows it, otherwise ResultDbHelper. It then loads the opponent's results
     * and passes them to showGameResults.
     */
    private void loadOpponent(){

       // The && short-circuits, so the database queries in canSwapOpponent run only when
       // specialStatus is already true.
       if(specialStatus&&canSwapOpponent()){
            FixtureStore cupResultDatabase2 = new FixtureStore(getActivity());
            opponentMatch = cupResultDatabase2.getResultForTeamInWeek(mode,teamId);
            cupResultDatabase2.close();

        } else {
           ResultDbHelper resultDbHelper = new ResultDbHelper(getActivity());
           opponentMatch = resultDbHelper.getResultByWeekAndTeam(mode, teamId);
           resultDbHelper.close();
       }


        // opponentId is the other side from teamId. Category 7 and subtype 12 give 12 when teamId
        // is 7, and give 7 when teamId is 12. A match must come back from either source, since
        // getCategory is called on it directly.
        if (opponentMatch.getCategory()== teamId)
        {
            opponentId = opponentMatch.getSubtype();
        }else{
            opponentId = opponentMatch.getCategory();
        }


        ResultDbHelper resultDbHelper = new ResultDbHelper(getActivity());
        // Results are fetched for the opponent, not for teamId, so the circles show the opponent's
        // form.
        recentGames = resultDbHelper.getPlayedResultsByTeam(opponentId);
        resultDbHelper.close();



        Comparator<MatchEvent> comparator = (o, o1) -> compareByScore(o,o1);
        // An ascending sort puts the largest getAmount last, so removing from index 0 drops the
        // smallest amounts. Example: amounts 1 to 7 keep 3, 4, 5, 6 and 7.
        Collections.sort(recentGames,comparator);

        // keep only the last five games
        if (recentGames.size()>5){
            while(recentGames.size()>5) recentGames.remove(0);

        }
        // Runs only after the trim, so showGameResults sees at most five entries.
        showGameResults();

    }


    /**
     * Returns a fragment with no arguments. The caller must set a Bundle holding an int "team_id"
     * before the fragment is shown, because onCreateView reads it from getArguments().
     */
    public static InfoFragment newInstance(){
        return new InfoFragment();
    }

    // the newest game is shown in game1, older ones in game2..game5
    private void showGameResults(){

            // Each size branch sends index i to circle game(size minus i); with three results,
            // index 0 fills game3 and index 2 fills game1. For each result, equal getStartTime and
            // getEndTime give the sub background. The opponent's side holding the larger value
            // gives dark green: getCategory with a larger start, or getSubtype with a larger end.
            // Anything else gives red. An empty list matches no branch and leaves every circle
            // unchanged.
            if (recentGames.size()==1){
                if(recentGames.get(0).getStartTime()==recentGames.get(0).getEndTime()){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(0).getStartTime()>recentGames.get(0).getEndTime()&&recentGames.get(0).getCategory()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(0).getStartTime()<recentGames.get(0).getEndTime()&&recentGames.get(0).getSubtype()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }
            }else if (recentGames.size()==2){
                if(recentGames.get(0).getStartTime()==recentGames.get(0).getEndTime()){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(0).getStartTime()>recentGames.get(0).getEndTime()&&recentGames.get(0).getCategory()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(0).getStartTime()<recentGames.get(0).getEndTime()&&recentGames.get(0).getSubtype()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(1).getStartTime()==recentGames.get(1).getEndTime()){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(1).getStartTime()>recentGames.get(1).getEndTime()&&recentGames.get(1).getCategory()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(1).getStartTime()<recentGames.get(1).getEndTime()&&recentGames.get(1).getSubtype()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }
            }else if (recentGames.size()==3){

                if(recentGames.get(0).getStartTime()==recentGames.get(0).getEndTime()){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(0).getStartTime()>recentGames.get(0).getEndTime()&&recentGames.get(0).getCategory()==opponentId){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(0).getStartTime()<recentGames.get(0).getEndTime()&&recentGames.get(0).getSubtype()==opponentId){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(1).getStartTime()==recentGames.get(1).getEndTime()){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(1).getStartTime()>recentGames.get(1).getEndTime()&&recentGames.get(1).getCategory()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(1).getStartTime()<recentGames.get(1).getEndTime()&&recentGames.get(1).getSubtype()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(2).getStartTime()==recentGames.get(2).getEndTime()){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(2).getStartTime()>recentGames.get(2).getEndTime()&&recentGames.get(2).getCategory()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(2).getStartTime()<recentGames.get(2).getEndTime()&&recentGames.get(2).getSubtype()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }
            }else if (recentGames.size()==4){

                if(recentGames.get(0).getStartTime()==recentGames.get(0).getEndTime()){
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(0).getStartTime()>recentGames.get(0).getEndTime()&&recentGames.get(0).getCategory()==opponentId){
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(0).getStartTime()<recentGames.get(0).getEndTime()&&recentGames.get(0).getSubtype()==opponentId){
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(1).getStartTime()==recentGames.get(1).getEndTime()){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(1).getStartTime()>recentGames.get(1).getEndTime()&&recentGames.get(1).getCategory()==opponentId){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(1).getStartTime()<recentGames.get(1).getEndTime()&&recentGames.get(1).getSubtype()==opponentId){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(2).getStartTime()==recentGames.get(2).getEndTime()){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(2).getStartTime()>recentGames.get(2).getEndTime()&&recentGames.get(2).getCategory()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(2).getStartTime()<recentGames.get(2).getEndTime()&&recentGames.get(2).getSubtype()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(3).getStartTime()==recentGames.get(3).getEndTime()){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(3).getStartTime()>recentGames.get(3).getEndTime()&&recentGames.get(3).getCategory()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(3).getStartTime()<recentGames.get(3).getEndTime()&&recentGames.get(3).getSubtype()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }
            }else if (recentGames.size()==5){
                // With five results every circle is set, and index 4, the largest getAmount after
                // sorting, lands in game1.
                if(recentGames.get(0).getStartTime()==recentGames.get(0).getEndTime()){
                    game5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(0).getStartTime()>recentGames.get(0).getEndTime()&&recentGames.get(0).getCategory()==opponentId){
                    game5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(0).getStartTime()<recentGames.get(0).getEndTime()&&recentGames.get(0).getSubtype()==opponentId){
                    game5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(1).getStartTime()==recentGames.get(1).getEndTime()){
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(1).getStartTime()>recentGames.get(1).getEndTime()&&recentGames.get(1).getCategory()==opponentId){
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(1).getStartTime()<recentGames.get(1).getEndTime()&&recentGames.get(1).getSubtype()==opponentId){
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(2).getStartTime()==recentGames.get(2).getEndTime()){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(2).getStartTime()>recentGames.get(2).getEndTime()&&recentGames.get(2).getCategory()==opponentId){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(2).getStartTime()<recentGames.get(2).getEndTime()&&recentGames.get(2).getSubtype()==opponentId){
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(3).getStartTime()==recentGames.get(3).getEndTime()){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(3).getStartTime()>recentGames.get(3).getEndTime()&&recentGames.get(3).getCategory()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(3).getStartTime()<recentGames.get(3).getEndTime()&&recentGames.get(3).getSubtype()==opponentId){
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }

                if(recentGames.get(4).getStartTime()==recentGames.get(4).getEndTime()){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else if (recentGames.get(4).getStartTime()>recentGames.get(4).getEndTime()&&recentGames.get(4).getCategory()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else if (recentGames.get(4).getStartTime()<recentGames.get(4).getEndTime()&&recentGames.get(4).getSubtype()==opponentId){
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                }
                else{
                    game1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                }
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the views and listeners are set up here. Loading waits for onResume, so coming back
        // to this screen reads the databases again.
        View view = inflater.inflate(R.layout.fragment_squad_opposition_frag,container,false);
        teamId = getArguments().getInt("team_id");

        GameInfoDb com_pi = new GameInfoDb(getActivity());
        // The week is read once for each view creation and kept in mode for every later query,
        // including those on later resumes.
        mode = com_pi.getWeek();
        com_pi.close();


            LinearLayout stadium = view.findViewById(R.id.strategy_LL_stadium);
        stadiumName = view.findViewById(R.id.strategy_stadiumname);
        stadiumCity = view.findViewById(R.id.strategy_stadiumcity);
        stadiumArrow = view.findViewById(R.id.bt_strategy_stadium_);
        opponentName = view.findViewById(R.id.strategy_opponentname);
        opponentPlace = view.findViewById(R.id.strategy_opponentplace);
        managerName = view.findViewById(R.id.strategy_managername);
        managerStars = view.findViewById(R.id.strategy_managerstars);
        managerArrow = view.findViewById(R.id.bt_strategy_manager);
        LinearLayout manager = view.findViewById(R.id.strategy_LL_manager);
        game1 = view.findViewById(R.id.strategy_game1);
        game2 = view.findViewById(R.id.strategy_game2);
        game3 = view.findViewById(R.id.strategy_game3);
        game4 = view.findViewById(R.id.strategy_game4);
        game5 = view.findViewById(R.id.strategy_game5);



            // The stadium row opens Stadiums and the manager row opens userManager, both using
            // values that onResume has loaded.
            stadium.setOnClickListener(view1 -> openStadium(view1));
            manager.setOnClickListener(view12 -> openManager(view12));




        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadOpponent must come before showOpponentInfo, because that method reads opponentMatch
        // and opponentId. loadOpponent reads specialStatus, so updateSpecialStatus runs first.
        updateSpecialStatus();

        loadOpponent();
        showOpponentInfo();
    }






}
