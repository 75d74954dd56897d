package at.privatra.sdk.token.libraries.com.sjl.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells listeners when the app as a whole goes to the background (its last started activity
 * stopped) and comes back to the foreground. Created once with get(context); get() returns it.
 */
class Lib__Foreground private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private var started = 0

    val isForeground: Boolean get() = started > 0

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) listeners.forEach { it.onBecameForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) listeners.forEach { it.onBecameBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: Lib__Foreground? = null

        /**
         * Registers on the application of the context the first time.
         */
        @JvmStatic
        @Synchronized
        fun get(context: Context): Lib__Foreground = instance ?: Lib__Foreground().also {
            val application = context.applicationContext as? Application
                ?: throw IllegalStateException("No application context.")
            application.registerActivityLifecycleCallbacks(it)
            instance = it
        }

        /**
         * @throws IllegalStateException before get(context) was called.
         */
        @JvmStatic
        fun get(): Lib__Foreground = instance
            ?: throw IllegalStateException("Foreground is not initialised, call get(Context) first.")
    }
}
