/*
 * Binds one quick widget tile by mapping the widget id to a label and an icon, chosen for light or
 * dark mode. On every bind it then colors the text, icon and card background from ThingTheme. When
 * the adapter is not in edit mode it also attaches click and long-click handlers. The click hands
 * the bound widget to quickClickBlock, and the long click passes the view to
 * normalLongClickListener.
 */
package com.calverex.smart.home.adv.card.buds

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.api.bean.AiThirdBudsDataBean
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.isValidColor

class AiThirdBudsQuickVH(
    val itemView: View, private val editMode: Boolean,
    private val normalLongClickListener: (View) -> Boolean,
    private val quickClickBlock: ((AiThirdBudsDataBean.QuickWidget) -> Unit),
) : RecyclerView.ViewHolder(itemView) {

    private val ivIcon: ImageView = itemView.findViewById(R.id.ivIcon)!!
    private val tvTxt: TextView = itemView.findViewById(R.id.tvTxt)!!

    fun onBind(item: AiThirdBudsDataBean.QuickWidget) {
        // Only the known widget ids set a label and an icon; any other id clears both,
        // so a recycled view does not keep the previous item's text and image.
        when (item.id) {
            "live_recording" -> {
                // Each Triple holds the label, the light-mode icon and the dark-mode icon; in
                // every branch here both icons are the same drawable.
                Triple(
                    R.string.diyhome_adv_card_ai_buds_living_record,
                    R.drawable.ic_home_adv_ai_third_buds_record,
                    R.drawable.ic_home_adv_ai_third_buds_record
                )
            }

            "translation_face_to_face" -> {
                Triple(
                    R.string.diyhome_adv_card_ai_buds_face_to_face,
                    R.drawable.ic_home_adv_ai_third_buds_translate,
                    R.drawable.ic_home_adv_ai_third_buds_translate,
                )
            }

            "simultaneous_interpretation", "translation_simultaneous_interpretation" -> {
                // Both ids map to the same label and icon.
                Triple(
                    R.string.diyhome_adv_card_ai_buds_realtime_record,
                    R.drawable.ic_home_adv_ai_third_buds_si,
                    R.drawable.ic_home_adv_ai_third_buds_si
                )
            }

            "realtime_recording" -> {
                Triple(
                    R.string.diyhome_adv_card_ai_buds_transcription,
                    R.drawable.ic_home_adv_ai_note_transcription,
                    R.drawable.ic_home_adv_ai_note_transcription,
                )
            }

            else -> null
        }?.also {
            tvTxt.setText(it.first)
            ivIcon.setImageResource(if (isDarkMode()) it.third else it.second)
        } ?: run {
            tvTxt.text = null
            ivIcon.setImageDrawable(null)
        }
        // The palette choice repeats for text, icon and background: when b3 passes isValidColor
        // the B3() set is used, otherwise B1().
        val ui = ThingTheme

        // 文本色 B1/N1
        val ts = if (ui.b3.isValidColor()) ui.B3() else ui.B1()
        tvTxt.setTextColor(ts.n1)
        // 图标色
        val iconTS = if (ui.b3.isValidColor()) ui.B3() else ui.B1()
        ivIcon.imageTintList = ColorStateList.valueOf(iconTS.n2)
        // SRC_IN keeps the icon's shape and replaces its colors with the tint.
        ivIcon.imageTintMode = PorterDuff.Mode.SRC_IN
        // 主底色
        val cardBg = ContextCompat.getDrawable(
            itemView.context, R.drawable.home_adv_card_ai_third_buds_item
        )?.also {
            // mutate gives this drawable its own state, so setColor does not recolor other views
            // built from the same resource; a drawable that is not a GradientDrawable keeps its
            // own color.
            if (it is GradientDrawable) {
                (it.mutate() as GradientDrawable)
                    .setColor(if (ui.b3.isValidColor()) ui.B3().n7 else ui.b1)
            }
        }
        // If the drawable cannot be loaded, the view keeps its current background.
        if (cardBg != null) {
            itemView.background = cardBg
        }
        if (!editMode) {
            // The lambda captures item, so a click reports the widget bound last to this holder;
            // in edit mode no handlers are set here.
            itemView.setOnClickListener {
                quickClickBlock.invoke(item)
            }
            itemView.setOnLongClickListener { normalLongClickListener.invoke(it) }
        }
    }

}
