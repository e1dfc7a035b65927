/*
 * A pager adapter that shows one vertical device list per room of a home, with one RecyclerView
 * page per room. The room list from updateRoomUIData sets the page count and titles. Device beans
 * from updateHomeUIBeanData are cut per room by the subclass's filter and pushed into per-room
 * list adapters, which mAdapterMap keeps by room id. instantiateItem builds or reuses a page's
 * RecyclerView and records it in mDataCacheList with its position and room id; destroyItem drops
 * that record and the room's adapter. The scroll listener and the scroll-position checks only see
 * pages that are currently instantiated.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.homepage.R;
import com.tuya.smart.homepage.view.bean.IDevUIBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.syteno.stencil.adapter.CatchLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.TipActionPresenter;

/**
 * 该类适用于同一个家庭下存在多个房间
 * 一个页面显示一个房间下的设备
 */
public abstract class BaseRoomDevAdapter<T extends IDevUIBean> extends PagerAdapter {

    private static final String TAG = "BaseRoomDevAdapter";

    /**
     * Refreshes every room adapter still in the map; a room whose page was destroyed has no
     * adapter here and is skipped.
     */
    public void notifyContentDataChanged() {

        for (int i = 0; i < mAdapterMap.size(); i++) {
            RecyclerView.Adapter adapter = mAdapterMap.valueAt(i);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Moves the listener from the old one to the new one on each live page; pages created later
     * receive it in instantiateItem.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener mOnScrollListener) {
        RecyclerView.OnScrollListener oldListener = this.mOnScrollListener;
        this.mOnScrollListener = mOnScrollListener;

        for (DataCache dataCache : mDataCacheList) {
            if (dataCache.getRecyclerView() != null) {
                if (oldListener != null) {
                    dataCache.getRecyclerView().removeOnScrollListener(oldListener);
                }
                dataCache.getRecyclerView().addOnScrollListener(mOnScrollListener);
            }
        }
    }

    /**
     * Record of one live page: its pager position, the room it currently shows and its list view.
     * roomId changes when the position is reused for another room.
     */
    class DataCache {

        int index;

        long roomId;

        RecyclerView recyclerView;

        public int getIndex() {
            return index;
        }


        public long getRoomId() {
            return roomId;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public DataCache(int index, long roomId, RecyclerView recyclerView) {
            this.index = index;
            this.roomId = roomId;
            this.recyclerView = recyclerView;
        }
    }

    private RecyclerView getRecycleViewByIndex(int index) {

        DataCache dataCache = getDataCacheByIndex(index);

        if (dataCache == null) {
            return null;
        }

        return dataCache.getRecyclerView();

    }

    /**
     * Linear scan over the live pages; if several records share an index, the last one wins, and
     * null means no page is live at that position.
     */
    private DataCache getDataCacheByIndex(int index) {


        DataCache ret = null;

        for (DataCache dataCache : mDataCacheList) {
            if (dataCache.getIndex() == index) {
                ret = dataCache;
            }
        }

        return ret;
    }

    /**
     * True when the page's list is scrolled fully to the top (offset 0); a position with no live
     * page reports false.
     */
    public boolean hasCurrentListOnTop(int index) {

        RecyclerView current = getRecycleViewByIndex(index);

        if (current != null) {
            return current.computeVerticalScrollOffset() <= 0;
        }

        return false;
    }

    /**
     * True when the visible extent plus the offset reaches the total range, e.g. extent 800 +
     * offset 1200 >= range 2000; a position with no live page reports false.
     */
    public boolean isSlideToBottom(int index) {

        RecyclerView current = getRecycleViewByIndex(index);

        if (current == null) {
            return false;
        }

        return current.computeVerticalScrollExtent() + current.computeVerticalScrollOffset() >= current.computeVerticalScrollRange();
    }


    /**
     * Subclass hook that picks one room's beans out of the whole home list; it is called for every
     * room adapter on each data update.
     */
    public abstract List<T> filter(List<T> list, long roomId);

    /**
     * Subclass hook that creates a room's list adapter, given the current bean count as type;
     * updateHomeUIBeanData and onDestroy cast every stored adapter to IHomeAdapter.
     */
    public abstract RecyclerView.Adapter generateListAdapter(int type, long roomId);

    private List<BaseRoomDevAdapter<T>.DataCache> mDataCacheList;

    private RecyclerView.OnScrollListener mOnScrollListener;


    private List<RoomUIBean> mRoomList;
    /**
     * The activity is held weakly; mContext and the inflater are taken from it once, and the
     * layout manager fetches it again for each page.
     */
    private final WeakReference<Activity> mWeakActivity;
    protected Context mContext;
    private final LayoutInflater mLayoutInflater;

    public abstract void setPresenter(TipActionPresenter presenter);

    public BaseRoomDevAdapter(Activity activity) {
        mWeakActivity = new WeakReference<>(activity);
        this.mContext = mWeakActivity.get();
        mLayoutInflater = LayoutInflater.from(mWeakActivity.get());
        mDataCacheList = new ArrayList<>();
        mAdapterMap = new LongSparseArray<>();
        mRoomList = new ArrayList<>();
        mUIBeanList = new ArrayList<>();
    }

    /**
     * The full, unfiltered bean list of the home; each room adapter sees only filter's slice of
     * it.
     */
    private List<T> mUIBeanList;

    /**
     * @return true被重建
     * false数据需要更行
     */
    public boolean adapterTypePrepare(int size) {
        // Returning false here keeps updateHomeUIBeanData on its in-place path; a subclass
        // returning true makes it reattach adapters to every live page.
        return false;
    }


    /**
     * Empties adapters, rooms and beans but keeps the live page records and the scroll listener;
     * getCount then returns 0.
     */
    public void clear() {
        mAdapterMap.clear();
        mRoomList.clear();
        mUIBeanList.clear();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes a pager data change destroy and re-create every page, so
        // each page re-reads its room by position.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the RecyclerView itself as the page object, so an identity check
        // is enough.
        return object == view;
    }

    /**
     * Lets every room adapter release itself, then clears all state and the activity reference, so
     * the adapter should not be used afterwards.
     */
    public void onDestroy() {
        if (mAdapterMap.size() != 0) {
            for (int i = 0; i < mAdapterMap.size(); i++) {
                IHomeAdapter itemAdapter = (IHomeAdapter) mAdapterMap.valueAt(i);
                itemAdapter.onDestroy();
            }
        }
        mDataCacheList.clear();
        mAdapterMap.clear();
        mUIBeanList.clear();
        mWeakActivity.clear();
    }

    /**
     * @return true数据更新了
     * false未传
     */
    public boolean updateRoomUIData(List<RoomUIBean> roomList) {

        // A size change alone counts as an update, e.g. going from 3 rooms to 4. With equal sizes
        // the rooms are compared in order with equals, so a reorder also counts.
        boolean isUpdate = false;

        if (mRoomList.size() == roomList.size()) {
            isUpdate = false;
        } else {
            isUpdate = true;
        }

        if (!isUpdate) {
            for (int i = 0; i < mRoomList.size(); i++) {
                if (!roomList.get(i).equals(mRoomList.get(i))) {
                    isUpdate = true;
                    break;
                }
            }
        }

        // The rooms are copied into the adapter's own list rather than keeping the caller's list.
        if (isUpdate) {
            mRoomList.clear();
            mRoomList.addAll(roomList);
        }

        return isUpdate;
    }

    /**
     * Room adapters keyed by room id; updateRoomAdapter creates them lazily, and they are removed
     * when their room's page is destroyed.
     */
    protected LongSparseArray<RecyclerView.Adapter> mAdapterMap;

    /**
     * Looks up or creates the room's adapter, then feeds it that room's filtered beans if it
     * implements IHomeAdapter.
     */
    private RecyclerView.Adapter updateRoomAdapter(List<T> data, long roomId) {
        adapterTypePrepare(data.size());
        RecyclerView.Adapter adapter = mAdapterMap.get(roomId);
        if (null == adapter) {
            adapter = generateListAdapter(data.size(), roomId);
            mAdapterMap.put(roomId, adapter);
        }

        if (adapter instanceof IHomeAdapter) {
            List<T> list = filter(data, roomId);
            ((IHomeAdapter) adapter).setData(list);
        }

        return adapter;
    }


    public void updateHomeUIBeanData(List<T> fDataUIBeanList) {
        mUIBeanList.clear();
        mUIBeanList.addAll(fDataUIBeanList);

        boolean isRebuild = adapterTypePrepare(mUIBeanList.size());

        if (isRebuild) {
            // Rebuild path: each live page gets its room adapter fetched or created again,
            // reattached and fully refreshed.
            for (DataCache dataCache : mDataCacheList) {
                RecyclerView.Adapter mAdapter = updateRoomAdapter(mUIBeanList, dataCache.roomId);
                dataCache.recyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // In-place path: only adapters already in the map get new filtered data; a room
            // without one gets it when its page is instantiated.
            for (int i = 0; i < mAdapterMap.size(); i++) {
                long roomId = mAdapterMap.keyAt(i);
                IHomeAdapter adapter = (IHomeAdapter) mAdapterMap.valueAt(i);
                List<T> list = filter(fDataUIBeanList, roomId);
                adapter.setData(list);
            }
        }
    }

    private void setRecyclerViewLayoutManager(RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new CatchLinearLayoutManager(mWeakActivity.get()));

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position indexes the room list, so it must be below getCount.
        long roomId = mRoomList.get(position).getId();

        RecyclerView.Adapter adapter = updateRoomAdapter(mUIBeanList, roomId);

        RecyclerView recyclerView = null;

        DataCache dataCache = getDataCacheByIndex(position);

        // An existing record at this position is reused; if the room at this position has changed,
        // the record and the view tag are pointed at the new room id.
        if (dataCache != null) {

            recyclerView = dataCache.getRecyclerView();

            if (dataCache.getRoomId() != roomId) {
                dataCache.setRoomId(roomId);
                if (recyclerView != null) {
                    recyclerView.setTag(roomId);
                }
            }
        }

        // Only a newly inflated view gets the scroll listener, the change-animation switch, the
        // tag and a record; a reused view already has them.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) mLayoutInflater.inflate(R.layout.layout_family_home_dev_list, null);
            recyclerView.setContentDescription(mContext.getString(R.string.auto_test_homepage_devicelist));

            if (mOnScrollListener != null) {
                recyclerView.addOnScrollListener(mOnScrollListener);
            }

            recyclerView.setHasFixedSize(false);

            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

            // The tag carries the room id so that destroyItem can find which adapter to drop.
            recyclerView.setTag(roomId);

            mDataCacheList.add(new DataCache(position, roomId, recyclerView));
        }

        // The layout manager and adapter are set again even on a reused view, so it always shows
        // the current room's adapter.
        setRecyclerViewLayoutManager(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A reused view can still be attached, and adding a view that already has a parent throws,
        // so it is added only when detached.
        if (recyclerView.getParent() == null) {
            container.addView(recyclerView);
        }
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page record is dropped first. The adapter keyed by the view's tag is discarded too,
        // so the next instantiateItem for that room builds a fresh one.
        DataCache dataCache = getDataCacheByIndex(position);

        if (dataCache != null) {
            mDataCacheList.remove(dataCache);
        }

        RecyclerView recyclerView = dataCache == null ? null : dataCache.getRecyclerView();

        if (recyclerView != null) {
            container.removeView(recyclerView);
            if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Long) {
                mAdapterMap.remove((Long) recyclerView.getTag());
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is the name of the room at that position.
        return mRoomList.get(position).getName();
    }

}
