/*
 * Lists the sub-device categories loaded for a gateway and opens each one's help page. The
 * presenter loads categories with the gateway id from the launch intent and calls showCategories.
 * That method keeps only entries with an icon and a name and refreshes the shared list. The screen
 * listens on the SDK event bus from onCreate to onDestroy and closes on any PushEvent.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.auto.ui.sub.search.SubDeviceConfigSearchActivity
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.DeviceTypeConfigBean
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.GridSpaceDecoration
import unnamed.HelpListAdapter
import unnamed.LayoutRes4
import unnamed.PushEvent
import com.calverex.smart.utils.CommonUtil
import unnamed.StringRes3
import unnamed.SubDeviceConfigHelpPresenter
import unnamed.ViewIds2
import unnamed.WebNavigator

class SubDeviceConfigHelpListActivity : BaseActivity<SubDeviceConfigHelpPresenter>(), Contract.View {
    private var gatewayId: String? = null
    /**
     * The adapter is given this same list, so showCategories refills it in place instead of
     * replacing it.
     */
    private val mDataSource = arrayListOf<CategoryLevelThirdBean>()
    lateinit var mAdapter: HelpListAdapter

    override fun initView() {
        mAdapter = HelpListAdapter(mDataSource)
        findViewById<RecyclerView>(ViewIds2.rv).apply {
            addItemDecoration(GridSpaceDecoration(3))
            layoutManager = LinearLayoutManager(this@SubDeviceConfigHelpListActivity)
            this.adapter = this@SubDeviceConfigHelpListActivity.mAdapter
        }
    }

    override fun initData() {
        // Kept so onEvent can pass it on. A missing extra sends an empty string to the presenter.
        gatewayId = intent.getStringExtra("gateway_id")
        presenter?.loadCategories(gatewayId ?: "")
    }

    override fun setupToolbar() {
        initToolbar()
        setTitle(StringRes3.config_sub_device_help_list_title)
    }

    override fun setupListeners() {
        mAdapter.setOnItemClickListener {
            if (mDataSource[it] != null) {
                // Only the first link mode picks the URL, and entries with no modes do nothing on
                // tap.
                if (mDataSource[it].linkModeTypes != null && !mDataSource[it].linkModeTypes.isEmpty()) {

                    WebNavigator.open(
                        this,
                        getHelpUrl(mDataSource[it].linkModeTypes[0], mDataSource[it].display),
                        ""
                    )
                }
            }

        }
        setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            finish()
        }
    }

    /**
     * Picks the help URL field for the mode number, for example an AP mode reads apHelpUrl. An
     * unknown mode or a null field gives an empty string.
     */
    private fun getHelpUrl(mode: Int, display: DeviceTypeConfigBean): String {
        return when (mode) {
            ConfigModeEnum.EZ.type -> display.ezHelpUrl ?: ""
            ConfigModeEnum.AP.type -> display.apHelpUrl ?: ""
            ConfigModeEnum.ZIGSUB.type -> display.zigsubHelpUrl ?: ""
            ConfigModeEnum.QC.type -> display.qcHelpUrl ?: ""
            ConfigModeEnum.NB.type -> display.nbHelpUrl ?: ""
            ConfigModeEnum.GPRS.type -> display.gprsHelpUrl ?: ""
            ConfigModeEnum.BT.type -> display.btHelpUrl ?: ""
            ConfigModeEnum.WN.type -> display.wcHelpUrl ?: ""
            ConfigModeEnum.SUB433.type -> display.sub433HelpUrl ?: ""
            ConfigModeEnum.QRCODE.type -> display.qrHelpUrl ?: ""
            else -> ""
        }
    }


    override fun initPresenter() {
        presenter = SubDeviceConfigHelpPresenter(this, this)
    }

    override fun getLayoutId(): Int {
        return LayoutRes4.config_activity_device_config_help
    }

    override fun initSystemBarColor() {
        CommonUtil.setStatusBarColor(
            this,
            ThingTheme.b2,
            true,
            ThingTheme.isLightColor(ThingTheme.b2)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so onEvent is only delivered while this
        // activity exists.
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    fun onEvent(model: PushEvent) {

        // Only this action opens the search screen for the same gateway. Every PushEvent closes
        // this list.
        if ("pushActivatorEZModeView" == model.action) {
            SubDeviceConfigSearchActivity.launch(this, gatewayId)
        }
        finish()
    }

    override fun showCategories(list: List<CategoryLevelThirdBean>) {
        mDataSource.clear()
        for (i in list) {
            // TextUtils.isEmpty treats null as empty, so 4 categories with one unnamed leave 3
            // rows.
            if (!TextUtils.isEmpty(i.icon) && !TextUtils.isEmpty(i.name)) {
                mDataSource.add(i)
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    companion object {
        fun launch(ctx: Context, gatewayId: String?) {
            ctx.startActivity(Intent(ctx, SubDeviceConfigHelpListActivity::class.java).apply {
                // Read back in initData, and may be null.
                putExtra("gateway_id", gatewayId)
            })
        }
    }
}
