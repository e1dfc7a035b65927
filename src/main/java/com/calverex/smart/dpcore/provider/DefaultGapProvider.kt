/*
 * Provides a single full-width spacer row whose height and background colour come from the
 * provider's ext-param config. applyExtParam reads the gap and color keys into fields, and
 * createAdapter copies those fields into a new GapAdapter. For the config to take effect,
 * applyExtParam must run before createAdapter.
 */
package com.calverex.smart.dpcore.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.theme.DPCThemeUtils
import com.calverex.smart.dpcore.utils.theme.parse.DimenParser

class DefaultGapProvider :AbstractDPCProvider() {

    /**
     * Used as the spacer's layout height in pixels; it stays 0 when no gap value is configured.
     */
    private var gap:Float = 0f
    private var color = 0

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return GapAdapter(gap,color)
    }

    override fun applyExtParam(
        context: Context?,
        iContainer: IContainer?,
        extParam: ExtParam
    ) {
        super.applyExtParam(context, iContainer, extParam)
        // The fields change only when a context is supplied; with a null context they keep their
        // earlier values.
        context?.let {
            // A null config or a null gap value yields 0f; a parsed value such as 12.7 later
            // becomes a 12 pixel height, because toInt truncates.
            gap = extParam.config?.getString("gap")?.let { DimenParser.parse(it) } ?: 0f
            color = DPCThemeUtils.parseColor(extParam.config?.getString("color"))
        }
    }

    override fun registerToContainer() {
        getContainer()?.registerProvider(this)
    }

    override fun bindAdapter(adapter: RecyclerView.Adapter<*>) {
    }

    /**
     * Receives the values at construction, so a later applyExtParam call leaves an existing
     * adapter unchanged.
     */
    class GapAdapter(private val gap:Float,private val color:Int) : RecyclerView.Adapter<GapAdapter.AViewHolder>() {

        class AViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AViewHolder {
            return AViewHolder(
                View(parent.context).apply {
                    // The width matches the parent and the height is the truncated gap, so a gap
                    // of 0 gives a zero-height row.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        gap.toInt()
                    )
                    setBackgroundColor(color)
                }
            )
        }

        override fun getItemCount(): Int {
            return 1
        }

        override fun onBindViewHolder(holder: AViewHolder, position: Int) {}
    }
}
