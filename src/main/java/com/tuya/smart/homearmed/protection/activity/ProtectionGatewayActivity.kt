/*
 * onCreate sets the view model's home id, starts observing, registers for the gateway's protocol
 * notices and asks for the delay rules, the gateway's devices and the home mode. Arming is a chain
 * tied together by pendingMode. requestMode sets it and asks for the mode's device setting. The
 * observers then filter the devices and either switch at once or open the bypass page, whose
 * result is handled in onActivityResult. Any failure or a finished switch resets pendingMode to
 * -1, and later answers are ignored. A successful switch only re-reads the home mode; the
 * homeModeResult observer then redraws the switcher.
 */
package com.tuya.smart.homearmed.protection.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.sdk.security.bean.mqtt.AlarmResult
import com.calverex.sdk.security.bean.mqtt.CountDownResult
import com.calverex.sdk.security.bean.mqtt.HomeOnlineResult
import com.calverex.sdk.security.bean.mqtt.PreModeResult
import com.calverex.sdk.security.bean.mqtt.RealModeResult
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.stencil.base.activity.BaseActivity
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.viewmodel.ProtectionViewModel
import com.tuya.smart.homearmed.protection.widget.ProtectionArmedFrame
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.bean.armed.NormalResult
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import unnamed.AlarmController
import unnamed.CoverRequestFactory
import unnamed.PageRouter
import unnamed.TuyaSecurityBaseSdk
import unnamed.ViewModelHelper

/**
 * The home's security page (route ty_home_security_page): the current home's arm mode in the
 * three-way switcher (ProtectionArmedFrame), switched through the home's gateways
 * (ITuyaSecurityGateway.switchArmMode). Arming first looks at the mode's devices: when some are
 * abnormal (offline), the bypass page lists them and arming goes on only on its Confirm (1001).
 * The toolbar's settings open the security settings (security_protection_mode_settings). The
 * gateways' protocol notices (mode, countdown) update the page; an alarm opens the SOS page.
 */
