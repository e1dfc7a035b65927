/*
 * Shows a list of strings as a single-choice RecyclerView list, with a visible image on the chosen
 * row. The adapter keeps one selected index. It starts from the constructor value and moves when a
 * row is clicked, and the rows are then rebound so their images match. Callers read the result
 * through getSelectedPosition.
 */
package com.calverex.smart.timer.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R

class ChooseOptionAdapter(
    private val dataList: List<String>,
    private val isSelect: Int
) : RecyclerView.Adapter<ChooseOptionAdapter.ChooseOptionHolder>() {

    /**
     * Starts at isSelect. A value outside 0 until the list size marks no row until the first
     * click.
     */
    private var myPosition: Int = isSelect

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ChooseOptionHolder, position: Int) {
        val bean = dataList[position]
        holder.textView.text = bean
        if (position == myPosition) {
            holder.selectedImage.visibility = View.VISIBLE
        } else {
            holder.selectedImage.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            val oldPosition = myPosition
            // The row's current adapter position is read at click time, not the position captured
            // when the row was bound.
            myPosition = holder.position
            // Both rows are rebound so the old one hides its image and the new one shows it;
            // moving from 2 to 5, for example, refreshes rows 2 and 5.
            notifyItemChanged(oldPosition)
            notifyItemChanged(myPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseOptionHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.e, parent, false)
        return ChooseOptionHolder(view)
    }

    fun getSelectedPosition() = myPosition

    class ChooseOptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.A)
        val selectedImage: ImageView = itemView.findViewById(R.id.d)
    }
}
