package com.calverex.smart.uibizcomponents

/**
 * The numbered styles of the business UI components; a component's configured style number is
 * matched against [no].
 */
enum class UiBizComponentsStyle(val no: Int) {
    STYLE_1(1),
    STYLE_2(2),
    STYLE_3(3),
    STYLE_4(4),
    STYLE_5(5),
    STYLE_6(6)
}
