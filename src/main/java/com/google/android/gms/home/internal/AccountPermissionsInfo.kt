/*
 * Value pairing an account with an access token and an optional client session id.
 */
package com.google.android.gms.home.internal

import android.accounts.Account

data class AccountPermissionsInfo(
    val account: Account,
    val accessToken: String,
    val clientSessionId: String?
)
