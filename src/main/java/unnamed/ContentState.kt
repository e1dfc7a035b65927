package unnamed

/**
 * What a local album screen shows: its content, or the error view.
 */
enum class ContentState {
    NORMAL,
    ERROR
}
