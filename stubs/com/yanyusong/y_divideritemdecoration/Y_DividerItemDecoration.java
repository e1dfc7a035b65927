// Stand-in for a grid divider library (no registry serves it): a list decoration that draws each
// item's side lines, as the subclass's getDivider gives them.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves room for each item's lines and draws them, in their colours, beside the item. */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The lines of the item at this adapter position; null for none. */
    public abstract Y_Divider getDivider(int itemPosition, int itemCount);

    private int px(Y_SideLine line) {
        return line == null ? 0 : Math.round(line.widthDp * density);
    }

    private Y_Divider divider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return position < 0 ? null : getDivider(position, adapter == null ? 0 : adapter.getItemCount());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider d = divider(view, parent);
        if (d == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(px(d.left), px(d.top), px(d.right), px(d.bottom));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider d = divider(child, parent);
            if (d == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int l = child.getLeft() - lp.leftMargin, t = child.getTop() - lp.topMargin;
            int r = child.getRight() + lp.rightMargin, b = child.getBottom() + lp.bottomMargin;
            if (d.left != null) {
                draw(c, d.left, l - px(d.left), t + pad(d.left.startPaddingDp), l, b - pad(d.left.endPaddingDp));
            }
            if (d.right != null) {
                draw(c, d.right, r, t + pad(d.right.startPaddingDp), r + px(d.right), b - pad(d.right.endPaddingDp));
            }
            if (d.top != null) {
                draw(c, d.top, l + pad(d.top.startPaddingDp), t - px(d.top), r - pad(d.top.endPaddingDp), t);
            }
            if (d.bottom != null) {
                draw(c, d.bottom, l + pad(d.bottom.startPaddingDp), b, r - pad(d.bottom.endPaddingDp), b + px(d.bottom));
            }
        }
    }

    private int pad(float dp) {
        return Math.round(dp * density);
    }

    private void draw(Canvas c, Y_SideLine line, int l, int t, int r, int b) {
        paint.setColor(line.color);
        c.drawRect(l, t, r, b, paint);
    }
}
