/*
 * Logs a user in through SapManager against the loyalty server from SharedStandIns and follows the
 * events it posts. A good login stores the user and lets a points request through. A scanned code
 * the server does not know comes back as an ErrorEvent carrying the server's code. A wrong
 * password posts LoginFailedEvent and stores no user.
 */
package de.zalrinia.amfa.common.networking.manager.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent;
import de.zalrinia.amfa.common.networking.events.ErrorEvent;
import de.zalrinia.amfa.common.networking.events.LoginFailedEvent;
import de.zalrinia.amfa.common.networking.events.PointsLoadedEvent;
import de.zalrinia.amfa.common.networking.events.ScanFailedEvent;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.dao.UserDao;
import de.zalrinia.amfa.data.entity.User;
import de.zalrinia.amfa.testing.SharedStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The coupon center's login through SapManager against the loyalty server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SapManagerTest {

    /**
     * Login, points, scan and error events share this queue, so each poll takes whichever event
     * arrived first.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void pointAppAtStandIns() throws Throwable {
        SharedStandIns.pointAppAt();
        EventBusHelper.register(this);
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    public void onEvent(CouponsChangedEvent event) {
        events.add(event);
    }

    public void onEvent(LoginFailedEvent event) {
        events.add(event);
    }

    public void onEvent(PointsLoadedEvent event) {
        events.add(event);
    }

    public void onEvent(ScanFailedEvent event) {
        events.add(event);
    }

    public void onEvent(ErrorEvent event) {
        events.add(event);
    }

    @Test
    public void loginStoresTheUserAndOpensASession() throws Throwable {
        SapManager.INSTANCE.login("fan@club.example", "Falcons2026!");

        // The cast fails if another event comes first; a timeout yields null and fails on the next
        // line instead.
        CouponsChangedEvent loggedIn = (CouponsChangedEvent) events.poll(20, TimeUnit.SECONDS);
        assertEquals("fan@club.example", loggedIn.username);
        assertEquals("Falcons2026!", loggedIn.password);
        assertEquals("100001", loggedIn.sdkKey);
        User user = UserDao.getInstance().getCurrentUser();
        // The stored user's public id equals the sdkKey that the login event carried.
        assertEquals("100001", user.getPublicId());
        // The account's first name is the one the server sends for this login.
        assertEquals("Erika", user.getAccount().getFirstName());

        // The points request is only answered within the session the login opened.
        SapManager.INSTANCE.getPoints();
        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof PointsLoadedEvent);
        assertEquals(1250, UserDao.getInstance().getCurrentUser().getPoints());
    }

    @Test
    public void unknownScannedCodeReportsTheServersError() throws Throwable {
        SapManager.INSTANCE.login("fan@club.example", "Falcons2026!");
        // Taking the coupon event off the queue first means the next poll sees the scan's answer.
        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof CouponsChangedEvent);

        SapManager.INSTANCE.scanBarcode("NO-SUCH-CODE");
        // The scanner screen shows the message of the server's error code.
        ErrorEvent failed = (ErrorEvent) events.poll(20, TimeUnit.SECONDS);
        // errorCode is compared as a string.
        assertEquals("710", failed.error.errorCode);
    }

    @Test
    public void wrongPasswordFailsWithoutStoringAUser() throws Throwable {
        SapManager.INSTANCE.login("fan@club.example", "wrong");

        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof LoginFailedEvent);
        // A failed login must leave no current user behind.
        assertNull(UserDao.getInstance().getCurrentUser());
    }
}
