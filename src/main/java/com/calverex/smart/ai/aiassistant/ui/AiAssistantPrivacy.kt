/*
 * Shows a privacy-agreement dialog for the AI assistant and reports the user's choice through
 * agreeBlock. checkPrivacy loads the agreement list from AiAssistantVM when none is cached. It
 * then builds clickable agreement links into the dialog's custom view and wires a checkbox that
 * gates the confirm button. Confirming calls updateAgreement(true); on success the dialog closes,
 * agreeBlock receives true and the agreements are fetched again, while the close icon dismisses
 * with false. The dialog is dismissed when the activity is destroyed.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.vm.AiAssistantVM
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.common.button.ThingCommonButton
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AiAssistantPrivacy(
    private val activity: FragmentActivity,
    private val agreeBlock: (Boolean) -> Unit
) : DefaultLifecycleObserver, CompoundButton.OnCheckedChangeListener {
    /**
     * Obtained through activity.viewModels(), so it is the same instance any other activity-scoped
     * caller of this view model gets, including its cached agreement list.
     */
    private val viewModel: AiAssistantVM by activity.viewModels()
    private val customView: View by lazy {
        activity.layoutInflater.inflate(R.layout.D, null)
    }
    /**
     * Built lazily on first use, so findConfirmButton and findPrivacyImageView build it if nothing
     * else has yet.
     */
    private val dialog: ThingCommonDialog by lazy {
        ThingCommonDialog.Builder(activity)
            .setDialogType(1)
            .setTitle(activity.getString(R.string.F0))
            .setShowClose(true)
            .setCustomView(customView)
            .setCancelable(false)
            .setPositiveText(activity.getString(R.string.S0))
            .build()
    }
    /**
     * Dismisses without agreeing and reports false to the caller.
     */
    private val closeClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            dialog.dismiss()
            agreeBlock.invoke(false)
        }
    }
    private val confirmClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            agreeAgreement()
        }
    }

    /**
     * Registering here is what makes onDestroy below run when the activity is destroyed.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * The progress indicator appears when collection starts and is hidden on each emitted result;
     * on failure the dialog stays open and the exception message is toasted.
     */
    private fun agreeAgreement() {
        activity.lifecycleScope.launch {
            viewModel.updateAgreement(true).onStart {
                ProgressUtils.s(activity)
            }.collect {
                ProgressUtils.dismiss()
                if (it.isSuccess) {
                    refreshData()
                }
                it.exceptionOrNull()?.apply {
                    ThingToast.show(activity, message)
                }
            }
        }
    }

    private fun showAgreements() {
        // Each name is appended after the intro text, so its span range runs from the end minus
        // its length: an intro of 10 chars plus 《Terms》 (7 chars) gives range 10 to 17.
        val span = SpannableStringBuilder(activity.getString(R.string.T0))
        // With no list, the function returns before touching any view or showing the dialog.
        viewModel.getAgreementList()?.let { list ->
            list.forEach {
                var name = it.agreementName ?: ""
                // Agreement names are shown wrapped in book-title brackets
                if (!name.startsWith("《")) {
                    name = "《$name》"
                }
                span.append(name)
                span.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A null link makes the tap do nothing; the page title is the raw
                        // agreementName, without the added brackets.
                        it.link?.let { link ->
                            UrlRouter.open(activity, link, bundleOf("Title" to it.agreementName))
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Drops the default link underline, so only the colour span marks the
                        // link.
                        ds.isUnderlineText = false
                    }
                }, span.length - name.length, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                span.setSpan(
                    ForegroundColorSpan(activity.resources.getColor(com.calverex.smart.theme.R.color.j0)),
                    span.length - name.length,
                    span.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        } ?: return
        customView.findViewById<TextView>(R.id.A2).apply {
            text = span
            // Without LinkMovementMethod, taps would not reach the ClickableSpan onClick handlers.
            movementMethod = LinkMovementMethod.getInstance()
        }
        customView.findViewById<CheckBox>(R.id.L0).apply {
            setOnCheckedChangeListener(this@AiAssistantPrivacy)
        }
        // The confirm button starts matching the checkbox and is enabled only while it is checked.
        findConfirmButton(dialog)?.apply {
            this.isEnabled = customView.findViewById<CheckBox>(R.id.L0).isChecked
            // The text colour is set after layout, once the enabled state has been applied.
            this.post {
                changeTextColor()
            }
            setOnClickListener(confirmClickListener)
        }
        findPrivacyImageView(dialog)?.setOnClickListener(closeClickListener)
        dialog.show()
    }

    private fun ThingCommonButton.changeTextColor() {
        setTextColor(ThingTheme.M1().n1)
    }

    fun checkPrivacy() {
        ensurePrivacy()
    }

    private fun ensurePrivacy() {
        // A null list means nothing is cached yet; once the refresh emits, showAgreements runs and
        // still returns early if the list stayed null.
        if (viewModel.getAgreementList() == null) {
            activity.lifecycleScope.launch {
                viewModel.refreshAiAgreement().onStart {
                    ProgressUtils.s(activity)
                }.collect {
                    ProgressUtils.dismiss()
                    showAgreements()
                }
            }
        } else {
            showAgreements()
        }
    }

    private fun findPrivacyImageView(dialog: ThingCommonDialog): View? {
        // Lookup failures are logged and turned into null, so callers skip wiring that view
        // instead of crashing.
        return runCatching {
            dialog.C()?.run {
                this.findViewById<ThingImageView>(com.calverex.smart.uicommoncomponents.R.id.e)
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }

    private fun findConfirmButton(dialog: ThingCommonDialog): ThingCommonButton? {
        return runCatching {
            dialog.C()?.run {
                this.findViewById<ThingCommonButton>(com.calverex.smart.uicommoncomponents.R.id.H)
            }
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dialog.dismiss()
    }

    /**
     * Keeps the confirm button's enabled state in step with the checkbox.
     */
    override fun onCheckedChanged(checkbox: CompoundButton?, check: Boolean) {
        findConfirmButton(dialog)?.apply {
            this.isEnabled = check
        }
    }

    /**
     * Dismissal and the callback run in one coroutine while a second refreshes the agreement
     * state, collecting and ignoring every emission.
     */
    private fun refreshData() {
        activity.lifecycleScope.launch {
            dialog.dismiss()
            agreeBlock.invoke(true)
        }
        activity.lifecycleScope.launch {
            viewModel.refreshAiAgreement().collect { }
        }
    }

}
