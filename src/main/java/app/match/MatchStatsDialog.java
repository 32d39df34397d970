/*
 * Shows one match's statistics side by side for the home and away teams, read from a MatchState
 * passed in at construction. onCreate inflates the layout and binds every TextView field. It then
 * calls populateStats for possession shares, corners, attempts and goals, and finally fills the
 * battle, tackle and interception counts itself. Possession figures are shares of a team's own
 * possession count, shown with one decimal and a percent sign, while all counts are shown as raw
 * integers. The MatchState is only read through getters, and populateStats relies on the fields
 * being bound first.
 */
package app.match;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.MatchState;
import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;

public class MatchStatsDialog  extends Dialog {

    protected TextView battleTacklingHomeText;
    protected TextView battleTacklingAwayText;
    protected TextView attemptsTotalHomeText;
    protected TextView attemptsTotalAwayText;
    protected TextView cornersTotalHomeText;
    protected TextView cornersTotalAwayText;
    protected TextView attemptsDangerHomeText;
    protected TextView attemptsDangerAwayText;
    protected TextView attemptsOutsideHomeText;
    protected TextView attemptsOutsideAwayText;
    protected TextView attemptsAreaHomeText;
    protected TextView attemptsAreaAwayText;

    protected TextView goalsOutsideHomeText;
    protected TextView goalsOutsideAwayText;
    protected TextView goalsAreaHomeText;
    protected TextView goalsAreaAwayText;

    protected TextView battleTotalHomeText;
    protected TextView battleTotalAwayText;
    protected TextView battleInterceptionHomeText;
    protected TextView battleInterceptionAwayText;
    protected TextView possTotalHomeText;
    protected TextView possTotalAwayText;
    protected TextView possDefHomeText;
    protected TextView possMidHomeText;
    protected TextView possAtkHomeText;
    protected TextView possDefAwayText;
    protected TextView possMidAwayText;
    protected TextView possAtkAwayText;
    protected TextView possCenterHomeText;
    protected TextView possSidesHomeText;
    protected TextView possCenterAwayText;
    protected TextView possSidesAwayText;



    /**
     * Its values are read in onCreate, so the dialog shows the state as it is when onCreate runs,
     * not as it was when the dialog was constructed.
     */
    public MatchState match;

    public MatchStatsDialog(Activity activity, MatchState matchState) {
        super(activity);
        match = matchState;
    }


