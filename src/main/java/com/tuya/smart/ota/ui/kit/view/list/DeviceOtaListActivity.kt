/*
 * Shows a device list for firmware upgrades and hands all loading and upgrade work to
 * OtaDeviceListPresenter, which reports back through the IDevListView callbacks in this activity.
 * onCreate binds the views first and then calls initData to start the first load, so the lateinit
 * views exist before any callback uses them. Load results go to the adapter, an empty result
 * inflates a ViewStub, and a failure swaps the list for a retry view kept in failureView. The
 * resumed flag, set in onResume and onPause, decides whether a device status needs a confirm
 * dialog.
 */
package com.tuya.smart.ota.ui.kit.view.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.theme.ThingTheme
import kotlin.jvm.JvmStatic
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import unnamed.OtaColorRes
import unnamed.ConfirmDialogHelper
import unnamed.OtaDimenRes
import unnamed.GradientBuilder
import unnamed.OtaIdRes
import unnamed.OtaLayoutRes
import unnamed.OtaDeviceListPresenter
import unnamed.OtaStringRes
import com.calverex.smart.utils.ToastUtil
import unnamed.UpgradeDevAdapter

class DeviceOtaListActivity : BaseActivity(), UpgradeDevListContract.IDevListView {
    private val TAG = "firmware_ota_DeviceOtaListActivity"

