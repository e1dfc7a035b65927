// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the room trait's message on the wire: the room's name (field 1) and its structure's object id (field 2).
// Field numbers are chosen here.
package com.google.android.gms.internal.home

import com.google.protobuf.CodedInputStream
import com.google.protobuf.InvalidProtocolBufferException

class zzwa private constructor(private val name: String, private val structureObjectId: String) {
  fun zza(): String = name

  fun zzb(): String = structureObjectId

  companion object {
    @JvmStatic
    @Throws(zzqc::class)
    fun zzc(data: ByteArray): zzwa {
      var name = ""
      var structureObjectId = ""
      try {
        val input = CodedInputStream.newInstance(data)
        while (true) {
          val tag = input.readTag()
          when {
            tag == 0 -> break
            tag == 10 -> name = input.readStringRequireUtf8()
            tag == 18 -> structureObjectId = input.readStringRequireUtf8()
            !input.skipField(tag) -> break
          }
        }
      } catch (e: InvalidProtocolBufferException) {
        throw zzqc(e)
      }
      return zzwa(name, structureObjectId)
    }
  }
}
