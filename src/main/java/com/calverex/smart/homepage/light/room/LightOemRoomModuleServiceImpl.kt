/*
 * Rebuilds the home page room list into a light layout, but only when the current home's role type
 * equals 2; for any other role, transform returns its input unchanged and createViewHolder returns
 * null. transform assembles the rows in a fixed order: an optional weather card, items of types 6,
 * 2 and 4, then type 1 device items. Those device items are deduplicated against group members and
 * split into a standard light section and an other section. Each section has a title, and its
 * expand state from LightDevListManager decides whether devices or an empty placeholder follow. A
 * space row closes the list. transform stores the auto-scroll flag that createViewHolder later
 * reads, and onContainerCreated attaches a lifecycle observer that ties family changes to
 * resetting expand states.
 */
package com.calverex.smart.homepage.light.room

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.calverex.light.android.scene.utils.LightSwitchUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.IRefresher
import com.calverex.smart.home.adv.api.bean.room.RoomDeviceItemBean
import com.calverex.smart.home.adv.api.bean.room.RoomItemBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.home.ui.light.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.light.device.LightDevListManager
import com.calverex.smart.homepage.light.device.bean.LightDiffExtraBean
import com.calverex.smart.homepage.light.device.delegate.DeviceNewViewHolder
import com.calverex.smart.homepage.light.device.delegate.NaLightLampEmptyDelegate
import com.calverex.smart.homepage.light.device.delegate.NaLightLampTitleDelegate
import com.calverex.smart.homepage.light.device.delegate.NaLightOtherEmptyDelegate
import com.calverex.smart.homepage.light.device.delegate.NaLightOtherTitleDelegate
import com.calverex.smart.homepage.light.home.LightMenuInitBlock
import com.calverex.smart.homepage.light.room.bean.RoomDeviceBean
import com.calverex.smart.homepage.light.room.bean.RoomLampEmptyBean
import com.calverex.smart.homepage.light.room.bean.RoomLampTitleBean
import com.calverex.smart.homepage.light.room.bean.RoomOtherEmptyBean
import com.calverex.smart.homepage.light.room.bean.RoomOtherTitleBean
import com.calverex.smart.homepage.light.room.bean.RoomSpaceBean
import com.calverex.smart.homepage.light.room.bean.RoomWeatherBean
import com.calverex.smart.homepage.light.room.ktx.tryMonitorFirstItemInsertOnce
import com.calverex.smart.homepage.light.room.viewHolder.RoomSpaceViewHolder
import com.calverex.smart.homepage.light.room.viewHolder.RoomWeatherViewHolder
import com.calverex.smart.homepage.light.util.LightHomeUtil
import com.calverex.smart.light.scene.room.api.AbsLightOemRoomModuleService
import com.calverex.smart.light.scene.ui.option.OptionsManager
import com.calverex.smart.homepage.light.util.LightHomeUtil as SceneLightHomeUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingpackconfig.PackConfig
import java.util.concurrent.atomic.AtomicBoolean

@ThingService
class LightOemRoomModuleServiceImpl : AbsLightOemRoomModuleService() {

    companion object {
        const val TAG = "LightOemRoomModuleServiceImpl"
    }

    /**
     * The device list config is resolved from MicroContext on first read and then cached. It stays
     * null if the service is absent, and that null is what the LightHomeUtil calls and
     * DeviceNewViewHolder.create receive.
     */
    private val configLazy = lazy {
        MicroContext.getService<AbsDeviceListService>(AbsDeviceListService::class.java.name)?.deviceListConfig
    }
    private val config: DeviceListConfig? by configLazy

    /**
     * Both transform and createViewHolder read the role type through this instance, while the
     * lifecycle observer fetches its own copy.
     */
    private val familyServiceLazy = lazy {
        MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
    }
    private val familyService: AbsFamilyService? by familyServiceLazy

    /**
     * Holds the doNotAutoScroll argument from the last role-2 transform. It starts false, so
     * scroll monitoring is armed for holders created before any transform.
     */
    private val doNotAutoScroll: AtomicBoolean = AtomicBoolean(false)

