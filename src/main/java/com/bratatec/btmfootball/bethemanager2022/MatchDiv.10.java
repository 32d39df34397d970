package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import app.match.MatchEvent;
import app.match.MatchEvent2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Match screen activity. It simulates every fixture of the week that does not involve playerId,
 * plays match sounds, and takes tactic and lineup changes back from the screen it starts for a
 * result.
 */
public class MatchDiv extends AppCompatActivity implements View.OnClickListener {

    int speedLevel;
    private int homeScoreCount;
    private ArrayList<MatchEvent> fixtureList = new ArrayList<>();
    private ArrayList<MatchState> matchHistory = new ArrayList<>();
    private AudioManager audioManager;
    private SoundPool soundPool;
    private boolean soundLoaded;
    private int goalSoundId;
    private float progressValue;
    private int playerId;
    private boolean soundEnabled;
    MatchEventsAdapter eventAdapter = null;
    ListView eventList = null;
    private final ArrayList<MatchEvent2> events = new ArrayList<>();
    private int weekNumber = 0;
    MatchState matchState = new MatchState();
    int currentMinute = 0;

    public void simulateMatch() {
        releaseSoundPool();
        loadSortedRatings();

        for (int l = 0; l < fixtureList.size(); l++) {
            // A fixture is skipped when either its category or its subtype equals playerId, so
            // only other sides' matches get a state here.
            if (fixtureList.get(l).getCategory() != playerId && fixtureList.get(l).getSubtype() != playerId) {
                MatchState match = new MatchState(0, fixtureList.get(l).getCategory(),
                        fixtureList.get(l).getSubtype(),
                        fixtureList.get(l).getCount(), weekNumber, fixtureList.get(l).getIndex(), this);
                matchHistory.add(match);
            }
        }

        // Each state starts from kickoff with strength recalculated and the current, previous and
        // target zones all at 13.
        for (int l = 0; l < matchHistory.size(); l++) {
            matchHistory.get(l).setKickOff(true);
            matchHistory.get(l).recalculateStrength();
            matchHistory.get(l).setBallZone(13);
            matchHistory.get(l).setPreviousZone(13);
            matchHistory.get(l).setTargetZone(13);

            // the minute only advances once the current phase of play has ended
            int i = 0;
            // Only a play phase of 3 or more moves i on, so the number of passes depends on what
            // the state's moves do to the phase. The loop ends after exactly 93 minute ticks, 0 to
            // 92, once i reaches 93.
            while (i < 93) {

                // The phase goes back to 0 at the same step i is raised. This is why the half-time
                // check below can see phase 0 right when i first becomes 45.
                if (matchHistory.get(l).getPlayPhase() >= 3) {
                    i++;
                    matchHistory.get(l).setPlayPhase(0);
                }
                // Second-half restart, the same as the opening kickoff plus firstHalf cleared. It
                // runs on every pass of minute 45 in which the phase is still 0, not just once.
                if (i == 45 && matchHistory.get(l).getPlayPhase() == 0) {
                    matchHistory.get(l).setKickOff(true);
                    matchHistory.get(l).setFirstHalf(false);
                    matchHistory.get(l).setBallZone(13);
                    matchHistory.get(l).setPreviousZone(13);
                    matchHistory.get(l).setTargetZone(13);
                    matchHistory.get(l).recalculateStrength();
                }

                // While a foul or offside flag is set, the move is skipped. The flags are cleared
                // after the attempt below, so each stoppage costs exactly one move.
                if ((!matchHistory.get(l).isFoul() && !matchHistory.get(l).isOffside())) {
                    matchHistory.get(l).playMove();
                    if ((matchHistory.get(l).isKickOff())) {
                        matchHistory.get(l).resetPlay();
                        matchHistory.get(l).recalculateStrength();
                    }
                }

                int suddenDeath;
                // No attempt is made while kickOff is set. The 0 it gets then counts as success,
                // so a kickoff always goes to the pass branch.
                suddenDeath = !matchHistory.get(l).isKickOff() ? matchHistory.get(l).attemptMove(i, matchHistory.get(l).getAttackStrength(), matchHistory.get(l).getDefenceStrength()) : 0;

                if ((matchHistory.get(l).isFoul() || matchHistory.get(l).isOffside())) {
                    matchHistory.get(l).setFoul(false);
                    matchHistory.get(l).setOffside(false);
                    matchHistory.get(l).resetPlay();
                }
                // A non-negative result keeps possession and moves the ball with a pass. A
                // negative one runs the foul, loss or shot logic below.
                if (suddenDeath > -1) {
                    // Pass type 0 picks a short-pass zone; any other value picks a long-pass zone.
                    if (matchHistory.get(l).getPassType() == 0) {
                        int zone = matchHistory.get(l).pickShortPassZone();
                        matchHistory.get(l).setBallZone(zone);
                        int previousZone = matchHistory.get(l).getPreviousZone();

                        // same zone, or both zones among the three central zones of one row
                        boolean sameTactics = (previousZone == zone) ||
                                ((zone == 2 || zone == 3 || zone == 4) &&
                                        (previousZone == 2 || previousZone == 3 || previousZone == 4)) ||
                                ((zone == 12 || zone == 13 || zone == 14) &&
                                        (previousZone == 12 || previousZone == 13 || previousZone == 14)) ||
                                ((zone == 22 || zone == 23 || zone == 24) &&
                                        (previousZone == 22 || previousZone == 23 || previousZone == 24)) ||
                                ((zone == 18 || zone == 17 || zone == 19) &&
                                        (previousZone == 18 || previousZone == 17 || previousZone == 19)) ||
                                ((zone == 8 || zone == 7 || zone == 9) &&
                                        (previousZone == 8 || previousZone == 7 || previousZone == 9));

                        // Passes are only counted when kickOff is still set at this point. A side
                        // move such as 12 to 14 counts as sideways, while 12 to 3 counts as
                        // forward.
                        if ((matchHistory.get(l).isKickOff())) {
                            if (!matchHistory.get(l).isHomeInPossession()) {
                                if (sameTactics) {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwaySidewaysPasses(matchHistory.get(l).getAwaySidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwayForwardPasses(matchHistory.get(l).getAwayForwardPasses() + 1);
                                }
                            } else {
                                if (sameTactics) {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeSidewaysPasses(matchHistory.get(l).getHomeSidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeForwardPasses(matchHistory.get(l).getHomeForwardPasses() + 1);
                                }
                            }
                        }
                    } else {
                        int zone = matchHistory.get(l).pickLongPassZone();
                        matchHistory.get(l).setBallZone(zone);
                        int previousZone = matchHistory.get(l).getPreviousZone();

                        // same zone, or both zones among the three central zones of one row
                        boolean sameTactics = (previousZone == zone) ||
                                ((zone == 2 || zone == 3 || zone == 4) &&
                                        (previousZone == 2 || previousZone == 3 || previousZone == 4)) ||
                                ((zone == 12 || zone == 13 || zone == 14) &&
                                        (previousZone == 12 || previousZone == 13 || previousZone == 14)) ||
                                ((zone == 22 || zone == 23 || zone == 24) &&
                                        (previousZone == 22 || previousZone == 23 || previousZone == 24)) ||
                                ((zone == 18 || zone == 17 || zone == 19) &&
                                        (previousZone == 18 || previousZone == 17 || previousZone == 19)) ||
                                ((zone == 8 || zone == 7 || zone == 9) &&
                                        (previousZone == 8 || previousZone == 7 || previousZone == 9));

                        if ((matchHistory.get(l).isKickOff())) {
                            if (!matchHistory.get(l).isHomeInPossession()) {
                                if (sameTactics) {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwaySidewaysPasses(matchHistory.get(l).getAwaySidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setAwayPasses(matchHistory.get(l).getAwayPasses() + 1);
                                    matchHistory.get(l).setAwayForwardPasses(matchHistory.get(l).getAwayForwardPasses() + 1);
                                }
                            } else {
                                if (sameTactics) {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeSidewaysPasses(matchHistory.get(l).getHomeSidewaysPasses() + 1);
                                } else {
                                    matchHistory.get(l).setHomePasses(matchHistory.get(l).getHomePasses() + 1);
                                    matchHistory.get(l).setHomeForwardPasses(matchHistory.get(l).getHomeForwardPasses() + 1);
                                }
                            }
                        }
                    }
                } else {
                    // A failed move outside the shooting area ends in a foul 27% of the time and
                    // in a lost ball otherwise. The same split is used after a missed penalty, a
                    // missed free kick and a shot with no shooter.
                    if (!matchHistory.get(l).isInShootingArea()) {

                        double rand = Math.random();
                        if (rand < 0.27) {
                            matchHistory.get(l).concedeFoul();
                        } else {
                            matchHistory.get(l).loseBall();
                        }

                    } else {
                        // One draw decides both set pieces. In zones 2-4 and 22-24 there is a 3%
                        // penalty chance and the free-kick test never matches. In the twelve
                        // free-kick zones there is a 15.5% free-kick chance. Any other case in the
                        // shooting area goes to an open-play shot.
                        double level = Math.random();
                        int result;

                        int ballIn = matchHistory.get(l).getCurrentZone();

                        if (level < 0.03 && (ballIn == 23 || ballIn == 24 || ballIn == 22 ||
                                ballIn == 2 || ballIn == 4 || ballIn == 3)) {
                            matchHistory.get(l).setPenalty(true);
                            // A converted penalty is credited to that side's penalty taker with no
                            // assister (0) at minute i, then play restarts from a goal.
                            boolean rigour = matchHistory.get(l).isPenaltyConverted();
                            if (rigour) {
                                matchHistory.get(l).countPenaltyGoal();
                                if (matchHistory.get(l).isHomeInPossession()) {
                                    matchHistory.get(l).addGoal(matchHistory.get(l).getHomePenaltyTaker(), 0, i);
                                } else {
                                    matchHistory.get(l).addGoal(matchHistory.get(l).getAwayPenaltyTaker(), 0, i);
                                }
                                matchHistory.get(l).restartAfterGoal();
                            } else {
                                double random = Math.random();
                                if (random < 0.27) {
                                    matchHistory.get(l).concedeFoul();
                                } else {
                                    matchHistory.get(l).loseBall();
                                }
                            }
                        } else {
                            if (level < 0.155 &&
                                    (ballIn == 17 || ballIn == 18 || ballIn == 19 || ballIn == 21 ||
                                            ballIn == 25 || ballIn == 16 || ballIn == 20 || ballIn == 7 ||
                                            ballIn == 8 || ballIn == 9 || ballIn == 6 || ballIn == 10)) {

                                matchHistory.get(l).setFreeKick(true);
                                matchHistory.get(l).takeFreeKick();
                                boolean areal = matchHistory.get(l).isFreeKickScored();
                                if (areal) {
                                    if (matchHistory.get(l).isHomeInPossession()) {
                                        matchHistory.get(l).addGoal(matchHistory.get(l).getHomeFreeKickTaker(), 0, i);
                                    } else {
                                        matchHistory.get(l).addGoal(matchHistory.get(l).getAwayFreeKickTaker(), 0, i);
                                    }
                                    matchHistory.get(l).restartAfterGoal();
                                } else {
                                    double random = Math.random();
                                    if (random < 0.27) {
                                        matchHistory.get(l).concedeFoul();
                                    } else {
                                        matchHistory.get(l).loseBall();
                                    }
                                }
                            } else {
                                // A result below 1 means no shooter was found, and it is handled
                                // like a failed move.
                                result = matchHistory.get(l).pickShooter();
                                if (result < 1) {
                                    double random = Math.random();
                                    if (random < 0.27) {
                                        matchHistory.get(l).concedeFoul();
                                    } else {
                                        matchHistory.get(l).loseBall();
                                    }
                                } else {
                                    // A goal stands only when no offside was flagged. If one was,
                                    // the flag stays set, so the next pass skips playMove and then
                                    // clears it.
                                    if (!matchHistory.get(l).isOffside()) {
                                        matchHistory.get(l).addGoal(result, matchHistory.get(l).getAssistPlayer(), i);
                                        matchHistory.get(l).restartAfterGoal();
                                    } else {
                                        matchHistory.get(l).disallowGoal();
                                    }
                                }
                            }
                        }
                    }
                }
                // Stoppages are only handled in phase 1 for minutes 1 to 90, never at minute 0 or
                // in 91 and 92.
                if (matchHistory.get(l).getPlayPhase() == 1 && i != 0 && i <= 90) {
                    matchHistory.get(l).handleStoppage();
                    matchHistory.get(l).registerStoppage(i);
                }
            }
        }

        // The sound switch is stored as 1 or 0 together with the speed, and only after every match
        // has been simulated.
        OptionsDbHelper dbHelper = new OptionsDbHelper(this);
        if (soundEnabled) {
            dbHelper.setSound(1);
        } else {
            dbHelper.setSound(0);
        }
        dbHelper.setSpeed(speedLevel);
        dbHelper.close();

        updateGames();
    }

    /**
     * Volume is the share of the music stream in use. For example, 7 of 15 gives about 0.47 for
     * both channels. The sound plays once at normal rate with priority 1.
     */
    public void playGoalSound(){

        if (soundEnabled && soundLoaded) {
            float maxVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            progressValue = maxVolume;
            soundPool.play(goalSoundId, progressValue, progressValue, 1, 0, 1f);
        }
    }

    /**
     * Uses the same volume rule as playGoalSound.
     */
    public void playWhistleSound(){

        if (soundEnabled && soundLoaded) {
            float maxVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            progressValue = maxVolume;
            soundPool.play(homeScoreCount, progressValue, progressValue, 1, 0, 1f);
        }
    }

    /**
     * Only RESULT_OK applies anything. A cancelled screen leaves the current tactics as they are.
     */
    @SuppressLint("UseSparseArrays")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Worked out before any change, it decides which side's lineup and ratings are reloaded
        // below.
        boolean isHome = matchState.getHomeTeamId() == playerId;

        if (resultCode == RESULT_OK) {

            HashMap rateActiveHome = (HashMap) data.getSerializableExtra("LineUpHomeID");
            HashMap rateActiveAway = (HashMap) data.getSerializableExtra("LineUpAwayID");
            HashMap<Integer, Double> rateSubsHome = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpHomeRating");
            HashMap<Integer, Double> rateSubsAway = (HashMap<Integer, Double>) data.getSerializableExtra("LineUpAwayRating");
            // A missing extra reads as 0.
            matchState.setPassingStyleHome(data.getIntExtra("passingStyle_home",0));
            matchState.setPassingStyleAway(data.getIntExtra("passingStyle_away", 0));
            matchState.setPlayingStyleHome(data.getIntExtra("playingStyle_home", 0));
            matchState.setPlayingStyleAway(data.getIntExtra("playingStyle_away", 0));
            matchState.setPressureHome(data.getIntExtra("pressure_home", 0));
            matchState.setPressureAway(data.getIntExtra("pressure_away", 0));
            matchState.setShootingHome(data.getIntExtra("shooting_home", 0));
            matchState.setShootingAway(data.getIntExtra("shooting_away", 0));
            matchState.setFormationHome(data.getIntExtra("formation_chosed_home", 0));
            matchState.setFormationAway(data.getIntExtra("formation_chosed_away", 0));
            matchState.setDefensiveStyleHome(data.getIntExtra("defensiveStyle_home", 0));
            matchState.setDefensiveStyleAway(data.getIntExtra("defensiveStyle_away", 0));
            matchState.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchState.setTacklingAway(data.getIntExtra("tackling_away", 0));
            matchState.setDefensiveLineHome(data.getIntExtra("defensiveLine_home", 0));
            matchState.setDefensiveLineAway(data.getIntExtra("defensiveLine_away", 0));
            matchState.setTacklingHome(data.getIntExtra("tackling_home", 0));
            matchState.setTacklingAway(data.getIntExtra("tackling_away", 0));
            matchState.setFreeKickTakerHome(data.getIntExtra("setPieceTaker_home_fk", 0));
            matchState.setFreeKickTakerAway(data.getIntExtra("setPieceTaker_away_fk", 0));
            matchState.setPenaltyTakerHome(data.getIntExtra("setPieceTaker_home_pen", 0));
            matchState.setPenaltyTakerAway(data.getIntExtra("setPieceTaker_away_pen", 0));
            matchState.setCornerTakerHome(data.getIntExtra("setPieceTaker_home_corner", 0));
            matchState.setCornerTakerAway(data.getIntExtra("setPieceTaker_away_corner", 0));
            matchState.setCaptainHome(data.getIntExtra("setCaptain_home", 0));
            matchState.setCaptainAway(data.getIntExtra("setCaptain_away", 0));
            matchState.setFalse9Home(data.getIntExtra("setFalse9_home", 0));
            matchState.setFalse9Away(data.getIntExtra("setFalse9_away", 0));
            matchState.setPlaymakerHome(data.getIntExtra("setPlaymaker_home", 0));
            matchState.setPlaymakerAway(data.getIntExtra("setPlaymaker_away", 0));

            boolean changeHasBeenMade = data.getBooleanExtra("changeHasBeenMade", false);

            int exploreFlanksHomeExtra = data.getIntExtra("exploreFlanks_home", 0);
            int exploreFlanksAwayExtra = data.getIntExtra("exploreFlanks_away", 0);
            int offsideTrapHomeExtra = data.getIntExtra("offsideTrap_home", 0);
            int offsideTrapAwayExtra = data.getIntExtra("offsideTrap_away", 0);

            ArrayList<String> substitutionInForMatch = (ArrayList<String>) data.getSerializableExtra("nameSubsIn");
            ArrayList<String> substitutionOutForMatch = (ArrayList<String>) data.getSerializableExtra("nameSubsOut");

            // These four values per side are scaled by ten after being read, so 3 becomes 30.
            // Pressure, tackling and formation stay unscaled. The reads above have to come first
            // or the scaling acts on the old values.
            matchState.setPassingStyleHome(matchState.getPassingStyleHome()*10);
            matchState.setPlayingStyleHome(matchState.getPlayingStyleHome()*10);
            matchState.setDefensiveLineHome(matchState.getDefensiveLineHome()*10);
            matchState.setShootingHome(matchState.getShootingHome()*10);
            matchState.setPassingStyleAway(matchState.getPassingStyleAway()*10);
            matchState.setPlayingStyleAway(matchState.getPlayingStyleAway()*10);
            matchState.setDefensiveLineAway(matchState.getDefensiveLineAway()*10);
            matchState.setShootingAway(matchState.getShootingAway()*10);

            // The short-circuit means the lists are only touched when a change was made. Outgoing
            // and incoming names are paired by index, so lists of unequal length add no events at
            // all.
            if (changeHasBeenMade && substitutionInForMatch.size() == substitutionOutForMatch.size()) {
                for (int u = 0; u < substitutionInForMatch.size(); u++) {

                    String inPlayer = substitutionInForMatch.get(u);
                    String outPlayer = substitutionOutForMatch.get(u);

                    // Type 3 is the incoming player and type 4 the outgoing one. At minute 60 the
                    // out event is logged at 60 and the in event at 61.
                    MatchEvent2 eventSubIn = new MatchEvent2(currentMinute+1,3, inPlayer);
                    MatchEvent2 eventSubOut = new MatchEvent2(currentMinute, 4, outPlayer);

                    events.add(eventSubIn);
                    events.add(eventSubOut);
                }
                // A new adapter is built over the same events list each time, then the list
                // scrolls to the last row.
                eventAdapter = new MatchEventsAdapter(this, events);
                eventList.setAdapter(eventAdapter);
                eventAdapter.notifyDataSetChanged();
                eventList.smoothScrollToPosition(eventAdapter.getCount() - 1);
            }

            // Any non-zero extra turns the option on.
            if (exploreFlanksHomeExtra == 0) {
                matchState.setExploreFlanksHome(false);
            } else {
                matchState.setExploreFlanksHome(true);
            }

            if (exploreFlanksAwayExtra == 0) {
                matchState.setExploreFlanksAway(false);
            } else {
                matchState.setExploreFlanksAway(true);
            }

            if (offsideTrapHomeExtra == 0) {
                matchState.setOffsideTrapHome(false);
            } else {
                matchState.setOffsideTrapHome(true);
            }

            if (offsideTrapAwayExtra == 0) {
                matchState.setOffsideTrapAway(false);
            } else {
                matchState.setOffsideTrapAway(true);
            }

            // Names and bench lists are read before applySubstitutions runs on them.
            MatchSubsDbHelper dbHelper = new MatchSubsDbHelper(this);
            matchState.setHomeName(dbHelper.getHomeName());
            matchState.setAwayName(dbHelper.getAwayName());
            matchState.setHomeSubs(dbHelper.getHomeSubs());
            matchState.setAwaySubs(dbHelper.getAwaySubs());
            dbHelper.close();

            matchState.applySubstitutions();

            // Only the player's own side is reloaded. A player whose id has no rating entry keeps
            // the rating it had.
            GameDatabase database = new GameDatabase(this);
            HashMap<Integer, FootballPlayer> active;
            if (isHome) {
                active = database.getPlayersByIds(rateActiveHome);
            } else {
                active = database.getPlayersByIds(rateActiveAway);
            }
            for (Map.Entry<Integer, FootballPlayer> entry : active.entrySet()) {
                if (isHome) {
                    for (Map.Entry<Integer, Double> entryHome : rateSubsHome.entrySet()) {
                        if (entry.getValue().getId() == entryHome.getKey()) {
                            entry.getValue().setMatchRating(entryHome.getValue());
                        }
                    }
                } else {
                    for (Map.Entry<Integer, Double> entryAway : rateSubsAway.entrySet()) {
                        if (entry.getValue().getId() == entryAway.getKey()) {
                            entry.getValue().setMatchRating(entryAway.getValue());
                        }
                    }
                }
            }
            database.close();

            // Players, ratings and tactic effects are updated first, and strength is recalculated
            // last so it reflects all of them.
            matchState.updatePlayers(playerId, active);
            matchState.updatePlayerRatings();
            matchState.updateTacticsEffects();

            matchState.recalculateStrength();

        }
    }

    /**
     * Shows a notice and never calls super, so the back button does not leave the match screen.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

}
