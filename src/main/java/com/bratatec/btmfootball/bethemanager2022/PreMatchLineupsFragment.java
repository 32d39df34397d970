/*
 * Builds the pre-match lineup screen, showing both teams' managers, eleven starters per side and
 * up to seven substitutes per side, each with a name, a star rating and a position. All the work
 * happens in onCreateView. It takes a MatchState from the host activity, chosen by the "type"
 * argument, and copies the home and away starter maps into the homePlayers and awayPlayers fields.
 * It sorts both lists by position group and then sub-position, and reads manager names and star
 * scores from GameDatabase. It then inflates the layout, binds every TextView field and fills it.
 * Star ratings are drawn as five icon-font glyphs, picked from prebuilt strings by exact value
 * match, and bench rows 4 to 7 are filled or blanked from each team's total player count.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Suppresses the Android lint suggestion to use SparseArray instead of Integer-keyed HashMaps,
 * because the starter maps this class reads from MatchState are HashMap<Integer, FootballPlayer>.
 */
@SuppressLint("UseSparseArrays")
public class PreMatchLineupsFragment extends Fragment {

	/**
	 * Manager name views, one per side, bound from the layout in onCreateView and filled with the
	 * names GameDatabase returns for each team id.
	 */
	private TextView homeManagerName, awayManagerName;
	/**
	 * Starter slot views: each slot number 1 to 11 has a position, a name and a stars view on each
	 * side, and slot n shows the player at index n-1 of the sorted homePlayers or awayPlayers
	 * list.
	 */
	private TextView awayStarter1Position, homeStarter1Position, homeStarter1Name, homeStarter1Stars, awayStarter1Name,
			awayStarter1Stars;
	private TextView awayStarter2Position, homeStarter2Position, homeStarter2Name, homeStarter2Stars, awayStarter2Name,
			awayStarter2Stars;
	private TextView awayStarter3Position, homeStarter3Position, homeStarter3Name, homeStarter3Stars, awayStarter3Name,
			awayStarter3Stars;
	private TextView awayStarter4Position, homeStarter4Position, homeStarter4Name, homeStarter4Stars, awayStarter4Name,
			awayStarter4Stars;
	private TextView awayStarter5Position, homeStarter5Position, homeStarter5Name, homeStarter5Stars, awayStarter5Name,
			awayStarter5Stars;
	private TextView awayStarter6Position, homeStarter6Position, homeStarter6Name, homeStarter6Stars, awayStarter6Name,
			awayStarter6Stars;
	private TextView awayStarter7Position, homeStarter7Position, homeStarter7Name, homeStarter7Stars, awayStarter7Name,
			awayStarter7Stars;
	private TextView awayStarter8Position, homeStarter8Position, homeStarter8Name, homeStarter8Stars, awayStarter8Name,
			awayStarter8Stars;
	private TextView awayStarter9Position, homeStarter9Position, homeStarter9Name, homeStarter9Stars, awayStarter9Name,
			awayStarter9Stars;
	private TextView awayStarter10Position, homeStarter10Position, homeStarter10Name, homeStarter10Stars, awayStarter10Name,
			awayStarter10Stars;
	/**
	 * Slot 11 reads index 10, the last index the starter code touches, so each side's starter list
	 * must hold at least eleven players or the get calls throw.
	 */
	private TextView awayStarter11Position, homeStarter11Position, homeStarter11Name, homeStarter11Stars, awayStarter11Name,
			awayStarter11Stars;

	/**
	 * Bench name views, seven per side. Rows 1 to 3 are always filled, while rows 4 to 7 are
	 * filled or set to an empty string depending on the team's total player count.
	 */
	private TextView homeSub1Name, homeSub2Name, homeSub3Name, homeSub4Name, homeSub5Name, homeSub6Name, homeSub7Name,
			awaySub1Name, awaySub2Name, awaySub3Name, awaySub4Name, awaySub5Name, awaySub6Name, awaySub7Name;
	/**
	 * Bench star views use the same icon font and star strings as the starters, and unused rows 4
	 * to 7 get an empty string rather than being hidden.
	 */
	private TextView homeSub1Stars, homeSub2Stars, homeSub3Stars, homeSub4Stars, homeSub5Stars, homeSub6Stars, homeSub7Stars,
			awaySub1Stars, awaySub2Stars, awaySub3Stars, awaySub4Stars, awaySub5Stars, awaySub6Stars, awaySub7Stars;
	/**
	 * Bench position views, filled from each substitute's detailed position name or blanked under
	 * the same count rule as the bench names and stars.
	 */
	private TextView homeSub1Position, homeSub2Position, homeSub3Position, homeSub4Position, homeSub5Position, homeSub6Position, homeSub7Position,
			awaySub1Position, awaySub2Position, awaySub3Position, awaySub4Position, awaySub5Position, awaySub6Position, awaySub7Position;

	/**
	 * Manager star views, filled from the whole-number star score GameDatabase returns for each
	 * team.
	 */
	private TextView homeManagerStars, awayManagerStars;
	
