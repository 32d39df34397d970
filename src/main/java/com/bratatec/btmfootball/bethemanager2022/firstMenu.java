/*
 * Main menu activity. onCreate binds six buttons to a shared onClick and, when this activity is
 * the task's root, starts MenuInitTask. On a background thread, that task seeds the coin, unlock,
 * achievement, giveaway and options databases when they are empty. It then applies icon-font
 * glyphs and the version text on the UI thread. onResume rechecks the club database each time the
 * menu comes to the front, to enable or grey out the load button. onClick opens other screens, a
 * web page or an email chooser.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class firstMenu extends AppCompatActivity implements View.OnClickListener{

    protected Button newGameButton;
    protected Button loadGameButton;
    protected Button aboutButton;
    protected Button facebookButton;
    protected Button emailButton;
    protected Button storeButton;

    protected TextView privacyText;

    protected TextView versionText;

    /**
     * A static nested class holding only a WeakReference, so a running task doesn't keep a
     * destroyed activity alive. Each callback fetches the activity again and stops if it is gone
     * or finishing.
     */
    private static class MenuInitTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<firstMenu> activityRef;

        MenuInitTask(firstMenu activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {

            firstMenu activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            CoinsDatabaseHelper myDb = new CoinsDatabaseHelper(activity);

            // Each store is seeded only when its count is zero. The first launch therefore fills
            // in defaults, and later launches leave existing data untouched. Each helper is closed
            // before the next one opens.
            if(myDb.getCount() == 0) {
                myDb.insertInitialCoins();
            }
            myDb.close();

            UnlocksDatabase unlocks = new UnlocksDatabase(activity);

            if(unlocks.getCount()==0)
                unlocks.resetUnlocks();

            unlocks.close();

            AchievementsDatabaseHelper myAchieve = new AchievementsDatabaseHelper(activity);

            if(myAchieve.getCount() == 0) {
                myAchieve.seedAchievements();
            }
            myAchieve.close();

            AchievementsGivewayHelper myGiveaways = new AchievementsGivewayHelper(activity);

            if(myGiveaways.getCount()==0){
                myGiveaways.resetAchievements();
            }

            myGiveaways.close();

            OptionsDbHelper matchesDb = new OptionsDbHelper(activity);

            if(matchesDb.getCount() == 0) {
                matchesDb.insertDefaults();
            }
            matchesDb.close();

            return null;
        }

        @Override
        protected void onPreExecute() {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // onPostExecute runs on the main thread, so the view updates happen here rather than
            // in doInBackground. The buttons it touches were bound in onCreate before the task
            // started.
            firstMenu activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Each button's text becomes a glyph string that only shows as an icon under this
            // typeface.
            Typeface font = Typeface.createFromAsset(activity.getAssets(), "fontawesome-webfont.ttf");

            String faceIcon =activity.getString(R.string.font_awesome_facebook);
            activity.facebookButton.setTypeface(font);
            activity.facebookButton.setText(faceIcon);

            String emailIcon = activity.getString(R.string.font_awesome_email);
            activity.emailButton.setTypeface(font);
            activity.emailButton.setText(emailIcon);

            String aboutIcon = activity.getString(R.string.font_awesome_about);
            activity.aboutButton.setTypeface(font);
            activity.aboutButton.setText(aboutIcon);

            String storeIcon = activity.getString(R.string.font_awesome_store);
            activity.storeButton.setTypeface(font);
            activity.storeButton.setText(storeIcon);

            String versionString = activity.getResources().getString(R.string.firstmenu_version, "2.0.6");
            activity.versionText.setText(versionString);
        }
    }

    @Override
    public void onClick(View v) {
        // Each check compares the clicked view by identity with one button field. The checks are
        // independent ifs, but any view matches at most one button.
        if(v==newGameButton){
            startActivity(new Intent(firstMenu.this, Choose_typeOfGame.class));
        }
        if(v==loadGameButton){
            startActivity(new Intent(firstMenu.this, Loadgame.class));
        }
        if(v==aboutButton){
            startActivity(new Intent(firstMenu.this, AboutUs.class));
        }
        if(v==storeButton){
            startActivity(new Intent(firstMenu.this, StoreOutside.class));
        }
        if(v==facebookButton){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://social.example/pages/game-page"));
            startActivity(browserIntent);
        }
        if(v==emailButton){

            Intent email = new Intent(Intent.ACTION_SEND);
            // An ACTION_SEND intent with recipient, subject and body extras. createChooser makes
            // Android show the app picker each time instead of using a remembered default.
            email.setType("plain/text");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{ "support@mail.example" });
            email.putExtra(Intent.EXTRA_SUBJECT, "Be the Manager 2022 - Android");
            email.putExtra(Intent.EXTRA_TEXT, "Write something nice");
            startActivity(Intent.createChooser(email, "Send email..."));

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_menu);

        versionText=(TextView) findViewById(R.id.version_txt);

        privacyText = (TextView) findViewById(R.id.txtPrivacy);
        // LinkMovementMethod makes the links inside the privacy text respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setTextColor(getResources().getColor(R.color.primary));

        newGameButton=(Button) findViewById(R.id.bt_newgame);
        newGameButton.setOnClickListener(this);

        loadGameButton=(Button) findViewById(R.id.bt_loadgame);
        loadGameButton.setOnClickListener(this);

        facebookButton=(Button) findViewById(R.id.bt_facebook);
        facebookButton.setOnClickListener(this);

        emailButton=(Button) findViewById(R.id.bt_email);
        emailButton.setOnClickListener(this);

        aboutButton=(Button) findViewById(R.id.bt_about);
        aboutButton.setOnClickListener(this);

        storeButton=(Button) findViewById(R.id.bt_store);
        storeButton.setOnClickListener(this);

        // If other activities sit below this one in its task, it finishes immediately. The return
        // means the seeding task never starts for that instance, even though the listeners above
        // were already set.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        MenuInitTask menuInitTask = new MenuInitTask(this);
        menuInitTask.execute();

    }

    @Override
    public void onResume(){
        super.onResume();

        // Runs on every return to the menu, not only at creation, so a save created or removed on
        // another screen is reflected here. Any row in the club database counts as a saved game.
        ClubDatabase saveGame = new ClubDatabase(this);
        boolean hasSavedGame = (saveGame.getCount()!=0);
        saveGame.close();

        if(!hasSavedGame){
            // The disabled look is a grey background and grey text, and setClickable(false) stops
            // the button responding to taps.
            loadGameButton.setBackgroundResource(R.drawable.bt_disabled);
            loadGameButton.setTextColor(getResources().getColor(R.color.colorTextDisabled));
            loadGameButton.setClickable(false);
        }
        else{
            loadGameButton.setBackgroundResource(R.drawable.bt_orange_light);
            loadGameButton.setTextColor(getResources().getColor(R.color.md_black_1000));
            loadGameButton.setClickable(true);
        }
    }
}
