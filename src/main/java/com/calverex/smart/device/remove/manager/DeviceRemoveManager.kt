/*
 * Drives the removal of one device. The public removeDevice entry runs two offline checks, then
 * shows either a confirm dialog for a shared device or a choice between unbinding and a factory
 * reset. Each confirmed unbind or reset first goes through checkSubscribeOrService. That method
 * asks the backend about subscriptions or services on the device, and on a gateway's sub-devices,
 * before it runs the removal. After the SDK removal or reset succeeds, a Bluetooth bond is cleared
 * when one is known or detected. The device-removed listener and the handler callback then receive
 * numeric results. The constructor fetches the bond state asynchronously into btDeviceBean, so
 * later steps read whatever has arrived by then.
 */
package com.calverex.smart.device.remove.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.FenriRaSdk
import com.calverex.smart.android.ble.api.BluetoothBondStateBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.utils.ThingBleUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.device.device_remove.R
import com.calverex.smart.device.remove.action.DeviceRemoveTrackingUtils
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.device.remove.bean.CheckServiceStatusResult
import com.calverex.smart.device.remove.business.DeviceRemoveBusiness
import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.device.remove.util.OdBtUnlockUtil
import com.calverex.smart.device.remove.util.RemoveTipDialogUtil
import com.tuya.smart.home.sdk.bean.DeviceBizPropBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.network.error.api.AbsNetworkErrorHandlerService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase
import com.calverex.smart.panel.base.event.SelfRemove
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.UiThreadUtil
import com.calverex.smart.uispecs.component.ProgressUtils

/**
 * A manager class responsible for handling the device removal process,
 * including checking subscriptions, showing dialogs, and invoking SDK remove APIs.
 */
class DeviceRemoveManager {
    /**
     * Used for string lookups and dialogs. showUnbindDialog and showSingleUnbindDialog cast it to
     * Activity, and the reset flow checks that it is one, so the removal dialogs need an Activity
     * context.
     */
    private var context: Context
    private var deviceId: String
    /**
     * Looked up once at construction. When it is null, the removeDevice and resetFactory calls are
     * skipped through the safe call, so neither their success nor their error handling runs.
     */
    private var thingDevice: IThingDevice?
    private var btDeviceBean: BluetoothBondStateBean? = null
    /**
     * Both callbacks are set only by the four-argument constructor. With the two-argument
     * constructor they stay null, and every loading or result notification made through them is
     * skipped.
     */
    private var loadingCallback: RemoveLoadingStatusCallback? = null
    private var handlerCallback: RemoveHandlerMessageCallback? = null
    /**
     * Resolved from the micro-service registry in the constructor. It stays null when that service
     * is not registered, and then isBtDevicePaired reports false.
     */
    private var outdoorUseCase: IOutdoorDeviceManagerUseCase? = null

    /**
     * Resolves the SDK device handle and the optional outdoor use case. It then starts the
     * asynchronous Bluetooth bond query, which has until the user confirms a removal to finish.
     */
    constructor(context: Context, deviceId: String) {
        this.context = context
        this.deviceId = deviceId
        this.thingDevice = DeviceCoreProxy.getThingDevice(deviceId)
        val absOutdoorDomainService = MicroServiceManager.getInstance()
            .findService(AbsOutdoorDomainService::class.java.name) as AbsOutdoorDomainService?
        if (absOutdoorDomainService != null) {
            this.outdoorUseCase = absOutdoorDomainService.getDeviceManagerUseCase()
        }
        // Query the Bluetooth bond state of the device.
        getBluetoothState()
    }

    /**
     * Delegates to the primary constructor first, so the device lookup and the Bluetooth query run
     * before the callbacks are stored.
     */
    constructor(
        context: Context,
        deviceId: String,
        loadingCallback: RemoveLoadingStatusCallback,
        handlerCallback: RemoveHandlerMessageCallback
    ) : this(context, deviceId) {
        this.context = context
        this.deviceId = deviceId
        this.loadingCallback = loadingCallback
        this.handlerCallback = handlerCallback
    }

