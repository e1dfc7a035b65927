/*
 * Base type that cannot be built, since its initializer always throws.
 */
package com.google.android.gms.internal.home

open class zzst protected constructor() {
   init {
      throw UnsupportedOperationException("A DslProxy should never be instantiated")
   }
}
