/*
 * Holds one process-wide configuration object, fetched lazily from a registered provider and
 * cached until it is cleared. Callers register the provider through setITuyaGetBaseConfig.
 * getBaseConfig then asks the provider once and returns the cached value afterwards, and
 * clearBaseConfig drops the cache so that the next read asks the provider again.
 */
package com.tuya.smart.android.config;

import com.tuya.smart.android.config.api.IBaseConfig;
import com.tuya.smart.android.config.api.ITuyaGetBaseConfig;
import com.tuya.smart.android.config.bean.BaseConfigInfo;

public class TuyaBaseConfigManager implements IBaseConfig {

    private BaseConfigInfo mConfig;

    private ITuyaGetBaseConfig mTuyaGetUserInfo;

    public static TuyaBaseConfigManager getInstance() {
        return ViewHolder.INSTANCE;
    }

    /**
     * The holder's static field is created on the first call to getInstance, which makes the
     * singleton lazy.
     */
    public static class ViewHolder {
        private static final TuyaBaseConfigManager INSTANCE = new TuyaBaseConfigManager();

        private ViewHolder() {
        }
    }

    private TuyaBaseConfigManager() {
    }

    @Override
    public void clearBaseConfig() {
        mConfig = null;
    }

    public BaseConfigInfo getBaseConfig() {
        // The provider is asked only while the cache is null, so a null result means it is asked
        // again on the next call; with no provider this returns whatever is cached, possibly null.
        if (mTuyaGetUserInfo != null && mConfig == null) {
            mConfig = mTuyaGetUserInfo.getBaseConfigInfo();
        }
        return mConfig;
    }
    public ITuyaGetBaseConfig getTuyaGetBaseConfig() {
        return mTuyaGetUserInfo;
    }


    @Override
    public void setITuyaGetBaseConfig(ITuyaGetBaseConfig ITuyaGetBaseConfig) {
        mTuyaGetUserInfo = ITuyaGetBaseConfig;
    }

}
