/*
 * Shows a password entry screen for logging off the current account. onCreate creates the
 * presenter once, then initView wires the password field, show/hide toggle, clear icon and logoff
 * button, and fills in the avatar and mobile number from the presenter. Each keystroke goes
 * through a TextWatcher that clears the error and enables the logoff button, toggle and clear icon
 * only while the field is non-empty. Tapping the button hides the keyboard and hands the trimmed
 * password to the presenter. The ILogoffPasswordInputView methods set the error text, stop the
 * button's loading state or open LogoffOtherUserActivity, and this screen finishes once a result
 * comes back.
 */
package com.tuya.smart.login.base.activity

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.DraweeView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.login.R
import com.calverex.smart.login.base.view.ILogoffPasswordInputView
import com.calverex.smart.login.base.activity.LogoffOtherUserActivity
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton

import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.smart.uispecs.component.util.Utils
import unnamed.KeyboardUtils
import unnamed.LayoutIds
import unnamed.LogoffPasswordPresenter
import com.calverex.smart.uispecs.component.util.ViewUtil
import unnamed.ViewIds

class LogoffUserPasswordInputActivity : BaseActivity(), View.OnClickListener, ILogoffPasswordInputView, CompoundButton.OnCheckedChangeListener {
    private var presenter: LogoffPasswordPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.login_activity_logoff_passwordinput)
        //初始化标题栏
        initToolbar()
        setDisplayHomeAsUpEnabled()

        // The layout must already be set for the findViewById calls below, and initPresenter must
        // run before initView, which reads the avatar URL and user from the presenter.
        initPresenter()
        initData()
        initView()
    }

    override fun getPageName(): String? {
        return null
    }


    override fun showPasswordError(code: String?, error: String?) {
        // The code is ignored and the message goes into one shared text view, which clearError
        // empties on each keystroke and on each tap of the clear icon.
        findViewById<TextView>(ViewIds.tv_error_msg)!!.text = error
    }

    /**
     * General errors are shown in the same text view as password errors.
     */
    override fun showError(code: String?, error: String?) {
        showPasswordError(code, error)
    }

    override fun hideLoading() {
        findViewById<LoadingButton>(ViewIds.btn_logoff)!!.setLoading(false)
    }

    fun clearError() {
        findViewById<TextView>(ViewIds.tv_error_msg)!!.text = ""
    }

    private val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

        }

        // isEmpty checks the raw text, not the trimmed one, so input of only spaces still enables
        // the button while getTrimmedPassword would then pass an empty string. Emptying the field
        // disables the button and hides the toggle and clear icon again.
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            clearError()
            if (!TextUtils.isEmpty(charSequence)) {
                setClearAndToggleVisibility(View.VISIBLE)
                findViewById<LoadingButton>(ViewIds.btn_logoff)!!.isEnabled = true
            } else {
                findViewById<LoadingButton>(ViewIds.btn_logoff)!!.isEnabled = false
                setClearAndToggleVisibility(View.INVISIBLE)
            }
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // Only the clear icon is handled here. Clicks on the toggle reach this method just for
        // tracking, and its state change is handled in onCheckedChanged. Setting empty text also
        // fires the watcher, which hides the icons.
        if (v != null && v.id == ViewIds.img_password_clear) {
            clearError()
            findViewById<EditText>(ViewIds.edt_password)!!.setText("")
            findViewById<LoadingButton>(ViewIds.btn_logoff)!!.isEnabled = false
        }
    }

    fun getTrimmedPassword(): String? {
        return if (findViewById<EditText>(ViewIds.edt_password) != null) {
            val passwordEdit = findViewById<EditText>(ViewIds.edt_password)!!
            // The trim strips leading and trailing characters up to the space code, including tabs
            // and newlines, so "\t pass1 \n" becomes "pass1". The empty-string branch is taken
            // only when the field is not in the layout.
            passwordEdit.text.toString().trim { it <= ' ' }
        } else {
            ""
        }
    }

    fun getResourceUri(context: Context, resId: Int): Uri {
        val resources = context.resources
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resId)
                + '/'.toString() + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId)
                + "")
    }

    override fun clearPasswordInput() {
        val intent = Intent(this, LogoffOtherUserActivity::class.java)
        ActivityUtils.startActivity(this, intent, 0, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever the next step returns, this screen closes with RESULT_OK
        setResult(Activity.RESULT_OK)
        ActivityUtils.finishActivity(this, 1)
    }

    fun setAvatar(uri: Uri) {


        val builder = RoundingParams()
        // The corner radius is 160 dp (80 * 2) converted to pixels.
        builder.setCornersRadius(Utils.dpToPx(this, 80 * 2f).toFloat())

        val hierarchy = GenericDraweeHierarchyBuilder(resources)
                .build()
        // The hierarchy built here, carrying the rounding, replaces the view's own hierarchy after
        // the URI has been set.
        hierarchy.roundingParams = builder
        findViewById<SimpleDraweeView>(ViewIds.iv_head_photo)!!.setImageURI(uri)
        (findViewById<SimpleDraweeView>(ViewIds.iv_head_photo) as DraweeView<GenericDraweeHierarchy>).hierarchy = hierarchy
    }


    fun setClearAndToggleVisibility(state: Int) {
        findViewById<ToggleButton>(ViewIds.tgl_password_hide)!!.visibility = state
        findViewById<ImageView>(ViewIds.img_password_clear)!!.visibility = state
    }


    fun initPresenter() {
        // The guard makes a repeated call keep the existing presenter instead of creating a second
        // one.
        if (null == presenter) {
            presenter = LogoffPasswordPresenter(this, this)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        ViewTrackerAgent.onCheckedChanged(buttonView, isChecked)
        val id = buttonView?.id
        if (id != null && id == ViewIds.tgl_password_hide) {
            // When checked, the password shows as plain text; when unchecked, it is masked.
            if (isChecked) {
                findViewById<EditText>(ViewIds.edt_password)!!.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(ViewIds.edt_password)!!.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation can move the cursor, so focus and selection are put back
            // at the end of the trimmed text. With trailing spaces, as in "ab  " (length 4,
            // trimmed length 2), the cursor lands at 2, before the spaces.
            findViewById<EditText>(ViewIds.edt_password)!!.requestFocus()
            findViewById<EditText>(ViewIds.edt_password)!!.setSelection(getTrimmedPassword()!!.length)
        }
    }

    fun initData() {

    }


    fun initView() {

        findViewById<EditText>(ViewIds.edt_password)?.addTextChangedListener(passwordWatcher)
        findViewById<ToggleButton>(ViewIds.tgl_password_hide)?.setOnClickListener(this)
        findViewById<ToggleButton>(ViewIds.tgl_password_hide)?.setOnCheckedChangeListener(this)
        findViewById<ImageView>(ViewIds.img_password_clear)?.setOnClickListener(this)
        ViewUtil.setOnClickListener(findViewById<LoadingButton>(ViewIds.btn_logoff), object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                KeyboardUtils.hideKeyboard(this@LogoffUserPasswordInputActivity)
                // With a null presenter the tap only hides the keyboard and nothing is sent.
                presenter?.logoff(getTrimmedPassword())
            }
        })
        val imageUrl = presenter?.getAvatarUrl()
        // A null or empty avatar URL falls back to the bundled default icon.
        if (imageUrl == null || imageUrl.isEmpty()) {
            setAvatar(getResourceUri(this, R.drawable.personal_user_icon_default))
        } else {
            setAvatar(Uri.parse(imageUrl))
        }
        var user = presenter?.getUser()
        // If the presenter or user is null, the account text is set to null.
        findViewById<TextView>(ViewIds.tv_logoff_account)!!.text = user?.mobile
    }
}
