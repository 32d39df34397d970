/*
 * Shows a fixed layout with no fields, listeners or saved values; newInstance only calls the
 * no-argument constructor, and onCreateView inflates the layout without attaching it to the
 * container.
 */
package app.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2022.R;

public class SquadStrategyFragment2 extends Fragment {
    public static SquadStrategyFragment2 newInstance() {
        return new SquadStrategyFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_squad_strategy_frag2, viewGroup, false);
    }
}
