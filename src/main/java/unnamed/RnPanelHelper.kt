package unnamed

import android.app.Activity
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Whether the home's energy management opens as a React Native panel (pack setting
 * is_energy_rn_panel, off unless the app's package turns it on). Such a panel is opened by the
 * universal panel caller like any other, so no open is intercepted.
 */
object RnPanelHelper {

    @JvmStatic
    fun isRnPanelEnabled(): Boolean = PackConfig.getBoolean("is_energy_rn_panel", false)

    @JvmStatic
    fun shouldInterceptOpen(): Boolean = false

    @JvmStatic
    fun interceptOpen(activity: Activity) {
    }
}
