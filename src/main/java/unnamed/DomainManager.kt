package unnamed

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.android.user.api.ICommonConfigCallback

/** The app's common service addresses (help pages, FAQ), as the cloud gives them, and its devices. */
object DomainManager {

    @JvmStatic
    val instance: DomainManager
        get() = this

    /** The home's device list: a device by its id (`getDev`). */
    val deviceManager
        get() = ThingActivatorDeviceCoreKit.dataInstance

    fun requestCommonConfig(callback: ICommonConfigCallback) {
        ThingActivatorDeviceCoreKit.fetchCommonConfig(callback)
    }
}
