/*
 * Turns a tapped camera quick-operation item into a page jump or a service call for the current
 * device. execute first sets the setting and UI theme ids from the home's theme, then switches on
 * the item's itemId. Most ids open a camera page through UrlRouterUtils, the call ids launch a
 * call, and the service ids fetch a URL config and open it in the cloud web container. The device
 * id is shared state set by onDeviceChanged, so that call must come before execute for the routes
 * to target the right device. Unmatched ids fall back to the item's router string.
 */
package com.calverex.smart.homearmed.camera.viewmodel.quickopera

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.calverex.security.dpc.R
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCallChannel
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.camera.api.AbsCameraQuickOpera
import com.calverex.smart.homearmed.camera.bean.CameraQuickOperaItem
import com.calverex.smart.homearmed.camera.bean.HomeCameraBean
import com.calverex.smart.homearmed.camera.proxy.bean.HomeCameraManager
import com.calverex.smart.homearmed.camera.utils.CameraThemeUtils
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager
import com.calverex.smart.android.common.utils.L

/**
 * The context passed in here is the one every route, URL request and toast in this class uses.
 */
class RouterQuickOpera(private var mContext: Context) : AbsCameraQuickOpera() {

    /**
     * Both services are nullable and each use goes through a safe call, so when one is not
     * resolved its close or report step is skipped while navigation still runs.
     */
    private val cameraFloatWindowService: AbsCameraFloatWindowService? by ServiceDelegate(AbsCameraFloatWindowService::class.java.name)
    private val absCameraEventReportService: AbsCameraEventReportService? by ServiceDelegate(AbsCameraEventReportService::class.java.name)

    /**
     * execute and the three URL helpers read this field when they run, so a device change before
     * an async callback fires changes the id that callback uses.
     */
    private var devId: String = ""

    /**
     * Only routeType 1 is accepted; any other value, such as 0 or 2, returns false.
     */
    override fun isSupported(operaItem: CameraQuickOperaItem): Boolean {
        return operaItem.routeType == 1
    }

