/*
 * Stores the current game's progress (player id, week, season, mode, day, team name, manager name
 * and savegame id) in one SQLite table called info. insertInfo adds a row, and clearInfo deletes
 * every row. The setters and the two *Sql methods update every row, because none of them has a
 * WHERE clause. Each getter reads all rows and keeps the value from the last one the cursor
 * returns. On an empty table the getters give 0, or "error" for the two names. The activities
 * below open an instance, read season, week or player id, and close it again.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameInfoDb extends SQLiteOpenHelper{

	// Database Version
	private static final int SQLHandler_info_db = 1;

	// Database Name
	private static final String  DATABASE_NAMEinfo = "SQLHandler_info_db";

	// Table Name
	private static final String TABLE_INFO = "info";

	// Table columns
	private static final String Player = "id_Player";
	private static final String last_week = "week";
	private static final String last_season = "season";
	private static final String game_mod = "game_mode";
	private static final String team_name = "teamName";
	private static final String game_day = "day";
	private static final String manager_name = "managerName";
    private static final String savegameId = "id_savegame";


	// Database creation sql statement
	private static final String DATABASE_CREATEInfo = "CREATE TABLE " + TABLE_INFO + "("+Player+" INTEGER,"+last_week+" INTEGER,"+last_season+" INTEGER,"+game_mod+" INTEGER,"+game_day+" INTEGER,"+team_name+" TEXT,"+manager_name+" TEXT,"+savegameId +" INTEGER)";

	public GameInfoDb(Context context)
	{
		super(context, DATABASE_NAMEinfo, null, SQLHandler_info_db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATEInfo);
	}

	/**
	 * Adds a row and never removes existing ones. A second call leaves two rows, and each getter
	 * then reports whichever row the cursor reads last.
	 */
	void insertInfo(int player,int week,int season,int savegame,int mode,int theDay,String managername,String teamname)
	{
		SQLiteDatabase dataBase = this.getWritableDatabase();
		dataBase.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(game_mod, mode);
		values.put(Player, player);
		values.put(last_week, week);
		values.put(last_season, season);
		values.put(game_day,theDay);
		values.put(manager_name,managername);
		values.put(team_name,teamname);
        values.put(savegameId,savegame);
		// SQLiteDatabase.insert returns -1 on failure, but the result is ignored and the
		// transaction is still marked successful.
		dataBase.insert(TABLE_INFO, null, values);
		dataBase.setTransactionSuccessful();
		dataBase.endTransaction();

	}
    /**
     * The id is an int, so concatenating it always yields a numeric literal. Without a WHERE
     * clause the update sets this column on every row, and does nothing if the table is empty.
     */
    void updatePlayerIdSql(int id)
    {
        String selectQuery = "UPDATE "+ TABLE_INFO + " SET "+Player+" = "+id;

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(selectQuery);

    }

    void setTeamNameSql(String name)
    {
        String selectQuery = "UPDATE "+ TABLE_INFO + " SET "+team_name+" = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // Binding the name as a parameter lets a name that contains quotes pass through unchanged.
        db.execSQL(selectQuery, new Object[]{name});

    }



    /**
     * After this runs, every getter falls back to its default until insertInfo is called again.
     */
    void clearInfo() {
	    SQLiteDatabase db = this.getWritableDatabase();
	    db.delete(TABLE_INFO, null, null);
    }

    /**
     * The loop overwrites theDay for each row, so it returns the last row's value, or 0 when the
     * table has no rows.
     */
    public int getDay()
	{
		// Select All Query
		String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        int theDay = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		while (c.moveToNext()) {
			theDay = c.getInt(c.getColumnIndex(game_day));
		}

        c.close();
		return theDay;
	}

    public int getGameMode()
	{
		// Select All Query
		String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        int game_mode = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		while (c.moveToNext()) {
			game_mode = c.getInt(c.getColumnIndex(game_mod));
		}

        c.close();
		return game_mode;
	}

    int getSavegameId()
	{
		// Select All Query
		String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        int savegame = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor c = db.rawQuery(selectQuery, null);

		while (c.moveToNext()) {
			savegame = c.getInt(c.getColumnIndex(savegameId));
		}

        c.close();
		return savegame;
	}
    public int getPlayerId() {

        String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        int id = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            id = c.getInt(c.getColumnIndex(Player));
        }
        c.close();
        return id;
    }
    public int getSeason() {
        String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        int seas = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            seas = c.getInt(c.getColumnIndex(last_season));
        }
        c.close();
        return seas;
    }
    /**
     * Returns "error" only when there are no rows. A row whose teamName is NULL makes getString
     * return null instead.
     */
    String getTeamName() {
        String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        String teamname= "error";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            teamname = c.getString(c.getColumnIndex(team_name));
        }
        c.close();
        return teamname;

    }
    /**
     * Reads the managerName column that insertInfo fills from its managername argument.
     */
    String getCoachName() {
        String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        String managername= "error";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            managername = c.getString(c.getColumnIndex(manager_name));
        }
        c.close();
        return managername;

    }
    public int getWeek() {
        String selectQuery = "SELECT * FROM "+ TABLE_INFO;
        int wk = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            wk = c.getInt(c.getColumnIndex(last_week));
        }
        c.close();
        return wk;
    }





    /**
     * Passing a null whereClause to update changes every row. On an empty table nothing is
     * written, so the day is lost until a row is inserted.
     */
    public void setDay(int day)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(game_day,day);
		db.update(TABLE_INFO,values,null,null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}


    /**
     * Gives the same result as setTeamNameSql, but goes through ContentValues inside a
     * transaction.
     */
    public void setTeamName(String name)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(team_name,name);
		db.update(TABLE_INFO,values,null,null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

    public void setPlayerId(int id)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(Player,id);
		db.update(TABLE_INFO,values,null,null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

    public void setSeason(int season)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(last_season,season);
		db.update(TABLE_INFO,values,null,null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

    public void setWeek(int week)
	{

		SQLiteDatabase db = this.getWritableDatabase();

		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put(last_week,week);
		db.update(TABLE_INFO,values,null,null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
