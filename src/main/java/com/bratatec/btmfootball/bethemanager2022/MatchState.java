/*
 * Simulates one football match between two clubs, tick by tick, and keeps everything its callers
 * read back afterwards. The constructor reads both squads and the ground's capacity, and for the
 * manager's club the saved tactics and lineup. It falls back to a default 4-4-2 wherever fewer
 * than eleven starters resolve, then kicks off. A caller drives each tick through playMinute. It
 * moves the ball with the zone pickers and setBallZone, resolves chances with pickShooter,
 * setPenalty or takeFreeKick, and closes them with addGoal and restartAfterGoal, or with
 * cancelGoal or registerSave. State lives in two Side records plus match-wide maps keyed by player
 * id (energy, minutes, sent-off), and recalc rebuilds both sides' strengths whenever lineups,
 * cards or fitness change.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

/**
 * State and engine of one match. The match screens (MatchDiv, MatchCup) and the week simulations
 * (PosMatchFixtures and the screens' own loops for the other fixtures) drive it tick by tick: three
 * ticks make one minute. Each tick rolls the duel between the side in possession and the other
 * side at the ball's zone, using both lineups' attributes, fitness, morale and tactics; a won duel
 * moves the ball on (the caller asks for the next zone), a lost one hands the ball over, and a won
 * duel in the last third becomes a chance, resolved by the caller as a penalty, a free kick or an
 * open-play shot. Goals, cards, injuries, substitutions, ratings and statistics are kept here.
 * <p>
 * The pitch has 25 zones in five rows of five (1-5 next to the away goal, 21-25 next to the home
 * goal); 13 is the centre spot. Home attacks towards zones 1-5, away towards zones 21-25. Several
 * screens were written against other names for the same members; those names are kept as one-line
 * aliases at the end of the class.
 */
public class MatchState {

    /** Per-side data: index 0 is the home side, 1 the away side. */
    private static class Side {
        /**
         * Club id from the save; updatePlayers compares against it to decide which side a lineup
         * belongs to.
         */
        int teamId;
        /**
         * Starts as an empty string so the name getters never hand back null, even when the
         * database has no name for the club.
         */
        String name = "";
        int formation;
        /**
         * Every FootballPlayer object here is shared with lineup and subs, so rating and injury
         * changes made on the pitch also show in the squad.
         */
        final HashMap<Integer, FootballPlayer> squad = new HashMap<>(); // whole roster, keyed 0, 1, 2...
        /**
         * Starters keyed by slot 0 to 10. A sent-off player stays in this map; onPitch filters him
         * out. A substituted player is overwritten in his slot.
         */
        final HashMap<Integer, FootballPlayer> lineup = new HashMap<>();
        /**
         * Bench in order of choice, at most seven when pickLineup builds it; substitute and
         * updatePlayers remove whoever comes on.
         */
        final ArrayList<FootballPlayer> subs = new ArrayList<>();
        // tactics; the three styles and the defensive line are kept x10, as the match screens expect
        int passingStyle = 40, playingStyle = 20, pressure = 40, shooting = 40, defensiveLine = 40;
        /**
         * tackling is kept unscaled: each point adds 0.03 to the foul chance in playMinute and
         * 0.015 to the yellow-card chance in foul.
         */
        int defensiveStyle = 1, tackling = 1;
        /**
         * exploreFlanks sends the ball to a touchline column in nextZone, offsideTrap doubles the
         * base offside rate in playMinute, and longBall makes nextZone more direct.
         */
        boolean exploreFlanks, offsideTrap, counter, longBall, dribble;
        /**
         * Player ids, 0 when nobody is set; checkTakers replaces any id that is not an on-pitch
         * player of this side.
         */
        int fkTaker, penTaker, cornerTaker, captain, false9, playmaker;
        // strength
        double att = 50, mid = 50, def = 50, gk = 50;
        /**
         * Set by fix; while true, recalc leaves att, mid, def and gk as they were set.
         */
        boolean fixedStrength;
        /**
         * Kept between -0.04 and 0.04 by addGoal and addMoraleMoves (setAwayMorale can write past
         * that), and scales every player's condition by 1 + moraleShift.
         */
        double moraleShift;
        // engine statistics
        int goals, penalties, attempts, onTarget, areaAttempts, outsideAttempts, areaGoals, outsideGoals, corners,
                fouls, tackles, interceptions, battles, offsides, saves, penaltyGoals,
                possessions, atkPoss, midPoss, defPoss, sidesPoss, centerPoss;
        // counters kept by the screens' own loops
        int passes, passesCompleted, passesMissed, attacks, attacksPassed, attacksStopped, recoveries,
                recoveriesKept, recoveriesLost, forwardPasses, sidewaysPasses, touches, chances, kickoff;
        /**
         * scorers and assists grow together, one entry per goal, so index i of each describes the
         * same goal; assists holds 0 when nobody set the goal up.
         */
        final ArrayList<Integer> scorers = new ArrayList<>(), assists = new ArrayList<>(),
                secondAssists = new ArrayList<>(), yellows = new ArrayList<>(), reds = new ArrayList<>(),
                penaltyTakers = new ArrayList<>(), starterIds = new ArrayList<>(),
                substituteIds = new ArrayList<>(), replacedIds = new ArrayList<>();
        /**
         * Keyed 0, 1, 2... in the order the goals were booked, using the current size as the next
         * key.
         */
        final HashMap<Integer, FootballPlayer> scorerPlayers = new HashMap<>();
        /**
         * fitnessNames and fitnessDetails are filled in pairs, so equal indexes describe the same
         * event; subsIn and subsOut likewise pair each change.
         */
        final ArrayList<String> fitnessNames = new ArrayList<>(), fitnessDetails = new ArrayList<>(),
                subsIn = new ArrayList<>(), subsOut = new ArrayList<>();
        /**
         * goalFlag and penaltyFlag are raised by addGoal and setPenalty and are only lowered
         * through their setters; fitnessLost is reset by every recordMinute.
         */
        boolean goalFlag, penaltyFlag, fitnessLost;
        /**
         * Changes still open; substitute counts it down, and changeCount and changeAllowed refuse
         * once it reaches 0.
         */
        int subsLeft = 3;
        int subsMade;
    }

    /**
     * Unseeded, so two runs of the same fixture give different matches.
     */
    private final Random rnd = new Random();
    /**
     * Index 0 is home and index 1 away throughout; progress, zoneFor and every alias rely on that
     * order.
     */
    private final Side[] t = {new Side(), new Side()};
    /**
     * side is 0, 1 or 2 as in the constructor; goalSide remembers which index scored last so
     * getTeamName still names the scorer's club after restartAfterGoal has flipped possession.
     */
    private int side, season, week, division, attendance, goalSide;
    // live state
    private int possession, attackSide, zone = 13, prevZone = 13, kickOffZone = 13, ticks, minute;
    /**
     * restart is true right after the ball changes hands, which makes nextZone keep the ball in
     * its row; stopA marks a foul stoppage and stopB an offside.
     */
    private boolean firstHalf = true, extraTime, restart = true, stopA, stopB, danger, chance;
    /**
     * drained records that updateStats already ran this minute so recordMinute does not drain
     * energy a second time.
     */
    private boolean penalty, freeKick, setPieceScored, lastShotOnTarget, changeMade, drained;
    private int offsideCount, shotCount, missCount;
    /**
     * Set by pickShooter, setPenalty, takeFreeKick and addGoal; getAssistProvider excludes players
     * by this name.
     */
    private String lastShooterName = "";
    /**
     * Energy from 0 to 100 per player id, shared by both sides; a missing entry is read as 100
     * everywhere.
     */
    private final HashMap<Integer, Double> energy = new HashMap<>();
    private final HashMap<Integer, Integer> minutesPlayed = new HashMap<>();
    /**
     * sentOff holds ids from both sides; tiredReported makes sure recordMinute reports a tired
     * player only once per match.
     */
    private final HashSet<Integer> sentOff = new HashSet<>(), tiredReported = new HashSet<>();

    /**
     * With this constructor no players are loaded and startMatch is not run, so both sides keep
     * the default strengths of 50 until fix sets them.
     */
    public MatchState() {
    }

    /**
     * Loads both clubs for a fixture from the save.
     *
     * @param side     0 when both clubs are run by the computer, 1 when the manager's club plays at
     *                 home, 2 when it plays away; the manager's club uses the saved lineup and tactics
     * @param season   season (or fixture id, for the week's other fixtures)
     * @param week     week of the fixture
     * @param division division of the fixture, 99 for the cup
     */
    public MatchState(int side, int homeId, int awayId, int season, int week, int division, Context context) {
        this.side = side;
        this.season = season;
        this.week = week;
        this.division = division;
        t[0].teamId = homeId;
        t[1].teamId = awayId;
        int capacity = 0;
        // One database connection serves both clubs' names and squads and the home ground's
        // capacity, and is closed as soon as those are read.
        GameDatabase db = new GameDatabase(context);
        for (int s = 0; s < 2; s++) {
            String name = db.getTeamName(t[s].teamId);
            // A club missing from the save keeps the empty name instead of null.
            t[s].name = name != null ? name : "";
            ArrayList<FootballPlayer> roster = db.getSquadPlayers(t[s].teamId);
            // A null roster leaves the squad empty, and pickLineup then builds an empty lineup,
            // which leaves that side with no players on the pitch.
            if (roster != null) {
                // The roster's list order becomes the squad key 0, 1, 2...
                for (int i = 0; i < roster.size(); i++) t[s].squad.put(i, roster.get(i));
            }
        }
        capacity = db.getStadiumCapacity(homeId);
        db.close();
        // Maps side 1 to home index 0 and side 2 to away index 1; side 0 gives -1, so neither club
        // reads the saved tactics.
        int userSide = side == 1 ? 0 : side == 2 ? 1 : -1;
        if (userSide >= 0) {
            TacticsDatabaseHelper tactics = new TacticsDatabaseHelper(context);
            Side u = t[userSide];
            u.formation = tactics.getFormation();
            // The tactics store small steps; multiplying by 10 gives the scale the engine uses, so
            // a stored 4 becomes 40, the neutral value in Side.
            u.playingStyle = tactics.getPlayingStyle() * 10;
            u.passingStyle = tactics.getPassingStyle() * 10;
            u.pressure = tactics.getPressure() * 10;
            u.shooting = tactics.getShooting() * 10;
            u.defensiveStyle = tactics.getDefensiveStyle();
            u.tackling = tactics.getTackling();
            u.exploreFlanks = tactics.getExploreFlanks() != 0;
            u.offsideTrap = tactics.getOffsideTrap() != 0;
            u.fkTaker = tactics.getSetPieceTakerFk();
            u.penTaker = tactics.getSetPieceTakerPen();
            u.cornerTaker = tactics.getSetPieceTakerCorner();
            u.captain = tactics.getCaptain();
            u.false9 = tactics.getFalse9();
            u.playmaker = tactics.getPlaymaker();
            tactics.close();
            LineupDbHelper lineupDb = new LineupDbHelper(context);
            HashMap<Integer, Integer> saved = lineupDb.getLineup();
            lineupDb.close();
            // loadLineup clears everything when fewer than eleven saved starters resolve, so the
            // check below then picks a default lineup.
            loadLineup(u, saved);
        }
        for (int s = 0; s < 2; s++) {
            // Computer-run sides always arrive here with an empty lineup, so they always get
            // pickLineup's 4-4-2.
            if (t[s].lineup.size() < 11) pickLineup(t[s]);
            // Captured before any change, so starterIds always lists the kick-off eleven even
            // after substitutions.
            for (FootballPlayer p : t[s].lineup.values()) t[s].starterIds.add(p.getId());
            // Computer-run sides have every taker and the captain at 0, so the best shooter takes
            // all set pieces and the leader becomes captain.
            checkTakers(t[s]);
        }
        // The crowd fills 55 to 95 percent of the home ground; cup ties draw a little more.
        if (capacity <= 0) capacity = 8000 + rnd.nextInt(12000);
        // Example: capacity 20000 and a draw of 0.5 give 0.55 + 0.2 = 0.75, so 15000 fans; in the
        // cup a fill of 1.03 is capped at 1.0, a full ground of 20000.
        double fill = 0.55 + 0.4 * rnd.nextDouble() + (division == 99 ? 0.05 : 0);
        attendance = (int) (capacity * Math.min(1.0, fill));
        // Starters' ratings and everyone's energy must be set before the first recalc, which
        // startMatch does in that order.
        startMatch();
    }

    // ── setup ────────────────────────────────────────────────────────────────────────────────────

    /** Slots 1-11 of the saved lineup are the starters (slot 1 the keeper), 12-18 the bench. */
    private void loadLineup(Side s, HashMap<Integer, Integer> saved) {
        // A null saved lineup leaves lineup and bench empty, so the constructor falls back to
        // pickLineup.
        if (saved == null) return;
        for (int slot = 1; slot <= 18; slot++) {
            Integer id = saved.get(slot);
            // Ids that are no longer in the squad, for example after a transfer, are skipped
            // rather than failing.
            FootballPlayer p = id == null ? null : findInSquad(s, id);
            if (p == null) continue;
            // Saved slots 1 to 11 become lineup keys 0 to 10, so the keeper of slot 1 sits at key
            // 0.
            if (slot <= 11) s.lineup.put(slot - 1, p);
            else if (!s.subs.contains(p)) s.subs.add(p);
        }
        // All or nothing: one missing starter discards the saved bench too, so a partial saved
        // lineup never goes on the pitch.
        if (s.lineup.size() < 11) {
            s.lineup.clear();
            s.subs.clear();
        }
    }

