/*
 * Container view that hosts either a snapping pager or a plain RecyclerView for a paging node,
 * together with an optional dot indicator. setPaging creates the scroller on its first call and
 * adds it to the view. Later calls reuse the existing instance and only reset its listeners,
 * layout manager and size. Page changes arrive at OnPageChanged, are mapped to a real index when
 * the pager loops, and are then passed to the indicator and to an external listener. setPaging
 * must run before setPagingControl, because the isPagingReusing flag set there decides whether the
 * indicator is added again.
 */
package com.tuya.android.mist.flex.node.paging;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;

import com.tuya.android.mist.flex.node.LayoutResult;
import com.tuya.android.mist.flex.node.container.MistContainerView;

public class PagingView extends MistContainerView implements RecyclerViewPager.OnPageChangedListener {
    RecyclerView mPager;
    PagingControlView mPageControlView;
    boolean isPagingReusing = false;

    RecyclerViewPager.OnPageChangedListener mExternalPageChangeListener;
    public PagingView(Context context) {
        super(context);
    }
    public void setPaging(boolean isPaging,boolean isAutoLoop,float autoDelta,int direction, LayoutResult r){
        // A second call means the views are already attached. Old page listeners are cleared so
        // this view is not registered twice after re-adding itself below.
        if(mPager != null){
            isPagingReusing = true;
            if(mPager instanceof RecyclerViewPager){
                ((RecyclerViewPager)mPager).clearOnPageChangedListeners();
            }
        }
        LayoutParams lp = null;
        if(isPaging){
            if(isAutoLoop){
                // The pager class is chosen only when none exists yet. A reused instance keeps the
                // class it was created with.
                if(mPager == null){
                    mPager = new LoopRecyclerViewPager(getContext());
                }
            }
            else{
                if(mPager == null){
                    mPager = new RecyclerViewPager(getContext());
                }
            }
            if(mPager instanceof RecyclerViewPager) {
                RecyclerViewPager pager = (RecyclerViewPager)mPager;
                pager.setSinglePageFling(true);
                pager.addOnPageChangedListener(this);
                if(autoDelta > 0){
                    // autoDelta is in seconds and is converted to milliseconds. For example, 2.5
                    // becomes 2500.
                    new AutoRunner(pager).setInterval(Math.round(autoDelta*1000));
                }
            }
        }
        else { //scroll
            if(mPager == null){
                mPager = new RecyclerView(getContext());
            }
        }
        float density = getResources().getDisplayMetrics().density;
        // Layout sizes are in dp and are rounded up to whole pixels. For example, 100.2 dp at
        // density 3 gives ceil(300.6) = 301 px.
        int w = (int) (Math.ceil(r.size[0]*density));
        int h = (int) (Math.ceil(r.size[1]*density));
        if(direction == LinearLayoutManager.HORIZONTAL) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
            mPager.removeOnItemTouchListener(mItemTouchListener);
            mPager.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL,false));
        }
        else {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            mPager.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL,false));
            // Removing before adding keeps exactly one registration across repeated calls. The
            // horizontal branch only removes it.
            mPager.removeOnItemTouchListener(mItemTouchListener);
            mPager.addOnItemTouchListener(mItemTouchListener);
        }
            lp = new LayoutParams(w,h);

        // Only the first call adds and mounts the pager. Reuse just applies the new size.
        if(!isPagingReusing) {
            addView(mPager, lp);
            mountItem(mPager);
        } else {
            mPager.setLayoutParams(lp);
        }
    }

    /**
     * 设置滚动速率
     */
    public void setScrollSpeed(float rate){
        // Only the pager variants support speed control. For a plain RecyclerView this does
        // nothing, as setScrollEnabled also does.
        if(mPager instanceof RecyclerViewPager){
            RecyclerViewPager pager = (RecyclerViewPager)mPager;
            pager.setScrollSpeed(rate);
        }
    }
    public void setScrollEnabled(boolean scrollEnabled){
        if(mPager instanceof RecyclerViewPager){
            RecyclerViewPager pager = (RecyclerViewPager)mPager;
            pager.setMaualScrollEnable(scrollEnabled);
        }
    }

    public void setOnPageChangeListener(RecyclerViewPager.OnPageChangedListener listener){
        this.mExternalPageChangeListener = listener;
    }
    public void setPagingControl(PagingControlView v){
        mPageControlView = v;
        if(!isPagingReusing) {
            addView(mPageControlView);
            mountItem(mPageControlView);
        }
    }

    /**
     * During a vertical drag, this asks the parent not to steal the gesture. Returning false still
     * lets the RecyclerView handle the touch itself.
     */
    private RecyclerView.OnItemTouchListener mItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getAction();
            if (action == MotionEvent.ACTION_MOVE) {
                rv.getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    };
    public RecyclerView getPager(){return mPager;}

    @Override
    public void OnPageChanged(int newPosition, int position) {
        // A looping pager reports positions in its extended range. The position is converted to
        // the real page index so the indicator and the listener see 0..n-1. newPosition is passed
        // on unchanged.
        if(mPager instanceof LoopRecyclerViewPager){
            position = ((LoopRecyclerViewPager)mPager).transformToActualPosition(position);
        }
        if(mPageControlView != null){
            mPageControlView.setSelected(position);
        }
        if(mExternalPageChangeListener != null){
            mExternalPageChangeListener.OnPageChanged(newPosition,position);
        }
    }
}
