/*
 * Builds the menu shown on a switch panel's detail screen and lets the user bind the device to a
 * gateway. loadDeviceDpsInfo fetches the device's multi-control data through DevMultiLinkModel,
 * then turns multi-control groups, parent rules and remaining data points into MenuSwitchBean rows
 * (type 0 for section headers, type 1 for entries) and hands the combined list to the view. The
 * three builders share selectedDpIds: the group and rule builders record every dp id they show,
 * and initDataPoints drops those ids, so it must run after them. Display names come from the
 * cached DeviceBean's dpName map and fall back to the server-supplied names.
 */
package com.calverex.smart.control.presenter

import android.app.Activity
import android.content.Context
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.control.R
import com.calverex.smart.control.bean.MenuSwitchBean
import com.calverex.smart.control.dialog.OnDialogCallBack
import com.calverex.smart.control.dialog.showDeviceSelectDialog
import com.calverex.smart.control.model.BleGatewayViewModel
import com.calverex.smart.control.model.DevMultiLinkModel
import com.calverex.smart.control.model.IModelCallback
import com.calverex.smart.control.utils.MeshFilterUtils
import com.calverex.smart.control.utils.helper.noOpHandler
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlDeviceDpsInfo
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroup
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupDeviceDp
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRule
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.MultiControlGroupParentRuleDpInfo
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import java.lang.reflect.Proxy

/**
 * The init block casts context to Activity, so callers must pass an Activity or construction
 * throws ClassCastException.
 */
