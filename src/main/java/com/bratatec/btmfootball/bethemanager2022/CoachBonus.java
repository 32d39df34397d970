/*
 * Holds one contract's twenty-one int values, set once by the constructor and only read
 * afterwards; nothing is computed. Every value can be read under several getter names: the
 * contract id under six, each division payment under five, each place payment under four or five,
 * and the offered division under three. All the names for one value return the same field, so
 * callers written against different names always agree. With no setters, a changed contract needs
 * a new instance.
 */
package com.bratatec.btmfootball.bethemanager2022;

/**
 * One TV contract (a line of contracts_tv.txt, a row of ContractDatabase's contracts_tv table): the
 * contract id, the payment for each of the five divisions, the payment for each of the fourteen
 * league places (all in thousands), and the division the contract is offered to.
 */
public class CoachBonus {
    /**
     * All fields are final and written only by the constructor, so a built contract never changes
     * and can be handed around without copying.
     */
    private final int idContract, division1, division2, division3, division4, division5,
            place1, place2, place3, place4, place5, place6, place7, place8, place9, place10,
            place11, place12, place13, place14, divisionOffer;

    /**
     * Package-private, so only code in this package builds contracts. The argument order is the
     * id, the five division payments in division order, the fourteen place payments in place
     * order, then the offered division. Because every argument is an int, a caller that shifts one
     * argument moves each later value into the wrong field without any compile error.
     */
    CoachBonus(int idContract, int division1, int division2, int division3, int division4, int division5,
               int place1, int place2, int place3, int place4, int place5, int place6, int place7,
               int place8, int place9, int place10, int place11, int place12, int place13, int place14,
               int divisionOffer) {
        this.idContract = idContract;
        this.division1 = division1;
        this.division2 = division2;
        this.division3 = division3;
        this.division4 = division4;
        this.division5 = division5;
        this.place1 = place1;
        this.place2 = place2;
        this.place3 = place3;
        this.place4 = place4;
        this.place5 = place5;
        this.place6 = place6;
        this.place7 = place7;
        this.place8 = place8;
        this.place9 = place9;
        this.place10 = place10;
        this.place11 = place11;
        this.place12 = place12;
        this.place13 = place13;
        this.place14 = place14;
        this.divisionOffer = divisionOffer;
    }

    // The contract id; clubs hold it as their TV-rights id.
    public int getIdContract() { return idContract; }
    /**
     * These five getters also return idContract, exactly as getIdContract does, so they change
     * together with it.
     */
    public int getId() { return idContract; }
    public int getBonus() { return idContract; }
    public int getLevel() { return idContract; }
    public int getTargetId() { return idContract; }
    public int getOwnerId() { return idContract; }

    // The division the contract is offered to.
    public int getDivisionOffer() { return divisionOffer; }
    /**
     * getClubId and getTeamId return divisionOffer, not an id: for a contract offered to division
     * 3, both return 3.
     */
    public int getClubId() { return divisionOffer; }
    public int getTeamId() { return divisionOffer; }
    /**
     * From here on, each division N has five getters (getDivisionN, getDivisionNPayment,
     * getDivNPayment, getTierNBonus and getValueDifficultyN), and all five return divisionN
     * unchanged. Nothing checks N against divisionOffer, so a caller can read any division's
     * payment from any contract.
     */
    public int getDivision1() { return division1; }
    public int getDivision1Payment() { return division1; }
    public int getDiv1Payment() { return division1; }
    public int getTier1Bonus() { return division1; }
    public int getValueDifficulty1() { return division1; }
    public int getDivision2() { return division2; }
    public int getDivision2Payment() { return division2; }
    public int getDiv2Payment() { return division2; }
    public int getTier2Bonus() { return division2; }
    public int getValueDifficulty2() { return division2; }
    public int getDivision3() { return division3; }
    public int getDivision3Payment() { return division3; }
    public int getDiv3Payment() { return division3; }
    public int getTier3Bonus() { return division3; }
    public int getValueDifficulty3() { return division3; }
    public int getDivision4() { return division4; }
    public int getDivision4Payment() { return division4; }
    public int getDiv4Payment() { return division4; }
    public int getTier4Bonus() { return division4; }
    public int getValueDifficulty4() { return division4; }
    public int getDivision5() { return division5; }
    public int getDivision5Payment() { return division5; }
    public int getDiv5Payment() { return division5; }
    public int getTier5Bonus() { return division5; }
    public int getValueDifficulty5() { return division5; }

    /**
     * Each place N has getPlaceN, getPositionNPayment and getPosNPayment, and places 1 to 13 also
     * have getAmountN; all of them return placeN. No method takes a position number, so a caller
     * paying by league position must pick the getter itself, for example getPlace5 for fifth
     * place.
     */
    public int getPlace1() { return place1; }
    public int getPosition1Payment() { return place1; }
    public int getPos1Payment() { return place1; }
    public int getAmount1() { return place1; }
    public int getPlace2() { return place2; }
    public int getPosition2Payment() { return place2; }
    public int getPos2Payment() { return place2; }
    public int getAmount2() { return place2; }
    public int getPlace3() { return place3; }
    public int getPosition3Payment() { return place3; }
    public int getPos3Payment() { return place3; }
    public int getAmount3() { return place3; }
    public int getPlace4() { return place4; }
    public int getPosition4Payment() { return place4; }
    public int getPos4Payment() { return place4; }
    public int getAmount4() { return place4; }
    public int getPlace5() { return place5; }
    public int getPosition5Payment() { return place5; }
    public int getPos5Payment() { return place5; }
    public int getAmount5() { return place5; }
    public int getPlace6() { return place6; }
    public int getPosition6Payment() { return place6; }
    public int getPos6Payment() { return place6; }
    public int getAmount6() { return place6; }
    public int getPlace7() { return place7; }
    public int getPosition7Payment() { return place7; }
    public int getPos7Payment() { return place7; }
    public int getAmount7() { return place7; }
    public int getPlace8() { return place8; }
    public int getPosition8Payment() { return place8; }
    public int getPos8Payment() { return place8; }
    public int getAmount8() { return place8; }
    public int getPlace9() { return place9; }
    public int getPosition9Payment() { return place9; }
    public int getPos9Payment() { return place9; }
    public int getAmount9() { return place9; }
    public int getPlace10() { return place10; }
    public int getPosition10Payment() { return place10; }
    public int getPos10Payment() { return place10; }
    public int getAmount10() { return place10; }
    public int getPlace11() { return place11; }
    public int getPosition11Payment() { return place11; }
    public int getPos11Payment() { return place11; }
    public int getAmount11() { return place11; }
    public int getPlace12() { return place12; }
    public int getPosition12Payment() { return place12; }
    public int getPos12Payment() { return place12; }
    public int getAmount12() { return place12; }
    public int getPlace13() { return place13; }
    public int getPosition13Payment() { return place13; }
    public int getPos13Payment() { return place13; }
    public int getAmount13() { return place13; }
    /**
     * Place 14 has no getAmount14; its fourth name is getDefaultAmount below.
     */
    public int getPlace14() { return place14; }
    public int getPosition14Payment() { return place14; }
    public int getPos14Payment() { return place14; }
    // Places below 13th are paid the 14th-place amount.
    public int getDefaultAmount() { return place14; }

    // The first, second and third place payments.
    public int getFirstRating() { return place1; }
    public int getSecondRating() { return place2; }
    public int getThirdRating() { return place3; }
}
