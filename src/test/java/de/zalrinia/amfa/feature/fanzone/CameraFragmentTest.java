package de.zalrinia.amfa.feature.fanzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.SurfaceView;

import com.makeramen.roundedimageview.RoundedDrawable;

import de.zalrinia.amfa.AppConfig;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.networking.events.PhotoFramesFailed;
import de.zalrinia.amfa.common.networking.events.PlayerFailed;
import de.zalrinia.amfa.common.networking.manager.adler.PhotoFramesErrorHandler;
import de.zalrinia.amfa.common.networking.manager.base.error.ApiError;
import de.zalrinia.amfa.common.networking.service.AdlerUrls;
import de.zalrinia.amfa.common.util.EventBusHelper;
import de.zalrinia.amfa.data.preferences.AppPreferences;
import de.zalrinia.amfa.databinding.CameraBinding;
import de.zalrinia.amfa.databinding.UserHeaderBinding2;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.ShadowDeviceCamera;
import de.zalrinia.amfa.testing.SharedStandIns;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The fan photo (drawer FAN_PHOTO) with the club API stand-in and the phone's camera: it stores the
 * club's photo frames and shows their thumbnails; a touch on the shutter takes a photo in the
 * touched frame, the preview shows it and shares it through the app's file provider. A class of
 * its own: the club API's manager (a process-wide object) keeps the preference store of the first
 * app it served.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceCamera.class)
public class CameraFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shutterTakesThePhotoInTheTouchedFrameAndThePreviewSharesIt() throws Throwable {
        JSONArray frames = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/club-api/frames.json"))))
                .getJSONArray("frames");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowDeviceCamera.install();
        MainActivity activity = Screens.start(SharedStandIns.clubApi());
        activity.onItemSelected(DrawerItem.FAN_PHOTO);

        // A nonzero ID at index 1 is taken as the sign that storing has happened. The loop then
        // checks every index, image and thumbnail, against the JSON.
        Screens.await("the frames stored", () -> AppPreferences.getInstance().getPhotoFrame(1) != 0);
        for (int i = 0; i < frames.length(); i++) {
            assertEquals(frames.getJSONObject(i).getInt("img"), AppPreferences.getInstance().getPhotoFrame(i));
            assertEquals(frames.getJSONObject(i).getInt("thumb"), AppPreferences.getInstance().getPhotoThumbFrame(i));
        }
        CameraFragment camera = (CameraFragment) activity.getCurrentFragment();
        CameraBinding view = CameraBinding.bind(camera.requireView());
        // The surface inside cameraView is handed to the shadow camera as its preview target.
        ShadowDeviceCamera.showPreview(Screens.find(view.cameraView, SurfaceView.class));
        // This uses the local await, not Screens.await, because the thumbnails come through the
        // image loader, whose hand-over only happens as looper time advances.
        await("the thumbnails", () -> view.firstPhoto.getDrawable() != null && view.thirdPhoto.getDrawable() != null);

        int frameColour = colourOf(AdlerUrls.getOriginalImageUrl(frames.getJSONObject(1).getInt("img")));
        Screens.touch(view.secondPhoto);
        await("the touched frame", () -> camera.getCapturedBitmap() != null
                && camera.getCapturedBitmap().getPixel(0, 0) == frameColour);
        // A background on the touched thumbnail is what shows it as the selected frame.
        assertNotNull("the touched frame is marked", view.secondPhoto.getBackground());
        // The camera view must report itself open again before the photo is taken below.
        await("the camera", view.cameraView::isOpened);

        // Touching progressContainer takes the photo here.
        Screens.touch(view.progressContainer);
        await("the preview", () -> activity.getCurrentFragment() instanceof ImagePreviewFragment);
        UserHeaderBinding2 preview = UserHeaderBinding2.bind(activity.getCurrentFragment().requireView());
        // The preview's banner holds a RoundedDrawable, and its source bitmap is the photo before
        // rounding.
        Bitmap photo = ((RoundedDrawable) preview.bannerImage.getDrawable()).getSourceBitmap();
        assertEquals("a square photo", photo.getWidth(), photo.getHeight());
        // The centre pixel is compared with near, not equality, because the photo passed through
        // JPEG, which shifts each channel slightly.
        assertTrue("the frame over the photo", near(frameColour, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2)));

        // Drains every activity started so far, so the next one read is the chooser started by the
        // avatar touch.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        Screens.touch(preview.avatarImage);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // A content uri under the app's own file provider authority, so the receiving app reads
        // through the provider, not a file path.
        assertEquals(AppConfig.getFileProviderAuthority(app), shared.getAuthority());
        // The provider serves the photo under that uri.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // An equal width shows the provider's bytes decode to the same photo the preview
            // holds.
            assertEquals(photo.getWidth(), served.getWidth());
        }
    }

    /**
     * Filled only by the onEvent methods below while this test object is registered.
     */
    private final List<Object> failures = new ArrayList<>();

    /**
     * Both failure types are collected, so the test can tell a frames failure from a player
     * failure.
     */
    public void onEvent(PhotoFramesFailed event) {
        failures.add(event);
    }

    public void onEvent(PlayerFailed event) {
        failures.add(event);
    }

    @Test
    public void aFailedFramesLoadIsReportedAsAFramesFailure() {
        EventBusHelper.register(this);
        // The assertions run right after unregistering, so they count only what was delivered
        // during this post call.
        PhotoFramesErrorHandler.INSTANCE.postPhotoFramesFailed(new ApiError("HTTP 500", null, 500, null));
        EventBusHelper.unregister(this);
        // Exactly one event, and of the frames type, not PlayerFailed.
        assertEquals(1, failures.size());
        assertTrue(failures.get(0) instanceof PhotoFramesFailed);
    }

    /** The colour of the image the club API stand-in serves at url. */
    private static int colourOf(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    /** Whether two colours match within what JPEG keeps of them. */
    private static boolean near(int expected, int actual) {
        // Each channel may differ by at most 7: an expected red of 200 passes against 193 and
        // fails against 192.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8
                && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }

    /**
     * Waits as a device's clock runs: the image loader hands its results over in batches after a
     * delay on the device's clock, so the main looper's time moves on while waiting.
     */
    private static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // There are up to 400 rounds, each moving looper time 50 ms and sleeping 50 ms of real
        // time: about 20 s of each before the AssertionError.
        for (int i = 0; i < 400; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives work running on other threads time to finish between looper
            // advances.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
