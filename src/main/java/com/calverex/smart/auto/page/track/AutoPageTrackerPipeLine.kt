/*
 * Starts automatic page tracking at launch: when the launcher agent reports enabled, it
 * initialises the shared AutoPageTracker with the application.
 */
package com.calverex.smart.auto.page.track

import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent

class AutoPageTrackerPipeLine : AbstractPipeLineRunnable() {
    override fun run() {
        Log.log("AutoPageTrackerPipeLine run")
        if (LauncherApplicationAgent.getInstance().isEnabled()) {
            AutoPageTracker.instance.init(MicroContext.getApplication())
        }
    }
}
