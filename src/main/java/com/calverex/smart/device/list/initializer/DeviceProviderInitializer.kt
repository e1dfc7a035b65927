/*
 * Wires the device list feature into the home page when handleEx receives a ProviderState. It
 * resolves a FragmentActivity from the state's context and does nothing more if that fails. The
 * data-layer pieces are attached only when the instance count is 1: the warning and group-hide
 * repositories, HomeStateObserver, the DeviceMaxDataRepository registered under DeviceReachMaxNum,
 * and FamilyListeners. The DeviceLogicBlock, the controller delegate, the click, refresh and card
 * blocks and the hub items are set up on every call. Each logic block goes through
 * setBlockBehavior, which configures it from the instance count and then registers it with
 * AbsHomeCommonLogicService.
 */
package com.calverex.smart.device.list.initializer

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DeviceListController
import com.calverex.smart.device.list.api.DelegateDeviceListController
import com.calverex.smart.device.list.api.bean.DeviceReachMaxNum
import com.calverex.smart.device.list.api.bean.ProviderState
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.ext.resolveActivity
import com.calverex.smart.device.list.block.CardDpClickBlock
import com.calverex.smart.device.list.block.CardDpCollectionBlock
import com.calverex.smart.device.list.block.CardSwitchClickBlock
import com.calverex.smart.device.list.block.CardSwitchOffClickBlock
import com.calverex.smart.device.list.block.CardSwitchOnClickBlock
import com.calverex.smart.device.list.block.BlueAndLocationPermissionResultBlock
import com.calverex.smart.device.list.block.DeviceClickBlock
import com.calverex.smart.device.list.block.DeviceListRefreshBlock
import com.calverex.smart.device.list.block.DeviceLogicBlock
import com.calverex.smart.device.list.block.DeviceLongClickBlock
import com.calverex.smart.device.list.initializer.hub.DeviceManageHubItem
import com.calverex.smart.device.list.initializer.hub.RoomManageHubItem
import com.calverex.smart.device.list.initializer.hub.StyleHubItem
import com.calverex.smart.device.list.initializer.minorrepo.DevGroupHideTagRepository
import com.calverex.smart.device.list.initializer.minorrepo.WarnDataRepository
import com.calverex.smart.homepage.AbsHomeHubService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.BaseLogicBlock
import com.calverex.smart.homepage.api.EventHandlerEx

/**
 *
 * 设备列表 业务模块拼装模块
 *
 */
internal class DeviceProviderInitializer : EventHandlerEx {
    /**
     * A block is configured with (true, -1) when there is at most one instance and with (false, 0)
     * otherwise; for example, instanceCount 2 gives (false, 0). Configuration happens before
     * registration, so the service receives the block already set up.
     */
    private fun setBlockBehavior(service: AbsHomeCommonLogicService, block: BaseLogicBlock, instanceCount: Int){
        block.setCustomBehavior(instanceCount <= 1, if (instanceCount <= 1) -1 else 0)
        service.registerLogicBlock(block)
    }

    /**
     * 添加+号的列表
     */
    private fun addHubItems(context: Context, lifecycleOwner: LifecycleOwner, service: AbsHomeCommonLogicService, instanceCount: Int) {
        // If AbsHomeHubService is unavailable, no hub item is created, and none is registered with
        // the logic service either, because that registration happens inside this block. Items are
        // added to "homepage_MORE" in the order style, device management, room management.
        serviceOf<AbsHomeHubService>()?.apply {
            // 添加样式
            val styleItem = StyleHubItem(context, lifecycleOwner)
            setBlockBehavior(service, styleItem, instanceCount)
            addItem("homepage_MORE", styleItem)
            // 设备管理
            val deviceManageItem = DeviceManageHubItem(context, lifecycleOwner)
            setBlockBehavior(service, deviceManageItem, instanceCount)
            addItem("homepage_MORE", deviceManageItem)
            // 房间管理
            val roomManageItem = RoomManageHubItem(context, lifecycleOwner)
            setBlockBehavior(service, roomManageItem, instanceCount)
            addItem("homepage_MORE", roomManageItem)
        }
    }

    /**
     * The Bundle-based entry point always reports the event as handled and does nothing; all setup
     * lives in handleEx.
     */
    override fun handle(args: Bundle?): Boolean = true

