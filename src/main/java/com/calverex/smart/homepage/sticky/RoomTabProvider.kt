/*
 * Supplies the home page's sticky room tab, linked to a shared ViewPager2 data source. onCreate
 * must run before viewInflated: it finds the data source, watches the family info flag, and adds
 * the room and device listeners. viewInflated then binds the tab to the pager, wires the action
 * button to the "home_hub_more" logic block, and applies the theme. onDestroy removes both list
 * listeners.
 */
package com.calverex.smart.homepage.sticky

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.dpc.provider.extension.SimpleProvider
import com.calverex.smart.dpc.provider.extension.UpdateDelegate
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.homepage.R
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.api.AbsHomeDataService
import com.calverex.smart.uibizcomponents.homeRoomTab.UHomeRoomTab
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabContainer
import com.calverex.smart.uispecs.component.util.ViewUtil

class RoomTabProvider : SimpleProvider<Page2ChangeCallback>(),
    UpdateDelegate<Page2ChangeCallback> {

    /**
     * Null until onCreate finds a ViewPager2DataSource; pager binding and getDelegate both read
     * its data.
     */
    private var dataSource: AbstractShareDataSource<Page2ChangeCallback, String>? = null
    /**
     * Lazy and kept, so the same listener instance is added in onCreate and removed in onDestroy.
     */
    private val roomListener by lazy {
        RoomTabRoomListener(this)
    }

    private val dataApplyListener by lazy {
        RoomTabDataApplyListener(this)
    }

    /**
     * Set in viewInflated and null before it; RoomTabRoomListener reads it to refresh the
     * indicator.
     */
    internal var roomTabContainer: IHomeRoomTabContainer? = null

    /**
     * Updated by the family info live data; while it is false and there are no devices,
     * RoomTabDataApplyListener hides the tab.
     */
    internal var familyInfoCompleted = false

    override fun viewInflated(view: View) {

        logInfo("RoomTabProvider => viewInflated")

        val tab = view.findViewById<UHomeRoomTab>(R.id.room_tab)
        roomTabContainer = tab.toRoomTabContainer()
        // This provider is passed as the block's lifecycle owner, so the key run on click below
        // resolves to this block. The tab's action view must exist here, or the !! throws.
        serviceOf(AbsHomeCommonLogicService::class)?.registerLogicBlock(
            MoreClickBlock(
                this.getContext()!!,
                this,
                roomTabContainer!!.homeRoomTab.actionView!!
            )
        )
        ViewUtil.onClick(roomTabContainer!!.homeRoomTab.actionView!!) {
            onActionClick(it)
        }

        //bind view pager
        dataSource?.getData()?.viewPager?.let { viewPager ->
            roomTabContainer?.homeRoomTab?.bindViewPager(viewPager)
        }

        //apply theme
        serviceOf(AbsHomeThemeService::class)?.apply {
            // The theme is applied twice: to the whole container, then to the tab's theme view
            // through CustomTransformer, which may drop the drawable.
            this.applyTheme(roomTabContainer!! as View, "home_room_list")
            this.applyTheme(
                roomTabContainer!!.homeRoomTab.getThemeView()!!,
                "home_room_list",
                CustomTransformer()
            )
        }

    }


    /**
     * Runs the block by key through the logic service, so whichever block is registered as
     * "home_hub_more" handles the click.
     */
    private fun onActionClick(view: View) {
        serviceOf(AbsHomeCommonLogicService::class)?.runLogicBlock("home_hub_more")
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        @Suppress("UNCHECKED_CAST")
        val dataSourceComponent = iContainer?.getDataSourceManager()
        dataSource =
            dataSourceComponent?.let { it.getDataSource<AbstractShareDataSource<Page2ChangeCallback, String>>(
                ViewPager2DataSource::class.java
            ) }
        serviceOf(AbsHomeDataService::class)?.getHomeDataApi()?.apply {
            // Each emission stores the flag. True shows the tab at once; false only updates the
            // flag and leaves hiding to the device data listener.
            this.getFamilyInfoLiveData().observe(this@RoomTabProvider, Observer {familyInfoCompleted = it
                @Suppress("KotlinConstantConditions", "SENSELESS_COMPARISON")
                if(familyInfoCompleted == true){
                    (this@RoomTabProvider).show()
                }
                    })

        }

        serviceOf(AbsDeviceListService::class)?.apply {
            addRoomListChangeListener(roomListener)
            addDeviceDataApplyListener(dataApplyListener)
        }

    }

    override fun getLayoutId() = R.layout.home_room_tab

    /**
     * Null until a data source with data is available.
     */
    override fun getDelegate(): Page2ChangeCallback? = dataSource?.getData()

    override fun onDestroy() {
        super.onDestroy()
        serviceOf(AbsDeviceListService::class)?.apply {
            removeRoomListChangeListener(roomListener)
            removeDeviceDataApplyListener(dataApplyListener)
        }
    }
}