    /**
     * Turns possession counters into shares and writes them, with the other counts, into the bound
     * views. It is called from onCreate after the lookups, since each field would still be null
     * before that.
     */
    private void populateStats() {
        float totalHomePercentage;
        // The zone shares default to 0, so a team with no possessions shows 0.0% instead of a
        // division result.
        float defHomePercentage = 0;
        float midHomePercentage = 0;
        float atkHomePercentage = 0;
        float defAwayPercentage = 0;
        float midAwayPercentage = 0;
        float atkAwayPercentage = 0;

        float centerHomePercentage = 0;
        float sideHomePercentage = 0;
        float centerAwayPercentage = 0;
        float sideAwayPercentage = 0;



        // Despite its name, this holds the away possession count: the total minus the home count.
        // With 120 total and 66 home it is 54.
        int totalPossessions = match.getTotalPossessions() - match.getHomePossessions();

        // With a zero total this is 0/0 in float arithmetic, which gives NaN instead of throwing.
        // The NaN is never shown, because the total check below substitutes 50%.
        totalHomePercentage = ((float) match.getHomePossessions()) / ((float) match.getTotalPossessions());

        // Each home zone share divides by the home count. With 66 home possessions, 22 of them in
        // defence, the defence share is 22/66, shown as 33.3%.
        if (match.getHomePossessions() > 0) {
            defHomePercentage = ((float) match.getHomeDefPossessions()) / ((float) match.getHomePossessions());
            midHomePercentage = ((float) match.getHomeMidPossessions()) / ((float) match.getHomePossessions());
            atkHomePercentage = ((float) match.getHomeAtkPossessions()) / ((float) match.getHomePossessions());
            centerHomePercentage = ((float) match.getHomeCenterPossessions()) / ((float) match.getHomePossessions());
            sideHomePercentage = ((float) match.getHomeSidesPossessions()) / ((float) match.getHomePossessions());
        }

        // Away shares use the away count from above, so each team's zone shares are of its own
        // possessions, not of the match total. For example, 18 away defence possessions out of 54
        // give 33.3%.
        if (totalPossessions > 0) {

            defAwayPercentage = ((float) match.getAwayDefPossessions()) / ((float) totalPossessions);
            midAwayPercentage = ((float) match.getAwayMidPossessions()) / ((float) totalPossessions);
            atkAwayPercentage = ((float) match.getAwayAtkPossessions()) / ((float) totalPossessions);

            centerAwayPercentage = ((float) match.getAwayCenterPossessions()) / ((float) totalPossessions);
            sideAwayPercentage = ((float) match.getAwaySidesPossessions()) / ((float) totalPossessions);

        }

        // Exactly one decimal everywhere, so 0.55 times 100 shows as 55.0 and one third shows as
        // 33.3 in a locale with a dot separator.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);

        // With no possessions at all, both sides show an even 50.0%, which also keeps the NaN
        // above off screen.
        if (match.getTotalPossessions() > 0) {
            possTotalHomeText.setText(nf.format((double) (totalHomePercentage * 100.0f)) + "%");
            // The away figure is computed as the complement of the home one, so the two are meant
            // to add to 100; 66 of 120 gives 55.0% home and 45.0% away.
            possTotalAwayText.setText(nf.format(100.0 - (double) (totalHomePercentage * 100.0f)) + "%");
        } else {
            possTotalHomeText.setText(nf.format((long) (50)) + "%");
            possTotalAwayText.setText(nf.format((long) (50)) + "%");
        }

        // Zone shares have no check like the total: when a team had no possessions, they keep
        // their 0 default and show 0.0%.
        possDefHomeText.setText(nf.format((double) (defHomePercentage * 100.0f)) + "%");
        possMidHomeText.setText(nf.format((double) (midHomePercentage * 100.0f)) + "%");
        possAtkHomeText.setText(nf.format((double) (atkHomePercentage * 100.0f)) + "%");

        possDefAwayText.setText(nf.format((double) (defAwayPercentage * 100.0f)) + "%");
        possMidAwayText.setText(nf.format((double) (midAwayPercentage * 100.0f)) + "%");
        possAtkAwayText.setText(nf.format((double) (atkAwayPercentage * 100.0f)) + "%");

        possCenterHomeText.setText(nf.format((double) (centerHomePercentage * 100.0f)) + "%");
        possCenterAwayText.setText(nf.format((double) (centerAwayPercentage * 100.0f)) + "%");

        possSidesHomeText.setText(nf.format((double) (sideHomePercentage * 100.0f)) + "%");
        possSidesAwayText.setText(nf.format((double) (sideAwayPercentage * 100.0f)) + "%");

        // Counts go through String.valueOf, so unlike the percentages they get no locale grouping
        // or decimals.
        cornersTotalHomeText.setText(String.valueOf(match.getHomeCorners()));
        cornersTotalAwayText.setText(String.valueOf(match.getAwayCorners()));

        attemptsTotalHomeText.setText(String.valueOf(match.getHomeAttempts()));
        attemptsTotalAwayText.setText(String.valueOf(match.getAwayAttempts()));

        attemptsDangerHomeText.setText(String.valueOf(match.getHomeDangerAttempts()));
        attemptsDangerAwayText.setText(String.valueOf(match.getAwayDangerAttempts()));
        attemptsOutsideHomeText.setText(String.valueOf(match.getHomeOutsideAttempts()));
        attemptsOutsideAwayText.setText(String.valueOf(match.getAwayOutsideAttempts()));
        attemptsAreaHomeText.setText(String.valueOf(match.getHomeAreaAttempts()));
        attemptsAreaAwayText.setText(String.valueOf(match.getAwayAreaAttempts()));

        goalsAreaHomeText.setText(String.valueOf(match.getHomeAreaGoals()));
        goalsOutsideHomeText.setText(String.valueOf(match.getHomeOutsideGoals()));
        goalsAreaAwayText.setText(String.valueOf(match.getAwayAreaGoals()));
        goalsOutsideAwayText.setText(String.valueOf(match.getAwayOutsideGoals()));

    }

