/*
 * Gives a ViewPager one LightSituationFragment per situation group, filling each page's arguments
 * from the group and the shared ledType and isOldLight values. setData replaces the groups and
 * both values. Because getItemPosition returns POSITION_NONE, the next notifyDataSetChanged drops
 * and rebuilds every page, so each page picks up the new values. setPrimaryItem remembers the
 * fragment now shown.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationBean;
import com.calverex.smart.light.scene.plug.fragment.LightSituationFragment;
import com.calverex.smart.light.scene.plug.widget.LightFuncSelectPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光情景状态适配器
 **/
public class LightSituationPagerAdapter extends FragmentStatePagerAdapter {

    private final List<ThingLightSceneSituationBean> situations = new ArrayList<>();

    /**
     * Passed to each fragment through a setter, not through its arguments bundle.
     */
    private LightFuncSelectPanel.PanelPageListener panelPageListener;

    private String ledType;

    private boolean isOldLight;

    public LightSituationPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return situations.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment on every call, built only when the pager has no live fragment for this
        // position.
        LightSituationFragment lightSituationFragment = new LightSituationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragment_data", situations.get(position));
        bundle.putString("switchLedType", ledType);
        bundle.putBoolean("isOldLight", isOldLight);
        lightSituationFragment.setArguments(bundle);
        lightSituationFragment.setPageListener(panelPageListener);
        return lightSituationFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every existing page as stale, so notifyDataSetChanged rebuilds all pages instead
        // of keeping fragments built from old data.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from each group's plate name.
        return situations.get(position).getPlateName();
    }

    private Fragment currentFragment;

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            currentFragment = fragment;
        }
    }

    /**
     * set data
     * @param oldLight old light
     * @param ledType led type
     * @param data data
     */
    public void setData(boolean oldLight, String ledType, List<ThingLightSceneSituationBean> data) {
        // Does not notify the pager, so the caller has to call notifyDataSetChanged before the
        // count and pages change; a null list throws after the old groups were cleared.
        this.isOldLight = oldLight;
        this.ledType = ledType;
        situations.clear();
        situations.addAll(data);
    }


    /**
     * Reaches only fragments built after this call, because getItem reads the field at that point.
     */
    public void setPanelPageListener(LightFuncSelectPanel.PanelPageListener panelPageListener) {
        this.panelPageListener = panelPageListener;
    }
}
