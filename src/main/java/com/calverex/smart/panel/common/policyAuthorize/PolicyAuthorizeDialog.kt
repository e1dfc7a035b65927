/*
 * Shows a consent dialog built from a list of DevicePrivatePolicyInfo. The first entry supplies
 * the title and explanation, and each entry that has a title becomes a tappable link placed after
 * an agreement prompt. The host must call setPolicyInfos and setDialogListener before the view is
 * created, because initViewInfo reads the list only once, during onCreateView. The confirm button
 * stays disabled until the checkbox is ticked. Confirming calls onAgree and then dismisses, the
 * back key dismisses and then calls onReject, and the close icon finishes the hosting activity
 * without telling the listener.
 */
package com.calverex.smart.panel.common.policyAuthorize

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.api.PanelCommonService
import com.calverex.smart.panel.commons.R
import com.calverex.smart.widget.common.button.ThingCommonButton

class PolicyAuthorizeDialog : DialogFragment(){
    private var titleView: TextView? = null
    private var explainView: TextView? = null
    private var closeView: ImageView? = null
    private var checkBox: CheckBox? = null
    private var confirmButton: ThingCommonButton? = null
    private var policyContainer: LinearLayout? = null
    /**
     * Set by setPolicyInfos. Entry 0 drives the title and explanation, and every entry with a
     * title becomes a link.
     */
    private var policyInfos: ArrayList<DevicePrivatePolicyInfo>? = null
    /**
     * Gets onAgree from the confirm button and onReject from the back key. While it is null, both
     * actions happen without being reported.
     */
    private var listener: DialogListener? = null
    private var authorizeCallback: PanelCommonService.AuthorizeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.panel_policy_authorize_dialog, container, false)
        val dialog = dialog
        val window = dialog?.window

        // ColorDrawable(0) is fully transparent, so the window draws no background of its own
        // behind the inflated layout.
        window?.setBackgroundDrawable(ColorDrawable(0))

        titleView = view.findViewById(R.id.tv_policy_title)
        explainView = view.findViewById(R.id.tv_policy_explain)
        closeView = view.findViewById(R.id.iv_policy_close)
        confirmButton = view.findViewById(R.id.btn_policy_confirm)
        checkBox = view.findViewById(R.id.cb_policy_agree)
        policyContainer = view.findViewById(R.id.ll_policy_container)

        val resources = activity?.resources
        // Despite its name, this holds a color int. It is null only when no activity is attached,
        // and then the close icon keeps its untinted color.
        val drawable = resources?.getColor(com.calverex.smart.theme.R.color.policy_close_tint)
        if (drawable != null) {
            closeView?.setColorFilter(drawable, PorterDuff.Mode.SRC_IN)
        }

        // The close icon ends the hosting activity directly and never calls the listener, unlike
        // the back key, which reports onReject.
        closeView?.setOnClickListener { v ->
            dismiss()
            activity?.finish()
        }

        confirmButton?.setOnClickListener { v ->
            listener?.onAgree()
            dismiss()
        }

        // The button starts disabled and follows the checkbox state, so onAgree can only be
        // reached while the agreement box is ticked.
        confirmButton?.isEnabled = false

        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            confirmButton?.isEnabled = isChecked
        }

        // This must run after the findViewById calls above, because it writes into titleView,
        // explainView and policyContainer.
        initViewInfo()

        return view
    }

    /**
     * Passes the url to UrlRouter with a Bundle that holds the entry title under "Title" and
     * "needTaken" set to "0".
     */
    private fun openUrl(title: String?, url: String?) {
        val bundle = Bundle()
        bundle.putString("Title", title)
        bundle.putString("needTaken", "0")

        UrlRouter.open(context, url, bundle)
    }

    private fun initViewInfo() {
        // If the list is unset or empty, the title, the explanation and the link area stay as the
        // layout defines them.
        if (policyInfos == null || policyInfos!!.isEmpty()) return
        val title = policyInfos!![0].title
        // A null explanation becomes an empty string, while a null title is passed through to the
        // TextView as it is.
        val explain = policyInfos!![0].explain ?: ""

        titleView?.text = title
        explainView?.text = explain

        val content = TextView(activity)
        val resources = resources

        // The agreement prompt is sized to policy_text_size across its whole length and becomes
        // the prefix of the final text.
        val spanMsg = SpannableString(getString(R.string.panel_license_agree))
        val wordspace = AbsoluteSizeSpan(resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.policy_text_size))

        spanMsg.setSpan(wordspace, 0, spanMsg.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Collects one styled link per titled entry, in list order. Entries with a null or empty
        // title are skipped completely.
        var spanNew = SpannableString("")

        for (info in policyInfos!!) {
            if (!info.title.isNullOrEmpty()) {
                // Adds 《 and 》 around the title unless it already starts with 《. For example,
                // "Privacy Policy" becomes "《Privacy Policy》", while "《Terms》" stays unchanged.
                val subStr = info.title.substring(0, 1)
                val data = if ((subStr == "《")) info.title else "《" + info.title + "》"
                val span = SpannableString(data)
                // A tap opens the entry's url through openUrl. An entry with a null url still
                // looks like a link, but tapping it does nothing.
                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (info.url != null) {
                            openUrl(info.title, info.url)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Setting a transparent background stops the link from being highlighted,
                        // while the rest of ClickableSpan's default styling stays.
                        ds.bgColor = Color.TRANSPARENT
                    }
                }
                span.setSpan(clickableSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val urlResources = resources
                val colorSpan =
                    ForegroundColorSpan(urlResources.getColor(com.calverex.smart.theme.R.color.policy_link_color))
                span.setSpan(colorSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

               val fontSize = AbsoluteSizeSpan(urlResources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.policy_text_size))
                span.setSpan(fontSize, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // TextUtils.concat keeps the spans of both parts, so every earlier link stays
                // clickable and styled after each join.
                spanNew = SpannableString(TextUtils.concat(spanNew, span))
            }
        }
        // The prompt goes first, followed by the links. With two titled entries, the result reads
        // as the prompt text, then 《A》, then 《B》.
        spanNew = SpannableString(TextUtils.concat(spanMsg, spanNew))
        content.text = spanNew
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would never
        // receive taps.
        content.movementMethod = LinkMovementMethod.getInstance()

        // setLineHeight is available only from API 28, so older devices keep the default line
        // spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            content.setLineHeight(resources.getDimension(com.calverex.smart.base.R.dimen.policy_line_height).toInt())
        }

        // The generated TextView is appended after any views the layout already places in the
        // container.
        policyContainer?.addView(content)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing waits until the dialog is shown, then posts to the content view so that
        // measuredHeight comes from a finished layout pass.
        dialog.setOnShowListener { di ->
            val window = dialog.window
            // Both limits fall back to WRAP_CONTENT when no activity is attached.
            val height: Int = activity?.resources?.getDimension(com.calverex.smart.base.R.dimen.policy_dialog_max_height)?.toInt()
                    ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val width: Int = activity?.resources?.getDimension(com.calverex.smart.base.R.dimen.policy_dialog_width)?.toInt()
                    ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val contentLayout: ViewGroup? = dialog.findViewById(android.R.id.content)
            if (contentLayout != null) {
                contentLayout.post {
                    val measuredHeight = contentLayout.measuredHeight
                    // Caps the height. For example, with a maximum of 600 px, content that
                    // measures 800 px gets a 600 px window, and content that measures 400 px keeps
                    // WRAP_CONTENT.
                    window?.setLayout(
                        width,
                        (if (measuredHeight > height) height else ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                }
            }
        }
        // Outside taps are ignored, so the dialog can be left only through confirm, close or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener { di, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP ) {
                dismiss()
                listener?.onReject()
                true
            } else {
                false
            }
        }
        return dialog
    }

    /**
     * Has an effect only if called before onCreateView, where the list is read.
     */
    fun setPolicyInfos(list: ArrayList<DevicePrivatePolicyInfo>) {
        this.policyInfos = list
    }

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }

    fun setAuthorizeCallback(listener: PanelCommonService.AuthorizeCallback) {
        this.authorizeCallback = listener
    }

    /**
     * onAgree comes from the confirm button once the checkbox is ticked, and onReject comes from
     * the back key. The close icon calls neither.
     */
    interface DialogListener {
        fun onAgree()
        fun onReject()
    }
}
