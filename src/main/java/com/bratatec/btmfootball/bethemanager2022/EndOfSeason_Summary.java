/*
 * Builds the end-of-season review screen for the player's club and then hands off to the next
 * end-of-season step. onCreate binds the views, reads the club id and season from GameInfoDb, then
 * runs the loaders and show methods in a fixed order. showTeamBadge fills the shared team,
 * teamName and reputation fields that the league, cup, finances, transfers and board texts read,
 * and loadCupFixtures must run before showCupResult. Each show method picks one localized string
 * template by comparing ranks, counts or money against thresholds, then writes it into its
 * TextView. The continue button starts EndOfSeason_updateValues and closes this screen, while the
 * back key only shows a toast.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.match.MatchEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The activity is its own click listener, so onClick must check which view was clicked.
 */
public class EndOfSeason_Summary extends AppCompatActivity implements View.OnClickListener{

	private TextView championText;
	protected TextView leagueResultText, cupResultText, financesText, transfersText, boardText;
	protected Button continueButton;
	/**
	 * After loadTransferBalance runs, transferBalance holds the season's received-minus-spent
	 * transfer money in whole millions; the two counts are also filled there and stay zero until
	 * showTransfers calls it.
	 */
	private int teamId, season, transferBalance = 0, signingsCount = 0, departuresCount = 0;
	private String teamName;
	/**
	 * Club rating from GameDatabase.getTeamRating, set in showTeamBadge and read only by
	 * boardTier.
	 */
	private int reputation;
	protected ImageView teamBadge;
	protected CustomCircleView badgeCircle;
    /**
     * Club record loaded in showTeamBadge; every later show method dereferences it, so none of
     * them may run before it is set.
     */
    private Player team;
    /**
     * Played cup results for the club, sorted by loadCupFixtures so that index 0 has the highest
     * getAmount value.
     */
    private ArrayList<MatchEvent> cupFixtures;

    // Maps the reputation to one of five board tiers.
    private int boardTier() {
        // Thresholds are checked upward, so each value lands in exactly one tier: 7 gives 0, 13
        // gives 1, 29 gives 2, 37 gives 3, and 38 or more gives 4.
        if (reputation < 8) return 0;
        if (reputation < 14) return 1;
        if (reputation < 30) return 2;
        if (reputation < 38) return 3;
        return 4;
    }

    /**
     * Picks one league sentence from the club's rank, difficulty and division. Branches are tried
     * in order, so the first match wins, and rank 1 or 2 gets its own texts before the general
     * bands below.
     */
    private void showLeagueResult() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

