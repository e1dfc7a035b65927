/*
 * Shared helpers for the home pages: preference keys and error-type constants, a list deep copy by
 * serialization under one global lock, log wrappers for several tags, ViewPager2 page lookup,
 * permission gates through the family service's role manager, error and tip dialogs, pad card
 * width arithmetic, guarded navigation, a short vibration and device online checks. The error
 * dialog path classifies the code with BusinessErrorHelper and then goes through showTipDialog,
 * which hands FamilyDialogUtils a listener even when the caller gives none. The only state held
 * here is lock.
 */
@file:JvmName("UtilsKt")

package com.calverex.smart.home.adv

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.util.BusinessErrorHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.common.ktx.runOnWorkerThread
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.login.skt.api.service.ISktLoginApiService
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.utils.ActivityUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

const val HOME_DIY_HOME_INIT_SYNC_KEY = "home_diy_home_init_sync"
const val HOME_DIY_HOME_GUIDE_KEY = "home_diy_home_guide"
const val HOME_DIY_HOME_NEW_GUIDE_KEY = "home_diy_home_new_guide"
const val HOME_CARD_GUIDE_ADD = "addcard-"
const val HOME_CARD_DATA = "homeadv-"
const val HOME_CARD_DIYHOME_APP_GUIDE = "app_diyhome_guide_tip"
const val HOME_CARD_DIYHOME_APP_GUIDE_ROUTER = "app_home_guide_code"
const val HOME_CARD_FOLLOW_DEFAULT_CONFIG = "app_diyhome_follow_owner_config_"
/**
 * The error types are compared against BusinessErrorHelper.getErrorTypeByCode; only
 * ERROR_TYPE_REQUEST gets its own tip text in showErrorTipWhenComplete.
 */
const val ERROR_TYPE_NETWORK = 1
const val ERROR_TYPE_REQUEST = 2
const val ERROR_TYPE_CERTIFICATE_PINNING = 3

/**
 * deepCopy holds this monitor, so only one serialization round trip runs at a time.
 */
val lock = Any()

/**
 * Returns false when the login service is not registered or gives no anonymous api.
 */
fun isTemporaryUser(): Boolean {
    // A temporary user is an anonymous sign-in (the login service's anonymous api).
    return MicroContext.d().a<ISktLoginApiService>(
        ISktLoginApiService::class.java.name
    )?.getAnonymousApi()?.isAnonymousLogin() ?: false
}

// 通过序列化深拷贝列表，失败时返回原列表
@Suppress("UNCHECKED_CAST")
fun deepCopy(list: List<Any>): List<Any> {
    try {
        synchronized(lock) {
            // Copying into an ArrayList, which is Serializable, means the outer list type never
            // blocks serialization; only the elements must be Serializable.
            val newList = ArrayList(list)
            val byteOut = ByteArrayOutputStream()
            byteOut.use {
                val objOut = ObjectOutputStream(byteOut)
                objOut.writeObject(newList)
                // The bytes just written are read back as new instances of every element, and
                // objects shared between elements stay shared in the copy.
                val byteIn = ByteArrayInputStream(byteOut.toByteArray())
                val objIn = ObjectInputStream(byteIn)
                objIn.use {
                    return objIn.readObject() as List<Any>
                }
            }
        }
    } catch (e: Exception) {
        // In debug builds a NotSerializableException is logged and rethrown so that an element
        // that can't be copied shows up; any other exception, and any exception in release builds,
        // is logged and the original list is returned uncopied.
        if (SmartInitializer.debugEnabled && e is NotSerializableException) {
            logHome("deepCopy error: " + e.message + ".")
            throw e
        }
        L.e("deepCopy", "deepCopy error", e)
        e.printStackTrace()
        return list
    }
}

/**
 * A Java-callable bridge that hands the Runnable to the Kotlin runOnWorkerThread helper.
 */
fun runOnWorkThread(runnable: Runnable) {
    runOnWorkerThread { runnable.run() }
}

fun logHomeDashBoard(msg: String) {
    L.i("HomeAdv_DashBoard", msg)
}

fun logHome(msg: String) {
    L.i("HomeAdv2", msg)
}

fun logHomeRoom(msg: String) {
    L.i("HomeAdv2_Room", msg)
}

/**
 * The debug-level log helpers logDHomeRoom, logDHomeMix, logDHome and logLM have empty bodies, so
 * their messages are dropped.
 */
fun logDHomeRoom(msg: String) {
}

fun logHomeMix(msg: String) {
    L.i("MixHomeAdv", msg)
}

fun logDHomeMix(msg: String) {
}

fun logDHome(msg: String) {
}

fun logLM(s: String) {
}

/**
 * The match is on bindingAdapterPosition, so only a page whose view is attached right now is
 * found; a page that is not laid out or has been recycled gives null.
 */
fun <T : View> ViewPager2.findChildByIndex(index: Int): T? {
    return findPredictChild { _, viewHolder ->
        viewHolder.bindingAdapterPosition == index
    }
}

@Suppress("UNCHECKED_CAST")
fun <T : View> ViewPager2.findPredictChild(predict: (childView: View, viewHolder: RecyclerView.ViewHolder) -> Boolean): T? {
    // ViewPager2 keeps its pages in an inner RecyclerView as its first child; if that child is
    // missing, the function returns null.
    val recyclerView = getChildAt(0) as RecyclerView? ?: return null
    for (childIndex in 0 until recyclerView.childCount) {
        val child = recyclerView.getChildAt(childIndex)
        val viewHolder = recyclerView.getChildViewHolder(child)
        if (predict(child, viewHolder)) {
            // The cast to T is not checked here, so asking for the wrong view type fails with
            // ClassCastException at the caller's use of the result.
            return child as T
        }
    }

    return null
}