    /**
     * Bound to the container's lifecycle owner. On create it subscribes to family changes and, for
     * a role-2 home, registers the weather callback with that owner. On destroy it unsubscribes
     * from family changes.
     */
    private val familyObserver = object : DefaultLifecycleObserver {
        private var owner: LifecycleOwner? = null

        private val familyService: AbsFamilyService? by lazy {
            MicroContext.getService<AbsFamilyService>(AbsFamilyService::class.java.name)
        }

        private val commonLogicService: AbsHomeCommonLogicService? by lazy {
            MicroContext.getService<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
        }

        // Expand states are looked up per room id, so switching family resets them.
        private val familyChangeObserver = OnFamilyChangeObserver { _, _ ->
            LightDevListManager.clearExpandStates()
        }

        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
            L.i(TAG, "onCreate")
            this.owner = owner
            familyService?.registerFamilyChangeObserver(familyChangeObserver)
            // A missing service or home id falls back to home id 0. The role is checked only at
            // creation, so the weather callback is not registered if the role changes later.
            if (familyService?.getRoleType(familyService?.getCurrentHomeId() ?: 0L) == 2) {
                LightWeatherUIDataManager.registerWeatherCallback(owner)
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            L.i(TAG, "onDestroy")
            familyService?.unregisterFamilyChangeObserver(familyChangeObserver)
        }
    }

    override fun onContainerCreated(
        lifecycleOwner: LifecycleOwner,
        refresher: IRefresher
    ) {
        L.i(TAG, "onContainerCreated")
        // addObserver brings the observer up to the owner's current state, so onCreate still runs
        // when the owner is already created.
        lifecycleOwner.lifecycle.addObserver(familyObserver)
        LightDevListManager.clearExpandStates()
    }

    override fun onCustomMenuCreated(lifecycleOwner: LifecycleOwner) {
        L.i(TAG, "onCustomMenuCreated")
        // Register the menu init handler for the light home or OEM light packages
        if (SceneLightHomeUtil.supportsLightHome() || PackConfig.getBoolean("is_oem_light_support", false)) {
            val menuService = getService(AbsHomeCommonLogicService::class)
            menuService?.registerEventHandler(
                "homepage_menu_init",
                LightMenuInitBlock()
            )
        }
    }

    /**
     * Detaches the observer from the owner, which should be the one passed to onContainerCreated.
     */
    fun onDestroy(lifecycleOwner: LifecycleOwner) {
        super.onDestroy()
        lifecycleOwner.lifecycle.removeObserver(familyObserver)
    }

    override fun onRequestSuccess(context: Context, roomId: Long) {
    }

