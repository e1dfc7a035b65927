package com.tuya.smart.transferpeertopeer.callback

/**
 * P2P connect callback
 */
interface P2PConnectCallBack {

    /**
     * connect success.
     */
    fun onConnected()

    /**
     * connect fail.
     */
    fun onConnectFailed(msg: String, code: Int)
}
