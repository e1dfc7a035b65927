/*
 * Draws thin divider lines between rows of a vertical list. getItemOffsets reserves the divider
 * height below every item, and onDraw paints into that gap for each visible child except the last,
 * starting at R.dimen.r from the left and stopping at the right padding.
 */
package com.calverex.smart.light.scene.plug.location.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.theme.R;

public class LightSceneAreaItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float startMargin;
    private final float dividerHeight;

    public LightSceneAreaItemDecoration(Context context) {
        startMargin =  context.getResources().getDimension(R.dimen.r);
        paint.setColor(context.getResources().getColor(R.color.s));
        // Turns 0.5dp into pixels; at density 3.0 that is 1.5px.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast truncates, so 1.5px reserves 1px, and at density 1.0 0.5px reserves nothing.
        outRect.bottom = (int) dividerHeight;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int parrentRight = parent.getWidth() - parent.getPaddingRight();
        // Stops before the last visible child, so the bottom row gets no line; with zero or one
        // child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View childView = parent.getChildAt(i);
            float top = childView.getBottom();
            float bottom = childView.getBottom() + dividerHeight;
            // Painted in onDraw, so the line sits under the child views where they overlap.
            c.drawRect(startMargin, top, parrentRight, bottom, paint);
        }
    }
}
