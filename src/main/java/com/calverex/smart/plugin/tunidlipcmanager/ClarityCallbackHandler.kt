/*
 * Handles the outcome of a clarity change. When showSuccess is set, it sends the numeric result
 * and a localized string through the channel callback. In every case it then forwards the stored
 * code and the result's text to the view's onError.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.api.MicroContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class ClarityCallbackHandler(
    private val showSuccess: Boolean,
    private val callback: ITUNIChannelCallback<ThingPluginResult<Any>>,
    private val view: DiffLayerIPCView,
    private val code: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        if (showSuccess) {
            // p1 must be an Int here, or the cast throws ClassCastException before the view is
            // told anything.
            TUNIResultUtil.sendResult(callback, p1 as Int, MicroContext.b().getString(R.string.stringResourceId))
        }
        // For p1 = 2 and code = -1005 the view receives onError(-1005, "2").
        view.onError(code, "$p1")
    }
}
