/*
 * Wraps each map entry from the source iterator in a zzsz view; both fields hold that same
 * iterator, so hasNext and next share one cursor.
 */
package com.google.android.gms.internal.home

class zzsx<K, V> internal constructor(iterator: Iterator<Map.Entry<K, V>>) :
   Iterator<Map.Entry<K, V>> {
   private val iterator: Iterator<Map.Entry<K, V>>
   public val entries: Iterator<Map.Entry<K, V>>
   public override operator fun hasNext(): Boolean {
      return iterator.hasNext()
   }

   public override operator fun next(): Map.Entry<K, V> {
      return zzsz(entries.next())
   }

   init {
      this.iterator = iterator
      entries = iterator
   }
}
