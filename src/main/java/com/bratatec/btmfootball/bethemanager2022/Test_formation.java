/*
 * Displays the squad formation fragment layout directly as an activity's content, with no data
 * loaded or listeners attached.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Test_formation extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_squad_formation_frag);

    }
}
