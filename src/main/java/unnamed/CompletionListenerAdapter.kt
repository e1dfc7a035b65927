package unnamed

import android.media.MediaPlayer

/**
 * Hands a video's completion on to a Kotlin function (VideoPlayView.setOnCompletionListener).
 */
class CompletionListenerAdapter(private val listener: (MediaPlayer) -> Unit) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        listener(mp)
    }
}
