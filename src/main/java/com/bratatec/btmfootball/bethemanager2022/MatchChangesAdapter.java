/*
 * Renders footballer rows for a match-changes list and colors each stat, the position circle, the
 * card icon and the rating from the player data and from state the caller supplies. getView fills
 * a recycled row holder and then sets, in order, the stat texts and colors, the morale percentage,
 * the selection styling of the position circle, the card indicator and the optional rating badge.
 * Outfield and goalkeeper rows share the same six stat views but fill them from different
 * attributes. The caller can replace the selection list later through setSelectedPlayerIds, which
 * redraws the rows; the card maps and both flags are fixed at construction.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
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

public class MatchChangesAdapter extends ArrayAdapter<FootballPlayer> {
    private final Context context;
    private ArrayList<FootballPlayer> players;
    /**
     * Holds row positions rather than player ids, because getView compares each entry with the row
     * position.
     */
    private ArrayList<Integer> selectedPlayerIds;
    /**
     * When false, every circle gets the unselected styling and selectedPlayerIds is never read.
     */
    private boolean showSelection;
    private boolean showRatings;
    /**
     * Both maps are keyed by each player's getAge value, and getView compares the looked-up
     * Integer with an int. A missing key unboxes null and throws NullPointerException.
     */
    private HashMap<Integer, Integer> yellowCards;
    private HashMap<Integer, Integer> redCards;

    MatchChangesAdapter(Context context, ArrayList<FootballPlayer> players, ArrayList<Integer> selectedPlayerIds,
                             boolean showSelection, boolean showRatings,
                             HashMap<Integer, Integer> yellowCards, HashMap<Integer, Integer> redCards) {
        // The base layout id is 0 because getView inflates its own row layout.
        super(context, 0, players);
        this.context = context;
        this.players = players;
        this.selectedPlayerIds = selectedPlayerIds;
        this.showSelection = showSelection;
        this.showRatings = showRatings;
        this.yellowCards = yellowCards;
        this.redCards = redCards;
    }

    /**
     * Replaces the selection list and calls notifyDataSetChanged so the list view rebinds the
     * visible rows with the new highlights.
     */
    void setSelectedPlayerIds(ArrayList<Integer> selectedPlayerIds) {
        this.selectedPlayerIds = selectedPlayerIds;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // numberFormatGlobalWhole drops all decimals for stat and morale texts; numberFormat2
        // always shows exactly one decimal and is used only for the rating.
        NumberFormat numberFormatGlobalWhole = NumberFormat.getInstance();
        numberFormatGlobalWhole.setMaximumFractionDigits(0);
        numberFormatGlobalWhole.setMinimumFractionDigits(0);
        NumberFormat numberFormat2 = NumberFormat.getInstance();
        numberFormat2.setMaximumFractionDigits(1);
        numberFormat2.setMinimumFractionDigits(1);

        MatchChangesHolder holder;
         // recycle view
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.activity_match_changes_fp_listview, parent, false);

            holder = new MatchChangesHolder();
            holder.circle = row.findViewById(R.id.marketplace_circle);
            holder.name = (TextView) row.findViewById(R.id.marketplace_name);
            holder.cardsImage = row.findViewById(R.id.marketplace_cards);

            holder.defence = row.findViewById(R.id.addfp_def);
            holder.passing = row.findViewById(R.id.addfp_pass);
            holder.value = row.findViewById(R.id.marketplace_value);
            holder.skill = row.findViewById(R.id.addfp_skl);
            holder.physical = row.findViewById(R.id.addfp_phy);
            holder.pace = row.findViewById(R.id.addfp_pace);
            holder.fitness = row.findViewById(R.id.addfp_fit);
            holder.rating = row.findViewById(R.id.marketplace_rating);
            row.setTag(holder);
        } else {
            holder = (MatchChangesHolder) row.getTag();
        }

        // The circle shows the detailed position name, resolved through the adapter's own Context.
        holder.circle.setText(players.get(position).getDetailedPositionName(getContext()));
        holder.name.setText(players.get(position).getName());
        // A position group above 0 is treated as outfield: attack, defence and passing fill the
        // defence, passing and value views, and dribbling, stamina and speed fill the last three.
        // A group of 0 or below fills the first three from diving, reflexes and positioning and
        // blanks the other three.
        if (players.get(position).getPositionGroup() > 0) {
            holder.defence.setText(numberFormatGlobalWhole.format(players.get(position).getAttack()));
            holder.passing.setText(numberFormatGlobalWhole.format(players.get(position).getDefence()));
            holder.value.setText(numberFormatGlobalWhole.format(players.get(position).getPassing()));
            // Every stat in this method uses the same six bands: up to 25 is red, above 25 to 45
            // lessred, above 45 to 65 lessgreen, above 65 to 79 green, above 79 and below 90
            // lessdarkgreen, and 90 or more darkgreen. An attack of 72 fails the first three tests
            // and lands in green.
            if (players.get(position).getAttack() <= 25) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(position).getAttack() > 25 && players.get(position).getAttack() <= 45) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(position).getAttack() > 45 && players.get(position).getAttack() <= 65) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(position).getAttack() > 65 && players.get(position).getAttack() <= 79) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            }  else if (players.get(position).getAttack() > 79 && players.get(position).getAttack() < 90) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }
            if (players.get(position).getDefence() <= 25) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(position).getDefence() > 25 && players.get(position).getDefence() <= 45) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(position).getDefence() > 45 && players.get(position).getDefence() <= 65) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(position).getDefence() > 65 && players.get(position).getDefence() <= 79) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            }  else if (players.get(position).getDefence() > 79 && players.get(position).getDefence() < 90) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }
            if (players.get(position).getPassing() <= 25) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(position).getPassing() > 25 && players.get(position).getPassing() <= 45) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(position).getPassing() > 45 && players.get(position).getPassing() <= 65) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(position).getPassing() > 65 && players.get(position).getPassing() <= 79) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            }  else if (players.get(position).getPassing() > 79 && players.get(position).getPassing() < 90) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }
            holder.skill.setText(numberFormatGlobalWhole.format(players.get(position).getDribbling()));
            holder.physical.setText(numberFormatGlobalWhole.format(players.get(position).getStamina()));
            holder.pace.setText(numberFormatGlobalWhole.format(players.get(position).getSpeed()));
        } else {
            // Goalkeeper values go into the same three views as the outfield branch, so the colors
            // set here follow diving, reflexes and positioning.
            holder.defence.setText(numberFormatGlobalWhole.format(players.get(position).getDiving()));
            holder.passing.setText(numberFormatGlobalWhole.format(players.get(position).getReflexes()));
            holder.value.setText(numberFormatGlobalWhole.format(players.get(position).getPositioning()));
            if (players.get(position).getDiving() <= 25) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(position).getDiving() > 25 && players.get(position).getDiving() <= 45) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(position).getDiving() > 45 && players.get(position).getDiving() <= 65) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(position).getDiving() > 65 && players.get(position).getDiving() <= 79) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            }  else if (players.get(position).getDiving() > 79 && players.get(position).getDiving() < 90) {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.defence.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }
            if (players.get(position).getReflexes() <= 25) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(position).getReflexes() > 25 && players.get(position).getReflexes() <= 45) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(position).getReflexes() > 45 && players.get(position).getReflexes() <= 65) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(position).getReflexes() > 65 && players.get(position).getReflexes() <= 79) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            }  else if (players.get(position).getReflexes() > 79 && players.get(position).getReflexes() < 90) {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.passing.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }
            if (players.get(position).getPositioning() <= 25) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
            } else if (players.get(position).getPositioning() > 25 && players.get(position).getPositioning() <= 45) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
            } else if (players.get(position).getPositioning() > 45 && players.get(position).getPositioning() <= 65) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
            } else if (players.get(position).getPositioning() > 65 && players.get(position).getPositioning() <= 79) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
            }  else if (players.get(position).getPositioning() > 79 && players.get(position).getPositioning() < 90) {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
            } else {
                holder.value.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
            }
            // The texts are blanked rather than hidden; the color steps further down still run on
            // dribbling, stamina and speed but have no visible text to affect.
            holder.skill.setText("");
            holder.physical.setText("");
            holder.pace.setText("");
        }

        // Morale is rounded to the nearest whole number before formatting, so 87.6 shows as "88%"
        // and 87.4 as "87%".
        holder.fitness.setText(numberFormatGlobalWhole.format((int)Math.round(players.get(position).getMorale())) + "%");

        // These three color ladders run for both branches, so a recycled row always gets a fresh
        // color even when its text was blanked.
        if (players.get(position).getDribbling() <= 25) {
            holder.skill.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        } else if (players.get(position).getDribbling() > 25 && players.get(position).getDribbling() <= 45) {
            holder.skill.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
        } else if (players.get(position).getDribbling() > 45 && players.get(position).getDribbling() <= 65) {
            holder.skill.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
        } else if (players.get(position).getDribbling() > 65 && players.get(position).getDribbling() <= 79) {
            holder.skill.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
        }  else if (players.get(position).getDribbling() > 79 && players.get(position).getDribbling() < 90) {
            holder.skill.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
        } else {
            holder.skill.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
        }

        if (players.get(position).getStamina() <= 25) {
            holder.physical.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        } else if (players.get(position).getStamina() > 25 && players.get(position).getStamina() <= 45) {
            holder.physical.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
        } else if (players.get(position).getStamina() > 45 && players.get(position).getStamina() <= 65) {
            holder.physical.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
        } else if (players.get(position).getStamina() > 65 && players.get(position).getStamina() <= 79) {
            holder.physical.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
        }  else if (players.get(position).getStamina() > 79 && players.get(position).getStamina() < 90) {
            holder.physical.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
        } else {
            holder.physical.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
        }

        if (players.get(position).getSpeed() <= 25) {
            holder.pace.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        } else if (players.get(position).getSpeed() > 25 && players.get(position).getSpeed() <= 45) {
            holder.pace.setTextColor(ContextCompat.getColor(context, R.color.ball_lessred));
        } else if (players.get(position).getSpeed() > 45 && players.get(position).getSpeed() <= 65) {
            holder.pace.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));
        } else if (players.get(position).getSpeed() > 65 && players.get(position).getSpeed() <= 79) {
            holder.pace.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
        }  else if (players.get(position).getSpeed() > 79 && players.get(position).getSpeed() < 90) {
            holder.pace.setTextColor(ContextCompat.getColor(context, R.color.ball_lessdarkgreen));
        } else {
            holder.pace.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));
        }

        // Styling precedence: an injury overrides selection, and selection overrides the default
        // look.
        if (showSelection) {
            boolean myPlayer = false;
            // Scans the whole list without stopping at a match, so a duplicate entry only sets the
            // flag again; an empty list leaves every row unselected.
            for (int j = 0; j < selectedPlayerIds.size(); j++) {
                if (position == selectedPlayerIds.get(j)) {
                    myPlayer = true;
                }
            }
            // An injured player gets a fully transparent circle, text included, whether or not the
            // player's position is selected.
            if (players.get(position).isInjured()) {
                holder.circle.setTextColor(ContextCompat.getColor(context, R.color.transp));
                holder.circle.setSolidColor(ContextCompat.getColor(context, R.color.transp));
                holder.circle.setStrokeColor(ContextCompat.getColor(context, R.color.transp));
                holder.circle.setStrokeWidth(1);
            } else {
                if (!myPlayer) {
                    holder.circle.setTextColor(ContextCompat.getColor(context, R.color.accent));
                    holder.circle.setSolidColor("#FEF5E3");
                    holder.circle.setStrokeColor("#E04F1F");
                    holder.circle.setStrokeWidth(1);
                } else {
                    holder.circle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    holder.circle.setSolidColor("#007800");
                    holder.circle.setStrokeColor("#007800");
                    holder.circle.setStrokeWidth(1);
                }
            }
        } else {
            // Same styling as the unselected branch, so with selection display off every row looks
            // unselected.
            holder.circle.setTextColor(ContextCompat.getColor(context, R.color.accent));
            holder.circle.setSolidColor("#FEF5E3");
            holder.circle.setStrokeColor("#E04F1F");
            holder.circle.setStrokeWidth(1);
        }

        // Order matters: two yellows is checked before a red, so a player with two yellows shows
        // the yellow-red icon whatever the red count is. Both red outcomes grey out the name,
        // while a single yellow or no card keeps the primary_dark name color.
        if (yellowCards.get(players.get(position).getAge()) == 2) {// RedCard
            holder.cardsImage.setBackgroundResource(R.drawable.yellowredcard_75);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        } else if (redCards.get(players.get(position).getAge()) == 1) {
            holder.cardsImage.setBackgroundResource(R.drawable.redcard_75);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        } else if (yellowCards.get(players.get(position).getAge()) == 1) { // YellowCard
            holder.cardsImage.setBackgroundResource(R.drawable.yellowcard_75);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));
        } else { // No Card
            // Clearing both the image and the background removes any card a recycled row still
            // shows from its previous player.
            holder.cardsImage.setImageResource(android.R.color.transparent);
            holder.cardsImage.setBackgroundResource(0);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.primary_dark));
        }

        // Rating badge bands: up to 4.0 is red, above 4.0 to 5.0 lessred, above 5.0 to 6.0
        // lessgreen, above 6.0 to 7.0 green, above 7.0 and below 7.7 lessdarkgreen, and 7.7 or
        // more darkgreen. A multiplier of 6.5 gets the green circle and the text "6.5"; 7.0 shows
        // as "7.0" because one decimal is forced.
        if (showRatings) {
            if (players.get(position).getRatingMultiplier() <= 4.0) {
                holder.rating.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_red));
            } else if (players.get(position).getRatingMultiplier() > 4.0 && players.get(position).getRatingMultiplier() <= 5.0) {
                holder.rating.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessred));
            } else if (players.get(position).getRatingMultiplier() > 5.0 && players.get(position).getRatingMultiplier() <= 6.0) {
                holder.rating.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessgreen));
            } else if (players.get(position).getRatingMultiplier() > 6.0 && players.get(position).getRatingMultiplier() <= 7.0) {
                holder.rating.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_green));
            } else if (players.get(position).getRatingMultiplier() > 7.0 && players.get(position).getRatingMultiplier() < 7.7) {
                holder.rating.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_lessdarkgreen));
            } else {
                holder.rating.setBackground(ContextCompat.getDrawable(context, R.drawable.circletextview_32dp_darkgreen));
            }
            holder.rating.setText(numberFormat2.format(players.get(position).getRatingMultiplier()));
        } else {
            // Both are reset so a recycled row does not keep the previous player's rating.
            holder.rating.setBackground(null);
            holder.rating.setText("");
        }

        return row;
    }

    /**
     * Caches one row's views; circle takes its text, fill and stroke colors through
     * CircularTextView setters, while rating only gets a background and text.
     */
    private class MatchChangesHolder {
        TextView name, defence, passing, value, skill, physical, pace, fitness;
        CircularTextView circle, rating;
        ImageView cardsImage;
    }
}
