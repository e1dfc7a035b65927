package com.calverex.smart.guide

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.home.adv.R

/**
 * The DIY home guide (the whole-house service's showDiyHomeGuideDialog): three steps, the home page's
 * cards, the device list and the rooms, each a picture, a title and a message. The button goes to the
 * next step; on the last step it closes the guide.
 */
class DiyHomeGuideDialog private constructor(context: Context) : Dialog(context) {

    private val steps = listOf(
        Triple(R.drawable.icon_diyhome_guide_bg1, R.string.diyhome_adv_common_guide_title, R.string.diyhome_adv_common_guide_msg),
        Triple(R.drawable.icon_diyhome_guide_bg2, R.string.diyhome_adv_device_guide_title, R.string.diyhome_adv_device_guide_msg),
        Triple(R.drawable.icon_diyhome_guide_bg3, R.string.diyhome_adv_room_guide_title, R.string.diyhome_adv_room_guide_msg)
    )

    /** The step shown now, from 0. */
    var step = 0
        private set

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_diyhome_guide_dialog, null)
        setContentView(view)
        val image = view.findViewById<ImageView>(R.id.guide)
        val title = view.findViewById<TextView>(R.id.guide_title)
        val desc = view.findViewById<TextView>(R.id.guide_desc)
        val next = view.findViewById<Button>(R.id.guide_next)
        fun showStep() {
            val (picture, titleRes, msgRes) = steps[step]
            image.setImageResource(picture)
            title.setText(titleRes)
            desc.setText(msgRes)
        }
        showStep()
        next.setOnClickListener {
            if (step < steps.size - 1) {
                step++
                showStep()
            } else {
                dismiss()
            }
        }
    }

    class Builder(private val context: Context) {
        fun build(): DiyHomeGuideDialog = DiyHomeGuideDialog(context)
    }
}
