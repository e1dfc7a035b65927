/*
 * Builds and shows themed FamilyDialog popups: a confirm dialog, a single-button tip dialog and a
 * name-input dialog. Each method first returns null unless the context is non-null and is an
 * Activity or a Service. It then picks title and footer managers according to which of its strings
 * are empty, hands them to FamilyDialog.Builder, and returns the Dialog produced by show.
 */
package com.calverex.smart.light.scene.plug.utils

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.text.TextUtils
import com.calverex.smart.light.scene.plug.widget.LightFooterConfirmManager
import com.calverex.smart.theme.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.ContentInputManager
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager
import com.calverex.smart.uispecs.component.dialog.IFooterManager
import com.calverex.smart.uispecs.component.dialog.ITitleManager
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

object LightDialogUtils {

    /**
     * The title and footer are chosen independently, so any mix of empty strings produces a valid
     * dialog, or one with neither a title nor buttons when all four strings are empty.
     */
    fun showConfirmDialog(
        context: Context?,
        title: String,
        tip: String,
        confirm: String,
        cancel: String,
        cancelable: Boolean,
        listener: BooleanConfirmAndCancelListener
    ): Dialog? {
        context?:return null
        if (context is Activity || context is Service) {
            // Both texts empty gives no title, and both set gives title plus tip. When only one is
            // set, that one is shown alone. Example: an empty title with tip "Delete?" shows
            // "Delete?" through TitleManager.
            val titleManager: ITitleManager? = when {
                TextUtils.isEmpty(tip) && TextUtils.isEmpty(title) -> null
                !TextUtils.isEmpty(tip) && !TextUtils.isEmpty(title) -> TitleAndTipManager(
                    context, title, tip, true
                )
                else -> {
                    val content = if (TextUtils.isEmpty(title)) tip else title
                    TitleManager(context, content, true)
                }
            }
            // Both labels empty gives no footer. Both set gives a two-button footer, with cancel
            // passed before confirm. Any other case gives a single-button FooterConfirmManager
            // built with the confirm text.
            val footer = when {
                TextUtils.isEmpty(confirm) && TextUtils.isEmpty(cancel) -> null
                !TextUtils.isEmpty(confirm) && !TextUtils.isEmpty(cancel) -> {
                    FooterConfirmAndCancelManager(
                        context,
                        cancel, confirm,
                        listener
                    ).apply {
                        setButtonColors(
                            context.resources.getColor(R.color.Y),
                            context.resources.getColor(R.color.H)
                        )
                    }
                }
                else -> {
                    FooterConfirmManager(context, listener, confirm)
                }
            }
            // The builder only assembles the dialog; show(context) displays it, and its result is
            // returned so the caller can keep a handle on the dialog.
            return FamilyDialog.Builder.newBuilder()
                .setTitleManager(titleManager)
                .setFooterManager(footer)
                .setCancelable(cancelable)
                .setWidthRatio(0.9f)
                .build().show(context)

        }

        return null
    }

    // show card dialog that can only be confirmed
    fun showTipDialog(
        context: Context?,
        tip: String,
        confirm: String,
        listener: BooleanConfirmAndCancelListener

    ): Dialog? {
        context?:return null
        if (context is Activity || context is Service) {
            // The title text here is fixed empty, so the outcome depends only on tip. An empty tip
            // gives no title, and otherwise a TitleManager shows the tip, with false as its last
            // argument rather than the true used elsewhere.
            val titleManager = when {
                TextUtils.isEmpty(tip) && TextUtils.isEmpty("") -> null
                !TextUtils.isEmpty(tip) && !TextUtils.isEmpty("") -> TitleAndTipManager(
                    context,
                    "",
                    tip,
                    true
                )
                else -> {
                    val content = if (TextUtils.isEmpty("")) tip else ""
                    TitleManager(context, content, false)
                }
            }
            // An empty confirm label gives no footer. Any non-empty label goes through the inner
            // else and yields a LightFooterConfirmManager.
            val footer: IFooterManager? = if (TextUtils.isEmpty(confirm)) null else {
                if (TextUtils.isEmpty(confirm)) FooterConfirmManager(context, listener, confirm)
                else LightFooterConfirmManager(
                    context,
                    listener, true, confirm, )
            }
            // Cancelable is fixed to true here, while showConfirmDialog lets the caller choose.
            return FamilyDialog.Builder.newBuilder()
                .setTitleManager(titleManager)
                .setFooterManager(footer)
                .setCancelable(true)
                .setWidthRatio(0.9f)
                .build().show(context)
        }
        return null
    }

    // show scene name  input dialog

    fun showInputNameDialog(
        context: Context?,
        title: String?,
        listener: FamilyDialogUtils.SaveListener?
    ): Dialog? {
        context?:return null
        if (context is Activity || context is Service) {
            val titleManager = TitleManager(context, title, true)
            // The two button labels come from uispecs string resources c and h. This constructor
            // variant takes an extra false before the listener, unlike the four-argument call in
            // showConfirmDialog.
            val foot = FooterConfirmAndCancelManager(
                context,
                context.getString(com.calverex.smart.uispecs.R.string.c),
                context.getString(com.calverex.smart.uispecs.R.string.h), false,
                object : BooleanConfirmAndCancelListener {
                    // The optional SaveListener is notified when present, and true is returned
                    // either way.
                    override fun onCancel(o: Any): Boolean {
                        if (listener != null) {
                            listener.onCancel()
                        }
                        return true
                    }

                    override fun onConfirm(o: Any): Boolean {
                        // The payload is cast to String, so the footer must deliver a String here.
                        // With no listener the result is false.
                        return listener != null && listener.onConfirm(o as String)
                    }
                }
            )
            foot.setButtonColors(
                context.resources.getColor(R.color.Y),
                context.resources.getColor(R.color.H)
            )
            // Input content uses the plug module's string resource Y as its second argument and an
            // empty string as its third.
            val content = ContentInputManager(
                context,
                context.resources.getString(com.calverex.smart.light.scene.plug.R.string.Y),
                ""
            )
            // No width ratio or cancelable flag is set here, so the builder's defaults apply,
            // unlike the other two dialogs.
            return FamilyDialog.Builder.newBuilder().setTitleManager(titleManager)
                .setContentManager(content)
                .setFooterManager(foot).build().show(context)
        }
        return null
    }

}
