/*
 * Shows the team's tactical settings as four seek bars, two switches and two drop-down lists, and
 * saves each change straight away through TacticsDatabaseHelper. onCreateView binds the views and
 * attaches one listener per control; each listener opens a helper, writes its one value and closes
 * it. onResume then reads all eight values back through loadSettings and pushes them into the
 * controls, so the screen shows what is stored each time it comes to the front. The int fields
 * cache those stored values between the two steps.
 */
package app.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2022.R;
import com.bratatec.btmfootball.bethemanager2022.TacticsDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class SquadStrategyFragment extends Fragment {
    protected NiceSpinner defensiveSpinner;
    /**
     * Zero-based position in the defensive list, written to and read from the database unchanged.
     */
    private int defensiveIndex = 0;
    /**
     * Stored as 1 when the flanks switch is on and 0 when off; onResume treats any non-zero value
     * as on.
     */
    private int flanksEnabled = 0;
    private SwitchCompat flanksSwitch;
    private SeekBar passingStyleSeekBar;
    private int passingStyleLevel = 0;
    private SeekBar playingStyleSeekBar;
    private int playingStyleLevel = 0;
    private int pressureLevel = 0;
    private SeekBar pressureSeekBar;
    private int shootingLevel = 0;
    private SeekBar shootingSeekBar;
    protected NiceSpinner tacklingSpinner;
    private int tacklingIndex = 0;
    private int offsideEnabled = 0;
    private SwitchCompat offsideSwitch;

    /**
     * The selected position i (0, 1 or 2, in the order the list is built in onCreateView) is saved
     * as the defensive style; the view and id arguments are not used.
     */
    private void onDefensiveStyleSelected(NiceSpinner niceSpinner, View view, int i, long j) {
        TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(getActivity());
        tdb.setDefensiveStyle(i);
        tdb.close();
    }

    /**
     * Saves position i of the tackling list, whose middle entry reuses the Normal label.
     */
    private void onTacklingSelected(NiceSpinner niceSpinner, View view, int i, long j) {
        TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(getActivity());
        tdb.setTackling(i);
        tdb.close();
    }

    /**
     * Only fills the cached fields; nothing on screen changes until onResume copies them into the
     * controls.
     */
    private void loadSettings() {
        TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(getActivity());
        this.playingStyleLevel = tdb.getPlayingStyle();
        this.passingStyleLevel = tdb.getPassingStyle();
        this.defensiveIndex = tdb.getDefensiveStyle();
        this.pressureLevel = tdb.getPressure();
        this.shootingLevel = tdb.getShooting();
        this.offsideEnabled = tdb.getOffsideTrap();
        this.flanksEnabled = tdb.getExploreFlanks();
        this.tacklingIndex = tdb.getTackling();
        tdb.close();
    }

    public static SquadStrategyFragment newInstance() {
        return new SquadStrategyFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_squad_strategy_frag, viewGroup, false);
        this.playingStyleSeekBar = (SeekBar) inflate.findViewById(R.id.seekBar_playingstyle);
        this.passingStyleSeekBar = (SeekBar) inflate.findViewById(R.id.seekBar_passingstyle);
        this.pressureSeekBar = (SeekBar) inflate.findViewById(R.id.seekBar_pressure);
        this.shootingSeekBar = (SeekBar) inflate.findViewById(R.id.seekBar_shooting);
        this.flanksSwitch = (SwitchCompat) inflate.findViewById(R.id.switch_flanks);
        this.offsideSwitch = (SwitchCompat) inflate.findViewById(R.id.switch_offside);
        this.defensiveSpinner = (NiceSpinner) inflate.findViewById(R.id.defensive_spinner);
        this.tacklingSpinner = (NiceSpinner) inflate.findViewById(R.id.Tackling_spinner);
        // Index 0 shows the Containment string, 1 Normal and 2 AggressivePressing, and these
        // positions are what the database stores.
        List<String> defItems = new ArrayList<>();
        String defItem1 = getResources().getString(R.string.Containment);
        String defItem2 = getResources().getString(R.string.Normal);
        String defItem3 = getResources().getString(R.string.AggressivePressing);
        defItems.add(defItem1);
        defItems.add(defItem2);
        defItems.add(defItem3);
        String tackItem1 = getResources().getString(R.string.Soft);
        String tackItem2 = getResources().getString(R.string.Hard);
        List<String> tackItems = new ArrayList<>();
        tackItems.add(tackItem1);
        // The middle tackling entry reuses the Normal label read for the defensive list, giving
        // indexes 0 Soft, 1 Normal, 2 Hard.
        tackItems.add(defItem2);
        tackItems.add(tackItem2);
        // Both lists get the same background, padding and arrow; attachDataSource supplies the
        // entries whose positions the listeners save.
        this.defensiveSpinner.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.defensiveSpinner.setPadding(10, 0, 10, 0);
        this.defensiveSpinner.attachDataSource(defItems);
        this.defensiveSpinner.setArrowDrawable(R.drawable.dropdownarrow_brown);
        this.tacklingSpinner.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.tacklingSpinner.setPadding(10, 0, 10, 0);
        this.tacklingSpinner.attachDataSource(tackItems);
        this.tacklingSpinner.setArrowDrawable(R.drawable.dropdownarrow_brown);
        this.defensiveSpinner.setOnSpinnerItemSelectedListener((niceSpinner, view, i, j) -> onDefensiveStyleSelected(niceSpinner, view, i, j));
        this.tacklingSpinner.setOnSpinnerItemSelectedListener((niceSpinner, view, i, j) -> onTacklingSelected(niceSpinner, view, i, j));
        // Playing style runs from 0 to 4, while the other three seek bars allow 0 to 8; the
        // database receives the raw step number.
        this.playingStyleSeekBar.setMax(4);
        this.playingStyleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Seeded from the cached level when the listener is made; onProgressChanged then
            // tracks every change, including those from setProgress in onResume, so
            // onStopTrackingTouch saves the last position.
            int progress = SquadStrategyFragment.this.playingStyleLevel;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                this.progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("Progress: " + this.progress + "/" + seekBar.getMax());
                // A new helper per save, closed right after, so no database object outlives the
                // callback.
                TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(SquadStrategyFragment.this.getActivity());
                SquadStrategyFragment squadStrategyFragment = SquadStrategyFragment.this;
                int i = this.progress;
                squadStrategyFragment.playingStyleLevel = i;
                tdb.setPlayingStyle(i);
                tdb.close();
            }
        });
        this.passingStyleSeekBar.setMax(8);
        this.passingStyleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = SquadStrategyFragment.this.passingStyleLevel;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                this.progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(SquadStrategyFragment.this.getActivity());
                SquadStrategyFragment squadStrategyFragment = SquadStrategyFragment.this;
                int i = this.progress;
                squadStrategyFragment.passingStyleLevel = i;
                tdb.setPassingStyle(i);
                tdb.close();
            }
        });
        this.pressureSeekBar.setMax(8);
        this.pressureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = SquadStrategyFragment.this.pressureLevel;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                this.progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(SquadStrategyFragment.this.getActivity());
                SquadStrategyFragment squadStrategyFragment = SquadStrategyFragment.this;
                int i = this.progress;
                squadStrategyFragment.pressureLevel = i;
                tdb.setPressure(i);
                tdb.close();
            }
        });
        this.shootingSeekBar.setMax(8);
        this.shootingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = SquadStrategyFragment.this.shootingLevel;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                this.progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(SquadStrategyFragment.this.getActivity());
                SquadStrategyFragment squadStrategyFragment = SquadStrategyFragment.this;
                int i = this.progress;
                squadStrategyFragment.shootingLevel = i;
                tdb.setShooting(i);
                tdb.close();
            }
        });
        // Fires for user taps and also for setChecked in onResume when that changes the state; in
        // the latter case it writes back the value just loaded.
        this.flanksSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (SquadStrategyFragment.this.flanksSwitch.isChecked()) {
                    SquadStrategyFragment.this.flanksEnabled = 1;
                } else {
                    SquadStrategyFragment.this.flanksEnabled = 0;
                }
                TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(SquadStrategyFragment.this.getActivity());
                tdb.setExploreFlanks(SquadStrategyFragment.this.flanksEnabled);
                tdb.close();
            }
        });
        // Same 0/1 scheme as the flanks switch, saved as the offside trap setting.
        this.offsideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (SquadStrategyFragment.this.offsideSwitch.isChecked()) {
                    SquadStrategyFragment.this.offsideEnabled = 1;
                } else {
                    SquadStrategyFragment.this.offsideEnabled = 0;
                }
                TacticsDatabaseHelper tdb = new TacticsDatabaseHelper(SquadStrategyFragment.this.getActivity());
                tdb.setOffsideTrap(SquadStrategyFragment.this.offsideEnabled);
                tdb.close();
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume rather than once in onCreateView shows values stored while the
        // fragment was away, and it runs after the listeners exist.
        loadSettings();
        // Each setProgress that moves a bar also updates that bar's listener progress through
        // onProgressChanged without saving anything, since saving happens only when tracking
        // stops.
        this.playingStyleSeekBar.setProgress(this.playingStyleLevel);
        this.passingStyleSeekBar.setProgress(this.passingStyleLevel);
        this.pressureSeekBar.setProgress(this.pressureLevel);
        this.shootingSeekBar.setProgress(this.shootingLevel);
        // Assumes the stored indexes are 0 to 2, matching the three entries attached to each list.
        this.defensiveSpinner.setSelectedIndex(this.defensiveIndex);
        this.tacklingSpinner.setSelectedIndex(this.tacklingIndex);
        // Any non-zero stored flag turns the switch on; only 0 turns it off.
        if (this.offsideEnabled == 0) {
            this.offsideSwitch.setChecked(false);
        } else {
            this.offsideSwitch.setChecked(true);
        }
        if (this.flanksEnabled == 0) {
            this.flanksSwitch.setChecked(false);
        } else {
            this.flanksSwitch.setChecked(true);
        }
    }
}
