package de.zalrinia.amfa;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.startup.AppInitializer;

import com.jakewharton.threetenabp.AndroidThreeTen;

import de.zalrinia.amfa.common.file.FileStorage;
import de.zalrinia.amfa.common.networking.HttpClients;
import de.zalrinia.amfa.common.networking.image.ImageLoader;
import de.zalrinia.amfa.data.DatabaseHelper;
import de.zalrinia.amfa.data.DatabaseMigration;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.data.preferences.AppPreferences;
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager;

import net.danlew.android.joda.JodaTimeInitializer;

/**
 * The app's Application: sets up time zones, the database, the shared HTTP clients, the image
 * loader and the payment SDK, and hands the application context to code that has none of its own.
 */
public class AMFAApplication extends Application {

    private static final String TAG = AMFAApplication.class.getSimpleName();

    /** Size of the image client's disk cache in megabytes. */
    private static final long IMAGE_CACHE_SIZE_MB = 50;

    private static AMFAApplication instance;

    private static DatabaseHelper databaseHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // android.joda sets its time zone provider up through App Startup, whose manifest entry
        // this build does not merge in, so it is started here.
        AppInitializer.getInstance(this).initializeComponent(JodaTimeInitializer.class);
        AndroidThreeTen.init(this);

        // The stored database is dropped when it was made by an older app version.
        int versionCode = getVersionCode();
        DatabaseMigration.deleteOutdatedDatabase(this, versionCode);
        AppPreferences.getInstance().setAppVersionForDB(versionCode);
        databaseHelper = new DatabaseHelper(this);

        HttpClients.INSTANCE.initClients(FileStorage.INSTANCE.getCacheDirectory(this), IMAGE_CACHE_SIZE_MB);
        ImageLoader.INSTANCE.init(this);

        // The payment SDK is brought up once per start, with the current user's publicId (none
        // before a login); a login brings it up again. The app starts without it when that fails.
        User user = UserDao.getInstance().getCurrentUser();
        try {
            PrivatraSdkManager.getInstance().initialize(this, user != null ? user.getPublicId() : null);
        } catch (Exception e) {
            Log.e(TAG, "Couldn't bring up the payment SDK.", e);
        }
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static AMFAApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static DatabaseHelper getDatabaseHelper() {
        return databaseHelper;
    }
}
