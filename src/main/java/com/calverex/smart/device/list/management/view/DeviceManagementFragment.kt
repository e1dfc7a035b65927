/*
 * Shows a list of DeviceManagement items, either as a single-column list or as a grid depending on
 * the "style" argument. Clicks, drags and the confirm action go to DeviceManagementPresenter. The
 * presenter calls back through IDeviceManagementFragment to push data, enable the confirm text
 * view or close the host. Calls must run in this order: newInstance stores the arguments, onAttach
 * sets the host, onCreate reads style, onCreateView inflates binding, and onViewCreated builds the
 * presenter and the recycler view. The lateinit presenter, adapter and binding are only usable
 * after onViewCreated, so updateData and refreshList depend on it having run.
 */
package com.calverex.smart.device.list.management.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.dp
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.GridSpaceDecoration
import com.calverex.smart.device.list.api.util.GridUtil
import com.calverex.smart.device.list.management.DeviceManagement
import com.calverex.smart.device.list.management.GridCard
import com.calverex.smart.device.list.management.ItemClickListener
import com.calverex.smart.device.list.management.LinearCard
import com.calverex.smart.device.list.management.R
import com.calverex.smart.device.list.management.adapter.ManagementAdapter
import com.calverex.smart.device.list.management.databinding.DeviceListManagementFragmentBinding
import com.calverex.smart.device.list.management.presenter.DeviceManagementPresenter
import com.calverex.smart.device.list.management.widget.DragCallback
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader
import com.calverex.stencil.base.fragment.BaseFragment

class DeviceManagementFragment : BaseFragment(),IDeviceManagementFragment {

    companion object {
        /**
         * Builds the fragment with its arguments. roomId is stored only when non-null, so
         * onViewCreated then reads it back as -1.
         */
        fun newInstance(roomId: Long?, uiBeanId: String,style:Int): DeviceManagementFragment {
            val fragment = DeviceManagementFragment()
            val bundleArgs = Bundle()
            if (roomId != null) {
                bundleArgs.putLong("roomId", roomId)
            }
            bundleArgs.putString("uiBeanId", uiBeanId)
            bundleArgs.putInt("style",style)
            fragment.arguments = bundleArgs
            return fragment
        }
    }
    /**
     * Set by onAttach from the Context or by attachActivity. Either cast throws ClassCastException
     * if the host is not a DeviceManagementActivity.
     */
    private lateinit var activity: DeviceManagementActivity
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as DeviceManagementActivity
    }

    fun attachActivity(activity: IDeviceManagementActivity) {
        this.activity = activity as DeviceManagementActivity
    }

    /**
     * Chooses the layout in setupRecyclerView: 0 gives the grid, and any other value gives the
     * single-column list.
     */
    private var style: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, which runs before onViewCreated calls setupRecyclerView. getInt yields
        // 0 when the key is missing, and the elvis covers null arguments.
        style = arguments?.getInt("style") ?: 0
    }

    private lateinit var binding: DeviceListManagementFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DeviceListManagementFragmentBinding.inflate(inflater)

        return binding.root
    }

    private lateinit var presenter: DeviceManagementPresenter

    /**
     * presenter is assigned only in onViewCreated, so if no view was ever created the access
     * throws UninitializedPropertyAccessException, which this catch absorbs.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            presenter.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to -1 when newInstance got a null roomId, and to "" when uiBeanId is absent.
        val roomId = requireArguments().getLong("roomId", -1)
        val uiBeanId = requireArguments().getString("uiBeanId", "") ?: ""

        // Built here because it needs both the inflated binding and the host set in onAttach.
        presenter = DeviceManagementPresenter(this,activity,this,roomId,uiBeanId)
        presenter.cancelSelection()
        // showDeleteConfirm runs only inside the callback handed to relationManager's b. If the
        // service, P1() or relationManager is null, the click does nothing.
        binding.textView.setOnClickListener {
            val relationManager = serviceOf<AbsDeviceListService>()?.P1()?.relationManager
            relationManager?.b(requireActivity()) {

                presenter.showDeleteConfirm()
            }
        }
        setupRecyclerView()
    }

    /**
     * Decides in onBackPressed whether a confirm dialog appears before closing.
     */
    private var pendingChanges: Boolean = false

    /**
     * Entry point for the host and for the back dialog's confirm button. Saving itself is left to
     * the presenter.
     */
    fun onCompleteClicked() {
        L.i("HomeDeviceManager","onCompleteClicked")
        presenter.onCompleteClicked()
    }
    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(false)
        // With no item animator, notifyDataSetChanged and drag moves redraw without animation.
        binding.recyclerView.itemAnimator = null
        // 设置点击回调
        val itemClickListener = object : ItemClickListener {
            override fun onItemClicked(data: HomeItemUIBean) {
                presenter.onItemClicked(data)
            }
        }

        val theme = ThingTheme
        val layoutManager: RecyclerView.LayoutManager
        val itemDecoration: RecyclerView.ItemDecoration
        val p3 = theme.getDimen("P3")
        val p4 = theme.getDimen("P4")
        // Passed to DragCallback so dragging matches the column count: 1 for the list, computed
        // for the grid.
        var spanCount = 0
        if (style != 0) {
            // 线性布局
            val space16 = dp(p3).toInt()
            val space24 = dp(p4).toInt()
            itemDecoration = BottomDecoration(space24,space16)
            binding.recyclerView.addItemDecoration(itemDecoration)
            layoutManager = LinearLayoutManager(activity)
            spanCount = 1
            binding.recyclerView.layoutManager = layoutManager
            val cardDescriptor = LinearCard(itemClickListener)
            adapter = ManagementAdapter(requireContext(),cardDescriptor)
            binding.recyclerView.adapter = adapter
        } else {
            // 网格布局
            val context: Context = binding.recyclerView.context
            val space8 = dp(theme.getDimen("P2")).toInt()
            val space16 = dp(p3).toInt()
            val space24 = dp(p4).toInt()
            // 左右内边距为 P4 与 P3 之差
            val paddingHorizontal = space24 - space16
            binding.recyclerView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            // The same column count feeds both GridLayoutManager and DragCallback.
            spanCount = GridUtil.getSpanCount(context, space16.toFloat(), space24)

            layoutManager = GridLayoutManager(context, spanCount)
            binding.recyclerView.layoutManager = layoutManager
            itemDecoration =
                GridSpaceDecoration(space8, space16.toFloat(), space16.toFloat(), false)
            binding.recyclerView.addItemDecoration(itemDecoration)
            val cardDescriptor = GridCard(itemClickListener)
            adapter = ManagementAdapter(requireContext(),cardDescriptor)
            binding.recyclerView.adapter = adapter
        }
