package unnamed

/** The side a toast comes in from, as the security page passes it to ToastUtil. */
enum class SlideDirection {
    LEFT, RIGHT, TOP, BOTTOM
}
