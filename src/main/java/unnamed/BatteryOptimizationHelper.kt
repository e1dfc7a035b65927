package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.PowerManager

/** Whether the phone lets this app run without battery optimisation (always so before Android 6). */
object BatteryOptimizationHelper {
    @JvmStatic
    fun isBatteryOptimizationIgnored(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return powerManager?.isIgnoringBatteryOptimizations(activity.packageName) ?: false
    }
}
