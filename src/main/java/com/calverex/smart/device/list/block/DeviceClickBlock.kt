/*
 * Handles a tap on a home device list item by resolving the bundle's "id" through the device data
 * API and routing on what it finds. Groups and devices are first published to observers with
 * dispatchDataChange and then opened through the panel caller. Bluetooth-type devices need
 * location and Bluetooth permission before opening, and permissionCallback forwards matching
 * permission results to the home common service. Ids that resolve to neither open a mini app when
 * the UI data marks them as GHA devices, and otherwise trigger a periodic data refresh. Services
 * are looked up lazily on first use, and the permission callback is removed in onDestroy.
 */
package com.calverex.smart.device.list.block

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.ext.getResString
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.LocationPermissionUtils
import com.calverex.smart.device.list.dp.SimpleListener
import com.calverex.smart.home.proxy.api.AbsHomeProxyService
import com.calverex.smart.home.proxy.api.PermissionResultCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.block.ObservableBaseLogicBlock
import com.calverex.smart.panel.custom.service.api.AbsCustomPanelService
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class DeviceClickBlock(lifecycleOwner: LifecycleOwner) :
    ObservableBaseLogicBlock<Any>(lifecycleOwner, "home_device_click") {

    /**
     * Counts only clicks that resolved to neither a group nor a device and were not GHA devices;
     * the refresh throttle at the end of run is its only reader.
     */
    private var clickCount: Int = 0

    private val deviceListConfig by lazy {
        (serviceOf<AbsDeviceListService>() as AbsDeviceListService?)?.deviceListConfig
    }

    private val relationManager by lazy {
        (serviceOf<AbsDeviceListService>() as AbsDeviceListService?)?.deviceListConfig?.relationManager
    }

    /**
     * On first access, passes the custom panel service's first-click deal to insertFirstClickDeal.
     * Because the property is lazy, this happens at most once per block, and it is skipped when
     * the custom panel service is absent.
     */
    private val panelCallerService: AbsPanelCallerService? by lazy {
        serviceOf<AbsPanelCallerService>()?.apply {
            serviceOf<AbsCustomPanelService>()?.let {
                insertFirstClickDeal(true, it.getFirstClickDeal())
            }
        }
    }

    private val homeCommonService: AbsHomeCommonLogicService? by lazy {
        serviceOf<AbsHomeCommonLogicService>()
    }

    private val dataApi by lazy {
        (serviceOf<AbsDeviceDataService>() as AbsDeviceDataService?)?.deviceDataApi
    }

    /**
     * Both relation checks return false when the device list service, its config or the relation
     * manager is missing, so group clicks then always reach goPanel.
     */
    private fun isRelationEnable() = relationManager?.isRelationEnable() ?: false

    private fun isRelation() = relationManager?.isRelation() ?: false

    /**
     * True for any of the four Bluetooth kinds and false for a null device; only these devices go
     * through the permission check in run before their panel opens.
     */
    private fun isNormal(device: DeviceBean?): Boolean {
        return device?.run {
            isBleMesh || isSingleBle || isBeacon || isBluetooth
        } ?: false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        serviceOf<AbsHomeProxyService>()?.unregisterPermissionCallback(permissionCallback)
    }

    /**
     * Kept as a single instance so the object registered in run is the same one unregistered in
     * onDestroy. Results with an empty grant array, or with any code other than 115, are logged
     * and dropped.
     */
    private val permissionCallback: PermissionResultCallback = object : PermissionResultCallback {
        override fun onRequestPermissionsResult(
            activity: FragmentActivity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {
            logInfo("HomeDeviceClickBlock => onRequestPermissionsResult${requestCode},${grantResults.isNotEmpty()}")
            // 115 is the request code used for the bluetooth and location permission request
            if (grantResults.isNotEmpty() && requestCode == 115) {
                // The forwarded bundle carries only the request code, under the key "requestCode".
                val result = Bundle()
                result.putInt("requestCode", requestCode)
                homeCommonService?.executeBlock("ble_and_location_permission_result", result)
            }
        }
    }

    /**
     * Returns without effect when the controller has no activity, when data is null or when it has
     * no "id". The lookup result picks the branch: GroupBean, DeviceBean, or anything else
     * including null.
     */
    override fun run(data: Bundle?) {
        val activity = deviceListConfig?.deviceListController?.activity ?: return
        if (data == null) return
        data.getString("id")?.let {
            logInfo("HomeDeviceClickBlock => handle item click:$it")
            when (val bean = dataApi?.getDataById(it)) {
                is GroupBean -> {
                    dispatchDataChange(bean)
                    val groupDeviceList = deviceListConfig?.deviceCoreProxy?.getGroupDeviceList(
                        bean.id
                    )
                    // The group counts as empty when there is no device list, when a shared group
                    // reports zero devices, or when an own group has an empty list. For example, a
                    // shared group with deviceNum 0 counts as empty even if its list has entries.
                    if (groupDeviceList == null
                        || (bean.isShare && bean.deviceNum == 0)
                        || (!bean.isShare && groupDeviceList.isEmpty())
                    ) {
                        // An empty group is stopped with the confirm dialog only in relation mode;
                        // in every other case it falls through to goPanel.
                        if (isRelationEnable() && isRelation()) {
                            FamilyDialogUtils.showConfirmDialog(
                                activity,
                                getResString(R.string.z0),
                                "",
                                getResString(R.string.f2),
                                SimpleListener()
                            )
                            return
                        }
                    }
                    panelCallerService?.goPanel(activity, bean, isRelationEnable())
                }

                is DeviceBean -> {
                    dispatchDataChange(bean)
                    if (isNormal(bean)) {
                        // The device id is stored in the guide manager singleton before the
                        // permission state is checked.
                        BlueAndLocationPermissionGudieManager.getInstance().setDevId(it)
                        // Registered on every click on a Bluetooth-type device, whether or not a
                        // request follows.
                        serviceOf<AbsHomeProxyService>()?.registerPermissionCallback(
                            permissionCallback
                        )
                        // Both permissions are required; if either is missing, the request path is
                        // taken.
                        val hasBlePermission =
                            LocationPermissionUtils.hasLocationPermission(activity) && LocationPermissionUtils.hasBluetoothPermission(
                                activity
                            )
                        if (hasBlePermission) {
                            panelCallerService?.goPanel(activity, bean)
                        } else {
                            // The request uses code 115, which matches the filter in
                            // permissionCallback. Confirm and dismiss both call goPanel; cancel
                            // only dismisses the UI held in permissionUIRef and makes no goPanel
                            // call itself.
                            LocationPermissionUtils.requestPermissions(
                                activity,
                                null,
                                false,
                                115,
                                object : PermissionUIDismissListener {
                                    override fun onConfirm() {
                                        LocationPermissionUtils.permissionUIRef.get()?.dismiss()
                                        panelCallerService?.goPanel(activity, bean)
                                    }

                                    override fun onCancel() {
                                        LocationPermissionUtils.permissionUIRef.get()?.dismiss()
                                    }

                                    override fun onDismiss() {
                                        panelCallerService?.goPanel(activity, bean)
                                    }
                                },
                                null
                            )
                        }
                    } else {
                        panelCallerService?.goPanel(activity, bean)
                    }
                }

                else -> {
                    // Looks in the UI data map under the same id; a missing entry or container
                    // counts as not GHA.
                    val isGhaDev = dataApi?.getUIDataContainer()?.map?.get(it)?.isGHADev ?: false
                    if (isGhaDev) {
                        logInfo("openMiniAppWithAnimationType:devid:$it")
                        // The device id is appended to the route as the googleDeviceId query
                        // parameter.
                        serviceOf<AbsMiniAppService>()?.openMiniAppWithAnimationType(
                            activity,
                            "miniApp?uniqueCode=entrymfvzeyfwa7x8t&googleDeviceId=${it}",
                            1,
                            ""
                        )
                    } else {
                        // The counter advances on every unresolved click, so the first of them
                        // and every third one after it triggers a refresh.
                        if (clickCount % 3 == 0) {
                            serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
                        }
                        clickCount++
                    }
                }
            }
        }
    }
}
