package com.tuya.smart.activator.result.api.interfaces

/**
 * Hears the end of the pairing results page: whether it succeeded, and the errors it listed.
 */
interface IResultListener {

    fun onResult(success: Boolean, errorList: List<String>)
}
