/*
 * Runs a Mist template page where the user links an account to a family member. initialState seeds
 * one shared state map, mUpdate, from the item's business data. Template node events (typing the
 * account, picking a country, role, rooms or scenes, toggling the admin switch) then edit that
 * map. Presenter callbacks write results back into it, and each change reaches the template
 * through updateState. The editor's role comes from bizData or, if absent, from an asynchronous
 * member query. On a successful link the activity finishes with RESULT_LINK_ACCOUNT and an intent
 * carrying the account, admin flag, role and selection counts.
 */
package com.tuya.smart.family.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.family.activity.LinkedAccountActivity;
import com.tuya.smart.family.view.BaseRightSettingView;
import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.family.view.IOnResultView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.AppResources2;
import unnamed.LinkAccountPresenter;
import unnamed.MemberRoleUtils;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;
import unnamed.FooterManager;
import unnamed.StatusBarUtils2;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Acts as both the template controller and the presenter's view, so LinkAccountPresenter reports
 * country picks, role choices, auth counts and link results back here.
 */
public class LinkedAccountController extends BaseRightSettingView implements ILinkAccountView, IOnResultView {

    private static final String TAG = "LinkedAccountController";
    /**
     * Built once in the constructor with the Mist context and this controller as its callback
     * target.
     */
    private LinkAccountPresenter mLinkAccountPresenter;
    private static final String KEY_SWITCH = "switch_image";
    private static final String KEY_SWITCH_STATE = "isAdmin";
    private static final String KEY_MEMBER_NAME = "memberName";
    private static final String KEY_FAMILY_NAME = "familyName";
    /**
     * Held as Object because mUpdate is a raw map; the value stored under it is the account text.
     */
    private final Object KEY_ACCOUNT = "account";
    /**
     * Never put explicitly; its value reaches mUpdate only through the bizData copy in
     * initialState.
     */
    private final Object KEY_MEMBER_ID = "memberId";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_COUNTRY_NAME = "country_name";
    /**
     * Null until known from bizData or queryMemberInfo; only the value 2 enables the admin switch,
     * and the rights, rooms and scenes handlers do nothing while it is null.
     */
    private Integer mEditorRole;
    public static final int RESULT_LINK_ACCOUNT = 0x04;

    /**
     * home id 需要传进来
     */
    public static final String KEY_HOME_ID = "homeId";


    /**
     * Indexes 0 and 1 are the enabled off and on images, 2 and 3 the disabled ones; initialState
     * picks 0 or 2 from the editor role.
     */
    private String[] images = {"family_switch_off", "family_switch_on", "family_switch_off_disabled", "family_switch_on_disabled"};

    /**
     * 0 after onMemberSelected, 1 after onAdminSelected, -1 for a custom role; sent as is to
     * linkAccount and the success intent.
     */
    private int mMemberRole = 0;
    /**
     * Single source of page state; it is pushed whole to the template, so a key left here persists
     * across every later push.
     */
    private Map mUpdate = new HashMap<>();
    /**
     * Dimmed to 0.4 alpha while no account is typed, restored to 1 once one is.
     */
    private View mPickRoleView;
    private MistTextFieldView textFieldView;

