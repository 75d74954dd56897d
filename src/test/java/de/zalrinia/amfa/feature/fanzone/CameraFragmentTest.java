package de.zalrinia.amfa.feature.fanzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import de.zalrinia.amfa.data.preferences.AppPreferences;
import de.zalrinia.amfa.databinding.CameraBinding;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fan photo camera (drawer FAN_PHOTO) with the club API stand-in: it stores the club's photo
 * frames, shows their thumbnails and loads the frame the fan picks. A class of its own: the club
 * API's manager (a process-wide object) keeps the preference store of the first app it served.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cameraShowsTheClubsFramesAndLoadsTheChosenOne() throws Throwable {
        JSONArray frames = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/club-api/frames.json"))))
                .getJSONArray("frames");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraFragment camera = new CameraFragment();
        Screens.open(SharedStandIns.clubApi(), camera);

        Screens.await("the frames stored", () -> AppPreferences.getInstance().getPhotoFrame(1) != 0);
        for (int i = 0; i < frames.length(); i++) {
            assertEquals(frames.getJSONObject(i).getInt("img"), AppPreferences.getInstance().getPhotoFrame(i));
            assertEquals(frames.getJSONObject(i).getInt("thumb"), AppPreferences.getInstance().getPhotoThumbFrame(i));
        }
        CameraBinding view = CameraBinding.bind(camera.requireView());
        await("the thumbnails", () -> view.firstPhoto.getDrawable() != null && view.thirdPhoto.getDrawable() != null);

        view.secondPhoto.performClick();
        await("the chosen frame", () -> camera.getCapturedBitmap() != null);
        assertNotNull(view.overlayIcon.getDrawable());
        assertNotNull("the chosen frame is marked", view.secondPhoto.getBackground());
    }

    /**
     * Waits as a device's clock runs: the image loader hands its results over in batches after a
     * delay on the device's clock, so the main looper's time moves on while waiting.
     */
    private static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