    /**
     * Queries the bond state only for devices with BLE capability index 6, or that
     * isBondRemovalNeeded reports as bonded. It skips the query when btDeviceBean is already set.
     * The result lands in btDeviceBean through the plugin callback. A null result or an error is
     * only logged and leaves btDeviceBean null, so a later success falls back to the
     * needRemoveBond path or to no unpair at all. With no Bluetooth plugin or manager the call is
     * skipped silently.
     */
    private fun getBluetoothState() {
        if (hasBleCapability(6) || isBondRemovalNeeded()) {
            if (btDeviceBean == null) {
                DeviceCoreProxy.getBluetoothPlugin()?.thingBleManager?.getBluetoothState(
                    deviceId,
                    object : IThingResultCallback<BluetoothBondStateBean?> {
                        override fun onSuccess(result: BluetoothBondStateBean?) {
                            if (result != null) {
                                btDeviceBean = result
                            } else {
                                L.e("Device_remove", "BluetoothBondStateBean is null or result.mac is null!!!!")
                            }
                        }

                        override fun onError(errorCode: String, errorMessage: String) {
                            L.e("Device_remove", "getBluetoothState failure : errorCode = $errorCode;errorMessage : $errorMessage")
                        }
                    })
            }
        }

    }

    /**
     * Picks the body text of the subscription warning: string l for gateways and string b for
     * other devices. isGateway is passed in from checkSubscribeOrService.
     */
    private fun getDeleteAlertContent(isGateway: Boolean): String {
        var alertContent = ""
        var gateway = isGateway
        alertContent = if (gateway) context.getString(R.string.l) else context.getString(R.string.b)

        return alertContent
    }

    /**
     * Public entry point. The Bluetooth-online check runs first, so a device that fails it shows
     * the first offline tip even if the HID check would also fail. When both checks pass, a shared
     * device gets a plain confirm that drops the share, and an owned device gets the unbind or
     * reset choice dialog. Example: the device is offline, not shared, and its build is not
     * outdoor, so the Bluetooth check returns true. Its schema has hid_bind and its MAC is bonded,
     * so the HID check returns false and the second offline tip appears.
     */
    fun removeDevice() {
        val btOnline = isBtDeviceOnline()
        val hidOnline = isHidDeviceOnline()
        L.i("Device_remove", "removeDevice  hidDeviceOnline=" + hidOnline + ",btDeviceOnline=" + btOnline)
        if (!btOnline) { // bt_device
            showOfflineTip(false)
            return
        }
        if (hidOnline) { // hid_device
            val isSharedDevice = isSharedDevice()
            if (isSharedDevice) {
                showRemoveConfirmDialog()
            } else {
                val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
                showRemoveChoiceDialog(deviceBean)
            }
        } else {
            showOfflineTip(true)
        }
        L.i("Device_remove", "removeDevice  end")
    }

    /**
     * Defaults to true. It returns false in one case only: the device is offline, not shared, its
     * schema has an hid_bind entry, and its MAC is bonded. At the inner return isOnline is already
     * known to be false. Any exception while reading the schema is logged, and the method falls
     * through to true.
     */
    private fun isHidDeviceOnline(): Boolean {
        val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
        if (deviceBean != null) {
            // 1. return true if devBean.online.
            if (deviceBean.isOnline) {
                return true
            }
            if (!deviceBean.isShare) {
                try {
                    var schemeBeanMap = deviceBean.schemaMap
                    // The device's own schema map takes priority. The product's dpCode schema map
                    // is read only when the device's map is null.
                    if (schemeBeanMap == null) {
                        schemeBeanMap = deviceBean.productBean.schemaInfo.dpCodeSchemaMap
                    }
                    if (null != schemeBeanMap) {
                        val hidSchemeBean = schemeBeanMap["hid_bind"]
                        // 2. return true if HID_DPID is not special case.
                        if (null != hidSchemeBean) {
                            // 3. return true if HID has unbind app.
                            if (isDeviceBonded(deviceBean.getMac())) {
                                return deviceBean.isOnline
                            }
                        }
                    }
                } catch (e: Exception) {
                    L.e("Device_remove", "isDeviceSupportUnbind:" + e.message)
                }
            }
        }

        L.e("Device_remove", "final isDeviceSupportUnbind: return true")
        return true
    }

