/*
 * Turns a failed business response into an AtopRequestException, optionally with a mini app error
 * description attached.
 */
@file:JvmName("AtopRequestExceptionKt")

package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper

/**
 * Create a [AtopRequestException] from an atop interface error response.
 */
fun BusinessResponseWrapper.toException(miniAppErrorDesc: MiniAppErrorDescription? = null): AtopRequestException {
    // check throws IllegalStateException when this is called on a successful response.
    check(!isSuccess) { "Can't create exception from a success response" }
    // A missing code becomes "unknown" and a missing message becomes "unknown error".
    return AtopRequestException(errorCode ?: "unknown", errorMsg ?: "unknown error").apply {
        description = miniAppErrorDesc
    }
}
