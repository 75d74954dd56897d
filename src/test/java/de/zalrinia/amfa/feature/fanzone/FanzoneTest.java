package de.zalrinia.amfa.feature.fanzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import de.zalrinia.amfa.AppConfig;
import de.zalrinia.amfa.common.ui.view.ShoutboxList;
import de.zalrinia.amfa.common.util.SoundPlayer;
import de.zalrinia.amfa.databinding.UserHeaderBinding2;
import de.zalrinia.amfa.testing.Screens;
import de.zalrinia.amfa.testing.SharedStandIns;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fan zone: the fan photo's preview shared through
 * the app's file provider, and the shoutbox playing its sounds from res/raw.
 */
@RunWith(RobolectricTestRunner.class)
public class FanzoneTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void previewSharesThePhotoThroughTheFileProvider() throws Throwable {
        File dir = app.getExternalFilesDir("Fanfoto");
        dir.mkdirs();
        File photo = new File(dir, "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImagePreviewFragment preview = new ImagePreviewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("IMAGE_PATH", photo.getAbsolutePath());
        preview.setArguments(arguments);
        Screens.open(SharedStandIns.clubApi(), preview);

        UserHeaderBinding2 view = UserHeaderBinding2.bind(preview.requireView());
        assertNotNull("the photo is shown", view.bannerImage.getDrawable());
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        view.avatarImage.performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(AppConfig.getFileProviderAuthority(app), shared.getAuthority());
        // The provider serves the photo's bytes under that uri.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertEquals(photo.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void shoutboxPlaysTheTappedSound() throws Throwable {
        FanzoneFragment fanzone = new FanzoneFragment();
        Screens.open(SharedStandIns.clubApi(), fanzone);
        ShoutboxList list = Screens.find(fanzone.requireView(), ShoutboxList.class);
        Screens.await("the sound buttons", () -> list.getChildCount() == SoundPlayer.SoundEffect.values().length
                && list.getChildAt(0).getWidth() > 0);

        View horn = list.getChildAt(SoundPlayer.SoundEffect.HORN.ordinal());
        tap(horn);
        Screens.idle();

        Field field = SoundPlayer.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(SoundPlayer.getInstance());
        assertTrue("the horn was played", shadowOf(pool).wasResourcePlayed(SoundPlayer.SoundEffect.HORN.resId));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
