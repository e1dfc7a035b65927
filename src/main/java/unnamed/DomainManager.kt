package unnamed

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.api.IQurryDomainCallback

/** The app's common service addresses (help pages, FAQ), as the cloud gives them, and its devices. */
object DomainManager {

    @JvmStatic
    val instance: DomainManager
        get() = this

    /** The home's device list: a device by its id (`getDev`). */
    val deviceManager
        get() = ThingActivatorDeviceCoreKit.dataInstance

    /** A service's address (help pages: bizCode faq) from the cloud's domains. */
    fun queryDomain(bizCode: String, bizKey: String, callback: IQurryDomainCallback) {
        ThingActivatorDeviceCoreKit.queryDomain(bizCode, bizKey, callback)
    }

    fun requestCommonConfig(callback: ICommonConfigCallback) {
        ThingActivatorDeviceCoreKit.fetchCommonConfig(callback)
    }
}
