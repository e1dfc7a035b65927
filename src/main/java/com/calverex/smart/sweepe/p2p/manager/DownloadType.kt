/*
 * Enumerates the two P2P download modes, each carrying its integer code in type.
 */
package com.calverex.smart.sweepe.p2p.manager

enum class DownloadType(val type: Int) {
    // 单次下载
    P2PDownloadTypeOnce(0),
    // 持续下载
    P2PDownloadTypeStill(1)
}
