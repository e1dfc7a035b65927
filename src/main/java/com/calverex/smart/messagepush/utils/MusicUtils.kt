package com.calverex.smart.messagepush.utils

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext

/**
 * The phone's music as the message push sends it to a watch: the track of the media session that
 * plays (else the first one), read through the media session manager.
 */
object MusicUtils {

    /** "title - artist" of the current track ("title" alone without an artist), "" when nothing is known. */
    fun getMusicInfo(): String {
        val metadata = currentController()?.metadata ?: return ""
        val title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE).orEmpty()
        val artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST).orEmpty()
        return if (artist.isEmpty()) title else "$title - $artist"
    }

    /** The package of the player that holds the current media session, "" when there is none. */
    fun getMusicPlayerPackage(): String {
        return currentController()?.packageName.orEmpty()
    }

    private fun currentController(): MediaController? {
        val manager = MicroContext.getApplication()
            .getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager? ?: return null
        val controllers = try {
            manager.getActiveSessions(null)
        } catch (e: SecurityException) {
            L.w("MessagePush_TAG", "getActiveSessions refused: ${e.message}")
            return null
        }
        return controllers.firstOrNull { it.playbackState?.state == PlaybackState.STATE_PLAYING }
            ?: controllers.firstOrNull()
    }
}
