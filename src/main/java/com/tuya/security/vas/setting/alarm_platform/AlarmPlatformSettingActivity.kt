/*
 * Shows the alarm platform settings screen. It sets the layout, titles the toolbar, makes the
 * toolbar's left image act as back, and puts a settings fragment in the container. The fragment is
 * built from the values getSkillName and getConfigName return.
 */
package com.tuya.security.vas.setting.alarm_platform

import android.os.Bundle
import android.view.View
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.security.vas.setting.alarm_platform.AlarmPlatformSettingFragment
import unnamed.BaseSecurityActivity
import unnamed.VasIds
import unnamed.VasLayouts
import unnamed.VasStrings

class AlarmPlatformSettingActivity : BaseSecurityActivity() {
    override fun getPageName(): String {
        return AlarmPlatformSettingActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(VasLayouts.vas_armed_alarm_activity_platform_setting)
        findViewById<ActivityToolBar>(VasIds.toolbar).setCenterTitle(getString(VasStrings.hs_package_service_setting_config))
        findViewById<ActivityToolBar>(VasIds.toolbar).setLeftImageOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The click is reported to the tracker before the back navigation runs.
                ViewTrackerAgent.onClick(v)
                onBackPressed()
            }
        })
        // With no config name, no fragment is added and the container stays empty. With a config
        // name but a null skill name, the !! below throws.
        if (getConfigName() != null) {
            supportFragmentManager.beginTransaction().replace(
                VasIds.container,
                AlarmPlatformSettingFragment.newInstance(getSkillName()!!, getConfigName()!!)
            ).commit()
        }
    }
}
