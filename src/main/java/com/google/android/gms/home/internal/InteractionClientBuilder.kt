/*
 * Factory that the Api framework calls to create an InteractionClientImpl when a GoogleApi for the
 * interaction API connects.
 */
package com.google.android.gms.home.internal

import android.content.Context
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.internal.home.zzl

class InteractionClientBuilder internal constructor() : Api.AbstractClientBuilder<InteractionClientImpl, zzl>() {

    override fun buildClient(
        context: Context,
        looper: Looper,
        commonSettings: ClientSettings,
        apiOptions: zzl,
        connectedListener: ConnectionCallbacks,
        connectionFailedListener: OnConnectionFailedListener
    ): InteractionClientImpl {
        // The arguments are reordered here: apiOptions moves after the two connection listeners to
        // match the InteractionClientImpl constructor, while context, looper and settings pass
        // through first and unchanged.
        return InteractionClientImpl(
            context,
            looper,
            commonSettings,
            connectedListener,
            connectionFailedListener,
            apiOptions
        )
    }
}
