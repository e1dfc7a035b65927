// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the structure trait's message on the wire: the structure's name (field 1, chosen here).
package com.google.android.gms.internal.home

import com.google.protobuf.CodedInputStream
import com.google.protobuf.InvalidProtocolBufferException

class zzwc private constructor(private val name: String) {
  fun zza(): String = name

  companion object {
    @JvmStatic
    @Throws(zzqc::class)
    fun zzb(data: ByteArray): zzwc {
      var name = ""
      try {
        val input = CodedInputStream.newInstance(data)
        while (true) {
          val tag = input.readTag()
          when {
            tag == 0 -> break
            tag == 10 -> name = input.readStringRequireUtf8()
            !input.skipField(tag) -> break
          }
        }
      } catch (e: InvalidProtocolBufferException) {
        throw zzqc(e)
      }
      return zzwc(name)
    }
  }
}
