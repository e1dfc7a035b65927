/*
 * Wraps a single ExoPlayer that exists only between initPlayer and release. Every other call does
 * nothing while there is no player, so the working order is initPlayer, then initListener and
 * setPlayerView, then setDataSource and play.
 */
package com.calverex.smart.fenrira_videocutter.player

import android.content.Context
import com.calverex.smart.android.common.utils.L
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import android.view.SurfaceView

/** The cutter's player on ExoPlayer; it loops the video and shows it in the given view. */
class VideoPlayerOfExoPlayer(private val context: Context) {

    private var player: ExoPlayer? = null

    /**
     * Repeated calls keep the existing player.
     */
    fun initPlayer() {
        if (player == null) {
            player = ExoPlayer.Builder(context).build().also { it.repeatMode = Player.REPEAT_MODE_ALL }
        }
    }

    fun initListener() {
        // Each call adds one more listener, and errors are only logged.
        player?.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                L.e("VideoPlayerOfExoPlayer", "play failed: ${error.errorCodeName}")
            }
        })
    }

    fun setPlayerView(view: SurfaceView) {
        player?.setVideoSurfaceView(view)
    }

    fun setDataSource(path: String) {
        val p = player ?: return
        p.setMediaItem(MediaItem.fromUri(path))
        // prepare starts loading the item, and a play call made before loading ends starts
        // playback once the item is ready.
        p.prepare()
    }

    fun play() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun seekTo(positionMs: Long) {
        player?.seekTo(positionMs)
    }

    /**
     * Gives 0 when there is no player.
     */
    fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    fun release() {
        player?.release()
        // Clearing the reference lets a later initPlayer build a new player.
        player = null
    }
}
