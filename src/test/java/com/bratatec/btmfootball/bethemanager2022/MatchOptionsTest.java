/*
 * Plays a league match screen just far enough to flip its sound and speed buttons, then checks
 * that both choices reach OptionsDbHelper and come back on a second match screen. The match is
 * built from the intent PreMatch itself starts, so it gets the hub's extras; the options database
 * is the only state shared between the two match screens.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Match options: the match screen reads sound and speed from OptionsDbHelper and stores the user's toggles. */
@RunWith(RobolectricTestRunner.class)
public class MatchOptionsTest {

    @Test
    public void soundAndSpeedTogglesAreStoredAndReadByTheNextMatch() throws Exception {
        MainMenu_2022 hub = Careers.newClassicCareer();
        Intent toPreMatch = new Intent(hub, PreMatch.class)            // as the hub sends it on a league week
                .putExtra("id_user", new GameInfoDb(hub).getPlayerId()).putExtra("div_user", 4);
        PreMatch preMatch = Robolectric.buildActivity(PreMatch.class, toPreMatch).setup().get();
        preMatch.playButton.performClick();
        // The match screen is not launched automatically, so the intent PreMatch queued is taken
        // and replayed by hand.
        Intent toMatch = shadowOf(preMatch).getNextStartedActivity();
        MatchDiv match = Robolectric.buildActivity(MatchDiv.class, toMatch).setup().get();
        String fast = match.getString(R.string.font_awesome_fast);
        // The sound button shows the icon for the action it offers, so sound on displays the mute
        // icon.
        assertEquals(match.getString(R.string.font_awesome_nosound), match.homeButton3.getText().toString());  // defaults: sound on,
        assertEquals(fast + fast, match.fastButton.getText().toString());                                     // double speed

        match.homeButton3.performClick();                              // sound off
        match.fastButton.performClick();                               // 2 → 0 (slow)
        assertEquals(match.getString(R.string.font_awesome_sound), match.homeButton3.getText().toString());
        match.advanceButton.performClick();                            // the rest of the week is played; options are stored
        // The options are saved as the match hands over to the next screen, so the test waits for
        // that start before reading them.
        TestSupport.waitFor(() -> shadowOf(match).peekNextStartedActivity() != null);
        OptionsDbHelper options = new OptionsDbHelper(hub);
        assertEquals(0, options.getSound());
        assertEquals(0, options.getSpeed());

        // Reusing the same intent means the new screen can differ from the first only by the
        // stored options.
        MatchDiv next = Robolectric.buildActivity(MatchDiv.class, toMatch).setup().get();
        assertEquals(match.getString(R.string.font_awesome_sound), next.homeButton3.getText().toString());
        assertEquals(match.getString(R.string.font_awesome_slower), next.fastButton.getText().toString());
    }
}
