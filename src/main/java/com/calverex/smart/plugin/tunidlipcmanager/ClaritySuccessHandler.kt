/*
 * Confirms a successful setVideoClarity call by logging the requested clarity and sending a
 * success to the channel callback.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ClaritySuccessHandler(
    private val clarity: Int?,
    private val callback: ITUNIChannelCallback<ThingPluginResult<Any>>
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        GZLLog.debug("DiffLayerIPCView", "setVideoClarity $clarity success")
        // The success value p1 is discarded, so callers get a null payload rather than the clarity
        // that was applied.
        TUNIResultUtil.sendSuccessData(callback, null)
    }
}
