/*
 * Reads the game's pipe-separated asset text files into in-memory collections: stadiums,
 * footballers, managers and teams from files chosen by a season type, plus three
 * season-independent contract lists. The constructor and reload run the season loaders in a fixed
 * order, then assignTeamGroups, which splits teams and managers into five bands of fourteen by
 * division or category, and applySquadValues, which needs both teams and players loaded to total
 * each team's player values. The loaders rethrow any read or parse error unchecked through
 * sneakyThrow. Getters return the live collections themselves, so caller changes to the season
 * maps are lost when reload clears them.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class DataLoader {

    /**
     * Keyed by the id in field 0 of each team line; getTeams, getPlayerList and getClubs all
     * return this one map.
     */
    private HashMap<Integer, Player> teams;
    private HashMap<Integer, Club> stadiums;
    private HashMap<Integer, ManagerInfo> managers;
    /**
     * Keyed by line position from 1, not by any field of the line.
     */
    private HashMap<Integer, FootballPlayer> players;
    private ArrayList<CoachBonus> tvContracts;
    private ArrayList<ValueSet> sponsorStadiumContracts;
    private ArrayList<MatchRecord2> sponsorOtherContracts;
    /**
     * Each group map holds teams by their rank within the band, 1 to 14, as set in
     * assignTeamGroups.
     */
    private HashMap<Integer, Player> group1Teams;
    private HashMap<Integer, Player> group2Teams;
    private HashMap<Integer, Player> group3Teams;
    private HashMap<Integer, Player> group4Teams;
    private HashMap<Integer, Player> group5Teams;


    DataLoader(Context context, int seasonType)
    {
        teams = new HashMap<>();
        stadiums = new HashMap<>();
        managers = new HashMap<>();
        players = new HashMap<>();
        tvContracts = new ArrayList<>();
        sponsorStadiumContracts = new ArrayList<>();
        sponsorOtherContracts = new ArrayList<>();
        group1Teams = new HashMap<>();
        group2Teams = new HashMap<>();
        group3Teams = new HashMap<>();
        group4Teams = new HashMap<>();
        group5Teams = new HashMap<>();
        // Order matters: assignTeamGroups reads teams and managers, and applySquadValues reads
        // teams and players, so each must follow the loaders it depends on.
        try {
            loadStadiums(context, seasonType);
            loadPlayers(context, seasonType);
            loadManagers(context, seasonType);
            loadTeams(context, seasonType);
            assignTeamGroups();
            applySquadValues();
            loadTvContracts(context);
            loadSponsorStadiumContracts(context);
            loadSponsorOtherContracts(context);
        } catch (Exception e) {
            // the loaders rethrow read errors unchecked; only IOException is handled here
            if (!(e instanceof IOException)) {
                // Parse errors such as NumberFormatException, or ArrayIndexOutOfBoundsException
                // from a short line, propagate out of the constructor.
                throw e;
            }
            // An IOException is only printed: the loaders after the failing one never run, so
            // their collections stay empty; a missing managers file, for example, leaves teams,
            // groups and contracts empty while stadiums and players are filled.
            e.printStackTrace();
        }
    }

    /**
     * Each line, read as ISO-8859-1, must hold at least ten pipe-separated integers; the pipe is
     * escaped because split takes a regex. A blank line yields one empty field and fails parseInt.
     */
    private void loadSponsorStadiumContracts(Context context)
    {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("contracts_sponsor_stadium.txt"), StandardCharsets.ISO_8859_1));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                ValueSet contract = new ValueSet(Integer.parseInt(parts[0]),
                        Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]),
                        Integer.parseInt(parts[4]),
                        Integer.parseInt(parts[5]),
                        Integer.parseInt(parts[6]),
                        Integer.parseInt(parts[7]),
                        Integer.parseInt(parts[8]),
                        Integer.parseInt(parts[9]));
                sponsorStadiumContracts.add(contract);

            }
            reader.close();
        }  catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * Same format as the stadium contracts but with six integer fields per line, each becoming a
     * MatchRecord2 in file order.
     */
    private void loadSponsorOtherContracts(Context context)
    {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("contracts_sponsor_other.txt"), StandardCharsets.ISO_8859_1));

