/*
 * Builds a player search screen that lists footballers and narrows them by position group, six
 * attribute ranges, a market-value band and a nation. onCreateView loads every squad player from
 * GameDatabase, sorts them and shows them. It then starts a background RxJava job,
 * loadAvailablePlayers, which works out which of those players pass the squad-size thresholds
 * while the market window is open. The seek bar and spinner listeners only record the chosen
 * bounds in fields, and nothing is filtered until the search button is pressed. onClick then
 * either filters the in-memory available list or asks GameDatabase for a filtered list, re-sorts
 * the result and swaps in a new PlayerListAdapter.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.angmarch.views.NiceSpinner;

/**
 * The fragment is its own click listener, but onClick only acts when the clicked view is the
 * search button.
 */
public class MarketSearchFragment2 extends Fragment implements View.OnClickListener {


	// Member Variables
	private ExpandableLayout mExpandableLayout;
	private LinearLayout mExpandButton;

	
	/**
	 * mPositionSpinner, mSpinnerMinValues, mSpinnerMaxValues and mSpinnerNation report selected
	 * indices, not labels. filterPlayers and GameDatabase.getFilteredPlayers turn those indices
	 * back into meaning, so the order of each spinner's data source must stay in step with that
	 * decoding.
	 */
	protected NiceSpinner mPositionSpinner, mSpinnerMinValues, mSpinnerMaxValues, mSpinnerNation;

	/**
	 * Filled once by populateNations and attached to the nation spinner. Index 0 means no nation
	 * filter, and indices 1 to 27 must match the name chain in filterPlayers.
	 */
	private final List<String> nations = new ArrayList<>();
	
	
	/**
	 * Starts as true because the filter panel is shown open and the arrow icon is set to "up" in
	 * onCreateView. toggleFilters flips it on each tap.
	 */
	private boolean mExpanded = true;

	/**
	 * The *_min_textView and *_max_textView pairs echo the current bounds of each seek bar. The
	 * *_label views are relabelled by selectedCurrentItem when goalkeepers are chosen.
	 */
	protected TextView expandTextView, expandButtonTextView, def_min_textView, def_max_textView, pass_min_textView, pass_max_textView, atk_min_textView, atk_max_textView, skl_min_textView, skl_max_textView, phy_min_textView, phy_max_textView, pace_min_textView, pace_max_textView;
	protected TextView def_label, pass_label, atk_label, skl_label, phy_label, pace_label;
	protected Button searchButton;
	protected LinearLayout progressLayout;
	protected View progressLayout2;
	private SwitchCompat mSwitch;
	
	/**
	 * Each bar is given the range 0 to 99 in onCreateView, and its listener copies the rounded
	 * thumbs into the matching int fields below.
	 */
	protected RangeSeekBar definition_seekBar, passing_seekBar, atkSeekBar, skillSeekBar, phySeekBar, paceSeekBar;


	/**
	 * The defaults 0 and 99 equal the full seek bar range. A search made without touching a bar
	 * therefore accepts any value of that attribute from 0 to 99.
	 */
	private int def_min = 0;
	private int def_max = 99;
	private int pass_min = 0;
	private int pass_max = 99;
	private int atk_min = 0;
	private int atk_max = 99;
	private int skl_min = 0;
	private int skl_max = 99;
	private int phy_min = 0;
	private int phy_max = 99;
	private int pace_min = 0;
	private int pace_max = 99;
	
	/**
	 * Holds every squad player loaded in onCreateView. It is replaced by the database result on a
	 * non-"available" search, and it is the list that loadAvailablePlayers scans.
	 */
	private ArrayList<FootballPlayer> players = new ArrayList<FootballPlayer>();
	/**
	 * Rebuilt on a background thread by loadAvailablePlayers and read on the main thread by
	 * filterPlayers. It is final so that the reference stays fixed while its contents are cleared
	 * and refilled.
	 */
	private final ArrayList<FootballPlayer> players_available = new ArrayList<FootballPlayer>();
	/**
	 * Replaced by a new adapter on each search. openPlayerProfile reads from whichever adapter is
	 * current, so list positions always refer to the list on screen.
	 */
	private PlayerListAdapter playerListAdapter = null;
	private ListView searchListView;
	
	/**
	 * Set in onAttach and used for the database helpers and toasts. It is null until the fragment
	 * is attached.
	 */
	private Context mContext;
	
	/**
	 * Indices of the last chosen item in each spinner. They are passed as-is to filterPlayers and
	 * getFilteredPlayers.
	 */
	private int position_spinner = 0;
	private int min_spinner_value = 0;
	/**
	 * Starts at 13, the last index of the max-value list ("MAX"), and the max spinner is
	 * preselected to match. A fresh search therefore has the widest upper bound.
	 */
	private int max_spinner_value = 13;
	/**
	 * 0 selects the "All" entry, which turns the nation test off in filterPlayers.
	 */
	private int nation_spinner = 0;
	


	// ----------------------------------------------------------
    // onCreate
	// ----------------------------------------------------------
 	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


	
	// ----------------------------------------------------------
    // onCreateView
	// ----------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
        
		// The view is inflated without attaching it to the container, because the fragment manager
		// adds the returned view itself.
		View view = inflater.inflate(R.layout.fragment_market_search_childfrag2, container, false);

		// Whole-number formatter for the seek bar bounds. For example, 42 is shown as "42" with no
		// decimals.
		NumberFormat f2 = NumberFormat.getInstance();
		f2.setMaximumFractionDigits(0);
		f2.setMinimumFractionDigits(0);



		mSwitch = (SwitchCompat) view.findViewById(R.id.switch_available);

        mExpandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
        mExpandButton = (LinearLayout) view.findViewById(R.id.LL_expand);
        expandTextView = (TextView) view.findViewById(R.id.txt_expand_text);
		searchButton = (Button) view.findViewById(R.id.bt_search);
		searchButton.setOnClickListener(this);
		expandButtonTextView = (TextView) view.findViewById(R.id.txt_expand_icon);
		searchListView = (ListView) view.findViewById(R.id.search_listView);
				
		definition_seekBar = (RangeSeekBar) view.findViewById(R.id.seekBar_search_def);
		// Setting the range before any listener is attached means the bounds start at 0 and 99
		// with no callback writing the fields.
		definition_seekBar.setRange(0, 99);
		passing_seekBar = (RangeSeekBar) view.findViewById(R.id.seekBar_search_pass);
		passing_seekBar.setRange(0, 99);
		atkSeekBar = (RangeSeekBar) view.findViewById(R.id.seekBar_search_atk);
		atkSeekBar.setRange(0, 99);
		skillSeekBar = (RangeSeekBar) view.findViewById(R.id.seekBar_search_skl);
		skillSeekBar.setRange(0, 99);
		phySeekBar = (RangeSeekBar) view.findViewById(R.id.seekBar_search_phy);
		phySeekBar.setRange(0, 99);
		paceSeekBar = (RangeSeekBar) view.findViewById(R.id.seekBar_search_pace);
		paceSeekBar.setRange(0, 99);
		
		
		mPositionSpinner = (NiceSpinner) view.findViewById(R.id.positions_spinner);
		mPositionSpinner.setBackgroundColor(getResources().getColor(R.color.darker_label));
		mPositionSpinner.setPadding(10, 0, 10, 0);
		mSpinnerMinValues = (NiceSpinner) view.findViewById(R.id.min_value_spinner);
		mSpinnerMinValues.setPadding(15, 0, 5, 0);
		mSpinnerMinValues.setBackgroundColor(getResources().getColor(R.color.primary));
		
		mSpinnerMaxValues = (NiceSpinner) view.findViewById(R.id.max_value_spinner);
		mSpinnerMaxValues.setBackgroundColor(getResources().getColor(R.color.primary));
		mSpinnerMaxValues.setPadding(15, 0, 5, 0);

		mSpinnerNation = (NiceSpinner) view.findViewById(R.id.spinner_nation);
		mSpinnerNation.setBackgroundColor(getResources().getColor(R.color.primary));
		mSpinnerNation.setPadding(15, 0, 5, 0);
		
		
        def_min_textView = (TextView) view.findViewById(R.id.txt_search_def_min);
        def_max_textView = (TextView) view.findViewById(R.id.txt_search_def_max);

        pass_min_textView = (TextView) view.findViewById(R.id.txt_search_pass_min);
        pass_max_textView = (TextView) view.findViewById(R.id.txt_search_pass_max);

        atk_min_textView = (TextView) view.findViewById(R.id.txt_search_atk_min);
        atk_max_textView = (TextView) view.findViewById(R.id.txt_search_atk_max);

        skl_min_textView = (TextView) view.findViewById(R.id.txt_search_skl_min);
        skl_max_textView = (TextView) view.findViewById(R.id.txt_search_skl_max);

        phy_min_textView = (TextView) view.findViewById(R.id.txt_search_phy_min);
        phy_max_textView = (TextView) view.findViewById(R.id.txt_search_phy_max);

        pace_min_textView = (TextView) view.findViewById(R.id.txt_search_pace_min);
        pace_max_textView = (TextView) view.findViewById(R.id.txt_search_pace_max);

		def_label = (TextView) view.findViewById(R.id.id_def_label);
		pass_label = (TextView) view.findViewById(R.id.id_pass_label);
		atk_label = (TextView) view.findViewById(R.id.id_atk_label);
		skl_label = (TextView) view.findViewById(R.id.id_skl_label);
		phy_label = (TextView) view.findViewById(R.id.id_phy_label);
		pace_label = (TextView) view.findViewById(R.id.id_pace_label);
		
		// These initial texts come from the default field values, so the labels agree with the
		// bars before the user drags anything.
		def_min_textView.setText(f2.format(def_min)); 
		def_max_textView.setText(f2.format(def_max)); 
		pass_min_textView.setText(f2.format(pass_min)); 
		pass_max_textView.setText(f2.format(pass_max)); 
		atk_min_textView.setText(f2.format(atk_min)); 
		atk_max_textView.setText(f2.format(atk_max)); 
		skl_min_textView.setText(f2.format(skl_min)); 
		skl_max_textView.setText(f2.format(skl_max)); 
		phy_min_textView.setText(f2.format(phy_min)); 
		phy_max_textView.setText(f2.format(phy_max)); 
		pace_min_textView.setText(f2.format(pace_min)); 
		pace_max_textView.setText(f2.format(pace_max));
		
		// The switch starts off. A first search therefore goes to the database path in onClick,
		// not to the available-players list that is still loading.
		mSwitch.setChecked(false);
		

		// Set the icon for the expandButtonTextView
		final Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
		expandButtonTextView.setTypeface(font);
		// The up arrow goes with mExpanded being true, that is, with the filters shown.
		expandButtonTextView.setText(R.string.font_awesome_uparrow_icon);



		// Each helper is opened, read and closed at once. The list it returns outlives the helper.
		GameDatabase db = new GameDatabase(getActivity());
		players = db.getAllSquadPlayers();
		db.close();

		// The players are ordered in two passes with Collections.sort, which is stable. c1 orders
		// by ascending position group (for example group 1 before group 3, since 1 - 3 = -2). c2
		// compares names only for players in the same group and reports any other pair as equal.
		Comparator<FootballPlayer> c1 = (player1, player2) -> comparePlayersByPositionRank(player1, player2);
		Comparator<FootballPlayer> c2 = (player1, player2) -> comparePlayersByPositionThenName(player1, player2);
		Collections.sort(players, c1);
		Collections.sort(players, c2);

