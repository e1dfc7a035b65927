package com.calverex.smart.archer.api.extension

/**
 * A cell that a module adds to an archer list under its own cell type: the type that the list's
 * config names, and the cell object that draws it.
 */
class CustomCell(private val type: String, val cell: Any) {

    fun cellType(): String = type
}
