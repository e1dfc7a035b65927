package com.calverex.smart.device.list.data.mapper.dp

import android.os.SystemClock
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.ext.removeIdPrefix
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.mapper.BaseDataMapper
import com.calverex.smart.dp.parser.api.IDeviceDpParser

/**
 * DP 转换器的抽象基类。
 *
 * 封装了将设备数据对象（如 [DeviceBean]、[GroupBean]）转换为 UI 展示模型
 * （[ClientDpUiBean]、[SensorUIBean] 等）的通用逻辑。
 *
 * 内部使用 [DpState] 作为单设备的 DP 状态缓存；当数据源返回相同 tag 和相同 id 时，
 * 复用缓存以避免重复解析。
 *
 * @param T 设备数据类型
 */
internal abstract class AbstractDpConverter<T>(private val mapper: BaseDataMapper<T>) {

    // ==================== 数据字段 ====================

    /** 设备列表配置 */
    val config: DeviceListConfig by lazy {
        // Throws if the device list service is not registered; the config is resolved only on
        // first access.
        serviceOf<AbsDeviceListService>()!!.getDeviceListConfig()
    }

    /** 图标字体服务，用于获取 DP 对应的图标 Unicode */
    private val fontService: AbsIconFontService? by lazy {
        // May be null; icon unicode is then left null on each operate DP.
        serviceOf<AbsIconFontService>()
    }

    /** 设备服务 */
    val service: AbsDeviceService by lazy {
        serviceOf<AbsDeviceService>()!!
    }

    /**
     * 构造一份新的 [DpState]，将所有 DP 的值通过配置中的 DP 转译管理器转换为
     * 用户可读的文字。
     *
     * 收集开关 DP、操作 DP、展示 DP，并保存到 DpState 中供后续调用方直接查询，
     * 避免每次调用 getter 时重复遍历所有 DP。
     *
     * @param data 设备数据对象
     * @param entityId 当前设备的 entityId（或 groupId）
     * @param tag 转译标签，标识本次转换的上下文
     * @param parser [IDeviceDpParser] 实例
     * @return 装载好的 [DpState]
     */
    private fun createDpState(
        data: T,
        entityId: String,
        tag: Long,
        parser: IDeviceDpParser
    ): DpState {
        // With no switch DP, status falls back to 0 and type to -9999, matching the sentinel used
        // for a missing parser.
        val switchDp = parser.switchDp
        val switchStatus = switchDp?.switchStatus ?: 0
        val switchType = switchDp?.switchType ?: -9999
        // One timestamp is shared by every translate call in this build, so all DPs of one state
        // are translated as one snapshot.
        val transTimestamp = SystemClock.elapsedRealtimeNanos()
        // The online property must come back as a Boolean; a null or other type makes this cast
        // throw.
        val online: Boolean = mapper.getProperty(data, "_online_", tag) as Boolean
        // Translation is keyed by the id without its prefix, while the beans keep the full
        // entityId as parentId.
        val parentId = entityId.removeIdPrefix()

        // 操作 DP 列表
        val operateDps = parser.getOperableDps()
        val operateList = mutableListOf<ClientDpUiBean>()
        operateDps.forEachIndexed { index, dp ->
            operateList.add(ClientDpUiBean().apply {
                this.switchStatus = switchStatus
                status = config.dpTranslatorManager
                    ?.translate(parentId, transTimestamp, dp, dp.getDpStatus())
                displayStatus = config.dpTranslatorManager
                    ?.translate(parentId, transTimestamp, dp, dp.getDisplayStatus())
                title = dp.getDpName()
                this.parentId = entityId
                this.online = online
                id = dp.getDpId()
                // Index follows the order returned by getOperableDps.
                this.index = index
                // Only the exact lowercase type "bool" marks a boolean DP.
                boolDp = "bool" == dp.getDpType()
                iconFontContent = fontService?.getIconUnicode(dp.getIconFont())
            })
        }

        // 展示 DP 列表（传感器）
        val displayDps = parser.getDisplayDps()
        val displayList = mutableListOf<SensorUIBean>()
        displayDps.forEach { dp ->
            displayList.add(SensorUIBean().apply {
                dpId = dp.getDpId()
                icon = dp.getIconFont()
                content = config.dpTranslatorManager
                    ?.translate(parentId, transTimestamp, dp, dp.getDisplayStatus())
            })
        }

        return DpState(
            entityId = entityId,
            tag = tag,
            switchStatus = switchStatus,
            switchType = switchType,
            operates = operateList,
            displays = displayList,
            switchDpIds = switchDp?.getSwitchDpIds()
        )
    }

