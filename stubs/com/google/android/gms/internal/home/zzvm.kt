// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the cloud session trait's message on the wire: its authentication state (field 1, an enum in the
// order of zzim). Field numbers are chosen here.
package com.google.android.gms.internal.home

import com.google.protobuf.CodedInputStream
import com.google.protobuf.InvalidProtocolBufferException

class zzvm private constructor(private val authState: zzim) {
  fun zza(): zzim = authState

  companion object {
    @JvmStatic
    @Throws(zzqc::class)
    fun zzb(data: ByteArray): zzvm {
      var authState = zzim.AUTH_STATE_UNSPECIFIED
      try {
        val input = CodedInputStream.newInstance(data)
        while (true) {
          val tag = input.readTag()
          when {
            tag == 0 -> break
            tag == 8 -> authState = zzim.values().getOrElse(input.readEnum()) { zzim.AUTH_STATE_UNSPECIFIED }
            !input.skipField(tag) -> break
          }
        }
      } catch (e: InvalidProtocolBufferException) {
        throw zzqc(e)
      }
      return zzvm(authState)
    }
  }
}
