/*
 * Lists nearby Wi-Fi networks from the Wi-Fi helper's current scan results and returns the tapped
 * network's SSID to the caller. The scan filter and sort order are set on the helper before the
 * list is loaded once in initViews. Tapping an item sets RESULT_OK with the SSID under
 * "Result_Wifi_Choose" and finishes. The other-Wi-Fi link opens the system settings and finishes
 * without setting a result.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import unnamed.ActivatorStrings
import com.calverex.stencil.utils.ActivityUtils
import unnamed.LayoutIds4
import unnamed.ViewIds5
import unnamed.WifiFilterHelper
import unnamed.WifiListAdapter2
import unnamed.WifiNetworkInfo
import unnamed.WifiSortType

class WifiPickActivity : DefaultBaseActivityImplWithPresenter<BasePresenter>() {

    /**
     * Backing list shared by reference with the adapter, so updateWifiList changes it in place and
     * then notifies the adapter.
     */
    private val wifiList = ArrayList<WifiNetworkInfo>()
    private val wifiAdapter = WifiListAdapter2(wifiList)

    override fun getLayoutId(): Int {
        return LayoutIds4.activator_wifi_activity_wifi_pick
    }

    override fun initViews() {
        super.initViews()
        Wifi.init(application)
        findViewById<RecyclerView>(ViewIds5.rvWifi).run {
            // This layout manager stops the list from scrolling vertically on its own.
            layoutManager = object : LinearLayoutManager(this@WifiPickActivity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = wifiAdapter
        }

        // 合并 filter 链
        Wifi.setScanFilter(
            WifiFilterHelper.allOf(
                WifiFilterHelper.ssidFilter(),
                WifiFilterHelper.signalFilter(),
                WifiFilterHelper.negate(WifiFilterHelper.frequencyFilter())
            )
        )
        // 排序：频率 + 强度
        Wifi.setSortType(WifiSortType.FREQUENCY_RSSI)

        // The list is filled only here, after the filter and sort type have been set, from the
        // helper's scanResults at that moment.
        updateWifiList(Wifi.scanResults)
        // 注册 wifi 回调
        Wifi.addCallback(wifiCallback)

        findViewById<TextView>(ViewIds5.tvOtherWifi).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            Wifi.openWifiSettings()
            finish()
        }

        // The item listener is attached only if the initial results were non-empty.
        if (wifiList.isNotEmpty()) {
            wifiAdapter.setOnItemClickListener {
                setResult(Activity.RESULT_OK, Intent().apply {
                    // When the position is past the end of the list, the SSID extra is left out,
                    // but RESULT_OK is still returned.
                    if (wifiList.size > it) {
                        putExtra("Result_Wifi_Choose", wifiList[it].ssid)
                    }
                })
                ActivityUtils.finishActivity(this)
            }
        }

    }

    companion object {
    }

    /**
     * Overrides no method; it is added in initViews and removed in onDestroy.
     */
    private val wifiCallback = object : Wifi.WifiCallback {}

    private fun updateWifiList(scanResults: Collection<WifiNetworkInfo>) {
        wifiList.clear()
        wifiList.addAll(scanResults)
        // 更新适配器
        wifiAdapter.notifyDataSetChanged()
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(ActivatorStrings.config_wifi_switch_wifi_title)
        setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Wifi.removeCallback(wifiCallback)
    }
}
