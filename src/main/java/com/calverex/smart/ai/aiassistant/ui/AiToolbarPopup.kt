/*
 * Builds a drop-down menu of three icon-and-label entries anchored to a view, each opening another
 * screen or sheet. The icon, label and action triples in source are mapped, in the same order,
 * into popover options. A tap reports an index, the popup is dismissed, and then the action at
 * that same index in source runs.
 */
package com.calverex.smart.ai.aiassistant.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.calverex.smart.ai.aiassistant.R
import com.calverex.smart.ai.aiassistant.ui.bottomSheet.SupportAiDevFragment
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.popover.IThingCommonPopoverItemListener
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.text.ThingCommonPopoverDefaultOptionLabelTextIcon

/**
 * Description: AI工具栏弹窗
 */
class AiToolbarPopup(
    private val activity: FragmentActivity,
    private val launcher: ActivityResultLauncher<Intent>
) : DefaultLifecycleObserver {
    /**
     * Created on first use and reused for every show. WRAP_CONTENT sizes it to the option list,
     * and being focusable lets it take key input while shown.
     */
    private val popup: PopupWindow by lazy { PopupWindow(activity).apply {
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable())
        isFocusable = true
    } }
    /**
     * Each entry pairs an icon resource, a label string resource and the action to run. Its
     * position here is the index the item listener receives, so reordering this list reorders both
     * the menu and the actions together.
     */
    private val source by lazy { listOf(
        Triple(
            R.drawable.p,
            R.string.p0,
            View.OnClickListener {
                // Shows the sheet on the activity's fragment manager under the given tag.
                SupportAiDevFragment.show(
                    activity.supportFragmentManager,
                    "AiAssistantHome"
                )
            }
        ),
        Triple(
            R.drawable.j,
            R.string.R,
            View.OnClickListener {
                val bundle = bundleOf(
                    "uniqueCode" to "entryoxtcp9dwzr3iy"
                )
                // Builds a route to the miniApp target carrying the bundle, then executes it.
                val url = UrlRouter.makeBuilder(activity, "miniApp", bundle)
                UrlRouter.execute(url)
            }
        ),
        Triple(
            R.drawable.n,
            R.string.g0,
            View.OnClickListener {
                // Goes through the caller's launcher, so the result of AiRecommendSetActivity
                // comes back to whoever registered it.
                launcher.launch(Intent(activity, AiRecommendSetActivity::class.java))
            }
        )
    ) }
    /**
     * Built once from source, in the same order. Each icon and label is resolved against the
     * activity, and every icon shares one theme dimension.
     */
    private val optionSource: List<ThingCommonPopoverOption> by lazy { source.map {
        ThingCommonPopoverOption(
            ThingCommonPopoverDefaultOptionLabelTextIcon(
                ContextCompat.getDrawable(activity, it.first),
                activity.resources.getDimension(com.calverex.smart.theme.R.dimen.G),
                ThingTheme.B3().n1,
                false
            ),
            activity.getString(it.second),
        )
    } }

    fun showAsDropDown(anchor: View) {
        popup.apply {
            // A new list view is made on each call, but it is filled with the same cached options.
            contentView = ThingCommonPopoverOptionList(activity).apply {
                setItems(optionSource)
                setItemListener(object : IThingCommonPopoverItemListener {
                    override fun onItemClick(index: Int, option: String) {
                        popup.dismiss()
                        // The action receives null as its view; none of the three actions reads
                        // it.
                        source[index].third.onClick(null)
                    }
                })
            }
            showAsDropDown(anchor)
        }
    }
}
