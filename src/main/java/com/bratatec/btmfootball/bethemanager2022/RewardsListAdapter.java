/*
 * Fills an eleven-row end-of-season rewards list in which each row shows a caption string, a club
 * name, a tinted badge, a second colour in a circle view and a formatted money amount.
 * RewardsListAdapter is handed the full ordered list of Player entries and a map of drawables
 * keyed by club id. getView maps each row to one fixed list index (0, 1, 2, 14, 15, 28, 29, 42,
 * 43, 56, 57) instead of using the row position as the index. Rows are recycled through a
 * ViewHolder stored as the row's tag, so every branch rewrites each field it shows. Two colour
 * strings per entry are parsed with Color.parseColor and split between the badge tint and the
 * circle depending on getLeagueLevel.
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
import java.util.HashMap;

/**
 * Adapter whose row count and data indices are both hard-coded. The largest index read is 57, so
 * the backing list must hold at least 58 entries or getView throws IndexOutOfBoundsException when
 * row 10 is built.
 */
public class RewardsListAdapter extends ArrayAdapter<Player> {
    /**
     * Used to inflate rows and to read strings and drawables from resources; getView calls it
     * directly rather than going through the superclass.
     */
    private final Context context;
    /**
     * The same list handed to the ArrayAdapter superclass; getView reads it only by fixed index,
     * never by the row position.
     */
    private ArrayList<Player> teams;
    /**
     * Looked up by getClubId only while building row 2; a club id with no entry yields null from
     * HashMap.get.
     */
    private HashMap<Integer, Drawable> badgeDrawables;

    /**
     * Keeps the arguments for getView by reference, so later changes the caller makes to the list
     * or map show up the next time a row is built.
     */
    RewardsListAdapter(Context context, int rowResourceId,
                       ArrayList<Player> teams, HashMap<Integer, Drawable> badgeDrawables) {
        super(context, rowResourceId, teams);
        this.context = context;
        this.teams = teams;
        this.badgeDrawables = badgeDrawables;

    }

    /**
     * Fixed at eleven rows, one per reward caption, whatever teams.size() is. A longer list shows
     * no extra rows, and a list shorter than 58 entries fails inside getView.
     */
    @Override
    public int getCount() {
        return 11;
    }

