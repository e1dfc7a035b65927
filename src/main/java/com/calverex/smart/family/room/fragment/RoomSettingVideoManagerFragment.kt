/*
 * Shows a room's video devices as a checkable list and lets the user confirm the selection.
 * onViewCreated sets up the toolbar and back handling, then the list and its adapter, then reads
 * roomId and selectDevList from the arguments and asks RoomVideoDevicePresenter to load devices.
 * The presenter reports back through showVideoDevices, showError, the loading methods and
 * closePage. The binding and presenter exist only between onCreateView and onDestroyView. Confirm
 * passes the adapter's list to the presenter only when the adapter's callback last reported true.
 */
package com.calverex.smart.family.room.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.FragmentRoomsetingVideoManagerBinding
import com.calverex.smart.family.room.adpter.ChooseRoomIpcDevBeanCallBack
import com.calverex.smart.family.room.adpter.RoomVideoDeviceChooseAdapter
import com.calverex.smart.family.room.bean.RoomVideoDevBean
import com.calverex.smart.family.room.iview.IRoomSettingVideoDeviceFragment
import com.calverex.smart.family.room.presenter.RoomVideoDevicePresenter
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.ActivityUtils

class RoomSettingVideoManagerFragment : BaseFragment(), IRoomSettingVideoDeviceFragment {
    private var binding: FragmentRoomsetingVideoManagerBinding? = null
    private var presenter: RoomVideoDevicePresenter? = null
    private var adapter: RoomVideoDeviceChooseAdapter? = null
    private var roomId: Long = 0
    /**
     * Holds the last value reported by the adapter's onDeviceChecked callback, and decides whether
     * confirm saves or only closes.
     */
    private var allChecked: Boolean = false
    private val viewModelLazy: RoomSettingViewModel by activityViewModels()
    /**
     * Raw string of preselected device ids taken from the arguments; empty means nothing was
     * preselected.
     */
    private var selectDevList: String = ""

    /**
     * Non-null access to the view binding, valid only between onCreateView and onDestroyView;
     * calls outside that window throw.
     */
    private fun getBinding(): FragmentRoomsetingVideoManagerBinding {
        return binding!!
    }

    private fun getViewModel(): RoomSettingViewModel {
        return viewModelLazy
    }

    /**
     * The toast appears only while the fragment is resumed, so errors reported while paused or
     * leaving are dropped.
     */
    override fun showError(err: String) {
        if (this.isResumed()) {
            ToastUtil.showToast(context, err)
        }
    }

    /**
     * An empty list swaps the recycler view for the empty view and leaves the adapter's current
     * contents untouched.
     */
    override fun showVideoDevices(devlist: List<RoomVideoDevBean>) {
        if (devlist.size == 0) {
            getBinding().emptyView.setVisibility(View.VISIBLE)
            getBinding().recyclerView.setVisibility(View.GONE)
        } else {
            getBinding().emptyView.setVisibility(View.GONE)
            getBinding().recyclerView.setVisibility(View.VISIBLE)
            // With no preselection the first device is checked by default. Otherwise a device is
            // checked when its devId occurs anywhere inside selectDevList, e.g. "a1,b2" checks
            // devId "b2".
            if (TextUtils.isEmpty(selectDevList) && devlist.isNotEmpty()) {
                devlist.get(0).isChecked = true
            } else {
                for (bean in devlist) {
                    if (selectDevList.contains(bean.devId)) {
                        bean.isChecked = true
                    }
                }
            }

            // The adapter gets a new ArrayList, but the beans in it are the same objects, so the
            // isChecked values set above carry over.
            adapter?.setDevices(ArrayList<RoomVideoDevBean>(devlist))
        }
    }

    override fun getPageName(): String {
        return "RoomSettingVideoManagerFragment"
    }

    private fun initData() {
        // The presenter is built here, after initRecyclerView, so the adapter already exists when
        // device results can arrive.
        presenter = RoomVideoDevicePresenter(
            this,
            this,
            this.getViewModel()
        )
        val args = getArguments()
        if (args != null) {
            // getLong returns 0 for a missing key, so roomId stays 0 unless a positive id is
            // passed.
            val id = args.getLong("roomId")
            if (id > 0) {
                roomId = id
                // Log message is built but not written anywhere
                "RoomVideoDevicePresenter:currentRoomId$id"
            }
        }
        val args2 = getArguments()
        if (args2 != null) {
            val devList = args2.getString("selectDevList")
            if (devList != null && !TextUtils.isEmpty(devList)) {
                selectDevList = devList
                "RoomVideoDevicePresenter:selectDevList$devList"
            }
        }
        presenter?.getAllIpcDevice(roomId)
    }

    private fun initRecyclerView() {
        getBinding().recyclerView.setLayoutManager(
            LinearLayoutManager(getContext())
        )
        val context = getContext()
        getBinding().recyclerView.setAdapter(
            if (context != null) {
                // The adapter field is set only when a context exists. Otherwise the list has no
                // adapter, and the later adapter?. calls are skipped.
                RoomVideoDeviceChooseAdapter(
                    context,
                    object : ChooseRoomIpcDevBeanCallBack {
                        // Stores the reported flag on the fragment and returns it unchanged.
                        override fun onDeviceChecked(isChecked: Boolean): Boolean {
                            this@RoomSettingVideoManagerFragment.allChecked = isChecked
                            return isChecked
                        }
                    })
                    .also { adapter = it }
            } else null
        )
    }

    private fun setupToolbar() {
        getBinding().toolbar.addStartAction(
            ToolbarBean(ToolbarActionType.Icon, ToolbarIcon.BACK.resId, View.OnClickListener {
                this@RoomSettingVideoManagerFragment.closePage()
            })
        )
        getBinding().toolbar.addEndAction(
            ToolbarBean(
                ToolbarActionType.Text, getString(R.string.thing_confirm), TextType.Bold,
                View.OnClickListener {
                    // Saving goes through the presenter with the adapter's current device list;
                    // otherwise the page closes without saving.
                    if (allChecked) {
                        presenter?.saveCheckedDevices(roomId, adapter?.devList)
                    } else closePage()
                })
        )
        getBinding().toolbar.setTitleText(getString(R.string.room_video_binding_dev_title))
        initBackPressed()
    }

    private fun initBackPressed() {
        // The enabled callback is tied to viewLifecycleOwner, so it is removed with the view, and
        // it routes system back through closePage.
        val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closePage()
            }
        }
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, backCallback)
    }

    override fun closePage() {
        if (this.isResumed()) {
            // popBackStack returns false when there is nothing to pop, and then the hosting
            // activity is finished instead. Both steps run only while resumed.
            val back = findNavController().popBackStack()
            if (!back) {
                ActivityUtils.finishActivity(activity, 1)
            }
        }
    }

    override fun showLoadingDialog() {
        ProgressUtils.showProgress(requireActivity())
    }

    override fun hideLoadingDialog() {
        ProgressUtils.hideProgress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without attaching to the container, because the fragment manager
        // attaches the returned root itself.
        binding = FragmentRoomsetingVideoManagerBinding.inflate(inflater, container, false)
        return getBinding().getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter and binding are released together, matching the view's lifetime, and a new
        // presenter is built on the next onViewCreated.
        presenter?.onDestroy()
        presenter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the toolbar first, then the list and adapter, then data loading, whose
        // results fill that adapter.
        setupToolbar()
        initRecyclerView()
        initData()
    }
}