    /**
     * Unlike the other dialogs here, it requests no window feature, so the theme decides whether a
     * title area appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.match_stats_dialog);

        // Every lookup has to happen before populateStats, which writes to these fields.
        possTotalHomeText = (TextView) findViewById(R.id.poss_total_home);
        possTotalAwayText = (TextView) findViewById(R.id.poss_total_away);
        possDefHomeText = (TextView) findViewById(R.id.poss_def_home);
        possMidHomeText = (TextView) findViewById(R.id.poss_mid_home);
        possAtkHomeText = (TextView) findViewById(R.id.poss_atk_home);
        possDefAwayText = (TextView) findViewById(R.id.poss_def_away);
        possMidAwayText = (TextView) findViewById(R.id.poss_mid_away);
        possAtkAwayText = (TextView) findViewById(R.id.poss_atk_away);
        possCenterHomeText = (TextView)  findViewById(R.id.poss_center_home);
        possSidesHomeText = (TextView)  findViewById(R.id.poss_sides_home);
        possCenterAwayText = (TextView)  findViewById(R.id.poss_center_away);
        possSidesAwayText = (TextView)  findViewById(R.id.poss_sides_away);

        attemptsTotalHomeText= (TextView) findViewById(R.id.attempts_total_home);
        attemptsTotalAwayText= (TextView) findViewById(R.id.attempts_total_away);

        cornersTotalHomeText= (TextView) findViewById(R.id.corners_total_home);
        cornersTotalAwayText= (TextView) findViewById(R.id.corners_total_away);

        attemptsDangerHomeText= (TextView) findViewById(R.id.attempts_Danger_home);
        attemptsDangerAwayText= (TextView) findViewById(R.id.attempts_Danger_away);
        attemptsOutsideHomeText = (TextView) findViewById(R.id.attempts_Outside_home);
        attemptsOutsideAwayText = (TextView) findViewById(R.id.attempts_Outside_away);
        attemptsAreaHomeText = (TextView) findViewById(R.id.attempts_Area_home);
        attemptsAreaAwayText = (TextView) findViewById(R.id.attempts_Area_away);

        goalsOutsideHomeText = (TextView) findViewById(R.id.goals_Outside_home);
        goalsOutsideAwayText = (TextView) findViewById(R.id.goals_Outside_away);
        goalsAreaHomeText = (TextView) findViewById(R.id.goals_Area_home);
        goalsAreaAwayText = (TextView) findViewById(R.id.goals_Area_away);

        battleTotalHomeText= (TextView) findViewById(R.id.battle_total_home);
        battleTotalAwayText= (TextView) findViewById(R.id.battle_total_away);
        battleTacklingHomeText = (TextView) findViewById(R.id.battle_tackling_home);
        battleTacklingAwayText = (TextView) findViewById(R.id.battle_Tackling_away);
        battleInterceptionHomeText = (TextView) findViewById(R.id.battle_Interception_home);
        battleInterceptionAwayText = (TextView) findViewById(R.id.battle_Interception_away);

        populateStats();

        // populateStats does not touch the battle, tackle and interception views, so they are
        // written here once, after it returns.
        battleTotalHomeText.setText(String.valueOf(match.getHomeBattles()));
        battleTotalAwayText.setText(String.valueOf(match.getAwayBattles()));
        battleTacklingHomeText.setText(String.valueOf(match.getHomeTackles()));
        battleTacklingAwayText.setText(String.valueOf(match.getAwayTackles()));
        battleInterceptionHomeText.setText(String.valueOf(match.getHomeInterceptions()));
        battleInterceptionAwayText.setText(String.valueOf(match.getAwayInterceptions()));
    }
}
