/*
 * Settings screen for one home member: it reads the member and the viewer's role from the
 * launching intent, shows them through a FamilyMemberSettingAdapter, and turns the adapter's
 * header, footer and device clicks into FamilyMemberPresenter calls or dialogs. The presenter
 * answers through the IFamilyMemberView callbacks, which edit the shared memberWrapper and refresh
 * the adapter, show error tips, or finish with result 10007. An InviteMemberRoleViewModel loads
 * the home's roles for the role dialog, the linked-account screen and the share dialog. A clone
 * taken at start is compared on back press to pick the result code.
 */
package com.calverex.smart.family.familymember.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.base.share.InviteMemberRoleViewModel;
import com.calverex.smart.family.base.share.ShareUtil;
import com.calverex.smart.family.base.utils.TemporaryUserUtils;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.FamilyPermissionBean;
import com.calverex.smart.family.base.api.bean.InvitationMessageBean;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.MemberDeviceBean;
import com.calverex.smart.family.familymember.adapter.FamilyMemberSettingAdapter;
import com.calverex.smart.family.familymember.presenter.FamilyMemberPresenter;
import com.calverex.smart.family.familymember.view.IFamilyMemberView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareItemClickListener;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ThingPageRoute
@SuppressLint("ThingCheckDestroy")
public class FamilyMemberActivity extends BaseRightSettingActivity   implements IFamilyMemberView,
        FamilyMemberSettingAdapter.OnMemberHeaderClickListener,
        FamilyMemberSettingAdapter.OnMemberFooterClickListener,FamilyMemberSettingAdapter.OnSecurityDeviceClickListener,
    ShareItemClickListener {

    /**
     * Viewer's role from the intent's "role" extra, read as 0 when that extra is absent; it is
     * passed to the wrapper, the role dialog, the linked-account screen and the share dialog, and
     * values below 1 stop device panels from opening.
     */
    private int role;
    /**
     * Wraps the live member being edited; callbacks change its MemberBean in place, and it is
     * package-visible so the dialog listener classes in this package can read it.
     */
    FamilyMemberSettingAdapter.MemberWrapper memberWrapper;
    /**
     * Snapshot taken in initData before any edit, used only by isMemberChanged.
     */
    private MemberBean memberClone;
    private FamilyMemberSettingAdapter memberAdapter;
    /**
     * Package-visible so the dialog listener classes can call it; it stays null when initData
     * finishes early.
     */
    FamilyMemberPresenter presenter;
    private InviteMemberRoleViewModel inviteRoleViewModel;
    /**
     * Stored by onShareItemClick so that showInvitation, called later when the invitation message
     * arrives, knows which share channel to use.
     */
    private ShareType shareType;
    /**
     * Set when a device panel is launched so that onResume reloads the device list once on return.
     */
    private boolean panelOpened = false;
    /**
     * Null until showPermissions delivers a bean; onPermissionSwitchChanged ignores toggles while
     * it is null.
     */
    private FamilyPermissionBean permissionBean;
    /**
     * Package-visible so TransferOwnerListener can fetch the current user.
     */
    final IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);

    /**
     * Once true, onBackPressed sets result 10008, which replaces 10007.
     */
    private Boolean permissionChanged = false;

    public FamilyMemberActivity() {
        super(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData creates memberAdapter, which initView then installs; when
        // initData finishes early, initView installs a null adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_member_setting);
        initToolbar();
        initData();
        initView();
    }

    /**
     * Merges every non-empty list in the map into one list and drops the keys; for example
     * {a:[d1,d2], b:null, c:[d3]} yields d1, d2, d3 in some order. HashMap iteration order is
     * unspecified, so the order of groups is not fixed.
     */
    private List<MemberDeviceBean> flattenDevices(HashMap<String, List<MemberDeviceBean>> deviceMap) {
        List<MemberDeviceBean> newDeviceList = new ArrayList<>();
        for (Map.Entry<String, List<MemberDeviceBean>> entry : deviceMap.entrySet()) {
            if (entry.getValue() != null && entry.getValue().size() != 0) {
                newDeviceList.addAll(entry.getValue());
            }
        }
        return newDeviceList;
    }

    /**
     * True when the live member no longer equals the start-time clone under MemberBean.equals;
     * in-place edits such as a rename go into the live bean, not the clone.
     */
    private boolean isMemberChanged() {
        boolean isChanged = !memberClone.equals(memberWrapper.getMemberBean());
        return isChanged;
    }

    /**
     * If the "member" extra is missing, the activity finishes and skips the rest of this setup.
     */
    private void initData() {
        User user = userPlugin.getUserInstance().getUser();
        Intent intent = getIntent();
        // Both the extras bundle and a non-null "member" value are required; otherwise the screen
        // closes.
        if(intent.getExtras()!=null&&intent.getExtras().getSerializable("member") != null) {
            Bundle extras = intent.getExtras();
            MemberBean memberBean = (MemberBean) extras.getSerializable("member");
            role = extras.getInt("role");
            memberWrapper = new FamilyMemberSettingAdapter.MemberWrapper(memberBean, role, user);
            cloneMember(memberBean);
        } else {
            finish();
            return;
        }
        // The adapter, the presenter and the view model setup all read memberWrapper, so they are
        // built only after it exists.
        initAdapter();
        presenter = new FamilyMemberPresenter(this, memberWrapper.getMemberBean().getMemberId(),this);
        inviteRoleViewModel = new ViewModelProvider(this).get(InviteMemberRoleViewModel.class);
        // The home id must be set before loadRoles; onRoleClick does nothing until a role state
        // exists.
        inviteRoleViewModel.setHomeId(memberWrapper.getMemberBean().getHomeId());
        inviteRoleViewModel.loadRoles();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_member_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(memberAdapter);
    }

    /**
     * Uses MemberBean.clone when it is supported; otherwise the fallback builds a fresh bean and
     * copies only the fields set below.
     */
    private void cloneMember(MemberBean memberBean) {
        try {
            memberClone = (MemberBean) memberBean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            memberClone = new MemberBean();
            memberClone.setRole(memberBean.getRole());
            memberClone.setAccount(memberBean.getAccount());
            memberClone.setHeadUrl(memberBean.getHeadUrl());
            memberClone.setMemberName(memberBean.getMemberName());
            memberClone.setAdmin(memberBean.isAdmin());
            memberClone.setUid(memberBean.getUid());
            memberClone.setMemberId(memberBean.getMemberId());
            memberClone.setMemberStatus(memberBean.getMemberStatus());
            memberClone.setCustomRole(memberBean.getCustomRole());
        }
    }

    private void initAdapter() {
        // Registers this activity for header, security-device and footer clicks.
        memberAdapter = new FamilyMemberSettingAdapter(this, memberWrapper);
        memberAdapter.setHeaderClickListener(this);
        memberAdapter.setSecurityDeviceClickListener(this);
        memberAdapter.setFooterClickListener(this);
    }

    @Override
    public void onNameClick() {
        // Temporary users only get a prompt dialog. For others the linked-account screen opens
        // only for a saved member (id above 0) whom the viewer outranks and who has no account
        // yet.
        if (TemporaryUserUtils.isTemporaryUser()) {
            TemporaryUserUtils.showTemporaryUserDialog(this);
        } else if (memberWrapper.getMemberBean().getMemberId() > 0 && (memberWrapper.isOutranked())) {
            MemberBean user = memberWrapper.getMemberBean();
            if (TextUtils.isEmpty(user.getAccount())) {
                Intent intent = new Intent(this, LinkedAccountActivity.class);
                intent.putExtra("memberId", user.getMemberId());
                // Sent as false whenever the member's role is 2, whatever the admin flag says.
                intent.putExtra("isAdmin", user.isAdmin() && user.getRole() != 2);
                intent.putExtra("memberName", user.getMemberName());
                intent.putExtra("role", role);
                intent.putExtra("memberRole", user.getRole());
                // The custom role and the home role list are sent as fastjson strings, and each is
                // added only when present.
                if (user.getCustomRole() != null) {
                    intent.putExtra("customRoleJson", JSON.toJSONString(user.getCustomRole()));
                }
                if (inviteRoleViewModel.getHomeRoleList() != null) {
                    intent.putExtra("homeRoleListJson", JSON.toJSONString(inviteRoleViewModel.getHomeRoleList()));
                }
                intent.putExtra("homeId", user.getHomeId());
                ActivityUtils.startActivity(this, intent, 0, 0, false);
            }
        }
    }

    @Override
    public void showInviteError(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, error, errorCode);

    }

    @Override
    public void onAvatarClick() {
        // Only for a member the viewer outranks or for the viewer's own entry; the dialog is
        // pre-filled with the current name.
        if (memberWrapper.isOutranked() || memberWrapper.isSelf()) {
            FamilyDialogUtils.showInputDialog(this, getString(R.string.family_member_name_title), "", "", memberWrapper.getMemberBean().getMemberName(),
                    getString(R.string.family_confirm), getString(R.string.family_cancel),
                    new FamilyDialogUtils.SaveListener(){
                        @Override
                        public boolean onConfirm(String inputText) {
                            // Empty input shows a toast and returns false. Otherwise the name is
                            // written into the live bean before the presenter call, so
                            // isMemberChanged sees it whether or not the update succeeds.
                            boolean isCreated = false;
                            if(TextUtils.isEmpty(inputText)) {
                                ToastUtil.showToast(FamilyMemberActivity.this.getApplicationContext(), R.string.family_member_name_empty);
                            }else {
                                isCreated = true;
                                MemberBean member = memberWrapper.getMemberBean();
                                member.setMemberName(inputText);
                                presenter.updateMemberName(member);
                            }
                            return isCreated;
                        }
                        @Override
                        public void onCancel() {
                            // nothing needs to be done after canceling the dialog.
                        }
                    });

        }
    }

    @Override
    public void showInvitation(InvitationMessageBean invitation) {
        // A member with status 4 is set to status 1 locally, and the adapter is refreshed before
        // sharing.
        if (memberWrapper.getMemberBean().getMemberStatus() == 4) {
            memberWrapper.getMemberBean().setMemberStatus(1);
            memberAdapter.setMember(memberWrapper);
        }
        // Uses the channel that onShareItemClick stored.
        ShareToolHelper.INSTANCE.shareByType(this, shareType, invitation.getInvitationMsgContent());
    }

    @Override
    public void showRoleUpdated(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, error, errorCode);

    }

    @Override
    public void hideLoading() {
        // Unlike showLoading, which does nothing, this ends the screen with result 10007, as
        // showEmptyState does.
        setResult(10007);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void showMemberCount(int count) {
        //do nothing.
    }

    @Override
    public void onRoleClick() {
        // Returns without a dialog when the wrapper reports the member as manageable, or when the
        // roles have not loaded yet.
        if (memberWrapper.isManageable()) {
            return;
        }
        if (inviteRoleViewModel.getRoleState() == null) {
            return;
        }
        // Stays null when the member has no custom role.
        Long customId = null;
        if (memberWrapper.getMemberBean().getCustomRole() != null) {
            customId = memberWrapper.getMemberBean().getCustomRole().getRoleId();
        }
        presenter.showRoleDialog(this, role, memberWrapper.getMemberBean().getRole(), customId, inviteRoleViewModel.getHomeRoleList());
    }

    @Override
    public void showHomeName(String name) {
        // Writes the name into both the bean and the adapter so that the two stay in step.
        memberWrapper.getMemberBean().setMemberName(name);
        memberAdapter.setMemberName(name);
    }

    @Override
    public void showMemberError(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    @Override
    public void showEmptyState() {
        setResult(10007);
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void hideRefreshing() {
        ToastUtil.showNoticeToast(this, R.string.family_member_notice);
    }

    @Override
    public void showMembers(List<MemberBean> members) {
        //do nothing.
    }



    @Override
    protected IFooterManager createFooterManager(Context ctx, String msg, String textMsg) {
        return null;
    }

    @Override
    public void onPermissionSwitchChanged(Boolean isOpen) {
        // Toggles take effect only after showPermissions has stored a bean: state 1 for on, 0 for
        // off, and the flag is marked for onBackPressed.
        if (permissionBean != null) {
            if (isOpen) {
                permissionBean.setPermState(1);
            } else {
                permissionBean.setPermState(0);
            }
            memberAdapter.setPermission(permissionBean);
            permissionChanged = true;
        }
    }


    @Override
    public void showLoading() {
        //do nothing.
    }

    @Override
    public void onRemoveClick() {
        // Cancels by the member's invitation id, not by the member id.
        presenter.cancelInvitation(memberWrapper.getMemberBean().getInvitationId());
    }

    @Override
    public void showDeviceMembers(HashMap<String, List<MemberDeviceBean>> deviceMap) {
        // The adapter gets one flat list built from the grouped map.
        memberAdapter.setDevices(flattenDevices(deviceMap));
    }

    @Override
    public void showTransferResult(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    @Override
    public void showAccountError(String error) {
        //do nothing.
    }

    @Override
    public void onShareItemClick(ShareType shareType) {
        // Stored before the request so showInvitation can use it when the message arrives.
        this.shareType = shareType;
        presenter.getInvitationMessage(memberWrapper.getMemberBean().getInvitationId());
    }

    @Override
    public void showPermissionError(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    @Override
    protected void onRoleChanged(ThingCommonDialog dialog, int type, @Nullable CustomRole role) {
        // The dialog is dismissed first; the view model and the adapter record the chosen role
        // before the presenter is asked to update the member bean.
        dialog.dismiss();
        inviteRoleViewModel.selectRole(type, role);
        memberAdapter.setMemberRole(type, role);
        presenter.updateMemberRole(this.memberWrapper.getMemberBean());
    }


    @Override
    public void showDeleteResult(String errorCode, String error) {
        //do nothing.
    }

    @Override
    protected String getPageName() {
        return FamilyMemberActivity.class.getSimpleName();
    }

    @Override
    public void showUpdateResult(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    @Override
    public void onUnlinkClick() {
        // Seeds the view model with the viewer's role, the member's role and the custom role
        // before opening the share dialog. This activity is the share-item listener, so a pick
        // leads to onShareItemClick.
        inviteRoleViewModel.initRole(role, memberWrapper.getMemberBean().getRole(), memberWrapper.getMemberBean().getCustomRole());
        ShareUtil.INSTANCE.showShareDialog(FamilyMemberActivity.this, inviteRoleViewModel, true,this);
    }

    @Override
    public void showJoinResult(String errorCode, String error) {
        //do nothing.
    }

    @Override
    public void initSystemBarColor() {
        int bgColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.page_background);
        // Dark status bar icons are requested only when the page background is not dark.
        CommonUtil.setStatusBarColor(this, bgColor, true, !ThingTheme.INSTANCE.isDarkColor(bgColor));
    }

    @Override
    protected void initToolbar(){
        super.initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_member_setting_title);
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.page_background));
    }

    @Override
    public void showExitResult(String errorCode, String error) {
        NetworkErrorHandler.showErrorTip(this, error, errorCode);
    }

    @Override
    public void showPermissions(FamilyPermissionBean permissionBean) {
        // A null bean is ignored. A delivered bean also sets permissionChanged, so back press
        // returns 10008 even without a toggle.
        if(null != permissionBean) {
            this.permissionBean = permissionBean;
            memberAdapter.setPermission(permissionBean);
            permissionChanged = true;
        }
    }

    @Override
    public void onDeviceClick(String devId) {
        // Viewers with a role below 1 cannot open device panels, and device ids with no known
        // device are ignored.
        if (role < 1) {
            return;
        }
        DeviceBean deviceBean = PluginManager.service(IThingDevicePlugin.class)
                        .getThingDeviceDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            // Set before launching so that onResume reloads the devices on return.
            panelOpened = true;
            ((AbsPanelCallerService) MicroServiceManager.getInstance().findService(AbsPanelCallerService.class.getName()))
                    .goPanel(this, deviceBean);
        }
    }

    @Override
    public void onPermissionClick() {
        // On confirm, the presenter is asked to switch this member's permission in the member's
        // home.
        FamilyDialogUtils.showConfirmDialog(this,
                this.getString(R.string.family_permission_dialog_title),
                this.getString(R.string.family_permission_dialog_content),
                this.getString(R.string.family_confirm),
                this.getString(R.string.family_cancel),
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        presenter.switchPermission(memberWrapper.getMemberBean().getHomeId(), memberWrapper.getMemberBean().getMemberId());
                        return true;
                    }
                    @Override
                    public boolean onCancel(Object data) {
                        // nothing needs to be done after canceling the dialog.
                        return true;
                    }
                }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only for resultCode 4 with data, and changes apply only when the account is
        // non-empty. A missing memberRole keeps the current role, and a missing customRoleJson
        // keeps the current custom role. For example, account "x" with no memberRole updates the
        // account and admin flag but leaves the role as it was.
        if (resultCode == 4 && data != null) {
            String account = data.getStringExtra("account");
            boolean isAdmin = data.getBooleanExtra("isAdmin", false);
            int memberRole = data.getIntExtra("memberRole", memberWrapper.getMemberBean().getRole());
            String customRoleJson = data.getStringExtra("customRoleJson");
            if (!TextUtils.isEmpty(account)) {
                memberWrapper.getMemberBean().setAdmin(isAdmin);
                memberWrapper.getMemberBean().setRole(memberRole);
                memberWrapper.getMemberBean().setAccount(account);
                if (!TextUtils.isEmpty(customRoleJson)) {
                    CustomRole customRole = JSON.parseObject(customRoleJson, CustomRole.class);
                    memberWrapper.getMemberBean().setCustomRole(customRole);
                }
                memberAdapter.setMember(memberWrapper);
            }
        }
        // Passes through to the base class in every case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Picks the result: 10007 when the member differs from the start snapshot or has id 0, and
        // 10008 when permissionChanged is set; the later setResult replaces the earlier one. If
        // neither holds, no result is set here.
        if (isMemberChanged() || memberWrapper.getMemberBean().getMemberId() == 0) {
            setResult(10007);
        }
        if (permissionChanged) {
            setResult(10008);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before reloading, so each panel visit triggers one reload; the null
        // check covers a startup that finished early without a presenter.
        if (panelOpened) {
            panelOpened = false;
            if (presenter != null) {
                presenter.loadDevices();
            }
        }
    }

}
