/*
 * Tracks whether an AppBarLayout header is fully expanded, collapsed or in between, and uses that
 * state to decide when pull-to-refresh may run and when the header may be dragged. The constructor
 * registers an offset listener that recomputes the state on every offset change. It then installs
 * an over-scroll behavior whose drag callback reads that same state. The caller must attach the
 * RecyclerView listener from getScrollListener to the list itself. The two constructor callbacks
 * are the only links to the outside: one reports whether the list is at its top, the other
 * receives each enable or disable decision.
 */
package com.tuya.smart.homepage.view.classic.manager;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.smart.home.ui.R;
import com.tuya.smart.homepage.view.base.manager.AppBarLayoutOverScrollViewBehavior;

import org.jetbrains.annotations.NotNull;

public class SwipeSlideManager {

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private SlideState state = SlideState.OPEN;
    private View rootView;
    private OnListStatusListener listStatusListener;
    private OnSwipeRefreshEnable swipeRefreshEnable;

    public SwipeSlideManager(View rootView, AppBarLayout appBarLayout, OnSwipeRefreshEnable onSwipeRefreshEnable, OnListStatusListener listStatusListener) {
        this.appBarLayout = appBarLayout;
        this.swipeRefreshEnable = onSwipeRefreshEnable;
        this.rootView = rootView;
        this.listStatusListener = listStatusListener;
        toolbar = rootView.findViewById(R.id.toolbar_top_view);
        // Runs on every header offset change, so state always reflects the latest position before
        // the drag callback or scroll listener reads it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when the header is expanded down to minus the total
                // scroll range when it is collapsed. With a range of 300, an offset of 0 gives 300
                // (OPEN), an offset of -300 gives 0 (CLOSE), and an offset of -120 gives 180
                // (ING).
                int overlapDistance = verticalOffset + appBarLayout.getTotalScrollRange();
                // Both backgrounds are reset to transparent on every offset change, not just once,
                // so a color set elsewhere is overwritten as soon as the header moves.
                SwipeSlideManager.this.appBarLayout.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));
                SwipeSlideManager.this.toolbar.setBackgroundColor(rootView.getResources().getColor(R.color.transparent));

                if (overlapDistance >= appBarLayout.getTotalScrollRange()) {
                    state = SlideState.OPEN;
                } else if (overlapDistance == 0) {
                    state = SlideState.CLOSE;
                } else {
                    state = SlideState.ING;
                }

                boolean isListAtTop = listStatusListener.isListAtTop();
                // pull-to-refresh only while the header is fully expanded and the list is at its top
                swipeRefreshEnable.setRefreshEnabled(state == SlideState.OPEN && listStatusListener.isListAtTop());
            }
        });
        setupBehavior();
    }

    /**
     * Java runs field initializers before the constructor body, so this callback already exists
     * when the constructor calls setupBehavior. The header can be dragged while open or moving,
     * and while collapsed only if the list reports it is at its top.
     */
    private AppBarLayoutOverScrollViewBehavior.DragCallback dragCallback = new AppBarLayoutOverScrollViewBehavior.DragCallback() {
        @Override
        public boolean canDrag() {
            boolean canDrag = false;
            switch (state) {
                case ING:
                case OPEN:
                    canDrag = true;
                    break;
                case CLOSE:
                    canDrag = listStatusListener.isListAtTop();
                    break;
            }
            return canDrag;
        }
    };

    /**
     * Casts to CoordinatorLayout.LayoutParams, so the AppBarLayout must be a direct child of a
     * CoordinatorLayout. Any existing behavior is replaced by the over-scroll one, and
     * setLayoutParams makes the change take effect.
     */
    private void setupBehavior() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayoutOverScrollViewBehavior behavior = new AppBarLayoutOverScrollViewBehavior(appBarLayout.getContext(), null, dragCallback);
        layoutParams.setBehavior(behavior);
        appBarLayout.setLayoutParams(layoutParams);
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }


    /**
     * Any scroll movement disables refresh at once. Refresh is only re-enabled when scrolling
     * settles at the very top of the list while the header is OPEN.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // A list that stops anywhere below offset 0, or a state change other than going idle,
            // leaves refresh disabled.
            if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.computeVerticalScrollOffset() > 0) {
                return;
            }
            swipeRefreshEnable.setRefreshEnabled(state == SlideState.OPEN);
        }

        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            swipeRefreshEnable.setRefreshEnabled(false);
        }
    };

    public interface OnListStatusListener {
        boolean isListAtTop();
    }

    public interface OnSwipeRefreshEnable {
        void setRefreshEnabled(boolean enabled);
    }


    /**
     * ING is the state between fully open and fully closed.
     */
    public enum SlideState {
        OPEN, CLOSE, ING
    }
}
