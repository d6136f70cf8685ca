/*
 * Keeps a list of cities by name and pinyin in the locationcity table and returns the whole list.
 * A single lazily created instance wraps a MobileSqliteHelper. The table comes from the helper's
 * version-2 upgrade step, which onCreate also runs, so it exists on new and upgraded databases
 * alike. Saves and clears run in a transaction and return false on an exception, and each method
 * closes the database before returning.
 */
package com.galrania.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrania.app.bean.LocationCityInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationCityManageLogic {

    private MobileSqliteHelper helper;
    private static LocationCityManageLogic instance;

    private LocationCityManageLogic(Context context) {
        MobileSqliteHelper helper = new MobileSqliteHelper(context);
        this.helper = helper;
    }

    public static LocationCityManageLogic getInstance(Context context) {
        if (instance == null) {
            instance = new LocationCityManageLogic(context);
        }
        return instance;
    }

    public boolean saveCityToLocal(List<LocationCityInfo> list) {
        boolean result = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            int size = list.size();
            // Columns are set by name, so the order of the two put calls is irrelevant. No
            // uniqueness check exists, so a second save of the same list doubles every row.
            for (int i = 0; i < size; i++) {
                ContentValues insertValues = new ContentValues();
                LocationCityInfo info = list.get(i);
                insertValues.put("pinyin", info.getPinyin());
                insertValues.put("name",info.getName());
                db.insert("locationcity", null, insertValues);
            }
            // Commits only once every insert has run; a throw skips this line, and endTransaction
            // then discards the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (db.isOpen()) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Takes no filter and returns every row in the order the cursor gives, which is empty before
     * the first save.
     */
    public List<LocationCityInfo> getLocalCity() {
        List<LocationCityInfo> citys = new ArrayList<LocationCityInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from locationcity";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                LocationCityInfo info = new LocationCityInfo();
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                citys.add(info);
                cursor.moveToNext();
            }
        cursor.close();
        db.close();
        return citys;
    }

    public boolean removeLocalAreas() {
        boolean result = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Passes no condition, so every row of locationcity is removed within the transaction.
            db.delete("locationcity", "", new String[]{});
            db.setTransactionSuccessful();
        }catch (Exception e){
            result = false;
            e.printStackTrace();
        }finally {
            db.endTransaction();
            if(db.isOpen()){
                db.close();
            }
        }
        return result;
    }

}
