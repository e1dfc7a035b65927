package com.calverex.smart.home.theme.api

/**
 * Adapts a themed value before it is applied: theme is the current home theme (null when none),
 * style the theme style, dark whether dark mode is on, data the value that the theme gives.
 */
interface PropertyTransformer<T> {

    fun transform(theme: HomeTheme?, style: Int, dark: Boolean, data: T?): T?
}
