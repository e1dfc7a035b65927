/*
 * A form view where the user enters a Wi-Fi SSID and password, with a show/hide toggle for the
 * password, a button to change network, and a tip line for a permission prompt or a no-Wi-Fi
 * notice. Each constructor inflates the layout into this view, then wires the toggle, the change
 * button and a text watcher on each field. After that, callers drive the view through its getters,
 * setters, enable/disable methods and tip/error methods. Edits to either field (typed or set
 * through setText) hide the password error and fire the registered callbacks. The callbacks are
 * single slots that stay null until a setter is called, so events before then are dropped.
 */
package com.tuya.smart.deviceconfig.base.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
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

import com.tencent.matrix.trace.core.AppMethodBeat
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.smart.android.common.utils.L

import unnamed.R

class WifiChooseAndInputPasswordView : LinearLayout, View.OnClickListener {
    /**
     * Invoked only from onClick when the tapped view is ivChange.
     */
    private var onWifiChangeListener: (() -> Unit)? = null
    private var onPasswordChangeListener: (() -> Unit)? = null
    private var onSsidChangeListener: (() -> Unit)? = null
    /**
     * Invoked when the user taps the clickable part of the permission tip, through
     * PermissionTipSpan.
     */
    private var onClickPermissionListener: (() -> Unit)? = null
    /**
     * Starts true because every constructor puts the password field in plain-text display; the
     * toggle reads this flag to pick the next state and then flips it, so the two must stay in
     * step.
     */
    private var passwordVisible = true

