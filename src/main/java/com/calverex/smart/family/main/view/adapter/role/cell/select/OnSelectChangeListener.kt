package com.calverex.smart.family.main.view.adapter.role.cell.select

import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean

/** Told when a resource row of the role page is picked or unpicked. */
interface OnSelectChangeListener {
    fun onSelectChange(bean: SelectTextBean)
}