    public LinkedAccountController(MistItem mistItem) {
        super(mistItem, 1);
        mLinkAccountPresenter = new LinkAccountPresenter(mistItem.getMistContext().context, this);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject templateObject = new TemplateObject();
        Object bizData = mistItem.getBizData();
        if (bizData != null) {
            // Copies every bizData entry first, so homeId, memberId, familyName and rn read later
            // all come from here.
            mUpdate.putAll((Map) bizData);
            mEditorRole = (Integer) ((Map) bizData).get("role");
            if (mEditorRole == null) {
                //重新进入没有存 编辑者角色，需要查询一次
                queryMemberInfo();
            }
            Integer roleTmp = (Integer) ((Map) bizData).get("memberRole");
            if (roleTmp != null) {
                mMemberRole = roleTmp.intValue();
            }
        }
        // A role of -1 marks the custom role; this flag and memberRole are kept in step everywhere
        // the role changes.
        boolean isCustom = mMemberRole == -1;
        mUpdate.put("isCustom", isCustom);
        mUpdate.put("memberRole", MemberRoleUtils.getRoleValue(mMemberRole));
        mUpdate.put("isTuya", "com.tuya.smart".equals(mistItem.getMistContext().context.getPackageName()));
        mUpdate.put("isChinese", StatusBarUtils2.isChinese());
        mUpdate.put("address", mistItem.getMistContext().context.getString(AppResources2.string.tuya_address));

        // The null check comes first so unboxing can't fail; for example, role 1 or null gives the
        // disabled image images[2], while role 2 gives images[0].
        if (mEditorRole == null || mEditorRole != 2) {
            mUpdate.put(KEY_SWITCH , images[2]);
        } else {
            mUpdate.put(KEY_SWITCH , images[0]);
        }
        // Starting empty makes onLinkAccount stop with a toast until something is typed.
        mUpdate.put(KEY_ACCOUNT, ""); //第一次为空
        //没有设置权限默认是为0
        updateAvailableScene(0);
        updateAvailableRoom(0);
        templateObject.putAll(mUpdate);
        return templateObject;
    }

    public void onAccountView(NodeEvent event, Object bizData) {
        textFieldView = (MistTextFieldView) event.view;
    }

    /**
     * Gate for onAccountChange: text events are ignored while it is false. That holds while the
     * country picker is open and while updateState rewrites the field, so programmatic setText
     * calls don't feed back.
     */
    private boolean inputIsNull = true;
    /**
     * The first non-empty text sets isLinked and un-dims the role row. Clearing the text resets
     * isLinked, dims the row and forces the role back to 0. For example, with role -1 the state is
     * pushed again with isCustom false; with role 0 nothing is pushed.
     */
    public void onAccountChange(NodeEvent event, Object bizData) {
        if (!inputIsNull) {
            return;
        }

        String accountEit = ((MistTextFieldView) event.view).getText().toString();
        mUpdate.put(KEY_ACCOUNT, accountEit);
        ((LinkedAccountActivity) mistItem.getMistContext().context).updateSaveState(accountEit);
        if (!TextUtils.isEmpty(accountEit)) {
            if (!isLinked) {
                isLinked = true;
                if (mPickRoleView != null) {
                    mPickRoleView.setAlpha(1);
                }
            }
        } else {
            if (isLinked) {
                isLinked = false;
                if (mPickRoleView != null) {
                    mPickRoleView.setAlpha(0.4f);
                }
                // The state is only pushed when the role actually changes, which avoids rewriting
                // the field for each deleted character.
                if (mMemberRole != 0) {
                    mMemberRole = 0;
                    mUpdate.put("isCustom", false);
                    mUpdate.put("memberRole", MemberRoleUtils.getRoleValue(mMemberRole)  );
                    updateState();
                }
            }
        }
    }

    /**
     * Only the first event stores the view and dims it; later events leave the stored view and its
     * alpha alone.
     */
    public void onPickRole(NodeEvent nodeEvent, Object bizData) {
        if (mPickRoleView == null) {
            mPickRoleView = nodeEvent.view;
            mPickRoleView.setAlpha(0.4f);
        }
    }

    public void onSelectCountry(NodeEvent nodeEvent, Object bizData) {
        // Closed before the picker opens; setCountry or a non-OK activity result reopens it.
        inputIsNull = false;
        mLinkAccountPresenter.showCountryPicker();

    }

