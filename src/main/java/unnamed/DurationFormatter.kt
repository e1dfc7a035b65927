package unnamed

import java.util.Locale

/** A duration condition's time window (seconds) as text: "mm:ss", or "h:mm:ss" from an hour on. */
object DurationFormatter {

    fun formatDuration(seconds: Int): String {
        val (hours, minutes, secs) = TimerTimeFormatter.splitTimeParts(seconds.coerceAtLeast(0))
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }
}