		// The adapter is built over the same list object that loadAvailablePlayers later scans.
		// Replacing players elsewhere changes what later scans see.
		playerListAdapter = new PlayerListAdapter(getActivity(), players);
		searchListView.setAdapter(playerListAdapter);

		// The fragment is captured under a local name so the lambdas below can call its private
		// methods.
		MarketSearchFragment2 iv = this;

		// The tapped row's position is looked up in the current adapter, not in players, so the
		// tap follows whatever list the last search showed.
		searchListView.setOnItemClickListener((parent, itemView, position, id) -> iv.openPlayerProfile(parent, itemView, position, id));
		
		mExpandButton.setOnClickListener(v -> iv.toggleFilters(v));
		
	
		
		// One-decimal formatter for the money labels. For example, 2.5 gives "2.5" and 10 gives
		// "10.0", each followed by "M".
		NumberFormat f1 = NumberFormat.getInstance();
		f1.setMaximumFractionDigits(1);
		f1.setMinimumFractionDigits(1);
		
		LinkedList<String> positions = new LinkedList<>(Arrays.asList(
				getString(R.string.FieldPlayers),
				getString(R.string.Goalkeepers),
				getString(R.string.Defenders),
				getString(R.string.Midfielders),
				getString(R.string.Forwards)));
		
	
		
		// These are the minimum-value labels. Index 0 is zero, and filterPlayers maps indices 1 to
		// 13 to amounts in the same order.
		List<String> dataset = new ArrayList<>();
		dataset.add(f1.format(0) + "M");
		dataset.add(f1.format(2.5) + "M");
		dataset.add(f1.format(5) + "M");
		dataset.add(f1.format(10) + "M");
		dataset.add(f1.format(12.5) + "M");
		dataset.add(f1.format(15) + "M");
		dataset.add(f1.format(17.5) + "M");
		dataset.add(f1.format(20) + "M");
		dataset.add(f1.format(25) + "M");
		dataset.add(f1.format(30) + "M");
		dataset.add(f1.format(40) + "M");
		dataset.add(f1.format(50) + "M");
		dataset.add(f1.format(75) + "M");
		dataset.add(f1.format(100) + "M");
		
		// These are the maximum-value labels. They are the minimum list shifted by one, so index 0
		// is 2.5M and index 13 is "MAX". filterPlayers decodes max indices with this shifted
		// table.
		List<String> dataset2 = new ArrayList<>();
		dataset2.add(f1.format(2.5) + "M");
		dataset2.add(f1.format(5) + "M");
		dataset2.add(f1.format(10) + "M");
		dataset2.add(f1.format(12.5) + "M");
		dataset2.add(f1.format(15) + "M");
		dataset2.add(f1.format(17.5) + "M");
		dataset2.add(f1.format(20) + "M");
		dataset2.add(f1.format(25) + "M");
		dataset2.add(f1.format(30) + "M");
		dataset2.add(f1.format(40) + "M");
		dataset2.add(f1.format(50) + "M");
		dataset2.add(f1.format(75) + "M");
		dataset2.add(f1.format(100) + "M");
		dataset2.add("MAX");
		

		// The progress view is looked up in the host activity, not in this fragment's layout. It
		// is only shown, and only stored for onComplete, when it is a LinearLayout.
		progressLayout2 =  getActivity().findViewById(R.id.linlaHeaderProgress_search);
        if (progressLayout2 instanceof LinearLayout) {
            progressLayout = (LinearLayout) progressLayout2;
            progressLayout.setVisibility(View.VISIBLE);
        }

