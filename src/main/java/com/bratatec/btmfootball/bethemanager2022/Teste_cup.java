/*
 * Sets the advance-to-end layout and prints every multiple of 20 below 5000 to standard output at
 * creation. On each resume it reads the current season number from GameInfoDb into the coins
 * field.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Teste_cup extends AppCompatActivity{

    private int coins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teste_advance_to_end);


        for (int x = 0; x < 5000; x++){
            if (x % 20 == 0) {
                System.out.println(x);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        final GameInfoDb clubLinkDb = new GameInfoDb(this);

        coins = clubLinkDb.getSeason();
        clubLinkDb.close();

    }

}
