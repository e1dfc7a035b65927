/*
 * Locates the view tree the user is currently looking at and searches it. getCurrentRootView picks
 * a root in this order: the activity's content view when the activity has window focus; otherwise
 * a window root, found by reflection on WindowManagerGlobal, whose toString contains the activity
 * class name; otherwise the last collected root. containsDebugText and findContentView both walk a
 * tree depth-first with an explicit stack.
 */
package com.calverex.smart.language.debug.tool.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.language.debug.tool.manager.ActivityLifeManager
import com.calverex.smart.language.debug.tool.view.FloatView
import java.lang.reflect.Method
import java.util.ArrayDeque

internal object ViewUtil {
    /**
     * Returns window roots in WindowManagerGlobal order and leaves out FloatView roots. If
     * reflection fails partway through, the roots gathered so far are returned.
     */
    private fun collectRootViews(): MutableList<View> {
        val rootViews = ArrayList<View>()
        try {
            // 通过反射调用@hide方法
            val wmGlobalCls = Class.forName("android.view.WindowManagerGlobal")
            val getInstanceMethod: Method = wmGlobalCls.getMethod("getInstance")
            val wmInstance = getInstanceMethod.invoke(null)

            val getViewRootNamesMethod = wmGlobalCls.getMethod("getViewRootNames")
            val getRootViewMethod = wmGlobalCls.getMethod("getRootView", String::class.java)

            val rootNames =
                getViewRootNamesMethod.invoke(wmInstance) as Array<String>
            for (rootName in rootNames) {
                //弹框展示的时候，返回 PopupWindow，直接返回
                if (rootName.contains("PopupWindow")) {
                    rootViews.add(
                        getRootViewMethod.invoke(
                            wmInstance,
                            rootName
                        ) as View
                    )
                    // Stopping here keeps the popup as the last element, which is what the
                    // lastOrNull fallback returns. For example, roots [Decor, FloatView,
                    // PopupWindow, Other] give [Decor, popup].
                    break
                } else {
                    val tempRootView = getRootViewMethod.invoke(wmInstance, rootName) as View
                    if (tempRootView !is FloatView) {
                        rootViews.add(tempRootView)
                    }
                }
            }
        } catch (e: Exception) {
            //该方法使用@hide 需要try catch，避免后期该方法被移除之后使用风险
            e.printStackTrace()
        }
        return rootViews
    }

    /**
     * Detection relies only on the toString text, which for a View begins with its class name.
     */
    private fun isPopupDecorView(rootView: View): Boolean {
        val s=rootView.toString()
        return s.contains("PopupDecorView")
    }

    /**
     * @param rootView 通过 LayoutInflater 解析的 contentView 的 rootView，一般情况下会有 DecorView，有的情况下不会有，例如弹框展示
     */
    fun containsDebugText(rootView: View): Boolean {
        // An explicit stack avoids recursion depth limits on deep view trees.
        val workStack = ArrayDeque<View>()
        workStack.addLast(rootView)
        while (!workStack.isEmpty()) {
            val current = workStack.last
            if (current is TextView) {
                val text = current.text
                if (text != null) {
                    // The search returns on the first TextView whose text contains "||_", for
                    // example "Title||_key".
                    if (text.toString().contains("||_")) {
                        return true
                    }
                }
            }
            // Children are pushed from the last index down, so child 0 is on top and popped next.
            // Children A, B, C are pushed as C, B, A.
            workStack.pollLast()
            if (current is ViewGroup) {
                for (i in current.childCount - 1 downTo 0) {
                    val child = current.getChildAt(i)
                    workStack.addLast(child)
                }
            }
        }
        return false
    }

    /**
     * @param rootView activity 或弹窗类的 DecorView
     *        或者可以先从 [collectRootViews] 中找 RootViewImpl$W
     */
    fun findContentView(rootView: View): View {
        // 弹窗类的rootView不是DecorView，直接返回，避免异常
        if (isPopupDecorView(rootView)) {
            return rootView
        }

        val workStack = ArrayDeque<View>()
        workStack.addLast(rootView)
        while (!workStack.isEmpty()) {
            val current = workStack.last
            // The first view in pre-order with the content id wins. If no view has that id,
            // rootView itself is returned.
            if (current.id == android.R.id.content) {
                return current
            }
            workStack.pollLast()
            if (current is ViewGroup) {
                for (i in current.childCount - 1 downTo 0) {
                    val child = current.getChildAt(i)
                    workStack.addLast(child)
                }
            }
        }
        return rootView
    }

    fun getCurrentRootView(): View? {
        val activity = ActivityLifeManager.getInstance().getCurrentActivity()
        if (activity != null) {
            val currentWindow = activity.window
            val decorView = currentWindow.decorView
            if (activity.hasWindowFocus()) {
                return findContentView(decorView)
            } else {
                // Without focus, for instance while a dialog window is on top, another root whose
                // toString names the activity is preferred over the decor view.
                val tempRoots = collectRootViews()
                for (tempRoot in tempRoots) {
                    if (decorView != tempRoot) {
                        if (tempRoot.toString().contains((activity.javaClass.simpleName))) {
                            return tempRoot
                        }
                    }
                }
            }
        }
        // This is reached when there is no activity or no root matched, and it collects the roots
        // again.
        val tempRoots = collectRootViews()
        // Fallback is the last collected root, or null when no root could be collected.
        return tempRoots.lastOrNull()
    }


    /**
     * When there is no current activity, the runnable is never run.
     */
    fun postToUiThread(runnable: Runnable) {
        val currentActivity = ActivityLifeManager.getInstance().getCurrentActivity()
        if (currentActivity != null) {
            currentActivity.runOnUiThread {
                runnable.run()
            }
        }
    }

}
