/*
 * Holds one club's saved state: its name strings, its balance and a long list of int and double
 * fields for levels, costs, incomes and contract counters. The full constructor restores every
 * field; the short one starts a club with only its identity, balance and division.
 * computeSeasonBalance and computeOperatingCosts open database helpers with a Context, read squad,
 * contract and level data for clubId, and reduce them to one int. computeRevenue turns squad
 * strength, fan count and a match-day percentage into a randomised revenue figure. The alias
 * accessors at the end read and write the same fields under other names, so a setter under one
 * name changes what several getters return.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;

import java.util.ArrayList;

public class Player {
    /**
     * Many of these ints carry a second meaning through the alias accessors at the end of the
     * class. For example, groundLevel also holds the record sale fee, and seasonTickets also holds
     * the main sponsor id. Check those aliases before giving any of these fields a new use or
     * resetting it.
     */
    private int division, coachLevel, medicalLevel, groundLevel, fitnessLevel, leagueLevel, contractYears, scoutYears, youthYears, staffYears, seasonNumber, stadiumAge, prizeMoney, fanLoyalty, leagueIncome, cupIncome, seasonTickets, stadiumTickets, loanCosts, bonusCosts, scoutingFees, rentCosts, travelCosts,
    wageBill, contractCosts, merchIncome, tvIncome, facilityCosts, staffCosts, scoutCosts, transferFees, ticketSales, youthCosts, trainingCosts, transferIncome, sponsorIncome,
    rank, difficulty, scouting, stadiumLevel, academyLevel, youthLevel, sponsorLevel, fanBase, marketingLevel, youthIntake, staffCount, playerCount, matchdays, budgetLevel,
            insuranceCosts, adminCosts, otherCosts, merchandiseSales, matchIncome, cateringIncome, parkingIncome;
    /**
     * This is the key for every GameDatabase lookup in computeSeasonBalance, computeOperatingCosts
     * and loadSalaryTotal. Being final, it can only be set by the two constructors.
     */
    private final int clubId;
    /**
     * stadiumName and managerName are also returned by the colour aliases at the end of the class,
     * so renaming a stadium changes getPrimaryColor as well.
     */
    private String clubName, stadiumName, managerName, countryCode;
    /**
     * A long, so large sums cannot wrap here. getCash, getBudget and setBudget read and write this
     * same value.
     */
    private long balance;
    boolean active;
    /**
     * The same flag is written by setAvailable, setCupWinner and resetSeason. isAvailable and
     * getAvailable both read it.
     */
    private boolean available;
    /**
     * Stays 0 until loadSalaryTotal fills it from the database. Neither constructor sets it.
     */
    private int salaryTotal = 0;
    /**
     * These two doubles also hold the purchase and sale totals in millions through the alias
     * accessors.
     */
    private double ticketPriceRate, sponsorRate;

    /**
     * Copies each argument into its field. The order here differs from the field order: for
     * example, mCountryCode comes third but is assigned near the end. With more than sixty
     * positional ints, two swapped arguments still compile, so keep callers in step with this
     * exact order.
     */
    public Player(int mclubId, String mclubName, String mCountryCode, String mstadiumName, String mmanagerName,
                    int mdivision, long mbalance, int mrank, int mdifficulty, int mscouting, int mstadiumLevel, int macademyLevel, int myouthLevel,
                    int msponsorLevel, int mfanBase, int mmarketingLevel, int myouthIntake, int mstaffCount, int mplayerCount,
                    int mmatchdays, int mbudgetLevel, boolean mactive, boolean mavailable, int mmerchIncome, int mtvIncome, int mfacilityCosts,
                    int mstaffCosts, int mscoutCosts, int mticketSales, int mfanLoyalty, int mseasonTickets, int mstadiumTickets, int mcupIncome,
                    int mleagueIncome, int myouthCosts, int mtrainingCosts, int mtransferIncome, int msponsorIncome, int mcoachLevel,
                    int mmedicalLevel, int mgroundLevel, int mfitnessLevel, double mticketPriceRate, double msponsorRate, int mcontractYears,
                    int mscoutYears, int myouthYears, int mstaffYears, int mseasonNumber, int mstadiumAge, int mprizeMoney, int mtransferFees,
                    int mleagueLevel, int mwageBill, int mcontractCosts, int minsuranceCosts, int mloanCosts, int mbonusCosts, int mtravelCosts,
                    int mscoutingFees, int mrentCosts, int madminCosts, int motherCosts, int mmerchandiseSales, int mmatchIncome, int mcateringIncome,
                    int mparkingIncome) {
        this.clubId = mclubId;
        this.clubName = mclubName;
        this.stadiumName = mstadiumName;
        this.managerName = mmanagerName;
        this.division = mdivision;
        this.balance = mbalance;
        this.rank = mrank;
        this.difficulty = mdifficulty;
        this.scouting = mscouting;
        this.stadiumLevel = mstadiumLevel;
        this.academyLevel = macademyLevel;
        this.youthLevel = myouthLevel;
        this.sponsorLevel = msponsorLevel;
        this.fanBase = mfanBase;
        this.marketingLevel = mmarketingLevel;
        this.youthIntake = myouthIntake;
        this.staffCount = mstaffCount;
        this.playerCount = mplayerCount;
        this.matchdays = mmatchdays;
        this.budgetLevel = mbudgetLevel;
        this.active = mactive;
        this.available = mavailable;
        this.merchIncome = mmerchIncome;
        this.tvIncome = mtvIncome;
        this.facilityCosts = mfacilityCosts;
        this.staffCosts = mstaffCosts;
        this.scoutCosts = mscoutCosts;
        this.ticketSales = mticketSales;
        this.youthCosts = myouthCosts;
        this.trainingCosts = mtrainingCosts;
        this.transferIncome = mtransferIncome;
        this.sponsorIncome = msponsorIncome;
        this.coachLevel = mcoachLevel;
        this.medicalLevel = mmedicalLevel;
        this.groundLevel = mgroundLevel;
        this.fitnessLevel = mfitnessLevel;
        this.ticketPriceRate = mticketPriceRate;
        this.sponsorRate = msponsorRate;
        this.seasonTickets = mseasonTickets;
        this.stadiumTickets = mstadiumTickets;
        this.cupIncome = mcupIncome;
        this.leagueIncome = mleagueIncome;
        this.fanLoyalty = mfanLoyalty;
        this.contractYears = mcontractYears;
        this.scoutYears = mscoutYears;
        this.youthYears = myouthYears;
        this.staffYears = mstaffYears;
        this.seasonNumber = mseasonNumber;
        this.stadiumAge = mstadiumAge;
        this.prizeMoney = mprizeMoney;
        this.transferFees = mtransferFees;
        this.leagueLevel = mleagueLevel;
        this.wageBill = mwageBill;
        this.contractCosts = mcontractCosts;
        this.insuranceCosts = minsuranceCosts;
        this.loanCosts = mloanCosts;
        this.bonusCosts = mbonusCosts;
        this.travelCosts = mtravelCosts;
        this.scoutingFees = mscoutingFees;
        this.rentCosts = mrentCosts;
        this.adminCosts = madminCosts;
        this.otherCosts = motherCosts;
        this.countryCode = mCountryCode;
        this.merchandiseSales = mmerchandiseSales;
        this.matchIncome = mmatchIncome;
        this.cateringIncome = mcateringIncome;
        this.parkingIncome = mparkingIncome;
    }

    /**
     * Sums nine fields. Through the aliases these include total cup income (ticketSales), bonus
     * income (transferFees), sales total (trainingCosts), competition income (rentCosts) and
     * performance income (loanCosts). The addition runs in int and only the result is widened to
     * long, so a sum past Integer.MAX_VALUE wraps before the widening.
     */
    long totalIncome() {
        return this.tvIncome + this.ticketSales + this.staffCosts + this.transferFees + this.trainingCosts + this.contractCosts + this.rentCosts + this.loanCosts + this.travelCosts;
    }

    /**
     * Sums seven fields. Through the aliases merchIncome is the weekly revenue set by setRevenue
     * and scoutCosts is the last cup income. As in totalIncome, the sum is formed in int and then
     * widened.
     */
    long totalCosts() {
        return this.merchIncome + this.scoutCosts + this.facilityCosts + this.prizeMoney + this.wageBill + this.scoutingFees + this.insuranceCosts;
    }

    /**
     * Called after a cup round has changed balance, ticket sales and availability. The club keeps
     * no stored budget total: the budget is the balance, and totalIncome and totalCosts sum their
     * fields when read, so there is nothing left to recompute here.
     */
    void recalculate() {
    }

    /**
     * Builds a season figure from four sources. Contract and sponsor payouts are matched to this
     * club through its id fields, then salaries and the market value are subtracted, and coaching
     * plus skill cost and a randomised revenue are added. Four database helpers are opened here
     * and closed just before the return.
     */
    int computeSeasonBalance(Context context) {

        GameDatabase gameDb = new GameDatabase(context);
        // An empty squad leaves all three top values at 0, so computeRevenue gets maxStars 0 and
        // its merchandise part is 0.
        ArrayList<FootballPlayer> squad = gameDb.getSquadPlayers(clubId);
        int totalFans = gameDb.getTotalFans();
        int totalSalaries = gameDb.getTotalSalaries(clubId);
        // Only the first element is used below. An empty list makes clubs.get(0) throw
        // IndexOutOfBoundsException before any helper is closed.
        ArrayList<Club> clubs = gameDb.getClubData(clubId);

        ContractDatabase comp = new ContractDatabase(context);
        ArrayList<CoachBonus> scoutReports = comp.getAllContracts();
        FacilityDatabase facilityDatabase = new FacilityDatabase(context);
        ArrayList<ValueSet> offers = facilityDatabase.loadAllContracts();
        SponsorContractDbHelper contractStore = new SponsorContractDbHelper(context);
        ArrayList<MatchRecord2> type0Contracts = contractStore.getType0Contracts();
        ArrayList<MatchRecord2> type1Contracts = contractStore.getType1Contracts();

        // These hold the highest, second and third dribbling values, kept in that order.
        int maxD = 0, maxAD = 0, maxDD = 0;

        // Keep the three highest dribbling values of the squad
        for (int i = 0; i < squad.size(); i++) {

            // Worked example: values 80, 70, 90 give (80,0,0), then (80,70,0), then (90,80,70).
            // The branches below use strict comparisons, so a value equal to the current first or
            // second is dropped. For 80, 80, 70 the result is (80,70,0). Values of 0 or less are
            // never counted.
            int di1 = squad.get(i).getDribbling();
            if (di1 > maxD) {
                maxDD = maxAD;
                maxAD = maxD;
                maxD = di1;
            } else {
                if (di1 > maxAD && di1 < maxD) {
                    maxDD = maxAD;
                    maxAD = di1;
                } else {
                    if (di1 > maxDD && di1 < maxD && di1 < maxAD) {
                        maxDD = di1;
                    }
                }
            }


        }
        // The sum of the top three is passed to computeRevenue as maxStars, which cubes it. For
        // 90+80+70 = 240, the cube is 13,824,000.
        int maxByAvg = maxD + maxAD + maxDD;
        // The club's costs at the current difficulty are added to the profit under the name
        // ticketIncome.
        int ticketIncome = clubs.get(0).getCoachingCost(difficulty) + clubs.get(0).getSkillCost(difficulty);
        // The market value is subtracted from the profit at the end.
        int stadiumMaintenance = clubs.get(0).calculateMarketValue();
        // Add income from scout reports

        int sumOfLoyal = 0, avVal1 = 0, avVal2 = 0;
        // A report counts only when its owner id equals fanLoyalty. Difficulties 1 to 4 pick
        // getValueDifficulty1 to 4, and any other value, including 0 from the short constructor,
        // picks getValueDifficulty5. Ratings 70, 75 and 80 average to 75, and 75/26 = 2.88 rounds
        // to 3. With a difficulty value of 5, the report adds 5000 + 3000 = 8000.
        for (int j = 0; j < scoutReports.size(); j++) {
            if (scoutReports.get(j).getOwnerId() == fanLoyalty) {
                if (difficulty == 1) {
                    avVal1 = scoutReports.get(j).getValueDifficulty1();
                    double  ratingSum = (double) scoutReports.get(j).getFirstRating() + scoutReports.get(j).getSecondRating() + scoutReports.get(j).getThirdRating();
                    ratingSum = ratingSum / 3;
                    avVal2 = (int) Math.round(ratingSum / 26);
                    sumOfLoyal += Math.round(avVal1 * 1000) + Math.round(avVal2 * 1000);
                }
                else {
                    if (difficulty == 2) {
                        avVal1 = scoutReports.get(j).getValueDifficulty2();
                        double  ratingSum = (double) scoutReports.get(j).getFirstRating() + scoutReports.get(j).getSecondRating() + scoutReports.get(j).getThirdRating();
                        ratingSum = ratingSum / 3;
                        avVal2 = (int) Math.round(ratingSum / 26);
                        sumOfLoyal += Math.round(avVal1 * 1000) + Math.round(avVal2 * 1000);
                    }
                    else {
                        if (difficulty == 3) {
                            avVal1 = scoutReports.get(j).getValueDifficulty3();
                            double  ratingSum = (double) scoutReports.get(j).getFirstRating() + scoutReports.get(j).getSecondRating() + scoutReports.get(j).getThirdRating();
                            ratingSum = ratingSum / 3;
                            avVal2 = (int) Math.round(ratingSum / 26);
                            sumOfLoyal += Math.round(avVal1 * 1000) + Math.round(avVal2 * 1000);
                        }
                        else {
                            if (difficulty == 4) {
                                avVal1 = scoutReports.get(j).getValueDifficulty4();
                                double  ratingSum = (double) scoutReports.get(j).getFirstRating() + scoutReports.get(j).getSecondRating() + scoutReports.get(j).getThirdRating();
                                ratingSum = ratingSum / 3;
                                avVal2 = (int) Math.round(ratingSum / 26);
                                sumOfLoyal += Math.round(avVal1 * 1000) + Math.round(avVal2 * 1000);
                            }
                            else {
                                avVal1 = scoutReports.get(j).getValueDifficulty5();
                                double  ratingSum = (double) scoutReports.get(j).getFirstRating() + scoutReports.get(j).getSecondRating() + scoutReports.get(j).getThirdRating();
                                ratingSum = ratingSum / 3;
                                avVal2 = (int) Math.round(ratingSum / 26);
                                sumOfLoyal += Math.round(avVal1 * 1000) + Math.round(avVal2 * 1000);
                            }
                        }
                    }
                }
            }
        }
        // Add income from offers
        for (int j = 0; j < offers.size(); j++) {
            // An offer counts when slot1 equals seasonTickets, the main sponsor id. Difficulties 1
            // to 4 use slot5 to slot8, and anything else uses slot9. Because slot3*2 is a whole
            // number, the two ways the rounding is grouped give the same sum. Example: a
            // difficulty slot of 4, slot2 = 2, slot4 = 10 and slot3 = 1 give 4 + 2 + round(3.33 +
            // 2) = 11, so 11000 is added.
            if (offers.get(j).getSlot1() == this.seasonTickets) {
                if (difficulty == 1) {
                    sumOfLoyal += Math.round((offers.get(j).getSlot5() + offers.get(j).getSlot2() + (int) Math.round(offers.get(j).getSlot4() / 3.0 + offers.get(j).getSlot3() * 2)) * 1000);
                } else {
                    if (difficulty == 2) {
                        sumOfLoyal += Math.round((offers.get(j).getSlot6() + offers.get(j).getSlot2() + (int) Math.round(offers.get(j).getSlot4() / 3.0 + offers.get(j).getSlot3() * 2)) * 1000);
                    } else {
                        if (difficulty == 3) {
                            sumOfLoyal += Math.round((offers.get(j).getSlot7() + offers.get(j).getSlot2() + (int) Math.round(offers.get(j).getSlot4() / 3.0) + offers.get(j).getSlot3() * 2) * 1000);
                        } else {
                            if (difficulty == 4) {
                                sumOfLoyal += Math.round((offers.get(j).getSlot8() + offers.get(j).getSlot2() + (int) Math.round(offers.get(j).getSlot4() / 3.0) + offers.get(j).getSlot3() * 2) * 1000);
                            } else {
                                sumOfLoyal += Math.round((offers.get(j).getSlot9() + offers.get(j).getSlot2() + (int) Math.round(offers.get(j).getSlot4() / 3.0) + offers.get(j).getSlot3() * 2) * 1000);
                            }
                        }
                    }
                }
            }
        }
        // Add income from type 0 contracts
        for (int j = 0; j < type0Contracts.size(); j++) {
            // A record counts when its home id equals stadiumTickets, the shirt sponsor id. Every
            // difficulty branch computes the same value. Example: wins 3, losses 4, draws 1 give 3
            // + round(1.33 + 2) = 6, so 6000 is added.
            if (type0Contracts.get(j).getHome() == this.stadiumTickets) {
                if (difficulty == 1) {
                    sumOfLoyal += Math.round(((type0Contracts.get(j).getWins()) + (int) Math.round(type0Contracts.get(j).getLosses() / 3.0 + type0Contracts.get(j).getDraws() * 2)) * 1000);
                } else {
                    if (difficulty == 2) {
                        sumOfLoyal += Math.round(((type0Contracts.get(j).getWins()) + (int) Math.round(type0Contracts.get(j).getLosses() / 3.0 + type0Contracts.get(j).getDraws() * 2)) * 1000);
                    } else {
                        if (difficulty == 3) {
                            sumOfLoyal += Math.round(((type0Contracts.get(j).getWins()) + (int) Math.round(type0Contracts.get(j).getLosses() / 3.0) + type0Contracts.get(j).getDraws() * 2) * 1000);
                        } else {
                            if (difficulty == 4) {
                                sumOfLoyal += Math.round(((type0Contracts.get(j).getWins()) + (int) Math.round(type0Contracts.get(j).getLosses() / 3.0) + type0Contracts.get(j).getDraws() * 2) * 1000);
                            } else {
                                sumOfLoyal += Math.round(((type0Contracts.get(j).getWins()) + (int) Math.round(type0Contracts.get(j).getLosses() / 3.0) + type0Contracts.get(j).getDraws() * 2) * 1000);
                            }
                        }
                    }
                }
            }
        }
        // Add income from type 1 contracts
        for (int j = 0; j < type1Contracts.size(); j++) {
            // Each type 1 record is checked against cupIncome here and against leagueIncome below,
            // both of which are sponsor ids. If the two fields hold the same id, a matching record
            // is added twice.
            if (type1Contracts.get(j).getHome() == this.cupIncome) {
                if (difficulty == 1) {
                    sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0 + type1Contracts.get(j).getDraws() * 2)) * 1000);
                } else {
                    if (difficulty == 2) {
                        sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0 + type1Contracts.get(j).getDraws() * 2)) * 1000);
                    } else {
                        if (difficulty == 3) {
                            sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0) + type1Contracts.get(j).getDraws() * 2) * 1000);
                        } else {
                            if (difficulty == 4) {
                                sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0) + type1Contracts.get(j).getDraws() * 2) * 1000);
                            } else {
                                sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0) + type1Contracts.get(j).getDraws() * 2) * 1000);
                            }
                        }
                    }
                }
            }
            if (type1Contracts.get(j).getHome() == this.leagueIncome) {
                if (difficulty == 1) {
                    sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0 + type1Contracts.get(j).getDraws() * 2)) * 1000);
                } else {
                    if (difficulty == 2) {
                        sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0 + type1Contracts.get(j).getDraws() * 2)) * 1000);
                    } else {
                        if (difficulty == 3) {
                            sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0) + type1Contracts.get(j).getDraws() * 2) * 1000);
                        } else {
                            if (difficulty == 4) {
                                sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0) + type1Contracts.get(j).getDraws() * 2) * 1000);
                            } else {
                                sumOfLoyal += Math.round(((type1Contracts.get(j).getWins()) + (int) Math.round(type1Contracts.get(j).getLosses() / 3.0) + type1Contracts.get(j).getDraws() * 2) * 1000);
                            }
                        }
                    }
                }
            }
        }
        // The breakdown goes to standard output. It is for reading only and does not feed the
        // result.
        System.out.println(this.clubName);
        System.out.println("TOALCONTRACTS: " + sumOfLoyal);
        System.out.println("SALARIES: " + totalSalaries);
        System.out.println("stadiumMaintenance: " + stadiumMaintenance);
        System.out.println("TICKETS: " + ticketIncome);
        System.out.println("MERCHADISING: " + this.computeRevenue(maxByAvg, totalFans, clubs.get(0).getSalaryTier()));

        System.out.println("....");
        // computeRevenue is called again here with getFormBonus(getSalaryTier()) rather than
        // getSalaryTier(), and it draws a new Math.random. The value added here therefore differs
        // from the MERCHADISING line printed above. The whole expression is int arithmetic.
        int profit = sumOfLoyal - totalSalaries - stadiumMaintenance +  ticketIncome + this.computeRevenue(maxByAvg, totalFans, clubs.get(0).getFormBonus(clubs.get(0).getSalaryTier()));
        // All four helpers are closed after their last read. The lists have already been loaded,
        // so clearing them afterwards affects only these local copies.
        gameDb.close();
        comp.close();
        facilityDatabase.close();
        contractStore.close();
        squad.clear();
        scoutReports.clear();
        clubs.clear();
        return profit;
    }

    /**
     * Reads every input from GameDatabase by clubId, including the division, rather than from this
     * object's fields. Setters on this object therefore have no effect here until the database is
     * updated. The result is the sum of administration, staff, fan, training and six level-based
     * costs.
     */
    int computeOperatingCosts(Context context) {
        GameDatabase gameDb = new GameDatabase(context);
        int administrationCost = gameDb.getAdministrationCost(clubId);
        int staffCnt = gameDb.getStaffCount(clubId);
        int staffCost = 0;
        int div = gameDb.getDivision(clubId);
        // The cost per staff member rises with the division number. Divisions up to 4 pay 790
        // each, and any division above 8 pays 3097 each. Example: 10 staff in division 6 cost
        // 11,220.
        if (div <= 4) {
            staffCost = staffCnt * 790;
        } else {
            if (div == 5)
                staffCost = staffCnt * 850;
            else {
                if (div == 6)
                    staffCost = staffCnt * 1122;
                else {
                    if (div == 7)
                        staffCost = staffCnt * 1724;
                    else {
                        if (div == 8)
                            staffCost = staffCnt * 2235;
                        else
                            staffCost = staffCnt * 3097;

                    }
                }
            }

        }


        int fanBase =  gameDb.getFanBase(clubId);
        // Example: 5,000 fans in division 3 cost 1,500,000. The product is an int, so a very large
        // fan base can wrap. For instance, 3,000,000 fans in division 8 exceed Integer.MAX_VALUE.
        int fanCost = fanBase * div * 100;
        int marketingLevel =  gameDb.getMarketingLevel(clubId);
        int sponsorLevel =  gameDb.getSponsorLevel(clubId);
        int facilityLevel =  gameDb.getFacilityLevel(clubId);
        int youthLevel =  gameDb.getYouthLevel(clubId);
        int medicalLevel =  gameDb.getMedicalLevel(clubId);
        int groundLevel =  gameDb.getGroundLevel(clubId);
        int scoutingLevel =  gameDb.getScoutingLevel(clubId);
        int trainingLevel =  gameDb.getTrainingLevel(clubId);
        // The database is closed here because every step below works only on the values already
        // read.
        gameDb.close();



        // Levels other than 2 to 5 cost 150000
        int marketingcost =  marketingLevel == 2 ? 300000 : marketingLevel == 3 ? 1000000 : marketingLevel == 4 ? 2500000 : marketingLevel == 5 ? 6000000 : 150000;
        // The same five-step table is applied to each level. Example: marketing 3, sponsor 2 and
        // the other five levels at 1 cost 1,000,000 + 300,000 + 5 × 150,000 = 2,050,000.
        int sponsorcost =  sponsorLevel == 2 ? 300000 : sponsorLevel == 3 ? 1000000 : sponsorLevel == 4 ? 2500000 : sponsorLevel == 5 ? 6000000 : 150000;
        int facilitycost = facilityLevel == 2 ? 300000 : facilityLevel == 3 ? 1000000 : facilityLevel == 4 ? 2500000 : facilityLevel == 5 ? 6000000 : 150000;
        int youthcost =  youthLevel == 2 ? 300000 : youthLevel == 3 ? 1000000 : youthLevel == 4 ? 2500000 : youthLevel == 5 ? 6000000 : 150000;
        int medicalcost =  medicalLevel == 2 ? 300000 : medicalLevel == 3 ? 1000000 : medicalLevel == 4 ? 2500000 : medicalLevel == 5 ? 6000000 : 150000;
        int groundcost =  groundLevel == 2 ? 300000 : groundLevel == 3 ? 1000000 : groundLevel == 4 ? 2500000 : groundLevel == 5 ? 6000000 : 150000;
        int scoutingCost =  scoutingLevel == 2 ? 300000 : scoutingLevel == 3 ? 1000000 : scoutingLevel == 4 ? 2500000 : scoutingLevel == 5 ? 6000000 : 150000;
        // Training levels other than 2 to 5 keep the level value itself
        int trainingCost =  trainingLevel;

        if (trainingLevel == 2)
            trainingCost = 1200000;
        else {
            if (trainingLevel == 3)
                trainingCost = 4000000;
            else {
                if (trainingLevel == 4)
                    trainingCost = 10000000;
                else {
                    if (trainingLevel == 5)
                        trainingCost = 25000000;
                }
            }
        }
        // Every part is an int, so the total wraps silently if the parts together pass
        // Integer.MAX_VALUE. Example: training level 5 alone adds 25,000,000.
        return administrationCost + staffCost + trainingCost + marketingcost + sponsorcost + facilitycost + youthcost + medicalcost + scoutingCost + groundcost + fanCost;
    }

    /**
     * Sets active and available to true. Every other number stays at Java's default of 0,
     * including difficulty, so the difficulty chains in computeSeasonBalance take their final else
     * branch for such a club.
     */
    public Player(int mclubId, String mclubName, String mCountryCode, String mstadiumName, String mmanagerName,
                  int mdivision, long mbalance, int mleagueLevel) {
        this.active = true;
        this.available = true;
        this.clubId = mclubId;
        this.clubName = mclubName;
        this.stadiumName = mstadiumName;
        this.managerName = mmanagerName;
        this.division = mdivision;
        this.balance = mbalance;
        this.leagueLevel = mleagueLevel;
        this.countryCode = mCountryCode;
    }

    int getDivision() {
        return this.division;
    }

    int getContractCosts() {
        return this.contractCosts;
    }

    void setAvailable(boolean mavailable) {
        this.available = mavailable;
    }

    void setDivision(int mdivision) {
        this.division = mdivision;
    }

    public void setMedicalLevel(int mmedicalLevel) {
        this.medicalLevel = mmedicalLevel;
    }

    void setAcademyLevel(int macademyLevel) {
        this.academyLevel = macademyLevel;
    }

    int getAcademyLevel() {
        return this.academyLevel;
    }

    void setYouthLevel(int myouthLevel) {
        this.youthLevel = myouthLevel;
    }

    int getYouthLevel() {
        return this.youthLevel;
    }
    /**
     * Reads the club's salary total from the database into salaryTotal. Call this before
     * getSalaryTotal, which otherwise returns 0.
     */
    void loadSalaryTotal(Context context) {
        GameDatabase gameDb = new GameDatabase(context);
        this.salaryTotal = gameDb.getTotalSalaries(clubId);
        gameDb.close();
    }

    boolean isAvailable() {
        return this.available;
    }

    public boolean getAvailable() {
        return this.available;
    }

    void setScouting(int mscouting) {
        this.scouting = mscouting;
    }

    void setStadiumAge(int mstadiumAge) {
        this.stadiumAge = mstadiumAge;
    }

    void setWageBill(int mwageBill) {
        this.wageBill = mwageBill;
    }

    public void setCoachLevel(int mcoachLevel) {
        this.coachLevel = mcoachLevel;
    }

    public void setGroundLevel(int mgroundLevel) {
        this.groundLevel = mgroundLevel;
    }

    public void setFitnessLevel(int mfitnessLevel) {
        this.fitnessLevel = mfitnessLevel;
    }

    /**
     * Zeroes the per-season fields, sets available back to true and decrements five counters.
     * Nothing stops those counters from going below 0. Through the aliases this also clears
     * points, goal difference, the cup, sponsor, bonus, performance, prize and facility-expense
     * totals, and the sales and purchase totals. The record fees, record player ids, the millions
     * doubles and the sponsor ids are kept.
     */
    void resetSeason() {
        this.staffCount = 0;
        this.budgetLevel = 0;
        this.matchdays = 0;
        this.playerCount = 0;
        this.scoutCosts = 0;
        this.ticketSales = 0;
        this.merchIncome = 0;
        this.tvIncome = 0;
        this.youthCosts = 0;
        this.trainingCosts = 0;
        this.facilityCosts = 0;
        this.staffCosts = 0;
        this.prizeMoney = 0;
        this.transferFees = 0;
        this.transferIncome = 0;
        this.sponsorIncome = 0;
        this.wageBill = 0;
        this.contractCosts = 0;
        this.otherCosts = 0;
        this.adminCosts = 0;
        this.bonusCosts = 0;
        this.travelCosts = 0;
        this.rentCosts = 0;
        this.loanCosts = 0;
        this.insuranceCosts = 0;
        this.available = true;
        this.stadiumLevel = 0;
        this.scouting = 0;
        this.merchandiseSales = 0;
        this.matchIncome = 0;
        this.cateringIncome = 0;
        this.parkingIncome = 0;
        this.contractYears--;
        this.scoutYears--;
        this.youthYears--;
        this.staffYears--;
        this.seasonNumber--;
    }

    public int getClubId() {
        return this.clubId;
    }

    public String getClubName() {
        return this.clubName;
    }

    public String getStadiumName() {
        return this.stadiumName;
    }

    public String getCountryCode() {return this.countryCode; }

    public String getManagerName() {
        return this.managerName;
    }

    public long getBalance() {
        return this.balance;
    }

    public void setMerchIncome(int mmerchIncome) {
        this.merchIncome = mmerchIncome;
    }

    public void setTvIncome(int mtvIncome) {
        this.tvIncome = mtvIncome;
    }

    public void setFacilityCosts(int mfacilityCosts) {
        this.facilityCosts = mfacilityCosts;
    }

    public void setStaffCosts(int mstaffCosts) {
        this.staffCosts = mstaffCosts;
    }

    public void setScoutCosts(int mscoutCosts) {
        this.scoutCosts = mscoutCosts;
    }

    public void setTicketSales(int mticketSales) {
        this.ticketSales = mticketSales;
    }

    public void setYouthCosts(int myouthCosts) {
        this.youthCosts = myouthCosts;
    }

    public void setTrainingCosts(int mtrainingCosts) {
        this.trainingCosts = mtrainingCosts;
    }

    public void setTransferIncome(int mtransferIncome) {
        this.transferIncome = mtransferIncome;
    }

    public void setSponsorIncome(int msponsorIncome) {
        this.sponsorIncome = msponsorIncome;
    }

    public void setTicketPriceRate(double mticketPriceRate) {
        this.ticketPriceRate = mticketPriceRate;
    }

    public void setSponsorRate(double msponsorRate) {
        this.sponsorRate = msponsorRate;
    }

    public void setSeasonTickets(int mseasonTickets) {
        this.seasonTickets = mseasonTickets;
    }

    public void setStadiumTickets(int mstadiumTickets) {
        this.stadiumTickets = mstadiumTickets;
    }

    public void setCupIncome(int mcupIncome) {
        this.cupIncome = mcupIncome;
    }

    public void setLeagueIncome(int mleagueIncome) {
        this.leagueIncome = mleagueIncome;
    }

    public void setBudgetLevel(int mbudgetLevel) {
        this.budgetLevel = mbudgetLevel;
    }

    public void setScoutYears(int mscoutYears) {
        this.scoutYears = mscoutYears;
    }

    public void setYouthYears(int myouthYears) {
        this.youthYears = myouthYears;
    }

    public void setStaffYears(int mstaffYears) {
        this.staffYears = mstaffYears;
    }

    public void setSeasonNumber(int mseasonNumber) {
        this.seasonNumber = mseasonNumber;
    }

    public void setContractYears(int mcontractYears) {
        this.contractYears = mcontractYears;
    }

    public void setPrizeMoney(int prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public void setTransferFees(int transferFees) {
        this.transferFees = transferFees;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setRentCosts(int mrentCosts) {
        this.rentCosts = mrentCosts;
    }

    public void setTravelCosts(int mtravelCosts) {
        this.travelCosts = mtravelCosts;
    }

    public void setMarketingLevel(int marketingLevel) {
        this.marketingLevel = marketingLevel;
    }

    public void setSponsorLevel(int sponsorLevel) {
        this.sponsorLevel = sponsorLevel;
    }

    public void setFanBase(int fanBase) {
        this.fanBase = fanBase;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setAdminCosts(int adminCosts) {
        this.adminCosts = adminCosts;
    }

    public void setStadiumLevel(int stadiumLevel) {
        this.stadiumLevel = stadiumLevel;
    }

    public void setMatchdays(int matchdays) {
        this.matchdays = matchdays;
    }

    public void setYouthIntake(int youthIntake) {
        this.youthIntake = youthIntake;
    }

    public void setOtherCosts(int otherCosts) {
        this.otherCosts = otherCosts;
    }

    public void setFanLoyalty(int fanLoyalty) {
        this.fanLoyalty = fanLoyalty;
    }

    public void setInsuranceCosts(int insuranceCosts) {
        this.insuranceCosts = insuranceCosts;
    }

    public void setMerchandiseSales(int merchandiseSales) {
        this.merchandiseSales = merchandiseSales;
    }

    public void setMatchIncome(int matchIncome) {
        this.matchIncome = matchIncome;
    }

    public void setCateringIncome(int cateringIncome) {
        this.cateringIncome = cateringIncome;
    }

    public void setParkingIncome(int parkingIncome) {
        this.parkingIncome = parkingIncome;
    }

    public void setLoanCosts(int loanCosts) {
        this.loanCosts = loanCosts;
    }

    public int getMatchdays() {
        return matchdays;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getMarketingLevel() {
        return marketingLevel;
    }

    public int getSponsorLevel() {
        return sponsorLevel;
    }

    public int getStaffCount() {
        return staffCount;
    }

    public int getFanBase() {
        return fanBase;
    }

    public int getRank() {
        return rank;
    }

    public int getDifficulty() {
        return difficulty;
    }

    int getScouting() {
        return scouting;
    }

    int getStadiumLevel() {
        return stadiumLevel;
    }

    public int getSponsorIncome() {
        return sponsorIncome;
    }

    public int getTransferIncome() {
        return transferIncome;
    }

    public int getCoachLevel() {
        return coachLevel;
    }

    public int getMedicalLevel() {
        return medicalLevel;
    }

    public int getGroundLevel() {
        return groundLevel;
    }

    public int getFitnessLevel() {
        return fitnessLevel;
    }

    public double getTicketPriceRate() {
        return ticketPriceRate;
    }

    public double getSponsorRate() {
        return sponsorRate;
    }

    public int getSeasonTickets() {
        return seasonTickets;
    }

    public int getStadiumTickets() {
        return stadiumTickets;
    }

    public int getCupIncome() {
        return cupIncome;
    }

    public int getLeagueIncome() {
        return leagueIncome;
    }

    public int getFanLoyalty() {
        return fanLoyalty;
    }

    public int getContractYears() {
        return contractYears;
    }

    public int getScoutYears() {
        return scoutYears;
    }

    public int getYouthYears() {
        return youthYears;
    }

    public int getStaffYears() {
        return staffYears;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getStadiumAge() {
        return stadiumAge;
    }

    public int getLeagueLevel() {
        return leagueLevel;
    }

    public int getBudgetLevel() {
        return budgetLevel;
    }

    int getWageBill() {
        return wageBill;
    }

    public int getInsuranceCosts() {
        return insuranceCosts;
    }

    public int getLoanCosts() {
        return loanCosts;
    }

    public int getBonusCosts() {
        return bonusCosts;
    }

    public int getTravelCosts() {
        return travelCosts;
    }

    public int getScoutingFees() {
        return scoutingFees;
    }

    public int getRentCosts() {
        return rentCosts;
    }

    public int getTransferFees() {
        return transferFees;
    }

    public int getAdminCosts() {
        return adminCosts;
    }

    int getOtherCosts() {
        return otherCosts;
    }

    public int getMerchandiseSales() {
        return merchandiseSales;
    }

    public int getMatchIncome() {
        return matchIncome;
    }

    public int getCateringIncome() {
        return cateringIncome;
    }

    public int getParkingIncome() {
        return parkingIncome;
    }

    public int getYouthIntake() {
        return youthIntake;
    }

    /**
     * Adds a merchandise part, driven by the cube of maxStars and a random factor, to a stadium
     * part, driven by fans beyond a fixed threshold. The sum is then raised by matchDaysCount
     * percent and floored at 10000. It reads only the division field and Math.random. Example:
     * fansCount 3.1e8, division 3, maxStars 150, randomV 0.25 and matchDaysCount 10 give 186,000 +
     * 143,000 = 329,000, then 361,900.
     */
    public int computeRevenue(int maxStars, int fansCount, double matchDaysCount) {

        int revMrch = 0, revMatch = 0;
        // Example: 3.1e8 fans give (3.1e8 - 3.02E8) / 70 = 114,285.7. Fewer fans than the
        // threshold make this negative.
        double    fanSurplus = (fansCount - 3.02E8) / 70.0;
        double    revStadium = fanSurplus;

        // A value in [0, 1). Two calls with the same arguments usually return different results.
        double randomV = Math.random();

        int SummaryRevenue1 = 0, SummaryRevenue2 = 0, totalsum = 0;

        // Only a surplus above 50,000 counts; anything else becomes 0 below. The multiplier falls
        // as the division number rises, from 1.25 below 8 to 0.85 below 71, and division 71 or
        // above gives 0. Example: 114,285.7 in division 3 becomes 142,857.1.
        if (revStadium > 50000.0) {
            if (division < 8) {
                revStadium = revStadium * 1.25;
            } else {
                if (division < 15) {
                    revStadium = revStadium * 1.15;
                } else {
                    if (division < 22) {
                        revStadium = revStadium * 1.09;
                    } else {
                        if (division < 29) {
                            revStadium = revStadium * 1.02;
                        } else {
                            if (division < 48) {
                                revStadium = revStadium * 0.97;
                            } else {
                                if (division < 57) {
                                    revStadium = revStadium * 0.9;
                                } else {
                                    if (division < 71) {
                                        revStadium = revStadium * 0.85;
                                    } else {
                                        revStadium = 0;
                                    }
                                }
                            }

                        }

                    }

                }


            }
        }
        else {
            revStadium = 0;
        }

        double  revenue = 0;

        // This value divides the merchandise part, so higher division numbers lower it. Divisions
        // below 5 use 1, and the divisor climbs to 2.5 below 71.
        if (division < 5) {
            revenue = 1;
        } else {
            if (division < 9) {
                revenue = 1.15;
            } else {
                if (division < 15) {
                    revenue = 1.3;
                } else {
                    if (division < 22) {
                        revenue = 1.45;
                    } else {
                        if (division < 28) {
                            revenue = 1.55;
                        } else {
                            if (division < 36) {
                                revenue = 1.7;
                            } else {
                                if (division < 45) {
                                    revenue = 1.9;
                                } else {
                                    if (division < 57) {
                                        revenue = 2.2;
                                    } else {
                                        if (division < 71) {
                                            revenue = 2.5;
                                        } else {
                                            revenue = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

                   // This applies when fansCount is below 3.02E8 - 17.5e6 = 284.5e6. The divisor
                   // grows by a quarter, which cuts merchandise revenue to 80%.
                   if (fanSurplus < -250000.0)
                       revenue = revenue * 1.25;


                   // maxStars cubed is computed in int before the double division, so it wraps for
                   // maxStars above 1290. The random factor lies between 0.95 and 1.15. Example:
                   // 150 cubed / 20 = 168,750, times 1.0 and 1.1, gives 185,625, which rounds to
                   // 186,000.
                   revMrch = (int) (Math.round((maxStars * maxStars * maxStars / (2 * revenue * 10)) * ((randomV / 5.0) + 0.95) * 1.1 / 1000.0) * 1000L);

                   // Rounds the stadium part to the nearest thousand: 142,857.1 becomes 143,000.
                   revMatch = (int) Math.round(revStadium / 1000.0) * 1000;

                   SummaryRevenue1 = revMrch + revMatch;

                   // matchDaysCount is a percentage uplift: 10 multiplies by 1.1. A negative value
                   // lowers the sum.
                   SummaryRevenue2 = (int) Math.round(SummaryRevenue1 * (1.0 + (matchDaysCount / 100.0)));

                   totalsum = SummaryRevenue2;

        // Any result below 10000, including 0 or negative sums, is returned as 10000.
        if (totalsum < 10000) {
                     totalsum = 10000;
                   }
        return totalsum;
    }

    /**
     * Returns 0 until loadSalaryTotal has been called on this object.
     */
    public int getSalaryTotal() {
        return salaryTotal;
    }

    public int getPrizeMoney() {
        return prizeMoney;
    }

    public int getMerchIncome() {
        return merchIncome;
    }

    public int getTvIncome() {
        return tvIncome;
    }

    public int getYouthCosts() {
        return youthCosts;
    }

    public int getTrainingCosts() {
        return trainingCosts;
    }

    public int getTicketSales() {
        return ticketSales;
    }

    public int getScoutCosts() {
        return scoutCosts;
    }

    public int getStaffCosts() {
        return staffCosts;
    }

    public int getFacilityCosts() {
        return facilityCosts;
    }

    // Other names the screens use for the same team_save columns (see SaveDatabaseHelper.loadTeams
    // for the column behind each constructor argument).
    public int getId() { return clubId; }
    /**
     * Returns the same string as getClubName.
     */
    public String getName() { return clubName; }
    // colorPrincipal and colorSecundary
    public String getPrimaryColor() { return stadiumName; }
    public String getFirstColor() { return stadiumName; }
    public String getSecondaryColor() { return managerName; }
    public String getSecondColor() { return managerName; }
    // rank: the club's overall ranking, 1 to 70
    public int getReputation() { return division; }
    /**
     * Returns the same division field that setDivision writes and that computeRevenue uses for its
     * multiplier tiers.
     */
    public int getRating() { return division; }
    // division: 1 to 5, 5 being the lowest tier
    public int getLevel() { return difficulty; }
    /**
     * All four of these return difficulty, which also selects the branches in
     * computeSeasonBalance.
     */
    public int getRatingTier() { return difficulty; }
    public int getPrestige() { return difficulty; }
    public int getTier() { return difficulty; }
    // place in the league table
    public int getPlace() { return rank; }
    // cash
    public long getCash() { return balance; }
    /**
     * setBudget writes the same balance that setBalance writes.
     */
    public long getBudget() { return balance; }
    public void setBudget(long budget) { this.balance = budget; }
    // points, goals scored minus goals conceded, badge, team value
    public int getPoints() { return staffCount; }
    /**
     * Computed on every read from two fields. resetSeason zeroes both, so it reads 0 after a
     * reset.
     */
    public int getGoalDifference() { return scouting - stadiumLevel; }
    public int getBadgeType() { return leagueLevel; }
    public int getTeamValue() { return stadiumAge; }
    // ticket income of the week (bilheteiraWeek) and of the season (bilheteiraYear); the cup
    // rounds pay into them, and isCup says whether the club is still in the cup
    public void setLastCupIncome(int income) { this.scoutCosts = income; }
    /**
     * ticketSales is one of the terms in totalIncome and is zeroed by resetSeason.
     */
    public int getTotalCupIncome() { return ticketSales; }
    public void setTotalCupIncome(int income) { this.ticketSales = income; }
    /**
     * Writes the same flag as setAvailable, which resetSeason sets back to true at each reset.
     */
    public void setCupWinner(boolean inCup) { this.available = inCup; }
    // prizes of the season (prizesYear)
    public int getCompetitionIncome() { return rentCosts; }
    /**
     * Both names return rentCosts, which is also summed in totalIncome.
     */
    public int getGroundIncome() { return rentCosts; }
    // stadium upgrades of the season (upgradeYear)
    public int getFacilityExpenses() { return otherCosts; }
    /**
     * otherCosts is zeroed by resetSeason.
     */
    public void setFacilityExpenses(int expenses) { this.otherCosts = expenses; }
    // transfer totals: fees received and paid (transfersOut/In), in millions (allTransferOut/In),
    // and the record sale and purchase with their players (topTransferOut/In and their ids)
    public int getSalesTotal() { return trainingCosts; }
    /**
     * trainingCosts is one of the terms in totalIncome.
     */
    public void setSalesTotal(int total) { this.trainingCosts = total; }
    public double getSalesMillions() { return sponsorRate; }
    public void setSalesMillions(double millions) { this.sponsorRate = millions; }
    /**
     * groundLevel is not touched by resetSeason, so the record sale carries over from one season
     * to the next.
     */
    public int getRecordSale() { return groundLevel; }
    public void setRecordSale(int fee) { this.groundLevel = fee; }
    /**
     * This overwrites fitnessLevel, so getFitnessLevel returns the player id after this call.
     */
    public void setRecordSalePlayer(int playerId) { this.fitnessLevel = playerId; }
    public int getPurchasesTotal() { return youthCosts; }
    /**
     * youthCosts is zeroed by resetSeason.
     */
    public void setPurchasesTotal(int total) { this.youthCosts = total; }
    public double getPurchasesMillions() { return ticketPriceRate; }
    public void setPurchasesMillions(double millions) { this.ticketPriceRate = millions; }
    public int getRecordPurchase() { return coachLevel; }
    /**
     * coachLevel also survives resetSeason, so the record purchase carries over.
     */
    public void setRecordPurchase(int fee) { this.coachLevel = fee; }
    /**
     * This overwrites medicalLevel, so getMedicalLevel returns the player id after this call.
     */
    public void setRecordPurchasePlayer(int playerId) { this.medicalLevel = playerId; }
    // sponsors: the stadium (main), shirt (flash) and two other (cause) sponsor ids, and what each
    // paid this season (sponsor_*_year)
    public int getSponsorId() { return seasonTickets; }
    public int getMainSponsorIncome() { return merchandiseSales; }
    public void setMainSponsorIncome(int income) { this.merchandiseSales = income; }
    /**
     * computeSeasonBalance matches type 0 sponsor records against this id.
     */
    public int getFlashSponsorId() { return stadiumTickets; }
    public int getFlashSponsorIncome() { return matchIncome; }
    public void setFlashSponsorIncome(int income) { this.matchIncome = income; }
    /**
     * computeSeasonBalance matches type 1 sponsor records against this id.
     */
    public int getCauseSponsorId() { return cupIncome; }
    public int getCauseSponsorIncome() { return cateringIncome; }
    public void setCauseSponsorIncome(int income) { this.cateringIncome = income; }
    /**
     * Type 1 records are also matched against this id, so one record can be counted for both cause
     * sponsors.
     */
    public int getSecondCauseSponsorId() { return leagueIncome; }
    public int getSecondCauseSponsorIncome() { return parkingIncome; }
    public void setSecondCauseSponsorIncome(int income) { this.parkingIncome = income; }
    // sponsor money of the season (sponsorYear) and sponsor performance bonuses of the season
    // (sponsorperformanceYear)
    public int getBonusIncome() { return transferFees; }
    /**
     * transferFees is summed in totalIncome and zeroed by resetSeason.
     */
    public void setBonusIncome(int income) { this.transferFees = income; }
    public int getPerformanceIncome() { return loanCosts; }
    /**
     * loanCosts is summed in totalIncome and zeroed by resetSeason.
     */
    public void setPerformanceIncome(int income) { this.loanCosts = income; }
    // revenue of the week (merchadisingWeek)
    public void setRevenue(int revenue) { this.merchIncome = revenue; }
}
