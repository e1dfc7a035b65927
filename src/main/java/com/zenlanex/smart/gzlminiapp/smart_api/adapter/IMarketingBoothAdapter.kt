package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.content.Context
import android.view.ViewGroup

/**
 *
 * 营销展位操作逻辑
 */
interface IMarketingBoothAdapter {

    /**
     * 初始化展位插件
     *
     * @param jssdkVersion 小程序框架sdk版本
     * @param containerVersion 小程序容器版本
     * @param kitMap 参数类型为 map 例如: {"key1":"value1"}
     */
    fun initBoothKits(jssdkVersion: String?, containerVersion: String?, kitMap: Map<String, String>?)

    /**
     * 展示展位广告
     *
     * @param context 上下文
     * @param containerView 容器
     * @param devId 设备Id，可选
     * @param groupId 群组Id,可选
     * @param pid 产品Id，可选
     * @param uiId 必填
     */
    fun showBoothView(context: Context, containerView: ViewGroup, devId: String?, groupId: Long?, pid: String?, uiId: String, isBoothAccessed: Boolean?)
}
