/*
 * Shows a training screen for one team with seven upgradeable rows, each pairing a star rating, a
 * remaining-seasons count, an upgrade cost and an upgrade button, plus a label for the club's
 * cash. onCreateView loads the team's records once into the player and club fields from
 * GameDatabase, reads the savegame id from GameInfoDb, binds every view and fills each row from
 * the current levels. Tapping an enabled upgrade button opens a Yes/No dialog that cannot be
 * dismissed any other way. Yes charges the cost at the current level, boosts that level, redraws
 * the row and the cash label, then writes cash, running upgrade totals and the row's level and
 * seasons to GameDatabase and afterwards to SaveDatabaseHelper. The in-memory player and club
 * objects are shared by every row, so successive confirmations build on each other's balance and
 * levels while the fragment lives.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/**
 * Fragment whose state lives in the in-memory player and club objects loaded in onCreateView; each
 * row's confirm method opens a dialog, and the matching apply method (inline for the atk row)
 * mutates those objects, repaints the row and persists it.
 */
public class TrainingFragment extends Fragment {

    /**
     * Each row keeps four views: stars, remaining seasons, cost and upgrade button. All are bound
     * in onCreateView and rewritten later only by that row's apply path. The gk row is filled from
     * the Attack getters of player.
     */
    protected TextView   gkStars, gkRemainingSeasons, gkCost;
    protected Button     gkUpgradeButton;

    /**
     * The def row reads the Defense getters for its level and ticks.
     */
    protected TextView   defStars, defRemainingSeasons, defCost;
    protected Button     defUpgradeButton;

    /**
     * The pass row reads the Pass getters for its level and ticks.
     */
    protected TextView   passStars, passRemainingSeasons, passCost;
    protected Button     passUpgradeButton;

    /**
     * The atk row reads the Shoot getters for its level and ticks.
     */
    protected TextView   atkStars, atkRemainingSeasons, atkCost;
    protected Button     atkUpgradeButton;

    /**
     * The skl row takes its level from getRidgeSkill and its remaining seasons from
     * getDribbleTicks, and boostDribbleSkill raises it.
     */
    protected TextView   sklStars, sklRemainingSeasons, sklCost;
    protected Button     sklUpgradeButton;

    /**
     * The phy row reads the Stamina getters for its level and ticks.
     */
    protected TextView   phyStars, phyRemainingSeasons, phyCost;
    protected Button     phyUpgradeButton;

    /**
     * The pace row reads the Tackle getters for its level and ticks.
     */
    protected TextView   paceStars, paceRemainingSeasons, paceCost;
    protected Button     paceUpgradeButton;

    /**
     * Shared by all seven rows; every apply method rewrites it from club.getBalance() after
     * deducting that row's cost.
     */
    protected TextView   cashText;

    /**
     * Typed Club though named player; the code reads every level, tick count and upgrade cost
     * through it, and the boost calls change it in place.
     */
    private Club player;
    /**
     * Typed Player though named club; only its balance is used, read for the cash label and
     * reduced by each confirmed upgrade.
     */
    private Player club;
    /**
     * Holds the value of getSavegameId, not a season number read elsewhere. It is passed as the
     * last argument to every SaveDatabaseHelper write, so save rows are keyed by team and this id.
     */
    private int currentSeason;

    /**
     * Creates the fragment without an arguments Bundle, so the caller must attach one containing
     * "team_id" before onCreateView runs, because that method calls getArguments().getInt
     * directly.
     */
    public static TrainingFragment newInstance() {
        return new TrainingFragment();
    }

