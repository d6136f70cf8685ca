/*
 * Stores advert entries (ForcastInfo beans) in the advert table of the shared SQLite file and
 * reads them back. A single lazily created instance wraps one MobileSqliteHelper. Each method
 * opens the database itself and closes it before returning, so calls never share an open handle.
 * Saving and clearing run inside a transaction, and an exception raised inside it is returned as
 * false instead of thrown.
 */
package com.galrania.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrania.app.bean.ForcastInfo;

import java.util.ArrayList;
import java.util.List;

public class AdvertManageLogic {

    private MobileSqliteHelper helper;
    private static AdvertManageLogic instance;

    private AdvertManageLogic(Context context) {
        MobileSqliteHelper helper = new MobileSqliteHelper(context);
        this.helper = helper;
    }

    /**
     * Creates the instance on the first call only, and the helper keeps the Context passed then;
     * contexts passed on later calls are ignored.
     */
    public static AdvertManageLogic getInstance(Context context) {
        if (instance == null) {
            instance = new AdvertManageLogic(context);
        }
        return instance;
    }

    public boolean saveAdverToLocal(List<ForcastInfo> list) {
        boolean result = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            int size = list.size();
            for (int i = 5; i < size; i++) {
                ContentValues insertValues = new ContentValues();
                ForcastInfo info =list.get(i);
                insertValues.put("id", info.getId());
                insertValues.put("title",info.getTitle());
                insertValues.put("img",info.getImg());
                insertValues.put("status",info.getStatus());
                // The bean's href goes into the url column, and getLocalAdvert maps that column
                // back through setHref.
                insertValues.put("url",info.getHref());

                db.insert("advert", null, insertValues);
            }
            // Reached only after the loop finishes without throwing; if any step throws,
            // endTransaction in finally rolls back every insert. db.insert returns -1 for a failed
            // row instead of throwing, so such a row is dropped without failing the batch.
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

    public ArrayList<ForcastInfo> getLocalAdvert() {
    	ArrayList<ForcastInfo> lstAdvert = new ArrayList<ForcastInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from advert";
        Cursor cursor = db.rawQuery(sql, null);
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
            	ForcastInfo info = new ForcastInfo();
                // Column indexes are looked up by name on every row, so the column order of select
                // * does not matter.
                info.setId(cursor.getInt(cursor.getColumnIndex("id")));
                info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                info.setImg(cursor.getString(cursor.getColumnIndex("img")));
                info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                info.setHref(cursor.getString(cursor.getColumnIndex("url")));

                lstAdvert.add(info);
                cursor.moveToNext();
            }
        cursor.close();
        db.close();
        return lstAdvert;
    }

    public boolean removeLocalAdvert() {
        boolean result = true;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete("advert", "", new String[]{});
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
