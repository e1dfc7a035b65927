/*
 * Fills one day-option row by setting its text from a string resource id. When a flag string is
 * given, it picks one of two chooser images from the character at the row's position.
 */
package com.calverex.smart.timer.ui.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R

class TimerDayOptionViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
    fun bindOption(data: Int, options: String, position: Int) {
        val chooseImage: ImageView = itemView.findViewById(R.id.c)
        itemView.tag = chooseImage
        itemView.findViewById<TextView>(R.id.E).setText(data)
        // options holds one flag character per item; '1' marks it as chosen
        if (options.isNotEmpty()) {
            // The flag string must be at least position + 1 characters long, or indexing throws
            // StringIndexOutOfBoundsException.
            if (options[position] == '1') {
                chooseImage.setImageResource(R.drawable.a)
            } else {
                chooseImage.setImageResource(R.drawable.b)
            }
        }
    }
}
