/*
 * Finishes creating a new game once the user picks one of four starting presets for their club.
 * onClick writes the preset's cash, division, stadium and squad tier and a fixed 22-player roster
 * on the UI thread, then SetupTask does the rest in the background. That task assigns scouting
 * values, runs one computer-club transfer round, draws six opening fixtures, then copies the
 * working databases into a free save slot before opening the main menu. In the transfer round
 * buyPlayers picks sellers and signPlayers filters clubs and prices bids; the poiList field,
 * shared by both, keeps one player from being offered twice.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.match.MatchEvent;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Holds the user's club identity read in onCreate; every setup method keys its writes by teamId,
 * so onCreate must have run before any button click reaches onClick.
 */
public class CreateClub_3 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Club name and country come from the manager record at key 0 in onCreate; initClubSettings
     * writes them back under the user's club id.
     */
    private String clubName;
    private String countryName;
    /**
     * Stadium name and city come from the launching intent's extras and are written to the user's
     * club in setupTeamPlayers.
     */
    private String stadiumName;
    private String city;

    /**
     * The user's club id from the "id_team" extra, -1 when absent. It fixes the player id block in
     * createSquad and keys the preset writes.
     */
    private int teamId;

    /**
     * The four preset buttons; onPreExecute detaches their listeners once setup starts.
     */
    protected Button selectButton1;
    protected Button selectButton2;
    protected Button selectButton3;
    protected Button selectButton4;

    protected TextView setupInfoText;
    /**
     * Cash labels, one per preset, filled in onCreate with the same amounts onClick passes to
     * setupTeamPlayers.
     */
    protected TextView cashNum1;
    protected TextView cashNum2;
    protected TextView cashNum3;
    protected TextView cashNum4;

    /**
     * Stadium capacity labels, one per preset, matching the capacities passed in onClick.
     */
    protected TextView stadNum1;
    protected TextView stadNum2;
    protected TextView stadNum3;
    protected TextView stadNum4;

    /**
     * Training rating labels, drawn with the icon font set in onCreate.
     */
    protected TextView trainingNum1;
    protected TextView trainingNum2;
    protected TextView trainingNum3;
    protected TextView trainingNum4;

    /**
     * Squad rating labels, also drawn with the icon font.
     */
    protected TextView squadNum1;
    protected TextView squadNum2;
    protected TextView squadNum3;
    protected TextView squadNum4;

    /**
     * Shown by SetupTask while the background work runs; hidden at the end of onCreate and again
     * in onPostExecute.
     */
    protected LinearLayout progressLayout;
    protected TextView progressMessage;

    //playerId fotballspiller

    private final ArrayList<Integer> poiList = new ArrayList<Integer>();

    /**
     * Orders FootballPlayer objects by getWage() from highest to lowest: o2 minus o1 is positive
     * when o1 earns less, which sorts o1 after o2. After pickPlayerForTransfer sorts with it,
     * index 0 is the club's top earner.
     */
    private static int compareByRating(Object o1, Object o2) {
        return ((FootballPlayer)o2).getWage() - ((FootballPlayer)o1).getWage();
    }

    /**
     * One uniform draw picks the value: 3 with probability 0.40, 4 with 0.25, 5 with 0.15 and 2
     * with the remaining 0.20. Example: a draw of 0.70 lies in [0.65, 0.80) and returns 5; a draw
     * of 0.85 reaches the else and returns 2. The lower bounds in the else-ifs are already implied
     * by the earlier branches.
     */
    private int randomContractYears() {
    //random nummer mellom 0 og 1
        double randomNum = Math.random();
    //tildele kontraktsløp
        if (randomNum < 0.40) {
            return 3;
        } else if (randomNum >= 0.40 && randomNum < 0.65){
            return 4;
        } else if (randomNum >= 0.65 && randomNum < 0.80) {
            return 5;
        } else {
            return 2;
        }
    }

    /**
     * Builds one of three fixed 22-player rosters for the user's club and inserts them in a single
     * call. The roster is chosen by exact equality on trainLvl: 1.5 takes the first, 1 the second,
     * anything else the third. onClick only passes the literals 2, 1.5 and 1, so exact double
     * comparison is reliable for those calls. Each roster has 3 GK, 8 DEF, 8 MED and 3 ATK
     * entries, added in that order.
     */
    private void createSquad(double trainLvl) {

        FootballPlayer p1, p2, p3, p4, p5, p6, p7, p8, p9, p10,
                p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22;

        // spiller-id tildeles i blokker på 22 per lag

        if (trainLvl == 1.5) {

            // Player ids are (teamId - 1) * 22 + k for k = 1 to 22, so teamId 3 receives ids 45 to
            // 66; distinct team ids give disjoint blocks.
            p1 = new FootballPlayer( teamId, (teamId-1) * 22 + 1, "Richmond Ashimeru", "GK", 0, 63, 58, 60, 0, 0, 0, 0, 0,   0, 0, 0, "Ghana");
            p2 = new FootballPlayer( teamId, (teamId-1) * 22 + 2, "Dodo Cipriano", "GK", 0, 69, 68, 26, 0, 0, 0, 0, 0,   0, 0, 0, "Brazil");
            p3 = new FootballPlayer( teamId, (teamId-1) * 22 + 3, "Portu Iglesias", "GK", 0, 65, 61, 40, 0, 0, 0, 0, 0,  0, 0, 0, "Spain");

            p4 = new FootballPlayer( teamId, (teamId-1) * 22 + 4, "Clement Hernandez", "DEF", 0, 0, 0, 0, 59, 40, 25, 25, 70, 70, 3, 1, "Argentina");
            p5 = new FootballPlayer( teamId, (teamId-1) * 22 + 5, "Mady Sissoko", "DEF", 1, 0, 0, 0, 45, 61, 50, 50, 53, 76, 2, 3, "France");
            p6 = new FootballPlayer( teamId, (teamId-1) * 22 + 6, "Gustavo Ramalho", "DEF", 0, 0, 0, 0, 67, 52, 44, 40, 62, 68, 2, 3, "Brazil");
            p7 = new FootballPlayer( teamId, (teamId-1) * 22 + 7, "Damian Martinez", "DEF", 0, 0, 0, 0, 55, 37, 23, 27, 72, 70, 3, 1, "Argentina");
            p8 = new FootballPlayer( teamId, (teamId-1) * 22 + 8, "Remi Ndombele", "DEF", 1, 0, 0, 0, 48, 51, 40, 50, 73, 68, 2, 3, "France");
            p9 = new FootballPlayer( teamId, (teamId-1) * 22 + 9, "Miguel Cardoso", "DEF", 0, 0, 0, 0, 75, 50, 30, 40, 75, 75, 3, 1, "Portugal");
            p10 = new FootballPlayer( teamId, (teamId-1) * 22 + 10, "Yordan Caceres", "DEF", 0, 0, 0, 0, 65, 66, 44, 62, 25, 31, 3, 1, "Uruguay");
            p11 = new FootballPlayer( teamId, (teamId-1) * 22 + 11, "Gonzalo Rodriguez", "DEF", 0, 0, 0, 0, 73, 68, 33, 57, 73, 60, 3, 1, "Argentina");

            p12 = new FootballPlayer( teamId, (teamId-1) * 22 + 12, "Pierluigi Florenzi", "MED", 0, 0, 0, 0, 75, 58, 31, 33, 72, 63, 3, 1, "Italy");
            p13 = new FootballPlayer( teamId, (teamId-1) * 22 + 13, "Max Ulreich", "MED", 0, 0, 0, 0, 58, 66, 41, 61, 64, 54, 3, 2, "Germany");
            p14 = new FootballPlayer( teamId, (teamId-1) * 22 + 14, "Tiago Varela", "MED", 0, 0, 0, 0, 41, 62, 54, 62, 55, 40, 1, 3, "Portugal");
            p15 = new FootballPlayer( teamId, (teamId-1) * 22 + 15, "Timo Kimmich", "MED", 1, 0, 0, 0, 36, 63, 58, 64, 61, 67, 1, 3, "Germany");
            p16 = new FootballPlayer( teamId, (teamId-1) * 22 + 16, "Emil Larsson", "MED", 0, 0, 0, 0, 59, 55, 53, 65, 46, 74, 3, 2, "Sweden");
            p17 = new FootballPlayer( teamId, (teamId-1) * 22 + 17, "Luuk Kluivert", "MED", 0, 0, 0, 0, 61, 65, 44, 67, 73, 65, 3, 2, "Netherlands");
            p18 = new FootballPlayer( teamId, (teamId-1) * 22 + 18, "Sieben Praet", "MED", 1, 0, 0, 0, 75, 70, 37, 70, 66, 77, 3, 2, "Belgium");
            p19 = new FootballPlayer( teamId, (teamId-1) * 22 + 19, "Boli Meunier", "MED", 1, 0, 0, 0, 26, 64, 57, 50, 45, 63, 1, 3, "Belgium");

            p20 = new FootballPlayer( teamId, (teamId-1) * 22 + 20, "Yussuf Ronnow", "ATK", 1, 0, 0, 0, 41, 52, 56, 53, 27, 68, 2, 3, "Denmark");
            p21 = new FootballPlayer( teamId, (teamId-1) * 22 + 21, "Romelu Schrijvers", "ATK", 1, 0, 0, 0, 36, 60, 57, 71, 52, 75, 1, 3, "Belgium");
            p22 = new FootballPlayer( teamId, (teamId-1) * 22 + 22, "Adrien Tolisso", "ATK", 0, 0, 0, 0, 22, 58, 78, 67, 56, 74, 1, 3, "France");

            ArrayList<FootballPlayer> playerList = new ArrayList<FootballPlayer>();

            playerList.add(p1);
            playerList.add(p2);
            playerList.add(p3);
            playerList.add(p4);
            playerList.add(p5);
            playerList.add(p6);
            playerList.add(p7);
            playerList.add(p8);
            playerList.add(p9);
            playerList.add(p10);
            playerList.add(p11);
            playerList.add(p12);
            playerList.add(p13);
            playerList.add(p14);
            playerList.add(p15);
            playerList.add(p16);
            playerList.add(p17);
            playerList.add(p18);
            playerList.add(p19);
            playerList.add(p20);
            playerList.add(p21);
            playerList.add(p22);

            // The database is opened only for this insert and closed straight after, so no handle
            // stays open across the preset work that follows in onClick.
            GameDatabase gDB = new GameDatabase(this);
            gDB.insertPlayers(playerList);
            gDB.close();

        } else if (trainLvl == 1) {

            // Same position split and id scheme as the branch above, with a different set of names
            // and attribute values.
            p1 = new FootballPlayer(teamId, (teamId - 1) * 22 + 1, "Richmond Ashimeru", "GK", 0, 60, 58, 60, 0, 0, 0, 0, 0, 0, 0, 0, "Ghana");
            p2 = new FootballPlayer(teamId, (teamId - 1) * 22 + 2, "Dodo Cipriano", "GK", 0, 69, 58, 46, 0, 0, 0, 0, 0, 0, 0, 0, "Brazil");
            p3 = new FootballPlayer(teamId, (teamId - 1) * 22 + 3, "Frederik Andersen", "GK", 0, 66, 61, 40, 0, 0, 0, 0, 0, 0, 0, 0, "Denmark");

            p4 = new FootballPlayer(teamId, (teamId - 1) * 22 + 4, "Alphonse Malcuit", "DEF", 0, 0, 0, 0, 55, 37, 23, 27, 62, 70, 3, 1, "France");
            p5 = new FootballPlayer(teamId, (teamId - 1) * 22 + 5, "Iago Canales", "DEF", 1, 0, 0, 0, 48, 51, 44, 50, 70, 68, 2, 3, "Spain");
            p6 = new FootballPlayer(teamId, (teamId - 1) * 22 + 6, "Presnel Sissoko", "DEF", 0, 0, 0, 0, 67, 42, 44, 44, 62, 68, 2, 3, "France");
            p7 = new FootballPlayer(teamId, (teamId - 1) * 22 + 7, "Morgan Pavard", "DEF", 0, 0, 0, 0, 59, 39, 13, 17, 74, 70, 3, 1, "France");
            p8 = new FootballPlayer(teamId, (teamId - 1) * 22 + 8, "Zaydou Coman", "DEF", 1, 0, 0, 0, 49, 61, 45, 50, 45, 63, 2, 3, "France");
            p9 = new FootballPlayer(teamId, (teamId - 1) * 22 + 9, "Jules Lloris", "DEF", 0, 0, 0, 0, 67, 52, 24, 40, 62, 68, 3, 1, "France");
            p10 = new FootballPlayer(teamId, (teamId - 1) * 22 + 10, "Michael Longstaff", "DEF", 0, 0, 0, 0, 65, 66, 41, 58, 25, 31, 3, 1, "England");
            p11 = new FootballPlayer(teamId, (teamId - 1) * 22 + 11, "Hamza Darlow", "DEF", 0, 0, 0, 0, 73, 60, 23, 57, 60, 60, 3, 1, "England");

            p12 = new FootballPlayer(teamId, (teamId - 1) * 22 + 12, "Pierluigi Florenzi", "MED", 0, 0, 0, 0, 75, 58, 31, 33, 62, 63, 3, 1, "Italy");
            p13 = new FootballPlayer(teamId, (teamId - 1) * 22 + 13, "Max Ulreich", "MED", 0, 0, 0, 0, 58, 66, 41, 41, 67, 54, 3, 2, "Germany");
            p14 = new FootballPlayer(teamId, (teamId - 1) * 22 + 14, "Tiago Varela", "MED", 0, 0, 0, 0, 21, 62, 54, 62, 55, 40, 1, 3, "Portugal");
            p15 = new FootballPlayer(teamId, (teamId - 1) * 22 + 15, "Timo Kimmich", "MED", 1, 0, 0, 0, 16, 63, 48, 64, 60, 67, 1, 3, "Germany");
            p16 = new FootballPlayer(teamId, (teamId - 1) * 22 + 16, "Emil Larsson", "MED", 0, 0, 0, 0, 61, 55, 53, 65, 46, 59, 3, 2, "Sweden");
            p17 = new FootballPlayer(teamId, (teamId - 1) * 22 + 17, "Luuk Kluivert", "MED", 0, 0, 0, 0, 61, 65, 74, 50, 70, 65, 3, 2, "Netherlands");
            p18 = new FootballPlayer(teamId, (teamId - 1) * 22 + 18, "Sieben Praet", "MED", 1, 0, 0, 0, 75, 70, 47, 70, 66, 57, 3, 2, "Belgium");
            p19 = new FootballPlayer(teamId, (teamId - 1) * 22 + 19, "Boli Meunier", "MED", 1, 0, 0, 0, 26, 64, 57, 60, 45, 63, 1, 3, "Belgium");

            p20 = new FootballPlayer(teamId, (teamId - 1) * 22 + 20, "Hirving Gutierrez", "ATK", 1, 0, 0, 0, 41, 52, 56, 53, 27, 68, 2, 3, "Mexico");
            p21 = new FootballPlayer(teamId, (teamId - 1) * 22 + 21, "Asmir Krunic", "ATK", 1, 0, 0, 0, 36, 60, 57, 65, 52, 67, 1, 3, "Bosnia and Herzegovina");
            p22 = new FootballPlayer(teamId, (teamId - 1) * 22 + 22, "Clement Fernandez", "ATK", 0, 0, 0, 0, 22, 53, 61, 64, 56, 50, 1, 3, "France");

            ArrayList<FootballPlayer> playerList = new ArrayList<FootballPlayer>();

            playerList.add(p1);
            playerList.add(p2);
            playerList.add(p3);
            playerList.add(p4);
            playerList.add(p5);
            playerList.add(p6);
            playerList.add(p7);
            playerList.add(p8);
            playerList.add(p9);
            playerList.add(p10);
            playerList.add(p11);
            playerList.add(p12);
            playerList.add(p13);
            playerList.add(p14);
            playerList.add(p15);
            playerList.add(p16);
            playerList.add(p17);
            playerList.add(p18);
            playerList.add(p19);
            playerList.add(p20);
            playerList.add(p21);
            playerList.add(p22);

            GameDatabase gDB = new GameDatabase(this);
            gDB.insertPlayers(playerList);
            gDB.close();

        } else {

            // Fallback roster for any trainLvl other than 1.5 or 1; the first preset button passes
            // 2 and lands here.
            p1 = new FootballPlayer(teamId, (teamId - 1) * 22 + 1, "Maxwel Michael", "GK", 0, 63, 58, 70, 0, 0, 0, 0, 0, 0, 0, 0, "Ivory Coast");
            p2 = new FootballPlayer(teamId, (teamId - 1) * 22 + 2, "Gabriel Silva", "GK", 0, 59, 68, 26, 0, 0, 0, 0, 0, 0, 0, 0, "Brazil");
            p3 = new FootballPlayer(teamId, (teamId - 1) * 22 + 3, "Portu Iglesias", "GK", 0, 75, 61, 50, 0, 0, 0, 0, 0, 0, 0, 0, "Spain");

            p4 = new FootballPlayer(teamId, (teamId - 1) * 22 + 4, "Stefano Cataldi", "DEF", 0, 0, 0, 0, 55, 57, 32, 35, 70, 70, 3, 1, "Italy");
            p5 = new FootballPlayer(teamId, (teamId - 1) * 22 + 5, "Ulisses Zesiger", "DEF", 1, 0, 0, 0, 58, 61, 40, 66, 53, 78, 2, 3, "Switzerland");
            p6 = new FootballPlayer(teamId, (teamId - 1) * 22 + 6, "Jordi Pedraza", "DEF", 0, 0, 0, 0, 70, 55, 44, 40, 62, 66, 2, 3, "Spain");
            p7 = new FootballPlayer(teamId, (teamId - 1) * 22 + 7, "Miguel Cardoso", "DEF", 0, 0, 0, 0, 75, 50, 30, 40, 75, 75, 3, 1, "Portugal");
            p8 = new FootballPlayer(teamId, (teamId - 1) * 22 + 8, "Chuba Shelvey", "DEF", 1, 0, 0, 0, 60, 51, 60, 60, 53, 68, 2, 3, "England");
            p9 = new FootballPlayer(teamId, (teamId - 1) * 22 + 9, "Ibrahima Cuisance", "DEF", 0, 0, 0, 0, 67, 58, 44, 40, 62, 68, 3, 1, "France");
            p10 = new FootballPlayer(teamId, (teamId - 1) * 22 + 10, "Vitinho Luiz", "DEF", 0, 0, 0, 0, 65, 66, 44, 62, 55, 31, 3, 1, "Brazil");
            p11 = new FootballPlayer(teamId, (teamId - 1) * 22 + 11, "Silvan Fassnacht", "DEF", 0, 0, 0, 0, 73, 68, 33, 57, 73, 60, 3, 1, "Switzerland");

            p12 = new FootballPlayer(teamId, (teamId - 1) * 22 + 12, "Daniil Shatov", "MED", 0, 0, 0, 0, 66, 65, 31, 33, 72, 63, 3, 1, "Russia");
            p13 = new FootballPlayer(teamId, (teamId - 1) * 22 + 13, "Philipp Schlager", "MED", 0, 0, 0, 0, 58, 66, 41, 61, 64, 54, 3, 2, "Austria");
            p14 = new FootballPlayer(teamId, (teamId - 1) * 22 + 14, "Nelson Carvalho", "MED", 0, 0, 0, 0, 41, 72, 54, 62, 55, 40, 1, 3, "Portugal");
            p15 = new FootballPlayer(teamId, (teamId - 1) * 22 + 15, "Gianluca Piccini", "MED", 1, 0, 0, 0, 16, 65, 58, 44, 78, 77, 1, 3, "Italy");
            p16 = new FootballPlayer(teamId, (teamId - 1) * 22 + 16, "Sieben Praet", "MED", 1, 0, 0, 0, 75, 70, 37, 70, 66, 77, 3, 2, "Belgium");
            p17 = new FootballPlayer(teamId, (teamId - 1) * 22 + 17, "Dele Lascelles", "MED", 0, 0, 0, 0, 51, 65, 44, 67, 73, 65, 3, 2, "England");
            p18 = new FootballPlayer(teamId, (teamId - 1) * 22 + 18, "Marquinhos Maia", "MED", 1, 0, 0, 0, 55, 70, 37, 70, 66, 71, 3, 2, "Brazil");
            p19 = new FootballPlayer(teamId, (teamId - 1) * 22 + 19, "Hans Babel", "MED", 1, 0, 0, 0, 26, 64, 57, 50, 65, 63, 1, 3, "Netherlands");

            p20 = new FootballPlayer(teamId, (teamId - 1) * 22 + 20, "Caglar Tufan", "ATK", 1, 0, 0, 0, 41, 62, 56, 53, 70, 68, 2, 3, "Turkey");
            p21 = new FootballPlayer(teamId, (teamId - 1) * 22 + 21, "Liziero Alves", "ATK", 1, 0, 0, 0, 36, 60, 57, 71, 52, 75, 1, 3, "Brazil");
            p22 = new FootballPlayer(teamId, (teamId - 1) * 22 + 22, "Adrien Tolisso", "ATK", 0, 0, 0, 0, 22, 58, 78, 67, 56, 74, 1, 3, "France");

            ArrayList<FootballPlayer> playerList = new ArrayList<FootballPlayer>();

            playerList.add(p1);
            playerList.add(p2);
            playerList.add(p3);
            playerList.add(p4);
            playerList.add(p5);
            playerList.add(p6);
            playerList.add(p7);
            playerList.add(p8);
            playerList.add(p9);
            playerList.add(p10);
            playerList.add(p11);
            playerList.add(p12);
            playerList.add(p13);
            playerList.add(p14);
            playerList.add(p15);
            playerList.add(p16);
            playerList.add(p17);
            playerList.add(p18);
            playerList.add(p19);
            playerList.add(p20);
            playerList.add(p21);
            playerList.add(p22);

            GameDatabase gDB = new GameDatabase(this);
            gDB.insertPlayers(playerList);
            gDB.close();
        }

    }

    /**
     * Turns getMarketValue2() into an asking price by multiplying it with a margin. Both maps are
     * read at player.getPlayerId(), which signPlayers matches against club ids, so the lookups
     * give the selling club's season balance (teamValues) and its squad size (playerAge is filled
     * from getSquadSizes in buyPlayers). A missing key unboxes null and throws.
     */
    private int calculatePlayerValue(FootballPlayer player, HashMap<Integer, Double> teamValues, HashMap<Integer, Integer> playerAge) {

        // Jitter in [0, 0.125) added to most margins below, so the same inputs can give different
        // prices on different runs.
        double random = Math.random()/8;

        double margin = 1.00;

        // Branches on balance plus the player's wage. Below zero the margin follows squad size: 19
        // or fewer gives 1.22, 20 gives 1.18, 24 gives 1.05 and over 24 gives 0.95, each plus
        // jitter; 21 to 23 stay at 1.00 unless a 10% roll adds jitter.
        if (teamValues.get(player.getPlayerId()) + player.getWage() < 0) {

            if (playerAge.get(player.getPlayerId()) <= 19) {
                margin = 1.22 + random;
            } else if (playerAge.get(player.getPlayerId()) == 20) {
                margin = 1.18 + random;
            } else if (playerAge.get(player.getPlayerId()) == 24) {
                margin = 1.05 + random;
            } else if (playerAge.get(player.getPlayerId()) > 24){
                margin = 0.95 + random;
            } else {
                if (Math.random() > 0.9) {
                    margin = 1.00 + random;
                }
            }

        } else if (teamValues.get(player.getPlayerId()) + player.getWage() > 0
                && teamValues.get(player.getPlayerId()) < 0) {

            // Reached when the sum is positive but the balance alone is negative; smaller squads
            // price lower here: 19 or fewer 0.88, 20 gives 0.92, 21 gives 0.96, 22 or 23 gives
            // 1.00, each plus jitter; 24 and up keep 1.00 unless a 10% roll makes it 1.05 plus
            // jitter.
            if (playerAge.get(player.getPlayerId()) <= 19) {
                margin = 0.88 + random;
            } else if (playerAge.get(player.getPlayerId()) == 20) {
                margin = 0.92 + random;
            } else if (playerAge.get(player.getPlayerId()) == 21) {
                margin = 0.96 + random;
            } else if (playerAge.get(player.getPlayerId()) < 24) {
                margin = 1.00 + random;
            } else {
                if (Math.random() > 0.9) {
                    margin = 1.05 + random;
                }
            }

        } else if (teamValues.get(player.getPlayerId()) + player.getWage() > 500000
                && teamValues.get(player.getPlayerId()) + player.getWage() < 1000000) {

            // The balance is not negative here, because positive sums with a negative balance were
            // taken above, and the sum lies strictly between 500,000 and 1,000,000. Over 19
            // players the margin climbs with squad size: 20 gives 1.28, 21 gives 1.32, 22 gives
            // 1.38, 23 or more 1.42; 19 or fewer gives 1.22.
            if (playerAge.get(player.getPlayerId())  > 19) {
                if (playerAge.get(player.getPlayerId()) == 20) {
                    margin = 1.28 + random;
                } else if (playerAge.get(player.getPlayerId()) == 21) {
                    margin = 1.32 + random;
                } else if (playerAge.get(player.getPlayerId()) == 22) {
                    margin = 1.38 + random;
                } else {
                    margin = 1.42 + random;
                }
            } else {
                margin = 1.22 + random;
            }

        } else if (teamValues.get(player.getPlayerId()) + player.getWage() > 1000000) {

            // Same ladder for sums above 1,000,000 with slightly different ends, 1.27 at 20 and
            // 1.43 at 23 or more. A sum of exactly 0, exactly 1,000,000, or up to 500,000 with a
            // non-negative balance falls to the final else and gets 1.00 plus jitter.
            if (playerAge.get(player.getPlayerId()) > 19) {
                if (playerAge.get(player.getPlayerId()) == 20) {
                    margin = 1.27 + random;
                } else if (playerAge.get(player.getPlayerId()) == 21) {
                    margin = 1.32 + random;
                } else if (playerAge.get(player.getPlayerId()) == 22) {
                    margin = 1.38 + random;
                } else {
                    margin = 1.43 + random;
                }
            } else {
                margin = 1.22 + random;
            }

        } else {
            margin += random;
        }

        // Margins within 2.5% of 1 snap to exactly 1.00, so a price is either the plain market
        // value or moves by at least 2.5%; the bonus below is added after the snap and is not
        // snapped.
        if (margin < 1.025 && margin > 0.975) {
            margin = 1.00;
        }

        // A getMarketValue() of exactly 4 adds 0.10 to the margin and anything above 4 adds 0.18,
        // on top of whichever branch ran.
        if (player.getMarketValue() == 4) {
            margin += 0.1;
        } else if (player.getMarketValue() > 4) {
            margin += 0.18;
        }

        // Rounds to the nearest 1,000. Example: market value 2,345,000 with margin 1.30 gives
        // 3,048,500, which is 3,048.5 thousands, rounds to 3,049 and returns 3,049,000.
        return (int) Math.round(player.getMarketValue2() * margin / 1000.0) * 1000;
    }

    /**
     * Gives every club five values, one per result map, drawn from four lists loaded up front:
     * contract levels, facility slot values and two kinds of sponsor contract. For each club only
     * list entries whose key equals the club's getDifficulty() are eligible, and the results are
     * keyed by getClubId(). All five maps go to updateScouting in one call at the end.
     */
    private void assignScoutingStats() {

        ContractDatabase cDB = new ContractDatabase(this);
        ArrayList<CoachBonus> coachBonusList = cDB.getAllContracts();
        cDB.close();

        SponsorContractDbHelper scDB = new SponsorContractDbHelper(this);
        // getType0Contracts feeds the third map and getType1Contracts feeds both the fourth and
        // the fifth.
        ArrayList<MatchRecord2> contractTypeOnes = scDB.getType0Contracts();
        ArrayList<MatchRecord2> contractTypeTwos = scDB.getType1Contracts();
        scDB.close();

        FacilityDatabase coachDb = new FacilityDatabase(this);
        ArrayList<ValueSet> coachBankList = coachDb.loadAllContracts();
        coachDb.close();

        GameDatabase gDB1 = new GameDatabase(this);
        // This handle stays open through the loops because updateScouting uses it at the end; the
        // other databases are closed as soon as their lists are read.
        ArrayList<Player> budgetList = gDB1.getPlayers();

        HashMap<Integer, Integer> coachMap1 = new HashMap<>();
        HashMap<Integer, Integer> coachMap2 = new HashMap<>();
        HashMap<Integer, Integer> coachMap3 = new HashMap<>();
        HashMap<Integer, Integer> coachMap4 = new HashMap<>();
        HashMap<Integer, Integer> coachMap5 = new HashMap<>();


        // The five picks and their best draws restart at 0 for each club, so a club with no
        // matching entry in a list gets 0 in that map.
        for (int i = 0; i < budgetList.size(); i++) {

            int bonLvl1 = 0;
            int bonLvl2 = 0;
            int bonLvl3 = 0;
            int bonLvl4 = 0;
            int bonLvl5 = 0;

            double temp1 = 0;
            double temp2 = 0;
            double temp3 = 0;
            double temp4 = 0;
            double temp5 = 0;

            // Each matching entry gets a fresh uniform draw and the entry with the largest draw
            // wins, which is a uniform random choice among the matches made in one pass. Example:
            // three matches drawing 0.2, 0.9 and 0.5 keep the second entry's level.
            for (int j = 0; j < coachBonusList.size(); j++) {

                if (coachBonusList.get(j).getTeamId() == budgetList.get(i).getDifficulty()) {
                    double x = Math.random();
                    if (temp1 < x) {
                        temp1 = x;
                        bonLvl1 = coachBonusList.get(j).getLevel();
                    }
                }
            }

            // Facility entries match when getSlot10() equals the club's difficulty and contribute
            // getSlot1().
            for (int j = 0; j < coachBankList.size(); j++) {

                if (coachBankList.get(j).getSlot10() == budgetList.get(i).getDifficulty()) {
                    double x = Math.random();
                    if (temp2 < x) {
                        temp2 = x;
                        bonLvl2 = coachBankList.get(j).getSlot1();
                    }
                }
            }

            // Sponsor entries match on getGoals() and contribute getHome(); the two loops over the
            // type-one list below use the same test.
            for (int j = 0; j < contractTypeOnes.size(); j++) {

                if (contractTypeOnes.get(j).getGoals() == budgetList.get(i).getDifficulty()) {
                    double x = Math.random();
                    if (temp3 < x) {
                        temp3 = x;
                        bonLvl3 = contractTypeOnes.get(j).getHome();
                    }
                }
            }

            for (int j = 0; j < contractTypeTwos.size(); j++) {

                if (contractTypeTwos.get(j).getGoals() == budgetList.get(i).getDifficulty()) {
                    double x = Math.random();
                    if (temp4 < x) {
                        temp4 = x;
                        bonLvl4 = contractTypeTwos.get(j).getHome();
                    }
                }
            }

            // The fourth and fifth maps both draw from the type-one sponsor list but with separate
            // draws, so they can hold different entries for the same club.
            for (int j = 0; j < contractTypeTwos.size(); j++) {

                if (contractTypeTwos.get(j).getGoals() == budgetList.get(i).getDifficulty()) {
                    double x = Math.random();
                    if (temp5 < x) {
                        temp5 = x;
                        bonLvl5 = contractTypeTwos.get(j).getHome();
                    }
                }
            }

            // put overwrites, so if getClubId() repeats in the player list the later club's picks
            // are the ones stored.
            coachMap1.put(budgetList.get(i).getClubId(), bonLvl1);
            coachMap2.put(budgetList.get(i).getClubId(), bonLvl2);
            coachMap3.put(budgetList.get(i).getClubId(), bonLvl3);
            coachMap4.put(budgetList.get(i).getClubId(), bonLvl4);
            coachMap5.put(budgetList.get(i).getClubId(), bonLvl5);
        }

        gDB1.updateScouting(coachMap1, coachMap2, coachMap3, coachMap4, coachMap5);

        gDB1.close();
    }

    /**
     * Chooses one player a club will put up for sale, or null. A player is eligible only when the
     * club's count for his slot exceeds a floor: more than 2 in the goalkeeper, centre-back,
     * full-back and striker counts, more than 3 centre midfielders, more than 1 wing midfielder or
     * winger. Among eligible players the highest random score wins; the counts and balances come
     * in from buyPlayers so every club is judged on the same snapshot.
     */
    private FootballPlayer pickPlayerForTransfer(int clubId, HashMap<Integer, Integer> playerAge, HashMap<Integer, Double> teamValues,
                                                 HashMap<Integer, Integer> playerCountsPlayerDb1, HashMap<Integer, Integer> playerCountsPlayerDb2,
                                                 HashMap<Integer, Integer> playerCountsPlayerDb3, HashMap<Integer, Integer> playerCountsPlayerDb4,
                                                 HashMap<Integer, Integer> playerCountsPlayerDb5, HashMap<Integer, Integer> playerCountsPlayerDb6,
                                                 HashMap<Integer, Integer> playerCountsPlayerDb10) {

        double temp2 = 0;
        int pIt = -1;

        GameDatabase gDB2 = new GameDatabase(this);
        ArrayList<FootballPlayer> clubPlayersList = gDB2.getSquadPlayers(clubId);
        gDB2.close();

        // Sorting only changes the visiting order; with equal scores the earlier, higher-paid
        // player wins because only a strictly larger score replaces the current pick.
        Collections.sort(clubPlayersList, (o1, o2) -> compareByRating(o1, o2));

        // A club with a negative season balance and fewer than 21 players (playerAge holds squad
        // sizes) weights each score by wage, so higher earners are likelier to be sold. A
        // zero-wage player scores 0 and cannot win in this branch since the best score starts at
        // 0. Goalkeepers get a 1.13 multiplier in both branches.
        if (teamValues.get(clubId) < 0 && playerAge.get(clubId) < 21) {

            // The loop bound is the club's squad size from the map, not the list length, so that
            // value must not exceed the number of players getSquadPlayers returned.
            for (int i = 0; i < playerAge.get(clubId); i++) {

                if (clubPlayersList.get(i).getPositionGroup() == 0 && playerCountsPlayerDb1.get(clubId) > 2) {
                    double x = Math.random()*1.13 * clubPlayersList.get(i).getWage();
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 1 && clubPlayersList.get(i).getSubPosition() == 0 && playerCountsPlayerDb2.get(clubId) > 2) {
                    double x = Math.random()* clubPlayersList.get(i).getWage();
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 1 && clubPlayersList.get(i).getSubPosition() == 1 && playerCountsPlayerDb3.get(clubId) > 2) {
                    double x = Math.random()* clubPlayersList.get(i).getWage();
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 2 && clubPlayersList.get(i).getSubPosition() == 0 && playerCountsPlayerDb4.get(clubId) > 3) {
                    double x = Math.random()* clubPlayersList.get(i).getWage();
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 2 && clubPlayersList.get(i).getSubPosition() == 1 && playerCountsPlayerDb5.get(clubId) > 1) {
                    double x = Math.random()* clubPlayersList.get(i).getWage();
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 3 && clubPlayersList.get(i).getSubPosition() == 0 && playerCountsPlayerDb6.get(clubId) > 2) {
                    double x = Math.random()* clubPlayersList.get(i).getWage();
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 3 && clubPlayersList.get(i).getSubPosition() == 1 && playerCountsPlayerDb10.get(clubId) > 1) {
                    double x = Math.random()* clubPlayersList.get(i).getWage();
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                }
            }

        } else {

            // Every eligible player gets a plain uniform score here, so wage and sort order do not
            // matter apart from the goalkeeper multiplier.
            for (int i = 0; i < playerAge.get(clubId); i++) {

                if (clubPlayersList.get(i).getPositionGroup() == 0 && playerCountsPlayerDb1.get(clubId) > 2) {
                    double x = Math.random()*1.13;
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 1 && clubPlayersList.get(i).getSubPosition() == 0 && playerCountsPlayerDb2.get(clubId) > 2) {
                    double x = Math.random()*1.00;
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 1 && clubPlayersList.get(i).getSubPosition() == 1 && playerCountsPlayerDb3.get(clubId) > 2) {
                    double x = Math.random()*1.00;
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 2 && clubPlayersList.get(i).getSubPosition() == 0 && playerCountsPlayerDb4.get(clubId) > 3) {
                    double x = Math.random()*1.00;
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 2 && clubPlayersList.get(i).getSubPosition() == 1 && playerCountsPlayerDb5.get(clubId) > 1) {
                    double x = Math.random()*1.00;
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 3 && clubPlayersList.get(i).getSubPosition() == 0 && playerCountsPlayerDb6.get(clubId) > 2) {
                    double x = Math.random()*1.00;
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                } else if (clubPlayersList.get(i).getPositionGroup() == 3 && clubPlayersList.get(i).getSubPosition() == 1 && playerCountsPlayerDb10.get(clubId) > 1) {
                    double x = Math.random()*1.00;
                    if (temp2 < x) {
                        temp2 = x;
                        pIt = i;
                    }
                }
            }
        }
        FootballPlayer player;
        // pIt stays -1 when no player passed an eligibility check; buyPlayers skips the club when
        // it gets the resulting null.
        if (pIt > -1) {
            player = clubPlayersList.get(pIt);
        } else {
            player = null;
        }

        return player ;
    }

    /**
     * Returns the id SetupTask uses as the save slot, computed from the getClubId() values of all
     * ClubDatabase rows: one past the highest id when the highest equals the row count, otherwise
     * the smallest unused id from 1 upward.
     */
    private int findFreeShirtNumber() {

        ClubDatabase siDB1 = new ClubDatabase(this);
        ArrayList<TransferRecord> saveList = siDB1.getAllInfo();
        siDB1.close();

        //finne initialt tomt save nummer

        int it = 0;

        // it ends as the largest getClubId() among the rows, or 0 for an empty list.
        for (int i = 0; i < saveList.size(); i++) {
            if (saveList.get(i).getClubId() > it) {
                it = saveList.get(i).getClubId();
            }
        }

        int freeSlot;

        // When the maximum equals the row count the ids are treated as gap-free and the next one
        // is max + 1; an empty list gives 0 == 0 and slot 1.
        if (it == saveList.size()) {
            freeSlot = it + 1;
        } else {
            freeSlot = 1;
            // Scanning downward overwrites freeSlot at every unused id, so the last write is the
            // smallest gap. Example: ids {1, 2, 4} give max 4 and size 3; 4 is used, 3 is free, 2
            // and 1 are used, so slot 3. If no id from 1 to max is free, freeSlot keeps its
            // starting value of 1.
            for (int i = it; i > 0; i--) {
                boolean available = true;
                for (int j = 0; j < saveList.size(); j++) {
                    if (saveList.get(j).getClubId() == i) {
                        available = false;
                    }
                }
                if (available) {
                    freeSlot = i;
                }
            }
        }

        return freeSlot;
    }

    /**
     * Writes the manager record under the given key: stats reset, budget and difficulty both set
     * to 1.0, and the club name and country read in onCreate. SetupTask passes teamId here, not
     * the slot from findFreeShirtNumber, and saveClubFinances later reads the manager name back
     * under teamId.
     */
    private void initClubSettings(int saveSlot) {

        GameDatabase gDB5 = new GameDatabase(this);

        gDB5.resetManagerStats(saveSlot, 0);
        gDB5.setManagerBudget(1.0, saveSlot);
        gDB5.setManagerName(clubName, saveSlot);
        gDB5.setDifficulty(1.0, saveSlot);
        gDB5.setNationName(countryName, saveSlot);
        gDB5.close();

    }

    /**
     * finish() removes this screen from the back stack, so Back from the main menu does not return
     * to the preset choices.
     */
    private void openMainMenu() {
        Intent mainMenu = new Intent(this, MainMenu_2022.class);
        startActivity(mainMenu);
        finish();
    }

    /**
     * Runs world generation and the save copies off the UI thread. Holding the activity through a
     * WeakReference keeps the task from pinning a destroyed activity; each callback re-reads it
     * and stops if it is gone or finishing.
     */
    private static class SetupTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<CreateClub_3> activityReference;

        SetupTask(CreateClub_3 context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... params) {

            CreateClub_3 createClub_3 = activityReference.get();
            // If the activity is gone before the work starts, nothing is generated or saved, and
            // onPostExecute returns early too, so the main menu is not opened.
            if (createClub_3 == null || createClub_3.isFinishing()) return null;

            // Order matters: buyPlayers writes the transfer offers and createFixtures the opening
            // matches that saveSponsors and saveFacilities copy later, so all generation must
            // finish before any save step.
            createClub_3.assignScoutingStats();
            createClub_3.buyPlayers();
            createClub_3.createFixtures();

            // The slot is found before saveClubFinances inserts a ClubDatabase row for it, so all
            // seven save calls below receive the same slot.
            int saveslot = createClub_3.findFreeShirtNumber();

            // Keyed by teamId while the seven calls below use the save slot; it must run before
            // saveClubFinances, which reads the manager name for teamId.
            createClub_3.initClubSettings(createClub_3.teamId);
            createClub_3.saveClubFinances(saveslot);
            createClub_3.saveSquadStats(saveslot);
            createClub_3.saveStaff(saveslot);
            createClub_3.saveFacilities(saveslot);
            createClub_3.saveSponsors(saveslot);
            createClub_3.saveFinances(saveslot);
            createClub_3.saveClubInfo(saveslot);

            return null;
        }

        @Override
        protected void onPreExecute() {

            CreateClub_3 createClub_3 = activityReference.get();
            if (createClub_3 == null || createClub_3.isFinishing()) return;

            // AsyncTask.execute runs onPreExecute on the calling thread before it returns, so the
            // buttons lose their listeners right after the click that started setup and a second
            // tap cannot launch another run.
            createClub_3.progressLayout.setVisibility(View.VISIBLE);

            createClub_3.selectButton1.setOnClickListener(null);
            createClub_3.selectButton2.setOnClickListener(null);
            createClub_3.selectButton3.setOnClickListener(null);
            createClub_3.selectButton4.setOnClickListener(null);
            // The progress text is set here on the UI thread; doInBackground never touches views.
            createClub_3.progressMessage.setText(createClub_3.getResources().getString(R.string.Waitwhilesaving));
        }

        @Override
        protected void onPostExecute(Void result) {

            CreateClub_3 createClub_3 = activityReference.get();
            if (createClub_3 == null || createClub_3.isFinishing()) return;

            // Hiding the progress view is skipped if the activity has gone, since openMainMenu
            // would need a live activity too.
            createClub_3.progressLayout.setVisibility(View.GONE);
            createClub_3.openMainMenu();
        }
    }

    /**
     * Picks twelve clubs at random from those whose getDivision() exceeds 58 (20*3-2) and stores
     * six pairings: list entries 0 and 1, 2 and 3, and so on up to 10 and 11. Fewer than twelve
     * such clubs makes list1.get throw. The remaining MatchEvent arguments are the same for all
     * six matches: 1, 99 and 2.
     */
    private void createFixtures() {


        ArrayList<Player> list1 = new ArrayList<>();
        ArrayList<MatchEvent> crList = new ArrayList<>();

        GameDatabase gDB3 = new GameDatabase(this);
        ArrayList<Player> teamsList = gDB3.getPlayers();
        gDB3.close();

        FixtureStore crDB1 = new FixtureStore(CreateClub_3.this);

        for (int i = 0; i < teamsList.size(); i++) {
            // The test is strict, so division 58 itself is excluded and only 59 and above qualify.
            if (teamsList.get(i).getDivision() > 20*3-2) {
                list1.add(teamsList.get(i));
            }
        }

        // Shuffling first makes the twelve taken from the front a uniform random choice and
        // randomises the pairings too.
        Collections.shuffle(list1);

        MatchEvent match1 = new MatchEvent(list1.get(0).getClubId(), list1.get(1).getClubId(), 1, 3*33, 2);
        MatchEvent match2 = new MatchEvent(list1.get(2).getClubId(), list1.get(3).getClubId(), 1, 3*33, 2);
        MatchEvent match3 = new MatchEvent(list1.get(4).getClubId(), list1.get(5).getClubId(), 1, 3*33, 2);
        MatchEvent match4 = new MatchEvent(list1.get(6).getClubId(), list1.get(7).getClubId(), 1, 3*33, 2);
        MatchEvent match5 = new MatchEvent(list1.get(8).getClubId(), list1.get(9).getClubId(), 1, 3*33, 2);
        MatchEvent match6 = new MatchEvent(list1.get(10).getClubId(), list1.get(11).getClubId(), 1, 3*33, 2);

        crList.add(match1);
        crList.add(match2);
        crList.add(match3);
        crList.add(match4);
        crList.add(match5);
        crList.add(match6);

        // All six matches are inserted in one call and the store is closed straight after;
        // saveFacilities later copies them into the save slot.
        crDB1.insertResults(crList);
        crDB1.close();
    }

    /**
     * Runs the transfer round for the players in mvList. For each player it removes the selling
     * club, prices the player with calculatePlayerValue, then passes the remaining clubs through
     * five filters before collecting bids. Each filter moves survivors between tempList1 and
     * tempList2, and if a filter would drop every club it keeps its whole input instead, so the
     * candidate set never empties. At most one offer per player is written to TransferDatabase,
     * and a club whose offer carries a bid has it deducted from its balance.
     */
    private void signPlayers(ArrayList<FootballPlayer> mvList, ArrayList<Player> budgetList, HashMap<Integer, Double> teamValues,
                             HashMap<Integer, Integer> playerAge, HashMap<Integer, Integer> playerCountsPlayerDb1, HashMap<Integer, Integer> playerCountsPlayerDb2,
                             HashMap<Integer, Integer> playerCountsPlayerDb3, HashMap<Integer, Integer> playerCountsPlayerDb4,
                             HashMap<Integer, Integer> playerCountsPlayerDb5, HashMap<Integer, Integer> playerCountsPlayerDb6,
                             HashMap<Integer, Integer> playerCountsPlayerDb10) {

        TransferDatabase tcDB2 = new TransferDatabase(CreateClub_3.this);
        double temp5;
        ArrayList<Integer> bidList = new ArrayList<Integer>();
        ArrayList<Player> clubList = new ArrayList<Player>();

        // Kept open for the whole loop: it supplies team ratings up front, the winning club's
        // squad for each player and the setCash writes.
        GameDatabase gDB6 = new GameDatabase(this);

        HashMap<Integer, Integer> teamRatings = gDB6.getTeamRatings();

        // Per club, the player's wage if he moved there; refilled for each player in the budget
        // filter and read again when bids are priced, so every club that reaches the bid loop has
        // an entry for the current player.
        HashMap<Integer, Integer> newPlayerWage = new HashMap<Integer, Integer>();

        for (int i = 0; i < mvList.size(); i++) {

            // A shallow copy: the Player objects are shared with budgetList, so a setBalance on a
            // winning club changes the balance that later players' filters and bids see.
            ArrayList<Player> tempList1 = new ArrayList<Player>(budgetList);
            ArrayList<Player> tempList2 = new ArrayList<Player>();

            int selDivision1 = 1;

            // The seller is the club whose id equals the player's getPlayerId(); its division is
            // kept for recomputeWage and it is removed so it cannot bid for its own player. If no
            // club matches, selDivision1 stays 1.
            for (int j = 0; j < tempList1.size(); j++) {
                if (tempList1.get(j).getClubId() == mvList.get(i).getPlayerId()) {
                    selDivision1 = tempList1.get(j).getDivision();
                    tempList1.remove(j);
                    break;
                }
            }

            // The asking price, reused by every filter below, by bid pricing and by all three
            // insertOffer forms.
            int prevMarketVal = calculatePlayerValue(mvList.get(i), teamValues, playerAge);

            // filtrer klubber etter forholdet mellom pris og markedsverdi
            for (int j = 0; j < tempList1.size(); j++) {

                if (tempList1.get(j).getClubId() != mvList.get(i).getPlayerId()) {

                    temp5 = Math.random();

                    // temp3 is the markup of the price over getMarketValue2(). A club survives
                    // only when its own draw is at or above a threshold that rises with the
                    // markup, so dearer players keep fewer clubs. Example: markup 0.3 gives
                    // threshold 0.30 and keeps a club 70% of the time; markup 0.05 gives 0.10; a
                    // negative markup gives a negative threshold and keeps every club; markup 2.5
                    // gives 0.95 and markup 3 gives 1.00, which keeps none.
                    double temp3 = (double) prevMarketVal / mvList.get(i).getMarketValue2();
                    temp3 -= 1;

                    boolean possible;

                    if (temp3 < 0.1) {
                        possible = temp5 < (temp3 * 2);
                    } else if (temp3 < 0.7) {
                        possible = temp5 < (temp3 * 0.5 + 0.15);
                    } else if (temp3 < 1.3) {
                        possible = temp5 < (temp3 * 0.3 + 0.29);
                    } else if (temp3 < 1.6) {
                        possible = temp5 < (temp3 * 0.15 + 0.42);
                    } else if (temp3 < 2) {
                        possible = temp5 < (temp3 * 0.15 + 0.52);
                    } else if (temp3 < 2.5) {
                        possible = temp5 < (temp3 * 0.10 + 0.67);
                    } else if (temp3 >= 2.5) {
                        possible = temp5 < (temp3 * 0.1 + 0.70);
                    } else {
                        // Only a NaN markup reaches this else, when both price and market value
                        // are 0, and it keeps the club.
                        possible = false;
                    }

                    if (!possible) {
                        tempList2.add((tempList1.get(j)));
                    }
                }
            }

            // Fallback shared by all five filters: when nothing survived, the whole input moves on
            // unchanged. Either way the input list ends empty, ready to receive the next filter's
            // survivors.
            if (tempList2.size() > 0) {
                tempList1.clear();
            } else {
                tempList2.addAll(tempList1);
                tempList1.clear();
            }

            // filtrer klubber etter budsjett og lønnskostnad
            for (int j = 0; j < tempList2.size(); j++) {

                int selDivision2 = tempList2.get(j).getDivision();

                // Wage the player would earn at this club given the seller's division and this
                // club's division.
                int playerWage = mvList.get(i).recomputeWage(selDivision1, selDivision2);

                newPlayerWage.put(tempList2.get(j).getClubId(), playerWage);

                // temp6 is the club's season balance after the new wage, times 26; temp8 and temp9
                // project the cash left after paying the price with one and two such amounts
                // added.
                double temp6 = (teamValues.get(tempList2.get(j).getClubId()) - newPlayerWage.get(tempList2.get(j).getClubId())) * 26;

                double temp8 = (tempList2.get(j).getBalance() + temp6 - prevMarketVal);

                double temp9 = (tempList2.get(j).getBalance() + temp6*2 - prevMarketVal);

                double temp10 = Math.random();

                boolean possible2;


                // A negative temp9 drops the club outright when temp8 is below the market value,
                // and with 75% chance when temp8 is at or above a non-negative market value. A
                // positive temp9 with temp8 below the market value drops it with 50% chance.
                // Everything else stays. Example with market value 2,000,000: temp8 1,000,000 and
                // temp9 -500,000 always drops; temp8 3,000,000 and temp9 -100,000 drops 75% of the
                // time; temp8 3,000,000 and temp9 5,000,000 always stays.
                if ((temp8 < mvList.get(i).getMarketValue2() && temp9 <0)
                        || ((temp8 > -mvList.get(i).getMarketValue2() && temp9 <0) ? temp10 < 0.75

                        : (temp8 > 0 && temp9 < 0) ? temp10 < 0.50

                        : (temp8 < mvList.get(i).getMarketValue2() && temp9 > 0) ? temp10 < 0.50

                        : false))
                {
                    possible2= true;

                } else {
                    possible2 = false;
                }

                if (!possible2) {
                    tempList1.add((tempList2.get(j)));
                }
            }

            // Same fallback as above with the list roles swapped: survivors now sit in tempList1
            // for the squad filter.
            if (tempList1.size() > 0) {
                tempList2.clear();
            } else {
                tempList1.addAll(tempList2);
                tempList2.clear();
            }

            // filtrer klubber etter alder og behov på posisjonen
            for (int j = 0; j < tempList1.size(); j++) {

                double temp1 = Math.random();
                double temp3 = Math.random();

                // age is the club's squad size from getSquadSizes; larger squads are likelier to
                // drop: 21 gives a 0.18 chance, 22 gives 0.35, 23 gives 0.45, 24 gives 0.55, 25
                // gives 0.8 and above 25 always drops; 20 or fewer never drops on this roll.
                int age = playerAge.get(tempList1.get(j).getClubId());

                double limit2 = 0;

                // The user's club is skipped here and so never reaches tempList2 from this filter;
                // only the fallback below could carry it on.
                if (tempList1.get(j).getClubId() != teamId) {

                    if (age == 22) {
                        limit2 = 0.35;
                    } else if (age == 21) {
                        limit2 = 0.18;
                    }

                    if (age == 23) {
                        limit2 = 0.45;
                    }

                    if (age == 24) {
                        limit2 = 0.55;
                    }

                    if (age == 25) {
                        limit2 = 0.8;
                    }

                    if (age > 25) {
                        limit2 = 1.00;
                    }

                    boolean possible3;

                    possible3 =  (temp1 < limit2);

                    // The club also drops when it already has enough players in the offered
                    // player's slot: more than 2 goalkeepers, more than 5 in any other slot, or
                    // exactly 5 with a 50% roll; exactly 4 adds a 30% roll for every slot except
                    // goalkeepers and centre-backs. Example: a striker offered to a club with 4
                    // strikers drops if its second draw is below 0.3, or if the squad-size roll
                    // already dropped it.
                    if (mvList.get(i).getPositionGroup() == 0) {
                        if (playerCountsPlayerDb1.get(tempList1.get(j).getClubId())>2) {
                            possible3 = true;
                        }

                    } else if (mvList.get(i).getPositionGroup() == 1 && mvList.get(i).getSubPosition() == 0) {
                        if (playerCountsPlayerDb2.get(tempList1.get(j).getClubId())>5) {
                            possible3 = true;
                        }
                        if (playerCountsPlayerDb2.get(tempList1.get(j).getClubId()) == 5 && temp3 < 0.5) {
                            possible3 = true;
                        }
                    } else if (mvList.get(i).getPositionGroup() == 1 && mvList.get(i).getSubPosition() == 1) {

                        if (playerCountsPlayerDb3.get(tempList1.get(j).getClubId())>5) {
                            possible3 = true;
                        }
                        if (playerCountsPlayerDb3.get(tempList1.get(j).getClubId()) == 5 && temp3 < 0.5) {
                            possible3 = true;
                        }
                        if (playerCountsPlayerDb3.get(tempList1.get(j).getClubId()) == 4 && temp3 < 0.3) {
                            possible3 = true;
                        }
                    } else if (mvList.get(i).getPositionGroup() == 2 && mvList.get(i).getSubPosition() == 0) {

                        if (playerCountsPlayerDb4.get(tempList1.get(j).getClubId())>5) {
                            possible3 = true;
                        }
                        if (playerCountsPlayerDb4.get(tempList1.get(j).getClubId()) == 5 && temp3 < 0.5) {
                            possible3 = true;
                        }
                        if (playerCountsPlayerDb4.get(tempList1.get(j).getClubId()) == 4 &&  temp3 < 0.3) {
                            possible3 = true;
                        }

                    } else if (mvList.get(i).getPositionGroup() == 2 && mvList.get(i).getSubPosition() == 1) {

                        if (playerCountsPlayerDb5.get(tempList1.get(j).getClubId())>5) {
                            possible3 = true;
                        }

                        if (playerCountsPlayerDb5.get(tempList1.get(j).getClubId()) == 5 && temp3 < 0.5) {
                            possible3 = true;
                        }

                        if (playerCountsPlayerDb5.get(tempList1.get(j).getClubId()) == 4 && temp3 < 0.3) {
                            possible3 = true;
                        }

                    } else if (mvList.get(i).getPositionGroup() == 3 && mvList.get(i).getSubPosition() == 0) {

                        if (playerCountsPlayerDb6.get(tempList1.get(j).getClubId())>5) {
                            possible3 = true;
                        }

                        if (playerCountsPlayerDb6.get(tempList1.get(j).getClubId()) == 5 && temp3 < 0.5) {
                            possible3 = true;
                        }

                        if (playerCountsPlayerDb6.get(tempList1.get(j).getClubId()) == 4 && temp3 < 0.3) {
                            possible3 = true;
                        }

                    } else {

                        // Any player outside the six slots above, including position group 3 with
                        // sub-position 1, is checked against the winger counts.
                        if (playerCountsPlayerDb10.get(tempList1.get(j).getClubId())>5) {
                            possible3 = true;
                        }

                        if (playerCountsPlayerDb10.get(tempList1.get(j).getClubId()) == 5 && temp3 < 0.5) {
                            possible3 = true;
                        }

                        if (playerCountsPlayerDb10.get(tempList1.get(j).getClubId()) == 4 && temp3 < 0.3) {
                            possible3 = true;
                        }
                    }

                    if (!possible3) {
                        tempList2.add((tempList1.get(j)));
                    }
                }
            }

            // Survivors of the squad filter sit in tempList2 now; the star-value filter reads from
            // there.
            if (tempList2.size() > 0) {
                tempList1.clear();
            } else {
                tempList2.addAll(tempList1);
                tempList1.clear();
            }

            // spillere med høy stjerneverdi går sjeldnere til svake klubber
            if (mvList.get(i).getMarketValue() > 3) {

                // Runs only for getMarketValue() above 3; otherwise tempList1 stays empty and the
                // fallback below moves every club on. One draw serves every club for this player,
                // so all clubs of one getDifficulty() drop or stay together. Example: value 4 with
                // draw 0.7 drops difficulty 5 (0.7 below 0.75) and keeps 4 and 3; difficulties
                // other than 3 to 5 are never dropped here.
                double temp4 = Math.random();

                for (int j = 0; j < tempList2.size(); j++) {

                    boolean possible5 = false;

                    // Exact comparisons against 5, 4.5, 4 and 3.5: a value between these steps
                    // matches no branch, leaves possible5 false and keeps every club.
                    if (mvList.get(i).getMarketValue() == 5) {
                        if (tempList2.get(j).getDifficulty() == 5) {
                            possible5 = (temp4 < 0.9);
                        } else if (tempList2.get(j).getDifficulty() == 4) {
                            possible5 = (temp4 < 0.8);
                        } else if (tempList2.get(j).getDifficulty() == 3) {
                            possible5 = (temp4 < 0.5);
                        }
                    } else if (mvList.get(i).getMarketValue() == 4.5) {
                        if (tempList2.get(j).getDifficulty() == 5) {
                            possible5 = (temp4 < 0.85);
                        } else if (tempList2.get(j).getDifficulty() == 4) {
                            possible5 = (temp4 < 0.65);
                        } else if (tempList2.get(j).getDifficulty() == 3) {
                            possible5 = (temp4 < 0.4);
                        }
                    } else if (mvList.get(i).getMarketValue() == 4) {
                        if (tempList2.get(j).getDifficulty() == 5) {
                            possible5 = (temp4 < 0.75);
                        } else if (tempList2.get(j).getDifficulty() == 4) {
                            possible5 = (temp4 < 0.6);
                        } else if (tempList2.get(j).getDifficulty() == 3) {
                            possible5 = (temp4 < 0.30);
                        }
                    } else if (mvList.get(i).getMarketValue() == 3.5) {
                        if (tempList2.get(j).getDifficulty() == 5) {
                            possible5 = (temp4 < 0.45);
                        } else if (tempList2.get(j).getDifficulty() == 4) {
                            possible5 = (temp4 < 0.20);
                        }
                    }

                    if (!possible5) {
                        tempList1.add((tempList2.get(j)));
                    }
                }
            }

            // Survivors return to tempList1 for the last filter, whether or not the star-value
            // loop ran.
            if (tempList1.size() > 0) {
                tempList2.clear();
            } else {
                tempList1.addAll(tempList2);
                tempList2.clear();
            }

            // spillere med lav stjerneverdi går sjeldnere til sterke klubber
            double temp7 = Math.random();
            // Again one draw per player. A value of 1 always drops difficulty-1 clubs, drops
            // difficulty 2 on a draw below 0.90 and 3 below 0.5; values 2, 2.5 and 3 only touch
            // difficulties 1 and 2; a value outside these steps keeps every club. Example: value 2
            // with draw 0.8 drops difficulty 1 (0.8 below 0.9) and keeps difficulty 2 (not below
            // 0.75).
            boolean possible6;

            for (int j = 0; j < tempList1.size(); j++) {

                if (mvList.get(i).getMarketValue() == 1) {
                    possible6 = (tempList1.get(j).getDifficulty() == 1 || (tempList1.get(j).getDifficulty() == 2 ? temp7 < 0.90 : tempList1.get(j).getDifficulty() == 3 && temp7 < 0.5));
                    if (!possible6) {
                        tempList2.add((tempList1.get(j)));
                    }

                } else if (mvList.get(i).getMarketValue() == 1.5) {
                    possible6 = (tempList1.get(j).getDifficulty() == 1 ?  temp7 < 0.95 : tempList1.get(j).getDifficulty() == 2 ? temp7 < 0.85 : tempList1.get(j).getDifficulty() == 3 && temp7 < 0.30);
                    if (!possible6) {
                        tempList2.add((tempList1.get(j)));
                    }

                } else if (mvList.get(i).getMarketValue() == 2) {
                    possible6 = (tempList1.get(j).getDifficulty() == 1 ? temp7 < 0.9 : tempList1.get(j).getDifficulty() == 2 && temp7 < 0.75);
                    if (!possible6) {
                        tempList2.add((tempList1.get(j)));
                    }

                } else if (mvList.get(i).getMarketValue() == 2.5) {
                    possible6 = (tempList1.get(j).getDifficulty() == 1 ?  temp7 < 0.85 : tempList1.get(j).getDifficulty() == 2 && temp7 < 0.55);
                    if (!possible6) {
                        tempList2.add((tempList1.get(j)));
                    }

                } else if (mvList.get(i).getMarketValue() == 3) {
                    possible6 = (tempList1.get(j).getDifficulty() == 1 ?  temp7 < 0.6 : tempList1.get(j).getDifficulty() == 2 && temp7 < 0.30);
                    if (!possible6) {
                        tempList2.add((tempList1.get(j)));
                    }

                } else {
                    tempList2.add((tempList1.get(j)));
                }
            }

            // After this fallback the bidding clubs are in tempList2, which the bid loop reads.
            if (tempList2.size() > 0) {
                tempList1.clear();
            } else {
                tempList2.addAll(tempList1);
                tempList1.clear();
            }

            // beregn bud fra gjenværende klubber
            for (int j = 0; j < tempList2.size(); j++) {

                double teamWorth = teamValues.get(tempList2.get(j).getClubId());

                double randomV = Math.random() / 5;
                // limit1 is the club's balance after the new wage, times 26, over 50,000,000.
                // Example: balance 500,000 and wage 300,000 give 200,000 * 26 / 50,000,000 =
                // 0.104, which the bands below turn into 0.45.
                double limit1 = (teamWorth - newPlayerWage.get(tempList2.get(j).getClubId())) * 26 / 50000000;

                // The player's rating relative to the club's rating. The band peaks at
                // 0.50 for ratios from 1 to 1.05.
                double limit3 = mvList.get(i).getOverallRating() / teamRatings.get(tempList2.get(j).getClubId());

                double vlimit1;

                // Bands are checked from low to high; the final else is reached only by a NaN
                // limit1, which gives 0.
                if (limit1 < -0.12) {
                    vlimit1 = 0;
                } else if (limit1 >= -0.12 && limit1 < -0.05) {
                    vlimit1 = 0.20;
                } else if (limit1 >= -0.05 && limit1 < 0) {
                    vlimit1 = 0.25;
                } else if (limit1 >= 0 && limit1 < 0.03){
                    vlimit1 = 0.30;
                } else if (limit1 >= 0.03 && limit1 < 0.06){
                    vlimit1 = 0.35;
                } else if (limit1 >= 0.06 && limit1 < 0.1){
                    vlimit1 = 0.40;
                } else if (limit1 >= 0.10 && limit1 < 0.15){
                    vlimit1 = 0.45;
                } else if (limit1 >= 0.15 && limit1 < 0.25){
                    vlimit1 = 0.50;
                } else if (limit1 >= 0.25 && limit1 < 0.35){
                    vlimit1 = 0.55;
                } else if (limit1 >= 0.35 && limit1 < 0.50){
                    vlimit1 = 0.60;
                } else if (limit1 >= 0.50){
                    vlimit1 = 0.65;
                } else {
                    vlimit1 = 0;
                }

                double vlimit2;

                // Example: a ratio of 0.85 falls in [0.8, 0.90) and gives 0.25; 1.15 falls in
                // [1.10, 1.2) and gives 0.35.
                if (limit3 < 0.6) {
                    vlimit2 = 0.1;
                } else if (limit3 >= 0.6 && limit3 < 0.8) {
                    vlimit2 = 0.2;
                } else if (limit3 >= 0.8 && limit3 < 0.90) {
                    vlimit2 = 0.25;
                } else if (limit3 >= 0.90 && limit3 < 0.93) {
                    vlimit2 = 0.35;
                } else if (limit3 >= 0.93 && limit3 < 0.96) {
                    vlimit2 = 0.4;
                } else if (limit3 >= 0.96 && limit3 < 1) {
                    vlimit2 = 0.45;
                } else if (limit3 >= 1 && limit3 < 1.05) {
                    vlimit2 = 0.50;
                } else if (limit3 >= 1.05 && limit3 < 1.08) {
                    vlimit2 = 0.45;
                } else if (limit3 >= 1.08 && limit3 < 1.10) {
                    vlimit2 = 0.40;
                } else if (limit3 >= 1.10 && limit3 < 1.2) {
                    vlimit2 = 0.35;
                } else if (limit3 >= 1.2) {
                    vlimit2 = 0.30;
                } else {
                    vlimit2 = 0;
                }

                // limit5 is the bid as a fraction of the asking price: the two banded values plus
                // a tenth of the rating ratio.
                double limit5 = vlimit1 + vlimit2 + limit3/10;

                // Squad size adjusts the fraction: under 19 times 1.05, exactly 19 times 1.02, 24
                // times 0.95, 25 times 0.85, and 26 or more sets it to 0, which yields a bid of 0.
                if (playerAge.get(tempList2.get(j).getClubId()) < 19) {
                    limit5 *= 1.05;
                }

                if (playerAge.get(tempList2.get(j).getClubId()) == 19) {
                    limit5 *= 1.02;
                }

                if (playerAge.get(tempList2.get(j).getClubId()) == 24) {
                    limit5 *= 0.95;
                }
                if (playerAge.get(tempList2.get(j).getClubId()) == 25) {
                    limit5 *= 0.85;
                }

                if (playerAge.get(tempList2.get(j).getClubId()) >= 26) {
                    limit5 = 0;
                }

                if ((tempList2.get(j).getBalance() > 180000000) && playerAge.get(tempList2.get(j).getClubId()) < 21 && vlimit2 > 1.025) {
                    limit5 += 0.05;
                }

                int temp11;
                int temp12;

                // Example: vlimit1 0.40 and a ratio of 1.02 (vlimit2 0.50) give limit5 = 0.40 +
                // 0.50 + 0.102 = 1.002; a squad of 24 makes it 0.9519; with a price of 4,000,000
                // the bid is 3,807,600, under 82% of a 10,000,000 balance, trims to 3,807,000 and
                // stays under the 4,800,000 cap.
                temp11 = (int) Math.round(limit5 * prevMarketVal);

                temp12 = temp11;

                // A bid above 82% of the club's balance is replaced by half the balance raised by
                // up to 20%.
                if (temp12 > tempList2.get(j).getBalance() * 0.82) {
                    temp12 = (int) Math.round((tempList2.get(j).getBalance()*0.5 * (1 + randomV)));
                }

                // temp12/1000 is integer division, so this truncates toward zero to whole
                // thousands rather than rounding: 3,807,600 becomes 3,807,000.
                temp12 = Math.round(temp12/1000) * 1000;

                // A bid above 120% of the price is reset to the price times a factor from 1.00 up
                // to 1.25, and that value is not trimmed to thousands.
                if (temp12 > prevMarketVal * 1.2) {
                    temp12 = (int) Math.round(prevMarketVal * (1 + Math.random()/4));
                }

                // Negative bids, which arise when the club's balance is negative, are not
                // recorded; bids and clubs are appended together, so the two lists stay
                // index-aligned.
                if (temp12 >= 0) {
                    bidList.add(temp12);
                    clubList.add(tempList2.get(j));
                }
            }

            // The size match always holds because both lists are appended, removed from and
            // cleared together; an empty bid list skips the whole offer step for this player.
            if (bidList.size() > 0 && bidList.size() == clubList.size()) {

                // fjern tilfeldige bud til maks fem gjenstår
                if (bidList.size() > 5) {
                    // Removes the bid at a random index, the one with the largest fresh draw,
                    // until five remain, deleting the club at the same index so the lists stay
                    // aligned.
                    while (bidList.size() > 5) {
                        double highest = 0;
                        int highestPos = 0;
                        for (int z = 0; z < bidList.size(); z++) {
                            double temp9 = Math.random();
                            if (temp9 > highest) {
                                highest = temp9;
                                highestPos = z;
                            }
                        }
                        bidList.remove(highestPos);
                        clubList.remove(highestPos);
                    }
                }

                // velg høyeste av gjenværende bud

                if (bidList.size() > 1) {
                    // Keeps the highest bid; ties go to the earliest index because only a strictly
                    // larger bid replaces it. Afterwards both lists hold exactly one entry.
                    int maxBid = bidList.get(0);
                    Player maxBidTeam = clubList.get(0);
                    for (int j = 0; j < bidList.size(); j++) {
                        if (bidList.get(j) > maxBid) {
                            maxBid = bidList.get(j);
                            maxBidTeam = clubList.get(j);
                        }
                    }

                    bidList.clear();
                    clubList.clear();
                    bidList.add(maxBid);
                    clubList.add(maxBidTeam);
                }

                // offerTeam holds the single winning club for the rest of this player's step.
                ArrayList<Player> offerTeam = new ArrayList<Player>(clubList);

                int maxRate = 0;

                int forward = 0;
                int midfielder = 0;
                int defender = 0;
                int goalkeeper = 0;

                // The winning club's squad, counted by position group for the swap search and wage
                // inputs below; groups other than 0 to 2 count as forwards.
                ArrayList<FootballPlayer> poiClubPlayers = gDB6.getSquadPlayers(offerTeam.get(0).getClubId());

                for (int j = 0; j < poiClubPlayers.size(); j++) {
                    if (poiClubPlayers.get(j).getPositionGroup() == 0) {
                        goalkeeper += 1;
                    } else if (poiClubPlayers.get(j).getPositionGroup() == 1) {
                        defender += 1;
                    } else if (poiClubPlayers.get(j).getPositionGroup() == 2) {
                        midfielder += 1;
                    } else {
                        forward += 1;
                    }
                }

                int temp13;
                ArrayList<FootballPlayer> subList = new ArrayList<>();

                // ved lavt bud tilbys en spiller i bytte for å dekke differansen
                if (bidList.get(0) < prevMarketVal - 3000000) {

                    // A bid more than 3,000,000 under the price looks for a swap player from the
                    // bidder worth at least the gap and less than 1.25 times it, from a group with
                    // a surplus (more than 2 goalkeepers, 5 defenders, 5 midfielders or 3
                    // forwards) and not yet in poiList. Example: price 10,000,000 and bid
                    // 6,000,000 give a gap of 4,000,000; a defender worth 4,500,000 qualifies, one
                    // worth exactly 5,000,000 does not.
                    temp13 = (prevMarketVal - bidList.get(0));

                    for (int j = 0; j < poiClubPlayers.size(); j++) {

                        boolean exists = false;

                        // poiList is compared against getAge() values, the same values buyPlayers
                        // and the swap branch add, so a player already up for sale or used as a
                        // swap is not picked again in this run.
                        for (int k = 0; k < poiList.size(); k++) {
                            if (poiList.get(k) == poiClubPlayers.get(j).getAge()) {
                                exists = true;
                            }

                        }

                        if (!exists) {

                            if (poiClubPlayers.get(j).getPositionGroup() == 0 && goalkeeper > 2) {
                                if (poiClubPlayers.get(j).getMarketValue2() >= temp13 && poiClubPlayers.get(j).getMarketValue2() < temp13*1.25) {
                                    subList.add(poiClubPlayers.get(j));
                                }
                            } else if (poiClubPlayers.get(j).getPositionGroup() == 1 && defender > 5) {
                                if (poiClubPlayers.get(j).getMarketValue2() >= temp13 && poiClubPlayers.get(j).getMarketValue2() < temp13*1.25) {
                                    subList.add(poiClubPlayers.get(j));
                                }
                            } else if (poiClubPlayers.get(j).getPositionGroup() == 2 && midfielder > 5) {
                                if (poiClubPlayers.get(j).getMarketValue2() >= temp13 && poiClubPlayers.get(j).getMarketValue2() < temp13*1.25) {
                                    subList.add(poiClubPlayers.get(j));
                                }
                            } else if (poiClubPlayers.get(j).getPositionGroup() == 3 && forward > 3) {

                                if (poiClubPlayers.get(j).getMarketValue2() >= temp13 && poiClubPlayers.get(j).getMarketValue2() < temp13*1.25) {
                                    subList.add(poiClubPlayers.get(j));
                                }
                            }
                        }
                    }

                    // Shuffling then trimming to one leaves a uniformly random qualifying swap
                    // player, or an empty list when none qualified.
                    Collections.shuffle(subList);

                    while (subList.size() > 1) {
                        subList.remove(0);
                    }

                } else {
                    // Without the swap search, a bid within 10% below the price is raised to the
                    // full price when the club holds more than 1.25 times the price. Example:
                    // price 5,000,000, bid 4,600,000 and balance 7,000,000 (over 6,250,000) make
                    // the bid 5,000,000.
                    if (bidList.get(0) > prevMarketVal * 0.9
                            && bidList.get(0) < prevMarketVal
                            && offerTeam.get(0).getBalance() > prevMarketVal * 1.25) {
                        bidList.set(0, prevMarketVal);
                    }
                }

                double wage = 0;
                double temp = 0;
                double temp1;

                // For the offered player's position group, wage tracks the highest overall rating
                // and temp the sum; temp1 then becomes the group average, and goalkeeper is reused
                // to hold that group's head count for computePrice. With nobody in the group the
                // double division gives NaN instead of throwing.
                for (int j = 0; j < poiClubPlayers.size(); j++) {
                    if (poiClubPlayers.get(j).getPositionGroup() == mvList.get(i).getPositionGroup()) {
                        if (poiClubPlayers.get(j).getOverallRating() > wage) {
                            wage = poiClubPlayers.get(j).getOverallRating();
                        }
                        temp += poiClubPlayers.get(j).getOverallRating();
                    }
                }

                if (mvList.get(i).getPositionGroup() == 0) {
                    temp1 = temp / goalkeeper;
                } else if (mvList.get(i).getPositionGroup() == 1 ) {
                    temp1 = temp / defender;
                    goalkeeper = defender;
                } else if (mvList.get(i).getPositionGroup() == 2) {
                    temp1 = temp / midfielder;
                    goalkeeper = midfielder;
                } else  {
                    temp1 = temp / forward;
                    goalkeeper = forward;
                }

                // wage3 is the wage at the winning club's division and wage2 is what computePrice
                // returns from it; riskLevel sets maxRate only when wage3 exceeds wage2, otherwise
                // it is 0.
                int wage3 = mvList.get(i).recomputeWage(selDivision1, clubList.get(0).getDivision());
                int wage2 = mvList.get(i).computePrice(wage3, goalkeeper, wage, temp1, prevMarketVal - mvList.get(i).getMarketValue2());

                if ( wage3 > wage2) {
                    maxRate = mvList.get(i).riskLevel(wage3, wage2);
                } else {
                    maxRate = 0;
                }

                // Three outcomes: with a swap player the offer stores the bid plus the swap's
                // getAge() value, wage and market value, and the bidder pays the bid; a bid at or
                // above the price is stored without a swap and paid; otherwise a row is stored
                // with club 0, bid 0 and 1 instead of 0 as the fifth argument, and nobody pays.
                if (subList.size() > 0) {
                    // Added before the insert so later players in this loop cannot pick the same
                    // swap player.
                    poiList.add(subList.get(0).getAge());

                    tcDB2.insertOffer(mvList.get(i).getAge(), offerTeam.get(0).getClubId(), bidList.get(0), mvList.get(i).getPlayerId(), 0, prevMarketVal, wage2,
                            subList.get(0).getAge(), mvList.get(i).getMarketValue2(), maxRate, subList.get(0).recomputeWage(selDivision1, clubList.get(0).getDivision()), subList.get(0).getMarketValue2());

                    // The bid is deducted from the shared Player object and written with setCash,
                    // so later players see the reduced balance in every filter and bid.
                    offerTeam.get(0).setBalance(offerTeam.get(0).getBalance() - bidList.get(0));

                    gDB6.setCash(offerTeam.get(0).getBalance(), offerTeam.get(0).getClubId());

                } else if (bidList.get(0) >= prevMarketVal) {

                    // A bid exactly equal to the price lands here too, including bids raised to
                    // the price just above.
                    tcDB2.insertOffer(mvList.get(i).getAge(), offerTeam.get(0).getClubId(), bidList.get(0), mvList.get(i).getPlayerId(), 0, prevMarketVal, wage2, 0, mvList.get(i).getMarketValue2(), maxRate, 0, 0);

                    offerTeam.get(0).setBalance(offerTeam.get(0).getBalance() - bidList.get(0));

                    gDB6.setCash(offerTeam.get(0).getBalance(), offerTeam.get(0).getClubId());
                } else {
                    tcDB2.insertOffer(mvList.get(i).getAge(), 0, 0, mvList.get(i).getPlayerId(), 1, prevMarketVal, 0, 0, mvList.get(i).getMarketValue2(), 0, 0, 0);
                }
            }
            // Cleared per player so the next player's bids start from empty lists.
            bidList.clear();
            clubList.clear();
        }

        gDB6.close();
        tcDB2.close();
    }

    /**
     * Decides which computer clubs sell a player and hands those players to signPlayers. It loads
     * every club, drops the user's club, reads the seven per-slot position counts and the squad
     * sizes, and computes each club's season balance once, so the pick, the pricing and the
     * bidding all work from the same snapshot.
     */
    private void buyPlayers() {

        ArrayList<FootballPlayer> mvList = new ArrayList<FootballPlayer>();

        GameDatabase gDB4 = new GameDatabase(this);
        ArrayList<Player> budgetList = gDB4.getPlayers();

        double temp;

        HashMap<Integer, Double> teamValues = new HashMap<Integer, Double>();

        // Removes the user's club from the pool of sellers and bidders; signPlayers starts each
        // player's filters from this list.
        for (int i = 0; i < budgetList.size(); i++) {
            if (budgetList.get(i).getClubId() == teamId) {
                budgetList.remove(i);
            }
        }
        // budgetList = list med klubber minus brukerklubb

        HashMap<Integer, Integer> playerCountsPlayerDb1 = gDB4.getGoalkeeperCounts();
        HashMap<Integer, Integer> playerCountsPlayerDb2 = gDB4.getCentreBackCounts();
        HashMap<Integer, Integer> playerCountsPlayerDb3 = gDB4.getFullBackCounts();
        HashMap<Integer, Integer> playerCountsPlayerDb4 = gDB4.getCentreMidCounts();
        HashMap<Integer, Integer> playerCountsPlayerDb5 = gDB4.getWingMidCounts();
        HashMap<Integer, Integer> playerCountsPlayerDb6 = gDB4.getStrikerCounts();
        HashMap<Integer, Integer> playerCountsPlayerDb10 = gDB4.getWingerCounts();

        // playerAge holds getSquadSizes() per club id; every helper that receives it compares
        // squad sizes.
        HashMap<Integer, Integer> playerAge = gDB4.getSquadSizes();

        for (int i = 0; i < budgetList.size(); i++) {

            // Season balance from computeSeasonBalance, keyed by club id; calculatePlayerValue,
            // pickPlayerForTransfer and signPlayers all read it.
            temp = budgetList.get(i).computeSeasonBalance(CreateClub_3.this);
            teamValues.put(budgetList.get(i).getClubId(), temp);
        }

        for (int i = 0; i < budgetList.size(); i++) {

            // randomSeed is uniform in [0, 1/2.7), about [0, 0.370). A club sells when the seed is
            // below 0.10 minus balance / 15,000,000 / 1.95 and it has more than 18 players.
            // Example: balance -5,850,000 gives 0.10 + 0.20 = 0.30, about an 81% chance; balance 0
            // gives 0.10, about 27%; a balance of 2,925,000 or more gives 0 or less and never
            // sells.
            double randomSeed = Math.random()/2.7;

            if (budgetList.get(i).getClubId() != teamId && (randomSeed < (0.10 - teamValues.get(budgetList.get(i).getClubId())/15000000/1.95))
                    && (playerAge.get(budgetList.get(i).getClubId())>18)) {

                FootballPlayer fcp;
                fcp = pickPlayerForTransfer(budgetList.get(i).getClubId(), playerAge, teamValues, playerCountsPlayerDb1, playerCountsPlayerDb2, playerCountsPlayerDb3, playerCountsPlayerDb4, playerCountsPlayerDb5, playerCountsPlayerDb6, playerCountsPlayerDb10);

                if (fcp != null) {
                    // The picked player's getAge() value goes into poiList so signPlayers will not
                    // also offer him as a swap.
                    poiList.add(fcp.getAge());
                    mvList.add(fcp);
                }
            }
        }
        // Closed before signPlayers, which opens its own GameDatabase handle for the bidding.
        gDB4.close();

        signPlayers(mvList, budgetList, teamValues, playerAge, playerCountsPlayerDb1, playerCountsPlayerDb2, playerCountsPlayerDb3, playerCountsPlayerDb4, playerCountsPlayerDb5, playerCountsPlayerDb6, playerCountsPlayerDb10);
    }

    /**
     * Writes the chosen preset for the user's club: cash, division, stadium capacity, and the
     * stadium name and city from the intent. squadLvl sets the tier and then, for seven position
     * groups in turn, a random quality and a count from randomContractYears. The loop runs i from
     * 0 to 6 and each index hits exactly one branch, so each setter pair runs once per call.
     */
    private void setupTeamPlayers(int stadSize, int startDiv, int squadLvl, long finances) {

        int tmpVal;
        double tmpVal1;

        GameDatabase gDB1 = new GameDatabase(this);

        gDB1.setCash(finances, teamId);
        gDB1.setDivision(startDiv, teamId);
        gDB1.setStadiumCapacity(stadSize, teamId);
        gDB1.setStadiumInfo(stadiumName, city, teamId);

        if (squadLvl == 1) {

            // Tier 1 odds for every group: quality 1 at 50%, 2 at 43%, 3 at 7%.
            gDB1.setSquadTier(1, teamId);

            for (int i = 0; i < 7; i++) {

                if (i == 0) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.50) {
                        gDB1.setGkQuality(1, teamId);
                    } else if (tmpVal1 < 0.93) {
                        gDB1.setGkQuality(2, teamId);
                    } else {
                        gDB1.setGkQuality(3, teamId);
                    }
                    // A value from 2 to 5, with the odds set in randomContractYears.
                    tmpVal = randomContractYears();
                    gDB1.setGkCount(tmpVal, teamId);

                }else if (i == 1) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.50) {
                        gDB1.setDefQuality(1, teamId);
                    } else if (tmpVal1 < 0.93) {
                        gDB1.setDefQuality(2, teamId);
                    } else {
                        gDB1.setDefQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setDefCount(tmpVal, teamId);

                }else if (i == 2) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.50) {
                        gDB1.setMidQuality(1, teamId);
                    } else if (tmpVal1 < 0.93) {
                        gDB1.setMidQuality(2, teamId);
                    } else {
                        gDB1.setMidQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setMidCount(tmpVal, teamId);

                }else if (i == 3) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.50) {
                        gDB1.setAttQuality(1, teamId);
                    } else if (tmpVal1 < 0.93) {
                        gDB1.setAttQuality(2, teamId);
                    } else {
                        gDB1.setAttQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setAttCount(tmpVal, teamId);

                }else if (i == 4) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.50) {
                        gDB1.setWingQuality(1, teamId);
                    } else if (tmpVal1 < 0.93) {
                        gDB1.setWingQuality(2, teamId);
                    } else {
                        gDB1.setWingQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setWingCount(tmpVal, teamId);

                }else if (i == 5) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.50) {
                        gDB1.setStrikerQuality(1, teamId);
                    } else if (tmpVal1 < 0.93) {
                        gDB1.setStrikerQuality(2, teamId);
                    } else {
                        gDB1.setStrikerQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setStrikerCount(tmpVal, teamId);

                } else {

                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.50) {
                        gDB1.setExtraQuality(1, teamId);
                    } else if (tmpVal1 < 0.93) {
                        gDB1.setExtraQuality(2, teamId);
                    } else {
                        gDB1.setExtraQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setExtraCount(tmpVal, teamId);

                }

            }
        } else if (squadLvl == 2) {

            // Tier 2 odds for every group: quality 1 at 34%, 2 at 49%, 3 at 17%.
            gDB1.setSquadTier(2, teamId);

            for (int i = 0; i < 7; i++) {
                if (i == 0) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.34) {
                        gDB1.setGkQuality(1, teamId);
                    } else if (tmpVal1 < 0.83) {
                        gDB1.setGkQuality(2, teamId);
                    } else {
                        gDB1.setGkQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setGkCount(tmpVal, teamId);

                }else if (i == 1) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.34) {
                        gDB1.setDefQuality(1, teamId);
                    } else if (tmpVal1 < 0.83) {
                        gDB1.setDefQuality(2, teamId);
                    } else {
                        gDB1.setDefQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setDefCount(tmpVal, teamId);

                }else if (i == 2) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.34) {
                        gDB1.setMidQuality(1, teamId);
                    } else if (tmpVal1 < 0.83) {
                        gDB1.setMidQuality(2, teamId);
                    } else {
                        gDB1.setMidQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setMidCount(tmpVal, teamId);

                }else if (i == 3) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.34) {
                        gDB1.setAttQuality(1, teamId);
                    } else if (tmpVal1 < 0.83) {
                        gDB1.setAttQuality(2, teamId);
                    } else {
                        gDB1.setAttQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setAttCount(tmpVal, teamId);

                }else if (i == 4) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.34) {
                        gDB1.setWingQuality(1, teamId);
                    } else if (tmpVal1 < 0.83) {
                        gDB1.setWingQuality(2, teamId);
                    } else {
                        gDB1.setWingQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setWingCount(tmpVal, teamId);

                }else if (i == 5) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.34) {
                        gDB1.setStrikerQuality(1, teamId);
                    } else if (tmpVal1 < 0.83) {
                        gDB1.setStrikerQuality(2, teamId);
                    } else {
                        gDB1.setStrikerQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setStrikerCount(tmpVal, teamId);

                } else {

                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.34) {
                        gDB1.setExtraQuality(1, teamId);
                    } else if (tmpVal1 < 0.83) {
                        gDB1.setExtraQuality(2, teamId);
                    } else {
                        gDB1.setExtraQuality(3, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setExtraCount(tmpVal, teamId);

                }
            }
        } else {

            // Any squadLvl other than 1 or 2 lands here and quality 4 becomes possible: 1 at 20%,
            // 2 at 20%, 3 at 40%, 4 at 20%.
            gDB1.setSquadTier(3, teamId);

            for (int i = 0; i < 7; i++) {

                if (i == 0) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.20) {
                        gDB1.setGkQuality(1, teamId);
                    } else if (tmpVal1 < 0.40) {
                        gDB1.setGkQuality(2, teamId);
                    } else if (tmpVal1 < 0.80) {
                        gDB1.setGkQuality(3, teamId);
                    } else {
                        gDB1.setGkQuality(4, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setGkCount(tmpVal, teamId);

                }else if (i == 1) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.20) {
                        gDB1.setDefQuality(1, teamId);
                    } else if (tmpVal1 < 0.40) {
                        gDB1.setDefQuality(2, teamId);
                    } else if (tmpVal1 < 0.80) {
                        gDB1.setDefQuality(3, teamId);
                    } else {
                        gDB1.setDefQuality(4, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setDefCount(tmpVal, teamId);

                }else if (i == 2) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.20) {
                        gDB1.setMidQuality(1, teamId);
                    } else if (tmpVal1 < 0.40) {
                        gDB1.setMidQuality(2, teamId);
                    } else if (tmpVal1 < 0.80) {
                        gDB1.setMidQuality(3, teamId);
                    } else {
                        gDB1.setMidQuality(4, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setMidCount(tmpVal, teamId);

                }else if (i == 3) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.20) {
                        gDB1.setAttQuality(1, teamId);
                    } else if (tmpVal1 < 0.40) {
                        gDB1.setAttQuality(2, teamId);
                    } else if (tmpVal1 < 0.80) {
                        gDB1.setAttQuality(3, teamId);
                    } else {
                        gDB1.setAttQuality(4, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setAttCount(tmpVal, teamId);

                }else if (i == 4) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.20) {
                        gDB1.setWingQuality(1, teamId);
                    } else if (tmpVal1 < 0.40) {
                        gDB1.setWingQuality(2, teamId);
                    } else if (tmpVal1 < 0.80) {
                        gDB1.setWingQuality(3, teamId);
                    } else {
                        gDB1.setWingQuality(4, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setWingCount(tmpVal, teamId);

                }else if (i == 5) {
                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.20) {
                        gDB1.setStrikerQuality(1, teamId);
                    } else if (tmpVal1 < 0.40) {
                        gDB1.setStrikerQuality(2, teamId);
                    } else if (tmpVal1 < 0.80) {
                        gDB1.setStrikerQuality(3, teamId);
                    } else {
                        gDB1.setStrikerQuality(4, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setStrikerCount(tmpVal, teamId);

                } else {

                    tmpVal1 = Math.random();
                    if (tmpVal1 < 0.20) {
                        gDB1.setExtraQuality(1, teamId);
                    } else if (tmpVal1 < 0.40) {
                        gDB1.setExtraQuality(2, teamId);
                    } else if (tmpVal1 < 0.80) {
                        gDB1.setExtraQuality(3, teamId);
                    } else {
                        gDB1.setExtraQuality(4, teamId);
                    }
                    tmpVal = randomContractYears();
                    gDB1.setExtraCount(tmpVal, teamId);

                }
            }
        }
        gDB1.close();
    }

    /**
     * Each button applies one preset; the cash and capacity passed here must match the labels set
     * in onCreate. setupTeamPlayers and createSquad run on the UI thread before SetupTask starts,
     * so the user's club and squad are in GameDatabase before the background steps read it.
     */
    @Override
    public void onClick(View view) {

        if (view == selectButton1) {

            // Preset 1: capacity 15,000, division 2, squad tier 1, cash 60,000,000, and the third
            // roster via trainLvl 2.
            setupTeamPlayers(15000, 2, 1, 60000000);

            createSquad(2);

            // The four ifs are independent, but a view equals at most one button, so one preset
            // runs per click.
            new SetupTask(CreateClub_3.this).execute();
        }
        if (view == selectButton2) {

            // Preset 2: capacity 12,500, division 1, squad tier 2, cash 100,000,000, first roster.
            setupTeamPlayers(12500, 1, 2, 100000000);

            createSquad(1.5);

            new SetupTask(CreateClub_3.this).execute();
        }
        if (view == selectButton3) {

            // Preset 3: capacity 25,000, division 2, squad tier 3, cash 30,000,000, first roster.
            setupTeamPlayers(25000, 2, 3, 30000000);

            createSquad(1.5);

            new SetupTask(CreateClub_3.this).execute();
        }
        if (view == selectButton4) {

            // Preset 4: capacity 10,000, division 1, squad tier 1, cash 5,000,000, second roster.
            setupTeamPlayers(10000, 1, 1, 5000000);

            createSquad(1);

            new SetupTask(CreateClub_3.this).execute();
        }
    }

    /**
     * Reads the club identity, wires the four preset buttons to onClick and fills each preset's
     * cash, capacity and rating labels; the progress view starts hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club_3);

        Typeface font = ResourcesCompat.getFont(this, R.font.fontawesome_webfont);
        // Locale grouping with no decimals, used only for the preset cash and capacity labels.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);

        Intent clubIntent = getIntent();
        stadiumName = clubIntent.getStringExtra("stadName");
        city = clubIntent.getStringExtra("city");
        // -1 when the extra is missing; every later write for the user's club uses this id, so the
        // caller must supply it.
        teamId = clubIntent.getIntExtra("id_team", -1);

        GameDatabase gDB = new GameDatabase(CreateClub_3.this);
        // Name and country are read from key 0 here, while later reads such as saveClubFinances
        // use teamId.
        clubName = gDB.getManagerName(0);
        countryName = gDB.getManagerByClub(0).getNote();
        gDB.close();

        this.setupInfoText = (TextView) findViewById(R.id.info_setup);
        this.setupInfoText.setText(getResources().getString(R.string.initialsetup, clubName));

        this.progressLayout = (LinearLayout) findViewById(R.id.linlaHeaderProgress);
        this.progressMessage = (TextView) findViewById(R.id.progress_message);

        this.selectButton1 = (Button) findViewById(R.id.bt_select);
        this.selectButton1.setOnClickListener(this);

        this.selectButton2 = (Button) findViewById(R.id.bt_select2);
        this.selectButton2.setOnClickListener(this);

        this.selectButton3 = (Button) findViewById(R.id.bt_select3);
        this.selectButton3.setOnClickListener(this);

        this.selectButton4 = (Button) findViewById(R.id.bt_select4);
        this.selectButton4.setOnClickListener(this);

        this.cashNum1 = (TextView) findViewById(R.id.cash_num1);
        this.cashNum2 = (TextView) findViewById(R.id.cash_num2);
        this.cashNum3 = (TextView) findViewById(R.id.cash_num3);
        this.cashNum4 = (TextView) findViewById(R.id.cash_num4);

        this.stadNum1 = (TextView) findViewById(R.id.stad_num1);
        this.stadNum2 = (TextView) findViewById(R.id.stad_num2);
        this.stadNum3 = (TextView) findViewById(R.id.stad_num3);
        this.stadNum4 = (TextView) findViewById(R.id.stad_num4);

        this.trainingNum1 = (TextView) findViewById(R.id.training_num1);
        this.trainingNum2 = (TextView) findViewById(R.id.training_num2);
        this.trainingNum3 = (TextView) findViewById(R.id.training_num3);
        this.trainingNum4 = (TextView) findViewById(R.id.training_num4);

        this.squadNum1 = (TextView) findViewById(R.id.squad_num1);
        this.squadNum2 = (TextView) findViewById(R.id.squad_num2);
        this.squadNum3 = (TextView) findViewById(R.id.squad_num3);
        this.squadNum4 = (TextView) findViewById(R.id.squad_num4);

        this.trainingNum1.setTypeface(font);
        this.trainingNum2.setTypeface(font);
        this.trainingNum3.setTypeface(font);
        this.trainingNum4.setTypeface(font);

        this.squadNum1.setTypeface(font);
        this.squadNum2.setTypeface(font);
        this.squadNum3.setTypeface(font);
        this.squadNum4.setTypeface(font);

        // Each rating label is built by concatenating five of these icon strings, full ones first,
        // then half, then empty.
        String fiveEmptyStars = getString(R.string.font_awesome_empty_stars_icon);
        String fiveHalfStars = getString(R.string.font_awesome_half_stars_icon);
        String fiveFullStars = getString(R.string.font_awesome_full_stars_icon);

        this.cashNum1.setText(formatter.format(60000000));
        this.stadNum1.setText(formatter.format(15000));

        // Reused for preset 1's training label and for both of preset 4's labels.
        String twoYellowStars = fiveFullStars + fiveEmptyStars + fiveEmptyStars + fiveEmptyStars + fiveEmptyStars;
        this.trainingNum1.setText(twoYellowStars);
        String expectationStars = fiveFullStars + fiveFullStars + fiveEmptyStars + fiveEmptyStars + fiveEmptyStars;
        this.squadNum1.setText(expectationStars);

        this.cashNum2.setText(formatter.format(100000000));
        this.stadNum2.setText(formatter.format(12500));

        // trainingNum2 takes the two-full value before expectationStars is reassigned on the next
        // line, so this order matters.
        this.trainingNum2.setText(expectationStars);
        expectationStars = fiveFullStars + fiveHalfStars + fiveEmptyStars + fiveEmptyStars + fiveEmptyStars;
        this.squadNum2.setText(expectationStars);

        this.cashNum3.setText(formatter.format(30000000));
        this.stadNum3.setText(formatter.format(25000));

        expectationStars = fiveFullStars + fiveFullStars + fiveFullStars + fiveEmptyStars + fiveEmptyStars;
        this.trainingNum3.setText(expectationStars);
        expectationStars = fiveFullStars + fiveHalfStars + fiveEmptyStars + fiveEmptyStars + fiveEmptyStars;
        this.squadNum3.setText(expectationStars);

        this.cashNum4.setText(formatter.format(5000000));
        this.stadNum4.setText(formatter.format(10000));

        this.trainingNum4.setText(twoYellowStars);
        this.squadNum4.setText(twoYellowStars);

        // Hidden until SetupTask's onPreExecute shows it.
        this.progressLayout.setVisibility(View.GONE);
    }

    /**
     * Copies the lineup read from LineupDbHelper into the save slot through
     * FinanceWriter.saveLineup.
     */
    public void saveFinances(int saveId) {

        LineupDbHelper lDB = new LineupDbHelper(CreateClub_3.this);
        FinanceWriter lsDB = new FinanceWriter(CreateClub_3.this);

        lsDB.saveLineup(lDB.getLineup(), saveId);
        lsDB.close();
        lDB.close();
    }

    /**
     * Copies eight GameDatabase data sets (squad players, player history, finances, team history,
     * teams, managers, clubs, transfers) into the save slot; it runs after the transfer round, so
     * balances changed there are included.
     */
    private void saveSquadStats(int saveId) {

        GameDatabase gDB = new GameDatabase(CreateClub_3.this);

        SaveDatabaseHelper sdDB = new SaveDatabaseHelper(CreateClub_3.this);

        sdDB.savePlayers(gDB.getAllSquadPlayers(), saveId);
        sdDB.replacePlayerHistory(saveId, gDB.getPlayerHistory());
        sdDB.saveFinances(gDB.getFinances(), saveId);
        sdDB.saveTeamHistory(gDB.getTeamHistory(), saveId);
        sdDB.replaceTeams(gDB.getPlayers(), saveId);
        sdDB.replaceManagers(gDB.getManagers(), saveId);
        sdDB.replaceStadiums(gDB.getClubs(), saveId);
        sdDB.saveTransfers(gDB.getTransfers(), saveId);
        sdDB.close();
    }

    /**
     * Copies every FixtureStore result, including the six fixtures from createFixtures, into
     * CupResultDatabase under the slot.
     */
    private void saveFacilities(int saveSlot) {

        FixtureStore cDB1 = new FixtureStore(this);
        CupResultDatabase cDB2 = new CupResultDatabase(this);

        cDB2.replaceFixtures(cDB1.getAllResults(), saveSlot);

        cDB1.close();
        cDB2.close();

    }

    /**
     * Stores a fixed tactics row for the new save; the arguments are the same for every preset.
     */
    public void saveClubInfo(int saveSlot) {

        SaveTacticsDbHelper tDB = new SaveTacticsDbHelper(CreateClub_3.this);

        tDB.saveTactics(2, 4, 4, 4, 0, 0,0,0,  1, 1, 0,00, 0,0,0, saveSlot);

        tDB.close();
    }

    /**
     * Copies all ResultDbHelper results into ResultDatabaseHelper under the slot.
     */
    private void saveStaff(int saveSlot) {

        ResultDbHelper hDB1 = new ResultDbHelper(CreateClub_3.this);

        ResultDatabaseHelper dbh = new ResultDatabaseHelper(CreateClub_3.this);

        dbh.replaceResults(hDB1.getAllResults(), saveSlot);

        hDB1.close();
        dbh.close();
    }

    /**
     * Copies the offers signPlayers wrote to TransferDatabase into TransferCentreDbHelper under
     * the slot, so it must run after buyPlayers.
     */
    private void saveSponsors(int saveSlot) {

        TransferDatabase tcDB1 = new TransferDatabase(CreateClub_3.this);

        TransferCentreDbHelper tcDB3 = new TransferCentreDbHelper(CreateClub_3.this);

        tcDB3.saveOffers(tcDB1.getAllOffers(), saveSlot);
        tcDB3.close();

        tcDB1.close();
    }

    /**
     * Reads the team and manager names for teamId after initClubSettings has written the manager
     * name, then writes the same row, carrying the save slot as its fourth argument, to
     * ClubDatabase, whose rows findFreeShirtNumber scans, and to GameInfoDb after clearInfo.
     */
    private void saveClubFinances(int saveSlot) {

        GameDatabase gDB = new GameDatabase(CreateClub_3.this);
        String teamName = gDB.getTeamName(teamId);
        String managerName = gDB.getManagerName(teamId);
        gDB.close();

        ClubDatabase inDB = new ClubDatabase(CreateClub_3.this);
        inDB.insertInfo(teamId, 1, 1, saveSlot, 1,1, managerName, teamName);
        inDB.close();

        GameInfoDb iDB = new GameInfoDb(CreateClub_3.this);
        iDB.clearInfo();
        iDB.insertInfo(teamId, 1, 1, saveSlot, 1,1, managerName, teamName);
        iDB.close();
    }
}
