/*
 * Logs provider creations at debug level, and failures with their numeric code at error level; a
 * null name prints as null.
 */
package com.calverex.smart.dpcore.stat

import com.calverex.utilscore.logger.ThingLogUtil

/**
 * Records the provider manager's outcomes in the log.
 */
object DPCStateEvent {
    private const val TAG = "DPCStateEvent"

    fun reportProviderCreated(name: String?) {
        ThingLogUtil.debug(TAG, "provider created: $name")
    }

    fun reportException(name: String?, code: Int) {
        ThingLogUtil.error(TAG, "provider $name failed, code $code")
    }
}
