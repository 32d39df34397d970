/*
 * A new-game start screen with two buttons: the classic one opens InsertName and the create one
 * opens CreateClub, and either choice finishes this screen so back does not return to it.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Choose_typeOfGame extends AppCompatActivity implements View.OnClickListener{

    protected Button classicButton;
    protected Button createButton;

    @Override
    public void onClick(View source){
        // The clicked view is matched by reference against the two buttons stored in onCreate.
        if(source == classicButton){
            Intent myIntent = new Intent(this,InsertName.class);
            startActivity(myIntent);
            finish();
        }
        if(source == createButton){
            Intent myIntent = new Intent(this,CreateClub.class);
            startActivity(myIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type_of_game);

        classicButton = (Button) findViewById(R.id.bt_classic);
        classicButton.setOnClickListener(this);

        createButton = (Button) findViewById(R.id.bt_create);
        createButton.setOnClickListener(this);
    }
}
