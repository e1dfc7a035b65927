/*
 * Shows the security-mode settings screen, with rows for the home, away and 24-hour modes and for
 * the home and away delays. onCreate inflates the layout, sets up the toolbar and registers this
 * activity as the click listener for every row. onClick picks the branch by view id, records a
 * tracking event, and asks the arm-ability UI service to open a device list or a delay editor for
 * one ModeType. When a service callback reports success, the app routes to
 * "ty_home_security_page".
 */
package com.tuya.security.ui.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.sdk.security.enums.ModeType
import com.tuya.security.armde_ui.R
import com.tuya.security.armed.AbsSecurityArmAbilityUIService
import com.tuya.security.armed.callback.ISecurityArmedDelayCallback
import com.tuya.security.armed.callback.ISecurityArmedDeviceCallback
import com.calverex.security.base.toolbar.ActivityToolBar
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ColorResources2
import unnamed.ContextColors
import unnamed.EventTracker2
import unnamed.IdResources3
import unnamed.LayoutResources3
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.MicroContext
import unnamed.StringResources2

/**
 * Description ：模式设置
 */
class ModeSettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * The service is looked up through MicroContext on first access, normally the first row click,
     * not during onCreate; the cast throws if the lookup returns null or an object of another
     * type.
     */
    private val armAbilityServiceLazy = lazy { MicroContext.getService(AbsSecurityArmAbilityUIService::class.java.name) as AbsSecurityArmAbilityUIService }
    val mSecurityArmAbilityUIService by armAbilityServiceLazy

    /**
     * Uses the runtime class's simple name, so a subclass would report its own name.
     */
    override fun getPageName(): String {
        return javaClass.simpleName
    }

    /**
     * setContentView must run before initView and bindClickListeners, because both call
     * findViewById and would get null without the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.armed_activity_mode_setting)
        initExtras()
        initView()
        initData()
        bindClickListeners()
    }

    /**
     * Every row sends its clicks to the single onClick below, which tells them apart by view id.
     */
    fun bindClickListeners(){
        findViewById<RelativeLayout>(IdResources3.mode_setting_disarmed_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(IdResources3.mode_setting_home_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(IdResources3.mode_setting_away_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(IdResources3.mode_setting_24hour_rl).setOnClickListener(this)
        // The back arrow is wired through the toolbar's own setter instead of setOnClickListener
        // on a view.
        findViewById<ActivityToolBar>(IdResources3.protection_tool_bar).setLeftImageOnClickListener(this)
        findViewById<RelativeLayout>(IdResources3.mode_setting_home_delay_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(IdResources3.mode_setting_away_delay_rl).setOnClickListener(this)

    }

    /**
     * The right-side text is set to empty, and the title colour is resolved from a theme colour
     * resource for this context.
     */
    fun initView() {
        val toolBar = findViewById<ActivityToolBar>(IdResources3.protection_tool_bar)
        toolBar.setCenterTitle(getString(StringResources2.hs_security_modes))
        toolBar.setLeftImageRes(R.drawable.armed_ty_ic_top_back)
        toolBar.setRightText("")
        toolBar.setCenterTitleColor(
            ContextColors.getColor(
                this,
                ColorResources2.theme_toolbar_title
            )
        )
    }

    fun initExtras(){
    }

    fun initData() {

    }

    /**
     * ViewTrackerAgent sees every click first, including a null view; a null view gives a null id,
     * which matches no branch, so nothing else happens.
     */
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            IdResources3.mode_setting_disarmed_rl -> {

            }
            IdResources3.mode_setting_home_rl -> {
                EventTracker2.getInstance().trackEvent("4bb9e790a680c141696a0549bb9d861a")
                // The home row maps to ModeType.MODE_STAY; only the success callback is handled,
                // so any other outcome leaves the user on this screen.
                mSecurityArmAbilityUIService.openModeDeviceList(this, ModeType.MODE_STAY, object :
                    ISecurityArmedDeviceCallback {
                    override fun onSuccess() {
                        UrlRouter.execute(UrlRouter.makeBuilder(this@ModeSettingActivity,"ty_home_security_page"))
                    }
                })
            }
            IdResources3.mode_setting_away_rl -> {
                EventTracker2.getInstance().trackEvent("8bb7e2cd71dbdbb4a088560809fc80d4")
                // The away row opens the same device list as the home row, but for
                // ModeType.MODE_AWAY.
                mSecurityArmAbilityUIService.openModeDeviceList(
                    this,
                    ModeType.MODE_AWAY,
                    object : ISecurityArmedDeviceCallback {
                        override fun onSuccess() {
                            UrlRouter.execute(UrlRouter.makeBuilder(this@ModeSettingActivity,"ty_home_security_page"))
                        }
                    })
            }
            IdResources3.mode_setting_24hour_rl -> {
                EventTracker2.getInstance().trackEvent("8bb7e2cd71dbdbb4a088560809fc80d4")
                // The 24-hour mode opens the device list in the same way as the other modes and
                // routes on success in the same way.
                mSecurityArmAbilityUIService.openModeDeviceList(
                    this,
                    ModeType.MODE_24HOUR,
                    object : ISecurityArmedDeviceCallback {
                        override fun onSuccess() {
                            UrlRouter.execute(UrlRouter.makeBuilder(this@ModeSettingActivity,"ty_home_security_page"))
                        }
                    })
            }
            IdResources3.mode_setting_home_delay_rl -> {
                EventTracker2.getInstance().trackEvent("e89abdfdce9b00c2723fae189007efa1")

                // Delay rows call openModeDelay, which uses ISecurityArmedDelayCallback instead of
                // the device-list callback, with the same route on success.
                mSecurityArmAbilityUIService.openModeDelay(
                    this,
                    ModeType.MODE_STAY,
                    object : ISecurityArmedDelayCallback {
                        override fun onSuccess() {
                            UrlRouter.execute(UrlRouter.makeBuilder(this@ModeSettingActivity,"ty_home_security_page"))
                        }
                    })
            }
            IdResources3.mode_setting_away_delay_rl -> {
                EventTracker2.getInstance().trackEvent("fbf41e96584a52ec49d33f90ce04b327")

                // The away-delay row is the same as the home-delay row, but with
                // ModeType.MODE_AWAY.
                mSecurityArmAbilityUIService.openModeDelay(
                    this,
                    ModeType.MODE_AWAY,
                    object : ISecurityArmedDelayCallback {
                        override fun onSuccess() {
                            UrlRouter.execute(UrlRouter.makeBuilder(this@ModeSettingActivity,"ty_home_security_page"))
                        }
                    })
            }
            IdResources3.toolbar_left_iv -> {
                // Closes this screen without routing anywhere.
                finish()
            }
        }
    }

}
