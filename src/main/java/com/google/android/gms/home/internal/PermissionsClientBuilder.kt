/*
 * Factory the Api framework calls to create a PermissionsClientImpl when a permissions GoogleApi
 * connects.
 */
package com.google.android.gms.home.internal

import android.content.Context
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings

class PermissionsClientBuilder internal constructor() : Api.AbstractClientBuilder<PermissionsClientImpl, Api.ApiOptions.NoOptions>() {

    override fun buildClient(
        context: Context,
        looper: Looper,
        commonSettings: ClientSettings,
        apiOptions: Api.ApiOptions.NoOptions,
        connectedListener: ConnectionCallbacks,
        connectionFailedListener: OnConnectionFailedListener
    ): PermissionsClientImpl {
        // apiOptions is always NoOptions and is not forwarded. The client receives only context,
        // looper, settings and the two connection listeners, in that order.
        return PermissionsClientImpl(
            context,
            looper,
            commonSettings,
            connectedListener,
            connectionFailedListener
        )
    }
}
