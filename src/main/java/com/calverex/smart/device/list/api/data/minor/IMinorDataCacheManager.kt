package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem

/**
 * 辅助数据管理
 *
 * Auxiliary data management
 *
 */
interface IMinorDataCacheManager {

    /**
     *
     * 注册data Holder
     *
     * 通常Repository应该在初始化完成是注册，避免可能存在的0竞争问题。
     *
     * 如果确实遇到初始化之前需要使用MinorDataHolder的问题，应该避免在初始化的时候去
     * 处理，即应该结合业务场景延迟到必要的时刻再去处理
     *
     * @param clazz 注册的数据的group类型
     * @param dataHolder 数据的存储和维证
     */
    fun <T> registerDataHolder(clazz: Class<T>, dataHolder: IMinorDataCache<T>)

    /**
     * 添加数据更新监听
     *
     * @param clazz 注册的数据的group类型
     * @param listener 变站更新池监听
     */
    fun <T> addStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>)

    /**
     *
     * 移除数据更新监听
     *
     * @param clazz 注册的数据的group类型
     * @param listener 变动监听器
     */
    fun <T> removeStateChangeListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>)

    /**
     * update minor data from [data]
     *
     * @param clazz minor data类型
     * @param data 列表项数据
     * @param payload 数据
     */
    fun updateItem(clazz: Class<*>, data: IHomeUIItem, payload: Any?)

    /**
     * 获取缓存的数据
     */
    fun <T> getCachedData(clazz: Class<T>, deviceId: Any): T?
}
