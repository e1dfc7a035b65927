package com.calverex.smart.scene.widget

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The manual scenes the widget shows. [SceneAppWidget] sets them; they are kept on disk too, so a
 * new process shows the last list before the scenes are loaded again.
 */
object WidgetDataManager {
    private const val TAG = "SceneAppWidget-WidgetDataManager"
    private const val PREFS = "scene_app_widget"
    private const val KEY_DATA = "widget_scene_data"

    private val widgetDataList = CopyOnWriteArrayList<WidgetSceneData>()

    @Volatile
    private var loaded = false

    /** The list in memory; on the first call of a process, the one kept on disk. */
    @JvmStatic
    fun getWidgetDataList(): List<WidgetSceneData> {
        if (!loaded) {
            synchronized(this) {
                if (!loaded) {
                    val json = prefs().getString(KEY_DATA, null)
                    if (widgetDataList.isEmpty() && !json.isNullOrEmpty()) {
                        try {
                            widgetDataList.addAll(JSON.parseArray(json, WidgetSceneData::class.java))
                        } catch (e: Exception) {
                            L.e(TAG, "parse cached widget data failed, errMsg: ${e.message}", e)
                        }
                    }
                    loaded = true
                }
            }
        }
        return widgetDataList
    }

    @JvmStatic
    fun setWidgetDataList(list: List<WidgetSceneData>) {
        synchronized(this) {
            widgetDataList.clear()
            widgetDataList.addAll(list)
            loaded = true
            prefs().edit().putString(KEY_DATA, JSON.toJSONString(list)).apply()
        }
    }

    private fun prefs() = MicroContext.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
