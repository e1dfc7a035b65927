/*
 * Contract for the scene repository: load a home's rule list, save a chosen list, and execute a
 * scene by id, all as suspending calls.
 */
package com.calverex.smart.scene.auto.app.viewmodel.repository

import com.calverex.smart.scene.auto.app.bean.AutoListReq
import com.calverex.smart.scene.auto.app.bean.AutoListRsp
import com.calverex.smart.scene.execute.model.ExecuteStatus

interface IAutoSceneRepository {
    suspend fun loadList(
        homeId: Long,
        req: AutoListReq
    ): AutoListRsp?

    suspend fun saveList(
        homeId: Long,
        list: List<AutoListRsp.Item>
    ): Boolean?

    suspend fun executeScene(sceneId: String): ExecuteStatus
}