// do reading, usually loop until end of file reading
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                MatchRecord2 contract = new MatchRecord2(Integer.parseInt(parts[0]),
                        Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]),
                        Integer.parseInt(parts[4]),
                        Integer.parseInt(parts[5]));
                sponsorOtherContracts.add(contract);

            }
            reader.close();
        }  catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }
    /**
     * Twenty-one integer fields per line, 0 to 20, each line becoming one CoachBonus in file
     * order.
     */
    private void loadTvContracts(Context context)
    {try {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("contracts_tv.txt"), StandardCharsets.ISO_8859_1));

        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split("\\|");
            CoachBonus contract = new CoachBonus(Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]),
                    Integer.parseInt(parts[6]),
                    Integer.parseInt(parts[7]),
                    Integer.parseInt(parts[8]),
                    Integer.parseInt(parts[9]),
                    Integer.parseInt(parts[10]),
                    Integer.parseInt(parts[11]),
                    Integer.parseInt(parts[12]),
                    Integer.parseInt(parts[13]),
                    Integer.parseInt(parts[14]),
                    Integer.parseInt(parts[15]),
                    Integer.parseInt(parts[16]),
                    Integer.parseInt(parts[17]),
                    Integer.parseInt(parts[18]),
                    Integer.parseInt(parts[19]),
                    Integer.parseInt(parts[20]));
            tvContracts.add(contract);

        }
        reader.close();
    }  catch(Throwable t) {
        throw sneakyThrow(t);
    }
    }

    /**
     * Season types 4, 3 and 2 each pick their own file; every other value, 0 and 1 included, uses
     * the same default file.
     */
    void loadManagers(Context context, int seasonType)  {
        try {
            managers.clear();
            String fileName = seasonType == 4 ? "managers_btm19_feb.txt" : seasonType == 3 ?
                    "managers_btm20_oct.txt" : seasonType == 2 ? "managers_btm21_oct.txt" : "managers_btm22_oct.txt";
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));

// do reading, usually loop until end of file reading
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                // Field 4 is not passed here but stored as the note below, so the constructor gets
                // fields 0 to 3 and 5 to 7.
                ManagerInfo person = new ManagerInfo(parts[0],
                        Integer.parseInt(parts[1]),
                        Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]),
                        Integer.parseInt(parts[5]),
                        Integer.parseInt(parts[6]),
                        Integer.parseInt(parts[7]));
                person.setNote(parts[4]);
                // Keyed by field 2, so a later line with the same value replaces the earlier
                // manager.
                managers.put(Integer.parseInt(parts[2]), person);
            }

            reader.close();
        }  catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    void loadPlayers(Context context, int seasonType)
    {
        try {
            players.clear();
            // Unlike the other loaders, season types 0 and 1 have separate player files; a value
            // outside 0 to 4 has no file of its own.
            String fileName = seasonType == 1 ? "players_btm22_oct.txt" : seasonType == 4 ? "players_btm19_feb.txt" : seasonType == 3 ?
                    "players_btm20_oct.txt" : seasonType == 2 ? "players_btm21_oct.txt" : seasonType == 0 ? "players_btm22_feb.txt"  :"";
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));

