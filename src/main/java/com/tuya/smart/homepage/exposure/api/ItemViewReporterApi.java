package com.tuya.smart.homepage.exposure.api;

/**
 * description: ItemView 曝光事件上报
 */

public interface ItemViewReporterApi {

    /**
     * 设置回调
     */
    void setExposeCallback(OnExposeCallback onExposeCallback);

    /**
     * 设置曝光间隔
     */
    void setExposeInterval(long interval);

    /**
     * 设置停留阈值
     */
    void setStayThreshold(long scrollThreshold);

    /**
     * 启动恢复
     */
    void onResume();

    /**
     * 重置
     */
    void reset();

    /**
     * 释放
     */
    void release();

    /**
     * 获取曝光状态
     */
    int getExposeStatus(int identity);

}
