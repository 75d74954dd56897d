/*
 * Plays short asset sounds and a fixed vibration, each only when the user repository allows it.
 * playSound builds a fresh MediaPlayer per call and wires it through callbacks: prepare, then
 * request transient audio focus and start, then on completion give up focus, release the player
 * and clear the field. The mediaPlayer field is what blocks a new sound while one is playing. One
 * audio focus request lives in the companion and is shared by every instance.
 */
package at.privatra.sdk.ui.presentation.viewservices.device

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import at.privatra.sdk.ui.business.user.UserRepository
import timber.log.Timber
import java.io.IOException
import java.util.Locale

internal class DeviceServiceImpl(
    private val context: Context,
    private val userRepository: UserRepository,
) : DeviceService {

    /**
     * Holds the current player from creation until its completion callback clears it.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun playSound(soundFileName: String) {
        if (!userRepository.canPlaySound) {
            return
        }

        // Only a player that is already playing blocks the call. A player still preparing is
        // replaced by the new one.
        if (mediaPlayer?.isPlaying == true) {
            return
        }

        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        val mediaPlayer = MediaPlayer()
        this.mediaPlayer = mediaPlayer

        // Audio focus is requested only once the player is prepared, just before playback starts.
        mediaPlayer.setOnPreparedListener { player -> // Called when media file is prepared for playback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.let { request -> audioManager?.requestAudioFocus(request) }
            } else {
                @Suppress("DEPRECATION")
                audioManager?.requestAudioFocus(
                    null,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                )
            }
            player.start()
        }
        // Returning false makes MediaPlayer call the completion listener afterwards, so focus is
        // abandoned and the player is released and cleared on errors too.
        mediaPlayer.setOnErrorListener { player, _, _ -> // Called when an error occurs during playback or preparation.
            player.reset()
            false
        }
        mediaPlayer.setOnCompletionListener { player -> // Called when media playback is complete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.let { request -> audioManager?.abandonAudioFocusRequest(request) }
            } else {
                @Suppress("DEPRECATION")
                audioManager?.abandonAudioFocus(null)
            }
            player.release()
            // Clearing the field lets the next playSound call proceed.
            this.mediaPlayer = null
        }

        try {
            val afd =
                context.assets.openFd(
                    SoundType.valueOf(soundFileName.uppercase(Locale.ROOT)).soundFileName
                )
            this.mediaPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            // The descriptor can be closed once setDataSource has taken it.
            afd.close()
            // The asynchronous prepare triggers the prepared listener above, which starts
            // playback.
            this.mediaPlayer?.prepareAsync()
        } catch (e: IOException) {
            Timber.e(e)
        }
    }

    /**
     * Picks the default vibrator through VibratorManager on Android 12 and later, or through the
     * older service otherwise.
     */
    @Suppress("DEPRECATION")
    override fun vibrate() {
        if (!userRepository.canVibrate) {
            return
        }

        val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        vibrator?.apply {
            if (hasVibrator()) {
                // Cancels any ongoing vibration, then runs a single 400 ms pulse at the default
                // amplitude.
                cancel()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val vibrationEffect =
                        VibrationEffect.createOneShot(400, VibrationEffect.DEFAULT_AMPLITUDE)
                    vibrate(vibrationEffect)
                } else {
                    vibrate(400)
                }
            }
        }
    }

    companion object {
        /**
         * Built once for API 26 and up with transient gain and media/music attributes. Below API
         * 26 it is null, and the legacy focus calls are used instead.
         */
        private val focusRequest: AudioFocusRequest? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .build()
            } else null
    }

    /**
     * Maps the sound names accepted by playSound to asset paths under sounds/.
     */
    internal enum class SoundType(val soundFileName: String) {
        YES("sounds/Blue_Code_Beep_YES.wav"),
        NO("sounds/Blue_Code_Beep_NO.wav"),
        NOTIFICATION("sounds/Blue_Code_Beep_NOTIFICATION.mp3")
    }
}
