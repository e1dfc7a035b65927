/*
 * Pages a camera list for a ViewPager. Each page is a GridRecyclerView showing pageSize
 * consecutive beans, kept in viewMap by page position and reused when the page is instantiated
 * again. curPagerIndex marks the one page whose grid is fetching. Switching pages through
 * setCameraList or setCurPagerIndex marks beans shown on both the old and new pages with a fresh
 * no-release index, stops the old grid, and names a new current bean in CameraCacheManager.
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager
 * rebuild its pages, reapplying data and size through instantiateItem.
 */
package com.calverex.smart.ipc.camera.multi.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.GridRecyclerView;
import com.calverex.smart.ipc.camera.multi.listener.OnCameraItemListener;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多设备视频适配器
 */
public class CameraMultiPagerAdapter extends PagerAdapter {

    public static final String TAG = "CameraMultiPagerAdapter";
    private int pageSize;
    private List<MultiCameraBean> beanList;
    private OnCameraItemListener itemListener;
    /**
     * Entries are never removed, not even in destroyItem, so a page's grid survives being scrolled
     * off.
     */
    private ArrayMap<Integer, GridRecyclerView> viewMap;
    /**
     * Holds -1 until a page is chosen; pause and resume do nothing while it does.
     */
    private int curPagerIndex = -1;
    private final CameraCacheManager cacheManager;
    private final Context context;
    private int widgetWidth;
    private int widgetHeight;

    public CameraMultiPagerAdapter(Context context, OnCameraItemListener itemListener) {
        this.itemListener = itemListener;
        this.context = context;
        viewMap = new ArrayMap<>();
        cacheManager = CameraCacheManager.getInstance();
    }