    /** Best keeper, four defenders, four midfielders and two forwards (4-4-2), then a bench of seven. */
    private void pickLineup(Side s) {
        s.lineup.clear();
        s.subs.clear();
        // Formation 0 is recorded for every auto-picked lineup.
        s.formation = 0;
        ArrayList<FootballPlayer> pool = new ArrayList<>(s.squad.values());
        // Sorted best first by value; since value uses a different formula per position group,
        // players of different groups are ranked on different scales.
        pool.sort((a, b) -> Double.compare(value(b), value(a)));
        // Indexed by position group: 0 keeper, 1 defenders, 2 midfielders, 3 forwards, giving
        // slots 0 (keeper), 1-4, 5-8 and 9-10.
        int[] need = {1, 4, 4, 2};
        int slot = 0;
        HashSet<FootballPlayer> used = new HashSet<>();
        for (int g = 0; g < 4; g++) {
            int taken = 0;
            for (FootballPlayer p : pool) {
                if (taken == need[g]) break;
                // used.add returns false for a player already taken, so nobody fills two slots;
                // injured players are skipped in this first pass.
                if (p.getPositionGroup() == g && !p.isInjured() && used.add(p)) {
                    s.lineup.put(slot++, p);
                    taken++;
                }
            }
            for (FootballPlayer p : pool) { // short of a position: best outfield players left
                if (taken == need[g]) break;
                // This fallback does not skip injured players, so a side short of fit men still
                // fields eleven where the squad allows; outfield gaps never take a keeper.
                // Example: with three fit defenders the best remaining outfield player becomes the
                // fourth.
                if (!used.contains(p) && (g == 0 || p.getPositionGroup() != 0) && used.add(p)) {
                    s.lineup.put(slot++, p);
                    taken++;
                }
            }
        }
        // The bench is the seven best remaining fit players, keepers included, in the sorted
        // order.
        for (FootballPlayer p : pool) {
            if (s.subs.size() == 7) break;
            if (!used.contains(p) && !p.isInjured()) s.subs.add(p);
        }
    }

    // The save's attribute columns behind FootballPlayer's getters (as the player screens show them):
    // getAttack() is defence, getDefence() passing, getPassing() attacking, getDribbling() skill,
    // getStamina() physical, getSpeed() pace, getMorale() fitness and getForm() morale.
    private static int def(FootballPlayer p) { return p.getAttack(); }
    /**
     * Each short helper names the skill it returns, following the column mapping described above,
     * so the formulas below read as defence, passing, attacking and so on.
     */
    private static int pas(FootballPlayer p) { return p.getDefence(); }
    private static int att(FootballPlayer p) { return p.getPassing(); }
    private static int skl(FootballPlayer p) { return p.getDribbling(); }
    private static int phy(FootballPlayer p) { return p.getStamina(); }
    private static int pace(FootballPlayer p) { return p.getSpeed(); }
    /**
     * Plain average of the three keeper attributes: 70, 80 and 60 give 70.
     */
    private static double keeping(FootballPlayer p) { return (p.getDiving() + p.getReflexes() + p.getPositioning()) / 3.0; }

    /**
     * Weights in each group sum to 1, so value stays on the attributes' scale. Example defender
     * with defence 80, pace 60, physical 70: 44 + 15 + 14 = 73.
     */
    private static double value(FootballPlayer p) {
        switch (p.getPositionGroup()) {
            case 0: return keeping(p);
            case 1: return 0.55 * def(p) + 0.25 * pace(p) + 0.2 * phy(p);
            case 2: return 0.45 * pas(p) + 0.3 * skl(p) + 0.25 * phy(p);
            default: return 0.5 * att(p) + 0.3 * skl(p) + 0.2 * pace(p);
        }
    }

    /**
     * Example: attacking 80, skill 60, physical 50 give 48 + 15 + 7.5 = 70.5.
     */
    private static double shotValue(FootballPlayer p) {
        return 0.6 * att(p) + 0.25 * skl(p) + 0.15 * phy(p);
    }

    /**
     * Searches the whole roster, so it also finds benched, replaced and sent-off players; null
     * when the id is not in the squad.
     */
    private FootballPlayer findInSquad(Side s, int id) {
        for (FootballPlayer p : s.squad.values()) if (p.getId() == id) return p;
        return null;
    }

    /**
     * Only looks in the lineup map, so a substituted player is no longer found, but a sent-off
     * player still is; pair it with onPitch to exclude him.
     */
    private FootballPlayer findOnPitch(Side s, int id) {
        for (FootballPlayer p : s.lineup.values()) if (p.getId() == id) return p;
        return null;
    }

    /**
     * False for null as well, so onPitch(findOnPitch(...)) rejects both unknown ids and sent-off
     * players in one test.
     */
    private boolean onPitch(FootballPlayer p) {
        return p != null && !sentOff.contains(p.getId());
    }

    /** Set-piece takers and the captain must be on the pitch; otherwise the best fit takes over. */
    private void checkTakers(Side s) {
        // Keepers and sent-off players are never chosen; with no outfield player on the pitch both
        // stay null and the ids fall back to 0.
        FootballPlayer best = null, leader = null;
        for (FootballPlayer p : s.lineup.values()) {
            if (!onPitch(p) || p.getPositionGroup() == 0) continue;
            if (best == null || shotValue(p) > shotValue(best)) best = p;
            // Form dominates: the x100 makes passing only break ties. Example: form 2 with passing
            // 50 scores 250 and beats form 1 with passing 90 at 190.
            if (leader == null || 100 * p.getForm() + pas(p) > 100 * leader.getForm() + pas(leader)) leader = p;
        }
        int bestId = best == null ? 0 : best.getId();
        // A taker who was substituted, sent off or never set (0) is replaced by the best shooter
        // on the pitch; a valid choice is left alone.
        if (!onPitch(findOnPitch(s, s.fkTaker))) s.fkTaker = bestId;
        if (!onPitch(findOnPitch(s, s.penTaker))) s.penTaker = bestId;
        if (!onPitch(findOnPitch(s, s.cornerTaker))) s.cornerTaker = bestId;
        if (!onPitch(findOnPitch(s, s.captain))) s.captain = leader == null ? 0 : leader.getId();
    }

    private void startMatch() {
        for (Side s : t) {
            for (FootballPlayer p : s.lineup.values()) {
                // Every starter begins on 6.0; rate then keeps ratings between 3 and 10.
                p.setRatingMultiplier(6.0);
                energy.put(p.getId(), 100.0);
            }
            // Bench players get full energy too, so they arrive fresh when brought on.
            for (FootballPlayer p : s.subs) energy.put(p.getId(), 100.0);
        }
        firstHalf = true;
        // The home side kicks off from the centre spot, zone 13.
        kickOff(true);
        // Strengths are first computed here, after energy exists for every player.
        recalc();
    }

    // ── strength ─────────────────────────────────────────────────────────────────────────────────

    private double condition(FootballPlayer p, Side s) {
        // A player without an energy entry counts as fresh at 100.
        Double e = energy.get(p.getId());
        double en = e == null ? 100 : e;
        // getMorale is the fitness column, clamped to 0-100; getForm is morale, clamped to 0-2.
        double fitness = Math.max(0, Math.min(100, p.getMorale()));
        double morale = Math.max(0, Math.min(2, p.getForm()));
        // Example: energy 50, fitness 80, morale 1, no shift: 0.9 x 0.96 x 1.0 x 1 = 0.864. The
        // product ranges from about 0.55 for a drained, demoralised player to about 1.14 at best.
        return (0.8 + 0.2 * en / 100) * (0.8 + 0.2 * fitness / 100) * (0.9 + 0.1 * morale) * (1 + s.moraleShift);
    }

    /** Recomputes attack, midfield, defence and goalkeeping of both sides from the players on the pitch. */
    private void recalc() {
        for (int i = 0; i < 2; i++) {
            Side s = t[i];
            if (s.fixedStrength) continue;
            // Goalkeeping starts at 25, so a side without a keeper on the pitch still has a
            // goalkeeping value of 25.
            double a = 0, m = 0, d = 0, g = 25;
            for (FootballPlayer p : s.lineup.values()) {
                // Sent-off players add nothing, so a red card lowers all three sums.
                if (!onPitch(p)) continue;
                double c = condition(p, s);
                double ar = 0.55 * att(p) + 0.25 * skl(p) + 0.2 * pace(p);
                double mr = 0.45 * pas(p) + 0.3 * skl(p) + 0.25 * phy(p);
                double dr = 0.55 * def(p) + 0.25 * pace(p) + 0.2 * phy(p);
                // Every outfield group feeds all three lines with different weights: defenders
                // count fully in defence, midfielders in midfield, forwards in attack.
                switch (p.getPositionGroup()) {
                    case 0: g = Math.max(g, c * keeping(p)); break;
                    case 1: d += c * dr; m += 0.4 * c * mr; a += 0.1 * c * ar; break;
                    case 2: d += 0.4 * c * dr; m += c * mr; a += 0.5 * c * ar; break;
                    default: d += 0.1 * c * dr; m += 0.4 * c * mr; a += c * ar; break;
                }
            }
            // The home side gets a 5% lift on all three lines.
            double home = i == 0 ? 1.05 : 1.0;
            // Playing style trades attack against defence around 30: the default 20 gives -0.025
            // (attack -2.5%, defence +2.5%), while 70 gives +0.1.
            double style = (s.playingStyle - 30) / 400.0;
            s.att = Math.max(1, a * home * (1 + style + (s.false9 > 0 ? 0.02 : 0)));
            s.mid = Math.max(1, m * home * (1 + (s.playmaker > 0 ? 0.03 : 0)));
            // Pressure above 40 strengthens defence: 90 gives +0.1. The floor of 1 keeps
            // playMinute's share well defined when a side has lost its players.
            s.def = Math.max(1, d * home * (1 - style + (s.pressure - 40) / 500.0));
            s.gk = g;
        }
    }

    /**
     * Rows counted from the side's own goal, 0 to 4. Example: home at zone 3 (row 0) is at
     * progress 4; away at zone 23 (row 4) is also at 4; zone 13 is 2 for both.
     */
    private int progress(int s, int z) {
        int row = (z - 1) / 5;
        return s == 0 ? 4 - row : row;
    }

    /**
     * Inverse of progress plus a column 0-4. Example: home at progress 4, column 2 is zone 3; away
     * at the same spot is zone 23.
     */
    private int zoneFor(int s, int p, int col) {
        return (s == 0 ? (4 - p) * 5 : p * 5) + col + 1;
    }

    // ── the tick ─────────────────────────────────────────────────────────────────────────────────

    /**
     * One tick of play: moves the clock on by a third of a minute and rolls the duel at the ball.
     * Returns 1 when the side in possession keeps the ball and moves it on, 0 when the ball changes
     * hands (possession is already switched), and -1 for a decisive moment: a chance for the
     * attacking side (isDanger true; possession already passes to the defenders for afterwards) or a
     * foul that stops play (isDanger false, the fouled side keeps the ball).
     */
    public int playMinute(int minute, int homeGoals, int awayGoals) {
        ticks++;
        // Cleared first, so nextZone advances the ball after this tick unless the tick hands the
        // ball over again.
        restart = false;
        this.minute = minute;
        // Flags from the previous chance or set piece are wiped before the new roll.
        clearChance();
        // attackSide freezes the side in possession for this tick; handOver and the chance methods
        // rely on it after possession flips.
        attackSide = possession;
        int a = possession, d = 1 - possession;
        Side at = t[a], de = t[d];
        int p = progress(a, zone);
        double atk, dfn;
        // In its own half the attacker's midfield faces a mix of the defenders' midfield and
        // attack.
        if (p <= 1) {
            atk = at.mid;
            dfn = 0.5 * de.mid + 0.5 * de.att;
        } else if (p == 2) {
            atk = at.mid;
            dfn = de.mid;
        } else {
            // In the last two rows the attack, helped by midfield, faces the defence.
            atk = 0.7 * at.att + 0.3 * at.mid;
            dfn = de.def;
        }
        // A side chasing the game late on pushes harder.
        int diff = (a == 0 ? homeGoals - awayGoals : awayGoals - homeGoals);
        if (minute > 70 && diff < 0) atk *= 1.05;
        // Example: attack 60 against defence 40 gives a share of 0.6.
        double share = atk / (atk + dfn);
        // Indexed by progress: the further forward, the harder the duel.
        double[] base = {0.74, 0.64, 0.56, 0.5, 0.44};
        // Example: progress 2 with share 0.6 gives 0.56 + 0.1 x 1.3 = 0.69; the result is kept
        // between 0.05 and 0.95.
        double success = Math.max(0.05, Math.min(0.95, base[p] + (share - 0.5) * 1.3));
        if (rnd.nextDouble() < success) {
            if (p >= 3) {
                // 0.3 at progress 3 and 0.45 in the box row; shooting 80 adds 0.1, shooting 0
                // takes 0.1 off.
                double chanceRate = (p == 3 ? 0.3 : 0.45) + (at.shooting - 40) / 400.0;
                if (rnd.nextDouble() < chanceRate) {
                    danger = true;
                    chance = true;
                    // Possession passes to the defenders before returning, but attackSide still
                    // names the attackers, which pickShooter, setPenalty and addGoal use.
                    handOver();
                    return -1;
                }
            }
            return 1;
        }
        // Example: tackling 1 and pressure 40 give 0.15; tackling 3 with pressure 100 give 0.31.
        double foulRate = 0.12 + 0.03 * de.tackling + (de.pressure - 40) / 600.0;
        if (rnd.nextDouble() < foulRate) {
            foul(d, a, p);
            // Half of the fouls in the last two rows become a set piece for the attackers; the
            // caller picks penalty or free kick.
            if (p >= 3 && rnd.nextDouble() < 0.5) { // a foul near the box gives a set piece
                danger = true;
                chance = true;
                handOver();
            } else {
                // A foul elsewhere stops play without a handover, so the fouled side keeps the
                // ball.
                stopA = true;
            }
            return -1;
        }
        // No offside in the attacker's own half; the trap doubles the base rate, and each 8 points
        // of defensive line above 40 add 0.01.
        double offsideRate = p >= 2 ? (de.offsideTrap ? 0.14 : 0.07) + (de.defensiveLine - 40) / 800.0 : 0;
        if (rnd.nextDouble() < offsideRate) {
            // The offside counts against the attacking side, and the ball goes to the defenders.
            at.offsides++;
            stopB = true;
            handOver();
            return 0;
        }
        at.battles++;
        de.battles++;
        // The tackle is credited to a defender in the last two rows and to a midfielder elsewhere;
        // randomPlayer falls back to any outfield player.
        FootballPlayer winner = randomPlayer(de, p >= 3 ? 1 : 2);
        // A won duel is booked as a tackle or an interception on a coin flip.
        if (rnd.nextBoolean()) de.tackles++;
        else de.interceptions++;
        rate(winner, 0.1);
        // The loser is a forward near goal and a midfielder elsewhere; rate ignores null when a
        // side has no one left.
        rate(randomPlayer(at, p >= 3 ? 3 : 2), -0.05);
        handOver();
        return 0;
    }

