/*
 * Holds an empty Dsl for OutputReinitialized and OtherNodeIdsProxy, a class whose private
 * constructor leaves it usable only as a type marker.
 */
package com.google.home.platform.traits

import com.google.android.gms.internal.home.zzst

/** Kotlin DSL-style builder for [com.google.home.platform.traits.OutputReinitialized] */
public object OutputReinitializedKt {
    public class Dsl private constructor() {

        public companion object {
        }

        public class OtherNodeIdsProxy private constructor() : zzst()
    }
}
