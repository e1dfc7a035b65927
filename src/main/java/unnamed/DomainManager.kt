package unnamed

import com.calverex.smart.activator.core.kit.devicecore.ThingActivatorDeviceCoreKit
import com.calverex.smart.android.user.api.ICommonConfigCallback

/** The app's common service addresses (help pages, FAQ), as the cloud gives them. */
object DomainManager {

    fun requestCommonConfig(callback: ICommonConfigCallback) {
        ThingActivatorDeviceCoreKit.fetchCommonConfig(callback)
    }
}
