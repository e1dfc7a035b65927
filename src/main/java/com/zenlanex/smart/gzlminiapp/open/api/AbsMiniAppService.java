package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * The mini-app container's service for opening a mini app from the rest of the app.
 */
public abstract class AbsMiniAppService extends MicroService {

    /**
     * Opens the mini app that a route url names ("miniApp?uniqueCode=..."), entering with the given
     * animation type; the last argument is the uri of an image shown while it loads, or empty.
     */
    public abstract void openMiniAppWithAnimationType(@NonNull Activity activity, @NonNull String url,
                                                      int animationType, @Nullable String loadingImage);
}
