/*
 * Answers device-activation lookups for the ICommonUseCase, IGuideInfoUseCase and
 * IDeviceLevelUsecase interfaces by routing each call one of three ways. Category-level,
 * mini-program, categories-by-gateway and cable-gateway queries go straight to a private
 * DeviceLevelDataManager. Guide-info (by type, pid or gateway id), QR parsing, gateway-brief and
 * service-URL queries go to a request service found through MicroServiceManager. Those calls are
 * wrapped in anonymous ResultListener adapters that turn onSuccess into onSuccess(result) and
 * onFailure into onError(errorCode, errorMsg). Gateway property, sub-device update and gateway-id
 * calls hand the caller's Business.ResultListener to that service untouched, and both
 * collaborators are fixed when the kit is built.
 */
package com.calverex.smart.activator.common.info.network

import com.calverex.smart.activator.common.info.manager.DeviceLevelDataManager
import com.calverex.smart.activator.network.request.api.AbsActivatorNetworkRequest
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.GatewayBriefBean
import com.calverex.smart.activator.network.request.api.bean.GatewayPropertyBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator.network.request.api.bean.ScanActionBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.network.request.api.bean.ThingPidGuideInfoBean
import com.calverex.smart.activator_skt_api.api.ICommonUseCase
import com.calverex.smart.activator_skt_api.api.IDeviceLevelUsecase
import com.calverex.smart.activator_skt_api.api.IGuideInfoUseCase
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager

class ThingActivatorNetworkBusinessKit : Business(), ICommonUseCase, IGuideInfoUseCase,
    IDeviceLevelUsecase {
    /**
     * Each kit instance builds its own manager; every level and category query forwards its
     * arguments and callback unchanged, so result shape and error reporting for those calls come
     * from the manager.
     */
    private val deviceLevelUsecase: IDeviceLevelUsecase = DeviceLevelDataManager()

    /**
     * Looked up once, at construction, by the interface's class name; if the lookup yields null,
     * the cast to a non-null type throws, so the service must be registered before the kit is
     * created.
     */
    private val networkRequest: AbsActivatorNetworkRequest =
        MicroServiceManager.getInstance().findServiceByInterface<AbsActivatorNetworkRequest>(AbsActivatorNetworkRequest::class.java.name) as AbsActivatorNetworkRequest

    /**
     * The type argument goes to the request layer unchanged; the adapter below only translates
     * listener callbacks into IResultResponse calls.
     */
    override fun queryGuideInfo(type: Int, callback: IResultResponse<ThingGuideInfoBean>) {
        networkRequest.requestGuideInfo(type, object : ResultListener<ThingGuideInfoBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ThingGuideInfoBean?,
                apiName: String?
            ) {
                // Any partial bizResult delivered with a failure is dropped, and both error fields
                // are null when bizResponse itself is null.
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ThingGuideInfoBean,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    override fun queryLevelTwo(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        deviceLevelUsecase.queryLevelTwo(levelCode, type, callback)
    }

    override fun queryPidGuideInfo(
        pid: String,
        callback: IResultResponse<ThingPidGuideInfoBean>
    ) {
        // Uses the same adapter pattern as queryGuideInfo.
        networkRequest.requestGuideInfoByPid(pid, object : ResultListener<ThingPidGuideInfoBean> {
            // As in queryGuideInfo, only the response's code and message reach the caller; the
            // failure result is ignored.
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ThingPidGuideInfoBean?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ThingPidGuideInfoBean,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    /**
     * onSuccess declares bizResult as non-null, as the other adapters do. A null result from the
     * request layer would fail at this boundary instead of reaching the listener.
     */
    override fun queryScanAction(info: String, listener: IResultResponse<ScanActionBean>) {
        // The raw info string is forwarded to requestParseQrCode as given; this method does no
        // parsing of its own.
        networkRequest.requestParseQrCode(info, object : ResultListener<ScanActionBean> {
            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ScanActionBean,
                apiName: String?
            ) {
                listener.onSuccess(bizResult)
            }

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ScanActionBean?,
                apiName: String?
            ) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

    override fun queryLevelThird(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        deviceLevelUsecase.queryLevelThird(bizType, bizValue, callback)
    }

    override fun queryMiniPrograms(
        productId: String,
        callback: IResultResponse<ArrayList<LinkModeMiniProgramBean>>
    ) {
        deviceLevelUsecase.queryMiniPrograms(productId, callback)
    }

    /**
     * Unlike queryGatewayCategories, this callback's type allows a null list, so callers must
     * handle a null success value.
     */
    override fun queryLevelThirdList(callback: IResultResponse<java.util.ArrayList<CategoryLevelThirdBean>?>) {
        deviceLevelUsecase.queryLevelThirdList(callback)
    }

    /**
     * Returns the manager's value directly instead of through a callback.
     */
    override fun getCableGatewayType() = deviceLevelUsecase.getCableGatewayType()

    override fun queryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        deviceLevelUsecase.queryLevelOne(callback)
    }

    /**
     * No adapter here: the caller's Business.ResultListener receives the raw BusinessResponse and
     * result, so it must read error codes itself, unlike the IResultResponse-based methods.
     */
    override fun queryGatewayProperties(
        gatewayIds: List<String>,
        listener: ResultListener<List<GatewayPropertyBean>>
    ) {
        networkRequest.requestGatewayProperties(gatewayIds, listener)
    }

    /**
     * The listener may be null and is passed on as is.
     */
    override fun updateSubDevices(
        gwId: String,
        subDeviceIds: List<String>,
        listener: ResultListener<Boolean>?
    ) {
        networkRequest.requestUpdateSubDevices(gwId, subDeviceIds, listener)
    }

    /**
     * Like the other pass-through calls, success and failure reach the caller exactly as the
     * request layer reports them.
     */
    override fun queryGatewayId(listener: Business.ResultListener<String>) {
        networkRequest.requestGatewayId(listener)
    }

    override fun queryGatewayCategories(
        gwId: String,
        callback: IResultResponse<java.util.ArrayList<CategoryLevelThirdBean>>
    ) {
        // Returns the guide-info categories for a gateway.
        networkRequest.requestGuideInfoByGwId(gwId, object : ResultListener<java.util.ArrayList<CategoryLevelThirdBean>> {
            // Errors map to onError the same way as the guide-info adapters, discarding any
            // partial category list.
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<CategoryLevelThirdBean>?,
                apiName: String?
            ) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: java.util.ArrayList<CategoryLevelThirdBean>,
                apiName: String?
            ) {
                callback.onSuccess(bizResult)
            }
        })
    }

    /**
     * Both ids are nullable and forwarded unchanged; this kit applies no default or check when
     * either is null.
     */
    override fun queryCategoriesByGateway(
        gwId: String?,
        pId: String?,
        callback: IResultResponse<java.util.ArrayList<CategoryLevelThirdBean>?>
    ) {
        deviceLevelUsecase.queryCategoriesByGateway(gwId, pId, callback)
    }

    override fun queryGatewayBrief(
        subMac: String,
        listener: IResultResponse<GatewayBriefBean>
    ) {
        // Finds the gateway for a sub-device by its MAC.
        networkRequest.requestGatewayOfSubDevice(subMac, object : ResultListener<GatewayBriefBean> {
            // Failure handling matches the other adapters, so a missing gateway arrives only as an
            // error code and message.
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: GatewayBriefBean?,
                apiName: String?
            ) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: GatewayBriefBean,
                apiName: String?
            ) {
                listener.onSuccess(bizResult)
            }
        })
    }

    /**
     * Like queryScanAction, the success result is declared non-null String, so the URL passed to the
     * listener is never null.
     */
    override fun queryInfo(listener: IResultResponse<String>) {
        // Takes no input; the request layer decides which service URL to return.
        networkRequest.requestCommonServiceUrl(object : ResultListener<String> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: String?,
                apiName: String?
            ) {
                listener.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: String,
                apiName: String?
            ) {
                listener.onSuccess(bizResult)
            }
        })
    }
}
