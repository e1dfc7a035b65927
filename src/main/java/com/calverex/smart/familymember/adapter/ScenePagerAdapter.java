/*
 * Supplies two scene tabs as SceneListFragment pages and gives each page the same selection
 * listener. The page position becomes the fragment's type, so positions 0 and 1 line up with
 * SceneType.TYPE_MANUAL and TYPE_AUTO. The position also picks the tab title.
 */
package com.calverex.smart.familymember.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.fragment.SceneListFragment;

public class ScenePagerAdapter extends FragmentPagerAdapter {

    private SceneAdapter.OnSelectionChangeListener listener;
    private Context context;

    public ScenePagerAdapter(Context context, FragmentManager fm, SceneAdapter.OnSelectionChangeListener listener) {
        super(fm);
        this.context=context;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {

        // The position is passed on as the fragment's type, which decides its empty-state text and
        // image.
        SceneListFragment sceneListFragment= SceneListFragment.newInstance(position);
        sceneListFragment.setOnSelectionChangeListener(listener);
        return sceneListFragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // Fragments restored by the fragment manager skip getItem, so the listener is set here too.
        if (item instanceof SceneListFragment) {
            ((SceneListFragment) item).setOnSelectionChangeListener(listener);
        }
        return item;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {

        // Any position other than 0 gets the second title.
        if(position==0){
            return context.getString(R.string.f1);
        }
        return context.getString(R.string.V0);
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so positions are only ever 0 and 1.
        return 2;
    }
}