    /**
     * 处理外部的参数
     * @param state ProviderState?
     * @return Boolean
     */
    override fun handleEx(state: Any?): Boolean {
        (state as? ProviderState)?.let {

            // Everything below runs once per call, so a second view instance adds a second
            // DeviceLogicBlock and a second set of logic blocks, but not a second data layer.
            logInfo("DeviceProviderInitializer started, instance count ${it.mInstanceCount}")

            (resolveActivity(it.mContext) as? FragmentActivity)?.let { activity ->
                it.mLifecycleOwner.lifecycle.addObserver(DeviceLogicBlock(activity))
                // 处理多次 view 的模式，但是只需要处理一次数据层的逻辑即可
                if (it.mInstanceCount == 1) {
                    // device warn lifecycle observer
                    it.mLifecycleOwner.lifecycle.addObserver(
                        WarnDataRepository(SimpleCacheUpdaterProxy())
                    )
                    // Each repository and listener gets its own new proxy instance rather than
                    // sharing one.
                    it.mLifecycleOwner.lifecycle.addObserver(
                        DevGroupHideTagRepository(SimpleCacheUpdaterProxy())
                    )
                    it.mLifecycleOwner.lifecycle.addObserver(HomeStateObserver())
                    // 初始化数据层
                    it.mConfig.minorDataRepositoryProvider.cacheManager.apply {
                        // 数量限制数据
                        this.registerDataHolder(
                            DeviceReachMaxNum::class.java,
                            DeviceMaxDataRepository(SimpleDeviceUiDataContainerProxy(), it.mLifecycleOwner)
                        )
                    }
                    // 处理设备数据监听
                    it.mLifecycleOwner.lifecycle.addObserver(
                        FamilyListeners(
                            SimpleDeviceUiDataContainerProxy(),
                            SimpleUiUpdaterProxy(),
                            SimpleCacheUpdaterProxy(),
                            it.mConfig.deviceListStateHolder
                        )
                    )
                }
                // 添加设备依赖 controller 数据
                (it.mConfig.deviceListController as? DelegateDeviceListController)?.let { delegate ->
                    DeviceListController().apply {
                        // A new DeviceListController is created on every call and given the
                        // activity before it is handed to the delegate. If deviceListController is
                        // not a DelegateDeviceListController, no controller is created at all.
                        addActivity(activity)
                    }.also { controller ->
                        delegate.setController(controller)
                    }
                }

                // Every block below receives the same instance count, so with several views each
                // copy is configured with (false, 0). Nothing in this block is registered if the
                // service is absent.
                serviceOf<AbsHomeCommonLogicService>()?.apply {
                    // 设备点击处理
                    setBlockBehavior(this, DeviceClickBlock(it.mLifecycleOwner), it.mInstanceCount)
                    // the click block's permission answer (request 115) opens the waiting device's panel
                    setBlockBehavior(this, BlueAndLocationPermissionResultBlock(it.mLifecycleOwner), it.mInstanceCount)
                    // 设备长按处理
                    setBlockBehavior(this, DeviceLongClickBlock(it.mLifecycleOwner), it.mInstanceCount)
                    // 刷新列表
                    setBlockBehavior(this, DeviceListRefreshBlock(it.mLifecycleOwner), it.mInstanceCount)

                    // 卡片 dp 点击、收藏、switch 点击、打开点击、关闭点击等
                    val dpController = it.mConfig.dpControllerProvider.provideDpController(activity)
                    // All five card blocks share the one dp controller obtained for this activity.
                    setBlockBehavior(this, CardDpClickBlock(it.mLifecycleOwner, dpController), it.mInstanceCount)
                    setBlockBehavior(this, CardDpCollectionBlock(it.mLifecycleOwner, dpController), it.mInstanceCount)
                    setBlockBehavior(this, CardSwitchClickBlock(it.mLifecycleOwner, dpController), it.mInstanceCount)
                    setBlockBehavior(this, CardSwitchOnClickBlock(it.mLifecycleOwner, dpController), it.mInstanceCount)
                    setBlockBehavior(this, CardSwitchOffClickBlock(it.mLifecycleOwner, dpController), it.mInstanceCount)

                    //添加+号列表
                    addHubItems(it.mContext, it.mLifecycleOwner, this, it.mInstanceCount)
                }
            }
        }
        // Returns true in every case, including when state is not a ProviderState or no
        // FragmentActivity could be resolved.
        return true
    }

    override fun priority(): Int = 0

}
