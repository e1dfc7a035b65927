/*
 * startsSection compares each option's letter with the one before it. getItemOffsets leaves a
 * header's height above each section start, and onDraw paints the header band and its letter into
 * that space. The options list is read at each layout and draw, not copied, so it has to stay in
 * step with the adapter's items.
 */
package com.calverex.smart.index.select.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.List;
import java.util.Objects;

/**
 * Heads each section of the index select list (the options sharing an index letter) with its
 * letter.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<IThingOptionEntity> options;
    private final int headerHeight;
    private final int padding;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionItemDecoration(Context context, List<IThingOptionEntity> options) {
        this.options = options;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes in pixels from dp: at density 2 the header is 56px high and the text inset is
        // 32px.
        headerHeight = (int) (28 * density);
        padding = (int) (16 * density);
        background.setColor(Color.parseColor("#FFF2F3F5"));
        text.setColor(Color.parseColor("#FF8A8E99"));
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    /** The first option of its section. */
    boolean startsSection(int position) {
        if (position < 0 || position >= options.size()) {
            return false;
        }
        // Objects.equals lets null letters group as one section. Out-of-range positions,
        // NO_POSITION among them, never start a section.
        return position == 0 || !Objects.equals(options.get(position).getIndexLetter(), options.get(position - 1).getIndexLetter());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) {
                continue;
            }
            // The header fills the offset above the child, from the child's top minus headerHeight
            // down to its top.
            int bottom = child.getTop();
            c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, background);
            String letter = options.get(position).getIndexLetter();
            if (letter != null) {
                // Centres the letter in the band: ascent is negative, so subtracting half of
                // descent plus ascent puts the baseline below the band's middle by just enough for
                // the glyphs' centre to land on it.
                c.drawText(letter, parent.getPaddingLeft() + padding, bottom - headerHeight / 2f - (text.descent() + text.ascent()) / 2, text);
            }
        }
    }
}
