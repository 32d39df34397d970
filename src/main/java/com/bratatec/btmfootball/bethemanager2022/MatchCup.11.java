package com.bratatec.btmfootball.bethemanager2022;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Cup match screen that feeds finished results into player, record, manager and budget data.
 */
public class MatchCup extends AppCompatActivity implements View.OnClickListener {


    /**
     * Used as the competition for the initial record load and for every newly created match
     * record.
     */
    private int competitionId = 1;
    MatchState match = new MatchState();
    protected RoundCornerProgressBar possessionBar;
    private ArrayList<Integer> eventTypes = new ArrayList<>();
    private ArrayList<MatchState> matches = new ArrayList<>();

    // Applies the finished cup matches to players, match records, managers and club finances.
    private void processMatches() {

        // The current match is appended on every call, so a second call reprocesses earlier
        // matches as well.
        matches.add(match);

        FixtureStore cupResultDatabase = new FixtureStore(MatchCup.this);

        cupResultDatabase.updateScores(matches);
        cupResultDatabase.close();


        GameDatabase gameDatabase = new GameDatabase(this);

        ArrayList<Player> playerList = gameDatabase.getPlayers();
        HashMap<Integer, Double> playerIDs = new HashMap<Integer, Double>();

        for(int i = 0; i < playerList.size(); i++){
            // Maps each player id to its fee ratio at that player's signing tier. A repeated id
            // keeps the last ratio.
            playerIDs.put(playerList.get(i).getPlayerId(), playerList.get(i).getFeeRatio(playerList.get(i).getSigningTier()));
        }


        long startTime = System.nanoTime();


        ArrayList<FootballPlayer> allPlayersList = gameDatabase.getFootballPlayers();
        HashMap<Integer, MatchRecord> matchRecordHashMap = gameDatabase.getMatchRecords(competitionId);


        for(int i = 0; i < matches.size(); i++){

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(i).getHomePlayers().entrySet()) {

                for (int n = 0; n < allPlayersList.size(); n++) {

                    // Every entry in allPlayersList whose getAge equals the lineup entry's getAge
                    // is updated, so several entries may match one lineup slot. A value shared by
                    // both teams is adjusted once per side.
                    if (allPlayersList.get(n).getAge() == player.getValue().getAge()) {

                        allPlayersList.get(n).setMorale(player.getValue().getMorale());

                        allPlayersList.get(n).adjustFatigue(1.15);
                    }
                }
            }

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(i).getAwayPlayers().entrySet()) {

                for (int v = 0; v < allPlayersList.size(); v++) {

                    if (allPlayersList.get(v).getAge() == player.getValue().getAge()) {

                        allPlayersList.get(v).setMorale(player.getValue().getMorale());
                        allPlayersList.get(v).adjustFatigue(1.15);
                    }
                }
            }
        }

        for(int j = 0; j < matches.size(); j++) {

            for (int k = 0; k < allPlayersList.size(); k++) {


                if (allPlayersList.get(k).getPlayerId() == matches.get(j).getHomeTeamId() || allPlayersList.get(k).getPlayerId() == matches.get(j).getAwayTeamId()) {


                    // Every player id matched here must be a key of playerIDs, because unboxing a
                    // missing entry throws NullPointerException. The morale change is that
                    // player's fee ratio plus 3.1.
                    allPlayersList.get(k).adjustMorale(playerIDs.get(allPlayersList.get(k).getPlayerId()) + 3.1);

                    allPlayersList.get(k).adjustFatigue(0.5);


                }
            }
        }
        // Morale and fatigue are stored before form and records change. saveFootballPlayerStats
        // later receives this same list.
        gameDatabase.updateFootballPlayers(allPlayersList);


        for(int y = 0; y < matches.size(); y++){

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(y).getHomePlayers().entrySet()) {

                if(player.getValue().getAge() > 0){

                    if (matches.get(y).getHomeGoals() > matches.get(y).getAwayGoals()) {

                        player.getValue().boostForm(matches.get(y).getHomeGoals() - matches.get(y).getAwayGoals(), true);

                    } else if (matches.get(y).getHomeGoals() < matches.get(y).getAwayGoals()) {

                        player.getValue().penalizeForm(matches.get(y).getAwayGoals() - matches.get(y).getHomeGoals(), true);

                    }

                    if (player.getValue().getAge() > 0) {

                        if (matchRecordHashMap.get(player.getValue().getAge()) == null) {
                            // A new record's match id is one above the highest id in the map, so
                            // ids 4 and 7 give 8. Starting at -1 makes the first id 0 when the map
                            // is empty.
                            int highestMatchID = -1;
                            for (Map.Entry<Integer, MatchRecord> entry : matchRecordHashMap.entrySet()) {
                                if (entry.getValue().getMatchId() > highestMatchID) {
                                    highestMatchID = entry.getValue().getMatchId();
                                }
                            }

                            MatchRecord matchRecord = new MatchRecord(highestMatchID + 1, competitionId, player.getValue().getAge(), player.getValue().getPlayerId(), 0, 0, player.getValue().getMarketValue2(), 1, player.getValue().getPositionGroup(), 0, 0,0);

                            matchRecordHashMap.put(player.getValue().getAge(), matchRecord);

                            gameDatabase.insertMatchRecord(matchRecord);

                        }

                        // A non-negative value is incremented in place. A negative one makes the
                        // whole map be reloaded for the current season before incrementing, and
                        // that later lookup has no null check.
                        if (matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() >= 0) {
                            if (matchRecordHashMap.get(player.getValue().getAge()) != null) {
                                matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);
                            }
                        } else {

                            GameInfoDb dbAdapter = new GameInfoDb(this);
                            int season = dbAdapter.getSeason();
                            dbAdapter.close();
                            matchRecordHashMap = gameDatabase.getMatchRecords(season);
                            matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);

                        }
                    }
                }
            }

            for (Map.Entry<Integer, FootballPlayer> player : matches.get(y).getAwayPlayers().entrySet()) {

                if(player.getValue().getAge() > 0) {

                    if (matches.get(y).getAwayGoals() > matches.get(y).getHomeGoals()) {
                        player.getValue().boostForm(matches.get(y).getAwayGoals() - matches.get(y).getHomeGoals(), false);
                    } else if (matches.get(y).getAwayGoals() < matches.get(y).getHomeGoals()) {
                        player.getValue().penalizeForm(matches.get(y).getHomeGoals() - matches.get(y).getAwayGoals(), false);
                    }

                    if (player.getValue().getAge() > 0) {

                        if (matchRecordHashMap.get(player.getValue().getAge()) == null) {
                            int highestMatchID = -1;
                            for (Map.Entry<Integer, MatchRecord> entry : matchRecordHashMap.entrySet()) {
                                if (entry.getValue().getMatchId() > highestMatchID) {
                                    highestMatchID = entry.getValue().getMatchId();
                                }
                            }

                            MatchRecord matchRecord = new MatchRecord(highestMatchID + 1, competitionId, player.getValue().getAge(), player.getValue().getPlayerId(), 0, 0, player.getValue().getMarketValue2(), 1, player.getValue().getPositionGroup(), 0, 0,0);

                            matchRecordHashMap.put(player.getValue().getAge(), matchRecord);

                            gameDatabase.insertMatchRecord(matchRecord);

                        }

                        if (matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() >= 0) {
                            if (matchRecordHashMap.get(player.getValue().getAge()) != null) {
                                matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);
                            }
                        } else {
                            GameInfoDb dbAdapter = new GameInfoDb(this);
                            int season = dbAdapter.getSeason();
                            dbAdapter.close();
                            matchRecordHashMap = gameDatabase.getMatchRecords(season);
                            matchRecordHashMap.get(player.getValue().getAge()).setCompetitionId(matchRecordHashMap.get(player.getValue().getAge()).getCompetitionId() + 1);

                        }
                    }
                }
            }
            // Lineups are saved only after form and record updates for this match, so the stored
            // lineup carries the new form.
            gameDatabase.updateLineup(matches.get(y).getHomePlayers());
            gameDatabase.updateLineup(matches.get(y).getAwayPlayers());
        }

        for (int s = 0; s < matches.size(); s++){

            for (int g = 0; g < matches.get(s).getHomeSquad().size(); g++) {

                // A drawn score changes no squad member's form. The goal difference is the amount
                // passed, so 3-1 passes 2.
                if (matches.get(s).getHomeGoals() > matches.get(s).getAwayGoals()) {

                    matches.get(s).getHomeSquad().get(g).boostForm(matches.get(s).getHomeGoals() - matches.get(s).getAwayGoals(), true);

                } else if (matches.get(s).getHomeGoals() < matches.get(s).getAwayGoals()) {

                    matches.get(s).getHomeSquad().get(g).penalizeForm(matches.get(s).getAwayGoals() - matches.get(s).getHomeGoals(), true);

                }
            }

            gameDatabase.updateSquad(matches.get(s).getHomeSquad());


            for (int f = 0; f < matches.get(s).getAwaySquad().size(); f++) {

                if(matches.get(s).getAwayGoals() > matches.get(s).getHomeGoals()) {

                    matches.get(s).getAwaySquad().get(f).boostForm(matches.get(s).getAwayGoals()-matches.get(s).getHomeGoals(), false);

                } else if (matches.get(s).getAwayGoals() < matches.get(s).getHomeGoals()){

                    matches.get(s).getAwaySquad().get(f).penalizeForm(matches.get(s).getHomeGoals()-matches.get(s).getAwayGoals(), false);

                }
            }

            gameDatabase.updateSquad(matches.get(s).getAwaySquad());
        }
        for(int s = 0; s < matches.size(); s++){

            // Only ids above 0 are counted, so zero or negative entries are skipped. Every counted
            // id must already have an entry in matchRecordHashMap or the lookup throws. Assists
            // and second assists both raise getOpponentId, and scorers from either side raise
            // getAwayGoals.
            for(int g = 0; g < matches.get(s).getHomeAssists().size(); g++){

                if(matches.get(s).getHomeAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getHomeAssists().get(g)).setOpponentId(matchRecordHashMap.get(matches.get(s).getHomeAssists().get(g)).getOpponentId() + 1);
                }
            }
            for(int g = 0; g < matches.get(s).getAwayAssists().size(); g++){

                if(matches.get(s).getAwayAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getAwayAssists().get(g)).setOpponentId(matchRecordHashMap.get(matches.get(s).getAwayAssists().get(g)).getOpponentId() + 1);
                }
            }

            for(int g = 0; g < matches.get(s).getHomeScorers().size(); g++){

                if(matches.get(s).getHomeScorers().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getHomeScorers().get(g)).setAwayGoals(matchRecordHashMap.get(matches.get(s).getHomeScorers().get(g)).getAwayGoals() + 1);
                }

            }
            for(int f = 0; f < matches.get(s).getAwayScorers().size(); f++){

                if(matches.get(s).getAwayScorers().get(f) > 0) {

                    matchRecordHashMap.get(matches.get(s).getAwayScorers().get(f)).setAwayGoals(matchRecordHashMap.get(matches.get(s).getAwayScorers().get(f)).getAwayGoals() + 1);
                }

            }

            for(int g = 0; g < matches.get(s).getHomeSecondAssists().size(); g++){

                if(matches.get(s).getHomeSecondAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getHomeSecondAssists().get(g)).setOpponentId(matchRecordHashMap.get(matches.get(s).getHomeSecondAssists().get(g)).getOpponentId() + 1);
                }

            }

            for(int g = 0; g < matches.get(s).getAwaySecondAssists().size(); g++){

                if(matches.get(s).getAwaySecondAssists().get(g) > 0) {

                    matchRecordHashMap.get(matches.get(s).getAwaySecondAssists().get(g)).setOpponentId(matchRecordHashMap.get(matches.get(s).getAwaySecondAssists().get(g)).getOpponentId() + 1);
                }

            }
        }


        // prepareMatchStats runs before both saves, which write from the in-memory player list and
        // record map.
        gameDatabase.prepareMatchStats();
        gameDatabase.saveFootballPlayerStats(allPlayersList, matches);
        gameDatabase.saveMatchRecords(matchRecordHashMap, matches);

        long estimatedTime = System.nanoTime() - startTime;

        System.out.println("PLAYERS-----");

        System.out.println("------------");
        // Nanoseconds divided by 10,000,000 gives hundredths of a second, so 250,000,000 ns prints
        // 25.
        System.out.println(estimatedTime/10000000);


        for(int r = 0; r < matches.size(); r++){

            for(int l = 0; l < playerList.size(); l++){

                // getContractYears keeps the lowest attendance seen for a home side, with 0
                // meaning unset. Attendances of 12,000 then 9,000 leave 9,000.
                if(playerList.get(l).getPlayerId() == matches.get(r).getHomeTeamId()){
                    if(playerList.get(l).getContractYears() == 0){


                        playerList.get(l).setContractYears(matches.get(r).getAttendance());

                    } else {

                        if(matches.get(r).getAttendance() < playerList.get(l).getContractYears()) {

                            playerList.get(l).setContractYears(matches.get(r).getAttendance());
                        }
                    }
                }
            }
        }

        gameDatabase.updatePlayers(playerList);
        ArrayList<ManagerInfo> managerInfoArrayList = gameDatabase.getManagerInfos();

        for(int i = 0; i < matches.size(); i++){

            for(int j = 0; j < managerInfoArrayList.size(); j++){

                if(managerInfoArrayList.get(j).getCategory() == matches.get(i).getHomeTeamId()){

                    if(matches.get(i).getHomeGoals() > matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setPasses(managerInfoArrayList.get(j).getPasses() + 1);
                        // A home win adds 1 only below 45, so the value tops out at 45. An away
                        // win adds 2 below 45, so 44 becomes 46. Losses subtract 2 at home and 1
                        // away with no lower bound.
                        if(managerInfoArrayList.get(j).getSquadSize() < 45){

                            managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() + 1);
                        }

                    } else if(matches.get(i).getHomeGoals() == matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setDraws(managerInfoArrayList.get(j).getDraws() + 1);


                    } else {

                        managerInfoArrayList.get(j).setLosses(managerInfoArrayList.get(j).getLosses() + 1);
                        managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() - 2);
                    }

                } else if(managerInfoArrayList.get(j).getCategory() == matches.get(i).getAwayTeamId()){

                    if(matches.get(i).getHomeGoals() < matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setPasses(managerInfoArrayList.get(j).getPasses() + 1);
                        if(managerInfoArrayList.get(j).getSquadSize() < 45){

                            managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() + 2);
                        }

                    } else if(matches.get(i).getHomeGoals() == matches.get(i).getAwayGoals()){

                        managerInfoArrayList.get(j).setDraws(managerInfoArrayList.get(j).getDraws() + 1);


                    } else {

                        managerInfoArrayList.get(j).setLosses(managerInfoArrayList.get(j).getLosses() + 1);
                        managerInfoArrayList.get(j).setSquadSize(managerInfoArrayList.get(j).getSquadSize() - 1);

                    }


                }
            }
        }

        gameDatabase.updateManagerInfos(managerInfoArrayList);


        ArrayList<Player> clubBudgetArrayList = gameDatabase.getClubBudgets();

        for(int u = 0; u < matches.size(); u++){

            for(int e = 0; e < clubBudgetArrayList.size(); e++){

                if(matches.get(u).getHomeTeamId() == clubBudgetArrayList.get(e).getClubId() || matches.get(u).getAwayTeamId() == clubBudgetArrayList.get(e).getClubId()){

                        // The multiplier per spectator depends on week: 2→15, 4→20, 8→30, 12→45,
                        // 16→65, 20→85, and any other week, including the initial 0, →120. At week
                        // 4, an attendance of 10,000 adds 200,000 to balance and ticket sales.
                        if(week == 2) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 15));
                            // Scout costs are overwritten with this match's amount, while balance
                            // and ticket sales accumulate across matches.
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 15));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 15) + clubBudgetArrayList.get(e).getTicketSales());

                        } else if (week == 4) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 20));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 20));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 20) + clubBudgetArrayList.get(e).getTicketSales());
                        } else if (week == 8) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 30));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 30));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 30) + clubBudgetArrayList.get(e).getTicketSales());

                        } else if (week == 12) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 45));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 45));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 45) + clubBudgetArrayList.get(e).getTicketSales());

                        } else if (week == 16) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 65));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 65));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 65) + clubBudgetArrayList.get(e).getTicketSales());

                        }else if (week == 20) {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 85));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 85));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 85) + clubBudgetArrayList.get(e).getTicketSales());

                        }else {
                            clubBudgetArrayList.get(e).setBalance(clubBudgetArrayList.get(e).getBalance() + (matches.get(u).getAttendance() * 120));
                            clubBudgetArrayList.get(e).setScoutCosts((matches.get(u).getAttendance() * 120));
                            clubBudgetArrayList.get(e).setTicketSales((matches.get(u).getAttendance() * 120) + clubBudgetArrayList.get(e).getTicketSales());

                        }

                    // The winner is marked available and the loser unavailable. A draw falls to
                    // penalties, and equal penalty goals count as an away win.
                    if(matches.get(u).getHomeGoals() > matches.get(u).getAwayGoals()){
                        if(matches.get(u).getHomeTeamId() == clubBudgetArrayList.get(e).getClubId()){

                            clubBudgetArrayList.get(e).setAvailable(true);
                        } else {

                            clubBudgetArrayList.get(e).setAvailable(false);
                        }

                    } else if(matches.get(u).getHomeGoals() < matches.get(u).getAwayGoals()){

                        if(matches.get(u).getAwayTeamId() == clubBudgetArrayList.get(e).getClubId()){

                            clubBudgetArrayList.get(e).setAvailable(true);
                        } else {

                            clubBudgetArrayList.get(e).setAvailable(false);
                        }

                    } else {

                        // Drawn match: decided by the penalty shoot-out
                        if(matches.get(u).getHomePenaltyGoals() > matches.get(u).getAwayPenaltyGoals()){

                            if(matches.get(u).getHomeTeamId() == clubBudgetArrayList.get(e).getClubId()){

                                clubBudgetArrayList.get(e).setAvailable(true);
                            } else {

                                clubBudgetArrayList.get(e).setAvailable(false);
                            }

                        } else {

                            if(matches.get(u).getAwayTeamId() == clubBudgetArrayList.get(e).getClubId()){

                                clubBudgetArrayList.get(e).setAvailable(true);
                            } else {

                                clubBudgetArrayList.get(e).setAvailable(false);
                            }

                        }
                    }
                }
            }
        }

        // Budgets are recalculated once, after every match has changed balance, ticket sales and
        // availability.
        for(int p = 0; p < clubBudgetArrayList.size(); p++){

            clubBudgetArrayList.get(p).recalculate();
        }

        gameDatabase.updateClubBudgets(clubBudgetArrayList);

        gameDatabase.close();

        // The lists are cleared only after everything has been persisted and the database closed.
        managerInfoArrayList.clear();
        clubBudgetArrayList.clear();
        allPlayersList.clear();
    }
    private int week = 0;

    /**
     * Sets the possession bar from the events recorded so far.
     */
    final void updateProgress() {
        int realNumbers = 0;
        for(int i = 0; i < eventTypes.size(); i++){

            realNumbers += eventTypes.get(i);
        }



        // With entries of 0 or 1 this is the share of zero-valued events as a percentage. For
        // example, 10 events with three 1s gives (10 - 3) / 10 * 100 = 70. An empty list divides 0
        // by 0 in float and yields NaN rather than throwing.
        float percentage = ((float)(eventTypes.size()-realNumbers) / (float)eventTypes.size())*100;
        possessionBar.setProgress(percentage);
    }

}