    private void handOver() {
        // Flips away from attackSide, which playMinute has just set to the side in possession, so
        // it always gives the ball to the other side.
        possession = 1 - attackSide;
        restart = true;
    }

    private void clearChance() {
        danger = false;
        chance = false;
        penalty = false;
        freeKick = false;
        setPieceScored = false;
    }

    private void foul(int fouling, int fouled, int p) {
        Side s = t[fouling];
        s.fouls++;
        // A defender fouls near goal; elsewhere a coin picks a defender or a midfielder.
        FootballPlayer culprit = randomPlayer(s, p >= 3 || rnd.nextBoolean() ? 1 : 2);
        // With no outfield player left the foul is counted but nobody is booked.
        if (culprit == null) return;
        rate(culprit, -0.1);
        double r = rnd.nextDouble();
        int id = culprit.getId();
        // Straight red for r below 0.003.
        if (r < 0.003) {
            sendOff(s, culprit);
        } else if (r < 0.13 + 0.015 * s.tackling) {
            rate(culprit, -0.4);
            culprit.setTrainingFocus(culprit.getTrainingFocus() + 1); // the save's yellow-card count
            // The list is checked before the new entry, so a second booking in the match sends the
            // player off and his id appears twice in yellows.
            if (s.yellows.contains(id)) sendOff(s, culprit);
            s.yellows.add(id);
        }
    }

    private void sendOff(Side s, FootballPlayer p) {
        // The player stays in the lineup map; adding him to sentOff is what removes him from every
        // on-pitch check.
        s.reds.add(p.getId());
        p.setTrainingIntensity(p.getTrainingIntensity() + 1); // the save's red-card count
        sentOff.add(p.getId());
        rate(p, -1.5);
        // A sent-off taker or captain is replaced at once, and strengths drop for the side now a
        // man down.
        checkTakers(s);
        recalc();
    }

    /** A random player of the side on the pitch, preferring the given position group. */
    private FootballPlayer randomPlayer(Side s, int group) {
        // Keepers and sent-off players are never picked.
        ArrayList<FootballPlayer> pick = new ArrayList<>(), all = new ArrayList<>();
        for (FootballPlayer p : s.lineup.values()) {
            if (!onPitch(p) || p.getPositionGroup() == 0) continue;
            all.add(p);
            if (p.getPositionGroup() == group) pick.add(p);
        }
        // No one of the wanted group on the pitch: any outfield player; none at all: null.
        if (pick.isEmpty()) pick = all;
        return pick.isEmpty() ? null : pick.get(rnd.nextInt(pick.size()));
    }

    private void rate(FootballPlayer p, double change) {
        if (p == null) return;
        // Example: 9.8 plus a goal's 1.0 is capped at 10; 3.2 minus a red card's 1.5 stops at 3.
        p.setRatingMultiplier(Math.max(3.0, Math.min(10.0, p.getRatingMultiplier() + change)));
    }

    /**
     * Next zone for the side in possession. Right after the ball changes hands it stays where it
     * was won; otherwise it moves forward by up to two rows, more often with a direct passing style.
     */
    private int nextZone(int s) {
        // The zone is only returned; the caller stores it with setBallZone, which also moves the
        // old zone to prevZone.
        Side at = t[s];
        int p = progress(s, zone);
        int col = (zone - 1) % 5;
        if (restart) {
            // After a handover the row stays and the column drifts by one at most, clamped to the
            // pitch.
            col = Math.max(0, Math.min(4, col + rnd.nextInt(3) - 1));
            return zoneFor(s, p, col);
        }
        // Passing style 40 is neutral; 70 gives 0.1, 10 gives -0.1, and the long-ball flag adds
        // 0.05.
        double direct = (at.passingStyle - 40) / 300.0 + (at.longBall ? 0.05 : 0);
        double r = rnd.nextDouble();
        // With direct 0: r below 0.1 goes back a row, below 0.4 stays, below 0.85 moves one row,
        // else two. With direct 0.1 the ball never goes back and stays for r below 0.3.
        int step = r < 0.1 - direct ? -1 : r < 0.4 - direct ? 0 : r < 0.85 ? 1 : 2;
        // Clamped so the ball never leaves the box row or the own-goal row.
        p = Math.max(0, Math.min(4, p + step));
        // With flanks on, 40% of moves jump straight to a touchline column.
        if (at.exploreFlanks && rnd.nextDouble() < 0.4) col = rnd.nextBoolean() ? 0 : 4;
        else col = Math.max(0, Math.min(4, col + rnd.nextInt(3) - 1));
        return zoneFor(s, p, col);
    }

    /** Counts one tick of possession for the side on the ball, by area of the pitch. */
    private void possessionTick() {
        // Counts whoever holds possession when called, so after a handover the tick goes to the
        // new holder.
        Side s = t[possession];
        int p = progress(possession, zone);
        int col = (zone - 1) % 5;
        s.possessions++;
        // Progress 0-1 counts as defensive, 2 as midfield and 3-4 as attacking possession.
        if (p <= 1) s.defPoss++;
        else if (p == 2) s.midPoss++;
        else s.atkPoss++;
        if (col == 0 || col == 4) s.sidesPoss++;
        else s.centerPoss++;
    }

    /** Play restarts from the current zone: the new possession is set up and strengths are refreshed. */
    public void resetPlay() {
        // Ends the restart state so the next nextZone advances, and aligns attackSide with
        // possession after a chance left them apart.
        restart = false;
        attackSide = possession;
        recalc();
    }

    public void setKickOff(boolean kickOff) {
        // False is ignored; only true restarts play from the centre.
        if (!kickOff) return;
        kickOff(true);
    }

    private void kickOff(boolean reset) {
        // Home kicks off in the first half and away in the second.
        possession = firstHalf ? 0 : 1;
        attackSide = possession;
        restart = true;
        stopA = false;
        stopB = false;
        clearChance();
        // Only a reset returns the ball to the centre; both zones go back to 13.
        if (reset) {
            zone = 13;
            prevZone = 13;
        }
    }

    public void setFirstHalf(boolean first) {
        // Only the first switch from first to second half acts; later calls, with either value,
        // change nothing, and the zone is not moved.
        if (!first && firstHalf) {
            firstHalf = false;
            possession = 1;
            attackSide = 1;
        }
    }

    public void setBallZone(int newZone) {
        // The old zone becomes prevZone, which the screens read as the ball's last position.
        prevZone = zone;
        zone = newZone;
    }

    // ── chances ──────────────────────────────────────────────────────────────────────────────────

    /**
     * Open-play shot of the attacking side. Returns the scorer's id when the shot goes in, or 0 for
     * a miss or a save. A goal may still be flagged offside (isOffside), in which case the caller
     * disallows it.
     */
    public int pickShooter() {
        // attackSide, not possession: after a chance possession already belongs to the defenders.
        Side at = t[attackSide], de = t[1 - attackSide];
        double total = 0;
        ArrayList<FootballPlayer> cand = new ArrayList<>();
        ArrayList<Double> weights = new ArrayList<>();
        for (FootballPlayer p : at.lineup.values()) {
            if (!onPitch(p) || p.getPositionGroup() == 0) continue;
            // Forwards weigh 6, midfielders 3 and defenders 1, times 10 + shotValue. Example: a
            // forward with 70 weighs 480, a midfielder with 50 weighs 180 and a defender with 40
            // weighs 50.
            double w = (p.getPositionGroup() == 3 ? 6 : p.getPositionGroup() == 2 ? 3 : 1) * (10 + shotValue(p));
            cand.add(p);
            weights.add(w);
            total += w;
        }
        if (cand.isEmpty()) return 0;
        // Roulette draw over the weights.
        double r = rnd.nextDouble() * total;
        // The last candidate is the default if rounding leaves r just above 0 after the loop.
        FootballPlayer shooter = cand.get(cand.size() - 1);
        for (int i = 0; i < cand.size(); i++) {
            r -= weights.get(i);
            if (r <= 0) {
                shooter = cand.get(i);
                break;
            }
        }
        lastShooterName = shooter.getName();
        // Only the box row counts as an area shot; progress 3 is a shot from outside.
        boolean area = progress(attackSide, zone) == 4;
        at.attempts++;
        if (area) at.areaAttempts++;
        else at.outsideAttempts++;
        double sv = shotValue(shooter) * condition(shooter, at);
        // Example: shotValue 70 at condition 0.9 gives 63, so 0.3 + 0.2205 + 0.05 = 0.57 in the
        // box; shooting 90 takes 0.1 off.
        double onTargetRate = 0.3 + 0.35 * Math.min(1, sv / 100) + (area ? 0.05 : 0) - (at.shooting - 40) / 500.0;
        lastShotOnTarget = rnd.nextDouble() < onTargetRate;
        if (!lastShotOnTarget) {
            rate(shooter, -0.1);
            return 0;
        }
        at.onTarget++;
        // Equal shooter and keeper give 0.36 in the box and 0.22 outside. Example: 63 against 60
        // in the box gives 0.72 x 63 / 123 = 0.369.
        double goalRate = (area ? 0.36 : 0.22) * 2 * sv / (sv + de.gk);
        if (rnd.nextDouble() >= goalRate) {
            de.saves++;
            rate(keeper(de), 0.3);
            rate(shooter, 0.1);
            // A save goes out for a corner 30% of the time.
            if (rnd.nextDouble() < 0.3) at.corners++;
            return 0;
        }
        // The scorer's id is still returned; the caller reads isOffside and calls cancelGoal
        // instead of booking the goal.
        if (rnd.nextDouble() < 0.05) stopB = true; // goal chalked off for offside
        // The goal is not booked here; addGoal does that with this id.
        return shooter.getId();
    }

    private FootballPlayer keeper(Side s) {
        // The first keeper still on the pitch, or null once he is sent off or replaced by an
        // outfield player.
        for (FootballPlayer p : s.lineup.values()) if (onPitch(p) && p.getPositionGroup() == 0) return p;
        return null;
    }

    /** A team-mate of the last scorer who set the goal up, or 0 when nobody did. */
    public int getAssistProvider() {
        Side at = t[attackSide];
        // About 30% of goals have no assist.
        if (rnd.nextDouble() > 0.7) return 0;
        ArrayList<FootballPlayer> cand = new ArrayList<>();
        for (FootballPlayer p : at.lineup.values()) {
            // Skipped by name, so a team-mate who shares the shooter's name is also left out;
            // pickShooter or a set piece must run first to set that name.
            if (!onPitch(p) || p.getName().equals(lastShooterName)) continue;
            // Midfielders get 4 entries, forwards 3, defenders 1 and keepers none. Example: 4
            // midfielders, 2 forwards and 4 defenders give 26 entries, so a midfielder is chosen
            // with 16/26.
            int n = p.getPositionGroup() == 2 ? 4 : p.getPositionGroup() == 3 ? 3 : p.getPositionGroup() == 1 ? 1 : 0;
            for (int i = 0; i < n; i++) cand.add(p);
        }
        return cand.isEmpty() ? 0 : cand.get(rnd.nextInt(cand.size())).getId();
    }

    /** Starts a penalty for the attacking side and decides it at once (see isPenaltyScored). */
    public void setPenalty(boolean isPenalty) {
        if (!isPenalty) {
            // False only lowers the flag; no statistics are touched.
            penalty = false;
            return;
        }
        penalty = true;
        Side at = t[attackSide], de = t[1 - attackSide];
        // Runs first so the taker id points at someone on the pitch.
        checkTakers(at);
        FootballPlayer taker = findOnPitch(at, at.penTaker);
        // Awarding the penalty charges a foul to the defending side.
        de.fouls++;
        at.attempts++;
        at.areaAttempts++;
        // The taker id is logged even when it is 0 because no outfield player is left.
        at.penaltyTakers.add(at.penTaker);
        at.penaltyFlag = true;
        // With no taker a neutral value of 50 is used.
        double sv = taker == null ? 50 : shotValue(taker);
        if (taker != null) lastShooterName = taker.getName();
        // Example: taker 70 against keeper 60 gives 0.75 + 0.025 = 0.775; the chance always stays
        // between 0.55 and 0.9.
        setPieceScored = rnd.nextDouble() < Math.max(0.55, Math.min(0.9, 0.75 + (sv - de.gk) / 400.0));
        // Of the misses, 60% are on target and count as saves; the rest go wide.
        lastShotOnTarget = setPieceScored || rnd.nextDouble() < 0.6;
        if (lastShotOnTarget) at.onTarget++;
        if (!setPieceScored && lastShotOnTarget) {
            de.saves++;
            rate(keeper(de), 0.8);
        }
        // rate ignores a null taker.
        if (!setPieceScored) rate(taker, -0.5);
    }

    public void setFreeKick(boolean isFreeKick) {
        freeKick = isFreeKick;
    }

    /** Takes the free kick of the attacking side; isFreeKickScored tells whether it went in. */
    public void takeFreeKick() {
        Side at = t[attackSide], de = t[1 - attackSide];
        checkTakers(at);
        FootballPlayer taker = findOnPitch(at, at.fkTaker);
        // Example: attacking 80 and skill 60 give 70; 50 without a taker.
        double sv = taker == null ? 50 : 0.5 * att(taker) + 0.5 * skl(taker);
        if (taker != null) lastShooterName = taker.getName();
        at.attempts++;
        at.outsideAttempts++;
        // Example: 70 against a keeper of 60 gives 0.16 x 70 / 130, about 0.086.
        setPieceScored = rnd.nextDouble() < 0.16 * sv / (sv + de.gk);
        lastShotOnTarget = setPieceScored || rnd.nextDouble() < 0.35;
        if (lastShotOnTarget) at.onTarget++;
        if (!setPieceScored) {
            if (lastShotOnTarget) de.saves++;
            // 35% of failed free kicks end in a corner for the attackers.
            if (rnd.nextDouble() < 0.35) at.corners++;
        }
    }

