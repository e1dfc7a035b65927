/*
 * Abstract micro-service contract through which scene editing opens device screens (device choice,
 * device condition detail, device action panel), fires a scene button, refreshes the device list
 * and reads a device's IR panel extension data. Implementations supply the abstract members. The
 * concrete helpers at the end only forward to them, filling in fixed values or swapping a null
 * scheme or device type for a default. Screens that hand back data take an optional
 * ActivityResultLauncher from the caller.
 */
package com.calverex.smart.scene.business.service

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum
import com.calverex.smart.scene.model.device.DeviceChooseParams
import com.calverex.smart.scene.model.device.IrPanelExtBean

/**
 * The helper functions below are not declared open, so subclasses cannot override them. A call to
 * a helper always lands on the abstract overload it forwards to.
 */
abstract class SceneDeviceService : MicroService() {

    /**
     * 跳转到开关条件设置页
     * @param context : 上下文
     * @param conditionType: 跳转N条件or已有条件
     * @param resultLauncher : resultLauncher
     * @param zigbeeDevId 条件zbId
     * @param operateSchema : 跳转线上/预览场景下设备列表，默认线上
     */
    @Deprecated(message = "not recommend to use", replaceWith = ReplaceWith(expression = "launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)"))
    abstract fun launchDeviceChooseActivity(
        context : Context,
        conditionType : Int = 0,
        resultLauncher : ActivityResultLauncher<Intent>? = null,
        zigbeeDevId : String? = null,
        operateSchema : OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn : Boolean = false
    )

    /**
     * @param deviceChooseParams DeviceChooseParams
     * 跳转到开关条件设置页
     */

    abstract fun launchDeviceChooseActivity(
        context : Context,
        resultLauncher : ActivityResultLauncher<Intent>?,
        deviceChooseParams : DeviceChooseParams
    )

