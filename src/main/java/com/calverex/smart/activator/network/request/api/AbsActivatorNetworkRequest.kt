/*
 * Declares the activator's cloud requests as an abstract MicroService; ActivatorNetworkRequest is
 * the shown implementation. No method returns a value: each answer arrives later through the
 * Business.ResultListener passed in, so callers must handle both the success and the failure paths
 * of that listener.
 */
package com.calverex.smart.activator.network.request.api

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.CategoryResultBean
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.api.service.MicroService

/**
 * The activator's category requests to the cloud, as the level data manager finds them through
 * MicroServiceManager.
 */
abstract class AbsActivatorNetworkRequest : MicroService() {

    /**
     * The level-one, level-two, level-three detail, mini-program and gateway-configure answers are
     * typed nullable, so a listener here must accept a null result as well as a filled one.
     */
    abstract fun requestLevelOneList(callback: Business.ResultListener<CategoryResultBean?>)

    abstract fun requestLevelTwoList(
        levelCode: String,
        type: Int,
        callback: Business.ResultListener<ArrayList<CategoryLevelTwoBean>?>
    )

    abstract fun requestLevelThirdDetail(
        bizType: Int,
        bizValue: String,
        callback: Business.ResultListener<CategoryLevelThirdBean?>
    )

    abstract fun requestMiniProgramPath(
        productId: String,
        callback: Business.ResultListener<ArrayList<LinkModeMiniProgramBean>?>
    )

    abstract fun requestGatewayConfigureInfo(callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>?>)

    /**
     * Both ids are nullable; the implementation sends them as the gwId and productId post data
     * exactly as given.
     */
    abstract fun requestLevelThirdListByGateway(
        gwId: String?,
        pId: String?,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    )

    abstract fun requestGuideInfo(type: Int, callback: Business.ResultListener<ThingGuideInfoBean>)

    /**
     * The product's guide comes back as a ThingPidGuideInfoBean whose guideInfo list may itself be
     * null.
     */
    abstract fun requestGuideInfoByPid(pid: String, callback: Business.ResultListener<ThingPidGuideInfoBean>)

    abstract fun requestGuideInfoByGwId(
        gwId: String,
        callback: Business.ResultListener<ArrayList<CategoryLevelThirdBean>>
    )

    abstract fun requestParseQrCode(info: String, callback: Business.ResultListener<ScanActionBean>)

    abstract fun requestGatewayOfSubDevice(subMac: String, callback: Business.ResultListener<GatewayBriefBean>)

    abstract fun requestGatewayProperties(
        gatewayIds: List<String>,
        listener: Business.ResultListener<List<GatewayPropertyBean>>
    )

    /**
     * The listener may be null when the caller has no interest in whether the sub-devices were
     * updated under the gateway.
     */
    abstract fun requestUpdateSubDevices(
        gwId: String,
        subDeviceIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    )

    abstract fun requestGatewayId(listener: Business.ResultListener<String>)

    /**
     * The answer is a bare string, the URL of the app's common service.
     */
    abstract fun requestCommonServiceUrl(listener: Business.ResultListener<String>)
}
