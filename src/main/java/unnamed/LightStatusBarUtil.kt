package unnamed

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** Dark status bar icons (for a light bar) or light ones. */
object LightStatusBarUtil {
    @JvmStatic
    fun setLight(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
