package androidx.recyclerview.widget

/**
 * Per-item layout facts: types 1, 4, 5 and 99 span both columns, and leftOf -1 means isLeftUnset.
 */
internal class ItemInfo(
    val type: Int,
    val leftOf: Int,
    private val bottomOf: Int,
    val isStartPoint: Boolean,
    val block: Int
) {

    val isFullSpan: Boolean
        get() = type == 1 || type == 4 || type == 5 || type == 99

    val isLeftUnset: Boolean
        get() = leftOf == -1

}
