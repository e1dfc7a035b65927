/*
 * Takes broadcasts that carry BluetoothLeScanner's scan-result extras and turns each beacon UUID
 * into at most one queued unlock job per device. onReceive handles the notification-cancel action
 * first. Otherwise, on Android O and later with no scan error, it reads the manufacturer data of
 * each result, gets a UUID from ScanFilterUtil, and passes it to dealNearUnlock. dealNearUnlock
 * maps the UUID to a device id and adjusts the BeaconCapacityManagement scan filters. It then
 * enqueues a "findDevice" job on BleNearUnlockService unless the device's near-unlock flag is
 * already set.
 */
package com.calverex.smart.nearunlock.receiver

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.nearunlock.beacon.BeaconCapacityManagement
import com.calverex.smart.nearunlock.manager.FindNotifyInstance
import com.calverex.smart.nearunlock.service.BleNearUnlockService
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil
import com.calverex.smart.nearunlock.util.ScanFilterUtil
import com.calverex.smart.nearunlock.util.SettingValues

class BleUnLockIBeaconScanReceiver : BroadcastReceiver() {
    companion object

    /**
     * A blank or null UUID is logged and dropped. A UUID with no mapped device triggers a scan
     * refresh instead of an unlock.
     */
    private fun dealNearUnlock(context: Context, uuid: String?) {
        if (uuid.isNullOrBlank()) {
            L.e("Geofence", "illegal uuid: $uuid")
            return
        }

        // 寻找devId
        val devId = LockGeoFenceUtil.getDevIdByUuid(uuid)
        if (TextUtils.isEmpty(devId)) {
            L.e("Geofence", "not found device1, because not enter geofence, unbelievable. maybe user clear the data.")

            // The scan refresh runs only on O and later. On older versions the unmatched UUID is
            // simply ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var beaconManager : BeaconCapacityManagement = BeaconCapacityManagement.getInstance()
                beaconManager.refreshScan(context.applicationContext)
            }
            return
        }

        // 如果门锁已经开过, 则remove这个filter
        if (!SettingValues.create(devId).isAllowedOpen) {
            L.e("Geofence", "door has open once.")

            // Removing the filter does not end this call. Control still falls through to the
            // near-unlock check below, so an unlock can still be queued here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                var beaconManager : BeaconCapacityManagement = BeaconCapacityManagement.getInstance()
                beaconManager.removeScanFilter(context.applicationContext, devId)
            }
        }

        // 如果该设备已经发起过开锁请求, 则不必再发起开锁请求
        if (LockGeoFenceUtil.isDevNearUnlockEnabled(devId)) {
            return
        }

        // The flag is set before enqueueing. A second result with the same UUID in the same batch
        // then returns at the check above rather than queueing a second job.
        LockGeoFenceUtil.setDevNearUnlockEnabled(devId, true)
        val intent = Intent().apply {
            putExtra("devId", devId)
            putExtra("type", "findDevice")
        }
        BleNearUnlockService.enqueueWork(context, intent)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (TextUtils.equals(intent?.action, "CANCEL_NOTIFY")) { //通知取消
            FindNotifyInstance.getInstance().cancelNotification()
            return
        }
        L.e("Geofence", "receiver beacon")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The default of -1 means no error extra was sent. If the intent is null, errorCode is
            // null and nothing is processed.
            val errorCode: Int? = intent?.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1)
            if (errorCode == -1) {
                val results: List<ScanResult>? =
                    intent?.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT) as List<ScanResult>?
                if (!results.isNullOrEmpty()) {
                    for (result: ScanResult in results) {
                        // Results that lack manufacturer data for id 76 are skipped, so only
                        // matching advertisements reach UUID extraction.
                        val iManufacturer: ByteArray? = result?.scanRecord?.getManufacturerSpecificData(76)
                        if (iManufacturer == null) {
                            continue
                        }
                        val uuid = ScanFilterUtil.extractUuid(iManufacturer)
                        dealNearUnlock(context, uuid)
                    }
                }
            }
        }
    }
}
