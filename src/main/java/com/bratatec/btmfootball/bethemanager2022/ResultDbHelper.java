/*
 * Stores football match results in a local SQLite table named result and reads them back as
 * MatchEvent objects. saveResults inserts a batch in one transaction, updateResults later fills in
 * goals, attendance and the done flag for one week's fixtures, and clearResults empties the table.
 * Each reader runs a raw select on the same table, walks the cursor and builds one MatchEvent per
 * row from the same eleven columns in the same argument order. A change to the schema or to that
 * constructor therefore has to be mirrored in saveResults and in every reader. The
 * SQLiteOpenHelper base class creates the table the first time the database file is opened.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.match.MatchEvent;

import java.util.ArrayList;

/**
 * Holds no state of its own; every method opens the database through getWritableDatabase or
 * getReadableDatabase, which the helper base class caches between calls.
 */
public class ResultDbHelper extends SQLiteOpenHelper {
    /**
     * Passed to the base class; onCreate runs only when no database file with this name exists
     * yet, and a higher number would send existing files to onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SQLHandler_result_db";

    public ResultDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Eleven columns with no key or unique constraint, so the same fixture can be stored more
        // than once; isDone is declared TEXT although it is written from a boolean and read back
        // with getInt.
        String CREATE_RESULT_TABLE = "CREATE TABLE result(" + "id_home INTEGER," + "id_away INTEGER," + "isDone TEXT," + "week INTEGER,"+ "season INTEGER,"
                + "division INTEGER,"
                + "goalsHome INTEGER," + "goalsAway INTEGER," + "attendance INTEGER,"
                + "penaltiesHome INTEGER," + "penaltiesAway INTEGER" + ")";
        db.execSQL(CREATE_RESULT_TABLE);

    }

    /**
     * Empty: while DATABASE_VERSION stays 1 it is never called, and raising the version would
     * leave the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    /**
     * Writes one row per MatchEvent, mapping getCategory to id_home, getSubtype to id_away,
     * getAmount to week, getCount to season, getIndex to division, getStartTime and getEndTime to
     * goalsHome and goalsAway, getExtra to attendance, and getHomeScore and getAwayScore to
     * penaltiesHome and penaltiesAway. The readers pass these columns back to the MatchEvent
     * constructor, so this mapping and that argument order must agree.
     */
    void saveResults(ArrayList<MatchEvent> results) {
        SQLiteDatabase database = this.getWritableDatabase();
        // All inserts share one transaction, so the batch is committed once instead of once per
        // row.
        database.beginTransaction();
        // One ContentValues is reused; each pass overwrites all eleven keys, so no value carries
        // over from the previous row.
        ContentValues values = new ContentValues();
        for (int i = 0; i < results.size(); i++) {
            values.put("id_home", results.get(i).getCategory());
            values.put("id_away", results.get(i).getSubtype());
            values.put("isDone", results.get(i).isFinished());
            values.put("week", results.get(i).getAmount());
            values.put("season", results.get(i).getCount());
            values.put("division", results.get(i).getIndex());
            values.put("goalsHome", results.get(i).getStartTime());
            values.put("goalsAway", results.get(i).getEndTime());
            values.put("attendance", results.get(i).getExtra());
            values.put("penaltiesHome", results.get(i).getHomeScore());
            values.put("penaltiesAway", results.get(i).getAwayScore());
            database.insert("result", null, values);
        }
        // Marks the batch for commit; endTransaction without this call would roll every insert
        // back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }
    /**
     * Removes every row but keeps the table, so a later saveResults call needs no onCreate.
     */
    void clearResults(){
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete("result",null,null);
    }
    /**
     * Returns every stored row of the division across all seasons and weeks, in whatever order
     * SQLite yields them, or an empty list when none match.
     */
    public ArrayList<MatchEvent> getResultsByDivision(int division) {
        SQLiteDatabase database = this.getReadableDatabase();
        MatchEvent result;
        ArrayList<MatchEvent> results = new ArrayList<>();
        // select * returns all eleven columns, and the loop looks each one up by name, so the
        // column order in the table does not matter to the reader.
        Cursor cursor = database.rawQuery("select * from result where division = "+division, null);
        while (cursor.moveToNext()) {
             // Arguments go in the order id_home, id_away, season, division, week, goalsHome,
             // goalsAway, attendance, done flag, penaltiesHome, penaltiesAway, which differs from
             // the table's column order; a row counts as done when isDone reads as a positive int.
             result = new MatchEvent(cursor.getInt(cursor.getColumnIndex("id_home")),
                                                 cursor.getInt(cursor.getColumnIndex("id_away")),
                                                 cursor.getInt(cursor.getColumnIndex("season")),
                                                 cursor.getInt(cursor.getColumnIndex("division")),
                                                 cursor.getInt(cursor.getColumnIndex("week")),
                                                 cursor.getInt(cursor.getColumnIndex("goalsHome")),
                                                 cursor.getInt(cursor.getColumnIndex("goalsAway")),
                                                 cursor.getInt(cursor.getColumnIndex("attendance")),
                                                 cursor.getInt(cursor.getColumnIndex("isDone")) > 0,
                                                 cursor.getInt(cursor.getColumnIndex("penaltiesHome")),
                                                 cursor.getInt(cursor.getColumnIndex("penaltiesAway")));

            results.add(result);
        }
        // Closing releases the cursor only; the database handle stays open inside the helper for
        // its next call.
        cursor.close();
        return results;
    }
    /**
     * Collects the team's away fixtures first and then its home fixtures, so the list is grouped
     * by venue rather than sorted by week. For team 5 with away rows in weeks 2 and 4 and a home
     * row in week 3, the list holds weeks 2 and 4 in either order, then week 3. A row with the
     * team on both sides would be added twice.
     */
    ArrayList<MatchEvent> getResultsByTeam(int id_team) {
        SQLiteDatabase database = this.getReadableDatabase();
        MatchEvent result;
        ArrayList<MatchEvent> results = new ArrayList<>();
        Cursor cursorAway = database.rawQuery("select * from result where id_away = "+ id_team, null);
        while (cursorAway.moveToNext()) {
            result = new MatchEvent(cursorAway.getInt(cursorAway.getColumnIndex("id_home")),
                    cursorAway.getInt(cursorAway.getColumnIndex("id_away")),
                    cursorAway.getInt(cursorAway.getColumnIndex("season")),
                    cursorAway.getInt(cursorAway.getColumnIndex("division")),
                    cursorAway.getInt(cursorAway.getColumnIndex("week")),
                    cursorAway.getInt(cursorAway.getColumnIndex("goalsHome")),
                    cursorAway.getInt(cursorAway.getColumnIndex("goalsAway")),
                    cursorAway.getInt(cursorAway.getColumnIndex("attendance")),
                    cursorAway.getInt(cursorAway.getColumnIndex("isDone")) > 0,
                    cursorAway.getInt(cursorAway.getColumnIndex("penaltiesHome")),
                    cursorAway.getInt(cursorAway.getColumnIndex("penaltiesAway")));
            results.add(result);
        }
        cursorAway.close();
        // Second query on the same database handle, run after the first cursor has been closed.
        Cursor cursorHome = database.rawQuery("select * from result Where id_home = "+ id_team, null);
        while (cursorHome.moveToNext()) {
            result = new MatchEvent(cursorHome.getInt(cursorHome.getColumnIndex("id_home")),
                    cursorHome.getInt(cursorHome.getColumnIndex("id_away")),
                    cursorHome.getInt(cursorHome.getColumnIndex("season")),
                    cursorHome.getInt(cursorHome.getColumnIndex("division")),
                    cursorHome.getInt(cursorHome.getColumnIndex("week")),
                    cursorHome.getInt(cursorHome.getColumnIndex("goalsHome")),
                    cursorHome.getInt(cursorHome.getColumnIndex("goalsAway")),
                    cursorHome.getInt(cursorHome.getColumnIndex("attendance")),
                    cursorHome.getInt(cursorHome.getColumnIndex("isDone")) > 0,
                    cursorHome.getInt(cursorHome.getColumnIndex("penaltiesHome")),
                    cursorHome.getInt(cursorHome.getColumnIndex("penaltiesAway")));
            results.add(result);
        }
        cursorHome.close();
        return results;
    }
    /**
     * Returns one week's fixtures across all seasons, leaving out rows whose division is 99 or
     * higher, the same filter that updateResults applies.
     */
    public ArrayList<MatchEvent> getResultsByWeek(int week) {
        SQLiteDatabase database = this.getReadableDatabase();
        MatchEvent result;
        ArrayList<MatchEvent> results = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from result where week = "+week+" AND division < 99", null);
        while (cursor.moveToNext()) {
            result = new MatchEvent(cursor.getInt(cursor.getColumnIndex("id_home")),
                                            cursor.getInt(cursor.getColumnIndex("id_away")),
                                            cursor.getInt(cursor.getColumnIndex("season")),
                                            cursor.getInt(cursor.getColumnIndex("division")),
                                            cursor.getInt(cursor.getColumnIndex("week")),
                                            cursor.getInt(cursor.getColumnIndex("goalsHome")),
                                            cursor.getInt(cursor.getColumnIndex("goalsAway")),
                                            cursor.getInt(cursor.getColumnIndex("attendance")),
                                            cursor.getInt(cursor.getColumnIndex("isDone")) > 0,
                                            cursor.getInt(cursor.getColumnIndex("penaltiesHome")),
                                            cursor.getInt(cursor.getColumnIndex("penaltiesAway")));

            results.add(result);
        }
        cursor.close();
        return results;
    }
    /**
     * Returns every row, with no filter and no ordering.
     */
    public ArrayList<MatchEvent> getAllResults() {
        SQLiteDatabase database = this.getReadableDatabase();
        MatchEvent result;
        ArrayList<MatchEvent> results = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from result", null);
        while (cursor.moveToNext()) {
            result = new MatchEvent(cursor.getInt(cursor.getColumnIndex("id_home")),
                                    cursor.getInt(cursor.getColumnIndex("id_away")),
                                    cursor.getInt(cursor.getColumnIndex("season")),
                                    cursor.getInt(cursor.getColumnIndex("division")),
                                    cursor.getInt(cursor.getColumnIndex("week")),
                                    cursor.getInt(cursor.getColumnIndex("goalsHome")),
                                    cursor.getInt(cursor.getColumnIndex("goalsAway")),
                                    cursor.getInt(cursor.getColumnIndex("attendance")),
                                    cursor.getInt(cursor.getColumnIndex("isDone")) > 0,
                                    cursor.getInt(cursor.getColumnIndex("penaltiesHome")),
                                    cursor.getInt(cursor.getColumnIndex("penaltiesAway")));

            results.add(result);
        }
        cursor.close();
        return results;
    }
    /**
     * Works like getResultsByTeam, with away rows first and then home rows, but keeps only rows
     * whose isDone equals 1; updateResults sets that flag, and saveResults may already have stored
     * it.
     */
    public ArrayList<MatchEvent> getPlayedResultsByTeam(int id_team) {
        SQLiteDatabase database = this.getReadableDatabase();
        MatchEvent result;
        ArrayList<MatchEvent> results = new ArrayList<>();
        Cursor cursorAway = database.rawQuery("select * from result where id_away = "+ id_team +" and isDone = 1 ", null);
        while (cursorAway.moveToNext()) {
            result = new MatchEvent(cursorAway.getInt(cursorAway.getColumnIndex("id_home")),
                    cursorAway.getInt(cursorAway.getColumnIndex("id_away")),
                    cursorAway.getInt(cursorAway.getColumnIndex("season")),
                    cursorAway.getInt(cursorAway.getColumnIndex("division")),
                    cursorAway.getInt(cursorAway.getColumnIndex("week")),
                    cursorAway.getInt(cursorAway.getColumnIndex("goalsHome")),
                    cursorAway.getInt(cursorAway.getColumnIndex("goalsAway")),
                    cursorAway.getInt(cursorAway.getColumnIndex("attendance")),
                    cursorAway.getInt(cursorAway.getColumnIndex("isDone")) > 0,
                    cursorAway.getInt(cursorAway.getColumnIndex("penaltiesHome")),
                    cursorAway.getInt(cursorAway.getColumnIndex("penaltiesAway")));
            results.add(result);
        }
        cursorAway.close();
        Cursor cursorHome = database.rawQuery("select * from result Where id_home = "+ id_team +" AND isDone = 1 ", null);
        while (cursorHome.moveToNext()) {
            result = new MatchEvent(cursorHome.getInt(cursorHome.getColumnIndex("id_home")),
                    cursorHome.getInt(cursorHome.getColumnIndex("id_away")),
                    cursorHome.getInt(cursorHome.getColumnIndex("season")),
                    cursorHome.getInt(cursorHome.getColumnIndex("division")),
                    cursorHome.getInt(cursorHome.getColumnIndex("week")),
                    cursorHome.getInt(cursorHome.getColumnIndex("goalsHome")),
                    cursorHome.getInt(cursorHome.getColumnIndex("goalsAway")),
                    cursorHome.getInt(cursorHome.getColumnIndex("attendance")),
                    cursorHome.getInt(cursorHome.getColumnIndex("isDone")) > 0,
                    cursorHome.getInt(cursorHome.getColumnIndex("penaltiesHome")),
                    cursorHome.getInt(cursorHome.getColumnIndex("penaltiesAway")));
            results.add(result);

        }
        cursorHome.close();
        return results;
    }
    /**
     * Returns the team's fixture in that week, or null when there is none. Season and division are
     * not filtered, so when several rows match, the loop keeps overwriting result and the last row
     * returned wins.
     */
    public MatchEvent getResultByWeekAndTeam(int week, int team_id) {
        SQLiteDatabase database = this.getReadableDatabase();
        MatchEvent result=null;
        // The parentheses keep the week condition on both team checks; without them AND would bind
        // tighter than OR, and any row with the team away would match whatever its week.
        Cursor cursor = database.rawQuery("select * from result where week = "+week + " AND (id_home = " + team_id + " OR id_away = " + team_id + ")", null);
        while (cursor.moveToNext()) {
            result = new MatchEvent(cursor.getInt(cursor.getColumnIndex("id_home")),
                    cursor.getInt(cursor.getColumnIndex("id_away")),
                    cursor.getInt(cursor.getColumnIndex("season")),
                    cursor.getInt(cursor.getColumnIndex("division")),
                    cursor.getInt(cursor.getColumnIndex("week")),
                    cursor.getInt(cursor.getColumnIndex("goalsHome")),
                    cursor.getInt(cursor.getColumnIndex("goalsAway")),
                    cursor.getInt(cursor.getColumnIndex("attendance")),
                    cursor.getInt(cursor.getColumnIndex("isDone")) > 0,
                    cursor.getInt(cursor.getColumnIndex("penaltiesHome")),
                    cursor.getInt(cursor.getColumnIndex("penaltiesAway")));

        }
        cursor.close();
        return result;
    }
    /**
     * Returns false when no row matches; it scans the same rows as getResultByWeekAndTeam,
     * including rows of any season and any division.
     */
    public boolean hasPlayedInWeek(int week, int team_id) {
        SQLiteDatabase database = this.getReadableDatabase();
        boolean hasPlayed = false;
        Cursor cursor = database.rawQuery("select * from result where week = "+week + " AND (id_home = " + team_id + " OR id_away = " + team_id + ")", null);
        while (cursor.moveToNext()) {
           // the last matching row decides the result
           hasPlayed = cursor.getInt(cursor.getColumnIndex("isDone")) > 0;

        }
        cursor.close();
        return hasPlayed;
    }
    /**
     * Fills in the score, attendance and done flag for one week's fixtures, matching each
     * MatchState to rows by week and home team only, among rows with division below 99. The
     * penalty columns and other fields keep their stored values. A home id with no row in that
     * week changes nothing, and one with several matching rows, such as the same week in different
     * seasons, updates all of them.
     */
    void updateResults(int week, ArrayList<MatchState> states) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        // Reused across states; each pass overwrites the same four keys.
        ContentValues values = new ContentValues();
        for (int i = 0; i < states.size(); i++) {

            values.put("goalsHome", states.get(i).getHomeGoals());
            values.put("goalsAway", states.get(i).getAwayGoals());
            values.put("attendance", states.get(i).getAttendance());
            // Setting isDone here is what makes these rows show up in getPlayedResultsByTeam and
            // turns hasPlayedInWeek true.
            values.put("isDone", true);
            // The away id is not part of the condition, so the home id alone must single out the
            // fixture within that week.
            database.update("result", values, "week = "+week+" AND division < 99 AND id_home = " + states.get(i).getHomeId(), null);

        }
        // Commits all updates together; without this call endTransaction rolls them back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }


}
