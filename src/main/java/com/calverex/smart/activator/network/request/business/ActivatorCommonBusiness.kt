/*
 * Sends four simple requests through the inherited asyncRequest. Each builds ApiParams from a name
 * and version pair in ActivatorNetworkApiVersionManager and adds at most one post field. The
 * response is parsed into the given class and handed to the listener. Unlike the guide and device
 * level classes, none of these methods sets the session or throw-cache flags.
 */
package com.calverex.smart.activator.network.request.business

import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class ActivatorCommonBusiness : Business() {

    /**
     * 打开小程序url
     */
    fun requestAppletUrl(listener: ResultListener<String>) {
        asyncRequest(ApiParams(ActivatorNetworkApiVersionManager.gatewayAppletUrlQuery.first,ActivatorNetworkApiVersionManager.gatewayAppletUrlQuery.second),String::class.java,listener)
    }

    /**
     * Sends appSmartCsUrl and gives its response as a String. The level-one category list itself
     * is fetched by DeviceLevelBusiness.requestCategoryLevelOne.
     */
    fun requestCategoryLevelOne(listener: ResultListener<String>) {
        asyncRequest(ApiParams(ActivatorNetworkApiVersionManager.appSmartCsUrl.first,ActivatorNetworkApiVersionManager.appSmartCsUrl.second),String::class.java,listener)
    }

    fun parseQrcode(info:String,listener: ResultListener<ScanActionBean>) {
        val apiParams = ApiParams(ActivatorNetworkApiVersionManager.qrcodeParse.first, ActivatorNetworkApiVersionManager.qrcodeParse.second)
        // The scanned text goes in the post field "code". Version 4.0 comes from the qrcodeParse
        // pair.
        apiParams.putPostData("code",info)
        asyncRequest(apiParams,ScanActionBean::class.java,listener)
    }

    fun requestGatewayBrief(subMac: String, listener: ResultListener<GatewayBriefBean>) {
        val apiParams = ApiParams(ActivatorNetworkApiVersionManager.subDeviceGatewayGet.first, ActivatorNetworkApiVersionManager.subDeviceGatewayGet.second)
        // The sub-device MAC is posted as "mac". The reply is parsed as a single GatewayBriefBean.
        apiParams.putPostData("mac",subMac)
        asyncRequest(apiParams,GatewayBriefBean::class.java,listener)
    }

}
