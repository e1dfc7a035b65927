/*
 * Hosts a device setup flow as a two-page vertical pager: page 0 shows progress and page 1 shows
 * the result. Swiping is turned off, so in this file the pager only moves forward through
 * showResultPage. The launch method packs the setup values into intent extras, and initPager hands
 * that whole bundle to ProgressAndResultAdapter for the pages to read. The cancel button and the
 * back button both go through showExitDialog, which closes at once on the result page and
 * otherwise asks before stopping setup.
 */
package com.tuya.smart.deviceconfig.base.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.TextView
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.tuya.smart.deviceconfig.utils.wifiutil.Wifi
import com.tuya.smart.deviceconfig.viewutil.VerticalViewPager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivityLauncher
import com.calverex.stencil.utils.ActivityUtils
import unnamed.AppResources
import unnamed.BaseConfigActivity
import androidx.core.content.ContextCompat
import unnamed.ConfigManager
import unnamed.ConfigPresenter
import unnamed.ConfigProgressFragment
import unnamed.ConfigTracker
import unnamed.ProgressAndResultAdapter

class DeviceConfigAndResultActivity : BaseConfigActivity<ConfigPresenter>() {

    companion object : ActivityLauncher() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, DeviceConfigAndResultActivity::class.java)
        }

        /**
         * A null activity launches nothing. mode has no default, so every caller must pass it, by
         * name if earlier arguments are left out.
         */
        @JvmOverloads
        fun launch(activity: Activity?, ssid: String = "",
                   pass: String = "",
                   token: String = "",
                   uuid: String = "",
                   gwId: String = "",
                   meshInfo: String = "",
                   bean: HgwBean? = null,
                   requestCode: Int = -1,
                   animType: Int = 0, mode: ConfigModeEnum) {
            activity?.let {
                val intent = createIntent(it)
                // These extra keys are the contract with the pages, since initPager passes the
                // extras bundle unchanged to the adapter.
                intent.putExtra("wifi_ssid", ssid)
                intent.putExtra("wifi_pass", pass)
                intent.putExtra("config_token", token)
                intent.putExtra("config_mode", mode)
                intent.putExtra("config_uuid", uuid)
                intent.putExtra("config_gwid", gwId)
                intent.putExtra("config_mesh_info", meshInfo)
                intent.putExtra("config_gwinfo", bean)
                ActivityUtils.startActivity(it, intent, requestCode, animType, false)
            }
        }
    }

    override fun getLayoutId(): Int {
        return AppResources.layout.config_activity_progress_and_result
    }

    override fun initPager() {
        // The ConfigManager singleton is reset before the pages are built, so the new pages start
        // from reset state.
        ConfigManager.getInstance().reset()
        val application = ThingSdk.getApplication()

        Wifi.init(application)
        findViewById<VerticalViewPager>(AppResources.id.viewPager).apply {
            adapter = ProgressAndResultAdapter(supportFragmentManager, intent.extras)
        }
        // With paging off, the user cannot swipe between progress and result; only setCurrentItem
        // calls change the page.
        findViewById<VerticalViewPager>(AppResources.id.viewPager).setPagingEnabled(false)
    }

    override fun initListeners() {
        findViewById<TextView>(AppResources.id.tvCancel).setOnClickListener {
            showExitDialog()
        }
    }

    /**
     * The empty override drops every orientation request made through this method, including any
     * made by the base class.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {

    }

    override fun onStart() {
        super.onStart()
        // Window.statusBarColor exists only from API 21 (LOLLIPOP), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = ContextCompat.getColor(this, AppResources.color.config_F0F0F0)
        }
    }

    /**
     * super is not called, so the back key never closes the activity directly; it always goes
     * through showExitDialog.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Index 1 is the result page, and true makes the move animate.
     */
    fun showResultPage() {
        findViewById<VerticalViewPager>(AppResources.id.viewPager).setCurrentItem(1, true)
    }

    @SuppressLint("JavaChineseString")
    private fun showExitDialog() {
        // On the result page the flow is closed without asking
        findViewById<VerticalViewPager>(AppResources.id.viewPager)?.let {
            if (it.currentItem == 1) {
                ConfigTracker.track("close_all")
                finishFlow()
                return
            }
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(AppResources.string.ty_simple_confirm_title),
                getString(AppResources.string.ty_add_stop),
                getString(AppResources.string.ty_confirm),
                getString(AppResources.string.cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    // Cancel leaves the flow and its page as they are.
                    override fun onCancelClick() {
                    }

                    // This assumes page 0 is a ConfigProgressFragment; the cast throws otherwise.
                    // Setup is stopped before tracking and finishing.
                    override fun onConfirmClick() {

                        ((findViewById<VerticalViewPager>(AppResources.id.viewPager).adapter as ProgressAndResultAdapter)
                                .getFragment(0) as ConfigProgressFragment).stopConfig()

                        val onlyRetry = ArrayList<String>()
                        onlyRetry.add("activity_wifi_choose")

                        ConfigTracker.trackAll(onlyRetry)
                        finishFlow()
                    }
                })
    }

    /**
     * Both exit paths end here, so a change to how the flow closes only needs to be made once.
     */
    private fun finishFlow() {
        ActivityUtils.finishActivity(this)
    }

}
