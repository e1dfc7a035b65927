/*
 * Shows the setup prompt for a Wi-Fi accessory, with text and icon looked up for the link mode it
 * was launched with. start() passes the mode and accessory name as extras, readExtras copies them
 * into configWay and deviceName, and initData fills the views from ActivatorModeFactory. A
 * clickable help link at the end of the help text hands both values to ActivatorRouter.startConfig
 * and closes this screen. The presenter is created in createPresenter, follows onResume and
 * onPause, and can show or hide the help line through setHelpVisibility.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.ui.contract.WifiAccessoryContract
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.activator.ui.kit.presenter.DefaultBaseActivityImplWithPresenter
import unnamed.ActivatorModeFactory
import unnamed.ActivatorModeHelper
import unnamed.ActivatorRouter
import unnamed.ActivatorStrings
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.PadUtil
import unnamed.LayoutIds4
import com.calverex.smart.utils.CommonUtil
import unnamed.ViewIds5
import unnamed.WifiAccessoryPresenter

class WifiAccessoryActivity : DefaultBaseActivityImplWithPresenter<WifiAccessoryPresenter>(), WifiAccessoryContract.View {

    /**
     * Mode helper queried with configWay for the content text and icon URL.
     */
    private val taFactory: ActivatorModeHelper = ActivatorModeFactory.getInstance()

    /**
     * -1 when no "linkMode" extra is given; forwarded as CONFIG_WAY.
     */
    private var configWay = -1
    private var deviceName = ""

    override fun getLayoutId(): Int {
        return LayoutIds4.activator_activity_wifi_accessory
    }

    /**
     * Keys match those written by start(); a null bundle gives -1 and an empty name.
     */
    override fun readExtras(savedInstanceState: Bundle?) {
        configWay = savedInstanceState?.getInt("linkMode") ?: -1
        deviceName = savedInstanceState?.getString("accessoryName") ?: ""
    }

    override fun initData() {
        super.initData()

        //设置内容文本
        val content = taFactory.getContentText(configWay)
        findViewById<TextView>(ViewIds5.tv_content).text = content

        //设置图标
        val imgUrl = taFactory.getIconUrl(configWay)
        findViewById<SimpleDraweeView>(ViewIds5.img_icon).setImageURI(imgUrl)

        //设置帮助文本
        setupHelpText()
    }

    /**
     * finish removes this prompt, so going back from the config flow does not return to it.
     */
    private fun navigateNext() {
        //配网界面跳转
        val intentExtra = Bundle()
        intentExtra.putInt("CONFIG_WAY", configWay)
        intentExtra.putString("config_device_name", deviceName)
        ActivatorRouter.startConfig(this, intentExtra)
        finish()
    }

    /**
     * Part of the view contract, letting the presenter show or hide the help line.
     */
    override fun setHelpVisibility(visibility: Int) {
        findViewById<TextView>(ViewIds5.tv_help).visibility = visibility
    }

    override fun createPresenter(): WifiAccessoryPresenter {
        // The activity is passed for both constructor arguments.
        return WifiAccessoryPresenter(this, this)
    }

    /**
     * The span is built on first use, inside setupHelpText.
     */
    private val helpSpanLazy = lazy { HelpClickableSpan() }

    private val helpSpan: HelpClickableSpan by helpSpanLazy

    private fun setupHelpText() {
        val tvQuestion = getString(ActivatorStrings.ty_activator_accessory_not_connect)
        val help = getString(ActivatorStrings.ty_activator_accessory_help)
        val content = "$tvQuestion$help"
        val spannableString = SpannableString(content)
        // Only the help part is clickable: for example, a 15-character question followed by
        // 4-character help gives a span from 15 to 19.
        spannableString.setSpan(helpSpan, tvQuestion.length, content.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // LinkMovementMethod lets the ClickableSpan receive taps, and highlightColor 0 keeps the
        // tapped text from being highlighted.
        findViewById<TextView>(ViewIds5.tv_help).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ViewIds5.tv_help).highlightColor = 0
        findViewById<TextView>(ViewIds5.tv_help).text = spannableString
    }

    override fun initToolbar() {
        super.initToolbar()
        // On tablets the pad view replaces the phone view; the safe calls tolerate layouts that
        // lack these views.
        if (PadUtil.isPad()) {
            findViewById<View>(ViewIds5.view_phone)?.visibility = View.GONE
            findViewById<View>(ViewIds5.view_pad)?.visibility = View.VISIBLE
        }
        hideTitleBarLine()
        CommonUtil.setStatusBarColor(this, ThingTheme.b3, true, ThingTheme.isLightColor(ThingTheme.b3))
        setDisplayHomeAsCancel { view ->
            ViewTrackerAgent.onClick(view)
            finish()
        }
    }

    inner class HelpClickableSpan : ClickableSpan() {
        override fun onClick(p0: View) {
            navigateNext()
        }

        /**
         * Draws the link in theme color m4 with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ThingTheme.m4
            ds.isUnderlineText = false
        }
    }

    override fun onPause() {
        // Lifecycle pauses and resumes are forwarded to the presenter when it exists.
        super.onPause()
        getPresenter()?.onPause()
    }

    override fun onResume() {
        super.onResume()
        getPresenter()?.onResume()
    }

    companion object {
        /**
         * Does nothing for a null activity.
         */
        fun start(activity: Activity?, linkMode: Int,accessoryName:String) {
            activity?.let {
                val intent = Intent(it, WifiAccessoryActivity::class.java)
                intent.putExtra("linkMode", linkMode)
                intent.putExtra("accessoryName", accessoryName)
                ActivityUtils.startActivity(it, intent, 0, false)
            }
        }
    }
}
