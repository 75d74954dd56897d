package de.zalrinia.amfa.testing;

import android.content.Context;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.common.networking.manager.sap.SapManager;
import de.zalrinia.amfa.data.dao.UserDao;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-ins that live as long as the test JVM. The app reads its server URLs once (SapApiManager,
 * AdlerUrls.BASE_URL are built on first use and kept between the tests of a JVM), so every test
 * that talks to one of these servers talks to the same process. Each test still starts from a
 * fresh app: {@link #pointAppAt} resets the app's singletons and sets the URL settings.
 * The loyalty sessions last {@value #SESSION_SECONDS} seconds, so a test that waits longer sees
 * its session renewed.
 */
public final class SharedStandIns {

    public static final int SESSION_SECONDS = 3;

    private static StubServer loyalty;
    private static StubServer clubApi;

    private SharedStandIns() {
    }

    public static synchronized StubServer loyalty() throws Throwable {
        if (loyalty == null) {
            loyalty = start(new StubServer("loyalty", "--session-seconds", String.valueOf(SESSION_SECONDS)));
        }
        return loyalty;
    }

    public static synchronized StubServer clubApi() throws Throwable {
        if (clubApi == null) {
            clubApi = start(new StubServer("club-api"));
        }
        return clubApi;
    }

    private static StubServer start(StubServer server) throws Throwable {
        server.before();
        Runtime.getRuntime().addShutdownHook(new Thread(server::after));
        return server;
    }

    /** Resets the app's singletons and points the settings at both stand-ins. */
    public static void pointAppAt() throws Throwable {
        AppState.reset();
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("sapServerUrl", "http://127.0.0.1:" + loyalty().port())
                .putString("adlerServerUrl", "http://127.0.0.1:" + clubApi().port())
                .commit();
    }

    /** Points the app at both stand-ins and logs the loyalty stand-in's fan in. */
    public static void fanLoggedIn() throws Throwable {
        MainThread.deliverCallbacksOnMainLooper();
        pointAppAt();
        SapManager.INSTANCE.login("fan@club.example", "Falcons2026!");
        MainThread.await("the login", () -> UserDao.getInstance().isLoggedIn());
    }
}
