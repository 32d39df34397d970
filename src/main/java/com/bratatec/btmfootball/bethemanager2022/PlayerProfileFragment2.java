/*
 * Shows one player's ratings, workrates, morale and an animated fitness percentage, reading the
 * player by the id in the fragment arguments. onCreateView loads the player from GameDatabase and
 * writes a number and a colour band into each rating circle. It then maps two integer fields to
 * workrate labels and turns two more values into fitness and morale. Finally a background thread
 * sends one message every 20 ms to animationHandler, which raises animatedFitness by one per
 * message until it reaches fitness, so the percentage is shown climbing from 1%.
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

public class PlayerProfileFragment2 extends Fragment {

	public PlayerProfileFragment2() { }
	private FootballPlayer player;
    private int playerId;
    private TextView fitnessView;
    /**
     * animationSteps sets how many messages the background loop sends; animatedFitness is the
     * value currently on screen, changed only inside the handler.
     */
    int fitness, morale, animationSteps = 0, animatedFitness = 0;

    /**
     * No Looper is given, so the Handler is tied to the looper of the thread that constructs the
     * fragment. Messages sent from the animation thread are handled there, which is where
     * fitnessView gets updated.
     */
    Handler animationHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The guard stops the count at fitness even if more messages arrive.
                    // animatedFitness is never reset, so on a second onCreateView the count
                    // carries on from its earlier value.
                    if (animatedFitness < fitness) {
                        animatedFitness++;
                        String format = animatedFitness + "%";
                        fitnessView.setText(format);
                    }
                    break;
            }
            return true;
        }
    });

    private void loadPlayer() {
        // The database is opened, read once and closed before returning, so no connection stays
        // open while the fragment lives.
        final GameDatabase gdb = new GameDatabase(getActivity());
        player = gdb.getPlayer(playerId);
        gdb.close();
    }
    private void animateFitness() {
        // Runs on its own thread at one message per 20 ms, so a fitness of 75 takes about 1.5 s to
        // count from 1% to 75%. A fitness of zero or below sends nothing and leaves the layout's
        // own text in place.
        for(int i = 0; i < animationSteps; i++) {
            try {
                Thread.sleep(20);
                animationHandler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace, and the loop goes on with the next step.
                e.printStackTrace();
            }
        }
    }
 	/**
 	 * Attaches no arguments, so the caller must set a Bundle holding an "id_player" int before the
 	 * view is created.
 	 */
 	public static PlayerProfileFragment2 newInstance() {
		return new PlayerProfileFragment2();
	}
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A Bundle without this key yields 0 from getInt.
        playerId = getArguments().getInt("id_player");

        loadPlayer();

        View view = inflater.inflate(R.layout.fragment_player_profile_frag1, container, false);

        // Zero fraction digits means values are rounded to whole numbers with locale grouping,
        // using NumberFormat's default half-even rounding: 72.5 shows as 72 and 73.5 as 74.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        fitnessView = (TextView) view.findViewById(R.id.player_fitness);
        TextView moraleView = (TextView) view.findViewById(R.id.player_morale);
        TextView defendingView = (TextView) view.findViewById(R.id.player_defending);
        TextView passingView = (TextView) view.findViewById(R.id.player_passing);
        TextView attackingView = (TextView) view.findViewById(R.id.player_attacking);
        TextView skillView = (TextView) view.findViewById(R.id.player_skill);
        TextView physicalView = (TextView) view.findViewById(R.id.player_phy);
        TextView paceView = (TextView) view.findViewById(R.id.player_pace);

        TextView defWorkrateView = (TextView) view.findViewById(R.id.def_workrate);
        TextView offWorkrateView = (TextView) view.findViewById(R.id.off_workrate);

        // Each view gets the getter written on its line: defendingView shows getAttack,
        // passingView getDefence and attackingView getPassing.
        defendingView.setText(formatter.format(player.getAttack()));
        passingView.setText(formatter.format(player.getDefence()));
        attackingView.setText(formatter.format(player.getPassing()));
        skillView.setText(formatter.format(player.getDribbling()));
        physicalView.setText(formatter.format(player.getStamina()));
        paceView.setText(formatter.format(player.getSpeed()));

        // The bands, checked from the top: up to 25 red, above 25 to 45 less red, above 45 to 65
        // less green, above 65 to 79 green, above 79 and below 90 less dark green, and everything
        // else dark green. For example, 70 is green and 89 is less dark green. The lower bound in
        // each else-if already holds because the branch before it failed.
        if(player.getDefence() <= 25)
            passingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
        else if(player.getDefence() > 25 && player.getDefence() <= 45)
            passingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
        else if(player.getDefence() > 45 && player.getDefence() <= 65)
            passingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
        else if(player.getDefence() > 65 && player.getDefence() <= 79)
            passingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
        else if(player.getDefence() > 79 && player.getDefence() < 90)
            passingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
        else
            passingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));

        if(player.getAttack() <= 25)
            defendingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
        else if(player.getAttack() > 25 && player.getAttack() <= 45)
            defendingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
        else if(player.getAttack() > 45 && player.getAttack() <= 65)
            defendingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
        else if(player.getAttack() > 65 && player.getAttack() <= 79)
            defendingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
        else if(player.getAttack() > 79 && player.getAttack() < 90)
            defendingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
        else
            defendingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));

        if(player.getPassing() <= 25)
            attackingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
        else if(player.getPassing() > 25 && player.getPassing() <= 45)
            attackingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
        else if(player.getPassing() > 45 && player.getPassing() <= 65)
            attackingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
        else if(player.getPassing() > 65 && player.getPassing() <= 79)
            attackingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
        else if(player.getPassing() > 79 && player.getPassing() < 90)
            attackingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
        else
            attackingView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));

        if(player.getDribbling() <= 25)
            skillView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
        else if(player.getDribbling() > 25 && player.getDribbling() <= 45)
            skillView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
        else if(player.getDribbling() > 45 && player.getDribbling() <= 65)
            skillView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
        else if(player.getDribbling() > 65 && player.getDribbling() <= 79)
            skillView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
        else if(player.getDribbling() > 79 && player.getDribbling() < 90)
            skillView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
        else
            skillView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));

        if(player.getStamina() <= 25)
            physicalView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
        else if(player.getStamina() > 25 && player.getStamina() <= 45)
            physicalView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
        else if(player.getStamina() > 45 && player.getStamina() <= 65)
            physicalView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
        else if(player.getStamina() > 65 && player.getStamina() <= 79)
            physicalView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
        else if(player.getStamina() > 79 && player.getStamina() < 90)
            physicalView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
        else
            physicalView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));

        // Each of these six blocks colours a view by the same getter that wrote its number above,
        // so colour and number agree.
        if(player.getSpeed() <= 25)
            paceView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_red));
        else if(player.getSpeed() > 25 && player.getSpeed() <= 45)
            paceView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessred));
        else if(player.getSpeed() > 45 && player.getSpeed() <= 65)
            paceView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessgreen));
        else if(player.getSpeed() > 65 && player.getSpeed() <= 79)
            paceView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_green));
        else if(player.getSpeed() > 79 && player.getSpeed() < 90)
            paceView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_lessdarkgreen));
        else
            paceView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circletextview_32dp_darkgreen));

        // 1 gives Low in red, 2 gives the workrate_1 text in less green, and any other value, such
        // as 0 or 3, falls through to High in dark green.
        if(player.getFinishing() == 1) //finishing is used as defensive workrate
        {
            defWorkrateView.setText(getActivity().getResources().getString(R.string.Low).toUpperCase());
            defWorkrateView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_red));
        }
        else if(player.getFinishing() == 2)
        {
            defWorkrateView.setText(getActivity().getResources().getString(R.string.workrate_1).toUpperCase());
            defWorkrateView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_lessgreen));

        }
        else
        {
            defWorkrateView.setText(getActivity().getResources().getString(R.string.High).toUpperCase());
            defWorkrateView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_darkgreen));

        }
        // Same three-way mapping, read from getShooting and written to offWorkrateView.
        if(player.getShooting() == 1) //shooting is used as offensive workrate
        {
            offWorkrateView.setText(getActivity().getResources().getString(R.string.Low).toUpperCase());
            offWorkrateView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_red));
        }
        else if(player.getShooting() == 2)
        {
            offWorkrateView.setText(getActivity().getResources().getString(R.string.workrate_1));
            offWorkrateView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_lessgreen));
        }
        else
        {
            offWorkrateView.setText(getActivity().getResources().getString(R.string.High).toUpperCase());
            offWorkrateView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_darkgreen));
        }
        // Maps form linearly from 0.8–1.2 onto 0–100: form 1.0 gives (0.2 × 100) / 0.4 = 50, 0.8
        // gives 0 and 1.2 gives 100. Values outside that range land in the lowest or highest
        // morale band.
        morale = (int)Math.round((player.getForm()-0.8)*100/0.4);
        // The shown fitness is getMorale rounded to a whole number; Math.round rounds halves up,
        // so 74.5 becomes 75.
        fitness = (int)Math.round(player.getMorale());

        // The colour is set at once from the final value while the number is still counting up.
        // The bands step by ten: below 50 red, then 50–59, 60–69, 70–79, 80–89, and 90 or more
        // dark green.
        if(fitness < 50)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_red));
        else if(fitness < 60)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_lessred));
        else if(fitness < 70)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_lessgreen));
        else if(fitness < 80)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_green));
        else if(fitness < 90)
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_lessdarkgreen));
        else
            fitnessView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_darkgreen));

        // Below 20 very low, 20–37 Low, 38–62 Ok, 63–80 High, 81 and above very high; form 1.0
        // gives morale 50, which shows Ok.
        if(morale < 20)
        {
            moraleView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_red));
            moraleView.setText(getResources().getString(R.string.morale_vlow));
        }
        else if(morale < 38)
        {
            moraleView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_lessred));
            moraleView.setText(getResources().getString(R.string.Low).toUpperCase());
        }
        else if(morale < 63)
        {
            moraleView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_lessgreen));
            moraleView.setText(getString(R.string.Ok));
        }
        else if(morale < 81)
        {
            moraleView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_green));
            moraleView.setText(getResources().getString(R.string.High).toUpperCase());
        }
        else
        {
            moraleView.setTextColor(ContextCompat.getColor(getActivity(),R.color.ball_darkgreen));
            moraleView.setText(getResources().getString(R.string.morale_vhigh));
        }
        // One message per percentage point, so starting from 0 the handler reaches fitness on the
        // last message.
        animationSteps = fitness;

        // The sleep loop runs off the calling thread, so the view is returned and drawn at once
        // while the count proceeds.
        new Thread(this::animateFitness).start();

        return view;
    }
}
