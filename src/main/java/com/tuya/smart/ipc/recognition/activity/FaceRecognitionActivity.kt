/*
 * Shows a camera's recognised faces in a four-column grid and lets the user switch face detection
 * on or off, select faces, and merge or delete them. A presenter built in initData does the device
 * work and reports back through the IFaceDetectView callbacks (detected, updated, added, face
 * count, service status, cleared), which rebuild or refresh the adapter and the merge and edit
 * controls. The adapter's mode (101, 102, 103) is shared state: the edit button reads it to decide
 * whether to enter edit mode, select all or deselect all, and item clicks rewrite it. Edit mode
 * slides the record list up and fades the top block out, and exitEditMode reverses this using the
 * offset stored when the list was hidden.
 */
package com.tuya.smart.ipc.recognition.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.tuya.smart.ipc.recognition.adapter.FaceDetectAdapter
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.tuya.smart.ipc.recognition.view.IFaceDetectView
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import com.calverex.stencil.utils.ActivityUtils
import unnamed.AddFaceDialog
import unnamed.ColorRes2
import unnamed.CustomDialog2
import unnamed.DialogLayoutRes
import unnamed.FaceDetectItem
import unnamed.FaceRecognitionContract
import unnamed.FaceRecognitionPresenter
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.StringRes5

class FaceRecognitionActivity : BaseCameraActivity(), IFaceDetectView {
    private lateinit var presenter: FaceRecognitionPresenter
    /**
     * Assigned only when onFaceCountChanged receives a positive count, so it must not be read
     * before then.
     */
    private lateinit var addFaceDialog: AddFaceDialog
    private lateinit var arrowImage: ImageView
    private lateinit var cancelText: TextView
    /**
     * Stays null until onFacesDetected receives a non-empty list, which is why every use goes
     * through a safe call.
     */
    private var adapter: FaceDetectAdapter? = null
    /**
     * Starts empty, so for ALL or SERVICE states the detection switch opens the subscribe dialog
     * until onServiceStatusChanged stores "activated".
     */
    private var serviceStatus:String = ""
    /**
     * Height of the top block, saved by hideWithAnimation and read by showWithAnimation, so the
     * list slides back by exactly the distance it moved up.
     */
    private var translationOffset = 0
    /**
     * Set in initData from the presenter; onResume and the switch listener read it, so initData
     * must run before the first resume.
     */
    private lateinit var recognitionState:FaceRecognitionContract.RecognitionState


    /**
     * The theme is pushed before super.onCreate so the base class inflates with it. initToolbar
     * runs before initView because initView uses the arrow and cancel views it looks up.
     * presenter.start comes last because initData creates the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CameraUIThemeUtils.getInstance().pushTheme(2)
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_face_recogntion)
        initToolbar()
        initView()
        initData()
        presenter.start()
    }

    /**
     * The presenter is released before the base teardown, and the theme pushed in onCreate is
     * popped at the very end to keep the theme stack balanced.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
        CameraUIThemeUtils.getInstance().popTopTheme()
    }

    /**
     * Only states that include the paid service refresh its status, so returning from the service
     * page updates the label and switch.
     */
    override fun onResume() {
        super.onResume()
        if (recognitionState == FaceRecognitionContract.RecognitionState.ALL || recognitionState == FaceRecognitionContract.RecognitionState.SERVICE) {
            presenter.queryServiceStatus()
        }
    }

    override fun onStart() {
        super.onStart()
        // setCheckedNoEvent keeps the change listener from firing, so syncing with the presenter
        // does not call setFaceDetectOpen or open the subscribe dialog.
        findViewById<SwitchButton>(IdRes2.sb_open_face_detect).setCheckedNoEvent(presenter.isFaceDetectOpen())
    }

