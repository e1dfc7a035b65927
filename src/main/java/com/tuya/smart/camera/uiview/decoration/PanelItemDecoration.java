package com.tuya.smart.camera.uiview.decoration;

import android.content.Context;

import unnamed.ColorRes2;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * Draws one-pixel dividers in the panel color; odd rows get top and bottom lines as well as the
 * right line.
 */
public class PanelItemDecoration extends Y_DividerItemDecoration {
    private Context mContext;
    private static final  int SWIDTH = 1;
    private final int mColumnCount;

    public PanelItemDecoration(Context context, int mColumnCount) {
        super(context);
        this.mContext = context;
        this.mColumnCount = mColumnCount;
    }

    @Override
    public Y_Divider getDivider(int itemPosition, int SpanCount) {
        // Turns the adapter position into a 1-based row number, e.g. with 3 columns position 4
        // becomes row 2. Zero columns would throw here.
        itemPosition = itemPosition/mColumnCount+1;
        int color = mContext.getResources().getColor(ColorRes2.whiteThree);
        Y_Divider divider;
        // Odd rows (1, 3, 5) get the full frame, so every row boundary has a line.
        if (itemPosition%2 == 1) {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, color, SWIDTH, 0, 0)
                    .setTopSideLine(true, color, SWIDTH, 0, 0)
                    .setBottomSideLine(true, color, SWIDTH, 0, 0)
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, color, SWIDTH, 0, 0)
                    .create();
        }
        return divider;
    }
}
