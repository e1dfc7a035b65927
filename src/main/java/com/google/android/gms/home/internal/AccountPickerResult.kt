/*
 * Pairs a possibly null account with a possibly null client session id.
 */
package com.google.android.gms.home.internal

import android.accounts.Account

data class AccountPickerResult(val account: Account?, val clientSessionId: String?)
