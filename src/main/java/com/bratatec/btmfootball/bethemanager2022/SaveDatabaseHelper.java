/*
 * Keeps football savegames in one SQLite file. Eight tables hold teams, stadiums, managers,
 * players, per-season player, team and finance history, and a transfer log. Every row carries an
 * id_savegame, so several saves share the same tables. Bulk writers turn in-memory lists (Player,
 * Club, ManagerInfo, FootballPlayer, MatchRecord, Transfer, PlayerSlot, PlayerAttributes) into
 * rows, and the load methods build the same types back from one savegame's rows. Small setters
 * change one or two columns of the row matching a team or player id within a savegame. Player
 * history marks each player's current spell with actual = 1: applyTransfers and
 * clearActualPlayerHistory set it to 0, and the stats updaters write only to rows still at 1.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lint's Range check flags passing a getColumnIndex() result, which is -1 for an unknown column,
 * straight into a Cursor getter. This annotation silences that check for the whole class. As a
 * result, the column-name strings in the load methods are a hard contract with the CREATE TABLE
 * statements in onCreate: renaming a column there hands a getter -1 at run time instead of failing
 * at build time.
 */
@SuppressLint("Range")
public class SaveDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Schema version handed to SQLiteOpenHelper. onUpgrade is empty, so raising this number on an
     * existing install runs no migration and leaves the old tables as they are. Any column added
     * to onCreate would then be missing on those installs for every load method that names it.
     */
    private static final int DB_VERSION = 1;
    /**
     * Name of the database file opened through the Context; all eight tables and every savegame
     * live in this one file.
     */
    private static final String DB_NAME = "SQLHandler_save_Database_Main";

    /**
     * Passes a null CursorFactory, so cursors are the platform default. Nothing is opened here.
     * The file is created or opened lazily on the first getWritableDatabase() or
     * getReadableDatabase() call, which is also when onCreate runs on a fresh install.
     */
    SaveDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Runs once, when the helper first opens a database file that does not exist yet. No table
     * declares a primary key, unique constraint or index. Rows are therefore told apart only by
     * the id columns each query filters on, and inserting the same data twice leaves two identical
     * rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One row per team and savegame, holding ground data and training levels. Each training
        // level has a *_seasons column beside it, and each has its own setter. The setters and
        // loadStadiums address rows by id_team plus id_savegame.
        String stadiumTable = "CREATE TABLE stadium_save(id_team INTEGER," +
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
                "media_assistencia_season INTEGER," +
                "id_savegame INTEGER)";
        // The widest table: one row per team and savegame. It holds table standing, trophies, the
        // weekly and yearly money columns, sponsor and TV contract ids with the seasons left on
        // each, and the isCPU and isCup flags. isCPU and isCup are declared TEXT, yet they receive
        // booleans and are read back with getInt(...) > 0.
        String teamTable = "CREATE TABLE team_save(id_team INTEGER," +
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
                "id_savegame INTEGER)";
        // Manager rows are tied to a team through id_team; getManager fetches one by id_team plus
        // id_savegame. allTransferIn, allTransferOut, stars_indice and percent_wins are DOUBLE,
        // and the remaining counters are INTEGER.
        String managerTable = "CREATE TABLE manager_save(name TEXT," +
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
                "formation_defensive INTEGER," +
                "id_savegame INTEGER)";
        // Holds each player's base attribute columns (handling, concentration, aerial and so on)
        // and the matching *_now columns, plus value, salary, morale, fitness, card counts and
        // squad_harmony. Rows are matched by id_jog and id_savegame. clearPlaceholderPlayers
        // removes rows whose id_jog is negative.
        String playerTable = "CREATE TABLE player_save(id_team INTEGER," +
                "id_jog INTEGER," +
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
                "id_savegame INTEGER)";
        // One row per player per spell: season, team, value at the time, and accumulated goals,
        // assists, clean sheets, appearances and sumOfRatings. actual = 1 marks the row still
        // being added to. The id column is filled by the callers from row counts, negative
        // counters or passed-in values; SQLite does not assign it.
        String playerHistoryTable = "CREATE TABLE player_history_save(id INTEGER," +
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
                "sumOfRatings DOUBLE," +
                "id_savegame INTEGER)";
        // Per-team, per-season income and cost totals; saveFinances rewrites the whole set for a
        // savegame and loadFinances reads it back.
        String financesHistoryTable = "CREATE TABLE finances_history_save(id_team INTEGER," +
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
                "salariesYear INTEGER," +
                "id_savegame INTEGER)";
        // Log of moves, one row per transfer: week, season, both team ids, the player's value and
        // the fee. There is no id column, so identical entries can only be merged on read, which
        // loadTransfers does with DISTINCT.
        String transferHistoryTable = "CREATE TABLE transferHistory_save(season INTEGER," +
                "week INTEGER," +
                "oldTeamID INTEGER," +
                "newTeamID INTEGER," +
                "playerValue INTEGER," +
                "transferValue INTEGER," +
                "playerID INTEGER," +
                "id_savegame INTEGER)";
        // Per-team, per-season summary (division, place, value, wage bill, attendance, sponsor
        // total), rewritten wholesale by saveTeamHistory.
        String teamHistoryTable = "CREATE TABLE team_history_save(id_team INTEGER," +
                "season INTEGER," +
                "division INTEGER," +
                "place INTEGER," +
                "teamValue INTEGER," +
                "salariesYear INTEGER," +
                "avg_attendance INTEGER," +
                "total_sponsor INTEGER," +
                "id_savegame INTEGER)";
        // The statements share no foreign keys, so their order carries no dependency.
        // SQLiteOpenHelper runs onCreate inside one transaction, so if any of these statements
        // throws, none of the tables are kept and the version is not set.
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
     * Left empty. With DB_VERSION at 1 this is not reached. If the version is raised, existing
     * files keep their old tables, because nothing here alters or drops them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Records the team's top outgoing fee, as a pattern shared by the single-column setters. The
     * WHERE clause matches every team_save row with this id_team and id_savegame. Since the table
     * has no unique key, duplicate rows for a team all receive the value. An id with no row
     * changes nothing and raises no error.
     */
    void setTopTransferOut(int topTransferOut, int id_team, int id_savegame){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("topTransferOut", topTransferOut);
        db.beginTransaction();
        // Both ids are ints, so concatenation yields plain digits such as "id_team = 12 AND
        // id_savegame = 3", with no quoting needed.
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Companion of setTopTransferOut for the player id behind that fee. The two are separate calls
     * with separate transactions, so a caller who wants both columns in step has to invoke both.
     */
    void setTopTransferOutId(int topTransferOut_id, int id_team, int id_savegame){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("topTransferOut_id", topTransferOut_id);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes one player's squad_harmony, capped at 100. The WHERE clause keys on id_jog and
     * id_savegame, so the same player id in another savegame is untouched.
     */
    void setSquadHarmony(int id_jog, double squad_harmony, int id_savegame){
        SQLiteDatabase db = this.getWritableDatabase();
        double squad_harmony_temp = 0;
        // Only the upper bound is enforced: 130 is stored as 100, 85.5 stays 85.5, and a negative
        // value passes through unchanged.
        if (squad_harmony > 100) squad_harmony_temp = 100; else squad_harmony_temp = squad_harmony;
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("squad_harmony", squad_harmony_temp);
        db.update("player_save", values, "id_jog = " + id_jog + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads every finance-history row of one savegame into PlayerAttributes objects, one per team
     * and season. Rows come in whatever order SQLite returns them, since there is no ORDER BY. A
     * savegame id with no rows yields an empty list.
     */
    ArrayList<PlayerAttributes> loadFinances(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<PlayerAttributes> arrayList = new ArrayList<>();
        String getAllFinances = "select * from finances_history_save WHERE id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllFinances, null);
        // The arguments are positional, so this list must follow the PlayerAttributes constructor
        // exactly. Here upgradeYear comes before prizesYear, injectionYear follows prizesYear, and
        // maintenanceYear is last, which differs from the table's column order. saveFinances
        // writes the same columns from the matching getters, so both sides change together.
        while (cursor.moveToNext()) {
            arrayList.add(new PlayerAttributes(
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
            ));
        }
        // Closing releases the cursor's window; the database stays open inside the helper for
        // later calls.
        cursor.close();
        return arrayList;
    }

    /**
     * The training setters below share one shape: each writes a single training column of
     * stadium_save for one team in one savegame, inside its own short transaction. A call for a
     * team with no stadium row in that savegame updates nothing.
     */
    public void setTrainingAttacking(int training_attacking, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_attacking", training_attacking);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingPace(int training_pace, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_pace", training_pace);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingDefending(int training_defending, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_defending", training_defending);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingPhysical(int training_physical, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_physical", training_physical);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingSkill(int training_skill, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_skill", training_skill);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingPassing(int training_passing, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_passing", training_passing);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingGoalkeeping(int training_goalkeeping, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_goalkeeping", training_goalkeeping);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The *_seasons setters have the same form as the level setters above, but write the counter
     * beside each training level. loadStadiums passes level and counter to Club as separate
     * arguments, so changing one does not touch the other.
     */
    public void setTrainingSkillSeasons(int training_skill_seasons, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_skill_seasons", training_skill_seasons);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingPhysicalSeasons(int training_physical_seasons, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_physical_seasons", training_physical_seasons);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingDefendingSeasons(int training_defending_seasons, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_defending_seasons", training_defending_seasons);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingAttackingSeasons(int training_attacking_seasons, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_attacking_seasons", training_attacking_seasons);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingPassingSeasons(int training_passing_seasons, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_passing_seasons", training_passing_seasons);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingGoalkeepingSeasons(int training_goalkeeping_seasons, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_goalkeeping_seasons", training_goalkeeping_seasons);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void setTrainingPaceSeasons(int training_pace_seasons, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("training_pace_seasons", training_pace_seasons);
        db.beginTransaction();
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes new cash balances for many teams in one transaction, one UPDATE per map entry keyed
     * by team id. An empty map still opens and commits a transaction that does nothing. A team id
     * missing from team_save is skipped silently.
     */
    @SuppressLint("UseSparseArrays")
    void updateTeamCash(HashMap<Integer, Long> teamIdCashHashmap, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.beginTransaction();
        // One ContentValues is reused: put() replaces the single "cash" key on each pass, so no
        // value from an earlier team leaks into the next update. The Long goes into an INTEGER
        // column, and loadTeams reads it back with getLong, so balances beyond the int range
        // survive the round trip.
        for (Map.Entry<Integer, Long> entry : teamIdCashHashmap.entrySet()) {
            values.put("cash", entry.getValue());
            db.update("team_save", values, "id_team = " + entry.getKey() + " AND id_savegame = " + id_savegame, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Loads all player-history rows of a savegame, open and closed, unordered. Rows with negative
     * id_jog are included unless clearPlaceholderHistory or clearPlaceholderPlayers has removed
     * them.
     */
    ArrayList<MatchRecord> loadPlayerHistory(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchRecord> arrayList = new ArrayList<>();
        String getAllPlayerHistory = "select * from player_history_save where id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllPlayerHistory, null);
        while (cursor.moveToNext()) {
            // The arguments are positional: id, season, id_jog, id_team, appearances, goals,
            // value, actual, id_pos, assists, clean_sheets, then sumOfRatings as a double.
            // savePlayerHistory and restoreSaveGame write these columns back from MatchRecord
            // getters, so a change to the constructor order must be matched in both writers.
            arrayList.add(new MatchRecord(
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
            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns one PlayerSlot per team_history_save row of the savegame, unordered.
     */
    ArrayList<PlayerSlot> loadTeamHistory(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<PlayerSlot> arrayList = new ArrayList<>();
        String getAllTeamHistory = "select * from team_history_save WHERE id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllTeamHistory, null);
        while (cursor.moveToNext()) {
            // total_sponsor is read here, but saveTeamHistory does not put it, so rows saved by
            // that method leave the column null.
            arrayList.add(new PlayerSlot(
                    cursor.getInt(cursor.getColumnIndex("id_team")),
                    cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("division")),
                    cursor.getInt(cursor.getColumnIndex("place")),
                    cursor.getInt(cursor.getColumnIndex("teamValue")),
                    cursor.getInt(cursor.getColumnIndex("salariesYear")),
                    cursor.getInt(cursor.getColumnIndex("avg_attendance")),
                    cursor.getInt(cursor.getColumnIndex("total_sponsor"))
            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Reads the savegame's transfer log. DISTINCT compares all seven selected columns, so only
     * entries that match in every one are merged. For example, the same player moving twice in one
     * week for two different fees stays as two transfers.
     */
    public ArrayList<Transfer> loadTransfers(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Transfer> arrayList = new ArrayList<>();
        // id_savegame is filtered on but not selected, so it takes no part in DISTINCT.
        String getAllTransfersHistory = "select distinct season, week, playerID, oldTeamID, newTeamID, playerValue, transferValue from transferHistory_save where id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllTransfersHistory, null);
        while (cursor.moveToNext()) {
            // Indices 0 to 6 follow the SELECT list, not the table's column order: season, week,
            // playerID, oldTeamID, newTeamID, playerValue, transferValue. Reordering the SELECT
            // changes which value each Transfer argument receives.
            arrayList.add(new Transfer(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6)));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Sets the shirt sponsor id and its remaining seasons in one UPDATE, so both columns change
     * together or neither does.
     */
    void setSponsorShirt(int id_team, int id_sponsorship_shirt, int numSeasonsLeft_sponsorship_shirt, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_sponsorship_shirt", id_sponsorship_shirt);
        values.put("numSeasonsLeft_sponsorship_shirt", numSeasonsLeft_sponsorship_shirt);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Same as setSponsorShirt for the first other sponsor slot.
     */
    void setSponsorOther1(int id_team, int id_sponsorship_other1, int numSeasonsLeft_sponsorship_other1, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_sponsorship_other1", id_sponsorship_other1);
        values.put("numSeasonsLeft_sponsorship_other1", numSeasonsLeft_sponsorship_other1);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Same as setSponsorShirt for the second other sponsor slot.
     */
    void setSponsorOther2(int id_team, int id_sponsorship_other2, int numSeasonsLeft_sponsorship_other2, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_sponsorship_other2", id_sponsorship_other2);
        values.put("numSeasonsLeft_sponsorship_other2", numSeasonsLeft_sponsorship_other2);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Stores the manager's total of outgoing fees for the manager row with this id_team. The value
     * replaces the column, so any adding to the previous total happens in the caller.
     */
    public void setManagerTransferOut(double fee, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("allTransferOut", fee);
        db.beginTransaction();
        db.update("manager_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Takes a double, but the column is INTEGER. SQLite stores a whole-number real such as 4.0 as
     * the integer 4, and loadManagers reads it with getInt.
     */
    void setManagerPlayersOut(double players, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("n_playersOut", players);
        db.beginTransaction();
        db.update("manager_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Incoming-fee counterpart of setManagerTransferOut, writing allTransferIn.
     */
    public void setManagerTransferIn(double fee, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("allTransferIn", fee);
        db.beginTransaction();
        db.update("manager_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Incoming-player counterpart of setManagerPlayersOut; the same double-to-INTEGER storage
     * applies.
     */
    public void setManagerPlayersIn(double players, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("n_playersIn", players);
        db.beginTransaction();
        db.update("manager_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Marks a team as computer- or player-controlled within one savegame.
     */
    void setTeamCpu(boolean isCPU, int id_team, int id_savegame){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The boolean is bound as 1 or 0, and loadTeams turns it back into a boolean with
        // getInt(...) > 0.
        values.put("isCPU", isCPU);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " +  id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Same form as setTeamCpu, for the isCup column.
     */
    void setTeamInCup(boolean isCup, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isCup", isCup);
        // Unlike most setters here, the ids go in as bound "?" arguments and no explicit
        // transaction is opened. A single UPDATE statement is still applied atomically by SQLite.
        db.update("team_save", values, "id_team = ? AND id_savegame = ?", new String[]{Integer.toString(id_team), Integer.toString(id_savegame)});
    }

    /**
     * Applies a batch of completed moves to one savegame in a single transaction, in four passes
     * over the same list. First it closes each moving player's open history row, then adds a new
     * open row at the new club, then logs each move, and last updates player_save with the new
     * team and salary. Because the passes are separate loops, every player in a list of three
     * moves is closed before any new row exists.
     */
    void applyTransfers(ArrayList<MatchResult> matchResult, int season, int week, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Counted before the transaction begins, over all rows of the savegame including those
        // with negative id_jog. This count seeds the ids of the new history rows.
        String strSQL = "SELECT COUNT(*) FROM player_history_save WHERE id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(strSQL, null);
        cursor.moveToFirst();
        int insertCount = cursor.getInt(0);
        cursor.close();
        // Everything from here to endTransaction commits together; if setTransactionSuccessful is
        // not reached, history, log and player rows stay as they were.
        db.beginTransaction();
        ContentValues newPlayerActual = new ContentValues();
        // This pass must come first. If the inserts below ran before it, the UPDATE on "actual =
        // 1" would also zero the rows just added. A player with no open row is a no-op.
        for (int i = 0; i < matchResult.size(); i++) {
            newPlayerActual.put("actual", 0);
            db.update("player_history_save", newPlayerActual, "id_jog = " + matchResult.get(i).getPlayerId() + " AND actual = 1  AND id_savegame = " + id_savegame, null);
        }

        ContentValues RawPlayerHistory = new ContentValues();
        // Each move gets a fresh open row with zeroed stats, plus the player's current value and
        // position read from player_save. If the same player is listed twice, both iterations
        // insert, leaving that player with two open rows.
        for (int i = 0; i < matchResult.size(); i++) {
            int playerValue = getPlayerValue(matchResult.get(i).getPlayerId(), id_savegame);
            // Ids follow the count: with 40 history rows already in the savegame and three moves,
            // the new rows get ids 41, 42 and 43.
            insertCount++;
            RawPlayerHistory.put("id", insertCount);
            RawPlayerHistory.put("id_team", matchResult.get(i).getNewTeamId());
            RawPlayerHistory.put("id_jog", matchResult.get(i).getPlayerId());
            RawPlayerHistory.put("season", season);
            RawPlayerHistory.put("goals", 0);
            RawPlayerHistory.put("assists", 0);
            RawPlayerHistory.put("clean_sheets", 0);
            RawPlayerHistory.put("actual", 1);
            RawPlayerHistory.put("appearances", 0);
            RawPlayerHistory.put("value", playerValue);
            RawPlayerHistory.put("id_savegame", id_savegame);
            // getPositionId and getPlayerValue each run a separate query per move, and each
            // returns 0 when the player has no row in this savegame.
            RawPlayerHistory.put("id_pos", getPositionId(matchResult.get(i).getPlayerId(), id_savegame));
            db.insert("player_history_save", null, RawPlayerHistory);
        }

        ContentValues RawTransferHistory = new ContentValues();
        // The log records the value read from player_save before the final pass updates that
        // table. That pass changes team, squad_harmony and salario but not valor, so the logged
        // value is the same either way.
        for (int i = 0; i < matchResult.size(); i++) {
            RawTransferHistory.put("season", season);
            RawTransferHistory.put("week", week);
            RawTransferHistory.put("id_savegame", id_savegame);
            RawTransferHistory.put("oldTeamID", matchResult.get(i).getOldTeamId());
            RawTransferHistory.put("newTeamID", matchResult.get(i).getNewTeamId());
            RawTransferHistory.put("playerValue", getPlayerValue(matchResult.get(i).getPlayerId(), id_savegame));
            RawTransferHistory.put("transferValue", matchResult.get(i).getTransferValue());
            RawTransferHistory.put("playerID", matchResult.get(i).getPlayerId());
            db.insert("transferHistory_save", null, RawTransferHistory);
        }

        ContentValues newPlayerRawValues = new ContentValues();
        // Moves the player to the new team, resets squad_harmony to 1 and stores the salary from
        // the move. Every player_save row with this id_jog in the savegame is changed.
        for (int i = 0; i < matchResult.size(); i++) {
            newPlayerRawValues.put("id_team", matchResult.get(i).getNewTeamId());
            newPlayerRawValues.put("squad_harmony", 1);
            newPlayerRawValues.put("salario", matchResult.get(i).getSalary());
            db.update("player_save", newPlayerRawValues, "id_jog = " + matchResult.get(i).getPlayerId() + " AND id_savegame = " + id_savegame, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns posicao_id of the player in this savegame, or 0 when there is no row. With several
     * matching rows, the loop keeps the last one read.
     */
    int getPositionId(int id_jog, int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        String getPositionId = "select * from player_save WHERE id_jog = " + id_jog + " AND id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getPositionId, null);
        int id_posicao = 0;
        while (cursor.moveToNext()) {
            id_posicao = cursor.getInt(cursor.getColumnIndex("posicao_id"));
        }
        cursor.close();
        return id_posicao;
    }

    /**
     * Same scan as getPositionId but for valor. Here 0 means both "not found" and a stored zero
     * value, and callers cannot tell the two apart.
     */
    int getPlayerValue(int id_jog, int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        String getPlayerValue = "select * from player_save WHERE id_jog = " + id_jog + " AND id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getPlayerValue, null);
        int valor = 0;
        while (cursor.moveToNext()) {
            valor = cursor.getInt(cursor.getColumnIndex("valor"));
        }
        cursor.close();
        return valor;
    }

    /**
     * Loads every player of a savegame into FootballPlayer objects, unordered. The 35 arguments
     * are positional: fitness is read before moral, salario before valor, and isSuspended becomes
     * a boolean through getInt(...) > 0. savePlayers, saveGame and restoreSaveGame write the same
     * columns from FootballPlayer getters, so a change on either side must be mirrored.
     */
    public ArrayList<FootballPlayer> loadPlayers(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FootballPlayer> arrayList = new ArrayList<>();
        String getAllPlayers = "select * from player_save where id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllPlayers, null);
        while (cursor.moveToNext()) {
            arrayList.add(new FootballPlayer(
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
            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Writes season stats into each player's open history row (actual = 1) of the savegame, all in
     * one transaction. The map key is not used; the player id comes from the value's
     * getHomeTeamId(). Goals come from getOpponentId(), assists from getAwayGoals(), appearances
     * from getCompetitionId() and sumOfRatings from getRating(). The values replace the stored
     * totals rather than adding to them, and a player without an open row is skipped.
     */
    void updatePlayerStats(HashMap<Integer, MatchRecord> playerHistoryHashMap, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        // clean_sheets is not put, so it keeps whatever the row already holds. The same four keys
        // are put on every pass, so the reused ContentValues carries only the current player.
        for (Map.Entry<Integer, MatchRecord> entry : playerHistoryHashMap.entrySet()) {
            values.put("goals", entry.getValue().getOpponentId());
            values.put("assists", entry.getValue().getAwayGoals());
            values.put("appearances", entry.getValue().getCompetitionId());
            values.put("sumOfRatings", entry.getValue().getRating());
            db.update("player_history_save", values, "id_jog = " + entry.getValue().getHomeTeamId() + " AND actual = 1 AND id_savegame = " + id_savegame, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every player_save row of the savegame, the same rows clearPlayers removes; history
     * and team rows are untouched.
     */
    void removePlayers(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    /**
     * Counts the savegame's history rows with a positive id_jog, leaving out rows with negative or
     * zero id_jog. insertPlayerHistory and insertInitialPlayerHistory derive new ids from this
     * number.
     */
    int countActualPlayerHistory(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQL = "SELECT COUNT(*) FROM player_history_save WHERE id_savegame = " + id_savegame + " AND id_jog > 0";
        Cursor cursor = db.rawQuery(strSQL, null);
        cursor.moveToFirst();
        int insertCount = cursor.getInt(0);
        cursor.close();
        return insertCount;
    }

    /**
     * Counts every history row of the savegame with no id_jog filter. With 120 rows of positive
     * id_jog and 5 negative ones, it returns 125 where countActualPlayerHistory returns 120.
     */
    public int countPlayerHistory(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        String strSQL = "SELECT COUNT(*) FROM player_history_save WHERE id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(strSQL, null);
        cursor.moveToFirst();
        int rowCount = cursor.getInt(0);
        cursor.close();
        return rowCount;
    }

    /**
     * Creates an opening history row for each given player in the given season, all inside one
     * transaction. id_team comes from getPlayerId() and id_jog from getAge(), the same pairing
     * savePlayers uses for player_save, so these rows match player_save rows on id_jog.
     */
    public void insertInitialPlayerHistory(ArrayList<FootballPlayer> arrayList, int season, int savegameId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues playerHistoryRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            playerHistoryRowValues.put("id_team", arrayList.get(i).getPlayerId());
            playerHistoryRowValues.put("id_jog", arrayList.get(i).getAge());
            // ids count down below zero, recounted from the table for every row
            playerHistoryRowValues.put("id", -countActualPlayerHistory(savegameId) - i - 1);
            playerHistoryRowValues.put("season", season);
            playerHistoryRowValues.put("value", arrayList.get(i).getMarketValue2());
            playerHistoryRowValues.put("goals", 0);
            playerHistoryRowValues.put("assists", 0);
            playerHistoryRowValues.put("clean_sheets", 0);
            playerHistoryRowValues.put("appearances", 0);
            // Each new row is opened without closing any earlier open row of the player, so a
            // player who already has an open row in the savegame ends up with two.
            playerHistoryRowValues.put("actual", 1);
            playerHistoryRowValues.put("id_pos", arrayList.get(i).getPositionGroup());
            playerHistoryRowValues.put("sumOfRatings", 0);
            playerHistoryRowValues.put("id_savegame", savegameId);
            db.insert("player_history_save", null, playerHistoryRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts one team_save row per Player for the savegame in one transaction, without deleting
     * first; replaceTeams pairs it with clearTeams. The getter-to-column pairs are the same ones
     * saveGame and restoreSaveGame use. loadTeams turns these rows back into Player objects, so
     * its argument order and these pairs change together.
     */
    public void saveTeams(ArrayList<Player> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues teamRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            teamRowValues.put("id_team", arrayList.get(i).getClubId());
            teamRowValues.put("name", arrayList.get(i).getClubName());
            teamRowValues.put("shortname", arrayList.get(i).getCountryCode());
            teamRowValues.put("colorPrincipal", arrayList.get(i).getStadiumName());
            teamRowValues.put("colorSecundary", arrayList.get(i).getManagerName());
            teamRowValues.put("place", arrayList.get(i).getRank());
            teamRowValues.put("rank", arrayList.get(i).getDivision());
            teamRowValues.put("division", arrayList.get(i).getDifficulty());
            teamRowValues.put("goalScored", arrayList.get(i).getScouting());
            teamRowValues.put("goalConceded", arrayList.get(i).getStadiumLevel());
            teamRowValues.put("championship_1div", arrayList.get(i).getAcademyLevel());
            teamRowValues.put("championship_2div", arrayList.get(i).getYouthLevel());
            teamRowValues.put("championship_3div", arrayList.get(i).getSponsorLevel());
            teamRowValues.put("championship_4div", arrayList.get(i).getFanBase());
            teamRowValues.put("championship_5div", arrayList.get(i).getMarketingLevel());
            teamRowValues.put("cups", arrayList.get(i).getYouthIntake());
            teamRowValues.put("points", arrayList.get(i).getStaffCount());
            teamRowValues.put("wins", arrayList.get(i).getPlayerCount());
            teamRowValues.put("draws", arrayList.get(i).getMatchdays());
            teamRowValues.put("losses", arrayList.get(i).getBudgetLevel());
            // Reads the field active directly rather than through a getter.
            teamRowValues.put("isCPU", arrayList.get(i).active);
            teamRowValues.put("isCup", arrayList.get(i).isAvailable());
            teamRowValues.put("cash", arrayList.get(i).getBalance());
            teamRowValues.put("injectionWeek", arrayList.get(i).getWageBill());
            teamRowValues.put("injectionYear", arrayList.get(i).getContractCosts());
            teamRowValues.put("merchadisingWeek", arrayList.get(i).getMerchIncome());
            teamRowValues.put("merchadisingYear", arrayList.get(i).getTvIncome());
            teamRowValues.put("sponsorWeek", arrayList.get(i).getPrizeMoney());
            teamRowValues.put("sponsorYear", arrayList.get(i).getTransferFees());
            teamRowValues.put("tvRightsWeek", arrayList.get(i).getFacilityCosts());
            teamRowValues.put("tvRightsYear", arrayList.get(i).getStaffCosts());
            teamRowValues.put("bilheteiraWeek", arrayList.get(i).getScoutCosts());
            teamRowValues.put("bilheteiraYear", arrayList.get(i).getTicketSales());
            teamRowValues.put("transfersIn", arrayList.get(i).getYouthCosts());
            teamRowValues.put("transfersOut", arrayList.get(i).getTrainingCosts());
            teamRowValues.put("salariesWeek", arrayList.get(i).getTransferIncome());
            teamRowValues.put("salariesYear", arrayList.get(i).getSponsorIncome());
            teamRowValues.put("topTransferIn", arrayList.get(i).getCoachLevel());
            teamRowValues.put("topTransferOut", arrayList.get(i).getGroundLevel());
            teamRowValues.put("topTransferIn_id", arrayList.get(i).getMedicalLevel());
            teamRowValues.put("topTransferOut_id", arrayList.get(i).getFitnessLevel());
            teamRowValues.put("allTransferIn", arrayList.get(i).getTicketPriceRate());
            teamRowValues.put("allTransferOut", arrayList.get(i).getSponsorRate());
            teamRowValues.put("numSeasonsLeft_sponsorship_shirt", arrayList.get(i).getScoutYears());
            teamRowValues.put("numSeasonsLeft_sponsorship_other1", arrayList.get(i).getYouthYears());
            teamRowValues.put("numSeasonsLeft_sponsorship_other2", arrayList.get(i).getStaffYears());
            teamRowValues.put("numSeasonsLeft_sponsorship_stadium", arrayList.get(i).getContractYears());
            teamRowValues.put("numSeasonsLeft_tvRights", arrayList.get(i).getSeasonNumber());
            teamRowValues.put("teamValue", arrayList.get(i).getStadiumAge());
            teamRowValues.put("teamSalaries", arrayList.get(i).getSalaryTotal());
            teamRowValues.put("badge", arrayList.get(i).getLeagueLevel());
            teamRowValues.put("prizesWeek", arrayList.get(i).getScoutingFees());
            teamRowValues.put("prizesYear", arrayList.get(i).getRentCosts());
            teamRowValues.put("tvprizesWeek", arrayList.get(i).getBonusCosts());
            teamRowValues.put("tvprizesYear", arrayList.get(i).getTravelCosts());
            teamRowValues.put("sponsorperformanceWeek", arrayList.get(i).getInsuranceCosts());
            teamRowValues.put("sponsorperformanceYear", arrayList.get(i).getLoanCosts());
            teamRowValues.put("upgradeWeek", arrayList.get(i).getAdminCosts());
            teamRowValues.put("upgradeYear", arrayList.get(i).getOtherCosts());
            teamRowValues.put("sponsor_stadium_year", arrayList.get(i).getMerchandiseSales());
            teamRowValues.put("sponsor_shirt_year", arrayList.get(i).getMatchIncome());
            teamRowValues.put("sponsor_other1_year", arrayList.get(i).getCateringIncome());
            teamRowValues.put("sponsor_other2_year", arrayList.get(i).getParkingIncome());
            teamRowValues.put("id_sponsorship_stadium", arrayList.get(i).getSeasonTickets());
            teamRowValues.put("id_sponsorship_shirt", arrayList.get(i).getStadiumTickets());
            teamRowValues.put("id_sponsorship_other1", arrayList.get(i).getCupIncome());
            teamRowValues.put("id_sponsorship_other2", arrayList.get(i).getLeagueIncome());
            teamRowValues.put("id_tvRights", arrayList.get(i).getFanLoyalty());
            teamRowValues.put("id_savegame", id_savegame);
            // The same ContentValues is reused for each team. Every key is put on every pass, so
            // each insert carries only the current team's values.
            db.insert("team_save", null, teamRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Replaces the savegame's team history. clearTeamHistory runs first, outside the transaction,
     * and its delete commits before any insert; the inserts then commit together. An empty list
     * therefore leaves the savegame with no team history.
     */
    void saveTeamHistory(ArrayList<PlayerSlot> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Must come before the inserts. Without it, each save would append another full copy of
        // the history, since the table has no key to reject duplicates.
        clearTeamHistory(id_savegame);
        db.beginTransaction();
        ContentValues historyRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            historyRowValues.put("id_team", arrayList.get(i).getPlayerId());
            historyRowValues.put("season", arrayList.get(i).getShirtNumber());
            historyRowValues.put("division", arrayList.get(i).getHeight());
            historyRowValues.put("place", arrayList.get(i).getAge());
            historyRowValues.put("salariesYear", arrayList.get(i).getFitness());
            historyRowValues.put("teamValue", arrayList.get(i).getWeight());
            historyRowValues.put("avg_attendance", arrayList.get(i).getMorale());
            historyRowValues.put("id_savegame", id_savegame);
            db.insert("team_history_save", null, historyRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Appends MatchRecord rows to player_history_save without deleting anything;
     * replacePlayerHistory deletes first. The id column comes from getMatchId(), so ids are kept
     * as loaded rather than regenerated from a count.
     */
    void savePlayerHistory(ArrayList<MatchRecord> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues historyRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            historyRowValues.put("id_team", arrayList.get(i).getLeagueId());
            historyRowValues.put("id_jog", arrayList.get(i).getHomeTeamId());
            historyRowValues.put("id", arrayList.get(i).getMatchId());
            historyRowValues.put("season", arrayList.get(i).getWeek());
            historyRowValues.put("value", arrayList.get(i).getSeason());
            historyRowValues.put("goals", arrayList.get(i).getOpponentId());
            historyRowValues.put("appearances", arrayList.get(i).getCompetitionId());
            // actual comes from getAttendance(), so each row's open or closed flag is written back
            // as it was loaded. updatePlayerStats and saveGame find the current spell only through
            // rows where this is 1.
            historyRowValues.put("actual", arrayList.get(i).getAttendance());
            historyRowValues.put("id_pos", arrayList.get(i).getCapacity());
            historyRowValues.put("assists", arrayList.get(i).getAwayGoals());
            historyRowValues.put("clean_sheets", arrayList.get(i).getHomeGoals());
            historyRowValues.put("sumOfRatings", arrayList.get(i).getRating());
            historyRowValues.put("id_savegame", id_savegame);
            db.insert("player_history_save", null, historyRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts one manager_save row per ManagerInfo in one transaction, without deleting first;
     * replaceManagers clears the savegame's managers before calling it. The getter-to-column pairs
     * match those in saveGame and restoreSaveGame.
     */
    void saveManagers(ArrayList<ManagerInfo> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues managerRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            managerRowValues.put("name", arrayList.get(i).getName());
            managerRowValues.put("type", arrayList.get(i).getStatus());
            managerRowValues.put("id_team", arrayList.get(i).getCategory());
            // active and n_teams receive booleans (isSelected() and isYouth()) bound as 1 or 0.
            // loadManagers turns active back into a boolean and reads n_teams as an int.
            managerRowValues.put("active", arrayList.get(i).isSelected());
            managerRowValues.put("division", arrayList.get(i).getRank());
            managerRowValues.put("m_manobra", arrayList.get(i).getSquadSize());
            managerRowValues.put("campeonatos_1div", arrayList.get(i).getGoals());
            managerRowValues.put("campeonatos_2div", arrayList.get(i).getAssists());
            managerRowValues.put("campeonatos_3div", arrayList.get(i).getYellowCards());
            managerRowValues.put("campeonatos_4div", arrayList.get(i).getRedCards());
            managerRowValues.put("campeonatos_5div", arrayList.get(i).getInjuries());
            managerRowValues.put("tacas", arrayList.get(i).getPoints());
            managerRowValues.put("n_teams", arrayList.get(i).isYouth());
            managerRowValues.put("n_promovido", arrayList.get(i).getAppearances());
            managerRowValues.put("n_despromovido", arrayList.get(i).getShots());
            managerRowValues.put("n_victories", arrayList.get(i).getPasses());
            managerRowValues.put("nacionality", arrayList.get(i).getNote());
            managerRowValues.put("n_draws", arrayList.get(i).getDraws());
            managerRowValues.put("n_losses", arrayList.get(i).getLosses());
            managerRowValues.put("allTransferIn", arrayList.get(i).getBudget());
            managerRowValues.put("allTransferOut", arrayList.get(i).getValue());
            managerRowValues.put("n_playersIn", arrayList.get(i).getMorale());
            managerRowValues.put("n_playersOut", arrayList.get(i).getForm());
            managerRowValues.put("stars", arrayList.get(i).getLevel());
            managerRowValues.put("stars_indice", arrayList.get(i).getMultiplier());
            managerRowValues.put("n_fired", arrayList.get(i).getEnergy());
            managerRowValues.put("percent_wins", arrayList.get(i).getPercentage());
            managerRowValues.put("id_savegame", id_savegame);
            managerRowValues.put("formation_standart", arrayList.get(i).getAttack());
            managerRowValues.put("formation_offensive", arrayList.get(i).getDefence());
            managerRowValues.put("formation_defensive", arrayList.get(i).getMidfield());
            db.insert("manager_save", null, managerRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds one transfer-log row in its own transaction. The row is not checked against existing
     * ones; when reading, loadTransfers merges rows only if all seven selected columns are equal.
     */
    void insertTransfer(int season, int week, int id_jog, int oldTeamID, int newTeamID, int playerValue, int transferValue, int savegameId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues transferHistoryRowValues = new ContentValues();
        transferHistoryRowValues.put("season", season);
        transferHistoryRowValues.put("week", week);
        transferHistoryRowValues.put("oldTeamID", oldTeamID);
        transferHistoryRowValues.put("newTeamID", newTeamID);
        transferHistoryRowValues.put("playerValue", playerValue);
        transferHistoryRowValues.put("transferValue", transferValue);
        transferHistoryRowValues.put("playerID", id_jog);
        transferHistoryRowValues.put("id_savegame", savegameId);
        db.insert("transferHistory_save", null, transferHistoryRowValues);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Overwrites one team's cash with a long; updateTeamCash does the same for many teams inside
     * one transaction.
     */
    public void setCash(long cash, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cash", cash);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets lotacao_max and, in the same UPDATE, puts capacity to 10 for that team's stadium row in
     * the savegame, whatever capacity held before.
     */
    void setStadiumCapacity(int lotacao_max, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.beginTransaction();
        values.put("lotacao_max", lotacao_max);
        values.put("capacity", 10);
        db.update("stadium_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Opens a new history row for one player with zeroed stats, in its own transaction. It does
     * not close the player's previous open row. clearActualPlayerHistory does that, and it has to
     * run first if the player is to keep a single open row.
     */
    void insertPlayerHistory(int id_team, int id_jog, int season, int value, int id_position, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues playerHistoryRowValues = new ContentValues();
        // The id is the count of rows with positive id_jog plus 1. With 120 such rows and 5 with
        // negative id_jog, the new row gets 121; applyTransfers, which counts all rows, would give
        // 126.
        int rows_Count_playerHistoryRowValues = countActualPlayerHistory(id_savegame);
        rows_Count_playerHistoryRowValues++;
        playerHistoryRowValues.put("id", rows_Count_playerHistoryRowValues);
        playerHistoryRowValues.put("id_team", id_team);
        playerHistoryRowValues.put("id_jog", id_jog);
        playerHistoryRowValues.put("season", season);
        playerHistoryRowValues.put("goals", 0);
        playerHistoryRowValues.put("assists", 0);
        playerHistoryRowValues.put("clean_sheets", 0);
        playerHistoryRowValues.put("sumOfRatings", 0);
        playerHistoryRowValues.put("actual", 1);
        playerHistoryRowValues.put("appearances", 0);
        playerHistoryRowValues.put("value", value);
        playerHistoryRowValues.put("id_pos", id_position);
        playerHistoryRowValues.put("id_savegame", id_savegame);
        db.insert("player_history_save", null, playerHistoryRowValues);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets actual to 0 on the player's open history rows in the savegame and leaves their stats in
     * place. Closed rows and other savegames are untouched.
     */
    void clearActualPlayerHistory(int id_jog, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("actual", 0);
        db.update("player_history_save", values, "id_jog = " + id_jog + " AND actual = 1  AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Overwrites the team's transfersOut total; the caller supplies the new total, not an
     * increment.
     */
    void setTransfersOut(int transfersOut, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("transfersOut", transfersOut);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Weekly upgrade spending for one team; updateTeamStadium writes the same column together with
     * the stadium change.
     */
    void setUpgradeWeek(int upgradeWeek, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("upgradeWeek", upgradeWeek);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Yearly counterpart of setUpgradeWeek.
     */
    void setUpgradeYear(int upgradeYear, int id_team, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("upgradeYear", upgradeYear);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Applies a stadium change in one transaction. The team row gets new upgradeWeek, upgradeYear
     * and cash from lig0, and the stadium row gets capacity, lotacao_max and the facility levels
     * from lig. Both rows are chosen by lig0.getClubId() and lig's own id is not consulted, so the
     * two objects must describe the same club.
     */
    void updateTeamStadium(Player lig0, Club lig, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.beginTransaction();
        values.put("upgradeWeek", lig0.getAdminCosts());
        values.put("upgradeYear", lig0.getOtherCosts());
        values.put("cash", lig0.getBalance());
        db.update("team_save", values, "id_team = " + lig0.getClubId() + " AND id_savegame = " + id_savegame, null);

        // A second ContentValues keeps the team columns out of the stadium UPDATE. stadium_save
        // has no upgradeWeek, upgradeYear or cash columns, so reusing the first object would make
        // that update fail.
        ContentValues values2 = new ContentValues();
        values2.put("capacity", lig.getAppearances());
        values2.put("lotacao_max", lig.getBaseValue());
        values2.put("condition", lig.getTier());
        values2.put("corporate", lig.getSalaryTier());
        values2.put("physio", lig.getSigningTier());
        values2.put("infirmary", lig.getTransferTier());
        db.update("stadium_save", values2, "id_team = " + lig0.getClubId() + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Stadium-sponsor counterpart of setSponsorShirt: sponsor id and remaining seasons change in
     * one UPDATE.
     */
    void setSponsorStadium(int id_team, int id_sponsor, int numSeasonsLeft_sponsorship_stadium, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_sponsorship_stadium", id_sponsor);
        values.put("numSeasonsLeft_sponsorship_stadium", numSeasonsLeft_sponsorship_stadium);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Cash and both injection totals change in one UPDATE, so the balance and the record of money
     * injected move together.
     */
    void updateTeamCashAndInjection(long cash, int injectionWeek, int injectionYear, int id_team, int id_savegame){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        db.beginTransaction();

        values.put("injectionWeek", injectionWeek);
        values.put("injectionYear", injectionYear);
        values.put("cash", cash);

        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Stores the TV-rights contract id with its remaining seasons in one UPDATE, in the same form
     * as the sponsor setters.
     */
    void setTvRights(int id_team, int id_tvRights, int numSeasonsLeft_tvRights, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_tvRights", id_tvRights);
        values.put("numSeasonsLeft_tvRights", numSeasonsLeft_tvRights);
        db.beginTransaction();
        db.update("team_save", values, "id_team = " + id_team + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Removes players with negative id_jog from player_save, along with their history rows, for
     * this savegame. It runs two separate statements with no transaction around them. Players with
     * positive ids and other savegames are untouched.
     */
    public void clearPlaceholderPlayers(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM player_save WHERE id_jog < 0  AND id_savegame = " + id_savegame);
        db.execSQL("DELETE FROM player_history_save WHERE id_jog < 0  AND id_savegame = " + id_savegame);
    }

    /**
     * Moves one player to a team without touching history, salary or squad_harmony; applyTransfers
     * is the path that changes those too.
     */
    void setPlayerTeam(int id_jog, int id_team, int id_savegame){
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("id_team", id_team);
        db.update("player_save", values, "id_jog = " + id_jog + " AND id_savegame = " + id_savegame, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Each clear method below deletes one table's rows for a single savegame, using a bound
     * argument and no transaction. Other savegames keep their rows.
     */
    void clearTeams(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("team_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    void clearTransfers(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("transferHistory_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    /**
     * Used by saveFinances before it inserts, so that finance history is replaced rather than
     * appended.
     */
    void clearFinancesHistory(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("finances_history_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    /**
     * Used by saveTeamHistory before it inserts.
     */
    void clearTeamHistory(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("team_history_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    void clearManagers(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("manager_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    /**
     * Deletes the same rows as removePlayers; history rows stay, so history can refer to players
     * no longer in player_save.
     */
    void clearPlayers(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player_save", "id_savegame = ?", new String[]{Integer.toString(id_savegame)});
    }

    /**
     * Removes all of the savegame's history, open and closed rows alike.
     */
    void clearPlayerHistory(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player_history_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    /**
     * Deletes only history rows with negative id_jog, leaving other history and player_save
     * untouched; clearPlaceholderPlayers removes from both tables.
     */
    void clearPlaceholderHistory(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("player_history_save", "id_savegame = ? AND id_jog < 0 ", new String[]{Integer.toString(id_savegame)});
    }

    void clearStadiums(int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("stadium_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
    }

    /**
     * Runs clearTeams and then saveTeams. The delete commits on its own before the insert
     * transaction starts, so an empty list leaves the savegame with no teams.
     */
    void replaceTeams(ArrayList<Player> arrayList, int id_savegame){
        clearTeams(id_savegame);
        saveTeams(arrayList, id_savegame);
    }

    /**
     * Same clear-then-save order for stadiums. The rows saveStadiumsRows inserts here are the ones
     * the training setters and attendance updates later change.
     */
    public void replaceStadiums(ArrayList<Club> arrayList, int id_savegame) {
        clearStadiums(id_savegame);
        saveStadiumsRows(arrayList, id_savegame);
    }

    /**
     * Same clear-then-save order for managers.
     */
    public void replaceManagers(ArrayList<ManagerInfo> arrayList, int id_savegame) {
        clearManagers(id_savegame);
        saveManagers(arrayList, id_savegame);
    }

    /**
     * Replaces the savegame's finance history. As in saveTeamHistory, clearFinancesHistory commits
     * before the insert transaction begins.
     */
    void saveFinances(ArrayList<PlayerAttributes> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        clearFinancesHistory(id_savegame);
        db.beginTransaction();
        ContentValues financesHistoryRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            // id_team and season come from getDefending() and getShooting(). These
            // getter-to-column pairs and the argument order in loadFinances describe the same
            // mapping, so a change to one needs the other.
            financesHistoryRowValues.put("id_team", arrayList.get(i).getDefending());
            financesHistoryRowValues.put("season", arrayList.get(i).getShooting());
            financesHistoryRowValues.put("tvprizesYear", arrayList.get(i).getHeading());
            financesHistoryRowValues.put("sponsorperformanceYear", arrayList.get(i).getTackling());
            financesHistoryRowValues.put("upgradeYear", arrayList.get(i).getStamina());
            financesHistoryRowValues.put("prizesYear", arrayList.get(i).getFinishing());
            financesHistoryRowValues.put("injectionYear", arrayList.get(i).getVision());
            financesHistoryRowValues.put("merchadisingYear", arrayList.get(i).getStrength());
            financesHistoryRowValues.put("sponsorYear", arrayList.get(i).getComposure());
            financesHistoryRowValues.put("tvRightsYear", arrayList.get(i).getPace());
            financesHistoryRowValues.put("bilheteiraYear", arrayList.get(i).getPassing());
            financesHistoryRowValues.put("transfersIn", arrayList.get(i).getCrossingValue());
            financesHistoryRowValues.put("transfersOut", arrayList.get(i).getDribbling());
            financesHistoryRowValues.put("salariesYear", arrayList.get(i).getPositioning());
            financesHistoryRowValues.put("sponsorStadium", arrayList.get(i).getAgility());
            financesHistoryRowValues.put("sponsorShirt", arrayList.get(i).getCrossing());
            financesHistoryRowValues.put("sponsorOther1", arrayList.get(i).getWorkRate());
            financesHistoryRowValues.put("sponsorOther2", arrayList.get(i).getFlair());
            financesHistoryRowValues.put("maintenanceYear", arrayList.get(i).getReflexes());
            financesHistoryRowValues.put("id_savegame", id_savegame);
            db.insert("finances_history_save", null, financesHistoryRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * An empty list returns without deleting, so the existing history survives. Otherwise all
     * history rows of the savegame are deleted and the list is written back through
     * savePlayerHistory. The delete and the insert transaction are separate units and are not
     * undone together.
     */
    void replacePlayerHistory(int id_savegame, ArrayList<MatchRecord> matchRecords) {
        if (matchRecords.size() > 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            try {
                db.delete("player_history_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
                savePlayerHistory(matchRecords, id_savegame);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The season's scorers, assisters and rated players (GameDatabase.getTopScorers, getTopAssists
     * and getBestRatings): their stats are written into the savegame's open history rows as
     * updatePlayerStats does. The three lists overlap, so rows are updated, never added twice.
     */
    void insertPlayerRecords(ArrayList<MatchRecord> arrayList, int id_savegame) {
        updatePlayerStats(historyByPlayer(arrayList), id_savegame);
    }

    /**
     * Builds a map keyed by the player id from getHomeTeamId(). A player who appears twice in the
     * list keeps only the later record: for records A then B, both for player 7, the result is {7:
     * B}, and only B's stats reach the database.
     */
    private static HashMap<Integer, MatchRecord> historyByPlayer(ArrayList<MatchRecord> arrayList) {
        HashMap<Integer, MatchRecord> hashMap = new HashMap<>();
        for (int i = 0; i < arrayList.size(); i++) {
            hashMap.put(arrayList.get(i).getHomeTeamId(), arrayList.get(i));
        }
        return hashMap;
    }

    /**
     * Loads all stadium rows of a savegame into Club objects, unordered.
     */
    public ArrayList<Club> loadStadiums(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Club> arrayList = new ArrayList<>();
        String getAllStadiums = "select * from stadium_save where id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllStadiums, null);
        while (cursor.moveToNext()) {
            // The arguments are positional: recordMinAttendance comes before recordAvgAttendance,
            // and corporate, infirmary and physio are last, in that order. saveStadiumsRows and
            // updateTeamStadium write these columns from Club getters, so this order must match
            // the Club constructor.
            arrayList.add(new Club(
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
            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Loads every manager of the savegame, unordered, with the same argument list getManager uses.
     * stars is read fourth as an int, and active becomes a boolean through getInt(...) > 0.
     */
    public ArrayList<ManagerInfo> loadManagers(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ManagerInfo> arrayList = new ArrayList<>();
        String getAllManagers = "select * from manager_save where id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllManagers, null);
        while (cursor.moveToNext()) {
            arrayList.add(new ManagerInfo(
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
            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns the manager of one team in one savegame, or null when no row matches. If several
     * rows match, the loop keeps the last one read.
     */
    public ManagerInfo getManager(int id_savegame, int id_team) {
        SQLiteDatabase db = this.getReadableDatabase();
        String getManager = "select * from manager_save where id_savegame = " + id_savegame + " AND id_team = " + id_team;
        ManagerInfo manager = null;
        Cursor cursor = db.rawQuery(getManager, null);
        while (cursor.moveToNext()) {
            manager = new ManagerInfo(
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
        cursor.close();
        return manager;
    }

    /**
     * Inserts one stadium row per Club in one transaction, without deleting first; replaceStadiums
     * clears before calling it. updateTeamStadium, the training setters, updateStadiumAttendance
     * and saveGame only update stadium rows, so a club's row must be inserted here before their
     * changes can take effect.
     */
    void saveStadiumsRows(ArrayList<Club> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues stadiumRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            stadiumRowValues.put("id_team", arrayList.get(i).getPlayerId());
            stadiumRowValues.put("name", arrayList.get(i).getPlayerName());
            stadiumRowValues.put("lotacao_max", arrayList.get(i).getBaseValue());
            stadiumRowValues.put("capacity", arrayList.get(i).getAppearances());
            stadiumRowValues.put("condition", arrayList.get(i).getTier());
            stadiumRowValues.put("corporate", arrayList.get(i).getSalaryTier());
            stadiumRowValues.put("physio", arrayList.get(i).getSigningTier());
            stadiumRowValues.put("infirmary", arrayList.get(i).getTransferTier());
            stadiumRowValues.put("media_assistencia", arrayList.get(i).getAbility());
            stadiumRowValues.put("condition", arrayList.get(i).getTier());
            stadiumRowValues.put("n_espectatores_epoca", arrayList.get(i).getRatingSum());
            stadiumRowValues.put("jogos_casa", arrayList.get(i).getRatingCount());
            stadiumRowValues.put("manutencao_week", arrayList.get(i).getYellowCards());
            stadiumRowValues.put("manutencao_year", arrayList.get(i).getRedCards());
            stadiumRowValues.put("recordAvgAttendance", arrayList.get(i).getBestAverage());
            stadiumRowValues.put("recordMinAttendance", arrayList.get(i).getContractYears());
            stadiumRowValues.put("city", arrayList.get(i).getNationality());
            stadiumRowValues.put("percentFull", arrayList.get(i).getPercentage());
            stadiumRowValues.put("media_assistencia_season", arrayList.get(i).getAverageRating());
            stadiumRowValues.put("id_savegame", id_savegame);
            stadiumRowValues.put("training_goalkeeping", arrayList.get(i).getAttackSkill());
            stadiumRowValues.put("training_defending", arrayList.get(i).getDefenseSkill());
            stadiumRowValues.put("training_passing", arrayList.get(i).getPassSkill());
            stadiumRowValues.put("training_attacking", arrayList.get(i).getShootSkill());
            stadiumRowValues.put("training_skill", arrayList.get(i).getDribbleSkill());
            stadiumRowValues.put("training_physical", arrayList.get(i).getStaminaSkill());
            stadiumRowValues.put("training_pace", arrayList.get(i).getTackleSkill());
            stadiumRowValues.put("training_goalkeeping_seasons", arrayList.get(i).getAttackTicks());
            stadiumRowValues.put("training_defending_seasons", arrayList.get(i).getDefenseTicks());
            stadiumRowValues.put("training_passing_seasons", arrayList.get(i).getPassTicks());
            stadiumRowValues.put("training_attacking_seasons", arrayList.get(i).getShootTicks());
            stadiumRowValues.put("training_skill_seasons", arrayList.get(i).getDribbleTicks());
            stadiumRowValues.put("training_physical_seasons", arrayList.get(i).getStaminaTicks());
            stadiumRowValues.put("training_pace_seasons", arrayList.get(i).getTackleTicks());
            db.insert("stadium_save", null, stadiumRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Replaces the savegame's transfer log. clearTransfers commits first, then every entry is
     * inserted in one transaction.
     */
    public void saveTransfers(ArrayList<Transfer> arrayList, int id_savegame) {
        clearTransfers(id_savegame);
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues transferHistoryRowValues = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            transferHistoryRowValues.put("season", arrayList.get(i).getSeason());
            transferHistoryRowValues.put("week", arrayList.get(i).getWeek());
            transferHistoryRowValues.put("oldTeamID", arrayList.get(i).getOldTeamID());
            transferHistoryRowValues.put("newTeamID", arrayList.get(i).getNewTeamID());
            transferHistoryRowValues.put("playerValue", arrayList.get(i).getPlayerValue());
            transferHistoryRowValues.put("transferValue", arrayList.get(i).getTransferValue());
            transferHistoryRowValues.put("playerID", arrayList.get(i).getPlayerID());
            transferHistoryRowValues.put("id_savegame", id_savegame);
            db.insert("transferHistory_save", null, transferHistoryRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Loads all teams of the savegame into Player objects, unordered. cash is read with getLong to
     * match the long balances written by setCash and updateTeamCash, and isCPU and isCup become
     * booleans through getInt(...) > 0. The positional arguments must follow the Player
     * constructor.
     */
    public ArrayList<Player> loadTeams(int id_savegame) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Player> arrayList = new ArrayList<>();
        String getAllTeams = "select * from team_save where id_savegame = " + id_savegame;
        Cursor cursor = db.rawQuery(getAllTeams, null);
        while (cursor.moveToNext()) {
            arrayList.add(new Player(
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
            ));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Writes the live state of one savegame as five sequential transactions inside one try. In
     * order: teams (after deleting the savegame's teams, players and managers), players, stadium
     * attendance counters, managers, then stats on the open history rows. Each transaction commits
     * on its own, so if a later section throws, the earlier ones stay committed. Stadium rows are
     * updated, not inserted, so they must already exist from saveStadiumsRows.
     */
    public void saveGame(int id_savegame, ArrayList<FootballPlayer> arrayList1, ArrayList<Player> arrayList3, HashMap<Integer, MatchRecord> playerHistoryHashMap, ArrayList<Club> arrayList4, ArrayList<ManagerInfo> arrayList5) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            //Teams
            db.delete("team_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
            // These deletes share the first transaction with the team inserts. Once it commits,
            // the savegame has no players or managers until the later sections below commit.
            db.delete("player_save", "id_savegame = ?", new String[]{Integer.toString(id_savegame)});
            db.delete("manager_save", "id_savegame = ?", new String[]{Integer.toString(id_savegame)});
            ContentValues teamRowValues = new ContentValues();
            for (int i = 0; i < arrayList3.size(); i++) {
                teamRowValues.put("id_team", arrayList3.get(i).getClubId());
                teamRowValues.put("name", arrayList3.get(i).getClubName());
                teamRowValues.put("shortname", arrayList3.get(i).getCountryCode());
                teamRowValues.put("colorPrincipal", arrayList3.get(i).getStadiumName());
                teamRowValues.put("colorSecundary", arrayList3.get(i).getManagerName());
                teamRowValues.put("place", arrayList3.get(i).getRank());
                teamRowValues.put("rank", arrayList3.get(i).getDivision());
                teamRowValues.put("division", arrayList3.get(i).getDifficulty());
                teamRowValues.put("goalScored", arrayList3.get(i).getScouting());
                teamRowValues.put("goalConceded", arrayList3.get(i).getStadiumLevel());
                teamRowValues.put("championship_1div", arrayList3.get(i).getAcademyLevel());
                teamRowValues.put("championship_2div", arrayList3.get(i).getYouthLevel());
                teamRowValues.put("championship_3div", arrayList3.get(i).getSponsorLevel());
                teamRowValues.put("championship_4div", arrayList3.get(i).getFanBase());
                teamRowValues.put("championship_5div", arrayList3.get(i).getMarketingLevel());
                teamRowValues.put("cups", arrayList3.get(i).getYouthIntake());
                teamRowValues.put("points", arrayList3.get(i).getStaffCount());
                teamRowValues.put("wins", arrayList3.get(i).getPlayerCount());
                teamRowValues.put("draws", arrayList3.get(i).getMatchdays());
                teamRowValues.put("losses", arrayList3.get(i).getBudgetLevel());
                teamRowValues.put("isCPU", arrayList3.get(i).active);
                teamRowValues.put("isCup", arrayList3.get(i).isAvailable());
                teamRowValues.put("cash", arrayList3.get(i).getBalance());
                teamRowValues.put("injectionWeek", arrayList3.get(i).getWageBill());
                teamRowValues.put("injectionYear", arrayList3.get(i).getContractCosts());
                teamRowValues.put("merchadisingWeek", arrayList3.get(i).getMerchIncome());
                teamRowValues.put("merchadisingYear", arrayList3.get(i).getTvIncome());
                teamRowValues.put("sponsorWeek", arrayList3.get(i).getPrizeMoney());
                teamRowValues.put("sponsorYear", arrayList3.get(i).getTransferFees());
                teamRowValues.put("tvRightsWeek", arrayList3.get(i).getFacilityCosts());
                teamRowValues.put("tvRightsYear", arrayList3.get(i).getStaffCosts());
                teamRowValues.put("bilheteiraWeek", arrayList3.get(i).getScoutCosts());
                teamRowValues.put("bilheteiraYear", arrayList3.get(i).getTicketSales());
                teamRowValues.put("transfersIn", arrayList3.get(i).getYouthCosts());
                teamRowValues.put("transfersOut", arrayList3.get(i).getTrainingCosts());
                teamRowValues.put("salariesWeek", arrayList3.get(i).getTransferIncome());
                teamRowValues.put("salariesYear", arrayList3.get(i).getSponsorIncome());
                teamRowValues.put("topTransferIn", arrayList3.get(i).getCoachLevel());
                teamRowValues.put("topTransferOut", arrayList3.get(i).getGroundLevel());
                teamRowValues.put("topTransferIn_id", arrayList3.get(i).getMedicalLevel());
                teamRowValues.put("topTransferOut_id", arrayList3.get(i).getFitnessLevel());
                teamRowValues.put("allTransferIn", arrayList3.get(i).getTicketPriceRate());
                teamRowValues.put("allTransferOut", arrayList3.get(i).getSponsorRate());
                teamRowValues.put("numSeasonsLeft_sponsorship_shirt", arrayList3.get(i).getScoutYears());
                teamRowValues.put("numSeasonsLeft_sponsorship_other1", arrayList3.get(i).getYouthYears());
                teamRowValues.put("numSeasonsLeft_sponsorship_other2", arrayList3.get(i).getStaffYears());
                teamRowValues.put("numSeasonsLeft_sponsorship_stadium", arrayList3.get(i).getContractYears());
                teamRowValues.put("numSeasonsLeft_tvRights", arrayList3.get(i).getSeasonNumber());
                teamRowValues.put("teamValue", arrayList3.get(i).getStadiumAge());
                teamRowValues.put("teamSalaries", arrayList3.get(i).getSalaryTotal());
                teamRowValues.put("badge", arrayList3.get(i).getLeagueLevel());
                teamRowValues.put("prizesWeek", arrayList3.get(i).getScoutingFees());
                teamRowValues.put("prizesYear", arrayList3.get(i).getRentCosts());
                teamRowValues.put("tvprizesWeek", arrayList3.get(i).getBonusCosts());
                teamRowValues.put("tvprizesYear", arrayList3.get(i).getTravelCosts());
                teamRowValues.put("sponsorperformanceWeek", arrayList3.get(i).getInsuranceCosts());
                teamRowValues.put("sponsorperformanceYear", arrayList3.get(i).getLoanCosts());
                teamRowValues.put("upgradeWeek", arrayList3.get(i).getAdminCosts());
                teamRowValues.put("upgradeYear", arrayList3.get(i).getOtherCosts());
                teamRowValues.put("sponsor_stadium_year", arrayList3.get(i).getMerchandiseSales());
                teamRowValues.put("sponsor_shirt_year", arrayList3.get(i).getMatchIncome());
                teamRowValues.put("sponsor_other1_year", arrayList3.get(i).getCateringIncome());
                teamRowValues.put("sponsor_other2_year", arrayList3.get(i).getParkingIncome());
                teamRowValues.put("id_sponsorship_stadium", arrayList3.get(i).getSeasonTickets());
                teamRowValues.put("id_sponsorship_shirt", arrayList3.get(i).getStadiumTickets());
                teamRowValues.put("id_sponsorship_other1", arrayList3.get(i).getCupIncome());
                teamRowValues.put("id_sponsorship_other2", arrayList3.get(i).getLeagueIncome());
                teamRowValues.put("id_tvRights", arrayList3.get(i).getFanLoyalty());
                teamRowValues.put("id_savegame", id_savegame);
                db.insert("team_save", null, teamRowValues);
            }
            // Committing here ends the first unit; the players section starts a fresh transaction
            // on the same database object.
            db.setTransactionSuccessful();
            db.endTransaction();

            //Players
            ContentValues playerRowValues = new ContentValues();
            // Players are inserted fresh after the delete above, with the same getter-to-column
            // pairs as savePlayers. Every key is put on each pass, so the reused ContentValues
            // carries only the current player.
            db.beginTransaction();
            for (int i = 0; i < arrayList1.size(); i++) {
                playerRowValues.put("id_team", arrayList1.get(i).getPlayerId());
                playerRowValues.put("id_jog", arrayList1.get(i).getAge());
                playerRowValues.put("name", arrayList1.get(i).getName());
                playerRowValues.put("posicao", arrayList1.get(i).getPositionCode());
                playerRowValues.put("posicao_id", arrayList1.get(i).getPositionGroup());
                playerRowValues.put("valor", arrayList1.get(i).getMarketValue2());
                playerRowValues.put("salario", arrayList1.get(i).getWage());
                playerRowValues.put("appearance_fee", arrayList1.get(i).getInjuryRisk());
                playerRowValues.put("handling", arrayList1.get(i).getInitialDiving());
                playerRowValues.put("concentration", arrayList1.get(i).getInitialReflexes());
                playerRowValues.put("aerial", arrayList1.get(i).getInitialPositioning());
                playerRowValues.put("defence", arrayList1.get(i).getInitialAttack());
                playerRowValues.put("passing", arrayList1.get(i).getInitialDefence());
                playerRowValues.put("attacking", arrayList1.get(i).getInitialPassing());
                playerRowValues.put("skill", arrayList1.get(i).getInitialDribbling());
                playerRowValues.put("physical", arrayList1.get(i).getInitialStamina());
                playerRowValues.put("pace", arrayList1.get(i).getInitialSpeed());
                playerRowValues.put("moral", arrayList1.get(i).getForm());
                playerRowValues.put("fitness", arrayList1.get(i).getMorale());
                playerRowValues.put("handling_now", arrayList1.get(i).getDiving());
                playerRowValues.put("concentration_now", arrayList1.get(i).getReflexes());
                playerRowValues.put("aerial_now", arrayList1.get(i).getPositioning());
                playerRowValues.put("defence_now", arrayList1.get(i).getAttack());
                playerRowValues.put("passing_now", arrayList1.get(i).getDefence());
                playerRowValues.put("attacking_now", arrayList1.get(i).getPassing());
                playerRowValues.put("skill_now", arrayList1.get(i).getDribbling());
                playerRowValues.put("physical_now", arrayList1.get(i).getStamina());
                playerRowValues.put("pace_now", arrayList1.get(i).getSpeed());
                playerRowValues.put("overall_now", arrayList1.get(i).getOverallRating());
                playerRowValues.put("stars", arrayList1.get(i).getRatingTier());
                playerRowValues.put("nacionality", arrayList1.get(i).getNotes());
                playerRowValues.put("defensive_rate", arrayList1.get(i).getFinishing());
                playerRowValues.put("attacking_rate", arrayList1.get(i).getShooting());
                playerRowValues.put("squad_harmony", arrayList1.get(i).getFatigue());
                playerRowValues.put("posicao_id_2", arrayList1.get(i).getSubPosition());
                playerRowValues.put("isSuspended", arrayList1.get(i).isInjured());
                playerRowValues.put("nYellow", arrayList1.get(i).getTrainingFocus());
                playerRowValues.put("nRed", arrayList1.get(i).getTrainingIntensity());
                playerRowValues.put("id_savegame", id_savegame);
                db.insert("player_save", null, playerRowValues);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            //Stadiums
            ContentValues stadiumRowValues = new ContentValues();
            db.beginTransaction();
            // Only the five attendance and maintenance columns change, the same ones
            // updateStadiumAttendance writes. Training, capacity and facility columns keep their
            // stored values.
            for (int i = 0; i < arrayList4.size(); i++) {
                stadiumRowValues.put("n_espectatores_epoca", arrayList4.get(i).getRatingSum());
                stadiumRowValues.put("manutencao_week", arrayList4.get(i).getYellowCards());
                stadiumRowValues.put("manutencao_year", arrayList4.get(i).getRedCards());
                stadiumRowValues.put("jogos_casa", arrayList4.get(i).getRatingCount());
                stadiumRowValues.put("recordMinAttendance", arrayList4.get(i).getContractYears());
                db.update("stadium_save", stadiumRowValues, "id_team = " + arrayList4.get(i).getPlayerId() + " AND id_savegame = " + id_savegame, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            //Managers
            ContentValues managerRowValues = new ContentValues();
            // Managers are inserted with the same pairs as saveManagers; their delete already
            // committed with the teams.
            db.beginTransaction();
            for (int i = 0; i < arrayList5.size(); i++) {
                managerRowValues.put("name", arrayList5.get(i).getName());
                managerRowValues.put("type", arrayList5.get(i).getStatus());
                managerRowValues.put("id_team", arrayList5.get(i).getCategory());
                managerRowValues.put("active", arrayList5.get(i).isSelected());
                managerRowValues.put("division", arrayList5.get(i).getRank());
                managerRowValues.put("m_manobra", arrayList5.get(i).getSquadSize());
                managerRowValues.put("campeonatos_1div", arrayList5.get(i).getGoals());
                managerRowValues.put("campeonatos_2div", arrayList5.get(i).getAssists());
                managerRowValues.put("campeonatos_3div", arrayList5.get(i).getYellowCards());
                managerRowValues.put("campeonatos_4div", arrayList5.get(i).getRedCards());
                managerRowValues.put("campeonatos_5div", arrayList5.get(i).getInjuries());
                managerRowValues.put("tacas", arrayList5.get(i).getPoints());
                managerRowValues.put("n_teams", arrayList5.get(i).isYouth());
                managerRowValues.put("n_promovido", arrayList5.get(i).getAppearances());
                managerRowValues.put("n_despromovido", arrayList5.get(i).getShots());
                managerRowValues.put("n_victories", arrayList5.get(i).getPasses());
                managerRowValues.put("nacionality", arrayList5.get(i).getNote());
                managerRowValues.put("n_draws", arrayList5.get(i).getDraws());
                managerRowValues.put("n_losses", arrayList5.get(i).getLosses());
                managerRowValues.put("allTransferIn", arrayList5.get(i).getBudget());
                managerRowValues.put("allTransferOut", arrayList5.get(i).getValue());
                managerRowValues.put("n_playersIn", arrayList5.get(i).getMorale());
                managerRowValues.put("n_playersOut", arrayList5.get(i).getForm());
                managerRowValues.put("stars", arrayList5.get(i).getLevel());
                managerRowValues.put("stars_indice", arrayList5.get(i).getMultiplier());
                managerRowValues.put("n_fired", arrayList5.get(i).getEnergy());
                managerRowValues.put("percent_wins", arrayList5.get(i).getPercentage());
                managerRowValues.put("id_savegame", id_savegame);
                managerRowValues.put("formation_standart", arrayList5.get(i).getAttack());
                managerRowValues.put("formation_offensive", arrayList5.get(i).getDefence());
                managerRowValues.put("formation_defensive", arrayList5.get(i).getMidfield());
                db.insert("manager_save", null, managerRowValues);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            //Player_history
            ContentValues playerHistoryRowValues = new ContentValues();
            db.beginTransaction();
            // Same mapping as updatePlayerStats: the player id comes from getHomeTeamId(), the
            // four stats replace the open row's values, and clean_sheets is left alone.
            for (Map.Entry<Integer, MatchRecord> entry : playerHistoryHashMap.entrySet()) {
                playerHistoryRowValues.put("goals", entry.getValue().getOpponentId());
                playerHistoryRowValues.put("assists", entry.getValue().getAwayGoals());
                playerHistoryRowValues.put("appearances", entry.getValue().getCompetitionId());
                playerHistoryRowValues.put("sumOfRatings", entry.getValue().getRating());
                db.update("player_history_save", playerHistoryRowValues, "id_jog = " + entry.getValue().getHomeTeamId() + " AND actual = 1 AND id_savegame = " + id_savegame, null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets a savegame to the lists given. It removes the given season's transfer-log and history
     * rows, plus all managers, teams and players of the savegame, then inserts all five lists in
     * one transaction. Stadium, finance and team-history rows are not touched.
     */
    public void restoreSaveGame(ArrayList<FootballPlayer> arrayList, ArrayList<Player> arrayList2, ArrayList<ManagerInfo> arrayList3, ArrayList<Transfer> arrayList4, ArrayList<MatchRecord> arrayList8, int season, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        // These deletes run before beginTransaction and commit one by one. Only rows of `season`
        // leave the two history tables: with season 3, rows of seasons 1 and 2 stay, while every
        // entry in arrayList4 and arrayList8 is inserted whatever its season.
        db.delete("transferHistory_save", "id_savegame = ? AND season = ?", new String[]{Integer.toString(id_savegame), Integer.toString(season)});
        db.delete("player_history_save", "id_savegame = ? AND season = ?", new String[]{Integer.toString(id_savegame), Integer.toString(season)});
        db.delete("manager_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
        db.delete("team_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
        db.delete("player_save", "id_savegame = ? ", new String[]{Integer.toString(id_savegame)});
        // From here, the inserts of all five lists commit together at the end.
        db.beginTransaction();
        //Transfers
        ContentValues transferHistoryRowValues = new ContentValues();
        for (int i = 0; i < arrayList4.size(); i++) {
            transferHistoryRowValues.put("season", arrayList4.get(i).getSeason());
            transferHistoryRowValues.put("week", arrayList4.get(i).getWeek());
            transferHistoryRowValues.put("oldTeamID", arrayList4.get(i).getOldTeamID());
            transferHistoryRowValues.put("newTeamID", arrayList4.get(i).getNewTeamID());
            transferHistoryRowValues.put("playerValue", arrayList4.get(i).getPlayerValue());
            transferHistoryRowValues.put("transferValue", arrayList4.get(i).getTransferValue());
            transferHistoryRowValues.put("playerID", arrayList4.get(i).getPlayerID());
            transferHistoryRowValues.put("id_savegame", id_savegame);
            db.insert("transferHistory_save", null, transferHistoryRowValues);
        }
        //Player_history
        ContentValues playerHistoryRowValues = new ContentValues();
        // Same column mapping as savePlayerHistory, including id from getMatchId() and actual from
        // getAttendance(), so open rows come back as they are in the list.
        for (int i = 0; i < arrayList8.size(); i++) {
            playerHistoryRowValues.put("id_team", arrayList8.get(i).getLeagueId());
            playerHistoryRowValues.put("id_jog", arrayList8.get(i).getHomeTeamId());
            playerHistoryRowValues.put("id", arrayList8.get(i).getMatchId());
            playerHistoryRowValues.put("season", arrayList8.get(i).getWeek());
            playerHistoryRowValues.put("value", arrayList8.get(i).getSeason());
            playerHistoryRowValues.put("goals", arrayList8.get(i).getOpponentId());
            playerHistoryRowValues.put("appearances", arrayList8.get(i).getCompetitionId());
            playerHistoryRowValues.put("actual", arrayList8.get(i).getAttendance());
            playerHistoryRowValues.put("id_pos", arrayList8.get(i).getCapacity());
            playerHistoryRowValues.put("assists", arrayList8.get(i).getAwayGoals());
            playerHistoryRowValues.put("clean_sheets", arrayList8.get(i).getHomeGoals());
            playerHistoryRowValues.put("sumOfRatings", arrayList8.get(i).getRating());
            playerHistoryRowValues.put("id_savegame", id_savegame);
            db.insert("player_history_save", null, playerHistoryRowValues);
        }
        //Managers
        ContentValues managerRowValues = new ContentValues();
        for (int i = 0; i < arrayList3.size(); i++) {
            managerRowValues.put("name", arrayList3.get(i).getName());
            managerRowValues.put("type", arrayList3.get(i).getStatus());
            managerRowValues.put("id_team", arrayList3.get(i).getCategory());
            managerRowValues.put("active", arrayList3.get(i).isSelected());
            managerRowValues.put("division", arrayList3.get(i).getRank());
            managerRowValues.put("m_manobra", arrayList3.get(i).getSquadSize());
            managerRowValues.put("campeonatos_1div", arrayList3.get(i).getGoals());
            managerRowValues.put("campeonatos_2div", arrayList3.get(i).getAssists());
            managerRowValues.put("campeonatos_3div", arrayList3.get(i).getYellowCards());
            managerRowValues.put("campeonatos_4div", arrayList3.get(i).getRedCards());
            managerRowValues.put("campeonatos_5div", arrayList3.get(i).getInjuries());
            managerRowValues.put("tacas", arrayList3.get(i).getPoints());
            managerRowValues.put("n_teams", arrayList3.get(i).isYouth());
            managerRowValues.put("n_promovido", arrayList3.get(i).getAppearances());
            managerRowValues.put("n_despromovido", arrayList3.get(i).getShots());
            managerRowValues.put("n_victories", arrayList3.get(i).getPasses());
            managerRowValues.put("nacionality", arrayList3.get(i).getNote());
            managerRowValues.put("n_draws", arrayList3.get(i).getDraws());
            managerRowValues.put("n_losses", arrayList3.get(i).getLosses());
            managerRowValues.put("allTransferIn", arrayList3.get(i).getBudget());
            managerRowValues.put("allTransferOut", arrayList3.get(i).getValue());
            managerRowValues.put("n_playersIn", arrayList3.get(i).getMorale());
            managerRowValues.put("n_playersOut", arrayList3.get(i).getForm());
            managerRowValues.put("stars", arrayList3.get(i).getLevel());
            managerRowValues.put("stars_indice", arrayList3.get(i).getMultiplier());
            managerRowValues.put("n_fired", arrayList3.get(i).getEnergy());
            managerRowValues.put("percent_wins", arrayList3.get(i).getPercentage());
            managerRowValues.put("id_savegame", id_savegame);
            managerRowValues.put("formation_standart", arrayList3.get(i).getAttack());
            managerRowValues.put("formation_offensive", arrayList3.get(i).getDefence());
            managerRowValues.put("formation_defensive", arrayList3.get(i).getMidfield());
            db.insert("manager_save", null, managerRowValues);
        }
        //Teams
        ContentValues teamRowValues = new ContentValues();
        // Same getter-to-column pairs as saveTeams.
        for (int i = 0; i < arrayList2.size(); i++) {
            teamRowValues.put("id_team", arrayList2.get(i).getClubId());
            teamRowValues.put("name", arrayList2.get(i).getClubName());
            teamRowValues.put("shortname", arrayList2.get(i).getCountryCode());
            teamRowValues.put("colorPrincipal", arrayList2.get(i).getStadiumName());
            teamRowValues.put("colorSecundary", arrayList2.get(i).getManagerName());
            teamRowValues.put("place", arrayList2.get(i).getRank());
            teamRowValues.put("rank", arrayList2.get(i).getDivision());
            teamRowValues.put("division", arrayList2.get(i).getDifficulty());
            teamRowValues.put("goalScored", arrayList2.get(i).getScouting());
            teamRowValues.put("goalConceded", arrayList2.get(i).getStadiumLevel());
            teamRowValues.put("championship_1div", arrayList2.get(i).getAcademyLevel());
            teamRowValues.put("championship_2div", arrayList2.get(i).getYouthLevel());
            teamRowValues.put("championship_3div", arrayList2.get(i).getSponsorLevel());
            teamRowValues.put("championship_4div", arrayList2.get(i).getFanBase());
            teamRowValues.put("championship_5div", arrayList2.get(i).getMarketingLevel());
            teamRowValues.put("cups", arrayList2.get(i).getYouthIntake());
            teamRowValues.put("points", arrayList2.get(i).getStaffCount());
            teamRowValues.put("wins", arrayList2.get(i).getPlayerCount());
            teamRowValues.put("draws", arrayList2.get(i).getMatchdays());
            teamRowValues.put("losses", arrayList2.get(i).getBudgetLevel());
            teamRowValues.put("isCPU", arrayList2.get(i).active);
            teamRowValues.put("isCup", arrayList2.get(i).isAvailable());
            teamRowValues.put("cash", arrayList2.get(i).getBalance());
            teamRowValues.put("injectionWeek", arrayList2.get(i).getWageBill());
            teamRowValues.put("injectionYear", arrayList2.get(i).getContractCosts());
            teamRowValues.put("merchadisingWeek", arrayList2.get(i).getMerchIncome());
            teamRowValues.put("merchadisingYear", arrayList2.get(i).getTvIncome());
            teamRowValues.put("sponsorWeek", arrayList2.get(i).getPrizeMoney());
            teamRowValues.put("sponsorYear", arrayList2.get(i).getTransferFees());
            teamRowValues.put("tvRightsWeek", arrayList2.get(i).getFacilityCosts());
            teamRowValues.put("tvRightsYear", arrayList2.get(i).getStaffCosts());
            teamRowValues.put("bilheteiraWeek", arrayList2.get(i).getScoutCosts());
            teamRowValues.put("bilheteiraYear", arrayList2.get(i).getTicketSales());
            teamRowValues.put("transfersIn", arrayList2.get(i).getYouthCosts());
            teamRowValues.put("transfersOut", arrayList2.get(i).getTrainingCosts());
            teamRowValues.put("salariesWeek", arrayList2.get(i).getTransferIncome());
            teamRowValues.put("salariesYear", arrayList2.get(i).getSponsorIncome());
            teamRowValues.put("topTransferIn", arrayList2.get(i).getCoachLevel());
            teamRowValues.put("topTransferOut", arrayList2.get(i).getGroundLevel());
            teamRowValues.put("topTransferIn_id", arrayList2.get(i).getMedicalLevel());
            teamRowValues.put("topTransferOut_id", arrayList2.get(i).getFitnessLevel());
            teamRowValues.put("allTransferIn", arrayList2.get(i).getTicketPriceRate());
            teamRowValues.put("allTransferOut", arrayList2.get(i).getSponsorRate());
            teamRowValues.put("numSeasonsLeft_sponsorship_shirt", arrayList2.get(i).getScoutYears());
            teamRowValues.put("numSeasonsLeft_sponsorship_other1", arrayList2.get(i).getYouthYears());
            teamRowValues.put("numSeasonsLeft_sponsorship_other2", arrayList2.get(i).getStaffYears());
            teamRowValues.put("numSeasonsLeft_sponsorship_stadium", arrayList2.get(i).getContractYears());
            teamRowValues.put("numSeasonsLeft_tvRights", arrayList2.get(i).getSeasonNumber());
            teamRowValues.put("teamValue", arrayList2.get(i).getStadiumAge());
            teamRowValues.put("teamSalaries", arrayList2.get(i).getSalaryTotal());
            teamRowValues.put("badge", arrayList2.get(i).getLeagueLevel());
            teamRowValues.put("prizesWeek", arrayList2.get(i).getScoutingFees());
            teamRowValues.put("prizesYear", arrayList2.get(i).getRentCosts());
            teamRowValues.put("tvprizesWeek", arrayList2.get(i).getBonusCosts());
            teamRowValues.put("tvprizesYear", arrayList2.get(i).getTravelCosts());
            teamRowValues.put("sponsorperformanceWeek", arrayList2.get(i).getInsuranceCosts());
            teamRowValues.put("sponsorperformanceYear", arrayList2.get(i).getLoanCosts());
            teamRowValues.put("upgradeWeek", arrayList2.get(i).getAdminCosts());
            teamRowValues.put("upgradeYear", arrayList2.get(i).getOtherCosts());
            teamRowValues.put("sponsor_stadium_year", arrayList2.get(i).getMerchandiseSales());
            teamRowValues.put("sponsor_shirt_year", arrayList2.get(i).getMatchIncome());
            teamRowValues.put("sponsor_other1_year", arrayList2.get(i).getCateringIncome());
            teamRowValues.put("sponsor_other2_year", arrayList2.get(i).getParkingIncome());
            teamRowValues.put("id_sponsorship_stadium", arrayList2.get(i).getSeasonTickets());
            teamRowValues.put("id_sponsorship_shirt", arrayList2.get(i).getStadiumTickets());
            teamRowValues.put("id_sponsorship_other1", arrayList2.get(i).getCupIncome());
            teamRowValues.put("id_sponsorship_other2", arrayList2.get(i).getLeagueIncome());
            teamRowValues.put("id_tvRights", arrayList2.get(i).getFanLoyalty());
            teamRowValues.put("id_savegame", id_savegame);

            db.insert("team_save", null, teamRowValues);
        }
        //Players
        ContentValues playerRowValues = new ContentValues();
        // Same getter-to-column pairs as savePlayers.
        for (int i = 0; i < arrayList.size(); i++) {
            playerRowValues.put("id_team", arrayList.get(i).getPlayerId());
            playerRowValues.put("id_jog", arrayList.get(i).getAge());
            playerRowValues.put("name", arrayList.get(i).getName());
            playerRowValues.put("posicao", arrayList.get(i).getPositionCode());
            playerRowValues.put("posicao_id", arrayList.get(i).getPositionGroup());
            playerRowValues.put("valor", arrayList.get(i).getMarketValue2());
            playerRowValues.put("salario", arrayList.get(i).getWage());
            playerRowValues.put("appearance_fee", arrayList.get(i).getInjuryRisk());
            playerRowValues.put("handling", arrayList.get(i).getInitialDiving());
            playerRowValues.put("concentration", arrayList.get(i).getInitialReflexes());
            playerRowValues.put("aerial", arrayList.get(i).getInitialPositioning());
            playerRowValues.put("defence", arrayList.get(i).getInitialAttack());
            playerRowValues.put("passing", arrayList.get(i).getInitialDefence());
            playerRowValues.put("attacking", arrayList.get(i).getInitialPassing());
            playerRowValues.put("skill", arrayList.get(i).getInitialDribbling());
            playerRowValues.put("physical", arrayList.get(i).getInitialStamina());
            playerRowValues.put("pace", arrayList.get(i).getInitialSpeed());
            playerRowValues.put("moral", arrayList.get(i).getForm());
            playerRowValues.put("fitness", arrayList.get(i).getMorale());
            playerRowValues.put("handling_now", arrayList.get(i).getDiving());
            playerRowValues.put("concentration_now", arrayList.get(i).getReflexes());
            playerRowValues.put("aerial_now", arrayList.get(i).getPositioning());
            playerRowValues.put("defence_now", arrayList.get(i).getAttack());
            playerRowValues.put("passing_now", arrayList.get(i).getDefence());
            playerRowValues.put("attacking_now", arrayList.get(i).getPassing());
            playerRowValues.put("skill_now", arrayList.get(i).getDribbling());
            playerRowValues.put("physical_now", arrayList.get(i).getStamina());
            playerRowValues.put("pace_now", arrayList.get(i).getSpeed());
            playerRowValues.put("overall_now", arrayList.get(i).getOverallRating());
            playerRowValues.put("stars", arrayList.get(i).getRatingTier());
            playerRowValues.put("nacionality", arrayList.get(i).getNotes());
            playerRowValues.put("defensive_rate", arrayList.get(i).getFinishing());
            playerRowValues.put("attacking_rate", arrayList.get(i).getShooting());
            playerRowValues.put("squad_harmony", arrayList.get(i).getFatigue());
            playerRowValues.put("posicao_id_2", arrayList.get(i).getSubPosition());
            playerRowValues.put("isSuspended", arrayList.get(i).isInjured());
            playerRowValues.put("nYellow", arrayList.get(i).getTrainingFocus());
            playerRowValues.put("nRed", arrayList.get(i).getTrainingIntensity());
            playerRowValues.put("id_savegame", id_savegame);
            db.insert("player_save", null, playerRowValues);
        }
        // One commit covers all five lists; the deletes made before beginTransaction are not part
        // of it.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Inserts one player_save row per FootballPlayer in one transaction. Nothing is deleted first,
     * so calling it twice for one savegame leaves each player twice; clearPlayers or removePlayers
     * empties the savegame's players.
     */
    void savePlayers(ArrayList<FootballPlayer> arrayList1, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues playerRowValues = new ContentValues();
        for (int i = 0; i < arrayList1.size(); i++) {
            playerRowValues.put("id_team", arrayList1.get(i).getPlayerId());
            // id_jog comes from getAge() and id_team from getPlayerId(). The history inserters use
            // the same pairing, which lets getPlayerValue and getPositionId find a player by the
            // id_jog stored in history and transfer rows.
            playerRowValues.put("id_jog", arrayList1.get(i).getAge());
            playerRowValues.put("name", arrayList1.get(i).getName());
            playerRowValues.put("posicao", arrayList1.get(i).getPositionCode());
            playerRowValues.put("posicao_id", arrayList1.get(i).getPositionGroup());
            playerRowValues.put("valor", arrayList1.get(i).getMarketValue2());
            playerRowValues.put("salario", arrayList1.get(i).getWage());
            playerRowValues.put("appearance_fee", arrayList1.get(i).getInjuryRisk());
            playerRowValues.put("handling", arrayList1.get(i).getInitialDiving());
            playerRowValues.put("concentration", arrayList1.get(i).getInitialReflexes());
            playerRowValues.put("aerial", arrayList1.get(i).getInitialPositioning());
            playerRowValues.put("defence", arrayList1.get(i).getInitialAttack());
            playerRowValues.put("passing", arrayList1.get(i).getInitialDefence());
            playerRowValues.put("attacking", arrayList1.get(i).getInitialPassing());
            playerRowValues.put("skill", arrayList1.get(i).getInitialDribbling());
            playerRowValues.put("physical", arrayList1.get(i).getInitialStamina());
            playerRowValues.put("pace", arrayList1.get(i).getInitialSpeed());
            playerRowValues.put("moral", arrayList1.get(i).getForm());
            playerRowValues.put("fitness", arrayList1.get(i).getMorale());
            playerRowValues.put("handling_now", arrayList1.get(i).getDiving());
            playerRowValues.put("concentration_now", arrayList1.get(i).getReflexes());
            playerRowValues.put("aerial_now", arrayList1.get(i).getPositioning());
            playerRowValues.put("defence_now", arrayList1.get(i).getAttack());
            playerRowValues.put("passing_now", arrayList1.get(i).getDefence());
            playerRowValues.put("attacking_now", arrayList1.get(i).getPassing());
            playerRowValues.put("skill_now", arrayList1.get(i).getDribbling());
            playerRowValues.put("physical_now", arrayList1.get(i).getStamina());
            playerRowValues.put("pace_now", arrayList1.get(i).getSpeed());
            playerRowValues.put("overall_now", arrayList1.get(i).getOverallRating());
            playerRowValues.put("stars", arrayList1.get(i).getRatingTier());
            playerRowValues.put("nacionality", arrayList1.get(i).getNotes());
            playerRowValues.put("defensive_rate", arrayList1.get(i).getFinishing());
            playerRowValues.put("attacking_rate", arrayList1.get(i).getShooting());
            playerRowValues.put("squad_harmony", arrayList1.get(i).getFatigue());
            playerRowValues.put("posicao_id_2", arrayList1.get(i).getSubPosition());
            playerRowValues.put("isSuspended", arrayList1.get(i).isInjured());
            playerRowValues.put("nYellow", arrayList1.get(i).getTrainingFocus());
            playerRowValues.put("nRed", arrayList1.get(i).getTrainingIntensity());
            playerRowValues.put("id_savegame", id_savegame);
            db.insert("player_save", null, playerRowValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds an opening history row for each player, with stats zeroed and actual = 1, in one
     * transaction. It does not close earlier open rows, so it suits a savegame whose players have
     * none yet.
     */
    void insertFirstSeasonPlayerHistory(ArrayList<FootballPlayer> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues RawPlayerHistory = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            RawPlayerHistory.put("id_team", arrayList.get(i).getPlayerId());
            RawPlayerHistory.put("id_jog", arrayList.get(i).getAge());
            // id gets the same value as id_jog, so each first-season row shares its id with the
            // player id rather than taking one from a row count.
            RawPlayerHistory.put("id", arrayList.get(i).getAge());
            // The season is fixed at 1, whatever the caller's current season.
            RawPlayerHistory.put("season", 1);
            RawPlayerHistory.put("goals", 0);
            RawPlayerHistory.put("assists", 0);
            RawPlayerHistory.put("clean_sheets", 0);
            RawPlayerHistory.put("actual", 1);
            RawPlayerHistory.put("appearances", 0);
            RawPlayerHistory.put("sumOfRatings", 0);
            RawPlayerHistory.put("value", arrayList.get(i).getMarketValue2());
            RawPlayerHistory.put("id_pos", arrayList.get(i).getPositionGroup());
            RawPlayerHistory.put("id_savegame", id_savegame);
            db.insert("player_history_save", null, RawPlayerHistory);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Writes season attendance and maintenance counters for each stadium of the savegame in one
     * transaction; saveGame updates these same five columns. A club with no stadium row in that
     * savegame is skipped without error.
     */
    public void updateStadiumAttendance(ArrayList<Club> arrayList, int id_savegame) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int i = 0; i < arrayList.size(); i++) {
            values.put("n_espectatores_epoca", arrayList.get(i).getRatingSum());
            values.put("manutencao_week", arrayList.get(i).getYellowCards());
            values.put("manutencao_year", arrayList.get(i).getRedCards());
            values.put("jogos_casa", arrayList.get(i).getRatingCount());
            values.put("recordMinAttendance", arrayList.get(i).getContractYears());
            // Rows are found by the Club's getPlayerId(), the same getter saveStadiumsRows writes
            // into id_team.
            db.update("stadium_save", values, "id_team = " + arrayList.get(i).getPlayerId() + " AND id_savegame = " + id_savegame, null);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
