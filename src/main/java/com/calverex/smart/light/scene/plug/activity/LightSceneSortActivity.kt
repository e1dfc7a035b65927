/*
 * Displays the current view model's rooms and their light scenes so the user can reorder rooms and
 * delete scenes. initOnCreate sets the layout, then initView binds the views and schedules a
 * single scroll to the top, then initData fills the list and subscribes to the view model. That
 * order matters because initData uses the lateinit views that initView assigns. A delete runs in
 * stages: the adapter calls onSceneAction, the view model answers through savedLiveData or
 * failedLiveData, a confirm dialog calls deleteScene, and removedLiveData then reaches
 * onSceneDeleted. Room moves go straight to the view model, and the done button posts a sort
 * refresh for roomId before closing.
 */
package com.calverex.smart.light.scene.plug.activity

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean
import com.calverex.smart.light.scene.api.bean.LightSceneRoomBean
import com.calverex.smart.light.scene.plug.adapter.LightSceneSortAdapter
import com.calverex.smart.light.scene.plug.adapter.LightSceneSortItemAdapter
import com.calverex.smart.light.scene.plug.manage.LightSceneRefreshManager
import com.calverex.smart.light.scene.plug.viewmodel.LightSceneSortVM
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import com.calverex.smart.api.MicroContext
import unnamed.BaseVMActivity
import unnamed.ColorRes
import com.calverex.smart.uispecs.component.util.Utils
import unnamed.IdRes2
import unnamed.LayoutRes2
import com.calverex.smart.utils.CommonUtil
import unnamed.StringRes
import com.calverex.smart.utils.ToastUtil

class LightSceneSortActivity : BaseVMActivity<LightSceneSortVM>(), LightSceneSortAdapter.LightingSortListener {
    /**
     * Stays null when the view model has no rooms at start. Every use goes through ?., so toggles
     * and removals then do nothing.
     */
    var adapter: LightSceneSortAdapter? = null
    /**
     * Read from the "roomId" intent extra and 0 when the extra is missing. It is sent with the
     * sort refresh and is the fallback room for the scene refresh.
     */
    var roomId: Long = 0

    // region View
    lateinit var mRecycler_view: RecyclerView

    lateinit var mBtn_done: View

    lateinit var mRl_empty: View

