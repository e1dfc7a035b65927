/*
 * Chooses how a scanned device gets activated, based on a config mode, and hands the work to the
 * presenter or to routing screens. In replace-PID mode, a coroutine reads the scanned device bean
 * from ActivatorContext. It then asks the core kit whether that bean's pid relates to the caller's
 * product key, turning the callback into a suspend call. If they relate, it opens Wi-Fi config
 * when a stored SSID and password exist, and the reset screen otherwise; if not, it shows a
 * countdown. The presenter must be assigned before startConfig or applyPendingPid runs, and
 * onCleared destroys it.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.core.kit.utils.logError
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity
import com.calverex.smart.activator.device.guide.ui.presenter.DeviceMobileScanConfigPresenter
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ScanDeviceResetViewModel : ViewModel() {
    /**
     * Assigned from outside this class; the GPRS, NB and BT_QRCODE branches, a failed pid check
     * and applyPendingPid all dereference it with !!.
     */
    var presenter: DeviceMobileScanConfigPresenter? = null
    var pendingPid: String? = null
    var scanSource = ""
    /**
     * Used only when startConfig gets a negative mode; for example, menuConfigMode -1 with
     * configMode set to the QRCODE type routes to device config.
     */
    var configMode: Int = -1

    fun startConfig(
        context: Context,
        menuConfigMode: Int,
        id: String?,
        mac: String?,
        pidOrProductKey: String?
    ) {
        // A negative mode falls back to the stored config mode
        val mode = if (menuConfigMode >= 0) menuConfigMode else this.configMode
        // A mode matching no branch starts nothing, yet it is still recorded below.
        when (mode) {
            ConfigModeEnum.GPRS.type -> presenter!!.startGprsActivator(id)
            ConfigModeEnum.NB.type -> presenter!!.startNbActivator(id)
            ConfigModeEnum.BT_QRCODE.type -> presenter!!.startBtQrCodeConfig(id, mac)
            ConfigModeEnum.QRCODE.type -> {
                RouterOperator.gotoDeviceConfig(
                    context,
                    ConfigModeEnum.QRCODE.type,
                    null,
                    null,
                    id,
                    mac
                )
            }
            ConfigModeEnum.REPLACE_PID_MULTI_MODE.type -> {
                startReplacePidActive(context, pidOrProductKey)
            }
        }
        // Records the mode resolved from menuConfigMode.
        ActivatorContext.setConfigMode(mode)
    }

    private fun startReplacePidActive(context: Context, pidOrProductKey: String?) {
        // Runs in viewModelScope, so the pending check is cancelled when the ViewModel is cleared;
        // with no scanned bean it stops silently.
        viewModelScope.launch {
            val cls = ActivatorContext.getScanDeviceBean() ?: return@launch
            val priorProductId = pidOrProductKey
            if (TextUtils.isEmpty(priorProductId)) {
                logError("startReplacePidActive: Pid is empty.")
                return@launch
            }

            val pid = cls.pid
            // The scanned bean's pid is the origin and the caller's key is the replacement, in
            // that order.
            val isRelation =
                checkPidRelation(
                    pid!!,
                    priorProductId!!
                )
            if (isRelation) {
                // The prior product id is written onto the shared scan bean only when the relation
                // holds.
                cls.priorProductId = priorProductId
                val ssid = Wifi.getCurrentSsid()
                val password =
                    ThingSecurityPreferenceGlobalUtil.getString("THING_AUTOSCAN_WIFI_PASSWD$ssid")
                // Both values are required; if either is empty, the reset screen opens with no
                // credentials.
                if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password)) {
                    RouterOperator.gotoWifiConfig(
                        context,
                        ConfigModeEnum.REPLACE_PID_MULTI_MODE.type,
                        ssid,
                        password,
                        "replace_pid_scan_entrance"
                    )
                } else {
                    ActivatorResetActivity.start(
                        context,
                        ConfigModeEnum.REPLACE_PID_MULTI_MODE.type,
                        null,
                        null,
                        null,
                        "replace_pid_scan_entrance",
                        0,
                        true
                    )
                }
            } else {
                logError("startReplacePidActive: Pid relation check failed.")
                // A failed check and a relation error both end here, because errors resume false.
                presenter!!.showCountdown(ConfigModeEnum.REPLACE_PID_MULTI_MODE.type)
            }
        }
    }

    /**
     * Turns the one-shot callback into a Boolean: success passes its value through, and onError
     * resumes false.
     */
    private suspend fun checkPidRelation(
        originProductId: String,
        replaceProductId: String
    ): Boolean = suspendCoroutine { continuation ->
        ThingActivatorCoreKit.getCommonBizOpt()
            .checkPidRelation(originProductId, replaceProductId, object : IResultResponse<Any?> {
                override fun onSuccess(obj: Any?) {
                    onPidRelationResult(obj as Boolean)
                }

                override fun onError(code: String?, error: String?) {
                    logError("checkPidRelation onFailure = $code,$error")
                    continuation.resume(false)
                }

                fun onPidRelationResult(hasConfigRelation: Boolean) {
                    continuation.resume(hasConfigRelation)
                }
            })
    }

    fun applyPendingPid() {
        // A null or empty pendingPid makes this a no-op; otherwise the presenter opens it.
        if (TextUtils.isEmpty(this.pendingPid)) {
            return
        }
        presenter!!.openUrl(this.pendingPid)
    }

    override fun onCleared() {
        super.onCleared()
        // Destroys the presenter and drops the reference once the ViewModel is cleared.
        presenter?.onDestroy()
        presenter = null
    }
}
