package com.calverex.security.vas.setting.alarm_platform

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.alibaba.fastjson.JSON
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.ext.getGid
import com.calverex.security.vas.dealercode.repository.request
import com.calverex.security.vas.setting.alarm_platform.bean.ConfigItem
import com.calverex.security.vas.setting.alarm_platform.bean.McSettingValueBean
import com.calverex.security.vas.setting.alarm_platform.bean.MonitorServiceStateBean
import com.calverex.security.vas.setting.alarm_platform.business.AlarmPlatformBusiness
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean

/**
 * The alarm platform settings page's model: its rows from the page's config (assets vas/<configName>.json:
 * the platform's mcType and its items), and the home's setting steps, monitoring switch and hosting service
 * from the cloud.
 */
class AlarmPlatformSettingViewModel(private val repository: SettingRepository = SettingRepository()) : ViewModel() {

    private val business = AlarmPlatformBusiness()

    private var alarmPlatformType = 0

    fun getAlarmPlatformType(): Int = alarmPlatformType

    fun getConfigItems(skillName: String, configName: String, resources: Resources): List<ConfigItem> {
        val config = runCatching {
            resources.assets.open("vas/$configName.json").bufferedReader().use { JSON.parseObject(it.readText()) }
        }.getOrNull() ?: return emptyList()
        alarmPlatformType = config.getIntValue("mcType")
        return config.getJSONArray("items").orEmpty().map { it as com.alibaba.fastjson.JSONObject }.map {
            if (it.getString("type") == "switch") {
                ConfigItem.SwitchItem(it.getString("title"), it.getString("servicesField"))
            } else {
                ConfigItem.SetItem(
                    it.getString("title"), it.getString("servicesField"), it.getString("router"),
                    it.getJSONObject("router_params"), it.getString("h5_link"), it.getJSONObject("h5_link_params")
                )
            }
        }
    }

    fun queryMcSettingValue(mcType: Int): LiveData<Resource<McSettingValueBean>> = liveData {
        emit(repository.getSettingValues(getGid(), "3.0.0", mcType))
    }

    /** Whether the monitoring centre's service is on (state 2, as the switch saves it). */
    fun queryMcServiceState(): LiveData<Resource<Boolean>> = liveData {
        val resource = request<MonitorServiceStateBean> { business.getMonitorServiceState(getGid(), it) }
        emit(Resource(resource.status, resource.data?.state == 2, resource.message, resource.extra))
    }

    fun setMcServiceState(state: Boolean): LiveData<Resource<Boolean>> = liveData {
        emit(request<Boolean> { business.saveMonitorSwitch(getGid(), "3.0.0", state, it) })
    }

    /** The home's hosting service (its cameras and sensors used); the platform's type asks nothing else. */
    fun queryHostingValue(mcType: Int): LiveData<Resource<HostingServiceBean>> = liveData {
        emit(repository.getHostingServiceInfo(getGid()))
    }
}