    /** Books a goal for the attacking side. */
    public void addGoal(int scorerId, int assistId, int minute) {
        // Uses attackSide, so it must run before restartAfterGoal, which flips it.
        Side at = t[attackSide], de = t[1 - attackSide];
        goalSide = attackSide;
        at.goals++;
        at.goalFlag = true;
        at.scorers.add(scorerId);
        // Added even when it is 0, so assists stays index-aligned with scorers.
        at.assists.add(assistId);
        FootballPlayer scorer = findOnPitch(at, scorerId);
        // A scorer already substituted is looked up in the whole squad.
        if (scorer == null) scorer = findInSquad(at, scorerId);
        if (scorer != null) {
            at.scorerPlayers.put(at.scorerPlayers.size(), scorer);
            lastShooterName = scorer.getName();
            rate(scorer, 1.0);
        }
        FootballPlayer helper = findOnPitch(at, assistId);
        rate(helper, 0.6);
        // A quarter of assisted goals also get a second assist: a random midfielder who is neither
        // the helper nor the scorer.
        if (helper != null && rnd.nextDouble() < 0.25) {
            FootballPlayer second = randomPlayer(at, 2);
            if (second != null && second != helper && second != scorer) at.secondAssists.add(second.getId());
        }
        // Penalties always count as area goals; other goals by the zone the ball is in.
        if (penalty || progress(attackSide, zone) == 4) at.areaGoals++;
        else at.outsideGoals++;
        rate(keeper(de), -0.5);
        // Every player in the lineup, including the scorer and anyone sent off, gains 0.1.
        for (FootballPlayer p : at.lineup.values()) rate(p, 0.1);
        for (FootballPlayer p : de.lineup.values()) if (p.getPositionGroup() == 1) rate(p, -0.2);
        // Each goal moves morale by 0.01 either way within ±0.04, so after four unanswered goals
        // the shift stays at 0.04.
        at.moraleShift = Math.min(0.04, at.moraleShift + 0.01);
        de.moraleShift = Math.max(-0.04, de.moraleShift - 0.01);
        this.minute = minute;
    }

    /** After a goal the side that conceded kicks off from the centre spot. */
    public void restartAfterGoal() {
        // The conceding side gets the ball, and attackSide follows it.
        possession = 1 - attackSide;
        attackSide = possession;
        zone = 13;
        prevZone = 13;
        restart = true;
        // Also drops an offside flag left by pickShooter, so it cannot spill into the next chance.
        stopB = false;
        clearChance();
    }

    /** The goal is ruled out for offside; the defenders take the free kick. */
    public void cancelGoal() {
        // Only offside counts change; goals and scorers are not touched. The defenders already
        // hold the ball from the chance's handover.
        t[attackSide].offsides++;
        offsideCount++;
        clearChance();
        restart = true;
    }

    /** Ends the chance or stoppage without a goal; the ball has already passed to the defenders. */
    public void registerSave() {
        // Only the chance flags are cleared; possession stays with the defenders.
        clearChance();
    }

    // ── minute by minute ─────────────────────────────────────────────────────────────────────────

    /** Tires the players on the pitch and counts their minutes. */
    public void updateStats() {
        // Tells the next recordMinute that energy has already been drained this minute.
        drained = true;
        for (Side s : t) {
            for (FootballPlayer p : s.lineup.values()) {
                if (!onPitch(p)) continue;
                int id = p.getId();
                // Example: physical 70 and pressure 40 cost 0.45 + 0.15 = 0.6 a minute, about 54
                // over ninety minutes; pressure 90 adds 0.125. The drain is never below 0.1.
                double drain = 0.45 + (100 - phy(p)) / 200.0 + (s.pressure - 40) / 400.0;
                Double e = energy.get(id);
                energy.put(id, Math.max(0, (e == null ? 100 : e) - Math.max(0.1, drain)));
                Integer m = minutesPlayed.get(id);
                // The first counted minute starts the player at 1.
                minutesPlayed.put(id, m == null ? 1 : m + 1);
            }
        }
    }

    /** Minute bookkeeping: injuries and players who run out of fitness. */
    public void recordMinute(int minute) {
        this.minute = minute;
        // Drains energy now if the caller has not called updateStats this minute, then resets the
        // flag for the next minute.
        if (!drained) updateStats();
        drained = false;
        for (Side s : t) {
            // Only this minute's events raise the flag; the name and detail lists keep growing
            // over the match.
            s.fitnessLost = false;
            for (FootballPlayer p : s.lineup.values()) {
                if (!onPitch(p)) continue;
                int id = p.getId();
                Double e = energy.get(id);
                double en = e == null ? 100 : e;
                // Tired players are injured more often: 0.012% a minute at full energy and 0.018%
                // at zero.
                if (!p.isInjured() && rnd.nextDouble() < 0.00012 * (1.5 - en / 200)) {
                    p.setInjured(true);
                    // An injured player drops to zero energy, which makes him the first choice for
                    // makeChange.
                    energy.put(id, 0.0);
                    s.fitnessNames.add(p.getName());
                    s.fitnessDetails.add("injury");
                    s.fitnessLost = true;
                } else if (en < 38 && tiredReported.add(id)) {
                    s.fitnessNames.add(p.getName());
                    // The detail is the rounded energy, e.g. 37.4 becomes "37%".
                    s.fitnessDetails.add(Math.round(en) + "%");
                    s.fitnessLost = true;
                }
            }
        }
        // Energy and injuries feed condition, so strengths are refreshed every minute.
        recalc();
    }

    /** Every third minute the score nudges both sides' morale. */
    public void addMoraleMoves() {
        // Each call moves the leader up and the trailer down by 0.002 within ±0.04, so twenty
        // calls at a lead reach the cap.
        int diff = t[0].goals - t[1].goals;
        if (diff != 0) {
            int lead = diff > 0 ? 0 : 1;
            t[lead].moraleShift = Math.min(0.04, t[lead].moraleShift + 0.002);
            t[1 - lead].moraleShift = Math.max(-0.04, t[1 - lead].moraleShift - 0.002);
        }
    }

    // ── substitutions ────────────────────────────────────────────────────────────────────────────

    private boolean isUserSide(int s) {
        // Side 0 (both clubs computer-run) gives false for both indexes.
        return (side == 1 && s == 0) || (side == 2 && s == 1);
    }

    /** Players of a computer-run side who need replacing: injured, or tired out. */
    private int changeCount(int s) {
        // The manager's side is never counted; the manager makes changes on the changes screen.
        if (isUserSide(s)) return 0;
        int n = 0;
        for (FootballPlayer p : t[s].lineup.values()) {
            if (!onPitch(p)) continue;
            Double e = energy.get(p.getId());
            // Injured or below 50 energy; a player without an energy entry is counted as fresh.
            if (p.isInjured() || (e != null && e < 50)) n++;
        }
        // Capped by changes left and the bench. Example: four tired players, one change left,
        // seven on the bench: 1.
        return Math.min(n, Math.min(t[s].subsLeft, t[s].subs.size()));
    }

    private boolean changeAllowed(int s) {
        return !isUserSide(s) && t[s].subsLeft > 0 && !t[s].subs.isEmpty();
    }

    /**
     * A computer-run side replaces its most tired (or injured) player, by one of the same position
     * when there is one on the bench; a side chasing the game late brings on a forward instead.
     */
    public void makeChange(boolean home, int goalDifference, int minute, Context context) {
        Side s = t[home ? 0 : 1];
        if (!changeAllowed(home ? 0 : 1)) return;
        FootballPlayer out = null;
        int outSlot = -1;
        double worst = Double.MAX_VALUE;
        for (Map.Entry<Integer, FootballPlayer> e : s.lineup.entrySet()) {
            FootballPlayer p = e.getValue();
            if (!onPitch(p)) continue;
            Double en = energy.get(p.getId());
            // An injured player scores -1 and always beats a tired one; a missing energy entry
            // scores 100.
            double v = p.isInjured() ? -1 : en == null ? 100 : en;
            // A fit keeper is never taken off; an injured one can be.
            if (p.getPositionGroup() == 0 && !p.isInjured()) continue;
            if (v < worst) {
                worst = v;
                out = p;
                outSlot = e.getKey();
            }
        }
        // Nothing happens unless someone is injured or below 50 energy.
        if (out == null || worst >= 50) return;
        // Trailing after minute 70 brings on a forward for any outfield player; an injured keeper
        // is always replaced by a keeper when one is fit on the bench.
        int wanted = goalDifference < 0 && minute > 70 && out.getPositionGroup() != 0 ? 3 : out.getPositionGroup();
        FootballPlayer in = null;
        for (FootballPlayer p : s.subs) {
            if (p.isInjured()) continue;
            // The first fit bench player is the fallback; any fit player of the wanted group
            // replaces it, and among them the higher value wins.
            if (in == null || (p.getPositionGroup() == wanted && (in.getPositionGroup() != wanted || value(p) > value(in)))) in = p;
        }
        if (in == null) return;
        substitute(s, outSlot, out, in);
        this.minute = minute;
    }

    private void substitute(Side s, int slot, FootballPlayer out, FootballPlayer in) {
        // The new player takes the same slot, so the lineup keeps its slot layout; the player
        // going off leaves the lineup map.
        s.lineup.put(slot, in);
        s.subs.remove(in);
        s.subsLeft--;
        s.subsMade++;
        s.subsIn.add(in.getName());
        s.subsOut.add(out.getName());
        s.substituteIds.add(in.getId());
        s.replacedIds.add(out.getId());
        // A substitute starts on 6.0 like a starter.
        in.setRatingMultiplier(6.0);
        // Energy already recorded for this player is kept.
        if (!energy.containsKey(in.getId())) energy.put(in.getId(), 100.0);
        changeMade = true;
        // A replaced taker or captain is reassigned, and strengths include the newcomer.
        checkTakers(s);
        recalc();
    }

    /**
     * The manager's changes from the changes screen: the side of teamId takes the given lineup
     * (slot to player). Players who are new to the pitch count as substitutes, those who left as
     * replaced.
     */
    public void updatePlayers(int teamId, HashMap<Integer, FootballPlayer> newLineup) {
        // Null or empty input leaves the lineup as it was.
        if (newLineup == null || newLineup.isEmpty()) return;
        // The away side only when the id matches away and not home; an id matching neither club
        // changes the home side.
        Side s = t[teamId == t[1].teamId && teamId != t[0].teamId ? 1 : 0];
        HashSet<Integer> before = new HashSet<>(), after = new HashSet<>();
        for (FootballPlayer p : s.lineup.values()) before.add(p.getId());
        for (FootballPlayer p : newLineup.values()) after.add(p.getId());
        // Only players not in the old lineup are logged as coming on; a reshuffle of the same
        // players logs nothing.
        for (FootballPlayer p : newLineup.values()) {
            if (before.contains(p.getId())) continue;
            s.subsIn.add(p.getName());
            s.substituteIds.add(p.getId());
            if (!energy.containsKey(p.getId())) energy.put(p.getId(), 100.0);
            // Walks backwards so removing by index does not skip entries.
            for (int i = s.subs.size() - 1; i >= 0; i--) {
                if (s.subs.get(i).getId() == p.getId()) s.subs.remove(i);
            }
        }
        // Old lineup players missing from the new one are logged as replaced.
        for (FootballPlayer p : s.lineup.values()) {
            if (after.contains(p.getId())) continue;
            s.subsOut.add(p.getName());
            s.replacedIds.add(p.getId());
        }
        // subsLeft is not changed here; the changes screen sets it and applySubstitutions brings
        // subsMade in line.
        s.lineup.clear();
        int slot = 0;
        // Slots are renumbered from 0 in the iteration order of newLineup.
        for (FootballPlayer p : newLineup.values()) s.lineup.put(slot++, p);
        checkTakers(s);
        recalc();
    }

    /** Takes over the substitutions left from the changes screen (setHomeSubs / setAwaySubs). */
    public void applySubstitutions() {
        // Example: a screen that left one change open (subsLeft 1) makes subsMade at least 2; a
        // higher count already made is kept.
        for (Side s : t) s.subsMade = Math.max(s.subsMade, 3 - s.subsLeft);
    }

    /** Ratings stay between 3 and 10; a side that leads gets a small lift. */
    public void updatePlayerRatings() {
        int diff = t[0].goals - t[1].goals;
        for (int i = 0; i < 2; i++) {
            for (FootballPlayer p : t[i].lineup.values()) {
                // Each call lifts the leading side by 0.05 and drops the trailing side by 0.05; a
                // draw leaves ratings as they are.
                double lift = diff == 0 ? 0 : ((diff > 0) == (i == 0) ? 0.05 : -0.05);
                rate(p, lift);
            }
        }
    }

    /** Players who played, keyed "1", "2"... in lineup order, then those who came on. */
    private Map<String, FootballPlayer> ratings(Side s) {
        HashMap<String, FootballPlayer> map = new HashMap<>();
        int n = 1;
        // Only slots 0 to 10 are read, so a substitute appears under the slot he took and a
        // replaced player is not listed; empty slots are skipped and keys stay consecutive.
        for (int slot = 0; slot < 11; slot++) {
            FootballPlayer p = s.lineup.get(slot);
            if (p != null) map.put(String.valueOf(n++), p);
        }
        return map;
    }

    private int avg(Side s, int what) {
        int sum = 0, n = 0;
        // Averages everyone in the lineup map, sent-off players included.
        for (FootballPlayer p : s.lineup.values()) {
            switch (what) {
                case 0: sum += att(p); break;
                case 1: sum += def(p); break;
                case 2: sum += pas(p); break;
                case 3: sum += skl(p); break;
                case 4: sum += phy(p); break;
                case 5: sum += pace(p); break;
                // Fitness scaled by energy: fitness 80 at energy 50 counts as 40.
                default: Double e = energy.get(p.getId()); sum += (int) Math.round(Math.max(0, Math.min(100, p.getMorale())) * (e == null ? 100 : e) / 100); break;
            }
            n++;
        }
        // Integer division truncates; an empty lineup gives 0 instead of dividing by zero.
        return n == 0 ? 0 : sum / n;
    }

    private long total(Side s, boolean wages) {
        long sum = 0;
        // Sums the whole roster, bench and unselected players included, as a long.
        for (FootballPlayer p : s.squad.values()) sum += wages ? p.getWage() : p.getMarketValue2();
        return sum;
    }

