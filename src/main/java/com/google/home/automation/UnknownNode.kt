/*
 * Holds a node as raw bytes under a node id; two nodes are equal when the base Node check passes
 * and their bytes match element by element, and hashing mirrors that.
 */
package com.google.home.automation

import com.google.android.gms.internal.home.zzlv

/** An unknown node, kept as its raw bytes. */
public class UnknownNode(private val byteArray: ByteArray, nodeId: String) : Node(nodeId) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnknownNode) return false
    if (!super.equals(other)) return false

    return byteArray.contentEquals(other.byteArray)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + byteArray.contentHashCode()
    return result
  }

  override fun toString(): String {
    return "UnknownNode(nodeId=$nodeId, byteArray=${zzlv.zzb(byteArray)})"
  }
}
