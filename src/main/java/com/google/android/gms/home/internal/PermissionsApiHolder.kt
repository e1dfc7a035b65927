/*
 * Creates one Api descriptor for the permissions service, which takes no options, linking
 * PermissionsClientBuilder to the key for PermissionsClientImpl.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Api

object PermissionsApiHolder {
    private val CLIENT_KEY: Api.ClientKey<PermissionsClientImpl> = Api.ClientKey()
    private val CLIENT_BUILDER: PermissionsClientBuilder = PermissionsClientBuilder()
    private val API: Api<Api.ApiOptions.NoOptions> = Api("Home.Permissions.API", CLIENT_BUILDER, CLIENT_KEY)

    val api: Api<Api.ApiOptions.NoOptions>
        get() = API
}
