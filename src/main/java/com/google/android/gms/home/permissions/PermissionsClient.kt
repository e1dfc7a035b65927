/*
 * Declares three suspending calls with untyped results; one takes an Account, and only the first
 * declares HomeException.
 */
package com.google.android.gms.home.permissions

import android.accounts.Account
import androidx.annotation.RequiresApi
import com.google.home.HomeException

interface PermissionsClient {
  @RequiresApi
  @Throws(HomeException::class)
  public suspend fun zza(): Any?

  @RequiresApi
  public suspend fun zzb(): Any?

  @RequiresApi
  public suspend fun zzc(account: Account): Any?
}
