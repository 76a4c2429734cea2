package com.nornetix.recoverplus.messages.dbs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Holds the context for the inner datadb helper, which owns the tables users, messages,
 * quick_table, cool_table and num_table. Callers open it with db.new datadb(db.context).
 */
public class ToolsrecentNumberDB {
    public Context context;

    public ToolsrecentNumberDB(Context context) {
        this.context = context;
    }

    /**
     * Every distinct package that has at least one row in users. The list is a new ArrayList, so
     * the caller may add to it; it is empty when there are no users or the read fails.
     */
    public ArrayList<String> getAllPackages() {
        ArrayList<String> packages = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = new datadb(context).getReadableDatabase();
            cursor = db.query(true, "users", new String[]{"package"}, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String pack = cursor.getString(0);
                if (pack != null) {
                    packages.add(pack);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return packages;
    }

    public class datadb extends SQLiteOpenHelper {

        public datadb(Context context) {
            super(context, "recentnumbers.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE users (username TEXT, package TEXT, read_unread INTEGER DEFAULT 0, lastmsg TEXT, time TEXT)");
            db.execSQL("CREATE TABLE messages (username TEXT, package TEXT, msg TEXT, time TEXT)");
            db.execSQL("CREATE TABLE quick_table (quick_reply TEXT)");
            db.execSQL("CREATE TABLE cool_table (cool_text TEXT)");
            db.execSQL("CREATE TABLE num_table (nums TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS users");
            db.execSQL("DROP TABLE IF EXISTS messages");
            db.execSQL("DROP TABLE IF EXISTS quick_table");
            db.execSQL("DROP TABLE IF EXISTS cool_table");
            db.execSQL("DROP TABLE IF EXISTS num_table");
            onCreate(db);
        }
    }
}
