/*
 * Dialog without a title bar that shows the resignation text, with the fixed amount 4000 filled
 * into its string resource, plus the coin count formatted as a whole number.
 */
package app.match;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;

public class ResignDialog extends Dialog {

    public Activity activity;
    private int coins;

    public ResignDialog(Activity activity, int coins) {
        super(activity);
        this.activity = activity;
        this.coins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_resign);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        TextView resignTxt = (TextView) findViewById(R.id.info_resign);
        int amount = 4000;
        // The amount is passed as a raw int, so any formatting of it is left to the string
        // resource.
        resignTxt.setText(activity.getString(R.string.Resignforclub, amount));
        TextView coinsTxt = (TextView) findViewById(R.id.coins_txt);
        coinsTxt.setText(nf.format(coins));


    }

}
