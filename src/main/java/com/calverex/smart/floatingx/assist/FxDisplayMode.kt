package com.calverex.smart.floatingx.assist

/** How a floating view answers touches; Normal: it can be dragged and its views clicked. */
enum class FxDisplayMode {
    Normal
}
