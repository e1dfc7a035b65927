package com.calverex.smart.light.scene.core.usecase

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean
import com.calverex.smart.light.scene.api.callback.ILightSceneCallback
import com.calverex.smart.light.scene.core.repository.LightSceneSortRepositoryImpl

/**
 * The sort screen's steps, under the names its view model calls: f the rooms with their scenes,
 * a whether a scene to be removed is bound to a schedule, b its delete, h a room's new order.
 */
class LightSceneSortUseCase(private val repository: LightSceneSortRepositoryImpl) {

    fun f(): List<LightSceneRoomBean> = repository.getRooms()

    fun a(bean: LightSceneDetailBean, callback: ILightSceneCallback<Boolean>) = repository.checkBind(bean, callback)

    fun b(bean: LightSceneDetailBean, callback: ILightSceneCallback<Boolean>) = repository.deleteScene(bean, callback)

    fun h(room: LightSceneRoomBean, callback: ILightSceneCallback<Boolean>) = repository.sortRoom(room, callback)
}