    /**
     * 跳转到开关条件设定页面
     * @param conditionGenre 条件类型 {@see #CONDITION_STYLE_TRIGGER}
     */
    @Deprecated(message = "not recommend to use", replaceWith = ReplaceWith(expression = "launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)"))
    abstract fun launchDeviceChooseActivity(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
        isFromRn: Boolean = false,
        conditionGenre : Int = CONDITION_STYLE_TRIGGER
    )
    /**
     * 设备条件详情页
     * @param context 上下文
     * @param index 条件索引,若已存在条件进入，需要回传
     */
    @Deprecated(message = "Obsolete api, not recommend to use", replaceWith = ReplaceWith("launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, bizType, deviceCondition)"))
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false
    )

    /**
     * 设备条件详情页
     * @param context 上下文
     * @param index 条件索引,若已存在条件进入，需要回传
     * @param conditionGenre 条件类型，默认CONDITION_STYLE_TRIGGER
     * @param deviceCondition 设备条件
     */
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
        conditionGenre : Int = CONDITION_STYLE_TRIGGER,
        bizType: Int? = null,
        deviceCondition: SceneCondition? = null
    )

    /**
     * 设备条件详情页
     * @param context 上下文
     * @param index 条件索引,若已存在条件进入，需要回传
     * @param conditionGenre {@see CONDITION_STYLE_TRIGGER}
     */
    @Deprecated(message = "not recommend to use", replaceWith = ReplaceWith("launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, bizType, deviceCondition)"))
    abstract fun launchDeviceConditionDetailActivity(
        context: Context,
        deviceId: String? = null,
        index: Int? = null,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        isFromRn: Boolean = false,
        conditionGenre : Int = CONDITION_STYLE_TRIGGER
    )

    /**
     * The outcome arrives through the callback, not a return value. Because the callback is typed
     * IResultCallback<Unit>, success carries no data.
     */
    abstract fun triggerSceneButton(
        context: Context,
        localId: String,
        sceneId: Int,
        btnId: String,
        devId: String,
        action: Int,
        callback: IResultCallback<Unit>
    )

    /**
     * 设备动作面板
     * @param context Context
     * @param deviceId 设备Id
     * @param index 更新条件时回传，
     * @param resultLauncher resultLauncher
     * @param isFromRN 是否从rn端启动
     * @param sceneAction 更新动作时回传
     */
    @Deprecated(message = "Obsolete api", replaceWith = ReplaceWith(expression = "launchDeviceActionDetailActivity(context, index, deviceId, deviceType, sceneAction, resultLauncher, isFromRN, bizType, zigbeeDevId)"))
    abstract fun launchDeviceActionDetailLegacy(
        context: Context,
        deviceId: String?,
        deviceType: DeviceType,
        index: Int?,
        sceneAction: SceneAction?,
        resultLauncher: ActivityResultLauncher<Intent?>?,
        isFromRN: Boolean,
        bizType: Int?
    )

    /**
     * 设备动作面板
     * @param context Context
     * @param deviceId 设备Id
     * @param index 更新条件时回传，
     * @param sceneAction 更新动作时回传
     * @param deviceType 设备入口类型，传递对应的{@see DeviceType}
     * @param bizType 业务类型
     * @param zigbeeDevId zigbee设备id
     * @param resultLauncher resultLauncher
     * @param isFromRN 是否从rn端启动
     */
    abstract fun launchDeviceActionDetailActivity(
        context: Context,
        deviceId: String? = "",
        deviceType: DeviceType = DeviceType.COMMON_DEVICE,
        index: Int? = null,
        sceneAction: SceneAction? = null,
        resultLauncher: ActivityResultLauncher<Intent?>? = null,
        isFromRN: Boolean = false,
        bizType: Int? = null,
        zigbeeDevId: String? = null
    )

    /**
     * Takes no Context and returns nothing, so the caller gets no sign of when or whether the
     * refresh finished.
     */
    abstract fun refreshDeviceList()

    /**
     * The result is nullable, and getIrPanelExtBean passes it on unchanged, so callers of either
     * name must handle null.
     */
    abstract fun getIrPanelExt(context: Context, deviceId: String): IrPanelExtBean?

    /**
     * Told when a device's action has been saved from its panel (the light scene's RN panel).
     */
    abstract fun notifyActionSaved()

    // The names under which the scene's editor and the light scene open the screens above.

    fun getIrPanelExtBean(context: Context, deviceId: String): IrPanelExtBean? = getIrPanelExt(context, deviceId)

    /**
     * Passing all seven arguments positionally selects the deprecated overload that has
     * conditionGenre. isFromRn is always false and conditionGenre is always
     * CONDITION_STYLE_TRIGGER, so this helper cannot open the RN variant or another genre;
     * launchDeviceChooseByType can.
     */
    fun launchDeviceChoose(
        context: Context,
        conditionType: Int = 0,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL,
    ) = launchDeviceChooseActivity(context, conditionType, resultLauncher, zigbeeDevId, operateSchema, false, CONDITION_STYLE_TRIGGER)

    /**
     * Every parameter is required here, and operateSchema may be null. For example, (ctx, 0,
     * launcher, null, null, true, genre) reaches the chooser with SCHEMA_NORMAL, isFromRn true and
     * that genre. The other values pass through unchanged.
     */
    fun launchDeviceChooseByType(
        context: Context,
        conditionType: Int,
        resultLauncher: ActivityResultLauncher<Intent>?,
        zigbeeDevId: String?,
        operateSchema: OperateSceneSchemeEnum?,
        isFromRn: Boolean,
        conditionGenre: Int,
    ) = launchDeviceChooseActivity(
        context, conditionType, resultLauncher, zigbeeDevId,
        operateSchema ?: OperateSceneSchemeEnum.SCHEMA_NORMAL, isFromRn, conditionGenre,
    )

    /**
     * Forwards unchanged to the non-deprecated DeviceChooseParams overload. The separate name lets
     * callers reach it without relying on overload resolution among the several
     * launchDeviceChooseActivity signatures.
     */
    fun launchDeviceChooseActivity2(
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>?,
        deviceChooseParams: DeviceChooseParams,
    ) = launchDeviceChooseActivity(context, resultLauncher, deviceChooseParams)

    /**
     * Forwards to the eight-parameter, non-deprecated launchDeviceConditionDetailActivity with
     * bizType and deviceCondition set to null. Supplying all eight arguments is what picks that
     * overload over the deprecated six-parameter one, whose first six parameter types are the
     * same.
     */
    fun launchDeviceConditionActivity(
        context: Context,
        deviceId: String?,
        index: Int?,
        resultLauncher: ActivityResultLauncher<Intent>?,
        isFromRn: Boolean,
        conditionGenre: Int,
    ) = launchDeviceConditionDetailActivity(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, null, null)

    /**
     * Forwards to launchDeviceActionDetailActivity, not the legacy variant. A null deviceType
     * becomes COMMON_DEVICE. A null deviceId stays null and does not become the declared default
     * "", because a Kotlin default applies only when the argument is omitted, not when null is
     * passed.
     */
    fun launchDeviceAction(
        context: Context,
        deviceId: String?,
        deviceType: DeviceType?,
        index: Int?,
        sceneAction: SceneAction?,
        resultLauncher: ActivityResultLauncher<Intent?>?,
        isFromRN: Boolean,
        bizType: Int?,
        zigbeeDevId: String?,
    ) = launchDeviceActionDetailActivity(
        context, deviceId, deviceType ?: DeviceType.COMMON_DEVICE, index, sceneAction, resultLauncher,
        isFromRN, bizType, zigbeeDevId,
    )
}
