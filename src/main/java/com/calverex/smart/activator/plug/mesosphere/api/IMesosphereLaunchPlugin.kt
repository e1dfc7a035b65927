package com.calverex.smart.activator.plug.mesosphere.api

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean

/**
 * A plug-in's service that launches the flow a bean names.
 */
interface IMesosphereLaunchPlugin {
    fun launch(context: Context, data: IMesosphereBean)
}
