/*
 * Keeps an offset between the device's boot clock and the server clock, fetched once at
 * construction, so callers can read an estimate of current server time.
 */
package com.calverex.sdk.armlib.security.presenter;

import android.os.SystemClock;

import com.calverex.sdk.armlib.security.business.SystemBusiness;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

public class SystemPresenter extends BasePresenter {
    private final SystemBusiness systemBusiness = new SystemBusiness();
    /**
     * Offset added to elapsedRealtime to get server time; 0 means no sync has succeeded yet.
     */
    private long mDiffTime = 0;

    public SystemPresenter() {
        syncServerTime();
    }

    private boolean checkNeedSyncServerTime() {
        return mDiffTime == 0;
    }

    private void syncServerTime() {
        // Runs only in the constructor; a failed request leaves the offset at 0 with no retry.
        if (checkNeedSyncServerTime()) {
            final long netStartTime = System.currentTimeMillis();
            systemBusiness.getServerTime(new Business.ResultListener<Long>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, Long result, String error) {
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, Long result, String error) {
                    long bootTime = SystemClock.elapsedRealtime();
                    final long netEndTime = System.currentTimeMillis();
                    // 计算差值, 补偿请求网络的传输时间
                    final long netDurationTime = netEndTime - netStartTime;

                    // Half the round trip is assumed to be the one-way delay. Example: server time
                    // 1,000,000, round trip 200 and boot clock 5,000 give 1,000,000 - 100 - 5,000
                    // = 994,900.
                    mDiffTime = (result - (netDurationTime / 2)) - bootTime;
                }
            });
        }
    }

    public long getSyncedServerTime() {
        if (!checkNeedSyncServerTime()) {
            // Before a successful sync this falls back to the device wall clock.
            return SystemClock.elapsedRealtime() + mDiffTime;
        } else {
            return System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (systemBusiness != null) {
            systemBusiness.onDestroy();
        }
    }
}
