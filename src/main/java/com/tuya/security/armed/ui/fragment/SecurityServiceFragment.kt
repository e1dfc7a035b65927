/*
 * Lists purchasable third-party services in a RecyclerView and starts a purchase when the user
 * taps an item. The adapter's click lambda first asks PurchaseHelper whether buying is allowed. It
 * then either shows a denial toast or passes the item's commodity and category codes to the view
 * model. Each emission of thirdServices refills the adapter and switches between the list and an
 * empty-state text. Each purchaseResult message appears as a toast, and the service query is
 * triggered each time the view is created.
 */
package com.tuya.security.armed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.calverex.stencil.base.fragment.BaseFragment
import unnamed.ArmedIds
import unnamed.ArmedLayout
import unnamed.PurchaseHelper
import unnamed.SecurityServiceViewModel
import unnamed.ServiceAdapter
import unnamed.StringRes

class SecurityServiceFragment : BaseFragment() {

    private val viewModel by viewModels<SecurityServiceViewModel>()

    private lateinit var adapter: ServiceAdapter

    override fun getPageName(): String {
        return SecurityServiceFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(ArmedLayout.armed_fragment_security_service, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter =
            ServiceAdapter(mutableListOf()) {
                // 先校验是否允许购买
                PurchaseHelper.checkPurchase { allowed ->
                    if (allowed.not()) {
                        showToast(getString(StringRes.hs_purchase_denied))
                    } else {
                        // Here `it` is the tapped adapter item, because the inner lambda names its
                        // own parameter allowed.
                        viewModel.purchase(requireContext(), it.ecommodityCode, it.categoryCode)
                    }
                }
            }

        getViewById<RecyclerView>(ArmedIds.rv_content).adapter = adapter

        viewModel.thirdServices.observe(viewLifecycleOwner) {
            // Items are cleared on every emission, before the empty check, so an empty result
            // leaves no old rows behind. notifyDataSetChanged runs only in the non-empty branch;
            // in the empty case the RecyclerView is hidden instead.
            adapter.items.clear()

            getViewById<TextView>(ArmedIds.tv_empty).isVisible = it.isEmpty()
            getViewById<RecyclerView>(ArmedIds.rv_content).isVisible = it.isNotEmpty()

            if (it.isNotEmpty()) {
                adapter.items.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }

        viewModel.purchaseResult.observe(viewLifecycleOwner) {
            showToast(it)
        }

        // The query runs after both observers are registered, so the observers above pick up the
        // results it produces.
        viewModel.queryThirdServices()
    }


    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun <V : View> getViewById(id: Int): V {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache?.get(id)
        if (view == null) {
            val rootView = this.view ?: return view as V
            view = rootView.findViewById(id)
            viewCache?.put(id, view)
        }

        return view as V
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        fun create(): Fragment {
            // Unlike SecurityMoreFragment.create, this sets no arguments Bundle.
            return SecurityServiceFragment()
        }
    }
}
