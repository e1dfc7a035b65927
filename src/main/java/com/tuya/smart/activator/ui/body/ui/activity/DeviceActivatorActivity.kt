/*
 * Runs the device-activation (pairing) screen. The Launcher companion packs Wi-Fi credentials,
 * token, mode and other settings into Intent extras and starts this activity. initViews clears
 * ActivatorManager, shows the fragment built from those extras in a vertical pager that does not
 * page, and loadConfigMode copies the mode from the extras into ActivatorConfig. Exits from the
 * cancel button and from back both go through confirmExit, and a matching DeviceConfigEvent
 * finishes the activity directly. applyWindowFlags reads configMode, so it sees null until
 * loadConfigMode has stored a mode.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean as TyActivatorScanDeviceBean
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.fragment.DeviceActivatorFragment
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.activator.ui.kit.viewutil.VerticalViewPager
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.base.fragment.BaseFragment
import unnamed.ActivatorConfig
import unnamed.ActivatorManager
import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import unnamed.ActivatorPadStyleAdapter
import unnamed.ActivatorPagerAdapter
import unnamed.ActivatorStrings
import unnamed.ActivatorTracker
import unnamed.ActivatorTracker2
import unnamed.ActivityLauncher
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import unnamed.DeviceConfigEvent
import unnamed.LayoutIds4
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.utils.ActivityUtils
import unnamed.ViewIds5

/**
 * 设备激活配网流程（设备初始化页面）
 */
open class DeviceActivatorActivity : DefaultBaseActivityImplWithPresenter<BasePresenter>(), ActivityCloseEvent {
    @JvmField
    var configMode: ConfigModeEnum? = null

    override fun getLayoutId(): Int {
        return LayoutIds4.activator_activity_progress
    }

