/*
 * Shows one detected face with its list of records, and lets the user rename the face, delete it,
 * or select records for deletion. onCreate reads the face from the launching intent and builds a
 * FaceDetailPresenter that loads the data, then wires the toolbar and content views. The presenter
 * reports back through onDetailsLoaded, onDetailsRefreshed and onNameChanged. A shared mode
 * integer drives the selection UI: adapter item clicks, the toolbar right text, and the cancel and
 * delete controls all read or change it alongside the adapter's selection state. Renames and face
 * deletion reach the caller through setResult, together with the list position the caller passed
 * in.
 */
package com.tuya.smart.ipc.recognition.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.ipc.recognition.adapter.FaceDetailChildAdapter
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.view.IFaceDetailView
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import com.calverex.stencil.utils.ActivityUtils
import unnamed.ColorRes2
import unnamed.CustomDialog2
import unnamed.DialogLayoutRes
import unnamed.FaceDetailAdapter
import unnamed.FaceDetailPresenter
import unnamed.FaceDetectItem
import unnamed.FaceImageLoader
import unnamed.IdRes2
import unnamed.LayoutRes4
import unnamed.StringRes5
import androidx.core.content.ContextCompat

class FaceDetailActivity : BaseCameraActivity(), IFaceDetailView {

    /**
     * Toolbar text that offers select all or deselect depending on mode; hidden in normal mode.
     */
    private lateinit var rightText: TextView
    private lateinit var arrowImage: ImageView
    private lateinit var deleteCard: CardView
    private lateinit var faceList: RecyclerView
    private lateinit var editImage: ImageView
    private lateinit var faceImage: DecryptImageView
    private lateinit var nameText: TextView
    private lateinit var cancelText: TextView
    /**
     * Face passed in under the "bean" extra. If the extra is null, onCreate leaves the screen
     * before any setup.
     */
    private var bean: FaceDetectItem? = null
    // 101: normal, 102: everything selected, 103: selecting (not everything selected)
    private var mode: Int = 101
    private lateinit var presenter: FaceDetailPresenter
    /**
     * Assigned only in onDetailsLoaded, so the selection handlers set up in initView depend on
     * that callback having run.
     */
    private lateinit var adapter: FaceDetailAdapter

    override fun onDetailsLoaded(list: MutableList<FaceDetailCatalogBean>) {
        adapter = FaceDetailAdapter(this, list, object : FaceDetailChildAdapter.OnClickListener{
            override fun onItemClick(view: View, position: Int) {
                // In normal mode a tap opens the record carried in the view's tag. In the
                // selecting modes the mode is recomputed from isAllSelected(): 102 when every item
                // is selected, 103 otherwise. The right text then offers the opposite action.
                if (mode == 101) {
                    presenter.openRecord(this@FaceDetailActivity, view.tag as FaceRecordAllBean, position)
                } else if (adapter.isAllSelected()) {
                    mode = 102
                    adapter.updateMode(mode)
                    rightText.text = getString(StringRes5.ty_ez_deselect)
                } else {
                    mode = 103
                    adapter.updateMode(mode)
                    rightText.text = getString(StringRes5.ty_ez_select_all)
                }
                // This runs in every mode. Delete turns orange and clickable while at least one
                // record is selected, and grey and not clickable at zero.
                if (adapter.getSelectedCount()>0){
                    deleteCard.isClickable=true
                    deleteCard.setCardBackgroundColor(ContextCompat.getColor(this@FaceDetailActivity,ColorRes2.orange_58))
                }else{
                    deleteCard.isClickable=false
                    deleteCard.setCardBackgroundColor(ContextCompat.getColor(this@FaceDetailActivity,ColorRes2.merge_gery))
                }
            }
        })
        faceList.layoutManager = LinearLayoutManager(this)
        faceList.adapter=adapter
    }

