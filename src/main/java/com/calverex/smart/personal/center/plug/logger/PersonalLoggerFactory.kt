package com.calverex.smart.personal.center.plug.logger

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.personal.archer.logger.LoggerFactory

/** The personal centre's lists log through the app's log. */
class PersonalLoggerFactory : LoggerFactory.ILogger {

    override fun i(tag: String, msg: String) {
        L.i(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        L.e(tag, msg)
    }
}
