/*
 * Hands out a GZLExternalFragment for a URL and keeps only the latest one. destroyFragments
 * reloads that fragment and refreshFragments pauses it; both do nothing before getFragment is
 * first called.
 */
package com.tuya.smart.gzlminiapp.core.service;

import androidx.fragment.app.Fragment;

import com.tuya.smart.gzlminiapp.core.view.GZLExternalFragment;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService;

public class MiniAppFragmentServiceImpl extends AbsMiniAppFragmentService {

    public GZLExternalFragment fragment;

    @Override
    public Fragment getFragment(String url) {
        // Each call replaces the reference, so earlier fragments are no longer reached by the
        // other two methods.
        fragment = new GZLExternalFragment(url);
        return fragment;
    }

    @Override
    public void destroyFragments() {
        if (fragment != null) {
            fragment.reloadMiniApp();
        }
    }

    @Override
    public void refreshFragments() {
        if (fragment != null) {
            fragment.pauseMiniApp();
        }
    }
}
