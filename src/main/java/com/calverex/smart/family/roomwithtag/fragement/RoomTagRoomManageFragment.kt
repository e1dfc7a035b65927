/*
 * Lets the user edit which rooms belong to one room group and in what order. After the view is
 * created, the toolbar and list are set up first. The presenter is then built from the
 * activity-scoped view model and asked to select the group id passed in the arguments.
 * showRoomGroup fills rooms with that group's rooms and otherRooms with the rooms of every other
 * group the presenter lists. Taps move a room between the two lists and drags reorder rooms, each
 * setting dataChanged. Confirm hands the adapter's in-room list to the presenter only when
 * something changed; otherwise it just pops the page.
 */
package com.calverex.smart.family.roomwithtag.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.listener.DragItemSateChangeListener
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomtagRoomManagentBinding
import com.calverex.smart.family.roomwithtag.adapter.RoomTagItemClickListener
import com.calverex.smart.family.roomwithtag.adapter.RoomTagManagementAdapter
import com.calverex.smart.family.roomwithtag.iview.IRoomTagFragment
import com.calverex.smart.family.roomwithtag.presenter.RoomTagManagementPresenter
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.recyclerView.swipe.touch.OnItemMoveListener
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import java.util.ArrayList
import java.util.Collections

class RoomTagRoomManageFragment : BaseFragment(), IRoomTagFragment {

    private var adapter: RoomTagManagementAdapter? = null
    private lateinit var binding: FragmentRoomtagRoomManagentBinding
    private var presenter: RoomTagManagementPresenter? = null
    /**
     * Set by any tap move or accepted drag, and decides whether confirm saves or simply leaves the
     * page.
     */
    private var dataChanged = false
    /**
     * Holds the group id read from the arguments in initPresenter.
     */
    private var roomTagId: Long = 0
    private val viewModel: RoomManagerViewModel by activityViewModels()
    /**
     * Rooms of the selected group in display order; drags swap entries in this list directly.
     */
    private val rooms = ArrayList<RoomBean>()
    /**
     * Rooms gathered from all other groups, rebuilt on each showRoomGroup call.
     */
    private val otherRooms = ArrayList<RoomBean>()
    /**
     * The callback is registered with viewLifecycleOwner, so it is removed with the view; it pops
     * the back stack without the isResumed check that closePage uses.
     */
    private fun initBackPressed() {
        val callback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@RoomTagRoomManageFragment.findNavController().popBackStack()
                }
            }

        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, callback)
    }

    private fun setupToolbar() {
        binding.toolbar.addStartAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId) {
            closePage()
        })
        binding.toolbar.addEndAction(
            ToolbarBean(
                ToolbarActionType.Text,
                getString(R.string.thing_confirm),
                TextType.Bold
            ) {
                // Saves the list the adapter exposes rather than the fragment's own rooms list,
                // and nothing is saved if the adapter was never created.
                if (dataChanged) {
                    adapter?.inRoomList?.let {
                        presenter?.saveRoomGroups(it)
                    }
                } else {
                    this@RoomTagRoomManageFragment.findNavController().popBackStack()
                }

            })
        binding.toolbar.setTitleText(getString(R.string.room))
        CommonUtil.setSystemBarColor(activity, ThingTheme.b1, true, ThingTheme.isLightColor(ThingTheme.b1))
        initBackPressed()
    }

    private fun showRoomTagList() {
        binding.mRcvRoomSetting.itemAnimator = null
        binding.mRcvRoomSetting.layoutManager = LinearLayoutManager(context)
        // The adapter stays null if the fragment has no context, and every later adapter call is
        // then skipped by the safe calls.
        adapter = context?.let {
            RoomTagManagementAdapter(
                it,
                binding.mRcvRoomSetting,
                object : RoomTagItemClickListener {
                    // A tap moves the room out of the group into otherRooms and gives the adapter
                    // both lists again; onRoomEdit below does the reverse.
                    override fun onRoomClick(room: RoomBean) {
                        rooms.remove(room)
                        otherRooms.add(room)
                        adapter?.setRoomLists(rooms, otherRooms)
                        dataChanged = true
                    }

                    override fun onRoomEdit(room: RoomBean) {
                        otherRooms.remove(room)
                        rooms.add(room)
                        adapter?.setRoomLists(rooms, otherRooms)
                        dataChanged = true
                    }

                })
        }
        binding.mRcvRoomSetting.adapter = adapter
        binding.mRcvRoomSetting.setOnItemStateChangedListener(
            DragItemSateChangeListener(context).apply {
                // After a drag ends the whole list is rebound, on top of the single
                // notifyItemMoved sent during the move.
                setStopListener {
                    adapter?.notifyDataSetChanged()
                }
            })
        binding.mRcvRoomSetting.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemMove(srcHolder: RecyclerView.ViewHolder?, targetHolder: RecyclerView.ViewHolder?): Boolean {
                // Returning false rejects a move between rows of different view types.
                if (srcHolder!!.itemViewType != targetHolder!!.itemViewType) {
                    return false
                }
                val fromPos = srcHolder.adapterPosition
                val toPos = targetHolder.adapterPosition
                // list positions are shifted by one against adapter positions
                rooms?.let {
                    // For example, dragging from adapter position 3 to 2 swaps rooms[2] and
                    // rooms[1].
                    Collections.swap(rooms, fromPos - 1, toPos - 1)
                    adapter?.notifyItemMoved(fromPos, toPos)
                    dataChanged = true
                }
                return true
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?) {
            }

        })
    }

    /**
     * Both lists are cleared first, so repeated calls do not pile up duplicates. A group whose id
     * equals data.roomGroupId is skipped, a null group list from the presenter leaves otherRooms
     * empty, and a null group name is shown as an empty string.
     */
    override fun showRoomGroup(data: RoomGroupBean) {
        rooms.clear()
        rooms.addAll(data.rooms)
        otherRooms.clear()
        presenter?.getRoomGroupList()?.let {
            it.forEach { roomGroup ->
                if (roomGroup.roomGroupId != data.roomGroupId)
                    otherRooms.addAll(roomGroup.rooms)
            }
        }

        adapter?.setRoomListsWithName(rooms, otherRooms, data.roomGroupName.orEmpty())
    }

    override fun closePage() {
        // Does nothing unless the fragment is resumed, so a call arriving while it is paused or
        // stopped leaves the page open.
        if (isResumed) {
            findNavController().popBackStack()
        }
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideLoading()
    }

    override fun getPageName(): String {
        return "RoomTagManagementFragment"
    }

    override fun showError(err: String) {
        ToastUtil.showToast(context, err)
    }


    override fun showLoadingDialog() {
        ProgressUtils.showLoading(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRoomtagRoomManagentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Presenter cleanup runs before the base class tears the fragment down.
        presenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * The adapter is created before the presenter, so any group data the presenter delivers finds
     * an adapter to fill.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        showRoomTagList()
        initPresenter()
    }

    private fun initPresenter() {
        presenter = RoomTagManagementPresenter(this, this, viewModel)
        arguments?.let {
            // Bundle.getLong yields 0 when the key is absent, so a missing argument selects group
            // id 0.
            val roomGroupId = it.getLong("roomTagId")
            presenter?.selectRoomGroup(roomGroupId)
            roomTagId = roomGroupId
        }
    }
}
