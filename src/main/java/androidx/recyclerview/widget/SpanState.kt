/*
 * Counts span units stacked in the left and right columns; type 2 adds two units, other types add
 * one. heightDiff is right minus left, so left 2 and right 1 give -1. resetIfEmpty clears the
 * counts and preIndex once they are balanced.
 */
package androidx.recyclerview.widget

internal class SpanState(
    private var leftHeightCount: Int = 0,
    private var rightHeightCount: Int = 0,
    var preIndex: Int = -1
) {

    fun resetIfEmpty() {
        if (isBalanced) {
            reset()
        }
    }

    val heightDiff: Int
        get() = rightHeightCount - leftHeightCount

    fun addSpanCount(isLeft: Boolean, itemType: Int) {
        val spanCount = if (itemType == 2) 2 else 1
        if (isLeft) {
            leftHeightCount += spanCount
        } else {
            rightHeightCount += spanCount
        }
    }

    fun reset() {
        preIndex = -1
        leftHeightCount = 0
        rightHeightCount = 0
    }

    val isBalanced: Boolean
        get() = leftHeightCount == rightHeightCount
}
