/*
 * Feeds a two-page pager in which each page is a RecyclerView grid of control buttons: page 0
 * shows the preview list in three columns and page 1 the playback list in two. instantiateItem
 * builds a fresh PanelControlAdapter for each page, stores it in a field and hands it the saved
 * list, so the update methods can reach a page only after the pager has instantiated it. Clicks
 * from both grids pass through one shared listener, which forwards the item id to the
 * OnPanelListener given at construction.
 */
package com.tuya.smart.camera.toco.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.toco.adapter.decoration.PanelItemDecoration;
import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import java.util.List;

public class ControlBoardAdapter extends PagerAdapter {


    public static final int MODE_MONITOR=0;
    public static final int MODE_PLAYBACK=1;
    private static final int DEFAULT_ADAPTER_COUNT = 2;
    private static final int MONITOR_ITEM_COUNT=3;
    private static final int PLAYBACK_ITEM_COUNT=2;

    private OnPanelListener mOnPanelListener;
    private PanelControlAdapter mPreviewadapter;
    private PanelControlAdapter mPlayBackadapter;
    private List<ControlFuncBean> mPreviewFuncList;
    private List<ControlFuncBean> mPlaybackFuncList;
    private final LayoutInflater mLayoutInflater;
    /**
     * Shared by both page grids, so the id alone tells the caller which button was tapped; the
     * OnPanelListener passed to the constructor must not be null, or the first click throws.
     */
    private PanelControlAdapter.OnItemClickListener mOnItemClickListener = new PanelControlAdapter.OnItemClickListener() {

        @Override
        public void onClick( String id) {

            mOnPanelListener.onFuncClick(id);
        }

    };

    private Context mContext;
    private ScrollViewPager mPageer;

    public ControlBoardAdapter(Context context,
                               List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList
            , OnPanelListener l, ScrollViewPager pager) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mOnPanelListener=l;
        mPreviewFuncList = previewList;
        mPlaybackFuncList = playbackList;
        this.mPageer = pager;
    }


    public interface OnPanelListener{
        void onFuncClick(String id);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View curItem=mLayoutInflater.inflate(R.layout.camera_layout_control_func_list,container,false);
        container.addView(curItem);
        // The inflated layout's root is cast here, so that root must be a RecyclerView.
        RecyclerView recyclerView= (RecyclerView) curItem;
        recyclerView.setHasFixedSize(true);

        switch (position) {
            case MODE_MONITOR:
                // Each call replaces the stored adapter, so the update methods reach the most
                // recently instantiated page 0 grid.
                mPreviewadapter=new PanelControlAdapter(mContext,mOnItemClickListener,mPageer);
                recyclerView.addItemDecoration(new PanelItemDecoration(mContext, MONITOR_ITEM_COUNT));
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,MONITOR_ITEM_COUNT));
                recyclerView.setAdapter(mPreviewadapter);
                // updateData copies the list into the adapter's own ArrayList, so later changes
                // reach the grid only through updateDataPreviewList.
                mPreviewadapter.updateData(mPreviewFuncList);
                break;
            case MODE_PLAYBACK:
                mPlayBackadapter=new PanelControlAdapter(mContext,mOnItemClickListener,mPageer);
                recyclerView.addItemDecoration(new PanelItemDecoration(mContext, PLAYBACK_ITEM_COUNT));
                recyclerView.setLayoutManager(new GridLayoutManager(mContext,PLAYBACK_ITEM_COUNT));
                recyclerView.setAdapter(mPlayBackadapter);
                mPlayBackadapter.updateData(mPlaybackFuncList);
                break;
        }
        return curItem;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return DEFAULT_ADAPTER_COUNT;
    }


    /**
     * Requires page 0 to have been instantiated, because mPreviewadapter is created only in
     * instantiateItem; a null list keeps the grid's previous items but still redraws it.
     */
    public void updateDataPreviewList(List<ControlFuncBean> previewFuncList) {
        mPreviewFuncList = previewFuncList;
        mPreviewadapter.updateData(mPreviewFuncList);
        mPreviewadapter.notifyDataSetChanged();
    }

    /**
     * Same contract as updateDataPreviewList, for page 1 and mPlayBackadapter.
     */
    public void updateDataPlayBackList(List<ControlFuncBean> playbackFuncList) {
        mPlaybackFuncList = playbackFuncList;
        mPlayBackadapter.updateData(mPlaybackFuncList);
        mPlayBackadapter.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches a page to its key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the preview title; any other position, including 1, gets the playback
        // title.
        return position==MODE_MONITOR? mContext.getString(R.string.pps_preview):mContext.getString(R.string.pps_flashback);
    }
}
