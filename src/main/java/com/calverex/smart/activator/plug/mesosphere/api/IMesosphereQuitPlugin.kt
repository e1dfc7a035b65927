package com.calverex.smart.activator.plug.mesosphere.api

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean

/**
 * A plug-in's service that quits the flow a bean names.
 */
interface IMesosphereQuitPlugin {
    fun quit(context: Context, data: IMesosphereBean)
}
