// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// a read-only view over a collection: reads go to the delegate, its iterator can't remove.
package com.google.android.gms.internal.home

open class zzsu<E>(private val delegate: Collection<E>) : Collection<E> {
  override val size: Int
    get() = delegate.size

  override fun isEmpty(): Boolean = delegate.isEmpty()

  override operator fun contains(element: E): Boolean = delegate.contains(element)

  override fun containsAll(elements: Collection<E>): Boolean = delegate.containsAll(elements)

  override operator fun iterator(): Iterator<E> {
    val iterator = delegate.iterator()
    return object : Iterator<E> {
      override fun hasNext(): Boolean = iterator.hasNext()

      override fun next(): E = iterator.next()
    }
  }

  override fun equals(other: Any?): Boolean = other === this || delegate == other

  override fun hashCode(): Int = delegate.hashCode()

  override fun toString(): String = delegate.toString()
}
