/*
 * Shows the device-reset screen and lets the user switch between the link modes listed in the bean
 * from ConfigConstant.getLevelThirdBean(). initData builds the mode list and the ModeSelector
 * popup and picks the starting mode from the "linkMode" intent extra. Each time a mode is chosen,
 * updateFragment swaps the fragment in fl_place_holder. For BLE devices, a scan-response callback
 * sets a flag that fragments can read through isBleScanned; it is registered in
 * registerBleListener and unregistered in onDestroy under the same condition.
 */
package com.tuya.smart.deviceconfig.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.Fragment
import android.view.View

import kotlinx.android.synthetic.main.config_activity_reset_device.*

import com.calverex.stencil.utils.ActivityUtils
import unnamed.ApResetFragment
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.BleScanManager
import androidx.core.content.ContextCompat
import unnamed.ConfigConstant
import unnamed.ConfigTracker
import unnamed.CustomToast
import unnamed.IntentLauncher
import unnamed.LinkModeManager
import unnamed.ModeSelector
import unnamed.R
import unnamed.ResetFragment

class DeviceResetActivity : BaseActivity() {

    /**
     * Stays null until initData builds it, so the switch taps in initToolbar do nothing before
     * then.
     */
    private var modeSelector: ModeSelector? = null

    companion object : IntentLauncher() {

        override fun createIntent(context: Context) =
                Intent(context, DeviceResetActivity::class.java)

        /**
         * A null context starts nothing; initData reads the "linkMode" extra back, and -1 there
         * means no mode was requested.
         */
        fun start(context: Context?, linkMode: Int) {
            context?.startActivity(createIntent(context).putExtra("linkMode", linkMode))
        }
    }

    private val modeItems: MutableList<ModeSelector.Item> = ArrayList()
    /**
     * 当前模式
     */
    private var linkMode: Int = -1

    /**
     * Set to true by bleScanCallback and never reset, so it only records that at least one scan
     * response arrived.
     */
    private var bleScanned: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.config_activity_reset_device
    }

    override fun initToolbar() {
        // Window.statusBarColor exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.config_F0F0F0)
        }
        tvCancel.setOnClickListener {
            onBackPressed()
        }
        tvChange.setOnClickListener {
            modeSelector?.show(ivChange)
        }
        ivChange.setOnClickListener {
            modeSelector?.show(ivChange)
        }
    }

    override fun initFragment() {
        updateFragment()
    }

    override fun registerBleListener() {
        if (ConfigConstant.isBleDevice()) {
            BleScanManager.getInstance().registerScanResponse(bleScanCallback)
        }
    }

    @SuppressLint("StringFormatInvalid")
    override fun initData() {
        // Without a bean, the list stays empty, modeSelector stays null and linkMode stays -1.
        val bean = ConfigConstant.getLevelThirdBean() ?: return
        val linkModeIntent = intent.getIntExtra("linkMode", -1)
        var lastIndex = 0
        // Needs at least one entry in linkModes.
        linkMode = bean.linkModes[0].linkMode
        if (linkModeIntent != -1) {
            linkMode = linkModeIntent
        }
        // Example: modes with linkMode 1, 2, 3 and extra 2 give linkMode 2 and lastIndex 1; an
        // extra that is not in the list keeps lastIndex 0 but still sets linkMode.
        for ((index, splitBean) in bean.linkModes.withIndex()) {
            modeItems.add(ModeSelector.Item(splitBean.title, splitBean.desText
                    ?: "", splitBean.linkMode))
            if (splitBean.linkMode == linkModeIntent) {
                lastIndex = index
            }
        }
        modeSelector = ModeSelector(this, modeItems, lastIndex)
        // position indexes modeItems, which is in the same order as bean.linkModes.
        modeSelector?.setOnModeSelected { position ->
            linkMode = modeItems[position].linkMode
            val text = getString(R.string.config_switch_mode, modeItems[position].title)
            CustomToast(this, text).show(1000)
            setModeTitle(modeItems[position].title)
            updateFragment()
        }
        setModeTitle(bean.linkModes[lastIndex].title)
        // With a single mode there is nothing to switch to, so both switch controls are hidden.
        if (bean.linkModes.size == 1) {
            tvChange.visibility = View.GONE
            ivChange.visibility = View.GONE
        }
    }

    private fun setModeTitle(linkMode: String) {
        tvChange.text = linkMode
    }

    override fun onBackPressed() {
        ConfigTracker.clearPages(arrayListOf("activity_wifi_choose"))
        ActivityUtils.finishActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ConfigConstant.isBleDevice()) {
            BleScanManager.getInstance().unregisterScanResponse(bleScanCallback)
        }
    }
    /**
     * Any mode that is not AP gets ResetFragment, so only the AP check changes the result.
     */
    private fun updateFragment() {
        if (ConfigConstant.isBleConfig() && LinkModeManager.getInstance().isBleLinkMode(linkMode)) {
            replaceFragment(ResetFragment.newInstance())
        } else if (LinkModeManager.getInstance().isApLinkMode(linkMode)) {
            replaceFragment(ApResetFragment.newInstance())
        } else {
            replaceFragment(ResetFragment.newInstance())
        }
    }

    /**
     * Public fallback that shows ResetFragment whatever linkMode holds.
     */
    fun showDefaultFragment() {
        replaceFragment(ResetFragment.newInstance())
    }

    fun getLinkMode2(): Int {
        return this.linkMode
    }

    private val bleScanCallback: () -> Unit = {
        bleScanned = true
    }

    fun isBleScanned(): Boolean {
        return bleScanned
    }

    private fun replaceFragment(fragment: Fragment) {
        // replace drops whatever fragment is in the placeholder; commit runs asynchronously.
        supportFragmentManager.beginTransaction().replace(R.id.fl_place_holder, fragment).commit()
    }
}
