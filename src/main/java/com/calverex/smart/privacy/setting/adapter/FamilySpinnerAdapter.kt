/*
 * Feeds a family Spinner, inflating its own layouts for both the closed and the dropdown views.
 * The closed view shows the family name with a fixed indicator. Dropdown rows show the name with a
 * check only for items whose isSelect is true. Both methods reuse convertView when the Spinner
 * supplies one, and a null item gives an empty name.
 */
package com.calverex.smart.privacy.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.R
import com.calverex.smart.privacy.setting.bean.FamilySelectUIBean

/**
 * Spinner adapter for choosing a family
 */
class FamilySpinnerAdapter(context: Context)
    : ArrayAdapter<FamilySelectUIBean>(context, 0) {

    /**
     * Generate the dropdown view
     */
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuse or create a view
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.family_spinner_dropdown_item, parent, false)

        // Get view components
        val tvFamilyName = view.findViewById<TextView>(R.id.tv_family_name)
        val ivSelected = view.findViewById<ImageView>(R.id.iv_select)

        // Get the current item
        val currentItem = getItem(position)

        // Set data
        tvFamilyName.text = currentItem?.familyName

        // Set the selection status
        if (currentItem != null && currentItem.isSelect) {
            // A checked item shows the selected-family icon.
            ivSelected.setImageResource(R.drawable.ic_family_selected)
        } else {
            // The transparent image clears the check on a reused row; without it, a recycled view
            // could keep the check from an earlier item.
            ivSelected.setImageResource(android.R.color.transparent)
        }
        return view
    }


    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuse or create a view
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.family_spinner_item, parent, false)

        val tvFamilyName = view.findViewById<TextView>(R.id.tv_family_name)
        val ivSelected = view.findViewById<ImageView>(R.id.iv_select)

        val currentItem = getItem(position)

        tvFamilyName.text = currentItem?.familyName

        // The closed spinner shows the same indicator whatever the selection, so only the name
        // changes.
        ivSelected.setImageResource(R.drawable.ic_family_spinner_indicator)

        return view
    }
}
