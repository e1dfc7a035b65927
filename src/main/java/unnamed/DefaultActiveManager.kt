package unnamed

import com.calverex.smart.activator.core.kit.active.chains.IChain
import com.calverex.smart.activator.core.kit.active.chains.IRequest
import com.calverex.smart.activator.core.kit.active.chains.InterceptorChain
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder

/**
 * The pairing manager the activator core kit hands out: each start builds the interceptor chain of
 * the builder's mode and runs the builder down it; a new start or [stopActive] stops the chain before.
 */
class DefaultActiveManager : IThingActiveManager {

    private var chain: IChain? = null

    override fun startActive(builder: ThingDeviceActiveBuilder) {
        stopActive()
        val activeChain = InterceptorChain.create(builder.activeModel, null, null)
        chain = activeChain
        activeChain.execute(object : IRequest {
            override fun activeBuilder(): ThingDeviceActiveBuilder = builder
        })
    }

    override fun stopActive() {
        chain?.stop()
        chain = null
    }
}
