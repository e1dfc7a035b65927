package com.calverex.smart.sweepe.p2p.contact

/**
 * All codes are negative; no constant uses -9004.
 */
enum class P2PErrorCode(val code: Int) {
    //未找到相应的设备
    ErrorIsNoDevice(-9000),
    //设备不支持
    ErrorIsNoIPC(-9001),
    //正在连接
    ErrorIsConnecting(-9002),
    //设备离线
    ErrorIsOffline(-9003),
    //无该文件
    ErrorIsNoFile(-9005),
    //文件传输会话状态异常
    ErrorSessionStatus(-9006)
}
