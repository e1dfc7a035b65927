/*
 * Feeds a ViewPager2 a fixed set of three pages, each an AddEntryPager. onCreateViewHolder builds
 * a full-size pager and onBindViewHolder gives it the type stored at its position. selectPage
 * looks for the pager child whose bound type matches a position and calls its selectTab.
 */
package com.calverex.smart.add

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.home.adv.findPredictChild

@SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
class AddEntryPagerAdapter(private val activity: FragmentActivity,
                           private val viewModel: AddEntryViewModel,
                           private val attachListener: OnPagerAttachListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * List order maps page position to type: position 0 shows type 1, 1 shows 2, 2 shows 3.
     */
    private val list: ArrayList<Int> by lazy {
        arrayListOf(
            1,
            2,
            3
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as AddEntryPager).setType(list[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AddEntryPager(activity, viewModel, attachListener).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        }.run {
            VH(this)
        }
    }

    fun getTypeAt(position: Int): Int = list[position]

    fun selectPage(pager: ViewPager2, position: Int): Boolean {
        // The child is matched by its bound type through PageSelected; if no child matches,
        // nothing is selected. The method always returns false, whatever selectTab returns.
        pager.findPredictChild<AddEntryPager>(PageSelected(position))?.selectTab()
        return false
    }

    // matches the pager page that shows the type at the given position
    private inner class PageSelected(private val position: Int) : (View, RecyclerView.ViewHolder) -> Boolean {
        override fun invoke(it: View, _holder: RecyclerView.ViewHolder): Boolean {
            // Children that are not AddEntryPager give false, and the holder argument is not used.
            return (it as? AddEntryPager)?.isType(list[position]) ?: false
        }
    }
}
