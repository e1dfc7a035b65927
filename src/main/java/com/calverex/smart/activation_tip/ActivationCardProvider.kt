/*
 * Card provider that shows or hides an activation tip in its container based on results from a
 * view model obtained from a service. onCreate must run before refreshes so the view model exists;
 * onRefresh asks it to load, onResult stores the single result and toggles visibility, and
 * bindAdapter pushes the stored list into the adapter while the card is showing. Once the view
 * callback reports activation unavailable, later results are ignored and refreshes only notify the
 * container.
 */
package com.calverex.smart.activation_tip

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common_card_api.activation.ActivationFrom
import com.calverex.smart.common_card_api.activation.ActivationViewModelService
import com.calverex.smart.common_card_api.activation.IActivationTipCallback
import com.calverex.smart.common_card_api.activation.IActivationViewCallback
import com.calverex.smart.common_card_api.activation.IActivationViewModel
import com.calverex.smart.common_card_api.activation.bean.ActivationDataBean
import com.calverex.smart.common_card_dpc.R
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.utils.FamilyToastUtil

class ActivationCardProvider : AbstractDPCProvider(), IActivationTipCallback {

    private var viewModel: IActivationViewModel? = null

    /**
     * Set once by the view callback and never reset, so it permanently stops loading.
     */
    private var unavailable = false
    /**
     * Holds at most one bean, because onResult clears it before adding.
     */
    private var dataList = ArrayList<ActivationDataBean>()

    private val callback = object : IActivationViewCallback {
        override fun onActivationUnavailable() {
            unavailable = true
            getContainer()?.hide(this@ActivationCardProvider)
        }

        override fun onConfigPageResponse() {
            viewModel?.loadActivation(ActivationFrom.CONFIG_PAGE)
        }
    }


    override fun createAdapter(): RecyclerView.Adapter<*> {
        return ActivationAdapter((getContext())!!, callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // The fragment's view lifecycle owner is force-unwrapped, so onCreate needs the container
        // and its fragment view to exist; a missing service leaves viewModel null and loads do
        // nothing.
        viewModel = serviceOf(ActivationViewModelService::class)?.createViewModel(
            this, getContainer()?.fragment?.viewLifecycleOwner!!
        )
    }

    override fun onRefresh() {
        if (unavailable) {
            getContainer()?.notifyChanged(this)
            return
        }
        // With no result yet, the card is hidden until onResult decides visibility.
        if (dataList.isEmpty()) {
            getContainer()?.hide(this)
        }

        getContainer()?.notifyChanged(this)
        viewModel?.loadActivation(ActivationFrom.CURRENT_PAGE)
    }

    override fun onResult(data: ActivationDataBean, isShow: Boolean) {
        if (unavailable) {
            return
        }
        dataList.clear()
        dataList.add(data)

        if (isShow) {
            getContainer()?.show(this)
        } else {
            getContainer()?.hide(this)
        }
        getContainer()?.notifyChanged(this)

        if (data.data.isEmpty() && data.from == ActivationFrom.CONFIG_PAGE) {
            FamilyToastUtil.showToast((getContext())!!, R.string.activation_empty_tip)
        }
    }


    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        if (getContainer()?.isShowing(this) == true) {
            val activationAdapter = adapter as ActivationAdapter
            activationAdapter.setData(dataList)
            activationAdapter.notifyItemChanged(0)
        }
    }

}