    /**
     * Runs the whole setup in one pass: load data, inflate, bind views, then fill remaining
     * seasons, costs, cash, stars and buttons in that order. Each row's text depends on the level
     * read from player here, so later changes to player are shown only through the apply methods.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Custom Font
        Typeface fontAwesome = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
        // With both fraction-digit limits set to 0 the formatter prints whole numbers using the
        // default locale's grouping, for example 1234567 becomes "1,234,567" in an English locale.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Bundle.getInt returns 0 when the key is absent, so a missing team_id loads records for
        // team 0 instead of failing here.
        final int team_id = getArguments().getInt("team_id");
        // Both records for the team come from one GameDatabase instance that is closed right after
        // the two reads; the objects stay in the fields for the apply methods.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        player = gameDatabase.getClub(team_id);
        club = gameDatabase.getTeam(team_id);
        gameDatabase.close();

        // Only the savegame id is taken from GameInfoDb; it keys the later SaveDatabaseHelper
        // writes.
        GameInfoDb dbLink = new GameInfoDb(getActivity());
        currentSeason = dbLink.getSavegameId();
        dbLink.close();

        final View view;
        // Passing false leaves attaching the view to the container to the fragment machinery,
        // which is the usual contract for onCreateView.
        view = inflater.inflate(R.layout.fragment_training_training_frag, container, false);

        // Every findViewById result is cast to the field's type implicitly, so each id must belong
        // to a TextView or Button of that kind in the layout.
        gkStars                 = view.findViewById(R.id.training_stars_gk);
        gkRemainingSeasons      = view.findViewById(R.id.training_remaining_seasons_gk);
        gkCost                  = view.findViewById(R.id.training_cost_gk);
        gkUpgradeButton         = view.findViewById(R.id.bt_upg_gk);

        defStars                 = view.findViewById(R.id.training_stars_def);
        defRemainingSeasons      = view.findViewById(R.id.training_remaining_seasons_def);
        defCost                  = view.findViewById(R.id.training_cost_def);
        defUpgradeButton         = view.findViewById(R.id.bt_upg_def);

        passStars                 = view.findViewById(R.id.training_stars_pass);
        passRemainingSeasons      = view.findViewById(R.id.training_remaining_seasons_pass);
        passCost                  = view.findViewById(R.id.training_cost_pass);
        passUpgradeButton         = view.findViewById(R.id.bt_upg_pass);

        atkStars                 = view.findViewById(R.id.training_stars_atk);
        atkRemainingSeasons      = view.findViewById(R.id.training_remaining_seasons_atk);
        atkCost                  = view.findViewById(R.id.training_cost_atk);
        atkUpgradeButton         = view.findViewById(R.id.bt_upg_atk);

        sklStars                 = view.findViewById(R.id.training_stars_skl);
        sklRemainingSeasons      = view.findViewById(R.id.training_remaining_seasons_skl);
        sklCost                  = view.findViewById(R.id.training_cost_skl);
        sklUpgradeButton         = view.findViewById(R.id.bt_upg_skl);

        phyStars                 = view.findViewById(R.id.training_stars_phy);
        phyRemainingSeasons      = view.findViewById(R.id.training_remaining_seasons_phy);
        phyCost                  = view.findViewById(R.id.training_cost_phy);
        phyUpgradeButton         = view.findViewById(R.id.bt_upg_phy);

        paceStars                 = view.findViewById(R.id.training_stars_pace);
        paceRemainingSeasons      = view.findViewById(R.id.training_remaining_seasons_pace);
        paceCost                  = view.findViewById(R.id.training_cost_pace);
        paceUpgradeButton         = view.findViewById(R.id.bt_upg_pace);

        cashText                = view.findViewById(R.id.training_cash);

        // Each remaining-seasons label shows the row's tick count formatted as a whole number, for
        // example 3 shows "3".
        gkRemainingSeasons.setText(formatter.format(player.getAttackTicks()));
        defRemainingSeasons.setText(formatter.format(player.getDefenseTicks()));
        passRemainingSeasons.setText(formatter.format(player.getPassTicks()));
        atkRemainingSeasons.setText(formatter.format(player.getShootTicks()));
        sklRemainingSeasons.setText(formatter.format(player.getDribbleTicks()));
        phyRemainingSeasons.setText(formatter.format(player.getStaminaTicks()));
        paceRemainingSeasons.setText(formatter.format(player.getTackleTicks()));

        // Below level 5 the label shows the price of the next upgrade, getSigningBonus of the
        // current level, in ball_red. At level 5 or above it shows the Fullyupgraded string in the
        // accent colour instead.
        if(player.getAttackSkill() < 5)
        {
            gkCost.setText(formatter.format(player.getSigningBonus(player.getAttackSkill())));
            gkCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            gkCost.setText(getResources().getString(R.string.Fullyupgraded));
            gkCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // Same cost rule as the gk row, applied to the pass level.
        if(player.getPassSkill() < 5)
        {
            passCost.setText(formatter.format(player.getSigningBonus(player.getPassSkill())));
            passCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            passCost.setText(getResources().getString(R.string.Fullyupgraded));
            passCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // Same cost rule, applied to the defense level for the def row.
        if(player.getDefenseSkill() < 5)
        {
            defCost.setText(formatter.format(player.getSigningBonus(player.getDefenseSkill())));
            defCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            defCost.setText(getResources().getString(R.string.Fullyupgraded));
            defCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // Same cost rule, applied to the shoot level that the atk row displays.
        if(player.getShootSkill() < 5)
        {
            atkCost.setText(formatter.format(player.getSigningBonus(player.getShootSkill())));
            atkCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            atkCost.setText(getResources().getString(R.string.Fullyupgraded));
            atkCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // Same cost rule; the skl row prices its upgrade from getRidgeSkill.
        if(player.getRidgeSkill() < 5)
        {
            sklCost.setText(formatter.format(player.getSigningBonus(player.getRidgeSkill())));
            sklCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            sklCost.setText(getResources().getString(R.string.Fullyupgraded));
            sklCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // Same cost rule, applied to the stamina level shown in the phy row.
        if(player.getStaminaSkill() < 5)
        {
            phyCost.setText(formatter.format(player.getSigningBonus(player.getStaminaSkill())));
            phyCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            phyCost.setText(getResources().getString(R.string.Fullyupgraded));
            phyCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // Same cost rule, applied to the tackle level shown in the pace row.
        if(player.getTackleSkill() < 5)
        {
            paceCost.setText(formatter.format(player.getSigningBonus(player.getTackleSkill())));
            paceCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            paceCost.setText(getResources().getString(R.string.Fullyupgraded));
            paceCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // The balance is formatted like the other numbers, so a value such as 250000 shows
        // "250,000" in an English locale.
        cashText.setText(formatter.format(club.getBalance()));

        // A negative balance is drawn in ball_red and zero or more in moneygreen; a balance of
        // exactly 0 counts as non-negative.
        if(club.getBalance() < 0)
        {
            cashText.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            cashText.setTextColor(getResources().getColor(R.color.moneygreen));
        }

        // The star labels must use the icon font, otherwise the glyph strings set below would
        // render as plain characters.
        gkStars.setTypeface(fontAwesome);
        defStars.setTypeface(fontAwesome);
        passStars.setTypeface(fontAwesome);
        atkStars.setTypeface(fontAwesome);
        sklStars.setTypeface(fontAwesome);
        phyStars.setTypeface(fontAwesome);
        paceStars.setTypeface(fontAwesome);

        // These two strings are the single glyphs that make up every rating; each rating is always
        // five glyphs long.
        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);

        // Levels 1 to 4 show that many full glyphs followed by empty ones, for example level 3
        // gives full, full, full, empty, empty. Any other value, 5 as well as 0 or anything out of
        // range, falls to the final branch and shows five full glyphs.
        if (player.getAttackSkill() == 1) {
            gkStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getAttackSkill() == 2) {
            gkStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getAttackSkill() == 3) {
            gkStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getAttackSkill() == 4) {
            gkStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            gkStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Same five-glyph rule driven by the defense level.
        if (player.getDefenseSkill() == 1) {
            defStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getDefenseSkill() == 2) {
            defStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getDefenseSkill() == 3) {
            defStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getDefenseSkill() == 4) {
            defStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            defStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Same five-glyph rule driven by the pass level.
        if (player.getPassSkill() == 1) {
            passStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getPassSkill() == 2) {
            passStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getPassSkill() == 3) {
            passStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getPassSkill() == 4) {
            passStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            passStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Same five-glyph rule driven by the shoot level for the atk row.
        if (player.getShootSkill() == 1) {
            atkStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getShootSkill() == 2) {
            atkStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getShootSkill() == 3) {
            atkStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getShootSkill() == 4) {
            atkStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            atkStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Same five-glyph rule driven by getRidgeSkill for the skl row.
        if (player.getRidgeSkill() == 1) {
            sklStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getRidgeSkill() == 2) {
            sklStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getRidgeSkill() == 3) {
            sklStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getRidgeSkill() == 4) {
            sklStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            sklStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Same five-glyph rule driven by the stamina level for the phy row.
        if (player.getStaminaSkill() == 1) {
            phyStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getStaminaSkill() == 2) {
            phyStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getStaminaSkill() == 3) {
            phyStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getStaminaSkill() == 4) {
            phyStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            phyStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Same five-glyph rule driven by the tackle level for the pace row.
        if (player.getTackleSkill() == 1) {
            paceStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getTackleSkill() == 2) {
            paceStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getTackleSkill() == 3) {
            paceStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getTackleSkill() == 4) {
            paceStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            paceStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // At level 5 the button gets the bt_disabled background and is made non-clickable, and no
        // listener is attached at all. Below 5 it gets bt_orange and a listener that opens the
        // row's confirmation dialog.
        if (player.getAttackSkill() == 5) {
            gkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            gkUpgradeButton.setClickable(false);
        } else {
            gkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            gkUpgradeButton.setClickable(true);
            // The lambda captures team_id, so the dialog and the later database writes use the id
            // read at creation time.
            gkUpgradeButton.setOnClickListener(v -> showGkUpgradeConfirm(team_id, v));
        }
        if (player.getDefenseSkill() == 5) {
            defUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            defUpgradeButton.setClickable(false);
        } else {
            defUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            defUpgradeButton.setClickable(true);
            // Routes to the def confirmation; same enable rule as the gk button.
            defUpgradeButton.setOnClickListener(v -> showDefUpgradeConfirm(team_id, v));
        }
        if (player.getPassSkill() == 5) {
            passUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            passUpgradeButton.setClickable(false);
        } else {
            passUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            passUpgradeButton.setClickable(true);
            // Routes to the pass confirmation; same enable rule.
            passUpgradeButton.setOnClickListener(v -> showPassUpgradeConfirm(team_id, v));
        }

        if (player.getShootSkill() == 5) {
            atkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            atkUpgradeButton.setClickable(false);
        } else {
            atkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            atkUpgradeButton.setClickable(true);
            // Routes to the atk confirmation, which builds its Yes handler inline rather than
            // through a separate apply method.
            atkUpgradeButton.setOnClickListener(v -> showAtkUpgradeConfirm(team_id, v));
        }

        if (player.getRidgeSkill() == 5) {
            sklUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            sklUpgradeButton.setClickable(false);
        } else {
            sklUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            sklUpgradeButton.setClickable(true);
            // Routes to the skl confirmation; enablement is decided by getRidgeSkill.
            sklUpgradeButton.setOnClickListener(v -> showSklUpgradeConfirm(team_id, v));
        }

        if (player.getStaminaSkill() == 5) {
            phyUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            phyUpgradeButton.setClickable(false);
        } else {
            phyUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            phyUpgradeButton.setClickable(true);
            // Routes to the phy confirmation; same enable rule.
            phyUpgradeButton.setOnClickListener(v -> showPhyUpgradeConfirm(team_id, v));
        }

        if (player.getTackleSkill() == 5) {
            paceUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            paceUpgradeButton.setClickable(false);
        } else {
            paceUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            paceUpgradeButton.setClickable(true);
            // Routes to the pace confirmation; same enable rule.
            paceUpgradeButton.setOnClickListener(v -> showPaceUpgradeConfirm(team_id, v));
        }

        // By this point every row and the cash label reflect the records loaded at the start of
        // this method.
        return view;
    }

    /**
     * Nothing changes until the user answers. The dialog only routes No to cancelGkUpgrade and Yes
     * to applyGkUpgrade, passing team_id on to the writes.
     */
    private void showGkUpgradeConfirm(int team_id, View v)
    {
        AlertDialog.Builder dialogBuilderExit = new AlertDialog.Builder(getActivity());

        // Dialog Buttons
        dialogBuilderExit.setTitle(getResources().getString(R.string.Info));
        dialogBuilderExit.setMessage(getResources().getString(R.string.training_areyousure));
        // No only closes the dialog; balance, level and the database stay untouched.
        dialogBuilderExit.setNegativeButton(getResources().getString(R.string.No), (dialogExit, id) -> cancelGkUpgrade(dialogExit, id));

        // Yes runs the whole upgrade; AlertDialog closes itself after the button's listener
        // returns.
        dialogBuilderExit.setPositiveButton(getResources().getString(R.string.Yes), (dialogExit, id) -> applyGkUpgrade(team_id, dialogExit, id));

        // With cancelable off, back presses and outside taps do not close the dialog, so the user
        // must pick Yes or No.
        dialogBuilderExit.setCancelable(false);
        AlertDialog dialogExit = dialogBuilderExit.create();
        dialogExit.show();
    }

