/*
 * Shows a bottom-sheet dialog listing devices that support AI, with data from a view model shared
 * with the host activity. onViewCreated sizes the sheet and window, then sets up the sheet
 * behavior, toolbar and list, then starts collecting the device flow. Each Result from the flow
 * either fills the adapter and switches between the list and an empty image, or shows a toast with
 * the error message. onStart, which runs after view creation, gets the sheet container again and
 * sets its behavior, height and background.
 */
package com.calverex.smart.ai.aiassistant.ui.bottomSheet

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.databinding.AiFragmentSupportAiDevBinding
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * 支持AI功能的设备
 */
class SupportAiDevFragment : BottomSheetDialogFragment() {

    private lateinit var binding: AiFragmentSupportAiDevBinding
    /**
     * Scoped to the hosting activity, so the same view model instance outlives this dialog and is
     * shared with other fragments of that activity.
     */
    private val viewModel: SupportAiDevVM by activityViewModels()
    /**
     * Created once on first use and shared by initView, which attaches it, and initData, which
     * feeds it.
     */
    private val supportAiDevAdapter by lazy { SupportAiDevAdapter() }

    private fun initData() {
        // The collection is tied to the fragment's lifecycleScope and is cancelled when that
        // lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.getAiDeviceFlow().onStart { ProgressUtils.s(context) }.collect { rs ->
                ProgressUtils.dismiss()
                // A successful empty list shows the empty image and hides the list; for example,
                // zero devices gives emptyImage visible and deviceList gone.
                rs.getOrNull()?.let {
                    supportAiDevAdapter.setData(it)
                    binding.emptyImage.isVisible = it.isEmpty()
                    binding.deviceList.isVisible = it.isNotEmpty()
                }
                // A toast appears only for an Exception with a non-null message; other failures
                // show nothing and leave the previous list in place.
                rs.exceptionOrNull()?.let { (it as? Exception)?.message?.let { m -> ThingToast.show(context, m) } }
            }
        }
    }

    private fun initView(view: View) {
        (dialog as BottomSheetDialog).behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = 0
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                // dismissAllowingStateLoss avoids an exception if the state was already saved when
                // the drag ends.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // 增加平时滑动能关闭的能力
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) dismissAllowingStateLoss()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
        // 设置状态栏样式
        dialog?.window?.decorView?.let { ViewCompat.getWindowInsetsController(it) }.apply {
            this?.isAppearanceLightStatusBars = ThingTheme.isLightColor(ThingTheme.b1)
        }

        binding.toolbar.apply {
            setTitleRes(R.string.q0)
            hideDivider()
            addEndAction(
                ToolbarBean(
                    ToolbarActionType.Icon, R.drawable.i, ::dismissOnClick
                )
            )
        }

        binding.deviceList.apply {
            layoutManager = LinearLayoutManager(context)
            // The vertical divider draws the given drawable between rows instead of the default
            // divider.
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(resources.getDrawable(R.drawable.E))
            })
            adapter = supportAiDevAdapter
        }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun setupSheetLayout(view: View) {
        // When the fragment is embedded rather than shown as a dialog, no sheet or window sizing
        // is applied.
        if (showsDialog) {
            (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)

            binding.root.apply {
                val layoutParams = layoutParams
                // Example: a screen height of 2400, status bar 80 and navigation bar 120 give 2400
                // - 160 - 120 = 2120.
                layoutParams.height = ThingScreenUtils.getHeightPixels() - ThingBarUtils.getStatusBarHeight() * 2 - ThingBarUtils.getNavigationBarHeight()
                setLayoutParams(layoutParams)
            }

            dialog?.window?.apply {
                setBackgroundDrawable(ColorDrawable())
                attributes = attributes?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    // With the same numbers the window is 2240 high, so the root is shorter than
                    // the window by the navigation bar height.
                    height = ThingScreenUtils.getHeightPixels() - ThingBarUtils.getStatusBarHeight() * 2
                    gravity = Gravity.BOTTOM
                }
                setStatusBarColor(Color.TRANSPARENT)
            }
        }
    }

    companion object {
        /**
         * Returns the new instance so callers can keep a reference to the dialog they showed.
         */
        fun show(fragmentManager: FragmentManager, tag:String) = SupportAiDevFragment().apply {
            show(fragmentManager, tag)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The lateinit binding is assigned here, so every helper that touches binding must run
        // after onCreateView.
        binding = AiFragmentSupportAiDevBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // If the Material bottom-sheet container is not found, the sheet keeps the setup from
            // initView.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).apply {
                    isHideable = false// true 下滑关闭
                    // System display metrics give the full display height, not the reduced window
                    // height computed in setupSheetLayout.
                    val displayMetrics = Resources.getSystem().displayMetrics
                    peekHeight = displayMetrics.heightPixels             // 设置折叠状态的高度
                }
                it.layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
                it.setBackgroundResource(R.drawable.D)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSheetLayout(view)
        initView(view)
        // Sizing and view setup come before data loading so the list and empty image exist before
        // the first result arrives.
        initData()
    }
}
