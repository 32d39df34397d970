/*
 * Builds the two rows of a cup reward list, champion first and runner-up second, from a list of
 * clubs and two indexes into it. Each row shows a label, the club name, a fixed prize and a badge.
 * The badge's shape comes from the club's league level, and its two colours are parsed from
 * strings on the club. A negative index shows an error text in place of the name and hides the
 * badge, while the prize is still shown.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class RewardsAdapter extends ArrayAdapter<Player> {
	
	private final Context context;
	/**
	 * Read only through championIndex and runnerUpIndex, so its size does not affect the row
	 * count.
	 */
	private ArrayList<Player> clubs;
	/**
	 * Index into clubs, or negative when there is no champion to show; a non-negative value must
	 * be within the bounds of clubs.
	 */
	private int championIndex;
	private int runnerUpIndex;

	RewardsAdapter(Context context, int textViewResourceId, ArrayList<Player> clubsIn, int champIn, int ruIn) {
		super(context, textViewResourceId, clubsIn);
		this.context = context;
		this.clubs = clubsIn;
		this.championIndex = champIn;
		this.runnerUpIndex = ruIn;
	}

	@Override
	public int getCount() {
		// Always two rows, whatever clubs holds.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View gridView;
		// Prize amounts print without decimals, e.g. 40000000 as 40,000,000 in an English locale.
		NumberFormat formatted = NumberFormat.getInstance();
		formatted.setMaximumFractionDigits(0);
		formatted.setMinimumFractionDigits(0);
		// Views are found once per inflated row and kept in the holder tag for recycled rows.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			gridView = inflater.inflate(
					R.layout.activity_end_of_season__rewards_listview, parent,
					false);

			RewardRowHolder holder = new RewardRowHolder();

			holder.labelView = (TextView) gridView
					.findViewById(R.id.eos_reward_champ_label);
			holder.clubNameView = (TextView) gridView
					.findViewById(R.id.eos_reward_champ_name);
			holder.badgeView = (ImageView) gridView
					.findViewById(R.id.eos_reward_champ_badge);
			holder.moneyView = (TextView) gridView
					.findViewById(R.id.eos_reward_champ_money);
			holder.dividerView = (TextView) gridView
					.findViewById(R.id.textViewLine);
			holder.colorCircleView = (CustomCircleView) gridView
					.findViewById(R.id.badgesecondcolor);

			gridView.setTag(holder);

		} else {
			gridView = convertView;
		}

		RewardRowHolder holder = (RewardRowHolder) gridView.getTag();

		if (position == 0) {
			holder.labelView.setText(context.getResources().getString(
					R.string.CupWinner));
			if (championIndex >= 0) {
				holder.clubNameView.setText(clubs.get(championIndex)
						.getClubName());
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.moneyView.setText(formatted.format(40000000));
				// The divider is shown under the champion row; the runner-up row hides it.
				holder.dividerView.setVisibility(View.VISIBLE);
			} else {
				holder.clubNameView.setText(context
						.getString(R.string.Error));
				holder.badgeView.setVisibility(View.INVISIBLE);
				holder.moneyView.setText(formatted.format(40000000));
				holder.dividerView.setVisibility(View.VISIBLE);
			}
			if (championIndex >= 0) {

				// Level 0 uses badge type 0, level 1 type 1, level 2 type 2, and any other level
				// type 3. Types 0 and 2 tint the badge with getManagerName() and the circle with
				// getStadiumName(); types 1 and 3 swap the two. Both strings must be colours
				// Color.parseColor accepts, such as "#1E88E5", or it throws
				// IllegalArgumentException.
				if (clubs.get(championIndex).getLeagueLevel() == 0) {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type0);
					// mutate() gives this drawable its own state, so the tint does not carry over
					// to other uses of the same resource.
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(championIndex)
									.getManagerName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(championIndex)
									.getStadiumName()));

				} else if (clubs.get(championIndex).getLeagueLevel() == 1) {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type1);
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(championIndex)
									.getStadiumName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(championIndex)
									.getManagerName()));

				} else if (clubs.get(championIndex).getLeagueLevel() == 2) {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type2);
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(championIndex)
									.getManagerName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(championIndex)
									.getStadiumName()));

				} else {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type3);
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(championIndex)
									.getStadiumName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(championIndex)
									.getManagerName()));

				}
			}
		}
		// Same layout as row 0, but with the runner-up index, a prize of 18,000,000 and the
		// divider hidden.
		if (position == 1) {
			holder.labelView.setText(context.getResources().getString(
					R.string.CupRunnerup));
			if (runnerUpIndex >= 0) {
				holder.clubNameView.setText(clubs.get(runnerUpIndex)
						.getClubName());
				holder.badgeView.setVisibility(View.VISIBLE);
				holder.moneyView.setText(formatted.format(18000000));
				holder.dividerView.setVisibility(View.INVISIBLE);
			} else {
				holder.clubNameView.setText(context.getString(R.string.Error));
				holder.badgeView.setVisibility(View.INVISIBLE);
				holder.moneyView.setText(formatted.format(18000000));
				holder.dividerView.setVisibility(View.INVISIBLE);
			}

			if (runnerUpIndex >= 0) {

				// Follows the same level-to-badge and colour-swap rules as the champion row.
				if (clubs.get(runnerUpIndex).getLeagueLevel() == 0) {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type0);
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(runnerUpIndex)
									.getManagerName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(runnerUpIndex)
									.getStadiumName()));

				} else if (clubs.get(runnerUpIndex).getLeagueLevel() == 1) {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type1);
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(runnerUpIndex)
									.getStadiumName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(runnerUpIndex)
									.getManagerName()));

				} else if (clubs.get(runnerUpIndex).getLeagueLevel() == 2) {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type2);
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(runnerUpIndex)
									.getManagerName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(runnerUpIndex)
									.getStadiumName()));

				} else {
					Drawable myIcon = context.getResources().getDrawable(
							R.drawable.badge100_type3);
					myIcon.mutate().setColorFilter(
							Color.parseColor(clubs.get(runnerUpIndex)
									.getStadiumName()), PorterDuff.Mode.MULTIPLY);
					holder.badgeView.setImageDrawable(myIcon);
					holder.colorCircleView.setCircleColor(Color
							.parseColor(clubs.get(runnerUpIndex)
									.getManagerName()));

				}
			}
		}
		
		return gridView;
	}

	/**
	 * Holds the row's views between getView calls.
	 */
	private class RewardRowHolder {
		TextView labelView;
		TextView clubNameView;
		ImageView badgeView;
		TextView moneyView;
		TextView dividerView;
		CustomCircleView colorCircleView;
	}
}
