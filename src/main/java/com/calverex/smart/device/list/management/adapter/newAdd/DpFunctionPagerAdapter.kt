/*
 * Holds the large card's pages and makes one page view for each. The controller and both listeners
 * from the constructor go to every page holder, which binds its page with the current edit mode.
 * update swaps in the whole page list and the mode, then redraws all pages.
 */
package com.calverex.smart.device.list.management.adapter.newAdd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.device.list.management.R

/** The large card's pages of function data points, one page a [ClientDpUiBeanPageBean]. */
class DpFunctionPagerAdapter(
    private val inflater: LayoutInflater,
    private var editMode: Boolean,
    private val controller: IDeviceListController?,
    private val normalClickListener: (View) -> Unit,
    private val normalLongClickListener: (View) -> Boolean
) : RecyclerView.Adapter<FunctionDpDataPagerViewHolder>() {

    private val pages = ArrayList<ClientDpUiBeanPageBean>()

    fun update(list: List<ClientDpUiBeanPageBean>, editMode: Boolean) {
        // The pages are copied into the adapter's own list, so later changes to the caller's list
        // don't show until the next update.
        pages.clear()
        pages.addAll(list)
        this.editMode = editMode
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionDpDataPagerViewHolder =
        FunctionDpDataPagerViewHolder(
            inflater.inflate(R.layout.dev_manager_function_page, parent, false),
            controller, normalClickListener, normalLongClickListener
        )

    override fun onBindViewHolder(holder: FunctionDpDataPagerViewHolder, position: Int) {
        holder.bind(pages[position], editMode)
    }
}
