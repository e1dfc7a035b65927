/*
 * Reports success, or failure as an integer code plus a nullable message.
 */
package com.calverex.smart.sweepe.p2p.callback

interface SweeperP2PKitCallback {
    fun onError(errorCode: Int, errorMsg: String?)

    fun onSuccess()
}