    /**
     * Static because it uses no fragment state; cancel closes the dialog that was passed in.
     */
    private static void cancelGkUpgrade(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Applies one gk upgrade: charge, boost, repaint the row and cash, then persist. The cost is
     * read before the boost, so the player pays the price of the level being left, not the one
     * reached.
     */
    private void applyGkUpgrade(int team_id, DialogInterface dialog, int which) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Example: at level 2 extraCost is getSigningBonus(2); after the boost the cost label
        // shows getSigningBonus of the new level instead.
        int extraCost = player.getSigningBonus(player.getAttackSkill());
        // No balance check comes first, so the subtraction can take the balance below zero; the
        // red cash colour below covers that case.
        club.setBalance(club.getBalance() - extraCost);
        // The level is raised on the shared player object, so the other rows and later upgrades
        // see the new value without reloading.
        player.boostAttackSkill();
        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);
        // The label is set to the literal text 5 rather than formatted from getAttackTicks, which
        // is the value written to the databases below.
        gkRemainingSeasons.setText("5");
        // Repaints the gk stars from the boosted level using the same five-glyph rule as
        // onCreateView.
        if (player.getAttackSkill() == 1) {
            gkStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getAttackSkill() == 2) {
            gkStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getAttackSkill() == 3) {
            gkStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getAttackSkill() == 4) {
            gkStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            gkStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Shows the next price if the boosted level is still below 5, otherwise the Fullyupgraded
        // text.
        if(player.getAttackSkill() < 5)
        {
            gkCost.setText(formatter.format(player.getSigningBonus(player.getAttackSkill())));
            gkCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            gkCost.setText(getResources().getString(R.string.Fullyupgraded));
            gkCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // Reaching level 5 greys out the button and makes it non-clickable, so taps no longer open
        // the dialog; below 5 it stays orange with the listener attached in onCreateView.
        if(player.getAttackSkill() == 5)
        {
            gkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            gkUpgradeButton.setClickable(false);
        }else
        {
            gkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            gkUpgradeButton.setClickable(true);
        }

        // Shows the balance after the deduction, for example 100000 minus a 5000 cost shows
        // "95,000" in an English locale.
        cashText.setText(formatter.format(club.getBalance()));

        // Only the negative case recolours the label here.
        if(club.getBalance() < 0)
        {
            cashText.setTextColor(getResources().getColor(R.color.ball_red));
        }

        // Persists to the game database first: the new cash, the two running upgrade totals and
        // the row's ticks and level.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        gameDatabase.setCash(club.getBalance(), team_id);
        // Both totals are read back from storage and increased by this upgrade's cost, for example
        // a stored weekly total of 20000 and a cost of 5000 writes 25000; the yearly total grows
        // the same way.
        gameDatabase.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id) + extraCost, team_id);
        gameDatabase.setUpgradeYear(gameDatabase.getUpgradeYear(team_id) + extraCost, team_id);
        // Ticks and level come from player after the boost, so storage matches what the row now
        // shows.
        gameDatabase.setTrainingGoalkeepingSeasons(player.getAttackTicks(), team_id);
        gameDatabase.setTrainingGoalkeeping(player.getAttackSkill(), team_id);
        gameDatabase.close();