    /**
     * The old page currentP has channel beans and the new page np has n. Example: old page 1 of
     * size 4 covers beans 4..7 and new page 0 of size 9 covers 0..8, so beans 4..7 get the index.
     * Beans are matched by reference, not equals. The index comes from autoSetNoReleaseIndex,
     * which is called even when a sublist is null and nothing gets marked.
     */
    public void updateNoReleaseIndex(List<MultiCameraBean> camera, int currentP, int channel, int np, int n) {
        int index = MultiCameraBean.autoSetNoReleaseIndex();
        int st = currentP * channel;
        int ed = st + channel;
        List<MultiCameraBean> subList1 = ListUtil.subListSafe(camera, st, ed);
        if (subList1 == null) return;
        st = np * n;
        ed = st + n;
        List<MultiCameraBean> subList2 = ListUtil.subListSafe(camera, st, ed);
        if (subList2 == null) return;
        // cameras shown on both the old and the new page keep their connection
        for (MultiCameraBean camera2 : subList2) {
            for (MultiCameraBean camera1 : subList1) {
                if (camera2 == camera1) {
                    camera2.setNoReleaseIndex(index);
                    break;
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void pauseCurrentPage() {
        if (curPagerIndex == -1) return;
        // Takes a new no-release index without marking any bean, then stops the current grid.
        MultiCameraBean.autoSetNoReleaseIndex();
        GridRecyclerView gridRecyclerView = viewMap.get(curPagerIndex);
        if (gridRecyclerView != null) {
            gridRecyclerView.stopFetchData();
        }
    }

    public void resumeCurrentPage() {
        if (curPagerIndex == -1) return;
        GridRecyclerView gridRecyclerView = viewMap.get(curPagerIndex);
        if (gridRecyclerView != null) {
            gridRecyclerView.fetchData();
        }
        // Rebuilds every page, which reapplies data to the grids.
        notifyDataSetChanged();
    }

    public void setCameraList(List<MultiCameraBean> cameraList, ViewPager viewPager, int channel, boolean isKeepFocus) {
        String tag = TAG;
        L.e(tag, "setCameraList: channel: " + channel +
                " isKeepFocus: " + isKeepFocus +
                " cameraList: " + (cameraList == null ? null : cameraList.size()));
        if (cameraList != null) {
            beanList = new ArrayList<>(cameraList);
        } else {
            beanList = null;
        }
        // Example: with the current bean at index 5 and channel 4, the new page is 5 / 4 = 1; if
        // the bean is not in the list, page 0 is used.
        int index = ListUtil.indexOfItem(cameraList, cacheManager.getCurrentBean());
        int curIndex;
        if (index == -1) {
            curIndex = 0;
        } else {
            curIndex = index / channel;
        }
        // Runs before pageSize and curPagerIndex are overwritten below, so the old page is
        // measured with its old size and position.
        updateNoReleaseIndex(beanList, curPagerIndex, pageSize, curIndex, channel);
        if (curPagerIndex != -1) {
            GridRecyclerView redRecyclerView = viewMap.get(curPagerIndex);
            if (redRecyclerView != null) {
                redRecyclerView.stopFetchData();
            }
        }
        pageSize = channel;
        L.e(tag, "setCameraList: curPagerIndex: " + curPagerIndex + " index: " + index + " curIndex: " + curIndex);
        curPagerIndex = curIndex;
        notifyDataSetChanged();
        viewPager.setCurrentItem(curIndex, false);
        // With isKeepFocus set and the bean still listed, that bean stays current; otherwise the
        // first bean of the new page becomes current.
        if (isKeepFocus && index != -1) {
            cacheManager.switchCurrent(ListUtil.getItemAt(cameraList, index));
        } else {
            cacheManager.switchCurrent(ListUtil.getItemAt(beanList, curPagerIndex * channel));
        }

    }

    @Override
    public int getCount() {
        // Ceiling division: 10 beans at pageSize 4 make 3 pages. A zero pageSize, as before any
        // setCameraList, returns 0 rather than dividing by zero.
        if (pageSize == 0) return 0;
        int size = 0;
        if (beanList != null) {
            size = beanList.size();
        }
        if (size % pageSize == 0) {
            return size / pageSize;
        }
        return size / pageSize + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * pagerIndex * pageSize must be a valid index in beanList, or get throws. The order is: mark
     * shared beans, stop the old grid, switch the current bean, start the new grid.
     */
    public void setCurPagerIndex(int pagerIndex) {
        L.e(TAG, "setCurPagerIndex: pagerIndex: " + pagerIndex);
        if (beanList == null) return;
        updateNoReleaseIndex(beanList, this.curPagerIndex, pageSize, pagerIndex, pageSize);
        if (curPagerIndex != -1) {
            GridRecyclerView redRecyclerView = viewMap.get(curPagerIndex);
            if (redRecyclerView != null) {
                redRecyclerView.stopFetchData();
            }
        }
        curPagerIndex = pagerIndex;
        cacheManager.switchCurrent(beanList.get(pagerIndex * pageSize));
        GridRecyclerView redRecyclerView = viewMap.get(curPagerIndex);
        if (redRecyclerView != null) {
            redRecyclerView.fetchData();
        }
    }

    /**
     * Stored for grids created later and pushed to every existing one.
     */
    public void setViewSize(int widgetWidth, int widgetHeight) {
        this.widgetWidth = widgetWidth;
        this.widgetHeight = widgetHeight;
        for (Map.Entry<Integer, GridRecyclerView> entry : viewMap.entrySet()) {
            GridRecyclerView view = entry.getValue();
            view.updateWidgetSize(widgetWidth, widgetHeight);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Position is the page number; data, page size and widget size are reapplied even to a
        // reused grid.
        GridRecyclerView view = viewMap.get(position);
        if (view == null) {
            view = new GridRecyclerView(context);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            viewMap.put(position, view);
        }
        view.setData(beanList, pageSize, position, itemListener);
        view.updateWidgetSize(widgetWidth, widgetHeight);
        // A new grid was added above, and a reused one may still sit in a container. Detaching it
        // first lets the addView below attach it exactly once.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        // Only the current page's grid starts fetching.
        if (position == curPagerIndex) {
            view.fetchData();
        }
        L.e(TAG, "instantiateItem: position: " + position + " curPagerIndex: " + curPagerIndex);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the grid itself, so the match is by identity.
        return view == object;
    }

}
