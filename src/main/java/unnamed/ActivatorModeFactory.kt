package unnamed

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.network.request.api.bean.LinkModeBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeStepBean
import com.calverex.smart.api.MicroContext

/**
 * Which pairing modes the app pairs itself: every mode that the activator knows (its core kit's
 * chain has a link for each); a mode it doesn't know would have a web guide, of which none is held.
 * No mode's own text or picture is held either.
 * The reset pages' content of a mode is the paired product's link mode (the category bean of
 * [ActivatorConfig]): its title and description, and its lead steps with their pictures and videos.
 * No help URL is held.
 */
class ActivatorModeFactory : ActivatorModeHelper {

    fun isNativeSupported(mode: Int): Boolean = ConfigModeEnum.getFromType(mode) != null

    fun getConfigGuideUrl(mode: Int): String? = null

    /** The pairing mode of a product's link mode type (its linkModeTypes' values), none for an unknown one. */
    fun getModeByLinkType(linkType: Int): ConfigModeEnum? = ConfigModeEnum.getFromType(linkType)

    fun createHelper(): ActivatorModeHelper = this

    fun getModeHelper(): ActivatorModeHelper = this

    /** The step pages need the mode's lead steps. */
    fun supportsStepMode(mode: Int): Boolean = getLinkModeSteps(mode).isNotEmpty()

    /** The full page needs the mode among the product's link modes. */
    fun supportsFullPageMode(mode: Int): Boolean = linkMode(mode) != null

    private fun linkMode(mode: Int): LinkModeBean? =
        ActivatorConfig.getCategoryBean()?.linkModes?.firstOrNull { it.linkMode == mode }

    override fun getContentText(mode: Int): String? = null

    override fun getIconUrl(mode: Int): String? = null

    override fun getConfirmText(mode: Int): String =
        MicroContext.getApplication().getString(ActivatorStrings.ty_activator_accessory_reset_ensure)

    override fun getConfirmDesc(mode: Int): String = getConfirmText(mode)

    override fun isConfirmNeeded(): Boolean = false

    override fun isConfirmOptional(): Boolean = false

    override fun getLinkModeSteps(mode: Int): List<LinkModeStepBean> = linkMode(mode)?.leadList ?: emptyList()

    override fun getStepGuides(mode: Int): List<LinkModeStepBean> = getLinkModeSteps(mode)

    override fun getLinkModeText(mode: Int): String = getModeTitle(mode)

    override fun isSwitchSupported(): Boolean =
        supportsFullPageMode(ConfigModeEnum.EZ.type) && supportsFullPageMode(ConfigModeEnum.AP.type)

    override fun getModeTitle(mode: Int): String = linkMode(mode)?.title ?: ""

    override fun getModeSubtitle(mode: Int): String = linkMode(mode)?.desText ?: ""

    override fun getModeName(mode: Int): String = getModeTitle(mode)

    override fun getModeDesc(mode: Int): String = getModeSubtitle(mode)

    override fun getResetContent(mode: Int): String = getModeSubtitle(mode)

    override fun getResetGifUrl(mode: Int): String = getLinkModeSteps(mode).firstOrNull()?.iconUrl ?: ""

    override fun getVideoUrl(mode: Int): String =
        getLinkModeSteps(mode).firstOrNull { !it.videoUrl.isNullOrEmpty() }?.videoUrl ?: ""

    override fun getHelpUrl(mode: Int): String = ""

    companion object {
        private val INSTANCE = ActivatorModeFactory()

        /** Kotlin's name for [getInstance] (the JVM name stays clear of it). */
        val instance: ActivatorModeFactory
            @JvmName("instance") get() = INSTANCE

        fun getInstance(): ActivatorModeFactory = INSTANCE
    }
}
