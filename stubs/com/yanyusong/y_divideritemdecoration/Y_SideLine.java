// Stand-in for a grid divider library (no registry serves it): one side line of an item.
package com.yanyusong.y_divideritemdecoration;

/** A line's colour, its width and the padding at its two ends, in dp. */
class Y_SideLine {
    final int color;
    final float widthDp, startPaddingDp, endPaddingDp;

    Y_SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }
}
