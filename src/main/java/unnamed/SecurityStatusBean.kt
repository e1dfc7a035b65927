package unnamed

import android.view.Gravity

/** A sticky message of the security page: its text, alignment, how long it shows (ms, 0 until closed) and its close button. */
class SecurityStatusBean(
    private val content: CharSequence,
    private val duration: Long = 0,
    private val gravity: Int = Gravity.CENTER,
    private val closeHidden: Boolean = false
) {
    fun content(): CharSequence = content
    fun duration(): Long = duration
    fun gravity(): Int = gravity
    fun closeHidden(): Boolean = closeHidden
}