    public void onSwitch(NodeEvent nodeEvent, Object bizData) {
        //发现 编辑者为管理员的时候 switch 对普通成员是无效的。
        ViewGroup switchView = (ViewGroup) nodeEvent.view;
        // With any editor role other than 2, a tap just shows the disabled off image again and
        // isAdmin is left unchanged.
        if (mEditorRole == null || mEditorRole != 2) {
            ((ImageView) switchView.getChildAt(0)).setImageResource(AppResources2.drawable.family_switch_off_disabled);
        } else {
            Boolean oldIsAdmin = (Boolean) mUpdate.get(KEY_SWITCH_STATE);
            // An absent isAdmin counts as false, so the first allowed tap stores true and shows
            // the on image.
            oldIsAdmin = oldIsAdmin == null ? false : oldIsAdmin;
            if (switchView != null && switchView.getChildCount() > 0) {

                ((ImageView) switchView.getChildAt(0)).setImageResource(!oldIsAdmin ? AppResources2.drawable.family_switch_on : AppResources2.drawable.family_switch_off);
                mUpdate.put(KEY_SWITCH_STATE, !oldIsAdmin);
            }
        }
    }

    /**
     * Copies a download address to the clipboard and shows a toast; bizData "android" chooses the
     * Android share URL, anything else the iOS one. A Chinese locale always copies tuya_address.
     */
    public void share(NodeEvent event, Object bizData) {
        String mAppUrl = event.context.context.getString(AppResources2.string.tuya_address);
        String mAccount = "";
        if (!StatusBarUtils2.isChinese()) {
            if (TextUtils.equals((CharSequence) bizData, "android")) {
                mAccount = event.context.context.getString(AppResources2.string.ty_android_share_url);
            } else {
                mAccount = event.context.context.getString(AppResources2.string.ty_iOS_share_url);
            }
        } else {
            mAccount = mAppUrl;
        }
        ClipboardManager cmb = (ClipboardManager) (event.context.context.getSystemService(Context.CLIPBOARD_SERVICE));
        cmb.setText(mAccount);
        ToastUtil.showToast(event.context.context, event.context.context.getString(AppResources2.string.ty_copied));
    }

    /**
     * True while the account field is non-empty; onSettingRights does nothing while it is false.
     */
    private boolean isLinked = false;
    public void onLinkAccount() {
        Context context = mistItem.getMistContext().context;
        // Unboxes the member id copied from bizData; the account and country code come from the
        // field and the picker.
        long memberId = (long)mUpdate.get(KEY_MEMBER_ID);
        String account = (String)mUpdate.get(KEY_ACCOUNT);
        String countryCode = (String)mUpdate.get(KEY_COUNTRY_CODE);
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(context, context.getString(AppResources2.string.account_not_empty));
            return;
        }

        // With no country picked, "86" is sent; for example, an empty KEY_COUNTRY_CODE becomes
        // "86", while "1" stays "1".
        countryCode = TextUtils.isEmpty(countryCode) ? "86" : countryCode;

