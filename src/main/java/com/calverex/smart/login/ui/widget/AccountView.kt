/*
 * A text field with a floating label, a clear button and a password visibility toggle, built from
 * one of three layouts chosen by the login style. Setting itemType switches the icon, label,
 * accessibility text and keyboard type together, then calls refreshVisibility. Focus changes and
 * text edits both feed refreshVisibility, which shows the clear and toggle buttons only while the
 * input is focused and non-empty. On focus or blur with empty text the label animates its offset
 * and size; once text is entered it is pinned in its raised, small state.
 */
package com.calverex.smart.login.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.login.R
import com.calverex.smart.login.ui.enums.LoginStyle
import com.calverex.smart.login.ui.enums.LoginStyleType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DisplayUtil

class AccountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Views looked up in the inflated layout; each stays null if the chosen layout lacks that id,
     * so every use goes through a safe call.
     */
    private var icon: ImageView? = null
    private var hintView: TextView? = null
    private var inputView: EditText? = null
    private var clearContainer: ViewGroup? = null
    private var clearButton: ImageView? = null
    private var passwordContainer: ViewGroup? = null
    private var passwordToggle: ImageView? = null

    /**
     * Assigning this reconfigures the whole field in one step; the default value is set without
     * running the setter, so until the first assignment the input keeps the plain text type set in
     * init.
     */
    var itemType = AccountItemType.LOGIN_ACCOUNT
        set(value) {
            field = value
            when (value) {
                AccountItemType.EMAIL -> {
                    icon?.setImageResource(R.drawable.D)
                    hintView?.setText(context.getString(R.string.n))
                    // The same label is put on the input as its content description below, so the
                    // visible label is hidden from accessibility services to avoid it being read
                    // twice.
                    hintView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    // Only the LOGIN3 layout also shows the label as the input's placeholder; the
                    // other styles show it only in the separate label view.
                    if (LoginStyle.getStyleType() == LoginStyleType.LOGIN3) {
                        inputView?.hint = context.getString(R.string.n)
                    }
                    inputView?.contentDescription = context.getString(R.string.n)
                }

                AccountItemType.MOBILE -> {
                    icon?.setImageResource(R.drawable.D)
                    hintView?.setText(context.getString(com.calverex.smart.base.R.string.J0))
                    hintView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    setInputType(InputType.TYPE_CLASS_PHONE)
                    if (LoginStyle.getStyleType() == LoginStyleType.LOGIN3) {
                        inputView?.hint = context.getString(com.calverex.smart.base.R.string.J0)
                    }
                    inputView?.contentDescription = context.getString(com.calverex.smart.base.R.string.J0)
                }

                AccountItemType.EMAIL_AND_MOBILE -> {
                    icon?.setImageResource(R.drawable.D)
                    hintView?.setText(context.getString(com.calverex.smart.base.R.string.p3))
                    hintView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    if (LoginStyle.getStyleType() == LoginStyleType.LOGIN3) {
                        inputView?.hint = context.getString(com.calverex.smart.base.R.string.p3)
                    }
                    inputView?.contentDescription = context.getString(com.calverex.smart.base.R.string.p3)
                }

                AccountItemType.LOGIN_ACCOUNT -> {
                    icon?.setImageResource(R.drawable.D)
                    hintView?.setText(context.getString(com.calverex.smart.base.R.string.d))
                    hintView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL)
                    if (LoginStyle.getStyleType() == LoginStyleType.LOGIN3) {
                        inputView?.hint = context.getString(com.calverex.smart.base.R.string.d)
                    }
                    inputView?.contentDescription = context.getString(com.calverex.smart.base.R.string.d)
                }

                AccountItemType.LOGIN_PASSWORD -> {
                    icon?.setImageResource(R.drawable.q)
                    hintView?.setText(context.getString(com.calverex.smart.base.R.string.I0))
                    hintView?.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                    // Password variation masks the characters; the toggle button in init switches
                    // between this and the visible-password variation.
                    setInputType(
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    )
                    if (LoginStyle.getStyleType() == LoginStyleType.LOGIN3) {
                        inputView?.hint = context.getString(com.calverex.smart.base.R.string.I0)
                    }
                    inputView?.contentDescription = context.getString(com.calverex.smart.base.R.string.I0)
                }

                else -> {
                }
            }
            // Needed because the password toggle's visibility depends on itemType, not only on
            // focus and text.
            refreshVisibility()
        }

    /**
     * Kept so that a later focus change can cancel a running animation before starting the
     * opposite one.
     */
    private var hintPositionAnimator: Animator? = null
    private var hintSizeAnimator: Animator? = null

    init {
        // LOGIN2 and LOGIN3 have their own layouts; every other style falls back to the default
        // one.
        val resId = when (LoginStyle.getStyleType()) {
            LoginStyleType.LOGIN2 -> R.layout.W
            LoginStyleType.LOGIN3 -> R.layout.X
            else -> R.layout.V
        }
        LayoutInflater.from(context).inflate(resId, this)
        icon = findViewById(R.id.I)
        hintView = findViewById(R.id.D0)
        inputView = findViewById<EditText>(R.id.u)?.also {
            // Vertical padding comes from a theme dimension and horizontal padding is zeroed, so
            // the text lines up with the label.
            val paddingVertical = ThingTheme.getDimen(
                context, com.calverex.smart.base.R.dimen.d0
            ).toInt()
            it.setPadding(0, paddingVertical, 0, paddingVertical)
            it.background = null
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            it.setInputType(InputType.TYPE_CLASS_TEXT)
            // While the input is empty, the hint floats up and shrinks on focus and returns on blur
            it.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                refreshVisibility()
                // With text present the label is already pinned up by onTextChanged, so it only
                // animates when the field is empty.
                if (it.text.isNullOrEmpty()) {
                    hintView?.let { hintView ->
                        hintPositionAnimator?.cancel()
                        // Moves the label from wherever it currently is to 13dp above its rest
                        // position on focus, or back to 0 on blur, over 200 ms.
                        hintPositionAnimator = ObjectAnimator.ofFloat(
                            hintView,
                            TRANSLATION_Y,
                            hintView.translationY,
                            -DisplayUtil.dpToPx(hintView.context, if (hasFocus) 13f else 0f).toFloat()
                        ).apply {
                            duration = 200L
                            start()
                        }
                        hintSizeAnimator?.cancel()
                        // The start value divides the current pixel size by the pixel size of 1dp,
                        // so it is density-independent like the theme target it animates to.
                        hintSizeAnimator = ValueAnimator.ofFloat(
                            hintView.textSize / DisplayUtil.dpToPx(hintView.context, 1f),
                            ThingTheme.getDimen(if (hasFocus) "T1.f" else "T6.f")
                        ).apply {
                            addUpdateListener {
                                hintView.textSize = it.animatedValue as Float
                            }
                            duration = 200L
                            start()
                        }
                    }
                }
            }
            it.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int, after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int, count: Int
                    ) {
                        refreshVisibility()
                        // Typing jumps the label straight to its focused size and offset without
                        // animating.
                        if (s?.isNotEmpty() == true) {
                            hintView?.textSize =
                                ThingTheme.getDimen("T1.f")
                            hintView?.translationY = -DisplayUtil.dpToPx(context, 13f).toFloat()
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )
        }
        // Hidden at start; refreshVisibility shows it only when the input is focused and
        // non-empty.
        clearContainer = (findViewById<ViewGroup>(R.id.v))?.also {
            it.visibility = GONE
        }
        clearButton = (findViewById<ImageView>(R.id.D))?.also { clearBtn ->
            clearBtn.setOnClickListener {
                // Empties the input, which also fires onTextChanged, so the clear button hides
                // itself again.
                setText("")
                refreshVisibility()
            }
        }
        clearButton?.contentDescription = context.getString(R.string.g)
        passwordContainer = (findViewById<ViewGroup>(R.id.w))?.also {
            it.visibility = GONE
        }
        passwordToggle = (findViewById<ImageView>(R.id.M))?.also {
            it.setOnClickListener { _ ->
                val input = inputView ?: return@setOnClickListener
                // The current type decides the direction: visible text becomes masked and anything
                // else becomes visible, with the icon and description swapped to match.
                if (input.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    it.contentDescription = context.getString(R.string.Z0)
                    it.setImageResource(R.drawable.s)
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    // Changing the input type can move the cursor, so it is put back after the
                    // last character.
                    input.setSelection(input.text.length)
                } else {
                    it.contentDescription = context.getString(R.string.Y0)
                    it.setImageResource(R.drawable.t)
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    input.setSelection(input.text.length)
                }
            }
        }
        passwordToggle?.contentDescription = context.getString(R.string.Z0)
    }

    /**
     * Stops the label animators so they do not keep updating a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hintPositionAnimator?.cancel()
        hintSizeAnimator?.cancel()
    }


    /**
     * Extra watchers run alongside the internal one added in init; that one is never removed.
     */
    fun addTextWatcher(textWatcher: TextWatcher) {
        inputView?.addTextChangedListener(textWatcher)
    }

    /**
     * Null only when the layout has no input view; an empty field gives an empty string.
     */
    fun getText() = inputView?.text?.toString()

    /**
     * Clears the background of this frame's first child.
     */
    fun removeChildBackground() {
        getChildAt(0)?.background = null
    }

    fun setText(value: String?) {
        inputView?.setText(value)
        refreshVisibility()
    }


    /**
     * For example, a focused LOGIN_PASSWORD field containing text shows both buttons, the same
     * field with an EMAIL type shows only the clear button, and any unfocused or empty field shows
     * neither.
     */
    private fun refreshVisibility() {
        clearContainer?.visibility = if (
            inputView?.hasFocus() == true && !getText().isNullOrEmpty()
        ) VISIBLE else GONE
        passwordContainer?.visibility = if (inputView?.hasFocus() == true &&
            ! getText().isNullOrEmpty() &&
            itemType == AccountItemType.LOGIN_PASSWORD
        ) VISIBLE else GONE
    }


    /**
     * Setting a password variation can change the EditText's typeface, so the current one is saved
     * and restored to keep the font the same across type changes.
     */
    private fun setInputType(input: Int) {
        val typeface = inputView?.typeface
        inputView?.inputType = input
        inputView?.typeface = typeface
    }
}
