package com.bratatec.btmfootball.bethemanager2022;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the program's own screens as a user would; shared by the job tests. */
final class Careers {
    private Careers() {}

    /** The Choose_team row that newClassicCareer signed with (its club name and cash). */
    static View row;

    /** firstMenu → New game → Classic → name, nation, first club of division 4 → Done: the started hub. */
    static MainMenu_2022 newClassicCareer() throws Exception {
        // Tab 3 is the division-4 tab, which the chooser shows first.
        return newClassicCareer(3, 0);
    }

    /** The same, signing the club at the given row of the given (0-based) Choose_team division tab. */
    static MainMenu_2022 newClassicCareer(int tab, int index) throws Exception {
        InsertName insert = insertName();
        setName(insert, R.id.bt_change_name, "Ana Lopes");
        insert.findViewById(R.id.bt_nationality).performClick();
        pickFirstNation();
        insert.findViewById(R.id.bt_choose_team).performClick();
        Intent pick = shadowOf(insert).getNextStartedActivity();
        Choose_team chooser = Robolectric.buildActivity(Choose_team.class, pick).setup().get();
        // Tab 3 needs no switch. Any other tab is selected, and two seconds are idled so its list
        // can load.
        if (tab != 3) {
            chooser.tabStrip.setTabIndex(tab, true);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        ListView clubs = chooser.findViewById(R.id.listview_chooseTeam);
        // getView builds a fresh row for that index. Its sign button still signs that club.
        row = clubs.getAdapter().getView(index, null, clubs);
        row.findViewById(R.id.bt_sign).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not pass one built activity's result to another, so the chooser's
        // result is handed back by hand.
        shadowOf(insert).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Done must be clickable once a name, a nation and a club have been chosen.
        Assert.assertTrue(insert.doneButton.isClickable());
        return hub(click(insert, R.id.bt_done));
    }

    /** firstMenu → New game → Classic: InsertName with its first data set loaded. */
    static InsertName insertName() throws Exception {
        InsertName insert = click(click(startMenu(), R.id.bt_newgame), R.id.bt_classic);
        // A non-empty data-set name shows that InsertName has finished loading.
        TestSupport.waitFor(() -> insert.dbNameView.length() > 0);
        return insert;
    }

    static firstMenu startMenu() throws Exception {
        firstMenu menu = Robolectric.buildActivity(firstMenu.class).setup().get();
        // The version text is filled in after start-up work, so it marks the menu as ready.
        TestSupport.waitFor(() -> menu.versionText.length() > 0);
        return menu;
    }

    /** Clicks the view and starts the screen it opens. */
    static <T extends Activity> T click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return next(from);
    }

    /** Starts the screen that `from` opens next (waiting for background work that opens it). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // The intent is only peeked here, so waiting does not consume it before it is read on the
        // next line.
        TestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Waits until the hub has loaded its data. */
    static MainMenu_2022 hub(MainMenu_2022 hub) throws Exception {
        // The hub is ready when the team name is shown and the match button can be clicked.
        TestSupport.waitFor(() -> hub.userTeamNameText.length() > 0 && hub.gotoMatchButton.isClickable());
        return hub;
    }

    /** Opens an EditNameDialog with the button, types the name and closes it. */
    static void setName(Activity screen, int button, String name) {
        screen.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.profilename_editText)).setText(name);
        dialog.findViewById(R.id.bt_close).performClick();
    }

    /** In the open NationalityDialog, taps the first nation and closes. */
    static void pickFirstNation() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView nations = dialog.findViewById(R.id.listview_nationality);
        // The nation list gets its adapter asynchronously, so the test waits for it.
        TestSupport.waitFor(() -> nations.getAdapter() != null);
        nations.performItemClick(nations.getAdapter().getView(0, null, nations), 0, 0);
        dialog.findViewById(R.id.bt_close).performClick();
    }
}
