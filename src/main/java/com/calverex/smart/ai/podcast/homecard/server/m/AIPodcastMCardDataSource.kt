/*
 * Feeds AIPodcastRecommendMCard: content queries return the podcast list diff from the
 * AIPodcastDataRepo singleton, and style queries return a new DeviceHomeDiyCardStyle. Given a
 * ComponentActivity, it also triggers one refresh of the activity-scoped AiPodcastCardVM.
 */
package com.calverex.smart.ai.podcast.homecard.server.m

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.ai.podcast.homecard.repo.AIPodcastDataRepo
import com.calverex.smart.ai.podcast.homecard.viewmodel.AiPodcastCardVM
import com.calverex.smart.home.adv.api.base.BaseCardDataSource
import com.calverex.smart.home.adv.api.bean.DeviceHomeDiyCardStyle
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData

class AIPodcastMCardDataSource(context: Context) : BaseCardDataSource() {

    private var viewModel: AiPodcastCardVM? = null

    /**
     * The activity's ViewModelStore hands back the same AiPodcastCardVM that
     * AIPodcastCardDataSource gets, so whichever source queries first performs the refresh.
     * Non-activity contexts skip the view model entirely.
     */
    init {
        (context as? ComponentActivity)?.let { activity ->
            viewModel =
                ViewModelProvider(activity)[AiPodcastCardVM::class.java]
        }
    }

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        viewModel?.let { vm ->
            if (!vm.initialized ) {
                vm.refreshData(true)
                vm.initialized = true
            }
        }

        val data = AIPodcastDataRepo.getInstance().getPodcastListData()
        return data
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        return DeviceHomeDiyCardStyle()
    }

    companion object

}
