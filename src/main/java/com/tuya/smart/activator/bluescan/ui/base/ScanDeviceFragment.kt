/*
 * Abstract base screen for a device scan. It inflates the scan layout, wires a device-list adapter
 * supplied by the subclass, and builds a "not found" hint whose trailing link text calls the
 * subclass's help handler. A ScanDevicePresenter is created after the views and started when the
 * view is created. It is started again when certain activity results come back or when location
 * permission is granted. Views are looked up through a per-fragment cache that getCachedView fills
 * lazily and onDestroyView empties. Subclasses supply the adapter, the help-link action and the
 * back-key action.
 */
package com.tuya.smart.activator.bluescan.ui.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.tuya.smart.activator.bluescan.ui.R
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView
import com.calverex.smart.activator.ui.kit.viewutil.RippleView
import com.calverex.smart.activator.ui.kit.viewutil.TimeoutPopupWindow
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.fragment.BaseFragment

import java.util.HashMap
import java.util.LinkedHashMap

import unnamed.CategoryLevelManager
import unnamed.ScanDevicePresenter

abstract class ScanDeviceFragment : BaseFragment(), View.OnClickListener, BlueScanDeviceAdapter.ChildClickListener, BlueScanDeviceAdapter.ItemDeviceTimeOutListener, IScanDeviceView, TimeoutPopupWindow.OnClickAddManaulListener, TimeoutPopupWindow.OnClickTimeoutListener {

    companion object

