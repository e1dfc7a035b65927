/*
 * Feeds a list of fragments to a FragmentPagerAdapter, keeping its own list that setFragments
 * refills and that getItem and getCount read. When the fragment manager returns a fragment other
 * than the one held at a position, instantiateItem reports both to an optional listener and stores
 * the returned fragment in its place, so later getItem calls and getFragments return the instance
 * actually shown.
 */
package com.calverex.smart.appshell.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppShellAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is copied into this one, so later changes to it do not reach the adapter,
     * but getFragments hands out this very list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentRestoredListener listener;

    public AppShellAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem (int position) {
        // An out-of-range position gives null instead of throwing.
        if (position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    public void setFragments (List<Fragment> fragments) {
        this.fragments.clear();
        // A null argument leaves the adapter empty, and notifyDataSetChanged runs either way so
        // the pager recounts.
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragmentRestoredListener(FragmentRestoredListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass can return a fragment already held by the fragment manager for this
        // position, for example after state restore, instead of asking getItem.
        Object o = super.instantiateItem(container, position);
        Fragment fragment = getItem(position);
        // the fragment manager may hand back a restored instance instead of ours
        if (o != fragment && position >= 0 && position < fragments.size()) {
            // The listener must run before the next step, because getItem here still returns the
            // replaced fragment.
            if (listener != null) {
                listener.onFragmentRestored(position, getItem(position), (Fragment) o);
            }
            fragments.set(position, (Fragment) o);
        }
        return o;
    }

    public interface FragmentRestoredListener {
        void onFragmentRestored(int position, Fragment originalFragment, Fragment restoredFragment);
    }
}
