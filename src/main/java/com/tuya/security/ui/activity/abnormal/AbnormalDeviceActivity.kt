/*
 * Shows the user's abnormal devices in a list and opens a device's control panel when its row is
 * tapped. onCreate builds the toolbar and list, adds a header and an empty view to the adapter,
 * and then subscribes to the view model's LiveData before asking it to load. Each list the view
 * model emits replaces the adapter data. A tap looks up the device by id in the home SDK's data
 * instance and passes it to the panel caller service obtained from the micro-service manager.
 */
package com.tuya.security.ui.activity.abnormal

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import unnamed.AbnormalDeviceAdapter
import unnamed.AbnormalDeviceViewModel
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorResources2
import unnamed.IdResources3
import unnamed.LayoutResources3
import com.calverex.smart.api.service.MicroServiceManager
import unnamed.StringResources2

class AbnormalDeviceActivity : BaseActivity() {

    /**
     * Lazy, so the adapter is built on first use in onCreate, when the activity can serve as its
     * context; it starts with an empty list that later emissions replace.
     */
    private val mAdapter by lazy { AbnormalDeviceAdapter(this, ArrayList()) }

    private val viewModel: AbnormalDeviceViewModel by viewModels()

    override fun getPageName(): String {
        return AbnormalDeviceActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.armed_action_layout_abnormal_device_activity)
        val toolbar = findViewById<ActivityToolBar>(IdResources3.toolbar)
        toolbar.setCenterTitle(getString(StringResources2.hs_abnormal_device_title))
        toolbar.setRightTextColor(ColorResources2.ty_theme_color_b2_n1)
        // The back arrow is logged with the click tracker before the normal back handling runs.
        toolbar.setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        findViewById<RecyclerView>(IdResources3.rv).apply {
            layoutManager = LinearLayoutManager(this@AbnormalDeviceActivity)
            adapter = this@AbnormalDeviceActivity.mAdapter
        }
        // Inflated with a null parent, so the header layout's own root layout params are not
        // applied.
        mAdapter.addHeaderView(layoutInflater.inflate(LayoutResources3.armed_action_abnormal_head_layout, null))
        // Inflated against the RecyclerView as parent without attaching it, so its layout params
        // are resolved for the list.
        mAdapter.setEmptyView(
            LayoutInflater.from(this)
                .inflate(LayoutResources3.armed_action_abnormal_empty, findViewById<RecyclerView>(IdResources3.rv), false)
        )
        // The tapped row's deviceId is looked up again in the SDK; if the SDK returns no bean for
        // it, the tap does nothing.
        mAdapter.setOnItemClickListener { _, _, position ->
            val deviceBean = ThingHomeSdk.getDataInstance()
                .getDeviceBean(mAdapter.data[position].deviceId)
            if (deviceBean != null) {
                val service =
                    MicroServiceManager.getInstance().getService(AbsPanelCallerService::class.java.name) as AbsPanelCallerService?
                service!!.goPanel(this, deviceBean)
            }

        }
        // Subscribing before the load call means the result of loadAbnormalDevices reaches an
        // observer that is already attached.
        observeDevices()
        viewModel.loadAbnormalDevices()

    }

    private fun observeDevices() {
        // initialize is called before the LiveData is read and before any load is requested.
        viewModel.initialize()
        viewModel.getAbnormalDevices().observe(this) {
            mAdapter.setNewData(it)
        }
    }


}
