// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the read-only list view that the protocol buffers' Kotlin builders hand out for a repeated field
// (P only tags which field it is, so that its add functions apply to that field alone).
package com.google.android.gms.internal.home

class zzsr<E, P>(private val delegate: List<E>) : List<E> by delegate {
  override fun equals(other: Any?): Boolean = delegate == other

  override fun hashCode(): Int = delegate.hashCode()

  override fun toString(): String = delegate.toString()
}
