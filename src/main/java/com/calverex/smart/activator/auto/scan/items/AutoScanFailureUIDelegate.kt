/*
 * Fills a three-line row for the nothing-found bean: tapping the title retries the search, the
 * detail line comes from an overridable hook, and tapping the trailing text runs the action. Both
 * taps go to one registered action object, which can be set or replaced at any time, since the
 * handlers read it only when tapped.
 */
package com.calverex.smart.activator.auto.scan.items

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.home.entrance.autoscan.items.AutoScanErrorItemUIBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate

/**
 * The auto scan list's "nothing found" item: its title (a tap searches again), helper text and the trailing
 * action (add manually).
 */
open class AutoScanFailureUIDelegate(context: Context) :
    BaseUIDelegate<AutoScanErrorItemUIBean, RecyclerView.ViewHolder>(context) {

    private var action: OnAutoScanFailureItemAction? = null

    fun setFailureItemAction(action: OnAutoScanFailureItemAction) {
        this.action = action
    }

    override fun accepts(item: IUIItemBean?): Boolean = item is AutoScanErrorItemUIBean

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = RowHolder(context)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: AutoScanErrorItemUIBean) {
        // The cast holds only because onCreateViewHolder always returns a RowHolder.
        val row = holder as RowHolder
        row.title.text = bean.title
        row.title.setOnClickListener { action?.onRetryClick() }
        row.detail.text = detail(bean)
        row.action.text = bean.trailingText
        row.action.setOnClickListener { action?.onActionClick() }
    }

    /**
     * Open so a subclass can show other detail text; by default it is the bean's helper text, and
     * null leaves the line empty.
     */
    protected open fun detail(bean: AutoScanErrorItemUIBean): String? = bean.helperText
}
