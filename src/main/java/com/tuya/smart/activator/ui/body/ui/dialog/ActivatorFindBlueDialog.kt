package com.tuya.smart.activator.ui.body.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * The AP tip page's notice of the Bluetooth devices found nearby (written from its calls): their
 * names, one a line, each new find added while it shows; its connect button hands all of them to
 * the listener.
 */
class ActivatorFindBlueDialog private constructor(activity: Activity) : Dialog(activity) {

    interface GetConnectClickListener {
        fun onConnect(dialog: Dialog, beans: MutableList<ThingActivatorScanDeviceBean>)
    }

    private val devices = mutableListOf<ThingActivatorScanDeviceBean>()
    private val names = TextView(activity)
    private val connect = Button(activity).apply { text = "Connect" }
    private var listener: GetConnectClickListener? = null

    init {
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(names)
            addView(connect)
        })
        connect.setOnClickListener { listener?.onConnect(this, devices.toMutableList()) }
    }

    /** A device found again (same id) takes its place; a new one is added. */
    fun updateDevice(bean: ThingActivatorScanDeviceBean) {
        devices.removeAll { it.uniqueId == bean.uniqueId }
        devices.add(bean)
        names.text = devices.joinToString("\n") { it.name ?: "" }
    }

    class Builder(private val activity: Activity) {
        private var device: ThingActivatorScanDeviceBean? = null
        private var listener: GetConnectClickListener? = null

        fun setDevice(bean: ThingActivatorScanDeviceBean) = apply { device = bean }

        fun setConnectClickListener(listener: GetConnectClickListener) = apply { this.listener = listener }

        fun build(): ActivatorFindBlueDialog = ActivatorFindBlueDialog(activity).also { dialog ->
            dialog.listener = listener
            device?.let { dialog.updateDevice(it) }
        }
    }
}
