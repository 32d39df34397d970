/*
 * Shows and edits a team's match lineup of eighteen numbered slots. Slot 1 is filled from the
 * goalkeeper list, slots 2 to 11 from the outfield list and slots 12 to 18 from the squad list,
 * and each slot holds a player id that is matched against getAge(). onCreateView loads the
 * formation, the slot map and the three player lists, binds the views, then runs
 * applyFormationBackgrounds, computePositionFilled, updateFilledVisibility, the two row binders
 * and refreshSummary in that order; onResume repeats that chain after reloading the slot map.
 * refreshSummary starts a background thread whose timed messages make animHandler step the rating
 * bars up to their averages, while the clear and auto-fill buttons rewrite the slot map, save it
 * through LineupDbHelper and redraw.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Lint's UseSparseArrays check is silenced because slotPlayerIds is a HashMap<Integer, Integer>,
 * filled from LineupDbHelper.getLineup() and walked through entrySet() in several methods.
 */
@SuppressLint("UseSparseArrays")
public class LineupFragment extends Fragment {

	/**
	 * Formation id read from TacticsDatabaseHelper in onCreateView. resetFormationFlags and
	 * applyFormationBackgrounds both branch on it, so it must be set before either runs; onResume
	 * does not reload it.
	 */
	private int formationId;
	/**
	 * Slot number to player id; keys 1 to 18 are read. 0 marks an empty slot, and
	 * computePositionFilled also treats values below -950 in slots 2 to 18 as occupied. The whole
	 * map is replaced from LineupDbHelper in onCreateView and onResume and edited in place by
	 * autoFillLineup and onClearClicked. Most readers unbox values with ==, so every key from 1 to
	 * 18 is expected to be present.
	 */
	private HashMap<Integer, Integer> slotPlayerIds = new HashMap<>();
	/**
	 * Player lists from GameDatabase: starters holds getGoalkeepers, substitutes
	 * getOutfieldPlayers and reserves getSquadPlayers. The row binders search starters for slot 1,
	 * substitutes for slots 2 to 11 and reserves for slots 12 to 18, matching each slot's id
	 * against getAge().
	 */
	private ArrayList<FootballPlayer> starters = new ArrayList<>(), substitutes = new ArrayList<>(), reserves = new ArrayList<>();
	private ImageView teamBadgeView;
	private CustomCircleView badgeSecondaryCircle;
	/**
	 * nameViewN, fitnessViewN and moraleViewN belong to slot N. The num* views show the lineup
	 * counts and check marks set by refreshSummary, and the avg* views show the animated averages.
	 */
	private TextView teamNameView, nameView1, nameView2, nameView3, nameView4, nameView5, nameView6, nameView7, nameView8, nameView9,
			nameView10, nameView11, nameView12, nameView13, nameView14, nameView15, nameView16, nameView17, nameView18,
			fitnessView1, fitnessView2, fitnessView3, fitnessView4, fitnessView5, fitnessView6, fitnessView7,
			fitnessView8, fitnessView9, fitnessView10, fitnessView11, fitnessView12, fitnessView13, fitnessView14,
			fitnessView15, fitnessView16, fitnessView17, fitnessView18, moraleView1, moraleView2, moraleView3, moraleView4, moraleView5,
			moraleView6, moraleView7, moraleView8, moraleView9, moraleView10, moraleView11, moraleView12, moraleView13, moraleView14,
			moraleView15, moraleView16, moraleView17, moraleView18, numGKView, numFPView, numSubView, numReservesView,
			numGKIconView, numFPIconView, numSubIconView, avgDefView, avgPassView, avgAtkView, avgSklView, avgPhyView, avgPaceView;
	/**
	 * Circle behind each slot from 2 to 18, coloured by applyFormationBackgrounds and swapped for
	 * the suspended icon when the slot's player is injured. Slot 1 has no such view.
	 */
	private View ballSlot2, ballSlot3, ballSlot4, ballSlot5, ballSlot6, ballSlot7, ballSlot8, ballSlot9, ballSlot10, ballSlot11, ballSlot12,
			ballSlot13, ballSlot14, ballSlot15, ballSlot16, ballSlot17, ballSlot18;

	/**
	 * One flag per formation position, 25 in all, set by resetFormationFlags. autoFillLineup walks
	 * them from 1 to 25, and each set flag takes the next outfield slot number from 2 upwards, so
	 * the set and order of flags decide which position score fills which slot.
	 */
	private Boolean slotFlag1 = false, slotFlag2 = false, slotFlag3 = false, slotFlag4 = false, slotFlag5 = false, slotFlag6 = false,
			slotFlag7 = false, slotFlag8 = false, slotFlag9 = false, slotFlag10 = false, slotFlag11 = false, slotFlag12 = false,
			slotFlag13 = false, slotFlag14 = false, slotFlag15 = false, slotFlag16 = false, slotFlag17 = false,
			slotFlag18 = false, slotFlag19 = false, slotFlag20 = false, slotFlag21 = false, slotFlag22 = false,
			slotFlag23 = false, slotFlag24 = false, slotFlag25 = false;

	/**
	 * The total fields are the targets computed in refreshSummary: sums first, then divided into
	 * averages. The anim fields are the values currently shown, raised by one per handler tick
	 * until they reach their total. animMax is the largest total and so the number of ticks the
	 * animation thread sends.
	 */
	private int totalDef = 0, totalPass = 0, totalAtk = 0, totalSkl = 0, totalPhy = 0, totalPace = 0, totalHarmony = 0,
			animDef = 0, animPass = 0, animAtk = 0, animSkl = 0, animPhy = 0, animPace = 0, animHarmony = 0, animMax = 0;

	/**
	 * Six ring bars for the averages; they are changed only from animHandler.
	 */
	private RingProgressBar defProgressBar, passProgressBar, atkProgressBar, sklProgressBar, phyProgressBar, paceProgressBar;
	/**
	 * Harmony bar, reset to 0 in onCreateView and raised one step per tick to totalHarmony.
	 */
	private RoundCornerProgressBar harmonyProgressBar;

	/**
	 * Whether each slot from 1 to 18 currently holds a player, recomputed from slotPlayerIds by
	 * computePositionFilled. The row binders only fill a slot whose flag is true, and
	 * updateFilledVisibility hides that slot's fitness and morale text when it is false.
	 */
	private Boolean positionFilled1 = false, positionFilled2 = false, positionFilled3 = false, positionFilled4 = false, positionFilled5 = false,
			positionFilled6 = false, positionFilled7 = false, positionFilled8 = false, positionFilled9 = false, positionFilled10 = false,
			positionFilled11 = false, positionFilled12 = false, positionFilled13 = false, positionFilled14 = false, positionFilled15 = false,
			positionFilled16 = false, positionFilled17 = false, positionFilled18 = false;

	/**
	 * Receives the ticks posted by refreshSummary's thread and updates the bars and average texts;
	 * created in the constructor.
	 */
	private Handler animHandler;

