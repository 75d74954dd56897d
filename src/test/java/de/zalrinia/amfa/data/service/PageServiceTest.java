/*
 * Loads page 1 twice through AdlerManager from a stub server, then checks what PageService and the
 * gallery DAOs hold: the page text and its gallery images in order. setUp stores the stub's
 * address as "adlerServerUrl" and registers the test on the event bus. A load's outcome arrives as
 * a PageLoaded or PageFailed event, which the handlers queue, and load blocks on that queue. After
 * two loads the gallery must still list exactly its two images.
 */
package de.zalrinia.amfa.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.common.networking.events.PageFailed;
import de.zalrinia.amfa.common.networking.events.PageLoaded;
import de.zalrinia.amfa.common.networking.manager.adler.AdlerManager;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.ServiceProvider;
import de.zalrinia.amfa.data.dao.GalleryImageRelationDao;
import de.zalrinia.amfa.data.dao.GalleryDao;
import de.zalrinia.amfa.data.entity.Image;
import de.zalrinia.amfa.data.entity.Page;
import de.zalrinia.amfa.testing.AppState;
import de.zalrinia.amfa.testing.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A content page (here the arena's) loaded from the club API stand-in, as the web page screens
 * read it: its text and the images of its gallery, also after loading it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PageServiceTest {

    /**
     * One server serves every test of the class.
     */
    @ClassRule
    public static final StubServer CLUB_API = new StubServer("club-api");

    /**
     * Filled from the event bus handlers while the test thread waits on it in load.
     */
    private final LinkedBlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    @Before
    public void pointAppAtStandIn() {
        AppState.reset();
        // commit writes synchronously, so the URL is stored before any load can read it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:" + CLUB_API.port()).commit();
        EventBusHelper.register(this);
    }

    @After
    public void unregister() {
        EventBusHelper.unregister(this);
    }

    public void onEvent(PageLoaded event) {
        answers.add(event);
    }

    public void onEvent(PageFailed event) {
        answers.add(event);
    }

    private void load(int id) throws InterruptedException {
        AdlerManager.INSTANCE.loadPage(id);
        // Waits up to 20 seconds. A timeout gives null, which fails the assertion below with "got
        // null".
        Object answer = answers.poll(20, TimeUnit.SECONDS);
        // A PageFailed, or a PageLoaded for another id, fails the test and names the received
        // event.
        assertTrue("expected PageLoaded, got " + answer, answer instanceof PageLoaded && ((PageLoaded) answer).value == id);
    }

    @Test
    public void pageComesWithItsTextAndGalleryImages() throws Exception {
        load(1);
        load(1);

        Page page = ServiceProvider.getPageService().findPage(1);
        // The page text is expected to contain the arena figure served for page 1.
        assertTrue(page.getContent().contains("13.600"));
        List<Integer> ids = new ArrayList<>();
        // The gallery is looked up again by the id the page refers to, and its images are read in
        // the order the relation DAO returns them.
        for (Image image : GalleryImageRelationDao.getInstance().getGalleryImages(GalleryDao.getInstance().findById(page.getGallery().getId()))) {
            ids.add(image.getServerId());
        }
        assertEquals(List.of(8111, 8112), ids);
    }
}