    // endregion
    override fun initOnCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.scene_lighting_activity_sort_scene)
        CommonUtil.setStatusBarColor(this, getColor(ColorRes.uispecs_lighting_app_bg_color), true, false)
        initToolbar()
        setToolBarColor(-1)
        // initView must run before initData, or initData reads the unassigned lateinit views and
        // throws.
        initView()
        initData()
    }

    override fun createViewModel(): LightSceneSortVM {
        return LightSceneSortVM(application)
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.scene_lighting_activity_sort_scene
    }

    fun initData() {
        // room id
        roomId = intent.getLongExtra("roomId", 0)
        // get room scenes
        val scenes = viewModel.getRooms()
        // With no rooms, only the empty view is shown. No adapter or item decoration is created,
        // and adapter stays null.
        if (scenes.isEmpty()) {
            mRl_empty.setVisibility(View.VISIBLE)
        } else {
            adapter = LightSceneSortAdapter(this)
            adapter?.setSortListener(this)
            mRecycler_view.setAdapter(adapter)
            // The adapter is attached before its data arrives. The room id is passed along with
            // the list.
            adapter?.updateRooms(scenes, roomId)
            // The spacing values are given in dp and converted to pixels for this screen.
            mRecycler_view.addItemDecoration(
                LightSceneSortAdapter.LightingSceneSortDecoration( Utils.dp2px(this, 12F),
                    Utils.dp2px(this, 10F)
                )
            )
        }

        // viewmodel
        viewModel.removedLiveData.observe(this) { onSceneDeleted(it) }
        // A scene bound to a schedule (savedLiveData) gets the confirm dialog with the detail text;
        // one that is not (failedLiveData) gets the plain dialog. Null values are ignored in both cases.
        viewModel.savedLiveData.observe(this) {
            if (it != null) {
                showDeleteDialogWithDetail(it)
            }
        }
        viewModel.failedLiveData.observe(this) {
            if (it != null) {
                showDeleteDialog(it)
            }
        }
    }

    fun initView() {
        setTitle(StringRes.ty_light_scene_manage_nav_title)

        // recycler view
        mRecycler_view = findViewById(IdRes2.recycler_view)
        // The layout manager is set here, before initData attaches the adapter.
        mRecycler_view.setLayoutManager(LinearLayoutManager(this))

        // bottom button.
        mBtn_done = findViewById(IdRes2.btn_done)
        mBtn_done.setOnClickListener { onDoneClick(it) }

        // empty view
        mRl_empty = findViewById(IdRes2.rl_empty)

        var listener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            public override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the scroll to the top happens
                // once per activity and not on every later layout.
                mRecycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                // Posting instead of scrolling inline moves the scroll to a later turn of the
                // message loop, after the current layout pass.
                mRecycler_view.postDelayed(Runnable { scrollToFirst() }, 1)
            }
        }
        mRecycler_view.getViewTreeObserver().addOnGlobalLayoutListener(listener)
    }

    // region event handler
    fun onDoneClick(view: View) {
        // With no "roomId" extra, this posts a sort refresh for room 0.
        LightSceneRefreshManager.refreshLightSceneSort(roomId)
        finish()
    }

    override fun onSceneAction(bean: LightSceneDetailBean?, adapter: LightSceneSortItemAdapter?) {
        if (null != bean) {
            // This does not delete directly; the view model's answer comes back through
            // savedLiveData or failedLiveData, which then ask the user to confirm.
            viewModel.saveScene(bean)
        }
    }

    override fun onToggle() {
        // Rebinds every row, not only the one that was toggled.
        adapter?.notifyDataSetChanged()
    }

    override fun onRoomMoved(room: LightSceneRoomBean?) {
        // The room goes to the view model unchanged, even when it is null.
        viewModel.updateRoom(room)
    }
    // endregion
    fun showDeleteDialog(scene: LightSceneDetailBean) {
        // show confirm dialog.
        FamilyDialogUtils.showBooleanConfirmAndCancelDialog(
            this,
            getString(StringRes.ty_light_scene_manage_delete_tips),
            "", null, null, true,
            object : BooleanConfirmAndCancelListener {
                // Only a confirmed dialog deletes. The result comes back later through
                // removedLiveData, not through this return value.
                override fun onConfirm(data: Any): Boolean {
                    viewModel.deleteScene(scene)
                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }
            })
    }

    /**
     * Runs after a successful delete: updates the list, shows a toast, then posts
     * the scene's room to the light-scene refresh listeners.
     */
    fun onSceneDeleted(scene: LightSceneDetailBean) {
        // The list is updated before the toast and the room refresh.
        removeScene(scene)

        ToastUtil.showToast(MicroContext.getApplication(), StringRes.ty_del_scene_succ)
        // refresh the room's scenes
        LightSceneRefreshManager.refreshLightScene(scene.parentRegionId?.toLongOrNull() ?: roomId)
    }

    fun removeScene(scene: LightSceneDetailBean) {
        // Removing the scene from the adapter does not redraw on its own, so the next line
        // refreshes all rows.
        adapter?.removeScene(scene)
        adapter?.notifyDataSetChanged()
        // The empty view is shown when no room has scenes left, or when there is no adapter at all.
        if (adapter == null || viewModel.getRooms().all { it.sceneList.isNullOrEmpty() }) {
            // This class never hides the empty view again once it is shown.
            mRl_empty.setVisibility(View.VISIBLE)
        }
    }

    private fun scrollToFirst() {
        mRecycler_view.scrollToPosition(0)
    }

    /**
     * Same flow as showDeleteDialog, but the dialog also carries the detail text as its second
     * string.
     */
    fun showDeleteDialogWithDetail(scene: LightSceneDetailBean) {
        // show confirm dialog.
        FamilyDialogUtils.showBooleanConfirmAndCancelDialog(
            this,
            getString(StringRes.ty_light_scene_manage_delete_tips),
            getString(StringRes.ty_light_scene_manage_delete_scene_tips_detail), null, null, true,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any): Boolean {
                    viewModel.deleteScene(scene)
                    return true
                }

                override fun onCancel(data: Any): Boolean {
                    return true
                }
            })
    }

    override fun getPageName(): String {
        // Fixed page name returned for this screen.
        return "LightSceneSortActivity"
    }
}
