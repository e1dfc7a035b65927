package com.calverex.smart.google.home.api

/** Hears the outcome of a Google Home permission request; onResult hands on to a. */
interface GHAPermissionsResultCallBack {
    fun a(result: GHAPermissionsResult)

    fun onResult(result: GHAPermissionsResult) = a(result)
}
