package com.zenlanex.smart.gzlminiapp.core.error

/** An error that carries a [MiniAppErrorDescription], read as [description]. */
interface MiniAppErrorDescriptor {

    fun getMiniAppErrorDesc(): MiniAppErrorDescription? = null

    val description: MiniAppErrorDescription?
        get() = getMiniAppErrorDesc()
}
