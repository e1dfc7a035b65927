package com.calverex.smart.family.api;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.List;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

/**
 * Family-level operations shared across modules. Listeners registered here are told when a family
 * is completed or when the user leaves one.
 */
public abstract class AbsFamilyBusinessService extends MicroService {

    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract IDefaultFamilyLogic getDefaultFamilyLogic(Context context);

    /** The short name that the scene and assistant callers use for getDefaultFamilyLogic. */
    public IDefaultFamilyLogic p2(Context context) {
        return getDefaultFamilyLogic(context);
    }

    /**
     * The rooms list carries room names for the family identified by gid.
     */
    public abstract void updateFamilyInfo(long gid, String familyName, double longitude, double latitude, String address, List<String> rooms);

    public abstract void leaveFamily(long gid);

    public abstract void setNeedRefresh(boolean needRefresh);

    public abstract boolean hasFamily();

    /**
     * Longitude is passed as a long and latitude as a String, in that order, unlike the doubles
     * used by updateFamilyInfo.
     */
    public abstract void createFamily(final Activity context, final long lon, final String lat, final IThingHomeResultCallback home);
}
