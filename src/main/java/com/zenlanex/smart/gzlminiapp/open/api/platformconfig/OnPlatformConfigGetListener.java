package com.zenlanex.smart.gzlminiapp.open.api.platformconfig;

/**
 * Hears how a platform config fetch ({@link AbsPlatformConfigService#fetchConfig}) ended.
 */
public interface OnPlatformConfigGetListener {

    void onSuccess(boolean launchResult);

    void onFail(boolean canLaunch);
}