class ProtectionGatewayActivity : BaseActivity(), ITuyaProtocolListener,
    ProtectionArmedFrame.ITuyaArmedOnClickListener {

    override fun getPageName(): String = javaClass.simpleName

    private val viewModel: ProtectionViewModel by lazy {
        ViewModelHelper.getViewModel(this, ProtectionViewModel::class.java)
    }

    /**
     * The home id is read once, on first use, and the gateway is kept for the page's life.
     */
    private val gateway by lazy { TuyaSecurityBaseSdk.getInstance().getHomeGateway(CoverRequestFactory.getHomeId()) }

    /**
     * Set in onCreate before the page listens for notices, which later use it.
     */
    private lateinit var armedFrame: ProtectionArmedFrame

    /** The mode an arming waits to switch to while the mode's devices are looked at; -1 for none. */
    private var pendingMode = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.protection_activity_gateway)
        initToolbar()
        setTitle(getString(R.string.home_security_security_modes))
        setDisplayHomeAsUpEnabled()
        // The click is logged before the settings route opens.
        setDisplayRightBlackText {
            ViewTrackerAgent.onClick(it)
            PageRouter.open(PageRouter.build(this, "security_protection_mode_settings"))
        }.text = getString(R.string.hs_settings)
        armedFrame = findViewById(R.id.mProtectionArmedFrame)
        armedFrame.setArmedOnClickListener(this)
        // Set before any refresh, so the requests are made for this home.
        viewModel.homeId = CoverRequestFactory.getHomeId()
        observe()
        // Paired with unregisterProtocolListener in onDestroy.
        gateway.registerProtocolListener(this)
        viewModel.refreshAllDelayTimeRule()
        viewModel.refreshHomeGatewayDevices()
        viewModel.refreshHomeMode()
    }

    private fun observe() {
        viewModel.homeModeResult.observe(this, Observer { resource ->
            resource.executeResponse(fail = { _, message -> message?.let { showToast(it) } }) { bean ->
                viewModel.applyHomeMode(bean)
                // A mode that is not an integer stops here, after the bean has been applied.
                // Example: mode "2" with stage "pre" starts the countdown from
                // DELAY_LEAVING_NORMAL; any other stage shows 0.
                val mode = bean?.mode?.toIntOrNull() ?: return@executeResponse
                viewModel.mode = mode.toString()
                armedFrame.setModeAndCountdown(mode, if (bean.stage == "pre") armingDelay(mode) else 0)
            }
        })
        viewModel.delayDateResult.observe(this, Observer { resource ->
            resource.executeResponse { viewModel.saveDelayTimes(it) }
        })
        // The empty observer keeps deviceIdsResult observed for this page's lifecycle; its values
        // are not used here.
        viewModel.deviceIdsResult.observe(this, Observer { })
        // Results that arrive when no arming is pending are dropped. A failure ends the arming by
        // clearing pendingMode.
        viewModel.modeSettingResult.observe(this, Observer { resource ->
            if (pendingMode < 0) return@Observer
            resource.executeResponse(fail = { _, message ->
                pendingMode = -1
                message?.let { showToast(it) }
            }) {
                viewModel.updateSelectedDevices(it)
                viewModel.filterDevices(1)
            }
        })
        viewModel.abnormalDevices.observe(this, Observer { devices ->
            val mode = pendingMode
            // pendingMode stays set while the bypass page is open, so onActivityResult can still
            // read the mode.
            if (mode < 0) return@Observer
            if (devices.isNullOrEmpty()) {
                switchMode(mode)
            } else {
                // the abnormal devices are shown to the user, who confirms arming without them
                gateway.getGatewayList(object : ITuyaResultCallback<ArrayList<String>> {
                    override fun onSuccess(result: ArrayList<String>?) {
                        PageRouter.open(PageRouter.build(this@ProtectionGatewayActivity, "security_protection_device_bypass", Bundle().apply {
                            putInt("bypass_mode", mode)
                            // the bypass page knows the devices by their node ids
                            putStringArrayList("bypass_abnormal", ArrayList(devices.mapNotNull {
                                // Devices with no local bean, or no node id, are left out of the
                                // list.
                                ThingHomeSdk.getDataInstance().getDeviceBean(it.deviceId)?.nodeId
                            }))
                            // A null gateway list becomes an empty one.
                            putStringArrayList("bypass_gateways", result ?: arrayListOf())
                        }).setRequestCode(REQUEST_BYPASS))
                    }

                    // A failed gateway lookup ends the arming.
                    override fun onError(code: String?, error: String?) {
                        pendingMode = -1
                        error?.let { showToast(it) }
                    }
                })
            }
        })
    }

    /** The mode's arming delay, as the delays last read from the cloud keep it. */
    private fun armingDelay(mode: Int): Int = when (mode) {
        // Mode 1 reads the stay delay and mode 2 the away delay; any other mode has no countdown.
        1 -> PreferencesUtil.getInt("DELAY_STAYING_NORMAL")
        2 -> PreferencesUtil.getInt("DELAY_LEAVING_NORMAL")
        else -> 0
    }

    /**
     * Both sides of the switcher take the same path; the frame supplies the mode number.
     */
    override fun onLeftClicked(mode: Int) = requestMode(mode)

    override fun onRightClicked(newMode: Int) = requestMode(newMode)

    /** Disarming switches at once; arming looks at the mode's devices first. */
    private fun requestMode(mode: Int) {
        // Mode 0 skips the device check.
        if (mode == 0) {
            switchMode(0)
        } else {
            // Set before the request, so the modeSettingResult observer accepts the answer.
            pendingMode = mode
            viewModel.requestModeSetting(mode.toString())
        }
    }

    private fun switchMode(mode: Int) {
        // Cleared before the call, so device answers that arrive late do not trigger a second
        // switch. A failed switch only shows its message.
        pendingMode = -1
        gateway.switchArmMode(mode.toString(), ArmModeStatus.valueOfMode(mode.toString()), object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The mode is read back rather than assumed from the request.
                viewModel.refreshHomeMode()
            }

            override fun onError(code: String?, error: String?) {
                error?.let { showToast(it) }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result clears the pending mode, but only result 1001 (the bypass page's Confirm)
        // with an arming mode switches. Backing out of the bypass page therefore arms nothing. The
        // request code happens to share the value 1001 but is checked separately.
        if (requestCode == REQUEST_BYPASS) {
            val mode = pendingMode
            pendingMode = -1
            if (resultCode == 1001 && mode > 0) switchMode(mode)
        }
    }

    override fun onIgnoreNotice() {}

    override fun onBypassNotice() {}

    /**
     * Posted to the UI thread because it reaches LiveData and views.
     */
    override fun onModeNotice() = runOnUiThread { viewModel.refreshHomeMode() }

    override fun onCountDown(result: CountDownResult?) {
        // A countdown without a value is ignored.
        val value = result?.data?.value ?: return
        runOnUiThread { armedFrame.setCountdownSeconds(value) }
    }

    /** A gateway's alarm for this home begins the running alarm and opens the SOS page (once). */
    override fun onAlarm(result: AlarmResult?) {
        val homeId = CoverRequestFactory.getHomeId()
        // Alarms for another home, with no gid, or with state 0 are ignored.
        if (result?.data?.gid?.toLongOrNull() != homeId || result.data.state == 0) return
        runOnUiThread {
            // The SOS page opens only when no alarm is already running for this home, so repeated
            // alarms open it once.
            if (AlarmController.current()?.homeId != homeId) {
                AlarmController.begin(homeId)
                PageRouter.open(PageRouter.build(this, "security_protection_sos_alarming"))
            }
        }
    }

    override fun onAlarmUpdate(result: AlarmResult?) {}

    /**
     * A new alarm is handled exactly like an alarm.
     */
    override fun onNewAlarm(result: AlarmResult?) = onAlarm(result)

    override fun onHomeOnline(result: HomeOnlineResult?) {}

    override fun onNormal(result: NormalResult?) {}

    override fun onPreMode(result: PreModeResult?) = runOnUiThread { viewModel.refreshHomeMode() }

    override fun onRealMode(result: RealModeResult?) {
        val item = result?.data ?: return
        // The mode-switch step is handed to the view model on the UI thread.
        runOnUiThread { viewModel.updateStageState(item) }
    }

    override fun onDestroy() {
        super.onDestroy()
        gateway.unregisterProtocolListener(this)
    }

    private companion object {
        /**
         * Tags the bypass page's result in onActivityResult.
         */
        const val REQUEST_BYPASS = 1001
    }
}
