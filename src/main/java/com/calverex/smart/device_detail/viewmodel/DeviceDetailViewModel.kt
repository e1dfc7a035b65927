/*
 * Backs the device or group detail screen. initFromIntent reads ids and flags from the launching
 * Intent, fills the room, bean and SDK handles from services and the core cache, then registers
 * listeners; this order matters because each later step reads fields set by an earlier one.
 * Listener callbacks, removal callbacks and the base-info service push results to the screen
 * through LiveData. The screen result is built from the original and edited names. onCleared shuts
 * down the repositories and unregisters the SDK listeners.
 */
package com.calverex.smart.device_detail.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.device.base.info.api.bean.PositionChangedModel
import com.calverex.device.base.info.api.bean.RoomBean
import com.calverex.device.base.info.api.callback.IPositionChangedListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.device_detail.model.DeviceDetailInfoModel
import com.calverex.smart.device_detail.utils.DeviceDetailConstant
import com.calverex.smart.device_detail.utils.getNoOpHandler
import com.calverex.smart.homepage.exposure.api.AbsPageCountService
import com.calverex.smart.panel.utils.RedDotVisibleHelper
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IGroupListener
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.api.IThingGroup
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.statapi.StatService
import com.calverex.smart.fenrira_device_detail.api.IPluginDeviceDetailCustomConfigService
import com.calverex.smart.fenrira_device_detail.repo.DeviceRepository
import com.calverex.smart.fenrira_device_detail.repo.DeviceSharedRepository
import com.calverex.smart.fenrira_device_detail.repository.IDeviceRepository
import com.calverex.smart.fenrira_device_detail.repository.IDeviceSharedRepository

/**
 * 设备详情页 ViewModel
 */
class DeviceDetailViewModel : ViewModel() {

    val TAG = "DeviceDetailViewModel"

    // ================== 核心数据 ==================

    /** 设备 ID */
    var devId: String? = ""
        private set

    /** 区域 ID */
    var areaId: String? = ""
        private set

    /** 入口类型，-1 表示无效 */
    private var entryType: Int = -1

    /** 与设备名称同一个 key 读取的值 */
    private var extraData: String? = ""

    /** 群组 ID */
    var groupId: Long = -1L
        private set

    /** 是否为群组 */
    var isGroup: Boolean = false
        private set

    /** 设备 Bean */
    var deviceBean: DeviceBean? = null
        private set

    /** ThingSDK 设备 */
    private var thingDevice: IThingDevice? = null

    /** ThingSDK 群组 */
    private var thingGroup: IThingGroup? = null

    /** 房间信息 */
    var room: RoomBean? = null
        private set

    /** 群组 Bean */
    var groupBean: GroupBean? = null
        private set

    /** 当前（可能已编辑的）设备名称 */
    private var editedName: String? = null

    /** 原始名称，用于计算是否变化 */
    private var originalName: String? = null

    // ================== 权限相关 ==================
    private val _isAdmin = lazy { checkAdminPermission() }
    /**
     * Computed on first read and cached for the ViewModel's lifetime, so later changes to the
     * plugin config or base-info service are not picked up.
     */
    val isAdmin: Boolean get() = _isAdmin.value
    
    /**
     * Like isAdmin, this is evaluated once. It then keeps its first result, even if
     * isPositionRecordEnabled would later return something else.
     */
    private val _isAdminRestricted = lazy { checkBaseInfoPermission() }
    val isAdminRestricted: Boolean get() = _isAdminRestricted.value
    
    /** 房间名称 LiveData */
    val roomNameLive = MutableLiveData<String>()

    // ================== Service 缓存 (通过 Lazy 代理) ==================
    private val absRelationServiceLazy = lazy {
        // Each service lookup runs at most once, on first access. A null result is cached too, so
        // a missing service stays null and every call through it is skipped by the safe calls.
        MicroServiceManager.getInstance().findServiceByName(AbsRelationService::class.java.name) as AbsRelationService?
    }
    val absRelationService: AbsRelationService? get() = absRelationServiceLazy.value
    
