package com.calverex.smart.light.scene.core.usecase

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback
import com.calverex.smart.light.scene.core.repository.LightSceneSortRepositoryImpl

/**
 * The sort screen's steps, under the names its view model calls: getRooms the rooms with their scenes,
 * checkBind whether a scene to be removed is bound to a schedule, deleteScene its delete, sortRoom a room's new order.
 */
class LightSceneSortUseCase(private val repository: LightSceneSortRepositoryImpl) {

    fun getRooms(): List<LightSceneRoomBean> = repository.getRooms()

    fun checkBind(bean: LightSceneDetailBean, callback: ILightSceneCallback<Boolean>) = repository.checkBind(bean, callback)

    fun deleteScene(bean: LightSceneDetailBean, callback: ILightSceneCallback<Boolean>) = repository.deleteScene(bean, callback)

    fun sortRoom(room: LightSceneRoomBean, callback: ILightSceneCallback<Boolean>) = repository.sortRoom(room, callback)
}
