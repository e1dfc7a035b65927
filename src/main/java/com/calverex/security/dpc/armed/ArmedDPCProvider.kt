/*
 * Drives a list that shows one item only while the current home's arm switch is on. The provider
 * scopes an ArmedViewModel to the host activity, fetches the home config from the security SDK and
 * posts the switch state into the view model's armed LiveData. An observer on that LiveData sets
 * the adapter's item count to 1 or 0. The fetch runs on registration, on refresh and whenever the
 * family status LiveData emits a shift.
 */
package com.calverex.security.dpc.armed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import com.calverex.sdk.armlib.security.ThingSecuritySdk
import com.calverex.sdk.security.bean.armed.state.HomeConfigInfoBean
import com.calverex.sdk.security.callback.IThingSecurityResultCallback
import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homearmed.base.service.FamilyStatusBean

class ArmedDPCProvider : AbstractDPCProvider() {

    /**
     * Lazy because the host from getContext() is only reachable after init. It must be an
     * AppCompatActivity, and the ViewModel is scoped to that activity.
     */
    private val armedViewModelLazy: Lazy<ArmedViewModel> = lazy {
        (getContext() as AppCompatActivity).let { activity ->
            ViewModelLazy(
                viewModelClass = ArmedViewModel::class,
                storeProducer = { activity.viewModelStore },
                factoryProducer = { activity.defaultViewModelProviderFactory }
            ).value
        }
    }

    private fun getArmedViewModel(): ArmedViewModel = armedViewModelLazy.value

    private fun refreshArmSwitch() {
        ThingSecuritySdk.getInstance().getHomeConfigInfo(
            ArmedHomeUtil.getHomeId(),
            object : IThingSecurityResultCallback<HomeConfigInfoBean> {
                override fun onSuccess(data: HomeConfigInfoBean?) {
                    // Null data or a null armSwitch leaves the state unchanged, and any value
                    // other than "1" counts as off. postValue lets this callback run off the main
                    // thread.
                    val property = data?.armSwitch ?: return
                    getArmedViewModel().getArmedState().postValue(property == "1")
                }

                // Failures are only logged, so the last posted state stays on screen.
                override fun onFailure(code: String?, error: String?) {
                    L.e("ArmedDPCProvider", "getHomeConfigInfo onFailure code $code")
                }

            }
        )
    }

    /**
     * The observer is tied to the activity's lifecycle. notifyDataSetChanged is needed because the
     * adapter's count does not come from a submitted list.
     */
    override fun createAdapter(): RecyclerView.Adapter<*> {
        adapter = DPCArmedAdapter(DPCArmedAdapterDiff())
        getArmedViewModel().getArmedState().observe(getContext() as AppCompatActivity) {
            if (it) {
                adapter?.setItemCount(1)
            } else {
                adapter?.setItemCount(0)
            }
            adapter?.notifyDataSetChanged()
        }
        return adapter!!
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        val dpcAdapter = adapter as DPCArmedAdapter
        dpcAdapter.notifyItemChanged(0)
    }

    override fun registerToContainer() {
        refreshArmSwitch()
        // Refreshes the state before handing this provider to the container. The container may be
        // null, in which case that step is skipped.
        getContainer()?.registerProvider(this)
    }

    override fun refresh() {
        super.refresh()
        refreshArmSwitch()
    }

    /**
     * dpc init
     */
    override fun initialize(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        // super.initialize must come first so that getContext() returns the host the lazy view
        // model needs; the family status observer is attached between prepare() and start().
        super.initialize(context, iContainer, extParam)
        getArmedViewModel().prepare()
        getArmedViewModel().getFamilyStatus().observe(getContext() as AppCompatActivity) {
            if (it is FamilyStatusBean.FamilyShiftBean) {
                refreshArmSwitch()
            }
        }
        getArmedViewModel().start()
    }

    private var adapter: DPCArmedAdapter? = null

    companion object
}
