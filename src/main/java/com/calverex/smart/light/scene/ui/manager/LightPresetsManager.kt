/*
 * Tracks whether light preset scenes may be shown and caches the preset device templates for the
 * current home and room. checkPresetCreatable2 asks the light scene SDK, stores the answer in
 * showPresets and in preferences, and then runs its callback. queryTemplateList replaces the cache
 * and notifies each listener. It only queries after a successful check has set showPresets to
 * true. awaitCheck wraps the check as a suspend call.
 */
package com.calverex.smart.light.scene.ui.manager

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.sdk.scene.ThingLightSceneSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.light.scene.ui.utils.DebounceUtil
import com.calverex.smart.homepage.light.util.LightHomeUtil
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.suspendCancellableCoroutine

object LightPresetsManager {

    /**
     * Receives the raw result, which may be null even though the cache then holds an empty list.
     */
    interface LightPresetDataListener {
        fun onPresetDataLoaded(list: ArrayList<PresetDeviceTemplateBean>?)
    }

    @Volatile
    private var showPresets: Boolean = false

    @Volatile
    private var presetCheckCompleted: Boolean = false

    private val debounceUtil = DebounceUtil<Unit>(500.toDuration(DurationUnit.MILLISECONDS))

    private val presetTemplates: ArrayList<PresetDeviceTemplateBean> = arrayListOf()

    /**
     * Shared with PresetDeviceTemplateListCallback, which notifies these same listeners;
     * addListener keeps each listener at most once.
     */
    val listeners: MutableList<LightPresetDataListener> = mutableListOf()

    @JvmStatic
    fun addListener(listener: LightPresetDataListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: LightPresetDataListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun checkPresetCreatable2(callback: (() -> Unit)?) {
        ThingLightSceneSdk.getLightPresetManagerInstance().checkPresetCreatable(
            object : IThingLightResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    L.i("LightPresetScene", "presetCreatable check onSuccess:$result")
                    // Only success marks the check completed, and a null result counts as false.
                    presetCheckCompleted = true
                    updateShowPresets(result == true)
                    callback?.invoke()
                }

                override fun onFailure(code: String?, msg: String?) {
                    // A failure forces showPresets to false, so queryTemplateList returns early
                    // until a later check succeeds with true.
                    updateShowPresets(false)
                    L.e("LightPresetScene", "presetCreatable check onFailure:$code, msg:$msg")
                    callback?.invoke()
                }
            }
        )
    }

    @JvmStatic
    fun queryTemplateList() {
        if (!getShowPresets()) {
            L.e("LightPresetScene", "showPresets is false")
            return
        }
        val homeId: Long = LightHomeUtil.getCurrentHomeId()
        val roomId: Long = LightRoomManager.getCurrentRoomId()
        if (homeId <= 0L || roomId <= 0L) {
            L.e("LightPresetScene", "homeId or roomId is 0")
            return
        }
        L.i("LightPresetScene", "queryTemplateList")
        ThingLightSceneSdk.getLightPresetManagerInstance()
            .getPresetDeviceTemplateList(homeId, roomId, object : IThingLightResultCallback<ArrayList<PresetDeviceTemplateBean>> {
                override fun onSuccess(result: ArrayList<PresetDeviceTemplateBean>?) {
                    // The cache is replaced, not merged, and a null result leaves it empty while
                    // listeners still receive null.
                    presetTemplates.clear()
                    presetTemplates.addAll(result ?: arrayListOf())
                    L.i("LightPresetScene", "queryTemplateList onSuccess list:${result?.size}")
                    listeners.forEach {
                        it.onPresetDataLoaded(result)
                    }
                }

                // On failure the previous cache stays and no listener is called.
                override fun onFailure(code: String?, detail: String?) {
                    L.e("LightPresetScene", "queryTemplateList onFailure code:$code, msg: $detail")
                }
            })
    }

    @JvmStatic
    fun getShowPresets(): Boolean {
        return showPresets
    }

    private fun updateShowPresets(value: Boolean) {
        saveShowPresets(value)
    }

    fun updatePresetCheckCompleted(value: Boolean) {
        presetCheckCompleted = value
    }

    fun getPresetCheckCompleted(): Boolean {
        return presetCheckCompleted
    }

    // 等待预设可创建检查完成，返回是否显示预设
    suspend fun awaitCheck(): Boolean {
        // Both SDK outcomes invoke the callback, so the coroutine resumes with the stored flag
        // either way; isActive skips resuming a cancelled coroutine.
        return suspendCancellableCoroutine { continuation ->

            checkPresetCreatable2 {
                if (continuation.isActive) {
                    continuation.resume(getShowPresets()) { }
                }
            }
        }
    }

    fun getPresetTemplates(): ArrayList<PresetDeviceTemplateBean> {
        // Returns the live cache, not a copy; PresetDeviceTemplateListCallback clears and refills
        // it through this reference.
        return presetTemplates
    }

    fun isPresetsVisible(): Boolean {
        return getShowPresets()
    }

    private fun saveShowPresets(boolean: Boolean) {
        showPresets = boolean

        // The flag is also saved under light_preset_check, but showPresets starts false and is not
        // read back from preferences here.
        PreferencesUtil.set("light_preset_check", boolean)
    }
}
