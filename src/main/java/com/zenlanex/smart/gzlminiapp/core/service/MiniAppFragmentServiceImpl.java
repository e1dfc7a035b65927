/*
 * Creates external mini app fragments for a given specifyId and keeps the latest one per id in a
 * plain map, so the later by-id calls can reach it. A second create for the same id replaces the
 * earlier entry in the map. onDestroy empties the map, after which the by-id methods do nothing
 * until a fragment is created again.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenlanex.smart.gzlminiapp.core.view.GZLExternalFragment;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppFragmentService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

@ThingService
public class MiniAppFragmentServiceImpl extends AbsMiniAppFragmentService {
    /**
     * Holds only the most recent fragment per id, in a HashMap with no locking.
     */
    private final Map<String, GZLExternalFragment> fragments = new HashMap<>();

    @Override
    public @Nullable Fragment getFragment(@NonNull String specifyId) {
        GZLExternalFragment externalFragment = GZLExternalFragment.newFragment(specifyId);
        fragments.put(specifyId, externalFragment);
        return externalFragment;
    }

    @Override
    public @Nullable Fragment createFragment(@NonNull String specifyId, @Nullable Bundle bundle) {
        // Unlike getFragment, this path uses the options factory with false and the caller's
        // bundle, which may be null.
        GZLExternalFragment externalFragment = GZLExternalFragment.newFragmentWithOptions(specifyId, false, bundle);
        fragments.put(specifyId, externalFragment);
        return externalFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragments.clear();
    }

    @Override
    public void closeFragment(@NonNull String specifyId) {
        // An id that was never created, or was created before onDestroy, is ignored.
        GZLExternalFragment externalFragment = fragments.get(specifyId);
        if (null != externalFragment) {
            externalFragment.onTabShown();
        }
    }

    @Override
    public void preloadFragment(@NonNull String specifyId) {
        GZLExternalFragment externalFragment = fragments.get(specifyId);
        if (null != externalFragment) {
            externalFragment.onTabHidden();
        }
    }
}
