/*
 * Family service that keeps two listener lists and fans events out to them: updateFamilyInfo
 * passes new home details to every completion listener, and leaveFamily passes a family id to
 * every leave listener. Registration skips a listener already present, and the copy-on-write lists
 * let a callback register or unregister during a notification loop without a
 * ConcurrentModificationException. One static flag is shared by all instances: setNeedRefresh
 * writes it and hasFamily reads it. Creation goes to the FamilyCreator singleton, and each
 * getDefaultFamilyLogic call returns a new DefaultFamilyLogic.
 */
package com.tuya.smart.family;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.IDefaultFamilyLogic;
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener;
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DefaultFamilyLogic;
import unnamed.FamilyCallback;
import unnamed.FamilyCreator;

public class AbsFamilyBusinessServiceImpl extends AbsFamilyBusinessService {

    /**
     * Static, so every instance sees the same value, and the atomic makes a write on one thread
     * visible to readers on others.
     */
    public static final AtomicBoolean busy = new AtomicBoolean(false);

    public List<OnFamilyCompleteListener> familyCompleteListeners = new CopyOnWriteArrayList<>();
    public List<OnLeaveFamilyListener> leaveFamilyListeners = new CopyOnWriteArrayList<>();

    @Override
    public void setNeedRefresh(boolean is) {
        busy.set(is);
    }

    @Override
    public void createFamily(Activity activity, long homeId, String name, FamilyCallback callback) {
        FamilyCreator.getInstance()
                .setActivity(activity)
                .setHomeId(homeId)
                .setName(name)
                .setCallback(callback).create();
    }

    @Override
    public void updateFamilyInfo(long homeId, String name, double latitude, double longitude, String address, List<String> geoName) {
        // The loop walks a snapshot of the list, so a listener added during it is first called on
        // the next update.
        for (OnFamilyCompleteListener l : familyCompleteListeners) {
            l.onFamilyComplete(homeId, name, latitude, longitude, address, geoName);
        }
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        if (familyCompleteListeners.contains(listener))
            familyCompleteListeners.remove(listener);
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener l) {
        if (leaveFamilyListeners.contains(l)) {
            leaveFamilyListeners.remove(l);
        }
    }

    @Override
    public void leaveFamily(long familyId) {
        for (OnLeaveFamilyListener l : leaveFamilyListeners) {
            l.onLeaveFamily(familyId);
        }
    }

    @Override
    public boolean hasFamily() {
        return busy.get();
    }

    @Override
    public IDefaultFamilyLogic getDefaultFamilyLogic(Context context) {
        return new DefaultFamilyLogic(context);
    }

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        if (!familyCompleteListeners.contains(listener))
            familyCompleteListeners.add(listener);
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener l) {
        if (!leaveFamilyListeners.contains(l)) {
            leaveFamilyListeners.add(l);
        }
    }
}
