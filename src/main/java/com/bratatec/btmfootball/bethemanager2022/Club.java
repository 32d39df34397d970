/*
 * Models one record with a growing value and level, an ability score, seven skill ratings each
 * paired with a countdown, four 1-to-5 levels and per-season rating and card tallies, and prices
 * it through tiered cost tables. The first constructor starts a new record with randomly rolled
 * countdowns, and the second restores every field from saved values and derives the average and
 * percentage from the stored rating tallies. playMatch raises baseValue and the level counter, and
 * most of the pricing methods read both, so prices move after each call. The aliases at the end
 * expose the same fields and prices under stadium names.
 */
package com.bratatec.btmfootball.bethemanager2022;

public class Club {
   private final int playerId;
   private final String playerName;
   /**
    * Grows by getGrowthAmount on every playMatch call, feeds the pricing formulas, and is the
    * upper limit setAbility applies to ability.
    */
   private int baseValue;
   /**
    * Level counter raised by one per playMatch; it picks the rate in getAppearanceBonus and scales
    * the price formulas by 1 + appearances/8.
    */
   private int appearances;
   private int ability;
   /**
    * Fixed at construction; it picks the getTierFee amount and the multiplier in
    * calculateMarketValue, calculateValueFor and calculateWage.
    */
   private final int tier;
   private int attackSkill;
   private int passSkill;
   private int defenseSkill;
   private int shootSkill;
   private int dribbleSkill;
   private int staminaSkill;
   private int tackleSkill;
   /**
    * Running rating total and count that getAverageRating divides; finishSeason sets both back to
    * zero.
    */
   private int ratingSum = 0;
   private int ratingCount = 0;
   private int yellowCards = 0;
   private int redCards = 0;
   /**
    * Only changed through setContractYears or setLowestAttendance and not cleared by finishSeason.
    */
   private int contractYears = 0;
   /**
    * Highest season average so far; finishSeason raises it when average is higher.
    */
   private int bestAverage = 0;
   /**
    * Countdown per skill: each decay call lowers it by one, and when it drops below 1 the matching
    * skill loses a point and the countdown restarts at 5.
    */
   private int attackTicks;
   private int passTicks;
   private int defenseTicks;
   private int shootTicks;
   private int dribbleTicks;
   private int staminaTicks;
   private int tackleTicks;
   private final String nationality;
   /**
    * Levels that select the salary, transfer and signing cost tables; levels outside 1 to 4 cost
    * nothing.
    */
   private int salaryTier;
   private int transferTier;
   private int signingTier;
   /**
    * Set only by the second constructor, from average divided by baseValue as a percentage with
    * one decimal; otherwise it stays 0.
    */
   private double percentage = 0;
   /**
    * Rounded mean rating taken once in the second constructor; finishSeason compares it against
    * bestAverage.
    */
   private int average = 0;

    /**
     * Builds a new record: skills come from the arguments, but rating tallies, cards, contract
     * years and bestAverage start at zero and every countdown is rolled at random.
     */
    public Club(int playerId, String playerName, int baseValue, int appearances, int ability, int tier, String nationality,
                int attackSkill, int defenseSkill, int passSkill, int shootSkill, int dribbleSkill,
                int staminaSkill, int tackleSkill, int salaryTier, int transferTier, int signingTier){
        this.playerId = playerId;
        this.playerName = playerName;
        this.baseValue = baseValue;
        this.appearances = appearances;
        this.ability = ability;
        this.tier = tier;
        this.attackSkill = attackSkill;
        this.defenseSkill = defenseSkill;
        this.passSkill = passSkill;
        this.shootSkill = shootSkill;
        this.dribbleSkill = dribbleSkill;
        this.staminaSkill = staminaSkill;
        this.tackleSkill = tackleSkill;
        this.nationality = nationality;


        // Each countdown gets its own roll, so two skills decayed together can lose their points
        // on different calls.
        this.attackTicks = rollTier();
        this.defenseTicks = rollTier();
        this.passTicks = rollTier();
        this.shootTicks = rollTier();
        this.dribbleTicks = rollTier();
        this.staminaTicks = rollTier();
        this.tackleTicks = rollTier();

        this.salaryTier = salaryTier;
        this.signingTier = signingTier;
        this.transferTier = transferTier;

    }
    public int getSigningTier() {
        return signingTier;
    }
    int getBestAverage() {
        return bestAverage;
    }
    public int getContractYears() {
        return contractYears;
    }
    int getShootSkill() {
        return shootSkill;
    }
    int getShootTicks(){ return shootTicks;}
    int getDefenseSkill() {
        return defenseSkill;
    }
    int getDefenseTicks(){ return defenseTicks;}
    int getAttackSkill() {
        return attackSkill;
    }
    int getAttackTicks(){ return attackTicks;}
    int getTackleSkill() {
        return tackleSkill;
    }
    int getTackleTicks(){ return tackleTicks;}
    int getPassSkill() {
        return passSkill;
    }
    int getPassTicks(){ return passTicks;}
    int getStaminaSkill() {
        return staminaSkill;
    }
    int getStaminaTicks(){ return staminaTicks;}
    int getDribbleSkill() {
        return dribbleSkill;
    }
    int getDribbleTicks(){ return dribbleTicks;}

