/*
 * Base scan use case in which a subclass supplies an activation builder and a DefaultActiveManager
 * runs it. startScan stores the builder so that stopScan can act on the same one later.
 */
package unnamed

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.utils.b

/**
 * IThingActiveManager 来操作设备扫描配网流程
 */
abstract class ActiveManagerScanUseCase : BaseScanUseCase() {
    private var activeBuilder: ThingDeviceActiveBuilder? = null
    private var activeManager: IThingActiveManager = DefaultActiveManager()

    abstract fun createActiveBuilder(): ThingDeviceActiveBuilder?

    override fun startScan() {
        // A null builder is still stored but never handed to the manager, and a later stopScan
        // then skips the builder call.
        val builder = createActiveBuilder()
        activeBuilder = builder
        builder?.let {
            activeManager.b(it)
        }
    }

    override fun stopScan() {
        b("stop ${javaClass.simpleName} scan !!")
        activeManager.stopActive()
        activeBuilder?.U(null)
    }
}
