// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the parent device trait's message on the wire: the parent device's object id (field 1, chosen here).
package com.google.android.gms.internal.home

import com.google.protobuf.CodedInputStream
import com.google.protobuf.InvalidProtocolBufferException

class zzvy private constructor(val deviceObjectId: String) {
  companion object {
    @JvmStatic
    @Throws(zzqc::class)
    fun parseFrom(data: ByteArray): zzvy {
      var deviceObjectId = ""
      try {
        val input = CodedInputStream.newInstance(data)
        while (true) {
          val tag = input.readTag()
          when {
            tag == 0 -> break
            tag == 10 -> deviceObjectId = input.readStringRequireUtf8()
            !input.skipField(tag) -> break
          }
        }
      } catch (e: InvalidProtocolBufferException) {
        throw zzqc(e)
      }
      return zzvy(deviceObjectId)
    }
  }
}