    fun initData() {
        presenter = FaceRecognitionPresenter(baseContext, this, this, mDevId)
        presenter.refresh()
        recognitionState = presenter.getRecognitionState()
        // In ALL or SERVICE states the toggle only reaches the presenter once the service is
        // "activated"; otherwise the subscribe dialog opens. FACE and NONE states pass the toggle
        // straight through.
        findViewById<SwitchButton>(IdRes2.sb_open_face_detect)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
                if (recognitionState == FaceRecognitionContract.RecognitionState.ALL || recognitionState == FaceRecognitionContract.RecognitionState.SERVICE) {
                    if ("activated" == serviceStatus) {
                        presenter.setFaceDetectOpen(isChecked)
                    } else {
                        showValueAddedDialog()
                    }
                } else {
                    presenter.setFaceDetectOpen(isChecked)
                }
            }
        // The value-added service row is hidden for FACE and NONE and shown for every other state.
        when (recognitionState) {
            FaceRecognitionContract.RecognitionState.FACE, FaceRecognitionContract.RecognitionState.NONE, -> {
                findViewById<RelativeLayout>(IdRes2.value_added_service).visibility = View.GONE
            }
            else -> {
                findViewById<RelativeLayout>(IdRes2.value_added_service).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Confirm asks the presenter to subscribe. Cancel turns the switch back off without an event,
     * because the toggle that opened this dialog was never applied.
     */
    fun showValueAddedDialog() {
        FamilyDialogUtils.showDialogForActivity(
            this,
            getString(StringRes5.ipc_ai_fr_value_add_dig_title),
            getString(StringRes5.ipc_ai_fr_value_add_dig_body),
            getString(StringRes5.ipc_ai_fr_subscribe_now),
            getString(StringRes5.ty_cancel),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    presenter.subscribeService()
                }

                override fun onCancelClick() {
                    findViewById<SwitchButton>(IdRes2.sb_open_face_detect).setCheckedNoEvent(false)
                }
            })
    }


