package com.tuya.smart.activator.ui.body.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum

/**
 * The reset pages' choice between the Wi-Fi pairing modes (written from their calls): EZ and AP,
 * each with its title and its line below; a tap hands the chosen mode to the listener.
 */
class SwitchActivatorWayDialog {

    interface SelectClickListener {
        fun onSelect(dialog: Dialog, mode: ConfigModeEnum)
    }

    class Builder(private val activity: Activity) {
        private var listener: SelectClickListener? = null
        private var ezTitle = ""
        private var ezDesc = ""
        private var apTitle = ""
        private var apDesc = ""

        fun setSelectClickListener(listener: SelectClickListener) = apply { this.listener = listener }

        fun setEzTitle(title: String) = apply { ezTitle = title }

        fun setEzSubtitle(subtitle: String) = apply { ezDesc = subtitle }

        fun setEzDesc(desc: String) = setEzSubtitle(desc)

        fun setApTitle(title: String) = apply { apTitle = title }

        fun setApSubtitle(subtitle: String) = apply { apDesc = subtitle }

        fun setApDesc(desc: String) = setApSubtitle(desc)

        fun build(): Dialog {
            val modes = arrayOf(ConfigModeEnum.EZ, ConfigModeEnum.AP)
            val labels = arrayOf<CharSequence>("$ezTitle\n$ezDesc".trim(), "$apTitle\n$apDesc".trim())
            lateinit var dialog: AlertDialog
            dialog = AlertDialog.Builder(activity)
                .setItems(labels) { _, which -> listener?.onSelect(dialog, modes[which]) }
                .create()
            return dialog
        }
    }
}
