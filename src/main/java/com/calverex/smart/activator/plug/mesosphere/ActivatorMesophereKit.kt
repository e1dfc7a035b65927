package com.calverex.smart.activator.plug.mesosphere

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.common.ktx.serviceOf

/**
 * How a plug-in hands its flow on: through the registered [ActivatorMesosphereService]; with none
 * registered nothing happens.
 */
object ActivatorMesophereKit {
    fun dispatchAction(context: Context, data: IMesosphereBean) {
        serviceOf<ActivatorMesosphereService>()?.launch(context, data)
    }

    fun quitMesosphere(context: Context, data: IMesosphereBean) {
        serviceOf<ActivatorMesosphereService>()?.quit(context, data)
    }
}