    override fun execute(
        operaItem: CameraQuickOperaItem,
        cameraBean: HomeCameraBean?,
        callback: OperationDelegateCallBack?
    ) {
        L.i("RouterQuickOpera", "RouterQuickOpera handle")
        // The theme ids are set before the switch, so every itemId, including enter_panel and
        // playback, leaves a black theme as id 1 and any other theme as id 2.
        if (CameraThemeUtils.isBlackTheme()) {
            L.i("RouterQuickOpera", "RouterQuickOpera black theme")
            CameraSettingThemeUtils.setRemoteSettingThemeId(1)
            CameraUIThemeUtils.setCurrentThemeId(1)
        } else {
            L.i("RouterQuickOpera", "RouterQuickOpera white theme")
            CameraSettingThemeUtils.setRemoteSettingThemeId(2)
            CameraUIThemeUtils.setCurrentThemeId(2)
        }

        when(operaItem.itemId) {
            "enter_panel" -> {
                // enter_panel returns right after the theme update without opening anything.
                return
            }
            "cloud_storage" -> {
                // The floating window is closed before the async status query, so it is gone
                // before either the playback page or the purchase flow opens.
                cameraFloatWindowService?.closeFloatWindow()
                // If the factory returns null, the safe call skips the query, and nothing else
                // happens for this item, not even the purchase fallback.
                val ipcCloudCamera = UICameraFactory.createCloudCamera(devId)
                ipcCloudCamera?.queryCloudServiceStatus(devId, object : IThingResultCallback<CloudStatusBean> {
                    override fun onSuccess(result: CloudStatusBean?) {
                        if (result != null) {
                            // Only status 10010 opens cloud playback; a null result or any other
                            // status, for example 10000, falls through to jumpCloudStorage.
                            if (result.status == 10010) {
                                val params = mutableMapOf<String, Any>()
                                params["biz"] = "ipcVideoModule"
                                params["type"] = "play"
                                absCameraEventReportService?.sendVASStatEvent(params)

                                // The entry report is sent only for a non-virtual device bean and
                                // takes its devId from that bean, while navigation uses the devId
                                // field.
                                val deviceBean = cameraBean?.deviceBean
                                if (deviceBean != null && !deviceBean.isVirtual) {
                                    val reportParams = mutableMapOf<String, Any>()
                                    reportParams["devId"] = deviceBean.devId
                                    reportParams["productId"] = deviceBean.productBean.id
                                    reportParams["pageType"] = "cloudPlayback"
                                    reportParams["entry"] = "homepageIPCCardItem"
                                    reportParams["isMultiPrview"] = false
                                    absCameraEventReportService?.sendEntryReportLog(reportParams)
                                }

                                // The return keeps the playback path from also reaching the
                                // purchase fallback below.
                                UrlRouterUtils.gotoCameraCloudStorageActivity(mContext, devId, 0, false)
                                return
                            }
                        }
                        jumpCloudStorage(mContext)
                    }

                    // A failed status query is handled the same way as a non-matching status: it
                    // logs and goes to the purchase flow.
                    override fun onError(errorCode: String?, errorMessage: String?) {
                        L.i("RouterQuickOpera", "queryCloudServiceStatus error $errorCode $errorMessage")
                        jumpCloudStorage(mContext)
                    }
                })
            }
            "ipc_dataRecharge" -> {
                jumpDataRechargeService(mContext)
            }
            "ipc_videoInspection" -> {
                jumpVideoCheckService(mContext)
            }
            "local_album" -> {
                UrlRouterUtils.gotoLocalVideoPhoto(mContext, devId)
            }
            "message" -> {
                UrlRouterUtils.gotoCameraMessageCenter(mContext, devId, "")
            }
            "setting" -> {
                // Setting closes the floating window first, as cloud storage does; the other
                // routes leave it open.
                cameraFloatWindowService?.closeFloatWindow()
                UrlRouterUtils.gotoCameraPanelMoreActivity(mContext, devId)
            }
            "ipc_videoCall" -> {
                // Video and voice calls differ only in channel type, ALL here and AUDIO below.
                // With no call service registered, the let block does not run and the tap does
                // nothing. Both calls log the same "Video Call" text.
                ThingCallSDK.callModelService?.let {
                    it.launchCall(
                        devId,
                        30,
                        mapOf( "channelType" to ThingCallChannel.ALL.value, "category" to "sp_dpsxj", "keepConnect" to false ),
                        { L.i("RouterQuickOpera", "launch Video Call success") },
                        { code -> L.e("RouterQuickOpera", "launch Video Call error code${code.value}") } ,
                    )
                }
            }
            "ipc_voiceCall" -> {
                ThingCallSDK.callModelService?.let {
                    it.launchCall(
                        devId,
                        30,
                        mapOf("channelType" to ThingCallChannel.AUDIO.value, "category" to "sp_dpsxj", "keepConnect" to false),
                        { L.i("RouterQuickOpera", "launch Video Call success") },
                        { code -> L.e("RouterQuickOpera", "launch Video Call error code${code.value}") }
                    )
                }
            }
            "playback" -> {

            }
            else -> UrlRouterUtils.gotoActivity(mContext, Bundle(), operaItem.router)
        }
    }

    override fun onEvent(any: Any) {
        if (any is HomeCameraManager) {

        }
    }

    /**
     * Stores the id that every later route and URL request reads; nothing else is refreshed here.
     */
    override fun onDeviceChanged(devId: String) {
        this.devId = devId
    }

