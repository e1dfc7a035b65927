/*
 * A custom LinearLayout for a Wi-Fi form that holds an SSID field, a password field with a
 * show/hide switch, an error marker and a tip line that can show a clickable permission link. The
 * constructor inflates the layout, attaches click handlers and text watchers, then draws the
 * password icons for the starting text. Every child view is found through findCachedView, which
 * keeps each lookup in a map for later calls. Callers read and write ssid and password, toggle
 * error and tip states, and register lambdas that run when the change icon or the permission link
 * is tapped.
 */
package com.tuya.smart.activator.ui.kit.viewutil

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.theme.ThingTheme

import androidx.core.content.ContextCompat
import unnamed.DrawableTint
import unnamed.PasswordWatcher
import unnamed.SsidWatcher
import unnamed.SwitchClickListener

class WifiChooseAndInputPasswordView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), View.OnClickListener {
    /**
     * Read by updatePasswordView to choose the switch icon and the text transformation; nothing in
     * this class changes it.
     */
    var mIsShowPassword = false
    /**
     * Each callback starts null and is called with ?., so an unset one is a no-op; a later setter
     * call replaces the earlier lambda.
     */
    private var onPasswordChangeListener: (() -> Unit)? = null
    private var onSsidChangeListener: (() -> Unit)? = null
    private var onChangeWifiListener: (() -> Unit)? = null
    private var onClickPermissionListener: (() -> Unit)? = null

    fun setOnPasswordChangeListener(action: () -> Unit) {
        onPasswordChangeListener = action
    }

    fun setOnSsidChangeListener(action: () -> Unit) {
        onSsidChangeListener = action
    }

    fun setOnChangeWifiListener(action: () -> Unit) {
        onChangeWifiListener = action
    }

    fun setOnClickPermissionListener(action: () -> Unit) {
        onClickPermissionListener = action
    }


    var ssid: String
        get() = findCachedView<EditText>(R.id.etSSID).text.toString()
        set(value) {
            // setText leaves the cursor at the start, so the selection is moved to the end of the
            // new text.
            findCachedView<EditText>(R.id.etSSID).setText(value)
            findCachedView<EditText>(R.id.etSSID).setSelection(findCachedView<EditText>(R.id.etSSID).text.length)
        }

    fun disableSsid() {
        findCachedView<EditText>(R.id.etSSID).isEnabled = false
    }

    fun enableSsid() {
        findCachedView<EditText>(R.id.etSSID).isEnabled = true
    }

    var password: String
        get() = findCachedView<EditText>(R.id.etPassword).text.toString()
        set(value) {
            val message = "NEW PASSWORD $value CURRENT ${this.password}}"
            // setText fires every attached TextWatcher, so writing an equal value is skipped to
            // avoid a redundant change event and a cursor reset.
            if (this.password != value) {
                findCachedView<EditText>(R.id.etPassword).setText(value)
                findCachedView<EditText>(R.id.etPassword).setSelection(findCachedView<EditText>(R.id.etPassword).text.length)
            }
        }

    fun hideError() {
        findCachedView<View>(R.id.viewError).visibility = GONE
        findCachedView<TextView>(R.id.tvPwdError).visibility = GONE
    }