    /**
     * Draws a starting countdown from 1 to 5 with chances of 10%, 20%, 30%, 30% and 10%; for
     * example a draw of 0.45 falls under 0.6 and returns 3.
     */
    private int rollTier(){
        double randNum = Math.random();
        if(randNum < 0.1){
            return 1;
        }else {
            if(randNum < 0.3){
                return 2;
            }else{
                if(randNum < 0.6){
                    return 3;
                }else{
                    if(randNum < 0.9) {
                        return 4;
                    }else {
                        return 5;
                    }
                }
            }
        }

    }

    /**
     * Upgrade fee for the current tier; tiers 1 to 4 have a fixed amount, and any other value,
     * including 5, returns 0.
     */
    int getTierFee() {
        int multipler = 0;
        if(tier == 1){
            multipler = 1200000;
        }else{
            if(tier == 2){
                multipler = 4000000;
            }else{
                if(tier == 3){
                    multipler = 10000000;
                }else{
                    if(tier == 4){
                        multipler = 25000000;
                    }
                }
            }

        }
        return multipler;

    }

    /**
     * Same table pattern as getTierFee for salaryTier: levels 1 to 4 map to fixed costs and
     * anything else to 0.
     */
    int getSalaryTierCost(){
        int multipler = 0;
        if(salaryTier == 1){
            multipler = 3000000;
        }else{
            if(salaryTier == 2){
                multipler = 6000000;
            }else{
                if(salaryTier == 3){
                    multipler = 25000000;
                }else{
                    if(salaryTier == 4){
                        multipler =  60000000;
                    }
                }
            }

        }
        return multipler;

    }

    /**
     * Transfer-level cost table; levels outside 1 to 4 return 0.
     */
    int getTransferTierCost(){
        int multipler = 0;
        if(transferTier == 1){
            multipler = 1400000;
        }else{
            if(transferTier == 2){
                multipler = 2000000;
            }else{
                if(transferTier == 3){
                    multipler = 4000000;
                }else{
                    if(transferTier == 4){
                        multipler =  14000000;
                    }
                }
            }

        }
        return multipler;

    }

    /**
     * Signing-level cost table; levels outside 1 to 4 return 0.
     */
    int getSigningTierCost(){
        int multipler = 0;
        if(signingTier == 1){
            multipler = 10000000;
        }else{
            if(signingTier == 2){
                multipler = 15000000;
            }else{
                if(signingTier == 3){
                    multipler = 20000000;
                }else{
                    if(signingTier == 4){
                        multipler =  50000000;
                    }
                }
            }

        }
        return multipler;

    }

