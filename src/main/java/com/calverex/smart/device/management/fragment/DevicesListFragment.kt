/*
 * Hosts the device management screen: a grid of device cards with multi-select, a filter bar, and
 * an action bar that removes the selected devices or moves them to a room. DevListPresenter owns
 * the list and the selection, and drives the view through the IDevListFragment callbacks further
 * down, such as refreshDevList, updateCount and setRefreshEnabled. The fragment sends taps, filter
 * results and room choices back to the presenter. Search conditions sit in an activity-scoped
 * DevManagerViewModel, which is shared with the presenter and whose current value seeds the filter
 * dialog. onViewCreated builds the toolbar, the views and the adapter before it creates the
 * presenter, and onDestroy tears the presenter down and balances the instance counter registered
 * in initView.
 */
package com.calverex.smart.device.management.fragment

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.BusinessHelper
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.DeviceListInstanceCount
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IDeviceDataApplyListener
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.api.ui.ListenersHolder
import com.calverex.smart.device.list.api.util.GridSpaceDecoration
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.device.management.adapter.DeviceListManagerAdapter
import com.calverex.smart.device.management.adapter.DeviceListUIItemView
import com.calverex.smart.device.management.adapter.ItemClickListener
import com.calverex.smart.device.management.adapter.ItemLongClickListener
import com.calverex.smart.device.management.presenter.DevListPresenter
import com.calverex.smart.device.management.viewmodel.DevManagerViewModel
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.adminCheck
import com.calverex.smart.home.adv.adminWithRestrictionCheck
import com.calverex.smart.home.adv.api.ClickTracker
import com.calverex.smart.home.adv.api.bean.DeviceItemUIBean
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.adv.api.interf.DevRoomSelectCallback
import com.calverex.smart.home.adv.api.interf.SearchConditionWithDismissCallback
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.home.adv.condition.DeviceFilterFragment
import com.calverex.smart.home.adv.databinding.FragmentDevlistHomeBinding
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * Implements IDevListFragment so the presenter can update the screen, and passes itself twice to
 * AbsDeviceListService.init in initView.
 */
