/*
 * Asks the AI podcast repository singleton to reload recommendation data whenever the home screen
 * fires its refresh block or the user switches family, and exposes a detail fetch by podcast id.
 * Both subscriptions are made in the constructor and undone in onCleared. The same block key and
 * the same observer instance must be used in both places for the removal to match.
 */
package com.calverex.smart.ai.podcast.homecard.viewmodel

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.calverex.smart.ai.podcast.bean.PodcastDetailData
import com.calverex.smart.ai.podcast.bean.PodcastListData
import com.calverex.smart.ai.podcast.homecard.repo.AIPodcastDataRepo
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class AiPodcastCardVM : ViewModel(), OnFamilyChangeObserver {

    var initialized = false

    private val homeCommonLogicService by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    /**
     * Lazily created once, so init and onCleared pass the identical Observer instance. The emitted
     * Int is ignored and every event triggers refreshData(true).
     */
    private val refreshObserver by lazy {
        Observer<Int> {
            refreshData(true)
        }
    }

    /**
     * Registration happens at construction; if either service lookup returns null, that
     * subscription is skipped without error.
     */
    init {
        homeCommonLogicService?.addBlockObserver(
            "home_diyhome_view_refresh",
            refreshObserver
        )
        serviceOf<AbsFamilyService>()?.run {
            registerFamilyChangeObserver(this@AiPodcastCardVM)
        }
    }

    /**
     * notifyHome is passed unchanged to the repository; the trailing false is a further repository
     * argument.
     */
    fun refreshData(notifyHome: Boolean) {
        AIPodcastDataRepo.getInstance().fetchAIPodcastRecommendData(
            notifyHome,
            object : Business.ResultListener<PodcastListData> {
                override fun onSuccess(
                    response: BusinessResponse?,
                    data: PodcastListData?,
                    message: String?
                ) {
                }

                override fun onFailure(
                    response: BusinessResponse?,
                    data: PodcastListData?,
                    message: String?
                ) {
                }

            }, false
        )
    }

    /**
     * Requests the detail for one podcast id through the same repository singleton.
     */
    fun refreshPodcastDetail(podcastId: String) {
        AIPodcastDataRepo.getInstance().fetchPodcastDetail(
            podcastId,
            object : Business.ResultListener<PodcastDetailData> {
                override fun onSuccess(
                    response: BusinessResponse?,
                    data: PodcastDetailData?,
                    message: String?
                ) {
                }

                override fun onFailure(
                    response: BusinessResponse?,
                    data: PodcastDetailData?,
                    message: String?
                ) {
                }
            }
        )
    }

    /**
     * Must mirror init: same block key string, same observer, same family service, or the
     * registrations outlive this ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        homeCommonLogicService?.removeBlockObserver(
            "home_diyhome_view_refresh",
            refreshObserver
        )
        serviceOf<AbsFamilyService>()?.unregisterFamilyChangeObserver(this)
    }

    /**
     * Family id and name are ignored; any change simply reloads recommendations with notifyHome
     * true.
     */
    override fun onFamilyChanged(familyId: Long, familyName: String?) {
        refreshData(true)
    }


    companion object

}
