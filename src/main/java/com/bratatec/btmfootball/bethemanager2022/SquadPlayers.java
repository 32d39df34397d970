/*
 * Activity that lists one team's squad. It reads the team id from the intent, draws the team name
 * and two-colour badge, and shows the players, sorted by position, in a RecyclerView through
 * SquadRecyclerAdapter. loadTeam fills the player list and the season's records from GameDatabase
 * and GameInfoDb. onResume reruns loadTeam and rebuilds the adapter, so the data is fresh after
 * returning from another screen. A switch flips the adapter between its two column modes and
 * relabels the headers, tapping a row opens PlayerProfile, and the menu opens a positions help
 * dialog.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SquadPlayers extends AppCompatActivity  {

	private TextView teamNameView;
	private ImageView badgeView;
	private TextView valueLabel;
	private TextView salaryLabel;
	private TextView overallLabel;
	private CustomCircleView badgeCircle;
	/**
	 * Each loadTeam call replaces this list rather than refilling it, so any adapter built on the
	 * old list must be recreated.
	 */
	private ArrayList<FootballPlayer> players = new ArrayList<>();
	private RecyclerView recyclerView;
	private SquadRecyclerAdapter adapter = null;
	private SwitchCompat attackSwitch;
	private Toolbar toolbar;
	private androidx.appcompat.app.ActionBar actionBar;
	int teamId;
	/**
	 * Records from getPlayerRecords for the current season, passed to every adapter instance.
	 */
	private HashMap<Integer, MatchRecord> playersById;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.lineup_menu, menu);
		for (int i = 0; i < menu.size(); i++) {
			android.graphics.drawable.Drawable drawable = menu.getItem(i).getIcon();
			if (drawable != null) {
				drawable.mutate();
				drawable.setColorFilter(getResources().getColor(R.color.primary_dark), android.graphics.PorterDuff.Mode.SRC_ATOP);
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squad_players);
		teamId = getIntent().getIntExtra("id_team", 0);
		teamNameView = (TextView) findViewById(R.id.TeamName);
		badgeView = (ImageView) findViewById(R.id.teamBadge);
		valueLabel = (TextView) findViewById(R.id.value_label);
		salaryLabel = (TextView) findViewById(R.id.Salary_label);
		overallLabel = (TextView) findViewById(R.id.overall_label);
		badgeCircle = (CustomCircleView) findViewById(R.id.badgesecondcolor);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setupToolbar();
		recyclerView = (RecyclerView) findViewById(R.id.listview_squad);
		attackSwitch = (SwitchCompat) findViewById(R.id.switch_att);
		// The switch is unchecked before its listener is attached, so this call does not reach
		// onAttackToggled, and the first adapter uses the non-attack mode.
		attackSwitch.setChecked(false);
		loadTeam(this, teamId);
		// loadTeam must run before this line so that players and playersById are filled.
		adapter = new SquadRecyclerAdapter(this, players, false, playersById);
		recyclerView.setHasFixedSize(false);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (this::openPlayerProfile)));
		attackSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> onAttackToggled(buttonView, isChecked));


	}

	private void setupToolbar(){
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		// The title is cleared so the toolbar shows only the layout's own team header.
		toolbar.setTitle("");
		toolbar.setSubtitle("");
	}

	private void loadTeam(Context context, int team_id) {
		GameDatabase db = new GameDatabase(context);
		String nameTeam = db.getTeamName(team_id);
		int colorscheme = db.getBadgeType(team_id);
		String hexFirst = db.getPrimaryColor(team_id);
		String hexSecond = db.getSecondaryColor(team_id);

		// Schemes 0 and 2 tint the badge with the secondary colour and fill the circle with the
		// primary; scheme 1 and any other value swap the two. Color.parseColor throws
		// IllegalArgumentException if either stored hex string is malformed.
		if (colorscheme == 0) {
			Drawable drawable = getResources().getDrawable(R.drawable.badge100_type0);
			drawable.mutate();
			drawable.setColorFilter(Color.parseColor(hexSecond), PorterDuff.Mode.MULTIPLY);
			badgeView.setImageDrawable(drawable);
			badgeCircle.setCircleColor(Color.parseColor(hexFirst));
		} else if (colorscheme == 1) {
			Drawable drawable = getResources().getDrawable(R.drawable.badge100_type1);
			drawable.mutate();
			drawable.setColorFilter(Color.parseColor(hexFirst), PorterDuff.Mode.MULTIPLY);
			badgeView.setImageDrawable(drawable);
			badgeCircle.setCircleColor(Color.parseColor(hexSecond));
		} else if (colorscheme == 2) {
			Drawable drawable = getResources().getDrawable(R.drawable.badge100_type2);
			drawable.mutate();
			drawable.setColorFilter(Color.parseColor(hexSecond), PorterDuff.Mode.MULTIPLY);
			badgeView.setImageDrawable(drawable);
			badgeCircle.setCircleColor(Color.parseColor(hexFirst));
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.badge100_type3);
			drawable.mutate();
			drawable.setColorFilter(Color.parseColor(hexFirst), PorterDuff.Mode.MULTIPLY);
			badgeView.setImageDrawable(drawable);
			badgeCircle.setCircleColor(Color.parseColor(hexSecond));
		}

		teamNameView.setText(nameTeam);
		// clear empties the old list object before the field points to the new one, so an adapter
		// still holding the old list sees it empty.
		players.clear();
		players = db.getSquadPlayers(team_id);

		GameInfoDb kdb = new GameInfoDb(context);
		int season = kdb.getSeason();
		kdb.close();

		Comparator<FootballPlayer> comparisonPosition = (o1, o2) -> o1.getPositionGroup() - o2.getPositionGroup();

		// Returns 0 across groups, so it only orders players of the same group by sub-position.
		Comparator<FootballPlayer> compareByPosition = (o1, o2) -> {
			if (o1.getPositionGroup() == o2.getPositionGroup()) {
				return o1.getSubPosition() - o2.getSubPosition();
			} else {
				return 0;
			}
		};


		// Compares names only when group and sub-position both match; otherwise it treats the two
		// players as equal.
		Comparator<FootballPlayer> squadPlayerComparatorByPosition = (s1, s2) -> {
			if (s1.getPositionGroup() == s2.getPositionGroup() && s1.getSubPosition() == s2.getSubPosition()) {
				return s1.getName().compareTo(s2.getName());
			} else {
				return 0;
			}
		};
		// Applied in order: by group, then by sub-position among same-group players, then by name
		// among players sharing both.
		Collections.sort(players, comparisonPosition);
		Collections.sort(players, compareByPosition);
		Collections.sort(players, squadPlayerComparatorByPosition);

		// Uses the teamId field, which onCreate sets before any call, together with the season
		// read from GameInfoDb above.
		playersById = db.getPlayerRecords(season, teamId);

		db.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadTeam(this, teamId);
		// A new adapter is needed because loadTeam replaced the players list; reading the switch
		// keeps the current column mode.
		adapter = new SquadRecyclerAdapter(this, players, attackSwitch.isChecked(), playersById);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void openPlayerProfile(View view, int pos) {
		Intent photoIntent = new Intent(getApplicationContext(), PlayerProfile.class);
		// The player_id extra is filled from a value of the player at the tapped adapter position.
		photoIntent.putExtra("player_id", adapter.getPlayer(pos).getAge());
		startActivity(photoIntent);
	}

	private void onAttackToggled(CompoundButton buttonView, boolean isChecked) {
		// Ignores its parameters and reads the switch itself. When checked, it builds the
		// attack-mode adapter and relabels the headers as assists, apps and goals; when unchecked,
		// it restores value, salary and overall.
		if (attackSwitch.isChecked()) {
			adapter = new SquadRecyclerAdapter(getApplicationContext(), players, true, playersById);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			valueLabel.setText(getResources().getString(R.string.Assists_min));
			salaryLabel.setText(getResources().getString(R.string.apps));
			overallLabel.setText(getResources().getString(R.string.goals));

		} else {
			adapter = new SquadRecyclerAdapter(getApplicationContext(), players, false, playersById);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			salaryLabel.setText(getResources().getString(R.string.Salary));
			valueLabel.setText(getResources().getString(R.string.Value2));
			overallLabel.setText(getResources().getString(R.string.Overall));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//handle presses on the action bar items
		switch (item.getItemId()) {
			case R.id.action_lineup:
				LayoutInflater layoutInflaterAndroid = LayoutInflater.from(SquadPlayers.this);
				// The help layout is inflated without a parent because the dialog supplies its own
				// window.
				View promptView = layoutInflaterAndroid.inflate(R.layout.info_positions, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SquadPlayers.this);
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.setView(promptView);
				// The layout's own dismiss button closes the dialog, since the builder adds no
				// buttons.
				promptView.findViewById(R.id.bt_info_dismiss).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alertDialog.dismiss();
					}
				});
				alertDialog.show();
				break;
			default:
				break;

		}
		// Every item, handled or not, is reported as consumed.
		return true;
	}
}
