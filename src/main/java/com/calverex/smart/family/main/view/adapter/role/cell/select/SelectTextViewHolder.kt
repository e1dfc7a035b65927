/*
 * Binds a SelectTextBean to a selectable row. The checkbox mirrors bean.isSelected, and clicking
 * either the row or the checkbox flips that flag and reports the bean. The icon shows either as a
 * plain device image or as a scene image on a colored card.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispecs.component.CheckBox

class SelectTextViewHolder(itemView: View) : AbsBaseViewHolder<SelectTextBean>(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.tvTitle)
    private val devImage: SimpleDraweeView = itemView.findViewById(R.id.sdvDev)
    private val sceneImage: SimpleDraweeView = itemView.findViewById(R.id.sdvScene)
    private val sceneCard: CardView = itemView.findViewById(R.id.cardScene)
    private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
    private var selectListener:OnSelectChangeListener? = null
    fun bindData(bean: SelectTextBean) {
        super.onBind(bean)
        checkBox.isChecked = bean.isSelected
        // Both click handlers are replaced on each bind and capture the current bean, so a
        // recycled row toggles the bean it now shows. The flag changes even when no listener is
        // set.
        itemView.setOnClickListener{
            bean.isSelected = !bean.isSelected
            checkBox.isChecked = bean.isSelected
            selectListener?.onSelectChange(bean)
        }
        checkBox.setOnClickListener {
            bean.isSelected = !bean.isSelected
            checkBox.isChecked = bean.isSelected
            selectListener?.onSelectChange(bean)
        }
        titleView.text = bean.title
        // no background color means a device icon, otherwise a scene icon on a colored card
        val isDevBean =  bean.backgroundColor.isNullOrEmpty()
        sceneCard.visibility = if (isDevBean) View.GONE else View.VISIBLE
        devImage.visibility = if (isDevBean) View.VISIBLE else View.GONE
        if (isDevBean){
            devImage.setImageURI(bean.imageUrl)
        }else{
            // backgroundColor gets a '#' prefix, so it must hold hex digits without one, such as
            // "FF8800". Color.parseColor throws IllegalArgumentException on anything it cannot
            // parse.
            sceneCard.setCardBackgroundColor(Color.parseColor("#" +bean.backgroundColor))
            sceneImage.setImageURI(bean.imageUrl)
        }
    }

    fun setSelectListener(listener:OnSelectChangeListener)
    {
        selectListener = listener
    }

}
