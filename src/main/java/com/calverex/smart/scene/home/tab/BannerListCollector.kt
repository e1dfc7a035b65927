/*
 * Forwards the guide-banner list from each emitted BannerList to the fragment's showGuideBanners.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.ext.BannerList
import com.calverex.smart.scene.model.ext.GuideBanner
import kotlinx.coroutines.flow.FlowCollector

// Collector used by `SceneViewPagerFragment.onViewCreated`.
internal class BannerListCollector(private val fragment: SceneViewPagerFragment) : FlowCollector<BannerList?> {
    /**
     * Delegates each emission to collectBannerList, so the flow and a direct call follow the same
     * path.
     */
    override suspend fun emit(value: BannerList?) {
        collectBannerList(value)
    }

    suspend fun collectBannerList(bannerList: BannerList?) {
        // A null BannerList or a null bannerLeadList is skipped entirely, while an empty list is
        // still passed on, so the fragment receives it the same way as a filled one.
        if (bannerList != null) {
            val bannerLeadList: List<GuideBanner>? = bannerList.bannerLeadList
            if (bannerLeadList != null) {
                if (bannerLeadList.isNotEmpty()) {
                    fragment.showGuideBanners(bannerLeadList)
                } else {
                    fragment.showGuideBanners(bannerLeadList)
                }
            }
        }
    }
}
