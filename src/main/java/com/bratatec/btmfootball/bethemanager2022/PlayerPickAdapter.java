/*
 * Renders one list row per player from the given list, reusing rows through a view holder. The
 * constructor reads the current lineup map from LineupDbHelper, and setLineupSlots can swap it
 * later. Each row shows the detailed position in a circle, the name, the morale and three numbers:
 * either match figures from playerStats or three attributes tinted by value band, depending on the
 * flag passed in. The circle's colours mark whether the player sits in the lineup map under a key
 * of 11 or below, above 11, or not at all.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlayerPickAdapter extends ArrayAdapter<FootballPlayer> {

	private ArrayList<FootballPlayer> players;
	/**
	 * Keyed by the player's getAge() value; when match stats are shown, it needs an entry for
	 * every player whose getAge() is above 0.
	 */
	private HashMap<Integer,MatchRecord> playerStats;
	private boolean showMatchStats;
	private final Context context;
	/**
	 * Maps a slot key to the getAge() value of the player in that slot.
	 */
	private HashMap<Integer,Integer> lineupSlots;

	PlayerPickAdapter(Context context, ArrayList<FootballPlayer> players, boolean checkMatchStats, HashMap<Integer, MatchRecord> goalkeepersGames) {
		super(context, 0, players);

		this.context = context;
		this.players = players;
		this.showMatchStats = checkMatchStats;
		this.playerStats = goalkeepersGames;

		LineupDbHelper db = new LineupDbHelper(context);
		this.lineupSlots = db.getLineup();
		db.close();
	}

	/**
	 * Replaces the map and redraws all rows, so circle colours follow the new lineup.
	 */
	void setLineupSlots(HashMap<Integer, Integer> newSlots) {
		this.lineupSlots = newSlots;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View gridView;

		// formatter2 prints whole numbers and formatter3 exactly one decimal, e.g. 7 becomes
		// "7.0".
		NumberFormat formatter2 = NumberFormat.getInstance();
		formatter2.setMaximumFractionDigits(0);
		formatter2.setMinimumFractionDigits(0);
		NumberFormat formatter3 = NumberFormat.getInstance();
		formatter3.setMaximumFractionDigits(1);
		formatter3.setMinimumFractionDigits(1);

		// Views are looked up only when a row is inflated; recycled rows reuse the holder stored
		// in the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			gridView = inflater.inflate(R.layout.activity_squad_lineup_add_gk_listview, parent, false);

			PlayerRowHolder holder = new PlayerRowHolder();

			holder.circleView = (CircularTextView) gridView
					.findViewById(R.id.addgk_circle);
			holder.nameView = (TextView) gridView
					.findViewById(R.id.addgk_name);
			holder.handView = (TextView) gridView
					.findViewById(R.id.addgk_hand);
			holder.concededView = (TextView) gridView
					.findViewById(R.id.addgk_conc);
			holder.aerialView = (TextView) gridView
					.findViewById(R.id.addgk_aerial);
			holder.fitnessView = (TextView) gridView
					.findViewById(R.id.addgk_fit);
			gridView.setTag(holder);
		} else {
			gridView = convertView;
		}

		PlayerRowHolder holder = (PlayerRowHolder) gridView.getTag();

		holder.circleView.setText(players.get(position).getDetailedPositionName(getContext()));
		holder.nameView.setText(players.get(position).getName());

		if (showMatchStats) {
			// A getAge() of 0 or below skips the map lookup and shows 0, 0 and "-".
			if (players.get(position).getAge() > 0){
			holder.handView.setText(formatter2.format(playerStats.get(players.get(position).getAge()).getCompetitionId()));
			holder.concededView.setText(formatter2.format(playerStats.get(players.get(position).getAge()).getOpponentId()));
				// The third figure is getRating() divided by getCompetitionId(), e.g. 21 over 3
				// shows 7.0; a zero divisor shows "-" instead.
				if(playerStats.get(players.get(position).getAge()).getCompetitionId()>0){
					holder.aerialView.setText(formatter3.format(playerStats.get(players.get(position).getAge()).getRating()/playerStats.get(players.get(position).getAge()).getCompetitionId()));
				}else{
					holder.aerialView.setText("-");
				}
			}else {
				holder.handView.setText(formatter2.format(0));
				holder.aerialView.setText(formatter2.format(0));
				holder.concededView.setText("-");
				}
			// In stats mode, all three figures share the accent colour.
			holder.handView.setTextColor(ContextCompat.getColor(context,R.color.accent));
			holder.concededView.setTextColor(ContextCompat.getColor(context,R.color.accent));
			holder.aerialView.setTextColor(ContextCompat.getColor(context,R.color.accent));
		} else {
			holder.handView.setText(formatter2.format(players.get(position).getDiving()));
			holder.concededView.setText(formatter2.format(players.get(position).getReflexes()));
			holder.aerialView.setText(formatter2.format(players.get(position).getPositioning()));

			// All three attributes use the same bands: up to 25 red, above 25 to 45 lessred, above
			// 45 to 65 lessgreen, above 65 to 79 green, above 79 and below 90 lessdarkgreen, and
			// 90 or more darkgreen; e.g. 72 is green.
			if (players.get(position).getDiving() <= 25) {
				holder.handView.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
			}else if (players.get(position).getDiving() > 25 && players.get(position).getDiving() <=45){
				holder.handView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
			}
			else if(players.get(position).getDiving() > 45 && players.get(position).getDiving() <=65){
				holder.handView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
			}else if(players.get(position).getDiving() > 65 && players.get(position).getDiving() <=79){
				holder.handView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
			}
			else if(players.get(position).getDiving() > 79 && players.get(position).getDiving() < 90){
				holder.handView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
			}
			else{holder.handView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
			}

			if (players.get(position).getReflexes() <= 25) {
				holder.concededView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}else if (players.get(position).getReflexes() > 25 && players.get(position).getReflexes() <=45){
				holder.concededView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
			}
			else if(players.get(position).getReflexes() > 45 && players.get(position).getReflexes() <=65){
				holder.concededView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
			}else if(players.get(position).getReflexes() > 65 && players.get(position).getReflexes() <=79){
				holder.concededView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
			}
			else if(players.get(position).getReflexes() > 79 && players.get(position).getReflexes() < 90){
				holder.concededView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
			}
			else{holder.concededView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
			}

			if (players.get(position).getPositioning() <= 25) {
				holder.aerialView.setTextColor(ContextCompat.getColor(context,R.color.ball_red));
			}else if (players.get(position).getPositioning() > 25 && players.get(position).getPositioning() <=45){
				holder.aerialView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessred));
			}
			else if(players.get(position).getPositioning() > 45 && players.get(position).getPositioning() <=65){
				holder.aerialView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessgreen));
			}else if(players.get(position).getPositioning() > 65 && players.get(position).getPositioning() <=79){
				holder.aerialView.setTextColor(ContextCompat.getColor(context,R.color.ball_green));
			}
			else if(players.get(position).getPositioning() > 79 && players.get(position).getPositioning() < 90){
				holder.aerialView.setTextColor(ContextCompat.getColor(context,R.color.ball_lessdarkgreen));
			}
			else{holder.aerialView.setTextColor(ContextCompat.getColor(context,R.color.ball_darkgreen));
			}
		}

		// Morale is rounded to a whole number, e.g. 87.6 shows as 88%.
		holder.fitnessView.setText(formatter2.format((int) Math.round(players.get(position).getMorale())) + "%");

		int lineupPosition = 2;// stays 2 when the player is not found in the lineup

		// Every entry is checked, so if the player's value appears under several keys, the last
		// one iterated decides the result.
		for (Map.Entry<Integer,Integer> entry : lineupSlots.entrySet()) {
			if (entry.getValue() == players.get(position).getAge() && entry.getKey()>11){
				lineupPosition = 1;
			}else if (entry.getValue() == players.get(position).getAge() && entry.getKey()<= 11){
				lineupPosition = 0;
			}
		}

		// 0 (key 11 or below) gives a blue filled circle, 1 (key above 11) a dark gray one, and 2
		// an outlined circle in the accent colour.
		if (lineupPosition == 0){
			holder.circleView.setTextColor(ContextCompat.getColor(context,R.color.primary));
			holder.circleView.setSolidColor(ContextCompat.getColor(context,R.color.bluegk));
			holder.circleView.setStrokeColor(ContextCompat.getColor(context,R.color.bluegk));
			holder.circleView.setStrokeWidth(1);
		} else if (lineupPosition == 1){
			holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.primary));
			holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.darkgray));
			holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.darkgray));
			holder.circleView.setStrokeWidth(1);
		} else {
			holder.circleView.setTextColor(ContextCompat.getColor(context, R.color.accent));
			holder.circleView.setSolidColor(ContextCompat.getColor(context, R.color.primary));
			holder.circleView.setStrokeColor(ContextCompat.getColor(context, R.color.accent));
			holder.circleView.setStrokeWidth(1);
		}

		return gridView;
	}

	/**
	 * Caches a row's views so getView avoids repeated findViewById calls.
	 */
	private class PlayerRowHolder {
		CircularTextView circleView;
		TextView nameView;
		TextView handView;
		TextView concededView;
		TextView aerialView;
		TextView fitnessView;
	}
}
