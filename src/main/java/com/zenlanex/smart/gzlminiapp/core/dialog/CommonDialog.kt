/*
 * Shows a dialog with an optional title, a message and up to two buttons, configured only through
 * its arguments Bundle. The companion factories fill that Bundle. onCreate copies it into fields,
 * falling back to string resources for the button labels, and onViewCreated writes those fields
 * into the inflated layout. Button clicks are forwarded to an OnButtonClickListener registered
 * through setOnButtonClickListener; with none set, a click does nothing.
 */
package com.zenlanex.smart.gzlminiapp.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatButton
import com.zenlanex.smart.gzlminiapp.R

/**
 * DESC 通用dialog
 */
class CommonDialog() : AppCompatDialogFragment() {
    /**
     * Title and content are copied from arguments in onCreate and read in onViewCreated, where
     * they may be swapped when content is empty.
     */
    private var title: String? = null
    private var content: String? = null
    /**
     * The button labels start as resource strings and are replaced only when the matching key
     * exists in arguments, even if its stored value is null.
     */
    private var cancelTitle: String? = null
    private var okTitle: String? = null


    /**
     * The listener is held only by this instance and is not part of arguments, so a fragment
     * recreated by the framework starts without one and it must be set again.
     */
    private var buttonClickListener: OnButtonClickListener? = null

    private fun onCancelButtonClick(view: View) {
        buttonClickListener?.onCancelClick()
    }

    private fun onOkButtonClick(view: View) {
        buttonClickListener?.onOkClick()
    }

    /**
     * Hides a button when its label is null or empty and otherwise shows it with that label; the
     * h1 view is hidden as soon as either label is empty. It needs the view to exist, and it is
     * called only from onViewCreated.
     */
    private fun updateButtons(cancelTitle: String?, okTitle: String?) {
        if (TextUtils.isEmpty(cancelTitle)) {
            requireView().findViewById<AppCompatButton>(R.id.i1).visibility = View.GONE
            requireView().findViewById<View>(R.id.h1).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.i1).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.i1).text = cancelTitle
        }
        if (TextUtils.isEmpty(okTitle)) {
            requireView().findViewById<AppCompatButton>(R.id.k1).visibility = View.GONE
            requireView().findViewById<View>(R.id.h1).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.k1).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.k1).text = okTitle
        }
    }

    fun setOnButtonClickListener(buttonClickListener: OnButtonClickListener) {
        this.buttonClickListener = buttonClickListener
    }

    /**
     * This runs before the view exists, so labels and texts are resolved here. Example:
     * create("T", "C") stores no button keys, so both buttons keep the R.string.a and R.string.t0
     * labels. createWithButtons("T", "C", null, "OK") stores the cancel key with a null value, so
     * cancelTitle becomes null and that button is hidden later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cancelTitle = getString(R.string.a)
        okTitle = getString(R.string.t0)
        val args: Bundle? = arguments
        if (args != null) {
            title = args.getString("title")
            content = args.getString("content")
            if (args.containsKey("btn_cancel_title"))
                cancelTitle = args.getString("btn_cancel_title")
            if (args.containsKey("btn_ok_title"))
                okTitle = args.getString("btn_ok_title")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.k, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is null when the fragment is hosted as a plain fragment, hence the safe
        // calls; back presses and outside touches do not close it.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        updateButtons(cancelTitle, okTitle)
        // With only one text, that text goes to the content view. create("Hi", null) ends with
        // content "Hi" and title null, so l1 is hidden and j1 shows "Hi".
        if (TextUtils.isEmpty(content)) {
            content = title
            title = null
        }
        if (TextUtils.isEmpty(title)) {
            requireView().findViewById<TextView>(R.id.l1).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.l1).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.l1).text = title
        }
        if (TextUtils.isEmpty(content)) {
            requireView().findViewById<TextView>(R.id.j1).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.j1).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.j1).text = content
        }
        // Clicks on either button only forward to the listener; this class does not dismiss the
        // dialog in response.
        requireView().findViewById<AppCompatButton>(R.id.i1).setOnClickListener { v ->
            onCancelButtonClick(v)
        }
        requireView().findViewById<AppCompatButton>(R.id.k1).setOnClickListener { v ->
            onOkButtonClick(v)
        }
    }

    companion object {
        /**
         * 创建带文本的dialog
         */
        @JvmStatic
        fun create(title: String?, content: String?): CommonDialog {
            val dialog =
                CommonDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            dialog.arguments = args
            return dialog
        }

        /**
         * 创建带自定义按钮文案的dialog
         */
        @JvmStatic
        fun createWithButtons(
            title: String?,
            content: String?,
            cancelTitle: String?,
            okTitle: String?
        ): CommonDialog {
            val dialog =
                CommonDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            args.putString("btn_cancel_title", cancelTitle)
            args.putString("btn_ok_title", okTitle)
            dialog.arguments = args
            return dialog
        }
    }
}