    /**
     * Multiplies the growth a match would add by a rate that rises with appearances (790 up to 4,
     * then 850, 1122, 1724, 2235 for 5 to 8, and 3097 beyond 8).
     */
    int getAppearanceBonus(int filledCount){
        int bonus = 0;
        if(appearances <= 4){
            bonus = 790 * getGrowthAmount(filledCount);
        }else{
            if(appearances == 5) {
                bonus = 850 * getGrowthAmount(filledCount);
            }else{
                if(appearances == 6) {
                    bonus = 1122 * getGrowthAmount(filledCount);
                }else{
                    if(appearances == 7) {
                        bonus = 1724 * getGrowthAmount(filledCount);
                    }else{
                        if(appearances == 8) {
                            bonus = 2235 * getGrowthAmount(filledCount);
                        }else{
                            bonus = 3097 * getGrowthAmount(filledCount);
                        }
                    }
                }
            }

        }
        // Rounds to the nearest thousand: a growth of 1234 at four appearances gives 974,860, then
        // 974.86 rounds to 975, giving 975,000.
        return (int) (Math.round(((double)bonus)/1000))*1000;
    }

    /**
     * Values the record from baseValue, appearances and ability, adds 5000 per skill point,
     * applies the tier multiplier and rounds to the nearest thousand.
     */
    int calculateMarketValue(){
        int fee;


        // With baseValue 10000, appearances 8 and ability 10000 the factor is 2, so base is
        // 20000/350 + 20000/260 ≈ 134.066, and after the next line it becomes about 15,960.
        double base = (baseValue * (1 + (((double) appearances/8)))) / 350
                + ((1 + (((double) appearances/8))) * ability) / 260;
        base = (base * ability)/84;

        // With all seven skills at 1 this adds 35,000, so the example reaches about 50,960; at
        // tier 3 it becomes about 51,979 and rounds to 52,000.
        base+=(attackSkill+passSkill+defenseSkill+tackleSkill+dribbleSkill+shootSkill+staminaSkill)*5000;

        // Tiers 1 to 5 scale the value from 1.25 down to 0.7; any other tier leaves it unscaled.
        if(tier == 1) {
            base*=1.25d;
        }else{
            if(tier == 2) {
                base*=1.15d;
            }else{
                if(tier == 3) {
                    base*=1.02d;
                }else{
                    if(tier == 4) {
                        base*=0.88d;
                    }else{
                        if(tier == 5) {
                            base*=0.7d;
                        }
                    }
                }
            }
        }

        // Math.round on base/1000 gives a long count of thousands, which is multiplied back and
        // narrowed to int.
        fee =(int) (long) (Math.round(base/1000) * 1000);

        double roundedDown;
        roundedDown = Math.round((double)fee);

        fee = (int)roundedDown;

        return fee;
    }

    /**
     * Cost per level times ability, from 35 at level 1 down to 13 at level 5; any other level
     * costs 0.
     */
    int getCoachingCost(int playoffs){

        int price;

        if (playoffs == 1) {
            price = 35 * ability;

        } else if (playoffs == 2) {
            price = 27 * ability;

        } else if (playoffs == 3) {
            price = 23 * ability;

        } else if (playoffs == 4) {
            price = 18 * ability;

        } else if (playoffs == 5) {
            price = 13 * ability;

        } else {
            price = 0;
        }
        return price;
    }

    /**
     * Repeats the calculateMarketValue formula but applies the multiplier of the tier one above
     * the current one.
     */
    int calculateWage(){
        int fee;


        double base = ( baseValue *  (1 + (((double) appearances/8)))) / 350
                + ((1 + (((double) appearances/8))) * ability )/ 260;
        base = (base * ability)/84;

        base+=(attackSkill+passSkill+defenseSkill+tackleSkill+dribbleSkill+shootSkill+staminaSkill)*5000;

        // The shift means tier 1 uses 1.15, tier 4 uses 0.7, and tier 5 or above matches no branch
        // and gets no multiplier.
        int tier = this.tier+1;

        if(tier == 2) {
            base*=1.15d;
        }else{
            if(tier == 3) {
                base*=1.02d;
            }else{
                if(tier == 4) {
                    base*=0.88d;
                }else{
                    if(tier == 5) {
                        base*=0.7d;
                    }
                }
            }
        }

        fee =(int) (long) (Math.round(base/1000) * 1000);

        double roundedDown;
        roundedDown = Math.round((double)fee);

        fee = (int)roundedDown;

        return fee;
    }