    override fun transform(
        list: List<RoomItemBean>,
        doNotAutoScroll: Boolean,
        roomId: Long
    ): List<RoomItemBean> {
        // Only role type 2 gets the custom room layout
        if (familyService?.getRoleType(familyService?.getCurrentHomeId() ?: 0L) != 2) {
            return list
        }
        this.doNotAutoScroll.set(doNotAutoScroll)
        L.i(TAG, "transform roomId: $roomId")

        // The room id is kept in LightHomeUtil and also persisted under the
        // light_scene_switch_roomId key.
        LightHomeUtil.setCurrentRoomId(roomId)
        ThingSecurityPreferenceGlobalUtil.set(
            "light_scene_switch_roomId",
            roomId
        )
        val filterData = mutableListOf<RoomItemBean>()
        val visibility = LightWeatherUIDataManager.isLastWeatherVisible()
        val lastWeatherData = LightWeatherUIDataManager.getLastWeatherData()
        // The weather card leads only when the last weather is marked visible and its data exists.
        if (visibility && lastWeatherData != null) {
            filterData.add(RoomWeatherBean(lastWeatherData))
        }

        // This is true only when the service and role manager exist and isRestricted returns
        // false. Any null along the chain yields false, which drops every type 6 item.
        val access = getService(AbsFamilyService::class)
            ?.roleManager
            ?.isRestricted()
            ?.not() ?: false
        if (access) {
            list.filter {
                it.type == 6
            }.forEach {
                filterData.add(it)
            }
        }

        // Type 2 items and then type 4 items keep their input order behind the type 6 items. Items
        // of any type other than 6, 2, 4 and 1 are dropped.
        list.filter {
            it.type == 2
        }.forEach {
            filterData.add(it)
        }
        list.filter {
            it.type == 4
        }.forEach {
            filterData.add(it)
        }

        // filter
        val filteredList = list.filter {
            it.type == 1
        }

        // With no type 1 items, both titles are always added, each placeholder only if its section
        // is expanded. Example: lamp expanded and other collapsed gives LampTitle, LampEmpty,
        // OtherTitle, Space.
        if (filteredList.isEmpty()) {
            filterData.add(RoomLampTitleBean(roomId))
            if (LightDevListManager.isLampExpanded(roomId)) {
                filterData.add(RoomLampEmptyBean())
            }
            filterData.add(RoomOtherTitleBean(roomId))
            if (LightDevListManager.isOtherExpanded(roomId)) {
                filterData.add(RoomOtherEmptyBean())
            }
            filterData.add(RoomSpaceBean())
            return filterData
        }

        // 处理合并重复device
        val uiList = mutableListOf<RoomDeviceItemBean>()
        // The first pass collects the member devIds of every group item whose switch key passes
        // checkSwitchCustomize as not customized. The second pass drops standalone items whose
        // devId is in that set. Example: group G holds d1 and d2, and the list is G, d1, d3; if
        // d1's switch is not customized, uiList becomes G, d3.
        val temp = HashSet<String>()
        filteredList.forEach {
            if (it is RoomDeviceItemBean) {
                val groupBean = it.uiBean?.takeIf { it.isGroup }
                if (groupBean != null) {
                    val groupId = ConfigUtil.getGroupId(groupBean.id)
                    // If getGroupDeviceList returns null, that group adds nothing, so none of its
                    // members are filtered out.
                    ThingHomeSdk.getDataInstance().getGroupDeviceList(groupId)?.forEach { device ->
                        val codeSwitch = LightSwitchUtils.getSwitchKey(device.dpCodes)
                        // 排除定制
                        if (!LightSwitchUtils.checkSwitchCustomize(codeSwitch)) {
                            temp.add(device.devId)
                        }
                    }
                }
            } else {
                L.e(TAG, "$it ${it.type} is not RoomDeviceItemBean")
            }
        }

        // Group items are always kept, and input order is preserved.
        filteredList.forEach {
            if (it is RoomDeviceItemBean) {
                val groupBean = it.uiBean?.takeIf { it.isGroup }
                if (groupBean != null) {
                    uiList.add(it)
                } else {
                    val devId = ConfigUtil.getDevId(it.uiBean?.id)
                    if (devId !in temp) {
                        uiList.add(it)
                    }
                }
            } else {
                L.e(TAG, "$it ${it.type} is not RoomDeviceItemBean")
            }
        }
        if (uiList.isNotEmpty()) {
            val irSwitchList = mutableListOf<RoomDeviceItemBean>()
            val otherIrList = mutableListOf<RoomDeviceItemBean>()
            // Each item's uiBean gets a fresh LightDiffExtraBean before the split. The beans are
            // the ones held by the input list, so they are changed in place.
            uiList.forEach { item: RoomDeviceItemBean ->
                val isLightStandardDevice = LightHomeUtil.isLightStandardDevice(config, item.uiBean)
                val lightDiffExtraBean =
                    LightDiffExtraBean().apply {
                        notGateway = LightHomeUtil.getDeviceTypeByUi(config, item.uiBean)
                        notStandard = LightHomeUtil.getLightProductTypeByUi(config, item.uiBean)
                    }
                item.uiBean?.extraObj = lightDiffExtraBean
                // isLightStandardDevice alone decides whether an item goes to the lamp section or
                // the other section.
                if (isLightStandardDevice) {
                    irSwitchList.add(item)
                } else {
                    otherIrList.add(item)
                }
            }
            filterData.add(RoomLampTitleBean(roomId))
            // A collapsed section shows only its title. An expanded section with no devices shows
            // the placeholder. Example: two standard devices and none other, both sections
            // expanded, gives LampTitle, Device, Device, OtherTitle, OtherEmpty.
            if (LightDevListManager.isLampExpanded(roomId)) {
                if (irSwitchList.isNotEmpty()) {
                    filterData.addAll(irSwitchList.map {
                        RoomDeviceBean(roomId, it.uiBean)
                    })
                } else {
                    filterData.add(RoomLampEmptyBean())
                }
            }
            filterData.add(RoomOtherTitleBean(roomId))
            if (LightDevListManager.isOtherExpanded(roomId)) {
                if (otherIrList.isNotEmpty()) {
                    filterData.addAll(otherIrList.map {
                        RoomDeviceBean(roomId, it.uiBean)
                    })
                } else {
                    filterData.add(RoomOtherEmptyBean())
                }
            }
        } else {
            // This branch runs when type 1 items existed but none survived, either because none
            // were RoomDeviceItemBean or all were deduplicated. Here both placeholders are added
            // regardless of expand state, unlike the empty-list branch.
            filterData.add(RoomLampTitleBean(roomId))
            filterData.add(RoomLampEmptyBean())
            filterData.add(RoomOtherTitleBean(roomId))
            filterData.add(RoomOtherEmptyBean())
        }
        filterData.add(RoomSpaceBean())
        return filterData
    }

