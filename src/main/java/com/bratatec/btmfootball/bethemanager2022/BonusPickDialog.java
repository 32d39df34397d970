/*
 * Shows a title-less dialog whose list lets the user pick one bonus entry, and the tapped row's
 * position becomes selectedBonus. The starting pick from the constructor is handed to the list
 * adapter so it can mark that row. Each tap updates the field and the adapter together before the
 * list is redrawn.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

public class BonusPickDialog extends Dialog {

    public Activity activity;
    protected ListView listView;
    private BonusPercentAdapter adapter=null;
    /**
     * Row position of the current pick. It starts as the constructor's pick and is overwritten on
     * each tap.
     */
    int selectedBonus;

    BonusPickDialog(Activity activity, int pick) {
        super(activity);
        this.activity = activity;
        this.selectedBonus=pick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature( Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pick_negotiations_bonus_dialog);

        listView = findViewById(R.id.listview_pick);

        adapter=new BonusPercentAdapter(activity.getApplicationContext(), selectedBonus);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((adapterView, view, position, id) -> onBonusSelected(adapterView, view, position, id));

    }

    private void onBonusSelected(AdapterView adapter, View view, int position, long id) {
        RadioButton rd = view.findViewById( R.id.radioButton_bonus );
        rd.setChecked(true);
        selectedBonus= position;
        this.adapter.setSelectedIndex(selectedBonus);
        this.adapter.notifyDataSetChanged();
    }

}
