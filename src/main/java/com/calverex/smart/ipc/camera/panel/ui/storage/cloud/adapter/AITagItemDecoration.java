/*
 * Draws a thin divider in a theme color over a RecyclerView, beneath each attached row except the
 * last; the paint is built once in the constructor and reused on every pass.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class AITagItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;

    public AITagItemDecoration(Context context) {
        paint = new Paint();
        paint.setColor(ThemeUtils.getTypedValueByAttribute(context, R.attr.B).data);  // Line color
        paint.setStrokeWidth(1f);  // Line width
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Counts only attached views, so the row left without a line is the last visible one, not
        // necessarily the last adapter item.
        int childCount = parent.getChildCount(); // Get the number of children
        // Draw a divider below every child except the last one
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            float x = child.getPaddingLeft() + DensityUtil.dip2px(32);
            float y = child.getBottom();
            // Used as the right edge in drawRect, 16dp inside the parent width less the child's
            // right padding.
            float width = parent.getWidth() - child.getPaddingRight() - DensityUtil.dip2px(16);
            float height = DensityUtil.dip2px(1);
            c.drawRect(x, y, width, y + height, paint);
        }
    }
}
