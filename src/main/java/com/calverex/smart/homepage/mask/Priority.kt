/*
 * Ranks guide masks. GuideMaskLayer's Builder sorts them by order() ascending, so ENERGY (0) comes
 * first and IOT_PREVIEW (4) comes last. Each entry overrides order() to return its own constructor
 * value.
 */
package com.calverex.smart.homepage.mask

enum class Priority(val order: Int) : OrderGetter {
    IOT_PREVIEW(4) {
        override fun order(): Int {
            return order
        }
    },
    ADD_DEVICE_OR_SCENE(3) {
        override fun order(): Int {
            return order
        }
    },
    IPC(2) {
        override fun order(): Int {
            return order
        }
    },
    SECURITY(1) {
        override fun order(): Int {
            return order
        }
    },
    ENERGY(0) {
        override fun order(): Int {
            return order
        }
    };

    abstract override fun order(): Int
}
