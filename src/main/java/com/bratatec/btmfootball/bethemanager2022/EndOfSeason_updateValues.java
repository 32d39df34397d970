/*
 * Revalues squad players at the end of a season and then rolls the records returned by getPlayers
 * into the next season. onCreate reads the save's settings, loads the user's squad and has
 * computeValueChanges fill three parallel lists with every player whose recalculated value moved
 * far enough; a list view shows those lists. The continue button starts UpdateValuesTask. On a
 * worker thread it calls applyValueUpdates (lineup cleanup, then value changes across all squads)
 * and then resetSquadData (promotion swaps, season archive, reset). It then opens the next screen.
 * Each value comes from a per-position cubic formula over banded attribute multipliers, rounded to
 * the nearest 10000.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener. The fields set in onCreate (ids, flag, views, squad) are what
 * the background task and openNextScreen read later, so onCreate must finish before the button can
 * start the task.
 */
public class EndOfSeason_updateValues extends AppCompatActivity implements View.OnClickListener {
    /**
     * newValues, oldValues and playerNames are parallel lists: index i in each describes the same
     * listed player. Only computeValueChanges appends to them, always all three together, and
     * onCreate hands the same list objects to the adapter.
     */
    private ArrayList<Integer> newValues = new ArrayList();
    /**
     * Holds the stored value read from getMarketValue2 at the time the change was recorded, so the
     * screen can show the old figure next to the new one.
     */
    private ArrayList<Integer> oldValues = new ArrayList();
    /**
     * Holds the name of each listed player, in squad order, only for players whose recalculated
     * value crossed the change threshold.
     */
    private ArrayList<String> playerNames = new ArrayList();
    /**
     * Holds the user's squad from loadPlayers. It stays null until onCreate calls loadPlayers.
     * applyValueUpdates declares its own local list of the same name, so it never reads this
     * field.
     */
    private ArrayList<FootballPlayer> players;
    /**
     * The task disables clicks on this button in onPreExecute and enables them again in
     * onPostExecute. This keeps a second click from starting another task while one is still
     * writing to the database.
     */
    protected Button continueButton;
    /**
     * Hidden in onCreate, made visible by onPreExecute and hidden again in onPostExecute, so it
     * shows only while the background work runs.
     */
    protected LinearLayout progressHeader;
    /**
     * Read from GameInfoDb.getPlayerId. It selects the squad that loadPlayers loads and is passed
     * on as the "user_id" extra when the jobs screen opens.
     */
    private int userId;
    /**
     * Read from GameInfoDb.getSavegameId. It is used only as the second argument to saveLineup
     * when applyValueUpdates has cleared lineup slots.
     */
    private int leagueId;
    /**
     * Read from GameInfoDb.getGameMode. openNextScreen opens the jobs screen when it is 0 and the
     * news screen for any other value.
     */
    private int nextScreenFlag;

    /**
     * Static nested task that holds the activity only through a WeakReference, so a pending task
     * does not keep a destroyed activity reachable. Each callback fetches the activity again and
     * does nothing if it is gone or finishing.
     */
    private static class UpdateValuesTask extends AsyncTask<Void, Void, Void> {
        /**
         * Cleared by the garbage collector once nothing else references the activity. That is why
         * every callback calls get() again and checks the result for null.
         */
        private WeakReference<EndOfSeason_updateValues> activityRef;

        UpdateValuesTask(EndOfSeason_updateValues activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // doInBackground runs on a worker thread, so it calls only database methods and
            // touches no views. The two steps run one after the other on the same thread: values
            // and lineup first, then the records from getPlayers.
            EndOfSeason_updateValues activity = activityRef.get();
            // When the activity is already gone or finishing, the work is skipped entirely and
            // onPostExecute then finds the same state and does not navigate.
            if (activity == null || activity.isFinishing()) return null;

            activity.applyValueUpdates();
            activity.resetSquadData();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts, so the button and progress view
            // change before any database work begins.
            EndOfSeason_updateValues activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.continueButton.setClickable(false);
            activity.progressHeader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after both update steps have returned. It checks the activity
            // again because it may have finished while the work ran.
            EndOfSeason_updateValues activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;

            activity.progressHeader.setVisibility(View.GONE);
            // openNextScreen calls finish(), so this activity is leaving the screen by the time
            // the following line runs.
            activity.openNextScreen();
            activity.continueButton.setClickable(true);
        }
    }