    private lateinit var recyclerView: RecyclerView
    private var viewStub: ViewStub? = null
    private lateinit var rootContainer: LinearLayout
    private var failureView: View? = null
    /**
     * Built on first use. Each item action from the adapter goes to handleUpgrade.
     */
    private val adapter by lazy {
        UpgradeDevAdapter { devBean ->
            handleUpgrade(devBean)
        }
    }
    /**
     * Built on first use, which happens in initData during onCreate. The intent must carry a
     * "relationId" extra, or the !! throws NullPointerException.
     */
    private val presenter: OtaDeviceListPresenter by lazy {
        val relationId = intent.getStringExtra("relationId")!!
        OtaDeviceListPresenter(this, relationId, this)
    }

    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Applied to every item, the first one included. The mg_16 dimension is truncated to
            // whole pixels.
            outRect.top = ThingTheme.getDimen(this@DeviceOtaListActivity, OtaDimenRes.mg_16).toInt()
        }
    }

    /**
     * True only between onResume and onPause. showDeviceStatus reads it.
     */
    private var resumed: Boolean = false

    override fun getPageName() = "DeviceOtaListActivity"

    /**
     * This activity use failure view which is a view add by #addView() instead of loading view
     */
    override fun hideLoading() {
        // Removes the retry view only if it is attached, then shows the list again. If it was
        // never shown, this only logs a warning.
        if (failureView != null && rootContainer.indexOfChild(failureView) != -1) {
            rootContainer.removeView(failureView)
            recyclerView.visibility = View.VISIBLE
        } else {
            L.w(TAG, "Failure view is null or never shown.")
        }
    }

    /**
     * This activity use failure view which is a view add by #addView() instead of loading error view
     */
    override fun refreshList() {
        // Only one failure view is kept. Repeated calls while it is shown are ignored.
        if (failureView != null && rootContainer.indexOfChild(failureView) != -1) {
            L.w(TAG, "already has a failure view shown.")
            return
        }
        val view = createFailureView()
        if (rootContainer.indexOfChild(view) != -1) {
            L.w(TAG, "load retry view failed")
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Places the retry view mg_60 below the container top, centred horizontally.
        params.topMargin = resources.getDimensionPixelSize(OtaDimenRes.mg_60)
        params.gravity = Gravity.CENTER
        view.layoutParams = params
        rootContainer.addView(view)
        // Kept so that hideLoading can find the view, the guard above can skip repeat calls, and
        // createFailureView can reuse it.
        failureView = view
        recyclerView.visibility = View.GONE
    }

    override fun showStatusAndList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>) {
        L.i(TAG, "reloadDevList, devId: ${status.devId}, otaStatus: ${status.status}, type: ${status.firmwareType}")
        adapter.submitList(updateList)
    }

    override fun showDeviceStatus(statusBean: DevOtaStatusUIBean) {
        // In the foreground, the user must tap confirm before the presenter handles the status. In
        // the background, it is handled at once with no dialog.
        if (resumed) {
            val message = getString(OtaStringRes.ty_device_upgrade_list_already_latest)
            val btn = getString(OtaStringRes.ty_confirm)
            ConfirmDialogHelper.showConfirmDialog(this, message, btn) {
                presenter.handleOtaStatus(statusBean)
            }
        } else {
            presenter.handleOtaStatus(statusBean)
        }
    }

    private fun handleUpgrade(upgradedDeviceBean: UpgradeDevUIBean) {
        // A device that cannot upgrade only gets a toast, and only when its warningRemind is
        // non-empty. No presenter call is made for it.
        if (!upgradedDeviceBean.canUpgrade) {
            if (!TextUtils.isEmpty(upgradedDeviceBean.warningRemind)) {
                ToastUtil.showToast(this, upgradedDeviceBean.warningRemind)
            }
        } else {
            val devId = upgradedDeviceBean.devId
            presenter.upgradeDevice(devId)
        }
    }

    private fun inflateViewStub(): View? {
        // viewStub is null until initView has run. ViewStub.inflate throws IllegalStateException
        // on a second call because the stub has already left its parent. The catch below turns
        // that into a null result.
        if (viewStub == null) {
            return null
        }
        try {
            return viewStub!!.inflate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun createFailureView(): View {
        // Returns the same cached view, so its reload listener and background are set up only
        // once.
        if (failureView != null) {
            return failureView!!
        }
        val view = View.inflate(this, OtaLayoutRes.ota_include_retry_layout, null);
        val reloadBtn = view.findViewById<TextView>(OtaIdRes.ota_btn_reload)
        // Gives the button a transparent background with a 1-pixel theme-coloured outline and
        // rounded corners.
        reloadBtn.setBackground(
            GradientBuilder().setSolidColor(Color.TRANSPARENT)
                .setCornerRadius(reloadBtn.resources.getDimensionPixelSize(OtaDimenRes.ty_theme_dimen_c1_1))
                .setStrokeColor(ThingTheme.getColor(this, OtaColorRes.ty_theme_color_b1_n7))
                .setStrokeWidth(1).build()
        )
        reloadBtn.setOnClickListener {
            // Runs the same load as initData. Any later callbacks come back to this activity.
            presenter.loadDevList()
        }
        return view
    }

    override fun showEmptyView() {
        val view = inflateViewStub()
        if (view == null) {
            L.w(TAG, "load view stub empty view failed")
            return
        }
        // Reached only when the stub inflated; its content replaces the hidden list.
        recyclerView.visibility = View.GONE
    }

    override fun showUpgradeList(list:  List<UpgradeDevUIBean>) {
        adapter.submitList(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after super, so the presenter can react to results of screens it started.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Becomes true once a retry view has been created and stays true, because failureView is never
     * set back to null.
     */
    override fun isCustomThemeEnabled() = failureView != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(OtaLayoutRes.ota_activity_device_ota_list)
        initToolbar()
        hideTitleBarLine()
        initView()
        initData()
    }

    override fun onResume() {
        // Set before super.onResume, so the flag is already true by the time the activity is in
        // the foreground.
        resumed = true
        super.onResume()
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    private fun initData() {
        presenter.loadDevList()
    }

    /**
     * Must run before initData. The presenter's callbacks use recyclerView and rootContainer,
     * which are lateinit and assigned here.
     */
    private fun initView() {
        setDisplayHomeAsUpEnabled()
        setTitle(OtaStringRes.ty_device_upgrade_title)
        recyclerView = findViewById(OtaIdRes.ota_device_list)
        rootContainer = findViewById(OtaIdRes.ota_device_list_container)
        viewStub = findViewById(OtaIdRes.ota_view_stub)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // A tap on a device passes its devId to the presenter; upgrade actions go through
        // handleUpgrade instead.
        adapter.setOnDeviceClickListener {
            devId -> presenter.onDeviceClick(devId)
        }
    }

    override fun onDestroy() {
        // Releases the presenter before super tears down the activity.
        presenter.destroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, bundle: Bundle?) {
            val intent = Intent(context, DeviceOtaListActivity::class.java)
            bundle?.let {
                intent.putExtras(it);
            }
            // An Activity context goes through ActivityUtils with request code 0. Any other
            // context needs FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity
            // outside a task without it.
            if (context is Activity) {
                ActivityUtils.startActivity(context, intent, 0, false)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