    /**
     * Skill training cost from ability, with a per-level factor from 140 at level 1 down to 25 at
     * level 5, then divided by 26; other levels cost 0.
     */
    int getSkillCost(int skill) {

        int price;

        if (skill == 1) {
            price = 140 * ability;

        } else if (skill == 2) {
            price = 90 * ability;

        } else if (skill == 3) {
            price = 60 * ability;

        } else if (skill == 4) {
            price = 40 * ability;

        } else if (skill == 5) {
            price = 25 * ability;

        } else {
            price = 0;
        }

        double roundedDown;
        // The cast applies to price before the division, so this divides in floating point:
        // ability 10000 at level 3 gives 600,000/26 ≈ 23,076.9, rounded to 23,077.
        roundedDown = Math.round((double) price /26);

        price = (int)roundedDown;

        return price;
    }

    /**
     * Uses the shared base formula with no tier multiplier, rounds to the nearest thousand, and
     * then scales by 1.25, the tier 1 factor, after that rounding.
     */
    int getSellPrice(){
        int value;

        double base = (baseValue * (1 + (((double) appearances/8)))) / 350
                + ((1 + (((double) appearances/8))) * ability) / 260;
        base = (base * ability)/84;

        base+=(attackSkill+passSkill+defenseSkill+tackleSkill+dribbleSkill+shootSkill+staminaSkill)*5000;

        value =(int) (long) (Math.round(base/1000) * 1000);

        double roundedDown;
        // Scaling after rounding means the result need not be a multiple of a thousand: 52,000
        // becomes 65,000, but 51,000 becomes 63,750.
        roundedDown = Math.round((double)value * 1.25);

        value = (int)roundedDown;

        return value;
    }

    /**
     * Each call uses up one countdown step; starting from a countdown of 2, the second call drops
     * the skill by one and resets the countdown to 5.
     */
    void decayShootSkill() {
        shootTicks--;
        if(shootTicks < 1){
            shootSkill--;
            shootTicks = 5;
        }
        // The skill never falls below 1 through decay, however many calls are made.
        if(shootSkill < 1){
            shootSkill = 1;
        }
    }

    /**
     * Same as calculateMarketValue but with the given input in place of ability, so a caller can
     * price an ability value without changing the record.
     */
    int calculateValueFor(int input){
        int fee;


        double base = (baseValue * (1 + (((double) appearances/8)))) / 350
                + ((1 + (((double) appearances/8))) * input) / 260;
        base = (base * input)/84;

        base+=(attackSkill+passSkill+defenseSkill+tackleSkill+dribbleSkill+shootSkill+staminaSkill)*5000;

        if(tier == 1) {
            base*=1.25d;
        }else{
            if(tier == 2) {
                base*=1.15d;
            }else{
                if(tier == 3) {
                    base*=1.02d;
                }else{
                    if(tier == 4) {
                        base*=0.88d;
                    }else{
                        if(tier == 5) {
                            base*=0.7d;
                        }
                    }
                }
            }
        }

        fee =(int) (long) (Math.round(base/1000) * 1000);

        double roundedDown;
        roundedDown = Math.round((double)fee);

        fee = (int)roundedDown;

        return fee;
    }

    /**
     * Same countdown rule as decayShootSkill, applied to defense.
     */
    void decayDefenseSkill() {
        defenseTicks--;
        if(defenseTicks < 1){
            defenseSkill--;
            defenseTicks = 5;
        }
        if(defenseSkill < 1){
            defenseSkill = 1;
        }
    }

    /**
     * Keeps the better of average and bestAverage, then clears the rating and card tallies;
     * average is not recomputed here, so it still holds the value derived at construction.
     */
    void finishSeason() {
        if(average>bestAverage) {
            bestAverage = average;
        }
        ratingCount = 0;
        redCards = 0;
        yellowCards = 0;
        ratingSum = 0;
    }

