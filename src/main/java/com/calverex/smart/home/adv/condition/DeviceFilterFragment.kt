/*
 * Shows a full-screen, top-anchored dialog where the user picks device search conditions for a
 * home (rooms, categories, control modes, device source) and reports the picked set through a
 * callback. All companion `show` overloads end in the one that puts up a blocking loading dialog
 * and fetches conditions through `SearchModel`. It then prunes groups by the `searchConfig`
 * bitmask and shows the fragment; if the fetch fails it falls back to cached conditions, or to a
 * network error when there is no cache. The fetched bean, the prior selection and the no-room flag
 * reach the instance through its arguments bundle and are read back in `onCreate`, while the
 * callback is set straight on the instance. `onViewCreated` builds the window, toolbar, insets and
 * list in that order, and the adapter's selection drives both the Done label and the result.
 */
package com.calverex.smart.home.adv.condition

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.home.adv.SearchModel
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.bean.SearchConditionBean
import com.calverex.smart.home.adv.api.bean.SearchConditionsFlags
import com.calverex.smart.home.adv.api.interf.IResponse
import com.calverex.smart.home.adv.api.interf.SearchConditionCallback
import com.calverex.smart.home.adv.api.interf.SearchConditionWithDismissCallback
import com.calverex.smart.home.adv.ui.R
import com.calverex.smart.home.adv.ui.databinding.FragmentDevFilterBinding
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.utils.Api35E2EUtil

/**
 * Dialog-style fragment whose content comes only from its arguments bundle and whose result goes
 * out only through `searchConditionCallback`.
 */
class DeviceFilterFragment : DialogFragment() {

