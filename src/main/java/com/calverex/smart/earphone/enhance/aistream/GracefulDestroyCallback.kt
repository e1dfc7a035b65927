package com.calverex.smart.earphone.enhance.aistream

import com.calverex.smart.earphone.enhance.utils.Logger
import java.util.concurrent.CancellationException

/**
 * A final cleanup block executed after the main destruction scope completes.
 * It clears the manager's context maps, logs how the scope completed and
 * always calls the `onDestroyed` callback if one was given.
 */
private class GracefulDestroyCallback(
    private val onDestroyed: (() -> Unit)?
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Runs before the maps are cleared, so destroyAiStream sees the old contexts and session
        // mappings still in place.
        ThingAiStreamManager.instance.destroyAiStream()
        contextsByTag.clear()
        tagBySessionId.clear()

        // A CancellationException counts as a normal end of the destroy scope and is logged as
        // info, not as an error.
        if (e != null && e !is CancellationException) {
            Logger.instance.error(
                "earphone_enhance_ThingAiStreamManager",
                "ThingAiStreamManager graceful destroy scope completed with an error.$e"
            )
        } else {
            Logger.instance.info("earphone_enhance_ThingAiStreamManager", "ThingAiStreamManager graceful destroy scope completed.")
        }
        // Called last, after every map is cleared, whether the scope failed, was cancelled or
        // finished normally.
        onDestroyed?.invoke()
    }
}
