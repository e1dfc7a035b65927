/*
 * Supplies the home nav section's RecyclerView adapter and fills it from the remote scenes config.
 * createAdapter sets the adapter that the fetch started in initialize later updates; if the result
 * arrives while the adapter is still null, it is dropped. initialize also forwards the home data
 * auto-load flag to the family service.
 */
package com.calverex.security.dpc.nav

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homearmed.base.ext.ServiceDelegate
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.homepage.api.AbsHomeDataService

class HomeNavDPCProvider : AbstractDPCProvider() {
    private var adapter: DPCHomeNavAdapter? = null
    private val business = HomeCameraNavBusiness()

    /**
     * May resolve to null, so each use is null-safe.
     */
    private val mFamilyService: AbsFamilyService? by ServiceDelegate<AbsFamilyService>(AbsFamilyService::class.java.name)
    /**
     * Looked up on first use; the cast yields null if the service is absent.
     */
    private val homeDataServiceProxy by lazy {
        MicroContext.getService(AbsHomeDataService::class.java.name) as AbsHomeDataService?
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        adapter = DPCHomeNavAdapter(DPCHomeNavAdapterDiff())
        return adapter!!
    }

    override fun initialize(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.initialize(context, iContainer, extParam)
        // Assumes the context is an AppCompatActivity; the observer follows that activity's
        // lifecycle and forwards each auto-load value.
        homeDataServiceProxy?.getHomeDataApi()?.getFamilyAutoLoadData()?.observe(context as AppCompatActivity) {
            mFamilyService?.setFamilyAutoLoad(it)
        }
        business.fetchNavs(ArmedHomeUtil.instance.homeId, object : Business.ResultListener<ArrayList<HomeCameraNavBean>>{
            // Failures are ignored, so the adapter keeps its current items.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<HomeCameraNavBean>?, apiName: String?) {

            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<HomeCameraNavBean>?, apiName: String?) {
                // A null result is passed through unchanged.
                adapter?.updateConfigItems(bizResult)
            }

        })
    }

    override fun onResume() {
        // The payload lets a payload-aware bind refresh position 0 without a full rebind.
        adapter?.notifyItemChanged(0, "onResume")
    }

    override fun onDestroy() {
        getContainer()?.removeProvider(this)
    }

    fun getAdapter() = adapter

    /**
     * Refreshes position 0 of the adapter passed in; any adapter other than DPCHomeNavAdapter
     * throws ClassCastException.
     */
    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        (adapter as DPCHomeNavAdapter).notifyItemChanged(0)
    }
}
