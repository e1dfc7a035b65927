/*
 * Process-wide singleton that starts a banner fetch and writes the outcome into the
 * PidAdvertiseCache singleton. A failed request clears the cache and tells listeners. A successful
 * request that returns nothing leaves the earlier data in place.
 */
package com.calverex.smart.advertisement.pid.api

import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseBean
import com.calverex.smart.advertisement.pid.cache.PidAdvertiseCache
import com.calverex.smart.advertisement.util.AdLogUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 *
 * 负责从 IPidAdvertiseApi 获取数据，并保存到 PidAdvertiseCache
 */
class PidAdvertiseRepository private constructor(
    private val api: IPidAdvertiseApi
) {
    private val pidAdvertiseCache: PidAdvertiseCache by lazy { PidAdvertiseCache.getInstance() }
    companion object {

        @Volatile
        private var instance: PidAdvertiseRepository? = null

        /**
         * Double-checked locking builds the instance once. After that the argument is ignored, so
         * the API passed on the first call is kept for the life of the process.
         */
        fun getOrCreate(business: IPidAdvertiseApi): PidAdvertiseRepository {
            return instance ?: synchronized(this) {
                instance ?: PidAdvertiseRepository(business).also { instance = it }
            }
        }

    }

    /**
     * 拉取PID广告数据
     */
    fun fetchPidAdvertise() {
        AdLogUtils.log("PidAdvertiseRepository", "start fetchPidAdvertise")
        api.fetchPidAdvertise(object : Business.ResultListener<ArrayList<PidAdvertiseBean>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<PidAdvertiseBean>?,
                apiName: String?
            ) {
                AdLogUtils.log("PidAdvertiseRepository", "onFailure")
                // An empty list still makes saveData clear every cached PID and notify listeners,
                // so a failure removes any banners shown before.
                pidAdvertiseCache.saveData(emptyList())
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<PidAdvertiseBean>?,
                apiName: String?
            ) {
                AdLogUtils.log("PidAdvertiseRepository", "onSuccess, bizResult.size= ${bizResult?.size ?: 0}")
                // A null or empty result returns before saving, so the previous cache and its
                // listeners stay unchanged.
                if (bizResult == null || bizResult.isEmpty()) {
                    L.i("PidAdvertiseRepository", "bizResult == null || bizResult.isEmpty()")
                    return
                }
                pidAdvertiseCache.saveData(bizResult)
            }
        })
    }


}
