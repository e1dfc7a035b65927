/*
 * Reports success with no data, or failure as an integer code.
 */
package com.calverex.smart.sweepe.p2p.callback

interface SweeperP2PCallback {

    fun onSuccess()

    fun onError(errorCode: Int)
}
