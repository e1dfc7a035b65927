/*
 * Derives the text, font, status level and expand flag for home device cards from HomeItemUIBean
 * data, and builds the device list that the UI reads. buildDeviceListData reads the cached UI data
 * from the device data service and deep-copies each item through a Parcel, so the UI holds its own
 * copies. The status helpers apply the same precedence: updating first, then offline, then monitor
 * data, then sensor data. The icon-font service and its typeface are looked up lazily once and
 * shared by the typeface and sensor-icon helpers.
 */
package com.calverex.smart.device.list.util

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Vibrator
import android.provider.Settings
import android.text.Html
import android.text.TextUtils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceListData
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ext.getResString
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.uibizcomponents.home.devicecard.constants.ThingHomeDeviceCardSensorStatusType

import java.text.SimpleDateFormat
import java.util.Locale

private val mAbsIconFontService: AbsIconFontService? by lazy {
    serviceOf<AbsIconFontService>()
}

/**
 * Falls back to Typeface.DEFAULT when the icon-font service or its typeface is absent, and keeps
 * whichever was resolved on first access.
 */
private val iconFontCache: Typeface by lazy {
    mAbsIconFontService?.typeface ?: Typeface.DEFAULT
}


/**
 * 复制对象列表
 */
internal fun copyHomeItems(list: List<HomeItemUIBean>): List<HomeItemUIBean> {
    // An item whose copy returns null is kept as the original object, so the result always has the
    // same size and order as the input.
    return list.map { it.copyHomeItem() ?: it }
}

/**
 * 复制对象
 */
internal fun HomeItemUIBean.copyHomeItem(): HomeItemUIBean? {
    //数据安全，使用Parcel深拷贝一份数据，新增或修改数据后，注意Parcel的支持
    var parcel: Parcel? = null
    try {
        parcel = Parcel.obtain()
        parcel?.let {
            it.writeParcelable(this, 0)
            // Rewinds to the start after writing so that the read below parses the bytes just
            // written.
            it.setDataPosition(0)
            return it.readParcelable(this.javaClass.classLoader)
        }
    } finally {
        // Runs even after the early return inside the try, so the obtained Parcel is recycled on
        // every path.
        parcel?.recycle()
    }
    return null
}

/**
 * 设备缓存
 * 拷贝的数据供UI使用，内部使用[IDeviceDataApi.getUIDataContainer]的缓存数据
 */
internal fun buildDeviceListData(): DeviceListData {
    val deviceDataService = serviceOf<AbsDeviceDataService>()
    val deviceDataApi = deviceDataService?.getDeviceDataApi()
    val bleInfoData = deviceDataApi?.getUIDataContainer()
    // If the service, its API or the container is missing, both lists fall back to empty
    // ArrayLists instead of null.
    val homeItems = bleInfoData?.map?.values?.toList()?.let { copyHomeItems(it) }
    val roomItems = bleInfoData?.getRoomList() ?: ArrayList()
    return DeviceListData(roomItems, homeItems?: ArrayList())
}

internal fun getIconFontTypeface(): Typeface {
    return iconFontCache
}

/**
 * 系统设备异常
 */
internal fun getMonitorText(monitorUIBean: MonitorUIBean): String? {
    // Level -1 shows only the time, levels 1 to 3 put a fixed glyph before the time, and any other
    // level gives an empty string.
    return when (monitorUIBean.level) {
        -1 -> formatTime4Monitor(monitorUIBean)
        1, 2, 3 -> "\ue64f ${formatTime4Monitor(monitorUIBean)}"
        else -> ""
    }
}

/**
 * 状态图标的字体，无监控或传感器数据时为空
 */
internal fun HomeItemUIBean.getStatusIconTypeface(): Typeface? {
    val data = this
    // Needs a device that is not updating and is either online or has a BLE status other than
    // INVISIBLE; otherwise no icon font is returned.
    if (data.isUpdating.not() && (data.isOnline || data.bleOnlineStatus != BleOnlineStatus.INVISIBLE) ) {
        if (data.monitorUIBean != null || data.sensorUIBeanList.isNullOrEmpty().not()) {
            return getIconFontTypeface()
        }
    }
    return null
}

