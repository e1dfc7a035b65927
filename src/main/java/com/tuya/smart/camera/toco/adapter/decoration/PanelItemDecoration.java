/*
 * Supplies a per-item divider for a grid list: every cell gets a right-hand line, and cells in odd
 * rows (rows counted from 1) also get top and bottom lines. getDivider turns an item's adapter
 * position into a row through the column count and builds a new divider on each call, taking the
 * line colour from the app's resources.
 */
package com.tuya.smart.camera.toco.adapter.decoration;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tuya.smart.camera.R;
import com.syteno.stencil.app.StencilApp;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class PanelItemDecoration extends Y_DividerItemDecoration {
    //线的宽度
    private static final int SWIDTH = 1;
    /**
     * Must be nonzero, since getDivider divides the position by it.
     */
    private final int mColumnCount;

    public PanelItemDecoration(Context context, int columnCount) {
        super(context);
        mColumnCount = columnCount;
    }

    @Override
    @Nullable
    public Y_Divider getDivider(int itemPosition, int itemCount) {
        // Rows count from 1. With 3 columns, positions 0 to 2 give row 1, which is odd, so they
        // get all three lines. Position 4 gives 4 / 3 + 1 = 2, which is even, so it gets only the
        // right line.
        Y_Divider divider;
        //行数
        int trow = itemPosition / mColumnCount + 1;
        int sColor = StencilApp.getInstance().getResources().getColor(R.color.whiteThree);
        // Odd rows get top and bottom lines, so every row boundary has a line;
        // the others only a right line.
        if (trow % 2 == 1) { //做分割线
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, sColor, SWIDTH, 0, 0)//设置分割线的颜色跟宽高
                    .setTopSideLine(true, sColor, SWIDTH, 0, 0)
                    .setBottomSideLine(true, sColor, SWIDTH, 0, 0)
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, sColor, SWIDTH, 0, 0)//设置分割线的颜色跟宽高
                    .create();
        }
        return divider;
    }
}
