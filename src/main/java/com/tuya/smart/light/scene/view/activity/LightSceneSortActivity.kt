package com.tuya.smart.light.scene.view.activity

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.RoomSceneBean
import com.tuya.smart.light.scene.data.bean.ScheduleChangeModel
import com.tuya.smart.light.scene.view.viewmodel.LightSceneSortVM
import com.tuya.smart.scene.lighting.adapter.LightingSceneItemSortAdapter
import com.tuya.smart.scene.lighting.adapter.LightingSceneSortAdapter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.button.ShadowButton
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyThemeDialogUtils

import com.calverex.smart.api.MicroContext
import unnamed.BaseVMActivity
import unnamed.ColorRes
import com.calverex.smart.uispecs.component.util.Utils
import unnamed.ErrorInfo
import unnamed.IdRes2
import unnamed.LayoutRes2
import unnamed.ResourceCompat
import unnamed.SceneSortHelper
import com.calverex.smart.utils.CommonUtil
import unnamed.StringRes
import com.calverex.smart.utils.ToastUtil

class LightSceneSortActivity : BaseVMActivity<LightSceneSortVM>(), LightingSceneSortAdapter.LightingSortListener {
    var adapter: LightingSceneSortAdapter? = null
    var roomId: Long = 0

    // region View
    lateinit var mRecycler_view: RecyclerView

    lateinit var mBtn_done: ShadowButton

    lateinit var mRl_empty: View

    // endregion
    override fun initOnCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.scene_lighting_activity_sort_scene)
        CommonUtil.setStatusBarColor(this, ResourceCompat.getColor(this, ColorRes.uispecs_lighting_app_bg_color), true, false)
        initToolbar()
        // Must come after initToolbar so the toolbar exists when its colour is set.
        setToolBarColor(-1)
        // Views are looked up before initData, which reads mRl_empty and mRecycler_view; swapping
        // these two calls would fail on the lateinit fields.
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
        val scenes = viewModel.roomScenes
        // With no scenes no adapter is created, so adapter stays null and every later adapter call
        // does nothing.
        if (scenes.isEmpty()) {
            mRl_empty.setVisibility(View.VISIBLE)
        } else {
            adapter = LightingSceneSortAdapter(this)
            adapter?.setListener(this)
            mRecycler_view.setAdapter(adapter)
            // The room id is read from the intent first so the adapter gets it with the scenes; it
            // falls back to 0 when the extra is missing.
            adapter?.updateSelection(scenes, roomId)
            mRecycler_view.addItemDecoration(
                LightingSceneSortAdapter.SpacingItemDecoration(
                    this, Utils.dp2px(this, 12F),
                    Utils.dp2px(this, 10F)
                )
            )
        }

        // viewmodel
        viewModel.messages.observe(this) { vc -> showMessage(vc) }
        viewModel.deleteSuccess.observe(this) { onSceneDeleted(it) }
        // A scene from sortSuccess gets the confirm dialog with the detail text; one from
        // sortFailure gets the plain dialog. Null values are ignored in both cases.
        viewModel.sortSuccess.observe(this) {
            if (it != null) {
                showDeleteDialogWithDetail(it)
            }
        }
        viewModel.sortFailure.observe(this) {
            if (it != null) {
                showDeleteDialog(it)
            }
        }
    }

    fun initView() {
        setTitle(StringRes.ty_light_scene_manage_nav_title)

        // recycler view
        mRecycler_view = findViewById(IdRes2.recycler_view)
        mRecycler_view.setLayoutManager(LinearLayoutManager(this))

        // bottom button.
        mBtn_done = findViewById(IdRes2.btn_done)
        mBtn_done.setOnClickListener { onDoneClick(it) }

        // empty view
        mRl_empty = findViewById(IdRes2.rl_empty)

        // Runs once after the first layout, then removes itself so later layouts do not scroll the
        // list back.
        var listener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            public override fun onGlobalLayout() {
                mRecycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                // The scroll is posted with a 1 ms delay so it runs after the current layout pass
                // has finished.
                mRecycler_view.postDelayed(Runnable { scrollToFirst() }, 1)
            }
        }
        mRecycler_view.getViewTreeObserver().addOnGlobalLayoutListener(listener)
    }

    // region event handler
    fun onDoneClick(view: View) {
        // Reports the end of sorting before the screen closes.
        SceneSortHelper.onSortFinished()
        finish()
    }

    override fun onSceneRemoveClick(scene: LightSmartSceneBean?, adapter: LightingSceneItemSortAdapter?) {
        if (null != scene) {
            // This does not delete directly; the view model's answer comes back through
            // sortSuccess or sortFailure, which then ask the user to confirm.
            viewModel.sortScene(scene)
        }
    }

    override fun onDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun onRoomSorted(room: RoomSceneBean?) {
        viewModel.sortRoom(room)
    }
    // endregion
    fun showDeleteDialog(scene: LightSmartSceneBean) {
        // show confirm dialog.
        FamilyThemeDialogUtils.blackTheme().showConfirmDialog(
            this,
            getString(StringRes.ty_light_scene_manage_delete_tips),
            "",
            object : BooleanConfirmAndCancelListener {
                // Returning true from either button lets the dialog close.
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
     * ScheduleChangeModel on the SDK event bus so other listeners can refresh.
     */
    fun onSceneDeleted(scene: LightSmartSceneBean) {
        removeScene(scene)

        ToastUtil.showToast(MicroContext.getApplication(), StringRes.ty_del_scene_succ)
        // post event
        ThingSdk.getEventBus().post(ScheduleChangeModel())
    }

    fun removeScene(scene: LightSmartSceneBean) {
        adapter?.removeScene(scene)
        adapter?.notifyDataSetChanged()
        val rooms = adapter?.getRooms()
        // The empty view is shown when no rooms are left, or when there is no adapter at all.
        if (rooms == null || rooms.isEmpty()) {
            mRl_empty.setVisibility(View.VISIBLE)
        }
    }

    private fun scrollToFirst() {
        mRecycler_view.scrollToPosition(0)
    }

    fun showDeleteDialogWithDetail(scene: LightSmartSceneBean) {
        // show confirm dialog.
        FamilyThemeDialogUtils.blackTheme().showConfirmDialog(
            this,
            getString(StringRes.ty_light_scene_manage_delete_tips),
            getString(StringRes.ty_light_scene_manage_delete_scene_tips_detail), object : BooleanConfirmAndCancelListener {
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
     * A String message is shown as text and an Int as a string resource id; any other type, or
     * null, shows nothing.
     */
    private fun showMessage(vc: ErrorInfo<Any>) {
        //如果设置是String类型的
        val value: Any? = vc.getMessage()
        if (value != null) {
            if (value is String) {
                ToastUtil.showToast(
                    this@LightSceneSortActivity,
                    value as String?
                )
            } else if (value is Int) {
                ToastUtil.showRes(
                    this@LightSceneSortActivity,
                    (value as Int)
                )
            }
        }
    }

    override fun getPageName(): String {
        return "LightSceneSortActivity"
    }
}
