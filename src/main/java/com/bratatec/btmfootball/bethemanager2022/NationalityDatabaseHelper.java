/*
 * Keeps nationality names with an image string per id in one SQLite table and looks up an image by
 * nation name. The table is created on first open and is dropped and recreated on a version
 * change, which loses its rows. Rows are added with insertNationality, removed with
 * deleteAllNationalities and read with getNationalityImage.
 */
package com.bratatec.btmfootball.bethemanager2022;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NationalityDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "SQLHandler_nacionality_db";
    private static final int DATABASE_VERSION = 1;

    NationalityDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        final String CREATE_TABLE = "CREATE TABLE nacionality(id INTEGER PRIMARY KEY,nation TEXT,image TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS nacionality");
        onCreate(db);
    }

    void insertNationality(int id,String nation, String image) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The single insert runs inside a transaction that is marked successful before it ends, so
        // it is committed.
        db.beginTransaction();
        values.put("nation", nation);
        values.put("id", id);
        values.put("image", image);
        db.insert("nacionality", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    void deleteAllNationalities() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("nacionality", null, null);
    }
    /**
     * Runs two queries. The first keeps the id of the last row whose nation matches by LIKE,
     * defaulting to 1 when none match. The second returns that id's image, or an empty string when
     * no row has that id.
     */
    String getNationalityImage(String nationality) {
        int idNation = 1;
        String multiquote = nationality;
        // Doubling single quotes keeps a name that contains an apostrophe inside the SQL string
        // literal.
        if (nationality.contains("'")) {
            multiquote = nationality.replaceAll("'","''");
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from nacionality WHERE nation like '"+multiquote+"'", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            idNation = id;
        }
        cursor.close();

        Cursor nationsCursor = db.rawQuery("select * from nacionality WHERE id = "+idNation, null);

        String image = "";
        while (nationsCursor.moveToNext()) {
            image = nationsCursor.getString(nationsCursor.getColumnIndex("image"));
        }
        nationsCursor.close();
        return image;
    }
}
