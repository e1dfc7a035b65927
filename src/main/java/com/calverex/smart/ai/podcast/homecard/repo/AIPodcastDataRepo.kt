/*
 * Keeps the recommended podcast list for the home card in memory and on disk, and fetches it from
 * the podcast service once the current family id is known. fetchAIPodcastRecommendData either
 * answers from the memory copy or requests a page, stores the result through savePodcastListData
 * and hands it to the listener. fetchPodcastDetail loads one podcast, patches the matching entry
 * of the stored list, saves the new list and reports the changed index through the callback given
 * to setCallback. getPodcastListData reads memory first and falls back to disk. The one shared
 * instance comes from getInstance.
 */
package com.calverex.smart.ai.podcast.homecard.repo

import com.alibaba.fastjson.JSON
import com.calverex.smart.ai.podcast.bean.PodcastDetailData
import com.calverex.smart.ai.podcast.bean.PodcastListData
import com.calverex.smart.ai.podcast.business.PodcastBusiness
import com.calverex.smart.ai.podcast.homecard.util.refreshDeviceList
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/**
 *  AI播客 - 数据管理仓库
 */
class AIPodcastDataRepo private constructor () : IPodcastRecommendRepo {
    /**
     * Backs the memory copy: it is written on every save and read only while the memory copy is
     * still null.
     */
    private val diskRepo : AIPodcastRecommendDiskRepo = AIPodcastRecommendDiskRepo()

    /**
     * Stays null until the first save; after that, getPodcastListData no longer reads disk.
     */
    private var cachedPodcastListData: PodcastListData? = null
    private val podcastBusiness: PodcastBusiness = PodcastBusiness()
    /**
     * Receives the whole updated list and the index of the entry that fetchPodcastDetail replaced;
     * only one callback is held, so a later setCallback replaces the earlier one.
     */
    private var callback: ((PodcastListData, Int) -> Unit)? = null

    companion object {
        private const val TAG = "AI_PODCAST_DataRepo"
        @Volatile
        private var instance: AIPodcastDataRepo? = null

        /**
         * Uses double-checked locking: Volatile makes the instance written inside the lock visible
         * to other threads, and the second null check stops two threads that both passed the first
         * check from each creating a repo.
         */
        fun getInstance(): AIPodcastDataRepo {
            if (instance == null) {
                synchronized(AIPodcastDataRepo::class.java) {
                    if (instance == null) {
                        instance = AIPodcastDataRepo()
                    }
                }
            }
            return instance!!
        }

    }

    fun setCallback(callback: ((PodcastListData,Int) -> Unit)?) {
        this.callback = callback
    }

