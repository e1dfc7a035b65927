package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.calverex.security.alarm.bean.AlarmActionBean
import com.calverex.security.alarm.bean.AlarmActionResultBean
import com.calverex.security.alarm.bean.AlarmMessageBean
import com.calverex.security.base.businees.AlarmBusiness
import com.calverex.security.vas.base.Status
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.EmergencyRepository

/**
 * The SOS page's cloud calls for a home, through the built AlarmBusiness: the home's open alarms
 * (states 1 and 4, as the alarm model asks), the actions the running alarm offers, an alarm update
 * (the AlarmUpdateType's value: cancel, cancel and disarm, sound on, sound off), the emergency
 * contacts (EmergencyRepository), and the call to a contact's number, kept with the alarm
 * (thing.m.security.alarm.call.record, an API name chosen here). Each answers a LiveData that holds
 * a loading resource first, then the cloud's answer or its error.
 */
class AlarmRepository {

    private val business = AlarmBusiness()
    private val emergency = EmergencyRepository()

    fun getAlarmMessages(homeId: Long): LiveData<Resource<ArrayList<AlarmMessageBean>>> = request {
        business.getAlarmMessageListWithHomeId(homeId, JSON.toJSONString(intArrayOf(1, 4)), it)
    }

    fun getAlarmActions(homeId: Long): LiveData<Resource<ArrayList<AlarmActionBean>>> {
        val live = MutableLiveData<Resource<ArrayList<AlarmActionBean>>>(Resource(Status.LOADING, null, null, null))
        business.getAlarmConfigInfoWithHomeId(homeId, object : Business.ResultListener<AlarmActionResultBean> {
            override fun onFailure(response: BusinessResponse?, data: AlarmActionResultBean?, apiName: String?) {
                live.value = Resource(Status.ERROR, null, response?.errorCode, response?.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse?, data: AlarmActionResultBean?, apiName: String?) {
                live.value = Resource(Status.SUCCESS, ArrayList(data?.actions ?: emptyList()), null, null)
            }
        })
        return live
    }

    fun updateAlarmState(homeId: Long, type: Int): LiveData<Resource<Boolean>> = request {
        business.updateAlarmActionWithHomeId(homeId, type, it)
    }

    fun queryByPhone(homeId: Long, phone: String): LiveData<Resource<Boolean>> = request {
        val params = ApiParams("thing.m.security.alarm.call.record", "1.0").apply {
            isSessionRequire = true
            setGid(homeId)
            putPostData("phone", phone)
        }
        business.asyncRequest(params, Boolean::class.javaObjectType, it)
    }

    fun getEmergencyContacts(homeId: Long): LiveData<Resource<ArrayList<EmergencyContactBean>>> =
        emergency.fetchContacts(homeId)

    private fun <T> request(send: (Business.ResultListener<T>) -> Unit): LiveData<Resource<T>> {
        val live = MutableLiveData<Resource<T>>(Resource(Status.LOADING, null, null, null))
        send(listener(live))
        return live
    }

    private fun <T> listener(live: MutableLiveData<Resource<T>>) = object : Business.ResultListener<T> {
        override fun onFailure(response: BusinessResponse?, data: T?, apiName: String?) {
            live.value = Resource(Status.ERROR, null, response?.errorCode, response?.errorMsg)
        }

        override fun onSuccess(response: BusinessResponse?, data: T?, apiName: String?) {
            live.value = Resource(Status.SUCCESS, data, null, null)
        }
    }
}
