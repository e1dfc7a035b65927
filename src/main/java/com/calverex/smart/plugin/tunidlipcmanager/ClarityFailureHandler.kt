/*
 * Reports a failed setVideoClarity call. It logs the requested clarity as an error and replies on
 * the channel callback with INTERNAL_ERROR, adding the failure value to the message.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ClarityFailureHandler(
    private val clarity: Int?,
    private val callback: ITUNIChannelCallback<ThingPluginResult<Any>>
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        GZLLog.error("DiffLayerIPCView", "setVideoClarity $clarity fail")
        // For a failure value of 3 the message is "setVideoClarity fail. 3"; a null clarity
        // appears as "null" in the log line above.
        TUNIResultUtil.sendPluginErrorWithMsg(callback, TUNIPluginError.INTERNAL_ERROR, "setVideoClarity fail. $p1")
    }
}
