/*
 * Stores contract rows in a single SQLite table and reads them back as MatchRecord2 objects.
 * insertContracts writes a list in one transaction, and deleteContracts empties the table. The
 * getters filter by type 0 or 1, optionally also by divisionOffer, or fetch one contract by id.
 * Every read runs a raw query and builds one MatchRecord2 per row from the six integer columns in
 * a fixed argument order. It then closes the cursor before returning.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class SponsorContractDbHelper extends SQLiteOpenHelper {



    /**
     * Opens the database file SQLHandler_contracts_sponsor_other_db at schema version 1; raising
     * that number makes onUpgrade drop the stored rows.
     */
    SponsorContractDbHelper(Context context) {
        super(context,"SQLHandler_"+"contracts_sponsor_other"+"_db", null, 1);
    }

   /**
    * Only appends, so calling deleteContracts first turns this into a full refresh. Fields map
    * getHome to id_contract, getWins to base, getDraws to goal, getLosses to victory, getAway to
    * type and getGoals to divisionOffer.
    */
   void insertContracts(ArrayList<MatchRecord2> contractsAndSponsors) {

        // Open the database for writing
        SQLiteDatabase db = this.getWritableDatabase();
        // One transaction commits all inserts together instead of one commit per row.
        db.beginTransaction();

        // Reused across iterations; each pass overwrites all six keys, so no value carries over
        // from the previous record.
        ContentValues values = new ContentValues();

        for (int i = 0; i < contractsAndSponsors.size(); i++) {


            values.put("id_contract", contractsAndSponsors.get(i).getHome());
            values.put("base", contractsAndSponsors.get(i).getWins());
            values.put("goal", contractsAndSponsors.get(i).getDraws());
            values.put("victory",contractsAndSponsors.get(i).getLosses());
            values.put("type", contractsAndSponsors.get(i).getAway());
            values.put("divisionOffer",contractsAndSponsors.get(i).getGoals());




            // insert returns the new row id, or -1 when a row could not be written, without
            // throwing.
            db.insert("contracts_sponsor_other", null, values);
        }

        // Insert into database successfully.
        db.setTransactionSuccessful();
        // END the transaction
        db.endTransaction();

    }

    void deleteContracts() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes every row while the table itself stays.
        db.delete("contracts_sponsor_other", null, null);
    }


   /**
    * Returns all rows with type 1, or an empty list when there are none.
    */
   ArrayList<MatchRecord2> getType1Contracts() {

        // Open the database for reading
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchRecord2> listResult = new ArrayList<>();

       Cursor cursor;
       String sql;
       sql = "SELECT * FROM contracts_sponsor_other WHERE type = 1";

        cursor = db.rawQuery(sql,null);
       while (cursor.moveToNext()) {


            // Arguments come in the order id_contract, type, base, goal, victory, divisionOffer,
            // which differs from the order the columns are filled in insertContracts.
            MatchRecord2 mr = new MatchRecord2(cursor.getInt(cursor.getColumnIndex("id_contract"))
                    ,cursor.getInt(cursor.getColumnIndex("type"))
                    , cursor.getInt(cursor.getColumnIndex("base"))
                    , cursor.getInt(cursor.getColumnIndex("goal"))
                    , cursor.getInt(cursor.getColumnIndex("victory"))
                    , cursor.getInt(cursor.getColumnIndex("divisionOffer")));
            listResult.add(mr);
        }

        cursor.close();

        return listResult;
    }

    ArrayList<MatchRecord2> getType1ContractsByDivision(int division) {

        // Open the database for reading
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchRecord2> listResult = new ArrayList<>();

        Cursor cursor;
        String sql;
        // division is an int, so concatenation only adds a number to the SQL; e.g. 3 yields
        // divisionOffer = 3 AND type = 1.
        sql = "SELECT * FROM contracts_sponsor_other WHERE divisionOffer = "+division+" AND type = 1";

        cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()) {


            MatchRecord2 mr = new MatchRecord2(cursor.getInt(cursor.getColumnIndex("id_contract"))
                    ,cursor.getInt(cursor.getColumnIndex("type"))
                    , cursor.getInt(cursor.getColumnIndex("base"))
                    , cursor.getInt(cursor.getColumnIndex("goal"))
                    , cursor.getInt(cursor.getColumnIndex("victory"))
                    , cursor.getInt(cursor.getColumnIndex("divisionOffer")));
            listResult.add(mr);
        }

        cursor.close();

        return listResult;
    }

    /**
     * Same query shape as getType1Contracts, filtered on type 0; empty list when nothing matches.
     */
    ArrayList<MatchRecord2> getType0Contracts() {

        // Open the database for reading
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchRecord2> listResult = new ArrayList<>();

        Cursor cursor;
        String sql;
        sql = "SELECT * FROM contracts_sponsor_other WHERE type = 0";

        cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()) {


            MatchRecord2 mr = new MatchRecord2(cursor.getInt(cursor.getColumnIndex("id_contract"))
                    ,cursor.getInt(cursor.getColumnIndex("type"))
                    , cursor.getInt(cursor.getColumnIndex("base"))
                    , cursor.getInt(cursor.getColumnIndex("goal"))
                    , cursor.getInt(cursor.getColumnIndex("victory"))
                    , cursor.getInt(cursor.getColumnIndex("divisionOffer")));
            listResult.add(mr);
        }

        cursor.close();

        return listResult;
    }

    ArrayList<MatchRecord2> getType0ContractsByDivision(int division) {

        // Open the database for reading
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<MatchRecord2> listResult = new ArrayList<>();

        Cursor cursor;
        String sql;
        // Same int concatenation as the type 1 variant, e.g. 2 yields divisionOffer = 2 AND type =
        // 0.
        sql = "SELECT * FROM contracts_sponsor_other WHERE divisionOffer = "+division+" AND type = 0";

        cursor = db.rawQuery(sql,null);
        while (cursor.moveToNext()) {


            MatchRecord2 mr = new MatchRecord2(cursor.getInt(cursor.getColumnIndex("id_contract"))
                    ,cursor.getInt(cursor.getColumnIndex("type"))
                    , cursor.getInt(cursor.getColumnIndex("base"))
                    , cursor.getInt(cursor.getColumnIndex("goal"))
                    , cursor.getInt(cursor.getColumnIndex("victory"))
                    , cursor.getInt(cursor.getColumnIndex("divisionOffer")));
            listResult.add(mr);
        }

        cursor.close();

        return listResult;
    }


    /**
     * The table has no primary key or unique constraint, so several rows can share an id; the loop
     * overwrites mr with each one.
     */
    MatchRecord2 getContractById(int id) {

        // Open the database for reading
        SQLiteDatabase db = this.getReadableDatabase();
        MatchRecord2 mr = null;

        Cursor cursor;
        String sql;
        sql = "SELECT * FROM contracts_sponsor_other WHERE id_contract = "+id;

        cursor = db.rawQuery(sql,null);
        // The last matching row wins
        while (cursor.moveToNext()) {


            mr = new MatchRecord2(cursor.getInt(cursor.getColumnIndex("id_contract"))
                    ,cursor.getInt(cursor.getColumnIndex("type"))
                    , cursor.getInt(cursor.getColumnIndex("base"))
                    , cursor.getInt(cursor.getColumnIndex("goal"))
                    , cursor.getInt(cursor.getColumnIndex("victory"))
                    , cursor.getInt(cursor.getColumnIndex("divisionOffer")));

        }


        cursor.close();

        // Null when no contract has this id
        return mr;
    }




    /**
     * Runs only when the database file is first created; all six columns are plain INTEGER with no
     * key or NOT NULL constraint.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_COUNTRY_TABLE = "CREATE TABLE " + "contracts_sponsor_other" + "("
                + "id_contract" + " INTEGER," +
                "base" + " INTEGER," +
                "goal" + " INTEGER," +
                "victory" + " INTEGER," +
                "type" + " INTEGER," +
                "divisionOffer" + " INTEGER" +
                ")";
        db.execSQL(CREATE_COUNTRY_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Drop older table if exist
        db.execSQL("DROP TABLE IF EXISTS " + "contracts_sponsor_other");

        // Create tables again
        onCreate(db);
    }

}
