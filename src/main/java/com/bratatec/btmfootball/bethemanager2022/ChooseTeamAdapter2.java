/*
 * Lists the clubs a manager can move to after resigning. Each row shows a club's league place,
 * division, badge, cash band, squad value, stadium capacity and a five-star training rating, plus
 * a sign button. The teams and stadiums lists are read at the same position, so stadiums needs an
 * entry at every index of teams. Pressing sign opens a confirm dialog. On yes, signTeam rewrites
 * the manager standings, the current save's club and team name, and which clubs the computer runs,
 * across four databases, and then closes the hosting activity.
 */
package com.bratatec.btmfootball.bethemanager2022;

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

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;

public class ChooseTeamAdapter2 extends ArrayAdapter<Player> {

    private final Context context;
    private ArrayList<Player> teams;
    private ArrayList<Club> stadiums;

    /**
     * Id of the club the user manages now; signTeam uses it to find the user's manager entry in
     * the standings.
     */
    private int userTeamId;

    ChooseTeamAdapter2(Context context, int resource, ArrayList<Player> teams, ArrayList<Club> stadiums, int teamId){
        super(context, resource, teams);
        this.context=context;
        this.teams = teams;

        this.stadiums = stadiums;

        this.userTeamId = teamId;
    }

    /**
     * Only closes the confirmation; nothing is saved.
     */
    private static void cancelClick(DialogInterface dialog, int i) {

        dialog.cancel();

    }

    /**
     * Runs for the positive button. position is the row captured when the dialog was built, so the
     * club signed is the one whose button was pressed.
     */
    private void onSignConfirmed(int position, DialogInterface dialogInterface, int i) {

        signTeam(teams.get(position).getClubId(), teams.get(position).getClubName());

        dialogInterface.dismiss();
    }