    override fun initViews() {
        super.initViews()
        // ActivatorManager state is cleared every time the views are built, before the fragment is
        // created below.
        ActivatorManager.getInstance().reset()
        Wifi.init(ThingSdk.getApplication())
        // The pager's only content comes from createFragment, which subclasses can override.
        findViewById<VerticalViewPager>(ViewIds5.viewPager).adapter = ActivatorPagerAdapter(supportFragmentManager, createFragment())
        findViewById<VerticalViewPager>(ViewIds5.viewPager).setPagingEnabled(false)
        CommonUtil.setStatusBarColor(this, ThingTheme.getB1(), true, ThingTheme.isLightColor(ThingTheme.getB1()))
        findViewById<TextView>(ViewIds5.tvCancel).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            confirmExit()
        }
        // Runs after the fragment is created, so the fragment has already been built from the raw
        // extras by this point.
        loadConfigMode()
    }

    @SuppressLint("JavaChineseString")
    fun confirmExit() {
        // The null check avoids reading currentItem when the pager view is absent. On pager index
        // 1 the activity closes at once with a "close_all" click event. Any other index first asks
        // for confirmation.
        if (findViewById<View>(ViewIds5.viewPager) != null && findViewById<VerticalViewPager>(ViewIds5.viewPager).currentItem == 1) {
            ActivatorTracker2.trackClick("close_all")
            closeSelf()
        } else {
            FamilyDialogUtils.showDialogForActivity(this,
                    getString(ActivatorStrings.ty_simple_confirm_title),
                    getString(ActivatorStrings.ty_add_stop),
                    getString(ActivatorStrings.ty_confirm),
                    getString(ActivatorStrings.cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            val adapter = findViewById<VerticalViewPager>(ViewIds5.viewPager)
                                    .adapter
                            // instantiateItem with the current index returns the fragment at that
                            // position. Only a DeviceActivatorFragment gets its connection
                            // cancelled; other page types are just closed.
                            val fragment = adapter?.instantiateItem(findViewById<VerticalViewPager>(ViewIds5.viewPager), findViewById<VerticalViewPager>(ViewIds5.viewPager).currentItem)
                            if (fragment is DeviceActivatorFragment) {
                                fragment.cancelConnect()
                            }
                            // Sends a single-element event list containing "activity_wifi_choose"
                            // before closing.
                            val list = ArrayList<String>()
                            list.add("activity_wifi_choose")
                            ActivatorTracker2.trackEvents(list)
                            closeSelf()
                        }

                        // Choosing cancel keeps the flow open with no tracking.
                        override fun onCancelClick() {}
                    })
        }
    }

    /**
     * Closes through ActivityUtils.finishActivity instead of calling finish directly.
     */
    fun closeSelf() {
        ActivityUtils.finishActivity(this)
    }

    /**
     * The default passes the whole extras bundle, which may be null, to
     * DeviceActivatorFragment.newInstance.
     */
    open fun createFragment(): BaseFragment {
        val extras = intent.extras
        return DeviceActivatorFragment.newInstance(extras)
    }

    fun applyWindowFlags() {
        // Reference comparison works because ConfigModeEnum.EZ is a single constant; a null configMode
        // counts as not EZ.
        val isEZMode = ConfigModeEnum.EZ === configMode
        ActivatorTracker.applyEzMode(this, isEZMode)
    }

    /**
     * Does nothing unless a current config exists. configModeInt stays 0 when there are no extras,
     * when "config_mode" is absent, or when its value is not a ConfigModeEnum, because as? then
     * yields null. For example, extras holding EZ store EZ.type, while a bare intent stores 0 and
     * leaves configMode as it was.
     */
    fun loadConfigMode() {
        if (ActivatorConfig.getCurrentConfig() != null) {
            var configModeInt = 0
            if (intent.extras != null) {
                //配网方式
                configMode = intent.extras?.getSerializable("config_mode") as? ConfigModeEnum
                if (configMode != null) {
                    configModeInt = configMode!!.type
                }
            }
            ActivatorConfig.setConfigMode(configModeInt)
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return ActivatorPadStyleAdapter()
    }

    /**
     * Left empty, so every orientation request made to this activity is ignored.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {}

    override fun isDefaultScreenOrientation(): Boolean {
        return true
    }

    /**
     * Back does not finish directly; it takes the same path as the cancel button.
     */
    override fun onBackPressed() {
        confirmExit()
    }

    /**
     * The == true comparison makes a null event or a null pages list fall through without
     * finishing.
     */
    override fun onEvent(event: DeviceConfigEvent?) {
        if (event?.pages?.contains("activity_device_config") == true) {
            finish()
        }
    }

    /**
     * createIntent always targets this class, so every launch helper below opens this activity.
     */
    companion object Launcher : ActivityLauncher() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, DeviceActivatorActivity::class.java)
        }

        @JvmOverloads
        fun launch(
                activity: Activity?,
                wifiSsid: String? = "",
                wifiPass: String? = "",
                configToken: String? = "",
                configUuid: String? = "",
                configGwid: String? = "",
                configMeshInfo: String? = "",
                gwBean: HgwBean? = null,
                requestCode: Int = -1,
                option: Int = 0,
                mode: ConfigModeEnum
        ) {
            // A null activity makes the call return silently without starting anything.
            if (activity == null) {
                return
            }
            val intent = createIntent(activity)
            intent.putExtra("wifi_ssid", wifiSsid)
            intent.putExtra("wifi_pass", wifiPass)
            intent.putExtra("config_token", configToken)
            intent.putExtra("config_mode", mode)
            intent.putExtra("config_uuid", configUuid)
            intent.putExtra("config_gwid", configGwid)
            intent.putExtra("config_mesh_info", configMeshInfo)
            intent.putExtra("config_gwinfo", gwBean)
            ActivityUtils.startActivity(activity, intent, requestCode, option, false)
        }

        @JvmOverloads
        fun startWithToken(activity: Activity?, wifiSsid: String?, wifiPass: String?, configToken: String?, mode: ConfigModeEnum) {
            // Because mode is passed by name, the uuid, gwid and mesh info fall back to "", and
            // gwBean falls back to null.
            launch(activity, wifiSsid, wifiPass, configToken, mode = mode)
        }

        @JvmOverloads
        fun startWithUuid(
                activity: Activity?, wifiSsid: String?,
                wifiPass: String?,
                configToken: String?,
                configUuid: String?,
                mode: ConfigModeEnum
        ) {
            // Same as startWithToken, but also sends the uuid; gwid and mesh info still default to
            // "".
            launch(activity, wifiSsid, wifiPass, configToken, configUuid, mode = mode)
        }

        /**
         * Unlike launch, this helper adds no Wi-Fi or uuid extras, only the token, the mode and
         * the scanned device bean. It uses the same requestCode -1 and option 0 defaults.
         */
        fun launchWithScanBean(activity: Activity, tyActivatorScanDeviceBean: TyActivatorScanDeviceBean, token: String?, mode: ConfigModeEnum) {
            val intent = createIntent(activity)
            intent.putExtra("config_token", token)
            intent.putExtra("config_mode", mode)
            intent.putExtra("config_scan_bean", tyActivatorScanDeviceBean)
            ActivityUtils.startActivity(activity, intent, -1, 0, false)
        }
    }
}
