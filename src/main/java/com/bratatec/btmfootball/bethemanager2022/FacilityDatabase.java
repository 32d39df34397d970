/*
 * Stores stadium sponsor contracts in a local SQLite table and loads them back as ValueSet
 * objects. saveContracts maps getSlot1() to getSlot10() of each ValueSet onto ten integer columns
 * in order. The three load methods read those columns back by name and pass them to the ValueSet
 * constructor in that same order. clearContracts empties the table, and a caller that wants to
 * replace the stored list calls it before saveContracts, since inserts never overwrite existing
 * rows. Every method opens the database through SQLiteOpenHelper, which creates the table on first
 * use.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/*
 *  Stadium sponsor contracts
 * */
public class FacilityDatabase extends SQLiteOpenHelper {

    /**
     * Uses a fixed database name and schema version 1; raising the version makes SQLiteOpenHelper
     * call onUpgrade on the next open.
     */
    public FacilityDatabase(Context applicationcontext) {
        super(applicationcontext, "SQLHandler_contracts_sponsor_stadium_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query;
        // No primary key or unique constraint, so saving the same id_contract twice stores two
        // rows.
        query ="CREATE TABLE contracts_sponsor_stadium(id_contract INTEGER,base INTEGER,goal INTEGER,victory INTEGER,division1 INTEGER,division2 INTEGER,division3 INTEGER,division4 INTEGER,division5 INTEGER,divisionOffer INTEGER)";
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query;
        // No migration is done: the table and every stored contract are dropped, then recreated
        // empty by onCreate.
        query = "DROP TABLE IF EXISTS contracts_sponsor_stadium";
        db.execSQL(query);
        onCreate(db);
    }

    /**
     * Insert all contracts of the list in a single transaction
     * for fast insertion
     */
    void saveContracts(ArrayList<ValueSet> contractslist) {
        SQLiteDatabase db;
        db = this.getWritableDatabase(); // Write Data
        // One transaction around all inserts avoids a separate commit per row; nothing is written
        // until it ends successfully.
        db.beginTransaction();

        ContentValues values;
        for (int i = 0; i < contractslist.size(); i++) {
            values = new ContentValues();
            // The column order here fixes the slot order: getSlot1() goes to id_contract and so
            // on, up to getSlot10() in divisionOffer.
            values.put("id_contract",contractslist.get(i).getSlot1());
            values.put("base",contractslist.get(i).getSlot2());
            values.put("goal",contractslist.get(i).getSlot3());
            values.put("victory",contractslist.get(i).getSlot4());
            values.put("division1",contractslist.get(i).getSlot5());
            values.put("division2",contractslist.get(i).getSlot6());
            values.put("division3",contractslist.get(i).getSlot7());
            values.put("division4",contractslist.get(i).getSlot8());
            values.put("division5",contractslist.get(i).getSlot9());
            values.put("divisionOffer",contractslist.get(i).getSlot10());
            // insert returns -1 on a failing row rather than throwing, and the loop moves on to
            // the next contract.
            db.insert("contracts_sponsor_stadium", null, values);
        }
        // Must come before endTransaction; without it endTransaction rolls back every insert made
        // in the loop.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Delete all contracts from the SQLite database
     */
    void clearContracts() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row but keeps the table.
        db.delete("contracts_sponsor_stadium", null, null);
    }

    /**
     * Get list of all contracts from the SQLite database.
     */
    ArrayList<ValueSet> loadAllContracts() {
        ArrayList<ValueSet> contractslist;
        contractslist = new ArrayList<ValueSet>();
        // No ORDER BY, so the list follows the order SQLite returns rows in.
        String selectQuery = "SELECT * FROM contracts_sponsor_stadium";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            // Columns are found by name, not position, and passed to the constructor in the same
            // order saveContracts read the slots.
            ValueSet loadcontracts = new ValueSet(
                    cursor.getInt(cursor.getColumnIndex("id_contract")),
                    cursor.getInt(cursor.getColumnIndex("base")),
                    cursor.getInt(cursor.getColumnIndex("goal")),
                    cursor.getInt(cursor.getColumnIndex("victory")),
                    cursor.getInt(cursor.getColumnIndex("division1")),
                    cursor.getInt(cursor.getColumnIndex("division2")),
                    cursor.getInt(cursor.getColumnIndex("division3")),
                    cursor.getInt(cursor.getColumnIndex("division4")),
                    cursor.getInt(cursor.getColumnIndex("division5")),
                    cursor.getInt(cursor.getColumnIndex("divisionOffer"))
            );
            contractslist.add(loadcontracts);
        }
        // The list is fully built before the cursor is closed, so the returned objects do not
        // depend on it.
        cursor.close();
        return contractslist;
    }

    /**
     * Get list of contracts as an array filtered division offered from SQLite
     * database.
     */
    ArrayList<ValueSet> loadContractsByDivisionOffer(int division) {
        ArrayList<ValueSet> contractslist;
        contractslist = new ArrayList<ValueSet>();
        // The integer is concatenated into the SQL; only rows whose divisionOffer equals it
        // exactly are returned, and none gives an empty list.
        String selectQuery = "SELECT * FROM contracts_sponsor_stadium WHERE divisionOffer = " + division;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ValueSet loadcontracts = new ValueSet(
                    cursor.getInt(cursor.getColumnIndex("id_contract")),
                    cursor.getInt(cursor.getColumnIndex("base")),
                    cursor.getInt(cursor.getColumnIndex("goal")),
                    cursor.getInt(cursor.getColumnIndex("victory")),
                    cursor.getInt(cursor.getColumnIndex("division1")),
                    cursor.getInt(cursor.getColumnIndex("division2")),
                    cursor.getInt(cursor.getColumnIndex("division3")),
                    cursor.getInt(cursor.getColumnIndex("division4")),
                    cursor.getInt(cursor.getColumnIndex("division5")),
                    cursor.getInt(cursor.getColumnIndex("divisionOffer"))
            );
            contractslist.add(loadcontracts);
        }
        cursor.close();
        return contractslist;
    }

    /**
     * Get contract filtered by id from SQLite
     * database; null when there is none.
     */
    ValueSet loadContractById(int contractId) {
        ValueSet contract = null;
        String selectQuery = "SELECT * FROM contracts_sponsor_stadium WHERE id_contract = " + contractId;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Each matching row overwrites the previous result, so with duplicate ids the last row
        // returned wins.
        while (cursor.moveToNext()) {
            contract = new ValueSet(
                    cursor.getInt(cursor.getColumnIndex("id_contract")),
                    cursor.getInt(cursor.getColumnIndex("base")),
                    cursor.getInt(cursor.getColumnIndex("goal")),
                    cursor.getInt(cursor.getColumnIndex("victory")),
                    cursor.getInt(cursor.getColumnIndex("division1")),
                    cursor.getInt(cursor.getColumnIndex("division2")),
                    cursor.getInt(cursor.getColumnIndex("division3")),
                    cursor.getInt(cursor.getColumnIndex("division4")),
                    cursor.getInt(cursor.getColumnIndex("division5")),
                    cursor.getInt(cursor.getColumnIndex("divisionOffer"))
            );

        }
        cursor.close();
        // Still null when no row had this id.
        return contract;
    }
}
