package com.calverex.smart.family.api;

import android.app.Activity;

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import android.content.Context;


import java.util.List;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.api.listener.OnFamilyCompleteListener;
import com.calverex.smart.family.api.listener.OnLeaveFamilyListener;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.stencil.event.EventSender;

/**
 * Family-level operations shared across modules. Listeners registered here are told when a family
 * is completed or when the user leaves one.
 */
public abstract class AbsFamilyBusinessService extends MicroService {

    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract IDefaultFamilyLogic createDefaultFamilyLogic(Context context);

    /** The older name of createDefaultFamilyLogic. */
    public IDefaultFamilyLogic getDefaultFamilyLogic(Context context) {
        return createDefaultFamilyLogic(context);
    }

    /** The short name that the scene and assistant callers use for getDefaultFamilyLogic. */
    public IDefaultFamilyLogic p2(Context context) {
        return getDefaultFamilyLogic(context);
    }

    /** Whether the family room feature is on. */
    public abstract boolean checkRoom(Context context);

    /** Whether the signed-in user may manage the current home: its admin or owner. */
    public boolean hasManagePermission(Context context) {
        AbsFamilyService family = com.calverex.smart.api.MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        return family != null && family.getHomeProxy() != null && family.getHomeProxy().isHomeAdmin(family.getCurrentHomeId());
    }

    public abstract boolean isFamilyReady();

    public abstract void setFamilyReady(boolean ready);

    /**
     * Tells the complete listeners; the rooms list carries room names for the family.
     */
    public abstract void notifyFamilyComplete(long familyId, String familyName, double latitude, double longitude, String cityName, List<String> roomList);

    public abstract void notifyLeaveFamily(long familyId);

    public abstract void showInvitationDialog(Activity activity, long familyId, String familyName, InvitationResultListener listener);

    public abstract void showCameraPriorityInvitationDialog(Activity activity, long familyId, String familyName, boolean isCameraPriority, InvitationResultListener listener);

    public abstract void openRoleManagement(Activity activity);

    /**
     * The older name of notifyFamilyComplete: the rooms list carries room names for the family
     * identified by gid.
     */
    public void updateFamilyInfo(long gid, String familyName, double longitude, double latitude, String address, List<String> rooms) {
        notifyFamilyComplete(gid, familyName, longitude, latitude, address, rooms);
    }

    /**
     * The add-family model's name of notifyFamilyComplete, after a family was completed.
     */
    public void syncFamilyInfo(long gid, String familyName, double longitude, double latitude, String address, List<String> rooms) {
        notifyFamilyComplete(gid, familyName, longitude, latitude, address, rooms);
    }

    /**
     * The family use case's name of notifyFamilyComplete, after the current family was edited.
     */
    public void updateCurrentFamily(long gid, String familyName, double longitude, double latitude, String address, List<String> rooms) {
        notifyFamilyComplete(gid, familyName, longitude, latitude, address, rooms);
    }

    /** After a member was taken out of the family: its pages reload the family, as after a join. */
    public void onMemberRemoved(long gid) {
        EventSender.notifyFamilyChanged();
    }

    /** The older name of notifyLeaveFamily. */
    public void leaveFamily(long gid) {
        notifyLeaveFamily(gid);
    }

    /** The family setting model's name of notifyLeaveFamily, after the user left a family. */
    public void onFamilyLeft(long gid) {
        notifyLeaveFamily(gid);
    }

    /** The older name of setFamilyReady. */
    public void setNeedRefresh(boolean needRefresh) {
        setFamilyReady(needRefresh);
    }

    /** The older name of isFamilyReady. */
    public boolean hasFamily() {
        return isFamilyReady();
    }

    /**
     * Creates a family of the given name for the entry identified by homeId; the callback may be
     * null.
     */
    public abstract void createFamily(final Activity context, final long homeId, final String name, final IThingHomeResultCallback home);

    /**
     * Tells a member without the family's manage power that only an administrator may do that
     * (a tip with one button; the words are chosen here, as the code names no string for them).
     */
    public void showNoManagePowerDialog(Activity activity) {
        FamilyDialogUtils.showTipDialog(activity, "Only the family's owner or an administrator can do this.", null);
    }

    /** The role manager's name of showNoManagePowerDialog. */
    public void showNoManagerPowerTip(Activity activity) {
        showNoManagePowerDialog(activity);
    }

    /** The room settings screens' name of showNoManagePowerDialog. */
    public void showNoPermissionTip(Activity activity) {
        showNoManagePowerDialog(activity);
    }

    /**
     * Whether the no-family screen is showing; that screen sets it as it opens and closes. It is the
     * flag hasFamily reads (the older screen's setNeedRefresh), so the no-home path opens the screen
     * again once it has closed.
     */
    public void setNoFamilyPageShowing(boolean showing) {
        setNeedRefresh(showing);
    }

    /** The short name under which minified callers reach showCameraPriorityInvitationDialog. */
    public void w2(Activity activity, Long familyId, String familyName, boolean isCameraPriority,
                   InvitationResultListener listener) {
        showCameraPriorityInvitationDialog(activity, familyId, familyName, isCameraPriority, listener);
    }
}
