/*
 * Runs once as an AndroidX App Startup initializer with no dependencies, handing the application
 * object to KoinContext.init.
 */
package at.privatra.sdk.ui

import android.app.Application
import android.content.Context

import at.privatra.sdk.ui.injection.KoinContext

class Initializer : androidx.startup.Initializer<Unit> {

    override fun create(context: Context) {
        KoinContext.init(context.applicationContext as Application)
    }

    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> = emptyList()
}