        Long homeId = (Long)mUpdate.get(KEY_HOME_ID);
        // selectedRooms and selectedRuleIds are the inherited selections updated by the room and
        // scene pickers.
        mLinkAccountPresenter.linkAccount(homeId, memberId, countryCode, account, mMemberRole, selectedRooms, selectedRuleIds);
    }

    /**
     * Needs a typed account, a homeId and a known editor role before the presenter can open rights
     * editing with the current role.
     */
    public void onSettingRights(NodeEvent nodeEvent, Object bizData) {

        if (!isLinked) {
            return;
        }
        Context context = mistItem.getMistContext().context;

        if (mUpdate.containsKey(KEY_HOME_ID)) {
            Long homeId = (Long) mUpdate.get(KEY_HOME_ID);
            if (homeId != null && mEditorRole != null) {
                long memberId = (long) mUpdate.get(KEY_MEMBER_ID);
                String account = (String) mUpdate.get(KEY_ACCOUNT);
                mLinkAccountPresenter.updateMemberRights(context ,homeId, memberId, mEditorRole.intValue(), mMemberRole, !TextUtils.isEmpty(account));
            }
        }
    }

    public void onSettingRooms(NodeEvent nodeEvent, Object bizData) {
        if (mUpdate.containsKey(KEY_HOME_ID)) {
            Long homeId = (Long) mUpdate.get(KEY_HOME_ID);
            if (homeId != null && mEditorRole != null) {
                // Passes a member id of 0 instead of the memberId held in mUpdate.
                long memberId = 0;
                toSelectRooms(homeId, memberId);
            }
        }
    }

    public void onSettingScenes(NodeEvent nodeEvent, Object bizData) {
        if (mUpdate.containsKey(KEY_HOME_ID)) {
            Long homeId = (Long) mUpdate.get(KEY_HOME_ID);
            if (homeId != null && mEditorRole != null) {
                long memberId = 0;
                toSelectScenes(homeId, memberId);
            }
        }
    }

    @Override
    public void onRulesSelected(List<String> selectedRuleIds) {
        // The footer shows the number of chosen rules; an empty list falls back to the zero-count
        // look.
        updateAvailableScene(selectedRuleIds.size());
        updateState();
    }

    @Override
    public void onRoomsSelected(List<RoomAuthBean> roomAuthBean) {
        updateAvailableRoom(roomAuthBean.size());
        updateState();
    }


    /**
     * Switching to custom restores the footers from the selections already held, or 0 when none
     * exist, then pushes the state and closes the dialog.
     */
    @Override
    public void onCustomSelected(CustomDialog customDialog) {

        mMemberRole = -1;
        mUpdate.put("isCustom", true);
        mUpdate.put("memberRole", MemberRoleUtils.getRoleValue(mMemberRole));
        if (selectedRuleIds != null) {
            updateAvailableScene(selectedRuleIds.size());
        } else {
            updateAvailableScene(0);
        }
        if (selectedRooms != null) {
            updateAvailableRoom(selectedRooms.size());
        } else {
            updateAvailableRoom(0);
        }
        updateState();

        customDialog.dismiss();
    }

    @Override
    public void onAdminSelected(CustomDialog customDialog) {
        // Admin and member choices only change the role fields; the room and scene footers keep
        // their current values.
        mMemberRole = 1;
        mUpdate.put("isCustom", false);
        mUpdate.put("memberRole", MemberRoleUtils.getRoleValue(mMemberRole));
        updateState();

        customDialog.dismiss();
    }

    @Override
    public void onMemberSelected(CustomDialog customDialog) {
        mMemberRole = 0;
        mUpdate.put("isCustom", false);
        mUpdate.put("memberRole", MemberRoleUtils.getRoleValue(mMemberRole));
        updateState();

        customDialog.dismiss();
    }

    /**
     * Failures leave the room footer as it was; nothing is shown to the user.
     */
    @Override
    public void getRoomAuthFail(String i, String msg) {

    }

    @Override
    public void getRoomAuthSuc(int authCount) {
        updateAvailableRoom(authCount);
        updateState();
    }

    /**
     * Scene auth failures are ignored the same way; the scene footer keeps its last value.
     */
    @Override
    public void getSceneAuthFail(String i, String msg) {

    }

    @Override
    public void getSceneAuthSuc(int authCount) {
        updateAvailableScene(authCount);
        updateState();
    }

    /**
     * Non-zero counts show the number with footImages[0] at 8x14; zero shows empty text with
     * footImages[1] at 18x18. For example, 3 rooms gives "3" and the 8x14 image.
     */
    private void updateAvailableRoom(int roomCount) {
        if (roomCount != 0) {
            mUpdate.put("roomFootText", roomCount + "");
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
     * Same rule as updateAvailableRoom, writing the scene keys instead.
     */
    private void updateAvailableScene(int sceneCount) {
        if (sceneCount != 0) {
            mUpdate.put("sceneFootText", sceneCount + "");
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
     * Outside Chinese locales, copies both store URLs joined by a newline instead of the single
     * address.
     */
    private void shareAppDownLoad() {
        Context context = mistItem.getMistContext().context;
        String shareString = context.getString(AppResources2.string.tuya_address);
        if (!StatusBarUtils2.isChinese()) {
            shareString = context.getString(AppResources2.string.ty_android_share_url);
            shareString += "\n";
            shareString += context.getString(AppResources2.string.ty_iOS_share_url);
        }
        ClipboardManager cmb = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
        cmb.setText(shareString);
        ToastUtil.showToast(context, context.getString(AppResources2.string.ty_copied));
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isCanceled) {
        // Name and code are stored even on cancel; they only reach the template when the pick was
        // not canceled.
        mUpdate.put(KEY_COUNTRY_NAME, countryName);
        mUpdate.put(KEY_COUNTRY_CODE, countryCode);
        if (!isCanceled) {
            updateState(mUpdate);
            if (textFieldView != null) {
                String str = (String) mUpdate.get(KEY_ACCOUNT);
                if (!TextUtils.isEmpty(str)) {
                    // The state push can reset the field, so the stored account text is put back.
                    textFieldView.setText(str);
                }
            }
        }
        // Reopened in every case so typing is tracked again after the picker closes.
        inputIsNull = true;
    }

    @Override
    public void linkAccountSuc(String account) {
        Activity activity = (Activity) mistItem.getMistContext().context;
        Boolean isAdmin = (Boolean) mUpdate.get(KEY_SWITCH_STATE);
        // A switch never tapped yields false; the room and scene counts are 0 when no selection
        // exists.
        isAdmin = isAdmin == null ? false : isAdmin;
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("isAdmin", isAdmin);
        intent.putExtra("memberRole", mMemberRole);
        intent.putExtra("roomCount", selectedRooms != null ? selectedRooms.size() : 0);
        intent.putExtra("sceneCount", selectedRuleIds != null ? selectedRuleIds.size() : 0);

        // 从RN页面进入时，把关联结果通知给面板
        Boolean isFromRN = (Boolean) mUpdate.get("rn");
        if (isFromRN != null && isFromRN.booleanValue()) {
            Bundle param = new Bundle();
            param.putString("action", "linkMember");
            // The memberId here is the one copied from bizData, unboxed the same way as in
            // onLinkAccount.
            param.putLong("memberId", (long) mUpdate.get(KEY_MEMBER_ID));
            param.putString("account", account);
            param.putBoolean("isAdmin", isAdmin);
            UrlRouter.execute(UrlRouter.buildUrl(activity, "panelAction", param));
        }

        // The result is set before finishing so the caller receives RESULT_LINK_ACCOUNT with the
        // intent.
        activity.setResult(RESULT_LINK_ACCOUNT, intent);
        ActivityUtils.finishActivity(activity);
    }

    /**
     * Chooses the response by error code. For the country-URL code, the confirm button leads to
     * contactWhenFail. Codes other than the two listed only show msg as a toast through the
     * application context.
     */
    @Override
    public void linkAccountFail(String msg, String errorCode) {
        if (TextUtils.equals(errorCode, "CAN_NOT_ADD_NOT_SMART_HOME_VERSION_USER")) {
            Context context = mistItem.getMistContext().context;
            FamilyDialogUtils.a((Activity) context, null, msg, context.getString(AppResources2.string.ty_alert_confirm), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // do nothing
                }

                @Override
                public void onCancelClick() {
                    //do nothing
                }
            });
        } else if (TextUtils.equals(errorCode, "USER_DIFFIENT_COUNTRY_URL")) {
            Context context = mistItem.getMistContext().context;
            FamilyDialogUtils.a(context, msg, null, context.getString(AppResources2.string.contact), context.getString(AppResources2.string.got_it), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    contactWhenFail();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            ToastUtil.showToast(MicroContext.getApplication(), msg);
        }
    }

    /**
     * Receives the family name requested in contactWhenFail, fills the not_share_family_to_user
     * text with it and the account, and routes to helpCenter.
     */
    @Override
    public void onGetFamilyName(String name) {
        Context context = mistItem.getMistContext().context;
        String name2 = mUpdate.get(KEY_ACCOUNT) == null ? "" : (String) mUpdate.get(KEY_ACCOUNT);
        String word = String.format(context.getString(AppResources2.string.not_share_family_to_user), name, name2);

        UrlRouter.execute(UrlRouter.newBuilder(mistItem.getMistContext().context, "helpCenter")
                .param("key" , "categorie")
                .param("hdMsg" , word));
    }

    /**
     * Uses familyName from bizData when present. Otherwise it asks the presenter for it, and the
     * route then happens in onGetFamilyName.
     */
    private void contactWhenFail() {
        Context context = mistItem.getMistContext().context;
        String name1 = mUpdate.get(KEY_FAMILY_NAME) == null ? "" : (String) mUpdate.get(KEY_FAMILY_NAME);
        String name2 = mUpdate.get(KEY_ACCOUNT) == null ? "" : (String) mUpdate.get(KEY_ACCOUNT);
        if (TextUtils.isEmpty(name1)) {
            // 获取家庭名
            long homeId = (Long)mUpdate.get(KEY_HOME_ID);
            mLinkAccountPresenter.contactFamilyAdmin(homeId);
        } else {
            String word = String.format(context.getString(AppResources2.string.not_share_family_to_user), name1, name2);

            UrlRouter.execute(UrlRouter.newBuilder(mistItem.getMistContext().context, "helpCenter")
                    .param("key" , "categorie")
                    .param("hdMsg" , word));
        }
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Closes the input gate around the push so the field rewrite isn't taken as user input. If the
     * field has focus, it moves the cursor to the end of the restored account text. The gate is
     * reopened at the end.
     */
    private void updateState() {
        inputIsNull = false;
        updateState(mUpdate);
        if (textFieldView != null) {
            String str = (String) mUpdate.get(KEY_ACCOUNT);
            if (!TextUtils.isEmpty(str)) {
                textFieldView.setText(str);
                if (textFieldView.hasFocus()) {
                    textFieldView.setSelection(str.length());
                }
            }
        }
        inputIsNull = true;
    }

    @Override
    public FooterManager getFooterManager(final Context context, String title, final String roomFooter) {
        // No footer manager is supplied for this page.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, such as a dismissed picker, reopens the input gate, which
        // onSelectCountry closed.
        if (resultCode != Activity.RESULT_OK) {
            inputIsNull = true;
        }
        // The presenter handles its own requests first; the inherited rights handler then
        // processes the same result.
        mLinkAccountPresenter.handleActivityResult(requestCode, resultCode, data);
        onGetRightsResult(requestCode, resultCode, data);
    }

    /**
     * Runs asynchronously, so mEditorRole stays null until onSuccess runs; on error or with no
     * matching uid it stays null.
     */
    private void queryMemberInfo() {
        if (mUpdate.containsKey(KEY_HOME_ID)) {
            Long homeId = (Long) mUpdate.get(KEY_HOME_ID);
            if (homeId != null) {
                ThingHomeSdk.getMemberInstance().queryMemberList(homeId, new ITuyaGetMemberListCallback() {
                    @Override
                    public void onSuccess(List<MemberBean> memberBeans) {
                        String uid = null;
                        // With no user the uid is null, and TextUtils.equals then matches only a
                        // member whose uid is also null.
                        User user = ThingHomeSdk.getUserInstance().getUser();
                        if (user != null) {
                            uid = user.getUid();
                        }
                        // The role of the current user's member entry becomes the editor role; if
                        // several entries match, the last one wins.
                        for (MemberBean memberBean : memberBeans) {
                            if (TextUtils.equals(uid, memberBean.getUid())) {
                                mEditorRole = memberBean.getRole();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                        L.e(TAG, "query family member list error " + errorCode + " " + error);
                    }
                });
            }
        }
    }
}
