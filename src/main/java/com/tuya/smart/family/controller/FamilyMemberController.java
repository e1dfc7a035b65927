/*
 * Drives the detail page of one family member in a template-rendered UI. initialState copies the
 * page's business data into the shared mUpdate map and derives from it the switch image, the
 * disabled, own and custom flags, the role name and the account line, then returns a snapshot as
 * the template state. Template event handlers check the editor role and isDisabled, change mMember
 * locally, push the whole map through updateState and hand the server work to MemberPresenter or
 * FamilySettingPresenter. Presenter callbacks then set shouldUpdate, refresh the footers, roll
 * back the admin switch or show a toast. initialState has to run first, because it sets mMember
 * and creates mPresenter.
 */
package com.tuya.smart.family.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import com.tuya.sdk.home.bean.InviteMessageBean;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.family.activity.LinkedAccountActivity;
import com.tuya.smart.family.adapter.ShareWayAdapter;
import com.calverex.smart.family.bean.MemberBean;
import com.tuya.smart.family.bean.MemberDeviceBean;
import com.tuya.smart.family.constant.ShareType;
import com.tuya.smart.family.view.BaseRightController;
import com.tuya.smart.family.view.IFamilyMemberView;
import com.tuya.smart.family.view.IFamilySettingView;
import com.tuya.smart.family.view.IOnRequestPermission;
import com.tuya.smart.family.view.IOnResultView;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.litho.mist.MistComponentItem;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.template.TemplateObject;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.AppResources2;
import unnamed.ChangeAvatarPresenter;
import unnamed.MemberPresenter;
import unnamed.FamilySettingPresenter;
import unnamed.ShareUtils;
import unnamed.MemberRoleUtils;
import unnamed.PageNavigator;
import com.calverex.smart.ipc.camera.panel.ui.videoedit.view.SpaceItemDecoration;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import unnamed.FooterManager;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * 成员管理控制器。
 */
