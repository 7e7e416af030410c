/*
 * Holds one helper for small_game.db at version 1, created on the first getInstance call under the
 * class lock. Later calls reuse that helper and ignore their Context. onCreate and onUpgrade do
 * nothing, and SQLiteOpenHelper opens no file until a database is first asked for.
 */
package gamesdk.platform.core.realname.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local database; it holds no tables yet.
 */
public class SmallGameDatabase {
    private static final SmallGameDatabase INSTANCE = new SmallGameDatabase();
    public static SQLiteOpenHelper helper;

    public static synchronized SmallGameDatabase getInstance(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "small_game.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return INSTANCE;
    }
}
