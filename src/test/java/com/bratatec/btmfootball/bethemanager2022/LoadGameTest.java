/*
 * Drives firstMenu's Load game list for a career saved by Careers.newClassicCareer. savedRow
 * builds that career, opens the list from the menu, keeps the Loadgame screen in load and returns
 * the list's single row. answerYes confirms the dialog a row's button raised. One test changes the
 * live club name and clears the live info after saving, then loads the save and expects the hub to
 * show the saved club. The other deletes the save and expects an empty list, no stored teams and a
 * disabled Load game.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: load or delete a saved game from firstMenu's "Load game". */
@RunWith(RobolectricTestRunner.class)
public class LoadGameTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Set by savedRow and read by both tests once it returns.
     */
    private Loadgame load;

    /** A career is saved; firstMenu's Load game opens the save list. Returns the list's first row. */
    private View savedRow() throws Exception {
        Careers.newClassicCareer();
        firstMenu menu = Careers.startMenu();
        assertTrue(menu.loadGameButton.isClickable());
        load = Careers.click(menu, R.id.bt_loadgame);
        assertEquals(1, load.listView.getAdapter().getCount());
        return load.listView.getAdapter().getView(0, null, load.listView);
    }

    private static void answerYes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadingASaveOpensTheHubOnItsClub() throws Exception {
        View row = savedRow();
        String club = text(Careers.row, R.id.choose_team_TeamName);
        assertEquals("Ana Lopes", text(row, R.id.managername));
        assertEquals(club, text(row, R.id.sponsors_seasonsleft));
        // The time column joins the formatted season and week strings with two spaces; a new
        // career stands at season 1, week 1.
        assertEquals(load.getString(R.string.Season2, 1) + "  " + load.getString(R.string.Week2, 1), text(row, R.id.timestatus));

        GameInfoDb live = new GameInfoDb(load); // the live tables change after the save...
        new GameDatabase(load).setTeamName("Other FC", live.getPlayerId());
        live.clearInfo();
        row.findViewById(R.id.bt_load).performClick();
        answerYes();
        MainMenu_2022 hub = Careers.hub(Careers.next(load)); // ...and loading copies the save back
        assertEquals(club, hub.userTeamNameText.getText().toString());
    }

    @Test
    public void deletingASaveRemovesItFromTheList() throws Exception {
        savedRow().findViewById(R.id.bt_remove).performClick();
        answerYes();
        TestSupport.waitFor(() -> load.listView.getAdapter().getCount() == 0);
        assertTrue(new SaveDatabaseHelper(load).loadTeams(load.selectedSaveId).isEmpty());
        assertFalse(Careers.startMenu().loadGameButton.isClickable());
    }
}
