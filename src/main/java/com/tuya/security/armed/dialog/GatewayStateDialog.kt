/*
 * Dialog that lists only the devices whose state is "fail". Its window matches the parent width
 * and wraps its height. The list is capped at about 60% of the screen height by a layout manager
 * that reads maxHeight. initView runs only from the one-argument constructor, which supplies the
 * dialog style. Each call to updateFailedDevices filters its input again and hands the result to
 * the adapter.
 */
package com.tuya.security.armed.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.android.tracker.core.ViewTrackerAgent
import com.calverex.sdk.security.bean.DeviceStateBean
import unnamed.ArmedIds
import unnamed.ArmedLayout
import unnamed.DimenRes
import unnamed.GatewayStateAdapter
import unnamed.StringRes
import unnamed.StyleRes

class GatewayStateDialog(
    context: Context,
    style: Int
) : Dialog(context, style) {

    /**
     * Created on first use with an empty list, which happens when initView assigns it to the
     * RecyclerView.
     */
    private val adapter: GatewayStateAdapter by lazy { GatewayStateAdapter(context, arrayListOf()) }

    /**
     * Pixel cap used until initView replaces it with the value derived from the screen height.
     */
    private var maxHeight: Int = 300

    constructor(context: Context) : this(context, StyleRes.protection_alert_dialog_style) {
        initView()
    }

    /**
     * getRealSize on API 17 and later includes the system bars, while getSize before that excludes
     * them; the y value is the height in pixels.
     */
    private fun getScreenHeight(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.defaultDisplay.getRealSize(point)
        } else {
            windowManager.defaultDisplay.getSize(point)
        }
        return point.y
    }

    /** The armed home page's name for [updateFailedDevices]. */
    fun setDevices(list: ArrayList<DeviceStateBean>) = updateFailedDevices(list)

    fun updateFailedDevices(list: ArrayList<DeviceStateBean>) {
        val failedList = arrayListOf<DeviceStateBean>()
        // Keeps only entries whose state equals "fail" exactly. For example, states fail, success
        // and fail leave two rows.
        list.forEach {
            if (it.state == "fail") {
                failedList.add(it)
            }
        }
        adapter.setData(failedList)
        adapter.notifyDataSetChanged()
    }

    private fun initView() {
        setContentView(ArmedLayout.homearmed_layout_gataway_content)
        // Tapping outside the dialog does not dismiss it; the close text dismisses it.
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(ArmedIds.tv_close).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            dismiss()
        }
        val screenHeight = getScreenHeight()
        // Example: a 2000 px screen with dp_16 at 48 px gives 1200 − 96 = 1104 px.
        if (screenHeight != -1) {
            maxHeight = (screenHeight * 0.6).toInt() - context.resources.getDimensionPixelSize(
                DimenRes.dp_16
            ) * 2
        }
        val rv = findViewById<RecyclerView>(ArmedIds.armed_gateway_rv).apply {
            layoutManager = object : LinearLayoutManager(this@GatewayStateDialog.context) {
                // The height spec is replaced with AT_MOST maxHeight, so the list grows with its
                // rows up to the cap and then scrolls; the width spec is passed through unchanged.
                override fun setMeasuredDimension(
                    childrenBounds: Rect?,
                    wSpec: Int,
                    hSpec: Int,
                ) {
                    super.setMeasuredDimension(
                        childrenBounds,
                        wSpec,
                        View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
                    )
                }
            }
        }
        rv.adapter = adapter
        findViewById<TextView>(ArmedIds.armed_gateway_title_tv).text =
            context.getString(StringRes.hs_arm_operation_failed)
    }

    /**
     * The attributes are reassigned to the window because changing their fields alone does not
     * apply the new width and height.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes?.let { window?.attributes = it }
    }
}
