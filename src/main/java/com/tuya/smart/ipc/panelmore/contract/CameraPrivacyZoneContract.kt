/*
 * Declares the privacy zone contract: an empty view and a model that adds zone operations and a
 * list of displayable zone items to IPanelMoreModel.
 */
package com.tuya.smart.ipc.panelmore.contract

import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel

class CameraPrivacyZoneContract {

    interface View

    interface Model : IPanelMoreModel {
        fun operateZone(id: String?, type: ICameraFunc.OPERATE_TYPE?, isFocus: Boolean)
        fun getZoneItems(): MutableList<IDisplayableItem<*>>
    }

}
