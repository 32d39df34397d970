/*
 * Displays a titleless dialog showing a finishing position and its prize amount. The constructor
 * stores both values, and onCreate fills the two text views: it picks the ordinal text by position
 * and formats the prize as a whole number with locale grouping.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.text.NumberFormat;

public class PrizeBalanceDialog extends Dialog {
    @SuppressWarnings("UnusedDeclaration")
    public Activity 						activity;
    public int								position;
    private final int						prize;

    PrizeBalanceDialog(Activity a, int pos, int amount) {
        super(a);
        this.activity 		= a;
        this.position		= pos;
        this.prize			= amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prize_balance_dialog);

        TextView position 		= this.findViewById(R.id.dialog_pos);
        TextView prize 			= this.findViewById(R.id.dialog_prize);


        NumberFormat myformat = NumberFormat.getInstance();
        myformat.setMaximumFractionDigits(0);
        myformat.setMinimumFractionDigits(0);

        // Positions 1, 2 and 3 show only their own string resource, with no number. Any other
        // value, including 0 or a negative, is shown as the number followed by the places_th_CAPS
        // string; for example, 7 gives "7" plus that string.
        if (this.position == 1) {
            position.setText(this.activity.getApplicationContext().getResources().getString(R.string.places_st_CAPS));
        } else if (this.position == 2) {
            position.setText(this.activity.getApplicationContext().getResources().getString(R.string.places_nd_CAPS));
        } else if (this.position == 3) {
            position.setText(this.activity.getApplicationContext().getResources().getString(R.string.places_rd_CAPS));
        } else {
            position.setText(this.position + this.activity.getApplicationContext().getResources().getString(R.string.places_th_CAPS));
        }

        // For example, a prize of 1500000 is shown as "1,500,000" under an English locale.
        prize.setText(myformat.format(this.prize));
    }
}
