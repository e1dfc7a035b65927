/*
 * Removes a queue of home-list devices and groups one item at a time and reports the outcome
 * through DeviceRemoveResult. start resets the per-run state and calls processNext, which always
 * takes the head of items. For items that are group-connected or disconnected, processNext first
 * looks up the Bluetooth bond state to get a MAC and name. Each removal callback moves the item
 * into the success or fail list, drops it from items and calls processNext again, until the queue
 * is empty. An item whose cloud removal succeeds but whose bond is not dropped still counts as a
 * success, and its name is added to bleCapNames.
 */
package com.tuya.smart.homepage.device.management.manager

import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.api.BluetoothBondStateBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.sdk.api.IResultCallback
import java.util.LinkedList
import unnamed.DeviceIdUtils
import unnamed.DeviceRemoveHelper
import unnamed.GroupRemoveHelper
import unnamed.RemoveOperator

class MultiDeviceAndGroupRemoveManager {

    val deviceRemover = DeviceRemoveHelper()
    private val groupRemover = GroupRemoveHelper()
    /**
     * These running totals are not reset by start, so they add up across every run of this
     * instance.
     */
    var failCount = 0
    var successCount = 0
    val failItems = ArrayList<HomeItemUIBean>()
    val successItems = ArrayList<HomeItemUIBean>()

    /**
     * Used as a queue and emptied as items finish; it is lateinit, so start must be called before
     * processNext runs.
     */
    lateinit var items: LinkedList<HomeItemUIBean>
    var callback: DeviceRemoveResult? = null

    /**
     * Counts items removed from the cloud whose Bluetooth bond was not removed, either because no
     * MAC was known or because removeBond failed.
     */
    private var errorCount = 0

    fun setErrorCount(count: Int) {
        errorCount = count
    }

    fun getErrorCount(): Int {
        return errorCount
    }

    /**
     * Holds the name for each such item, using bluetoothName first and then title; if both are
     * empty, nothing is added, but errorCount still goes up.
     */
    val bleCapNames = ArrayList<String>()

    /**
     * Each call shares one set of lists and counters, so a second call made while a run is still
     * active would mix results from both runs.
     */
    fun start(items: LinkedList<HomeItemUIBean>, callback: DeviceRemoveResult) {
        this.items = items
        this.callback = callback
        failItems.clear()
        successItems.clear()
        errorCount = 0
        bleCapNames.clear()
        processNext()
    }

    private fun processNext() {
        "items:${items.size},$bleCapNames".L()
        if (items.size <= 0 && callback != null) {
            callback?.onRemoveFinished(successItems, failItems, bleCapNames)
            return
        }
        // The head is always the item being processed, because recordSuccess or recordFailure
        // removes it before the next call.
        val deal = items[0]
        "deal:${deal.id}".L()
        val remover = getRemover(deal.isGroup)
        val devId = getDevId(deal.isGroup, deal.id)
        val isGroupConnect = remover.isGroupConnect(devId)
        val isDisConnect = remover.isDisConnect(devId)
        var mac = ""
        var bluetoothName = ""
        // Items with neither flag are removed directly; the others need their Bluetooth MAC, so
        // the pairing can be dropped after the cloud removal.
        if (!isGroupConnect && !isDisConnect) {
            // 未连接，直接删除
            removeDirectly(remover, deal)
        } else {
            // If the lookup fails or returns null, mac stays empty, so removeItem takes its no-MAC
            // branch after the cloud removal.
            PluginManager.service(IThingBlePlugin::class.java)
                .tuyaBleManager.getBluetoothState(devId, object : ITuyaResultCallback<BluetoothBondStateBean> {
                    override fun onSuccess(result: BluetoothBondStateBean?) {
                        if (result != null) {
                            mac = result.mac
                            bluetoothName = result.bluetoothName
                            "getblemac :$mac".L()
                        }
                        removeItem(remover, deal, mac, bluetoothName)
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        "getblemac onError :$errorMessage".L()
                        removeItem(remover, deal, mac, bluetoothName)
                    }
                })

        }
    }

    private fun removeDirectly(remover: RemoveOperator, deal: HomeItemUIBean) {
        val devId = getDevId(deal.isGroup, deal.id)
        remover.remove(devId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                recordFailure(deal)
            }

            override fun onSuccess() {
                recordSuccess(deal)
            }
        })
    }

    private fun recordSuccess(deal: HomeItemUIBean) {
        successCount++
        successItems.add(deal)
        items.remove(deal)
        processNext()
    }

    private fun recordFailure(deal: HomeItemUIBean) {
        failCount++
        failItems.add(deal)
        items.remove(deal)
        processNext()
    }

    /**
     * A failed cloud removal records a failure. After a successful one, the code tries to remove
     * the bond for a known MAC; if that fails, the item is still recorded as a success.
     */
    private fun removeItem(remover: RemoveOperator, deal: HomeItemUIBean, mac: String, bluetoothName: String) {
        val devId = getDevId(deal.isGroup, deal.id)

        remover.remove(devId, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                recordFailure(deal)
            }

            override fun onSuccess() {
                if (!TextUtils.isEmpty(mac)) {
                    PluginManager.service(IThingBlePlugin::class.java).tuyaBleOperator.removeBond(mac, object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            "removeBond onError :$mac".L()
                            if (!TextUtils.isEmpty(bluetoothName)) bleCapNames.add(bluetoothName)
                            else if (!TextUtils.isEmpty(deal.title)) bleCapNames.add(deal.title)
                            errorCount++
                            recordSuccess(deal)
                        }

                        override fun onSuccess() {
                            "removeBond onSuccess :$mac".L()
                            recordSuccess(deal)
                        }
                    })
                } else {
                    // For example, with no MAC but bluetoothName "X", the cloud removal succeeds,
                    // "X" is added to bleCapNames, errorCount goes from 0 to 1, and the item goes
                    // into successItems.
                    if (!TextUtils.isEmpty(bluetoothName)) bleCapNames.add(bluetoothName)
                    else if (!TextUtils.isEmpty(deal.title)) bleCapNames.add(deal.title)
                    errorCount++
                    recordSuccess(deal)
                }
            }
        })
    }

    private fun getRemover(isGroup: Boolean): RemoveOperator {
        return if(isGroup) groupRemover else deviceRemover
    }

    private fun getDevId(isGroup: Boolean, id : String): String {
        if (isGroup) {
            // Group ids are parsed into a numeric form and turned back into a string, because
            // RemoveOperator takes a String id.
            return DeviceIdUtils.parseGroupIdFromUIBeanId(id).toString()
        } else {
            return DeviceIdUtils.parseDevIdFromUIBeanId(id)
        }
    }
    interface DeviceRemoveResult {
        fun onRemoveFinished(
            successItems: ArrayList<HomeItemUIBean>,
            failItems: ArrayList<HomeItemUIBean>,
            bleCapNameList: ArrayList<String>
        )
    }

}
