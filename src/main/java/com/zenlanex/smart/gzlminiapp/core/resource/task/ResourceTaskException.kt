/*
 * Runtime exception that can carry a MiniAppErrorDescription, exposed through
 * MiniAppErrorDescriptor. Of its four constructors, the two without a description leave it null.
 * Because the field is a public var, it can also be set after construction.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor

class ResourceTaskException : RuntimeException, MiniAppErrorDescriptor {
    var errorDescription: MiniAppErrorDescription? = null
    override fun getMiniAppErrorDesc(): MiniAppErrorDescription? = errorDescription
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(miniAppErrorDesc: MiniAppErrorDescription) : super() {
        errorDescription = miniAppErrorDesc
    }

    constructor(
        miniAppErrorDesc: MiniAppErrorDescription, message: String?) : super(message) {
        errorDescription = miniAppErrorDesc
    }
}
