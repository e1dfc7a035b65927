/*
 * Builds the media-button PendingIntents for play, pause, skip-to-next and skip-to-previous
 * through MediaButtonReceiver and returns them together as a MediaControlIntents. Each builder
 * call can return null, so any of the four fields may be null.
 */
package com.calverex.smart.ai.podcast.playback

import android.app.PendingIntent
import android.content.Context
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver

internal class MediaInteraction(private val context: Context) {
    private fun buildMediaButtonIntent(@PlaybackStateCompat.MediaKeyAction mediaKeyAction: Long): PendingIntent? {
        return MediaButtonReceiver.buildMediaButtonPendingIntent(context, mediaKeyAction)
    }

    /**
     * The arguments are passed by position and must stay in the constructor's order: play, pause,
     * next, previous.
     */
    internal fun buildControlIntents(): MediaControlIntents {
        return MediaControlIntents(
            buildMediaButtonIntent(PlaybackStateCompat.ACTION_PLAY),
            buildMediaButtonIntent(PlaybackStateCompat.ACTION_PAUSE),
            buildMediaButtonIntent(PlaybackStateCompat.ACTION_SKIP_TO_NEXT),
            buildMediaButtonIntent(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )
    }
}
