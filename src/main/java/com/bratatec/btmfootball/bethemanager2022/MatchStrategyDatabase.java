/*
 * Keeps match strategies in one SQLite table, matchstrategy, with a team id, a home flag, and a
 * user column and a rival column for each tactical setting, set-piece taker, special role and
 * formation. insertStrategy adds one row per call, setFormationUser rewrites the user formation on
 * matching rows, and clearStrategies removes every row. The table is created on first open and
 * dropped and rebuilt when the version number rises.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and manages the table that stores match strategies including tactics, formation, set piece takers and special roles
 */

public class MatchStrategyDatabase extends SQLiteOpenHelper {

	/**
	 * Database file name and version 1. Raising the version triggers onUpgrade, which discards
	 * stored rows.
	 */
	MatchStrategyDatabase(Context context) {super(context, "SQLHandler_matchstrategy_db", null, 1);}

	/**
	 * Adds a new row without checking for an existing one for the same team, so repeated calls
	 * store several rows. The parameter order differs from the table's column order, so callers
	 * must go by name.
	 */
	public void insertStrategy(int id_team, boolean isHome, int passingstyle_user, int playingstyle_user, int pressure_user, int exploreflanks_user, int shooting_user,
			int offsidetrap_user, int setpiecetaker_fk_user, int passingstyle_rival, int playingstyle_rival, int pressure_rival, int exploreflanks_rival, int shooting_rival,
			int offsidetrap_rival, int setpiecetaker_fk_rival, int formation_user, int formation_rival, int setpiecetaker_pen_user, int setpiecetaker_pen_rival, int setpiecetaker_corner_user, int setpiecetaker_corner_rival,
			int captain_user, int captain_rival, int false9_user, int false9_rival, int playmaker_user, int playmaker_rival) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The insert runs inside a transaction that is marked successful before endTransaction,
		// which commits it.
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("id_team", id_team);
		// isHome goes in as a Boolean, which Android binds as 1 or 0, into a column declared TEXT.
		values.put("ishome", isHome);
		values.put("passingstyle_user", passingstyle_user);
		values.put("playingstyle_user", playingstyle_user);
		values.put("pressure_user", pressure_user);
		values.put("exploreflanks_user", exploreflanks_user);
		values.put("shooting_user", shooting_user);
		values.put("offsidetrap_user", offsidetrap_user);
		values.put("setpiecetaker_fk_user", setpiecetaker_fk_user);
		values.put("formation_user", formation_user);
		values.put("setpiecetaker_pen_user", setpiecetaker_pen_user);
		values.put("setpiecetaker_corner_user", setpiecetaker_corner_user);
		values.put("captain_user", captain_user);
		values.put("false9_user", false9_user);
		values.put("playmaker_user", playmaker_user);
		values.put("passingstyle_rival", passingstyle_rival);
		values.put("playingstyle_rival", playingstyle_rival);
		values.put("pressure_rival", pressure_rival);
		values.put("exploreflanks_rival", exploreflanks_rival);
		values.put("shooting_rival", shooting_rival);
		values.put("offsidetrap_rival", offsidetrap_rival);
		values.put("setpiecetaker_fk_rival", setpiecetaker_fk_rival);
		values.put("formation_rival", formation_rival);
		values.put("setpiecetaker_pen_rival", setpiecetaker_pen_rival);
		values.put("setpiecetaker_corner_rival", setpiecetaker_corner_rival);
		values.put("captain_rival", captain_rival);
		values.put("false9_rival", false9_rival);
		values.put("playmaker_rival", playmaker_rival);
		// insert returns -1 on failure instead of throwing. That result is not checked, so the
		// transaction still commits.
		db.insert("matchstrategy", null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	void clearStrategies() {
		SQLiteDatabase db = this.getWritableDatabase();
		// The null where clause removes every row, and no transaction is used.
		db.delete("matchstrategy", null, null);
	}

	public void setFormationUser(int formation_user) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		ContentValues values_sql = new ContentValues();
		values_sql.put("formation_user", formation_user);
		// The clause id_team >= 0 matches every row with a non-negative team id, so all of them
		// get the same user formation. Rows with a negative or null id_team keep theirs.
		db.update("matchstrategy", values_sql, "id_team >= 0", null);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_STRATEGIES_TABLE = "CREATE TABLE matchstrategy(id_team INTEGER,ishome TEXT,passingstyle_user INTEGER,playingstyle_user INTEGER,pressure_user INTEGER,exploreflanks_user INTEGER,shooting_user INTEGER,offsidetrap_user INTEGER,setpiecetaker_fk_user INTEGER,setpiecetaker_pen_user INTEGER,setpiecetaker_corner_user INTEGER,captain_user INTEGER,false9_user INTEGER,playmaker_user INTEGER,formation_user INTEGER,passingstyle_rival INTEGER,playingstyle_rival INTEGER,pressure_rival INTEGER,exploreflanks_rival INTEGER,shooting_rival INTEGER,offsidetrap_rival INTEGER,setpiecetaker_fk_rival INTEGER,setpiecetaker_pen_rival INTEGER,setpiecetaker_corner_rival INTEGER,captain_rival INTEGER,false9_rival INTEGER,playmaker_rival INTEGER,formation_rival INTEGER)";
		db.execSQL(CREATE_STRATEGIES_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored strategy before onCreate rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS matchstrategy");
		onCreate(db);
	}
}
