/*
 * Deletes the database file amfa.db when the app version stored for the database in AppPreferences
 * is below the given versionCode, so the next open builds it again through onCreate. This class
 * does not update that stored version.
 */
package de.zalrinia.amfa.data;

import android.content.Context;

import java.io.File;

import de.zalrinia.amfa.data.preferences.AppPreferences;
import de.zalrinia.xrandroid.logger.Logger;

public class DatabaseMigration {

    private static final String TAG = DatabaseMigration.class.getSimpleName();

    public static void deleteOutdatedDatabase(Context ctx, int versionCode) {
        if(AppPreferences.getInstance().getAppVersionForDB() < versionCode) {
            deleteDatabaseFile(ctx);
        }
    }

    private static void deleteDatabaseFile(Context ctx) {
        File currentDb = ctx.getDatabasePath("amfa.db");
        if(currentDb.exists()) {
            if(currentDb.delete()) {
                Logger.info(TAG, "Deleted db file " + currentDb.getPath());
            }
        }
    }
}
