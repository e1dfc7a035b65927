/*
 * Sends info and debug messages to GZLLog under one fixed tag, so these check logs share a tag.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog

object CheckExtraUtils {
    fun logInfo(msg: String) {
        GZLLog.info("==functionLOG==", msg)
    }
    fun logDebug(msg: String) {
        GZLLog.debug("==functionLOG==", msg)
    }

}