class PanelSmartSwitchDetailPresenter constructor(
    private val context: Context,
    val view: IPanelSmartSwitchListView,
    val devId: String,
    private val schemaType: String?,
    private val dpId: String?,
    private val sourceDevId: String,
    val viewModel: BleGatewayViewModel,
) : BasePresenter() {

    /**
     * Built with mHandler from BasePresenter; onDestroy tears it down together with the presenter.
     */
    private val multiLinkModel: DevMultiLinkModel = DevMultiLinkModel(
        context,
        mHandler
    )
    /**
     * One instance is kept and refilled on each successful load, and that same list is passed to
     * the view.
     */
    private val menuList = arrayListOf<MenuSwitchBean>()
    private var activity: Activity
    /**
     * Dp ids already shown under a group or a parent rule; initDataPoints reads it to avoid
     * listing a dp twice.
     */
    private val selectedDpIds = arrayListOf<Int>()

    /**
     * Returns an empty list for null or empty input; otherwise a header row followed by one row
     * per rule whose deviceIds holds the rule's dp names joined by spaces.
     */
    private fun buildParentRuleItems(rulesList: List<MultiControlGroupParentRule>?): List<MenuSwitchBean> {
        val items = arrayListOf<MenuSwitchBean>()

        rulesList?.takeIf { it.isNotEmpty() }?.let { groups ->
            // 添加 "父级" 分组标题
            val groupTitle = activity.resources.getString(R.string.thing_device_bind_set_auto)
            items.add(
                MenuSwitchBean(
                    name = groupTitle,
                    type = 0,
                    isSelect = false
                )
            )

            val deviceBean = getDeviceBean4(devId)

            groups.forEach { rules ->
                val dpList: List<MultiControlGroupParentRuleDpInfo> = rules.dpList
                val stringBuilder = StringBuilder()
                for (dpInfo in dpList) {
                    // Prefers a non-empty entry from the device's dpName map, keyed by the decimal
                    // dp id (dp 3 looks up "3"), and falls back to the rule's own dpName when the
                    // map is null, empty or lacks the entry.
                    val dpName = deviceBean.dpName?.takeIf { it.isNotEmpty() }?.let {
                        it[dpInfo.dpId.toInt().toString()]
                    }.takeIf { !it.isNullOrEmpty() } ?: dpInfo.dpName
                    // Each name is followed by a space and trimEnd removes the last one, so dps
                    // named Light and Fan give "Light Fan".
                    stringBuilder.append("$dpName ")
                    // Duplicates are allowed here; contains in initDataPoints only needs the id to
                    // be present.
                    selectedDpIds.add(dpInfo.dpId)
                }

                items.add(
                    MenuSwitchBean(
                        name = rules.name,
                        deviceIds = stringBuilder.toString().trimEnd(),
                        type = 1
                    )
                )
            }
        } ?: run {
            return emptyList()
        }

        return items
    }

    /**
     * Lists the dps that belong to no group or rule, each as a selectable row keyed by its dp id;
     * it depends on selectedDpIds already being filled for this load.
     */
    private fun initDataPoints(dataPointsBeans: List<MultiControlGroupDeviceDp>?): List<MenuSwitchBean> {
        val items = arrayListOf<MenuSwitchBean>()

        dataPointsBeans?.takeIf { it.isNotEmpty() }?.let { datapoints ->
            // 添加 "按键" 分组标题
            val groupTitle = activity.resources.getString(R.string.thing_device_bind_key)
            items.add(
                MenuSwitchBean(
                    name = groupTitle,
                    type = 0,
                    isSelect = false
                )
            )

            val deviceBean = getDeviceBean4(devId)
            val schemaMap = deviceBean.schemaMap.toMutableMap()

            val schemaMap2 = hashMapOf<String?, String?>().apply {
                if (schemaMap.isNotEmpty()) {
                    // 按 schema id 记录其类型
                    for ((_, schemaBean) in schemaMap) {
                        this[schemaBean.id] = schemaBean.schemaType
                    }
                }
            }

            datapoints.forEach {
                val filteredId = it.dpId.toInt()
                // 过滤已选择的 dpId
                if (!selectedDpIds.contains(filteredId)) {
                    val name = deviceBean.dpName?.takeIf { it.isNotEmpty() }?.let {
                        it[filteredId.toString()]
                    }.takeIf { !it.isNullOrEmpty() } ?: it.name

                    items.add(
                        MenuSwitchBean(
                            id = filteredId,
                            name = name,
                            type = 1,
                            isSelect = true
                        )
                    )
                }
            }

            // The header is always added first, so a size of 1 means every dp was filtered out and
            // the whole section is dropped.
            if (items.size == 1) { //  仅有分组头, 则清空分组头, 为空
                return emptyList()
            } else if (items.size > 1) { // 升序排序
                // Sorts every row in the list, the header among them, by id ascending, so dps
                // arriving as 5, 1, 3 appear as 1, 3, 5.
                items.sortBy { it.id };
            }

            return items
        } ?: run {
            return emptyList()
        }
    }

    /**
     * Same shape as the parent-rule builder, but each row also carries itemId, the list of the
     * group's dp ids in server order.
     */
    private fun buildGroupItems(mcGroups: List<MultiControlGroup>?): List<MenuSwitchBean> {
        val items = arrayListOf<MenuSwitchBean>()

        mcGroups?.takeIf { it.isNotEmpty() }?.let { conGroups ->
            // 添加 "多控" 分组标题
            val groupTitle = activity.resources.getString(R.string.thing_device_bind_set_multi_control)
            items.add(
                MenuSwitchBean(
                    name = groupTitle,
                    type = 0,
                    isSelect = false
                )
            )

            // 获取设备信息
            val deviceBean = getDeviceBean4(devId)

            // 遍历组信息，添加每个组的信息
            conGroups.forEach { conGroup ->
                val groupDetail = conGroup.groupDetail
                val dpIds = arrayListOf<Int>()
                val stringBuilder = StringBuilder()

                for (info in groupDetail) {
                    dpIds.add(info.dpId)  // 收集 dpId

                    val dpName = deviceBean.dpName?.takeIf { it.isNotEmpty() }?.let {
                        it[info.dpId.toInt().toString()]
                    }.takeIf { !it.isNullOrEmpty() } ?: info.dpName

                    stringBuilder.append("$dpName ")
                    // Marks the dp as used so initDataPoints leaves it out of the free list.
                    selectedDpIds.add(info.dpId)  // 将 dpId 添加到已选列表
                }

                items.add(
                    MenuSwitchBean(
                        name = conGroup.groupName,
                        deviceIds = stringBuilder.toString().trimEnd(),
                        itemId = dpIds,
                        type = 1
                    )
                )
            }
        } ?: run {
            // 如果没有组信息，返回空列表
            return emptyList()
        }

        return items
    }

    /**
     * Delegates to MeshFilterUtils for this device's id.
     */
    fun isMeshFiltered() = MeshFilterUtils.isMeshFiltered(devId)

    override fun onDestroy() {
        super.onDestroy()
        // Releases the model created with this presenter's handler.
        multiLinkModel.onDestroy()
    }

    init {
        activity = context as Activity
    }

    /**
     * Lists the gateways this device can be bound to; with none it only shows a notice, otherwise
     * the chosen gateway receives the device.
     */
    fun addToMesh() {
        val titles: MutableList<String> = mutableListOf()
        val gateways = MeshFilterUtils.getBindableGateways(devId)
        gateways.forEach {
            titles.add(it.name)
        }
        // Empty titles means getBindableGateways returned nothing, so the user is told no gateway
        // is available and no selection dialog opens.
        if (titles.isEmpty()) {
            // 当前没有可用的网关，请先添加网关
            ThingCommonDialog.Builder(context)
                .setMessage(context.resources.getString(R.string.no_available_gateway))
                .setConfirmButton(
                    context.resources.getString(com.calverex.smart.base.R.string.confirm)
                )
                .show()
        } else {
            // The callback delegates to a dynamic proxy backed by noOpHandler, so only
            // onOptionSelected needs a body here.
            showDeviceSelectDialog(
                context,
                context.resources.getString(R.string.thing_dev_need_bind_to_gateway),
                titles,
                // 未覆写的回调由空实现代理处理
                object : OnDialogCallBack by (Proxy.newProxyInstance(
                    OnDialogCallBack::class.java.classLoader,
                    arrayOf(OnDialogCallBack::class.java),
                    noOpHandler
                ) as OnDialogCallBack) {
                    override fun onOptionSelected(index: Int, option: CharSequence) {
                        // titles was filled from gateways in the same order, so the dialog index
                        // maps directly to the gateway.
                        val gwId = gateways[index].devId
                        view.showLoading()
                        // Loading is shown before the request; this presenter does not hide it
                        // afterwards.
                        viewModel.addDeviceToGateway(gwId, devId)
                    }
                })
        }
    }

    /**
     * 获取 联动对象
     */
    fun loadDeviceDpsInfo() {
        // Passes devId, sourceDevId and dpId, which may be null, to the model; the result arrives
        // through the callback below.
        multiLinkModel.getAvailableMultiControlDp2(
            devId,
            sourceDevId,
            dpId,
            object : IModelCallback<MultiControlDeviceDpsInfo?> {
                override fun onSuccess(t: MultiControlDeviceDpsInfo?) {
                    // Clearing first keeps ids from an earlier load from hiding dps that are now
                    // free.
                    selectedDpIds.clear()

                    // Groups and rules must be built before initDataPoints because they fill
                    // selectedDpIds.
                    val groupItems = buildGroupItems(t?.mcGroups)
                    val buildParentRuleItems = buildParentRuleItems(t?.parentRules)
                    val dataPointItems = initDataPoints(t?.datapoints)

                    menuList.clear();
                    // Display order is data points, then groups, then parent rules, unlike the
                    // build order.
                    menuList.addAll(dataPointItems);
                    menuList.addAll(groupItems);
                    menuList.addAll(buildParentRuleItems);

                    view.updateMenuList(menuList)
                    view.onLoadFinished()
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    // On failure only an error tip is shown; menuList is left as it was and
                    // onLoadFinished is not called.
                    NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg)
                }
            })
    }

    /**
     * Reads the device from the shared core cache rather than from the network.
     */
    fun getDeviceBean4(devId: String): DeviceBean {
        return BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
    }

}
