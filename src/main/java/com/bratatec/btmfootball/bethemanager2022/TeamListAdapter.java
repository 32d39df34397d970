/*
 * Fills each row of a team-choice list and signs the user to the team they pick. getView reads a
 * Player from teams and a Club at the same index in stadiums, then draws a tinted badge, two
 * figures, a cash label and a five-star training rating. Tapping a row's sign button opens a
 * confirmation dialog, and Yes runs signToTeam. signToTeam moves manager entries between clubs,
 * updates the game, club, save and coin databases, and then opens the news screen and closes the
 * current activity.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class TeamListAdapter extends ArrayAdapter<Player> {
    private final Context context;
    /**
     * Rows are read from this list; getCount and the confirmation flow use its positions.
     */
    private ArrayList<Player> teams;
    /**
     * Read in parallel with teams at the same position, so it must hold at least as many entries
     * as teams or getView throws an IndexOutOfBoundsException.
     */
    private ArrayList<Club> stadiums;
    /**
     * Club id whose manager entries signToTeam moves to the chosen club, and the id handed back to
     * computer control.
     */
    private int userTeamId;

    TeamListAdapter(Context context, int textViewResourceId, ArrayList<Player> teams, ArrayList<Club> stadiums, int teamID) {
        super(context, textViewResourceId, teams);
        this.context = context;
        this.teams = teams;
        this.stadiums = stadiums;
        this.userTeamId = teamID;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are only stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(1);
        formatter.setMinimumFractionDigits(1);

        // Uses the default locale's grouping with no decimals, so for example 1234567 may show as
        // "1,234,567".
        NumberFormat formatter_nodecimals = NumberFormat.getInstance();
        formatter_nodecimals.setMaximumFractionDigits(0);
        formatter_nodecimals.setMinimumFractionDigits(0);

        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");


        // Recycled rows keep their ViewHolder in the view tag, so the findViewById lookups run
        // only when a row is first inflated.
        ViewHolder myViewHolder;
        //receive the view to fill
        if (convertView == null) {
            // inflating the subject listview layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.activity_choose_team_listview, parent, false);
            //if not cached then do the object creation
            myViewHolder = new ViewHolder();
            //have all the textviews etc
            myViewHolder.badgeView = (CustomCircleView) convertView.findViewById(R.id.badgesecondcolor);
            myViewHolder.teamName = (TextView) convertView.findViewById(R.id.choose_team_TeamName);
            myViewHolder.teamValue = (TextView) convertView.findViewById(R.id.choose_team_teamvalue);
            myViewHolder.stadiumCapacity = (TextView) convertView.findViewById(R.id.choose_team_stadiumCapacity);
            myViewHolder.teamBadge = (ImageView) convertView.findViewById(R.id.choose_team_teamBadge);
            myViewHolder.trainingStars = (TextView) convertView.findViewById(R.id.choose_team_training);
            myViewHolder.cashLabel = (TextView) convertView.findViewById(R.id.choose_team_cash);
            myViewHolder.signButton = (Button) convertView.findViewById(R.id.bt_sign);

            convertView.setTag(myViewHolder);
        } else {
            //if cached them retrieve
            myViewHolder = (ViewHolder) convertView.getTag();
        }

        // Chooses the badge shape by league level: 0, 1 and 2 each get their own drawable, and any
        // other value gets type3. Levels 0 and 2 tint the badge with getManagerName and fill the
        // circle with getStadiumName, while level 1 and the fallback swap the two. Both strings go
        // through Color.parseColor, which throws IllegalArgumentException on a string it cannot
        // parse.
        if (teams.get(position).getLeagueLevel() == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type0);
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // uses of the same badge resource.
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            myViewHolder.teamBadge.setImageDrawable(drawable);
            myViewHolder.badgeView.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));
        } else if (teams.get(position).getLeagueLevel() == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type1);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            myViewHolder.teamBadge.setImageDrawable(drawable);
            myViewHolder.badgeView.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));
        } else if (teams.get(position).getLeagueLevel() == 2) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type2);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            myViewHolder.teamBadge.setImageDrawable(drawable);
            myViewHolder.badgeView.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.badge100_type3);
            drawable.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            myViewHolder.teamBadge.setImageDrawable(drawable);
            myViewHolder.badgeView.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));
        }

        myViewHolder.teamName.setText(teams.get(position).getClubName());
        myViewHolder.teamValue.setText(formatter_nodecimals.format(teams.get(position).getStadiumAge()));
        // Shows getBaseValue of the Club at the same position in the stadiumCapacity view.
        myViewHolder.stadiumCapacity.setText(formatter_nodecimals.format(stadiums.get(position).getBaseValue()));
        myViewHolder.trainingStars.setTypeface(myTypeface);

        // A new listener is set on every bind, so a recycled row always confirms the position it
        // currently shows.
        myViewHolder.signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog(position);
            }
        });

        String star_empty = context.getString(R.string.font_awesome_empty_stars_icon);
        String star_full = context.getString(R.string.font_awesome_full_stars_icon);

        // Maps balance to five bands, each with a lower bound that is inclusive: below 5,000,000
        // very poor, below 40,000,000 poor, below 90,000,000 ok, below 130,000,000 rich, otherwise
        // very rich. For example, 50,000,000 fails the first two tests and lands in ok.
        if (teams.get(position).getBalance() < 5000000L) {
            //very poor
            myViewHolder.cashLabel.setText(context.getString(R.string.VeryPoor));
            myViewHolder.cashLabel.setTextColor(ContextCompat.getColor
                    (context, R.color.ball_red));
        } else if (teams.get(position).getBalance() < 40000000L) {
            //poor
            myViewHolder.cashLabel.setText(context.getString(R.string.Poor));
            myViewHolder.cashLabel.setTextColor(ContextCompat.getColor
                    (context, R.color.accent));
        } else if (teams.get(position).getBalance() < 90000000L) {
            //ok
            myViewHolder.cashLabel.setText(context.getString(R.string.Ok));
            myViewHolder.cashLabel.setTextColor(ContextCompat.getColor
                    (context, R.color.ball_lessgreen));
        } else if (teams.get(position).getBalance() < 130000000L) {
            //rich
            myViewHolder.cashLabel.setText(context.getString(R.string.Rich));
            myViewHolder.cashLabel.setTextColor(ContextCompat.getColor
                    (context, R.color.ball_green));
        } else {
            //very rich
            myViewHolder.cashLabel.setText(context.getString(R.string.VeryRich));
            myViewHolder.cashLabel.setTextColor(ContextCompat.getColor
                    (context, R.color.ball_darkgreen));
        }

        // Sums the seven skills of the matching Club to get one training score.
        int stars = stadiums.get(position).getAttackSkill() + stadiums.get(position).getDefenseSkill() + stadiums.get(position).getPassSkill() + stadiums.get(position).getDribbleSkill() +
                stadiums.get(position).getShootSkill() + stadiums.get(position).getStaminaSkill() + stadiums.get(position).getTackleSkill();

        //5 stars (visually)
        //13 (lowest level)
        if (stars < 13) {
            myViewHolder.trainingStars.setText(star_full + star_empty + star_empty + star_empty + star_empty);
        } else if (stars < 18) {
            myViewHolder.trainingStars.setText(star_full + star_full + star_empty + star_empty + star_empty);
        } else if (stars < 23) {
            myViewHolder.trainingStars.setText(star_full + star_full + star_full + star_empty + star_empty);
        } else if (stars < 30) {
            myViewHolder.trainingStars.setText(star_full + star_full + star_full + star_full + star_empty);
        } else {
            myViewHolder.trainingStars.setText(star_full + star_full + star_full + star_full + star_full);
        }


        return convertView;
    }

    /**
     * The dialog message includes the club name, and only the Yes button goes on to sign.
     */
    private void showConfirmDialog(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.Info));
        builder.setMessage(context.getString(R.string.chooseteam_areyousure, teams
                .get(position).getClubName()));

        builder.setNegativeButton(context.getString(R.string.No), (dialog, id) -> cancelDialog(dialog, id));

        // Back presses and outside touches cannot close the dialog, so only Yes or No ends it.
        builder.setCancelable(false);

        builder.setPositiveButton(context.getString(R.string.Yes), (dialog, id) -> confirmTeamChoice(position, dialog, id));

        AlertDialog alert = builder.create();
        alert.show();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Dismisses the dialog before signing, then passes the chosen row's club id and name on.
     */
    private void confirmTeamChoice(int choice, DialogInterface dialog, int id) {

        dialog.dismiss();
        signToTeam(teams.get
                (choice).getClubId(), teams.get(choice).getClubName());

    }

    /**
     * Works in order on the manager entries, then the game info, club, manager and save databases,
     * and the coins, then leaves the screen. Each helper is opened, used and closed in turn.
     */
    private void signToTeam(int newTeamId, String newTeamName) {

        int yPlayerTeamId;
        int savegameId;

        //sync new team
        GameDatabase handler = new GameDatabase(context);
        ArrayList<ManagerInfo> standings = handler.getManagers();
        // Releases the entries attached to the chosen club: category 0, not selected, squad size
        // 20, with energy and youth each raised by one. This loop must run before the next one,
        // because running it after would send the just-moved entries back to category 0.
        for (int i = 0; i < standings.size(); i++) {
            if (standings.get(i).getCategory() == newTeamId) {
                standings.get(i).setCategory(0);
                standings.get(i).setSelected(false);
                standings.get(i).setSquadSize(20);
                standings.get(i).setEnergy(standings.get(i).getEnergy() + 1);
                standings.get(i).setYouth(standings.get(i).isYouth() + 1);
            }
        }

        // move the user's current entries to the new team
        for (int i = 0; i < standings.size(); i++) {
            if (standings.get(i).getCategory() == userTeamId) {
                standings.get(i).setCategory(newTeamId);
                standings.get(i).setSelected(true);
                standings.get(i).setSquadSize(20);
                standings.get(i).setYouth(standings.get(i).isYouth() + 1);
            }
        }

        // Replaces the stored managers with the edited list as a whole, not by updating rows one
        // at a time.
        handler.clearManagers();
        handler.saveManagers(standings);

        //sync new team - 2
        GameInfoDb pl = new GameInfoDb(context);
        // Reads the old player id and the savegame id before overwriting the player id; both are
        // needed further down to target the right team and save.
        yPlayerTeamId = pl.getPlayerId();
        savegameId = pl.getSavegameId();
        pl.setPlayerId(newTeamId);
        pl.close();

        //set new team id and name
        System.out.println(newTeamName);

        ClubDatabase clubDatabase = new ClubDatabase(context);
        // Writes the new club id and name against the current savegame.
        clubDatabase.setPlayerId(newTeamId, savegameId);
        clubDatabase.setTeamName(newTeamName, savegameId);
        clubDatabase.close();

        // Hands the previous club to computer control and takes the new one off it.
        handler.setTeamComputerControlled(true, yPlayerTeamId);
        handler.setTeamComputerControlled(false, newTeamId);
        handler.close();


        // Repeats the same manager replacement and control flags in the per-savegame store, keyed
        // by savegameId.
        SaveDatabaseHelper playerDatabase = new SaveDatabaseHelper(context);

        //delete all players
        playerDatabase.clearManagers(savegameId);

        playerDatabase.saveManagers(standings, savegameId);
        playerDatabase.setTeamCpu(true, yPlayerTeamId, savegameId);
        playerDatabase.setTeamCpu(false, newTeamId, savegameId);
        playerDatabase.close();

        //subtract coins
        CoinsDatabaseHelper coinsDatabase = new CoinsDatabaseHelper(context);
        // Takes 3500 off the stored coin count by a read followed by a write.
        coinsDatabase.setCoins(coinsDatabase.getCoins() - 3500);
        coinsDatabase.close();

        openNews();

    }

    /**
     * Assumes the adapter's context is an EndOfSeason_Jobs_ChooseTeam activity; any other context
     * makes the cast throw ClassCastException after the news activity has already been started.
     */
    private void openNews() {

        Intent intent = new Intent(context, EndOfSeason_News.class);
        context.startActivity(intent);

        //close the team selection screen
        ((EndOfSeason_Jobs_ChooseTeam) context).finish();

    }

    /**
     * Holds the views of one inflated row so they can be reused when that row is recycled.
     */
    private class ViewHolder {
        TextView teamName, teamValue, cashLabel, stadiumCapacity, trainingStars;
        ImageView teamBadge;
        CustomCircleView badgeView;
        Button signButton;
    }
}
