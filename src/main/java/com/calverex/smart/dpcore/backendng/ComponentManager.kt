package com.calverex.smart.dpcore.backendng

import android.content.Context
import com.calverex.smart.dpcore.backendng.utils.ComponentType
import com.calverex.utilscore.logger.ThingLogUtil

/**
 * Loads a page's component (its DPC template) by name: the text of the app's assets file of that
 * name; null when there is none.
 */
object ComponentManager {

    @JvmStatic
    fun loadComponent(context: Context, name: String, type: ComponentType): String? {
        return try {
            context.assets.open(name).use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: Exception) {
            ThingLogUtil.error("ComponentManager", "$type $name not loaded: $e")
            null
        }
    }
}
