package com.calverex.smart.scene.edit.plug.api.device.protocol

import com.calverex.smart.scene.edit.plug.api.device.bean.SceneDeviceChoosePageData

/**
 * The device choose page's hooks, room by room. Implementations name them in two forms (the
 * prepare/sort/filter/refine form and the action/condition options form); each hook left out hands
 * the list on unchanged.
 */
interface IDeviceChooseV1Container : IDeviceChooseContainer {

    suspend fun prepareDevices(list: List<SceneDeviceChoosePageData>?): List<SceneDeviceChoosePageData>? = list

    suspend fun sortDevices(list: List<SceneDeviceChoosePageData>?): List<SceneDeviceChoosePageData>? = list

    suspend fun filterByBizType(list: List<SceneDeviceChoosePageData>?, bizType: Int): List<SceneDeviceChoosePageData>? = list

    suspend fun refineByBizType(list: List<SceneDeviceChoosePageData>?, bizType: Int): List<SceneDeviceChoosePageData>? = list

    suspend fun deviceActionOptions(list: MutableList<SceneDeviceChoosePageData>?): MutableList<SceneDeviceChoosePageData>? = list

    suspend fun deviceConditionOptions(list: MutableList<SceneDeviceChoosePageData>?): MutableList<SceneDeviceChoosePageData>? = list

    suspend fun deviceActionChooseOptions(list: MutableList<SceneDeviceChoosePageData>?, bizType: Int): MutableList<SceneDeviceChoosePageData>? = list

    suspend fun deviceConditionChooseOptions(list: MutableList<SceneDeviceChoosePageData>?, bizType: Int): MutableList<SceneDeviceChoosePageData>? = list
}
