/*
 * Shows the given players in a titleless dialog through a PlaymakerAdapter and records which one
 * the user taps. The tapped row is turned into an index that takes offset into account, stored in
 * selectedPosition and pushed back to the adapter so the radio buttons redraw.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.ArrayList;

public class False9PickDialog extends Dialog {

	public Activity c;
	protected Button closeButton;
	protected ListView listView;
	/**
	 * Starts as the index passed in and changes on each tap; it is package-visible, so other code
	 * in the package can read the choice.
	 */
	int selectedPosition;
	private PlaymakerAdapter pickAdapter = null;
	private ArrayList<FootballPlayer> players;
	private int offset;

	False9PickDialog(Activity a, ArrayList<FootballPlayer> my_players, int chosen_index, int record_cursor) {
		super(a);
		this.c = a;
		this.players = my_players;
		this.selectedPosition = chosen_index;
		this.offset = record_cursor;
	}

	private void onPlayerPicked(AdapterView<?> parent, View view, int position, long id) {

		RadioButton plAkb = (RadioButton) view
					.findViewById(R.id.radioButton_playmaker);

		plAkb.setChecked(true);

		if (position == 0) {
			// the first row always maps to index 0
			selectedPosition = 0;
		} else {
			// Rows other than 0 shift by 11 minus offset, e.g. offset 8 and row 3 give 3 + 3 = 6,
			// while offset 11 leaves the row number unchanged.
			selectedPosition = position + (11 - offset);
		}

		pickAdapter.setSelectedIndex(selectedPosition);
		pickAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pick_false9_dialog);
		closeButton = (Button) findViewById(R.id.bt_close);
		listView = (ListView) findViewById(R.id.listview_pickateam);

		pickAdapter = new PlaymakerAdapter(c.getApplicationContext(),
					players, selectedPosition, offset);
		listView.setAdapter(pickAdapter);
		// The listener is set only after pickAdapter exists, which onPlayerPicked relies on.
		listView.setOnItemClickListener((parent, view, position, id) ->
				onPlayerPicked(parent, view, position, id));
	}
}
