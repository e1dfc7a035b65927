/*
 * RecyclerView adapter that shows each ProductAIAgentInfoBean as a row with its name and icon,
 * both drawn at one shared alpha. Every row is inflated from a single layout. Binding reads the
 * bean at the position, sets the text, image and alpha, and routes a container click to the
 * optional listener. setItemAlpha changes the shared alpha and rebinds all rows.
 */
package com.calverex.smart.uibizcomponents.pull

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIAgentInfoBean

class ProductAIAgentAdapter(
    private val context: Context?, private val aiInfoList: ArrayList<ProductAIAgentInfoBean>,
    private val deviceId: String,
    private val pid: String
) :
    RecyclerView.Adapter<ProductAIAgentAdapter.ViewHolder>() {
    class ViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {
            iconView = itemView.findViewById(R.id.b)
            nameView = itemView.findViewById(R.id.l)
            containerView = itemView.findViewById(R.id.a)
        }

        val iconView: SimpleDraweeView
        val nameView: TextView
        val containerView: View
    }

    private var itemClickListener: ItemClickListener? = null
    /**
     * Starts at 0.3, so rows are drawn dimmed until setItemAlpha sets another value.
     */
    private var itemAlpha: Float = 0.3f

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.c, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val aiInfo = aiInfoList[position]
        holder.nameView.text = aiInfo.name
        // Empty or null icon clears the image, so a recycled holder does not keep its previous one.
        if (!TextUtils.isEmpty(aiInfo.icon)) {
            holder.iconView.setImageURI(aiInfo.icon)
        } else {
            holder.iconView.setImageURI(null as String?)
        }
        holder.nameView.alpha = itemAlpha
        holder.iconView.alpha = itemAlpha

        holder.containerView.setOnClickListener {
            // The listener is read when the click fires, so one set after binding still receives
            // it; with none set, the click does nothing.
            this@ProductAIAgentAdapter.itemClickListener?.onItemClick(aiInfo)
        }
    }

    override fun getItemCount(): Int {
        return aiInfoList.size
    }

    interface ItemClickListener {
        fun onItemClick(data: ProductAIAgentInfoBean)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setItemAlpha(alpha: Float) {
        itemAlpha = alpha
        // A full rebind is needed because itemAlpha is only applied in onBindViewHolder, so rows
        // already on screen would otherwise keep the old alpha.
        notifyDataSetChanged()
    }

}
