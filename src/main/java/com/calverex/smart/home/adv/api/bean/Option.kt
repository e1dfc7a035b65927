package com.calverex.smart.home.adv.api.bean

/**
 * One entry of a card's or a list row's pop-up menu: its label, text colour, icon (-1 for none),
 * the data that the click works on and the click handler.
 */
class Option(
    var name: String?,
    var color: Int,
    var icon: Int,
    var data: Any?,
    var clickListener: OptionClickListener?
) {
    /** Row style that the pop-over gives the entry; 0 is the plain row. */
    var viewType: Int = 0

    /** A copy, so that a shared template entry can be handed out with its own data. */
    constructor(other: Option) : this(other.name, other.color, other.icon, other.data, other.clickListener) {
        viewType = other.viewType
    }

    fun interface OptionClickListener {
        fun onOptionClick(index: Int, option: Option)
    }
}
