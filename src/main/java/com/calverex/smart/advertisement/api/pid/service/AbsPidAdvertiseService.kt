package com.calverex.smart.advertisement.api.pid.service

import android.content.Context
import android.view.View
import com.calverex.smart.advertisement.api.pid.bean.PidAdvertiseConfig
import com.calverex.smart.advertisement.api.pid.bean.PidBannerInfo
import com.calverex.smart.api.service.MicroService

/**
 * PID广告服务抽象类
 */
abstract class AbsPidAdvertiseService : MicroService() {

    /**
     * 启动服务
     */
    abstract fun start()

    /**
     * 停止服务
     */
    abstract fun stop()

    /**
     * Called by the login pipeline once the user has logged in.
     */
    abstract fun onLogin()

    /**
     * Called by the logout pipeline once the user has logged out.
     */
    abstract fun onLogout()

    /**
     * 获取当前已分配的PID列表
     */
    abstract fun getAssignedPids(): List<String>

    /**
     * 根据设备ID获取广告配置
     *
     * @param devId 设备ID
     * @return 广告配置
     */
    abstract fun getConfigByDevId(devId: String): PidAdvertiseConfig

    /**
     * 根据设备ID获取Banner列表
     *
     * @param devId 设备ID
     * @return Banner列表
     */
    abstract fun getBannerListByDevId(devId: String): List<PidBannerInfo>

    /**
     * 获取 Banner 视图 View
     *
     * @param context Android Context for creation of views
     * @return Banner View
     */
    abstract fun getBannerView(context: Context): View?

    /**
     * 获取全局广告配置
     *
     * @return 全局配置
     */
    abstract fun getGlobalConfig(): PidAdvertiseConfig

    /**
     * 获取Banner列表
     *
     * @return Banner列表
     */
    abstract fun getBannerList(): List<PidBannerInfo>

    /**
     * 获取Banner列表，异步等待数据加载完成
     *
     * @return Banner List 或 null
     */
    abstract suspend fun fetchBannerList(): List<PidBannerInfo>?

    /**
     * 清空所有缓存
     */
    abstract fun clearCache()

    /**
     * 验证广告配置有效性
     *
     * @param config 待验证的配置
     * @return true=有效, false=无效
     */
    abstract fun isConfigValid(config: PidAdvertiseConfig): Boolean
}
