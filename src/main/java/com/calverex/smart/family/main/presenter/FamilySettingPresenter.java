package com.calverex.smart.family.main.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.utils.MemberEventUtils;
import com.calverex.smart.family.bean.CheckServiceStatusResult;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.main.model.impl.FamilySettingModel;
import com.calverex.smart.family.main.view.api.view.IFamilySettingView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharemanager.constant.ShareType;

import java.util.List;

/**
 * The family setting screen's presenter: the family's detail (name, rooms), its city, its members,
 * renaming it, removing a member, leaving the family and dissolving it, through FamilySettingModel,
 * whose result codes it hands to the view. A family is dissolved only when the cloud's service check
 * finds no service of it (otherwise the check's service link is shown as the failure); the view's
 * showLocationUpdated is its removal failure.
 */
public class FamilySettingPresenter extends BasePresenter {

    private static final int ON_MEMBER_COUNT = 1;
    private static final int ON_MEMBER_LIST = 2;
    private static final int ON_MEMBER_LIST_ERROR = 3;
    private static final int ON_LEAVE_SUCCESS = 6;
    private static final int ON_LEAVE_ERROR = 7;
    private static final int ON_SAVE_SUCCESS = 8;
    private static final int ON_SAVE_ERROR = 9;
    private static final int ON_REMOVE_MEMBER_ERROR = 16;
    private static final int ON_REMOVE_MEMBER_SUCCESS = 17;
    private static final int ON_CITY_ERROR = 20;
    private static final int ON_CITY = 21;
    private static final int ON_FAMILY_DETAIL = 22;
    private static final int ON_SERVICE_STATUS_ERROR = 23;
    private static final int ON_SERVICE_STATUS = 24;
    private static final int ON_INVITATION = 34;
    private static final int ON_INVITATION_ERROR = 68;

    private final Context context;
    private IFamilySettingView view;
    private final FamilySettingModel model;
    /** The family that removeFamily asked to dissolve, once its services are checked. */
    private long removingHomeId;
    /** The home whose members the screen shows. */
    private long memberHomeId;
    /** The way that the invitation being made is to be shared. */
    private ShareType pendingShare;

    public FamilySettingPresenter(Context context, IFamilySettingView view) {
        super(context);
        this.context = context;
        this.view = view;
        model = new FamilySettingModel(context, mHandler);
    }

    /** The current family as the home SDK holds it; null when there is none. */
    public FamilyBean getCurrentFamily() {
        return model.getFamily();
    }

    public void getLocationCity(double lon, double lat) {
        model.updateLocation(lon, lat);
    }

    public void initFamilyData() {
        model.loadMembers();
    }

    public void getMemberList(long homeId) {
        memberHomeId = homeId;
        model.removeMember(homeId);
    }

    /** Loads the family's rooms and manager flag into the given family, then shows it. */
    public void refreshFamilyInfo(long homeId, FamilyBean family) {
        model.loadFamilyDetail(homeId, family);
    }

    public void updateFamilyName(FamilyBean family) {
        model.saveFamily(family);
    }

    public void removeMember(long homeId, MemberBean member) {
        model.updateMember(homeId, member);
    }

    public void leaveFamily(long homeId, long memberId) {
        model.transferOwner(homeId, memberId);
    }

    /** Dissolves the family, once the cloud says that no service of it stops that. */
    public void removeFamily(long homeId) {
        removingHomeId = homeId;
        model.updateName(String.valueOf(homeId));
    }

    public void gotoRoomManage(FamilyBean family) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", family.getHomeId());
        UrlRouter.execute(new UrlBuilder(context, "room_manage").putExtras(bundle).setRequestCode(201));
    }

    /** A change to the home's members (added, removed, renamed, a new role) reloads them. */
    public void initEventListener() {
        MemberEventUtils.register(event -> {
            if (view != null) {
                model.removeMember(memberHomeId);
            }
        });
    }

    public void gotoMemberDetail(MemberBean member, FamilyBean family, boolean isAdmin, int role) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("member", member);
        bundle.putInt("role", role);
        bundle.putBoolean("isAdmin", isAdmin);
        bundle.putLong("homeId", family.getHomeId());
        UrlRouter.execute(new UrlBuilder(context, "family_member").putExtras(bundle));
    }

    /** The family's devices (route device_manage, a guess: the code names none). */
    public void gotoDeviceManage(FamilyBean family) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", family.getHomeId());
        UrlRouter.execute(new UrlBuilder(context, "device_manage").putExtras(bundle));
    }

    /** Invites an account of the app: the add-member page, for the given role. */
    public void inviteAppMember(FamilyBean family, int role, int roleType, Long customRoleId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", family.getHomeId());
        bundle.putString("familyName", family.getFamilyName());
        bundle.putInt("role", roleType);
        UrlRouter.execute(new UrlBuilder(context, "add_member").putExtras(bundle));
    }

    /** Asks the cloud for an invitation to the home with that role and shares its text that way. */
    public void shareInvite(ShareType shareType, long homeId, int roleType, String customRoleName) {
        pendingShare = shareType;
        model.updateRole(homeId, roleType, null);
    }

    private void share(InvitationMessageBean invitation) {
        String text = invitation.getInvitationMsgContent();
        if (pendingShare == ShareType.TYPE_COPY) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("invitation", text));
        } else if (pendingShare == ShareType.TYPE_SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(intent, null));
        }
        pendingShare = null;
    }

    private void dismissFamily(long homeId) {
        ThingHomeSdk.newHomeInstance(homeId).dismissHome(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (view != null) {
                    view.showLocationUpdated(error, code);
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showExit();
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_MEMBER_COUNT:
                view.showMemberCount((Integer) result.obj);
                return true;
            case ON_MEMBER_LIST:
                view.showMemberList((List<MemberBean>) result.obj);
                return true;
            case ON_LEAVE_SUCCESS:
                view.showExit();
                return true;
            case ON_SAVE_SUCCESS:
                view.showDeleteSuccess();
                return true;
            case ON_SAVE_ERROR:
                view.showNameUpdated(result.errorCode, result.error);
                return true;
            case ON_REMOVE_MEMBER_SUCCESS:
                view.hideLoading();
                return true;
            case ON_INVITATION:
                InvitationMessageBean invitation = (InvitationMessageBean) result.obj;
                view.showInviteCode(invitation.getInvitationCode());
                share(invitation);
                return true;
            case ON_CITY:
                view.showCity((LocationCityBean) result.obj);
                return true;
            case ON_CITY_ERROR:
                view.showCity(null);
                return true;
            case ON_FAMILY_DETAIL:
                view.showFamilyInfo((FamilyBean) result.obj);
                return true;
            case ON_SERVICE_STATUS:
                CheckServiceStatusResult status = (CheckServiceStatusResult) result.obj;
                if (status != null && Boolean.TRUE.equals(status.getHaveService())) {
                    view.showLocationUpdated(status.getVasUrl(), null);
                } else {
                    dismissFamily(removingHomeId);
                }
                return true;
            case ON_MEMBER_LIST_ERROR:
            case ON_LEAVE_ERROR:
            case ON_REMOVE_MEMBER_ERROR:
            case ON_SERVICE_STATUS_ERROR:
            case ON_INVITATION_ERROR:
                view.showErrorMessage(result.error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
        view = null;
    }
}