	/**
	 * Writes name, fitness and morale for slot 1 from starters and for slots 2 to 11 from
	 * substitutes. All eighteen names are first reset to the placeholder, including the bench
	 * slots, so bindReserveRows has to run after this or the bench keeps placeholders. A slot is
	 * written for every player whose getAge() equals its id, so a player placed in two slots shows
	 * in both; a slot whose id matches no player in its list keeps the placeholder.
	 */
	private void bindStarterRows() {
		Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
		// Prints whole numbers in the default locale with no decimals, e.g. 87 prints as 87.
		NumberFormat tintLavg = NumberFormat.getInstance();
		tintLavg.setMaximumFractionDigits(0);
		tintLavg.setMinimumFractionDigits(0);
		int fitnessTotal, moraleTotal;

		// Placeholder first, so a slot emptied since the last bind does not keep the previous
		// player's name.
		nameView1.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView2.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView3.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView4.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView5.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView6.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView7.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView8.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView9.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView10.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView11.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView12.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView13.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView14.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView15.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView16.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView17.setText(getActivity().getResources().getString(R.string.Playertobedefined));
		nameView18.setText(getActivity().getResources().getString(R.string.Playertobedefined));

		for (int i = 0; i < starters.size(); i++) {
			// positionFilled1 can only be true if key 1 was found in slotPlayerIds, and && skips
			// the lookup otherwise, so the unboxing comparison has a value to read. Unlike the
			// outfield rows, slot 1 gets no injury check and no suspended icon.
			if (positionFilled1 && starters.get(i).getAge() == slotPlayerIds.get(1)) {
				nameView1.setText(starters.get(i).getName());
				nameView1.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				// The fitness column shows getMorale() rounded to a whole number, e.g. 72.6 prints
				// as 73%.
				fitnessTotal = (int) Math.round(starters.get(i).getMorale());
				// The morale column maps getForm() from 0.8 to 1.2 onto 0 to 100: form 1.0 gives
				// (0.2 * 100) / 0.4 = 50 and form 1.1 gives 75. Values outside that range print
				// below 0 or above 100, since nothing clamps them.
				moraleTotal = (int) Math.round(((starters.get(i).getForm() - 0.8) * 100) / 0.4);
				// The icon font is set so the glyph appended from the string resources renders as
				// an icon after the percentage.
				fitnessView1.setTypeface(font);
				moraleView1.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView1.setText(fitnessString);
				moraleView1.setText(moraleString);
			}
		}

		// Each substitute is tested against all ten outfield slots, so one pass over the list
		// covers slots 2 to 11.
		for (int i = 0; i < substitutes.size(); i++) {
			if (positionFilled2 && substitutes.get(i).getAge() == slotPlayerIds.get(2)) {
				// An injured player keeps his name but is greyed and his circle becomes the
				// suspended icon. The healthy branch only restores the text colour and leaves the
				// circle to applyFormationBackgrounds, which runs before this so the icon is not
				// painted over.
				if (substitutes.get(i).isInjured()) {
					nameView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
					ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
				} else {
					nameView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView2.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView2.setTypeface(font);
				moraleView2.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView2.setText(fitnessString);
				moraleView2.setText(moraleString);
			}
			// Slots 3 to 11 repeat the slot 2 block with their own views and flags; a change to
			// the formulas or colours has to be made in every copy.
			if (positionFilled3 && substitutes.get(i).getAge() == slotPlayerIds.get(3)) {
				if (substitutes.get(i).isInjured()) {
					nameView3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
					ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
				} else {
					nameView3.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView3.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView3.setTypeface(font);
				moraleView3.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView3.setText(fitnessString);
				moraleView3.setText(moraleString);
			}
			if (positionFilled4 && substitutes.get(i).getAge() == slotPlayerIds.get(4)) {
				if (substitutes.get(i).isInjured()) {
					nameView4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
					ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
				} else {
					nameView4.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView4.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView4.setTypeface(font);
				moraleView4.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView4.setText(fitnessString);
				moraleView4.setText(moraleString);
			}
			if (positionFilled5 && substitutes.get(i).getAge() == slotPlayerIds.get(5)) {
				if (substitutes.get(i).isInjured()) {
					nameView5.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
					ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
				} else {
					nameView5.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView5.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView5.setTypeface(font);
				moraleView5.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView5.setText(fitnessString);
				moraleView5.setText(moraleString);
			}
			if (positionFilled6 && substitutes.get(i).getAge() == slotPlayerIds.get(6)) {
				if (substitutes.get(i).isInjured()) {
					nameView6.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
					ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
				} else {
					nameView6.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView6.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView6.setTypeface(font);
				moraleView6.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView6.setText(fitnessString);
				moraleView6.setText(moraleString);
			}
			if (positionFilled7 && substitutes.get(i).getAge() == slotPlayerIds.get(7)) {
				if (substitutes.get(i).isInjured()) {
					ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView7.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView7.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView7.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView7.setTypeface(font);
				moraleView7.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView7.setText(fitnessString);
				moraleView7.setText(moraleString);
			}
			if (positionFilled8 && substitutes.get(i).getAge() == slotPlayerIds.get(8)) {
				if (substitutes.get(i).isInjured()) {
					ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView8.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView8.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView8.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView8.setTypeface(font);
				moraleView8.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView8.setText(fitnessString);
				moraleView8.setText(moraleString);
			}
			if (positionFilled9 && substitutes.get(i).getAge() == slotPlayerIds.get(9)) {
				if (substitutes.get(i).isInjured()) {
					ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView9.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView9.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView9.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView9.setTypeface(font);
				moraleView9.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView9.setText(fitnessString);
				moraleView9.setText(moraleString);
			}
			if (positionFilled10 && substitutes.get(i).getAge() == slotPlayerIds.get(10)) {
				if (substitutes.get(i).isInjured()) {
					ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView10.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView10.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView10.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView10.setTypeface(font);
				moraleView10.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView10.setText(fitnessString);
				moraleView10.setText(moraleString);
			}
			if (positionFilled11 && substitutes.get(i).getAge() == slotPlayerIds.get(11)) {
				if (substitutes.get(i).isInjured()) {
					ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView11.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView11.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				nameView11.setText(substitutes.get(i).getName());
				fitnessTotal = (int) Math.round(substitutes.get(i).getMorale());
				moraleTotal = (int) Math.round(((substitutes.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView11.setTypeface(font);
				moraleView11.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView11.setText(fitnessString);
				moraleView11.setText(moraleString);
			}
		}
	}

	/**
	 * Same binding as the outfield rows, for bench slots 12 to 18 searched in reserves. It does
	 * not reset names itself and relies on bindStarterRows having set the placeholders just
	 * before. The name is written before the injury check here, which does not change the result.
	 */
	private void bindReserveRows() {
		Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
		NumberFormat tintLavg = NumberFormat.getInstance();
		tintLavg.setMaximumFractionDigits(0);
		tintLavg.setMinimumFractionDigits(0);
		int fitnessTotal, moraleTotal;

		for (int i = 0; i < reserves.size(); i++) {
			// positionFilled12 is only true when key 12 was seen in slotPlayerIds, and && skips
			// the lookup otherwise, so an empty slot never reaches the unboxing comparison.
			if (positionFilled12 && reserves.get(i).getAge() == slotPlayerIds.get(12)) {
				nameView12.setText(reserves.get(i).getName());
				if (reserves.get(i).isInjured()) {
					ballSlot12.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView12.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView12.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				// Same formulas as the outfield rows: form 0.9 gives (0.1 * 100) / 0.4 = 25% in
				// the morale column.
				fitnessTotal = (int) Math.round(reserves.get(i).getMorale());
				moraleTotal = (int) Math.round(((reserves.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView12.setTypeface(font);
				moraleView12.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView12.setText(fitnessString);
				moraleView12.setText(moraleString);
			}
			// Slots 13 to 18 repeat the slot 12 block with their own views and flags.
			if (positionFilled13 && reserves.get(i).getAge() == slotPlayerIds.get(13)) {
				nameView13.setText(reserves.get(i).getName());
				if (reserves.get(i).isInjured()) {
					ballSlot13.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView13.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView13.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				fitnessTotal = (int) Math.round(reserves.get(i).getMorale());
				moraleTotal = (int) Math.round(((reserves.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView13.setTypeface(font);
				moraleView13.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView13.setText(fitnessString);
				moraleView13.setText(moraleString);
			}
			if (positionFilled14 && reserves.get(i).getAge() == slotPlayerIds.get(14)) {
				nameView14.setText(reserves.get(i).getName());
				if (reserves.get(i).isInjured()) {
					ballSlot14.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView14.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView14.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				fitnessTotal = (int) Math.round(reserves.get(i).getMorale());
				moraleTotal = (int) Math.round(((reserves.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView14.setTypeface(font);
				moraleView14.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView14.setText(fitnessString);
				moraleView14.setText(moraleString);
			}
			if (positionFilled15 && reserves.get(i).getAge() == slotPlayerIds.get(15)) {
				nameView15.setText(reserves.get(i).getName());
				if (reserves.get(i).isInjured()) {
					ballSlot15.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView15.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView15.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				fitnessTotal = (int) Math.round(reserves.get(i).getMorale());
				moraleTotal = (int) Math.round(((reserves.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView15.setTypeface(font);
				moraleView15.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView15.setText(fitnessString);
				moraleView15.setText(moraleString);
			}
			if (positionFilled16 && reserves.get(i).getAge() == slotPlayerIds.get(16)) {
				nameView16.setText(reserves.get(i).getName());
				if (reserves.get(i).isInjured()) {
					ballSlot16.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView16.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView16.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				fitnessTotal = (int) Math.round(reserves.get(i).getMorale());
				moraleTotal = (int) Math.round(((reserves.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView16.setTypeface(font);
				moraleView16.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView16.setText(fitnessString);
				moraleView16.setText(moraleString);
			}
			if (positionFilled17 && reserves.get(i).getAge() == slotPlayerIds.get(17)) {
				nameView17.setText(reserves.get(i).getName());
				if (reserves.get(i).isInjured()) {
					ballSlot17.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView17.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView17.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				fitnessTotal = (int) Math.round(reserves.get(i).getMorale());
				moraleTotal = (int) Math.round(((reserves.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView17.setTypeface(font);
				moraleView17.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView17.setText(fitnessString);
				moraleView17.setText(moraleString);
			}
			if (positionFilled18 && reserves.get(i).getAge() == slotPlayerIds.get(18)) {
				nameView18.setText(reserves.get(i).getName());
				if (reserves.get(i).isInjured()) {
					ballSlot18.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.suspended_icon));
					nameView18.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
				} else {
					nameView18.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
				}
				fitnessTotal = (int) Math.round(reserves.get(i).getMorale());
				moraleTotal = (int) Math.round(((reserves.get(i).getForm() - 0.8) * 100) / 0.4);
				fitnessView18.setTypeface(font);
				moraleView18.setTypeface(font);
				String fitnessString = tintLavg.format(fitnessTotal) + "% " + getActivity().getString(R.string.font_awesome_fitness_icon);
				String moraleString = tintLavg.format(moraleTotal) + "% " + getActivity().getString(R.string.font_awesome_morale_icon);
				fitnessView18.setText(fitnessString);
				moraleView18.setText(moraleString);
			}
		}
	}

	/**
	 * Counts the filled slots, sums the ratings of healthy players in slots 1 to 11, turns the
	 * sums into averages and starts the animation that moves the bars to them. The counts are
	 * shown at once, while the averages start at 0 and are counted up by animHandler. Unlike the
	 * row binders it does not read positionFilled and matches on ids alone.
	 */
	private void refreshSummary() {
		// Totals and animation counters are both zeroed, so a repeated call restarts the bars from
		// 0 instead of continuing from earlier values.
		totalDef = 0;
		totalPass = 0;
		totalAtk = 0;
		totalSkl = 0;
		totalPhy = 0;
		totalPace = 0;
		totalHarmony = 0;

		animDef = 0;
		animPass = 0;
		animAtk = 0;
		animSkl = 0;
		animPhy = 0;
		animPace = 0;
		animHarmony = 0;

		int numGK = 0;
		int numFP = 0;
		int numSub = 0;
		// numReserves starts from the combined size of the goalkeeper and outfield lists and drops
		// by one for each slot match in the three loops below; the result is shown as is. Example:
		// 3 goalkeepers and 20 outfield players, with 1 keeper, 10 healthy outfield players and 7
		// healthy bench players placed, give 23 - 18 = 5.
		int numReserves = starters.size() + substitutes.size();
		NumberFormat tintLavg = NumberFormat.getInstance();
		int subIter;
		int reserveIter;
		tintLavg.setMaximumFractionDigits(0);
		tintLavg.setMinimumFractionDigits(0);

		for (int i = 0; i < starters.size(); i++) {
			// No positionFilled or injury test here: any goalkeeper whose id matches slot 1
			// counts, and his getFatigue() goes into the harmony sum, which is later divided by 11
			// along with the ten outfield values.
			if (starters.get(i).getAge() == slotPlayerIds.get(1)) {
				numGK++;
				totalHarmony += (int) starters.get(i).getFatigue();
				numReserves = (numReserves - 1);
			}
		}
		// Shown as a plain number; the check mark below appears only when it is exactly 1.
		numGKView.setText(tintLavg.format(numGK));

		for (subIter = 0; subIter < substitutes.size(); subIter++) {
			// g runs over slots 1 to 11, so an outfield player counts wherever his id appears
			// among them. An injured player is skipped completely: he neither counts towards the
			// 10 nor adds to any sum.
			for (int g = 1; g <= 11; g++) {
				if (substitutes.get(subIter).getAge() == slotPlayerIds.get(g) && !substitutes.get(subIter).isInjured()) {
					numFP++;
					numReserves = (numReserves - 1);
					// Each sum takes the getter on its own line; after division by 10 the six sums
					// become the six ring bar targets.
					totalDef += substitutes.get(subIter).getAttack();
					totalPass += substitutes.get(subIter).getDefence();
					totalAtk += substitutes.get(subIter).getPassing();
					totalSkl += substitutes.get(subIter).getDribbling();
					totalPhy += substitutes.get(subIter).getStamina();
					totalPace += substitutes.get(subIter).getSpeed();
					// getFatigue() is truncated to int before it is added, so 7.9 adds 7.
					totalHarmony += (int) substitutes.get(subIter).getFatigue();
				}
			}
		}

		for (reserveIter = 0; reserveIter < reserves.size(); reserveIter++) {
			// Only healthy players placed in slots 12 to 18 are counted; they add nothing to the
			// rating sums.
			for (int b = 12; b <= 18; b++) {
				if (reserves.get(reserveIter).getAge() == slotPlayerIds.get(b) && !reserves.get(reserveIter).isInjured()) {
					numSub++;
					numReserves = (numReserves - 1);
				}
			}
		}
		// Counts are shown against fixed targets, e.g. 9/10 and 7/7, and the check icons below
		// appear only on an exact 1, 10 and 7.
		String TOTAL_FP_STRING = tintLavg.format(numFP) + "/10";
		numFPView.setText(TOTAL_FP_STRING);
		String TOTAL_SUB_STRING = tintLavg.format(numSub) + "/7";
		numSubView.setText(TOTAL_SUB_STRING);
		numReservesView.setText(tintLavg.format(numReserves));

		if (numGK == 1) {
			numGKIconView.setText(R.string.font_awesome_check_icon);
		} else {
			// A plain dash replaces the check glyph when the count is off.
			numGKIconView.setText("-");
		}
		if (numFP == 10) {
			numFPIconView.setText(R.string.font_awesome_check_icon);
		} else {
			numFPIconView.setText("-");
		}
		if (numSub == 7) {
			numSubIconView.setText(R.string.font_awesome_check_icon);
		} else {
			numSubIconView.setText("-");
		}
		// The animation counters were just zeroed, so these texts start at 0 and animHandler
		// counts them up.
		avgDefView.setText(tintLavg.format(animDef));
		avgPassView.setText(tintLavg.format(animPass));
		avgAtkView.setText(tintLavg.format(animAtk));
		avgSklView.setText(tintLavg.format(animSkl));
		avgPhyView.setText(tintLavg.format(animPhy));
		avgPaceView.setText(tintLavg.format(animPace));

		// Integer division happens before Math.round, so the value is truncated: 745 / 10 = 74.
		// Dividing by a fixed 10 and 11 instead of by the counts means a partly filled lineup
		// gives a lower average, e.g. 5 players summing 400 give 40.
		totalDef = Math.round(totalDef / 10);
		totalPass = Math.round(totalPass / 10);
		totalAtk = Math.round(totalAtk / 10);
		totalSkl = Math.round(totalSkl / 10);
		totalPhy = Math.round(totalPhy / 10);
		totalPace = Math.round(totalPace / 10);
		totalHarmony = Math.round(totalHarmony / 11);

		// The largest target is the number of ticks needed for every bar to reach its own target.
		animMax = Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(totalDef, totalPass), totalAtk), totalSkl), totalPhy),
				totalPace), totalHarmony);

		// The thread posts animMax empty messages 15 ms apart and leaves all view changes to the
		// handler, because Android views may only be touched on the thread that owns them. With
		// animMax 74 the bars fill in about 1.1 s. A repeated call while a thread is running adds
		// a second one; the handler stops each counter at its total, so extra ticks only make the
		// bars fill faster.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < animMax; i++) {
					try {
						Thread.sleep(15);
						animHandler.sendEmptyMessage(0);
					} catch (InterruptedException e) {
						// An interrupt skips that tick's message, prints the trace and lets the
						// loop go on with the remaining ticks.
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Loads the data, inflates the layout, binds every view and draws the lineup. The lists and
	 * the slot map must be loaded before the row binders run because they read both, and
	 * resetFormationFlags runs only after formationId is read.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// The fragment needs a "team_id" argument; getArguments() gives null when none was set,
		// and newInstance sets none.
		int teamId = args.getInt("team_id");
		TacticsDatabaseHelper tacticsDb = new TacticsDatabaseHelper(getActivity());
		GameDatabase gameDb;
		LineupDbHelper lineupDb;
		Comparator<FootballPlayer> slotComparator, slotAndSubpositionComparator;

		formationId = tacticsDb.getFormation();
		tacticsDb.close();
		// The flags depend only on formationId, which onResume does not reload, so they are
		// computed once per view creation.
		resetFormationFlags();

		lineupDb = new LineupDbHelper(getActivity());
		// The saved slot map; the editor activities and the buttons below change it.
		slotPlayerIds = lineupDb.getLineup();
		lineupDb.close();

		gameDb = new GameDatabase(getActivity());
		// The list a player comes from limits where he can appear: goalkeepers only in slot 1,
		// outfield players in slots 2 to 11, squad players in slots 12 to 18.
		starters = gameDb.getGoalkeepers(teamId);
		substitutes = gameDb.getOutfieldPlayers(teamId);
		reserves = gameDb.getSquadPlayers(teamId);
		// The squad list is written back straight after it is read, before any sorting.
		gameDb.saveSquadPlayers(reserves);
		gameDb.close();

		// slotComparator orders by position group. slotAndSubpositionComparator compares
		// sub-positions only between players of the same group and reports players of different
		// groups as equal.
		slotComparator = (p1, p2) -> p1.getPositionGroup() - p2.getPositionGroup();
		slotAndSubpositionComparator = (p1, p2) -> (p1.getPositionGroup() == p2.getPositionGroup())
				? (p1.getSubPosition() - p2.getSubPosition()) : 0;

		Collections.sort(substitutes, slotComparator);
		Collections.sort(substitutes, slotAndSubpositionComparator);
		Collections.sort(reserves, slotComparator);
		Collections.sort(reserves, slotAndSubpositionComparator);
		// The goalkeeper list gets only the second comparator, with no group sort before it.
		Collections.sort(starters, slotAndSubpositionComparator);

		Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_squad_lineup_frag, container, false);
		teamNameView = (TextView) rootView.findViewById(R.id.lineup_TeamName);
		teamBadgeView = (ImageView) rootView.findViewById(R.id.lineup_teamBadge);
		badgeSecondaryCircle = (CustomCircleView) rootView.findViewById(R.id.badgesecondcolor);
		// Circle views are numbered like the slots; there is none for slot 1.
		ballSlot2 = rootView.findViewById(R.id.ball_2);
		ballSlot3 = rootView.findViewById(R.id.ball_3);
		ballSlot4 = rootView.findViewById(R.id.ball_4);
		ballSlot5 = rootView.findViewById(R.id.ball_5);
		ballSlot6 = rootView.findViewById(R.id.ball_6);
		ballSlot7 = rootView.findViewById(R.id.ball_7);
		ballSlot8 = rootView.findViewById(R.id.ball_8);
		ballSlot9 = rootView.findViewById(R.id.ball_9);
		ballSlot10 = rootView.findViewById(R.id.ball_10);
		ballSlot11 = rootView.findViewById(R.id.ball_11);
		ballSlot12 = rootView.findViewById(R.id.ball_12);
		ballSlot13 = rootView.findViewById(R.id.ball_13);
		ballSlot14 = rootView.findViewById(R.id.ball_14);
		ballSlot15 = rootView.findViewById(R.id.ball_15);
		ballSlot16 = rootView.findViewById(R.id.ball_16);
		ballSlot17 = rootView.findViewById(R.id.ball_17);
		ballSlot18 = rootView.findViewById(R.id.ball_18);

		// nameViewN must be found for every slot before the first bind, because bindStarterRows
		// writes all eighteen names.
		nameView1 = (TextView) rootView.findViewById(R.id.lineup_name_1);
		nameView2 = (TextView) rootView.findViewById(R.id.lineup_name_2);
		nameView3 = (TextView) rootView.findViewById(R.id.lineup_name_3);
		nameView4 = (TextView) rootView.findViewById(R.id.lineup_name_4);
		nameView5 = (TextView) rootView.findViewById(R.id.lineup_name_5);
		nameView6 = (TextView) rootView.findViewById(R.id.lineup_name_6);
		nameView7 = (TextView) rootView.findViewById(R.id.lineup_name_7);
		nameView8 = (TextView) rootView.findViewById(R.id.lineup_name_8);
		nameView9 = (TextView) rootView.findViewById(R.id.lineup_name_9);
		nameView10 = (TextView) rootView.findViewById(R.id.lineup_name_10);
		nameView11 = (TextView) rootView.findViewById(R.id.lineup_name_11);
		nameView12 = (TextView) rootView.findViewById(R.id.lineup_name_12);
		nameView13 = (TextView) rootView.findViewById(R.id.lineup_name_13);
		nameView14 = (TextView) rootView.findViewById(R.id.lineup_name_14);
		nameView15 = (TextView) rootView.findViewById(R.id.lineup_name_15);
		nameView16 = (TextView) rootView.findViewById(R.id.lineup_name_16);
		nameView17 = (TextView) rootView.findViewById(R.id.lineup_name_17);
		nameView18 = (TextView) rootView.findViewById(R.id.lineup_name_18);

		fitnessView1 = (TextView) rootView.findViewById(R.id.lineup_fitness_1);
		fitnessView2 = (TextView) rootView.findViewById(R.id.lineup_fitness_2);
		fitnessView3 = (TextView) rootView.findViewById(R.id.lineup_fitness_3);
		fitnessView4 = (TextView) rootView.findViewById(R.id.lineup_fitness_4);
		fitnessView5 = (TextView) rootView.findViewById(R.id.lineup_fitness_5);
		fitnessView6 = (TextView) rootView.findViewById(R.id.lineup_fitness_6);
		fitnessView7 = (TextView) rootView.findViewById(R.id.lineup_fitness_7);
		fitnessView8 = (TextView) rootView.findViewById(R.id.lineup_fitness_8);
		fitnessView9 = (TextView) rootView.findViewById(R.id.lineup_fitness_9);
		fitnessView10 = (TextView) rootView.findViewById(R.id.lineup_fitness_10);
		fitnessView11 = (TextView) rootView.findViewById(R.id.lineup_fitness_11);
		fitnessView12 = (TextView) rootView.findViewById(R.id.lineup_fitness_12);
		fitnessView13 = (TextView) rootView.findViewById(R.id.lineup_fitness_13);
		fitnessView14 = (TextView) rootView.findViewById(R.id.lineup_fitness_14);
		fitnessView15 = (TextView) rootView.findViewById(R.id.lineup_fitness_15);
		fitnessView16 = (TextView) rootView.findViewById(R.id.lineup_fitness_16);
		fitnessView17 = (TextView) rootView.findViewById(R.id.lineup_fitness_17);
		fitnessView18 = (TextView) rootView.findViewById(R.id.lineup_fitness_18);

		moraleView1 = (TextView) rootView.findViewById(R.id.lineup_morale_1);
		moraleView2 = (TextView) rootView.findViewById(R.id.lineup_morale_2);
		moraleView3 = (TextView) rootView.findViewById(R.id.lineup_morale_3);
		moraleView4 = (TextView) rootView.findViewById(R.id.lineup_morale_4);
		moraleView5 = (TextView) rootView.findViewById(R.id.lineup_morale_5);
		moraleView6 = (TextView) rootView.findViewById(R.id.lineup_morale_6);
		moraleView7 = (TextView) rootView.findViewById(R.id.lineup_morale_7);
		moraleView8 = (TextView) rootView.findViewById(R.id.lineup_morale_8);
		moraleView9 = (TextView) rootView.findViewById(R.id.lineup_morale_9);
		moraleView10 = (TextView) rootView.findViewById(R.id.lineup_morale_10);
		moraleView11 = (TextView) rootView.findViewById(R.id.lineup_morale_11);
		moraleView12 = (TextView) rootView.findViewById(R.id.lineup_morale_12);
		moraleView13 = (TextView) rootView.findViewById(R.id.lineup_morale_13);
		moraleView14 = (TextView) rootView.findViewById(R.id.lineup_morale_14);
		moraleView15 = (TextView) rootView.findViewById(R.id.lineup_morale_15);
		moraleView16 = (TextView) rootView.findViewById(R.id.lineup_morale_16);
		moraleView17 = (TextView) rootView.findViewById(R.id.lineup_morale_17);
		moraleView18 = (TextView) rootView.findViewById(R.id.lineup_morale_18);

		numGKView = (TextView) rootView.findViewById(R.id.numGK);
		numGKIconView = (TextView) rootView.findViewById(R.id.numGK_icon);
		// The icon views use the icon font so the check glyph set by refreshSummary renders.
		numGKIconView.setTypeface(font);
		numFPView = (TextView) rootView.findViewById(R.id.numFP);
		numFPIconView = (TextView) rootView.findViewById(R.id.numFP_icon);
		numFPIconView.setTypeface(font);
		numSubView = (TextView) rootView.findViewById(R.id.numSUB);
		numSubIconView = (TextView) rootView.findViewById(R.id.numSUB_icon);
		numSubIconView.setTypeface(font);
		numReservesView = (TextView) rootView.findViewById(R.id.numRESERVES);

		Button button_editSTARTER = (Button) rootView.findViewById(R.id.bt_lineup_editSTARTER);
		button_editSTARTER.setTypeface(font);
		// Caption is the edit label followed by the icon glyph, which needs the typeface set just
		// above.
		button_editSTARTER.setText(getResources().getString(R.string.bt_edit2) + getActivity().getString(R.string.font_awesome_edit_icon));

		Button button_editSUB = (Button) rootView.findViewById(R.id.bt_lineup_editSUB);
		button_editSUB.setTypeface(font);
		button_editSUB.setText(getResources().getString(R.string.bt_edit2) + getActivity().getString(R.string.font_awesome_edit_icon));

		Button autoFillBtn = (Button) rootView.findViewById(R.id.bt_lineup_autofill);
		Button clearBtn = (Button) rootView.findViewById(R.id.bt_lineup_clear);

		defProgressBar = (RingProgressBar) rootView.findViewById(R.id.lineup_progress_bar_def);
		passProgressBar = (RingProgressBar) rootView.findViewById(R.id.lineup_progress_bar_pass);
		atkProgressBar = (RingProgressBar) rootView.findViewById(R.id.lineup_progress_bar_atk);
		sklProgressBar = (RingProgressBar) rootView.findViewById(R.id.lineup_progress_bar_skl);
		phyProgressBar = (RingProgressBar) rootView.findViewById(R.id.lineup_progress_bar_phy);
		paceProgressBar = (RingProgressBar) rootView.findViewById(R.id.lineup_progress_bar_pace);

		avgDefView = (TextView) rootView.findViewById(R.id.lineup_avg_def);
		avgPassView = (TextView) rootView.findViewById(R.id.lineup_avg_pass);
		avgAtkView = (TextView) rootView.findViewById(R.id.lineup_avg_datk);
		avgSklView = (TextView) rootView.findViewById(R.id.lineup_avg_skl);
		avgPhyView = (TextView) rootView.findViewById(R.id.lineup_avg_phy);
		avgPaceView = (TextView) rootView.findViewById(R.id.lineup_avg_pace);
		harmonyProgressBar = (RoundCornerProgressBar) rootView.findViewById(R.id.progress_harmony);
		// Starts empty; refreshSummary's animation raises it.
		harmonyProgressBar.setProgress(0);

		// Couleurs des postes en fonction de la formation
		applyFormationBackgrounds();

		// positionFilled has to be current before updateFilledVisibility and the row binders,
		// which all read it.
		computePositionFilled();

		updateFilledVisibility();

		// Remplissage des noms et des stats des joueurs titulaires
		bindStarterRows();

		// Remplissage des noms et des stats des joueurs remplaçants
		bindReserveRows();

		// refreshSummary comes last, after the rows are drawn, so its thread starts with all
		// targets computed.
		refreshSummary();
		button_editSTARTER.setOnClickListener(v -> openStarterEditor(v));
		button_editSUB.setOnClickListener(v -> openSubstituteEditor(v));
		clearBtn.setOnClickListener(v -> onClearClicked(v));
		autoFillBtn.setOnClickListener(v -> onAutoFillClicked(v));
		// Badge and team name are read from GameDatabase in a separate pass.
		bindTeamBadge(getActivity(), teamId);

		return rootView;

	}

	/**
	 * Runs after onCreateView when the fragment first appears, and again when returning from the
	 * editor activities. It reloads only the slot map, not formationId or the player lists.
	 * applyFormationBackgrounds runs first so suspended icons from the previous bind are cleared
	 * before the row binders paint the current ones.
	 */
	@Override
	public void onResume() {
		super.onResume();
		LineupDbHelper lineupDb = new LineupDbHelper(getActivity());
		slotPlayerIds = lineupDb.getLineup();
		lineupDb.close();

		applyFormationBackgrounds();
		computePositionFilled();
		updateFilledVisibility();
		bindStarterRows();
		bindReserveRows();
		refreshSummary();
	}

	/**
	 * Creates animHandler. A Handler built without a Looper attaches to the looper of the thread
	 * that constructs it, so the fragment has to be created on the main thread for the callback to
	 * touch views.
	 */
	public LineupFragment() {
		animHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// A fresh formatter per tick that prints whole numbers only.
				NumberFormat tintLavg = NumberFormat.getInstance();
				tintLavg.setMaximumFractionDigits(0);
				tintLavg.setMinimumFractionDigits(0);
				// Only code 0 is handled, the only code refreshSummary's thread sends.
				if (msg.what == 0) {
					// Each counter grows by one per tick and stops at its target, so lower targets
					// finish first: with totalDef 74 and totalPass 60 the pass bar stops after 60
					// ticks while the defence bar runs 14 more.
					if (animHarmony < totalHarmony) {
						animHarmony++;
						harmonyProgressBar.setProgress(animHarmony);
					}
					if (animDef < totalDef) {
						animDef++;
						defProgressBar.setProgress(animDef);
						avgDefView.setText(tintLavg.format(animDef));
						// A no-op progress listener is registered again on every tick; it does not
						// change what is shown.
						defProgressBar.setOnProgressListener(() -> {
							// do nothing
						});
					}
					if (animPass < totalPass) {
						animPass++;
						passProgressBar.setProgress(animPass);
						avgPassView.setText(tintLavg.format(animPass));
						passProgressBar.setOnProgressListener(() -> {
							// do nothing
						});
					}
					if (animAtk < totalAtk) {
						animAtk++;
						atkProgressBar.setProgress(animAtk);
						avgAtkView.setText(tintLavg.format(animAtk));
						atkProgressBar.setOnProgressListener(() -> {
							// do nothing
						});
					}
					if (animSkl < totalSkl) {
						animSkl++;
						sklProgressBar.setProgress(animSkl);
						avgSklView.setText(tintLavg.format(animSkl));
						sklProgressBar.setOnProgressListener(() -> {
							// do nothing
						});
					}
					if (animPhy < totalPhy) {
						animPhy++;
						phyProgressBar.setProgress(animPhy);
						avgPhyView.setText(tintLavg.format(animPhy));
						phyProgressBar.setOnProgressListener(() -> {
							// do nothing
						});
					}
					if (animPace < totalPace) {
						animPace++;
						paceProgressBar.setProgress(animPace);
						avgPaceView.setText(tintLavg.format(animPace));
						paceProgressBar.setOnProgressListener(() -> {
							// do nothing
						});
					}
				}
				// Returning true marks the message as handled by this callback.
				return true;
			}
		});
	}

	/**
	 * Turns formationId into the set of active positions. All 25 flags are cleared, then three
	 * separate chains each add some: the first picks among flags 1 to 5, the second among 6 to 20,
	 * the third among 21 to 25. Example: formation 0 sets 1, 2, 4 and 5 in the first chain, 11,
	 * 12, 14 and 15 in the second and 22 and 24 in the third, ten flags for the ten outfield
	 * slots.
	 */
	public void resetFormationFlags() {

		slotFlag1 = false;
		slotFlag2 = false;
		slotFlag3 = false;
		slotFlag4 = false;
		slotFlag5 = false;
		slotFlag6 = false;
		slotFlag7 = false;
		slotFlag8 = false;
		slotFlag9 = false;
		slotFlag10 = false;
		slotFlag11 = false;
		slotFlag12 = false;
		slotFlag13 = false;
		slotFlag14 = false;
		slotFlag15 = false;
		slotFlag16 = false;
		slotFlag17 = false;
		slotFlag18 = false;
		slotFlag19 = false;
		slotFlag20 = false;
		slotFlag21 = false;
		slotFlag22 = false;
		slotFlag23 = false;
		slotFlag24 = false;
		slotFlag25 = false;

		// Formations 0 to 20 and 49 use four of the first five flags, 21 to 34 use all five, and
		// any other id, such as 35 to 48, uses 2, 3 and 4.
		if (formationId == 0 || formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4 || formationId == 5
				|| formationId == 6 || formationId == 7 || formationId == 8 || formationId == 9 || formationId == 10
				|| formationId == 11 || formationId == 12 || formationId == 13 || formationId == 14 || formationId == 15
				|| formationId == 16 || formationId == 17 || formationId == 18 || formationId == 19 || formationId == 20
				|| formationId == 49) {
			slotFlag1 = true;
			slotFlag2 = true;
			slotFlag4 = true;
			slotFlag5 = true;
		} else if (formationId == 21 || formationId == 22 || formationId == 23 || formationId == 24 || formationId == 25
				|| formationId == 26 || formationId == 27 || formationId == 28 || formationId == 29 || formationId == 30
				|| formationId == 31 || formationId == 32 || formationId == 33 || formationId == 34) {
			slotFlag1 = true;
			slotFlag2 = true;
			slotFlag3 = true;
			slotFlag4 = true;
			slotFlag5 = true;
		} else {
			slotFlag2 = true;
			slotFlag3 = true;
			slotFlag4 = true;
		}

		// Only the first matching branch runs. Several ids share a branch, e.g. 0, 21 and 42, or
		// 18 and 39. An id outside these branches, such as one above 49, sets none of flags 6 to
		// 20.
		if (formationId == 49) {
			slotFlag12 = true;
			slotFlag14 = true;
		} else if (formationId == 35) {
			slotFlag6 = true;
			slotFlag7 = true;
			slotFlag9 = true;
			slotFlag10 = true;
			slotFlag18 = true;
		} else if (formationId == 36) {
			slotFlag6 = true;
			slotFlag10 = true;
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag18 = true;
		} else if (formationId == 37) {
			slotFlag6 = true;
			slotFlag10 = true;
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag8 = true;
		} else if (formationId == 38) {
			slotFlag6 = true;
			slotFlag10 = true;
			slotFlag17 = true;
			slotFlag19 = true;
			slotFlag8 = true;
		} else if (formationId == 39 || formationId == 18) {
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag11 = true;
			slotFlag15 = true;
			slotFlag18 = true;
		} else if (formationId == 40) {
			slotFlag9 = true;
			slotFlag11 = true;
			slotFlag15 = true;
			slotFlag7 = true;
			slotFlag18 = true;
		} else if (formationId == 41 || formationId == 20) {
			slotFlag8 = true;
			slotFlag11 = true;
			slotFlag15 = true;
			slotFlag17 = true;
			slotFlag19 = true;
		} else if (formationId == 14) {
			slotFlag7 = true;
			slotFlag9 = true;
			slotFlag16 = true;
			slotFlag18 = true;
			slotFlag20 = true;
		} else if (formationId == 15) {
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag16 = true;
			slotFlag18 = true;
			slotFlag20 = true;
		} else if (formationId == 16) {
			slotFlag8 = true;
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag16 = true;
			slotFlag20 = true;
		} else if (formationId == 17) {
			slotFlag8 = true;
			slotFlag11 = true;
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag15 = true;
		} else if (formationId == 19) {
			slotFlag7 = true;
			slotFlag9 = true;
			slotFlag11 = true;
			slotFlag15 = true;
			slotFlag18 = true;
		} else if (formationId == 42 || formationId == 0 || formationId == 21) {
			slotFlag11 = true;
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag15 = true;
		} else if (formationId == 43) {
			slotFlag7 = true;
			slotFlag9 = true;
			slotFlag17 = true;
			slotFlag19 = true;
		} else if (formationId == 44 || formationId == 2 || formationId == 23) {
			slotFlag8 = true;
			slotFlag11 = true;
			slotFlag15 = true;
			slotFlag18 = true;
		} else if (formationId == 45) {
			slotFlag6 = true;
			slotFlag8 = true;
			slotFlag10 = true;
			slotFlag18 = true;
		} else if (formationId == 46) {
			slotFlag6 = true;
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag10 = true;
		} else if (formationId == 47 || formationId == 5 || formationId == 26) {
			slotFlag7 = true;
			slotFlag9 = true;
			slotFlag11 = true;
			slotFlag15 = true;
		} else if (formationId == 48 || formationId == 6 || formationId == 27) {
			slotFlag8 = true;
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag18 = true;
		} else if (formationId == 1 || formationId == 22) {
			slotFlag9 = true;
			slotFlag7 = true;
			slotFlag16 = true;
			slotFlag20 = true;
		} else if (formationId == 3 || formationId == 24) {
			slotFlag8 = true;
			slotFlag16 = true;
			slotFlag18 = true;
			slotFlag20 = true;
		} else if (formationId == 4 || formationId == 25) {
			slotFlag12 = true;
			slotFlag16 = true;
			slotFlag14 = true;
			slotFlag20 = true;
		} else if (formationId == 7 || formationId == 28) {
			slotFlag12 = true;
			slotFlag13 = true;
			slotFlag14 = true;
		} else if (formationId == 8 || formationId == 29) {
			slotFlag12 = true;
			slotFlag14 = true;
			slotFlag8 = true;
		} else if (formationId == 9 || formationId == 30) {
			slotFlag12 = true;
			slotFlag18 = true;
			slotFlag14 = true;
		} else if (formationId == 10 || formationId == 31) {
			slotFlag7 = true;
			slotFlag9 = true;
			slotFlag18 = true;
		} else if (formationId == 11 || formationId == 32) {
			slotFlag7 = true;
			slotFlag9 = true;
			slotFlag13 = true;
		} else if (formationId == 12 || formationId == 33) {
			slotFlag13 = true;
			slotFlag19 = true;
			slotFlag17 = true;
		} else if (formationId == 13 || formationId == 34) {
			slotFlag17 = true;
			slotFlag19 = true;
			slotFlag8 = true;
		}

		// Third chain: 49 takes four of flags 21 to 25, the first list takes 22 and 24, the second
		// 21, 23 and 25, and any other id only 23. Example: formation 21 gets 1 to 5, then 11, 12,
		// 14 and 15, then 23, again ten flags.
		if (formationId == 49) {
			slotFlag21 = true;
			slotFlag22 = true;
			slotFlag24 = true;
			slotFlag25 = true;
		} else if (formationId == 0 || formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4
				|| formationId == 5 || formationId == 6 || formationId == 28 || formationId == 29 || formationId == 30
				|| formationId == 31 || formationId == 32 || formationId == 33 || formationId == 34 || formationId == 35
				|| formationId == 36 || formationId == 37 || formationId == 38 || formationId == 39 || formationId == 40
				|| formationId == 41) {
			slotFlag22 = true;
			slotFlag24 = true;
		} else if (formationId == 7 || formationId == 8 || formationId == 9 || formationId == 10 || formationId == 11
				|| formationId == 12 || formationId == 13 || formationId == 42 || formationId == 43 || formationId == 44
				|| formationId == 45 || formationId == 46 || formationId == 47 || formationId == 48) {
			slotFlag21 = true;
			slotFlag23 = true;
			slotFlag25 = true;
		} else {
			slotFlag23 = true;
		}
	}

	/**
	 * Recomputes the eighteen filled flags from slotPlayerIds. Slot 1 needs a positive id; slots 2
	 * to 18 accept a positive id or one below -950, so 12 and -951 count while 0 and -950 do not.
	 */
	private void computePositionFilled() {

		// All flags start false, so a slot emptied since the last call, or a key missing from the
		// map, reads as empty.
		positionFilled1 = false;
		positionFilled2 = false;
		positionFilled3 = false;
		positionFilled4 = false;
		positionFilled5 = false;
		positionFilled6 = false;
		positionFilled7 = false;
		positionFilled8 = false;
		positionFilled9 = false;
		positionFilled10 = false;
		positionFilled11 = false;
		positionFilled12 = false;
		positionFilled13 = false;
		positionFilled14 = false;
		positionFilled15 = false;
		positionFilled16 = false;
		positionFilled17 = false;
		positionFilled18 = false;

		// Un poste est occupé si l'identifiant est positif (ou inférieur à -950 hors gardien)
		for (Map.Entry<Integer, Integer> entry : slotPlayerIds.entrySet()) {
			if (entry.getKey() == 1 && entry.getValue() > 0) {
				positionFilled1 = true;
			}
			if (entry.getKey() == 2 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled2 = true;
			}
			if (entry.getKey() == 3 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled3 = true;
			}
			if (entry.getKey() == 4 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled4 = true;
			}
			if (entry.getKey() == 5 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled5 = true;
			}
			if (entry.getKey() == 6 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled6 = true;
			}
			if (entry.getKey() == 7 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled7 = true;
			}
			if (entry.getKey() == 8 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled8 = true;
			}
			if (entry.getKey() == 9 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled9 = true;
			}
			if (entry.getKey() == 10 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled10 = true;
			}
			if (entry.getKey() == 11 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled11 = true;
			}
			if (entry.getKey() == 12 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled12 = true;
			}
			if (entry.getKey() == 13 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled13 = true;
			}
			if (entry.getKey() == 14 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled14 = true;
			}
			if (entry.getKey() == 15 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled15 = true;
			}
			if (entry.getKey() == 16 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled16 = true;
			}
			if (entry.getKey() == 17 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled17 = true;
			}
			if (entry.getKey() == 18 && (entry.getValue() > 0 || entry.getValue() < -950)) {
				positionFilled18 = true;
			}
		}

	}

	/**
	 * Colours the circles of slots 2 to 11 by the formation's block of seven ids and paints bench
	 * slots 12 to 18 the same in every case. Because it overwrites every circle, it also clears
	 * suspended icons left by an earlier bind. Example: ids 0 to 6 give four red, four subyellow2
	 * and two darkgreen; 35 to 41 give three red, five subyellow2 and two darkgreen; any id
	 * outside 0 to 48, including 49, takes the last branch with four red, two subyellow2 and four
	 * darkgreen.
	 */
	private void applyFormationBackgrounds() {

		if (formationId == 0 || formationId == 1 || formationId == 2 || formationId == 3 || formationId == 4 || formationId == 5
				|| formationId == 6) {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		} else if (formationId == 7 || formationId == 8 || formationId == 9 || formationId == 10 || formationId == 11
				|| formationId == 12 || formationId == 13) {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		} else if (formationId == 14 || formationId == 15 || formationId == 16 || formationId == 17 || formationId == 18
				|| formationId == 19 || formationId == 20) {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		} else if (formationId == 21 || formationId == 22 || formationId == 23 || formationId == 24 || formationId == 25
				|| formationId == 26 || formationId == 27) {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		} else if (formationId == 28 || formationId == 29 || formationId == 30 || formationId == 31 || formationId == 32
				|| formationId == 33 || formationId == 34) {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		} else if (formationId == 35 || formationId == 36 || formationId == 37 || formationId == 38 || formationId == 39
				|| formationId == 40 || formationId == 41) {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		} else if (formationId == 42 || formationId == 43 || formationId == 44 || formationId == 45 || formationId == 46
				|| formationId == 47 || formationId == 48) {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		} else {
			ballSlot2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot3.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot4.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot5.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
			ballSlot6.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot7.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_subyellow2));
			ballSlot8.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot9.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot10.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
			ballSlot11.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
		}

		// Bench circles use one drawable whatever the formation.
		ballSlot12.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_sub));
		ballSlot13.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_sub));
		ballSlot14.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_sub));
		ballSlot15.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_sub));
		ballSlot16.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_sub));
		ballSlot17.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_sub));
		ballSlot18.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_sub));
	}

	/**
	 * Shows or hides each slot's fitness and morale text from positionFilled. INVISIBLE keeps the
	 * space, so the rows do not shift. An empty slot also gets the disabled name colour; a filled
	 * slot's colour is left to the row binders, which set it when they find the player.
	 */
	private void updateFilledVisibility() {

		if (positionFilled1) {
			fitnessView1.setVisibility(View.VISIBLE);
			moraleView1.setVisibility(View.VISIBLE);
		} else {
			nameView1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView1.setVisibility(View.INVISIBLE);
			moraleView1.setVisibility(View.INVISIBLE);
		}
		if (positionFilled2) {
			fitnessView2.setVisibility(View.VISIBLE);
			moraleView2.setVisibility(View.VISIBLE);
		} else {
			nameView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView2.setVisibility(View.INVISIBLE);
			moraleView2.setVisibility(View.INVISIBLE);
		}
		if (positionFilled3) {
			fitnessView3.setVisibility(View.VISIBLE);
			moraleView3.setVisibility(View.VISIBLE);
		} else {
			nameView3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView3.setVisibility(View.INVISIBLE);
			moraleView3.setVisibility(View.INVISIBLE);
		}
		if (positionFilled4) {
			fitnessView4.setVisibility(View.VISIBLE);
			moraleView4.setVisibility(View.VISIBLE);
		} else {
			nameView4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView4.setVisibility(View.INVISIBLE);
			moraleView4.setVisibility(View.INVISIBLE);
		}
		if (positionFilled5) {
			fitnessView5.setVisibility(View.VISIBLE);
			moraleView5.setVisibility(View.VISIBLE);
		} else {
			nameView5.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView5.setVisibility(View.INVISIBLE);
			moraleView5.setVisibility(View.INVISIBLE);
		}
		if (positionFilled6) {
			fitnessView6.setVisibility(View.VISIBLE);
			moraleView6.setVisibility(View.VISIBLE);
		} else {
			nameView6.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView6.setVisibility(View.INVISIBLE);
			moraleView6.setVisibility(View.INVISIBLE);
		}
		if (positionFilled7) {
			fitnessView7.setVisibility(View.VISIBLE);
			moraleView7.setVisibility(View.VISIBLE);
		} else {
			nameView7.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView7.setVisibility(View.INVISIBLE);
			moraleView7.setVisibility(View.INVISIBLE);
		}
		if (positionFilled8) {
			fitnessView8.setVisibility(View.VISIBLE);
			moraleView8.setVisibility(View.VISIBLE);
		} else {
			nameView8.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView8.setVisibility(View.INVISIBLE);
			moraleView8.setVisibility(View.INVISIBLE);
		}
		if (positionFilled9) {
			fitnessView9.setVisibility(View.VISIBLE);
			moraleView9.setVisibility(View.VISIBLE);
		} else {
			nameView9.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView9.setVisibility(View.INVISIBLE);
			moraleView9.setVisibility(View.INVISIBLE);
		}
		if (positionFilled10) {
			fitnessView10.setVisibility(View.VISIBLE);
			moraleView10.setVisibility(View.VISIBLE);
		} else {
			nameView10.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView10.setVisibility(View.INVISIBLE);
			moraleView10.setVisibility(View.INVISIBLE);
		}
		if (positionFilled11) {
			fitnessView11.setVisibility(View.VISIBLE);
			moraleView11.setVisibility(View.VISIBLE);
		} else {
			nameView11.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView11.setVisibility(View.INVISIBLE);
			moraleView11.setVisibility(View.INVISIBLE);
		}
		if (positionFilled12) {
			fitnessView12.setVisibility(View.VISIBLE);
			moraleView12.setVisibility(View.VISIBLE);
		} else {
			nameView12.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView12.setVisibility(View.INVISIBLE);
			moraleView12.setVisibility(View.INVISIBLE);
		}
		if (positionFilled13) {
			fitnessView13.setVisibility(View.VISIBLE);
			moraleView13.setVisibility(View.VISIBLE);
		} else {
			nameView13.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView13.setVisibility(View.INVISIBLE);
			moraleView13.setVisibility(View.INVISIBLE);
		}
		if (positionFilled14) {
			fitnessView14.setVisibility(View.VISIBLE);
			moraleView14.setVisibility(View.VISIBLE);
		} else {
			nameView14.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView14.setVisibility(View.INVISIBLE);
			moraleView14.setVisibility(View.INVISIBLE);
		}
		if (positionFilled15) {
			fitnessView15.setVisibility(View.VISIBLE);
			moraleView15.setVisibility(View.VISIBLE);
		} else {
			nameView15.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView15.setVisibility(View.INVISIBLE);
			moraleView15.setVisibility(View.INVISIBLE);
		}
		if (positionFilled16) {
			fitnessView16.setVisibility(View.VISIBLE);
			moraleView16.setVisibility(View.VISIBLE);
		} else {
			nameView16.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView16.setVisibility(View.INVISIBLE);
			moraleView16.setVisibility(View.INVISIBLE);
		}
		if (positionFilled17) {
			fitnessView17.setVisibility(View.VISIBLE);
			moraleView17.setVisibility(View.VISIBLE);
		} else {
			nameView17.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView17.setVisibility(View.INVISIBLE);
			moraleView17.setVisibility(View.INVISIBLE);
		}
		if (positionFilled18) {
			fitnessView18.setVisibility(View.VISIBLE);
			moraleView18.setVisibility(View.VISIBLE);
		} else {
			nameView18.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			fitnessView18.setVisibility(View.INVISIBLE);
			moraleView18.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills every empty slot with the best available player and saves the map. It first builds
	 * lineup, keyed by formation flag, from the current occupants, then picks outfield candidates
	 * flag by flag with a position score, gives them to the empty slots 2 to 11 in the same order,
	 * clears bench slots that repeat a starter, and fills the empty bench slots by overall score.
	 * Occupied slots are never replaced. It needs enough healthy, unplaced players: get(0) on an
	 * exhausted list throws IndexOutOfBoundsException.
	 */
	private void autoFillLineup() {

		LineupDbHelper lineupDb;
		Comparator<FootballPlayer> compareByRatingP, compareByRatingT, compareByRatingQ, compareByRatingR, compareByRatingS, compareByRatingU,
				compareByRatingZ, compareByRatingA0, compareByRatingB0, compareByRatingX, compareByRatingY, compareByRatingW;
		HashMap<Integer, Integer> lineup;
		ArrayList<FootballPlayer> bestManWant3, validRoster2, validRoster;

		// Le hashmap "lineup" reprend les slots actifs de la formation, dans
		// l'ordre des postes enregistrés
		lineup = new HashMap<>();
		lineup.put(0, slotPlayerIds.get(1)); // ajoute dans l'hashmap
												// "lineup" le gardien
												// actuel
		int slotIndex = 3;
		// Flags take slot numbers from 2 upwards in flag order. For formation 0 (flags 1, 2, 4, 5,
		// 11, 12, 14, 15, 22, 24), lineup maps 1 to slot 2, 2 to slot 3, 4 to slot 4, 5 to slot 5,
		// 11 to slot 6, 12 to slot 7, 14 to slot 8, 15 to slot 9, 22 to slot 10 and 24 to slot 11.
		// When flag 1 is off the count starts at 2, so the first set flag still takes slot 2.
		if (slotFlag1) {
			lineup.put(1, slotPlayerIds.get(2));
		} else {
			slotIndex = 2;
		}
		if (slotFlag2) {
			lineup.put(2, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag3) {
			lineup.put(3, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag4) {
			lineup.put(4, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag5) {
			lineup.put(5, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag6) {
			lineup.put(6, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag7) {
			lineup.put(7, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag8) {
			lineup.put(8, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag9) {
			lineup.put(9, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag10) {
			lineup.put(10, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag11) {
			lineup.put(11, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag12) {
			lineup.put(12, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag13) {
			lineup.put(13, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag14) {
			lineup.put(14, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag15) {
			lineup.put(15, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag16) {
			lineup.put(16, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag17) {
			lineup.put(17, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag18) {
			lineup.put(18, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag19) {
			lineup.put(19, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag20) {
			lineup.put(20, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag21) {
			lineup.put(21, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag22) {
			lineup.put(22, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag23) {
			lineup.put(23, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag24) {
			lineup.put(24, slotPlayerIds.get(slotIndex));
			slotIndex++;
		}
		if (slotFlag25) {
			lineup.put(25, slotPlayerIds.get(slotIndex));
		}

		// Every comparator ranks best first by passing p2 before p1 to Double.compare.
		compareByRatingW = (p1, p2) -> Double.compare(p2.getOverallScore(), p1.getOverallScore());
		compareByRatingU = (p1, p2) -> Double.compare(p2.getHeadingScore(), p1.getHeadingScore());
		compareByRatingP = (p1, p2) -> Double.compare(p2.getPlaymakingScore(), p1.getPlaymakingScore());
		compareByRatingT = (p1, p2) -> Double.compare(p2.getShootingScore(), p1.getShootingScore());
		compareByRatingQ = (p1, p2) -> Double.compare(p2.getCrossingScore(), p1.getCrossingScore());
		compareByRatingR = (p1, p2) -> Double.compare(p2.getPassingScore(), p1.getPassingScore());
		compareByRatingS = (p1, p2) -> Double.compare(p2.getInterceptionScore(), p1.getInterceptionScore());
		compareByRatingZ = (p1, p2) -> Double.compare(p2.getFinishingScore(), p1.getFinishingScore());
		compareByRatingA0 = (p1, p2) -> Double.compare(p2.getTackleScore(), p1.getTackleScore());
		compareByRatingB0 = (p1, p2) -> Double.compare(p2.getPressingScore(), p1.getPressingScore());
		compareByRatingX = (p1, p2) -> Double.compare(p2.getControlScore(), p1.getControlScore());
		compareByRatingY = (p1, p2) -> Double.compare(p2.getDefendingScore(), p1.getDefendingScore());

		bestManWant3 = new ArrayList<>();

		// Trie des titulaires par RatingU
		Collections.sort(starters, compareByRatingU);

		// Elimination des joueurs à exclure (blessés, déjà dans l'équipe)
		validRoster2 = new ArrayList<>(substitutes);
		// validRoster2 starts as a copy of substitutes, and each player who is injured or whose id
		// already sits in slots 1 to 11 is taken out of it.
		for (int k = 0; k < substitutes.size(); k++) {
			boolean removeSub = false;
			for (Map.Entry<Integer, Integer> entry : slotPlayerIds.entrySet()) {
				if (substitutes.get(k).isInjured()) {
					removeSub = true;
				}
				// Keys below 12 include slot 1, so a player already in the keeper slot is excluded
				// too.
				if (entry.getKey() < 12 && entry.getValue() == substitutes.get(k).getAge()) {
					removeSub = true;
				}
			}
			if (removeSub) {
				for (int i = 0; i < validRoster2.size(); i++) {
					if (validRoster2.get(i).getAge() == substitutes.get(k).getAge()) {
						// Removal matches by id and stops at the first hit; the break also keeps
						// the index valid, since remove shifts later elements left.
						validRoster2.remove(i);
						break;
					}
				}

			}
		}

		// An absent or 0 keeper slot takes the first goalkeeper after the heading sort, the one
		// with the highest getHeadingScore(). An empty starters list would make get(0) throw.
		if (lineup.get(0) == null || lineup.get(0) == 0) {
			slotPlayerIds.put(1, starters.get(0).getAge());
		}
		// For each set flag whose current occupant is 0, the remaining candidates are re-sorted by
		// that position's score and the best one moves to bestManWant3. Flags run from 1 to 25, so
		// earlier positions pick first and a player taken here cannot be chosen again.
		// lineup.get(n) is only read when the flag is set, and it unboxes the stored slot id,
		// which needs that slot key in slotPlayerIds.
		if (slotFlag1 && lineup.get(1) == 0) {
			Collections.sort(validRoster2, compareByRatingT);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		// Flags 2 to 4 share the playmaking score, 7 to 9 interception, 12 to 14 passing, 17 to 19
		// crossing and 22 to 24 control.
		if (slotFlag2 && lineup.get(2) == 0) {
			Collections.sort(validRoster2, compareByRatingP);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag3 && lineup.get(3) == 0) {
			Collections.sort(validRoster2, compareByRatingP);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag4 && lineup.get(4) == 0) {
			Collections.sort(validRoster2, compareByRatingP);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag5 && lineup.get(5) == 0) {
			Collections.sort(validRoster2, compareByRatingT);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag6 && lineup.get(6) == 0) {
			Collections.sort(validRoster2, compareByRatingB0);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag7 && lineup.get(7) == 0) {
			Collections.sort(validRoster2, compareByRatingS);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag8 && lineup.get(8) == 0) {
			Collections.sort(validRoster2, compareByRatingS);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag9 && lineup.get(9) == 0) {
			Collections.sort(validRoster2, compareByRatingS);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag10 && lineup.get(10) == 0) {
			Collections.sort(validRoster2, compareByRatingB0);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag11 && lineup.get(11) == 0) {
			Collections.sort(validRoster2, compareByRatingA0);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag12 && lineup.get(12) == 0) {
			Collections.sort(validRoster2, compareByRatingR);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag13 && lineup.get(13) == 0) {
			Collections.sort(validRoster2, compareByRatingR);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag14 && lineup.get(14) == 0) {
			Collections.sort(validRoster2, compareByRatingR);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag15 && lineup.get(15) == 0) {
			Collections.sort(validRoster2, compareByRatingA0);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag16 && lineup.get(16) == 0) {
			Collections.sort(validRoster2, compareByRatingZ);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag17 && lineup.get(17) == 0) {
			Collections.sort(validRoster2, compareByRatingQ);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag18 && lineup.get(18) == 0) {
			Collections.sort(validRoster2, compareByRatingQ);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag19 && lineup.get(19) == 0) {
			Collections.sort(validRoster2, compareByRatingQ);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag20 && lineup.get(20) == 0) {
			Collections.sort(validRoster2, compareByRatingZ);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag21 && lineup.get(21) == 0) {
			Collections.sort(validRoster2, compareByRatingY);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag22 && lineup.get(22) == 0) {
			Collections.sort(validRoster2, compareByRatingX);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag23 && lineup.get(23) == 0) {
			Collections.sort(validRoster2, compareByRatingX);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag24 && lineup.get(24) == 0) {
			Collections.sort(validRoster2, compareByRatingX);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		if (slotFlag25 && lineup.get(25) == 0) {
			Collections.sort(validRoster2, compareByRatingY);
			bestManWant3.add(validRoster2.get(0));
			validRoster2.remove(0);
		}
		// Remplacement des places vacantes des starters par les meilleurs
		// joueurs de la liste réduite des remplaçants
		if (slotPlayerIds.get(2) == 0) {
			// Empty outfield slots take players from the front of bestManWant3. Flags map to slots
			// 2 to 11 in ascending order and bestManWant3 was filled in that same order, so the
			// nth empty slot gets the player chosen for the nth empty flag, ranked by that
			// position's score.
			slotPlayerIds.put(2, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(3) == 0) {
			slotPlayerIds.put(3, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(4) == 0) {
			slotPlayerIds.put(4, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(5) == 0) {
			slotPlayerIds.put(5, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(6) == 0) {
			slotPlayerIds.put(6, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(7) == 0) {
			slotPlayerIds.put(7, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(8) == 0) {
			slotPlayerIds.put(8, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(9) == 0) {
			slotPlayerIds.put(9, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(10) == 0) {
			slotPlayerIds.put(10, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}
		if (slotPlayerIds.get(11) == 0) {
			slotPlayerIds.put(11, bestManWant3.get(0).getAge());
			bestManWant3.remove(0);
		}

		// Vide les slots remplaçants dont le joueur est déjà titulaire
		HashMap<Integer, Integer> slotPlayerIds_copy = new HashMap<>(slotPlayerIds);
		// Reading from a copy keeps every comparison on the values as they were before any bench
		// slot is zeroed. A bench slot whose id equals one in slots 1 to 11 becomes 0 and is
		// refilled below; e.g. if slot 14 holds the same id as slot 6, slot 14 is reset.
		for (Map.Entry<Integer, Integer> entry : slotPlayerIds_copy.entrySet()) {
			if (entry.getKey() >= 12 && entry.getValue() != 0) {
				for (Map.Entry<Integer, Integer> entry2 : slotPlayerIds_copy.entrySet()) {
					if (entry2.getKey() < 12 && entry.getValue() != 0 && entry.getValue().equals(entry2.getValue())) {

						slotPlayerIds.put(entry.getKey(), 0);
					}
				}
			}
		}

		// validRoster is a copy of reserves that keeps only healthy players not already in any
		// slot.
		validRoster = new ArrayList<>(reserves);

		// Exclusion des réservistes blessés ou déjà placés
		for (int m = 0; m < reserves.size(); m++) {
			boolean removeReserves = false;

			if (reserves.get(m).isInjured()) {
				removeReserves = true;
			}

			for (Map.Entry<Integer, Integer> entry : slotPlayerIds.entrySet()) {
				// The check covers all 18 slots, bench included, so a player already on the bench
				// is not chosen twice.
				if (entry.getValue() == reserves.get(m).getAge()) {
					removeReserves = true;
				}
			}
			if (removeReserves) {
				for (int n = 0; n < validRoster.size(); n++) {
					if (validRoster.get(n).getAge() == reserves.get(m).getAge()) {
						validRoster.remove(n);
						break;
					}
				}

			}
		}

		// Bench candidates are ranked by overall score alone and fill the empty slots 12 to 18 in
		// ascending order.
		Collections.sort(validRoster, compareByRatingW);

		if (slotPlayerIds.get(12) == 0) {
			slotPlayerIds.put(12, validRoster.get(0).getAge());
			validRoster.remove(0);
		}
		if (slotPlayerIds.get(13) == 0) {
			slotPlayerIds.put(13, validRoster.get(0).getAge());
			validRoster.remove(0);
		}
		if (slotPlayerIds.get(14) == 0) {
			slotPlayerIds.put(14, validRoster.get(0).getAge());
			validRoster.remove(0);
		}
		if (slotPlayerIds.get(15) == 0) {
			slotPlayerIds.put(15, validRoster.get(0).getAge());
			validRoster.remove(0);
		}
		if (slotPlayerIds.get(16) == 0) {
			slotPlayerIds.put(16, validRoster.get(0).getAge());
			validRoster.remove(0);
		}
		if (slotPlayerIds.get(17) == 0) {
			slotPlayerIds.put(17, validRoster.get(0).getAge());
			validRoster.remove(0);
		}
		if (slotPlayerIds.get(18) == 0) {
			slotPlayerIds.put(18, validRoster.get(0).getAge());
			validRoster.remove(0);
		}

		// The whole map, including slots that were already filled, is saved through
		// insertLineupMap; the caller redraws afterwards.
		lineupDb = new LineupDbHelper(getActivity());
		lineupDb.insertLineupMap(slotPlayerIds);
		lineupDb.close();
	}

	/**
	 * Opens the starter editor; when it closes, onResume reloads the slot map and redraws.
	 */
	private void openStarterEditor(View v) {
	    Intent intent = new Intent(getActivity(), Squad_lineup_addSTARTERS.class);
	    getActivity().startActivity(intent);
    }

	/**
	 * Opens the substitute editor, refreshed the same way through onResume on return.
	 */
	private void openSubstituteEditor(View v) {
	    Intent intent = new Intent(getActivity(), Squad_lineup_addSUB.class);
	    getActivity().startActivity(intent);
    }

	/**
	 * Empties all 18 slots in memory and in storage, through insertZeroLineup, then redraws with
	 * the onResume chain minus applyFormationBackgrounds and asks the host activity to refresh its
	 * lineup tab. The cast requires the host to be a Squad.
	 */
	private void onClearClicked(View v) {
	    for (int i = 1; i <= 18; i++) {
			slotPlayerIds.put(i, 0);
		}
		LineupDbHelper lineupDb = new LineupDbHelper(getActivity());
		lineupDb.insertZeroLineup();
		lineupDb.close();
		computePositionFilled();
		updateFilledVisibility();
		bindStarterRows();
		bindReserveRows();
		refreshSummary();
		((Squad) getActivity()).refreshLineupTab();
    }

	/**
	 * autoFillLineup already saves the map, so this only redraws and refreshes the host's lineup
	 * tab, in the same order as onClearClicked.
	 */
	private void onAutoFillClicked(View v) {
	    autoFillLineup();
		computePositionFilled();
		updateFilledVisibility();
		bindStarterRows();
		bindReserveRows();
		refreshSummary();
		((Squad) getActivity()).refreshLineupTab();
    }

	/**
	 * Creates the fragment without arguments; the caller still has to supply a Bundle with
	 * "team_id" through setArguments before onCreateView runs.
	 */
	public static LineupFragment newInstance() {

        LineupFragment lf2 = new LineupFragment();

        return lf2;

    }

	/**
	 * Draws the team badge and name from GameDatabase. Types 0 and 2 tint the badge with the
	 * secondary colour and fill the circle with the primary one; type 1 and any other value, which
	 * uses the type 3 artwork, swap the two. The colours must be strings Color.parseColor accepts,
	 * such as "#RRGGBB", or it throws IllegalArgumentException.
	 */
	private void bindTeamBadge(Context context, int teamId) {

		GameDatabase gameDb = new GameDatabase(context);
		String team_name = gameDb.getTeamName(teamId);
		int badge_type = gameDb.getBadgeType(teamId);
		String primary_color = gameDb.getPrimaryColor(teamId);
		String secondary_color = gameDb.getSecondaryColor(teamId);
		gameDb.close();

		if (badge_type == 0) {
            Drawable d = getResources().getDrawable(R.drawable.badge100_type0);
            // mutate() gives this drawable its own state, so the tint does not carry over to other
            // uses of the same resource. MULTIPLY scales the artwork by the colour, so white areas
            // take the colour exactly and darker areas stay darker.
            d.mutate().setColorFilter(Color.parseColor(secondary_color), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(d);
			badgeSecondaryCircle.setCircleColor(Color.parseColor(primary_color));
		} else if (badge_type == 1) {
            Drawable d = getResources().getDrawable(R.drawable.badge100_type1);
            d.mutate().setColorFilter(Color.parseColor(primary_color), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(d);
			badgeSecondaryCircle.setCircleColor(Color.parseColor(secondary_color));
		} else if (badge_type == 2) {
            Drawable d = getResources().getDrawable(R.drawable.badge100_type2);
            d.mutate().setColorFilter(Color.parseColor(secondary_color), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(d);
			badgeSecondaryCircle.setCircleColor(Color.parseColor(primary_color));
		} else {
            Drawable d = getResources().getDrawable(R.drawable.badge100_type3);
            d.mutate().setColorFilter(Color.parseColor(primary_color), PorterDuff.Mode.MULTIPLY);
			teamBadgeView.setImageDrawable(d);
			badgeSecondaryCircle.setCircleColor(Color.parseColor(secondary_color));
		}
		// The name is set after the badge; it comes from the same database read.
		teamNameView.setText(team_name);
	}


}