    /** Sets the three strength components of a side directly (engine checks). */
    private void fix(int s, int which, int value) {
        Side x = t[s];
        // From now on recalc leaves this side alone, so later fitness, cards and changes no longer
        // move its strength.
        x.fixedStrength = true;
        // which 0 sets attack, 1 defence and any other value midfield.
        if (which == 0) x.att = value;
        else if (which == 1) x.def = value;
        else x.mid = value;
        // Goalkeeping is raised to at least 25 and otherwise kept.
        x.gk = Math.max(x.gk, 25);
    }

    /** Clears score and statistics for a new run with the same sides. */
    public void reset() {
        for (int i = 0; i < 2; i++) {
            // A fresh Side zeroes every statistic and list and restores the default tactics and
            // three changes.
            Side o = t[i], n = new Side();
            n.teamId = o.teamId;
            n.name = o.name;
            n.formation = o.formation;
            n.squad.putAll(o.squad);
            n.lineup.putAll(o.lineup);
            n.subs.addAll(o.subs);
            // Strengths and the fixed flag are carried over, so fixed sides stay fixed; energy,
            // minutesPlayed and sentOff are match-wide and left as they are.
            n.att = o.att; n.mid = o.mid; n.def = o.def; n.gk = o.gk; n.fixedStrength = o.fixedStrength;
            t[i] = n;
        }
        // The clock restarts from zero ticks.
        ticks = 0;
        firstHalf = true;
        // Home kicks off again from the centre.
        kickOff(true);
    }

    private String scoreLine() {
        // Home goals first, e.g. "2 - 1".
        return t[0].goals + " - " + t[1].goals;
    }

    // ── generated accessors and aliases ─────────────────────────────────────────────────────────

    // teams, fixture, crowd
    public int getHomeTeamId() { return t[0].teamId; }
    /**
     * These three return the same home id under the names the screens call.
     */
    public int getHomeClubId() { return t[0].teamId; }
    public int getHomeId() { return t[0].teamId; }
    public int getAwayTeamId() { return t[1].teamId; }
    public int getAwayClubId() { return t[1].teamId; }
    public String getHomeName() { return t[0].name; }
    public String getHomeTeamName() { return t[0].name; }
    public String getHomeTeamTitle() { return t[0].name; }
    public String getSubsMadeHome() { return t[0].name; }
    public String getAwayName() { return t[1].name; }
    public String getAwayTeamName() { return t[1].name; }
    public String getAwayTeamTitle() { return t[1].name; }
    public String getSubsMadeAway() { return t[1].name; }
    public void setHomeName(String v) { t[0].name = v; }
    public void setHomeSubsName(String v) { t[0].name = v; }
    public void setAwayName(String v) { t[1].name = v; }
    public void setAwaySubsName(String v) { t[1].name = v; }
    public int getUserTeamId() { return t[0].teamId; } // the home club: MatchDiv asks whether the user is home, MatchCup's header shows its ground
    public int getWeek() { return week; }
    public int getAttendance() { return attendance; }
    /**
     * Weeks before this one: week 1 gives 0, and a week of 0 or below is floored at 0.
     */
    public int getMatchesPlayed() { return Math.max(0, week - 1); }
    public String getTeamName() { return t[goalSide].name; } // the club of the last goal; the other side kicks off before the event is written
    public String getScoreLine() { return scoreLine(); }
    public String getScorerDetail() { return scoreLine(); }
    public String getScorerName() { return lastShooterName; }
    public String getEventPlayerName() { return lastShooterName; }
    /**
     * Wages and values cover the whole roster, not just the players on the pitch.
     */
    public long getHomeSalary() { return total(t[0], true); }
    public long getAwaySalary() { return total(t[1], true); }
    public long getHomeValue() { return total(t[0], false); }
    public long getAwayValue() { return total(t[1], false); }
    /**
     * Lineup averages by skill, truncated to whole numbers; see avg.
     */
    public int getAvgAtkHome() { return avg(t[0], 0); }
    public int getAvgAtkAway() { return avg(t[1], 0); }
    public int getAvgDefHome() { return avg(t[0], 1); }
    public int getAvgDefAway() { return avg(t[1], 1); }
    public int getAvgPassHome() { return avg(t[0], 2); }
    public int getAvgPassAway() { return avg(t[1], 2); }
    public int getAvgSklHome() { return avg(t[0], 3); }
    public int getAvgSklAway() { return avg(t[1], 3); }
    public int getAvgPhyHome() { return avg(t[0], 4); }
    public int getAvgPhyAway() { return avg(t[1], 4); }
    public int getAvgPaceHome() { return avg(t[0], 5); }
    public int getAvgPaceAway() { return avg(t[1], 5); }
    /**
     * Fitness averages are scaled by each player's remaining energy.
     */
    public int getAvgFitHome() { return avg(t[0], 6); }
    public int getAvgFitAway() { return avg(t[1], 6); }

    // squads, lineups, bench, takers
    public HashMap<Integer, FootballPlayer> getHomeSquad() { return t[0].squad; }
    /**
     * The live map is returned, so changes the caller makes to it reach the engine directly.
     */
    public HashMap<Integer, FootballPlayer> getAwaySquad() { return t[1].squad; }
    public HashMap<Integer, FootballPlayer> getHomePlayers() { return t[0].lineup; }
    public HashMap<Integer, FootballPlayer> getHomeLineup() { return t[0].lineup; }
    public HashMap<Integer, FootballPlayer> getHomeStarters() { return t[0].lineup; }
    public HashMap<Integer, FootballPlayer> getLineupHome() { return t[0].lineup; }
    public HashMap<Integer, FootballPlayer> getSecondTeamPlayers() { return t[0].lineup; }
    public HashMap<Integer, FootballPlayer> getAwayPlayers() { return t[1].lineup; }
    public HashMap<Integer, FootballPlayer> getAwayLineup() { return t[1].lineup; }
    public HashMap<Integer, FootballPlayer> getAwayStarters() { return t[1].lineup; }
    public HashMap<Integer, FootballPlayer> getLineupAway() { return t[1].lineup; }
    public HashMap<Integer, FootballPlayer> getFirstTeamPlayers() { return t[1].lineup; }
    public ArrayList<FootballPlayer> getHomeSubs() { return t[0].subs; }
    public ArrayList<FootballPlayer> getHomeSubstitutes() { return t[0].subs; }
    public ArrayList<FootballPlayer> getSubsHome() { return t[0].subs; }
    public ArrayList<FootballPlayer> getAwaySubs() { return t[1].subs; }
    public ArrayList<FootballPlayer> getAwaySubstitutes() { return t[1].subs; }
    public ArrayList<FootballPlayer> getSubsAway() { return t[1].subs; }
    /**
     * A new map is built on each call, keyed "1", "2"... from the current lineup.
     */
    public Map<String, FootballPlayer> getHomePlayerRatings() { return ratings(t[0]); }
    public Map<String, FootballPlayer> getAwayPlayerRatings() { return ratings(t[1]); }
    /**
     * Fixed at construction; changes never alter these lists.
     */
    public ArrayList<Integer> getHomeStarterIds() { return t[0].starterIds; }
    public ArrayList<Integer> getAwayStarterIds() { return t[1].starterIds; }
    public ArrayList<Integer> getHomeSubstituteIds() { return t[0].substituteIds; }
    public ArrayList<Integer> getAwaySubstituteIds() { return t[1].substituteIds; }
    public ArrayList<Integer> getHomeReplacedIds() { return t[0].replacedIds; }
    public ArrayList<Integer> getAwayReplacedIds() { return t[1].replacedIds; }
    /**
     * These read changes still open, not changes made.
     */
    public int getHomeSubsSelection() { return t[0].subsLeft; }
    public int getSubWindowsHome() { return t[0].subsLeft; }
    /**
     * Lowering this before applySubstitutions raises the side's subsMade.
     */
    public void setHomeSubs(int v) { t[0].subsLeft = v; }
    public int getAwaySubsSelection() { return t[1].subsLeft; }
    public int getSubWindowsAway() { return t[1].subsLeft; }
    public void setAwaySubs(int v) { t[1].subsLeft = v; }

