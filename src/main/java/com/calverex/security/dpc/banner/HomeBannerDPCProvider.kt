/*
 * Shows a banner card in a container by fetching banners for the current home through
 * BannerBusiness, storing the list, and asking the container to rebind. On that rebind,
 * bindAdapter pushes the list into a BannerCardAdapter. Loading starts from refresh, and from
 * family-shift events on ArmedViewModel, which initialize begins observing. The context must be an
 * AppCompatActivity, because the view model comes from that activity's store and the observer is
 * tied to its lifecycle.
 */
package com.calverex.security.dpc.banner

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import com.calverex.security.armed.bean.HomeBanner
import com.calverex.security.armed.business.BannerBusiness
import com.calverex.security.dpc.armed.ArmedViewModel
import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homearmed.base.service.FamilyStatusBean

class HomeBannerDPCProvider : AbstractDPCProvider() {

    private var banners: List<HomeBanner> = emptyList()

    private var bannerBusiness: BannerBusiness = BannerBusiness()

    /**
     * Lazy, so context is read and cast only on first access, which is in initialize after
     * super.initialize has run. Scoping to the activity's store gives the same ArmedViewModel
     * instance the fav device view holder resolves.
     */
    private val armedViewModelDelegate = lazy {
        val activity = context as AppCompatActivity
        val viewModelStore: () -> ViewModelStore = { activity.viewModelStore }
        val factory: () -> ViewModelProvider.Factory = { activity.defaultViewModelProviderFactory }
        ViewModelLazy(ArmedViewModel::class, viewModelStore, factory).value
    }

    private fun loadBanners() {
        bannerBusiness.requestHomeBanners(
            ArmedHomeUtil.currentHomeId(),
            object : Business.ResultListener<ArrayList<HomeBanner>> {

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<HomeBanner>?,
                    apiName: String?
                ) {
                    // On failure the previous banners are kept, but the container is still
                    // notified so it rebinds with them.
                    container?.notifyProviderChanged(this@HomeBannerDPCProvider)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: ArrayList<HomeBanner>?,
                    apiName: String?
                ) {
                    // A null result leaves the last list in place.
                    bizResult?.let { banners = it }
                    container?.notifyProviderChanged(this@HomeBannerDPCProvider)
                }
            }
        )
    }

    private val armedViewModel: ArmedViewModel by armedViewModelDelegate

    override fun initialize(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.initialize(context, iContainer, extParam)
        // LiveData passes its current value to a new observer, so a FamilyShiftBean that is
        // already set starts a load at once. Every other status is ignored.
        armedViewModel.familyStatusLiveData().observe(context as AppCompatActivity) {
            when (it) {
                is FamilyStatusBean.FamilyShiftBean -> {
                    loadBanners()
                }
                else -> Unit
            }
        }
    }

    override fun refresh() = loadBanners()

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        // Other adapter types are skipped without any change.
        if (adapter !is BannerCardAdapter) return
        val bannerAdapter = adapter as BannerCardAdapter
        bannerAdapter.updateData(banners)
        // The whole list is shown as one card. Three banners give an item count of 1, and an empty
        // list gives 0, which hides the card.
        if (banners.isEmpty()) {
            bannerAdapter.setItemCount(0)
        } else {
            bannerAdapter.setItemCount(1)
        }
        bannerAdapter.notifyDataSetChanged()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> = BannerCardAdapter()
}
