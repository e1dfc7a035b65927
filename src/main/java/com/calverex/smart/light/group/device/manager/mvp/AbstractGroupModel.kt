/*
 * Base for group models that holds four public nullable callbacks, two for device lists and two
 * for group results, all cleared together on destroy.
 */
package com.calverex.smart.light.group.device.manager.mvp

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.core.result.IGroupResult
import com.calverex.smart.sdk.api.IThingDataCallback

abstract class AbstractGroupModel : IGroupModel {

    var deviceListCallback: IThingDataCallback<List<GroupDeviceDetailBean>>? = null

    var selectedListCallback: IThingDataCallback<List<GroupDeviceDetailBean>>? = null

    var resultCallback: IThingDataCallback<IGroupResult>? = null

    var operationResultCallback: IThingDataCallback<IGroupResult>? = null

    /**
     * Nulls all four callbacks so the model no longer holds references to them.
     */
    override fun onDestroy() {
        deviceListCallback = null
        selectedListCallback = null
        resultCallback = null
        operationResultCallback = null
    }
}
