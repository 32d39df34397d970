/*
 * Shows the payment terms of one "other" sponsor contract. The contract id and season count come
 * from the intent, the record is read through SponsorContractDbHelper and the helper is closed,
 * and then three amounts plus a validity line are written to the layout.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;

public class Finances_SponsorOther_contract extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_finances__sponsor_other_contract);

        NumberFormat formatter = NumberFormat.getInstance();
        // Zero fraction digits plus the locale's grouping, so a stored 25 shows as 25,000 in an
        // English locale after the multiplication by 1000 below.
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        TextView matchPayment, victoryPayment, goalPayment, seasonsLabel;

        Intent intent = getIntent();
        // Missing extras fall back to contract 1 and zero seasons.
        int contractId = intent.getIntExtra("id_contract", 1);
        int numSeasons = intent.getIntExtra("num_seasons", 0);

        matchPayment = findViewById(R.id.match_payment);
        victoryPayment = findViewById(R.id.victory_payment);
        goalPayment = findViewById(R.id.goal_payment);
        seasonsLabel = findViewById(R.id.tv_contract_seasons_txt);

        SponsorContractDbHelper contractStore  = new SponsorContractDbHelper(this);
        MatchRecord2 contract = contractStore.getContractById(contractId);
        contractStore.close();

        // Stored figures are in thousands; the record's wins, losses and draws fields are shown as
        // the match, victory and goal payments respectively.
        int matchCondition = contract.getWins() * 1000;
        int victoryCondition = contract.getLosses() * 1000;
        int goalCondition = contract.getDraws() * 1000;

        matchPayment.setText(formatter.format(matchCondition));
        victoryPayment.setText(formatter.format(victoryCondition));
        goalPayment.setText(formatter.format(goalCondition));

        // Only counts above one use the string that takes a season number; 0 and 1 both get the
        // fixed text.
        if (numSeasons > 1)
            seasonsLabel.setText(getResources().getString(R.string.Contract_valid_2, numSeasons));
        else
            seasonsLabel.setText(getResources().getString(R.string.Contract_valid_3));
    }
}
