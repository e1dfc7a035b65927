package unnamed

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/** Asks the cloud whether the device (by its uuid) is already bound in another home than [gId]. */
class DeviceRepeatChecker {

    private val business = Business()

    fun checkDeviceRepeat(gId: Long, uuid: String, listener: Business.ResultListener<String>) {
        val params = ApiParams("thing.m.device.bind.repeat.check", "1.0")
        params.setSessionRequire(true)
        params.setGid(gId)
        params.putPostData("uuid", uuid)
        business.asyncRequest(params, String::class.java, listener)
    }
}
