/*
 * Holds six integers that serve either as a match record (home, away, wins, draws, losses, goals)
 * or, through the accessors at the end, as a sponsor contract row.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class MatchRecord2 {
    private int home, away, wins, draws, losses, goals;

    MatchRecord2(int home, int away, int wins, int draws, int losses, int goals){
        this.home = home;
        this.away = away;
        this.wins = wins;
        this.draws = draws;
        this.losses = losses;
        this.goals = goals;
    }

    public int getWins() { return wins; }

    int getGoals() { return goals; }

    public int getDraws() { return draws; }

    public int getHome() { return home; }

    public int getAway() { return away; }

    public int getLosses() { return losses; }

    // contracts_sponsor_other columns: id_contract, type, base, goal, victory, divisionOffer
    public int getId() { return home; }
    /**
     * These return the same fields as above: getId reads home, and the fixed amount, goal bonus
     * and win bonus read wins, draws and losses.
     */
    public int getFixedAmount() { return wins; }
    public int getGoalBonus() { return draws; }
    public int getWinBonus() { return losses; }
}
