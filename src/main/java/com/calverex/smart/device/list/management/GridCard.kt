/*
 * Grid variant of LinearCard that uses its own layout, turns animation on and leaves action
 * visibility untouched.
 */
package com.calverex.smart.device.list.management

import android.view.View

internal class GridCard(viewModel: ItemClickListener) : LinearCard(viewModel) {

    override fun getLayout(): Int {
        return R.layout.d
    }

    override fun updateActionVisibility(view: View) {}

    override fun supportAnimation(): Boolean {
        return true
    }
}
