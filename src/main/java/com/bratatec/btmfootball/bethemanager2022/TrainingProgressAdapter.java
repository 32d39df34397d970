/*
 * Builds one row per player comparing three attributes now against their starting values, with
 * getDiving, getReflexes and getPositioning shown in the handling, concentration and aerial
 * columns. getView recycles rows through a holder and computes each attribute's current value,
 * initial value and the difference between them. It colours both values by the same six rating
 * bands and shows the difference with a sign and a colour for gain, loss or no change. The adapter
 * reads the list it was given, so changes to that list appear once the list view redraws.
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

/**
 * The same list goes to the base adapter and to the players field, and getCount and getView read
 * the field.
 */
public class TrainingProgressAdapter extends ArrayAdapter<FootballPlayer> {

    private final Context context;
    private ArrayList<FootballPlayer> players;

    public TrainingProgressAdapter(Context context, ArrayList<FootballPlayer> players) {
        super(context, 0, players);
        this.context = context;
        this.players=players;

    }

    @Override
    public int getCount() {
        return players.size();
    }

    /**
     * Ids are row positions, not player identifiers.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        TrainingProgressHolder holder;

        // Zero fraction digits make every attribute print as a whole number with locale grouping,
        // and negative values keep their minus sign.
        NumberFormat nf1 = NumberFormat.getInstance();
        nf1.setMaximumFractionDigits(0);
        nf1.setMinimumFractionDigits(0);

        // Only a freshly inflated row looks up its eleven text views; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.fragment_training_progress_frag_listview, viewGroup, false);
            holder = new TrainingProgressHolder();

            holder.gkPosition = (TextView) view.findViewById(R.id.progress_gk_pos);
            holder.gkName = (TextView) view.findViewById(R.id.progress_gk_name);
            holder.handlingBase = (TextView) view.findViewById(R.id.progress_handling_base);
            holder.concentrationBase = (TextView) view.findViewById(R.id.progress_concentration_base);
            holder.aerialBase = (TextView) view.findViewById(R.id.progress_aerial_base);
            holder.handlingNow = (TextView) view.findViewById(R.id.progress_handling_now);
            holder.concentrationNow = (TextView) view.findViewById(R.id.progress_concentration_now);
            holder.aerialNow = (TextView) view.findViewById(R.id.progress_aerial_now);
            holder.handlingArrowPlus = (TextView) view.findViewById(R.id.progress_handling_arrow_plus);
            holder.concentrationArrowPlus = (TextView) view.findViewById(R.id.progress_concentration_arrow_plus);
            holder.aerialArrowPlus = (TextView) view.findViewById(R.id.progress_aerial_arrow_plus);

            view.setTag(holder);
        }else{
            holder = (TrainingProgressHolder)view.getTag();
        }

        // getContext() is the context passed to the base constructor, the same one held in the
        // context field.
        holder.gkPosition.setText(players.get(i).getPositionName(getContext()));
        holder.gkName.setText(players.get(i).getName());
        // Progress is current minus initial: a diving value of 70 that started at 62 gives 8, and
        // one that fell from 63 to 60 gives -3.
        int handlingProgress = players.get(i).getDiving() - players.get(i).getInitialDiving();
        int concentrationProgress = players.get(i).getReflexes() - players.get(i).getInitialReflexes();
        int aerialProgress = players.get(i).getPositioning() - players.get(i).getInitialPositioning();
        int handlingNow = players.get(i).getDiving();
        int concentrationNow = players.get(i).getReflexes();
        int aerialNow = players.get(i).getPositioning();
        int handlingBase = players.get(i).getInitialDiving();
        int concentrationBase = players.get(i).getInitialReflexes();
        int aerialBase = players.get(i).getInitialPositioning();

        holder.aerialNow.setText(nf1.format(aerialNow));
        holder.handlingNow.setText(nf1.format(handlingNow));
        holder.concentrationNow.setText(nf1.format(concentrationNow));
        holder.aerialBase.setText(nf1.format(aerialBase));
        holder.handlingBase.setText(nf1.format(handlingBase));
        holder.concentrationBase.setText(nf1.format(concentrationBase));



        // Colours are resolved on every getView call; the six cover the rating bands below from
        // lowest to highest.
        int ball_red = ContextCompat.getColor(context, R.color.ball_red);
        int ball_lessred = ContextCompat.getColor(context, R.color.ball_lessred);
        int ball_lessgreen = ContextCompat.getColor(context, R.color.ball_lessgreen);
        int ball_green = ContextCompat.getColor(context, R.color.ball_green);
        int ball_lessdarkgreen = ContextCompat.getColor(context, R.color.ball_lessdarkgreen);
        int ball_darkgreen = ContextCompat.getColor(context, R.color.ball_darkgreen);

        // Bands run up to 25 red, 26 to 45 less red, 46 to 65 less green, 66 to 79 green, 80 to 89
        // less dark green, and 90 or more dark green; the fifth test uses < 90, so 89 is the last
        // value before the top band.
        if(handlingNow<=25){
            holder.handlingNow.setTextColor(ball_red);
        }
        else if(handlingNow<=45){
            holder.handlingNow.setTextColor(ball_lessred);
        }
        else if(handlingNow<=65){
            holder.handlingNow.setTextColor(ball_lessgreen);
        }
        else if(handlingNow<=79){
            holder.handlingNow.setTextColor(ball_green);
        }
        else if(handlingNow<90){
            holder.handlingNow.setTextColor(ball_lessdarkgreen);
        }
        else{
            holder.handlingNow.setTextColor(ball_darkgreen);
        }
        // Same bands as above, applied to the current reflexes value in the concentration column.
        if(concentrationNow<=25){
            holder.concentrationNow.setTextColor(ball_red);
        }
        else if(concentrationNow<=45){
            holder.concentrationNow.setTextColor(ball_lessred);
        }
        else if(concentrationNow<=65){
            holder.concentrationNow.setTextColor(ball_lessgreen);
        }
        else if(concentrationNow<=79){
            holder.concentrationNow.setTextColor(ball_green);
        }
        else if(concentrationNow<90){
            holder.concentrationNow.setTextColor(ball_lessdarkgreen);
        }
        else{
            holder.concentrationNow.setTextColor(ball_darkgreen);
        }
        // Same bands for current positioning, so 79 is green and 80 moves to less dark green.
        if(aerialNow<=25){
            holder.aerialNow.setTextColor(ball_red);
        }
        else if(aerialNow<=45){
            holder.aerialNow.setTextColor(ball_lessred);
        }
        else if(aerialNow<=65){
            holder.aerialNow.setTextColor(ball_lessgreen);
        }
        else if(aerialNow<=79){
            holder.aerialNow.setTextColor(ball_green);
        }
        else if(aerialNow<90){
            holder.aerialNow.setTextColor(ball_lessdarkgreen);
        }
        else{
            holder.aerialNow.setTextColor(ball_darkgreen);
        }

        // Starting values get the same bands, so a row shows both numbers on one colour scale; 45
        // at the start and 66 now read less red, then green.
        if(handlingBase<=25){
            holder.handlingBase.setTextColor(ball_red);
        }
        else if(handlingBase<=45){
            holder.handlingBase.setTextColor(ball_lessred);
        }
        else if(handlingBase<=65){
            holder.handlingBase.setTextColor(ball_lessgreen);
        }
        else if(handlingBase<=79){
            holder.handlingBase.setTextColor(ball_green);
        }
        else if(handlingBase<90){
            holder.handlingBase.setTextColor(ball_lessdarkgreen);
        }
        else{
            holder.handlingBase.setTextColor(ball_darkgreen);
        }
        // Same bands for the initial reflexes value.
        if(concentrationBase<=25){
            holder.concentrationBase.setTextColor(ball_red);
        }
        else if(concentrationBase<=45){
            holder.concentrationBase.setTextColor(ball_lessred);
        }
        else if(concentrationBase<=65){
            holder.concentrationBase.setTextColor(ball_lessgreen);
        }
        else if(concentrationBase<=79){
            holder.concentrationBase.setTextColor(ball_green);
        }
        else if(concentrationBase<90){
            holder.concentrationBase.setTextColor(ball_lessdarkgreen);
        }
        else{
            holder.concentrationBase.setTextColor(ball_darkgreen);
        }
        // Same bands for the initial positioning value.
        if(aerialBase<=25){
            holder.aerialBase.setTextColor(ball_red);
        }
        else if(aerialBase<=45){
            holder.aerialBase.setTextColor(ball_lessred);
        }
        else if(aerialBase<=65){
            holder.aerialBase.setTextColor(ball_lessgreen);
        }
        else if(aerialBase<=79){
            holder.aerialBase.setTextColor(ball_green);
        }
        else if(aerialBase<90){
            holder.aerialBase.setTextColor(ball_lessdarkgreen);
        }
        else{
            holder.aerialBase.setTextColor(ball_darkgreen);
        }


        // No change shows "0" in colorBarDisable.
        if(handlingProgress==0){
            holder.handlingArrowPlus.setText(nf1.format(handlingProgress));
            holder.handlingArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if(handlingProgress<0){
            // A loss prints with the minus sign the formatter adds, in red, for example -3.
            holder.handlingArrowPlus.setText(nf1.format(handlingProgress));
            holder.handlingArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else{
            // NumberFormat adds no plus sign, so gains prepend "+" by hand: a progress of 8 shows
            // "+8" in money green.
            holder.handlingArrowPlus.setText("+"+nf1.format(handlingProgress));
            holder.handlingArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Same three cases for concentration progress; each branch sets both text and colour, so a
        // recycled row keeps nothing from its last player.
        if(concentrationProgress==0){
            holder.concentrationArrowPlus.setText(nf1.format(concentrationProgress));
            holder.concentrationArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if(concentrationProgress<0){
            holder.concentrationArrowPlus.setText(nf1.format(concentrationProgress));
            holder.concentrationArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else{
            holder.concentrationArrowPlus.setText("+"+nf1.format(concentrationProgress));
            holder.concentrationArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        // Same three cases for aerial progress.
        if(aerialProgress==0){
            holder.aerialArrowPlus.setText(nf1.format(aerialProgress));
            holder.aerialArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.colorBarDisable));
        }
        else if(aerialProgress<0){
            holder.aerialArrowPlus.setText(nf1.format(aerialProgress));
            holder.aerialArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.ball_red));
        }
        else{
            holder.aerialArrowPlus.setText("+"+nf1.format(aerialProgress));
            holder.aerialArrowPlus.setTextColor(ContextCompat.getColor(context, R.color.moneygreen));
        }

        return view;
    }

    /**
     * Holds the row's text views: position, name, then base value, current value and progress text
     * for each of the three attributes.
     */
    private class TrainingProgressHolder {
        TextView gkPosition;
        TextView gkName;
        TextView handlingBase;
        TextView concentrationBase;
        TextView aerialBase;
        TextView handlingNow;
        TextView concentrationNow;
        TextView aerialNow;
        TextView handlingArrowPlus;
        TextView concentrationArrowPlus;
        TextView aerialArrowPlus;
    }
}
