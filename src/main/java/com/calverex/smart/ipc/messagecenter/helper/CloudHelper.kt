/*
 * Sends the user either to the cloud storage playback screen or to a purchase web page, depending
 * on the device's cloud status. The purchase path looks up two services and asks the camera
 * service for a cloud storage URL config for the current home and device. It then opens the result
 * in a web container, or shows a toast with the error code.
 */
package com.calverex.smart.ipc.messagecenter.helper

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.commonbiz.relation.api.IRelationService
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.AbsCameraBizService
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager

class CloudHelper {
    /**
     * Only status 10010 opens the cloud storage activity at startTime; any other status, or a null
     * bean or status, goes to buyCloudStorage. For example, status 10010 opens the activity and
     * status 0 opens the purchase flow.
     */
    fun openCloudStorage(context: Context, devId: String?, bean: CloudStatusBean?, startTime: Int) = bean?.status?.let {
        when (it) {
            10010 -> UrlRouterUtils.gotoCameraCloudStorageActivity(
                context,
                devId,
                startTime,
                true
            )

            else -> buyCloudStorage(context, devId)
        }
    } ?: buyCloudStorage(context, devId)

    /**
     * If either service lookup returns null, the method returns silently, with no request and no
     * toast.
     */
    fun buyCloudStorage(context: Context, devId: String?) {
        val panelService: IRelationService? =
            MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService::class.java.name) as AbsRelationService?
        val service = MicroContext.getService(AbsCameraBizService::class.java.name) as AbsCameraBizService?
        service?.let { socializeService ->
            panelService?.let {
                val UUID = "" + it.getCurrentHomeId()
                socializeService.getCloudCamera(devId).getCloudStorageUrlConfig(
                    true,
                    UUID, devId, "", ThingUtil.getLang(context),
                    object : Business.ResultListener<JSONObject?> {
                        // The error code is appended in parentheses; with a null response, the
                        // text shows null.
                        override fun onFailure(
                            bizResponse: BusinessResponse?,
                            bizResult: JSONObject?,
                            apiName: String?
                        ) = CameraToastUtil.showToast(
                            context, context.getString(R.string.operation_failed) + "(" + bizResponse?.errorCode + ")"
                        )

                        override fun onSuccess(
                            bizResponse: BusinessResponse?,
                            bizResult: JSONObject?,
                            apiName: String?
                        ) = CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(
                            context, bizResult, null
                        )
                    }
                )
            }
        }
    }
}