	/**
	 * Home starters, copied out of MatchState's home starter map and then sorted by position group
	 * and sub-position; index i feeds starter slot i+1 for name, stars and position.
	 */
	private ArrayList<FootballPlayer> homePlayers = new ArrayList<>();
	/**
	 * Away counterpart of homePlayers, built and sorted the same way from the away starter map.
	 */
	private ArrayList<FootballPlayer> awayPlayers = new ArrayList<>();

	
    /**
     * Factory that returns a plain new fragment with no arguments set; onCreateView later reads
     * "type" from whatever arguments bundle the fragment carries when its view is created.
     */
    public static PreMatchLineupsFragment newInstance() {
    	PreMatchLineupsFragment fragment = new PreMatchLineupsFragment();
        return fragment;
    }
	
    
    /**
     * Builds and fills the whole view in one pass. It reads the match state, collects and sorts
     * the starters, queries manager data, inflates the layout and binds every TextView. It then
     * sets names, star strings and position labels for managers, starters and subs before
     * returning the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	// Selects the host activity: 0, which is also the default when the key is absent, means
    	// PreMatch and getMatchSetup, and any other value means PreMatchCup and getMatchState.
    	int type = getArguments().getInt("type", 0);

    	// Orders players by ascending position group, with a negative result putting lhs first.
    	// Example: groups 1 and 3 give 1 - 3 = -2, so the group-1 player sorts ahead.
    	Comparator<FootballPlayer> positionComparator = new Comparator<FootballPlayer>() {
			@Override
			public int compare(FootballPlayer lhs, FootballPlayer rhs) {
				return lhs.getPositionGroup() - rhs.getPositionGroup(); // 0 is meant as equality
			}
		};

		// Orders by position group first and, within the same group, by ascending sub-position.
		// Example: two group-2 players with sub-positions 5 and 3 give 5 - 3 = 2, so the
		// sub-position 3 player comes first.
		Comparator<FootballPlayer> subPositionComparator = new Comparator<FootballPlayer>() {
			@Override
			public int compare(FootballPlayer lhs, FootballPlayer rhs) {			
				if (lhs.getPositionGroup() == rhs.getPositionGroup())
					return lhs.getSubPosition() - rhs.getSubPosition(); // 0 is meant as equality
				else
					return lhs.getPositionGroup() - rhs.getPositionGroup();
			}
		};

    	// Filled from the host activity; the rest of the method reads starters, subs and both team
    	// ids from this one object.
    	MatchState matchState;

    	// The cast in each branch requires the host activity to really be of the chosen class; a
    	// mismatch throws ClassCastException before any view is built.
    	if (type == 0){
    		matchState = ((PreMatch) getActivity()).getMatchSetup();
    	}else{
    		matchState = ((PreMatchCup) getActivity()).getMatchState();
    	}
		
    	// Starter maps are keyed by Integer, but only the values are used here and the keys are
    	// dropped.
    	HashMap<Integer, FootballPlayer> mapHome = matchState.getHomeStarters();
    	HashMap<Integer, FootballPlayer> mapAway = matchState.getAwayStarters();
    	// Walks the home map's entries and appends each player to the homePlayers field. The order
    	// follows HashMap iteration, which Java does not define, so the lists are sorted
    	// afterwards to get a fixed slot order.
    	Iterator<Entry<Integer, FootballPlayer>> it = mapHome.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry<Integer, FootballPlayer> pair = (Map.Entry<Integer, FootballPlayer>)it.next();
    		homePlayers.add(pair.getValue());
    	}
    	// The same iterator variable is reused for the away map, appending into awayPlayers.
    	it = mapAway.entrySet().iterator();
    	while (it.hasNext()) {
    		Map.Entry<Integer, FootballPlayer> pair = (Map.Entry<Integer, FootballPlayer>)it.next();
    		awayPlayers.add(pair.getValue());
    	}
    	// Collections.sort is stable, so the second sort on each list sets the final order by
    	// group and then sub-position, and players equal on both keys keep their order from the
    	// first sort. The lowest position group ends up in slot 1.
    	Collections.sort(homePlayers, positionComparator);
    	Collections.sort(homePlayers, subPositionComparator);
    	Collections.sort(awayPlayers, positionComparator);
    	Collections.sort(awayPlayers, subPositionComparator);

		// Substitute lists are used in the order MatchState returns them; unlike the starters,
		// they are not sorted.
		ArrayList<FootballPlayer> homeSubs = matchState.getHomeSubs();
		ArrayList<FootballPlayer> awaySubs = matchState.getAwaySubs();   
		
		// These totals decide which bench rows 4 to 7 show. Example: 11 starters and 5 subs give
		// 16, so rows 4 and 5 are filled (16 > 14 and 16 > 15) and rows 6 and 7 are blanked (16 is
		// not > 16 or > 17).
		int homeTotal = homePlayers.size() + homeSubs.size();
		// Same count for the away side. Example: 11 starters plus 7 subs give 18, which fills all
		// seven bench rows.
		int awayTotal = awayPlayers.size() + awaySubs.size();
		
		// Database handle opened only for the four manager lookups below and closed before any
		// view work starts.
		GameDatabase db = new GameDatabase(getActivity());
		
		String homeManager, awayManager;
		int homeManagerStarsScore, awayManagerStarsScore;
		
	   	// Names and star scores are looked up by the team ids stored in MatchState, so each side's
	   	// manager follows the teams in the match, not the fragment's type.
	   	homeManager = db.getManagerName(matchState.getHomeTeamId());
		awayManager = db.getManagerName(matchState.getAwayTeamId());
	   	homeManagerStarsScore = db.getManagerStars(matchState.getHomeTeamId());
	   	awayManagerStarsScore = db.getManagerStars(matchState.getAwayTeamId());
	   	
	    // Closed as soon as the four values sit in local variables; nothing later in the method
	    // reads from db.
	    db.close();

        // Inflated without attaching to container (false), because the fragment framework adds the
        // returned view itself; every findViewById below needs this root to exist first.
        View root = inflater.inflate(R.layout.fragment_pre_match_lineups_frag, container, false);
        
        // Views are looked up by id in the inflated root, so the ids must exist in
        // fragment_pre_match_lineups_frag, or the later setText and setTypeface calls hit null.
        homeManagerName = (TextView) root.findViewById(R.id.prematch_homeManager);
        awayManagerName = (TextView) root.findViewById(R.id.prematch_awayManager);
        
        homeManagerStars = (TextView) root.findViewById(R.id.prematch_homeManager_stars);
        awayManagerStars = (TextView) root.findViewById(R.id.prematch_awayManager_stars);
        

        // Home starter name views for slots 1 to 11, each id suffix matching its slot number.
        homeStarter1Name = (TextView) root.findViewById(R.id.prematch_homeStarter1);
        homeStarter2Name = (TextView) root.findViewById(R.id.prematch_homeStarter2);
        homeStarter3Name = (TextView) root.findViewById(R.id.prematch_homeStarter3);
        homeStarter4Name = (TextView) root.findViewById(R.id.prematch_homeStarter4);
        homeStarter5Name = (TextView) root.findViewById(R.id.prematch_homeStarter5);
        homeStarter6Name = (TextView) root.findViewById(R.id.prematch_homeStarter6);
        homeStarter7Name = (TextView) root.findViewById(R.id.prematch_homeStarter7);
        homeStarter8Name = (TextView) root.findViewById(R.id.prematch_homeStarter8);
        homeStarter9Name = (TextView) root.findViewById(R.id.prematch_homeStarter9);
        homeStarter10Name = (TextView) root.findViewById(R.id.prematch_homeStarter10);
        homeStarter11Name = (TextView) root.findViewById(R.id.prematch_homeStarter11);

        // Away starter name views, with slot n matching id suffix n.
        awayStarter1Name = (TextView) root.findViewById(R.id.prematch_awayStarter1);
        awayStarter2Name = (TextView) root.findViewById(R.id.prematch_awayStarter2);
        awayStarter3Name = (TextView) root.findViewById(R.id.prematch_awayStarter3);
        awayStarter4Name = (TextView) root.findViewById(R.id.prematch_awayStarter4);
        awayStarter5Name = (TextView) root.findViewById(R.id.prematch_awayStarter5);
        awayStarter6Name = (TextView) root.findViewById(R.id.prematch_awayStarter6);
        awayStarter7Name = (TextView) root.findViewById(R.id.prematch_awayStarter7);
        awayStarter8Name = (TextView) root.findViewById(R.id.prematch_awayStarter8);
        awayStarter9Name = (TextView) root.findViewById(R.id.prematch_awayStarter9);
        awayStarter10Name = (TextView) root.findViewById(R.id.prematch_awayStarter10);
        awayStarter11Name = (TextView) root.findViewById(R.id.prematch_awayStarter11);

        // Home starter star views, whose ids end in _stars.
        homeStarter1Stars = (TextView) root.findViewById(R.id.prematch_homeStarter1_stars);
        homeStarter2Stars = (TextView) root.findViewById(R.id.prematch_homeStarter2_stars);
        homeStarter3Stars = (TextView) root.findViewById(R.id.prematch_homeStarter3_stars);
        homeStarter4Stars = (TextView) root.findViewById(R.id.prematch_homeStarter4_stars);
        homeStarter5Stars = (TextView) root.findViewById(R.id.prematch_homeStarter5_stars);
        homeStarter6Stars = (TextView) root.findViewById(R.id.prematch_homeStarter6_stars);
        homeStarter7Stars = (TextView) root.findViewById(R.id.prematch_homeStarter7_stars);
        homeStarter8Stars = (TextView) root.findViewById(R.id.prematch_homeStarter8_stars);
        homeStarter9Stars = (TextView) root.findViewById(R.id.prematch_homeStarter9_stars);
        homeStarter10Stars = (TextView) root.findViewById(R.id.prematch_homeStarter10_stars);
        homeStarter11Stars = (TextView) root.findViewById(R.id.prematch_homeStarter11_stars);

        // Away starter star views, bound the same way.
        awayStarter1Stars = (TextView) root.findViewById(R.id.prematch_awayStarter1_stars);
        awayStarter2Stars = (TextView) root.findViewById(R.id.prematch_awayStarter2_stars);
        awayStarter3Stars = (TextView) root.findViewById(R.id.prematch_awayStarter3_stars);
        awayStarter4Stars = (TextView) root.findViewById(R.id.prematch_awayStarter4_stars);
        awayStarter5Stars = (TextView) root.findViewById(R.id.prematch_awayStarter5_stars);
        awayStarter6Stars = (TextView) root.findViewById(R.id.prematch_awayStarter6_stars);
        awayStarter7Stars = (TextView) root.findViewById(R.id.prematch_awayStarter7_stars);
        awayStarter8Stars = (TextView) root.findViewById(R.id.prematch_awayStarter8_stars);
        awayStarter9Stars = (TextView) root.findViewById(R.id.prematch_awayStarter9_stars);
        awayStarter10Stars = (TextView) root.findViewById(R.id.prematch_awayStarter10_stars);
        awayStarter11Stars = (TextView) root.findViewById(R.id.prematch_awayStarter11_stars);
        
        // Home starter position views, whose ids end in _pos.
        homeStarter1Position = (TextView) root.findViewById(R.id.prematch_homeStarter1_pos);
        homeStarter2Position = (TextView) root.findViewById(R.id.prematch_homeStarter2_pos);
        homeStarter3Position = (TextView) root.findViewById(R.id.prematch_homeStarter3_pos);
        homeStarter4Position = (TextView) root.findViewById(R.id.prematch_homeStarter4_pos);
        homeStarter5Position = (TextView) root.findViewById(R.id.prematch_homeStarter5_pos);
        homeStarter6Position = (TextView) root.findViewById(R.id.prematch_homeStarter6_pos);
        homeStarter7Position = (TextView) root.findViewById(R.id.prematch_homeStarter7_pos);
        homeStarter8Position = (TextView) root.findViewById(R.id.prematch_homeStarter8_pos);
        homeStarter9Position = (TextView) root.findViewById(R.id.prematch_homeStarter9_pos);
        homeStarter10Position = (TextView) root.findViewById(R.id.prematch_homeStarter10_pos);
        homeStarter11Position = (TextView) root.findViewById(R.id.prematch_homeStarter11_pos);
        
        // Away starter position views.
        awayStarter1Position = (TextView) root.findViewById(R.id.prematch_awayStarter1_pos);
        awayStarter2Position = (TextView) root.findViewById(R.id.prematch_awayStarter2_pos);
        awayStarter3Position = (TextView) root.findViewById(R.id.prematch_awayStarter3_pos);
        awayStarter4Position = (TextView) root.findViewById(R.id.prematch_awayStarter4_pos);
        awayStarter5Position = (TextView) root.findViewById(R.id.prematch_awayStarter5_pos);
        awayStarter6Position = (TextView) root.findViewById(R.id.prematch_awayStarter6_pos);
        awayStarter7Position = (TextView) root.findViewById(R.id.prematch_awayStarter7_pos);
        awayStarter8Position = (TextView) root.findViewById(R.id.prematch_awayStarter8_pos);
        awayStarter9Position = (TextView) root.findViewById(R.id.prematch_awayStarter9_pos);
        awayStarter10Position = (TextView) root.findViewById(R.id.prematch_awayStarter10_pos);
        awayStarter11Position = (TextView) root.findViewById(R.id.prematch_awayStarter11_pos);
        
        // Home bench name views for rows 1 to 7.
        homeSub1Name = (TextView) root.findViewById(R.id.prematch_homeSub1);
        homeSub2Name = (TextView) root.findViewById(R.id.prematch_homeSub2);
        homeSub3Name = (TextView) root.findViewById(R.id.prematch_homeSub3);
        homeSub4Name = (TextView) root.findViewById(R.id.prematch_homeSub4);
        homeSub5Name = (TextView) root.findViewById(R.id.prematch_homeSub5);
        homeSub6Name = (TextView) root.findViewById(R.id.prematch_homeSub6);
        homeSub7Name = (TextView) root.findViewById(R.id.prematch_homeSub7);
        
        // Away bench name views for rows 1 to 7.
        awaySub1Name = (TextView) root.findViewById(R.id.prematch_awaySub1);
        awaySub2Name = (TextView) root.findViewById(R.id.prematch_awaySub2);
        awaySub3Name = (TextView) root.findViewById(R.id.prematch_awaySub3);
        awaySub4Name = (TextView) root.findViewById(R.id.prematch_awaySub4);
        awaySub5Name = (TextView) root.findViewById(R.id.prematch_awaySub5);
        awaySub6Name = (TextView) root.findViewById(R.id.prematch_awaySub6);
        awaySub7Name = (TextView) root.findViewById(R.id.prematch_awaySub7);
        
        // Bench star views for both sides.
        homeSub1Stars = (TextView) root.findViewById(R.id.prematch_homeSub1_stars);
        homeSub2Stars = (TextView) root.findViewById(R.id.prematch_homeSub2_stars);
        homeSub3Stars = (TextView) root.findViewById(R.id.prematch_homeSub3_stars);
        homeSub4Stars = (TextView) root.findViewById(R.id.prematch_homeSub4_stars);
        homeSub5Stars = (TextView) root.findViewById(R.id.prematch_homeSub5_stars);
        homeSub6Stars = (TextView) root.findViewById(R.id.prematch_homeSub6_stars);
        homeSub7Stars = (TextView) root.findViewById(R.id.prematch_homeSub7_stars);
        
        awaySub1Stars = (TextView) root.findViewById(R.id.prematch_awaySub1_stars);
        awaySub2Stars = (TextView) root.findViewById(R.id.prematch_awaySub2_stars);
        awaySub3Stars = (TextView) root.findViewById(R.id.prematch_awaySub3_stars);
        awaySub4Stars = (TextView) root.findViewById(R.id.prematch_awaySub4_stars);
        awaySub5Stars = (TextView) root.findViewById(R.id.prematch_awaySub5_stars);
        awaySub6Stars = (TextView) root.findViewById(R.id.prematch_awaySub6_stars);
        awaySub7Stars = (TextView) root.findViewById(R.id.prematch_awaySub7_stars);
        
        // Bench position views for both sides.
        homeSub1Position = (TextView) root.findViewById(R.id.prematch_homeSub1_pos);
        homeSub2Position = (TextView) root.findViewById(R.id.prematch_homeSub2_pos);
        homeSub3Position = (TextView) root.findViewById(R.id.prematch_homeSub3_pos);
        homeSub4Position = (TextView) root.findViewById(R.id.prematch_homeSub4_pos);
        homeSub5Position = (TextView) root.findViewById(R.id.prematch_homeSub5_pos);
        homeSub6Position = (TextView) root.findViewById(R.id.prematch_homeSub6_pos);
        homeSub7Position = (TextView) root.findViewById(R.id.prematch_homeSub7_pos);
        
        awaySub1Position = (TextView) root.findViewById(R.id.prematch_awaySub1_pos);
        awaySub2Position = (TextView) root.findViewById(R.id.prematch_awaySub2_pos);
        awaySub3Position = (TextView) root.findViewById(R.id.prematch_awaySub3_pos);
        awaySub4Position = (TextView) root.findViewById(R.id.prematch_awaySub4_pos);
        awaySub5Position = (TextView) root.findViewById(R.id.prematch_awaySub5_pos);
        awaySub6Position = (TextView) root.findViewById(R.id.prematch_awaySub6_pos);
        awaySub7Position = (TextView) root.findViewById(R.id.prematch_awaySub7_pos);
        
    	// Manager names go straight from the database results into the views.
    	homeManagerName.setText(homeManager);
    	awayManagerName.setText(awayManager);
        
    	// Icon font loaded from resources. The star strings are glyphs in this font, so every
    	// stars view gets this typeface before its text is set.
    	Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
		// The three glyph strings come from string resources and only draw as stars when rendered
		// with the icon font above.
		String emptyStar  = getString(R.string.font_awesome_empty_stars_icon);
		String fullStar  = getString(R.string.font_awesome_full_stars_icon);
		String halfStar  = getString(R.string.font_awesome_half_stars_icon);
		
    	// Without this typeface the manager star glyphs would render in the default font.
    	homeManagerStars.setTypeface(font);
    	awayManagerStars.setTypeface(font);

		// Whole-star strings are always five glyphs long: n full glyphs followed by 5 - n empty
		// ones. Example: threeStars is full, full, full, empty, empty.
		String oneStar = fullStar + emptyStar + emptyStar + emptyStar + emptyStar;
		String twoStars  = fullStar + fullStar + emptyStar + emptyStar + emptyStar;
		String threeStars  = fullStar + fullStar + fullStar + emptyStar + emptyStar;
		String fourStars  = fullStar + fullStar + fullStar + fullStar + emptyStar;
		String fiveStars  = fullStar + fullStar + fullStar + fullStar + fullStar;

		// Half-step strings have n full glyphs, one half glyph, then empty glyphs up to five in
		// total. Example: twoAndHalfStars is full, full, half, empty, empty.
		String oneAndHalfStars = fullStar + halfStar + emptyStar + emptyStar + emptyStar;
		String twoAndHalfStars  = fullStar + fullStar + halfStar + emptyStar + emptyStar;
		String threeAndHalfStars  = fullStar + fullStar + fullStar + halfStar + emptyStar;
		String fourAndHalfStars  = fullStar + fullStar + fullStar + fullStar + halfStar;
		

    	
    	// Manager scores only ever pick a whole-star string. Scores 1 to 4 select their matching
    	// string, and every other value, whether 5 or something like 0, falls through to five full
    	// stars.
    	if (homeManagerStarsScore == 1)
    		homeManagerStars.setText(oneStar);
    	else if (homeManagerStarsScore == 2)
    		homeManagerStars.setText(twoStars);
    	else if (homeManagerStarsScore == 3)
    		homeManagerStars.setText(threeStars);
    	else if (homeManagerStarsScore == 4)
    		homeManagerStars.setText(fourStars);
    	else
    		homeManagerStars.setText(fiveStars);
    	
    	
    	// Same mapping for the away manager. Example: a score of 2 shows twoStars, while a score
    	// of 7 would show fiveStars.
    	if (awayManagerStarsScore == 1)
    		awayManagerStars.setText(oneStar);
    	else if (awayManagerStarsScore == 2)
    		awayManagerStars.setText(twoStars);
    	else if (awayManagerStarsScore == 3)
    		awayManagerStars.setText(threeStars);
    	else if (awayManagerStarsScore == 4)
    		awayManagerStars.setText(fourStars);
    	else
    		awayManagerStars.setText(fiveStars);
    	
    		
    	
    	/**
   		 * HOME STARTERS 
   		 */

