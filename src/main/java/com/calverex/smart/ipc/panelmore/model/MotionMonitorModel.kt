/*
 * Builds the motion-monitor settings list for one camera and keeps it in step with device and
 * server state. Construction registers a PTZ listener and starts two asynchronous requests, the
 * motion switch state and the product ability chain, whose results are stored in fields and in the
 * shared package-detection func. Each getDisplayItems call rebuilds every func, reading those
 * fields at that moment, and keeps only supported items. Data-point updates, server callbacks and
 * toggles post message 1678 on mHandler so the owner can fetch the list again; onOperate and
 * getFunc route by id into the list from the latest build.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.business.PanelBusiness
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.bean.IPCServiceConfigBean
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.func.FuncAlarmInterVal
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundCheck
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundSensitivity
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem
import com.calverex.smart.ipc.panelmore.func.FuncCommonSwitchItem
import com.calverex.smart.ipc.panelmore.func.FuncCrySoundSwitch
import com.calverex.smart.ipc.panelmore.func.FuncDesignatedScreenswitch
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle
import com.calverex.smart.ipc.panelmore.func.FuncFaceDetection
import com.calverex.smart.ipc.panelmore.func.FuncHumanFliter
import com.calverex.smart.ipc.panelmore.func.FuncLocalOpenTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorAlarmInterval
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorOpenTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorRecordingTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorSensitivity
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorSwitch
import com.calverex.smart.ipc.panelmore.func.FuncMotionTracking
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBounds
import com.calverex.smart.ipc.panelmore.func.FuncPackageDetection
import com.calverex.smart.ipc.panelmore.func.FuncPetFliter
import com.calverex.smart.ipc.panelmore.func.FuncSirenLinkage
import com.calverex.smart.ipc.panelmore.func.FuncVehicleDetection
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName

class MotionMonitorModel(
    ctx: Context?,
    handler: SafeHandler?,
    devId: String?
) : BasePanelMoreModel(ctx, devId, handler), IMotionMonitorModel, IThingIPCPTZListener {
    /**
     * Result of the motion switch request, true when that request fails; FuncMotionMonitorOpenTime
     * reads it at build time and updateOpenTimeFunc pushes later changes into it.
     */
    private var motionSwitchEnabled = false
    /**
     * Set only by refreshMotion's callbacks and read by buildFuncs, so a new value appears in the
     * list after the next rebuild.
     */
    private var birdIdentitySupported = false
    private val logTag = "MotionMonitorModel"

    /**
     * Rebuilt from scratch by buildFuncs and searched by getFunc, onOperate and
     * updateOpenTimeFunc; it stays empty until the first getDisplayItems call.
     */
    private val cameraFuncs = mutableListOf<ICameraFunc>()
    private val displayableItems = mutableListOf<IDisplayableItem<*>>()

    private val panelMoreBusiness by lazy { PanelMoreBusiness() }
    private val panelBusiness by lazy { PanelBusiness() }
    /**
     * Lazy and held by the model, unlike the other funcs that buildFuncs recreates, so the values
     * set through c and b by the server callbacks survive each rebuild of the list.
     */
    private val packageDetectionFunc by lazy { FuncPackageDetection(1693, mMQTTCamera) }
    private val birdIdentityService: AbsCameraBirdIdentityService? =
        MicroServiceManager.b()
            .a<AbsCameraBirdIdentityService>(AbsCameraBirdIdentityService::class.java.name)
            .apply { initPresenter(devId, null) }

    /**
     * The listener added here must be removed in onDestroy. The two requests run in parallel, and
     * their callbacks may arrive before any list is built.
     */
    init {
        mMQTTCamera.B3().addPTZListener(this)
        requestMotionSwitchState()
        requestIpcAbility();
    }

    override fun getDevId(): String {
        // Falls back to an empty string when no device bean is attached, and every request sends
        // that value as is.
        return mDeviceBean?.devId ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
        mMQTTCamera.B3().removePTZListener(this)
        panelMoreBusiness.onDestroy()
        panelBusiness.onDestroy()
    }

    private fun buildFuncs() {
        cameraFuncs.clear()

        // Returns with cameraFuncs already cleared when mMQTTCamera is null, so getDisplayItems
        // then yields an empty list.
        val cameraUIInterface = mMQTTCamera ?: return

        val func1 = FuncMotionMonitorSwitch(
            1690, 1691, cameraUIInterface
        ).also { it.c(birdIdentitySupported) }

        val func2 = FuncMotionMonitorRecordingTime(cameraUIInterface)
        val func3 = FuncMotionMonitorAlarmInterval(cameraUIInterface)
        val func4 = FuncMotionMonitorSensitivity(cameraUIInterface)
        val func5 = FuncDesignatedScreenswitch(cameraUIInterface)

        val func6 = FuncHumanFliter(1690, 1691, cameraUIInterface)
        val func7 = FuncFaceDetection(1690, 1691, cameraUIInterface)
        val func8 = FuncMotionTracking(1690, 1691, cameraUIInterface)
        val func9 = FuncPetFliter(1690, 1691, cameraUIInterface)
        val func10 = FuncVehicleDetection(1690, 1691, cameraUIInterface)
        val func11 = packageDetectionFunc
        val func12 = FuncCommonEnumItem(
            1692, cameraUIInterface, R.string.Z7, "ipc_object_outline", null, "camerasetting_smart_frame"
        )

        val func13 = FuncSirenLinkage(cameraUIInterface)
        val func14 = FuncOutOffBounds(cameraUIInterface)
        val func15 = FuncCommonSwitchItem(
            cameraUIInterface, R.string.c9, "ipc_auto_siren", DynamicSettingItemName.IPC_AUTO_SIREN.getName()
        )
        val func16 = FuncCommonSwitchItem(
            cameraUIInterface, R.string.b9, "ipc_local_link_light", DynamicSettingItemName.IPC_LOCAL_LINK_LIGHT.getName()
        )

        // The order of each group is the order of the rows on screen, and a header always goes
        // before its group.
        val alarmTypeFuncs = arrayListOf<ICameraFunc>(
            func1, func2, func3, func4, func5,
            func6, func7, func8, func9, func10, func11, func12,
            func13, func14, func15, func16
        )

        // The header is marked shown when at least one of the sixteen funcs below it reports
        // isSupport; if none does, it gets false.
        cameraFuncs.add(
            FuncDynamicTitle(
                "camerasetting_header_alarm_type_motion_detected",
                R.string.K0,
                alarmTypeFuncs.any { it.isSupport() }
            )
        )

        cameraFuncs.addAll(alarmTypeFuncs)

        val func17 = FuncBaseSoundCheck(1690, 1691, cameraUIInterface)
        val func18 = FuncBaseSoundSensitivity(1218, cameraUIInterface)
        val func19 = FuncCrySoundSwitch(1690, 1691, cameraUIInterface)

        val soundFuncs = arrayListOf<ICameraFunc>(func17, func18, func19)

        // Unlike the other two headers, this flag checks three data-point codes directly instead
        // of asking the funcs for isSupport.
        cameraFuncs.add(
            FuncDynamicTitle(
                "camerasetting_header_sound_detected_switch_settings",
                R.string.s9,
                mMQTTCamera.querySupportByDPCode("decibel_switch") || mMQTTCamera.querySupportByDPCode("decibel_sensitivity") || mMQTTCamera.querySupportByDPCode("cry_detection_switch")
            )
        )

        cameraFuncs.addAll(soundFuncs)

        // Passes motionSwitchEnabled as it stands now; if the switch request answers later,
        // updateOpenTimeFunc sets the new value on this instance through f.
        val func20 = FuncMotionMonitorOpenTime(
            1690,
            1691,
            cameraUIInterface,
            1681,
            motionSwitchEnabled
        )

        val func21 = FuncLocalOpenTime(1684, cameraUIInterface)
        val func22 = FuncAlarmInterVal(1685, cameraUIInterface)

        val alarmTimingFuncs = arrayListOf<ICameraFunc>(func20, func21, func22)

        cameraFuncs.add(
            FuncDynamicTitle(
                "camerasetting_header_alarm_timer_settings",
                R.string.J0,
                alarmTimingFuncs.any { it.isSupport() }
            )
        )

        cameraFuncs.addAll(alarmTimingFuncs)
    }

    private fun refreshDisplayableItems() {
        // Rebuilding first means each call picks up the current switch, bird and package-detection
        // state.
        buildFuncs()
        displayableItems.clear()
        cameraFuncs.forEach {
            // Funcs that report isSupport false add nothing, and a supported func may add more
            // than one item.
            if (it.isSupport()) {
                displayableItems.addAll(it.getDisplayableItemClassType(mContext))
            }
        }
    }

    private fun updateOpenTimeFunc() {
        // If the list has not been built yet, nothing is posted; the stored flag is still applied
        // when buildFuncs next runs.
        val func =
            cameraFuncs.firstOrNull { it is FuncMotionMonitorOpenTime } as? FuncMotionMonitorOpenTime
        if (func != null) {
            func.f(motionSwitchEnabled)
            mHandler.sendEmptyMessage(1678)
        }
    }

    private fun requestMotionSwitchState() {
        // Both callbacks change state on the model and then refresh the open-time func.
        panelMoreBusiness.o(getDevId(), object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                bizResponse: BusinessResponse?, jsonObject: JSONObject?, apiName: String?
            ) {
                // A failed request is treated as switch on, so the open-time setting is not
                // blocked by a network error.
                motionSwitchEnabled = true
                updateOpenTimeFunc()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?, jsonObject: JSONObject?, apiName: String?
            ) {
                // A null response object or a null value falls back to true, matching the failure
                // path.
                motionSwitchEnabled = jsonObject?.getBoolean("businessResult") ?: true
                updateOpenTimeFunc()
            }
        })
    }

    override fun getDisplayItems(): List<IDisplayableItem<*>> {
        refreshDisplayableItems()
        // Returns the model's own list, which the next call clears and refills.
        return displayableItems
    }

    private fun requestIpcAbility() {
        panelBusiness.getIPCSettingAbility(
            getDevId(),
            object : Business.ResultListener<ProductAbilityVO> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ProductAbilityVO?,
                    apiName: String?
                ) {
                    // A failed ability request changes no state, so package detection keeps
                    // whatever it had before and no message is posted.
                    L.b(logTag, "getIPCSettingAbility errorcode -1301")
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ProductAbilityVO?,
                    apiName: String?
                ) {
                    // Package detection stays off unless the ability payload exists and its
                    // extConfig contains both "IPC Settings" and "parcel_cloud_ai"; if either is
                    // missing, the second request is skipped.
                    if (bizResult == null || bizResult.extConfig == null || !bizResult.extConfig.contains(
                            "IPC Settings"
                        ) || !bizResult.extConfig.contains("parcel_cloud_ai")
                    ) {
                        packageDetectionFunc.c(false)
                        updateOpenTimeFunc()
                        return
                    }
                    // Chained only after a passing ability check, so the service config is fetched
                    // just for products that declare it.
                    panelBusiness.getPackageDetectionServiceConfig(
                        getDevId(),
                        object : Business.ResultListener<IPCServiceConfigBean?> {
                            override fun onFailure(
                                bizResponse: BusinessResponse?,
                                result: IPCServiceConfigBean?,
                                apiName: String?
                            ) {
                                L.b(
                                    logTag, "getPackageDetectionServiceConfig errorcode -1301"
                                )
                            }

                            override fun onSuccess(
                                bizResponse: BusinessResponse?,
                                bean: IPCServiceConfigBean?,
                                apiName: String?
                            ) {
                                // A null bean returns early without updateOpenTimeFunc, so no
                                // refresh message is posted for it.
                                if (bean == null) return
                                packageDetectionFunc.c(bean.isHadService)
                                if (bean.configItemList != null) {
                                    // Every item whose configCode is "ai_package" sets b. A
                                    // configState of 1 gives true, and 0 or any other value gives
                                    // false. With duplicates, the last one wins.
                                    for (configSubBean: IPCServiceConfigBean.IPCServiceConfigItemBean in bean.configItemList) {
                                        if (TextUtils.equals(configSubBean.configCode, "ai_package")) {
                                            packageDetectionFunc.b(configSubBean.configState == 1)
                                        }
                                    }
                                }
                                updateOpenTimeFunc()
                            }
                        })
                }
            })
    }


    /**
     * Each accessor below answers from one data-point code, by either a support check or a q3 read
     * compared to true, so a null read counts as false.
     */
    override fun isDetectionOn(): Boolean = mMQTTCamera.querySupportByDPCode("decibel_switch")

    override fun isAlarmOn(): Boolean {
        // When polygon or detection-area support is present, the answer depends only on
        // multi_motion_area being non-empty.
        if (isRecordOn()) {
            return !TextUtils.isEmpty(mMQTTCamera.q3("multi_motion_area", String::class.java))
        }
        // Otherwise true when motion_area is unsupported, or when its value is non-empty; it is
        // false only for a supported but empty motion_area.
        return !mMQTTCamera.querySupportByDPCode("motion_area")
                || !TextUtils.isEmpty(mMQTTCamera.q3("motion_area", String::class.java))
    }

    override fun isRecordOn(): Boolean {
        return mMQTTCamera.querySupportByDPCode("ipc_polygon_switch") || mMQTTCamera.querySupportByDPCode(
            "ipc_detection_area"
        )
    }

    override fun isHumanDetectOn(): Boolean = mMQTTCamera.q3("pet_detection", Boolean::class.java) == true

    override fun getFunc(id: String): ICameraFunc? {
        // Matches the first func whose id equals the given id or is a prefix of it, e.g. a func id
        // "x" also catches "x_1", so list order decides ties. Before the first build it returns
        // null.
        return cameraFuncs.firstOrNull { it.id == id || id.startsWith(it.id) }
    }

    override fun isTriggered(): Boolean = mMQTTCamera.q3("motion_area_switch", Boolean::class.java) == true

    override fun isMotionSupported(): Boolean = mMQTTCamera.querySupportByDPCode("humanoid_filter")

    override fun isEnabled(): Boolean = mMQTTCamera.querySupportByDPCode("motion_switch")

    override fun isConnected(): Boolean = mMQTTCamera.q3("motion_switch", Boolean::class.java) == true

    override fun onDeviceDpUpdate(dp: String?) {
        // Only these codes trigger a refresh, while other codes and a null dp are ignored. A null
        // mHandler throws here.
        if (TextUtils.equals(dp, "motion_area_switch")
            || TextUtils.equals(dp, "ipc_face_detection")
            || TextUtils.equals(dp, "motion_switch")
            || TextUtils.equals(dp, "motion_sensitivity")
            || TextUtils.equals(dp, "humanoid_filter")
            || TextUtils.equals(dp, "pet_detection")
            || TextUtils.equals(dp, "ipc_object_outline")
            || TextUtils.equals(dp, "ipc_alarm_ind")
            || TextUtils.equals(dp, "decibel_switch")
            || TextUtils.equals(dp, "decibel_sensitivity")
            || TextUtils.equals(dp, "cry_detection_switch")
            || TextUtils.equals(dp, "motion_interval")
            || TextUtils.equals(dp, "motion_timer_switch")
            || TextUtils.equals(dp, "ipc_auto_siren")
            || TextUtils.equals(dp, "ipc_local_link_light")
            || TextUtils.equals(dp, "ipc_alarm_vehicle")
            || TextUtils.equals(dp, "onvif_auth_method")
        ) {
            mHandler!!.sendEmptyMessage(1678)
        }
    }

    override fun onPTZDeviceDpUpdate(dp: String?) {
        // PTZ updates are checked separately because motion_tracking comes through the PTZ
        // listener registered in init.
        if (TextUtils.equals(dp, "motion_tracking")) {
            mHandler!!.sendEmptyMessage(1678)
        }
    }

    override fun isFaceDetectOn(): Boolean = mMQTTCamera.q3("humanoid_filter", Boolean::class.java) == true

    override fun isPetDetectOn(): Boolean = mMQTTCamera.querySupportByDPCode("pet_detection")

    override fun isCarDetectOn(): Boolean = mMQTTCamera.querySupportByDPCode("motion_area_switch")

    override fun isAreaSet(): Boolean = mMQTTCamera.q3("decibel_switch", Boolean::class.java) == true

    override fun onOperate(id: String, type: ICameraFunc.OPERATE_TYPE, status: Boolean) {
        // Uses the same id-or-prefix match as getFunc; when no func matches or the list is not
        // built yet, the operation is dropped silently.
        cameraFuncs.firstOrNull { it.id == id || id.startsWith(it.id) }
            ?.onOperate(id, type, status, mHandler)
    }

    override fun setMotionEnabled(enabled: Boolean) {
        // The server call decides the final value: success stores enabled, failure stores its
        // opposite, and both then refresh the open-time func.
        panelBusiness.updatePackageDetectionServiceConfig(
            getDevId(),
            enabled,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
                ) {
                    L.b(logTag, "switchPackageDetection errorcode-1301")
                    packageDetectionFunc.b(!enabled)
                    updateOpenTimeFunc()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
                ) {
                    packageDetectionFunc.b(enabled)
                    updateOpenTimeFunc()
                }
            })
    }

    override fun refreshMotion() {
        // Does nothing when the service or its presenter is null, and then birdIdentitySupported
        // keeps its previous value.
        birdIdentityService?.presenter?.getBirdIdentityCapacity(
            getDevId(),
            object : Business.ResultListener<Boolean?> {
                override fun onFailure(
                    bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
                ) {
                    L.c(logTag, "getBirdIdentityCapacity error " + bizResponse?.errorCode)
                    // Failure clears support but posts no message, so the visible list changes
                    // only on the next rebuild.
                    birdIdentitySupported = false
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?
                ) {
                    // A null result counts as unsupported, and the posted message lets the owner
                    // rebuild so the switch func receives the new value.
                    birdIdentitySupported = bizResult ?: false
                    mHandler!!.sendEmptyMessage(1678)
                }
            })
    }

    companion object
}
