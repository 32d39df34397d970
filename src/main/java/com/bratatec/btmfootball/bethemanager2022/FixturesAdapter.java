/*
 * Shows one matchweek of league fixtures as a list of seven rows, each with both clubs' names,
 * tinted badges, colour circles and, once played, the score and attendance. The constructor takes
 * the full fixture list, a map of club id to Player, and a 1-based page; getView turns the page
 * and row position into an index into that list. Club lookups go through the shared map, which
 * getView fills from GameDatabase on first use if it is empty. The badge shape and which of two
 * Player strings tints it depend on the club's league level.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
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

import app.match.MatchEvent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The map is keyed by boxed Integer club ids, so the lint suggestion to use SparseArray is
 * silenced.
 */
@SuppressLint("UseSparseArrays")
public class FixturesAdapter extends ArrayAdapter<MatchEvent> {
	/**
	 * Used to inflate rows, open GameDatabase and load badge drawables.
	 */
	private final Context context;
	/**
	 * The whole season's fixtures, not just one page; getView slices out seven entries using page.
	 */
	private ArrayList<MatchEvent> fixtures;
	/**
	 * The caller's own map object is kept, so filling it in loadTeams also changes the caller's
	 * map.
	 */
	private HashMap<Integer, Player> teamsById;
	/**
	 * 1-based matchweek; page 1 covers list indices 0 to 6, page 2 covers 7 to 13.
	 */
	private int page;

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder {
		TextView resultHome;
		TextView resultAway;
		TextView homeName;
		TextView awayName;
		ImageView homeBadge;
		ImageView awayBadge;
		CustomCircleView homeColorCircle;
		CustomCircleView awayColorCircle;
		TextView attendance;
	}

	/**
	 * The list is also handed to ArrayAdapter, but row content comes only from the overridden
	 * getView and getCount below.
	 */
	FixturesAdapter(Context context, ArrayList<MatchEvent> fixturesArray, HashMap<Integer, Player> teamsMap, int matchweek) {
		super(context, 0, fixturesArray);
		this.context = context;
		this.fixtures = fixturesArray;
		this.teamsById = teamsMap;
		this.page = matchweek;
	}

	/**
	 * Replaces the map's contents with every Player from GameDatabase, keyed by getClubId; the
	 * database is closed before the map is filled.
	 */
	private void loadTeams() {
		teamsById.clear();

		// Open the database and map all entries by their id
		GameDatabase leagueDB = new GameDatabase(context);
		ArrayList<Player> LeaguePlayers = leagueDB.getPlayers();
		leagueDB.close();

		// If two Players share a club id, the later one in the list replaces the earlier.
		for (int i = 0; i < LeaguePlayers.size(); i++) {
			teamsById.put(LeaguePlayers.get(i).getClubId(), LeaguePlayers.get(i));
		}

	}

