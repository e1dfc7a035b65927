package com.calverex.smart.family.base.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.calverex.smart.family.bean.CustomRole;

import java.util.ArrayList;
import java.util.List;

/**
 * The role that an invitation gives: the inviter's own role, the chosen role (1 administrator,
 * 0 member, -1 a custom role) and, for a custom role, which one. The home's custom roles are the
 * choices that the role menu offers; no call in the code lists them from the cloud, so a home has
 * none here.
 */
public class InviteMemberRoleViewModel extends AndroidViewModel {

    private int inviterRole;
    private int roleType;
    @Nullable
    private CustomRole customRole;
    private final List<CustomRole> homeRoleList = new ArrayList<>();
    /** Set once the home's roles are loaded. */
    private boolean rolesLoaded;

    public InviteMemberRoleViewModel(@NonNull Application application) {
        super(application);
    }

    /** The home's roles are not listed from the cloud (see above), so its id is not kept. */
    public void setHomeId(long homeId) {
    }


    public void loadRoles(long homeId) {
        setHomeId(homeId);
        loadRoles();
    }

    public void loadRoles() {
        homeRoleList.clear();
        rolesLoaded = true;
    }

    /** The chosen role once the home's roles are loaded; null before. */
    @Nullable
    public Integer getRoleState() {
        return rolesLoaded ? roleType : null;
    }

    public List<CustomRole> getHomeRoleList() {
        return homeRoleList;
    }

    /**
     * Sets up an invitation from the inviter's role: the given role and custom role, or, with
     * none, an ordinary member.
     */
    public void initRole(int inviterRole, @Nullable Integer role, @Nullable CustomRole customRole) {
        this.inviterRole = inviterRole;
        selectRole(role == null ? 0 : role, customRole);
    }

    public void selectRole(int role, @Nullable CustomRole customRole) {
        this.roleType = role;
        this.customRole = role == -1 ? customRole : null;
    }

    public int getInviterRole() {
        return inviterRole;
    }

    public int getRoleType() {
        return roleType;
    }

    @Nullable
    public CustomRole getCustomRole() {
        return customRole;
    }

    @Nullable
    public Long getCustomRoleId() {
        return customRole == null ? null : customRole.getRoleId();
    }

    @Nullable
    public String getCustomRoleName() {
        return customRole == null ? null : customRole.getRoleName();
    }
}
