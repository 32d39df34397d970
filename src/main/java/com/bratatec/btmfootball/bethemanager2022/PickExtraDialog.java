/*
 * Shows a dialog that lists players so one can be picked as an extra player, with playerName
 * placed in its header text. ExtraAdapter draws the rows and receives the current selection. Each
 * tap updates selectedPlayerId and the adapter's selection, then redraws the list.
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
import android.widget.TextView;

import java.util.ArrayList;

public class PickExtraDialog extends Dialog {
	public Activity activity;
	private ExtraAdapter adapter=null;
	private ArrayList<FootballPlayer> players;
	protected Button closeButton;
	protected ListView pickList;
	/**
	 * Starts as the caller's choice and is overwritten on every tap in the list.
	 */
	int selectedPlayerId;
	String playerName;
	
	PickExtraDialog(Activity activity,ArrayList<FootballPlayer> players, int selectedPlayerId,String playerName) {
		super(activity);
		this.activity=activity;
		this.players=players;
		this.selectedPlayerId=selectedPlayerId;
		this.playerName=playerName;
	}
	
	
	   /**
	    * Row 0 has no entry in players and maps to 0. Row n maps to players element n-1, whose
	    * getAge() value becomes the selection; for example, tapping row 3 picks players.get(2).
	    */
	   private void onPlayerPicked(final AdapterView<?> listView, final View selectedItemView,final int position,final long id){
          	   final RadioButton radio=selectedItemView.findViewById(R.id.radioButton_extra);
                  radio.setChecked(true);
                  if (position==0){
                  	selectedPlayerId = 0;
				   }
				   else {
                  	selectedPlayerId = players.get(position - 1).getAge();
				   }
                  adapter.setSelectedId(selectedPlayerId);
                  adapter.notifyDataSetChanged();
		}
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_negotiations_extra_dialog);
        closeButton = findViewById(R.id.bt_close);
        pickList = findViewById(R.id.listview_pick);
        final TextView extraInfo = findViewById(R.id.popup_extra_info);
        extraInfo.setText(activity.getResources().getString(R.string.popup_extraplayer, playerName));
        // The adapter is built before the click listener is attached, because onPlayerPicked
        // dereferences it on every tap.
        adapter =new ExtraAdapter(activity.getApplicationContext(),players,selectedPlayerId);
		pickList.setAdapter(adapter);
        pickList.setOnItemClickListener((listView,selectedItemView,position,id) -> onPlayerPicked(listView, selectedItemView, position, id));
    }
}
