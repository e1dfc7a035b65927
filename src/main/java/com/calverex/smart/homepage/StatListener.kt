/*
 * Reports page statistics for activities listed in Constant.statPageMap, through app-wide activity
 * lifecycle callbacks. When a page mapped to device_setting_page is created, the listener records
 * a device or group id from intent extras; each later start of a mapped activity reports a device
 * event, a group event or a plain page enter, depending on which id is held. Destroying a
 * device_setting_page activity clears the flag and both ids.
 */
package com.calverex.smart.homepage

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.utils.Constant
import com.calverex.smart.homepage.utils.StatUtil

internal class StatListener : LauncherApplicationAgent.AbstractActivityLifecycleCallbacks() {
    /**
     * Set when a device_setting_page is created and cleared only when such an activity is
     * destroyed; any activity created meanwhile also has its intent read for ids.
     */
    private var isInDeviceSettingPage = false

    private var devId: String? = ""

    /**
     * -1 means no group; only a positive value leads to a group event.
     */
    private var groupId: Long = -1


    private val proxy by lazy {
        serviceOf<AbsHomeRepoService>()?.deviceCoreProxy
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (Constant.statPageMap.containsKey(activity.localClassName)) {
            if (Constant.statPageMap[activity.localClassName] == "device_setting_page") {
                isInDeviceSettingPage = false
                devId = ""
                groupId = -1
            }
        }
    }

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        val className = activity.localClassName
        if (Constant.statPageMap.containsKey(className)) {
            if (Constant.statPageMap[className] == "device_setting_page") {
                isInDeviceSettingPage = true
            }
        }
        // The first extra key found wins, device id keys before group id keys; the id that is not
        // read keeps its earlier value.
        if (isInDeviceSettingPage) {
            if (activity.intent.hasExtra("extra_panel_dev_id")) devId = activity.intent.getStringExtra("extra_panel_dev_id")
            else if (activity.intent.hasExtra("devId")) devId = activity.intent.getStringExtra("devId")
            else if (activity.intent.hasExtra("intent_devid")) devId = activity.intent.getStringExtra("intent_devid")
            else if (activity.intent.hasExtra("devid")) devId = activity.intent.getStringExtra("devid")
            // No device id extra: look for a group id instead
            else if (activity.intent.hasExtra("groupId")) groupId = activity.intent.getStringExtra("groupId")?.toLong() ?: -1
            else if (activity.intent.hasExtra(("extra_panel_group_id"))) groupId = activity.intent.getLongExtra("extra_panel_group_id", -1)
            else if (activity.intent.hasExtra(("intent_groupid"))) groupId = activity.intent.getStringExtra("intent_groupid")?.toLong()?:-1
            else if (activity.intent.hasExtra("extra_group_id")) groupId = activity.intent.getLongExtra("extra_group_id", -1)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val name = activity.localClassName
        if (Constant.statPageMap.containsKey(name)) {
            if (isInDeviceSettingPage) {
                // A non-empty devId takes precedence over groupId; with neither, this falls back
                // to a plain page enter.
                if (!TextUtils.isEmpty(devId)) {
                    StatUtil.reportDeviceEvent(Constant.statPageMap[name], proxy?.getDeviceBean(devId))
                } else if (groupId > 0) {
                    StatUtil.reportGroupEvent(Constant.statPageMap[name], proxy?.getGroupBean(groupId))
                } else {
                    StatUtil.reportPageEnter(Constant.statPageMap[name])
                }
            } else {
                StatUtil.reportPageEnter(Constant.statPageMap[name])
            }
        }
    }

}
