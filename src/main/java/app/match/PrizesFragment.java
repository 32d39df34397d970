/*
 * Fragment that only shows the static prize layout, with no arguments, state or logic.
 */
package app.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2022.R;

public class PrizesFragment extends Fragment {

    public static PrizesFragment newInstance() {
        return new PrizesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_finances_prizes, container, false);

    }

}
