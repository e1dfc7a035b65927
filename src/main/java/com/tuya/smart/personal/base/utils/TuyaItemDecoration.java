/*
 * RecyclerView decoration that reserves space under each item and draws a thin divider there.
 * getItemOffsets adds bottom spacing equal to the divider drawable's intrinsic height. onDraw
 * walks the visible children by adapter position, drawing a full-width divider under the last item
 * and an inset divider under the others. Both drawables load the same resource. Drawing happens
 * only when the layout direction captured at construction is LTR; otherwise the space is reserved
 * but left empty.
 */
package com.tuya.smart.personal.base.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.personal.R;
import com.calverex.smart.sdk.ThingSdk;

import androidx.core.content.ContextCompat;
public class TuyaItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager layoutManager;
    private final Drawable bottomDivider;
    private final Drawable mMiddleDivider;
    private final RecyclerView.Adapter mAdapter;
    private final int layoutDirection;
    /**
     * The start inset, 15dp converted to pixels, is roughly 30 px on a screen with density 2; it
     * applies only to middle dividers.
     */
    private int mMarginStart = ThingCommonUtil.dip2px(ThingSdk.getApplication(), 15);
    private int mMarginEnd = 0;

    public TuyaItemDecoration(RecyclerView recyclerView, LinearLayoutManager manager, RecyclerView.Adapter adapter) {
        mRecyclerView = recyclerView;
        layoutManager = manager;
        // Read once at construction, so a later change of layout direction is not reflected in
        // onDraw.
        layoutDirection = mRecyclerView.getLayoutManager().getLayoutDirection();
        mAdapter = adapter;
        bottomDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);
        mMiddleDivider = ContextCompat.getDrawable(ThingSdk.getApplication(), R.drawable.menu_list_thin_middle);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childAdapterPosition = mRecyclerView.getChildAdapterPosition(view);
        long itemId = mAdapter.getItemId(childAdapterPosition);
        // Compares the adapter's item id, not its position, with the last index; both drawables
        // come from the same resource, so either branch yields the same bottom offset.
        if (itemId == mAdapter.getItemCount() - 1)
            outRect.set(0, 0, 0, bottomDivider.getIntrinsicHeight());
        else
            outRect.set(0, 0, 0, mMiddleDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Visible children are looked up by adapter position starting at the first visible one;
        // for example, first item 4 with 6 children covers positions 4 to 9.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int count = layoutManager.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = mRecyclerView.getLayoutManager().findViewByPosition(firstItem + i);
            // A position with no attached view is skipped and gets no divider.
            if (view != null) {
                // Only the last adapter position gets the full-width bottom divider; every other
                // position gets the inset one.
                if ((firstItem + i) == mAdapter.getItemCount() - 1) {
                    if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                        //绘制底部
                        drawDrawableBottom(c, view);
                    }
                } else {
                    if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                        // ///////////////绘制中间分割线//////////////////
                        drawDrawableThinMiddle(c, view);
                    }
                }
            }
        }

    }

    private void drawDrawableBottom(Canvas canvas, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Spans the item's full width just below its bottom margin; the height is taken from
        // mMiddleDivider, which loads the same resource.
        bottomDivider.setBounds(view.getLeft(), view.getBottom() + params.bottomMargin, view.getRight(),
                view.getBottom() + params.bottomMargin + mMiddleDivider.getIntrinsicHeight());
        drawDrawable(canvas, bottomDivider);
    }

    private void drawDrawableThinMiddle(Canvas canvas, View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Left edge inset by mMarginStart and right edge by mMarginEnd; left and right are used
        // rather than start and end, which matches LTR, the only direction drawn.
        mMiddleDivider.setBounds(view.getLeft() + mMarginStart, view.getBottom() + params.bottomMargin,
                view.getRight() - mMarginEnd, view.getBottom() + params.bottomMargin + bottomDivider.getIntrinsicHeight());
        drawDrawable(canvas, mMiddleDivider);
    }

    private void drawDrawable(Canvas canvas, Drawable drawable) {
        // Draws at the bounds set just before, so setBounds must be called first on every draw.
        drawable.draw(canvas);
    }

    private static final String TAG = "TuyaMenuItemDecoration gg";
}
