/*
 * Shows part of a player's profile: it reads the id_player argument, loads that player from
 * GameDatabase and fills text views from the player's stats. Only for position group 0 does it set
 * three attribute numbers and pick a coloured circle background for each by value band. It turns
 * the form value into a 0 to 100 score held in morale and shown as a word, and it rounds getMorale
 * into fitness; both are coloured by bands. A background thread then ticks every 20 ms through a
 * Handler that counts the fitness text up to the fitness value.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.text.NumberFormat;

public class PlayerStatsFragment2 extends Fragment {

    private FootballPlayer player;
    private int playerId;
    private TextView fitnessView, moraleView, handlingView, concentrationView, aerialView;
    /**
     * Number of ticks the animation thread sends; it is set to fitness just before the thread
     * starts.
     */
    private int animationSteps = 0;
    /**
     * The number currently shown in the fitness view. Only the handler changes it, and
     * onCreateView does not reset it, so a second view of the same instance resumes from the
     * earlier count.
     */
    private int animationProgress = 0;
    private int fitness, morale;

    public PlayerStatsFragment2() {
        // Required empty public constructor
    }

    /**
     * Opens a database connection just for this read and closes it again; playerId must already be
     * set from the arguments.
     */
    private void loadPlayer(){
        GameDatabase gameDatabase = new GameDatabase(getActivity());
        player = gameDatabase.getPlayer(playerId);
        gameDatabase.close();
    }

    /**
     * Attaches no arguments, so the caller must set a bundle holding id_player before the view is
     * created.
     */
    public static PlayerStatsFragment2 newInstance() {
        PlayerStatsFragment2 fragment = new PlayerStatsFragment2();
        return fragment;
    }

    /**
     * Runs on its own thread and leaves every view update to the handler. Each tick sleeps 20 ms
     * and then sends message 0. A tick whose sleep is interrupted sends nothing, so the count can
     * end short of fitness.
     */
    private void runFitnessAnimation(){
        for (int i = 0; i < animationSteps; i++) {
            try {
                Thread.sleep(20);
                animationHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so text updates run there.
     * Each message 0 raises the count by one until it reaches fitness; after that, further
     * messages change nothing.
     */
    private Handler animationHandler = new Handler( new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 0 && animationProgress < fitness){
                animationProgress = animationProgress + 1;
                fitnessView.setText(Integer.toString(animationProgress) + "%");}
            return true;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        playerId = getArguments().getInt("id_player");
        loadPlayer();
        final View rootView = inflater.inflate(R.layout.fragment_player_profile_frag1_gk, container, false);
        // Uses the default locale's number format with no fraction digits, so a fractional stat
        // such as 72.5 shows as 72 under the default half-even rounding.
        NumberFormat formatter = NumberFormat.getInstance();

        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        fitnessView = (TextView) rootView.findViewById(R.id.player_fitness);
        moraleView = (TextView) rootView.findViewById(R.id.player_morale);
        handlingView = (TextView) rootView.findViewById(R.id.player_handling);
        concentrationView = (TextView) rootView.findViewById(R.id.player_concentration);
        aerialView = (TextView) rootView.findViewById(R.id.player_aerial);

        // Other position groups leave the handling, concentration and aerial views with whatever
        // the layout holds. The bands below are up to 25, up to 45, up to 65, up to 79, under 90,
        // and 90 or more; a diving value of 90, for example, gets the dark green circle.
        if (player.getPositionGroup() == 0) { // Goalkeeper

            handlingView.setText(formatter.format(player.getDiving()));
            concentrationView.setText(formatter.format(player.getReflexes()));
            aerialView.setText(formatter.format(player.getPositioning()));

            // Handling
            if (player.getDiving() <= 25)
                handlingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
            else if (player.getDiving() > 25 && player.getDiving() <= 45)
                handlingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
            else if (player.getDiving() > 45 && player.getDiving() <= 65)
                handlingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
            else if (player.getDiving() > 65 && player.getDiving() <= 79)
                handlingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
            else if (player.getDiving() > 79 && player.getDiving() < 90)
                handlingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
            else
                handlingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
            // Concentration
            if (player.getReflexes() <= 25)
                concentrationView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
            else if (player.getReflexes() > 25 && player.getReflexes() <= 45)
                concentrationView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
            else if (player.getReflexes() > 45 && player.getReflexes() <= 65)
                concentrationView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
            else if (player.getReflexes() > 65 && player.getReflexes() <= 79)
                concentrationView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
            else if (player.getReflexes() > 79 && player.getReflexes() < 90)
                concentrationView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
            else
                concentrationView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
            // Aerial ability
            if (player.getPositioning() <= 25)
                aerialView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
            else if (player.getPositioning() > 25 && player.getPositioning() <= 45)
                aerialView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
            else if (player.getPositioning() > 45 && player.getPositioning() <= 65)
                aerialView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
            else if (player.getPositioning() > 65 && player.getPositioning() <= 79)
                aerialView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
            else if (player.getPositioning() > 79 && player.getPositioning() < 90)
                aerialView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
            else
                aerialView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));
        }

        // Fitness
        morale = (int) Math.round(((player.getForm() - 0.80) * 100 / 0.40));
        // getMorale() rounded to a whole number. This value drives the counter and its colour,
        // with band limits at 50, 60, 70, 80 and 90; e.g. 72.6 becomes 73 and is coloured green.
        fitness = (int) Math.round(player.getMorale());
        if (fitness < 50)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_red));
        else if (fitness < 60)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_lessred));
        else if (fitness < 70)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_lessgreen));
        else if (fitness < 80)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_green));
        else if (fitness < 90)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_lessdarkgreen));
        else
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_darkgreen));

        // morale here is (form − 0.80) × 100 / 0.40, so a form of 0.80 maps to 0 and 1.20 to 100.
        // A form of 1.00 gives 50, which falls in the band below 63 and shows Ok. Forms outside
        // 0.80 to 1.20 go past 0 or 100 and land in the end bands.
        if (morale < 20){
            moraleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_red));
            moraleView.setText(getResources().getString(R.string.morale_vlow));
        }
        else if (morale < 38){

            moraleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_lessred));
            moraleView.setText(getResources().getString(R.string.Low).toUpperCase());
        } else if (morale < 63){
            moraleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_lessgreen));
            moraleView.setText(getString(R.string.Ok));
        }else if (morale < 81){
            moraleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_green));
            moraleView.setText(getResources().getString(R.string.High).toUpperCase());}
        else{
            moraleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.ball_darkgreen));
            moraleView.setText(getResources().getString(R.string.morale_vhigh));
        }

        // One tick per point, so a fitness of 73 takes about 73 × 20 ms ≈ 1.5 s to count up; a
        // fitness of 0 or less sends no tick, and the view keeps its layout text.
        animationSteps = fitness;
        new Thread(() -> runFitnessAnimation()).start();

        return rootView;
    }

}
