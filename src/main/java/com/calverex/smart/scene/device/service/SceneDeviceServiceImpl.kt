/*
 * Implements the scene module's device service by packing each launch request into a router bean
 * for DefaultPlugSceneDeviceRouterService. The shorter overloads fill in defaults and call the
 * fullest one: CONDITION_STYLE_TRIGGER as the genre, null for bizType and the condition, and null
 * for zigbeeDevId on the legacy action launch. With no router registered, every launch and the
 * closing of the picker do nothing. Scene buttons, device reloads and IR panel data go straight to
 * DeviceUtil, SceneService and the RN router service.
 */
package com.calverex.smart.scene.device.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.business.service.SceneDeviceService
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.edit.plug.api.device.DefaultPlugSceneDeviceRouterService
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceActionDetailRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceChooseRouter
import com.calverex.smart.scene.edit.plug.api.device.bean.DeviceConditionDetailRouter
import com.calverex.smart.scene.lib.SceneService
import com.calverex.smart.scene.lib.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.DeviceChooseParams
import com.calverex.smart.scene.model.device.IrPanelExtBean

/**
 * The scene editor's device pages: each launch goes to the registered device router
 * (DefaultPlugSceneDeviceRouterService), which opens the device picker, a device condition's
 * detail or a device's action list.
 */
class SceneDeviceServiceImpl : SceneDeviceService() {

    /**
     * A getter, not a stored field: the router is looked up by class name on each access, so a
     * service registered later is still found. A null result turns the calling launch into a
     * no-op.
     */
    private val router: DefaultPlugSceneDeviceRouterService?
        get() = MicroContext.getService(DefaultPlugSceneDeviceRouterService::class.java.name)

    override fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int,
        resultLauncher: ActivityResultLauncher<Intent>?,
        zigbeeDevId: String?,
        operateSchema: OperateSceneSchemeEnum,
        isFromRn: Boolean
    ) {
        // With no genre given, CONDITION_STYLE_TRIGGER is used, and the call ends in the
        // DeviceChooseParams overload.
        launchDeviceChooseActivity(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, isFromRn, CONDITION_STYLE_TRIGGER)
    }

    override fun launchDeviceChooseActivity(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        deviceChooseParams: DeviceChooseParams
    ) {
        val params = deviceChooseParams
        // Only this overload can pass bizType and roomId. The seven-argument overload passes
        // neither, so they keep whatever defaults DeviceChooseParams gives.
        router?.openDeviceChoose(
            context, resultLauncher,
            DeviceChooseRouter(
                params.conditionType, params.conditionGenre, params.zigbeeDevId, params.operateSchema,
                params.isFromRn, params.bizType, params.roomId
            )
        )
    }

    override fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int,
        resultLauncher: ActivityResultLauncher<Intent>?,
        zigbeeDevId: String?,
        operateSchema: OperateSceneSchemeEnum,
        isFromRn: Boolean,
        conditionGenre: Int
    ) {
        // Packs the loose arguments into DeviceChooseParams, so all three picker overloads end in
        // the single router call.
        launchDeviceChooseActivity(
            context, resultLauncher,
            DeviceChooseParams(conditionType, conditionGenre, zigbeeDevId, operateSchema, isFromRn)
        )
    }

    override fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isFromRn: Boolean
    ) {
        // Sets the genre to CONDITION_STYLE_TRIGGER and passes no bizType or condition to the full
        // overload.
        launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, CONDITION_STYLE_TRIGGER, null, null)
    }

    override fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isFromRn: Boolean,
        conditionGenre: Int,
        bizType: Int?,
        deviceCondition: SceneCondition?
    ) {
        // The launcher goes to the router separately with the context; the other arguments keep
        // their order inside DeviceConditionDetailRouter.
        router?.openDeviceConditionDetail(
            context, resultLauncher,
            DeviceConditionDetailRouter(deviceId, index, isFromRn, conditionGenre, bizType, deviceCondition)
        )
    }

    override fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isFromRn: Boolean,
        conditionGenre: Int
    ) {
        // The genre is given, but bizType and the condition are both passed as null.
        launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, null, null)
    }

    override fun triggerSceneButton(
        context: Context,
        localId: String,
        sceneId: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>
    ) {
        // Needs no router: the button's ids and action go straight to DeviceUtil along with the
        // callback; context is accepted and not used.
        DeviceUtil.sendSceneButtonAction(localId, sceneId, btnId, devId, action, callback)
    }

    override fun launchDeviceActionDetailLegacy(
        context: Context,
        deviceId: String?,
        deviceType: DeviceType,
        index: Int?,
        sceneAction: SceneAction?,
        resultLauncher: ActivityResultLauncher<Intent?>?,
        isFromRN: Boolean,
        bizType: Int?
    ) {
        // The legacy entry takes no zigbeeDevId and forwards null for it; otherwise it matches the
        // full action launch.
        launchDeviceActionDetailActivity(context, deviceId, deviceType, index, sceneAction, resultLauncher, isFromRN, bizType, null)
    }

    @Suppress("UNCHECKED_CAST")
    override fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String?,
        deviceType: DeviceType,
        index: Int?,
        sceneAction: SceneAction?,
        resultLauncher: ActivityResultLauncher<Intent?>?,
        isFromRN: Boolean,
        bizType: Int?,
        zigbeeDevId: String?
    ) {
        // The router takes a launcher of non-null Intent, so this one is cast unchecked; the cast
        // cannot fail at run time, because generic types are erased.
        router?.openDeviceActionDetail(
            context, resultLauncher as ActivityResultLauncher<Intent>?,
            DeviceActionDetailRouter(deviceId, deviceType, index, sceneAction, isFromRN, bizType, zigbeeDevId)
        )
    }

    /** Loads the current home's devices and rooms again from the cloud. */
    override fun refreshDeviceList() {
        SceneService.loadDeviceAndRoomList(true)
    }

    /** The panel information that the scene's RN pages hold for the panel they opened, if any. */
    override fun getIrPanelExt(context: Context, deviceId: String): IrPanelExtBean? =
        MicroServiceUtil.getSceneRNRouterService()?.irPanelExt

    /** A device's action is saved: the device picker that led to it closes. */
    override fun notifyActionSaved() {
        // Does nothing when no router is registered.
        router?.closeDeviceChoose()
    }
}
