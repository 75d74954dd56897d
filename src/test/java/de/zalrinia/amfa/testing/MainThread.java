package de.zalrinia.amfa.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * On a device Retrofit hands every answer to the main thread, where the screens' event handlers
 * touch their views. Retrofit picks that platform from {@code java.vm.name}, once per JVM, on its
 * first request: {@link #deliverCallbacksOnMainLooper} makes it do the same under Robolectric, and
 * {@link #await} runs the main looper until the screen shows what the test waits for.
 */
public final class MainThread {

    private MainThread() {
    }

    /** Call before the app's first request of the JVM. */
    public static void deliverCallbacksOnMainLooper() {
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Lets the main looper run millis of the app's time in 50 ms steps, with the other threads' work in between. */
    public static void runFor(long millis) throws InterruptedException {
        for (long run = 50; run <= millis; run += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
