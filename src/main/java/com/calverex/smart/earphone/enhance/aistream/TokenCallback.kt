/*
 * Receives agent-token outcomes; the error code arrives as text.
 */
package com.calverex.smart.earphone.enhance.aistream

interface TokenCallback {
    fun onToken(agentToken:String,recordId: String)
    fun onTokenError(errorCode:String, errorMessage:String, recordId:String)
}
