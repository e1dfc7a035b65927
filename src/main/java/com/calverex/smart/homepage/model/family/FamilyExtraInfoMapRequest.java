package com.calverex.smart.homepage.model.family;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Triggers AbsFamilyService.createFamily and counts down the optional latch when that call answers
 * with success or error. It also counts down at once when the service is missing, so a waiter is
 * released on every path. The callback carries no data. get() instead reads the service's
 * getFamilyExtraInfoMap when it is called, or returns an empty map without the service, so the map
 * reflects whatever the service holds at that moment.
 */
public class FamilyExtraInfoMapRequest implements Runnable, Supplier<Map<Long, FamilyExtraInfoBean>> {

    /**
     * Null until setLatch is called; while null, releaseLatch does nothing.
     */
    @Nullable
    private CountDownLatch latch;

    void setLatch(@Nullable CountDownLatch latch) {
        this.latch = latch;
    }

    private void releaseLatch() {
        if (latch != null) {
            latch.countDown();
            L.i("FamilyExtraInfoMapRequest", "mCountdownLatch: " + latch.toString());
        }
    }

    @Override
    public void run() {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            // Both outcomes only log and then release the latch, so an error still lets the waiter
            // continue.
            absFamilyService.createFamily(new IResultCallback() {
                @Override
                public void onSuccess() {
                    try {
                        L.i("FamilyExtraInfoMapRequest", "requestHomeExtraInfo success.");
                    } catch (Throwable e) {
                        L.e("FamilyExtraInfoMapRequest", e.getMessage(), e);
                    } finally {
                        releaseLatch();
                    }
                }

                @Override
                public void onError(String code, String error) {
                    try {
                        L.e("FamilyExtraInfoMapRequest", "requestHomeExtraInfo error.");
                    } catch (Throwable e) {
                        L.e("FamilyExtraInfoMapRequest", e.getMessage(), e);
                    } finally {
                        releaseLatch();
                    }
                }
            });
        } else {
            // The log call is wrapped so the finally block still releases the latch.
            try {
                L.w("FamilyExtraInfoMapRequest", "AbsFamilyService can't be found, is null. mark resultOk directly.");
            } catch (Throwable e) {
                L.e("FamilyExtraInfoMapRequest", e.getMessage(), e);
            } finally {
                releaseLatch();
            }
        }
    }

    @Override
    public Map<Long, FamilyExtraInfoBean> get() {
        // The service is looked up again on each call, not kept from run().
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            return absFamilyService.getFamilyExtraInfoMap();
        }
        // A new empty HashMap is returned each time the service is absent.
        return new HashMap<>();
    }
}
