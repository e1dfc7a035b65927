/*
 * Item decoration with no overrides, so it adds no offsets or drawing.
 */
package com.calverex.security.vas.setting.hosting.associate

import androidx.recyclerview.widget.RecyclerView

internal class SortItemDecoration : RecyclerView.ItemDecoration() {

}
