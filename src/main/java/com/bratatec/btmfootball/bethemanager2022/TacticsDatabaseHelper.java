/*
 * Stores the team's tactic settings in a SQLite table named tactics, made of fifteen integer
 * columns. Each reader runs SELECT * and keeps the value from the last row the cursor visits,
 * returning 0 when the table has no rows. Each setter updates its one column in every row at once,
 * so a row must first come from insertDefaultTactics or insertTactics before a setter has anything
 * to change. Calling clearTactics and then an insert replaces the stored settings.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The schema has no key, so the number of rows depends only on which insert and clear calls run.
 */
@SuppressWarnings("unused")
public class TacticsDatabaseHelper extends SQLiteOpenHelper {

    private final static String TACTICS_DATABASE_NAME ="SQLHandler_tactics_db";

    /**
     * Raising this number makes the framework call onUpgrade, which drops the table and every
     * saved tactic before recreating it empty.
     */
    private final static int TACTICS_DATABASE_VERSION = 1;

    /**
     * Every column is a plain INTEGER with no default, key or constraint.
     */
    private static final String CREATE_TACTICS_TABLE="CREATE TABLE tactics("
            +"playingStyle INTEGER,"
            +"passingStyle INTEGER,"
            +"pressure INTEGER,"
            +"shooting INTEGER,"
            +"defensiveStyle INTEGER,"
            +"exploreflanks INTEGER,"
            +"offsidetrap INTEGER,"
            +"setpiecetaker_corner INTEGER,"
            +"setpiecetaker_pen INTEGER,"
            +"setpiecetaker_fk INTEGER,"
            +"captain INTEGER,"
            +"tackling INTEGER,"
            +"false9 INTEGER,"
            +"playmaker INTEGER,"
            +"formation INTEGER)";

    public TacticsDatabaseHelper(Context context) {
        super(context, TACTICS_DATABASE_NAME, null, TACTICS_DATABASE_VERSION);

    }

