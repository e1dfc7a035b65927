package com.tuya.smart.interior.hardware;

/**
 * tcp 配网发送和接收时 buffer 的监听.
 *
 */
public interface IParsePkgFrameListener {
    /**
     * @param type    0: 配网发送数据
     *                1: 配网接受数据
     * @param nRecLen 配网过程中 buffer 的长度
     */
    void onPkgFrameParsed(int type, int nRecLen);
}
