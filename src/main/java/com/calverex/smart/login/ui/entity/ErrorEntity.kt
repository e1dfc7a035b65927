package com.calverex.smart.login.ui.entity

/** An error of a sign-in flow's request, as a screen shows it: the cloud's code and message. */
data class ErrorEntity(val code: String?, val message: String?)
