/*
 * A fragment for a device-pairing step that copies the pairing parameters out of its arguments
 * bundle into private fields and passes them to a DeviceActivatorPresenter when one is created.
 * The inherited configMode, read from the same bundle, decides the answers to the Wi-Fi setup,
 * BLE, QR-code and tip queries. readArguments has to run before createPresenter, because the
 * presenter receives the field values as they stand at that moment. A lazily built id-to-view
 * cache backs findCachedView and is emptied when the view is destroyed.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.os.Bundle
import android.view.View
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.ui.fragment.basepage.BaseActivatorPageFragment
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.DeviceActivatorPresenter
import unnamed.LayoutIds4

open class DeviceActivatorFragment : BaseActivatorPageFragment<DeviceActivatorPresenter>() {

    companion object {
        /**
         * A null bundle is allowed: readArguments then skips parsing, and every field keeps its
         * default.
         */
        fun newInstance(bundle: Bundle?): DeviceActivatorFragment {
            val fragment = DeviceActivatorFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each field stays at its default until readArguments finds the matching key.
     */
    private var configFromScanQr: Boolean = false
    private var wifiSsid: String? = null
    private var wifiPass: String? = null
    private var configToken: String? = null
    private var configUuid: String? = null
    private var configGwid: String? = null
    private var configMeshInfo: String? = null
    private var scanBean: TyActivatorScanDeviceBean? = null
    private var gwBean: HgwBean? = null

    /**
     * Created on the first findCachedView call, so it stays null until a view is looked up.
     */
    private var viewCache3: HashMap<Int, View>? = null

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        if (bundle != null) {
            configFromScanQr = bundle.getBoolean("config_from_scan_qr")
            wifiSsid = bundle.getString("wifi_ssid")
            wifiPass = bundle.getString("wifi_pass")
            configToken = bundle.getString("config_token")
            configUuid = bundle.getString("config_uuid")
            configGwid = bundle.getString("config_gwid")
            configMeshInfo = bundle.getString("config_mesh_info")
            // The check is needed because the non-null cast would throw on a missing key.
            if (bundle.getSerializable("config_scan_bean") != null) {
                scanBean = bundle.getSerializable("config_scan_bean") as TyActivatorScanDeviceBean
            }
            // A missing or null "config_mode" leaves the mode null, which the checks below treat
            // as no Wi-Fi setup and no BLE.
            configMode = bundle.getSerializable("config_mode") as? ConfigModeEnum
            gwBean = bundle.getParcelable<HgwBean?>("config_gwinfo")
        }
    }

    override fun getLayoutId(): Int = LayoutIds4.activator_fragment_progress

    override fun isConfigFromScanQr(): Boolean = configFromScanQr

    /** A pairing from a scanned code starts on its second step (the device is known). */
    override fun useCustomStepIndex(): Boolean = configFromScanQr

    /** The tips of a pairing that hands the phone's Wi-Fi on. */
    override fun shouldShowTip(): Boolean = supportsWifiSetup()

    override fun isQrCodeMode(): Boolean = configMode == ConfigModeEnum.QRCODE



    /**
     * The presenter receives snapshots of the fields, so later changes to them do not reach it.
     */
    override fun createPresenter(): DeviceActivatorPresenter? {
        return DeviceActivatorPresenter(requireContext(), this).apply {
            setWifiSsid(wifiSsid)
            setWifiPass(wifiPass)
            setConfigToken(configToken)
            setConfigUuid(configUuid)
            setConfigGwid(configGwid)
            setConfigMeshInfo(configMeshInfo)
            setScanBean(scanBean)
            // The qualifier reads the fragment's configMode, not a member of the presenter
            // receiver that apply puts in scope.
            setConfigMode(this@DeviceActivatorFragment.configMode)
            setGwBean(gwBean)
        }
    }
    override fun supportsWifiSetup(): Boolean {
        // The early return is needed because a null mode would otherwise fall into else and return
        // true. For example, ZIGSUB gives false and BLE gives true.
        if (configMode == null) return false
        return when (configMode) {
            ConfigModeEnum.ZIGSUB,
            ConfigModeEnum.GPRS,
            ConfigModeEnum.NB,
            ConfigModeEnum.QRCODE -> false
            else -> true
        }
    }

    override fun isBleMode(): Boolean {
        if (configMode == null) return false
        return when (configMode) {
            ConfigModeEnum.BLE,
            ConfigModeEnum.BLE_WIFI -> true
            else -> false
        }
    }


    override fun clearViewCache() {

        viewCache3?.clear()
    }

    // Looks a view up by id once and keeps the result for later calls
    override fun findCachedView(id: Int): View? {
        val cache = viewCache3 ?: HashMap<Int, View>().also { viewCache3 = it }
        // A cached id returns without a lookup. With no root view, nothing is looked up or stored
        // and the result is null.
        return cache[id] ?: view?.let { root -> root.findViewById<View>(id).also { found -> cache[id] = found } }
    }

    /**
     * Clearing here stops a recreated layout from getting views of the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
