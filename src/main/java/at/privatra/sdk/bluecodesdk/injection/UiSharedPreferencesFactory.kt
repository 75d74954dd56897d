/*
 * Opens the private SharedPreferences file at.privatra.sdk.ui.BCUiSharedPreferences from the
 * Android context. Android returns the same instance for the same name, so every call shares one
 * store.
 */
package at.privatra.sdk.bluecodesdk.injection

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UiSharedPreferencesFactory : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences {
        return scope.androidContext().getSharedPreferences(
            "at.privatra.sdk.ui.BCUiSharedPreferences",
            Context.MODE_PRIVATE
        )
    }
}