// 创建 DragCallback，传入 presenter 和列数
        val callback = DragCallback(presenter,spanCount)

        // Attaching the helper is what lets items be dragged to reorder. DragCallback reports the
        // moves to the presenter.
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        // 监听数据插入
        binding.recyclerView.adapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // 只在从头部插入时触发
                if (positionStart == 0) {
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager?
                    if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == positionStart) {
                        binding.recyclerView.smoothScrollToPosition(0) // 触发滚动到顶部
                    }
                }
            }

        })
    }

    /**
     * Assigned in both branches of setupRecyclerView. updateData uses it once the recycler view
     * has an adapter.
     */
    private lateinit var adapter : ManagementAdapter



    override fun setTitleText(text: String) {
        activity.setTitleText(text)
    }
    /**
     * Dismisses any progress dialog and finishes the host.
     */
    override fun showError(error: String?, errorCode: String?) {
        ProgressUtils.dismiss()
        activity.finishActivity()
    }

    /**
     * Dismisses progress and calls refreshAction's a with false. The host is finished even if that
     * call throws, because the exception is caught first.
     */
    override fun exitPage() {
        ProgressUtils.dismiss()
        try {
            serviceOf<AbsDeviceListService>()?.P1()?.refreshAction?.a(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.finishActivity()
    }

    override fun refreshList() {
        // Rebinds every item, since no range is given.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }
    /**
     * Enables or disables the text view and tints its drawable with the theme's n2 color when
     * enabled or n6 when disabled. Failures such as requireContext throwing after detach are
     * caught and printed.
     */
    override fun setConfirmEnabled(enable: Boolean) {
        try {
            binding.textView.isEnabled = enable
            var rightDrawable = ContextCompat.getDrawable(
                requireContext(), R.drawable.c)
            val textColor = if (enable) ThingTheme .B4().n2 else ThingTheme.B4().n6
            rightDrawable?.let {
                TextViewDrawableShader.a(binding.textView,arrayOf(null, rightDrawable, null, null), ColorStateList.valueOf(textColor))
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Returns early when detached, and does nothing until the adapter is set. Otherwise it shows
     * the save button and swaps views: an empty list shows the empty layout and hides the text
     * view, and a non-empty list does the reverse.
     */
    override fun updateData(data: List<DeviceManagement>) {
        if(isDetached){
            return
        }
        if(binding.recyclerView.adapter != null) {
            adapter.setData(data)
            activity.setSaveButtonVisible(true)
            if(data.isEmpty()){
                showEmptyState()
                binding.textView.visibility = View.GONE
            }else{
                hideEmptyState()
                binding.textView.visibility = View.VISIBLE
            }
        }
    }

    override fun F0(): String {
        return "DeviceManagementFragment"
    }
    /**
     * When pendingChanges is true, a dialog asks first. Confirm shows progress and saves through
     * onCompleteClicked, and the other button closes without saving. Otherwise the page closes at
     * once.
     */
    fun onBackPressed() {
        if (pendingChanges) {
            val titleText = activity?.resources?.getString(R.string.h)
            val titleTips = activity?.resources?.getString(R.string.l)
            val rightText = activity?.resources?.getString(R.string.k)

            FamilyDialogUtils.showConfirmCancelDialog(activity,  "",titleText, titleTips,rightText,object :
                FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    L.i("HomeDeviceManager","onBackPressed")
                    ProgressUtils.v(activity)
                    onCompleteClicked()
                }

                override fun a() {
                    activity.closePage()
                }
            })
        } else {
            activity.closePage()
        }
    }

    /**
     * binding.layout is the empty-state container that updateData toggles.
     */
    fun showEmptyState(){
        binding.layout.visibility = View.VISIBLE
    }
    fun hideEmptyState() {
        binding.layout.visibility = View.GONE
    }

}
