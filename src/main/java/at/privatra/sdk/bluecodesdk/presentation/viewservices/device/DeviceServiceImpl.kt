/*
 * Plays short sounds bundled as assets and vibrates the device, each only when the user repository
 * allows it. playSound makes a new MediaPlayer for each call, points it at the asset and prepares
 * it asynchronously. The prepared listener requests transient audio focus and starts playback, and
 * the completion listener abandons focus and releases the player. A single audio focus request in
 * the companion object is shared by every instance and call, so requesting and abandoning focus
 * use the same object. vibrate picks the vibrator and the call style from the API level.
 */
package at.privatra.sdk.bluecodesdk.presentation.viewservices.device

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import java.io.IOException
import java.util.Locale
import timber.log.Timber

/**
 * Service used for playing sounds and controlling vibrator.
 *
 * Implementation is Android specific and uses Android related components for playing sounds and controlling vibrator at the device.
 *
 * @property [context] the local [Context] from which the device is controlled.
 */
internal class DeviceServiceImpl(private val context: Context,
                                 private val userRepository: UserRepository
) : DeviceService {

    /**
     * The listeners take the AudioManager as a parameter, so the lambdas stay stateless and each
     * call supplies its own manager.
     */
    companion object {
        /**
         * [AudioFocusRequest] is used on devices of [Build.VERSION_CODES.O] version or above.
         */
        private var audioFocusRequest: AudioFocusRequest? = if (SDK_INT >= Build.VERSION_CODES.O) {
            // The focus is transient, because the sounds are short beeps and not long-lived media
            // playback.
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .build()
        } else {
            // Below API 26 the request stays null, and the listeners use the older stream-based
            // focus calls.
            null
        }

        /**
         * @see MediaPlayer.setOnPreparedListener
         */
        private val onPreparedPlay = { audioManager: AudioManager?, mediaPlayer: MediaPlayer ->
            if (SDK_INT >= Build.VERSION_CODES.O) {
                // A null AudioManager skips the focus request, and playback starts anyway.
                audioFocusRequest?.let { audioManager?.requestAudioFocus(it) }
            } else {
                // Uses the legacy call with no change listener and the music stream.
                @Suppress("DEPRECATION")
                audioManager?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
            }

            mediaPlayer.start()
        }

        /**
         * @see MediaPlayer.setOnErrorListener
         */
        private val onErrorReset = { mediaPlayer: MediaPlayer, _: Int, _: Int ->
            mediaPlayer.reset()
            false
        }

        /**
         * @see MediaPlayer.setOnCompletionListener
         */
        private val onCompletionRelease = { audioManager: AudioManager?, mediaPlayer: MediaPlayer ->
            if (SDK_INT >= Build.VERSION_CODES.O) {
                // Abandons focus with the same request object that was passed to
                // requestAudioFocus.
                audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            } else {
                @Suppress("DEPRECATION")
                audioManager?.abandonAudioFocus(null)
            }

            mediaPlayer.release()
        }
    }

    /**
     * Sound types available for a playing.
     * [soundFileName] is a name of a sound file in 'assets/sounds' of SDK aar.
     *
     * @see DeviceService.playSound
     */
    enum class SoundType(val soundFileName: String) {
        /**
         * The paths are relative to the assets root, so they include the sounds/ folder.
         */
        YES("sounds/Blue_Code_Beep_YES.wav"),
        NO("sounds/Blue_Code_Beep_NO.wav"),
        NOTIFICATION("sounds/Blue_Code_Beep_NOTIFICATION.mp3")
    }

    /**
     * The name is matched to the enum case-insensitively: "yes" becomes "YES", which opens
     * sounds/Blue_Code_Beep_YES.wav. A name with no matching constant makes valueOf throw
     * IllegalArgumentException, which the IOException handler below does not catch.
     */
    override fun playSound(soundType: String) {
        if (!userRepository.canPlaySound) return
        // The safe cast leaves this null if the service is not an AudioManager, and all focus
        // calls are then skipped.
        val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val mediaPlayer = MediaPlayer().apply {
            setOnPreparedListener { mediaPlayer -> onPreparedPlay(audioManager, mediaPlayer) }
            // Returning false from the error listener makes MediaPlayer call the completion
            // listener as well, so after a reset the player is still released and focus is
            // abandoned.
            setOnErrorListener(onErrorReset)

            setOnCompletionListener { mediaPlayer -> onCompletionRelease(audioManager, mediaPlayer) }
        }

        try {
            val assetFileDescriptor = context.assets.openFd(SoundType.valueOf(soundType.uppercase(Locale.ROOT)).soundFileName)
            mediaPlayer.setDataSource(assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
            // MediaPlayer allows the caller to close the descriptor once setDataSource returns.
            assetFileDescriptor.close()
            // prepareAsync returns at once; playback starts later in the prepared listener.
            mediaPlayer.prepareAsync()
        } catch (exception: IOException) {
            Timber.e(exception)
        }
    }

    override fun vibrate() {
        if (!userRepository.canVibrate) return

        // The same 400 ms duration is used on every API level.
        val effectTime: Long = 400L
            // API 31 and above get the default vibrator from VibratorManager, and older levels use
            // VIBRATOR_SERVICE. A null result or a device without a vibrator skips vibrating.
            val vibratorService = if(SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
                vibratorManager?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE)
            }

            (vibratorService as? Vibrator)?.let { vibrator ->
                if (vibrator.hasVibrator()) {
                    // API 26 and above use a one-shot effect at default amplitude, and older
                    // levels use the duration-only call.
                    if (SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(effectTime, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(effectTime)
                    }
                }
            }
    }
}
