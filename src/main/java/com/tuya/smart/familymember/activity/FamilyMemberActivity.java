/*
 * Shows and edits one existing family member's settings in a RecyclerView driven by
 * FamilyMemberSettingAdapter. initData takes the member and the viewer's role from the intent,
 * keeps a snapshot copy of the member, and builds the adapter and FamilyMemberPresenter; initView
 * then attaches the adapter. Adapter clicks (name, role, rooms, scenes, link account, delete,
 * share, device) come back here, where permissions are checked and the presenter is called. The
 * presenter's IFamilyMemberView callbacks then update the shared memberInfo state and the adapter.
 * On back, the snapshot is compared with the edited member to decide whether to report result
 * 10007.
 */
package com.tuya.smart.familymember.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.familymember.adapter.FamilyMemberSettingAdapter;
import com.tuya.smart.familymember.view.IFamilyMemberView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LinkGuard;
import unnamed.ViewDialog;
import com.calverex.smart.utils.ToastUtil;
import unnamed.ViewIds;
import unnamed.BaseFamilyActivity;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.FamilyMemberPresenter;
import unnamed.ShareItem;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import unnamed.InvitationHelper;
import unnamed.ShareHelper;
import unnamed.DeviceManagerHolder;
import unnamed.PickDialog;

/**
 * 成员设置页
 *
 */
