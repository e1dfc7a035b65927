/*
 * Answers camera-setting requests from the panel bridge and reports each outcome through one of
 * the success or fail callbacks. One request reads whether a device's camera config allows
 * switching talkback mode. The other checks a settings URL, may log a playback-entry event for the
 * device named in it, copies its query parameters into a Bundle and passes the route to UrlRouter,
 * built with the Context captured at construction.
 */
package com.calverex.smart.ipc.camera.rnpanel.setting

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.tuya.smart.camera.base.utils.Constants
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraSettingManager
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import java.util.HashMap

class TUNICameraSettingsManager(reactContext: TUNIContext) : ICameraSettingManager {
    private val context: Context?

    init {
        // Uses the context from the TUNIContext when it has one, and otherwise falls back to the
        // context from AppUtils.
        this.context = reactContext.a() ?: AppUtils.getAppContext()
    }

    override fun couldChangeTalkbackMode(
        devId: String?,
        success: ITUNIChannelCallback<ThingPluginResult<Any>?>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>?>?
    ) {
        // A null or empty id fails at once with the invalid-id error, before the camera SDK is
        // touched.
        if (TextUtils.isEmpty(devId)) {
            TUNIResultUtil.sendPluginError(
                fail,
                TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID
            )
            return
        }
        // A missing SDK instance and a missing config for this id both report the same property
        // error, so a caller cannot tell the two cases apart.
        val cameraInstance: IThingIPCCore? = ThingIPCSdk.getCameraInstance()
        if (cameraInstance == null) {
            TUNIResultUtil.sendPluginError(
                fail,
                TUNIPluginError.DEVICEKIT_GET_DEVICE_PROPERTY_ERROR
            )
            return
        }
        val cameraConfig = cameraInstance.getCameraConfig(devId)
        if (cameraConfig != null) {
            // The result data is the config's talkback-mode flag itself.
            TUNIResultUtil.sendSuccessData(success, cameraConfig.isSupportChangeTalkBackMode())
        } else {
            TUNIResultUtil.sendPluginError(
                fail,
                TUNIPluginError.DEVICEKIT_GET_DEVICE_PROPERTY_ERROR
            )
        }
    }

    @Deprecated("")
    override fun gotoCameraSettingsRouter(
        url: String,
        success: ITUNIChannelCallback<ThingPluginResult<*>?>?,
        fail: ITUNIChannelCallback<ThingPluginResult<*>?>?
    ) {
        if (TextUtils.isEmpty(url)) {
            TUNIResultUtil.sendPluginError(fail, TUNIPluginError.DEVICEKIT_URL_INVALID)
            return
        }

        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val host = uri.host
        // The id is cut out by plain string splitting, not through uri. For example, with
        // ...?devId=abc&x=1 the text after the first devId= is abc&x=1, and cutting at the first &
        // leaves abc.
        if (url.contains("devId=")) {
            var devId = url.split("devId=")[1]
            if (devId.contains("&")) {
                devId = devId.split("&")[0]
            }
            val deviceBean = ThingOSDevice.getDeviceBean(devId)
            val reportMap = HashMap<String, Any>()
            // Only non-virtual devices that have a product bean produce an event; every other
            // device skips the report.
            if (!deviceBean.isVirtual && deviceBean.productBean != null) {
                reportMap["devId"] = devId
                val productId = deviceBean.productBean.id
                reportMap["productId"] = productId
                reportMap["entry"] = "MiniAppPanelRouter"
                reportMap["pageType"] = "SDPlayback"
                reportMap["isMultiPrview"] = false

                // The service lookup may yield null, so each send is skipped quietly in that case.
                // A host containing camera_playback_panel keeps the SDPlayback page type, a host
                // containing camera_cloud_panel switches it to cloudPlayback, and any other host
                // sends nothing even though the map was filled.
                var euseService =
                    MicroServiceManager.b()
                        .a(AbsCameraEventReportService::class.java.name) as AbsCameraEventReportService?

                if (host != null && host.contains("camera_playback_panel")) {
                    reportMap["pageType"] = "SDPlayback"
                    euseService?.sendEntryReportLog(reportMap)
                } else if (host != null && host.contains("camera_cloud_panel")) {
                    reportMap["pageType"] = "cloudPlayback"
                    euseService?.sendEntryReportLog(reportMap)
                }
            }
        }

        // The entry event above is sent before this check, so it is logged even for a URL that is
        // refused here. Only the fixed scheme, compared without regard to case, together with a
        // host listed in IPC_SETTINGS_ROUTERS, goes on to routing.
        if (!SUPPORT_SCHEME.equals(scheme, ignoreCase = true)
            || !Constants.IPC_SETTINGS_ROUTERS.contains(host)
        ) {
            TUNIResultUtil.sendPluginError(
                fail,
                TUNIPluginError.DEVICEKIT_OPEN_URL_ERROR
            )
            return
        }

        val paramsNames = uri.queryParameterNames
        val bundle = Bundle()
        // Every query parameter is copied as a string, including devId. A parameter repeated in
        // the URL contributes only its first value, because getQueryParameter returns the first
        // one.
        if (paramsNames != null && !paramsNames.isEmpty()) {
            for (key in paramsNames) {
                bundle.putString(key, uri.getQueryParameter(key))
            }
        }

        val urlBuilder = UrlBuilder(context, host, url)
        urlBuilder.b(bundle)
        UrlRouter.execute(urlBuilder)
        // Success is reported as soon as the route is handed to the router, without waiting for
        // the target screen.
        TUNIResultUtil.sendSuccess(success)
    }

    companion object {
        private const val SUPPORT_SCHEME = "fenriRa"
    }
}
