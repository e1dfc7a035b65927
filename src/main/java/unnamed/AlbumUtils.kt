package unnamed

import java.util.Locale

/**
 * The album's helpers (written from their caller, the album's MediaBean): a video's length in
 * milliseconds as "m:ss", or "h:mm:ss" from an hour on.
 */
object AlbumUtils {

    @JvmStatic
    fun formatDuration(durationMillis: Long): String {
        val totalSeconds = (if (durationMillis < 0) 0 else durationMillis) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
