/*
 * Shows a settings icon in the personal center toolbar, with a badge that marks an available home
 * upgrade, and opens the "setting" route when tapped. Whether the cell appears is decided once,
 * from the setting link config, on first access. onAttach creates the presenter and registers the
 * cell for tab changes. Tab selection and resume ask the presenter for the upgrade status. The
 * presenter answers through setHasNewVersion, which stores the flag and rebinds the cell so
 * onBindView shows or hides the badge. onDestroy tears down the presenter and the tab listener.
 */
package com.calverex.smart.personal.center.plug.cell.toolbar.setting

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.RouterConstants
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterService
import com.calverex.smart.personal.center.plug.api.listener.ITabChangeListener
import com.calverex.smart.personal.center.plug.cell.base.DefaultArcherCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.personal.center.plug.util.StatUtils
import com.calverex.smart.personal.center.plug.widget.UiComponentHelper
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.bean.LinkBean
import com.calverex.smart.personal.core.config.PersonalLinkConfig
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.widget.ThingBadge
import com.calverex.smart.widget.ThingTextView

/**
 * toolbar setting.
 *
 */
@ArcherCell
class ToolbarSettingCell : DefaultArcherCell(), View.OnClickListener, ToolbarSettingContract.IView,
    ITabChangeListener {

    /**
     * Filled only as a side effect of the first isShow read; stays null until then.
     */
    private var linkBean: LinkBean? = null
    private var presenter: ToolbarSettingContract.IPresenter? = null
    /**
     * Written by the presenter through setHasNewVersion and read in onBindView; false until the
     * first result arrives.
     */
    private var hasNewVersion: Boolean = false
    // the upgrade status is only refreshed on resume while the tab is selected
    private var shouldRefresh = true

    /**
     * Runs once, on the first isShow read, and caches both the result and linkBean; a null bean or
     * one whose isShow is not true gives false.
     */
    private val showLazy = lazy {
        linkBean = PersonalCore.getLinkBean(
            PersonalLinkConfig.SETTING,
            RouterConstants.getSettingRoute("setting")
        )
        linkBean?.isShow == true
    }

    private val isShow: Boolean
        get() = showLazy.value

    /**
     * Stops onResume from refreshing until onTabSelected sets the flag again.
     */
    override fun onTabUnselected() {
        shouldRefresh = false
    }

    override suspend fun shouldShow(): Boolean {
        return isShow
    }

    /**
     * Storing the flag alone changes nothing on screen; the controller refresh makes onBindView
     * run again and apply it to the badge.
     */
    override fun setHasNewVersion(hasNewVersion: Boolean) {
        this.hasNewVersion = hasNewVersion
        getCellController().refresh(this)
    }

    /**
     * Turns resume refreshes back on and queries at once, but only for a shown cell.
     */
    override fun onTabSelected() {
        shouldRefresh = true
        if (isShow) {
            presenter?.refreshUpgradeStatus()
        }
    }

    /**
     * If context is null, presenter stays null and every later refresh or destroy call on it does
     * nothing; the listener added here is removed in onDestroy.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        context?.let {
            presenter = ToolbarSettingPresenter(it, this)
        }
        val service =
            MicroContext.getService(IPlugPersonalCenterService::class.java.name) as IPlugPersonalCenterService?

        service?.addTabChangeListener(this)
    }

    /**
     * Explicitly calls ITabChangeListener's default implementation.
     */
    override fun onTabChanged(fragment: Fragment) {
        super<ITabChangeListener>.onTabChanged(fragment)
    }

    /**
     * The offset is set only when the badge is made visible; otherwise it is hidden with GONE.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val badge = view.findViewById<ThingBadge>(R.id.d)
        if (hasNewVersion) {
            badge?.setThingBadgeVisibility(View.VISIBLE)
            badge?.setBadgeOffset(-5, 6)
        } else {
            badge?.setThingBadgeVisibility(View.GONE)
        }
        return super.onBindView(view)
    }

    /**
     * The badge starts hidden and only onBindView can reveal it; the icon's text color comes from
     * a ColorTextBlender built on the profile picture feature's nav background color, before the
     * theme injector is applied.
     */
    override fun onCreateView(parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.e, parent, false)
        val badge = view.findViewById<ThingBadge>(R.id.d)
        badge?.setThingBadgeVisibility(View.GONE)
        val toolbarSetting = view.findViewById(R.id.H) as ThingTextView
        toolbarSetting.setIconfont(
            personalCardFeature.iconfontStyle,
            "popover_management_IC3_N1"
        )
        toolbarSetting.gravity = Gravity.CENTER
        toolbarSetting.visibility = View.VISIBLE
        toolbarSetting.setOnClickListener(this)
        val backgroundColor = profilePictureFeature.navBackgroundColor
        val blender = ColorTextBlender(backgroundColor)
        toolbarSetting.setTextColor(blender.n1)
        PersonalThemeInjector.applyProfileHeadIconTheme(toolbarSetting)
        return view
    }

    /**
     * Logs the stat event first, then routes using the clicked view's context.
     */
    override fun onClick(v: View) {
        StatUtils.event("thing_7kw5doroybxg97o99y8bct8kfaonzhit")
        UrlRouter.execute(UrlBuilder(v.context, "setting"))
    }

    /**
     * presenter.onDestroy also unregisters its family observer; removing the tab listener undoes
     * the registration from onAttach.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        val service =
            MicroContext.getService(IPlugPersonalCenterService::class.java.name) as IPlugPersonalCenterService?

        service?.removeTabChangeListener(this)
    }

    /**
     * shouldRefresh starts true, so the first resume queries; after onTabUnselected, resumes skip
     * the query until the tab is selected again.
     */
    override fun onResume() {
        super.onResume()
        if (isShow && shouldRefresh) {
            presenter?.refreshUpgradeStatus()
        }
    }

    /**
     * Both getters fetch again on every access; the profile picture one falls back to a default
     * bean.
     */
    private val profilePictureFeature: ProfilePictureFeatureBean
        get() = UiComponentHelper.getFeature("profilePicture", ProfilePictureFeatureBean::class.java) {
            ProfilePictureFeatureBean()
        }

    private val personalCardFeature: ThingPersonalCardFeatureBean
        get() = TabCellViewHolder.getPersonalCardFeatureBean()

}
