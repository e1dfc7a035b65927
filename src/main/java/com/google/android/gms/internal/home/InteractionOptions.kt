/*
 * Carries an interaction type, plus an optional signed-in account, OAuth token and client session
 * id, as API options that can be sent in a Parcel. Writing opens an object header, writes each
 * present field under its numbered id, then closes the header. Reading goes through the
 * ExternalInteractionOptionsCreator held in CREATOR.
 */
package com.google.android.gms.internal.home

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import kotlin.jvm.JvmField

@SafeParcelable.Class(creator = "ExternalInteractionOptionsCreator")
data class InteractionOptions @SafeParcelable.Constructor constructor(
    @param:SafeParcelable.Param(id = 1) @field:SafeParcelable.Field(getter = "getType", id = 1) val type: Int,
    @param:SafeParcelable.Param(id = 2) @field:SafeParcelable.Field(getter = "getAccount", id = 2) val account: GoogleSignInAccount?,
    @param:SafeParcelable.Param(id = 3) @field:SafeParcelable.Field(getter = "getOauthToken", id = 3) val oauthToken: String?,
    @param:SafeParcelable.Param(id = 4) @field:SafeParcelable.Field(getter = "getClientSessionId", id = 4) val clientSessionId: String?,
) : AbstractSafeParcelable(),
  Api.ApiOptions.HasOptions {
  /**
   * Writes this to a [Parcel].
   *
   * @param out the [Parcel] to write this to.
   * @param flags write flags, passed on when writing the account.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    // Keep the header position so the header can be finished after all fields are written.
    val header: Int = SafeParcelWriter.beginObjectHeader(out)
    SafeParcelWriter.writeInt(out, 1, type)
    // A null account, token or session id is skipped rather than written, so it is absent from the
    // parcel.
    account?.let { SafeParcelWriter.writeParcelable(out, 2, it, flags, false) }
    oauthToken?.let { SafeParcelWriter.writeString(out, 3, it, false) }
    clientSessionId?.let { SafeParcelWriter.writeString(out, 4, it, false) }
    SafeParcelWriter.finishObjectHeader(out, header)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InteractionOptions> = ExternalInteractionOptionsCreator()
  }
}
