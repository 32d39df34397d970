/*
 * Holds 19 integer skill ratings for one player, set by a constructor and read through getters;
 * there are no setters. The full constructor takes its arguments in a different order from the
 * field declarations, so callers must follow the parameter list, which starts with defending and
 * ends with reflexes. The no-argument constructor produces a player with every rating at 0.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class PlayerAttributes {
    private int agility;
    private int aggression;
    private int workRate;
    private int flair;
    private int defending;
    private int shooting;
    private int heading;
    private int pace;
    private int tackling;
    private int composure;
    private int positioning;
    private int stamina;
    private int finishing;
    private int vision;
    private int strength;
    private int passing ;
    private int crossing ;
    private int dribbling ;
    private int reflexes;

    /**
     * All nineteen arguments are ints, so a swapped pair still compiles; match positions to this
     * list, for example pace is the tenth argument and positioning the fourteenth.
     */
    PlayerAttributes(int defending,
                     int shooting,
                     int heading,
                     int tackling,
                     int stamina,
                     int finishing,
                     int vision,
                     int strength,
                     int composure,
                     int pace,
                     int passing,
                     int crossing,
                     int dribbling,
                     int positioning,
                     int agility,
                     int aggression,
                     int workRate,
                     int flair,
                     int reflexes){
        this.defending=defending;
        this.shooting=shooting;
        this.heading=heading;
        this.pace=pace;
        this.tackling=tackling;
        this.composure=composure;
        this.positioning=positioning;
        this.stamina=stamina;
        this.finishing=finishing;
        this.vision=vision;
        this.strength=strength;
        this.passing=passing;
        this.crossing=crossing;
        this.dribbling=dribbling;
        this.agility=agility;
        this.aggression=aggression;
        this.workRate=workRate;
        this.flair=flair;
        this.reflexes=reflexes;

    }
    /**
     * Sets every rating to 0, which is also Java's default for int fields, so an empty attribute
     * set reads 0 everywhere.
     */
    PlayerAttributes(){
        agility=0;
        aggression=0;
        workRate=0;
        flair=0;
        defending=0;
        shooting=0;
        heading=0;
        pace=0;
        tackling=0;
        composure=0;
        positioning=0;
        stamina=0;
        finishing=0;
        vision=0;
        strength=0;
        passing=0;
        crossing=0;
        dribbling=0;
        reflexes=0;
    }

    public int getPassing() {
        return passing;
    }

    public int getDefending() {
        return defending;
    }

    /**
     * Package-private, like getTackling and getHeading, so only code in this package can read
     * these three ratings.
     */
    int getVision() {
        return vision;
    }

    public int getReflexes() {
        return reflexes;
    }

    public int getStrength() {
        return strength;
    }

    public int getFinishing() {
        return finishing;
    }

    public int getPositioning() {
        return positioning;
    }

    public int getShooting() {
        return shooting;
    }

    public int getComposure() {
        return composure;
    }

    public int getWorkRate() {
        return workRate;
    }

    public int getFlair() {
        return flair;
    }

    public int getCrossing() {
        return aggression;
    }

    public int getAgility() {
        return agility;
    }

    int getTackling() {
        return tackling;
    }

    /**
     * Reads the crossing rating, which is the twelfth constructor argument.
     */
    public int getCrossingValue() {
        return crossing;
    }

    public int getDribbling() {
        return dribbling;
    }

    int getHeading() {
        return heading;
    }

    public int getPace() {
        return pace;
    }

    public int getStamina() {
        return stamina;
    }
}