    /**
     * Wires the toolbar back arrow, the service row, the edit, merge and delete buttons and the
     * cancel text; it relies on initToolbar having set arrowImage and cancelText.
     */
    fun initView() {
        arrowImage.visibility = View.VISIBLE
        arrowImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                ActivityUtils.finishActivity(this@FaceRecognitionActivity)
            }
        })

        findViewById<RelativeLayout>(IdRes2.value_added_service)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ViewTrackerAgent.onClick(view)
                    // Opens the service status page with the device id and no result, and onResume
                    // then queries the status again.
                    ActivityUtils.startActivity(
                        this@FaceRecognitionActivity,
                        Intent(
                            this@FaceRecognitionActivity,
                            FaceRecognitionAddedServiceStatueActivity::class.java
                        )
                            .putExtra("extra_camera_uuid", mDevId),
                        0,
                        false
                    )
                }
            })

        findViewById<TextView>(IdRes2.tv_edit_face).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                // A null adapter gives a null mode, which matches no branch, so the button does
                // nothing before faces are loaded.
                val mode = adapter?.getMode()
                when (mode) {
                    // Mode 101 enters edit mode: the title changes, the back arrow gives way to
                    // cancel, the edit bar appears, the adapter switches to 102 and rebinds, and
                    // the header block is hidden with animation.
                    101 -> {
                        setTitle(getString(StringRes5.ipc_ai_fr_list))
                        findViewById<TextView>(IdRes2.tv_edit_face).text = getString(StringRes5.ty_ez_select_all)
                        arrowImage.visibility = View.GONE
                        cancelText.visibility = View.VISIBLE
                        findViewById<RelativeLayout>(IdRes2.rl_edit).visibility = View.VISIBLE
                        adapter?.setMode(102)
                        adapter?.notifyDataSetChanged()
                        findViewById<TextView>(IdRes2.tv_tips).visibility = View.GONE
                        hideWithAnimation(findViewById(IdRes2.face_recognition_record), findViewById(IdRes2.ll_top))
                    }
                    102 -> {
                        // Selects every face and returns how many are selected
                        if ((adapter?.selectAll() ?: 0) >= 2) {
                            findViewById<CardView>(IdRes2.cv_merge).isClickable = true
                            findViewById<CardView>(IdRes2.cv_merge)
                                .setCardBackgroundColor(resources.getColor(ColorRes2.merge_blue))
                        } else {
                            findViewById<CardView>(IdRes2.cv_merge).isClickable = false
                            findViewById<CardView>(IdRes2.cv_merge)
                                .setCardBackgroundColor(resources.getColor(ColorRes2.merge_gery))
                        }
                        findViewById<TextView>(IdRes2.tv_edit_face).text = getString(StringRes5.ty_ez_deselect)
                    }
                    103 -> {
                        // Mode 103 means all faces are selected, so this press clears the
                        // selection, puts the label back to select all and disables merging.
                        adapter?.deselectAll()
                        findViewById<TextView>(IdRes2.tv_edit_face).text = getString(StringRes5.ty_ez_select_all)
                        findViewById<CardView>(IdRes2.cv_merge).isClickable = false
                        findViewById<CardView>(IdRes2.cv_merge).setCardBackgroundColor(resources.getColor(ColorRes2.merge_gery))
                    }
                }
            }
        })
        findViewById<CardView>(IdRes2.cv_merge).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                // Sends the adapter's current selection to the presenter; with no adapter the
                // click is ignored.
                adapter?.let {
                    presenter.mergeFaces(it.getSelectedItems())
                }
            }
        })
        findViewById<TextView>(IdRes2.tv_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                adapter?.let {
                    // Nothing happens with an empty selection, so the confirm dialog appears only
                    // when at least one face is chosen.
                    if (it.getSelectedCount() < 1) return
                    CustomDialog2(
                        this@FaceRecognitionActivity,
                        DialogLayoutRes.face_delete_affirm_dialog,
                        object : View.OnClickListener {
                            override fun onClick(dialogView: View) {
                                ViewTrackerAgent.onClick(dialogView)
                                // The items are read when the dialog is confirmed, not when delete
                                // was pressed. Merging is disabled straight away because the
                                // selection is about to go away.
                                presenter.deleteFaces(it.getSelectedItems())
                                findViewById<CardView>(IdRes2.cv_merge).isClickable = false
                                findViewById<CardView>(IdRes2.cv_merge)
                                    .setCardBackgroundColor(resources.getColor(ColorRes2.merge_gery))
                            }
                        }).show()
                }
            }
        })
        cancelText.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            exitEditMode()
        }
    }

    /**
     * Restores the normal title, edit label, back arrow and adapter state, hides the edit bar,
     * slides the list back, and greys out the merge card.
     */
    fun exitEditMode() {
        setTitle(StringRes5.ipc_ai_fr)
        findViewById<TextView>(IdRes2.tv_edit_face).text = getString(StringRes5.edit)
        cancelText.visibility = View.GONE
        arrowImage.visibility = View.VISIBLE
        adapter?.exitEdit()
        findViewById<RelativeLayout>(IdRes2.rl_edit).visibility = View.GONE
        showWithAnimation(
            findViewById(IdRes2.face_recognition_record),
            findViewById(IdRes2.ll_top)
        )
        findViewById<CardView>(IdRes2.cv_merge).setCardBackgroundColor(resources.getColor(ColorRes2.merge_gery))
        findViewById<CardView>(IdRes2.cv_merge).isClickable = false
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(StringRes5.ipc_ai_fr)
        // The toolbar views are found here because the layout holding them is set up by the base
        // initToolbar call just above.
        arrowImage = mToolBar.findViewById<View>(IdRes2.iv_menu_left_1) as ImageView
        cancelText = mToolBar.findViewById<View>(IdRes2.tv_cancel) as TextView
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode, not requestCode: 200 removes a face, 201 renames it, and 202
        // reloads the whole list. A missing "position" extra reads as -1 and is skipped.
        when (resultCode) {
            200 -> {
                if (data != null && data.getIntExtra(
                        "position",
                        -1
                    ) > -1
                ) {
                    // For a returned position of 3, item 3 is removed from the data, then the
                    // RecyclerView is told only that row went away, so no full rebind is needed.
                    adapter?.removeItem(
                        data.getIntExtra(
                            "position",
                            -1
                        )
                    )
                    adapter?.notifyItemRemoved(
                        data.getIntExtra(
                            "position",
                            -1
                        )
                    )
                }
            }
            201 -> {
                if (data != null && data.getIntExtra(
                        "position",
                        -1
                    ) > -1
                ) {
                    // Renames the face at that position using the name returned by the detail
                    // page.
                    adapter?.updateName(
                        data.getIntExtra(
                            "position",
                            -1
                        ), data.getStringExtra("name")
                    )
                }
            }
            202 -> {
                presenter.refresh()
            }
        }
    }

    /**
     * Zero or negative counts are ignored. Otherwise a dialog as wide as the screen opens at the
     * bottom, and its confirm button asks the presenter to add the faces.
     */
    override fun onFaceCountChanged(faceNum: Int) {
        if (faceNum <= 0) return
        addFaceDialog = AddFaceDialog(
            this,
            DialogLayoutRes.face_detect_dialog,
            this.baseContext.resources.displayMetrics.widthPixels, faceNum,
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    ViewTrackerAgent.onClick(view)
                    presenter.addFaces(this@FaceRecognitionActivity)
                }
            })
        addFaceDialog.window?.attributes?.gravity = Gravity.BOTTOM
        addFaceDialog.setFaceNum(faceNum)
        addFaceDialog.show()
    }

    override fun onFacesAdded(list: MutableList<FaceDetectItem>) {
        adapter?.let { it.setData(list) }
    }

    /**
     * An empty list only greys out and disables the edit button and returns, leaving any earlier
     * adapter and the no-record view as they were.
     */
    override fun onFacesDetected(faceList: MutableList<FaceDetectItem>) {
        if (faceList.size == 0) {
            findViewById<TextView>(IdRes2.tv_edit_face)
                .setTextColor(Color.GRAY)
            findViewById<TextView>(IdRes2.tv_edit_face).isClickable = false
            return
        }
        findViewById<TextView>(IdRes2.tv_edit_face).isClickable = true
        findViewById<TextView>(IdRes2.tv_edit_face)
            .setTextColor(resources.getColor(ColorRes2.face_TC1))
        findViewById<TextView>(IdRes2.tv_no_record).visibility = View.GONE

        findViewById<RecyclerView>(IdRes2.record_face_list).visibility = View.VISIBLE
        // A new adapter is built on each non-empty detection and replaces the earlier one, so
        // selection state from before is lost.
        adapter = FaceDetectAdapter(this, faceList,
            object : FaceDetectAdapter.OnClickListener {
                override fun onItemClick(
                    v: View,
                    selectCount: Int,
                    isCheckedState: Boolean,
                    position: Int
                ) {
                    // While selecting, the adapter mode follows the count. For example, 3 of 5
                    // selected gives mode 102 and a select-all label, 5 of 5 gives 103 and a
                    // deselect label, and merging is enabled from 2 selected faces upward.
                    if (isCheckedState) {
                        val faceAdapter = adapter ?: return
                        if (selectCount < faceAdapter.itemCount) {
                            faceAdapter.setMode(102)
                            findViewById<TextView>(IdRes2.tv_edit_face).text = getString(StringRes5.ty_ez_select_all)
                        } else {
                            faceAdapter.setMode(103)
                            findViewById<TextView>(IdRes2.tv_edit_face).text = getString(StringRes5.ty_ez_deselect)
                        }
                        if (selectCount >= 2) {
                            findViewById<CardView>(IdRes2.cv_merge).isClickable = true
                            findViewById<CardView>(IdRes2.cv_merge)
                                .setCardBackgroundColor(this@FaceRecognitionActivity.resources.getColor(ColorRes2.merge_blue))
                        } else {
                            findViewById<CardView>(IdRes2.cv_merge).isClickable = false
                            findViewById<CardView>(IdRes2.cv_merge)
                                .setCardBackgroundColor(this@FaceRecognitionActivity.resources.getColor(ColorRes2.merge_gery))
                        }
                    } else {
                        // Outside selection, a tap opens the face detail page with the item from
                        // the view tag, its position and the device id. That page's result code
                        // drives onActivityResult.
                        ActivityUtils.startActivityForResult(
                            this@FaceRecognitionActivity,
                            Intent(
                                this@FaceRecognitionActivity,
                                FaceDetailActivity::class.java
                            )
                                .putExtra(
                                    "bean",
                                    v.tag as FaceDetectItem
                                )
                                .putExtra("position", position)
                                .putExtra("extra_camera_uuid", mDevId),
                            200,
                            0,
                            false
                        )
                    }

                }
            })
        // Four faces per row.
        findViewById<RecyclerView>(IdRes2.record_face_list).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(IdRes2.record_face_list).adapter = adapter
    }

    /**
     * A null bean is ignored. When the service is activated, the switch shows the presenter's
     * setting; otherwise it is forced off without firing its listener.
     */
    override fun onServiceStatusChanged(bean: FaceServiceStatueBean?) {
        bean?.let {
            serviceStatus = it.serveStatus
            if (serviceStatus == "activated") {
                findViewById<TextView>(IdRes2.value_added_service_state).text =
                    getString(StringRes5.ipc_ai_fr_service_activated)
                findViewById<SwitchButton>(IdRes2.sb_open_face_detect).setCheckedNoEvent(presenter.isFaceDetectOpen())
            } else {
                findViewById<TextView>(IdRes2.value_added_service_state).text =
                    getString(StringRes5.ipc_ai_fr_service_inactive)
                findViewById<SwitchButton>(IdRes2.sb_open_face_detect).setCheckedNoEvent(false)
            }
        }

    }

    /**
     * An empty update only disables the edit button and keeps the old data on screen; otherwise
     * the current adapter, if any, gets the new list.
     */
    override fun onFacesUpdated(mutableList: MutableList<FaceDetectItem>) {
        if (mutableList.size == 0) {
            findViewById<TextView>(IdRes2.tv_edit_face)
                .setTextColor(Color.GRAY)
            findViewById<TextView>(IdRes2.tv_edit_face).isClickable = false
            return
        }
        adapter?.setData(mutableList)
    }

    /**
     * Resets detection in the presenter and disables merging, since the selection it depended on
     * no longer applies.
     */
    override fun onDetectionCleared() {
        presenter.resetDetection()
        findViewById<CardView>(IdRes2.cv_merge).isClickable = false
        findViewById<CardView>(IdRes2.cv_merge)
            .setCardBackgroundColor(resources.getColor(ColorRes2.merge_gery))
    }

    override fun getPageName(): String {
        return "FaceRecognitionActivity"
    }

    /**
     * Slides view from the saved offset above back to zero while b fades in over 500 ms. b becomes
     * visible as the fade starts and the tips text comes back when it ends. If no hide has run yet
     * the offset is 0, so nothing slides.
     */
    fun showWithAnimation(view: View, b: View) {
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            -translationOffset.toFloat(),
            0F
        )
        animator.duration = 500 //动画时间
        animator.start()

        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.setDuration(500)
        // fillAfter keeps the final alpha once the fade finishes, instead of snapping back to the
        // starting value.
        alphaAnimation.setFillAfter(true)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                b.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<TextView>(IdRes2.tv_tips).visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        b.setAnimation(alphaAnimation)
        b.startAnimation(alphaAnimation)
    }

    fun hideWithAnimation(view: View, b: View) {
        // Saves b's current height, for example 120 px, so the list moves from 0 to -120 here and
        // showWithAnimation later moves it from -120 back to 0.
        translationOffset = b.height
        val animator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            0F,
            -translationOffset.toFloat()
        )
        animator.duration = 500 //动画时间
        animator.start()

        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.setDuration(500)
        alphaAnimation.setFillAfter(true)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // INVISIBLE rather than GONE keeps b's space in the layout, so the translation
                // distance saved above still matches the layout.
                b.visibility = View.INVISIBLE
                findViewById<TextView>(IdRes2.tv_tips).visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        b.setAnimation(alphaAnimation)
        b.startAnimation(alphaAnimation)
    }

    companion object
}