    /**
     * Clears the adapter selection and hides the select, cancel and delete controls. It restores
     * the back arrow and edit icon and leaves delete disabled and grey.
     */
    private fun resetToNormalMode() {
        adapter.resetSelection()
        mode = 101
        rightText.visibility = View.GONE
        deleteCard.visibility = View.GONE
        deleteCard.isClickable=false
        deleteCard.setCardBackgroundColor(ContextCompat.getColor(this,ColorRes2.merge_gery))
        cancelText.visibility = View.GONE
        arrowImage.visibility = View.VISIBLE
        editImage.visibility = View.VISIBLE
    }

    /**
     * Binds the content views; initView uses these fields, so this must run before it.
     */
    private fun bindViews() {
        faceImage = findViewById(IdRes2.iv_face_item_aver)
        deleteCard = findViewById(IdRes2.cv_delete)
        faceList = findViewById(IdRes2.rv_face_list)
        nameText = findViewById(IdRes2.tv_face_name)
        editImage=findViewById(IdRes2.iv_edit)
    }

    private fun showRenameDialog() {
        val label = bean!!.name
        // The hint appears only when the face has no name; otherwise the hint is empty and the
        // current name is prefilled.
        val hint = if (TextUtils.isEmpty(label)) getString(StringRes5.ipc_ai_fr_list_person_name_tip) else ""
        FamilyDialogUtils.showInputDialog(this, getString(StringRes5.ipc_ai_fr_list_person_name),
                "", hint, bean?.name ?: "",
                object : FamilyDialogUtils.SaveListener {
                    override fun onConfirm(inputText: String?): Boolean {
                        // A null input skips the rename, but true is still returned. On a real
                        // input, the label updates right away instead of waiting for
                        // onNameChanged.
                        if (inputText != null) {
                            presenter.renameFace(inputText, bean!!.id)
                            nameText.text = inputText
                        }
                        return true
                    }

                    override fun onCancel() {}
                })
    }

    override fun onDetailsRefreshed(list: MutableList<FaceDetailCatalogBean>) {
        // New items are appended after the existing ones. For example, with 3 items and a list of
        // 2, positions 3 and 4 are announced as inserted. When the adapter is empty, the refreshed
        // list is ignored.
        val previousCount = adapter.itemCount
        if (previousCount > 0) {
            adapter.getDataList().addAll(list)
            adapter.notifyItemRangeInserted(previousCount, list.size)
        }

    }

