/*
 * Stateless static helpers over Android system services and the app's own package metadata. Each
 * call takes a context, view or activity, fetches the manager it needs from it and does one thing
 * with it. Where a manager may be null, the call does nothing. The two version getters share one
 * package lookup that yields null on failure.
 */
package de.zalrinia.amfa.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.zalrinia.amfa.common.media.MediaPlayerService;

public class AndroidUtils {
    private static final String TAG = AndroidUtils.class.getSimpleName();

    /**
     * Looks up this app's own package with no extra flags. If the package manager cannot find it,
     * the error is logged and null is returned, which the version getters turn into their
     * fallbacks.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Couldn't get package info for " + context.getPackageName() + ".", e);
            return null;
        }
    }

    /**
     * Falls back to 0 when the package lookup failed.
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * Falls back to null, not an empty string, when the package lookup failed.
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : null;
    }

    /**
     * Does nothing for a null view or when no input method manager is available. The view's window
     * token selects the window whose keyboard is hidden.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    /**
     * Delegates to a check that looks specifically for MediaPlayerService among the running
     * services.
     */
    public static boolean isMediaPlayerRunning(Context context) {
        return isServiceRunning(context);
    }

    private static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Integer.MAX_VALUE removes any cap on how many running services are returned, so the
            // whole list is searched. The first class-name match ends the search.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                    Integer.MAX_VALUE)) {
                if (MediaPlayerService.class.getName().equals(
                        service.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A null activity is ignored; stream is an AudioManager stream constant.
     */
    public static void setVolumeStream(Activity activity, int stream) {
        if (activity != null) {
            activity.setVolumeControlStream(stream);
        }
    }

    /**
     * Wraps a plain-text send intent in a chooser with no title, so the user picks the target app
     * each time.
     */
    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Vibrates once for 400 milliseconds if the device exposes a vibrator service.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(400);
        }
    }
}
