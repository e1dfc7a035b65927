/*
 * Delivers an integer type with a nullable SweeperP2PBean, or an integer error code.
 */
package com.calverex.smart.sweepe.p2p.callback

import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean

interface SweeperP2PDataCallback {

    fun onData(type: Int, sweeperP2PBean: SweeperP2PBean?)

    fun onError(errorCode: Int)
}
