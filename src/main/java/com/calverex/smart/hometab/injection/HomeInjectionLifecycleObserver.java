/*
 * Attaches home-screen startup work to a lifecycle owner. When the owner is a Context, onCreate
 * obtains the security API; it then refreshes personal data and queues one idle-time task on the
 * current thread's message queue. That task shows a stored update dialog once, requests
 * notification permission and may open ExpireActivity. onResume registers an alarm-status listener
 * for the current family, fetching the family first while its id is still 0. Services are looked
 * up in the constructor and may be null, and the steps that need a missing service are skipped.
 */
package com.calverex.smart.hometab.injection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.api.loginapi.SplashService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.calverex.smart.homepage.security.api.AbsSecurityService;
import com.calverex.smart.homepage.security.api.SecurityApi;
import com.calverex.smart.personalcenter.api.PersonalService;
import com.tuya.smart.push.api.NotificationPermissionService;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.calverex.smart.upgrade.update.UpdateConfirm;

public class HomeInjectionLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Null when the service lookup fails, in which case onResume only logs a warning.
     */
    public AbsFamilyService familyService;
    public AbsSecurityService securityService;
    /**
     * Stays null until onCreate receives a Context owner, so onResume and requestSecurityInfo do nothing before
     * that.
     */
    public SecurityApi securityApi = null;

    public HomeInjectionLifecycleObserver() {
        familyService = MicroContext.findService(AbsFamilyService.class.getName());
        securityService = MicroContext.findService(AbsSecurityService.class.getName());
    }

    /**
     * Runs as an idle handler; returning false removes it from the queue after its first run. The
     * update dialog needs the flag to be false and the stored JSON to parse to a non-null wrapper.
     * Parse or show failures are caught and printed, and the permission request and expiry check
     * still run afterwards.
     */
    private boolean runIdleTasks(Activity owner) {
        if(!ThingSecurityPreferenceGlobalUtil.getBoolean("UPDATE_DIALOG_SHOWED")){
            try {
                UpdateDOWrapper updateDermationWrapper = JSON.parseObject(ThingSecurityPreferenceGlobalUtil.getString("updateDOWrapper"),
                        new TypeReference<UpdateDOWrapper>() {
                        });
                if(updateDermationWrapper != null) {
                    UpdateConfirm.showUpdateDialog(updateDermationWrapper, owner);
                    // Set only after the dialog is shown, so missing or unparsable data is retried
                    // on the next create, while a shown dialog is not repeated as long as the
                    // preference persists.
                    ThingSecurityPreferenceGlobalUtil.set("UPDATE_DIALOG_SHOWED", true);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        NotificationPermissionService notificationPermissionService = (NotificationPermissionService) MicroContext.getServiceManager().getService(NotificationPermissionService.class.getName());
        if (notificationPermissionService != null) {
            notificationPermissionService.requestPermission(owner);
        }
        showExpireIfNeeded(owner);
        return false;
    }

    // Starts security tracking for the current family, waiting for it if not yet known.
    @Override
    public void onResume(LifecycleOwner owner) {
        if (familyService != null && securityApi != null) {
            // A family id of 0 means no current family is known yet, so the id is fetched
            // asynchronously instead.
            if (familyService.getCurrentFamilyId() != 0L) {
                requestSecurityInfo(familyService.getCurrentFamilyId());
            } else {
                familyService.requestCurrentFamily(new OnCurrentFamilyGetter() {
                    @Override
                    public void onCurrentFamilyInfoGet(long familyId, String familyName) {
                        // Hands this same getter to getCurrentFamilyAsync, then uses the id
                        // delivered to this call for the security request.
                        familyService.getCurrentFamilyAsync(this);
                        requestSecurityInfo(familyId);
                    }
                });
            }
        } else {
            L.w("HomeInjectionLifecycle", "familyService is null.");
        }
    }

    /**
     * Does nothing when securityApi is null or familyId is 0; otherwise it registers for that
     * family with a null listener.
     */
    public final void requestSecurityInfo(long familyId) {
        if (this.securityApi != null) {
            if (familyId != 0) {
                securityApi.setAlarmStatusListener(familyId, null);
            }
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    // Obtains the security API, refreshes personal data and schedules the idle-time tasks.
    @Override
    public void onCreate(LifecycleOwner owner) {
        if (securityService != null){
            // A non-Context owner such as a Fragment leaves securityApi null, so onResume then
            // skips the security registration.
            if (owner instanceof Context){
                securityApi = securityService.getSecurityApi((Context)  owner);
            } else {
                L.e("HomeInjectionLifecycle", "owner is not context type.");
            }
        }
        PersonalService personalService = (PersonalService) MicroContext.findService(PersonalService.class.getName());
        if (personalService != null){
            personalService.refreshData();
        }
        // The Activity comes from the owner itself or from a Fragment's host. A Fragment without a
        // host gives null, and then no idle tasks are scheduled and the debug log is skipped.
        Activity activity = null;
        if(owner instanceof Activity) {
            activity = (Activity) owner;
        } else if(owner instanceof Fragment) {
            activity = ((Fragment)owner).getActivity();
        }
        if (activity == null) return;
        scheduleIdleTasks(activity);
        LogUtil.debug("HomeInjectionLifecycle", "onCreate");
    }

    /**
     * Opens ExpireActivity each time SplashService reports shouldShowSplash; nothing here prevents
     * it opening again on a later create.
     */
    public void showExpireIfNeeded(Activity owner){
        SplashService splashService = (SplashService) MicroContext.getServiceManager().getService(SplashService.class.getName());
        if(splashService != null && splashService.shouldShowSplash()){
            Intent intent = new Intent(owner, ExpireActivity.class);
            owner.startActivity(intent);
        }
    }

    public final void scheduleIdleTasks(Activity activity) {
        // Looper.myQueue uses the calling thread's Looper, so this must run on a Looper thread
        // such as the main thread during onCreate. The activity stays referenced until the idle
        // task runs.
        Looper.myQueue().addIdleHandler(()->runIdleTasks(activity));
    }
}
