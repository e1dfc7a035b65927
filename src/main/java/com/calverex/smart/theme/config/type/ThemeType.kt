package com.calverex.smart.theme.config.type

/**
 * The theme's colour slots: M1 to M5 the main colours with their two variants, N1 to N9 the
 * foreground levels drawn on a colour (N1 the strongest).
 */
enum class ThemeType {
    M1, M1_1, M1_2,
    M2, M2_1, M2_2,
    M3, M3_1, M3_2,
    M4, M4_1, M4_2,
    M5, M5_1, M5_2,
    N1, N2, N3, N4, N5, N6, N7, N8, N9
}
