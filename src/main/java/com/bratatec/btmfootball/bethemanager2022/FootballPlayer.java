/*
 * Holds one football player's attributes together with everything derived from them: role ratings,
 * form- and morale-weighted scores, a half-star tier, a wage and a market value. The attribute
 * constructors follow a fixed pipeline: map positionCode to positionGroup, draw injuryRisk, price
 * the player from curved and cubed attributes, then run updateSubRatings, recalculateStats and
 * updateRatingTier in that order, since the scores multiply the ratings the first step writes.
 * After that, form and morale shift through the adjust, improve, boost and penalize methods.
 * computeWage and recomputeWage reprice the wage, computePrice quotes a price, and resetState
 * rebuilds the derived values after attribute setters.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;

/**
 * Instances keep three layers that must stay in step: the int attributes, the double ratings that
 * updateSubRatings derives from them, and the scores that recalculateStats derives from the
 * ratings, form and morale. Plain setters touch only the first layer, so derived values stay stale
 * until resetState runs.
 */
public class FootballPlayer {
    /**
     * Only recalculateStats fills the score fields. For goalkeepers it writes just the diving,
     * reflexes, positioning, heading and overall scores. The outfield score fields keep their
     * previous value, which is 0 for a freshly built goalkeeper.
     */
    private double positioningScore;
    private double staminaScore;
    private double speedScore;
    /**
     * updateSubRatings writes the rating fields. overallRating is a copy of the one rating that
     * matches the player's role, and that rating is always divided by its own weight sum, so it
     * stays on the same scale as the attributes.
     */
    private double overallRating;
    /**
     * Only the goalkeeper branch of updateSubRatings writes it, and only the goalkeeper branch of
     * recalculateStats reads it, where it becomes both headingScore and overallScore.
     */
    private double goalkeepingRating;
    private double controlRating;
    private double playmakingRating;
    private double shootingRating;
    private double defendingRating;
    private double crossingRating;
    private double speedRating;
    private double tackleRating;
    private double pressingRating;
    private double interceptionRating;
    private double finishingRating;
    private double overallScore;
    private double headingScore;
    private double controlScore;
    private double playmakingScore;
    private double speedRatingScore;
    private double tackleScore;
    private double pressingScore;
    private double shootingScore;
    private double defendingScore;
    private double crossingScore;
    private double finishingScore;
    private double interceptionScore;
    private double divingScore;
    private double reflexesScore;
    private double attackScore;
    private double defenceScore;
    private double passingScore;
    private double dribblingScore;
    /**
     * adjustRatingMultiplier keeps this within 1 to 10, while setRatingMultiplier and
     * setMatchRating store any value. No constructor takes it as a parameter, so every new or
     * restored instance begins at the initializer value.
     */
    private double ratingMultiplier = 5.5;
    /**
     * Every method that shifts form by a delta clamps it to 0.8–1.2, while setForm stores any
     * value. recalculateStats turns it into a factor between 0.985 and 1.015, so 1.0 is neutral.
     */
    private double form = 1.0;
    /**
     * adjustMorale keeps it within 0 to 100. recalculateStats turns it into an exponential factor:
     * 0.4 at morale 0, about 0.995 at 50 and about 2.48 at 100. Morale therefore moves scores far
     * more than form does.
     */
    private double morale = 100;
    private String notes = "";
    private int playerId;
    private int age;
    private String name;
    /**
     * Only "GK", "DEF" and "MED" are told apart; any other code becomes group 3. A null code makes
     * the string switch in every constructor throw a NullPointerException.
     */
    private String positionCode;
    /**
     * Money value, rounded to a multiple of 10,000 by the attribute constructors and returned by
     * getMarketValue2. computePrice measures the club balance against it.
     */
    private int marketValue;
    /**
     * Half-star tier from 1.0 to 5.0, written by updateRatingTier. Only the lightweight
     * constructor stores a caller-supplied value, and that value holds until resetState recomputes
     * it.
     */
    private double ratingTier;
    /**
     * Selects one of two roles inside a group: 0 and 1 choose the CB/FB and CM/WM branches of
     * every formula. For group 3, 0 is the striker branch and any other value falls into the
     * winger branch. Groups 1 and 2 with a value other than 0 or 1 also land in the winger branch.
     */
    private int subPosition;
    private int wage;
    /**
     * One of 0, 5, 10, 15 or 25 when the attribute constructors draw it; the lightweight and
     * full-state constructors copy the caller's value.
     */
    private int injuryRisk;
    /**
     * 0 for "GK", 1 for "DEF", 2 for "MED", 3 otherwise. Each constructor sets it once and no
     * method here changes it, so the role-dependent formulas a player goes through are fixed at
     * creation.
     */
    private int positionGroup;
    /**
     * The initial* fields record the attribute values the player was created with. The attribute
     * constructors fill them from the same arguments as the live fields, so the two sets start
     * equal; only the full-state constructor can give them different values.
     */
    private int initialDiving;
    private int initialReflexes;
    private int initialPositioning;
    private int initialStamina;
    private int initialAttack;
    private int initialDefence;
    private int initialPassing;
    private int initialDribbling;
    private int initialSpeed;
    /**
     * Every formula here reads the live attributes. Their setters only store the value, so
     * ratings, scores and tier keep old values until resetState runs, while computeWage and
     * recomputeWage read the new values directly.
     */
    private int diving;
    private int reflexes;
    private int attack;
    private int defence;
    private int passing;
    private int dribbling;
    private int positioning;
    private int stamina;
    private int speed;
    private int finishing;
    private int shooting;
    /**
     * adjustFatigue keeps it within 0 to 100. The attribute constructors start it at 50, and
     * resetState leaves it unchanged.
     */
    private double fatigue;
    /**
     * The training settings start at 0 in the attribute constructors and resetState puts them back
     * to 0.
     */
    private int trainingFocus;
    private int trainingIntensity;
    /**
     * The attribute constructors and resetState clear it; only the full-state constructor and
     * setInjured can set it true.
     */
    private boolean injured;

    /**
     * Lightweight constructor: it stores identity, role, tier, money values and injury risk as
     * given and derives positionGroup, but sets no attributes and runs none of the rating steps.
     * All attributes, ratings and scores therefore stay 0 until setters fill the attributes and
     * resetState derives the rest. Form, morale and ratingMultiplier keep their initializer
     * values.
     */
    public FootballPlayer(int playerId, int age, String name, String positionCode, int subPosition, double ratingTier, int marketValue, int wage, int injuryRisk) {
        this.playerId = playerId;
        this.age = age;
        this.name = name;
        this.positionCode = positionCode;
        this.marketValue = marketValue;
        this.ratingTier = ratingTier;
        this.subPosition = subPosition;
        this.wage = wage;
        this.injuryRisk = injuryRisk;

        // Maps the code to positionGroup. Every constructor repeats this switch, and it must run
        // before any step that tests positionGroup, since an unset group of 0 would route the
        // player through the goalkeeper formulas.
        switch (positionCode) {
            case "GK":
                this.positionGroup = 0;
                break;
            case "DEF":
                this.positionGroup = 1;
                break;
            case "MED":
                this.positionGroup = 2;
                break;
            default:
                this.positionGroup = 3;
                break;
        }
    }

    /**
     * Builds a new player from raw attributes: it copies them into both the initial and live
     * fields, sets fresh match state, draws injuryRisk, prices wage and market value, and then
     * derives ratings, scores and tier. Its market value divisors are smaller than in the
     * constructor without notes, so identical attributes come out priced higher; for a CB the same
     * weighted cubes are divided by 14 here instead of 16.
     */
    public FootballPlayer(int playerId, int age, String name, String positionCode, int subPosition, int diving, int reflexes, int positioning, int attack, int defence, int passing, int dribbling, int stamina, int speed, int finishing, int shooting, String notes) {
        this.playerId = playerId;
        this.age = age;
        this.name = name;
        this.positionCode = positionCode;
        this.subPosition = subPosition;
        setInitialDiving(diving);
        setInitialReflexes(reflexes);
        setInitialAttack(attack);
        setInitialPassing(passing);
        setInitialDefence(defence);
        setInitialDribbling(dribbling);
        setInitialPositioning(positioning);
        setInitialStamina(stamina);
        setInitialSpeed(speed);
        setFinishing(finishing);
        setShooting(shooting);
        // Fresh state: full morale, fatigue at the midpoint 50, no training, not injured, and form
        // 1.0, which makes formModifier exactly 1.0.
        setMorale(100.0);
        setFatigue(50.0);
        setTrainingFocus(0);
        setTrainingIntensity(0);
        injured = false;
        this.diving = diving;
        this.reflexes = reflexes;
        this.attack = attack;
        this.defence = defence;
        this.passing = passing;
        this.dribbling = dribbling;
        this.positioning = positioning;
        this.stamina = stamina;
        this.speed = speed;
        this.notes = notes;
        setForm(1.0);

        switch (positionCode) {
            case "GK":
                this.positionGroup = 0;
                break;
            case "DEF":
                this.positionGroup = 1;
                break;
            case "MED":
                this.positionGroup = 2;
                break;
            default:
                this.positionGroup = 3;
                break;
        }

        // One uniform draw picks injuryRisk by cumulative bands: below 0.5 gives 0, below 0.75
        // gives 5, below 0.875 gives 10, below 0.95 gives 15 and below 0.99 gives 25. The top 1%
        // of draws matches no branch and leaves the field at its default 0, so about 51% of new
        // players end with 0.
        double random = Math.random();
        if (random < 0.5) injuryRisk = 0;
        else if (random < 0.75) injuryRisk = 5;
        else if (random < 0.875) injuryRisk = 10;
        else if (random < 0.95) injuryRisk = 15;
        else if (random < 0.99) injuryRisk = 25;

        // Goalkeepers are priced from diving, reflexes and positioning only. Each value passes
        // through a piecewise curve that halves weak values, cuts 40–59 by 30%, leaves a middle
        // band as is and boosts high values up to 1.7 times. The curved values are then cubed, so
        // one top attribute outweighs several average ones.
        if (positionCode.equals("GK")) {
            double a = diving;
            double b = reflexes;
            double c = positioning;

            // Bands for whole-number diving: under 40 is halved and truncated (39 gives 19), 40–59
            // ×0.7, 60–74 unchanged, 75–79 ×1.1, 80–87 ×1.3, 88–94 ×1.48, 95 and up ×1.7. The
            // catch-all a > 79 has to stay last, or it would also take 88 and above at ×1.3.
            if (a < 40)
                a = (int) (a * 0.5);
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.1;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a > 94)
                a *= 1.7;
            else if (a > 79)
                a *= 1.3;

            // Reflexes use shifted bands and keep the fraction: under 40 halved (35 gives 17.5),
            // 40–59 ×0.7, 60–72 unchanged, 73–77 ×1.1, 78–87 ×1.3, 88–94 ×1.48, 95 and up ×1.7.
            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 72 && b < 78)
                b *= 1.1;
            else if (b > 77 && b < 88)
                b *= 1.3;
            else if (b > 94)
                b *= 1.7;

