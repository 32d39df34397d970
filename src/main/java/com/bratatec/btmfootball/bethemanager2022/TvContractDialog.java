/*
 * Dialog that shows a TV contract confirmation. onCreate fills one TextView from the
 * Confirmation_sign format string, passing the stored amount and, as a nested argument, the
 * tvnetwork string formatted with networkId.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.text.NumberFormat;

public class TvContractDialog extends Dialog {

    public Activity activity;
    private int amount;
    private int networkId;


    /**
     * Only stores amount and networkId. The layout and text are built in onCreate when the dialog
     * is first shown.
     */
    TvContractDialog(Activity activity, int amount, int networkId) {
        super(activity);
        this.activity = activity;
        this.amount = amount;
        this.networkId = networkId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contracts_tv_dialog);

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        numberFormat.setMinimumFractionDigits(0);
        ((TextView) findViewById(R.id.contracts_tv_confirmation)).setText(
                activity.getResources().getString(
                        R.string.Confirmation_sign,
                        amount,
                        activity.getResources().getString(R.string.tvnetwork, networkId)));
    }
}
