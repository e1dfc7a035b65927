/*
 * Returns two fixed strings, an upper-case and a lower-case form, through JVM static accessors;
 * each is built lazily on first call and then reused.
 */
package com.zenlanex.smart.gzlminiapp.core.api.atop

object T_Y_Replace {
    @JvmStatic
    fun upperTy():String{
        return loadUpperTy()
    }
    @JvmStatic
    fun lowerTy():String{
        return loadLowerTy()
    }

    private val lowerTyLazy = lazy { "ty" }
    private val upperTyLazy = lazy { "TY" }

    private fun loadUpperTy(): String {
        return upperTyLazy.value
    }

    private fun loadLowerTy(): String {
        return lowerTyLazy.value
    }
}
