/*
 * Keeps the career in eight SQLite tables and turns their rows into the game's model objects and
 * back. Private mapper pairs for each table fix which column feeds which constructor argument and
 * which getter fills which column, and queryList, queryValue and queryInt run reads through them,
 * returning an empty list, the given fallback or 0 when nothing matches. Most public methods touch
 * one column, found by team or player id. Batch writers commit their loops in one transaction, and
 * beginTransaction and endTransaction can group many calls. saveSeasonRecord stores whatever place
 * the team rows hold, so final positions are kept only when finishSeason ran before it.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live database of the running career. Its tables mirror the per-save copy in
 * SaveDatabaseHelper (same table layout and column names, without id_savegame), so the copy code
 * in both directions lines up column by column. A few columns exist only here: team.country and
 * team.squadTier (set when a club is created), player.rating_multiplier and player.transferMarket.
 *
 * Rows map to the model classes by position, exactly as SaveDatabaseHelper loads them:
 * team rows are Player objects (67-argument constructor), stadium rows are Club objects,
 * manager rows are ManagerInfo objects, player rows are FootballPlayer objects, player history
 * rows are MatchRecord objects, finance history rows are PlayerAttributes objects, transfer rows
 * are Transfer objects and team history rows are PlayerSlot objects.
 */
@SuppressLint("Range")
public class GameDatabase extends SQLiteOpenHelper {
    /**
     * When this number is raised on an installed copy, SQLiteOpenHelper calls onUpgrade, which
     * drops every table and recreates it empty.
     */
    private static final int DB_VERSION = 1;
    /**
     * This is the file name under the app's database directory; any other helper opened with the
     * same name would open the same file.
     */
    private static final String DB_NAME = "SQLHandler_game_Database_Main";

    /**
     * Set by beginTransaction. endTransaction commits the batch; close commits it too, so a
     * caller that closes without ending keeps its writes.
     */
    private boolean batchOpen = false;