    /** 最近一次生成的 DP 状态，用于缓存复用 */
    private var lastDpState: DpState? = null

    /**
     * 获取或创建指定设备的 DP 状态。
     *
     * 若缓存命中（tag 相同且 entityId 相同），直接返回缓存的 [DpState]；
     * 否则调用 [createDpState] 重新构建。
     *
     * @param data 设备数据对象
     * @param tag 转译标签
     * @param isDevice 是否使用 [getDeviceDpParser] 获取解析器
     * @param from 调用来源标识
     * @return [DpState] 实例
     */
    private fun getDpState(data: T, tag: Long, isDevice: Boolean, from: String): DpState {
        val entityId = mapper.getDevId(data)
        // 缓存命中则直接复用
        if (lastDpState != null && tag == lastDpState?.tag && entityId == lastDpState?.entityId) {
            return lastDpState!!
        }
        // All public getters pass true here, so they always use getDeviceDpParser and never reach
        // the nullable getDpParser path.
        if (isDevice) {
            return createDpState(data, entityId, tag, getDeviceDpParser(data)).apply {
                lastDpState = this
            }
        }
        val dpParser = getDpParser(data)
        return if (dpParser != null) {
            createDpState(data, entityId, tag, dpParser).apply {
                lastDpState = this
            }
        } else {
            // A missing parser still caches a placeholder with tag -1; it matches later only when
            // a caller passes -1 as the tag.
            DpState(entityId, -1, 0, -9999, null, null, null).apply {
                lastDpState = this
            }
        }
    }

    /**
     * 获取指定设备的展示 DP 列表（传感器类）。
     *
     * @param data 设备数据对象
     * @param tag 转译标签
     * @return 展示 DP 列表，可能为 null
     */
    fun getDisplayDpList(data: T, tag: Long): List<SensorUIBean>? {
        return getDpState(data, tag, true, "getDisplayDp").displays
    }

    /**
     * 获取指定设备可操作的 DP 列表。
     *
     * @param data 设备数据对象
     * @param tag 转译标签
     * @return 操作 DP 列表，可能为 null
     */
    fun getOperateDpList(data: T, tag: Long): List<ClientDpUiBean>? {
        return getDpState(data, tag, true, "getOperateDp").operates
    }

    /**
     * 获取开关 DP 的 ID 列表。
     *
     * @param data 设备数据对象
     * @param tag 转译标签
     * @return 开关 DP ID 列表，无开关 DP 时返回 null
     */
    fun getSwitchIds(data: T, tag: Long): List<String>? {
        return getDpState(data, tag, true, "getSwitchIds").switchDpIds
    }

    /**
     * 获取开关的当前状态。
     *
     * @param data 设备数据对象
     * @param tag 转译标签
     * @return 开关状态，无开关 DP 时为 0
     */
    fun getSwitchStatus(data: T, tag: Long): Int {
        return getDpState(data, tag, true, "getSwitchStatus").switchStatus
    }

    /**
     * 获取开关的类型。
     *
     * @param data 设备数据对象
     * @param tag 转译标签
     * @return 开关类型，-9999 表示无法获取
     */
    fun getSwitchType(data: T, tag: Long): Int {
        return getDpState(data, tag, true, "getSwitchType").switchType
    }

    /**
     * 获取设备的 DP 解析器，不会为 null。
     *
     * @param data 设备数据对象
     * @return IDeviceDpParser 实例
     */
    abstract fun getDeviceDpParser(data: T): IDeviceDpParser

    // ==================== 初始化跟踪 ====================

    /** 标记是否已完成初始化 */
    private var initialized = false

    /**
     * 确保初始化只执行一次。
     */
    fun ensureInitialized() {
        // The flag is checked and set without a lock, so calls racing from two threads can both
        // run onInit.
        if (initialized) return
        // The flag is set before onInit runs, so an exception in onInit is not retried on a later
        // call.
        initialized = true
        onInit()
    }

    /**
     * 单次初始化回调。
     */
    abstract fun onInit()

    /**
     * 获取设备或组的 DP 解析器
     *
     * @return IDeviceDpParser 实例，无法获取时返回 null
     */
    abstract fun getDpParser(data: T): IDeviceDpParser?
}
