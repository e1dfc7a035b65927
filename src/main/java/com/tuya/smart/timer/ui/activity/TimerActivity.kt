/*
 * Shows the alarm timers of one device or group and lets the user add, edit, delete and toggle
 * them. onCreate reads the intent extras and builds a TimerViewModel wired to a use case and
 * repository. It then builds the list adapter and asks the view model to load timers. From then on
 * the view model's LiveData drives the screen: the list, the loading toast, error messages, and
 * in-place status flips and removals. Add and edit open the "addAlarm" route with a request code,
 * and a RESULT_OK reply triggers a fresh load.
 */
package com.tuya.smart.timer.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.timer.sdk.AbsTimerService
import com.tuya.smart.timer.ui.adapter.TimerListAdapter
import com.calverex.smart.timing.api.usecase.ITimerUseCase
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.DialogUtil
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.syteno.stencil.bean.AlarmDpBean
import kotlinx.android.synthetic.main.panel_activity_alarm.*
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.network.error.api.NetworkErrorHandler
import unnamed.FilteredRepository
import unnamed.LayoutRes10
import unnamed.LoadingToastFactory
import unnamed.ResId
import com.calverex.smart.api.router.UrlRouter
import unnamed.ServiceLoader
import unnamed.ServiceRepository
import unnamed.StatusBarUtil
import unnamed.StringRes9
import unnamed.TimerDataHolder
import unnamed.TimerUseCaseImpl
import unnamed.TimerViewModel

/**
 * Open so that subclasses can replace the view setup, data loading, view model wiring, repository
 * choice or editor navigation through the open methods.
 */
open class TimerActivity : BaseActivity(), View.OnClickListener {
    @JvmField
    var gwId = ""
    @JvmField
    var devId = ""
    @JvmField
    var groupId = 0L
    @JvmField
    var taskName: String? = null
    @JvmField
    var titleBackgroundColor = 0
    @JvmField
    var dpBeans: List<AlarmDpBean>? = null
    @JvmField
    var viewModel: TimerViewModel? = null
    @JvmField
    var listAdapter: TimerListAdapter? = null
    @JvmField
    var timerDataHolder: TimerDataHolder? = null
    /**
     * Holds the toast created by the latest loading=true event, so that the next false event can
     * dismiss it.
     */
    private var loadingController: IThingLoadingToastController? = null

    override fun getPageName(): String {
        return TimerActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes10.panel_activity_alarm)
        // The extras must be read first, because initViewModel and setupList pass devId, taskName,
        // dpBeans and groupId on.
        readIntentExtras()
        initToolbar()
        initView()
        // initialize must run before setupList, because setupList hands viewModel to the adapter;
        // swapped, the adapter would receive null.
        initialize()
        setupList(ArrayList())
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only confirmed results from the editor reload. A cancelled edit, or any other request
        // code, leaves the list untouched.
        if (resultCode == RESULT_OK && (requestCode == REQ_ADD || requestCode == REQ_EDIT)) {
            viewModel?.loadTimers()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun readIntentExtras() {
        // Missing string extras become empty strings and a missing group id becomes 0, so the
        // later code never sees null ids.
        gwId = intent.getStringExtra(EXTRA_GW_ID).orEmpty()
        devId = intent.getStringExtra(EXTRA_DEV_ID).orEmpty()
        groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0L)
        taskName = intent.getStringExtra(EXTRA_TASK_NAME).orEmpty()
        // When parseArray yields null, an empty list is used, so the adapter and view model always
        // get a list.
        dpBeans = JSON.parseArray(intent.getStringExtra(EXTRA_DP), AlarmDpBean::class.java) ?: ArrayList()
        titleBackgroundColor = intent.getIntExtra(EXTRA_TITLE_BAR_BG, 0)
    }

    open fun initView() {
        hideTitleBarLine()
        setTitle(getString(StringRes9.timer))
        setDisplayHomeAsUpEnabled()
        // A colour of 0 means the caller supplied none, so the toolbar keeps its theme background.
        if (titleBackgroundColor != 0) {
            mToolBar.setBackgroundColor(titleBackgroundColor)
        }
        tv_add_clock_time.setOnClickListener(this)
        tv_empty_func.setOnClickListener(this)
    }

