/*
 * Shows one club's finances for a season and lets the user page between seasons with back and next
 * arrows. onCreateView loads the club's records, the transfer spending and the wage bill once,
 * binds every row view, and then calls refreshSeason. refreshSeason draws the live figures through
 * showFinances when the latest season is selected. For an earlier season it draws stored totals
 * through showOtherSeasonFinances. Both methods write the same set of TextViews, so the two must
 * stay in step.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.text.NumberFormat;

public class FinancesFragment extends Fragment {

    /**
     * Team record loaded in onCreateView for the team id. It supplies the balance, the club id
     * used for history lookups, and every live row except the maintenance row.
     */
    private Player teamFinances;
    /**
     * Club record for the same team id. Only its yellow-card and red-card values are read, for the
     * maintenance row and the expenditure totals.
     */
    private Club transferFinances;

    /**
     * Season on screen. It starts at lastSeason and moves by one per arrow press. refreshSeason
     * disables back at season 1 and next at lastSeason, so it stays between 1 and lastSeason.
     */
    private int currentSeason;
    /**
     * Latest season, read from GameInfoDb. Only this season is drawn from live records; every
     * other season comes from the stored history.
     */
    private int lastSeason;

    protected Button backButton;
    protected Button nextButton;
    private TextView seasonTitle;
    private TextView tvWeek;
    private TextView tvSeason;
    private TextView tvSeasonSecond;
    private TextView sponsorWeek;
    private TextView merchandiseWeek;
    private TextView sponsorWeekSecond;
    private TextView sponsorSeasonSecond;
    private TextView merchandiseWeekText;
    private TextView merchandiseSeason;
    private TextView ticketsWeek;
    private TextView ticketsSeason;
    private TextView playersSoldSeason;
    private TextView injectionWeek;
    private TextView injectionSeason;
    private TextView prizesSeason;
    private TextView incomeTotalWeek;
    private TextView incomeTotalSeason;
    private TextView wagesWeek;
    private TextView wagesSeason;
    private TextView maintenanceWeek;
    private TextView maintenanceSeason;
    private TextView playerBoughtSeason;
    private TextView expenditureTotalWeek;
    private TextView expenditureTotalSeason;
    private TextView upgradesWeek;
    private TextView upgradesSeason;

    /**
     * Prints each amount in millions with exactly three decimals and an "M" suffix. For example,
     * 1234567 becomes 1.234567, which prints as "1.235M" in an English locale. Any amount under
     * 500 prints as "0.000M".
     */
    private void showFinances() {
        // getInstance uses the device's default locale, so the separators follow it, for example
        // "1,235M" in a German locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(3);

        // The getter chosen for each view is fixed here and in showOtherSeasonFinances, which
        // writes the same views from history. Moving a value to another view means changing both
        // methods.
        merchandiseWeekText.setText(nf.format((double) teamFinances.getMerchIncome() / 1000000) + "M");
        merchandiseSeason.setText(nf.format((double) teamFinances.getTvIncome() / 1000000) + "M");

        tvWeek.setText(nf.format((double) teamFinances.getFacilityCosts() / 1000000) + "M");
        tvSeason.setText(nf.format((double) teamFinances.getStaffCosts() / 1000000) + "M");
        tvSeasonSecond.setText(nf.format((double) teamFinances.getTravelCosts() / 1000000) + "M");

        sponsorWeek.setText(nf.format((double) teamFinances.getPrizeMoney() / 1000000) + "M");
        merchandiseWeek.setText(nf.format((double) teamFinances.getTransferFees() / 1000000) + "M");

        sponsorWeekSecond.setText(nf.format((double) teamFinances.getInsuranceCosts() / 1000000) + "M");
        sponsorSeasonSecond.setText(nf.format((double) teamFinances.getLoanCosts() / 1000000) + "M");

        ticketsWeek.setText(nf.format((double) teamFinances.getScoutCosts() / 1000000) + "M");
        ticketsSeason.setText(nf.format((double) teamFinances.getTicketSales() / 1000000) + "M");
        playersSoldSeason.setText(nf.format((double) teamFinances.getTrainingCosts() / 1000000) + "M");

        injectionWeek.setText(nf.format((double) teamFinances.getWageBill() / 1000000) + "M");
        injectionSeason.setText(nf.format((double) teamFinances.getContractCosts() / 1000000) + "M");
        prizesSeason.setText(nf.format((double) teamFinances.getCompetitionIncome() / 1000000) + "M");

        wagesWeek.setText(nf.format((double) teamFinances.getTransferIncome() / 1000000) + "M");
        wagesSeason.setText(nf.format((double) teamFinances.getSponsorIncome() / 1000000) + "M");
        playerBoughtSeason.setText(nf.format((double) teamFinances.getYouthCosts() / 1000000) + "M");

        // Both maintenance cells take their values from the Club record, not from the team record.
        maintenanceWeek.setText(nf.format((double) transferFinances.getYellowCards() / 1000000) + "M");
        maintenanceSeason.setText(nf.format((double) transferFinances.getRedCards() / 1000000) + "M");

        upgradesWeek.setText(nf.format((double) teamFinances.getOtherCosts() / 1000000) + "M");
        upgradesSeason.setText(nf.format((double) teamFinances.getAdminCosts() / 1000000) + "M");

        // Week expenditure adds the three values shown in the wages, maintenance and upgrades week
        // cells. Season expenditure adds the four values in the wages, player-bought, maintenance
        // and upgrades season cells.
        long totalExpenditureWeek = teamFinances.getTransferIncome() + transferFinances.getYellowCards() + teamFinances.getOtherCosts();
        long totalExpenditureSeason = teamFinances.getSponsorIncome() + teamFinances.getYouthCosts() + transferFinances.getRedCards() + teamFinances.getAdminCosts();

        expenditureTotalWeek.setText(nf.format((double) totalExpenditureWeek / 1000000) + "M");
        expenditureTotalSeason.setText(nf.format((double) totalExpenditureSeason / 1000000) + "M");

        // The income totals come from totalCosts() and totalIncome() on the team record instead of
        // summing the cells above. So they need not equal that sum.
        long totalIncomeWeek = teamFinances.totalCosts();
        long totalIncomeSeason = teamFinances.totalIncome();

        incomeTotalWeek.setText(nf.format((double) totalIncomeWeek / 1000000) + "M");
        incomeTotalSeason.setText(nf.format((double) totalIncomeSeason / 1000000) + "M");
    }

    /**
     * Sets the title and arrow state, then picks the data source. Worked example with lastSeason
     * 3: season 3 shows back only with live figures, season 2 shows both arrows with history, and
     * season 1 shows next only with history. With lastSeason 1, neither arrow shows and the
     * figures are live.
     */
    private void refreshSeason() {
        // Formats the Season2 string resource with the season number, then upper-cases the result.
        String season = getResources().getString(R.string.Season2, currentSeason).toUpperCase();
        seasonTitle.setText(season);

        if (currentSeason == 1 && lastSeason > 1) {
            // Blank text plus setClickable(false) hides the arrow glyph but keeps the button's
            // place in the layout.
            backButton.setText("");
            backButton.setClickable(false);
            nextButton.setText(getResources().getString(R.string.font_awesome_nextarrow_icon));
            nextButton.setClickable(true);

            showOtherSeasonFinances();
        } else if (currentSeason == 1 && lastSeason == 1) {
            backButton.setText("");
            backButton.setClickable(false);
            nextButton.setText("");
            nextButton.setClickable(false);

            showFinances();
        } else if (currentSeason == lastSeason) {
            backButton.setText(getResources().getString(R.string.font_awesome_backarrow_icon));
            backButton.setClickable(true);
            nextButton.setText("");
            nextButton.setClickable(false);

            showFinances();
        } else {
            backButton.setText(getResources().getString(R.string.font_awesome_backarrow_icon));
            backButton.setClickable(true);
            nextButton.setText(getResources().getString(R.string.font_awesome_nextarrow_icon));
            nextButton.setClickable(true);

            showOtherSeasonFinances();
        }
    }

    /**
     * No arguments are set here. onCreateView reads "team_id" from getArguments(), so the caller
     * must attach a Bundle holding that int before the view is created.
     */
    public static FinancesFragment newInstance() {
        return new FinancesFragment();
    }

    /**
     * Reads the stored totals for this club and currentSeason. getSeasonIncome returns them in a
     * PlayerAttributes object whose getters carry the amounts. Only season cells get numbers;
     * every week cell shows "-".
     */
    private void showOtherSeasonFinances() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(3);

        // The database is opened and closed around this single read, which happens again on every
        // arrow press that lands on an earlier season.
        GameDatabase db = new GameDatabase(getContext());
        PlayerAttributes seasonalFinances = db.getSeasonIncome(teamFinances.getClubId(), currentSeason);
        db.close();

        merchandiseWeekText.setText("-");
        merchandiseSeason.setText(nf.format((double) seasonalFinances.getStrength() / 1000000) + "M");

        tvWeek.setText("-");
        tvSeason.setText(nf.format((double) seasonalFinances.getPace() / 1000000) + "M");
        tvSeasonSecond.setText(nf.format((double) seasonalFinances.getHeading() / 1000000) + "M");

        sponsorWeek.setText("-");
        merchandiseWeek.setText(nf.format((double) seasonalFinances.getComposure() / 1000000) + "M");

        sponsorWeekSecond.setText("-");
        sponsorSeasonSecond.setText(nf.format((double) seasonalFinances.getTackling() / 1000000) + "M");

        ticketsWeek.setText("-");
        ticketsSeason.setText(nf.format((double) seasonalFinances.getPassing() / 1000000) + "M");
        playersSoldSeason.setText(nf.format((double) seasonalFinances.getDribbling() / 1000000) + "M");

        injectionWeek.setText("-");
        injectionSeason.setText(nf.format((double) seasonalFinances.getVision() / 1000000) + "M");
        prizesSeason.setText(nf.format((double) seasonalFinances.getFinishing() / 1000000) + "M");

        wagesWeek.setText("-");
        wagesSeason.setText(nf.format((double) seasonalFinances.getPositioning() / 1000000) + "M");
        playerBoughtSeason.setText(nf.format((double) seasonalFinances.getCrossingValue() / 1000000) + "M");

        maintenanceWeek.setText("-");
        maintenanceSeason.setText(nf.format((double) seasonalFinances.getReflexes() / 1000000) + "M");

        upgradesWeek.setText("-");
        upgradesSeason.setText(nf.format((double) seasonalFinances.getStamina() / 1000000) + "M");

        // Historic expenditure sums the four values shown in the wages, player-bought, maintenance
        // and upgrades season cells.
        long totalExpenditureSeason = seasonalFinances.getPositioning() + seasonalFinances.getCrossingValue() + seasonalFinances.getReflexes() + seasonalFinances.getStamina();

        expenditureTotalWeek.setText("-");
        expenditureTotalSeason.setText(nf.format((double) totalExpenditureSeason / 1000000) + "M");

        // Historic income sums the nine other season values shown above, so the total matches the
        // rows for past seasons.
        long totalIncomeSeason = seasonalFinances.getStrength() + seasonalFinances.getPace() + seasonalFinances.getHeading() + seasonalFinances.getComposure() + seasonalFinances.getPassing() + seasonalFinances.getDribbling() + seasonalFinances.getVision() + seasonalFinances.getFinishing() + seasonalFinances.getTackling();

        incomeTotalWeek.setText("-");
        incomeTotalSeason.setText(nf.format((double) totalIncomeSeason / 1000000) + "M");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null here. If the key is missing, getInt returns 0.
        int team_id = getArguments().getInt("team_id");

        GameInfoDb clubLinkDb = new GameInfoDb(getContext());
        lastSeason = clubLinkDb.getSeason();
        // Both fields start at the latest season, so the first draw shows live figures.
        currentSeason = lastSeason;
        clubLinkDb.close();

        // All records are read once here. Each database is closed after its last read, and the
        // arrows only re-read history.
        GameDatabase gameDb = new GameDatabase(getContext());
        teamFinances = gameDb.getTeam(team_id);
        transferFinances = gameDb.getClub(team_id);
        TransferDatabase transferDb = new TransferDatabase(getContext());
        int inTransfers = transferDb.getTotalSpentByBuyer(team_id);
        transferDb.close();
        int wages = gameDb.getTotalSalaries(team_id);
        gameDb.close();

        final NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(3);
        nf.setMinimumFractionDigits(3);

        // The three header cells use whole units, not millions, with no decimals. For example,
        // 2500000 prints as "2,500,000" in an English locale.
        final NumberFormat nfWhole = NumberFormat.getInstance();
        nfWhole.setMaximumFractionDigits(0);
        nfWhole.setMinimumFractionDigits(0);

        View v = inflater.inflate(R.layout.fragment_finances_finances_frag, container, false);

        backButton = (Button) v.findViewById(R.id.bt_back);
        nextButton = (Button) v.findViewById(R.id.bt_next);
        seasonTitle = (TextView) v.findViewById(R.id.season_textview);

        // The arrow string resources are icon-font glyphs, so both buttons need this typeface to
        // draw them.
        Typeface iconFont = ResourcesCompat.getFont(getContext(), R.font.fontawesome_webfont);
        backButton.setTypeface(iconFont);
        nextButton.setTypeface(iconFont);

        // With only one season there is nothing to page to, so both arrows are hidden.
        // refreshSeason also blanks and disables them in this case.
        if (currentSeason == 1) {
            backButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }

        tvWeek = (TextView) v.findViewById(R.id.finances_tv_week);
        tvSeason = (TextView) v.findViewById(R.id.finances_tv_season);
        tvSeasonSecond = (TextView) v.findViewById(R.id.finances_tv_season_1);

        sponsorWeek = (TextView) v.findViewById(R.id.finances_sponsor_week);
        merchandiseWeek = (TextView) v.findViewById(R.id.finances_sponsor_season);
        sponsorWeekSecond = (TextView) v.findViewById(R.id.finances_sponsor_week_1);
        sponsorSeasonSecond = (TextView) v.findViewById(R.id.finances_sponsor_season_1);

        merchandiseWeekText = (TextView) v.findViewById(R.id.finances_mercha_week);
        merchandiseSeason = (TextView) v.findViewById(R.id.finances_mercha_season);
        ticketsWeek = (TextView) v.findViewById(R.id.finances_tickets_week);
        ticketsSeason = (TextView) v.findViewById(R.id.finances_tickets_season);
        playersSoldSeason = (TextView) v.findViewById(R.id.finances_playerssold_season);
        injectionWeek = (TextView) v.findViewById(R.id.finances_injection_week);
        injectionSeason = (TextView) v.findViewById(R.id.finances_injection_season);
        prizesSeason = (TextView) v.findViewById(R.id.finances_prizes_season);
        incomeTotalWeek = (TextView) v.findViewById(R.id.finances_incometotal_week);
        incomeTotalSeason = (TextView) v.findViewById(R.id.finances_incometotal_seson);
        wagesWeek = (TextView) v.findViewById(R.id.finances_wages_week);
        wagesSeason = (TextView) v.findViewById(R.id.finances_wages_season);
        maintenanceWeek = (TextView) v.findViewById(R.id.finances_maintenance_week);
        maintenanceSeason = (TextView) v.findViewById(R.id.finances_maintenance_season);
        playerBoughtSeason = (TextView) v.findViewById(R.id.finances_playerbought_season);
        expenditureTotalWeek = (TextView) v.findViewById(R.id.finances_expendituretotal_week);
        expenditureTotalSeason = (TextView) v.findViewById(R.id.finances_expendituretotal_season);
        upgradesWeek = (TextView) v.findViewById(R.id.finances_upgrades_week);
        upgradesSeason = (TextView) v.findViewById(R.id.finances_upgrades_season);

        TextView financesCash = (TextView) v.findViewById(R.id.finances_CashAvailable);
        TextView financesBought = (TextView) v.findViewById(R.id.finances_CashTransferMarket);
        TextView financesWages = (TextView) v.findViewById(R.id.finances_Curretwages);

        financesCash.setText(nfWhole.format(teamFinances.getBalance()));
        financesBought.setText(nfWhole.format(inTransfers));
        financesWages.setText(nfWhole.format(wages));


        // Each arrow moves one season and redraws. refreshSeason disables the arrow at either end,
        // which keeps currentSeason in range.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeason--;
                refreshSeason();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentSeason++;
                refreshSeason();
            }
        });

        // This first draw must come after every view is found, because refreshSeason and the show
        // methods write to those fields.
        refreshSeason();

        return v;
    }
}
