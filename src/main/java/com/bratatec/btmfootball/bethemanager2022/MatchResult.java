/*
 * Holds twelve int values set by the constructor and reads them back through two groups of
 * getters. The first group is named after match fields; the second group, further down, is named
 * after transfer-offer columns and returns the same fields.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class MatchResult {
    private int awayGoals;
    private int homeGoals;
    private int awayTeamId;
    private int homeTeamId;
    private int leagueId;
    private int seasonId;
    private int matchday;
    private int stage;
    private int attendance;
    private int points;
    private int season;
    private int year;

    /**
     * Each value goes to the field of its parameter's name, where the getters read it (see
     * TransferCentreDbHelper.insertOffers); the parameter order is not the field order.
     */
    public MatchResult (int awayGoals, int awayTeamId, int leagueId, int homeGoals, int homeTeamId, int attendance, int seasonId, int matchday, int points,
                        int season, int stage, int year){
        this.awayGoals = awayGoals;
        this.awayTeamId = awayTeamId;
        this.leagueId = leagueId;
        this.homeGoals = homeGoals;
        this.homeTeamId = homeTeamId;
        this.attendance = attendance;
        this.seasonId = seasonId;
        this.matchday = matchday;
        this.stage = stage;
        this.points = points;
        this.season = season;
        this.year = year;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public int getSeason() {
        return season;
    }

    public int getMatchday() {
        return matchday;
    }

    public int getAwayGoals() {
        return awayGoals;
    }

    /**
     * The home-goals, both team-id, season-id and attendance getters are package-private, so only
     * classes in this package can read those fields under their match names.
     */
    int getHomeGoals() {
        return homeGoals;
    }

    int getAwayTeamId() {
        return awayTeamId;
    }

    int getHomeTeamId() {
        return homeTeamId;
    }

    public int getStage() {
        return stage;
    }

    public int getPoints() {
        return points;
    }

    int getSeasonId() {
        return seasonId;
    }

    int getAttendance() {
        return attendance;
    }

    public int getYear() {
        return year;
    }

    // TransferDatabase builds this from a transferCentre row as (id_player, id_team_seller,
    // offerValue, id_team_buyer, isRejected, valueAsked, salaryOffered, extraPlayer, value,
    // bonusOffered, salary_extraPlayer, value_extraplayer); these getters name those columns.
    public int getPlayerId() { return awayGoals; }
    /**
     * Several getters share one field. getSellerId, getSellerTeamId and getOldTeamId all return
     * awayTeamId, so changing what that field holds changes all three.
     */
    public int getSellerId() { return awayTeamId; }
    public int getSellerTeamId() { return awayTeamId; }
    public int getOldTeamId() { return awayTeamId; }
    public int getOfferValue() { return leagueId; }
    /**
     * getAmount returns the same leagueId value as getOfferValue and getTransferValue.
     */
    public int getAmount() { return leagueId; }
    public int getTransferValue() { return leagueId; }
    public int getBuyerId() { return homeGoals; }
    public int getBuyerTeamId() { return homeGoals; }
    public int getNewTeamId() { return homeGoals; }
    public int getIsRejected() { return homeTeamId; }
    public int getValueAsked() { return attendance; }
    public int getSalaryOffered() { return seasonId; }
    public int getSalary() { return seasonId; }
    /**
     * getExtraPlayerId reads matchday, so it equals getMatchday for the same object.
     */
    public int getExtraPlayerId() { return matchday; }
    public int getValue() { return points; }
    public int getBonusOffered() { return season; }
    public int getRaisePercent() { return season; }
    public int getExtraPlayerSalary() { return stage; }
    public int getExtraPlayerValue() { return year; }
}
