/*
 * A RecyclerView that lists Wi-Fi scan results taken from the shared Wifi object and reports the
 * user's pick. The view owns one scanResults list, which it hands to its ScanResultAdapter at
 * construction and later refills in place. Results arrive by two paths: refresh() pulls them when
 * the window becomes visible, and ScanCallback receives pushes, but only between attach and
 * detach. The sort type and filter live on Wifi, so the view keeps its own copies and applies them
 * again before each visible refresh.
 */
package com.tuya.smart.deviceconfig.base.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

import com.tuya.smart.deviceconfig.utils.wifiutil.Wifi
import com.tuya.smart.deviceconfig.utils.wifiutil.WifiSortType

import unnamed.ScanResultAdapter
import com.calverex.smart.activator.ui.kit.utils.wifiutil.WifiScanResult

/**
 * Positions below itemCount - 1 map straight into scanResults, and the final adapter position
 * opens the system Wi-Fi settings; for example, with itemCount 4, positions 0 to 2 report results
 * and position 3 reports null.
 */
class WifiHotspotChooseView : RecyclerView {

    private var onItemClickListener: ((WifiScanResult?) -> Unit)? = null
    private var onItemCountChangeListener: ((Int) -> Unit)? = null
    private var sortType: WifiSortType? = null
    private var filter: ((WifiScanResult) -> Boolean)? = null
    /**
     * This is the same list instance the adapter was built with, so it is only ever cleared and
     * refilled, never reassigned.
     */
    private val scanResults = ArrayList<WifiScanResult>()
    private val callback = ScanCallback()

    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(context)
        adapter = ScanResultAdapter(scanResults).apply {
            setOnItemClickListener {
                // Because adapter!! is the view's own adapter here, the last position is the
                // settings entry rather than an index into scanResults.
                if (it < adapter!!.itemCount - 1) {
                    this@WifiHotspotChooseView.onItemClickListener?.invoke(scanResults[it])
                } else {
                    Wifi.openWifiSettings()
                    this@WifiHotspotChooseView.onItemClickListener?.invoke(null)
                }
            }
        }
        setHasFixedSize(true)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        layoutManager = LinearLayoutManager(context)
        adapter = ScanResultAdapter(scanResults).apply {
            setOnItemClickListener {
                if (it < adapter!!.itemCount - 1) {
                    this@WifiHotspotChooseView.onItemClickListener?.invoke(scanResults[it])
                } else {
                    Wifi.openWifiSettings()
                    this@WifiHotspotChooseView.onItemClickListener?.invoke(null)
                }
            }
        }
        setHasFixedSize(true)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        layoutManager = LinearLayoutManager(context)
        adapter = ScanResultAdapter(scanResults).apply {
            setOnItemClickListener {
                if (it < adapter!!.itemCount - 1) {
                    this@WifiHotspotChooseView.onItemClickListener?.invoke(scanResults[it])
                } else {
                    Wifi.openWifiSettings()
                    this@WifiHotspotChooseView.onItemClickListener?.invoke(null)
                }
            }
        }
        setHasFixedSize(true)

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        // When the view becomes visible, Wifi's global sort and filter are overwritten with this
        // view's values, but only if they were set, and then the list is re-read.
        if (visibility == View.VISIBLE) {
            this.sortType?.let { Wifi.setSortType(it) }
            this.filter?.let { Wifi.setFilter(it) }
            refresh()
        }
    }

    /**
     * The value is stored so it can be applied to Wifi again on the next visible transition, and
     * it is applied at once as well.
     */
    fun setSortType(sortType: WifiSortType) {
        this.sortType = sortType
        Wifi.setSortType(sortType)
    }

    fun setFilter(filter: (WifiScanResult) -> Boolean) {
        this.filter = filter
        Wifi.setFilter(filter)
    }

    fun refresh() {
        setScanResults(Wifi.getScanResults())
    }

    fun setOnItemClickListener(listener: (WifiScanResult?) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setOnItemCountChangeListener(listener: (Int) -> Unit) {
        this.onItemCountChangeListener = listener
    }

    /**
     * The callback is registered only while attached, so scan updates stop reaching this view
     * after detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Wifi.addCallback(this.callback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Wifi.removeCallback(this.callback)
    }

    /**
     * The reported count is the size of the incoming collection, not the adapter's itemCount,
     * which may include the extra trailing position.
     */
    private fun setScanResults(collection: Collection<WifiScanResult>) {
        scanResults?.apply {
            clear()
            addAll(collection)
        }
        adapter?.notifyDataSetChanged()
        onItemCountChangeListener?.invoke(collection.size)
    }

    /**
     * Only scan updates change the list; the connection callbacks just call the interface
     * defaults.
     */
    private inner class ScanCallback : Wifi.WifiCallback {
        override fun onScanResultsUpdated(scanResults: MutableCollection<WifiScanResult>) {
            setScanResults(scanResults)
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