	/**
	 * Rows are bound through the ViewHolder, and club data is read from teamsById at index
	 * position + (page - 1) * 7. For example, page 3 and position 2 read fixture 2 + 14 = 16. Both
	 * teams' ids must be keys in the map, or get returns null and the following call throws.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		ViewHolder holder = null;
		// Inflate a new row only when there is no view to reuse
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = inflater.inflate(R.layout.fragment_fixtures_champ_frag_listview, parent,
					false);

			holder = new ViewHolder();
			holder.resultHome = (TextView) row
					.findViewById(R.id.fix_champ_resultHome);
			holder.resultAway = (TextView) row
					.findViewById(R.id.fix_champ_resultAway);
			holder.homeName = (TextView) row
					.findViewById(R.id.fix_champ_homeName);
			holder.awayName = (TextView) row
					.findViewById(R.id.fix_champ_awayName);
			holder.homeBadge = (ImageView) row
					.findViewById(R.id.fix_champ_badgeHome);
			holder.awayBadge = (ImageView) row
					.findViewById(R.id.fix_champ_badgeAway);
			holder.homeColorCircle = (CustomCircleView) row
                    .findViewById(R.id.badgesecondcolor_home);
			holder.awayColorCircle = (CustomCircleView) row
					.findViewById(R.id.badgesecondcolor_away);
			holder.attendance = (TextView) row
					.findViewById(R.id.fix_champ_attendance);
			// Stores the holder on the row so the reuse branch can get it back without looking up
			// views again.
			row.setTag(holder);
		} else {
			row = convertView;
			// Assumes every recycled view came from this adapter and carries a ViewHolder tag.
			holder = (ViewHolder) row.getTag();
		}

		// With zero fraction digits, values are rounded to whole numbers and grouped by the
		// default locale, so 12345 shows as "12,345" in an English locale.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setMaximumFractionDigits(0);
		formatter.setMinimumFractionDigits(0);

		// An empty map means teams were never loaded, so the else branch loads them first and then
		// binds the row the same way.
		if (teamsById.size() > 0) {

			// getCategory gives the home club id and getSubtype the away club id, both looked up
			// in teamsById.
			holder.homeName.setText(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getClubName());
			holder.awayName.setText(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getClubName());

			// Levels 0, 1 and 2 each pick their own badge shape, and any other level falls to
			// type3. Color.parseColor throws IllegalArgumentException if the chosen string is not
			// a colour it can parse.
			if (teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getLeagueLevel() == 0) {
				// mutate() gives this row its own drawable state, so the colour filter does not
				// tint other drawables loaded from the same resource.
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type0);
				// At levels 0 and 2 the badge is tinted with getManagerName and the circle uses
				// getStadiumName. At level 1 and the fallback level the two strings swap roles.
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getLeagueLevel() == 1) {
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type1);
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getLeagueLevel() == 2) {
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type2);
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()));
			}
			else {
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type3);
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()));
			}

			// Applies the same level-based badge and colour rules to the away club.
			if (teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getLeagueLevel() == 0) {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type0);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getLeagueLevel() == 1) {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type1);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getLeagueLevel() == 2) {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type2);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()));
			}
			else {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type3);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()));
			}

			// Whether the first fixture of the page is finished decides the display for all seven
			// rows. getStartTime and getEndTime are shown as the home and away results and
			// getExtra as the attendance.
			if (fixtures.get((page - 1) * 7).isFinished()) {
				holder.resultHome.setText(formatter.format(fixtures.get(position + (page - 1) * 7).getStartTime()));
				holder.resultAway.setText(formatter.format(fixtures.get(position + (page - 1) * 7).getEndTime()));
				holder.attendance.setText(formatter.format(fixtures.get(position + (page - 1) * 7).getExtra()));
			}
			else {
				// Unplayed fixtures show dashes and a blank attendance, which also clears values
				// left over from a recycled row.
				holder.resultHome.setText("-");
				holder.resultAway.setText("-");
				holder.attendance.setText("");
			}

		} else {
			// Fills the shared map once, so later calls take the branch above; if the database
			// returns no players the lookups below throw.
			loadTeams();

			holder.homeName.setText(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getClubName());
			holder.awayName.setText(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getClubName());

			if (teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getLeagueLevel() == 0) {
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type0);
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getLeagueLevel() == 1) {
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type1);
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getLeagueLevel() == 2) {
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type2);
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()));
			}
			else {
				Drawable homeBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type3);
				homeBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.homeBadge.setImageDrawable(homeBadgeDrawable);
				holder.homeColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getCategory()).getManagerName()));
			}

			if (teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getLeagueLevel() == 0) {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type0);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getLeagueLevel() == 1) {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type1);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()));
			}
			else if (teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getLeagueLevel() == 2) {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type2);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()));
			}
			else {
				Drawable awayBadgeDrawable = context.getResources().getDrawable(R.drawable.badge100_type3);
				awayBadgeDrawable.mutate().setColorFilter(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getStadiumName()), PorterDuff.Mode.MULTIPLY);
				holder.awayBadge.setImageDrawable(awayBadgeDrawable);
				holder.awayColorCircle.setCircleColor(Color.parseColor(teamsById.get(fixtures.get(position + (page - 1) * 7).getSubtype()).getManagerName()));
			}

			// Same first-fixture check as the loaded-map branch, so both branches show results for
			// the same matchweeks.
			if (fixtures.get((page - 1) * 7).isFinished()) {
				holder.resultHome.setText(formatter.format(fixtures.get(position + (page - 1) * 7).getStartTime()));
				holder.resultAway.setText(formatter.format(fixtures.get(position + (page - 1) * 7).getEndTime()));
				holder.attendance.setText(formatter.format(fixtures.get(position + (page - 1) * 7).getExtra()));
			}
			else {
				holder.resultHome.setText("-");
				holder.resultAway.setText("-");
				holder.attendance.setText("");
			}
		}
		return row;
	}

	/**
	 * The count does not depend on the list size, so the list must hold at least page * 7 fixtures
	 * or get throws IndexOutOfBoundsException.
	 */
	@Override
	public int getCount() {
		// Each page shows seven fixtures
		return 7;
	}

	/**
	 * Returns the row position on the page rather than the fixture's index in the full list, so
	 * ids repeat from one page to the next.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