    /**
     * Discards the old table instead of migrating it, then rebuilds the schema through onCreate.
     * The rebuilt table has no rows until an insert runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL( "DROP TABLE IF EXISTS tactics" );
        onCreate(db);
    }

    /**
     * The framework calls this only when the database file does not exist yet. It creates the
     * table but inserts no row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
            db.execSQL( CREATE_TACTICS_TABLE );
    }

    /**
     * Reads every row and overwrites the result at each step. With several rows the last one
     * visited wins, and with none the initial 0 is returned. The other getters follow the same
     * pattern for their own column.
     */
    public int getPlayingStyle() {
        int playingStyle = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            // The column is looked up by name, which must match the CREATE statement exactly,
            // including case.
            playingStyle = cursor.getInt(cursor.getColumnIndex("playingStyle"));
        }
        // Closing the cursor releases it, while the helper keeps the database open for later
        // calls.
        cursor.close();
        return playingStyle;
    }

    public int getPassingStyle() {
        int passingStyle = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            passingStyle = cursor.getInt(cursor.getColumnIndex("passingStyle"));
        }
        cursor.close();
        return passingStyle;
    }

    public int getCaptain() {
        int captain = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            captain = cursor.getInt(cursor.getColumnIndex("captain"));
        }
        cursor.close();
        return captain;
    }

    public int getPressure() {
        int pressure = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            pressure = cursor.getInt(cursor.getColumnIndex("pressure"));
        }
        cursor.close();
        return pressure;
    }

    public int getShooting() {
        int shooting = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            shooting = cursor.getInt(cursor.getColumnIndex("shooting"));
        }
        cursor.close();
        return shooting;
    }

    /**
     * The null where clause updates defensiveStyle in every row. On an empty table nothing is
     * written and no row is created.
     */
    public void setDefensiveStyle(int defense) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("defensiveStyle", defense);
        database.update("tactics", values, null, null);
        // Marking the transaction successful before endTransaction is what commits the update.
        // Without this call, endTransaction would roll the change back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setExploreFlanks(int flank) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("exploreflanks", flank);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * insertDefaultTactics stores 1 in this column, so after a fresh default insert this returns
     * 1, not 0.
     */
    public int getDefensiveStyle() {
        int defensiveStyle = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            defensiveStyle = cursor.getInt(cursor.getColumnIndex("defensiveStyle"));
        }
        cursor.close();
        return defensiveStyle;
    }

    public int getExploreFlanks() {
        int exploreflanks = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            exploreflanks = cursor.getInt(cursor.getColumnIndex("exploreflanks"));
        }
        cursor.close();
        return exploreflanks;
    }

    /**
     * The column name is the all-lowercase offsidetrap used in the schema, and getOffsideTrap
     * reads it under the same name.
     */
    public void setOffsideTrap(int trap) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("offsidetrap", trap);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setSetPieceTakerCorner(int set) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("setpiecetaker_corner", set);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public int getFalse9() {
        int false9 = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            false9 = cursor.getInt(cursor.getColumnIndex("false9"));
        }
        cursor.close();
        return false9;
    }

    public int getPlaymaker() {
        int playmaker = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            playmaker = cursor.getInt(cursor.getColumnIndex("playmaker"));
        }
        cursor.close();
        return playmaker;
    }

    public int getFormation() {
        int formation = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            formation = cursor.getInt(cursor.getColumnIndex("formation"));
        }
        cursor.close();
        return formation;
    }

    public int getTackling() {
        int tackling = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            tackling = cursor.getInt(cursor.getColumnIndex("tackling"));
        }
        cursor.close();
        return tackling;
    }

    public int getOffsideTrap() {
        int offside = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            offside = cursor.getInt(cursor.getColumnIndex("offsidetrap"));
        }
        cursor.close();
        return offside;
    }

    /**
     * The corner, penalty and free-kick takers live in three separate columns ending in _corner,
     * _pen and _fk. Each getter and setter touches only its own column.
     */
    public int getSetPieceTakerCorner() {
        int setpiece = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            setpiece = cursor.getInt(cursor.getColumnIndex("setpiecetaker_corner"));
        }
        cursor.close();
        return setpiece;
    }


    public int getSetPieceTakerPen() {
        int setpiece = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            setpiece = cursor.getInt(cursor.getColumnIndex("setpiecetaker_pen"));
        }
        cursor.close();
        return setpiece;
    }

    public int getSetPieceTakerFk() {
        int setpiece = 0;
        String selectQuery = "SELECT * FROM tactics";
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            setpiece = cursor.getInt(cursor.getColumnIndex("setpiecetaker_fk"));
        }
        cursor.close();
        return setpiece;
    }

    /**
     * Any int is accepted and no range is checked, so callers must keep the value within what
     * readers of playingStyle expect.
     */
    public void setPlayingStyle(int style) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("playingStyle", style);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setShooting(int shooting) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("shooting", shooting);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setPressure(int pressure) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("pressure", pressure);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setCaptain(int captain) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("captain", captain);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setPassingStyle(int style) {
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("passingStyle", style);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setSetPieceTakerFk(int set) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("setpiecetaker_fk", set);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setSetPieceTakerPen(int set) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("setpiecetaker_pen", set);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void setFormation(int form) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("formation", form);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    public void setTackling(int tackling) {
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("tackling", tackling);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    public void setFalse9(int false9) {
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("false9", false9);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Like captain and the three set-piece takers, playmaker starts at 0 in insertDefaultTactics.
     */
    public void setPlaymaker(int playmaker) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("playmaker", playmaker);
        database.update("tactics", values, null, null);
        database.setTransactionSuccessful();
        database.endTransaction();

    }


    /**
     * Adds one row with starting values: playingStyle 2; passingStyle, pressure and shooting 4;
     * defensiveStyle and tackling 1; every other column 0. The table is not cleared first, so
     * calling this while a row exists adds a second row, and every later setter updates both rows.
     */
    void insertDefaultTactics() {
        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("playingStyle", 2);
        values.put("passingStyle", 4);
        values.put("pressure", 4);
        values.put("shooting", 4);

        values.put("defensiveStyle", 1);
        values.put("exploreflanks", 0);
        values.put("offsidetrap", 0);
        values.put("captain", 0);
        values.put("setpiecetaker_corner", 0);
        values.put("setpiecetaker_fk", 0);
        values.put("setpiecetaker_pen", 0);
        values.put("formation", 0);
        values.put("false9", 0);
        values.put("playmaker", 0);
        values.put("tackling", 1);

        database.insert("tactics", null, values);
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Inserts a row from fifteen explicit values. The parameter order differs from the column
     * order: setPieceTakerFk comes before formation, and the corner and penalty takers come near
     * the end. Callers must therefore match arguments to this signature, not to the schema.
     */
    public void insertTactics(int playingStyle, int passingStyle, int pressure, int shooting, int exploreFlanks,
                              int offsideTrap, int setPieceTakerFk, int formation, int defensiveStyle,
                              int tackling, int false9, int setPieceTakerCnr, int setPieceTakerPK,
                              int captain, int playmaker) {

        SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("playingStyle", playingStyle);
        values.put("passingStyle", passingStyle);
        values.put("pressure", pressure);
        values.put("shooting", shooting);

        values.put("defensiveStyle", defensiveStyle);
        values.put("exploreflanks", exploreFlanks);
        values.put("offsidetrap", offsideTrap);
        values.put("setpiecetaker_corner",setPieceTakerCnr);
        values.put("setpiecetaker_fk", setPieceTakerFk);
        values.put("setpiecetaker_pen", setPieceTakerPK);
        values.put("captain", captain);
        values.put("formation", formation);
        values.put("tackling", tackling);
        values.put("false9", false9);
        values.put("playmaker", playmaker);

        database.insert("tactics", null, values);
        database.setTransactionSuccessful();
        database.endTransaction();

    }

    /**
     * Deletes every row outside any transaction. Afterwards readers return 0 and setters change
     * nothing until one of the inserts runs again.
     */
    void clearTactics() {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("tactics", null, null);
    }

}
