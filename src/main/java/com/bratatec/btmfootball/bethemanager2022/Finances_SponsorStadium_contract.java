/*
 * Shows the terms of one stadium sponsor contract: a payment for each of five divisions plus
 * match, victory and goal payments. The contract id and season count arrive as intent extras, and
 * the ValueSet is loaded through FacilityDatabase, which is closed before any view is filled. Each
 * value is then multiplied by 1000 and formatted without decimals.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;

public class Finances_SponsorStadium_contract extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_finances__sponsor_contract);

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        TextView div1Payment, div2Payment, div3Payment, div4Payment, div5Payment,
                matchPayment, victoryPayment, goalPayment, seasonsLabel;

        Intent intent = getIntent();
        // Defaults: contract 1 when no id is passed, and 0 seasons when no count is passed.
        int contract_id = intent.getIntExtra("id_contract", 1);
        int numSeasons = intent.getIntExtra("num_seasons", 0);

        div1Payment = findViewById(R.id.div1_payment);
        div2Payment = findViewById(R.id.div2_payment);
        div3Payment = findViewById(R.id.div3_payment);
        div4Payment = findViewById(R.id.div4_payment);
        div5Payment = findViewById(R.id.div5_payment);
        matchPayment = findViewById(R.id.match_payment);
        victoryPayment = findViewById(R.id.victory_payment);
        goalPayment = findViewById(R.id.goal_payment);
        seasonsLabel = findViewById(R.id.tv_contract_seasons_txt);

        FacilityDatabase facilityDatabase  = new FacilityDatabase(this);
        ValueSet contract = facilityDatabase.loadContractById(contract_id);
        facilityDatabase.close();

        // Slots 5 to 9 map in order to divisions 1 to 5, so slot 7 feeds the division 3 line; a
        // stored 40 becomes 40,000.
        int div1Condition = contract.getSlot5() * 1000;
        int div2Condition = contract.getSlot6() * 1000;
        int div3Condition = contract.getSlot7() * 1000;
        int div4Condition = contract.getSlot8() * 1000;
        int div5Condition = contract.getSlot9() * 1000;
        // Not sequential: slot 2 is the match payment, slot 4 the victory payment and slot 3 the
        // goal payment, so keep this mapping when changing the layout or the stored data.
        int matchCondition = contract.getSlot2() * 1000;
        int victoryCondition = contract.getSlot4() * 1000;
        int goalCondition = contract.getSlot3() * 1000;

        div1Payment.setText(formatter.format(div1Condition));
        div2Payment.setText(formatter.format(div2Condition));
        div3Payment.setText(formatter.format(div3Condition));
        div4Payment.setText(formatter.format(div4Condition));
        div5Payment.setText(formatter.format(div5Condition));
        matchPayment.setText(formatter.format(matchCondition));
        victoryPayment.setText(formatter.format(victoryCondition));
        goalPayment.setText(formatter.format(goalCondition));

        // A season count of 0 or 1 shows the fixed text; larger counts are inserted into the other
        // string.
        if (numSeasons > 1)
            seasonsLabel.setText(getResources().getString(R.string.Contract_valid_2, numSeasons));
        else
            seasonsLabel.setText(getResources().getString(R.string.Contract_valid_3));
    }
}
