/*
 * Runs the screen for building a light scene, or editing one, from rooms and devices. In create
 * mode it walks three steps: pick a room (1), set device actions with the mode panels (2), then
 * confirm the name and icon and save (3). In edit mode (the "isEdit" extra) the room list and step
 * bar are hidden, the button saves at once and the toolbar offers delete. The panels and the
 * device adapter push values into the view model, and results come back through the LiveData
 * observers registered in initData. Back presses close an open panel first, then ask before
 * dropping unsaved edits, then step back.
 */
package com.calverex.smart.light.scene.plug.activity

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean
import com.calverex.smart.sdk.ThingSdk
import com.tuya.smart.light.scene.data.bean.RoomCheckBean
import com.tuya.smart.light.scene.view.adapter.LightSceneDeviceAdapter
import com.tuya.smart.light.scene.view.adapter.LightSceneRoomAdapter
import com.tuya.smart.light.scene.view.viewmodel.LightSceneCreateVM
import com.tuya.smart.scene.lighting.fragment.LightingSituationFragment
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment
import com.tuya.smart.scene.lighting.view.LightFunctionModePanel
import com.tuya.smart.scene.lighting.view.LightRangePanel
import com.tuya.smart.scene.lighting.view.LightSingleSlidePanel
import com.tuya.smart.scene.lighting.view.LightSituationPanel
import com.tuya.smart.scene.lighting.view.LightingLinearLayoutManager
import com.tuya.smart.scene.lighting.view.SceneStepLayout
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.button.ShadowButton
import com.calverex.smart.uispecs.component.dialog.SceneIconListManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode
import com.calverex.smart.light.scene.api.utils.ThingStatUtil
import unnamed.BaseVMActivity
import unnamed.ColorRes
import com.calverex.smart.base.utils.ThingSizeUtils
import unnamed.DeviceColorData
import unnamed.DeviceState
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil
import unnamed.DimenRes
import unnamed.ErrorInfo
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import unnamed.IdRes2
import unnamed.LayoutRes2
import com.calverex.smart.light.scene.plug.data.LightSceneUIBean
import com.calverex.smart.uispecs.component.ProgressUtils
import unnamed.SceneChangeNotifier
import com.tuya.smart.light.scene.data.manager.LightSceneCacheDataManager
import unnamed.SceneUpdateEvent
import unnamed.StatusBarUtils
import unnamed.StringRes
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

class LightSceneCreateActivity : BaseVMActivity<LightSceneCreateVM>() {

    /**
     * Situation panel page last chosen by onPageSelected or updateSituation; updateSituation reads
     * situation data from it.
     */
    private var currentFragment: Fragment? = null
    /**
     * Icon picker dialog from showIconPicker, kept so onIconSelected can dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Read from the "isEdit" extra; chooses between the step flow and direct editing, and which
     * stat event each header or preview click reports.
     */
    private var editing: Boolean = false
    /**
     * Create-mode step: 1 room, 2 devices, 3 confirm; goNextStep moves it forward and
     * onBackPressed moves it back.
     */
    private var step: Int = 1

    private lateinit var sslLayout: SceneStepLayout
    private lateinit var rcvRooms: RecyclerView
    private lateinit var rcvDevices: RecyclerView
    private lateinit var llBottom: LinearLayout
    private lateinit var tvSelect: TextView
    private lateinit var tvPreview: TextView
    private lateinit var btnNext: ShadowButton
    private lateinit var lfpPanel: LightFunctionModePanel
    private lateinit var vPanelLine: View
    private lateinit var lspSinglePanel: LightSingleSlidePanel
    private lateinit var lrpRangePanel: LightRangePanel
    private lateinit var spSituationPanel: LightSituationPanel
    private lateinit var llContent: LinearLayout

    private var roomAdapter: LightSceneRoomAdapter? = null
    private var mDeviceAdapter: LightSceneDeviceAdapter? = null
    /**
     * Matched with contains against icon names and keys to pick a default icon at step 2 when none
     * is chosen yet.
     */
    private val iconKeyword = "dianji"
    /**
     * iconKeys and iconNames are parallel lists read with one index in onIconSelected: the key
     * goes to the view model, the name to selectedIcon; both are filled lazily from
     * LightSceneCacheDataManager.
     */
    var iconKeys: List<String>? = null
    var iconNames: List<String>? = null
    private var sceneName = ""  // 处于编辑状态，就是curEditBean名字，处于创建状态，就是当前选中名字
    /**
     * Holds an entry of iconNames (or the edited scene's clickIcon), not a key; shown in the
     * device adapter header.
     */
    private var selectedIcon: String? = null

