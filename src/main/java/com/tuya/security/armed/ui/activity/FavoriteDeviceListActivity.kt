/*
 * Shows the security devices in one list split into a shown and a not-shown section, opens a
 * device's panel on tap, and passes the current list to an edit screen from the toolbar. onCreate
 * builds the toolbar, the adapter and two header decorations, then observes the view model;
 * onResume asks it to reload. Each emitted list refills the adapter's list in place, and both
 * decorations read that list when drawing. The activity reports RESULT_CANCELED unless the edit
 * screen comes back with RESULT_OK.
 */
package com.tuya.security.armed.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.armed.R
import com.calverex.security.armed.bean.FavoriteDeviceBean
import com.tuya.security.armed.bean.SecurityDeviceUiBean
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import unnamed.ArmedIds
import unnamed.ArmedLayout
import unnamed.ArmedStrings
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorRes9
import androidx.core.content.ContextCompat
import unnamed.FavoriteDeviceAdapter
import unnamed.FavoriteDeviceViewModel
import unnamed.HeaderItemDecoration
import unnamed.LazyViewModel
import unnamed.ServiceProvider

class FavoriteDeviceListActivity : BaseActivity() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteDeviceListActivity::class.java)
        }
    }

    private val mAbsPanelCallerService: AbsPanelCallerService?
            by ServiceProvider<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)

    /**
     * Pairs the startActivityForResult call in the toolbar listener with the check in
     * onActivityResult.
     */
    private val mEditRequestCode = 11

    override fun getPageName(): String {
        return FavoriteDeviceListActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(ArmedLayout.armed_activity_favorite_device_list)

        initView()

        // Default result for the caller; onActivityResult raises it to RESULT_OK only after a
        // successful edit.
        setResult(Activity.RESULT_CANCELED)
    }

    fun initView() {

        findViewById<ActivityToolBar>(ArmedIds.action_bar_layout).apply {
            setCenterTitle(getString(ArmedStrings.hs_all_device))
            setLeftImageOnClickListener(View.OnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                onBackPressed()
            })
            setCenterTitleColor(ContextCompat.getColor(this@FavoriteDeviceListActivity, ColorRes9.theme_toolbar_title))
            setIconColorFilter(ContextCompat.getColor(this@FavoriteDeviceListActivity, ColorRes9.ty_theme_color_b2_n5), PorterDuff.Mode.SRC_IN)
            setRightImageResource(ContextCompat.getDrawable(this@FavoriteDeviceListActivity, R.drawable.armed_ic_edit))
            setRightImageOnClickListener(View.OnClickListener { view ->
                ViewTrackerAgent.onClick(view)
                // With no devices loaded there is nothing to edit, so the edit screen is not
                // opened.
                if (adapter.getDeviceList().isEmpty()) {
                    return@OnClickListener
                }
                // Converts each row into an edit bean, storing the favorite flag as 1 or 0 and
                // keeping its current order.
                val deviceBeans = adapter.getDeviceList()
                    .map {
                        FavoriteDeviceBean().also { bean ->
                            bean.deviceId = it.device.devId
                            bean.favorite = if (it.isFavorite) 1 else 0
                            bean.order = it.order
                        }
                    }
                startActivityForResult(
                    FavoriteDeviceEditActivity.createIntent(this@FavoriteDeviceListActivity, deviceBeans),
                    mEditRequestCode
                )
            })
        }

        // A tapped row opens that device's panel; if the service is null the tap does nothing.
        val adapter = FavoriteDeviceAdapter(mutableListOf<SecurityDeviceUiBean>()) { deviceUiBean ->
            mAbsPanelCallerService?.goPanel(this@FavoriteDeviceListActivity, deviceUiBean.device)
        }

        // The toolbar listener above reads this property, so it must be set before any edit click
        // can run.
        this.adapter = adapter

        findViewById<RecyclerView>(ArmedIds.rv_content).apply {
            setAdapter(adapter)
        }
        // Both decorations read this list at draw time, so the observer refills it with clear and
        // addAll instead of handing the adapter a new list.
        findViewById<RecyclerView>(ArmedIds.rv_content).addItemDecoration(
            buildHeaderDecoration(adapter.getDeviceList(), ArmedStrings.hs_show_on_device_page) { it.isFavorite }
        )
        findViewById<RecyclerView>(ArmedIds.rv_content).addItemDecoration(
            buildHeaderDecoration(adapter.getDeviceList(), ArmedStrings.hs_not_show_on_device_page) { !it.isFavorite }
        )

        // notifyDataSetChanged redraws every row, which also lets the headers be placed again for
        // the new order.
        viewModel.getDeviceListData().observe(this, Observer {
            adapter.getDeviceList().apply {
                clear()
                addAll(it)
            }
            adapter.notifyDataSetChanged()
        })
        viewModel.getToastMessage().observe(this, Observer { errorMsg ->
            showToast(errorMsg)
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the edit request is passed on to this screen's caller.
        if (requestCode == mEditRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes saved on the edit screen.
        refreshData()
    }

    private fun refreshData() {
        viewModel.loadDevices()
    }

    private val viewModel: FavoriteDeviceViewModel by LazyViewModel(
        FavoriteDeviceViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )

    private lateinit var adapter: FavoriteDeviceAdapter

    private fun buildHeaderDecoration(
        dataSet: MutableList<SecurityDeviceUiBean>,
        headerTextRes: Int,
        filter: (SecurityDeviceUiBean) -> Boolean
    ): HeaderItemDecoration {
        // Each decoration gets its own header view, inflated without a parent.
        val headerView = LayoutInflater.from(this).inflate(ArmedLayout.armed_item_header_favorite, null, false)
        headerView.findViewById<TextView>(ArmedIds.tv_title).text = getString(headerTextRes)

        // A header is drawn above the first item of a run that matches the filter
        val curr: (Int) -> Boolean = {
            if (it - 1 >= 0) {
                // For [fav, fav, other], the shown header is at position 0 only, and the not-shown
                // header is at position 2, where the previous item fails its filter and the
                // current one passes.
                !filter.invoke(dataSet[it - 1]) and (filter.invoke(dataSet[it]))
            } else {
                // Position 0 has no predecessor, so it gets the header whenever it matches the
                // filter.
                filter.invoke(dataSet[it])
            }
        }
        return HeaderItemDecoration(
            headerView,
            curr
        )
    }
}
