package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.security.vas.base.util.ArmedHomeUtil
import com.calverex.security.vas.setting.alarm_platform.bean.MonitorServiceStateBean
import com.calverex.security.vas.setting.alarm_platform.business.AlarmPlatformBusiness
import com.calverex.security.vas.setting.hosting.camera.bean.HostingServiceBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

/**
 * The security page's more tab: the current home's cloud security service. A hosting package still
 * running is the home hosting service, deployed once it hosts a camera or sensor; else the home's
 * monitoring centre is the professional monitoring service, deployed while its switch is on (state 2).
 * No answer hides the service ([securityDeployedStatus] null).
 */
class SecurityMoreViewModel : ViewModel() {

    private val business = AlarmPlatformBusiness()

    val securityDeployedStatus = MutableLiveData<Boolean?>()
    val productServiceInfos = MutableLiveData<String>()
    val toastMessage = MutableLiveData<String>()

    fun fetchSettingStatus() {
        val gid = ArmedHomeUtil.getGroupId()
        business.getHostingService(gid, object : Business.ResultListener<HostingServiceBean> {
            override fun onSuccess(response: BusinessResponse?, hosting: HostingServiceBean?, apiName: String?) {
                if (hosting != null && hosting.endTime > System.currentTimeMillis()) {
                    productServiceInfos.value = "HOME_HOSTING_SERVICE"
                    securityDeployedStatus.value = hosting.cameraUsed + hosting.sensorUsed > 0
                } else {
                    fetchMonitorState(gid)
                }
            }

            override fun onFailure(response: BusinessResponse?, hosting: HostingServiceBean?, apiName: String?) {
                fail(response)
            }
        })
    }

    private fun fetchMonitorState(gid: Long) {
        business.getMonitorServiceState(gid, object : Business.ResultListener<MonitorServiceStateBean> {
            override fun onSuccess(response: BusinessResponse?, monitor: MonitorServiceStateBean?, apiName: String?) {
                productServiceInfos.value = "PROFESSIONAL_MONITORING_NL_SERVICE"
                securityDeployedStatus.value = monitor?.state == 2
            }

            override fun onFailure(response: BusinessResponse?, monitor: MonitorServiceStateBean?, apiName: String?) {
                fail(response)
            }
        })
    }

    private fun fail(response: BusinessResponse?) {
        securityDeployedStatus.value = null
        response?.errorMsg?.let { toastMessage.value = it }
    }
}
