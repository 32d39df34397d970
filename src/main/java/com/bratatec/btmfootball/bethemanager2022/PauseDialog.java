/*
 * Dialog without a title bar that shows a coin amount, formatted as a whole number in the default
 * locale, in the unlock_dialog_eos layout.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.text.NumberFormat;

public class PauseDialog extends Dialog {

    private final int coins;

    PauseDialog(Activity a, int coins) {
        super(a);
        this.coins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android only accepts window features before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unlock_dialog_eos);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        TextView costCoins = (TextView) findViewById(R.id.coins_txt);
        costCoins.setText(nf.format(coins));

    }
}