    /**
     * Returns false only when the device is offline, not shared, isBtDevicePaired holds, and the
     * schema has an induction_bind_status entry. Every other case yields true, including a missing
     * device bean or an exception.
     */
    private fun isBtDeviceOnline(): Boolean {
        val isOverseasGoods = isBtDevicePaired()
        val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
        if (deviceBean != null) {
            // return true if devBean.online.
            if (deviceBean.isOnline) {
                return true
            }
            if (!deviceBean.isShare) {
                try {
                    var schemeBeanMap = deviceBean.schemaMap
                    if (schemeBeanMap == null) {
                        schemeBeanMap = deviceBean.productBean.schemaInfo.dpCodeSchemaMap
                    }
                    if (null != schemeBeanMap) {
                        val btSchemeBean = schemeBeanMap["induction_bind_status"]
                        if (isOverseasGoods && null != btSchemeBean) {
                            val box_online = deviceBean.isOnline
                            return box_online
                        }
                    }
                } catch (e: Exception) {
                    L.e("Device_remove", "isBTDeviceOnline:" + e.message)
                }
            }
        }
        L.e("Device_remove", "final isBTDeviceOnline: return true")
        return true
    }

    /**
     * Reports true only when the boolean resource read into isOutdoor is set, the outdoor use case
     * says Bluetooth unlock is supported, and OdBtUnlockUtil finds report data for this device.
     * When isOutdoor is false, the report-data lookup is skipped entirely.
     */
    private fun isBtDevicePaired(): Boolean {
        var reportDataIsExit = false
        val isOutdoor = context.resources.getBoolean(R.bool.a)
        L.i("Device_remove", "checkBtDeviceIsPair isOutdoor=$isOutdoor")
        if (isOutdoor) {
            val isBtSupport: Boolean = if (null != outdoorUseCase) {
                outdoorUseCase!!.isBtUnlockSupport()
            } else false
            reportDataIsExit = OdBtUnlockUtil.isReportDataExist(context, deviceId)
            return isBtSupport && reportDataIsExit
        }
        return false
    }

    /**
     * A missing device bean counts as not shared, which sends removeDevice to the choice dialog.
     */
    private fun isSharedDevice(): Boolean {
        val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
        return deviceBean?.isShare ?: false
    }

    /**
     * Shown for shared devices only. Confirming removes the received share, and cancelling does
     * nothing.
     */
    private fun showRemoveConfirmDialog() {

        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context.getString(com.calverex.smart.base.R.string.z3),
            context.getString(com.calverex.smart.base.R.string.N),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    //do nothing
                }

