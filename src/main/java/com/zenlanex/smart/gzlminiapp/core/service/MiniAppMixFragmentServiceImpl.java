/*
 * Holds no state and adds no checks: each call hands the id, version, page path, arguments and
 * listener, unchanged, to the companion factory of GZLMixContainerFragment and returns whatever it
 * builds.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.view.GZLMixContainerFragment;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppMixFragmentService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class MiniAppMixFragmentServiceImpl extends AbsMiniAppMixFragmentService {

    @Override
    public IMiniAppMixFragment createMixFragment(
        @Nullable String miniAppId,
        long version,
        String pagePath,
        @Nullable Bundle arguments,
        IMiniAppMixFragmentLifecycle listener
    ) {
        return GZLMixContainerFragment.Companion.newInstance(
            miniAppId, version, pagePath, arguments, listener
        );
    }
}
