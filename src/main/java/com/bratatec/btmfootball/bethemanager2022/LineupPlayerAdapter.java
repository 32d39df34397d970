/*
 * Adapter that draws each FootballPlayer as a row in the lineup list. The row shows either six
 * attribute values coloured by band or, in stats mode, figures taken from a MatchRecord looked up
 * by the player's getAge() value. A circle badge tells whether the player sits in a starting slot,
 * on the bench, or is absent from the lineupSlots map. For starting players, getSlotFit compares
 * the player's position group with the slot number and the defence, midfield and attack line
 * counts given at construction. setLineupSlots swaps the map and redraws; the line counts and
 * stats map stay fixed for the adapter's life.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The players list is shared with the ArrayAdapter base, so getCount and getView index the same
 * list.
 */
public class LineupPlayerAdapter extends ArrayAdapter<FootballPlayer> {
	private final Context context;
	private ArrayList<FootballPlayer> players;
	/**
	 * Keys are slot numbers (1 to 11 count as the starting lineup, larger keys as the bench);
	 * values are compared with each player's getAge().
	 */
	private HashMap<Integer, Integer> lineupSlots;


	/**
	 * Line counts used only by getSlotFit to work out which slot numbers belong to which part of
	 * the formation.
	 */
	private int defenseLines;
	private int midfieldLines;
	private int attackLines;

	private boolean statsMode;
	/**
	 * Read only in stats mode, keyed by the player's getAge() value.
	 */
	private HashMap<Integer, MatchRecord> statsByPlayerId;

	LineupPlayerAdapter(Context context, ArrayList<FootballPlayer> players, HashMap<Integer, Integer> lineupSlots, int defenseLines,
						int midfieldLines, int attackLines, boolean statsMode, HashMap<Integer, MatchRecord> stats) {
		// Resource id 0 is passed because getView inflates its own row layout.
		super(context, 0, players);
		this.statsMode = statsMode;
		this.context = context;
		this.players = players;
		this.lineupSlots = lineupSlots;
		this.defenseLines = defenseLines;
		this.midfieldLines = midfieldLines;
		this.attackLines = attackLines;
		this.statsByPlayerId = stats;
	}


	// Classifies a lineup slot for the player's position group: 1, 2, 3, or -1 when none applies
	private int getSlotFit(int playerPosition, int lineupSlot) {
		// Position group 1: slots up to defenseLines + 1 give 1. Some slots from 5 to 10 give 2,
		// depending on the line counts, and all others give 3. With defenseLines 4 and attackLines
		// 2: slot 3 is 3 <= 5, so 1; slot 6 matches defenseLines <= 4, so 2; slot 9 matches
		// attackLines <= 2, so 2; slot 11 gives 3.
		if(players.get(playerPosition).getPositionGroup() == 1){

			if (lineupSlot <= defenseLines + 1){
				return 1;
			}
			else{
				if((defenseLines == 3 && lineupSlot == 5) || (defenseLines <= 4 && lineupSlot == 6) || (defenseLines <= 5 && lineupSlot == 7)){
					return 2;
				}
				else{
					if((attackLines <= 3 && lineupSlot == 8) || (attackLines <= 2 && lineupSlot == 9) || (attackLines <= 1 && lineupSlot == 10)){
						return 2;
					}
					else {
						return 3;
					}
				}
			}
		}
		else{
			if (players.get(playerPosition).getPositionGroup() == 2){

				// Group 2 gets 2 for slots strictly after the defence block and within defence
				// plus midfield plus one. With defenseLines 4 and midfieldLines 4, that is slots 6
				// to 9.
				if (lineupSlot <= midfieldLines + defenseLines + 1 && lineupSlot > defenseLines + 1){
					return 2;
				}
				else {
					// Otherwise slots 2 to 4, plus 5 or 6 for larger back lines, give 1 and the
					// rest give 3. With the example counts, slot 3 gives 1 and slot 11 gives 3.
					if(lineupSlot == 2 || lineupSlot == 3 || lineupSlot == 4 || (defenseLines <= 5 && defenseLines >= 4 && lineupSlot == 5) || (defenseLines == 5 && lineupSlot == 6)){
						return 1;
					}
					else {
						return 3;
					}
				}


			}
			else{

				// Any other group gives 3 beyond defence plus midfield plus one. Inside that range
				// it gives 2 or 1 by the same slot tests as above, and -1 when none match, as for
				// slot 1.
				if (lineupSlot <= midfieldLines + defenseLines + 1){
					if((defenseLines == 3 && lineupSlot == 5) || (defenseLines <= 4 && lineupSlot == 6) || (defenseLines <= 5 && lineupSlot == 7)){
						return 2;
					}
					else{
						if((attackLines <= 3 && lineupSlot == 8) || (attackLines <= 2 && lineupSlot == 9) || (attackLines <= 1 && lineupSlot == 10)){
							return 2;
						}
						else {
							if(lineupSlot == 2 || lineupSlot == 3 || lineupSlot == 4 || (defenseLines <= 5 && defenseLines >= 4 && lineupSlot == 5) || (defenseLines == 5 && lineupSlot == 6)){
								return 1;
							}
							else {
								return -1;
							}
						}
					}
				}
				else{
					return 3;
				}


			}
		}
	}

