package com.calverex.smart.ai.aiassistant.ui.data

/**
 * How the input bar behaves after a voice wake-up: CONTINUOUS keeps the send state while text can
 * still be sent, SINGLE goes back to the initial buttons as soon as the box is emptied. The bar's
 * style attribute gives the ordinal.
 */
enum class InputMode {
    CONTINUOUS,
    SINGLE;

    companion object {
        /**
         * An unknown value falls back to CONTINUOUS, the bar's default.
         */
        @JvmStatic
        fun fromValue(value: Int): InputMode = entries.getOrElse(value) { CONTINUOUS }
    }
}
