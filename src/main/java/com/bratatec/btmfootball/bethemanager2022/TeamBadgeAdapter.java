/*
 * Adapts a list of Player objects into rows of a pick-a-team list. Each row shows the club name, a
 * badge drawable tinted with one colour string from the Player, a circle filled with another, and
 * a radio button checked for the row whose club id equals the stored selection. Rows are read
 * straight from the teams list the adapter holds. Views are recycled through a ViewHolder kept in
 * each view's tag.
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
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An adapter for the team badges pick from list.
 */

public class TeamBadgeAdapter extends ArrayAdapter<Player> {
    private ArrayList<Player> teams;
    private final Context context;

    /**
     * Holds a club id, not a list position: getView compares it with getClubId.
     */
    private int selectedPosition;

    TeamBadgeAdapter(Context context, ArrayList<Player> teams, int userTeamId) {
        // Passing 0 leaves the superclass's own list empty; getCount and getView work from the
        // teams field instead.
        super(context, 0);
        this.teams = teams;
        this.context = context;
        this.selectedPosition =userTeamId;
    }

    /**
     * Only stores the id; rows show the new selection the next time getView binds them.
     */
    public void setSelectedPosition(int userTeamId) {
        this.selectedPosition = userTeamId;

    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // This check determines whether a new view needs to be created or whether an old view should be recycled.
        if (convertView == null) {

            // Inflation and the findViewById lookups happen only for new views; on reuse the
            // holder in the tag supplies the same views.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.pick_team_remove_dialog_listview, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.badgeImage = (ImageView) view.findViewById(R.id.main_UserTeamBadge);
            holder.secondaryBadge = (CustomCircleView) view.findViewById(R.id.badgesecondcolor);
            holder.teamNameText = (TextView) view.findViewById(R.id.teamname);
            holder.radioButton = (RadioButton) view.findViewById(R.id.radioButton_team);
            view.setTag(holder);

        } else {

            view = convertView;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.teamNameText.setText(teams.get(position).getClubName());
        // Levels 0 and 2 tint the badge with getManagerName and fill the circle with
        // getStadiumName; level 1 and any other value swap the two. Both strings must parse as
        // colours such as #RRGGBB, or Color.parseColor throws.
        if(teams.get(position).getLeagueLevel()==0){
            Drawable customBadge = this.context.getResources().getDrawable(R.drawable.badge100_type0);
            // mutate gives this row its own drawable state, so the colour filter does not tint
            // other uses of the same resource.
            customBadge.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(customBadge);
            holder.secondaryBadge.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));


         }else if(teams.get(position).getLeagueLevel()==1){

            Drawable customBadge = this.context.getResources().getDrawable(R.drawable.badge100_type1);
            customBadge.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(customBadge);
            holder.secondaryBadge.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));


        }else if(teams.get(position).getLeagueLevel()==2){

            Drawable customBadge = this.context.getResources().getDrawable(R.drawable.badge100_type2);
            customBadge.mutate().setColorFilter(Color.parseColor(teams.get(position).getManagerName()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(customBadge);
            holder.secondaryBadge.setCircleColor(Color.parseColor(teams.get(position).getStadiumName()));


        }else {

            Drawable customBadge = this.context.getResources().getDrawable(R.drawable.badge100_type3);
            customBadge.mutate().setColorFilter(Color.parseColor(teams.get(position).getStadiumName()), PorterDuff.Mode.MULTIPLY);
            holder.badgeImage.setImageDrawable(customBadge);
            holder.secondaryBadge.setCircleColor(Color.parseColor(teams.get(position).getManagerName()));
        }

        // Both branches set the state because a recycled view keeps the checked state of the row
        // it showed before.
        if (teams.get(position).getClubId()==selectedPosition){
            holder.radioButton.setChecked(true);
        }else {
            holder.radioButton.setChecked(false);
        }

        return view;
    }

    // Holds the views of each list item

    private class ViewHolder {

        ImageView badgeImage;
        CustomCircleView secondaryBadge;
        TextView teamNameText;
        RadioButton radioButton;
    }

    // shows one row per team
    @Override
    public int getCount() {
        // One row for each team in the list.
        return teams.size();
    }

    @Override // uses the position of the item as its id
    public long getItemId(int position) {
        return position;
    }


}
