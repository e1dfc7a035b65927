package unnamed

/** A pairing's progress as the page shows it: its percent. */
object ProgressFormatter {

    @JvmStatic
    fun format(percent: Long): String = "$percent%"
}
