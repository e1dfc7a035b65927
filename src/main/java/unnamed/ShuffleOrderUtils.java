/*
 * Returns the very shuffleOrder reference it receives; the insertion index, the count and the
 * offset change nothing.
 */
package unnamed;

import androidx.media3.exoplayer.source.ShuffleOrder;

public final class ShuffleOrderUtils {

    /** Returns the unchanged shuffle order. */
    public static ShuffleOrder unchangedShuffleOrder(
        ShuffleOrder shuffleOrder, int insertionIndex, int insertionCount, int shuffleIndexOffset) {
        return shuffleOrder;
    }
}
