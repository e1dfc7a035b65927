/*
 * Shows the home's devices in a draggable list or grid, where the user can reorder, select and
 * remove them. The fragment reads its room, preselected item id and layout style from its
 * arguments, and builds a presenter in onActivityCreated. The presenter then drives the view back
 * through the IDeviceManagementFragment callbacks. Incoming lists pass through renderDeviceList
 * into the adapter, taps toggle selection through the presenter, and the remove button calls
 * removeSelected. On back, a changed order prompts a save through saveOrder, and finishPage or
 * onError close the host activity; calls that replace or refresh the list lock on the adapter
 * object.
 */
package com.tuya.smart.homepage.device.management.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.device.ui.R
import com.tuya.smart.homepage.api.AbsHomepageService
import com.tuya.smart.homepage.api.HomepageServiceListener
import com.tuya.smart.homepage.device.list.base.CatchLinearLayoutManager
import com.tuya.smart.homepage.device.management.widget.DragRecyclerView
import com.tuya.smart.homepage.device.management.widget.HoldTouchHelper
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.theme.ThingTheme
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.fragment.BaseFragment
import kotlinx.android.synthetic.main.homepage_device_management_fragment.*
import unnamed.AnimRes4
import androidx.core.content.ContextCompat
import unnamed.DeviceGridAdapter
import unnamed.DeviceLinearAdapter
import unnamed.DeviceListAdapter
import unnamed.DeviceManagementPresenter
import unnamed.LayoutRes8
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.stencil.utils.RecyclerViewUtils
import com.calverex.smart.api.service.MicroServiceManager
import unnamed.StringRes7
import unnamed.TextViewDrawableUtils

class DeviceManagementFragment : BaseFragment(), IDeviceManagementFragment {