    /**
     * The three constructors repeat the same setup, so any change to wiring or initial state has
     * to be made in each of them.
     */
    constructor(context: Context?) : super(context) {
        AppMethodBeat.i(57374)
        // Inflating into this must come first, because every findViewById below and in the other
        // methods looks up children of this inflated layout.
        View.inflate(getContext(), R.layout.config_choosewifi_inputpassword, this)
        // Toggles the password between masked and plain display
        findViewById<ImageView>(R.id.ivSwitch).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(57349)
                ViewTrackerAgent.onClick(v)
                // When the text is visible it is masked and shown with the hide icon. Otherwise it
                // is unmasked and shown with the see icon. Either way the flag is inverted
                // afterwards.
                if (passwordVisible) {
                    findViewById<EditText>(R.id.etPassword)
                        .setTransformationMethod(PasswordTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                } else {
                    findViewById<EditText>(R.id.etPassword)
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.config_choose_wifi_input_password_see)
                }
                // Puts the caret back at the end of the text after the display mode switches, so
                // further typing appends.
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).text.length)
                passwordVisible = !passwordVisible
                AppMethodBeat.o(57349)
            }
        })

        // The change button is handled by this class's own onClick rather than by an inline
        // listener.
        findViewById<ImageView>(R.id.ivChange).setOnClickListener(this)

        findViewById<EditText>(R.id.etPassword)
                .addTextChangedListener(object : TextWatcher {
                    // setText calls from setPassword also land here, so the password callback
                    // fires for programmatic changes as well as typing.
                    override fun afterTextChanged(p0: Editable?) {
                        AppMethodBeat.i(57350)
                        onPasswordChangeListener?.invoke()
                        AppMethodBeat.o(57350)
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    // Any change to the password, even one character, clears a shown password
                    // error.
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        AppMethodBeat.i(57351)
                        hidePasswordError()
                        AppMethodBeat.o(57351)
                    }

                })
        // Sets the initial plain display that matches passwordVisible being true.
        findViewById<EditText>(R.id.etPassword).setTransformationMethod(HideReturnsTransformationMethod.getInstance())

        // SSID edits also notify the password change listener
        findViewById<EditText>(R.id.etSSID).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                AppMethodBeat.i(57352)
                // SSID edits fire the password listener as well as onSsidChangeListener.
                onPasswordChangeListener?.invoke()
                onSsidChangeListener?.invoke()
                AppMethodBeat.o(57352)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                AppMethodBeat.i(57353)
                hidePasswordError()
                AppMethodBeat.o(57353)
            }

        })
        // The SSID field is given plain display too, and the toggle never touches it.
        findViewById<EditText>(R.id.etSSID).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        AppMethodBeat.o(57374)
    }

    /**
     * Same setup as the one-argument constructor, for inflation from XML with attributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        AppMethodBeat.i(57375)
        View.inflate(getContext(), R.layout.config_choosewifi_inputpassword, this)
        // Toggles the password between masked and plain display
        findViewById<ImageView>(R.id.ivSwitch).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(57349)
                ViewTrackerAgent.onClick(v)
                if (passwordVisible) {
                    findViewById<EditText>(R.id.etPassword)
                        .setTransformationMethod(PasswordTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                } else {
                    findViewById<EditText>(R.id.etPassword)
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.config_choose_wifi_input_password_see)
                }
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).text.length)
                passwordVisible = !passwordVisible
                AppMethodBeat.o(57349)
            }
        })

        findViewById<ImageView>(R.id.ivChange).setOnClickListener(this)

        findViewById<EditText>(R.id.etPassword)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        AppMethodBeat.i(57350)
                        onPasswordChangeListener?.invoke()
                        AppMethodBeat.o(57350)
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        AppMethodBeat.i(57351)
                        hidePasswordError()
                        AppMethodBeat.o(57351)
                    }

                })
        findViewById<EditText>(R.id.etPassword).setTransformationMethod(HideReturnsTransformationMethod.getInstance())

        // SSID edits also notify the password change listener
        findViewById<EditText>(R.id.etSSID).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                AppMethodBeat.i(57352)
                onPasswordChangeListener?.invoke()
                onSsidChangeListener?.invoke()
                AppMethodBeat.o(57352)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                AppMethodBeat.i(57353)
                hidePasswordError()
                AppMethodBeat.o(57353)
            }

        })
        findViewById<EditText>(R.id.etSSID).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        AppMethodBeat.o(57375)
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        AppMethodBeat.i(57376)
        View.inflate(getContext(), R.layout.config_choosewifi_inputpassword, this)
        // Toggles the password between masked and plain display
        findViewById<ImageView>(R.id.ivSwitch).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(57349)
                ViewTrackerAgent.onClick(v)
                if (passwordVisible) {
                    findViewById<EditText>(R.id.etPassword)
                        .setTransformationMethod(PasswordTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.config_choose_wifi_input_password_hide)
                } else {
                    findViewById<EditText>(R.id.etPassword)
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.ivSwitch)
                        .setImageResource(R.drawable.config_choose_wifi_input_password_see)
                }
                findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).text.length)
                passwordVisible = !passwordVisible
                AppMethodBeat.o(57349)
            }
        })

        findViewById<ImageView>(R.id.ivChange).setOnClickListener(this)

        findViewById<EditText>(R.id.etPassword)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        AppMethodBeat.i(57350)
                        onPasswordChangeListener?.invoke()
                        AppMethodBeat.o(57350)
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        AppMethodBeat.i(57351)
                        hidePasswordError()
                        AppMethodBeat.o(57351)
                    }

                })
        findViewById<EditText>(R.id.etPassword).setTransformationMethod(HideReturnsTransformationMethod.getInstance())

        // SSID edits also notify the password change listener
        findViewById<EditText>(R.id.etSSID).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                AppMethodBeat.i(57352)
                onPasswordChangeListener?.invoke()
                onSsidChangeListener?.invoke()
                AppMethodBeat.o(57352)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                AppMethodBeat.i(57353)
                hidePasswordError()
                AppMethodBeat.o(57353)
            }

        })
        findViewById<EditText>(R.id.etSSID).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        AppMethodBeat.o(57376)
    }

    /**
     * Replaces any earlier callback. There is one slot per event, not a list.
     */
    fun setOnChangeWifiListener(action: () -> Unit) {
        AppMethodBeat.i(57360)
        this.onWifiChangeListener = action
        AppMethodBeat.o(57360)
    }

    fun setOnPasswordChangeListener(action: () -> Unit) {
        AppMethodBeat.i(57361)
        this.onPasswordChangeListener = action
        AppMethodBeat.o(57361)
    }

    fun setOnSsidChangeListener(action: () -> Unit) {
        AppMethodBeat.i(57362)
        this.onSsidChangeListener = action
        AppMethodBeat.o(57362)
    }

    fun setOnClickPermissionListener(action: () -> Unit) {
        AppMethodBeat.i(57363)
        this.onClickPermissionListener = action
        AppMethodBeat.o(57363)
    }


    /**
     * Returns the field's current text, or an empty string when nothing is entered.
     */
    fun getSsid(): String {
        AppMethodBeat.i(57356)
        val ssid = findViewById<EditText>(R.id.etSSID).text.toString()
        AppMethodBeat.o(57356)
        return ssid
    }

    /**
     * setText fires the SSID watcher, so this calls both the password and SSID callbacks and hides
     * the password error. It then moves the caret to the end.
     */
    fun setSsid(value: String) {
        AppMethodBeat.i(57357)
        findViewById<EditText>(R.id.etSSID).setText(value)
        findViewById<EditText>(R.id.etSSID).setSelection(findViewById<EditText>(R.id.etSSID).text.length)
        AppMethodBeat.o(57357)
    }


    fun getPassword(): String {
        AppMethodBeat.i(57358)
        val password = findViewById<EditText>(R.id.etPassword).text.toString()
        AppMethodBeat.o(57358)
        return password
    }

    /**
     * Writes the field only when the value differs. Passing the current value fires no watcher,
     * leaves any shown password error in place and keeps the caret where it is.
     */
    fun setPassword(value: String) {
        AppMethodBeat.i(57359)
        // Logs only the two lengths, never the password text.
        L.d("WIFIDEBUG", "NEW PASSWORD length " + value.length + " CURRENT length " + getPassword().length + "}")
        if (getPassword() != value) {
            findViewById<EditText>(R.id.etPassword).setText(value)
            findViewById<EditText>(R.id.etPassword).setSelection(findViewById<EditText>(R.id.etPassword).text.length)
        }
        AppMethodBeat.o(57359)
    }

    /**
     * Disabling stops user input but not setPassword, which still changes the text and fires the
     * callbacks.
     */
    fun disablePassword() {
        AppMethodBeat.i(57364)
        findViewById<EditText>(R.id.etPassword).setEnabled(false)
        AppMethodBeat.o(57364)
    }

    fun enablePassword() {
        AppMethodBeat.i(57365)
        findViewById<EditText>(R.id.etPassword).setEnabled(true)
        AppMethodBeat.o(57365)
    }

    fun disableSsid() {
        AppMethodBeat.i(57366)
        findViewById<EditText>(R.id.etSSID).setEnabled(false)
        AppMethodBeat.o(57366)
    }

    fun enableSsid() {
        AppMethodBeat.i(57367)
        findViewById<EditText>(R.id.etSSID).setEnabled(true)
        AppMethodBeat.o(57367)
    }

    /**
     * Reflects the last enableSsid/disableSsid call, or the layout's default if neither was
     * called.
     */
    fun isSsidEnabled(): Boolean {
        AppMethodBeat.i(57368)
        val enabled = findViewById<EditText>(R.id.etSSID).isEnabled
        AppMethodBeat.o(57368)
        return enabled
    }


    /**
     * Shares the permissionTip TextView with showNoWifiTip, so whichever is called last decides
     * its text and visibility.
     */
    fun showPermissionTip(show: Boolean) {
        AppMethodBeat.i(57369)
        if (show) {
            findViewById<TextView>(R.id.permissionTip).visibility = View.VISIBLE
            var tips =
                context.getString(R.string.wifi_permission_tips) + " " + context.getString(R.string.wifi_to_open_permission)
            // The span runs from the end of the first string to just before the added trailing
            // space. With a first string "Tip." (4) and a second "Open", the text is "Tip. Open "
            // (10), so the span covers offsets 4..9, " Open", and the trailing space stays outside
            // it.
            var spannableString = SpannableString(tips.trim() + " ")

            // Only the text after the tip itself is clickable
            spannableString.setSpan(
                PermissionTipSpan(),
                context.getString(R.string.wifi_permission_tips).length,
                spannableString.length - 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // A ClickableSpan only receives taps when the TextView has a link movement method.
            findViewById<TextView>(R.id.permissionTip).movementMethod =
                LinkMovementMethod.getInstance()
            // A transparent highlight keeps the tapped span from being painted with a selection
            // colour.
            findViewById<TextView>(R.id.permissionTip).highlightColor = Color.TRANSPARENT
            findViewById<TextView>(R.id.permissionTip).text = spannableString
        } else {
            findViewById<TextView>(R.id.permissionTip).visibility = View.GONE
        }
        AppMethodBeat.o(57369)
    }

    /**
     * Replaces the tip text with a plain string, so the permission span is gone until
     * showPermissionTip(true) runs again. The hide branch hides the same view the permission tip
     * uses.
     */
    fun showNoWifiTip(show: Boolean) {
        AppMethodBeat.i(57370)
        if (show) {
            findViewById<TextView>(R.id.permissionTip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.permissionTip).text =
                context.getString(R.string.ty_ez_current_no_wifi)
            // Clearing the SSID fires its watcher, which calls the password and SSID callbacks and
            // hides the password error.
            findViewById<EditText>(R.id.etSSID).setText("")
        } else {
            findViewById<TextView>(R.id.permissionTip).visibility = View.GONE
        }
        AppMethodBeat.o(57370)
    }

    /**
     * Shows both the error marker and the error text, then asks the input method to show the soft
     * keyboard for the password field, with no flags.
     */
    fun showPasswordError() {
        AppMethodBeat.i(57371)
        findViewById<View>(R.id.viewError).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvPwdError).visibility = View.VISIBLE
        var imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // showSoftInput may have no effect if the field cannot take focus, for example after
        // disablePassword.
        imm.showSoftInput(findViewById<EditText>(R.id.etPassword), 0)
        AppMethodBeat.o(57371)
    }

    /**
     * Called by both fields' onTextChanged, so any edit undoes showPasswordError. Hiding when
     * nothing is shown does nothing visible.
     */
    fun hidePasswordError() {
        AppMethodBeat.i(57372)
        findViewById<View>(R.id.viewError).visibility = View.GONE
        findViewById<TextView>(R.id.tvPwdError).visibility = View.GONE
        AppMethodBeat.o(57372)
    }

    /**
     * The only view registered to this listener is ivChange. The identity check keeps other views
     * from firing the change callback if they are ever attached.
     */
    override fun onClick(v: View?) {
        AppMethodBeat.i(57373)
        ViewTrackerAgent.onClick(v)
        if (v == findViewById<ImageView>(R.id.ivChange)) {
            onWifiChangeListener?.invoke()
        }
        AppMethodBeat.o(57373)
    }


    /**
     * Inner so it can reach the outer view's resources and onClickPermissionListener.
     */
    inner class PermissionTipSpan : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            AppMethodBeat.i(57354)
            super.updateDrawState(ds)
            // Draws the link text in the primary blue from resources with no underline, after the
            // base class has set its defaults.
            ds.color = resources.getColor(R.color.personal_color_primary_blue)
            ds.isUnderlineText = false
            AppMethodBeat.o(57354)
        }


        /**
         * Does nothing if no permission callback has been set.
         */
        override fun onClick(p0: View) {
            AppMethodBeat.i(57355)
            onClickPermissionListener?.invoke()
            AppMethodBeat.o(57355)
        }
    }
}