        // Mirrors the same fields into the save database, each keyed by team_id and the savegame
        // id held in currentSeason.
        SaveDatabaseHelper saveDb = new SaveDatabaseHelper(getActivity());
        saveDb.setCash(club.getBalance(), team_id, currentSeason);
        // These reads go through gameDatabase after its close() call above (it reopens on access)
        // and return the totals already increased by extraCost on the game side, so the save gets
        // the same totals.
        saveDb.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id), team_id, currentSeason);
        saveDb.setUpgradeYear(gameDatabase.getUpgradeYear(team_id), team_id, currentSeason);
        // Seasons and level go to the save rows with the same post-boost values sent to the game
        // database.
        saveDb.setTrainingGoalkeepingSeasons(player.getAttackTicks(), team_id, currentSeason);
        saveDb.setTrainingGoalkeeping(player.getAttackSkill(), team_id, currentSeason);
        saveDb.close();
    }

    /**
     * Same dialog flow as the gk row, routing Yes to applyPassUpgrade.
     */
    private void showPassUpgradeConfirm(int team_id, View v)
    {
        AlertDialog.Builder dialogBuilderExit = new AlertDialog.Builder(getActivity());

        // Dialog Buttons
        dialogBuilderExit.setTitle(getResources().getString(R.string.Info));
        dialogBuilderExit.setMessage(getResources().getString(R.string.training_areyousure));
        dialogBuilderExit.setNegativeButton(getResources().getString(R.string.No), (dialogExit, id) -> cancelPassUpgrade(dialogExit, id));

        dialogBuilderExit.setPositiveButton(getResources().getString(R.string.Yes), (dialogExit, id) -> applyPassUpgrade(team_id, dialogExit, id));

        dialogBuilderExit.setCancelable(false);
        AlertDialog dialogExit = dialogBuilderExit.create();
        dialogExit.show();
    }

    /**
     * Closes the pass dialog without changing anything.
     */
    private static void cancelPassUpgrade(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Pass counterpart of applyGkUpgrade: charge at the current pass level, boost, repaint and
     * persist the pass row.
     */
    private void applyPassUpgrade(int team_id, DialogInterface dialog, int which) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Read before boostPassSkill, so the charge is the price of the level being left.
        int extraCost = player.getSigningBonus(player.getPassSkill());
        club.setBalance(club.getBalance() - extraCost);
        player.boostPassSkill();
        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);
        // Resets the pass row's remaining-seasons label to the fixed text 5.
        passRemainingSeasons.setText("5");
        if (player.getPassSkill() == 1) {
            passStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getPassSkill() == 2) {
            passStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getPassSkill() == 3) {
            passStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getPassSkill() == 4) {
            passStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            passStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // The cost label and the button state below both follow the boosted pass level.
        if(player.getPassSkill() < 5)
        {
            passCost.setText(formatter.format(player.getSigningBonus(player.getPassSkill())));
            passCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            passCost.setText(getResources().getString(R.string.Fullyupgraded));
            passCost.setTextColor(getResources().getColor(R.color.accent));
        }

        if(player.getPassSkill() == 5)
        {
            passUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            passUpgradeButton.setClickable(false);
        }else
        {
            passUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            passUpgradeButton.setClickable(true);
        }

        // Cash is refreshed from the shared balance, so any earlier upgrades in other rows are
        // already included.
        cashText.setText(formatter.format(club.getBalance()));

        if(club.getBalance() < 0)
        {
            cashText.setTextColor(getResources().getColor(R.color.ball_red));
        }

        // Writes cash, the two running totals raised by extraCost, and the pass seasons and level.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        gameDatabase.setCash(club.getBalance(), team_id);
        gameDatabase.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id) + extraCost, team_id);
        gameDatabase.setUpgradeYear(gameDatabase.getUpgradeYear(team_id) + extraCost, team_id);
        gameDatabase.setTrainingPassingSeasons(player.getPassTicks(), team_id);
        gameDatabase.setTrainingPassing(player.getPassSkill(), team_id);
        gameDatabase.close();

        // Copies the same values into the save database for this team and savegame id; the upgrade
        // totals are the ones read back from the game database.
        SaveDatabaseHelper saveDb = new SaveDatabaseHelper(getActivity());
        saveDb.setCash(club.getBalance(), team_id, currentSeason);
        saveDb.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id), team_id, currentSeason);
        saveDb.setUpgradeYear(gameDatabase.getUpgradeYear(team_id), team_id, currentSeason);
        saveDb.setTrainingPassingSeasons(player.getPassTicks(), team_id, currentSeason);
        saveDb.setTrainingPassing(player.getPassSkill(), team_id, currentSeason);
        saveDb.close();
    }

    /**
     * Same dialog flow, routing Yes to applyDefUpgrade.
     */
    private void showDefUpgradeConfirm(int team_id, View v)
    {
        AlertDialog.Builder dialogBuilderExit = new AlertDialog.Builder(getActivity());

        // Dialog Buttons
        dialogBuilderExit.setTitle(getResources().getString(R.string.Info));
        dialogBuilderExit.setMessage(getResources().getString(R.string.training_areyousure));
        dialogBuilderExit.setNegativeButton(getResources().getString(R.string.No), (dialogExit, id) -> cancelDefUpgrade(dialogExit, id));

        dialogBuilderExit.setPositiveButton(getResources().getString(R.string.Yes), (dialogExit, id) -> applyDefUpgrade(team_id, dialogExit, id));

        dialogBuilderExit.setCancelable(false);
        AlertDialog dialogExit = dialogBuilderExit.create();
        dialogExit.show();
    }

    /**
     * Closes the def dialog with no side effects.
     */
    private static void cancelDefUpgrade(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Def counterpart of the gk apply path, driven by the defense level and ticks.
     */
    private void applyDefUpgrade(int team_id, DialogInterface dialog, int which) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Priced at the defense level before boostDefenseSkill runs.
        int extraCost = player.getSigningBonus(player.getDefenseSkill());
        club.setBalance(club.getBalance() - extraCost);
        player.boostDefenseSkill();
        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);
        // Resets the def remaining-seasons label to the fixed text 5.
        defRemainingSeasons.setText("5");
        if (player.getDefenseSkill() == 1) {
            defStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getDefenseSkill() == 2) {
            defStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getDefenseSkill() == 3) {
            defStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getDefenseSkill() == 4) {
            defStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            defStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        if(player.getDefenseSkill() < 5)
        {
            defCost.setText(formatter.format(player.getSigningBonus(player.getDefenseSkill())));
            defCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            defCost.setText(getResources().getString(R.string.Fullyupgraded));
            defCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // At level 5 the def button stops responding; otherwise its original listener stays in
        // place.
        if(player.getDefenseSkill() == 5)
        {
            defUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            defUpgradeButton.setClickable(false);
        }else
        {
            defUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            defUpgradeButton.setClickable(true);
        }

        cashText.setText(formatter.format(club.getBalance()));

        if(club.getBalance() < 0)
        {
            cashText.setTextColor(getResources().getColor(R.color.ball_red));
        }

        // Persists cash, the running totals and the def row's seasons and level to the game
        // database.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        gameDatabase.setCash(club.getBalance(), team_id);
        gameDatabase.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id) + extraCost, team_id);
        gameDatabase.setUpgradeYear(gameDatabase.getUpgradeYear(team_id) + extraCost, team_id);
        gameDatabase.setTrainingDefendingSeasons(player.getDefenseTicks(), team_id);
        gameDatabase.setTrainingDefending(player.getDefenseSkill(), team_id);
        gameDatabase.close();

        // Mirrors the def upgrade into the save database under team_id and the savegame id.
        SaveDatabaseHelper saveDb = new SaveDatabaseHelper(getActivity());
        saveDb.setCash(club.getBalance(), team_id, currentSeason);
        saveDb.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id), team_id, currentSeason);
        saveDb.setUpgradeYear(gameDatabase.getUpgradeYear(team_id), team_id, currentSeason);
        saveDb.setTrainingDefendingSeasons(player.getDefenseTicks(), team_id, currentSeason);
        saveDb.setTrainingDefending(player.getDefenseSkill(), team_id, currentSeason);
        saveDb.close();
    }

    /**
     * Builds the atk confirmation; unlike the other rows, the Yes handler is an anonymous class
     * holding the whole upgrade body, so any change to the shared upgrade steps must also be made
     * here.
     */
    private void showAtkUpgradeConfirm(final int team_id, View v)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        
        // Dialog Buttons
        dialogBuilder.setTitle(getResources().getString(R.string.Info));
        dialogBuilder.setMessage(getResources().getString(R.string.training_areyousure));
        // No only closes the dialog through cancelAtkUpgrade.
        dialogBuilder.setNegativeButton(getResources().getString(R.string.No), (dialog, id) -> cancelAtkUpgrade(dialog, id));

        // The anonymous listener reaches player, club, the atk views and currentSeason through the
        // enclosing fragment, and uses the final team_id parameter for the writes.
        dialogBuilder.setPositiveButton(getResources().getString(R.string.Yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                NumberFormat formatter = NumberFormat.getInstance();
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
                // Priced at the shoot level before boostShootSkill raises it.
                int extraCost = player.getSigningBonus(player.getShootSkill());
                club.setBalance(club.getBalance() - extraCost);
                player.boostShootSkill();
                String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
                String fullStars = getString(R.string.font_awesome_full_stars_icon);
                // Resets the atk remaining-seasons label to the fixed text 5.
                atkRemainingSeasons.setText("5");
                if (player.getShootSkill() == 1) {
                    atkStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
                } else if (player.getShootSkill() == 2) {
                    atkStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
                } else if (player.getShootSkill() == 3) {
                    atkStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
                } else if (player.getShootSkill() == 4) {
                    atkStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
                } else {
                    atkStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
                }

                // Cost label and button state follow the boosted shoot level, as in the other
                // rows.
                if(player.getShootSkill() < 5)
                {
                    atkCost.setText(formatter.format(player.getSigningBonus(player.getShootSkill())));
                    atkCost.setTextColor(getResources().getColor(R.color.ball_red));
                }else {
                    atkCost.setText(getResources().getString(R.string.Fullyupgraded));
                    atkCost.setTextColor(getResources().getColor(R.color.accent));
                }

                if(player.getShootSkill() == 5)
                {
                    atkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
                    atkUpgradeButton.setClickable(false);
                }else
                {
                    atkUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
                    atkUpgradeButton.setClickable(true);
                }

                // Shows the balance after this deduction and any earlier ones.
                cashText.setText(formatter.format(club.getBalance()));

                if(club.getBalance() < 0)
                {
                    cashText.setTextColor(getResources().getColor(R.color.ball_red));
                }

                // Persists cash, running totals and the atk row's seasons and level to the game
                // database.
                GameDatabase gameDatabase = new GameDatabase(getActivity());
                gameDatabase.setCash(club.getBalance(), team_id);
                gameDatabase.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id) + extraCost, team_id);
                gameDatabase.setUpgradeYear(gameDatabase.getUpgradeYear(team_id) + extraCost, team_id);
                gameDatabase.setTrainingAttackingSeasons(player.getShootTicks(), team_id);
                gameDatabase.setTrainingAttacking(player.getShootSkill(), team_id);
                gameDatabase.close();

                // As in the other rows, these reads use gameDatabase after it has been closed and
                // return the game-side totals already increased by extraCost.
                SaveDatabaseHelper saveDb = new SaveDatabaseHelper(getActivity());
                saveDb.setCash(club.getBalance(), team_id, currentSeason);
                saveDb.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id), team_id, currentSeason);
                saveDb.setUpgradeYear(gameDatabase.getUpgradeYear(team_id), team_id, currentSeason);
                saveDb.setTrainingAttackingSeasons(player.getShootTicks(), team_id, currentSeason);
                saveDb.setTrainingAttacking(player.getShootSkill(), team_id, currentSeason);
                saveDb.close();
            }
        });

        // Non-cancelable like the other confirmations, so back presses and outside taps do
        // nothing.
        dialogBuilder.setCancelable(false);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Closes the atk dialog with no side effects.
     */
    private static void cancelAtkUpgrade(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Same dialog flow, routing Yes to applySklUpgrade.
     */
    private void showSklUpgradeConfirm(int team_id, View v)
    {
        AlertDialog.Builder dialogBuilderExit = new AlertDialog.Builder(getActivity());

        // Dialog Buttons
        dialogBuilderExit.setTitle(getResources().getString(R.string.Info));
        dialogBuilderExit.setMessage(getResources().getString(R.string.training_areyousure));
        dialogBuilderExit.setNegativeButton(getResources().getString(R.string.No), (dialogExit, id) -> cancelSklUpgrade(dialogExit, id));

        dialogBuilderExit.setPositiveButton(getResources().getString(R.string.Yes), (dialogExit, id) -> applySklUpgrade(team_id, dialogExit, id));

        dialogBuilderExit.setCancelable(false);
        AlertDialog dialogExit = dialogBuilderExit.create();
        dialogExit.show();
    }

    /**
     * Closes the skl dialog with no side effects.
     */
    private static void cancelSklUpgrade(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Skl counterpart of the gk apply path: the price and displayed level come from getRidgeSkill,
     * while the boost goes through boostDribbleSkill.
     */
    private void applySklUpgrade(int team_id, DialogInterface dialog, int which) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Priced from getRidgeSkill before boostDribbleSkill runs.
        int extraCost = player.getSigningBonus(player.getRidgeSkill());
        club.setBalance(club.getBalance() - extraCost);
        player.boostDribbleSkill();
        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);
        // Resets the skl remaining-seasons label to the fixed text 5.
        sklRemainingSeasons.setText("5");
        if (player.getRidgeSkill() == 1) {
            sklStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getRidgeSkill() == 2) {
            sklStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getRidgeSkill() == 3) {
            sklStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getRidgeSkill() == 4) {
            sklStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            sklStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        // Cost label and button state for skl follow getRidgeSkill after the boost.
        if(player.getRidgeSkill() < 5)
        {
            sklCost.setText(formatter.format(player.getSigningBonus(player.getRidgeSkill())));
            sklCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            sklCost.setText(getResources().getString(R.string.Fullyupgraded));
            sklCost.setTextColor(getResources().getColor(R.color.accent));
        }

        if(player.getRidgeSkill() == 5)
        {
            sklUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            sklUpgradeButton.setClickable(false);
        }else
        {
            sklUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            sklUpgradeButton.setClickable(true);
        }

        cashText.setText(formatter.format(club.getBalance()));

        if(club.getBalance() < 0)
        {
            cashText.setTextColor(getResources().getColor(R.color.ball_red));
        }

        // Writes cash and the running totals, then the skl seasons from getDribbleTicks and the
        // skl level from getRidgeSkill.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        gameDatabase.setCash(club.getBalance(), team_id);
        gameDatabase.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id) + extraCost, team_id);
        gameDatabase.setUpgradeYear(gameDatabase.getUpgradeYear(team_id) + extraCost, team_id);
        gameDatabase.setTrainingSkillSeasons(player.getDribbleTicks(), team_id);
        gameDatabase.setTrainingSkill(player.getRidgeSkill(), team_id);
        gameDatabase.close();

        // Mirrors the skl values into the save database under team_id and the savegame id.
        SaveDatabaseHelper saveDb = new SaveDatabaseHelper(getActivity());
        saveDb.setCash(club.getBalance(), team_id, currentSeason);
        saveDb.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id), team_id, currentSeason);
        saveDb.setUpgradeYear(gameDatabase.getUpgradeYear(team_id), team_id, currentSeason);
        saveDb.setTrainingSkillSeasons(player.getDribbleTicks(), team_id, currentSeason);
        saveDb.setTrainingSkill(player.getRidgeSkill(), team_id, currentSeason);
        saveDb.close();
    }

    /**
     * Same dialog flow, routing Yes to applyPhyUpgrade.
     */
    private void showPhyUpgradeConfirm(int team_id, View v)
    {
        AlertDialog.Builder dialogBuilderExit = new AlertDialog.Builder(getActivity());

        // Dialog Buttons
        dialogBuilderExit.setTitle(getResources().getString(R.string.Info));
        dialogBuilderExit.setMessage(getResources().getString(R.string.training_areyousure));
        dialogBuilderExit.setNegativeButton(getResources().getString(R.string.No), (dialogExit, id) -> cancelPhyUpgrade(dialogExit, id));

        dialogBuilderExit.setPositiveButton(getResources().getString(R.string.Yes), (dialogExit, id) -> applyPhyUpgrade(team_id, dialogExit, id));

        dialogBuilderExit.setCancelable(false);
        AlertDialog dialogExit = dialogBuilderExit.create();
        dialogExit.show();
    }

    /**
     * Closes the phy dialog with no side effects.
     */
    private static void cancelPhyUpgrade(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Phy counterpart of the gk apply path, driven by the stamina level and ticks.
     */
    private void applyPhyUpgrade(int team_id, DialogInterface dialog, int which) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Priced at the stamina level before boostStaminaSkill raises it.
        int extraCost = player.getSigningBonus(player.getStaminaSkill());
        club.setBalance(club.getBalance() - extraCost);
        player.boostStaminaSkill();
        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);
        // Resets the phy remaining-seasons label to the fixed text 5.
        phyRemainingSeasons.setText("5");
        if (player.getStaminaSkill() == 1) {
            phyStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getStaminaSkill() == 2) {
            phyStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getStaminaSkill() == 3) {
            phyStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getStaminaSkill() == 4) {
            phyStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            phyStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        if(player.getStaminaSkill() < 5)
        {
            phyCost.setText(formatter.format(player.getSigningBonus(player.getStaminaSkill())));
            phyCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            phyCost.setText(getResources().getString(R.string.Fullyupgraded));
            phyCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // At level 5 the phy button is greyed out and stops responding.
        if(player.getStaminaSkill() == 5)
        {
            phyUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            phyUpgradeButton.setClickable(false);
        }else
        {
            phyUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            phyUpgradeButton.setClickable(true);
        }

        cashText.setText(formatter.format(club.getBalance()));

        if(club.getBalance() < 0)
        {
            cashText.setTextColor(getResources().getColor(R.color.ball_red));
        }

        // Persists cash, the running totals and the phy row's seasons and level to the game
        // database.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        gameDatabase.setCash(club.getBalance(), team_id);
        gameDatabase.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id) + extraCost, team_id);
        gameDatabase.setUpgradeYear(gameDatabase.getUpgradeYear(team_id) + extraCost, team_id);
        gameDatabase.setTrainingPhysicalSeasons(player.getStaminaTicks(), team_id);
        gameDatabase.setTrainingPhysical(player.getStaminaSkill(), team_id);
        gameDatabase.close();

        // Mirrors the phy upgrade into the save database for this team and savegame id.
        SaveDatabaseHelper saveDb = new SaveDatabaseHelper(getActivity());
        saveDb.setCash(club.getBalance(), team_id, currentSeason);
        saveDb.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id), team_id, currentSeason);
        saveDb.setUpgradeYear(gameDatabase.getUpgradeYear(team_id), team_id, currentSeason);
        saveDb.setTrainingPhysicalSeasons(player.getStaminaTicks(), team_id, currentSeason);
        saveDb.setTrainingPhysical(player.getStaminaSkill(), team_id, currentSeason);
        saveDb.close();
    }

    /**
     * Same dialog flow, routing Yes to applyPaceUpgrade.
     */
    private void showPaceUpgradeConfirm(int team_id, View v)
    {
        AlertDialog.Builder dialogBuilderExit = new AlertDialog.Builder(getActivity());

        // Dialog Buttons
        dialogBuilderExit.setTitle(getResources().getString(R.string.Info));
        dialogBuilderExit.setMessage(getResources().getString(R.string.training_areyousure));
        dialogBuilderExit.setNegativeButton(getResources().getString(R.string.No), (dialogExit, id) -> cancelPaceUpgrade(dialogExit, id));

        dialogBuilderExit.setPositiveButton(getResources().getString(R.string.Yes), (dialogExit, id) -> applyPaceUpgrade(team_id, dialogExit, id));

        dialogBuilderExit.setCancelable(false);
        AlertDialog dialogExit = dialogBuilderExit.create();
        dialogExit.show();
    }

    /**
     * Closes the pace dialog with no side effects.
     */
    private static void cancelPaceUpgrade(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Pace counterpart of the gk apply path, driven by the tackle level and ticks.
     */
    private void applyPaceUpgrade(int team_id, DialogInterface dialog, int which) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);
        // Priced at the tackle level before boostTackleSkill raises it.
        int extraCost = player.getSigningBonus(player.getTackleSkill());
        club.setBalance(club.getBalance() - extraCost);
        player.boostTackleSkill();
        String emptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fullStars = getString(R.string.font_awesome_full_stars_icon);
        // Resets the pace remaining-seasons label to the fixed text 5.
        paceRemainingSeasons.setText("5");
        if (player.getTackleSkill() == 1) {
            paceStars.setText(fullStars + emptyStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getTackleSkill() == 2) {
            paceStars.setText(fullStars + fullStars + emptyStars + emptyStars + emptyStars);
        } else if (player.getTackleSkill() == 3) {
            paceStars.setText(fullStars + fullStars + fullStars + emptyStars + emptyStars);
        } else if (player.getTackleSkill() == 4) {
            paceStars.setText(fullStars + fullStars + fullStars + fullStars + emptyStars);
        } else {
            paceStars.setText(fullStars + fullStars + fullStars + fullStars + fullStars);
        }

        if(player.getTackleSkill() < 5)
        {
            paceCost.setText(formatter.format(player.getSigningBonus(player.getTackleSkill())));
            paceCost.setTextColor(getResources().getColor(R.color.ball_red));
        }else {
            paceCost.setText(getResources().getString(R.string.Fullyupgraded));
            paceCost.setTextColor(getResources().getColor(R.color.accent));
        }

        // At level 5 the pace button is greyed out and stops responding; below 5 it keeps the
        // listener from onCreateView.
        if(player.getTackleSkill() == 5)
        {
            paceUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_disabled));
            paceUpgradeButton.setClickable(false);
        }else
        {
            paceUpgradeButton.setBackground(getResources().getDrawable(R.drawable.bt_orange));
            paceUpgradeButton.setClickable(true);
        }

        cashText.setText(formatter.format(club.getBalance()));

        if(club.getBalance() < 0)
        {
            cashText.setTextColor(getResources().getColor(R.color.ball_red));
        }

        // Persists cash, the running totals and the pace row's seasons and level to the game
        // database.
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        gameDatabase.setCash(club.getBalance(), team_id);
        gameDatabase.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id) + extraCost, team_id);
        gameDatabase.setUpgradeYear(gameDatabase.getUpgradeYear(team_id) + extraCost, team_id);
        gameDatabase.setTrainingPaceSeasons(player.getTackleTicks(), team_id);
        gameDatabase.setTrainingPace(player.getTackleSkill(), team_id);
        gameDatabase.close();

        // Mirrors the pace upgrade into the save database, keyed by team_id and the savegame id in
        // currentSeason.
        SaveDatabaseHelper saveDb = new SaveDatabaseHelper(getActivity());
        saveDb.setCash(club.getBalance(), team_id, currentSeason);
        saveDb.setUpgradeWeek(gameDatabase.getUpgradeWeek(team_id), team_id, currentSeason);
        saveDb.setUpgradeYear(gameDatabase.getUpgradeYear(team_id), team_id, currentSeason);
        saveDb.setTrainingPaceSeasons(player.getTackleTicks(), team_id, currentSeason);
        saveDb.setTrainingPace(player.getTackleSkill(), team_id, currentSeason);
        saveDb.close();
    }
}
