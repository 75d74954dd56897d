/*
 * Opens the SQLite database amfa.db through ORMLite and turns on write-ahead logging. On first
 * open it creates every table listed in DatabaseConfig; on upgrade it runs migrations gated by
 * version. Instances come from OpenHelperManager, which shares one helper and counts its users, so
 * each getInstance should be matched by a releaseInstance.
 */
package de.zalrinia.amfa.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.zalrinia.amfa.RawResourceIds;
import de.zalrinia.amfa.data.entity.Player;
import de.zalrinia.amfa.feature.team.season.standings.StandingsScore;
import de.zalrinia.xrandroid.logger.Logger;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "amfa.db";
    /**
     * Raising this runs onUpgrade on existing databases, and each raise needs a matching
     * oldVersion check there.
     */
    private static final int CURRENT_DB_VERSION = 5;

	private static final String TAG = DatabaseHelper.class.getSimpleName();

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, CURRENT_DB_VERSION, RawResourceIds.ormliteConfig);
    }


    /**
     * Turns the checked SQLException into a RuntimeException, so migrations can fetch DAOs inline.
     */
    private <A, B> Dao<A,B> createDao(Class<A> tableClass) {
        try {
            return getDao(tableClass);
        } catch (SQLException e) {
            throw  new RuntimeException("Couldn't create DAO for " + tableClass.getSimpleName());
        }
    }

    public static DatabaseHelper getInstance(Context context) {
		return OpenHelperManager.getHelper(context, DatabaseHelper.class);
	}
	
	public void releaseInstance() {
		OpenHelperManager.releaseHelper();
	}
	
	@Override
	public void onConfigure(SQLiteDatabase db) {
	    super.onConfigure(db);
	    db.enableWriteAheadLogging();
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// If any table fails, creation stops with a RuntimeException.
		synchronized (this) {
			try {
                for(Class<?> entityClass : DatabaseConfig.ENTITY_CLASSES) {
                    TableUtils.createTable(connectionSource, entityClass);
                }
			} catch (SQLException e) {
				Log.e(TAG, "Can't create database", e);
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	    Logger.info(TAG, "Upgrading database from " + oldVersion + " to " + newVersion);
        // The checks add up and run in ascending order. An upgrade from 2 to 5 runs all three
        // steps; one from 4 to 5 only adds the player columns.
        if (oldVersion < 3) {
            DatabaseMigrations.INSTANCE.createTicketTable(connectionSource);
        }

        if (oldVersion < 4) {
            DatabaseMigrations.INSTANCE.addPointsPerGameColumn(createDao(StandingsScore.class));
        }

        if (oldVersion < 5) {
            DatabaseMigrations.INSTANCE.addPlayerColumns(createDao(Player.class));
        }
	}
}
