/*
 * Holds ten ints fixed at construction and exposes them through numbered getters and through named
 * getters that alias the first nine slots, so one row of values can be read either by position or
 * by meaning.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class ValueSet {

    private int slot1, slot2, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10;

    ValueSet(int value1, int value2, int value3, int value4, int value5,
                        int value6, int value7, int value8, int value9, int value10) {
        this.slot1 = value1;
        this.slot2 = value2;
        this.slot3 = value3;
        this.slot4 = value4;
        this.slot5 = value5;
        this.slot6 = value6;
        this.slot7 = value7;
        this.slot8 = value8;
        this.slot9 = value9;
        this.slot10 = value10;
    }
    /**
     * getSlot4 and getSlot10 are package-private; the other numbered getters are public.
     */
    public int getSlot1() { return slot1; };
    public int getSlot2() { return slot2; };
    public int getSlot3() { return slot3; };
    int getSlot4() { return slot4; };
    public int getSlot5() { return slot5; };
    public int getSlot6() { return slot6; };
    public int getSlot7() { return slot7; };
    public int getSlot8() { return slot8; };
    public int getSlot9() { return slot9; };
    int getSlot10() { return slot10; };

    // contracts_sponsor_stadium columns: id_contract, base, goal, victory, division1 to 5,
    // divisionOffer
    public int getId() { return slot1; }
    /**
     * Each named getter returns the same field as a numbered one, so getFixedAmount equals
     * getSlot2 and getTier5Bonus equals getSlot9; slot10 has no named getter.
     */
    public int getFixedAmount() { return slot2; }
    public int getGoalBonus() { return slot3; }
    public int getWinBonus() { return slot4; }
    public int getTier1Bonus() { return slot5; }
    public int getTier2Bonus() { return slot6; }
    public int getTier3Bonus() { return slot7; }
    public int getTier4Bonus() { return slot8; }
    public int getTier5Bonus() { return slot9; }
}
