/*
 * Opens web addresses and video ids in an external viewer. openUrl first adds a scheme where one
 * is missing. It then asks the package manager whether any installed browser also offers the
 * Custom Tabs service. If one does, the page opens in a Custom Tab tinted with the app's primary
 * colour; otherwise it goes to whatever handles a plain VIEW intent. Video ids are tried in the
 * YouTube app first and fall back to the watch page on the web.
 */
package de.zalrinia.amfa.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.zalrinia.amfa.AMFAApplication;
import de.zalrinia.amfa.R;

import java.util.ArrayList;
import java.util.List;

public class BrowserUtils {

    /**
     * Probes with an http VIEW intent in the BROWSABLE category so that only browser-like apps
     * resolve. It then keeps those whose package also resolves the Custom Tabs connection service.
     * Only whether that list is empty is used.
     */
    private static boolean hasCustomTabsSupport(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        // Get default VIEW intent handler.
        Intent activityIntent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null));

        // Get all apps that can handle VIEW intents.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);

        List<ResolveInfo> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);

            // Check if this package also resolves the Custom Tabs service.
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info);
            }
        }

        return !packagesSupportingCustomTabs.isEmpty();
    }

    /**
     * Chooses between a Custom Tab and a plain browser intent after normalising the address.
     * Lower-casing is applied only for the test; the text that gets parsed keeps its original
     * case.
     */
    public static void openUrl(@NonNull Context context, @NonNull String url) {
        if (!url.toLowerCase().matches("^\\w+://.*")) {
            url = "https://" + url;
        }

        Uri uri = Uri.parse(url);
        if (hasCustomTabsSupport(context)) {
            openCustomTab(context, uri);
        } else {
            openInBrowser(context, uri);
        }
    }

    /**
     * Builds the Custom Tabs intent with only the default toolbar colour set. The colour is read
     * through the application context, and the tab is launched from the passed context.
     */
    private static void openCustomTab(@NonNull Context context, @NonNull Uri uri) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        CustomTabColorSchemeParams.Builder colorSchemeBuilder = new CustomTabColorSchemeParams.Builder();
        colorSchemeBuilder.setToolbarColor(ContextCompat.getColor(AMFAApplication.getAppContext(), R.color.colorPrimary));

        builder.setDefaultColorSchemeParams(colorSchemeBuilder.build());
        CustomTabsIntent customTabsIntent = builder.build();

        customTabsIntent.launchUrl(context, uri);
    }

    /**
     * Used when no Custom Tabs browser exists. If nothing handles the VIEW intent at all, the
     * ActivityNotFoundException is recorded in Crashlytics instead of propagating.
     */
    private static void openInBrowser(@NonNull Context context, @NonNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Tries the vnd.youtube scheme first. On ActivityNotFoundException it opens the https watch
     * page for the same id instead.
     */
    public static void openYoutubeVideo(Context context, String videoId){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + videoId));

        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }
}