    /**
     * notifyHome also decides whether a successful fetch calls refreshDeviceList;
     * loadPodcastRecommendDesc is only written to the log.
     */
    fun fetchAIPodcastRecommendData(
        notifyHome: Boolean,
        listener: Business.ResultListener<PodcastListData>?,
        loadPodcastRecommendDesc: Boolean

        ) {
        if (!notifyHome) {
            L.i(TAG, "fetchAIPodcastRecommendData not req, Family not changed " +
                    "& Not notify home")
            // Serve the cached list when there is one; otherwise fall through to a request
            cachedPodcastListData?.let {
                listener?.onSuccess(null, it, "")
                return
            }
        }

        val familyService =
            MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
        // The request runs inside the family getter callback, so the listener hears back only
        // after a family id is delivered; the non-null assertion throws if the family service
        // lookup returns null.
        familyService!!.registerCurrentFamilyGetter { familyId, _ ->
            L.i(TAG, "currentFamilyId = $familyId got, " +
                "then request AIPodcastRecommendData(loadPodcastRecommendDesc=$loadPodcastRecommendDesc)")

            // A family id of 0 is treated as no family, so no request is sent and the listener
            // gets a failure with a null response and result.
            if (familyId != 0L) {
                podcastBusiness.getPodcastList(0, 1, 3, object : Business.ResultListener<PodcastListData> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: PodcastListData?,
                        apiName: String?
                    ) {
                        L.e(TAG, "fetchAIPodcastData onFailure")
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: PodcastListData?,
                        apiName: String?
                    ) {
                        L.i(TAG, "fetchAIPodcastData onSuccess, data = $bizResult")
                        // Saving first means the memory copy is updated before refreshDeviceList
                        // and the listener run; a null result is skipped by savePodcastListData,
                        // which keeps the old copy.
                        savePodcastListData(bizResult)
                        if (notifyHome) {
                            refreshDeviceList()
                        }
                        listener?.onSuccess(bizResponse, bizResult, apiName)
                    }
                })
            } else {
                L.e(TAG, "fetchAIPodcastData not req, Family id is none")
                listener?.onFailure(null, null, "")
            }
        }
    }

    fun fetchPodcastDetail(podcastId: String,
                             listener: com.calverex.smart.android.network.Business.ResultListener<PodcastDetailData>?) {
        podcastBusiness.getPodcastDetail(podcastId, object : com.calverex.smart.android.network.Business.ResultListener<PodcastDetailData> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: PodcastDetailData?,
                apiName: String?
            ) {
                // The listener is notified of the failure.
                L.e(TAG, "getPodcastDetail onFailure: ${JSON.toJSONString(bizResponse)}")
                listener?.onFailure(bizResponse, bizResult, apiName)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: PodcastDetailData?,
                apiName: String?
            ) {
                // A null detail result notifies the listener of failure.
                if (bizResult == null) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                    return
                }
                bizResult?.let { newDetailData ->
                    val currentPodcastListData = getPodcastListData()
                    // Only a match in the stored list counts as success; a missing stored list, a
                    // null entry list or an unknown podcastId all end in onFailure below.
                    currentPodcastListData?.let { currentData ->
                        // 在 list 中找到对应的 PodcastItem 并替换
                        currentData.list?.forEachIndexed { index, item ->
                            if (item.podcastId == podcastId) {
                                // 使用新的 detailData 替换当前项
                                val itemData = item.copy(
                                    podcastId = newDetailData.podcastId,
                                    trackName = newDetailData.trackName,
                                    generateTime = newDetailData.generateTime,
                                    duration = newDetailData.duration,
                                    albumCoverUrl = newDetailData.albumCoverUrl,
                                    instanceId = newDetailData.instanceId
                                )
                                // The list is copied rather than edited in place, so the old
                                // PodcastListData stays unchanged; for example, a match at index 2
                                // of three entries replaces only the third element in the new
                                // list.
                                val updatedList = currentData.list!!.toMutableList()
                                updatedList[index] = itemData

                                // 创建新的 PodcastListData
                                val updatedPodcastListData = currentData.copy(list = updatedList)

                                // 保存更新后的数据
                                savePodcastListData(updatedPodcastListData)

                                // This runs after the save, so a callback that reads
                                // getPodcastListData sees the new list.
                                callback?.invoke(updatedPodcastListData, index)

                                L.d(TAG, "Updated podcast item: $podcastId with detail data")
                                listener?.onSuccess(bizResponse, bizResult, apiName)
                                // This returns from onSuccess on the first match, so later entries
                                // with the same podcastId are left unchanged.
                                return
                            }
                        }
                    }
                    L.w(TAG, "getPodcastDetail: podcastId $podcastId not found in list")
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }
            }
        })
    }

    /**
     * Memory takes priority over disk; a disk result is not copied into memory, so each call reads
     * disk until a save happens.
     */
    fun getPodcastListData(): PodcastListData? {
        return if (cachedPodcastListData != null) {
            cachedPodcastListData
        } else {
            val PodcastListData = diskRepo.loadPodcastListData()
            PodcastListData
        }
    }

    /**
     * A null argument is ignored, so neither memory nor disk is cleared.
     */
    fun savePodcastListData(contents: PodcastListData?) {
        contents?.let {
            cachedPodcastListData = it
            diskRepo.savePodcastListData(it)
        }
    }
}
