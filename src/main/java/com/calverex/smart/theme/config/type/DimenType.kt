package com.calverex.smart.theme.config.type

/**
 * The theme's named sizes, in dp: T text sizes, P paddings and spacings, C corner radii,
 * I image sizes, IC icon sizes.
 */
enum class DimenType(val dp: Float) {
    T1(32f), T2(24f), T3(16f), T4(14f), T5(12f), T6(10f), T7(14f), T7_h(20f),
    P0(0f), P1(4f), P2(8f), P3(12f), P4(16f), P5(20f), P6(24f), P7(32f), P8(40f), P9(48f),
    C1(16f), C1_1(12f), C1_2(10f), C1_3(8f), C2(12f), C2_2(8f), C2_3(6f),
    C3_1(8f), C3_2(6f), C3_3(4f), C3_4(2f),
    I1(16f), I2(20f), I3(24f), I4(32f), I5(40f), I6(48f), I7(64f),
    IC1(12f), IC2(16f), IC3(20f), IC4(24f), IC5(28f), IC6(32f);

    companion object {
        /** The type of the given name ("P4"; a text type's line height "T7.h" is T7_h), or null for a name the theme does not know. */
        @JvmStatic
        fun of(name: String): DimenType? = values().firstOrNull { it.name == name.replace('.', '_') }
    }
}