    private fun showDeleteDialog() {
        CustomDialog2(this, DialogLayoutRes.face_delete_affirm_dialog, View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // Deletes the face and sets result 200 with the caller's position (-1 if absent). The
            // result is set before the screen finishes, so it is in place when the screen closes.
            presenter.deleteFace(bean!!.id)
            setResult(200, Intent().putExtra("position",
                    intent.getIntExtra("position", -1)))
            ActivityUtils.finishActivity(this)
        }).show()
    }

    /**
     * Result 201 carries both the position and the new name back to the caller.
     */
    override fun onNameChanged(name: String) {
        presenter.setName(name)
        nameText.text = name
        setResult(201, Intent().putExtra("position",
                intent.getIntExtra("position", -1))
                .putExtra("name", name))
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(StringRes5.ipc_ai_fr_list_person_toptitle))
        // These views are looked up in mToolBar after super.initToolbar(). initView needs them, so
        // onCreate calls this first.
        arrowImage = mToolBar.findViewById(IdRes2.iv_menu_left_1)
        cancelText = mToolBar.findViewById(IdRes2.tv_cancel)
        rightText = mToolBar.findViewById(IdRes2.tv_right_color)
    }

    private fun initView() {
        bean?.let {
            FaceImageLoader.loadFace(it, faceImage)
        }
        // Falls back to the unnamed label when the face has no name; the label shown is read back
        // from the presenter.
        presenter.setName(bean?.name ?: getString(StringRes5.ipc_ai_fr_list_person_unnamed))
        nameText.text = presenter.getName()
        rightText.typeface = Typeface.DEFAULT
        rightText.setTextColor(ContextCompat.getColor(this@FaceDetailActivity, ColorRes2.textColor))
        rightText.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Mode 102 deselects everything and moves to 103 with delete disabled. Mode 103
            // selects all and moves to 102, but enables delete only when selectAll() returns true.
            // Mode 101 does nothing.
            when (mode) {
                102 -> {
                    adapter.deselectAll()
                    mode = 103
                    rightText.text = getString(StringRes5.ty_ez_select_all)
                    deleteCard.isClickable=false
                    deleteCard.setCardBackgroundColor(ContextCompat.getColor(this@FaceDetailActivity,ColorRes2.merge_gery))
                }
                103 -> {
                    val isFull = adapter.selectAll()
                    rightText.text = getString(StringRes5.ty_ez_deselect)
                    mode = 102
                    if (isFull){
                        deleteCard.isClickable=true
                        deleteCard.setCardBackgroundColor(ContextCompat.getColor(this@FaceDetailActivity,ColorRes2.orange_58))
                    }else{
                        deleteCard.isClickable=false
                        deleteCard.setCardBackgroundColor(ContextCompat.getColor(this@FaceDetailActivity,ColorRes2.merge_gery))
                    }
                }
            }
        }
        cancelText.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            resetToNormalMode()
        }
        arrowImage.visibility = View.VISIBLE
        arrowImage.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivityUtils.finishActivity(this)
        }
        deleteCard.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Deletes the selected records through the presenter, then returns the screen to
            // normal mode.
            presenter.deleteRecords(adapter.getSelectedItems())
            resetToNormalMode()
            adapter.resetSelection()
            mode=101
        }
        editImage.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Chooser positions follow this list order: 0 enters select mode, 1 renames, 2 deletes
            // the whole face.
            val items = listOf(getString(StringRes5.ipc_ai_fr_list_person_more_edit),
                    getString(StringRes5.rename),
                    getString(StringRes5.ipc_ai_fr_list_person_more_delete))

            FamilyDialogUtils.showBottomChooseDialog(this, "", "", items.toTypedArray(), getString(StringRes5.ty_cancel), object : FamilyDialogUtils.SingleChooseListener {
                override fun onChoose(position: Int) {
                    when (position) {
                        0 -> {
                            editImage.visibility=View.GONE
                            rightText.visibility=View.VISIBLE
                            rightText.text = getString(StringRes5.ty_ez_select_all)
                            // Select mode starts in 103, with the delete card shown but not
                            // clickable until a record is selected.
                            mode = 103
                            deleteCard.isClickable=false
                            deleteCard.visibility = View.VISIBLE
                            editImage.visibility = View.GONE
                            arrowImage.visibility = View.GONE
                            cancelText.visibility = View.VISIBLE
                            adapter.enterSelectMode()
                        }
                        1 -> {
                            showRenameDialog()
                        }
                        2 -> {
                            showDeleteDialog()
                        }
                    }
                }

                override fun onCancelClick() {
                }
            })
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes4.camera_activity_new_face_detail_all)
        // A missing or null "bean" extra backs out at once and skips all setup, leaving presenter
        // uninitialized.
        bean = intent.extras?.getSerializable("bean") as FaceDetectItem?
        if (bean == null) {
            onBackPressed()
            return
        }
        presenter = FaceDetailPresenter(this, this, mDevId, bean!!)
        presenter.requestData()
        // Toolbar lookups come first, then the content views, then initView, which uses fields
        // from both lookups.
        initToolbar()
        bindViews()
        initView()
    }

    override fun onDestroy() {
        // presenter is unset when onCreate returned early for a missing face, hence the
        // isInitialized check.
        if (::presenter.isInitialized) {
            presenter.onDestroy()
        }
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "FaceDetailActivity"
    }
}
