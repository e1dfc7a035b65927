package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.databinding.ViewValueDisplayBinding
import com.calverex.smart.space.container.ext.applyIconFont
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class ValueDisplayViewHolder(private val binding: ViewValueDisplayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ValueDisplaySpaceLayoutUIModel) {
        val abilityValue = model.ability.abilityValue
        var stringValue :String
        val valueDataTypeSpec = model.ability.dataTypeSpec
        // The preformatted abilityUnitValue is used only when the spec is a value spec and the raw
        // value is an Int (without one, the raw value); any other case falls back to toString, so a null value shows as the
        // text "null".
        if (valueDataTypeSpec is DataTypeSpec.ValueDataTypeSpec && abilityValue is Int){
            stringValue = model.ability.abilityUnitValue ?: abilityValue.toString()
        }else {
            stringValue = abilityValue.toString()
        }
        binding.tvText.text = stringValue
        SpaceLogUtil.log("ValueDisplayItemViewController>>>ValueDisplayViewHolder>>>bind>>>" +
                " abilityValue:$abilityValue icon:${model.ability.viewData?.icon}")
        // A null icon is passed straight through, so applyIconFont decides what a recycled view
        // shows when no icon is set.
        binding.tvIconFont.applyIconFont(model.ability.viewData?.icon)
    }
}
