package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import java.util.concurrent.ConcurrentHashMap

/**
 * The theme that one mini app runs in: dark or light as its config resolved it (the system's
 * setting until then), the default colours that follow from it, and the app theme's CSS variables
 * ("--app-B1" ...) that the pages read. [INSTANCE] is the app-wide theme; [getInstance] gives a
 * mini app's own.
 */
class AppThemeUtil private constructor() {

    /** Null until the mini app's config says dark or light; the system's setting holds till then. */
    @Volatile
    private var dark: Boolean? = null

    val isDark: Boolean
        get() = dark ?: MiniAppThemeUtil.isDarkThemeEnabled()

    fun isDarkMode(): Boolean = isDark

    /** The navigation bar's colour where a page names none. */
    val backgroundColor: Int
        get() = if (isDark) DARK_COLOR else LIGHT_COLOR

    /** The text colour (navigation title, tab bar) where a page names none. */
    val defaultColor: Int
        get() = if (isDark) LIGHT_COLOR else DARK_COLOR

    /** The app theme's CSS variables, as the pages get them in `gzlConstant.themeInfo`. */
    fun getThemeInfo(): Map<String, Any> = themeVariables(null)

    /** The same variables as one CSS declaration list, for the theme script. */
    fun getNativeStyles(): String = toCss(themeVariables(null))

    companion object {
        private const val LIGHT_COLOR = -0x1 // #FFFFFFFF
        private const val DARK_COLOR = -0x1000000 // #FF000000

        @JvmField
        val INSTANCE = AppThemeUtil()

        private val themes = ConcurrentHashMap<String, AppThemeUtil>()

        @JvmStatic
        fun getInstance(miniAppId: String?): AppThemeUtil {
            if (miniAppId.isNullOrEmpty()) {
                return INSTANCE
            }
            return themes.getOrPut(miniAppId) { AppThemeUtil() }
        }

        @JvmStatic
        fun getTheme(miniAppId: String?): AppThemeUtil = getInstance(miniAppId)

        @JvmStatic
        fun getThemeConfig(miniAppId: String?): AppThemeUtil = getInstance(miniAppId)

        /** "dark" or "light" fixes the mini app's theme; anything else lets it follow the system. */
        @JvmStatic
        fun updateDarkMode(miniAppId: String?, darkMode: String?) {
            getInstance(miniAppId).dark = when (darkMode) {
                "dark" -> true
                "light" -> false
                else -> null
            }
        }

        /** The theme that a loaded config resolved ("dark"/"light" in its darkmode). */
        @JvmStatic
        fun updateThemeState(info: MiniAppInfo?, config: GZLMiniAppConfig?, entryCode: String?) {
            val miniAppId = info?.miniProgramId ?: return
            updateDarkMode(miniAppId, config?.darkmode)
        }

        @JvmStatic
        fun applyThemeConfig(info: MiniAppInfo?, config: GZLMiniAppConfig?, entryCode: String?) {
            updateThemeState(info, config, entryCode)
        }

        /** Forgets a mini app's theme (it was taken down): it follows the system again. */
        @JvmStatic
        fun resetTheme(miniAppId: String?, entryCode: String?) {
            miniAppId?.let { themes.remove(it) }
        }

        /** The value of one theme variable such as "--app-B1" (null when the theme has none). */
        @JvmStatic
        fun getThemeColor(miniAppId: String?, name: String): Any? = themeVariables(null)[name]

        /** The theme script's declarations, with the platform config's own variables over the app's. */
        @JvmStatic
        fun getNativeThemeStyles(configMap: Map<String, Any?>?): String = toCss(themeVariables(configMap))

        private fun themeVariables(overrides: Map<String, Any?>?): Map<String, Any> {
            val result = LinkedHashMap<String, Any>()
            GZLWrapper.getThemeExtras()?.forEach { (k, v) -> if (v != null) result[k] = v }
            overrides?.forEach { (k, v) -> if (k.startsWith("--") && v != null) result[k] = v }
            return result
        }

        private fun toCss(variables: Map<String, Any>): String =
            variables.entries.joinToString("") { (k, v) -> "$k:$v;" }
    }
}