internal fun HomeItemUIBean.getStatusText(isBleAndXActivation: Boolean): CharSequence? {
    val data = this
    // Branch order sets precedence, so an updating device shows the updating text even when it is
    // offline or has monitor data.
    return when {
        data.isUpdating -> {
            logDeviceInfo(data, "updating")
            getResString(R.string.device_updating)
        }
        // Local devices report disconnected, other devices report offline.
        data.isOnline.not() && (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE || isBleAndXActivation) -> {
            if (data.isLocalDev.not()) {
                logDeviceInfo(data, "offline")
                getResString(R.string.device_offline)
            } else {
                logDeviceInfo(data, "disconnected")
                getResString(R.string.device_disconnected)
            }
        }
        data.monitorUIBean != null -> {
            getMonitorText(data.monitorUIBean).apply {
                logDeviceInfo(data, "monitor:${this}")
            }
        }
        data.sensorUIBeanList.isNullOrEmpty().not() ->{

            val stringBuilder = StringBuilder()
            data.sensorUIBeanList.forEach {

                // Sensors with empty content are skipped; for contents "23°C" and "" the result is
                // the first sensor's icon, then "23°C", then two spaces.
                if (TextUtils.isEmpty(it.content).not()) {
                    stringBuilder.append(getSensorIconText(it))
                        .append(it.content)
                        .append("  ")
                }
            }

            stringBuilder.toString().apply {
                logDeviceInfo(data, "sensor:${this}")
            }
        }
        else -> {
            logDeviceInfo(data, "no data to show")
            ""
        }
    }
}

internal fun HomeItemUIBean.getSensorStatusType(isBleAndXActivation: Boolean): ThingHomeDeviceCardSensorStatusType {
    val data = this
    return when {
        data.isUpdating -> ThingHomeDeviceCardSensorStatusType.NORMAL
        !data.isOnlineForCard(isBleAndXActivation) -> ThingHomeDeviceCardSensorStatusType.OFFLINE
        data.monitorUIBean != null -> {
            // Levels 1, 2 and 3 map to notification, warning and alert; every other level,
            // including -1, also maps to notification.
            when (data.monitorUIBean.level) {
                1 -> {
                    ThingHomeDeviceCardSensorStatusType.NOTIFICATION
                }
                2 -> {
                    ThingHomeDeviceCardSensorStatusType.WARNING
                }
                3 -> {
                    ThingHomeDeviceCardSensorStatusType.ALERT
                }
                else -> ThingHomeDeviceCardSensorStatusType.NOTIFICATION
            }
        }
        else -> ThingHomeDeviceCardSensorStatusType.NORMAL
    }
}

internal fun getSensorIconText(
    sensorUIBean: SensorUIBean,
): CharSequence {
    val icon = mAbsIconFontService!!.getIconUnicode(sensorUIBean.icon)
    // This code point is treated as no icon and yields an empty string; any other unicode string
    // is parsed as HTML.
    return if ("\ue658" == icon) {
        ""
    } else {
        Html.fromHtml(icon)
    }
}

/**
 * 子设备是否激活
 */
internal fun HomeItemUIBean.isBleXActivated(): Boolean {
    return bleXDeviceStatus == 1
}

/**
 * 子设备是否在线（UI显示）
 */
internal fun HomeItemUIBean.isOnlineForCard(isBleAndXActivation: Boolean): Boolean {
    val data = this
    // True for a BLE-online device when the flag is false, for any online device when the flag is
    // true, or for an online device whose BLE status is INVISIBLE. For example, BLE_ONLINE with
    // isOnline false and the flag true gives false.
    return ((data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && isBleAndXActivation.not()) ||
            (isBleAndXActivation && data.isOnline) ||
            (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && data.isOnline))
}

/**
 * 子设备是否可展开
 */
internal fun HomeItemUIBean.canExpandSubItems(): Boolean {
    val bean = this
    // Sub-items can be expanded only when they exist, the device is not updating, and it is BLE
    // online, activated with status 1, or online while its BLE status is INVISIBLE.
    return bean.hasSubItems() && (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE || bean.isBleXActivated() || (bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE && bean.isOnline) ) && !bean.isUpdating
}

private fun logDeviceInfo(data: HomeItemUIBean, msg: String){
    L.i("DeviceCardUtil", "${data.id},${data.title} ${msg}")
}

private fun formatTime4Monitor(monitor: MonitorUIBean): String {
    val value = Settings.System.getString(
        MicroContext.getApplication().contentResolver,
        Settings.System.TIME_12_24
    )
    // Only the setting value "12" selects the 12-hour pattern with an AM/PM marker; any other
    // value, including an unset null, uses 24-hour time.
    return if ("12" == value) {
        SimpleDateFormat("MM-dd hh:mma", Locale.getDefault())
            .format(monitor.timeStamp)
    } else {
        SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(monitor.timeStamp)
    }
}

/**
 * Vibrates for 80 milliseconds, and does nothing if the vibrator service is not available.
 */
fun Context.vibrate() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    // 触发振动，持续一段时间
    vibrator?.vibrate(80)
}
