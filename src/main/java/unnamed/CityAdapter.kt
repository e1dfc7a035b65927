/*
 * Lists cities in common cells, with the city name as the title and the province as the caption,
 * and reports a tapped row by its city id. ListAdapter diffs each submitted list with DIFF: two
 * rows are the same item when their cityId matches, and a row is redrawn when its city or province
 * text changes.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.widget.common.cell.ThingCommonCell

/**
 * The city picker's list: one cell a city, its name over its province; a tap hands the city's id to
 * [onCityClick].
 */
class CityAdapter(private val onCityClick: (String) -> Unit) :
    ListAdapter<LocationCity, CityAdapter.CityViewHolder>(DIFF) {

    class CityViewHolder(val cell: ThingCommonCell) : RecyclerView.ViewHolder(cell)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val cell = ThingCommonCell(parent.context)
        /**
         * The cell is built in code, so it is given full-width, content-height list params here.
         */
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CityViewHolder(cell)
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city = getItem(position)
        holder.cell.setTitle(city.city.orEmpty())
        holder.cell.setCaption(city.province.orEmpty())
        // The listener is set on every bind so it captures this row's city; a null cityId is
        // passed on as an empty string.
        holder.cell.setOnClickListener { onCityClick(city.cityId.orEmpty()) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<LocationCity>() {
            override fun areItemsTheSame(oldItem: LocationCity, newItem: LocationCity) = oldItem.cityId == newItem.cityId

            override fun areContentsTheSame(oldItem: LocationCity, newItem: LocationCity) =
                oldItem.city == newItem.city && oldItem.province == newItem.province
        }
    }
}