        // Load the available players in the background
        io.reactivex.Observable.fromCallable(() -> iv.refreshAvailablePlayers())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Observer<Boolean>() {

			@Override
			public void onError(Throwable e) {
				// An error only prints the stack trace. onComplete does not run in that case, so
				// the progress view is left as it was.
				e.printStackTrace();
			}

			@Override
			public void onSubscribe(Disposable d) {
				System.out.println("onSubscribe");

			}

			@Override
			public void onNext(Boolean result) { 

				// refreshAvailablePlayers always returns TRUE, so every run resets the switch to
				// off once the available list is ready.
				if (result) {
					mSwitch.setChecked(false);
				}

			}
			
			@Override
			public void onComplete() {

				// This uses progressLayout, which is assigned only when the activity's view was a
				// LinearLayout.
				progressLayout.setVisibility(View.INVISIBLE);
				
			}

		});
		
		
		// The nation list must be filled before it is attached to the spinner below, or the
		// spinner would show an empty source.
		populateNations();
		mPositionSpinner.attachDataSource(positions);
		mPositionSpinner.setArrowDrawable(R.drawable.dropdownarrow_brown);
		mSpinnerMinValues.attachDataSource(dataset);
		mSpinnerMinValues.setArrowDrawable(R.drawable.dropdownarrow_brown);
		mSpinnerMaxValues.attachDataSource(dataset2);
		// The max spinner is preselected to index 13 to agree with the initial max_spinner_value.
		mSpinnerMaxValues.setSelectedIndex(max_spinner_value);
		mSpinnerMaxValues.setArrowDrawable(R.drawable.dropdownarrow_brown);
		mSpinnerNation.attachDataSource(nations);
		mSpinnerNation.setArrowDrawable(R.drawable.dropdownarrow_brown);
		
		
		// The bar reports float thumb positions, which are rounded to whole numbers for both the
		// label and the stored bound. For example, min 42.6 becomes 43 and max 80.4 becomes 80.
		definition_seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                NumberFormat f2 = NumberFormat.getInstance();
				f2.setMaximumFractionDigits(0);
				f2.setMinimumFractionDigits(0);


				def_min_textView.setText(f2.format(Math.round(min)));
				def_max_textView.setText(f2.format(Math.round(max)));

				// Rounding again here keeps the stored bound equal to the number the user sees.
				def_min = Math.round(min);
				def_max = Math.round(max);

			}
			
			@Override
			public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
			
			@Override
			public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
		});
        
        
        passing_seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                NumberFormat f2 = NumberFormat.getInstance();
				f2.setMaximumFractionDigits(0);
				f2.setMinimumFractionDigits(0);


				pass_min_textView.setText(f2.format(Math.round(min)));
				pass_max_textView.setText(f2.format(Math.round(max)));

				pass_min = Math.round(min);
				pass_max = Math.round(max);

			}
			
			@Override
			public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
			
			@Override
			public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
		});
        
        
        atkSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                NumberFormat f2 = NumberFormat.getInstance();
				f2.setMaximumFractionDigits(0);
				f2.setMinimumFractionDigits(0);


				atk_min_textView.setText(f2.format(Math.round(min)));
				atk_max_textView.setText(f2.format(Math.round(max)));

				atk_min = Math.round(min);
				atk_max = Math.round(max);

			}
			
			@Override
			public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
			
			@Override
			public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
		});
        
        
        skillSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                NumberFormat f2 = NumberFormat.getInstance();
				f2.setMaximumFractionDigits(0);
				f2.setMinimumFractionDigits(0);

				skl_min_textView.setText(f2.format(Math.round(min)));
				skl_max_textView.setText(f2.format(Math.round(max)));

				skl_min = Math.round(min);
				skl_max = Math.round(max);

			}
			
			@Override
			public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
			
			@Override
			public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
		});
        
        
        phySeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                NumberFormat f2 = NumberFormat.getInstance();
				f2.setMaximumFractionDigits(0);
				f2.setMinimumFractionDigits(0);

				phy_min_textView.setText(f2.format(Math.round(min)));
				phy_max_textView.setText(f2.format(Math.round(max)));

				phy_min = Math.round(min);
				phy_max = Math.round(max);

			}
			
			@Override
			public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
			
			@Override
			public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
		});
        
        
        paceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

                NumberFormat f2 = NumberFormat.getInstance();
				f2.setMaximumFractionDigits(0);
				f2.setMinimumFractionDigits(0);

				pace_min_textView.setText(f2.format(Math.round(min)));
				pace_max_textView.setText(f2.format(Math.round(max)));

				pace_min = Math.round(min);
				pace_max = Math.round(max);

			}
			
			@Override
			public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
			
			@Override
			public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
			}
		});


		// The min and max spinners each correct the other through screen and checkmax_, so that
		// the chosen max index never falls below the min index.
		mSpinnerMinValues.setOnSpinnerItemSelectedListener((parent, v, position, id) -> iv.screen(parent, v, position, id));
		mSpinnerMaxValues.setOnSpinnerItemSelectedListener((parent, v, position, id) -> iv.checkmax_(parent, v, position, id));
		mSpinnerNation.setOnSpinnerItemSelectedListener((parent, v, position, id) -> iv.selectedCurrentNationItem(parent, v, position, id));
		mPositionSpinner.setOnSpinnerItemSelectedListener((parent, v, position, id) -> iv.selectedCurrentItem(parent, v, position, id));


        return view;

	}



	/**
	 * Gives a name order inside one position group and reports 0 for players in different groups.
	 * It relies on an earlier stable sort by group for the order between groups.
	 */
	private static int comparePlayersByPositionThenName(FootballPlayer player1, FootballPlayer player2) {
		int positionComparingCriteria;

		if(player1.getPositionGroup() == player2.getPositionGroup())
			positionComparingCriteria = player1.getName().compareTo(player2.getName());
		else positionComparingCriteria = 0;

		return positionComparingCriteria;
	}


	/**
	 * Opens the profile for the tapped row. The extra "player_id" carries the value of getAge() of
	 * the adapter's item at that position.
	 */
	private void openPlayerProfile(AdapterView parent, View itemView, int position, long id) {
		Intent intent = new Intent(getActivity(), PlayerProfile.class);
		intent.putExtra("player_id", playerListAdapter.getItem(position).getAge());

		startActivity(intent);
	}

	/**
	 * Collapses or expands the filter panel depending on mExpanded. It also flips the flag and
	 * swaps both the arrow icon and the caption so they describe the next action.
	 */
	private void toggleFilters(View view) {

		if (mExpanded) {
			mExpandableLayout.collapse();
			
			mExpanded = false;
			
			expandButtonTextView.setText(R.string.font_awesome_downarrow_icon);
			expandTextView.setText(getResources().getString(R.string.showFilters));
			
		} else {
			
			mExpandableLayout.expand();
			
			mExpanded = true;
			
			expandButtonTextView.setText(R.string.font_awesome_uparrow_icon);
			expandTextView.setText(getResources().getString(R.string.hideFilters));
			
		}


	}


	/**
	 * This is the body of the background Rx callable. It runs loadAvailablePlayers off the main
	 * thread, and the Boolean only exists to give onNext a value to emit.
	 */
	private Boolean refreshAvailablePlayers() {
		loadAvailablePlayers();
		return Boolean.TRUE;
	}
	
	
	/**
	 * Returns a fragment with no arguments. All state is built in onCreateView.
	 */
	public static MarketSearchFragment2 newInstance() {
		return new MarketSearchFragment2();
	}

	
	/**
	 * Stores the chosen position index and relabels the attribute rows to match. Index 1
	 * (goalkeepers) renames the first three rows and greys out the last three. Any other index
	 * restores the outfield names and colour.
	 */
	private void selectedCurrentItem(NiceSpinner parent, View view, int position,
			long id) {
		
		
		position_spinner = position;
		
		// Under this index filterPlayers tests diving, reflexes and positioning against the first
		// three bar pairs only. The skill, pace and physical bars have no effect, which is why
		// their rows read "None".
		if (position == 1) {
			def_label.setText(getResources().getString(R.string.Handling));
			pass_label.setText(getResources().getString(R.string.Concentration));
			atk_label.setText(getResources().getString(R.string.Aerial));
			skl_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			pace_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			phy_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBarDisable));
			skl_label.setText(getResources().getString(R.string.None));
			pace_label.setText(getResources().getString(R.string.None));
			phy_label.setText(getResources().getString(R.string.None));
			
		} else {
			
			def_label.setText(getResources().getString(R.string.Defending));
			pass_label.setText(getResources().getString(R.string.Passing));
			atk_label.setText(getResources().getString(R.string.Attacking));
			skl_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
			pace_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
			phy_label.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
			skl_label.setText(getResources().getString(R.string.Skill));
			pace_label.setText(getResources().getString(R.string.Pace));
			phy_label.setText(getResources().getString(R.string.Physical));
			
		}
	}
	
	
	/**
	 * Records the chosen minimum-value index and keeps the max index at or above it.
	 */
	private void screen(NiceSpinner parent, View view, int position,
			long id) {
		
		
		min_spinner_value = position;
		
		// Indices are compared, not amounts. For example, choosing min index 5 while the max index
		// is 3 moves the max spinner to index 5 as well.
		if (position > max_spinner_value) {
			max_spinner_value = position;
			mSpinnerMaxValues.setSelectedIndex(position);
		}
	}
	

	/**
	 * Records the chosen maximum-value index and pulls the min index down to it when the max would
	 * fall below. For example, choosing max 2 while the min is 4 sets both to 2.
	 */
	private void checkmax_(NiceSpinner parent, View view, int position,
			long id) {
		
		
		max_spinner_value = position;
		
		if (position < min_spinner_value) {
			min_spinner_value = position;
			mSpinnerMinValues.setSelectedIndex(position);
		}
	}
	
	
	/**
	 * Only records the index. The name is resolved later in filterPlayers, where 0 means all
	 * nations.
	 */
	private void selectedCurrentNationItem(NiceSpinner parent, View view,
			int position,
			long id) {
		
		
		nation_spinner = position;
		
	}
	
	
	/**
	 * Orders by ascending position group. The difference is negative when player1's group is
	 * lower.
	 */
	private static int comparePlayersByPositionOrder(FootballPlayer player1, FootballPlayer player2) {
		
		return player1.getPositionGroup() - player2.getPositionGroup();
	}


	/**
	 * Orders by ascending position group, for example 0 - 2 = -2, which puts group 0 first.
	 */
	private static int comparePlayersByPositionRank(FootballPlayer player1, FootballPlayer player2) {

		return player1.getPositionGroup() - player2.getPositionGroup();
	}

	/**
	 * Same rule as comparePlayersByPositionThenName: a name order within one group, and 0 across
	 * groups.
	 */
	private static int comparePlayersByPositionThenNameOrder(FootballPlayer player1, FootballPlayer player2) {
		int positionComparingCriteria;

		if(player1.getPositionGroup() == player2.getPositionGroup())
			positionComparingCriteria = player1.getName().compareTo(player2.getName());
		else positionComparingCriteria = 0;

		return positionComparingCriteria;
	}

	/**
	 * Ascending position-group order, by subtracting the group numbers.
	 */
	private static int comparePlayersByPosition(FootballPlayer player1, FootballPlayer player2) {

		return player1.getPositionGroup() - player2.getPositionGroup();
	}

	/**
	 * A name order within one group and 0 across groups. The caller sorts by group first.
	 */
	private static int comparePlayersByPositionAndName(FootballPlayer player1, FootballPlayer player2) {
		int positionComparingCriteria;

		if(player1.getPositionGroup() == player2.getPositionGroup())
			positionComparingCriteria = player1.getName().compareTo(player2.getName());
		else positionComparingCriteria = 0;

		return positionComparingCriteria;
	}
	
	
	private void populateNations() {

			// Entry 0 is the localised "All". The order of the names that follow fixes the indices
			// decoded in filterPlayers, so an insertion here shifts every later nation.
			nations.add(getString(R.string.All));
			nations.add("Argentina");
			nations.add("Austria");
			nations.add("Belgium");
			nations.add("Brazil");
			nations.add("Colombia");
			nations.add("Croatia");
			nations.add("Denmark");
			nations.add("England");
			nations.add("France");
			nations.add("Germany");
			nations.add("Greece");
			nations.add("Italy");
			nations.add("Ivory Coast");
			nations.add("Morocco");
			nations.add("Netherlands");
			nations.add("Nigeria");
			nations.add("Poland");
			nations.add("Portugal");
			nations.add("Russia");
			nations.add("Scotland");
			nations.add("Serbia");
			nations.add("Spain");
			nations.add("Switzerland");
			nations.add("Turkey");
			nations.add("Ukraine");
			nations.add("United States of America");
			nations.add("Uruguay");

	}
	
	
	/**
	 * Scans players_available and returns a new list of the players that pass the position test,
	 * every range test for their group, the money band and, when _nation is not 0, a match between
	 * getNotes() and the nation name. All bounds are inclusive. min_value and max_value arrive as
	 * spinner indices and are turned into amounts first.
	 */
	private ArrayList<FootballPlayer> filterPlayers(int positionSelected, int minAtk, int maxAtk, int minDef, int maxDef, int minPass, int maxPass, int minSkill, int maxSkill, int minPhy, int maxPhy, int minPace, int maxPace, int min_value, int max_value, int _nation)

	{

		// A fresh list is returned, so players_available is never changed by a search.
		ArrayList<FootballPlayer> temp = new ArrayList<FootballPlayer>();

		// Convert the spinner indices into market values
		if (min_value == 1) {
			// Min index 0 matches no branch and stays 0, which places no lower bound on value. For
			// example, index 3 becomes 10,000,000.
			min_value = 2500000;
		} else if (min_value == 2) {
			min_value = 5000000;
		} else if (min_value == 3) {
			min_value = 10000000;
		} else if (min_value == 4) {
			min_value = 12500000;
		} else if (min_value == 5) {
			min_value = 15000000;
		} else if (min_value == 6) {
			min_value = 17600000;
		} else if (min_value == 7) {
			min_value = 20000000;
		} else if (min_value == 8) {
			min_value = 25000000;
		} else if (min_value == 9) {
			min_value = 30000000;
		} else if (min_value == 10) {
			min_value = 40000000;
		} else if (min_value == 11) {
			min_value = 50000000;
		} else if (min_value == 12) {
			min_value = 75000000;
		} else if (min_value == 13) {
			min_value = 100000000;
		}
		
		
		// The max table is shifted one step against the min table to match the max spinner labels.
		// For example, index 0 gives 2,500,000, index 12 gives 100,000,000, and index 13 ("MAX")
		// gives 250,000,000. Any other number passes through unchanged.
		max_value = (max_value == 0) ? 2500000 : (max_value == 1) ? 5000000 : (max_value == 2) ? 10000000 : (max_value == 3) ? 12500000 : (max_value == 4) ? 15000000 : (max_value == 5) ? 17600000
				: (max_value == 6) ? 20000000 : (max_value == 7) ? 25000000 : (max_value == 8) ? 30000000 : (max_value == 9) ? 40000000 : (max_value == 10) ? 50000000 : (max_value == 11) ? 75000000
						: (max_value == 12) ? 100000000 : (max_value == 13) ? 250000000 : max_value;			

		String nation;
		// An empty players_available, as before loadAvailablePlayers has run or outside the market
		// window, yields an empty result.
		for (int i = 0; i < players_available.size(); i++)

		{
			
			// Nation index 0 skips the name comparison. All other indices take the branch below,
			// which repeats the same tests with an added getNotes() check.
			if (_nation == 0) {
			
				// Index 0 covers all outfield players, that is, groups 1 to 3. Goalkeepers (group
				// 0) are excluded here.
				if (positionSelected == 0) {
				
				if (players_available.get(i).getPositionGroup() > 0 && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value) {
					temp.add(players_available.get(i));
				}
					
				}
				
				else if (positionSelected == 1) {
					
					// Goalkeepers are checked on diving, reflexes and positioning against the
					// first three bound pairs, plus the money band.
					if (players_available.get(i).getPositionGroup() == 0  && players_available.get(i).getDiving() >= minAtk && players_available.get(i).getDiving() <= maxAtk && players_available.get(i).getReflexes() >= minDef && players_available.get(i).getReflexes() <= maxDef && players_available.get(i).getPositioning() >= minPass && players_available.get(i).getPositioning() <= maxPass && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value) {
				 		temp.add(players_available.get(i));
					}
					
				} else if (positionSelected == 2) {
					
					
					// Spinner index 2 selects group 1, so each spinner index from 1 to 4 maps to
					// the position group one lower.
					if (players_available.get(i).getPositionGroup() == 1  && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value) {
						temp.add(players_available.get(i));
					}
					
				} else if (positionSelected == 3) {
					
					
					if (players_available.get(i).getPositionGroup() == 2  && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value) {
					 	temp.add(players_available.get(i));
			 		}
					
					
				} else {
					
					// The final else catches every index above 3 and treats it as group 3.
					if (players_available.get(i).getPositionGroup() == 3  && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value) {
						temp.add(players_available.get(i));
					}
				}
			
			} else {
				
				// Indices are decoded in the same order as populateNations, for example 8 gives
				// "England".
				if (_nation == 1) {
					nation = "Argentina";
				} else if (_nation == 2) {
					nation = "Austria";
				} else if (_nation == 3) {
					nation = "Belgium";
				} else if (_nation == 4) {
					nation = "Brazil";
				} else if (_nation == 5) {
					nation = "Colombia";
				} else if (_nation == 6) {
					nation = "Croatia";
				} else if (_nation == 7) {
					nation = "Denmark";
				} else if (_nation == 8) {
					nation = "England";
				} else if (_nation == 9) {
					nation = "France";
				} else if (_nation == 10) {
					nation = "Germany";
				} else if (_nation == 11) {
					nation = "Greece";
				} else if (_nation == 12) {
					nation = "Italy";
				} else if (_nation == 13) {
					nation = "Ivory Coast";
				} else if (_nation == 14) {
					nation = "Morocco";
				} else if (_nation == 15) {
					nation = "Netherlands";
				} else if (_nation == 16) {
					nation = "Nigeria";
				} else if (_nation == 17) {
					nation = "Poland";
				} else if (_nation == 18) {
					nation = "Portugal";
				} else if (_nation == 19) {
					nation = "Russia";
				} else if (_nation == 20) {
					nation = "Scotland";
				} else if (_nation == 21) {
					nation = "Serbia";
				} else if (_nation == 22) {
					nation = "Spain";
				} else if (_nation == 23) {
					nation = "Switzerland";
				} else if (_nation == 24) {
					nation = "Turkey";
				} else if (_nation == 25) {
					nation = "Ukraine";
				} else if (_nation == 26) {
					nation = "United States of America";
				} else {
					// Index 27 and any index not listed above fall through to "Uruguay".
					nation = "Uruguay";
				}				
				
				if (positionSelected == 0) {
				
				// This repeats the no-nation test above, with the player's getNotes() string
				// required to equal the decoded nation name exactly.
				if (players_available.get(i).getPositionGroup() > 0 && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value && players_available.get(i).getNotes().equals(nation)) {
					temp.add(players_available.get(i));
				}
					
				}
				
				else if (positionSelected == 1) {
					
					if (players_available.get(i).getPositionGroup() == 0  && players_available.get(i).getDiving() >= minAtk && players_available.get(i).getDiving() <= maxAtk && players_available.get(i).getReflexes() >= minDef && players_available.get(i).getReflexes() <= maxDef && players_available.get(i).getPositioning() >= minPass && players_available.get(i).getPositioning() <= maxPass && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value && players_available.get(i).getNotes().equals(nation)) {
				 		temp.add(players_available.get(i));
					}
					
				} else if (positionSelected == 2) {
					
					
					if (players_available.get(i).getPositionGroup() == 1  && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value && players_available.get(i).getNotes().equals(nation)) {
						temp.add(players_available.get(i));
					}
					
				} else if (positionSelected == 3) {
					
					
					if (players_available.get(i).getPositionGroup() == 2  && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value && players_available.get(i).getNotes().equals(nation)) {
					 	temp.add(players_available.get(i));
			 		}
					
					
				} else {
					
					if (players_available.get(i).getPositionGroup() == 3  && players_available.get(i).getAttack() >= minAtk && players_available.get(i).getAttack() <= maxAtk && players_available.get(i).getDefence() >= minDef && players_available.get(i).getDefence() <= maxDef && players_available.get(i).getPassing() >= minPass && players_available.get(i).getPassing() <= maxPass && players_available.get(i).getDribbling() >= minSkill && players_available.get(i).getDribbling() <= maxSkill && players_available.get(i).getSpeed() >= minPace && players_available.get(i).getSpeed() <= maxPace && players_available.get(i).getStamina() >= minPhy && players_available.get(i).getStamina() <= maxPhy && players_available.get(i).getMarketValue2() >= min_value && players_available.get(i).getMarketValue2() <= max_value && players_available.get(i).getNotes().equals(nation)) {
						temp.add(players_available.get(i));
					}	
				}
			}
		}


		// The log label names players_available, but the printed count is the size of the filtered
		// result.
		System.out.println("players_available.size(): " + temp.size());
		return temp;


	}




	/**
	 * Rebuilds players_available from players. The list is cleared first, so outside the market
	 * window it ends up empty. It needs mContext to be set and players to be loaded, which
	 * onCreateView ensures before it starts the background job.
	 */
	private void loadAvailablePlayers() {

		players_available.clear();

		GameInfoDb infodb = new GameInfoDb(mContext);
        // The market is treated as open only in weeks 1 and 14, and only for days below 9. For
        // example, week 14, day 8 computes the list, while week 14, day 9 leaves it empty.
        int week = infodb.getWeek();
        int day = infodb.getDay();
        infodb.close();
		// check market depending on day and week
		if (week == 1 || week == 14) {
			if (day < 9) {
						   // get number of players per position
                GameDatabase db = new GameDatabase(mContext);
                // Each map is keyed by the value of getPlayerId() of the squad players, and holds
                // a total squad size or a count per position group. Every key looked up below must
                // be present, because the counts are unboxed.
                HashMap<Integer, Integer> num_players_gkx = db.getGoalkeeperCounts();
                HashMap<Integer, Integer> num_players_defx = db.getDefenderCounts();
                HashMap<Integer, Integer> num_players_midx = db.getMidfielderCounts();
                HashMap<Integer, Integer> num_players_attx = db.getForwardCounts();
                HashMap<Integer, Integer> player_positions = db.getSquadSizes();
				db.close();

                // Check players sold

                TransferDatabase dba = new TransferDatabase(mContext);
                // These sale records are applied to the maps below before the eligibility test. A
                // squad player matched by a record lowers its key's totals by one.
                ArrayList<MatchResult> players_sold = dba.getDistinctPlayerSellers();
                ArrayList<MatchResult> players_sold2 = dba.getDistinctExtraPlayers();
				dba.close();

				// Each sale record is compared against every squad player, so the cost is records
				// times players. A record that matches several players decrements for each of
				// them.
				for (int i = 0; i < players_sold.size(); i++) {

					for (int j = 0; j < players.size(); j++) {

						// A record matches when its getAwayGoals() equals the squad player's
						// getAge() value. The squad size and the count for that player's position
						// group are both lowered.
						if (players_sold.get(i).getAwayGoals() == players.get(j).getAge()) {

							// Players squad
							player_positions.put(players.get(j).getPlayerId(), (player_positions.get(players.get(j).getPlayerId()) - 1));

							// Players per position groups
							if (players.get(j).getPositionGroup() == 0) {
								num_players_gkx.put(players.get(j).getPlayerId(), (num_players_gkx.get(players.get(j).getPlayerId()) - 1));

							} else if (players.get(j).getPositionGroup() == 1) {
								num_players_defx.put(players.get(j).getPlayerId(), (num_players_defx.get(players.get(j).getPlayerId()) - 1));

							} else if (players.get(j).getPositionGroup() == 2) {
								num_players_midx.put(players.get(j).getPlayerId(), (num_players_midx.get(players.get(j).getPlayerId()) - 1));

							} else if (players.get(j).getPositionGroup() == 3) {
								num_players_attx.put(players.get(j).getPlayerId(), (num_players_attx.get(players.get(j).getPlayerId()) - 1));

							}

						}
					}
				}

				for (int i = 0; i < players_sold2.size(); i++) {

					for (int j = 0; j < players.size(); j++) {

						// The extra list is applied the same way, but it matches on getMatchday()
						// and skips records whose value is 0 or less.
						if (players_sold2.get(i).getMatchday() > 0 && players_sold2.get(i).getMatchday() == players.get(j).getAge()) {
							System.out.println("!!!!");
							// Players squad
							player_positions.put(players.get(j).getPlayerId(), (player_positions.get(players.get(j).getPlayerId()) - 1));

							// Players per position groups
							if (players.get(j).getPositionGroup() == 0) {
								num_players_gkx.put(players.get(j).getPlayerId(), (num_players_gkx.get(players.get(j).getPlayerId()) - 1));

							} else if (players.get(j).getPositionGroup() == 1) {
								num_players_defx.put(players.get(j).getPlayerId(), (num_players_defx.get(players.get(j).getPlayerId()) - 1));

							} else if (players.get(j).getPositionGroup() == 2) {
								num_players_midx.put(players.get(j).getPlayerId(), (num_players_midx.get(players.get(j).getPlayerId()) - 1));

							} else if (players.get(j).getPositionGroup() == 3) {
								num_players_attx.put(players.get(j).getPlayerId(), (num_players_attx.get(players.get(j).getPlayerId()) - 1));

							}

						}
					}
				}

				// A player is listed only when the adjusted squad size for its key is above 18 and
				// the count for its position group is above its floor. The floors are 2 for
				// goalkeepers, 5 for defenders, 5 for midfielders and 3 for forwards. For example,
				// a squad of 19 with 3 keepers lists its keepers, but one recorded keeper sale
				// drops the count to 2 and removes them.
				for (int i = 0; i < players.size(); i++) {

					// If player can be bought
					if (player_positions.get(players.get(i).getPlayerId()) > 18) {

						// Goalkeeper
						if (players.get(i).getPositionGroup() == 0) {
							if (num_players_gkx.get(players.get(i).getPlayerId()) > 2) {
								players_available.add(players.get(i));
							}
							
						// Defender
						} else if (players.get(i).getPositionGroup() == 1) {
							if (num_players_defx.get(players.get(i).getPlayerId()) > 5) {
								players_available.add(players.get(i));
							}
												
						// Midfielder
						} else if (players.get(i).getPositionGroup() == 2) {
							if (num_players_midx.get(players.get(i).getPlayerId()) > 5) {
								players_available.add(players.get(i));
							}
							
												
						// Forward
						} else if (players.get(i).getPositionGroup() == 3) {
							if (num_players_attx.get(players.get(i).getPlayerId()) > 3) {
								players_available.add(players.get(i));
							}
							
						}
				}

			}

			}

		}
		
		
		// Prints the final size of the available list for both the open and the closed market.
		System.out.println("players_available.size(): " + players_available.size());
	}


	@Override
	public void onClick(View v) {
		// Identity comparison with searchButton means other views given this listener are ignored.
		if(v == searchButton) {
			// The switch chooses the source. On, it filters the in-memory available list. Off, it
			// runs a database query over all players with the same bounds.
			if(mSwitch.isChecked()) {
				// The bounds are passed by position in this fixed order. Any reorder of either the
				// call or the parameter list changes which bar limits which attribute.
				ArrayList<FootballPlayer> temp_players = filterPlayers(position_spinner, def_min, def_max, pass_min, pass_max, atk_min, atk_max, skl_min, skl_max, phy_min, phy_max, pace_min, pace_max, min_spinner_value, max_spinner_value, nation_spinner);

				// The result is sorted in two stable passes, first by group and then by name
				// within a group, like the initial list.
				Comparator<FootballPlayer> c1 = (player1, player2) -> comparePlayersByPositionOrder(player1, player2);
				Comparator<FootballPlayer> c2 = (player1, player2) -> comparePlayersByPositionAndName(player1, player2);
				Collections.sort(temp_players, c1);
				Collections.sort(temp_players, c2);

				// A new adapter is created rather than updating the old one, because the result is
				// a new list object.
				playerListAdapter = new PlayerListAdapter(getActivity(), temp_players);
				searchListView.setAdapter(playerListAdapter);

				playerListAdapter.notifyDataSetChanged();

				// The toast reports how many players matched. It uses mContext, so it needs the
				// fragment to be attached.
				Toast.makeText(mContext, getString(R.string.Size_2p) + " " + temp_players.size(), Toast.LENGTH_SHORT).show();
			} else {


				GameDatabase db = new GameDatabase(mContext);
				// Clearing empties the old list object that the previous adapter and
				// loadAvailablePlayers used before the field is repointed at the query result.
				players.clear();
				// The database receives the raw spinner indices, so it must decode them in the
				// same way as filterPlayers.
				players = db.getFilteredPlayers(position_spinner, def_min, def_max, pass_min, pass_max, atk_min, atk_max, skl_min, skl_max, phy_min, phy_max, pace_min, pace_max, min_spinner_value, max_spinner_value, nation_spinner);
				db.close();

				// The result is sorted by group and then by name within a group, using the same
				// two-pass approach as the other paths.
				Comparator<FootballPlayer> c1 = (player1, player2) -> comparePlayersByPosition(player1, player2);
				Comparator<FootballPlayer> c2 = (player1, player2) -> comparePlayersByPositionThenNameOrder(player1, player2);
				Collections.sort(players, c1);
				Collections.sort(players, c2);

				playerListAdapter = new PlayerListAdapter(getActivity(), players);
				searchListView.setAdapter(playerListAdapter);
				playerListAdapter.notifyDataSetChanged();

				Toast.makeText(mContext, getString(R.string.Size_2p) + " " + players.size(), Toast.LENGTH_SHORT).show();
			}

		}
	}
	
	
	@Override
	public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The context is stored for the database helpers and toasts. The fragment lifecycle calls
        // onAttach before onCreateView, so it is set by the time the background load starts.
        this.mContext = mContext;
    }

}
