/*
 * Shows a title-less confirmation dialog for signing a contract, built from a contract amount and
 * a sponsor amount given to the constructor.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.text.NumberFormat;

public class ContractDialog extends Dialog {
    public Activity activity;
    private final int contractValue;
    private final int sponsorValue;

    ContractDialog(Activity context, int contractVal, int sponsorVal) {
        super(context);
        activity = context;
        contractValue = contractVal;
        sponsorValue = sponsorVal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content to the
        // window, so these two calls must keep this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.contracts_tv_dialog);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);


        TextView confirmation = findViewById(R.id.contracts_tv_confirmation);
        // The confirmation string gets contractValue as its first format argument and, as its
        // second, the sponsor string already formatted with sponsorValue.
        confirmation.setText(activity.getResources().getString(R.string.Confirmation_sign,
                contractValue, activity.getResources().getString(R.string.sponsor, sponsorValue)));


    }
}
