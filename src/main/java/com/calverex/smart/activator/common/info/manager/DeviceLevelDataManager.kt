/*
 * Keeps device category data at three levels, plus one cable and one Wi-Fi gateway category. Each
 * level is fetched through the network request service found at construction, and results are
 * copied to disk with CacheUtils under fixed keys. Each query method hands that service a
 * listener. On success the listener fills an in-memory field or map, saves the same data and
 * reports to the caller. On failure, the level one, two and three queries answer from the saved
 * disk entry before falling back to an error. Getters read memory first and some reload from disk
 * when memory is empty.
 */
package com.calverex.smart.activator.common.info.manager

import com.calverex.smart.activator.common.info.DeviceLevelCacheManager
import com.calverex.smart.activator.common.info.utils.CacheUtils
import com.calverex.smart.activator.network.request.api.AbsActivatorNetworkRequest
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelOneBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.network.request.api.bean.CategoryResultBean
import com.calverex.smart.activator.network.request.api.bean.LinkModeMiniProgramBean
import com.calverex.smart.activator_skt_api.api.IDeviceLevelCacheUseCase
import com.calverex.smart.activator_skt_api.api.IDeviceLevelUsecase
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager

/**
 * Device level data cache service
 */
class DeviceLevelDataManager :IDeviceLevelCacheUseCase,IDeviceLevelUsecase {

    /**
     * Cable gateway category. It is set by addCategory, by a level one response whose gateway has
     * the cable link mode, or loaded lazily from cable_gateway_type by getDefaultCategory.
     */
    private var cableGatewayType: CategoryLevelThirdBean? = null
    /**
     * Wi-Fi gateway category. It is set by removeCategory and by level one responses, or loaded
     * lazily from wifi_gateway_type by getLastCategory.
     */
    private var wifiGatewayType: CategoryLevelThirdBean? = null
    /**
     * Stays null until cacheCategories stores a non-empty list or getAllCategories loads one from
     * gateway_configure_info_data.
     */
    private var gatewayConfigureInfoList: List<CategoryLevelThirdBean>? = null
    /**
     * Refilled in place on a successful level one query, but replaced by a new object on the
     * failure fallback. A list handed out earlier by getLevelOneList is emptied by that fallback
     * and no longer follows later updates.
     */
    private var levelOneList: ArrayList<CategoryLevelOneBean> = ArrayList()

    /**
     * Query level two category data by level code and type
     */
    override fun queryLevelTwo(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    ) {
        // Network comes first and disk second: a failed request is answered from the level two
        // list last saved for this levelCode, and only a missing entry becomes an error.
        networkRequest.requestLevelTwoList(
            levelCode,
            type,
            object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>?> {

                override fun onFailure(businessResponse: BusinessResponse?, categoryLevelTwoBeans: ArrayList<CategoryLevelTwoBean>?, s: String?) {
                    // For example, levelCode "A1" reads category_level_2_A1, the same key that
                    // onSuccess and queryLevelOne write.
                    val cacheKey = "category_level_2_" + levelCode
                    val cacheList = CacheUtils.getCacheList(cacheKey, CategoryLevelTwoBean::class.java)
                    if (cacheList == null) {
                        callback.onError(
                            businessResponse?.errorCode,
                            businessResponse?.errorMsg
                        )
                    } else {
                        // Memory is refreshed from disk so later getLevelTwoList and
                        // findCategoryTwo calls see the same list.
                        levelTwoMap[levelCode] = cacheList
                        callback.onSuccess(cacheList)
                    }
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    categoryLevelTwoBeans: ArrayList<CategoryLevelTwoBean>?,
                    s: String?
                ) {
                    // An empty or null list is reported as an error without touching memory or
                    // disk, so the earlier saved list stays available to the failure path.
                    if (categoryLevelTwoBeans.isNullOrEmpty()) {
                        callback.onError("data is null", "")
                        return
                    }
                    // Memory is written before disk, and both are written before the caller hears
                    // of success, so a callback can already read the list through getLevelTwoList.
                    levelTwoMap[levelCode] = categoryLevelTwoBeans
                    CacheUtils.saveCache(categoryLevelTwoBeans, "category_level_2_" + levelCode)
                    callback.onSuccess(categoryLevelTwoBeans)
                }
            }
        )
    }