    /**
     * Builds or reuses a row view, then fills it in the one if block whose position matches. Each
     * block sets the caption, the club name, the money text and the divider visibility, then
     * chooses a badge drawable by league level, tinting it with one parsed colour and giving the
     * circle view the other. For example position 5 reads teams.get(28), shows
     * R.string.thirdDivisionChampion and formats (long) 17.5e6, which is 17500000.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder viewHolder;
        // A fresh formatter on every call, built for the default locale, so grouping separators
        // follow the device setting; 50000000 prints as "50,000,000" in an English locale.
        NumberFormat formatter = NumberFormat.getInstance();
        // With both the minimum and maximum fraction digits at zero, amounts always print as whole
        // numbers with no decimal part.
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in a new ViewHolder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView attaches the returned row itself; passing
            // parent still lets the row's layout params resolve against it.
            rowView = inflater.inflate(R.layout.activity_end_of_season__rewards_listview, parent, false);
            viewHolder = new ViewHolder();
            // Each id must exist in R.layout.activity_end_of_season__rewards_listview;
            // findViewById returns null for an id it cannot find, and that field would then throw
            // NullPointerException when the row is filled.
            viewHolder.label = rowView.findViewById(R.id.eos_reward_champ_label);
            viewHolder.name = rowView.findViewById(R.id.eos_reward_champ_name);
            viewHolder.badge = rowView.findViewById(R.id.eos_reward_champ_badge);
            viewHolder.money = rowView.findViewById(R.id.eos_reward_champ_money);
            viewHolder.divider = rowView.findViewById(R.id.textViewLine);
            viewHolder.circleView = rowView.findViewById(R.id.badgesecondcolor) ;
            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            // A recycled row still carries whatever its previous position set, which is why each
            // position block overwrites every field, the divider included.
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Row 0 reads teams.get(0). The league level picks one of four badge drawables: levels 0
        // and 2 tint the badge with the colour from getManagerName and give the circle the colour
        // from getStadiumName, while level 1 and every other value swap the two.
        if (position == 0) {
            if (teams.get(0).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                // mutate() gives this drawable its own state, so the filter does not tint other
                // drawables loaded from the same resource. MULTIPLY scales each badge pixel by the
                // parsed colour, so white areas take on the colour and dark areas stay dark.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(0).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(0).getStadiumName()));
            } else if (teams.get(0).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(0).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(0).getManagerName()));
            } else if (teams.get(0).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(0).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(0).getStadiumName()));
            } else {
                // Any level outside 0 to 2, negatives included, lands in this branch and uses the
                // type3 drawable.
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(0).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(0).getManagerName()));
            }
            // Caption text comes from string resources, so the resource system picks the variant
            // for the current locale.
            viewHolder.label.setText(context.getResources().getString(R.string.firsDivisionChampion));
            viewHolder.name.setText(teams.get(0).getClubName());
            // The cast turns the double literal 50e6 into the long 50000000 before formatting, so
            // whole-number formatting applies.
            viewHolder.money.setText(formatter.format((long) 50e6));
            // Rows 0 through 9 set the divider visible and only row 10 hides it. Setting it
            // explicitly here matters because a view last used for row 10 can be recycled into
            // this position with its divider still hidden.
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Row 1 reads teams.get(1) and follows the same level-to-drawable and colour rules as row
        // 0, with 35e6 as its amount.
        if (position == 1) {
            viewHolder.label.setText(context.getResources().getString(R.string.firstDivisionSecondplace));
            viewHolder.name.setText(teams.get(1).getClubName());
            viewHolder.money.setText(formatter.format((long) 35e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            // Here the badge branch runs after the texts, the reverse of row 0's order; the order
            // has no effect because each call writes a different child view.
            if (teams.get(1).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(1).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(1).getStadiumName()));
            } else if (teams.get(1).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(1).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(1).getManagerName()));
            } else if (teams.get(1).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(1).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(1).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(1).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(1).getManagerName()));
            }
        }

        // Row 2 reads teams.get(2), the third entry of the first group, with (long) 20e6, which is
        // 20000000, as its amount.
        if (position == 2) {
            viewHolder.label.setText(context.getResources().getString(R.string.firstDivision3rdplace));
            viewHolder.name.setText(teams.get(2).getClubName());
            viewHolder.badge.setImageDrawable(badgeDrawables.get(teams.get(2).getClubId()));
            viewHolder.money.setText(formatter.format((long) 20e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(2).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(2).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(2).getStadiumName()));
            } else if (teams.get(2).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(2).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(2).getManagerName()));
            } else if (teams.get(2).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(2).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(2).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(2).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(2).getManagerName()));
            }
        }

        // Row 3 jumps to teams.get(14). From here the indices go in steps of 14 (14/15, 28/29,
        // 42/43, 56/57), and the caption resources pair each index with a division's champion or
        // second place.
        if (position == 3) {
            viewHolder.label.setText(context.getResources().getString(R.string.secondDivisionChampion));
            viewHolder.name.setText(teams.get(14).getClubName());
            // 35000000L is the same value that row 1 writes as (long) 35e6, so both rows print
            // identical text.
            viewHolder.money.setText(formatter.format(35000000L));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(14).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(14).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(14).getStadiumName()));
            } else if (teams.get(14).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(14).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(14).getManagerName()));
            } else if (teams.get(14).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(14).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(14).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(14).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(14).getManagerName()));
            }
        }

        // Row 4 reads teams.get(15), the entry directly after row 3's.
        if (position == 4) {
            viewHolder.label.setText(context.getResources().getString(R.string.secondDivision2ndplace));
            viewHolder.name.setText(teams.get(15).getClubName());
            // 17.5e6 is exactly representable as a double, so the cast gives 17500000 with no
            // rounding; rows 4 and 5 share this amount.
            viewHolder.money.setText(formatter.format((long) 17.5e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(15).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(15).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(15).getStadiumName()));
            } else if (teams.get(15).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(15).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(15).getManagerName()));
            } else if (teams.get(15).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(15).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(15).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(15).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(15).getManagerName()));
            }
        }

        // Row 5 reads teams.get(28), the start of the third block of 14 entries.
        if (position == 5) {
            viewHolder.label.setText(context.getResources().getString(R.string.thirdDivisionChampion));
            viewHolder.name.setText(teams.get(28).getClubName());
            viewHolder.money.setText(formatter.format((long) 17.5e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(28).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(28).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(28).getStadiumName()));
            } else if (teams.get(28).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(28).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(28).getManagerName()));
            } else if (teams.get(28).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(28).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(28).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(28).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(28).getManagerName()));
            }
        }

        // Row 6 reads teams.get(29); its amount (long) 14.5e6 converts exactly to 14500000.
        if (position == 6) {
            viewHolder.label.setText(context.getResources().getString(R.string.thirdDivision2ndplace));
            viewHolder.name.setText(teams.get(29).getClubName());
            viewHolder.money.setText(formatter.format((long) 14.5e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(29).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(29).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(29).getStadiumName()));
            } else if (teams.get(29).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(29).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(29).getManagerName()));
            } else if (teams.get(29).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(29).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(29).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(29).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(29).getManagerName()));
            }
        }

        // Row 7 reads teams.get(42), with (long) 12e6, which is 12000000, as its amount.
        if (position == 7) {
            viewHolder.label.setText(context.getResources().getString(R.string.fourthDivisionChampion));
            viewHolder.name.setText(teams.get(42).getClubName());
            viewHolder.money.setText(formatter.format((long) 12e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(42).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(42).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(42).getStadiumName()));
            } else if (teams.get(42).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(42).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(42).getManagerName()));
            } else if (teams.get(42).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(42).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(42).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(42).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(42).getManagerName()));
            }

        }

        // Row 8 reads teams.get(43), with (long) 10e6, which is 10000000, as its amount.
        if (position == 8) {
            viewHolder.label.setText(context.getResources().getString(R.string.fourthDivision2ndplace));
            viewHolder.name.setText(teams.get(43).getClubName());
            viewHolder.money.setText(formatter.format((long) 10e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(43).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(43).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(43).getStadiumName()));
            } else if (teams.get(43).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(43).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(43).getManagerName()));
            } else if (teams.get(43).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(43).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(43).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(43).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(43).getManagerName()));
            }
        }

        // Row 9 reads teams.get(56) with 8000000 as its amount and is the last row that keeps the
        // divider visible.
        if (position == 9) {
            viewHolder.label.setText(context.getResources().getString(R.string.fifthDivisionChampion));
            viewHolder.name.setText(teams.get(56).getClubName());
            viewHolder.money.setText(formatter.format((long) 8e6));
            viewHolder.divider.setVisibility(View.VISIBLE);

            if (teams.get(56).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(56).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(56).getStadiumName()));
            } else if (teams.get(56).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(56).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(56).getManagerName()));
            } else if (teams.get(56).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(56).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(56).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(56).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(56).getManagerName()));
            }
        }

        // Row 10, the last position getCount allows, reads teams.get(57), the highest index used
        // anywhere in the adapter.
        if (position == 10) {
            viewHolder.label.setText(context.getResources().getString(R.string.fifthDivision2ndplace));
            viewHolder.name.setText(teams.get(57).getClubName());
            viewHolder.money.setText(formatter.format((long) 5e6));
            // INVISIBLE rather than GONE keeps the divider's space in the layout, so the final row
            // keeps the same height as the others while showing no line.
            viewHolder.divider.setVisibility(View.INVISIBLE);

            if (teams.get(57).getLeagueLevel() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(57).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(57).getStadiumName()));
            } else if (teams.get(57).getLeagueLevel() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(57).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(57).getManagerName()));
            } else if (teams.get(57).getLeagueLevel() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(57).getManagerName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(57).getStadiumName()));
            } else {
                Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
                drawable.mutate().setColorFilter(Color.parseColor(teams.get(57).getStadiumName()), PorterDuff.Mode.MULTIPLY);
                viewHolder.badge.setImageDrawable(drawable);
                viewHolder.circleView.setCircleColor(Color.parseColor(teams.get(57).getManagerName()));
            }
        }

        // A position outside 0 to 10 would match no block and return the view untouched, but
        // getCount keeps positions inside that range.
        return rowView;
    }

    /**
     * Caches the child views of one inflated row; each inflated row has exactly one instance,
     * reached through the row's tag.
     */
    private class ViewHolder {
        TextView label;
        TextView name;
        /**
         * Receives the second parsed colour through setCircleColor, shown next to the tinted
         * badge.
         */
        CustomCircleView circleView;
        ImageView badge;
        /**
         * divider is the view found by R.id.textViewLine; getView only ever changes its
         * visibility.
         */
        TextView money, divider;
    }

}
