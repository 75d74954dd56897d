package at.privatra.sdk.ui.business.pin

import androidx.fragment.app.FragmentActivity
import at.privatra.sdk.token.BCSdkState
import at.privatra.sdk.token.BCTokenException
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * PINs are passed as ByteArray rather than String in unlock, setupPin and changePin.
 */
internal interface PinRepository {

    val useBiometrics: Boolean

    /** @returns `true` if device supports Biometrics, `false` otherwise*/
    val isBiometricsAvailable: Boolean

    /**
     * Emits whether the SDK is locked
     */
    val isLocked: Observable<Boolean>

    /**
     * will notify an observer when user entered a wrong PIN
     */
    val numberOfFailedUnlocks: Observable<Int>

    val sdkState: BCSdkState

    val pinLength: Int

    val numberOfMaxUnlockAttempts: Int

    /**
     * Carries no data; each emission only signals that a reset happened.
     */
    val didReset: Observable<Unit>

    var resetToken: PublishRelay<Unit>

    /**
     * Lock the SDK immediately
     */
    fun lock()

    /**
     * Reset the account, delete the PIN
     */
    fun reset()

    /**
     * Unlock the SDK
     * @return Boolean whether the unlock was successful or not
     */
    suspend fun unlock(
        pin: ByteArray,
        useBiometrics: Boolean = false,
        lockOnFailure: Boolean = false
    ): Boolean?

    /**
     * Set up a PIN and unlock the SDK
     * @return Boolean whether setting up a PIN was successful or not
     */
    suspend fun setupPin(pin: ByteArray, useBiometrics: Boolean): Boolean

    /**
     * Change the PIN
     * @return Boolean whether the PIN was changed successfully or not
     */
    suspend fun changePin(pin: ByteArray, newPin: ByteArray): Boolean

    /**
     * Unlock the SDK using Biometrics
     * This will show the biometrics authentication dialog to the user
     * @return Boolean whether biometrics unlock was successful
     */
    @Throws(BCTokenException::class)
    suspend fun unlockWithBiometrics(activity: FragmentActivity): Boolean

    /**
     * Update the SDK's locked state.
     * This will make sure that `isLocked` is always in sync with the real locked state.
     * @return Boolean containing the SDKs state.
     */
    fun updateLockState(): Boolean

    /**
     * Suspending counterpart to unlockWithBiometrics, which shows the biometrics dialog.
     */
    suspend fun stopUnlockWithBiometrics()
}
