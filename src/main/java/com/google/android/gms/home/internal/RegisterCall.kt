/*
 * RemoteCall that registers a subscriber callback on the interaction client, handing the
 * completion source, subscriber map and handle id to the supplied registration function.
 */
package com.google.android.gms.home.internal

import android.os.IInterface
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.ConcurrentHashMap

internal class RegisterCall(
    private val registerCall: (InteractionClientImpl, IInterface, zzaa) -> Unit,
    private val subscriberCallback: IInterface,
    private val subscriberMap: ConcurrentHashMap<String, Any?>,
    private val handleId: String
) : RemoteCall<Any?, Any?> {

    /**
     * Both parameters arrive untyped and are cast unchecked. The map is not changed here; instead
     * it is passed inside zzaa together with the handle id and the source.
     */
    override fun accept(clientImpl: Any, completionSource: Any) {
        @Suppress("UNCHECKED_CAST")
        val source: TaskCompletionSource<Any?> = completionSource as TaskCompletionSource<Any?>
        this.registerCall.invoke(
            clientImpl as InteractionClientImpl,
            this.subscriberCallback,
            zzaa(
                zza = this.subscriberMap,
                zzb = this.handleId,
                zzc = source
            )
        )
        return
    }
}
