/*
 * Shows a filtered list of sub-device help categories and opens a web help page when one is
 * tapped. initData hands the gateway id from the intent to the presenter, which later calls
 * showCategories to refill the list the adapter was built on in initWidget. initListener reads
 * mAdapter, so it must run after initWidget or the lateinit access throws. While alive, the
 * activity is registered on the SDK event bus, and any ModelEvent closes it, after first opening
 * the search screen for the EZ-mode type.
 */
package com.tuya.smart.deviceconfig.sub.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils

import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity
import com.tuya.smart.deviceconfig.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.sdk.ThingSdk

import kotlinx.android.synthetic.main.config_activity_device_config_help.*

import unnamed.R
import unnamed.BaseConfigActivity
import unnamed.HelpListAdapter
import unnamed.HelpListPresenter
import unnamed.ModelEvent
import unnamed.SpacingItemDecoration

class SubDeviceConfigHelpListActivity : BaseConfigActivity<HelpListPresenter>(), Contract.View {
    private lateinit var mAdapter: HelpListAdapter
    private var gatewayId: String? = null
    /**
     * This same instance is handed to the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private val mDataSource = ArrayList<CategoryLevelThirdBean>()

    override fun getLayoutId(): Int {
        return R.layout.config_activity_device_config_help
    }

    override fun initPresenter() {
        presenter = HelpListPresenter(this, this)
    }

    override fun initView() {
        initToolbar()
        setTitle(R.string.config_sub_device_help_list_title)

    }

    override fun initData() {
        gatewayId = intent.getStringExtra("gateway_id")
        // A missing extra is passed on as an empty string, so the presenter always receives a
        // non-null id.
        presenter?.setGatewayId(gatewayId?: "")
    }

    override fun showCategories(list: List<CategoryLevelThirdBean>) {
        mDataSource.clear()
        // keep entries with icon and name whose capability has bit 12 set and bit 0 clear
        list.forEach {
            if (!TextUtils.isEmpty(it.icon )
                    && !TextUtils.isEmpty(it.name )
                    && (it.capability and (0x1 shl 12)) > 1
                    && (it.capability and 0x1) < 1) {
                mDataSource.add(it)
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun initWidget() {
        mAdapter = HelpListAdapter(mDataSource)
        rv.addItemDecoration(SpacingItemDecoration(3))
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener {
            val intent = Intent(this@SubDeviceConfigHelpListActivity, ConfigDeviceWebViewActivity::class.java)
            // The click position indexes the filtered mDataSource, not the raw list given to
            // showCategories.
            intent.putExtra("Uri", mDataSource[it].display.zigsubHelpUrl)
            startActivityForResult(intent, 1)
        }

        setDisplayLeftFirstIcon { finish() }
    }

    companion object {
        fun start(ctx: Context, gatewayId: String?) {
            val intent = Intent(ctx, SubDeviceConfigHelpListActivity::class.java)
            intent.putExtra("gateway_id", gatewayId)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered after super.onCreate and paired with the unregister in onDestroy, so the bus
        // stops delivering to this activity once it is destroyed.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * Receives ModelEvent posts from the bus; every event finishes this screen, and only the
     * EZ-mode type first opens the search screen with the same gateway id.
     */
    fun onEvent(model: ModelEvent) {
        when (model.type) {
            "pushActivatorEZModeView" -> SubDeviceConfigSearchActivity.start(this, gatewayId)
        }
        finish()
    }

}
