package com.bratatec.btmfootball.bethemanager2022;

/**
 * One row of the transfer history: the player, the club he left and the club he joined, his value
 * and the fee paid, and the season and week of the move. Built from transferHistory_save rows in
 * SaveDatabaseHelper.loadTransfers (constructor order = that SELECT order).
 */
public class Transfer {
    /**
     * All fields are final and set only in the constructor, so a Transfer never changes after it
     * is built.
     */
    private final int season, week, playerId, oldTeamId, newTeamId, playerValue, transferValue;

    public Transfer(int season, int week, int playerId, int oldTeamId, int newTeamId, int playerValue, int transferValue) {
        this.season = season;
        this.week = week;
        this.playerId = playerId;
        this.oldTeamId = oldTeamId;
        this.newTeamId = newTeamId;
        this.playerValue = playerValue;
        this.transferValue = transferValue;
    }

    public int getSeason() { return season; }
    public int getWeek() { return week; }

    public int getPlayerId() { return playerId; }
    /**
     * Several getters below return the same field. Changing what one field holds changes every
     * alias of it.
     */
    public int getPlayerID() { return playerId; }

    // The club the player left.
    public int getOldTeamID() { return oldTeamId; }
    public int getOriginClubId() { return oldTeamId; }
    public int getFromClubId() { return oldTeamId; }
    public int getFromId() { return oldTeamId; }

    // The club the player joined.
    public int getNewTeamID() { return newTeamId; }
    public int getDestinationClubId() { return newTeamId; }
    public int getToClubId() { return newTeamId; }
    public int getToId() { return newTeamId; }
    /**
     * getClubId returns the club the player joined, not the one he left.
     */
    public int getClubId() { return newTeamId; }

    // The player's value at the time of the move.
    public int getPlayerValue() { return playerValue; }
    public int getBaseValue() { return playerValue; }

    // The fee paid.
    public int getTransferValue() { return transferValue; }
    public int getAmount() { return transferValue; }
    /**
     * This is the fee, not the player's value, widened to long.
     */
    public long getValue() { return transferValue; }
}
