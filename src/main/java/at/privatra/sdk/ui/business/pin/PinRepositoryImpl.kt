/*
 * Wraps a token manager so the UI can work with PIN and biometric unlock state. Each unlock, lock,
 * setup and reset path ends by reading the manager's unlock flag and failure counter back into two
 * relays. So isLocked and numberOfFailedUnlocks mirror the manager rather than being tracked here.
 * Callback-style manager calls become suspend functions through awaitCallback or
 * suspendCancellableCoroutine. The init block feeds foreground changes, web view events and bottom
 * sheet events into a shared resumeAllowed flag, and clears the stored mini app id on several
 * triggers.
 */
package at.privatra.sdk.ui.business.pin

import ae.Observable
import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.token.BCBiometricPromptInfo
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenException
import at.privatra.sdk.token.BCTokenFingerprintException
import at.privatra.sdk.token.BCTokenManager
import at.privatra.sdk.ui.R
import at.privatra.sdk.ui.business.notification.NotificationRepository
import at.privatra.sdk.ui.business.settings.SettingsRepository
import at.privatra.sdk.ui.business.user.UserRepository
import at.privatra.sdk.ui.features.bottomsheet.BottomSheetViewEventOnClose
import at.privatra.sdk.ui.features.card.BCUiCardViewEventOnScanClicked
import at.privatra.sdk.ui.features.webview.BCUiWebViewEventOnAllowResume
import at.privatra.sdk.ui.injection.KoinComponent
import at.privatra.sdk.ui.presentation.viewservices.lifecycle.LifecycleObserver
import at.privatra.sdk.ui.utils.coroutines.awaitCallback
import at.privatra.sdk.ui.utils.rx.subscribeIO
import h7.BehaviorRelay
import h7.PublishRelay
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class PinRepositoryImpl(
    private val tokenManager: BCTokenManager,
    private val settingsRepository: SettingsRepository,
    private val userRepository: UserRepository,
    lifecycleObserver: LifecycleObserver,
    notificationRepository: NotificationRepository,
) : PinRepository, KoinComponent {

    /**
     * Set from web view allow-resume events and cleared when a bottom sheet closes. While it is
     * true, foreground transitions skip refreshing the lock state.
     */
    private var resumeAllowed = false

    /**
     * Seeded with 0 and written only by updateNumberOfFailedUnlocks; distinctUntilChanged below
     * drops repeated values, so subscribers see only changes.
     */
    private val numberOfFailedUnlocksSubject = BehaviorRelay.createDefault<Int>(0)
    override val numberOfFailedUnlocks = numberOfFailedUnlocksSubject.distinctUntilChanged()

    override var resetToken: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Starts as the inverse of the manager's unlock flag at construction and is later written only
     * by updateLockState.
     */
    private val lockedSubject = BehaviorRelay.createDefault(!tokenManager.isUnlocked)

    override val isLocked: Observable<Boolean> = lockedSubject

    private val resetSubject = PublishRelay.create<Unit>()
    override val didReset: PublishRelay<Unit> = resetSubject


    init {
        updateNumberOfFailedUnlocks()
        // Each foreground or background transition refreshes the counter. It refreshes the lock
        // state too unless a web view has allowed resume.
        lifecycleObserver.isForeground().distinctUntilChanged().subscribeIO {
            updateNumberOfFailedUnlocks()
            if (!resumeAllowed) {
                updateLockState()
            }
        }
        // Registered in the constructor, so a reset done by the token manager pushes didReset and
        // refreshes both relays.
        installResetCallback()

        notificationRepository.webViewEvent.subscribeIO {
            if (it is BCUiWebViewEventOnAllowResume) {
                resumeAllowed = it.isResumeAllowed
            }
        }

        notificationRepository.bottomSheetViewEvent.subscribeIO {
            if (it is BottomSheetViewEventOnClose) {
                resumeAllowed = false
            }
        }

        // The mini app id is cleared on any of three triggers: the app leaving the foreground, the
        // locked relay emitting true, or a card scan click.
        Observable.merge(
            lifecycleObserver.isForeground().distinctUntilChanged().filter { !it }.map { },
            isLocked.filter { it }.map { },
            notificationRepository.cardViewEvent.filter { it is BCUiCardViewEventOnScanClicked }.map { }
        ).subscribeIO {
            settingsRepository.setMiniAppId(null)
        }
    }

    override fun getNumberOfMaxUnlockAttempts(): Int {
        return tokenManager.numOfMaxUnlockAttempts
    }

    override fun getPinLength(): Int {
        return tokenManager.pinLength
    }

    override suspend fun changePin(oldPin: ByteArray, newPin: ByteArray): Boolean {
        return awaitCallback<Boolean> {
            tokenManager.changePin(
                oldPin,
                newPin,
                userRepository.getUseBiometrics(),
                it
            )
        }
    }

    override fun getSdkState(): BCSdkState {
        return tokenManager.state
    }

    override fun getUseBiometrics(): Boolean {
        // Biometrics count as in use only when the user opted in and the manager reports
        // fingerprint as both active and available. If any of these is false, the result is false.
        return userRepository.getUseBiometrics() && tokenManager.isFingerprintActive && tokenManager.isFingerprintAvailable
    }

    override fun isBiometricsAvailable(): Boolean {
        return tokenManager.isFingerprintAvailable
    }

    override fun lock() {
        tokenManager.lock()
        // Pushes the new state at once instead of waiting for the next foreground event.
        updateLockState()
    }

    override fun reset() {
        tokenManager.reset()
    }

    private fun installResetCallback() {
        tokenManager.resetCallback = object : BCTokenManager.BCTokenResetCallback {
            override fun onReset() {
                resetSubject.accept(Unit)
                updateLockState()
                updateNumberOfFailedUnlocks()
            }

            override fun onError(error: BCTokenException?) {}

            override fun onResetInvalidKeystore() {}
        }
    }

    override suspend fun setupPin(pin: ByteArray, useBiometrics: Boolean): Boolean {
        // Throws IllegalStateException before any state is changed if sdkHost is missing from the
        // config.
        val sdkHost = settingsRepository.getConfig().sdkHost
            ?: error("Missing Acme UI SDK config parameter 'sdkHost'. Please set config in BCUiSDK.initialize().")
        // The biometrics preference is stored before setupPin runs, so it stays set even when
        // setup returns false or throws.
        userRepository.setUseBiometrics(useBiometrics)
        val output = awaitCallback<Boolean> {
            tokenManager.setupPin(
                pin,
                sdkHost,
                settingsRepository.getConfig().hostAppUserId,
                useBiometrics,
                it
            )
        }
        // Refreshes after setup so the counter and lock relay match the state the manager is now
        // in.
        updateNumberOfFailedUnlocks()
        updateLockState()
        return output
    }

    override suspend fun stopUnlockWithBiometrics() {
        try {
            tokenManager.stopUnlockWithBiometric()
        } catch (_: BCTokenException) {
            // A failure to stop is ignored
        }
    }

    override suspend fun unlock(pin: ByteArray, updateState: Boolean, allowBiometrics: Boolean): Boolean {
        // Locks first, so a failed or throwing unlock leaves the manager locked rather than in its
        // earlier state.
        tokenManager.lock()
        // Cancellation is rethrown so coroutine cancellation still propagates. Any other exception
        // is logged and reported as false.
        val output = try {
            awaitCallback<Boolean> {
                // Biometrics are passed as enabled when the caller allows them or the user opted
                // in.
                tokenManager.unlockWithPin(
                    pin,
                    allowBiometrics || userRepository.getUseBiometrics(),
                    it
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
        updateNumberOfFailedUnlocks()
        // With updateState true, the lock relay is not touched here, so isLocked keeps its earlier
        // value until another refresh.
        if (!updateState) {
            updateLockState()
        }
        return output
    }

    @Throws(BCTokenException::class)
    override suspend fun unlockWithBiometrics(activity: FragmentActivity): Boolean =
        suspendCancellableCoroutine { continuation ->
            val title = activity.getString(R.string.bcui_pinview_dialog_biometrics_prompt_title)
            val description =
                activity.getString(R.string.bcui_pinview_dialog_biometrics_prompt_message)
            val cancel = activity.getString(R.string.bcui_button_cancel)
            val promptInfo = BCBiometricPromptInfo(title, "", description, cancel)
            tokenManager.unlockWithBiometric(
                activity,
                promptInfo,
                object : BCTokenManager.BCTokenFingerprintCallback {
                    // The success and failed callbacks do nothing. The continuation resumes only
                    // from onUnlockResult or from one of the two error callbacks.
                    override fun onAuthenticationSucceeded() {
                    }

                    override fun onAuthenticationFailed(error: BCTokenFingerprintException) {
                    }

                    override fun onAuthenticationError(error: BCTokenFingerprintException) {
                        // The isActive check lets the continuation resume at most once. It ignores
                        // callbacks that arrive after cancellation or after an earlier resume.
                        if (continuation.isActive) {
                            continuation.resumeWithException(error)
                        }
                    }

                    override fun onUnlockError(error: BCTokenException) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(error)
                        }
                    }

                    override fun onUnlockResult(result: Boolean) {
                        if (continuation.isActive) {
                            // Both relays are refreshed only on a result; the error paths leave
                            // them unchanged.
                            updateNumberOfFailedUnlocks()
                            updateLockState()
                            continuation.resume(result)
                        }
                    }
                }
            )
        }

    override fun updateLockState(): Boolean {
        // Returns true when locked and, as a side effect, pushes the same value to the locked
        // relay.
        return (!tokenManager.isUnlocked).apply {
            lockedSubject.accept(this)
        }
    }

    private fun updateNumberOfFailedUnlocks() {
        // Only the SDK_REGISTERED state publishes the manager's real count. Any other state
        // publishes 0; for example, a count of 3 becomes 0 once the state is anything else.
        when (getSdkState()) {
            BCSdkState.SDK_REGISTERED -> {
                numberOfFailedUnlocksSubject.accept(tokenManager.numOfFailedUnlocks)
            }
            else -> {
                numberOfFailedUnlocksSubject.accept(0)
            }
        }
    }
}
