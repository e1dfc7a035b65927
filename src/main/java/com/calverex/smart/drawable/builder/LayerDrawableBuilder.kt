/*
 * Collects Layer records and turns them into one LayerDrawable in build. Every setter returns the
 * builder, so calls chain after addLayer.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

/**
 * Builds a [LayerDrawable] layer by layer, in the order added: inset, width and height apply to the
 * layer added last.
 */
class LayerDrawableBuilder {

    private class Layer(val drawable: Drawable) {
        val insets = IntArray(4)
        var width = -1
        var height = -1
    }

    private val layers = ArrayList<Layer>()

    fun addLayer(drawable: Drawable) = apply { layers.add(Layer(drawable)) }

    fun inset(left: Int, top: Int, right: Int, bottom: Int) = apply {
        // Before the first addLayer, last() throws NoSuchElementException, and the same holds for
        // width and height.
        intArrayOf(left, top, right, bottom).copyInto(layers.last().insets)
    }

    fun width(width: Int) = apply { layers.last().width = width }

    fun height(height: Int) = apply { layers.last().height = height }

    fun build(): LayerDrawable {
        val drawable = LayerDrawable(layers.map { it.drawable }.toTypedArray())
        layers.forEachIndexed { i, layer ->
            drawable.setLayerInset(i, layer.insets[0], layer.insets[1], layer.insets[2], layer.insets[3])
            // A negative value, such as the default -1, skips the call so the layer gets no
            // explicit size; width(0) still sets zero.
            if (layer.width >= 0) drawable.setLayerWidth(i, layer.width)
            if (layer.height >= 0) drawable.setLayerHeight(i, layer.height)
        }
        return drawable
    }
}
