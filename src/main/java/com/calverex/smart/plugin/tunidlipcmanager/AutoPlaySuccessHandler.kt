/*
 * Logs that auto-play succeeded and tells the view the preview is now active by passing true to
 * onPreviewChange.
 */
package com.calverex.smart.plugin.tunidlipcmanager

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import kotlin.jvm.internal.Lambda

internal class AutoPlaySuccessHandler(
    private val view: DiffLayerIPCView
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        GZLLog.debug("DiffLayerIPCView", "auto play success")
        // The argument p1 is ignored, so any success value leads to the same preview state.
        view.onPreviewChange(true)
    }
}