// do reading, usually loop until end of file reading
            String line;
            // The counter gives each player a 1-based key and is also passed to the constructor
            // next to field 0; identical lines both stay, under different keys.
            int counter = 1;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                FootballPlayer player = new FootballPlayer(Integer.parseInt(parts[0]), counter, parts[1],parts[2],
                        Integer.parseInt(parts[3]), Integer.parseInt(parts[4]),Integer.parseInt(parts[5]),
                        Integer.parseInt(parts[6]),Integer.parseInt(parts[7]),Integer.parseInt(parts[8]),
                        Integer.parseInt(parts[9]),Integer.parseInt(parts[10]),Integer.parseInt(parts[11]),
                        Integer.parseInt(parts[12]),Integer.parseInt(parts[13]),Integer.parseInt(parts[14]));
                player.setNotes(parts[15]);
                players.put(counter, player);
                counter++;
            }
            reader.close();
        }  catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    void loadStadiums(Context context, int seasonType)
    {
        try {
            // Same season choice as the managers: 4, 3 and 2 have their own files, all other
            // values the default.
            String fileName = seasonType == 4 ? "stadiums_btm19.txt" : seasonType == 3 ? "stadiums_btm20_oct.txt" : seasonType == 2 ? "stadiums_btm21_oct.txt" : "stadiums_btm22_oct.txt";
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));
            // Cleared only after the file has opened, so if opening fails the previous stadiums
            // remain.
            stadiums.clear();
