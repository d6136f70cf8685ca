/*
 * Keeps rows of value, parentValue and name in the yetai table and returns the rows under a parent
 * value. A single lazily created instance wraps a MobileSqliteHelper. The helper's onCreate seeds
 * the table from areas.json, and saveYetaiToLocal adds further rows in one transaction. Each
 * method closes the database before it returns.
 */
package com.galrania.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrania.app.bean.YetaiInfo;

import java.util.ArrayList;
import java.util.List;

public class YetaiManageLogic {

    private MobileSqliteHelper helper;
    private static YetaiManageLogic instance;

    private YetaiManageLogic(Context context) {
        MobileSqliteHelper helper = new MobileSqliteHelper(context);
        this.helper = helper;
    }

    public static YetaiManageLogic getInstance(Context context) {
        if (instance == null) {
            instance = new YetaiManageLogic(context);
        }
        return instance;
    }

    public boolean saveYetaiToLocal(List<YetaiInfo> list) {
        boolean result = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ContentValues insertValues = new ContentValues();
                YetaiInfo info = list.get(i);
                insertValues.put("value", info.getValue());
                insertValues.put("parentValue", info.getParentValue());
                insertValues.put("name", info.getName());
                // Rows are added without a uniqueness check, so saving an already stored list
                // duplicates its entries.
                db.insert("yetai", null, insertValues);
            }
            // Commits only after all inserts run; an exception skips this, endTransaction rolls
            // the batch back, and false is returned.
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

    public List<YetaiInfo> getLocalYetai(String parentValue) {
        List<YetaiInfo> lstYetai = new ArrayList<YetaiInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from yetai where parentValue = ?";
        // The match is on parentValue as text; a null argument becomes the string "null" through
        // String.valueOf, and no match yields an empty list.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(parentValue)});
        cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
            	YetaiInfo info = new YetaiInfo();
                info.setValue(cursor.getString(cursor.getColumnIndex("value")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setParentValue(cursor.getString(cursor.getColumnIndex("parentValue")));
                lstYetai.add(info);
                cursor.moveToNext();
            }
        cursor.close();
        db.close();
        return lstYetai;
    }

}