    // tactics (styles and defensive line x10)
    public int getHomeFormation() { return t[0].formation; }
    public int getFormationHome() { return t[0].formation; }
    public void setHomeFormation(int v) { t[0].formation = v; }
    public void setFormationHome(int v) { t[0].formation = v; }
    public int getAwayFormation() { return t[1].formation; }
    public int getFormationAway() { return t[1].formation; }
    public void setAwayFormation(int v) { t[1].formation = v; }
    public void setFormationAway(int v) { t[1].formation = v; }
    public int getPassingStyleHome() { return t[0].passingStyle; }
    public int getHomePassingStyle() { return t[0].passingStyle; }
    public int getHomePassing() { return t[0].passingStyle; }
    public void setPassingStyleHome(int v) { t[0].passingStyle = v; }
    public void setHomePassingStyle(int v) { t[0].passingStyle = v; }
    public int getPassingStyleAway() { return t[1].passingStyle; }
    public int getAwayPassingStyle() { return t[1].passingStyle; }
    public int getAwayPassing() { return t[1].passingStyle; }
    public void setPassingStyleAway(int v) { t[1].passingStyle = v; }
    public void setAwayPassingStyle(int v) { t[1].passingStyle = v; }
    public int getPlayingStyleHome() { return t[0].playingStyle; }
    public int getHomePlayingStyle() { return t[0].playingStyle; }
    public int getHomeMentality() { return t[0].playingStyle; }
    public void setPlayingStyleHome(int v) { t[0].playingStyle = v; }
    public void setHomePlayingStyle(int v) { t[0].playingStyle = v; }
    public int getPlayingStyleAway() { return t[1].playingStyle; }
    public int getAwayPlayingStyle() { return t[1].playingStyle; }
    public int getAwayMentality() { return t[1].playingStyle; }
    public void setPlayingStyleAway(int v) { t[1].playingStyle = v; }
    public void setAwayPlayingStyle(int v) { t[1].playingStyle = v; }
    /**
     * Takes the tactics screen's step and scales it x10: 5 becomes 50.
     */
    public void setHomeStyle(int v) { t[0].playingStyle = v * 10; }
    public void setAwayStyle(int v) { t[1].playingStyle = v * 10; }
    public int getHomePressing() { return t[0].pressure; }
    public void setPressureHome(int v) { t[0].pressure = v; }
    public void setHomePressure(int v) { t[0].pressure = v; }
    public int getAwayPressing() { return t[1].pressure; }
    public void setPressureAway(int v) { t[1].pressure = v; }
    public void setAwayPressure(int v) { t[1].pressure = v; }
    public int getShootingHome() { return t[0].shooting; }
    public int getHomeShooting() { return t[0].shooting; }
    public int getHomeTempo() { return t[0].shooting; }
    public void setShootingHome(int v) { t[0].shooting = v; }
    public void setHomeShooting(int v) { t[0].shooting = v; }
    public int getShootingAway() { return t[1].shooting; }
    public int getAwayShooting() { return t[1].shooting; }
    public int getAwayTempo() { return t[1].shooting; }
    public void setShootingAway(int v) { t[1].shooting = v; }
    public void setAwayShooting(int v) { t[1].shooting = v; }
    /**
     * The tempo setters write passing style, scaled x10.
     */
    public void setHomeTempo(int v) { t[0].passingStyle = v * 10; }
    public void setAwayTempo(int v) { t[1].passingStyle = v * 10; }
    /**
     * Writes the away shooting tactic, scaled x10.
     */
    public void setAwayFocus(int v) { t[1].shooting = v * 10; }
    public int getDefensiveStyleHome() { return t[0].defensiveStyle; }
    public int getHomeMarking() { return t[0].defensiveStyle; }
    public void setDefensiveStyleHome(int v) { t[0].defensiveStyle = v; }
    public void setHomeDefensiveStyle(int v) { t[0].defensiveStyle = v; }
    public int getDefensiveStyleAway() { return t[1].defensiveStyle; }
    public int getAwayMarking() { return t[1].defensiveStyle; }
    public void setDefensiveStyleAway(int v) { t[1].defensiveStyle = v; }
    public void setAwayDefensiveStyle(int v) { t[1].defensiveStyle = v; }
    public int getTacklingHome() { return t[0].tackling; }
    public int getHomeTackling() { return t[0].tackling; }
    public void setTacklingHome(int v) { t[0].tackling = v; }
    public void setHomeTackling(int v) { t[0].tackling = v; }
    public int getTacklingAway() { return t[1].tackling; }
    public int getAwayTackling() { return t[1].tackling; }
    public void setTacklingAway(int v) { t[1].tackling = v; }
    public void setAwayTackling(int v) { t[1].tackling = v; }
    public int getDefensiveLineHome() { return t[0].defensiveLine; }
    public int getHomeDefensiveLine() { return t[0].defensiveLine; }
    public void setDefensiveLineHome(int v) { t[0].defensiveLine = v; }
    public void setHomeDefensiveLine(int v) { t[0].defensiveLine = v; }
    public int getDefensiveLineAway() { return t[1].defensiveLine; }
    public int getAwayDefensiveLine() { return t[1].defensiveLine; }
    public void setDefensiveLineAway(int v) { t[1].defensiveLine = v; }
    public void setAwayDefensiveLine(int v) { t[1].defensiveLine = v; }
    public boolean isExploreFlanksHome() { return t[0].exploreFlanks; }
    public void setExploreFlanksHome(boolean v) { t[0].exploreFlanks = v; }
    public void setHomeExploreFlanks(boolean v) { t[0].exploreFlanks = v; }
    public boolean isExploreFlanksAway() { return t[1].exploreFlanks; }
    public void setExploreFlanksAway(boolean v) { t[1].exploreFlanks = v; }
    public void setAwayExploreFlanks(boolean v) { t[1].exploreFlanks = v; }
    /**
     * Width is 1 with flanks on and 0 with them off.
     */
    public int getHomeWidth() { return t[0].exploreFlanks ? 1 : 0; }
    public int getAwayWidth() { return t[1].exploreFlanks ? 1 : 0; }
    public void setHomeFlank(int v) { t[0].exploreFlanks = v != 0; }
    public void setAwayFlank(int v) { t[1].exploreFlanks = v != 0; }
    public boolean isOffsideTrapHome() { return t[0].offsideTrap; }
    public boolean isHomeOffsideTrap() { return t[0].offsideTrap; }
    public void setOffsideTrapHome(boolean v) { t[0].offsideTrap = v; }
    public void setHomeOffsideTrap(boolean v) { t[0].offsideTrap = v; }
    public boolean isOffsideTrapAway() { return t[1].offsideTrap; }
    public boolean isAwayOffsideTrap() { return t[1].offsideTrap; }
    public void setOffsideTrapAway(boolean v) { t[1].offsideTrap = v; }
    public void setAwayOffsideTrap(boolean v) { t[1].offsideTrap = v; }
    public boolean isHomeCounterAttack() { return t[0].counter; }
    public void setHomeCounter(boolean v) { t[0].counter = v; }
    public boolean isAwayCounterAttack() { return t[1].counter; }
    public void setAwayCounter(boolean v) { t[1].counter = v; }
    /**
     * Acts on the home side.
     */
    public void setLongBall(boolean v) { t[0].longBall = v; }
    public void setAwayLongBall(boolean v) { t[1].longBall = v; }
    public void setAwayDribble(boolean v) { t[1].dribble = v; }
    /**
     * A taker set here who is not on the pitch is replaced by checkTakers at the next penalty,
     * free kick, card or change.
     */
    public int getFreeKickTakerHome() { return t[0].fkTaker; }
    public int getHomeFreeKickTaker() { return t[0].fkTaker; }
    public int getHomeSetPieceTaker() { return t[0].fkTaker; }
    public int getHomePassTarget() { return t[0].fkTaker; }
    public int getHomeTackler() { return t[0].fkTaker; }
    public void setFreeKickTakerHome(int v) { t[0].fkTaker = v; }
    public void setHomeFreeKickTaker(int v) { t[0].fkTaker = v; }
    public int getFreeKickTakerAway() { return t[1].fkTaker; }
    public int getAwayFreeKickTaker() { return t[1].fkTaker; }
    public int getAwaySetPieceTaker() { return t[1].fkTaker; }
    public int getAwayPassTarget() { return t[1].fkTaker; }
    public int getAwayTackler() { return t[1].fkTaker; }
    public void setFreeKickTakerAway(int v) { t[1].fkTaker = v; }
    public void setAwayFreeKickTaker(int v) { t[1].fkTaker = v; }
    public int getPenaltyTakerHome() { return t[0].penTaker; }
    public int getHomePenaltyTaker() { return t[0].penTaker; }
    public int getHomeShotTarget() { return t[0].penTaker; }
    public int getHomeShooters() { return t[0].penTaker; }
    public int getHomeShooter() { return t[0].penTaker; }
    public void setPenaltyTakerHome(int v) { t[0].penTaker = v; }
    public void setHomePenaltyTaker(int v) { t[0].penTaker = v; }
    public int getPenaltyTakerAway() { return t[1].penTaker; }
    public int getAwayPenaltyTaker() { return t[1].penTaker; }
    public int getAwayShotTarget() { return t[1].penTaker; }
    public int getAwayShooters() { return t[1].penTaker; }
    public int getAwayShooter() { return t[1].penTaker; }
    public void setPenaltyTakerAway(int v) { t[1].penTaker = v; }
    public void setAwayPenaltyTaker(int v) { t[1].penTaker = v; }
    public int getCornerTakerHome() { return t[0].cornerTaker; }
    public void setCornerTakerHome(int v) { t[0].cornerTaker = v; }
    public void setHomeCornerTaker(int v) { t[0].cornerTaker = v; }
    public int getCornerTakerAway() { return t[1].cornerTaker; }
    public void setCornerTakerAway(int v) { t[1].cornerTaker = v; }
    public void setAwayCornerTaker(int v) { t[1].cornerTaker = v; }
    public int getCaptainHome() { return t[0].captain; }
    public int getHomeCaptain() { return t[0].captain; }
    public void setCaptainHome(int v) { t[0].captain = v; }
    public void setHomeCaptain(int v) { t[0].captain = v; }
    public int getCaptainAway() { return t[1].captain; }
    public int getAwayCaptain() { return t[1].captain; }
    public void setCaptainAway(int v) { t[1].captain = v; }
    public void setAwayCaptain(int v) { t[1].captain = v; }
    public int getFalse9Home() { return t[0].false9; }
    public int getFalseNineHome() { return t[0].false9; }
    public void setFalse9Home(int v) { t[0].false9 = v; }
    public void setHomeFalse9(int v) { t[0].false9 = v; }
    public int getFalse9Away() { return t[1].false9; }
    public int getFalseNineAway() { return t[1].false9; }
    public void setFalse9Away(int v) { t[1].false9 = v; }
    public void setAwayFalse9(int v) { t[1].false9 = v; }
    public int getPlaymakerHome() { return t[0].playmaker; }
    public void setPlaymakerHome(int v) { t[0].playmaker = v; }
    public void setHomePlaymaker(int v) { t[0].playmaker = v; }
    public int getPlaymakerAway() { return t[1].playmaker; }
    public void setPlaymakerAway(int v) { t[1].playmaker = v; }
    public void setAwayPlaymaker(int v) { t[1].playmaker = v; }
    /**
     * This group reads the manager's club: the away side when side is 2, the home side otherwise,
     * including side 0.
     */
    public int getDefenseLine() { return t[side == 2 ? 1 : 0].passingStyle; }
    public int getDefenseWidth() { return t[side == 2 ? 1 : 0].playingStyle; }
    public int getMarkingStyle() { return t[side == 2 ? 1 : 0].pressure; }
    public int getAttackStyle() { return t[side == 2 ? 1 : 0].shooting; }
    public int getPassingStyle() { return t[side == 2 ? 1 : 0].fkTaker; }
    /**
     * This group reads the other club: home when side is 2, away otherwise.
     */
    public int getTempo() { return t[side == 2 ? 0 : 1].passingStyle; }
    public int getCrossing() { return t[side == 2 ? 0 : 1].playingStyle; }
    public int getShooting() { return t[side == 2 ? 0 : 1].pressure; }
    public int getFinishing() { return t[side == 2 ? 0 : 1].exploreFlanks ? 1 : 0; }
    public int getDribbling() { return t[side == 2 ? 0 : 1].shooting; }
    public int getPressingLevel() { return t[side == 2 ? 0 : 1].offsideTrap ? 1 : 0; }
    public int getWidth() { return t[side == 2 ? 0 : 1].fkTaker; }
    public int getRunning() { return t[side == 2 ? 1 : 0].formation; }
    public int getSupport() { return t[side == 2 ? 0 : 1].formation; }
    public int getMentality() { return t[side == 2 ? 0 : 1].penTaker; }
    public int getBuildUp() { return t[side == 2 ? 0 : 1].cornerTaker; }
    public int getLongBalls() { return t[side == 2 ? 1 : 0].captain; }
    public int getPossessionLevel() { return t[side == 2 ? 0 : 1].captain; }
    public int getFlankUsage() { return t[side == 2 ? 1 : 0].false9; }
    public int getCounterSpeed() { return t[side == 2 ? 0 : 1].false9; }
    public int getTimeWasting() { return t[side == 2 ? 1 : 0].playmaker; }
    public int getSubstitutionPlan() { return t[side == 2 ? 0 : 1].playmaker; }
    public boolean isTackling() { return t[side == 2 ? 1 : 0].exploreFlanks; }
    public boolean isCounter() { return t[side == 2 ? 1 : 0].offsideTrap; }
    /**
     * All four only rerun recalc; a side frozen by fix is not recomputed.
     */
    public void updateTacticsEffects() { recalc(); }
    public void updateTactics() { recalc(); }
    public void recalculateStrength() { recalc(); }
    public void updateTeamStats() { recalc(); }
    public void updateRatings() { updatePlayerRatings(); }
    public void setTeamLineup(int teamId, HashMap<Integer, FootballPlayer> lineup) { updatePlayers(teamId, lineup); }
    /**
     * Mean of attack, midfield and defence, goalkeeping left out: 60, 55 and 50 give 55.
     */
    public int getHomeRating() { return (int) Math.round((t[0].att + t[0].mid + t[0].def) / 3); }
    public int getAwayRating() { return (int) Math.round((t[1].att + t[1].mid + t[1].def) / 3); }
    /**
     * Reads the side frozen in attackSide, which after a chance is still the attacking side.
     */
    public int getAttackStrength() { return (int) Math.round(t[attackSide].att); }
    public int getDefenceStrength() { return (int) Math.round(t[1 - attackSide].def); }
    /**
     * Each of these setters freezes that side's strength; see fix.
     */
    public void setHomeAttack(int v) { fix(0, 0, v); }
    public void setHomeDefence(int v) { fix(0, 1, v); }
    public void setHomeMidfield(int v) { fix(0, 2, v); }
    public void setAwayAttack(int v) { fix(1, 0, v); }
    public void setAwayDefence(int v) { fix(1, 1, v); }
    public void setAwayMidfield(int v) { fix(1, 2, v); }
    /**
     * 50 is neutral; 90 gives 0.04 and 10 gives -0.04, and values beyond that are not clamped (100
     * gives 0.05).
     */
    public void setAwayMorale(int v) { t[1].moraleShift = (v - 50) / 1000.0; }