    /**
     * Request level three category detail based on bizType and bizValue
     */

    override fun queryLevelThird(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    ) {
        // Follows the same network-then-disk order as queryLevelTwo, but for a single level three
        // detail.
        networkRequest.requestLevelThirdDetail(
            bizType,
            bizValue,
            object : Business.ResultListener<CategoryLevelThirdBean?> {

                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    categoryLevelThirdBean: CategoryLevelThirdBean?,
                    s: String?
                ) {
                    // The key joins bizValue and bizType with no separator. For example, bizValue
                    // "gw" with bizType 3 gives "gw3" and the disk key category_level_3_gw3.
                    // findCategory rebuilds the key the same way.
                    val key = bizValue + bizType
                    val cacheData = CacheUtils.getCacheBean(
                        "category_level_3_" + key,
                        CategoryLevelThirdBean::class.java
                    )
                    if (cacheData == null) {
                        callback.onError(
                            businessResponse?.errorCode,
                            businessResponse?.errorMsg
                        )
                    } else {
                        // The disk copy is put back into levelThirdMap, so findCategory can return
                        // it afterwards.
                        levelThirdMap[key] = cacheData
                        callback.onSuccess(cacheData)
                    }
                }

                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    categoryLevelThirdBean: CategoryLevelThirdBean?,
                    s: String?
                ) {
                    // A null detail is an error and leaves both the map and the saved entry
                    // unchanged.
                    if (categoryLevelThirdBean == null) {
                        callback.onError("data is null", "")
                        return
                    }
                    val key = bizValue + bizType
                    levelThirdMap[key] = categoryLevelThirdBean
                    CacheUtils.saveCache(categoryLevelThirdBean, "category_level_3_" + key)
                    callback.onSuccess(categoryLevelThirdBean)
                }
            }
        )
    }

    /**
     * Request mini program links based on productId
     */

    override fun queryMiniPrograms(
        productId: String,
        callback: IResultResponse<ArrayList<LinkModeMiniProgramBean>>
    ) {
        // Unlike the category queries, nothing is kept in memory or on disk here. Failure goes
        // straight to onError, and an empty list is also treated as an error.
        networkRequest.requestMiniProgramPath(productId, object : Business.ResultListener<ArrayList<LinkModeMiniProgramBean>?> {

            override fun onFailure(businessResponse: BusinessResponse?, bizResult: ArrayList<LinkModeMiniProgramBean>?, apiName: String?) {
                callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                bizResult: ArrayList<LinkModeMiniProgramBean>?,
                apiName: String?
            ) {
                if (bizResult.isNullOrEmpty()) {
                    callback.onError("callback data empty", "callback data empty")
                    return
                }
                callback.onSuccess(bizResult)
            }

        })
    }

    /**
     * Get Cable Gateway Type
     */
    override fun getCableGatewayType() = cableGatewayType

    /**
     * Failure has no disk fallback. On success the caller receives the result even when it is null
     * or empty.
     */
    override fun queryLevelThirdList(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>) {
        networkRequest.requestGatewayConfigureInfo(object: Business.ResultListener<ArrayList<CategoryLevelThirdBean>?> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, categoryLevelThirdBeans: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                // Only a non-empty list is handed to DeviceLevelCacheManager.cacheCategories.
                if (!categoryLevelThirdBeans.isNullOrEmpty()) {
                    DeviceLevelCacheManager.cacheCategories(categoryLevelThirdBeans)
                }
                callback.onSuccess(categoryLevelThirdBeans)
            }
        })
    }

    override fun getDefaultCategory(): CategoryLevelThirdBean? {
        // Disk is read only while memory is null. If nothing was saved, the field stays null and
        // disk is read again on the next call.
        if (cableGatewayType == null) {
            cableGatewayType = CacheUtils.getCacheBean(
                "cable_gateway_type",
                CategoryLevelThirdBean::class.java
            )
        }
        return cableGatewayType
    }

    /**
     * The bean is written to memory and disk, so getDefaultCategory can still return it after
     * clearCache.
     */
    override fun addCategory(bean: CategoryLevelThirdBean) {
        cableGatewayType = bean
        CacheUtils.saveCache(bean, "cable_gateway_type")
    }

    /**
     * The cable gateway type held in memory (no disk fallback, as getSelectedCategory for the
     * Wi-Fi one).
     */
    /** A scanned code's gateway products: each is kept as the gateway's category; a null forgets the one in memory. */
    fun keepGatewayCategories(wifiGateway: CategoryLevelThirdBean?, cableGateway: CategoryLevelThirdBean?) {
        // removeCategory and addCategory return Unit, which is non-null, so each run block
        // executes only when its argument is null. A null argument clears memory only. The saved
        // disk entry stays, and getLastCategory or getDefaultCategory can reload it.
        wifiGateway?.let { removeCategory(it) } ?: run { wifiGatewayType = null }
        cableGateway?.let { addCategory(it) } ?: run { cableGatewayType = null }
    }

    /**
     * Reads memory only, so it returns null after clearCache even when a disk copy exists, unlike
     * getDefaultCategory.
     */
    override fun getCachedCategory(): CategoryLevelThirdBean? {
        return cableGatewayType
    }

    /**
     * Reads memory only, unlike getLastCategory, which reloads from wifi_gateway_type.
     */
    override fun getSelectedCategory(): CategoryLevelThirdBean? {
        return wifiGatewayType
    }

    override fun getLastCategory(): CategoryLevelThirdBean? {
        // Disk is read only while memory is null. A missing entry leaves the field null and is
        // retried on the next call.
        if (wifiGatewayType == null){
            wifiGatewayType = CacheUtils.getCacheBean(
                "wifi_gateway_type",
                CategoryLevelThirdBean::class.java
            )
        }
        return wifiGatewayType
    }

    /**
     * Stores the given bean as the Wi-Fi gateway category, both in memory and under
     * wifi_gateway_type.
     */
    override fun removeCategory(bean: CategoryLevelThirdBean) {
        wifiGatewayType = bean
        CacheUtils.saveCache(bean, "wifi_gateway_type")
    }

    /**
     * Looks up levelThirdMap only, which queryLevelThird fills. There is no disk fallback, so it
     * returns null after clearCache until that query runs again.
     */
    override fun findCategory(bizType: Int, bizValue: String): CategoryLevelThirdBean? {
        val key = bizValue + bizType
        return levelThirdMap[key]
    }

    override fun findCategoryTwo(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        val list = levelTwoMap[levelCode]
        // An empty in-memory list counts as missing. The disk list for the code is returned
        // instead, without being copied back into levelTwoMap.
        if (list.isNullOrEmpty()) {
            val cachedList = CacheUtils.getCacheList(
                "category_level_2_" + levelCode,
                CategoryLevelTwoBean::class.java
            )
            return cachedList
        }
        return list
    }

    /**
     * Clears memory only. Disk entries remain, so getDefaultCategory, getLastCategory,
     * findCategoryTwo and getAllCategories can reload them afterwards.
     */
    override fun clearCache() {
        levelOneList.clear()
        levelTwoMap.clear()
        levelThirdMap.clear()
        cableGatewayType = null
        wifiGatewayType = null
        gatewayConfigureInfoList = null
    }

    override fun cacheCategories(data: List<CategoryLevelThirdBean>) {
        // An empty list is ignored, so the previous list in memory and on disk is kept.
        if (data.isNotEmpty()) {
            gatewayConfigureInfoList = data
            CacheUtils.saveCache(data, "gateway_configure_info_data")
        }
    }

    fun getLevelOneList(): List<CategoryLevelOneBean>? {
        return levelOneList
    }

    override fun getAllCategories(): List<CategoryLevelThirdBean>? {
        // Loaded from disk only while memory is null. A missing entry leaves the field null and
        // disk is read again on the next call.
        if (gatewayConfigureInfoList == null) {
            gatewayConfigureInfoList = CacheUtils.getCacheList(
                "gateway_configure_info_data",
                CategoryLevelThirdBean::class.java
            )
        }
        return gatewayConfigureInfoList            }

    /**
     * Category level 2 data, keyed by level code
     */
    private val levelTwoMap: HashMap<String, List<CategoryLevelTwoBean>> = HashMap()

    /**
     * Category level 2 data for the given level code
     */
    fun getLevelTwoList(levelCode: String, type: Int): List<CategoryLevelTwoBean>? {
        // Reads memory only, unlike findCategoryTwo, so it returns null before any level two data
        // is queried or after clearCache.
        return levelTwoMap[levelCode]
    }

    /**
     * Category level 3 data, Key-Value
     */
    private val levelThirdMap: HashMap<String, CategoryLevelThirdBean> = HashMap()

    /**
     * Category level 3 data, Key-Value
     */
    fun getLevelThirdMap(): HashMap<String, CategoryLevelThirdBean> {
        // Returns the live map rather than a copy, so changes made by a caller are seen by
        // findCategory.
        return levelThirdMap
    }

    /**
     * Resolved once, at construction, by interface name. The non-null cast requires a service
     * registered under that name.
     */
    private val networkRequest: AbsActivatorNetworkRequest =
        MicroServiceManager.getInstance().findServiceByInterface(AbsActivatorNetworkRequest::class.java.name) as AbsActivatorNetworkRequest

    /**
     * Get the first-level categories
     */
    override fun queryLevelOne(callback: IResultResponse<List<CategoryLevelOneBean>>) {
        // On failure only the level one list is restored from category_level_1. Level two and
        // gateway data are not restored on that path.
        networkRequest.requestLevelOneList(object : Business.ResultListener<CategoryResultBean?> {

            override fun onFailure(businessResponse: BusinessResponse?, categoryResultBean: CategoryResultBean?, apiName: String?) {
                val cacheList = CacheUtils.getCacheList(
                    "category_level_1",
                    CategoryLevelOneBean::class.java
                )
                if (cacheList == null) {
                    callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
                } else {
                    levelOneList.clear()
                    // A cached list that is not an ArrayList becomes an empty list, which is still
                    // reported as success.
                    levelOneList = (cacheList as? ArrayList<CategoryLevelOneBean>) ?: arrayListOf()
                    callback.onSuccess(levelOneList)
                }
            }

            override fun onSuccess(
                businessResponse: BusinessResponse?,
                categoryResultBean: CategoryResultBean?,
                apiName: String?
            ) {
                val lv1List = categoryResultBean?.level1List
                val lv2List = categoryResultBean?.defaultLevel2List
                val wgMutableList = categoryResultBean?.defaultWglist
                // All three parts must be present. If any part is missing, the result is an error
                // and nothing is changed or saved.
                if (lv1List == null || lv2List == null || wgMutableList == null) {
                    callback.onError("data is null", "")
                    return
                }
                levelOneList.clear()
                levelOneList.addAll(lv1List)
                CacheUtils.saveCache(levelOneList, "category_level_1")
                // The default level two list belongs to the first level one code. For example, a
                // first code "L1" stores it in levelTwoMap["L1"] and under category_level_2_L1.
                if (levelOneList.size > 0) {
                    val code = levelOneList[0].level1Code
                    levelTwoMap[code] = lv2List
                    CacheUtils.saveCache(lv2List, "category_level_2_$code")
                }
                // Each gateway overwrites the earlier one of its kind, so the last entry of each
                // kind wins. Entries with no link modes count as Wi-Fi. An empty list leaves both
                // fields as they were.
                wgMutableList.forEach { wg ->
                    val linkModes = wg.linkModes
                    // a first link mode of 8 marks the cable gateway
                    if (!linkModes.isNullOrEmpty() && linkModes[0].linkMode == 8) {
                        cableGatewayType = wg
                    } else {
                        wifiGatewayType = wg
                    }
                }
                // Only non-null fields are saved, so a kind missing from this response keeps its
                // earlier disk entry, which is saved again unchanged.
                cableGatewayType?.let { CacheUtils.saveCache(it, "cable_gateway_type") }
                wifiGatewayType?.let { CacheUtils.saveCache(it, "wifi_gateway_type") }
                callback.onSuccess(levelOneList)
            }
        })
    }

    override fun queryCategoriesByGateway(
        gwId: String?,
        pId: String?,
        callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>
    ) {
        // The result is passed straight through, even when null, and nothing is kept in memory or
        // on disk.
        networkRequest.requestLevelThirdListByGateway(gwId,pId,object: Business.ResultListener<ArrayList<CategoryLevelThirdBean>> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                callback.onError(bizResponse?.errorCode,bizResponse?.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse?, bizResult: ArrayList<CategoryLevelThirdBean>?, apiName: String?) {
                callback.onSuccess(bizResult)
            }

        })
    }

    /**
     * Runs the same success steps as queryLevelOne, but against the given manager's fields, and
     * hands the caller the whole CategoryResultBean instead of the level one list. Failure has no
     * disk fallback here.
     */
    class DefaultDeviceListCallback(
        private val callback: IResultResponse<CategoryResultBean>,
        private val dataManager: DeviceLevelDataManager
    ) :
        Business.ResultListener<CategoryResultBean> {

        override fun onFailure(
            businessResponse: BusinessResponse?,
            categoryResultBean: CategoryResultBean?,
            apiName: String?
        ) {
            callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
        }

        override fun onSuccess(
            businessResponse: BusinessResponse?,
            categoryResultBean: CategoryResultBean?,
            apiName: String?
        ) {
            val lv1List = categoryResultBean?.level1List
            val lv2List = categoryResultBean?.defaultLevel2List
            val wgMutableList = categoryResultBean?.defaultWglist

            if (lv1List == null || lv2List == null || wgMutableList == null) {
                callback.onError("data is null", "")
                return
            }

            // The list is refilled in place, so lists returned earlier by getLevelOneList see the
            // new content.
            dataManager.levelOneList.clear()
            dataManager.levelOneList.addAll(lv1List)
            CacheUtils.saveCache(dataManager.levelOneList, "category_level_1")
            if (dataManager.levelOneList.size > 0) {
                val code = dataManager.levelOneList[0].level1Code
                dataManager.levelTwoMap[code] = lv2List
                CacheUtils.saveCache(lv2List, "category_level_2_$code")
            }

            // Splits gateways the same way as queryLevelOne: the last entry of each kind wins, and
            // fields left from earlier calls are saved again below.
            wgMutableList.forEach { wg ->
                val linkModes = wg.linkModes
                // a first link mode of 8 marks the cable gateway
                if (!linkModes.isNullOrEmpty() && linkModes[0].linkMode == 8) {
                    dataManager.cableGatewayType = wg
                } else {
                    dataManager.wifiGatewayType = wg
                }
            }
            dataManager.cableGatewayType?.let {
                CacheUtils.saveCache(
                    it,
                    "cable_gateway_type"
                )
            }
            dataManager.wifiGatewayType?.let {
                CacheUtils.saveCache(
                    it,
                    "wifi_gateway_type"
                )
            }

            callback.onSuccess(categoryResultBean)
        }
    }

    companion object {

    }
}
