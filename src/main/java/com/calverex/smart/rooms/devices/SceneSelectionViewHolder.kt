/*
 * Binds a SceneSelection to a row showing a title, a background tinted from the scene color and an
 * animated checkbox. A click on either the row or the checkbox calls toggleSceneSelection with the
 * bound id. The checked state is set only in bind, from data.selected. Because holders are
 * recycled, bind resets both the background and the checkbox size for every item.
 */
package com.calverex.smart.rooms.devices

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.adv.R
import com.calverex.smart.homepage.getResourceDimen
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

class SceneSelectionViewHolder(
    itemView: View,
    private val viewModel: SceneManagementViewModel
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null until the first bind, so clicks that arrive earlier do nothing.
     */
    private var selection: SceneSelection? = null
    private var checkBox: CheckBoxWithAnim? = null
    private var textView: TextView? = null
    private var sceneBg: View? = null

    init {
        itemView.setOnClickListener {
            onItemClicked(it)
        }
        checkBox = itemView.findViewById(R.id.status)
        checkBox?.setOnClickListener {
            onCheckClicked(it)
        }
        textView = itemView.findViewById(R.id.text)
        sceneBg = itemView.findViewById(R.id.scene_bg)
    }

    /** The background the layout gives scene_bg, shown again for a scene with no color. */
    private val defaultSceneBg = sceneBg?.background

    private fun onItemClicked(v: View) {
        selection?.let {
            viewModel.toggleSceneSelection(it.id)
        }
    }

    private fun onCheckClicked(v: View) {
        selection?.let {
            viewModel.toggleSceneSelection(it.id)
        }
    }

    /**
     * Work is done only when the checked state changes, which avoids a relayout on every rebind. A
     * change swaps the checkbox between the selected and normal size dimensions and adjusts the
     * padding of flCheck to match. Both views must exist in the row layout, because the lookups
     * here are used without null checks.
     */
    private fun setViewSelection(view: View, viewId: Int, selected: Boolean) {
        val checkBox = view.findViewById<CheckBoxWithAnim>(viewId)
        if (checkBox.isChecked != selected) {
            checkBox.isChecked = selected
            val param = checkBox.layoutParams
            val length =
                if (selected) getResourceDimen(com.calverex.smart.base.R.dimen.check_size_selected) else getResourceDimen(
                    com.calverex.smart.base.R.dimen.check_size_normal
                )
            param.width = length
            param.height = length
            checkBox.layoutParams = param
            checkBox.requestLayout()
            val flCheck = view.findViewById<View>(R.id.flCheck)
            val padding =
                if (selected) getResourceDimen(com.calverex.smart.base.R.dimen.check_padding_selected) else getResourceDimen(
                    com.calverex.smart.base.R.dimen.check_padding_normal
                )
            flCheck.setPadding(padding, padding, padding, padding)
        }
    }

    fun bind(data: SceneSelection) {
        this.selection = data
        textView?.text = data.name
        data.bg?.let {
            var color: Int
            // A six-digit color such as "#FF8800" becomes "#38FF8800", so 0x38 is the alpha. An
            // eight-digit or named color is parsed as given.
            if (it.startsWith("#") && it.length == 7) {
                // Six-digit colors get a fixed alpha prefix
                color = Color.parseColor("#38${it.substring(1)}")
            } else {
                // Color.parseColor throws IllegalArgumentException on an unparseable string; such a
                // value falls back to a transparent tint.
                color = try {
                    Color.parseColor(it)
                } catch (e: IllegalArgumentException) {
                    Color.TRANSPARENT
                }
            }
            sceneBg?.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(color)
                cornerRadius =
                    getResourceDimen(com.calverex.smart.theme.R.dimen.corner_radius).toFloat()
            }
        }
        // Restoring the layout background is needed because a recycled row may still hold the
        // GradientDrawable from a previous scene.
        if (data.bg == null) {
            sceneBg?.background = defaultSceneBg
        }
        // itemView is passed rather than the cached checkBox, so the checkbox is looked up again
        // by id on every bind.
        setViewSelection(itemView, R.id.status, data.selected)
    }
}
