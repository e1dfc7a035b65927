/*
 * Bridges the template-list SDK callback to a coroutine. On success it refills
 * LightPresetsManager's cache, notifies its listeners and resumes with the list; on failure it
 * resumes with null. Both lateinit fields must be assigned before the SDK calls back.
 */
package com.calverex.smart.light.scene.ui.manager

import com.calverex.light.android.callback.IThingLightResultCallback
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.android.common.utils.L
import kotlinx.coroutines.CancellableContinuation

class PresetDeviceTemplateListCallback : IThingLightResultCallback<ArrayList<PresetDeviceTemplateBean>> {

    lateinit var manager: LightPresetsManager
    lateinit var continuation: CancellableContinuation<ArrayList<PresetDeviceTemplateBean>?>
    override fun onSuccess(list: ArrayList<PresetDeviceTemplateBean>?) {
        manager.getPresetTemplates().clear()
        manager.getPresetTemplates().addAll(list ?: arrayListOf())
        L.i("LightPresetScene", "queryTemplateList onSuccess list:$list")
        LightPresetsManager.listeners.forEach {
            it.onPresetDataLoaded(list)
        }
        // A failure resumes the continuation with null, so the waiting coroutine does not stay
        // suspended.
        if (continuation.isActive) {
            continuation.resume(list) { }
        }
    }

    override fun onFailure(code: String?, detail: String?) {
        L.e("LightRoomDSLFragment", "queryTemplateList onFailure code:$code, msg: $detail")
        // Resuming with null on failure stops the coroutine from staying suspended, though a null
        // success list looks the same to it.
        if (continuation.isActive) {
            continuation.resume(null) { }
        }
    }

}
