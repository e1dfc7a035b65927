package com.calverex.smart.scene.auto.app.viewmodel.source

import com.calverex.smart.scene.auto.app.bean.AutoListReq
import com.calverex.smart.scene.auto.app.bean.AutoListRsp
import com.calverex.smart.scene.execute.model.ExecuteStatus

/**
 * 车机场景数据源
 *
 */
interface IAutoSceneDataSource {
    /**
     * 加载车机场景列表
     */
    suspend fun loadList(homeId: Long, req: AutoListReq): AutoListRsp?

    /**
     * 保存车机场景列表
     */
    suspend fun saveList(homeId: Long, list: List<AutoListRsp.Item>, rightsBought: Boolean): Boolean

    /**
     * 执行车机场景 最终经过execute的sdk调用
     *
     * @param sceneId 场景id
     */
    @Throws(Exception::class)
    suspend fun executeScene(sceneId: String): ExecuteStatus
}
