/*
 * Keeps area rows (id, parentid, name) in the hangzhou table and looks up the rows under a parent
 * id. A single lazily created instance wraps a MobileSqliteHelper. The helper's onCreate seeds
 * this table from areas.json, saveCityToLocal adds rows transactionally, and removeLocalAreas
 * empties the table. Each call opens the database and closes it before returning.
 */
package com.galrania.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrania.app.bean.hzInfo;

import java.util.ArrayList;
import java.util.List;

public class HZManageLogic {

    private MobileSqliteHelper helper;
    private static HZManageLogic instance;

    private HZManageLogic(Context context) {
        MobileSqliteHelper helper = new MobileSqliteHelper(context);
        this.helper = helper;
    }

    public static HZManageLogic getInstance(Context context) {
        if (instance == null) {
            // Only the Context from the first call reaches the helper; later arguments have no
            // effect.
            instance = new HZManageLogic(context);
        }
        return instance;
    }

    public boolean saveCityToLocal(List<hzInfo> list) {
        boolean result = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ContentValues insertValues = new ContentValues();
                hzInfo info = list.get(i);
                insertValues.put("id", info.getId());
                insertValues.put("parentid", info.getParentid());
                insertValues.put("name", info.getName());
                // Each insert adds a new row with no duplicate check, so repeated saves accumulate
                // copies of the same entries.
                db.insert("hangzhou", null, insertValues);
            }
            // Commits only after the loop completes; an exception skips this line, endTransaction
            // then rolls back every insert, and false is returned.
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

    public List<hzInfo> getLocalCity(String parentid) {
        List<hzInfo> citys = new ArrayList<hzInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from hangzhou where parentid = ?";
        // A null parentid is bound as the text "null" by String.valueOf, so rows with a NULL
        // parentid never match. An id with no children gives an empty list.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentid)});
        cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                hzInfo info = new hzInfo();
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
            db.delete("hangzhou", "", new String[]{});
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
