// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the Matter mapping trait's message on the wire: the node id (field 1), the endpoint ids (field 2,
// packed or not) and the fabric id (field 3). Field numbers are chosen here.
package com.google.android.gms.internal.home

import com.google.protobuf.CodedInputStream
import com.google.protobuf.InvalidProtocolBufferException

class zzvs private constructor(private val nodeId: Long, val endpointIdsList: List<Int>, private val fabricId: Long) {
  fun zza(): Long = nodeId

  fun zzc(): Long = fabricId

  companion object {
    @JvmStatic
    @Throws(zzqc::class)
    fun parseFrom(data: ByteArray): zzvs {
      var nodeId = 0L
      var fabricId = 0L
      val endpointIds = mutableListOf<Int>()
      try {
        val input = CodedInputStream.newInstance(data)
        while (true) {
          val tag = input.readTag()
          when {
            tag == 0 -> break
            tag == 8 -> nodeId = input.readUInt64()
            tag == 16 -> endpointIds.add(input.readUInt32())
            tag == 18 -> {
              val limit = input.pushLimit(input.readRawVarint32())
              while (input.bytesUntilLimit > 0) {
                endpointIds.add(input.readUInt32())
              }
              input.popLimit(limit)
            }
            tag == 24 -> fabricId = input.readUInt64()
            !input.skipField(tag) -> break
          }
        }
      } catch (e: InvalidProtocolBufferException) {
        throw zzqc(e)
      }
      return zzvs(nodeId, endpointIds.toList(), fabricId)
    }
  }
}
