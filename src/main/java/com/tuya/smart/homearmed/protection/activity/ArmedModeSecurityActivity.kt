/*
 * Shows the security-modes menu, with two rows for home and away delay settings and two rows for
 * home and away device lists. Each row opens a named route through PageRouter and passes a bundle
 * holding 1 for home or 2 for away, under DELAY_MODE or DEVICE_LIST_MODE.
 */
package com.tuya.smart.homearmed.protection.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.protection.R

import com.calverex.stencil.base.activity.BaseActivity
import unnamed.PageRouter

class ArmedModeSecurityActivity : BaseActivity() {

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.d.protection_activity_armed_security_modes)

        // initToolbar runs first so the toolbar exists before setupToolbar sets its title and up
        // arrow.
        initToolbar()
        setupToolbar()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        findViewById<RelativeLayout>(R.c.mode_setting_home_delay_rl).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // 1 is the home (stay) mode and 2 is the away mode, the same numbers the device-list
            // screen uses for its title.
            openDelaySetting(1)
        }
        findViewById<RelativeLayout>(R.c.mode_setting_away_delay_rl).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openDelaySetting(2)
        }
        findViewById<RelativeLayout>(R.c.mode_setting_home_rl).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openDeviceList(1)
        }
        findViewById<RelativeLayout>(R.c.mode_setting_away_rl).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openDeviceList(2)
        }
    }

    private fun setupToolbar() {
        setTitle(getString(R.f.home_security_security_modes))
        setDisplayHomeAsUpEnabled()
    }

    private fun openDelaySetting(mode: Int) {
        PageRouter.open(PageRouter.build(this, "security_protection_mode_delay", Bundle().apply {
            putInt("DELAY_MODE", mode)
        }))
    }

    /**
     * DEVICE_LIST_MODE is the key ArmedModeDeviceListActivity reads; if it were missing, that
     * screen would fall back to mode 0.
     */
    private fun openDeviceList(mode: Int) {
        PageRouter.open(PageRouter.build(this, "security_protection_mode_device_list", Bundle().apply {
            putInt("DEVICE_LIST_MODE", mode)
        }))
    }
}
