/*
 * Keeps area rows (id, parentid, name) in the city table and returns the rows under a given
 * parent. A single lazily created instance wraps a MobileSqliteHelper. The helper's onCreate first
 * fills this table from areas.json, saveCityToLocal adds rows in one transaction, and
 * removeLocalAreas empties it. Each method opens and closes the database itself.
 */
package com.galrania.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrania.app.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CityManageLogic {

    private MobileSqliteHelper helper;
    private static CityManageLogic instance;

    private CityManageLogic(Context context) {
        MobileSqliteHelper helper = new MobileSqliteHelper(context);
        this.helper = helper;
    }

    public static CityManageLogic getInstance(Context context) {
        if (instance == null) {
            instance = new CityManageLogic(context);
        }
        return instance;
    }

    public boolean saveCityToLocal(List<CityInfo> list) {
        boolean result = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ContentValues insertValues = new ContentValues();
                CityInfo info = list.get(i);
                insertValues.put("id", info.getId());
                insertValues.put("parentid", info.getParentid());
                insertValues.put("name", info.getName());
                // Rows are added without any key or uniqueness check, so saving the same list
                // twice stores every row twice; to replace the data, removeLocalAreas must run
                // first.
                db.insert("city", null, insertValues);
            }
            // Commits only if every insert ran without throwing; otherwise endTransaction in
            // finally rolls back the whole batch and the method returns false.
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
     * Returns only the rows whose parentid equals the argument, compared as text; when nothing
     * matches, the list is empty.
     */
    public List<CityInfo> getLocalCity(String parentid) {
        List<CityInfo> citys = new ArrayList<CityInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from city where parentid = ?";
        // String.valueOf turns a null argument into the text "null". A SQL NULL is therefore never
        // bound, and rows with a NULL parentid are never returned.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentid)});
        cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CityInfo info = new CityInfo();
                info.setId(cursor.getString(cursor.getColumnIndex("id")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setParentid(cursor.getString(cursor.getColumnIndex("parentid")));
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
            db.delete("city", "", new String[]{});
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
