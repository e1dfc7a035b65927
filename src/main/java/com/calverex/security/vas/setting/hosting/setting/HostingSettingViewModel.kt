/*
 * Backs the hosting settings screen with LiveData built from repository calls keyed by the current
 * gid. Most loaders are liveData builders that emit loading, then the repository result. One
 * MutableLiveData holds the hosting-switch state; getSwitchState reads it, and refreshSwitchState
 * and setSwitchState write it. The agreement-URL methods map a skill name to an agreement type.
 */
package com.calverex.security.vas.setting.hosting.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.calverex.security.vas.base.Resource
import com.calverex.security.vas.base.ext.getGid
import com.calverex.security.vas.base.util.DeviceTypeUtil
import com.calverex.security.vas.datasource.api.VasDataSourceService
import com.calverex.security.vas.setting.alarm_platform.SettingRepository
import com.calverex.security.vas.setting.alarm_platform.bean.McSettingValueBean
import com.calverex.security.vas.setting.hosting.HostingRepository
import com.calverex.security.vas.setting.hosting.IHostingService
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.launch

class HostingSettingViewModel(alarmRepo: SettingRepository = SettingRepository()) :
    ViewModel() {

    private val settingRepository: SettingRepository = alarmRepo

    internal val hostingService: IHostingService = HostingRepository()

    /**
     * The cast throws during construction if the lookup returns another type.
     */
    private val dataSourceService: VasDataSourceService =
        MicroContext.a(VasDataSourceService::class.java.name) as VasDataSourceService

    private val switchState = MutableLiveData<Boolean>()

    //获取所有摄像头列表
    internal val cameraDevicesList: List<DeviceBean>
        get() = dataSourceService.getDeviceList().filter { DeviceTypeUtil.isCamera(it.productBean.category) }

    //获取托管服务数据
    fun loadHostingService(): LiveData<Resource<HostingServiceBean>> = liveData {
        emit(Resource.loading())
        emit(settingRepository.getHostingServiceInfo(getGid()))
    }

    //获取代托管开关状态
    fun getSwitchState(): LiveData<Boolean> {
        return switchState
    }

    //获取设置项的值，mcType 为 0 时不请求
    fun getListSettingValue(mcType: Int): LiveData<Resource<McSettingValueBean>> = liveData {
        // Returning before any emit leaves the LiveData without a value, so observers get nothing,
        // not even loading.
        if (mcType == 0) return@liveData
        emit(Resource.loading())
        emit(settingRepository.getSettingValues(getGid(), "3.0.0", mcType))
    }

    fun openPrivacyProtocol(skillName: String): LiveData<Resource<String>> {
        when (skillName) {
            "HOME_HOSTING_SERVICE" -> return liveData {
                emit(Resource.loading())
                emit(
                    hostingService.getAgreementUrl(
                        getGid(),
                        "privacy_policy"
                    )
                )
            }
        }
        // Any other skill name gets a LiveData that never receives a value.
        return MutableLiveData()
    }

    //打开服务协议
    fun openServiceProtocol(skillName: String): LiveData<Resource<String>> {
        var type = when (skillName) {
            "PROFESSIONAL_MONITORING_NL_SERVICE" -> {
                "privacy_policy_nl"

            }
            "HOME_HOSTING_SERVICE" -> {
                "service_agreement"
            }
            "PROFESSIONAL_MONITORING_SIA_SERVICE" -> {
                "service_agreement_sia"
            }
            else -> {
                // Returns from openServiceProtocol itself, so no request is built for unknown
                // names and type is only ever one of the three listed values.
                return MutableLiveData()
            }
        }
        return liveData {
            emit(Resource.loading())
            emit(hostingService.getAgreementUrl(getGid(), type))
        }
    }

    //获取开关状态
    fun refreshSwitchState() {
        viewModelScope.launch {
            val resource = hostingService.getHostingState(getGid())
            resource.handle {
                // The switch reads as on only when a non-null result has state 1; null or any
                // other state sets false.
                switchState.value = it != null && it.state == 1
            }
        }
    }

    //设置开关状态
    fun setSwitchState(switchState: Boolean): LiveData<Resource<Boolean>> {
        return liveData {
            emit(Resource.loading())
            // Requests the opposite of the given value; e.g. passing true asks to disable hosting
            // and, through handle, sets the shared state to false.
            val resource = hostingService.setHostingEnabled(getGid(), !switchState)
            resource.handle {
                // Qualified with the class label because the parameter shadows the switchState
                // field.
                this@HostingSettingViewModel.switchState.value = !switchState
            }
            // The repository result is emitted whatever its status, so callers see failures too.
            emit(resource)
        }
    }
}
