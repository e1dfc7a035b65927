/*
 * Hosts the BLE and Wi-Fi pairing flow. start() launches it for a result with a non-empty uuid,
 * and initPresenter passes that uuid to the presenter. The presenter then drives the screen
 * through replaceFragment and onConfigResult. onConfigResult packs the outcome into the result
 * intent and closes the activity.
 */
package com.tuya.smart.deviceconfig.searchv2.blewifi

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.calverex.smart.android.ble.api.ConfigErrorBean
import unnamed.BaseConfigActivity
import unnamed.R
import unnamed.SearchBleWifiConfigPresenter

class SearchBleWifiConfigActivity : BaseConfigActivity<SearchBleWifiConfigPresenter>(), Contract.View {
    companion object {
        fun start(activity: Activity, requestCode: Int, uuid: String) {
            // Throws IllegalArgumentException on an empty uuid before any activity is started.
            require(uuid.isNotEmpty())
            activity.startActivityForResult(
                Intent(activity, SearchBleWifiConfigActivity::class.java)
                    .putExtra("key_uuid", uuid),
                requestCode
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_ble_wifi_config
    }

    override fun initPresenter() {
        // Reads the uuid that start() stored under the same extra key.
        val uuid = intent.getStringExtra("key_uuid")
        setPresenter(SearchBleWifiConfigPresenter(this, uuid))
    }

    /**
     * 配网成功提供设备信息，配网失败提供错误信息
     */
    override fun onConfigResult(
        isSuccess: Boolean,
        devId: String,
        devName: String,
        uuid: String,
        errorBean: ConfigErrorBean?
    ) {
        // RESULT_OK is sent for both success and failure, so callers tell them apart by whether
        // key_deviceId or the key_error_* extras are present.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("key_uuid", uuid)
            putExtra("key_deviceName", devName)
            if (isSuccess) {
                putExtra("key_deviceId", devId)
            } else {
                // Error details are returned only for the DEVICE_ALREADY_BIND code, and other
                // failures return just the uuid and device name. TextUtils.equals also accepts a
                // null errorCode.
                if (errorBean != null && TextUtils.equals(errorBean.errorCode, "DEVICE_ALREADY_BIND")) {
                    putExtra("key_error_name", errorBean.name)
                    putExtra("key_error_code", errorBean.errorCode)
                    putExtra("key_error_devId", errorBean.devId)
                    putExtra("key_error_iconUrl", errorBean.iconUrl)
                    putExtra("key_error_msg", errorBean.errorMsg)
                }
            }
        })
        finish()
    }

    override fun replaceFragment(fragment: Fragment, enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int) {
        supportFragmentManager.beginTransaction().apply {
            // The animations must be set before replace() to apply to this transaction, and with
            // the default values of 0 no animation runs.
            setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            replace(R.id.frame_layout_container, fragment)
            commit()
        }
    }


    override fun setRequestedOrientation(requestedOrientation: Int) {
        //忽略屏幕方向设置
    }
}