        homeStarter1Stars.setTypeface(font);
    	// Home starter star views from slot 2 onward also get the icon font, like slot 1 just
    	// above.
    	homeStarter2Stars.setTypeface(font);
    	homeStarter3Stars.setTypeface(font);
    	homeStarter4Stars.setTypeface(font);
    	homeStarter5Stars.setTypeface(font);
    	homeStarter6Stars.setTypeface(font);
    	homeStarter7Stars.setTypeface(font);
    	homeStarter8Stars.setTypeface(font);
    	homeStarter9Stars.setTypeface(font);
    	homeStarter10Stars.setTypeface(font);
    	homeStarter11Stars.setTypeface(font);
    	
    	// Slot n shows the name at index n-1 of the sorted list, so slot 1 holds the first player
    	// in the lowest position group; indexes 0 to 10 need at least eleven starters.
    	homeStarter1Name.setText(homePlayers.get(0).getName());
    	homeStarter2Name.setText(homePlayers.get(1).getName());
    	homeStarter3Name.setText(homePlayers.get(2).getName());
    	homeStarter4Name.setText(homePlayers.get(3).getName());
    	homeStarter5Name.setText(homePlayers.get(4).getName());
    	homeStarter6Name.setText(homePlayers.get(5).getName());
    	homeStarter7Name.setText(homePlayers.get(6).getName());
    	homeStarter8Name.setText(homePlayers.get(7).getName());
    	homeStarter9Name.setText(homePlayers.get(8).getName());
    	homeStarter10Name.setText(homePlayers.get(9).getName());
    	homeStarter11Name.setText(homePlayers.get(10).getName());
    	
    	// Away names filled with the same index-to-slot mapping as the home side.
    	awayStarter1Name.setText(awayPlayers.get(0).getName());
    	awayStarter2Name.setText(awayPlayers.get(1).getName());
    	awayStarter3Name.setText(awayPlayers.get(2).getName());
    	awayStarter4Name.setText(awayPlayers.get(3).getName());
    	awayStarter5Name.setText(awayPlayers.get(4).getName());
    	awayStarter6Name.setText(awayPlayers.get(5).getName());
    	awayStarter7Name.setText(awayPlayers.get(6).getName());
    	awayStarter8Name.setText(awayPlayers.get(7).getName());
    	awayStarter9Name.setText(awayPlayers.get(8).getName());
    	awayStarter10Name.setText(awayPlayers.get(9).getName());
    	awayStarter11Name.setText(awayPlayers.get(10).getName());
    	