                override fun onConfirmClick() {
                    removeSharedDevice()
                }
            }
        )
    }

    /**
     * SelfRemove is posted on the event bus before the share request, so subscribers see it even
     * if the request then fails. Success tells the device-removed listener and sends 1013,
     * whatever the BLE capability. Failure shows an error tip made of string i followed by the
     * server message. Without a share service or instance, nothing after the post runs.
     */
    private fun removeSharedDevice() {
        FenriRaSdk.getEventBus().post(SelfRemove())
        DeviceCoreProxy.getDeviceShare()?.shareInstance?.removeReceivedDevShare(deviceId, object : IResultCallback {
            override fun onError(errorCode: String, errorMessage: String) {
                L.e("Device_remove", "removeReceivedDevShare fail, cause by errorCode: " + errorCode + "; errorCode: " + errorMessage)
                NetworkErrorHandler.showErrorTip(context, errorCode, context.getString(R.string.i) + " " + errorMessage)
            }

            override fun onSuccess() {
                DeviceCoreProxy.getOnDeviceRemoveListener()?.onDeviceRemoved(deviceId)
                handlerCallback?.handleMessage(1013)
            }
        })
    }

    /**
     * false is passed when the Bluetooth-online check fails and true when the HID-online check
     * fails. Both dialogs share one title and differ only in the message string.
     */
    private fun showOfflineTip(boType: Boolean) {
        if (!boType) {
            FamilyDialogUtils.showConfirmDialog(
                context,
                context.resources.getString(com.calverex.smart.base.R.string.z3),
                context.resources.getString(R.string.p)
            )
        } else {
            FamilyDialogUtils.showConfirmDialog(
                context,
                context.resources.getString(com.calverex.smart.base.R.string.z3),
                context.resources.getString(R.string.k)
            )
        }
    }


    /**
     * Unpairs the device at the given MAC after converting it with ThingBleUtil.convertMac. BLE
     * capability index 3 is read up front and later picks result code 1019 or 1013. Both outcomes
     * hide the global loading indicator. Success reports the removal at once. Failure shows a
     * dialog that names bluetoothName and offers to open the system Bluetooth settings. Either
     * choice in that dialog still reports the device as removed, because this runs only after the
     * removal or reset has succeeded. With no Bluetooth plugin nothing happens and no removal is
     * reported from here.
     */
    private fun removeBond(mac: String, bluetoothName: String) {
        val showPrompt: Boolean = hasBleCapability(3)
        val preMac = mac
        val btType = DeviceCoreProxy.getBluetoothPlugin()
        btType?.let {
            val mac = ThingBleUtil.convertMac(preMac)
            it.thingBleOperator?.removeBond(mac, object : IResultCallback {
                @SuppressLint("StringFormatInvalid")
                override fun onError(code: String, error: String) {
                    L.e("Device_remove", "removeBond fail, cause by errorCode: $code; errorCode: $error")
                    ProgressUtils.hideLoading()
                    FamilyDialogUtils.showBooleanConfirmAndCancelDialog(
                        context,
                        context.getString(R.string.e),
                        context.getString(R.string.d, bluetoothName),
                        context.getString(R.string.c),
                        context.getString(com.calverex.smart.base.R.string.s),
                        object : BooleanConfirmAndCancelListener {
                            override fun onCancel(data: Any): Boolean {
                                DeviceCoreProxy.getOnDeviceRemoveListener()?.onDeviceRemoved(deviceId)
                                notifyRemoveResult(showPrompt)
                                return true
                            }

                            override fun onConfirm(data: Any): Boolean {
                                // Launches the standard Android Bluetooth settings screen, then
                                // reports the removal straight away without waiting for the user
                                // to unpair.
                                context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                                DeviceCoreProxy.getOnDeviceRemoveListener()?.onDeviceRemoved(deviceId)
                                notifyRemoveResult(showPrompt)
                                return true
                            }
                        })
                }

                override fun onSuccess() {
                    ProgressUtils.hideLoading()
                    DeviceCoreProxy.getOnDeviceRemoveListener()?.onDeviceRemoved(deviceId)
                    notifyRemoveResult(showPrompt)
                }
            })
        }
    }

    /**
     * Sends 1019 when the device has BLE capability index 3, and 1013 otherwise. Nothing is sent
     * when no handler callback is set.
     */
    private fun notifyRemoveResult(notify: Boolean) {
        if (notify) handlerCallback?.handleMessage(1019)
        else handlerCallback?.handleMessage(1013)
    }

    /**
     * Shows the global loading indicator only when a MAC is known, and removeBond hides it in both
     * of its callbacks. With no bond bean or a null MAC, nothing is unpaired and no removal is
     * reported from here.
     */
    private fun removeBtDeviceBond() {
        btDeviceBean?.let {
            if (it.mac != null) {
                ProgressUtils.showLoading(context, null)
                removeBond(it.mac, it.bluetoothName)
            }
        }
    }

    /**
     * Unbind confirmation for owned devices whose choice dialog has two options. The cast needs an
     * Activity context and throws otherwise. Confirming runs the subscription or service check
     * first, and only its callback tracks the action and removes the device from the cloud.
     */
    private fun showUnbindDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context as Activity,
            context.resources.getString(R.string.r),
            context.resources.getString(R.string.g),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    //do nothing
                }

                override fun onConfirmClick() {
                    checkSubscribeOrService(object : () -> Unit {
                        override fun invoke() {
                            DeviceRemoveTrackingUtils.trackRemoveAction(deviceId, "thing_14vvby6hqfcv401nctnpim96t2jjdrl9")
                            removeDeviceFromCloud()
                        }
                    })
                }
            }
        )
    }

    /**
     * Tracks removal type 0, where the reset flow uses 1. It posts SelfRemove and shows the
     * loading callback before calling the SDK. The BLE capability, the bond check and the bean's
     * MAC are captured before the asynchronous call; the MAC becomes an empty string when null. On
     * success, a known bond bean takes priority over the HID bond check. Both bond paths send 1020
     * right after the unpair starts, not after it finishes. With no bond to clear, the listener is
     * told and 1013 or 1019 is sent directly.
     */
    private fun removeDeviceFromCloud() {
        DeviceRemoveTrackingUtils.trackRemoveType(deviceId, "0")
        FenriRaSdk.getEventBus().post(SelfRemove())
        loadingCallback?.showLoading()
        val showPrompt = hasBleCapability(3)
        val needRemoveBond = isBondRemovalNeeded()
        val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
        var preMac: String = deviceBean?.mac ?: ""
        thingDevice?.removeDevice(object : IResultCallback {
            override fun onError(errorCode: String, errorMessage: String) {
                L.e(
                    "Device_remove",
                    "removeDevice fail, cause by errorCode: $errorCode; errorCode: $errorMessage"
                )
                loadingCallback?.hideLoading()
                val absNetworkErrorHandlerService: AbsNetworkErrorHandlerService? = DeviceCoreProxy.getAbsNetworkErrorHandlerService()
                // The tip text is string i followed by the error code. No tip appears when the
                // network error handler service is unavailable.
                absNetworkErrorHandlerService?.showNetworkErrorTip(context, errorCode, context.getString(R.string.i) + " " + errorCode)
            }

            override fun onSuccess() {
                loadingCallback?.hideLoading()
                // Posted through UiThreadUtil, so the toast runs on the UI thread whichever thread
                // delivers this callback.
                UiThreadUtil.runOnUiThread {
                    ThingToast.showShortToast(context, context.getString(R.string.h))
                }
                if (btDeviceBean != null) {
                    removeBtDeviceBond()
                    handlerCallback?.handleMessage(1020)
                } else if (needRemoveBond) {
                    removeBond(preMac, "")
                    val resultCode = 1020
                    handlerCallback?.handleMessage(resultCode)
                } else {
                    DeviceCoreProxy.getOnDeviceRemoveListener()?.onDeviceRemoved(deviceId)
                    notifyRemoveResult(showPrompt)
                }
            }

        })
    }

    /**
     * Used when the choice dialog has a single option, which happens only for third-party Matter
     * devices. For those devices the title is string r and the message is empty. Any other device
     * would get string n as both title and message. Confirming runs the same
     * check-then-cloud-removal sequence as showUnbindDialog, but tracks removeCompletely.
     */
    private fun showSingleUnbindDialog() {
        val deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(deviceId)
        var contentTip = if (isThirdPartyMatterDevice(deviceBean)) {
            ""
        } else {
            context.resources.getString(R.string.n)
        }

        val tipStr = if (isThirdPartyMatterDevice(deviceBean)) {
            context.resources.getString(R.string.r)
        } else {
            context.resources.getString(R.string.n)
        }


        FamilyDialogUtils.showConfirmAndCancelDialog(
            context as Activity,
            tipStr,
            contentTip,
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    //do nothing
                }

                override fun onConfirmClick() {
                    checkSubscribeOrService(object : () -> Unit {
                        override fun invoke() {
                            DeviceRemoveTrackingUtils.trackRemoveAction(deviceId, "removeCompletely")
                            removeDeviceFromCloud()
                        }
                    })
                }
            }
        )
    }

    /**
     * A missing bean counts as not third-party Matter.
     */
    private fun isThirdPartyMatterDevice(deviceBean: DeviceBean?) = deviceBean?.isTripartiteMatter ?: false

    /**
     * A third-party Matter device gets only the first option, and position 0 opens
     * showSingleUnbindDialog. Other devices get two options: position 0 opens showUnbindDialog and
     * position 1 starts the factory reset flow. Cancelling does nothing.
     */
    private fun showRemoveChoiceDialog(deviceBean: DeviceBean?) {
        val items: Array<String?> = if (isThirdPartyMatterDevice(deviceBean)) {
            arrayOf(
                context.getString(R.string.s)
            )
        } else {
            arrayOf(
                context.getString(R.string.s),
                context.getString(R.string.t)
            )
        }

        FamilyDialogUtils.showSingleChooseDialog(
            context, "", "", items,
            context.getString(com.calverex.smart.base.R.string.s),
            object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(position: Int) {
                    if (position == 0) {
                        if (items != null && items.size == 1) {
                            showSingleUnbindDialog()
                        } else {
                            showUnbindDialog()
                        }
                    } else {
                        resumeFactorySegment()
                    }
                }

                override fun onCancelClick() {
                    //do nothing
                }

            }
        )
    }


    /**
     * True only for an unshared device whose schema has an hid_bind entry and whose MAC is
     * currently bonded. The device's own map is read first and the product map is the fallback.
     * Any exception is logged and yields false. getBluetoothState uses this, and removal and reset
     * capture it up front to choose the HID unpair path.
     */
    private fun isBondRemovalNeeded(): Boolean {
        var isNeeded = false
        val info = DeviceCoreProxy.getDeviceBean(deviceId)
        if (info != null && !info.isShare) {
            try {
                var schemeBeanMap = info.schemaMap
                if (schemeBeanMap == null) {
                    schemeBeanMap = info.productBean.schemaInfo.dpCodeSchemaMap
                }
                if (null != schemeBeanMap) {
                    val hidSchemeBean = schemeBeanMap["hid_bind"]
                    if (null != hidSchemeBean) {
                        isNeeded = isDeviceBonded(info.getMac())
                    }
                }
            } catch (e: Exception) {
                L.e("Device_remove", "isDeviceSupportUnbind:" + e.message)
            }
        }
        return isNeeded
    }

    /**
     * Converts the MAC with ThingBleUtil.convertMac. Either of the bond-state values 12 or 11 from
     * the plugin's operator counts as bonded. Returns false when the Bluetooth plugin is absent.
     */
    private fun isDeviceBonded(mac: String): Boolean {
        var isBond = false
        val preMac = mac
        val convertMac = ThingBleUtil.convertMac(preMac)
        val btType = DeviceCoreProxy.getBluetoothPlugin()
        btType?.let {
            if (it.thingBleOperator.getBondState(convertMac) == 12 || it.thingBleOperator.getBondState(
                    convertMac
                ) == 11
            ) {
                isBond = true
            }
        }
        return isBond
    }

    /**
     * Public factory-reset flow. It records removal type 1 and captures the BLE capability, the
     * bond check and the MAC at call time, before the user confirms. The dialog appears only for
     * an Activity context that is not finishing; otherwise the call ends after tracking. After
     * confirmation and the service check, result handling mirrors removeDeviceFromCloud. Here,
     * though, loading and errors go through ProgressUtils and NetworkErrorHandler instead of the
     * loading callback.
     */
    fun resumeFactorySegment() {
        DeviceRemoveTrackingUtils.trackRemoveType(deviceId, "1")
        val showPrompt = hasBleCapability(3)
        val needRemoveBond = isBondRemovalNeeded()
        val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
        var preMac: String = deviceBean?.mac ?: ""

        if (context is Activity) {
            if (!(context as Activity).isFinishing) {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    context as Activity,
                    context.resources.getString(R.string.q),
                    context.resources.getString(R.string.n),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onCancelClick() {
                            //do nothing
                        }

                        override fun onConfirmClick() {
                            checkSubscribeOrService(object : () -> Unit {
                                override fun invoke() {
                                    DeviceRemoveTrackingUtils.trackRemoveAction(deviceId, "removeCompletely")
                                    FenriRaSdk.getEventBus().post(SelfRemove())
                                    // Checked again because the confirm dialog and the service
                                    // check run in between, and the Activity may be finishing by
                                    // then.
                                    if (context is Activity) {
                                        if (!(context as Activity).isFinishing) {
                                            ProgressUtils.showLoadingRes(context, com.calverex.smart.device.device_remove.R.string.o)
                                        }
                                    }
                                    thingDevice?.resetFactory(object : IResultCallback {
                                        override fun onError(code: String, error: String) {
                                            L.e("Device_remove", "resetFactory fail, cause by errorCode: $code; errorCode: $error")
                                            ProgressUtils.hideLoading()
                                            // The error tip shows only local string m, without the
                                            // server's error message.
                                            NetworkErrorHandler.showErrorTip(context, code, context.getString(R.string.m))
                                        }

                                        override fun onSuccess() {
                                            ProgressUtils.hideLoading()
                                            if (btDeviceBean != null) {
                                                removeBtDeviceBond()
                                                val resultCode = 1020
                                                handlerCallback?.handleMessage(resultCode)
                                            } else if (needRemoveBond) {//HID
                                                removeBond(preMac, "")
                                                val resultCode = 1020
                                                handlerCallback?.handleMessage(resultCode)
                                            } else {
                                                // As with cloud removal, this path calls the
                                                // device-removed listener itself when no bond is
                                                // cleared.
                                                DeviceCoreProxy.getOnDeviceRemoveListener()?.onDeviceRemoved(deviceId)
                                                notifyRemoveResult(showPrompt)
                                            }
                                        }
                                    })
                                }
                            })
                        }
                    }
                )
            }
        }

    }

    /**
     * A device counts as a gateway only when its communication id equals its own device id and its
     * protocol attribute is positive. For example, matching ids with attribute 0 is not a gateway.
     */
    private fun isGateway(bean: DeviceBean): Boolean {
        return TextUtils.equals(bean.communicationId, bean.devId) && bean.getProtocolAttribute() > 0
    }

    /**
     * Returns null when the device plugin or its list cache manager is missing. A gateway is then
     * checked alone.
     */
    private fun getSubDeviceList(): MutableList<DeviceBean>? {
        val thingDevicePlugin = PluginManager.service(IThingDevicePlugin::class.java)
        if (thingDevicePlugin != null && thingDevicePlugin.getDevListCacheManager() != null) {
            return thingDevicePlugin.getDevListCacheManager().getSubDevList(deviceId)
        }
        return null
    }

    /**
     * Gates every confirmed removal or reset behind a backend check for subscriptions or services.
     * Without a device bean or owner id it returns silently, and callback never runs. A gateway's
     * sub-device ids are appended comma-separated: gateway g1 with sub-devices s1 and s2 sends
     * "g1,s1,s2". A request failure runs callback so the removal proceeds. A success with a null
     * result does nothing.
     */
    private fun checkSubscribeOrService(callback: () -> Unit) {
        val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
        val ownerId: String? = deviceBean?.ownerId
        if(deviceBean == null || ownerId == null){
            return
        }
        val isGateway = isGateway(deviceBean)
        L.i("Device_remove", "isGateway:$isGateway")
        var deviceIds = deviceId
        if(isGateway) {
            getSubDeviceList()?.forEach {
                deviceIds += "," + it.devId
            }
        }
        DeviceRemoveBusiness().checkServiceStatus(ownerId, deviceIds, object : Business.ResultListener<CheckServiceStatusResult> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: CheckServiceStatusResult?,
                apiName: String?
            ) {
                L.i("Device_remove", "checkServiceStatus onFailure")
                callback()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: CheckServiceStatusResult?,
                apiName: String?
            ) {
                L.i("Device_remove", "checkServiceStatus onSuccess")

                if (bizResult != null) {
                    // If either flag is true, the warning dialog appears. If both are null or
                    // false, the flow goes straight to the removal callback.
                    if((bizResult.haveSubscribe != null && bizResult!!.haveSubscribe!!) || (bizResult.haveService !=null && bizResult!!.haveService!!)){
                        val alertContent = getDeleteAlertContent(isGateway)
                        // With deleteFlag true there are three options, and position 1 proceeds
                        // with the removal. Otherwise there are two options, and position 1 only
                        // closes the dialog.
                        val items: Array<String?> = if (bizResult.deleteFlag != null && bizResult.deleteFlag!!){
                            arrayOf(
                                context.getString(R.string.j),
                                context.getString(R.string.f),
                                context.getString(com.calverex.smart.base.R.string.s)
                            )
                        }else{
                            arrayOf(
                                context.getString(R.string.j),
                                context.getString(R.string.a)
                            )
                        }

                        RemoveTipDialogUtil.showChooseDialog(context,  "",  alertContent, items, false, object: RemoveTipDialogUtil.SingleChooseListener{
                            override fun onChoose(position: Int): Boolean {
                                // Position 0 opens vasUrl as a mini-app and keeps the dialog open.
                                // With no vasUrl it falls through and closes the dialog. Position
                                // 1 runs callback only in the three-option form, and every other
                                // position just closes the dialog.
                                when (position) {
                                    0 -> {
                                        bizResult.vasUrl?.let {
                                            val mBundle = Bundle()
                                            mBundle.putString("url", it)
                                            UrlRouter.execute(
                                                UrlRouter.makeBuilder(context, "miniApp", mBundle)
                                            )
                                            //stop dialog
                                            return false
                                        }
                                    }
                                    1 -> {
                                        //callback
                                        if (items != null && items.size > 2) {
                                            callback()
                                        }
                                    }
                                }
                                //close dialog
                                return true
                            }

                        })
                    }else{
                        callback()
                    }
                }
            }
        })


    }

    /**
     * Returns false when the device bean or its biz-prop bean is missing. Otherwise
     * ThingBleUtil.parseBleDeviceCapability tests the given index of the bluetoothCapability
     * value. Indexes 3 and 6 are the ones used in this class.
     */
    private fun hasBleCapability(index: Int): Boolean {
        val deviceBean = DeviceCoreProxy.getDeviceBean(deviceId)
        if (deviceBean != null) {
            val bizPropBean: DeviceBizPropBean? = deviceBean.deviceBizPropBean
            if (bizPropBean == null) {
                return false
            }
            return ThingBleUtil.parseBleDeviceCapability(bizPropBean.bluetoothCapability, index)
        }
        return false
    }

    companion object {
    }
}
