package com.calverex.smart.panel.common.api

import com.calverex.smart.api.service.MicroService

/**
 * 预下载面板对应的接口
 *
 **/
abstract class PreDownloadService : MicroService() {
    companion object {}

    /**
     * 预下载面板
     *
     * @param list 需要预下载的设备或群组
     * @param type 需要预下载的面板类型，默认为 3
     */
    abstract fun preDownloadDevicePanels(list: List<Any>, type: Int = 3)
}
