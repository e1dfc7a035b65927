/*
 * Wraps a panel's content view in a FrameLayout sized from the safe-area specs and resizes that
 * content when the panel rotates. modify must run first, because it sets the lateinit contentView
 * and PaddingAdjustor that both rotate methods use. Each rotate variant updates the adjustor's
 * landscape flag and rewrites layout params only when the target size differs.
 */
package com.tuya.smart.camera.base.pad

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.tuya.smart.camera.base.utils.ActivityHDUtil
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.smart.uispecs.component.util.Utils

class CameraPanelStyleAdapter(private val specs: IntArray) : PadStyleAdapter {
    private lateinit var contentView: View
    private lateinit var paddingAdjustor: PaddingAdjustor
    override fun modify(context: Context, contentView: View): View {
        this.contentView = contentView
        val frameLayout = FrameLayout(context).apply {
            fitsSystemWindows = true
        }
        paddingAdjustor =
            PaddingAdjustor(frameLayout, ActivityHDUtil.getStatusBarHeight(context))
        // The content gets FrameLayout.LayoutParams here, which is what lets both rotate methods
        // cast its layoutParams.
        FrameLayout.LayoutParams(specs[0], specs[1]).apply {
            gravity = Gravity.TOP or Gravity.CENTER
            frameLayout.addView(contentView, this)
        }
        return frameLayout
    }


    fun rotate(verticalOrientation: Boolean) {
        var width = specs[0]
        var height = specs[1]
        var gravityFlag = Gravity.TOP or Gravity.CENTER
        if (!verticalOrientation) {
            // landscape swaps the safe area dimensions
            width = specs[1]
            height = specs[0]
            gravityFlag = Gravity.CENTER
        }
        (contentView.layoutParams as FrameLayout.LayoutParams).apply {
            // Set before the size check, so padding follows orientation even when the size stays
            // the same.
            paddingAdjustor.landscape = !verticalOrientation
            // Equal sizes skip reassigning layoutParams, avoiding another layout request; gravity
            // changes only together with a size change.
            if (this.width != width || this.height != height) {
                this.width = width
                this.height = height
                this.gravity = gravityFlag
                contentView.layoutParams = this
            }
        }
    }

    fun rotateNew(activity : Activity, verticalOrientation: Boolean) {
        var width = specs[0]
        var height = specs[1]
        var gravityFlag = Gravity.TOP or Gravity.CENTER
        if (!verticalOrientation) {
            // landscape fills the whole screen
            width = Utils.getScreenWidth(activity)
            height = Utils.getScreenHeight(activity)
            gravityFlag = Gravity.CENTER
        }
        (contentView.layoutParams as FrameLayout.LayoutParams).apply {
            paddingAdjustor.landscape = !verticalOrientation
            if (this.width != width || this.height != height) {
                this.width = width
                this.height = height
                this.gravity = gravityFlag
                contentView.layoutParams = this
            }
        }
    }
}
