/*
 * Decides how a home-page device card shows its monitor time, sensor icon text, typeface and
 * sub-items, based on a HomeItemUIBean's update, BLE and online state. The icon-font service is
 * looked up once through a lazy property and shared by the typeface and sensor-icon helpers, which
 * fall back to the default typeface or empty text when it is absent. The extension forms near the
 * end only delegate to the top-level functions.
 */
package com.calverex.smart.homepage.light.util

import android.graphics.Typeface
import android.provider.Settings
import android.text.Html
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.MonitorUIBean
import com.calverex.smart.device.list.api.bean.SensorUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.home.theme.api.getService
import java.text.SimpleDateFormat
import java.util.Locale

fun getIconFontTypeface():Typeface{
    return getIconFontService()?.typeface ?: Typeface.DEFAULT
}

/**
 * Lazy caches the first lookup result, null included, so the service is fetched at most once.
 */
private val iconFontServiceLazy: Lazy<AbsIconFontService?> = lazy {
    getService(AbsIconFontService::class) as AbsIconFontService?
}

//获取监控文本显示内容
fun formatMonitorText(monitorUIBean: MonitorUIBean):String?{
    // Level -1 gives the timestamp alone, levels 1 to 3 prefix it with a fixed character and a
    // space, and any other level gives empty text, so null is never returned.
    return if(monitorUIBean.level == -1){formatTimeStamp(monitorUIBean)}
    else when(monitorUIBean.level){
        1, 2, 3 -> "\uE64F ${formatTimeStamp(monitorUIBean)}"
        else -> ""
    }
}

// Icon font is only used when the device is reachable and has monitor or sensor content to show
fun resolveCardTypeface(data: HomeItemUIBean): Typeface? {
    // Branch order matters: an updating card with monitor data still gets null.
    return when {
        data.isUpdating -> null
        data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && !data.isOnline -> null
        data.monitorUIBean != null || data.sensorUIBeanList?.isNotEmpty() == true -> getIconFontTypeface()
        else -> null
    }
}

//获取传感器icon文本显示内容
fun getSensorIconText(sensorUIBean: SensorUIBean): CharSequence {
    val result =  getIconFontService()?.getIconUnicode(sensorUIBean.icon)
    // A null lookup becomes Html.fromHtml(""), which is empty text.
    return if("\uE658" == result) ""else Html.fromHtml(result ?: "")
}

private fun getIconFontService():AbsIconFontService?{
    return iconFontServiceLazy.value
}

fun isBleXActivated(bean: HomeItemUIBean):Boolean{
    // Only status 1 counts as activated; null and every other value give false.
    return if(bean.bleXDeviceStatus == null) false
    else when(bean.bleXDeviceStatus){
        1 -> true//BLEX在线状态
        else -> false
    }
}

fun isDeviceAvailable(
    data: HomeItemUIBean,
    isBleAndXActivation: Boolean
): Boolean {
    val isBleOnline = data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE
    val isInvisible = data.bleOnlineStatus == BleOnlineStatus.INVISIBLE
    // A BLE_ONLINE card with activation true and isOnline false is unavailable, because the first
    // term requires activation to be false.
    return (isBleOnline && !isBleAndXActivation)
            || (isBleAndXActivation && data.isOnline)
            || (isInvisible && data.isOnline)
}

fun isSubItemsVisible(
    bean: HomeItemUIBean,
): Boolean {
    return bean.hasSubItems() &&
            (bean.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE || isBleXActivated(bean) || (bean.bleOnlineStatus == BleOnlineStatus.INVISIBLE && bean.isOnline)) &&
            !bean.isUpdating
}

// The card converter's forms of the functions above.
@JvmName("formatMonitorTextExt")
fun MonitorUIBean.formatMonitorText(): String? = formatMonitorText(this)

@JvmName("getSensorIconTextExt")
fun SensorUIBean.getSensorIconText(): CharSequence = getSensorIconText(this)

@JvmName("resolveCardTypefaceExt")
fun HomeItemUIBean.resolveCardTypeface(): Typeface? = resolveCardTypeface(this)

/**
 * JvmName keeps this getter from clashing with the same-named top-level function on the JVM.
 */
val HomeItemUIBean.isBleXActivated: Boolean
    @JvmName("isBleXActivatedOf") get() = isBleXActivated(this)

val HomeItemUIBean.isSubItemsVisible: Boolean
    @JvmName("isSubItemsVisibleOf") get() = isSubItemsVisible(this)

@JvmName("isSubItemsVisibleExt")
fun HomeItemUIBean.isSubItemsVisible(): Boolean = isSubItemsVisible(this)

private fun formatTimeStamp(monitor: MonitorUIBean): String {

    val contentResolver = MicroContext.getApplication().contentResolver
    // Only the exact value "12" selects the 12-hour pattern with an AM/PM marker; null or anything
    // else uses the 24-hour pattern.
    if("12" == Settings.System.getString(contentResolver, "time_12_24")){
        val format12 = SimpleDateFormat("MM-dd hh:mma", Locale.getDefault())
        return format12.format(monitor.timeStamp)
    }
    val format24 = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    return format24.format(monitor.timeStamp)
}
