/*
 * Feeds a view pager with one LightVasSceneFragment per scene-library plate. Each page's arguments
 * carry its plate, the LED type and the old-light flag, and the panel listener is set on it
 * directly. Pages read these values only when created, so callers set the listener, then call
 * setData, then notifyDataSetChanged.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.smart.light.scene.api.bean.LightSceneLibBean;
import com.calverex.smart.light.scene.plug.fragment.LightVasSceneFragment;
import com.calverex.smart.light.scene.plug.widget.LightFuncSelectPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光场景库页适配器: one page a plate, each a LightVasSceneFragment built from the plate in its "fragment_data" argument.
 **/
public class LightSceneLibPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The adapter's own copy of the plates: its order is the page order and its size is the page
     * count.
     */
    private final List<LightSceneLibBean> plates = new ArrayList<>();

    private LightFuncSelectPanel.PanelPageListener panelPageListener;

    private String ledType;

    private boolean isOldLight;

    public LightSceneLibPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return plates.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        LightVasSceneFragment fragment = new LightVasSceneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fragment_data", plates.get(position));
        // The current ledType and isOldLight are copied into the bundle here, so a later setData
        // reaches only pages created after it.
        bundle.putString("switchLedType", ledType);
        bundle.putBoolean("isOldLight", isOldLight);
        fragment.setArguments(bundle);
        fragment.setPanelListener(panelPageListener);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treats every page as gone on each notifyDataSetChanged, so all pages are rebuilt from
        // the new plates instead of staying at old positions.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return plates.get(position).getPlateName();
    }

    /**
     * Replaces the plates without notifying the pager. data must not be null, since addAll throws
     * on null.
     */
    public void setData(boolean oldLight, String ledType, List<LightSceneLibBean> data) {
        this.isOldLight = oldLight;
        this.ledType = ledType;
        plates.clear();
        plates.addAll(data);
    }

    public void setPanelPageListener(LightFuncSelectPanel.PanelPageListener panelPageListener) {
        this.panelPageListener = panelPageListener;
    }
}