	public void setLineupSlots(HashMap<Integer, Integer> newValues) {
		// Replaces the map reference rather than copying it, then redraws every visible row.
		lineupSlots = newValues;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView nameView;
		TextView defView;
		TextView passView;
		TextView valueView;
		TextView skillView;
		TextView physView;
		TextView paceView;
		TextView fitView;
		CircularTextView circleView;
		ImageView iconView;
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// Both formatters use the default locale. The first prints whole numbers; the second
		// always prints one decimal, for example 7.25 as "7.3".
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0);
		formatter.setMinimumFractionDigits(0);

		NumberFormat formatter2 = NumberFormat.getInstance();
		formatter2.setMaximumFractionDigits(1);
		formatter2.setMinimumFractionDigits(1);

		ViewHolder viewHolder;
		// Inflate and look up the child views only for a new row; a recycled row brings its
		// ViewHolder in its tag, which saves the findViewById calls.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.activity_squad_lineup_add_fp_listview, parent, false);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.circleView = (CircularTextView) rowView.findViewById(R.id.marketplace_circle);
            viewHolder.iconView = (ImageView) rowView.findViewById(R.id.marketplace_img);
			viewHolder.nameView = (TextView) rowView.findViewById(R.id.marketplace_name);
			viewHolder.defView = (TextView) rowView.findViewById(R.id.addfp_def);
			viewHolder.passView = (TextView) rowView.findViewById(R.id.addfp_pass);
			viewHolder.valueView = (TextView) rowView.findViewById(R.id.marketplace_value);
			viewHolder.skillView = (TextView) rowView.findViewById(R.id.addfp_skl);
			viewHolder.physView = (TextView) rowView.findViewById(R.id.addfp_phy);
			viewHolder.paceView = (TextView) rowView.findViewById(R.id.addfp_pace);
			viewHolder.fitView = (TextView) rowView.findViewById(R.id.addfp_fit);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameView.setText(players.get(position).getName());