// do reading, usually loop until end of file reading
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                // Fields are not passed in file order: 0 to 5, then text field 9, then 10 to 16,
                // and 6 to 8 last; a line needs at least 17 fields.
                Club stadium = new Club(Integer.parseInt(parts[0]),
                        parts[1],
                        Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]),
                        Integer.parseInt(parts[4]),
                        Integer.parseInt(parts[5]),
                        parts[9],
                        Integer.parseInt(parts[10]),
                        Integer.parseInt(parts[11]),
                        Integer.parseInt(parts[12]),
                        Integer.parseInt(parts[13]),
                        Integer.parseInt(parts[14]),
                        Integer.parseInt(parts[15]),
                        Integer.parseInt(parts[16]),
                        Integer.parseInt(parts[6]),
                        Integer.parseInt(parts[7]),
                        Integer.parseInt(parts[8]));

                stadiums.put(Integer.parseInt(parts[0]), stadium);

            }
            reader.close();
        }  catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }


    void loadTeams(Context context, int seasonType)
    {
        try {
            teams.clear();
            String fileName = seasonType == 4 ? "teams_btm19_feb.txt" : seasonType == 3 ? "teams_btm20_oct.txt" :
                    seasonType == 2 ? "teams_btm21_oct.txt" : "teams_btm22_oct.txt";
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));
// do reading, usually loop until end of file reading
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                // Uses fields 0 to 6 and 13 only; fields 7 to 12 are skipped, yet a line still
                // needs at least 14 fields.
                Player team = new Player(Integer.parseInt(parts[0]), parts[1], parts[2], parts[3], parts[4], Integer.parseInt(parts[5]), Integer.parseInt(parts[6]), Integer.parseInt(parts[13]) );
                teams.put(Integer.parseInt(parts[0]), team);
            }
            reader.close();
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Bands teams by division in steps of 14: up to 14 is group 1, 15 to 28 group 2, on to 57 to
     * 70 for group 5. Each team gets its band as difficulty and its place in the band as rank and
     * map key, e.g. division 30 gives difficulty 3, rank and key 2. Division 0 or below lands in
     * group 1 with that value as key; 71 and up joins no group and keeps its earlier difficulty
     * and rank.
     */
    void assignTeamGroups()
    {
        // Clearing first lets reload rebuild the groups without teams left over from the previous
        // season.
        group1Teams.clear();
        group2Teams.clear();
        group3Teams.clear();
        group4Teams.clear();
        group5Teams.clear();
        for (Player team: teams.values())
        {
            if (team.getDivision() < 15) {
                // Two teams with the same division share a key, and whichever the HashMap
                // iteration yields last stays in the group.
                group1Teams.put(team.getDivision(), team);
                team.setDifficulty(1);
                team.setRank(team.getDivision());
            }
            else if (team.getDivision() > 14 && team.getDivision() < 29)
            {
                group2Teams.put(team.getDivision()-14, team);
                team.setDifficulty(2);
                team.setRank(team.getDivision() - 14);
            }
            else if (team.getDivision() > 28 && team.getDivision() < 43)
            {
                group3Teams.put(team.getDivision()-28, team);
                team.setDifficulty(3);
                team.setRank(team.getDivision() - 28);
            }
            else if (team.getDivision() > 42 && team.getDivision() < 57)
            {
                group4Teams.put(team.getDivision()-42, team);
                team.setDifficulty(4);
                team.setRank(team.getDivision() - 42);
            }
            else if (team.getDivision() > 56 && team.getDivision() < 71)
            {
                group5Teams.put(team.getDivision()-56, team);
                team.setDifficulty(5);
                team.setRank(team.getDivision() - 56);
            }
        }
        // Managers get only the band number as rank and are marked selected; a category of 71 or
        // more is left unchanged.
        for (ManagerInfo team: managers.values())
        {
            if (team.getCategory() < 15) {

                team.setRank(1);
                team.setSelected(true);
            }
            else if (team.getCategory() > 14 && team.getCategory() < 29)
            {
                team.setRank(2);
                team.setSelected(true);
            }
            else if (team.getCategory() > 28 && team.getCategory() < 43)
            {
                team.setRank(3);
                team.setSelected(true);
            }
            else if (team.getCategory() > 42 && team.getCategory() < 57)
            {
                team.setRank(4);
                team.setSelected(true);
            }
            else if (team.getCategory() > 56 && team.getCategory() < 71)
            {
                team.setRank(5);
                team.setSelected(true);
            }
        }
    }

    ArrayList<MatchRecord2> getSponsorOtherContracts()
    {
        return sponsorOtherContracts;
    }
    ArrayList<ValueSet> getSponsorStadiumContracts()
    {
        return sponsorStadiumContracts;
    }
    ArrayList<CoachBonus> getTvContracts()
    {
        return tvContracts;
    }

    public HashMap<Integer, Player> getGroup1Teams() {
        return group1Teams;
    }

    public HashMap<Integer, Player> getGroup2Teams() {
        return group2Teams;
    }

    public HashMap<Integer, Player> getGroup3Teams() {
        return group3Teams;
    }

    public HashMap<Integer, Player> getGroup4Teams() {
        return group4Teams;
    }

    public HashMap<Integer, Player> getGroup5Teams() {
        return group5Teams;
    }



    public HashMap<Integer, ManagerInfo> getManagers() {
        return managers;
    }

    public HashMap<Integer, FootballPlayer> getPlayers() {
        return players;
    }

    public HashMap<Integer, Club> getStadiums() {
        return stadiums;
    }

    public HashMap<Integer, Player> getTeams() {
        return teams;
    }

    // The same team map, keyed by club id from 1; InsertName and CreateClub read it by these names.
    public HashMap<Integer, Player> getPlayerList() {
        return teams;
    }

    public HashMap<Integer, Player> getClubs() {
        return teams;
    }

    /**
     * Reloads the season data from the asset set of seasonType, in the constructor's order. The
     * contract lists do not depend on the season and are kept.
     */
    void reload(Context context, int seasonType) {
        // Unlike the constructor, nothing here catches, so an IOException from a missing asset
        // reaches the caller unchecked and the later steps do not run.
        loadStadiums(context, seasonType);
        loadPlayers(context, seasonType);
        loadManagers(context, seasonType);
        loadTeams(context, seasonType);
        assignTeamGroups();
        applySquadValues();
    }

    /**
     * For each team, sums getMarketValue2 over every player whose getPlayerId equals the team's
     * club id and stores the total through setStadiumAge; a team with no matching players gets 0.
     * Each team scans the whole player map, so the cost grows as teams times players.
     */
    void applySquadValues()
    {
            for (Player team: teams.values())
            {
                int teamId = team.getClubId();
                int squadValue = 0;
                for (FootballPlayer player: players.values())
                {
                    if (player.getPlayerId() == teamId)
                    {
                        squadValue += player.getMarketValue2();
                        player.getWage();
                    }
                }
                team.setStadiumAge(squadValue);
            }


    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as an unchecked type at each call site and the cast is erased, so the
        // original throwable, checked or not, is thrown unchanged; the RuntimeException return
        // type only lets callers write throw sneakyThrow(t) so the compiler sees that path end.
        throw (T) t;
    }
}
