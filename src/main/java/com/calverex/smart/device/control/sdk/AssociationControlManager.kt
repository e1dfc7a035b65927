/*
 * Gives the app one shared entry point for device double-control and multi-control work by
 * forwarding each IDeviceControlManager call, unchanged, to one of two data models. Calls about
 * slave devices, DP relations, double-control groups and localized DP info go to
 * DeviceDoubleControlDataModel, while multi-control devices, DPs and groups go to
 * DeviceMultiControlDataModel. Results reach the caller only through the callback it passes in,
 * and this class stores none of them. Callers get the object through instance(), which creates it
 * once under double-checked locking.
 */
package com.calverex.smart.device.control.sdk

import androidx.annotation.Keep
import com.calverex.smart.device.control.sdk.api.IDeviceControlManager
import com.calverex.smart.device.control.sdk.api.IDeviceDoubleControlManager
import com.calverex.smart.device.control.sdk.api.IDeviceMultiControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDpParamsReq
import com.calverex.smart.device.control.sdk.api.bean.DeviceMultiControlDpInfoResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.control.sdk.datamodel.DeviceDoubleControlDataModel
import com.calverex.smart.device.control.sdk.datamodel.DeviceMultiControlDataModel
import com.tuya.smart.panel.base.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.device.multicontrol.bean.GroupMultiExprBean
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean
import com.calverex.smart.device.multicontrol.bean.PanelLinkageDeviceBean
import com.calverex.smart.device.multicontrol.bean.PanelMultiGroupLinkBean
import kotlin.jvm.JvmStatic

@Keep
class AssociationControlManager private constructor() : IDeviceControlManager {

    /**
     * Kotlin's default lazy is synchronized, so this model is built once, on the first
     * double-control call, and never if only multi-control is used.
     */
    private val doubleControlManager: IDeviceDoubleControlManager by lazy {
        DeviceDoubleControlDataModel()
    }
    /**
     * Built lazily in the same way, on the first multi-control call.
     */
    private val multiControlManager: IDeviceMultiControlManager by lazy {
        DeviceMultiControlDataModel()
    }

    companion object {
        private const val TAG = "AssociationControlManager"

        /**
         * Volatile makes the unlocked read in instance() see a fully constructed object once
         * another thread has published it.
         */
        @Volatile
        private var mInstance: AssociationControlManager? = null

        @JvmStatic
        fun instance(): AssociationControlManager {
            // Reads the volatile field once, so calls after the first return without taking the
            // lock.
            var manager = mInstance
            if (manager == null) {
                synchronized(this) {
                    // Checks again under the lock, because another thread may have created the
                    // instance between the first check and entering the lock; otherwise two
                    // instances could be made.
                    manager = mInstance
                    if (manager == null) {
                        manager = AssociationControlManager()
                        mInstance = manager
                    }
                }
            }
            // Both paths leave manager non-null by this point; the !! is there because the
            // compiler will not smart-cast a local var that is reassigned inside the synchronized
            // lambda.
            return manager!!
        }
    }

    override fun checkSupportDoubleControl(devId: String): Boolean {
        return doubleControlManager.checkSupportDoubleControl(devId)
    }

    override fun checkSupportMultiControl(devId: String): Boolean {
        return multiControlManager.checkSupportMultiControl(devId)
    }

    /**
     * Routed to the multi-control model; devId, the target device, DP id and space are passed
     * through as given.
     */
    override fun getAvailableMultiControlDp(
        devId: String,
        targetDevId: String,
        targetDpId: Int,
        spaceId: Long,
        callback: IDeviceControlCallback<MenuSwitchDetailBean>
    ) {
        multiControlManager.getAvailableMultiControlDp(devId, targetDevId, targetDpId, spaceId, callback)
    }

    override fun getDoubleControlAvailableSlaveDevices(
        mainDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DevLinkBean>>
    ) {
        doubleControlManager.getDoubleControlAvailableSlaveDevices(mainDevId, spaceId, callback)
    }

    override fun getDoubleControlDPRelation(
        mainDevId: String,
        slaveDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>
    ) {
        doubleControlManager.getDoubleControlDPRelation(mainDevId, slaveDevId, spaceId, callback)
    }

    override fun getDoubleControlGroup(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>
    ) {
        doubleControlManager.getDoubleControlGroup(devId, spaceId, callback)
    }

    /**
     * Goes to the double-control model, even though the result type comes from the multicontrol
     * bean package.
     */
    override fun getLocalizedDpInfo(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DeviceDpInfoBean>>
    ) {
        doubleControlManager.getLocalizedDpInfo(devId, spaceId, callback)
    }

    override fun getMultiControlDevices(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<PanelLinkageDeviceBean>>
    ) {
        multiControlManager.getMultiControlDevices(devId, spaceId, callback)
    }

    /**
     * Unlike most calls here, takes no spaceId, so only the device id reaches the model.
     */
    override fun getMultiControlDp(
        devId: String,
        callback: IDeviceControlCallback<List<DeviceMultiControlDpInfoResp>>
    ) {
        multiControlManager.getMultiControlDp(devId, callback)
    }

    /**
     * Looks a group up by device and DP id, with no space id.
     */
    override fun getMultiControlGroup(
        devId: String,
        dpId: Int,
        callback: IDeviceControlCallback<PanelMultiGroupLinkBean>
    ) {
        multiControlManager.getMultiControlGroup(devId, dpId, callback)
    }

    override fun removeDoubleControlSlaveDevice(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        doubleControlManager.removeDoubleControlSlaveDevice(devId, spaceId, callback)
    }

    override fun updateDoubleControl(
        mainDevId: String,
        slaveDeviceIds: List<String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        doubleControlManager.updateDoubleControl(mainDevId, slaveDeviceIds, spaceId, callback)
    }

    /**
     * The relations map is forwarded unchanged and is not checked here, so an empty map reaches
     * the double-control model as it is.
     */
    override fun updateDoubleControlDpRelation(
        mainDevId: String,
        slaveDevId: String,
        relations: Map<String, String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        doubleControlManager.updateDoubleControlDpRelation(mainDevId, slaveDevId, relations, spaceId, callback)
    }

    override fun updateMultiControlGroup(
        mcGroupId: Long,
        name: String,
        spaceId: Long,
        deviceDpParams: List<DeviceDpParamsReq>,
        callback: IDeviceControlCallback<GroupMultiExprBean>
    ) {
        multiControlManager.updateMultiControlGroup(mcGroupId, name, spaceId, deviceDpParams, callback)
    }

    /**
     * Enabling or disabling a group reports its Boolean outcome only through the callback.
     */
    override fun updateMultiControlGroupStatus(
        mcGroupId: Long,
        enable: Boolean,
        callback: IDeviceControlCallback<Boolean>
    ) {
        multiControlManager.updateMultiControlGroupStatus(mcGroupId, enable, callback)
    }

}