    companion object {
        /**
         * A null roomId leaves the key out, so onCreate then reads 0 from getLong's default.
         */
        fun newInstance(roomId: Long?, uiBeanId: String, viewStyle: Int): DeviceManagementFragment {
            val args = Bundle().apply {
                if (roomId != null) putLong("roomId", roomId)
                putString("uiBeanId", uiBeanId)
                putInt("style", viewStyle)
            }
            return DeviceManagementFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Overwritten in onCreate, so -1 is only seen before that runs.
     */
    private var roomId: Long = -1
    /**
     * Id of the item to preselect; it is cleared after the first non-null list is rendered, so
     * preselection happens once.
     */
    private lateinit var selectedUiBeanId: String
    private lateinit var deviceManagementPresenter: DeviceManagementPresenter
    /**
     * This same list instance is handed to the adapter in initRecyclerView and is read by tap
     * handling and by saveOrder.
     */
    private var deviceList: ArrayList<HomeItemUIBean> = ArrayList()
    /**
     * 0 selects the linear adapter and any other value the grid adapter.
     */
    private var style: Int = 0
    private lateinit var shakeAnimation: Animation
    private lateinit var activity: DeviceManagementActivity

    override fun getPageName(): String {
        return "DeviceManagementFragment"
    }

    fun getLayoutId(): Int {
        return LayoutRes8.homepage_device_management_fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a DeviceManagementActivity; any other context throws a
        // ClassCastException here.
        this.activity = context as DeviceManagementActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedUiBeanId = arguments?.getString("uiBeanId", "") ?: ""
        roomId = arguments?.getLong("roomId")!!
        style = arguments?.getInt("style") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter must exist first, because the adapters created in initRecyclerView take it
        // as an argument.
        deviceManagementPresenter = DeviceManagementPresenter(activity, this, roomId)
        shakeAnimation = AnimationUtils.loadAnimation(context, AnimRes4.homepage_device_management_anim_device_card_shake)
        deviceManagementPresenter.loadData()
        tvRemoveDevices.setOnClickListener {
            deviceManagementPresenter.removeSelected()
        }
        // The remove button starts with the disabled tint; setRemoveButtonEnabled swaps it later.
        val removeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.device_management_remove_device_disable)
        val disableColor = ThingTheme.blendBackground4().n6
        TextViewDrawableUtils.setDrawables(tvRemoveDevices, arrayOf(null, removeDrawable, null, null), ColorStateList.valueOf(disableColor))

        initRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onActivityCreated never ran, reading the lateinit presenter throws, and the catch
        // swallows that.
        try {
            deviceManagementPresenter.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindActivity(activity: IDeviceManagementActivity) {
        // Replaces the activity captured in onAttach, with the same cast requirement.
        this.activity = activity as DeviceManagementActivity
    }

    fun onBackPressed() {
        // Only a drag that actually moved an item asks about saving; otherwise the page closes at
        // once.
        if (dragRecyclerView.itemMoved) {
            val title = activity.resources?.getString(StringRes7.fm_whether_to_save_the_order_change)
            val cancel = activity.resources?.getString(StringRes7.save)
            val save = activity.resources?.getString(StringRes7.not_save)
            FamilyDialogUtils.showDialogForActivity(
                activity, "",
                title, cancel, save, object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // The loading indicator stays until finishPage or onError hides it.
                        ProgressUtils.showLoading(activity)
                        saveOrder()
                    }

                    override fun onCancelClick() {
                        // Declining closes the page without saving the new order.
                        activity.closeActivity()
                    }
                })
        } else {
            activity.closeActivity()
        }
    }

    fun saveOrder() {
        // Sends deviceList in its current order to the presenter.
        deviceManagementPresenter.saveOrder(deviceList)
    }

    override fun updateDeviceList(filteredAndSortedUiList: List<HomeItemUIBean>?) {
        renderDeviceList(filteredAndSortedUiList)
    }

    override fun refreshList() {
        dragRecyclerView.adapter?.let {
            // Locking on the adapter keeps a refresh from interleaving with removeItem or
            // renderDeviceList replacing the items.
            synchronized(it) {
                notifyAdapterChanged()
            }
        }
    }

    fun notifyAdapterChanged() {
        if (isDetached) return

        // Notifications are skipped unless the fragment is resumed, and a refresh asked for while
        // paused is not replayed here.
        if (isResumed) {
            try {
                dragRecyclerView.adapter?.notifyDataSetChanged()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onError(error: String?, errorCode: String?) {
        // Both arguments are ignored; any error hides loading and closes the page.
        ProgressUtils.hideLoading()
        activity.finishActivity()
    }

    override fun showToast(text: String) {
        activity.showTitle(text)
    }

    override fun removeItem(uid: String) {
        "notifyRemoveItem:$uid"
        dragRecyclerView.adapter?.let {
            synchronized(it) {
                // Works on a copy of the adapter's displayed items, not on deviceList.
                val newDeviceList: MutableList<HomeItemUIBean> = ArrayList()
                val listAdapter = dragRecyclerView.adapter as DeviceListAdapter?
                val items = listAdapter?.getItems()
                if (items !=null) {
                    newDeviceList.addAll(items)
                }
                // Every entry with the removed id is dropped
                val remainingList = newDeviceList.filterTo(ArrayList()) { homeItemUIBean -> homeItemUIBean.id != uid }
                val listAdapter2 = dragRecyclerView.adapter as DeviceListAdapter?
                listAdapter2?.setItems(remainingList)

                // The empty state follows the list as it is after the removal
                if (remainingList.size <= 0) {
                    showEmptyView()
                    tvRemoveDevices.visibility = View.GONE
                } else {
                    hideEmptyView()
                    tvRemoveDevices.visibility = View.VISIBLE
                }
            }
        }
    }

    fun hideEmptyView() {
        rlEmptyView.visibility = View.GONE
    }

    fun showEmptyView() {
        rlEmptyView.visibility = View.VISIBLE
    }

    /**
     * Drops shared items, preselects the item matching selectedUiBeanId and hands the result to
     * the adapter. Example: incoming [A shared, B, C] with selectedUiBeanId "C" gives [B, C],
     * selects C and resets the id to empty. Does nothing when the fragment is detached or the
     * adapter is not set yet.
     */
    @SuppressLint("JavaChineseString")
    fun renderDeviceList(filteredAndSortedUiList: List<HomeItemUIBean>?) {
        if (isDetached) return
        dragRecyclerView.adapter?.let {
            synchronized(it) {
                val newDeviceList = ArrayList<HomeItemUIBean>()
                if (filteredAndSortedUiList != null) {
                    filteredAndSortedUiList.forEach { bean ->
                        if (bean.isShared) return@forEach

                        if (TextUtils.equals(bean.id, selectedUiBeanId)) {
                            deviceManagementPresenter.selectBean(bean)
                        }
                        newDeviceList.add(bean)
                    }
                    // A null list leaves the id in place, so a later non-null list can still
                    // preselect it.
                    selectedUiBeanId = ""
                }
                val listAdapter = dragRecyclerView.adapter as DeviceListAdapter?
                listAdapter?.setItems(newDeviceList)
                // The save button is shown after every render, even for an empty list.
                activity.setSaveButtonVisible(true)
                if (newDeviceList.size <= 0) {
                    showEmptyView()
                    tvRemoveDevices.visibility = View.GONE
                } else {
                    hideEmptyView()
                    tvRemoveDevices.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun finishPage() {
        ProgressUtils.hideLoading()
        // When a homepage service is registered, it is notified through onHomeSwitched before the
        // page closes.
        val service: HomepageServiceListener? = MicroServiceManager.getInstance().getService(AbsHomepageService::class.java.name) as AbsHomepageService?
        service?.onHomeSwitched()
        activity.finishActivity()
    }

    override fun setRemoveButtonEnabled(enable: Boolean) {
        try{
            tvRemoveDevices.isEnabled = enable
            val removeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.device_management_remove_device_disable)
            // Enabled uses the n2 shade and disabled the n6 shade of the same theme palette, on
            // the same drawable.
            val tintColor = if (enable) ThingTheme.blendBackground4().n2 else {
                ThingTheme.blendBackground4().n6
            }
            if (removeDrawable != null) {
                TextViewDrawableUtils.setDrawables(tvRemoveDevices, arrayOf(null, removeDrawable, null, null), ColorStateList.valueOf(tintColor))
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun initRecyclerView() {
        dragRecyclerView.setHasFixedSize(false)
        // With no item animator, data changes redraw rows without animations.
        dragRecyclerView.itemAnimator = null
        dragRecyclerView.isDragEnabled = true
        dragRecyclerView.setShowDragAnimation(true)
        dragRecyclerView.setOnItemTouchEvent(object : HoldTouchHelper.OnItemTouchEvent {
            override fun onItemLongPress(recyclerView: RecyclerView?, holder: RecyclerView.ViewHolder?, pos: Int) {
                // A null holder or a view that is not a DragRecyclerView throws, and the catch
                // swallows it.
                try {
                    (recyclerView as DragRecyclerView).startDrag(holder!!)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onItemTap(recycleView: RecyclerView?, holder: RecyclerView.ViewHolder?, pos: Int) {
                try {
                    // Taps at positions past the end of deviceList are ignored.
                    if (pos >= deviceList.size) return
                    val uiBean = deviceList[pos]
                    val isSelectChange = deviceManagementPresenter.toggleSelection(uiBean)
                    // Only an actual selection change redraws the tapped row.
                    if (isSelectChange) {
                       dragRecyclerView.adapter?.notifyItemChanged(pos)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        })

        // A non-zero style uses CatchLinearLayoutManager with the grid adapter; style 0 keeps the
        // existing layout manager and only enables scrolling.
        if (style != 0) {
            dragRecyclerView.layoutManager = CatchLinearLayoutManager(activity)
            dragRecyclerView.adapter = DeviceGridAdapter(deviceManagementPresenter, activity, deviceList)
        } else {
            RecyclerViewUtils.setScrollEnabled(dragRecyclerView, true)
            dragRecyclerView.adapter = DeviceLinearAdapter(deviceManagementPresenter, activity, deviceList)
        }

        dragRecyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Items added at the top while the top is visible: scroll so they come into view
                if (positionStart == 0) {

                    val layoutManager = dragRecyclerView.layoutManager as LinearLayoutManager?

                    "onItemRangeInserted:$positionStart,FirstVisibleItem:" + (layoutManager?.findFirstVisibleItemPosition()?: "null")

                    // Finding the first visible position needs a LinearLayoutManager; without one
                    // the observer stops here.
                    if (layoutManager == null) {
                        return
                    }
                    // Example: inserting 2 items at 0 while row 0 is the first visible row scrolls
                    // smoothly to 0; if the user had scrolled down, the position stays.
                    if (layoutManager.findFirstVisibleItemPosition() == positionStart) {
                        dragRecyclerView.smoothScrollToPosition(0)
                    }
                }
            }
        })
    }

}