    /**
     * Tints the status bar with theme colour b1, passing false as the last flag when b1 is dark
     * and true otherwise.
     */
    override fun initOnCreate(savedInstanceState: Bundle?) {
        kotlin.run {
            if (ThingTheme.isDarkColor(ThingTheme.b1)) {
                StatusBarUtils.setStatusBarColor(
                    this@LightSceneCreateActivity,
                    ContextCompat.getColor(this@LightSceneCreateActivity, ColorRes.ty_theme_color_b1),
                    true, false
                )
            } else {
                StatusBarUtils.setStatusBarColor(
                    this@LightSceneCreateActivity,
                    ContextCompat.getColor(this@LightSceneCreateActivity, ColorRes.ty_theme_color_b1),
                    true, true
                )
            }
        }

        // Read before initView, which branches on it to hide the rooms and switch to edit mode.
        editing = intent.getBooleanExtra("isEdit", false)

        initToolbar()
        initView()
        // Runs after initView because showLoadingDialog and the observers touch spSituationPanel
        // and the adapters, which are lateinit or null until initView binds them.
        initData()
    }

    override fun createViewModel(): LightSceneCreateVM {
        return LightSceneCreateVM(application)
    }

    /**
     * Go by the handlers, not the LiveData names: saveResultLiveData chooses which delete dialog
     * opens, codeLiveData carries the deleted scene id, and sceneIdLiveData the saved one.
     */
    private fun initData() {
        viewModel.messages.observe(this, { vc -> onRequestError(vc) })
        viewModel.roomCheckLiveData.observe(this, { list -> onRoomsLoaded(list) })
        viewModel.actionItemsLiveData.observe(this, { list -> onDevicesLoaded(list) })
        viewModel.selectActionItemLiveData.observe(this, { item -> onActionItemUpdated(item) })
        viewModel.errorLiveData.observe(this, { msg -> showErrorMessage(msg) })
        viewModel.switchStateLiveData.observe(this, { on -> onSaveEnabledChanged(on) })
        viewModel.sceneIdLiveData.observe(this, { scenedId -> onSaveSuccess(scenedId) })
        viewModel.saveResultLiveData.observe(this, { b -> onDeleteStateChanged(b) })
        viewModel.codeLiveData.observe(this, { msg -> onDeleteSuccess(msg) })
        viewModel.previewDoneLiveData.observe(
            this,
            { success -> onPreviewSuccess(success) })

        // Hidden again by onRoomsLoaded in create mode only, and by onDevicesLoaded,
        // showErrorMessage or onRequestError.
        showLoadingDialog()

        // Edit mode is set and the edited scene cleared before rooms load.
        viewModel.setEditMode(editing)
        viewModel.clearEditScene()
        viewModel.loadRooms()
    }

