package com.calverex.smart.commonbiz.family;

import android.content.Context;

import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker;
import com.calverex.smart.commonbiz.api.family.IRoleManager;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The user's role in the current home, as the home's detail gives it: 2 the owner, 1 an
 * administrator, 0 a member, -1 a member with a custom (restricted) role, -999 no home.
 */
class RoleManager implements IRoleManager {

    static final int ROLE_NONE = -999;

    private final AbsFamilyService service;
    private final IRoleDialogMaker dialogMaker;

    RoleManager(AbsFamilyService service, IRoleDialogMaker dialogMaker) {
        this.service = service;
        this.dialogMaker = dialogMaker;
    }

    @Override
    public int getRole() {
        HomeBean home = service.getCurrentHome();
        return home == null ? ROLE_NONE : home.getRole();
    }

    @Override
    public boolean isAdmin() {
        int role = getRole();
        return role == 1 || role == 2;
    }

    @Override
    public boolean hasManagePermission() {
        return isAdmin();
    }

    @Override
    public boolean isLimitedRole() {
        return !isAdmin();
    }

    @Override
    public boolean isRestricted() {
        return isRestrictedRole();
    }

    @Override
    public boolean isRestrictedRole() {
        return getRole() == -1;
    }

    @Override
    public int getFamilyCount() {
        List<HomeBean> homes = service.getHomeList();
        return homes == null ? 0 : homes.size();
    }

    /** Runs callback unless the role is restricted; else shows the no-permission dialog. */
    @Override
    public void checkPermission(Context context, Function0<Unit> callback) {
        if (!isRestrictedRole()) {
            run(callback);
        } else {
            showNoPermissionDialog(context, null);
        }
    }

    /** Runs callback when the user may manage the home; else shows the no-permission dialog. */
    @Override
    public void checkManagePermission(Context context, Function0<Unit> callback) {
        if (hasManagePermission()) {
            run(callback);
        } else {
            showNoPermissionDialog(context, null);
        }
    }

    @Override
    public void showNoPermissionDialog(Context context, Function0<Unit> callback) {
        dialogMaker.showNoPermissionDialog(context, callback);
    }

    @Override
    public void showNoPermission(Context context, Function0<Unit> callback) {
        showNoPermissionDialog(context, callback);
    }

    @Override
    public void show(Context context, Function0<Unit> callback) {
        showNoPermissionDialog(context, callback);
    }

    private static void run(Function0<Unit> callback) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
