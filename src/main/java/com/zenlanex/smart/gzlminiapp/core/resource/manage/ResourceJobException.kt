/*
 * A RuntimeException that can also carry a MiniAppErrorDescription, returned by
 * getMiniAppErrorDesc. Constructors that take no description leave it null. The others store it
 * through setErrorDescription after the superclass constructor runs. Because the field stays
 * mutable, the description can be replaced later.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor

/**
 * Mini Program Resource ResourceJob Exception
 */
class ResourceJobException : RuntimeException, MiniAppErrorDescriptor {

    private var errorDescription: MiniAppErrorDescription? = null

    override fun getMiniAppErrorDesc(): MiniAppErrorDescription? {
        return errorDescription
    }


    fun setErrorDescription(miniAppErrorDesc: MiniAppErrorDescription?)
    {
        this.errorDescription = miniAppErrorDesc
    }

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(miniAppErrorDesc: MiniAppErrorDescription) : super() {
        this.setErrorDescription(miniAppErrorDesc)
    }

    constructor(miniAppErrorDesc: MiniAppErrorDescription, message: String?) : super(message) {
        this.setErrorDescription(miniAppErrorDesc)
    }

    constructor(
        miniAppErrorDesc: MiniAppErrorDescription,
        message: String?,
        cause: Throwable?
    ) : super(message, cause) {
        this.setErrorDescription(miniAppErrorDesc)
    }

    /**
     * With super(cause), Throwable sets the message to cause.toString(), or to null when cause is
     * null.
     */
    constructor(miniAppErrorDesc: MiniAppErrorDescription, cause: Throwable?) : super(cause) {
        this.setErrorDescription(miniAppErrorDesc)
    }

}
