/*
 * Stand-in for the Lingver library (app-wide locale switching; not served by the registries
 * here), written for this project from the payment SDK's calls: init, getInstance, setLocale,
 * setFollowSystemLocale.
 */
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class Lingver {
    private static Lingver instance;

    private final Locale systemLocale;
    private Locale locale;
    private boolean followSystemLocale;

    private Lingver(Locale systemLocale, Locale locale) {
        this.systemLocale = systemLocale;
        this.locale = locale;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver is not initialized.");
        }
        return instance;
    }

    public static Lingver init(Application application, Locale defaultLocale) {
        if (instance != null) {
            throw new IllegalStateException("Lingver is already initialized.");
        }
        instance = new Lingver(Locale.getDefault(), defaultLocale);
        instance.apply(application, defaultLocale);
        return instance;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isFollowingSystemLocale() {
        return followSystemLocale;
    }

    public void setLocale(Context context, Locale locale) {
        this.followSystemLocale = false;
        this.locale = locale;
        apply(context, locale);
    }

    public void setFollowSystemLocale(Context context) {
        this.followSystemLocale = true;
        apply(context, systemLocale);
    }

    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            update(app.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
