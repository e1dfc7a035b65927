/*
 * Iterator wrapper that forwards hasNext and next to a delegate and hides the delegate's own type.
 */
package com.google.android.gms.internal.home

class zzsv<out T>(private val delegate: Iterator<T>) : Iterator<T> {
   public override operator fun hasNext(): Boolean {
      return delegate.hasNext()
   }

   public override operator fun next(): T {
      return delegate.next()
   }
}
