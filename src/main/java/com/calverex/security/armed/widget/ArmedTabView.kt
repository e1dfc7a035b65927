/*
 * Shows the security mode of the current home as a tab item, switching the tab icon between away,
 * stay, disarmed and default looks as mode events arrive. A single lazily built listener is
 * registered with ThingSecuritySdk when the view attaches and removed when it detaches. Its mode
 * and home-state callbacks go through setModeView or applyDefault to the apply helpers, which set
 * the title color pair and an icon. Each mode icon is a StateListDrawable built once, on first
 * use, and reused afterwards.
 */
package com.calverex.security.armed.widget

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat

import com.calverex.sdk.armlib.security.ThingSecuritySdk
import com.calverex.sdk.security.bean.armed.state.HomeBaseStateBean
import com.calverex.sdk.security.bean.armed.state.HomeStateBean
import com.calverex.sdk.security.enums.HomeStateType
import com.calverex.sdk.security.enums.ModeType
import com.calverex.sdk.security.enums.SDKErrorCode
import com.calverex.sdk.security.listener.ThingSecurityModeListener
import com.calverex.security.armed.R
import com.calverex.smart.appshell.widget.TabItemView
import com.calverex.smart.homearmed.base.util.ArmedHomeUtil
import com.calverex.smart.tab.TabUtils
import com.calverex.smart.uispecs.component.util.DrawableUtils

class ArmedTabView protected constructor() : TabItemView(null) {

    /**
     * Built once, on first access, from the selected flag at that moment, and later changes to
     * selected do not rebuild it. When not selected, two separate copies of the disarmed icon are
     * tinted, the first with the normal color and the second with the selected color, and handed
     * to TabUtils.createStateListDrawable in that order.
     */
    private val disarmedDrawable by lazy {
        val drawable: StateListDrawable
        if (!selected) {
            val normalColor = ContextCompat.getColor(context, R.color.security_tab_normal)
            // getDrawable returns a fresh Drawable per call, so each tint works on its own
            // instance; the !! throws if the resource cannot be loaded.
            val defaultIconD = ContextCompat.getDrawable(context, R.drawable.security_tab_disarmed)
            val d1Normal =
                DrawableUtils.tintDrawable(defaultIconD!!, normalColor)
            val selectedColor = ContextCompat.getColor(context, R.color.security_tab_selected)
            val selectedIconD = ContextCompat.getDrawable(context, R.drawable.security_tab_disarmed)
            val d1Selected =
                DrawableUtils.tintDrawable(selectedIconD!!, selectedColor)
            drawable = TabUtils.createStateListDrawable(context, d1Normal, d1Selected)
        } else {
            // In the selected branch the first icon stays untinted and only the second gets the
            // selected color.
            val defaultIcon = ContextCompat.getDrawable(context, R.drawable.security_tab_disarmed)
            val selectedColor = ContextCompat.getColor(context, R.color.security_tab_selected)
            val selectedIcon = ContextCompat.getDrawable(context, R.drawable.security_tab_disarmed)
            val dSelected =
                DrawableUtils.tintDrawable(selectedIcon!!, selectedColor)
            drawable = TabUtils.createStateListDrawable(context, defaultIcon, dSelected)
        }

        drawable
    }

    /**
     * Same construction as disarmedDrawable, using the stay icon.
     */
    private val stayDrawable by lazy {
        val drawable: StateListDrawable
        if (!selected) {
            val defaultIcon = ContextCompat.getDrawable(context, R.drawable.security_tab_stay)
            val selectedIcon = ContextCompat.getDrawable(
                context,
                R.drawable.security_tab_stay
            )
            val normalColor = ContextCompat.getColor(context, R.color.security_tab_normal)
            val selectedColor = ContextCompat.getColor(context, R.color.security_tab_selected)
            val dNormal = DrawableUtils.tintDrawable(
                defaultIcon!!, normalColor
            )
            val dSelected = DrawableUtils.tintDrawable(
                selectedIcon!!, selectedColor
            )
            drawable = TabUtils.createStateListDrawable(context, dNormal, dSelected)
        } else {
            val defaultIcon = ContextCompat.getDrawable(context, R.drawable.security_tab_stay)
            val selectedIcon = ContextCompat.getDrawable(
                context,
                R.drawable.security_tab_stay
            )
            val selectedColor = ContextCompat.getColor(context, R.color.security_tab_selected)
            val d2Selected = DrawableUtils.tintDrawable(
                selectedIcon!!, selectedColor
            )
            drawable = TabUtils.createStateListDrawable(context, defaultIcon, d2Selected)
        }

        drawable
    }

