/*
 * Entry set view whose iterator wraps each delegate entry as a zzsz through zzsx.
 */
package com.google.android.gms.internal.home

class zzsy<K, V>(private val delegate: Set<Map.Entry<K, V>>) :
   zzsu<Map.Entry<K, V>?>(delegate),
   Set<Map.Entry<K, V>?> {
   public override operator fun contains(element: Map.Entry<K, V>?): Boolean {
      // Null also fails this check, so contains(null) returns false.
      if (element !is Map.Entry<*, *>) {
         return false
      }
      return super.contains(element)
   }

   public override operator fun iterator(): Iterator<Map.Entry<K, V>?> {
      val iterator: Iterator<Map.Entry<K, V>> = delegate.iterator()
      return zzsx(iterator)
   }
}
