package de.zalrinia.amfa.feature.fanzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.common.ui.view.ShoutboxList;
import de.zalrinia.amfa.common.util.SoundPlayer;
import de.zalrinia.amfa.databinding.CameraBinding;
import de.zalrinia.amfa.databinding.ImageLabelBinding;
import de.zalrinia.amfa.feature.navigation.drawer.list.item.DrawerItem;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

/**
 * The fan zone: the fan photo asking for the camera the fan refuses, and the shoutbox playing its
 * sounds from res/raw.
 */
@RunWith(RobolectricTestRunner.class)
public class FanzoneTest {

    @Test
    public void fanPhotoAsksForTheCameraAndTellsTheFanWhoRefusesIt() throws Throwable {
        // The fan allowed the location the start asks for, so no request of it is pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Screens.start(SharedStandIns.clubApi());
        activity.onItemSelected(DrawerItem.FAN_PHOTO);
        // Runs the main looper so the fan photo screen raises its permission request before it is
        // answered.
        Screens.idle();

        // The fan refuses on the system's permission screen.
        String[] asked = Screens.answerPermissionQuestion(activity, false);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        Screens.idle();
        assertTrue(Screens.texts(activity.getWindow().getDecorView())
                .contains(activity.getString(StringResourceIds.CANT_ACCESS_CAMERA)));
    }

    @Test
    public void switchingTheCameraKeepsTheFlashLabelShowingTheFlash() throws Throwable {
        MainActivity activity = Screens.start(SharedStandIns.clubApi());
        activity.onItemSelected(DrawerItem.FAN_PHOTO);
        Screens.idle();
        CameraBinding camera = CameraBinding.bind(activity.getCurrentFragment().requireView());
        // The title text's colour stands for the flash state; the off colour is read before any
        // tap.
        int flashOff = camera.titleText.getCurrentTextColor();

        camera.titleText.performClick();
        int flashOn = camera.titleText.getCurrentTextColor();
        assertNotEquals(flashOff, flashOn);
        // The tap on firstCaption is the camera switch this test name refers to.
        camera.firstCaption.performClick();
        assertEquals("the flash is still on", flashOn, camera.titleText.getCurrentTextColor());
    }

    @Test
    public void shoutboxPlaysTheTappedSound() throws Throwable {
        FanzoneFragment fanzone = new FanzoneFragment();
        Screens.open(SharedStandIns.clubApi(), fanzone);
        ShoutboxList list = Screens.find(fanzone.requireView(), ShoutboxList.class);
        // Waits for one child per SoundEffect and a laid-out first child, so the touch lands on a
        // sized view.
        Screens.await("the sound buttons", () -> list.getChildCount() == SoundPlayer.SoundEffect.values().length
                && list.getChildAt(0).getWidth() > 0);

        // The children follow the enum's order, so HORN's ordinal is the horn's index.
        View horn = list.getChildAt(SoundPlayer.SoundEffect.HORN.ordinal());
        // Cleared just before the touch, so the final check counts only resources left open from
        // this tap onward.
        ShadowCloseGuard.reset();
        Screens.touch(horn);

        // soundPool is private; reflection reads the pool the singleton actually plays through.
        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(SoundPlayer.getInstance());
        assertTrue("the horn was played", shadowOf(pool).wasResourcePlayed(SoundPlayer.SoundEffect.HORN.resId));

        // Once the sound is over, the horn's image fades back to the base colour.
        int soundLength = SoundPlayer.getInstance().getSoundDuration(horn.getContext(), SoundPlayer.SoundEffect.HORN);
        // Advances the clock by the sound's length plus a second, for example 2500 ms for a 1500
        // ms sound, so the fade back is over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(soundLength + 1000));
        int base = ContextCompat.getColor(horn.getContext(), ColorIds.base);
        // Compared with a filter built from the base colour and SRC_ATOP, the tint the image
        // returns to.
        assertEquals(new PorterDuffColorFilter(base, PorterDuff.Mode.SRC_ATOP), ImageLabelBinding.bind(horn).image.getColorFilter());
        assertEquals("files and players left open", 0, ShadowCloseGuard.getErrors().size());
    }
}
