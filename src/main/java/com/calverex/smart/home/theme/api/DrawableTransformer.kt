package com.calverex.smart.home.theme.api

import android.graphics.drawable.Drawable

/**
 * A transformer of the background drawable that a theme gives a view.
 */
interface DrawableTransformer : PropertyTransformer<Drawable>
