package app.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bratatec.btmfootball.bethemanager2022.MarketSearchFragment2;
import com.bratatec.btmfootball.bethemanager2022.R;

/**
 * Search tab of the transfer market (Marketplace_buy). Like MarketSearchFragment, it hosts the player search
 * (MarketSearchFragment2) in a container; the user's club id from "team_id" is passed on to it.
 */
public class BuySearchFragment extends Fragment {
    /**
     * Club id handed to the search fragment. It stays 0 when no arguments are set.
     */
    private int teamId;

    public static BuySearchFragment newInstance() {
        return new BuySearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "team_id" key also gives 0.
            teamId = getArguments().getInt("team_id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout searchContainer = new FrameLayout(inflater.getContext());
        // The fixed id lets the child fragment manager find this container again when it restores
        // the search after recreation.
        searchContainer.setId(R.id.container_SEARCHmarket);
        return searchContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child fragment manager brings the search back by itself.
        if (savedInstanceState == null) {
            Fragment search = MarketSearchFragment2.newInstance();
            Bundle args = new Bundle();
            args.putInt("team_id", teamId);
            search.setArguments(args);
            // replace removes any fragment already in the container before adding the new search.
            getChildFragmentManager().beginTransaction().replace(R.id.container_SEARCHmarket, search).commit();
        }
    }
}