    open fun initData() {
        viewModel?.loadTimers()
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        when (v?.id) {
            ResId.tv_add_clock_time -> {
                // At most 30 timers may be added
                if (listAdapter != null && listAdapter!!.data.size < 30) {
                    openAddAlarm(null)
                } else {
                    showAddLimitDialog()
                }
            }
            // The empty-state button skips the limit check, because it is only visible when the
            // list is empty.
            ResId.tv_empty_func -> openAddAlarm(null)
        }
    }

    open fun initialize() {
        initViewModel()
        observeViewModel()
    }

    open fun initViewModel() {
        viewModel = ViewModelProvider(this).get(TimerViewModel::class.java)
        viewModel?.setup(devId, gwId, intent.getIntExtra(EXTRA_REPEAT_TYPE, 0), taskName, dpBeans, createUseCase())
    }

    /**
     * The use case gets the view model as a collaborator, so this must not be called before
     * viewModel is assigned.
     */
    open fun createUseCase(): ITimerUseCase<AlarmTimerBean> {
        return TimerUseCaseImpl(
            createRepository(),
            viewModel
        )
    }

    open fun createRepository(): ITimerUseCase.IRepository<AlarmTimerBean> {
        val service = ServiceLoader.load(AbsTimerService::class.java)
        // A non-empty task name selects a repository that filters by task name and device id.
        // Otherwise the unfiltered ServiceRepository is used. Both wrap the same service from
        // ServiceLoader.
        return if (!taskName.isNullOrEmpty()) {
            FilteredRepository(service, taskName, devId)
        } else {
            ServiceRepository(service, null)
        }
    }

    open fun observeViewModel() {
        // A non-empty list replaces the adapter data and reveals the list, the tip and the add
        // button. An empty list switches to the empty-state layout.
        viewModel?.timerList?.observe(this, Observer<List<AlarmTimerBean>> { list ->
            if (list.isNotEmpty()) {
                listAdapter?.setData(list)
                if (listAdapter?.itemCount == 0) {
                    showEmptyTips()
                } else {
                    rl_list_background_tips.visibility = View.GONE
                    rv_lv_clock_time.visibility = View.VISIBLE
                    tv_timer_tip.visibility = View.VISIBLE
                    tv_add_clock_time.visibility = View.VISIBLE
                    listAdapter?.notifyDataSetChanged()
                }
            } else {
                showEmptyTips()
            }
        })
        // Each true value creates and shows a new controller. False dismisses only the one created
        // last.
        viewModel?.loading?.observe(this, Observer<Boolean> { show ->
            if (show) {
                loadingController = LoadingToastFactory.create()
                loadingController?.b(this@TimerActivity)
            } else {
                loadingController?.dismiss()
            }
        })

        viewModel?.errorEvent?.observe(this, Observer<Result> { result ->
            NetworkErrorHandler.showError(this@TimerActivity, result.errorCode, result.error)
        })

        // The event carries a group id. The first adapter item with that id has its status flipped
        // locally, without a reload: 1 becomes 0, and any other value becomes 1.
        viewModel?.toggleGroupId?.observe(this, Observer<String> { groupId ->
            val adapter = listAdapter
            if (adapter != null) {
                val data = adapter.data?.firstOrNull { it.groupId == groupId }
                if (data != null) {
                    data.status = if (data.status == 1) 0 else 1
                    adapter.updateItem(data)
                }
            }
        })

        // The matching item is removed from the adapter directly. When that leaves zero items, the
        // empty-state layout replaces the list.
        viewModel?.deleteGroupId?.observe(this, Observer<String> { groupId ->
            val adapter = listAdapter
            if (adapter != null) {
                val data = adapter.data?.firstOrNull { it.groupId == groupId }
                if (data != null) {
                    adapter.removeItem(data)
                    if (adapter.itemCount < 1) {
                        showEmptyTips()
                    }
                }
            }
        })
    }

