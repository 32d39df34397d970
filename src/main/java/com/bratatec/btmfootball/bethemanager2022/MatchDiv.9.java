package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.match.MatchEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that settles a week of division matches: it stores results, updates player morale,
 * fatigue and form, tallies match records, and settles club budgets, manager records and ranks.
 */
public class MatchDiv extends AppCompatActivity implements View.OnClickListener {
    private int weekNumber =0;
    MatchState matchState = new MatchState();
    private int divisionId;

    private ArrayList<MatchEvent> fixtureList = new ArrayList <MatchEvent>();
    private ArrayList<MatchState>matchHistory = new ArrayList<>();

    /**
     * Runs the whole weekly update in a fixed order, because later steps read values written by
     * earlier ones, such as the prize money and team values used by the budget step. It opens its
     * own database helpers and closes them before returning.
     */
    @SuppressLint("UseSparseArrays")
    private void updateGames() {
    System.out.println("----------------------------------_> UDPATE GAMES  <-----------------------------------");
        int categories = 70;
        HashMap<Integer, Integer> weeklyPlayerWages = new HashMap<>();
        HashMap<Integer, Integer> prizeMoney = new HashMap<>();
        HashMap<Integer, Integer> teamMarketValues = new HashMap<>();
        // The current matchState is appended before any step reads matchHistory, so this match is
        // included in results, form changes, tallies and budgets.
        matchHistory.add(matchState);
        // Ids 1 to 70 start at zero so the later get-then-add steps for wages and prize money find
        // a value to unbox. An id outside this range has no entry in either map.
        for (int i = 1; i <=categories; i++) {
            weeklyPlayerWages.put(i, 0);
            prizeMoney.put(i, 0);
        }
        for (int i = 0; i < fixtureList.size(); i++) {

            // Every fixture is marked finished before results are stored.
            fixtureList.get(i).setFinished(true);
        }
        // Results are written before any contract or player data is read, and each helper is
        // closed before the next one opens.
        ResultDbHelper resultDb = new ResultDbHelper(this);
        resultDb.updateResults(weekNumber, matchHistory);
        resultDb.close();
        // The contract and sponsor lists are loaded once and reused for every match and club
        // below. Type 0 deals feed the flash sponsor slot and type 1 deals the two cause sponsor
        // slots.
        ContractDatabase contractsDb = new ContractDatabase(this);
        ArrayList<CoachBonus> managerContracts = contractsDb.getAllContracts();
        contractsDb.close();
        FacilityDatabase sponsorDb = new FacilityDatabase(this);
        ArrayList<SponsorContract> sponsorContracts = sponsorDb.loadAllContracts();
        sponsorDb.close();
        SponsorContractDbHelper sponsorDbHelper = new SponsorContractDbHelper(this);
        ArrayList<SponsorDeal> flashSponsorInfo = sponsorDbHelper.getType0Contracts();
        ArrayList<SponsorDeal> causeInfo = sponsorDbHelper.getType1Contracts();
        sponsorDbHelper.close();

        GameDatabase gameDb = new GameDatabase(this);
        ArrayList<Player> players = gameDb.getPlayers();
        HashMap<Integer, Double> averageSalaryValues = new HashMap<>();
        // This stores each player id's fee ratio for its signing tier, which is used below to
        // adjust morale.
        for (int i = 0; i < players.size(); i++) {
            averageSalaryValues.put(players.get(i).getPlayerId(), players.get(i).getFeeRatio(players.get(i).getSigningTier()));
        }
        // fixtureList must hold at least one entry here, because get(0) throws on an empty list.
        // The count of the first fixture chooses which match records are loaded.
        HashMap<Integer, MatchRecord> matchRecordMap = gameDb.getMatchRecords(fixtureList.get(0).getCount());
        ArrayList<FootballPlayer> footballPlayers = gameDb.getFootballPlayers();
        // The match count is passed to computeRevenue as the fans argument for every club.
        int fans = gameDb.getMatchCount();
        for (int i = 0; i < footballPlayers.size(); i++) {
            // Wages are summed per player id, so several entries with the same id add up to one
            // weekly total.
            weeklyPlayerWages.put(footballPlayers.get(i).getPlayerId(),
                    weeklyPlayerWages.get(footballPlayers.get(i).getPlayerId()) + footballPlayers.get(i).getWage());

            }


        // Players are matched to match entries by equal getAge values, so every player sharing
        // that value takes the entry's morale and a 1.15 fatigue adjustment. A player who matches
        // in several matches, or on both sides, is adjusted once per match.
        for (int f = 0; f < matchHistory.size(); f++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getHomePlayers().entrySet()) {
                for (int j = 0; j < footballPlayers.size(); j++) {
                if (footballPlayers.get(j).getAge() == entry.getValue().getAge()) {
                    footballPlayers.get(j).setMorale(entry.getValue().getMorale());
                    footballPlayers.get(j).adjustFatigue(1.15);
                }}
            }
        for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getAwayPlayers().entrySet()) {
                for (int j = 0; j < footballPlayers.size(); j++) {
                    if (footballPlayers.get(j).getAge() == entry.getValue().getAge()) {
                        footballPlayers.get(j).setMorale(entry.getValue().getMorale());
                        footballPlayers.get(j).adjustFatigue(1.15);
                    }}
        }}
        Comparator<Object> compareTest = (Object firstItem, Object secondItem) -> compareTeamPoints(firstItem, secondItem);
        Comparator<Object> compareTestPoints = (Object firstItem, Object secondItem) -> compareTeamPointsThenWins(firstItem, secondItem);
        // Both sorts are stable, so the second comparator decides the final order and the first
        // only settles ties it leaves. Swapping these two lines changes which entries land among
        // the first three of a group below.
        Collections.sort(footballPlayers, compareTest);
        Collections.sort(footballPlayers, compareTestPoints);
        // only the first three players of each group in sorted order add to its prize money
        int squadSize = 0;
        int currentStaff = 1;
        for (int i = 0; i < footballPlayers.size(); i++) {
            // The count restarts only when the id differs from the previous element, so entries
            // sharing an id must sit next to each other after the sorts. For ids 3, 3, 3, 3, 5,
            // the first three id-3 entries add their dribbling, the fourth is skipped, and id 5
            // starts a fresh count. Because currentStaff starts at 1, a leading entry with id 1
            // also counts from zero.
            if (currentStaff!=footballPlayers.get(i).getPlayerId()) {
                squadSize=0;
            }
            if (squadSize < 3) {
                prizeMoney.put(footballPlayers.get(i).getPlayerId(), prizeMoney.get(footballPlayers.get(i).getPlayerId())
                        + footballPlayers.get(i).getDribbling());
                squadSize ++;
            }
            currentStaff = footballPlayers.get(i).getPlayerId();
        }
        for (int i = 0; i < footballPlayers.size(); i++) {
            // The morale adjustment is the stored fee ratio plus 3.1, and every entry also takes a
            // 0.5 fatigue adjustment. Each player id here must be a key in averageSalaryValues.
            footballPlayers.get(i).adjustMorale(averageSalaryValues.get(footballPlayers.get(i).getPlayerId()) + 3.1);
            footballPlayers.get(i).adjustFatigue(0.5);
        }
        // Players are saved here with their morale and fatigue changes. The form changes below are
        // made on the match entries and reach the database through saveMatchStates.
        gameDb.saveFootballPlayers(footballPlayers);
        for (int f = 0; f < matchHistory.size(); f++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getHomePlayers().entrySet()) {
                if (entry.getValue().getAge() > 0) {
                    if (matchHistory.get(f).getHomeGoals() > matchHistory.get(f).getAwayGoals()) {
                        entry.getValue().boostForm(matchHistory.get(f).getHomeGoals() - matchHistory.get(f).getAwayGoals(), true);
                    } else if (matchHistory.get(f).getHomeGoals() < matchHistory.get(f).getAwayGoals()) {
                        entry.getValue().penalizeForm(matchHistory.get(f).getAwayGoals() - matchHistory.get(f).getHomeGoals(), true);
                    }
                    // check if the key entry.getValue().getAge() is not found in matchRecordMap
                    if (entry.getValue().getAge() > 0) {
                        if (matchRecordMap.get(entry.getValue().getAge()) == null) {
                            // A missing key gets a new record whose match id is one above the
                            // largest in the map. With ids 4 and 9 present the new record takes
                            // 10, and an empty map gives 0. The record goes into both the map and
                            // the database, so later lookups in this loop find it.
                            int maxMatchId = -1;
                            for (Map.Entry<Integer, MatchRecord> entry2 : matchRecordMap.entrySet()) {
                                if (entry2.getValue().getMatchId() > maxMatchId) {
                                    maxMatchId = entry2.getValue().getMatchId();
                                }
                            }
                            MatchRecord newMatchRecord = new MatchRecord(maxMatchId + 1, divisionId, entry.getValue().getAge(),
                                    entry.getValue().getPlayerId(), 0, 0, entry.getValue().getMarketValue2(), 1, entry.getValue().getPositionGroup(), 0, 0, 0.0);
                            matchRecordMap.put(entry.getValue().getAge(), newMatchRecord);
                            gameDb.insertMatchRecord(newMatchRecord);
                        }
                        // An existing record with a non-negative counter is bumped once per
                        // appearance, and continue skips the reload below.
                        if (matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() >= 0) {
                            if (matchRecordMap.get(entry.getValue().getAge()) != null) {
                                matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                                continue;
                            }
                        }
                        // A negative counter falls through to here. The whole map is replaced by
                        // the records loaded for the current season before this key's counter is
                        // incremented, and every later entry reads from the replaced map.
                        GameInfoDb gameInforDb = new GameInfoDb(this);
                        int seasonInt = gameInforDb .getSeason();
                        gameInforDb .close();
                        matchRecordMap = gameDb.getMatchRecords(seasonInt);
                        matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                    }
                }
            }
        }

        // Home squads only move form slightly, on a win or a loss; a draw leaves them unchanged
        // and the goal margin is not used.
        for (int k = 0; k < matchHistory.size(); k++) {
            for (int l = 0; l < matchHistory.get(k).getHomeSquad().size(); l++) {
                    if (matchHistory.get(k).getHomeGoals() > matchHistory.get(k).getAwayGoals()) {
                        matchHistory.get(k).getHomeSquad().get(l).gainFormSlightly();
                    }
                    else if (matchHistory.get(k).getHomeGoals() < matchHistory.get(k).getAwayGoals()) {
                        matchHistory.get(k).getHomeSquad().get(l).decayFormSlightly();
                    }
            }
        }
        for (int f = 0; f < matchHistory.size(); f++) {
            for (Map.Entry<Integer, FootballPlayer> entry : matchHistory.get(f).getAwayPlayers().entrySet()) {
                if (entry.getValue().getAge() > 0) {
                    if (matchHistory.get(f).getAwayGoals() > matchHistory.get(f).getHomeGoals()) {
                        entry.getValue().boostForm(matchHistory.get(f).getAwayGoals() - matchHistory.get(f).getHomeGoals(), false);
                    } else if (matchHistory.get(f).getAwayGoals() < matchHistory.get(f).getHomeGoals()) {
                        entry.getValue().penalizeForm(matchHistory.get(f).getHomeGoals() - matchHistory.get(f).getAwayGoals(), false);
                    }
                    // check if the key entry.getValue().getAge() is not found in matchRecordMap
                    if (entry.getValue().getAge() > 0) {
                        if (matchRecordMap.get(entry.getValue().getAge()) == null) {
                            int maxMatchId = -1;
                            for (Map.Entry<Integer, MatchRecord> entry2 : matchRecordMap.entrySet()) {
                                if (entry2.getValue().getMatchId() > maxMatchId) {
                                    maxMatchId = entry2.getValue().getMatchId();
                                }
                            }
                            MatchRecord newMatchRecord = new MatchRecord(maxMatchId + 1, divisionId, entry.getValue().getAge(),
                                    entry.getValue().getPlayerId(), 0, 0, entry.getValue().getMarketValue2(), 1, entry.getValue().getPositionGroup(), 0, 0, 0.0);
                            matchRecordMap.put(entry.getValue().getAge(), newMatchRecord);
                            gameDb.insertMatchRecord(newMatchRecord);
                        }
                        if (matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() >= 0) {
                            matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                            continue;
                        }
                        // The away pass reloads by divisionId rather than by season. The replaced
                        // map is the one the goal, assist and card tallies below work on.
                        matchRecordMap = gameDb.getMatchRecords(divisionId);
                        matchRecordMap.get(entry.getValue().getAge()).setCompetitionId(matchRecordMap.get(entry.getValue().getAge()).getCompetitionId() + 1);
                    }
                }
            }
        }
        // The away squad's form moves by the full goal margin through boostForm and penalizeForm,
        // unlike the slight change applied to the home squad above. A 0-3 away win passes 3.
        for (int k = 0; k < matchHistory.size(); k++) {
            for (int l = 0; l < matchHistory.get(k).getAwaySquad().size(); l++) {
                if (matchHistory.get(k).getAwayGoals() > matchHistory.get(k).getHomeGoals()) {
                    matchHistory.get(k).getAwaySquad().get(l).boostForm(matchHistory.get(k).getAwayGoals() - matchHistory.get(k).getHomeGoals(), false);
                }
                else if (matchHistory.get(k).getAwayGoals() < matchHistory.get(k).getHomeGoals()) {
                    matchHistory.get(k).getAwaySquad().get(l).penalizeForm(matchHistory.get(k).getHomeGoals() - matchHistory.get(k).getAwayGoals(), false);
                }
            }
        }
        // Match states are saved only after both the home and the away form changes, so the stored
        // entries carry them.
        gameDb.saveMatchStates(matchHistory);
        // Ids above zero are tallied per record key: goal and yellow card ids each add one to the
        // opponent id counter, and assist ids add one to the away goals counter. Each such id must
        // already be a key in matchRecordMap.
        for (int f = 0; f < matchHistory.size(); f++) {
            for (int g = 0; g < matchHistory.get(f).getHomeGoalIds().size(); g++) {
                if (matchHistory.get(f).getHomeGoalIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getHomeGoalIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getHomeGoalIds().get(g)).getOpponentId() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getAwayGoalIds().size(); g++) {
                if (matchHistory.get(f).getAwayGoalIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getAwayGoalIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getAwayGoalIds().get(g)).getOpponentId() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getHomeAssistIds().size(); g++) {
                if (matchHistory.get(f).getHomeAssistIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getHomeAssistIds().get(g)).setAwayGoals(matchRecordMap.get(matchHistory.get(f).getHomeAssistIds().get(g)).getAwayGoals() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getAwayAssistIds().size(); g++) {
                if (matchHistory.get(f).getAwayAssistIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getAwayAssistIds().get(g)).setAwayGoals(matchRecordMap.get(matchHistory.get(f).getAwayAssistIds().get(g)).getAwayGoals() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getHomeYellowIds().size(); g++) {
                if (matchHistory.get(f).getHomeYellowIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getHomeYellowIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getHomeYellowIds().get(g)).getOpponentId() + 1);
                }
            }
            for (int g = 0; g < matchHistory.get(f).getAwayYellowIds().size(); g++) {
                if (matchHistory.get(f).getAwayYellowIds().get(g) >  0) {
                    matchRecordMap.get(matchHistory.get(f).getAwayYellowIds().get(g)).setOpponentId(matchRecordMap.get(matchHistory.get(f).getAwayYellowIds().get(g)).getOpponentId() + 1);
                }
            }
        }
        // flush runs before the player stats and match records are written.
        gameDb.flush();
        gameDb.saveFootballPlayerStats(footballPlayers, matchHistory);
        gameDb.saveMatchRecords(matchRecordMap, matchHistory);
        HashMap<Integer, Double> averageFormDifficulty = new HashMap<>();

        // This stores each player id's form bonus for its salary tier, which computeRevenue reads
        // for each club.
        for (int i=0; i < players.size(); i++) {
            averageFormDifficulty.put(players.get(i).getPlayerId(), players.get(i).getFormBonus(players.get(i).getSalaryTier()));
        }
        int teamSalaryTier;
        for (int d = 0; d<matchHistory.size(); d++) {
            for (int i = 0; i < players.size(); i++) {
                if (players.get(i).getPlayerId() == matchHistory.get(d).getHomeTeamId()) {
                    // For the home team, the rating count goes up by one and the attendance is
                    // added to the rating sum, so sum divided by count is the mean home
                    // attendance. Contract years holds the lowest attendance seen, with 0 meaning
                    // none yet; attendances of 12000 then 9000 leave 9000.
                    teamSalaryTier = players.get(i).getRatingCount();
                    int ratingSum = players.get(i).getRatingSum();
                    int managerId = players.get(i).getContractYears();
                    int teamId = players.get(i).getRedCards();
                    int scoutCosts = players.get(i).calculateValueFor(matchHistory.get(d).getAttendance());
                    teamId += scoutCosts;
                    players.get(i).setRatingCount(teamSalaryTier + 1);
                    players.get(i).setRatingSum(ratingSum + matchHistory.get(d).getAttendance());
                    if (managerId == 0) {
                        players.get(i).setContractYears(matchHistory.get(d).getAttendance());
                    } else {
                        if (matchHistory.get(d).getAttendance() < managerId) {
                            players.get(i).setContractYears(matchHistory.get(d).getAttendance());
                        }
                    }
                    // teamMarketValues keeps only the last value per team id, and the budget step
                    // subtracts it from the balance. The running total goes to red cards and this
                    // match's value to yellow cards.
                    teamMarketValues.put(matchHistory.get(d).getHomeTeamId(), scoutCosts);
                    players.get(i).setRedCards(teamId);
                    players.get(i).setYellowCards(scoutCosts);


                }
                // The away team's value comes from calculateMarketValue without the attendance,
                // and its attendance counters stay unchanged.
                if (players.get(i).getPlayerId() == matchHistory.get(d).getAwayTeamId()) {
                    int teamId = players.get(i).getRedCards();
                    int managerSeasonWins = players.get(i).calculateMarketValue();
                    teamMarketValues.put(matchHistory.get(d).getAwayTeamId(), managerSeasonWins);
                    teamId += managerSeasonWins;
                    players.get(i).setRedCards(teamId);
                    players.get(i).setYellowCards(managerSeasonWins);
                }
            }
        }
        gameDb.savePlayers(players);
        ArrayList<ManagerInfo> managerInfos = gameDb.getManagers();


        for (int d = 0; d < matchHistory.size(); d++) {
            for (int i = 0; i < managerInfos.size(); i++) {
                if (managerInfos.get(i).getCategory() == matchHistory.get(d).getHomeTeamId()) {
                    if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setPasses(managerInfos.get(i).getPasses() + 1);
                        // A home win adds 1 and an away win adds 2, each only while the value is
                        // below 45, so a value of 45 or more is left unchanged by a win. Losses
                        // take 2 at home and 1 away, with no lower bound.
                        if (managerInfos.get(i).getSquadSize() < 45) {
                            managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() + 1);
                        }
                    } else if (matchHistory.get(d).getHomeGoals() == matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setDraws(managerInfos.get(i).getDraws() + 1);
                    } else {
                        managerInfos.get(i).setLosses(managerInfos.get(i).getLosses() + 1);
                        managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() - 2);
                    }
                } else if (managerInfos.get(i).getCategory() == matchHistory.get(d).getAwayTeamId()) {
                    if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setPasses(managerInfos.get(i).getPasses() + 1);
                        if (managerInfos.get(i).getSquadSize() < 45) {
                            managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() + 2);
                        }
                    } else if (matchHistory.get(d).getHomeGoals() == matchHistory.get(d).getAwayGoals()) {
                        managerInfos.get(i).setDraws(managerInfos.get(i).getDraws() + 1);
                    } else {
                        managerInfos.get(i).setLosses(managerInfos.get(i).getLosses() + 1);
                        managerInfos.get(i).setSquadSize(managerInfos.get(i).getSquadSize() - 1);
                    }
                }
            }
        }

        gameDb.saveManagers(managerInfos);
        ArrayList<Player> clubBudgets = gameDb.getClubBudgets();

        for (int d = 0; d < matchHistory.size(); d++) {
            for (int i = 0; i < clubBudgets.size(); i++) {
                if (matchHistory.get(d).getHomeTeamId() == clubBudgets.get(i).getClubId()) {
                    // Other costs, prize money and insurance costs are reset for each match the
                    // club plays, so they hold only that match's amounts.
                    clubBudgets.get(i).setOtherCosts(0);
                    clubBudgets.get(i).setPrizeMoney(0);
                    clubBudgets.get(i).setInsuranceCosts(0);
                    // Gate income per attendee depends on the division: 70, 54, 46 and 36 for
                    // divisions 1 to 4, and 26 for any other value. An attendance of 10000 in
                    // division 2 adds 540000 to the balance and to ticket sales, and sets scout
                    // costs to the same amount.
                    if (clubBudgets.get(i).getDivision() == 1) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 70);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 70);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 70);
                    } else if (clubBudgets.get(i).getDivision() == 2) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 54);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 54);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 54);
                    } else if (clubBudgets.get(i).getDivision() == 3) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 46);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 46);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 46);
                    } else if (clubBudgets.get(i).getDivision() == 4) {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 36);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 36);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 36);
                    } else {
                        clubBudgets.get(i).setBalance(
                                clubBudgets.get(i).getBalance() + matchHistory.get(d).getAttendance() * 26);
                        clubBudgets.get(i).setScoutCosts(matchHistory.get(d).getAttendance() * 26);
                        clubBudgets.get(i).setTicketSales(clubBudgets.get(i).getTicketSales() +
                                matchHistory.get(d).getAttendance() * 26);
                    }
                    // A win adds 3 to staff count and 1 to player count, a draw adds 1 to staff
                    // count and 1 to matchdays, and a loss adds 1 to budget level.
                    if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 3);
                        clubBudgets.get(i).setPlayerCount(clubBudgets.get(i).getPlayerCount() + 1);
                    } else if (matchHistory.get(d).getHomeGoals() == matchHistory.get(d).getAwayGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 1);
                        clubBudgets.get(i).setMatchdays(clubBudgets.get(i).getMatchdays() + 1);
                    } else {
                        clubBudgets.get(i).setBudgetLevel(clubBudgets.get(i).getBudgetLevel() + 1);
                    }
                    // computeRevenue reads this club's prize money summed above, the fans count
                    // and the club's form bonus. The club id needs entries in both prizeMoney and
                    // averageFormDifficulty.
                    int newPassesValue = clubBudgets.get(i).computeRevenue(prizeMoney.get(clubBudgets.get(i).getClubId()), fans,
                            averageFormDifficulty.get(clubBudgets.get(i).getClubId()));
                    // Scouting accumulates the club's own goals and stadium level the goals
                    // conceded.
                    clubBudgets.get(i).setScouting(matchHistory.get(d).getHomeGoals() + clubBudgets.get(i).getScouting());
                    clubBudgets.get(i).setStadiumLevel(matchHistory.get(d).getAwayGoals() + clubBudgets.get(i).getStadiumLevel());

                    // The balance loses this week's wages and the team value and gains the
                    // revenue. The club id needs entries in weeklyPlayerWages and
                    // teamMarketValues.
                    clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() -
                                    weeklyPlayerWages.get(clubBudgets.get(i).getClubId()) +
                                    newPassesValue - teamMarketValues.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setTvIncome(clubBudgets.get(i).getTvIncome() + newPassesValue);
                    clubBudgets.get(i).setRevenue(newPassesValue);
                    // The wage bill is reset, transfer income holds this week's wages, and sponsor
                    // income accumulates them.
                    clubBudgets.get(i).setWageBill(0);
                    clubBudgets.get(i).setTransferIncome(weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setSponsorIncome(clubBudgets.get(i).getSponsorIncome() + weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));

                    // Manager contracts match on fan loyalty against the target id. Bonuses are
                    // scaled by 1000, so a tier bonus of 25 adds 25000 to both balance and staff
                    // costs. Facility costs are overwritten rather than added, so when several
                    // contracts match, the last one's value is kept.
                    for (int t = 0; t < managerContracts.size(); t++) {
                        if (managerContracts.get(t).getTargetId() == clubBudgets.get(i).getFanLoyalty()){
                        if (clubBudgets.get(i).getDivision() == 1) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier1Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier1Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier1Bonus());
                        }
                        else if(clubBudgets.get(i).getDivision() == 2) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier2Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier2Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier2Bonus());
                        }
                        else if (clubBudgets.get(i).getDivision() == 3) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier3Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier3Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier3Bonus());
                        }
                        else if (clubBudgets.get(i).getDivision() == 4) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier4Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier4Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier4Bonus());
                        }
                        else {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier5Bonus());
                            clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier5Bonus());
                            clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier5Bonus());
                        }}
                    }
                    // The main sponsor pays its fixed amount, its goal bonus times the home goals,
                    // its win bonus on a home win, and a division tier bonus, each scaled by 1000.
                    // A goal bonus of 2 with 3 goals adds 6000.
                    for (int t = 0; t < sponsorContracts.size(); t++) {
                        if (sponsorContracts.get(t).getId() == clubBudgets.get(i).getSponsorId()) {
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                            }
                            if (clubBudgets.get(i).getDivision() == 1) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 2) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 3) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 4) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                            }
                            else {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                            }
                        }
                    }
                    // Flash and cause deals pay the fixed amount, the goal bonus per goal and the
                    // win bonus, but no division tier bonus.
                    for (int t = 0; t < flashSponsorInfo.size(); t++) {
                        if (flashSponsorInfo.get(t).getId() == clubBudgets.get(i).getFlashSponsorId()) {
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                            }
                        }
                    }
                    for (int t = 0; t < causeInfo.size(); t++) {
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getCauseSponsorId()) {
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                        // A deal whose id matches both cause slots pays twice, once into each
                        // slot's income.
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getSecondCauseSponsorId()) {
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getHomeGoals());
                            if (matchHistory.get(d).getHomeGoals() > matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                    }
                }

                if (matchHistory.get(d).getAwayTeamId() == clubBudgets.get(i).getClubId()) {
                    // The away side takes no gate income, so its scout costs are zeroed along with
                    // the other per-match amounts.
                    clubBudgets.get(i).setScoutCosts(0);
                    clubBudgets.get(i).setOtherCosts(0);
                    clubBudgets.get(i).setPrizeMoney(0);
                    clubBudgets.get(i).setInsuranceCosts(0);
                    if (matchHistory.get(d).getAwayGoals() > matchHistory.get(d).getHomeGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 3);
                        clubBudgets.get(i).setPlayerCount(clubBudgets.get(i).getPlayerCount() + 1);
                    } else if (matchHistory.get(d).getAwayGoals() == matchHistory.get(d).getHomeGoals()) {
                        clubBudgets.get(i).setStaffCount(clubBudgets.get(i).getStaffCount() + 1);
                        clubBudgets.get(i).setMatchdays(clubBudgets.get(i).getMatchdays() + 1);
                    } else {
                        clubBudgets.get(i).setBudgetLevel(clubBudgets.get(i).getBudgetLevel() + 1);
                    }
                    // The away branch mirrors the home branch, with away goals as the club's own
                    // and home goals as conceded.
                    int newPassesValue = clubBudgets.get(i).computeRevenue(prizeMoney.get(clubBudgets.get(i).getClubId()), fans,
                            averageFormDifficulty.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setScouting(matchHistory.get(d).getAwayGoals() + clubBudgets.get(i).getScouting());
                    clubBudgets.get(i).setStadiumLevel(matchHistory.get(d).getHomeGoals() + clubBudgets.get(i).getStadiumLevel());

                    clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() -
                                    weeklyPlayerWages.get(clubBudgets.get(i).getClubId()) +
                                    newPassesValue - teamMarketValues.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setTvIncome(clubBudgets.get(i).getTvIncome() + newPassesValue);
                    clubBudgets.get(i).setRevenue(newPassesValue);
                    clubBudgets.get(i).setWageBill(0);
                    clubBudgets.get(i).setTransferIncome(weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));
                    clubBudgets.get(i).setSponsorIncome(clubBudgets.get(i).getSponsorIncome() + weeklyPlayerWages.get(clubBudgets.get(i).getClubId()));

                    for (int t = 0; t < managerContracts.size(); t++) {
                        if (managerContracts.get(t).getTargetId() == clubBudgets.get(i).getFanLoyalty()){
                            if (clubBudgets.get(i).getDivision() == 1) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier1Bonus());
                            }
                            else if(clubBudgets.get(i).getDivision() == 2) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier2Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 3) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier3Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 4) {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier4Bonus());
                            }
                            else {
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * managerContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setStaffCosts(clubBudgets.get(i).getStaffCosts() + 1000 * managerContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setFacilityCosts(1000 * managerContracts.get(t).getTier5Bonus());
                            }}}
                    for (int t = 0; t < sponsorContracts.size(); t++) {
                        if (sponsorContracts.get(t).getId() == clubBudgets.get(i).getSponsorId()) {
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getFixedAmount());
                            clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            // Insurance costs are still zero from the reset above when the first
                            // matching contract reaches this line, so setting the value gives the
                            // same result as adding it.
                            clubBudgets.get(i).setInsuranceCosts(1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            // On the away side, a win means home goals below away goals, and goal
                            // bonuses use the away goals.
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * sponsorContracts.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * sponsorContracts.get(t).getWinBonus());
                            }
                            if (clubBudgets.get(i).getDivision() == 1) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier1Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 2) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier2Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 3) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier3Bonus());
                            }
                            else if (clubBudgets.get(i).getDivision() == 4) {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier4Bonus());
                            }
                            else {
                                clubBudgets.get(i).setMainSponsorIncome(clubBudgets.get(i).getMainSponsorIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                                clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * sponsorContracts.get(t).getTier5Bonus());
                            }
                        }
                    }
                    for (int t = 0; t < flashSponsorInfo.size(); t++) {
                        if (flashSponsorInfo.get(t).getId() == clubBudgets.get(i).getFlashSponsorId()) {
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * flashSponsorInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setFlashSponsorIncome(clubBudgets.get(i).getFlashSponsorIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * flashSponsorInfo.get(t).getWinBonus());
                            }
                        }
                    }
                    for (int t = 0; t < causeInfo.size(); t++) {
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getCauseSponsorId()) {
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setCauseSponsorIncome(clubBudgets.get(i).getCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                        if (causeInfo.get(t).getId() == clubBudgets.get(i).getSecondCauseSponsorId()) {
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setBonusIncome(clubBudgets.get(i).getBonusIncome() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setPrizeMoney(clubBudgets.get(i).getPrizeMoney() + 1000 * causeInfo.get(t).getFixedAmount());
                            clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getGoalBonus() * matchHistory.get(d).getAwayGoals());
                            if (matchHistory.get(d).getHomeGoals() < matchHistory.get(d).getAwayGoals()) {
                                clubBudgets.get(i).setSecondCauseSponsorIncome(clubBudgets.get(i).getSecondCauseSponsorIncome() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setBalance(clubBudgets.get(i).getBalance() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setInsuranceCosts(clubBudgets.get(i).getInsuranceCosts() + 1000 * causeInfo.get(t).getWinBonus());
                                clubBudgets.get(i).setPerformanceIncome(clubBudgets.get(i).getPerformanceIncome() + 1000 * causeInfo.get(t).getWinBonus());
                            }
                        }
                    }
                }}}
        Comparator<Object> compareTest2 = (Object firstItem, Object secondItem) -> compareStandingPosition(firstItem, secondItem);
        // reverseOrder flips the points, goal difference and goals comparisons so the larger value
        // comes first. The standing position sort keeps its natural direction.
        Comparator comparator = Collections.reverseOrder((Object firstItem, Object secondItem) -> compareStandingPoints(firstItem, secondItem));
        Comparator reversedGoalDiffComparator = Collections.reverseOrder((Object firstItem, Object secondItem) -> compareStandingGoalDiff(firstItem, secondItem));
        Comparator reversedGoalComparator = Collections.reverseOrder((Object firstItem, Object secondItem) -> compareStandingGoals(firstItem, secondItem));
        // Collections.sort is stable, so the last sort is the primary key and each earlier sort
        // only breaks ties the later ones leave. The final order is by goals, then goal
        // difference, then points, then standing position, and reordering these four calls changes
        // the table.
        Collections.sort(clubBudgets, compareTest2);
        Collections.sort(clubBudgets, comparator);
        Collections.sort(clubBudgets, reversedGoalDiffComparator);
        Collections.sort(clubBudgets, reversedGoalComparator);

        // Each rank is the club's position in the fully sorted list minus a fixed offset of 14 per
        // division: 14 for division 2, 28 for division 3, 42 for division 4 and 56 for any other
        // value. This holds only when the sorts leave each division as one block of 14 clubs, in
        // division order. For example, index 20 in division 2 gives rank 21 - 14 = 7.
        for (int i = 0; i < clubBudgets.size(); i++) {
            if (clubBudgets.get(i).getDivision() == 1) {
                clubBudgets.get(i).setRank(i+1);
            } else if (clubBudgets.get(i).getDivision() == 2) {
                clubBudgets.get(i).setRank(i+1 - 14);
            } else if (clubBudgets.get(i).getDivision() == 3) {
                clubBudgets.get(i).setRank(i+1 - 28);
            } else if (clubBudgets.get(i).getDivision() == 4) {
                clubBudgets.get(i).setRank(i+1 - 42);
            } else {
                clubBudgets.get(i).setRank(i+1 - 56);
            }
        }
        gameDb.saveClubBudgets(clubBudgets);
        gameDb.close();
        // The local lists are cleared after saving. matchHistory keeps its entries, including the
        // state appended at the start.
        managerInfos.clear();
        clubBudgets.clear();
        footballPlayers.clear();
    }
}