    // score and statistics
    public int getHomeGoals() { return t[0].goals; }
    /**
     * The goal setters change only the count; scorers and assists are left as they are.
     */
    public int getGoalsHome() { return t[0].goals; }
    public int getPossessionTeam() { return t[0].goals; }
    public void setHomeGoals(int v) { t[0].goals = v; }
    public int getAwayGoals() { return t[1].goals; }
    public int getGoalsAway() { return t[1].goals; }
    public int getOpponentTeam() { return t[1].goals; }
    public void setAwayGoals(int v) { t[1].goals = v; }
    /**
     * The engine never writes penalties; only these setters change it.
     */
    public int getHomePenalties() { return t[0].penalties; }
    public int getHomeScore() { return t[0].penalties; }
    public int getHomePenaltyGoals() { return t[0].penalties; }
    public void setHomePenalties(int v) { t[0].penalties = v; }
    public void setHomeScore(int v) { t[0].penalties = v; }
    public int getAwayPenalties() { return t[1].penalties; }
    public int getAwayScore() { return t[1].penalties; }
    public int getAwayPenaltyGoals() { return t[1].penalties; }
    public void setAwayPenalties(int v) { t[1].penalties = v; }
    public void setAwayScore(int v) { t[1].penalties = v; }
    /**
     * Scorer ids in the order the goals went in, index-aligned with the assist lists.
     */
    public ArrayList<Integer> getHomeScorers() { return t[0].scorers; }
    public ArrayList<Integer> getHomeGoalIds() { return t[0].scorers; }
    public ArrayList<Integer> getHomeGoalLog() { return t[0].scorers; }
    public ArrayList<Integer> getAwayScorers() { return t[1].scorers; }
    public ArrayList<Integer> getAwayGoalIds() { return t[1].scorers; }
    public ArrayList<Integer> getAwayGoalLog() { return t[1].scorers; }
    public HashMap<Integer, FootballPlayer> getHomeScorerPlayers() { return t[0].scorerPlayers; }
    public HashMap<Integer, FootballPlayer> getAwayScorerPlayers() { return t[1].scorerPlayers; }
    public ArrayList<Integer> getHomeAssists() { return t[0].assists; }
    public ArrayList<Integer> getHomeAssistIds() { return t[0].assists; }
    public ArrayList<Integer> getAwayAssists() { return t[1].assists; }
    public ArrayList<Integer> getAwayAssistIds() { return t[1].assists; }
    // The season records count these set-piece scorer lists on top of the scorers (as goals); every
    // goal, penalties and free kicks included, is already in the scorers, so they stay empty.
    public ArrayList<Integer> getHomeSetPieceScorers() { return new ArrayList<>(); }
    public ArrayList<Integer> getAwaySetPieceScorers() { return new ArrayList<>(); }
    public ArrayList<Integer> getHomeSecondAssists() { return new ArrayList<>(); }
    public ArrayList<Integer> getAwaySecondAssists() { return new ArrayList<>(); }
    public ArrayList<Integer> getHomeYellowIds() { return new ArrayList<>(); }
    public ArrayList<Integer> getAwayYellowIds() { return new ArrayList<>(); }
    /**
     * One entry per booking, so a player sent off for two yellows appears twice.
     */
    public ArrayList<Integer> getHomeYellowCards() { return t[0].yellows; }
    public ArrayList<Integer> getYellowCardsHome() { return t[0].yellows; }
    public ArrayList<Integer> getAwayYellowCards() { return t[1].yellows; }
    public ArrayList<Integer> getYellowCardsAway() { return t[1].yellows; }
    public ArrayList<Integer> getHomeRedCards() { return t[0].reds; }
    public ArrayList<Integer> getRedCardsHome() { return t[0].reds; }
    public ArrayList<Integer> getAwayRedCards() { return t[1].reds; }
    public ArrayList<Integer> getRedCardsAway() { return t[1].reds; }
    /**
     * One entry per penalty awarded, holding the taker's id or 0.
     */
    public ArrayList<Integer> getHomePenaltyTakers() { return t[0].penaltyTakers; }
    public ArrayList<Integer> getHomeCardLog() { return t[0].penaltyTakers; }
    public ArrayList<Integer> getAwayPenaltyTakers() { return t[1].penaltyTakers; }
    public ArrayList<Integer> getAwayCardLog() { return t[1].penaltyTakers; }
    public int getHomeAttempts() { return t[0].attempts; }
    public void setHomeAttempts(int v) { t[0].attempts = v; }
    public int getAwayAttempts() { return t[1].attempts; }
    public void setAwayAttempts(int v) { t[1].attempts = v; }
    /**
     * On-target counts include penalties and free kicks that were on target.
     */
    public int getHomeDangerAttempts() { return t[0].onTarget; }
    public int getHomeOnTarget() { return t[0].onTarget; }
    public void setHomeOnTarget(int v) { t[0].onTarget = v; }
    public int getAwayDangerAttempts() { return t[1].onTarget; }
    public int getAwayOnTarget() { return t[1].onTarget; }
    public void setAwayOnTarget(int v) { t[1].onTarget = v; }
    /**
     * Penalties count as area attempts and free kicks as outside attempts.
     */
    public int getHomeAreaAttempts() { return t[0].areaAttempts; }
    public int getAwayAreaAttempts() { return t[1].areaAttempts; }
    public int getHomeOutsideAttempts() { return t[0].outsideAttempts; }
    public int getAwayOutsideAttempts() { return t[1].outsideAttempts; }
    public int getHomeAreaGoals() { return t[0].areaGoals; }
    public int getAwayAreaGoals() { return t[1].areaGoals; }
    public int getHomeOutsideGoals() { return t[0].outsideGoals; }
    public int getAwayOutsideGoals() { return t[1].outsideGoals; }
    public int getHomeCorners() { return t[0].corners; }
    public void setHomeCorners(int v) { t[0].corners = v; }
    public int getAwayCorners() { return t[1].corners; }
    public void setAwayCorners(int v) { t[1].corners = v; }
    public int getHomeFouls() { return t[0].fouls; }
    public void setHomeFouls(int v) { t[0].fouls = v; }
    public int getAwayFouls() { return t[1].fouls; }
    public void setAwayFouls(int v) { t[1].fouls = v; }
    public int getHomeTackles() { return t[0].tackles; }
    public int getAwayTackles() { return t[1].tackles; }
    public int getHomeInterceptions() { return t[0].interceptions; }
    public int getAwayInterceptions() { return t[1].interceptions; }
    public int getHomeBattles() { return t[0].battles; }
    public int getAwayBattles() { return t[1].battles; }
    /**
     * Grows by one for each possessionTick call.
     */
    public int getTotalPossessions() { return t[0].possessions + t[1].possessions; }
    public int getHomePossessions() { return t[0].possessions; }
    public int getAwayPossessions() { return t[1].possessions; }
    public int getHomeAtkPossessions() { return t[0].atkPoss; }
    public int getAwayAtkPossessions() { return t[1].atkPoss; }
    public int getHomeMidPossessions() { return t[0].midPoss; }
    public int getAwayMidPossessions() { return t[1].midPoss; }
    public int getHomeDefPossessions() { return t[0].defPoss; }
    public int getAwayDefPossessions() { return t[1].defPoss; }
    public int getHomeSidesPossessions() { return t[0].sidesPoss; }
    public int getAwaySidesPossessions() { return t[1].sidesPoss; }
    public int getHomeCenterPossessions() { return t[0].centerPoss; }
    public int getAwayCenterPossessions() { return t[1].centerPoss; }
    /**
     * The engine never writes these counters; the screens keep them through the setters.
     */
    public int getHomePasses() { return t[0].passes; }
    public void setHomePasses(int v) { t[0].passes = v; }
    public int getAwayPasses() { return t[1].passes; }
    public void setAwayPasses(int v) { t[1].passes = v; }
    public int getHomePassesCompleted() { return t[0].passesCompleted; }
    public void setHomePassesCompleted(int v) { t[0].passesCompleted = v; }
    public int getAwayPassesCompleted() { return t[1].passesCompleted; }
    public void setAwayPassesCompleted(int v) { t[1].passesCompleted = v; }
    public int getHomePassesMissed() { return t[0].passesMissed; }
    public void setHomePassesMissed(int v) { t[0].passesMissed = v; }
    public int getAwayPassesMissed() { return t[1].passesMissed; }
    public void setAwayPassesMissed(int v) { t[1].passesMissed = v; }
    public int getHomeAttacks() { return t[0].attacks; }
    public void setHomeAttacks(int v) { t[0].attacks = v; }
    public int getAwayAttacks() { return t[1].attacks; }
    public void setAwayAttacks(int v) { t[1].attacks = v; }
    public int getHomeAttacksPassed() { return t[0].attacksPassed; }
    public void setHomeAttacksPassed(int v) { t[0].attacksPassed = v; }
    public int getAwayAttacksPassed() { return t[1].attacksPassed; }
    public void setAwayAttacksPassed(int v) { t[1].attacksPassed = v; }
    public int getHomeAttacksStopped() { return t[0].attacksStopped; }
    public void setHomeAttacksStopped(int v) { t[0].attacksStopped = v; }
    public int getAwayAttacksStopped() { return t[1].attacksStopped; }
    public void setAwayAttacksStopped(int v) { t[1].attacksStopped = v; }
    public int getHomeRecoveries() { return t[0].recoveries; }
    public void setHomeRecoveries(int v) { t[0].recoveries = v; }
    public int getAwayRecoveries() { return t[1].recoveries; }
    public void setAwayRecoveries(int v) { t[1].recoveries = v; }
    public int getHomeRecoveriesKept() { return t[0].recoveriesKept; }
    public void setHomeRecoveriesKept(int v) { t[0].recoveriesKept = v; }
    public int getAwayRecoveriesKept() { return t[1].recoveriesKept; }
    public void setAwayRecoveriesKept(int v) { t[1].recoveriesKept = v; }
    public int getHomeRecoveriesLost() { return t[0].recoveriesLost; }
    public void setHomeRecoveriesLost(int v) { t[0].recoveriesLost = v; }
    public int getAwayRecoveriesLost() { return t[1].recoveriesLost; }
    public void setAwayRecoveriesLost(int v) { t[1].recoveriesLost = v; }
    public int getHomeForwardPasses() { return t[0].forwardPasses; }
    public void setHomeForwardPasses(int v) { t[0].forwardPasses = v; }
    public int getAwayForwardPasses() { return t[1].forwardPasses; }
    public void setAwayForwardPasses(int v) { t[1].forwardPasses = v; }
    public int getHomeSidewaysPasses() { return t[0].sidewaysPasses; }
    public void setHomeSidewaysPasses(int v) { t[0].sidewaysPasses = v; }
    public int getAwaySidewaysPasses() { return t[1].sidewaysPasses; }
    public void setAwaySidewaysPasses(int v) { t[1].sidewaysPasses = v; }
    public int getHomeTouches() { return t[0].touches; }
    public void setHomeTouches(int v) { t[0].touches = v; }
    public int getAwayTouches() { return t[1].touches; }
    public void setAwayTouches(int v) { t[1].touches = v; }
    public int getHomeChances() { return t[0].chances; }
    public void setHomeChances(int v) { t[0].chances = v; }
    public int getAwayChances() { return t[1].chances; }
    public void setAwayChances(int v) { t[1].chances = v; }
    /**
     * These share the recoveriesKept and recoveriesLost counters with the getters above.
     */
    public int getHomeAttemptsOnTarget() { return t[0].recoveriesKept; }
    public int getAwayAttemptsOnTarget() { return t[1].recoveriesKept; }
    public int getHomeAttemptsOutside() { return t[0].recoveriesLost; }
    public int getAwayAttemptsOutside() { return t[1].recoveriesLost; }
    public void setHomeAttemptsOnTarget(int v) { t[0].recoveriesKept = v; }
    public void setAwayAttemptsOnTarget(int v) { t[1].recoveriesKept = v; }
    public void setHomeAttemptsOutside(int v) { t[0].recoveriesLost = v; }
    public void setAwayAttemptsOutside(int v) { t[1].recoveriesLost = v; }
    /**
     * Written only by these setters and the kick-off flags further down.
     */
    public void setHomeKickoff(int v) { t[0].kickoff = v; }
    public void setAwayKickoff(int v) { t[1].kickoff = v; }
    /**
     * cancelGoal also adds to offsideCount; shotCount and missCount are written only by their
     * setters.
     */
    public int getOffsideCount() { return offsideCount; }
    public void setOffsideCount(int v) { offsideCount = v; }
    public int getShotCount() { return shotCount; }
    public void setShotCount(int v) { shotCount = v; }
    public int getMissCount() { return missCount; }
    public void setMissCount(int v) { missCount = v; }

    // events of the last tick, fitness and changes
    public boolean isHomeGoal() { return t[0].goalFlag; }
    /**
     * A goal flag stays raised after the goal until these setters lower it.
     */
    public void setHomeGoal(boolean v) { t[0].goalFlag = v; }
    public void setPenaltyFlag(boolean v) { t[0].goalFlag = v; }
    public boolean isAwayGoal() { return t[1].goalFlag; }
    public void setAwayGoal(boolean v) { t[1].goalFlag = v; }
    public void setFreeKickFlag(boolean v) { t[1].goalFlag = v; }
    /**
     * Raised by setPenalty for the attacking side.
     */
    public boolean isHomePenalty() { return t[0].penaltyFlag; }
    public boolean isHomeCard() { return t[0].penaltyFlag; }
    public void setHomePenalty(boolean v) { t[0].penaltyFlag = v; }
    public void setCornerFlag(boolean v) { t[0].penaltyFlag = v; }
    public boolean isAwayPenalty() { return t[1].penaltyFlag; }
    public boolean isAwayCard() { return t[1].penaltyFlag; }
    public void setAwayPenalty(boolean v) { t[1].penaltyFlag = v; }
    public void setThrowInFlag(boolean v) { t[1].penaltyFlag = v; }
    /**
     * True only for the minute the event happened in; the next recordMinute resets it.
     */
    public boolean isHomeFitnessLost() { return t[0].fitnessLost; }
    public boolean hasHomeFitnessEvent() { return t[0].fitnessLost; }
    public boolean isAwayFitnessLost() { return t[1].fitnessLost; }
    public boolean hasAwayFitnessEvent() { return t[1].fitnessLost; }
    /**
     * Names and details share indexes: index 0 of each gives the same player and "injury" or a
     * percentage such as "37%".
     */
    public ArrayList<String> getHomeFitnessPlayers() { return t[0].fitnessNames; }
    public ArrayList<String> getSecondTeamTiredPlayers() { return t[0].fitnessNames; }
    public ArrayList<String> getAwayFitnessPlayers() { return t[1].fitnessNames; }
    public ArrayList<String> getFirstTeamTiredPlayers() { return t[1].fitnessNames; }
    public ArrayList<String> getHomeFitnessNames() { return t[0].fitnessDetails; }
    public ArrayList<String> getSecondTeamTiredDetails() { return t[0].fitnessDetails; }
    public ArrayList<String> getAwayFitnessNames() { return t[1].fitnessDetails; }
    public ArrayList<String> getFirstTeamTiredDetails() { return t[1].fitnessDetails; }
    /**
     * Names of players who came on and went off, paired by index.
     */
    public ArrayList<String> getHomeBookingNames() { return t[0].subsIn; }
    public ArrayList<String> getSecondTeamSubsIn() { return t[0].subsIn; }
    public ArrayList<String> getAwayBookingNames() { return t[1].subsIn; }
    public ArrayList<String> getFirstTeamSubsIn() { return t[1].subsIn; }
    public ArrayList<String> getHomeBookingTexts() { return t[0].subsOut; }
    public ArrayList<String> getSecondTeamSubsOut() { return t[0].subsOut; }
    public ArrayList<String> getAwayBookingTexts() { return t[1].subsOut; }
    public ArrayList<String> getFirstTeamSubsOut() { return t[1].subsOut; }
    /**
     * Computer-run changes due; 0 for the manager's side.
     */
    public int getHomeChangeCount() { return changeCount(0); }
    public int getAwayCount() { return changeCount(0); }
    public int getAwayChangeCount() { return changeCount(1); }
    public int getHomeCount() { return changeCount(1); }
    /**
     * False for the manager's side, when no changes are left, or when the bench is empty.
     */
    public boolean isHomeChangeAllowed() { return changeAllowed(0); }
    public boolean isHomeAttacking2() { return changeAllowed(0); }
    public boolean isAwayChangeAllowed() { return changeAllowed(1); }
    /**
     * Raised by every automatic change and kept until a setter lowers it.
     */
    public boolean isChangeMade() { return changeMade; }
    public boolean isSubstitutionDue() { return changeMade; }
    public int getHomeSubstitutions() { return t[0].subsMade; }
    public int getAwaySubstitutions() { return t[1].subsMade; }
    public int getTiredPlayers(boolean home) { return changeCount(home ? 0 : 1); }
    public void setChangeMade(boolean v) { changeMade = v; }
    public void setSubstitutionDue(boolean v) { changeMade = v; }
    public void applyEvent(boolean home, int goalDifference, int minute, Context context) { makeChange(home, goalDifference, minute, context); }
    public void makeSubstitution(boolean home, int goalDifference, int minute, Context context) { makeChange(home, goalDifference, minute, context); }