class DevicesListFragment : BaseFragment(), IDevListFragment,
    ListenersHolder {

    private lateinit var binding: FragmentDevlistHomeBinding
    /**
     * Assigned in initPresenter, after initView; the listeners built in initView reach it only
     * when tapped, and onDestroy relies on onViewCreated having run.
     */
    private lateinit var presenter: DevListPresenter

    /**
     * Set by showLoadingDialog and dismissed and cleared by refreshList.
     */
    private var loadingDialog: Dialog? = null
    private var adapter: DeviceListManagerAdapter? = null

    /**
     * Scoped to the host activity, so the search conditions outlive this fragment and are shared
     * with the presenter built in initPresenter.
     */
    private val devManagerViewModel: DevManagerViewModel by activityViewModels()

    private val clickTracker: ClickTracker by lazy { ClickTracker() }

    /**
     * Resolved once, on first use; it is null when the service or its config is missing, and
     * device taps then open nothing.
     */
    private val deviceListController: IDeviceListController? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig?.deviceListController
    }

    private val deviceListService: AbsDeviceListService? by lazy {
        serviceOf(AbsDeviceListService::class)
    }

    private fun isRelationEnabled(): Boolean {
        // Comparing with == true turns any null link in the chain into false.
        return deviceListService?.deviceListConfig?.relationManager?.isRelationEnable() == true
    }

    override fun getLogTag(): String = "DevicesListFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDevlistHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // refreshList only dismisses and drops any open loading dialog, before the presenter is
        // torn down.
        refreshList()
        presenter.onDestroy()
        super.onDestroy()
        // Balances the onDeviceListCreated call made in initView.
        DeviceListInstanceCount.onDeviceListDestroyed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initView()
        initPresenter()
    }

    override fun setDataApplyListener(listener: IDeviceDataApplyListener) {
    }

    private fun showFilterDialog() {
        // Falls back to home id 0 when no family service is registered.
        val homeId: Long = serviceOf(AbsFamilyService::class)?.getCurrentHomeId() ?: 0L
        // Nothing opens when the fragment has no fragmentManager; the conditions currently in the
        // ViewModel are handed to the dialog.
        fragmentManager?.let { manager ->
            DeviceFilterFragment.show(context, manager, homeId, devManagerViewModel.searchConditions.value, object: SearchConditionWithDismissCallback {
                override fun onCompleteSelected(data: DeviceSearchConditionsBean?) {
                    // A null result is stored too but starts no search; a non-null result is
                    // stored and searched at once.
                    devManagerViewModel.setSearchConditions(data)
                    if (data != null) {
                        presenter.search(data)
                    }
                }

                override fun onDismiss() {
                    // Re-applies the same status bar color that setupToolbar sets.
                    CommonUtil.setStatusBarColor(
                        activity,
                        ThingTheme.b1,
                        true,
                        ThingTheme.isLightColor(ThingTheme.b1)
                    )
                }
            })
        }
    }

    private fun setupToolbar() {
        binding.toolbar.addStartAction(
            ToolbarBean(
                ToolbarActionType.Icon, ToolbarIcon.BACK.resId,
            ) {
                ActivityUtils.finishActivity(activity, 1)
            },
        )
        binding.toolbar.setTitleText(getString(R.string.homepage_device_management_title))
        CommonUtil.setStatusBarColor(
            activity,
            ThingTheme.b1,
            true,
            ThingTheme.isLightColor(ThingTheme.b1),
        )
    }

    private fun initView() {
        val serviceImpl: AbsWholeHouseService? = serviceOf(AbsWholeHouseService::class)
        // Comparing with != false keeps the button visible when the service is missing or returns
        // true; only an explicit false hides it.
        if (serviceImpl?.isSupportWholeHouseAddCardHome() != false) {
            binding.tvAddHome.visibility = View.VISIBLE
        } else {
            binding.tvAddHome.visibility = View.GONE
        }
        binding.tvTip.visibility = View.GONE

        binding.recyclerView.setHasFixedSize(false)
        // With no item animator, selection and list updates redraw without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setItemViewCacheSize(8)

        val horizontalSpacing = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P3"))
        val horizontalPadding = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4"))
        val verticalSpacing = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P2"))

        // Each side gets padding minus spacing: if P4 converts to 48px and P3 to 24px, each side
        // gets 24px.
        binding.recyclerView.setPadding(
            (horizontalPadding - horizontalSpacing).toInt(),
            0,
            (horizontalPadding - horizontalSpacing).toInt(),
            0,
        )
        // Span count is computed once here from the first value of LargeScreen.getScreenSize(),
        // the spacing and the padding.
        val spanCount = GridUtil.calculateSpanCount(
            context,
            LargeScreen.isLargeScreen(), null,
            LargeScreen.getScreenSize()[0], horizontalSpacing, horizontalPadding
        )
        binding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)

        val gridSpaceDecoration = GridSpaceDecoration(
            verticalSpacing,
            horizontalSpacing,
            horizontalSpacing,
            false,
        )
        binding.recyclerView.addItemDecoration(gridSpaceDecoration)

        adapter = DeviceListManagerAdapter(
            requireContext(),
            DeviceListUIItemView(
                object : ItemLongClickListener {
                    override fun onItemLongClick(
                        viLongew: View,
                        data: DeviceItemUIBean,
                    ) {
                        requireContext().adminWithRestrictionCheck {
                        }
                    }
                },
                object : ItemClickListener {
                    override fun onItemSelect(
                        data: DeviceItemUIBean,
                        deviceData: HomeItemUIBean?,
                    ): Boolean {
                        L.i("DevicesListFragment", "onItemClicked: id=${data.id}, name=${data.name}")

                        // Once any item is selected, every tap toggles selection instead of
                        // opening the device.
                        val selectedMode: Boolean = presenter.hasSelectedItems()

                        if (selectedMode) {
                            return toggleDeviceSelection(data)
                        }

                        // Without a HomeItemUIBean, the tap runs the home_device_click block with
                        // an id of the form "group-" or "dev-" followed by data.id, chosen by
                        // isGroup.
                        if (deviceData == null) {
                            L.i("DevicesListFragment", "onItemClicked: deviceData is null. id=${data.id}, name=${data.name}")
                            // If that service is missing, the tap does nothing.
                            val service = serviceOf(AbsHomeCommonLogicService::class) ?: return false
                            val bundle = Bundle().apply {
                                if (data.isGroup) {
                                    putString("id", "group-" + data.id)
                                } else {
                                    putString("id", "dev-" + data.id)
                                }
                            }
                            service.executeBlock("home_device_click", bundle)
                            return false
                        }

                        L.i(
                            "DevicesListFragment",
                            "onItemClicked: go to device detail page. id=${deviceData.id}, name=${deviceData.title}"
                        )
                        // Opens the device through the list controller, then records a preview
                        // click for homepageAllDevices.
                        deviceListController?.onItemClick(deviceData)
                        clickTracker.clickSingleEventData(
                            data.id,
                            "preview", "homepageAllDevices"
                        )
                        // Both opening paths return false, the same value toggleDeviceSelection
                        // returns for an unselected item.
                        return false
                    }

                    // A plain click always toggles, whether or not anything is already selected.
                    override fun onItemClick(data: DeviceItemUIBean): Boolean {
                        return toggleDeviceSelection(data)
                    }
                }
            )
        )
        binding.recyclerView.adapter = adapter

        ViewUtil.setOnSafeClickListener(binding.tvAddHome) { _ ->
            presenter.deleteSelectedDevices()
        }

        // Removal goes through adminWithRestrictionCheck on the context before it reaches the
        // presenter.
        ViewUtil.setOnSafeClickListener(binding.tvRemoveDevices) { _ ->
            requireContext().adminWithRestrictionCheck {
                presenter.deleteDevice()
            }
        }
        // Visibility depends only on room support; the enabled state is set later by
        // updateSharedState and setRefreshEnabled.
        binding.tvUpdateRoom.visibility =
            if (BusinessHelper.isSupportRoom()) View.VISIBLE else View.GONE
        ViewUtil.setOnSafeClickListener(binding.tvUpdateRoom) { _ ->
            fragmentManager?.let {
                serviceOf(AbsWholeHouseService::class)?.showChooseRoomDialog(
                    activity as FragmentActivity,
                    callback = object : DevRoomSelectCallback {
                        override fun onCompleteSelected(targetRoomId: Long?) {
                            // Null, 0 or negative room ids are ignored; only a positive id moves
                            // the selected devices.
                            targetRoomId?.takeIf { it > 0 }?.let { presenter.moveSelectedDevicesToRoom(it) }
                        }
                    },
                )
            }
        }
        ViewUtil.setOnSafeClickListener(binding.layoutFilter) { _ ->
            showFilterDialog()
        }
        // Manage shows only when relation management is enabled, and setEditEnabled also requires
        // edit mode; tapping it clears the selection.
        binding.tvManage.visibility = if (isRelationEnabled()) View.VISIBLE else View.GONE
        ViewUtil.setOnSafeClickListener(binding.tvManage) {
            presenter.clearSelection()
        }

        // The value returned by onDeviceListCreated is passed to the service, and onDestroy later
        // calls onDeviceListDestroyed to balance it.
        serviceOf(AbsDeviceListService::class)?.init(requireContext(), this, this, DeviceListInstanceCount.onDeviceListCreated(),)

        // A failure while registering the activity with the list controller is only logged, so the
        // screen still opens.
        try {
            val service = serviceOf(AbsDeviceListService::class)
            service?.deviceListConfig?.deviceListController?.addActivity(requireActivity())
        } catch (e: Exception) {
            L.i("DevicesListFragment", "addActivity error:${e.message}")
            e.printStackTrace()
        }
    }

    private fun initPresenter() {
        // handleArguments receives the fragment's arguments Bundle, which may be null.
        presenter = DevListPresenter(requireContext(), this, devManagerViewModel)
        presenter.handleArguments(arguments)
    }

    // <editor-fold desc="IDevListFragment">

    override fun refreshDevList(
        devUiList: MutableList<DeviceItemUIBean>?,
        isNotifyDataSetChanged: Boolean,
        canSelect: Boolean,
    ) {
        // An empty or null list goes to hideEmptyView, whose body shows the empty panel with an
        // add-device button; a non-empty list goes to showEmptyView, which hides that panel and
        // shows the filter bar.
        if (devUiList.isNullOrEmpty()) {
            hideEmptyView()
        } else {
            showEmptyView()
        }
        adapter?.updateDevices(devUiList ?: emptyList())
        // The count text uses the list size, or 0 for null.
        binding.tvDeviceSize.text = context?.getString(
            R.string.home_adv_card_filter_result,
            devUiList?.size ?: 0,
        )

        adapter?.setCanSelect(canSelect)

        // A full rebind happens only when the caller asks for it; otherwise the adapter keeps what
        // updateDevices did.
        if (isNotifyDataSetChanged) {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the in-page loading layout and hides the empty panel; closePage hides that layout
     * again, while the dialog from showLoadingDialog is closed by refreshList.
     */
    override fun dismissLoadingDialog() {
        binding.layoutLoading.visibility = View.VISIBLE
        binding.rlEmptyView.visibility = View.GONE
    }

    override fun updateSharedState(
        isShow: Boolean,
        allShared: Boolean,
    ) {
        binding.tvTip.visibility = if (isShow) View.VISIBLE else View.GONE
        // When every selected device is shared, the room button is disabled and its icon is tinted
        // n6 instead of n1.
        binding.tvUpdateRoom.isEnabled = !allShared
        val enableColor = if (allShared) {
            ThingTheme.B5().n6
        } else {
            ThingTheme.B5().n1
        }
        ContextCompat.getDrawable(binding.tvUpdateRoom.context, R.drawable.icon_update_room)
            ?.apply {
                TextViewDrawableShader.tint(
                    binding.tvUpdateRoom,
                    arrayOf(null, this, null, null),
                    ColorStateList.valueOf(enableColor),
                )
            }
    }

    /**
     * Replaces the list with an error panel whose retry button calls dismissRefreshing, so a retry
     * reloads only while the fragment is resumed.
     */
    override fun showError(code: String, msg: String) {
        NetworkErrorHandler.showErrorTip(context, code, msg)
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.imvEmpty.setImageResource(R.drawable.thing_error_list_empty)
        binding.noResultTip.text = getText(R.string.home_adv_page_error)
        binding.tvRetryDevice.text = getText(R.string.home_adv_page_error_retry)
        binding.tvRetryDevice.setOnClickListener {
            dismissRefreshing()
        }
    }

    override fun showMessage(names: String?) {
        // Skips empty names and a screen that isn't resumed; confirming opens the system Bluetooth
        // settings screen.
        if (TextUtils.isEmpty(names) || isResumed == false) {
            return
        }
        FamilyDialogUtils.showConfirmAndCancelDialog(
            context,
            context?.getString(R.string.ble_system_unbind_alert_title),
            context?.getString(R.string.ble_system_unbind_alert_new_message, names),
            context?.getString(R.string.ble_system_unbind_alert_confirm_title),
            context?.getString(R.string.thing_cancel),
            true,
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any?): Boolean = true

                override fun onConfirm(o: Any?): Boolean {
                    context?.startActivity(Intent("android.settings.BLUETOOTH_SETTINGS"))
                    return true
                }
            },
        )
    }

    override fun showLoadingDialog() {
        // The dialog cannot be cancelled by the user; it closes only through refreshList.
        loadingDialog = ProgressUtils.showLoadingDialog(context)
        loadingDialog?.setCancelable(false)
    }

    override fun showEmptyView() {
        binding.rlEmptyView.visibility = View.GONE
        binding.layoutFilter.visibility = View.VISIBLE
    }

    /**
     * Shows the empty panel with an add-device button that runs home_go_to_add_device through
     * adminCheck, and hides both the filter bar and the action bar.
     */
    override fun hideEmptyView() {
        binding.layoutFilter.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.layoutAction.visibility = View.GONE
        binding.imvEmpty.setImageResource(R.drawable.thing_list_empty)
        binding.noResultTip.text = getText(R.string.thing_home_empty_tip)
        binding.tvRetryDevice.text = getText(R.string.home_add_device)
        binding.tvRetryDevice.setOnClickListener {
            adminCheck(requireContext()) {
                serviceOf(AbsHomeCommonLogicService::class)?.executeBlock("home_go_to_add_device")
            }
        }
    }

    /**
     * Reloads through the presenter only while resumed; otherwise the call is dropped.
     */
    override fun dismissRefreshing() {
        if (isResumed) {
            presenter.refreshList()
        }
    }

    /**
     * In edit mode the filter bar and its count are disabled, greyed to n6 and given the enable
     * badge background; Manage needs both edit mode and relation support.
     */
    override fun setEditEnabled(enable: Boolean) {
        binding.tvManage.visibility = if (enable && isRelationEnabled()) View.VISIBLE else View.GONE
        binding.layoutFilter.isEnabled = !enable
        binding.tvFilter.isEnabled = !enable
        binding.imvFilterCount.isEnabled = !enable
        binding.tvDeviceSize.isEnabled = !enable
        binding.tvFilter.setTextColor(if (enable) ThingTheme.B1().n6 else ThingTheme.B1().n1)
        binding.tvDeviceSize.setTextColor(if (enable) ThingTheme.B1().n6 else ThingTheme.B1().n1)
        binding.imvFilterCount.background =
            if (enable) ContextCompat.getDrawable(
                binding.imvFilterCount.context,
                R.drawable.filter_gray_circle_enable_bg,
            ) else ContextCompat.getDrawable(
                binding.imvFilterCount.context,
                R.drawable.device_filter_gray_circle_bg,
            )
    }

    /**
     * Lists the devices that failed to be removed, only while resumed, with an empty cancel label.
     */
    override fun setTitle(failRmDeviceList: String?) {
        if (isResumed) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                context?.getString(R.string.device_blew_remove_fail),
                failRmDeviceList,
                context?.getString(com.calverex.smart.uispecs.R.string.n),
                "",
                false,
                object : BooleanConfirmAndCancelListener {
                    override fun onCancel(o: Any): Boolean = true

                    override fun onConfirm(o: Any): Boolean = true
                },
            )
        }
    }

    override fun updateCount(count: Int) {
        // A positive count swaps the filter icon for a numeric badge, so 3 shows "3"; a count of 0
        // or less restores the icon, tinted n6 and placed in the third drawable slot, and hides
        // the badge.
        if (count > 0) {
            binding.tvFilter.setCompoundDrawables(null, null, null, null)
            binding.imvFilterCount.text = count.toString()
            binding.imvFilterCount.visibility = View.VISIBLE
        } else {
            ContextCompat.getDrawable(binding.tvFilter.context, R.drawable.icon_action_filter)
                ?.apply {
                    // Fixes the icon at 22 by 13 pixels before it is tinted into tvFilter.
                    setBounds(0, 0, 22, 13)
                    TextViewDrawableShader.tint(
                        binding.tvFilter,
                        arrayOf(null, null, this, null),
                        ColorStateList.valueOf(ThingTheme.B1().n6),
                    )
                }
            binding.imvFilterCount.visibility = View.GONE
        }
    }

    override fun setRefreshEnabled(enable: Boolean) {
        // Enables or disables the remove, add-home and room buttons together and tints their icons
        // n1 or n6; nothing happens without a context, and any exception is printed and swallowed.
        try {
            context?.let {
                binding.layoutAction.visibility = if (enable) View.VISIBLE else View.GONE
                binding.tvRemoveDevices.isEnabled = enable
                binding.tvAddHome.isEnabled = enable
                // This overwrites the room button state set by updateSharedState, so whichever
                // call runs last wins.
                binding.tvUpdateRoom.isEnabled = enable

                val enableColor = if (enable) {
                    ThingTheme.B5().n1
                } else {
                    ThingTheme.B5().n6
                }
                ContextCompat.getDrawable(requireContext(), R.drawable.icon_delete_devices)
                    ?.apply {
                        TextViewDrawableShader.tint(
                            binding.tvRemoveDevices,
                            arrayOf(null, this, null, null),
                            ColorStateList.valueOf(enableColor),
                        )
                    }

                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.icon_update_room,
                )?.apply {
                    TextViewDrawableShader.tint(
                        binding.tvUpdateRoom,
                        arrayOf(null, this, null, null),
                        ColorStateList.valueOf(enableColor),
                    )
                }

                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.icon_device_add_home_card,
                )?.apply {
                    TextViewDrawableShader.tint(
                        binding.tvAddHome,
                        arrayOf(null, this, null, null),
                        ColorStateList.valueOf(enableColor),
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun refreshList() {
        // Nulling the field makes a second call a no-op.
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * Empty state for a filter with no matches: clears the adapter, shows a count of 0, and adds a
     * reset button that clicks the filter bar and so reopens the filter dialog.
     */
    override fun notifyDataChanged() {
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.layoutFilter.visibility = View.VISIBLE
        adapter?.updateDevices(ArrayList())
        binding.imvEmpty.setImageResource(R.drawable.thing_list_empty)
        binding.noResultTip.text = getText(R.string.home_adv_card_filter_result_empty)
        binding.tvRetryDevice.text = getText(R.string.home_adv_card_filter_reset)
        binding.tvDeviceSize.text = context?.getString(
            R.string.home_adv_card_filter_result,
            0,
        )
        binding.tvRetryDevice.setOnClickListener {
            binding.layoutFilter.performClick()
        }
    }

    override fun closePage() {
        binding.layoutLoading.visibility = View.GONE
    }
    // </editor-fold>

    companion object {
        @JvmStatic
        internal fun presenterOf(fragment: DevicesListFragment): DevListPresenter {
            return fragment.presenter
        }
    }

    /**
     * Asks the presenter to toggle the item; a false result turns selection off in the adapter and
     * shows the delete_max alarm toast.
     */
    private fun toggleDeviceSelection(data: DeviceItemUIBean): Boolean {
        var indexValue: Int
        var listSize = 0

        val rollbackFlag = presenter.toggleSelection(data)

        if (!rollbackFlag) {
            adapter?.setCanSelect(false,)
            context?.let {
                ThingCommonToastManager.create(it)
                    .showStyled(ThingCommonToastStyleEnum.ALARM)
                    .setText(getString(R.string.thing_device_manager_delete_max))
                    .show()
            }
        } else {
            adapter?.setCanSelect(true)
            presenter.updateSelectionState(false)
            // With the tip visible, toggling an item near the end scrolls to the last item: with 6
            // items, indices 4 and 5 scroll to 5; with 5 items, only index 4 does.
            if (binding.tvTip.visibility == View.VISIBLE) {
                val items = presenter.allItems
                listSize = items?.size ?: 0
                indexValue = items?.indexOf(data) ?: -1
                if (listSize % 2 == 0) {
                    // 如果是偶数
                    if (indexValue == listSize - 1 || indexValue == listSize - 2) {
                        // 强制滚动到最后一项
                        binding.recyclerView.scrollToPosition(listSize - 1)
                    }
                } else {
                    // 奇数个
                    if (indexValue == listSize - 1) {
                        binding.recyclerView.scrollToPosition(listSize - 1)
                    }
                }
            }
        }
        // Returns the presenter's selection state after the toggle, not rollbackFlag.
        return presenter.isSelected(data)
    }

}
