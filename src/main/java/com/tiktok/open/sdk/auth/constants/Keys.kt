/*
 * Declares empty nested scopes for auth and web-auth constants.
 */
package com.tiktok.open.sdk.auth.constants

internal object Keys {
    internal object Auth {

    }
    internal object WebAuth {

    }
}
