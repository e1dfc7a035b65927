/*
 * Supplies a two-page pager of control grids, page 0 for preview functions and page 1 for playback
 * functions. Each page inflates a RecyclerView backed by its own PanelControlAdapter. Both grids
 * share one click listener, which forwards the tapped function id to the OnPanelListener. The
 * update methods only reach a grid after the pager has instantiated its page.
 */
package com.tuya.smart.camera.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.calverex.smart.camera.base.bean.ControlFuncBean;
import com.tuya.smart.camera.uiview.decoration.PanelItemDecoration;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import java.util.List;

import unnamed.CameraStringIds;
import unnamed.LayoutRes4;

public class ControlBoardAdapter extends PagerAdapter {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<ControlFuncBean> mPreviewFuncList;
    private List<ControlFuncBean> mPlaybackFuncList;
    /**
     * Must stay in step with the cases handled in instantiateItem and getPageTitle.
     */
    private static final int PAGER_ITEM_COUNT = 2;
    private PanelControlAdapter mPreviewadapter;
    private PanelControlAdapter mPlayBackadapter;
    private OnPanelListener mOnPanelListener;
    /**
     * The column count is used both for the grid layout and for its item decoration, so the two
     * always agree.
     */
    private static final int PREVIEW_ADAPTER_ITEM_COUNT = 3;
    private static final int PLAYBACK_ADAPTER_ITEM_COUNT = 2;
    private ScrollViewPager mPageer;
    public static final int MODE_MONITOR = 0x00;
    public static final int MODE_PLAYBACK = 0x01;

    public ControlBoardAdapter(Context context, List<ControlFuncBean> previewList, List<ControlFuncBean> playbackList, OnPanelListener mPanelListener, ScrollViewPager mPageer) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mOnPanelListener = mPanelListener;
        this.mPreviewFuncList = previewList;
        this.mPlaybackFuncList = playbackList;
        this.mPageer = mPageer;
    }

    @Override
    public int getCount() {
        return PAGER_ITEM_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates without attaching and then adds the view explicitly, because the pager expects
        // instantiateItem to put the page into the container itself.
        View root = mLayoutInflater.inflate(LayoutRes4.camera_layout_control_func_list, container, false);
        container.addView(root);
        // The layout's root must be a RecyclerView, or this cast throws ClassCastException.
        RecyclerView rv = (RecyclerView) root;
        rv.setHasFixedSize(true);
        switch (position) {
            case 0:
                // The pager is passed as the sizing parent, and PanelControlAdapter makes each
                // cell half of its height.
                mPreviewadapter = new PanelControlAdapter(mContext, mOnItemClickListener, mPageer);
                rv.addItemDecoration(new PanelItemDecoration(mContext, PREVIEW_ADAPTER_ITEM_COUNT));
                rv.setLayoutManager(new GridLayoutManager(mContext, PREVIEW_ADAPTER_ITEM_COUNT));
                rv.setAdapter(mPreviewadapter);
                mPreviewadapter.updateData(mPreviewFuncList);
                break;
            case 1:
                mPlayBackadapter = new PanelControlAdapter(mContext, mOnItemClickListener, mPageer);
                rv.addItemDecoration(new PanelItemDecoration(mContext, PLAYBACK_ADAPTER_ITEM_COUNT));
                rv.setLayoutManager(new GridLayoutManager(mContext, PLAYBACK_ADAPTER_ITEM_COUNT));
                rv.setAdapter(mPlayBackadapter);
                mPlayBackadapter.updateData(mPlaybackFuncList);
                break;
            default:
                break;
        }
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the playback title.
        if (position == 0) {
            return mContext.getString(CameraStringIds.pps_preview);
        }
        return mContext.getString(CameraStringIds.pps_flashback);
    }

    /**
     * The same instance serves both grids, so the receiver can only tell pages apart by the
     * function id.
     */
    private PanelControlAdapter.OnItemClickListener mOnItemClickListener = new PanelControlAdapter.OnItemClickListener() {
        @Override
        public void onClick(String funcId) {
            mOnPanelListener.onFuncClick(funcId);
        }
    };

    public interface OnPanelListener {
        void onFuncClick(String funcId);
    }

    public void updateDataPlayBackList(List<ControlFuncBean> mPlayBackFuncList) {
        // If the playback page has not been created yet, the new list is dropped, and that page is
        // later built from the list given to the constructor.
        if (null == mPlayBackadapter) {
            return;
        }
        this.mPlaybackFuncList = mPlayBackFuncList;
        mPlayBackadapter.updateData(mPlaybackFuncList);
        // updateData only replaces the data, so the grid redraws only because of this notify.
        mPlayBackadapter.notifyDataSetChanged();
    }

    public void updateDataPreviewList(List<ControlFuncBean> mPreviewFuncList) {
        if (null == mPreviewadapter) {
            return;
        }
        this.mPreviewFuncList = mPreviewFuncList;
        mPreviewadapter.updateData(mPreviewFuncList);
        mPreviewadapter.notifyDataSetChanged();
    }


}
