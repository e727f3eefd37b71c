/*
 * Opens a SQLite database file at schema version 1 through the platform SQLiteOpenHelper and
 * leaves table creation to a listener supplied by the caller. Because onUpgrade does nothing,
 * raising DB_VERSION would only change the stored version number.
 */
package com.here.sdk.analytics.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.here.sdk.analytics.internal.LogHelpers;

public class SQLiteDatabaseConnectOpenHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;
    private static final String TAG = LogHelpers.makeTag(SQLiteDatabaseConnectOpenHelper.class);

    /**
     * OnCreate listener.
     */
    public interface OnCreateListener {
        void onCreate(SQLiteDatabase database);
    }

    private OnCreateListener mOnCreateListener;

    public SQLiteDatabaseConnectOpenHelper(final Context context,
                                           final String filename,
                                           final OnCreateListener onCreateListener) {
        // The null argument selects the default cursor factory.
        super(context, filename, null, DB_VERSION);
        LogHelpers.d(TAG, "Constructing SQLiteDatabaseConnectOpenHelper: filename="
            + filename);
        mOnCreateListener = onCreateListener;
    }

    @Override
    public void onCreate(final SQLiteDatabase database) {
        LogHelpers.d(TAG, "Database is being created");

        // SQLiteOpenHelper calls this only when the file has no schema yet. A null listener passed
        // to the constructor fails here with a NullPointerException.
        mOnCreateListener.onCreate(database);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int i, final int i1) {
        // no-op
    }
}
