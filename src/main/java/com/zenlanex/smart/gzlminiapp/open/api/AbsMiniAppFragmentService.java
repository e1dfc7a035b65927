/*
 * Abstract micro service that hands out fragments of the mini app module by a non-null string id.
 * It can look one up, create one with an optional Bundle, close one or preload one.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/**
 * 获取gzlminiapp模块的fragment服务
 */
public abstract class AbsMiniAppFragmentService extends MicroService {
    /**
     * A null result is allowed, so callers must check before using the fragment.
     */
    @Nullable
    public abstract Fragment getFragment(@NonNull String fragmentId);

    /**
     * Null is also allowed here, for example when no fragment can be made for the id.
     */
    @Nullable
    public abstract Fragment createFragment(@NonNull String fragmentId, @Nullable Bundle bundle);

    public abstract void closeFragment(@NonNull String fragmentId);

    /**
     * 预加载
     */
    public abstract void preloadFragment(@NonNull String fragmentId);

}