public class FamilyMemberActivity extends BaseFamilyActivity
        implements IFamilyMemberView,
        FamilyMemberSettingAdapter.OnMemberHeaderClickListener,
        FamilyMemberSettingAdapter.OnMemberFooterClickListener,
        FamilyMemberSettingAdapter.OnSecurityDeviceClickListener,
        ShareItemClickListener {

    public static final String TAG = FamilyMemberActivity.class.getSimpleName();
    /**
     * View state shared with the adapter. Edits such as a new name or a linked account are written
     * into its member and then pushed to the adapter.
     */
    public FamilyMemberSettingAdapter.MemberViewState memberInfo;
    /**
     * Copy of the member taken at start. isMemberChanged compares it with the live member to
     * detect edits.
     */
    public MemberBean originalMember;
    public FamilyMemberPresenter presenter;
    public FamilyMemberSettingAdapter settingAdapter;
    /**
     * The viewer's role from the "role" extra, 0 when absent. It gates the first refresh and
     * device panels, and it is passed to the role picker and the link-account screen.
     */
    public int role;
    /**
     * Set just before a device panel opens so that onResume refreshes the devices once on return.
     */
    public boolean panelOpened = false;
    /**
     * Share target chosen in onShareItemClick, kept until showInvitation uses it.
     */
    public ShareItem invitationInfo;

    public FamilyMemberActivity() {
        super(2);
    }

    /**
     * Called when activity gonna display UI.
     *
     * @param savedInstanceState Object
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.family_activity_family_member);
        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(StringIds.family_member);
        // initData must come before initView because it creates settingAdapter, which initView
        // attaches to the list.
        initData();
        initView();
    }

    @Override
    public String getPageName() {
        return FamilyMemberActivity.class.getSimpleName();
    }

    /**
     * Without a "member" extra the activity finishes and skips the rest of this setup.
     */
    public final void initData() {
        User userBean = ThingHomeSdk.getUserInstance().getUser();
        Intent intent = getIntent();
        if (intent.getExtras() != null && intent.getExtras().getSerializable("member") != null) {
            Bundle bundle = intent.getExtras();
            MemberBean member = (MemberBean) bundle.getSerializable("member");
            role = bundle.getInt("role");
            // Combines the member, the viewer's role and the signed-in user. The adapter and the
            // permission checks below read from it.
            memberInfo = new FamilyMemberSettingAdapter.MemberViewState(member, role, userBean);
            cloneMember(member);
        } else {
            finish();
            return;
        }
        initAdapter();
        presenter = new FamilyMemberPresenter(this, memberInfo.getMember().getMemberId(), this);
        // An immediate reload of member data happens only for custom-role members viewed by a role
        // above 0.
        if (memberInfo.isCustomRole() && this.role > 0) {
            presenter.refreshMemberData(memberInfo.getMember().getHomeId(), memberInfo.getMember().getMemberId());
        }
    }

    public final void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.rv_member_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(settingAdapter);
    }

    public final void cloneMember(MemberBean member) {
        try {
            // A separate object is needed because edits change the live member in place. Comparing
            // the object with itself in isMemberChanged would never report a change.
            originalMember = (MemberBean) member.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // If cloning fails, the eight fields copied here form the snapshot. Any other fields
            // stay at MemberBean defaults, so equals may then differ from the live member.
            originalMember = new MemberBean();
            originalMember.setRole(member.getRole());
            originalMember.setAccount(member.getAccount());
            originalMember.setHeadUrl(member.getHeadUrl());
            originalMember.setMemberName(member.getMemberName());
            originalMember.setAdmin(member.isAdmin());
            originalMember.setUid(member.getUid());
            originalMember.setMemberId(member.getMemberId());
            originalMember.setMemberStatus(member.getMemberStatus());
        }
    }

    public final void initAdapter() {
        settingAdapter = new FamilyMemberSettingAdapter(this, memberInfo);
        settingAdapter.setOnMemberHeaderClickListener(this);
        settingAdapter.setOnMemberFooterClickListener(this);
        settingAdapter.setOnSecurityDeviceClickListener(this);
    }

    @Override
    public void showMembers(List<MemberBean> memberBeans) {
        // Do Nothing
    }

    @Override
    public void showEmptyView() {
        // Result 10007 is also set by showInvitationSent, and by onBackPressed when the member
        // changed.
        setResult(10007);
        ActivityUtils.close(this);
    }

    @Override
    public void showMessage(String memberName) {
        // The name is updated in the shared member, which isMemberChanged sees, and in the adapter
        // for display.
        memberInfo.getMember().setMemberName(memberName);
        settingAdapter.setMemberName(memberName);
    }

    @Override
    public void showMessageCount(int messageCount) {
        // A count of -1 triggers a reload of this member's data; other counts are ignored.
        if (messageCount == -1) {
            presenter.refreshMemberData(memberInfo.getMember().getHomeId(), memberInfo.getMember().getMemberId());
        }
    }

    @Override
    public void showLeaveError(String errorMsg, String errorCode) {
        // Do Nothing
    }

    @Override
    public void showInviteSuccess(String errorMsg, String errorCode) {
        NetworkErrorHandler.showErrorDialog(this, errorCode, errorMsg);
    }

    @Override
    public void showRightLoadError(int length) {
        // The length argument is displayed as the room count.
        settingAdapter.setRoomCount(length);
    }

    @Override
    public void showRemoveErrorStub(String errorMsg, String errorCode) {
        // Do Nothing
    }

    @Override
    public void showUpdateError(String errorMsg, String errorCode) {
        // Do Nothing
    }

    @Override
    public void showRightMessage(String message, String code) {
        // Do Nothing
    }

    @Override
    public void showMemberRemoved(String errorMsg, String errorCode) {
        NetworkErrorHandler.showErrorDialog(this, errorCode, errorMsg);
    }

    @Override
    public void showError(String errorMsg) {
        // Do Nothing
    }

    @Override
    public void hideMemberList() {
        // Do Nothing
    }

    public final List<MemberDeviceBean> flattenDevices(HashMap<String, List<MemberDeviceBean>> devices) {
        // Joins the lists of every key and skips null or empty ones. The order follows HashMap
        // iteration and is not fixed. Example: {a: [d1, d2], b: null} yields [d1, d2]. The map
        // itself must not be null.
        List<MemberDeviceBean> result = new ArrayList<>();
        for (Map.Entry<String, List<MemberDeviceBean>> entry : devices.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0)
                continue;
            result.addAll(entry.getValue());
        }
        return result;
    }

    @Override
    public void showRemoveError(String errorMsg, String errorCode) {
        NetworkErrorHandler.showErrorDialog(this, errorCode, errorMsg);
    }

    @Override
    public void showMemberDevices(HashMap<String, List<MemberDeviceBean>> devices) {
        settingAdapter.setDevices(flattenDevices(devices));
    }

    @Override
    public void setRightSettingTitle(int titleStringId) {
        // The id argument is passed on as the scene count.
        settingAdapter.setSceneCount(titleStringId);
    }

    @Override
    public void onEditNameClick() {
        // Only managers or the member themself get the rename dialog; for others the tap does
        // nothing.
        if (memberInfo.canManage() || memberInfo.isSelf()) {
            FamilyDialogUtils.showSaveInputDialog(this, getString(StringIds.family_menber_name_modify), "", "", memberInfo.getMember().getMemberName(), getString(StringIds.ty_confirm), getString(StringIds.ty_cancel), new FamilyDialogUtils.SaveListener() {
                @Override
                public boolean onConfirm(String name) {
                    // An empty name shows a hint toast and returns false without changing
                    // anything.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(getApplicationContext(), StringIds.family_menber_name_input);
                        return false;
                    }
                    MemberBean bean = memberInfo.getMember();
                    // The shared member is renamed in place before the presenter request, so
                    // isMemberChanged will report the change on back.
                    bean.setMemberName(name);
                    presenter.updateMemberName(bean);
                    return true;
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onSharePanelOpen() {
        ShareHelper.instance.showSharePanel(this, InvitationHelper.instance.getShareItems(true), this);
    }

    @Override
    public void onRoomsClick() {
        // Rooms, scenes and role are all blocked when the view state marks editing as disabled.
        if (memberInfo.isEditDisabled())
            return;
        pickRooms(memberInfo.getMember().getHomeId(), memberInfo.getMember().getMemberId());
    }

    @Override
    public void onShareClick() {
        if (memberInfo.isEditDisabled())
            return;
        pickScenes(memberInfo.getMember().getHomeId(), memberInfo.getMember().getMemberId());
    }

    @Override
    public void onLinkAccountClick() {
        if (LinkGuard.isRestricted()) {
            LinkGuard.showRestrictedTip(this);
            return;
        }
        // The link screen opens only for a saved member (id above 0) with no account yet, and only
        // when the viewer can manage. isAdmin is passed as false when the member's role is 2. The
        // reply is handled in onActivityResult under result code 4.
        if (memberInfo.getMember().getMemberId() > 0 && memberInfo.canManage()) {
            MemberBean member = memberInfo.getMember();
            if (TextUtils.isEmpty(member.getAccount())) {
                Intent intent = new Intent(FamilyMemberActivity.this, LinkedAccountActivity.class);
                intent.putExtra("memberId", member.getMemberId());
                intent.putExtra("isAdmin", member.isAdmin() && member.getRole() != 2);
                intent.putExtra("memberName", member.getMemberName());
                intent.putExtra("role", role);
                intent.putExtra("memberRole", member.getRole());
                intent.putExtra("homeId", member.getHomeId());
                ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
            }
        }
    }

    @Override
    public void onDeleteMemberClick() {
        FamilyDialogUtils.showBooleanDialog(this, getString(StringIds.sure_delete_member), getString(StringIds.delete_member_msg), getString(StringIds.ty_confirm), getString(StringIds.ty_cancel), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object onView) {
                // Removal is requested only from the confirm button. Both buttons return true.
                presenter.removeMember(memberInfo.getMember().getHomeId(), memberInfo.getMember().getMemberId());
                return true;
            }

            @Override
            public boolean onCancel(Object obtData) {
                return true;
            }
        });
    }

    @Override
    public void showInvitation(InvitationMessageBean invitationMessageBean) {
        // A member with status 4 is moved to status 1 and redrawn before the home is reloaded and
        // the invitation shared.
        if (memberInfo.getMember().getMemberStatus() == 4) {
            memberInfo.getMember().setMemberStatus(1);
            settingAdapter.updateMember(memberInfo);
        }
        presenter.refreshHome(memberInfo.getMember().getHomeId());
        // Uses the item stored by onShareItemClick, so that call must come first.
        InvitationHelper.instance.shareInvitation(this, invitationInfo, invitationMessageBean.getInvitationMsgContent());
    }

    @Override
    public void onShareItemClick(ShareItem shareItem) {
        // Stored first because the invitation message arrives later in showInvitation, which needs
        // the chosen item.
        invitationInfo = shareItem;
        presenter.getInvitationMessage(memberInfo.getMember().getInvitationId());
    }

    @Override
    public void onRoleClick() {
        if (memberInfo.isEditDisabled())
            return;
        presenter.showRolePicker(this, memberInfo.getMember().getHomeId(), memberInfo.getMember().getMemberId(), role, memberInfo.getMember().getRole(), !TextUtils.isEmpty(memberInfo.getMember().getAccount()));
    }

    @Override
    public void onRoleSelected(PickDialog pickDialog, int role) {
        // Picking the current role only closes the dialog. pickDialog must be non-null here.
        if (memberInfo.getMember().getRole() == role) {
            pickDialog.dismiss();
            return;
        }
        // The adapter receives the new role value. The presenter is then given the member object
        // rather than the role.
        settingAdapter.setRole(role);
        pickDialog.dismiss();
        presenter.updateMemberRole(memberInfo.getMember());
    }

    @Override
    public void cancelInvitation() {
        presenter.cancelInvitation(memberInfo.getMember().getInvitationId());
    }

    @Override
    public void showInvitationSent() {
        setResult(10007);
        ActivityUtils.close(this);
    }

    @Override
    public void showRoomError(String errorMsg, String errorCode) {
        NetworkErrorHandler.showErrorDialog(this, errorCode, errorMsg);
    }

    @Override
    public void updateRoomSelection(List<RoomAuthBean> roomAuthBeanList) {
        settingAdapter.setRoomCount(roomAuthBeanList == null ? 0 : roomAuthBeanList.size());
    }

    @Override
    public void showSceneError(String errorMsg, String errorCode) {
        NetworkErrorHandler.showErrorDialog(this, errorCode, errorMsg);
    }

    @Override
    public void updateSceneSelection(List<String> sceneList) {
        settingAdapter.setSceneCount(sceneList == null ? 0 : sceneList.size());
    }

    /**
     * Applies the result of linking an account to the member shown.
     *
     * @param requestCode int value of activity result request code.
     * @param resultCode  int value of activity result success code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4 with data and a non-empty account changes anything. A missing role
        // extra keeps the current role, and a missing isAdmin gives false. Room and scene counts
        // (default 0) apply only to custom roles.
        if (resultCode == 4 && data != null) {
            String account = data.getStringExtra("account");
            boolean isAdmin = data.getBooleanExtra("isAdmin", false);
            int memberRole = data.getIntExtra("memberRole", memberInfo.getMember().getRole());
            if (!TextUtils.isEmpty(account)) {
                memberInfo.getMember().setAdmin(isAdmin);
                memberInfo.getMember().setRole(memberRole);
                memberInfo.getMember().setAccount(account);
                if (memberInfo.isCustomRole()) {
                    int roomCount = data.getIntExtra("roomCount", 0);
                    int sceneCount = data.getIntExtra("sceneCount", 0);
                    memberInfo.getRoomItem().setCount(roomCount);
                    memberInfo.getSceneItem().setCount(sceneCount);
                }
                settingAdapter.updateMember(memberInfo);
            }
        }
        handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final boolean isMemberChanged() {
        // Relies on MemberBean.equals and on initData having set originalMember.
        boolean isChanged = !originalMember.equals(memberInfo.getMember());
        String message = "Member data change or not: " + isChanged;
        return isChanged;
    }

    @Override
    public void onBackPressed() {
        if (isMemberChanged())
            setResult(10007);
        super.onBackPressed();
    }

    @Override
    public void openDevicePanel(String devId) {
        // Panels open only for a viewer role of 1 or higher and for devices the device manager
        // knows. Unknown ids are ignored.
        if (role >= 1) {
            DeviceBean bean = DeviceManagerHolder.getInstance().getDataManager().getDeviceBean(devId);
            if (bean != null) {
                panelOpened = true;
                ((AbsPanelCallerService) MicroServiceManager.getInstance().findService(AbsPanelCallerService.class.getName()))
                        .goPanel(FamilyMemberActivity.this, bean);
            }
        }
    }

    /**
     * Refreshes the member data after returning from a device panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so later resumes without a panel visit do
        // nothing.
        if (panelOpened) {
            panelOpened = false;
            if (presenter != null)
                presenter.refreshDevices();
        }
    }

    @Override
    public ViewDialog createDialogView(Context ctx, String title, String message) {
        return null;
    }
}
