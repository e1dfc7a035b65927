/*
 * Lists nearby Wi-Fi networks after filtering and sorting them, and returns the tapped SSID to the
 * caller as an activity result. The adapter and the callback share wifiList: each scan update
 * replaces its contents in place and notifies the adapter. The Wifi callback is added in initEvent
 * and removed in onDestroy. "Other Wi-Fi" opens the system settings and closes the screen without
 * setting a result.
 */
package com.tuya.smart.deviceconfig.base.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.deviceconfig.utils.wifiutil.Wifi
import com.tuya.smart.deviceconfig.utils.wifiutil.WifiSortType

import kotlinx.android.synthetic.main.config_wifi_activity_wifi_choose.*

import com.calverex.stencil.utils.ActivityUtils
import unnamed.BaseConfigActivity
import unnamed.R
import unnamed.WifiFilters
import unnamed.WifiListAdapter
import com.calverex.smart.activator.ui.kit.utils.wifiutil.WifiScanResult

class WifiChooseActivity : BaseConfigActivity<BasePresenter>() {
    companion object {

    }

    override fun getLayoutId(): Int = R.layout.config_wifi_activity_wifi_choose
    private val wifiList = ArrayList<WifiScanResult>()
    /**
     * The adapter holds this same list instance, so updateWifiList must mutate it rather than
     * assign a new list.
     */
    private val wifiAdapter = WifiListAdapter(wifiList)

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.config_wifi_switch_wifi_title)
        setDisplayLeftFirstIcon(View.OnClickListener {
            finish()
        })
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Given the application context, so Wifi keeps no reference to this activity.
        Wifi.init(application)

        // The list itself never scrolls vertically.
        rvWifi.layoutManager = object : LinearLayoutManager(this@WifiChooseActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvWifi.adapter = wifiAdapter

    }

    override fun initEvent() {
        super.initEvent()
        // The inverted ssidFilter keeps the networks that ssidFilter alone would reject.
        Wifi.setFilter(WifiFilters.Default.combineAll(
                WifiFilters.Default.signalFilter(),
                WifiFilters.Default.securityFilter(),
                WifiFilters.Default.invert(WifiFilters.Default.ssidFilter())
        ))
        Wifi.setSortType(WifiSortType.FREQUENCY_RSSI)
        // Shows the results already available before any callback update arrives.
        updateWifiList(Wifi.getScanResults())
        Wifi.addCallback(wifiCallback)
        tvOtherWifi.setOnClickListener {
            // No setResult call here, so the caller receives RESULT_CANCELED.
            Wifi.openWifiSettings()
            finish()
        }
        wifiAdapter.setOnItemClickListener { position ->
            val data = Intent()
            // Callers must read the SSID under the same "Result_Wifi_Choose" key.
            data.putExtra("Result_Wifi_Choose", wifiList[position].ssid)
            setResult(Activity.RESULT_OK, data)
            ActivityUtils.finishActivity(this)
        }

    }

    private fun updateWifiList(collection: Collection<WifiScanResult>) {
        // Clearing first replaces the old results instead of appending to them.
        wifiList.clear()
        wifiList.addAll(collection)
        wifiAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        Wifi.removeCallback(wifiCallback)
    }

    private val wifiCallback = object : Wifi.WifiCallback {
        // Only scan updates change the UI; the connection callbacks just defer to the interface
        // defaults.
        override fun onScanResultsUpdated(scanResults: Collection<WifiScanResult>) {
            updateWifiList(scanResults)
        }

        override fun onConnectSuccess(ssid: String) {
            super.onConnectSuccess(ssid)
        }

        override fun onConnectFailed(ssid: String) {
            super.onConnectFailed(ssid)
        }

        override fun onConnectionChanged(ssid: String) {
            super.onConnectionChanged(ssid)
        }
    }
}
