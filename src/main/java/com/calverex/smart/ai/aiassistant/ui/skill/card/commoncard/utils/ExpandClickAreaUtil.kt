/*
 * Enlarges a view's touchable area by giving its parent a TouchDelegate built from the view's hit
 * rectangle, grown on every side.
 */
package com.calverex.smart.ai.aiassistant.ui.skill.card.commoncard.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

object ExpandClickAreaUtil {

    /**
     * 扩展View的点击区域
     * @param view 需要扩展点击区域的View
     * @param extraPadding 额外扩展的像素值（上下左右各扩展的值）
     */
    fun expandClickArea(view: View, extraPadding: Int) {
        // The view must already have a View parent, or this cast throws. Posting runs the
        // measurement after pending layout, when the hit rect holds real coordinates.
        val parentView = view.parent as View
        parentView.post {
            expandTouchArea(view, extraPadding, parentView)
        }
    }

    private fun expandTouchArea(view: View, extraPadding: Int, parentView: View) {
        val rect = Rect()
        // The hit rect is in parent coordinates, so with extraPadding 10 a rect of 0,0,40,40
        // becomes -10,-10,50,50.
        view.getHitRect(rect)

        // 向上下左右四个方向扩展触摸区域
        rect.top -= extraPadding
        rect.bottom += extraPadding
        rect.left -= extraPadding
        rect.right += extraPadding

        // 设置扩展后的触摸代理
        parentView.touchDelegate = TouchDelegate(rect, view)
    }
}
