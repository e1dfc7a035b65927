package com.calverex.smart.widget.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Where a popup anchored to a view is shown: the anchor's place on the screen and the visible
 * display frame, and what the popup works out from them (its content's size and measure specs, its
 * window's place, the side it is on (0 above, 1 below, 2 centred) and the insets that its arrow
 * takes around the content).
 */
public class ShowInfo {
    public final View anchor;
    public final int[] anchorLocation = new int[2];
    public final Rect displayFrame = new Rect();
    public int anchorCenterX;
    public int contentWidth;
    public int contentHeight;
    public int widthSpec;
    public int heightSpec;
    public int x;
    public int y;
    public int direction;
    public int leftInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;

    public ShowInfo(View anchor) {
        this.anchor = anchor;
        anchor.getLocationOnScreen(anchorLocation);
        anchor.getWindowVisibleDisplayFrame(displayFrame);
        anchorCenterX = anchorLocation[0] + anchor.getWidth() / 2;
    }

    public int getAvailableWidth() {
        return displayFrame.width();
    }

    public int getAvailableHeight() {
        return displayFrame.height();
    }

    public int getWindowX() {
        return x;
    }

    public int getWindowY() {
        return y;
    }

    public int getWindowWidth() {
        return leftInset + contentWidth + rightInset;
    }

    public int getWindowHeight() {
        return topInset + contentHeight + bottomInset;
    }
}
