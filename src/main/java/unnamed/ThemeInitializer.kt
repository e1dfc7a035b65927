package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback

/**
 * The theme's start (ThemeSyncPipeLine): applies the light, dark or follow-the-system setting that
 * was chosen before (the dark mode settings page sets it on ThingTheme) and keeps each later choice,
 * which the theme service's callbacks report, so that the setting lasts over restarts.
 */
object ThemeInitializer {
    private const val PREFS = "thing_theme"
    private const val KEY_UI_MODE = "app_ui_mode"

    private var prefs: SharedPreferences? = null

    private val keeper = object : ThemeCallback {
        override fun onUiModeChanged(isDarkMode: Boolean) {
            prefs?.edit()?.putInt(KEY_UI_MODE, ThingTheme.getAppUiMode())?.apply()
        }
    }

    @JvmStatic
    fun init(application: Application) {
        val service = MicroContext.getService<AbsThemeService>(AbsThemeService::class.java.name)
        service?.unregisterThemeCallback(keeper)
        val stored = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs = stored
        when (stored.getInt(KEY_UI_MODE, ThingTheme.MODE_FOLLOW_SYSTEM)) {
            ThingTheme.MODE_DARK -> ThingTheme.enableDarkMode()
            ThingTheme.MODE_LIGHT -> ThingTheme.enableNormalMode()
            else -> ThingTheme.enableFollowSystem()
        }
        service?.registerThemeCallback(keeper)
    }
}
