/*
 * Plays a network audio stream in a foreground service that shows a notification. Each start
 * command shows the notification, releases any earlier player and creates a new one that prepares
 * the stream asynchronously. Once the player is prepared, it starts playing and posts a
 * PlaybackStartedEvent. Destroying the service releases the current player.
 */
package de.zalrinia.amfa.common.media

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import de.zalrinia.amfa.common.networking.events.PlaybackStartedEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.feature.notification.NotificationContent
import de.zalrinia.amfa.feature.notification.NotificationHelper
import de.zalrinia.xrandroid.logger.Logger
import java.io.IOException

class MediaPlayerService : Service() {

    companion object {}

    private var player: MediaPlayer? = null

    /**
     * Binding is not supported, so the service runs only through start commands.
     */
    override fun onBind(intent: Intent): IBinder? = null

    private fun startPlayback(player: MediaPlayer) {
        player.start()
        EventBusHelper.post(PlaybackStartedEvent())
    }

    private fun createPlayer() =
        MediaPlayer().apply {
            setOnPreparedListener { startPlayback(this) }
        }

    private fun startForegroundNotification() {
        val builder = NotificationContent.webRadioContent(this)
        startForeground(2342234, NotificationHelper.buildNotification(builder))
    }

    private fun startStreaming(player: MediaPlayer) {
        try {
            player.apply {
                setOnBufferingUpdateListener { _, percent -> Logger.debug("MediaPlayerService", "MediaPlayer buffering: $percent%") }
                setDataSource("https://stream.example/radio/mp3-128/app")
                // prepareAsync returns at once, and playback begins in the prepared listener set
                // by createPlayer.
                prepareAsync()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun releasePlayer(player: MediaPlayer) {
        // pause throws IllegalStateException in states where pausing is not allowed; the exception
        // is logged so that reset and release still run.
        try {
            player.pause()
        } catch (e: IllegalStateException) {
            Logger.debug("MediaPlayerService", "MediaPlayer not playing: ${e.message}")
        }
        player.reset()
        player.release()
    }

    override fun onDestroy() {
        player?.let { releasePlayer(it) }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Logger.debug("MediaPlayerService", "Started MediaPlayerService")
        startForegroundNotification()

        player?.let { releasePlayer(it) }
        player = createPlayer()

        // START PLAYING HERE
        player?.let { startStreaming(it) }

        // START_NOT_STICKY keeps the system from recreating the service after it has been killed.
        return START_NOT_STICKY
    }
}
