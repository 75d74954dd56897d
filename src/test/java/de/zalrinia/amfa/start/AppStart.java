package de.zalrinia.amfa.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import at.privatra.sdk.token.BCTokenManager;
import at.privatra.sdk.token.TestAndroidKeyStore;

import com.google.firebase.provider.FirebaseInitProvider;

import de.zalrinia.amfa.testing.MainThread;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (tools/start.sh): plays Android's part for one launch. It starts the launcher
 * activity of the manifest the way the launcher would (the application class first), or, with a
 * link or push extras, the way a tap on that link or notification would; lets the main looper
 * run; prints the texts the screen shows, top to bottom; and saves a PNG of the screen.
 * System properties: amfa.link (a URI), amfa.extras (key=value,key=value), amfa.seconds, amfa.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // As on a device, the app's server answers reach it on the main thread.
        MainThread.deliverCallbacksOnMainLooper();
        Result result = new JUnitCore().run(Request.method(AppStart.class, "start"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device's key store ("AndroidKeyStore"), there before the application class starts. */
    @BeforeClass
    public static void deviceKeyStore() {
        TestAndroidKeyStore.install();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's Firebase provider, which Android creates at the app's start.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // The developer settings, set as a developer sets them on a device before a start: the
        // app's servers are the stand-ins tools/start.sh runs on this machine (default ports).
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("adlerServerUrl", "http://127.0.0.1:8091")
                .putString("parkingServerUrl", "http://127.0.0.1:8092/")
                .putString("sapServerUrl", "http://127.0.0.1:8093/ccocs/api")
                .putString("ticketingBaseUrl", "http://127.0.0.1:8094")
                .commit();
        context.getSharedPreferences(BCTokenManager.Environment.DEVELOPER_SETTINGS, 0).edit()
                .putString(BCTokenManager.Environment.DEVELOPER_HOST, "127.0.0.1:8443")
                .commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        Intent intent = launcher;
        String link = System.getProperty("amfa.link", "");
        String extras = System.getProperty("amfa.extras", "");
        if (!link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Class<? extends Activity> activityClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        intent.setClassName(context, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();

        long end = System.currentTimeMillis()
                + 1000L * Integer.parseInt(System.getProperty("amfa.seconds", "5"));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        List<int[]> places = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        collectTexts(root, places, texts);
        Integer[] order = new Integer[texts.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        java.util.Arrays.sort(order, (a, b) -> places.get(a)[1] != places.get(b)[1]
                ? Integer.compare(places.get(a)[1], places.get(b)[1])
                : Integer.compare(places.get(a)[0], places.get(b)[0]));
        System.out.println("=== " + activity.getClass().getName() + " shows:");
        for (Integer i : order) {
            System.out.println(texts.get(i));
        }

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("amfa.png", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png);
    }

    private static void collectTexts(View view, List<int[]> places, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                int[] place = new int[2];
                view.getLocationOnScreen(place);
                places.add(place);
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), places, texts);
            }
        }
    }
}
