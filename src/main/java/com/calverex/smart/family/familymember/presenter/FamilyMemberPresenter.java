/*
 * Drives the member setting screen by forwarding each request to a FamilyMemberModel built on this
 * presenter's handler. The model's answers come back later through handleMessage as a Message
 * whose what is a result code and whose obj is a Result, and each code maps to one view call.
 * Building the presenter already asks for the member's devices. onDestroy releases the model and
 * drops the view, so answers that come after it are passed to the base class and never reach the
 * screen.
 */
package com.calverex.smart.family.familymember.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.familymember.view.IFamilyMemberView;
import com.calverex.smart.familymember.model.impl.FamilyMemberModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member setting screen's presenter: the member's devices, renaming the member, its role,
 * cancelling its invitation, the invitation's message to share and taking its rights away, through
 * FamilyMemberModel, whose result codes it hands to the view.
 */
public class FamilyMemberPresenter extends BasePresenter {

    /**
     * These values must equal the codes FamilyMemberModel puts in Message.what. Each request has a
     * success code and an error code (devices 3/4, name 11/21, role 14/24, invitation 48/96,
     * rights 54/55, cancel 192/384), and any other code goes to the base handler.
     */
    private static final int ON_DEVICES = 3;
    private static final int ON_DEVICES_ERROR = 4;
    private static final int ON_NAME_SAVED = 11;
    private static final int ON_ROLE_SAVED = 14;
    private static final int ON_NAME_ERROR = 21;
    private static final int ON_ROLE_ERROR = 24;
    private static final int ON_INVITATION = 48;
    private static final int ON_RIGHTS_REMOVED = 54;
    private static final int ON_RIGHTS_ERROR = 55;
    private static final int ON_INVITATION_ERROR = 96;
    private static final int ON_CANCELLED = 192;
    private static final int ON_CANCEL_ERROR = 384;

    private IFamilyMemberView view;
    private final FamilyMemberModel model;
    private final long memberId;

    /**
     * memberId is fixed for the presenter's life and is read only by loadDevices; the other
     * requests take their ids as arguments.
     */
    public FamilyMemberPresenter(Context context, long memberId, IFamilyMemberView view) {
        super(context);
        this.view = view;
        this.memberId = memberId;
        model = new FamilyMemberModel(context, mHandler);
        // Because the first device request is sent here, the screen need not call loadDevices
        // itself; a later call sends the request again.
        loadDevices();
    }

    /** The devices the member shares, grouped as the cloud sends them. */
    public void loadDevices() {
        model.loadMemberDevices(memberId);
    }

    /**
     * The name and the role are saved through two different model calls, and the view learns how
     * each one ended only through handleMessage.
     */
    public void updateMemberName(MemberBean member) {
        model.saveMemberInfo(member);
    }

    public void updateMemberRole(MemberBean member) {
        model.saveMember(member);
    }

    /** Opens the role menu: the viewer's role, the member's role and custom role, the home's roles. */
    public void showRoleDialog(Context context, int viewerRole, int memberRole, Long customRoleId, List<CustomRole> roles) {
        view.showRightSettings(context, viewerRole, memberRole, customRoleId, roles);
    }

    public void cancelInvitation(long invitationId) {
        model.removeMember(invitationId);
    }

    public void getInvitationMessage(long invitationId) {
        model.loadInvitation(invitationId);
    }

    /**
     * The memberId parameter hides the field, so the id passed in is the one sent, not the
     * presenter's own member.
     */
    public void switchPermission(long homeId, long memberId) {
        model.removeMemberAuth(homeId, memberId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null view means onDestroy has run, so late answers are left to the base class instead
        // of being shown.
        if (view == null) {
            return super.handleMessage(msg);
        }
        // Every case below reads msg.obj as a Result, so the model must always send one.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_DEVICES:
                // The device map is copied into a new HashMap, so the view gets its own map rather
                // than the model's.
                view.showDeviceMembers(new HashMap<>((Map<String, List<MemberDeviceBean>>) result.obj));
                return true;
            case ON_NAME_SAVED:
                view.showHomeName((String) result.obj);
                return true;
            // A saved role is consumed without any view call; only a failure is shown.
            case ON_ROLE_SAVED:
                return true;
            case ON_INVITATION:
                view.showInvitation((InvitationMessageBean) result.obj);
                return true;
            case ON_CANCELLED:
                // A successful cancel only hides the loading indicator; nothing else on the screen
                // changes here.
                view.hideLoading();
                return true;
            case ON_RIGHTS_REMOVED:
                view.showEmptyState();
                return true;
            case ON_DEVICES_ERROR:
                view.showMemberError(result.errorCode, result.error);
                return true;
            case ON_NAME_ERROR:
                view.showUpdateResult(result.errorCode, result.error);
                return true;
            case ON_ROLE_ERROR:
                view.showRoleUpdated(result.errorCode, result.error);
                return true;
            case ON_INVITATION_ERROR:
                view.showInviteError(result.errorCode, result.error);
                return true;
            case ON_RIGHTS_ERROR:
                view.showPermissionError(result.errorCode, result.error);
                return true;
            // A failed cancel is shown through the same view call as a failed device load.
            case ON_CANCEL_ERROR:
                view.showMemberError(result.errorCode, result.error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the model, and the view is dropped last so that
        // later messages find it null.
        super.onDestroy();
        model.onDestroy();
        view = null;
    }
}
