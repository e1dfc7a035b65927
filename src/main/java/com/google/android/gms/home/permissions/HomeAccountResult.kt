/*
 * Carries an optional account, intent sender and client session id across a Parcel in the
 * safe-parcel format. Annotations tie each property to an id, and writeToParcel writes the
 * non-null properties under those ids inside one object header, so changing an id means changing
 * it in all three places.
 */
package com.google.android.gms.home.permissions

import android.accounts.Account
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelable

/** Parcelable result holding an account, an intent sender and a client session id. */
@SafeParcelable.Class(creator = "HomeAccountResultCreator") public class HomeAccountResult
@SafeParcelable.Constructor
constructor(
    @field:SafeParcelable.Field(getter = "getAccount", id = 1)
    @SafeParcelable.Param(id = 1) public val account: Account?,
    @field:SafeParcelable.Field(getter = "getIntentSender", id = 2)
    @SafeParcelable.Param(id = 2) public val intentSender: IntentSender?,
    @field:SafeParcelable.Field(getter = "getClientSessionId", id = 3)
    @SafeParcelable.Param(id = 3) public val clientSessionId: String?
) : AbstractSafeParcelable() {
  final override public fun writeToParcel(dest: Parcel, flags: Int): Unit {
    // The returned token marks where the header starts, and finishObjectHeader needs it once every
    // field has been written.
    val token = SafeParcelWriter.beginObjectHeader(dest)
    // Null properties are skipped rather than written as null entries, so their ids are simply
    // absent from the parcel.
    account?.let { SafeParcelWriter.writeParcelable(dest, 1, it, flags, false) }
    intentSender?.let { SafeParcelWriter.writeParcelable(dest, 2, it, flags, false) }
    clientSessionId?.let { SafeParcelWriter.writeString(dest, 3, it, false) }
    SafeParcelWriter.finishObjectHeader(dest, token)
  }

  public companion object {
    @JvmField public val CREATOR: Parcelable.Creator<HomeAccountResult> =
        HomeAccountResultCreator()
  }
}
