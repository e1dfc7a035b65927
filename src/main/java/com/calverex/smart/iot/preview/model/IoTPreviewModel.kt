/*
 * Loads a preview configuration from the server and caches its JSON in secure preferences, then
 * parses it into the manager. It then requests signed URLs for the manager's private image paths
 * and writes those URLs, with any stored parameters, into the view entries mapped to each image.
 * Finally it downloads the resources on a background executor and reports the outcome through
 * result codes and delayed handler messages. The calls run in a fixed chain, fetchPreviewConfig,
 * applyConfigs, downloadPrivateUrls and downloadPrivateUrl, because each step starts from the
 * previous step's callback.
 */
package com.calverex.smart.iot.preview.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.iot.preview.IoTPreviewManager
import com.calverex.smart.iot.preview.PreviewDownLoadCallback
import com.calverex.smart.iot.preview.bean.ResourceBean
import com.calverex.smart.iot.preview.bean.SignedRequest
import com.calverex.smart.iot.preview.business.IoTPreviewBusiness
import com.calverex.smart.iot.preview.contract.IIoTPreviewContract
import com.calverex.smart.iot.preview.utils.UrlMapUtil
import java.text.SimpleDateFormat
import java.util.TimeZone

class IoTPreviewModel(ctx: Context?, handler: SafeHandler?): BaseModel(ctx, handler), IIoTPreviewContract.IModel {
    private var business: IoTPreviewBusiness = IoTPreviewBusiness()
    /**
     * The same manager instance must last across the chain: applyConfigs fills it, and
     * downloadPrivateUrl later reads url paths from it and uses it to download.
     */
    private  var manager: IoTPreviewManager = IoTPreviewManager()

    fun fetchPreviewConfig(appId: Int, version: String) {
        business.requestPreviewConfig(appId,version, object : Business.ResultListener<JSONObject>(){
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                // Code -1 is the one IoTPreviewPresenter.handleMessage reads as an error Result
                // and passes to the view.
                resultError(-1, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                if (null != bizResult) {
                    // The raw response is stored before parsing, so the cached copy is written
                    // even if applyConfigs later throws.
                    ThingSecurityPreferenceGlobalUtil.set("iot_preview_config_json", bizResult.toJSONString())
                    applyConfigs(bizResult)
                }
            }
        })
    }

    private fun applyConfigs(configs: JSONObject) {
        // Both "res" and "config" must be JSON objects; a missing key or another type makes the
        // cast throw inside the success callback.
        val res = configs.get("res") as JSONObject
        val config = configs.get("config") as JSONObject
        manager.parseConfig(res, config)
        downloadPrivateUrls(manager.getOriginalImages(), manager.getImagePathWithParamMap())
    }

    /**
     * 下载私有文件
     */
    private fun downloadPrivateUrls(originalImages: HashSet<String>, imagePathWithParamMap: Map<String, String>){
        // Only the map's keys are sent as object keys to sign; the values, which are extra URL
        // parameters, are appended after signing in downloadPrivateUrl.
        val request = SignedRequest()
        request.resources = mutableListOf()
        imagePathWithParamMap.forEach {
            val keyValue = ResourceBean()
            keyValue.objectKey = it.key
            request.resources.add(keyValue)
        }
        // signed urls expire after three days
        val expirationTimestamp = System.currentTimeMillis() + 259200000
        // 259200000 ms is 3 × 24 × 3600 × 1000. Setting the zone to UTC with a quoted literal Z
        // gives an ISO-8601 style UTC timestamp.
        val expiration = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(expirationTimestamp)
        request.expiration = expiration
        val params = JSON.toJSONString(request)
        business.requestSignedUrls(params, object : Business.ResultListener<JSONObject>(){
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                resultError(-1, bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: JSONObject?,
                apiName: String?
            ) {
                val json = bizResult.toString()
                // signedUrls maps url paths to signed URLs. If the result or the field is missing
                // it is null, so no view URL is replaced, but the download below still starts.
                val signedUrls = bizResult?.getJSONObject("signedUrls")
                downloadPrivateUrl(originalImages, imagePathWithParamMap, signedUrls)
            }
        })
    }

    private fun downloadPrivateUrl(
        originalImages: HashSet<String>,
        imagePathWithParamMap: Map<String, String>,
        signedUrls: JSONObject?
    ) {
        originalImages.forEach {
            // The manager turns each original image into the same path key that was sent for
            // signing and that imagePathWithParamMap uses.
            val urlPath = manager.getUrlPath(it)
            StringBuilder().append(it).append(" -> url path: ").append(urlPath)
            var signedUrl = signedUrls?.getString(urlPath)
            if (signedUrl.isNullOrEmpty()) {
                L.e(
                    "IotHomePreview",
                    "$urlPath correspond signedUrl: $signedUrl is null or empty!!!"
                )
            }
            // Only a null lookup skips the replacement; the log above covers both null and empty.
            if (signedUrl != null) {
                var splicePurl = imagePathWithParamMap[urlPath]
                if (!splicePurl.isNullOrEmpty()) {
                    // Stored parameters are joined with "&". For example, a signed URL "…?sig=a"
                    // with parameters "w=1" becomes "…?sig=a&w=1".
                    splicePurl = "&$splicePurl"
                    signedUrl += splicePurl
                }
                L.i("IotHomePreview", "encoded splicePurl: $signedUrl")
                // 替换
                val viewInfos = UrlMapUtil.getResMapBeans(it)
                // Every view entry mapped to this original image gets the same final URL.
                viewInfos.forEach {viewInfo ->
                    viewInfo.url = signedUrl
                }
            }
        }

        // 启动下载
        ThingExecutor.getInstance().executorBackupPolicy {
            // The download runs on the executor, not the caller's thread. Progress is reported
            // under code 1001, which the presenter reads as an Int inside a Result.
            manager.downloadResources(originalImages, object : PreviewDownLoadCallback {
                override fun onProgress(progress: Int) {
                    resultSuccess(1001, progress)
                }

                override fun onComplete(finalCount: Int, successCount: Int) {
                    if (successCount < finalCount) {
                        L.e(
                            "IotHomePreview",
                            "Some resources failed to download!!! It is recommended to scan the QR code to download again"
                        )
                        // 1003 marks a partial download and 1002 a full one. Each is sent after
                        // one second, and the presenter handles both by calling complete.
                        mHandler.sendEmptyMessageDelayed(1003, 1000)
                    }else {
                        mHandler.sendEmptyMessageDelayed(1002, 1000)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        // Releases the business object that carries both network requests.
        business.onDestroy()
    }
}
