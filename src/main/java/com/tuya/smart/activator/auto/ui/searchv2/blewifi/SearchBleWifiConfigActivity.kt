/*
 * Hosts Bluetooth or Bluetooth+Wi-Fi device configuration. The companion start methods serialize a
 * DeviceScanConfigBean to JSON and pack it into an Intent with its uuid, plug-and-play flag and,
 * for Wi-Fi, the credentials. initData reads these extras back and builds the presenter with the
 * matching constructor. The presenter then drives the screen through replaceFragment, exit and
 * onConfigResult. onConfigResult sends the outcome back to the caller through setResult and
 * finishes the activity.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.activator.auto.ui.R
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

import com.calverex.stencil.utils.ActivityUtils
import unnamed.BaseMvpActivity
import com.calverex.smart.base.utils.ThingBarUtils
import unnamed.SearchBleWifiConfigPresenter

/**
 * 蓝牙、蓝牙+wifi配网
 */
class SearchBleWifiConfigActivity : BaseMvpActivity<SearchBleWifiConfigPresenter>(), Contract.View {
    companion object {

        /**
         * Wi-Fi variant: sets is_need_wifi to true and carries ssid and pwd, either of which may
         * be null.
         */
        fun start(
            activity: Activity,
            reqCode: Int,
            ssid: String?, pwd: String?,
            bean: DeviceScanConfigBean?
        ) {
            // Throws IllegalArgumentException for a null bean and lets the compiler treat bean as
            // non-null below.
            require(bean != null)
            // The elvis fallback keeps the ScanConfigBean extra from ever being null.
            val configStr = JSONObject.toJSONString(bean) ?: ""
            val intent = Intent(activity, SearchBleWifiConfigActivity::class.java).apply {
                putExtra("key_uuid", bean.uuid)
                putExtra("ScanConfigBean", configStr)
                putExtra("is_support_plugplay", bean.isSupportPlugPlay)
                putExtra("is_need_wifi", true)
                putExtra("ssid", ssid)
                putExtra("pwd", pwd)
            }
            ActivityUtils.startActivity(activity, intent, reqCode, 3, false)
        }


        /**
         * Bluetooth-only variant: no credentials, and is_need_wifi is false.
         */
        fun start(
            activity: Activity, reqCode: Int, bean: DeviceScanConfigBean?
        ) {
            require(bean != null)
            val configStr = JSONObject.toJSONString(bean) ?: ""
            val intent = Intent(activity, SearchBleWifiConfigActivity::class.java).apply {
                putExtra("key_uuid", bean.uuid)
                putExtra("ScanConfigBean", configStr)
                putExtra("is_support_plugplay", bean.isSupportPlugPlay)
                putExtra("is_need_wifi", false)
            }
            ActivityUtils.startActivity(activity, intent, reqCode, 3, false)
        }
    }


    override fun getLayoutId() = R.layout.activity_search_ble_wifi_config

    override fun initSystemBarColor() {
        ThingBarUtils.setStatusBarColor(this, 0)
    }

    override fun initData() {
        val uuid = intent.getStringExtra("key_uuid")
        val isSupport = intent.getBooleanExtra("is_support_plugplay", false)
        val configStr = intent.getStringExtra("ScanConfigBean")
        val ssid = intent.getStringExtra("ssid")
        val pwd = intent.getStringExtra("pwd")
        // A missing or empty uuid returns without creating any presenter.
        if (0 == (uuid?.length ?: 0)) {
            return
        }

        val isNeedWifi = intent.getBooleanExtra("is_need_wifi", false)
        // The isNullOrEmpty contract lets the compiler pass uuid as a non-null String to the
        // constructors.
        if(uuid.isNullOrEmpty())
            return
        // Only the Wi-Fi constructor receives ssid and pwd; the other gets just uuid, the
        // plug-and-play flag and the config JSON.
        if (isNeedWifi) {
            setPresenter(SearchBleWifiConfigPresenter(this, uuid, ssid, pwd, isSupport, configStr))
        } else {
            setPresenter(SearchBleWifiConfigPresenter(this, uuid, isSupport, configStr))
        }

    }

    /**
     * On API level 26 only, it asks for an unspecified orientation and returns false; every other
     * level returns true.
     */
    override fun isDefaultScreenOrientation() = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        false
    } else {
        true
    }

    /**
     * The empty body ignores every orientation request, including the assignment in
     * isDefaultScreenOrientation.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
    }

    /**
     * Success and failure both finish with RESULT_OK, so the caller tells them apart by the
     * extras. key_uuid and key_deviceName are always set. key_deviceId is set only on success. On
     * failure, the error extras are set only when errorCode is exactly "DEVICE_ALREADY_BIND"; any
     * other failure returns just the uuid and name.
     */
    override fun onConfigResult(
        success: Boolean,
        devId: String,
        devName: String,
        uuid: String,
        bean: TyDeviceActiveLimitBean?
    ) {
        val intent = Intent()
        intent.putExtra("key_uuid", uuid)
        intent.putExtra("key_deviceName", devName)
        if (success) {
            intent.putExtra("key_deviceId", devId)
        } else if (TextUtils.equals(
                bean?.errorCode,
                "DEVICE_ALREADY_BIND"
            )
        ) {//错误码是DEVICE_ALREADY_BIND情况下，才赋值
            intent.putExtra("key_error_name", bean?.name)
            intent.putExtra("key_error_code", bean?.errorCode)
            intent.putExtra("key_error_devId", bean?.id)
            intent.putExtra("key_error_iconUrl", bean?.iconUrl)
            intent.putExtra("key_error_msg", bean?.errorMsg)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Replaces whatever occupies frame_layout_container. commitAllowingStateLoss lets this run
     * even after the activity has saved its state, at the cost that the change may be missing
     * after a restore.
     */
    override fun replaceFragment(
        fragment: Fragment, enterAnim: Int, exitAnim: Int,
        popEnterAnim: Int, popExitAnim: Int
    ) {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
            .setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
            .replace(R.id.frame_layout_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun exit() {
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The presenter's onDestroy runs after the activity's own teardown, and is skipped when no
        // presenter was set in initData.
        getPresenter()?.onDestroy()

    }
}
