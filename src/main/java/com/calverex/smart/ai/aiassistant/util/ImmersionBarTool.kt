/*
 * Sets a window up to draw edge to edge: content is laid out under the status and navigation bars,
 * both bars are made transparent, and the system's navigation bar contrast enforcement is turned
 * off on Android 10 and later.
 */
package com.calverex.smart.ai.aiassistant.util

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object ImmersionBarTool {
    fun applyImmersiveFlags(window: Window) {
        // 禁用 API 29+ （Android 10+） 系统强制的透明对比条纹
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false)
        }
        // 由窗口负责绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 窗口背景模糊
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        // 布局占满整个屏幕
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        // 清除系统窗口标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The translucent flags must be cleared and the draw-backgrounds flag set, or the
        // transparent bar colors below do not take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // 内容布局延伸到导航栏下方
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // 设置状态栏和导航栏颜色为透明
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }
}