public class FamilyMemberController extends BaseRightController
        implements ShareWayAdapter.OnShareItemClickListener,
        IFamilyMemberView,
        IFamilySettingView,
        IOnRequestPermission,
        IOnResultView,
        IUploadAvatarView {

    /**
     * Key used both to read the entry from the presenter's device-list map and to store it in the
     * template state.
     */
    public static final String KEY_JJAF = "jjaf";

    /**
     * 修改后的家庭名
     */
    public static final String KEY_FAMILY_NAME = "familyName";

    /**
     * Result code set on the hosting activity just before it finishes, after a member is removed
     * or an invitation is cancelled.
     */
    public static final int RESULT_MEMBER_UPDATE = 10007;


    private String mFamilyName;
    private MemberBean mMember;
    /**
     * Accumulated template state. Every handler mutates this one map and updateState pushes the
     * whole map, so a key set once stays in every later update.
     */
    private Map mUpdate = new HashMap();
    /**
     * Read from the "role" entry of bizData and compared numerically with the member's role. A
     * value of 1 or more is needed to operate, and 2 is needed to toggle admin.
     */
    private int mEditorRole;
    private MemberPresenter mPresenter;
    private FamilySettingPresenter mSettingPresenter;
    private ChangeAvatarPresenter mChangeAvatarPresenter;
    private Dialog mShareWayChooseDialog;
    /**
     * Share channel picked in the dialog. It is held until the reinvite succeeds, when
     * onReInviteMemberSuc passes it to ShareUtils.share.
     */
    private ShareType mSelectShareType;
    /**
     * Index 0 and 1 are the enabled off and on images, and index 2 and 3 the disabled off and on
     * images. Callers pick off or on by isAdmin.
     */
    private String[] images = {
            "family_switch_off",
            "family_switch_on",
            "family_switch_off_disabled",
            "family_switch_on_disabled"
    };
    /**
     * Set in initialState. While true, the rights, rooms and scenes handlers return early and
     * onSwitch does nothing.
     */
    private boolean isDisabled = false;
    /**
     * Set by each successful member change and exposed through shouldUpdate(), so the host can
     * tell whether data changed.
     */
    private boolean shouldUpdate = false;
    /**
     * Set when a device panel is opened, so that onResume refreshes once on return.
     */
    private boolean intoPanel = false;

    public FamilyMemberController(MistComponentItem mistComponentItem) {
        super(mistComponentItem);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject obj = new TemplateObject();
        boolean isCustom = false;
        // bizData is copied whole into mUpdate, so the template keeps every passed key alongside
        // the derived ones.
        Map bizData = (Map) mMistComponentItem.getBizData();
        if (bizData != null) {
            mUpdate.putAll(bizData);
            if (bizData.containsKey(KEY_FAMILY_NAME)) {
                mFamilyName = (String) bizData.get(KEY_FAMILY_NAME);
            }
            mMember = (MemberBean) bizData.get("member");
            // This unboxing cast requires bizData to hold an Integer under "role".
            mEditorRole = (int) bizData.get("role");
            mUpdate.put("canOperate", mEditorRole >= 1);
            // The current user's uid decides whether this row is the viewer's own. With no user,
            // uid stays null, and TextUtils.equals then matches only a member whose uid is also
            // null.
            User user = ThingHomeSdk.getUserInstance().getUser();
            String uid = null;
            if (user != null) {
                //自己
                uid = user.getUid();
            }
            //自己点击的item
            if (TextUtils.equals(mMember.getUid(), uid)) {
                isDisabled = true;
                mUpdate.put("switch_image", mMember.isAdmin() ? images[3] : images[2]);
                mUpdate.put("isDisable", isDisabled);
                mUpdate.put("isOwn", true);
            } else {
                /*member's role is not below the editor's role, or the editor is not allowed to manage members*/
                if (mMember.getRole() >= mEditorRole || (mEditorRole < 1)) {
                    isDisabled = true;
                    mUpdate.put("switch_image", mMember.isAdmin() ? images[3] : images[2]);
                    mUpdate.put("isAdmin", false);
                } else {
                    // Only editor role 2 gets the enabled switch images. Editor role 1 over a
                    // member with role 0 stays enabled for rights, rooms and scenes but sees the
                    // disabled images.
                    if (mEditorRole == 2) {
                        isDisabled = false;
                        mUpdate.put("switch_image", mMember.isAdmin() ? images[1] : images[0]);
                    } else {
                        // 管理员角色
                        isDisabled = false;
                        mUpdate.put("switch_image", mMember.isAdmin() ? images[3] : images[2]);
                    }

                }
                mUpdate.put("isOwn", false);
                mUpdate.put("isDisable", isDisabled);
            }
            // Role -1 marks a custom member. The template shows the custom rows only when the row
            // is also editable.
            isCustom = mMember.getRole() == -1;
            mUpdate.put("isCustom", isCustom && !isDisabled);
            mUpdate.put("memberRole", MemberRoleUtils.getRoleName(mMember.getRole()));
            // The account line shows the bound account, or the unbind text when it is empty. A
            // pending invitation (member id 0 and a positive invitation id) overrides it: status 4
            // uses family_invitation_invalid and any other status uses home_wait_join.
            String content = TextUtils.isEmpty(mMember.getAccount()) ? MicroContext.getApplication().getResources().getString(AppResources2.string.family_relation_unbind) : mMember.getAccount();
            if (mMember.getMemberId() == 0 && mMember.getInvitationId() > 0) {
                int resource = mMember.getMemberStatus() == 4 ? AppResources2.string.family_invitation_invalid : AppResources2.string.home_wait_join;
                content = MicroContext.getApplication().getResources().getString(resource);
            }
            mUpdate.put("accountContent", content);
        }

        // Created outside the bizData branch, because almost every handler and callback uses it.
        mPresenter = new MemberPresenter(mMistComponentItem.getMistComponentContext().context, mMember.getMemberId(), this);
        // Room and scene authorisation is loaded only for a custom member viewed by an editor
        // whose role is above 0. The results arrive in getRoomAuthSuc and getSceneAuthSuc.
        if (isCustom && mEditorRole > 0) {
            mPresenter.loadMemberAuth(mMember.getHomeId(), mMember.getMemberId());
        }

        // Both footers start in the empty state so that their keys exist before the first render.
        // Loaded counts replace them later.
        updateAvailableRoom(0);
        updateAvailableScene(0);

        // obj receives a snapshot of mUpdate. Later changes reach the view only through
        // updateState.
        obj.putAll(mUpdate);
        return obj;
    }

    /**
     * 为尚未绑定账号的成员打开关联账号页面
     */
    public void onLinkedAccount(ComponentEvent event, Object arg) {
        // Requires a saved member (id above 0) whose role is below the editor's, with editor role
        // at least 1. For example, editor 2 over member 0 passes, but editor 1 over member 1 does
        // not.
        if (mMember.getMemberId() > 0 && mEditorRole > mMember.getRole() && mEditorRole >= 1) {
            if (TextUtils.isEmpty(mMember.getAccount())) {
                Map extra = new HashMap();
                extra.put("memberId", mMember.getMemberId());
                // isAdmin is sent as false for a role 2 member even when the admin flag is set.
                extra.put("isAdmin", mMember.isAdmin() && mMember.getRole() != 2);
                if (mFamilyName != null) {
                    extra.put(KEY_FAMILY_NAME, mFamilyName);
                }
                extra.put("memberName", mMember.getMemberName());
                extra.put("role", mEditorRole);
                extra.put("memberRole", mMember.getRole());
                extra.put("homeId", mMember.getHomeId());
                // onActivityResult reads account, isAdmin, memberRole, roomCount and sceneCount
                // back from the returned intent when the result code is 4.
                PageNavigator.openMistPage(LinkedAccountActivity.class, (Activity) mMistComponentItem.getMistComponentContext().context, "", "family_link_account.mist", "", extra, false, true, 0, 0);
            }
        }
    }

    /**
     * 切换管理员身份，仅拥有者可以操作
     */
    public void onSwitch(ComponentEvent event, Object arg) {
        // The toggle is optimistic: the flag and the image change before the server call, and
        // updateMemberAdminStatusFail flips both back if the call fails.
        if (!isDisabled && mEditorRole == 2) {
            mMember.setAdmin(!mMember.isAdmin());
            mUpdate.put("switch_image", mMember.isAdmin() ? images[1] : images[0]);
            updateState();
            mPresenter.updateMemberAdmin(mMember);
        }
    }

    public void onAvatarChange(ComponentEvent event, Object arg) {

    }

    public void onAvatar(ComponentEvent event, Object arg) {

    }

    public void onSwitchView(ComponentEvent event, Object arg) {

    }

    /**
     * 删除家庭成员
     */
    public void removeMember(ComponentEvent event, Object arg) {
        final Context context = mMistComponentItem.getMistComponentContext().context;
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(AppResources2.string.sure_delete_member),
                context.getString(AppResources2.string.delete_member_msg),
                context.getString(AppResources2.string.ty_confirm),
                context.getString(AppResources2.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // The settings presenter is created lazily, here or in updateMembers,
                        // whichever runs first. removeFamilySuc or removeFamilyFail receives the
                        // outcome.
                        if (mSettingPresenter == null) {
                            mSettingPresenter = new FamilySettingPresenter(event.context.context, FamilyMemberController.this);
                        }
                        mSettingPresenter.removeMember(mMember.getHomeId(), mMember.getMemberId());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * 设置成员管理权
     */
    public void onSettingRights(ComponentEvent event, Object arg) {
        if (isDisabled) {
            return;
        }

        Context context = mMistComponentItem.getMistComponentContext().context;
        // Tells the presenter whether the member has a bound account, next to both roles.
        boolean hasAccount = !TextUtils.isEmpty(mMember.getAccount());
        mPresenter.goToRightsSetting(context, mMember.getHomeId(), mMember.getMemberId(), mEditorRole, mMember.getRole(), hasAccount);

    }

    /**
     * 选择房间
     */
    public void onSettingRooms(ComponentEvent event, Object arg) {
        if (isDisabled) {
            return;
        }
        toSelectRooms(mMember.getHomeId(), mMember.getMemberId());
    }

    /**
     * 选择场景
     */
    public void onSettingScenes(ComponentEvent event, Object arg) {
        if (isDisabled) {
            return;
        }
        toSelectScenes(mMember.getHomeId(), mMember.getMemberId());
    }

    @Override
    public void onRulesSelected(List<String> selectedRuleIds) {
        // The footer shows how many rule ids were selected. An empty list resets it to the empty
        // footer.
        updateAvailableScene(selectedRuleIds.size());
        updateState();
    }

    @Override
    public void onRoomsSelected(List<RoomAuthBean> selectedRooms) {
        updateAvailableRoom(selectedRooms.size());
        updateState();
    }

    @Override
    public void onAdminSelected(final CustomDialog dialog) {
        // Choosing the role the member already has only closes the dialog, with no server call.
        if (mMember.getRole() == 1) {
            dialog.dismiss();
            return;
        }
        // The role and its label change locally before the request. updateMemberRoleSuc only sets
        // shouldUpdate here, because the role is not -1.
        mMember.setRole(1);
        mUpdate.put("isCustom", false);
        mUpdate.put("memberRole", MemberRoleUtils.getRoleName(mMember.getRole()));
        mPresenter.updateMemberRole(mMember);
        updateState();
        dialog.dismiss();
    }

    @Override
    public void onMemberSelected(final CustomDialog dialog) {
        if (mMember.getRole() == 0) {
            dialog.dismiss();
            return;
        }
        mMember.setRole(0);
        mUpdate.put("isCustom", false);
        mUpdate.put("memberRole", MemberRoleUtils.getRoleName(mMember.getRole()));
        mPresenter.updateMemberRole(mMember);
        updateState();
        dialog.dismiss();
    }

    @Override
    public void onCustomSelected(final CustomDialog dialog) {
        if (mMember.getRole() == -1) {
            dialog.dismiss();
            return;
        }
        // Once the server confirms role -1, updateMemberRoleSuc reloads room and scene
        // authorisation so the footers fill in.
        mMember.setRole(-1);
        mUpdate.put("isCustom", true);
        mUpdate.put("memberRole", MemberRoleUtils.getRoleName(mMember.getRole()));
        updateState();
        dialog.dismiss();
        mPresenter.updateMemberRole(mMember);
    }


    /**
     * A non-zero count shows the number with footImages[0] at 8 by 14. Zero shows empty text with
     * footImages[1] at 18 by 18. For example, 3 rooms give text "3".
     */
    private void updateAvailableRoom(int selectSize) {
        if (selectSize != 0) {
            mUpdate.put("roomFootText", selectSize + "");
            mUpdate.put("roomFootImage", footImages[0]);
            mUpdate.put("roomFootImageWidth", 8);
            mUpdate.put("roomFootImageHeight", 14);
        } else {
            mUpdate.put("roomFootText", "");
            mUpdate.put("roomFootImage", footImages[1]);
            mUpdate.put("roomFootImageWidth", 18);
            mUpdate.put("roomFootImageHeight", 18);
        }
    }

    /**
     * Same rule as updateAvailableRoom, applied to the scene footer keys.
     */
    private void updateAvailableScene(int selectSize) {
        if (selectSize != 0) {
            mUpdate.put("sceneFootText", selectSize + "");
            mUpdate.put("sceneFootImage", footImages[0]);
            mUpdate.put("sceneFootImageWidth", 8);
            mUpdate.put("sceneFootImageHeight", 14);
        } else {
            mUpdate.put("sceneFootText", "");
            mUpdate.put("sceneFootImage", footImages[1]);
            mUpdate.put("sceneFootImageWidth", 18);
            mUpdate.put("sceneFootImageHeight", 18);
        }
    }

    /**
     * 修改成员名称
     */
    public void onAccountNameChange(ComponentEvent event, Object arg) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String uid = null;
        if (user != null) {
            uid = user.getUid();
        }
        // Renaming is allowed when the editor outranks the member with role at least 1, or when
        // the member is the current user. For example, a role 0 user can rename only themself.
        if ((mEditorRole > mMember.getRole() && mEditorRole >= 1)
                || TextUtils.equals(uid, mMember.getUid())) {
            final Activity activity = (Activity) mMistComponentItem.getMistComponentContext().context;
            FamilyDialogUtils.showInputDialog(activity,
                    activity.getString(AppResources2.string.family_menber_name_modify),
                    "",
                    mMember.getMemberName(),
                    activity.getString(AppResources2.string.ty_cancel),
                    activity.getString(AppResources2.string.ty_confirm),
                    new FamilyDialogUtils.InputDialogListener() {
                        @Override
                        public boolean onConfirm(String newName) {
                            // An empty name shows a prompt toast and returns false without calling
                            // the presenter.
                            if (TextUtils.isEmpty(newName)) {
                                ToastUtil.showToast(activity.getApplicationContext(), AppResources2.string.family_menber_name_input);
                                return false;
                            }
                            MemberBean memberBean = mMember;
                            // mMember itself is modified, not a copy, before the server answers.
                            // updateMemberNameSuc sets the name again from the result and pushes
                            // state.
                            memberBean.setMemberName(newName);
                            mPresenter.updateMemberName(memberBean);
                            return true;
                        }
                    });
        }
    }

    public void onDeviceLink(ComponentEvent componentEvent, Object data) {
        int role = mEditorRole;
        // Only editors with role 1 or above can open a device panel. data is the device id from
        // the template, and unknown ids are ignored.
        if (role >= 1) { // 管理员及以上
            Activity context = (Activity) mMistComponentItem.getMistComponentContext().context;
            String devId = (String) data;
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (null != deviceBean) {
                // Set before opening the panel, so that onResume refreshes the presenter after the
                // user returns.
                intoPanel = true;
                AbsPanelCallerService service = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByName(AbsPanelCallerService.class.getName());
                service.goPanel(context, deviceBean);
            }
        }
    }

    public void onResume() {
        // The flag is cleared first, so only the first resume after a panel visit triggers a
        // refresh.
        if (intoPanel) {
            intoPanel = false;
            if (null != mPresenter) {
                mPresenter.refresh();
            }
        }
    }

    @Override
    public FooterManager getFooterManager(Context context, String id, String sceneRuleId) {
        return null;
    }

    @Override
    public void removeFamilySuc() {
        Activity activity = (Activity) mMistComponentItem.getMistComponentContext().context;
        // The result code is set before finishing, so the opening page receives it.
        activity.setResult(RESULT_MEMBER_UPDATE);
        ActivityUtils.finishActivity((Activity) mMistComponentItem.getMistComponentContext().context);
    }


    @Override
    public void removeFamilyFail(String err, String error) {
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }


    @Override
    public void leaveFamilyFail(String err, String error) {
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }


    @Override
    public void updateFamilySuc() {

    }

    @Override
    public void updateData(List<MemberBean> memberList) {

    }

    @Override
    public void inviteCodeLimitError(String errorMsg) {

    }

    @Override
    public void inviteMemberSuc() {
        // The member list is reloaded only if the settings presenter already exists.
        if (mSettingPresenter != null) {
            mSettingPresenter.queryMemberList(mMember.getHomeId());
        }

    }

    public boolean shouldUpdate() {
        return shouldUpdate;
    }


    @Override
    public void updateMemberRoleSuc(int role) {
        shouldUpdate = true;
        // Only the custom role needs room and scene counts. They come back through getRoomAuthSuc
        // and getSceneAuthSuc.
        if (role == -1) {
            mPresenter.loadMemberAuth(mMember.getHomeId(), mMember.getMemberId());
        }
    }

    @Override
    public void updateMemberSuc(MemberBean memberBean) {
    }


    @Override
    public void updateMemberRoleFail(String err, String error) {
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }

    @Override
    public void updateMemberAdminSuc() {
        shouldUpdate = true;
    }

    @Override
    public void updateMemberNameSuc(String name) {
        shouldUpdate = true;
        mMember.setMemberName(name);
        // Re-putting "member" makes the template read the new name on the next update.
        mUpdate.put("member", mMember);
        updateState();
    }

    @Override
    public void updateMemberAvatarSuc(String url) {
        shouldUpdate = true;
        mMember.setHeadUrl(url);
        mUpdate.put("member", mMember);
        updateState();
    }

    @Override
    public void updateMemberNameFail(String err, String error) {
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }

    @Override
    public void updateMemberAdminStatusFail(String err, String error) {
        // Undoes the optimistic toggle from onSwitch, flag and image, before showing the error.
        mMember.setAdmin(!mMember.isAdmin());
        mUpdate.put("switch_image", mMember.isAdmin() ? images[1] : images[0]);
        updateState();
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }

    @Override
    public void updateMemberAvatarFail(String err, String error) {
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }

    @Override
    public void getMemberDeviceListSuc(HashMap<String, List<MemberDeviceBean>> deviceListHashMap) {
        // Only the KEY_JJAF entry of the result is used. If it is absent, null is stored.
        mUpdate.put(KEY_JJAF, deviceListHashMap.get(KEY_JJAF));
        updateState();
    }

    @Override
    public void getMemberDeviceListFial(String err, String error) {
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }

    /**
     * 重新邀请成功后刷新状态，并按所选方式分享邀请信息
     */
    @Override
    public void onReInviteMemberSuc(InviteMessageBean bean) {
        // Status 4 showed the invalid-invitation text in initialState. After a reinvite the status
        // becomes 1 and the waiting text replaces it.
        if (mMember.getMemberStatus() == 4) {
            shouldUpdate = true;
            mMember.setMemberStatus(1);
            mUpdate.put("accountContent", MicroContext.getApplication().getResources().getString(AppResources2.string.home_wait_join));
            updateState();
        }
        // The member list is reloaded for every status. Sharing then uses the channel stored by
        // onShareItemClick.
        updateMembers();
        Activity activity = (Activity) mMistComponentItem.getMistComponentContext().context;
        if (activity != null) {
            ShareUtils.share(activity, mSelectShareType, bean);
        }
    }

    private void updateMembers() {
        Context context = mMistComponentItem.getMistComponentContext().context;
        if (mSettingPresenter == null) {
            mSettingPresenter = new FamilySettingPresenter(context, this);
        }
        //刷新成员列表
        mSettingPresenter.queryMemberList(mMember.getHomeId());
    }


    @Override
    public void onCancelInvitationSuc() {
        Activity activity = (Activity) mMistComponentItem.getMistComponentContext().context;
        activity.setResult(RESULT_MEMBER_UPDATE);
        ActivityUtils.finishActivity((Activity) mMistComponentItem.getMistComponentContext().context);
    }

    @Override
    public void onCancelInvitationFail(String err, String error) {
        ToastUtil.showToast(mMistComponentItem.getMistComponentContext().context, err);
    }

    @Override
    public void getRoomAuthSuc(int roomCount) {
        // Also called from onActivityResult with counts taken from the returned intent.
        updateAvailableRoom(roomCount);
        updateState();
    }

    @Override
    public void getRoomAuthFail(String err, String error) {
    }

    @Override
    public void updateRoomCount(int count) {

    }

    @Override
    public void getSceneAuthSuc(int sceneCount) {
        updateAvailableScene(sceneCount);
        updateState();
    }

    @Override
    public void getSceneAuthFail(String err, String error) {
    }

    @Override
    public void avatarFileName(String fileName, String date) {
        MemberBean memberBean = mMember;
        // The file name is stored as the head url before the upload call. updateMemberAvatarSuc
        // later replaces it with the returned url.
        memberBean.setHeadUrl(fileName);
        mPresenter.updateMemberAvatar(memberBean, date);//更新头像
    }

    @Override
    public void destroy() {
        // Each presenter is created lazily or conditionally, so each is released only if it
        // exists.
        super.destroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mSettingPresenter != null) {
            mSettingPresenter.onDestroy();
        }
        if (mChangeAvatarPresenter != null) {
            mChangeAvatarPresenter.onDestroy();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 4 carries the linked account. memberRole falls back to the current role when
        // it is absent.
        if (resultCode == 4) {
            if (data != null) {
                String account = data.getStringExtra("account");
                boolean isAdmin = data.getBooleanExtra("isAdmin", false);
                int role = data.getIntExtra("memberRole", mMember.getRole());
                // An empty or missing account makes this branch ignore the result entirely.
                if (!TextUtils.isEmpty(account)) {
                    shouldUpdate = true;
                    mMember.setAdmin(isAdmin);
                    mMember.setAccount(account);
                    mMember.setRole(role);
                    mUpdate.put("member", mMember);
                    // Unlike initialState, this always uses the enabled images, whatever the
                    // editor role.
                    mUpdate.put("switch_image", mMember.isAdmin() ? images[1] : images[0]);
                    boolean isCustom = mMember.getRole() == -1;
                    mUpdate.put("isCustom", isCustom);
                    mUpdate.put("memberRole", MemberRoleUtils.getRoleName(mMember.getRole()));
                    mUpdate.put("accountContent", account);

                    //自定义角色时更新房间和场景数量
                    if (isCustom) {
                        int roomCount = data.getIntExtra("roomCount", 0);
                        int sceneCount = data.getIntExtra("sceneCount", 0);
                        // Each of these calls pushes state itself, and one more updateState
                        // follows below.
                        getRoomAuthSuc(roomCount);
                        getSceneAuthSuc(sceneCount);
                    }
                    updateState();
                }
            }
        } else if (requestCode == 2) {
            if (data != null && mChangeAvatarPresenter != null) {
                mChangeAvatarPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Every result is also passed to onGetRightsResult, whichever branch above ran.
        onGetRightsResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // When the first permission is granted, the avatar presenter is created lazily and the
        // album opens. A denial or an empty result shows the photo album prompt instead.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mChangeAvatarPresenter == null) {
                    mChangeAvatarPresenter = new ChangeAvatarPresenter(mMistComponentItem.getMistComponentContext().context, this);
                }
                mChangeAvatarPresenter.openPhotoAlbum();
            } else {
                Context context = mMistComponentItem.getMistComponentContext().context;
                ToastUtil.showToast(context, context.getString(AppResources2.string.ty_set_photoalbum));
            }
        }
    }

    /**
     * 刷新状态
     */
    private void updateState() {
        updateState(mUpdate);
    }

    /**
     * 重新邀请家庭成员。
     * <p>
     * 弹出分享方式列表选择邀请方式
     */
    public void reInviteMember(ComponentEvent event, Object arg) {
        Activity activity = (Activity) mMistComponentItem.getMistComponentContext().context;
        // A horizontal list of share ways with spacing 10. Tapping one calls onShareItemClick,
        // which starts the reinvite.
        RecyclerView contentView = new RecyclerView(activity);
        contentView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        contentView.addItemDecoration(new SpaceItemDecoration(activity, 10));
        contentView.setAdapter(new ShareWayAdapter(ShareUtils.getShareWays(true), this));
        // The dialog is kept in a field so that either the cancel button or a share-item click can
        // dismiss it and clear it.
        mShareWayChooseDialog = FamilyDialogUtils.showCustomDialog(activity,
                activity.getString(AppResources2.string.family_share_invite_title),
                activity.getString(AppResources2.string.cancel),
                true,
                false,
                contentView,
                new FamilyDialogUtils.CancelListener() {
                    @Override
                    public void onCancel() {
                        if (mShareWayChooseDialog != null) {
                            mShareWayChooseDialog.dismiss();
                            mShareWayChooseDialog = null;
                        }
                    }
                });


    }

    public void cancelInvitation(ComponentEvent event, Object tag) {
        // tag must be a Long invitation id. The result arrives in onCancelInvitationSuc or
        // onCancelInvitationFail.
        mPresenter.cancelInvitation((Long) tag);
    }

    @Override
    public void onShareItemClick(ShareType shareType) {
        // The type is stored first, because the reinvite result arrives later in
        // onReInviteMemberSuc, which shares through it.
        mSelectShareType = shareType;
        mPresenter.reInviteMember(mMember.getInvitationId());
        if (mShareWayChooseDialog != null) {
            mShareWayChooseDialog.dismiss();
            mShareWayChooseDialog = null;
        }
    }
}