    /**
     * Picks the follow-up screen from nextScreenFlag, starts it and finishes this activity.
     * Because of finish(), pressing back on the next screen does not return here.
     */
    private void openNextScreen() {
        // A value of 0 leads to the jobs screen, the only branch that passes data on.
        if (this.nextScreenFlag == 0) {
            Intent intent = new Intent(this, EndOfSeason_Jobs.class);
            // The jobs screen receives the user's id under the "user_id" key; the news screen gets
            // no extras.
            intent.putExtra("user_id", this.userId);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, EndOfSeason_News.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds a preview of value changes for the user's squad in players, without writing anything.
     * It requires loadPlayers to have run first, because players is null before then. Each call
     * appends to the three lists, so a second call would list every changed player twice.
     */
    private void computeValueChanges() {
        /**
         * Check player values
         */

        for (int g = 0; g < players.size(); g++) {
            // All nine attributes and both position codes are read up front, although each branch
            // below uses only some of them.
            int goalkeeping = players.get(g).getDiving();
            int reflexes = players.get(g).getReflexes();
            int attack = players.get(g).getAttack();
            int defence = players.get(g).getDefence();
            int passing = players.get(g).getPassing();
            int dribling = players.get(g).getDribbling();
            int positioning = players.get(g).getPositioning();
            int stamina = players.get(g).getStamina();
            int speed = players.get(g).getSpeed();
            int position = players.get(g).getPosition();
            int subPosition = players.get(g).getSubPosition();

            // Every branch below assigns newValue, so the 0 here is never compared against a
            // stored value.
            int newValue = 0;

            // Position 0 is valued on diving, reflexes and positioning only. Every other position
            // uses the six outfield attributes in the else branch.
            if (players.get(g).getPosition() == 0) {
                double GK_gk = goalkeeping;
                double GK_ref = reflexes;
                double GK_pos = positioning;

                // Goalkeeping bands: below 40 gives ×0.5, truncated to a whole number (39 gives
                // 19, not 19.5); 40–59 gives ×0.7; 60–74 is unchanged; 75–79 gives ×1.1; 80–87
                // gives ×1.3; 88–94 gives ×1.48; 95 and up gives ×1.7. The ×1.3 test comes last,
                // so the narrower upper bands must be checked before it.
                if (goalkeeping < 40) {
                    GK_gk = (int) (GK_gk * 0.5);
                } else if (goalkeeping < 60) {
                    GK_gk = GK_gk * 0.7;
                } else if (goalkeeping > 74 && goalkeeping < 80) {
                    GK_gk = GK_gk * 1.1;
                } else if (goalkeeping > 87 && goalkeeping < 95) {
                    GK_gk = GK_gk * 1.48;
                } else if (goalkeeping > 94) {
                    GK_gk = GK_gk * 1.7;
                } else if (goalkeeping > 79) {
                    GK_gk = GK_gk * 1.3;
                }
                // Reflexes bands differ from goalkeeping: below 40 gives ×0.5 with no truncation;
                // 40–59 gives ×0.7; 60–72 is unchanged; 73–77 gives ×1.1; 78–87 gives ×1.3; 88–94
                // gives ×1.48; 95 and up gives ×1.7. The 88–94 test sits early, but it cannot
                // overlap the later ranges.
                if (reflexes < 40) {
                    GK_ref = GK_ref * 0.5;
                } else if (reflexes > 87 && reflexes < 95) {
                    GK_ref = GK_ref * 1.48;
                } else if (reflexes < 60) {
                    GK_ref = GK_ref * 0.7;
                } else if (reflexes > 72 && reflexes < 78) {
                    GK_ref = GK_ref * 1.1;
                } else if (reflexes > 77 && reflexes < 88) {
                    GK_ref = GK_ref * 1.3;
                } else if (reflexes > 94) {
                    GK_ref = GK_ref * 1.7;
                }
                // Positioning uses exactly the goalkeeping bands, including the truncation below
                // 40.
                if (positioning < 40) {
                    GK_pos = (int) (GK_pos * 0.5);
                } else if (positioning < 60) {
                    GK_pos = GK_pos * 0.7;
                } else if (positioning > 74 && positioning < 80) {
                    GK_pos = GK_pos * 1.1;
                } else if (positioning > 87 && positioning < 95) {
                    GK_pos = GK_pos * 1.48;
                } else if (positioning > 94) {
                    GK_pos = GK_pos * 1.7;
                } else if (positioning > 79) {
                    GK_pos = GK_pos * 1.3;
                }
                // The weighted sum of cubes is divided by 3.5 and rounded, then rounded to the
                // nearest 10000. Example with 80 in all three attributes: each becomes 104, 104³
                // is 1,124,864, and the weights 25 + 13.5 + 20 = 58.5 give 65,804,544. Divided by
                // 3.5 that is 18,801,298; divided by 10000 it rounds to 1880, so the value is
                // 18,800,000.
                newValue = (int) Math.round((int) Math.round((double) Math.round((25.0 * GK_gk * GK_gk * GK_gk
                        + 13.5 * GK_ref * GK_ref * GK_ref
                        + 20.0 * GK_pos * GK_pos * GK_pos) / 3.5)) / 10000.0) * 10000;

                // A player is listed only when the new value is more than 100000 above the stored
                // one. For example, stored 18,650,000 against new 18,800,000 is listed, while
                // stored 18,700,000 is not, because the gap of exactly 100000 does not exceed it.
                if (newValue > players.get(g).getMarketValue2() + 100000) {
                    playerNames.add(players.get(g).getName());
                    newValues.add(newValue);
                    oldValues.add(players.get(g).getMarketValue2());
                } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                    playerNames.add(players.get(g).getName());
                    newValues.add(newValue);
                    oldValues.add(players.get(g).getMarketValue2());
                }
            } else {
                // Defenders
                if (position == 1 && subPosition == 0) {
                    // Position 1 with subPosition 0 is valued on all six outfield attributes.
                    // Attack carries the largest weight in its formula.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    // Attack bands here: below 40 gives ×0.5; 40–59 gives ×0.7; 60–74 is
                    // unchanged; 75–79 gives ×1.13; 80–87 gives ×1.35; 88–94 gives ×1.48; 95 and
                    // up gives ×1.7.
                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87 && attack < 95) {
                        DEF_att = DEF_att * 1.48;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 74 && attack < 80) {
                        DEF_att = DEF_att * 1.13;
                    } else if (attack > 79 && attack < 88) {
                        DEF_att = DEF_att * 1.35;
                    } else if (attack > 94) {
                        DEF_att = DEF_att * 1.7;
                    }
                    // Defence bands, also used for passing and dribbling in this branch: below 40
                    // gives ×0.5; 40–59 gives ×0.7; 60–77 is unchanged; 78–87 gives ×1.1; 88 and
                    // up gives ×1.4.
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.1;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.4;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.1;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.4;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.1;
                    }
                    // Speed bands, also used for stamina in every outfield branch: below 40 gives
                    // ×0.5; 40–59 gives ×0.7; 60–77 is unchanged; 78–85 gives ×1.1; 86–92 gives
                    // ×1.3; 93 and up gives ×1.6. The 93 test must come before the 86 test, or the
                    // top band would never be reached.
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.1;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.1;
                    }
                    // The weights total 540, and the divisor is 16. Example with every attribute
                    // at 70: all factors are 1, 70³ is 343,000, and 540 × 343,000 / 16 is
                    // 11,576,250. Divided by 10000 that rounds to 1158, so the value is
                    // 11,580,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((60.0 * DEF_pas * DEF_pas * DEF_pas
                            + 80.0 * DEF_def * DEF_def * DEF_def
                            + 60.0 * DEF_dri * DEF_dri * DEF_dri
                            + 160.0 * DEF_att * DEF_att * DEF_att
                            + 80.0 * DEF_spe * DEF_spe * DEF_spe
                            + 100.0 * DEF_sta * DEF_sta * DEF_sta) / 16.0)) / 10000.0) * 10000;

                    // Uses the same 100000 threshold as the position 0 branch, in both directions.
                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    }

                }
                // ZD
                else if (position == 1 && subPosition == 1) {
                    // Position 1 with subPosition 1 uses the same bands as subPosition 0. Only the
                    // weights and divisor in its formula differ.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87 && attack < 95) {
                        DEF_att = DEF_att * 1.48;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 74 && attack < 80) {
                        DEF_att = DEF_att * 1.13;
                    } else if (attack > 79 && attack < 88) {
                        DEF_att = DEF_att * 1.35;
                    } else if (attack > 94) {
                        DEF_att = DEF_att * 1.7;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.1;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.4;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.1;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.4;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.1;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.1;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.1;
                    }
                    // The weights total 520 (defence and speed 100, stamina 40), and the divisor
                    // is 14. With every attribute at 70: 520 × 343,000 / 14 is exactly 12,740,000,
                    // which is already a multiple of 10000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((60.0 * DEF_pas * DEF_pas * DEF_pas
                            + 100.0 * DEF_def * DEF_def * DEF_def
                            + 60.0 * DEF_dri * DEF_dri * DEF_dri
                            + 160.0 * DEF_att * DEF_att * DEF_att
                            + 100.0 * DEF_spe * DEF_spe * DEF_spe
                            + 40.0 * DEF_sta * DEF_sta * DEF_sta) / 14.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    }
                }
                // Midfielders
                else if (position == 2 && subPosition == 0) {
                    // Position 2 with subPosition 0. Defence has the largest weight here and its
                    // own band set.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    // Attack bands, also used for passing and dribbling here: below 40 gives ×0.5;
                    // 40–59 gives ×0.7; 60–77 is unchanged; 78–87 gives ×1.1; 88–93 gives ×1.3; 94
                    // and up gives ×1.6.
                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 93) {
                        DEF_att = DEF_att * 1.6;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.3;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.1;
                    }
                    // Defence bands: below 40 gives ×0.5; 40–59 gives ×0.7; 60–74 is unchanged;
                    // 75–79 gives ×1.13; 80–85 gives ×1.35; 86–94 gives ×1.48; 95 and up gives
                    // ×1.7. The 1.48 band starts at 86 here, two points lower than in subPosition
                    // 1.
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 85 && defence < 95) {
                        DEF_def = DEF_def * 1.48;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 74 && defence < 80) {
                        DEF_def = DEF_def * 1.13;
                    } else if (defence > 79 && defence < 86) {
                        DEF_def = DEF_def * 1.35;
                    } else if (defence > 94) {
                        DEF_def = DEF_def * 1.7;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 93) {
                        DEF_pas = DEF_pas * 1.6;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.3;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.1;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 93) {
                        DEF_dri = DEF_dri * 1.6;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.3;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.1;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.1;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.1;
                    }
                    // The weights total 595, and the divisor is 10. With every attribute at 70:
                    // 595 × 343,000 / 10 is 20,408,500; divided by 10000 that rounds to 2041,
                    // giving 20,410,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((110.0 * DEF_pas * DEF_pas * DEF_pas
                            + 200.0 * DEF_def * DEF_def * DEF_def
                            + 85.0 * DEF_dri * DEF_dri * DEF_dri
                            + 70.0 * DEF_att * DEF_att * DEF_att
                            + 65.0 * DEF_spe * DEF_spe * DEF_spe
                            + 65.0 * DEF_sta * DEF_sta * DEF_sta) / 10.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    }
                }
                // CM
                else if (position == 2 && subPosition == 1) {
                    // Position 2 with subPosition 1 uses the subPosition 0 bands, except that its
                    // defence bands move the 1.35 and 1.48 edges up.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 93) {
                        DEF_att = DEF_att * 1.6;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.3;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.1;
                    }
                    // Defence bands: below 40 gives ×0.5; 40–59 gives ×0.7; 60–74 is unchanged;
                    // 75–79 gives ×1.13; 80–87 gives ×1.35; 88–94 gives ×1.48; 95 and up gives
                    // ×1.7.
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87 && defence < 95) {
                        DEF_def = DEF_def * 1.48;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 74 && defence < 80) {
                        DEF_def = DEF_def * 1.13;
                    } else if (defence > 79 && defence < 88) {
                        DEF_def = DEF_def * 1.35;
                    } else if (defence > 94) {
                        DEF_def = DEF_def * 1.7;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 93) {
                        DEF_pas = DEF_pas * 1.6;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.3;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.1;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 93) {
                        DEF_dri = DEF_dri * 1.6;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.3;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.1;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.1;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.1;
                    }
                    // The weights total 610, and the divisor is 11. With every attribute at 70:
                    // 610 × 343,000 / 11 rounds to 19,020,909; divided by 10000 that rounds to
                    // 1902, giving 19,020,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((100.0 * DEF_pas * DEF_pas * DEF_pas
                            + 190.0 * DEF_def * DEF_def * DEF_def
                            + 100.0 * DEF_dri * DEF_dri * DEF_dri
                            + 50.0 * DEF_att * DEF_att * DEF_att
                            + 100.0 * DEF_spe * DEF_spe * DEF_spe
                            + 70.0 * DEF_sta * DEF_sta * DEF_sta) / 11.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    }
                }
                // AM
                else if (position == 3 && subPosition == 0) {
                    // Position 3 with subPosition 0. Passing carries the largest weight and gets
                    // the widest multiplier range.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    // Attack bands, also used for defence here: below 40 gives ×0.5; 40–59 gives
                    // ×0.7; 60–77 is unchanged; 78–87 gives ×1.1; 88 and up gives ×1.4.
                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.4;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.1;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.1;
                    }
                    // Passing bands: below 40 gives ×0.5; 40–59 gives ×0.7; 60–74 is unchanged;
                    // 75–79 gives ×1.13; 80–87 gives ×1.35; 88–94 gives ×1.48; 95 and up gives
                    // ×1.7.
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87 && passing < 95) {
                        DEF_pas = DEF_pas * 1.48;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 74 && passing < 80) {
                        DEF_pas = DEF_pas * 1.13;
                    } else if (passing > 79 && passing < 88) {
                        DEF_pas = DEF_pas * 1.35;
                    } else if (passing > 94) {
                        DEF_pas = DEF_pas * 1.7;
                    }
                    // Dribbling bands: below 40 gives ×0.5; 40–59 gives ×0.7; 60–77 is unchanged;
                    // 78–87 gives ×1.1; 88–93 gives ×1.3; 94 and up gives ×1.6.
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 93) {
                        DEF_dri = DEF_dri * 1.6;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.3;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.1;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.1;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.1;
                    }
                    // The weights total 680, and the divisor is 18. With every attribute at 70:
                    // 680 × 343,000 / 18 rounds to 12,957,778; divided by 10000 that rounds to
                    // 1296, giving 12,960,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((270.0 * DEF_pas * DEF_pas * DEF_pas
                            + 80.0 * DEF_def * DEF_def * DEF_def
                            + 160.0 * DEF_dri * DEF_dri * DEF_dri
                            + 10.0 * DEF_att * DEF_att * DEF_att
                            + 80.0 * DEF_spe * DEF_spe * DEF_spe
                            + 80.0 * DEF_sta * DEF_sta * DEF_sta) / 18.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    }
                    // Strikers
                } else {
                    // Catches every non-zero position that matched none of the pairs above, for
                    // example position 3 with subPosition 1 or any position above 3.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.4;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.1;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.1;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87 && passing < 95) {
                        DEF_pas = DEF_pas * 1.48;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 74 && passing < 80) {
                        DEF_pas = DEF_pas * 1.13;
                    } else if (passing > 79 && passing < 88) {
                        DEF_pas = DEF_pas * 1.35;
                    } else if (passing > 94) {
                        DEF_pas = DEF_pas * 1.7;
                    }
                    // Dribbling bands here: below 40 gives ×0.5; 40–59 gives ×0.7; 60–77 is
                    // unchanged; 78–87 gives ×1.1; 88–94 gives ×1.4; 95 and up gives ×1.7. Attack,
                    // defence and passing use the position 3 bands.
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 94) {
                        DEF_dri = DEF_dri * 1.7;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.4;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.1;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.1;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.1;
                    }
                    // Same weights as position 3 except speed (110) and stamina (50); the total is
                    // still 680, but the divisor is 17. With every attribute at 70 the result is
                    // exactly 13,720,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((270.0 * DEF_pas * DEF_pas * DEF_pas
                            + 80.0 * DEF_def * DEF_def * DEF_def
                            + 160.0 * DEF_dri * DEF_dri * DEF_dri
                            + 10.0 * DEF_att * DEF_att * DEF_att
                            + 110.0 * DEF_spe * DEF_spe * DEF_spe
                            + 50.0 * DEF_sta * DEF_sta * DEF_sta) / 17.0)) / 10000.0) * 10000;

                    // Listing a rise in this branch needs more than 150000. For example, stored
                    // 13,560,000 against new 13,720,000 is listed. A drop still needs more than
                    // 100000.
                    if (newValue > players.get(g).getMarketValue2() + 150000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        playerNames.add(players.get(g).getName());
                        newValues.add(newValue);
                        oldValues.add(players.get(g).getMarketValue2());
                    }
                }
            }
        }
    }

    /**
     * Orders two records by their overall standing, ascending, so a smaller combined rank and
     * difficulty comes first. The Object parameters let the method serve as a Comparator<Player>
     * through a method reference; any element that is not a Player fails the cast.
     */
    private static int compareByRating(Object obj, Object obj2) {
        Player first = (Player) (obj);
        Player second = (Player) (obj2);
        return standing(first) - standing(second);
    }

    /** The club's final position over all divisions (division 2, place 3 is 17), as EndOfSeason_Summary counts it. */
    private static int standing(Player team) {
        return team.getRank() + (team.getDifficulty() - 1) * 14;
    }

    /**
     * Returns non-zero only when both records have the same standing, ordering them by goal
     * difference. Wrapped in reverseOrder, the arguments are swapped. For two tied records A with
     * 10 and B with 4, the result is 10 − 4 = 6, so B sorts before A.
     */
    private static int compareByRatingDescending(Object obj, Object obj2) {
        Player first = (Player) (obj);
        Player second = (Player) (obj2);
        if (standing(first) == standing(second)) {
            return second.getGoalDifference() - first.getGoalDifference();
        } else {
            return 0;
        }
    }

    /**
     * Fills the players field with the squad for userId. computeValueChanges depends on this
     * having run.
     */
    private void loadPlayers() {
        /**
         * Load Players
         *
         */
        final GameDatabase gdb = new GameDatabase(this);

        // userId must already be set, so onCreate reads GameInfoDb before calling this method.
        players = gdb.getSquadPlayers(userId);

        gdb.close();
    }

    /**
     * Writes the new season's value changes. It first resets season state and clears lineup slots
     * below −900, then recomputes values for every squad player with the same bands and weights as
     * computeValueChanges, and changes those outside the threshold in memory before saving.
     */
    private void applyValueUpdates() {
        final GameDatabase gdb = new GameDatabase(this);
        // Runs before the lineup read and the value loop, on a separate helper that stays open
        // until the save below.
        gdb.resetSeasonState();

        LineupDbHelper finance_gsb = new LineupDbHelper(this);
        FinanceWriter finance_gdb = new FinanceWriter(this);

        // Keys are slot numbers passed to clearPlayerSlot, and values are compared against −900.
        HashMap<Integer, Integer> lineup = finance_gsb.getLineup();
        boolean lineupChanged = false;

        for (Map.Entry<Integer, Integer> x : lineup.entrySet()) {
            // Only values strictly below −900 are cleared. A slot holding −901 is cleared; one
            // holding −900 is kept.
            if ((Integer) x.getValue() < -900) {
                finance_gsb.clearPlayerSlot((int) x.getKey());
                lineupChanged = true;
            }
        }
        // The lineup is read again after clearing, so the saved map reflects the cleared slots.
        // When nothing was cleared, saveLineup is not called at all.
        if (lineupChanged)
            finance_gdb.saveLineup(finance_gsb.getLineup(),leagueId);
        // Both helpers are closed before the long value loop, which needs only gdb.
        finance_gsb.close();
        finance_gdb.close();


        // Holds every squad from getAllSquadPlayers rather than only the user's, in a local that
        // shadows the players field.
        ArrayList<FootballPlayer> players = gdb.getAllSquadPlayers();

        for (int g = 0; g < players.size(); g++) {
            int goalkeeping = players.get(g).getDiving();
            int reflexes = players.get(g).getReflexes();
            int attack = players.get(g).getAttack();
            int defence = players.get(g).getDefence();
            int passing = players.get(g).getPassing();
            int dribling = players.get(g).getDribbling();
            int positioning = players.get(g).getPositioning();
            int stamina = players.get(g).getStamina();
            int speed = players.get(g).getSpeed();
            int position = players.get(g).getPosition();
            int subPosition = players.get(g).getSubPosition();
            players.get(g).getNotes();

            int newValue = 0;

            // The bands, weights and divisor in every branch below repeat those in
            // computeValueChanges, whose results are what the screen lists. A change to one set of
            // formulas changes the shown and the stored values separately.
            if (players.get(g).getPosition() == 0) {
                double GK_gk = goalkeeping;
                double GK_ref = reflexes;
                double GK_pos = positioning;

                if (goalkeeping < 40) {
                    GK_gk = (int) (GK_gk * 0.5);
                } else if (goalkeeping < 60) {
                    GK_gk = GK_gk * 0.7;
                } else if (goalkeeping > 74 && goalkeeping < 80) {
                    GK_gk = GK_gk * 1.1;
                } else if (goalkeeping > 87 && goalkeeping < 95) {
                    GK_gk = GK_gk * 1.48;
                } else if (goalkeeping > 94) {
                    GK_gk = GK_gk * 1.7;
                } else if (goalkeeping > 79) {
                    GK_gk = GK_gk * 1.3;
                }
                if (reflexes < 40) {
                    GK_ref = GK_ref * 0.5;
                } else if (reflexes > 87 && reflexes < 95) {
                    GK_ref = GK_ref * 1.48;
                } else if (reflexes < 60) {
                    GK_ref = GK_ref * 0.7;
                } else if (reflexes > 72 && reflexes < 78) {
                    GK_ref = GK_ref * 1.1;
                } else if (reflexes > 77 && reflexes < 88) {
                    GK_ref = GK_ref * 1.3;
                } else if (reflexes > 94) {
                    GK_ref = GK_ref * 1.7;
                }
                if (positioning < 40) {
                    GK_pos = (int) (GK_pos * 0.5);
                } else if (positioning < 60) {
                    GK_pos = GK_pos * 0.7;
                } else if (positioning > 74 && positioning < 80) {
                    GK_pos = GK_pos * 1.1;
                } else if (positioning > 87 && positioning < 95) {
                    GK_pos = GK_pos * 1.48;
                } else if (positioning > 94) {
                    GK_pos = GK_pos * 1.7;
                } else if (positioning > 79) {
                    GK_pos = GK_pos * 1.3;
                }
                // Uses the same cubic formula as the preview. Example: 80 in all three attributes
                // yields 18,800,000.
                newValue = (int) Math.round((int) Math.round((double) Math.round((25.0 * GK_gk * GK_gk * GK_gk
                        + 13.5 * GK_ref * GK_ref * GK_ref
                        + 20.0 * GK_pos * GK_pos * GK_pos) / 3.5)) / 10000.0) * 10000;

                // setMarketValue is called only when the new value differs from getMarketValue2 by
                // more than 100000 in either direction. Otherwise the stored value is kept, so a
                // player valued 18,720,000 with a new 18,800,000 is left unchanged.
                if (newValue > players.get(g).getMarketValue2() + 100000) {
                    players.get(g).setMarketValue(newValue);
                } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                    players.get(g).setMarketValue(newValue);
                }
            } else {
                // Defenders
                if (position == 1 && subPosition == 0) {
                    // Defender branch with the same bands and weights as the preview, divisor 16.
                    // With every attribute at 70 it gives 11,580,000.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87 && attack < 95) {
                        DEF_att = DEF_att * 1.48;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 74 && attack < 80) {
                        DEF_att = DEF_att * 1.13;
                    } else if (attack > 79 && attack < 88) {
                        DEF_att = DEF_att * 1.35;
                    } else if (attack > 94) {
                        DEF_att = DEF_att * 1.7;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.10;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.4;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.10;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.4;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.10;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.10;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.10;
                    }
                    // The weights total 540 over 16, rounded to the nearest 10000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((60.0 * DEF_pas * DEF_pas * DEF_pas
                            + 80.0 * DEF_def * DEF_def * DEF_def
                            + 60.0 * DEF_dri * DEF_dri * DEF_dri
                            + 160.0 * DEF_att * DEF_att * DEF_att
                            + 80.0 * DEF_spe * DEF_spe * DEF_spe
                            + 100.0 * DEF_sta * DEF_sta * DEF_sta) / 16.0)) / 10000.0) * 10000;

                    // The same two-sided 100000 rule decides whether the in-memory value is
                    // replaced.
                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        players.get(g).setMarketValue(newValue);
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        players.get(g).setMarketValue(newValue);
                    }

                }
                // ZD
                else if (position == 1 && subPosition == 1) {
                    // Same bands as the subPosition 0 branch above, but with the weights of the
                    // subPosition 1 formula.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87 && attack < 95) {
                        DEF_att = DEF_att * 1.48;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 74 && attack < 80) {
                        DEF_att = DEF_att * 1.13;
                    } else if (attack > 79 && attack < 88) {
                        DEF_att = DEF_att * 1.35;
                    } else if (attack > 94) {
                        DEF_att = DEF_att * 1.7;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.10;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.4;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.10;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.4;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.10;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.10;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.10;
                    }
                    // The weights total 520 over 14. With every attribute at 70 this yields
                    // 12,740,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((60.0 * DEF_pas * DEF_pas * DEF_pas
                            + 100.0 * DEF_def * DEF_def * DEF_def
                            + 60.0 * DEF_dri * DEF_dri * DEF_dri
                            + 160.0 * DEF_att * DEF_att * DEF_att
                            + 100.0 * DEF_spe * DEF_spe * DEF_spe
                            + 40.0 * DEF_sta * DEF_sta * DEF_sta) / 14.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        players.get(g).setMarketValue(newValue);
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        players.get(g).setMarketValue(newValue);
                    }
                }
                // Midfielders
                else if (position == 2 && subPosition == 0) {
                    // Position 2 with subPosition 0. Defence uses the band set whose 1.48 band
                    // starts at 86.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 93) {
                        DEF_att = DEF_att * 1.6;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.3;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.10;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 85 && defence < 95) {
                        DEF_def = DEF_def * 1.48;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 74 && defence < 80) {
                        DEF_def = DEF_def * 1.13;
                    } else if (defence > 79 && defence < 86) {
                        DEF_def = DEF_def * 1.35;
                    } else if (defence > 94) {
                        DEF_def = DEF_def * 1.7;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 93) {
                        DEF_pas = DEF_pas * 1.6;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.3;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.10;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 93) {
                        DEF_dri = DEF_dri * 1.6;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.3;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.10;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.10;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.10;
                    }
                    // The weights total 595 over 10. With every attribute at 70 this yields
                    // 20,410,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((110.0 * DEF_pas * DEF_pas * DEF_pas
                            + 200.0 * DEF_def * DEF_def * DEF_def
                            + 85.0 * DEF_dri * DEF_dri * DEF_dri
                            + 70.0 * DEF_att * DEF_att * DEF_att
                            + 65.0 * DEF_spe * DEF_spe * DEF_spe
                            + 65.0 * DEF_sta * DEF_sta * DEF_sta) / 10.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        players.get(g).setMarketValue(newValue);
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        players.get(g).setMarketValue(newValue);
                    }
                }
                // CM
                else if (position == 2 && subPosition == 1) {
                    // Position 2 with subPosition 1. Its defence 1.48 band starts at 88.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 93) {
                        DEF_att = DEF_att * 1.6;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.3;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.10;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87 && defence < 95) {
                        DEF_def = DEF_def * 1.48;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 74 && defence < 80) {
                        DEF_def = DEF_def * 1.13;
                    } else if (defence > 79 && defence < 88) {
                        DEF_def = DEF_def * 1.35;
                    } else if (defence > 94) {
                        DEF_def = DEF_def * 1.7;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 93) {
                        DEF_pas = DEF_pas * 1.6;
                    } else if (passing > 87) {
                        DEF_pas = DEF_pas * 1.3;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 77) {
                        DEF_pas = DEF_pas * 1.10;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 93) {
                        DEF_dri = DEF_dri * 1.6;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.3;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.10;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.10;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.10;
                    }
                    // The weights total 610 over 11. With every attribute at 70 this yields
                    // 19,020,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((100.0 * DEF_pas * DEF_pas * DEF_pas
                            + 190.0 * DEF_def * DEF_def * DEF_def
                            + 100.0 * DEF_dri * DEF_dri * DEF_dri
                            + 50.0 * DEF_att * DEF_att * DEF_att
                            + 100.0 * DEF_spe * DEF_spe * DEF_spe
                            + 70.0 * DEF_sta * DEF_sta * DEF_sta) / 11.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        players.get(g).setMarketValue(newValue);
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        players.get(g).setMarketValue(newValue);
                    }
                }
                // AM
                else if (position == 3 && subPosition == 0) {
                    // Position 3 with subPosition 0, using the same passing and dribbling bands as
                    // the preview.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.4;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.10;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.10;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87 && passing < 95) {
                        DEF_pas = DEF_pas * 1.48;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 74 && passing < 80) {
                        DEF_pas = DEF_pas * 1.13;
                    } else if (passing > 79 && passing < 88) {
                        DEF_pas = DEF_pas * 1.35;
                    } else if (passing > 94) {
                        DEF_pas = DEF_pas * 1.7;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 93) {
                        DEF_dri = DEF_dri * 1.6;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.3;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.10;
                    }
                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.10;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.10;
                    }
                    // The weights total 680 over 18. With every attribute at 70 this yields
                    // 12,960,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((270.0 * DEF_pas * DEF_pas * DEF_pas
                            + 80.0 * DEF_def * DEF_def * DEF_def
                            + 160.0 * DEF_dri * DEF_dri * DEF_dri
                            + 10.0 * DEF_att * DEF_att * DEF_att
                            + 80.0 * DEF_spe * DEF_spe * DEF_spe
                            + 80.0 * DEF_sta * DEF_sta * DEF_sta) / 18.0)) / 10000.0) * 10000;

                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        players.get(g).setMarketValue(newValue);
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        players.get(g).setMarketValue(newValue);
                    }
                    // Strikers
                } else {
                    // Fallback for every other non-zero position. Its dribbling top band is ×1.7
                    // from 95.
                    double DEF_att = attack;
                    double DEF_def = defence;
                    double DEF_pas = passing;
                    double DEF_dri = dribling;
                    double DEF_spe = speed;
                    double DEF_sta = stamina;

                    if (attack < 40) {
                        DEF_att = DEF_att * 0.5;
                    } else if (attack > 87) {
                        DEF_att = DEF_att * 1.4;
                    } else if (attack < 60) {
                        DEF_att = DEF_att * 0.7;
                    } else if (attack > 77) {
                        DEF_att = DEF_att * 1.10;
                    }
                    if (defence < 40) {
                        DEF_def = DEF_def * 0.5;
                    } else if (defence > 87) {
                        DEF_def = DEF_def * 1.4;
                    } else if (defence < 60) {
                        DEF_def = DEF_def * 0.7;
                    } else if (defence > 77) {
                        DEF_def = DEF_def * 1.10;
                    }
                    if (passing < 40) {
                        DEF_pas = DEF_pas * 0.5;
                    } else if (passing > 87 && passing < 95) {
                        DEF_pas = DEF_pas * 1.48;
                    } else if (passing < 60) {
                        DEF_pas = DEF_pas * 0.7;
                    } else if (passing > 74 && passing < 80) {
                        DEF_pas = DEF_pas * 1.13;
                    } else if (passing > 79 && passing < 88) {
                        DEF_pas = DEF_pas * 1.35;
                    } else if (passing > 94) {
                        DEF_pas = DEF_pas * 1.7;
                    }
                    if (dribling < 40) {
                        DEF_dri = DEF_dri * 0.5;
                    } else if (dribling > 94) {
                        DEF_dri = DEF_dri * 1.7;
                    } else if (dribling > 87) {
                        DEF_dri = DEF_dri * 1.4;
                    } else if (dribling < 60) {
                        DEF_dri = DEF_dri * 0.7;
                    } else if (dribling > 77) {
                        DEF_dri = DEF_dri * 1.10;
                    }

                    if (speed < 40) {
                        DEF_spe = DEF_spe * 0.5;
                    } else if (speed > 92) {
                        DEF_spe = DEF_spe * 1.6;
                    } else if (speed > 85) {
                        DEF_spe = DEF_spe * 1.3;
                    } else if (speed < 60) {
                        DEF_spe = DEF_spe * 0.7;
                    } else if (speed > 77) {
                        DEF_spe = DEF_spe * 1.10;
                    }
                    if (stamina < 40) {
                        DEF_sta = DEF_sta * 0.5;
                    } else if (stamina > 92) {
                        DEF_sta = DEF_sta * 1.6;
                    } else if (stamina > 85) {
                        DEF_sta = DEF_sta * 1.3;
                    } else if (stamina < 60) {
                        DEF_sta = DEF_sta * 0.7;
                    } else if (stamina > 77) {
                        DEF_sta = DEF_sta * 1.10;
                    }
                    // The weights total 680 over 17. With every attribute at 70 this yields
                    // 13,720,000.
                    newValue = (int) Math.round((int) Math.round((double) Math.round((270.0 * DEF_pas * DEF_pas * DEF_pas
                            + 80.0 * DEF_def * DEF_def * DEF_def
                            + 160.0 * DEF_dri * DEF_dri * DEF_dri
                            + 10.0 * DEF_att * DEF_att * DEF_att
                            + 110.0 * DEF_spe * DEF_spe * DEF_spe
                            + 50.0 * DEF_sta * DEF_sta * DEF_sta) / 17.0)) / 10000.0) * 10000;
                    // Uses 100000 in both directions for this branch when deciding whether to
                    // replace the value in memory.
                    if (newValue > players.get(g).getMarketValue2() + 100000) {
                        players.get(g).setMarketValue(newValue);
                    } else if (newValue < players.get(g).getMarketValue2() - 100000) {
                        players.get(g).setMarketValue(newValue);
                    }
                }
            }
        }
        if (players.size() > 1000) {
            gdb.beginTransaction();
            gdb.saveSquadPlayers(players);
            gdb.close();
        }
    }

    /**
     * Ends the season for the records returned by getPlayers. It sorts them by standing, swaps the
     * bottom two of each difficulty with the top two of the next, archives one finance record per
     * entry for the current season, numbers them in final order and saves them. The list must hold
     * at least 58 entries, or the fixed index calls throw.
     */
    private void resetSquadData() {
        final GameDatabase gdb = new GameDatabase(this);
        // The first sort orders clubs by final standing, division by division. The reversed tie
        // comparator then only acts on equal standings, where goal difference decides. Collections.sort is stable, so the
        // order from the first pass is kept wherever the second comparator returns 0.
        Comparator<Player> comparator = EndOfSeason_updateValues::compareByRating;
        Comparator<Player> reverseComparator = Collections.reverseOrder(EndOfSeason_updateValues::compareByRatingDescending);

        // The sorts and fixed indices below assume 14 records per difficulty with ranks 1 to 14,
        // so after sorting, index i holds standing i + 1.
        ArrayList<Player> players = gdb.getPlayers();

        // Both passes run twice: once here to find the current places, and again after the swaps
        // to move the changed records into their new positions.
        Collections.sort(players, comparator);
        Collections.sort(players, reverseComparator);

        // Index 12 and 13 hold difficulty 1 ranks 13 and 14; they become difficulty 2 ranks 1 and
        // 2. Index 14 and 15 hold difficulty 2 ranks 1 and 2 and become difficulty 1 ranks 13 and
        // 14, so the two pairs trade levels.
        players.get(12).setDifficulty(2);
        players.get(12).setRank(1);
        players.get(13).setDifficulty(2);
        players.get(13).setRank(2);
        players.get(14).setDifficulty(1);
        // Index 15 gets rank 14, as do indices 29, 43 and 57.
        players.get(14).setRank(13);
        players.get(15).setDifficulty(1);
        players.get(15).setRank(14);

        // The same swap for the next boundary: the bottom two of difficulty 2 (index 26 and 27)
        // move to difficulty 3, and its top two (index 28 and 29) move up.
        players.get(26).setDifficulty(3);
        players.get(26).setRank(1);
        players.get(27).setDifficulty(3);
        players.get(27).setRank(2);
        players.get(28).setDifficulty(2);
        players.get(28).setRank(13);
        players.get(29).setDifficulty(2);
        players.get(29).setRank(14);

        // The boundary between difficulties 3 and 4, with the same pattern shifted by 14 indices.
        players.get(40).setDifficulty(4);
        players.get(40).setRank(1);
        players.get(41).setDifficulty(4);
        players.get(41).setRank(2);
        players.get(42).setDifficulty(3);
        players.get(42).setRank(13);
        players.get(43).setDifficulty(3);
        players.get(43).setRank(14);

        // The last boundary touched, between difficulties 4 and 5. Index 57 is the highest index
        // used, which sets the minimum list size of 58.
        players.get(54).setDifficulty(5);
        players.get(54).setRank(1);
        players.get(55).setDifficulty(5);
        players.get(55).setRank(2);
        players.get(56).setDifficulty(4);
        players.get(56).setRank(13);
        players.get(57).setDifficulty(4);
        players.get(57).setRank(14);

        // The re-sort places the swapped records by their new standing. For example, the record at
        // index 12, now difficulty 2 rank 1 with standing 15, moves to index 14.
        Collections.sort(players, comparator);
        Collections.sort(players, reverseComparator);

        // Keyed by club id. Every club id in the list must be present, because the archive loop
        // unboxes the looked-up value with intValue(), which throws on a missing key.
        HashMap<Integer, Integer> ids = gdb.loadPlayerIdMap();

        GameInfoDb clb = new GameInfoDb(this);
        // Read once, so every archived record in the loop below gets the same season number.
        int season = clb.getSeason();
        clb.close();

        // Archives each record's finance figures before the reset loop below runs, so the stored
        // values are those of the season just finished.
        for (int g = 0; g < players.size(); g++) {
            gdb.insertSeasonRecord(
                    players.get(g).getClubId(),
                    season,
                    players.get(g).getTravelCosts(),
                    players.get(g).getLoanCosts(),
                    players.get(g).getAdminCosts(),
                    players.get(g).getGroundIncome(),
                    players.get(g).getContractCosts(),
                    players.get(g).getTvIncome(),
                    players.get(g).getTransferFees(),
                    players.get(g).getStaffCosts(),
                    players.get(g).getTicketSales(),
                    players.get(g).getCoachLevel(),
                    players.get(g).getTrainingCosts(),
                    players.get(g).getSponsorIncome(),
                    players.get(g).getMerchandiseSales(),
                    players.get(g).getMatchIncome(),
                    players.get(g).getCateringIncome(),
                    players.get(g).getParkingIncome(),
                    ids.get(players.get(g).getClubId()).intValue()
            );
        }

        // Stores each record's 1-based position in the final sorted order, then calls resetSeason
        // on it. This runs only after every record has been archived.
        for (int g = 0; g < players.size(); g++) {
            players.get(g).setDivision(g + 1);
            players.get(g).resetSeason();
        }

        // Season statistics are cleared before the updated records are saved, both through the
        // same helper, which is closed afterwards.
        gdb.clearSeasonStats();
        gdb.savePlayers(players);

        gdb.close();
        players.clear();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back presses are consumed and only a toast appears. The user
        // leaves this screen only through the continue button.
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Each click builds a new task, because an AsyncTask instance can execute only once.
        // onPreExecute then blocks further clicks until the work ends.
        if (view == this.continueButton) {
            new UpdateValuesTask(this).execute();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation is locked to portrait, which avoids the activity being recreated by a
        // rotation while the task holds its weak reference.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_end_of_season_update_values);

        this.progressHeader = this.findViewById(R.id.linlaHeaderProgress);
        // Hidden at start. The task shows it only while the update work runs.
        this.progressHeader.setVisibility(View.GONE);

        // The ids and mode are read before loadPlayers, which needs userId, and before any later
        // use by the task or openNextScreen.
        final GameInfoDb clb = new GameInfoDb(this);
        this.userId = clb.getPlayerId();
        this.leagueId=clb.getSavegameId();
        this.nextScreenFlag = clb.getGameMode();
        clb.close();

        // The order matters: the squad must be loaded before computeValueChanges reads players,
        // and the lists must be filled before the adapter is built.
        loadPlayers();

        computeValueChanges();


        ListView listview = this.findViewById(R.id.teamUpdate_listview);
        // The adapter receives the three parallel lists in the order names, new values, old
        // values. A row for index i combines the same position from each list.
        UpdateValuesAdapter adapter = new UpdateValuesAdapter(this, playerNames, newValues, oldValues);

        listview.setAdapter(adapter);

        this.continueButton = this.findViewById(R.id.bt_continue);
        // The listener is attached last, after the views and data the task relies on are all in
        // place.
        this.continueButton.setOnClickListener(this);
    }
}
