/*
 * Implements the abstract requests by handing each one to one of four business objects. The
 * service creates these once and passes its destruction on to all of them in onDestroy. Most
 * methods only forward the listener, using an unchecked cast because the business methods declare
 * the listener's generic type with different nullability. The third-list-by-gateway and gateway-id
 * requests instead build their own ApiParams from the pairs held by
 * ActivatorNetworkApiVersionManager.
 */
package com.calverex.smart.activator.network.request.business

import com.calverex.smart.activator.network.request.api.AbsActivatorNetworkRequest
import com.calverex.smart.activator.network.request.api.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.CategoryResultBean
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/**
 * The registered category requests: each hands on to DeviceLevelBusiness; the third-level list of
 * a gateway or product is the category third-list API with its gwId and productId. The guide,
 * scan-code, gateway and service requests hand on to the guide, common and device-operate
 * businesses.
 */
@Suppress("UNCHECKED_CAST")
class ActivatorNetworkRequest : AbsActivatorNetworkRequest() {

    /**
     * These four businesses are owned by this service for its whole life, and each is released in
     * onDestroy.
     */
    private val business = DeviceLevelBusiness()
    private val guideBusiness = ActivatorGuideBusiness()
    private val commonBusiness = ActivatorCommonBusiness()
    private val operateBusiness = DeviceOperateBusiness()

    override fun requestLevelOneList(callback: Business.ResultListener<CategoryResultBean?>) {
        // Generics are erased, so the cast changes only the compile-time type. The same listener
        // object receives the result, which can still be null even though the business side
        // declares it non-null.
        business.requestCategoryLevelOne(callback as Business.ResultListener<CategoryResultBean>)
    }

    override fun requestLevelTwoList(
        levelCode: String,
        type: Int,
        callback: Business.ResultListener<ArrayList<CategoryLevelTwoBean>?>
    ) {
        business.requestCategorySub(levelCode, type, callback as Business.ResultListener<ArrayList<CategoryLevelTwoBean>>)
    }

    override fun requestLevelThirdDetail(
        bizType: Int,
        bizValue: String,
        callback: Business.ResultListener<CategoryLevelThirdBean?>
    ) {
        business.requestCategoryThirdDetail(bizType, bizValue, callback as Business.ResultListener<CategoryLevelThirdBean>)
    }

    override fun requestMiniProgramPath(
        productId: String,
        callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>?>
    ) {
        business.requestLinkModeMiniPrograms(productId, callback as Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>)
    }

    override fun requestGatewayConfigureInfo(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>?>) {
        business.requestOemNetwork(callback as Business.ResultListener<ArrayList<CategoryLevelThirdBean>>)
    }

    override fun requestLevelThirdListByGateway(
        gwId: String?,
        pId: String?,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    ) {
        // The two parts of the categoryThirdList pair go straight into ApiParams, so changing that
        // pair changes which cloud API this request calls.
        val apiParams = ApiParams(
            ActivatorNetworkApiVersionManager.categoryThirdList.first,
            ActivatorNetworkApiVersionManager.categoryThirdList.second
        )
        // Marks the request as needing the logged-in user's session.
        apiParams.setSessionRequire(true)
        // Both ids are put as post data even when null; a caller asking by product only passes a
        // null gwId here.
        apiParams.putPostData("gwId", gwId)
        apiParams.putPostData("productId", pId)
        // asyncArrayList parses the answer's list into CategoryLevelThirdBean elements and
        // delivers it to the listener.
        business.asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, callback)
    }

    override fun requestGuideInfo(type: Int, callback: Business.ResultListener<ThingGuideInfoBean>) {
        guideBusiness.requestLeadTip(type, callback)
    }

    override fun requestGuideInfoByPid(pid: String, callback: Business.ResultListener<ThingPidGuideInfoBean>) {
        guideBusiness.requestProductGuide(pid, callback)
    }

    override fun requestGuideInfoByGwId(
        gwId: String,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    ) {
        // Only the gateway id narrows this query; the second argument, which the by-gateway
        // request above fills with the product id, is passed as null.
        guideBusiness.requestCategoryThirdList(gwId, null, callback)
    }

    override fun requestParseQrCode(info: String, callback: Business.ResultListener<ScanActionBean>) {
        commonBusiness.parseQrcode(info, callback)
    }

    override fun requestGatewayOfSubDevice(subMac: String, callback: Business.ResultListener<GatewayBriefBean>) {
        commonBusiness.requestGatewayBrief(subMac, callback)
    }

    override fun requestGatewayProperties(
        gatewayIds: List<String>,
        listener: Business.ResultListener<List<GatewayPropertyBean>>
    ) {
        // The cast widens the element and list types to nullable to match getGatewayProperty's
        // listener. Elements in the delivered list may therefore be null despite the declared
        // type.
        operateBusiness.getGatewayProperty(gatewayIds, listener as Business.ResultListener<List<GatewayPropertyBean?>?>)
    }

    override fun requestUpdateSubDevices(
        gwId: String,
        subDeviceIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        // Sends the gateway id and the sub-device ids to the device-operate business. A null
        // listener is passed through unchanged.
        operateBusiness.bindSubDevices(gwId, subDeviceIds, listener as Business.ResultListener<Boolean?>?)
    }

    override fun requestGatewayId(listener: Business.ResultListener<String>) {
        // The answer is parsed as a plain String, the gateway id, using the gatewayIdGet pair's
        // two parts as the API.
        business.asyncRequest(
            ApiParams(ActivatorNetworkApiVersionManager.gatewayIdGet.first, ActivatorNetworkApiVersionManager.gatewayIdGet.second),
            String::class.java, listener
        )
    }

    override fun requestCommonServiceUrl(listener: Business.ResultListener<String>) {
        // the common business's request of the app's service URL (appSmartCsUrl)
        commonBusiness.requestCategoryLevelOne(listener)
    }

    /**
     * Passes the service's destruction on to each of the four businesses in declaration order.
     */
    override fun onDestroy() {
        business.onDestroy()
        guideBusiness.onDestroy()
        commonBusiness.onDestroy()
        operateBusiness.onDestroy()
    }
}
