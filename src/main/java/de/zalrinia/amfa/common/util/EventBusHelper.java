/*
 * Sends posting, registering and unregistering to the default greenrobot EventBus and logs each
 * call at debug level. The register methods skip subscribers that are already registered, and
 * unregister skips unknown ones, so repeated calls do nothing beyond the first.
 */
package de.zalrinia.amfa.common.util;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    private static final String TAG = EventBusHelper.class.getSimpleName();

    private static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    private static boolean isRegistered(Object subscriber) {
        return getEventBus().isRegistered(subscriber);
    }

    public static void post(Object event) {
        android.util.Log.d(TAG, "Posting " + event.getClass().getSimpleName());
        getEventBus().post(event);
    }

    public static void register(Object subscriber) {
        if(!isRegistered(subscriber)) {
            android.util.Log.d(TAG, "Registered " + subscriber.getClass().getSimpleName());
            getEventBus().register(subscriber);
        }
    }

    /**
     * Sticky registration also delivers the latest sticky event of each subscribed type at once. A
     * subscriber that is already registered, even non-sticky, is left as it is.
     */
    public static void registerSticky(Object subscriber) {
        if(!isRegistered(subscriber)) {
            android.util.Log.d(TAG, "Registered sticky " + subscriber.getClass().getSimpleName());
            getEventBus().registerSticky(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if(isRegistered(subscriber)) {
            android.util.Log.d(TAG, "Unregistered " + subscriber.getClass().getSimpleName());
            getEventBus().unregister(subscriber);
        }
    }
}
