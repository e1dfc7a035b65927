package com.calverex.smart.personal.center.plug

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.personal.center.plug.widget.UiComponentHelper
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean

/**
 * Puts the personal page's colours on its views and on the window's status bar while its tab is
 * shown. A skin (a theme package that recolours the page and adds its footer) is no part of the
 * app: the page keeps its own colours and its list gets no skin footer.
 */
object PersonalThemeInjector {

    private var savedStatusBarColor: Int? = null

    private val profileFeature: ProfilePictureFeatureBean
        get() = UiComponentHelper.getFeature("profilePicture", ProfilePictureFeatureBean::class.java) {
            ProfilePictureFeatureBean()
        }

    /** The status bar takes the profile header's colour (where one is set); the earlier colour is kept. */
    @JvmStatic
    fun applyProfileStatusBar(activity: Activity) {
        val color = profileFeature.navBackgroundColor
        if (color == 0) {
            return
        }
        if (savedStatusBarColor == null) {
            savedStatusBarColor = activity.window.statusBarColor
        }
        activity.window.statusBarColor = color
    }

    /** The status bar's colour from before the personal tab was shown. */
    @JvmStatic
    fun applyProfileSystemBarColor(activity: Activity) {
        savedStatusBarColor?.let { activity.window.statusBarColor = it }
        savedStatusBarColor = null
    }

    @JvmStatic
    fun applyProfileRootTheme(view: View) {
    }

    @JvmStatic
    fun applyProfileToolbarTheme(toolbar: View) {
    }

    @JvmStatic
    fun applyProfileItemTheme(item: View) {
    }

    @JvmStatic
    fun applyThirdServiceTheme(card: View) {
    }

    @JvmStatic
    fun applyThirdServiceItemTheme(item: View) {
    }

    @JvmStatic
    fun applyProfileHeadIconTheme(icon: TextView) {
    }

    @JvmStatic
    fun appendSkinFooterGroup(groups: List<ArcherConfigGroupData>): List<ArcherConfigGroupData> = groups
}
