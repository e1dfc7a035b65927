/*
 * Maps known empty-state names to drawable resources found by name and returns a day/night
 * drawable built from a light and a dark resource ID. Each of the five supported names uses the
 * same resource for both variants, so day and night show the same image. Unknown names or missing
 * resources give null and a debug log.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.tab.TabUtils

object HomeArmedBgConfig {
    /** The armed home page's name for [loadDrawable]. */
    fun getDrawable(context: Context, name: String): Drawable? = loadDrawable(context, name)

    /**
     * Both IDs must be nonzero. A name outside the when leaves them at 0, and so does an absent
     * resource, so either case returns null.
     */
    fun loadDrawable(context: Context, name: String): Drawable? {
        var light = 0
        var dark = 0
        when (name) {
            "thing_security_empty_device" -> {
                light =
                    getResId(context, "drawable", "thing_security_empty_device")
                dark = getResId(context, "drawable", "thing_security_empty_device")
            }
            "thing_security_empty_location" -> {
                light =
                    getResId(context, "drawable", "thing_security_empty_location")
                dark = getResId(context, "drawable", "thing_security_empty_location")
            }
            "thing_security_empty_message" -> {
                light =
                    getResId(context, "drawable", "thing_security_empty_message")
                dark = getResId(context, "drawable", "thing_security_empty_message")
            }
            "thing_security_empty_favorite_device" -> {
                light =
                    getResId(context, "drawable", "thing_security_empty_favorite_device")
                dark = getResId(context, "drawable", "thing_security_empty_favorite_device")
            }
            "thing_security_empty_ipc" -> {
                light = getResId(context, "drawable", "thing_security_empty_ipc")
                dark = getResId(context, "drawable", "thing_security_empty_ipc")
            }
        }
        if (light != 0 && dark != 0) {
            return TabUtils.getDayNightDrawable(context, light, dark)
        }
        LogUtil.debug("TabConfig", "no custom drawable found: $name")
        return null
    }

    /**
     * getIdentifier returns 0 for an unknown name, and the catch also maps any exception to 0,
     * which loadDrawable treats as not found.
     */
    fun getResId(context: Context, type: String, name: String): Int {
        return try {
            context.resources.getIdentifier(name, type, context.packageName)
        } catch (e: Exception) {
            LogUtil.error("HomeArmedBgConfig", "getResId error", e)
            0
        }
    }
}
