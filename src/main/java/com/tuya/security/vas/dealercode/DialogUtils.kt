/*
 * Builds and shows FamilyDialog instances from plain strings, with either a two-button footer or a
 * single button. Both builders follow the same steps. They return null when the host Activity is
 * finishing, choose a header from the content and subtitle text, and attach the footer. Then they
 * build and show the dialog and hand back the shown Dialog.
 */
package com.tuya.security.vas.dealercode

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import unnamed.DialogFooter
import unnamed.DialogHeader
import unnamed.DialogHeaderTitle
import unnamed.DialogHeaderWithSubtitle
import unnamed.SingleButtonFooter

object DialogUtils {

    /**
     *
     * @param context: Context，用于创建Dialog
     * @param content: 弹窗的内容文案
     * @param subTitle: 弹窗的标题，可选，空字符串时只显示内容
     * @param cancelText: 取消按钮的文案，可选
     * @param confirmText: 确认按钮的文案，可选
     * @param cancelable: 弹窗是否可取消
     * @param callback:弹窗的事件监听
     */
    fun createConfirmDialog(
        context: Context, content: String, subTitle: String = "",
        cancelText: String = "", confirmText: String = "",
        cancelable: Boolean = false, callback: BooleanConfirmAndCancelListener? = null
    ): Dialog? {

        // Skips dialogs for an Activity that is already finishing and returns null, so callers
        // must handle a null result.
        if (context is Activity) {
            if (context.isFinishing) {
                return null
            }
        }

        // Header choice: empty content gives no header at all; content "Leave?" with an empty
        // subtitle gives a centered title "Leave?"; with subtitle "Update", the subtitle becomes
        // the title and "Leave?" moves underneath as its subtitle.
        val header =
            if (content.isNotEmpty()) {
                if (subTitle.isEmpty()) {
                    DialogHeaderTitle(
                        context = context,
                        title = content,
                        center = true
                    ) as DialogHeader
                } else {
                    DialogHeaderWithSubtitle(
                        context = context,
                        title = subTitle,
                        subtitle = content,
                        center = true
                    ) as DialogHeader
                }
            } else {
                null
            }

        // Empty defaults for cancelText and confirmText are passed through unchanged, and the
        // callback, possibly null, receives the button events.
        val footer =
            DialogFooter(
                context = context,
                leftText = cancelText,
                rightText = confirmText,
                callback = callback
            )

        val dialog = FamilyDialog.Builder.newBuilder()
            .header(header).footer(footer).cancelable(cancelable).build().show(context)
        return dialog
    }

    /**
     *
     * @param context: Context，用于创建Dialog
     * @param content: 弹窗的内容文案
     * @param subTitle: 弹窗的标题，可选，空字符串时只显示内容
     * @param buttonText: 按钮的文案
     * @param cancelable: 弹窗是否可取消
     * @param callback:弹窗的事件监听
     */
    fun createSingleButtonDialog(
        context: Context, content: String, subTitle: String = "",
        buttonText: String = "",
        cancelable: Boolean = false, callback: SingleBtnCallback? = null
    ): Dialog? {
        if (context is Activity) {
            if (context.isFinishing) {
                return null
            }
        }
        // Same header rules as createConfirmDialog.
        val header =
            if (content.isNotEmpty()) {
                if (subTitle.isEmpty()) {
                    DialogHeaderTitle(
                        context = context,
                        title = content,
                        center = true
                    ) as DialogHeader
                } else {
                    DialogHeaderWithSubtitle(
                        context = context,
                        title = subTitle,
                        subtitle = content,
                        center = true
                    ) as DialogHeader
                }
            } else {
                null
            }

        val footer =
            SingleButtonFooter(
                context = context,
                callBackAdapter = { callback?.onConfirmed() },
                buttonText = buttonText
            )

        val dialog = FamilyDialog.Builder.newBuilder()
            .header(header).footer(footer).cancelable(cancelable).build().show(context)
        return dialog

    }

    /**
     * Single-method listener for the only button of createSingleButtonDialog.
     */
    interface SingleBtnCallback {

        fun onConfirmed()
    }

}
