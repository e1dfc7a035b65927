/*
 * Shows the user's Google Home devices once access is granted, with a view model driving what
 * appears. While the activity is resumed it collects uiState: INIT asks for the permission state,
 * and SUCCESS passes a copy of the device list to the adapter. A second collector handles one-off
 * uiEffect events, which switch between the granted and ungranted layouts, show toasts and show or
 * hide a loading dialog. Several helpers set the visibility of emptyLayout, contentLayout,
 * recyclerView and titleText, so the one called last decides what is visible.
 */
package com.calverex.smart.google.home.ui

import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import com.calverex.smart.google.home.ui.databinding.ActivityGoogleHomeDevListBinding
import com.calverex.smart.google.home.ui.model.GoogleHomeDevListAction
import com.calverex.smart.google.home.ui.model.GoogleHomeDevListEffect
import com.calverex.smart.google.home.ui.model.GoogleHomeDevListState
import com.calverex.smart.google.home.ui.model.GoogleHomeDevListViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import kotlinx.coroutines.launch

@ThingPageRoute
internal class GoogleHomeDevListActivity : BaseViewBindingActivity<ActivityGoogleHomeDevListBinding>(
    ActivityGoogleHomeDevListBinding::inflate
) {

    val viewModel: GoogleHomeDevListViewModel by viewModels()

    /**
     * Created in setupViews; every update goes through ?. so a call made before setup does
     * nothing.
     */
    private var adapter: GoogleHomeDevListAdapter? = null

    /**
     * Holds the one progress dialog this screen shows; it is null after hideLoadingDialog.
     */
    private var loadingDialog: Dialog? = null

    override fun initToolbar() {
        // 0: the toolbar's start side, where the back icon goes.
        binding.toolbar.addAction(
            0,
            ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.BACK.resId
            ) {
                finishActivity()
            }
        )
        // Tints the status bar with ThingTheme.b1; the last argument depends on whether that color
        // is light.
        CommonUtil.setStatusBarColor(
            this,
            ThingTheme.b1,
            true,
            ThingTheme.isLightColor(ThingTheme.b1)
        )
    }

    /**
     * setupViews must run before initData so that the adapter and the default ungranted layout
     * exist before any state or effect arrives.
     */
    override fun initView() {
        initToolbar()
        setupViews()
        initData()
    }

    /**
     * Dismisses the progress dialog before super.onDestroy, so no dialog stays attached to a
     * window that is being torn down.
     */
    override fun onDestroy() {
        hideLoadingDialog()
        L.i(getPageName(), "onDestroy")
        super.onDestroy()
    }

    private fun sendRequestPermissions() = viewModel.sendAction(GoogleHomeDevListAction.RequestPermissions)

    private fun sendGetPermissionsState() = viewModel.sendAction(GoogleHomeDevListAction.GetPermissionsState)

    fun initData() {


        lifecycleScope.launch {
            // Collection stops when the activity leaves RESUMED and starts again on each resume,
            // so an INIT received at that point asks for the permission state again.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState.collect {

                    when (it) {
                        GoogleHomeDevListState.INIT -> {
                            sendGetPermissionsState()
                        }

                        is GoogleHomeDevListState.SUCCESS -> {
                            // Copies the list into a new ArrayList, so the adapter gets its own
                            // list rather than the one held in the state.
                            val list = ArrayList(it.list)
                            updateDevList(list)
                        }

                        else -> {}
                    }

                }
            }
        }

        lifecycleScope.launch {
            // Unlike uiState, effects are collected for the whole lifecycleScope without a RESUMED
            // gate, so loading and toast events are handled even while the activity is paused.
            viewModel.uiEffect.collect {

                when (it) {
                    is GoogleHomeDevListEffect.NO_GRANTED -> {
                        updateGrantedUI(false)
                    }

                    is GoogleHomeDevListEffect.GRANTED -> {
                        updateGrantedUI(true)
                    }

                    is GoogleHomeDevListEffect.ShowErrorMsg -> {
                        ThingToast.showThemedToast(
                            this@GoogleHomeDevListActivity,
                            it.errMsg,
                            Toast.LENGTH_SHORT,
                        )
                    }

                    is GoogleHomeDevListEffect.ShowTip -> {
                        ThingToast.showThemedToast(
                            this@GoogleHomeDevListActivity,
                            it.msg,
                            Toast.LENGTH_SHORT,
                        )
                    }

                    is GoogleHomeDevListEffect.GET_DEVICE_LOADING -> {
                        // The same effect type both opens and closes the loader; isShow picks
                        // which.
                        if (it.isShow) {
                            showLoadingDialog()
                        } else {
                            hideLoadingDialog()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun getPageName(): String {
        return "GoogleHomeDevListActivity"
    }

    private fun setupViews() {

        showRecyclerView()

        // Runs after showRecyclerView and hides the recycler and content layout again, so the
        // screen starts with only emptyLayout visible.
        updateGrantedUI(false)

        // If the service cannot be found, the chain stops at the first null and no plugin is
        // registered.
        serviceOf(AbsGoogleHomeDeviceService::class)
            ?.getHomeClientPlugin()
            ?.register(this)


        // 默认隐藏
        binding.titleText.visibility = View.GONE

        // RecyclerView
        binding.recyclerView.setHasFixedSize(false)
        // With no item animator, updates swap rows without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        adapter = GoogleHomeDevListAdapter(this)
        binding.recyclerView.adapter = adapter

        binding.button.setOnClickListener {
            sendRequestPermissions()
        }

        binding.titleText.setOnClickListener {
            showPermissionDialog()
        }
    }

    private fun showPermissionDialog() {
        // Does not build the dialog once the activity is finishing or destroyed.
        if (isDestroyed || isFinishing) return

        ThingCommonDialog.Builder(this)
            .setStyle(
                0,
            )
            .setCanceledOnTouchOutside(
                false,
            )
            .setTitle(
                getString(R.string.googleHomeString6),
            )
            .setContent(
                getString(R.string.googleHomeString4),
            )
            .setConfirmButton(
                getString(R.string.googleHomeString5),
            )
            .show()
    }

    /**
     * An empty list clears the adapter and shows contentLayout as the empty view, but leaves the
     * granted layout as it is. A non-empty list, for example 3 devices, shows the recycler,
     * switches to the granted layout and hands the 3 items to the adapter.
     */
    private fun updateDevList(list: ArrayList<GHAHomeDevice>) {

        "updateDevList \uff1a${list.size}"

        if (list.isEmpty()) {
            adapter?.update(list)
            showEmptyView()
        } else {
            showRecyclerView()
            updateGrantedUI(true)

            adapter?.update(list)
        }
    }

    /**
     * The granted branch leaves contentLayout and recyclerView alone, because updateDevList
     * chooses between them. The ungranted branch hides both.
     */
    private fun updateGrantedUI(granted: Boolean) {

        "updateGrantedUI \uff1a$granted"

        if (granted) {
            binding.emptyLayout.visibility = View.GONE
            binding.toolbar.setTitleRes(R.string.googleHomeString2)
            binding.button.setText(R.string.googleHomeString3)
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.toolbar.setTitleText("")
            binding.button.setText(R.string.googleHomeString1)

            binding.emptyLayout.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE

            binding.contentLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        }
    }

    private fun hideLoadingDialog() {
        // Returns early only when a dialog exists but is not showing. When loadingDialog is null,
        // it still logs, and the dismiss does nothing.
        if (loadingDialog?.isShowing == false) {
            return
        }
        L.i(getPageName(), "hideLoadingDialog")
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun showLoadingDialog() {
        L.i(getPageName(), "showLoadingDialog")
        // Prevents a second dialog from stacking on one that is already showing.
        if (loadingDialog?.isShowing == true) return

        loadingDialog = ProgressUtils.showProgressDialog(this)
        // Because the dialog cannot be cancelled, it closes only on a GET_DEVICE_LOADING with
        // isShow false or in onDestroy.
        loadingDialog?.setCancelable(false)
    }

    private fun showEmptyView() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    private fun showRecyclerView() {
        binding.contentLayout.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }
}
