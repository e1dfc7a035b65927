package unnamed

import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A pairing's result as the bind-success page hears it on [BindResultBus] (missing in the first
 * commit, written from its caller): its state ([SUCCESS] a device was bound) and the bound device.
 */
class BindResult(private val state: Int, private val data: DeviceBean?) {

    fun state(): Int = state

    fun data(): DeviceBean? = data

    companion object {
        const val SUCCESS = 3
    }
}
