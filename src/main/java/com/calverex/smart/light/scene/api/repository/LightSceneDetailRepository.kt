package com.calverex.smart.light.scene.api.repository

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean

/**
 * A light scene's detail, fetched from the cloud.
 */
interface LightSceneDetailRepository {

    suspend fun getSceneDetail(ctId: Long, code: String?): LightSceneDetailBean
}
