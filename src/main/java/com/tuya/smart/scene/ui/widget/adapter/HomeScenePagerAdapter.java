/*
 * Splits a flat list of scenes into pages of two and shows each page as a GridView backed by its
 * own HomeSceneGridAdapter. setScenes copies the input and rebuilds the pages under a lock, then
 * notifies the ViewPager. Because getItemPosition reports no position, existing pages are then
 * destroyed and built again from the new page lists. A tap on a card becomes the page index plus
 * the bean and goes to the GridItemClickListener.
 */
package com.tuya.smart.scene.ui.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import unnamed.R;

public class HomeScenePagerAdapter extends PagerAdapter {

    /**
     * Each inner list is one page of one or two beans. setScenes rebuilds it, and instantiateItem
     * and the click handler read it.
     */
    List<List<SmartSceneBean>> pages;
    private Context mContext;
    private GridItemClickListener itemClickListener;
    /**
     * The lock is static, so rebuilds are serialized across every instance of this adapter, not
     * just one.
     */
    private static final Object LOCK = new Object();
    private List<SmartSceneBean> scenes;

    public HomeScenePagerAdapter(Context context) {
        this.mContext = context;
        scenes = new ArrayList<>();
        pages = new ArrayList<>();
    }

    /**
     * Appends to the pages field instead of a new list, so the caller must clear it first, as
     * setScenes does. With 5 beans the loop makes [0,1] and [2,3] and leaves i at 2, then the
     * remainder step adds [4], giving three pages. An empty list adds no pages.
     */
    private List<List<SmartSceneBean>> groupIntoPages(List<SmartSceneBean> beans) {
        int i,j;
        // group to pages, 2 scenes per page
        for (i = 0; i < beans.size() / 2; i++){
            List<SmartSceneBean> list = new ArrayList<>();
            for (j = 0; j < 2; j++){
                list.add(beans.get(2*i + j));
            }
            this.pages.add(list);
        }
        // group the remainder
        if(scenes.size() % 2 > 0)
        {
            List<SmartSceneBean> list = new ArrayList<>();
            for (j = 0; j < (scenes.size() % 2); j++) {
                list.add(beans.get(2*i + j));
            }
            pages.add(list);
        }
        return pages;
    }

    public void setScenes(List<SmartSceneBean> scenes) {
        synchronized (LOCK) {
            this.scenes.clear();
            // Copying means later edits to the caller's list do not reach the pages until the next
            // setScenes.
            this.scenes.addAll(scenes);
            pages.clear();
            groupIntoPages(this.scenes);
        }
        // Runs outside the lock, after the rebuild has finished.
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {
        // position none: pages are rebuilt after each data change
        return -2;
    }

    @Override
    public int getCount() {
        // Gives the same result as the page grouping: 5 scenes give 3, 4 give 2, 1 gives 1 and 0
        // gives 0.
        if (scenes.size() > 1 || scenes.size() <= 0) {
            return (scenes.size() / 2) + (scenes.size() % 2 > 0 ? 1 : 0);
        }
        else {
            return 1;
        }
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.scene_pager_item_view, null);
        GridView gridView = (GridView) view;
        // Each page's grid works on that page's sublist, so card positions there are only 0 or 1.
        final HomeSceneGridAdapter gridAdapter = new HomeSceneGridAdapter(mContext, pages.get(position));
        gridView.setAdapter(gridAdapter);
        gridAdapter.setCardClickListener(new HomeSceneGridAdapter.CardClick() {
            @Override
            public void onCardClick(int cardPositon) {
                if (itemClickListener != null) {
                    // The page is looked up at tap time using the page position captured when the
                    // page was built.
                    SmartSceneBean dp = pages.get(position).get(cardPositon);
                    itemClickListener.onItemClick(position, dp);
                }
            }
        });
        // The inflated view is both added and returned, which the identity check in
        // isViewFromObject depends on.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void setItemClickListener(GridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface GridItemClickListener {
        void onItemClick(int pagerPosition, SmartSceneBean bean);
    }
}
