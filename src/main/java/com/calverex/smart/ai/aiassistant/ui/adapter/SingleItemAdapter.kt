/*
 * Deprecated adapter that shows either device rows from dataList or one text row, both in the
 * item_single layout. onBindViewHolder picks the mode: a non-empty dataList binds devices,
 * otherwise a non-empty text binds one text row, otherwise a "No Data" row is shown. getItemCount
 * returns the list size, or 1 when dataList is null, so the text modes only appear when there is
 * no list. A text row's click goes to a url if one is set, otherwise to onItemClick. Every device
 * row opens the same fixed mini-app url.
 */
package com.calverex.smart.ai.aiassistant.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.data.DeviceHelpData
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.imageviewktx.loadImage

/**
 * 废弃，改用 SingleItemClickAdapter
 */
@Deprecated("use SingleItemClickAdapter")
class SingleItemAdapter : RecyclerView.Adapter<SingleItemAdapter.SingleItemViewHolder>() {

    private var text: String? = null
    private var dataList: List<DeviceHelpData>? = null
    private var isResId: Boolean? = null // true: 资源id，false: 文本
    private var url: String? = null // 跳转url
    private var formatArg: Int? = null // 格式化参数（可选）

    /**
     * onItemClick is never assigned in this class. A click on a text row without a url does
     * nothing.
     */
    private var onItemClick: (String) -> Unit = {}

    override fun onBindViewHolder(holder: SingleItemViewHolder, position: Int) {
        // With dataList null, getItemCount is 1, so this method binds either the text row or the
        // "No Data" row at position 0.
        val hasDeviceList = dataList != null && dataList?.isNotEmpty() == true
        val hasText = text != null && text?.isNotEmpty() == true
        if (hasDeviceList) {
            holder.bindDevice(dataList?.get(position))
        } else if (hasText) {
            holder.bindText(text.toString(), onItemClick, isResId, url, formatArg)
        } else {
            holder.bindText("No Data", onItemClick, isResId, url)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_single, parent, false)
        return SingleItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 1

    }

    class SingleItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tvDevName)
        private val iconView: ImageView = itemView.findViewById(R.id.ivIcon)

        fun bindText(
            data: String,
            onItemClick: (String) -> Unit,
            isStringResId: Boolean?, url: String? = null, num: Int? = null
        ) {
            // When isStringResId is true, data holds a string resource id written as decimal
            // digits. parseInt turns it back into an Int, and num, if given, is passed to
            // getString as a String format argument.
            if (isStringResId == true) {
                textView.text = if (num != null) {
                    itemView.context.getString(Integer.parseInt(data), num.toString())
                } else {
                    itemView.context.getString(Integer.parseInt(data))
                }
            } else {
                textView.text = data
            }
            // A url takes priority. Without one, the click calls onItemClick with the raw data
            // string, not the resolved text.
            itemView.setOnClickListener{
                if (url != null) {
                    UrlRouter.openUrl(itemView.context, url)
                } else {
                    onItemClick(data)
                }
            }
        }

        /**
         * On click the row ignores its bound item and always opens the same fixed mini-app url
         * through openMiniApp.
         */
        fun bindDevice(data: DeviceHelpData?) {
            textView.text = data?.deviceName
            iconView.visibility = View.VISIBLE
            iconView.loadImage(data?.icon)
            itemView.setOnClickListener{
                openMiniApp(this, it)
            }
        }

        companion object {
            /**
             * The view argument is not read; the context comes from the holder's itemView.
             */
            private fun openMiniApp(holder: SingleItemViewHolder, view: View) {
                val url =
                    "fenriRa://miniApp?uniqueCode=entry3vf1vga9exb4l&hdId=vdevo174416896634787&hdType=2"
                UrlRouter.openUrl(holder.itemView.context, url)
            }
        }
    }
}
