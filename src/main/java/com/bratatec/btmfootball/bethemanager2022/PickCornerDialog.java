/*
 * Shows a titleless dialog that lists the given players with radio buttons, and lets the user pick
 * one whose getAge() value becomes the dialog's selectedId. The constructor only stores the
 * activity, the list and the starting selection. onCreate then inflates the layout and builds a
 * PlaymakerPickerAdapter seeded with that selection. A row tap updates both the dialog's and the
 * adapter's selectedId, then asks the list to redraw so exactly the tapped row shows as checked.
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

public class PickCornerDialog extends Dialog {
    @SuppressWarnings("UnusedDeclaration")
    public Activity 						activity;
    protected ListView						pickList;
    protected Button						closeButton;

    private PlaymakerPickerAdapter 			adapter         = null;
    private ArrayList<FootballPlayer>		playmakers;
    int 									selectedId;

    /**
     * myId is matched against each player's getAge() value by the adapter, so it must come from
     * that same field or no row starts checked.
     */
    PickCornerDialog(Activity a, ArrayList<FootballPlayer> allPlaymakers, int myId) {
        super(a);
        this.activity 		    = a;
        this.playmakers			= allPlaymakers;
        this.selectedId			= myId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_corner_dialog);

        this.closeButton  		= this.findViewById(R.id.bt_close);

        // Bind the listview
        this.pickList		    = this.findViewById(R.id.listview_pick);

        this.adapter 			= new PlaymakerPickerAdapter(this.activity.getApplicationContext(), this.playmakers, this.selectedId);
        this.pickList.setAdapter(this.adapter);

        this.pickList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //On click function
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position is the position of the row.
                RadioButton radioButton = view.findViewById(R.id.radioButton_playmaker);
                // Checking the tapped button gives immediate feedback. The notifyDataSetChanged
                // call below then rebinds every row from the adapter's new selectedId, which
                // unchecks the row chosen before.
                radioButton.setChecked(true);
                PickCornerDialog.this.selectedId = PickCornerDialog.this.playmakers.get(position).getAge();
                PickCornerDialog.this.adapter.setSelectedId(PickCornerDialog.this.selectedId);
                PickCornerDialog.this.adapter.notifyDataSetChanged();
            }
        });

    }


}
