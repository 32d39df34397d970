/*
 * Shows a pre-match comparison of home and away team averages for seven attributes (def, pass,
 * atk, skl, fit, phy, pace), read from the MatchState of the host activity. onCreateView writes
 * each average as text and turns each home/away pair into a ring target between 0 and 100. It then
 * starts a worker thread that posts one message every 20 ms, maxValue times in all.
 * progressHandler raises every ring by one step per message until that ring reaches its own
 * target, so all rings grow together and the smaller ones stop first.
 */
package app.match;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2022.PreMatch;
import com.bratatec.btmfootball.bethemanager2022.PreMatchCup;
import com.bratatec.btmfootball.bethemanager2022.MatchState;
import com.bratatec.btmfootball.bethemanager2022.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.text.NumberFormat;

public class PreMatchStrengthFragment extends Fragment {
    /**
     * No arguments are set here, yet onCreateView calls getArguments(), so the caller must attach
     * a bundle (with its "type" int) before the view is created.
     */
    public static PreMatchStrengthFragment newInstance() {
        PreMatchStrengthFragment fragment = new PreMatchStrengthFragment();
        return fragment;
    }

    protected TextView avgDefHome;
    protected TextView avgPassHome;
    protected TextView avgAtkHome;
    protected TextView avgSklHome;
    protected TextView avgFitHome;
    protected TextView avgPhyHome;
    protected TextView avgPaceHome;

    protected TextView avgDefAway;
    protected TextView avgPassAway;
    protected TextView avgAtkAway;
    protected TextView avgSklAway;
    protected TextView avgFitAway;
    protected TextView avgPhyAway;
    protected TextView avgPaceAway;

    protected RingProgressBar progressDef;
    protected RingProgressBar progressPass;
    protected RingProgressBar progressAtk;
    protected RingProgressBar progressSkl;
    protected RingProgressBar progressPhy;
    protected RingProgressBar progressPace;
    protected RingProgressBar progressFit;

    /**
     * Ring targets, each from 0 to 100, computed in onCreateView; the handler stops raising a ring
     * once its progress equals its target.
     */
    int defMax = 0;
    int passMax = 0;
    int atkMax = 0;
    int sklMax = 0;
    int fitMax = 0;
    int phyMax = 0;
    int paceMax = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MatchState ms;
        // A type of 0 treats the host as a PreMatch and uses its match setup; any other value
        // casts the host to PreMatchCup, and a host of the wrong class throws ClassCastException.
        if(getArguments().getInt("type", 0) == 0) {
            ms = ((PreMatch)getActivity()).getMatchSetup();
        }else {
            ms = ((PreMatchCup)getActivity()).getMatchState();
        }

        // One fixed decimal place: the averages are divided by ten, so a stored 725 shows as 72.5,
        // with the decimal separator taken from the device locale.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(1);
        nf.setMinimumFractionDigits(1);

        View v = inflater.inflate(R.layout.fragment_pre_match_teams_strength_frag, container, false);

        avgDefHome =(TextView) v.findViewById(R.id.prematch_avg_def_home);
        avgPassHome = (TextView) v.findViewById(R.id.prematch_avg_pass_home);
        avgAtkHome = (TextView) v.findViewById(R.id.prematch_avg_atk_home);
        avgSklHome = (TextView) v.findViewById(R.id.prematch_avg_skl_home);
        avgFitHome = (TextView) v.findViewById(R.id.prematch_avg_fit_home);
        avgPhyHome = (TextView) v.findViewById(R.id.prematch_avg_phy_home);
        avgPaceHome = (TextView) v.findViewById(R.id.prematch_avg_pace_home);

        avgDefAway = (TextView) v.findViewById(R.id.prematch_avg_def_away);
        avgPassAway = (TextView) v.findViewById(R.id.prematch_avg_pass_away);
        avgAtkAway = (TextView) v.findViewById(R.id.prematch_avg_atk_away);
        avgSklAway = (TextView) v.findViewById(R.id.prematch_avg_skl_away);
        avgPhyAway = (TextView) v.findViewById(R.id.prematch_avg_phy_away);
        avgPaceAway = (TextView) v.findViewById(R.id.prematch_avg_pace_away);
        avgFitAway = (TextView) v.findViewById(R.id.prematch_avg_fit_away);

