/*
 * Runs the family list request and the extra info request together on ThreadEnv's executor, then
 * blocks up to 15 seconds on the latch they share. It then gathers the homes, the current home and
 * the extra info map into a HomeComplexBean for the callback, on the main thread. A current home
 * whose rooms are null or empty is first re-queried with queryHomeInfo. On success the queried
 * home is sent; on error the original is sent. Instances come from Builder, which must be given
 * the latch and both tasks before run(), because run() dereferences them all.
 */
package com.calverex.smart.homepage.model.family;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.tuya.smart.homepage.model.family.ComposeMissionSuccessCallback;
import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FamilyComposeRequest implements Runnable {

    @NonNull
    private AvailableFamilyListRequest familyListRequest;
    @NonNull
    private FamilyExtraInfoMapRequest extraInfoMapRequest;
    /**
     * May stay null; notifySuccess then builds nothing.
     */
    private ComposeMissionSuccessCallback resultCallback;
    private CountDownLatch latch;

    private void dispatchResult(List<HomeBean> availableHomeList, @Nullable HomeBean currentFamily,
                                Map<Long, FamilyExtraInfoBean> missionMap) {
        Runnable r = () -> notifySuccess(availableHomeList, currentFamily, missionMap);
        // The callback runs on the main thread: inline when already there, otherwise posted to it
        // (its blocks set the home page's live data).
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r.run();
        } else {
            ThreadEnv.mainExecutor().execute(r);
        }
    }

    private void notifySuccess(List availableHomeList, HomeBean currentFamily, Map missionMap) {
        if (resultCallback != null) {
            HomeComplexBean homeComplexBean = new HomeComplexBean(availableHomeList, currentFamily, missionMap);
            resultCallback.onComposeSuccess(homeComplexBean);
        }
    }

    @Override
    public void run() {
        // run() itself blocks below, so it must be called off the main thread, or the main thread
        // stalls for up to 15 seconds.
        ThreadEnv.executor().execute(familyListRequest);
        ThreadEnv.executor().execute(extraInfoMapRequest);
        try {
            // False means the 15-second timeout passed. The code still continues with whatever has
            // arrived, for example an empty home list if that request has not answered. With a
            // latch count of 2, the wait ends once both requests have answered.
            boolean result = latch.await(15, TimeUnit.SECONDS);
            L.i("FamilyComposeRequest", "await result: " + result + ", continue running...");
            List homes = familyListRequest.get();
            HomeBean currentHome = familyListRequest.getCurrentHome();
            Map map = extraInfoMapRequest.get();
            // The ternary binds last, so the flag is true only when currentHome is non-null and
            // its rooms are null or empty. A null home gives false, and a home with three rooms
            // gives false.
            boolean isRoomsUnCompleted = currentHome == null || (currentHome.getRooms() != null && !currentHome.getRooms().isEmpty()) ? false : true;
            L.i("FamilyComposeRequest", "rooms.isRoomsUnCompleted: " + isRoomsUnCompleted);
            if (isRoomsUnCompleted) {
                ((AbsHomeRepoService) MicroContext.findServiceByInterface(AbsHomeRepoService.class.getName()))
                        .getDeviceCoreProxy().getHomeManager()
                        .queryHomeInfo(currentHome.getHomeId(), new IThingHomeResultCallback() {
                            @Override
                            public void onSuccess(HomeBean homeBean) {
                                L.i("FamilyComposeRequest", "queryHomeInfo success. with roomList.");
                                dispatchResult(homes, homeBean, map);
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                L.e("FamilyComposeRequest", "queryHomeInfo error.");
                                // Falls back to the home as first fetched, which has no rooms.
                                dispatchResult(homes, currentHome, map);
                            }
                        });
            } else {
                dispatchResult(homes, currentHome, map);
            }
        } catch (InterruptedException e) {
            L.e("FamilyComposeRequest", e.getMessage(), e);
        }
    }

    public void setCallback(ComposeMissionSuccessCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * Hands its latch to both requests, which count it down when they answer.
     */
    public static class Builder {
        /**
         * Every builder call changes this one instance, and build() returns that same object.
         */
        private final FamilyComposeRequest request = new FamilyComposeRequest();

        public Builder(CountDownLatch latch) {
            request.latch = latch;
        }

        /**
         * Handing over the latch here is what lets the task count it down when it answers.
         */
        public Builder addTask(AvailableFamilyListRequest task) {
            task.setLatch(request.latch);
            request.familyListRequest = task;
            return this;
        }

        public Builder addTask(FamilyExtraInfoMapRequest task) {
            task.setLatch(request.latch);
            request.extraInfoMapRequest = task;
            return this;
        }

        public FamilyComposeRequest build() {
            return request;
        }
    }
}
