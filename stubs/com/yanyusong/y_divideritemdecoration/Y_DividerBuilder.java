// Stand-in for a grid divider library (no registry serves it): builds an item's divider.
package com.yanyusong.y_divideritemdecoration;

/** Sets the side lines that an item gets; a side set with false, or not set, has none. */
public class Y_DividerBuilder {
    private Y_SideLine left, top, right, bottom;

    private static Y_SideLine line(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        return has ? new Y_SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
    }

    public Y_DividerBuilder setTopSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        top = line(has, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = line(has, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean has, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = line(has, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(left, top, right, bottom);
    }
}
