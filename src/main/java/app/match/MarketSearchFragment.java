/*
 * Hosts a two-tab market search screen: the tab strip's selected index decides which of two child
 * fragments fills the container_SEARCHmarket view. The index-0 page is placed when the view is
 * created, and later tab selections replace it through the child fragment manager.
 */
package app.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.bratatec.btmfootball.bethemanager2022.MarketSearchFragment2;
import com.bratatec.btmfootball.bethemanager2022.R;

public class MarketSearchFragment extends Fragment {

    /**
     * A child fragment manager, so the swapped pages live inside this fragment and follow its
     * lifecycle.
     */
    private FragmentManager fragmentManager;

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

        // Assigned before the listener is attached, because the listener reads this field on every
        // tab selection.
        fragmentManager = getChildFragmentManager();


        NavigationTabStrip navigationTabStrip = (NavigationTabStrip) v.findViewById(R.id.market_search_tabstrip);
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                if(index == 0) {
                    // The fully qualified name is needed because this class has the same simple
                    // name; a bare newInstance() here would nest another copy of this fragment
                    // instead of the search page.
                    fragmentManager.beginTransaction().replace(R.id.container_SEARCHmarket, com.bratatec.btmfootball.bethemanager2022.MarketSearchFragment.newInstance()).commit();
                }else {
                    // Any index other than 0 shows the second page.
                    fragmentManager.beginTransaction().replace(R.id.container_SEARCHmarket, MarketSearchFragment2.newInstance()).commit();
                }
            }

            @Override
            public void onEndTabSelected(String s, int i) {

            }
        });

        navigationTabStrip.setTabIndex(0, true);

        // Fills the container with the index-0 page at creation, matching the tab selected just
        // above.
        fragmentManager.beginTransaction().replace(R.id.container_SEARCHmarket, com.bratatec.btmfootball.bethemanager2022.MarketSearchFragment.newInstance()).commit();

        return v;
    }

}
