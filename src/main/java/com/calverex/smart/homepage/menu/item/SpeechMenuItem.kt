/*
 * A toolbar image menu item with key "home_menu_speech" and slot index 1. Its visibility comes
 * from its data source, but only when that source is a RoleAwareVisibleDataSource. When its view
 * is created, it attaches a SpeechChecker to the owner's lifecycle and then lets ImageMenuItem
 * build the view. Each icon update tints the image based on the assistant guide service and sets
 * the accessibility description.
 */
package com.calverex.smart.homepage.menu.item

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.homepage.menu.api.AbsHomeMenuService
import com.calverex.smart.homepage.toolbar.R
import com.calverex.smart.homepage.toolbar.util.StatUtil
import com.calverex.smart.speech.api.AbsThingAssisantGuideService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon

class SpeechMenuItem : ImageMenuItem(
    "home_menu_speech"
) {
    /**
     * Any source that is not a RoleAwareVisibleDataSource, including null, hides the item: this
     * returns false, and getVisibility returns View.GONE.
     */
    override fun isMenuVisible(): Boolean {
        return (source as? RoleAwareVisibleDataSource)?.canShow() ?: false
    }

    override fun getVisibility(): Int {
        return (source as? RoleAwareVisibleDataSource)?.getVisibility() ?: View.GONE
    }

    override fun index(): Int {
        return 1
    }

    override fun getIconResId(): Int {
        return ToolbarIcon.VOICE.resId
    }

    override fun createView(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        parent: Toolbar
    ): View {
        // The observer is added before the view is built. The non-null assertion throws if the
        // context does not resolve to an activity.
        lifecycleOwner.lifecycle.addObserver(SpeechChecker(context.resolveActivity()!!))
        return super.createView(context, lifecycleOwner, parent)
    }

    fun getDescription(context: Context): String {
        return context.getString(R.string.thing_shortcut_voice)
    }

    /**
     * Records two events, then asks the home menu service to open its add menu, which is skipped
     * if that service is absent. Last, it records a third event tagged with source "home".
     */
    override fun onItemClick(context: Context) {
        StatUtil.onEvent("d077b17f40473eecb363881a6404faec")
        StatUtil.onEvent("44roGFQqs6YEKgldNr01u")
        serviceOf(AbsHomeMenuService::class)?.openAddMenu(context)
        StatUtil.onEventWithParams("thing_tfhq3wcwtbj4yqqbd1lxemvv9wlz0k4r", hashMapOf(
                "source" to "home"
        ))
    }

    override fun updateIcon(context: Context, imageView: ImageView) {
        // The base styling runs first, so the colour filter chosen below is applied after it. When
        // the guide service is absent, no filter is set here, but the description is still
        // assigned.
        super.updateIcon(context, imageView)
        serviceOf(AbsThingAssisantGuideService::class)?.apply {
            if (shouldShowGuide()) {
                imageView.setColorFilter(ThingTheme.getColor(context, com.calverex.smart.theme.R.color.speech_guide_tint), PorterDuff.Mode.SRC_IN)
            } else {
                imageView.setColorFilter(ThingTheme.getColor(context, com.calverex.smart.theme.R.color.toolbar_icon_tint), PorterDuff.Mode.SRC_ATOP)
            }
        }
        imageView.contentDescription = getDescription(context)
    }
}
