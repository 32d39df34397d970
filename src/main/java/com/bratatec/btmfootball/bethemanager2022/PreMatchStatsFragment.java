/*
 * Builds a pre-match comparison screen for a home and an away team from a match state object
 * supplied by the hosting activity. onCreateView picks that state according to the "type"
 * argument, reads goal totals from GameDatabase, then calls loadRecentResults, which fills the two
 * shared result lists from ResultDbHelper, sorts them by amount and keeps at most five each. The
 * view is then inflated and filled: squad value and salary in millions, average goals scored and
 * conceded, and up to five coloured circles per team, one per kept result. Both database helpers
 * are opened and closed within that single view-creation pass.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.match.MatchEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds no state beyond its view references and the two result lists. Every field is assigned
 * again on each onCreateView call, so a recreated view reads the databases afresh instead of
 * reusing earlier values.
 */
public class PreMatchStatsFragment extends Fragment {

    /**
     * Average-goal views for both teams. Each shows a one-decimal figure derived from a goal
     * total, or the literal "0.0" when matches_played is 1 or less.
     */
    private TextView avgGoalsScoredHome;
    private TextView avgGoalsScoredAway;
    private TextView avgGoalsConcededHome;
    private TextView avgGoalsConcededAway;

    /**
     * Value and salary views. Both show amounts scaled to millions with an "M" suffix, value to
     * one decimal and salary to two.
     */
    private TextView valueHome;
    private TextView valueAway;
    private TextView salaryHome;
    private TextView salaryAway;

    /**
     * Circle slots for the home team's kept results. With k results, list index i is drawn into
     * slot k - i, so slot 1 always gets the result with the largest amount. Slots above k keep
     * whatever background the layout gives them.
     */
    private TextView homeGame1;
    private TextView homeGame2;
    private TextView homeGame3;
    private TextView homeGame4;
    private TextView homeGame5;

    /**
     * Away-side circle slots, filled with the same index-to-slot mapping as the home slots.
     */
    private TextView awayGame1;
    private TextView awayGame2;
    private TextView awayGame3;
    private TextView awayGame4;
    private TextView awayGame5;


    /**
     * Results of the home team. The empty initial list is replaced by loadRecentResults before
     * onCreateView reads it. After loading, the list is sorted by ascending amount and holds at
     * most five entries.
     */
    ArrayList<MatchEvent> homeResults = new ArrayList<MatchEvent>();
    /**
     * Away-team counterpart of homeResults, loaded, sorted and trimmed the same way.
     */
    ArrayList<MatchEvent> awayResults = new ArrayList<MatchEvent>();

    /**
     * Fills homeResults and awayResults for the two team ids held by the state, then orders each
     * list by amount and trims it to the five largest amounts. The fragment must be attached,
     * because the database helper is built from getActivity(). Calling this again discards the
     * previous lists.
     */
    private void loadRecentResults(MatchState state) {

        // The helper is created per call and closed once both queries are done, so it does not
        // outlive this method.
        ResultDbHelper resultDb = new ResultDbHelper(getActivity());
        homeResults = resultDb.getPlayedResultsByTeam(state.getHomeTeamId());
        awayResults = resultDb.getPlayedResultsByTeam(state.getAwayTeamId());

        // Closing comes after both queries and before any sorting; the rest of the method works
        // only on the returned lists.
        resultDb.close();

        // Raw comparator, so each argument is cast to MatchEvent. It orders by amount ascending:
        // amounts 3 and 8 give 3 - 8 = -5, placing the amount-3 event first. Equal amounts give 0,
        // and Collections.sort keeps their fetched order because that sort is stable.
        Comparator comp = new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {

                MatchEvent o1 = (MatchEvent)obj;
                MatchEvent o2 = (MatchEvent)obj2;

                // Only the sign of this difference matters to the sort: negative puts o1 first,
                // positive puts o2 first.
                return (o1.getAmount() - o2.getAmount());
            }
        };


        // Both lists use the same ordering, so the trimming below, which removes from the front,
        // drops the smallest amounts on each side.
        Collections.sort(homeResults, comp);
        Collections.sort(awayResults, comp);


