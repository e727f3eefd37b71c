package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LocationDatabase extends SQLiteOpenHelper {
    public LocationDatabase(Context context) {
        super(context, "locdatabase", null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        // This column order fixes the indexes 0 to 4 used when rows are read.
        db.execSQL("CREATE TABLE loctable(address TEXT,date TEXT,time TEXT,lat TEXT,lang TEXT)");
    }

    public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
        // Any version bump drops the table, so every saved location is lost.
        paramSQLiteDatabase.execSQL("DROP TABLE IF EXISTS loctable");
        onCreate(paramSQLiteDatabase);
    }
}
