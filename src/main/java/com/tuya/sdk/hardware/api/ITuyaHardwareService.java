package com.tuya.sdk.hardware.api;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;

/**
 * Public gateway API. Call startService once before control or queries, and pair it with
 * stopService or justStopService. Listeners registered here stay attached until they are
 * unregistered.
 */
public interface ITuyaHardwareService {

    /**
     * 启动服务TCP与广播，多个页面启动本服务类时，只需要启动一次，当不需要服务类提供功能时需要stop
     *
     * @param context
     */
    void startService(Context context);

    /**
     * 设备控制
     * @param gwId
     * @param cmd
     * @param data
     * @param callback
     */
    void control(String gwId, int cmd, byte[] data, ITransferResultCallback callback);

    /**
     * 根据网关Id 返回网关Bean
     *
     * @param gwId 网关Id
     * @return
     * @see #queryDev() 之后才可获取
     */
    HgwBean getDevId(String gwId);

    /**
     * 查询所有的网关
     * @return
     */
    List<HgwBean> queryDev();

    /**
     * 增加广域网的网关
     *
     * @param hgwBean
     */
    void addHgw(HgwBean hgwBean);

    /**
     * 增加广域网的网关
     *
     * @param hgwBean
     * @param url 通过GATEWAY_UID 返回 本地连接url
     */
    void addHgw(HgwBean hgwBean, String url);

    /**
     * 设置TCPserverService 连接状态的监听
     *
     * @param listener
     */
    void registerTCPServiceStatusListener(IServiceStatusListener listener);

    /**
     * 取消TCP维持service 状态  监听
     *
     * @param listener
     */
    void unRegisterTCPServiceStatusListener(IServiceStatusListener listener);

    /**
     * 监听广播的网关
     *
     * @param listener
     */
    void registerDevFindListener(IDevFindListener listener);

    /**
     * 取消广播的网关
     *
     * @param listener
     */
    void unRegisterDevFindListener(IDevFindListener listener);

    /**
     * 注册 App 与硬件交互时的监听
     * @param listener
     */
    void registerDevResponseListener(IDevResponseListener listener);

    /**
     * 内部使用的 log 信息
     * @param listener
     */
    void registerHardwareLogListener(IHardwareLogListener listener);

    /**
     * 取消注册 App 与硬件交互时的监听
     * @param listener
     */
    void unRegisterDevResponseListener(IDevResponseListener listener);

    /**
     * 停止服务，Activity Destroy Service stop
     *
     * @param context
     */
    void stopService(Context context);

    /**
     * 注册App硬件设备 StopTcPService，不走ALL UDP BROADCAST
     *
     * @param pid
     */
    void removeHgwFromMonitorService(String pid);

    /**
     * Stop TCPService UDP service
     *
     * @param context
     */
    void justStopService(Context context);

    /**
     * 设备配网结果监听
     *
     * @param listener
     */
    void registerDevConfigListener(IDevConfigResultListener listener);

    /**
     * 取消监听设备配网
     *
     * @param listener
     */
    void unRegisterDevConfigListener(IDevConfigResultListener listener);

    /**
     * 删除设备
     * @param pid
     */
    void deleteDev(String pid);

    /** Starts only the UDP side: the gateways' broadcasts are heard again. */
    void startMonitor();

    /** Stops only the UDP side; the TCP links stay. */
    void stopMonitor();
}
