/*
 * Generic callback delivering a typed result on success, or a code and nullable message.
 */
package com.calverex.smart.sweepe.p2p.callback

interface SweeperP2PKitDataCallback<T> {
    fun onSuccess(result: T)

    fun onError(errorCode: Int, errorMsg: String?)
}
