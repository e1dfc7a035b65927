/*
 * Shows one tab of add entries as a list inside a FrameLayout, with a loading overlay above it.
 * The pager adapter calls setType, which shows the overlay and builds an AddEntryAdapter over the
 * view model's list for that type. The pager also registers itself as that list's change callback,
 * so list changes redraw the RecyclerView and the start of an update hides the overlay through
 * runOnUiThread. selectTab creates the adapter if no type was ever bound and then hands selection
 * to the view model. On attach, the listener's answer decides whether the overlay shows.
 */
package com.calverex.smart.add

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.OnListChangeCallback
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.device.list.api.ext.runOnUiThread
import com.calverex.smart.home.adv.R
import com.calverex.smart.home.adv.logHome
import com.calverex.smart.theme.ThingTheme

@SuppressLint("ViewConstructor")
class AddEntryPager(context: Context,
                    private val viewModel: AddEntryViewModel,
                    private val listener: OnPagerAttachListener): FrameLayout(context), OnListChangeCallback {
    /**
     * The init block touches this view, so it is created and added with the pager rather than on
     * first use; fixed size lets item changes skip re-measuring the RecyclerView.
     */
    private val recyclerView: RecyclerView by lazy {
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }
    }

    /**
     * Inflating with this as root adds the loading layout as a child of the pager on first access,
     * after the RecyclerView; later accesses reuse the same progress view.
     */
    private val progressView: View by lazy {
        View.inflate(context, R.layout.home_adv_common_loading, this).findViewById(R.id.progress)
    }

    /**
     * Starts at 0, which is not one of the adapter's types 1 to 3, so the first setType call
     * always builds an adapter.
     */
    private var type: Int = 0

    init {
        (MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).apply {
            // Only the left and right margins come from the theme's P4 dimension, converted from
            // dp to pixels; top and bottom stay 0.
            val margin = ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4")).toInt()
            this.leftMargin = margin
            this.rightMargin = margin
        }.let {
            addView(recyclerView, it)
        }
    }

    /**
     * Type 2 gets the device row layout and type 3 the scene row layout; 1, 0 and any other value
     * fall to the normal layout.
     */
    private fun layoutForType(type: Int) = when(type) {
        2 -> {
           R.layout.home_adv_recycler_item_add_device
        }

        3 -> {
            R.layout.home_adv_recycler_item_add_scene
        }

        else -> {
            R.layout.home_adv_recycler_item_add_normal
        }
    }

    private fun hideProgressLater() = runOnUiThread {hideProgress()}
    private fun hideProgress() {
        logHome("AddEntryPager => hideProgress:$type")
        progressView.visibility = View.GONE
    }

    private fun showProgress() {
        logHome("AddEntryPager => showProgress:$type")
        progressView.visibility = View.VISIBLE
        progressView.bringToFront()
    }

    /**
     * Each call makes a new adapter and binds it to the list, and it makes this pager the list's
     * change callback.
     */
    private fun setAdapter(type: Int) {
        logHome("AddEntryPager => set adapter for type: $type")
        val list = viewModel.getEntryList(type)
        list.setOnListChangeCallback(this)

        val adapter = AddEntryAdapter(context, viewModel, list, layoutForType(type))
        list.bindAdapter(adapter)

        recyclerView.adapter = adapter
    }

    fun isType(type: Int): Boolean = this.type == type
    fun selectTab(): Boolean {
        logHome("AddEntryPager => tab selected: $type")
        // The adapter is still null only when setType never saw a new type, so here the current
        // type, 0 by default, is used.
        if (recyclerView.adapter == null) {
            setAdapter(type)
        }
        return viewModel.selectTab(type)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        logHome("AddEntryPager => onAttachedToWindow: $type")
        if (listener.onPageAttach(type)) {
            showProgress()
        }
    }

    /**
     * The total is ignored; the whole list is rebound on every change.
     */
    override fun onListChanged(total: Int) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onListStartUpdate()= hideProgressLater()

    fun setType(type: Int) {
        // Rebinding to the same type keeps the current adapter. this.type changes only afterwards,
        // so showProgress logs the previous type, e.g. 0 when first set to 1.
        if (this.type != type) {
            logHome("AddEntryPager => set type: $type")
            showProgress()
            setAdapter(type)
        }
        this.type = type
    }
}