    override fun addCustomHeader(container: ViewGroup) {
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder? {
        // For non-role-2 homes no holder is created here.
        if (familyService?.getRoleType(familyService?.getCurrentHomeId() ?: 0L) != 2) {
            return null
        }
        // While the flag is false, every call hands view types 101 and 6 to the extension, with a
        // callback that scrolls to position 0 and hides the options popup.
        if (!doNotAutoScroll.get()) {
            (parent as? RecyclerView)?.tryMonitorFirstItemInsertOnce(
                arrayOf(101, 6)
            ) {
                it.scrollToPosition(0)
                OptionsManager.hidePopup()
            }
        }
        // Any view type not listed, including 6, 2 and 4, falls through to null.
        when (viewType) {
            101 -> return RoomWeatherViewHolder(parent.context)
            1 -> {
                val view = inflater.inflate(
                    R.layout.homepage_light_device_list_device_card_small, parent, false
                )
                // The holder receives the config's convertLogic and deviceListController, both
                // null when the config is unavailable.
                val vh = DeviceNewViewHolder.create(
                    view as ViewGroup,
                    config?.convertLogic,
                    config?.deviceListController,
                )
                // The small device card uses the device_card_s theme key, while both empty
                // placeholders use device_card.
                getService(AbsHomeThemeService::class)?.applyTheme(vh.card as View, "device_card_s")
                return vh
            }

            102 -> {
                val view =
                    inflater.inflate(R.layout.homepage_item_light_lamp_empty, parent, false)
                val homepageLightBgEmpty =
                    view.findViewById<View>(R.id.homepage_light_bg_empty)
                LightHomeUtil.getHomeThemeService()?.applyTheme(homepageLightBgEmpty, "device_card")
                return NaLightLampEmptyDelegate.ViewHolder(view)
            }

            104 -> {
                val view =
                    inflater.inflate(R.layout.homepage_item_light_other_empty, parent, false)
                val homepageLightBgEmpty =
                    view.findViewById<View>(R.id.homepage_light_bg_empty)
                LightHomeUtil.getHomeThemeService()?.applyTheme(homepageLightBgEmpty, "device_card")
                return NaLightOtherEmptyDelegate.ViewHolder(view)
            }

            // Types 103 and 105 inflate the same title layout and differ only in the holder class
            // that wraps it.
            103 -> {
                val view =
                    inflater.inflate(R.layout.homepage_item_light_title, parent, false)
                return NaLightLampTitleDelegate.ViewHolder(view)
            }

            105 -> {
                val view =
                    inflater.inflate(R.layout.homepage_item_light_title, parent, false)
                return NaLightOtherTitleDelegate.ViewHolder(view)
            }

            80 -> {
                val itemView = inflater.inflate(
                    R.layout.homepage_light_item_room_devices_space,
                    parent,
                    false
                )
                return RoomSpaceViewHolder(itemView)
            }

        }
        return null
    }

    /**
     * A holder is bound only when the data is the bean class matching it; a mismatch returns
     * silently. Weather binding also receives the position. The placeholder and space holders are
     * not bound here.
     */
    override fun bindViewHolder(vh: RecyclerView.ViewHolder, data: RoomItemBean, position: Int) {
        when (vh) {
            is RoomWeatherViewHolder -> {
                val bean = data as? RoomWeatherBean ?: return
                vh.bindWeather(position, bean)
            }

            is NaLightLampTitleDelegate.ViewHolder -> {
                val bean = data as? RoomLampTitleBean ?: return
                vh.bindRoom(bean.roomId)
            }

            is NaLightOtherTitleDelegate.ViewHolder -> {
                val bean = data as? RoomOtherTitleBean ?: return
                vh.bindRoom(bean.roomId)
            }

            is DeviceNewViewHolder -> {
                val bean = data as? RoomDeviceBean ?: return
                vh.bindData(bean.roomId, bean.uiBean, null)
            }
        }
    }

}
