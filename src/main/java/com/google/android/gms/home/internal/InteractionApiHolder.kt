/*
 * Creates one Api descriptor for the interaction service, tying its client builder to the key that
 * identifies its connected InteractionClientImpl.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Api
import com.google.android.gms.internal.home.zzl

object InteractionApiHolder {
    private val CLIENT_KEY: Api.ClientKey<InteractionClientImpl> = Api.ClientKey()
    private val CLIENT_BUILDER: InteractionClientBuilder = InteractionClientBuilder()
    private val API: Api<zzl> = Api("Home.interaction.API", CLIENT_BUILDER, CLIENT_KEY)

    val api: Api<zzl>
        get() = API
}
