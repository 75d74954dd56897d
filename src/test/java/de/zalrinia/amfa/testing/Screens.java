package de.zalrinia.amfa.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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
        MainActivity activity = start(clubApi);
        activity.showFragment(screen, false, true, false);
        idle();
        return activity;
    }

    /** Starts the app's activity (its start page first), pointed at the club API stand-in. */
    public static MainActivity start(StubServer clubApi) {
        MainThread.deliverCallbacksOnMainLooper();
        AppState.reset();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:" + clubApi.port()).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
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

    /**
     * The first shown text view under view that says words: a button or label by its text, an
     * empty input field by its hint. Null when none does.
     */
    public static TextView labelled(View view, CharSequence words) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence says = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (says != null && words.toString().contentEquals(says)) {
                return text;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = labelled(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger's touch at the centre of where view shows, given to its window as the screen does
     * (scrolled into sight first): it reaches whatever lies there.
     */
    public static void touch(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // A frame drawn, so the view stands where it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        int[] place = new int[2];
        view.getLocationInWindow(place);
        float x = place[0] + view.getWidth() / 2f;
        float y = place[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list hands the touch to its item once the pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * The system's permission question that the activity asked, answered by the user (Android asks
     * one at a time); returns the permissions asked for.
     */
    public static String[] answerPermissionQuestion(Activity activity, boolean allow) {
        ShadowActivity.IntentForResult question;
        do {
            question = shadowOf(activity).getNextStartedActivityForResult();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(question.intent.getAction()));
        String[] asked = question.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] answers = new int[asked.length];
        Arrays.fill(answers, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        shadowOf(activity).receiveResult(question.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, answers));
        return asked;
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

    /** Each view shows before the next: above it, or on its line to its left. */
    public static void assertReadInOrder(View... views) {
        for (int i = 1; i < views.length; i++) {
            int[] a = new int[2];
            int[] b = new int[2];
            views[i - 1].getLocationOnScreen(a);
            views[i].getLocationOnScreen(b);
            assertTrue(i + ": " + Arrays.toString(a) + " before " + Arrays.toString(b), a[1] < b[1] || (a[1] == b[1] && a[0] < b[0]));
        }
    }
}
