/*
 * Lists the devices that will be bypassed for a given protection mode and asks the user to
 * continue or cancel. The intent carries the mode and, optionally, a list that is shown at once.
 * The view model then loads its own list for its request parameters, and each emission replaces
 * the adapter data. Confirm posts a RefreshEventBean with "BYPASS_CONTINUE" on the SDK event bus;
 * cancel and the back arrow post "BYPASS_CANCEL". Each choice then closes the screen, so listeners
 * learn the user's decision.
 */
package com.tuya.security.ui.activity.ignore

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.sdk.security.enums.ModeType
import com.calverex.security.base.toolbar.ActivityToolBar
import com.tuya.security.ui.bean.IgnoreDeviceBean
import com.tuya.security.ui.bean.RefreshEventBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.IdResources3
import unnamed.IgnoreDeviceViewModel
import unnamed.IgnoreDevicesAdapter
import unnamed.LayoutResources3

class IgnoreDeviceActivity : BaseActivity() {

    private val mIgnoreDeviceVM: IgnoreDeviceViewModel by viewModels()

    private val mDeviceAdapter by lazy { IgnoreDevicesAdapter(ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.armed_activity_ignore)
        // The "mode" extra must hold a ModeType, because the non-null cast fails if it is absent.
        // The mode is set before initialize and before initData builds the request parameters.
        mIgnoreDeviceVM.setMode(intent.getSerializableExtra("mode") as ModeType)
        val ignoreList = intent.getParcelableArrayListExtra<IgnoreDeviceBean>("IGNORE_LIST")
        // A missing or empty "IGNORE_LIST" leaves the list empty until the view model emits.
        if (!ignoreList.isNullOrEmpty()) {
            mDeviceAdapter.setNewData(ignoreList)
        }
        mIgnoreDeviceVM.initialize()
        initView()
        bindClickListeners()
        observeData()
        initData()
    }

    private fun initData() {
        // The request parameters come from the view model itself, so no arguments are read from
        // the intent here.
        mIgnoreDeviceVM.loadIgnoreDevices(mIgnoreDeviceVM.getRequestParams())
    }

    private fun observeData() {
        mIgnoreDeviceVM.getIgnoreDevices().observe(this) {
            // Replaces any list that was prefilled from the intent.
            mDeviceAdapter.setNewData(it)
        }
    }

    private fun bindClickListeners() {
        findViewById<ActivityToolBar>(IdResources3.protection_bypass_toolbar)
            .setLeftImageOnClickListener {
                ViewTrackerAgent.onClick(it)
                ThingSdk.getEventBus().post(RefreshEventBean("BYPASS_CANCEL"))
                finish()
            }
        findViewById<TextView>(IdResources3.protection_bypass_confirm_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ThingSdk.getEventBus().post(RefreshEventBean("BYPASS_CONTINUE"))
            finish()
        }
        findViewById<TextView>(IdResources3.protection_bypass_cancel_tv).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ThingSdk.getEventBus().post(RefreshEventBean("BYPASS_CANCEL"))
            finish()
        }
    }

    private fun initView() {
        findViewById<RecyclerView>(IdResources3.protection_bypass_recycler_view).apply {
            // A vertical list that is not reversed, so the first device appears at the top.
            layoutManager = LinearLayoutManager(this@IgnoreDeviceActivity, RecyclerView.VERTICAL, false)
            adapter = this@IgnoreDeviceActivity.mDeviceAdapter
        }
    }

    override fun getPageName(): String = javaClass.simpleName
}
