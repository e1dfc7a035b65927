/*
 * Sizes and pads an empty-state layout so it fills the screen height left over after fixed top,
 * tab, home-area, content and navigation-bar heights. The leftover is split between top and bottom
 * in a 1 : 0.68 ratio, optionally halved, added to the layout height, and half of each share
 * becomes padding. Nothing changes when no height is left over.
 */
package com.calverex.smart.scene.home.util

import android.app.Activity
import android.widget.LinearLayout
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.scene.business.util.UIUtil

object ViewUtil {
    fun adjustEmptyViewHeight(context: Activity, view: LinearLayout, isShow: Boolean, selectionShown : Boolean?) {
        // Calls are serialized on the ViewUtil class object, so concurrent callers run one at a
        // time.
        synchronized(ViewUtil::class.java) {
            val tabHeight = UIUtil.dp2px(context, 48.0f)
            var topHeight = 0
            // With an immersive status bar the top area is the real status-bar height plus 56 dp;
            // otherwise a fixed 92 dp is used.
            topHeight = if (ThingBarUtils.isStatusBarImmersive(context)) {
                val height = UIUtil.getStatusBarHeight()
                L.i("Scene", "StatusBarHeight: $height")
                height + UIUtil.dp2px(context, 56.0f)
            } else {
                UIUtil.dp2px(context, 92.0f)
            }
            val sb = StringBuilder()
            sb.append("topHeight: ").append(topHeight)
            val emptyContentHeight = UIUtil.dp2px(context, 293.0f)
            L.i("Scene", "emptyContentHeight: $emptyContentHeight")
            // Only an explicit true reserves 68 dp; false and null both reserve 4 dp.
            val homeAreaHeight: Int = if (selectionShown == true) {
                UIUtil.dp2px(context, 68.0f)
            } else {
                UIUtil.dp2px(context, 4.0f)
            }
            val tabLayoutHeight = UIUtil.dp2px(context, 48.0f)

            var navigationBarHeight = 0
            // The navigation bar counts only when it is both supported and currently shown;
            // otherwise it takes no height.
            navigationBarHeight = if (ThingBarUtils.isNavigationBarSupported() && ThingBarUtils.isNavigationBarShown(context)) {
                UIUtil.getNavigationBarHeight(context)
            } else {
                0
            }
            L.i("Scene", "navigationBarHeight: $navigationBarHeight")
            val remainHeight = (UIUtil.getScreenHeight(context) - topHeight - tabHeight - homeAreaHeight - emptyContentHeight - tabLayoutHeight
                    - navigationBarHeight)
            L.i("Scene", "emptyBottomRemainHeight: $remainHeight")
            //余量大于零才进行上下压缩
            if (remainHeight > 0) {
                //权重
                val proportionTop = 1.0
                val proportionBottom = 0.68
                // The bottom gets remain / 1.68 and the top gets the rest, for example remain 1680
                // px gives bottom 1000 and top 680, halved to 500 and 340 when isShow is true.
                var paddingBottom = (remainHeight / (proportionTop + proportionBottom))
                var paddingTop = remainHeight - paddingBottom
                if (isShow) {
                    paddingBottom = paddingBottom / 2
                    paddingTop = paddingTop / 2
                }

                val params = view.layoutParams
                // Fractions are truncated separately for each share, so the added height can be up
                // to 2 px below remainHeight.
                params.height = emptyContentHeight + paddingBottom.toInt() + paddingTop.toInt()
                view.layoutParams = params

                val halfPaddingTop = paddingTop.toInt() / 2
                L.i("Scene", "half paddingTop: $halfPaddingTop")
                val halfPaddingBottom = paddingBottom.toInt() / 2
                L.i("Scene", "half paddingBottom: $halfPaddingBottom")
                // Only half of each share becomes padding; left and right padding are reset to 0.
                view.setPadding(0, halfPaddingTop, 0, halfPaddingBottom)
            }
        }
    }
}
