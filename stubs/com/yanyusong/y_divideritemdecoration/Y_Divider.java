// Stand-in for a grid divider library (no registry serves it): the lines one list item gets.
package com.yanyusong.y_divideritemdecoration;

/** The four side lines of one item; a side without a line is null. */
public class Y_Divider {
    final Y_SideLine left, top, right, bottom;

    Y_Divider(Y_SideLine left, Y_SideLine top, Y_SideLine right, Y_SideLine bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