    private void showSignDialog(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.Info));
        builder.setMessage(context.getString(R.string.chooseteam_areyousure, teams.get(position).getClubName()));

        builder.setNegativeButton(context.getString(R.string.No), (dialog, i) -> cancelClick(dialog, i));

        // Not cancelable, so a back press or an outside tap won't dismiss it; the user must answer
        // Yes or No.
        builder.setCancelable(false);

        builder.setPositiveButton(context.getString(R.string.Yes), (dialog, i) -> onSignConfirmed(position, dialog, i));

        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * The two loops must run in this order. The first frees the target club by sacking whoever
     * manages it, and the second then moves the user's manager entry there. If they were reversed,
     * the user's entry would already hold clubId and the first loop would sack it too.
     */
    private void signTeam(int clubId, String clubName){

        GameDatabase gameDb = new GameDatabase(context);

        ArrayList<ManagerInfo> standings = gameDb.getManagers();

        for(int i=0; i<standings.size(); i++){

            //NEW EMPTY SPOT
            if(standings.get(i).getTeamId()==clubId){
                // The displaced manager becomes unemployed with team 0 and confidence reset to 20,
                // and gains one sacking and one club coached.
                standings.get(i).setTeamId(0);
                standings.get(i).setEmployed(false);
                standings.get(i).setConfidence(20);
                standings.get(i).setSackings(standings.get(i).getSackings() + 1);
                standings.get(i).setClubsCoached(standings.get(i).getClubsCoached() + 1);
            }
        }

        for(int i=0; i<standings.size(); i++){

            //EMPTY USERS TEAM SPOT
            if(standings.get(i).getTeamId()==userTeamId){
                // Only the entry still pointing at the user's old club is moved. It gets
                // confidence 20 and one more club coached, but its sackings count is left
                // unchanged.
                standings.get(i).setTeamId(clubId);
                standings.get(i).setEmployed(true);
                standings.get(i).setConfidence(20);
                standings.get(i).setClubsCoached(standings.get(i).getClubsCoached() + 1);
            }
        }

        // The managers table is emptied and rewritten from the edited list rather than updated row
        // by row.
        gameDb.clearManagers();

        gameDb.saveManagers(standings);

        GameInfoDb clubdb = new GameInfoDb(context);

        // Both values are read before setPlayerId overwrites the player id. coach_id keeps the old
        // club for the computer-control swap below, and saveId selects the save slot used by
        // ClubDatabase and SaveDatabaseHelper.
        int coach_id = clubdb.getPlayerId();
        int saveId = clubdb.getSavegameId();

        clubdb.setPlayerId(clubId);
        clubdb.setTeamName(clubName);

        clubdb.close();

        ClubDatabase clubDb = new ClubDatabase(context);

        clubDb.setPlayerId(clubId, saveId);
        clubDb.setTeamName(clubName, saveId);

        clubDb.close();

        //We update the coach
        gameDb.setTeamComputerControlled(true, coach_id);
        // The old club returns to computer control and the new club becomes human-controlled; the
        // same pair is repeated for the save copy below.
        gameDb.setTeamComputerControlled(false, clubId);

        gameDb.close();

        SaveDatabaseHelper playerDb = new SaveDatabaseHelper(context);

        // The same clear-and-rewrite as gameDb, scoped to saveId so the save's copy of the
        // standings matches.
        playerDb.clearManagers(saveId);

        playerDb.saveManagers(standings, saveId);

        playerDb.setTeamCpu(true, coach_id, saveId);
        playerDb.setTeamCpu(false, clubId, saveId);

        // After this, the context is cast to Choose_teamAfterResign and finished, so the adapter
        // must be built with that activity as its context or the cast throws ClassCastException.
        playerDb.close();

        ((Choose_teamAfterResign)context).finish();
    }

    @Override
    public int getCount() {
        // The row count follows teams only.
        return teams.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent) {

        TeamViewHolder holder;
        LayoutInflater inflater;

        NumberFormat myFormat = NumberFormat.getInstance();
        myFormat.setMaximumFractionDigits(1);
        myFormat.setMinimumFractionDigits(1);

        // Formats whole numbers with the default locale's grouping, e.g. 12500000 becomes
        // "12,500,000" in an English locale.
        NumberFormat n = NumberFormat.getInstance();
        n.setMaximumFractionDigits(0);
        n.setMinimumFractionDigits(0);

        String name;

        String divisionName;

        //Typeface to use the font "Font Awesome"
        Typeface w = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontawesome-webfont.ttf");

        // The ListView reuses row views. A new row is inflated and its child views cached in a
        // TeamViewHolder tag only when convertView is null. Otherwise the cached holder is reused
        // and every field below is overwritten.
        if (convertView == null) {
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_choose_team_after_resign_listview, parent, false);

            holder = new TeamViewHolder();

            holder.badgeCircle = (CustomCircleView) convertView.findViewById(R.id.badgesecondcolor);
            holder.divisionText = (TextView) convertView.findViewById(R.id.choose_team_division);
            holder.placeText = (TextView) convertView.findViewById(R.id.choose_team_place);
            holder.teamNameText = (TextView) convertView.findViewById(R.id.choose_team_TeamName);
            holder.valueText = (TextView) convertView.findViewById(R.id.choose_team_teamvalue);
            holder.capacityText = (TextView) convertView.findViewById(R.id.choose_team_stadiumCapacity);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.choose_team_teamBadge);
            holder.trainingText = (TextView) convertView.findViewById(R.id.choose_team_training);
            holder.cashText = (TextView) convertView.findViewById(R.id.choose_team_cash);
            holder.signButton = (Button) convertView.findViewById(R.id.bt_sign);

            convertView.setTag(holder);

        } else {
            holder = (TeamViewHolder) convertView.getTag();
        }

        // Places 1, 2 and 3 each use their own suffix string. Any other place is the number
        // followed by the places_th text, e.g. place 11 shows 11 and then places_th.
        if (teams.get(position).getPlace() == 1) {
            name = this.context.getResources().getString(R.string.places_st);
        } else if (teams.get(position).getPlace() == 2) {
            name = this.context.getResources().getString(R.string.places_nd);
        } else if (teams.get(position).getPlace() == 3) {
            name = this.context.getResources().getString(R.string.places_rd);
        } else {
            name = teams.get(position).getPlace() + this.context.getResources().getString(R.string.places_th);
        }
        holder.placeText.setText(name);

        // Difficulty 1 to 4 maps to Division1 to Division4; any other value, including 0 or 6,
        // falls to Division5.
        if (teams.get(position).getDifficulty() == 1) {
            divisionName = this.context.getResources().getString(R.string.Division1);
        } else if (teams.get(position).getDifficulty() == 2) {
            divisionName = this.context.getResources().getString(R.string.Division2);
        } else if (teams.get(position).getDifficulty() == 3) {
            divisionName = this.context.getResources().getString(R.string.Division3);
        } else if (teams.get(position).getDifficulty() == 4) {
            divisionName = this.context.getResources().getString(R.string.Division4);
        } else {
            divisionName = this.context.getResources().getString(R.string.Division5);
        }
        holder.divisionText.setText(divisionName);


        // Types 0 and 2 tint the badge with the first colour and paint the circle with the second;
        // type 1 and any other value swap the two. mutate() gives this drawable its own state, so
        // the tint doesn't spread to other users of the same resource. Color.parseColor throws
        // IllegalArgumentException for a colour string it cannot parse.
        if (teams.get(position).getBadgeType() == 0) {

            Drawable badge = this.context.getResources().getDrawable(R.drawable.badge100_type0);
            badge.mutate().setColorFilter(Color.parseColor(teams.get(position).getFirstColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(badge);
            holder.badgeCircle.setCircleColor(Color.parseColor(teams.get(position).getSecondColor()));

        } else if (teams.get(position).getBadgeType() == 1) {

            Drawable badge = this.context.getResources().getDrawable(R.drawable.badge100_type1);
            badge.mutate().setColorFilter(Color.parseColor(teams.get(position).getSecondColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(badge);
            holder.badgeCircle.setCircleColor(Color.parseColor(teams.get(position).getFirstColor()));

        } else if (teams.get(position).getBadgeType() == 2) {

            Drawable badge = this.context.getResources().getDrawable(R.drawable.badge100_type2);
            badge.mutate().setColorFilter(Color.parseColor(teams.get(position).getFirstColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(badge);
            holder.badgeCircle.setCircleColor(Color.parseColor(teams.get(position).getSecondColor()));

        } else {

            Drawable badge = this.context.getResources().getDrawable(R.drawable.badge100_type3);
            badge.mutate().setColorFilter(Color.parseColor(teams.get(position).getSecondColor()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(badge);
            holder.badgeCircle.setCircleColor(Color.parseColor(teams.get(position).getFirstColor()));

        }


        // Cash bands are: below 5,000,000 very poor, below 40,000,000 poor, below 90,000,000 ok,
        // below 130,000,000 rich, and otherwise very rich. For example, 60,000,000 fails the first
        // two checks and shows Ok in ball_lessgreen.
        if(teams.get(position).getCash()<5000000){
            holder.cashText.setText(context.getString(R.string.VeryPoor));
            holder.cashText.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else if(teams.get(position).getCash()<40000000){

            holder.cashText.setText(context.getString(R.string.Poor));
            holder.cashText.setTextColor(ContextCompat.getColor(context, R.color.accent));

        }
        else if(teams.get(position).getCash()<90000000){

            holder.cashText.setText(context.getString(R.string.Ok));
            holder.cashText.setTextColor(ContextCompat.getColor(context, R.color.ball_lessgreen));

        }
        else if(teams.get(position).getCash()<130000000){
            holder.cashText.setText(context.getString(R.string.Rich));
            holder.cashText.setTextColor(ContextCompat.getColor(context, R.color.ball_green));
        }
        else{
            holder.cashText.setText(context.getString(R.string.VeryRich));

            holder.cashText.setTextColor(ContextCompat.getColor(context, R.color.ball_darkgreen));

        }

        holder.teamNameText.setText((teams.get(position).getClubName()));
        holder.valueText.setText((n.format(teams.get(position).getTeamValue())));
        // Capacity comes from the stadiums entry at the same position as the team, so the two
        // lists must be in the same order.
        holder.capacityText.setText(n.format(stadiums.get(position).getCapacity()));


        holder.trainingText.setTypeface(w);

        // The listener is set on every bind; a recycled button would otherwise keep the position
        // of the row it showed before.
        holder.signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSignDialog(position);

            }
        });

        String emptyStar = context.getString(R.string.font_awesome_empty_stars_icon);
        String star = context.getString(R.string.font_awesome_full_stars_icon);

        // The training rating adds the seven skill values of the matching Club and buckets the
        // sum. Under 13 gives one star, 13 to 17 two, 18 to 22 three, 23 to 29 four, and 30 or
        // more five. For example, skills summing to 20 show three full stars and two empty ones.
        int stars = 0;

        stars += stadiums.get(position).getAttackSkill();
        stars += stadiums.get(position).getDefenseSkill();
        stars += stadiums.get(position).getPassSkill();
        stars += stadiums.get(position).getShootSkill();
        stars += stadiums.get(position).getDribbleSkill();
        stars += stadiums.get(position).getStaminaSkill();
        stars += stadiums.get(position).getTackleSkill();

        if (stars < 13) {
            holder.trainingText.setText(star + emptyStar + emptyStar + emptyStar + emptyStar);
        } else if (stars < 18) {
            holder.trainingText.setText(star + star + emptyStar + emptyStar + emptyStar);
        } else if (stars < 23) {
            holder.trainingText.setText(star + star + star + emptyStar + emptyStar);
        } else if (stars < 30) {
            holder.trainingText.setText(star + star + star + star + emptyStar);
        } else {
            holder.trainingText.setText(star + star + star + star + star);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    private class TeamViewHolder {
        CustomCircleView badgeCircle;
        TextView divisionText;
        TextView placeText;
        TextView teamNameText;
        TextView capacityText;
        TextView valueText;
        TextView cashText;
        TextView trainingText;
        ImageView badgeImage;

        Button signButton;
    }
}