        progressDef = (RingProgressBar) v.findViewById(R.id.prematch_progress_bar_def);
        progressPass = (RingProgressBar) v.findViewById(R.id.prematch_progress_bar_pass);
        progressAtk = (RingProgressBar) v.findViewById(R.id.prematch_progress_bar_atk);
        progressSkl = (RingProgressBar) v.findViewById(R.id.prematch_progress_bar_skl);
        progressPhy = (RingProgressBar) v.findViewById(R.id.prematch_progress_bar_phy);
        progressPace = (RingProgressBar) v.findViewById(R.id.prematch_progress_bar_pace);
        progressFit = (RingProgressBar) v.findViewById(R.id.prematch_progress_bar_fit);

        avgDefHome.setText(nf.format(ms.getAvgDefHome()/10.0));
        avgPassHome.setText(nf.format(ms.getAvgPassHome()/10.0));
        avgAtkHome.setText(nf.format(ms.getAvgAtkHome()/10.0));
        avgSklHome.setText(nf.format(ms.getAvgSklHome()/10.0));
        avgPhyHome.setText(nf.format(ms.getAvgPhyHome()/10.0));
        avgPaceHome.setText(nf.format(ms.getAvgPaceHome()/10.0));
        avgFitHome.setText(nf.format(ms.getAvgFitHome()/10.0));

        avgDefAway.setText(nf.format(ms.getAvgDefAway()/10.0));
        avgPassAway.setText(nf.format(ms.getAvgPassAway()/10.0));
        avgAtkAway.setText(nf.format(ms.getAvgAtkAway()/10.0));
        avgSklAway.setText(nf.format(ms.getAvgSklAway()/10.0));
        avgPhyAway.setText(nf.format(ms.getAvgPhyAway()/10.0));
        avgPaceAway.setText(nf.format(ms.getAvgPaceAway()/10.0));
        avgFitAway.setText(nf.format(ms.getAvgFitAway()/10.0));

        // When home is higher, the target is (away/home)² × 50, which is at most 50. Otherwise it
        // is 100 − (home/away)² × 50, which is at least 50. For example, home 800 and away 600
        // give 0.75² × 50 = 28.125, rounded to 28; swapping the sides gives 100 − 28 = 72; equal
        // values give 50. The cast to double keeps the ratio from being cut to 0 by integer
        // division. If both values are 0, the ratio is NaN, Math.round returns 0 and the target
        // becomes 100.
        if(ms.getAvgDefHome() > ms.getAvgDefAway()){
            defMax = (int) Math.round((double)ms.getAvgDefAway()/ms.getAvgDefHome()*ms.getAvgDefAway()/ms.getAvgDefHome()*0.5*100);
        }else{
            defMax = 100-(int) Math.round((double)ms.getAvgDefHome()/ms.getAvgDefAway()*ms.getAvgDefHome()/ms.getAvgDefAway()*0.5*100);
        }

        // The same formula as for def, applied to pass; each block below repeats it for one more
        // attribute.
        if(ms.getAvgPassHome() > ms.getAvgPassAway()){
            passMax = (int) Math.round((double)ms.getAvgPassAway()/ms.getAvgPassHome()*ms.getAvgPassAway()/ms.getAvgPassHome()*0.5*100);
        }else{
            passMax = 100-(int) Math.round((double)ms.getAvgPassHome()/ms.getAvgPassAway()*ms.getAvgPassHome()/ms.getAvgPassAway()*0.5*100);
        }

        if(ms.getAvgAtkHome() > ms.getAvgAtkAway()){
            atkMax = (int) Math.round((double)ms.getAvgAtkAway()/ms.getAvgAtkHome()*ms.getAvgAtkAway()/ms.getAvgAtkHome()*0.5*100);
        }else{
            atkMax = 100-(int) Math.round((double)ms.getAvgAtkHome()/ms.getAvgAtkAway()*ms.getAvgAtkHome()/ms.getAvgAtkAway()*0.5*100);
        }

        if(ms.getAvgSklHome() > ms.getAvgSklAway()){
            sklMax = (int) Math.round((double)ms.getAvgSklAway()/ms.getAvgSklHome()*ms.getAvgSklAway()/ms.getAvgSklHome()*0.5*100);
        }else{
            sklMax = 100-(int) Math.round((double)ms.getAvgSklHome()/ms.getAvgSklAway()*ms.getAvgSklHome()/ms.getAvgSklAway()*0.5*100);
        }

        if(ms.getAvgPhyHome() > ms.getAvgPhyAway()){
            phyMax = (int) Math.round((double)ms.getAvgPhyAway()/ms.getAvgPhyHome()*ms.getAvgPhyAway()/ms.getAvgPhyHome()*0.5*100);
        }else{
            phyMax = 100-(int) Math.round((double)ms.getAvgPhyHome()/ms.getAvgPhyAway()*ms.getAvgPhyHome()/ms.getAvgPhyAway()*0.5*100);
        }

