package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.sdk.security.bean.HomeModeGetBean
import com.calverex.sdk.security.bean.armed.BypassDetailBean
import com.calverex.sdk.security.bean.setting.DelayDateBean
import com.calverex.security.vas.base.Status
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.data.repository.ModeSettingRepository
import com.tuya.smart.optimus.security.base.api.bean.alarm.DpAbnormalBean
import com.tuya.smart.optimus.security.base.api.bean.armed.HomeInfoBean
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean

/**
 * The security page's cloud calls for a home (its gid): each answers a LiveData that holds a loading
 * resource first, then the cloud's answer or its error. API names are chosen here (the code names
 * none): thing.m.security.home.mode.get (the home's arm mode), .mode.info.get (a mode's name),
 * .mode.delay.list (each mode's delays), .home.info.get (its alarm state), .bypass.list (the devices
 * the gateways bypass) and .dp.abnormal.list (devices whose data points are abnormal). A mode's
 * devices are the mode settings' (ModeSettingRepository); the home's gateways come from its device
 * cache.
 */
class ArmedRepository {

    private val business = Business()
    private val modeSettings = ModeSettingRepository()

    fun getHomeModeInfo(homeId: Long): LiveData<Resource<HomeModeGetBean>> =
        request(params("thing.m.security.home.mode.get", homeId), HomeModeGetBean::class.java)

    fun getModeSettingDeviceList(homeId: Long, mode: String): LiveData<Resource<ArrayList<ModeSettingDeviceBean>>> =
        modeSettings.getDeviceList(homeId, mode)

    fun getModeInfo(homeId: Long, mode: String): LiveData<Resource<String>> =
        request(params("thing.m.security.mode.info.get", homeId).apply { putPostData("mode", mode) }, String::class.java)

    fun getAllDelayTimeRule(homeId: Long): LiveData<Resource<ArrayList<DelayDateBean>>> =
        requestList(params("thing.m.security.mode.delay.list", homeId), DelayDateBean::class.java)

    /** The home's gateways: its cached devices that are ZigBee gateways or that other devices name as parent. */
    fun getGatewayDeviceIds(homeId: Long): LiveData<Resource<ArrayList<String>>> {
        val devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId) ?: emptyList()
        val parents = devices.mapNotNull { it.parentId }.toSet()
        val ids = ArrayList(devices.filter { it.isZigBeeWifi || it.devId in parents }.map { it.devId })
        return MutableLiveData(Resource(Status.SUCCESS, ids, null, null))
    }

    fun getHomeInfo(homeId: Long): LiveData<Resource<HomeInfoBean>> =
        request(params("thing.m.security.home.info.get", homeId), HomeInfoBean::class.java)

    fun getBypassDetail(homeId: Long): LiveData<Resource<ArrayList<BypassDetailBean>>> =
        requestList(params("thing.m.security.bypass.list", homeId), BypassDetailBean::class.java)

    fun checkDpCurrent(homeId: Long): LiveData<Resource<ArrayList<DpAbnormalBean>>> =
        requestList(params("thing.m.security.dp.abnormal.list", homeId), DpAbnormalBean::class.java)

    fun clear() {
        business.onDestroy()
        modeSettings.release()
    }

    private fun params(api: String, homeId: Long) = ApiParams(api, "1.0").apply {
        isSessionRequire = true
        setGid(homeId)
    }

    private fun <T> request(params: ApiParams, type: Class<T>): LiveData<Resource<T>> {
        val live = MutableLiveData<Resource<T>>(Resource(Status.LOADING, null, null, null))
        business.asyncRequest(params, type, listener(live))
        return live
    }

    private fun <T> requestList(params: ApiParams, type: Class<T>): LiveData<Resource<ArrayList<T>>> {
        val live = MutableLiveData<Resource<ArrayList<T>>>(Resource(Status.LOADING, null, null, null))
        business.asyncArrayList(params, type, listener(live))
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
