/*
 * Runs the settings screen for one family member, whose MemberBean and the viewer's role arrive as
 * intent extras. initData wraps the member in a MemberWrapper, snapshots a copy, and builds the
 * adapter and presenter, so it must run before initView attaches that adapter. Row and button taps
 * from FamilyMemberSettingAdapter land in the listener methods here and are forwarded to
 * FamilyMemberPresenter. The presenter reports back through the IFamilyMemberView methods, which
 * update the wrapper and adapter. Removal, a role change or an edited member makes the screen
 * report result code 10007 to its caller.
 */
package com.calverex.smart.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.member.FamilyMemberManager;
import com.calverex.smart.family.ui.kit.R;
import com.calverex.smart.familymember.adapter.FamilyMemberSettingAdapter;
import com.calverex.smart.familymember.presenter.FamilyMemberPresenter;
import com.calverex.smart.familymember.view.IFamilyMemberView;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.sharemanager.ui.ShareUIManager;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, the adapter's header, footer and device listener, and the
 * share-menu listener. All of them work on the single member held in memberWrapper.
 */
@SuppressLint("ThingCheckDestroy")
public class FamilyMemberActivity extends BaseRightSettingActivity implements IFamilyMemberView, FamilyMemberSettingAdapter.OnMemberHeaderClickListener, FamilyMemberSettingAdapter.OnMemberFooterClickListener, FamilyMemberSettingAdapter.OnSecurityDeviceClickListener, ShareItemClickListener {

    private static final String TAG = FamilyMemberActivity.class.getSimpleName();
    /**
     * Snapshot taken once in initData; the live member in memberWrapper is edited in place, so
     * comparing the two on back press shows whether anything changed.
     */
    private MemberBean memberCopy;
    /**
     * Viewer's role from the "role" extra, 0 when absent. Device taps are ignored below 1 and the
     * initial rights query runs only above 0; it is also passed on to deleteMember and
     * LinkedAccountActivity.
     */
    private int role;
    private FamilyMemberSettingAdapter adapter;
    private FamilyMemberSettingAdapter.MemberWrapper memberWrapper;

