/*
 * Keeps a flat table of coach bonus contracts in a local SQLite database so they can be stored
 * once and read back as CoachBonus objects. Callers fill the table with insertContracts, empty it
 * with clearContracts, and read it through getAllContracts, getContractsByDivisionOffer or
 * getContractById. Each reader opens the database through the helper and turns every matching row
 * into a CoachBonus from the same 21 integers in the same order. The column list is repeated in
 * onCreate, in the insert and in each of the three readers, so adding or renaming a column means
 * changing all five places together.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ContractDatabase extends SQLiteOpenHelper {

    public ContractDatabase(Context context) {
        // Database file name and schema version 1; raising the version makes SQLiteOpenHelper call
        // onUpgrade, which drops and recreates the table, so all stored contracts are lost and
        // must be inserted again.
        super(context, "SQLHandler_contracts_tv_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No column is declared as a primary key or unique, so the table accepts several rows with
        // the same id_contract; insertContracts never checks for that, and getContractById returns
        // the last such row it reads.
        String CREATE_CONTRACT = "CREATE TABLE contracts_tv" + "(" +
                "id_contract INTEGER" + "," +
                "division1 INTEGER" + "," +
                "division2 INTEGER" + "," +
                "division3 INTEGER" + "," +
                "division4 INTEGER" + "," +
                "division5 INTEGER" + "," +
                "place_1 INTEGER" + "," +
                "place_2 INTEGER" + "," +
                "place_3 INTEGER" + "," +
                "place_4 INTEGER" + "," +
                "place_5 INTEGER" + "," +
                "place_6 INTEGER" + "," +
                "place_7 INTEGER" + "," +
                "place_8 INTEGER" + "," +
                "place_9 INTEGER" + "," +
                "place_10 INTEGER" + "," +
                "place_11 INTEGER" + "," +
                "place_12 INTEGER" + "," +
                "place_13 INTEGER" + "," +
                "place_14 INTEGER" + "," +
                "divisionOffer INTEGER" + ")";
        db.execSQL(CREATE_CONTRACT);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading keeps no data: the table is dropped and onCreate rebuilds it empty, leaving
        // callers to fill it again.
        String DROP_TABLE = "DROP TABLE IF EXISTS contracts_tv";
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    void insertContracts(ArrayList<CoachBonus> contracts){
        SQLiteDatabase database = this.getWritableDatabase();
        // One ContentValues is reused for every contract; this works because all 21 keys are put
        // on each pass, so every value from the previous contract is overwritten before the next
        // insert.
        ContentValues values = new ContentValues();

        // Wrapping the whole batch in one transaction writes all rows in a single commit rather
        // than one per row; an empty list just commits an empty transaction.
        database.beginTransaction();
        for(int i=0; i<contracts.size(); i++){
            values.put("id_contract", contracts.get(i).getIdContract());
            values.put("division1", contracts.get(i).getDivision1());
            values.put("division2", contracts.get(i).getDivision2());
            values.put("division3", contracts.get(i).getDivision3());
            values.put("division4", contracts.get(i).getDivision4());
            values.put("division5", contracts.get(i).getDivision5());
            values.put("place_1", contracts.get(i).getPlace1());
            values.put("place_2", contracts.get(i).getPlace2());
            values.put("place_3", contracts.get(i).getPlace3());
            values.put("place_4", contracts.get(i).getPlace4());
            values.put("place_5", contracts.get(i).getPlace5());
            values.put("place_6", contracts.get(i).getPlace6());
            values.put("place_7", contracts.get(i).getPlace7());
            values.put("place_8", contracts.get(i).getPlace8());
            values.put("place_9", contracts.get(i).getPlace9());
            values.put("place_10", contracts.get(i).getPlace10());
            values.put("place_11", contracts.get(i).getPlace11());
            values.put("place_12", contracts.get(i).getPlace12());
            values.put("place_13", contracts.get(i).getPlace13());
            values.put("place_14", contracts.get(i).getPlace14());
            values.put("divisionOffer", contracts.get(i).getDivisionOffer());
            database.insert("contracts_tv", null, values);
        }
        // Marking the transaction successful before endTransaction is what commits the rows;
        // endTransaction without this mark rolls back every insert made in this call.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    void clearContracts(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row while keeping the table and its schema.
        db.delete("contracts_tv", null, null);
    }

    ArrayList<CoachBonus> getAllContracts() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<CoachBonus> contracts = new ArrayList<>();

        String selectQuery = "SELECT * FROM contracts_tv";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // The cursor starts before the first row, so moveToNext visits each row once and the list
        // stays empty when the table has none.
        while (cursor.moveToNext()) {
            // The constructor arguments follow the table's column order: the id, the five division
            // values, the fourteen place values and divisionOffer last. Each column is looked up
            // by name, so the mapping does not depend on the order in which SELECT * returns the
            // columns.
            contracts.add(new CoachBonus(cursor.getInt(cursor.getColumnIndex("id_contract")),
                    cursor.getInt(cursor.getColumnIndex("division1")),
                    cursor.getInt(cursor.getColumnIndex("division2")),
                    cursor.getInt(cursor.getColumnIndex("division3")),
                    cursor.getInt(cursor.getColumnIndex("division4")),
                    cursor.getInt(cursor.getColumnIndex("division5")),
                    cursor.getInt(cursor.getColumnIndex("place_1")),
                    cursor.getInt(cursor.getColumnIndex("place_2")),
                    cursor.getInt(cursor.getColumnIndex("place_3")),
                    cursor.getInt(cursor.getColumnIndex("place_4")),
                    cursor.getInt(cursor.getColumnIndex("place_5")),
                    cursor.getInt(cursor.getColumnIndex("place_6")),
                    cursor.getInt(cursor.getColumnIndex("place_7")),
                    cursor.getInt(cursor.getColumnIndex("place_8")),
                    cursor.getInt(cursor.getColumnIndex("place_9")),
                    cursor.getInt(cursor.getColumnIndex("place_10")),
                    cursor.getInt(cursor.getColumnIndex("place_11")),
                    cursor.getInt(cursor.getColumnIndex("place_12")),
                    cursor.getInt(cursor.getColumnIndex("place_13")),
                    cursor.getInt(cursor.getColumnIndex("place_14")),
                    cursor.getInt(cursor.getColumnIndex("divisionOffer"))));
        }
        // Closing the cursor releases its resources; the list it filled stays usable after this.
        cursor.close();

        return contracts;
    }

    ArrayList<CoachBonus> getContractsByDivisionOffer(int divisionOffer) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<CoachBonus> contracts = new ArrayList<>();

        // The int parameter is written straight into the SQL text; with divisionOffer 3 the query
        // becomes WHERE divisionOffer = 3 and returns every contract with that value, or an empty
        // list when none match.
        String selectQuery = "SELECT * FROM contracts_tv WHERE divisionOffer = " + divisionOffer;

        Cursor cursor = db.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            contracts.add(new CoachBonus(cursor.getInt(cursor.getColumnIndex("id_contract")),
                    cursor.getInt(cursor.getColumnIndex("division1")),
                    cursor.getInt(cursor.getColumnIndex("division2")),
                    cursor.getInt(cursor.getColumnIndex("division3")),
                    cursor.getInt(cursor.getColumnIndex("division4")),
                    cursor.getInt(cursor.getColumnIndex("division5")),
                    cursor.getInt(cursor.getColumnIndex("place_1")),
                    cursor.getInt(cursor.getColumnIndex("place_2")),
                    cursor.getInt(cursor.getColumnIndex("place_3")),
                    cursor.getInt(cursor.getColumnIndex("place_4")),
                    cursor.getInt(cursor.getColumnIndex("place_5")),
                    cursor.getInt(cursor.getColumnIndex("place_6")),
                    cursor.getInt(cursor.getColumnIndex("place_7")),
                    cursor.getInt(cursor.getColumnIndex("place_8")),
                    cursor.getInt(cursor.getColumnIndex("place_9")),
                    cursor.getInt(cursor.getColumnIndex("place_10")),
                    cursor.getInt(cursor.getColumnIndex("place_11")),
                    cursor.getInt(cursor.getColumnIndex("place_12")),
                    cursor.getInt(cursor.getColumnIndex("place_13")),
                    cursor.getInt(cursor.getColumnIndex("place_14")),
                    cursor.getInt(cursor.getColumnIndex("divisionOffer"))));
        }
        cursor.close();

        return contracts;
    }

    CoachBonus getContractById(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        CoachBonus contract = null;

        // Selects by id; the method returns null when no row matches.
        String selectQuery = "SELECT * FROM contracts_tv WHERE id_contract = " + id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // Each matching row replaces the previous result, so with duplicate ids the last row the
        // cursor yields is the one returned.
        while (cursor.moveToNext()) {
            contract = new CoachBonus(cursor.getInt(cursor.getColumnIndex("id_contract")),
                    cursor.getInt(cursor.getColumnIndex("division1")),
                    cursor.getInt(cursor.getColumnIndex("division2")),
                    cursor.getInt(cursor.getColumnIndex("division3")),
                    cursor.getInt(cursor.getColumnIndex("division4")),
                    cursor.getInt(cursor.getColumnIndex("division5")),
                    cursor.getInt(cursor.getColumnIndex("place_1")),
                    cursor.getInt(cursor.getColumnIndex("place_2")),
                    cursor.getInt(cursor.getColumnIndex("place_3")),
                    cursor.getInt(cursor.getColumnIndex("place_4")),
                    cursor.getInt(cursor.getColumnIndex("place_5")),
                    cursor.getInt(cursor.getColumnIndex("place_6")),
                    cursor.getInt(cursor.getColumnIndex("place_7")),
                    cursor.getInt(cursor.getColumnIndex("place_8")),
                    cursor.getInt(cursor.getColumnIndex("place_9")),
                    cursor.getInt(cursor.getColumnIndex("place_10")),
                    cursor.getInt(cursor.getColumnIndex("place_11")),
                    cursor.getInt(cursor.getColumnIndex("place_12")),
                    cursor.getInt(cursor.getColumnIndex("place_13")),
                    cursor.getInt(cursor.getColumnIndex("place_14")),
                    cursor.getInt(cursor.getColumnIndex("divisionOffer")));
        }
        cursor.close();

        return contract;
    }

}