    /**
     * Starts the purchase flow: a purchase stat event is sent first, then the cloud storage URL
     * config is fetched and opened.
     */
    private fun jumpCloudStorage(context: Context) {
        val params = mutableMapOf<String, Any>()
        params["biz"] = "ipcVideoModule"
        params["type"] = "purchase"
        absCameraEventReportService?.sendVASStatEvent(params)
        // If either service lookup returns null, the method ends silently after the stat event,
        // with no toast.
        val cameraBiz = MicroContext.getService(AbsCameraBizService::class.java.name) as AbsCameraBizService?
        val iRelationService = MicroServiceManager.getInstance().getService<AbsRelationService>(
            AbsRelationService::class.java.name) as AbsRelationService?
        if (cameraBiz != null && iRelationService != null) {
            val iThingCloudCamera = cameraBiz.createCloudCameraInside("")
            // homeId is turned into a string for the request; the true flag, the empty strings and
            // the language from ThingUtil are passed as they stand.
            iThingCloudCamera.getCloudStorageUrlConfig(true, iRelationService.homeId.toString() + "",
                devId, "", ThingUtil.getLang(context), object:
                    Business.ResultListener<JSONObject?> {
                override fun onFailure(bizResponse: BusinessResponse,
                                       bizResult: JSONObject?, apiName: String
                ) {
                    // Failure shows a toast of the string resource followed by the error code in
                    // parentheses; an errorCode of "500" yields the text plus "(500)".
                    CameraToastUtil.showToast(context, context.getString(R.string.b) + "(" + bizResponse.errorCode + ")")
                }

                override fun onSuccess(bizResponse: BusinessResponse,
                                       bizResult: JSONObject?, apiName: String?
                ) {
                    // The JSON result is handed to CameraCloudPanelManager as received, and that
                    // manager opens the page from it.
                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, bizResult, null)
                }
            })
        }
    }

    /**
     * Follows the same steps as jumpCloudStorage, but sends no stat event and requests the data
     * recharge URL config.
     */
    private fun jumpDataRechargeService(context: Context) {
        val cameraBiz = MicroContext.getService(AbsCameraBizService::class.java.name) as AbsCameraBizService?
        val iRelationService = MicroServiceManager.getInstance().getService<AbsRelationService>(
            AbsRelationService::class.java.name) as AbsRelationService?
        if (cameraBiz != null && iRelationService != null) {
            val iThingCloudCamera = cameraBiz.createCloudCameraInside("")
            iThingCloudCamera.getDataRechargeServiceUrlConfig(true, iRelationService.homeId.toString() + "",
                devId, "", ThingUtil.getLang(context), object:
                    Business.ResultListener<JSONObject?> {
                override fun onFailure(bizResponse: BusinessResponse,
                                       bizResult: JSONObject?, apiName: String
                ) {
                    CameraToastUtil.showToast(context, context.getString(R.string.b) + "(" + bizResponse.errorCode + ")")
                }

                override fun onSuccess(bizResponse: BusinessResponse,
                                       bizResult: JSONObject?, apiName: String?
                ) {
                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, bizResult, null)
                }
            })
        }
    }

    /**
     * Follows the same steps as jumpDataRechargeService, but requests the video check service URL
     * config.
     */
    private fun jumpVideoCheckService(context: Context) {
        val cameraBiz = MicroContext.getService(AbsCameraBizService::class.java.name) as AbsCameraBizService?
        val iRelationService = MicroServiceManager.getInstance().getService<AbsRelationService>(
            AbsRelationService::class.java.name) as AbsRelationService?
        if (cameraBiz != null && iRelationService != null) {
            val iThingCloudCamera = cameraBiz.createCloudCameraInside("")
            iThingCloudCamera.getVideoCheckServiceUrlConfig(true, iRelationService.homeId.toString() + "",
                devId, "", ThingUtil.getLang(context), object:
                    Business.ResultListener<JSONObject?> {
                override fun onFailure(bizResponse: BusinessResponse,
                                       bizResult: JSONObject?, apiName: String
                ) {
                    CameraToastUtil.showToast(context, context.getString(R.string.b) + "(" + bizResponse.errorCode + ")")
                }

                override fun onSuccess(bizResponse: BusinessResponse,
                                       bizResult: JSONObject?, apiName: String?
                ) {
                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(context, bizResult, null)
                }
            })
        }
    }

    companion object {

    }
}