    private final IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);

    private FamilyMemberPresenter presenter;

    /**
     * Set by o5 before an invitation is requested and read back in showInvitation when the
     * presenter returns the invitation.
     */
    private ShareType shareType;

    /**
     * Role saved just before a role update is sent, so showRoleError can put the adapter back if
     * the request fails.
     */
    private int previousRole;

    /**
     * Concatenates every non-null, non-empty list in the map's iteration order, which HashMap
     * leaves unspecified. For example, {"a":[d1,d2], "b":null, "c":[]} gives [d1,d2].
     */
    private List<MemberDeviceBean> flattenDevices(HashMap<String, List<MemberDeviceBean>> asMap) {
        List<MemberDeviceBean> devices = new ArrayList<>();
        for (Map.Entry<String, List<MemberDeviceBean>> entry : asMap.entrySet()) {
            if (entry.getValue() == null || entry.getValue().size() == 0) {
                continue;
            }
            devices.addAll(entry.getValue());
        }
        return devices;
    }

    /**
     * Picking the role the member already has only closes the dialog and sends no request.
     * Otherwise the old role is kept for rollback, the adapter is given the new role, and the
     * wrapper's member is sent to the presenter.
     */
    @Override
    protected void onPermissionChanged(CustomDialog dialog, int role) {
        if (memberWrapper.getMember().getRole() == role) {
            dialog.dismiss();
            return;
        }
        previousRole = memberWrapper.getMember().getRole();
        adapter.setRole(role);
        dialog.dismiss();
        presenter.updateMemberRole(memberWrapper.getMember());
    }

    @Override
    protected void updateRoomsView(List<RoomAuthBean> list) {
        // A null list is shown as a count of zero.
        adapter.setRoomCount(list == null ? 0 : list.size());
    }

    @Override
    protected void updateScenesView(List<String> list) {
        adapter.setSceneCount(list == null ? 0 : list.size());
    }

    @Override
    public void onEmptyMembers() {
        // No members are left to show, so the screen closes with result 10007.
        setResult(10007);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void showInviteSuccess(String account, String subDevId) {
        NetworkErrorHandler.showErrorTip(this, subDevId, account);

    }

    public FamilyMemberActivity(){
        super(2);
    }

    @Override
    public void showInviteError(String code, String error) {
        NetworkErrorHandler.showErrorTip(this, error, code);

    }

    @Override
    public void showInvitation(InvitationMessageBean bean) {
        // A member with status 4 is switched to status 1 and redrawn before the invitation list is
        // refreshed. The invitation text then goes out with the share type stored by o5.
        if (memberWrapper.getMember().getMemberStatus() == 4) {
            memberWrapper.getMember().setMemberStatus(1);
            adapter.refresh(memberWrapper);
        }
        presenter.refreshInvitation(memberWrapper.getMember().getHomeId());
        ShareToolHelper.a.d(this, shareType, bean.getInvitationMsgContent());
    }

    @Override
    public void showJoinError(String error, String msg) {

    }

    @Override
    public void showRoleError(String error, String msg) {
        // Restores the role that onPermissionChanged saved, so the adapter stops showing a change
        // the server refused.
        adapter.setRole(previousRole);
        NetworkErrorHandler.showErrorTip(this, error, msg);
    }

    @Override
    public void showDeviceMap(HashMap<String, List<MemberDeviceBean>> asMap) {
        adapter.setDevices(flattenDevices(asMap));
    }

    @Override
    public void showMemberList(List<MemberBean> beans) {

    }

    @Override
    public void showRemoveSuccess(String action) {

    }

    @Override
    public void showRemoveError(String error, String msg) {
        NetworkErrorHandler.showErrorTip(this, msg, error);

    }

    @Override
    public void showRightError(String responseError, String urlError) {

    }

    @Override
    public void showRightToast(String error, String msg) {

    }

    @Override
    public void showLoadError(String memberName) {
        // Stores the given name on the wrapped member and pushes it to the adapter; no error tip
        // is shown here.
        memberWrapper.getMember().setMemberName(memberName);
        adapter.updateName(memberName);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setRightType(int type) {
        // The received value is used as the room count on the adapter.
        adapter.setRoomCount(type);
    }

    @Override
    public void showTransferError(String error, String msg) {
        NetworkErrorHandler.showErrorTip(this, msg, error);
    }

    @Override
    public void setRightCount(int type) {
        // The received value is used as the scene count on the adapter.
        adapter.setSceneCount(type);
    }

    @Override
    public void dismissDialog() {
        // Closes the screen with result 10007, as onEmptyMembers does.
        setResult(10007);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void setMemberCount(int count) {
        // Only the value -1 triggers a fresh rights query for this member; any other count is
        // ignored.
        if (count == -1) {
            presenter.queryMemberRights(memberWrapper.getMember().getHomeId(), memberWrapper.getMember().getMemberId());
        }
    }

    @Override
    public void showMemberRemoved(String action, String msg) {
        NetworkErrorHandler.showErrorTip(this, msg, action);

    }

    /**
     * Set when a device panel is launched and cleared in onResume, so returning from the panel
     * refreshes the presenter exactly once.
     */
    private boolean panelOpened = false;

    @Override
    public void onDeviceClick(String devId) {
        // Viewers whose role is below 1 cannot open device panels, and an id with no DeviceBean is
        // ignored.
        if (role < 1) {
            return;
        }
        DeviceBean deviceBean = FamilyMemberManager.b().a().getDeviceBean(devId);
        if (deviceBean == null) {
            return;
        }
        panelOpened = true;
        // The panel caller service is looked up by class name and cast to AbsPanelCallerService
        // before the panel is opened.
        AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.b().a(AbsPanelCallerService.class.getName());
        service.goPanel(this, deviceBean);
    }

    @Override
    public void onBackPressed() {
        // Result 10007 is set only when the member differs from the initial snapshot, and it must
        // be set before super.onBackPressed closes the activity.
        if (isMemberChanged()) {
            setResult(10007);
        }
        super.onBackPressed();
    }

    @Override
    public void onSceneRowClick() {
        // Rows are inert while the wrapper reports editing as disabled; the same check guards the
        // room row and delete.
        if (memberWrapper.isEditDisabled()) {
            return;
        }
        openScenePicker(memberWrapper.getMember().getHomeId(), memberWrapper.getMember().getMemberId());
    }

    @Override
    public void onRoomRowClick() {
        if (memberWrapper.isEditDisabled()) {
            return;
        }
        openRoomPicker(memberWrapper.getMember().getHomeId(), memberWrapper.getMember().getMemberId());
    }

    @Override
    public void onRemoveMemberClick() {
        // Removal is sent only after the user confirms; cancelling sends nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.R0),
                getString(R.string.E),
                getString(R.string.X0),
                getString(R.string.W0),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        presenter.removeMember(memberWrapper.getMember().getHomeId(), memberWrapper.getMember().getMemberId());
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }
                });
    }

    @Override
    public void onDeleteClick() {
        if (memberWrapper.isEditDisabled()) {
            return;
        }
        // Passes the viewer's role, the member's own role, and whether the member already has a
        // linked account.
        presenter.deleteMember(this,
                memberWrapper.getMember().getHomeId(),
                memberWrapper.getMember().getMemberId(),
                role,
                memberWrapper.getMember().getRole(),
                !TextUtils.isEmpty(memberWrapper.getMember().getAccount())
        );
    }

    @Override
    public void onNameClick() {
        // Renaming is offered only to a viewer who can manage the member or who is that member.
        if (memberWrapper.canManage() || memberWrapper.isSelf()) {
            FamilyDialogUtils.M(this,
                    getString(R.string.f0),
                    "",
                    "",
                    memberWrapper.getMember().getMemberName(),
                    getString(R.string.X0),
                    getString(R.string.W0),
                    new FamilyDialogUtils.SaveListener() {
                        @Override
                        public boolean a(String content) {
                            // An empty name shows a toast, returns false and leaves the member
                            // unchanged.
                            if (TextUtils.isEmpty(content)) {
                                ToastUtil.b(getApplicationContext(), R.string.e0);
                                return false;
                            }
                            // The name is written into the live member before the request goes
                            // out, so the back-press comparison sees it even if the request fails.
                            MemberBean bean = memberWrapper.getMember();
                            bean.setMemberName(content);
                            presenter.updateMemberName(bean);
                            return true;
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            );
        }
    }

    @Override
    public void onShareClick() {
        // Passes this activity as the ShareItemClickListener, so the chosen share type comes back
        // through o5.
        ShareUIManager.a.b(this, ShareToolHelper.a.a(true), this);
    }

    @Override
    public void o5(ShareType type) {
        // The type must be stored before the request, because showInvitation reads it when the
        // invitation arrives.
        this.shareType = type;
        presenter.createInvitation(memberWrapper.getMember().getInvitationId());
    }

    @Override
    public void onCancelInvitationClick() {
        // The member's invitation id is handed to the presenter; the screen is not changed here.
        presenter.cancelInvitation(memberWrapper.getMember().getInvitationId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 4 with data and a non-empty "account" extra updates admin flag, role and
        // account. The role falls back to the current one, and room and scene counts are copied
        // only when rights are enabled.
        if (resultCode == 4 && data != null) {
            String account = data.getStringExtra("account");
            boolean isAdmin = data.getBooleanExtra("isAdmin", false);
            int memberRole = data.getIntExtra("memberRole", memberWrapper.getMember().getRole());
            if (!TextUtils.isEmpty(account)) {
                memberWrapper.getMember().setAdmin(isAdmin);
                memberWrapper.getMember().setRole(memberRole);
                memberWrapper.getMember().setAccount(account);
                if (memberWrapper.isRightsEnabled()) {
                    int roomCount = data.getIntExtra("roomCount", 0);
                    int sceneCount = data.getIntExtra("sceneCount", 0);
                    memberWrapper.getRoomItem().setCount(roomCount);
                    memberWrapper.getSceneItem().setCount(sceneCount);
                }
                adapter.refresh(memberWrapper);
            }
        }
        // Every result, including ones handled above, is still passed to the picker handler and
        // then to super.
        handlePickerResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the RecyclerView.
        setContentView(R.layout.f);

        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.X);

        initData();
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.j0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private boolean isMemberChanged() {
        // The check depends on MemberBean.equals, comparing the live member with the snapshot.
        boolean changed = !memberCopy.equals(memberWrapper.getMember());
        String message = "Member data change or not: " + changed;
        return changed;
    }

    /**
     * Uses clone when possible. If cloning throws, a fresh bean copies only role, account, head
     * URL, name, admin flag, uid, member id and status.
     */
    private void copyMember(MemberBean srcMember) {
        try {
            memberCopy = (MemberBean) srcMember.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            memberCopy = new MemberBean();
            memberCopy.setRole(srcMember.getRole());
            memberCopy.setAccount(srcMember.getAccount());
            memberCopy.setHeadUrl(srcMember.getHeadUrl());
            memberCopy.setMemberName(srcMember.getMemberName());
            memberCopy.setAdmin(srcMember.isAdmin());
            memberCopy.setUid(srcMember.getUid());
            memberCopy.setMemberId(srcMember.getMemberId());
            memberCopy.setMemberStatus(srcMember.getMemberStatus());
        }
    }

    /**
     * Must run after memberWrapper exists, since the adapter is built from it.
     */
    private void setupAdapter() {
        adapter = new FamilyMemberSettingAdapter(this, memberWrapper);
        adapter.setOnMemberHeaderClickListener(this);
        adapter.setOnMemberFooterClickListener(this);
        adapter.setOnSecurityDeviceClickListener(this);
    }

    private void initData() {
        User user = userPlugin.getUserInstance().getUser();
        Intent intent = getIntent();
        // If the intent carries no "member" extra, the activity finishes and skips the rest of
        // this setup, which needs the extra.
        if (intent.getExtras() == null || intent.getExtras().getSerializable("member") == null) {
            finish();
            return;
        } else {
            Bundle bundle = intent.getExtras();
            // The member and role come from the same bundle that the check above confirmed holds a
            // "member" entry.
            MemberBean member = (MemberBean) bundle.getSerializable("member");
            role = bundle.getInt("role");
            memberWrapper = new FamilyMemberSettingAdapter.MemberWrapper(member, role, user);
            copyMember(member);
        }
        setupAdapter();
        // The presenter is keyed by this member's id; rights are fetched on open only when enabled
        // and the viewer's role is above 0.
        presenter = new FamilyMemberPresenter(this, memberWrapper.getMember().getMemberId(), this);
        if (memberWrapper.isRightsEnabled() && role > 0) {
            presenter.queryMemberRights(memberWrapper.getMember().getHomeId(), memberWrapper.getMember().getMemberId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a return from a device panel triggers a refresh; other resumes leave the data as
        // is.
        if (panelOpened) {
            panelOpened = false;
            if (presenter != null) {
                presenter.refresh();
            }
        }
    }

    @Override
    public void onLinkAccountClick() {
        // Temporary users get a dialog and go no further.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.showTemporaryUserDialog(this);
            return;
        }
        // Linking needs a positive member id, a viewer who can manage the member, and a member
        // with no account yet.
        if (memberWrapper.getMember().getMemberId() <= 0L || !memberWrapper.canManage()) {
            return;
        }

        MemberBean member = memberWrapper.getMember();
        if (!TextUtils.isEmpty(member.getAccount())) {
            return;
        }
        Intent intent = new Intent(this, LinkedAccountActivity.class);
        intent.putExtra("memberId", member.getMemberId());
        // The admin flag is sent as true only for an admin whose role is not 2.
        intent.putExtra("isAdmin", member.isAdmin() && member.getRole() != 2);
        intent.putExtra("memberName", member.getMemberName());
        intent.putExtra("role", role);
        intent.putExtra("memberRole", member.getRole());
        intent.putExtra("homeId", member.getHomeId());
        // Started with request code 0; its answer is read in onActivityResult, where result code 4
        // carries the account.
        ActivityUtils.startActivityForResult(this, intent, 0, 0, false);

    }

    @Override
    protected String getPageName() {
        return FamilyMemberActivity.class.getSimpleName();
    }

    /**
     * The footer is null
     *
     * @return null
     */
    @Override
    protected IFooterManager createFooterManager(Context context, String title, String desc) {
        return null;
    }
}
