package unnamed

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

/**
 * Which pairing modes the app pairs itself: every mode that the activator knows (its core kit's
 * chain has a link for each); a mode it doesn't know would have a web guide, of which none is held.
 * No mode's own text or picture is held either.
 */
class ActivatorModeFactory : ActivatorModeHelper {

    fun isNativeSupported(mode: Int): Boolean = ConfigModeEnum.getFromType(mode) != null

    fun getConfigGuideUrl(mode: Int): String? = null

    override fun getContentText(mode: Int): String? = null

    override fun getIconUrl(mode: Int): String? = null

    companion object {
        private val INSTANCE = ActivatorModeFactory()

        fun getInstance(): ActivatorModeFactory = INSTANCE
    }
}
