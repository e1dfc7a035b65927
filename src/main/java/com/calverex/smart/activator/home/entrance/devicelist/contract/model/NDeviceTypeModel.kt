/*
 * Loads the three levels of device categories, the details of one level-three entry, and guide
 * info, all through the shared operations object from ThingActivatorCoreKit. Every result goes out
 * through BaseModel's resultSuccess or resultError with a numeric code. The load methods share one
 * order: an in-memory query that returns early when it has data, then an immediate report of the
 * local cache (or 1001111 with null), then a network request whose callbacks may report again. A
 * caller can therefore get two results from one call. The get methods only read cached values and
 * return them directly.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.model

import android.content.Context
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.ThingGuideInfoBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces.INDeviceTypeModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class NDeviceTypeModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler), INDeviceTypeModel {


    /**
     * Reads only what the operations object already holds; no request is made.
     */
    override fun getCachedLevelThirdBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().queryCachedLevelThirdBean()
    }

    override fun findLevelThirdBean(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().queryLevelThirdBean(
            bizType, bizValue
        )
    }

    override fun loadLevelOneList() {
        val commonBizOpt = ThingActivatorCoreKit.getCommonBizOpt()

        // A non-empty list here is reported with 1021111 and ends the call, so neither the local
        // cache nor the network is touched.
        val filterBizList=commonBizOpt.queryLevelOneList()
        if (!filterBizList.isNullOrEmpty()){
            resultSuccess(1021111, filterBizList)
            return
        }

        // This result is sent before the request starts, so the listener always hears back at
        // once: either the cached list or 1001111 with a null payload.
        val oldCache = commonBizOpt.queryLocalLevelOneList()
        if (oldCache.isNullOrEmpty()) {
            resultSuccess(1001111, null)
        } else {
            resultSuccess(1021111, oldCache)
        }


        // A non-null network list is reported even when a cache was already sent. For example, 5
        // cached items go out first, then 6 fetched items go out as a second 1021111 result.
        commonBizOpt.requestLevelOneList(object : IResultResponse<MutableList<out CategoryLevelOneBean?>?> {
            override fun onSuccess(result: MutableList<out CategoryLevelOneBean?>?) {
                if (result != null) {
                    resultSuccess(1021111, result)
                } else {
                    resultError(1011111, "data_empty", "data is null")
                }
            }

            // oldCache is captured when the call starts, so an error is reported only when nothing
            // was shown from the cache.
            override fun onError(errorMessage: String?, errorCode: String?) {
                if (!oldCache.isNullOrEmpty()) {
                    return
                }
                resultError(1011111, errorCode, errorMessage)
            }
        })
    }

    /**
     * Follows the same three-step order as loadLevelOneList, keyed by level1Code and type, and
     * reports lists with 1041111.
     */
    override fun loadLevelTwoList(level1Code: String, type: Int) {

        val commonBizOpt = ThingActivatorCoreKit.getCommonBizOpt()


        val bizList = commonBizOpt.queryLevelTwoList(level1Code, type)
        if (!bizList.isNullOrEmpty()){
            resultSuccess(1041111, bizList)
            return
        }
        // 先发送缓存数据
        var cachedList = commonBizOpt.queryLocalLevelTwoList(level1Code, type)
        if (cachedList.isNullOrEmpty()) {
            resultSuccess(1001111, null)
        } else {
            resultSuccess(1041111, cachedList)
        }

        commonBizOpt.requestLevelTwoList(level1Code, type, object : IResultResponse<MutableList<out CategoryLevelTwoBean?>?> {
            override fun onSuccess(result: MutableList<out CategoryLevelTwoBean?>?) {
                if (result != null) {
                    resultSuccess(1041111, result)
                } else {
                    resultError(1011111, "data_empty", "data is null")
                }
            }

            // If a cached list was already reported, the error is dropped and the caller keeps the
            // cached list.
            override fun onError(message: String?, code: String?) {
                if (!cachedList.isNullOrEmpty()) {
                    return
                }
                resultError(1011111, code, message)
            }
        })

    }

    override fun getCachedLevelTwoList(level1Code: String, type: Int): List<CategoryLevelTwoBean?>? {
        return ThingActivatorCoreKit.getCommonBizOpt().queryLocalLevelTwoList(level1Code, type)
    }
    override fun clearCache() {
        ThingActivatorCoreKit.getCommonBizOpt().clearCategoryCache()
    }

    override fun getSelectedLevelThirdBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().querySelectedLevelThirdBean()
    }

    override fun getRecentLevelThirdBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().queryRecentLevelThirdBean()
    }

    override fun getLastLevelThirdBean(): CategoryLevelThirdBean? {
        return ThingActivatorCoreKit.getCommonBizOpt().queryLastLevelThirdBean()
    }

    override fun queryGuideInfo() {
        val provider = ThingActivatorCoreKit.getCommonBizOpt()
        // The guide info request is always sent with the argument 1.
        provider.requestGuideInfo(
            1,
            object : Business.ResultListener<ThingGuideInfoBean> {
                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    thingGuideInfoBean: ThingGuideInfoBean?,
                    apiName: String?
                ) {
                    // errorCode and errorMsg come through the safe call, so a null response gives
                    // null values in both the log and the error result.
                    L.e("judgeConfigGuideSecond", "query guide info error" + businessResponse?.errorCode)
                    resultError(1011111, businessResponse?.errorCode, businessResponse?.errorMsg)
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    thingGuideInfoBean: ThingGuideInfoBean?,
                    apiName: String?
                ) {
                    // A null bean or an empty activatorLeadList produces no result at all, so the
                    // listener gets neither a success nor an error.
                    if (thingGuideInfoBean == null || thingGuideInfoBean.activatorLeadList.size <= 0) {
                        return

                    }
                    resultSuccess(1081111, thingGuideInfoBean)

                }
            })
    }


    /**
     * Writes display, enable-lead, link modes, manual type and manual URL into the passed bean in
     * place, and reports that same bean with 1061111.
     */
    override fun requestCategoryLevel3DataDetail(
        levelThirdBean: CategoryLevelThirdBean,
        bizType: Int,
        bizValue: String
    ) {
        val commonOpt = ThingActivatorCoreKit.getCommonBizOpt()

        // A hit here copies the fields, reports the bean and returns, so no local lookup or
        // request follows.
        val cachedBean: CategoryLevelThirdBean? = commonOpt.queryLevelThirdBean(bizType, bizValue)
        if (cachedBean != null) {
            levelThirdBean.display = cachedBean.display
            levelThirdBean.setEnableLead(cachedBean.isEnableLead)
            levelThirdBean.linkModes = cachedBean.linkModes
            levelThirdBean.manualType = cachedBean.manualType
            levelThirdBean.manualUrl = cachedBean.manualUrl
            resultSuccess(1061111, levelThirdBean)
            return
        }

        val commonBizOpt = ThingActivatorCoreKit.getCommonBizOpt()
        // A local-cache hit is copied into the bean and reported before the network request, which
        // still runs.
        val oldBean: CategoryLevelThirdBean? = commonBizOpt.queryLocalLevelThirdBean(bizType, bizValue)
        if (oldBean != null) {
            levelThirdBean.display = oldBean.display
            levelThirdBean.setEnableLead(oldBean.isEnableLead)
            levelThirdBean.linkModes = oldBean.linkModes
            levelThirdBean.manualType = oldBean.manualType
            levelThirdBean.manualUrl = oldBean.manualUrl
        }
        if (oldBean != null) {
            resultSuccess(1061111, levelThirdBean)
        } else {
            resultSuccess(1001111, null)
        }

        commonOpt.requestLevelThirdDetail(
            bizType, bizValue,
            object : IResultResponse<CategoryLevelThirdBean> {
                override fun onError(errorMessage: String?, errorCode: String?) {
                    // 已经有本地缓存数据时，不再抛错打扰上层，仅保留缓存
                    if (oldBean != null) {
                        return
                    }
                    resultError(1011111, errorCode, errorMessage)
                }

                // When the local cache was already reported, the fetched bean is ignored and the
                // passed bean keeps the cached values. Only when there was no local copy are the
                // network fields copied in and reported.
                override fun onSuccess(thingProductBeanThingResultBean: CategoryLevelThirdBean) {

                    if (oldBean != null) {
                        return
                    }

                    if (thingProductBeanThingResultBean != null) {
                        levelThirdBean.display = thingProductBeanThingResultBean.display
                        levelThirdBean.setEnableLead(thingProductBeanThingResultBean.isEnableLead)
                        levelThirdBean.linkModes = thingProductBeanThingResultBean.linkModes
                        levelThirdBean.manualType = thingProductBeanThingResultBean.manualType
                        levelThirdBean.manualUrl = thingProductBeanThingResultBean.manualUrl
                        resultSuccess(1061111, levelThirdBean)
                    } else {
                        resultError(1011111, "data_empty", "data is null")
                    }
                }
            })
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    override fun onDestroy() {
    }
}
