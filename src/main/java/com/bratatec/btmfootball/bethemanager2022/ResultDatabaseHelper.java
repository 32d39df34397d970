/*
 * Stores and restores a save game's match results in one SQLite table, with each row tagged with
 * the save's id in id_savegame. saveResults writes one row per MatchEvent inside a transaction,
 * and clearResults and deleteResults remove every row of one save. replaceResults chains clearing
 * and saving, and loadResults rebuilds MatchEvent objects from the rows of one save.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.match.MatchEvent;

import java.util.ArrayList;

public class ResultDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SQLHandler_result_save_db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "result_save";

    ResultDatabaseHelper(Context c) {super(c, DATABASE_NAME, null, DATABASE_VERSION);}

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so inserting the same list twice
        // stores duplicate rows. replaceResults deletes the save's rows before inserting.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(id_home INTEGER,id_away INTEGER,isDone TEXT,"
                 + "week INTEGER,season INTEGER,division INTEGER,goalsHome INTEGER," +
                "goalsAway INTEGER,attendance INTEGER," +
                "penaltiesHome INTEGER,penaltiesAway INTEGER,id_savegame INTEGER" + ")");
    }

    public void saveResults(ArrayList<MatchEvent> matchList, int id) {

        final SQLiteDatabase db = getWritableDatabase();
        // All inserts share one transaction, so the rows of a list are committed together once
        // setTransactionSuccessful is followed by endTransaction.
        db.beginTransaction();

        // One ContentValues is reused across the loop. Every key is put again on each pass, so no
        // value carries over from the previous match.
        final ContentValues values = new ContentValues();
        for(int i=0; i<matchList.size(); i++) {
            values.put("id_home", matchList.get(i).getCategory());
            values.put("id_away", matchList.get(i).getSubtype());
            // The boolean is stored as a flag. loadResults reads this column back with getInt and
            // treats any value above 0 as true.
            values.put("isDone", matchList.get(i).isFinished());
            values.put("week", matchList.get(i).getAmount());
            values.put("season", matchList.get(i).getCount());
            values.put("division", matchList.get(i).getIndex());
            values.put("goalsHome", matchList.get(i).getStartTime());
            values.put("goalsAway", matchList.get(i).getEndTime());
            values.put("attendance", matchList.get(i).getExtra());
            values.put("penaltiesHome", matchList.get(i).getHomeScore());
            values.put("penaltiesAway", matchList.get(i).getAwayScore());
            values.put("id_savegame", id);
            db.insert(TABLE_NAME, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes all rows for this save id, then inserts the given list, so afterwards the table
     * holds exactly this list for the id. An empty list leaves the save with no rows.
     */
    public void replaceResults(ArrayList<MatchEvent> matchList, int id) {
        clearResults(id);
        saveResults(matchList, id);
    }

    void clearResults(int id) {
        final SQLiteDatabase db = getReadableDatabase();
        db.delete(TABLE_NAME, "id_savegame = ? ", new String[] { Integer.toString(id) });
    }


    public ArrayList<MatchEvent> loadResults(int id) {
        final SQLiteDatabase db = getReadableDatabase();
        final ArrayList<MatchEvent> matchList = new ArrayList<>();
        MatchEvent match;
        // The id is an int joined into the condition. An id with no rows gives an empty list, not
        // null.
        final Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where id_savegame = " + id, null);
        while(cursor.moveToNext()){
            match = new MatchEvent(cursor.getInt(cursor.getColumnIndex("id_home")), cursor.getInt(cursor.getColumnIndex("id_away")),
                    cursor.getInt(cursor.getColumnIndex("season")), cursor.getInt(cursor.getColumnIndex("division")), cursor.getInt(cursor.getColumnIndex("week")), cursor.getInt(cursor.getColumnIndex("goalsHome")),
                    cursor.getInt(cursor.getColumnIndex("goalsAway")), cursor.getInt(cursor.getColumnIndex("attendance")), cursor.getInt(cursor.getColumnIndex("isDone")) > 0,
                    cursor.getInt(cursor.getColumnIndex("penaltiesHome")), cursor.getInt(cursor.getColumnIndex("penaltiesAway")));
            matchList.add(match);
        }
        cursor.close();
        return matchList;
    }

    void deleteResults(int id) {
        final SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, "id_savegame = ?", new String[] { Integer.toString(id) });
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }



}
