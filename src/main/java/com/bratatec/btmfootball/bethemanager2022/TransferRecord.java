/*
 * Holds one ranking row: a club id and club name, a rank, a goal count, a player name and a second
 * club id. Every field is set once in the constructor and read only through getters, as no setter
 * exists.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class TransferRecord {
    private int		clubId;
    private int		rank;
    private int		goals;
    private String	playerName;
    private String	clubName;
    private int		assistClubId;

    /**
     * Several int parameters sit next to each other, so swapping clubId, rank, goals or
     * assistClubId at a call site still compiles. Keep to the declared order.
     */
    TransferRecord(int clubId, int rank, int goals, String playerName, String clubName, int assistClubId) {
        this.clubId		=	clubId;
        this.rank		= 	rank;
        this.goals		=	goals;
        this.playerName =	playerName;
        this.clubName   =   clubName;
        this.assistClubId = assistClubId;
    }

    public int getAssistClubId() {
        return this.assistClubId;
    }

    public int getClubId() {
        return this.clubId;
    }

    public String getClubName() {
        return this.clubName;
    }

    public int getRank() {
        return this.rank;
    }

    public String getPlayerName() {
        return this.playerName;
    }

    public int getGoals() {
        return this.goals;
    }
}
