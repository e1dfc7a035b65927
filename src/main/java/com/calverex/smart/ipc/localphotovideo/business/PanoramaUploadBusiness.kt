/*
 * Sends the two session-bound panorama requests, one fetching an upload URL for a device and one
 * posting panorama settings, with results delivered to a ResultListener through
 * Business.asyncRequest. An OkHttp Call stored with setActiveCall is also cancelled by cancelAll,
 * together with the requests the base class tracks.
 */
package com.calverex.smart.ipc.localphotovideo.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.ipc.localphotovideo.bean.UploadUrlGetBean
import okhttp3.Call

class PanoramaUploadBusiness : Business() {

    companion object {
    }

    private var activeCall: Call? = null



    /**
     * 取消业务
     */
    override fun cancelAll() {
        super.cancelAll()
        if (activeCall != null) {
            activeCall!!.cancel()
        }
    }

    /**
     * 请求全景上传模板地址
     */
    fun requestUploadUrl(devId: String, listener: ResultListener<UploadUrlGetBean>?) {
        val apiParams = ApiParams("thing.m.ipc.ptz.panoramic.upload.url.get", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("devId", devId)
        asyncRequest(apiParams, UploadUrlGetBean::class.java, listener)
    }

    fun setActiveCall(activeCall: Call?) {
        this.activeCall = activeCall
    }

    /**
     * 上传全景图配置
     */
    fun uploadPanoramaInfo(params: Map<String, Any>, listener: ResultListener<Boolean>?) {
        val apiParams = ApiParams("thing.m.ipc.ptz.panoramic.info.upload", "1.0")
        apiParams.setSessionRequire(true)
        // Each map entry becomes one post field; an empty map sends the request with no fields.
        for ((key, value) in params) {
            apiParams.putPostData(key, value)
        }
        asyncRequest(apiParams, Boolean::class.java, listener)
    }


}
