package com.calverex.smart.theme.config

import com.calverex.smart.theme.ThemeColor

/** The theme in use as one value: [colors] is its page colour with the foreground levels on it. */
class ThemeConfig(val colors: ThemeColor)
