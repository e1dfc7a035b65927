/*
 * Runs the sub-device search screen: it reads the gateway id from the intent, starts a ripple
 * animation, asks the presenter to search, and places a card for each device the presenter
 * reports. The first reported device with a position swaps the help link for a completion button;
 * pressing it replaces the container content with a ScanFragment and stops both ripple and search.
 * The help link opens the help list screen, which can in turn open this screen, each passing the
 * gateway id along. startSearching reads gatewayId, so readGatewayId has to have run first or no
 * search is requested.
 */
package com.tuya.smart.deviceconfig.sub.search

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.deviceconfig.base.bean.DeviceScanConfigBean
import com.tuya.smart.deviceconfig.sub.help.SubDeviceConfigHelpListActivity

import kotlinx.android.synthetic.main.config_activity_sub_device_config_search.*

import unnamed.R
import unnamed.BaseConfigActivity
import unnamed.ScanFragment
import unnamed.SearchPresenter

class SubDeviceConfigSearchActivity : BaseConfigActivity<SearchPresenter>(), Contract.View {
    private var gatewayId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.config_activity_sub_device_config_search
    }

    override fun initPresenter() {
        presenter = SearchPresenter(this, this)
    }

    override fun initData() {
        readGatewayId()
    }

    override fun initView() {
        initToolbar()
        setTitle(R.string.config_sub_device_search_config_title)
    }

    override fun initWidget() {
        startSearching()
    }

    override fun initListener() {
        tvConfigSeeHelp.setOnClickListener {
            SubDeviceConfigHelpListActivity.start(this@SubDeviceConfigSearchActivity, gatewayId)
        }

        btnComplete.setOnClickListener {
            btnComplete.visibility = View.GONE

            // Replaces whatever rlContainer holds with a new ScanFragment; commit schedules the
            // transaction rather than running it immediately.
            supportFragmentManager.beginTransaction().replace(R.id.rlContainer, ScanFragment()).commit()
            setTitle(R.string.config_nearby_add_device_title)
            stopSearching()
        }

        setDisplayLeftFirstIcon { finish() }
    }

    @SuppressLint("SetTextI18n")
    override fun showDeviceFound(configBean: DeviceScanConfigBean, rect: Rect?, totalCount: Int) {
        // A null rect only updates the count text below; no card is placed, and the help link and
        // ripple stay as they are.
        if (rect != null) {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val view = View.inflate(this@SubDeviceConfigSearchActivity, R.layout.config_item_free_device, null)
            val simpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.config_scan_img)
            val title = view.findViewById<TextView>(R.id.tv_config_scan_name)

            // When the icon or name is empty, the values from the inflated layout are kept.
            if (!TextUtils.isEmpty(configBean.deviceConfigIcon)) {
                simpleDraweeView.setImageURI(configBean.deviceConfigIcon)
            }

            if (!TextUtils.isEmpty(configBean.deviceConfigName)) {
                title.text = configBean.deviceConfigName
            }

            // The card sits 10 px right of the rect's left edge, at its top; a rect at (100, 40)
            // gives margins left 110, top 40, right 10, bottom 0.
            params.setMargins(rect.left + 10, rect.top, 10, 0)
            rlRectContainer.addView(view, params)

            btnComplete.visibility = View.VISIBLE
            tvConfigSeeHelp.visibility = View.GONE
            mRippleView.stopRipple()
        }
        // Runs on every call, null rect included, with totalCount substituted into the localized
        // tip.
        tvConfigFreeTip.text = String.format(getString(R.string.config_sub_device_search_config_success_tip), totalCount)
    }

    companion object {
        fun start(ctx: Context, gatewayId: String?) {
            val intent = Intent(ctx, SubDeviceConfigSearchActivity::class.java)
            intent.putExtra("gateway_id", gatewayId)
            ctx.startActivity(intent)
        }
    }

    private fun startSearching() {
        mRippleView.startRipple()
        // With no gateway id the ripple still runs, but the presenter is never asked to search.
        gatewayId?.apply { presenter?.startSearch(this) }
    }

    private fun stopSearching() {
        mRippleView.stopRipple()
        presenter?.stopSearch()
    }

    private fun readGatewayId() {
        gatewayId = intent.getStringExtra("gateway_id")
    }

}