    private val absPageCountServiceLazy = lazy {
        MicroServiceManager.getInstance().findServiceByName(AbsPageCountService::class.java.name) as AbsPageCountService?
    }
    val absPageCountService: AbsPageCountService? get() = absPageCountServiceLazy.value
    
    private val absDeviceRemoveServiceLazy = lazy {
        MicroServiceManager.getInstance().findServiceByName(AbsDeviceRemoveService::class.java.name) as AbsDeviceRemoveService?
    }
    val absDeviceRemoveService: AbsDeviceRemoveService? get() = absDeviceRemoveServiceLazy.value
    
    private val iPluginCustomConfigLazy = lazy {
        MicroServiceManager.getInstance().findServiceByName(IPluginDeviceDetailCustomConfigService::class.java.name) 
            as IPluginDeviceDetailCustomConfigService?
    }
    val iPluginCustomConfig: IPluginDeviceDetailCustomConfigService? get() = iPluginCustomConfigLazy.value

    // ================== Repository 缓存 ==================
    private val iDeviceSharedRepositoryLazy = lazy { DeviceSharedRepository() }
    val iDeviceSharedRepository: IDeviceSharedRepository get() = iDeviceSharedRepositoryLazy.value
    
    private val iDeviceRepositoryLazy = lazy { DeviceRepository() }
    val iDeviceRepository: IDeviceRepository get() = iDeviceRepositoryLazy.value

    // ================== Loading 状态 ==================
    /** 移除操作 loading 状态 */
    val loadingLive = MutableLiveData<Boolean>()

    // ================== 移除设备相关 ==================
    /** 移除回调状态码为 1013 时置为 true */
    val removeErrorLive = MutableLiveData<Boolean>()
    /** 移除回调状态码为 1019 时置为 true */
    val removeDoneLive = MutableLiveData<Boolean>()

    // ================== 统计 Service ==================
    private val statServiceLazy = lazy {
        MicroServiceManager.getInstance().findServiceByName(StatService::class.java.name) as StatService?
    }
    val statService: StatService? get() = statServiceLazy.value

    // ================== Base Info Service ==================
    private val absDevBaseInfoServiceLazy = lazy {
        MicroServiceManager.getInstance().findServiceByName(AbsDevBaseInfoService::class.java.name) as AbsDevBaseInfoService?
    }
    val absDevBaseInfoService: AbsDevBaseInfoService? get() = absDevBaseInfoServiceLazy.value

    // ================== 计算属性 ==================

    /**
     * 获取设备显示名称
     * 优先使用编辑后的名称，其次使用设备 Bean 中的名称
     */
    val displayName: String
        get() {
            // An empty edited name counts as absent. For example, editedName "" with a bean name
            // "Lamp" yields "Lamp", and no bean at all yields "".
            val edited = editedName
            if (!edited.isNullOrEmpty()) {
                return edited
            }
            return deviceBean?.name ?: ""
        }

    /**
     * Not cached: the relation service is asked again on every read, and the value is 0 when the
     * service is missing.
     */
    val relationCount: Long get() = absRelationService?.getRelationCount() ?: 0L

    /**
     * 检查基础信息权限状态
     */
    private fun checkBaseInfoPermission(): Boolean {
        // Missing service means false, which is what isAdminRestricted then keeps.
        return absDevBaseInfoService?.isPositionRecordEnabled() ?: false
    }

    // ================== 初始化与数据加载 ==================

