/*
 * Keeps the main web bridge in step with the app moving between foreground and background, and
 * records when the PIN view has mounted. The init block collects the foreground flow for the
 * handler's lifetime. On foreground it pushes host config, shows the PIN view and starts
 * collectors that hand over pending deep links, merchant suggestions and push notifications once
 * the main web view is ready. On background it locks the wrapper and informs the bridge. The
 * pinViewDidMount flag is written both there and in handle.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.business.viewstate.ViewStateRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.SetDeepLinkDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

internal class LifecycleHandler(
    private val appLifecycleObserver: AppLifecycleObserver,
    private val viewStateRepository: ViewStateRepository,
    private val wrapper: BCWrapper,
    private val settingsRepository: SettingsRepository,
    private val mainCoroutineScope: CoroutineScope,
    private val userRepository: UserRepository,
    private val bridgeEventHandler: BridgeEventHandler,
) : EventHandler {

    /**
     * Collectors started on the last foreground entry, held so the next entry can cancel them
     * before launching new ones.
     */
    private val readyJobs = mutableListOf<Job>()

    init {
        // Reacts to the app moving between foreground and background on the main bridge
        mainCoroutineScope.launch {
            // distinctUntilChanged keeps a repeated value, such as two true emissions in a row,
            // from rerunning a branch; if no main bridge exists at that moment, the change is
            // skipped.
            appLifecycleObserver.isForeground.distinctUntilChanged().collect { isForeground ->
                DependencyProvider.bridgeEventHandler.mainBridgeOrNull?.let { bridge ->
                    if (isForeground) {
                        NativeJsBridge.setSdkHostConfig(bridge.bridge, wrapper.sdkHostConfig.toJson())
                        NativeJsBridge.navigateToPinView(bridge.bridge)

                        // Cancelling first leaves one set of three ready collectors, rather than a
                        // new set stacking up on each return to foreground.
                        readyJobs.forEach { it.cancel() }
                        readyJobs.clear()

                        readyJobs += mainCoroutineScope.launch {
                            viewStateRepository.mainWebViewIsReady.filter { it == true }.collect {
                                // Runs on every true emission of the ready flow; clearing the
                                // stored value before sending means each value reaches the bridge
                                // once, and later emissions find null and do nothing.
                                settingsRepository.config.urlScheme?.let {
                                    settingsRepository.clearUrlScheme()
                                    NativeJsBridge.setDeepLink(
                                        bridge.bridge,
                                        SetDeepLinkDto(
                                            it,
                                            miniAppId = null
                                        ).toJson()
                                    )
                                }
                            }
                        }

                        readyJobs += mainCoroutineScope.launch {
                            viewStateRepository.mainWebViewIsReady.filter { it == true }.collect {
                                settingsRepository.config.merchantSuggestionSchemeJSON?.let {
                                    settingsRepository.clearMerchantSuggestionScheme()
                                    NativeJsBridge.setMerchantSuggestionDeepLink(bridge.bridge, it)
                                }
                            }
                        }

                        readyJobs += mainCoroutineScope.launch {
                            viewStateRepository.mainWebViewIsReady.filter { it == true }.collect {
                                settingsRepository.config.remotePushNotification?.let {
                                    settingsRepository.clearRemotePushNotification()
                                    NativeJsBridge.didReceiveRemotePushNotification(bridge.bridge, it.toDto().toJson())
                                }
                            }
                        }

                        NativeJsBridge.applicationDidEnterForeground(bridge.bridge)

                    } else {
                        // Read before lock(), so the flag records whether the SDK was already
                        // locked when backgrounding began: locked gives true, unlocked gives
                        // false.
                        viewStateRepository.pinViewDidMount = !wrapper.isUnlocked
                        wrapper.lock()
                        // A biometrics activation still in progress when the app leaves the
                        // foreground is dropped and biometrics stays off.
                        if (userRepository.activateBiometricsOngoing) {
                            userRepository.activateBiometricsOngoing = false
                            userRepository.useBiometrics = false
                        }

                        // The bottom sheet is closed only when neither onboarding nor a mini app
                        // may resume.
                        if (!settingsRepository.allowResumeOnboarding && !settingsRepository.allowResumeMiniApp) {
                            bridgeEventHandler.handleEvent(bridge, BridgeEvent.CloseBottomSheet)
                        }

                        NativeJsBridge.applicationWillEnterBackground(bridge.bridge)
                        // Sent after lock(), so it reports the state after locking.
                        NativeJsBridge.setSdkUnlocked(bridge.bridge, wrapper.isUnlocked)
                    }
                }
            }
        }
    }

    /**
     * Claims only PinViewDidMount, marking the PIN view as mounted and returning true; every other
     * event returns false without any change.
     */
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event is BridgeEvent.PinViewDidMount) {
            viewStateRepository.pinViewDidMount = true
            return true
        }

        return false
    }

}
