/*
 * Shows the rooms of a manager activity as a list that can be reordered by dragging, and lets the
 * user delete rooms and save the new order. On view creation it builds the toolbar, then the list
 * with its adapter and drag helper, then a presenter that loads rooms and reports back through the
 * view-interface methods such as showRoomGroups and onRoomDeleted. The adapter's listener stores
 * the latest tags and sort map in fields, which the Done action hands to the presenter. Touch
 * events from the host activity reach the drag helper through a hook set while the list is built
 * and cleared in onDestroy.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomSortBinding
import com.calverex.smart.family.roomwithtag.RoomWithTagManagerActivity
import com.calverex.smart.family.roomwithtag.ViewDispatchTouchEvent
import com.calverex.smart.family.roomwithtag.adapter.RoomWithTagSortListener
import com.calverex.smart.family.roomwithtag.adapter.RoomsDragSortAdapter
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.family.roomwithtag.presenter.RoomListManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment

class RoomTagsSortFragment : BaseFragment(), IRoomsListManagementFragment {
    private var binding: FragmentRoomSortBinding? = null
    private val viewModelLazy = activityViewModels<RoomManagerViewModel>()
    private var presenter: RoomListManagementPresenter? = null
    private var adapter: RoomsDragSortAdapter? = null
    private lateinit var dragHelper: ItemDragHelper
    /**
     * Latest grouping reported by the adapter; it stays null until the user reorders, and
     * handleDoneClick reads null or empty as nothing to save.
     */
    private var sortMap: Map<String, MutableList<String>>? = null
    private var tags: MutableList<String>? = null
    override fun showError(err: String) {
        ToastUtil.showToast(context, err)
    }

    override fun showLoadingDialog() {
        ProgressUtils.showLoadingDialog(requireActivity())
    }
    override fun hideLoadingDialog() {
        ProgressUtils.hideLoadingDialog()
    }

    override fun closePage() {
        // Navigates back only while resumed, so a presenter callback that arrives after the page
        // has left the foreground does not pop the stack.
        if (isResumed) findNavController().popBackStack()
    }

    override fun showRoomGroups(data: List<RoomGroupBean>) {
        // A non-empty list goes to the adapter; an empty one hides the list and shows the empty
        // view instead.
        if (data.isNotEmpty()) {
            adapter?.update(data)
        } else {
            getBinding().emptyView.visibility = View.VISIBLE
            getBinding().mRvcList.visibility = View.GONE
        }
        // Result code 5 is set whenever the shared view model flags a room-list or room-device
        // change, whether or not the list is empty.
        if (getViewModel().roomDeviceChanged || getViewModel().roomListChanged) {
            activity?.setResult(5)
        }
    }

    override fun onRoomDeleted(id: Long) {
       adapter?.deleteRoom(id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       binding =FragmentRoomSortBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        // Clears the activity's touch hook so that events stop reaching this fragment's drag
        // helper.
        presenter = null
        (activity as RoomWithTagManagerActivity).setViewDispatchTouchEvent(null)
        binding = null
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before the presenter loads rooms, because
        // showRoomGroups passes the loaded data to it.
        setupToolbar()
        initRecyclerView()
        initPresenter()
    }
    private fun setupToolbar() {
        getBinding().toolbar.addEndAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.action_done),
                TextType.Bold
            ) { handleDoneClick(it) })
        getBinding().toolbar.addStartAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.action_cancel),
            ) { handleCancelClick(it) })
        getBinding().toolbar.setTitleText(getString(R.string.room_list_manager_title))
        initBackPressed()
    }

    private fun initBackPressed() {
        // The callback is enabled from the start and tied to the view lifecycle, so while the view
        // exists a back press pops this destination.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }
    private fun getBinding(): FragmentRoomSortBinding {
        return binding!!
    }
    private fun getViewModel(): RoomManagerViewModel {
        return viewModelLazy.value
    }
    private fun initPresenter() {
        // An existing presenter is reused when the view is created again, but loadRooms runs on
        // every call.
        if (presenter == null) {
            presenter = RoomListManagementPresenter(this, this, getViewModel())
        }
        presenter?.loadRooms()
    }
    private fun initRecyclerView() {
        getBinding().mRvcList.itemAnimator = null
        getBinding().mRvcList.layoutManager = LinearLayoutManager(context)
        adapter = context?.let {
            RoomsDragSortAdapter(
                it,
                getBinding().mRvcList,
                object : RoomWithTagSortListener {
                    override fun onSortChanged(
                        tags: MutableList<String>,
                        sort: Map<String, MutableList<String>>
                    ) {
                        // Each reorder overwrites both fields, so only the most recent ordering is
                        // kept for saving.
                        this@RoomTagsSortFragment.sortMap = sort
                        this@RoomTagsSortFragment.tags = tags
                    }

                    override fun onRoomDelete(
                        roomTagsId: Long,
                        index: Int,
                        roomId: Long,
                        name: String,
                        roomDevNum: Int
                    ) {
                        // Only the room id, name and device count go to the dialog; the tag id and
                        // index are not passed on.
                        showDeleteRoomDialog(roomId, name, roomDevNum)
                    }
                })
        }
        // The helper is created from the host activity and this list; the adapter and the
        // activity's touch hook share the same instance.
        dragHelper = activity?.let {
            ItemDragHelper(it, getBinding().mRvcList)
        }!!
        adapter?.setDragHelper(dragHelper)
        getBinding().mRvcList.adapter = adapter
        // Forward the activity's touch events to the drag helper
        (activity as RoomWithTagManagerActivity).setViewDispatchTouchEvent(object : ViewDispatchTouchEvent {
            override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
                // The helper's return value is passed back as the result of the activity's
                // dispatch hook.
                return dragHelper.handleTouchEvent(ev!!)
            }
        })
    }
    private fun handleDoneClick(view: View) {
        // If the user never reordered, Done just closes the page; otherwise the presenter saves,
        // with an empty list substituted when tags is null.
        if (sortMap.isNullOrEmpty()) {
            findNavController().popBackStack()
        } else {
            presenter?.saveRoomTags(tags ?: arrayListOf(), sortMap ?: mutableMapOf())
        }
    }
    private fun handleCancelClick(view: View) {
        findNavController().popBackStack()
    }
    private fun showDeleteRoomDialog(roomId: Long, room: String, roomDevNum: Int) {
        // A room can be deleted only when its device count is zero or below; for example, a count
        // of 3 shows the failure tip dialog and nothing is deleted.
        if (roomDevNum <= 0) {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                context,
                getString(R.string.room_delete) + "\"" + room + "\"?",
                getString(R.string.room_delete_tip),
                getString(R.string.room_delete),
                getString(R.string.action_cancel),
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // The presenter performs the deletion and then calls onRoomDeleted, which
                        // removes the room from the adapter.
                        presenter?.deleteRoom(roomId)
                    }

                    override fun onCancelClick() {
                    }
                })
        } else {
            FamilyDialogUtils.showTipDialog(
                context,
                getString(R.string.room_delete_fail_title),
                getString(R.string.room_delete_fail_tip),
                getString(R.string.thing_confirm),
                null
            )
        }
    }
    /**
     * Reports the file-level TAG constant as this page's name.
     */
    override fun getPageName(): String {
        return TAG
    }
}

private const val TAG = "RoomsSortFragment"
