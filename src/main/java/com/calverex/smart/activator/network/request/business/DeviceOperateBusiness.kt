/*
 * Builds and sends the activation-flow network calls. Each method wraps one server API in an
 * ApiParams, whose name and version come from a pair in ActivatorNetworkApiVersionManager, except
 * for the group-bind call, which spells them out. Lists of ids are serialized into one JSON string
 * per post field. The request then goes out through the Business base class's async helpers, typed
 * with the expected result class. Results come back on a ResultListener: several methods wrap it
 * in an anonymous listener that forwards both outcomes unchanged and skips a null caller listener
 * through a safe call, and the class holds no fields of its own.
 */
package com.calverex.smart.activator.network.request.business

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.ProductInfoBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceOperateBusiness: Business() {
    fun getGatewayProperty(
        gatewayIds: List<String?>,
        callback: ResultListener<List<GatewayPropertyBean?>?>
    ) {
        // The pair's first value is passed as the API name and its second as the version, matching
        // the literal form used in bindTuyLinkDevice.
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.gatewayPropertyQuery.first,
            ActivatorNetworkApiVersionManager.gatewayPropertyQuery.second
        )
        // The ids go as a single JSON array string, for example ["g1","g2"], rather than as
        // repeated fields, and null entries stay in the array as null.
        apiParams.putPostData("gwIds", JSON.toJSONString(gatewayIds))
        // asyncArrayList delivers an ArrayList, so this anonymous listener adapts it to the
        // List-typed callback, passing response, result and API name through unchanged on both
        // success and failure.
        asyncArrayList(apiParams, GatewayPropertyBean::class.java
            , object : ResultListener<ArrayList<GatewayPropertyBean?>> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<GatewayPropertyBean?>?,
                    apiName: String?) {
                    callback.onFailure(bizResponse, bizResult, apiName)
                }
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<GatewayPropertyBean?>?,
                    apiName: String?
                ) {
                    callback.onSuccess(bizResponse, bizResult, apiName)
                }
            }
        )

    }

    fun bindSubDevices(
        gwId: String,
        subDeviceIds: List<String?>,
        listener: ResultListener<Boolean?>?
    ) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.deviceRelationFastUpdate.first,
            ActivatorNetworkApiVersionManager.deviceRelationFastUpdate.second
        )
        apiParams.putPostData("gwId", gwId)
        apiParams.putPostData("devIds", JSON.toJSONString(subDeviceIds))
        // The caller's listener is handed straight to asyncRequest without a wrapper, nullable as
        // given.
        asyncRequest<Boolean?>(apiParams, Boolean::class.java, listener)
    }

    fun bindGprsDevice(
        relationId: Long,
        uuid: String?,
        timeZone: String?,
        devId: String?,
        listener: ResultListener<String?>?) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.deviceUserBind.first,
            ActivatorNetworkApiVersionManager.deviceUserBind.second
        )
        // The request is marked as needing a logged-in session; the uuid is sent under the key
        // token, while relationId is attached through setGid rather than as a post field.
        apiParams.setSessionRequire(true)
        apiParams.putPostData("token", uuid)
        apiParams.putPostData("devId", devId)
        apiParams.putPostData("timeZone", timeZone)
        apiParams.setGid(relationId)
        // The wrapper forwards both outcomes, and with a null listener the result is dropped
        // without any callback.
        asyncRequest(apiParams, String::class.java, object :ResultListener<String?>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName)
            }
        })
    }

    fun bindDevice(
        uuid: String?,
        timeZone: String?,
        relationId: Long,
        listener: ResultListener<DeviceBean?>?) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.nbDeviceUserBind.first,
            ActivatorNetworkApiVersionManager.nbDeviceUserBind.second
        )
        apiParams.setSessionRequire(true)
        // Unlike bindGprsDevice, the uuid goes under the key hid, no device id is sent, and the
        // result is parsed as a DeviceBean.
        apiParams.putPostData("hid", uuid)
        apiParams.putPostData("timeZone", timeZone)
        apiParams.setGid(relationId)
        asyncRequest(apiParams, DeviceBean::class.java, listener)
    }

    fun bindTuyLinkDevice(
        homeId: Long, uuid: String?, groupType: String?,
        listener: ResultListener<String?>?) {
        // Name and version are written inline here instead of coming from
        // ActivatorNetworkApiVersionManager, and no session requirement is set.
        val apiParams = ApiParams("thing.m.device.group.bind", "1.0")
        apiParams.putPostData("uuid", uuid)
        apiParams.putPostData("groupType", groupType)
        // homeId is sent twice, once as the gid post field and once through setGid.
        apiParams.putPostData("gid", homeId)
        apiParams.setGid(homeId)
        asyncRequest(apiParams, String::class.java, object :ResultListener<String?>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName);
            }
        })
    }

    fun bindVirtualDevice(
        homeId: Long,
        productId: String?,
        token: String?,
        listener: ResultListener<String?>?) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.virtualDeviceAdd.first,
            ActivatorNetworkApiVersionManager.virtualDeviceAdd.second
        )
        // A session is required, and the home id travels only through setGid, not as a post field.
        apiParams.setSessionRequire(true)
        apiParams.putPostData("productId", productId)
        apiParams.putPostData("token", token)
        apiParams.setGid(homeId)
        asyncRequest(apiParams, String::class.java, object :ResultListener<String?>{
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener?.onSuccess(bizResponse, bizResult, apiName);
            }
        })
    }

    fun getProductInfo(
        productId: String?,
        uuid: String?, mac: String?,
        listener: ResultListener<ProductInfoBean?>
    ) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.productInfoGet.first,
            ActivatorNetworkApiVersionManager.productInfoGet.second
        )
        apiParams.setSessionRequire(true)
        // TextUtils.isEmpty is true for both null and "", so the productId field is left out in
        // either case.
        if (!TextUtils.isEmpty(productId)) {
            apiParams.putPostData("productId", productId)
        }
        // A given MAC takes precedence; the uuid is then sent empty, and vice versa
        if (!TextUtils.isEmpty(mac)) {
            apiParams.putPostData("uuid", "")
            apiParams.putPostData("mac", mac)
        } else {
            // With mac null and uuid "u1" the post holds uuid=u1 and mac=""; with mac "AA" it
            // holds uuid="" and mac=AA, whatever uuid was.
            apiParams.putPostData("uuid", uuid)
            apiParams.putPostData("mac", "")
        }
        asyncRequest(
            apiParams,
            ProductInfoBean::class.java,
            listener
        )
    }

    fun bindDevicesByTokens(
        tokens: List<String?>?,
        devIds: List<String?>?,
        listener: ResultListener<String>?
    ) {
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.deviceReset.first,
            ActivatorNetworkApiVersionManager.deviceReset.second
        )
        // Both lists become JSON array strings, and this call sets neither a session requirement
        // nor a gid.
        apiParams.putPostData("tokens", JSON.toJSONString(tokens))
        apiParams.putPostData("devIds", JSON.toJSONString(devIds))
        asyncRequest(apiParams, String::class.java, listener)
    }
}