    /**
     * lateinit: assigned in initPresenter, so nothing may touch it before onViewCreated has run
     * that step.
     */
    private lateinit var mPresenter: ScanDevicePresenter
    /**
     * Running sum of the list's vertical scroll deltas, used to fade in the top bar.
     */
    private var scrollOffset = 0f
    /**
     * Pixel value of R.dimen.dp_32, read in initPresenter; an offset at or beyond it gives full
     * opacity.
     */
    private var scrollThreshold = 0f
    /**
     * Lazily created map from view id to the looked-up view; see getCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    abstract fun onHelpLinkClick()

    abstract fun handleBackPress()

    protected abstract fun getAdapter(): BlueScanDeviceAdapter?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views and adapter are wired first, then the presenter is built and
        // started, because start() runs on the lateinit field that initPresenter sets.
        initViews()
        initPresenter()
        mPresenter.start()
    }

    private fun initPresenter() {
        mPresenter = ScanDevicePresenter(this, activity)
        scrollThreshold = resources.getDimension(R.dimen.dp_32)
    }

    private fun initViews() {
        setupDeviceList()
        val hintStr = getString(R.string.ty_activator_pairing_not_found_device)
        val moreText = getString(R.string.ty_activator_pairing_more_device)
        // Offsets into the combined text: the hint takes [0, preSize) and the link text takes
        // [preSize, preSize + suffSize).
        val preSize = hintStr.length
        val suffSize = moreText.length
        val textSpan = SpannableStringBuilder()
        textSpan.append(hintStr)
        textSpan.append(moreText)
        // The colour span starts at preSize, so only the appended link text is tinted.
        textSpan.setSpan(ForegroundColorSpan(ThingTheme.getM4()), preSize, textSpan.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Tapping the link stores tracking data on the TextView under the
        // network_config_track_business key, then defers to the subclass. The data is linkMode 7,
        // plus the current category when one exists.
        textSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val tView = getCachedView(R.id.tv_no_device_find) as TextView
                tView.apply {
                    if (tag == null) {
                        val map = LinkedHashMap<String, Any>()
                        map["linkMode"] = 7
                        val currentBean = CategoryLevelManager.getCurrentBean()
                        currentBean?.category?.let { category ->
                            map["category"] = category
                        }
                        (getCachedView(R.id.tv_no_device_find) as TextView).setTag(R.id.network_config_track_business, map)
                    }
                }
                onHelpLinkClick()
            }
        }, preSize, preSize + suffSize, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        (getCachedView(R.id.tv_no_device_find) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (getCachedView(R.id.tv_no_device_find) as TextView).highlightColor = Color.TRANSPARENT
        (getCachedView(R.id.tv_no_device_find) as TextView).text = textSpan
        (getCachedView(R.id.tv_search_hint) as TextView).setOnClickListener(this)
        (getCachedView(R.id.tv_no_device_find) as TextView).setOnClickListener(this)
        (getCachedView(R.id.tv_add_all_device) as TextView).setOnClickListener(this)
        (getCachedView(R.id.iv_back) as ImageView).setOnClickListener(this)
        (getCachedView(R.id.btn_next) as Button).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        setupBackKeyListener()
    }

    private fun setupBackKeyListener() {
        //监听返回键
        view?.isFocusableInTouchMode = true
        // The root view must be focusable and focused to get key events through its OnKeyListener;
        // this is repeated on every onResume.
        view?.requestFocus()
        view?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                // Only ACTION_UP of the back key calls handleBackPress and is consumed. The
                // matching ACTION_DOWN returns false and passes on, as do all other keys.
                when (event.action) {
                    KeyEvent.ACTION_UP -> handleBackPress()
                    else -> return@OnKeyListener false
                }
                return@OnKeyListener true
            }
            false
        })
    }

    private fun setupDeviceList() {
        // If the subclass gives no adapter, the list is left unconfigured.
        if (getAdapter() == null) return
        (getCachedView(R.id.rv_device_list) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ScanDeviceFragment.context)
            //去掉刷新动画
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The fragment registers itself for child clicks and per-item timeouts before the
            // adapter is attached.
            this@ScanDeviceFragment.getAdapter()!!.setChildClickListener(this@ScanDeviceFragment)
            this@ScanDeviceFragment.getAdapter()!!.setItemDeviceTimeOutListener(this@ScanDeviceFragment)
            adapter = this@ScanDeviceFragment.getAdapter()
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // dy is positive when scrolling down, so the sum tracks distance from the top
                    // of the list.
                    scrollOffset += dy
                    // Alpha ramps linearly up to the threshold. With a threshold of 96 px, an
                    // offset of 48 gives 0.5 and an offset of 120 gives 1.
                    val alpha = if (scrollOffset >= scrollThreshold) {
                        1f
                    } else {
                        if (scrollOffset == 0F) 0f else scrollOffset / scrollThreshold
                    }
                    // The top bar and its shadow fade together with the same alpha.
                    getCachedView(R.id.topView)!!.alpha = alpha
                    getCachedView(R.id.shadowView)!!.alpha = alpha
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 5 restarts the presenter whatever the result. Codes 2020 and 1234 restart it only
        // on RESULT_OK; otherwise they leave through the activity's back handling.
        when (requestCode) {
            5 -> {
                mPresenter.start()
            }
            2020 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.start()
                } else {
                    activity?.onBackPressed()
                }
            }
            1234 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter.start()
                } else {
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result counts as granted only when the first requested permission is fine location
        // and its first result is granted. Any other outcome shows a confirm dialog whose two
        // buttons both finish the activity.
        if (requestCode == 222) {
            if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.start()
            } else {
                FamilyDialogUtils.c(context, getString(R.string.ty_simple_confirm_title),
                    getString(R.string.ty_add_device_nopositioning_describe), object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        finishActivity()
                    }

                    override fun onCancelClick() {
                        finishActivity()
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Teardown stops the presenter, halts the ripple animation and releases the adapter. It
        // then drops the cached views, so a recreated view hierarchy is looked up fresh.
        mPresenter.destroy()
        (getCachedView(R.id.rippleView) as RippleView).stopAnimation()
        getAdapter()?.release()
        clearViewCache()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_scan, container, false)
    }

    /**
     * Looks the id up in the fragment's root view only on a cache miss, and returns null without
     * caching while the fragment has no view. An id that is not found is stored as null and
     * searched again on the next call.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val tView = getView() ?: return null
            view = tView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
