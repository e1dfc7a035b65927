/*
 * Runs the gateway sub-device search screen. It reads a gateway id from the launching intent,
 * starts a ripple animation and a presenter search, and draws each found device as a positioned
 * card. The presenter reports back through the Contract.View callbacks, which update the card
 * container, the success tip and the buttons, or show error and timeout dialogs. Tapping complete
 * stops activation, reports stats, opens the result page and finishes once a result arrives. The
 * back icon, the back key and a timeout all stop the search.
 */
package com.tuya.smart.activator.auto.ui.sub.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.auto.ui.sub.help.SubDeviceConfigHelpListActivity
import com.tuya.smart.activator.result.api.interfaces.IResultListener
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.theme.ThingTheme
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import kotlinx.android.synthetic.main.config_activity_sub_device_config_search.*

import unnamed.ActivatorManager
import unnamed.ActivatorRouter
import unnamed.ActivatorStatsManager
import unnamed.BasePresenterActivity
import unnamed.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchPresenter

class SubDeviceConfigSearchActivity : BasePresenterActivity<SubDeviceConfigSearchPresenter>(), TimeoutPopupWindow.OnClickTimeoutListener, Contract.View {

    /**
     * Back icon returned by setDisplayLeftFirstIcon in initListeners; it is null until then, hence
     * the safe calls.
     */
    private var leftFirstIcon: ImageView? = null

    /**
     * Gateway id from the "gateway_id" extra; when it is null, no presenter search is started.
     */
    private var gatewayId: String? = null

    override fun getLayoutId() = R.layout.config_activity_sub_device_config_search

    override fun initSystemBarColor() {
        CommonUtil.setStatusBarColor(this, ThingTheme.b2,
            true, ThingTheme.isLightColor(ThingTheme.b2))
    }

    override fun initTitleBar() {
        initToolbar()
        setTitle(R.string.config_sub_device_search_config_title)
        hideTitleBarLine()
    }

    override fun initView() {
        startSearch()
    }

    override fun initListeners() {
        tvConfigSeeHelp.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            SubDeviceConfigHelpListActivity.launch(this, gatewayId)
        }
        // Completes configuration: hides the controls, stops activation, reports the count of
        // successful plus failed devices, and opens the result page.
        btnComplete.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            btnComplete.visibility = View.GONE
            leftFirstIcon?.visibility = View.GONE
            tvConfigFreeTip?.visibility = View.GONE
            ActivatorManager.getInstance().stopActivator()
            // The device count is read here, before clear() is called below.
            ActivatorStatsManager.getInstance().reportConfigResult(ActivatorManager.getInstance().getSuccessDevices().size + ActivatorManager.getInstance().getFailDevices().size, 0)
            ActivatorRouter.apply {
                gotoResultPage(this@SubDeviceConfigSearchActivity, 3, true)
                // When the result page reports back, this listener stops the search and closes
                // this screen.
                setResultListener(object: IResultListener{
                    override fun onResult(success: Boolean, failDevs: List<String>) {
                        stopSearch()
                        finish()
                    }
                })
            }
            ActivatorManager.getInstance().clear()
            stopSearch()
        }
        // The back icon stops the search before closing the screen.
        leftFirstIcon = setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            stopSearch()
            finish()
        }
    }

    override fun initPresenter() {
        mPresenter = SubDeviceConfigSearchPresenter(this, this)
    }

    fun readGatewayId() {
        gatewayId = intent.getStringExtra("gateway_id")
    }

    override fun initData() {
        readGatewayId()
    }

    /**
     * Called from the timeout popup; restarts the search.
     */
    override fun onTryAgainClick() {
        startSearch()
    }

    /**
     * The ripple starts even without a gateway id; only the presenter search needs the id.
     */
    fun startSearch() {
        mRippleView.startRippleAnimation()
        gatewayId?.let {
            mPresenter?.startSearch(it)
        }
    }

    private fun stopSearch() {
        mRippleView.stopRippleAnimation()
        mPresenter?.stopSearch()
    }

    override fun showError(errMsg: String) {
        // Dialog with an empty title; confirming closes the screen, while cancelling leaves it
        // open.
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            "",
            errMsg,
            getString(R.string.got_it),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    finish()
                }

                override fun onCancelClick() {}
            }
        )
    }

    override fun onSearchStarted() {
        startSearch()
    }

    override fun onSearchTimeout() {
        stopSearch()
        // The popup is skipped while the activity is finishing, so it is not shown over a closing
        // screen.
        if (!isFinishing) {
            TimeoutPopupWindow.show(
                this,
                getString(R.string.ty_activator_lightning_device_timeout_content),
                this
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        stopSearch()
    }

    @SuppressLint("SetTextI18n")
    override fun onDeviceFound(configBean: DeviceScanConfigBean, rect: Rect?, totalSize: Int) {
        // A card is added only when rect is non-null; the tip below is updated either way.
        if (rect != null) {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val view = View.inflate(this, R.layout.config_item_free_device, null)
            val scanImg = view.findViewById<SimpleDraweeView>(R.id.config_scan_img)
            val scanName = view.findViewById<TextView>(R.id.tv_config_scan_name)
            // Icon and name are set only when non-empty; otherwise the layout defaults stay.
            if (!TextUtils.isEmpty(configBean.deviceConfigIcon)) {
                scanImg.setImageURI(configBean.deviceConfigIcon)
            }
            if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
                scanName.text = configBean.deviceConfigName
            }
            // The card sits 10 past the rect's left edge, at the rect's top; e.g. a rect with left
            // 40 and top 120 gives margins 50, 120, 10, 0.
            layoutParams.setMargins(rect.left + 10, rect.top, 10, 0)
            rlRectContainer.addView(view, layoutParams)
            // Once a device is shown, the complete button replaces the help link.
            btnComplete.visibility = View.VISIBLE
            tvConfigSeeHelp.visibility = View.GONE
        }
        // The tip shows the running total; e.g. a totalSize of 3 fills the format argument with 3.
        tvConfigFreeTip.text = String.format(
            getString(R.string.config_sub_device_search_config_success_tip),
            totalSize
        )
    }

    companion object {
        /**
         * Sets the stats entrance to "panel" and passes gatewayId, which may be null, under the
         * key that readGatewayId reads.
         */
        fun launch(ctx: Context, gatewayId: String?) {
            ActivatorStatsManager.getInstance().setEntrance("panel")
            val intent = Intent(ctx, SubDeviceConfigSearchActivity::class.java).apply {
                putExtra("gateway_id", gatewayId)
            }
            ctx.startActivity(intent)
        }
    }
}
