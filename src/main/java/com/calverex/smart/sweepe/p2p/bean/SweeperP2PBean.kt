/*
 * Pairs an integer type with a nullable string payload, both mutable.
 */
package com.calverex.smart.sweepe.p2p.bean

class SweeperP2PBean {
    var type = 0
    var data: String? = null
}
