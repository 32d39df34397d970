/*
 * Shows the fixtures and results for one cup round and lets the user step between rounds with two
 * arrow buttons. On creation it reads the current week, builds an id-to-Player map, snaps the week
 * onto one of the seven cup weeks (2, 4, 8, 12, 16, 20, 26) and loads that week's matches into a
 * list. The round label, the state of both arrows and the list adapter all follow from the single
 * round field. Each click handler therefore changes round first, then rebuilds those three pieces
 * in the same order.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.match.MatchEvent;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class CupFixturesFragment extends Fragment {
	
	/**
	 * Arrow buttons whose glyphs come from the icon font set in onCreateView; an empty text hides
	 * an arrow at either end of the cup.
	 */
	protected Button backButton, nextButton;
	private TextView roundTextView;
	/**
	 * Holds the game week at first; once loadFixtures runs it is always one of the cup weeks 2, 4,
	 * 8, 12, 16, 20 or 26, and the click handlers only move between those values.
	 */
	private int round;
	private ListView listView;
	/**
	 * Filled once by loadTeams and handed unchanged to each new FixtureListAdapter.
	 */
	private HashMap<Integer, Player> teamsById =new HashMap<>();
	/**
	 * loadFixtures replaces this list rather than refilling it, so every round change builds a
	 * fresh adapter instead of only notifying the old one.
	 */
	private ArrayList<MatchEvent> fixtures = new ArrayList<>();
	private FixtureListAdapter adapter = null;
	
    private void loadFixtures(Context context) {
		// Snaps any week onto the cup week at or after it. For example, week 10 fails the tests
		// against 5 and 9 but passes against 13, so it becomes 12 (round 4); any week from 21 up
		// becomes the final at 26.
		if(round <= 2){
			round = 2;
		} else if(round < 5){
			round = 4;
		} else if(round < 9){
			round = 8;
		}  else if(round < 13){
			round = 12;
		}  else if(round < 17){
			round = 16;			
		}  else if(round < 21){
			round = 20;
		}  else {
			round = 26;
		}
		fixtures.clear();
    	// The store is opened and closed around a single query, so nothing stays open between
    	// round changes.
    	FixtureStore fixtureStore = new FixtureStore(context);
    	fixtures = fixtureStore.getResultsForWeek(round);
 		fixtureStore.close();
    }
    
    /**
     * Indexes every player row by its getId value; if an id repeats, the last row read wins.
     */
    private void loadTeams(Context context) {
		GameDatabase db = new GameDatabase(context);
		ArrayList<Player> playersArray = db.getPlayers();
		db.close();
		for (int i = 0; i < playersArray.size(); i++){
			teamsById.put(playersArray.get(i).getId(), playersArray.get(i));
		}
    }
    
    private void loadRound(Context context) {
		GameInfoDb linkDb = new GameInfoDb(context);
		round = linkDb.getWeek();
		linkDb.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The week must be read before loadFixtures, which overwrites round with the snapped cup
		// week.
		loadRound(getActivity());
		loadTeams(getActivity());
		loadFixtures(getActivity());
		View rootView = inflater.inflate(R.layout.fragment_fixtures_cup_frag, container, false);
	
		backButton = rootView.findViewById(R.id.bt_fix_round_back);
		nextButton = rootView.findViewById(R.id.bt_fix_round_next);

		Typeface font = ResourcesCompat.getFont(getActivity(), R.font.fontawesome_webfont);
		backButton.setTypeface(font);
		nextButton.setTypeface(font);

		roundTextView = rootView.findViewById(R.id.fix_championship_round_textview);
		// Cup weeks 2 to 12 are labelled as numbered rounds 1 to 4, weeks 16 and 20 as quarter and
		// semi final, and anything else as the final.
		if(round == 2){
			roundTextView.setText(getResources().getString(R.string.round,1).toUpperCase());
		}  else if(round == 4){
			roundTextView.setText(getResources().getString(R.string.round,2).toUpperCase());
		}  else if(round == 8){
			roundTextView.setText(getResources().getString(R.string.round,3).toUpperCase());
		}  else if(round == 12){
			roundTextView.setText(getResources().getString(R.string.round,4).toUpperCase());
		}  else if(round == 16){
			roundTextView.setText(getResources().getString(R.string.qfinal).toUpperCase());
		}  else if(round == 20){
			roundTextView.setText(getResources().getString(R.string.sfinal).toUpperCase());
		}  else {
			roundTextView.setText(getResources().getString(R.string.cupfinal).toUpperCase());
		}
		
		
		// At the first and last cup weeks, the arrow that would lead past them is blanked and made
		// unclickable.
		if(round == 2){
			backButton.setText("");
			backButton.setClickable(false);	
		} else {
			backButton.setText(R.string.font_awesome_backarrow_icon);
			backButton.setClickable(true);
		}
		
		if(round == 26){
			nextButton.setText("");
			nextButton.setClickable(false);
		} else {
			nextButton.setText(R.string.font_awesome_nextarrow_icon);
			nextButton.setClickable(true);
		}
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Only cup weeks step back; at week 2 no branch matches, so round stays 2 and the
				// same fixtures are reloaded.
				if(round == 4){
					round = 2;
				} else if(round == 8){
					round = 4;
				}  else if(round == 12){
					round = 8;
				}  else if(round == 16){
					round = 12;
				}  else if(round == 20){
					round = 16;			
				}  else if(round == 26){
					round = 20;
				}

				if(round == 2){
					roundTextView.setText(getResources().getString(R.string.round,1).toUpperCase());
				}  else if(round == 4){
					roundTextView.setText(getResources().getString(R.string.round,2).toUpperCase());
				}  else if(round == 8){
					roundTextView.setText(getResources().getString(R.string.round,3).toUpperCase());
				}  else if(round == 12){
					roundTextView.setText(getResources().getString(R.string.round,4).toUpperCase());
				}  else if(round == 16){
					roundTextView.setText(getResources().getString(R.string.qfinal).toUpperCase());
				}  else if(round == 20){
					roundTextView.setText(getResources().getString(R.string.sfinal).toUpperCase());
				}  else {
					roundTextView.setText(getResources().getString(R.string.cupfinal).toUpperCase());
				}

				// Round is already a cup week here, so loadFixtures leaves it unchanged and just
				// loads that week.
				loadFixtures(getActivity());

				// listView is assigned near the end of onCreateView, which returns before any
				// click can run this handler.
				adapter = new FixtureListAdapter(getActivity(), (ArrayList<MatchEvent>) fixtures,teamsById);
		        listView.setAdapter(adapter); 
		        adapter.notifyDataSetChanged();

				if(round == 2){
					backButton.setText("");
					backButton.setClickable(false);
				} else {
					backButton.setText(R.string.font_awesome_backarrow_icon);
					backButton.setClickable(true);
				}
				
				if(round == 26){
					nextButton.setText("");
					nextButton.setClickable(false);
				} else {
					nextButton.setText(R.string.font_awesome_nextarrow_icon);
					nextButton.setClickable(true);
				}
				
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The guard keeps the final at 26 from moving further; every other cup week steps
				// to the next one.
				if(round != 26){
					if(round == 2){
						round = 4;
					} else if(round == 4){
						round = 8;
					}  else if(round == 8){
						round = 12;
					}  else if(round == 12){
						round = 16;
					}  else if(round == 16){
						round = 20;			
					}  else if(round == 20){
						round = 26;
					}
				}

				if(round == 2){
					roundTextView.setText(getResources().getString(R.string.round,1).toUpperCase());
				}  else if(round == 4){
					roundTextView.setText(getResources().getString(R.string.round,2).toUpperCase());
				}  else if(round == 8){
					roundTextView.setText(getResources().getString(R.string.round,3).toUpperCase());
				}  else if(round == 12){
					roundTextView.setText(getResources().getString(R.string.round,4).toUpperCase());
				}  else if(round == 16){
					roundTextView.setText(getResources().getString(R.string.qfinal).toUpperCase());
				}  else if(round == 20){
					roundTextView.setText(getResources().getString(R.string.sfinal).toUpperCase());
				}  else {
					roundTextView.setText(getResources().getString(R.string.cupfinal).toUpperCase());
				}

				loadFixtures(getActivity());

				adapter = new FixtureListAdapter(getActivity(), (ArrayList<MatchEvent>) fixtures,teamsById);
		        listView.setAdapter(adapter); 
		        adapter.notifyDataSetChanged();
				
				if(round == 2){
					backButton.setText("");
					backButton.setClickable(false);
				} else {
					backButton.setText(R.string.font_awesome_backarrow_icon);
					backButton.setClickable(true);
				}
				
				if(round == 26){
					nextButton.setText("");
					nextButton.setClickable(false);
				} else {
					nextButton.setText(R.string.font_awesome_nextarrow_icon);
					nextButton.setClickable(true);
				}
				
			}
		});

		// The list is wired last, using the fixtures loaded at the start; the handlers swap in a
		// new adapter on every round change.
		listView = rootView.findViewById(R.id.listview_fixtures_cup);
        adapter = new FixtureListAdapter(getActivity(), (ArrayList<MatchEvent>) fixtures,teamsById);
        listView.setAdapter(adapter);
		return rootView;
	}
}
