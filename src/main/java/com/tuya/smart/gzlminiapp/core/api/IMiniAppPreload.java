/*
 * Declares preloading: start it, learn of success or failure through listeners, poll an int
 * progress, and look up a package by app id and version.
 */
package com.tuya.smart.gzlminiapp.core.api;

import unnamed.MiniAppPage;

public interface IMiniAppPreload {
    void startPreload();

    void addPreloadListener(OnPreloadListener listener);

    int getPreloadProgress();

    MiniAppPage getPreloadPackage(String appId, String packageVersion);

    interface OnPreloadListener {
        void onPreloadFinished(boolean success);
    }
}
