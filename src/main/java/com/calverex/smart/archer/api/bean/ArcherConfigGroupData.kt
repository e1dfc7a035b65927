package com.calverex.smart.archer.api.bean

/**
 * One group of an archer cell list, as its config names it: the group's name, an optional header
 * cell and its item cells, each named by its cell type.
 */
open class ArcherConfigGroupData {

    var name: String? = null

    var header: Header? = null

    var items: List<Items> = emptyList()

    open class Header {
        var cellType: String? = null
    }

    open class Items {
        var cellType: String = ""
    }
}