/**
 * The callback runs only through the role manager's checkManagePermission; with no family service
 * registered, nothing happens and the callback never runs.
 */
fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
    val familyService = serviceOf(AbsFamilyService::class)
    familyService?.getRoleManager()?.checkManagePermission(context, callback)
}

/** [adminWithRestrictionCheck] on the context itself, as the room pages call it. */
@JvmName("adminWithRestrictionCheckOnContext")
fun Context.adminWithRestrictionCheck(callback: () -> Unit) = adminWithRestrictionCheck(this, callback)

/**
 * Same as adminWithRestrictionCheck, except that the callback is gated by checkPermission instead
 * of checkManagePermission.
 */
fun adminCheck(context: Context, callback: () -> Unit) {
    val familyService = serviceOf(AbsFamilyService::class)
    familyService?.getRoleManager()?.checkPermission(context, callback)
}

fun showErrorTip(
    context: Activity,
    errorCode: String?,
    errorMsg: String?
) {

}

/**
 * 显示提示框
 * @param errorCode String?
 * @param errorMsg String?
 */
fun showErrorTipWhenComplete(
    context: Activity,
    errorCode: String?,
    errorMsg: String?,
    callback: BooleanConfirmAndCancelListener? = null
) {
    // A finishing activity can't host a new dialog, so the call returns without showing anything
    // or calling callback.
    if (context.isFinishing) {
        return
    }
    val errorType  = BusinessErrorHelper.getErrorTypeByCode(errorCode)
    // Default listener: cancel (exit edit) calls ActivityUtils.finishActivity with 4 on the activity, confirm
    // just closes.
    val cb =callback?: object : BooleanConfirmAndCancelListener {
        override fun onCancel(obj: Any?): Boolean {
            ActivityUtils.finishActivity(context, 4)
            return true
        }

        override fun onConfirm(obj: Any?): Boolean {
            return true
        }
    }
    // Both branches use the same buttons and listener and differ only in tip text:
    // ERROR_TYPE_REQUEST shows the network-error tip, while ERROR_TYPE_NETWORK,
    // ERROR_TYPE_CERTIFICATE_PINNING and any other type show the network-unavailable tip.
    when (errorType) {
        ERROR_TYPE_REQUEST -> {
            val tip = context.getString(R.string.homadv_network_error_dialog_tip)
            showTipDialog(
                context, tip,
                context.getString(R.string.homadv_ok),
                context.getString(R.string.homadv_exit_edit),
                cb
            )
        }
        else -> {
            val tip = context.getString(R.string.homadv_network_unavailable_dialog_tip)
            showTipDialog(
                context, tip,
                context.getString(R.string.homadv_ok),
                context.getString(R.string.homadv_exit_edit),
                cb
            )
        }

    }
}

fun showTipDialog(
    context: Context,
    tip: String,
    confirmTxt: String? = "",
    cancelTxt: String? = "",
    callback: BooleanConfirmAndCancelListener? = null,
): Dialog? {
    // The title is empty, and a null callback is replaced by a listener that returns true for both
    // buttons, so the dialog utility always gets a non-null listener; the shown Dialog is
    // returned.
    return FamilyDialogUtils.showBooleanConfirmDialog(context, "",
        tip,
        confirmTxt,
        cancelTxt,
        false,
        callback ?: object : BooleanConfirmAndCancelListener {
            override fun onCancel(obj: Any?): Boolean {
                return true
            }

            override fun onConfirm(obj: Any?): Boolean {
                return true
            }
        }
    )

}

/**
 * Integer arithmetic: screen width, minus two side margins of dimen r, minus (spanCount - 1) gaps
 * of (o / 2) * 2, which rounds an odd o down to even, divided by spanCount. For example, width
 * 1080, r 32, o 24 and span 2 give (1080 - 64 - 24) / 2 = 496.
 */
fun getPadCardWidth(spanCount: Int = 2): Int {
    //左右间距 + 中间间距
    return (ThingScreenUtils.getWidthPixels() - getResourceDimen(com.calverex.smart.theme.R.dimen.r) * 2 -
            (spanCount - 1) * (getResourceDimen(com.calverex.smart.base.R.dimen.o) / 2) * 2) / spanCount
}

fun NavController.safelyNavigate(
    @IdRes resId: Int,
    args: Bundle? = null,
) {
    // Any exception from navigate, such as a destination unknown from the current node, is only
    // logged, so the call then does nothing.
    try {
        navigate(resId, args)
    } catch (e: Exception) {
        logHome("err:${e.message}")
    }
}

@SuppressLint("MissingPermission")
fun vibrate(context: Context) {
    // With the nullable cast, a context that returns no vibrator service skips the call;
    // vibrate(80) uses the millisecond overload for an 80 ms pulse.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    vibrator?.vibrate(80)
}

/** [vibrate] on this context, as the large device card calls it. */
@JvmName("vibrateOn")
fun Context.vibrate() = vibrate(this)

/**
 * Online in three cases: BLE_ONLINE without X activation, X activation with isOnline true, or
 * INVISIBLE with isOnline true. For example, BLE_ONLINE with bleXDeviceStatus 1 and isOnline false
 * gives false.
 */
fun isDeviceOnline(data: HomeItemUIBean): Boolean {
    val isBleAndXActivation = isBleAndXActivation(data)
    return (data.bleOnlineStatus == BleOnlineStatus.BLE_ONLINE && !isBleAndXActivation) ||
            (isBleAndXActivation && data.isOnline) ||
            (data.bleOnlineStatus == BleOnlineStatus.INVISIBLE && data.isOnline)
}

fun isBleAndXActivation(bean: HomeItemUIBean): Boolean {
    // Only the exact value 1 counts; every other value gives false.
    return bean.bleXDeviceStatus == 1
}