    /**
     * No database is opened here; the first getWritableDatabase or getReadableDatabase call
     * creates the file and runs onCreate if the tables do not exist yet.
     */
    public GameDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Teams, stadiums and players are keyed by their ids; the other tables have no keys, like the
     * save copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only id_team is a key, which lets upsert and the id_team lookups find at most one
        // stadium per team. The mappers look columns up by name, so the column order here does not
        // have to follow the constructor order of Club.
        String stadiumTable = "CREATE TABLE stadium(id_team INTEGER PRIMARY KEY," +
                "name TEXT," +
                "lotacao_max INTEGER," +
                "capacity INTEGER," +
                "condition INTEGER," +
                "corporate INTEGER," +
                "physio INTEGER," +
                "infirmary INTEGER," +
                "media_assistencia INTEGER," +
                "n_espectatores_epoca INTEGER," +
                "jogos_casa INTEGER," +
                "manutencao_week INTEGER," +
                "manutencao_year INTEGER," +
                "recordAvgAttendance INTEGER," +
                "recordMinAttendance INTEGER," +
                "training_goalkeeping INTEGER," +
                "training_defending INTEGER," +
                "training_passing INTEGER," +
                "training_attacking INTEGER," +
                "training_skill INTEGER," +
                "training_physical INTEGER," +
                "training_pace INTEGER," +
                "training_goalkeeping_seasons INTEGER," +
                "training_defending_seasons INTEGER," +
                "training_passing_seasons INTEGER," +
                "training_attacking_seasons INTEGER," +
                "training_skill_seasons INTEGER," +
                "training_physical_seasons INTEGER," +
                "training_pace_seasons INTEGER," +
                "city TEXT," +
                "percentFull DOUBLE," +
                "media_assistencia_season INTEGER)";
        // The column names do not match the Player getters that fill them; the binding between the
        // two lives only in teamFromCursor, teamValues and insertClub. isCPU and isCup are TEXT,
        // but they receive booleans, which Android binds as 1 or 0, and they are read back with
        // getInt > 0. teamSalaries, country and squadTier are not part of teamValues, so a save
        // through upsert leaves them as they were.
        String teamTable = "CREATE TABLE team(id_team INTEGER PRIMARY KEY," +
                "name TEXT," +
                "shortname TEXT," +
                "colorPrincipal TEXT," +
                "colorSecundary TEXT," +
                "rank INTEGER," +
                "place INTEGER," +
                "division INTEGER," +
                "goalScored INTEGER," +
                "goalConceded INTEGER," +
                "championship_1div INTEGER," +
                "championship_2div INTEGER," +
                "championship_3div INTEGER," +
                "championship_4div INTEGER," +
                "championship_5div INTEGER," +
                "cups INTEGER," +
                "points INTEGER," +
                "wins INTEGER," +
                "draws INTEGER," +
                "losses INTEGER," +
                "isCPU TEXT," +
                "isCup TEXT," +
                "cash INTEGER," +
                "injectionWeek INTEGER," +
                "injectionYear INTEGER," +
                "tvprizesWeek INTEGER," +
                "tvprizesYear INTEGER," +
                "sponsorperformanceWeek INTEGER," +
                "sponsorperformanceYear INTEGER," +
                "prizesWeek INTEGER," +
                "prizesYear INTEGER," +
                "upgradeWeek INTEGER," +
                "upgradeYear INTEGER," +
                "merchadisingWeek INTEGER," +
                "merchadisingYear INTEGER," +
                "sponsorWeek INTEGER," +
                "sponsorYear INTEGER," +
                "tvRightsWeek INTEGER," +
                "tvRightsYear INTEGER," +
                "bilheteiraWeek INTEGER," +
                "bilheteiraYear INTEGER," +
                "transfersIn INTEGER," +
                "transfersOut INTEGER," +
                "salariesWeek INTEGER," +
                "salariesYear INTEGER," +
                "topTransferIn INTEGER," +
                "topTransferOut INTEGER," +
                "topTransferIn_id INTEGER," +
                "topTransferOut_id INTEGER," +
                "allTransferIn DOUBLE," +
                "allTransferOut DOUBLE," +
                "id_tvRights INTEGER," +
                "id_sponsorship_stadium INTEGER," +
                "id_sponsorship_shirt INTEGER," +
                "id_sponsorship_other1 INTEGER," +
                "id_sponsorship_other2 INTEGER," +
                "sponsor_stadium_year INTEGER," +
                "sponsor_shirt_year INTEGER," +
                "sponsor_other1_year INTEGER," +
                "sponsor_other2_year INTEGER," +
                "numSeasonsLeft_sponsorship_stadium INTEGER," +
                "numSeasonsLeft_sponsorship_shirt INTEGER," +
                "numSeasonsLeft_sponsorship_other1 INTEGER," +
                "numSeasonsLeft_sponsorship_other2 INTEGER," +
                "numSeasonsLeft_tvRights INTEGER," +
                "teamValue INTEGER," +
                "teamSalaries INTEGER," +
                "badge INTEGER," +
                "country TEXT," +
                "squadTier INTEGER)";
        // This table has no key and nothing stops two rows from sharing an id_team. That is why
        // getManagerByClub takes the last matching row and saveManagerInfo deletes by team before
        // it inserts.
        String managerTable = "CREATE TABLE manager(name TEXT," +
                "type INTEGER," +
                "id_team INTEGER," +
                "active TEXT," +
                "division INTEGER," +
                "m_manobra INTEGER," +
                "campeonatos_1div INTEGER," +
                "campeonatos_2div INTEGER," +
                "campeonatos_3div INTEGER," +
                "campeonatos_4div INTEGER," +
                "campeonatos_5div INTEGER," +
                "tacas INTEGER," +
                "n_teams INTEGER," +
                "n_promovido INTEGER," +
                "n_despromovido INTEGER," +
                "n_victories INTEGER," +
                "nacionality TEXT," +
                "n_draws INTEGER," +
                "n_losses INTEGER," +
                "allTransferIn DOUBLE," +
                "allTransferOut DOUBLE," +
                "n_playersIn INTEGER," +
                "n_playersOut INTEGER," +
                "stars INTEGER," +
                "stars_indice DOUBLE," +
                "n_fired INTEGER," +
                "percent_wins DOUBLE," +
                "formation_standart INTEGER," +
                "formation_offensive INTEGER," +
                "formation_defensive INTEGER)";
        // id_jog is the primary key, so insertWithOnConflict with CONFLICT_REPLACE overwrites a
        // stored player instead of adding a second row. Generated players are stored with negative
        // ids, and the methods that handle only generated players select on id_jog < 0.
        String playerTable = "CREATE TABLE player(id_team INTEGER," +
                "id_jog INTEGER PRIMARY KEY," +
                "name TEXT," +
                "posicao TEXT," +
                "posicao_id INTEGER," +
                "posicao_id_2 INTEGER," +
                "valor INTEGER," +
                "salario INTEGER," +
                "handling INTEGER," +
                "concentration INTEGER," +
                "aerial INTEGER," +
                "pace INTEGER," +
                "defence INTEGER," +
                "passing INTEGER," +
                "attacking INTEGER," +
                "skill INTEGER," +
                "physical INTEGER," +
                "moral DOUBLE," +
                "fitness DOUBLE," +
                "handling_now INTEGER," +
                "concentration_now INTEGER," +
                "aerial_now INTEGER," +
                "defence_now INTEGER," +
                "passing_now INTEGER," +
                "attacking_now INTEGER," +
                "skill_now INTEGER," +
                "physical_now INTEGER," +
                "pace_now INTEGER," +
                "overall_now DOUBLE," +
                "defensive_rate INTEGER," +
                "attacking_rate INTEGER," +
                "transferMarket TEXT," +
                "stars DOUBLE," +
                "squad_harmony DOUBLE," +
                "nacionality TEXT," +
                "isSuspended INTEGER," +
                "nYellow INTEGER," +
                "nRed INTEGER," +
                "appearance_fee INTEGER," +
                "rating_multiplier DOUBLE)";
        // The id column is a number the code computes itself, not a key, so duplicates are
        // possible and updates also match on id_jog. The actual column is 1 on each player's open
        // row and 0 on closed rows; most statistics read only actual = 1.
        String playerHistoryTable = "CREATE TABLE player_history(id INTEGER," +
                "id_jog INTEGER," +
                "id_team INTEGER," +
                "season INTEGER," +
                "appearances INTEGER," +
                "value INTEGER," +
                "actual INTEGER," +
                "goals INTEGER," +
                "clean_sheets INTEGER," +
                "assists INTEGER," +
                "id_pos INTEGER," +
                "sumOfRatings DOUBLE)";
        // No key: insertSeasonRecord can add a second row for the same team and season, and
        // getSeasonIncome then returns the last one read.
        String financesHistoryTable = "CREATE TABLE finances_history(id_team INTEGER," +
                "season INTEGER," +
                "tvprizesYear INTEGER," +
                "sponsorperformanceYear INTEGER," +
                "prizesYear INTEGER," +
                "upgradeYear INTEGER," +
                "merchadisingYear INTEGER," +
                "sponsorYear INTEGER," +
                "tvRightsYear INTEGER," +
                "bilheteiraYear INTEGER," +
                "transfersIn INTEGER," +
                "transfersOut INTEGER," +
                "injectionYear INTEGER," +
                "maintenanceYear INTEGER," +
                "sponsorStadium INTEGER," +
                "sponsorShirt INTEGER," +
                "sponsorOther1 INTEGER," +
                "sponsorOther2 INTEGER," +
                "salariesYear INTEGER)";
        // There is no row id. A transfer is identified only by its values, and insertion order is
        // lost once results are sorted by season and week.
        String transferHistoryTable = "CREATE TABLE transferHistory(season INTEGER," +
                "week INTEGER," +
                "oldTeamID INTEGER," +
                "newTeamID INTEGER," +
                "playerValue INTEGER," +
                "transferValue INTEGER," +
                "playerID INTEGER)";
        // One row is added per team each time saveSeasonRecord closes a season; loadGameData
        // refills the table from a save slot.
        String teamHistoryTable = "CREATE TABLE team_history(id_team INTEGER," +
                "season INTEGER," +
                "division INTEGER," +
                "place INTEGER," +
                "teamValue INTEGER," +
                "salariesYear INTEGER," +
                "avg_attendance INTEGER," +
                "total_sponsor INTEGER)";
        // There are no foreign keys between the tables, so the order in which they are created
        // carries no meaning.
        db.execSQL(stadiumTable);
        db.execSQL(teamTable);
        db.execSQL(managerTable);
        db.execSQL(playerTable);
        db.execSQL(playerHistoryTable);
        db.execSQL(financesHistoryTable);
        db.execSQL(transferHistoryTable);
        db.execSQL(teamHistoryTable);
    }

    /**
     * The live tables are rebuilt from the data files or a save slot at the start of every
     * career, so an upgrade drops them and starts empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drops from failing on a database where a table was never created,
        // and onCreate then rebuilds all eight tables empty.
        db.execSQL("DROP TABLE IF EXISTS stadium");
        db.execSQL("DROP TABLE IF EXISTS team");
        db.execSQL("DROP TABLE IF EXISTS manager");
        db.execSQL("DROP TABLE IF EXISTS player");
        db.execSQL("DROP TABLE IF EXISTS player_history");
        db.execSQL("DROP TABLE IF EXISTS finances_history");
        db.execSQL("DROP TABLE IF EXISTS transferHistory");
        db.execSQL("DROP TABLE IF EXISTS team_history");
        onCreate(db);
    }

    /**
     * Opens a batch of writes that endTransaction commits.
     */
    public void beginTransaction() {
        // getWritableDatabase returns the one connection this helper keeps, so the writes of the
        // other methods that follow on this thread join the transaction. Their own
        // beginTransaction and endTransaction calls nest inside it. Pair each call with one
        // endTransaction, because batchOpen records only one outstanding begin.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        batchOpen = true;
    }

    public void endTransaction() {
        // Without the flag, calling setTransactionSuccessful with no open transaction would throw
        // IllegalStateException, so an endTransaction without a matching begin does nothing.
        if (batchOpen) {
            SQLiteDatabase db = this.getWritableDatabase();
            // The transaction is marked successful before it ends, so ending it commits. There is
            // no path here that rolls the batch back.
            db.setTransactionSuccessful();
            db.endTransaction();
            batchOpen = false;
        }
    }

    /**
     * A batch still open at close is committed first.
     */
    @Override
    public synchronized void close() {
        // Ending the batch before super.close lets its writes commit before the connection is
        // released.
        endTransaction();
        super.close();
    }

    // ---------------------------------------------------------------------------------------
    // Row mapping. The argument order of each constructor and the column each getter fills
    // follow SaveDatabaseHelper's load and save methods.
    // ---------------------------------------------------------------------------------------

    private static String[] args(Object... values) {
        // Turns values into selection arguments, for example args(5, 2022) gives {"5", "2022"}. A
        // text argument compared with an INTEGER column is converted to a number by SQLite's
        // affinity rules, so "5" still matches the stored integer 5.
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) strings[i] = String.valueOf(values[i]);
        return strings;
    }

    /**
     * Updates the row with the given key, or inserts it when there is none. Columns that are not
     * in values keep their stored contents.
     */
    private static void upsert(SQLiteDatabase db, String table, ContentValues values, String keyColumn, int key) {
        // update returns the number of rows changed. Only when that number is 0 is the key added
        // to values and the row inserted, so a stored row keeps every column that values does not
        // hold. The method opens no transaction; the callers run it inside their own.
        if (db.update(table, values, keyColumn + " = ?", args(key)) == 0) {
            values.put(keyColumn, key);
            db.insert(table, null, values);
        }
    }

    /**
     * Columns are looked up by name, while the position of each argument must match the Player
     * constructor. Moving an argument here requires moving the matching put in teamValues and
     * insertClub, or a save and reload round trip will shift values between columns. cash is read
     * with getLong, so balances beyond the int range survive.
     */
    private static Player teamFromCursor(Cursor cursor) {
        return new Player(
                cursor.getInt(cursor.getColumnIndex("id_team")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getString(cursor.getColumnIndex("shortname")),
                cursor.getString(cursor.getColumnIndex("colorPrincipal")),
                cursor.getString(cursor.getColumnIndex("colorSecundary")),
                cursor.getInt(cursor.getColumnIndex("rank")),
                cursor.getLong(cursor.getColumnIndex("cash")),
                cursor.getInt(cursor.getColumnIndex("place")),
                cursor.getInt(cursor.getColumnIndex("division")),
                cursor.getInt(cursor.getColumnIndex("goalScored")),
                cursor.getInt(cursor.getColumnIndex("goalConceded")),
                cursor.getInt(cursor.getColumnIndex("championship_1div")),
                cursor.getInt(cursor.getColumnIndex("championship_2div")),
                cursor.getInt(cursor.getColumnIndex("championship_3div")),
                cursor.getInt(cursor.getColumnIndex("championship_4div")),
                cursor.getInt(cursor.getColumnIndex("championship_5div")),
                cursor.getInt(cursor.getColumnIndex("cups")),
                cursor.getInt(cursor.getColumnIndex("points")),
                cursor.getInt(cursor.getColumnIndex("wins")),
                cursor.getInt(cursor.getColumnIndex("draws")),
                cursor.getInt(cursor.getColumnIndex("losses")),
                cursor.getInt(cursor.getColumnIndex("isCPU")) > 0,
                cursor.getInt(cursor.getColumnIndex("isCup")) > 0,
                cursor.getInt(cursor.getColumnIndex("merchadisingWeek")),
                cursor.getInt(cursor.getColumnIndex("merchadisingYear")),
                cursor.getInt(cursor.getColumnIndex("tvRightsWeek")),
                cursor.getInt(cursor.getColumnIndex("tvRightsYear")),
                cursor.getInt(cursor.getColumnIndex("bilheteiraWeek")),
                cursor.getInt(cursor.getColumnIndex("bilheteiraYear")),
                cursor.getInt(cursor.getColumnIndex("id_tvRights")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_stadium")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_shirt")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_other1")),
                cursor.getInt(cursor.getColumnIndex("id_sponsorship_other2")),
                cursor.getInt(cursor.getColumnIndex("transfersIn")),
                cursor.getInt(cursor.getColumnIndex("transfersOut")),
                cursor.getInt(cursor.getColumnIndex("salariesWeek")),
                cursor.getInt(cursor.getColumnIndex("salariesYear")),
                cursor.getInt(cursor.getColumnIndex("topTransferIn")),
                cursor.getInt(cursor.getColumnIndex("topTransferIn_id")),
                cursor.getInt(cursor.getColumnIndex("topTransferOut")),
                cursor.getInt(cursor.getColumnIndex("topTransferOut_id")),
                cursor.getDouble(cursor.getColumnIndex("allTransferIn")),
                cursor.getDouble(cursor.getColumnIndex("allTransferOut")),
                cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_stadium")),
                cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_shirt")),
                cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_other1")),
                cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_sponsorship_other2")),
                cursor.getInt(cursor.getColumnIndex("numSeasonsLeft_tvRights")),
                cursor.getInt(cursor.getColumnIndex("teamValue")),
                cursor.getInt(cursor.getColumnIndex("sponsorWeek")),
                cursor.getInt(cursor.getColumnIndex("sponsorYear")),
                cursor.getInt(cursor.getColumnIndex("badge")),
                cursor.getInt(cursor.getColumnIndex("injectionWeek")),
                cursor.getInt(cursor.getColumnIndex("injectionYear")),
                cursor.getInt(cursor.getColumnIndex("sponsorperformanceWeek")),
                cursor.getInt(cursor.getColumnIndex("sponsorperformanceYear")),
                cursor.getInt(cursor.getColumnIndex("tvprizesWeek")),
                cursor.getInt(cursor.getColumnIndex("tvprizesYear")),
                cursor.getInt(cursor.getColumnIndex("prizesWeek")),
                cursor.getInt(cursor.getColumnIndex("prizesYear")),
                cursor.getInt(cursor.getColumnIndex("upgradeWeek")),
                cursor.getInt(cursor.getColumnIndex("upgradeYear")),
                cursor.getInt(cursor.getColumnIndex("sponsor_stadium_year")),
                cursor.getInt(cursor.getColumnIndex("sponsor_shirt_year")),
                cursor.getInt(cursor.getColumnIndex("sponsor_other1_year")),
                cursor.getInt(cursor.getColumnIndex("sponsor_other2_year"))
        );
    }

    /**
     * The inverse of teamFromCursor: each Player getter goes back to the column its constructor
     * argument came from.
     */
    private static ContentValues teamValues(Player team) {
        // Each put writes back the value that teamFromCursor read from the same column. For
        // example, Player takes the rank column as its sixth argument and returns it through
        // getDivision, so rank is written from getDivision. Columns missing from this set keep
        // their stored contents when upsert updates a row, and stay NULL when it inserts one.
        ContentValues values = new ContentValues();
        values.put("id_team", team.getClubId());
        values.put("name", team.getClubName());
        values.put("shortname", team.getCountryCode());
        values.put("colorPrincipal", team.getStadiumName());
        values.put("colorSecundary", team.getManagerName());
        values.put("rank", team.getDivision());
        values.put("cash", team.getBalance());
        values.put("place", team.getRank());
        values.put("division", team.getDifficulty());
        values.put("goalScored", team.getScouting());
        values.put("goalConceded", team.getStadiumLevel());
        values.put("championship_1div", team.getAcademyLevel());
        values.put("championship_2div", team.getYouthLevel());
        values.put("championship_3div", team.getSponsorLevel());
        values.put("championship_4div", team.getFanBase());
        values.put("championship_5div", team.getMarketingLevel());
        values.put("cups", team.getYouthIntake());
        values.put("points", team.getStaffCount());
        values.put("wins", team.getPlayerCount());
        values.put("draws", team.getMatchdays());
        values.put("losses", team.getBudgetLevel());
        // This reads the active field directly instead of a getter, and the boolean is stored as 1
        // or 0 in the TEXT column isCPU.
        values.put("isCPU", team.active);
        values.put("isCup", team.isAvailable());
        values.put("merchadisingWeek", team.getMerchIncome());
        values.put("merchadisingYear", team.getTvIncome());
        values.put("tvRightsWeek", team.getFacilityCosts());
        values.put("tvRightsYear", team.getStaffCosts());
        values.put("bilheteiraWeek", team.getScoutCosts());
        values.put("bilheteiraYear", team.getTicketSales());
        values.put("id_tvRights", team.getFanLoyalty());
        values.put("id_sponsorship_stadium", team.getSeasonTickets());
        values.put("id_sponsorship_shirt", team.getStadiumTickets());
        values.put("id_sponsorship_other1", team.getCupIncome());
        values.put("id_sponsorship_other2", team.getLeagueIncome());
        values.put("transfersIn", team.getYouthCosts());
        values.put("transfersOut", team.getTrainingCosts());
        values.put("salariesWeek", team.getTransferIncome());
        values.put("salariesYear", team.getSponsorIncome());
        values.put("topTransferIn", team.getCoachLevel());
        values.put("topTransferIn_id", team.getMedicalLevel());
        values.put("topTransferOut", team.getGroundLevel());
        values.put("topTransferOut_id", team.getFitnessLevel());
        values.put("allTransferIn", team.getTicketPriceRate());
        values.put("allTransferOut", team.getSponsorRate());
        values.put("numSeasonsLeft_sponsorship_stadium", team.getContractYears());
        values.put("numSeasonsLeft_sponsorship_shirt", team.getScoutYears());
        values.put("numSeasonsLeft_sponsorship_other1", team.getYouthYears());
        values.put("numSeasonsLeft_sponsorship_other2", team.getStaffYears());
        values.put("numSeasonsLeft_tvRights", team.getSeasonNumber());
        values.put("teamValue", team.getStadiumAge());
        values.put("sponsorWeek", team.getPrizeMoney());
        values.put("sponsorYear", team.getTransferFees());
        values.put("badge", team.getLeagueLevel());
        values.put("injectionWeek", team.getWageBill());
        values.put("injectionYear", team.getContractCosts());
        values.put("sponsorperformanceWeek", team.getInsuranceCosts());
        values.put("sponsorperformanceYear", team.getLoanCosts());
        values.put("tvprizesWeek", team.getBonusCosts());
        values.put("tvprizesYear", team.getTravelCosts());
        values.put("prizesWeek", team.getScoutingFees());
        values.put("prizesYear", team.getRentCosts());
        values.put("upgradeWeek", team.getAdminCosts());
        values.put("upgradeYear", team.getOtherCosts());
        values.put("sponsor_stadium_year", team.getMerchandiseSales());
        values.put("sponsor_shirt_year", team.getMatchIncome());
        values.put("sponsor_other1_year", team.getCateringIncome());
        values.put("sponsor_other2_year", team.getParkingIncome());
        return values;
    }

    /**
     * percentFull and media_assistencia_season are not constructor arguments, so a stadium read
     * here carries whatever Club itself sets for them. stadiumValues then writes getPercentage and
     * getAverageRating back into those two columns.
     */
    private static Club stadiumFromCursor(Cursor cursor) {
        return new Club(
                cursor.getInt(cursor.getColumnIndex("id_team")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getInt(cursor.getColumnIndex("lotacao_max")),
                cursor.getInt(cursor.getColumnIndex("capacity")),
                cursor.getInt(cursor.getColumnIndex("media_assistencia")),
                cursor.getInt(cursor.getColumnIndex("condition")),
                cursor.getInt(cursor.getColumnIndex("training_goalkeeping")),
                cursor.getInt(cursor.getColumnIndex("training_defending")),
                cursor.getInt(cursor.getColumnIndex("training_passing")),
                cursor.getInt(cursor.getColumnIndex("training_attacking")),
                cursor.getInt(cursor.getColumnIndex("training_skill")),
                cursor.getInt(cursor.getColumnIndex("training_physical")),
                cursor.getInt(cursor.getColumnIndex("training_pace")),
                cursor.getInt(cursor.getColumnIndex("n_espectatores_epoca")),
                cursor.getInt(cursor.getColumnIndex("jogos_casa")),
                cursor.getInt(cursor.getColumnIndex("manutencao_week")),
                cursor.getInt(cursor.getColumnIndex("manutencao_year")),
                cursor.getInt(cursor.getColumnIndex("recordMinAttendance")),
                cursor.getInt(cursor.getColumnIndex("recordAvgAttendance")),
                cursor.getInt(cursor.getColumnIndex("training_goalkeeping_seasons")),
                cursor.getInt(cursor.getColumnIndex("training_defending_seasons")),
                cursor.getInt(cursor.getColumnIndex("training_passing_seasons")),
                cursor.getInt(cursor.getColumnIndex("training_attacking_seasons")),
                cursor.getInt(cursor.getColumnIndex("training_skill_seasons")),
                cursor.getInt(cursor.getColumnIndex("training_physical_seasons")),
                cursor.getInt(cursor.getColumnIndex("training_pace_seasons")),
                cursor.getString(cursor.getColumnIndex("city")),
                cursor.getInt(cursor.getColumnIndex("corporate")),
                cursor.getInt(cursor.getColumnIndex("infirmary")),
                cursor.getInt(cursor.getColumnIndex("physio"))
        );
    }

    /**
     * This pairs each Club getter with the column stadiumFromCursor fed into the matching
     * constructor argument, so a loaded stadium saves back to the same columns. For example, the
     * eighteenth argument comes from recordMinAttendance and is written back from
     * getContractYears.
     */
    private static ContentValues stadiumValues(Club stadium) {
        ContentValues values = new ContentValues();
        values.put("id_team", stadium.getPlayerId());
        values.put("name", stadium.getPlayerName());
        values.put("lotacao_max", stadium.getBaseValue());
        values.put("capacity", stadium.getAppearances());
        values.put("media_assistencia", stadium.getAbility());
        values.put("condition", stadium.getTier());
        values.put("training_goalkeeping", stadium.getAttackSkill());
        values.put("training_defending", stadium.getDefenseSkill());
        values.put("training_passing", stadium.getPassSkill());
        values.put("training_attacking", stadium.getShootSkill());
        values.put("training_skill", stadium.getDribbleSkill());
        values.put("training_physical", stadium.getStaminaSkill());
        values.put("training_pace", stadium.getTackleSkill());
        values.put("n_espectatores_epoca", stadium.getRatingSum());
        values.put("jogos_casa", stadium.getRatingCount());
        values.put("manutencao_week", stadium.getYellowCards());
        values.put("manutencao_year", stadium.getRedCards());
        values.put("recordMinAttendance", stadium.getContractYears());
        values.put("recordAvgAttendance", stadium.getBestAverage());
        values.put("training_goalkeeping_seasons", stadium.getAttackTicks());
        values.put("training_defending_seasons", stadium.getDefenseTicks());
        values.put("training_passing_seasons", stadium.getPassTicks());
        values.put("training_attacking_seasons", stadium.getShootTicks());
        values.put("training_skill_seasons", stadium.getDribbleTicks());
        values.put("training_physical_seasons", stadium.getStaminaTicks());
        values.put("training_pace_seasons", stadium.getTackleTicks());
        values.put("city", stadium.getNationality());
        values.put("corporate", stadium.getSalaryTier());
        values.put("infirmary", stadium.getTransferTier());
        values.put("physio", stadium.getSigningTier());
        // These two columns are written here but never read back by stadiumFromCursor. After a
        // reload, Club holds its own values for them, not the stored ones.
        values.put("percentFull", stadium.getPercentage());
        values.put("media_assistencia_season", stadium.getAverageRating());
        return values;
    }

    /**
     * percent_wins is not read and the manager's stars column is passed as the fourth argument.
     * managerValues writes percent_wins from getPercentage, so that column is only ever filled on
     * saves.
     */
    private static ManagerInfo managerFromCursor(Cursor cursor) {
        return new ManagerInfo(
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getInt(cursor.getColumnIndex("type")),
                cursor.getInt(cursor.getColumnIndex("id_team")),
                cursor.getInt(cursor.getColumnIndex("stars")),
                cursor.getInt(cursor.getColumnIndex("active")) > 0,
                cursor.getInt(cursor.getColumnIndex("division")),
                cursor.getInt(cursor.getColumnIndex("m_manobra")),
                cursor.getInt(cursor.getColumnIndex("campeonatos_1div")),
                cursor.getInt(cursor.getColumnIndex("campeonatos_2div")),
                cursor.getInt(cursor.getColumnIndex("campeonatos_3div")),
                cursor.getInt(cursor.getColumnIndex("campeonatos_4div")),
                cursor.getInt(cursor.getColumnIndex("campeonatos_5div")),
                cursor.getInt(cursor.getColumnIndex("tacas")),
                cursor.getInt(cursor.getColumnIndex("n_teams")),
                cursor.getInt(cursor.getColumnIndex("n_promovido")),
                cursor.getInt(cursor.getColumnIndex("n_despromovido")),
                cursor.getInt(cursor.getColumnIndex("n_victories")),
                cursor.getInt(cursor.getColumnIndex("n_draws")),
                cursor.getInt(cursor.getColumnIndex("n_losses")),
                cursor.getDouble(cursor.getColumnIndex("allTransferIn")),
                cursor.getDouble(cursor.getColumnIndex("allTransferOut")),
                cursor.getInt(cursor.getColumnIndex("n_playersIn")),
                cursor.getInt(cursor.getColumnIndex("n_playersOut")),
                cursor.getDouble(cursor.getColumnIndex("stars_indice")),
                cursor.getString(cursor.getColumnIndex("nacionality")),
                cursor.getInt(cursor.getColumnIndex("n_fired")),
                cursor.getInt(cursor.getColumnIndex("formation_standart")),
                cursor.getInt(cursor.getColumnIndex("formation_offensive")),
                cursor.getInt(cursor.getColumnIndex("formation_defensive"))
        );
    }

    /**
     * Like the other writers, this mirrors managerFromCursor column by column. Booleans such as
     * isSelected are bound as 1 or 0, which managerFromCursor turns back into booleans with getInt
     * > 0.
     */
    private static ContentValues managerValues(ManagerInfo manager) {
        ContentValues values = new ContentValues();
        values.put("name", manager.getName());
        values.put("type", manager.getStatus());
        values.put("id_team", manager.getCategory());
        values.put("stars", manager.getLevel());
        values.put("active", manager.isSelected());
        values.put("division", manager.getRank());
        values.put("m_manobra", manager.getSquadSize());
        values.put("campeonatos_1div", manager.getGoals());
        values.put("campeonatos_2div", manager.getAssists());
        values.put("campeonatos_3div", manager.getYellowCards());
        values.put("campeonatos_4div", manager.getRedCards());
        values.put("campeonatos_5div", manager.getInjuries());
        values.put("tacas", manager.getPoints());
        values.put("n_teams", manager.isYouth());
        values.put("n_promovido", manager.getAppearances());
        values.put("n_despromovido", manager.getShots());
        values.put("n_victories", manager.getPasses());
        values.put("n_draws", manager.getDraws());
        values.put("n_losses", manager.getLosses());
        values.put("allTransferIn", manager.getBudget());
        values.put("allTransferOut", manager.getValue());
        values.put("n_playersIn", manager.getMorale());
        values.put("n_playersOut", manager.getForm());
        values.put("stars_indice", manager.getMultiplier());
        values.put("nacionality", manager.getNote());
        values.put("n_fired", manager.getEnergy());
        values.put("percent_wins", manager.getPercentage());
        values.put("formation_standart", manager.getAttack());
        values.put("formation_offensive", manager.getDefence());
        values.put("formation_defensive", manager.getMidfield());
        return values;
    }

    /**
     * The rating multiplier is not a constructor argument; it is set after construction from its
     * own column.
     */
    private static FootballPlayer playerFromCursor(Cursor cursor) {
        // posicao_id, overall_now, stars and transferMarket are not read here; FootballPlayer
        // keeps its own values for them, and playerValues recomputes all but transferMarket on the
        // next save. The fitness column comes before moral in the argument list, which is why the
        // model's morale lives in fitness.
        FootballPlayer player = new FootballPlayer(
                cursor.getInt(cursor.getColumnIndex("id_team")),
                cursor.getInt(cursor.getColumnIndex("id_jog")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getString(cursor.getColumnIndex("posicao")),
                cursor.getInt(cursor.getColumnIndex("handling")),
                cursor.getInt(cursor.getColumnIndex("concentration")),
                cursor.getInt(cursor.getColumnIndex("aerial")),
                cursor.getInt(cursor.getColumnIndex("defence")),
                cursor.getInt(cursor.getColumnIndex("passing")),
                cursor.getInt(cursor.getColumnIndex("attacking")),
                cursor.getInt(cursor.getColumnIndex("skill")),
                cursor.getInt(cursor.getColumnIndex("physical")),
                cursor.getInt(cursor.getColumnIndex("pace")),
                cursor.getDouble(cursor.getColumnIndex("fitness")),
                cursor.getDouble(cursor.getColumnIndex("moral")),
                cursor.getInt(cursor.getColumnIndex("handling_now")),
                cursor.getInt(cursor.getColumnIndex("concentration_now")),
                cursor.getInt(cursor.getColumnIndex("aerial_now")),
                cursor.getInt(cursor.getColumnIndex("defence_now")),
                cursor.getInt(cursor.getColumnIndex("passing_now")),
                cursor.getInt(cursor.getColumnIndex("attacking_now")),
                cursor.getInt(cursor.getColumnIndex("skill_now")),
                cursor.getInt(cursor.getColumnIndex("physical_now")),
                cursor.getInt(cursor.getColumnIndex("pace_now")),
                cursor.getInt(cursor.getColumnIndex("salario")),
                cursor.getInt(cursor.getColumnIndex("valor")),
                cursor.getString(cursor.getColumnIndex("nacionality")),
                cursor.getInt(cursor.getColumnIndex("defensive_rate")),
                cursor.getInt(cursor.getColumnIndex("attacking_rate")),
                cursor.getInt(cursor.getColumnIndex("posicao_id_2")),
                cursor.getDouble(cursor.getColumnIndex("squad_harmony")),
                cursor.getInt(cursor.getColumnIndex("isSuspended")) > 0,
                cursor.getInt(cursor.getColumnIndex("nYellow")),
                cursor.getInt(cursor.getColumnIndex("nRed")),
                cursor.getInt(cursor.getColumnIndex("appearance_fee"))
        );
        // The check keeps the model's own default when the column is NULL, for example on rows
        // written before the multiplier was stored. Without it, getDouble would return 0.0 and
        // overwrite that default.
        if (!cursor.isNull(cursor.getColumnIndex("rating_multiplier"))) {
            player.setRatingMultiplier(cursor.getDouble(cursor.getColumnIndex("rating_multiplier")));
        }
        return player;
    }

    /**
     * transferMarket is left out, so saveSquadPlayers keeps each player's stored value, while
     * insertPlayers adds "0" itself. overall_now and stars are written from getters on the model,
     * so a save refreshes them from the current attributes.
     */
    private static ContentValues playerValues(FootballPlayer player) {
        ContentValues values = new ContentValues();
        values.put("id_team", player.getPlayerId());
        values.put("id_jog", player.getAge());
        values.put("name", player.getName());
        values.put("posicao", player.getPositionCode());
        values.put("posicao_id", player.getPositionGroup());
        values.put("posicao_id_2", player.getSubPosition());
        values.put("valor", player.getMarketValue2());
        values.put("salario", player.getWage());
        values.put("handling", player.getInitialDiving());
        values.put("concentration", player.getInitialReflexes());
        values.put("aerial", player.getInitialPositioning());
        values.put("defence", player.getInitialAttack());
        values.put("passing", player.getInitialDefence());
        values.put("attacking", player.getInitialPassing());
        values.put("skill", player.getInitialDribbling());
        values.put("physical", player.getInitialStamina());
        values.put("pace", player.getInitialSpeed());
        values.put("fitness", player.getMorale());
        values.put("moral", player.getForm());
        values.put("handling_now", player.getDiving());
        values.put("concentration_now", player.getReflexes());
        values.put("aerial_now", player.getPositioning());
        values.put("defence_now", player.getAttack());
        values.put("passing_now", player.getDefence());
        values.put("attacking_now", player.getPassing());
        values.put("skill_now", player.getDribbling());
        values.put("physical_now", player.getStamina());
        values.put("pace_now", player.getSpeed());
        // The value written here is what getTeamRatings averages per team, so team ratings change
        // only after players are saved.
        values.put("overall_now", player.getOverallRating());
        values.put("defensive_rate", player.getFinishing());
        values.put("attacking_rate", player.getShooting());
        values.put("stars", player.getRatingTier());
        values.put("squad_harmony", player.getFatigue());
        values.put("nacionality", player.getNotes());
        values.put("isSuspended", player.isInjured());
        values.put("nYellow", player.getTrainingFocus());
        values.put("nRed", player.getTrainingIntensity());
        values.put("appearance_fee", player.getInjuryRisk());
        // A player whose multiplier is unset writes whatever getRatingMultiplier returns; the NULL
        // check in playerFromCursor applies only to rows written without the column.
        values.put("rating_multiplier", player.getRatingMultiplier());
        return values;
    }

    /**
     * The argument order differs from the column order: season comes second and id_jog third, so
     * MatchRecord returns the player id through getHomeTeamId, and the other history methods rely
     * on that.
     */
    private static MatchRecord historyFromCursor(Cursor cursor) {
        return new MatchRecord(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getInt(cursor.getColumnIndex("season")),
                cursor.getInt(cursor.getColumnIndex("id_jog")),
                cursor.getInt(cursor.getColumnIndex("id_team")),
                cursor.getInt(cursor.getColumnIndex("appearances")),
                cursor.getInt(cursor.getColumnIndex("goals")),
                cursor.getInt(cursor.getColumnIndex("value")),
                cursor.getInt(cursor.getColumnIndex("actual")),
                cursor.getInt(cursor.getColumnIndex("id_pos")),
                cursor.getInt(cursor.getColumnIndex("assists")),
                cursor.getInt(cursor.getColumnIndex("clean_sheets")),
                cursor.getDouble(cursor.getColumnIndex("sumOfRatings"))
        );
    }

    /**
     * The id column is written from getMatchId, so history restored through restorePlayers or
     * loadGameData keeps its original ids. saveMatchRecords needs those ids to find each row.
     */
    private static ContentValues historyValues(MatchRecord record) {
        ContentValues values = new ContentValues();
        values.put("id", record.getMatchId());
        values.put("season", record.getWeek());
        values.put("id_jog", record.getHomeTeamId());
        values.put("id_team", record.getLeagueId());
        values.put("appearances", record.getCompetitionId());
        values.put("goals", record.getOpponentId());
        values.put("value", record.getSeason());
        values.put("actual", record.getAttendance());
        values.put("id_pos", record.getCapacity());
        values.put("assists", record.getAwayGoals());
        values.put("clean_sheets", record.getHomeGoals());
        values.put("sumOfRatings", record.getRating());
        return values;
    }

    /**
     * The nineteen columns fill the PlayerAttributes constructor in the order insertSeasonRecord
     * takes its parameters, with maintenanceYear last.
     */
    private static PlayerAttributes financesFromCursor(Cursor cursor) {
        return new PlayerAttributes(
                cursor.getInt(cursor.getColumnIndex("id_team")),
                cursor.getInt(cursor.getColumnIndex("season")),
                cursor.getInt(cursor.getColumnIndex("tvprizesYear")),
                cursor.getInt(cursor.getColumnIndex("sponsorperformanceYear")),
                cursor.getInt(cursor.getColumnIndex("upgradeYear")),
                cursor.getInt(cursor.getColumnIndex("prizesYear")),
                cursor.getInt(cursor.getColumnIndex("injectionYear")),
                cursor.getInt(cursor.getColumnIndex("merchadisingYear")),
                cursor.getInt(cursor.getColumnIndex("sponsorYear")),
                cursor.getInt(cursor.getColumnIndex("tvRightsYear")),
                cursor.getInt(cursor.getColumnIndex("bilheteiraYear")),
                cursor.getInt(cursor.getColumnIndex("transfersIn")),
                cursor.getInt(cursor.getColumnIndex("transfersOut")),
                cursor.getInt(cursor.getColumnIndex("salariesYear")),
                cursor.getInt(cursor.getColumnIndex("sponsorStadium")),
                cursor.getInt(cursor.getColumnIndex("sponsorShirt")),
                cursor.getInt(cursor.getColumnIndex("sponsorOther1")),
                cursor.getInt(cursor.getColumnIndex("sponsorOther2")),
                cursor.getInt(cursor.getColumnIndex("maintenanceYear"))
        );
    }

    /**
     * This reverses financesFromCursor getter by getter. The first value, the team id, comes back
     * from getDefending, and the season from getShooting.
     */
    private static ContentValues financesValues(PlayerAttributes finances) {
        ContentValues values = new ContentValues();
        values.put("id_team", finances.getDefending());
        values.put("season", finances.getShooting());
        values.put("tvprizesYear", finances.getHeading());
        values.put("sponsorperformanceYear", finances.getTackling());
        values.put("upgradeYear", finances.getStamina());
        values.put("prizesYear", finances.getFinishing());
        values.put("injectionYear", finances.getVision());
        values.put("merchadisingYear", finances.getStrength());
        values.put("sponsorYear", finances.getComposure());
        values.put("tvRightsYear", finances.getPace());
        values.put("bilheteiraYear", finances.getPassing());
        values.put("transfersIn", finances.getCrossing());
        values.put("transfersOut", finances.getDribbling());
        values.put("salariesYear", finances.getPositioning());
        values.put("sponsorStadium", finances.getAgility());
        values.put("sponsorShirt", finances.getCrossingValue());
        values.put("sponsorOther1", finances.getWorkRate());
        values.put("sponsorOther2", finances.getFlair());
        values.put("maintenanceYear", finances.getReflexes());
        return values;
    }

    /**
     * There is no matching writer; loadGameData and recordTransfer build transfer rows field by
     * field instead.
     */
    private static Transfer transferFromCursor(Cursor cursor) {
        return new Transfer(
                cursor.getInt(cursor.getColumnIndex("season")),
                cursor.getInt(cursor.getColumnIndex("week")),
                cursor.getInt(cursor.getColumnIndex("playerID")),
                cursor.getInt(cursor.getColumnIndex("oldTeamID")),
                cursor.getInt(cursor.getColumnIndex("newTeamID")),
                cursor.getInt(cursor.getColumnIndex("playerValue")),
                cursor.getInt(cursor.getColumnIndex("transferValue"))
        );
    }

    /**
     * total_sponsor is read here, but loadGameData does not write it for rows copied from a save
     * slot, so those rows hold NULL there and come back as 0.
     */
    private static PlayerSlot teamHistoryFromCursor(Cursor cursor) {
        return new PlayerSlot(
                cursor.getInt(cursor.getColumnIndex("id_team")),
                cursor.getInt(cursor.getColumnIndex("season")),
                cursor.getInt(cursor.getColumnIndex("division")),
                cursor.getInt(cursor.getColumnIndex("place")),
                cursor.getInt(cursor.getColumnIndex("teamValue")),
                cursor.getInt(cursor.getColumnIndex("salariesYear")),
                cursor.getInt(cursor.getColumnIndex("avg_attendance")),
                cursor.getInt(cursor.getColumnIndex("total_sponsor"))
        );
    }

    /**
     * Runs a query and maps every row with the given mapper.
     */
    private interface RowMapper<T> {
        /**
         * Implementations read the current row only. queryList moves the cursor, so a mapper must
         * not call moveToNext.
         */
        T map(Cursor cursor);
    }

    /**
     * getReadableDatabase returns the same open connection getWritableDatabase gave, so a read on
     * this thread sees the uncommitted writes of an open batch. The cursor is closed only after
     * the loop finishes.
     */
    private <T> ArrayList<T> queryList(String sql, String[] selectionArgs, RowMapper<T> mapper) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<T> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            arrayList.add(mapper.map(cursor));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Reads an id-to-value map from a two-column query (key first). Keys without a row are
     * absent from the map.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> queryIntMap(String sql, String[] selectionArgs) {
        // When two rows share a key, the later one read replaces the earlier value. Keys with no
        // row are absent, not 0.
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            hashMap.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        return hashMap;
    }

    /**
     * First column of the first row as int, or 0 when the query returns no row.
     */
    private int queryInt(String sql, String[] selectionArgs) {
        // SQLite returns NULL for SUM or MAX over no rows, and the cursor reads that as 0. So a
        // team with no players gets 0 from getTotalSalaries, the same as a missing row.
        return queryValue(sql, selectionArgs, cursor -> cursor.getInt(0), 0);
    }

    /**
     * The first row mapped, or none when the query returns no row.
     */
    private <T> T queryValue(String sql, String[] selectionArgs, RowMapper<T> mapper, T none) {
        // Every row is mapped before the first is taken, so a query that matches many rows costs
        // as much as queryList. none is returned only when the list is empty, never for a NULL
        // column.
        ArrayList<T> rows = queryList(sql, selectionArgs, mapper);
        return rows.isEmpty() ? none : rows.get(0);
    }

    /**
     * Writes one column of the rows whose key column holds key.
     */
    private void update(String table, String column, Object value, String keyColumn, int key) {
        // The table and column names are concatenated into the statement, so only fixed names from
        // this class may be passed; the value and key are bound. Booleans are bound as 1 or 0. A
        // key with no row changes nothing and raises no error.
        this.getWritableDatabase().execSQL("UPDATE " + table + " SET " + column + " = ? WHERE " + keyColumn + " = ?", new Object[]{value, key});
    }

    // =======================================================================================
    // Teams and finances
    // =======================================================================================

    /**
     * Single-column reads and writes of a team row, by team id. The division column holds the league
     * (1 to 5), place the league position and rank the team's seed among all teams (1 is the
     * strongest); the teams file fills rank and DataLoader derives division and place from it.
     */
    public String getTeamName(int id_team) {
        // This returns null rather than an empty string when no team has the id.
        return queryValue("SELECT name FROM team WHERE id_team = ?", args(id_team), cursor -> cursor.getString(0), null);
    }

    public String getPrimaryColor(int id_team) {
        return queryValue("SELECT colorPrincipal FROM team WHERE id_team = ?", args(id_team), cursor -> cursor.getString(0), null);
    }

    public String getSecondaryColor(int id_team) {
        return queryValue("SELECT colorSecundary FROM team WHERE id_team = ?", args(id_team), cursor -> cursor.getString(0), null);
    }

    public int getBadgeType(int id_team) {
        return queryInt("SELECT badge FROM team WHERE id_team = ?", args(id_team));
    }

    public String getCountryName(int id_team) {
        return queryValue("SELECT country FROM team WHERE id_team = ?", args(id_team), cursor -> cursor.getString(0), null);
    }

    /**
     * 0 means either no such team or a division stored as 0; the two cannot be told apart.
     */
    public int getDivision(int id_team) {
        return queryInt("SELECT division FROM team WHERE id_team = ?", args(id_team));
    }

    public int getPlace(int id_team) {
        return queryInt("SELECT place FROM team WHERE id_team = ?", args(id_team));
    }

    /**
     * This reads the rank column, which holds the team's seed among all teams.
     */
    public int getTeamRating(int id_team) {
        return queryInt("SELECT rank FROM team WHERE id_team = ?", args(id_team));
    }

    public int getGoalsScored(int id_team) {
        return queryInt("SELECT goalScored FROM team WHERE id_team = ?", args(id_team));
    }

    public int getGoalsConceded(int id_team) {
        return queryInt("SELECT goalConceded FROM team WHERE id_team = ?", args(id_team));
    }

    /**
     * This returns the teamValue column, the value Player exposes through getStadiumAge.
     */
    public int getTransferTotal(int id_team) {
        return queryInt("SELECT teamValue FROM team WHERE id_team = ?", args(id_team));
    }

    public void setTeamName(String name, int id_team) {
        update("team", "name", name, "id_team", id_team);
    }

    public void setCountryName(String country, int id_team) {
        update("team", "country", country, "id_team", id_team);
    }

    /**
     * CreateClub_3's start value (1 or 2) for the club it takes over: its seed in that club's
     * division, as EndOfSeason_updateValues seeds clubs coming down. The club of that division
     * holding that place takes the replaced club's place. The division and the rank stay the
     * replaced club's, so the club keeps its fixtures and its cup place.
     */
    public void setDivision(int division, int id_team) {
        // Swap step: the team of the same division already holding the target place takes this
        // team's current place. For example, team 7 at place 5 of division 2 with setDivision(1,
        // 7): the division 2 team at place 1 moves to place 5, then team 7 takes place 1. The
        // order matters: setting team 7 to 1 first would make this statement match team 7 too, and
        // both teams would end up at 1.
        this.getWritableDatabase().execSQL("UPDATE team SET place = (SELECT place FROM team WHERE id_team = ?)"
                + " WHERE place = ? AND division = (SELECT division FROM team WHERE id_team = ?)",
                new Object[]{id_team, division, id_team});
        update("team", "place", division, "id_team", id_team);
    }

    /**
     * squadTier exists only in this live table and in no mapper, so it is kept only by this setter
     * and the column itself.
     */
    public void setSquadTier(int squadTier, int id_team) {
        update("team", "squadTier", squadTier, "id_team", id_team);
    }

    /**
     * isCPU is a TEXT column, but the boolean is bound as 1 or 0, which getInt > 0 turns back into
     * true or false.
     */
    public void setTeamComputerControlled(boolean isCPU, int id_team) {
        update("team", "isCPU", isCPU, "id_team", id_team);
    }

    public void updateAvailability(boolean isCup, int id_team) {
        update("team", "isCup", isCup, "id_team", id_team);
    }

    /**
     * Inserts one team row. The arguments follow the Player getters in the order both callers
     * pass them; each goes to the column its Player field is loaded from. salaryTotal fills
     * teamSalaries, which the Player constructor does not take.
     */
    public void insertClub(int clubId, String clubName, String countryCode, String stadiumName, String managerName,
                           int division, int rank, int difficulty, int scouting, int stadiumLevel, int academyLevel,
                           int youthLevel, int sponsorLevel, int fanBase, int marketingLevel, int youthIntake,
                           int staffCount, int playerCount, int matchdays, int budgetLevel, boolean active,
                           boolean available, long balance, int merchIncome, int tvIncome, int prizeMoney,
                           int transferFees, int facilityCosts, int staffCosts, int scoutCosts, int ticketSales,
                           int fanLoyalty, int seasonTickets, int stadiumTickets, int cupIncome, int leagueIncome,
                           int youthCosts, int trainingCosts, int transferIncome, int sponsorIncome, int coachLevel,
                           int medicalLevel, int groundLevel, int fitnessLevel, double ticketPriceRate,
                           double sponsorRate, int contractYears, int scoutYears, int youthYears, int staffYears,
                           int seasonNumber, int stadiumAge, int salaryTotal, int leagueLevel, int wageBill,
                           int contractCosts, int merchandiseSales, int matchIncome, int cateringIncome,
                           int parkingIncome, int otherCosts, int adminCosts, int insuranceCosts, int loanCosts,
                           int bonusCosts, int travelCosts, int scoutingFees, int rentCosts) {
        // The parameter names follow the Player getters, not the columns. For example, division
        // goes into the rank column, rank into place and difficulty into division, matching
        // teamValues, so a team written here reads back through getDivision, getRank and
        // getDifficulty. Because the write goes through upsert, calling again with the same clubId
        // overwrites that row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", clubName);
        values.put("shortname", countryCode);
        values.put("colorPrincipal", stadiumName);
        values.put("colorSecundary", managerName);
        values.put("rank", division);
        values.put("place", rank);
        values.put("division", difficulty);
        values.put("goalScored", scouting);
        values.put("goalConceded", stadiumLevel);
        values.put("championship_1div", academyLevel);
        values.put("championship_2div", youthLevel);
        values.put("championship_3div", sponsorLevel);
        values.put("championship_4div", fanBase);
        values.put("championship_5div", marketingLevel);
        values.put("cups", youthIntake);
        values.put("points", staffCount);
        values.put("wins", playerCount);
        values.put("draws", matchdays);
        values.put("losses", budgetLevel);
        values.put("isCPU", active);
        values.put("isCup", available);
        values.put("cash", balance);
        values.put("merchadisingWeek", merchIncome);
        values.put("merchadisingYear", tvIncome);
        values.put("sponsorWeek", prizeMoney);
        values.put("sponsorYear", transferFees);
        values.put("tvRightsWeek", facilityCosts);
        values.put("tvRightsYear", staffCosts);
        values.put("bilheteiraWeek", scoutCosts);
        values.put("bilheteiraYear", ticketSales);
        values.put("id_tvRights", fanLoyalty);
        values.put("id_sponsorship_stadium", seasonTickets);
        values.put("id_sponsorship_shirt", stadiumTickets);
        values.put("id_sponsorship_other1", cupIncome);
        values.put("id_sponsorship_other2", leagueIncome);
        values.put("transfersIn", youthCosts);
        values.put("transfersOut", trainingCosts);
        values.put("salariesWeek", transferIncome);
        values.put("salariesYear", sponsorIncome);
        values.put("topTransferIn", coachLevel);
        values.put("topTransferIn_id", medicalLevel);
        values.put("topTransferOut", groundLevel);
        values.put("topTransferOut_id", fitnessLevel);
        values.put("allTransferIn", ticketPriceRate);
        values.put("allTransferOut", sponsorRate);
        values.put("numSeasonsLeft_sponsorship_stadium", contractYears);
        values.put("numSeasonsLeft_sponsorship_shirt", scoutYears);
        values.put("numSeasonsLeft_sponsorship_other1", youthYears);
        values.put("numSeasonsLeft_sponsorship_other2", staffYears);
        values.put("numSeasonsLeft_tvRights", seasonNumber);
        values.put("teamValue", stadiumAge);
        // teamSalaries is filled only here. teamValues omits it, so later saves keep this value.
        values.put("teamSalaries", salaryTotal);
        values.put("badge", leagueLevel);
        values.put("injectionWeek", wageBill);
        values.put("injectionYear", contractCosts);
        values.put("sponsor_stadium_year", merchandiseSales);
        values.put("sponsor_shirt_year", matchIncome);
        values.put("sponsor_other1_year", cateringIncome);
        values.put("sponsor_other2_year", parkingIncome);
        values.put("upgradeYear", otherCosts);
        values.put("upgradeWeek", adminCosts);
        values.put("sponsorperformanceWeek", insuranceCosts);
        values.put("sponsorperformanceYear", loanCosts);
        values.put("tvprizesWeek", bonusCosts);
        values.put("tvprizesYear", travelCosts);
        values.put("prizesWeek", scoutingFees);
        values.put("prizesYear", rentCosts);
        // clubId is not put above; upsert adds it only when no row with that id exists and an
        // insert is needed.
        upsert(db, "team", values, "id_team", clubId);
    }

    /**
     * Every team, in id order.
     */
    public ArrayList<Player> getPlayers() {
        // Every row is mapped through teamFromCursor, so the list can be long for a whole league;
        // getPlayersById builds on it.
        return queryList("SELECT * FROM team ORDER BY id_team", null, GameDatabase::teamFromCursor);
    }

    /**
     * Returns null when the id has no row.
     */
    public Player getTeam(int id_team) {
        // The id is the primary key, so at most one row can match.
        ArrayList<Player> teams = queryList("SELECT * FROM team WHERE id_team = ?", args(id_team), GameDatabase::teamFromCursor);
        return teams.isEmpty() ? null : teams.get(0);
    }

    /**
     * The teams of one division, in league order.
     */
    public ArrayList<Player> getTeamsByDivision(int division) {
        // id_team breaks ties in place, for example when two teams still share a place before
        // finishSeason has run. Without it, the order of equal places would be up to SQLite.
        return queryList("SELECT * FROM team WHERE division = ? ORDER BY place, id_team", args(division), GameDatabase::teamFromCursor);
    }

    /**
     * The teams still in the cup.
     */
    public ArrayList<Player> getCupClubs() {
        // A team whose isCup was set true stores 1 and passes the test, while false, 0 or NULL
        // fails it.
        return queryList("SELECT * FROM team WHERE isCup > 0 ORDER BY id_team", null, GameDatabase::teamFromCursor);
    }

    /**
     * Writes every field of each team back to its row; a team without a row is inserted.
     */
    public void savePlayers(ArrayList<Player> arrayList) {
        // A single transaction turns the whole list into one commit instead of one per team. Each
        // team goes through upsert, so a new id is inserted and an existing one updated.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arrayList.size(); i++) {
            upsert(db, "team", teamValues(arrayList.get(i)), "id_team", arrayList.get(i).getClubId());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void clearTeams() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only team rows are removed; stadiums, players, managers and history stay and can point
        // at ids that no longer exist.
        db.delete("team", null, null);
    }

    /**
     * Returns 0 when no team has that name.
     */
    public int findClubIdByName(String name) {
        // The comparison is exact and case-sensitive under SQLite's default text collation. If two
        // teams share a name, the first row SQLite returns wins.
        return queryInt("SELECT id_team FROM team WHERE name = ?", new String[]{name});
    }

    /**
     * Team id to team name, for every team.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, String> getTeamNames() {
        // Only two columns are read, which is cheaper than building every Player when just names
        // are needed.
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap<Integer, String> hashMap = new HashMap<>();
        Cursor cursor = db.rawQuery("SELECT id_team, name FROM team", null);
        while (cursor.moveToNext()) {
            hashMap.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return hashMap;
    }

    /**
     * Team id to team, for every team.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, Player> getPlayersById() {
        // Keyed by getClubId, which teamValues writes to id_team, so the keys are team ids.
        HashMap<Integer, Player> hashMap = new HashMap<>();
        for (Player team : getPlayers()) {
            hashMap.put(team.getClubId(), team);
        }
        return hashMap;
    }

    /**
     * Team id to team rating: the rounded average overall rating of the team's players. Teams
     * without players are absent.
     */
    public HashMap<Integer, Integer> getTeamRatings() {
        // For overall_now values 71.4, 72.0 and 73.1 the average is 72.17, which rounds to 72.
        // SQLite rounds halves away from zero, so 72.5 gives 73.
        return queryIntMap("SELECT id_team, CAST(ROUND(AVG(overall_now)) AS INTEGER) FROM player GROUP BY id_team", null);
    }

    /**
     * How many teams play in the division of the given team.
     */
    public int getTeamCount(int id_team) {
        // For an unknown id the subquery yields NULL, division = NULL is never true, and the count
        // is 0.
        return queryInt("SELECT COUNT(*) FROM team WHERE division = (SELECT division FROM team WHERE id_team = ?)", args(id_team));
    }

    /**
     * Sets name, short name, colours and badge of the team the user picked for a new club.
     */
    public void updateUserTeam(int id_team, String name, String shortname, String colorPrincipal, String colorSecundary, int badge) {
        // Only these five columns change; a missing id updates nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("shortname", shortname);
        values.put("colorPrincipal", colorPrincipal);
        values.put("colorSecundary", colorSecundary);
        values.put("badge", badge);
        db.update("team", values, "id_team = ?", args(id_team));
    }

    /**
     * Clears the transfer and sponsor state of a newly created club: cash, the transfer totals
     * and records, and all contracts are set to value.
     */
    public void resetClubSettings(int id_team, int value) {
        // The same value goes into all sixteen columns. With 0, countSponsorDeals returns 0
        // afterwards, because each contract test requires an id greater than 0.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("transfersIn", value);
        values.put("transfersOut", value);
        values.put("topTransferIn", value);
        values.put("topTransferOut", value);
        values.put("topTransferIn_id", value);
        values.put("topTransferOut_id", value);
        values.put("id_tvRights", value);
        values.put("id_sponsorship_stadium", value);
        values.put("id_sponsorship_shirt", value);
        values.put("id_sponsorship_other1", value);
        values.put("id_sponsorship_other2", value);
        values.put("numSeasonsLeft_tvRights", value);
        values.put("numSeasonsLeft_sponsorship_stadium", value);
        values.put("numSeasonsLeft_sponsorship_shirt", value);
        values.put("numSeasonsLeft_sponsorship_other1", value);
        values.put("numSeasonsLeft_sponsorship_other2", value);
        db.update("team", values, "id_team = ?", args(id_team));
    }

    // ---------------------------------------------------------------------------------------
    // Finances and contracts
    // ---------------------------------------------------------------------------------------

    /**
     * Team id to cash, for every team.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, Long> getClubBalances() {
        // cash is read with getLong because balances can pass the int range.
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap<Integer, Long> hashMap = new HashMap<>();
        Cursor cursor = db.rawQuery("SELECT id_team, cash FROM team", null);
        while (cursor.moveToNext()) {
            hashMap.put(cursor.getInt(0), cursor.getLong(1));
        }
        cursor.close();
        return hashMap;
    }

    /**
     * Writes the cash of every team in the map (keys are team ids).
     */
    public void saveClubBalances(HashMap<Integer, Long> teamIdCashHashmap) {
        // One ContentValues is reused, which works because each pass overwrites its only key,
        // cash. Ids without a team row are skipped, since update never inserts.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.beginTransaction();
        for (Map.Entry<Integer, Long> entry : teamIdCashHashmap.entrySet()) {
            values.put("cash", entry.getValue());
            db.update("team", values, "id_team = ?", args(entry.getKey()));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * This season's result so far: the team's income fields minus its cost fields, as Player
     * sums them.
     */
    public long getProfit(int id_team) {
        // This loads the whole team row through getTeam. An unknown id returns 0, the same as a
        // team that broke even.
        Player team = getTeam(id_team);
        if (team == null) return 0;
        return team.totalIncome() - team.totalCosts();
    }

    /**
     * How many of the five contracts (TV, stadium, shirt and the two other sponsors) are signed.
     */
    public int countSponsorDeals(int id_team) {
        // In SQLite each comparison yields 1 or 0, so the sum counts signed contracts. For
        // example, TV id 20, stadium id 3 and the other three at 0 gives 2. A NULL id makes the
        // whole sum NULL, which reads as 0.
        return queryInt("SELECT (id_tvRights > 0) + (id_sponsorship_stadium > 0) + (id_sponsorship_shirt > 0)"
                + " + (id_sponsorship_other1 > 0) + (id_sponsorship_other2 > 0) FROM team WHERE id_team = ?", args(id_team));
    }

    /**
     * The contract id and its remaining seasons are written together, like SaveDatabaseHelper's
     * setTvRights.
     */
    public void setTvContract(int id_team, int id_tvRights, int numSeasonsLeft_tvRights) {
        // Both columns change in one update, so no read on this connection sees a new id with old
        // remaining seasons.
        setContract(id_team, "id_tvRights", id_tvRights, "numSeasonsLeft_tvRights", numSeasonsLeft_tvRights);
    }

    /** Writes a contract id and its remaining seasons into the team row. */
    private void setContract(int id_team, String idColumn, int id, String seasonsColumn, int seasons) {
        // The column names come only from the public setters below, so each contract type always
        // writes its own pair.
        ContentValues values = new ContentValues();
        values.put(idColumn, id);
        values.put(seasonsColumn, seasons);
        this.getWritableDatabase().update("team", values, "id_team = ?", args(id_team));
    }

    public void setStadiumSponsorContract(int id_team, int id_sponsorship_stadium, int numSeasonsLeft_sponsorship_stadium) {
        setContract(id_team, "id_sponsorship_stadium", id_sponsorship_stadium, "numSeasonsLeft_sponsorship_stadium", numSeasonsLeft_sponsorship_stadium);
    }

    /**
     * Contract type 0 is the shirt sponsor.
     */
    public void setSponsorType0(int id_team, int id_sponsorship_shirt, int numSeasonsLeft_sponsorship_shirt) {
        setContract(id_team, "id_sponsorship_shirt", id_sponsorship_shirt, "numSeasonsLeft_sponsorship_shirt", numSeasonsLeft_sponsorship_shirt);
    }

    /**
     * Contract type 1 is the first other sponsor.
     */
    public void setSponsorType1(int id_team, int id_sponsorship_other1, int numSeasonsLeft_sponsorship_other1) {
        setContract(id_team, "id_sponsorship_other1", id_sponsorship_other1, "numSeasonsLeft_sponsorship_other1", numSeasonsLeft_sponsorship_other1);
    }

    /**
     * Contract type 2 is the second other sponsor.
     */
    public void setSponsorType2(int id_team, int id_sponsorship_other2, int numSeasonsLeft_sponsorship_other2) {
        setContract(id_team, "id_sponsorship_other2", id_sponsorship_other2, "numSeasonsLeft_sponsorship_other2", numSeasonsLeft_sponsorship_other2);
    }

    /**
     * Writes the five contract ids of every team in the maps (keys are team ids): TV, stadium
     * sponsor, shirt sponsor and the two other sponsors.
     */
    public void updateScouting(HashMap<Integer, Integer> tvRights, HashMap<Integer, Integer> sponsorStadium,
                               HashMap<Integer, Integer> sponsorShirt, HashMap<Integer, Integer> sponsorOther1,
                               HashMap<Integer, Integer> sponsorOther2) {
        // Teams are taken from tvRights' keys, so a team present only in the sponsor maps is not
        // written. A new ContentValues per team means a sponsor column absent for one team is not
        // carried over from the team before it.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (Map.Entry<Integer, Integer> entry : tvRights.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("id_tvRights", entry.getValue());
            // A team missing from a sponsor map keeps that stored contract id, because the column
            // is then not in values at all.
            if (sponsorStadium.containsKey(entry.getKey())) values.put("id_sponsorship_stadium", sponsorStadium.get(entry.getKey()));
            if (sponsorShirt.containsKey(entry.getKey())) values.put("id_sponsorship_shirt", sponsorShirt.get(entry.getKey()));
            if (sponsorOther1.containsKey(entry.getKey())) values.put("id_sponsorship_other1", sponsorOther1.get(entry.getKey()));
            if (sponsorOther2.containsKey(entry.getKey())) values.put("id_sponsorship_other2", sponsorOther2.get(entry.getKey()));
            db.update("team", values, "id_team = ?", args(entry.getKey()));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The sum of the team's player wages.
     */
    public int getTotalSalaries(int id_team) {
        // A team with no players gives a SUM of NULL, which reads as 0.
        return queryInt("SELECT SUM(salario) FROM player WHERE id_team = ?", args(id_team));
    }

    /**
     * The wages of every player in the league together.
     */
    public int getTotalFans() {
        // This adds the salario column of every player row, whatever the team.
        return queryInt("SELECT SUM(salario) FROM player", null);
    }

    /**
     * The market value of the team's squad.
     */
    public long getSquadValue(int id_team) {
        // The sum is read as a long, so a squad worth more than the int range is returned whole.
        return queryValue("SELECT SUM(valor) FROM player WHERE id_team = ?", args(id_team), cursor -> cursor.getLong(0), 0L);
    }

    /**
     * The sum of the stadium's five facility levels.
     */
    public int getInfraValue(int id_team) {
        // If any one of the five levels is NULL the sum is NULL and the result is 0, as for a team
        // without a stadium row.
        return queryInt("SELECT capacity + condition + corporate + physio + infirmary FROM stadium WHERE id_team = ?", args(id_team));
    }

    /**
     * The sum of the seven training levels.
     */
    public int getTrainingValue(int id_team) {
        // As with getInfraValue, a single NULL training level turns the result into 0.
        return queryInt("SELECT training_goalkeeping + training_defending + training_passing + training_attacking"
                + " + training_skill + training_physical + training_pace FROM stadium WHERE id_team = ?", args(id_team));
    }

    /**
     * The finance history rows of every team and season.
     */
    public ArrayList<PlayerAttributes> getFinances() {
        // Ordered by season and then team, so one season's rows come together.
        return queryList("SELECT * FROM finances_history ORDER BY season, id_team", null, GameDatabase::financesFromCursor);
    }

    /**
     * One team's finance row for a season, or null when none was stored.
     */
    public PlayerAttributes getSeasonIncome(int id_team, int season) {
        // Nothing prevents two rows for the same team and season, so the last row read is
        // returned. Without ORDER BY, which row that is depends on SQLite's scan order.
        ArrayList<PlayerAttributes> rows = queryList("SELECT * FROM finances_history WHERE id_team = ? AND season = ?",
                args(id_team, season), GameDatabase::financesFromCursor);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /**
     * Adds a finance history row. The nineteen values follow the PlayerAttributes constructor.
     */
    public void insertSeasonRecord(int id_team, int season, int tvprizesYear, int sponsorperformanceYear, int upgradeYear,
                                   int prizesYear, int injectionYear, int merchadisingYear, int sponsorYear,
                                   int tvRightsYear, int bilheteiraYear, int transfersIn, int transfersOut,
                                   int salariesYear, int sponsorStadium, int sponsorShirt, int sponsorOther1,
                                   int sponsorOther2, int maintenanceYear) {
        // This is a plain insert with no check for an existing team and season, so calling it
        // twice adds a second row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_team", id_team);
        values.put("season", season);
        values.put("tvprizesYear", tvprizesYear);
        values.put("sponsorperformanceYear", sponsorperformanceYear);
        values.put("upgradeYear", upgradeYear);
        values.put("prizesYear", prizesYear);
        values.put("injectionYear", injectionYear);
        values.put("merchadisingYear", merchadisingYear);
        values.put("sponsorYear", sponsorYear);
        values.put("tvRightsYear", tvRightsYear);
        values.put("bilheteiraYear", bilheteiraYear);
        values.put("transfersIn", transfersIn);
        values.put("transfersOut", transfersOut);
        values.put("salariesYear", salariesYear);
        values.put("sponsorStadium", sponsorStadium);
        values.put("sponsorShirt", sponsorShirt);
        values.put("sponsorOther1", sponsorOther1);
        values.put("sponsorOther2", sponsorOther2);
        values.put("maintenanceYear", maintenanceYear);
        db.insert("finances_history", null, values);
    }

    /**
     * Team id to the stadium's maintenance cost of the year, the last value of a season record.
     */
    public HashMap<Integer, Integer> loadPlayerIdMap() {
        // Reads manutencao_year from stadium, the value insertSeasonRecord takes as
        // maintenanceYear; teams without a stadium row are absent.
        return queryIntMap("SELECT id_team, manutencao_year FROM stadium", null);
    }

    /**
     * With no TV contract signed, the team gets the default TV contract, id 20.
     */
    public void assignDefaultCoach(int id_team) {
        // Only the contract id changes; numSeasonsLeft_tvRights keeps whatever it held.
        update("team", "id_tvRights", 20, "id_team", id_team);
    }

    /**
     * Stores the TV prize money the team received for its final position this season.
     */
    public void recordAmount(int tvprizesYear, int id_team) {
        // This replaces the tvprizesYear value; it does not add to it.
        update("team", "tvprizesYear", tvprizesYear, "id_team", id_team);
    }

    /**
     * Player.computeOperatingCosts reads the following values per club. Each returns what the
     * team's Player object holds in the field of the same name, from the column that field is
     * loaded from (administration cost is adminCosts, facility level stadiumLevel, scouting level
     * scouting and training level trainingCosts).
     */
    public int getStaffCount(int id_team) {
        // Each getter below reads a team column that other methods also use. For example,
        // getFacilityLevel reads goalConceded, the same column getGoalsConceded reads and
        // clearSeasonStats zeroes, so both names always return one shared value.
        return queryInt("SELECT points FROM team WHERE id_team = ?", args(id_team));
    }

    public int getFanBase(int id_team) {
        return queryInt("SELECT championship_4div FROM team WHERE id_team = ?", args(id_team));
    }

    public int getMarketingLevel(int id_team) {
        return queryInt("SELECT championship_5div FROM team WHERE id_team = ?", args(id_team));
    }

    public int getSponsorLevel(int id_team) {
        return queryInt("SELECT championship_3div FROM team WHERE id_team = ?", args(id_team));
    }

    public int getYouthLevel(int id_team) {
        return queryInt("SELECT championship_2div FROM team WHERE id_team = ?", args(id_team));
    }

    public int getMedicalLevel(int id_team) {
        // This is the same column getTopArrival reads and setTeamTransferOutTeam writes.
        return queryInt("SELECT topTransferIn_id FROM team WHERE id_team = ?", args(id_team));
    }

    public int getGroundLevel(int id_team) {
        // This is the same column getTransfersOut reads and setTransferOutCount writes.
        return queryInt("SELECT topTransferOut FROM team WHERE id_team = ?", args(id_team));
    }

    public int getAdministrationCost(int id_team) {
        // This is the same column getUpgradeWeek reads and setUpgradeWeek writes.
        return queryInt("SELECT upgradeWeek FROM team WHERE id_team = ?", args(id_team));
    }

    public int getFacilityLevel(int id_team) {
        return queryInt("SELECT goalConceded FROM team WHERE id_team = ?", args(id_team));
    }

    public int getScoutingLevel(int id_team) {
        // This is the same column getGoalsScored reads and clearSeasonStats zeroes.
        return queryInt("SELECT goalScored FROM team WHERE id_team = ?", args(id_team));
    }

    public int getTrainingLevel(int id_team) {
        // This is the same column getTransferOutValue reads and setTransferOutValue writes.
        return queryInt("SELECT transfersOut FROM team WHERE id_team = ?", args(id_team));
    }

    /**
     * Cash and the weekly and yearly money columns of a team. The Store and the training and
     * infrastructure screens keep their purchases in the injection and upgrade columns, as
     * SaveDatabaseHelper's updateTeamCashAndInjection and updateTeamStadium do.
     */
    public long getCash(int id_team) {
        // Returns 0L for a missing team, as for a team with no money.
        return queryValue("SELECT cash FROM team WHERE id_team = ?", args(id_team), cursor -> cursor.getLong(0), 0L);
    }

    public void setCash(long cash, int id_team) {
        update("team", "cash", cash, "id_team", id_team);
    }

    /**
     * Reads injectionWeek, the weekly column that setAmount writes.
     */
    public int getAmount(int id_team) {
        return queryInt("SELECT injectionWeek FROM team WHERE id_team = ?", args(id_team));
    }

    public void setAmount(int injectionWeek, int id_team) {
        update("team", "injectionWeek", injectionWeek, "id_team", id_team);
    }

    public int getInjection(int id_team) {
        return queryInt("SELECT injectionYear FROM team WHERE id_team = ?", args(id_team));
    }

    public void updateInjection(int injectionYear, int id_team) {
        update("team", "injectionYear", injectionYear, "id_team", id_team);
    }

    public int getUpgradeWeek(int id_team) {
        return queryInt("SELECT upgradeWeek FROM team WHERE id_team = ?", args(id_team));
    }

    public void setUpgradeWeek(int upgradeWeek, int id_team) {
        update("team", "upgradeWeek", upgradeWeek, "id_team", id_team);
    }

    public int getUpgradeYear(int id_team) {
        return queryInt("SELECT upgradeYear FROM team WHERE id_team = ?", args(id_team));
    }

    public void setUpgradeYear(int upgradeYear, int id_team) {
        update("team", "upgradeYear", upgradeYear, "id_team", id_team);
    }

    public void setTicketPriceRate(double ticketPriceRate, int id_team) {
        // This writes the team row's allTransferIn, not the manager table column of the same name
        // that setTeamSpend writes.
        update("team", "allTransferIn", ticketPriceRate, "id_team", id_team);
    }

    public void setSponsorRate(double sponsorRate, int id_team) {
        // This writes the team row's allTransferOut, which is separate from the manager's
        // allTransferOut that setPlayerSpend writes.
        update("team", "allTransferOut", sponsorRate, "id_team", id_team);
    }

    public int getTvContract(int id_team) {
        // 0 means no contract signed or no such team; countSponsorDeals treats both the same way.
        return queryInt("SELECT id_tvRights FROM team WHERE id_team = ?", args(id_team));
    }

    public int getSponsorStadium(int id_team) {
        return queryInt("SELECT id_sponsorship_stadium FROM team WHERE id_team = ?", args(id_team));
    }

    public int getSponsorShirt(int id_team) {
        return queryInt("SELECT id_sponsorship_shirt FROM team WHERE id_team = ?", args(id_team));
    }

    public int getSponsorOther1(int id_team) {
        return queryInt("SELECT id_sponsorship_other1 FROM team WHERE id_team = ?", args(id_team));
    }

    public int getSponsorOther2(int id_team) {
        return queryInt("SELECT id_sponsorship_other2 FROM team WHERE id_team = ?", args(id_team));
    }

    // =======================================================================================
    // Players and squads
    // =======================================================================================

    /**
     * Single-column reads and writes of a player row, by player id (id_jog). The player model keeps
     * morale in the fitness column, form in moral and fatigue in squad_harmony, matching the order
     * SaveDatabaseHelper loads them.
     */
    public String getPlayerName(int id_jog) {
        // Returns null for an unknown id, never an empty string.
        return queryValue("SELECT name FROM player WHERE id_jog = ?", args(id_jog), cursor -> cursor.getString(0), null);
    }

    public int getPlayerClubId(int id_jog) {
        return queryInt("SELECT id_team FROM player WHERE id_jog = ?", args(id_jog));
    }

    public int getPlayerValue(int id_jog) {
        return queryInt("SELECT valor FROM player WHERE id_jog = ?", args(id_jog));
    }

    public int getSeasonYellowCards(int id_jog) {
        return queryInt("SELECT nYellow FROM player WHERE id_jog = ?", args(id_jog));
    }

    public int getSeasonRedCards(int id_jog) {
        return queryInt("SELECT nRed FROM player WHERE id_jog = ?", args(id_jog));
    }

    public void updateForm(int id_jog, double moral) {
        update("player", "moral", moral, "id_jog", id_jog);
    }

    public void updateMorale(int id_jog, double fitness) {
        update("player", "fitness", fitness, "id_jog", id_jog);
    }

    public void updateFatigue(int id_jog, double squad_harmony) {
        update("player", "squad_harmony", squad_harmony, "id_jog", id_jog);
    }

    public void updateRatingMultiplier(int id_jog, double ratingMultiplier) {
        // Stores the multiplier that playerFromCursor applies on the next load. A NULL written
        // here would leave the model's default in place on that load.
        update("player", "rating_multiplier", ratingMultiplier, "id_jog", id_jog);
    }

    /**
     * Every player of the league, grouped by team.
     */
    public ArrayList<FootballPlayer> getAllSquadPlayers() {
        // Within a team, generated players with negative ids sort before real ones because the
        // order is by id_jog.
        return queryList("SELECT * FROM player ORDER BY id_team, id_jog", null, GameDatabase::playerFromCursor);
    }

    /**
     * Player id to player, for every player.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, FootballPlayer> getAllPlayersById() {
        HashMap<Integer, FootballPlayer> hashMap = new HashMap<>();
        for (FootballPlayer player : getAllSquadPlayers()) {
            // getAge is the getter playerValues writes to id_jog, so the keys are player ids.
            hashMap.put(player.getAge(), player);
        }
        return hashMap;
    }

    /**
     * Returns null when the id has no row.
     */
    public FootballPlayer getPlayer(int id_jog) {
        ArrayList<FootballPlayer> players = queryList("SELECT * FROM player WHERE id_jog = ?", args(id_jog), GameDatabase::playerFromCursor);
        return players.isEmpty() ? null : players.get(0);
    }

    public ArrayList<FootballPlayer> getSquadPlayers(int id_team) {
        // Goalkeepers (group 0) come first, then defenders, midfielders and attackers. Within a
        // group, centre players (sub position 0) come before wide ones, and id breaks the
        // remaining ties.
        return queryList("SELECT * FROM player WHERE id_team = ? ORDER BY posicao_id, posicao_id_2, id_jog", args(id_team), GameDatabase::playerFromCursor);
    }

    public ArrayList<FootballPlayer> getGoalkeepers(int id_team) {
        // Group 0 is the goalkeeper group; getOutfieldPlayers takes every group above it.
        return queryList("SELECT * FROM player WHERE id_team = ? AND posicao_id = 0 ORDER BY id_jog", args(id_team), GameDatabase::playerFromCursor);
    }

    public ArrayList<FootballPlayer> getOutfieldPlayers(int id_team) {
        return queryList("SELECT * FROM player WHERE id_team = ? AND posicao_id > 0 ORDER BY posicao_id, posicao_id_2, id_jog", args(id_team), GameDatabase::playerFromCursor);
    }

    public ArrayList<Integer> getTeamPlayerIds(int id_team) {
        // There is no ORDER BY, so the order is whatever SQLite returns and can change between
        // calls.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Integer> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id_jog FROM player WHERE id_team = ?", args(id_team));
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getInt(0));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Player id to player name, for every player.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, String> getPlayerNames() {
        // This reads only id and name, without building FootballPlayer objects.
        SQLiteDatabase db = this.getReadableDatabase();
        HashMap<Integer, String> hashMap = new HashMap<>();
        Cursor cursor = db.rawQuery("SELECT id_jog, name FROM player", null);
        while (cursor.moveToNext()) {
            hashMap.put(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return hashMap;
    }

    /**
     * Looks up the players of a slot map (slot to player id). The result keeps the slot keys;
     * slots whose id has no player are left out.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, FootballPlayer> getPlayersByIds(HashMap<Integer, Integer> slotPlayerIds) {
        // One query per slot. Slot keys are kept as given, and an id whose player was deleted just
        // leaves a gap.
        HashMap<Integer, FootballPlayer> hashMap = new HashMap<>();
        for (Map.Entry<Integer, Integer> entry : slotPlayerIds.entrySet()) {
            FootballPlayer player = getPlayer(entry.getValue());
            if (player != null) {
                hashMap.put(entry.getKey(), player);
            }
        }
        return hashMap;
    }

    /**
     * The players with the given ids, in the order of the list; unknown ids are skipped.
     */
    public ArrayList<FootballPlayer> getPlayersByIds(ArrayList<Integer> playerIds) {
        // One query per id. A duplicate id is returned twice, because nothing checks for repeats.
        ArrayList<FootballPlayer> arrayList = new ArrayList<>();
        for (int i = 0; i < playerIds.size(); i++) {
            FootballPlayer player = getPlayer(playerIds.get(i));
            if (player != null) {
                arrayList.add(player);
            }
        }
        return arrayList;
    }

    /**
     * The team's players that hold a slot of the lineup, in slot order.
     */
    public ArrayList<FootballPlayer> getPlayersByLineup(HashMap<Integer, Integer> lineup, int id_team) {
        // Slots are sorted so the result follows slot order, not HashMap order. For example, {3:
        // 15, 1: 8, 2: 99} with player 99 now at another team returns players 8 and 15.
        // getPlayerId is the getter written to id_team, so it holds the player's team.
        ArrayList<Integer> slots = new ArrayList<>(lineup.keySet());
        Collections.sort(slots);
        ArrayList<FootballPlayer> arrayList = new ArrayList<>();
        for (int i = 0; i < slots.size(); i++) {
            FootballPlayer player = getPlayer(lineup.get(slots.get(i)));
            if (player != null && player.getPlayerId() == id_team) {
                arrayList.add(player);
            }
        }
        return arrayList;
    }

    /**
     * Reloads the players of a slot map from the database and drops those who no longer play
     * for the team. The season is not used by the lookup.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, FootballPlayer> refreshPlayersForSlots(int season, HashMap<Integer, FootballPlayer> playersBySlot, int id_team) {
        HashMap<Integer, FootballPlayer> hashMap = new HashMap<>();
        for (Map.Entry<Integer, FootballPlayer> entry : playersBySlot.entrySet()) {
            // The stored object supplies only its id through getAge; everything else comes fresh
            // from the database.
            FootballPlayer player = getPlayer(entry.getValue().getAge());
            if (player != null && player.getPlayerId() == id_team) {
                hashMap.put(entry.getKey(), player);
            }
        }
        return hashMap;
    }

    /**
     * The players named in transfer results (the player id is getAwayGoals of a result), in the
     * order of the list; ids without a player are skipped.
     */
    public ArrayList<FootballPlayer> toSquadPlayers(ArrayList<MatchResult> offers) {
        // One query per result, so a player named in two offers appears twice in the list.
        ArrayList<FootballPlayer> arrayList = new ArrayList<>();
        for (int i = 0; i < offers.size(); i++) {
            FootballPlayer player = getPlayer(offers.get(i).getAwayGoals());
            if (player != null) {
                arrayList.add(player);
            }
        }
        return arrayList;
    }

    /**
     * Player id to player for the players named in transfer results.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, FootballPlayer> loadPlayersById(ArrayList<MatchResult> offers) {
        HashMap<Integer, FootballPlayer> hashMap = new HashMap<>();
        // Keyed by player id, so the duplicates that toSquadPlayers can return collapse into one
        // entry.
        for (FootballPlayer player : toSquadPlayers(offers)) {
            hashMap.put(player.getAge(), player);
        }
        return hashMap;
    }

    /**
     * The nations of the market search spinner; index 0 of the spinner is "All", index n is
     * entry n - 1 and any index past the list takes the last entry.
     */
    private static final String[] SEARCH_NATIONS = {"Argentina", "Austria", "Belgium", "Brazil", "Colombia",
            "Croatia", "Denmark", "England", "France", "Germany", "Greece", "Italy", "Ivory Coast", "Morocco",
            "Netherlands", "Nigeria", "Poland", "Portugal", "Russia", "Scotland", "Serbia", "Spain", "Switzerland",
            "Turkey", "Ukraine", "United States of America", "Uruguay"};
    /**
     * Index i of this array pairs with index i of SEARCH_MAX_VALUES: index 3 gives 10,000,000 to
     * 12,500,000. Each upper bound equals the next lower bound and BETWEEN includes both ends, so
     * a player worth exactly 5,000,000 falls into both band 1 and band 2.
     */
    private static final int[] SEARCH_MIN_VALUES = {0, 2500000, 5000000, 10000000, 12500000, 15000000, 17600000,
            20000000, 25000000, 30000000, 40000000, 50000000, 75000000, 100000000};
    /**
     * This array has fourteen entries, like SEARCH_MIN_VALUES. A minimum index of 2 with a maximum
     * index of 5 searches 5,000,000 to 17,600,000.
     */
    private static final int[] SEARCH_MAX_VALUES = {2500000, 5000000, 10000000, 12500000, 15000000, 17600000,
            20000000, 25000000, 30000000, 40000000, 50000000, 75000000, 100000000, 250000000};

    /**
     * The market search run as a query. It takes the raw spinner indices of MarketSearchFragment2
     * and applies them as its in-memory filter does: position 0 is every field player, 1 the
     * goalkeepers (whose three bounds apply to handling, concentration and aerial), 2 to 4 the
     * defenders, midfielders and attackers; value indices pick the spinner's amounts; nation 0
     * is every nation.
     */
    public ArrayList<FootballPlayer> getFilteredPlayers(int position, int defMin, int defMax, int passMin, int passMax,
                                                        int atkMin, int atkMax, int sklMin, int sklMax, int phyMin,
                                                        int phyMax, int paceMin, int paceMax, int minValueIndex,
                                                        int maxValueIndex, int nationIndex) {
        // An index outside the arrays is used as the amount itself, so -1 gives a minimum value of
        // -1. If the minimum ends up above the maximum, BETWEEN matches nothing.
        int minValue = minValueIndex >= 0 && minValueIndex < SEARCH_MIN_VALUES.length ? SEARCH_MIN_VALUES[minValueIndex] : minValueIndex;
        int maxValue = maxValueIndex >= 0 && maxValueIndex < SEARCH_MAX_VALUES.length ? SEARCH_MAX_VALUES[maxValueIndex] : maxValueIndex;
        // The selection list grows in the same order the placeholders are appended, and every
        // later branch relies on that to bind the right values.
        StringBuilder sql = new StringBuilder("SELECT * FROM player WHERE valor BETWEEN ? AND ?");
        ArrayList<String> selection = new ArrayList<>();
        Collections.addAll(selection, args(minValue, maxValue));
        // For goalkeepers, the defence, passing and attack bounds are reused for handling,
        // concentration and aerial, while the skill, physical and pace bounds are ignored.
        if (position == 1) {
            sql.append(" AND posicao_id = 0 AND handling_now BETWEEN ? AND ? AND concentration_now BETWEEN ? AND ?"
                    + " AND aerial_now BETWEEN ? AND ?");
            Collections.addAll(selection, args(defMin, defMax, passMin, passMax, atkMin, atkMax));
        } else {
            if (position == 0) {
                sql.append(" AND posicao_id > 0");
            } else {
                sql.append(" AND posicao_id = ?");
                // position 2 gives group 1 (defenders) and 4 gives group 3 (attackers). Any
                // position above 4 is clamped to group 3, so 7 still searches attackers.
                selection.add(String.valueOf(Math.min(position - 1, 3)));
            }
            sql.append(" AND defence_now BETWEEN ? AND ? AND passing_now BETWEEN ? AND ? AND attacking_now BETWEEN ? AND ?"
                    + " AND skill_now BETWEEN ? AND ? AND physical_now BETWEEN ? AND ? AND pace_now BETWEEN ? AND ?");
            Collections.addAll(selection, args(defMin, defMax, passMin, passMax, atkMin, atkMax, sklMin, sklMax,
                    phyMin, phyMax, paceMin, paceMax));
        }
        if (nationIndex > 0) {
            sql.append(" AND nacionality = ?");
            // nationIndex 1 selects Argentina and 27 Uruguay. Any larger index is clamped to 27,
            // so 40 also selects Uruguay.
            selection.add(SEARCH_NATIONS[Math.min(nationIndex, SEARCH_NATIONS.length) - 1]);
        }
        return queryList(sql.toString(), selection.toArray(new String[0]), GameDatabase::playerFromCursor);
    }

    /**
     * Inserts new players; a player whose id is already stored is replaced.
     */
    public void insertPlayers(ArrayList<FootballPlayer> arrayList) {
        // One transaction for the whole list. CONFLICT_REPLACE deletes a stored row with the same
        // id and inserts the new one, so a replaced player loses his old transferMarket value too.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arrayList.size(); i++) {
            ContentValues values = playerValues(arrayList.get(i));
            // playerValues leaves this column out, so new rows get "0" here instead of NULL.
            values.put("transferMarket", "0");
            db.insertWithOnConflict("player", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts the players of a map (as the data files load them, keyed by player id).
     */
    public void insertPlayers(HashMap<Integer, FootballPlayer> players) {
        // The map's keys are ignored; each player's id comes from the object through playerValues.
        insertPlayers(new ArrayList<>(players.values()));
    }

    /**
     * Writes every field of each player back to the player's row. Players without a row are not
     * added.
     */
    public void saveSquadPlayers(ArrayList<FootballPlayer> arrayList) {
        // Each player is found by getAge, its id. transferMarket is not in playerValues, so this
        // save keeps it.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arrayList.size(); i++) {
            db.update("player", playerValues(arrayList.get(i)), "id_jog = ?", args(arrayList.get(i).getAge()));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void saveSquadPlayers(HashMap<Integer, FootballPlayer> players) {
        saveSquadPlayers(new ArrayList<>(players.values()));
    }

    /**
     * History rows are not removed here; beginSnapshot removes players and all history together.
     */
    public void clearPlayers() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player", null, null);
    }

    /**
     * Starts a new career: removes every player and all player, transfer, finance and team
     * history, before the players of the chosen data set are written.
     */
    public void beginSnapshot() {
        // Teams, stadiums and managers are kept. Only players and the four history tables are
        // emptied, ready for a new set of players.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player", null, null);
        clearSeasonData();
    }

    /**
     * Moves a player to another team without touching history or transfer rows, like
     * SaveDatabaseHelper's setPlayerTeam.
     */
    public void setPlayerTeam(int id_jog, int id_team) {
        // This is only the move; recordTransfers and markPlayerTransferred handle history and the
        // transfer log.
        update("player", "id_team", id_team, "id_jog", id_jog);
    }

    /**
     * Generated players have negative ids. This removes those of one team, with their history
     * rows.
     */
    public void clearTeamPlayers(int id_team) {
        // Both deletes take only rows of this team with negative ids, so a generated player's
        // history rows at another team remain.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player", "id_jog < 0 AND id_team = ?", args(id_team));
        db.delete("player_history", "id_jog < 0 AND id_team = ?", args(id_team));
    }

    /**
     * How many generated (negative id) players are stored.
     */
    public int countGeneratedPlayers() {
        // Counts only player rows with negative ids; their history rows are not counted.
        return queryInt("SELECT COUNT(*) FROM player WHERE id_jog < 0", null);
    }

    /**
     * Season card tallies and suspensions go back to zero for every player.
     */
    public void resetSeasonState() {
        // This runs across the whole player table in one statement; nothing is filtered by team.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nYellow", 0);
        values.put("nRed", 0);
        values.put("isSuspended", 0);
        db.update("player", values, null, null);
    }

    // ---------------------------------------------------------------------------------------
    // Squad composition per team. Every map holds every team, with 0 where the team has no
    // such player. Positions follow FootballPlayer: position group 0 is GK, 1 DEF, 2 MED and 3
    // ATT, and the sub position splits centre (0) and wide (1).
    // ---------------------------------------------------------------------------------------

    private HashMap<Integer, Integer> countPerTeam(String condition, String[] selectionArgs) {
        // The condition goes into the LEFT JOIN's ON clause, not a WHERE, so a team with no
        // matching player still gets a row. COUNT(player.id_jog) skips the NULLs, giving 0. As a
        // WHERE, the NULL rows would fail and such teams would be missing. The condition is
        // concatenated into the SQL, so only fixed strings from this class are passed.
        return queryIntMap("SELECT team.id_team, COUNT(player.id_jog) FROM team LEFT JOIN player ON player.id_team = team.id_team"
                + (condition.isEmpty() ? "" : " AND " + condition) + " GROUP BY team.id_team", selectionArgs);
    }

    public HashMap<Integer, Integer> getSquadSizes() {
        return countPerTeam("", null);
    }

    public HashMap<Integer, Integer> getGoalkeeperCounts() {
        return countPerTeam("player.posicao_id = 0", null);
    }

    public HashMap<Integer, Integer> getCentreBackCounts() {
        return countPerTeam("player.posicao_id = 1 AND player.posicao_id_2 = 0", null);
    }

    public HashMap<Integer, Integer> getFullBackCounts() {
        return countPerTeam("player.posicao_id = 1 AND player.posicao_id_2 = 1", null);
    }

    public HashMap<Integer, Integer> getCentreMidCounts() {
        return countPerTeam("player.posicao_id = 2 AND player.posicao_id_2 = 0", null);
    }

    public HashMap<Integer, Integer> getWingMidCounts() {
        return countPerTeam("player.posicao_id = 2 AND player.posicao_id_2 = 1", null);
    }

    public HashMap<Integer, Integer> getStrikerCounts() {
        return countPerTeam("player.posicao_id = 3 AND player.posicao_id_2 = 0", null);
    }

    /**
     * Every other attacker (sub position not 0).
     */
    public HashMap<Integer, Integer> getWingerCounts() {
        // <> 0 counts every attacker with a non-centre sub position, including any value other
        // than 1.
        return countPerTeam("player.posicao_id = 3 AND player.posicao_id_2 <> 0", null);
    }

    public HashMap<Integer, Integer> getDefenderCounts() {
        return countPerTeam("player.posicao_id = 1", null);
    }

    public HashMap<Integer, Integer> getMidfielderCounts() {
        return countPerTeam("player.posicao_id = 2", null);
    }

    public HashMap<Integer, Integer> getForwardCounts() {
        return countPerTeam("player.posicao_id = 3", null);
    }

    public int countGoalkeepers(int id_team) {
        // Unlike the maps above, an unknown team gives 0 here without any error.
        return queryInt("SELECT COUNT(*) FROM player WHERE id_team = ? AND posicao_id = 0", args(id_team));
    }

    public int countDefenders(int id_team) {
        return queryInt("SELECT COUNT(*) FROM player WHERE id_team = ? AND posicao_id = 1", args(id_team));
    }

    public int countMidfielders(int id_team) {
        return queryInt("SELECT COUNT(*) FROM player WHERE id_team = ? AND posicao_id = 2", args(id_team));
    }

    public int countForwards(int id_team) {
        return queryInt("SELECT COUNT(*) FROM player WHERE id_team = ? AND posicao_id = 3", args(id_team));
    }

    /**
     * Team id to the rounded average of one current attribute over the team's players of the
     * given position groups. Teams without such players are absent.
     */
    private HashMap<Integer, Integer> averagePerTeam(String column, String groups) {
        // Only players of the listed groups count, and NULL attributes are skipped by AVG. The
        // column and group list are concatenated into the SQL, so callers pass only fixed strings.
        return queryIntMap("SELECT id_team, CAST(ROUND(AVG(" + column + ")) AS INTEGER) FROM player WHERE posicao_id IN ("
                + groups + ") GROUP BY id_team", null);
    }

    public HashMap<Integer, Integer> getGoalkeepingScores() {
        // Only goalkeepers' handling is averaged; the other scores take groups 1 to 3, so
        // goalkeepers never lower an outfield average.
        return averagePerTeam("handling_now", "0");
    }

    public HashMap<Integer, Integer> getDefendingScores() {
        return averagePerTeam("defence_now", "1, 2, 3");
    }

    public HashMap<Integer, Integer> getPassingScores() {
        return averagePerTeam("passing_now", "1, 2, 3");
    }

    public HashMap<Integer, Integer> getAttackingScores() {
        return averagePerTeam("attacking_now", "1, 2, 3");
    }

    public HashMap<Integer, Integer> getSkillScores() {
        return averagePerTeam("skill_now", "1, 2, 3");
    }

    public HashMap<Integer, Integer> getPaceScores() {
        return averagePerTeam("pace_now", "1, 2, 3");
    }

    public HashMap<Integer, Integer> getPhysicalScores() {
        return averagePerTeam("physical_now", "1, 2, 3");
    }

    /**
     * Player id to position code: position group times ten plus sub position (10 centre back,
     * 11 full back, 20 centre midfielder, 21 wide midfielder, 30 striker, 31 winger, 0 and 1
     * goalkeeper).
     */
    public HashMap<Integer, Integer> getPlayerPositionCodes() {
        // For example, group 2 with sub position 1 gives 21 and group 3 with sub position 0 gives
        // 30.
        return queryIntMap("SELECT id_jog, posicao_id * 10 + posicao_id_2 FROM player", null);
    }

    /**
     * Player id to market value.
     */
    public HashMap<Integer, Integer> getPlayerValues() {
        // Player id to the valor column, without building FootballPlayer objects.
        return queryIntMap("SELECT id_jog, valor FROM player", null);
    }

    // =======================================================================================
    // Transfers and market (transfer log, transfer totals kept per team and manager)
    // =======================================================================================

    /**
     * Transfer totals kept per team (record fees and the players involved, yearly totals) and per
     * manager (money spent and received, players bought and sold), the same columns
     * SaveDatabaseHelper's setTopTransferOut, setTransfersOut and setManager* methods write.
     */
    public int getTransfersOut(int id_team) {
        // Reads topTransferOut, the same column getGroundLevel reads and setTransferOutCount
        // writes.
        return queryInt("SELECT topTransferOut FROM team WHERE id_team = ?", args(id_team));
    }

    public void setTransferOutCount(int topTransferOut, int id_team) {
        update("team", "topTransferOut", topTransferOut, "id_team", id_team);
    }

    public void setTransferOutTeam(int topTransferOut_id, int id_team) {
        update("team", "topTransferOut_id", topTransferOut_id, "id_team", id_team);
    }

    /**
     * Reads transfersOut, the same column getTrainingLevel reads.
     */
    public int getTransferOutValue(int id_team) {
        return queryInt("SELECT transfersOut FROM team WHERE id_team = ?", args(id_team));
    }

    public void setTransferOutValue(int transfersOut, int id_team) {
        update("team", "transfersOut", transfersOut, "id_team", id_team);
    }

    public int getTeamTransfersOut(int id_team) {
        // Reads topTransferIn, the team column setTeamTransferOutCount writes.
        return queryInt("SELECT topTransferIn FROM team WHERE id_team = ?", args(id_team));
    }

    public void setTeamTransferOutCount(int topTransferIn, int id_team) {
        update("team", "topTransferIn", topTransferIn, "id_team", id_team);
    }

    public void setTeamTransferOutTeam(int topTransferIn_id, int id_team) {
        update("team", "topTransferIn_id", topTransferIn_id, "id_team", id_team);
    }

    /**
     * Reads transfersIn, which setTeamTransferValue writes.
     */
    public int getTeamTransferValue(int id_team) {
        return queryInt("SELECT transfersIn FROM team WHERE id_team = ?", args(id_team));
    }

    public int getTopArrival(int id_team) {
        return queryInt("SELECT topTransferIn_id FROM team WHERE id_team = ?", args(id_team));
    }

    public int getTopDeparture(int id_team) {
        return queryInt("SELECT topTransferOut_id FROM team WHERE id_team = ?", args(id_team));
    }

    public void setTeamTransferValue(int transfersIn, int id_team) {
        update("team", "transfersIn", transfersIn, "id_team", id_team);
    }

    /**
     * Reads from the manager table. A team with no manager row gives 0.0, and with two rows the
     * first one read is returned.
     */
    public double getPlayerSpend(int id_team) {
        return queryValue("SELECT allTransferOut FROM manager WHERE id_team = ?", args(id_team), cursor -> cursor.getDouble(0), 0.0);
    }

    public void setPlayerSpend(double allTransferOut, int id_team) {
        update("manager", "allTransferOut", allTransferOut, "id_team", id_team);
    }

    public double getTeamSpend(int id_team) {
        return queryValue("SELECT allTransferIn FROM manager WHERE id_team = ?", args(id_team), cursor -> cursor.getDouble(0), 0.0);
    }

    public void setTeamSpend(double allTransferIn, int id_team) {
        update("manager", "allTransferIn", allTransferIn, "id_team", id_team);
    }

    /**
     * The n_playersIn column is INTEGER, but it is read and written as a double; an INTEGER column
     * stores a double without a fraction as an integer.
     */
    public double getTeamTransferCount(int id_team) {
        return queryValue("SELECT n_playersIn FROM manager WHERE id_team = ?", args(id_team), cursor -> cursor.getDouble(0), 0.0);
    }

    public void setTeamTransferCount(double n_playersIn, int id_team) {
        update("manager", "n_playersIn", n_playersIn, "id_team", id_team);
    }

    public double getPlayerTransferCount(int id_team) {
        return queryValue("SELECT n_playersOut FROM manager WHERE id_team = ?", args(id_team), cursor -> cursor.getDouble(0), 0.0);
    }

    public void setPlayerTransferCount(double n_playersOut, int id_team) {
        update("manager", "n_playersOut", n_playersOut, "id_team", id_team);
    }

    /**
     * Every transfer of the career, oldest first.
     */
    public ArrayList<Transfer> getTransfers() {
        // Transfers in the same week keep whatever order SQLite returns.
        return queryList("SELECT * FROM transferHistory ORDER BY season, week", null, GameDatabase::transferFromCursor);
    }

    public ArrayList<Transfer> getTransfers(int season) {
        return queryList("SELECT * FROM transferHistory WHERE season = ? ORDER BY week", args(season), GameDatabase::transferFromCursor);
    }

    public ArrayList<Transfer> getTransfers(int season, int week) {
        // There is no ORDER BY, so transfers of one week come in SQLite's scan order.
        return queryList("SELECT * FROM transferHistory WHERE season = ? AND week = ?", args(season, week), GameDatabase::transferFromCursor);
    }

    public ArrayList<Transfer> getTransfersForPlayer(int id_jog) {
        // One player's moves over the career, which recordTransfers and recordTransfer both log.
        return queryList("SELECT * FROM transferHistory WHERE playerID = ? ORDER BY season, week", args(id_jog), GameDatabase::transferFromCursor);
    }

    /**
     * The team's arrivals of one season.
     */
    public ArrayList<Transfer> getTransfersIn(int id_team, int season) {
        return queryList("SELECT * FROM transferHistory WHERE newTeamID = ? AND season = ? ORDER BY week",
                args(id_team, season), GameDatabase::transferFromCursor);
    }

    /**
     * The team's departures of one season.
     */
    public ArrayList<Transfer> getTransfersOut(int id_team, int season) {
        return queryList("SELECT * FROM transferHistory WHERE oldTeamID = ? AND season = ? ORDER BY week",
                args(id_team, season), GameDatabase::transferFromCursor);
    }

    public int getSpentOnTransfers(int id_team, int season) {
        // A team that signed no one that season gets a NULL SUM, which reads as 0.
        return queryInt("SELECT SUM(transferValue) FROM transferHistory WHERE newTeamID = ? AND season = ?", args(id_team, season));
    }

    public int getReceivedFromTransfers(int id_team, int season) {
        return queryInt("SELECT SUM(transferValue) FROM transferHistory WHERE oldTeamID = ? AND season = ?", args(id_team, season));
    }

    public int countSignings(int id_team, int season) {
        return queryInt("SELECT COUNT(*) FROM transferHistory WHERE newTeamID = ? AND season = ?", args(id_team, season));
    }

    public int countDepartures(int id_team, int season) {
        return queryInt("SELECT COUNT(*) FROM transferHistory WHERE oldTeamID = ? AND season = ?", args(id_team, season));
    }

    /**
     * Money per team from the transfers of one week, largest first: clubMoney by the buying
     * team (newTeamID), altClubMoney by the selling team (oldTeamID).
     */
    private LinkedHashMap<Integer, Long> transferMoneyByTeam(String teamColumn, int season, int week) {
        // A LinkedHashMap keeps the ORDER BY total DESC order that a HashMap would lose. For
        // example, fees of 3,000 and 2,000 to team 4 and 6,000 to team 9 give {9=6000, 4=5000}.
        // teamColumn is concatenated, and only the two fixed names below are passed.
        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap<Integer, Long> hashMap = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("SELECT " + teamColumn + ", SUM(transferValue) AS total FROM transferHistory"
                + " WHERE season = ? AND week = ? GROUP BY " + teamColumn + " ORDER BY total DESC", args(season, week));
        while (cursor.moveToNext()) {
            hashMap.put(cursor.getInt(0), cursor.getLong(1));
        }
        cursor.close();
        return hashMap;
    }

    public LinkedHashMap<Integer, Long> getClubMoney(int season, int week) {
        return transferMoneyByTeam("newTeamID", season, week);
    }

    public LinkedHashMap<Integer, Long> getAltClubMoney(int season, int week) {
        return transferMoneyByTeam("oldTeamID", season, week);
    }

    /**
     * Team id to the number of players the team has signed.
     */
    public Map<Integer, Integer> getTransfersByTeam() {
        // Every season is counted. Teams that never signed anyone are absent, not 0.
        return queryIntMap("SELECT newTeamID, COUNT(*) FROM transferHistory GROUP BY newTeamID", null);
    }

    /**
     * The player whose transfers have cost the most in total, and that total.
     */
    public int getTopAccumulatedPlayer() {
        // With equal totals, whichever player SQLite sorts first wins, and getTopAccumulatedFee
        // gives the same total for either. An empty log returns 0.
        return queryInt("SELECT playerID FROM transferHistory GROUP BY playerID ORDER BY SUM(transferValue) DESC LIMIT 1", null);
    }

    public int getTopAccumulatedFee() {
        return queryInt("SELECT SUM(transferValue) AS total FROM transferHistory GROUP BY playerID ORDER BY total DESC LIMIT 1", null);
    }

    /**
     * Logs one transfer, like SaveDatabaseHelper's insertTransfer. It does not move the player.
     */
    public void recordTransfer(int season, int week, int id_jog, int oldTeamID, int newTeamID, int playerValue, int transferValue) {
        // This writes only the log row. The player's team and history stay as they were, for
        // setPlayerTeam and the history methods to change.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("season", season);
        values.put("week", week);
        values.put("playerID", id_jog);
        values.put("oldTeamID", oldTeamID);
        values.put("newTeamID", newTeamID);
        values.put("playerValue", playerValue);
        values.put("transferValue", transferValue);
        db.insert("transferHistory", null, values);
    }

    /**
     * Moves each player of a batch of accepted offers, in the four passes of SaveDatabaseHelper's
     * applyTransfers: close the player's current history row, open a new one at the buying team,
     * log the transfer, then move the player row. A result carries the player id in
     * getAwayGoals, the selling team in getAwayTeamId, the buying team in getHomeGoals, the fee
     * in getTransferValue and the new wage in getSalary.
     */
    public void recordTransfers(ArrayList<MatchResult> matchResult, int season, int week) {
        // The history row count is read before the transaction, so new ids continue from it.
        // Closing every open row of the listed players comes first, before any new row exists: the
        // new rows also have actual = 1 and the same id_jog, and closing after inserting would
        // close them too. All four passes commit together.
        SQLiteDatabase db = this.getWritableDatabase();
        int insertCount = queryInt("SELECT COUNT(*) FROM player_history", null);
        db.beginTransaction();
        ContentValues newPlayerActual = new ContentValues();
        newPlayerActual.put("actual", 0);
        for (int i = 0; i < matchResult.size(); i++) {
            // Each player's open rows are closed whatever team they belong to.
            db.update("player_history", newPlayerActual, "id_jog = ? AND actual = 1", args(matchResult.get(i).getAwayGoals()));
        }
        for (int i = 0; i < matchResult.size(); i++) {
            // The player is read before the fourth pass moves him, so value and id_pos come from
            // his row as it was before the transfer.
            FootballPlayer player = getPlayer(matchResult.get(i).getAwayGoals());
            // For example, with 120 history rows and two results, the new rows get ids 121 and
            // 122.
            insertCount++;
            ContentValues history = new ContentValues();
            history.put("id", insertCount);
            history.put("id_team", matchResult.get(i).getHomeGoals());
            history.put("id_jog", matchResult.get(i).getAwayGoals());
            history.put("season", season);
            history.put("goals", 0);
            history.put("assists", 0);
            history.put("clean_sheets", 0);
            history.put("actual", 1);
            history.put("appearances", 0);
            history.put("sumOfRatings", 0);
            // A result naming an unknown player still gets history and log rows, with value and
            // position 0.
            history.put("value", player == null ? 0 : player.getMarketValue2());
            history.put("id_pos", player == null ? 0 : player.getPositionGroup());
            db.insert("player_history", null, history);

            ContentValues transfer = new ContentValues();
            transfer.put("season", season);
            transfer.put("week", week);
            transfer.put("oldTeamID", matchResult.get(i).getAwayTeamId());
            transfer.put("newTeamID", matchResult.get(i).getHomeGoals());
            transfer.put("playerValue", player == null ? 0 : player.getMarketValue2());
            transfer.put("transferValue", matchResult.get(i).getTransferValue());
            transfer.put("playerID", matchResult.get(i).getAwayGoals());
            db.insert("transferHistory", null, transfer);
        }
        // The reused ContentValues gets the same three keys on each pass, so no value carries over
        // from the previous player.
        ContentValues newPlayerRawValues = new ContentValues();
        for (int i = 0; i < matchResult.size(); i++) {
            newPlayerRawValues.put("id_team", matchResult.get(i).getHomeGoals());
            // The moved player's squad_harmony column is set to 1 on every transfer, whatever it
            // held before.
            newPlayerRawValues.put("squad_harmony", 1);
            newPlayerRawValues.put("salario", matchResult.get(i).getSalary());
            db.update("player", newPlayerRawValues, "id_jog = ?", args(matchResult.get(i).getAwayGoals()));
            // A player added to the deal goes the other way, to the selling club, on his offered salary.
            if (matchResult.get(i).getExtraPlayerId() > 0) {
                ContentValues extra = new ContentValues();
                extra.put("id_team", matchResult.get(i).getAwayTeamId());
                extra.put("salario", matchResult.get(i).getExtraPlayerSalary());
                db.update("player", extra, "id_jog = ?", args(matchResult.get(i).getExtraPlayerId()));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Closes the player's current history row after a move (SaveDatabaseHelper's
     * resetPlayerActual).
     */
    public void markPlayerTransferred(int id_jog) {
        // Every open row of the player is closed, in whichever team, and none is opened;
        // recordPlayerMove opens the next one.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("actual", 0);
        db.update("player_history", values, "id_jog = ? AND actual = 1", args(id_jog));
    }

    /**
     * Opens a new current history row for a player who joined a team, with zeroed stats; its
     * id is one above the number of rows of real (positive id) players.
     */
    public void recordPlayerMove(int id_team, int id_jog, int season, int value, int id_position) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is one above the number of rows with a positive player id. For example, 300 such
        // rows gives id 301. Rows of negative-id players are not counted.
        values.put("id", queryInt("SELECT COUNT(*) FROM player_history WHERE id_jog > 0", null) + 1);
        values.put("id_team", id_team);
        values.put("id_jog", id_jog);
        values.put("season", season);
        values.put("goals", 0);
        values.put("assists", 0);
        values.put("clean_sheets", 0);
        values.put("sumOfRatings", 0);
        values.put("actual", 1);
        values.put("appearances", 0);
        values.put("value", value);
        values.put("id_pos", id_position);
        db.insert("player_history", null, values);
    }

    // =======================================================================================
    // Season and standings (player history, played rounds, season rollover, statistics)
    // =======================================================================================

    /**
     * The current history rows (actual = 1) of a season, keyed by player id.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, MatchRecord> getMatchRecords(int season) {
        // Keyed by getHomeTeamId, which historyValues writes to id_jog, so the keys are player
        // ids. A player with two open rows keeps only the last one read.
        HashMap<Integer, MatchRecord> hashMap = new HashMap<>();
        for (MatchRecord record : queryList("SELECT * FROM player_history WHERE season = ? AND actual = 1", args(season), GameDatabase::historyFromCursor)) {
            hashMap.put(record.getHomeTeamId(), record);
        }
        return hashMap;
    }

    /**
     * The current history rows of one team in a season, keyed by player id.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, MatchRecord> getPlayerRecords(int season, int id_team) {
        // Only rows whose id_team is this team count, so a player who left keeps his closed row
        // out of the result.
        HashMap<Integer, MatchRecord> hashMap = new HashMap<>();
        for (MatchRecord record : queryList("SELECT * FROM player_history WHERE season = ? AND id_team = ? AND actual = 1",
                args(season, id_team), GameDatabase::historyFromCursor)) {
            hashMap.put(record.getHomeTeamId(), record);
        }
        return hashMap;
    }

    /**
     * Every history row of one season, open and closed.
     */
    public ArrayList<MatchRecord> getHistoryForSeason(int season) {
        // Both rows of a player who moved during the season are included, one per team.
        return queryList("SELECT * FROM player_history WHERE season = ?", args(season), GameDatabase::historyFromCursor);
    }

    /**
     * Every history row of the career.
     */
    public ArrayList<MatchRecord> getPlayerHistory() {
        // Ordered by season and then id, the same order getPlayerHistory(int) uses for one player.
        return queryList("SELECT * FROM player_history ORDER BY season, id", null, GameDatabase::historyFromCursor);
    }

    /**
     * One player's history rows, oldest season first.
     */
    public ArrayList<MatchRecord> getPlayerHistory(int id_jog) {
        return queryList("SELECT * FROM player_history WHERE id_jog = ? ORDER BY season, id", args(id_jog), GameDatabase::historyFromCursor);
    }

    /**
     * recordTransfers and saveSeasonRecord base new row ids on this same count.
     */
    public int countPlayerHistory() {
        return queryInt("SELECT COUNT(*) FROM player_history", null);
    }

    /**
     * A plain insert with no check for an open row; the caller decides whether the record's actual
     * flag is 1.
     */
    public void insertMatchRecord(MatchRecord record) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert("player_history", null, historyValues(record));
    }

    /**
     * Replaces the whole history with the given rows (the save copy's history when a game is
     * loaded). An empty list leaves the history as it is.
     */
    public void restorePlayers(ArrayList<MatchRecord> matchRecords) {
        // The guard keeps an empty save slot from wiping the live history. Delete and inserts
        // commit together, so a reader never sees the table half filled.
        if (matchRecords.size() > 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            db.delete("player_history", null, null);
            for (int i = 0; i < matchRecords.size(); i++) {
                db.insert("player_history", null, historyValues(matchRecords.get(i)));
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Opens one current history row per player for the season, with zeroed stats. The ids count
     * down below zero from the number of rows of real players, as SaveDatabaseHelper's
     * insertInitialPlayerHistory numbers them.
     */
    public void insertPlayerSeasons(ArrayList<FootballPlayer> arrayList, int season) {
        // The count covers rows with a positive player id. For example, 40 such rows gives the
        // first player id -41, the second -42 and so on. One ContentValues is reused, and every
        // key is set on each pass.
        SQLiteDatabase db = this.getWritableDatabase();
        int count = queryInt("SELECT COUNT(*) FROM player_history WHERE id_jog > 0", null);
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            values.put("id_team", arrayList.get(i).getPlayerId());
            values.put("id_jog", arrayList.get(i).getAge());
            // Subtracting i moves each player one step further below zero, so the ids within one
            // call never repeat.
            values.put("id", -count - i - 1);
            values.put("season", season);
            values.put("value", arrayList.get(i).getMarketValue2());
            values.put("goals", 0);
            values.put("assists", 0);
            values.put("clean_sheets", 0);
            values.put("appearances", 0);
            values.put("actual", 1);
            values.put("id_pos", arrayList.get(i).getPositionGroup());
            values.put("sumOfRatings", 0);
            db.insert("player_history", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds an appearance to the current history row of a player taken off during a match.
     */
    public void markSubstituted(int id_jog) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the open row changes; a player with no open row is skipped without error.
        db.execSQL("UPDATE player_history SET appearances = appearances + 1 WHERE id_jog = ? AND actual = 1", args(id_jog));
    }

    // ---------------------------------------------------------------------------------------
    // Writing back a played round
    // ---------------------------------------------------------------------------------------

    /**
     * Clears every player's suspension before a round's new cards are written; a suspension
     * covers one round.
     */
    public void flush() {
        // The same statement as resetSeasonState without the card columns, so cards keep adding up
        // across rounds.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isSuspended", 0);
        db.update("player", values, null, null);
    }

    /**
     * Writes the form of every player who took part in the matches (line-ups and squads of both
     * sides) as the match entries hold it after the result.
     */
    public void saveMatchStates(ArrayList<MatchState> matches) {
        // The line-ups and squads of both sides are written. A player listed in both his line-up
        // and his squad is written twice with the same value. One ContentValues holds only moral,
        // so reusing it is fine.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int m = 0; m < matches.size(); m++) {
            ArrayList<FootballPlayer> involved = new ArrayList<>(matches.get(m).getHomePlayers().values());
            involved.addAll(matches.get(m).getAwayPlayers().values());
            involved.addAll(matches.get(m).getHomeSquad().values());
            involved.addAll(matches.get(m).getAwaySquad().values());
            for (int i = 0; i < involved.size(); i++) {
                values.put("moral", involved.get(i).getForm());
                db.update("player", values, "id_jog = ?", args(involved.get(i).getAge()));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * For each listed player who played in one of the matches, stores the match entry's cards,
     * suspension and match rating.
     */
    public void saveFootballPlayerStats(ArrayList<FootballPlayer> players, ArrayList<MatchState> matches) {
        // Only line-up players are gathered; squad players who did not play are left out. If a
        // player appears in two matches, the later entry wins.
        @SuppressLint("UseSparseArrays") HashMap<Integer, FootballPlayer> played = new HashMap<>();
        for (int m = 0; m < matches.size(); m++) {
            for (FootballPlayer entry : matches.get(m).getHomePlayers().values()) played.put(entry.getAge(), entry);
            for (FootballPlayer entry : matches.get(m).getAwayPlayers().values()) played.put(entry.getAge(), entry);
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        // The list is a filter: a player is written only if he is in it and also played, and the
        // values come from his match entry, not from the list object.
        for (int i = 0; i < players.size(); i++) {
            FootballPlayer entry = played.get(players.get(i).getAge());
            if (entry != null) {
                // The suspension is stored from isInjured, the getter that playerValues also
                // writes to isSuspended.
                values.put("isSuspended", entry.isInjured());
                values.put("nYellow", entry.getTrainingFocus());
                values.put("nRed", entry.getTrainingIntensity());
                values.put("rating_multiplier", entry.getRatingMultiplier());
                db.update("player", values, "id_jog = ?", args(entry.getAge()));
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the season counters of each record to its history row, adding this round's match
     * ratings of the players who played and a clean sheet for each goalkeeper whose side
     * conceded nothing.
     */
    public void saveMatchRecords(HashMap<Integer, MatchRecord> records, ArrayList<MatchState> matches) {
        // Appearances, goals and assists are written as the record holds them. Only the clean
        // sheet and the rating get this round's amounts added, so for those two the record must
        // still hold the totals from before the round. For example, a stored sum of 13.5 plus a
        // rating of 7.0 writes 20.5.
        @SuppressLint("UseSparseArrays") HashMap<Integer, Double> ratings = new HashMap<>();
        @SuppressLint("UseSparseArrays") HashMap<Integer, Integer> cleanSheets = new HashMap<>();
        for (int m = 0; m < matches.size(); m++) {
            for (FootballPlayer entry : matches.get(m).getHomePlayers().values()) {
                ratings.put(entry.getAge(), entry.getRatingMultiplier());
                // A home goalkeeper gets a clean sheet when the away side scored 0, and an away
                // goalkeeper when the home side scored 0.
                if (entry.getPositionGroup() == 0 && matches.get(m).getAwayGoals() == 0) cleanSheets.put(entry.getAge(), 1);
            }
            for (FootballPlayer entry : matches.get(m).getAwayPlayers().values()) {
                ratings.put(entry.getAge(), entry.getRatingMultiplier());
                if (entry.getPositionGroup() == 0 && matches.get(m).getHomeGoals() == 0) cleanSheets.put(entry.getAge(), 1);
            }
        }
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (Map.Entry<Integer, MatchRecord> entry : records.entrySet()) {
            MatchRecord record = entry.getValue();
            Double rating = ratings.get(record.getHomeTeamId());
            Integer cleanSheet = cleanSheets.get(record.getHomeTeamId());
            values.put("appearances", record.getCompetitionId());
            values.put("goals", record.getOpponentId());
            values.put("assists", record.getAwayGoals());
            values.put("clean_sheets", record.getHomeGoals() + (cleanSheet == null ? 0 : cleanSheet));
            values.put("sumOfRatings", record.getRating() + (rating == null ? 0 : rating));
            // Matching on id as well as player and actual = 1 means only the row this record was
            // read from is written. A record whose row was closed in the meantime changes nothing.
            db.update("player_history", values, "id = ? AND id_jog = ? AND actual = 1", args(record.getMatchId(), record.getHomeTeamId()));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Every player id.
     */
    public ArrayList<Integer> getAllPlayerIds() {
        // No ORDER BY, so ids come in SQLite's scan order.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Integer> arrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT id_jog FROM player", null);
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getInt(0));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Reloads the listed players and writes them back, which stores the overall rating and
     * rating tier the player model derives from the current attributes (after training).
     */
    public void saveSquadIds(ArrayList<Integer> playerIds) {
        // Ids without a player are dropped by getPlayersByIds before the save.
        saveSquadPlayers(getPlayersByIds(playerIds));
    }

    // ---------------------------------------------------------------------------------------
    // Standings and season rollover
    // ---------------------------------------------------------------------------------------

    /**
     * Fixes the final league positions: in each division, points first, then goal difference,
     * then goals scored.
     */
    public void finishSeason() {
        SQLiteDatabase db = this.getWritableDatabase();
        // For example, two teams on 30 points and +10 goal difference are ordered by goals scored,
        // 25 before 20. A full tie falls back to the lower team id.
        Cursor cursor = db.rawQuery("SELECT id_team, division FROM team ORDER BY division, points DESC,"
                + " (goalScored - goalConceded) DESC, goalScored DESC, id_team", null);
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Integer> divisions = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
            divisions.add(cursor.getInt(1));
        }
        cursor.close();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        int place = 0;
        for (int i = 0; i < ids.size(); i++) {
            // The place resets to 1 at each new division. For divisions 1, 1, 1, 2, 2 in sorted
            // order, the places are 1, 2, 3, 1, 2.
            place = (i > 0 && divisions.get(i).equals(divisions.get(i - 1))) ? place + 1 : 1;
            values.put("place", place);
            db.update("team", values, "id_team = ?", args(ids.get(i)));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets every team's points, results and goals back to zero.
     */
    public void clearSeasonStats() {
        // This does not touch place, so the last positions remain until finishSeason runs again.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("points", 0);
        values.put("wins", 0);
        values.put("draws", 0);
        values.put("losses", 0);
        values.put("goalScored", 0);
        values.put("goalConceded", 0);
        db.update("team", values, null, null);
    }

    /**
     * The season of the current history rows.
     */
    public int getCurrentSeasonId() {
        // Returns 0 when there are no open rows, for example after clearSeasonData.
        return queryInt("SELECT MAX(season) FROM player_history WHERE actual = 1", null);
    }

    /**
     * Closes a season: each team's season goes into the team history, every current player
     * history row is closed, and each player gets a new current row for nextSeason at the team
     * he now plays for.
     */
    public void saveSeasonRecord(int season, int nextSeason) {
        // Teams, attendance, players and the row count are all read before the transaction starts.
        // Each player's new row goes to the team in his player row at that moment.
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<Player> teams = getPlayers();
        @SuppressLint("UseSparseArrays") HashMap<Integer, Integer> attendance = queryIntMap("SELECT id_team, media_assistencia_season FROM stadium", null);
        ArrayList<FootballPlayer> players = getAllSquadPlayers();
        int insertCount = queryInt("SELECT COUNT(*) FROM player_history", null);
        db.beginTransaction();
        for (int i = 0; i < teams.size(); i++) {
            ContentValues values = new ContentValues();
            // Teams without a stadium row are stored with attendance 0.
            Integer avgAttendance = attendance.get(teams.get(i).getClubId());
            values.put("id_team", teams.get(i).getClubId());
            values.put("season", season);
            // getDifficulty is the getter teamValues writes to division and getRank the one
            // written to place, so this copies the stored division and position.
            values.put("division", teams.get(i).getDifficulty());
            values.put("place", teams.get(i).getRank());
            values.put("teamValue", teams.get(i).getStadiumAge());
            values.put("salariesYear", teams.get(i).getSponsorIncome());
            values.put("avg_attendance", avgAttendance == null ? 0 : avgAttendance);
            // getTransferFees is the getter teamValues writes to sponsorYear, so total_sponsor
            // receives that season's sponsorYear value.
            values.put("total_sponsor", teams.get(i).getTransferFees());
            db.insert("team_history", null, values);
        }
        ContentValues closed = new ContentValues();
        closed.put("actual", 0);
        // All open rows are closed before the new ones are inserted; the reverse order would close
        // the rows of the next season too.
        db.update("player_history", closed, "actual = 1", null);
        for (int i = 0; i < players.size(); i++) {
            // Ids continue from the count read earlier. For example, 500 rows and 300 players
            // gives ids 501 to 800.
            insertCount++;
            ContentValues values = new ContentValues();
            values.put("id", insertCount);
            values.put("id_team", players.get(i).getPlayerId());
            values.put("id_jog", players.get(i).getAge());
            values.put("season", nextSeason);
            values.put("value", players.get(i).getMarketValue2());
            values.put("goals", 0);
            values.put("assists", 0);
            values.put("clean_sheets", 0);
            values.put("appearances", 0);
            values.put("actual", 1);
            values.put("id_pos", players.get(i).getPositionGroup());
            values.put("sumOfRatings", 0);
            db.insert("player_history", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public ArrayList<PlayerSlot> getTeamHistory() {
        // Ordered by season, then team, in the order saveSeasonRecord adds rows.
        return queryList("SELECT * FROM team_history ORDER BY season, id_team", null, GameDatabase::teamHistoryFromCursor);
    }

    /**
     * Removes the player, transfer, finance and team history of the career.
     */
    public void clearSeasonData() {
        // Four separate deletes with no transaction of their own. Called from loadGameData, they
        // join that transaction on the same connection.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player_history", null, null);
        db.delete("transferHistory", null, null);
        db.delete("finances_history", null, null);
        db.delete("team_history", null, null);
    }

    /**
     * Copies a save slot into the live tables, replacing their contents: stadiums, managers,
     * teams, transfers, player history, finance history, players and team history, as
     * SaveDatabaseHelper loads them.
     */
    public void loadGameData(ArrayList<Club> stadiums, ArrayList<ManagerInfo> managers, ArrayList<Player> teams,
                             ArrayList<Transfer> transfers, ArrayList<MatchRecord> history,
                             ArrayList<PlayerAttributes> finances, ArrayList<FootballPlayer> players,
                             ArrayList<PlayerSlot> teamHistory) {
        // Stadiums, teams, players and the history tables are emptied and refilled in one
        // transaction. Managers are replaced afterwards by saveManagers in a second transaction
        // that runs once this one has committed.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete("stadium", null, null);
        db.delete("team", null, null);
        db.delete("player", null, null);
        clearSeasonData();
        for (int i = 0; i < stadiums.size(); i++) db.insert("stadium", null, stadiumValues(stadiums.get(i)));
        // The tables were just emptied, so plain inserts are enough. An insert that fails, for
        // example on a repeated team id, returns -1 from Android's insert and the row is skipped.
        for (int i = 0; i < teams.size(); i++) db.insert("team", null, teamValues(teams.get(i)));
        for (int i = 0; i < players.size(); i++) db.insert("player", null, playerValues(players.get(i)));
        for (int i = 0; i < history.size(); i++) db.insert("player_history", null, historyValues(history.get(i)));
        for (int i = 0; i < finances.size(); i++) db.insert("finances_history", null, financesValues(finances.get(i)));
        for (int i = 0; i < transfers.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("season", transfers.get(i).getSeason());
            values.put("week", transfers.get(i).getWeek());
            values.put("oldTeamID", transfers.get(i).getOldTeamID());
            values.put("newTeamID", transfers.get(i).getNewTeamID());
            values.put("playerValue", transfers.get(i).getPlayerValue());
            values.put("transferValue", transfers.get(i).getTransferValue());
            values.put("playerID", transfers.get(i).getPlayerID());
            db.insert("transferHistory", null, values);
        }
        // Only seven columns are written, without total_sponsor, which these rows keep as NULL.
        for (int i = 0; i < teamHistory.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("id_team", teamHistory.get(i).getPlayerId());
            values.put("season", teamHistory.get(i).getShirtNumber());
            values.put("division", teamHistory.get(i).getHeight());
            values.put("place", teamHistory.get(i).getAge());
            values.put("teamValue", teamHistory.get(i).getWeight());
            values.put("salariesYear", teamHistory.get(i).getFitness());
            values.put("avg_attendance", teamHistory.get(i).getMorale());
            db.insert("team_history", null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        saveManagers(managers);
    }

    // ---------------------------------------------------------------------------------------
    // Player statistics from the history rows
    // ---------------------------------------------------------------------------------------

    public int getSeasonApps(int id_jog, int season) {
        // The sum covers open and closed rows, so a player who moved during the season gets both
        // teams' appearances.
        return queryInt("SELECT SUM(appearances) FROM player_history WHERE id_jog = ? AND season = ?", args(id_jog, season));
    }

    public int getGoalsForPlayer(int id_jog, int season) {
        return queryInt("SELECT SUM(goals) FROM player_history WHERE id_jog = ? AND season = ?", args(id_jog, season));
    }

    public int getAssistsForPlayer(int id_jog, int season) {
        return queryInt("SELECT SUM(assists) FROM player_history WHERE id_jog = ? AND season = ?", args(id_jog, season));
    }

    /**
     * Seasons the player has spent at the team.
     */
    public int getTotalSeasons(int id_jog, int id_team) {
        // DISTINCT counts a season once even if the player left the team and returned in the same
        // season.
        return queryInt("SELECT COUNT(DISTINCT season) FROM player_history WHERE id_jog = ? AND id_team = ?", args(id_jog, id_team));
    }

    public int getTotalApps(int id_jog, int id_team) {
        return queryInt("SELECT SUM(appearances) FROM player_history WHERE id_jog = ? AND id_team = ?", args(id_jog, id_team));
    }

    public int getTotalGoals(int id_jog, int id_team) {
        return queryInt("SELECT SUM(goals) FROM player_history WHERE id_jog = ? AND id_team = ?", args(id_jog, id_team));
    }

    public int getTotalAssists(int id_jog, int id_team) {
        return queryInt("SELECT SUM(assists) FROM player_history WHERE id_jog = ? AND id_team = ?", args(id_jog, id_team));
    }

    /**
     * Seasons of the player's whole career.
     */
    public int getCurrentSeasons(int id_jog) {
        return queryInt("SELECT COUNT(DISTINCT season) FROM player_history WHERE id_jog = ?", args(id_jog));
    }

    public int getCurrentApps(int id_jog) {
        // Only the open row is read, and 0 is returned when the player has none.
        return queryInt("SELECT appearances FROM player_history WHERE id_jog = ? AND actual = 1", args(id_jog));
    }

    public int getCurrentGoals(int id_jog) {
        return queryInt("SELECT goals FROM player_history WHERE id_jog = ? AND actual = 1", args(id_jog));
    }

    public int getCurrentAssists(int id_jog) {
        return queryInt("SELECT assists FROM player_history WHERE id_jog = ? AND actual = 1", args(id_jog));
    }

    public double getSeasonRatingSum(int id_jog) {
        // The raw sum of this season's ratings; divide by getCurrentApps for an average.
        return queryValue("SELECT sumOfRatings FROM player_history WHERE id_jog = ? AND actual = 1", args(id_jog), cursor -> cursor.getDouble(0), 0.0);
    }

    /**
     * Among the team's current players, the one with the most appearances for the team over all
     * seasons, and that number.
     */
    public int getTopAppearancesPlayer(int id_team) {
        // The subquery keeps only players now in the team, and the outer filter counts only their
        // rows at this team. A player who left cannot win, and apps for other clubs do not count.
        return queryInt("SELECT id_jog FROM player_history WHERE id_team = ? AND id_jog IN (SELECT id_jog FROM player WHERE id_team = ?)"
                + " GROUP BY id_jog ORDER BY SUM(appearances) DESC LIMIT 1", args(id_team, id_team));
    }

    public int getTopAppearancesCount(int id_team) {
        // This uses the same grouping and order as getTopAppearancesPlayer, so on a tie the two
        // can still pick different rows.
        return queryInt("SELECT SUM(appearances) AS total FROM player_history WHERE id_team = ? AND id_jog IN (SELECT id_jog FROM player WHERE id_team = ?)"
                + " GROUP BY id_jog ORDER BY total DESC LIMIT 1", args(id_team, id_team));
    }

    /**
     * Among the team's current players, the one with the most goals for the team over all
     * seasons, and that number.
     */
    public int getTopScorer(int id_team) {
        return queryInt("SELECT id_jog FROM player_history WHERE id_team = ? AND id_jog IN (SELECT id_jog FROM player WHERE id_team = ?)"
                + " GROUP BY id_jog ORDER BY SUM(goals) DESC LIMIT 1", args(id_team, id_team));
    }

    public int getTopScorerGoals(int id_team) {
        return queryInt("SELECT SUM(goals) AS total FROM player_history WHERE id_team = ? AND id_jog IN (SELECT id_jog FROM player WHERE id_team = ?)"
                + " GROUP BY id_jog ORDER BY total DESC LIMIT 1", args(id_team, id_team));
    }

    /**
     * The player with the most career goals in the league, and that number.
     */
    public int getWorldTopScorer() {
        // All history rows count, including rows of players who are no longer stored in the player
        // table.
        return queryInt("SELECT id_jog FROM player_history GROUP BY id_jog ORDER BY SUM(goals) DESC LIMIT 1", null);
    }

    public int getWorldTopScorerGoals() {
        return queryInt("SELECT SUM(goals) AS total FROM player_history GROUP BY id_jog ORDER BY total DESC LIMIT 1", null);
    }

    /**
     * Player id to season goals, for scorers only, most goals first.
     */
    public LinkedHashMap<Integer, Integer> getGoalsByClub(int season) {
        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap<Integer, Integer> hashMap = new LinkedHashMap<>();
        // HAVING drops players with no goals that season, so every key has at least one goal.
        Cursor cursor = db.rawQuery("SELECT id_jog, SUM(goals) AS total FROM player_history WHERE season = ?"
                + " GROUP BY id_jog HAVING total > 0 ORDER BY total DESC", args(season));
        while (cursor.moveToNext()) {
            hashMap.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        return hashMap;
    }

    /**
     * Player id to average match rating of the season, for players with an appearance, lowest
     * first (the best rated comes last).
     */
    public Map<Integer, Double> getAverageRatings(int season) {
        SQLiteDatabase db = this.getReadableDatabase();
        LinkedHashMap<Integer, Double> hashMap = new LinkedHashMap<>();
        // sumOfRatings is a DOUBLE column, so the division is real: 20.5 over 3 appearances gives
        // 6.83. HAVING leaves out players without appearances, so no division by zero reaches the
        // result.
        Cursor cursor = db.rawQuery("SELECT id_jog, SUM(sumOfRatings) / SUM(appearances) AS average FROM player_history"
                + " WHERE season = ? GROUP BY id_jog HAVING SUM(appearances) > 0 ORDER BY average", args(season));
        while (cursor.moveToNext()) {
            hashMap.put(cursor.getInt(0), cursor.getDouble(1));
        }
        cursor.close();
        return hashMap;
    }

    /**
     * The current history rows with goals, most goals first.
     */
    public ArrayList<MatchRecord> getTopScorers() {
        // Only open rows count, so each player's goals since his last move or season start.
        return queryList("SELECT * FROM player_history WHERE actual = 1 AND goals > 0 ORDER BY goals DESC", null, GameDatabase::historyFromCursor);
    }

    public ArrayList<MatchRecord> getTopAssists() {
        return queryList("SELECT * FROM player_history WHERE actual = 1 AND assists > 0 ORDER BY assists DESC", null, GameDatabase::historyFromCursor);
    }

    /**
     * The current history rows with appearances, best average rating first.
     */
    public ArrayList<MatchRecord> getBestRatings() {
        // sumOfRatings is real, so the division keeps decimals, and the appearances > 0 filter
        // keeps zero out of the divisor.
        return queryList("SELECT * FROM player_history WHERE actual = 1 AND appearances > 0"
                + " ORDER BY sumOfRatings / appearances DESC", null, GameDatabase::historyFromCursor);
    }

    private ArrayList<FootballPlayer> playersWithHistoryTotal(String column) {
        // The column name is concatenated into the SQL, so only the fixed names in this class are
        // passed.
        return queryList("SELECT * FROM player WHERE id_jog IN (SELECT id_jog FROM player_history GROUP BY id_jog HAVING SUM("
                + column + ") > 0)", null, GameDatabase::playerFromCursor);
    }

    /**
     * Players who have played in their career (PlayerStatsFragment lists them for appearances and
     * assists per match).
     */
    public ArrayList<FootballPlayer> getGoalPlayers() {
        return playersWithHistoryTotal("appearances");
    }

    /**
     * Players who have played in their career (PlayerStatsFragment lists them for goals, assists
     * and goals per match).
     */
    public ArrayList<FootballPlayer> getAssistPlayers() {
        return playersWithHistoryTotal("appearances");
    }

    /**
     * Every player of the league.
     */
    public ArrayList<FootballPlayer> getAllTimeAssistPlayers() {
        // This is every player row, with no filter on history.
        return getAllSquadPlayers();
    }

    /**
     * Ranks the listed players by a value computed from their history rows. The SQL expression
     * is evaluated per player over the rows the filter selects; players below minAppearances
     * are left out. Keys are player names, values in descending order.
     */
    private <T extends Number> LinkedHashMap<String, T> rankPlayers(ArrayList<FootballPlayer> players, String expression,
                                                                     String filter, String[] filterArgs, int minAppearances,
                                                                     boolean decimal) {
        // The expression and filter are concatenated into the SQL, so only the fixed strings of
        // the public methods reach here. Players are returned only if they are in the list and
        // their row passes the appearance limit.
        SQLiteDatabase db = this.getReadableDatabase();
        @SuppressLint("UseSparseArrays") HashMap<Integer, Double> values = new HashMap<>();
        Cursor cursor = db.rawQuery("SELECT id_jog, " + expression + ", SUM(appearances) FROM player_history WHERE "
                + filter + " GROUP BY id_jog", filterArgs);
        while (cursor.moveToNext()) {
            // A SUM of appearances that is NULL reads as 0, so with a limit of 1 or more such
            // players are dropped.
            if (cursor.getInt(2) >= minAppearances) {
                values.put(cursor.getInt(0), cursor.getDouble(1));
            }
        }
        cursor.close();
        ArrayList<FootballPlayer> ranked = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            // A player with history but not in the list is skipped, and a listed player without a
            // qualifying row is left out.
            if (values.containsKey(players.get(i).getAge())) ranked.add(players.get(i));
        }
        // Descending by value. Collections.sort is stable, so equal values keep the order of the
        // given list.
        Collections.sort(ranked, (p1, p2) -> Double.compare(values.get(p2.getAge()), values.get(p1.getAge())));
        LinkedHashMap<String, T> result = new LinkedHashMap<>();
        for (int i = 0; i < ranked.size(); i++) {
            double value = values.get(ranked.get(i).getAge());
            // decimal true gives a Double rounded to two places, so 0.3333 becomes 0.33. false
            // gives an Integer, so 4.6 becomes 5. The caller's T must match the flag, or the cast
            // fails where the value is used.
            @SuppressWarnings("unchecked") T boxed = (T) (decimal ? (Number) (Math.round(value * 100) / 100.0) : (Number) (int) Math.round(value));
            // Keys are names, so two players with the same name share one entry: it keeps the
            // higher-ranked position but holds the value of the one added later.
            result.put(ranked.get(i).getName(), boxed);
        }
        return result;
    }

    /**
     * Goals of the season.
     */
    public LinkedHashMap<String, Integer> rankPlayersStat0(int season, ArrayList<FootballPlayer> players) {
        // Goals in this season across all history rows, so a player who moved counts both teams'
        // goals.
        return rankPlayers(players, "SUM(goals)", "season = ?", args(season), 0, false);
    }

    /**
     * Career goals.
     */
    public LinkedHashMap<String, Integer> rankPlayersStat1(ArrayList<FootballPlayer> players) {
        // WHERE needs a condition; 1 = 1 is always true, and with it every season counts.
        return rankPlayers(players, "SUM(goals)", "1 = 1", null, 0, false);
    }

    /**
     * Assists of the season.
     */
    public LinkedHashMap<String, Integer> rankPlayersStat2(int season, ArrayList<FootballPlayer> players) {
        return rankPlayers(players, "SUM(assists)", "season = ?", args(season), 0, false);
    }

    /**
     * Career assists.
     */
    public LinkedHashMap<String, Integer> rankPlayersStat3(ArrayList<FootballPlayer> players) {
        return rankPlayers(players, "SUM(assists)", "1 = 1", null, 0, false);
    }

    /**
     * Appearances of the season.
     */
    public LinkedHashMap<String, Integer> rankPlayersStat4(int season, ArrayList<FootballPlayer> players) {
        return rankPlayers(players, "SUM(appearances)", "season = ?", args(season), 0, false);
    }

    /**
     * Career appearances.
     */
    public LinkedHashMap<String, Integer> rankPlayersStat5(ArrayList<FootballPlayer> players) {
        return rankPlayers(players, "SUM(appearances)", "1 = 1", null, 0, false);
    }

    /**
     * Career goals per appearance.
     */
    public LinkedHashMap<String, Double> rankPlayersStat6(ArrayList<FootballPlayer> players) {
        // The CAST to REAL makes the division keep decimals: 5 goals in 10 appearances gives 0.5,
        // where integer division would give 0. The limit of 1 appearance keeps zero out of the
        // divisor.
        return rankPlayers(players, "CAST(SUM(goals) AS REAL) / SUM(appearances)", "1 = 1", null, 1, true);
    }

    /**
     * Career assists per appearance.
     */
    public LinkedHashMap<String, Double> rankPlayersStat7(ArrayList<FootballPlayer> players) {
        return rankPlayers(players, "CAST(SUM(assists) AS REAL) / SUM(appearances)", "1 = 1", null, 1, true);
    }

    /**
     * Average match rating of the season, for players with at least half of the matchdays
     * played.
     */
    public LinkedHashMap<String, Double> rankPlayersStat8(int season, ArrayList<FootballPlayer> players, int matchday) {
        // Integer division halves the matchday: matchday 7 asks for 3 appearances, and matchday 1
        // gives 0, which Math.max raises to 1.
        return rankPlayers(players, "SUM(sumOfRatings) / SUM(appearances)", "season = ?", args(season), Math.max(1, matchday / 2), true);
    }

    /**
     * Career average match rating, for players with at least matchday appearances.
     */
    public LinkedHashMap<String, Double> rankPlayersStat9(ArrayList<FootballPlayer> players, int matchday) {
        // Unlike rankPlayersStat8, the full matchday is the limit, over every season.
        return rankPlayers(players, "SUM(sumOfRatings) / SUM(appearances)", "1 = 1", null, Math.max(1, matchday), true);
    }

    // =======================================================================================
    // Training, stadium and staff
    // =======================================================================================

    /**
     * Stadium facilities, by team id. The capacity column holds the capacity level and lotacao_max
     * the number of seats.
     */
    public String getStadiumName(int id_team) {
        // Returns null when the team has no stadium row.
        return queryValue("SELECT name FROM stadium WHERE id_team = ?", args(id_team), cursor -> cursor.getString(0), null);
    }

    public String getStadiumCity(int id_team) {
        return queryValue("SELECT city FROM stadium WHERE id_team = ?", args(id_team), cursor -> cursor.getString(0), null);
    }

    public int getStadiumCapacity(int id_team) {
        // Reads lotacao_max, the number of seats, not the capacity level.
        return queryInt("SELECT lotacao_max FROM stadium WHERE id_team = ?", args(id_team));
    }

    public double getExpenses(int id_team) {
        // The manutencao_year integer is read as a double; 0.0 when no stadium row exists.
        return queryValue("SELECT manutencao_year FROM stadium WHERE id_team = ?", args(id_team), cursor -> cursor.getDouble(0), 0.0);
    }

    public void setStadiumCapacity(int lotacao_max, int id_team) {
        // Only the seat count changes; the capacity level is set by setCapacityLevel.
        update("stadium", "lotacao_max", lotacao_max, "id_team", id_team);
    }

    public void setCapacityLevel(int capacity, int id_team) {
        update("stadium", "capacity", capacity, "id_team", id_team);
    }

    public void setConditionsLevel(int condition, int id_team) {
        update("stadium", "condition", condition, "id_team", id_team);
    }

    public void setCorporateLevel(int corporate, int id_team) {
        update("stadium", "corporate", corporate, "id_team", id_team);
    }

    public void setInfirmaryLevel(int infirmary, int id_team) {
        update("stadium", "infirmary", infirmary, "id_team", id_team);
    }

    public void setPhysioLevel(int physio, int id_team) {
        update("stadium", "physio", physio, "id_team", id_team);
    }

    public int getFirstTrainingLevel(int id_team) {
        return queryInt("SELECT training_goalkeeping FROM stadium WHERE id_team = ?", args(id_team));
    }

    public int getSecondTrainingLevel(int id_team) {
        return queryInt("SELECT training_defending FROM stadium WHERE id_team = ?", args(id_team));
    }

    public int getThirdTrainingLevel(int id_team) {
        return queryInt("SELECT training_passing FROM stadium WHERE id_team = ?", args(id_team));
    }

    public int getFourthTrainingLevel(int id_team) {
        return queryInt("SELECT training_attacking FROM stadium WHERE id_team = ?", args(id_team));
    }

    public int getFifthTrainingLevel(int id_team) {
        return queryInt("SELECT training_skill FROM stadium WHERE id_team = ?", args(id_team));
    }

    public int getSixthTrainingLevel(int id_team) {
        // getSixthTrainingLevel reads training_pace and getSeventhTrainingLevel training_physical,
        // the reverse of the column order in the table.
        return queryInt("SELECT training_pace FROM stadium WHERE id_team = ?", args(id_team));
    }

    public int getSeventhTrainingLevel(int id_team) {
        return queryInt("SELECT training_physical FROM stadium WHERE id_team = ?", args(id_team));
    }

    public void setTrainingGoalkeeping(int training_goalkeeping, int id_team) {
        update("stadium", "training_goalkeeping", training_goalkeeping, "id_team", id_team);
    }

    public void setTrainingGoalkeepingSeasons(int training_goalkeeping_seasons, int id_team) {
        update("stadium", "training_goalkeeping_seasons", training_goalkeeping_seasons, "id_team", id_team);
    }

    public void setTrainingDefending(int training_defending, int id_team) {
        update("stadium", "training_defending", training_defending, "id_team", id_team);
    }

    public void setTrainingDefendingSeasons(int training_defending_seasons, int id_team) {
        update("stadium", "training_defending_seasons", training_defending_seasons, "id_team", id_team);
    }

    public void setTrainingPassing(int training_passing, int id_team) {
        update("stadium", "training_passing", training_passing, "id_team", id_team);
    }

    public void setTrainingPassingSeasons(int training_passing_seasons, int id_team) {
        update("stadium", "training_passing_seasons", training_passing_seasons, "id_team", id_team);
    }

    public void setTrainingAttacking(int training_attacking, int id_team) {
        update("stadium", "training_attacking", training_attacking, "id_team", id_team);
    }

    public void setTrainingAttackingSeasons(int training_attacking_seasons, int id_team) {
        update("stadium", "training_attacking_seasons", training_attacking_seasons, "id_team", id_team);
    }

    public void setTrainingSkill(int training_skill, int id_team) {
        update("stadium", "training_skill", training_skill, "id_team", id_team);
    }

    public void setTrainingSkillSeasons(int training_skill_seasons, int id_team) {
        update("stadium", "training_skill_seasons", training_skill_seasons, "id_team", id_team);
    }

    public void setTrainingPhysical(int training_physical, int id_team) {
        update("stadium", "training_physical", training_physical, "id_team", id_team);
    }

    public void setTrainingPhysicalSeasons(int training_physical_seasons, int id_team) {
        update("stadium", "training_physical_seasons", training_physical_seasons, "id_team", id_team);
    }

    public void setTrainingPace(int training_pace, int id_team) {
        update("stadium", "training_pace", training_pace, "id_team", id_team);
    }

    public void setTrainingPaceSeasons(int training_pace_seasons, int id_team) {
        update("stadium", "training_pace_seasons", training_pace_seasons, "id_team", id_team);
    }

    /**
     * The setters from here down write the same columns as the setTraining pairs above: Gk
     * goalkeeping, Def defending, Mid passing, Att attacking, Wing skill, Striker physical, Extra
     * pace. Either name therefore overwrites the other.
     */
    public void setGkQuality(int training_goalkeeping, int id_team) {
        update("stadium", "training_goalkeeping", training_goalkeeping, "id_team", id_team);
    }

    public void setGkCount(int training_goalkeeping_seasons, int id_team) {
        update("stadium", "training_goalkeeping_seasons", training_goalkeeping_seasons, "id_team", id_team);
    }

    public void setDefQuality(int training_defending, int id_team) {
        update("stadium", "training_defending", training_defending, "id_team", id_team);
    }

    public void setDefCount(int training_defending_seasons, int id_team) {
        update("stadium", "training_defending_seasons", training_defending_seasons, "id_team", id_team);
    }

    public void setMidQuality(int training_passing, int id_team) {
        update("stadium", "training_passing", training_passing, "id_team", id_team);
    }

    public void setMidCount(int training_passing_seasons, int id_team) {
        update("stadium", "training_passing_seasons", training_passing_seasons, "id_team", id_team);
    }

    public void setAttQuality(int training_attacking, int id_team) {
        update("stadium", "training_attacking", training_attacking, "id_team", id_team);
    }

    public void setAttCount(int training_attacking_seasons, int id_team) {
        update("stadium", "training_attacking_seasons", training_attacking_seasons, "id_team", id_team);
    }

    public void setWingQuality(int training_skill, int id_team) {
        update("stadium", "training_skill", training_skill, "id_team", id_team);
    }

    public void setWingCount(int training_skill_seasons, int id_team) {
        update("stadium", "training_skill_seasons", training_skill_seasons, "id_team", id_team);
    }

    public void setStrikerQuality(int training_physical, int id_team) {
        update("stadium", "training_physical", training_physical, "id_team", id_team);
    }

    public void setStrikerCount(int training_physical_seasons, int id_team) {
        update("stadium", "training_physical_seasons", training_physical_seasons, "id_team", id_team);
    }

    public void setExtraQuality(int training_pace, int id_team) {
        update("stadium", "training_pace", training_pace, "id_team", id_team);
    }

    public void setExtraCount(int training_pace_seasons, int id_team) {
        update("stadium", "training_pace_seasons", training_pace_seasons, "id_team", id_team);
    }

    /**
     * The team's stadium, or null when the team has none.
     */
    public Club getClub(int id_team) {
        // The id is the primary key of stadium, so getClubData holds at most one row.
        ArrayList<Club> stadiums = getClubData(id_team);
        return stadiums.isEmpty() ? null : stadiums.get(0);
    }

    /**
     * The stadium rows of one team (one row per team).
     */
    public ArrayList<Club> getClubData(int id_team) {
        // There is one row at most, because id_team is the key.
        return queryList("SELECT * FROM stadium WHERE id_team = ?", args(id_team), GameDatabase::stadiumFromCursor);
    }

    /**
     * Every stadium, in team id order.
     */
    public ArrayList<Club> getClubs() {
        // Ordered by team id, as getPlayers orders teams, so index i of both lists refers to the
        // same team when every team has a stadium.
        return queryList("SELECT * FROM stadium ORDER BY id_team", null, GameDatabase::stadiumFromCursor);
    }

    /**
     * Writes every field of each stadium back to its row; a stadium without a row is inserted.
     */
    public void saveClubs(ArrayList<Club> arrayList) {
        // getPlayerId is the getter stadiumValues writes to id_team. Each stadium goes through
        // upsert, and all of them commit together.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (int i = 0; i < arrayList.size(); i++) {
            upsert(db, "stadium", stadiumValues(arrayList.get(i)), "id_team", arrayList.get(i).getPlayerId());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the stadiums of the data files (keyed by team id).
     */
    public void insertStadiums(HashMap<Integer, Club> stadiums) {
        // The map's keys are ignored; each stadium's team id comes from the object.
        saveClubs(new ArrayList<>(stadiums.values()));
    }

    public void clearClubs() {
        // Only stadium rows are removed; teams that pointed at them then give 0 or null from the
        // stadium getters.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("stadium", null, null);
    }

    public void setStadiumInfo(String name, String city, int id_team) {
        // Only name and city change; a team without a stadium row is left without one.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("city", city);
        db.update("stadium", values, "id_team = ?", args(id_team));
    }

    /**
     * Team id to stadium capacity.
     */
    public HashMap<Integer, Integer> getClubCapacities() {
        // Teams without a stadium row are absent, not 0.
        return queryIntMap("SELECT id_team, lotacao_max FROM stadium", null);
    }

    // ---------------------------------------------------------------------------------------
    // Managers. The manager table has no key; saveManagers replaces all rows with the list.
    // ---------------------------------------------------------------------------------------

    public ArrayList<ManagerInfo> getManagers() {
        // No ORDER BY, so managers come in SQLite's scan order.
        return queryList("SELECT * FROM manager", null, GameDatabase::managerFromCursor);
    }

    /**
     * The manager of a team, or null when the team has none.
     */
    public ManagerInfo getManagerByClub(int id_team) {
        // The table has no key, so more than one row can match, and the last one read is returned.
        ArrayList<ManagerInfo> managers = queryList("SELECT * FROM manager WHERE id_team = ?", args(id_team), GameDatabase::managerFromCursor);
        return managers.isEmpty() ? null : managers.get(managers.size() - 1);
    }

    public void saveManagers(ArrayList<ManagerInfo> arrayList) {
        // Delete and inserts commit together. An empty list leaves the table empty.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete("manager", null, null);
        for (int i = 0; i < arrayList.size(); i++) {
            db.insert("manager", null, managerValues(arrayList.get(i)));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes the managers of the data files (keyed by team id) as the new manager table.
     */
    public void insertManagers(HashMap<Integer, ManagerInfo> managers) {
        // The map's keys are ignored; each manager's team comes from the object.
        saveManagers(new ArrayList<>(managers.values()));
    }

    /**
     * Adds or replaces the manager of one team.
     */
    public void saveManagerInfo(ManagerInfo manager) {
        // getCategory is the getter managerValues writes to id_team. The delete and the insert are
        // two separate statements, committed together only inside a batch opened by
        // beginTransaction.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("manager", "id_team = ?", args(manager.getCategory()));
        db.insert("manager", null, managerValues(manager));
    }

    public void clearManagers() {
        // Nothing else changes; getManagerName and the other manager getters then return null or
        // 0.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("manager", null, null);
    }

    /**
     * Sets the career counters of a team's manager (titles, cups, promotions, results,
     * transfers and sackings) to value.
     */
    public void resetManagerStats(int id_team, int value) {
        // stars, stars_indice, percent_wins and the formation columns keep their values. Every
        // manager row of that team is changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("campeonatos_1div", value);
        values.put("campeonatos_2div", value);
        values.put("campeonatos_3div", value);
        values.put("campeonatos_4div", value);
        values.put("campeonatos_5div", value);
        values.put("tacas", value);
        values.put("n_promovido", value);
        values.put("n_despromovido", value);
        values.put("n_victories", value);
        values.put("n_draws", value);
        values.put("n_losses", value);
        values.put("n_playersIn", value);
        values.put("n_playersOut", value);
        values.put("allTransferIn", value);
        values.put("allTransferOut", value);
        values.put("n_fired", value);
        db.update("manager", values, "id_team = ?", args(id_team));
    }

    /**
     * The stadium's name, under the name MatchCup's header calls it by (MatchDiv's header: getStadiumName).
     */
    public String getManagerFirstName(int id_team) {
        // Delegates to getStadiumName, so a team without a stadium row gives null.
        return getStadiumName(id_team);
    }

    /**
     * The stadium's city, under the name MatchCup's header calls it by (MatchDiv's header: getStadiumCity).
     */
    public String getManagerSurname(int id_team) {
        // Delegates to getStadiumCity, so a team without a stadium row gives null.
        return getStadiumCity(id_team);
    }

    /**
     * Manager fields, by team id.
     */
    public String getManagerName(int id_team) {
        // With two manager rows for a team, the first one read is returned here, while
        // getManagerByClub returns the last.
        return queryValue("SELECT name FROM manager WHERE id_team = ?", args(id_team), cursor -> cursor.getString(0), null);
    }

    public int getManagerStars(int id_team) {
        return queryInt("SELECT stars FROM manager WHERE id_team = ?", args(id_team));
    }

    public void setManagerName(String name, int id_team) {
        update("manager", "name", name, "id_team", id_team);
    }

    public void setNationName(String nacionality, int id_team) {
        update("manager", "nacionality", nacionality, "id_team", id_team);
    }

    public void setDifficulty(double stars_indice, int id_team) {
        // This writes stars_indice, the double that managerFromCursor reads back with getDouble.
        update("manager", "stars_indice", stars_indice, "id_team", id_team);
    }

    /**
     * A new manager's star level (1.0 from InsertName and CreateClub_3); allTransferIn is the
     * transfer spend of setTeamSpend and stars_indice the multiplier of setDifficulty.
     */
    public void setManagerBudget(double stars, int id_team) {
        // stars is an INTEGER column. A value such as 1.0 is stored as 1, while 1.5 stays real and
        // getManagerStars reads it back through getInt as 1.
        update("manager", "stars", stars, "id_team", id_team);
    }
}
