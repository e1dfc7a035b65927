/*
 * RecyclerView that caps its height at two thirds of one screen side and, on pads, fixes its width
 * at a third of the other side, with sizes taken from the display metrics once at construction.
 */
package com.tuya.smart.familylist.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.stencil.utils.PadUtil;

public class PHRecyclerView extends RecyclerView {

    public int fixedWidth = 0;
    public int maxHeight;
    public final boolean isPad;

    public PHRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Uses min and max rather than width and height, so the result does not depend on which side
     * is currently wider. On pads fixX picks the longer side, otherwise the shorter; phones swap
     * these.
     */
    public final int pickScreenSize(DisplayMetrics metrics, boolean fixX, boolean isPad) {
        int size = 0;
        if (isPad) {
            if (fixX) {
                size = Math.max(metrics.widthPixels, metrics.heightPixels);
            } else {
                size = Math.min(metrics.widthPixels, metrics.heightPixels);
            }
        } else {
            if (fixX) {
                size = Math.min(metrics.widthPixels, metrics.heightPixels);
            } else {
                size = Math.max(metrics.widthPixels, metrics.heightPixels);
            }
        }
        return size;
    }

    public PHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        isPad = PadUtil.isPad();
        // A 1080x2340 phone gives maxHeight 1560 from the longer side; a 2560x1600 pad gives
        // maxHeight 1066 and fixedWidth 853.
        maxHeight = (int) (pickScreenSize(metrics, false, isPad) * 2 * 1f / 3);
        fixedWidth = (int) (pickScreenSize(metrics, true, isPad) * 1f / 3);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int os = MeasureSpec.AT_MOST;

        // The parent's height spec is replaced, so the list never grows past maxHeight.
        heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, os);
        if (isPad) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY), heightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
