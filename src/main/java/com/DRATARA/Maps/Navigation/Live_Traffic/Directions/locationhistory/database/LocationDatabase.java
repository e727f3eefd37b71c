/*
 * Keeps the location history in one SQLite table, loctable, whose five TEXT columns hold the
 * address, the date and time of saving, and the coordinates. addLocation writes one row per call
 * and closes the helper afterwards, while LocationHistory reads the rows back by column index.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LocationDatabase extends SQLiteOpenHelper {
    public LocationDatabase(Context context) {
        super(context, "locdatabase", null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE loctable(address TEXT,date TEXT,time TEXT,lat TEXT,lang TEXT)");
    }

    /** Saves a located address with the current date and time. */
    public final void addLocation(String address, double lat, double lang) {
        Date now = new Date();
        // Both strings come from one Date, so they always agree; both formats use the default
        // locale, so month names and the AM/PM marker follow the device language.
        getWritableDatabase().execSQL("INSERT INTO loctable(address,date,time,lat,lang) VALUES(?,?,?,?,?)",
                new Object[]{address, new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(now),
                        new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(now),
                        String.valueOf(lat), String.valueOf(lang)});
        // Closing after each insert means the next call reopens the database.
        close();
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and its saved history, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS loctable");
        onCreate(db);
    }
}
