package app.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.e_2;
import androidx.fragment.app.w_2;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.bratatec.btmfootball.bethemanager2022.MarketSearchPrimaryFragment;
import com.bratatec.btmfootball.bethemanager2022.MarketSearchSecondaryFragment;
import com.bratatec.btmfootball.bethemanager2022.R;

public class MarketSearchFragment extends e_2 {

    /**
     * This is assigned in onCreateView and used later by the tab listener.
     */
    private w_2 fragmentManager;

    public static MarketSearchFragment newInstance() {
        MarketSearchFragment fragment = new MarketSearchFragment();
        return fragment;
    }

    public MarketSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_market_search_frag, container, false);

        fragmentManager = A();


        NavigationTabStrip navigationTabStrip = (NavigationTabStrip) v.findViewById(R.id.market_search_tabstrip);
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.f_2() {
            @Override
            public void a(String title, int index) {
                // Tab 0 shows the primary search and every other index shows the secondary search.
                // Each switch puts a new fragment instance into the container.
                if(index == 0) {
                    fragmentManager.o().o(R.id.container_SEARCHmarket, MarketSearchPrimaryFragment.newInstance()).h();
                }else {
                    fragmentManager.o().o(R.id.container_SEARCHmarket, MarketSearchSecondaryFragment.newInstance()).h();
                }
            }

            @Override
            public void b(String s, int i) {

            }
        });

        // The first tab is marked as selected. The line below then loads the primary fragment
        // directly so the container is filled from the start.
        navigationTabStrip.l(0, true);

        fragmentManager.o().o(R.id.container_SEARCHmarket, MarketSearchPrimaryFragment.newInstance()).h();

        return v;
    }

}
