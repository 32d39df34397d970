/*
 * Builds the user's strategy controls for a running match from a bundle of home and away tactic
 * values. onAttach captures the host as the listener, and onCreate fills the pair arrays before
 * onCreateView reads them. Each control is bound to the user's slot only. A user change overwrites
 * that one slot and sends all sixteen values to the host, so the other side's values go back
 * exactly as received. If no argument bundle is set, every value stays 0 and isHome keeps its
 * default false, so the away slot is bound.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Strategy tab of the in-match changes screen (Match_Changes). It shows the tactics of the user's side (isHome) with
 * the controls of the squad strategy screen and reports every change to the host through OnStrategyChangeListener,
 * with the other side's values passed back as received. Nothing is written to the database: the changes are for the
 * running match only.
 */
public class MatchStrategyFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; reportStrategy checks for null, so a change made
     * while detached is dropped.
     */
    private OnStrategyChangeListener listener;
    /**
     * Selects the array slot each control writes: true gives index 0 (home), false gives index 1
     * (away).
     */
    private boolean isHome;
    /**
     * Index 0 holds the home value and index 1 the away value, read from the "_home" / "_away" arguments.
     */
    private final int[] passingStyle = new int[2], playingStyle = new int[2], shooting = new int[2],
            exploreFlanks = new int[2], offsideTrap = new int[2], defensiveStyle = new int[2], tackling = new int[2],
            defensiveLine = new int[2];

    public interface OnStrategyChangeListener {
        void onStrategyChanged(int passingStyleHome, int passingStyleAway, int playingStyleHome, int playingStyleAway,
                               int shootingHome, int shootingAway, int exploreFlanksHome, int exploreFlanksAway,
                               int offsideTrapHome, int offsideTrapAway, int defensiveStyleHome, int defensiveStyleAway,
                               int tacklingHome, int tacklingAway, int defensiveLineHome, int defensiveLineAway);
    }

    /**
     * The fragment is returned without arguments; unless arguments are set on it before onCreate,
     * all values read as 0 and the away side is bound.
     */
    public static MatchStrategyFragment newInstance() {
        return new MatchStrategyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The default true applies only when a bundle exists but lacks the key; with no bundle
            // at all the field stays false.
            isHome = args.getBoolean("isHome", true);
            readPair(args, "passingStyle", passingStyle);
            readPair(args, "playingStyle", playingStyle);
            readPair(args, "shooting", shooting);
            readPair(args, "exploreFlanks", exploreFlanks);
            readPair(args, "offsideTrap", offsideTrap);
            readPair(args, "defensiveStyle", defensiveStyle);
            readPair(args, "tackling", tackling);
            readPair(args, "defensiveLine", defensiveLine);
        }
    }

    /**
     * For key "tackling" this reads "tackling_home" into values[0] and "tackling_away" into
     * values[1]; a missing key yields 0.
     */
    private static void readPair(Bundle args, String key, int[] values) {
        values[0] = args.getInt(key + "_home", 0);
        values[1] = args.getInt(key + "_away", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_squad_strategy_frag, container, false);
        // Every control below uses this index, so only the user's half of each pair can change.
        int side = isHome ? 0 : 1;
        // Same ranges as the squad strategy screen: playing style 0 to 4, the other bars 0 to 8.
        bindSeekBar(view.findViewById(R.id.seekBar_playingstyle), 4, playingStyle, side);
        bindSeekBar(view.findViewById(R.id.seekBar_passingstyle), 8, passingStyle, side);
        // The pressure bar edits the defensiveLine pair.
        bindSeekBar(view.findViewById(R.id.seekBar_pressure), 8, defensiveLine, side);
        bindSeekBar(view.findViewById(R.id.seekBar_shooting), 8, shooting, side);
        bindSwitch(view.findViewById(R.id.switch_flanks), exploreFlanks, side);
        bindSwitch(view.findViewById(R.id.switch_offside), offsideTrap, side);

        String normal = getResources().getString(R.string.Normal);
        List<String> defItems = new ArrayList<>();
        defItems.add(getResources().getString(R.string.Containment));
        defItems.add(normal);
        defItems.add(getResources().getString(R.string.AggressivePressing));
        List<String> tackItems = new ArrayList<>();
        tackItems.add(getResources().getString(R.string.Soft));
        tackItems.add(normal);
        tackItems.add(getResources().getString(R.string.Hard));
        bindSpinner(view.findViewById(R.id.defensive_spinner), defItems, defensiveStyle, side);
        bindSpinner(view.findViewById(R.id.Tackling_spinner), tackItems, tackling, side);
        return view;
    }

    private void bindSeekBar(SeekBar seekBar, int max, int[] values, int side) {
        seekBar.setMax(max);
        // SeekBar clamps the shown progress to 0..max, but values[side] keeps the received number
        // until the first drag. The listener is attached after this call, so the initial value is
        // not reported.
        seekBar.setProgress(values[side]);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            // Reported once per drag, when the touch ends.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Only the user's slot is written; the other side's slot is left untouched.
                values[side] = bar.getProgress();
                reportStrategy();
            }
        });
    }

    private void bindSwitch(SwitchCompat switchView, int[] values, int side) {
        // Any nonzero value shows as on. A toggle writes back only 0 or 1, so a received 2 becomes
        // 1 after two toggles.
        switchView.setChecked(values[side] != 0);
        // Attached after setChecked, so the initial state does not trigger a report.
        switchView.setOnCheckedChangeListener((button, checked) -> {
            values[side] = checked ? 1 : 0;
            reportStrategy();
        });
    }

    private void bindSpinner(NiceSpinner spinner, List<String> items, int[] values, int side) {
        spinner.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        spinner.setPadding(10, 0, 10, 0);
        spinner.attachDataSource(items);
        spinner.setArrowDrawable(R.drawable.dropdownarrow_brown);
        // The stored value is the list index: 0 is Containment or Soft, 1 is Normal, and 2 is
        // AggressivePressing or Hard, in the order the lists were built.
        spinner.setSelectedIndex(values[side]);
        spinner.setOnSpinnerItemSelectedListener((niceSpinner, itemView, position, id) -> {
            // The selected position is stored directly as the tactic value, so the list order
            // defines the value scale.
            values[side] = position;
            reportStrategy();
        });
    }

    private void reportStrategy() {
        if (listener != null) {
            // The arguments go home first, then away, for each tactic, in the interface's
            // parameter order.
            listener.onStrategyChanged(passingStyle[0], passingStyle[1], playingStyle[0], playingStyle[1],
                    shooting[0], shooting[1], exploreFlanks[0], exploreFlanks[1], offsideTrap[0], offsideTrap[1],
                    defensiveStyle[0], defensiveStyle[1], tackling[0], tackling[1], defensiveLine[0], defensiveLine[1]);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnStrategyChangeListener) {
            listener = (OnStrategyChangeListener) context;
        } else {
            // Only the host activity is checked, so the fragment cannot be attached to an activity
            // that lacks the interface.
            throw new RuntimeException(context.toString() + " must implement OnStrategyChangeListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, reportStrategy skips the callback instead of calling the detached activity.
        listener = null;
    }
}