    /**
     * 从 Intent 初始化参数
     * @param intent 携带参数的 Intent
     */
    fun initFromIntent(intent: android.content.Intent) {
        // The shared model receives the raw Intent before any field is parsed. The ids are pushed
        // to it only at the end of this method.
        DeviceDetailInfoModel.setIntent(intent)

        // The entry type may arrive as an Int or as a String under the same key. It stays -1 only
        // if both are absent. For example, the string "3" gives 3. A non-numeric string makes
        // parseInt throw NumberFormatException out of this method.
        entryType = intent.getIntExtra(DeviceDetailConstant.getEntryTypeKey(), -1)
        if (entryType == -1) {
            val et = intent.getStringExtra(DeviceDetailConstant.getEntryTypeKey())
            if (et != null) {
                entryType = Integer.parseInt(et)
            }
        }

        // After this, devId and areaId are never null, but they may be empty. The devId?.let calls
        // below therefore always run, even with "".
        devId = intent.getStringExtra(DeviceDetailConstant.getDevIdKey()) ?: ""
        areaId = intent.getStringExtra(DeviceDetailConstant.getAreaIdKey()) ?: ""
        extraData = intent.getStringExtra(DeviceDetailConstant.getNameKey())
        groupId = intent.getLongExtra(DeviceDetailConstant.getGroupIdKey(), -1L)
        isGroup = intent.getBooleanExtra(DeviceDetailConstant.getIsGroupKey(), false)

        // The name extra seeds both names, so buildResultIntent reports a name only after
        // setDisplayName or a device update changes editedName.
        val currentName = intent.getStringExtra(DeviceDetailConstant.getNameKey())
        originalName = currentName
        editedName = currentName

        // queryRoom reads isGroup, groupId and devId, so it must run after those fields are set
        // above.
        room = queryRoom()
        room?.let { roomNameLive.postValue(it.name ?: "") }

        devId?.let { RedDotVisibleHelper.updateVisible(it) }
        // Only one of these loaders does anything, chosen by isGroup. They must run before
        // buildStatParams so the analytics parameters include the loaded bean.
        loadDeviceBean()
        loadGroupBean()

        // 设置埋点页面参数
        absPageCountService?.setPageParam(
            "device_detail_page",
            "custom",
            buildStatParams(deviceBean, groupBean)
        )
        registerBaseInfoListener()
        // The SDK handles have to be loaded before registering. Otherwise thingDevice or
        // thingGroup is still null and the safe calls register no listener.
        loadThingGroup()
        loadThingDevice()
        registerDeviceBeanChanged()
        registerGroupBeanChanged()
        DeviceDetailInfoModel.setDevId(devId)
        DeviceDetailInfoModel.setGroupId(groupId)
    }

    /**
     * 查询房间信息
     */
    fun queryRoom(): RoomBean? {
        // Uses the current field values, so the result reflects whichever of devId or groupId
        // applies under isGroup.
        return absDevBaseInfoService?.getRoomInfo(isGroup, groupId, devId)
    }

    /**
     * 设置编辑后的名称
     */
    fun setDisplayName(name: String) {
        editedName = name
    }

    /**
     * 加载设备 Bean
     * 优先从插件配置获取，其次从 SDK 获取
     */
    fun loadDeviceBean() {
        // Groups keep deviceBean null. The plugin config gets the first chance, and the core cache
        // is consulted only when it returns null or is missing.
        if (isGroup) return
        devId?.let { id ->
            deviceBean = iPluginCustomConfig?.getDeviceBean(id)
            if (deviceBean == null) {
                deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(id)
            }
        }
        // This runs even for an empty devId. The lookups then receive "" as the id.
        L.e(TAG, "123212${deviceBean?.name}")
    }

