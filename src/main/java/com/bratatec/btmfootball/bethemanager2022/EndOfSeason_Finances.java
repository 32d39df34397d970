/*
 * Closes the season's money for the user's club and shows the result. onCreate reads the club id
 * and runs applyFinanceRecord to credit the contract bonus for the club's final place. It then
 * pops a non-cancelable dialog with that place and amount, and fills the ledger views from the
 * club's stored records in millions. The continue button starts FinancesTask, which credits every
 * other club in the background through updateBalances and then opens the summary screen. The
 * fields season, financeCategory and amount are written in onCreate and applyFinanceRecord and
 * read by the dialog and the task.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;

public class EndOfSeason_Finances extends AppCompatActivity implements View.OnClickListener {

    protected Button continueButton;
    protected LinearLayout progressLayout;
    /**
     * Bonus credited to the user's club: the contract figure for its place times 1000, set by
     * applyFinanceRecord.
     */
    private int amount;
    /**
     * Id read from GameInfoDb in onCreate and used as the key for every lookup here, including the
     * club that updateBalances skips.
     */
    private int season;
    /**
     * Final place of the user's club as read from GameDatabase; 1 to 13 pick a contract column,
     * any other value picks the default one.
     */
    private int financeCategory;
    private PrizeBalanceDialog resultDialog;

    /**
     * Skips the superclass call, so the back key only shows a toast and cannot leave the screen.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getApplicationContext(), getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_end_of_season_finances);

        continueButton = findViewById(R.id.bt_continue);
        continueButton.setOnClickListener(this);

        progressLayout = findViewById(R.id.linlaHeaderProgress);
        progressLayout.setVisibility(View.GONE);

        GameInfoDb gameInfoDb = new GameInfoDb(this);
        season = gameInfoDb.getPlayerId();
        gameInfoDb.close();

        // Must run before the dialog is built because it sets financeCategory and amount, which
        // the dialog shows.
        applyFinanceRecord(season);

        resultDialog = new PrizeBalanceDialog(this, financeCategory, amount);
        resultDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        resultDialog.show();
        // Not cancelable, so the dialog only goes away through the close button wired below.
        resultDialog.setCancelable(false);
        Button buttonClose = resultDialog.findViewById(R.id.bt_close);
        buttonClose.setOnClickListener(this::closeDialog);

        // nf2 shows values in millions with exactly three decimals; nf1 below shows whole units
        // with no decimals.
        final NumberFormat nf2 = NumberFormat.getInstance();
        nf2.setMaximumFractionDigits(3);
        nf2.setMinimumFractionDigits(3);
        final NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(0);
        nf1.setMinimumFractionDigits(0);

        GameDatabase gameDatabase = new GameDatabase(this);
        Player clubBudget = gameDatabase.getTeam(season);
        Club player = gameDatabase.getClub(season);
        gameDatabase.close();

        TextView seasondate = findViewById(R.id.finances_tv_season);
        TextView seasondate_1 = findViewById(R.id.finances_tv_season_1);
        TextView sponsorSeason = findViewById(R.id.finances_sponsor_season);
        TextView sponsorSeason_1 = findViewById(R.id.finances_sponsor_season_1);
        TextView merchaSeason = findViewById(R.id.finances_mercha_season);
        TextView ticketsSeason = findViewById(R.id.finances_tickets_season);
        TextView sellingSeason = findViewById(R.id.finances_playerssold_season);
        TextView injectionSeason = findViewById(R.id.finances_injection_season);
        TextView prizesSeason = findViewById(R.id.finances_prizes_season);
        TextView incometotalSeason = findViewById(R.id.finances_incometotal_seson);
        TextView wagesSeason = findViewById(R.id.finances_wages_season);
        TextView maintenanceSeason = findViewById(R.id.finances_maintenance_season);
        TextView buyingSeason = findViewById(R.id.finances_playerbought_season);
        TextView expendituretotalSeason = findViewById(R.id.finances_expendituretotal_season);
        TextView upgradesSeason = findViewById(R.id.finances_upgrades_season);
        TextView balanceSeason = findViewById(R.id.finances_CashAvailable);
        TextView incomeSeason = findViewById(R.id.finances_annualbalance);

        // Each value is widened to double before dividing by 1,000,000, so the fraction is kept:
        // 1,234,567 shows as 1.235M after NumberFormat rounding, with separators that follow the
        // device locale.
        merchaSeason.setText(nf2.format((double) clubBudget.getTvIncome()/1000000) + "M");
        seasondate.setText(nf2.format((double) clubBudget.getStaffCosts()/1000000) + "M");
        seasondate_1.setText(nf2.format((double) clubBudget.getTravelCosts()/1000000) + "M");
        sponsorSeason.setText(nf2.format((double) clubBudget.getTransferFees()/1000000) + "M");
        sponsorSeason_1.setText(nf2.format((double) clubBudget.getLoanCosts()/1000000) + "M");
        ticketsSeason.setText(nf2.format((double) clubBudget.getTicketSales()/1000000) + "M");
        sellingSeason.setText(nf2.format((double) clubBudget.getTrainingCosts()/1000000) + "M");
        injectionSeason.setText(nf2.format((double) clubBudget.getContractCosts()/1000000) + "M");
        prizesSeason.setText(nf2.format((double) clubBudget.getPrizeMoney()/1000000) + "M");
        wagesSeason.setText(nf2.format((double) clubBudget.getSponsorIncome()/1000000) + "M");
        buyingSeason.setText(nf2.format((double) clubBudget.getYouthCosts()/1000000) + "M");
        maintenanceSeason.setText(nf2.format((double) player.getRedCards()/1000000) + "M");
        upgradesSeason.setText(nf2.format((double) clubBudget.getAdminCosts()/1000000) + "M");
        // Expenditure sums the same four values shown in wagesSeason, buyingSeason,
        // maintenanceSeason and upgradesSeason, so the total matches those rows; a change to one
        // side must be made to the other.
        long totalExpenditure = clubBudget.getSponsorIncome() +
                clubBudget.getYouthCosts() +
                player.getRedCards() +
                clubBudget.getAdminCosts();
        expendituretotalSeason.setText(nf2.format((double) totalExpenditure/1000000) + "M");
        long income = clubBudget.totalIncome();
        incometotalSeason.setText(nf2.format((double) income/1000000) + "M");
        // Season result is income minus that expenditure: 5,000,000 - 6,200,000 = -1,200,000,
        // which turns the text red and prints as -1,200,000 through nf1.
        long annualIncome = income - totalExpenditure;
        if (annualIncome < 0) {
            incomeSeason.setTextColor(getResources().getColor(R.color.ball_red));
        }
        if (clubBudget.getBalance() < 0) {
            balanceSeason.setTextColor(getResources().getColor(R.color.ball_red));
        }
        // The balance is printed in whole units, without the division by a million used for the
        // rows above.
        balanceSeason.setText(nf1.format(clubBudget.getBalance()));
        incomeSeason.setText(nf1.format(annualIncome));
    }

    /**
     * Reads the user's contract id and final place, turns the matching contract figure into the
     * bonus, logs it and adds it to the stored cash. A contract id of 0 means none is set yet.
     */
    private void applyFinanceRecord(int gameSeason) {
        int coachBonus;
        GameDatabase gameDatabase = new GameDatabase(this);
        coachBonus = gameDatabase.getTvContract(gameSeason);
        financeCategory = gameDatabase.getPlace(gameSeason);
        // no contract set yet: assign the default one and use contract 20
        if (coachBonus == 0) {
            gameDatabase.assignDefaultCoach(gameSeason);
            coachBonus = 20;
        }

        ContractDatabase contractDatabase = new ContractDatabase(this);
        CoachBonus bonus = contractDatabase.getContractById(coachBonus);
        contractDatabase.close();
        // Places 1 to 13 map one-to-one to getAmount1 to getAmount13: place 3 with getAmount3
        // returning 250 gives 250,000. The multiply is done in int arithmetic.
        if (financeCategory == 1) {
            amount = bonus.getAmount1() * 1000;
        } else if (financeCategory == 2) {
            amount = bonus.getAmount2() * 1000;
        } else if (financeCategory == 3) {
            amount = bonus.getAmount3() * 1000;
        } else if (financeCategory == 4) {
            amount = bonus.getAmount4() * 1000;
        } else if (financeCategory == 5) {
            amount = bonus.getAmount5() * 1000;
        } else if (financeCategory == 6) {
            amount = bonus.getAmount6() * 1000;
        } else if (financeCategory == 7) {
            amount = bonus.getAmount7() * 1000;
        } else if (financeCategory == 8) {
            amount = bonus.getAmount8() * 1000;
        } else if (financeCategory == 9) {
            amount = bonus.getAmount9() * 1000;
        } else if (financeCategory == 10) {
            amount = bonus.getAmount10() * 1000;
        } else if (financeCategory == 11) {
            amount = bonus.getAmount11() * 1000;
        } else if (financeCategory == 12) {
            amount = bonus.getAmount12() * 1000;
        } else if (financeCategory == 13) {
            amount = bonus.getAmount13() * 1000;
        } else {
            amount = bonus.getDefaultAmount() * 1000;
        }
        // The old cash is read, the bonus logged, then the new cash written as old plus bonus; the
        // sum is a long, so a large balance does not wrap.
        long balance = gameDatabase.getCash(gameSeason);
        gameDatabase.recordAmount(amount, gameSeason);
        gameDatabase.setCash(balance + amount, gameSeason);
        gameDatabase.close();
    }

    /**
     * Only the continue button is handled here; the dialog's close button has its own listener.
     */
    @Override
    public void onClick(View v) {
        if (v == continueButton) {
            new FinancesTask(this).execute();
        }
    }

    /**
     * Runs updateBalances off the main thread, showing the progress layout meanwhile, then opens
     * the summary. It holds the activity only through a WeakReference, so a finished activity can
     * be collected; each step re-reads it and stops if it is gone or finishing.
     */
    private static class FinancesTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<EndOfSeason_Finances> activity;

        FinancesTask(EndOfSeason_Finances context){
            activity = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            EndOfSeason_Finances fin = activity.get();
            if (fin == null || fin.isFinishing()) return;
            fin.progressLayout.setVisibility(View.VISIBLE);
            // Blocks further clicks so the background credit cannot start twice; onPostExecute
            // re-enables the button.
            fin.continueButton.setClickable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            EndOfSeason_Finances fin = activity.get();
            if (fin == null || fin.isFinishing()) return null;
            // Only database work happens here; views are touched only in onPreExecute and
            // onPostExecute, which run on the main thread.
            fin.updateBalances(fin.season);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            EndOfSeason_Finances fin = activity.get();
            if (fin == null || fin.isFinishing()) return;
            fin.continueButton.setClickable(true);
            fin.progressLayout.setVisibility(View.GONE);
            // openSummary also finishes this activity, so the user cannot come back to it.
            fin.openSummary();
        }
    }

    private void openSummary() {
        startActivity(new Intent(this, EndOfSeason_Summary.class));
        finish();
    }

    /**
     * Listener for the dialog's close button; the View parameter is needed for the method
     * reference to fit OnClickListener.
     */
    private void closeDialog(View view) {
        resultDialog.dismiss();
    }

    // credits every other club with the bonus of its contract for its final rank
    private void updateBalances(int updateSeason) {
        // Loads every club record and every contract once. For each club other than the user's it
        // looks up the contract and the rank, adds the bonus to the balance and writes it through
        // setTravelCosts, then saves the whole list.
        GameDatabase db = new GameDatabase(this);
        ArrayList<Player> clubBudgets = db.getPlayers();
        ContractDatabase cDb = new ContractDatabase(this);
        ArrayList<CoachBonus> bonuses = cDb.getAllContracts();
        cDb.close();

        int rewardAmount = 0;
        for (int p = 0; p < clubBudgets.size(); p++) {
            // The user's club is skipped because applyFinanceRecord already credited it.
            if (clubBudgets.get(p).getClubId() == updateSeason) {
                continue;
            }
            int rank = clubBudgets.get(p).getRank();
            for (int j = 0; j < bonuses.size(); j++) {
                // A club's getFanLoyalty value is matched against contract ids, and the rank picks
                // the column as in applyFinanceRecord: rank 2 with getAmount2 of 400 gives
                // 400,000.
                if (clubBudgets.get(p).getFanLoyalty() == bonuses.get(j).getId()) {
                    if (rank == 1) {
                        rewardAmount = bonuses.get(j).getAmount1() *1000;
                    } else if (rank == 2) {
                        rewardAmount = bonuses.get(j).getAmount2() *1000;
                    } else if (rank == 3) {
                        rewardAmount = bonuses.get(j).getAmount3() *1000;
                    } else if (rank == 4) {
                        rewardAmount = bonuses.get(j).getAmount4() *1000;
                    } else if (rank == 5) {
                        rewardAmount = bonuses.get(j).getAmount5() *1000;
                    } else if (rank == 6) {
                        rewardAmount = bonuses.get(j).getAmount6() *1000;
                    } else if (rank == 7) {
                        rewardAmount = bonuses.get(j).getAmount7() *1000;
                    } else if (rank == 8) {
                        rewardAmount = bonuses.get(j).getAmount8() *1000;
                    } else if (rank == 9) {
                        rewardAmount = bonuses.get(j).getAmount9() *1000;
                    } else if (rank == 10) {
                        rewardAmount = bonuses.get(j).getAmount10() *1000;
                    } else if (rank == 11) {
                        rewardAmount = bonuses.get(j).getAmount11() *1000;
                    } else if (rank == 12) {
                        rewardAmount = bonuses.get(j).getAmount12() *1000;
                    } else if (rank == 13) {
                        rewardAmount = bonuses.get(j).getAmount13() *1000;
                    } else {
                        rewardAmount = bonuses.get(j).getDefaultAmount() * 1000;
                    }
                }
            }
            // The balance is raised by the reward, and the same reward is written through
            // setTravelCosts.
            clubBudgets.get(p).setBalance(clubBudgets.get(p).getBalance() + rewardAmount);
            clubBudgets.get(p).setTravelCosts(rewardAmount);
        }
        db.beginTransaction();
        // All records, credited or skipped, are written back in one savePlayers call.
        db.savePlayers(clubBudgets);
        db.close();
    }
}
