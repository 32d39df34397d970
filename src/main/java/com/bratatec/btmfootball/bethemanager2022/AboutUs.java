/*
 * Shows the About Us screen in portrait, filling six text views of activity_about_us with their
 * matching string resources.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_about_us);

        // Each view is looked up by id in the layout just set, so setContentView must come first
        // or findViewById returns null and the setText calls below throw.
        TextView aboutusTitle = findViewById(R.id.AboutUs);
        TextView bratatecTitle = findViewById(R.id.Bratatec);
        TextView bratatecDescription = findViewById(R.id.Bratatec_description);
        TextView acknowledgementsTitle = findViewById(R.id.Acknowledgements);
        TextView acknowledgementsDescription = findViewById(R.id.Acknowledgements_description);
        TextView iconsmade = findViewById(R.id.IconsMade);

        aboutusTitle.setText(getString(R.string.AboutUs));
        bratatecTitle.setText(getString(R.string.Bratatec));
        bratatecDescription.setText(getString(R.string.Bratatec_description));
        acknowledgementsTitle.setText(getString(R.string.Acknowledgements));
        // The acknowledgements text comes from the resource with the 2020 suffix, not from a plain
        // Acknowledgements_description.
        acknowledgementsDescription.setText(getString(R.string.Acknowledgements_description2020));
        iconsmade.setText(getString(R.string.IconsMade));

    }

}
