/*
 * Holds the values of one match: identifiers, week, season, attendance, capacity, both scores and
 * a rating, filled through the full constructor. A second group of accessors exposes the same
 * fields under player-history names, so one object can also carry a player's season totals.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class MatchRecord {
    private int leagueId;
    private int homeTeamId;
    private int competitionId;
    private int matchId;
    private int week;
    private int opponentId;
    private int season;
    private int attendance;
    private int capacity;
    private int awayGoals;
    private int homeGoals;
    private double rating;

    /**
     * Leaves every field at zero until the setters run; only competitionId, awayGoals and
     * opponentId have setters.
     */
    public MatchRecord() {
    }

    public int getAttendance() {
        return attendance;
    }

    public int getCompetitionId() {
        return competitionId;
    }

    public int getAwayGoals() {
        return awayGoals;
    }

    public int getHomeGoals() {
        return homeGoals;
    }

    public int getOpponentId() {
        return opponentId;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    int getMatchId() {
        return matchId;
    }

    public int getLeagueId() {
        return leagueId;
    }

    int getCapacity() {
        return capacity;
    }

    public int getWeek() {
        return week;
    }

    public double getRating() {
        return rating;
    }

    public int getSeason() {
        return season;
    }

    public void setCompetitionId(int competitionId) {
        this.competitionId = competitionId;
    }

    public void setAwayGoals(int awayGoals) {
        this.awayGoals = awayGoals;
    }

    public void setOpponentId(int opponentId) {
        this.opponentId = opponentId;
    }

    /**
     * Argument order differs from the field order: matchId and week come first, then homeTeamId
     * before leagueId, so callers must follow this signature exactly.
     */
    MatchRecord(int matchId, int week,  int homeTeamId, int leagueId, int competitionId, int opponentId, int season, int attendance, int capacity, int awayGoals, int homeGoals, double rating) {
        this.leagueId = leagueId;
        this.homeTeamId = homeTeamId;
        this.competitionId = competitionId;
        this.matchId = matchId;
        this.week = week;
        this.opponentId = opponentId;
        this.season = season;
        this.attendance = attendance;
        this.capacity = capacity;
        this.awayGoals = awayGoals;
        this.homeGoals = homeGoals;
        this.rating = rating;
    }

    // player_history_save columns (see SaveDatabaseHelper.loadPlayerHistory): id, season, id_jog,
    // id_team, appearances, goals, value, actual, id_pos, assists, clean_sheets, sumOfRatings
    public int getId() { return matchId; }
    /**
     * These aliases share storage with the match fields. Appearances, games and matches all read
     * competitionId, so setAppearances also changes getCompetitionId, and setGoals likewise
     * overwrites opponentId.
     */
    public int getAppearances() { return competitionId; }
    public void setAppearances(int appearances) { this.competitionId = appearances; }
    public int getGames() { return competitionId; }
    public int getMatches() { return competitionId; }
    public int getGoals() { return opponentId; }
    public void setGoals(int goals) { this.opponentId = goals; }
    public int getAssists() { return awayGoals; }
    public int getConceded() { return homeGoals; }
    public double getRatingTotal() { return rating; }
}