    	// Market value is matched exactly: whole values 1 to 5 first, then 1.5, 2.5 and 3.5. Any
    	// value that matches none of these falls to four and a half stars. Example: a value of 3
    	// shows threeStars.
    	if (homePlayers.get(0).getMarketValue() == 1)
    		homeStarter1Stars.setText(oneStar);
    	else if (homePlayers.get(0).getMarketValue() == 2)
    		homeStarter1Stars.setText(twoStars);
    	else if (homePlayers.get(0).getMarketValue() == 3)
    		homeStarter1Stars.setText(threeStars);
    	else if (homePlayers.get(0).getMarketValue() == 4)
    		homeStarter1Stars.setText(fourStars);
    	else if (homePlayers.get(0).getMarketValue() == 5)
    		homeStarter1Stars.setText(fiveStars);
    	else if (homePlayers.get(0).getMarketValue() == 1.5)
    		homeStarter1Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(0).getMarketValue() == 2.5)
    		homeStarter1Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(0).getMarketValue() == 3.5)
    		homeStarter1Stars.setText(threeAndHalfStars);
    	else
    		homeStarter1Stars.setText(fourAndHalfStars);
    	
    	// Home slot 2. Example: a market value of 2.5 fails the five whole-value checks and
    	// matches twoAndHalfStars.
    	if (homePlayers.get(1).getMarketValue() == 1)
    		homeStarter2Stars.setText(oneStar);
    	else if (homePlayers.get(1).getMarketValue() == 2)
    		homeStarter2Stars.setText(twoStars);
    	else if (homePlayers.get(1).getMarketValue() == 3)
    		homeStarter2Stars.setText(threeStars);
    	else if (homePlayers.get(1).getMarketValue() == 4)
    		homeStarter2Stars.setText(fourStars);
    	else if (homePlayers.get(1).getMarketValue() == 5)
    		homeStarter2Stars.setText(fiveStars);
    	else if (homePlayers.get(1).getMarketValue() == 1.5)
    		homeStarter2Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(1).getMarketValue() == 2.5)
    		homeStarter2Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(1).getMarketValue() == 3.5)
    		homeStarter2Stars.setText(threeAndHalfStars);
    	else
    		homeStarter2Stars.setText(fourAndHalfStars);
    	
    	// Home slot 3. Example: a value of 5 matches the fifth check and shows five full stars.
    	if (homePlayers.get(2).getMarketValue() == 1)
    		homeStarter3Stars.setText(oneStar);
    	else if (homePlayers.get(2).getMarketValue() == 2)
    		homeStarter3Stars.setText(twoStars);
    	else if (homePlayers.get(2).getMarketValue() == 3)
    		homeStarter3Stars.setText(threeStars);
    	else if (homePlayers.get(2).getMarketValue() == 4)
    		homeStarter3Stars.setText(fourStars);
    	else if (homePlayers.get(2).getMarketValue() == 5)
    		homeStarter3Stars.setText(fiveStars);
    	else if (homePlayers.get(2).getMarketValue() == 1.5)
    		homeStarter3Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(2).getMarketValue() == 2.5)
    		homeStarter3Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(2).getMarketValue() == 3.5)
    		homeStarter3Stars.setText(threeAndHalfStars);
    	else
    		homeStarter3Stars.setText(fourAndHalfStars);
    	
    	// Home slot 4. Example: 4.5 matches no listed value, so the final else shows
    	// fourAndHalfStars.
    	if (homePlayers.get(3).getMarketValue() == 1)
    		homeStarter4Stars.setText(oneStar);
    	else if (homePlayers.get(3).getMarketValue() == 2)
    		homeStarter4Stars.setText(twoStars);
    	else if (homePlayers.get(3).getMarketValue() == 3)
    		homeStarter4Stars.setText(threeStars);
    	else if (homePlayers.get(3).getMarketValue() == 4)
    		homeStarter4Stars.setText(fourStars);
    	else if (homePlayers.get(3).getMarketValue() == 5)
    		homeStarter4Stars.setText(fiveStars);
    	else if (homePlayers.get(3).getMarketValue() == 1.5)
    		homeStarter4Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(3).getMarketValue() == 2.5)
    		homeStarter4Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(3).getMarketValue() == 3.5)
    		homeStarter4Stars.setText(threeAndHalfStars);
    	else
    		homeStarter4Stars.setText(fourAndHalfStars);
    	
    	// Home slot 5. Example: 1.5 shows full, half, empty, empty, empty.
    	if (homePlayers.get(4).getMarketValue() == 1)
    		homeStarter5Stars.setText(oneStar);
    	else if (homePlayers.get(4).getMarketValue() == 2)
    		homeStarter5Stars.setText(twoStars);
    	else if (homePlayers.get(4).getMarketValue() == 3)
    		homeStarter5Stars.setText(threeStars);
    	else if (homePlayers.get(4).getMarketValue() == 4)
    		homeStarter5Stars.setText(fourStars);
    	else if (homePlayers.get(4).getMarketValue() == 5)
    		homeStarter5Stars.setText(fiveStars);
    	else if (homePlayers.get(4).getMarketValue() == 1.5)
    		homeStarter5Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(4).getMarketValue() == 2.5)
    		homeStarter5Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(4).getMarketValue() == 3.5)
    		homeStarter5Stars.setText(threeAndHalfStars);
    	else
    		homeStarter5Stars.setText(fourAndHalfStars);
    	
    	// Home slot 6. Example: 4 shows four full glyphs and one empty one.
    	if (homePlayers.get(5).getMarketValue() == 1)
    		homeStarter6Stars.setText(oneStar);
    	else if (homePlayers.get(5).getMarketValue() == 2)
    		homeStarter6Stars.setText(twoStars);
    	else if (homePlayers.get(5).getMarketValue() == 3)
    		homeStarter6Stars.setText(threeStars);
    	else if (homePlayers.get(5).getMarketValue() == 4)
    		homeStarter6Stars.setText(fourStars);
    	else if (homePlayers.get(5).getMarketValue() == 5)
    		homeStarter6Stars.setText(fiveStars);
    	else if (homePlayers.get(5).getMarketValue() == 1.5)
    		homeStarter6Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(5).getMarketValue() == 2.5)
    		homeStarter6Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(5).getMarketValue() == 3.5)
    		homeStarter6Stars.setText(threeAndHalfStars);
    	else
    		homeStarter6Stars.setText(fourAndHalfStars);
    	
    	// Home slot 7. A value outside the listed set, such as 0, is not blanked but shown as four
    	// and a half stars.
    	if (homePlayers.get(6).getMarketValue() == 1)
    		homeStarter7Stars.setText(oneStar);
    	else if (homePlayers.get(6).getMarketValue() == 2)
    		homeStarter7Stars.setText(twoStars);
    	else if (homePlayers.get(6).getMarketValue() == 3)
    		homeStarter7Stars.setText(threeStars);
    	else if (homePlayers.get(6).getMarketValue() == 4)
    		homeStarter7Stars.setText(fourStars);
    	else if (homePlayers.get(6).getMarketValue() == 5)
    		homeStarter7Stars.setText(fiveStars);
    	else if (homePlayers.get(6).getMarketValue() == 1.5)
    		homeStarter7Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(6).getMarketValue() == 2.5)
    		homeStarter7Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(6).getMarketValue() == 3.5)
    		homeStarter7Stars.setText(threeAndHalfStars);
    	else
    		homeStarter7Stars.setText(fourAndHalfStars);
    	
    	// Home slot 8. Example: 3.5 shows full, full, full, half, empty.
    	if (homePlayers.get(7).getMarketValue() == 1)
    		homeStarter8Stars.setText(oneStar);
    	else if (homePlayers.get(7).getMarketValue() == 2)
    		homeStarter8Stars.setText(twoStars);
    	else if (homePlayers.get(7).getMarketValue() == 3)
    		homeStarter8Stars.setText(threeStars);
    	else if (homePlayers.get(7).getMarketValue() == 4)
    		homeStarter8Stars.setText(fourStars);
    	else if (homePlayers.get(7).getMarketValue() == 5)
    		homeStarter8Stars.setText(fiveStars);
    	else if (homePlayers.get(7).getMarketValue() == 1.5)
    		homeStarter8Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(7).getMarketValue() == 2.5)
    		homeStarter8Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(7).getMarketValue() == 3.5)
    		homeStarter8Stars.setText(threeAndHalfStars);
    	else
    		homeStarter8Stars.setText(fourAndHalfStars);
    	
    	// Home slot 9. Example: 1 shows one full glyph and four empty ones.
    	if (homePlayers.get(8).getMarketValue() == 1)
    		homeStarter9Stars.setText(oneStar);
    	else if (homePlayers.get(8).getMarketValue() == 2)
    		homeStarter9Stars.setText(twoStars);
    	else if (homePlayers.get(8).getMarketValue() == 3)
    		homeStarter9Stars.setText(threeStars);
    	else if (homePlayers.get(8).getMarketValue() == 4)
    		homeStarter9Stars.setText(fourStars);
    	else if (homePlayers.get(8).getMarketValue() == 5)
    		homeStarter9Stars.setText(fiveStars);
    	else if (homePlayers.get(8).getMarketValue() == 1.5)
    		homeStarter9Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(8).getMarketValue() == 2.5)
    		homeStarter9Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(8).getMarketValue() == 3.5)
    		homeStarter9Stars.setText(threeAndHalfStars);
    	else
    		homeStarter9Stars.setText(fourAndHalfStars);
    	
    	// Home slot 10 uses the same exact-match chain, so a new rating step needs its own branch
    	// here and in every other star block.
    	if (homePlayers.get(9).getMarketValue() == 1)
    		homeStarter10Stars.setText(oneStar);
    	else if (homePlayers.get(9).getMarketValue() == 2)
    		homeStarter10Stars.setText(twoStars);
    	else if (homePlayers.get(9).getMarketValue() == 3)
    		homeStarter10Stars.setText(threeStars);
    	else if (homePlayers.get(9).getMarketValue() == 4)
    		homeStarter10Stars.setText(fourStars);
    	else if (homePlayers.get(9).getMarketValue() == 5)
    		homeStarter10Stars.setText(fiveStars);
    	else if (homePlayers.get(9).getMarketValue() == 1.5)
    		homeStarter10Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(9).getMarketValue() == 2.5)
    		homeStarter10Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(9).getMarketValue() == 3.5)
    		homeStarter10Stars.setText(threeAndHalfStars);
    	else
    		homeStarter10Stars.setText(fourAndHalfStars);
    	
    	// Home slot 11 reads index 10, the last home starter used.
    	if (homePlayers.get(10).getMarketValue() == 1)
    		homeStarter11Stars.setText(oneStar);
    	else if (homePlayers.get(10).getMarketValue() == 2)
    		homeStarter11Stars.setText(twoStars);
    	else if (homePlayers.get(10).getMarketValue() == 3)
    		homeStarter11Stars.setText(threeStars);
    	else if (homePlayers.get(10).getMarketValue() == 4)
    		homeStarter11Stars.setText(fourStars);
    	else if (homePlayers.get(10).getMarketValue() == 5)
    		homeStarter11Stars.setText(fiveStars);
    	else if (homePlayers.get(10).getMarketValue() == 1.5)
    		homeStarter11Stars.setText(oneAndHalfStars);
    	else if (homePlayers.get(10).getMarketValue() == 2.5)
    		homeStarter11Stars.setText(twoAndHalfStars);
    	else if (homePlayers.get(10).getMarketValue() == 3.5)
    		homeStarter11Stars.setText(threeAndHalfStars);
    	else
    		homeStarter11Stars.setText(fourAndHalfStars);
    	
    	
    	/**
   		 * AWAY STARTERS 
   		 */
    	awayStarter1Stars.setTypeface(font);
    	// Away star views from slot 2 onward get the icon font, matching the home setup above.
    	awayStarter2Stars.setTypeface(font);
    	awayStarter3Stars.setTypeface(font);
    	awayStarter4Stars.setTypeface(font);
    	awayStarter5Stars.setTypeface(font);
    	awayStarter6Stars.setTypeface(font);
    	awayStarter7Stars.setTypeface(font);
    	awayStarter8Stars.setTypeface(font);
    	awayStarter9Stars.setTypeface(font);
    	awayStarter10Stars.setTypeface(font);
    	awayStarter11Stars.setTypeface(font);

    	// Away names set from the sorted awayPlayers list, slot n from index n-1.
    	awayStarter1Name.setText(awayPlayers.get(0).getName());
    	awayStarter2Name.setText(awayPlayers.get(1).getName());
    	awayStarter3Name.setText(awayPlayers.get(2).getName());
    	awayStarter4Name.setText(awayPlayers.get(3).getName());
    	awayStarter5Name.setText(awayPlayers.get(4).getName());
    	awayStarter6Name.setText(awayPlayers.get(5).getName());
    	awayStarter7Name.setText(awayPlayers.get(6).getName());
    	awayStarter8Name.setText(awayPlayers.get(7).getName());
    	awayStarter9Name.setText(awayPlayers.get(8).getName());
    	awayStarter10Name.setText(awayPlayers.get(9).getName());
    	awayStarter11Name.setText(awayPlayers.get(10).getName());
    	
    	awayStarter1Name.setText(awayPlayers.get(0).getName());
    	awayStarter2Name.setText(awayPlayers.get(1).getName());
    	awayStarter3Name.setText(awayPlayers.get(2).getName());
    	awayStarter4Name.setText(awayPlayers.get(3).getName());
    	awayStarter5Name.setText(awayPlayers.get(4).getName());
    	awayStarter6Name.setText(awayPlayers.get(5).getName());
    	awayStarter7Name.setText(awayPlayers.get(6).getName());
    	awayStarter8Name.setText(awayPlayers.get(7).getName());
    	awayStarter9Name.setText(awayPlayers.get(8).getName());
    	awayStarter10Name.setText(awayPlayers.get(9).getName());
    	awayStarter11Name.setText(awayPlayers.get(10).getName());
    	
    	// Away slot 1 stars use the same exact-match chain as the home side. Example: 2 shows
    	// twoStars.
    	if (awayPlayers.get(0).getMarketValue() == 1)
    		awayStarter1Stars.setText(oneStar);
    	else if (awayPlayers.get(0).getMarketValue() == 2)
    		awayStarter1Stars.setText(twoStars);
    	else if (awayPlayers.get(0).getMarketValue() == 3)
    		awayStarter1Stars.setText(threeStars);
    	else if (awayPlayers.get(0).getMarketValue() == 4)
    		awayStarter1Stars.setText(fourStars);
    	else if (awayPlayers.get(0).getMarketValue() == 5)
    		awayStarter1Stars.setText(fiveStars);
    	else if (awayPlayers.get(0).getMarketValue() == 1.5)
    		awayStarter1Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(0).getMarketValue() == 2.5)
    		awayStarter1Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(0).getMarketValue() == 3.5)
    		awayStarter1Stars.setText(threeAndHalfStars);
    	else
    		awayStarter1Stars.setText(fourAndHalfStars);
    	
    	// Away slot 2. Example: 3.5 passes the whole values and matches threeAndHalfStars.
    	if (awayPlayers.get(1).getMarketValue() == 1)
    		awayStarter2Stars.setText(oneStar);
    	else if (awayPlayers.get(1).getMarketValue() == 2)
    		awayStarter2Stars.setText(twoStars);
    	else if (awayPlayers.get(1).getMarketValue() == 3)
    		awayStarter2Stars.setText(threeStars);
    	else if (awayPlayers.get(1).getMarketValue() == 4)
    		awayStarter2Stars.setText(fourStars);
    	else if (awayPlayers.get(1).getMarketValue() == 5)
    		awayStarter2Stars.setText(fiveStars);
    	else if (awayPlayers.get(1).getMarketValue() == 1.5)
    		awayStarter2Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(1).getMarketValue() == 2.5)
    		awayStarter2Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(1).getMarketValue() == 3.5)
    		awayStarter2Stars.setText(threeAndHalfStars);
    	else
    		awayStarter2Stars.setText(fourAndHalfStars);
    	
    	// Away slot 3. Example: 4.5 reaches the final else and shows fourAndHalfStars.
    	if (awayPlayers.get(2).getMarketValue() == 1)
    		awayStarter3Stars.setText(oneStar);
    	else if (awayPlayers.get(2).getMarketValue() == 2)
    		awayStarter3Stars.setText(twoStars);
    	else if (awayPlayers.get(2).getMarketValue() == 3)
    		awayStarter3Stars.setText(threeStars);
    	else if (awayPlayers.get(2).getMarketValue() == 4)
    		awayStarter3Stars.setText(fourStars);
    	else if (awayPlayers.get(2).getMarketValue() == 5)
    		awayStarter3Stars.setText(fiveStars);
    	else if (awayPlayers.get(2).getMarketValue() == 1.5)
    		awayStarter3Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(2).getMarketValue() == 2.5)
    		awayStarter3Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(2).getMarketValue() == 3.5)
    		awayStarter3Stars.setText(threeAndHalfStars);
    	else
    		awayStarter3Stars.setText(fourAndHalfStars);
    	
    	// Away slot 4. Example: 1.5 shows oneAndHalfStars.
    	if (awayPlayers.get(3).getMarketValue() == 1)
    		awayStarter4Stars.setText(oneStar);
    	else if (awayPlayers.get(3).getMarketValue() == 2)
    		awayStarter4Stars.setText(twoStars);
    	else if (awayPlayers.get(3).getMarketValue() == 3)
    		awayStarter4Stars.setText(threeStars);
    	else if (awayPlayers.get(3).getMarketValue() == 4)
    		awayStarter4Stars.setText(fourStars);
    	else if (awayPlayers.get(3).getMarketValue() == 5)
    		awayStarter4Stars.setText(fiveStars);
    	else if (awayPlayers.get(3).getMarketValue() == 1.5)
    		awayStarter4Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(3).getMarketValue() == 2.5)
    		awayStarter4Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(3).getMarketValue() == 3.5)
    		awayStarter4Stars.setText(threeAndHalfStars);
    	else
    		awayStarter4Stars.setText(fourAndHalfStars);
    	
    	// Away slot 5. Example: 5 shows fiveStars.
    	if (awayPlayers.get(4).getMarketValue() == 1)
    		awayStarter5Stars.setText(oneStar);
    	else if (awayPlayers.get(4).getMarketValue() == 2)
    		awayStarter5Stars.setText(twoStars);
    	else if (awayPlayers.get(4).getMarketValue() == 3)
    		awayStarter5Stars.setText(threeStars);
    	else if (awayPlayers.get(4).getMarketValue() == 4)
    		awayStarter5Stars.setText(fourStars);
    	else if (awayPlayers.get(4).getMarketValue() == 5)
    		awayStarter5Stars.setText(fiveStars);
    	else if (awayPlayers.get(4).getMarketValue() == 1.5)
    		awayStarter5Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(4).getMarketValue() == 2.5)
    		awayStarter5Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(4).getMarketValue() == 3.5)
    		awayStarter5Stars.setText(threeAndHalfStars);
    	else
    		awayStarter5Stars.setText(fourAndHalfStars);
    	
    	// Away slot 6. Example: 2.5 shows twoAndHalfStars.
    	if (awayPlayers.get(5).getMarketValue() == 1)
    		awayStarter6Stars.setText(oneStar);
    	else if (awayPlayers.get(5).getMarketValue() == 2)
    		awayStarter6Stars.setText(twoStars);
    	else if (awayPlayers.get(5).getMarketValue() == 3)
    		awayStarter6Stars.setText(threeStars);
    	else if (awayPlayers.get(5).getMarketValue() == 4)
    		awayStarter6Stars.setText(fourStars);
    	else if (awayPlayers.get(5).getMarketValue() == 5)
    		awayStarter6Stars.setText(fiveStars);
    	else if (awayPlayers.get(5).getMarketValue() == 1.5)
    		awayStarter6Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(5).getMarketValue() == 2.5)
    		awayStarter6Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(5).getMarketValue() == 3.5)
    		awayStarter6Stars.setText(threeAndHalfStars);
    	else
    		awayStarter6Stars.setText(fourAndHalfStars);
    	
    	// Away slot 7. Example: 3 shows threeStars.
    	if (awayPlayers.get(6).getMarketValue() == 1)
    		awayStarter7Stars.setText(oneStar);
    	else if (awayPlayers.get(6).getMarketValue() == 2)
    		awayStarter7Stars.setText(twoStars);
    	else if (awayPlayers.get(6).getMarketValue() == 3)
    		awayStarter7Stars.setText(threeStars);
    	else if (awayPlayers.get(6).getMarketValue() == 4)
    		awayStarter7Stars.setText(fourStars);
    	else if (awayPlayers.get(6).getMarketValue() == 5)
    		awayStarter7Stars.setText(fiveStars);
    	else if (awayPlayers.get(6).getMarketValue() == 1.5)
    		awayStarter7Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(6).getMarketValue() == 2.5)
    		awayStarter7Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(6).getMarketValue() == 3.5)
    		awayStarter7Stars.setText(threeAndHalfStars);
    	else
    		awayStarter7Stars.setText(fourAndHalfStars);
    	
    	// Away slot 8. Example: 4 shows fourStars.
    	if (awayPlayers.get(7).getMarketValue() == 1)
    		awayStarter8Stars.setText(oneStar);
    	else if (awayPlayers.get(7).getMarketValue() == 2)
    		awayStarter8Stars.setText(twoStars);
    	else if (awayPlayers.get(7).getMarketValue() == 3)
    		awayStarter8Stars.setText(threeStars);
    	else if (awayPlayers.get(7).getMarketValue() == 4)
    		awayStarter8Stars.setText(fourStars);
    	else if (awayPlayers.get(7).getMarketValue() == 5)
    		awayStarter8Stars.setText(fiveStars);
    	else if (awayPlayers.get(7).getMarketValue() == 1.5)
    		awayStarter8Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(7).getMarketValue() == 2.5)
    		awayStarter8Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(7).getMarketValue() == 3.5)
    		awayStarter8Stars.setText(threeAndHalfStars);
    	else
    		awayStarter8Stars.setText(fourAndHalfStars);
    	
    	// Away slot 9. Example: 1 shows oneStar.
    	if (awayPlayers.get(8).getMarketValue() == 1)
    		awayStarter9Stars.setText(oneStar);
    	else if (awayPlayers.get(8).getMarketValue() == 2)
    		awayStarter9Stars.setText(twoStars);
    	else if (awayPlayers.get(8).getMarketValue() == 3)
    		awayStarter9Stars.setText(threeStars);
    	else if (awayPlayers.get(8).getMarketValue() == 4)
    		awayStarter9Stars.setText(fourStars);
    	else if (awayPlayers.get(8).getMarketValue() == 5)
    		awayStarter9Stars.setText(fiveStars);
    	else if (awayPlayers.get(8).getMarketValue() == 1.5)
    		awayStarter9Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(8).getMarketValue() == 2.5)
    		awayStarter9Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(8).getMarketValue() == 3.5)
    		awayStarter9Stars.setText(threeAndHalfStars);
    	else
    		awayStarter9Stars.setText(fourAndHalfStars);
    	
    	// Away slot 10. An unmatched value such as 6 would show fourAndHalfStars.
    	if (awayPlayers.get(9).getMarketValue() == 1)
    		awayStarter10Stars.setText(oneStar);
    	else if (awayPlayers.get(9).getMarketValue() == 2)
    		awayStarter10Stars.setText(twoStars);
    	else if (awayPlayers.get(9).getMarketValue() == 3)
    		awayStarter10Stars.setText(threeStars);
    	else if (awayPlayers.get(9).getMarketValue() == 4)
    		awayStarter10Stars.setText(fourStars);
    	else if (awayPlayers.get(9).getMarketValue() == 5)
    		awayStarter10Stars.setText(fiveStars);
    	else if (awayPlayers.get(9).getMarketValue() == 1.5)
    		awayStarter10Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(9).getMarketValue() == 2.5)
    		awayStarter10Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(9).getMarketValue() == 3.5)
    		awayStarter10Stars.setText(threeAndHalfStars);
    	else
    		awayStarter10Stars.setText(fourAndHalfStars);
    	
    	// Away slot 11 reads index 10, the last away starter used.
    	if (awayPlayers.get(10).getMarketValue() == 1)
    		awayStarter11Stars.setText(oneStar);
    	else if (awayPlayers.get(10).getMarketValue() == 2)
    		awayStarter11Stars.setText(twoStars);
    	else if (awayPlayers.get(10).getMarketValue() == 3)
    		awayStarter11Stars.setText(threeStars);
    	else if (awayPlayers.get(10).getMarketValue() == 4)
    		awayStarter11Stars.setText(fourStars);
    	else if (awayPlayers.get(10).getMarketValue() == 5)
    		awayStarter11Stars.setText(fiveStars);
    	else if (awayPlayers.get(10).getMarketValue() == 1.5)
    		awayStarter11Stars.setText(oneAndHalfStars);
    	else if (awayPlayers.get(10).getMarketValue() == 2.5)
    		awayStarter11Stars.setText(twoAndHalfStars);
    	else if (awayPlayers.get(10).getMarketValue() == 3.5)
    		awayStarter11Stars.setText(threeAndHalfStars);
    	else
    		awayStarter11Stars.setText(fourAndHalfStars);

    	
    	/***
    	 * STARTING LINE UP POSITIONS
    	 */
    	
    	homeStarter1Position.setText(homePlayers.get(0).getDetailedPositionName(getContext()));
    	// Position labels come from each player's getDetailedPositionName, given the fragment's
    	// context, using the same index-to-slot mapping as the names and stars.
    	homeStarter2Position.setText(homePlayers.get(1).getDetailedPositionName(getContext()));
    	homeStarter3Position.setText(homePlayers.get(2).getDetailedPositionName(getContext()));
    	homeStarter4Position.setText(homePlayers.get(3).getDetailedPositionName(getContext()));
    	homeStarter5Position.setText(homePlayers.get(4).getDetailedPositionName(getContext()));
    	homeStarter6Position.setText(homePlayers.get(5).getDetailedPositionName(getContext()));
    	homeStarter7Position.setText(homePlayers.get(6).getDetailedPositionName(getContext()));
    	homeStarter8Position.setText(homePlayers.get(7).getDetailedPositionName(getContext()));
    	homeStarter9Position.setText(homePlayers.get(8).getDetailedPositionName(getContext()));
    	homeStarter10Position.setText(homePlayers.get(9).getDetailedPositionName(getContext()));
    	homeStarter11Position.setText(homePlayers.get(10).getDetailedPositionName(getContext()));

    	// Away position labels, using the same mapping.
    	awayStarter1Position.setText(awayPlayers.get(0).getDetailedPositionName(getContext()));
    	awayStarter2Position.setText(awayPlayers.get(1).getDetailedPositionName(getContext()));
    	awayStarter3Position.setText(awayPlayers.get(2).getDetailedPositionName(getContext()));
    	awayStarter4Position.setText(awayPlayers.get(3).getDetailedPositionName(getContext()));
    	awayStarter5Position.setText(awayPlayers.get(4).getDetailedPositionName(getContext()));
    	awayStarter6Position.setText(awayPlayers.get(5).getDetailedPositionName(getContext()));
    	awayStarter7Position.setText(awayPlayers.get(6).getDetailedPositionName(getContext()));
    	awayStarter8Position.setText(awayPlayers.get(7).getDetailedPositionName(getContext()));
    	awayStarter9Position.setText(awayPlayers.get(8).getDetailedPositionName(getContext()));
    	awayStarter10Position.setText(awayPlayers.get(9).getDetailedPositionName(getContext()));
    	awayStarter11Position.setText(awayPlayers.get(10).getDetailedPositionName(getContext()));
    	
    	/**
    	 * SUBS
    	 */
    	homeSub1Stars.setTypeface(font);
    	// Bench star views from row 2 onward get the icon font before any star string is set,
    	// including rows that may later get an empty string.
    	homeSub2Stars.setTypeface(font);
    	homeSub3Stars.setTypeface(font);
    	homeSub4Stars.setTypeface(font);
    	homeSub5Stars.setTypeface(font);
    	homeSub6Stars.setTypeface(font);
    	homeSub7Stars.setTypeface(font);
    	
    	// Away bench star views get the icon font the same way.
    	awaySub1Stars.setTypeface(font);
    	awaySub2Stars.setTypeface(font);
    	awaySub3Stars.setTypeface(font);
    	awaySub4Stars.setTypeface(font);
    	awaySub5Stars.setTypeface(font);
    	awaySub6Stars.setTypeface(font);
    	awaySub7Stars.setTypeface(font);

    	
    	// Rows 1 to 3 are filled unconditionally, so each side's subs list must hold at least
    	// three players or get(2) throws.
    	homeSub1Name.setText(homeSubs.get(0).getName());
    	homeSub2Name.setText(homeSubs.get(1).getName());
    	homeSub3Name.setText(homeSubs.get(2).getName());

    	// With eleven starters, homeTotal > 14 means at least four subs, so index 3 exists;
    	// otherwise the row is cleared to "". Example: 11 + 3 = 14 blanks rows 4 to 7.
    	if (homeTotal > 14)
    		homeSub4Name.setText(homeSubs.get(3).getName());
    	else
    		homeSub4Name.setText("");
    	// homeTotal > 15 means at least five subs, so index 4 exists.
    	if (homeTotal > 15)
    		homeSub5Name.setText(homeSubs.get(4).getName());
    	else
    		homeSub5Name.setText("");
    	// homeTotal > 16 means at least six subs, so index 5 exists.
    	if (homeTotal > 16)
    		homeSub6Name.setText(homeSubs.get(5).getName());
    	else
    		homeSub6Name.setText("");
    	// homeTotal > 17 means seven subs, so index 6 exists; 11 + 7 = 18 fills this row.
    	if (homeTotal > 17)
    		homeSub7Name.setText(homeSubs.get(6).getName());
    	else
    		homeSub7Name.setText("");
    	
    	
    	// Away bench names follow the same rule: three rows always, and rows 4 to 7 decided by
    	// awayTotal.
    	awaySub1Name.setText(awaySubs.get(0).getName());
    	awaySub2Name.setText(awaySubs.get(1).getName());
    	awaySub3Name.setText(awaySubs.get(2).getName());
    	// Example: an awayTotal of 15 fills row 4 and blanks rows 5 to 7.
    	if (awayTotal > 14)
    		awaySub4Name.setText(awaySubs.get(3).getName());
    	else
    		awaySub4Name.setText("");
    	if (awayTotal > 15)
    		awaySub5Name.setText(awaySubs.get(4).getName());
    	else
    		awaySub5Name.setText("");
    	if (awayTotal > 16)
    		awaySub6Name.setText(awaySubs.get(5).getName());
    	else
    		awaySub6Name.setText("");
    	if (awayTotal > 17)
    		awaySub7Name.setText(awaySubs.get(6).getName());
    	else
    		awaySub7Name.setText("");

    	
    	// Bench row 1 stars use the same exact-match chain as the starters. Example: 2.5 shows
    	// twoAndHalfStars.
    	if (homeSubs.get(0).getMarketValue() == 1)
    		homeSub1Stars.setText(oneStar);
    	else if (homeSubs.get(0).getMarketValue() == 2)
    		homeSub1Stars.setText(twoStars);
    	else if (homeSubs.get(0).getMarketValue() == 3)
    		homeSub1Stars.setText(threeStars);
    	else if (homeSubs.get(0).getMarketValue() == 4)
    		homeSub1Stars.setText(fourStars);
    	else if (homeSubs.get(0).getMarketValue() == 5)
    		homeSub1Stars.setText(fiveStars);
    	else if (homeSubs.get(0).getMarketValue() == 1.5)
    		homeSub1Stars.setText(oneAndHalfStars);
    	else if (homeSubs.get(0).getMarketValue() == 2.5)
    		homeSub1Stars.setText(twoAndHalfStars);
    	else if (homeSubs.get(0).getMarketValue() == 3.5)
    		homeSub1Stars.setText(threeAndHalfStars);
    	else
    		homeSub1Stars.setText(fourAndHalfStars);
    	
    	// Bench row 2. Example: 1 shows oneStar.
    	if (homeSubs.get(1).getMarketValue() == 1)
    		homeSub2Stars.setText(oneStar);
    	else if (homeSubs.get(1).getMarketValue() == 2)
    		homeSub2Stars.setText(twoStars);
    	else if (homeSubs.get(1).getMarketValue() == 3)
    		homeSub2Stars.setText(threeStars);
    	else if (homeSubs.get(1).getMarketValue() == 4)
    		homeSub2Stars.setText(fourStars);
    	else if (homeSubs.get(1).getMarketValue() == 5)
    		homeSub2Stars.setText(fiveStars);
    	else if (homeSubs.get(1).getMarketValue() == 1.5)
    		homeSub2Stars.setText(oneAndHalfStars);
    	else if (homeSubs.get(1).getMarketValue() == 2.5)
    		homeSub2Stars.setText(twoAndHalfStars);
    	else if (homeSubs.get(1).getMarketValue() == 3.5)
    		homeSub2Stars.setText(threeAndHalfStars);
    	else
    		homeSub2Stars.setText(fourAndHalfStars);
    	
    	// Bench row 3 is the last row filled without a count check.
    	if (homeSubs.get(2).getMarketValue() == 1)
    		homeSub3Stars.setText(oneStar);
    	else if (homeSubs.get(2).getMarketValue() == 2)
    		homeSub3Stars.setText(twoStars);
    	else if (homeSubs.get(2).getMarketValue() == 3)
    		homeSub3Stars.setText(threeStars);
    	else if (homeSubs.get(2).getMarketValue() == 4)
    		homeSub3Stars.setText(fourStars);
    	else if (homeSubs.get(2).getMarketValue() == 5)
    		homeSub3Stars.setText(fiveStars);
    	else if (homeSubs.get(2).getMarketValue() == 1.5)
    		homeSub3Stars.setText(oneAndHalfStars);
    	else if (homeSubs.get(2).getMarketValue() == 2.5)
    		homeSub3Stars.setText(twoAndHalfStars);
    	else if (homeSubs.get(2).getMarketValue() == 3.5)
    		homeSub3Stars.setText(threeAndHalfStars);
    	else
    		homeSub3Stars.setText(fourAndHalfStars);
    	
    	// Row 4 stars are worked out only when homeTotal > 14, the same test used for the row 4
    	// name, so a row's name and stars are filled or blanked together.
    	if (homeTotal > 14) {
    		// Reads index 3, which the guard above ensures is present when there are eleven
    		// starters. Example: 4 shows fourStars.
    		if (homeSubs.get(3).getMarketValue() == 1)
        		homeSub4Stars.setText(oneStar);
        	else if (homeSubs.get(3).getMarketValue() == 2)
        		homeSub4Stars.setText(twoStars);
        	else if (homeSubs.get(3).getMarketValue() == 3)
        		homeSub4Stars.setText(threeStars);
        	else if (homeSubs.get(3).getMarketValue() == 4)
        		homeSub4Stars.setText(fourStars);
        	else if (homeSubs.get(3).getMarketValue() == 5)
        		homeSub4Stars.setText(fiveStars);
        	else if (homeSubs.get(3).getMarketValue() == 1.5)
        		homeSub4Stars.setText(oneAndHalfStars);
        	else if (homeSubs.get(3).getMarketValue() == 2.5)
        		homeSub4Stars.setText(twoAndHalfStars);
        	else if (homeSubs.get(3).getMarketValue() == 3.5)
        		homeSub4Stars.setText(threeAndHalfStars);
        	else
        		homeSub4Stars.setText(fourAndHalfStars);
    	} else
    		homeSub4Stars.setText("");
    	
    	// Row 5 is guarded by > 15. Example: a homeTotal of 15 blanks these stars while row 4
    	// stays filled.
    	if (homeTotal > 15) {
    		if (homeSubs.get(4).getMarketValue() == 1)
        		homeSub5Stars.setText(oneStar);
        	else if (homeSubs.get(4).getMarketValue() == 2)
        		homeSub5Stars.setText(twoStars);
        	else if (homeSubs.get(4).getMarketValue() == 3)
        		homeSub5Stars.setText(threeStars);
        	else if (homeSubs.get(4).getMarketValue() == 4)
        		homeSub5Stars.setText(fourStars);
        	else if (homeSubs.get(4).getMarketValue() == 5)
        		homeSub5Stars.setText(fiveStars);
        	else if (homeSubs.get(4).getMarketValue() == 1.5)
        		homeSub5Stars.setText(oneAndHalfStars);
        	else if (homeSubs.get(4).getMarketValue() == 2.5)
        		homeSub5Stars.setText(twoAndHalfStars);
        	else if (homeSubs.get(4).getMarketValue() == 3.5)
        		homeSub5Stars.setText(threeAndHalfStars);
        	else
        		homeSub5Stars.setText(fourAndHalfStars);
    	} else
    		homeSub5Stars.setText("");
    	
    	// Row 6 is guarded by > 16. Example: when present, a value of 3.5 shows threeAndHalfStars.
    	if (homeTotal > 16) {
    		if (homeSubs.get(5).getMarketValue() == 1)
        		homeSub6Stars.setText(oneStar);
        	else if (homeSubs.get(5).getMarketValue() == 2)
        		homeSub6Stars.setText(twoStars);
        	else if (homeSubs.get(5).getMarketValue() == 3)
        		homeSub6Stars.setText(threeStars);
        	else if (homeSubs.get(5).getMarketValue() == 4)
        		homeSub6Stars.setText(fourStars);
        	else if (homeSubs.get(5).getMarketValue() == 5)
        		homeSub6Stars.setText(fiveStars);
        	else if (homeSubs.get(5).getMarketValue() == 1.5)
        		homeSub6Stars.setText(oneAndHalfStars);
        	else if (homeSubs.get(5).getMarketValue() == 2.5)
        		homeSub6Stars.setText(twoAndHalfStars);
        	else if (homeSubs.get(5).getMarketValue() == 3.5)
        		homeSub6Stars.setText(threeAndHalfStars);
        	else
        		homeSub6Stars.setText(fourAndHalfStars);
    	} else
    		homeSub6Stars.setText("");
    	
    	// Row 7 is guarded by > 17, so with eleven starters it shows only with seven subs.
    	if (homeTotal > 17) {
    		if (homeSubs.get(6).getMarketValue() == 1)
        		homeSub7Stars.setText(oneStar);
        	else if (homeSubs.get(6).getMarketValue() == 2)
        		homeSub7Stars.setText(twoStars);
        	else if (homeSubs.get(6).getMarketValue() == 3)
        		homeSub7Stars.setText(threeStars);
        	else if (homeSubs.get(6).getMarketValue() == 4)
        		homeSub7Stars.setText(fourStars);
        	else if (homeSubs.get(6).getMarketValue() == 5)
        		homeSub7Stars.setText(fiveStars);
        	else if (homeSubs.get(6).getMarketValue() == 1.5)
        		homeSub7Stars.setText(oneAndHalfStars);
        	else if (homeSubs.get(6).getMarketValue() == 2.5)
        		homeSub7Stars.setText(twoAndHalfStars);
        	else if (homeSubs.get(6).getMarketValue() == 3.5)
        		homeSub7Stars.setText(threeAndHalfStars);
        	else
        		homeSub7Stars.setText(fourAndHalfStars);
    	} else
    		homeSub7Stars.setText("");
    	

    	
    	// Away bench row 1 stars. Example: 5 shows fiveStars.
    	if (awaySubs.get(0).getMarketValue() == 1)
    		awaySub1Stars.setText(oneStar);
    	else if (awaySubs.get(0).getMarketValue() == 2)
    		awaySub1Stars.setText(twoStars);
    	else if (awaySubs.get(0).getMarketValue() == 3)
    		awaySub1Stars.setText(threeStars);
    	else if (awaySubs.get(0).getMarketValue() == 4)
    		awaySub1Stars.setText(fourStars);
    	else if (awaySubs.get(0).getMarketValue() == 5)
    		awaySub1Stars.setText(fiveStars);
    	else if (awaySubs.get(0).getMarketValue() == 1.5)
    		awaySub1Stars.setText(oneAndHalfStars);
    	else if (awaySubs.get(0).getMarketValue() == 2.5)
    		awaySub1Stars.setText(twoAndHalfStars);
    	else if (awaySubs.get(0).getMarketValue() == 3.5)
    		awaySub1Stars.setText(threeAndHalfStars);
    	else
    		awaySub1Stars.setText(fourAndHalfStars);

    	// Away row 2. Example: 4.5 falls to the final else.
    	if (awaySubs.get(1).getMarketValue() == 1)
    		awaySub2Stars.setText(oneStar);
    	else if (awaySubs.get(1).getMarketValue() == 2)
    		awaySub2Stars.setText(twoStars);
    	else if (awaySubs.get(1).getMarketValue() == 3)
    		awaySub2Stars.setText(threeStars);
    	else if (awaySubs.get(1).getMarketValue() == 4)
    		awaySub2Stars.setText(fourStars);
    	else if (awaySubs.get(1).getMarketValue() == 5)
    		awaySub2Stars.setText(fiveStars);
    	else if (awaySubs.get(1).getMarketValue() == 1.5)
    		awaySub2Stars.setText(oneAndHalfStars);
    	else if (awaySubs.get(1).getMarketValue() == 2.5)
    		awaySub2Stars.setText(twoAndHalfStars);
    	else if (awaySubs.get(1).getMarketValue() == 3.5)
    		awaySub2Stars.setText(threeAndHalfStars);
    	else
    		awaySub2Stars.setText(fourAndHalfStars);
    	
    	// Away row 3, still filled without a count check.
    	if (awaySubs.get(2).getMarketValue() == 1)
    		awaySub3Stars.setText(oneStar);
    	else if (awaySubs.get(2).getMarketValue() == 2)
    		awaySub3Stars.setText(twoStars);
    	else if (awaySubs.get(2).getMarketValue() == 3)
    		awaySub3Stars.setText(threeStars);
    	else if (awaySubs.get(2).getMarketValue() == 4)
    		awaySub3Stars.setText(fourStars);
    	else if (awaySubs.get(2).getMarketValue() == 5)
    		awaySub3Stars.setText(fiveStars);
    	else if (awaySubs.get(2).getMarketValue() == 1.5)
    		awaySub3Stars.setText(oneAndHalfStars);
    	else if (awaySubs.get(2).getMarketValue() == 2.5)
    		awaySub3Stars.setText(twoAndHalfStars);
    	else if (awaySubs.get(2).getMarketValue() == 3.5)
    		awaySub3Stars.setText(threeAndHalfStars);
    	else
    		awaySub3Stars.setText(fourAndHalfStars);
    	
    	// Away row 4 is guarded by awayTotal > 14, the same test used for its name and position.
    	if (awayTotal > 14) {
    		if (awaySubs.get(3).getMarketValue() == 1)
        		awaySub4Stars.setText(oneStar);
        	else if (awaySubs.get(3).getMarketValue() == 2)
        		awaySub4Stars.setText(twoStars);
        	else if (awaySubs.get(3).getMarketValue() == 3)
        		awaySub4Stars.setText(threeStars);
        	else if (awaySubs.get(3).getMarketValue() == 4)
        		awaySub4Stars.setText(fourStars);
        	else if (awaySubs.get(3).getMarketValue() == 5)
        		awaySub4Stars.setText(fiveStars);
        	else if (awaySubs.get(3).getMarketValue() == 1.5)
        		awaySub4Stars.setText(oneAndHalfStars);
        	else if (awaySubs.get(3).getMarketValue() == 2.5)
        		awaySub4Stars.setText(twoAndHalfStars);
        	else if (awaySubs.get(3).getMarketValue() == 3.5)
        		awaySub4Stars.setText(threeAndHalfStars);
        	else
        		awaySub4Stars.setText(fourAndHalfStars);
    	} else
    		awaySub4Stars.setText("");
    	
    	// Away row 5. Example: an awayTotal of 16 fills this row.
    	if (awayTotal > 15) {
    		if (awaySubs.get(4).getMarketValue() == 1)
        		awaySub5Stars.setText(oneStar);
        	else if (awaySubs.get(4).getMarketValue() == 2)
        		awaySub5Stars.setText(twoStars);
        	else if (awaySubs.get(4).getMarketValue() == 3)
        		awaySub5Stars.setText(threeStars);
        	else if (awaySubs.get(4).getMarketValue() == 4)
        		awaySub5Stars.setText(fourStars);
        	else if (awaySubs.get(4).getMarketValue() == 5)
        		awaySub5Stars.setText(fiveStars);
        	else if (awaySubs.get(4).getMarketValue() == 1.5)
        		awaySub5Stars.setText(oneAndHalfStars);
        	else if (awaySubs.get(4).getMarketValue() == 2.5)
        		awaySub5Stars.setText(twoAndHalfStars);
        	else if (awaySubs.get(4).getMarketValue() == 3.5)
        		awaySub5Stars.setText(threeAndHalfStars);
        	else
        		awaySub5Stars.setText(fourAndHalfStars);
    	} else
    		awaySub5Stars.setText("");
    	
    	// Away row 6. Example: an awayTotal of 16 blanks this row with "".
    	if (awayTotal > 16) {
    		if (awaySubs.get(5).getMarketValue() == 1)
        		awaySub6Stars.setText(oneStar);
        	else if (awaySubs.get(5).getMarketValue() == 2)
        		awaySub6Stars.setText(twoStars);
        	else if (awaySubs.get(5).getMarketValue() == 3)
        		awaySub6Stars.setText(threeStars);
        	else if (awaySubs.get(5).getMarketValue() == 4)
        		awaySub6Stars.setText(fourStars);
        	else if (awaySubs.get(5).getMarketValue() == 5)
        		awaySub6Stars.setText(fiveStars);
        	else if (awaySubs.get(5).getMarketValue() == 1.5)
        		awaySub6Stars.setText(oneAndHalfStars);
        	else if (awaySubs.get(5).getMarketValue() == 2.5)
        		awaySub6Stars.setText(twoAndHalfStars);
        	else if (awaySubs.get(5).getMarketValue() == 3.5)
        		awaySub6Stars.setText(threeAndHalfStars);
        	else
        		awaySub6Stars.setText(fourAndHalfStars);
    	} else
    		awaySub6Stars.setText("");
    	
    	// Away row 7 shows only when awayTotal is 18 or more.
    	if (awayTotal > 17) {
    		if (awaySubs.get(6).getMarketValue() == 1)
        		awaySub7Stars.setText(oneStar);
        	else if (awaySubs.get(6).getMarketValue() == 2)
        		awaySub7Stars.setText(twoStars);
        	else if (awaySubs.get(6).getMarketValue() == 3)
        		awaySub7Stars.setText(threeStars);
        	else if (awaySubs.get(6).getMarketValue() == 4)
        		awaySub7Stars.setText(fourStars);
        	else if (awaySubs.get(6).getMarketValue() == 5)
        		awaySub7Stars.setText(fiveStars);
        	else if (awaySubs.get(6).getMarketValue() == 1.5)
        		awaySub7Stars.setText(oneAndHalfStars);
        	else if (awaySubs.get(6).getMarketValue() == 2.5)
        		awaySub7Stars.setText(twoAndHalfStars);
        	else if (awaySubs.get(6).getMarketValue() == 3.5)
        		awaySub7Stars.setText(threeAndHalfStars);
        	else
        		awaySub7Stars.setText(fourAndHalfStars);
    	} else
    		awaySub7Stars.setText("");
    	
    	/***
    	 * BENCH POSITIONS
    	 */

    	homeSub1Position.setText(homeSubs.get(0).getDetailedPositionName(getContext()));
    	// Bench position labels follow the same pattern as the names: rows 1 to 3 always, and rows
    	// 4 to 7 decided by the team total.
    	homeSub2Position.setText(homeSubs.get(1).getDetailedPositionName(getContext()));
    	homeSub3Position.setText(homeSubs.get(2).getDetailedPositionName(getContext()));
    	// Example: a homeTotal of 17 fills rows 4 to 6 and blanks row 7.
    	if (homeTotal > 14)
    		homeSub4Position.setText(homeSubs.get(3).getDetailedPositionName(getContext()));
    	else
    		homeSub4Position.setText("");
    	if (homeTotal > 15)
    		homeSub5Position.setText(homeSubs.get(4).getDetailedPositionName(getContext()));
    	else
    		homeSub5Position.setText("");
    	if (homeTotal > 16)
    		homeSub6Position.setText(homeSubs.get(5).getDetailedPositionName(getContext()));
    	else
    		homeSub6Position.setText("");
    	if (homeTotal > 17)
    		homeSub7Position.setText(homeSubs.get(6).getDetailedPositionName(getContext()));
    	else
    		homeSub7Position.setText("");

    	// Away bench positions follow the same rules, keyed on awayTotal.
    	awaySub1Position.setText(awaySubs.get(0).getDetailedPositionName(getContext()));
    	awaySub2Position.setText(awaySubs.get(1).getDetailedPositionName(getContext()));
    	awaySub3Position.setText(awaySubs.get(2).getDetailedPositionName(getContext()));
    	if (awayTotal > 14)
    		awaySub4Position.setText(awaySubs.get(3).getDetailedPositionName(getContext()));
    	else
    		awaySub4Position.setText("");
    	if (awayTotal > 15)
    		awaySub5Position.setText(awaySubs.get(4).getDetailedPositionName(getContext()));
    	else
    		awaySub5Position.setText("");
    	if (awayTotal > 16)
    		awaySub6Position.setText(awaySubs.get(5).getDetailedPositionName(getContext()));
    	else
    		awaySub6Position.setText("");
    	if (awayTotal > 17)
    		awaySub7Position.setText(awaySubs.get(6).getDetailedPositionName(getContext()));
    	else
    		awaySub7Position.setText("");
    	
        // The returned root becomes the fragment's view, and every TextView field stays bound to
        // views inside it.
        return root;
    }
}
