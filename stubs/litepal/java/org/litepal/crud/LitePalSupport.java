// Stand-in for LitePal 2.x (org.litepal), not served here: only what LuckGo calls.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

/**
 * Base of a model stored as one row of its table in the current LitePal database.
 */
public class LitePalSupport {

    /**
     * Row id once saved or read, 0 before.
     */
    long baseObjId;

    /**
     * Inserts the row the first time, then updates the same row (by id) in the current database.
     */
    public boolean save() {
        synchronized (LitePal.class) {
            try {
                // Creates the table on save; LitePal takes tables from litepal.xml mappings.
                SQLiteDatabase db = TableMapper.table(LitePal.getDatabase(), getClass());
                String table = TableMapper.tableName(getClass());
                if (baseObjId > 0) {
                    db.update(table, TableMapper.values(this), "id = ?",
                            new String[]{String.valueOf(baseObjId)});
                } else {
                    baseObjId = db.insertOrThrow(table, null, TableMapper.values(this));
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean saveOrUpdate() {
        return save();
    }
}
