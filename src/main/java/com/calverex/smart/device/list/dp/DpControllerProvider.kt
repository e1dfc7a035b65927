/*
 * Supplies the device list's data point controller and its shortcut dialog factory. The controller
 * turns switch actions and bool shortcut taps into a data point map and sends it as JSON to the
 * device through the device SDK. On success it reloads the list's data so the card shows the new
 * state, while a status refresh reloads without sending. The dialog factory gives only the
 * shortcut pager, with no title, footer or custom content provider.
 */
package com.calverex.smart.device.list.dp

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.dp.ui.IDpCustomContentProvider
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import com.calverex.smart.device.list.api.ext.logInfo
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispecs.component.dialog.ContentViewpagerManager
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import com.calverex.smart.uispecs.component.shortcutview.ShortcutContentViewpagerManager

/**
 * The device list's data point controller (the config's dpControllerProvider): a card's switch and
 * its bool shortcuts are sent to the device through the device SDK; a status refresh loads the
 * list's data again.
 */
class DpControllerProvider : IDpControllerProvider {

    /**
     * Returns a new controller on each call; the controller holds no state.
     */
    override fun provideDpController(context: Context): IDpController = DeviceDpController()

    override fun provideDpDialogFactory(): IDpDialogFactory = DeviceDpDialogFactory()

    override fun customContentProvider(): IDpCustomContentProvider? = null
}

/** A card's shortcut dialog: one page per data point group, no title or footer of its own. */
internal class DeviceDpDialogFactory : IDpDialogFactory {

    /**
     * The pager gets the dialog's pages and listener; the entry itself is not used.
     */
    override fun provideContent(
        context: Context,
        dialogListEntry: HomeItemUIBean,
        contentData: MutableList<out ContentViewPagerBean>,
        callback: IDialogListener
    ): ContentViewpagerManager = ShortcutContentViewpagerManager(context, contentData, false, callback, null, true)

    override fun provideTitle(context: Context, dialogListEntry: HomeItemUIBean, manager: ContentViewpagerManager): ITitleManager? = null

    override fun provideFooter(context: Context, dialogListEntry: HomeItemUIBean, manager: ContentViewpagerManager): IFooterManager? = null
}

/**
 * Every action reads the item's switch status and data point ids at call time.
 */
internal class DeviceDpController : IDpController {

    private fun publish(item: HomeItemUIBean, dps: Map<String, Any>) {
        // Sends nothing for an empty map, an item without an id, or an id that ConfigUtil does not
        // treat as a device id. For example, an item with no switchDpIds produces an empty map and
        // returns here.
        if (dps.isEmpty() || item.id.isNullOrEmpty() || !ConfigUtil.isDeviceId(item.id)) return
        val devId = ConfigUtil.getDevId(item.id)
        // fastjson serialises the map, so a map of dp "1" to true becomes {"1":true}.
        val json = JSONObject(dps).toJSONString()
        logInfo("DeviceDpController => publish $devId $json")
        ThingHomeSdk.newDeviceInstance(devId).publishDps(json, object : IResultCallback {
            // A failure is only logged; the card keeps its state and nothing is retried.
            override fun onError(code: String?, error: String?) {
                logInfo("DeviceDpController => publish failed $devId $code $error")
            }

            // On success the whole list is reloaded rather than one item patched.
            override fun onSuccess() {
                serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
            }
        })
    }

    private fun setSwitch(item: HomeItemUIBean, on: Boolean) {
        // Every switch data point of the item gets the same value.
        publish(item, item.switchDpIds.orEmpty().associateWith { on })
    }

    override fun onDpUpdated(devItemBean: HomeItemUIBean, deviceDataBean: ClientDpUiBean) {
        // a bool shortcut turns its dp over; other shortcuts open their own dialogs
        if (deviceDataBean.isBoolDp && !deviceDataBean.id.isNullOrEmpty()) {
            // Turns the shortcut over: a status of ON sends false, and any other status sends
            // true.
            publish(devItemBean, mapOf(deviceDataBean.id to (deviceDataBean.switchStatus != HomeItemUIBean.SWITCH_STATUS_ON)))
        }
    }

    override fun onSwitchOpen(devItemBean: HomeItemUIBean) = setSwitch(devItemBean, true)

    override fun onSwitchClose(devItemBean: HomeItemUIBean) = setSwitch(devItemBean, false)

    /**
     * A status of ON turns the switch off; any other status, including an unset one, turns it on.
     */
    override fun onSwitchClick(devItemBean: HomeItemUIBean) =
        setSwitch(devItemBean, devItemBean.switchStatus != HomeItemUIBean.SWITCH_STATUS_ON)

    /**
     * Sends no data points; it only reloads the list's data.
     */
    override fun onStatusRefresh(devItemBean: HomeItemUIBean) {
        serviceOf<AbsDeviceDataService>()?.deviceDataApi?.refresh()
    }
}
