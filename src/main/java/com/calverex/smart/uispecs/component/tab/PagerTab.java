/*
 * Builds a tappable row of text tabs for a ViewPager and keeps their look in step with the shown
 * page. notifyDataSetChanged rebuilds the whole row from the adapter, then reapplies the red dots
 * and the selected style. Taps and the pager's page changes both end in select, which restyles
 * every tab. select reads the colours and indicator flag only when it runs, so setting them after
 * a rebuild shows only at the next selection.
 */
package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.theme.ThingTheme;

import java.util.HashSet;
import java.util.Set;

/**
 * A row of tabs for a ViewPager, one a page with the page's title: a tap shows its page, and
 * the tab of the page shown is bold in the brand colour.
 */
public class PagerTab extends HorizontalScrollView {

    private final LinearLayout mTabs;
    private ViewPager mViewPager;
    /**
     * Null means select falls back to the theme's colours.
     */
    private Integer mSelectColor;
    private Integer mUnSelectColor;
    private boolean mHasIndicator;
    private OnItemTabClickListener mOnItemTabClickListener;
    /**
     * Positions that carry a red dot; they outlive rebuilds, and a position beyond the tab count
     * stays here without being drawn.
     */
    private final Set<Integer> mRedDots = new HashSet<>();

    /** Told of a tap on a tab, with the tab's position. */
    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the row grow wider than this view, which then scrolls sideways.
        addView(mTabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // A listener is added only when the pager differs from the current one, so passing the
        // same pager again just rebuilds the tabs.
        if (viewPager != mViewPager) {
            mViewPager = viewPager;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        notifyDataSetChanged();
    }

    public void setSelectTextColor(int color) {
        mSelectColor = color;
    }

    public void setUnSelectTextColor(int color) {
        mUnSelectColor = color;
    }

    /** With an indicator, the tab of the page shown is also underlined. */
    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        mOnItemTabClickListener = listener;
    }

    /** Shows a red dot on the tab at this position. */
    public void addRedDot(int position) {
        mRedDots.add(position);
        showRedDot(position);
    }

    /** Hides the red dot of the tab at this position. */
    public void removeRedDot(int position) {
        // The int is boxed, so this removes the element equal to position rather than an index.
        mRedDots.remove(position);
        showRedDot(position);
    }

    /** Shows the page at this position and marks its tab. */
    public void onPageSelected(int position) {
        // An out-of-range position leaves the pager where it is; select then finds no matching tab
        // and styles every tab as unselected.
        if (mViewPager != null && position < mTabs.getChildCount()) {
            mViewPager.setCurrentItem(position);
        }
        select(position);
    }

    public void updateTabs() {
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's current adapter, e.g. after its pages changed. */
    public void notifyDataSetChanged() {
        // Cleared first, so with no pager the row ends up empty.
        mTabs.removeAllViews();
        if (mViewPager == null) {
            return;
        }
        ViewPager viewPager = mViewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // For example, 12 dp at density 2 gives 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title gets its 1-based number, so the third page reads "3".
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                // Reads the field at tap time, so the tap goes to whichever pager is set then.
                mViewPager.setCurrentItem(position);
                if (mOnItemTabClickListener != null) {
                    mOnItemTabClickListener.onItemTabClick(position);
                }
            });
            mTabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Done after every tab exists, because showRedDot skips positions at or past the child
        // count.
        for (int i = 0; i < count; i++) {
            showRedDot(i);
        }
        // New tabs carry no selection style, so the current page's tab is marked again.
        select(viewPager.getCurrentItem());
    }

    private void showRedDot(int position) {
        if (position >= mTabs.getChildCount()) {
            return;
        }
        GradientDrawable dot = null;
        if (mRedDots.contains(position)) {
            // A 6 dp circle, 18 px at density 3.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            dot.setSize(size, size);
        }
        ((TextView) mTabs.getChildAt(position)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            boolean selected = i == position;
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // The theme colours are fetched on every call.
            tab.setTextColor(selected ? (mSelectColor != null ? mSelectColor : ThingTheme.INSTANCE.getM1())
                    : (mUnSelectColor != null ? mUnSelectColor : ThingTheme.INSTANCE.B2().getN3()));
            // The underline is drawn through the paint flag, only for the selected tab and only
            // with the indicator on.
            tab.getPaint().setUnderlineText(mHasIndicator && selected);
        }
    }
}