    // clock, ball and play state
    public int getTicks() { return ticks; }
    /**
     * All return the tick count; three ticks make one minute.
     */
    public int getSeconds() { return ticks; }
    public int getPlayPhase() { return ticks; }
    public int getMinuteStep() { return ticks; }
    public int getPeriod() { return ticks; }
    public int getPhase() { return ticks; }
    public int getCardCount() { return ticks; }
    public void setTicks(int v) { ticks = v; }
    public void setSeconds(int v) { ticks = v; }
    public void setPlayPhase(int v) { ticks = v; }
    public void setMinuteStep(int v) { ticks = v; }
    public void setTempo(int v) { ticks = v; }
    public void setPhase(int v) { ticks = v; }
    public void resetCards(int v) { ticks = v; }
    /**
     * Each call rolls injuries and tiredness and may drain energy, so it should run once per
     * minute.
     */
    public void setMinute(int v) { recordMinute(v); }
    public void registerStoppage(int v) { recordMinute(v); }
    public void checkFitness(int v) { recordMinute(v); }
    public void logEvent(int v) { recordMinute(v); }
    /**
     * possession already belongs to the defenders after a chance, while attackSide keeps the
     * attackers until resetPlay or a restart, so these and isHomeAttacking can disagree.
     */
    public int getPossession() { return possession; }
    public int getAttackingSide() { return possession; }
    public int getMoveType() { return possession; }
    public int getPassType() { return possession; }
    public int getEventSide() { return possession; }
    public boolean isHomeAttacking() { return attackSide == 0; }
    public boolean isHomeCarrying() { return attackSide == 0; }
    public boolean isHomePossession() { return attackSide == 0; }
    public boolean isHomeBall() { return attackSide == 0; }
    public boolean isHomeInPossession() { return attackSide == 0; }
    public boolean isHomeTeam() { return attackSide == 0; }
    public boolean isHomeKicking() { return attackSide == 0; }
    public boolean isSecondTeamEvent() { return attackSide == 0; }
    public boolean refreshHeader() { return attackSide == 0; }
    public boolean isAwayAttacking() { return attackSide == 1; }
    public boolean isAwayTeamEvent() { return attackSide == 1; }
    /**
     * The ball's zone, 1 to 25, as set by setBallZone or a restart.
     */
    public int getShotZone() { return zone; }
    public int getCurrentZone() { return zone; }
    public int getLastAction() { return zone; }
    public int getBallZone() { return zone; }
    public int getPosition() { return zone; }
    public int getPlayerPosition() { return zone; }
    /**
     * The zone the ball was in before the last setBallZone.
     */
    public int getLastBallZone() { return prevZone; }
    public int getPreviousZone() { return prevZone; }
    public int getPreviousUnit() { return prevZone; }
    public int getLastEvent() { return prevZone; }
    public int getDefenseZone() { return prevZone; }
    public int getFormation() { return prevZone; }
    public int getLastPosition() { return prevZone; }
    /**
     * Each moves the current zone into prevZone before setting the new one.
     */
    public void setCurrentUnit(int v) { setBallZone(v); }
    public void setLastEvent(int v) { setBallZone(v); }
    public void setFormation(int v) { setBallZone(v); }
    public void setPlayerPosition(int v) { setBallZone(v); }
    public void setBallPosition(int v) { setBallZone(v); }
    public void setHomeExtraTimeLevel(int v) { setBallZone(v); }
    /**
     * These only overwrite prevZone and leave the current zone alone.
     */
    public void setPreviousBallZone(int v) { prevZone = v; }
    public void setPreviousZone(int v) { prevZone = v; }
    public void setDefenseZone(int v) { prevZone = v; }
    public void setDefensiveLine(int v) { prevZone = v; }
    public void setOpponentPosition(int v) { prevZone = v; }
    public void setPreviousBallPosition(int v) { prevZone = v; }
    public void setAwayExtraTimeLevel(int v) { prevZone = v; }
    /**
     * Stored only; no engine step reads kickOffZone.
     */
    public void setKickOffZone(int v) { kickOffZone = v; }
    public void setTargetZone(int v) { kickOffZone = v; }
    public void setAttackZone(int v) { kickOffZone = v; }
    public void setPressing(int v) { kickOffZone = v; }
    public void setStartPosition(int v) { kickOffZone = v; }
    public void setExtraTimeLevel(int v) { kickOffZone = v; }
    /**
     * True restarts play from the centre spot; false does nothing.
     */
    public void setHomePossession(boolean v) { setKickOff(v); }
    public void setActive(boolean v) { setKickOff(v); }
    public void setKickOffReady(boolean v) { setKickOff(v); }
    public void setHomeHasBall(boolean v) { setKickOff(v); }
    public void setExtraTimeKickoff(boolean v) { setKickOff(v); }
    /**
     * Only the first switch to the second half has an effect.
     */
    public void setHalftime(boolean v) { setFirstHalf(v); }
    public void setInvolved(boolean v) { setFirstHalf(v); }
    public void setBallInPlay(boolean v) { setFirstHalf(v); }
    public void setExtraTime(boolean v) { extraTime = v; }
    /**
     * Each true adds one to the home kick-off counter.
     */
    public void setHomeKickOff(boolean v) { if (v) t[0].kickoff++; }
    public void setKickoffFlag(boolean v) { if (v) t[0].kickoff++; }
    public void setHalfFlag(boolean v) { if (v) t[0].kickoff++; }
    public void setCrossAttempt(boolean v) { if (v) t[0].kickoff++; }
    /**
     * True right after a handover, restart or kick-off; cleared by the next tick and by resetPlay.
     */
    public boolean isPassing() { return restart; }
    public boolean isAttackFinished() { return restart; }
    public boolean isKickOff() { return restart; }
    public boolean isRecoveryMove() { return restart; }
    public boolean isInPossession() { return restart; }
    public boolean isPaused() { return restart; }
    /**
     * Raised by a foul that stops play without a set piece; cleared at kick-off.
     */
    public boolean isInterrupted() { return stopA; }
    public boolean isPressing() { return stopA; }
    public boolean isFoul() { return stopA; }
    public boolean isStoppage() { return stopA; }
    public boolean isSentOff() { return stopA; }
    public boolean isHomeSetPiece() { return stopA; }
    public boolean isEventPending() { return stopA; }
    public void setInterrupted(boolean v) { stopA = v; }
    public void setPressing(boolean v) { stopA = v; }
    public void setFoul(boolean v) { stopA = v; }
    public void setStoppage(boolean v) { stopA = v; }
    public void setOnPitch(boolean v) { stopA = v; }
    public void setHomeBall(boolean v) { stopA = v; }
    public void setPendingA(boolean v) { stopA = v; }
    /**
     * Raised by an offside in playMinute and by a goal ruled offside in pickShooter; cleared at
     * kick-off and by restartAfterGoal.
     */
    public boolean isOffside() { return stopB; }
    public boolean isCounterAttacking() { return stopB; }
    public boolean isFoulStop() { return stopB; }
    public boolean isUnavailable() { return stopB; }
    public boolean isAwaySetPiece() { return stopB; }
    public boolean isStopped() { return stopB; }
    public boolean usesGoalFlash() { return stopB; }
    public void setOffside(boolean v) { stopB = v; }
    public void setCounterAttacking(boolean v) { stopB = v; }
    public void setFoulStop(boolean v) { stopB = v; }
    public void setSubbed(boolean v) { stopB = v; }
    public void setAwayBall(boolean v) { stopB = v; }
    public void setPendingB(boolean v) { stopB = v; }
    /**
     * True after a tick that gave a chance or a set piece near goal, until the next tick or
     * clearChance.
     */
    public boolean isOnTarget() { return danger; }
    public boolean isDanger() { return danger; }
    public boolean isDefending() { return danger; }
    public boolean isInShootingArea() { return danger; }
    public boolean isInPlay() { return danger; }
    public boolean hasBall() { return danger; }
    public boolean isFullTime() { return danger; }
    /**
     * Raised by setPenalty(true) and cleared with the other chance flags.
     */
    public boolean isPenalty() { return penalty; }
    public boolean isFinished() { return penalty; }
    public boolean isSetPiece() { return freeKick; }
    /**
     * Shared by penalties and free kicks; set when the attempt is decided and cleared at the next
     * tick.
     */
    public boolean isPenaltyScored() { return setPieceScored; }
    public boolean isPenaltyConverted() { return setPieceScored; }
    public boolean isShootout() { return setPieceScored; }
    public boolean canShoot() { return setPieceScored; }
    public boolean isFreeKickScored() { return setPieceScored; }
    public boolean isSetPieceGoal() { return setPieceScored; }
    public boolean canPass() { return setPieceScored; }
    public boolean canDribble() { return setPieceScored; }
    /**
     * Whether the last shot, penalty or free kick was on target.
     */
    public boolean isDangerousPlay() { return lastShotOnTarget; }

    // engine steps under the names the screens use
    public int getAttackSeconds(int minute, int homeGoals, int awayGoals) { return playMinute(minute, homeGoals, awayGoals); }
    /**
     * All run one tick; see playMinute for the return values.
     */
    public int attemptMove(int minute, int homeGoals, int awayGoals) { return playMinute(minute, homeGoals, awayGoals); }
    public int simulateMove(int minute, int homeGoals, int awayGoals) { return playMinute(minute, homeGoals, awayGoals); }
    public int rollEvent(int minute, int homeGoals, int awayGoals) { return playMinute(minute, homeGoals, awayGoals); }
    public int pickEvent(int minute, int homeGoals, int awayGoals) { return playMinute(minute, homeGoals, awayGoals); }
    public int pickNextAction(int minute, int homeGoals, int awayGoals) { return playMinute(minute, homeGoals, awayGoals); }
    /**
     * Call once per tick after the tick's result; the possession counted is whoever holds the ball
     * then.
     */
    public void makeSubstitutions() { possessionTick(); }
    public void playPossession() { possessionTick(); }
    public void playMove() { possessionTick(); }
    public void checkPlayerRecovery() { possessionTick(); }
    public void advanceClock() { possessionTick(); }
    public void updatePlayers() { possessionTick(); }
    public void updateStamina() { possessionTick(); }
    /**
     * All end a restart and refresh strengths; see resetPlay.
     */
    public void updateFormation() { resetPlay(); }
    public void resetAttack() { resetPlay(); }
    public void clearMove() { resetPlay(); }
    public void clearAction() { resetPlay(); }
    public void endPlay() { resetPlay(); }
    public void resetEventState() { resetPlay(); }
    public void resetPositions() { resetPlay(); }
    public void updateFieldState() { resetPlay(); }
    public void applyRecovery() { resetPlay(); }
    public void resetPosition() { resetPlay(); }
    public void resetPlayerPositions() { resetPlay(); }
    public void startExtraTime() { resetPlay(); }
    public void resolveTurnover() { resetPlay(); }
    public void advanceTime() { resetPlay(); }
    public void prepareTurn() { resetPlay(); }
    /**
     * Home zone pickers; the result must go to setBallZone to move the ball.
     */
    public int computeHomeBallZone() { return nextZone(0); }
    public int chooseHomeAttackZone() { return nextZone(0); }
    public int generateDefensiveUnit() { return nextZone(0); }
    public int pickShortPassZone() { return nextZone(0); }
    public int getHomeEventType() { return nextZone(0); }
    public int getHomeAction() { return nextZone(0); }
    /**
     * Away zone pickers, same rule as the home ones.
     */
    public int computeAwayBallZone() { return nextZone(1); }
    public int chooseAwayAttackZone() { return nextZone(1); }
    public int generateOffensiveUnit() { return nextZone(1); }
    public int pickLongPassZone() { return nextZone(1); }
    public int getAwayEventType() { return nextZone(1); }
    public int getAwayAction() { return nextZone(1); }
    /**
     * Calling one of these before setMinute or its aliases keeps energy from being drained twice
     * in one minute.
     */
    public void updatePlayerMinutes() { updateStats(); }
    public void handleStoppage() { updateStats(); }
    public void startRecovery() { updateStats(); }
    public void resetMinuteState() { updateStats(); }
    /**
     * One morale step for the score, to be called every third minute.
     */
    public void tickFitness() { addMoraleMoves(); }
    /**
     * True takes and decides the penalty at once; false only clears the flag.
     */
    public void setShooting(boolean v) { setPenalty(v); }
    public void setShotAttempt(boolean v) { setPenalty(v); }
    /**
     * Adds one while setPieceScored is true, so a second call for the same penalty counts it
     * again.
     */
    public void scorePenalty() { t[attackSide].penaltyGoals += setPieceScored ? 1 : 0; }
    public void registerPenaltyGoal() { t[attackSide].penaltyGoals += setPieceScored ? 1 : 0; }
    public void countPenaltyGoal() { t[attackSide].penaltyGoals += setPieceScored ? 1 : 0; }
    public void prepareShot() { t[attackSide].penaltyGoals += setPieceScored ? 1 : 0; }
    /**
     * The penalty is already decided when these run, so they do nothing.
     */
    public void preparePenalty() { /* the outcome is already decided */ }
    public void onAnimationEnd() { /* the outcome is already decided */ }
    public void advancePhase() { /* the outcome is already decided */ }
    /**
     * Only set or clear the free-kick flag; takeFreeKick does the kick.
     */
    public void setSetPiece(boolean v) { setFreeKick(v); }
    public void setPassing(boolean v) { setFreeKick(v); }
    public void setDribbleAttempt(boolean v) { setFreeKick(v); }
    public void setRedCard(boolean v) { setFreeKick(v); }
    /**
     * Each call takes a whole free kick and adds its statistics.
     */
    public void prepareSetPiece() { takeFreeKick(); }
    public void startPass() { takeFreeKick(); }
    public void resolveDribble() { takeFreeKick(); }
    public void applyRedCard() { takeFreeKick(); }
    /**
     * Each call rolls a complete open-play shot, counting its attempt statistics.
     */
    public int chooseScorer() { return pickShooter(); }
    public int getPassTarget() { return pickShooter(); }
    public int chooseActionIndex() { return pickShooter(); }
    public int rollScorer() { return pickShooter(); }
    /**
     * Returns 0 or a team-mate's id; run after the shot so the shooter is excluded.
     */
    public int chooseAssistant() { return getAssistProvider(); }
    public int getAssistPlayer() { return getAssistProvider(); }
    public int pickAssistant() { return getAssistProvider(); }
    public int getPassSource() { return getAssistProvider(); }
    public int getRandomZone() { return getAssistProvider(); }
    /**
     * All book a goal for the attacking side; run before restartAfterGoal.
     */
    public void registerGoal(int scorerId, int assistId, int minute) { addGoal(scorerId, assistId, minute); }
    public void recordEvent(int scorerId, int assistId, int minute) { addGoal(scorerId, assistId, minute); }
    public void resolveAction(int scorerId, int assistId, int minute) { addGoal(scorerId, assistId, minute); }
    public void recordShot(int scorerId, int assistId, int minute) { addGoal(scorerId, assistId, minute); }
    /**
     * Conceding side kicks off from the centre; run after the goal has been booked.
     */
    public void updateScore() { restartAfterGoal(); }
    public void finishAction() { restartAfterGoal(); }
    public void nextShooter() { restartAfterGoal(); }
    public void addPenaltyGoal() { restartAfterGoal(); }
    /**
     * Rule the goal offside without booking it.
     */
    public void disallowGoal() { cancelGoal(); }
    public void skipAction() { cancelGoal(); }
    public void switchPossession() { cancelGoal(); }
    /**
     * All end the current chance; possession is not changed.
     */
    public void registerShotWide() { registerSave(); }
    public void interceptBall() { registerSave(); }
    public void tackleBall() { registerSave(); }
    public void concedeFoul() { registerSave(); }
    public void loseBall() { registerSave(); }
    public void attemptTackle() { registerSave(); }
    public void attemptDribble() { registerSave(); }
    public void attemptPassForward() { registerSave(); }
    public void attemptPassBack() { registerSave(); }
    public void finishMatch() { registerSave(); }
    public void addPenaltyMiss() { registerSave(); }
}