		// The ordinal defaults to the "th" string and changes only for academy level 1, 2 or 3, so
		// level 4 or higher keeps "th".
		if(team.getRank() == 1 && team.getDifficulty() == 1){
		    String ordinal = getString(R.string.endSeason_summary_th);
		    if(team.getAcademyLevel() == 1){
                ordinal = getString(R.string.endSeason_summary_st);
            } else if(team.getAcademyLevel() == 2){
                ordinal = getString(R.string.endSeason_summary_nd);
            } else if(team.getAcademyLevel() == 3){
                ordinal = getString(R.string.endSeason_summary_rd);
            }
            String leagueText = getString(R.string.endSeason_summary_champion, team.getClubName(), team.getStaffCount(), team.getAcademyLevel(), ordinal, season, teamName);
            leagueResultText.setText(leagueText);
        }
        else if(team.getRank() == 1 && team.getDifficulty() > 1) {
		    // Passes difficulty minus one to the template, so difficulty 3 shows 2.
		    String leagueText = getString(R.string.endSeason_summary_promotion, team.getClubName(), teamName, (team.getDifficulty()-1));
            leagueResultText.setText(leagueText);
        }
        else if(team.getRank() == 2 && team.getDifficulty() > 1){
            // The ordinal follows difficulty: 2 and any value above 4 keep "th", 3 takes "nd" and
            // 4 takes "rd".
            String ordinal = getString(R.string.endSeason_summary_th);
            if(team.getDifficulty() == 2){
                ordinal = getString(R.string.endSeason_summary_th);
            } else if(team.getDifficulty() == 3){
                ordinal = getString(R.string.endSeason_summary_nd);
            } else if(team.getDifficulty() == 4){
                ordinal = getString(R.string.endSeason_summary_rd);
            }
            String leagueText = getString(R.string.endSeason_summary_promotion2, team.getStaffCount(), team.getClubName(), team.getDifficulty(), (team.getDifficulty() - 1), ordinal);
            leagueResultText.setText(leagueText);
        }
		else if(team.getRank() == 2 && team.getDifficulty() == 1){
		    // Division 1 and divisions above 6 have their own texts; divisions 2 to 6 use the
		    // template that also takes the staff count and team name.
		    if(team.getDivision() == 1) {
                String leagueText = getString(R.string.endSeason_summary_losingchamp, team.getClubName());
                leagueResultText.setText(leagueText);
            }
		    else if(team.getDivision() > 6) {
                String leagueText = getString(R.string.endSeason_summary_2place, team.getClubName());
                leagueResultText.setText(leagueText);
            }
		    else{
                String leagueText = getString(R.string.endSeason_summary_2place2, team.getStaffCount(), team.getClubName(), teamName);
                leagueResultText.setText(leagueText);
            }
        }
		else if(team.getRank() > 12 && team.getDifficulty() < 5) {
            // The cut-off is rank + (difficulty-1)*14 - 4. For rank 13 at difficulty 2 that is
            // 13+14-4 = 23, so division 22 or less picks relegated2 and 23 or more picks
            // relegated.
            if(team.getDivision() < (team.getRank() + ((team.getDifficulty() - 1) * 14) - 4)) {
                String leagueText = getString(R.string.endSeason_summary_relegated2, team.getClubName(), team.getStaffCount(), team.getClubName(), team.getRank());
                leagueResultText.setText(leagueText);
            }
		    else {
		        // The ordinal goes with difficulty+1: difficulty 1 gives "nd", 2 gives "rd", and 3
		        // or 4 keep "th".
		        String ordinal = getString(R.string.endSeason_summary_th);
		        if(team.getDifficulty() == 1){
                    ordinal = getString(R.string.endSeason_summary_nd);
                } else if(team.getDifficulty() == 2){
                    ordinal = getString(R.string.endSeason_summary_rd);
                }
                String leagueText = getString(R.string.endSeason_summary_relegated, team.getClubName(), (team.getDifficulty()+1), ordinal, team.getStaffCount());
                leagueResultText.setText(leagueText);
            }
        }
		else if(team.getDivision() < (team.getRank() + ((team.getDifficulty() - 1) * 14) - 4)){
            String leagueText = getString(R.string.endSeason_summary_else, season, team.getClubName(), team.getStaffCount(), team.getClubName(), team.getRank());
            leagueResultText.setText(leagueText);
        }
        else if(team.getDivision() >= (team.getRank() + ((team.getDifficulty() - 1) * 14) + 2)) {
		    String ordinal = getString(R.string.endSeason_summary_th);
		    // Only rank 3 gets "rd"; every other rank keeps "th".
		    if(team.getRank() == 3){
                ordinal = getString(R.string.endSeason_summary_rd);
            }
            String leagueText = getString(R.string.endSeason_summary_else2, team.getClubName(), team.getStaffCount(), team.getClubName(), team.getRank(), ordinal);
            leagueResultText.setText(leagueText);
        }
        else {
            String ordinal = getString(R.string.endSeason_summary_th);
            if(team.getRank() == 3){
                ordinal = getString(R.string.endSeason_summary_rd);
            }
            String leagueText = getString(R.string.endSeason_summary_else3, team.getStaffCount(), team.getClubName(), team.getRank(), ordinal);
            leagueResultText.setText(leagueText);
        }
	}

    /**
     * boardTier returns one of 0 to 4, so exactly one of these ifs writes boardText.
     */
    private void showBoardReview() {
        int tier = boardTier();
        if (tier == 0) {
            String boardString = getString(R.string.endSeason_summary_board0, teamName);
            boardText.setText(boardString);
        }
        if (tier == 1) {
            String boardString = getString(R.string.endSeason_summary_board1, teamName);
            boardText.setText(boardString);
        }
        if (tier == 2) {
            String boardString = getString(R.string.endSeason_summary_board2, teamName);
            boardText.setText(boardString);
        }
        if (tier == 3) {
            String boardString = getString(R.string.endSeason_summary_board3, teamName);
            boardText.setText(boardString);
        }
        if (tier == 4) {
            String boardString = getString(R.string.endSeason_summary_board4, teamName);
            boardText.setText(boardString);
        }
    }

    /**
     * Describes only the club's furthest cup match: the first fixture after sorting, meaning the
     * one with the largest getAmount, which this method maps to a round name.
     */
    private void showCupResult() {
        // With no played cup results, only the fixed cup12 text is shown and none of the fixture
        // or database lookups below run.
        if(cupFixtures.size() == 0) {
            String cupText = getString(R.string.endSeason_summary_cup12);
            cupResultText.setText(cupText);
        }
        else {
            // The club counts as home when the fixture's getCategory equals its id; the opponent
            // is then the id from getSubtype, and otherwise the one from getCategory.
            boolean homeMatch = cupFixtures.get(0).getCategory() == teamId;
            String opponent = null;
            int opponentRank = 0;
            if (homeMatch) {
                GameDatabase database = new GameDatabase(this);
                opponent = database.getTeamName(cupFixtures.get(0).getSubtype());
                opponentRank = database.getTeamRating(cupFixtures.get(0).getSubtype());
                database.close();
            } else {
                GameDatabase database = new GameDatabase(this);
                opponent = database.getTeamName(cupFixtures.get(0).getCategory());
                opponentRank = database.getTeamRating(cupFixtures.get(0).getCategory());
                database.close();
            }
            String round = null;
            // getAmount values 2, 4, 8 and 12 map to rounds 1 to 4, 16 and 20 to the quarter- and
            // semi-final names, and any other value, such as 26, to the final.
            if (cupFixtures.get(0).getAmount() == 2)
                round = getString(R.string.round, 1);
            else if (cupFixtures.get(0).getAmount() == 4)
                round = getString(R.string.round, 2);
            else if (cupFixtures.get(0).getAmount() == 8)
                round = getString(R.string.round, 3);
            else if (cupFixtures.get(0).getAmount() == 12)
                round = getString(R.string.round, 4);
            else if (cupFixtures.get(0).getAmount() == 16)
                round = getString(R.string.qfinal);
            else if (cupFixtures.get(0).getAmount() == 20)
                round = getString(R.string.sfinal);
            else
                round = getString(R.string.cupfinal);
            // A cup win needs getAmount 26 and the club's side ahead, by getStartTime versus
            // getEndTime or by the scores, read from the home or away side as homeMatch says. For
            // example, away with a home score of 1 and an away score of 2 at amount 26 is a win.
            boolean success = (homeMatch && cupFixtures.get(0).getAmount() == 26 && cupFixtures.get(0).getStartTime() > cupFixtures.get(0).getEndTime()) || (homeMatch && cupFixtures.get(0).getAmount() == 26 && cupFixtures.get(0).getHomeScore() > cupFixtures.get(0).getAwayScore()) || (!homeMatch && cupFixtures.get(0).getAmount() == 26 && cupFixtures.get(0).getStartTime() < cupFixtures.get(0).getEndTime()) || (!homeMatch && cupFixtures.get(0).getAmount() == 26 && cupFixtures.get(0).getHomeScore() < cupFixtures.get(0).getAwayScore());
            String intro = null;
            // The intro depends on the division band (up to 8, 9 to 28, 29 to 42, 43 and above)
            // and on getAmount: a middle range per band gives cup_begin, a higher range gives
            // cup_begin2, and the rest falls to cup_begin3. For division 20, amount 12 gives
            // cup_begin, 20 gives cup_begin2, and 8 gives cup_begin3.
            if ((team.getDivision() <= 8 && cupFixtures.get(0).getAmount() > 12 && cupFixtures.get(0).getAmount() < 26))
                intro = getString(R.string.endSeason_summary_cup_begin, team.getClubName(), round);
            else if ((team.getDivision() > 8 && team.getDivision() < 29 && cupFixtures.get(0).getAmount() > 8 && cupFixtures.get(0).getAmount() < 20))
                intro = getString(R.string.endSeason_summary_cup_begin, team.getClubName(), round);
            else if ((team.getDivision() > 28 && team.getDivision() < 43 && cupFixtures.get(0).getAmount() > 4 && cupFixtures.get(0).getAmount() < 16))
                intro = getString(R.string.endSeason_summary_cup_begin, team.getClubName(), round);
            else if ((team.getDivision() >= 43 && cupFixtures.get(0).getAmount() > 2 && cupFixtures.get(0).getAmount() < 12))
                intro = getString(R.string.endSeason_summary_cup_begin, team.getClubName(), round);
            else if ((team.getDivision() > 28 && team.getDivision() < 43 && cupFixtures.get(0).getAmount() >= 16))
                intro = getString(R.string.endSeason_summary_cup_begin2, team.getClubName(), round);
            else if ((team.getDivision() >= 43 && cupFixtures.get(0).getAmount() >= 12))
                intro = getString(R.string.endSeason_summary_cup_begin2, team.getClubName(), round);
            else if ((team.getDivision() > 8 && team.getDivision() < 29 && cupFixtures.get(0).getAmount() >= 20))
                intro = getString(R.string.endSeason_summary_cup_begin2, team.getClubName(), round);
            else if ((team.getDivision() <= 8 && cupFixtures.get(0).getAmount() == 26))
                intro = getString(R.string.endSeason_summary_cup_begin2, team.getClubName(), round);
            else
                intro = getString(R.string.endSeason_summary_cup_begin3, team.getClubName(), round);


            // The outro stays empty for the final (getAmount above 20); otherwise it starts with a
            // space so it can be appended to the intro.
            String outro = "";
            if (cupFixtures.get(0).getAmount() <= 20) {
                if (homeMatch) {
                    // With d as the division and r as the opponent rating, d+8 < r gives cupEnd
                    // and d > r-8 gives cupEnd3. The last branch runs only when d+8 equals r, for
                    // example division 10 against rating 18, and it also gives cupEnd.
                    if ((team.getDivision() + 8) < opponentRank)
                        outro = " " + getString(R.string.endSeason_summary_cupEnd, opponent);
                    else if ((team.getDivision()) > (opponentRank - 8))
                        outro = " " + getString(R.string.endSeason_summary_cupEnd3, opponent);
                    else
                        outro = " " + getString(R.string.endSeason_summary_cupEnd, opponent);
                } else {
                    // The away side uses cupEnd2 when d+8 < r and cupEnd4 in both other cases.
                    if ((team.getDivision() + 8) < opponentRank)
                        outro = " " + getString(R.string.endSeason_summary_cupEnd2, opponent);
                    else if ((team.getDivision()) > (opponentRank - 8))
                        outro = " " + getString(R.string.endSeason_summary_cupEnd4, opponent);
                    else
                        outro = " " + getString(R.string.endSeason_summary_cupEnd4, opponent);
                }
            }

            String cupText;
            // A cup win replaces the intro and outro entirely with the cup_champ text.
            if (!success) {
                cupText = intro + outro;
                cupResultText.setText(cupText);
            } else {
                cupText = getString(R.string.endSeason_summary_cup_champ, teamName, team.getClubName());
                cupResultText.setText(cupText);
            }
        }
    }

    /**
     * Builds the finances paragraph from a season money total in millions with three decimals,
     * then adds a sentence chosen by projecting the balance forward with computeSeasonBalance's
     * figure scaled by 26 and 52.
     */
    private void showFinances() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(3);
        formatter.setMinimumFractionDigits(3);
        GameDatabase database = new GameDatabase(this);
        double fBonus = database.getExpenses(teamId);
        database.close();
        int averageBalance = team.computeSeasonBalance(this);

		// Sums the club figures with the signs shown, rounds to a whole number, then divides by
		// 1000 twice. For example, a sum of 2,345,678 becomes 2.345678 and is shown as 2.346.
		double fTransferBalance = ((Math.round(((team.getWageBill() + team.getTicketSales() + team.getTvIncome() + team.getLoanCosts() - team.getYouthCosts() - team.getSponsorIncome() - fBonus - team.getAdminCosts() + team.getTransferFees() + team.getTrainingCosts() + team.getStaffCosts() + team.getContractCosts() + team.getTravelCosts()))/1000.0)/1000.0));

		String transfers = "";
		// The template depends on sign and size: above 1; below -1, shown as a positive amount;
		// above 0 up to 1; otherwise 0 down to -1, also shown negated.
		if (fTransferBalance > 1)
			transfers = getString(R.string.endSeason_summary_finances0, team.getClubName(), formatter.format(fTransferBalance));
		else if (fTransferBalance < (-1))
			transfers = getString(R.string.endSeason_summary_finances1, team.getClubName(), formatter.format(-fTransferBalance));
		else if (fTransferBalance > 0)
			transfers = getString(R.string.endSeason_summary_finances2, team.getClubName(), formatter.format(fTransferBalance));
		else
			transfers = getString(R.string.endSeason_summary_finances3, team.getClubName(), formatter.format(-fTransferBalance));

        // For example, balance 1000 with averageBalance -30 gives 220 at 26 and -560 at 52, so
        // finances6 is appended. Any value at 52 of zero or more appends finances7, and a negative
        // value at 52 with no positive value at 26 ends in finances9.
        if ((team.getBalance() + averageBalance * 26) > 0 && (team.getBalance() + averageBalance * 52) < 0)
            transfers += getString(R.string.endSeason_summary_finances6);
        else if ((team.getBalance() + averageBalance * 52) >= 0)
            transfers += getString(R.string.endSeason_summary_finances7);
        else if ((team.getBalance() + averageBalance * 26) < 0 && (team.getBalance() + averageBalance * 52) > 0)
            transfers += getString(R.string.endSeason_summary_finances8);
        else
            transfers += getString(R.string.endSeason_summary_finances9);

        financesText.setText(transfers);

    }

    /**
     * Builds the transfer paragraph from three parts: the team value with net transfer money, a
     * departures sentence, and a signings sentence, with spaces placed between them.
     */
    private void showTransfers() {
	    NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        GameDatabase database = new GameDatabase(this);
        int fTeamValue = database.getTransferTotal(teamId);
        database.close();

        // Two rounded divisions by 1000 turn the total into whole millions, so 12,600,000 becomes
        // 12600 and then 13.
        double adjustedTeamValue = Math.round(fTeamValue / 1000.0);
        adjustedTeamValue = Math.round(adjustedTeamValue / 1000.0);
        int teamValue = (int) adjustedTeamValue;

        // Fills transferBalance and both counts, which the branches below read.
        loadTransferBalance();

        String value = "";
        if (transferBalance > 0)
            value = getString(R.string.endSeason_summary_transfer0, team.getClubName(), formatter.format(teamValue), formatter.format(transferBalance));
        else if (transferBalance == 0)
            value = getString(R.string.endSeason_summary_transfer1, team.getClubName(), formatter.format(teamValue));
        else
            value = getString(R.string.endSeason_summary_transfer2, team.getClubName(), formatter.format(teamValue), formatter.format(-transferBalance));

        value += " ";
        String departures;
        // The template depends on the count: several, exactly one, or none.
        if (departuresCount > 1)
            departures = getString(R.string.endSeason_summary_transfer3, team.getClubName(), departuresCount);
        else if (departuresCount == 1)
            departures = getString(R.string.endSeason_summary_transfer4, team.getClubName());
        else
            departures = getString(R.string.endSeason_summary_transfer5, team.getClubName());

        departures += " ";
        String signings = "";
        // With neither signings nor departures, the departures part itself is replaced by
        // transfer9 and signings stays empty, so only one sentence about player movement appears.
        if (signingsCount > 1)
            signings = getString(R.string.endSeason_summary_transfer6, signingsCount);
        else if (signingsCount == 1)
            signings = getString(R.string.endSeason_summary_transfer7);
        else if (signingsCount == 0 && departuresCount > 0)
            signings = getString(R.string.endSeason_summary_transfer8);
        else if (signingsCount == 0 && departuresCount == 0)
            departures = getString(R.string.endSeason_summary_transfer9, team.getClubName());

        transfersText.setText(value + departures + signings);

    }

	/**
	 * Orders cup results from highest to lowest getAmount, so the furthest round reached comes
	 * first.
	 */
	private static final Comparator<MatchEvent> BY_ROUND =
			(a, b) -> b.getAmount() - a.getAmount();

	/**
	 * Replaces cupFixtures with the store's played results for teamId and sorts them. It must run
	 * after onCreate has read teamId.
	 */
	private void loadCupFixtures() {
		FixtureStore store = new FixtureStore(this);
		cupFixtures = store.getPlayedResultsForTeam(teamId);
		store.close();
		Collections.sort(cupFixtures, BY_ROUND);
	}

    private void loadTransferBalance() {
        GameDatabase database = new GameDatabase(this);
        // Money totals and counts cover this season only. The balance is received minus spent,
        // rounded to millions in two steps: 3,000,000 received and 7,400,000 spent give
        // -4,400,000, then -4400, then -4.
        int spent = database.getSpentOnTransfers(teamId, season);
        int received = database.getReceivedFromTransfers(teamId, season);
        signingsCount = database.countSignings(teamId, season);
        departuresCount = database.countDepartures(teamId, season);
        database.close();
        transferBalance = received - spent;
        double adjustedTransferBalance = Math.round(transferBalance / 1000.0);
        adjustedTransferBalance = Math.round(adjustedTransferBalance / 1000.0);
        transferBalance = (int) adjustedTransferBalance;
    }

    /**
     * Besides drawing the badge, this method loads the team record, name and rating into fields,
     * which is why onCreate calls it before the other show methods.
     */
    private void showTeamBadge() {
        GameDatabase db = new GameDatabase(this);
        String sTeam = db.getTeamName(teamId);
        int badge = db.getBadgeType(teamId);
        String primaryColor = db.getPrimaryColor(teamId);
        String secondaryColor = db.getSecondaryColor(teamId);

        // Badge types 0 and 2 tint the drawable with the secondary color and fill the circle with
        // the primary one; type 1 and any other value swap the two. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(badge == 0) {
            Drawable rawBadge = getResources().getDrawable( R.drawable.badge100_type0);
            // mutate gives this drawable its own state, so the color filter does not tint other
            // uses of the same resource.
            Drawable coloredBadge = rawBadge.mutate();
            coloredBadge.setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(coloredBadge);
            badgeCircle.setCircleColor(Color.parseColor(primaryColor));
        }
        else if(badge == 1) {
            Drawable rawBadge = getResources().getDrawable(R.drawable.badge100_type1);
            Drawable coloredBadge = rawBadge.mutate();
            coloredBadge.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(coloredBadge);
            badgeCircle.setCircleColor(Color.parseColor(secondaryColor));
        }
        else if(badge == 2) {
            Drawable rawBadge = getResources().getDrawable( R.drawable.badge100_type2);
            Drawable coloredBadge = rawBadge.mutate();
            coloredBadge.setColorFilter(Color.parseColor(secondaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(coloredBadge);
            badgeCircle.setCircleColor(Color.parseColor(primaryColor));
        }
        else {
            Drawable rawBadge = getResources().getDrawable(R.drawable.badge100_type3);
            Drawable coloredBadge = rawBadge.mutate();
            coloredBadge.setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY);
            teamBadge.setImageDrawable(coloredBadge);
            badgeCircle.setCircleColor(Color.parseColor(secondaryColor));
        }

        team = db.getTeam(teamId);
        championText.setText(sTeam);
        teamName = db.getTeamName(teamId);
        reputation = db.getTeamRating(teamId);
        db.close();
    }

	/**
	 * Does not call super, so the back key never leaves this screen; the continue button is the
	 * way forward.
	 */
	@Override
	public void onBackPressed() {
		Toast.makeText(getApplicationContext(), getString(R.string.backpressed),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Only the continue button is handled; finish takes this summary off the back stack once
		// the next activity has been started.
		if(v == continueButton)
		{
			Intent intent = new Intent(this, EndOfSeason_updateValues.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_end_of_season__summary);

		leagueResultText = (TextView) findViewById(R.id.review_champ);
		cupResultText = (TextView) findViewById(R.id.review_cup);
		financesText = (TextView) findViewById(R.id.review_finances);
        transfersText = (TextView) findViewById(R.id.review_teamValue);
		championText = (TextView) findViewById(R.id.review_TeamName);
		teamBadge = (ImageView) findViewById(R.id.review_teamBadge);
		badgeCircle = (CustomCircleView) findViewById(R.id.badgesecondcolor);
		boardText = (TextView) findViewById(R.id.review_board);

		continueButton = (Button) findViewById(R.id.bt_continue);
		continueButton.setOnClickListener(this);

        // The club id and season must be read before any loader runs, because the database queries
        // below use them.
        GameInfoDb club = new GameInfoDb(this);
        teamId = club.getPlayerId();
        season = club.getSeason();
        club.close();

		// showLeagueResult and every call after it dereference team, so showTeamBadge must stay
		// first.
		showTeamBadge();
		loadCupFixtures();
		showLeagueResult();
		showCupResult();
		showFinances();
		showTransfers();
		showBoardReview();
	}
}
