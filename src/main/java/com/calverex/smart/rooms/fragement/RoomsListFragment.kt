/*
 * Shows the rooms of the current home as a list, with a back toolbar, an edit button that opens
 * room management, and a panel for loading, empty and error states. In onViewCreated the toolbar
 * is set up first, then the recycler view and adapter, then a RoomListsPresenter that is given
 * this fragment as its IRoomsListFragment view. That presenter drives the show and hide callbacks.
 * The home id comes from an activity-scoped RoomManagerViewModel shared with the presenter.
 * Tapping a room navigates to the device list with that room's id.
 */
package com.calverex.smart.rooms.fragement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.adminCheck
import com.calverex.smart.home.adv.databinding.FragmentRoomlistHomeBinding
import com.calverex.smart.home.adv.safelyNavigate
import com.calverex.smart.rooms.adapter.RoomItemClickListener
import com.calverex.smart.rooms.adapter.RoomWithTagsAdapter
import com.calverex.smart.rooms.iview.IRoomsListFragment
import com.calverex.smart.rooms.presenter.RoomListsPresenter
import com.calverex.smart.rooms.viewmodel.RoomManagerViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

/**
 * 描述：新的房间列表界面
 */
class RoomsListFragment : BaseFragment(), IRoomsListFragment {
    private var _binding: FragmentRoomlistHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with other
     * fragments in that activity.
     */
    private val viewModel: RoomManagerViewModel by activityViewModels()
    private var presenter: RoomListsPresenter? = null
    private var roomAdapter: RoomWithTagsAdapter? = null
    private fun setupToolbar() {
        binding.toolbar.apply {
            // The back icon closes the whole host activity instead of popping the navigation
            // stack.
            addStartAction(ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId, {
                ActivityUtils.finishActivity(activity, 1)
            }))
            setTitleText(getString(R.string.thing_adv_home_all_roomlist_title))
        }
        binding.tvEdit.setOnClickListener {
            // openRoomManage runs only from inside adminCheck's callback, not directly on the
            // click.
            adminCheck(
                requireContext()
            ) {
                openRoomManage()
            }
        }
        with(ThingTheme) {
            // Passes whether b1 is a light colour, so the status bar content can contrast with the
            // background.
            CommonUtil.setStatusBarColor(activity, b1, true, ThingTheme.isLightColor(b1))
        }
    }

    private fun initRecyclerView() {
        binding.mRvc.layoutManager = LinearLayoutManager(context)
        // With no attached context the adapter stays null, and the list gets a null adapter.
        roomAdapter = context?.let {
            RoomWithTagsAdapter(
            it
        , object : RoomItemClickListener {
            override fun onRoomClick(data: RoomBean) {
                getTagName()
                // log message is built but not emitted
                "RoomItemClickListener${data.roomId},${data.roomName}"
                view?.let {
                    val destination = Navigation.findNavController(it).currentDestination
                    // Navigates only while this list is the current destination, so a second tap
                    // after navigation has already moved away is ignored.
                    if (destination != null && destination.id == R.id.fragment_roomlist_home) {
                        Navigation.findNavController(it).safelyNavigate(
                            R.id.action_roomlist_home_to_devlist,
                            arguments?.apply { putLong("roomId", data.roomId) })
                    }
                }
            }
        })
        }
        binding.mRvc.adapter = roomAdapter
    }

    override fun showLoading() {
        binding.layoutLoading.visibility = View.VISIBLE
        binding.mRvc.visibility = View.GONE
        binding.rlEmptyView.visibility = View.GONE
    }

    /**
     * The loading layout is left as it is here; hideLoading is a separate call.
     */
    override fun showRooms(data: List<RoomGroupBean>) {
        binding.mRvc.visibility = View.VISIBLE
        binding.rlEmptyView.visibility = View.GONE
        roomAdapter?.setRoomGroups(data)
    }

    override fun showError(message: String) {
        ToastUtil.showToast(context, message)
        binding.mRvc.visibility = View.GONE
        binding.imvEmpty.setImageResource(R.drawable.thing_error_list_empty)
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.tvAlert.text = context?.getString(R.string.home_adv_page_error)
        binding.tvRetryDevice.text = context?.getString(R.string.home_adv_page_error_retry)
        // A new listener replaces the old one on every error, so one tap triggers one reload.
        binding.tvRetryDevice.setOnClickListener {
            presenter?.reloadRooms()
        }
    }

    override fun showEmpty() {
        binding.mRvc.visibility = View.GONE
        binding.rlEmptyView.visibility = View.VISIBLE
        binding.imvEmpty.setImageResource(R.drawable.thing_list_empty)
        binding.tvAlert.text = context?.getString(R.string.thing_no_room)
        binding.tvRetryDevice.text = context?.getString(R.string.thing_no_room_to_add)
        binding.tvRetryDevice.setOnClickListener {
            // Reuses the edit button's click, so the empty-state action goes through the same
            // adminCheck path.
            binding.tvEdit.performClick()
        }
    }

    override fun hideLoading() {
        binding.layoutLoading.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRoomlistHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released with the view; onViewCreated creates a new one when the view
        // is rebuilt.
        presenter?.onDestroy()
        _binding = null
    }

    override fun getTagName(): String {
        return "RoomsListFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initRecyclerView()
        initPresenter()
    }

    private fun initPresenter() {
        presenter = RoomListsPresenter(this, this, viewModel)
        // Called right after construction, so the first load starts as soon as the view exists.
        presenter!!.updateView()
    }

    fun openRoomManage() {
        val builder: UrlBuilder =
            UrlBuilder(requireContext(), "room_manage")
        val bundle = Bundle()
        // The home id is read from the shared view model at click time, not cached.
        bundle.putLong("homeId", viewModel.homeId)
        builder.requestCode = 201
        builder.putExtras(bundle)
        UrlRouter.execute(builder)
    }
}