    companion object {

        /**
         * Argument key for the no-room flag; `onCreate` reads it back with a default of true.
         */
        const val KEY_IS_SHOW_NO_ROOM = "key_isShowNoRoom"

        /**
         * Argument key for the caller's earlier selection, used to pre-select items in the
         * adapter.
         */
        const val KEY_SELECT_CONDITION_BEAN = "key_selectConditionsBean"

        /**
         * Argument key for the pruned `SearchConditionBean` that fills the list.
         */
        const val KEY_SEARCH_CONDITION = "key_searchCondition"

        /**
         * Uses the activity's support fragment manager and passes `searchConfig` through
         * unchanged.
         */
        fun show(
            activity: FragmentActivity,
            homeId: Long,
            @SearchConditionsFlags
            searchConfig: Int,
            selectConditionsBean: DeviceSearchConditionsBean?,
            callback: SearchConditionCallback
        ) {
            show(activity, activity.getSupportFragmentManager(), homeId, searchConfig, selectConditionsBean, callback)
        }

        /**
         * Room-only requests use mask 1 and forward `isShowNoRoom`; all other requests go through
         * the default overload, which leaves `isShowNoRoom` at its default of true.
         */
        fun show(
            context: Context?,
            manager: FragmentManager,
            homeId: Long,
            selectConditionsBean: DeviceSearchConditionsBean?,
            isOnlyRoom: Boolean,
            isShowNoRoom: Boolean? = true,
            callback: SearchConditionCallback,
        ) {
            if (isOnlyRoom) {
                show(context, manager, homeId, 1, selectConditionsBean, callback, isShowNoRoom)
            } else {
                show(
                    context,
                    manager,
                    homeId,
                    selectConditionsBean,
                    callback,
                )
            }
        }

        fun show(
            context: Context?,
            manager: FragmentManager,
            homeId: Long,
            selectConditionsBean: DeviceSearchConditionsBean?,
            callback: SearchConditionCallback
        ) {
            // Mask 39 is binary 100111, so bits 0, 1, 2 and 5 are set: rooms, categories, control
            // modes and the device-source entry are kept, and no mode-id narrowing is applied.
            show(context, manager, homeId, 39, selectConditionsBean, callback)
        }

        fun show(
            context: Context?,
            manager: FragmentManager,
            homeId: Long,
            @SearchConditionsFlags
            searchConfig: Int,
            selectConditionsBean: DeviceSearchConditionsBean?,
            callback: SearchConditionCallback,
            isShowNoRoom: Boolean? = true
        ) {
            // The loading dialog cannot be cancelled by the user; both response branches dismiss
            // it before anything else.
            val removeLoadingDialog = ProgressUtils.showLoadingDialog(context)
            removeLoadingDialog?.setCancelable(false)
            SearchModel.getAllSearchConditions(homeId, object : IResponse<SearchConditionBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Posting to the main looper keeps the dialog dismissal and the fragment
                    // transaction on the UI thread, whatever thread delivers the response.
                    Handler(Looper.getMainLooper()).post {
                        removeLoadingDialog?.dismiss()
                        // Falls back to the synchronous overload's stored conditions; if it
                        // returns null, only the error is shown and no filter dialog opens.
                        val cache = SearchModel.getAllSearchConditions(homeId)
                        if (cache != null) {
                            cache.apply {
                                // Each group is kept only when its bit is set. With mask 1, bit 0
                                // keeps rooms, while bits 1, 2 and 5 are clear, so categories,
                                // control modes and device source are nulled.
                                if (searchConfig and 1 == 0) {
                                    roomConditions = null
                                }
                                if (searchConfig shr 1 and 1 == 0) {
                                    deviceCategoryConditions = null
                                }
                                if (searchConfig shr 2 and 1 == 0) {
                                    controlModeConditions = null
                                }

                                // When bit 5 is set, the device-source group is replaced by a
                                // single entry labelled with the share string and a null second
                                // field. Whatever the response held for that group is not used.
                                if (searchConfig shr 5 and 1 == 0) {
                                    deviceFromConditions = null
                                } else {
                                    deviceFromConditions =
                                        listOf(
                                            SearchConditionBean.DeviceFromConditionBean(
                                                context?.getString(R.string.device_source_from_share),
                                                null
                                            )
                                        )
                                }

                            }
                            // On this cached branch, bits 3 and 4 are not examined, so control
                            // modes are kept or nulled whole.
                            val deviceFilterFragment = DeviceFilterFragment().apply {
                                arguments = Bundle().apply {
                                    putBoolean(KEY_IS_SHOW_NO_ROOM, isShowNoRoom ?: true)
                                    putSerializable(KEY_SEARCH_CONDITION, cache)
                                    putSerializable(KEY_SELECT_CONDITION_BEAN, selectConditionsBean)
                                }
                                setSearchConditionCallback(callback)
                            }
                            // The fixed tag is the same one used by the success branch.
                            deviceFilterFragment.show(manager, "DeviceFilterFragment")
                        } else {
                            NetworkErrorHandler.showError(context, errorCode, errorMessage)
                        }
                    }
                }

                override fun onSuccess(result: SearchConditionBean) {
                    Handler(Looper.getMainLooper()).post {
                        removeLoadingDialog?.dismiss()
                        // The response bean is pruned in place and then stored in the new
                        // fragment's arguments.
                        val deviceFilterFragment = DeviceFilterFragment().apply {
                            result.apply {
                                if (searchConfig and 1 == 0) {
                                    roomConditions = null
                                }
                                if (searchConfig shr 1 and 1 == 0) {
                                    deviceCategoryConditions = null
                                }
                                if (searchConfig shr 2 and 1 == 0) {
                                    controlModeConditions = null
                                } else {
                                    // Bit 3 is checked before bit 4, so when both are set only
                                    // modeId "1" survives. For example, mask 28 (bits 2, 3 and 4)
                                    // keeps control modes but filters them to modeId "1".
                                    if (searchConfig shr 3 and 1 != 0) {
                                        controlModeConditions = controlModeConditions?.filter { it.modeId.equals("1") }
                                    } else if (searchConfig shr 4 and 1 != 0) {
                                        controlModeConditions = controlModeConditions?.filter { it.modeId.equals("2") }
                                    }
                                }

                                // Same device-source rule as the cached branch: bit 5 set gives a
                                // single share entry, and bit 5 clear gives null.
                                if (searchConfig shr 5 and 1 == 0) {
                                    deviceFromConditions = null
                                } else {
                                    deviceFromConditions =
                                        listOf(
                                            SearchConditionBean.DeviceFromConditionBean(
                                                context?.getString(R.string.device_source_from_share),
                                                null
                                            )
                                        )
                                }
                            }
                            arguments = Bundle().apply {
                                putBoolean(KEY_IS_SHOW_NO_ROOM, isShowNoRoom ?: true)
                                putSerializable(KEY_SEARCH_CONDITION, result)
                                putSerializable(KEY_SELECT_CONDITION_BEAN, selectConditionsBean)
                            }
                            setSearchConditionCallback(callback)
                        }
                        deviceFilterFragment.show(manager, "DeviceFilterFragment")
                    }
                }
            })
        }
    }

    /**
     * Assigned in `onCreateView`; any access before then throws because the property is
     * `lateinit`.
     */
    private lateinit var binding: FragmentDevFilterBinding

    /**
     * Held only in this field and not in the arguments bundle; it is set by the companion `show`
     * right after construction.
     */
    private var searchConditionCallback: SearchConditionCallback? = null
    private var deviceSearchConditionsBean: DeviceSearchConditionsBean? = null

    private var mAdapter: SearchConditionAdapter? = null
    /**
     * Nullable because `arguments?.getBoolean` yields null when no arguments were set; otherwise
     * the key's default keeps it true.
     */
    private var isShowNoRoom: Boolean? = true
    private var searchConditionBean: SearchConditionBean? = null

    /**
     * `setStyle` has to run here, before `onCreateDialog` builds the dialog, for the full-screen
     * style to take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)

        isShowNoRoom = arguments?.getBoolean(KEY_IS_SHOW_NO_ROOM, true)
        // The nullable casts turn a missing key into null instead of a cast failure.
        searchConditionBean = arguments?.getSerializable(KEY_SEARCH_CONDITION) as SearchConditionBean?
        deviceSearchConditionsBean = arguments?.getSerializable(KEY_SELECT_CONDITION_BEAN) as DeviceSearchConditionsBean?
    }

    /**
     * Letting the window draw system-bar backgrounds is what makes the `statusBarColor` assignment
     * take effect.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        dialog.window?.statusBarColor = ThingTheme.getB4()

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDevFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Only callbacks of the dismiss-aware subtype hear about dismissal. After Done, such a
     * callback gets `onCompleteSelected` first and then `onDismiss`.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        searchConditionCallback?.apply {
            if (this is SearchConditionWithDismissCallback) {
                onDismiss()
            }
        }
    }

    /**
     * Runs on every start, after `onViewCreated`, so the window settings made here take precedence
     * over those made in `initWindow`.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ThingTheme.getB4()
            decorView.apply {
                val flags = systemUiVisibility
                // Turns the light-status-bar bit on when B3 is a light colour, which gives dark
                // status icons, and clears only that bit otherwise. Other visibility flags are
                // kept.
                systemUiVisibility = if (ThingTheme.isLightColor(ThingTheme.getB3())) {
                    (flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                } else {
                    (flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                }
            }
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            val wlp = attributes
            wlp.gravity = Gravity.TOP
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            // Clearing the decor padding lets the content reach the window edges, so the dialog
            // does not look inset.
            decorView.setPadding(0, 0, 0, 0)
            attributes = wlp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        setupToolbar()
        setStatusBar(view)
        initView()
    }

    private fun initView() {

        binding.apply {

            // Sends the adapter's selection, which is null when the adapter was never built, then
            // dismisses with state loss allowed so the result is not lost if state was already
            // saved.
            btnDone.setOnClickListener {
                val selectData = mAdapter?.getSelectData()
                searchConditionCallback?.onCompleteSelected(selectData)
                dismissAllowingStateLoss()
            }
            // Tapping the outer layout closes the dialog without sending any selection.
            layOut.setOnClickListener {
                dismiss()
            }
            // list height is capped at two thirds of the screen height
            mRecyclerView.layoutManager = MeasureLinearLayoutManager(context, ThingScreenUtils.getScreenHeight() / 3 * 2)
            // The adapter is built only when a context is attached; without one, `mAdapter` stays
            // null and every `mAdapter?.` call below does nothing.
            mAdapter = context?.let {
                SearchConditionAdapter(
                    it,
                    isShowNoRoom,
                    object : onItemSelectListener {
                        // Every item toggle recomputes the condition count on the Done button.
                        override fun onItemSelect() {
                            updateSelectViewData()
                        }
                    }
                )
            }
            mRecyclerView.adapter = mAdapter
            // Only an explicit `isEmpty()` of true shows the empty state. A null bean fails the
            // `== true` test and goes to the list branch, passing null to the adapter.
            if (searchConditionBean?.isEmpty() == true) {
                layoutEmpty.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
                btnDone.visibility = View.GONE
            } else {
                layoutEmpty.visibility = View.GONE
                mRecyclerView.visibility = View.VISIBLE
                btnDone.visibility = View.VISIBLE
                mAdapter?.setConditionData(searchConditionBean, deviceSearchConditionsBean)
                // Called once after loading so the label already counts any conditions
                // pre-selected from `deviceSearchConditionsBean`.
                updateSelectViewData()
            }
        }
    }

    private fun initWindow() {
        // Background and top-to-bottom animation apply only when the fragment is actually shown as
        // a dialog.
        if (showsDialog) {
            binding.rootLayout.setBackgroundResource(R.drawable.thing_home_adv_filter_bg)
            dialog?.window?.apply {
                setWindowAnimations(R.style.dialogTopToBottomAnimation)
                val wlp = attributes
                wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp?.height = WindowManager.LayoutParams.MATCH_PARENT
                wlp?.gravity = Gravity.TOP
                attributes = (wlp)
            }
        }


    }

    private fun setStatusBar(view: View) {
        // Inset handling is installed only when edge-to-edge is enabled; otherwise `fakeStatusBar`
        // keeps its layout defaults.
        if (Api35E2EUtil.isEdgeToEdgeEnabled(MicroContext.getApplication())) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or
                            WindowInsetsCompat.Type.displayCutout()
                )
                // 更新自定义布局的高度以适应状态栏高度
                binding.fakeStatusBar.apply {
                    // The placeholder view takes the top inset of the system bars and display
                    // cutout as its height, so the content starts below the status bar or notch.
                    layoutParams =
                        (LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, systemBars.top))
                    setBackgroundColor(ThingTheme.getB4())
                    visibility = View.VISIBLE
                }
                // Returning CONSUMED stops child views from applying the same insets a second
                // time.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * Must be called before the user finishes selecting, because Done and dismiss read this field
     * at the time they happen.
     */
    fun setSearchConditionCallback(searchConditionCallback: SearchConditionCallback?) {
        this.searchConditionCallback = searchConditionCallback
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        // Close dismisses without calling `onCompleteSelected`.
        toolbar.addStartAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.CLOSE.resId, { dismiss() }))
        toolbar.addEndAction(
            ToolbarBean(
                ToolbarActionType.Text, getString(R.string.home_adv_filter_reset), {
                    // Reset sets the plain Done label directly instead of calling
                    // `updateSelectViewData`, so the label shows no count after reset.
                    mAdapter?.resetSelectItem()
                    binding.btnDone.text = context?.resources?.getString(R.string.action_done)
                }
            )
        )
        toolbar.setTitleText(getString(R.string.home_adv_filter_title))
    }

    /**
     * Builds the Done label from the adapter's condition count. For example, a count of 3 appends
     * the `home_adv_filter_condition` string formatted with 3, and a count of 0 or a null
     * selection shows the bare label.
     */
    private fun updateSelectViewData() {
        val selectData = mAdapter?.getSelectData()
        val selectConditionSize = selectData?.conditionCount ?: 0
        // Falls back to an empty string when no context is attached.
        var done = context?.resources?.getString(R.string.action_done) ?: ""

        if (selectConditionSize > 0) {
            done += context?.resources?.getString(R.string.home_adv_filter_condition, selectConditionSize) ?: ""
            binding.btnDone.text = done
        } else {
            binding.btnDone.text = done
        }
    }
}
