/*
 * Dialog for editing a club name and abbreviation. The constructor stores the starting values, and
 * onCreate puts them into two EditTexts and attaches watchers. On every change, each watcher
 * copies its field's text into the public clubName or clubAbbreviation field, substituting a
 * default resource string when the field is empty. Tapping a field clears it, and through the
 * watcher that resets the stored value to the default.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class TeamNameDialog extends Dialog implements
        View.OnClickListener {

    public Activity activity;
    private EditText clubNameEditText;
    private EditText clubAbbreviationEditText;
    /**
     * Holds the constructor value until the first edit. After that it holds the latest field text,
     * or the default string when the field is empty.
     */
    public String clubName;
    public String clubAbbreviation;
    public TextView titleView;

    TeamNameDialog(Activity activity, String clubName, String clubAbbreviation) {
        super(activity);
        this.activity = activity;
        this.clubName = clubName;
        this.clubAbbreviation = clubAbbreviation;
        System.out.println(clubAbbreviation);

    }

    @Override
    public void onClick(View v) {
        // Clearing counts as an edit, so the text watchers fire and set clubName or
        // clubAbbreviation to its default string.
        if(v == clubNameEditText) {
            ((EditText)v).getText().clear();
        }
        if(v == clubAbbreviationEditText) {
            ((EditText)v).getText().clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile_teamname_dialog);
        titleView = findViewById(R.id.textToWrite);
        clubNameEditText = (EditText) findViewById(R.id.profilename_editText);
        // The text is set before addTextChangedListener below, so filling the field does not run
        // the watcher. An empty starting name stays empty in clubName until the user edits.
        clubNameEditText.setText(clubName);
        clubAbbreviationEditText = (EditText) findViewById(R.id.profilename_editText2);
        clubAbbreviationEditText.setText(clubAbbreviation);
        clubNameEditText.setHint(activity.getApplicationContext().getResources().getString(R.string.dialog_name2));
        titleView.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_name));
        clubAbbreviationEditText.setHint(activity.getApplicationContext().getResources().getString(R.string.AbbreviationClub));

        // All three callbacks do the same assignment. beforeTextChanged sees the old text, then
        // onTextChanged and afterTextChanged overwrite it with the new text, so after any edit
        // clubName holds the new text. Example: deleting the last letter of "A" sets clubName to
        // "A" first, then to the newclubfc string.
        clubNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                clubName = s.toString();
                if(s.toString().length() == 0) {
                    clubName = activity.getApplicationContext().getResources().getString(R.string.newclubfc);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                clubName = s.toString();
                if(s.toString().length() == 0) {
                    clubName = activity.getApplicationContext().getResources().getString(R.string.newclubfc);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                clubName = s.toString();
                if(s.toString().length() == 0) {
                    clubName = activity.getApplicationContext().getResources().getString(R.string.newclubfc);
                }
            }
        });
        clubNameEditText.setOnClickListener(this);

        // Same pattern as the name watcher, with the NEWFC string as the fallback for an empty
        // abbreviation.
        clubAbbreviationEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                clubAbbreviation = s.toString();
                if(s.toString().length() == 0) {
                    clubAbbreviation = activity.getApplicationContext().getResources().getString(R.string.NEWFC);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                clubAbbreviation = s.toString();
                if(s.toString().length() == 0) {
                    clubAbbreviation = activity.getApplicationContext().getResources().getString(R.string.NEWFC);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                clubAbbreviation = s.toString();
                if(s.toString().length() == 0) {
                    clubAbbreviation = activity.getApplicationContext().getResources().getString(R.string.NEWFC);
                }
            }
        });
        clubAbbreviationEditText.setOnClickListener(this);
    }
}
