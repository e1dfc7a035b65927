/*
 * Pages a list of image URI strings in a ViewPager, one view per page. setData swaps in the list
 * that getCount and instantiateItem read. Each page is a fresh SimpleDraweeView that loads the
 * string at its position with FIT_CENTER scaling and is added to the container. That view is also
 * returned as the page key, which isViewFromObject compares by identity and destroyItem removes.
 */
package com.tuya.smart.personal.base.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PicsAdapter extends PagerAdapter {

    private List<String> list = new ArrayList<>();

    public void setData(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(container.getContext());
        simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        simpleDraweeView.setImageURI(list.get(position));
        container.addView(simpleDraweeView);
        return simpleDraweeView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView( (View) object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets an empty title.
        return "";
    }

}
