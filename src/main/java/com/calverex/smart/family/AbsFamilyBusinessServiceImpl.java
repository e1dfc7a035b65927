/*
 * Family business service registered through @ThingService. It keeps two listener lists that
 * callers fill through the register methods and that notifyFamilyComplete and notifyLeaveFamily
 * walk. It also holds a process-wide ready flag and thin wrappers that open invitation dialogs or
 * role management, or create a home. The ready flag is static, so every instance reads and writes
 * one value: setFamilyReady and a successful createFamily set it, and isFamilyReady reads it. Room
 * checks and the default family logic are handed to RoomUtils and DefaultFamilyLogicPlugin.
 */
package com.calverex.smart.family;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener;
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener;
import com.calverex.smart.family.business.DefaultFamilyLogicPlugin;
import com.calverex.smart.family.utils.RoomUtils;
import com.calverex.smart.family.widget.InvitationDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@ThingService
public class AbsFamilyBusinessServiceImpl extends AbsFamilyBusinessService {
    /**
     * Copy-on-write lists let the notify methods iterate a snapshot. Listeners that register or
     * unregister during a notification therefore do not disturb that loop, and no
     * ConcurrentModificationException occurs.
     */
    private List<OnFamilyCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
    private List<OnLeaveFamilyListener> leaveListeners = new CopyOnWriteArrayList<>();
    /**
     * Static and atomic, so all instances share it and any thread can read it without locking; it
     * starts false.
     */
    public static final AtomicBoolean familyReady = new AtomicBoolean(false);
    @Override
    public boolean checkRoom(Context context) {
        return RoomUtils.checkRoom(context);
    }

    @Override
    public boolean isFamilyReady() {
        return familyReady.get();
    }

    @Override
    public IDefaultFamilyLogic createDefaultFamilyLogic(Context context) {
        return new DefaultFamilyLogicPlugin(context);
    }

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        // contains compares with equals, so registering the same listener twice leaves a single
        // entry and it is notified once.
        if (!completeListeners.contains(listener)) {
            completeListeners.add(listener);
        }
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (!leaveListeners.contains(listener)) {
            leaveListeners.add(listener);
        }
    }

    @Override
    public void notifyFamilyComplete(long familyId,String familyName,double latitude,double longitude, String cityName, List<String> roomList) {
         // Listeners run in registration order on the caller's thread. An exception thrown by one
         // ends the loop before the later listeners run.
         for(OnFamilyCompleteListener listener: completeListeners){
             listener.onFamilyComplete(familyId,familyName,latitude,longitude,cityName,roomList);
         }
    }

    @Override
    public void notifyLeaveFamily(long pre) {
        for(OnLeaveFamilyListener listener: leaveListeners){
            listener.onLeaveFamily(pre);
        }
    }

    @Override
    public void setFamilyReady(boolean ready) {
        familyReady.set(ready);
    }

    @Override
    public void showInvitationDialog(Activity activity, long familyId, String familyName, InvitationResultListener listener) {
        InvitationDialog.builder()
                .setActivity(activity)
                .setHomeId(familyId)
                .setHomeName(familyName)
                .setListener(listener).show();
    }

    /**
     * Uses the same builder chain as showInvitationDialog, plus the camera-priority flag.
     */
    @Override
    public void showCameraPriorityInvitationDialog(Activity activity, long familyId, String familyName, boolean isCameraPriority, InvitationResultListener listener) {
        InvitationDialog.builder()
                .setActivity(activity)
                .setHomeId(familyId)
                .setHomeName(familyName)
                .setCameraPriority(isCameraPriority)
                .setListener(listener)
                .show();
    }

    @Override
    public void openRoleManagement(Activity activity) {
        // Looks the service up by class name on every call. If no such service is registered,
        // nothing is shown.
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.getRoleManager().show(activity,null);
        }
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        // remove drops the first equal entry. Because registration prevents duplicates, that is
        // the only entry, and a listener that was never registered is ignored.
        if (completeListeners.contains(listener)) {
            completeListeners.remove(listener);
        }
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (leaveListeners.contains(listener)) {
            leaveListeners.remove(listener);
        }
    }

    /**
     * Creates a home of that name with no location and no rooms through the home SDK; the new home
     * counts as the family being ready.
     */
    @Override
    public void createFamily(Activity activity, long homeId, String name, IThingHomeResultCallback callback) {
        ThingHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", new ArrayList<>(), new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // The flag is set before forwarding, so the caller's onSuccess already sees
                // isFamilyReady as true. The error path leaves the flag unchanged.
                setFamilyReady(true);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A null callback is tolerated on this path too, and the error is then dropped.
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }
}
