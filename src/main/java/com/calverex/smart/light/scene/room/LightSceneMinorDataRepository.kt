/*
 * A minor device-list data repository whose run loads light scene data through
 * LightSceneUIDataManager, or does nothing when DPC is enabled; setItems ignores its input.
 */
package com.calverex.smart.light.scene.room

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.IMinorDataRepository
import com.calverex.smart.light.scene.ui.manager.LightDpcManager

class LightSceneMinorDataRepository : IMinorDataRepository {

    companion object {
        const val TAG = "LightSceneMinorDataRepository"
    }

    override fun run() {
        L.i(TAG, "run")

        // dpc是否接入
        if (LightDpcManager.isDpcEnabled()) {
            return
        }

        // 加载数据
        LightSceneUIDataManager.queryLightSceneData()
    }

    /**
     * 1 shl 8 evaluates to 256.
     */
    override fun getSortOrder(): Int = 1 shl 8

    override fun setItems(list: Map<String, HomeItemUIBean>) = Unit

    override fun name(): String = TAG
}