    /**
     * Same construction again for the away icon; like the other two, it is cached after the first
     * call to its apply helper.
     */
    private val awayDrawable by lazy {
        val drawable: StateListDrawable
        if (!selected) {
            val defaultIcon = ContextCompat.getDrawable(context, R.drawable.security_tab_away)
            val selectedIcon = ContextCompat.getDrawable(
                context,
                R.drawable.security_tab_away
            )
            val normalColor = ContextCompat.getColor(context, R.color.security_tab_normal)
            val selectedColor = ContextCompat.getColor(context, R.color.security_tab_selected)
            val dNormal = DrawableUtils.tintDrawable(
                defaultIcon!!, normalColor
            )
            val dSelected = DrawableUtils.tintDrawable(
                selectedIcon!!,
                selectedColor
            )
            drawable = TabUtils.createStateListDrawable(context, dNormal, dSelected)
        } else {
            val defaultIcon = ContextCompat.getDrawable(context, R.drawable.security_tab_away)
            val selectedIcon = ContextCompat.getDrawable(
                context,
                R.drawable.security_tab_away
            )
            val selectedColor = ContextCompat.getColor(context, R.color.security_tab_selected)
            val d2Selected =
                DrawableUtils.tintDrawable(
                    selectedIcon!!, selectedColor
                )
            drawable = TabUtils.createStateListDrawable(context, defaultIcon, d2Selected)
        }

        drawable
    }

    /**
     * Colors, fallback icon and title used when a mode is applied; applyDefault is the only path
     * that reads iconDrawable and title.
     */
    private var selectedColor = 0
    private var normalColor = 0
    private var iconDrawable: Drawable? = null
    /**
     * Read only by the three lazy drawables, at the moment each is first built.
     */
    private var selected = false
    private var title = ""

    /**
     * Maps a mode to its apply helper. A null mode and any value not listed fall to the else
     * branch, which behaves like UNDEFINE.
     */
    private fun setModeView(mode: ModeType?) {
        when (mode) {
            //布防
            ModeType.MODE_AWAY -> {
                applyAway()
            }

            //默认
            ModeType.UNDEFINE -> {
                applyDefault()
            }

            //撤防
            ModeType.MODE_DISARMED -> {
                applyDisarmed()
            }
            //在家
            ModeType.MODE_STAY -> {
                applyStay()
            }

            else -> applyDefault()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The home id is read once, at attach time.
        ThingSecuritySdk.getInstance().registerSecurityModeListener(ArmedHomeUtil.getCurrentHomeId(), listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passes the same lazily created instance that was registered.
        ThingSecuritySdk.getInstance().unregisterListener(listener)
    }

    /**
     * Restores title, title colors and the stored iconDrawable; used for undefined or unknown
     * modes and for empty or offline homes.
     */
    private fun applyDefault() {
        setTitle(title)
        setTitleColor(normalColor, selectedColor)
        setIconDrawable(iconDrawable)
    }

    /**
     * Unlike applyDefault, the three mode helpers leave the title untouched and only reset colors
     * and swap the icon.
     */
    private fun applyAway() {
        setTitleColor(normalColor, selectedColor)
        setIconDrawable(awayDrawable)
    }

    private fun applyDisarmed() {
        setTitleColor(normalColor, selectedColor)
        setIconDrawable(disarmedDrawable)
    }

    private fun applyStay() {
        setTitleColor(normalColor, selectedColor)
        setIconDrawable(stayDrawable)
    }

    /**
     * Lazy, so register and unregister share one listener object. Only homeDidEnterMode and
     * homeStateBean change the tab; every other callback is empty.
     */
    private val listener by lazy {
        object : ThingSecurityModeListener {
            override fun homeOnlineStateDidChange(online: Boolean) {

            }

            override fun homeWillAlarm(delayTime: Long) {

            }

            override fun alarmVoiceDidChanged(open: Boolean) {

            }

            override fun hasArmAbility(list: List<String>?) {

            }

            override fun homeDidCancelAlarm() {

            }

            override fun homeDidAlarm() {

            }

            override fun onArmedDeviceResult(
                mode: ModeType?,
                deviceId: String?,
                success: Boolean,
                isFirstUpload: Boolean
            ) {
            }

            override fun shouldUpdateIrregularDevices() {
            }


            override fun homeDidEnterMode(mode: ModeType?, delayTime: Long) {
                // Only a delay of zero or less updates the tab: delayTime 30 leaves the current
                // icon, delayTime 0 applies the mode.
                if (delayTime <= 0) {
                    setModeView(mode)
                }
            }

            override fun shouldUpdateAlarmDetailInfo() {
            }

            override fun homeStateBean(bean: HomeBaseStateBean?) {
                bean?.also {
                    // Online states take the mode from the bean only when it is a HomeStateBean.
                    // An online bean of another class, or any type other than online, empty and
                    // offline, leaves the tab unchanged, and a null bean is skipped by the also.
                    when (it.type) {
                        HomeStateType.HOME_STATE_ONLINE -> {
                            if (it is HomeStateBean) {
                                setModeView(it.armedMode)
                            }
                        }

                        // Empty and offline homes show the default look regardless of the last
                        // mode.
                        HomeStateType.HOME_STATE_EMPTY, HomeStateType.HOME_STATE_OFFLINE -> {
                            applyDefault()
                        }

                        else -> {

                        }
                    }
                }
            }

            override fun shouldUpdateAbnormalDevices() {
            }


            override fun operationError(errorType: SDKErrorCode?, errorMessage: String?) {
            }

            override fun hasSecurityGatewayOnlineState(gatewayState: Int) {

            }
        }
    }
}
