/*
 * Opens a dialog without a title bar and replaces its layout icon with the infrastructures
 * drawable, tinted in the app's dark primary colour.
 */
package app.match;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bratatec.btmfootball.bethemanager2022.R;

public class InfrastructuresDialog extends Dialog {

    public Activity activity;

    public InfrastructuresDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.infrastructures_dialog);
        final ImageView image = (ImageView) findViewById(R.id.icon);
        Drawable iDrawable = ContextCompat.getDrawable(activity, R.drawable.infrastructures_icon);
        // SRC_IN keeps the drawable's alpha shape and fills every visible pixel with the single
        // tint colour, so the icon shows as a solid silhouette.
        iDrawable.setColorFilter(ContextCompat.getColor(activity, R.color.primary_dark), PorterDuff.Mode.SRC_IN);
        image.setImageDrawable(iDrawable);
    }
}
