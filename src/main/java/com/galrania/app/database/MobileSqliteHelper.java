/*
 * Defines the schema of the shared SQLite file that the manage classes open. onCreate creates four
 * base tables, then runs the upgrade steps from version 1, so a fresh database ends with the same
 * tables as an upgraded one. It then seeds three of those tables from a bundled JSON asset.
 * onUpgrade applies each version step in order from the old version to the new one.
 */
package com.galrania.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

/**
 * Opens GalraNia.db at the app's private files path from getFileStreamPath rather than the default
 * databases directory.
 */
public class MobileSqliteHelper extends SQLiteOpenHelper {

    public static final String DATABASENAME = "GalraNia.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file, and onUpgrade needs
     * a case for each new step.
     */
    private static final int VERSION = 2;
    private final String TAG = "MobileSqliteHelper";

    private final Context context;

    public MobileSqliteHelper(Context context) {
        super(context,
                context.getFileStreamPath(DATABASENAME).getAbsolutePath(),
                null, VERSION);
        this.context = context;
    }

    public MobileSqliteHelper(Context context, SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context,
                context.getFileStreamPath(DATABASENAME).getAbsolutePath(),
                factory, version);
        this.context = context;
    }

    /**
     * Creates the tables the manage classes query and fills city, hangzhou and yetai from assets/areas.json.
     */
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "--------创建database------");
        db.execSQL("CREATE TABLE [city] ([id] VARCHAR2(10), [parentid] VARCHAR2(10), [name] VARCHAR2(20))");
        db.execSQL("CREATE TABLE [hangzhou] ([id] VARCHAR2(10), [parentid] VARCHAR2(10), [name] VARCHAR2(20))");
        db.execSQL("CREATE TABLE [yetai] ([value] VARCHAR2(10), [parentValue] VARCHAR2(10), [name] VARCHAR2(20))");
        db.execSQL("CREATE TABLE [advert] ([id] INTEGER, [title] VARCHAR2(50), [img] VARCHAR2(200), [status] VARCHAR2(10), [url] VARCHAR2(200))");
        // Without this call only upgraded installs would get locationcity; a new database would be
        // created at VERSION and never run the step.
        onUpgrade(db, 1, VERSION);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // asset as one string.
            JSONObject areas = new JSONObject(new Scanner(context.getAssets().open("areas.json"), "UTF-8").useDelimiter("\\A").next());
            // Each entry gives a table and its first two column names, and the third value always
            // goes to name. For example, a city row [a, b, c] inserts id=a, parentid=b, name=c.
            String[][] columns = { { "city", "id", "parentid" }, { "hangzhou", "id", "parentid" }, { "yetai", "value", "parentValue" } };
            for (String[] c : columns) {
                JSONArray rows = areas.getJSONArray(c[0]);
                for (int i = 0; i < rows.length(); i++) {
                    ContentValues values = new ContentValues();
                    values.put(c[1], rows.getJSONArray(i).getString(0));
                    values.put(c[2], rows.getJSONArray(i).getString(1));
                    values.put("name", rows.getJSONArray(i).getString(2));
                    db.insert(c[0], null, values);
                }
            }
        } catch (Exception e) {
            // Seeding errors are only printed, so onCreate still completes. Rows inserted before
            // the failure are kept, and the database counts as created, so seeding is not
            // attempted again.
            e.printStackTrace();
        }
    }

    // 数据库版本变化
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Case i upgrades from version i to i+1. For example, 1→2 runs only case 1, and 2→2 runs
        // nothing.
        for (int i = oldversion; i < newversion; i++) {
            switch (i) {
                case 1:
                    Log.i(TAG, "--------版本2中增加一张表-----");
					// IF NOT EXISTS keeps this step from failing when locationcity is already
					// present.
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
