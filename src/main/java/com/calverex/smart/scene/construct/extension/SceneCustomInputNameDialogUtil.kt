/*
 * Validates a scene name typed into a ThingCommonClearEditText: a blank name or one longer than 60
 * characters is rejected. The error goes to the optional alert TextView, which is made visible and
 * shaken, or to a short toast when no alert view is given. validateScenarioName checks the text
 * once, for example on submit. MaxLengthTextWatcher checks on every edit, cuts overlong text to
 * its first 60 characters, and hides the alert once the text is valid again.
 */
package com.calverex.smart.scene.construct.extension

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.calverex.smart.scene.business.R
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText

object SceneCustomInputNameDialogUtil {
    /**
     * show edit content error information
     *
     * @param view view that shows the error and gets shaken
     * @param stringId error text resource
     */
    private fun showError(view: android.view.View?, stringId: Int) {
        // With no view there is nowhere to show the error, so nothing happens.
        if (view == null) {
            return
        }

        // A view that is not a TextView is still shaken, but no text is set on it.
        val textView = view as? TextView
        textView?.text = view.context.getString(stringId)
        // The shake moves the view from 5px right to 5px left over 50 ms. Three reversed repeats
        // give four passes, about 200 ms of back-and-forth.
        val animation: Animation = TranslateAnimation(5f, -5f, 0f, 0f)
        animation.interpolator = OvershootInterpolator()
        animation.duration = 50
        animation.repeatCount = 3
        animation.repeatMode = Animation.REVERSE
        view.startAnimation(animation)
    }

    /**
     * check scene name length
     *
     * @param context owner
     * @param s input
     * @param alertTv alert text view
     * @return boolean, true->legal;false->illegal;
     */
    private fun checkNameLength(context: Context, s: CharSequence, alertTv: TextView?): Boolean {
        // length counts UTF-16 chars, so 60 passes and 61 fails.
        if (s.length > 60) {
            val stringId = R.string.scene_name_too_long
            if (alertTv != null) {
                alertTv.visibility = android.view.View.VISIBLE
                showError(alertTv, stringId)
            } else {
                ThingToast.showShortToast(context, context.getString(stringId))
            }
            return false
        }
        return true
    }

    fun validateScenarioName(context: Context, editText: ThingCommonClearEditText, alertTv: TextView?): Boolean {
        // Blank is checked first, so a name of only spaces gets the empty message instead of a
        // length message.
        if (editText.getEditTextContent().isBlank()) {
            val stringId = R.string.scene_name_empty
            if (alertTv != null) {
                alertTv.visibility = android.view.View.VISIBLE
                showError(alertTv, stringId)
            } else {
                ThingToast.showShortToast(context, context.getString(stringId))
            }
            return false
        }
        val charValues = editText.getEditTextContent().toCharArray()
        if (charValues.isNotEmpty()) {
            val length = charValues.size
            // A 61-character name fails here with the too-long message, the same rule
            // checkNameLength applies while typing.
            if (length > 60) {
                val stringId = R.string.scene_name_too_long
                if (alertTv != null) {
                    alertTv.visibility = android.view.View.VISIBLE
                    showError(alertTv, stringId)
                } else {
                    ThingToast.showShortToast(context, context.getString(stringId))
                }
                return false
            }
        }
        return true
    }

    class MaxLengthTextWatcher(
        private val context: Context,
        private val editText: ThingCommonClearEditText,
        private val alertView: TextView?
    ) : TextWatcher {
        /**
         * Each edit calls beforeTextChanged, onTextChanged, then afterTextChanged. These two flags
         * carry each step's result into afterTextChanged.
         */
        private var previouslyExceededLimit: Boolean = false
        private var exceedsLimit: Boolean = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            val sLen = s?.length ?: 0
            // Records whether the text was already over 60 characters before this edit.
            previouslyExceededLimit = sLen > 60
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                // A null s leaves exceedsLimit as it was after the previous edit.
                exceedsLimit = !checkNameLength(context, s, alertView)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                // The alert stays visible while the text is blank, over the limit, or was over it
                // just before this edit. Pasting 65 characters keeps only the first 60.
                if (s.toString().isBlank() || exceedsLimit || previouslyExceededLimit) {
                    if (exceedsLimit) {
                        editText.setEditTextStr(s.toString().substring(0, 60))
                    }
                    return
                }
                // Reached only for non-blank text that is within the limit now and was before the
                // edit.
                alertView?.visibility = android.view.View.GONE
            }
        }
    }
}
