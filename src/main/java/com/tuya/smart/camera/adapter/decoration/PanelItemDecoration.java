/*
 * Draws grid lines for a RecyclerView with the Y_DividerItemDecoration library, choosing the lines
 * for each item from its row number. The constructor's lineCount is taken as the number of
 * columns.
 */
package com.tuya.smart.camera.adapter.decoration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tuya.smart.camera.R;
import com.syteno.stencil.app.StencilApp;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class PanelItemDecoration extends Y_DividerItemDecoration {
    private final int mColumnCount;
    private static final int SWIDTH = 1;

    public PanelItemDecoration(Context context, int lineCount) {
        super(context);
        mColumnCount = lineCount;
    }

    @Nullable
    @Override
    public Y_Divider getDivider(int itemPosition, int itemCount) {
        // Rows count from 1: with 4 columns, position 5 gives row 2 (right line only) and position
        // 9 gives row 3 (all three lines); a column count of 0 throws ArithmeticException.
        int row = itemPosition / mColumnCount + 1;
        Y_Divider divider;
        // The color is looked up again for every item.
        int sColor = StencilApp.getInstance().getResources().getColor(R.color.whiteThree);
        // Odd rows get top and bottom lines as well as the right line, so every row boundary has
        // a line; the others get only a right line.
        if (row % 2 == 1) {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, sColor, SWIDTH, 0, 0)
                    .setTopSideLine(true, sColor, SWIDTH, 0, 0)
                    .setBottomSideLine(true, sColor, SWIDTH, 0, 0)
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, sColor, SWIDTH, 0, 0)
                    .create();
        }
        return divider;
    }
}
