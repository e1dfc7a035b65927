/*
 * Shows the devices held by ActivatorConnectCloudManager as a grid of selectable cards and starts
 * Wi-Fi pairing for the ones the user keeps checked. Devices are wrapped into beans in onCreate,
 * all checked. The grid and its listeners are built once the view exists. Each tap toggles a bean,
 * redraws its card and recounts the header. Next opens InputWifiActivity for a result, and the
 * returned SSID and password go to the activity-scoped view model with the checked beans.
 */
package com.tuya.smart.activator.activation.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorBean
import com.tuya.smart.activator.activation.ui.data.bean.ActivatorStateEnum
import com.tuya.smart.activator.activation.ui.data.bean.CheckEnum
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity
import com.calverex.smart.sdk.bean.DeviceBean
import unnamed.ActivatorAdapter
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import unnamed.ActivatorViewModel
import unnamed.ActivatorViewModelFactory
import com.calverex.stencil.utils.ActivityUtils
import unnamed.AnimRes3
import unnamed.ColorRes
import com.calverex.stencil.utils.PadUtil
import unnamed.DimenRes2
import unnamed.LayoutModifier
import unnamed.LayoutRes5
import unnamed.StringRes4
import com.calverex.smart.utils.ToastUtil
import unnamed.ViewIds3

/**
 * 入网列表 Fragment
 */
class ActivatorListFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): ActivatorListFragment {
            return ActivatorListFragment()
        }
    }

    /**
     * Scoped to the host activity, not the fragment, so other holders scoped to that activity get
     * this same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            requireActivity(), ActivatorViewModelFactory()
        ).get(ActivatorViewModel::class.java)
    }

    var adapter: ActivatorAdapter? = null
    /**
     * The adapter holds this same list, and clicks change its beans in place, so the header count
     * and the grid read the same objects.
     */
    var beanList: List<ActivatorBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so beanList is ready when setupRecyclerView sizes the grid.
        ActivatorConnectCloudManager.getDevices()?.let { list ->
            beanList = convertDevices(devices = list)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(LayoutRes5.config_fragment_activator_list, container, false)
        // On tablets only the top padding is set, with zero at the sides, and the view that
        // LayoutModifier returns is used in place of rootView.
        if (PadUtil.isTablet()) {
            val sidePadding = resources.getDimensionPixelSize(DimenRes2.dp_16)
            rootView.setPadding(0, sidePadding, 0, 0)
            return LayoutModifier(0).modify(requireContext(), rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initListener, because the item click listener is attached through
        // adapter, which is only created here.
        setupRecyclerView()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 初始化列表
     */
    private fun setupRecyclerView() {
        // Runs before the empty check, so the title and Next colour are set even when there are no
        // devices.
        refreshHeader()
        var spanCount = 3
        val size = beanList.size
        // Column count is min(3, size): 2 devices give 2 columns, 5 devices give 3.
        if (size < spanCount) {
            spanCount = size
        }
        // With no devices, no adapter or layout manager is set and adapter stays null, so
        // initListener attaches no item listener.
        if (spanCount == 0) return
        adapter = ActivatorAdapter(requireContext(), beanList)
        requireView().findViewById<RecyclerView>(ViewIds3.recyclerview).apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount)
            adapter = this@ActivatorListFragment.adapter
        }
    }

    private fun openInputWifi() {
        val intent = Intent(context, InputWifiActivity::class.java)
        // Request code 1 is what onActivityResult matches to read the Wi-Fi credentials.
        intent.putExtra("support 5G", false)
        startActivityForResult(intent, 1)
        activity?.overridePendingTransition(AnimRes3.slide_bottom_to_top, AnimRes3.slide_none_medium_time)
    }

    /**
     * 将列表转换为 beanList
     */
    private fun convertDevices(devices: List<DeviceBean>?): List<ActivatorBean> {
        return if (devices == null) {
            mutableListOf()
        } else {
            // Every device starts checked with no activation state, so with any devices Next
            // starts in the enabled colour.
            devices.map { device ->
                ActivatorBean().also { bean ->
                    bean.deviceBean = device
                    bean.checkState = CheckEnum.CHECK
                    bean.activatorState = ActivatorStateEnum.NONE
                }
            }.toList()
        }
    }

    /**
     * 刷新页头内容（标题文案及右侧按钮颜色）
     */
    private fun refreshHeader() {
        val checkedBeans = beanList.filter { bean -> bean.checkState == CheckEnum.CHECK }
        val size = checkedBeans.size
        requireView().findViewById<TextView>(ViewIds3.tvTitle).text =
            getString(StringRes4.ty_activator_wifichannel_description, size)
        // No checked devices shows the dimmed colour, and Next then only shows a toast.
        if (size == 0) {
            requireView().findViewById<TextView>(ViewIds3.tvRight).setTextColor(resources.getColor(ColorRes.ty_theme_color_b6_n3))
        } else {
            requireView().findViewById<TextView>(ViewIds3.tvRight).setTextColor(resources.getColor(ColorRes.ty_theme_color_m2))
        }
    }

    /**
     * 返回所有带checked状态的，参与入网的对象列表
     */
    private fun getCheckedBeans() = beanList.filter { bean -> bean.checkState == CheckEnum.CHECK }

    private fun initListener() {
        //返回
        requireView().findViewById<TextView>(ViewIds3.tvLeft).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivityUtils.finishActivity(requireActivity(), 4)
        }
        //右上Next
        requireView().findViewById<TextView>(ViewIds3.tvRight).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val checkedBeans = getCheckedBeans()
            if (checkedBeans.isEmpty()) {
                ToastUtil.showToast(activity, getString(StringRes4.ty_choose_device_tip))
            } else {
                openInputWifi()
            }
        }
        //点击列表，选择入网设备
        adapter?.setOnItemClickListener { position ->
            val bean: ActivatorBean = beanList[position]
            // Only CHECK and UNCHECKED toggle. Any other state ignores the tap. Each toggle
            // redraws just that card and recounts the header.
            when (bean.checkState) {
                CheckEnum.CHECK -> {
                    bean.checkState = CheckEnum.UNCHECKED
                    adapter?.notifyItemChanged(position)
                    refreshHeader()
                }
                CheckEnum.UNCHECKED -> {
                    bean.checkState = CheckEnum.CHECK
                    adapter?.notifyItemChanged(position)
                    refreshHeader()
                }
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing ssid or psw extra becomes an empty string. Checked beans are read again now,
        // so they match the selection when the result arrives.
        if (requestCode == 1 && data != null) {
            val ssid = data.getStringExtra("ssid") ?: ""
            val psw = data.getStringExtra("psw") ?: ""
            viewModel.connectWithWifi(ssid, psw, getCheckedBeans())
        }
    }
}
