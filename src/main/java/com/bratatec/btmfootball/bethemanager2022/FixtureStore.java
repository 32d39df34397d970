/*
 * Stores cup fixtures and results in a single SQLite table and turns its rows back into MatchEvent
 * objects. The helper creates the table on first open. insertResults and saveResults write batches
 * of MatchEvent inside a transaction. updateScores later fills in goals, attendance and penalties
 * and marks the matched rows done, and clearResults empties the table. Every read method builds a
 * raw SQL string, walks a Cursor and maps each row through the same eleven-argument MatchEvent
 * constructor. Several reads and the score update only touch rows whose division column is 99.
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
 * This class turn the results into SQL,
 */
public class FixtureStore extends SQLiteOpenHelper {
    /**
     * Name of the database file the helper opens; a different name makes the helper create a
     * separate, empty database.
     */
    private static final String DATABASE_NAME = "SQLHandler_resultCup_db";
    /**
     * Passed to SQLiteOpenHelper; raising it runs onUpgrade, which leaves the table as it is.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_RESULTCUP = "resultcup";
    /**
     * Column names shared by onCreate, every query and every ContentValues write; renaming one
     * here does not rename it in an existing database file, since onUpgrade alters nothing.
     */
    private static final String KEY_HOME_ID_NAME = "id_home";
    private static final String KEY_AWAY_ID_NAME = "id_away";
    /**
     * Declared TEXT in onCreate; reads turn it into a boolean with getInt(...) > 0, and the
     * queries filter on it by comparing it to 1 or 0.
     */
    private static final String KEY_IS_DONE = "isDone";
    private static final String KEY_WEEK_NAME = "week";
    private static final String KEY_SEASON_NAME = "season";
    private static final String KEY_DIVISION_ID_NAME = "division";
    private static final String KEY_RESULT_HOME_GOALS_NAME = "goalsHome";
    private static final String KEY_RESULT_AWAY_GOALS_NAME = "goalsAway";
    private static final String KEY_ATTENDANCE_ID_NAME = "attendance";
    private static final String KEY_PENALTY_HOME_GOALS_NAME = "penaltiesHome";
    private static final String KEY_PENALTY_AWAY_GOALS_NAME = "penaltiesAway";

