package com.galrania.app.widget.expandtabview;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrania.app.database.MobileSqliteHelper;

import java.util.ArrayList;

/**
 * 从本地city表读省份与城市（省份的parentid为空串）
 */
public class DBhelper {
    private final MobileSqliteHelper helper;

    public DBhelper(Context context) {
        helper = new MobileSqliteHelper(context);
    }

    public ArrayList<Area> getProvince() {
        return getCity("");
    }

    public ArrayList<Area> getCity(String pcode) {
        ArrayList<Area> list = new ArrayList<Area>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select id, name from city where parentid = ?", new String[]{pcode});
        while (cursor.moveToNext()) {
            list.add(new Area(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return list;
    }
}