    private fun setupList(list: List<AlarmTimerBean>) {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        rv_lv_clock_time.layoutManager = layoutManager
        // The tablet check is what the adapter receives as its landscape flag.
        val isLandscape = StatusBarUtil.isTablet(applicationContext)
        // Filtering in the adapter stays off unless the caller sets this extra.
        val enableFilter = intent.getBooleanExtra("enableFilter", false)
        
        val adapter = TimerListAdapter(
            this,
            LayoutRes10.panel_list_device_detail_time,
            list,
            isLandscape,
            enableFilter
        )
        adapter.setDpBeans(dpBeans)
        adapter.setDevId(devId)
        adapter.setGroupId(groupId)
        adapter.setViewModel(viewModel)
        adapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The check rejects a negative position, such as RecyclerView's -1 for "no
                // position", and positions beyond the current data.
                if (position >= 0 && adapter.data != null && adapter.data.size > position) {
                    openAddAlarm(adapter.data[position])
                }
            }
        })
        adapter.setItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(view: View, position: Int) {
                if (position != -1 && adapter.data != null && adapter.data.size > position) {
                    showDeleteDialog(position)
                }
            }
        })
        rv_lv_clock_time.adapter = adapter
        listAdapter = adapter
    }

    private fun showDeleteDialog(position: Int) {
        FamilyDialogUtils.m(
            this,
            null,
            getString(StringRes9.ty_time_delete_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // This uses the position captured when the dialog opened and reads the adapter
                    // data at confirm time.
                    viewModel?.deleteTimer(listAdapter!!.data[position])
                }
                override fun onCancelClick() {}
            }
        )
    }

    open fun openAddAlarm(timerInfo: AlarmTimerBean?) {
        val bundle = Bundle()
        // For an edit, the existing bean is passed to prepareBean; for an add, null is passed. The
        // result travels under "GWTIMER", and every original extra is copied so the editor gets
        // the same device context. A null timer yields REQ_ADD (2), otherwise REQ_EDIT (1), which
        // onActivityResult checks.
        bundle.putParcelable("GWTIMER", viewModel?.prepareBean(timerInfo))
        bundle.putAll(intent.getExtras())
        val route = UrlRouter.makeBuilder(this, "addAlarm", bundle, if (timerInfo == null) REQ_ADD else REQ_EDIT)
        UrlRouter.startRoute(route)
    }

    /**
     * Hiding the add button here leaves tv_empty_func as the only way to add a timer while the
     * list is empty.
     */
    private fun showEmptyTips() {
        rl_list_background_tips.visibility = View.VISIBLE
        rv_lv_clock_time.visibility = View.GONE
        tv_timer_tip.visibility = View.GONE
        tv_add_clock_time.visibility = View.GONE
    }

    private fun showAddLimitDialog() {
        // The dialog offers only a cancel button, whose click dismisses it.
        val dialog = DialogUtil.createConfirmDialog(
            this,
            null,
            getString(StringRes9.timer_add_out_limited),
            getString(StringRes9.cancel_tip),
            null,
            null,
            { dialog, _ -> dialog.dismiss() }
        )
        dialog.show()
    }

    companion object {
        /**
         * These request codes are matched in onActivityResult to decide whether to reload.
         */
        private const val REQ_ADD = 2
        private const val REQ_EDIT = 1
        /**
         * These keys are the intent contract: readIntentExtras and initViewModel read them, and
         * callers must use the same strings.
         */
        private const val EXTRA_GW_ID = "extra_gwid"
        private const val EXTRA_DEV_ID = "extra_devid"
        private const val EXTRA_GROUP_ID = "extra_group_id"
        private const val EXTRA_TASK_NAME = "extra_task_name"
        private const val EXTRA_DP = "extra_dp"
        private const val EXTRA_TITLE_BAR_BG = "extra_title_background_color"
        private const val EXTRA_REPEAT_TYPE = "extra_repeat_mode"
    }
}
