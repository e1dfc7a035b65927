package com.calverex.smart.light.scene.plug.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical list layout of the light scene's step screens.
 */
class LightLayoutManager(context: Context) : LinearLayoutManager(context)
