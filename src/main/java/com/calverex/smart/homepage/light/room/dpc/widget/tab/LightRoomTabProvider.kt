/*
 * Merges three listener streams into one LightRoomDeviceDataBean for the tab row: device data, tab
 * lists and preset templates. Each stream updates the stored bean and asks the container to
 * refresh this provider when something changed; bindAdapter then pushes the bean into
 * LightRoomTabAdapter and rebinds row 0. Tab list and presets are also kept separately, so they
 * can be applied to device data that arrives later. Listeners are added in onCreate and removed in
 * onDestroy.
 */
package com.calverex.smart.homepage.light.room.dpc.widget.tab

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calverex.light.android.scene.bean.LightDeviceTabListBean
import com.calverex.light.android.scene.bean.PresetDeviceTemplateBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.source.Page2ChangeCallback
import com.calverex.smart.dpcore.datasource.source.ViewPager2DataSource
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.homepage.light.room.dpc.bean.LightRoomDeviceDataBean
import com.calverex.smart.homepage.light.room.dpc.manager.LightDeviceListManager
import com.calverex.smart.homepage.light.room.dpc.manager.LightTabDataManager
import com.calverex.smart.light.scene.ui.manager.LightPresetsManager

class LightRoomTabProvider : AbstractDPCProvider(), LightPresetsManager.LightPresetDataListener,
    LightDeviceListManager.LightDeviceListListener, LightTabDataManager.LightTabDataListener {

    /**
     * Latest tab list, applied to each incoming device bean.
     */
    private var tabDataList: ArrayList<LightDeviceTabListBean> = ArrayList()

    /**
     * Null until a non-null preset list arrives.
     */
    private var presetBeans: ArrayList<PresetDeviceTemplateBean>? = null
    /**
     * The bean shown by the adapter; null until the first onDataChanged.
     */
    private var deviceData: LightRoomDeviceDataBean? = null

    private var dataSource: AbstractShareDataSource<Page2ChangeCallback, String>? = null

    private var tabAdapter: LightRoomTabAdapter? = null

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        super.onCreate(context, iContainer, extParam)
        LightPresetsManager.addListener(this)
        LightDeviceListManager.addListener(this)
        LightTabDataManager.addListener(this)
        // Looked up once here, so createAdapter must run after onCreate or the adapter receives
        // null.
        dataSource = iContainer?.getDataSourceManager()?.getDataSource(ViewPager2DataSource::class.java)
        L.i("LightRoomDSLFragment", "LightRoomTabProvider onCreate " + this.hashCode())
    }

    override fun onDestroy() {
        super.onDestroy()
        LightPresetsManager.removeListener(this)
        LightDeviceListManager.removeListener(this)
        LightTabDataManager.removeListener(this)
        L.i("LightRoomDSLFragment", "LightRoomTabProvider onDestroy " + this.hashCode())
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Kept for reference; bindAdapter works on the adapter it is passed.
        tabAdapter = LightRoomTabAdapter(dataSource)
        return tabAdapter!!
    }


    override fun onDataChanged(pageDataBean: LightRoomDeviceDataBean) {
        // Stored tab and preset data are applied before comparing, so an adopted bean is already
        // complete.
        pageDataBean.handleTabData(tabDataList)

        presetBeans?.let {
            pageDataBean.setPresetBean(it)
        }
        // A bean with the same devices is dropped without a refresh; only the first bean or a
        // changed device set replaces deviceData.
        if (deviceData == null || !deviceData!!.hasSameDevices(pageDataBean)) {
            deviceData = pageDataBean
            val deviceList = deviceData?.deviceList
            L.i("LightRoomDSLFragment", "LightRoomTabProvider LightRoomDeviceDataBean run size=" + deviceList?.size.toString())
            getContainer()?.let { it.notifyProviderChanged(this) }
        }

    }

    override fun onTabDataChanged(tabDataBean: java.util.ArrayList<LightDeviceTabListBean>) {

        // The comparison checks list contents, so an equal new list with the same tabs causes no
        // refresh.
        if (tabDataList != tabDataBean) {
            tabDataList = tabDataBean
            presetBeans?.let {
                deviceData?.setPresetBean(it)
            }
            deviceData?.handleTabData(tabDataList)
            L.i("LightRoomDSLFragment", "LightRoomTabProvider LightDeviceTabListBean run size=" + tabDataList.size)
            getContainer()?.let { it.notifyProviderChanged(this) }
        }

    }

    override fun onPresetDataLoaded(list: ArrayList<PresetDeviceTemplateBean>?) {
        // Null is ignored; an empty list is still stored and triggers a refresh.
        if (list != null) {
            presetBeans = list
            deviceData?.setPresetBean(presetBeans!!)
            L.i("LightRoomDSLFragment", "LightRoomTabProvider PresetDeviceTemplateBean run size=" + presetBeans?.size.toString())
            getContainer()?.let { it.notifyProviderChanged(this) }
        }
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
        if (adapter is LightRoomTabAdapter) {
            // Before any device data arrives, the adapter is left unchanged.
            deviceData?.let {
                adapter.updateData(it)
                adapter.notifyItemChanged(0)
                L.i("LightRoomDSLFragment", "LightRoomTabProvider notifyItemChanged")
            }
        }
    }

    override fun onRefresh() {
        // Refreshes unconditionally, without reloading any data.
        getContainer()?.let { it.notifyProviderChanged(this) }
    }


}
