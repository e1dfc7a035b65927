package com.calverex.smart.google.home.api

/** The outcome of a Google Home permission request, with the error's message. */
data class GHAPermissionsResult(val status: GHAPermissionsResultStatus, val errorMsg: String?)
