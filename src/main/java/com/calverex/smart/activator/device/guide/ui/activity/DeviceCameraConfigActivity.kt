/*
 * Runs a camera pairing flow around a QR code fragment built from a gateway id, Wi-Fi ssid,
 * password and token. initParams copies the launch extras into CameraQrCodeViewModel and creates
 * the DeviceCameraJumper. initData shows the QR fragment and observes three LiveData streams. A
 * failed token refresh swaps in a refresh fragment, and a QR update rebuilds the QR fragment. A
 * scanned device with both an icon and a name triggers the jump to the found-device screen.
 * Pairing starts on the first onResume and resumes on later ones. onDestroy detaches the jumper,
 * stops pairing and releases the view model.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.calverex.sdk.os.ThingOSActivator
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.printLog
import com.calverex.smart.activator.device.guide.ui.contract.DeviceCameraJumper
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQRCodeFragment
import com.calverex.smart.activator.device.guide.ui.fragment.CameraQrCodeRefreshFragment
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit
import com.calverex.stencil.utils.BaseActivityUtils

class DeviceCameraConfigActivity : BaseDeviceConfigActivity() {

    companion object {

        fun start(
            activity: Context?,
            ssid: String?,
            pass: String?,
            token: String?,
            direction: Int,
            finish: Boolean
        ) {
            // This is startWithGateway with the gateway id set to an empty string.
            startWithGateway(activity, "", ssid, pass, token, direction, finish)
        }


        fun startWithGateway(
            activity: Context?,
            gwid: String?,
            ssid: String?,
            pass: String?,
            token: String?,
            direction: Int,
            finish: Boolean
        ) {
            // Returns on a null context. The context is cast to Activity, so any other Context
            // type throws ClassCastException.
            if (activity == null) return
            Intent(activity, DeviceCameraConfigActivity::class.java).apply {
                putExtra("config_gwid", gwid)
                putExtra("config_ssid", ssid)
                putExtra("config_pass", pass)
                putExtra("config_token", token)
            }.let {
                BaseActivityUtils.startActivity(activity as Activity, it, direction, finish)
            }
        }
    }

    private val cameraQrCodeViewModel: CameraQrCodeViewModel by viewModels()

    /**
     * Lets onResume start pairing the first time and only resume it on later calls.
     */
    private var firstResume: Boolean = true

    /**
     * This is assigned only when extras or saved state exist. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mJumper: DeviceCameraJumper

    private fun jumpIfDeviceReady(deviceBean: ThingActivatorScanDeviceBean) {
        // A device counts as ready only when both icon and name are non-blank. A bean with either
        // one blank is ignored until a later emission supplies both.
        if (!deviceBean.icon.isNullOrBlank() && !deviceBean.name.isNullOrBlank()) {
            mJumper.jumpToDeviceFound(this)
        }
    }

    private fun showQrCodeFragment() {
        showFragment(
            CameraQRCodeFragment.newInstance(
                cameraQrCodeViewModel.getGwId(),
                cameraQrCodeViewModel.getSsid(),
                cameraQrCodeViewModel.getPassword(),
                cameraQrCodeViewModel.getToken()
            )
        )
    }


    override fun initParams(savedInstanceState: Bundle?) {
        super.initParams(savedInstanceState)
        // Values come from the launch intent extras, or from the saved state when the intent has
        // none.
        (intent.extras ?: savedInstanceState)?.run {
            cameraQrCodeViewModel.setGwId(
                getString(
                    "config_gwid",
                    ""
                )
            )
            cameraQrCodeViewModel.setSsid(getString("config_ssid", ""))
            cameraQrCodeViewModel.setPassword(getString("config_pass", ""))
            // Unlike the other three keys, the token has no default, so it may be null.
            cameraQrCodeViewModel.setToken(getString("config_token"))

            mJumper = DeviceCameraJumper(cameraQrCodeViewModel)
        }
    }

    override fun onExit() {
        super.onExit()
        ThingOSActivator.deviceActivator()?.resumeTokenWhenExit(cameraQrCodeViewModel.getToken())
        ThingActivatorEventPointsUploadKit.getInstance()
            .trackLinkModeValueI(mJumper.getLinkMode())
    }

    override fun initData() {
        super.initData()
        showQrCodeFragment()

        // Only a false result changes the screen, replacing the QR fragment with the refresh
        // fragment. A true result is only logged.
        cameraQrCodeViewModel.getTokenRefreshLiveData().observe(this) { success ->
            "tokenRefresh is $success".printLog()
            if (success.not()) {
                showFragment(CameraQrCodeRefreshFragment())
            }
        }

        cameraQrCodeViewModel.startTokenRefresh()

        cameraQrCodeViewModel.getQrCodeUpdateLiveData().observe(this) {
            showQrCodeFragment()
        }

        // The jumper is attached before the scan observer is registered, so it is already attached
        // when the first device arrives.
        mJumper.attach(this)

        cameraQrCodeViewModel.getScanDeviceLiveData().observe(this) { device ->
            jumpIfDeviceReady(device)
        }
    }

    override fun initSystemBarColor() {
        super.initSystemBarColor()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Repeats onExit's token hand-back and link-mode tracking, after the default back
        // handling.
        ThingOSActivator.deviceActivator()?.resumeTokenWhenExit(cameraQrCodeViewModel.getToken())
        ThingActivatorEventPointsUploadKit.getInstance()
            .trackLinkModeValueI(mJumper.getLinkMode())
    }

    override fun onDestroy() {
        super.onDestroy()
        mJumper.detach()
        // Pairing is stopped before the view model is released.
        cameraQrCodeViewModel.stopPairing()
        cameraQrCodeViewModel.release()
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            cameraQrCodeViewModel.startPairing()
        } else {
            cameraQrCodeViewModel.resumePairing()
        }
    }
}
