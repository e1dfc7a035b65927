/*
 * A GridLayoutManager whose horizontal scrolling can be switched off through scrollEnabled. Its
 * public fields hold the grid's column count, row count, cell count and first position.
 */
package com.tuya.smart.ipc.camera.multi.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MultiGridLayoutManager extends GridLayoutManager {

    public boolean scrollEnabled = true;
    public int columns = 2;
    public int rows = columns;
    /**
     * Field initializers run in order, so this starts at 2 * 2 = 4. Changing rows or columns later
     * does not update it.
     */
    public int maxCells = rows * columns;
    public int firstPosition = 0;

    public MultiGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        // When disabled, this returns false before asking the parent, so the grid cannot be
        // scrolled sideways.
        if (!scrollEnabled) return false;

        return super.canScrollHorizontally();
    }


}
