package com.tuya.smart.android.network.quic;

/**
 * To get the quic engine, the implementation class name must be: com.tuya.smart.android.network.quic.TuyaQuicPlugin
 */
public interface ITuyaQuicPlugin {

    /**
     * 获取到对应的quic 引擎能力
     * @return the quic engine
     */
    public ISyteNoQuicManager getSyteNoQuicManager();
}
