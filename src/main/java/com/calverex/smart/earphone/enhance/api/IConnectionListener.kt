/*
 * Connection callbacks: disconnect and failed-connect events carry a non-null Int code, while
 * onConnectError also accepts a null code.
 */
package com.calverex.smart.earphone.enhance.api

interface IConnectionListener {

    /**
     * connected
     */
    fun onConnected()

    /**
     * disconnected
     */
    fun onDisconnected(errorCode: Int, errorMsg: String?)

    /**
     * connect failed
     */
    fun onConnectFailed(errorCode: Int, errorMsg: String?)

    /**
     * connect error
     */
    fun onConnectError(errorCode: Int?, errorMsg: String?)
}
