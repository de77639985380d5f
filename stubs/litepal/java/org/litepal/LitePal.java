// Stand-in for LitePal 2.x (org.litepal), not served here: only what LuckGo calls.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.TableMapper;

/**
 * Keeps one SQLite database open at a time (file "name.db"), "litepal" until use() names
 * another, and reads and deletes model rows in it.
 */
public class LitePal {

    public static final String DEFAULT_DB_NAME = "litepal";

    private static Context sContext;
    private static LitePalDB sDb = new LitePalDB(DEFAULT_DB_NAME);
    private static SQLiteOpenHelper sHelper;

    /**
     * Starts afresh on the default database with the given context.
     */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sContext = context;
        sDb = new LitePalDB(DEFAULT_DB_NAME);
    }

    /**
     * Switches to the named database; the one open before is closed.
     */
    public static synchronized void use(LitePalDB litePalDB) {
        if (litePalDB.getDbName().equals(sDb.getDbName())) {
            return;
        }
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sDb = litePalDB;
    }

    /**
     * The current database, opened (or reopened after a close) on demand.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            // The library reads the database version and model list from assets/litepal.xml; this
            // stub fixes version 1 and never upgrades.
            sHelper = new SQLiteOpenHelper(sContext, sDb.getDbName() + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made on first use of each model class.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public static synchronized boolean isExist(Class<?> modelClass) {
        SQLiteDatabase db = TableMapper.table(getDatabase(), modelClass);
        return DatabaseUtils.queryNumEntries(db, TableMapper.tableName(modelClass)) > 0;
    }

    /**
     * The row with the smallest id, or null when the table is empty.
     */
    public static synchronized <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase db = TableMapper.table(getDatabase(), modelClass);
        Cursor cursor = db.query(TableMapper.tableName(modelClass), null, null, null, null, null,
                "id", "1");
        try {
            return cursor.moveToFirst() ? TableMapper.read(cursor, modelClass) : null;
        } finally {
            cursor.close();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass) {
        SQLiteDatabase db = TableMapper.table(getDatabase(), modelClass);
        return db.delete(TableMapper.tableName(modelClass), null, null);
    }
}
