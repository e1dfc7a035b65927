/*
 * Map entry view that reads key and value from the wrapped entry on every access.
 */
package com.google.android.gms.internal.home

class zzsz<K, V>(private val delegate: Map.Entry<K, V>) : Map.Entry<K, V> {
   public override val key: K
      get() {
         return delegate.key
      }
   public override val value: V
      get() {
         return delegate.value
      }
}
