package unnamed

import com.tuya.smart.homearmed.data.repository.MqttRepository
import com.tuya.smart.optimus.security.base.api.ITuyaSecurityBaseSdk
import com.tuya.smart.optimus.security.base.api.iview.ITuyaGatewayListener

/**
 * The security SDK's entry: e(homeId) is a home's gateways, whose a/b add and remove a listener of
 * the gateways' device reports (over one MQTT link for the app).
 */
class TuyaSecurityBaseSdk private constructor() : ITuyaSecurityBaseSdk {

    private val mqttRepository = MqttRepository()

    fun e(homeId: Long): HomeGateway = HomeGateway(homeId)

    inner class HomeGateway(private val homeId: Long) {
        fun a(listener: ITuyaGatewayListener) = mqttRepository.registerGatewayListener(homeId, listener)

        fun b(listener: ITuyaGatewayListener) = mqttRepository.unregisterGatewayListener(homeId, listener)
    }

    companion object {
        private val sdk by lazy { TuyaSecurityBaseSdk() }

        @JvmStatic
        fun getInstance(): TuyaSecurityBaseSdk = sdk
    }
}
