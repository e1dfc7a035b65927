/*
 * Shows an enum-valued ability as an icon and a label. bind finds the subList entry whose key
 * equals the current value as a string, then writes that entry's icon and text into the binding.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.container.databinding.ViewEnumDisplayBinding
import com.calverex.smart.space.container.ext.applyIconFont
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

class EnumDisplayViewHolder(private val binding: ViewEnumDisplayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: EnumDisplaySpaceLayoutUIModel){
        val abilityValue = model.ability.abilityValue
        val subList: SubList? = model.ability
            .viewData
            ?.subList
            ?.firstOrNull {
                // Keys are compared as strings, so a value of 2 matches key "2"; a null value
                // gives a null key, matching only an entry whose key is null.
                it.key == abilityValue?.toString()
            }
        SpaceLogUtil.log("EnumDisplayItemViewController>>>EnumDisplayViewHolder>>>bind>>>" +
                " abilityValue:$abilityValue icon:${subList?.icon}")
        // Plain let runs even when icon is null, so applyIconFont is still called, with null, when
        // no entry matched.
        subList?.icon.let {
            binding.tvIconFont.applyIconFont(it)
        }
        // With no match the label is set to an empty string, so a recycled holder keeps no old
        // text.
        binding.tvText.text = subList?.text ?: ""
    }
}
