package com.nornetix.recoverplus.messages;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Waits for the screens' worker threads; reads and writes table rows. */
class ToolsTestUtil {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SQLiteDatabase db(Context c) {
        ToolsrecentNumberDB d = new ToolsrecentNumberDB(c);
        return d.new datadb(c).getWritableDatabase();
    }

    static ArrayList<String> rows(Context c, String table, String column) {
        ArrayList<String> out = new ArrayList<>();
        try (Cursor cursor = db(c).query(table, new String[]{column}, null, null, null, null, null)) {
            while (cursor.moveToNext()) out.add(cursor.getString(0));
        }
        return out;
    }

    static void insert(Context c, String table, String column, String value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        db(c).insert(table, null, v);
    }
}
