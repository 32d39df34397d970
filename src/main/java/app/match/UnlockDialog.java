/*
 * Shows the coin count in an unlock dialog without a title bar; unlike the other coin dialogs, it
 * keeps no Activity reference.
 */
package app.match;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bratatec.btmfootball.bethemanager2022.R;

import java.text.NumberFormat;

public class UnlockDialog extends Dialog {

    private final int coins;

    public UnlockDialog(Activity activity, int coins) {
        super(activity);
        this.coins = coins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.unlock_dialog);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        nf.setMinimumFractionDigits(0);
        // Formatted as a whole number with locale grouping, so 1500 shows as 1,500 under a US
        // locale.
        TextView coinsTxt = findViewById(R.id.coins_txt);
        coinsTxt.setText(nf.format(coins));

    }
}