		if(statsMode){
			// Only a positive getAge() is looked up in statsByPlayerId; other players get zeros
			// and "-" in every stat column.
			if(players.get(position).getAge() > 0){
				viewHolder.defView.setText(formatter.format(statsByPlayerId.get(players.get(position).getAge()).getCompetitionId()));
				viewHolder.passView.setText(formatter.format(players.get(position).getTrainingFocus()));
				viewHolder.valueView.setText(formatter.format(players.get(position).getTrainingIntensity()));
				viewHolder.skillView.setText(formatter.format(statsByPlayerId.get(players.get(position).getAge()).getAwayGoals()));
				viewHolder.physView.setText(formatter.format(statsByPlayerId.get(players.get(position).getAge()).getOpponentId()));
				// The average is printed only when getCompetitionId() is positive, which keeps the
				// division from using zero; otherwise "-" is shown.
				if(statsByPlayerId.get(players.get(position).getAge()).getCompetitionId() > 0){
					viewHolder.paceView.setText(formatter2.format(statsByPlayerId.get(players.get(position).getAge()).getRating() / statsByPlayerId.get(players.get(position).getAge()).getCompetitionId()));
				}
				else{
					viewHolder.paceView.setText("-");
				}
				viewHolder.defView.setTextColor(ContextCompat.getColor(context,R.color.accent));
				viewHolder.passView.setTextColor(ContextCompat.getColor(context,R.color.accent));
				viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.accent));
				viewHolder.skillView.setTextColor(ContextCompat.getColor(context,R.color.accent));
				viewHolder.paceView.setTextColor(ContextCompat.getColor(context,R.color.accent));
				viewHolder.physView.setTextColor(ContextCompat.getColor(context,R.color.accent));
			}
			else{
				viewHolder.defView.setText(formatter.format(0));
				viewHolder.passView.setText(formatter.format(0));
				viewHolder.valueView.setText(formatter.format(0));
				viewHolder.skillView.setText(formatter.format(0));
				viewHolder.physView.setText(formatter.format(0));
				viewHolder.paceView.setText("-");
			}
		}
		else{
			// The six attribute columns show getAttack(), getDefence(), getPassing(),
			// getDribbling(), getStamina() and getSpeed() in that order, each as a whole number.
			viewHolder.defView.setText(formatter.format(players.get(position).getAttack()));
			viewHolder.passView.setText(formatter.format(players.get(position).getDefence()));
			viewHolder.valueView.setText(formatter.format(players.get(position).getPassing()));
			viewHolder.skillView.setText(formatter.format(players.get(position).getDribbling()));
			viewHolder.physView.setText(formatter.format(players.get(position).getStamina()));
			viewHolder.paceView.setText(formatter.format(players.get(position).getSpeed()));

			// Each attribute is coloured by band: up to 25, above 25 to 45, above 45 to 65, above
			// 65 to 79, above 79 and below 90, and 90 or more. For example, 72 falls in the fourth
			// band and shows in ball_green.
			if(players.get(position).getAttack() <= 25){
				viewHolder.defView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}
			else{
				if(players.get(position).getAttack() > 25 && players.get(position).getAttack() <= 45){
					viewHolder.defView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
				}
				else{
					if(players.get(position).getAttack() > 45 && players.get(position).getAttack() <= 65){
						viewHolder.defView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
					}
					else{
						if(players.get(position).getAttack() > 65 && players.get(position).getAttack() <= 79){
							viewHolder.defView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
						}
						else{
							if(players.get(position).getAttack() > 79 && players.get(position).getAttack() < 90){
								viewHolder.defView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
							}
							else{
								viewHolder.defView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							}
						}
					}
				}
			}

			if(players.get(position).getDefence() <= 25){
				viewHolder.passView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}
			else{
				if(players.get(position).getDefence() > 25 && players.get(position).getDefence() <= 45){
					viewHolder.passView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
				}
				else{
					if(players.get(position).getDefence() > 45 && players.get(position).getDefence() <= 65){
						viewHolder.passView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
					}
					else{
						if(players.get(position).getDefence() > 65 && players.get(position).getDefence() <= 79){
							viewHolder.passView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
						}
						else{
							if(players.get(position).getDefence() > 79 && players.get(position).getDefence() < 90){
								viewHolder.passView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
							}
							else{
								viewHolder.passView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							}
						}
					}
				}
			}

			if(players.get(position).getPassing() <= 25){
				viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}
			else{
				if(players.get(position).getPassing() > 25 && players.get(position).getPassing() <= 45){
					viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
				}
				else{
					if(players.get(position).getPassing() > 45 && players.get(position).getPassing() <= 65){
						viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
					}
					else{
						if(players.get(position).getPassing() > 65 && players.get(position).getPassing() <= 79){
							viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
						}
						else{
							if(players.get(position).getPassing() > 79 && players.get(position).getPassing() < 90){
								viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
							}
							else{
								viewHolder.valueView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							}
						}
					}
				}
			}

			if(players.get(position).getDribbling() <= 25){
				viewHolder.skillView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}
			else{
				if(players.get(position).getDribbling() > 25 && players.get(position).getDribbling() <= 45){
					viewHolder.skillView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
				}
				else{
					if(players.get(position).getDribbling() > 45 && players.get(position).getDribbling() <= 65){
						viewHolder.skillView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
					}
					else{
						if(players.get(position).getDribbling() > 65 && players.get(position).getDribbling() <= 79){
							viewHolder.skillView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
						}
						else{
							if(players.get(position).getDribbling() > 79 && players.get(position).getDribbling() < 90){
								viewHolder.skillView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
							}
							else{
								viewHolder.skillView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							}
						}
					}
				}
			}

			if(players.get(position).getStamina() <= 25){
				viewHolder.physView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}
			else{
				if(players.get(position).getStamina() > 25 && players.get(position).getStamina() <= 45){
					viewHolder.physView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
				}
				else{
					if(players.get(position).getStamina() > 45 && players.get(position).getStamina() <= 65){
						viewHolder.physView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
					}
					else{
						if(players.get(position).getStamina() > 65 && players.get(position).getStamina() <= 79){
							viewHolder.physView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
						}
						else{
							if(players.get(position).getStamina() > 79 && players.get(position).getStamina() < 90){
								viewHolder.physView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
							}
							else{
								viewHolder.physView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							}
						}
					}
				}
			}

			if(players.get(position).getSpeed() <= 25){
				viewHolder.paceView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}
			else{
				if(players.get(position).getSpeed() > 25 && players.get(position).getSpeed() <= 45){
					viewHolder.paceView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
				}
				else{
					if(players.get(position).getSpeed() > 45 && players.get(position).getSpeed() <= 65){
						viewHolder.paceView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
					}
					else{
						if(players.get(position).getSpeed() > 65 && players.get(position).getSpeed() <= 79){
							viewHolder.paceView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
						}
						else{
							if(players.get(position).getSpeed() > 79 && players.get(position).getSpeed() < 90){
								viewHolder.paceView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
							}
							else{
								viewHolder.paceView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							}
						}
					}
				}
			}

		}


		// Morale is rounded to the nearest whole number before formatting, so 87.6 shows as "88%".
		viewHolder.fitView.setText(formatter.format((int) Math.round(players.get(position).getMorale())) + "%");



		// get circle letter and color
		int circleSlotPosition = 0;
		// 2 means the player is in no lineup slot, 1 on the bench, 0 in a starting slot;
		// circleSlotPosition keeps that slot number.
		int circleSlotPlayerId = 2;
		// Every entry is checked. If the player's value appears under several keys, the last one
		// met in HashMap iteration order decides the result.
		for (Map.Entry<Integer, Integer> entry : lineupSlots.entrySet()) {
			if (entry.getValue() == players.get(position).getAge() && entry.getKey() > 11){
				circleSlotPlayerId = 1;
			}
			else{
				if (entry.getValue() == players.get(position).getAge() && entry.getKey() <= 11) {
					circleSlotPosition = entry.getKey();
					circleSlotPlayerId = 0;
				}
			}
		}




		// An injured player's circle is made fully transparent whatever the lineup state.
		if (players.get(position).isInjured()){
			viewHolder.circleView.setTextColor(ContextCompat.getColor(context,R.color.transp));
			viewHolder.circleView.setSolidColor(ContextCompat.getColor(context,R.color.transp));
			viewHolder.circleView.setStrokeColor(ContextCompat.getColor(context,R.color.transp));
			viewHolder.circleView.setStrokeWidth(1);
		}
		else{
			if (circleSlotPlayerId == 0) {
				// positioned in the lineup
				if(getSlotFit(position,circleSlotPosition) == 1){
					viewHolder.circleView.setTextColor(ContextCompat.getColor(context,R.color.primary));
					viewHolder.circleView.setSolidColor(ContextCompat.getColor(context,R.color.ball_red));
					viewHolder.circleView.setStrokeColor(ContextCompat.getColor(context,R.color.ball_red));
					viewHolder.circleView.setStrokeWidth(1);
				}else{
					if(getSlotFit(position,circleSlotPosition) == 2){
						viewHolder.circleView.setTextColor(ContextCompat.getColor(context,R.color.primary));
						viewHolder.circleView.setSolidColor(ContextCompat.getColor(context,R.color.subscolor2));
						viewHolder.circleView.setStrokeColor(ContextCompat.getColor(context,R.color.subscolor2));
						viewHolder.circleView.setStrokeWidth(1);
					}else{
						if(getSlotFit(position,circleSlotPosition) == 3){
							viewHolder.circleView.setTextColor(ContextCompat.getColor(context,R.color.primary));
							viewHolder.circleView.setSolidColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							viewHolder.circleView.setStrokeColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
							viewHolder.circleView.setStrokeWidth(1);
						}
					}
				}
			} else {
				if (circleSlotPlayerId == 1) {
					// positioned in the bench
					viewHolder.circleView.setTextColor(ContextCompat.getColor(context, R.color.primary));
					viewHolder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.darkgray));
					viewHolder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.darkgray));
					viewHolder.circleView.setStrokeWidth(1);
				} else {
					// not in the lineup
					viewHolder.circleView.setTextColor(ContextCompat.getColor(context, R.color.accent));
					viewHolder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.primary));
					viewHolder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.accent));
					viewHolder.circleView.setStrokeWidth(1);
				}
			}
		}


		// Injured rows show the suspended icon and an empty circle. The other branches clear the
		// icon, so a recycled row does not keep it.
		if (players.get(position).isInjured()) {
			viewHolder.circleView.setText("");
			viewHolder.iconView.setBackgroundResource(R.drawable.suspended_icon);
			viewHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.colorBarDisable));
		} else {
			// A negative getAge() gets the accent name colour; otherwise primary_dark is used.
			// Both show the detailed position name in the circle.
			if (players.get(position).getAge() < 0){
				viewHolder.circleView.setText(players.get(position).getDetailedPositionName(getContext()));
				viewHolder.iconView.setImageResource(android.R.color.transparent);
				viewHolder.iconView.setBackgroundResource(0);
				viewHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.accent));
			}
			else{
				viewHolder.iconView.setImageResource(android.R.color.transparent);
				viewHolder.iconView.setBackgroundResource(0);
				viewHolder.circleView.setText(players.get(position).getDetailedPositionName(getContext()));
				viewHolder.nameView.setTextColor(ContextCompat.getColor(context,R.color.primary_dark));
			}
		}


		return rowView;
	}
}
