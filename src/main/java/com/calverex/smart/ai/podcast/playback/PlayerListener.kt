/*
 * Bridges Media3 player callbacks into the podcast playback layer: each event is logged, turned
 * into a numeric code pushed through PlaybackController.updatePlaybackState and, for the main
 * transitions, forwarded to the app through IPlayerStateChangeNotifier. The controller is both the
 * sink for these codes and the source of context, since the listener reads its player, its
 * completed and buffering flags and its current index before deciding what to report. Errors go
 * through a private handler, which may seek, before the error code is reported.
 */
package com.calverex.smart.ai.podcast.playback

import androidx.annotation.OptIn
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi

import com.calverex.smart.android.common.utils.L

/**
 * Keeps no state of its own; every decision reads the controller at the moment the player fires
 * the callback.
 */
class PlayerListener(
    private val controller: PlaybackController,
    private val appNotifier: IPlayerStateChangeNotifier
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // A false isPlaying counts as a pause only when playback has neither completed nor is
        // buffering. In those two cases neither code 2 nor a notification is sent, so the
        // completion or buffering code already reported stays in place.
        val canPause = !controller.isCompleted() && !controller.isBuffering()
        L.i("AI_PODCAST_PlayerListener", "ExoPlayer isPlaying changed to $isPlaying, canPause: $canPause")
        if (isPlaying) {
            controller.updatePlaybackState(3)
            appNotifier.onPlayingChanged(true)
        } else {
            if (canPause) {
                controller.updatePlaybackState(2)
                appNotifier.onPlayingChanged(false)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        L.i("AI_PODCAST_PlayerListener", "ExoPlayer playback state changed to ${playbackStateToString(playbackState)}")
        when (playbackState) {
            Player.STATE_IDLE -> {
                // Idle resets the controller's playback mode before code 0 is reported.
                controller.resetPlaybackMode()
                controller.updatePlaybackState(0)
            }

            Player.STATE_BUFFERING -> {
                controller.updatePlaybackState(6)
                appNotifier.onBufferingUpdate(controller.getCurrentIndex())
            }

            Player.STATE_READY -> {
                // Ready runs reset and then a metadata refresh with no item before onPrepared2 is
                // sent, so both are done by the time the app is told.
                controller.reset()
                controller.updateMetadataFromMediaItem(null)
                appNotifier.onPrepared2()
            }

            Player.STATE_ENDED -> {
                L.i("AI_PODCAST_PlayerListener", "Player state ended, checking if there are more media items")
                val player = controller.player
                // With no player, index -1 and count 0 still pass the check below (-1 >= -1), so
                // completion is reported; with 3 items, index 2 completes (2 >= 2) while index 1
                // does not.
                val currentIndex = player?.currentMediaItemIndex ?: -1
                val totalItems = player?.mediaItemCount ?: 0
                L.i("AI_PODCAST_PlayerListener", "Current index: $currentIndex, total items: $totalItems")
                // Only the last item ending finishes the playlist
                if (currentIndex >= totalItems - 1) {
                    controller.updatePlaybackState(1)
                    appNotifier.onCompletion2()
                }
            }
        }
    }

    @OptIn(markerClass = [UnstableApi::class])
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        L.i("AI_PODCAST_PlayerListener", "ExoPlayer MediaItem transitioned to $mediaItem, reason: ${transitionReasonToString(reason)}")
        val currentIndex = controller.player?.currentMediaItemIndex ?: -1
        "Current media item index: $currentIndex"
        // Only a non-null item updates metadata; a null item changes nothing here.
        mediaItem?.let {
            controller.updateMetadataFromMediaItem(it)
            "Updated metadata for media itemId: ${it.mediaId}, media mataData: ${it.mediaMetadata.title}"
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Error handling runs first, so any seek it triggers happens before code 7, carrying the
        // Media3 error code name, is reported and before the app receives the error's category
        // string.
        handlePlaybackError(controller, error)
        controller.updatePlaybackState(7, error.errorCodeName)
        appNotifier.onError2(error.errorCode.toErrorCategory().toString())
    }

    override fun onEvents(player: Player, events: Player.Events) {
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        L.i("AI_PODCAST_PlayerListener", "ExoPlayer Device info changed: $deviceInfo")
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        L.i(
            "AI_PODCAST_PlayerListener",
            "ExoPlayer Position discontinuity from $oldPosition to $newPosition, reason: ${
                discontinuityReasonToString(reason)
            }"
        )
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        L.i("AI_PODCAST_PlayerListener", "ExoPlayer isLoading changed to $isLoading, mediaItemIndex: ${controller.player?.currentMediaItemIndex}")
        // Metadata is refreshed when loading stops, never when it starts.
        if (!isLoading) {
            controller.updateMetadataFromMediaItem(null)
        }
    }

    companion object {
        /**
         * These three converters only build log labels; any constant not listed maps to an UNKNOWN
         * label instead of failing.
         */
        private fun discontinuityReasonToString(reason: Int): String {
            return when (reason) {
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> "AUTO_TRANSITION"
                Player.DISCONTINUITY_REASON_SEEK -> "SEEK"
                Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> "SEEK_ADJUSTMENT"
                Player.DISCONTINUITY_REASON_SKIP -> "SKIP"
                Player.DISCONTINUITY_REASON_REMOVE -> "REMOVE"
                Player.DISCONTINUITY_REASON_INTERNAL -> "INTERNAL"
                Player.DISCONTINUITY_REASON_SILENCE_SKIP -> "SILENCE_SKIP"
                else -> "UNKNOWN_REASON"
            }
        }

        private fun playbackStateToString(playbackState: Int): String {
            return when (playbackState) {
                Player.STATE_IDLE -> "STATE_IDLE"
                Player.STATE_BUFFERING -> "STATE_BUFFERING"
                Player.STATE_READY -> "STATE_READY"
                Player.STATE_ENDED -> "STATE_ENDED"
                else -> "UNKNOWN_STATE"
            }
        }

        private fun transitionReasonToString(reason: Int): String {
            return when (reason) {
                Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT -> "REPEAT"
                Player.MEDIA_ITEM_TRANSITION_REASON_AUTO -> "AUTO"
                Player.MEDIA_ITEM_TRANSITION_REASON_SEEK -> "SEEK"
                Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED -> "PLAYLIST_CHANGED"
                else -> "UNKNOWN_REASON"
            }
        }

        /**
         * Only a behind-live-window error leads to an action, a skip through seekToNextDefault;
         * every other code is only logged. The controller's diagnosis is logged after every
         * branch.
         */
        private fun handlePlaybackError(controller: PlaybackController, error: PlaybackException) {
            when (error.errorCode) {
                PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                    L.e("AI_PODCAST_PlayerListener", "ExoPlayer Behind Live Window Error: ${error.message}, replayCurrentMediaItem")
                    controller.seekToNextDefault()
                }
                PlaybackException.ERROR_CODE_TIMEOUT -> {
                    L.e("AI_PODCAST_PlayerListener", "ExoPlayer Timeout Error: ${error.message}, retryPlayback")
                }
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> {
                    L.e("AI_PODCAST_PlayerListener", "ExoPlayer Connect Error: ${error.message}, retryPlayback")
                }
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                    L.e("AI_PODCAST_PlayerListener", "ExoPlayer HTTP Error: ${error.message}")
                }
                PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> {
                    L.e("AI_PODCAST_PlayerListener", "ExoPlayer url res error occurred: ${error.message}")
                }
                PlaybackException.ERROR_CODE_DECODER_INIT_FAILED, PlaybackException.ERROR_CODE_DECODING_FAILED -> {
                    L.e("AI_PODCAST_PlayerListener", "ExoPlayer Decoding error occurred: ${error.message}")
                }
                else -> {
                    L.e("AI_PODCAST_PlayerListener", "ExoPlayer An unexpected error occurred: ${error.message}")
                }
            }
            L.e("AI_PODCAST_PlayerListener", controller.getDiagnosis())
        }
    }

}
