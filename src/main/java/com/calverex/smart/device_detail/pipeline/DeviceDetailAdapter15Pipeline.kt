/*
 * Adjusts selected activities for edge-to-edge display. run() returns early unless edge-to-edge is
 * enabled, then registers application-wide lifecycle callbacks, and each resume checks the
 * activity's class name against a remote config list. For listed activities it installs a
 * window-insets listener on the root view under android.R.id.content. That listener pads the
 * bottom by the system-bar inset and places the top inset by one of several strategies, chosen by
 * activity and layout. No state is kept in fields; the config is read again on every resume.
 */
package com.calverex.smart.device_detail.pipeline

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.calverex.smart.android.tangram.api.TypeWrapper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.base.R
import com.calverex.smart.pipelinemanager.core.task.AbsPipelineTask
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.Api35E2EUtil

class DeviceDetailAdapter15Pipeline: AbsPipelineTask() {

    companion object {
        private const val TAG = "DeviceDetailAdapter15Pipeline"
    }

    /**
     * Fetches the string list at config path deviceDetailConfig:adapter15 on every call; when the
     * service is missing the list falls back to empty, so no activity is adapted.
     */
    private fun isNeedAdapterUI(actName: String): Boolean {
        val tangramApiService =
            MicroServiceManager.getInstance().find(TangramApiService::class.java.name) as TangramApiService?
        val configValueGetter = tangramApiService?.path("deviceDetailConfig:adapter15")
        val configPages = tangramApiService?.let {
            configValueGetter?.value(emptyList<String>(), object : TypeWrapper<List<String>>() {})
        } ?: emptyList<String>()
        L.i(TAG, "configPages: ${configPages.joinToString()}")
        // Matches the exact fully qualified class name, so an entry for a class with the same
        // simple name in another package does not match.
        return configPages.any { it == actName }
    }

    private fun isNetworkCheckActivity(actName: String) : Boolean{
       return actName=="com.calverex.netdiagnosis.panel.activity.NetworkCheckActivity"
    }

    override fun run() {
        if (!Api35E2EUtil.isEdgeToEdgeEnabled(MicroContext.getApplication())){
            return
        }
        // Calling run twice would register two callback sets, each installing the listener on
        // resume; registrations last as long as the application.
        MicroContext.getApplication().registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            // Runs on every resume and re-installs the listener; setOnApplyWindowInsetsListener
            // replaces any listener already on the same view, so listeners do not stack.
            override fun onActivityResumed(activity: Activity) {
                L.i(TAG, activity.componentName.className)
                if (!isNeedAdapterUI(activity.componentName.className)) {
                    return
                }
                L.i(TAG, " fetch need adapter android15 ${activity.componentName.className}")
                val contentParent = activity.findViewById<ViewGroup>(android.R.id.content)
                // The first child of the content frame is the layout the activity set as its
                // content; with no child there is nothing to pad and only a log line is written.
                if (contentParent != null && contentParent.childCount>0) {
                    ViewCompat.setOnApplyWindowInsetsListener(contentParent.getChildAt(0)) { view, insets ->
                        val windowInsets = insets ?: return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                        // Both ends of the combined system bars are used: bottom becomes the
                        // root's bottom padding, and top goes to a margin or to a child's padding
                        // below.
                        val navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                        // Bottom padding is replaced rather than added to, so repeated inset
                        // dispatches leave it unchanged; a 48px bar gives 48px every time.
                        view?.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
                        // This activity gets a top margin on its root instead of top padding, and
                        // none of the child-padding strategies run for it.
                        if (isNetworkCheckActivity(activity.componentName.className)) {
                            if (view != null) {
                                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                                layoutParams.topMargin = navigationBars.top
                                view.layoutParams = layoutParams
                            }
                        } else {
                            //存在 R.id.f 对应的视图时，把它的顶部内边距设为状态栏高度，并保持其余的padding
                            view?.findViewById<ViewGroup>(R.id.f)?.let {
                                it.setPadding(
                                    it.paddingLeft,
                                    navigationBars.top,
                                    it.paddingRight,
                                    it.paddingBottom
                                )
                                // Returning here skips the LinearLayout and ViewGroup scans below
                                // whenever that view exists.
                                return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
                            }
                            //LinearLayout 的第一个child与其顶部对齐时，给这个child加上状态栏高度的顶部内边距
                            if (view is LinearLayout) {
                                // Only the first child is checked; its top padding is overwritten
                                // with the top inset when its y equals the LinearLayout's own y.
                                var index =0
                                val child = view.getChildAt(index)
                                if (child.y == view.y) {
                                    child.setPadding(
                                        child.paddingLeft,
                                        navigationBars.top,
                                        child.paddingRight,
                                        child.paddingBottom
                                    )
                                }
                            }
                            //其他 ViewGroup：处理所有与其顶部对齐的子View
                            else if (view is ViewGroup && !ViewCompat.isLaidOut(view)) {
                                // Before the first layout nothing is padded. After the first
                                // layout change the listener removes itself and requests insets
                                // again, which re-enters this listener with isLaidOut true and
                                // reaches the scan below.
                                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                                        v.removeOnLayoutChangeListener(this)
                                        ViewCompat.requestApplyInsets(v)
                                    }
                                })
                            }
                            else if (view is ViewGroup) {
                                for (index in 0 until view.childCount) {
                                    val child = view.getChildAt(index)
                                    // Compares positions in parent coordinates; children laid out
                                    // at the top share the parent's y only when that is 0, and
                                    // before layout all y values are 0, so the scan waits for layout.
                                    if (child.y == view.y) {
                                        child.setPadding(
                                            child.paddingLeft,
                                            navigationBars.top,
                                            child.paddingRight,
                                            child.paddingBottom
                                        )
                                    }
                                }
                            }
                        }
                        // Every path of this listener returns CONSUMED, including the one taken
                        // when the insets object is null.
                        WindowInsetsCompat.CONSUMED
                    }
                }else{
                    L.i(TAG, "can not find content parent")
                }

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }
        })
    }
}