        if(ms.getAvgPaceHome() > ms.getAvgPaceAway()){
            paceMax = (int) Math.round((double)ms.getAvgPaceAway()/ms.getAvgPaceHome()*ms.getAvgPaceAway()/ms.getAvgPaceHome()*0.5*100);
        }else{
            paceMax = 100-(int) Math.round((double)ms.getAvgPaceHome()/ms.getAvgPaceAway()*ms.getAvgPaceHome()/ms.getAvgPaceAway()*0.5*100);
        }

        if(ms.getAvgFitHome() > ms.getAvgFitAway()){
            fitMax = (int) Math.round((double)ms.getAvgFitAway()/ms.getAvgFitHome()*ms.getAvgFitAway()/ms.getAvgFitHome()*0.5*100);
        }else{
            fitMax = 100-(int) Math.round((double)ms.getAvgFitHome()/ms.getAvgFitAway()*ms.getAvgFitHome()/ms.getAvgFitAway()*0.5*100);
        }


        // The largest target sets how many ticks the worker sends, so the fullest ring can finish;
        // rings with smaller targets ignore the extra ticks.
        maxValue = (Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(defMax, passMax), atkMax), sklMax), fitMax), phyMax), paceMax));

        // The worker only sleeps and posts messages; the ring views are changed in
        // progressHandler, not on this thread. The whole run takes about maxValue × 20 ms, for
        // example 72 ticks take about 1.44 s.
        new Thread(new Runnable() {

            @Override
            public void run() {

                for (int i = 0; i < maxValue ; i++) {
                    try {
                        // The sleep comes before the send, so the first step appears about 20 ms
                        // after the thread starts.
                        Thread.sleep(20);
                        progressHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        // An interrupt only prints the stack trace; the loop carries on with the
                        // next tick.
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        return v;
    }

    /**
     * Current fill of each ring, advanced one step per tick by progressHandler; each starts at 0
     * for every new fragment instance.
     */
    int defProgress = 0;
    int passProgress = 0;
    int atkProgress = 0;
    int sklProgress = 0;
    int phyProgress = 0;
    int paceProgress = 0;
    int fitProgress = 0;
    /**
     * Set in onCreateView before the worker starts, and read by the worker as its loop bound.
     */
    int maxValue = 0;

    /**
     * Built with the Callback-only constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and its callback runs there.
     */
    Handler progressHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The worker only sends what == 0; any other code is consumed without effect, because
            // the callback still returns true.
            if (msg.what == 0) {

                // The pre-increment passes the new value straight to the ring, and the check stops
                // at the target, so a target of 28 stops after 28 ticks.
                if (defProgress < defMax) {
                    progressDef.setProgress(++defProgress);
                    // The completion listener is replaced on every tick and its body is empty, so
                    // reaching full progress triggers nothing.
                    progressDef.setOnProgressListener(new RingProgressBar.OnProgressListener() {

                        @Override
                        public void progressToComplete() {


                        }
                    });

                }

                if (passProgress < passMax) {
                    progressPass.setProgress(++passProgress);
                    progressPass.setOnProgressListener(new RingProgressBar.OnProgressListener() {

                        @Override
                        public void progressToComplete() {


                        }
                    });

                }

                if (atkProgress < atkMax) {
                    progressAtk.setProgress(++atkProgress);
                    progressAtk.setOnProgressListener(new RingProgressBar.OnProgressListener() {

                        @Override
                        public void progressToComplete() {


                        }
                    });

                }

                if (sklProgress < sklMax) {
                    progressSkl.setProgress(++sklProgress);
                    progressSkl.setOnProgressListener(new RingProgressBar.OnProgressListener() {

                        @Override
                        public void progressToComplete() {


                        }
                    });

                }

                if (phyProgress < phyMax) {
                    progressPhy.setProgress(++phyProgress);
                    progressPhy.setOnProgressListener(new RingProgressBar.OnProgressListener() {

                        @Override
                        public void progressToComplete() {


                        }
                    });

                }

                if (paceProgress < paceMax) {
                    progressPace.setProgress(++paceProgress);
                    progressPace.setOnProgressListener(new RingProgressBar.OnProgressListener() {

                        @Override
                        public void progressToComplete() {


                        }
                    });

                }

                if (fitProgress < fitMax) {
                    progressFit.setProgress(++fitProgress);
                    progressFit.setOnProgressListener(new RingProgressBar.OnProgressListener() {

                        @Override
                        public void progressToComplete() {


                        }
                    });

                }

            }
            // Returning true marks the message as handled, so the Handler does nothing further
            // with it.
            return true;
        }
    });

}
