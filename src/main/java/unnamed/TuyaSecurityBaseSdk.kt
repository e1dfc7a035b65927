package unnamed

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.data.repository.MqttRepository
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk
import com.tuya.smart.optimus.security.base.api.bean.armed.ArmModeStatus
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaProtocolListener
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway

/**
 * The security SDK's entry: getHomeGateway(homeId) is a home's gateways (ITuyaSecurityGateway), whose addGatewayListener/removeGatewayListener add and
 * remove a listener of the gateways' device reports (over one MQTT link for the app). A mode switch
 * is kept by the cloud (thing.m.security.home.mode.save with the home's gid, an API name chosen here,
 * as the mode's get in ArmedRepository); the gateways are the home's cached devices that are ZigBee
 * gateways or that other devices name as parent.
 */
class TuyaSecurityBaseSdk private constructor() : ITuyaSecurityBaseSdk {

    private val mqttRepository = MqttRepository()

    fun getHomeGateway(homeId: Long): HomeGateway = HomeGateway(homeId)

    inner class HomeGateway(private val homeId: Long) : ITuyaSecurityGateway {
        fun addGatewayListener(listener: ITuyaGatewayListener) = registerGatewayListener(listener)

        fun removeGatewayListener(listener: ITuyaGatewayListener) = unregisterGatewayListener(listener)

        override fun registerProtocolListener(listener: ITuyaProtocolListener) =
            mqttRepository.registerProtocolListener(homeId, listener)

        override fun unregisterProtocolListener(listener: ITuyaProtocolListener) =
            mqttRepository.unregisterProtocolListener(homeId, listener)

        override fun registerGatewayListener(listener: ITuyaGatewayListener) =
            mqttRepository.registerGatewayListener(homeId, listener)

        override fun unregisterGatewayListener(listener: ITuyaGatewayListener) =
            mqttRepository.unregisterGatewayListener(homeId, listener)

        /** The mode sent is the status's code; the string stands for it when no status is given. */
        override fun switchArmMode(armModeString: String?, modeStr: ArmModeStatus?, callback: ITuyaResultCallback<Boolean>?) {
            val params = ApiParams("thing.m.security.home.mode.save", "1.0").apply {
                isSessionRequire = true
                setGid(homeId)
                putPostData("mode", modeStr?.value ?: armModeString)
            }
            Business().asyncRequest(params, Boolean::class.javaObjectType, object : Business.ResultListener<Boolean> {
                override fun onFailure(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                    callback?.onError(response?.errorCode, response?.errorMsg)
                }

                override fun onSuccess(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                    callback?.onSuccess(data == true)
                }
            })
        }

        override fun getGatewayList(callback: ITuyaResultCallback<ArrayList<String>>?) {
            val devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId) ?: emptyList()
            val parents = devices.mapNotNull { it.parentId }.toSet()
            callback?.onSuccess(ArrayList(devices.filter { it.isZigBeeWifi || it.devId in parents }.map { it.devId }))
        }
    }

    companion object {
        private val sdk by lazy { TuyaSecurityBaseSdk() }

        @JvmStatic
        fun getInstance(): TuyaSecurityBaseSdk = sdk
    }
}
