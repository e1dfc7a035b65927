package com.calverex.smart.home.adv

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.interf.IResponse

/**
 * Two-level cache of search conditions per home: an in-memory map keyed by the home id as a
 * string, backed by preferences keyed by the prefix plus the id.
 */
object SearchModel {
    private const val S_HOME_CONDITIONS_DATA = "s_home_conditions_data"

    private var searchConditionBeanMap = HashMap<String, SearchConditionBean>()

    private val mSearchConditionsBusiness by lazy { SearchConditionBusiness() }

    /**
     * local cached search condition data
     */
    internal fun saveHomeSearchConditionsDataToLocal(
        homeId: Long,
        bean: SearchConditionBean
    ) {
        // Writes the memory map first so a read in the same process sees the new bean before the
        // preferences write finishes.
        searchConditionBeanMap.remove(homeId.toString())
        searchConditionBeanMap.put(homeId.toString(), bean)

        // Circular reference detection is off, so the stored JSON holds plain copies instead of
        // reference markers that a later parse would have to resolve.
        JSON.toJSONString(bean,SerializerFeature.DisableCircularReferenceDetect).let {
            PreferencesUtil.set(S_HOME_CONDITIONS_DATA + homeId, it)
        }
    }

    /**
     * read the management panel conditions from the local
     * return the property set that needs to be displayed
     */
    fun getAllSearchConditions(
        familyId: Long
    ): SearchConditionBean? {
        // A hit in memory returns without reading preferences, so a stored value is parsed at most
        // once per home while it stays in the map.
        if (searchConditionBeanMap.containsKey(familyId.toString())) {
            return searchConditionBeanMap[familyId.toString()]
        }
        // An empty or absent stored string means nothing was saved; the map stays unchanged and the method
        // returns null for that home.
        PreferencesUtil.getString(S_HOME_CONDITIONS_DATA + familyId)?.let {
            if (it.isNotEmpty()) {
                searchConditionBeanMap[familyId.toString()] = JSON.parseObject(
                    it,
                    SearchConditionBean::class.java
                )
            }
        }
        return searchConditionBeanMap[familyId.toString()]
    }

    /**
     * read the management panel conditions from the network
     * return the property set that needs to be displayed
     */
    fun getAllSearchConditions(
        familyId: Long,
        callback: IResponse<SearchConditionBean>
    ) {
        mSearchConditionsBusiness.getAllSearchConditions(
            familyId,
            object : Business.ResultListener<SearchConditionBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: SearchConditionBean?,
                    apiName: String?
                ) {
                    callback.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: SearchConditionBean?,
                    apiName: String?
                ) {
                    // Callers always get a non-null bean; a null result becomes an empty
                    // SearchConditionBean but is not cached.
                    callback.onSuccess(bizResult ?: SearchConditionBean())
                    // Only a real server result is persisted, so an empty default never overwrites
                    // an earlier cached value.
                    bizResult?.let { saveHomeSearchConditionsDataToLocal(familyId, it) }
                }
            }
        )
    }
}
