/*
 * Supplies the message tabs of a ViewPager as fragments. Each MessageContainerBean in the list set
 * by setData yields a MessageFragment built from its fragment tag and a page title from its title.
 * getData returns that same list reference.
 */
package com.tuya.smart.personal.base.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tuya.smart.personal.base.activity.message.MessageFragment;
import com.tuya.smart.personal.base.bean.MessageContainerBean;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<MessageContainerBean> fragmentTags = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<MessageContainerBean> fragmentTags) {
        this.fragmentTags = fragmentTags;
    }

    public List<MessageContainerBean> getData() {
        return fragmentTags;
    }

    @Override
    public Fragment getItem(int position) {
        return MessageFragment.newInstance(fragmentTags.get(position).getFragmentTag());
    }

    @Override
    public int getCount() {
        return fragmentTags.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every fragment makes the pager drop and recreate all pages
        // on a data-set change, so a new list from setData is fully rebuilt rather than matched to
        // old pages.
        return POSITION_NONE;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTags.get(position).getTitle();
    }
}
