/*
 * Stores a match-day squad in a single SQLite table with 18 integer player-id columns, one column
 * per slot numbered 1 to 18, and uses 0 as the empty-slot value. A row is written with
 * insertLineup, insertLineupMap or one of the all-zero inserts. Slots are changed in place with
 * clearPlayerSlot or updatePlayerIds and read back with getLineup, while clearLineup empties the
 * table. The update statements have no WHERE clause and getLineup keeps only the last row it
 * reads, so these paths assume the table holds one row. Each insert appends a new row rather than
 * replacing the existing one.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class LineupDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade drop the table, which discards any saved lineup.
     */
    private static final int VERSION_NUM = 1;
    private static final String TABLE_NAME = "lineup";

    public LineupDbHelper(Context context) {
        // Sets the database file name and passes no cursor factory.
        super(context, "SQLHandler_lineup_db", null, VERSION_NUM);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns have no key or constraints, so duplicate rows and NULL slots are both
        // accepted.
        String CREATE_LINEUP_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + "id_player_1" + " INTEGER,"
                + "id_player_2" + " INTEGER,"
                + "id_player_3" + " INTEGER,"
                + "id_player_4" + " INTEGER,"
                + "id_player_5" + " INTEGER,"
                + "id_player_6" + " INTEGER,"
                + "id_player_7" + " INTEGER,"
                + "id_player_8" + " INTEGER,"
                + "id_player_9" + " INTEGER,"
                + "id_player_10" + " INTEGER,"
                + "id_player_11" + " INTEGER,"
                + "id_player_12" + " INTEGER,"
                + "id_player_13" + " INTEGER,"
                + "id_player_14" + " INTEGER,"
                + "id_player_15" + " INTEGER,"
                + "id_player_16" + " INTEGER,"
                + "id_player_17" + " INTEGER,"
                + "id_player_18" + " INTEGER"+")";
        db.execSQL(CREATE_LINEUP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away the stored data and rebuilds an empty table; nothing is migrated.
        String DROP_LINEUP_TABLE = "DROP TABLE IF EXISTS lineup";
        db.execSQL(DROP_LINEUP_TABLE);

        // Create tables again
        onCreate(db);
    }

    /**
     * Appends one row that maps map key n to column id_player_n for n from 1 to 18. A missing key
     * gives null, so that column stores NULL. Keys outside 1 to 18 are ignored.
     */
    public void insertLineup(HashMap<Integer, Integer> lineup) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The insert is committed only because setTransactionSuccessful runs before
        // endTransaction; without that call, endTransaction would roll the row back.
        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("id_player_1", lineup.get(1));
        cv.put("id_player_2", lineup.get(2));
        cv.put("id_player_3", lineup.get(3));
        cv.put("id_player_4", lineup.get(4));
        cv.put("id_player_5", lineup.get(5));
        cv.put("id_player_6", lineup.get(6));
        cv.put("id_player_7", lineup.get(7));
        cv.put("id_player_8", lineup.get(8));
        cv.put("id_player_9", lineup.get(9));
        cv.put("id_player_10", lineup.get(10));
        cv.put("id_player_11", lineup.get(11));
        cv.put("id_player_12", lineup.get(12));
        cv.put("id_player_13", lineup.get(13));
        cv.put("id_player_14", lineup.get(14));
        cv.put("id_player_15", lineup.get(15));
        cv.put("id_player_16", lineup.get(16));
        cv.put("id_player_17", lineup.get(17));
        cv.put("id_player_18", lineup.get(18));

        db.insert(TABLE_NAME, null, cv);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Uses the same mapping as insertLineup: key n goes to id_player_n for n from 1 to 18, absent
     * keys are stored as NULL, and a new row is appended inside a committed transaction.
     */
    void insertLineupMap(HashMap<Integer, Integer> chosen_players) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("id_player_1", chosen_players.get(1));
        values.put("id_player_2", chosen_players.get(2));
        values.put("id_player_3", chosen_players.get(3));
        values.put("id_player_4", chosen_players.get(4));
        values.put("id_player_5", chosen_players.get(5));
        values.put("id_player_6", chosen_players.get(6));
        values.put("id_player_7", chosen_players.get(7));
        values.put("id_player_8", chosen_players.get(8));
        values.put("id_player_9", chosen_players.get(9));
        values.put("id_player_10", chosen_players.get(10));
        values.put("id_player_11", chosen_players.get(11));
        values.put("id_player_12", chosen_players.get(12));
        values.put("id_player_13", chosen_players.get(13));
        values.put("id_player_14", chosen_players.get(14));
        values.put("id_player_15", chosen_players.get(15));
        values.put("id_player_16", chosen_players.get(16));
        values.put("id_player_17", chosen_players.get(17));
        values.put("id_player_18", chosen_players.get(18));
        db.insert(TABLE_NAME, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets one slot to 0 in every row. Positions outside 1 to 18 match no branch and change
     * nothing. Each column name comes from a fixed branch rather than from the argument, so only
     * these 18 statements can run.
     */
    void clearPlayerSlot(int player_position) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (player_position == 1) db.execSQL("UPDATE lineup SET id_player_1 = 0");
        else if (player_position == 2) db.execSQL("UPDATE lineup SET id_player_2 = 0");
        else if (player_position == 3) db.execSQL("UPDATE lineup SET id_player_3 = 0");
        else if (player_position == 4) db.execSQL("UPDATE lineup SET id_player_4 = 0");
        else if (player_position == 5) db.execSQL("UPDATE lineup SET id_player_5 = 0");
        else if (player_position == 6) db.execSQL("UPDATE lineup SET id_player_6 = 0");
        else if (player_position == 7) db.execSQL("UPDATE lineup SET id_player_7 = 0");
        else if (player_position == 8) db.execSQL("UPDATE lineup SET id_player_8 = 0");
        else if (player_position == 9) db.execSQL("UPDATE lineup SET id_player_9 = 0");
        else if (player_position == 10) db.execSQL("UPDATE lineup SET id_player_10 = 0");
        else if (player_position == 11) db.execSQL("UPDATE lineup SET id_player_11 = 0");
        else if (player_position == 12) db.execSQL("UPDATE lineup SET id_player_12 = 0");
        else if (player_position == 13) db.execSQL("UPDATE lineup SET id_player_13 = 0");
        else if (player_position == 14) db.execSQL("UPDATE lineup SET id_player_14 = 0");
        else if (player_position == 15) db.execSQL("UPDATE lineup SET id_player_15 = 0");
        else if (player_position == 16) db.execSQL("UPDATE lineup SET id_player_16 = 0");
        else if (player_position == 17) db.execSQL("UPDATE lineup SET id_player_17 = 0");
        else if (player_position == 18) db.execSQL("UPDATE lineup SET id_player_18 = 0");
    }

    /**
     * Collects the map's values for keys 1 to 25 in key order, skipping absent keys. It then
     * writes the first ten collected ids into id_player_2 through id_player_11 of every row,
     * leaving slot 1 and slots 12 to 18 unchanged. For example, with keys 1, 2 and 4 to 12
     * present, the value of key 1 goes to id_player_2, key 2 to id_player_3, and key 4 to
     * id_player_4. With fewer than ten present keys, final_ids.get throws
     * IndexOutOfBoundsException.
     */
    void updatePlayerIds(HashMap<Integer, Integer> chosen_players) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<Integer> final_ids = new ArrayList<>();
        if (chosen_players.containsKey(1)) {
            final_ids.add(chosen_players.get(1));
        }
        if (chosen_players.containsKey(2)) {
            final_ids.add(chosen_players.get(2));
        }
        if (chosen_players.containsKey(3)) {
            final_ids.add(chosen_players.get(3));
        }
        if (chosen_players.containsKey(4)) {
            final_ids.add(chosen_players.get(4));
        }
        if (chosen_players.containsKey(5)) {
            final_ids.add(chosen_players.get(5));
        }
        if (chosen_players.containsKey(6)) {
            final_ids.add(chosen_players.get(6));
        }
        if (chosen_players.containsKey(7)) {
            final_ids.add(chosen_players.get(7));
        }
        if (chosen_players.containsKey(8)) {
            final_ids.add(chosen_players.get(8));
        }
        if (chosen_players.containsKey(9)) {
            final_ids.add(chosen_players.get(9));
        }
        if (chosen_players.containsKey(10)) {
            final_ids.add(chosen_players.get(10));
        }
        if (chosen_players.containsKey(11)) {
            final_ids.add(chosen_players.get(11));
        }
        if (chosen_players.containsKey(12)) {
            final_ids.add(chosen_players.get(12));
        }
        if (chosen_players.containsKey(13)) {
            final_ids.add(chosen_players.get(13));
        }
        if (chosen_players.containsKey(14)) {
            final_ids.add(chosen_players.get(14));
        }
        if (chosen_players.containsKey(15)) {
            final_ids.add(chosen_players.get(15));
        }
        if (chosen_players.containsKey(16)) {
            final_ids.add(chosen_players.get(16));
        }
        if (chosen_players.containsKey(17)) {
            final_ids.add(chosen_players.get(17));
        }
        if (chosen_players.containsKey(18)) {
            final_ids.add(chosen_players.get(18));
        }
        if (chosen_players.containsKey(19)) {
            final_ids.add(chosen_players.get(19));
        }
        if (chosen_players.containsKey(20)) {
            final_ids.add(chosen_players.get(20));
        }
        if (chosen_players.containsKey(21)) {
            final_ids.add(chosen_players.get(21));
        }
        if (chosen_players.containsKey(22)) {
            final_ids.add(chosen_players.get(22));
        }
        if (chosen_players.containsKey(23)) {
            final_ids.add(chosen_players.get(23));
        }
        if (chosen_players.containsKey(24)) {
            final_ids.add(chosen_players.get(24));
        }
        if (chosen_players.containsKey(25)) {
            final_ids.add(chosen_players.get(25));
        }

        // All ten statements are built before any of them runs, so a list that is too short fails
        // here and leaves the table untouched. A present key with a null value turns into the
        // literal null, which stores NULL.
        String c0 = "UPDATE lineup SET id_player_2 = " + final_ids.get(0);
        String c1 = "UPDATE lineup SET id_player_3 = " + final_ids.get(1);
        String c2 = "UPDATE lineup SET id_player_4 = " + final_ids.get(2);
        String c3 = "UPDATE lineup SET id_player_5 = " + final_ids.get(3);
        String c4 = "UPDATE lineup SET id_player_6 = " + final_ids.get(4);
        String c5 = "UPDATE lineup SET id_player_7 = " + final_ids.get(5);
        String c6 = "UPDATE lineup SET id_player_8 = " + final_ids.get(6);
        String c7 = "UPDATE lineup SET id_player_9 = " + final_ids.get(7);
        String c8 = "UPDATE lineup SET id_player_10 = " + final_ids.get(8);
        String c9 = "UPDATE lineup SET id_player_11 = " + final_ids.get(9);
        // These updates run outside a transaction, so each one commits on its own.
        db.execSQL(c0);
        db.execSQL(c1);
        db.execSQL(c2);
        db.execSQL(c3);
        db.execSQL(c4);
        db.execSQL(c5);
        db.execSQL(c6);
        db.execSQL(c7);
        db.execSQL(c8);
        db.execSQL(c9);
    }

    /**
     * Appends a row with every slot set to 0, the same empty value that clearPlayerSlot writes.
     */
    void insertZeroLineup() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("id_player_1", 0);
        cv.put("id_player_2", 0);
        cv.put("id_player_3", 0);
        cv.put("id_player_4", 0);
        cv.put("id_player_5", 0);
        cv.put("id_player_6", 0);
        cv.put("id_player_7", 0);
        cv.put("id_player_8", 0);
        cv.put("id_player_9", 0);
        cv.put("id_player_10", 0);
        cv.put("id_player_11", 0);
        cv.put("id_player_12", 0);
        cv.put("id_player_13", 0);
        cv.put("id_player_14", 0);
        cv.put("id_player_15", 0);
        cv.put("id_player_16", 0);
        cv.put("id_player_17", 0);
        cv.put("id_player_18", 0);

        db.insert(TABLE_NAME, null, cv);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Does the same as insertZeroLineup: appends one all-zero row inside a committed transaction.
     */
    void insertZeroLineupRow() {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("id_player_1", 0);
        cv.put("id_player_2", 0);
        cv.put("id_player_3", 0);
        cv.put("id_player_4", 0);
        cv.put("id_player_5", 0);
        cv.put("id_player_6", 0);
        cv.put("id_player_7", 0);
        cv.put("id_player_8", 0);
        cv.put("id_player_9", 0);
        cv.put("id_player_10", 0);
        cv.put("id_player_11", 0);
        cv.put("id_player_12", 0);
        cv.put("id_player_13", 0);
        cv.put("id_player_14", 0);
        cv.put("id_player_15", 0);
        cv.put("id_player_16", 0);
        cv.put("id_player_17", 0);
        cv.put("id_player_18", 0);

        db.insert(TABLE_NAME, null, cv);

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Deletes every row, so getLineup returns an empty map until a new row is inserted.
     */
    void clearLineup() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
    }


    /**
     * Writes each row it reads into the same 18 keys, so the result holds the last row returned.
     * With one row, keys 1 to 18 map to the stored ids; with no rows, the map is empty.
     */
    public HashMap<Integer, Integer> getLineup() {
        HashMap<Integer, Integer> lineup = new HashMap<>();
        SQLiteDatabase db2 = this.getReadableDatabase();
        // The query has no ORDER BY, so when there are several rows, SQLite decides which one
        // comes last.
        Cursor cursor2 = db2.rawQuery("select * from " + TABLE_NAME, null);
        while (cursor2.moveToNext()) {
            lineup.put(1, cursor2.getInt(cursor2.getColumnIndex("id_player_1")));
            lineup.put(2, cursor2.getInt(cursor2.getColumnIndex("id_player_2")));
            lineup.put(3, cursor2.getInt(cursor2.getColumnIndex("id_player_3")));
            lineup.put(4, cursor2.getInt(cursor2.getColumnIndex("id_player_4")));
            lineup.put(5, cursor2.getInt(cursor2.getColumnIndex("id_player_5")));
            lineup.put(6, cursor2.getInt(cursor2.getColumnIndex("id_player_6")));
            lineup.put(7, cursor2.getInt(cursor2.getColumnIndex("id_player_7")));
            lineup.put(8, cursor2.getInt(cursor2.getColumnIndex("id_player_8")));
            lineup.put(9, cursor2.getInt(cursor2.getColumnIndex("id_player_9")));
            lineup.put(10, cursor2.getInt(cursor2.getColumnIndex("id_player_10")));
            lineup.put(11, cursor2.getInt(cursor2.getColumnIndex("id_player_11")));
            lineup.put(12, cursor2.getInt(cursor2.getColumnIndex("id_player_12")));
            lineup.put(13, cursor2.getInt(cursor2.getColumnIndex("id_player_13")));
            lineup.put(14, cursor2.getInt(cursor2.getColumnIndex("id_player_14")));
            lineup.put(15, cursor2.getInt(cursor2.getColumnIndex("id_player_15")));
            lineup.put(16, cursor2.getInt(cursor2.getColumnIndex("id_player_16")));
            lineup.put(17, cursor2.getInt(cursor2.getColumnIndex("id_player_17")));
            lineup.put(18, cursor2.getInt(cursor2.getColumnIndex("id_player_18")));
        }
        cursor2.close();
        return lineup;
    }
}
