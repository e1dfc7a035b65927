/*
 * Shows the AI chat as a full-window, dialog-style screen built on AIChatActivity. onCreate asks
 * for no title bar, makes the window fill the screen, and then adds a close button and rounds the
 * toolbar once the base class has built the views. The status bar colour depends on the SDK level
 * and the theme.
 */
package com.calverex.smart.ai.aiassistant.v2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import com.calverex.stencil.utils.BaseActivityUtils

@ThingPageRoute
class AIChatDialogActivity : AIChatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate, because Android only accepts window feature
        // requests before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        BaseActivityUtils.applyEnterAnimation(this, 3)

        super.onCreate(savedInstanceState)

        // Makes the window fill the screen in both directions, replacing whatever smaller size the
        // window had.
        window.run {
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }

        val iconSize = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.close_icon_size)
        val iconMargin = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.close_icon_margin)
        val toolbarHeight = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.toolbar_height)

        // If chat_root is not found, no close icon is added. The square icon sits at the top end
        // corner, aligned with the toolbar's top and inset by iconMargin on both sides.
        findViewById<ConstraintLayout>(R.id.chat_root)?.let { container ->
            val closeIcon = ImageView(this).apply {
                id = R.id.iv_close
                val params = ConstraintLayout.LayoutParams(iconSize, iconSize).apply {
                    setMargins(0, iconMargin, iconMargin, 0)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = R.id.toolbar
                }
                layoutParams = params
                setImageResource(R.drawable.ic_close)
                setOnClickListener(this@AIChatDialogActivity::onCloseClicked)
            }
            container.addView(closeIcon)
        }

        (findViewById<ThingCommonToolbar>(R.id.toolbar))?.let { toolbar ->
            toolbar.clipToOutline = true
            // Clipping to this outline rounds only the toolbar's top corners.
            toolbar.outlineProvider = ToolbarOutlineProvider(toolbar)
            toolbar.hideDivider()
            toolbar.setActionColor(ThingTheme.B1().n1)
            // Reassigning layoutParams is what applies the new height, because changing the height
            // field alone does not request a layout.
            toolbar.layoutParams = toolbar.layoutParams.apply { height = toolbarHeight }
        }
    }

    /**
     * This override is empty, so the base class's setUpToolbar does not run here; the toolbar is
     * configured in onCreate.
     */
    override fun setUpToolbar() {
    }

    override fun applyExitTransition() {
    }

    override fun initSystemBarColor() {
        // On API 34 and up the status bar is transparent, and the flag changes are needed for
        // statusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            window.run {
                statusBarColor = ContextCompat.getColor(this@AIChatDialogActivity, android.R.color.transparent)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        } else if (this.isAdaptTheme()) {
            val statusBarColorRes = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.status_bar_color)
            // The last argument is true only when the theme's status bar colour is not dark.
            CommonUtil.setStatusBarColor(this, statusBarColorRes, true, !ThingTheme.isDarkColor(statusBarColorRes))
        } else {
            CommonUtil.setDefaultStatusBar(this)
        }
    }

    private fun onCloseClicked(view: View) {
        BaseActivityUtils.finishWithAnimation(this, 4)
    }
}
