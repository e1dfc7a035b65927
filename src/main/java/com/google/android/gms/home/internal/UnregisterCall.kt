/*
 * RemoteCall that unregisters a subscriber callback and drops its handle from the shared
 * subscriber map.
 */
package com.google.android.gms.home.internal

import android.os.IInterface
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ConcurrentHashMap

internal class UnregisterCall(
    private val unregisterCall: (InteractionClientImpl, IInterface, zzab) -> Unit,
    private val subscriberCallback: IInterface,
    private val subscriberMap: ConcurrentHashMap<String, Any?>,
    private val handleId: String
) : RemoteCall<Any?, Any?> {

    override fun accept(clientImpl: Any, completionSource: Any) {
        @Suppress("UNCHECKED_CAST")
        val source: TaskCompletionSource<Boolean> = completionSource as TaskCompletionSource<Boolean>
        this.unregisterCall.invoke(
            clientImpl as InteractionClientImpl,
            this.subscriberCallback,
            zzab(source)
        )
        // This runs as soon as the unregister function returns, without waiting for the Task, so
        // the handle is dropped even if the service later reports failure. If invoke throws, the
        // entry stays in the map.
        this.subscriberMap.remove(this.handleId)
        return
    }
}
