package de.zalrinia.amfa.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import de.zalrinia.amfa.MainActivity;
import de.zalrinia.amfa.common.ui.fragment.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Opens a screen of the app in its activity, pointed at the club API stand-in, and reads what it
 * shows.
 */
public final class Screens {

    private Screens() {
    }

    public static MainActivity open(StubServer clubApi, BaseFragment screen) {
        MainThread.deliverCallbacksOnMainLooper();
        AppState.reset();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:" + clubApi.port()).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showFragment(screen, false, true, false);
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds (the stand-in answers on other threads). */
    public static void await(String what, BooleanSupplier condition) {
        try {
            MainThread.await(what, condition);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger's touch at the middle of the view's place on the screen: the window finds the view
     * that lies there, so a view with no size is never hit.
     */
    public static void tap(View view) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        float x = place[0] + view.getWidth() / 2f;
        float y = place[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view of the type under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
