/*
 * Suspending contract for business-service (Vas) data: UI info, per-room key points selected by a
 * vasCodes string, an enabled flag, the info bean, and a sync call that returns nothing.
 */
package com.calverex.smart.light.scene.api.repository

import com.calverex.light.android.scene.bean.ThingLightVasInfoBean
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean
import com.calverex.smart.light.scene.api.bean.LightSceneVasUIBean

/**
 * 商业服务相关查询
 */
interface LightSceneVasRepository {

    suspend fun getVasUiInfo(): LightSceneVasUIBean

    suspend fun getVasKeyPoints(
        roomId: Long,
        vasCodes: String
    ): List<ThingLightVasKeyPointBean>

    suspend fun checkVasEnabled(): Boolean

    /**
     * 同步商业服务数据
     */
    suspend fun syncVasData()

    suspend fun getVasInfo(): ThingLightVasInfoBean

}
