/*
 * Collects UI helpers for the scene module: screen, status-bar and navigation-bar sizes,
 * theme-based status-bar styling, a single theme mode-change listener, and non-cancelable dialogs
 * and toasts. The theme and UI component services are looked up lazily on first use and may be
 * null, so every theme call is null-guarded. registerThemeCallback and unregisterThemeCallback
 * share the one stored callback, so a new lambda only takes effect after an unregister. The text
 * dialogs share one rule: a null or blank title promotes the content to the title and drops the
 * message.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.toast.ThingToastManager
import kotlin.math.roundToInt

object UIUtil {

    /**
     * Resolved once on first access; a null lookup result is cached too, so a missing service
     * stays missing for the life of the object.
     */
    private val uiComponentValue: AbsUiBizCmpService? by lazy {
        serviceOf(AbsUiBizCmpService::class)
    }

    private val themeServiceValue: AbsThemeService? by lazy {
        serviceOf(AbsThemeService::class)
    }

    /**
     * The only theme callback this object keeps; null means none has been built yet or it was
     * cleared by unregisterThemeCallback.
     */
    private var themeCallback: ThemeCallback? = null



    /**
     * 返回状态栏/导航栏上dimen值
     *
     *
     * status_bar_height和navigation_bar_height
     */
    private fun  Context.getDimenByKey(key:String):Int {
        // The lookup is limited to the platform "android" package; an identifier of 0 means the
        // key does not exist there, and the method then returns 0.
        return try {
            var height = 0
            val resourceId = this.resources.getIdentifier(key, "dimen", "android")
            if(resourceId > 0) {
                val baseMetric = Resources.getSystem().displayMetrics
                val deviceMetric = this.resources.displayMetrics
                // The pixel size is rescaled by the ratio of system density to this context's
                // density and rounded, e.g. 24 px with system density 3.0 and context density 2.0
                // gives 24 * 3.0 / 2.0 = 36; equal densities leave it unchanged.
                height = ((this.resources.getDimensionPixelSize(resourceId) * baseMetric.density) / deviceMetric.density).roundToInt()
            }
            height
        } catch (e: Resources.NotFoundException) {
            0
        }
    }

    /**
     * 获取绝对屏幕 px 尺寸。
     *
     * 包含状态栏、导航栏等意义尺寸。
     */
    private fun Display.getRealDisplaySize():Point {
        val point = Point()
        this.getRealSize(point)
        return point
    }


    fun getStatusBarHeight() : Int {
        // Reads from application resources, not an activity's, so the value does not follow a
        // per-activity configuration.
        val resId = getAppResources().getIdentifier("status_bar_height", "dimen", "android")
        var statusBarHeight = 0
        if (resId > 0) {
            statusBarHeight = getAppResources().getDimensionPixelSize(resId)
            // Any positive platform value is returned at once; only a missing or zero value
            // reaches the fallback below.
            if (statusBarHeight > 0) {
                return statusBarHeight
            }
        }

        // The reflection fallback is tried only on releases up to Q; on newer ones a missing value
        // simply returns 0.
        if (statusBarHeight == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // Android 10 可以正常通过内部API获取。

            try {
                val clazz = Class.forName("com.android.internal.R\$dimen")
                val obj = clazz.newInstance()
                // The static field value is turned into an Int through its string form; any
                // failure here (class, field, conversion or lookup) is printed and leaves the
                // height at 0.
                val resourceId = clazz.getField("status_bar_height").get(obj)?.toString()?.toInt()
                if (resourceId != null) {
                    statusBarHeight = getAppResources().getDimensionPixelSize(resourceId)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
        return statusBarHeight
    }

    fun setStatusBarColor(activity: Activity, @ColorInt color: Int) {
        // Light mode is chosen from whether the given color is light, and it is set before the
        // color itself is applied.
        ThingBarUtils.setStatusBarLightMode(activity,ThingTheme.isLightColor(color))
        ThingBarUtils.setStatusBarColor(activity, color)
    }

    /**
     * 按主题 B1 颜色设置状态栏样式。
     */
    fun initStatusBar(activity: Activity) {
        // Light mode follows the theme's B1 color, then the themed status bar is applied.
        ThingBarUtils.setStatusBarLightMode(activity, ThingTheme.isLightColor(ThingTheme.getB1()))
        ThingBarUtils.applyThemeStatusBar(activity)
    }


    /**
     * 判断组件是否隐藏
     * true：隐藏
     * false：显示
     */
    fun isComponentHidden(componentName: String): Boolean{
        // Inverts the loader's visibility flag, so true means the component should not be shown.
        return !FacadeUiConfigLoader.isComponentVisible(componentName)
    }


    fun bindOnClick(mView: View, listener: View.OnClickListener) {
        ViewUtil.setOnSafeClickListener(mView, listener)
    }

    /**
     * 如果 Theme Callback 已经被设置，不会重复设置。
     *
     * 如果设置了 Theme Callback，可在取消页面监听时调用 [unregisterThemeCallback]。
     */
    fun registerThemeCallback(callBack: (() -> Unit)){
        // The lambda is captured only when the callback is created; later calls while one exists
        // keep the earlier lambda.
        if(themeCallback == null){
            themeCallback = object :ThemeCallback {
                override fun beforeViewUpdated(activity: Activity, uiNeedUpdate: Boolean) {
                    // Adds nothing beyond the default behaviour.
                    super.beforeViewUpdated(activity, uiNeedUpdate)
                }

                override fun onUiModeChanged(isDarkMode: Boolean) {
                    // Logged at error level; the caller's lambda runs before the default handling.
                    L.e(UIUtil::class.java.name, "uiModeChanged")
                    callBack.invoke()
                    super.onUiModeChanged(isDarkMode)
                }
            }
        }

        // Registration happens only when the service exists, returns a callback list, and that
        // list does not already hold this callback, so repeated calls do not add duplicates.
        themeCallback?.let { callback ->
            themeService()?.getThemeCallbacks()?.let { callbackList ->
                if (!callbackList.contains(callback)) {
                    themeService()?.registerThemeCallback(callback)
                }
            }
        }
    }

    /**
     * Ignores the dialog and button index and always runs its required callback.
     */
    private class ConfirmDialogListener internal constructor(
        private val callback: () -> Unit
    ) : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            callback.invoke()
        }
    }

    /**
     * Like the confirm listener, but the callback is optional, so a cancel button with no callback
     * does nothing extra.
     */
    private class CancelDialogListener internal constructor(
        private val callback: (() -> Unit)?
    ) : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            callback?.invoke()
        }
    }

    /**
     * Used only when a callback was supplied, so its callback is never null.
     */
    private class CustomViewTintDialogListener internal constructor(
        private val callback: () -> Unit
    ) : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            callback()
        }
    }

    /**
     * Listener for the gravity variant of showTintDialog; the callback may be null.
     */
    private class GravityTintDialogListener internal constructor(
        private val callback: (() -> Unit)?
    ) : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            callback?.invoke()
        }
    }

    /**
     * Listener for the plain showTintDialog; the callback may be null.
     */
    private class TintDialogListener internal constructor(
        private val callback: (() -> Unit)?
    ) : IThingCommonDialog.OnClickListener {
        override fun onClick(dialog: IThingCommonDialog, which: Int) {
            callback?.invoke()
        }
    }

    fun getNavigationBarHeight(context: Context): Int {
        // Any orientation other than portrait, including undefined, uses the landscape key.
        val isPortrait: Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // The context is cast to Activity, so passing an application or service context throws
        // ClassCastException. Without a navigation bar the result is 0; otherwise it is the
        // density-adjusted value from getDimenByKey.
        return if (ThingBarUtils.hasNavigationBar(context as Activity)) {
            context.getDimenByKey(if (isPortrait) "navigation_bar_height" else "navigation_bar_height_landscape")
        } else 0
    }

    fun getScreenWidth(activity: Activity): Int {
        // Real size in px of the current display orientation, so width and height swap on
        // rotation.
        return activity.windowManager.defaultDisplay.getRealDisplaySize().x
    }

    fun getScreenHeight(activity: Activity): Int {
        return activity.windowManager.defaultDisplay.getRealDisplaySize().y
    }

    @Suppress("DEPRECATION")
    @Deprecated("maybe wrong when landscape. use getScreenHeight(activity) instead", ReplaceWith("getScreenHeight(activity)"))
    fun getScreenHeightLegacy(): Int {
        return ThingScreenUtils.getScreenHeight()
    }

    /**
     * 获取app需要用到的Android上下文 Resources。
     */
    private fun getAppResources(): Resources {
        // Shared by getStatusBarHeight for every resource lookup it makes.
        return MicroContext.getApplication().resources
    }

    fun unregisterThemeCallback(){
        // The stored callback is cleared even when the theme service is null, so the next register
        // builds a fresh callback with the new lambda.
        themeCallback?.let { callback ->
            themeService()?.unregisterThemeCallback(callback)
            themeCallback = null
        }
    }

    fun dpToPx(context: Context, dpValue: Float): Int {
        return ThingSizeUtils.dp2px(context, dpValue)
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        // Alias kept alongside dpToPx; both return the same value.
        return dpToPx(context, dpValue)
    }

    private fun themeService(): AbsThemeService? {
        return themeServiceValue
    }

    fun showConfirmDialog(context: Context,
                          content: String, title: String? = null,
                          confirmResId: Int = R.string.confirm,cancelResId: Int = R.string.cancel,
                          confirmCallback: () -> Unit,cancelCallback: (() -> Unit)? = null){
        // Theme id 0 and non-cancelable: the dialog closes only through its buttons.
        val builder = ThingCommonDialog.Builder(context).setThemeId(0)
            .setCancelable(false)
        // With title null or blank (e.g. ""), content becomes the title and no message is set;
        // with a real title, content is shown as the message.
        val contentNoTitle = if(title.isNullOrBlank()) {
            null
        } else {
            content
        }
        val titleFinal = if(title.isNullOrBlank()) {
            content
        } else {
            title
        }
        builder.setMessage(contentNoTitle).setTitle(titleFinal)
            .setConfirmButton(context.getString(confirmResId),
                ConfirmDialogListener(confirmCallback))
            .setCancelButton(context.getString(cancelResId),
                CancelDialogListener(cancelCallback)).show()
    }

    /**
     * Single-button overload: no cancel button, and the confirm listener is always attached,
     * running the callback only if one was given.
     */
    fun showConfirmDialog(context: Context,
                          content: String, title: String? = null,
                          confirmResId: Int = R.string.confirm, confirmCallback: (() -> Unit)? = null){
        val builder = ThingCommonDialog.Builder(context).setThemeId(0)
            .setCancelable(false)
        val contentNoTitle = if(title.isNullOrBlank()) {
            null
        } else {
            content
        }
        val titleFinal = if(title.isNullOrBlank()) {
            content
        } else {
            title
        }
        builder.setMessage(contentNoTitle).setTitle(titleFinal)
            .setConfirmButton(context.getString(confirmResId),
                object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        confirmCallback?.invoke()
                    }
                }).show()
    }

    /**
     * The title is passed through unchanged, so a null title is not replaced by anything here.
     */
    fun showCustomViewTintDialog(context: Context, content: View, title: String? = null,
                                 confirmResId: Int = R.string.confirm, confirmCallback: (() -> Unit)? = null) {
        val builder = ThingCommonDialog.Builder(context)
            .setThemeId(0)
            .setCancelable(false)
        builder.setContentView(content)
            .setTitle(title)
            .setConfirmButton(context.getString(confirmResId),
                confirmCallback?.let {
                    CustomViewTintDialogListener(confirmCallback)
                })
            .show()
    }

    fun showToast(context: Context, content: String) {
        // Plain toast with no style, unlike showStyledToast.
        ThingToastManager.Companion.create(context).setText(content).show()
    }

    /**
     * Single-button text dialog; like the custom-view variant, a missing callback passes a null
     * listener.
     */
    fun showTintDialog(context: Context, content: String, title: String? = null, confirmResId: Int = R.string.confirm, confirmCallback: (() -> Unit)? = null) {
        val builder = ThingCommonDialog.Builder(context).setThemeId(0)
            .setCancelable(false)
        val contentNoTitle = if(title.isNullOrBlank()) {
            null
        } else {
            content
        }
        val titleFinal = if(title.isNullOrBlank()) {
            content
        } else {
            title
        }
        builder.setMessage(contentNoTitle)
            .setTitle(titleFinal)
            .setConfirmButton(
                context.getString(confirmResId),
                confirmCallback?.let {
                    TintDialogListener(confirmCallback)
                }
            ).show()
    }

    fun showTintDialog(context: Context, content: String, title: String? = null,
                       confirmResId: Int = R.string.confirm, confirmCallback: (() -> Unit)? = null,
                       messageGravity: Int = Gravity.START) {
        val builder = ThingCommonDialog.Builder(context).setThemeId(0)
            .setCancelable(false)
        val contentNoTitle = if(title.isNullOrBlank()) {
            null
        } else {
            content
        }
        val titleFinal = if(title.isNullOrBlank()) {
            content
        } else {
            title
        }
        builder.setMessage(contentNoTitle)
            .setMessageGravity(messageGravity)
            .setTitle(titleFinal)
            .setConfirmButton(
                context.getString(confirmResId),
                confirmCallback?.let {
                    GravityTintDialogListener(confirmCallback)
                }
            ).show()
    }

    fun showStyledToast(context: Context, content: String, toastStyle: ThingCommonToastStyleEnum = ThingCommonToastStyleEnum.ALARM) {
        // The style is set before the text; ALARM is used when no style is given.
        ThingCommonToastManager.Companion.create(context).showStyled(toastStyle).setText(content).show()
    }

    fun showWarning(context: Context, content: String) {
        // Fixed to the ALARM style.
        showStyledToast(context, content, ThingCommonToastStyleEnum.ALARM)
    }
}
