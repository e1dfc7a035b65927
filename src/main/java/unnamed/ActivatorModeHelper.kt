package unnamed

/**
 * A pairing mode's own explanation for the older pages: its text and its picture.
 */
interface ActivatorModeHelper {

    fun getContentText(mode: Int): String?

    fun getIconUrl(mode: Int): String?
}
