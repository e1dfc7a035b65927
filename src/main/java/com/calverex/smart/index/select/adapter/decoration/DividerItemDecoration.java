/*
 * hasLine decides, for each adapter position, whether a row gets a hairline; getItemOffsets
 * reserves that height under the row and onDraw paints the line into that space. The
 * SectionItemDecoration built here is used only for its startsSection test, and this class draws
 * nothing through it.
 */
package com.calverex.smart.index.select.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.List;

/**
 * A hairline under each row of the index select lists. Given the options, it leaves out the line
 * above a section's header (and, with the located entry, the one under it, which its section
 * header follows).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final SectionItemDecoration sections;
    private final boolean locatedEnabled;
    private final int height;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context) {
        this(context, null, false);
    }

    public DividerItemDecoration(Context context, List<IThingOptionEntity> options, boolean locatedEnabled) {
        // It shares the options list, so later changes to that list move where lines are left out.
        this.sections = options == null ? null : new SectionItemDecoration(context, options);
        this.locatedEnabled = locatedEnabled;
        // The cast applies to density before the halving: density 3.5 gives 3 / 2 = 1, and any
        // density under 4 ends at the 1px floor.
        this.height = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        paint.setColor(Color.parseColor("#FFE4E5E8"));
    }

    private boolean hasLine(int position) {
        // A row being removed reports NO_POSITION (-1) and gets no line.
        if (position < 0) {
            return false;
        }
        if (locatedEnabled && position == 0) {
            return false;
        }
        // The line under a row is left out when the next row starts a section. Past the end,
        // startsSection is false, so the last row keeps its line; without options, every row has
        // one.
        return sections == null || !sections.startsSection(position + 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, hasLine(parent.getChildAdapterPosition(view)) ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(parent.getChildAdapterPosition(child))) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
            }
        }
    }
}
