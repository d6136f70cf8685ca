package com.galrania.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens GalraNia.db at the app's private files path from getFileStreamPath rather than the default
 * databases directory.
 */
public class MobileSqliteHelper extends SQLiteOpenHelper {

    public static final String DATABASENAME = "GalraNia.db";
    private static final int VERSION = 2;
    private final String TAG = "MobileSqliteHelper";

    public MobileSqliteHelper(Context context) {
        super(context,
                context.getFileStreamPath(DATABASENAME).getAbsolutePath(),
                null, VERSION);
    }

    public MobileSqliteHelper(Context context, SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context,
                context.getFileStreamPath(DATABASENAME).getAbsolutePath(),
                factory, version);
    }

    /**
     * Creates no tables, so a fresh install gets none of the tables the manage classes query.
     */
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "--------创建database------");

    }

    // 数据库版本变化
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Steps through each version from oldversion up to newversion - 1, so an upgrade that
        // skips versions still runs every intermediate step in order.
        for (int i = oldversion; i < newversion; i++) {
            switch (i) {
                // Step 1 to 2 adds locationcity; IF NOT EXISTS makes rerunning it harmless.
                case 1:
                    Log.i(TAG, "--------版本2中增加一张表-----");
					String CREATE_LOCATIONCITY = "CREATE TABLE IF NOT EXISTS [locationcity] ( "
							+ "[name] VARCHAR2(10), "
							+ "[pinyin] VARCHAR2(20)" + ");";
					db.execSQL(CREATE_LOCATIONCITY);
                    break;
                default:
                    break;
            }
        }
    }

}