    /**
     * Each view is bound with !!, so a layout missing any of these ids fails at once here.
     */
    private fun initView() {
        sceneName = getString(StringRes.ty_light_scene_default_name)

        setDisplayHomeAsUpEnabled()
        setTitle(StringRes.ty_light_scene_add)
        llContent = findViewById(IdRes2.llContent)!!
        sslLayout = findViewById(IdRes2.sslLayout)!!
        rcvRooms = findViewById(IdRes2.rcv_rooms)!!
        rcvDevices = findViewById(IdRes2.rcv_devices)!!
        llBottom = findViewById(IdRes2.ll_bottom)!!
        tvSelect = findViewById(IdRes2.tv_select)!!
        tvPreview = findViewById(IdRes2.tv_preview)!!
        btnNext = findViewById(IdRes2.btn_next)!!
        // panel
        lfpPanel = findViewById(IdRes2.lfpPanel)!!
        vPanelLine = findViewById(IdRes2.vPanelLine)!!
        tvSelect.setOnClickListener { v -> onSelectAllClick(v) }
        // Colour, temperature and brightness open a slider panel through applyModeToDevices; the
        // scene button opens the situation panel instead.
        lfpPanel.setOnLightFunctionPanelListener(object :
            LightFunctionModePanel.OnLightFunctionPanelListener {
            override fun onColourClick() {
                selectLightMode(LightSceneEditMode.COLOUR)
            }

            override fun onTempClick() {
                selectLightMode(LightSceneEditMode.TEMP)
            }

            override fun onBrightClick() {
                selectLightMode(LightSceneEditMode.BRIGHT)
            }

            override fun onSceneClick() {
                mDeviceAdapter?.setMode(LightSceneEditMode.SCENE)
                spSituationPanel.show()

                // The loading shown here is closed 500 ms after onActionItemSelected fills the
                // situation panel.
                showLoadingDialog()
                // Only the first selected item is passed, so the situation panel is built for that
                // one device.
                if (mDeviceAdapter?.selectedItems != null) {
                    viewModel.onActionItemSelected(mDeviceAdapter?.selectedItems!![0])
                }
            }
        })

        lspSinglePanel = findViewById(IdRes2.light_single_panel)!!
        // Both callbacks write the slider values into the selected items; the last argument is
        // false while dragging and true once the value is released.
        lspSinglePanel.setOnLightFunctionPanelListener(object :
            LightSingleSlidePanel.OnLightSingleSlidePanelListener {
            override fun onCloseRequested() {
                mDeviceAdapter?.setMode(LightSceneEditMode.NONE)
            }

            override fun onValueChanging(progress: Int, saturation: Int) {
                mDeviceAdapter?.updateSelectedValues(progress, saturation, false)
            }

            override fun onValueChanged(progress: Int, saturation: Int) {
                mDeviceAdapter?.updateSelectedValues(progress, saturation, true)
            }
        })

        lrpRangePanel = findViewById(IdRes2.light_range_panel)!!
        lrpRangePanel.setOnLightRangePanelListener(object :
            LightRangePanel.OnLightRangePanelListener {
            override fun onCloseRequested() {
                mDeviceAdapter?.setMode(LightSceneEditMode.NONE)
            }

            // Adapter states are updated first, then the selected items are re-sent to the view
            // model, with true for a finished change and false while still sliding.
            override fun onProgressChanged(progressData: List<DeviceState>) {
                mDeviceAdapter?.updateStates(progressData)
                val temp: List<LightSceneUIBean> = mDeviceAdapter?.selectedItems!!
                viewModel.addActionItems(temp, true)
            }

            override fun onProgressChanging(progressData: List<DeviceState>) {
                mDeviceAdapter?.updateStates(progressData)
                val temp: List<LightSceneUIBean> = mDeviceAdapter?.selectedItems!!
                viewModel.addActionItems(temp, false)
            }
        })

        spSituationPanel = findViewById(IdRes2.sfpPanel)!!
        spSituationPanel.setUp(supportFragmentManager, object : LightSituationPanel.PanelListener {
            override fun onClose() {
                mDeviceAdapter?.setMode(LightSceneEditMode.NONE)
            }

            override fun onConfirm() {
                updateSituation()
            }

            override fun onPageSelected(position: Int) {
                // The page position is used directly as an index into
                // supportFragmentManager.fragments; the size check skips the lookup when the
                // position is past the end.
                var index: Int = position
                val fragments = supportFragmentManager.fragments
                // Every situation fragment's selection is cleared and save turned off, so a choice
                // on another page can't stay active.
                for (fragment in fragments) {
                    if (fragment is LightingSituationFragment) {
                        fragment.clearSelection()
                        spSituationPanel.setSaveButton(false)
                    }
                }
                if (fragments.size > index) {
                    currentFragment = fragments[index]
                    if (currentFragment is LightingWhiteColorFragment) {
                        val lightingWhiteColorFragment: LightingWhiteColorFragment =
                            currentFragment as LightingWhiteColorFragment
                        val data: DeviceColorData? = lightingWhiteColorFragment.buildSceneData()
                        // A white/colour page turns save on only if it can already build data with
                        // dps.
                        if (data != null && data.getDps() != null) {
                            spSituationPanel.setSaveButton(true)
                        }
                    } else if (currentFragment is LightingSituationFragment) {
                        // Moving to a situation page resets the white/colour pages so only one
                        // kind of setting is pending.
                        for (fragment in fragments) {
                            if (fragment is LightingWhiteColorFragment) {
                                fragment.resetViews()
                                spSituationPanel.setSaveButton(false)
                            }
                        }
                    }
                }
            }
        })

        ViewUtil.setClickListener(btnNext) { v -> onNextClick(v) }
        ViewUtil.setClickListener(tvPreview) { v -> onPreviewClick(v) }

        // Room list, with a header and 10 dp spacing between rooms.
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        rcvRooms.setLayoutManager(linearLayoutManager)
        rcvRooms.setFocusable(false)
        roomAdapter = LightSceneRoomAdapter(this)
        roomAdapter?.enableHeader()
        rcvRooms.setAdapter(roomAdapter)
        rcvRooms.addItemDecoration(
            LightSceneRoomAdapter.SpaceItemDecoration(
                this,
                ThingSizeUtils.dp2px(this, 10f)
            )
        )
        // onRoomChecked filters out rooms with no devices and no groups before selecting.
        roomAdapter?.setItemClickListener { bean: RoomCheckBean -> onRoomChecked(bean) }

        mDeviceAdapter = LightSceneDeviceAdapter(this)
        // Header mode follows the screen state: 1 at step 2, 2 at step 3, 3 in edit mode.
        mDeviceAdapter?.setHeaderMode(1)
        mDeviceAdapter?.setItemClickListener(object : LightSceneDeviceAdapter.OnItemClickListener {
            // Any selection change marks edits as pending and syncs the function panel and the
            // select-all label with the selected items.
            override fun onDataChanged() {
                viewModel.setEditReady(true)
                // The panel stays while the selection supports at least one edit mode; the
                // content's bottom margin grows to 110 dp to clear it, or drops back to 60 dp.
                if (LightFunctionUtil.getEditModes(mDeviceAdapter?.selectedItems).size > 0) {
                    // show runs only from GONE, so repeated selection changes don't replay the
                    // open animation.
                    if (lfpPanel.visibility == View.GONE) {
                        lfpPanel.show()
                        vPanelLine.visibility = View.VISIBLE
                        setContentBottomMargin(resources.getDimension(DimenRes.dp_110))
                    }
                    // Mode buttons are limited to the modes the current selection supports.
                    lfpPanel.updateFunctionVisibility(LightFunctionUtil.getEditModes(mDeviceAdapter?.selectedItems))
                } else {
                    lfpPanel.startCloseAnimation()
                    vPanelLine.visibility = View.GONE
                    setContentBottomMargin(resources.getDimension(DimenRes.dp_60))
                }
                if (mDeviceAdapter!!.hasSelectedItems()) {
                    tvSelect.setText(StringRes.ty_light_scene_unselect_all)
                } else {
                    tvSelect.setText(StringRes.ty_light_scene_select_all)
                }

                applyStatusBarStyle()
            }

            override fun onItemChanged(item: LightSceneUIBean?) {
                viewModel.setEditReady(true)
                // A null item still marks edits pending but sends nothing to the view model.
                item ?: return
                viewModel.onActionItemChanged(item)
            }

            // Mirrors a value changed inside the list into whichever panel is open, so the slider
            // and the list agree.
            override fun onProgressChanged(
                mode: LightSceneEditMode,
                item: LightSceneUIBean,
                progress: Int,
                isSaturation: Boolean
            ) {
                viewModel.setEditReady(true)
                if (lspSinglePanel.visibility == View.VISIBLE) {
                    lspSinglePanel.setProgress(progress)
                    // Saturation is read back from the item only in colour mode.
                    if (mode == LightSceneEditMode.COLOUR) {
                        lspSinglePanel.setSaturation(item.getSaturation())
                    }
                }
                if (lrpRangePanel.visibility == View.VISIBLE) {
                    lrpRangePanel.updateItemValue(item.getId(), progress, isSaturation)
                }

            }

            override fun onSelectionChanged(items: List<LightSceneUIBean>?) {
                viewModel.setEditReady(true)
                // The whole selection is re-sent as final (true) to the view model.
                items ?: return
                viewModel.addActionItems(items, true)
            }
        })

        mDeviceAdapter?.setHeaderListener(object : LightSceneDeviceAdapter.OnHeaderListener {
            override fun onHeaderClick() {
                // 埋点
                if (editing) {
                    ThingStatUtil.reportEvent("ty_JTcHLmniMVKMZgAwaif2JUDCs0USMFED")
                } else {
                    ThingStatUtil.reportEvent("ty_2Dmt1Oqs2AxoADRBXCPEMW9B6liGXAdW")
                }
                // The stat event is picked by mode before the icon picker opens.
                applyStatusBarStyle()
                showIconPicker()
            }

            override fun onSceneNameChanged(name: String) {
                // A callback with an unchanged name does not count as an edit.
                if (!TextUtils.equals(sceneName, name)) {
                    viewModel.setEditReady(true)
                }
                sceneName = name
                // An empty name blocks next/save and dims the button to 0.7 alpha.
                if (TextUtils.isEmpty(sceneName)) {
                    btnNext.isEnabled = false
                    btnNext.setAlpha(0.7f)
                } else {
                    btnNext.isEnabled = true
                    btnNext.setAlpha(1.0f)
                }
            }
        })

        // Change animations are off so frequent item updates redraw in place without a cross-fade.
        rcvDevices.setLayoutManager(LightingLinearLayoutManager(this))
        rcvDevices.setFocusable(false)
        rcvDevices.setAdapter(mDeviceAdapter)
        (rcvDevices.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        rcvDevices.addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            // First item gets no top gap and later ones 2 dp; only the last gets a 20 dp bottom
            // gap. With three items: tops 0, 2, 2 dp and bottoms 0, 0, 20 dp.
            override fun getItemOffsets(
                outRect: Rect,
                child: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, child, parent, state)
                val itemPostion = parent.getChildAdapterPosition(child)
                if (itemPostion == 0) {
                    outRect.top = 0
                } else {
                    outRect.top =
                        resources.getDimensionPixelSize(DimenRes.dp_2)
                }
                if (itemPostion == parent.adapter!!.itemCount - 1) {
                    outRect.bottom =
                        resources.getDimensionPixelSize(DimenRes.dp_20)
                } else {
                    outRect.bottom = 0
                }
            }
        })
        // Edit mode seeds the header, sceneName and selectedIcon from curEditSceneBean; clickIcon
        // goes into selectedIcon, the same kind of value as iconNames.
        if (editing) {
            rcvRooms.visibility = View.GONE
            mDeviceAdapter?.setHeaderMode(3)
            mDeviceAdapter?.setSceneInfo(
                viewModel.curEditSceneBean.icon,
                viewModel.curEditSceneBean.name
            )
            sceneName = viewModel.curEditSceneBean.name
            selectedIcon = viewModel.curEditSceneBean.clickIcon
            switchToEditMode()
        } else {
            rcvRooms.visibility = View.VISIBLE
            setStep(1)
        }
    }

    private fun selectLightMode(xc: LightSceneEditMode) {
        applyModeToDevices(xc)
    }

    /**
     * Replaces all four margins of llContent, zeroing left, top and right; it needs a
     * RelativeLayout parent or the cast fails.
     */
    private fun setContentBottomMargin(margin: Float) {
        val params: RelativeLayout.LayoutParams =
            llContent.getLayoutParams() as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, margin.toInt())
        llContent.setLayoutParams(params)
    }

    private fun onSelectAllClick(v: View) {
        mDeviceAdapter?.toggleSelectAll()
    }

    /**
     * At step 3 the current icon and name are pushed to the header before the adapter's name is
     * read and saved.
     */
    private fun goNextStep() {
        if (step == 3) {
            mDeviceAdapter?.setSceneInfo(selectedIcon, sceneName)
            val name: String = mDeviceAdapter?.getSceneName() ?: ""
            viewModel.saveScene(name)
        } else {
            if (step == 1) {
                // Step 1 advances only with a checked room; otherwise it returns and the step
                // stays put.
                val checkedRoom = roomAdapter!!.getCheckedRoom() ?: return
                // The room id is stored as a string on the view model as the parent region, e.g.
                // room 42 becomes "42".
                viewModel.parentRegionId = checkedRoom.getRoomBean().getRoomId().toString()
            }
            step += 1
            setStep(step)
        }
    }

    /**
     * Edit mode saves with sceneName directly; create mode goes through the steps.
     */
    private fun onNextClick(v: View) {
        if (editing) {
            viewModel.saveScene(sceneName)
        } else {
            goNextStep()
        }
    }

    /**
     * Delete confirmation with detail text; onDeleteStateChanged shows it when passed true.
     */
    private fun showDeleteDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(StringRes.ty_light_scene_manage_delete_tips),
            getString(StringRes.ty_light_scene_manage_delete_scene_tips_detail),
            object :
                FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    viewModel.deleteScene()
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Same confirm action with no detail text, shown when onDeleteStateChanged is passed false.
     */
    private fun showDeleteTipsDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(StringRes.ty_light_scene_manage_delete_tips),
            "",
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    viewModel.deleteScene()
                }

                override fun onCancelClick() {}
            })
    }

    /**
     * Turns the screen into a single edit page: no step bar or rooms, the button reads save, and
     * the toolbar's right text becomes delete.
     */
    private fun switchToEditMode() {
        setTitle(StringRes.ty_light_scene_edit)

        sslLayout.visibility = View.GONE
        rcvRooms.visibility = View.GONE
        rcvDevices.visibility = View.VISIBLE
        tvSelect.visibility = View.VISIBLE
        tvPreview.visibility = View.VISIBLE
        btnNext.setText(getString(StringRes.save))

        val mTvDeleteScene: TextView = mToolBar.findViewById(IdRes2.tv_right_color)!!
        mTvDeleteScene.visibility = View.VISIBLE
        mTvDeleteScene.setText(StringRes.ty_delete)

        ViewUtil.setClickListener(mTvDeleteScene) { view -> onDeleteClick(view) }
    }

    private fun onDeleteClick(v: View) {
        // 埋点，删除
        ThingStatUtil.reportEvent("ty_4LzB5y9kqd2lvhvYV6EkgwhQkC4VoXR3")
        // No dialog opens here; onDeleteStateChanged chooses it later.
        viewModel.checkSceneExists()
    }

    /**
     * Preview shows loading and asks the view model to preview; onPreviewSuccess or an error
     * handler hides it.
     */
    private fun onPreviewClick(v: View) {
        // 埋点，预览
        if (editing) {
            ThingStatUtil.reportEvent("ty_lybqWPZaOUd9TmA5DDCbWPIGkIcAVTSw")
        } else {
            ThingStatUtil.reportEvent("ty_Il9za4joVJ9Bj8yKUfIdGDDY9l9n8sz3")
        }
        showLoadingDialog()
        viewModel.previewCurrentScene()
    }

    private fun onRoomChecked(bean: RoomCheckBean) {
        // A room with no devices and no groups is ignored, so it can never become the checked room
        // used by goNextStep.
        if (bean.getRoomBean().getDeviceList()
                .isEmpty() && bean.getRoomBean().getGroupList().isEmpty()
        ) {
            return
        }
        roomAdapter?.selectRoom(bean)
    }

    /**
     * The parameter shadows the step field; callers set the field first, and this only updates
     * views and the view model.
     */
    private fun setStep(step: Int) {
        sslLayout.setStep(step)
        when (step) {
            1 -> {
                rcvRooms.visibility = View.VISIBLE
                rcvDevices.visibility = View.GONE
                btnNext.setText(getString(StringRes.next))
                tvSelect.visibility = View.GONE
                tvPreview.visibility = View.GONE
                btnNext.setEnabled(true)
                btnNext.setAlpha(1.0f)
                // 清空指令数据
                viewModel.clearActions()
                // Step 2 rebuilds device items only when getAllItems() is empty, and this clear
                // pairs with that check.
                mDeviceAdapter?.getAllItems()?.clear()
                lfpPanel.visibility = View.GONE
            }
            2 -> {
                rcvRooms.visibility = View.GONE
                rcvDevices.visibility = View.VISIBLE
                btnNext.setText(getString(StringRes.next))
                btnNext.setEnabled(true)
                btnNext.setAlpha(1.0f)
                tvSelect.visibility = View.VISIBLE
                tvPreview.visibility = View.VISIBLE
                // Icon lists load lazily, and a default is picked by keyword only if none is
                // selected yet.
                if (iconKeys.isNullOrEmpty()) {
                    iconKeys = LightSceneCacheDataManager.getInstance().getDefaultIconList()
                }
                if (iconNames.isNullOrEmpty()) {
                    iconNames = LightSceneCacheDataManager.getInstance().getClickIconList()
                }
                if (TextUtils.isEmpty(selectedIcon)) {
                    // Name and key are searched on their own, so each takes its first match and
                    // the two indexes may differ.
                    for (icon in iconNames!!) {
                        if (icon.contains(iconKeyword)) {
                            selectedIcon = icon
                            break
                        }
                    }
                    for (icon in iconKeys!!) {
                        if (icon.contains(iconKeyword)) {
                            viewModel.setSceneIcon(icon)
                            break
                        }
                    }
                }
                mDeviceAdapter?.setHeaderMode(1)
                // Items are built from the checked room only when the list is empty, so going back
                // from step 3 to 2 keeps the edits.
                if (mDeviceAdapter?.getAllItems()
                        ?.isEmpty() == true
                ) {
                    mDeviceAdapter?.setItems(viewModel.buildActionItems(roomAdapter?.getCheckedRoom()))
                }
                // The header is reset to the default scene name rather than sceneName.
                mDeviceAdapter?.setSceneInfo(
                    selectedIcon, getString(StringRes.ty_light_scene_default_name)
                )
            }
            else -> {
                // Step 3 closes the function panel and editing mode and shows the header in mode 2
                // for the final save.
                rcvRooms.visibility = View.GONE
                rcvDevices.visibility = View.VISIBLE
                tvSelect.visibility = View.GONE
                tvPreview.visibility = View.GONE
                btnNext.setText(getString(StringRes.save))
                lfpPanel.visibility = View.GONE
                mDeviceAdapter?.setMode(LightSceneEditMode.NONE)
                mDeviceAdapter?.setHeaderMode(2)
                mDeviceAdapter?.setSceneInfo(
                    selectedIcon, getString(StringRes.ty_light_scene_default_name)
                )
            }
        }
    }

    /**
     * Loads the parallel icon lists as setStep does, then shows them in a cancelable dialog with
     * the current icon marked.
     */
    private fun showIconPicker() {
        if (iconKeys.isNullOrEmpty()) {
            iconKeys = LightSceneCacheDataManager.getInstance().getDefaultIconList()
        }
        if (iconNames.isNullOrEmpty()) {
            iconNames = LightSceneCacheDataManager.getInstance().getClickIconList()
        }
        val view = SceneIconListManager(this,
            getString(StringRes.ty_light_scene_icon_select), iconKeys, iconNames, selectedIcon
        ) { i -> onIconSelected(i) }
        dialog = FamilyDialog.Builder.newBuilder().setContentManager(view)
            .setCancelable(true).setOutsideCancelable(true).build().show(this)
    }

    private fun onIconSelected(position: Int) {
        // One position indexes both lists: the name for display, the key for the view model.
        selectedIcon = iconNames!![position]
        mDeviceAdapter?.setSceneInfo(selectedIcon, sceneName)
        viewModel.setSceneIcon(iconKeys!![position])

        // In create mode an icon change alone does not mark edits as pending.
        if (editing) {
            viewModel.setEditReady(true)
        }
        dialog?.dismiss()
    }

    private fun onPreviewSuccess(success: Boolean) {
        hideLoadingDialog()
        ToastUtil.showToast(applicationContext, StringRes.ty_light_scene_preview_success)
    }

    /**
     * Posts a SceneUpdateEvent(true) with the deleted id, notifies SceneChangeNotifier, then
     * returns RESULT_OK and closes.
     */
    private fun onDeleteSuccess(msg: String) {
        val deleteSceneEvent = SceneUpdateEvent(true)
        deleteSceneEvent.setSceneId(msg)
        ThingSdk.getEventBus().post(deleteSceneEvent)
        SceneChangeNotifier.notifyChanged()
        ToastUtil.showToast(applicationContext, StringRes.ty_del_scene_succ)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onDeleteStateChanged(b: Boolean) {
        if (b) {
            showDeleteDialog()
        } else {
            showDeleteTipsDialog()
        }
    }

    /**
     * Confirm calls the superclass onBackPressed, skipping this class's panel and step handling,
     * so the screen closes and pending edits are dropped.
     */
    private fun showQuitDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(StringRes.ty_light_scene_edit_quit_tip),
            getString(StringRes.ty_light_scene_edit_quit_tip_detail),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    super@LightSceneCreateActivity.onBackPressed()
                }

                override fun onCancelClick() {}
            })
    }

    private fun updateSituation() {
        // Falls back to the first managed fragment when the panel reports no current page.
        currentFragment = spSituationPanel.getCurrentFragment()
        if (currentFragment == null) {
            val fragments = supportFragmentManager.fragments
            if (fragments.size > 0) {
                currentFragment = fragments[0]
            }
        }
        // Only situation pages supply data here; other pages apply nothing on confirm.
        if (currentFragment is LightingSituationFragment) {
            val fragment: LightingSituationFragment =
                currentFragment as LightingSituationFragment
            val bean: ThingLightSceneSituationDataBean? = fragment.getSituationData()
            if (bean != null) {
                viewModel.applySituationData(bean)
            }
        }
        // 更新指令效果图
        mDeviceAdapter!!.notifyDataSetChanged()
    }

    /**
     * Enters a mode for the selected items, then opens one slider when their values agree or a
     * range panel when they differ.
     */
    private fun applyModeToDevices(initMode: LightSceneEditMode) {
        mDeviceAdapter?.setMode(initMode)
        val activities = mDeviceAdapter?.selectedItems!!
        viewModel.addActionItems(activities, true)
        if (activities.isNotEmpty()) {
            val diff = LightFunctionUtil.getDiffStates(activities, initMode)
            // Example: three selected bulbs that getDiffStates groups into two states give a diff
            // of size 2 and open the range panel; one state or null opens the single slider.
            if (diff == null || diff.size <= 1) {
                lspSinglePanel.show()
                lspSinglePanel.setPanelMode(initMode)
                // The slider starts from the first item that has the mode in its primary or
                // secondary data.
                for (activity in activities) {
                    if (activity.hasMode(initMode, activity.getPrimaryData())
                        || activity.hasMode(initMode, activity.getSecondaryData())
                    ) {
                        lspSinglePanel.setProgress(LightFunctionUtil.getCurrentValue(activity, initMode))
                        if (initMode == LightSceneEditMode.COLOUR) {
                            lspSinglePanel.setSaturation(activity.getSaturation())
                            // The saturation bar shows only for a single item in colour mode.
                            if (activities.size > 1) {
                                lspSinglePanel.hideSaturationBar()
                            } else {
                                lspSinglePanel.showSaturationBar()
                            }
                        }
                        break
                    }
                }
            } else {
                lrpRangePanel.show()
                lrpRangePanel.setPanelMode(initMode)
                lrpRangePanel.setProgressList(diff)
            }
        }
    }

    private fun applyStatusBarStyle() {
        StatusBarUtils.applyStyle(this)
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.light_scene_activity_create
    }

    /**
     * Back closes, in order, the situation panel, the single slider or the range panel, each
     * returning the adapter to mode NONE.
     */
    override fun onBackPressed() {
        if (spSituationPanel.isShowing()) {
            spSituationPanel.hide()
        } else if (lspSinglePanel.visibility == View.VISIBLE) {
            lspSinglePanel.hide()
            mDeviceAdapter?.setMode(LightSceneEditMode.NONE)
        } else if (lrpRangePanel.visibility == View.VISIBLE) {
            lrpRangePanel.hide()
            mDeviceAdapter?.setMode(LightSceneEditMode.NONE)
        } else {
            // Pending edits from the view model take priority and ask before leaving.
            if (viewModel.isSaveEnabled()) {
                showQuitDialog()
                return
            }
            // Step 3 goes back to 2 and keeps items; step 2 goes back to 1, which clears them
            // through setStep.
            when (step) {
                1 -> {
                    super.onBackPressed()
                    return
                }
                3 -> {
                    step = 2
                    setStep(step)
                }
                2 -> {
                    step = 1
                    setStep(step)
                }
                else -> super.onBackPressed()
            }
        }
    }

    /**
     * The loading state is mirrored in the situation panel while it is open, besides the global
     * progress.
     */
    private fun hideLoadingDialog() {
        if (spSituationPanel.isShowing()) {
            spSituationPanel.hideLoading()
        }
        ProgressUtils.hideProgress()
    }

    fun showLoadingDialog() {
        if (spSituationPanel.isShowing()) {
            spSituationPanel.showLoading()
        }
        ProgressUtils.showProgress(this)
    }

    override fun getPageName(): String {
        return "LightSceneCreateActivity"
    }

    private fun refreshAfterDelay() {
        hideLoadingDialog()
    }

    /**
     * Fills the situation panel for the item, including whether it has an LED switch code and
     * on/off state, then hides loading 500 ms later.
     */
    private fun onActionItemSelected(item: LightSceneUIBean) {
        val list = viewModel.situationList
        var isCombined = LightFunctionUtil.findLedSwitchCode(item)
        var isOnOff = item.isOnOff()
        spSituationPanel.setData(isOnOff, isCombined, list, item)
        spSituationPanel.postDelayed({
            this@LightSceneCreateActivity.refreshAfterDelay()
        }, 500)
    }

    private fun showErrorMessage(msg: String) {
        ToastUtil.showToast(this, msg)
        hideLoadingDialog()
    }

    /**
     * Posts the saved scene id, notifies listeners, shows a save or add toast by mode and closes
     * without setting a result.
     */
    private fun onSaveSuccess(scenedId: String?) {
        var bean = SceneUpdateEvent(true)
        bean.setSceneId(scenedId)
        ThingSdk.getEventBus().post(bean)
        SceneChangeNotifier.notifyChanged()
        if (editing) {
            ToastUtil.showToast(applicationContext, StringRes.save_success)
        } else {
            ToastUtil.showToast(applicationContext, StringRes.ty_light_scene_add_success)
        }
        finish()
    }

    private fun onSaveEnabledChanged(on: Boolean) {
        // The situation panel's save button follows the view model's switch state.
        spSituationPanel.setSaveButton(on)
    }

    private fun onDevicesLoaded(result: List<LightSceneUIBean>) {
        hideLoadingDialog()
        mDeviceAdapter?.setItems(result)
    }

    private fun onRoomsLoaded(result: List<RoomCheckBean>) {
        // In edit mode the loading stays up here and is hidden later by another handler.
        if (!editing) {
            hideLoadingDialog()
        }
        roomAdapter?.setRooms(result)
    }

    /**
     * Loading is always hidden; a String error is shown as text, an Int as a string resource, and
     * anything else, including null, is not shown.
     */
    private fun onRequestError(err: ErrorInfo<Any>) {
        hideLoadingDialog()
        val errObj: Any? = err.getError()
        if (errObj == null) return
        if (errObj is String) {
            ToastUtil.showToast(this, errObj as? String)
        } else if (errObj is Int) {
            ToastUtil.showToastRes(this, (errObj as Int))
        }
    }

    private fun onActionItemUpdated(action: LightSceneUIBean) {
        // Every selected-item update refills the situation panel.
        onActionItemSelected(action)
    }
}
