/*
 * Renders a scan icon button in the personal-center toolbar when scanning is supported, styled
 * from two feature beans, and opens the scan route on click. The profile-picture feature supplies
 * the navigation background color the text color is blended from, and the personal card feature
 * supplies the icon font style. A click flushes pending statistics before routing and passes a
 * source marker in a bundle.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.widget.UiComponentHelper
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.statapi.StatService
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.widget.ThingTextView

@ArcherCell
class ToolbarScanCell : DefaultArcherCell(), View.OnClickListener {

    /**
     * A default ProfilePictureFeatureBean is supplied as the fallback for the "profilePicture"
     * lookup.
     */
    private fun getProfileFeature(): ProfilePictureFeatureBean =
        UiComponentHelper.getFeature("profilePicture", ProfilePictureFeatureBean::class.java) { ProfilePictureFeatureBean() }

    private fun getPersonalCardFeature(): ThingPersonalCardFeatureBean = TabCellViewHolder.getCardFeature()

    override suspend fun isCardVisible(): Boolean {
        return PersonalCore.isScanSupported()
    }

    override fun createView(parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = inflater.inflate(R.layout.d, parent, false)
        inflate.findViewById<ThingTextView?>(R.id.G)?.apply {
            // Icon font first, then visibility, gravity, the click listener and color; the theme
            // injector runs last on the same view.
            setIconfont(this@apply, getPersonalCardFeature().iconfontStyle, "navbar_scanning_IC3_N1")
            setVisibility(View.VISIBLE)
            setGravity(Gravity.CENTER)
            setOnClickListener(this@ToolbarScanCell)

            getProfileFeature().run {
                setTextColor(ColorTextBlender(navBackgroundColor).n1)
            }
            PersonalThemeInjector.applyProfileHeadIconTheme(this)
        }
        return inflate
    }

    // 点击入口
    override fun onClick(v: View?) {
        val context: Context? = v?.context
        // A wrapper context fails this check even if it wraps an Activity, and the click is then
        // ignored.
        if (context !is Activity) return
        // Stats are flushed before the route runs, and a missing StatService only skips the flush.
        serviceOf<StatService>()?.flushEvents("thing_1rryax6ldkbwjjjp4p6642gray3w3p1q")
        val bundle = Bundle()
        // extra_source_from is sent as the string "4", not as a number.
        bundle.putString("extra_source_from", "4")
        UrlRouter.execute(UrlRouter.makeBuilder(context, "scan").b(bundle))
    }

    override val enabled: Boolean
        get() = false

    companion object
}
