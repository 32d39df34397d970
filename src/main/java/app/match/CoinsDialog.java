/*
 * Shows a coin count in a dialog without a title bar, formatted as a whole number with the
 * locale's grouping, for example 12500 as 12,500 under a US locale.
 */
package app.match;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;

public class CoinsDialog extends Dialog {

    private Button closeButton;
    private Button adsButton;
    public Activity activity;
    private int coins;
    protected  TextView coinsText;

    public CoinsDialog(Activity activity, int coins) {
        super(activity);
        this.activity = activity;
        this.coins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coins_dialog);

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);

        closeButton = (Button) findViewById(R.id.bt_close_coins);
        adsButton = (Button) findViewById(R.id.bt_show_ads);
        // The view lookups only work after setContentView has inflated the layout.
        coinsText = findViewById(R.id.coins_txt);
        coinsText.setText(nf.format(coins));


    }

}