    /**
     * 加载群组 Bean
     */
    fun loadGroupBean() {
        if (!isGroup) return
        // Devices leave groupBean untouched. groupId is passed as parsed, including -1 when the
        // extra was missing.
        groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId)
    }

    /**
     * 加载 ThingGroup
     */
    fun loadThingGroup() {
        if (!isGroup) return
        thingGroup = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(groupId)
    }

    /**
     * 加载 ThingDevice
     */
    private fun loadThingDevice() {
        if (isGroup) return
        // devId is passed even when it is empty, and the cache decides what that returns.
        thingDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId)
    }

    /**
     * 注册基础信息监听
     * 房间变化时更新房间名称
     */
    fun registerBaseInfoListener() {
        // Each call registers a fresh listener object built by createPositionListener.
        absDevBaseInfoService?.registerPositionChangedListener(createPositionListener())
    }

    private fun createPositionListener(): IPositionChangedListener {
        return IPositionChangedListener { positionChangedModel ->
            postRoomName(positionChangedModel)
        }
    }

    private fun postRoomName(model: PositionChangedModel) {
        // A null room name is posted as "". postValue lets this callback run off the main thread.
        roomNameLive.postValue(model.getRoomName() ?: "")
        L.e(TAG, "onRomeChange")
    }

    /**
     * 注册设备监听
     * 设备信息变化时更新名称
     */
    private fun registerDeviceBeanChanged() {
        // Callbacks other than onDevInfoUpdate are forwarded to a java.lang.reflect.Proxy of
        // IDevListener, whose calls all go to the InvocationHandler from getNoOpHandler.
        thingDevice?.registerDevListener(object : IDevListener {
            // 未单独处理的回调交给空实现代理
            private val delegate = java.lang.reflect.Proxy.newProxyInstance(
                IDevListener::class.java.classLoader,
                arrayOf<Class<*>>(IDevListener::class.java),
                getNoOpHandler()
            ) as IDevListener

            override fun onDpUpdate(devId: String?, dpStr: String?) = delegate.onDpUpdate(devId, dpStr)
            override fun onNetworkStatusChanged(devId: String?, status: Boolean) = delegate.onNetworkStatusChanged(devId, status)
            override fun onRemoved(devId: String?) = delegate.onRemoved(devId)
            override fun onStatusChanged(devId: String?, status: Boolean) = delegate.onStatusChanged(devId, status)

            // Both the room and the name are refreshed here. queryRoom's result replaces the cached
            // room, and the posted room name comes from that refreshed room. The edited name is
            // overwritten only when the reloaded bean has a
            // non-null name.
            override fun onDevInfoUpdate(devId: String?) {
                // The callback's devId parameter is not used. The reload uses the ViewModel's
                // devId field.
                loadDeviceBean()
                room = queryRoom()
                deviceBean?.name?.let { editedName = it }
                roomNameLive.postValue(room?.name ?: "")
                L.e(TAG, "onDeviceBeanChange")
            }
        })
    }

    /**
     * 注册群组监听
     * 群组信息变化时刷新群组 Bean 并推送房间名称
     */
    private fun registerGroupBeanChanged() {
        // As with the device listener, every callback except onGroupInfoUpdate goes through a
        // Proxy backed by getNoOpHandler's handler.
        thingGroup?.registerGroupListener(object : IGroupListener {
            // 未单独处理的回调交给空实现代理
            private val delegate = java.lang.reflect.Proxy.newProxyInstance(
                IGroupListener::class.java.classLoader,
                arrayOf<Class<*>>(IGroupListener::class.java),
                getNoOpHandler()
            ) as IGroupListener

            override fun onDpUpdate(groupId: Long, dps: kotlin.String?) = delegate.onDpUpdate(groupId, dps)
            override fun onDpCodeUpdate(groupId: Long, dpCodeMap: kotlin.collections.Map<kotlin.String, kotlin.Any>?) = delegate.onDpCodeUpdate(groupId, dpCodeMap)
            override fun onGroupRemoved(groupId: Long) = delegate.onGroupRemoved(groupId)

            // The groupId parameter is ignored. loadGroupBean reloads using the field. Unlike the
            // device listener, this never changes editedName.
            override fun onGroupInfoUpdate(groupId: Long) {
                loadGroupBean()
                // The returned RoomBean replaces room, so the name posted next is the refreshed
                // one.
                room = queryRoom()
                roomNameLive.postValue(room?.name ?: "")
            }
        })
    }

    // ================== 设备/群组操作 ==================

    /**
     * 移除设备
     * @param mContext Android 上下文
     */
    fun removeDevice(mContext: android.content.Context) {
        // Device removal passes both callbacks, so loadingLive follows the remove service's
        // showLoading and hideLoading calls.
        absDeviceRemoveService?.removeDevice(mContext, devId, removeLoadingCallback, removeMessageCallback)
    }

    /**
     * 移除群组
     * @param mContext Android 上下文
     */
    fun removeGroup(mContext: android.content.Context) {
        // Group removal passes only the message callback, so loadingLive is never updated while a
        // group is removed.
        absDeviceRemoveService?.removeGroup(mContext, groupId, removeMessageCallback)
    }

    // ================== 内部 Callback ==================

    private val removeMessageCallback = RemoveHandlerMessageCallback { code ->
        handleRemoveCode(code)
    }

    /**
     * Property initializers run in declaration order during construction, so both callbacks exist
     * before any removeDevice or removeGroup call can use them.
     */
    private val removeLoadingCallback = object : RemoveLoadingStatusCallback {
        override fun hideLoading() {
            loadingLive.postValue(false)
        }

        override fun showLoading() {
            loadingLive.postValue(true)
        }
    }

    /**
     * 处理移除操作返回的状态码
     * @param code 状态码
     */
    private fun handleRemoveCode(code: Int?) {
        // Only these two codes trigger anything. Every other code, including null, is ignored, and
        // each match posts true on its own LiveData.
        when (code) {
            1019 -> removeDoneLive.postValue(true)
            1013 -> removeErrorLive.postValue(true)
        }
    }

    // ================== 权限检查 ==================

    /**
     * 检查管理员权限
     * @return 是否有管理员权限
     */
    fun checkAdminPermission(): Boolean {
        // The custom config overrides the position check only when it is visible. For example,
        // visible true with enabled false gives false even if isPositionSupported is true. Visible
        // false falls through to the base-info service.
        val hasCustomConfig = iPluginCustomConfig?.isCustomVisible ?: false
        if (hasCustomConfig) {
            return iPluginCustomConfig?.isCustomEnabled ?: false
        }
        return absDevBaseInfoService?.isPositionSupported() ?: false
    }

    // ================== 工具方法 ==================

    /**
     * 构建返回结果 Intent
     * @return 名称有变化时包含新名称的 Intent
     */
    fun buildResultIntent(): Intent {
        val intent = Intent()
        // Compares by equals, so null against null adds nothing. For example, original "Lamp" with
        // edited "Desk" puts "Desk" under RESULT_NAME. An edit back to "Lamp" adds no name.
        if (editedName != originalName) {
            intent.putExtra(DeviceDetailConstant.RESULT_NAME, editedName)
        }
        // The flag is set on every result, whether or not the name changed.
        intent.putExtra(DeviceDetailConstant.RESULT_FLAG, true)
        return intent
    }

    /**
     * 构建统计参数 JSON
     * @param deviceBean 设备 Bean
     * @param groupBean 群组 Bean
     * @return JSON 字符串
     */
    private fun buildStatParams(
        deviceBean: DeviceBean?,
        groupBean: GroupBean?
    ): String {
        // initFromIntent loads only one bean, so at most one of the two blocks below runs there.
        // If both beans were given, the group's first device would overwrite pid and the category
        // keys.
        val params = HashMap<String, Any?>()
        deviceBean?.let {
            params["pid"] = it.productId
            params["devId"] = it.devId
            params["category"] = it.getCategory()
            params["category_code"] = it.getCategoryCode()
        }
        groupBean?.let {
            // For a group, pid and category come from the first device in the cache's group list.
            // An empty or null list leaves only groupId set.
            val groupDeviceList = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(it.id)
            params["groupId"] = it.id
            if (!groupDeviceList.isNullOrEmpty()) {
                groupDeviceList.first()?.let { dev ->
                    params["pid"] = dev.productId
                    params["category"] = dev.getCategory()
                    params["category_code"] = dev.getCategoryCode()
                }
            }
        }
        // fastjson serializes the map, for example
        // {"pid":…,"devId":…,"category":…,"category_code":…} for a device.
        return JSON.toJSONString(params)
    }

    // ================== 生命周期 ==================

    /**
     * ViewModel 销毁时清理资源
     */
    override fun onCleared() {
        super.onCleared()
        // Reading these properties here creates a repository that was never used, just so
        // onDestroy can be called on it.
        iDeviceRepository.onDestroy()
        iDeviceSharedRepository.onDestroy()
        // Both unregister calls are skipped when the handle was never loaded. Only one of the two
        // is non-null after initFromIntent.
        thingDevice?.unRegisterDevListener()
        thingGroup?.unRegisterGroupListener()
    }
}