        //Limit number of home or away displayed results to 5
        if(homeResults.size() > 5) {
            // Each remove(0) drops the current smallest amount and shifts the rest left. Example:
            // seven results with amounts 1 to 7 lose amounts 1 and 2, leaving 3, 4, 5, 6, 7 at
            // indexes 0 to 4. Lists of five or fewer are left unchanged.
            while(homeResults.size() > 5) {
                homeResults.remove(0);
            }
        }

        if(awayResults.size() > 5) {
            // Same trimming for the away list. Afterwards both lists hold zero to five entries,
            // which is the full range the size branches in onCreateView handle.
            while(awayResults.size() > 5) {
                awayResults.remove(0);
            }
        }
    }

    /**
     * Returns a bare fragment without an arguments bundle. onCreateView reads the "type" key
     * through getArguments(), so the caller has to attach a bundle with setArguments before the
     * fragment creates its view.
     */
    public static PreMatchStatsFragment newInstance() {

        PreMatchStatsFragment fragment = new PreMatchStatsFragment();
        return fragment;
    }

    /**
     * Does all the screen work in one pass: it resolves the match state from the host activity,
     * reads goal totals, loads recent results, inflates the layout, binds every view and fills it.
     * The order matters because the goal totals and result lists must be in hand before the
     * setText and setBackground calls that use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Assigned in exactly one of the two branches below; every later value on the screen is
        // read through it.
        MatchState matchState;

        //Type 0: state comes from PreMatch, otherwise from PreMatchCup
        int type = this.getArguments().getInt("type", 0);
        // A missing "type" key reads as 0. Type 0 casts the host to PreMatch and any other value
        // casts it to PreMatchCup, so the hosting activity must match the argument or the cast
        // throws ClassCastException.
        if(type == 0)
            matchState = ((PreMatch) getActivity()).getMatchSetup();
        else
            matchState = ((PreMatchCup) getActivity()).getMatchState();

        NumberFormat nf_out = NumberFormat.getInstance();
        nf_out.setMaximumFractionDigits(0);
        nf_out.setMinimumFractionDigits(0);

        // Minimum and maximum fraction digits are both 1, so whole numbers still show a decimal:
        // 3.0 formats as "3.0". getInstance() uses the default locale, so grouping and the decimal
        // separator follow the device settings.
        NumberFormat nf_outOneDecimal = NumberFormat.getInstance();
        nf_outOneDecimal.setMaximumFractionDigits(1);
        nf_outOneDecimal.setMinimumFractionDigits(1);


        // Two fixed fraction digits, used for salaries: 0.5 formats as "0.50".
        NumberFormat nf_outTwoDecimal = NumberFormat.getInstance();
        nf_outTwoDecimal.setMaximumFractionDigits(2);
        nf_outTwoDecimal.setMinimumFractionDigits(2);

        // Opened only long enough to read the four goal totals, and closed before the layout is
        // inflated.
        GameDatabase gamedb = new GameDatabase(getActivity());

        // Raw totals per team id. Further down, each becomes an average by dividing by one less
        // than matches_played.
        int goalsScoredHome = gamedb.getGoalsScored(matchState.getHomeTeamId());
        int goalsScoredAway = gamedb.getGoalsScored(matchState.getAwayTeamId());
        int goalsConcededHome = gamedb.getGoalsConceded(matchState.getHomeTeamId());
        int goalsConcededAway = gamedb.getGoalsConceded(matchState.getAwayTeamId());

        gamedb.close();

        // Must run before the circle blocks below, which read homeResults and awayResults
        // directly.
        loadRecentResults(matchState);

        // Taken from the match state rather than from either team's result list, so both teams'
        // averages share one divisor.
        int matches_played = matchState.getMatchesPlayed();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_pre_match_stats_frag, container, false);

        // Each id must exist in fragment_pre_match_stats_frag. A missing id leaves the field null,
        // and the later setText or setBackground on it throws.
        avgGoalsScoredHome = (TextView) view.findViewById(R.id.prematch_avg_goals_scored_home);
        avgGoalsScoredAway = (TextView) view.findViewById(R.id.prematch_avg_goals_scored_away);
        avgGoalsConcededHome = (TextView) view.findViewById(R.id.prematch_avg_goals_conceded_home);
        avgGoalsConcededAway = (TextView) view.findViewById(R.id.prematch_avg_goals_conceded_away);

        valueHome = (TextView) view.findViewById(R.id.prematch_value_home);
        valueAway = (TextView) view.findViewById(R.id.prematch_value_away);
        salaryHome = (TextView) view.findViewById(R.id.prematch_salary_home);
        salaryAway = (TextView) view.findViewById(R.id.prematch_salary_away);

        // Home slots 1 to 5. Which of them get a background depends on how many results were kept.
        homeGame1 = (TextView) view.findViewById(R.id.home_game1);
        homeGame2 = (TextView) view.findViewById(R.id.home_game2);
        homeGame3 = (TextView) view.findViewById(R.id.home_game3);
        homeGame4 = (TextView) view.findViewById(R.id.home_game4);
        homeGame5 = (TextView) view.findViewById(R.id.home_game5);

        awayGame1 = (TextView) view.findViewById(R.id.away_game1);
        awayGame2 = (TextView) view.findViewById(R.id.away_game2);
        awayGame3 = (TextView) view.findViewById(R.id.away_game3);
        awayGame4 = (TextView) view.findViewById(R.id.away_game4);
        awayGame5 = (TextView) view.findViewById(R.id.away_game5);

        // Value is scaled to tenths of a million before rounding. Example: 12,345,678 / 100000
        // rounds to 123, and / 10.0 gives 12.3, shown as "12.3M" in a locale using a dot.
        valueHome.setText(nf_outOneDecimal.format((Math.round(matchState.getHomeValue()/100000)/10.0))+ "M");
        valueAway.setText(nf_outOneDecimal.format((Math.round(matchState.getAwayValue()/100000)/10.0))+ "M");

        // Salary is scaled to hundredths of a million. Example: 1,234,567 / 10000 rounds to 123,
        // and / 100.0 gives 1.23, shown as "1.23M".
        salaryHome.setText(nf_outTwoDecimal.format((Math.round(matchState.getHomeSalary()/10000)/100.0))+ "M");
        salaryAway.setText(nf_outTwoDecimal.format((Math.round(matchState.getAwaySalary()/10000)/100.0))+ "M");

        // The divisor is matches_played - 1, so this guard keeps it at 1 or more. With
        // matches_played of 0 or 1, the division would be by zero or by a negative number.
        if(matches_played > 1) {
            // Multiplying by 10.0, rounding, then dividing by 10.0 rounds to one decimal. Example:
            // 17 goals with matches_played 6 gives 170 / 5 = 34, so 3.4. Also, 7 goals with
            // matches_played 4 gives 70 / 3 = 23.33, rounded to 23, so 2.3.
            avgGoalsScoredHome.setText(nf_outOneDecimal.format(Math.round(goalsScoredHome * 10.0 / (matches_played - 1)) / 10.0));
            avgGoalsScoredAway.setText(nf_outOneDecimal.format(Math.round(goalsScoredAway * 10.0 / (matches_played - 1)) / 10.0));
            // Conceded averages use the same divisor and rounding as the scored ones above.
            avgGoalsConcededHome.setText(nf_outOneDecimal.format(Math.round(goalsConcededHome * 10.0 / (matches_played - 1)) / 10.0));
            avgGoalsConcededAway.setText(nf_outOneDecimal.format(Math.round(goalsConcededAway * 10.0 / (matches_played - 1)) / 10.0));
        } else {
            // These literals are set directly rather than through nf_outOneDecimal, so their
            // separator is a dot whatever the locale.
            avgGoalsScoredHome.setText("0.0");
            avgGoalsScoredAway.setText("0.0");
            avgGoalsConcededHome.setText("0.0");
            avgGoalsConcededAway.setText("0.0");
        }

        // With no results, every home slot keeps its layout background. Only sizes 1 to 5 are
        // handled, which covers every list loadRecentResults can produce.
        if(homeResults.size() != 0) {

            // One result: index 0 is the only entry and so the largest amount, and it goes to slot
            // 1.
            if(homeResults.size() == 1) {
                // Each result is classified by comparing its start and end times. Equal values
                // pick the sub drawable. Otherwise it is dark green when the side with the larger
                // value is the home team: category when startTime is larger, subtype when endTime
                // is larger. Everything else is red.
                if(homeResults.get(0).getStartTime() == homeResults.get(0).getEndTime())
                    homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    // Example: startTime 2, endTime 1, category 7 and home id 7 give dark green.
                    // With home id 9 this test fails, the next one fails too because 2 < 1 is
                    // false, and the circle turns red.
                    if (homeResults.get(0).getStartTime() > homeResults.get(0).getEndTime() && homeResults.get(0).getCategory() == matchState.getHomeTeamId())
                        homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        // Reached when the times differ and the first test failed. A result whose
                        // category and subtype both differ from the home id ends up red here.
                        if (homeResults.get(0).getStartTime() < homeResults.get(0).getEndTime() && homeResults.get(0).getSubtype() == matchState.getHomeTeamId())
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(homeResults.size() == 2) {

                // Two results: index 0, the smaller amount, goes to slot 2, and index 1 goes to
                // slot 1, both using the same three-way test.
                if(homeResults.get(0).getStartTime() == homeResults.get(0).getEndTime()) {
                    homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if (homeResults.get(0).getStartTime() > homeResults.get(0).getEndTime() && homeResults.get(0).getCategory() == matchState.getHomeTeamId())
                        homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if (homeResults.get(0).getStartTime() < homeResults.get(0).getEndTime() && homeResults.get(0).getSubtype() == matchState.getHomeTeamId())
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 1 holds the larger amount of the two, so it is drawn into slot 1.
                if(homeResults.get(1).getStartTime() == homeResults.get(1).getEndTime()) {
                    homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(1).getStartTime() > homeResults.get(1).getEndTime() && homeResults.get(1).getCategory() == matchState.getHomeTeamId())
                        homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(1).getStartTime() < homeResults.get(1).getEndTime() && homeResults.get(1).getSubtype() == matchState.getHomeTeamId())
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(homeResults.size() == 3) {

                // Three results: indexes 0, 1 and 2 go to slots 3, 2 and 1, so amounts rise from
                // slot 3 down to slot 1. Slots 4 and 5 are left alone.
                if(homeResults.get(0).getStartTime() == homeResults.get(0).getEndTime()) {
                    homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(0).getStartTime() > homeResults.get(0).getEndTime() && homeResults.get(0).getCategory() == matchState.getHomeTeamId())
                        homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(0).getStartTime() < homeResults.get(0).getEndTime() && homeResults.get(0).getSubtype() == matchState.getHomeTeamId())
                            homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Middle amount of three, drawn into slot 2.
                if(homeResults.get(1).getStartTime() == homeResults.get(1).getEndTime()) {
                    homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(1).getStartTime() > homeResults.get(1).getEndTime() && homeResults.get(1).getCategory() == matchState.getHomeTeamId())
                        homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(1).getStartTime() < homeResults.get(1).getEndTime() && homeResults.get(1).getSubtype() == matchState.getHomeTeamId())
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Largest amount of three, drawn into slot 1.
                if(homeResults.get(2).getStartTime() == homeResults.get(2).getEndTime()) {
                    homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(2).getStartTime() > homeResults.get(2).getEndTime() && homeResults.get(2).getCategory() == matchState.getHomeTeamId())
                        homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(2).getStartTime() < homeResults.get(2).getEndTime() && homeResults.get(2).getSubtype() == matchState.getHomeTeamId())
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(homeResults.size() == 4) {
                // Four results: indexes 0 to 3 fill slots 4 to 1, and slot 5 keeps its layout
                // background.
                if(homeResults.get(0).getStartTime() == homeResults.get(0).getEndTime()) {
                    homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(0).getStartTime() > homeResults.get(0).getEndTime() && homeResults.get(0).getCategory() == matchState.getHomeTeamId())
                        homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(0).getStartTime() < homeResults.get(0).getEndTime() && homeResults.get(0).getSubtype() == matchState.getHomeTeamId())
                            homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Second-smallest of four amounts, drawn into slot 3.
                if(homeResults.get(1).getStartTime() == homeResults.get(1).getEndTime()) {
                    homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(1).getStartTime() > homeResults.get(1).getEndTime() && homeResults.get(1).getCategory() == matchState.getHomeTeamId())
                        homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(1).getStartTime() < homeResults.get(1).getEndTime() && homeResults.get(1).getSubtype() == matchState.getHomeTeamId())
                            homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 2 of four goes to slot 2.
                if(homeResults.get(2).getStartTime() == homeResults.get(2).getEndTime()) {
                    homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(2).getStartTime() > homeResults.get(2).getEndTime() && homeResults.get(2).getCategory() == matchState.getHomeTeamId())
                        homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(2).getStartTime() < homeResults.get(2).getEndTime() && homeResults.get(2).getSubtype() == matchState.getHomeTeamId())
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 3, the largest of four amounts, goes to slot 1.
                if(homeResults.get(3).getStartTime() == homeResults.get(3).getEndTime()) {
                    homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(3).getStartTime() > homeResults.get(3).getEndTime() && homeResults.get(3).getCategory() == matchState.getHomeTeamId())
                        homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(3).getStartTime() < homeResults.get(3).getEndTime() && homeResults.get(3).getSubtype() == matchState.getHomeTeamId())
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(homeResults.size() == 5) {
                // Five results, the most loadRecentResults keeps: every slot is set, from index 0
                // in slot 5 through index 4 in slot 1. Example: amounts 3 to 7 end up as slot 5 =
                // 3, slot 4 = 4, slot 3 = 5, slot 2 = 6 and slot 1 = 7.
                if(homeResults.get(0).getStartTime() == homeResults.get(0).getEndTime()) {
                    homeGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(0).getStartTime() > homeResults.get(0).getEndTime() && homeResults.get(0).getCategory() == matchState.getHomeTeamId())
                        homeGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(0).getStartTime() < homeResults.get(0).getEndTime() && homeResults.get(0).getSubtype() == matchState.getHomeTeamId())
                            homeGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 1 of five goes to slot 4.
                if(homeResults.get(1).getStartTime() == homeResults.get(1).getEndTime()) {
                    homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(1).getStartTime() > homeResults.get(1).getEndTime() && homeResults.get(1).getCategory() == matchState.getHomeTeamId())
                        homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(1).getStartTime() < homeResults.get(1).getEndTime() && homeResults.get(1).getSubtype() == matchState.getHomeTeamId())
                            homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 2 of five, the middle amount, goes to slot 3.
                if(homeResults.get(2).getStartTime() == homeResults.get(2).getEndTime()) {
                    homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(2).getStartTime() > homeResults.get(2).getEndTime() && homeResults.get(2).getCategory() == matchState.getHomeTeamId())
                        homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(2).getStartTime() < homeResults.get(2).getEndTime() && homeResults.get(2).getSubtype() == matchState.getHomeTeamId())
                            homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 3 of five goes to slot 2.
                if(homeResults.get(3).getStartTime() == homeResults.get(3).getEndTime()) {
                    homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(3).getStartTime() > homeResults.get(3).getEndTime() && homeResults.get(3).getCategory() == matchState.getHomeTeamId())
                        homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(3).getStartTime() < homeResults.get(3).getEndTime() && homeResults.get(3).getSubtype() == matchState.getHomeTeamId())
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 4 holds the largest of the kept amounts, so slot 1 shows it.
                if(homeResults.get(4).getStartTime() == homeResults.get(4).getEndTime()) {
                    homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                } else {
                    if(homeResults.get(4).getStartTime() > homeResults.get(4).getEndTime() && homeResults.get(4).getCategory() == matchState.getHomeTeamId())
                        homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(homeResults.get(4).getStartTime() < homeResults.get(4).getEndTime() && homeResults.get(4).getSubtype() == matchState.getHomeTeamId())
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            homeGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            }
        }


        // Away slots are filled with the same size branches and index-to-slot mapping as the home
        // side, with each result compared against the away team id.
        if(awayResults.size() != 0) {

            if(awayResults.size() == 1) {
                // Here the endTime-greater test with subtype runs before the startTime-greater
                // test with category, the reverse of the home order. The two tests can never both
                // hold, so the colour chosen is the same one the home rule would give for this
                // team id. Example: startTime 0, endTime 3 and a subtype equal to the away id give
                // dark green.
                if(awayResults.get(0).getEndTime() == awayResults.get(0).getStartTime())
                    awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if (awayResults.get(0).getEndTime() > awayResults.get(0).getStartTime() && awayResults.get(0).getSubtype() == matchState.getAwayTeamId())
                        awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        // Dark green when startTime is larger and category is the away team; all
                        // remaining combinations are red.
                        if (awayResults.get(0).getStartTime() > awayResults.get(0).getEndTime() && awayResults.get(0).getCategory() == matchState.getAwayTeamId())
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(awayResults.size() == 2) {
                // Two away results: index 0 goes to slot 2 and index 1 to slot 1.
                if(awayResults.get(0).getEndTime() == awayResults.get(0).getStartTime()) {
                    awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else {
                    if(awayResults.get(0).getEndTime() > awayResults.get(0).getStartTime() && awayResults.get(0).getSubtype() == matchState.getAwayTeamId()) {
                        awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    } else {
                        if(awayResults.get(0).getStartTime() > awayResults.get(0).getEndTime() && awayResults.get(0).getCategory() == matchState.getAwayTeamId())
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Larger of the two away amounts, drawn into slot 1.
                if(awayResults.get(1).getEndTime() == awayResults.get(1).getStartTime()) {
                    awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else {
                    if(awayResults.get(1).getEndTime() > awayResults.get(1).getStartTime() && awayResults.get(1).getSubtype() == matchState.getAwayTeamId()) {
                        awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    } else {
                        if(awayResults.get(1).getStartTime() > awayResults.get(1).getEndTime() && awayResults.get(1).getCategory() == matchState.getAwayTeamId())
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(awayResults.size() == 3) {
                // Three away results: indexes 0, 1 and 2 go into slots 3, 2 and 1.
                if(awayResults.get(0).getEndTime() == awayResults.get(0).getStartTime())
                    awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(0).getEndTime() > awayResults.get(0).getStartTime() && awayResults.get(0).getSubtype() == matchState.getAwayTeamId())
                        awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(0).getStartTime() > awayResults.get(0).getEndTime() && awayResults.get(0).getCategory() == matchState.getAwayTeamId())
                            awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                if(awayResults.get(1).getEndTime() == awayResults.get(1).getStartTime())
                    awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(1).getEndTime() > awayResults.get(1).getStartTime() && awayResults.get(1).getSubtype() == matchState.getAwayTeamId()) {
                        awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    } else {
                        if (awayResults.get(1).getStartTime() > awayResults.get(1).getEndTime() && awayResults.get(1).getCategory() == matchState.getAwayTeamId())
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Largest of three away amounts, drawn into slot 1.
                if(awayResults.get(2).getEndTime() == awayResults.get(2).getStartTime())
                    awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(2).getEndTime() > awayResults.get(2).getStartTime() && awayResults.get(2).getSubtype() == matchState.getAwayTeamId()) {
                        awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    } else {
                        if (awayResults.get(2).getStartTime() > awayResults.get(2).getEndTime() && awayResults.get(2).getCategory() == matchState.getAwayTeamId())
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(awayResults.size() == 4) {
                // Four away results: indexes 0 to 3 go into slots 4 to 1, and slot 5 is untouched.
                if(awayResults.get(0).getEndTime() == awayResults.get(0).getStartTime()) {
                    awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                }
                else {
                    if(awayResults.get(0).getEndTime() > awayResults.get(0).getStartTime() && awayResults.get(0).getSubtype() == matchState.getAwayTeamId())
                        awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(0).getStartTime() > awayResults.get(0).getEndTime() && awayResults.get(0).getCategory() == matchState.getAwayTeamId())
                            awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                if(awayResults.get(1).getEndTime() == awayResults.get(1).getStartTime())
                    awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(1).getEndTime() > awayResults.get(1).getStartTime() && awayResults.get(1).getSubtype() == matchState.getAwayTeamId()) {
                        awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    } else {
                        if(awayResults.get(1).getStartTime() > awayResults.get(1).getEndTime() && awayResults.get(1).getCategory() == matchState.getAwayTeamId())
                            awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                if(awayResults.get(2).getEndTime() == awayResults.get(2).getStartTime())
                    awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(2).getEndTime() > awayResults.get(2).getStartTime() && awayResults.get(2).getSubtype() == matchState.getAwayTeamId())
                        awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(2).getStartTime() > awayResults.get(2).getEndTime() && awayResults.get(2).getCategory() == matchState.getAwayTeamId())
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // Index 3 of four away results goes into slot 1.
                if(awayResults.get(3).getEndTime() == awayResults.get(3).getStartTime())
                    awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(3).getEndTime() > awayResults.get(3).getStartTime() && awayResults.get(3).getSubtype() == matchState.getAwayTeamId())
                        awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if (awayResults.get(3).getStartTime() > awayResults.get(3).getEndTime() && awayResults.get(3).getCategory() == matchState.getAwayTeamId())
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            } else if(awayResults.size() == 5) {
                // Five away results fill every slot, from index 0 in slot 5 down to index 4 in
                // slot 1.
                if(awayResults.get(0).getEndTime() == awayResults.get(0).getStartTime())
                    awayGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(0).getEndTime() > awayResults.get(0).getStartTime() && awayResults.get(0).getSubtype() == matchState.getAwayTeamId())
                        awayGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(0).getStartTime() > awayResults.get(0).getEndTime() && awayResults.get(0).getCategory() == matchState.getAwayTeamId())
                            awayGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame5.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                if(awayResults.get(1).getEndTime() == awayResults.get(1).getStartTime())
                    awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(1).getEndTime() > awayResults.get(1).getStartTime() && awayResults.get(1).getSubtype() == matchState.getAwayTeamId())
                        awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(1).getStartTime() > awayResults.get(1).getEndTime() && awayResults.get(1).getCategory() == matchState.getAwayTeamId())
                            awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame4.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                if(awayResults.get(2).getEndTime() == awayResults.get(2).getStartTime())
                    awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(2).getEndTime() > awayResults.get(2).getStartTime() && awayResults.get(2).getSubtype() == matchState.getAwayTeamId())
                        awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(2).getStartTime() > awayResults.get(2).getEndTime() && awayResults.get(2).getCategory() == matchState.getAwayTeamId())
                            awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame3.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                if(awayResults.get(3).getEndTime() == awayResults.get(3).getStartTime())
                    awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else {
                    if(awayResults.get(3).getEndTime() > awayResults.get(3).getStartTime() && awayResults.get(3).getSubtype() == matchState.getAwayTeamId())
                        awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(3).getStartTime() > awayResults.get(3).getEndTime() && awayResults.get(3).getCategory() == matchState.getAwayTeamId())
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame2.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }

                // The largest kept away amount goes to slot 1.
                if(awayResults.get(4).getEndTime() == awayResults.get(4).getStartTime())
                    awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_sub));
                else{
                    if(awayResults.get(4).getEndTime() > awayResults.get(4).getStartTime() && awayResults.get(4).getSubtype() == matchState.getAwayTeamId())
                        awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                    else {
                        if(awayResults.get(4).getStartTime() > awayResults.get(4).getEndTime() && awayResults.get(4).getCategory() == matchState.getAwayTeamId())
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_darkgreen));
                        else
                            awayGame1.setBackground(getResources().getDrawable(R.drawable.circletextview_32dp_red));
                    }
                }
            }
        }

        // The filled view is handed back to the fragment framework. No listeners are attached to
        // it here, so the screen only displays values.
        return view;
    }
}