    /**
     * Same countdown rule as decayShootSkill, applied to attack.
     */
    void decayAttackSkill() {
        attackTicks--;
        if(attackTicks < 1){
            attackSkill--;
            attackTicks = 5;
        }
        if(attackSkill < 1){
            attackSkill = 1;
        }
    }

    /**
     * Replaces the count outright rather than adding to it, so callers pass the new running total.
     */
    void setRatingCount(int matchdayRating) {
        ratingCount = matchdayRating;

    }

    /**
     * Same countdown rule as decayShootSkill, applied to tackle.
     */
    void decayTackleSkill() {
        tackleTicks--;
        if(tackleTicks < 1){
            tackleSkill--;
            tackleTicks = 5;
        }
        if(tackleSkill < 1){
            tackleSkill = 1;
        }
    }

    void setYellowCards(int matchdayYellow) {
        yellowCards = matchdayYellow;
    }

    /**
     * Same countdown rule as decayShootSkill, applied to pass.
     */
    void decayPassSkill() {
        passTicks--;
        if(passTicks < 1){
            passSkill--;
            passTicks = 5;
        }
        if(passSkill < 1){
            passSkill = 1;
        }
    }

    void setRedCards(int matchdayRed) {
        redCards = matchdayRed;
    }

    /**
     * Same countdown rule as decayShootSkill, applied to stamina.
     */
    void decayStaminaSkill() {
        staminaTicks--;
        if(staminaTicks < 1){
            staminaSkill--;
            staminaTicks = 5;
        }
        if(staminaSkill < 1){
            staminaSkill = 1;
        }
    }

    /**
     * Clamps to baseValue first and to 10000 second, so when baseValue is below 10000 the result
     * is 10000 even though that exceeds baseValue.
     */
    void setAbility(int matchdayAbility) {
        ability = matchdayAbility;
        if(ability > baseValue){
            ability = baseValue;
        }
        if(ability < 10000){
            ability = 10000;
        }
    }

    /**
     * Same countdown rule as decayShootSkill, applied to dribble.
     */
    void decayDribbleSkill() {
        dribbleTicks--;
        if(dribbleTicks < 1){
            dribbleSkill--;
            dribbleTicks = 5;
        }
        if(dribbleSkill < 1){
            dribbleSkill = 1;
        }
    }

    void setRatingSum(int matchdayRatingSum) {
        ratingSum = matchdayRatingSum;
    }

    public int getAppearances() {
        return appearances;
    }

    public void setContractYears(int matchdayContractYears) {
        contractYears = matchdayContractYears;
    }

    public String getNationality() {
        return nationality;
    }

    /**
     * A filledCount of 0 adds 17.3% of baseValue and any other count adds 21.3%, truncated toward
     * zero by the int cast.
     */
    int getGrowthAmount(int filledCount) {
        int growth;
        if(filledCount == 0){
            growth = (int) (baseValue * 0.173);
        }else {
            growth = (int) (baseValue * 0.213);
        }
        return growth;
    }

    int getTier() {
        return tier;
    }

    /**
     * Growth is computed from baseValue before the addition, so each call compounds on the
     * previous one.
     */
    void playMatch(int filledCount){
        baseValue += getGrowthAmount(filledCount);
        appearances++;
    }

    public int getSalaryTier() {
        return salaryTier;
    }

    /**
     * Raises the skill by one with no upper limit and restarts its countdown at 5, delaying the
     * next decay loss.
     */
    void boostShootSkill() {
        shootTicks = 5;
        shootSkill++;
    }

    /**
     * Bonus per level: 0 at level 1, rising to 10.5 at level 4; any value other than 1 to 4
     * returns 15.0.
     */
    double getFormBonus(int tierInvolved) {
        double value;
        if(tierInvolved == 1){
            value = 0.0;
        }else{
            if(tierInvolved == 2){
                value = 3.2;
            }else{
                if(tierInvolved == 3) {
                    value = 6.7;
                }else{
                    if(tierInvolved == 4) {
                        value = 10.5;
                    }else{
                        value = 15.0;
                    }
                }
            }
        }
        return value;
    }

