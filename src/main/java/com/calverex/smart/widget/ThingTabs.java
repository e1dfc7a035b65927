package com.calverex.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A horizontal tab strip for a ViewPager: one tab per page title, the selected one in the
 * selected colour, with a line under it that follows the pages' scrolling; a tap on a tab shows
 * its page. Indicator mode 2 lays the tabs out with half the tab gap on each side (neighbours
 * touch at the full gap); a line width of 0 draws no line.
 */
public class ThingTabs extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** A ViewPager2 adapter whose pages have titles: the tabs of a ViewPager2 are made from them. */
    public interface TitledAdapter {
        CharSequence getPageTitle(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private int maxTextWidth;
    private int indicatorMode;
    private int indicatorLineWidth = -1;
    private int indicatorLineHeight;
    private int tabToTab;
    private int selectTextColor = Color.parseColor("#FF1E88E5");
    private int unSelectTextColor = Color.parseColor("#FF8A8A8A");
    private int currentPosition;
    private float currentOffset;

    public ThingTabs(Context context) {
        this(context, null);
    }

    public ThingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorLineHeight = (int) (2 * density);
        tabToTab = (int) (12 * density);
        linePaint.setColor(selectTextColor);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        if (vp != null) {
            vp.addOnPageChangeListener(this);
            currentPosition = vp.getCurrentItem();
        }
        refresh();
    }

    /** Follows a ViewPager2's pages (the rooms devices page): the line and the selected tab move with it. */
    public void setViewPager(ViewPager2 vp) {
        if (vp == null) {
            return;
        }
        if (viewPager2 != null && pageCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager2 = vp;
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ThingTabs.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                ThingTabs.this.onPageSelected(position);
            }
        };
        vp.registerOnPageChangeCallback(pageCallback);
        currentPosition = vp.getCurrentItem();
        refresh();
    }

    /** Makes the tabs from the pager (the name the rooms devices page calls). */
    public void initTabs() {
        refresh();
    }

    /** Back to the first tab, with the tabs made again (the pager's list changed). */
    public void resetTabs() {
        currentPosition = 0;
        currentOffset = 0f;
        refresh();
    }

    /** Makes the tabs again (the pages changed). */
    public void refreshTabs() {
        refresh();
    }

    /** The tabs' plain look: the default colours, the line under the selected tab, no width cap. */
    public void resetTabStyle() {
        selectTextColor = Color.parseColor("#FF1E88E5");
        unSelectTextColor = Color.parseColor("#FF8A8A8A");
        linePaint.setColor(selectTextColor);
        indicatorLineWidth = -1;
        indicatorLineHeight = (int) (2 * getResources().getDisplayMetrics().density);
        maxTextWidth = 0;
        refresh();
    }

    /** The mixed home's look: the tabs as set by {@link #resetTabStyle()}. */
    public void setupStyle() {
        resetTabStyle();
    }

    /** The line's height in pixels. */
    public void setIndicatorLineHeight(int height) {
        indicatorLineHeight = height;
        invalidate();
    }

    /** The widest a tab's title may be, in pixels (0: no cap); a longer title ends in an ellipsis. */
    public void setMaxTextWidth(int width) {
        maxTextWidth = width;
        refresh();
    }

    public void setIndicatorMode(int mode) {
        indicatorMode = mode;
        refreshIndicator();
    }

    /** The line's width in pixels; negative follows the tab's width, 0 draws none. */
    public void setIndicatorLineWidth(int width) {
        indicatorLineWidth = width;
        invalidate();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        linePaint.setColor(color);
        updateTabColors();
    }

    public void setUnSelectTextColor(int color) {
        unSelectTextColor = color;
        updateTabColors();
    }

    /** Lays the tabs out again for the indicator mode and redraws the line. */
    public void refreshIndicator() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            updateTabPadding(tabsContainer.getChildAt(i));
        }
        invalidate();
    }

    /** Makes the tabs again from the pager's page titles. */
    public void refresh() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        Object adapter2 = viewPager2 == null ? null : viewPager2.getAdapter();
        if (adapter == null && !(adapter2 instanceof TitledAdapter)) {
            return;
        }
        int count = adapter != null ? adapter.getCount() : viewPager2.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter != null ? adapter.getPageTitle(i) : ((TitledAdapter) adapter2).getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            if (maxTextWidth > 0) {
                tab.setMaxWidth(maxTextWidth);
                tab.setEllipsize(android.text.TextUtils.TruncateAt.END);
            }
            updateTabPadding(tab);
            final int index = i;
            tab.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                } else if (viewPager2 != null) {
                    viewPager2.setCurrentItem(index);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = Math.min(currentPosition, Math.max(0, count - 1));
        updateTabColors();
        invalidate();
    }

    private void updateTabPadding(View tab) {
        if (indicatorMode == 2) {
            tab.setPadding(tabToTab / 2, 0, tabToTab / 2, 0);
        } else {
            tab.setPadding(tabToTab, 0, tabToTab, 0);
        }
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentPosition ? selectTextColor : unSelectTextColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorLineWidth == 0 || tabsContainer.getChildCount() == 0
                || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (currentOffset > 0f && currentPosition + 1 < tabsContainer.getChildCount()) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        if (indicatorLineWidth > 0) {
            float center = (left + right) / 2f;
            left = center - indicatorLineWidth / 2f;
            right = center + indicatorLineWidth / 2f;
        }
        int bottom = getHeight();
        canvas.drawRect(left, bottom - indicatorLineHeight, right, bottom, linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            int target = tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(0, target), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateTabColors();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
        if (viewPager2 != null && pageCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageCallback);
            viewPager2.registerOnPageChangeCallback(pageCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        if (viewPager2 != null && pageCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageCallback);
        }
        super.onDetachedFromWindow();
    }
}
