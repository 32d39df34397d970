/*
 * Prepares the user's league match for the current week and then starts MatchDiv. onCreate reads
 * the user id and division from the intent and the week and season from GameInfoDb, finds the
 * fixture that includes the user, and fills the header with names, badges and table places. It
 * then builds a MatchState for the user's side, stores any placeholder replacement players, and
 * wires the bottom navigation so that four tabs swap fragments into one container; the first tab
 * is clicked at startup. Fragments can reach the shared MatchState through getMatchSetup. The play
 * button writes the user's tactics and substitutions to their tables, puts the MatchState into
 * ObjectStore, and passes the key returned by put to MatchDiv together with the user's ids and the
 * week.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.match.MatchEvent;
import app.match.ObjectStore;
import app.match.PreMatchFormationsFragment;
import app.match.PreMatchStrengthFragment;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Map;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PreMatch extends AppCompatActivity implements View.OnClickListener{

	protected TextView divisionText;
	protected TextView weekText;
	protected TextView homeNameText;
	protected TextView awayNameText;
	protected TextView homePlaceText;
	protected TextView awayPlaceText;
	protected ImageView homeBadge, awayBadge;
	protected CustomCircleView homeSecondColorCircle, awaySecondColorCircle;
	protected Button playButton;
	/**
	 * Built once in onCreate; the tab fragments read it through getMatchSetup, and onClick saves
	 * its settings.
	 */
	MatchState matchSetup;

	protected ExpandableLayout expandableLayout;

	/**
	 * getCategory is used as the home club id and getSubtype as the away club id throughout this
	 * class.
	 */
	private MatchEvent fixture;
	/**
	 * selectedTab is 1 for lineups, 2 for formations, 3 for strength and 4 for stats; it is set by
	 * the navigation listener.
	 */
	private int userId, userDivision, currentWeek, selectedTab = 0;
	/**
	 * panelExpanded mirrors the expandable header's state, so expand and collapse are only called
	 * when the state actually changes.
	 */
	private boolean panelExpanded = true, userIsHome = false;
	private FragmentManager fragmentManager;

	/**
	 * One GameDatabase connection serves every read for both clubs and is closed only after the
	 * table places are read.
	 */
	private void populateHeader() {
		GameDatabase gameDb = new GameDatabase(this);
		String homeName = gameDb.getTeamName(fixture.getCategory());
		String awayName = gameDb.getTeamName(fixture.getSubtype());
		int typeHome = gameDb.getBadgeType(fixture.getCategory());
		String homePrimary = gameDb.getPrimaryColor(fixture.getCategory());
		String homeSecondary = gameDb.getSecondaryColor(fixture.getCategory());
		int typeAway = gameDb.getBadgeType(fixture.getSubtype());
		String awayPrimary = gameDb.getPrimaryColor(fixture.getSubtype());
		String awaySecondary = gameDb.getSecondaryColor(fixture.getSubtype());

		homeNameText.setText(homeName);
		awayNameText.setText(awayName);

		// Set home badge
		if (typeHome == 0) {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type0);
			// mutate keeps the tint on this drawable instance instead of sharing it with other
			// uses of the same resource.
			myIcon.mutate().setColorFilter(Color.parseColor(homeSecondary), PorterDuff.Mode.MULTIPLY);
			homeBadge.setImageDrawable(myIcon);
			homeSecondColorCircle.setCircleColor(Color.parseColor(homePrimary));
		} else if (typeHome == 1) {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type1);
			myIcon.mutate().setColorFilter(Color.parseColor(homePrimary), PorterDuff.Mode.MULTIPLY);
			homeBadge.setImageDrawable(myIcon);
			homeSecondColorCircle.setCircleColor(Color.parseColor(homeSecondary));
		} else if (typeHome == 2) {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type2);
			myIcon.mutate().setColorFilter(Color.parseColor(homeSecondary), PorterDuff.Mode.MULTIPLY);
			homeBadge.setImageDrawable(myIcon);
			homeSecondColorCircle.setCircleColor(Color.parseColor(homePrimary));
		} else {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type3);
			myIcon.mutate().setColorFilter(Color.parseColor(homePrimary), PorterDuff.Mode.MULTIPLY);
			homeBadge.setImageDrawable(myIcon);
			homeSecondColorCircle.setCircleColor(Color.parseColor(homeSecondary));
		}

		// Set away badge
		if (typeAway == 0) {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type0);
			myIcon.mutate().setColorFilter(Color.parseColor(awaySecondary), PorterDuff.Mode.MULTIPLY);
			awayBadge.setImageDrawable(myIcon);
			awaySecondColorCircle.setCircleColor(Color.parseColor(awayPrimary));
		} else if (typeAway == 1) {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type1);
			myIcon.mutate().setColorFilter(Color.parseColor(awayPrimary), PorterDuff.Mode.MULTIPLY);
			awayBadge.setImageDrawable(myIcon);
			awaySecondColorCircle.setCircleColor(Color.parseColor(awaySecondary));
		} else if (typeAway == 2) {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type2);
			myIcon.mutate().setColorFilter(Color.parseColor(awaySecondary), PorterDuff.Mode.MULTIPLY);
			awayBadge.setImageDrawable(myIcon);
			awaySecondColorCircle.setCircleColor(Color.parseColor(awayPrimary));
		} else {
			Drawable myIcon = getResources().getDrawable(R.drawable.badge100_type3);
			myIcon.mutate().setColorFilter(Color.parseColor(awayPrimary), PorterDuff.Mode.MULTIPLY);
			awayBadge.setImageDrawable(myIcon);
			awaySecondColorCircle.setCircleColor(Color.parseColor(awaySecondary));
		}

		int homePlace = gameDb.getPlace(fixture.getCategory());
		int awayPlace = gameDb.getPlace(fixture.getSubtype());

		// Places 1 to 3 each use a whole resource string on its own; any other place is the number
		// followed by places_th, so 11 gives "11" plus that suffix.
		String homePlaceStr;
		if (homePlace == 1) {
			homePlaceStr = getResources().getString(R.string.places_st);
		} else if (homePlace == 2) {
			homePlaceStr = getResources().getString(R.string.places_nd);
		} else if (homePlace == 3) {
			homePlaceStr = getResources().getString(R.string.places_rd);
		} else {
			homePlaceStr = homePlace + getResources().getString(R.string.places_th);
		}
		homePlaceText.setText(homePlaceStr);

		String awayPlaceStr;
		if (awayPlace == 1) {
			awayPlaceStr = getResources().getString(R.string.places_st);
		} else if (awayPlace == 2) {
			awayPlaceStr = getResources().getString(R.string.places_nd);
		} else if (awayPlace == 3) {
			awayPlaceStr = getResources().getString(R.string.places_rd);
		} else {
			awayPlaceStr = awayPlace + getResources().getString(R.string.places_th);
		}
		awayPlaceText.setText(awayPlaceStr);

		gameDb.close();
	}

	/**
	 * Public accessor the tab fragments use to reach the MatchState built in onCreate.
	 */
	public MatchState getMatchSetup() {
		return matchSetup;
	}

	@Override
	public void onBackPressed() {
		Toast.makeText(this, getString(R.string.backpressed), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == playButton) {
			// Disabled at once so that a second tap cannot insert the strategy again or start a
			// second MatchDiv.
			playButton.setEnabled(false);
			Intent intent;
			intent = new Intent(this, MatchDiv.class);

			MatchStrategyDatabase strategyDb = new MatchStrategyDatabase(this);
			// Clearing first leaves only the row written below in the strategy table.
			strategyDb.clearStrategies();
			// The four boolean tactics are stored as 0 or 1 integers.
			int presses = 0, offside = 0, fouling = 0, counters = 0;
			if (matchSetup.isTackling()) fouling = 1;
			if (matchSetup.isPressing()) presses = 1;
			if (matchSetup.isCounter()) counters = 1;
			if (matchSetup.isOffside()) offside = 1;
			// The home and away calls pass the same values in the same argument order; keep
			// that order matched to insertStrategy's parameters.
			if (userIsHome) {
				strategyDb.insertStrategy(
						matchSetup.getHomeFormation(), true, matchSetup.getDefenseLine(),
						matchSetup.getDefenseWidth(), matchSetup.getMarkingStyle(), fouling,
						matchSetup.getAttackStyle(), counters, matchSetup.getPassingStyle(),
						matchSetup.getTempo(), matchSetup.getCrossing(), matchSetup.getShooting(),
						matchSetup.getFinishing(), matchSetup.getDribbling(), matchSetup.getPressingLevel(),
						matchSetup.getWidth(), matchSetup.getRunning(), matchSetup.getSupport(),
						presses, matchSetup.getMentality(), offside, matchSetup.getBuildUp(),
						matchSetup.getLongBalls(), matchSetup.getPossessionLevel(), matchSetup.getFlankUsage(),
						matchSetup.getCounterSpeed(), matchSetup.getTimeWasting(), matchSetup.getSubstitutionPlan()
				);
			} else {
				strategyDb.insertStrategy(
						matchSetup.getAwayFormation(), false, matchSetup.getDefenseLine(),
						matchSetup.getDefenseWidth(), matchSetup.getMarkingStyle(), fouling,
						matchSetup.getAttackStyle(), counters, matchSetup.getPassingStyle(),
						matchSetup.getTempo(), matchSetup.getCrossing(), matchSetup.getShooting(),
						matchSetup.getFinishing(), matchSetup.getDribbling(), matchSetup.getPressingLevel(),
						matchSetup.getWidth(), matchSetup.getRunning(), matchSetup.getSupport(),
						presses, matchSetup.getMentality(), offside, matchSetup.getBuildUp(),
						matchSetup.getLongBalls(), matchSetup.getPossessionLevel(), matchSetup.getFlankUsage(),
						matchSetup.getCounterSpeed(), matchSetup.getTimeWasting(), matchSetup.getSubstitutionPlan()
				);
			}
			strategyDb.close();

			MatchSubsDbHelper matchSubsDb = new MatchSubsDbHelper(this);
			matchSubsDb.clearMatchSubs();
			// Both teams are given the value 3 in the substitutions table, which is cleared first.
			matchSubsDb.insertMatchSubs(matchSetup.getHomeName(), matchSetup.getAwayName(), 3, 3);
			matchSubsDb.close();

			// The MatchState itself is not put into the intent; only the key that ObjectStore.put
			// returns is passed.
			intent.putExtra("EXTRA_MY_OBJECT_KEY", ObjectStore.getInstance().put(matchSetup));
			intent.putExtra("div_user", userDivision);
			intent.putExtra("id_user", userId);
			intent.putExtra("week", currentWeek);
			startActivity(intent);
			// Finishing removes this screen, so going back from MatchDiv does not return to it.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_match);
		// Portrait is forced on every SDK level except 26.
		if (Build.VERSION.SDK_INT != 26) this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Intent intent = getIntent();
		// Both extras default to 0 when absent.
		this.userId = intent.getIntExtra("id_user", 0);
		this.userDivision = intent.getIntExtra("div_user", 0);

		this.expandableLayout = findViewById(R.id.LL1);
		divisionText = findViewById(R.id.prematch_div);
		weekText = findViewById(R.id.prematch_week);
		homeNameText = findViewById(R.id.prematch_homeName);
		awayNameText = findViewById(R.id.prematch_AwayName);
		homePlaceText = findViewById(R.id.prematch_homePlace);
		awayPlaceText = findViewById(R.id.prematch_awayPlace);
		homeBadge = findViewById(R.id.prematch_badgeHome);
		awayBadge = findViewById(R.id.prematch_badgeAway);
		homeSecondColorCircle = findViewById(R.id.badgesecondcolorHome);
		awaySecondColorCircle = findViewById(R.id.badgesecondcolorAway);
		playButton = findViewById(R.id.bt_prematch);
		playButton.setOnClickListener(this);
		playButton.setEnabled(true);

		GameInfoDb gameInfoDb = new GameInfoDb(this);
		this.currentWeek = gameInfoDb.getWeek();
		int season = gameInfoDb.getSeason();
		gameInfoDb.close();

		ResultDbHelper resultDb = new ResultDbHelper(this);
		// Looks up the current week's fixture that includes the user's club; the header and
		// MatchState are both built from it.
		this.fixture = resultDb.getResultByWeekAndTeam(currentWeek, userId);
		resultDb.close();

		String division = getResources().getString(R.string.Division) + userDivision;
		String week = getResources().getString(R.string.Week2, currentWeek).toUpperCase();
		weekText.setText(week);
		divisionText.setText(division);

		// The user counts as home only when the fixture's home id equals userId; otherwise the
		// user is treated as away.
		if (fixture.getCategory() == userId) {
			userIsHome = true;
		}

		// Runs after userIsHome is set and before MatchState is built; it needs only the fixture.
		populateHeader();

		if (userIsHome) {
			// The first argument is 1 when the user is home and 2 when the user is away; the other
			// arguments are the same in both calls.
			matchSetup = new MatchState(1, fixture.getCategory(), fixture.getSubtype(), season, fixture.getAmount(), fixture.getIndex(), this);
		} else {
			matchSetup = new MatchState(2, fixture.getCategory(), fixture.getSubtype(), season, fixture.getAmount(), fixture.getIndex(), this);
		}

		// Replacement for eventual placeholder players (value below -1500)
		ArrayList<FootballPlayer> replacementPlayers = new ArrayList<FootballPlayer>();
		// The value tested is getAge, and only the user's side is scanned: the starting players
		// map and then the substitutes list. For example, -2000 is collected and -1500 is not.
		if (userIsHome) {
			for (Map.Entry<Integer, FootballPlayer> entry : matchSetup.getHomePlayers().entrySet()) {
				if (entry.getValue().getAge() < -1500) replacementPlayers.add(entry.getValue());
			}
			for (int p = 0; p < matchSetup.getHomeSubstitutes().size(); p++) {
				if (matchSetup.getHomeSubstitutes().get(p).getAge() < -1500) replacementPlayers.add(matchSetup.getHomeSubstitutes().get(p));
			}
		} else {
			for (Map.Entry<Integer, FootballPlayer> entry : matchSetup.getAwayPlayers().entrySet()) {
				if (entry.getValue().getAge() < -1500) replacementPlayers.add(entry.getValue());
			}
			for (int p = 0; p < matchSetup.getAwaySubstitutes().size(); p++) {
				if (matchSetup.getAwaySubstitutes().get(p).getAge() < -1500) replacementPlayers.add(matchSetup.getAwaySubstitutes().get(p));
			}
		}

		// Collected players go into the game database as players and season rows, then into the
		// savegame with initial history rows.
		if (replacementPlayers.size() > 0) {
			GameInfoDb savegameInfoDb = new GameInfoDb(this);
			int savegameId = savegameInfoDb.getSavegameId();
			savegameInfoDb.close();
			GameDatabase gameDb = new GameDatabase(this);
			gameDb.insertPlayers(replacementPlayers);
			gameDb.insertPlayerSeasons(replacementPlayers, season);
			gameDb.close();
			SaveDatabaseHelper playerDb = new SaveDatabaseHelper(this);
			playerDb.savePlayers(replacementPlayers, savegameId);
			playerDb.insertInitialPlayerHistory(replacementPlayers, season, savegameId);
			playerDb.close();
		}

		BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
		fragmentManager = getSupportFragmentManager();
		// Each tap builds a new fragment with "type" 0; formations also passes team_id as the
		// user's id. Formations collapses the header panel, and the other three tabs expand it
		// again.
		if (navigation != null) {
			navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
				@Override
				public boolean onNavigationItemSelected(MenuItem item) {
					Fragment fragment = null;
					Fragment fragment2 = null;
					Fragment fragment3 = null;
					Fragment fragment4 = null;
					switch (item.getItemId()) {
					case R.id.action_prematch_strength:
						selectedTab = 3;
						fragment2 = PreMatchStrengthFragment.newInstance();
						Bundle argStrength = new Bundle();
						argStrength.putInt("type", 0);
						fragment2.setArguments(argStrength);
						if (!panelExpanded) {
							expandableLayout.expand();
							panelExpanded = true;
						}
						break;
					case R.id.action_prematch_stats:
						selectedTab = 4;
						fragment3 = PreMatchStatsFragment.newInstance();
						Bundle argStats = new Bundle();
						argStats.putInt("type", 0);
						fragment3.setArguments(argStats);
						if (!panelExpanded) {
							expandableLayout.expand();
							panelExpanded = true;
						}
						break;
					case R.id.action_prematch_lineups:
						fragment = PreMatchLineupsFragment.newInstance();
						selectedTab = 1;
						Bundle argLineups = new Bundle();
						argLineups.putInt("type", 0);
						fragment.setArguments(argLineups);
						if (!panelExpanded) {
							expandableLayout.expand();
							panelExpanded = true;
						}
						break;
					case R.id.action_prematch_formations:
						selectedTab = 2;
						fragment4 = PreMatchFormationsFragment.newInstance();
						Bundle argFormations = new Bundle();
						argFormations.putInt("team_id", userId);
						argFormations.putInt("type", 0);
						fragment4.setArguments(argFormations);
						if (panelExpanded) {
							expandableLayout.collapse();
							panelExpanded = false;
						}
						break;
					}
					// The fragment shown is picked by selectedTab, and any value other than 1, 2
					// or 3 shows the stats fragment.
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					if (selectedTab == 1) {
						fragmentTransaction.replace(R.id.container_preMatch, fragment).commit();
					} else if (selectedTab == 2) {
						fragmentTransaction.replace(R.id.container_preMatch, fragment4).commit();
					} else if (selectedTab == 3) {
						fragmentTransaction.replace(R.id.container_preMatch, fragment2).commit();
					} else {
						fragmentTransaction.replace(R.id.container_preMatch, fragment3).commit();
					}
					return true;
				}
			});
		}
		// Selecionar diretamente a primeira aba
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
		menuView.getChildAt(0).performClick();
	}
}
