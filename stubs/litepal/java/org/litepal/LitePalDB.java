// Stand-in for LitePal 2.x (org.litepal), not served here: only what LuckGo calls.
package org.litepal;

/**
 * Names one SQLite database; LitePal.use switches to it.
 */
public class LitePalDB {

    private final String dbName;

    public LitePalDB(String dbName) {
        this.dbName = dbName;
    }

    /**
     * A database set up like the default one, under another name.
     */
    public static LitePalDB fromDefault(String dbName) {
        // Unlike LitePal, copies no settings.
        return new LitePalDB(dbName);
    }

    public String getDbName() {
        return dbName;
    }
}