            // Positioning uses exactly the diving bands, including truncation under 40.
            if (c < 40)
                c = (int) (c * 0.5);
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.1;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c > 94)
                c *= 1.7;
            else if (c > 79)
                c *= 1.3;

            // Worked example with diving 80, reflexes 75 and positioning 70: the curves give 104,
            // 82.5 and 70. The sum 25·1,124,864 + 13.5·561,515.6 + 20·343,000 ≈ 42,562,061,
            // divided by 3, gives 14,187,354. The wage sum 0.32·1,124,864 + 0.12·561,515.6 +
            // 0.22·343,000 ≈ 502,798, times 1.0833 and divided by 5.8, gives 93,913.
            marketValue = (int) Math.round((25.0*a*a*a+13.5*b*b*b+20.0*c*c*c)/3.0);
            wage = (int) Math.round((0.32*a*a*a+0.12*b*b*b+0.22*c*c*c)*1.0833333333333333/5.8);
            // Rounds the wage to the nearest 100 (93,913 becomes 93,900) and then applies a floor
            // of 10,000. Market value is rounded to the nearest 10,000 with no floor. The example
            // becomes 14,190,000, while a goalkeeper with all three attributes at 10 sums to
            // 7,312.5, which divided by 3 and rounded gives 0.
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
        } else if (positionGroup == 1 && subPosition == 0) { // CB
            // Outfield roles are priced from six attributes: attack, defence, passing, dribbling,
            // speed and stamina. Each is curved and cubed, with a role-specific curve per
            // attribute and role-specific weights. In this CB branch the market value weights
            // total 540, of which attack takes 160 and stamina 100.
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            // Attack bands here: under 40 ×0.5, 40–59 ×0.7, 60–74 unchanged, 75–79 ×1.13, 80–87
            // ×1.35, 88–94 ×1.48, 95 and up ×1.7. Each upper branch is bounded on both sides, so
            // the order of the tests does not change which band a value lands in.
            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            // Defence, passing and dribbling share a flatter curve: under 40 ×0.5, 40–59 ×0.7,
            // 60–77 unchanged, 78–87 ×1.1, 88 and up ×1.4. Here b > 87 must be tested before b >
            // 77, or values of 88 and more would get only 1.1.
            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            // Speed and stamina share a curve with two upper steps: under 40 ×0.5, 40–59 ×0.7,
            // 60–77 unchanged, 78–85 ×1.1, 86–92 ×1.3, 93 and up ×1.6. The open-ended tests run
            // from the highest threshold down, which keeps 93 out of the ×1.3 band.
            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            // Worked example with all six attributes at 70: every curve leaves 70 and each cube is
            // 343,000. Market value is 540·343,000/14 = 13,230,000, already a multiple of 10,000.
            // The wage weights sum to 1.65, so 1.65·343,000·1.08/4.1 ≈ 149,080, which rounds to
            // 149,100.
            marketValue = (int) Math.round((60.0*c*c*c+80.0*b*b*b+60.0*d*d*d+160.0*a*a*a+80.0*e*e*e+100.0*f*f*f)/14.0);
            wage = (int) Math.round((0.15*c*c*c+0.25*b*b*b+0.15*d*d*d+0.6*a*a*a+0.25*e*e*e+0.25*f*f*f)*1.08/4.1);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 1 && subPosition == 1) { // FB
            // Full-backs reuse the CB curves unchanged but shift weight toward defence and speed
            // and away from stamina. The weights are 160 attack, 100 defence, 100 speed, 60
            // passing, 60 dribbling and 40 stamina, 520 in all, over a divisor of 13 for market
            // value and 3.5 for wage.
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((60.0*c*c*c+100.0*b*b*b+60.0*d*d*d+160.0*a*a*a+100.0*e*e*e+40.0*f*f*f)/13.0);
            wage = (int) Math.round((0.2*c*c*c+0.25*b*b*b+0.2*d*d*d+0.5*a*a*a+0.25*e*e*e+0.15*f*f*f)*1.08/3.5);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 2 && subPosition == 0) { // CM
            // Central midfielders curve attack, passing and dribbling alike: ×1.1 for 78–87, ×1.3
            // for 88–93 and ×1.6 from 94. Defence gets its own curve and the largest market value
            // weight, 200 of 595.
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.6;
            else if (a > 87)
                a *= 1.3;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            // Defence bands for this role: under 40 ×0.5, 40–59 ×0.7, 60–74 unchanged, 75–79
            // ×1.13, 80–85 ×1.35, 86–94 ×1.48, 95 and up ×1.7. The ×1.48 band starts at 86 here,
            // two points lower than in the WM branch.
            if (b < 40)
                b *= 0.5;
            else if (b > 85 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 86)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            // Worked example with all attributes 70: 595·343,000/9 ≈ 22,676,111, rounded to
            // 22,680,000. The wage in this branch has no 1.08 factor: weights summing to 1.55 give
            // 1.55·343,000/3.4 ≈ 156,368, rounded to 156,400.
            marketValue = (int) Math.round((110.0*c*c*c+200.0*b*b*b+85.0*d*d*d+70.0*a*a*a+65.0*e*e*e+65.0*f*f*f)/9.0);
            wage = (int) Math.round((0.3*c*c*c+0.55*b*b*b+0.25*d*d*d+0.1*a*a*a+0.1*e*e*e+0.25*f*f*f)/3.4);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 2 && subPosition == 1) { // WM
            // Wide midfielders use the CM curves except for defence, whose ×1.48 band starts at 88
            // and whose ×1.35 band covers 80–87. Market value weights total 610, with defence at
            // 190 and passing, dribbling and speed at 100 each.
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.6;
            else if (a > 87)
                a *= 1.3;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 88)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((100.0*c*c*c+190.0*b*b*b+100.0*d*d*d+50.0*a*a*a+100.0*e*e*e+70.0*f*f*f)/10.0);
            wage = (int) Math.round((0.35*c*c*c+0.55*b*b*b+0.35*d*d*d+0.1*a*a*a+0.25*e*e*e+0.1*f*f*f)*1.08/4.4);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 3 && subPosition == 0) { // ST
            // Strikers weight passing most heavily: 270 of 680 market value units and 0.7 of the
            // wage weights. Passing uses the steep two-sided curve that CB uses for attack, and
            // attack weighs only 10 here.
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((270.0*c*c*c+80.0*b*b*b+160.0*d*d*d+10.0*a*a*a+80.0*e*e*e+80.0*f*f*f)/16.0);
            wage = (int) Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.14*e*e*e+0.14*f*f*f)*1.08/4.3);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else { // Winger
            // Reached by group 3 with any subPosition other than 0, and by groups 1 and 2 when
            // subPosition is neither 0 nor 1. Compared with the striker branch, dribbling's top
            // bands are ×1.7 from 95 and ×1.4 for 88–94, and speed weighs 110 against stamina's
            // 50.
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 94)
                d *= 1.7;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((270.0*c*c*c+80.0*b*b*b+160.0*d*d*d+10.0*a*a*a+110.0*e*e*e+50.0*f*f*f)/16.0);
            wage = (int) Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.21*e*e*e+0.07*f*f*f)*1.08/4.3);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        }
        // recalculateStats multiplies the ratings that updateSubRatings has just written, so
        // swapping the two would compute rating scores from zeros. updateRatingTier reads only
        // attributes and positionGroup.
        updateSubRatings();
        recalculateStats();
        updateRatingTier();
    }

    /**
     * Same pipeline and wage formulas as the constructor that takes notes, but notes keep their
     * default and the market value divisors are larger. They are 3.5 for goalkeepers and 16, 14,
     * 10, 11, 18 and 17 for CB, FB, CM, WM, striker and winger, so identical attributes price
     * lower through this constructor.
     */
    public FootballPlayer(int playerId, int age, String name, String positionCode, int subPosition, int diving, int reflexes, int positioning, int attack, int defence, int passing, int dribbling, int stamina, int speed, int finishing, int shooting) {
        this.playerId = playerId;
        this.age = age;
        this.name = name;
        this.positionCode = positionCode;
        this.subPosition = subPosition;
        setInitialDiving(diving);
        setInitialReflexes(reflexes);
        setInitialAttack(attack);
        setInitialPassing(passing);
        setInitialDefence(defence);
        setInitialDribbling(dribbling);
        setInitialPositioning(positioning);
        setInitialStamina(stamina);
        setInitialSpeed(speed);
        setFinishing(finishing);
        setShooting(shooting);
        setMorale(100.0);
        setFatigue(50.0);
        setTrainingFocus(0);
        setTrainingIntensity(0);
        injured = false;
        this.diving = diving;
        this.reflexes = reflexes;
        this.attack = attack;
        this.defence = defence;
        this.passing = passing;
        this.dribbling = dribbling;
        this.positioning = positioning;
        this.stamina = stamina;
        this.speed = speed;
        setForm(1.0);

        switch (positionCode) {
            case "GK":
                this.positionGroup = 0;
                break;
            case "DEF":
                this.positionGroup = 1;
                break;
            case "MED":
                this.positionGroup = 2;
                break;
            default:
                this.positionGroup = 3;
                break;
        }

        double random = Math.random();
        if (random < 0.5) injuryRisk = 0;
        else if (random < 0.75) injuryRisk = 5;
        else if (random < 0.875) injuryRisk = 10;
        else if (random < 0.95) injuryRisk = 15;
        else if (random < 0.99) injuryRisk = 25;

        if (positionCode.equals("GK")) {
            double a = diving;
            double b = reflexes;
            double c = positioning;

            if (a < 40)
                a = (int) (a * 0.5);
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.1;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a > 94)
                a *= 1.7;
            else if (a > 79)
                a *= 1.3;

            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 72 && b < 78)
                b *= 1.1;
            else if (b > 77 && b < 88)
                b *= 1.3;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c = (int) (c * 0.5);
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.1;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c > 94)
                c *= 1.7;
            else if (c > 79)
                c *= 1.3;

            // With the earlier goalkeeper example (curved 104, 82.5 and 70) this divisor gives
            // 42,562,061/3.5 ≈ 12,160,589, rounded to 12,160,000 instead of 14,190,000.
            marketValue = (int) Math.round((25.0*a*a*a+13.5*b*b*b+20.0*c*c*c)/3.5);
            wage = (int) Math.round((0.32*a*a*a+0.12*b*b*b+0.22*c*c*c)*1.0833333333333333/5.8);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 1 && subPosition == 0) { // CB
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((60.0*c*c*c+80.0*b*b*b+60.0*d*d*d+160.0*a*a*a+80.0*e*e*e+100.0*f*f*f)/16.0);
            wage = (int) Math.round((0.15*c*c*c+0.25*b*b*b+0.15*d*d*d+0.6*a*a*a+0.25*e*e*e+0.25*f*f*f)*1.08/4.1);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 1 && subPosition == 1) { // FB
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((60.0*c*c*c+100.0*b*b*b+60.0*d*d*d+160.0*a*a*a+100.0*e*e*e+40.0*f*f*f)/14.0);
            wage = (int) Math.round((0.2*c*c*c+0.25*b*b*b+0.2*d*d*d+0.5*a*a*a+0.25*e*e*e+0.15*f*f*f)*1.08/3.5);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 2 && subPosition == 0) { // CM
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.6;
            else if (a > 87)
                a *= 1.3;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 85 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 86)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((110.0*c*c*c+200.0*b*b*b+85.0*d*d*d+70.0*a*a*a+65.0*e*e*e+65.0*f*f*f)/10.0);
            wage = (int) Math.round((0.3*c*c*c+0.55*b*b*b+0.25*d*d*d+0.1*a*a*a+0.1*e*e*e+0.25*f*f*f)/3.4);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 2 && subPosition == 1) { // WM
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.6;
            else if (a > 87)
                a *= 1.3;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 88)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((100.0*c*c*c+190.0*b*b*b+100.0*d*d*d+50.0*a*a*a+100.0*e*e*e+70.0*f*f*f)/11.0);
            wage = (int) Math.round((0.35*c*c*c+0.55*b*b*b+0.35*d*d*d+0.1*a*a*a+0.25*e*e*e+0.1*f*f*f)*1.08/4.4);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else if (positionGroup == 3 && subPosition == 0) { // ST
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((270.0*c*c*c+80.0*b*b*b+160.0*d*d*d+10.0*a*a*a+80.0*e*e*e+80.0*f*f*f)/18.0);
            wage = (int) Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.14*e*e*e+0.14*f*f*f)*1.08/4.3);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        } else { // Winger
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 94)
                d *= 1.7;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            marketValue = (int) Math.round((270.0*c*c*c+80.0*b*b*b+160.0*d*d*d+10.0*a*a*a+110.0*e*e*e+50.0*f*f*f)/17.0);
            wage = (int) Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.21*e*e*e+0.07*f*f*f)*1.08/4.3);
            wage = (int) Math.round(wage / 100.0) * 100;
            marketValue = (int) Math.round(marketValue / 10000.0) * 10000;
            if (wage < 10000) {
                wage = 10000;
            }
        }
        updateSubRatings();
        recalculateStats();
        updateRatingTier();
    }

    /**
     * Restores a player from stored state. Wage, market value, injury risk, fatigue, injury and
     * training values are taken as given, nothing is drawn at random or repriced, and initial and
     * live attributes can differ. Only ratings, scores and tier are rebuilt, so they always match
     * the restored attributes, form and morale. ratingMultiplier is not a parameter and restarts
     * at its initializer.
     */
    public FootballPlayer(int playerId, int age, String name, String positionCode, int initialDiving, int initialReflexes, int initialPositioning, int initialAttack, int initialDefence, int initialPassing, int initialDribbling, int initialStamina, int initialSpeed, double morale, double form, int diving, int reflexes, int positioning, int attack, int defence, int passing, int dribbling, int stamina, int speed, int wage, int marketValue, String notes, int finishing, int shooting, int subPosition, double fatigue, boolean injured, int trainingFocus, int trainingIntensity, int injuryRisk) {
        this.playerId = playerId;
        this.age = age;
        this.name = name;
        this.positionCode = positionCode;
        this.initialDiving = initialDiving;
        this.initialReflexes = initialReflexes;
        this.initialPositioning = initialPositioning;
        this.initialStamina = initialStamina;
        this.initialAttack = initialAttack;
        this.initialDefence = initialDefence;
        this.initialPassing = initialPassing;
        this.initialDribbling = initialDribbling;
        this.initialSpeed = initialSpeed;
        this.morale = morale;
        this.form = form;
        this.diving = diving;
        this.reflexes = reflexes;
        this.attack = attack;
        this.defence = defence;
        this.passing = passing;
        this.dribbling = dribbling;
        this.positioning = positioning;
        this.stamina = stamina;
        this.speed = speed;
        this.finishing = finishing;
        this.shooting = shooting;
        this.fatigue = fatigue;
        this.subPosition = subPosition;
        this.trainingFocus = trainingFocus;
        this.trainingIntensity = trainingIntensity;
        this.injured = injured;
        this.injuryRisk = injuryRisk;
        // Wage and market value are kept exactly as passed; none of the pricing curves or divisors
        // of the attribute constructors apply here.
        this.wage = wage;
        this.marketValue = marketValue;

        switch (positionCode) {
            case "GK":
                this.positionGroup = 0;
                break;
            case "DEF":
                this.positionGroup = 1;
                break;
            case "MED":
                this.positionGroup = 2;
                break;
            default:
                this.positionGroup = 3;
                break;
        }

        this.notes = notes;
        updateSubRatings();
        recalculateStats();
        updateRatingTier();
    }

    /**
     * Returns the player to neutral state (no training, not injured, form 1.0, morale 100) and
     * rebuilds ratings, scores and tier in dependency order. Fatigue, wage and market value are
     * left as they are. Apart from the constructors it is the only caller of updateSubRatings and
     * updateRatingTier, so this is the step that makes attribute setter changes visible.
     */
    void resetState() {
        setTrainingIntensity(0);
        setInjured(false);
        setTrainingFocus(0);
        setForm(1.0);
        setMorale(100.0);
        updateSubRatings();
        recalculateStats();
        updateRatingTier();
    }

    /**
     * Adds val and clamps to 0–100: 95 + 10 gives 100 and 3 − 5 gives 0. Unlike adjustMorale it
     * refreshes nothing else.
     */
    public void adjustFatigue(double val) {
        if (fatigue + val > 100)
            fatigue = 100;
        else if (fatigue + val < 0)
            fatigue = 0;
        else fatigue += val;
    }

    /**
     * Uses the same clamp as adjustFatigue, so 90 + 20 gives 100.
     */
    public void adjustMorale(double val) {
        if (morale + val > 100)
            morale = 100;
        else if (morale + val < 0)
            morale = 0;
        else morale += val;
        // Refreshes scores at once because moraleModifier depends on morale; ratings and tier do
        // not read morale, so they need no update.
        recalculateStats();
    }

    /**
     * Adds val, then clamps to 1–10: from 5.5, +6 gives 10 and −5 gives 1.
     */
    public void adjustRatingMultiplier(double val) {
        ratingMultiplier += val;
        if (ratingMultiplier > 10) ratingMultiplier = 10;
        if (ratingMultiplier < 1) ratingMultiplier = 1;
    }

    /**
     * Private clamp helper for improveForm and improveFormStrongly; those two callers refresh the
     * scores.
     */
    private void changeForm(double delta) {
        form += delta;
        if (form > 1.2) form = 1.2;
        if (form < 0.8) form = 0.8;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public int getPositionGroup() {
        return positionGroup;
    }

    public int getSubPosition() {
        return subPosition;
    }

    /**
     * Value as of the last updateSubRatings run; reading it recomputes nothing.
     */
    public double getOverallRating() {
        return overallRating;
    }

    /**
     * Overall rating with form and morale applied, as of the last recalculateStats run.
     */
    public double getOverallScore() {
        return overallScore;
    }

    /**
     * Only the goalkeeper branch of recalculateStats writes this, giving it the same value as
     * overallScore.
     */
    public double getHeadingScore() {
        return headingScore;
    }

    public double getDivingScore() {
        return divingScore;
    }

    public double getReflexesScore() {
        return reflexesScore;
    }

    public double getPositioningScore() {
        return positioningScore;
    }

    public double getAttackScore() {
        return attackScore;
    }

    public double getDefenceScore() {
        return defenceScore;
    }

    public double getPassingScore() {
        return passingScore;
    }

    public double getDribblingScore() {
        return dribblingScore;
    }

    public double getStaminaScore() {
        return staminaScore;
    }

    public double getSpeedScore() {
        return speedScore;
    }

    public double getPlaymakingScore() {
        return playmakingScore;
    }

    public double getControlScore() {
        return controlScore;
    }

    public double getShootingScore() {
        return shootingScore;
    }

    public double getDefendingScore() {
        return defendingScore;
    }

    public double getCrossingScore() {
        return crossingScore;
    }

    /**
     * Not the same as getSpeedScore. This is speedRating, a weighted mix of all six attributes,
     * scaled by form and morale, whereas speedScore squares the speed attribute itself.
     */
    public double getSpeedRatingScore() {
        return speedRatingScore;
    }

    public double getTackleScore() {
        return tackleScore;
    }

    public double getPressingScore() {
        return pressingScore;
    }

    public double getInterceptionScore() {
        return interceptionScore;
    }

    public double getFinishingScore() {
        return finishingScore;
    }

    public int getDiving() {
        return diving;
    }

    public int getReflexes() {
        return reflexes;
    }

    public int getPositioning() {
        return positioning;
    }

    public int getAttack() {
        return attack;
    }

    public int getDefence() {
        return defence;
    }

    public int getPassing() {
        return passing;
    }

    public int getDribbling() {
        return dribbling;
    }

    public int getStamina() {
        return stamina;
    }

    public int getSpeed() {
        return speed;
    }

    public int getFinishing() {
        return finishing;
    }

    public int getShooting() {
        return shooting;
    }

    public int getInitialDiving() {
        return initialDiving;
    }

    public int getInitialReflexes() {
        return initialReflexes;
    }

    public int getInitialPositioning() {
        return initialPositioning;
    }

    public int getInitialAttack() {
        return initialAttack;
    }

    public int getInitialDefence() {
        return initialDefence;
    }

    public int getInitialPassing() {
        return initialPassing;
    }

    public int getInitialDribbling() {
        return initialDribbling;
    }

    public int getInitialStamina() {
        return initialStamina;
    }

    public int getInitialSpeed() {
        return initialSpeed;
    }

    public double getRatingMultiplier() {
        return ratingMultiplier;
    }

    /**
     * Returns the same value as getMarketValue and getStars.
     */
    public double getRatingTier() {
        return ratingTier;
    }

    /**
     * The star rating, 1.0 to 5.0 in half steps, as the screens compare it; the value in money is
     * getMarketValue2.
     */
    public double getMarketValue() {
        return ratingTier;
    }

    public int getMarketValue2() {
        return marketValue;
    }

    /**
     * Returns the last stored wage; computeWage and recomputeWage overwrite it, and getSalary
     * returns the same field.
     */
    public int getWage() {
        return wage;
    }

    public int getInjuryRisk() {
        return injuryRisk;
    }

    public double getMorale() {
        return morale;
    }

    public double getFatigue() {
        return fatigue;
    }

    /**
     * Returns the stored wage as is; computeWage is the variant that reprices from attributes.
     */
    public int computeWageUnused() {
        return wage;
    }

    /**
     * Recomputes the wage from current attributes with the attribute constructors' curves and wage
     * formulas, stores it and returns it; market value is left alone. The result depends only on
     * attributes and role, so repeated calls without changes return the same wage.
     */
    int computeWage() {
        // Tests positionGroup where the constructors test positionCode; both pick the same branch
        // because group 0 is set only for "GK".
        if (positionGroup == 0) { // GK
            double a = diving;
            double b = reflexes;
            double c = positioning;

            if (a < 40)
                a = (int) (a * 0.5);
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.1;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a > 94)
                a *= 1.7;
            else if (a > 79)
                a *= 1.3;

            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 72 && b < 78)
                b *= 1.1;
            else if (b > 77 && b < 88)
                b *= 1.3;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c = (int) (c * 0.5);
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.1;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c > 94)
                c *= 1.7;
            else if (c > 79)
                c *= 1.3;

            // Uses the same goalkeeper wage formula as at creation, so diving 80, reflexes 75 and
            // positioning 70 again give 93,900.
            wage = (int) (Math.round((0.32*a*a*a+0.12*b*b*b+0.22*c*c*c)*1.0833333333333333/5.8));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 1 && subPosition == 0) { // CB
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.15*c*c*c+0.25*b*b*b+0.15*d*d*d+0.6*a*a*a+0.25*e*e*e+0.25*f*f*f)*1.08/4.1));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 1 && subPosition == 1) { // FB
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.2*c*c*c+0.25*b*b*b+0.2*d*d*d+0.5*a*a*a+0.25*e*e*e+0.15*f*f*f)*1.08/3.5));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 2 && subPosition == 0) { // CM
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.6;
            else if (a > 87)
                a *= 1.3;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 85 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 86)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.3*c*c*c+0.55*b*b*b+0.25*d*d*d+0.1*a*a*a+0.1*e*e*e+0.25*f*f*f)/3.4));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 2 && subPosition == 1) { // WM
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            // The WM attack curve here tops out at ×1.4 above 93 and ×1.25 for 88–93, below the
            // ×1.6 and ×1.3 the constructors apply for this role. All else equal, a wide
            // midfielder with attack 90 therefore gets a lower wage here than at creation.
            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.4;
            else if (a > 87)
                a *= 1.25;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 88)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.35*c*c*c+0.55*b*b*b+0.35*d*d*d+0.1*a*a*a+0.25*e*e*e+0.1*f*f*f)*1.08/4.4));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 3 && subPosition == 0) { // ST
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.14*e*e*e+0.14*f*f*f)*1.08/4.3));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  { // Winger
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 94)
                d *= 1.7;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.21*e*e*e+0.07*f*f*f)*1.08/4.3));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        }

        wage = (int) Math.round(wage / 100.0) * 100;
        if (wage < 10000) {
            wage = 10000;
        }

        return wage;
    }

    /**
     * Scales the reputation argument by a product of adjustment factors and rounds to the nearest
     * 100 with a floor of 10,000. Nothing is stored; marketValue serves only as the yardstick for
     * the balance bands.
     */
    int computePrice(int reputation, int leagueRep, double avgRating, double minRating, int balance) {
        // The base factor lies in [0.9, 1.1). Of the position rules that follow, only the first
        // match applies: goalkeepers ×0.98 above league 2; defenders and midfielders ×1.23 below
        // 7, ×1.08 for 7–8 and ×0.93 above 9; forwards ×1.23 below 4, ×1.08 for 4–5 and ×0.93
        // above 7. Other combinations, such as league 9 for a defender or 6–7 for a forward, keep
        // the factor.
        double seed = (Math.random() / 5 + -0.1) + 1;

        //changes based on position
        if (positionGroup == 0 && leagueRep > 2) seed *= 0.98;
        else if (positionGroup == 1 && leagueRep < 7) seed *= 1.23;
        else if (positionGroup == 1 && leagueRep < 9) seed *= 1.08;
        else if (positionGroup == 1 && leagueRep > 9) seed *= 0.93;
        else if (positionGroup == 2 && leagueRep < 7) seed *= 1.23;
        else if (positionGroup == 2 && leagueRep < 9) seed *= 1.08;
        else if (positionGroup == 2 && leagueRep > 9) seed *= 0.93;
        else if (positionGroup == 3 && leagueRep < 4) seed *= 1.23;
        else if (positionGroup == 3 && leagueRep < 6) seed *= 1.08;
        else if (positionGroup == 3 && leagueRep > 7) seed *= 0.93;

        // Balance bands are fractions of marketValue, and the first match wins. With a market
        // value of 1,000,000: below −150,000 gives ×1.15, below −50,000 ×1.12, below 50,000 ×1.08,
        // below 150,000 ×1.05, below 350,000 ×1.02, below 550,000 ×0.95, and anything higher
        // ×0.85. With a market value of 0, any negative balance gives ×1.15 and any other gives
        // ×0.85.
        if (balance < -0.15 * marketValue)
            seed *= 1.15;
        else if (balance < -0.05 * marketValue)
            seed *= 1.12;
        else if (balance < 0.05 * marketValue)
            seed *= 1.08;
        else if (balance < 0.15 * marketValue)
            seed *= 1.05;
        else if (balance < 0.35 * marketValue)
            seed *= 1.02;
        else if (balance < 0.55 * marketValue)
            seed *= 0.95;
        else seed *= 0.85;

        // slightly more expensive when clearly above the average rating
        if (overallRating > avgRating * 1.1) seed *= 1.03;

        // Worked example: reputation 500,000 with base factor 1.05, a defender in league 8 (×1.08)
        // and the ×1.05 balance band gives 500,000·1.1907 = 595,350. The inner Math.round makes a
        // whole number, and the outer rounds 5,953.5 up, giving 595,400.
        int total = (int) Math.round((int) Math.round(reputation * seed) / 100.0) * 100;
        if (total < 10000) total = 10000;
        // Prints each computed price to standard output in addition to returning it.
        System.out.println(total);
        return total;
    }

    // Returns 5, 10, 15 or 25 depending on how far value exceeds reference, 0 beyond that
    int riskLevel(int value, int reference) {
        // The thresholds are half of 5, 10, 15 and 25 percent of reference. With reference 1,000:
        // 1,020 returns 5, 1,040 returns 10, 1,060 returns 15, 1,100 returns 25 and 1,130 returns
        // 0, and any value at or below reference returns 5. With reference 0, only a negative
        // value returns 5 and every other value returns 0.
        double difference = value - reference;
        double base = reference;
        if (difference < 0.05 * base * 0.5) return 5;
        else if (difference < 0.1 * base * 0.5) return 10;
        else if (difference < 0.15 * base * 0.5) return 15;
        else if (difference < base * 0.25 * 0.5) return 25;
        else return 0;
    }

    /**
     * Only stores the value; like every attribute setter it leaves ratings, scores and tier stale
     * until resetState runs.
     */
    public void setDiving(int diving) {
        this.diving = diving;
    }

    public void setReflexes(int reflexes) {
        this.reflexes = reflexes;
    }

    public void setPositioning(int positioning) {
        this.positioning = positioning;
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setPassing(int passing) {
        this.passing = passing;
    }

    public void setDribbling(int dribbling) {
        this.dribbling = dribbling;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setFinishing(int finishing) {
        this.finishing = finishing;
    }

    public void setShooting(int shooting) {
        this.shooting = shooting;
    }

    public void setInitialDiving(int initialDiving) {
        this.initialDiving = initialDiving;
    }

    public void setInitialReflexes(int initialReflexes) {
        this.initialReflexes = initialReflexes;
    }

    public void setInitialPositioning(int initialPositioning) {
        this.initialPositioning = initialPositioning;
    }

    public void setInitialAttack(int initialAttack) {
        this.initialAttack = initialAttack;
    }

    public void setInitialDefence(int initialDefence) {
        this.initialDefence = initialDefence;
    }

    public void setInitialPassing(int initialPassing) {
        this.initialPassing = initialPassing;
    }

    public void setInitialDribbling(int initialDribbling) {
        this.initialDribbling = initialDribbling;
    }

    public void setInitialStamina(int initialStamina) {
        this.initialStamina = initialStamina;
    }

    public void setInitialSpeed(int initialSpeed) {
        this.initialSpeed = initialSpeed;
    }

    /**
     * Stores the value unclamped; setMatchRating writes the same field.
     */
    public void setRatingMultiplier(double ratingMultiplier) {
        this.ratingMultiplier = ratingMultiplier;
    }

    public void setTrainingIntensity(int trainingIntensity) {
        this.trainingIntensity = trainingIntensity;
    }

    public boolean isInjured() {
        return injured;
    }

    public void setInjured(boolean injured) {
        this.injured = injured;
    }

    public int getTrainingFocus() {
        return trainingFocus;
    }

    public int getTrainingIntensity() {
        return trainingIntensity;
    }

    public void setTrainingFocus(int trainingFocus) {
        this.trainingFocus = trainingFocus;
    }

    /**
     * Replaces the money value the constructors derived; the star tier returned by getMarketValue
     * is unaffected.
     */
    public void setMarketValue(int marketValue) {
        this.marketValue = marketValue;
    }

    /**
     * Derives ten ratings from the six outfield attributes, each a weighted sum over a constant,
     * and copies the role's rating to overallRating. Each rating uses the same weights in every
     * branch; only the divisors change. The copied rating is divided by exactly its weight sum, so
     * overallRating is a true weighted mean (all attributes 70 give 70). The other divisors are 1
     * to 6 times their weight sums and shrink those ratings accordingly.
     */
    private void updateSubRatings() {
        if (positionGroup == 0) {
            // Goalkeepers get only this rating: diving 80, positioning 70 and reflexes 75 give
            // (160 + 105 + 75)/4.5 ≈ 75.6. This branch does not touch the outfield ratings.
            overallRating = goalkeepingRating = (diving * 2.0 + positioning * 1.5 + reflexes) / 4.5;
        } else if (positionGroup == 1 && subPosition == 0) {
            // The sums are int arithmetic, and the double divisor keeps the fraction. All
            // attributes 70 give playmaking 26·70/26 = 70, the overall rating for CBs, and control
            // 23·70/27.6 ≈ 58.3, whose divisor is 1.2 times its weight sum.
            playmakingRating = (defence * 3 + passing + dribbling + attack * 14 + speed * 2 + stamina * 5) / 26.0;
            controlRating = (passing * 2 + defence * 3 + dribbling * 2 + attack * 10 + speed * 4 + stamina * 2) / 27.6;
            shootingRating = (passing * 3 + defence * 10 + dribbling * 2 + attack + speed * 2 + stamina) / 38.0;
            defendingRating = (defence * 8 + passing + dribbling + attack + speed + stamina) / 26.0;
            crossingRating = (defence * 10 + passing + dribbling + attack * 3 + speed + stamina * 2) / 27.0;
            speedRating = (passing * 6 + defence * 10 + dribbling * 4 + attack + speed * 2 + stamina) / 72.0;
            tackleRating = (passing * 2 + defence * 8 + dribbling * 2 + attack + speed * 2 + stamina) / 48.0;
            pressingRating = (defence * 8 + passing + dribbling * 2 + attack * 5 + speed * 2 + stamina * 2) / 60.0;
            interceptionRating = (passing * 20 + defence * 3 + dribbling * 8 + attack + speed * 4 + stamina * 7) / 129.0;
            finishingRating = (passing * 15 + defence * 7 + dribbling * 8 + attack + speed * 5 + stamina) / 111.0;
            overallRating = playmakingRating;
        } else if (positionGroup == 1 && subPosition == 1) {
            // Control is the overall rating for full-backs. Interception is shrunk the most, to a
            // sixth of its mean, since 258 is six times its weight sum of 43.
            playmakingRating = (defence * 3 + passing + dribbling + attack * 14 + speed * 2 + stamina * 5) / 31.2;
            controlRating = (passing * 2 + defence * 3 + dribbling * 2 + attack * 10 + speed * 4 + stamina * 2) / 23.0;
            shootingRating = (passing * 3 + defence * 10 + dribbling * 2 + attack + speed * 2 + stamina) / 57.0;
            defendingRating = (defence * 8 + passing + dribbling + attack + speed + stamina) / 39.0;
            crossingRating = (defence * 10 + passing + dribbling + attack * 3 + speed + stamina * 2) / 54.0;
            speedRating = (passing * 6 + defence * 10 + dribbling * 4 + attack + speed * 2 + stamina) / 48.0;
            tackleRating = (passing * 2 + defence * 8 + dribbling * 2 + attack + speed * 2 + stamina) / 24.0;
            pressingRating = (defence * 8 + passing + dribbling * 2 + attack * 5 + speed * 2 + stamina * 2) / 20.0;
            interceptionRating = (passing * 20 + defence * 3 + dribbling * 8 + attack + speed * 4 + stamina * 7) / 258.0;
            finishingRating = (passing * 15 + defence * 7 + dribbling * 8 + attack + speed * 5 + stamina) / 111.0;
            overallRating = controlRating;
        } else if (positionGroup == 2 && subPosition == 0) {
            // Defending is the overall rating here. Shooting and crossing are also divided by
            // their bare weight sums (19 and 18), so they too sit on the attribute scale.
            playmakingRating = (defence * 3 + passing + dribbling + attack * 14 + speed * 2 + stamina * 5) / 52.0;
            controlRating = (passing * 2 + defence * 3 + dribbling * 2 + attack * 10 + speed * 4 + stamina * 2) / 69.0;
            shootingRating = (passing * 3 + defence * 10 + dribbling * 2 + attack + speed * 2 + stamina) / 19.0;
            defendingRating = (defence * 8 + passing + dribbling + attack + speed + stamina) / 13.0;
            crossingRating = (defence * 10 + passing + dribbling + attack * 3 + speed + stamina * 2) / 18.0;
            speedRating = (passing * 6 + defence * 10 + dribbling * 4 + attack + speed * 2 + stamina) / 28.8;
            tackleRating = (passing * 2 + defence * 8 + dribbling * 2 + attack + speed * 2 + stamina) / 19.2;
            pressingRating = (defence * 8 + passing + dribbling * 2 + attack * 5 + speed * 2 + stamina * 2) / 24.0;
            interceptionRating = (passing * 20 + defence * 3 + dribbling * 8 + attack + speed * 4 + stamina * 7) / 86.0;
            finishingRating = (passing * 15 + defence * 7 + dribbling * 8 + attack + speed * 5 + stamina) / 111.0;
            overallRating = defendingRating;
        } else if (positionGroup == 2 && subPosition == 1) {
            // Tackle becomes the overall rating; speed and pressing are also plain weighted means
            // in this branch.
            playmakingRating = (defence * 3 + passing + dribbling + attack * 14 + speed * 2 + stamina * 5) / 78.0;
            controlRating = (passing * 2 + defence * 3 + dribbling * 2 + attack * 10 + speed * 4 + stamina * 2) / 34.5;
            shootingRating = (passing * 3 + defence * 10 + dribbling * 2 + attack + speed * 2 + stamina) / 22.8;
            defendingRating = (defence * 8 + passing + dribbling + attack + speed + stamina) / 15.6;
            crossingRating = (defence * 10 + passing + dribbling + attack * 3 + speed + stamina * 2) / 21.6;
            speedRating = (passing * 6 + defence * 10 + dribbling * 4 + attack + speed * 2 + stamina) / 24.0;
            tackleRating = (passing * 2 + defence * 8 + dribbling * 2 + attack + speed * 2 + stamina) / 16.0;
            pressingRating = (defence * 8 + passing + dribbling * 2 + attack * 5 + speed * 2 + stamina * 2) / 20.0;
            interceptionRating = (passing * 20 + defence * 3 + dribbling * 8 + attack + speed * 4 + stamina * 7) / 129.0;
            finishingRating = (passing * 15 + defence * 7 + dribbling * 8 + attack + speed * 5 + stamina) / 55.5;
            overallRating = tackleRating;
        } else if (positionGroup == 3 && subPosition == 0) {
            // Interception, where passing weighs 20 of 43, is the overall rating for strikers;
            // most other ratings here are divided by three times their weight sum.
            playmakingRating = (defence * 3 + passing + dribbling + attack * 14 + speed * 2 + stamina * 5) / 78.0;
            controlRating = (passing * 2 + defence * 3 + dribbling * 2 + attack * 10 + speed * 4 + stamina * 2) / 69.0;
            shootingRating = (passing * 3 + defence * 10 + dribbling * 2 + attack + speed * 2 + stamina) / 28.5;
            defendingRating = (defence * 8 + passing + dribbling + attack + speed + stamina) / 26.0;
            crossingRating = (defence * 10 + passing + dribbling + attack * 3 + speed + stamina * 2) / 36.0;
            speedRating = (passing * 6 + defence * 10 + dribbling * 4 + attack + speed * 2 + stamina) / 72.0;
            tackleRating = (passing * 2 + defence * 8 + dribbling * 2 + attack + speed * 2 + stamina) / 48.0;
            pressingRating = (defence * 8 + passing + dribbling * 2 + attack * 5 + speed * 2 + stamina * 2) / 60.0;
            interceptionRating = (passing * 20 + defence * 3 + dribbling * 8 + attack + speed * 4 + stamina * 7) / 43.0;
            finishingRating = (passing * 15 + defence * 7 + dribbling * 8 + attack + speed * 5 + stamina) / 44.4;
            overallRating = interceptionRating;
        } else {
            // Reached by group 3 with a non-zero subPosition and by groups 1 and 2 with a
            // subPosition other than 0 or 1. Finishing, where passing weighs 15 of 37, is the
            // overall rating.
            playmakingRating = (defence * 3 + passing + dribbling + attack * 14 + speed * 2 + stamina * 5) / 78.0;
            controlRating = (passing * 2 + defence * 3 + dribbling * 2 + attack * 10 + speed * 4 + stamina * 2) / 69.0;
            shootingRating = (passing * 3 + defence * 10 + dribbling * 2 + attack + speed * 2 + stamina) / 57.0;
            defendingRating = (defence * 8 + passing + dribbling + attack + speed + stamina) / 39.0;
            crossingRating = (defence * 10 + passing + dribbling + attack * 3 + speed + stamina * 2) / 54.0;
            speedRating = (passing * 6 + defence * 10 + dribbling * 4 + attack + speed * 2 + stamina) / 28.8;
            tackleRating = (passing * 2 + defence * 8 + dribbling * 2 + attack + speed * 2 + stamina) / 24.0;
            pressingRating = (defence * 8 + passing + dribbling * 2 + attack * 5 + speed * 2 + stamina * 2) / 24.0;
            interceptionRating = (passing * 20 + defence * 3 + dribbling * 8 + attack + speed * 4 + stamina * 7) / 51.6;
            overallRating = finishingRating = (passing * 15 + defence * 7 + dribbling * 8 + attack + speed * 5 + stamina) / 37.0;
        }
    }

    /**
     * Turns attributes into a half-star tier. Each attribute is divided by a reference value, and
     * the ratios are weighted and summed. The sum over a fixed total gives a performance index
     * that nine bands map to 1.0–5.0. An index of 1.0, with attributes at their references and
     * weights matching the total, lands in the 3.0 band.
     */
    private void updateRatingTier() {
        // update category
        if (positionGroup == 0) {
            // Weights 4, 2 and 3 sum to the divisor 9. Diving 80, reflexes 75 and positioning 70
            // give (4.493 + 2.381 + 3.349)/9 ≈ 1.136, which falls inside 1.08–1.15, so the tier is
            // 4.0.
            double performance = (diving/ 71.23*4 + reflexes/ 63.0*2+ positioning/ 62.7*3) / (9.0);

            // The goalkeeper bands differ from the outfield ones: 1.0 ends at 0.78 instead of
            // 0.80, 3.5 ends at 1.08 instead of 1.10, and 5.0 starts at 1.22 instead of 1.20.
            if (performance < 0.78) ratingTier = 1.0;
            else if (performance >= 0.78 && performance < 0.84) ratingTier = 1.5;
            else if (performance >= 0.84 && performance < 0.89) ratingTier = 2.0;
            else if (performance >= 0.89 && performance < 0.95) ratingTier = 2.5;
            else if (performance >= 0.95 && performance < 1.02) ratingTier = 3.0;
            else if (performance >= 1.02 && performance < 1.08) ratingTier = 3.5;
            else if (performance >= 1.08 && performance < 1.15) ratingTier = 4.0;
            else if (performance >= 1.15 && performance < 1.22) ratingTier = 4.5;
            else ratingTier = 5.0;

        } else if (positionGroup == 1 && subPosition == 0) {
            // Attack weighs 5 of 10. All attributes 70 give (4.80 + 1.18 + 1.09 + 0.70 + 1.15 +
            // 1.78)/10 ≈ 1.07, which falls inside 1.02–1.10, so the tier is 3.5.
            double performance = (attack/ 72.9*5+defence/ 59.3*1+passing/ 32.17*0.5+dribbling/ 50.18*0.5+speed/ 60.92*1+stamina/ 78.57*2) / (10.0);

            // The outfield bands are identical for every outfield role: below 0.80 gives 1.0, then
            // 1.5 up to 0.84, 2.0 up to 0.89, 2.5 up to 0.95, 3.0 up to 1.02, 3.5 up to 1.10, 4.0
            // up to 1.15, 4.5 up to 1.20, and 5.0 from there on.
            if (performance < 0.8) ratingTier = 1.0;
            else if (performance >= 0.8 && performance < 0.84) ratingTier = 1.5;
            else if (performance >= 0.84 && performance < 0.89) ratingTier = 2.0;
            else if (performance >= 0.89 && performance < 0.95) ratingTier = 2.5;
            else if (performance >= 0.95 && performance < 1.02) ratingTier = 3.0;
            else if (performance >= 1.02 && performance < 1.10) ratingTier = 3.5;
            else if (performance >= 1.10 && performance < 1.15) ratingTier = 4.0;
            else if (performance >= 1.15 && performance < 1.20) ratingTier = 4.5;
            else ratingTier = 5.0;

        } else if (positionGroup == 1 && subPosition == 1) {
            // Weights 3.5, 2, 0.5, 1, 1 and 0.5 sum to the divisor 8.5, with attack weighing most.
            double performance = (attack/ 67.42*3.5+defence/ 62.68*2+passing/ 44.36*0.5+dribbling/ 66.19*1+speed/ 76.82*1+stamina/ 64.16*0.5) / (8.5);

            if (performance < 0.8) ratingTier = 1.0;
            else if (performance >= 0.8 && performance < 0.84) ratingTier = 1.5;
            else if (performance >= 0.84 && performance < 0.89) ratingTier = 2.0;
            else if (performance >= 0.89 && performance < 0.95) ratingTier = 2.5;
            else if (performance >= 0.95 && performance < 1.02) ratingTier = 3.0;
            else if (performance >= 1.02 && performance < 1.10) ratingTier = 3.5;
            else if (performance >= 1.10 && performance < 1.15) ratingTier = 4.0;
            else if (performance >= 1.15 && performance < 1.20) ratingTier = 4.5;
            else ratingTier = 5.0;

        }  else if (positionGroup == 2 && subPosition == 0) {
            // Weights 2, 5, 2, 1, 1 and 1 sum to the divisor 12, with defence weighing most.
            double performance = (attack/61.02*2+defence / 71.67*5+passing/ 54.51*2+dribbling/69.77+ speed/ 65.3+ stamina/ 65.91) / (12.0);

            if (performance < 0.8) ratingTier = 1.0;
            else if (performance >= 0.8 && performance < 0.84) ratingTier = 1.5;
            else if (performance >= 0.84 && performance < 0.89) ratingTier = 2.0;
            else if (performance >= 0.89 && performance < 0.95) ratingTier = 2.5;
            else if (performance >= 0.95 && performance < 1.02) ratingTier = 3.0;
            else if (performance >= 1.02 && performance < 1.10) ratingTier = 3.5;
            else if (performance >= 1.10 && performance < 1.15) ratingTier = 4.0;
            else if (performance >= 1.15 && performance < 1.20) ratingTier = 4.5;
            else ratingTier = 5.0;

        }

        else if (positionGroup == 2 && subPosition == 1) {
            // The weights sum to 11.5 against a divisor of 12, so attributes exactly at every
            // reference give about 0.958, which is still tier 3.0.
            double performance = (attack/ 39.33+defence/ 68.64*5+passing/ 49.9*2+dribbling/ 77.05*2+speed/ 77.19+stamina/ 53.27*0.5) / (12.0);

            if (performance < 0.8) ratingTier = 1.0;
            else if (performance >= 0.8 && performance < 0.84) ratingTier = 1.5;
            else if (performance >= 0.84 && performance < 0.89) ratingTier = 2.0;
            else if (performance >= 0.89 && performance < 0.95) ratingTier = 2.5;
            else if (performance >= 0.95 && performance < 1.02) ratingTier = 3.0;
            else if (performance >= 1.02 && performance < 1.10) ratingTier = 3.5;
            else if (performance >= 1.10 && performance < 1.15) ratingTier = 4.0;
            else if (performance >= 1.15 && performance < 1.20) ratingTier = 4.5;
            else ratingTier = 5.0;

        } else if (positionGroup == 3 && subPosition == 0) {
            // The weights sum to 11 against 11.4, with passing at 5.5. Attributes exactly at every
            // reference give about 0.965, tier 3.0.
            double performance = (attack/26.63*0.5+defence/ 53.31+passing/ 73.81*5.5+dribbling/69.75*2+speed/72.0+stamina/71.83) / (11.4);

            if (performance < 0.8) ratingTier = 1.0;
            else if (performance >= 0.8 && performance < 0.84) ratingTier = 1.5;
            else if (performance >= 0.84 && performance < 0.89) ratingTier = 2.0;
            else if (performance >= 0.89 && performance < 0.95) ratingTier = 2.5;
            else if (performance >= 0.95 && performance < 1.02) ratingTier = 3.0;
            else if (performance >= 1.02 && performance < 1.10) ratingTier = 3.5;
            else if (performance >= 1.10 && performance < 1.15) ratingTier = 4.0;
            else if (performance >= 1.15 && performance < 1.20) ratingTier = 4.5;
            else ratingTier = 5.0;

        } else {
            // The weights sum to 12.5 against 13, so attributes exactly at every reference give
            // about 0.962, tier 3.0.
            double performance = (attack/ 31.48*0.5+defence/ 60.35+passing/ 68.61*5+dribbling/ 76.2*3+speed/ 83.13*2.5+stamina/ 57.17*0.5) / (13.0);

            if (performance < 0.8) ratingTier = 1.0;
            else if (performance >= 0.8 && performance < 0.84) ratingTier = 1.5;
            else if (performance >= 0.84 && performance < 0.89) ratingTier = 2.0;
            else if (performance >= 0.89 && performance < 0.95) ratingTier = 2.5;
            else if (performance >= 0.95 && performance < 1.02) ratingTier = 3.0;
            else if (performance >= 1.02 && performance < 1.10) ratingTier = 3.5;
            else if (performance >= 1.10 && performance < 1.15) ratingTier = 4.0;
            else if (performance >= 1.15 && performance < 1.20) ratingTier = 4.5;
            else ratingTier = 5.0;

        }
    }

    /**
     * Needs an Android Context to read localized strings. The seven-way split matches the role
     * branches of the pricing and rating formulas, and the last string also covers groups 1 and 2
     * with a subPosition other than 0 or 1.
     */
    String getDetailedPositionName(Context context) {
        // String returns proper position name
        if (positionGroup == 0) {
            return context.getString(R.string.pos_0);
        } else if (positionGroup == 1 && subPosition == 0) {
            return context.getString(R.string.pos_1);
        } else if (positionGroup == 1 && subPosition == 1) {
            return context.getString(R.string.pos_2);
        } else if (positionGroup == 2 && subPosition == 0) {
            return context.getString(R.string.pos_3);
        } else if (positionGroup == 2 && subPosition == 1) {
            return context.getString(R.string.pos_4);
        } else if (positionGroup == 3 && subPosition == 0) {
            return context.getString(R.string.pos_5);
        } else return context.getString(R.string.pos_6);
    }

    /**
     * Uses the same seven-way split as getDetailedPositionName, mapped to the full role names.
     */
    String getSubPositionName(Context context) {
        // String returns proper position name
        if (positionGroup == 0) {
            return context.getString(R.string.Goalkeeper);
        } else if (positionGroup == 1 && subPosition == 0) {
            return context.getString(R.string.Centerback);
        } else if (positionGroup == 1 && subPosition == 1) {
            return context.getString(R.string.Fullback);
        } else if (positionGroup == 2 && subPosition == 0) {
            return context.getString(R.string.CentreMidfielder);
        } else if (positionGroup == 2 && subPosition == 1) {
            return context.getString(R.string.Wide);
        } else if (positionGroup == 3 && subPosition == 0) {
            return context.getString(R.string.Striker);
        } else return context.getString(R.string.Winger);
    }

    /**
     * Splits on positionGroup only, so every code other than GK, DEF and MED reads as a forward.
     */
    String getPositionName(Context context) {
        // String returns proper position name
        if (positionGroup == 0) {
            return context.getString(R.string.Goalkeeper);
        } else if (positionGroup == 1) {
            return context.getString(R.string.Defender);
        } else if (positionGroup == 2) {
            return context.getString(R.string.Midfielder);
        } else return context.getString(R.string.Forward);
    }

    void setNotes(String input) {
        notes = input;
    }

    String getNotes() {
        return notes;
    }

    public double getForm() {
        return form;
    }

    public void setMorale(double morale) {
        this.morale = morale;
    }

    public void setFatigue(double a) {
        this.fatigue = a;
    }
    /**
     * Stores any value, without the 0.8–1.2 clamp and without refreshing scores.
     */
    public void setForm(double a) {
        this.form = a;
    }

    /**
     * Raises form by a step that shrinks from defenders (+0.03) to midfielders (+0.015) to
     * forwards (+0.007). Goalkeepers gain nothing, but their scores are still recalculated. A
     * defender at 1.19 stops at the 1.2 cap.
     */
    public void improveFormStrongly() {
        if (positionGroup == 1) {
            changeForm(0.03);
        } else if (positionGroup == 2) {
            changeForm(0.015);
        } else if (positionGroup == 3) {
            changeForm(0.007);
        }
        if (form > 1.2) form = 1.2;
        if (form < 0.8) form = 0.8;
        recalculateStats();
    }

    /**
     * Takes smaller steps than improveFormStrongly (+0.02, +0.01 and +0.005 by group), with the
     * same clamp and score refresh.
     */
    public void improveForm() {
        if (positionGroup == 1) {
            changeForm(0.02);
        } else if (positionGroup == 2) {
            changeForm(0.01);
        } else if (positionGroup == 3) {
            changeForm(0.005);
        }
        if (form > 1.2) form = 1.2;
        if (form < 0.8) form = 0.8;
        recalculateStats();
    }

    /**
     * Moves form by 0.002 and clamps without recalculating scores, so callers that need fresh
     * scores call recalculateStats afterwards; 100 calls move form by 0.2.
     */
    void decayFormSlightly() {
        form -= 0.002;
        if (form > 1.2) form = 1.2;
        if (form < 0.8) form = 0.8;
    }

    /**
     * Mirror of decayFormSlightly, likewise without a score refresh.
     */
    void gainFormSlightly() {
        form += 0.002;
        if (form > 1.2) form = 1.2;
        if (form < 0.8) form = 0.8;
    }

    /**
     * At home, goals of exactly 1 adds 0.005 and any other value, including 0, adds 0.01. Away,
     * fewer than 2 adds 0.015 and otherwise 0.011 per goal, so 3 adds 0.033. Scores are not
     * recalculated here.
     */
    public void boostForm(int goals, boolean home) {
        if (home) {
            if (goals == 1) {
                form += 0.005;
            } else {
                form += 0.01;
            }
        } else if (goals < 2) {
            form += 0.015;
        } else {
            form += goals*0.011;
        }
        if (form > 1.2) form = 1.2;
        if (form < 0.8) form = 0.8;
    }

    /**
     * At home, goals of exactly 1 subtracts 0.015 and any other value subtracts 0.011 per goal, so
     * 0 subtracts nothing and 3 subtracts 0.033. Away, fewer than 2 subtracts 0.005 and otherwise
     * 0.01. Scores are not recalculated.
     */
    public void penalizeForm(int goals, boolean home) {
        if (home) {
            if (goals == 1) {
                form -= 0.015;
            } else {
                form -= goals*0.011;
            }
        } else if (goals < 2) {
            form -= 0.005;
        } else {
            form -= 0.01;
        }
        if (form > 1.2) form = 1.2;
        if (form < 0.8) form = 0.8;
    }

    /**
     * First rebuilds the base wage from current attributes as computeWage does, overwriting the
     * field, so the previous wage plays no part. It then scales the base by a random factor chosen
     * from the difference between the two total scores, and stores and returns the result.
     */
    int recomputeWage(int prevoveralltotalScore, int currentTotalScore) {
        if (positionGroup == 0) { // GK
            double a = diving;
            double b = reflexes;
            double c = positioning;

            if (a < 40)
                a = (int) (a * 0.5);
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.1;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a > 94)
                a *= 1.7;
            else if (a > 79)
                a *= 1.3;

            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 72 && b < 78)
                b *= 1.1;
            else if (b > 77 && b < 88)
                b *= 1.3;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c = (int) (c * 0.5);
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.1;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c > 94)
                c *= 1.7;
            else if (c > 79)
                c *= 1.3;

            wage = (int) (Math.round((0.32*a*a*a+0.12*b*b*b+0.22*c*c*c)*1.0833333333333333/5.8));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 1 && subPosition == 0) { // CB
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.15*c*c*c+0.25*b*b*b+0.15*d*d*d+0.6*a*a*a+0.25*e*e*e+0.25*f*f*f)*1.08/4.1));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 1 && subPosition == 1) { // FB
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87 && a < 95)
                a *= 1.48;
            else if (a < 60)
                a *= 0.7;
            else if (a > 74 && a < 80)
                a *= 1.13;
            else if (a > 79 && a < 88)
                a *= 1.35;
            else if (a > 94)
                a *= 1.7;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87)
                c *= 1.4;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.2*c*c*c+0.25*b*b*b+0.2*d*d*d+0.5*a*a*a+0.25*e*e*e+0.15*f*f*f)*1.08/3.5));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 2 && subPosition == 0) { // CM
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.6;
            else if (a > 87)
                a *= 1.3;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 85 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 86)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            // In this method the CM dribbling curve tops out at ×1.4 above 93 and ×1.25 for 88–93,
            // below the ×1.6 and ×1.3 that the constructors and computeWage use.
            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.4;
            else if (d > 87)
                d *= 1.25;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.3*c*c*c+0.55*b*b*b+0.25*d*d*d+0.1*a*a*a+0.1*e*e*e+0.25*f*f*f)/3.4));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 2 && subPosition == 1) { // WM
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 93)
                a *= 1.6;
            else if (a > 87)
                a *= 1.3;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87 && b < 95)
                b *= 1.48;
            else if (b < 60)
                b *= 0.7;
            else if (b > 74 && b < 80)
                b *= 1.13;
            else if (b > 79 && b < 88)
                b *= 1.35;
            else if (b > 94)
                b *= 1.7;

            if (c < 40)
                c *= 0.5;
            else if (c > 93)
                c *= 1.6;
            else if (c > 87)
                c *= 1.3;
            else if (c < 60)
                c *= 0.7;
            else if (c > 77)
                c *= 1.1;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.35*c*c*c+0.55*b*b*b+0.35*d*d*d+0.1*a*a*a+0.25*e*e*e+0.1*f*f*f)*1.08/4.4));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  if (positionGroup == 3 && subPosition == 0) { // ST
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 93)
                d *= 1.6;
            else if (d > 87)
                d *= 1.3;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.14*e*e*e+0.14*f*f*f)*1.08/4.3));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        } else  { // Winger
            double a = attack;
            double b = defence;
            double c = passing;
            double d = dribbling;
            double e = speed;
            double f = stamina;

            if (a < 40)
                a *= 0.5;
            else if (a > 87)
                a *= 1.4;
            else if (a < 60)
                a *= 0.7;
            else if (a > 77)
                a *= 1.1;

            if (b < 40)
                b *= 0.5;
            else if (b > 87)
                b *= 1.4;
            else if (b < 60)
                b *= 0.7;
            else if (b > 77)
                b *= 1.1;

            if (c < 40)
                c *= 0.5;
            else if (c > 87 && c < 95)
                c *= 1.48;
            else if (c < 60)
                c *= 0.7;
            else if (c > 74 && c < 80)
                c *= 1.13;
            else if (c > 79 && c < 88)
                c *= 1.35;
            else if (c > 94)
                c *= 1.7;

            if (d < 40)
                d *= 0.5;
            else if (d > 94)
                d *= 1.7;
            else if (d > 87)
                d *= 1.4;
            else if (d < 60)
                d *= 0.7;
            else if (d > 77)
                d *= 1.1;

            if (e < 40)
                e *= 0.5;
            else if (e > 92)
                e *= 1.6;
            else if (e > 85)
                e *= 1.3;
            else if (e < 60)
                e *= 0.7;
            else if (e > 77)
                e *= 1.1;

            if (f < 40)
                f *= 0.5;
            else if (f > 92)
                f *= 1.6;
            else if (f > 85)
                f *= 1.3;
            else if (f < 60)
                f *= 0.7;
            else if (f > 77)
                f *= 1.1;

            wage = (int) (Math.round((0.7*c*c*c+0.14*b*b*b+0.3*d*d*d+0.02*a*a*a+0.21*e*e*e+0.07*f*f*f)*1.08/4.3));
            wage = (int) Math.round(wage / 100.0) * 100;
            if (wage < 10000) {
                wage = 10000;
            }
        }

        // seed lies in [−0.1, 0.1), so each offset becomes a factor within 0.1 of it; 1.18 yields
        // 1.08 to 1.28.
        double seed = Math.random() / 5 + -0.1;
        int baseWage = wage;

        double offset;
        // Bands on the score difference, where the first match wins: above 30 uses 1.18, 24–30
        // 1.14, 18–23 1.10, 11–17 1.05, below −30 0.85, −30 to −24 0.88, −23 to −18 0.90 and −17
        // to −11 0.95. A difference from −10 to 10 keeps the base wage unchanged.
        if (currentTotalScore - prevoveralltotalScore > 30) {
            offset = 1.18;
            // For example, baseWage 40,000 with difference 35 and seed 0.05 gives 40,000·1.23 =
            // 49,200.
            wage = (int) Math.round(baseWage * (seed + offset));
        } else if (currentTotalScore - prevoveralltotalScore > 23) {
            offset = 1.14;
            wage = (int) Math.round(baseWage * (seed + offset));
        }  else if (currentTotalScore - prevoveralltotalScore > 17) {
            offset = 1.1;
            wage = (int) Math.round(baseWage * (seed + offset));
        }  else if (currentTotalScore - prevoveralltotalScore > 10) {
            offset = 1.05;
            wage = (int) Math.round(baseWage * (seed + offset));
        }  else if (currentTotalScore - prevoveralltotalScore < -30) {
            offset = 0.85;
            wage = (int) Math.round(baseWage * (seed + offset));
        }  else if (currentTotalScore - prevoveralltotalScore < -23) {
            offset = 0.88;
            wage = (int) Math.round(baseWage * (seed + offset));
        }   else if (currentTotalScore - prevoveralltotalScore < -17) {
            offset = 0.9;
            wage = (int) Math.round(baseWage * (seed + offset));
        }   else if (currentTotalScore - prevoveralltotalScore < -10) {
            offset = 0.95;
            wage = (int) Math.round(baseWage * (seed + offset));
        }

        // keep the previous wage when the change is within 2%
        double ratio = wage / (double) baseWage;
        // baseWage is at least 10,000, so the division above never divides by zero. Base 50,000
        // with difference 12 and seed −0.06 gives factor 0.99 and 49,500, which is within 2%, so
        // 50,000 is kept. Difference 25 with seed 0.03 gives 1.17 and 58,500, which stands.
        if (ratio < 1.02 && ratio > 0.98) wage = baseWage;

        // The floor can undo a cut: base 10,000 with difference −12 and seed 0 gives 9,500, which
        // is outside the 2% window and is lifted back to 10,000.
        wage = (int) Math.round(wage / 100.0) * 100;
        if (wage < 10000) {
            wage = 10000;
        }
        return wage;
    }

    /**
     * Applies form and morale. Per-attribute scores square the attribute, rating scores are linear
     * in the rating, and both are multiplied by formModifier and moraleModifier/100. It reads the
     * ratings as updateSubRatings last left them, so an attribute change shows in the attribute
     * scores at the next call but in rating-based scores only after updateSubRatings has run.
     */
    void recalculateStats() {
        // Linear in form: 0.8 gives 0.985, 1.0 gives 1.0 and 1.2 gives 1.015, so form moves scores
        // by at most 1.5% either way.
        double formModifier = (form - 1.2) * 0.0749999999999998 + 1.015;
        // Exponential in morale: 1.2^(morale/10)/2.5·100 is 40 at morale 0, about 99.5 at 50 and
        // about 247.7 at 100. The /100 at each use turns it into a factor from 0.4 to about 2.48.
        double moraleModifier = Math.pow(1.2, morale / 10.0) / 2.5 * 100.0;
        if (positionGroup == 0) {
            // Diving 80 at form 1.0 and morale 100 scores 80·80·1.0·2.477 ≈ 15,851. The overall
            // and heading scores use goalkeepingRating, which updateSubRatings must have set
            // first.
            divingScore = diving * formModifier * diving * moraleModifier / 100.0;
            reflexesScore = reflexes * formModifier * reflexes * moraleModifier / 100.0;
            positioningScore = positioning * formModifier * positioning * moraleModifier / 100.0;
            overallScore = headingScore = goalkeepingRating * formModifier * moraleModifier / 100.0;
        } else if (positionGroup == 1) {
            // Defenders' attackScore carries an extra 1.2: attack 70 at neutral form and full
            // morale scores about 14,563, against about 12,136 for any other attribute of 70.
            attackScore = 1.2 * formModifier * attack * attack * moraleModifier / 100.0;
            defenceScore = defence * formModifier * defence * moraleModifier / 100.0;
            passingScore = passing * formModifier * passing * moraleModifier / 100.0;
            dribblingScore = dribbling * formModifier * dribbling * moraleModifier / 100.0;
            staminaScore = stamina * formModifier * stamina * moraleModifier / 100.0;
            speedScore = speed * formModifier * speed * moraleModifier / 100.0;
            playmakingScore = playmakingRating * formModifier * moraleModifier / 100.0;
            controlScore = controlRating * formModifier * moraleModifier / 100.0;
            shootingScore = shootingRating * formModifier * moraleModifier / 100.0;
            defendingScore = defendingRating * formModifier * moraleModifier / 100.0;
            crossingScore = crossingRating * formModifier * moraleModifier / 100.0;
            speedRatingScore = speedRating * formModifier * moraleModifier / 100.0;
            tackleScore = tackleRating * formModifier * moraleModifier / 100.0;
            pressingScore = pressingRating * formModifier * moraleModifier / 100.0;
            interceptionScore = interceptionRating * formModifier * moraleModifier / 100.0;
            finishingScore = finishingRating * formModifier * moraleModifier / 100.0;
            overallScore = overallRating * formModifier * moraleModifier / 100.0;
        } else if (positionGroup == 2) {
            attackScore = attack * formModifier * attack * moraleModifier / 100.0;
            // Midfielders get the same 1.2 boost on defence and dribbling through boostedForm,
            // while their attackScore has none.
            double boostedForm = 1.2 * formModifier;
            defenceScore = defence * boostedForm * defence * moraleModifier / 100.0;
            passingScore = passing * formModifier * passing * moraleModifier / 100.0;
            dribblingScore = boostedForm * dribbling * dribbling * moraleModifier / 100.0;
            staminaScore = stamina * formModifier * stamina * moraleModifier / 100.0;
            speedScore = speed * formModifier * speed * moraleModifier / 100.0;
            playmakingScore = playmakingRating * formModifier * moraleModifier / 100.0;
            controlScore = controlRating * formModifier * moraleModifier / 100.0;
            shootingScore = shootingRating * formModifier * moraleModifier / 100.0;
            defendingScore = defendingRating * formModifier * moraleModifier / 100.0;
            crossingScore = crossingRating * formModifier * moraleModifier / 100.0;
            speedRatingScore = speedRating * formModifier * moraleModifier / 100.0;
            tackleScore = tackleRating * formModifier * moraleModifier / 100.0;
            pressingScore = pressingRating * formModifier * moraleModifier / 100.0;
            interceptionScore = interceptionRating * formModifier * moraleModifier / 100.0;
            finishingScore = finishingRating * formModifier * moraleModifier / 100.0;
            overallScore = overallRating * formModifier * moraleModifier / 100.0;
        } else {
            attackScore = attack * formModifier * attack * moraleModifier / 100.0;
            defenceScore = defence * formModifier * defence * moraleModifier / 100.0;
            // Forwards get a 1.18 boost on passingScore only.
            passingScore = 1.18 * formModifier * passing * passing * moraleModifier / 100.0;
            dribblingScore = dribbling * formModifier * dribbling * moraleModifier / 100.0;
            staminaScore = stamina * formModifier * stamina * moraleModifier / 100.0;
            speedScore = speed * formModifier * speed * moraleModifier / 100.0;
            playmakingScore = playmakingRating * formModifier * moraleModifier / 100.0;
            controlScore = controlRating * formModifier * moraleModifier / 100.0;
            shootingScore = shootingRating * formModifier * moraleModifier / 100.0;
            defendingScore = defendingRating * formModifier * moraleModifier / 100.0;
            crossingScore = crossingRating * formModifier * moraleModifier / 100.0;
            speedRatingScore = speedRating * formModifier * moraleModifier / 100.0;
            tackleScore = tackleRating * formModifier * moraleModifier / 100.0;
            pressingScore = pressingRating * formModifier * moraleModifier / 100.0;
            interceptionScore = interceptionRating * formModifier * moraleModifier / 100.0;
            finishingScore = finishingRating * formModifier * moraleModifier / 100.0;
            overallScore = overallRating * formModifier * moraleModifier / 100.0;
        }
    }

    // Other names the screens use. playerId holds the club id and age the player's own id (see
    // DataLoader.loadPlayers and SaveDatabaseHelper.loadPlayers).
    public int getId() { return age; }
    public int getClubId() { return playerId; }
    public int getTeamId() { return playerId; }
    /**
     * Returns the numeric group 0–3, not positionCode.
     */
    public int getPosition() { return positionGroup; }
    /**
     * Returns subPosition, the value that picks between a group's two roles.
     */
    public int getSide() { return subPosition; }
    public int getSalary() { return wage; }
    public double getStars() { return ratingTier; }
    // the rating of the current match, which starts at 5.5
    public double getRating() { return ratingMultiplier; }
    /**
     * Writes the match rating directly; adjustRatingMultiplier is the path that keeps it within 1
     * to 10.
     */
    public void setMatchRating(double rating) { this.ratingMultiplier = rating; }
}