    void boostDefenseSkill() {
        defenseTicks = 5;
        defenseSkill++;
    }

    public int getPlayerId() {
        return playerId;
    }

    /**
     * Unlike the other boost methods, attack is capped at 5.
     */
    void boostAttackSkill() {
        attackTicks = 5;
        attackSkill++;
        if(attackSkill > 5) {
            attackSkill = 5;
        }
    }

    public int getTransferTier() {
        return transferTier;
    }

    void boostTackleSkill() {
        tackleTicks = 5;
        tackleSkill++;
    }

    /**
     * Bonus per level: 0 at level 1, rising to 21.8 at level 4; any value other than 1 to 4
     * returns 35.0.
     */
    double getLoyaltyBonus(int tierInvolved) {
        double value;
        if(tierInvolved == 1){
            value = 0.0;
        }else{
            if(tierInvolved == 2){
                value = 4.0;
            }else{
                if(tierInvolved == 3) {
                    value = 10.5;
                }else{
                    if(tierInvolved == 4) {
                        value = 21.8;
                    }else{
                        value = 35.0;
                    }
                }
            }
        }
        return value;
    }

    void boostPassSkill() {
        passTicks = 5;
        passSkill++;
    }

    int getRatingCount() {
        return ratingCount;
    }

    void boostStaminaSkill() {
        staminaTicks = 5;
        staminaSkill++;
    }

    int getBaseValue() {
        return baseValue;
    }

    void boostDribbleSkill() {
        dribbleTicks = 5;
        dribbleSkill++;
    }

    int getYellowCards() {
        return yellowCards;
    }

    int getRedCards() {
        return redCards;
    }

    int getAbility() {
        return ability;
    }

    /**
     * Rounded mean of the season's ratings, read live from ratingSum and ratingCount rather than
     * from the stored average field.
     */
    int getAverageRating() {

        double input = (double) ratingSum/ratingCount;

        return (int)Math.round(input);
    }

