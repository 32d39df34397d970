/*
 * Holds condition data for one player, keyed by a player id: shirt number, height, age, weight,
 * fitness, morale and form. All values are set once in the constructor and read through getters.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class PlayerSlot {

    private int playerId;
    private int shirtNumber;
    private int height;
    private int age;
    private int weight;
    private int fitness;
    private int morale;

    private int form;

    /**
     * Stores its eight arguments in the order given: id, shirt number, height, age, weight,
     * fitness, morale, form.
     */
    PlayerSlot(int player_Id,int shirtNumberPlayer,int heightPlayer,int ageplayer,int weightPlayer,int fitnessPlayer,int moralePlayer,int formPlayer){
        playerId=player_Id;
        shirtNumber=shirtNumberPlayer;
        height=heightPlayer;
        age=ageplayer;
        weight=weightPlayer;
        fitness=fitnessPlayer;
        morale=moralePlayer;
        form=formPlayer;
    }

    public int getMorale() {
        return morale;
    }

    public int getHeight() {
        return height;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getAge(){return age;}

    public int getFitness() {
        return fitness;
    }

    public int getShirtNumber() {
        return shirtNumber;
    }

    public int getWeight() {
        return weight;
    }
}
