/*
 * Fetches the home list asynchronously through the home repo service and keeps homes whose status
 * is 2. It also keeps the home whose id matches AbsFamilyService's current home id. Each response
 * counts down an optional latch in a finally block, so a waiting thread can then read get() and
 * getCurrentHome(). On success the whole server list is cached in preferences as SimpleHomeBean
 * JSON; on error that cache is read back and filtered the same way. If the cache gives no
 * available homes, the fallback task runs after the latch is released. The result list is never
 * cleared, so a second run appends to it.
 */
package com.calverex.smart.homepage.model.family;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Supplier;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AvailableFamilyListRequest implements Runnable, Supplier<List<HomeBean>> {

    /**
     * Supplied through setLatch by FamilyComposeRequest.Builder; while it is null, releaseLatch
     * does nothing.
     */
    @Nullable
    private CountDownLatch mCountdownLatch;
    /**
     * Filled on the callback thread; get() returns this same list object, not a copy.
     */
    private final List<HomeBean> availableHomes = new ArrayList<>();
    /**
     * May be null; onError checks it before running it.
     */
    private final Runnable fallbackTask;

    /**
     * Volatile because the callback thread writes it and the thread that waited on the latch reads
     * it.
     */
    @Nullable
    private volatile HomeBean currentHome;

    public AvailableFamilyListRequest(Runnable fallbackTask) {
        this.fallbackTask = fallbackTask;
    }

    void setLatch(@Nullable CountDownLatch latch) {
        this.mCountdownLatch = latch;
    }

    /**
     * Called from a finally block in both callbacks, so the waiter is released even when parsing
     * or caching throws.
     */
    private void releaseLatch() {
        if (mCountdownLatch != null) {
            mCountdownLatch.countDown();
            L.i("AvailableFamilyListRequest", "mCountdownLatch: " + mCountdownLatch.toString());
        }
    }

    @Override
    public void run() {
        ((AbsHomeRepoService) MicroContext.findServiceByInterface(AbsHomeRepoService.class.getName()))
                .getDeviceCoreProxy().getHomeManager()
                .queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                try {
                    L.e("AvailableFamilyListRequest", "requestAvailableFamilies error.");
                    // Reads the key that onSuccess writes; when it is missing or empty, nothing is
                    // restored.
                    String data = PreferencesUtil.getString("AvailableFamilyListRequest__");
                    if (!TextUtils.isEmpty(data)) {
                        List<SimpleHomeBean> list = JSON.parseArray(data, SimpleHomeBean.class);
                        // The cache holds the whole server list, so only homes with status 2 are
                        // taken from it, as in onSuccess.
                        for (HomeBean cached : HomeBeanUtilKt.toHomeBeanList(list)) {
                            if (cached.getHomeStatus() == 2) {
                                availableHomes.add(cached);
                            }
                        }
                    }
                } catch (Throwable e) {
                    L.e("AvailableFamilyListRequest", e.getMessage(), e);
                } finally {
                    // Released before the fallback runs, so the waiter resumes without waiting for
                    // the fallback task.
                    releaseLatch();
                }
                try {
                    // For example, if there is no cache, or every cached home has a status other
                    // than 2, the list stays empty and the fallback runs.
                    if (availableHomes.isEmpty() && fallbackTask != null) {
                        fallbackTask.run();
                    }
                } catch (Throwable e) {
                    L.e("AvailableFamilyListRequest", e.getMessage(), e);
                }
            }

            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                try {
                    L.i("AvailableFamilyListRequest", "requestAvailableFamilies success.");
                    for (HomeBean homeBean : homeBeans) {
                        // For example, homes with statuses [2, 1, 2] keep the first and third.
                        if (homeBean.getHomeStatus() == 2) {
                            availableHomes.add(homeBean);
                        }
                        // Stores the whole server list, not only available homes. This runs inside
                        // the loop, so an empty homeBeans writes nothing and the previous cache
                        // stays.
                        PreferencesUtil.set("AvailableFamilyListRequest__", JSON.toJSONString(HomeBeanUtilKt.toSimpleHomeBeanList(homeBeans)));
                        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
                        // Matched among all homes regardless of status, so currentHome may be a
                        // home that is not in availableHomes.
                        if (absFamilyService != null && homeBean.getHomeId() == absFamilyService.getCurrentHomeId()) {
                            currentHome = homeBean;
                        }
                    }
                    // Still null when the service is missing or no id matches; the error path
                    // never sets it.
                    L.i("AvailableFamilyListRequest", "currentFamily is null? " + (currentHome == null));
                } catch (Throwable e) {
                    L.e("AvailableFamilyListRequest", e.getMessage(), e);
                } finally {
                    releaseLatch();
                }
            }
        });
    }

    @Override
    public List<HomeBean> get() {
        return availableHomes;
    }

    @Nullable
    public HomeBean getCurrentHome() {
        return currentHome;
    }
}
