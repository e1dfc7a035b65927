/*
 * Lets the user review, drag to reorder and delete emergency contacts, then save the new order.
 * Contacts load through EmergencyViewModel into mContactList, which feeds the adapter. Drags swap
 * entries in that list, a right swipe menu starts a deletion, and the TopBar save button renumbers
 * each entry's sequence and sends the whole list back. Three LiveData observers handle loading,
 * errors and results for the contact list, the delete request and the save request. The delete
 * observer relies on selectedPosition having been set before the request, and a successful save
 * returns RESULT_OK and closes the page.
 */
package com.tuya.smart.homearmed.protection.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.security.base.adapter.BaseQuickAdapter
import com.tuya.smart.homearmed.data.bean.Resource
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.adapter.ArmedModeContactsAdapter
import com.tuya.smart.homearmed.protection.viewmodel.EmergencyViewModel
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener
import kotlinx.android.synthetic.main.protection_activity_armed_emergency_order.*
import java.util.ArrayList
import java.util.Collections
import com.calverex.stencil.base.activity.BaseActivity
import unnamed.ContactViewHolder
import unnamed.DevicesAdapterFactory
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import unnamed.ServiceFactory
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewModelHelper

/**
 * 紧急联系人编辑页
 */
class ArmedEmergencyOrderActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener, SwipeMenuCreator, SwipeMenuItemClickListener, OnItemMoveListener, OnItemStateChangedListener {
    /**
     * Resolved on first use through ViewModelHelper, tied to this activity.
     */
    private val viewModel: EmergencyViewModel by lazy { ViewModelHelper.getViewModel(this, EmergencyViewModel::class.java) }

