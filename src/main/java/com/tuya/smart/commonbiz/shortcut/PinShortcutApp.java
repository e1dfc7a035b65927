/*
 * Handles the "pinned_shortcut" route for device shortcuts of type 1. Without a login it hands off
 * to the login service. With a login it opens the device panel directly when the device is cached
 * and the shortcut's home id is the current home. In every other case it fetches the device's
 * group and opens the family panel with that group. A static LiveData carries a progress flag, set
 * true before the fetch and false in either fetch callback. The group service is created on first
 * use and then shared by all calls.
 */
package com.tuya.smart.commonbiz.shortcut;

import com.calverex.smart.commonbiz.shortcut.ShortcutServiceImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.family.api.AbsFamilyPanelCallerService;

import com.calverex.smart.api.module.ModuleApp;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.DeviceGroupService;
import com.calverex.smart.businessinject.BusinessInjectManager;
import androidx.lifecycle.MutableLiveData;
import com.calverex.smart.api.MicroContext;
import unnamed.ShortcutInjection;
import com.calverex.smart.login.core.proxy.UserProxy;

public class PinShortcutApp extends ModuleApp {
    /**
     * Shared by every route call and pin request; it is written only through postValue, which
     * delivers the value on the main thread whichever thread writes it.
     */
    public static MutableLiveData<Boolean> progressLiveData = new MutableLiveData<>();
    /**
     * Created lazily by the first pinDeviceShortcut and then reused by all later calls, since it
     * is static.
     */
    public static DeviceGroupService groupService;

    public static MutableLiveData getProgressLiveData() {
        return progressLiveData;
    }

    /**
     * Opens the panel only when context is an Activity; for any other context, or when no panel
     * caller service is registered, nothing happens.
     */
    public static void openPanel(Context context, String devId) {
        if (context instanceof Activity) {
            AbsPanelCallerService service = (AbsPanelCallerService) MicroContext.findService(AbsPanelCallerService.class.getName());
            if (service != null) {
                service.goPanelWithCheckAndTip((Activity) context, devId);
            }
        }
    }

    /**
     * Each call posts exactly one true and, when a callback arrives, one false. The family panel
     * opens on failure too, then with a null group id and name when no bean came back.
     */
    public static void pinDeviceShortcut(final Context context, final String devId, final String homeId) {
        if (groupService == null) {
            // Built from the application context, so the static field never holds the activity
            // passed in here.
            groupService = ShortcutInjection.provideDeviceGroupService(context.getApplicationContext());
        }
        progressLiveData.postValue(Boolean.TRUE);
        groupService.fetchDeviceGroup(devId, new Business.ResultListener<FamilyGroupBean>() {
            @Override
            public void onSuccess(BusinessResponse businessResponse, FamilyGroupBean groupBean, String s) {
                getProgressLiveData().postValue(Boolean.FALSE);
                // The result is dropped after clearing progress when context is not an Activity or
                // the family panel caller service is absent.
                if (context instanceof Activity) {
                    AbsFamilyPanelCallerService service = (AbsFamilyPanelCallerService) MicroContext.findService(AbsFamilyPanelCallerService.class.getName());
                    if (service != null) {
                        service.openPanel((Activity) context, devId, groupBean.getId(), groupBean.getName(), homeId);
                    }
                }
            }

            @Override
            public void onFailure(BusinessResponse businessResponse, FamilyGroupBean groupBean, String s) {
                getProgressLiveData().postValue(Boolean.FALSE);
                L.e("PinShortcutApp", String.format("onFailure -> s: %s, errorMsg: %s, groupBean is null: %b", s, businessResponse != null ? businessResponse.getErrorMsg() : "null", Boolean.valueOf(groupBean == null)));

                if (context instanceof Activity) {
                    AbsFamilyPanelCallerService service = (AbsFamilyPanelCallerService) MicroContext.findService(AbsFamilyPanelCallerService.class.getName());
                    if (service != null) {
                        // On failure groupBean may be null, so the id and name fall back to null
                        // while devId and homeId still pass through.
                        service.openPanel((Activity) context, devId, groupBean != null ? groupBean.getId() : null, groupBean != null ? groupBean.getName() : null, homeId);
                    }
                }
            }
        });
    }

    /**
     * Acts only on uri "pinned_shortcut" with bundle type 1 and ignores every other route. The
     * bundle is read only after the uri matches, and it must then be non-null.
     */
    @Override
    public void route(Context context, String uri, Bundle bundle, int flags) {
        if ("pinned_shortcut".equals(uri) && 1 == bundle.getInt("type")) {
            if (context instanceof AppCompatActivity) {
                // LiveData.observe with the activity as owner removes this observer when that
                // activity is destroyed. Each matching route call adds one more observer.
                progressLiveData.observe((AppCompatActivity) context, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean show) {
                        String.format("sIsShowProgress onChanged: %b", show);
                        if (show != null) {
                            show.booleanValue();
                        }
                    }
                });
            }
            // Without a login, the route hands off to the login service when one exists and
            // returns in both cases, so the shortcut is not resumed from here.
            if (!UserProxy.getUserInstance().isLogin()) {
                AbsLoginEventService service = (AbsLoginEventService) MicroContext.findService(AbsLoginEventService.class.getName());
                if (service != null) {
                    service.onLoginInit(context, new Bundle());
                    return;
                }
                return;
            }
            String devId = bundle.getString("shortcut_dev_id");
            String homeId = bundle.getString("shortcut_home_id");
            // A device missing from the core cache always takes the group fetch, whatever home it
            // belongs to.
            if (BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId) == null) {
                pinDeviceShortcut(context, devId, homeId);
                return;
            }
            IRelationService service = (AbsRelationService) MicroContext.findService(AbsRelationService.class.getName());
            // The current home id is compared as a decimal string; for example, homeId "123" with
            // current id 123 opens directly, while a null or different homeId takes the group
            // fetch.
            if (null != homeId && homeId.equals(String.valueOf(service.getCurrentHomeId()))) {
                openPanel(context, devId);
                return;
            } else {
                pinDeviceShortcut(context, devId, homeId);
                return;
            }
        }
    }
}
