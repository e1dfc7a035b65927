// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the handle under which the home service delivers a subscription's updates.
package com.google.android.gms.internal.home

class zzkr(private val id: String) {
  fun zzc(): String = id

  override fun equals(other: Any?): Boolean = other is zzkr && other.id == id

  override fun hashCode(): Int = id.hashCode()

  override fun toString(): String = "ReceiveHandle(id=$id)"
}