    int getRatingSum() {
        return ratingSum;
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * Fixed amount for levels 1 to 4; any other level returns 0.
     */
    int getSigningBonus(int tierInvolved) {
        int value;

        if(tierInvolved == 1){
            value = 300000;
        }else{
            if(tierInvolved == 2){
                value = 1000000;
            }else{
                if(tierInvolved == 3) {
                    value = 2500000;
                }else{
                    if(tierInvolved == 4) {
                        value = 6000000;
                    }else{
                        value = 0;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Ratio per level from 0 at level 1 to 0.9 at level 4; any other value returns 1.1.
     */
    double getFeeRatio(int tierInvolved) {
        double value;
        if(tierInvolved == 1){
            value = 0.0;
        }else{
            if(tierInvolved == 2){
                value = 0.3;
            }else{
                if(tierInvolved == 3) {
                    value = 0.6;
                }else{
                    if(tierInvolved == 4) {
                        value = 0.9;
                    }else{
                        value = 1.1;
                    }
                }
            }
        }
        return value;
    }

    public double getPercentage() {return percentage;}

    /**
     * Restores a record with every field supplied, including countdowns and season tallies, so
     * nothing is rolled at random.
     */
    public Club(int playerId, String playerName, int baseValue, int appearances, int ability, int tier, int attackSkill,
                int defenseSkill, int passSkill, int shootSkill, int dribbleSkill, int staminaSkill, int tackleSkill,
                int ratingSum, int ratingCount, int yellowCards, int redCards, int contractYears, int bestAverage,
                int attackTicks, int defenseTicks, int passTicks, int shootTicks, int dribbleTicks, int staminaTicks,
                int tackleTicks, String nationality, int salaryTier, int transferTier, int signingTier) {

        this.playerId = playerId;
        this.playerName = playerName;
        this.baseValue = baseValue;
        this.appearances = appearances;
        this.ability = ability;
        this.tier = tier;
        this.attackSkill = attackSkill;
        this.passSkill = passSkill;
        this.defenseSkill = defenseSkill;
        this.shootSkill = shootSkill;
        this.dribbleSkill = dribbleSkill;
        this.staminaSkill = staminaSkill;
        this.tackleSkill = tackleSkill;
        this.ratingSum = ratingSum;
        this.ratingCount = ratingCount;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
        this.contractYears = contractYears;
        this.bestAverage = bestAverage;
        this.attackTicks = attackTicks;
        this.passTicks = passTicks;
        this.defenseTicks = defenseTicks;
        this.shootTicks = shootTicks;
        this.dribbleTicks = dribbleTicks;
        this.staminaTicks = staminaTicks;
        this.tackleTicks = tackleTicks;
        this.nationality = nationality;
        this.salaryTier = salaryTier;
        this.transferTier = transferTier;
        this.signingTier = signingTier;



        // A zero count skips the division and leaves both derived values at 0.
        if(ratingCount != 0) {

            double input = (double) ratingSum / ratingCount;
            average = (int) Math.round(input);
            percentage = ((double) average / this.baseValue);
            // Keeps one decimal of the percentage: ratingSum 30000 over 4 ratings gives average
            // 7500, and with baseValue 10000 the ratio 0.75 becomes 750 / 10 = 75.0.
            percentage = (Math.round(percentage * 1000)) / (double) 10;
        }else{
            percentage = 0;
            average = 0;
        }

    }

    // Other names the screens use for the stadium (stadium_save columns: see
    // SaveDatabaseHelper.loadStadiums).
    public int getId() { return playerId; }
    /**
     * getName and getStadiumName both return the same stored name.
     */
    public String getName() { return playerName; }
    public String getStadiumName() { return playerName; }
    // seats (lotacao_max) and the capacity level, 1 to 10
    public int getCapacity() { return baseValue; }
    public int getCapacityLevel() { return appearances; }
    /**
     * Seats added per expansion equal the growth playMatch would add, so calling playMatch applies
     * one expansion.
     */
    int getExpansionSeats(int filledCount) { return getGrowthAmount(filledCount); }
    /**
     * Priced with the appearance-based rate, so each capacity level raises the cost per seat
     * added.
     */
    int getExpansionCost(int filledCount) { return getAppearanceBonus(filledCount); }
    // condition, corporate, infirmary and physio levels, 1 to 5, their upgrade costs and bonuses
    int getConditionsLevel() { return tier; }
    int getConditionsUpgradeCost() { return getTierFee(); }
    int getCorporateLevel() { return salaryTier; }
    int getCorporateUpgradeCost() { return getSalaryTierCost(); }
    double getCorporateBonus(int level) { return getFormBonus(level); }
    int getInfirmaryLevel() { return transferTier; }
    int getInfirmaryUpgradeCost() { return getTransferTierCost(); }
    double getInfirmaryBonus(int level) { return getLoyaltyBonus(level); }
    int getPhysioLevel() { return signingTier; }
    int getPhysioUpgradeCost() { return getSigningTierCost(); }
    double getPhysioBonus(int level) { return getFeeRatio(level); }
    /**
     * Returns the same field as getPhysioLevel.
     */
    int getFeeBase() { return signingTier; }
    // maintenance at condition level 1, at the current level and at the next level
    int getBaseMaintenanceCost() { return getSellPrice(); }
    /**
     * The current-level cost applies the conditions level multiplier, while the next-level cost
     * applies the multiplier one level up.
     */
    int getMaintenanceCost() { return calculateMarketValue(); }
    int getNextLevelMaintenanceCost() { return calculateWage(); }
    // this season's average and lowest home attendance, and the share of seats filled
    int getAverageAttendance() { return getAverageRating(); }
    /**
     * Stored in the contractYears field, so setContractYears and setLowestAttendance overwrite the
     * same value.
     */
    int getLowestAttendance() { return contractYears; }
    void setLowestAttendance(int attendance) { contractYears = attendance; }
    /**
     * Derived only when the record is restored through the second constructor; later rating
     * changes do not update it.
     */
    double getOccupancy() { return percentage; }
    // the skill training area (training_skill)
    int getRidgeSkill() { return dribbleSkill; }
}