    /** 紧急联系人列表 */
    private var mContactList: ArrayList<EmergencyContactBean> = ArrayList()
    /** 当前选中的position */
    private var selectedPosition: Int = 0
    /** TopBar的保存按钮*/
    private lateinit var saveButton: TextView
    /**
     * Starts empty and gets its rows later through setNewData when the contacts arrive.
     */
    private val mContactsAdapter: ArmedModeContactsAdapter by lazy { DevicesAdapterFactory.createAdapter(1, ArrayList()) }
    private var familyService: AbsFamilyService? = null
    /**
     * Chooses how a deletion is done: true removes the row only in memory, false sends a delete
     * request and waits for the contactIdsResult observer.
     */
    private var isLocalOnly = false

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initViews, because the synthetic emergency_order_recycler_view
        // reference only resolves after the layout is set.
        setContentView(R.layout.protection_activity_armed_emergency_order)
        initToolbar()
        initViews()
        initData()
        initListeners()
        // Observers are registered after refreshContacts is called. LiveData hands its latest
        // value to a new observer, so a result posted in between is still delivered.
        startObserve()
    }

    private fun initViews() {
        setTitle(getString(R.string.home_security_emergent_connect))
        setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        })
        // The save button does not write to the server directly: orderContacts renumbers the list
        // first, and the page closes only when contactListResult reports success.
        saveButton = setDisplayRightRedSave(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            orderContacts()
        })
        // Swipe menus and their click callbacks go to this activity, while swipe-to-dismiss stays
        // disabled so rows open only through the menu or the delete icon.
        emergency_order_recycler_view.setSwipeMenuCreator(this)
        emergency_order_recycler_view.setSwipeMenuItemClickListener(this)
        emergency_order_recycler_view.setItemViewSwipeEnabled(false)
        emergency_order_recycler_view.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        emergency_order_recycler_view.adapter = mContactsAdapter
        mContactsAdapter.bindToRecyclerView(emergency_order_recycler_view)
    }

    private fun initData() {
        familyService = ServiceFactory.findService(AbsFamilyService::class.java)
        viewModel.refreshContacts()
    }

    private fun initListeners() {
        mContactsAdapter.setOnItemChildClickListener(this)
        emergency_order_recycler_view.setOnItemStateChangedListener(this)
        emergency_order_recycler_view.setOnItemMoveListener(this)
        emergency_order_recycler_view.setItemViewSwipeEnabled(false)
    }

    private fun startObserve() {
        // executeResponse takes three handlers: the first shows the loading dialog, the second
        // shows the error as a toast, and the third receives the result. A null list leaves the
        // current rows unchanged.
        viewModel.emergencyContacts.observe(this, Observer { resource: Resource<ArrayList<EmergencyContactBean>>? ->
            if (resource != null) {
                resource.executeResponse({
                    showLoadingDialog()
                }, { code, error ->
                    showToast(error)
                }, { result: ArrayList<EmergencyContactBean>? ->
                    dismissLoadingDialog()
                    result?.let {
                        mContactList = it
                        mContactsAdapter.setNewData(mContactList)
                    }
                })
            }
        })

        // Any non-null result, including false, removes the row at selectedPosition, the index
        // deleteContact stored before sending the request.
        viewModel.contactIdsResult.observe(this, Observer { resource: Resource<Boolean>? ->
            if (resource != null) {
                resource.executeResponse({
                    showLoadingDialog()
                }, { code, error ->
                    showToast(error)
                }, { result: Boolean? ->
                    dismissLoadingDialog()
                    result?.let {
                        // 删除成功更新数据
                        mContactList.removeAt(selectedPosition)
                        mContactsAdapter.setNewData(mContactList)
                    }
                })
            }
        })

        // The save result's value is not inspected; reaching the third handler is enough to report
        // RESULT_OK and close.
        viewModel.contactListResult.observe(this, Observer { resource: Resource<Boolean>? ->
            if (resource != null) {
                resource.executeResponse({
                    showLoadingDialog()
                }, { code, error ->
                    showToast(error)
                }, {
                    dismissLoadingDialog()
                    setResult(Activity.RESULT_OK)
                    finish()
                })
            }
        })
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Tapping the delete icon opens the same right menu a swipe would show; the actual
        // deletion happens in onItemClick.
        if (view?.id == R.id.protection_emergency_delete_iv) {
            emergency_order_recycler_view.smoothOpenRightMenu(position)
        }
    }

    /**
     * Only mContactList is swapped here, not the server data. The new order is sent only when save
     * runs orderContacts. Dragging row 0 onto row 2 swaps those two entries and animates the move.
     */
    override fun onItemMove(srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder): Boolean {
        val from = srcHolder.adapterPosition
        val to = targetHolder.adapterPosition
        Collections.swap(mContactList, from, to)
        mContactsAdapter.notifyItemMoved(from, to)
        return true
    }

    /**
     * 菜单的创建，SwipeMenuRecyclerView 组件提供
     */
    override fun onCreateMenu(swipeLeftMenu: SwipeMenu?, swipeRightMenu: SwipeMenu?, viewType: Int) {
        // 类型1无法被左滑
        if (viewType != 1) {
            // The same dimension is used for both sides, so the delete item is a 72dp square.
            val width = resources.getDimensionPixelSize(R.dimen.dp_72)
            val height = resources.getDimensionPixelSize(R.dimen.dp_72)

            val item = SwipeMenuItem(this)
                    .setBackground(R.drawable.protection_delete_red_frame)
                    .setText(resources.getString(R.string.ty_delete)) // 文字
                    .setTextColor(Color.WHITE)
                    .setWidth(width) // 宽度
                    .setHeight(height) // 高度
            swipeRightMenu?.addMenuItem(item) // 在右边添加一个菜单
        }
    }

    /**
     * The menu is closed first, then the row at the bridge's adapter position is deleted.
     */
    override fun onItemClick(menuBridge: SwipeMenuBridge) {
        menuBridge.closeMenu()
        deleteContact(menuBridge.adapterPosition)
    }

    private fun deleteContact(position: Int) {
        // Stored so the asynchronous delete observer knows which row to remove once the request
        // succeeds.
        selectedPosition = position
        val contactIds: ArrayList<Int> = ArrayList()
        contactIds.add(mContactList[position].id)

        // The local path removes the row immediately with no loading dialog. The remote path sends
        // a one-element id list and leaves removal to the observer.
        if (isLocalOnly) {
            mContactList.removeAt(position)
            mContactsAdapter.setNewData(mContactList)
        } else {
            showLoadingDialog()
            viewModel.requestContactsByIds(contactIds)
        }
    }

    /**
     * Assumes every dragged holder is a ContactViewHolder. A drag switches the row to the drag
     * background, idle restores the white selector, and other states are ignored.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> {
                ((viewHolder as ContactViewHolder).findCachedViewById(R.id.protection_emergency_root_rl) as RelativeLayout)
                        .setBackgroundResource(R.drawable.protection_drag_selector_white)
            }
            ItemTouchHelper.ACTION_STATE_DRAG -> {
                ((viewHolder as ContactViewHolder).findCachedViewById(R.id.protection_emergency_root_rl) as RelativeLayout)
                        .setBackgroundResource(R.mipmap.protection_ic_bg_drag_white)
            }
        }
    }

    override fun onItemDismiss(viewHolder: RecyclerView.ViewHolder) {
    }

    private fun orderContacts() {
        showLoadingDialog()
        // Sequence numbers follow list order in steps of 10, so three contacts get 10, 20 and 30.
        var i = 0
        mContactList.forEach {
            i += 10
            it.sequence = i
        }
        viewModel.requestContactList(mContactList)
    }

    private fun showLoadingDialog() {
        ProgressUtils.showLoading(this@ArmedEmergencyOrderActivity)
    }

    private fun dismissLoadingDialog() {
        ProgressUtils.dismissLoading()
    }

    /**
     * Also closes the loading dialog, so each error handler that calls showToast clears the
     * spinner it opened.
     */
    override fun showToast(desc: String?) {
        dismissLoadingDialog()
        ToastUtil.showToast(this@ArmedEmergencyOrderActivity, desc)
    }
}
