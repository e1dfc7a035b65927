/*
 * Shows one device share: the member's avatar, name and validity, plus controls to change the
 * validity or revoke the share. onCreate binds the views first, then builds the presenter, then
 * fills the views from it, so the presenter must exist before updateUserInfo reads its fields. The
 * presenter reports back through showTip and refreshView. refreshView re-renders the validity text
 * and closes the validity dialog kept in validationDialog.
 */
package com.calverex.smart.sharedevice.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.ui.fragment.ShareValidationDialog
import com.calverex.smart.sharedevice.view.IDevShareDetailView
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter
import unnamed.IdRes8
import unnamed.LayoutRes12
import unnamed.StringRes12
import com.calverex.smart.utils.ToastUtil

class DevShareDetailActivity : BaseActivity(), IDevShareDetailView {

    lateinit var ivHeadPic: SimpleDraweeView
    lateinit var tvUserName: TextView
    lateinit var llValid: LinearLayout
    lateinit var tvValid: TextView
    lateinit var tvRemoveUser: TextView

    /**
     * Set in initPresenter. Reading it any earlier throws UninitializedPropertyAccessException, so
     * every other method depends on onCreate's call order.
     */
    lateinit var presenter: DevShareDetailPresenter
    /**
     * Null until the validity row is first tapped. Each tap then replaces it with a new dialog, so
     * refreshView can only dismiss the most recent one.
     */
    private var validationDialog: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes12.sharedevice_activity_dev_share_detail)

        ivHeadPic = findViewById(IdRes8.iv_head_icon)
        tvUserName = findViewById(IdRes8.tv_username)
        llValid = findViewById(IdRes8.ll_valid)
        tvValid = findViewById(IdRes8.tv_valid)
        tvRemoveUser = findViewById(IdRes8.tv_remove_share)

        initToolbar()
        initTitle()
        // Must run before updateUserInfo and initListeners, because both read presenter.
        initPresenter()
        updateUserInfo()
        initListeners()
    }

    fun initListeners() {
        llValid.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The field is reassigned even when the state check below stops the dialog from
            // showing.
            validationDialog = ShareValidationDialog(presenter)
            // The dialog is shown only while the fragment manager has not saved its state.
            if(!supportFragmentManager.isStateSaved) {
                validationDialog!!.show(supportFragmentManager, "share_validation_dialog")
            }
        }

        tvRemoveUser.setOnClickListener{
            ViewTrackerAgent.onClick(it)
            // memberName goes into the format placeholder of the removal tip, and the result
            // becomes the confirmation title with an empty message.
            val title: String = String.format(getString(StringRes12.ty_sharedevice_remove_share_tip), presenter.memberName)
            FamilyDialogUtils.showConfirmCancelDialog(this@DevShareDetailActivity,title,"",object :FamilyDialogUtils.ConfirmAndCancelListener{
                override fun onConfirmClick() {
                    // Only confirming revokes the share. The cancel callback is left empty.
                    presenter.disableShare()
                }

                override fun onCancelClick() {
                }

            })
        }
    }

    fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(StringRes12.ty_sharedevice_share_detail)
    }

    override fun showTip(tip: String?) {
        ToastUtil.showToast(this@DevShareDetailActivity, tip)
    }

    @SuppressLint("SetTextI18n")
    fun updateValidity() {
        if (presenter.isForever) {
            tvValid.text = getString(StringRes12.ty_sharedevice_valid_forever)
        } else {
            // The expiry date is appended directly to the "valid until" text, with no separator
            // added here.
            tvValid.text = getString(StringRes12.ty_sharedevice_valid_until) + presenter.expireDate
        }
    }

    fun updateUserInfo() {
        // A null or empty headPic falls back to the bundled default avatar instead of loading a
        // URI.
        if (!TextUtils.isEmpty(presenter.headPic)) {
            ivHeadPic.setImageURI(presenter.headPic)
        } else {
            ivHeadPic.setActualImageResource(R.drawable.personal_user_icon_default)
        }
        tvUserName.text = presenter.memberName
        updateValidity()
    }

    override fun refreshView() {
        updateValidity()
        // The safe call covers the case where the dialog was never opened.
        validationDialog?.dismiss()
    }

    fun initPresenter() {
        presenter = DevShareDetailPresenter(this, this)
    }

    override fun getPageName(): String {
        return "DevShareDetailActivity"
    }
}
