/*
 * Logs in before each test, then sleeps past the server's session length so that the next request
 * meets an expired session. One test expects the points request to succeed anyway. The other
 * breaks the stored app token first and expects a logout with the current user cleared.
 */
package de.zalrinia.amfa.common.networking.manager.sap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent;
import de.zalrinia.amfa.common.networking.events.LogoutEvent;
import de.zalrinia.amfa.common.networking.events.PointsLoadedEvent;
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
 * The loyalty server answers an expired session with error 901: SapManager renews it with the
 * user's app token (auth/token) and replays the request; a refused renewal logs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class SapManagerSessionTest {

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Before
    public void loginAgainstStandIn() throws Throwable {
        SharedStandIns.pointAppAt();
        // Registered before login so the login's coupon event is not missed.
        EventBusHelper.register(this);
        SapManager.INSTANCE.login("neu@club.example", "Puck12345");
        // After the login event the test waits SESSION_SECONDS plus half a second; with
        // SESSION_SECONDS at 2, that is 2500 ms.
        assertTrue(next() instanceof CouponsChangedEvent);
        // The session expires before the test asks for points.
        Thread.sleep(SharedStandIns.SESSION_SECONDS * 1000 + 500);
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    public void onEvent(CouponsChangedEvent event) {
        events.add(event);
    }

    public void onEvent(PointsLoadedEvent event) {
        events.add(event);
    }

    public void onEvent(LogoutEvent event) {
        events.add(event);
    }

    /**
     * Fails with a message when nothing arrives within twenty seconds, instead of leaving an
     * instanceof check to fail on null.
     */
    private Object next() throws InterruptedException {
        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue("no answer from SapManager", event != null);
        return event;
    }

    @Test
    public void expiredSessionIsRenewedAndTheRequestReplayed() throws Exception {
        SapManager.INSTANCE.getPoints();

        assertTrue(next() instanceof PointsLoadedEvent);
        // The expected points are what the server holds for this account, checked on the stored
        // current user.
        assertEquals(40, UserDao.getInstance().getCurrentUser().getPoints());
    }

    @Test
    public void refusedRenewalLogsOut() throws Exception {
        User user = UserDao.getInstance().getCurrentUser();
        user.setAppToken("no-longer-valid");
        UserDao.getInstance().save(user);

        SapManager.INSTANCE.getPoints();

        assertTrue(next() instanceof LogoutEvent);
        // A refused renewal must also remove the stored user, not just post the event.
        assertNull(UserDao.getInstance().getCurrentUser());
    }
}
