/*
 * Exception raised for a failed atop request; it keeps the code and message as fields and also
 * puts them in its IOException message.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescriptor
import java.io.IOException

/**
 * The exception to be throw when atop request failed.
 */
class AtopRequestException(
    val errorCode: String,
    val errorMessage: String
) : IOException(
    "Atop request failed: errorCode=$errorCode, errorMessage=$errorMessage"
), MiniAppErrorDescriptor {
    /**
     * The constructor leaves this null, and callers may attach a description later.
     */
    override var description: MiniAppErrorDescription? = null
}
