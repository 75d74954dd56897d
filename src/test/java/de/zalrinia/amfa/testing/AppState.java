package de.zalrinia.amfa.testing;

import android.view.animation.AnimationUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/**
 * Robolectric starts a new Application (and database) for every test but keeps the classes loaded,
 * so the app's lazily made singletons (DAOs, services, preference stores) would still point at the
 * previous test's database. {@link #reset()} clears them, the way a new process starts.
 */
public final class AppState {

    private static final String[] PACKAGES = {"de/zalrinia/amfa/data", "de/zalrinia/amfa/feature"};

    private AppState() {
    }

    /**
     * Sets the device's time zone to one where it is now about midday. The club API stand-in's game
     * on the ice started 45 minutes ago; just after midnight that is yesterday's game, and the app
     * rightly looks past it for the next home game.
     */
    public static void deviceZoneAtMidday() {
        ZoneOffset offset = ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour());
        TimeZone.setDefault(TimeZone.getTimeZone(offset));
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis(offset.getTotalSeconds() * 1000));
    }

    public static void reset() {
        File classes = new File(System.getProperty("user.dir"), "target/classes");
        for (String pkg : PACKAGES) {
            resetUnder(new File(classes, pkg), pkg.replace('/', '.'));
        }
        resetAnimationClock();
    }

    /**
     * The animation clock never runs back, and its state lives on the main thread, which the
     * tests share: without this a test's scrolls and animations would start at the previous
     * test's last frame time and run on past its own clock (a scroll view would still be moving
     * and take a touch for itself).
     */
    private static void resetAnimationClock() {
        try {
            Field state = AnimationUtils.class.getDeclaredField("sAnimationState");
            state.setAccessible(true);
            ((ThreadLocal<?>) state.get(null)).remove();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot reset the animation clock", e);
        }
    }

    private static void resetUnder(File dir, String pkg) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                resetUnder(file, pkg + "." + name);
            } else if (name.endsWith(".class") && !name.contains("$")) {
                resetClass(pkg + "." + name.substring(0, name.length() - ".class".length()));
            }
        }
    }

    /** Nulls the non-final static fields that hold a singleton or a service of the app. */
    private static void resetClass(String className) {
        try {
            Class<?> type = Class.forName(className, false, AppState.class.getClassLoader());
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
                        && !field.getType().isPrimitive()
                        && field.getType().getName().startsWith("de.zalrinia.amfa.")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | LinkageError e) {
            throw new IllegalStateException("Cannot reset " + className, e);
        }
    }
}
