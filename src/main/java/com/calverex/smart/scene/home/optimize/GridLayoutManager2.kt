package com.calverex.smart.scene.home.optimize

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The grid that a list gets anew when a width change gives it another span count. */
internal class GridLayoutManager2(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
