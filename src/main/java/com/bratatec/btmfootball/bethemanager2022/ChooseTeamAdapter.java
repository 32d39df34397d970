/*
 * Binds a list of Player entries, paired by index with a list of Club entries, into rows that each
 * offer a team to sign, and passes the choice back to the hosting screen. getView reuses a row's
 * view holder, draws a two-color badge and text from the Player entry, and reads the value and
 * skill totals from the Club entry at the same index. Each row's sign button opens a Yes/No dialog
 * that cannot be cancelled, and only Yes calls the listener's onSelected with the club id and
 * name. The listener comes from the Context given to the constructor, so that Context decides
 * whether a selection reaches anyone.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.match.SelectionListener;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ChooseTeamAdapter extends ArrayAdapter<Player>{
    private final Context context;
    private ArrayList<Player> teams;
    /**
     * Read by the same position as teams, so it must hold at least as many entries as teams or
     * getView throws IndexOutOfBoundsException.
     */
    private ArrayList<Club> teamDetails;
    /**
     * Stays null when the Context is not a Choose_team, because the constructor catches the cast
     * failure.
     */
    private SelectionListener teamSelectionListener;

    ChooseTeamAdapter(Context context, int viewResourceId,
                           ArrayList<Player> teams, ArrayList<Club> teamDetails) {
        super(context, viewResourceId, teams);
        this.context = context;
        this.teams = teams;
        this.teamDetails = teamDetails;

        // A ClassCastException from a Context of another type is swallowed here and leaves
        // teamSelectionListener null; rows still render.
        try {
            teamSelectionListener = (Choose_team)context;
        } catch (Throwable e) {
            // Caller does not listen
        }
    }

    @Override
    public int getCount() {
        // The row count comes from teams alone; the size of teamDetails is never checked.
        return teams.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        NumberFormat numberFormat2 = NumberFormat.getInstance();
        numberFormat2.setMaximumFractionDigits(1);
        numberFormat2.setMinimumFractionDigits(1);
        NumberFormat numberFormatGlobalWhole = NumberFormat.getInstance();
        numberFormatGlobalWhole.setMaximumFractionDigits(0);
        numberFormatGlobalWhole.setMinimumFractionDigits(0);

        // Loaded from the asset path on each call; it supplies the glyphs for the star strings set
        // on the training view below.
        Typeface fontAwesome = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");

        ChooseTeamHolder holder;
         // recycle view
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.activity_choose_team_listview, parent, false);
            
            holder = new ChooseTeamHolder();
            holder.badgeSecondColor = row.findViewById(R.id.badgesecondcolor);
            holder.teamName = row.findViewById(R.id.choose_team_TeamName);
            holder.teamValue = row.findViewById(R.id.choose_team_teamvalue);
            holder.stadiumCapacity = row.findViewById(R.id.choose_team_stadiumCapacity);
            holder.teamBadge = row.findViewById(R.id.choose_team_teamBadge);
            holder.training = row.findViewById(R.id.choose_team_training);
            holder.cash = row.findViewById(R.id.choose_team_cash);
            holder.signButton = row.findViewById(R.id.bt_sign);
            row.setTag(holder);
        } else {
            holder = (ChooseTeamHolder) row.getTag();
        }

        // League level picks the badge shape: 0, 1 and 2 use type0, type1 and type2, and any other
        // value, negatives included, uses type3. Levels 0 and 2 tint the badge with the
        // getManagerName color and the circle with the getStadiumName color; the other levels swap
        // the two. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (teams.get(position).getLeagueLevel() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
            // mutate() gives this drawable its own state, so the MULTIPLY tint does not carry into
            // other rows that load the same resource.
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(drawable);
            holder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));
        } else if (teams.get(position).getLeagueLevel() == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(drawable);
            holder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));
        } else if (teams.get(position).getLeagueLevel() == 2) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(drawable);
            holder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.teamBadge.setImageDrawable(drawable);
            holder.badgeSecondColor.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));
        }

        holder.teamName.setText(teams.get(position).getClubName());
        // Formatted as a whole number in the device locale, so a balance of 1234567.8 shows as
        // "1,234,568" in an English locale.
        holder.cash.setText(numberFormatGlobalWhole.format(teams.get(position).getBalance()));
        holder.teamValue.setText(numberFormatGlobalWhole.format(teams.get(position).getStadiumAge()));
        holder.stadiumCapacity.setText(numberFormatGlobalWhole.format(teamDetails.get(position).getBaseValue()));

        holder.training.setTypeface(fontAwesome);
        // Set again on every bind because a recycled row keeps the listener of the position it
        // showed before; the lambda captures this call's position.
        holder.signButton.setOnClickListener(v -> onSignClicked(position, v));

        String ratingsEmpty = context.getString(R.string.font_awesome_empty_stars_icon);
        String ratingsFull = context.getString(R.string.font_awesome_full_stars_icon);

        // Adds the seven skill fields of the Club entry at this position; the sum is used only to
        // pick the star count.
        int totalTeamSkills = teamDetails.get(position).getAttackSkill() + teamDetails.get(position).getDefenseSkill() +
                teamDetails.get(position).getPassSkill() + teamDetails.get(position).getDribbleSkill() +
                teamDetails.get(position).getShootSkill() + teamDetails.get(position).getStaminaSkill() +
                teamDetails.get(position).getTackleSkill();

        // The sum maps to one to five full stars out of five: below 13 gives one, 13–17 two, 18–22
        // three, 23–29 four, and 30 or more five. A sum of 20 fails the first two tests and passes
        // the below-23 test, which gives three full and two empty stars.
        if (totalTeamSkills < 13)
            holder.training.setText(ratingsFull + ratingsEmpty + ratingsEmpty + ratingsEmpty + ratingsEmpty);
        else if (totalTeamSkills < 18)
            holder.training.setText(ratingsFull + ratingsFull + ratingsEmpty + ratingsEmpty + ratingsEmpty);
        else if (totalTeamSkills < 23)
            holder.training.setText(ratingsFull + ratingsFull + ratingsFull + ratingsEmpty + ratingsEmpty);
        else if (totalTeamSkills < 30)
            holder.training.setText(ratingsFull + ratingsFull + ratingsFull + ratingsFull + ratingsEmpty);
        else
            holder.training.setText(ratingsFull + ratingsFull + ratingsFull + ratingsFull + ratingsFull);

        return row;
    }

    private class ChooseTeamHolder {
        CustomCircleView badgeSecondColor;
        TextView teamName, teamValue, stadiumCapacity, training, cash;
        ImageView teamBadge;
        Button signButton;
    }

    private void onSignClicked(int position, View v) {
        showConfirmationDialog(position);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Sends the club id and name of the Player at this position to the listener, then closes the
     * dialog; onSelected is reached only through this path.
     */
    private void confirmSigning(int position, DialogInterface dialog, int which) {
        teamSelectionListener.onSelected(teams.get(position).getClubId(), teams.get(position).getClubName());
        dialog.dismiss();
    }

    private void showConfirmationDialog(int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getString(R.string.Info));
        alertDialogBuilder.setMessage(context.getString(R.string.chooseteam_areyousure, teams.get(position).getClubName()));
        alertDialogBuilder.setNegativeButton(context.getString(R.string.No), (dialog, which) -> cancelDialog(dialog, which));
        // With cancel turned off, a back press or an outside touch does not close the dialog, so
        // the user must answer Yes or No.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(context.getString(R.string.Yes), (dialog, which) -> confirmSigning(position, dialog, which));
        alertDialogBuilder.create().show();
    }
}