    /**
     * With empty or null text the lock is tinted with n4 and the switch is hidden. Otherwise it is
     * tinted with n1 and the switch is shown. When mIsShowPassword is true the password is masked
     * with PasswordTransformationMethod; when it is false it is shown through
     * HideReturnsTransformationMethod.
     */
    fun updatePasswordView(s: CharSequence?) {

        if (TextUtils.isEmpty(s)) {
            findCachedView<ImageView>(R.id.iv_lock).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)?.let { DrawableTint.tint(it, ThingTheme.B3().n4) })
            findCachedView<ImageView>(R.id.ivSwitch).visibility = GONE
        } else {
            findCachedView<ImageView>(R.id.iv_lock).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)?.let { DrawableTint.tint(it, ThingTheme.B3().n1) })
            findCachedView<ImageView>(R.id.ivSwitch).visibility = VISIBLE
            if (mIsShowPassword) {
                findCachedView<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.config_choose_wifi_input_password_look)
                findCachedView<EditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findCachedView<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                findCachedView<EditText>(R.id.etPassword).transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }
    }

    fun isSsidEnabled():Boolean{
        return findCachedView<EditText>(R.id.etSSID).isEnabled
    }
    fun showErrorAndFocusPassword() {
        findCachedView<View>(R.id.viewError).visibility = VISIBLE
        findCachedView<TextView>(R.id.tvPwdError).visibility = VISIBLE
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The flags argument of 0 asks for the keyboard with no extra options.
        imm.showSoftInput(findCachedView(R.id.etPassword), 0)
    }

    fun showPermissionTip(isShow: Boolean) {
        if (isShow) {
            findCachedView<TextView>(R.id.permissionTip).visibility = VISIBLE
            // A space joins the tip and the link text. The result is trimmed and then given
            // exactly one trailing space.
            val tip = context.getString(R.string.wifi_permission_tips) + " " + context.getString(R.string.wifi_to_open_permission)
            val tipTrim = tip.trim() + " "
            val spanableString = SpannableString(tipTrim)
            val start = context.getString(R.string.wifi_permission_tips).length
            // The span runs from the end of the tip text to just before the trailing space. For
            // example, tip "A" and link "B" give "A B " (length 4), so the span covers 1..3, which
            // is " B". If the link text is empty, "A " has length 2 and start 1 is not below 1, so
            // no span is set and the plain tip is shown.
            if (start < spanableString.length - 1) spanableString.setSpan(PermissionClickSpan(), start, spanableString.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            if (start < spanableString.length - 1) {
                // LinkMovementMethod lets taps reach the span, and the transparent highlight hides
                // the press color.
                findCachedView<TextView>(R.id.permissionTip).movementMethod = LinkMovementMethod.getInstance()
                findCachedView<TextView>(R.id.permissionTip).highlightColor = Color.TRANSPARENT
                findCachedView<TextView>(R.id.permissionTip).text = spanableString
            } else {
                findCachedView<TextView>(R.id.permissionTip).text = tip
            }
        } else {
            findCachedView<TextView>(R.id.permissionTip).visibility = GONE
        }
    }

    fun showNoWifiTip(isShow: Boolean) {
        if (isShow) {
            findCachedView<TextView>(R.id.permissionTip).visibility = VISIBLE
            // The same TextView as the permission tip is reused. Clearing etSSID fires its
            // attached SsidWatcher.
            findCachedView<TextView>(R.id.permissionTip).text = context.getString(R.string.ty_ez_current_no_wifi)
            findCachedView<EditText>(R.id.etSSID).setText("")

        } else {
            findCachedView<TextView>(R.id.permissionTip).visibility = GONE
        }
    }

    /**
     * Does the same icon work as updatePasswordView but leaves the password transformation
     * untouched.
     */
    private fun updatePasswordIcons(addTextListener: CharSequence?){
        if (TextUtils.isEmpty(addTextListener)) {
            findCachedView<ImageView>(R.id.iv_lock).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)?.let { DrawableTint.tint(it, ThingTheme.B3().n4) })
            findCachedView<ImageView>(R.id.ivSwitch).visibility = GONE
        } else {
            findCachedView<ImageView>(R.id.iv_lock).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_lock)?.let { DrawableTint.tint(it, ThingTheme.B3().n1) })
            findCachedView<ImageView>(R.id.ivSwitch).visibility = VISIBLE
            if (mIsShowPassword) {
                findCachedView<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.config_choose_wifi_input_password_look)
            } else {
                findCachedView<ImageView>(R.id.ivSwitch).setImageResource(R.drawable.config_choose_wifi_input_password_hide)
            }
        }
    }

    private fun updateWifiIcon(addTextListener: CharSequence?){
        // The Wi-Fi icon uses n4 when the text is null or empty and n1 otherwise.
        findCachedView<ImageView>(R.id.ivWifi).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.config_choose_wifi_input_password_wifi)?.let { DrawableTint.tint(it, if (addTextListener.isNullOrEmpty()) ThingTheme.B3().n4 else ThingTheme.B3().n1) })

    }

    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // Only ivChange registers this class as its click listener. The check compares it with the
        // cached reference after the tracker agent records the click.
        if (v == findCachedView<ImageView>(R.id.ivChange)) {
            onChangeWifiListener?.invoke()
        }
    }

    inner class PermissionClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            onClickPermissionListener?.invoke()
        }

        /**
         * Keeps the default link paint, then replaces the color with m4 and removes the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ThingTheme.m4
            ds.isUnderlineText = false
        }
    }

    init {
        // The layout must be inflated into this before any findCachedView call; otherwise
        // findViewById finds nothing.
        View.inflate(context, R.layout.config_choosewifi_inputpassword_copy, this)
        findCachedView<ImageView>(R.id.ivSwitch).setOnClickListener(SwitchClickListener(this))
        findCachedView<ImageView>(R.id.ivChange).setOnClickListener(this)
        findCachedView<EditText>(R.id.etPassword).addTextChangedListener(PasswordWatcher(this))
        findCachedView<EditText>(R.id.etSSID).addTextChangedListener(SsidWatcher(this))
        findCachedView<EditText>(R.id.etSSID).transformationMethod = HideReturnsTransformationMethod.getInstance()
        // Sets the lock and switch to match any text the layout starts with.
        updatePasswordView(findCachedView<EditText>(R.id.etPassword).text.toString())
    }

    /**
     * Property initializers and init blocks run in textual order, so this assignment runs after
     * the init block and drops the map filled there; later lookups build a new one.
     */
    private var viewCache: HashMap<Int, View?>? = null


    // Finds a child view by id, remembering the result for later lookups
    private fun <T : View?> findCachedView(id: Int):T{

        if (viewCache == null ) {
            viewCache = HashMap<Int, View?>()
        }

        // A lookup that returned null is stored as null and is searched again on the next call.
        // Entries are never removed, so a child that is replaced keeps its old reference here.
        var view = viewCache!!.get(id)
        if (view == null){
            view = this.findViewById<View>(id)
            viewCache!!.put(id,view)
        }
        // The cast is unchecked; a wrong type parameter fails only where the caller uses the
        // result.
        return view as T
    }
}
