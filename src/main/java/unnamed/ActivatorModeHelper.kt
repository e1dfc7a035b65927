package unnamed

import com.calverex.smart.activator.network.request.api.bean.LinkModeStepBean

/**
 * A pairing mode's own explanation for the older pages: its text and its picture, and the reset
 * pages' content of a mode (its steps, reset text, picture and video, its confirm line and whether
 * the page may switch between the Wi-Fi modes).
 */
interface ActivatorModeHelper {

    fun getContentText(mode: Int): String?

    fun getIconUrl(mode: Int): String?

    fun getConfirmText(mode: Int): String

    fun getConfirmDesc(mode: Int): String

    /** Whether the Wi-Fi modes' reset pages may go on without the confirm tick. */
    fun isConfirmNeeded(): Boolean

    fun isConfirmOptional(): Boolean

    fun getLinkModeSteps(mode: Int): List<LinkModeStepBean>

    fun getStepGuides(mode: Int): List<LinkModeStepBean>

    fun getLinkModeText(mode: Int): String

    /** Whether the product pairs both by EZ and by AP, so that the reset page offers both. */
    fun isSwitchSupported(): Boolean

    fun getModeTitle(mode: Int): String

    fun getModeSubtitle(mode: Int): String

    fun getModeName(mode: Int): String

    fun getModeDesc(mode: Int): String

    fun getResetContent(mode: Int): String

    fun getResetGifUrl(mode: Int): String

    fun getVideoUrl(mode: Int): String

    fun getHelpUrl(mode: Int): String
}
