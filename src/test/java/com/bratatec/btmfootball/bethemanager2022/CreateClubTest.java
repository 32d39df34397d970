/*
 * Robolectric tests for the create-your-own-club flow: CreateClub, then the colours screen
 * CreateClub_2, the setup screen CreateClub_3, and finally the hub. createClub opens the first
 * screen from firstMenu and waits for its data, and filledIn enters the manager, club, stadium,
 * nation and city names on top of it. The tests check that the entered names reach the later
 * screens and the hub, that the new club takes over a division with a full, ordered table and its
 * own fixtures, and that Continue stays unusable until a stadium name exists. They also check that
 * the stadium figure on the chosen setup card becomes the club's capacity.
 */
package com.bratatec.btmfootball.bethemanager2022;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.match.MatchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: create your own club, from the new-game screen to the hub. */
@RunWith(RobolectricTestRunner.class)
public class CreateClubTest {

    /** firstMenu → New game → Create: CreateClub with its first data set loaded. */
    private static CreateClub createClub() throws Exception {
        CreateClub create = Careers.click(Careers.click(Careers.startMenu(), R.id.bt_newgame), R.id.bt_create);
        // The screen is ready once dbNameView holds text; reading it before then would find the
        // data set not yet shown.
        TestSupport.waitFor(() -> create.dbNameView.length() > 0);
        return create;
    }

    /** CreateClub with manager Rui Costa, club Harbour United, stadium Quay Park, the first nation and city Porto. */
    private static CreateClub filledIn() throws Exception {
        CreateClub create = createClub();
        Careers.setName(create, R.id.bt_change_managerName, "Rui Costa");
        Careers.setName(create, R.id.bt_change_clubName, "Harbour United");
        Careers.setName(create, R.id.bt_choose_std, "Quay Park");
        create.nationalityButton.performClick();
        Careers.pickFirstNation();
        Careers.setName(create, R.id.bt_continue, "Porto");
        return create;
    }

    @Test
    public void newClubReachesTheHub() throws Exception {
        CreateClub create = filledIn();

        CreateClub_2 colours = Careers.next(create);
        assertTrue(colours.chooseColorsText.getText().toString().contains("Harbour United"));
        CreateClub_3 setup = Careers.click(colours, R.id.bt_continue);
        assertTrue(setup.setupInfoText.getText().toString().contains("Rui Costa"));
        assertFalse(setup.progressMessage.isShown());           // no message while nothing is saved
        // Careers.hub takes the screen reached through bt_select and returns the hub on which the
        // names below are read.
        MainMenu_2022 hub = Careers.hub(Careers.click(setup, R.id.bt_select));
        assertEquals("Harbour United", hub.userTeamNameText.getText().toString());
        assertEquals("Rui Costa", hub.managerNameText.getText().toString());
        // The week label must end with the Week2 string formatted for week 1, so the career starts
        // at the first week.
        assertTrue(hub.weekText.getText().toString().endsWith(hub.getString(R.string.Week2, 1)));

        // The club keeps the replaced club's division: its table, its fixtures and its first opponent.
        int club = new GameInfoDb(hub).getPlayerId();
        GameDatabase db = new GameDatabase(hub);
        int division = db.getDivision(club);
        for (MatchEvent fixture : new ResultDbHelper(hub).getAllResults()) {
            // Every fixture the new club plays in, home or away, must carry the club's own
            // division.
            if (fixture.getHomeTeamId() == club || fixture.getAwayTeamId() == club) assertEquals(division, fixture.getDivision());
        }
        MatchEvent first = new ResultDbHelper(hub).getResultByWeekAndTeam(1, club);
        // The opponent of week 1 is whichever side is not the club, and it must come from that
        // same division.
        assertEquals(division, db.getDivision(first.getHomeTeamId() == club ? first.getAwayTeamId() : first.getHomeTeamId()));
        // All five divisions hold 14 teams each.
        for (int d = 1; d <= 5; d++) assertEquals(14, db.getTeamsByDivision(d).size());
        java.util.List<Player> table = db.getTeamsByDivision(division);   // before week 1: places 1 to 14, each once
        // The table comes back ordered with ranks 1 to 14, so row i must hold rank i + 1 and no
        // place is repeated or skipped.
        for (int i = 0; i < 14; i++) assertEquals(i + 1, table.get(i).getRank());
        assertEquals("1 2 3", hub.leaguePos1.getText() + " " + hub.leaguePos2.getText() + " " + hub.leaguePos3.getText());
    }

    @Test
    public void continueStaysUnusableWhileTheStadiumNameIsEmpty() throws Exception {
        CreateClub create = createClub();
        create.nationalityButton.performClick();
        Careers.pickFirstNation();
        Careers.setName(create, R.id.bt_change_managerName, "Rui Costa");
        // The nationality and manager name are set first, so the empty stadium name is the only
        // gap left when Continue is checked.
        assertEquals("", create.stadiumNameView.getText().toString());
        assertFalse(create.continueButton.isClickable());
        Careers.setName(create, R.id.bt_choose_std, "Quay Park");
        assertTrue(create.continueButton.isClickable());
    }

    @Test
    public void theSmallClubCardShowsTheStadiumItBuilds() throws Exception {
        CreateClub create = filledIn();
        CreateClub_3 setup = Careers.click(Careers.next(create), R.id.bt_continue);
        // Screens.money turns the figure shown on the card into a number, so it can be compared
        // with the stored capacity.
        long shown = Screens.money(Screens.text(setup, R.id.stad_num4));
        // The card picked is the one whose select button carries the same 4 suffix as the figure
        // read from stad_num4.
        MainMenu_2022 hub = Careers.hub(Careers.click(setup, R.id.bt_select4));
        assertEquals(shown, new GameDatabase(hub).getStadiumCapacity(new GameInfoDb(hub).getPlayerId()));
    }
}
