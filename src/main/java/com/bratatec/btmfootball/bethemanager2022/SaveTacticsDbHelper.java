/*
 * Keeps per-save tactics in one SQLite table, save_tactics, where each row holds integer settings
 * plus the id_savegame it belongs to. saveTactics inserts a row. Each getter selects the rows for
 * a save id and returns one column from the last row read, or 0 when the save has none.
 * removeTactics and deleteTactics both delete every row of a save id. The table allows several
 * rows per save, so replacing a save's tactics means deleting its rows before inserting; otherwise
 * the getters return whichever matching row the cursor yields last.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveTacticsDbHelper extends SQLiteOpenHelper {
    /**
     * Fixes the database name and schema version 1; onUpgrade leaves the table as it is for any
     * version change.
     */
    SaveTacticsDbHelper(Context context) {
        super(context, "SQLHandler_save_tactics_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String query;
        // The table has no primary key or unique constraint, so id_savegame may appear on several
        // rows.
        query = "CREATE TABLE save_tactics("
                + "playingStyle INTEGER,"
                + "passingStyle INTEGER,"
                + "pressure INTEGER,"
                + "shooting INTEGER,"
                + "defensiveStyle INTEGER,"
                + "exploreflanks INTEGER,"
                + "offsidetrap INTEGER,"
                + "setpiecetaker_corner INTEGER,"
                + "setpiecetaker_pen INTEGER,"
                + "setpiecetaker_fk INTEGER,"
                + "captain INTEGER,"
                + "formation INTEGER,"
                + "tackling INTEGER,"
                + "false9 INTEGER,"
                + "playmaker INTEGER,"
                + "id_savegame INTEGER)";
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so
        // editing this statement does not alter an existing install's table.
        database.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    //CREATE
    public void saveTactics(int PlayingStyle, int PassingStyle, int Pressure,
                     int Shooting, int ExploreFlanks, int OffsideTrap,
                     int SetBTaker_FK, int Formation, int DefensiveStyle,
                     int TacklingTrack, int FalseTrack, int SetBTaker_Corner, int SetBTaker_Pen, int idCapt, int idPlay, int idSave){
        // Open database for insert
        SQLiteDatabase db = this.getWritableDatabase();
        // WRITE NEW ROW
        db.beginTransaction();
        // Values are matched to columns by name, not by position. The parameter order (free-kick
        // taker before formation, corner and penalty takers near the end) differs from the table's
        // column order, so callers must follow this signature.
        ContentValues cv = new ContentValues();
        cv.put("playingStyle",PlayingStyle);
        cv.put("passingStyle",PassingStyle);
        cv.put("defensiveStyle",DefensiveStyle);
        cv.put("pressure",Pressure);
        cv.put("shooting",Shooting);
        cv.put("exploreflanks",ExploreFlanks);
        cv.put("offsidetrap",OffsideTrap);
        cv.put("setpiecetaker_corner",SetBTaker_Corner);
        cv.put("setpiecetaker_fk",SetBTaker_FK);
        cv.put("setpiecetaker_pen",SetBTaker_Pen);
        cv.put("captain",idCapt);
        cv.put("formation",Formation);
        cv.put("tackling",TacklingTrack);
        cv.put("false9",FalseTrack);
        cv.put("playmaker",idPlay);
        cv.put("id_savegame",idSave);
        db.insert("save_tactics",null,cv);
        // Marking the transaction successful before endTransaction commits the insert;
        // endTransaction without it would roll the row back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public int getPlayingStyle(int idSave) {
        int playingStyle = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        // idSave is an int, so the concatenated WHERE clause holds only its digits.
        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        // Each matching row overwrites the result, so the last row read wins; with no rows the
        // initial 0 is returned.
        while (cursor.moveToNext()) {
            playingStyle = cursor.getInt(cursor.getColumnIndex("playingStyle"));
        }
        // Only the cursor is closed; the helper keeps the database connection open for the next
        // call.
        cursor.close();

        return playingStyle;
    }

    public int getPassingStyle(int idSave) {
        int passingStyle = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        // Reads passingStyle from the last matching row, the same way getPlayingStyle reads its
        // column.
        while (cursor.moveToNext()) {
            passingStyle = cursor.getInt(cursor.getColumnIndex("passingStyle"));
        }
        cursor.close();

        return passingStyle;
    }

    public int getDefensiveStyle(int idSave) {
        // Same lookup as getPlayingStyle, reading defensiveStyle.
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("defensiveStyle"));
        }
        cursor.close();

        return entries;
    }

    public int getPressure(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("pressure"));
        }
        cursor.close();

        return entries;
    }

    public int getShooting(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("shooting"));
        }
        cursor.close();

        return entries;
    }

    public int getExploreFlanks(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("exploreflanks"));
        }
        cursor.close();

        return entries;
    }

    public int getOffsideTrap(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("offsidetrap"));
        }
        cursor.close();

        return entries;
    }

    public int getSetPieceTakerCorner(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            // The set-piece taker columns hold what saveTactics received as SetBTaker_Corner,
            // SetBTaker_Pen and SetBTaker_FK.
            entries = cursor.getInt(cursor.getColumnIndex("setpiecetaker_corner"));
        }
        cursor.close();

        return entries;
    }

    public int getSetPieceTakerPen(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("setpiecetaker_pen"));
        }
        cursor.close();

        return entries;
    }

    public int getSetPieceTakerFk(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("setpiecetaker_fk"));
        }
        cursor.close();

        return entries;
    }

    public int getCaptain(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            // Returns the stored idCapt value from saveTactics.
            entries = cursor.getInt(cursor.getColumnIndex("captain"));
        }
        cursor.close();

        return entries;
    }

    public int getFormation(int idSave) {
        // Returns 0 for a save without tactics, and callers cannot tell that apart from a stored
        // 0.
        int entries = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            entries = cursor.getInt(cursor.getColumnIndex("formation"));
        }
        cursor.close();

        return entries;
    }

    public int getTackling(int idSave) {
        int entries = 0;
        // getReadableDatabase normally returns the same connection as getWritableDatabase, so
        // these last three getters behave like the others.
        SQLiteDatabase db = this.getReadableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            // Holds the TacklingTrack argument of saveTactics.
            entries = cursor.getInt(cursor.getColumnIndex("tackling"));
        }
        cursor.close();

        return entries;
    }

    public int getFalse9(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            // Holds the FalseTrack argument of saveTactics.
            entries = cursor.getInt(cursor.getColumnIndex("false9"));
        }
        cursor.close();

        return entries;
    }

    public int getPlaymaker(int idSave) {
        int entries = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        final String SELECT_BLOCK =
                "SELECT * FROM save_tactics" +  " WHERE " + "id_savegame" + " = " + idSave;
        Cursor cursor = db.rawQuery(SELECT_BLOCK, null);
        while (cursor.moveToNext()) {
            // Holds the idPlay argument of saveTactics.
            entries = cursor.getInt(cursor.getColumnIndex("playmaker"));
        }
        cursor.close();

        return entries;
    }

    //REMOVE
    void removeTactics(int idSave){
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a string argument, and every row with that id_savegame is removed.
        // delete returns a row count, which this method does not pass on.
        db.delete("save_tactics", "id_savegame = ?", new String[]{Integer.toString(idSave)});
    }

    //DELETE
    void deleteTactics(int idSave){
        SQLiteDatabase db = this.getWritableDatabase();
        // Performs the same deletion as removeTactics; the trailing space in the where clause does
        // not change the SQL.
        String whereClause = "id_savegame = ? ";
        db.delete("save_tactics", whereClause, new String[]{Integer.toString(idSave)});
    }
}