    /**
     * Opening is deferred: the database file is created, and onCreate run, on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public FixtureStore(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //adding all results of a team to the given list
    public ArrayList<MatchEvent> getResultsForTeam(ArrayList<MatchEvent> resultList, int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Appends to the caller's list without clearing it, in two passes: first the rows where
        // the team is away, then those where it is at home, so results come grouped by side rather
        // than by week.
        String selectQuery =
                "select * from " + TABLE_RESULTCUP +
                        " WHERE " + KEY_AWAY_ID_NAME + " = " + teamId;
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            // Argument order is home, away, season, division, week, home goals, away goals,
            // attendance, done flag, home penalties, away penalties; a stored done value of 1
            // gives true and 0 gives false.
            MatchEvent result = new MatchEvent(
                    cursor.getInt(cursor.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SEASON_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_WEEK_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
            );

            resultList.add(result);

        }
        // Releases the first cursor before the home-side query opens its own.
        cursor.close();

        String selectQuery2 =
                "select * from " + TABLE_RESULTCUP +
                        " WHERE " + KEY_HOME_ID_NAME + " = " + teamId;
        // The second pass only appends after the away rows, so a team with 2 away and 3 home
        // fixtures adds 5 entries, the away ones first.
        Cursor cursor2 = db.rawQuery(selectQuery2, null);

        while (cursor2.moveToNext()) {
            MatchEvent result = new MatchEvent(
                    cursor2.getInt(cursor2.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_SEASON_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_WEEK_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor2.getInt(cursor2.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
            );

            resultList.add(result);

        }
        cursor2.close();
        // Returns the same list object that was passed in, now extended.
        return resultList;
    }

    /**
     * Inserts one row per MatchEvent inside a single transaction, so the batch is committed
     * together; the list's order becomes the insertion order.
     */
    void insertResults(ArrayList<MatchEvent> results) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // One ContentValues is reused; each pass puts all eleven keys again, so no value carries
        // over from the previous event.
        ContentValues values = new ContentValues();
        for (int i = 0; i < results.size() ; i++) {
            values.put(KEY_HOME_ID_NAME ,results.get(i).getCategory());
            values.put(KEY_AWAY_ID_NAME ,results.get(i).getSubtype());
            values.put(KEY_WEEK_NAME,results.get(i).getAmount());
            values.put(KEY_SEASON_NAME,results.get(i).getCount());
            values.put(KEY_DIVISION_ID_NAME ,results.get(i).getIndex());
            values.put(KEY_RESULT_HOME_GOALS_NAME ,results.get(i).getStartTime());
            values.put(KEY_RESULT_AWAY_GOALS_NAME,results.get(i).getEndTime());
            values.put(KEY_ATTENDANCE_ID_NAME ,results.get(i).getExtra());
            // isFinished feeds the done flag that the played and unplayed queries filter on.
            values.put(KEY_IS_DONE,results.get(i).isFinished());
            values.put(KEY_PENALTY_HOME_GOALS_NAME,results.get(i).getHomeScore());
            values.put(KEY_PENALTY_AWAY_GOALS_NAME,results.get(i).getAwayScore());

            // The table has no key column, so inserting the same list again adds duplicate rows
            // rather than replacing them.
            db.insert(TABLE_RESULTCUP, null, values);
        }
        // Marking success before endTransaction commits the inserts; without it they would be
        // rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //clearing the table
    void clearResults() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row; the table itself remains.
        db.delete(TABLE_RESULTCUP, null, null);
    }

    //getting unplayed results of division 99 for a week
    public ArrayList<MatchEvent> getUnplayedResultsForWeek(int week) {
        SQLiteDatabase db = this.getReadableDatabase();
        // A new list is built on each call and comes back empty when no row matches.
        ArrayList<MatchEvent> resultList = new ArrayList<MatchEvent>();
        // Filters on week, division 99 and a done flag of 0; for week 5 the text reads "where week
        // = 5 AND division = 99 AND isDone  = 0".
        String selectQuery = "select * from " + TABLE_RESULTCUP +
                " where " + KEY_WEEK_NAME + " = " + week
                + " AND " + KEY_DIVISION_ID_NAME + " = " + 99 + " AND " +
                KEY_IS_DONE + "  = " + 0 + " ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
              MatchEvent result = new MatchEvent(
                    cursor.getInt(cursor.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SEASON_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_WEEK_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
            );

            resultList.add(result);

        }

        cursor.close();
        return resultList;
    }
    //getting played results of division 99 for a week, using the isDone attribute
    public ArrayList<MatchEvent> getPlayedResultsForWeek(int week) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchEvent> resultList = new ArrayList<MatchEvent>();


            // Same filter as the unplayed query except that the done flag must be 1.
            String selectQuery = "select * from " + TABLE_RESULTCUP +
                    " where " + KEY_WEEK_NAME + " = " + week
                    + " AND " + KEY_DIVISION_ID_NAME + " = " + 99 + " AND " +
                    KEY_IS_DONE + " = " + 1 + " ";




        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            MatchEvent result = new MatchEvent(
                    cursor.getInt(cursor.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SEASON_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_WEEK_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))


            );

            resultList.add(result);

        }

        cursor.close();
        return resultList;
    }
    //getting all the results as a list
    public ArrayList<MatchEvent> getAllResults() {
        // Unfiltered read; there is no ORDER BY, so rows come in whatever order SQLite returns
        // them.
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchEvent> resultList = new ArrayList<MatchEvent>();
        String selectQuery = "select * from " + TABLE_RESULTCUP;
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            MatchEvent result = new MatchEvent(
                    cursor.getInt(cursor.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SEASON_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_WEEK_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
            );

            resultList.add(result);
        }
        cursor.close();
        return resultList;
    }

    /**
     * Returns every row of the week across all divisions and both played states, unlike the week
     * queries above that keep only division 99.
     */
    ArrayList<MatchEvent> getResultsForWeek(int week) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchEvent> resultList = new ArrayList<>();

        String selectQuery =
                "select * from " + TABLE_RESULTCUP +
                        " WHERE " + KEY_WEEK_NAME + " = " + week;

        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            MatchEvent result =
                    new MatchEvent(
                            cursor.getInt(cursor.getColumnIndex(KEY_HOME_ID_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_AWAY_ID_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_SEASON_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_DIVISION_ID_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_WEEK_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0,
                            cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                            cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
                    );

            resultList.add(result);
        }
        cursor.close();
        return resultList;
    }

    //getting only played results for a team
    public ArrayList<MatchEvent> getPlayedResultsForTeam(int teamID) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchEvent> resultList = new ArrayList<MatchEvent>();

        // Same two-pass order as getResultsForTeam, away rows then home rows, but only rows with
        // isDone = 1, and into a new list rather than one supplied by the caller.
        String selectQuery =
                "select * from " + TABLE_RESULTCUP +
                        " where " + KEY_AWAY_ID_NAME + " = " + teamID + " AND " +
                        KEY_IS_DONE + " = " + 1 + " ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            MatchEvent result = new MatchEvent(
                    cursor.getInt(cursor.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SEASON_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_WEEK_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
            );

            resultList.add(result);

        }
        cursor.close();

        String selectQuery2 =
                "select * from " + TABLE_RESULTCUP +
                        " Where " + KEY_HOME_ID_NAME + " = " + teamID + " AND " +
                        KEY_IS_DONE + " = " + 1 + " ";
        Cursor cursor2 = db.rawQuery(selectQuery2, null);

        while (cursor2.moveToNext()) {
            MatchEvent result = new MatchEvent(
                    cursor2.getInt(cursor2.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_SEASON_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_WEEK_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor2.getInt(cursor2.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor2.getInt(cursor2.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
            );

            resultList.add(result);

        }
        cursor2.close();
        return resultList;
    }

    //counting the unplayed matches of a team
    int countUnplayedForTeam(int teamId) {
        // Counts rows where the team is on either side and the flag is not 1; the parentheses stop
        // the OR from swallowing the isDone test. A row whose isDone is NULL is not counted,
        // because NULL != 1 is not true in SQL.
        String countQuery =
                "SELECT COUNT(*) FROM " + TABLE_RESULTCUP +
                        " WHERE (" + KEY_HOME_ID_NAME + " = " + teamId +
                        " OR " + KEY_AWAY_ID_NAME + " = " + teamId + ")" +
                        " AND " + KEY_IS_DONE + " != 1 ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        // COUNT(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
        // and the count is then 0.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }

    /**
     * Finds the team's fixture in a week, home or away. The loop overwrites result on every row,
     * so when several rows match the last one read is returned, and null comes back when none
     * match.
     */
    public MatchEvent getResultForTeamInWeek(int week, int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery =
                "select * from " + TABLE_RESULTCUP +
                        " where " + KEY_WEEK_NAME + " = " + week +
                        " AND (" + KEY_HOME_ID_NAME + " = " + teamId +
                        " OR " + KEY_AWAY_ID_NAME + " = " + teamId + ")";
        MatchEvent result = null;

        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            result = new MatchEvent(
                    cursor.getInt(cursor.getColumnIndex(KEY_HOME_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_AWAY_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_SEASON_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_DIVISION_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_WEEK_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_RESULT_AWAY_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_ATTENDANCE_ID_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0,
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_HOME_GOALS_NAME)),
                    cursor.getInt(cursor.getColumnIndex(KEY_PENALTY_AWAY_GOALS_NAME))
            );

        }

        cursor.close();
        return result;//returns the result based on week and team id
    }

    /**
     * Writes the list the same way insertResults does; only the order of the puts differs, which
     * does not change the stored row.
     */
    public void saveResults(ArrayList<MatchEvent> results) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int i = 0; i < results.size() ; i++) {
            values.put(KEY_HOME_ID_NAME ,results.get(i).getCategory());
            values.put(KEY_AWAY_ID_NAME ,results.get(i).getSubtype());
            values.put(KEY_IS_DONE,results.get(i).isFinished());
                values.put(KEY_WEEK_NAME,results.get(i).getAmount());
           values.put(KEY_SEASON_NAME,results.get(i).getCount());
            values.put(KEY_DIVISION_ID_NAME ,results.get(i).getIndex());
            values.put(KEY_RESULT_HOME_GOALS_NAME ,results.get(i).getStartTime());
            values.put(KEY_RESULT_AWAY_GOALS_NAME,results.get(i).getEndTime());
            values.put(KEY_ATTENDANCE_ID_NAME ,results.get(i).getExtra());
            values.put(KEY_PENALTY_HOME_GOALS_NAME,results.get(i).getHomeScore());
            values.put(KEY_PENALTY_AWAY_GOALS_NAME,results.get(i).getAwayScore());

            db.insert(TABLE_RESULTCUP, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Total row count over all divisions, weeks and states; 0 for an empty table.
     */
    int countAllResults() {
        String countQuery =
                "SELECT COUNT(*) FROM " + TABLE_RESULTCUP;


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }

    /**
     * Runs once, when the database file is first created; no column is a key, so nothing stops
     * duplicate fixtures.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are read back by name through getColumnIndex, so their order here need not match
        // the MatchEvent constructor.
        String CREATE_RESULTCUP_TABLE = "CREATE TABLE " + TABLE_RESULTCUP + "("
                + KEY_HOME_ID_NAME + " INTEGER,"
                + KEY_AWAY_ID_NAME  + " INTEGER,"
                + KEY_IS_DONE + " TEXT,"
                + KEY_WEEK_NAME + " INTEGER,"
                + KEY_SEASON_NAME + " INTEGER,"
                + KEY_DIVISION_ID_NAME + " INTEGER,"
                + KEY_RESULT_HOME_GOALS_NAME + " INTEGER,"
                + KEY_RESULT_AWAY_GOALS_NAME + " INTEGER,"
                + KEY_ATTENDANCE_ID_NAME  + " INTEGER,"
                + KEY_PENALTY_HOME_GOALS_NAME  + " INTEGER,"
                + KEY_PENALTY_AWAY_GOALS_NAME + " INTEGER"


                + ")";
        db.execSQL(CREATE_RESULTCUP_TABLE);
    }

    /**
     * Empty, so raising DATABASE_VERSION keeps the existing table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //tells whether the last matching row of the team in that week is played
    public boolean isWeekPlayedForTeam(int week, int teamId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery =
                "select * from " + TABLE_RESULTCUP +
                        " where " + KEY_WEEK_NAME + " = " + week +
                        " AND (" + KEY_HOME_ID_NAME + " = " + teamId +
                        " OR " + KEY_AWAY_ID_NAME + " = " + teamId + ")";


        // Starts true, so a team with no fixture that week is reported as played; otherwise the
        // flag of the last row read decides, e.g. a single row with isDone 0 gives false.
        boolean isPlayed = true;

        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {

            isPlayed = cursor.getInt(cursor.getColumnIndex(KEY_IS_DONE)) > 0;

        }


        cursor.close();
        return isPlayed;
    }

    /**
     * Records the outcome of each MatchState and marks the row done. Rows are found by home team,
     * week and division 99, so a MatchState for home team 5 in week 3 updates every row with
     * id_home 5, week 3 and division 99. Team ids, season and week columns are left as they were.
     */
    public void updateScores(ArrayList<MatchState> resultList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Reused across passes; all six keys are put again on each pass.
        ContentValues values = new ContentValues();
        for (int i=0;i<resultList.size();i++) {
            values.put(KEY_RESULT_HOME_GOALS_NAME,  resultList.get(i).getHomeGoals());
            values.put(KEY_RESULT_AWAY_GOALS_NAME,  resultList.get(i).getAwayGoals());
            values.put(KEY_ATTENDANCE_ID_NAME,  resultList.get(i).getAttendance());
            values.put(KEY_IS_DONE,  true);
            values.put(KEY_PENALTY_HOME_GOALS_NAME,resultList.get(i).getHomePenalties());
            values.put(KEY_PENALTY_AWAY_GOALS_NAME, resultList.get(i).getAwayPenalties());

            // A MatchState that matches no row changes nothing and raises no error, since the
            // count update returns is not checked.
            db.update(TABLE_RESULTCUP, values, KEY_HOME_ID_NAME + " = " + resultList.get(i).getHomeTeamId() + " AND " + KEY_WEEK_NAME + " = " + resultList.get(i).getWeek() + " AND " + KEY_DIVISION_ID_NAME + " = " + 99 + " ", null);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
