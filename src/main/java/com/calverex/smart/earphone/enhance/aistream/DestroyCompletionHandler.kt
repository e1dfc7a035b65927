/*
 * Completion handler for the manager's destroy scope. It logs an error only for a failure other
 * than cancellation and logs normal completion otherwise. It then runs the optional block in every
 * case.
 */
package com.calverex.smart.earphone.enhance.aistream

import com.calverex.smart.earphone.enhance.utils.Logger
import java.util.concurrent.CancellationException

internal class DestroyCompletionHandler(private val block: (() -> Unit)?) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null && throwable !is CancellationException) {
            Logger.error(
                "earphone_enhance_ThingAiStreamManager",
                "ThingAiStreamManager destroy scope completed with an error.$throwable"
            )
        } else {
            Logger.info("earphone_enhance_ThingAiStreamManager", "ThingAiStreamManager destroy scope completed.")
        }
        block?.invoke()
    }
}
