package at.privatra.sdk.ui.injection

import at.privatra.sdk.ui.business.settings.SettingsRepository
import org.koin.core.component.inject

object DependencyProvider : KoinComponent {
    /**
     * Resolved lazily on first read from the SDK's own container, so KoinContext.init must have
     * run before settingsRepository is accessed.
     */
    private val settingsRepositoryLazy = inject<SettingsRepository>()
    val settingsRepository: SettingsRepository
        get() = settingsRepositoryLazy.value
}
