/*
 * Receives the string answer produced by a proof-of-work script evaluation.
 */
package com.calverex.smart.login.captcha.jscore

interface PowCallback {
    fun onResult(result: String)
}
