/*
 * Keeps a small summary of each saved game in one SQLite table on the device and reads it back one
 * field at a time. The helper creates the table the first time the database file is opened.
 * insertInfo keeps at most one row per savegame id by deleting old rows before it inserts;
 * updateInfo and the set methods only change rows that already carry the id. The single-field
 * getters select the rows for an id and return the value of the last one, or 0 or an empty string
 * when none match. getAllInfo turns every row into a TransferRecord so the saves can be listed.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ClubDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SQLHandler_info_save_db";
    /**
     * The helper compares this with the version stored in the database file: onCreate runs only
     * for a new file, and a higher number makes the framework call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 1;

    // Table name

    private static final String TABLE_INFO = "info_save";


    // Column names
    private static final String KEY_ID_PLAYER = "id_Player";
    private static final String KEY_WEEK = "week";
    private static final String KEY_GAME_MODE = "game_mode";
    private static final String KEY_SEASON = "season";
    private static final String KEY_DAY = "day";
    private static final String KEY_TEAM_NAME = "teamName";
    private static final String KEY_MANAGER_NAME = "managerName";
    private static final String KEY_ID_SAVEGAME = "id_savegame";





    ClubDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so one row per id_savegame depends on
        // insertInfo deleting first. The column order here does not matter to readers, because
        // they look columns up by name with getColumnIndex.
        String CREATE_INFO_TABLE = "CREATE TABLE " + TABLE_INFO + "(" + KEY_ID_PLAYER + " INTEGER,"
                + KEY_WEEK + " INTEGER," + KEY_GAME_MODE + " INTEGER," + KEY_SEASON + " INTEGER," + KEY_DAY + " INTEGER,"
                + KEY_TEAM_NAME + " TEXT," + KEY_MANAGER_NAME + " TEXT," + KEY_ID_SAVEGAME + " INTEGER)";
        db.execSQL(CREATE_INFO_TABLE);

    }

    /**
     * Runs when DATABASE_VERSION is above the stored version; as written it leaves the existing
     * table and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * The argument order differs from the column order: savegame comes third and gamemode fifth,
     * so callers must match this order and not the table's. For example, two calls with savegame 3
     * leave a single row that holds the second call's values.
     */
    void insertInfo(int id_player,int week,int season,int savegame,int gamemode,int day, String manager,String teamName) {
        SQLiteDatabase database = this.getWritableDatabase();

        // Remove any existing row for this savegame first
        deleteInfo(savegame);

        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_GAME_MODE, gamemode);
        values.put(KEY_ID_PLAYER, id_player);
        values.put(KEY_WEEK, week);
        values.put(KEY_SEASON, season);
        values.put(KEY_DAY, day);
        values.put(KEY_MANAGER_NAME, manager);
        values.put(KEY_TEAM_NAME, teamName);
        values.put(KEY_ID_SAVEGAME, savegame);

        database.insert(TABLE_INFO, null, values);

        // Marking the transaction successful before endTransaction is what makes endTransaction
        // commit the insert instead of rolling it back.
        database.setTransactionSuccessful();

        database.endTransaction();
    }

    /**
     * Writes the same columns as insertInfo except manager name, which keeps its stored value. It
     * never inserts, so if no row has this savegame id the update changes zero rows and the call
     * does nothing.
     */
    void updateInfo(int id_player,int week,int season,int savegame,int gamemode,int day, String teamName) {
        SQLiteDatabase database = this.getWritableDatabase();


        database.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_GAME_MODE, gamemode);
        values.put(KEY_ID_PLAYER, id_player);
        values.put(KEY_WEEK, week);
        values.put(KEY_SEASON, season);
        values.put(KEY_DAY, day);
        values.put(KEY_TEAM_NAME, teamName);
        values.put(KEY_ID_SAVEGAME, savegame);

        // The id is an int, so the concatenated WHERE clause can only hold a plain number; every
        // row with that id is updated.
        database.update(TABLE_INFO, values, KEY_ID_SAVEGAME + " = " + savegame, null);

        database.setTransactionSuccessful();

        database.endTransaction();
    }



    /**
     * Changes only the player id column of rows matching id_savegame and leaves every other column
     * as it was; with no matching row nothing is stored.
     */
    public void setPlayerId(int id_player,int id_savegame) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(KEY_ID_PLAYER, id_player);
        database.update(TABLE_INFO, values, KEY_ID_SAVEGAME + " = " + id_savegame, null);

        database.setTransactionSuccessful();

        database.endTransaction();
    }


    /**
     * Same single-column pattern as setPlayerId, applied to the team name.
     */
    public void setTeamName(String teamName,int id_savegame) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(KEY_TEAM_NAME, teamName);
        database.update(TABLE_INFO, values, KEY_ID_SAVEGAME + " = " + id_savegame, null);

        database.setTransactionSuccessful();

        database.endTransaction();
    }


    /**
     * Same single-column pattern, applied to the week.
     */
    public void setWeek(int week,int id_savegame) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(KEY_WEEK, week);
        database.update(TABLE_INFO, values, KEY_ID_SAVEGAME + " = " + id_savegame, null);

        database.setTransactionSuccessful();

        database.endTransaction();
    }


    /**
     * Same single-column pattern, applied to the day.
     */
    public void setDay(int day,int id_savegame) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(KEY_DAY, day);
        database.update(TABLE_INFO, values, KEY_ID_SAVEGAME + " = " + id_savegame, null);

        database.setTransactionSuccessful();

        database.endTransaction();
    }


    /**
     * Counts rows across all saves, which equals the number of saves while insertInfo keeps one
     * row per id.
     */
    int getCount() {

        int index = 0;
        String selectQuery = "SELECT COUNT(*) FROM " + TABLE_INFO;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        // COUNT(*) always yields exactly one row, even on an empty table, so moveToFirst succeeds
        // and the result is 0 when nothing is stored.
        cursor.moveToFirst();

        index =  cursor.getInt(0);

        cursor.close();

        return  index;

    }

    /**
     * The loop overwrites info for each matching row, so the last row wins; with no match the
     * initial 0 is returned. The getters below follow the same pattern.
     */
    int getDay(int saveGameID){
        int info=0;
        String selectQuery = "SELECT * FROM " + TABLE_INFO + " WHERE " +KEY_ID_SAVEGAME +" = "+saveGameID;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            info = cursor.getInt(cursor.getColumnIndex(KEY_DAY));

        }

        cursor.close();
        return info;


    }
    int getPlayerId(int saveGameID) {
        int info = 0;
        String selectQuery = "SELECT * FROM " + TABLE_INFO + " WHERE " + KEY_ID_SAVEGAME + " = " + saveGameID;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            info = cursor.getInt(cursor.getColumnIndex(KEY_ID_PLAYER));

        }

        cursor.close();

        return info;
    }


    /**
     * Falls back to an empty string rather than 0 when no row has this savegame id.
     */
    String getManagerName(int saveGameID){

        String info="";
        String selectQuery = "SELECT * FROM " + TABLE_INFO + " WHERE " +KEY_ID_SAVEGAME +" = "+saveGameID;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {

            info = cursor.getString(cursor.getColumnIndex(KEY_MANAGER_NAME));

        }

        cursor.close();

        return info;
    }





    public int getGameMode(int saveGameID){

        int info=0;
        String selectQuery = "SELECT * FROM " + TABLE_INFO + " WHERE " +KEY_ID_SAVEGAME +" = "+saveGameID;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);


        while (cursor.moveToNext()) {

            info = cursor.getInt(cursor.getColumnIndex(KEY_GAME_MODE));

        }

        cursor.close();

        return info;
    }




    public int getSeason(int saveGameID){
        int info=0;

        String selectQuery = "SELECT * FROM " + TABLE_INFO + " WHERE " +KEY_ID_SAVEGAME +" = "+saveGameID;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            info = cursor.getInt(cursor.getColumnIndex(KEY_SEASON));
        }

        cursor.close();

        return info;


    }

    public int getWeek(int saveGameID){
        int info=0;

        String selectQuery = "SELECT * FROM " + TABLE_INFO + " WHERE " +KEY_ID_SAVEGAME +" = "+saveGameID;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            info = cursor.getInt(cursor.getColumnIndex(KEY_WEEK));
        }

        cursor.close();

        return info;


    }




    String getTeamName(int saveGameID){
        String info ="";

        String selectQuery = "SELECT * FROM " + TABLE_INFO + " WHERE " +KEY_ID_SAVEGAME +" = "+saveGameID;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            info = cursor.getString(cursor.getColumnIndex(KEY_TEAM_NAME));
        }

        cursor.close();

        return info;


    }



    /**
     * Reads every row in the order SQLite returns it, since there is no ORDER BY. Day and player
     * id are read by no part of this method. An empty table gives an empty list, never null.
     */
    ArrayList<TransferRecord> getAllInfo() {

        TransferRecord club;

        // Select All Query
        SQLiteDatabase db =  this.getWritableDatabase();
        ArrayList<TransferRecord> contactList = new ArrayList<>();

        // looping through all rows and adding to list
        Cursor cursor = db.rawQuery("select * from " + TABLE_INFO, null);

        while (cursor.moveToNext()) {

            int id_savegame=cursor.getInt(cursor.getColumnIndex(KEY_ID_SAVEGAME));
            int season=cursor.getInt(cursor.getColumnIndex(KEY_SEASON));
            int week=cursor.getInt(cursor.getColumnIndex(KEY_WEEK));
            String teamname=cursor.getString(cursor.getColumnIndex(KEY_TEAM_NAME));
            String managername=cursor.getString(cursor.getColumnIndex(KEY_MANAGER_NAME));
            int gamemode=cursor.getInt(cursor.getColumnIndex(KEY_GAME_MODE));



            // The arguments are passed in the order id, season, week, team name, manager name,
            // game mode; keep this order in step with TransferRecord's constructor.
            club = new TransferRecord(id_savegame, season, week, teamname, managername, gamemode);

            contactList.add(club);
        }

        cursor.close();

        return contactList;
    }

    void deleteInfo(int savegame) {

        // getReadableDatabase normally returns the same writable connection, which the delete
        // needs.
        SQLiteDatabase database = this.getReadableDatabase();

        // The id is passed as a bound argument; every row with it is removed, and with no match
        // nothing changes.
        database.delete(TABLE_INFO, KEY_ID_SAVEGAME + " = ? ", new String[] {Integer.toString(savegame) });

    }


}
