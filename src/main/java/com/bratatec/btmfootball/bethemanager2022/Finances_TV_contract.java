/*
 * Shows one TV contract as a payment table: five division amounts and fourteen league-position
 * amounts, plus how many seasons it runs. The contract id and season count come from the intent,
 * and the CoachBonus record is read through ContractDatabase. Each stored figure is multiplied by
 * 1000 and formatted as a whole number before it fills its TextView. Unlike the two sponsor
 * contract screens, this one does not lock the orientation to portrait.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;

public class Finances_TV_contract extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finances_tv_contract);

        // No fraction digits, so every amount prints as a grouped whole number in the device
        // locale.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        formatter.setMinimumFractionDigits(0);

        TextView div1Payment, div2Payment, div3Payment, div4Payment, div5Payment,
                pos1Payment, pos2Payment, pos3Payment, pos4Payment, pos5Payment,
                pos6Payment, pos7Payment, pos8Payment, pos9Payment, pos10Payment,
                pos11Payment, pos12Payment, pos13Payment, pos14Payment,
                seasonsLabel;

        Intent intent = getIntent();
        // The extras default to contract 1 and 0 seasons when the caller omits them.
        int tv_contract_id = intent.getIntExtra("id_contract", 1);
        int numSeasons = intent.getIntExtra("num_seasons", 0);

        // Each view id pairs with the getter of the same number below; the layout must define all
        // twenty ids for the setText calls to find their views.
        div1Payment = findViewById(R.id.div1_payment);
        div2Payment = findViewById(R.id.div2_payment);
        div3Payment = findViewById(R.id.div3_payment);
        div4Payment = findViewById(R.id.div4_payment);
        div5Payment = findViewById(R.id.div5_payment);
        pos1Payment = findViewById(R.id.pos1_payment);
        pos2Payment = findViewById(R.id.pos2_payment);
        pos3Payment = findViewById(R.id.pos3_payment);
        pos4Payment = findViewById(R.id.pos4_payment);
        pos5Payment = findViewById(R.id.pos5_payment);
        pos6Payment = findViewById(R.id.pos6_payment);
        pos7Payment = findViewById(R.id.pos7_payment);
        pos8Payment = findViewById(R.id.pos8_payment);
        pos9Payment = findViewById(R.id.pos9_payment);
        pos10Payment = findViewById(R.id.pos10_payment);
        pos11Payment = findViewById(R.id.pos11_payment);
        pos12Payment = findViewById(R.id.pos12_payment);
        pos13Payment = findViewById(R.id.pos13_payment);
        pos14Payment = findViewById(R.id.pos14_payment);
        seasonsLabel = findViewById(R.id.tv_contract_seasons_txt);

        ContractDatabase competitionDatabase  = new ContractDatabase(this);
        CoachBonus tv_contract = competitionDatabase.getContractById(tv_contract_id);
        // The database is closed once the record is read; only the in-memory record is used
        // afterwards.
        competitionDatabase.close();

        // Stored amounts are in thousands: a division 1 payment of 120 is shown as 120,000 in an
        // English locale.
        int div1Condition = tv_contract.getDiv1Payment() * 1000;
        int div2Condition = tv_contract.getDiv2Payment() * 1000;
        int div3Condition = tv_contract.getDiv3Payment() * 1000;
        int div4Condition = tv_contract.getDiv4Payment() * 1000;
        int div5Condition = tv_contract.getDiv5Payment() * 1000;
        // Fourteen position rows, read here and displayed below in the same order, 1 to 14.
        int pos1Condition = tv_contract.getPos1Payment() * 1000;
        int pos2Condition = tv_contract.getPos2Payment() * 1000;
        int pos3Condition = tv_contract.getPos3Payment() * 1000;
        int pos4Condition = tv_contract.getPos4Payment() * 1000;
        int pos5Condition = tv_contract.getPos5Payment() * 1000;
        int pos6Condition = tv_contract.getPos6Payment() * 1000;
        int pos7Condition = tv_contract.getPos7Payment() * 1000;
        int pos8Condition = tv_contract.getPos8Payment() * 1000;
        int pos9Condition = tv_contract.getPos9Payment() * 1000;
        int pos10Condition = tv_contract.getPos10Payment() * 1000;
        int pos11Condition = tv_contract.getPos11Payment() * 1000;
        int pos12Condition = tv_contract.getPos12Payment() * 1000;
        int pos13Condition = tv_contract.getPos13Payment() * 1000;
        int pos14Condition = tv_contract.getPos14Payment() * 1000;

        // Each TextView gets the amount for the matching division or position number.
        div1Payment.setText(formatter.format(div1Condition));
        div2Payment.setText(formatter.format(div2Condition));
        div3Payment.setText(formatter.format(div3Condition));
        div4Payment.setText(formatter.format(div4Condition));
        div5Payment.setText(formatter.format(div5Condition));
        pos1Payment.setText(formatter.format(pos1Condition));
        pos2Payment.setText(formatter.format(pos2Condition));
        pos3Payment.setText(formatter.format(pos3Condition));
        pos4Payment.setText(formatter.format(pos4Condition));
        pos5Payment.setText(formatter.format(pos5Condition));
        pos6Payment.setText(formatter.format(pos6Condition));
        pos7Payment.setText(formatter.format(pos7Condition));
        pos8Payment.setText(formatter.format(pos8Condition));
        pos9Payment.setText(formatter.format(pos9Condition));
        pos10Payment.setText(formatter.format(pos10Condition));
        pos11Payment.setText(formatter.format(pos11Condition));
        pos12Payment.setText(formatter.format(pos12Condition));
        pos13Payment.setText(formatter.format(pos13Condition));
        pos14Payment.setText(formatter.format(pos14Condition));

        // Only counts above one put the number into the Contract_valid_2 text; 0, the default, and
        // 1 both use Contract_valid_3.
        if (numSeasons > 1)
            seasonsLabel.setText(getResources().getString(R.string.Contract_valid_2, numSeasons));
        else
            seasonsLabel.setText(getResources().getString(R.string.Contract_valid_3));
    }
}
