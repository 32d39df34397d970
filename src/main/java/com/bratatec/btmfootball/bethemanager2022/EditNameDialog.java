/*
 * Shows a title-less dialog with one text field for editing a name, where an integer mode picks
 * the prompt label, the hint and the fallback name. The starting value comes in through the
 * constructor and is put into the field in onCreate. From then on a TextWatcher copies every edit
 * into the public text field and swaps an empty entry for the mode's default name, so text never
 * stays empty after an edit. Tapping the field clears it, which in turn sets text to that default.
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

public class EditNameDialog extends Dialog implements View.OnClickListener{

    public Activity activity;
    private EditText nameField;
    public String text;
    public TextView label;
    /**
     * Selects the label, hint and empty-field default, as listed below; any value other than 0, 1
     * or 2 takes the same branches as 3.
     */
    private int mode;
    //0 = manager name
    //1 = club name
    //2 = stadium name
    //3 = city name

    EditNameDialog(Activity activity, String text, int mode) {
        super(activity);
        this.activity = activity;
        // Only the starting content: the field is filled from it in onCreate, and the watcher
        // overwrites it after every change.
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // A click empties the field, and the TextWatcher then replaces text with the mode's
        // default name.
        if(v == nameField)
        {
            nameField.getText().clear();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.profile_name_dialog);
        label = (TextView) findViewById(R.id.textToWrite);
        nameField = (EditText) findViewById(R.id.profilename_editText);
        // Set before the TextWatcher is attached, so loading the starting value does not run the
        // watcher.
        nameField.setText(text);
        if(mode == 0) {
            nameField.setHint(activity.getApplicationContext().getResources().getString(R.string.dialog_name2));
            label.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_name));
        }
        else if(mode == 1) {
            nameField.setHint(activity.getApplicationContext().getResources().getString(R.string.dialog_name3));
            label.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_club_name));
        }
        else if(mode == 2) {
            nameField.setHint(activity.getApplicationContext().getResources().getString(R.string.dialog_name3));
            label.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_stad_name));
        }
        else {
            // Any mode other than 0, 1 or 2 ends up here.
            nameField.setHint(activity.getApplicationContext().getResources().getString(R.string.dialog_stad2));
            label.setText(activity.getApplicationContext().getResources().getString(R.string.dialog_city_name));
        }
        // Android calls beforeTextChanged with the old text, then onTextChanged and
        // afterTextChanged with the new text, and all three run the same update, so text ends up
        // holding the new content. For example, deleting the only letter of "A": beforeTextChanged
        // stores "A", then the other two see an empty string and store the mode's default name.
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable m_edit){
                text = m_edit.toString();
                if(m_edit.toString().length() == 0) {
                    if(mode == 0)
                        text = activity.getApplicationContext().getResources().getString(R.string.insertmanager_thenewmister);
                    else if(mode == 1)
                        text = activity.getApplicationContext().getResources().getString(R.string.newclubfc);
                    else if(mode == 2)
                        text = activity.getApplicationContext().getResources().getString(R.string.newstadium);
                    else
                        text = activity.getApplicationContext().getResources().getString(R.string.london);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence m_edit, int start,
                                          int count, int after) {
                text = m_edit.toString();
                if(m_edit.toString().length() == 0) {
                    if(mode == 0)
                        text = activity.getApplicationContext().getResources().getString(R.string.insertmanager_thenewmister);
                    else if(mode == 1)
                        text = activity.getApplicationContext().getResources().getString(R.string.newclubfc);
                    else if(mode == 2)
                        text = activity.getApplicationContext().getResources().getString(R.string.newstadium);
                    else
                        text = activity.getApplicationContext().getResources().getString(R.string.london);
                }
            }

            @Override
            public void onTextChanged(CharSequence m_edit, int start, int before,
                                      int count) {
                text = m_edit.toString();
                // There are no braces, so the whole if/else chain below is the body of this if and
                // runs only when the text is empty.
                if(m_edit.toString().length() == 0)
                    if(mode == 0)
                        text = activity.getApplicationContext().getResources().getString(R.string.insertmanager_thenewmister);
                    else if(mode == 1)
                        text = activity.getApplicationContext().getResources().getString(R.string.newclubfc);
                    else if(mode == 2)
                        text = activity.getApplicationContext().getResources().getString(R.string.newstadium);
                    else
                        text = activity.getApplicationContext().getResources().getString(R.string.london);
            }
        });
        nameField.setOnClickListener(this);
    }
}
